package com.privotix.meditools.appl.rxappl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.comm.BBUP;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.DriveConnector;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.utilities.Util;

/**
 * J16 for the BUP. Without a licence openBUP stays off (DevicesTest), so the receiving that it
 * rests on is tested as openBUP and RXBUPModel run it: folders listed in meditools.drives stand in
 * for the BUP's flash card, laid out as DriveConnector and BBUP read it (BUP/BUP.INI, service.dat,
 * one "*.pat" folder per patient with PAT.DAT and ".res" results in the SequentialData layouts of
 * BBUP_MetaInfo, BBUP_Client and BrainV10_BrainboyVisuellDataset), and a Brainboy result becomes
 * the patient's document.
 */
public class BUPDevicesTest {

	private static PersonDescriptor patient;
	private static File good, noIni, oldFormat;

	/** Bytes laid out as SequentialData reads them: U_SHORT low byte first, strings 0-filled. */
	static class Bytes extends ByteArrayOutputStream {
		Bytes b(int... v) {
			for (int x : v)
				write(x);
			return this;
		}

		Bytes s(int... v) {
			for (int x : v)
				b(x & 0xff, x >> 8);
			return this;
		}

		Bytes str(String t, int len) {
			byte[] a = java.util.Arrays.copyOf(t.getBytes(), len);
			write(a, 0, len);
			return this;
		}
	}

	/** BUP.INI: last patient, patient count, headphone type, format version, firmware version. */
	static byte[] ini(int lastPatient, int format) {
		return new Bytes().s(lastPatient, 1).b(0, format, 39).toByteArray();
	}

	/** PAT.DAT: the patient's number, birth date and names, zeroed settings, sex, checksum, flags. */
	static byte[] patDat(int id) {
		return new Bytes().s(id).b(5, 3).s(2015).str("Bea", 21).str("Brain", 41).b(new int[97])
				.str("w", 1).b(0, 1).toByteArray();
	}

	/** A visual Brainboy result: its setup, two answers (321 ms right, 298 ms wrong), its time. */
	static byte[] result(int gameId) {
		return new Bytes().b(gameId, 1, 2, 3).str("Visuell", 17).b(255, 0).s(180, 40).b(3, 1, 200, 0, 0, 0, 1)
				.s(1000).b(20).s(500).b(0, 10).s(400, 400, 10).b(2, 0).s(8).b(0, 1).s(1000)
				.s(2).s(1, 400).b(1).s(321).b(1, 0, 0, 0).s(2, 380).b(2).s(298).b(0, 0, 0, 0)
				.b(15, 30, 9, 12, 11).s(2026).b(0, 1).toByteArray();
	}

	static File drive(String name, byte[] ini) throws Exception {
		File bup = new File(Files.createTempDirectory(name).toFile(), "BUP");
		bup.mkdirs();
		if (ini != null)
			Files.write(new File(bup, "BUP.INI").toPath(), ini);
		return bup.getParentFile();
	}

	@BeforeClass
	public static void start() throws Exception {
		TestProgram.start();
		patient = Database.createPersonDescriptor();
		patient.setLastName("Brain");
		patient.setFirstName("Bea");
		patient.setBirthdate(java.sql.Date.valueOf("2015-03-05"));
		Database.createPerson(patient);
		int id = Integer.parseInt(patient.getId());

		good = drive("bup", ini(id, 13));
		File bup = new File(good, "BUP");
		// serviced today: no service is due, so no reminder shows
		Files.write(new File(bup, "service.dat").toPath(), ("LastServiceDate " + Util.isoDateFormat.format(new java.util.Date()) + " 4711").getBytes());
		File pat = new File(bup, id + "_Brain,Bea.pat");
		pat.mkdir();
		Files.write(new File(pat, "PAT.DAT").toPath(), patDat(id));
		Files.write(new File(pat, "0001.res").toPath(), result(2));
		Files.write(new File(pat, "0002.res").toPath(), result(0));
		noIni = drive("noini", null);
		oldFormat = drive("old", ini(id, 12));
		System.setProperty("meditools.drives", good + File.pathSeparator + noIni + File.pathSeparator + oldFormat);
	}

	/** The BUP drives that openBUP finds, each with the device of its spec, opened as RXModel does. */
	static List<BBUP> devices() throws Exception {
		ConnectorList list = DriveConnector.getBUPConnectorList();
		List<BBUP> devices = new ArrayList<BBUP>();
		for (int i = 0; i < list.getSize(); i++) {
			BBUP dev = (BBUP) list.getDeviceSpec(i).getDeviceClass().newInstance();
			dev.setConnector(list.getConnector(i));
			assertTrue(dev.open());
			devices.add(dev);
		}
		return devices;
	}

	static BBUP device(File drive) throws Exception {
		for (BBUP dev : devices())
			if (new File(dev.getConnector().getName()).equals(drive))
				return dev;
		throw new AssertionError("no BUP drive " + drive);
	}

	@Test
	public void brainboyResultBecomesTheDocumentOfThePatient() throws Exception {
		BBUP dev = device(good);
		dev.checkServiceInformation();
		assertTrue(DeviceServiceManager.existsDeviceEntry("BUP", "4711"));

		BUPGameResultDatasetDescriptor res = null;
		for (BUPDatasetDescriptor d : dev.receiveDatasetList(false, null))
			if (d instanceof BUPGameResultDatasetDescriptor)
				res = (BUPGameResultDatasetDescriptor) d;
		assertEquals(patient.getId(), res.getAssoMtPerson().getId());
		assertEquals(1, res.getFlags());
		dev.receiveEntry(res);

		DocumentDescriptor doc = null;
		for (DocumentDescriptor dd : Database.getDescriptorSet().getDocumentDescriptorList(patient.getId()))
			if ("BrainV10".equals(dd.getMetaid()))
				doc = dd;
		assertEquals(Timestamp.valueOf("2026-11-12 09:30:15"), doc.getCreationdate());
		String xml = new String(Database.getDocument(doc, false).getDocumentBytes(), "UTF-8");
		assertTrue(xml, xml.contains("antwortzeit=\"321\"") && xml.contains("antwortzeit=\"298\"") && xml.contains("Visuell"));
		byte[] file = Files.readAllBytes(res.getFile().toPath());
		assertEquals("the flag byte is cleared once stored", 0, file[file.length - 1]);
	}

	@Test
	public void noBupIniWrongFormatAndUnknownGameAreRefused() throws Exception {
		for (BBUP dev : devices())
			assertFalse("a BUP folder without BUP.INI is no BUP drive", new File(dev.getConnector().getName()).equals(noIni));
		try {
			device(oldFormat).receiveDatasetList(false, null);
			fail("a BUP of format 12 was read");
		} catch (DeviceException e) {
			assertEquals(Messages.getString("BBUP.0005"), e.getMessage());
		}
		BBUP dev = device(good);
		dev.receiveDatasetList(false, null);
		assertEquals(1, dev.getCorruptedFilesList().size());
		assertEquals("0002.res", dev.getCorruptedFilesList().get(0).getName());
	}
}
