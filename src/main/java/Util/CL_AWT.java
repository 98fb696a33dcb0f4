/*
 * Creates Swing menu items, labels, text fields, buttons, radio buttons and combo boxes with the
 * FONT_ARIAL_PLAIN_13 or FONT_ARIAL_BOLD_13 font and fixed preferred sizes, attaching the given
 * listener where one is passed. Derived factories call the plainer ones first, so each later
 * setting overrides the font or size set earlier.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/**
 * Fabrique des composants graphiques : la police et la taille du projet
 * 
 */
public class CL_AWT implements CL_Constants
{
	public static JMenuItem createMenuItem(ActionListener _listener, String _text)
	{
		JMenuItem mnu = new JMenuItem(_text);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		mnu.addActionListener(_listener);
		return mnu;
	}

	public static JCheckBoxMenuItem createCheckBoxMenuItem(ItemListener _listener, String _text, boolean _state)
	{
		// the state is set before the listener: building the menus must not fire it
		JCheckBoxMenuItem mnu = new JCheckBoxMenuItem(_text, _state);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		mnu.addItemListener(_listener);
		return mnu;
	}

	public static JRadioButtonMenuItem createRadioButtonMenuItem(ItemListener _listener, String _text, boolean _state)
	{
		// the state is set before the listener: building the menus must not fire it
		JRadioButtonMenuItem mnu = new JRadioButtonMenuItem(_text, _state);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		mnu.addItemListener(_listener);
		return mnu;
	}

	public static JMenu createMenu(String _text)
	{
		JMenu mnu = new JMenu(_text);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		return mnu;
	}

	public static JLabel createLabel(String _text)
	{
		JLabel lbl = new JLabel(_text);
		lbl.setFont(FONT_ARIAL_PLAIN_13);
		return lbl;
	}

	public static JLabel createLabel300(String _text)
	{
		JLabel lbl = createLabel(_text);
		lbl.setPreferredSize(new Dimension(300, 25));
		return lbl;
	}

	/**
	 * Starts from createLabel's plain font and replaces it with the bold one.
	 */
	public static JLabel createLabelB(String _text)
	{
		JLabel lbl = createLabel(_text);
		lbl.setFont(FONT_ARIAL_BOLD_13);
		return lbl;
	}

	/**
	 * Keeps the bold label's natural width, computed from its text and font, and fixes only the
	 * height at 20.
	 */
	public static JLabel createLabelB20(String _text)
	{
		JLabel lbl = createLabelB(_text);
		lbl.setPreferredSize(new Dimension(lbl.getPreferredSize().width, 20));
		return lbl;
	}

	/**
	 * Builds on createTextField500x30, so its 500 by 30 size is overwritten with 300 by 25 and the
	 * text is left-aligned.
	 */
	public static JTextField createTextField300L()
	{
		JTextField txt = createTextField500x30();
		txt.setHorizontalAlignment(JTextField.LEFT);
		txt.setPreferredSize(new Dimension(300, 25));
		return txt;
	}

	public static JTextField createTextField500x30()
	{
		JTextField txt = new JTextField();
		txt.setFont(FONT_ARIAL_PLAIN_13);
		txt.setPreferredSize(new Dimension(500, 30));
		return txt;
	}

	/**
	 * The fixed-width button factories differ only in width; each makes a button 25 pixels high
	 * through createButton.
	 */
	public static JButton createButton120(ActionListener _listener, String _text)
	{
		return createButton(_listener, _text, 120, 25);
	}

	public static JButton createButton200(ActionListener _listener, String _text)
	{
		return createButton(_listener, _text, 200, 25);
	}

	public static JButton createButton300(ActionListener _listener, String _text)
	{
		return createButton(_listener, _text, 300, 25);
	}

	/**
	 * A square button with empty text, 30 by 30.
	 */
	public static JButton createButton30x30(ActionListener _listener)
	{
		return createButton(_listener, "", 30, 30);
	}

	/**
	 * Unlike the other factories it takes no listener, and the radio text is bold.
	 */
	public static JRadioButton createRadioB(String _text, boolean _state)
	{
		JRadioButton rad = new JRadioButton(_text, _state);
		rad.setFont(FONT_ARIAL_BOLD_13);
		return rad;
	}

	/**
	 * A raw JComboBox listing the items in array order; the warnings are suppressed because no
	 * element type is given.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static JComboBox createCombo50x30(Object[] _items)
	{
		JComboBox cbo = new JComboBox(_items);
		cbo.setFont(FONT_ARIAL_PLAIN_13);
		cbo.setPreferredSize(new Dimension(50, 30));
		return cbo;
	}

	/**
	 * Shared by every button factory: plain font, the given preferred size and the listener
	 * registered, so createButton120 gives a 120 by 25 button.
	 */
	private static JButton createButton(ActionListener _listener, String _text, int _width, int _height)
	{
		JButton btn = new JButton(_text);
		btn.setFont(FONT_ARIAL_PLAIN_13);
		btn.setPreferredSize(new Dimension(_width, _height));
		btn.addActionListener(_listener);
		return btn;
	}
}
