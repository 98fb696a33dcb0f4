/*
 * Gathers shared constants in one interface so that any class implementing it, as the about dialog
 * does, can use them without qualification: version and name strings, AWT fonts, date formats, web
 * addresses and preference key names. Interface fields are implicitly public, static and final, so
 * each value is built once, when the interface is initialized. The upgrade file path is computed
 * at that moment from CL_Path.getDefault(), so it keeps whatever that method returned then. Most
 * address constants end in a LANGUAGE= parameter, and callers append a language code, as the about
 * dialog does with CL_Application.m_sLang.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants {

	// Version
	public final static	String	VERSION			= "2024.8.15" ;
	// Software
	public final static String	SOFTWARE		= "DactyloMagicPro" ;
	// Prefix
	public final static String	PREFIX1			= "DM" ;

	// Font
	public final static Font FONT_ARIAL_PLAIN_11	= new Font ( "Arial Unicode MS", Font.PLAIN, 11 ) ;
	/**
	 * Every Arial entry requests the same family by name; if it is not installed, AWT substitutes
	 * a default font.
	 */
	public final static Font FONT_ARIAL_PLAIN_12	= new Font ( "Arial Unicode MS", Font.PLAIN, 12 ) ;
	public final static Font FONT_ARIAL_PLAIN_13	= new Font ( "Arial Unicode MS", Font.PLAIN, 13 ) ;
	public final static Font FONT_ARIAL_PLAIN_16	= new Font ( "Arial Unicode MS", Font.PLAIN, 16 ) ;
	public final static Font FONT_ARIAL_PLAIN_62	= new Font ( "Arial Unicode MS", Font.PLAIN, 62 ) ;
	
	public final static Font FONT_ARIAL_BOLD_11		= new Font ( "Arial Unicode MS", Font.BOLD, 11 ) ;
	public final static Font FONT_ARIAL_BOLD_12		= new Font ( "Arial Unicode MS", Font.BOLD, 12 ) ;
	public final static Font FONT_ARIAL_BOLD_13		= new Font ( "Arial Unicode MS", Font.BOLD, 13 ) ;
	public final static Font FONT_ARIAL_BOLD_16		= new Font ( "Arial Unicode MS", Font.BOLD, 16 ) ;
	public final static Font FONT_ARIAL_BOLD_18		= new Font ( "Arial Unicode MS", Font.BOLD, 18 ) ;
	public final static Font FONT_ARIAL_BOLD_20		= new Font ( "Arial Unicode MS", Font.BOLD, 20 ) ;
	public final static Font FONT_ARIAL_BOLD_24		= new Font ( "Arial Unicode MS", Font.BOLD, 24 ) ;
	public final static Font FONT_ARIAL_BOLD_32		= new Font ( "Arial Unicode MS", Font.BOLD, 32 ) ;

	/**
	 * The only fixed-width family here, unlike the Arial entries.
	 */
	public final static Font FONT_COURIER_PLAIN_12	= new Font ( "Courier", Font.PLAIN, 12 ) ;

	// Date format
	public final static DateFormat DATEFORMATHHmm          = new SimpleDateFormat ( "HH:mm" ) ;
	/**
	 * SimpleDateFormat keeps formatting and parsing state in the instance, so these shared objects
	 * must not be used from several threads at once without synchronization.
	 */
	public final static DateFormat DATEFORMATHHmmss        = new SimpleDateFormat ( "HH:mm:ss" ) ;
	public final static DateFormat DATEFORMATMMyyyy		   = new SimpleDateFormat ( "MMyyyy" ) ;
	public final static DateFormat DATEFORMATyyyyMMdd      = new SimpleDateFormat ( "yyyyMMdd" ) ;
	/**
	 * The yyyyddMM variants put the day before the month, so a string written with one of them and
	 * read back with the matching yyyyMMdd pattern swaps day and month.
	 */
	public final static DateFormat DATEFORMATyyyyddMM      = new SimpleDateFormat ( "yyyyddMM" ) ;
	public final static DateFormat DATEFORMATMMddyyyy      = new SimpleDateFormat ( "MM/dd/yyyy" ) ;
	public final static DateFormat DATEFORMATddMMyyyy      = new SimpleDateFormat ( "dd/MM/yyyy" ) ;
	public final static DateFormat DATEFORMATMMddyyyyHHmm   = new SimpleDateFormat ( "MM/dd/yyyy HH:mm" ) ;
	public final static DateFormat DATEFORMATddMMyyyyHHmm   = new SimpleDateFormat ( "dd/MM/yyyy HH:mm" ) ;
	public final static DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat ( "MM/dd/yyyy HH:mm:ss" ) ;
	public final static DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat ( "dd/MM/yyyy HH:mm:ss" ) ;
	/**
	 * The patterns without separators give fixed-width digit strings: 12 characters with minutes
	 * and 14 with seconds.
	 */
	public final static DateFormat DATEFORMATyyyyMMddHHmm   = new SimpleDateFormat ( "yyyyMMddHHmm" ) ;
	public final static DateFormat DATEFORMATyyyyddMMHHmm   = new SimpleDateFormat ( "yyyyddMMHHmm" ) ;
	public final static DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat ( "yyyyMMddHHmmss" ) ;
	public final static DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat ( "yyyyddMMHHmmss" ) ;
	
	// URLs
	public final static String URL_DOWNLOADS 		= "https://www.softvendor.example/downloads.aspx?LANGUAGE=" ;
	/**
	 * Each of these addresses ends in an empty LANGUAGE= value that the caller completes.
	 */
	public final static String URL_EUROPESOFTWARES 	= "https://www.softvendor.example/default.aspx?LANGUAGE=" ;
	public final static String URL_SOFTWARE 		= "https://www.softvendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicpro/dactylomagicpro.aspx?LANGUAGE=" ;
	public final static String URL_INSTALL 			= "https://activation.softvendor.example/install.aspx?" ;
	public final static String URL_SUPPORT 			= "https://e-commerce-support.softvendor.example/default.aspx?LANGUAGE=" ;	
	/**
	 * This one already carries a parameter built from PREFIX1 ahead of the language parameter that
	 * the caller appends.
	 */
	public final static String URL_ADVERTISING 		= "https://redirections.softvendor.example/redirections.aspx?SOFTWARE=" + PREFIX1 + "&LANGUAGE=" ;
	/**
	 * These two point at files and take no language suffix.
	 */
	public final static String URL_UPGRADE			= "https://www.softvendor.example/UPGRADE/dactylomagicpro.txt" ;
	public final static String URL_PIRATES			= "https://www1.softvendor.example/PIRATES/DMPIRATES.XML" ;
	
	// PATH	
	public final static String PATH_UPGRADE   = CL_Path.getDefault () + "Upgrade/" + "dactylomagicpro.txt" ;
	
	// Registry Preferences KEYS
	public final static String KEY             = PREFIX1 + "KEY" ;
	/**
	 * Each key is PREFIX1 followed by its own suffix, for example "DM" + "YEARKEY" gives
	 * "DMYEARKEY", so all the keys share one prefix in the preferences store.
	 */
	public final static String YEARKEY         = PREFIX1 + "YEARKEY" ;
	public final static String OKKEY           = PREFIX1 + "OKKEY" ;
	public final static String NAMEKEY         = PREFIX1 + "NAMEKEY" ;
	public final static String LICENCEKEY      = PREFIX1 + "LICENCEKEY" ;
	public final static String HTTPKEY         = PREFIX1 + "HTTPKEY" ;
	public final static String DECLAREDKEY     = PREFIX1 + "DECLAREDKEY" ;
	public final static String PIRATEKEY       = PREFIX1 + "PIRATEKEY" ;
	
}
