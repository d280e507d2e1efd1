package com.privotix.meditools.appl.rxappl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.meditools.TestProgram;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.LT5.LT5_Connector;
import com.privotix.meditools.comm.LT5.LT5_ConnectorDrive;
import com.privotix.meditools.comm.LT5.LT5_Device;
import com.privotix.meditools.comm.LT5.LT5_WTTResultDataset;
import com.privotix.meditools.comm.LT5.NoHeaderException;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.LT5_ResultXMLDocumentType;

/**
 * Issue 6 for the LT5 by drive. Without a licence openLT5 stays off (DevicesTest), so the
 * receiving it rests on is tested as openLT5 and LT5_Device run it: a folder stands in for the
 * drive, laid out as DriveConnector and LT5_ConnectorDrive read it (apv/connect.log, the device's
 * apv/GID/apv.ini, its person folder p/P00001M with the WTT results in we/), the program's lookup
 * finds it, and the WTT result document type makes the patient's document of a result file, as
 * LT5_Device.receiveEntry does.
 */
public class LT5DevicesTest {

	/** A WTT result as LT5_WTTResultDataset reads it (version 0.05): a setup, two syllables, three answers. */
	static final String RESULT = "DATENVERSION=0.05\nKODIERUNG=UTF-8\n[HAUPTPARAMETER]\nWES=41984\n[UEBUNGSPARAMETER]\n"
			+ "S1=ba\nS2=da\n[UEBUNGSVERLAUF]\nStartzeit=2014/08/15 13:17:44\n1:1\n2:1\n2:2\n[ERGEBNIS]\nEndzeit=2014/08/15 13:20:00\n";

	static final String WE = "p\\P00001M\\we\\";

	private static PersonDescriptor patient;

	@BeforeClass
	public static void start() throws Exception {
		File drive = Files.createTempDirectory("lt5drive").toFile();
		File we = new File(drive, "apv/1/p/P00001M/we");
		we.mkdirs();
		Files.write(new File(drive, "apv/connect.log").toPath(), "# connections\n1=2014-08-15 13:00:00\n".getBytes());
		Files.write(new File(drive, "apv/1/apv.ini").toPath(), "GID=1\nDevType=AT2\nFW_V=5.6.0\nKODIERUNG=UTF-8\n".getBytes());
		Files.write(new File(we, "W0001.ERG").toPath(), RESULT.getBytes("UTF-8"));
		Files.write(new File(we, "W0002.ERG").toPath(), RESULT.substring(RESULT.indexOf('\n') + 1).getBytes("UTF-8"));
		System.setProperty("meditools.drives", drive.getPath());
		TestProgram.start();
		patient = Database.createPatient();
	}

	/** The device that openLT5 makes of the only LT5 drive found, opened on its connector. */
	static LT5_Connector open() throws Exception {
		ConnectorList list = LT5_ConnectorDrive.getConnectorList();
		assertEquals(1, list.getSize());
		Device dev = (Device) list.getDeviceSpec(0).getDeviceClass().getDeclaredConstructor().newInstance();
		assertTrue(dev instanceof LT5_Device);
		dev.setConnector(list.getConnector(0));
		assertTrue(dev.open());
		return (LT5_Connector) dev.getConnector();
	}

	@Test
	public void wttResultOnTheDriveBecomesTheDocumentOfThePatient() throws Exception {
		LT5_Connector lt5 = open();
		assertTrue(lt5.isAlphaTrainerII());
		assertEquals(1, lt5.getDeviceID());
		LT5_WTTResultDataset rdt = new LT5_WTTResultDataset();
		rdt.readFromBytes(lt5.receiveFileByPath(WE + "W0001.ERG"), lt5.getCoding());
		assertEquals("13", rdt.getAttribute(LT5_WTTResultDataset.TIME_HOUR));
		LT5_ResultXMLDocumentType type = (LT5_ResultXMLDocumentType) DocumentType.getByMetaID("LT5_Rslt");
		LT5_WTTResultXMLDocument doc = (LT5_WTTResultXMLDocument) type.createNewDocument(patient);
		doc.fillBody(rdt);
		Database.createDocument(doc);
		assertEquals("da", doc.getSyllableName(1));
		assertEquals(3, doc.getNbResults());
		assertEquals(1, doc.getNbCorrectSyllables());
		assertEquals(1, doc.getNbWrongSyllables());
		assertTrue(doc.isResultRepetition(2));
		assertEquals("1", doc.getAttribute("Body/Setup@WES_SP"));
		assertTrue(Database.getDescriptorSet().getDocumentDescriptorList(patient.getId()).stream().anyMatch(d -> "LT5_Rslt".equals(d.getMetaid())));
	}

	@Test
	public void resultFileWithoutItsHeaderIsRefused() throws Exception {
		LT5_Connector lt5 = open();
		try {
			new LT5_WTTResultDataset().readFromBytes(lt5.receiveFileByPath(WE + "W0002.ERG"), lt5.getCoding());
			fail("a result without its header was read");
		} catch (NoHeaderException e) {
			// LT5_Device reads the file once more, then leaves it out
		}
	}
}
