/*
 * Writes older-version user data into a new install, runs initialize, and checks the result. The
 * old titles, colours and parameters must survive, backups must exist, the old MENU2 record must
 * become slot 2's RTF, and the stored style must be applied as the look and feel.
 */
package Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.Model.CL_Dactylo;
import Application.Model.CL_Parameters;

import Support.CL_TestSupport;

import Util.CL_Crypto;

import java.io.File;

import javax.swing.JButton;
import javax.swing.UIManager;

import org.junit.Test;

/** The user's old data merged into the new files at start, and the style applied */
public class CL_UpgradeTest
{
	@Test
	public void upgradeKeepsTheUsersData() throws Exception
	{
		File dir = CL_TestSupport.newInstall(true);
		// the user's files of the older version
		CL_Dactylo.setTitle("TITRE1", "Old");
		CL_Dactylo.setTitle("R1", "0");
		// MENU2 holds RTF inside DACTYLO.XML itself. After start, its text is expected in TITRE2's
		// RTF file and the record is expected to be empty.
		CL_Dactylo.setTitle("MENU2", "{\\rtf1 two}");
		CL_Parameters.set("LANG", "GBR");
		CL_Parameters.set("FIRSTSTART", "false");
		CL_Parameters.set("STYLE", "GTK");
		// BASE is expected to be rewritten at start to the value CL_Crypto.cr gives with key 29
		// for the string checked below.
		CL_Parameters.set("BASE", "/-/),/.,");

		// initialize is called on a new instance rather than main, so no folder argument is
		// passed.
		new CL_Application().initialize();

		// The tries button, found by the text "30 ", shows that start has finished before the
		// files are checked.
		CL_TestSupport.waitFor(JButton.class, "30 ");
		assertFalse(new File(dir, "XMLNEW").exists());
		// CL_XML.makeBak names each backup by replacing .XML with .BAK.
		assertTrue(new File(dir, "XML/DACTYLO.BAK").exists() && new File(dir, "XML/PARAMETERS.BAK").exists());
		assertEquals("Old", CL_Dactylo.getTitle("TITRE1"));
		assertEquals("0", CL_Dactylo.getTitle("R1"));
		// TITRE2 was never set by the old data, so it takes the "..." of an empty slot.
		assertEquals("...", CL_Dactylo.getTitle("TITRE2"));
		assertEquals("", CL_Dactylo.getTitle("MENU2"));
		assertEquals("{\\rtf1 two}", CL_Dactylo.getContent("TITRE2"));
		assertEquals("GBR", CL_Application.m_sLang);
		// MENUBEEP is absent from the old parameters, so after the merge it holds "false".
		assertEquals("false", CL_Parameters.get("MENUBEEP"));
		assertEquals(CL_Crypto.cr("20241231", 29), CL_Parameters.get("BASE"));
		assertEquals("GTK", UIManager.getLookAndFeel().getID());
	}
}
