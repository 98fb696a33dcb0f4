package Upgrade;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Telechargement d'un fichier, sans dialogue
 * 
 */
public class CL_HTTPGetFile
{
	/**
	 * @param _address the address of the file
	 * @param _localFileName where it is saved
	 * @return true when saved, false on any failure
	 */
	public static boolean getFile(String _address, String _localFileName)
	{
		try (InputStream in = new URL(_address).openStream())
		{
			Files.copy(in, Paths.get(_localFileName), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
