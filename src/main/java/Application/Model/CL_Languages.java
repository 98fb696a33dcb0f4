package Application.Model;

import Bean.CL_BeanLanguage;

/**
 * Les langues (XML/LANGUAGES.XML) : le code et le nom de la langue dans sa propre langue
 * 
 */
public class CL_Languages
{
	/**
	 * @param _code the code of the language, for example FRA
	 * @return the language
	 */
	public static CL_BeanLanguage selectByCode(String _code)
	{
		return new CL_BeanLanguage(CL_XML.get("LANGUAGES.XML", _code));
	}
}
