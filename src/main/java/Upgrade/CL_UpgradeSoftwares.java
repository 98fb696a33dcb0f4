package Upgrade;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Comparaison de la version en ligne et de la version installee
 * 
 */
public class CL_UpgradeSoftwares
{
	/** the version read in the downloaded file */
	public static String VERSIONUPGRADE = "";

	/**
	 * @param _path the downloaded file, holding a version such as 2024.10.1
	 * @param _currentVersion the installed version
	 * @return whether the downloaded version is higher, the dot-separated parts compared as numbers
	 */
	public static boolean versionIsHigher(String _path, String _currentVersion)
	{
		try
		{
			VERSIONUPGRADE = new String(Files.readAllBytes(Paths.get(_path)), StandardCharsets.UTF_8).trim();
			String[] newParts = VERSIONUPGRADE.split("\\.");
			String[] oldParts = _currentVersion.split("\\.");
			for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++)
			{
				int iNew = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
				int iOld = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
				if (iNew != iOld)
				{
					return iNew > iOld;
				}
			}
		}
		catch (Exception e)
		{
			// unreadable version: not higher
		}
		return false;
	}
}
