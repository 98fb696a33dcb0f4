package Application.Model;

/**
 * Les nouveaux titres et couleurs pendant une mise a jour (XML/DACTYLO3.XML)
 * 
 */
public class CL_Dactylo3
{
	private static final String FILE = "DACTYLO3.XML";

	/**
	 * sets or adds the record
	 */
	public static void updateRecord(String _name, String _value)
	{
		CL_XML.set(FILE, _name, _value);
	}

	/**
	 * deletes the record
	 */
	public static void deleteRecordByID(String _name)
	{
		CL_XML.delete(FILE, _name);
	}
}
