/*
 * Reads the splash image file on its own thread, stores it in CL_SplashScreen's static fields,
 * then recentres and repaints the splash at the image's size.
 */
package SplashScreen;

import java.io.File;

import javax.imageio.ImageIO;

/**
 * Charge l'image du splash screen en tache de fond
 * 
 */
public class CL_AsyncImageLoader extends Thread
{
	private CL_SplashScreen m_splash = null;
	private String          m_sPath  = null;

	public CL_AsyncImageLoader(CL_SplashScreen _splash, String _path)
	{
		m_splash = _splash;
		m_sPath  = _path;
	}

	@Override
	public void run()
	{
		try
		{
			CL_SplashScreen.splashImage = ImageIO.read(new File(m_sPath));
			// If the read throws, this flag is left as it was and nothing is repainted.
			CL_SplashScreen.imageLoaded = true;
			m_splash.positionAtCenter(CL_SplashScreen.splashImage.getWidth(null), CL_SplashScreen.splashImage.getHeight(null));
			m_splash.repaint();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
