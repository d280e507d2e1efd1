package com.privotix.meditools.appl.rxappl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.comm.CommPortIdentifier;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.comm.Connector;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.OSA30;
import com.privotix.meditools.comm.PortConnector;
import com.privotix.meditools.comm.SYT22;
import com.privotix.meditools.comm.SerialDevice;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.DocumentType;

/**
 * J16 and J11 for the serial devices. Without a licence the device manager stays off, so the job
 * is tested behind it as far as the program goes there; the receiving that it rests on is tested
 * as the receive models run it: the ports of the javax.comm stand-in play back the bytes that an
 * OSA 3 or an SYT 2.2 sends, laid out as OSA30Protocol/OSA30_Dataset and SYT22Protocol/
 * SYT22_Dataset read them, and the document type of the device makes the patient's document.
 */
public class DevicesTest {

	private static PersonDescriptor patient;

	/** An OSA 3 data block: one result (isi 100, time 500 ms), the flag 0x55 at 4096, its id at the end. */
	static byte[] osa(boolean flag) {
		byte[] b = new byte[8192];
		b[5] = 0x64;
		b[6] = (byte) 0xc0;
		b[7] = 0x21;
		b[8] = 0x01;
		b[9] = (byte) 0xf4;
		b[4096] = (byte) (flag ? 0x55 : 0);
		System.arraycopy("OSA30TEST".getBytes(), 0, b, 8182, 9);
		return b;
	}

	/** An SYT 2.2 data block: its setup (start 240, step 20, two clicks) and two deviations, 80 and 72. */
	static byte[] syt(int length) {
		byte[] b = new byte[length];
		byte[] head = { 3, 0, 6, 0, 0x18, 0x14, 2, 0, 0, 0, 0, 0, (byte) 0xf0, 0, 0, 0, 0, 0x50, 0, 0x48 };
		System.arraycopy(head, 0, b, 0, head.length);
		return b;
	}

	@BeforeClass
	public static void start() throws Exception {
		File dir = Files.createTempDirectory("ports").toFile();
		String[] ports = { "COM7", "COM8", "COM9", "COM10" };
		byte[][] data = { osa(true), syt(8206), osa(false), syt(8000) };
		StringBuilder setting = new StringBuilder();
		for (int i = 0; i < ports.length; i++) {
			File f = new File(dir, ports[i]);
			Files.write(f.toPath(), data[i]);
			setting.append(i > 0 ? "," : "").append(ports[i]).append('=').append(f);
		}
		System.setProperty("meditools.comm.ports", setting.toString());
		TestProgram.start();
		patient = Database.createPatient();
	}

	/** What RXOSAModel/RXSYTModel.receive do with the device on this port: its data block. */
	static byte[] receive(SerialDevice dev, Callable<byte[]> block) throws Exception {
		dev.open();
		try {
			return block.call();
		} finally {
			dev.close();
		}
	}

	static byte[] receive(OSA30 dev) throws Exception {
		return receive(dev, dev::receiveDataBlock);
	}

	static byte[] receive(SYT22 dev) throws Exception {
		return receive(dev, dev::receiveDataBlock);
	}

	static PortConnector port(String name) {
		for (Enumeration<CommPortIdentifier> e = Connector.getPortList(); e.hasMoreElements();) {
			CommPortIdentifier id = e.nextElement();
			if (id.getName().equals(name))
				return new PortConnector(id);
		}
		throw new AssertionError("no port " + name);
	}

	/** The device's document type makes the patient's document of the block, as the receive models do. */
	static String document(String metaid, byte[] block) throws Exception {
		DocumentDescriptor dd = new DocumentDescriptor();
		DocumentType t = DocumentType.getByMetaID(metaid);
		dd.setPatientid(patient.getId());
		dd.setDocumenttype(t.getName());
		dd.setMimetype(t.getMimeType());
		dd.setMetaid(t.getMetaID());
		return new String(t.createDocument(block, dd, patient).getDocumentBytes(), "UTF-8");
	}

	@Test
	public void devicesStayOffWithoutALicence() {
		for (String c : new String[] { "openDeviceManager", "openBUP", "openLT5" })
			assertFalse(c, TestProgram.isEnabled(c));
	}

	@Test
	public void osaDataBlockBecomesTheDocumentOfThePatient() throws Exception {
		String xml = document("OSA30", receive(new OSA30(port("COM7"))));
		assertTrue(xml, xml.contains("id=\"OSA30TEST\"") && xml.contains("zeit=\"500\""));
	}

	@Test
	public void sytDataBlockBecomesTheDocumentOfThePatient() throws Exception {
		String xml = document("SYT22", receive(new SYT22(port("COM8"))));
		assertTrue(xml, xml.contains("starttakt=\"240\"") && xml.contains("wert=\"80\"") && xml.contains("wert=\"72\""));
	}

	@Test
	public void missingFlagOrWrongLengthIsRefused() throws Exception {
		try {
			receive(new OSA30(port("COM9")));
			fail("an OSA block without its flag was taken");
		} catch (DeviceException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(Messages.getString("OSA30Protocol.0013")));
		}
		try {
			receive(new SYT22(port("COM10")));
			fail("an SYT block of the wrong length was taken");
		} catch (DeviceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(Messages.getString("SYT22Protocol.0005")));
		}
	}
}
