/*
 * Builds a hidden dialog offering thirteen platform radio buttons for the swt.jar download, laid
 * out under bold platform headings, with one icon-only button below them. All radio buttons share
 * one ButtonGroup and start unselected, so at most one can be chosen. The caller must make the
 * dialog visible, since the constructor leaves it hidden. Pressing the button starts a
 * CL_HTTPSWTWithProgress download of the matching platform path from a server chosen by
 * CL_Servers.getRandomServer() into swt.jar in the default path, then hides the dialog. Closing
 * the window exits the process.
 */
package SWT;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;
import Util.CL_Servers;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *
 *Classe de choix de la plateforme SWT à télécharger
 *
 */
public class CL_SWTDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long serialVersionUID = -7679594664347986420L;

	/**
	 * The only action source; actionPerformed compares the event source against it.
	 */
	private JButton m_btnSave = null;
	/**
	 * Each radio button maps to exactly one server path in actionPerformed.
	 */
	private JRadioButton m_radAIX_GTK_PPC = null;
	private JRadioButton m_radAIX_GTK_PPC64 = null;
	private JRadioButton m_radHPUX_IA64_32 = null;
	private JRadioButton m_radLinux_GTK_PPC64 = null;
	private JRadioButton m_radLinux_GTK_X86 = null;
	private JRadioButton m_radLinux_GTK_X86_64 = null;
	private JRadioButton m_radMacintosh_CARBON = null;
	private JRadioButton m_radMacintosh_COCOA = null;
	private JRadioButton m_radMacintosh_COCOA_X86_64 = null;
	private JRadioButton m_radSolaris_GTK_SPARC = null;
	private JRadioButton m_radSolaris_X86 = null;
	private JRadioButton m_radWindows_X86 = null;
	private JRadioButton m_radWindows_X86_64 = null;

	public CL_SWTDialog() {
		super();
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle("DactyloMagicPro - SWT.JAR");
		// The icon path is built from the default directory returned by CL_Path.getDefault().
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		// Closing the window ends the whole process, not just the dialog.
		addWindowListener(new WindowHandler());
		JPanel pnl = new JPanel();
		// The 14 rows by 2 columns hold exactly the 28 components added below. Each heading is
		// paired with a blank label, and blanks pad an odd number of radio buttons so the next
		// heading starts a new row. Adding a 29th component would make GridLayout compute three
		// columns.
		pnl.setLayout(new GridLayout(14,2, 3,3));

		pnl.add(CL_AWT.createLabelB20("AIX"));
		pnl.add(new JLabel(" "));
		pnl.add(m_radAIX_GTK_PPC = CL_AWT.createRadioB("AIX GTK PPC", false));
		pnl.add(m_radAIX_GTK_PPC64 = CL_AWT.createRadioB("AIX GTK PPC64", false));

		pnl.add(CL_AWT.createLabelB20("HPUX"));
		pnl.add(new JLabel(" "));
		pnl.add(m_radHPUX_IA64_32 = CL_AWT.createRadioB("HPUX IA64-32", false));
		pnl.add(new JLabel(" "));

		pnl.add(CL_AWT.createLabelB20("LINUX"));
		pnl.add(new JLabel(" "));
		pnl.add(m_radLinux_GTK_PPC64 = CL_AWT.createRadioB("LINUX GTK PPC64", false));
		pnl.add(m_radLinux_GTK_X86 = CL_AWT.createRadioB("LINUX GTK X86", false));
		pnl.add(m_radLinux_GTK_X86_64 = CL_AWT.createRadioB("LINUX X86-64", false));
		pnl.add(new JLabel(" "));

		pnl.add(CL_AWT.createLabelB20("MACINTOSH"));
		pnl.add(new JLabel(" "));
		pnl.add(m_radMacintosh_CARBON = CL_AWT.createRadioB("MACOSX CARBON", false));
		pnl.add(m_radMacintosh_COCOA = CL_AWT.createRadioB("MACOSX COCOA", false));
		pnl.add(m_radMacintosh_COCOA_X86_64 = CL_AWT.createRadioB("MACOSX COCOA X86-64", false));
		pnl.add(new JLabel(" "));
		pnl.add(CL_AWT.createLabelB20("SOLARIS"));
		pnl.add(new JLabel(" "));
		pnl.add(m_radSolaris_GTK_SPARC = CL_AWT.createRadioB("SOLARIS GTK SPARC", false));
		pnl.add(m_radSolaris_X86 = CL_AWT.createRadioB("SOLARIS X86", false));
		pnl.add(CL_AWT.createLabelB20("WINDOWS"));
		pnl.add(new JLabel(" "));
		pnl.add(m_radWindows_X86 = CL_AWT.createRadioB("WINDOWS X86", false));
		pnl.add(m_radWindows_X86_64 = CL_AWT.createRadioB("WINDOWS X86-64", false));
		getContentPane().add(pnl, BorderLayout.CENTER);

		// Grouping makes selection exclusive, so the independent ifs in actionPerformed can fire
		// at most once per click.
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_radAIX_GTK_PPC);
		bg.add(m_radAIX_GTK_PPC64);
		bg.add(m_radHPUX_IA64_32);
		bg.add(m_radLinux_GTK_PPC64);
		bg.add(m_radLinux_GTK_X86);
		bg.add(m_radLinux_GTK_X86_64);
		bg.add(m_radMacintosh_CARBON);
		bg.add(m_radMacintosh_COCOA);
		bg.add(m_radMacintosh_COCOA_X86_64);
		bg.add(m_radSolaris_GTK_SPARC);
		bg.add(m_radSolaris_X86);
		bg.add(m_radWindows_X86);
		bg.add(m_radWindows_X86_64);

		JPanel pnlButtons = new JPanel();
		// The button has empty text and relies on its icon for its label.
		pnlButtons.add(m_btnSave = new JButton(""));
		m_btnSave.setIcon(new ImageIcon(CL_Path.getDefault()+ "images/download_swt.png"));
		m_btnSave.setPreferredSize(new Dimension(300, 120));
		m_btnSave.addActionListener(this);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		// Left hidden here; showing it is up to the code that creates it.
		setVisible(false);
	}

	/**
	 * Class WindowHandler : quitte l'application à la fermeture du dialogue
	 *
	 */
	class WindowHandler extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent e) {
			// Exits without starting any download.
			System.exit(0);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the save button registers this listener, but the source check keeps other sources
		// from triggering a download.
		if (e.getSource() == m_btnSave) {
			// With no radio button selected, none of these branches runs, so nothing happens and
			// the dialog stays open.
			if (m_radAIX_GTK_PPC.isSelected()) {
				// The downloader starts its thread in its constructor, so the unused reference is
				// enough. A server is picked on each click, and the target is always swt.jar in
				// the default directory, which is overwritten if present.
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Aix/aix-gtk-ppc/swt.jar", CL_Path.getDefault() + "swt.jar");
				// The dialog is only hidden; the process ends later from the downloader's finally
				// block.
				setVisible(false);
			}
			if (m_radAIX_GTK_PPC64.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Aix/aix-gtk-ppc64/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			}
			if (m_radHPUX_IA64_32.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Hpux/hpux-ia64-32/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 
			if (m_radLinux_GTK_PPC64.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Linux/linux-gtk-ppc64/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			}
			if (m_radLinux_GTK_X86.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Linux/linux-gtk-x86/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 
			if (m_radLinux_GTK_X86_64.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Linux/linux-gtk-x86-64/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 
			if (m_radMacintosh_CARBON.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Macintosh/macosx-carbon/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			}
			if (m_radMacintosh_COCOA.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Macintosh/macosx-cocoa/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 		
			if (m_radMacintosh_COCOA_X86_64.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Macintosh/macosx-cocoa-x86-64/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 
			if (m_radSolaris_GTK_SPARC.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Solaris/solaris-gtk-sparc/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			}
			if (m_radSolaris_X86.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Solaris/solaris-x86/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 
			if (m_radWindows_X86.isSelected()) {
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Windows/windows-x86/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 
			if (m_radWindows_X86_64.isSelected()) {
				// Same pattern as the branches above, with the Windows x86-64 path segment.
				new CL_HTTPSWTWithProgress("https://" + CL_Servers.getRandomServer() + "/SWT/Windows/windows-x86-64/swt.jar", CL_Path.getDefault() + "swt.jar");
				setVisible(false);
			} 			
		} 
	}
}
