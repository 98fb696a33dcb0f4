package Application.Model;

/**
 * Les textes de l'application (XML/TRANSLATIONS.XML) : un attribut par langue
 * 
 */
public class CL_Translations
{
	/**
	 * @param _id the id of the text
	 * @param _lang the code of the language, for example FRA
	 * @return the text in the language, "" when absent
	 */
	public static String translateByID(int _id, String _lang)
	{
		String s = CL_XML.read("TRANSLATIONS.XML", _lang).get(_id + "");
		return s == null ? "" : s;
	}
}
