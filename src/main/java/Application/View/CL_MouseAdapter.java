/*
 * Routes mouse events from a notification-area icon: a left-button click goes to the controller's
 * iconClick, and a press or release that the platform reports as a popup trigger shows the stored
 * popup menu at the pointer's position.
 */
package Application.View;

import Application.Controller.CL_Controller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * La souris sur l'icone de la zone de notification :
 * clic gauche, copie du presse-papier ; clic droit, le menu
 * 
 */
public class CL_MouseAdapter extends MouseAdapter
{
	private CL_Controller m_controller = null;
	private JPopupMenu    m_popup      = null;

	public CL_MouseAdapter(CL_Controller _controller, JPopupMenu _popup)
	{
		m_controller = _controller;
		m_popup      = _popup;
	}

	/**
	 * The popup trigger is checked on both press and release because platforms differ in which one
	 * sets isPopupTrigger.
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		showPopup(e);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			m_controller.iconClick();
		}
	}

	private void showPopup(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			m_popup.setLocation(e.getX(), e.getY());
			m_popup.setInvoker(m_popup);
			m_popup.setVisible(true);
		}
	}
}
