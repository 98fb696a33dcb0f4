package IP;

/**
 * Verification en ligne d'une licence enregistree : la reponse OK, EXPIRED, ou un refus
 * 
 */
public class CL_IP2
{
	private static String m_sAnswer = null;

	public static void verify(String _name, String _licence)
	{
		m_sAnswer = CL_IP.query("VERIFY", _name, _licence);
	}

	public static boolean isNotConnected()
	{
		return m_sAnswer == null;
	}

	public static boolean isExpired()
	{
		return "EXPIRED".equals(m_sAnswer);
	}

	public static boolean isNotOK()
	{
		return !isNotConnected() && !isExpired() && !isOK();
	}

	public static boolean isOK()
	{
		return "OK".equals(m_sAnswer);
	}
}
