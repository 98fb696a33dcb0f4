/*
 * Starts one controller for the whole class on a new install, with English and the Metal style,
 * and drives its tray items and input dialog through clicks. Before each test, slot 1 is emptied
 * (title "..." and no RTF file), the captured messages are cleared, and the answer given to option
 * dialogs is reset to yes, so the tests do not depend on their order. Messages the controller
 * shows are compared with CL_Translations texts by id.
 */
package Application.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Support.CL_TestSupport;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The tray menu of a started controller, and the input dialog's rules */
public class CL_ControllerTest
{
	/**
	 * The RTF has a nested group. It is the clipboard content for every capture.
	 */
	private static final String RTF = "{\\rtf1\\ansi Hello {\\b world}}";
	private static File m_dir = null;
	/**
	 * This controller is shared by all tests. startAgain overwrites CL_Application.m_controller,
	 * so a test that starts another controller must put this one back.
	 */
	private static CL_Controller m_ctl = null;

	@BeforeClass
	public static void startController() throws Exception
	{
		m_dir = CL_TestSupport.newInstall(false);
		// Set before the controller starts, so that its labels and messages are in English.
		CL_Application.m_sLang = "GBR";
		CL_Application.m_sStyle = "Metal";
		m_ctl = startAgain();
	}

	@Before
	public void emptySlots()
	{
		CL_TestSupport.MESSAGES.clear();
		CL_TestSupport.m_iAnswer = JOptionPane.YES_OPTION;
		// setTitle rewrites DACTYLO.XML and resetContent deletes TITRE1.RTF, so a capture from an
		// earlier test does not carry over.
		CL_Dactylo.setTitle("TITRE1", "...");
		CL_Dactylo.resetContent("TITRE1");
	}

	/** the controller as the licence dialog starts it */
	private static CL_Controller startAgain() throws Exception
	{
		CL_Controller ctl = new CL_Controller();
		CL_Application.m_controller = ctl;
		// initialize runs on the event thread, and invokeAndWait returns only once it has
		// finished.
		SwingUtilities.invokeAndWait(ctl::initialize);
		return ctl;
	}

	/** captures the RTF of the clipboard into the slot, through the input dialog */
	private void capture(int _slot, String _title) throws Exception
	{
		// Only an RTF flavour opens the input dialog. Plain text yields message 15 instead, as
		// captureWithoutRtfSaysSo shows.
		CL_TestSupport.setClipboard("text/rtf", RTF);
		CL_TestSupport.click(m_ctl.m_mnuItemCopy);
		assertTrue(m_ctl.m_dlgInput.isVisible());
		// The panel holds the slot combo, the colour combo, the title field and the confirm button
		// at indexes 0 to 3. The slot combo is zero-based, so slot n is index n-1.
		JPanel pane = (JPanel) m_ctl.m_dlgInput.getContentPane().getComponent(0);
		SwingUtilities.invokeAndWait(() ->
		{
			((JComboBox<?>) pane.getComponent(0)).setSelectedIndex(_slot - 1);
			((JComboBox<?>) pane.getComponent(1)).setSelectedItem(Color.RED);
			((JTextField) pane.getComponent(2)).setText(_title);
		});
		CL_TestSupport.click((JButton) pane.getComponent(3));
	}

	@Test
	public void captureSaveAndRestore() throws Exception
	{
		capture(1, "Hello");
		assertFalse(m_ctl.m_dlgInput.isVisible());
		assertEquals("Hello", m_ctl.m_mnuItem1.getText());
		// The colour is kept as three records, R1, G1 and B1; red gives 255, 0 and 0.
		assertEquals("255/0/0", CL_Dactylo.getTitle("R1") + "/" + CL_Dactylo.getTitle("G1") + "/" + CL_Dactylo.getTitle("B1"));
		assertEquals(RTF, CL_Dactylo.getContent("TITRE1"));

		// The clipboard is replaced with plain text, so that restoring slot 1 can be seen to put
		// the RTF back.
		CL_TestSupport.setClipboard("text/plain", "other");
		CL_TestSupport.click(m_ctl.m_mnuItem1);
		assertEquals(RTF, CL_TestSupport.getClipboard("text/rtf"));
		// Slot 2 is empty, and clicking it leaves the RTF on the clipboard.
		CL_TestSupport.click(m_ctl.m_mnuItem2);
		assertEquals(RTF, CL_TestSupport.getClipboard("text/rtf"));
	}

