package Licence;

import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Les essais de la version de demonstration et le marquage des pirates (Java Preferences)
 * 
 */
public class CL_Registry implements CL_Constants
{
	/** the tries of the demonstration */
	private static final int TRIES = 30;

	/**
	 * the first time stores the tries, each later start uses one, never below 0
	 */
	public static void insertKEYS()
	{
		int iTries = getNode().getInt(KEY, -1);
		getNode().putInt(KEY, iTries < 0 ? TRIES : Math.max(iTries - 1, 0));
		flush();
	}

	/**
	 * @return the tries left
	 */
	public static int verifyKEYS()
	{
		return getNode().getInt(KEY, 0);
	}

	/**
	 * @return whether a pirated licence was found on this computer
	 */
	public static boolean isPirate()
	{
		return getNode().getBoolean(PIRATEKEY, false);
	}

	public static void blockPirate()
	{
		getNode().putBoolean(PIRATEKEY, true);
		flush();
	}

	public static void unblockPirate()
	{
		getNode().remove(PIRATEKEY);
		flush();
		CL_Parameters.set("TRYS", "false");
	}

	/**
	 * @return the node of the software in the user's Preferences
	 */
	static Preferences getNode()
	{
		return Preferences.userRoot().node(SOFTWARE);
	}

	static void flush()
	{
		try
		{
			getNode().flush();
		}
		catch (BackingStoreException e)
		{
			e.printStackTrace();
		}
	}
}
