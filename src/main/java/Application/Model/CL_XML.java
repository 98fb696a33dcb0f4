package Application.Model;

import Util.CL_File;
import Util.CL_Path;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lecture et ecriture des fichiers XML du dossier XML/ :
 * un element RECORD par enregistrement, son nom dans NAME, sa valeur dans VALUE
 * 
 */
public class CL_XML
{
	/**
	 * @param _file the file name in XML/
	 * @return the file in the install folder
	 */
	public static File getFile(String _file)
	{
		// getDefault() is joined without a separator, so its value must end with one.
		return new File(CL_Path.getDefault() + "XML/" + _file);
	}

	/**
	 * reads the records of a file
	 * 
	 * @param _file the file name in XML/
	 * @param _attribute the attribute read as value
	 * @return the values by name, in the order of the file; empty when the file is missing
	 */
	public static LinkedHashMap<String, String> read(String _file, String _attribute)
	{
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		try
		{
			// Any failure here, a missing file or malformed XML, lands in the catch and gives an
			// empty map.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getFile(_file));
			NodeList nl = doc.getElementsByTagName("RECORD");
			for (int i = 0; i < nl.getLength(); i++)
			{
				Element e = (Element) nl.item(i);
				// A duplicate NAME keeps the later value at the first one's position; a missing
				// attribute reads as "".
				map.put(e.getAttribute("NAME"), e.getAttribute(_attribute));
			}
		}
		catch (Exception e)
		{
			// missing or unreadable file: no record
		}
		return map;
	}

	/**
	 * @return the value of a record, "" when absent
	 */
	public static String get(String _file, String _name)
	{
		// The whole file is parsed on every call; nothing is cached, so a value written by set is
		// seen at once.
		String s = read(_file, "VALUE").get(_name);
		return s == null ? "" : s;
	}

	/**
	 * sets or adds a record, written at once (a null value is stored empty)
	 */
	public static void set(String _file, String _name, String _value)
	{
		// The whole file is read, changed and rewritten; an unreadable file reads as empty, so the
		// write then holds this record alone.
		LinkedHashMap<String, String> map = read(_file, "VALUE");
		// Stored as "" so that get answers the same for a null value as for an absent record.
		map.put(_name, _value == null ? "" : _value);
		write(_file, map);
	}

	/**
	 * deletes a record
	 */
	public static void delete(String _file, String _name)
	{
		LinkedHashMap<String, String> map = read(_file, "VALUE");
		map.remove(_name);
		write(_file, map);
	}

	/**
	 * copies the file to a backup beside it (.BAK) when it exists
	 */
	public static void makeBak(String _file)
	{
		if (getFile(_file).exists())
		{
			// Only ".XML" is replaced: DACTYLO.XML is copied to DACTYLO.BAK, and an older backup
			// is overwritten.
			CL_File.copy(getFile(_file), getFile(_file.replace(".XML", ".BAK")));
		}
	}

	/**
	 * @throws IllegalStateException when the file cannot be written
	 */
	private static void write(String _file, Map<String, String> _map)
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// The root is named after the file up to its first dot, DACTYLO.XML giving DACTYLO; a
			// name without a dot makes substring throw.
			Element root = doc.createElement(_file.substring(0, _file.indexOf('.')));
			doc.appendChild(root);
			for (Map.Entry<String, String> entry : _map.entrySet())
			{
				Element e = doc.createElement("RECORD");
				e.setAttribute("NAME", entry.getKey());
				e.setAttribute("VALUE", entry.getValue());
				root.appendChild(e);
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			// The file is rewritten whole, records in map order; read looks only at RECORD
			// elements and ignores the root's name.
			t.transform(new DOMSource(doc), new StreamResult(getFile(_file)));
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}
}
