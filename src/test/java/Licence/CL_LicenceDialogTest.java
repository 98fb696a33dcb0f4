/*
 * Drives the licence dialog as a user would: the trial count shown on its demo button, the
 * refusals of the register button, and the box shown once the registry is flagged. Each test gets
 * a fresh install with empty Preferences. Boxes are answered and recorded in
 * CL_TestSupport.MESSAGES, and System.exit is caught into EXITS, so a refusal or an exit can be
 * asserted without ending the run.
 */
package Licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Support.CL_TestSupport;

import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** The trial, the registration's refusals and the pirate flag */
public class CL_LicenceDialogTest
{
	@Before
	public void install() throws Exception
	{
		// The false argument moves the XMLNEW files into XML, so the program does not take this
		// for a first start. Preferences are also emptied here, which is why every test's trial
		// begins again at 30.
		CL_TestSupport.newInstall(false);
		// MESSAGES is static and shared by all tests; it must be cleared so that waitMessage(1)
		// means the first box of this test.
		CL_TestSupport.MESSAGES.clear();
		// Every expected text below is looked up in GBR, so the dialog must use the same language.
		CL_Application.m_sLang = "GBR";
	}

	private CL_LicenceDialog start()
	{
		// Building the dialog alone counts a start: the trial test never calls start() on it, yet
		// the count falls by one per construction.
		return new CL_LicenceDialog(new CL_Controller());
	}

	@Test
	public void trialUsesOneTryPerStartDownToZero() throws Exception
	{
		// The leading space keeps a prefix such as "30" from matching a label like "300 ...",
		// because find compares with startsWith.
		String demo = " " + CL_Translations.translateByID(11, "GBR");
		assertNotNull(CL_TestSupport.find(start(), JButton.class, "30" + demo));
		assertNotNull(CL_TestSupport.find(start(), JButton.class, "29" + demo));
		// Writing the stored count straight to 1 skips the starts in between: the next start uses
		// the last try and the one after must show 0.
		Preferences.userRoot().node("DactyloMagicPro").putInt("DMKEY", 1);
		start();
		CL_LicenceDialog last = start();
		JButton btnDemo = CL_TestSupport.find(last, JButton.class, "0" + demo);
		CL_TestSupport.click(btnDemo);
		assertEquals(CL_Translations.translateByID(13, "GBR"), CL_TestSupport.waitMessage(1));
		// The demo click at zero ends the program; the caught exit is recorded, and the last
		// status must be 0.
		assertEquals(Integer.valueOf(0), CL_TestSupport.EXITS.get(CL_TestSupport.EXITS.size() - 1));
	}

	@Test
	public void registerRefusesEmptyAndWrongPairs() throws Exception
	{
		CL_LicenceDialog dlg = start();
		JButton register = CL_TestSupport.find(dlg, JButton.class, CL_Translations.translateByID(12, "GBR"));
		// With a null text, find returns the first JTextField in depth-first order, taken to be
		// the user field.
		JTextField user = CL_TestSupport.find(dlg, JTextField.class, null);
		// The code field is reached as the fourth child of the user field's parent, so this
		// depends on that panel's layout order.
		JTextField code = (JTextField) user.getParent().getComponent(3);
		user.setText("DMSI-1-12345678-122024");
		CL_TestSupport.click(register);
		Thread.sleep(500);
		// With the code still empty, the click must be refused without any box; the 500 ms wait
		// gives a late box time to appear.
		assertTrue(CL_TestSupport.MESSAGES.isEmpty());
		code.setText("AAAA-BBBB-CCCC-DDDD");
		CL_TestSupport.click(register);
		assertEquals(CL_Translations.translateByID(28, "GBR"), CL_TestSupport.waitMessage(1));
		// After both refusals no user name may be stored.
		assertEquals("", CL_RegistryUser.getName());
	}

	@Test
	public void pirateFlagIsShown() throws Exception
	{
		CL_Registry.blockPirate();
		CL_LicenceDialog dlg = start();
		dlg.start();
		assertEquals(CL_Translations.translateByID(36, "GBR"), CL_TestSupport.waitMessage(1));
		// After the box, the dialog must stay on screen rather than close.
		assertTrue(dlg.isVisible());
	}
}
