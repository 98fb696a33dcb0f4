package Application.Model;

/**
 * Les nouveaux parametres pendant une mise a jour (XML/PARAMETERS3.XML)
 * 
 */
public class CL_Parameters3
{
	/**
	 * sets or adds the record
	 */
	public static void updateRecord(String _name, String _value)
	{
		CL_XML.set("PARAMETERS3.XML", _name, _value);
	}
}
