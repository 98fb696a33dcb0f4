package Util;

import Application.CL_Application;

import java.io.File;

/**
 * Le dossier d'installation
 * 
 */
public class CL_Path
{
	/**
	 * gets the install folder, ending with a separator
	 * 
	 * @return the install folder
	 */
	public static String getDefault()
	{
		String sPath = CL_Application.DEFAULT_JAR;
		if (!sPath.endsWith(File.separator))
		{
			sPath = sPath + File.separator;
		}
		return sPath;
	}
}
