package com.privotix.meditools.comm.LT5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import com.privotix.utilities.Util;

/**
 * The test main Test_LT5_Connector on the LT5 USB stand-in (stubs/native/mtlt5cn.c), whose
 * device memory is the folder that MEDITOOLS_LT5_USB names (pom.xml: target/run/lt5usb), laid out
 * as an LT5 drive: apv/connect.log, the device's apv/1/apv.ini and its person folder p/P00002B.
 */
public class LT5ConnectorUSBTest {

	static final File usb = new File(System.getenv("MEDITOOLS_LT5_USB"));

	/** Runs the main; returns what it prints. */
	static String runMain() {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		System.setErr(new PrintStream(printed, true));
		try {
			Test_LT5_Connector.main(new String[0]);
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		System.out.print(printed);
		return printed.toString();
	}

	@After
	public void unplug() {
		Util.deleteWithSubdirectories(usb);
	}

	@Test
	public void testMainSendsAndRemovesItsFileAndMakesItsDirectory() throws Exception {
		// an AlphaTrainer II on the USB, id 1, firmware 5.6.0, with the person P00002B
		File person = new File(usb, "apv/1/p/P00002B");
		person.mkdirs();
		Files.write(new File(usb, "apv/connect.log").toPath(), "# Verbindungen\n1=2014-08-15 13:00:00\n".getBytes());
		Files.write(new File(usb, "apv/1/apv.ini").toPath(), "GID=1\nDevType=AT2\nFW_V=5.6.0\nKODIERUNG=UTF-8\n".getBytes());
		Files.write(new File(person, "P.DAT").toPath(), "PERSONENDATEN=1.0\nKODIERUNG=UTF-8\nNAME=Müller\n".getBytes("UTF-8"));
		String out = runMain();
		// logged in to the device of apv.ini, the person listed below p
		assertTrue(out, out.contains("ID:1, FW:5.6.0"));
		assertTrue(out, out.contains("CurrentDir : p\n   Dir[0] : P00002B\n"));
		// the test file was listed with its 10 bytes after the send, and is removed again
		assertTrue(out, out.contains("File[1] : jTest.txt 10byte"));
		assertFalse(new File(person, "jTest.txt").exists());
		// its directory stands in the person's folder, listed after the return to p
		assertTrue(new File(person, "testdir1").isDirectory());
		assertTrue(out, out.contains("CurrentDir : p/P00002B\n   Dir[0] : testdir1\n   File[0] : P.DAT"));
	}

	@Test
	public void withoutADeviceOpenFailsAndNothingElseRuns() {
		// no folder: no device present
		String out = runMain();
		assertTrue(out, out.contains("DeviceException: Fehler in open"));
		assertFalse(out, out.contains("CurrentDir"));
		assertFalse(usb.exists());
	}
}
