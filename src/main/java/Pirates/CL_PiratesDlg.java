/*
 * Builds a fixed-size dialog, centred on screen, that shows one bold message: text 36 from the
 * translations in the current language, with a 30-pixel empty border on every side.
 */
package Pirates;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * La fenetre montree quand une licence piratee est trouvee
 * 
 */
public class CL_PiratesDlg extends JDialog implements CL_Constants
{
	private static final long serialVersionUID = -1268390114722983461L;

	public CL_PiratesDlg()
	{
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle("DactyloMagicPro");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		// translateByID gives "" when the text is missing for the language, which leaves the label
		// empty.
		JLabel lbl = CL_AWT.createLabelB(CL_Translations.translateByID(36, CL_Application.m_sLang));
		lbl.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));
		getContentPane().add(lbl, BorderLayout.CENTER);
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}
}
