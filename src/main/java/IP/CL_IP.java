package IP;

import Constants.CL_Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Activation de la licence sur le serveur d'activation :
 * la requete URL_INSTALL + ACTION=...&NAME=...&LICENCE=..., la reponse une ligne
 * 
 */
public class CL_IP implements CL_Constants
{
	/** the server cannot be reached */
	public static final int NOT_CONNECTED = 999999;
	/** the server refused the request */
	public static final int REFUSED       = 9999;

	private static int m_iCount = 0;
	private static int m_iMax   = 0;

	/**
	 * installs the licence on this computer; the answer "count/max" says how many computers
	 * use the licence and how many it allows
	 */
	public static void install(String _name, String _licence)
	{
		String sAnswer = query("INSTALL", _name, _licence);
		m_iCount = m_iMax = (sAnswer == null ? NOT_CONNECTED : REFUSED);
		if (sAnswer != null && sAnswer.matches("[0-9]+/[0-9]+"))
		{
			m_iCount = Integer.parseInt(sAnswer.substring(0, sAnswer.indexOf('/')));
			m_iMax   = Integer.parseInt(sAnswer.substring(sAnswer.indexOf('/') + 1));
		}
	}

	public static int getCount()
	{
		return m_iCount;
	}

	public static int getMax()
	{
		return m_iMax;
	}

	/**
	 * uninstalls the licence from this computer
	 * 
	 * @return the installations left, NOT_CONNECTED or REFUSED
	 */
	public static int uninstall(String _name, String _licence)
	{
		String sAnswer = query("UNINSTALL", _name, _licence);
		if (sAnswer == null)
		{
			return NOT_CONNECTED;
		}
		return sAnswer.matches("[0-9]+") ? Integer.parseInt(sAnswer) : REFUSED;
	}

	/**
	 * @return the first line of the server's answer, null when it cannot be reached
	 */
	static String query(String _action, String _name, String _licence)
	{
		try
		{
			URL url = new URL(URL_INSTALL + "ACTION=" + _action + "&NAME=" + URLEncoder.encode(_name, StandardCharsets.UTF_8)
					+ "&LICENCE=" + URLEncoder.encode(_licence, StandardCharsets.UTF_8));
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
			{
				String sLine = in.readLine();
				return sLine == null ? "" : sLine.trim();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
