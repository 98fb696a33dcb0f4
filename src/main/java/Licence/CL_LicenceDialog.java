/*
 * Shows the licence entry window and decides at startup whether the application runs, runs as a
 * limited trial, or stops. start() is the entry point: with no pirate flag and valid stored keys
 * it goes straight to controller.initialize(). Otherwise it shows the dialog, which offers a trial
 * button labelled with the remaining count from CL_Registry.verifyKEYS(), and a save button.
 * Saving trims both fields, validates them with CL_Licence.controlLicence, registers the
 * installation through CL_IP.install, and then compares CL_IP's count with a seat limit taken from
 * the user string or from CL_IP.getMax(). Closing the window and most failed checks end the
 * process.
 */
package Licence;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

// application's license
public class CL_LicenceDialog extends JDialog implements
        ActionListener,
        CL_Constants
{
    private static final long serialVersionUID = 8774626589910221950L;
    private JButton              m_btnDemo      = null;
    private JButton              m_btnSave      = null;
    private JTextField           m_TxtUser      = null;
    private JTextField           m_TxtCode      = null;
    private CL_Controller        m_controller   = null;
    /**
     * Self-reference passed to controlLicence, which hides this dialog on its blocking path.
     */
    private CL_LicenceDialog     m_licenceDlg   = null;

    public CL_LicenceDialog(CL_Controller _controller) {

            this.setFont( FONT_ARIAL_PLAIN_13 );

            // texts translated for the dialogs boxes
            this.setTitle( CL_Translations.translateByID( 8, CL_Application.m_sLang ));

            this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/dactylomagicpro.gif"));

            // Must run before the trial button is built, since that button's label reads
            // CL_Registry.verifyKEYS().
            CL_Registry.insertKEYS();

            this.m_controller = _controller;

            this.m_licenceDlg = this;

            // the user info
            JPanel licencePane = new JPanel();

            // Two rows of label and field pairs: user string first, code second.
            licencePane.setLayout(new GridLayout(2, 2, 3, 3));

            licencePane.add(CL_AWT.createLabel300  ( CL_Translations.translateByID( 9, CL_Application.m_sLang )) );
            licencePane.add(m_TxtUser = CL_AWT.createTextField300L() );

            licencePane.add(CL_AWT.createLabel300  ( CL_Translations.translateByID( 10, CL_Application.m_sLang ) ) );
            licencePane.add(m_TxtCode = CL_AWT.createTextField300L() );

            getContentPane().add(licencePane,
                                 BorderLayout.CENTER);

            // buttons information
            JPanel pnlS = new JPanel();
            // The count in this label is read once, at construction, and is not refreshed
            // afterwards.
            pnlS.add(m_btnDemo = CL_AWT.createButton200(this, CL_Registry.verifyKEYS() + " " + CL_Translations.translateByID( 11, CL_Application.m_sLang )));
            pnlS.add(m_btnSave = CL_AWT.createButton200(this, CL_Translations.translateByID( 12, CL_Application.m_sLang ) ) );
            getContentPane().add(pnlS, BorderLayout.SOUTH);

            // Closing the licence window ends the whole application, not just the dialog.
            addWindowListener(new WindowHandler());

            this.pack();
            this.setResizable( false );
            // we center the window on the screen
            this.setLocationRelativeTo(null);

            // Stays hidden until start() decides whether it is needed.
            this.setVisible( false );
        }

        class WindowHandler extends WindowAdapter {
            @Override
			public void windowClosing(WindowEvent e) {
                System.exit( 0 );
            }
        }

        /**
         * Must be called after construction and decides the startup path.
         */
        public void start()
        {
            // checking that no pirate is detected
           if( !CL_Registry.isPirate() ){
               // if the license is correct
               if( CL_RegistryUser.verifyKEYS() ) {
                   // Valid stored keys skip the dialog entirely.
                   this.m_controller.initialize();
                 } else {

                   // demonstration version: every tenth remaining try, the vendor's pages
                   // are opened to order or to request support
                   if(CL_Registry.verifyKEYS() >= 0 && CL_Registry.verifyKEYS() < 31) {

                       // Only the counts 0, 10, 20 and 30 inside the 0 to 30 range open the vendor
                       // pages. For example, 20 opens them and 25 does not.
                       if(CL_Registry.verifyKEYS() % 10 == 0)  {
                         // Without browser support, or if a page fails to open, the pages are
                         // skipped silently.
                         if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                        {
                            try{
                                Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang) );
                                Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicpro/dactylomagicpro.aspx?LANGUAGE=" + CL_Application.m_sLang) );
                                Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE=" + CL_Application.m_sLang) );
                                Desktop.getDesktop().browse(new URI("https://e-commerce-support.vendor.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang));
                                Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=DM&LANGUAGE=" + CL_Application.m_sLang)) ;
                            }catch (IOException | URISyntaxException e) {}
                        }
                    }
                  }

                   // In the trial branch the dialog is shown whatever the count is.
                   this.setVisible( true );
                }
           } else {
               // if pirate detected, open the browser
               if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                {
                    try{
                        Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang) );
                        Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicpro/dactylomagicpro.aspx?LANGUAGE=" + CL_Application.m_sLang) );
                        Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE=" + CL_Application.m_sLang) );
                        Desktop.getDesktop().browse(new URI("https://e-commerce-support.vendor.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang));
                        Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=DM&LANGUAGE=" + CL_Application.m_sLang));
                    }catch (IOException | URISyntaxException e) {}
                }
                // Even when a pirate flag is set, the dialog still opens after the message, so a
                // valid code can be entered.
                CL_OptionPane.showMessageDialog( CL_Application.m_controller, CL_AWT.createLabel( CL_Translations.translateByID( 36, CL_Application.m_sLang ) ), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE );
                this.setVisible( true );
           }
        }

        public void actionPerformed(ActionEvent e) {

            if(e.getSource() == m_btnDemo) {

                // Hidden before either exiting or initialising.
                this.setVisible( false );

                // if the license was not validated, the test version will end
                if( CL_Registry.verifyKEYS() == 0 ) {
                    // With no tries left the trial ends here; otherwise the application starts in
                    // trial mode below.
                    CL_OptionPane.showMessageDialog( CL_Application.m_controller, CL_AWT.createLabel( CL_Translations.translateByID( 13, CL_Application.m_sLang)), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE );
                    System.exit(0);
                }

                this.m_controller.initialize();

            } else if(e.getSource() == m_btnSave) {
                // The trimmed text is written back, so every later read of the fields sees the
                // trimmed values.
                this.m_TxtUser.setText( this.m_TxtUser.getText().trim() );
                this.m_TxtCode.setText( this.m_TxtCode.getText().trim() );
                if(this.m_TxtUser.getText().equals("")
                     || this.m_TxtCode.getText().equals("")) {
                    // Empty fields do nothing and show no message.
                    return;
                }

                // controlLicence may exit the process itself on its blocking path.
                if (CL_Licence.controlLicence( this.m_licenceDlg,
                                               m_TxtUser.getText(),
                                               m_TxtCode.getText()) ) {

                    // installation, number order
                    CL_IP.install( this.m_TxtUser.getText(),
                                   this.m_TxtCode.getText()
                                  );

                    // a count of 999999 means the activation must be done through the activation site
                    if( CL_IP.getCount() == 999999 )  {

                      // A count of 999999 means activation has to be done through the activation
                      // site; the user is told so and the process ends.
                      CL_OptionPane.showMessageDialog( CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID( 37, CL_Application.m_sLang ) +  " [https://activation.vendor.example/]"), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE );
                      System.exit(0);
                    } else if(CL_IP.getCount() == 9999) {

                        // A count of 9999 means an error: message 46 is shown and the process
                        // exits.
                        CL_OptionPane.showMessageDialog( CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID( 46, CL_Application.m_sLang ) ), "DactyloMagicPro", CL_OptionPane.ERROR_MESSAGE );
                        System.exit(0);
                    }

                    // management of the software in a computer network
                    if(!this.m_TxtUser.getText().substring(2,4).equals("SI")
                       && !this.m_TxtUser.getText().substring(2,4).equals("EN")){
                       // The seat limit is the text between index 2 and the first '-' of the user
                       // string. For example, "DM25-..." gives 25, so counts 1 to 25 pass and a
                       // count of 0 fails. User strings with "SI" or "EN" at positions 2 and 3 use
                       // CL_IP.getMax() instead.
                       if(CL_IP.getCount() > 0 && CL_IP.getCount() <= Integer.parseInt(m_TxtUser.getText().substring(2, this.m_TxtUser.getText().indexOf("-")))) {

                           // Stores the accepted user and code pair, then clears the blocked
                           // state.
                           CL_RegistryUser.insertKEYS( m_TxtUser.getText(),
                                                       m_TxtCode.getText()
                                                      );

                           // remise à zero des TRYS et BLOCKED PIRATE
                           CL_Registry.unblockPirate();

                           CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 27, CL_Application.m_sLang)), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);

                           // Shows the seats left as the limit minus the count. For example, a
                           // limit of 25 with a count of 3 shows 22.
                           CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 41, CL_Application.m_sLang) + " " + (Integer.parseInt(m_TxtUser.getText().substring(2, this.m_TxtUser.getText().indexOf("-")))-CL_IP.getCount())), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);
                           CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 43, CL_Application.m_sLang) ), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);
                           // Hidden before the controller starts the main application.
                           this.setVisible( false );

                           this.m_controller.initialize();
                       }else{
                           // A count out of range, including 0, shows message 42 and exits.
                           CL_OptionPane.showMessageDialog( (JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 42, CL_Application.m_sLang )), "DactyloMagicPro", CL_OptionPane.ERROR_MESSAGE);
                           System.exit(0);
                       }
                    }else{
                          // The 9999 sentinel is tested before the count comparison.
                          if(CL_IP.getMax() == 9999)
                          {
                              CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 46, CL_Application.m_sLang)), "DactyloMagicPro", CL_OptionPane.ERROR_MESSAGE);
                              System.exit(0);
                          }

                          // The maximum is inclusive and there is no lower bound here: 3/3 passes,
                          // 4/3 fails.
                          if(CL_IP.getCount() <= CL_IP.getMax())
                          {
                              CL_RegistryUser.insertKEYS( m_TxtUser.getText(),
                                      m_TxtCode.getText()
                                      );

                              // remise a zero des TRYS and BLOCKED PIRATES
                              CL_Registry.unblockPirate();

                              CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 27, CL_Application.m_sLang)), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);
                              // Reports the seats used as count/max.
                              CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 45, CL_Application.m_sLang) + " " + CL_IP.getCount() + "/" + CL_IP.getMax()), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);
                              this.setVisible( false );

                              this.m_controller.initialize();
                          }else{
                              // Shows the failing comparison as [count > max] before exiting.
                              CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 42, CL_Application.m_sLang) + " [" + CL_IP.getCount() + " > " + CL_IP.getMax() + "]"), "DactyloMagicPro", CL_OptionPane.ERROR_MESSAGE);
                              System.exit(0);
                          }
                    }
                } else {
                    // A wrong code only shows message 28; the dialog stays open for another try.
                    CL_OptionPane.showMessageDialog((JFrame)null, (Object)CL_AWT.createLabel(CL_Translations.translateByID( 28, CL_Application.m_sLang)), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
