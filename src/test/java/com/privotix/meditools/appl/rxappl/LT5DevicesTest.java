package com.privotix.meditools.appl.rxappl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;

/**
 * openLT5, begun just behind the licence check (TestProgram.command): a folder listed in
 * meditools.drives stands in for the LT5's drive, laid out as DriveConnector and
 * LT5_ConnectorDrive read it (apv/connect.log, the device's apv/GID/apv.ini, its client folder
 * p/P00001M with P.DAT, P.PRM and the WTT results in we/); the LT5 screen lists what the device
 * holds, the user links the client to a patient and receives the result into the patient's
 * documents, and the device's client is written back with the patient's number.
 */
public class LT5DevicesTest {

	/** A WTT result as LT5_WTTResultDataset reads it (version 0.05): a setup, two syllables, three answers. */
	static final String RESULT = "DATENVERSION=0.05\nKODIERUNG=UTF-8\n[HAUPTPARAMETER]\nWES=41984\n[UEBUNGSPARAMETER]\n"
			+ "S1=ba\nS2=da\n[UEBUNGSVERLAUF]\nStartzeit=2014/08/15 13:17:44\n1:1\n2:1\n2:2\n[ERGEBNIS]\nEndzeit=2014/08/15 13:20:00\n";

	/** The client's P.DAT as LT5_PersonData reads it (version 0.04), not yet linked to a patient. */
	static final String CLIENT = "DATENVERSION=0.04\nKODIERUNG=UTF-8\nid=1\nname=Muster\nvname=Max\ng_jahr=2008\ng_mon=4\ng_tag=2\ngeschlecht=m\n";

	private static MediTools mt;
	private static PersonDescriptor patient;
	private static File drive, unknownType;

	/** An LT5 drive folder: the connection log and the device folder apv/1 with this apv.ini. */
	static File drive(String name, String ini) throws Exception {
		File d = Files.createTempDirectory(name).toFile();
		new File(d, "apv/1").mkdirs();
		Files.write(new File(d, "apv/connect.log").toPath(), "# connections\n1=2014-08-15 13:00:00\n".getBytes());
		Files.write(new File(d, "apv/1/apv.ini").toPath(), ini.getBytes());
		return d;
	}

	@BeforeClass
	public static void start() throws Exception {
		drive = drive("lt5drive", "GID=1\nDevType=AT2\nFW_V=5.6.0\nKODIERUNG=UTF-8\n");
		File client = new File(drive, "apv/1/p/P00001M");
		new File(client, "we").mkdirs();
		Files.write(new File(client, "P.DAT").toPath(), CLIENT.getBytes("UTF-8"));
		Files.write(new File(client, "P.PRM").toPath(), "DATENVERSION=0.03\nHSR1=0\nHSL1=0\nLID=\n".getBytes("UTF-8"));
		Files.write(new File(client, "we/W0001.ERG").toPath(), RESULT.getBytes("UTF-8"));
		// a result file that lost its header
		Files.write(new File(client, "we/W0002.ERG").toPath(), RESULT.substring(RESULT.indexOf('\n') + 1).getBytes("UTF-8"));
		unknownType = drive("lt5unknown", "GID=1\nDevType=XX9\n");
		mt = TestProgram.start();
		patient = Database.createPersonDescriptor();
		patient.setLastName("Lausch");
		patient.setFirstName("Lotte");
		patient.setBirthdate(java.sql.Date.valueOf("2008-04-02"));
		patient.setSex(PersonDescriptor.FEMALE);
		Database.createPerson(patient);
	}