	@Test
	public void captureWithoutRtfSaysSo() throws Exception
	{
		CL_TestSupport.setClipboard("text/plain", "plain");
		CL_TestSupport.click(m_ctl.m_mnuItemCopy);
		assertEquals(CL_Translations.translateByID(15, "GBR"), CL_TestSupport.waitMessage(1));
		assertFalse(m_ctl.m_dlgInput.isVisible());
	}

	@Test
	public void inputDialogRules() throws Exception
	{
		capture(6, "Six");
		// In this install, capturing into slot 6 is refused with message 18, and the slot keeps
		// its empty label.
		assertEquals(CL_Translations.translateByID(18, "GBR"), CL_TestSupport.waitMessage(1));
		assertEquals("...", m_ctl.m_mnuItem6.getText());

		JTextField title = CL_TestSupport.find(m_ctl.m_dlgInput, JTextField.class, null);
		// An empty title does not save. The title field turns red.
		capture(1, "");
		assertEquals(Color.RED, title.getBackground());

		capture(1, "First");
		CL_TestSupport.m_iAnswer = JOptionPane.NO_OPTION;
		// Capturing into a filled slot asks first. Answering no keeps "First", and the second
		// message is message 2 followed by the old title in brackets.
		capture(1, "Second");
		assertEquals(CL_Translations.translateByID(2, "GBR") + " [First]", CL_TestSupport.waitMessage(2));
		assertEquals("First", CL_Dactylo.getTitle("TITRE1"));

		CL_TestSupport.m_iAnswer = JOptionPane.YES_OPTION;
		// The first 40 characters are kept and "..." is appended in the menu label.
		capture(1, "0123456789012345678901234567890123456789-too-long");
		assertEquals("0123456789012345678901234567890123456789...", m_ctl.m_mnuItem1.getText());
	}

	/** Ctrl+V after a restore and Ctrl+C before a capture reach the window in front */
	@Test
	public void pasteAndCopyAutomatically() throws Exception
	{
		capture(1, "Auto");
		File keys = new File(m_dir, "xev.txt");
		// xev logs the keyboard events of a window at a fixed place, so keystrokes sent to the
		// front window are written to the keys file. The sleep gives the window time to open.
		Process xev = new ProcessBuilder("xev", "-geometry", "300x200+50+600", "-event", "keyboard").redirectOutput(keys).start();
		Thread.sleep(1500);
		CL_TestSupport.setClipboard("text/plain", "other");
		// Paste auto is switched on just for the restore, and copy auto just for the capture.
		CL_TestSupport.click(m_ctl.m_mnuItemPasteAuto);
		CL_TestSupport.click(m_ctl.m_mnuItem1);
		CL_TestSupport.click(m_ctl.m_mnuItemPasteAuto);
		CL_TestSupport.click(m_ctl.m_mnuItemCopyAuto);
		CL_TestSupport.click(m_ctl.m_mnuItemCopy);
		CL_TestSupport.click(m_ctl.m_mnuItemCopyAuto);
		assertTrue(m_ctl.m_dlgInput.isVisible());
		SwingUtilities.invokeAndWait(() -> m_ctl.m_dlgInput.setVisible(false));
		xev.destroy();
		xev.waitFor();
		assertEquals(RTF, CL_TestSupport.getClipboard("text/rtf"));
		// The log must show Ctrl+V before Ctrl+C; keysym 0x76 is v and 0x63 is c.
		assertTrue(new String(Files.readAllBytes(keys.toPath())).matches("(?s).*KeyPress.*Control_L.*KeyPress.*keysym 0x76, v\\).*KeyPress.*Control_L.*KeyPress.*keysym 0x63, c\\).*"));
	}

