package Util;

import javax.swing.JOptionPane;

/**
 * Les boites de dialogue de l'application
 * 
 */
public class CL_OptionPane extends JOptionPane
{
	private static final long serialVersionUID = 4625019738291857391L;
}
