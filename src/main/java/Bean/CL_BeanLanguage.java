package Bean;

/**
 * Une langue : son nom dans sa propre langue
 * 
 */
public class CL_BeanLanguage
{
	private String m_sCountry = null;

	public CL_BeanLanguage(String _country)
	{
		m_sCountry = _country;
	}

	public String getCountry()
	{
		return m_sCountry;
	}
}
