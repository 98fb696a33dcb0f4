package Licence;

import Constants.CL_Constants;

/**
 * La licence enregistree (Java Preferences)
 * 
 */
public class CL_RegistryUser implements CL_Constants
{
	/** whether the stored licence is right */
	public static boolean isLicenceOK = false;

	/**
	 * @return the licence name, "" when none
	 */
	public static String getName()
	{
		return CL_Registry.getNode().get(NAMEKEY, "");
	}

	/**
	 * @return the licence code, "" when none
	 */
	public static String getLicence()
	{
		return CL_Registry.getNode().get(LICENCEKEY, "");
	}

	public static void insertKEYS(String _name, String _licence)
	{
		CL_Registry.getNode().put(NAMEKEY, _name);
		CL_Registry.getNode().put(LICENCEKEY, _licence);
		CL_Registry.flush();
	}

	public static void resetKEYS()
	{
		CL_Registry.getNode().remove(NAMEKEY);
		CL_Registry.getNode().remove(LICENCEKEY);
		CL_Registry.flush();
		isLicenceOK = false;
	}

	/**
	 * @return true when a stored name and licence are right
	 */
	public static boolean verifyKEYS()
	{
		isLicenceOK = !getName().equals("") && CL_Licence.controlLicence(null, getName(), getLicence());
		return isLicenceOK;
	}
}
