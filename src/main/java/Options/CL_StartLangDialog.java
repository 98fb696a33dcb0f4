/*
 * Shows one radio button per language code, each labelled with that language's name as
 * CL_Languages returns it. On OK it stores the selected code as the LANG parameter, sets
 * FIRSTSTART to false, hides itself and calls start on the application; closing the window exits
 * the program instead.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Choix de la langue au premier demarrage
 * 
 */
public class CL_StartLangDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = 3419526634875410922L;
	/** the codes of the languages */
	private static final String[] CODES = { "DEU", "GBR", "ESP", "FRA", "ITA", "NEE", "POL", "POR", "ARA", "CHI", "JAP", "GRE", "RUS", "SUE", "COR" };

	/**
	 * Indexed in step with CODES: button i stands for CODES[i].
	 */
	private JRadioButton[]  m_radLangs    = new JRadioButton[CODES.length];
	private JButton         m_btnOK       = null;
	private CL_Application  m_application = null;

	public CL_StartLangDialog(CL_Application _application)
	{
		super(_application);
		m_application = _application;
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle("DactyloMagicPro");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridLayout(CODES.length, 1, 3, 3));
		ButtonGroup bg = new ButtonGroup();
		for (int i = 0; i < CODES.length; i++)
		{
			// The button whose code equals the current m_sLang starts selected; the shared
			// ButtonGroup keeps at most one selected at a time.
			m_radLangs[i] = CL_AWT.createRadioB(CL_Languages.selectByCode(CODES[i]).getCountry(), CODES[i].equals(CL_Application.m_sLang));
			bg.add(m_radLangs[i]);
			pnl.add(m_radLangs[i]);
		}
		getContentPane().add(pnl, BorderLayout.CENTER);

		JPanel pnlButtons = new JPanel();
		// createButton120 registers this dialog as the listener, so the OK click reaches
		// actionPerformed.
		pnlButtons.add(m_btnOK = CL_AWT.createButton120(this, "OK"));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing ends the whole program rather than going on without a chosen language.
				System.exit(0);
			}
		});
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnOK)
		{
			for (int i = 0; i < CODES.length; i++)
			{
				// If no button is selected, for example when m_sLang matched none of the codes,
				// LANG keeps its earlier value.
				if (m_radLangs[i].isSelected())
				{
					CL_Parameters.set("LANG", CODES[i]);
				}
			}
			CL_Parameters.set("FIRSTSTART", "false");
			setVisible(false);
			m_application.start();
		}
	}
}
