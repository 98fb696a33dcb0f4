package Util;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * Un lien : ouvre l'adresse dans le navigateur
 * 
 */
public class CL_LinkLabel extends JLabel implements CL_Constants
{
	private static final long serialVersionUID = -2394180117350214482L;
	/** the address */
	private String m_sURL = null;

	/**
	 * @param _text the text shown
	 * @param _url the address opened when clicked
	 */
	public CL_LinkLabel(String _text, String _url)
	{
		super(_text);
		m_sURL = _url;
		setFont(FONT_ARIAL_PLAIN_13);
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				{
					try
					{
						Desktop.getDesktop().browse(new URI(m_sURL));
					}
					catch (Exception E)
					{
						E.printStackTrace();
					}
				}
			}
		});
	}
}
