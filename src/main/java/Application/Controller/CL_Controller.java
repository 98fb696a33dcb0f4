/*
 * Runs a tray-icon clipboard organiser. initialize builds a popup with fifteen numbered slots and
 * option, language, style, help and exit entries, attaches it to a system tray icon, and routes
 * every item's events to this frame. To capture text, iconClick can first send Ctrl+C, then reads
 * RTF from the clipboard into m_sText and shows the input dialog; setValuesFromInput then files
 * that text, a title and a colour under the slot's TITRE/R/G/B keys in CL_Dactylo and repaints the
 * slot icon. Choosing a slot reverses the path: actionPerformed loads the stored content, writes
 * it back to the clipboard as RTF and, when enabled, sends Ctrl+V to a window picked by getHWND.
 * Option, language and style choices are only written to CL_Parameters.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.View.CL_MouseAdapter;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import Input.CL_InputDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import org.eclipse.swt.dnd.RTFTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Each CL_AWT factory call in initialize receives this frame, and the two handlers below find the
 * clicked item by comparing the event source against the fields created there. Implementing
 * CL_Constants lets FONT_ARIAL_PLAIN_13 be used without qualification.
 */
public class CL_Controller extends JFrame implements CL_Constants,ActionListener,ItemListener
{
	private static final long serialVersionUID = 1756013282490261187L;
	/**
	 * Tray image, loaded through the default toolkit from the Images subfolder of
	 * CL_Path.getDefault(). Toolkit.getImage loads lazily, so a missing file does not raise an
	 * exception at this point.
	 */
	final Image              	icon                    = Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+ "Images/" + "dactylomagicpro.gif");
	/**
	 * Stays null until initialize creates it and adds it to the system tray.
	 */
	public TrayIcon 		 	m_trayIcon              = null;
	/**
	 * Created in initialize. Before each showing it is initialised again from actionPerformed.
	 */
	public CL_AboutDialog    	m_dlgAbout              = null;
	/**
	 * Created once in initialize with this controller as its argument. iconClick centres and shows
	 * this same instance on every capture.
	 */
	public CL_InputDialog    	m_dlgInput              = null;	
	
	// Le systray Menu
	public TrayIcon          	m_sysMenu               = null; 
	/**
	 * Fifteen slot entries. Slot N shows the title stored under TITREN and, when chosen, puts the
	 * content stored under that key on the clipboard. Each is created with the placeholder "..."
	 * until initialize loads the stored titles.
	 */
	public JMenuItem          	m_mnuItem1              = null;
	public JMenuItem          	m_mnuItem2              = null;
	public JMenuItem          	m_mnuItem3              = null;
	public JMenuItem          	m_mnuItem4              = null;
	public JMenuItem          	m_mnuItem5              = null;
	public JMenuItem          	m_mnuItem6              = null;
	public JMenuItem          	m_mnuItem7              = null;
	public JMenuItem          	m_mnuItem8              = null;
	public JMenuItem          	m_mnuItem9              = null;
	public JMenuItem          	m_mnuItem10             = null;
	public JMenuItem          	m_mnuItem11             = null;
	public JMenuItem          	m_mnuItem12             = null;
	public JMenuItem          	m_mnuItem13             = null;
	public JMenuItem          	m_mnuItem14             = null;
	public JMenuItem          	m_mnuItem15             = null;

	/**
	 * One radio item per three-letter language code. bgLang groups them so that only one can be
	 * selected at a time.
	 */
	public JRadioButtonMenuItem	m_mnuItemFrench         = null;
	public JRadioButtonMenuItem	m_mnuItemEnglish        = null;
	public JRadioButtonMenuItem	m_mnuItemGerman         = null;
	public JRadioButtonMenuItem	m_mnuItemItalien        = null;
	public JRadioButtonMenuItem	m_mnuItemNeerlandais    = null;
	public JRadioButtonMenuItem	m_mnuItemEspagnol       = null;
	public JRadioButtonMenuItem	m_mnuItemPortugais      = null;
	public JRadioButtonMenuItem	m_mnuItemPolonais       = null;
	public JRadioButtonMenuItem	m_mnuItemArabe          = null;
	public JRadioButtonMenuItem	m_mnuItemChinois        = null;
	public JRadioButtonMenuItem	m_mnuItemJaponais       = null;
	public JRadioButtonMenuItem	m_mnuItemGrec           = null;
	public JRadioButtonMenuItem	m_mnuItemRusse          = null;
	public JRadioButtonMenuItem	m_mnuItemSuedois        = null;
	public JRadioButtonMenuItem	m_mnuItemCoreen         = null;

	/**
	 * Look-and-feel choices. The string each item stores in STYLE is the same one its initial
	 * selection is compared against.
	 */
	public JRadioButtonMenuItem m_mnuItemJava           = null;
	public JRadioButtonMenuItem m_mnuItemWindows        = null;
	public JRadioButtonMenuItem m_mnuItemMotif          = null;
	public JRadioButtonMenuItem m_mnuItemGTK            = null;
	public JRadioButtonMenuItem m_mnuItemKunstoff       = null;
	public JRadioButtonMenuItem m_mnuItemMetal          = null;
	public JRadioButtonMenuItem m_mnuItemMacOS          = null;

	public JMenu                m_mnuItemFormat         = null;
	/**
	 * Language submenu. Its label and its item labels are fixed when initialize runs.
	 */
	public JMenu               	m_mnuItemLang           = null;
	public JMenu                m_mnuItemStyle          = null;
	/**
	 * Clears all fifteen slots, but only after a yes/no confirmation.
	 */
	public JMenuItem            m_mnuItemDeleteAll      = null;
	public JMenuItem            m_mnuItemExit           = null;

	public JMenuItem            m_mnuItemHelp           = null;
	public JMenuItem            m_mnuItemAbout          = null; 
	/**
	 * Starts the same capture sequence as iconClick.
	 */
	public JMenuItem            m_mnuItemCopy           = null;
	public JMenuItem            m_mnuBuy                = null;
	public JMenuItem            m_mnuItemLastVersion    = null;
	/**
	 * Replaces the clipboard contents with an empty string.
	 */
	public JMenuItem            m_mnuItemEmpty          = null;

	/**
	 * Submenu holding the three check boxes and the copy, empty and delete-all actions.
	 */
	public JMenu                m_mnuItemOptions        = null;
	/**
	 * Read by setValuesFromInput to decide whether to beep after a slot is saved.
	 */
	public JCheckBoxMenuItem    m_mnuItemBeep           = null;
	/**
	 * Read by setTextToClipboard to decide whether to send Ctrl+V after writing.
	 */
	public JCheckBoxMenuItem    m_mnuItemPasteAuto      = null;
	/**
	 * Read by iconClick to decide whether to send Ctrl+C before reading the clipboard.
	 */
	public JCheckBoxMenuItem    m_mnuItemCopyAuto       = null;

	/**
	 * RTF captured by iconClick. It is kept until setValuesFromInput stores it in a slot and sets
	 * it back to null. It also holds null or "" after a read that found nothing.
	 */
	public String 				m_sText                 = null;

	
	/**
	 * les item color
	 */

	public static final ImageIcon CUSTOM20_1    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	/**
	 * The fields CUSTOM20_1 through CUSTOM20_15 are each a 20x20 ARGB image that starts fully
	 * transparent. Because they are static, every controller instance shares the same pixels. The
	 * ImageIcon hands back that same BufferedImage, so setCustomIconColor paints over the existing
	 * pixels on every call.
	 */
	public static final ImageIcon CUSTOM20_2    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_3    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_4    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_5    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_6    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_7    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_8    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_9    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_10   = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_11   = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_12   = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_13   = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_14   = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
	public static final ImageIcon CUSTOM20_15   = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));

	/**
	 * Each starts as white and is replaced in initialize from the stored R/G/B strings.
	 * setValuesFromInput and the delete-all action rewrite them later.
	 */
	public Color customColor1           = Color.white;
	public Color customColor2           = Color.white;
	public Color customColor3           = Color.white;
	public Color customColor4           = Color.white;
	public Color customColor5           = Color.white;
	public Color customColor6           = Color.white;
	public Color customColor7           = Color.white;
	public Color customColor8           = Color.white;
	public Color customColor9           = Color.white;
	public Color customColor10          = Color.white;
	public Color customColor11          = Color.white;
	public Color customColor12          = Color.white;
	public Color customColor13          = Color.white;
	public Color customColor14          = Color.white;
	public Color customColor15          = Color.white;

	/**
	 * Construit les menus et installe l'icône dans la zone de notification
	 */
	public void initialize()
	{
		// Stores CL_Application.SWT_JAR under the SWT key before any menu is built. The clipboard
		// methods below depend on SWT Display and Clipboard objects.
		CL_Parameters.set("SWT",CL_Application.SWT_JAR);
		
		// FONT_ARIAL_PLAIN_13 comes from CL_Constants.
		setFont(FONT_ARIAL_PLAIN_13);
		
		// The frame icon uses the splash image, which is separate from the tray image held in
		// icon.
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+ "Images/" + "splashimage.gif"));

		/**
		 * Création
		*/
		m_dlgAbout              = new CL_AboutDialog();
		m_dlgInput              = new CL_InputDialog(this);

		// Every label is looked up by numeric ID in CL_Translations for the language current at
		// this moment. Changing the language later does not relabel menus that were already built.
		m_mnuItemExit   = CL_AWT.createMenuItem(this,CL_Translations.translateByID(1,CL_Application.m_sLang));
		m_mnuItemExit.setIcon(new ImageIcon(CL_Path.getDefault()+"images/exit.png"));

		// Each check box starts from its stored string. Boolean.parseBoolean returns false for
		// null and for anything other than "true" (ignoring case), so a missing key means
		// unchecked.
		m_mnuItemBeep      = CL_AWT.createCheckBoxMenuItem(this,"Beep",(Boolean.parseBoolean(CL_Parameters.get("MENUBEEP"))));
		m_mnuItemPasteAuto = CL_AWT.createCheckBoxMenuItem(this,CL_Translations.translateByID(25,CL_Application.m_sLang),(Boolean.parseBoolean(CL_Parameters.get("MENUPASTEAUTO"))));
		m_mnuItemCopyAuto  = CL_AWT.createCheckBoxMenuItem(this,CL_Translations.translateByID(22,CL_Application.m_sLang),(Boolean.parseBoolean(CL_Parameters.get("MENUCOPYAUTO"))));		
		m_mnuItemCopy      = CL_AWT.createMenuItem(this,CL_Translations.translateByID(20,CL_Application.m_sLang));
		m_mnuItemCopy.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/copy_clipboard.png"));
		m_mnuItemEmpty     = CL_AWT.createMenuItem(this,CL_Translations.translateByID(17,CL_Application.m_sLang));
		m_mnuItemEmpty.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/empty_clipboard.png"));
		m_mnuItemDeleteAll = CL_AWT.createMenuItem(this,CL_Translations.translateByID(21,CL_Application.m_sLang));
		m_mnuItemDeleteAll.setIcon(new ImageIcon(CL_Path.getDefault()+"images/deleteall.png"));
		// Inside the submenu the three check boxes come first, then copy and empty, then
		// delete-all, with separators between the groups.
		m_mnuItemOptions = CL_AWT.createMenu(CL_Translations.translateByID(24,CL_Application.m_sLang));
		m_mnuItemOptions.add(m_mnuItemBeep);
		m_mnuItemOptions.add(m_mnuItemPasteAuto);
		m_mnuItemOptions.add(m_mnuItemCopyAuto);
		m_mnuItemOptions.addSeparator();
		m_mnuItemOptions.add(m_mnuItemCopy);
		m_mnuItemOptions.add(m_mnuItemEmpty);
		m_mnuItemOptions.addSeparator();
		m_mnuItemOptions.add(m_mnuItemDeleteAll);
		m_mnuItemOptions.setIcon(new ImageIcon(CL_Path.getDefault()+"images/parameters.png"));

		// Each item is labelled with the country name CL_Languages returns for its code. It starts
		// selected only when that code equals CL_Application.m_sLang, so an unmatched m_sLang
		// leaves every language item unselected.
		m_mnuItemGerman = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("DEU")).getCountry(),(CL_Application.m_sLang.equals("DEU") ? true : false));
		m_mnuItemEnglish = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("GBR")).getCountry(),(CL_Application.m_sLang.equals("GBR") ? true : false));
		m_mnuItemEspagnol = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("ESP")).getCountry(),(CL_Application.m_sLang.equals("ESP") ? true : false));
		m_mnuItemFrench = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("FRA")).getCountry(),(CL_Application.m_sLang.equals("FRA") ? true : false));
		m_mnuItemItalien = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("ITA")).getCountry(),(CL_Application.m_sLang.equals("ITA") ? true : false));
		m_mnuItemNeerlandais = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("NEE")).getCountry(),(CL_Application.m_sLang.equals("NEE") ? true : false));
		m_mnuItemPolonais = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("POL")).getCountry(),(CL_Application.m_sLang.equals("POL") ? true : false));
		m_mnuItemPortugais = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("POR")).getCountry(),(CL_Application.m_sLang.equals("POR") ? true : false));
		m_mnuItemArabe = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("ARA")).getCountry(),(CL_Application.m_sLang.equals("ARA") ? true : false));
		m_mnuItemChinois = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("CHI")).getCountry(),(CL_Application.m_sLang.equals("CHI") ? true : false));
		m_mnuItemJaponais = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("JAP")).getCountry(),(CL_Application.m_sLang.equals("JAP") ? true : false));
		m_mnuItemGrec = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("GRE")).getCountry(),(CL_Application.m_sLang.equals("GRE") ? true : false));
		m_mnuItemRusse = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("RUS")).getCountry(),(CL_Application.m_sLang.equals("RUS") ? true : false));
		m_mnuItemSuedois = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("SUE")).getCountry(),(CL_Application.m_sLang.equals("SUE") ? true : false));
		m_mnuItemCoreen = CL_AWT.createRadioButtonMenuItem(this,(CL_Languages.selectByCode("COR")).getCountry(),(CL_Application.m_sLang.equals("COR") ? true : false));

		// Menu order follows the add calls below, not the declaration order of the fields.
		m_mnuItemLang = CL_AWT.createMenu(CL_Translations.translateByID(4,CL_Application.m_sLang));
		m_mnuItemLang.setIcon(new ImageIcon(CL_Path.getDefault()+"images/style.png"));
		m_mnuItemLang.add(m_mnuItemGerman);
		m_mnuItemLang.add(m_mnuItemEnglish);
		m_mnuItemLang.add(m_mnuItemEspagnol);
		m_mnuItemLang.add(m_mnuItemFrench);
		m_mnuItemLang.add(m_mnuItemItalien);
		m_mnuItemLang.add(m_mnuItemNeerlandais);
		m_mnuItemLang.add(m_mnuItemPolonais);
		m_mnuItemLang.add(m_mnuItemPortugais);
		m_mnuItemLang.add(m_mnuItemArabe);
		m_mnuItemLang.add(m_mnuItemChinois);
		m_mnuItemLang.add(m_mnuItemJaponais);
		m_mnuItemLang.add(m_mnuItemGrec);
		m_mnuItemLang.add(m_mnuItemRusse);
		m_mnuItemLang.add(m_mnuItemSuedois);
		m_mnuItemLang.add(m_mnuItemCoreen);
		
		// The group enforces one selection: choosing a new item fires DESELECTED for the old one
		// and SELECTED for the new one. itemStateChanged ignores DESELECTED for radio items.
		ButtonGroup bgLang = new ButtonGroup();
		bgLang.add(m_mnuItemGerman);
		bgLang.add(m_mnuItemEnglish);
		bgLang.add(m_mnuItemEspagnol);
		bgLang.add(m_mnuItemFrench);
		bgLang.add(m_mnuItemItalien);
		bgLang.add(m_mnuItemNeerlandais);
		bgLang.add(m_mnuItemPolonais);
		bgLang.add(m_mnuItemPortugais);
		bgLang.add(m_mnuItemArabe);
		bgLang.add(m_mnuItemChinois);
		bgLang.add(m_mnuItemJaponais);
		bgLang.add(m_mnuItemGrec);
		bgLang.add(m_mnuItemRusse);
		bgLang.add(m_mnuItemSuedois);
		bgLang.add(m_mnuItemCoreen);

		// Placeholders for now. The stored titles are applied after the popup is assembled.
		m_mnuItem1  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem2  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem3  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem4  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem5  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem6  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem7  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem8  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem9  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem10  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem11  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem12  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem13  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem14  = CL_AWT.createMenuItem(this,"...");
		m_mnuItem15  = CL_AWT.createMenuItem(this,"...");

		// Labels come from translation IDs 5, 7, 19 and 33, and icons from the images folder.
		m_mnuItemHelp = CL_AWT.createMenuItem(this,CL_Translations.translateByID(5,CL_Application.m_sLang));
		m_mnuItemAbout = CL_AWT.createMenuItem(this,CL_Translations.translateByID(7,CL_Application.m_sLang));
		m_mnuItemLastVersion = CL_AWT.createMenuItem(this,CL_Translations.translateByID(19,CL_Application.m_sLang));
		m_mnuBuy = CL_AWT.createMenuItem(this,CL_Translations.translateByID(33,CL_Application.m_sLang));
		m_mnuItemHelp.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/help.png"));
		m_mnuItemAbout.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/about.png"));
		m_mnuItemLastVersion.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/download.png"));
		m_mnuBuy.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/buy.png"));
		
		// Selected only when CL_Application.m_sStyle matches the literal exactly, including case.
		// "windows", for example, would leave the whole style group unselected.
		m_mnuItemJava       = CL_AWT.createRadioButtonMenuItem(this,"Java",      (CL_Application.m_sStyle.equals("Java")));
		m_mnuItemWindows    = CL_AWT.createRadioButtonMenuItem(this,"Windows",   (CL_Application.m_sStyle.equals("Windows")));
		m_mnuItemMotif      = CL_AWT.createRadioButtonMenuItem(this,"Motif",     (CL_Application.m_sStyle.equals("Motif")));
		m_mnuItemGTK        = CL_AWT.createRadioButtonMenuItem(this,"GTK",       (CL_Application.m_sStyle.equals("GTK")));
		m_mnuItemKunstoff   = CL_AWT.createRadioButtonMenuItem(this,"Kunstoff",  (CL_Application.m_sStyle.equals("Kunstoff")));
		m_mnuItemMetal      = CL_AWT.createRadioButtonMenuItem(this,"Metal",     (CL_Application.m_sStyle.equals("Metal")));
		m_mnuItemMacOS      = CL_AWT.createRadioButtonMenuItem(this,"MacOS",     (CL_Application.m_sStyle.equals("MacOS")));
  		
		m_mnuItemStyle = CL_AWT.createMenu(CL_Translations.translateByID(3,CL_Application.m_sLang));
		m_mnuItemStyle.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/style2.png"));
		m_mnuItemStyle.add(m_mnuItemJava);
		m_mnuItemStyle.add(m_mnuItemWindows);
		m_mnuItemStyle.add(m_mnuItemMotif);
		m_mnuItemStyle.add(m_mnuItemGTK);
		m_mnuItemStyle.add(m_mnuItemKunstoff);
		m_mnuItemStyle.add(m_mnuItemMetal);
		m_mnuItemStyle.add(m_mnuItemMacOS);

		// Same single-selection rule as bgLang, applied to the seven style items.
		ButtonGroup bgStyle = new ButtonGroup();
		bgStyle.add(m_mnuItemJava);
		bgStyle.add(m_mnuItemWindows);
		bgStyle.add(m_mnuItemMotif);
		bgStyle.add(m_mnuItemGTK);
		bgStyle.add(m_mnuItemKunstoff);
		bgStyle.add(m_mnuItemMetal);
		bgStyle.add(m_mnuItemMacOS);
		// Local to this method. After initialization only the CL_MouseAdapter built below holds a
		// reference to it.
		JPopupMenu      popup    = new JPopupMenu();

		// Slots are added from 15 down to 1, so slot 15 sits at the top of the popup and slot 1
		// sits just above the first separator.
		popup.add(m_mnuItem15);
		popup.add(m_mnuItem14);
		popup.add(m_mnuItem13);
		popup.add(m_mnuItem12);
		popup.add(m_mnuItem11);
		popup.add(m_mnuItem10);
		popup.add(m_mnuItem9);
		popup.add(m_mnuItem8);
		popup.add(m_mnuItem7);
		popup.add(m_mnuItem6);
		popup.add(m_mnuItem5);
		popup.add(m_mnuItem4);
		popup.add(m_mnuItem3);
		popup.add(m_mnuItem2);
		popup.add(m_mnuItem1);
		popup.addSeparator();
		popup.add(m_mnuItemOptions);
		popup.add(m_mnuItemLang);
		popup.add(m_mnuItemStyle);
		popup.addSeparator();
		popup.add(m_mnuItemHelp);
		popup.add(m_mnuItemAbout);
		popup.addSeparator();
		popup.add(m_mnuBuy);
		popup.add(m_mnuItemLastVersion);
		popup.addSeparator();
		popup.add(m_mnuItemExit);

		// Titles come from the keys TITRE1 to TITRE15, the same keys that setValuesFromInput and
		// delete-all write.
		m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1"));
		m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2"));
		m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3"));
		m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4"));
		m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5"));
		m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6"));
		m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7"));
		m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8"));
		m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9"));
		m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10"));
		m_mnuItem11.setText(CL_Dactylo.getTitle("TITRE11"));
		m_mnuItem12.setText(CL_Dactylo.getTitle("TITRE12"));
		m_mnuItem13.setText(CL_Dactylo.getTitle("TITRE13"));
		m_mnuItem14.setText(CL_Dactylo.getTitle("TITRE14"));
		m_mnuItem15.setText(CL_Dactylo.getTitle("TITRE15"));

		// Each colour is rebuilt from three stored strings. Integer.parseInt throws
		// NumberFormatException on non-numeric text, and Color throws IllegalArgumentException
		// outside 0–255, so every R/G/B key must already hold such a number. For example,
		// R1="255", G1="0", B1="0" gives slot 1 a pure red square.
		customColor1  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R1")),Integer.parseInt(CL_Dactylo.getTitle("G1")),Integer.parseInt(CL_Dactylo.getTitle("B1")));
		customColor2  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R2")),Integer.parseInt(CL_Dactylo.getTitle("G2")),Integer.parseInt(CL_Dactylo.getTitle("B2")));
		customColor3  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R3")),Integer.parseInt(CL_Dactylo.getTitle("G3")),Integer.parseInt(CL_Dactylo.getTitle("B3")));
		customColor4  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R4")),Integer.parseInt(CL_Dactylo.getTitle("G4")),Integer.parseInt(CL_Dactylo.getTitle("B4")));
		customColor5  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R5")),Integer.parseInt(CL_Dactylo.getTitle("G5")),Integer.parseInt(CL_Dactylo.getTitle("B5")));
		customColor6  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R6")),Integer.parseInt(CL_Dactylo.getTitle("G6")),Integer.parseInt(CL_Dactylo.getTitle("B6")));
		customColor7  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R7")),Integer.parseInt(CL_Dactylo.getTitle("G7")),Integer.parseInt(CL_Dactylo.getTitle("B7")));
		customColor8  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R8")),Integer.parseInt(CL_Dactylo.getTitle("G8")),Integer.parseInt(CL_Dactylo.getTitle("B8")));
		customColor9  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R9")),Integer.parseInt(CL_Dactylo.getTitle("G9")),Integer.parseInt(CL_Dactylo.getTitle("B9")));
		customColor10  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R10")),Integer.parseInt(CL_Dactylo.getTitle("G10")),Integer.parseInt(CL_Dactylo.getTitle("B10")));
		customColor11  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R11")),Integer.parseInt(CL_Dactylo.getTitle("G11")),Integer.parseInt(CL_Dactylo.getTitle("B11")));
		customColor12  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R12")),Integer.parseInt(CL_Dactylo.getTitle("G12")),Integer.parseInt(CL_Dactylo.getTitle("B12")));
		customColor13  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R13")),Integer.parseInt(CL_Dactylo.getTitle("G13")),Integer.parseInt(CL_Dactylo.getTitle("B13")));
		customColor14  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R14")),Integer.parseInt(CL_Dactylo.getTitle("G14")),Integer.parseInt(CL_Dactylo.getTitle("B14")));
		customColor15  = new Color(Integer.parseInt(CL_Dactylo.getTitle("R15")),Integer.parseInt(CL_Dactylo.getTitle("G15")),Integer.parseInt(CL_Dactylo.getTitle("B15")));
		
		// Paints each slot's colour and number into its shared image before the image is attached
		// to the menu item.
		setCustomIconColor(1, CUSTOM20_1, customColor1);
		setCustomIconColor(2, CUSTOM20_2, customColor2);
		setCustomIconColor(3, CUSTOM20_3, customColor3);
		setCustomIconColor(4, CUSTOM20_4, customColor4);
		setCustomIconColor(5, CUSTOM20_5, customColor5);
		setCustomIconColor(6, CUSTOM20_6, customColor6);
		setCustomIconColor(7, CUSTOM20_7, customColor7);
		setCustomIconColor(8, CUSTOM20_8, customColor8);
		setCustomIconColor(9, CUSTOM20_9, customColor9);
		setCustomIconColor(10,CUSTOM20_10,customColor10);
		setCustomIconColor(11,CUSTOM20_11,customColor11);
		setCustomIconColor(12,CUSTOM20_12,customColor12);
		setCustomIconColor(13,CUSTOM20_13,customColor13);
		setCustomIconColor(14,CUSTOM20_14,customColor14);
		setCustomIconColor(15,CUSTOM20_15,customColor15);
		
		// The items show the shared images, so later repaints of CUSTOM20_N appear once the menu
		// is redrawn.
		m_mnuItem1.setIcon(CUSTOM20_1);
		m_mnuItem2.setIcon(CUSTOM20_2);
		m_mnuItem3.setIcon(CUSTOM20_3);
		m_mnuItem4.setIcon(CUSTOM20_4);
		m_mnuItem5.setIcon(CUSTOM20_5);
		m_mnuItem6.setIcon(CUSTOM20_6);
		m_mnuItem7.setIcon(CUSTOM20_7);
		m_mnuItem8.setIcon(CUSTOM20_8);
		m_mnuItem9.setIcon(CUSTOM20_9);
		m_mnuItem10.setIcon(CUSTOM20_10);
		m_mnuItem11.setIcon(CUSTOM20_11);
		m_mnuItem12.setIcon(CUSTOM20_12);
		m_mnuItem13.setIcon(CUSTOM20_13);
		m_mnuItem14.setIcon(CUSTOM20_14);
		m_mnuItem15.setIcon(CUSTOM20_15);
		
		// Created with an empty tooltip and no AWT PopupMenu. The Swing popup is reached through
		// CL_MouseAdapter, which receives this controller and the popup. setImageAutoSize scales
		// the image to the tray's icon size.
		m_trayIcon  = new TrayIcon(icon, "", null);
		m_trayIcon.setImageAutoSize(true);
		m_trayIcon.addMouseListener(new CL_MouseAdapter(this,popup));

		try
		{
			// SystemTray.add throws AWTException when the tray cannot take the icon. In that case
			// the user sees translation 34 together with the running Java version, and the process
			// exits with status 0.
			SystemTray.getSystemTray().add(m_trayIcon);
		}
		catch (AWTException e)
		{
			CL_OptionPane.showMessageDialog(null, CL_Translations.translateByID(34, CL_Application.m_sLang) + " (" + System.getProperty("java.version") + ")", "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}
	}
	
	
	/**
	 * Dessine un carré de la couleur donnée portant le numéro _i dans l'icône
	 */
	private void setCustomIconColor(int _i,ImageIcon icon,Color color)
	{
			// Draws straight into the icon's backing image. For a 20-pixel image, width is 20,
			// indent is 2 and rectSize is 16: the square covers pixels 2 to 17 on both axes and
			// leaves a 2-pixel transparent border. A 16-pixel image would get indent 3 and a
			// 10-pixel square.
			BufferedImage image = (BufferedImage) icon.getImage();
			final int     width = image.getWidth();
			final int  indent   = width == 16 ? 3 : 2;
			final int rectSize  = width - 2 * indent;
			Graphics2D    g2D    = image.createGraphics();
			
			g2D.setPaint(color);
			g2D.fillRect(indent, indent, rectSize, rectSize);
			
			// The number is measured in the graphics context's default font so that it can be
			// centred inside the square.
			TextLayout textLayout = new TextLayout(_i + "", g2D.getFont(),g2D.getFontRenderContext());
			
			Rectangle2D.Float rect     = (Rectangle2D.Float) textLayout.getBounds();
			
			g2D.setColor(Color.BLACK);
			// Paints the number in the inverse of the fill colour so it stays readable. A white
			// square (255,255,255) gives black digits, and (200,50,0) gives (55,205,255). This
			// paint replaces the black set just before it.
			g2D.setPaint(new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue()));
			// x = (width − textWidth)/2 centres the text horizontally, and the baseline y = (width
			// + textHeight)/2 centres it vertically. For text 7 wide and 9 high in a 20-pixel
			// icon, x is 6.5 and the baseline is 14.5, so the glyphs span about 5.5 to 14.5.
			g2D.drawString(_i + "",(width  - rect.width )  / 2.0f,(width  + rect.height) / 2.0f);
			
			// Releases the graphics context. The drawing stays in the image.
			g2D.dispose();	
	}
	
	
	/**
	 * Vide cliptboard
	 */
	public void setEmptyClipboard()
	{
		// Uses the AWT system clipboard, not SWT. Any RTF is replaced by an empty string, and a
		// null owner means no lostOwnership callback is made.
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents(new StringSelection(""), null);
	}
	
	
	/**
	 * Null input does nothing at all, so no paste is attempted either. Non-null text is offered
	 * only in RTF format.
	 */
	public void setTextToClipboard(String _rtfData)
	{
		if (_rtfData != null)
		{
			// SWT allows only one Display per thread. This method creates one per call and
			// disposes it, together with the clipboard made on it, before returning, so the next
			// clipboard call can create its own.
			Display                display    = new Display();
			org.eclipse.swt.dnd.Clipboard   clipboard  = new org.eclipse.swt.dnd.Clipboard(display);
			clipboard.setContents(new Object[] { _rtfData }, new Transfer[] { RTFTransfer.getInstance() });
			clipboard.dispose();
			display.dispose();
			
			// The paste is sent only after the clipboard holds the new RTF, so the target window
			// receives this slot's content.
			if (m_mnuItemPasteAuto.getState() == true)
			{
				pasteAuto();
			}
			
		}		
	}
	
	
	/**
	 * Returns the clipboard's RTF as a String. SWT gives null when no RTF is present, and "" is
	 * returned after UnsatisfiedLinkError, which signals that the SWT native library could not be
	 * loaded. iconClick treats both results the same way.
	 */
	public String getTextToClipboard()
	{
		Display   display   = null;
		try
		{
			display   = new Display();
			org.eclipse.swt.dnd.Clipboard clipboard = new org.eclipse.swt.dnd.Clipboard(display);
			String      rtfData         = (String) clipboard.getContents(RTFTransfer.getInstance());
			clipboard.dispose();
			display.dispose();
			return(rtfData);
		}
		catch (UnsatisfiedLinkError E)
		{
			// Shows the linkage error's message in an error dialog, owned by the application's
			// controller, before returning "".
			CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(E.getMessage()),"DactyloMagicPro",CL_OptionPane.ERROR_MESSAGE);
			return("");
		}
	}
	

	/**
	 * Files the last capture into slot _iIndex (1 to 15). The title becomes TITREN, m_sText
	 * becomes that key's content, and the colour is saved as decimal strings under RN, GN and BN
	 * before the slot's label and icon are refreshed. _strTITRE must not be null, because equals
	 * is called on it.
	 */
	public void setValuesFromInput(int _iIndex,String _strTITRE,int _iRed,int _iGreen,int _iBlue)
	{
		
		// An empty title stores nothing and gives no beep, and m_sText keeps the captured text.
		if (_strTITRE.equals("") == false)
		{
			// Every case repeats the same steps for its slot, ending with m_sText = null. A later
			// call without a new capture would therefore store null content. An index outside 1–15
			// matches no case, so nothing is saved and m_sText is kept, but the beep below still
			// sounds when enabled.
			switch (_iIndex)
			{
				case 1:
					m_mnuItem1.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE1", _strTITRE); 
					CL_Dactylo.setContent("TITRE1",m_sText);
					CL_Dactylo.setTitle("R1", _iRed+""); 
					CL_Dactylo.setTitle("G1", _iGreen+""); 
					CL_Dactylo.setTitle("B1", _iBlue+""); 

					// Each component must lie in 0–255. Otherwise Color throws
					// IllegalArgumentException after the title, content and colour strings have
					// already been saved.
					customColor1  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(1,CUSTOM20_1,customColor1);
					m_mnuItem1.setIcon(CUSTOM20_1);
					m_sText=null;
					break;
				case 2:
					m_mnuItem2.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE2", _strTITRE); 
					CL_Dactylo.setContent("TITRE2",m_sText);
					CL_Dactylo.setTitle("R2", _iRed+""); 
					CL_Dactylo.setTitle("G2", _iGreen+""); 
					CL_Dactylo.setTitle("B2", _iBlue+""); 

					customColor2  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(2,CUSTOM20_2,customColor2);
					m_mnuItem2.setIcon(CUSTOM20_2);
					m_sText=null;
					break;
				case 3:
					m_mnuItem3.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE3", _strTITRE); 
					CL_Dactylo.setContent("TITRE3",m_sText);
					CL_Dactylo.setTitle("R3", _iRed+""); 
					CL_Dactylo.setTitle("G3", _iGreen+""); 
					CL_Dactylo.setTitle("B3", _iBlue+""); 

					customColor3  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(3,CUSTOM20_3,customColor3);
					m_mnuItem3.setIcon(CUSTOM20_3);
					m_sText=null;
					break;
				case 4:
					m_mnuItem4.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE4", _strTITRE); 
					CL_Dactylo.setContent("TITRE4",m_sText);
					CL_Dactylo.setTitle("R4", _iRed+""); 
					CL_Dactylo.setTitle("G4", _iGreen+""); 
					CL_Dactylo.setTitle("B4", _iBlue+""); 

					customColor4  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(4,CUSTOM20_4,customColor4);
					m_mnuItem4.setIcon(CUSTOM20_4);
					m_sText=null;
					break;
				case 5:
					m_mnuItem5.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE5", _strTITRE); 
					CL_Dactylo.setContent("TITRE5",m_sText);
					CL_Dactylo.setTitle("R5", _iRed+""); 
					CL_Dactylo.setTitle("G5", _iGreen+""); 
					CL_Dactylo.setTitle("B5", _iBlue+""); 

					customColor5  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(5,CUSTOM20_5,customColor5);
					m_mnuItem5.setIcon(CUSTOM20_5);
					m_sText=null;
					break;
				case 6:
					m_mnuItem6.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE6", _strTITRE); 
					CL_Dactylo.setContent("TITRE6",m_sText);
					CL_Dactylo.setTitle("R6", _iRed+""); 
					CL_Dactylo.setTitle("G6", _iGreen+""); 
					CL_Dactylo.setTitle("B6", _iBlue+""); 

					customColor6  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(6,CUSTOM20_6,customColor6);
					m_mnuItem6.setIcon(CUSTOM20_6);
					m_sText=null;
					break;
				case 7:
					m_mnuItem7.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE7", _strTITRE); 
					CL_Dactylo.setContent("TITRE7",m_sText);
					CL_Dactylo.setTitle("R7", _iRed+""); 
					CL_Dactylo.setTitle("G7", _iGreen+""); 
					CL_Dactylo.setTitle("B7", _iBlue+""); 

					customColor7  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(7,CUSTOM20_7,customColor7);
					m_mnuItem7.setIcon(CUSTOM20_7);
					m_sText=null;
					break;
				case 8:
					m_mnuItem8.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE8", _strTITRE); 
					CL_Dactylo.setContent("TITRE8",m_sText);
					CL_Dactylo.setTitle("R8", _iRed+""); 
					CL_Dactylo.setTitle("G8", _iGreen+""); 
					CL_Dactylo.setTitle("B8", _iBlue+""); 

					customColor8  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(8,CUSTOM20_8,customColor8);
					m_mnuItem8.setIcon(CUSTOM20_8);
					m_sText=null;
					break;
				case 9:
					m_mnuItem9.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE9", _strTITRE); 
					CL_Dactylo.setContent("TITRE9",m_sText);
					CL_Dactylo.setTitle("R9", _iRed+""); 
					CL_Dactylo.setTitle("G9", _iGreen+""); 
					CL_Dactylo.setTitle("B9", _iBlue+""); 

					customColor9  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(9,CUSTOM20_9,customColor9);
					m_mnuItem9.setIcon(CUSTOM20_9);
					m_sText=null;
					break;
				case 10:
					m_mnuItem10.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE10", _strTITRE); 
					CL_Dactylo.setContent("TITRE10",m_sText);
					CL_Dactylo.setTitle("R10", _iRed+""); 
					CL_Dactylo.setTitle("G10", _iGreen+""); 
					CL_Dactylo.setTitle("B10", _iBlue+""); 

					customColor10  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(10,CUSTOM20_10,customColor10);
					m_mnuItem10.setIcon(CUSTOM20_10);
					m_sText=null;
					break;
				case 11:
					m_mnuItem11.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE11", _strTITRE); 
					CL_Dactylo.setContent("TITRE11",m_sText);
					CL_Dactylo.setTitle("R11", _iRed+""); 
					CL_Dactylo.setTitle("G11", _iGreen+""); 
					CL_Dactylo.setTitle("B11", _iBlue+""); 

					customColor11  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(11,CUSTOM20_11,customColor11);
					m_mnuItem11.setIcon(CUSTOM20_11);
					m_sText=null;
					break;
				case 12:
					m_mnuItem12.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE12", _strTITRE); 
					CL_Dactylo.setContent("TITRE12",m_sText);
					CL_Dactylo.setTitle("R12", _iRed+""); 
					CL_Dactylo.setTitle("G12", _iGreen+""); 
					CL_Dactylo.setTitle("B12", _iBlue+""); 

					customColor12  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(12,CUSTOM20_12,customColor12);
					m_mnuItem12.setIcon(CUSTOM20_12);
					m_sText=null;
					break;
				case 13:
					m_mnuItem13.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE13", _strTITRE); 
					CL_Dactylo.setContent("TITRE13",m_sText);
					CL_Dactylo.setTitle("R13", _iRed+""); 
					CL_Dactylo.setTitle("G13", _iGreen+""); 
					CL_Dactylo.setTitle("B13", _iBlue+""); 

					customColor13  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(13,CUSTOM20_13,customColor13);
					m_mnuItem13.setIcon(CUSTOM20_13);
					m_sText=null;
					break;
				case 14:
					m_mnuItem14.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE14", _strTITRE); 
					CL_Dactylo.setContent("TITRE14",m_sText);
					CL_Dactylo.setTitle("R14", _iRed+""); 
					CL_Dactylo.setTitle("G14", _iGreen+""); 
					CL_Dactylo.setTitle("B14", _iBlue+""); 

					customColor14  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(14,CUSTOM20_14,customColor14);
					m_mnuItem14.setIcon(CUSTOM20_14);
					m_sText=null;
					break;
				case 15:
					m_mnuItem15.setText(_strTITRE);
					CL_Dactylo.setTitle("TITRE15", _strTITRE); 
					CL_Dactylo.setContent("TITRE15",m_sText);
					CL_Dactylo.setTitle("R15", _iRed+""); 
					CL_Dactylo.setTitle("G15", _iGreen+""); 
					CL_Dactylo.setTitle("B15", _iBlue+""); 

					customColor15  = new Color(_iRed,_iGreen,_iBlue);
					setCustomIconColor(15,CUSTOM20_15,customColor15);
					m_mnuItem15.setIcon(CUSTOM20_15);
					m_sText=null;
					break;
				}
			// Runs after the switch, for any non-empty title, whatever the index.
			if(m_mnuItemBeep.getState()==true) Toolkit.getDefaultToolkit().beep();
		} 
	}
	
	
	/**
	 * Envoie Ctrl+V à la fenêtre active
	 */
	private void pasteAuto()
	{
		// Picks the first visible, titled top-level window, brings it forward, gives it focus and
		// types Ctrl+V there with a Robot. Creating the Robot throws AWTException where low-level
		// input is not allowed. That exception, and any other, ends in an error dialog showing its
		// message.
		try
		{
			WinDef.HWND hwnd = getHWND();
			User32.INSTANCE.SetForegroundWindow(hwnd);
			User32.INSTANCE.SetFocus(hwnd);
			Robot rob=new Robot();
			// Ctrl is pressed first and released last, so the target sees a complete Ctrl+V chord.
			rob.keyPress(KeyEvent.VK_CONTROL);
			rob.keyPress(KeyEvent.VK_V);
			rob.keyRelease(KeyEvent.VK_V);
			rob.keyRelease(KeyEvent.VK_CONTROL);
			rob = null;
			try 
			{
				// The one-second pause runs on the calling thread. When this is reached from a
				// menu action, that thread is the Swing event thread, so the menus stay
				// unresponsive for that second. An interruption just ends the pause early.
				Thread.sleep(1000);
			}  
			catch (InterruptedException E) {} 
		}
		catch (Exception E)
		{
			CL_OptionPane.showMessageDialog(null,E.getMessage(),"DactyloMagicPro",CL_OptionPane.ERROR_MESSAGE);
		}
	}

	
	/**
	 * Envoie Ctrl+C à la fenêtre active
	 */
	private void copyAuto()
	{
		// Same steps as pasteAuto but with Ctrl+C, so the chosen window copies its own selection.
		try
		{
			WinDef.HWND hwnd = getHWND();
			User32.INSTANCE.SetForegroundWindow(hwnd);
			User32.INSTANCE.SetFocus(hwnd);
			Robot rob=new Robot();
			rob.keyPress(KeyEvent.VK_CONTROL);
			rob.keyPress(KeyEvent.VK_C);
			rob.keyRelease(KeyEvent.VK_C);
			rob.keyRelease(KeyEvent.VK_CONTROL);
			rob = null;
			try // Temporisation
			{
				// The pause gives the target window time to put its selection on the clipboard
				// before iconClick reads it straight after this method returns.
				Thread.sleep(1000);
			}
			catch (InterruptedException E) {} 
		}
		catch (Exception E)
		{
			CL_OptionPane.showMessageDialog(null,E.getMessage(),"DactyloMagicPro",CL_OptionPane.ERROR_MESSAGE);
		}	
	}	
	

	/**
	 * Capture sequence: an optional simulated Ctrl+C, then an RTF read into m_sText, then the
	 * input dialog when text was found. When the clipboard held no RTF or the read failed,
	 * translation 15 is shown instead.
	 */
	public void iconClick()
	{
		if(m_mnuItemCopyAuto.getState()==true)
		{
			copyAuto();		
		}	

		// The read result overwrites any earlier capture, even when it is null or "".
		m_sText = getTextToClipboard();
		if (m_sText != null)
		{
			if (m_sText.equals("") == false)
			{
				// Passing null centres the dialog on the screen.
				m_dlgInput.setLocationRelativeTo(null);
				m_dlgInput.setVisible(true);
			}
			else
			{
				// The null and empty cases show the same message, so the user cannot tell a
				// missing RTF format from a failed library load.
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(15,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(15,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.ERROR_MESSAGE);
		}
	}

			
	/**
	 * SELECTED events for radio items write STYLE or LANG and then show translation 6. SELECTED
	 * and DESELECTED events for the three check boxes write "true" or "false". Nothing here
	 * changes CL_Application.m_sLang or m_sStyle, so the current menus keep their labels and
	 * selections apart from the radio button just clicked.
	 */
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getStateChange() == ItemEvent.SELECTED )
		{
			if (e.getSource() == m_mnuItemJava)
			{
				// The stored literal must match the one initialize compares m_sStyle against, or
				// no style item will be selected next time.
				CL_Parameters.set("STYLE","Java");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemWindows)
			{
				CL_Parameters.set("STYLE","Windows");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemMotif)
			{
				CL_Parameters.set("STYLE","Motif");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemGTK)
			{
				CL_Parameters.set("STYLE","GTK");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemKunstoff)
			{
				CL_Parameters.set("STYLE","Kunstoff");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemMetal)
			{
				CL_Parameters.set("STYLE","Metal");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemMacOS)
			{
				CL_Parameters.set("STYLE","MacOS");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemFrench)
			{
				// Language codes are stored exactly as CL_Languages.selectByCode uses them in
				// initialize.
				CL_Parameters.set("LANG","FRA");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemEnglish)
			{
				CL_Parameters.set("LANG","GBR");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemGerman)
			{
				CL_Parameters.set("LANG","DEU");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemItalien)
			{
				CL_Parameters.set("LANG","ITA");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemNeerlandais)
			{
				CL_Parameters.set("LANG","NEE");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemPortugais)
			{
				CL_Parameters.set("LANG","POR");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemEspagnol)
			{
				CL_Parameters.set("LANG","ESP");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemPolonais)
			{
				CL_Parameters.set("LANG","POL");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemArabe)
			{
				CL_Parameters.set("LANG","ARA");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemChinois)
			{
				CL_Parameters.set("LANG","CHI");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemJaponais)
			{
				CL_Parameters.set("LANG","JAP");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemGrec)
			{
				CL_Parameters.set("LANG","GRE");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemRusse)
			{
				CL_Parameters.set("LANG","RUS");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemSuedois)
			{
				CL_Parameters.set("LANG","SUE");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemCoreen)
			{
				CL_Parameters.set("LANG","COR");
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(6,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemBeep)
			{
				// Written as the strings "true" or "false", which initialize reads back with
				// Boolean.parseBoolean.
				CL_Parameters.set("MENUBEEP","true");
			}
			else if (e.getSource() == m_mnuItemPasteAuto)
			{
				CL_Parameters.set("MENUPASTEAUTO","true");
			}
			else if (e.getSource() == m_mnuItemCopyAuto)
			{
				CL_Parameters.set("MENUCOPYAUTO","true");
			}
		}	
		// Radio items also send DESELECTED when another group member is chosen. Only the three
		// check boxes react here, so a language or style change writes a single parameter.
		if (e.getStateChange() == ItemEvent.DESELECTED)
		{
			if (e.getSource() == m_mnuItemBeep)
			{
				CL_Parameters.set("MENUBEEP","false");
			}
			else if (e.getSource() == m_mnuItemPasteAuto)
			{
				CL_Parameters.set("MENUPASTEAUTO","false");
			}
			else if (e.getSource() == m_mnuItemCopyAuto)
			{
				CL_Parameters.set("MENUCOPYAUTO","false");
			}
		}
	}
	
	
	
	/**
	 * Finds the clicked item by comparing object identity with the fields. An unrecognised source
	 * falls through every branch and does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_mnuItem1)
		{
			// A slot whose content is empty does nothing. Otherwise the content goes to the
			// clipboard as RTF, followed by Ctrl+V when automatic paste is on. getContent must not
			// return null here, because equals is called on the result.
			String            s       = CL_Dactylo.getContent("TITRE1"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem2)
		{
			String            s       = CL_Dactylo.getContent("TITRE2"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem3)
		{
			String            s       = CL_Dactylo.getContent("TITRE3"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem4)
		{
			String            s       = CL_Dactylo.getContent("TITRE4"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem5)
		{
			String            s       = CL_Dactylo.getContent("TITRE5"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem6)
		{
			String            s       = CL_Dactylo.getContent("TITRE6"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem7)
		{
			String            s       = CL_Dactylo.getContent("TITRE7"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem8)
		{
			String            s       = CL_Dactylo.getContent("TITRE8"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem9)
		{
			String            s       = CL_Dactylo.getContent("TITRE9"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem10)
		{
			String            s       = CL_Dactylo.getContent("TITRE10"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem11)
		{
			String            s       = CL_Dactylo.getContent("TITRE11"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem12)
		{
			String            s       = CL_Dactylo.getContent("TITRE12"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem13)
		{
			String            s       = CL_Dactylo.getContent("TITRE13"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem14)
		{
			String            s       = CL_Dactylo.getContent("TITRE14"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItem15)
		{
			String            s       = CL_Dactylo.getContent("TITRE15"); 
			 
			if (s.equals("") == false)
			{
				setTextToClipboard(s);
			}	
		}
		else if (e.getSource() == m_mnuItemEmpty)
		{
			// Uses the AWT clipboard directly, so automatic paste is not triggered.
			setEmptyClipboard();
		}
		else if (e.getSource() == m_mnuItemCopy)
		{
			// Same path as a capture started through iconClick, including the optional Ctrl+C.
			iconClick();
		}
		else if (e.getSource() == m_mnuItemDeleteAll)
		{
			// Only a YES answer resets the slots. Any other answer, including closing the dialog,
			// leaves them unchanged.
			int confirm = CL_OptionPane.showConfirmDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(16,CL_Application.m_sLang)),"DactyloMagicPro",CL_OptionPane.YES_NO_OPTION);
			if (confirm == CL_OptionPane.YES_OPTION)
			{
				// Each slot returns to the "..." title, has its content reset and gets white
				// stored as "255" strings. The repainted icon therefore shows a white square with
				// black digits, the same state initialize produces from those values.
				m_mnuItem1.setText("...");
				CL_Dactylo.setTitle("TITRE1", "..."); 
				CL_Dactylo.resetContent("TITRE1");
		
				CL_Dactylo.setTitle("R1", "255"); 
				CL_Dactylo.setTitle("G1", "255"); 
				CL_Dactylo.setTitle("B1", "255"); 
				
				customColor1  = new Color(255,255,255);
				setCustomIconColor(1,CUSTOM20_1,customColor1);
				m_mnuItem1.setIcon(CUSTOM20_1);
				
				m_mnuItem2.setText("...");
				CL_Dactylo.setTitle("TITRE2", "..."); 
				CL_Dactylo.resetContent("TITRE2");
				CL_Dactylo.setTitle("R2", "255"); 
				CL_Dactylo.setTitle("G2", "255"); 
				CL_Dactylo.setTitle("B2", "255"); 

				customColor2  = new Color(255,255,255);
				setCustomIconColor(2,CUSTOM20_2,customColor2);
				m_mnuItem2.setIcon(CUSTOM20_2);

				m_mnuItem3.setText("...");
				CL_Dactylo.setTitle("TITRE3", "..."); 
				CL_Dactylo.resetContent("TITRE3");
				CL_Dactylo.setTitle("R3", "255"); 
				CL_Dactylo.setTitle("G3", "255"); 
				CL_Dactylo.setTitle("B3", "255"); 

				customColor3  = new Color(255,255,255);
				setCustomIconColor(3,CUSTOM20_3,customColor3);
				m_mnuItem3.setIcon(CUSTOM20_3);

				m_mnuItem4.setText("...");
				CL_Dactylo.setTitle("TITRE4", "..."); 
				CL_Dactylo.resetContent("TITRE4");
				CL_Dactylo.setTitle("R4", "255"); 
				CL_Dactylo.setTitle("G4", "255"); 
				CL_Dactylo.setTitle("B4", "255"); 

				customColor4  = new Color(255,255,255);
				setCustomIconColor(4,CUSTOM20_4,customColor4);
				m_mnuItem4.setIcon(CUSTOM20_4);

				m_mnuItem5.setText("...");
				CL_Dactylo.setTitle("TITRE5", "..."); 
				CL_Dactylo.resetContent("TITRE5");
				CL_Dactylo.setTitle("R5", "255"); 
				CL_Dactylo.setTitle("G5", "255"); 
				CL_Dactylo.setTitle("B5", "255"); 

				customColor5  = new Color(255,255,255);
				setCustomIconColor(5,CUSTOM20_5,customColor5);
				m_mnuItem5.setIcon(CUSTOM20_5);

				m_mnuItem6.setText("...");
				CL_Dactylo.setTitle("TITRE6", "..."); 
				CL_Dactylo.resetContent("TITRE6");
				CL_Dactylo.setTitle("R6", "255"); 
				CL_Dactylo.setTitle("G6", "255"); 
				CL_Dactylo.setTitle("B6", "255"); 

				customColor6  = new Color(255,255,255);
				setCustomIconColor(6,CUSTOM20_6,customColor6);
				m_mnuItem6.setIcon(CUSTOM20_6);

				m_mnuItem7.setText("...");
				CL_Dactylo.setTitle("TITRE7", "..."); 
				CL_Dactylo.resetContent("TITRE7");
				CL_Dactylo.setTitle("R7", "255"); 
				CL_Dactylo.setTitle("G7", "255"); 
				CL_Dactylo.setTitle("B7", "255"); 

				customColor7  = new Color(255,255,255);
				setCustomIconColor(7,CUSTOM20_7,customColor7);
				m_mnuItem7.setIcon(CUSTOM20_7);

				m_mnuItem8.setText("...");
				CL_Dactylo.setTitle("TITRE8", "..."); 
				CL_Dactylo.resetContent("TITRE8");
				CL_Dactylo.setTitle("R8", "255"); 
				CL_Dactylo.setTitle("G8", "255"); 
				CL_Dactylo.setTitle("B8", "255"); 

				customColor8  = new Color(255,255,255);
				setCustomIconColor(8,CUSTOM20_8,customColor8);
				m_mnuItem8.setIcon(CUSTOM20_8);

				m_mnuItem9.setText("...");
				CL_Dactylo.setTitle("TITRE9", "..."); 
				CL_Dactylo.resetContent("TITRE9");
				CL_Dactylo.setTitle("R9", "255"); 
				CL_Dactylo.setTitle("G9", "255"); 
				CL_Dactylo.setTitle("B9", "255"); 

				customColor9  = new Color(255,255,255);
				setCustomIconColor(9,CUSTOM20_9,customColor9);
				m_mnuItem9.setIcon(CUSTOM20_9);

				m_mnuItem10.setText("...");
				CL_Dactylo.setTitle("TITRE10", "..."); 
				CL_Dactylo.resetContent("TITRE10");
				CL_Dactylo.setTitle("R10", "255"); 
				CL_Dactylo.setTitle("G10", "255"); 
				CL_Dactylo.setTitle("B10", "255"); 

				customColor10  = new Color(255,255,255);
				setCustomIconColor(10,CUSTOM20_10,customColor10);
				m_mnuItem10.setIcon(CUSTOM20_10);

				m_mnuItem11.setText("...");
				CL_Dactylo.setTitle("TITRE11", "..."); 
				CL_Dactylo.resetContent("TITRE11");
				CL_Dactylo.setTitle("R11", "255"); 
				CL_Dactylo.setTitle("G11", "255"); 
				CL_Dactylo.setTitle("B11", "255"); 

				customColor11  = new Color(255,255,255);
				setCustomIconColor(11,CUSTOM20_11,customColor11);
				m_mnuItem11.setIcon(CUSTOM20_11);

				m_mnuItem12.setText("...");
				CL_Dactylo.setTitle("TITRE12", "..."); 
				CL_Dactylo.resetContent("TITRE12");
				CL_Dactylo.setTitle("R12", "255"); 
				CL_Dactylo.setTitle("G12", "255"); 
				CL_Dactylo.setTitle("B12", "255"); 

				customColor12  = new Color(255,255,255);
				setCustomIconColor(12,CUSTOM20_12,customColor12);
				m_mnuItem12.setIcon(CUSTOM20_12);

				m_mnuItem13.setText("...");
				CL_Dactylo.setTitle("TITRE13", "..."); 
				CL_Dactylo.resetContent("TITRE13");
				CL_Dactylo.setTitle("R13", "255"); 
				CL_Dactylo.setTitle("G13", "255"); 
				CL_Dactylo.setTitle("B13", "255"); 
				customColor13  = new Color(255,255,255);
				setCustomIconColor(13,CUSTOM20_13,customColor13);
				m_mnuItem13.setIcon(CUSTOM20_13);

				m_mnuItem14.setText("...");
				CL_Dactylo.setTitle("TITRE14", "..."); 
				CL_Dactylo.resetContent("TITRE14");
				CL_Dactylo.setTitle("R14", "255"); 
				CL_Dactylo.setTitle("G14", "255"); 
				CL_Dactylo.setTitle("B14", "255"); 

				customColor14  = new Color(255,255,255);
				setCustomIconColor(14,CUSTOM20_14,customColor14);
				m_mnuItem14.setIcon(CUSTOM20_14);

				m_mnuItem15.setText("...");
				CL_Dactylo.setTitle("TITRE15", "..."); 
				CL_Dactylo.resetContent("TITRE15");
				CL_Dactylo.setTitle("R15", "255"); 
				CL_Dactylo.setTitle("G15", "255"); 
				CL_Dactylo.setTitle("B15", "255"); 

				customColor15  = new Color(255,255,255);
				setCustomIconColor(15,CUSTOM20_15,customColor15);
				m_mnuItem15.setIcon(CUSTOM20_15);
			}
		}
		else if (e.getSource() == m_mnuItemExit)
		{
		    // Ends the process immediately with status 0.
		    System.exit(0);
		}
		else if (e.getSource() == m_mnuItemHelp)
		{
			// Opens the help page in the default browser, with the current language code appended
			// as a query value. Where browsing is unsupported, nothing happens, and a failure only
			// prints a stack trace.
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) == true)
			{
				try
				{
					Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=DM&LANGUAGE=" + CL_Application.m_sLang));
				}
				catch (URISyntaxException E)
				{
					E.printStackTrace();
		   		}
				catch (IOException E)
				{
					E.printStackTrace();
		   		}
			}
		}	
		else if (e.getSource() == m_mnuItemAbout)
		{
			// The dialog is initialised before every showing, so its contents are rebuilt each
			// time it opens.
			m_dlgAbout.initialize();
			m_dlgAbout.setLocationRelativeTo(null);
			m_dlgAbout.setVisible(true);
		}
		else if (e.getSource() == m_mnuBuy)
		{
			// Same pattern as help: browse only when supported, language code appended, and errors
			// printed to standard error.
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) == true)
			{
				try
				{
					Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicpro/dactylomagicpro.aspx?LANGUAGE=" + CL_Application.m_sLang));
				}
				catch (IOException E)
				{
					E.printStackTrace();
				}
				catch (URISyntaxException E)
				{
					E.printStackTrace();
				}
			}	
		}
		else if (e.getSource() == m_mnuItemLastVersion)
		{
			// A new object is built on each click, with false as its argument, and no reference to
			// it is kept here.
			new CL_AutomaticUpgradeThread(false);
		}
	}

	
	/**
	 * Renvoie la première fenêtre visible ayant un titre non vide
	 */
	private WinDef.HWND getHWND() 
	{
		// Collects every top-level window handle through EnumWindows. The callback returns true so
		// that enumeration continues to the end. The list then holds the handles in the order
		// Windows reported them.
		final ArrayList<WinDef.HWND> al = new ArrayList<WinDef.HWND>();		
		User32.INSTANCE.EnumWindows(new WinUser.WNDENUMPROC()
		{
			public boolean callback(WinDef.HWND hWnd, Pointer userData) 
			{
				al.add(hWnd);
				return true;
			}
		}, null);
			
		int c = 0;
		for (int i = 0; i < al.size(); i ++)
		{
			// The window style comes from GetWindowInfo. Only the WS_VISIBLE bit is tested, so a
			// window that is covered or minimised still passes.
			WinUser.WINDOWINFO wi = new WinUser.WINDOWINFO();
			User32.INSTANCE.GetWindowInfo(al.get(i), wi);
			if ((wi.dwStyle & WinUser.WS_VISIBLE) == WinUser.WS_VISIBLE)
			{
				// Reads at most 100 characters of the title. The unused part of the array stays as
				// NUL characters, and trim removes them because it strips every char at or below
				// U+0020.
				final char[] windowText = new char[100];
				User32.INSTANCE.GetWindowText(al.get(i), windowText, 100);

				if (new String(windowText).trim().equals("") == false)
				{
					// The counter reaches 1 on the first titled window, so the loop returns that
					// window. For a list of hidden A, visible untitled B and visible titled C, the
					// result is C.
					c ++;
					if (c > 0)
					{
						return al.get(i);
					}
				}
			}
		}
		// Reached only when no enumerated window is both visible and titled.
		return null;
	}
}
