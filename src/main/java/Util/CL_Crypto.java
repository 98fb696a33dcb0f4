package Util;

/**
 * Chiffrement des valeurs gardees dans les fichiers XML
 * 
 */
public class CL_Crypto
{
	/**
	 * enciphers a text: each character is shifted by the key
	 * 
	 * @param _s the text
	 * @param _key the key
	 * @return the enciphered text
	 */
	public static String cr(String _s, int _key)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _s.length(); i++)
		{
			sb.append((char) (_s.charAt(i) + _key));
		}
		return sb.toString();
	}

	/**
	 * deciphers a text made by cr
	 * 
	 * @param _s the enciphered text
	 * @param _key the key
	 * @return the text
	 */
	public static String decr(String _s, int _key)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _s.length(); i++)
		{
			sb.append((char) (_s.charAt(i) - _key));
		}
		return sb.toString();
	}

	/**
	 * deciphers a text made by the older cipher (each character xor the key)
	 * 
	 * @param _s the enciphered text
	 * @param _key the key
	 * @return the text
	 */
	public static String decr2(String _s, int _key)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _s.length(); i++)
		{
			sb.append((char) (_s.charAt(i) ^ _key));
		}
		return sb.toString();
	}
}
