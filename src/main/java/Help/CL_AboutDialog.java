/*
 * Shows a non-modal about dialog with the version, the registered user, a licence text, help
 * links, Java runtime details and the working directory, plus an uninstall action. The constructor
 * only lays out the components in a single-column GridBagLayout, rows 0 to 12, with a close button
 * below. initialize() must be called afterwards to fill in the user name and to enable or disable
 * uninstall from CL_RegistryUser. actionPerformed handles both buttons: Close only hides the
 * dialog, while uninstall calls CL_IP.uninstall with the stored name and licence, may clear the
 * stored keys, and ends the process on every path.
 */
package Help;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Licence.CL_Licence;
import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_LinkLabel;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class CL_AboutDialog extends JDialog implements ActionListener, CL_Constants
{
	private static final long serialVersionUID = -7821497888177722419L;

	// Labels
	private JLabel 			m_lblUser	= null;
	
	// Buttons
	private JButton 		m_btnUninstall	= null;
	/**
	 * actionPerformed matches both buttons by identity against the event source, so these fields
	 * must hold the exact instances added to the dialog.
	 */
	private JButton 		m_btnClose		= null;
	
	public CL_AboutDialog ()
	{
		
		// Init
		setFont ( FONT_ARIAL_PLAIN_13 ) ;
		// Texts come from CL_Translations by numeric ID in the language held in
		// CL_Application.m_sLang at construction time, so a later language change is not
		// reflected.
		setTitle ( CL_Translations.translateByID ( 7, CL_Application.m_sLang ) ) ;		
		// Toolkit.getImage loads lazily and does not throw for a missing file.
		setIconImage ( Toolkit.getDefaultToolkit().getImage ( CL_Path.getDefault () + "Images/splashimage.gif" ) ) ;

		// Constraints
		GridBagConstraints	c	= null ;

		// Panel
		JPanel pnl	= new JPanel () ;		
		pnl.setLayout ( new GridBagLayout () ) ;
		
		// Version Label
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;		
		c.gridx		= 0 ;
		c.gridy		= 0 ;
		pnl.add ( CL_AWT.createLabelB ( CL_Translations.translateByID ( 29, CL_Application.m_sLang ) + " " + VERSION ), c ) ;

		// User Name
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;		
		c.gridx		= 0 ;
		c.gridy		= 1 ;
		// Until initialize() runs, this label shows only the translated prefix.
		pnl.add ( m_lblUser = CL_AWT.createLabelB ( CL_Translations.translateByID ( 31, CL_Application.m_sLang ) + " " ), c ) ;

		// Licence
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 2 ;
		JTextArea  txtArea	= new JTextArea ( CL_Translations.translateByID ( 30, CL_Application.m_sLang ) ) ;
		JScrollPane scroll	= new JScrollPane ( txtArea ) ;
		// A fixed preferred size makes long licence text scroll inside a 400 by 100 area instead
		// of stretching the dialog at pack().
		scroll.setPreferredSize( new Dimension( 400, 100 )) ;
		txtArea.setFont ( FONT_ARIAL_PLAIN_13 );
		// Word wrap style stays at its default, so lines break at any character rather than at
		// word boundaries.
		txtArea.setLineWrap  ( true ) ;
		txtArea.setEditable ( false ) ;
		pnl.add ( scroll, c ) ;
		
		// Invisible Label
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 3 ;
		pnl.add ( new JLabel ( " " ), c ) ;

		// Website
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 4 ;
		// Shows the fixed text and opens the address constant with the language code appended.
		pnl.add ( new CL_LinkLabel ( "https://www.softvendor.example/", CL_Constants.URL_EUROPESOFTWARES + CL_Application.m_sLang ), c ) ;

		// Support
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 5 ;
		pnl.add ( new CL_LinkLabel ( "e-Commerce / e-support", CL_Constants.URL_SUPPORT + CL_Application.m_sLang ), c ) ;

		// Invisible Label
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 6 ;
		pnl.add ( new JLabel ( " " ), c ) ;

		// Panel
		JPanel pnlJava	= new JPanel () ;
		pnlJava.setBorder ( BorderFactory.createMatteBorder ( 1, 5, 1, 1, Color.RED ) ) ;
		pnlJava.setLayout ( new GridBagLayout () ) ;
		// One constraints object is changed between adds; this works because GridBagLayout copies
		// the constraints on each add.
		GridBagConstraints	j	= new GridBagConstraints () ;
		
		// JAVA_HOME
		j.fill		= GridBagConstraints.NONE ;
		j.ipadx		= 10 ;
		j.ipady		= 10 ;
		j.gridx		= 0 ;
		j.gridy		= 0 ;
		pnlJava.add ( CL_AWT.createLabelB ( "JAVA HOME : " ), j ) ;
		j.gridx		= 1 ;
		j.gridy		= 0 ;
		pnlJava.add ( CL_AWT.createLabel ( System.getProperty("java.home") ), j ) ;

		// JAVA VERSION
		j.gridx		= 0 ;
		j.gridy		= 1 ;
		pnlJava.add ( CL_AWT.createLabelB ( "JAVA VERSION : " ), j ) ;
		j.gridx		= 1 ;
		j.gridy		= 1 ;
		// If a JVM does not set sun.arch.data.model, string concatenation prints "null" before "
		// Bits".
		pnlJava.add ( CL_AWT.createLabel ( System.getProperty("java.version") + " - " + System.getProperty ( "sun.arch.data.model" ) + " Bits" ), j ) ;
		
		// c still holds the row-6 settings, including HORIZONTAL fill, so the Java panel inherits
		// them; changing that block also changes how this panel stretches.
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 7 ;
		pnl.add ( pnlJava, c ) ;
		
		// Invisible Label
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 8 ;
		pnl.add ( new JLabel ( " " ), c ) ;

		// Panel
		JPanel pnlPath	= new JPanel () ;
		pnlPath.setBorder ( BorderFactory.createMatteBorder ( 1, 5, 1, 1, Color.BLUE ) ) ;
		pnlPath.setLayout ( new GridBagLayout () ) ;
		GridBagConstraints	p	= new GridBagConstraints () ;
		
		// Working directory
		p.fill		= GridBagConstraints.NONE ;
		p.ipadx		= 10 ;
		p.ipady		= 10 ;
		p.gridx		= 0 ;
		p.gridy		= 0 ;
		pnlPath.add ( CL_AWT.createLabel ( System.getProperty("user.dir") ), p ) ;

		// Reuses c from row 7, so the path panel keeps the same fill and 10-pixel padding.
		c.gridx		= 0 ;
		c.gridy		= 9 ;
		pnl.add ( pnlPath, c ) ;

		// Invisible Label
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 10 ;
		pnl.add ( new JLabel ( " " ), c ) ;

		// Uninstall Button
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 11 ;
		pnl.add ( m_btnUninstall = CL_AWT.createButton300 ( this, CL_Translations.translateByID ( 40, CL_Application.m_sLang ) ), c ) ;		
	
		// Invisible Label
		c	= new GridBagConstraints () ;
		c.fill		= GridBagConstraints.HORIZONTAL ;
		c.ipadx		= 10 ;
		c.ipady		= 10 ;
		c.gridx		= 0 ;
		c.gridy		= 12 ;
		pnl.add ( new JLabel ( " " ), c ) ;

		// Add Panel
		getContentPane().add ( pnl, BorderLayout.CENTER ) ;
		
		// Button Panel
		JPanel buttonPane	= new JPanel () ;

		// Close
		buttonPane.add ( m_btnClose = CL_AWT.createButton120 ( this, CL_Translations.translateByID ( 32, CL_Application.m_sLang ) ) ) ;

		getContentPane().add ( buttonPane, BorderLayout.SOUTH ) ;
		// The window control disposes the dialog, whereas the Close button only hides it.
		setDefaultCloseOperation ( javax.swing.WindowConstants.DISPOSE_ON_CLOSE ) ;
		// pack() must come after every add so that the size covers all rows.
		pack () ;
	}

	// Initialize
	public void initialize ()
	{
		String	sUser	= CL_RegistryUser.getName () ;
		// An empty stored name disables uninstall.
		m_btnUninstall.setEnabled ( ! sUser.equals ( "" ) ) ;
		if ( ! sUser.equals ( "" ) )
		{
			// The name must contain a hyphen, or substring throws. The label keeps the text before
			// the first hyphen and after the last one, joined by '*', so "AB-123-CD" becomes
			// "AB*CD".
			m_lblUser.setText ( CL_Translations.translateByID ( 31, CL_Application.m_sLang ) + " " + sUser.substring ( 0, sUser.indexOf ( "-" )  ) + "*" + sUser.substring ( sUser.lastIndexOf ( "-" ) + 1, sUser.length () ) ) ;
		}
	}
	
	public void actionPerformed ( ActionEvent e )
	{
		if ( e.getSource () == m_btnClose )
		{
			// Hiding keeps the instance and its components, so the caller can show it again.
			setVisible ( false ) ;
		}
		else if ( e.getSource () == m_btnUninstall )
		{
			String	sName		= CL_RegistryUser.getName () ;
			String	sLicence	= CL_RegistryUser.getLicence () ;			
			
			// Reachable only if initialize() was not called, since otherwise the button is
			// disabled for an empty name; the process exits at once.
			if ( sName.equals ( "" ) )
			{
				System.exit ( 0 ) ;
			}
			else if ( CL_Licence.controlLicence ( null, sName, sLicence ) )
			{
				// Runs only when CL_Licence.controlLicence accepts the stored pair; a rejected
				// pair goes straight to the final exit.
				int	iResult	= CL_IP.uninstall ( sName, sLicence ) ;
				// Each of the two special results shows a message and exits before resetKEYS, so
				// the stored keys remain in those cases.
				if ( iResult == 999999 )
				{
					CL_OptionPane.showMessageDialog ( CL_Application.m_controller,  CL_AWT.createLabel ( CL_Translations.translateByID ( 37, CL_Application.m_sLang )  + " [https://activation.softvendor.example/]" ), SOFTWARE, JOptionPane.INFORMATION_MESSAGE ) ;
					System.exit ( 0 ) ;
				}
				if ( iResult == 9999 )
				{
					CL_OptionPane.showMessageDialog ( CL_Application.m_controller,  CL_AWT.createLabel ( CL_Translations.translateByID ( 46, CL_Application.m_sLang ) ), SOFTWARE, JOptionPane.ERROR_MESSAGE ) ;
					System.exit ( 0 ) ;
				}

				// For any other result, the stored keys are cleared first, then two messages
				// appear, the second showing the numeric result.
				CL_RegistryUser.resetKEYS () ;
				CL_OptionPane.showMessageDialog ( CL_Application.m_controller,  CL_AWT.createLabel ( CL_Translations.translateByID ( 44, CL_Application.m_sLang ) ), SOFTWARE, JOptionPane.INFORMATION_MESSAGE ) ;
				CL_OptionPane.showMessageDialog ( CL_Application.m_controller,  CL_AWT.createLabel ( CL_Translations.translateByID ( 45, CL_Application.m_sLang ) + " " + iResult ), SOFTWARE, JOptionPane.INFORMATION_MESSAGE ) ;
			}
			// Every uninstall path ends the application, including a failed licence check.
			System.exit ( 0 ) ;
		}
	}

}