	static <T> T waitFor(Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		T t;
		while ((t = c.call()) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return t;
	}

	static RX_LT5_Model screen() {
		for (ApplicationModel a : mt.getApplications())
			if (a instanceof RX_LT5_Model)
				return (RX_LT5_Model) a;
		return null;
	}

	/** The menu's openLT5 with this drive folder, once a screen closed before has let go of its device. */
	static void openLT5(File drive) throws Exception {
		waitFor(() -> RX_LT5_Model.isLocked() ? null : true);
		System.setProperty("meditools.drives", drive.getPath());
		TestProgram.command("openLT5");
	}

	/** The LT5 screen once it has read the device, shows this many rows and is unlocked. */
	static RX_LT5_Model screen(int rows) throws Exception {
		RX_LT5_Model m = waitFor(LT5DevicesTest::screen);
		JTable table = ((RX_LT5_View) m.getView()).getTable();
		waitFor(() -> table.isEnabled() && table.getParent() != null && table.getRowCount() == rows ? true : null);
		return m;
	}

	/** Presses the screen's button with this action command. */
	static void press(RX_LT5_Model m, String command) throws Exception {
		for (AbstractButton b : TestProgram.find(m.getView(), AbstractButton.class))
			if (command.equals(b.getActionCommand())) {
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		throw new AssertionError("no button " + command);
	}

	static int row(JTable table, String text) {
		for (int i = 0; i < table.getRowCount(); i++)
			if (String.valueOf(table.getValueAt(i, 1)).contains(text))
				return i;
		return -1;
	}

	/** The content of this file on the drive once it holds this text (the receive thread writes it). */
	static String file(String path, String text) throws Exception {
		File f = new File(drive, path);
		waitFor(() -> new String(Files.readAllBytes(f.toPath()), "UTF-8").contains(text) ? true : null);
		String content = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		assertTrue(content, content.contains(text));
		return content;
	}

	static DocumentDescriptor result() {
		for (DocumentDescriptor dd : Database.getDescriptorSet().getDocumentDescriptorList(patient.getId()))
			if ("LT5_Rslt".equals(dd.getMetaid()))
				return dd;
		return null;
	}

	@Test
	public void wttResultReceivedThroughTheScreenBecomesTheDocumentOfThePatient() throws Exception {
		openLT5(drive);
		// the new client, its one readable result (the one without its header is left out) and its setup
		RX_LT5_Model m = screen(3);
		RX_LT5_View v = (RX_LT5_View) m.getView();
		JTable table = v.getTable();
		assertEquals(3, table.getRowCount());
		assertEquals(0, row(table, "Muster, Max"));
		int res = row(table, "15.08.2014");
		assertTrue(res > 0);
		// a second openLT5 while the screen is open opens no other
		TestProgram.command("openLT5");
		Thread.sleep(1000);
		assertEquals(1, mt.getApplications().stream().filter(a -> a instanceof RX_LT5_Model).count());

		// the user selects the client and the patient, links them, ticks the result and receives
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			v.getPatientList().setSelectedValue(Database.getDescriptorSet().getPersonDescriptor(patient.getId()), false);
		});
		press(m, "assign");
		waitFor(() -> table.getValueAt(0, 0) instanceof PersonDescriptor ? true : null);
		SwingUtilities.invokeAndWait(() -> table.setValueAt(Boolean.TRUE, res, 4));
		press(m, "receive");

		DocumentDescriptor dd = waitFor(LT5DevicesTest::result);
		LT5_WTTResultXMLDocument doc = (LT5_WTTResultXMLDocument) Database.getDocument(dd, false);
		assertEquals("da", doc.getSyllableName(1));
		assertEquals(3, doc.getNbResults());
		assertEquals(1, doc.getNbCorrectSyllables());
		assertEquals(1, doc.getNbWrongSyllables());
		assertTrue(doc.isResultRepetition(2));
		assertEquals("1", doc.getAttribute("Body/Setup@WES_SP"));
		// the client on the device now carries the patient's number and name, and the drive's file
		// control names the file by its path below the drive
		String written = file("apv/1/p/P00001M/P.DAT", "mt_id=" + patient.getId() + "\n");
		assertTrue(written, written.contains("name=Lausch\n") && written.contains("vname=Lotte\n"));
		file("apv/1/filecntrl.txt", " write=/apv/1/p/P00001M/P.DAT;/p/P00001M/P.DAT;");

		// read again, the screen lists the client and its setup, no longer the received result;
		// it is left with its cancel button
		screen(2);
		assertEquals(-1, row(table, "15.08.2014"));
		press(m, "cancel");
		assertEquals(Boolean.TRUE, waitFor(() -> screen() == null ? true : null));
	}

	@Test
	public void clientWithoutBirthdateHasNoAge() throws Exception {
		File d = drive("lt5nobirth", "GID=1\nDevType=AT2\nFW_V=5.6.0\nKODIERUNG=UTF-8\n");
		File client = new File(d, "apv/1/p/P00001M");
		client.mkdirs();
		Files.write(new File(client, "P.DAT").toPath(), CLIENT.replaceAll("g_(jahr|mon|tag)=\\d+", "g_$1=").getBytes("UTF-8"));
		Files.write(new File(client, "P.PRM").toPath(), "DATENVERSION=0.03\nHSR1=0\nHSL1=0\nLID=\n".getBytes("UTF-8"));
		openLT5(d);
		RX_LT5_Model m = screen(2);
		assertEquals("", m.getTableModel().getDescriptors().get(0).getAge());
		press(m, "cancel");
		assertEquals(Boolean.TRUE, waitFor(() -> screen() == null ? true : null));
	}

	@Test
	public void driveOfAnUnknownDeviceTypeIsRefusedAndTheScreenCloses() throws Exception {
		openLT5(unknownType);
		// the device does not open: the program's warning names the device's apv.ini
		JDialog d = TestProgram.answer(null);
		assertTrue(TestProgram.message(d), TestProgram.message(d).contains("apv.ini"));
		assertEquals(Boolean.TRUE, waitFor(() -> screen() == null ? true : null));
		assertFalse(MediTools._isLt5ConnectionInUse);
	}
}
