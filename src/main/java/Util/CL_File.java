package Util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copie de fichiers
 * 
 */
public class CL_File
{
	/**
	 * copies a file, replacing the target
	 * 
	 * @param _source the file to copy
	 * @param _target the copy
	 * @throws UncheckedIOException when the copy fails
	 */
	public static void copy(File _source, File _target)
	{
		try
		{
			// Without REPLACE_EXISTING, a second backup would throw FileAlreadyExistsException
			// instead of overwriting the first.
			Files.copy(_source.toPath(), _target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
