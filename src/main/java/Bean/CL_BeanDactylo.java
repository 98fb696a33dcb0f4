package Bean;

/**
 * Un enregistrement de DACTYLO.XML : nom et valeur
 * 
 */
public class CL_BeanDactylo extends CL_BeanParameter
{
	public CL_BeanDactylo(String _name, String _value)
	{
		super(_name, _value);
	}
}
