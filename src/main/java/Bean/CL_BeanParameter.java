/*
 * Holds one name and value pair read from an XML file, as CL_Parameters.selectAll builds them;
 * CL_BeanDactylo reuses it.
 */
package Bean;

/**
 * Un enregistrement : nom et valeur
 * 
 */
public class CL_BeanParameter
{
	private String m_sName  = null;
	private String m_sValue = null;

	public CL_BeanParameter(String _name, String _value)
	{
		m_sName  = _name;
		m_sValue = _value;
	}

	public String getName()
	{
		return m_sName;
	}

	public String getValue()
	{
		return m_sValue;
	}
}
