package Application.Model;

import Bean.CL_BeanDactylo;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/**
 * Les titres et couleurs des 15 emplacements (XML/DACTYLO.XML) ;
 * le texte RTF de chaque emplacement est garde a part, dans XML/TITREn.RTF
 * 
 */
public class CL_Dactylo
{
	/**
	 * Titles, colour parts and old records share this one file; the RTF of each slot lives in its
	 * own file beside it.
	 */
	private static final String FILE = "DACTYLO.XML";

	/**
	 * @return the value of the record (a title, or a colour part R1..B15), "" when absent
	 */
	public static String getTitle(String _name)
	{
		return CL_XML.get(FILE, _name);
	}

	/**
	 * sets the value of the record
	 */
	public static void setTitle(String _name, String _value)
	{
		CL_XML.set(FILE, _name, _value);
	}

	/**
	 * @param _name the slot, TITRE1..TITRE15
	 * @return the RTF kept in the slot, "" when none
	 */
	public static String getContent(String _name)
	{
		try
		{
			// An empty slot has no file: the read throws an IOException, so a slot never filled or
			// reset reads as "".
			return new String(Files.readAllBytes(getContentFile(_name).toPath()), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			return "";
		}
	}

	/**
	 * keeps the RTF in the slot
	 */
	public static void setContent(String _name, String _text)
	{
		// A null text deletes the file instead of writing an empty one; getContent gives "" in
		// both cases.
		if (_text == null)
		{
			resetContent(_name);
			return;
		}
		try
		{
			Files.write(getContentFile(_name).toPath(), _text.getBytes(StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			// Unlike the read, a failed write is not swallowed: it reaches the caller as
			// UncheckedIOException.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * empties the slot
	 */
	public static void resetContent(String _name)
	{
		// delete() returns false when the slot is already empty; that result is ignored, so
		// resetting twice is harmless.
		getContentFile(_name).delete();
	}

	/**
	 * @return all the records
	 */
	public static ArrayList<CL_BeanDactylo> selectAll()
	{
		ArrayList<CL_BeanDactylo> al = new ArrayList<CL_BeanDactylo>();
		// Every record is listed, colour parts R1..B15 included, not only the 15 titles.
		for (Map.Entry<String, String> entry : CL_XML.read(FILE, "VALUE").entrySet())
		{
			al.add(new CL_BeanDactylo(entry.getKey(), entry.getValue()));
		}
		return al;
	}

	/**
	 * backup of the file
	 */
	public static void makeBak()
	{
		CL_XML.makeBak(FILE);
	}

	private static File getContentFile(String _name)
	{
		return CL_XML.getFile(_name + ".RTF");
	}
}
