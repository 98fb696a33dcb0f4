package Util;

/**
 * Conversion des chiffres d'un code en lettres
 * 
 */
public class CL_ABC
{
	/**
	 * turns the digits of a code into letters (0 to A ... 9 to J), the other characters are kept
	 * 
	 * @param _code the code, for example 1234-5678-90-12
	 * @return the converted code
	 */
	public static String convert(String _code)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _code.length(); i++)
		{
			char c = _code.charAt(i);
			sb.append(Character.isDigit(c) ? (char) ('A' + (c - '0')) : c);
		}
		return sb.toString();
	}
}
