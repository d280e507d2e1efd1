package com.privotix.meditools.updates;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import com.privotix.meditools.TestProgram;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.updates.bup.BUPConvert;
import com.privotix.meditools.utilities.Language;
import com.privotix.utilities.ProgressModel;

/**
 * BUP convert: the volume settings of a patient converted from the device's raw values to the
 * indices of BUPConvert's tables, as the database update to 3.5a does for every patient; and the
 * 1.2 result and setup files of a BUP drive converted to 1.3, as BBUP does while it reads the drive.
 * Other steps of the database update: the one to 6.0.07 without a progress view, and the repair of
 * an English protocol's Part tags (to 6.0.05, and the import), whatever the platform's charset.
 * (The update of an older database runs the volume step, then stops at a later step for the
 * update files under data/LANG/updates that the program doesn't hold.)
 */
public class BUPConvertTest {

	@Test
	public void updateStepConvertsThePatientsVolumesToTableIndices() throws Exception {
		TestProgram.database();
		Database.initialize(new ProgressModel(), false);
		String patient = Database.getDescriptorSet().getPersonDescriptorList().get(0).getId();
		XMLDocument doc = Database.getVolumeDocument(patient);
		doc.setAttribute("mastervolume_bba_norm@wert", "100");
		doc.setAttribute("mastervolume_sync_test@wert", "300");
		doc.setAttribute("signalvolume_bba_norm@wert", "30");
		doc.setAttribute("signalvolume_trio_norm@wert", "x");
		Database.updateDocument(doc);

		// the update of a 3.4.3 database: its first step, the one to 3.5a, converts each patient's
		// volumes
		update(UpdateStrategies.MEDITOOLS_3_4_3);

		Database.close();
		Database.initialize(new ProgressModel(), false);
		doc = Database.getVolumeDocument(patient);
		// master (headphone type 2): 100 lies up to 101 (-4 dB), 300 above the table gives its last
		assertEquals("8", doc.getAttribute("mastervolume_bba_norm@wert"));
		assertEquals("15", doc.getAttribute("mastervolume_sync_test@wert"));
		// signal: 30 lies up to 32 (-4 dB); a value that is no number stays as it is
		assertEquals("10", doc.getAttribute("signalvolume_bba_norm@wert"));
		assertEquals("x", doc.getAttribute("signalvolume_trio_norm@wert"));
	}

	@Test
	public void updateOfA605DatabaseWithoutProgressViewGetsPast607() throws Exception {
		// as in the service mode, without a progress view: the step to 6.0.07 shows its note
		// without a parent
		TestProgram.database();
		Database.initialize(new ProgressModel(), false);
		Database.updateMetaValue("applid", UpdateStrategies.MEDITOOLS_6_0_05.getBytes());
		update(UpdateStrategies.MEDITOOLS_6_0_05);
		assertEquals(Integer.parseInt(UpdateStrategies.MEDITOOLS_6_0_07), Database.getMediToolsDatabaseVersion(Database.getConnection()));
	}

	@Test
	public void englishProtocolsPartTagsBecomeTeilTagsKeepingItsUmlauts() throws Exception {
		TestProgram.database();
		Database.initialize(new ProgressModel(), false);
		XMLDocument doc = (XMLDocument) DocumentType.getByMetaID("F066").createNewDocument(Database.createPersonDescriptor());
		String xml = new String(doc.getBytes(), StandardCharsets.UTF_8);
		doc.setBytes(xml.replace("<Body/>", "<Body><Part1>Gr\u00fc\u00dfe</Part1></Body>").getBytes(StandardCharsets.UTF_8));
		// an English protocol of 6.0.05 or earlier, as its update step and the import repair it
		Language.setLanguage(Language.EN_US);
		try {
			UpdateStrategies.repairPartTeilBug(doc.getDescriptor(), doc);
		} finally {
			Language.setLanguage(Language.DE_DE);
		}
		xml = new String(doc.getBytes(), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<Teil1>Gr\u00fc\u00dfe</Teil1>"));
	}

	@Test
	public void version12ResultsAndSetupsGetTwoZeroBytesAtOffset53() throws Exception {
		byte[] result = bytes(60);
		File res = file("1.res", result);
		assertTrue(BUPConvert.convertResult12to13(res, 12, 13));
		assertArrayEquals(inserted(result), Files.readAllBytes(res.toPath()));

		byte[] setup = bytes(55);
		File stp = file("1.stp", setup);
		assertTrue(BUPConvert.convertSetup12to13(stp, 12, 13));
		byte[] converted = Files.readAllBytes(stp.toPath());
		assertArrayEquals(inserted(setup), converted);

		// a setup of another length than 55 (here the one just converted) is refused and kept
		assertFalse(BUPConvert.convertSetup12to13(stp, 12, 13));
		assertArrayEquals(converted, Files.readAllBytes(stp.toPath()));
		// only the step from 1.2 to 1.3 is done; an empty result stays empty
		res = file("2.res", result);
		assertFalse(BUPConvert.convertResult12to13(res, 13, 14));
		assertArrayEquals(result, Files.readAllBytes(res.toPath()));
		File empty = file("3.res", new byte[0]);
		assertTrue(BUPConvert.convertResult12to13(empty, 12, 13));
		assertEquals(0, empty.length());
	}

	@Test
	public void version10DriveIsConvertedTo13PastAPatientWithoutFileKeepingLoudMasterVolumes() throws Exception {
		File drive = Files.createTempDirectory("bupdrive").toFile();
		file(drive, "BUP/BUP.INI", new byte[] { 0, 0, 0, 0, 1, 10, 0 }); // headphone type 1, version 1.0
		new File(drive, "BUP/a.pat").mkdirs(); // a patient directory without pat.dat
		byte[] patient = new byte[167];
		patient[101] = (byte) 141; // master volume 0 dB of headphone type 1
		File dat = file(drive, "BUP/b.pat/pat.dat", patient);
		assertTrue(new BUPConvert(drive, null, null).convert());
		assertEquals(13, new BUPConvert(drive, null, null).determineVersion());
		assertEquals(12, Files.readAllBytes(dat.toPath())[101]);
	}

	/**
	 * The update of a database at this version, without a progress view; its messages (an editor
	 * file missing, a note) are answered. A later step stops for want of its update files.
	 */
	private static void update(String version) throws Exception {
		Thread update = new Thread(() -> {
			try {
				UpdateStrategies.performUpdateStrategy(Integer.parseInt(version), null);
			} catch (Exception stopsAtALaterStep) {
			}
		});
		update.start();
		for (long end = System.currentTimeMillis() + 60000; update.isAlive() && System.currentTimeMillis() < end; Thread.sleep(100))
			if (TestProgram.frontDialog() != null)
				TestProgram.answer(null);
	}

	private static File file(File dir, String name, byte[] content) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content);
		return f;
	}

	/** Bytes 1, 2, 3 ...; the first, the game id, is 1 (Brainboy auditiv). */
	private static byte[] bytes(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte) (i + 1);
		return b;
	}

	private static byte[] inserted(byte[] old) {
		byte[] b = Arrays.copyOf(old, old.length + 2);
		System.arraycopy(old, 53, b, 55, old.length - 53);
		b[53] = 0;
		b[54] = 0;
		return b;
	}

	private static File file(String name, byte[] content) throws Exception {
		File dir = Files.createTempDirectory("bup").toFile();
		File f = new File(dir, name);
		Files.write(f.toPath(), content);
		return f;
	}
}
