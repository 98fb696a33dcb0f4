/*
 * Starts the program: main optionally takes the install directory from its single argument, then
 * either runs initialize on a new frame when swt.jar is present, or shows CL_SWTDialog. initialize
 * checks for a marker file, backs up the XML data and merges files waiting in XMLNEW into XML,
 * applies the stored look and feel, runs the date-based licence check, shows a splash screen, may
 * construct an upgrade thread, and then opens the start-language dialog or calls start. start
 * requires system tray support, creates the controller and hands it to CL_LicenceDialog. The
 * fields m_sLang, m_sStyle, m_controller and DEFAULT_JAR are public static, so their values are
 * shared by the whole process.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Dactylo3;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;
import Application.Model.CL_Translations;

import Bean.CL_BeanDactylo;
import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import IP.CL_IP2;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SWT.CL_SWTDialog;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Frame;
import java.awt.SystemTray;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * L''application principale
 * 
 */
public class CL_Application extends Frame implements CL_Constants
{ 
  /** serial ID 
   *  for serialization
  */
  private static final long serialVersionUID = -5487677374798276760L;
  /** the current language. Default value */
  public static String m_sLang = "FRA";
  /** the style */
  public static String m_sStyle = null;
  /** the local controller */
  public static CL_Controller m_controller = null;
  /** the default jar */
  public static String DEFAULT_JAR = System.getProperty("user.dir");
  /** the swt.jar */
  public static String SWT_JAR = null;
  