	/** Help and Buy open the vendor's pages, in the program's language, in the browser */
	@Test
	public void helpAndBuyOpenTheVendorsPages() throws Exception
	{
		File opened = new File("stubs/work/opened.txt");
		// The opened pages are appended to this file, so only what comes after its earlier length
		// is read. It is polled up to 50 times at 100 ms until it has two lines.
		int before = opened.exists() ? (int) opened.length() : 0;
		CL_TestSupport.click(m_ctl.m_mnuItemHelp);
		CL_TestSupport.click(m_ctl.m_mnuBuy);
		String pages = "";
		for (int i = 0; i < 50 && pages.split("\n").length < 2; i++)
		{
			Thread.sleep(100);
			pages = opened.exists() ? new String(Files.readAllBytes(opened.toPath())).substring(before) : "";
		}
		// Both addresses carry LANGUAGE=GBR, taken from the program's language.
		assertTrue(pages, pages.contains("https://help.vendor.example/default.aspx?SOFTWARE=DM&LANGUAGE=GBR\n"));
		assertTrue(pages, pages.contains("/dactylomagicpro.aspx?LANGUAGE=GBR\n"));
	}

	@Test
	public void emptyTheClipboard() throws Exception
	{
		CL_TestSupport.setClipboard("text/plain", "full");
		CL_TestSupport.click(m_ctl.m_mnuItemEmpty);
		// An emptied clipboard holds an empty string, not nothing.
		assertEquals("", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	public void deleteAll() throws Exception
	{
		capture(1, "Kept");
		CL_TestSupport.click(m_ctl.m_mnuItemDeleteAll);
		// Delete all shows message 16. Slot 1 returns to "...", its colour part to 255, and it has
		// no RTF.
		assertEquals(CL_Translations.translateByID(16, "GBR"), CL_TestSupport.waitMessage(1));
		assertEquals("...", m_ctl.m_mnuItem1.getText());
		assertEquals("...", CL_Dactylo.getTitle("TITRE1"));
		assertEquals("255", CL_Dactylo.getTitle("G1"));
		assertEquals("", CL_Dactylo.getContent("TITRE1"));
	}

	@Test
	public void optionsLanguageAndStyleAreKept() throws Exception
	{
		CL_TestSupport.click(m_ctl.m_mnuItemBeep);
		CL_TestSupport.click(m_ctl.m_mnuItemPasteAuto);
		// Two clicks switch paste auto on and off again, so it is stored as "false", while one
		// click on Beep stores "true".
		CL_TestSupport.click(m_ctl.m_mnuItemPasteAuto);
		assertEquals("true", CL_Parameters.get("MENUBEEP"));
		assertEquals("false", CL_Parameters.get("MENUPASTEAUTO"));
		CL_TestSupport.click(m_ctl.m_mnuItemGerman);
		// Choosing German shows message 6, still in English, and saves LANG. The labels change
		// only at the next start.
		assertEquals(CL_Translations.translateByID(6, "GBR"), CL_TestSupport.waitMessage(1));
		CL_TestSupport.click(m_ctl.m_mnuItemGTK);
		assertEquals("GTK", CL_Parameters.get("STYLE"));
		// The style change adds the second message.
		assertEquals(2, CL_TestSupport.MESSAGES.size());

		CL_Application.m_sLang = CL_Parameters.get("LANG");
		// The new controller is built from the saved parameters. The language and the shared
		// controller are restored afterwards for the other tests, and the restart adds no message.
		CL_Controller next = startAgain();
		CL_Application.m_sLang = "GBR";
		assertTrue(next.m_mnuItemBeep.getState());
		assertTrue(next.m_mnuItemGerman.isSelected());
		assertEquals("Beenden", next.m_mnuItemExit.getText());
		assertEquals(2, CL_TestSupport.MESSAGES.size());
		CL_Application.m_controller = m_ctl;
	}

	@Test
	public void aboutAndExit() throws Exception
	{
		CL_TestSupport.click(m_ctl.m_mnuItemAbout);
		assertTrue(m_ctl.m_dlgAbout.isVisible());
		// Button 40 is disabled in the about dialog.
		assertFalse(CL_TestSupport.find(m_ctl.m_dlgAbout, JButton.class, CL_Translations.translateByID(40, "GBR")).isEnabled());
		CL_TestSupport.click(CL_TestSupport.find(m_ctl.m_dlgAbout, JButton.class, CL_Translations.translateByID(32, "GBR")));
		assertFalse(m_ctl.m_dlgAbout.isVisible());

		CL_TestSupport.click(m_ctl.m_mnuItemExit);
		// Exit must have recorded the exit code 0 as the last entry.
		assertEquals(Integer.valueOf(0), CL_TestSupport.EXITS.get(CL_TestSupport.EXITS.size() - 1));
	}
}
