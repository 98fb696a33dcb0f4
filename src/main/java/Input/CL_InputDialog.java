/*
 * Collects a slot number from 1 to 15, a colour and a title text, and hands them to the
 * controller's setValuesFromInput when the save button is pressed. The constructor builds every
 * widget once and leaves the dialog hidden. Callers show it, and actionPerformed hides it again
 * after a successful save or a cancel. Before saving, slots above 5 require
 * CL_RegistryUser.isLicenceOK, and an existing title in the chosen slot must be confirmed before
 * it is overwritten. The text is cut to 40 characters. The colour combo repaints itself in its
 * selected colour and draws each entry as a blank swatch through the inner renderer.
 */
package Input;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

public class CL_InputDialog extends JDialog implements
        ActionListener,
        CL_Constants
{
    private static final long serialVersionUID = -7821497888177722419L;
    private JTextField txtTitle = null;
    /**
     * Slot chooser. Its zero-based index plus one is the slot number used for the licence check,
     * the TITRE key and the controller call, so index 5 means slot 6.
     */
    private JComboBox cboTitle = null;
    /**
     * Holds Color objects rather than strings, and actionPerformed casts the selected item
     * straight to Color.
     */
    private JComboBox cboColors = null;
    private JButton m_btnSave = null;
    private JButton m_btnCancel = null;
    /**
     * Receives the saved slot, text and RGB components.
     */
    private CL_Controller m_controller = null;

    public CL_InputDialog(CL_Controller _controller)
    {

        this.setFont( FONT_ARIAL_PLAIN_13 );
        this.setTitle("DactyloMagicPro");

        this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

        this.m_controller = _controller;
        JPanel messagePane = new JPanel();

        // Fifteen entries, so the selected index runs from 0 to 14 and the slot number from 1 to
        // 15.
        String[] lstTitles = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
        messagePane.add(cboTitle = CL_AWT.createCombo50x30(lstTitles));

        Color[] lstColors = {Color.BLUE, Color.RED, Color.GREEN, Color.CYAN, Color.GRAY, Color.LIGHT_GRAY, Color.DARK_GRAY, Color.ORANGE, Color.MAGENTA, Color.PINK, Color.WHITE};
        messagePane.add(cboColors = CL_AWT.createCombo50x30(lstColors));
        // Starts in blue to match the first list entry, because the item listener below only
        // recolours the combo after a change.
        cboColors.setForeground(Color.BLUE);
        cboColors.setBackground(Color.BLUE);
        cboColors.setRenderer( new CellColorRenderer() );
        cboColors.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e){

              //si le jcombobox a changé
              if(e.getStateChange()==ItemEvent.SELECTED){
                //on change sa couleur.
                cboColors.setForeground((Color)cboColors.getSelectedItem());
                // The background is set as well as the foreground so that the closed combo shows
                // the chosen colour as a swatch.
                cboColors.setBackground((Color)cboColors.getSelectedItem());
              }
            }
          });

        messagePane.add(txtTitle = CL_AWT.createTextField500x30());

        messagePane.add(m_btnSave = CL_AWT.createButton30x30(this));
        m_btnSave.setIcon(new ImageIcon( CL_Path.getDefault() + "images/save.png"));

        messagePane.add(m_btnCancel = CL_AWT.createButton30x30(this));
        m_btnCancel.setIcon(new ImageIcon( CL_Path.getDefault() + "images/cancel.png"));

        this.getContentPane().add(messagePane);

        this.pack();
        this.setResizable(false);

        // Stays hidden until a caller shows it; the dialog is reused rather than rebuilt for each
        // entry.
        this.setVisible(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Clears the red marker left by an earlier empty save attempt, so the marker shows only
        // when the current click fails.
        this.txtTitle.setBackground(Color.WHITE);
        if(e.getSource() == m_btnSave)
        {
            // An empty title saves nothing: the field turns red and the dialog stays open.
            if(!txtTitle.getText().equals("")){
                // *********
                // CONTROLE DE LA LICENCE - control of license
                // *********
                if( ( cboTitle.getSelectedIndex() + 1) > 5 )
                if( !CL_RegistryUser.isLicenceOK )
                {
                    // Unlicensed users are limited to slots 1 to 5. For example, index 5 gives
                    // slot 6, which is above 5, so this message shows and the return keeps the
                    // dialog open without saving.
                    CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel( CL_Translations.translateByID( 18, CL_Application.m_sLang ) ), "DactyloMagicPro", CL_OptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // *********
                // CONTROLE DE REECRITURE - control to know if there is already an existing title
                // *********
                String sText = CL_Dactylo.getTitle("TITRE" + ( cboTitle.getSelectedIndex() + 1 ));
                // The code treats "..." as the value of an unused slot; any other value asks for
                // confirmation before overwriting.
                if( !sText.equals("...") )
                { int n = CL_OptionPane.showConfirmDialog(CL_Application.m_controller,
                            CL_AWT.createLabel(CL_Translations.translateByID( 2, CL_Application.m_sLang ) +
                            " [" + sText + "]"), "DactyloMagicPro", CL_OptionPane.YES_NO_OPTION);
                  // Any answer other than yes, including closing the prompt, aborts the save and
                  // leaves the dialog open.
                  if( n != CL_OptionPane.YES_OPTION )
                  return;
                }

                // on enregistre les paramètres dans l'application - save parameters in the application
                this.m_controller.setValuesFromInput((cboTitle.getSelectedIndex() + 1),
                                                                                      // on controle le nombre de carctères enregistrés
                                                                                       //control the number of letters entered
                                                                                     cut(txtTitle.getText()),
                                                                                     ((Color) cboColors.getSelectedItem()).getRed(),
                                                                                     ((Color) cboColors.getSelectedItem()).getGreen(),
                                                                                     ((Color) cboColors.getSelectedItem()).getBlue());

                // Hides the dialog only after the values have been passed on.
                this.setVisible(false);
            }else{
                this.txtTitle.setBackground(Color.RED);
            }
        }else if(e.getSource() == m_btnCancel){      this.setVisible(false);}
    }

    /**
     * A 41-character input returns its first 40 characters plus "...", which is 43 characters in
     * total. Exactly 40 characters are returned unchanged.
     */
    private String cut(String _s) {

        // on controle le nombre de caractères enregistrés - control the number of letters entered
        if (_s.length() > 40) {
            return _s.substring(0, 40) + "...";
          }

          return _s;

    }

    /**
     * Returns the same JLabel for every cell, recoloured each time, so no component is created per
     * row.
     */
    class CellColorRenderer extends JLabel implements ListCellRenderer
        {
        private static final long serialVersionUID = 1L;

        public CellColorRenderer()
          {
            // A JLabel is transparent by default, and without this call its background colour
            // would not be painted.
            setOpaque( true );
          }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
          {
            // A single space gives the label a height, while the colour itself comes from the
            // background.
            setText(" ");
            setBackground((Color) value );
            setForeground((Color) value );
            return this;
          }
      }


}