  /**
   * Initialisation de la classe
   * 
   */
  public void initialize()
  {
    // controle du fichier s''il existe
    try
    {
      // The marker file must exist under CL_Path.getDefault() + "XML/"; without it an error dialog
      // shows a launch command line built with File.separator, and the process exits.
      if(!new File(CL_Path.getDefault()+"XML/DACTYLOMAGICPRO.HERE").exists())
      {
    	  JOptionPane.showMessageDialog(null, "java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator +
			"dactylomagicpro.jar' '$INSTALL_PATH" + File.separator + "src" + File.separator +"'", "DactyloMagicPro", JOptionPane.ERROR_MESSAGE);
    	  System.exit(0);
      }
    }
    catch(Exception e)
    {
   	  // Any exception during the check gets the same message and exits, so initialize never
   	  // continues without the marker confirmed.
   	  JOptionPane.showMessageDialog(null, "java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator +
			"dactylomagicpro.jar' '$INSTALL_PATH" + File.separator + "src" + File.separator +"'", "DactyloMagicPro", JOptionPane.ERROR_MESSAGE);
   	  System.exit(0);
    }
    
    // ------------------------------------------------
    // creation of the backup
    // ------------------------------------------------
    CL_Dactylo.makeBak();
    // Both backups are taken before the XMLNEW merge below rewrites XML/DACTYLO.XML and
    // XML/PARAMETERS.XML.
    CL_Parameters.makeBak();
    
    // ------------------------------------------------
    // copy DACTYLO3.XML to DACTYLO.XML
    // ------------------------------------------------
    if(new File(CL_Path.getDefault()+"XML/DACTYLO3.XML").exists())
    {
    	// A DACTYLO3.XML left from an earlier run is removed, so no stale working copy survives a
    	// start where XMLNEW holds nothing to merge.
    	new File(CL_Path.getDefault()+"XML/DACTYLO3.XML").delete(); 	
    }
    // A file in XMLNEW is merged when an old XML/DACTYLO.XML exists, and copied in as it stands
    // otherwise; in both cases the XMLNEW copy is deleted.
    if(new File(CL_Path.getDefault()+"XMLNEW/DACTYLO.XML").exists())
    {
        if(new File(CL_Path.getDefault()+"XML/DACTYLO.XML").exists())
        {
        	// Merge: the new file becomes the working copy DACTYLO3.XML, each name/value pair read
        	// from CL_Dactylo is passed to CL_Dactylo3.updateRecord, and at the end DACTYLO3.XML
        	// is copied over XML/DACTYLO.XML.
        	CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/DACTYLO.XML"), new File(CL_Path.getDefault()+"XML/DACTYLO3.XML"));
        	new File(CL_Path.getDefault()+"XMLNEW/DACTYLO.XML").delete();
            ArrayList<CL_BeanDactylo> al = CL_Dactylo.selectAll();
            for(int i = 0; i < al.size(); i++)
            {
            	// The pair is written before the MENU checks. Those checks use equals, so MENU1
            	// never matches MENU10 to MENU15. Example: MENU3 with a non-empty value calls
            	// CL_Dactylo.setContent("TITRE3", value), while an empty MENU3 leaves TITRE3
            	// unchanged. The final startsWith test then deletes every record from CL_Dactylo3
            	// whose name begins with MENU, whether or not its value was empty.
            	CL_Dactylo3.updateRecord(al.get(i).getName(), al.get(i).getValue()); 
            	
            	// non-empty MENUx values become TITREx
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU1"))
                {
            		CL_Dactylo.setContent("TITRE1", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU2"))
                {
            		CL_Dactylo.setContent("TITRE2", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU3"))
                {
            		CL_Dactylo.setContent("TITRE3", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU4"))
                {
            		CL_Dactylo.setContent("TITRE4", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU5"))
                {
            		CL_Dactylo.setContent("TITRE5", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU6"))
                {
            		CL_Dactylo.setContent("TITRE6", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU7"))
                {
            		CL_Dactylo.setContent("TITRE7", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU8"))
                {
            		CL_Dactylo.setContent("TITRE8", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU9"))
                {
            		CL_Dactylo.setContent("TITRE9", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU10"))
                {
            		CL_Dactylo.setContent("TITRE10", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU11"))
                {
            		CL_Dactylo.setContent("TITRE11", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU12"))
                {
            		CL_Dactylo.setContent("TITRE12", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU13"))
                {
            		CL_Dactylo.setContent("TITRE13", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU14"))
                {
            		CL_Dactylo.setContent("TITRE14", al.get(i).getValue());
                }
            	
            	if(!al.get(i).getValue().equals("") && al.get(i).getName().equals("MENU15"))
                {
            		CL_Dactylo.setContent("TITRE15", al.get(i).getValue());
                }
            	
            	// delete MENU records
            	if(al.get(i).getName().startsWith("MENU")) CL_Dactylo3.deleteRecordByID(al.get(i).getName());
            }
        	// The merged file replaces XML/DACTYLO.XML; DACTYLO3.XML itself remains until the
        	// delete at the top of the next initialize.
        	CL_File.copy(new File(CL_Path.getDefault()+"XML/DACTYLO3.XML"), new File(CL_Path.getDefault()+"XML/DACTYLO.XML"));

    	}
        else
        {
        	// With no existing XML/DACTYLO.XML, the delivered file is installed unchanged and
        	// removed from XMLNEW.
        	CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/DACTYLO.XML"), new File(CL_Path.getDefault()+"XML/DACTYLO.XML"));
        	new File(CL_Path.getDefault()+"XMLNEW/DACTYLO.XML").delete();

        }
    }
       
    // ------------------------------------------------
    // copy PARAMETERS3.XML to PARAMETERS.XML
    // ------------------------------------------------
    if(new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML").exists())
    {
    	// The same stale working copy cleanup is done for the parameters file.
    	new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML").delete(); 	
    }
    if(new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").exists())
    {
        if(new File(CL_Path.getDefault()+"XML/PARAMETERS.XML").exists())
        {
        	// Same merge as for DACTYLO.XML, but with no MENU to TITRE mapping: each current
        	// parameter is passed to CL_Parameters3.updateRecord, then PARAMETERS3.XML is copied
        	// back over PARAMETERS.XML.
        	CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML"));
        	new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();
            ArrayList<CL_BeanParameter> al = CL_Parameters.selectAll();
            for(int i = 0; i < al.size(); i++)
            {
            	CL_Parameters3.updateRecord(al.get(i).getName(), al.get(i).getValue()); 
            }
        	CL_File.copy(new File(CL_Path.getDefault()+"XML/PARAMETERS3.XML"), new File(CL_Path.getDefault()+"XML/PARAMETERS.XML"));

    	}
        else
        {
        	// First install: the delivered parameters are copied in as they are.
        	CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML"), new File(CL_Path.getDefault()+"XML/PARAMETERS.XML"));
        	new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();

        }
    }

    // ------------------------------------------------
    // licence
    // ------------------------------------------------
    if(!new File(CL_Path.getDefault()+"XML/LICENCE.XML").exists() && new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML").exists())
    {
    	// LICENCE.XML is installed only when none exists, so an existing licence file is never
    	// overwritten.
    	CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML"), new File(CL_Path.getDefault()+"XML/LICENCE.XML"));
    }
    
    // ------------------------------------------------
    // languages
    // ------------------------------------------------
    if(!new File(CL_Path.getDefault()+"XML/LANGUAGES.XML").exists() && new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML").exists())
    {
    	// LANGUAGES.XML follows the same rule: it is copied only if absent.
    	CL_File.copy(new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML"), new File(CL_Path.getDefault()+"XML/LANGUAGES.XML"));
    }
    
    // ------------------------------------------------
    // delete XMLNEW/DACTYLO.XML & XMLNEW/PARAMETERS.XML & XMLNEW[DIR] 
    // ------------------------------------------------
    if(new File(CL_Path.getDefault()+"XMLNEW").exists()){
    	// Runs only while the XMLNEW directory exists. A BASE value that starts with "20" is
    	// stored through CL_Crypto.cr with argument 29. Then, if CL_Crypto.decr2 of the value
    	// applied with 29 starts with "20", BASE is rewritten as cr of that result. Both tests use
    	// sBase as it was read here, not the value written by the first set.
    	String sBase = CL_Parameters.get("BASE"); 
      	if(sBase.startsWith("20"))
    	{
      	  CL_Parameters.set("BASE", CL_Crypto.cr(sBase, 29));
    	}
      	// verify
      	String reverse = CL_Crypto.decr2(sBase, 29);
      	if(reverse.startsWith("20")) CL_Parameters.set("BASE", CL_Crypto.cr(CL_Crypto.decr2(sBase, 29), 29));

        // The delivered files are deleted before the directory, because File.delete removes a
        // directory only when it is empty; any other file left in XMLNEW keeps the directory, and
        // this block runs again on the next start.
        new File(CL_Path.getDefault()+"XMLNEW/DACTYLO.XML").delete();
        new File(CL_Path.getDefault()+"XMLNEW/PARAMETERS.XML").delete();
        new File(CL_Path.getDefault()+"XMLNEW/LICENCE.XML").delete();
        new File(CL_Path.getDefault()+"XMLNEW/LANGUAGES.XML").delete();
        new File(CL_Path.getDefault()+"XMLNEW").delete();
        if(new File(CL_Path.getDefault()+"advertising.jar").exists()) new File(CL_Path.getDefault()+"advertising.jar").delete();
    }

    // ------------------------------------------------
    // Get the current language from the datasource
    // ------------------------------------------------
    CL_Application.m_sLang = CL_Parameters.get("LANG");
    
    // ------------------------------------------------
    // gets the application style
    // ------------------------------------------------
    CL_Application.m_sStyle = CL_Parameters.get("STYLE");
    // Only the listed STYLE values are handled; any other value leaves the Swing default look and
    // feel. "Java" keeps the default look and feel and only turns on its window decorations for
    // new JFrames and JDialogs.
    if (CL_Application.m_sStyle.equals("Java"))
    {
        // decorated frames and dialogs with the Java look and feel
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
    }
    else if (CL_Application.m_sStyle.equals("Windows"))
    {
      try
      {
        // Each failure of UIManager.setLookAndFeel is only printed, so startup continues with the
        // look and feel that was in place before.
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      } 
      catch(ClassNotFoundException cnfe)
      {
        cnfe.printStackTrace();
      } 
      catch(InstantiationException ie)
      {
        ie.printStackTrace();
      } 
      catch(IllegalAccessException iae)
      {
        iae.printStackTrace();
      } 
      catch(UnsupportedLookAndFeelException ulafe)
      {
        ulafe.printStackTrace();
      }
    }
    else if (CL_Application.m_sStyle.equals("Motif"))
    {
      try 
      {
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      } 
      catch (ClassNotFoundException cnfe) 
      {
        cnfe.printStackTrace();
      } 
      catch (InstantiationException ie) 
      {
        ie.printStackTrace();
      } 
      catch (IllegalAccessException iae) 
      {
        iae.printStackTrace();
      }
      catch (UnsupportedLookAndFeelException ulafe) 
      {
        ulafe.printStackTrace();
      }
    }
    else if (CL_Application.m_sStyle.equals("GTK"))
    {
      try 
      {
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
      } 
      catch (ClassNotFoundException cnfe) 
      {
        cnfe.printStackTrace();
      } 
      catch (InstantiationException ie) 
      {
        ie.printStackTrace();
      } 
      catch (IllegalAccessException iae) 
      {
        iae.printStackTrace();
      }
      catch (UnsupportedLookAndFeelException ulafe) 
      {
        ulafe.printStackTrace();
      }
    }
    else if (CL_Application.m_sStyle.equals("MacOS"))
    {
      try 
      {
        // Class names outside the JDK must be on the classpath; if they are not, the
        // ClassNotFoundException is caught below and printed.
        UIManager.setLookAndFeel("com.apple.laf.AquaLookAndFeel");
      } 
      catch (ClassNotFoundException cnfe) 
      {
        cnfe.printStackTrace();
      } 
      catch (InstantiationException ie) 
      {
        ie.printStackTrace();
      } 
      catch (IllegalAccessException iae) 
      {
        iae.printStackTrace();
      }
      catch (UnsupportedLookAndFeelException ulafe) 
      {
        ulafe.printStackTrace();
      }
    }
    else if (CL_Application.m_sStyle.equals("Kunstoff"))
    {
      try 
      {
        // This class name must also be on the classpath; otherwise the failure is only printed.
        UIManager.setLookAndFeel("com.incors.plaf.kunststoff.KunststoffLookAndFeel");
      } 
      catch (ClassNotFoundException cnfe) 
      {
        cnfe.printStackTrace();
      } 
      catch (InstantiationException ie) 
      {
        ie.printStackTrace();
      } 
      catch (IllegalAccessException iae) 
      {
        iae.printStackTrace();
      }
      catch (UnsupportedLookAndFeelException ulafe) 
      {
        ulafe.printStackTrace();
      }
    }
    else if (CL_Application.m_sStyle.equals("Metal"))
    {
        try {
          UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
        } 
        catch (ClassNotFoundException cnfe) 
        {
          cnfe.printStackTrace();
        } 
        catch (InstantiationException ie) 
        {
          ie.printStackTrace();
        } 
        catch (IllegalAccessException iae) 
        {
          iae.printStackTrace();
        }
        catch (UnsupportedLookAndFeelException ulafe) 
        {
          ulafe.printStackTrace();
        }
    }
    
    
    // ------------------------------------------------
    // Lizenzen Prufen
    // ------------------------------------------------
    if(!CL_RegistryUser.getName().equals("")){
        // The check runs only for a non-empty registered name. BASE holds an encoded yyyyMMdd date
        // D, decoded with CL_Crypto.decr and argument 29. cal2 becomes D+1, so an online check
        // runs once D+1 is before now. If the connection fails, the program still starts until now
        // is past D+30 (D+1 plus 29), and then it exits.
        Calendar cal = Calendar.getInstance(); 
        Calendar cal2 = Calendar.getInstance(); 
  
        cal.setTime(new Date());
      	
    	try 
    	{
          cal2.setTime(DATEFORMATyyyyMMdd.parse(CL_Crypto.decr(CL_Parameters.get("BASE"), 29)));

	      // verify
    	  cal2.add(Calendar.DAY_OF_YEAR, 1);
	      
	      if(cal2.getTime().before(cal.getTime()))
	      {
	          // CL_IP2.verify is called, and the outcome is then tested in this order: not
	          // connected, expired, not OK, OK; the first match wins. Expired and not OK both
	          // reset the keys and exit. OK re-encodes today's date into BASE, so the next online
	          // check happens the day after next. If no test matches, startup goes on with BASE
	          // unchanged.
	          CL_IP2.verify(CL_RegistryUser.getName(), CL_RegistryUser.getLicence());
	          if(CL_IP2.isNotConnected())
	          {
	        	// if after 30 days connection fails, exit !
	          	cal2.add(Calendar.DAY_OF_YEAR, 29);
	          	if(cal2.getTime().before(cal.getTime()))
	            {
	              JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "DactyloMagicPro", JOptionPane.INFORMATION_MESSAGE);
	              System.exit(0);
	            }
	          }
	          else if(CL_IP2.isExpired())
	          {
	        	CL_RegistryUser.resetKEYS();
	            JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE - EXPIRED !"), "DactyloMagicPro", JOptionPane.ERROR_MESSAGE);
	            System.exit(0);
	          }
	          else if(CL_IP2.isNotOK())
	          {
	        	CL_RegistryUser.resetKEYS();
	            JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE UNINSTALLED BY INTERNET !"), "DactyloMagicPro", JOptionPane.INFORMATION_MESSAGE);
	            System.exit(0);
	          }
	          else if(CL_IP2.isOK())
	          {
	        	// update actual date
	            CL_Parameters.set("BASE", CL_Crypto.cr(CL_Dateformat.getyyyyMMdd().format(cal.getTime()), 29));
	          }
	      }
	      else
	      {
	        // verify normal
	    	cal2.add(Calendar.DAY_OF_YEAR, -31);
		    // Here cal2 is D+1-31 = D-30, so BASE is reset only when the stored date lies more
		    // than 30 days after now. The reset writes the encoded early date, so the next start
		    // has a date far in the past and needs a successful online check to get through.
		    if(cal2.getTime().after(cal.getTime()))
		    {
		    	CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
		    }
	      }
    	} 
    	catch (ParseException e1) 
    	{
    	  // unreadable date: reset and exit
    	  CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
          // An unreadable BASE is reset to the encoded early date before exiting, so the next
          // start behaves as explained above.
          JOptionPane.showMessageDialog(null, CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"), "DactyloMagicPro", JOptionPane.INFORMATION_MESSAGE);
          System.exit(0);
    	}
    }
    
    // ------------------------------------------------
    // 30 secondes l''ecran de prise
    // ------------------------------------------------
    if(Boolean.parseBoolean(CL_Parameters.get("TRYS")))
    {
      // TRYS switches this path on; Boolean.parseBoolean returns true only for "true", ignoring
      // case, and false for null. When on, CL_PiratesDlg is shown for 30 seconds on this thread
      // and the process exits; an interrupt just ends the wait early.
      CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
      piratesDlg.setVisible(true);
      try
      {
        Thread.sleep(30000);  
      }
      catch(InterruptedException e) 
      { 
      }
      piratesDlg.setVisible(false);
      System.exit(0);
    }
    
    // ------------------------------------------------
    // demarre du splash screen
    // ------------------------------------------------
    CL_SplashScreen f = new CL_SplashScreen();
    // The splash window is undecorated and centred; CL_AsyncImageLoader loads the image on its own
    // thread, while this thread waits a fixed 3 seconds and then hides the window whether or not
    // the image has finished loading.
    f.setUndecorated(true);
    f.positionAtCenter(1,1);
    f.setVisible(true);
    CL_AsyncImageLoader loader = new CL_AsyncImageLoader(f, CL_Path.getDefault() + "Images/splashimage.gif");
    loader.start();
    try 
    {
      Thread.sleep(3000);
    } 
    catch (InterruptedException e) 
    {
      e.printStackTrace();
    }
    f.setVisible(false);

    // ------------------------------------------------
    // demarre update
    // ------------------------------------------------
    try
    {
        Calendar cal = Calendar.getInstance(); 
        // AUTOMATICDOWNLOAD holds a yyyyMMdd date D. Once D+30 is before now,
        // CL_AutomaticUpgradeThread is constructed with true and D is moved to today, so the next
        // attempt comes 30 days later.
        cal.setTime(DATEFORMATyyyyMMdd.parse(CL_Parameters.get("AUTOMATICDOWNLOAD")));
        
        cal.add(Calendar.DAY_OF_YEAR, 30);
        if(cal.getTime().before(new Date()))
        {
            new CL_AutomaticUpgradeThread(true);
            CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
        }
    }
    catch(Exception e)
    {
        // Any failure, such as a missing or unparsable date, only stamps today; no upgrade thread
        // is created on this start.
        CL_Parameters.set("AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format(new Date()));
    }
    
      
    // ------------------------------------------------
    // Language auswahl / start
    // ------------------------------------------------
    if(Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART")))
    {
      // The language dialog gets this frame as its owner; start is called directly only when
      // FIRSTSTART is not "true".
      CL_StartLangDialog startDlg = new CL_StartLangDialog(this);
      startDlg.setVisible(true);
    }
    else
    {
      start();
    }
  }
  
  /**
   * Demarre du programme
   * 
   */
  public void start()
  {
	// languages
	CL_Application.m_sLang = CL_Parameters.get("LANG");
	  
    // verification du support du system tray
	if(!SystemTray.isSupported())
	{
      // LANG is read again here instead of relying on the value from initialize, so a language
      // saved after that point is used. Without system tray support, translation 34 is shown
      // together with the running java.version, and the process exits.
      JOptionPane.showMessageDialog(null, CL_Translations.translateByID(34, CL_Application.m_sLang) + " (" + System.getProperty("java.version") + ")",
    		"DactyloMagicPro", JOptionPane.INFORMATION_MESSAGE);
      System.exit(0);
	}
    
	// choix
	CL_Application.m_controller = new CL_Controller();
	
    // demarre du programme
	CL_LicenceDialog ls = new CL_LicenceDialog(m_controller);
	// The controller is stored in the static field before the licence dialog is started with it,
	// so getController returns it from then on.
	ls.start();

  }
  
  /**
   * gets the local controller 
   * 
   * @return the local controller
   */
  public CL_Controller getController()
  {
	// Returns the shared static controller, which stays null until start has run.
	return CL_Application.m_controller;
  }

  /**
   * Demarre du programme
   * 
   * @param args the default jar as default
   */
  public static void main(String[] args)
  {
	// param
	if(args.length == 1)
	{
	  // Exactly one argument replaces DEFAULT_JAR; with no arguments or with more than one, the
	  // user.dir value is kept.
	  CL_Application.DEFAULT_JAR = args[0];
	}
	
    // choix mode
	if(new File(CL_Path.getDefault()+"swt.jar").exists())
	{
	  try
	  {  
		// initialize runs on the main thread; any exception it lets through is shown with its
		// message, and the process exits.
		CL_Application theApp = new CL_Application();
        theApp.initialize();
	  } 
	  catch(Exception e)
	  {
        CL_OptionPane.showMessageDialog(null, e.getMessage(), "DactyloMagicPro", JOptionPane.ERROR_MESSAGE);
        System.exit(0);
	  }
	}
	else
	{
      // Without swt.jar, only CL_SWTDialog is shown and initialize never runs.
      CL_SWTDialog swt = new CL_SWTDialog();
      swt.setVisible(true);
	}
  }
}
// End of the Class CL_Application
