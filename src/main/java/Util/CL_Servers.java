package Util;

import java.util.Random;

/**
 * Les serveurs miroirs de telechargement
 * 
 */
public class CL_Servers
{
	/** the download mirrors */
	private static final String[] SERVERS = { "mirror1.softvendor.example", "mirror2.softvendor.example", "mirror3.softvendor.example" };

	/**
	 * @return one of the download mirrors, picked at random
	 */
	public static String getRandomServer()
	{
		return SERVERS[new Random().nextInt(SERVERS.length)];
	}
}
