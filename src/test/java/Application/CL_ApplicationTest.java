/*
 * Runs a first start from main on a new install folder. The language dialog is answered with
 * English, the tries dialog is dismissed, and then the tray popup is inspected. Parameters are
 * checked through CL_Parameters, which parses PARAMETERS.XML again on each get, so the checks see
 * what the start wrote.
 */
package Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import Application.Model.CL_Parameters;

import Support.CL_TestSupport;

import java.awt.SystemTray;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

import org.junit.Test;

/** The first start, from main to the tray icon and its menu */
public class CL_ApplicationTest
{
	@Test
	public void firstStartReachesTheTray() throws Exception
	{
		File dir = CL_TestSupport.newInstall(true);
		// The install folder's path is the only argument main receives.
		CL_Application.main(new String[] { dir.getPath() });

		CL_TestSupport.click(CL_TestSupport.waitFor(JRadioButton.class, "English"));
		CL_TestSupport.click(CL_TestSupport.waitFor(JButton.class, "OK"));
		assertEquals("GBR", CL_Parameters.get("LANG"));
		assertEquals("false", CL_Parameters.get("FIRSTSTART"));
		// After the first start, no XMLNEW folder may remain in the install folder.
		assertFalse(new File(dir, "XMLNEW").exists());

		// The 30 equals TRIES in CL_Registry, the count that its first insertKEYS stores.
		CL_TestSupport.click(CL_TestSupport.waitFor(JButton.class, "30 tries left"));
		assertEquals(1, SystemTray.getSystemTray().getTrayIcons().length);
		// The slot items and Exit all sit in one popup, so the parent of the first slot item is
		// the tray popup.
		JPopupMenu popup = (JPopupMenu) CL_Application.m_controller.m_mnuItem1.getParent();
		int slots = 0;
		for (int i = 0; i < popup.getComponentCount(); i++)
		{
			// An empty slot shows "..." as its label.
			if (popup.getComponent(i) instanceof JMenuItem && ((JMenuItem) popup.getComponent(i)).getText().equals("..."))
			{
				slots++;
			}
		}
		assertEquals(15, slots);
		assertEquals("Exit", CL_Application.m_controller.m_mnuItemExit.getText());
	}
}
