package Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Formats de date
 * 
 */
public class CL_Dateformat
{
	/**
	 * @return a yyyyMMdd date format
	 */
	public static DateFormat getyyyyMMdd()
	{
		return new SimpleDateFormat("yyyyMMdd");
	}
}
