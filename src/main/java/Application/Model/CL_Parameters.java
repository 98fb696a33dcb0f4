package Application.Model;

import Bean.CL_BeanParameter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Les parametres de l'application (XML/PARAMETERS.XML)
 * 
 */
public class CL_Parameters
{
	private static final String FILE = "PARAMETERS.XML";

	/**
	 * @return the value of the parameter, "" when absent
	 */
	public static String get(String _name)
	{
		return CL_XML.get(FILE, _name);
	}

	/**
	 * sets the parameter, written at once
	 */
	public static void set(String _name, String _value)
	{
		CL_XML.set(FILE, _name, _value);
	}

	/**
	 * @return all the parameters
	 */
	public static ArrayList<CL_BeanParameter> selectAll()
	{
		ArrayList<CL_BeanParameter> al = new ArrayList<CL_BeanParameter>();
		for (Map.Entry<String, String> entry : CL_XML.read(FILE, "VALUE").entrySet())
		{
			al.add(new CL_BeanParameter(entry.getKey(), entry.getValue()));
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
}
