/*
 * Runs the program's network paths against the servers it is pointed at: the SWT download at
 * start, the activation calls, the manual and automatic upgrade checks, and the online date. Each
 * test starts from a fresh install in GBR with the Metal look. Boxes are answered from
 * CL_TestSupport.m_iAnswer and recorded in MESSAGES, and an exit is caught and recorded in EXITS.
 * waitExit then checks that the flow ended with a single status 0.
 */
package Upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;
import IP.CL_IP2;

import Support.CL_TestSupport;

import Util.CL_TimeStamp;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The SWT download, the activation, the upgrade check and the time page against the vendor's servers stand-in */
public class CL_OnlineTest
{
	/**
	 * The temporary install folder from newInstall, made again before each test.
	 */
	private File m_dir = null;

	@Before
	public void install() throws Exception
	{
		m_dir = CL_TestSupport.newInstall(false);
		CL_TestSupport.MESSAGES.clear();
		// It must be cleared because waitExit compares the whole list with "[0]".
		CL_TestSupport.EXITS.clear();
		CL_Application.m_sLang = "GBR";
		CL_Application.m_sStyle = "Metal";
	}

	/**
	 * Polls for up to 20 s (200 × 100 ms) and then demands exactly one exit with status 0, so a
	 * second exit or a non-zero status fails.
	 */
	private void waitExit() throws Exception
	{
		for (int i = 0; i < 200 && CL_TestSupport.EXITS.isEmpty(); i++)
		{
			Thread.sleep(100);
		}
		assertEquals("[0]", CL_TestSupport.EXITS.toString());
	}

	@Test
	public void swtIsDownloadedWhenMissing() throws Exception
	{
		// Without swt.jar, main offers the download, and the platform choice appears.
		new File(m_dir, "swt.jar").delete();
		CL_Application.main(new String[] { m_dir.getPath() });
		CL_TestSupport.click(CL_TestSupport.waitFor(JRadioButton.class, "LINUX X86-64"));
		// An empty text matches any button, because every label starts with "", so this clicks the
		// first button found in a visible window.
		CL_TestSupport.click(CL_TestSupport.waitFor(JButton.class, ""));
		waitExit();
		// The downloaded file must have the same size as the built swt.jar.
		assertEquals(new File("target/install/swt.jar").length(), new File(m_dir, "swt.jar").length());
	}

	@Test
	public void activationServerRefuses()
	{
		CL_IP.install("DMSI-1-12345678-122024", "AAAA-BBBB-CCCC-DDDD");
		// After a refused install, the count, the maximum and the uninstall result are each
		// expected to be 9999.
		assertEquals(9999, CL_IP.getCount());
		assertEquals(9999, CL_IP.getMax());
		assertEquals(9999, CL_IP.uninstall("DMSI-1-12345678-122024", "AAAA-BBBB-CCCC-DDDD"));
		CL_IP2.verify("DMSI-1-12345678-122024", "AAAA-BBBB-CCCC-DDDD");
		assertTrue(CL_IP2.isNotOK());
	}

	@Test
	public void newerVersionIsDownloaded() throws Exception
	{
		CL_Controller ctl = new CL_Controller();
		// Registered as the application's controller before initialize runs on the event thread.
		CL_Application.m_controller = ctl;
		SwingUtilities.invokeAndWait(ctl::initialize);
		// every address the download asks for, to see that none is plain HTTP
		List<URI> asked = new CopyOnWriteArrayList<URI>();
		// The JDK asks the default ProxySelector about every URL it opens, so each address the
		// download uses ends up in asked; NO_PROXY keeps the connections direct.
		ProxySelector.setDefault(new ProxySelector()
		{
			public List<Proxy> select(URI _uri)
			{
				asked.add(_uri);
				return List.of(Proxy.NO_PROXY);
			}

			public void connectFailed(URI _uri, SocketAddress _address, IOException _e)
			{
			}
		});
		// The confirm box must be answered yes so that the download goes ahead and the program
		// exits.
		CL_TestSupport.m_iAnswer = JOptionPane.YES_OPTION;
		CL_TestSupport.click(ctl.m_mnuItemLastVersion);
		waitExit();
		assertTrue(asked.toString(), asked.stream().anyMatch(u -> u.getPath().endsWith("_install.jar")));
		assertTrue(asked.toString(), asked.stream().noneMatch(u -> u.getScheme().equals("http")));
		assertEquals(CL_Translations.translateByID(23, "GBR"), CL_TestSupport.MESSAGES.get(0));
		assertEquals(new File("target/install/dactylomagicpro.jar").length(), new File(m_dir, "Upgrade/java_dactylomagicpro_install.jar").length());
		// The version taken from the served version file is stored in the parameters.
		assertEquals("2024.10.1", CL_Parameters.get("AUTOMATICVERSION"));

		String served = "stubs/work/www/UPGRADE/dactylomagicpro.txt";
		// Serving the program's own version means nothing newer is found, so the second box must
		// be message 26 and no download or exit happens.
		Files.writeString(Paths.get(served), CL_Constants.VERSION);
		try
		{
			CL_TestSupport.click(ctl.m_mnuItemLastVersion);
			assertEquals(CL_Translations.translateByID(26, "GBR"), CL_TestSupport.waitMessage(2));
		}
		finally
		{
			// The served file is restored so that later runs see a newer version again.
			Files.copy(Paths.get("stubs/dactylomagicpro.txt"), Paths.get(served), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void automaticCheckAtStart() throws Exception
	{
		CL_Parameters.set("FIRSTSTART", "false");
		CL_Parameters.set("LANG", "GBR");
		// A date long past is expected to trigger the check at start; afterwards it is replaced by
		// today's date in yyyyMMdd form.
		CL_Parameters.set("AUTOMATICDOWNLOAD", "20000101");
		// Answering no stops at the offer, with no download and no exit.
		CL_TestSupport.m_iAnswer = JOptionPane.NO_OPTION;
		new CL_Application().initialize();
		assertEquals(CL_Translations.translateByID(23, "GBR"), CL_TestSupport.waitMessage(1));
		assertEquals(CL_Constants.DATEFORMATyyyyMMdd.format(new Date()), CL_Parameters.get("AUTOMATICDOWNLOAD"));
	}

	@Test
	public void timeOnLineIsToday()
	{
		// The online date must equal the local date in dd/MM/yyyy form.
		assertEquals(CL_Constants.DATEFORMATddMMyyyy.format(new Date()), CL_TimeStamp.getTimeOnLine());
	}
}
