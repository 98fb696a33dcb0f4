/*
 * Checks the rules underneath the program's jobs, without any windows: the cipher round trip,
 * version comparison, refusal of licence codes and the letter conversion, read-back of the
 * parameter and model XML files, and coverage of the translation table. One install serves the
 * whole class through @BeforeClass, so all tests share its files and Preferences.
 */
package Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Application.Model.CL_Dactylo;
import Application.Model.CL_Dactylo3;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Licence.CL_Licence;

import Support.CL_TestSupport;

import Upgrade.CL_UpgradeSoftwares;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: the BASE cipher, versions, licence codes, the model files and the texts */
public class CL_RulesTest
{
	@BeforeClass
	public static void install() throws Exception
	{
		CL_TestSupport.newInstall(false);
	}

	@Test
	public void baseCipher()
	{
		String sNew = CL_Crypto.cr("20241231", 29);
		// cr and decr with the same key, 29, must give back the input, and the ciphertext must not
		// keep its plain leading "20".
		assertEquals("20241231", CL_Crypto.decr(sNew, 29));
		assertFalse(sNew.startsWith("20"));
		assertEquals("20241231", CL_Crypto.decr2("/-/),/.,", 29));
		// decr2 does not undo cr: applied to cr's output it does not give back the date.
		assertFalse(CL_Crypto.decr2(sNew, 29).startsWith("20"));
	}

	@Test
	public void versionPartsAreComparedAsNumbers() throws Exception
	{
		File f = File.createTempFile("version", ".txt");
		// Parts are compared as numbers: "2024.8.9" is not higher than "2024.8.15" although "9"
		// sorts after "15" as text, and "2024.10.1" is higher because 10 > 8.
		String[][] cases = { { "2024.10.1", "true" }, { "2024.8.15", "false" }, { "2024.8.9", "false" }, { "2025.1.1", "true" } };
		for (String[] c : cases)
		{
			Files.writeString(f.toPath(), c[0] + "\n");
			assertEquals(c[0], Boolean.parseBoolean(c[1]), CL_UpgradeSoftwares.versionIsHigher(f.getPath(), "2024.8.15"));
			// VERSIONUPGRADE keeps the version read from the file whatever the comparison gave.
			assertEquals(c[0], CL_UpgradeSoftwares.VERSIONUPGRADE);
		}
	}

	@Test
	public void licenceCodesAreRefused()
	{
		assertFalse(CL_Licence.controlLicence(null, "DMSI-1-123", "ANY"));
		assertFalse(CL_Licence.controlLicence(null, "DMSI-1-12345678-122024", "AAAA-BBBB-CCCC-DDDD"));
		// Each digit becomes the letter at that position counting A as 0, so "12-9-0" gives
		// "BC-J-A" with the dashes kept.
		assertEquals("BC-J-A", CL_ABC.convert("12-9-0"));
	}

	@Test
	public void modelFilesAreReadBack() throws Exception
	{
		// A null value reads back as "", the same as a key that was never set.
		CL_Parameters.set("SWT", null);
		CL_Parameters.set("MENUBEEP", "true");
		assertEquals("", CL_Parameters.get("SWT"));
		assertEquals("", CL_Parameters.get("ABSENT"));
		assertTrue(Files.readString(new File(CL_Path.getDefault() + "XML/PARAMETERS.XML").toPath()).contains("\"MENUBEEP\" VALUE=\"true\""));
		assertEquals("true", CL_Parameters.get("MENUBEEP"));

		CL_Dactylo.setContent("TITRE3", "{\\rtf1 three}");
		assertEquals("{\\rtf1 three}", CL_Dactylo.getContent("TITRE3"));
		CL_Dactylo.resetContent("TITRE3");
		// A reset entry reads back as empty content with the title "...".
		assertEquals("", CL_Dactylo.getContent("TITRE3"));
		assertEquals("...", CL_Dactylo.getTitle("TITRE3"));

		CL_Dactylo3.updateRecord("MENU1", "x");
		CL_Dactylo3.deleteRecordByID("MENU1");
		// Deleting by ID must remove the record from the file itself, not only from memory.
		assertFalse(Files.readString(new File(CL_Path.getDefault() + "XML/DACTYLO3.XML").toPath()).contains("MENU1"));
	}

	@Test
	public void everyTextInEveryLanguage()
	{
		for (String lang : "DEU GBR ESP FRA ITA NEE POL POR ARA CHI JAP GRE RUS SUE COR".split(" "))
		{
			for (int id = 1; id <= 46; id++)
			{
				// Each of the 15 languages must have a non-empty text for IDs 1 to 46, except IDs
				// 14, 35, 38 and 39.
				assertTrue(id + " " + lang, id == 14 || id == 35 || id == 38 || id == 39 || !CL_Translations.translateByID(id, lang).isEmpty());
			}
		}
	}
}
