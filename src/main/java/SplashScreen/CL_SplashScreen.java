/*
 * A window that shows a shared splash image with the major version number drawn over it, and that
 * can be centered on the screen. Nothing is drawn until other code stores an image in splashImage
 * and sets imageLoaded; until then paint leaves the frame empty.
 */
package SplashScreen;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JFrame;

public class CL_SplashScreen extends JFrame implements CL_Constants {

  private static final long serialVersionUID = -5734243938589578280L;
  
  /**
   * Static, so every instance shares it; paint draws it only when imageLoaded is true, so
   * imageLoaded should be set only after this holds an image.
   */
  public static Image splashImage = null;
  public static boolean imageLoaded = false;

  public CL_SplashScreen() {
    super();
    this.setTitle("DactyloMagicPro");
    
    this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
    this.setUndecorated(false);
    this.setResizable(false);
    
    // Repaints on both gaining and losing focus, so the image and version text are drawn again
    // whenever the window is activated or deactivated.
    this.addWindowFocusListener(new WindowFocusListener() {
      public void windowGainedFocus(WindowEvent arg0) {
        repaint();
      }
      public void windowLostFocus(WindowEvent arg0) {
        repaint();
      }
    });
  }
  
  public void positionAtCenter(int width, int height) {
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // A 400x300 window on a 1920x1080 screen gets x = 760, y = 390; setBounds also sets the window
    // size.
    setBounds((d.width - width) / 2, (d.height - height) / 2, width, height);
  }

  public void paint( Graphics g ) {
    if (imageLoaded) {
      g.drawImage( splashImage, 0, 0, null );
      
      g.setColor(Color.BLACK);
      
      g.setFont(FONT_ARIAL_PLAIN_62);
      
      // Draws the text before the first dot of VERSION, so "5.2" gives "5"; a VERSION without a
      // dot makes indexOf return -1 and substring throw. The baseline is half the image height
      // plus 50, so a 300-pixel image puts it at 200.
      g.drawString(VERSION.substring(0, VERSION.indexOf(".")), 80, splashImage.getHeight(null)/2+20+30);
    }
  }
  
  @Override
  public void update(Graphics g) {
    paint(g);
  }

}
