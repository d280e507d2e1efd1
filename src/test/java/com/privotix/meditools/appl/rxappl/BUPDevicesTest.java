package com.privotix.meditools.appl.rxappl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.comm.BBUP;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.DriveConnector;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.updates.bup.BupUpdateFrame;
import com.privotix.utilities.Util;

/**
 * openBUP and the BUP update frame, begun just behind the licence check (the command sent
 * to the program). A folder named in meditools.drives stands in for the BUP's flash card, laid out
 * as DriveConnector and BBUP read it (BUP/BUP.INI, service.dat, one "*.pat" folder per patient
 * with PAT.DAT and ".res" results in the SequentialData layouts of BBUP_MetaInfo, BBUP_Client and
 * BrainV10_BrainboyVisuellDataset): the BUP screen receives a Brainboy result into a new patient,
 * deletes a patient from the card and offers an unreadable result for deletion; a card of the
 * older format 1.2 is converted by the update frame, and one with older firmware gets the firmware
 * file of the update (data/LANG/updates/BUP) until the card carries it.
 */
public class BUPDevicesTest {

	private static MediTools mt;
	private static PersonDescriptor patient;

	/** Bytes laid out as SequentialData reads them: U_SHORT low byte first, strings 0-filled. */
	public static class Bytes extends ByteArrayOutputStream {
		public Bytes b(int... v) {
			for (int x : v)
				write(x);
			return this;
		}

		public Bytes s(int... v) {
			for (int x : v)
				b(x & 0xff, x >> 8);
			return this;
		}

		public Bytes str(String t, int len) {
			byte[] a = Arrays.copyOf(t.getBytes(), len);
			write(a, 0, len);
			return this;
		}
	}

	/** BUP.INI: last patient, patient count, headphone type, format version, firmware version. */
	static byte[] ini(int lastPatient, int count, int format, int firmware) {
		return new Bytes().s(lastPatient, count).b(0, format, firmware).toByteArray();
	}

	/** PAT.DAT: the patient's number, birth date and names, zeroed settings, sex, checksum, flags. */
	static byte[] patDat(int id, String first, String last) {
		return new Bytes().s(id).b(5, 3).s(2015).str(first, 21).str(last, 41).b(new int[97])
				.str("w", 1).b(0, 1).toByteArray();
	}

	/** A visual Brainboy result: its setup, two answers (321 ms right, 298 ms wrong), its time. */
	static byte[] result(int gameId) {
		return new Bytes().b(gameId, 1, 2, 3).str("Visuell", 17).b(255, 0).s(180, 40).b(3, 1, 200, 0, 0, 0, 1)
				.s(1000).b(20).s(500).b(0, 10).s(400, 400, 10).b(2, 0).s(8).b(0, 1).s(1000)
				.s(2).s(1, 400).b(1).s(321).b(1, 0, 0, 0).s(2, 380).b(2).s(298).b(0, 0, 0, 0)
				.b(15, 30, 9, 12, 11).s(2026).b(0, 1).toByteArray();
	}

	/** A drive folder with BUP/BUP.INI, serviced today (no reminder shows). */
	static File drive(byte[] ini) throws Exception {
		File bup = new File(Files.createTempDirectory("bup").toFile(), "BUP");
		bup.mkdirs();
		if (ini != null) {
			Files.write(new File(bup, "BUP.INI").toPath(), ini);
			Files.write(new File(bup, "service.dat").toPath(), ("LastServiceDate " + Util.isoDateFormat.format(new java.util.Date()) + " 4711").getBytes());
		}
		return bup.getParentFile();
	}

	/** The patient folder NAME.pat on the drive, with its PAT.DAT and these result files. */
	static File patientFolder(File drive, String name, byte[] patDat, byte[]... results) throws Exception {
		File pat = new File(drive, "BUP" + File.separator + name + ".pat");
		pat.mkdir();
		Files.write(new File(pat, "PAT.DAT").toPath(), patDat);
		for (int i = 0; i < results.length; i++)
			Files.write(new File(pat, "000" + (i + 1) + ".res").toPath(), results[i]);
		return pat;
	}

	static int uShort(byte[] b, int at) {
		return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
	}

	@BeforeClass
	public static void start() throws Exception {
		mt = TestProgram.start();
		patient = Database.createPersonDescriptor();
		patient.setLastName("Brain");
		patient.setFirstName("Bea");
		patient.setBirthdate(java.sql.Date.valueOf("2015-03-05"));
		Database.createPerson(patient);
	}

	/** openBUP with this drive plugged in alone: the BUP screen, its worker thread reading the drive. */
	static RXBUPModel open(File drive) throws Exception {
		System.setProperty("meditools.drives", drive.getPath());
		List<ApplicationModel> before = new ArrayList<ApplicationModel>(mt.getApplications());
		TestProgram.command("openBUP");
		for (ApplicationModel a : mt.getApplications())
			if (a instanceof RXBUPModel && !before.contains(a))
				return (RXBUPModel) a;
		throw new AssertionError("openBUP opened no BUP screen");
	}

	/** The BUP screen once it has read the drive. */
	static RXBUPModel openBUP(File drive) throws Exception {
		return idle(open(drive));
	}

	/** Waits until the screen's worker thread has ended and the screen is unlocked. */
	static RXBUPModel idle(RXBUPModel screen) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		int calm = 0;
		while (calm < 5 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			calm = screen.isClosingAllowed() && button(screen, Messages.getString("RXBUPView.0014")).isEnabled() ? calm + 1 : 0;
		}
		assertTrue("the BUP screen is still busy", calm == 5);
		return screen;
	}

	static AbstractButton button(RXBUPModel screen, String text) {
		for (AbstractButton b : TestProgram.find(screen.getView(), AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	static List<DatasetDescriptor> rows(RXBUPModel screen) {
		return screen.getTableModel().getDescriptors();
	}

	@Test
	public void brainboyResultIsReceivedThroughTheBupScreenIntoANewPatient() throws Exception {
		// a patient that the BUP knows under its own number 999, not yet in the database
		File drive = drive(ini(999, 1, 13, 39));
		patientFolder(drive, "999_Hirn,Hanna", patDat(999, "Hanna", "Hirn"), result(2));
		RXBUPModel screen = openBUP(drive);
		assertEquals(2, rows(screen).size());
		assertTrue(rows(screen).get(0) instanceof BUPClientDescriptor);
		assertTrue(rows(screen).get(1) instanceof BUPGameResultDatasetDescriptor);

		// the user marks all entries for transfer and receives them
		TestProgram.press(screen.getView(), Messages.getString("RXBUPView.0012"));
		TestProgram.press(screen.getView(), Messages.getString("RXView.0003"));

		PersonDescriptor hanna = null;
		long end = System.currentTimeMillis() + 30000;
		while ((hanna = Database.getDescriptorSet().getPersonDescriptor("Hirn", "Hanna", java.sql.Date.valueOf("2015-03-05"))) == null
				&& System.currentTimeMillis() < end)
			Thread.sleep(200);
		idle(screen);
		DocumentDescriptor doc = null;
		for (DocumentDescriptor dd : Database.getDescriptorSet().getDocumentDescriptorList(hanna.getId()))
			if ("BrainV10".equals(dd.getMetaid()))
				doc = dd;
		assertEquals(Timestamp.valueOf("2026-11-12 09:30:15"), doc.getCreationdate());
		String xml = new String(Database.getDocument(doc, false).getDocumentBytes(), "UTF-8");
		assertTrue(xml, xml.contains("antwortzeit=\"321\"") && xml.contains("antwortzeit=\"298\"") && xml.contains("Visuell"));

		// on the card the patient now has the database's number: its folder, PAT.DAT and BUP.INI
		int id = Integer.parseInt(hanna.getId());
		File pat = new File(drive, "BUP" + File.separator + id + "_Hirn,Hanna.pat");
		assertFalse(new File(drive, "BUP" + File.separator + "999_Hirn,Hanna.pat").exists());
		byte[] patDat = Files.readAllBytes(new File(pat, "PAT.DAT").toPath());
		assertEquals(id, uShort(patDat, 0));
		assertEquals("the flag byte is cleared once stored", 0, patDat[patDat.length - 1]);
		byte[] res = Files.readAllBytes(new File(pat, "0001.res").toPath());
		assertEquals(0, res[res.length - 1]);
		assertEquals(id, uShort(Files.readAllBytes(new File(drive, "BUP" + File.separator + "BUP.INI").toPath()), 0));
	}

	@Test
	public void twoCardPatientsOfADatabasePatientsNameWithoutItsNumberAreAssignedToNeither() throws Exception {
		PersonDescriptor zoe = Database.createPersonDescriptor();
		String last = "Zwilling" + zoe.getId();
		zoe.setLastName(last);
		zoe.setFirstName("Zoe");
		zoe.setBirthdate(java.sql.Date.valueOf("2015-03-05"));
		Database.createPerson(zoe);
		File drive = drive(ini(0, 2, 13, 39));
		patientFolder(drive, "30001_" + last + ",Zoe", patDat(30001, "Zoe", last));
		patientFolder(drive, "30002_" + last + ",Zoe", patDat(30002, "Zoe", last));
		// the name alone does not tell which one is the database's patient
		for (BUPDatasetDescriptor client : ((BBUP) openBUP(drive).getDevice()).getAssignedPatients().values())
			assertFalse(zoe.getId().equals(client.getAssoMtPerson().getId()));
	}

	@Test
	public void cardPatientWithoutBirthdateHasNoAge() throws Exception {
		// the card keeps no birth date for the patient: day, month and year are 0
		byte[] patDat = patDat(30003, "Ohne", "Datum");
		Arrays.fill(patDat, 2, 6, (byte) 0);
		File drive = drive(ini(0, 1, 13, 39));
		patientFolder(drive, "30003_Datum,Ohne", patDat);
		assertEquals("", rows(openBUP(drive)).get(0).getAge());
	}

	@Test
	public void patientIsDeletedFromTheCardOnlyOnceTheQuestionIsConfirmed() throws Exception {
		int id = Integer.parseInt(patient.getId());
		File drive = drive(ini(id, 1, 13, 39));
		File pat = patientFolder(drive, id + "_Brain,Bea", patDat(id, "Bea", "Brain"), result(2));
		File ini = new File(drive, "BUP" + File.separator + "BUP.INI");
		RXBUPModel screen = openBUP(drive);

		// the user ticks the patient's delete box and receives; the question is cancelled first
		javax.swing.JTable table = TestProgram.find(screen.getView(), javax.swing.JTable.class).get(0);
		SwingUtilities.invokeAndWait(() -> table.setValueAt(Boolean.TRUE, 0, 5));
		TestProgram.press(screen.getView(), Messages.getString("RXView.0003"));
		javax.swing.JDialog question = TestProgram.answer(javax.swing.UIManager.getString("OptionPane.cancelButtonText"));
		assertEquals(Messages.getString("RXBUPModel.0017"), question.getTitle());
		assertTrue(new File(pat, "PAT.DAT").exists());

		TestProgram.press(screen.getView(), Messages.getString("RXView.0003"));
		TestProgram.answer(null);
		long end = System.currentTimeMillis() + 30000;
		while (pat.exists() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		idle(screen);
		assertFalse(pat.exists());
		byte[] b = Files.readAllBytes(ini.toPath());
		assertEquals("no last patient", 0, uShort(b, 0));
		assertEquals("the patient count is lowered", 0, uShort(b, 2));
	}

	@Test
	public void databasePatientIsPutOntoTheCardWithASetupOfEachGame() throws Exception {
		PersonDescriptor kai = Database.createPersonDescriptor();
		kai.setLastName("Karte");
		kai.setFirstName("Kai");
		kai.setBirthdate(java.sql.Date.valueOf("2014-06-07"));
		Database.createPerson(kai);
		File drive = drive(ini(0, 0, 13, 39));
		RXBUPModel screen = openBUP(drive);

		// the user selects the patient in the list and puts it onto the card with "Patient =>"
		javax.swing.JList<?> list = TestProgram.find(screen.getView(), javax.swing.JList.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (kai.getId().equals(((PersonDescriptor) list.getModel().getElementAt(i)).getId()))
					list.setSelectedIndex(i);
		});
		TestProgram.press(screen.getView(), Messages.getString("RXBUPView.0003") + " =>");
		assertEquals(Messages.getString("RXBUPModel.0035"), TestProgram.answer(null).getTitle());
		idle(screen);

		File pat = new File(drive, "BUP" + File.separator + kai.getId() + "_Karte,Kai.pat");
		assertEquals(Integer.parseInt(kai.getId()), uShort(Files.readAllBytes(new File(pat, "PAT.DAT").toPath()), 0));
		assertEquals("the patient count is raised", 1, uShort(Files.readAllBytes(new File(drive, "BUP" + File.separator + "BUP.INI").toPath()), 2));
		// the card's reader finds the patient and a setup of each game in its file n.stp
		List<DatasetDescriptor> rows = rows(openBUP(drive));
		assertEquals(9, rows.size());
		for (DatasetDescriptor row : rows.subList(1, 9)) {
			BUPSetupDatasetDescriptor setup = (BUPSetupDatasetDescriptor) row;
			int game = Integer.parseInt(setup.getFile().getName().replace(".stp", ""));
			assertEquals(BBUP_Setup.GAME_LIST[game], setup.get_spiel());
			assertEquals(BBUP_Setup.SETUP_META_ID[game], setup.getMetaID());
		}
	}

	@Test
	public void unreadableResultIsOfferedForDeletionAndAFolderWithoutBupIniIsNoBup() throws Exception {
		System.setProperty("meditools.drives", drive(null).getPath());
		assertEquals("a BUP folder without BUP.INI is no BUP drive", 0, DriveConnector.getBUPConnectorList().getSize());

		// a result with the unknown game id 0 beside a good one: the screen offers it for deletion
		int id = Integer.parseInt(patient.getId());
		File drive = drive(ini(id, 1, 13, 39));
		File pat = patientFolder(drive, id + "_Brain,Bea", patDat(id, "Bea", "Brain"), result(2), result(0));
		RXBUPModel screen = open(drive);
		javax.swing.JDialog offer = dialog(RXBUPView.BUPDeleteFilesDialog.class);
		List<AbstractButton> boxes = TestProgram.find(offer, javax.swing.JCheckBox.class).stream().map(b -> (AbstractButton) b).collect(java.util.stream.Collectors.toList());
		assertEquals(1, boxes.size());
		assertEquals(new File(pat, "0002.res").getAbsolutePath(), boxes.get(0).getText());
		SwingUtilities.invokeAndWait(boxes.get(0)::doClick);
		TestProgram.press(offer, Messages.getString("RXBUPView.0020"));
		idle(screen);
		assertFalse(new File(pat, "0002.res").exists());
		assertTrue(new File(pat, "0001.res").exists());
		assertEquals(2, rows(screen).size());
	}

	/** Waits for a dialog of this class to show. */
	static <T extends Window> T dialog(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The update frame's log once it holds this text. */
	static String log(BupUpdateFrame frame, String text) throws Exception {
		JTextArea area = TestProgram.find(frame, JTextArea.class).get(0);
		long end = System.currentTimeMillis() + 30000;
		while (!area.getText().contains(text) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue(area.getText(), area.getText().contains(text));
		return area.getText();
	}

	/** The update frame's button with this text, pressed once the events before have run. */
	static void press(BupUpdateFrame frame, String key) throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
		TestProgram.press(frame, Messages.getString(key));
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void updateFrameConvertsACardOfFormat12AndTheScreenReadsItThen() throws Exception {
		int id = Integer.parseInt(patient.getId());
		File drive = drive(ini(id, 1, 12, 39));
		// a result as the BUP of format 1.2 writes it: without the two bytes at offset 53
		byte[] v13 = result(2);
		byte[] v12 = new byte[v13.length - 2];
		System.arraycopy(v13, 0, v12, 0, 53);
		System.arraycopy(v13, 55, v12, 53, v12.length - 53);
		File pat = patientFolder(drive, id + "_Brain,Bea", patDat(id, "Bea", "Brain"), v12);
		File setup = new File(drive, "BUP" + File.separator + "1.stp");
		Files.write(setup.toPath(), new byte[55]);

		// the screen refuses the format and opens the update frame, which leads to the conversion
		RXBUPModel screen = open(drive);
		String shown = TestProgram.message(TestProgram.answer(null));
		assertTrue(shown, shown.contains(Messages.getString("BBUP.0005")));
		BupUpdateFrame frame = dialog(BupUpdateFrame.class);
		log(frame, Messages.getString("BupUpdateFrame.0031"));
		press(frame, "BupUpdateFrame.0004");
		log(frame, Messages.getString("BupUpdateFrame.0022"));
		// go pressed twice in quick succession, before the conversion's thread has begun (it waits
		// for the lock that the event thread holds): the conversion runs once
		AbstractButton go = TestProgram.find(frame, AbstractButton.class).stream()
				.filter(b -> Messages.getString("BupUpdateFrame.0004").equals(b.getText())).findFirst().get();
		SwingUtilities.invokeAndWait(() -> {
			synchronized (go.getTreeLock()) {
				go.doClick(0);
				go.doClick(0);
			}
		});
		log(frame, Messages.getString("BUPConvert.0041") + " 1.3");
		AbstractButton close = TestProgram.find(frame, AbstractButton.class).stream()
				.filter(b -> Messages.getString("BupUpdateFrame.0041").equals(b.getText())).findFirst().get();
		long end = System.currentTimeMillis() + 30000;
		while (!close.isEnabled() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		String started = Messages.getString("BUPConvert.0043");
		String log = log(frame, started);
		assertEquals(log.indexOf(started), log.lastIndexOf(started));
		press(frame, "BupUpdateFrame.0041");

		// the card is of format 1.3 now, its old state kept in BUP_BAK1; the screen reads it anew
		idle(screen);
		assertEquals(13, Files.readAllBytes(new File(drive, "BUP" + File.separator + "BUP.INI").toPath())[5]);
		assertEquals(12, Files.readAllBytes(new File(drive, "BUP_BAK1" + File.separator + "BUP.INI").toPath())[5]);
		assertArrayEquals(v12, Files.readAllBytes(new File(drive, "BUP_BAK1" + File.separator + pat.getName() + File.separator + "0001.res").toPath()));
		byte[] converted = Arrays.copyOf(v13, v13.length);
		converted[53] = 0;
		converted[54] = 0;
		assertArrayEquals(converted, Files.readAllBytes(new File(pat, "0001.res").toPath()));
		assertEquals(57, setup.length());
		assertEquals(2, rows(screen).size());
		assertEquals(patient.getId(), ((BUPDatasetDescriptor) rows(screen).get(1)).getAssoMtPerson().getId());
	}

	@Test
	public void updateFrameOfAGoneDriveOffersOnlyToClose() throws Exception {
		// the card was taken out before the frame opened: go stays off, close ends it as aborted
		File gone = new File(drive(null), "gone");
		int[] result = new int[1];
		Thread t = new Thread(() -> result[0] = new BupUpdateFrame(gone, mt.getView()).startUp());
		t.start();
		BupUpdateFrame frame = dialog(BupUpdateFrame.class);
		assertFalse(TestProgram.find(frame, AbstractButton.class).stream()
				.filter(b -> Messages.getString("BupUpdateFrame.0004").equals(b.getText())).findFirst().get().isEnabled());
		press(frame, "BupUpdateFrame.0005");
		t.join(30000);
		assertEquals(2, result[0]);
	}

	@Test
	public void updateFrameCopiesTheFirmwareOfTheUpdateUntilTheCardCarriesIt() throws Exception {
		// the firmware 3.9 of the update, as an update package leaves it in the data folder
		File rom = new File("data/de_de/updates/BUP/BUP.ROM.39");
		rom.getParentFile().mkdirs();
		byte[] firmware = "BUP-Firmware 3.9".getBytes();
		Files.write(rom.toPath(), firmware);
		try {
			File drive = drive(ini(0, 0, 13, 38));
			File ini = new File(drive, "BUP" + File.separator + "BUP.INI");
			RXBUPModel screen = open(drive);
			BupUpdateFrame frame = dialog(BupUpdateFrame.class);
			log(frame, Messages.getString("BupUpdateFrame.0028"));

			// step 1 puts the firmware onto the card, step 2 asks for the BUP to be started with it
			press(frame, "BupUpdateFrame.0004");
			assertArrayEquals(firmware, Files.readAllBytes(new File(drive, "BUP.ROM").toPath()));
			press(frame, "BupUpdateFrame.0004");
			// the card still carries firmware 3.8: the frame says so and begins again
			new File(drive, "BUP.ROM").delete();
			press(frame, "BupUpdateFrame.0004");
			log(frame, Messages.getString("BupUpdateFrame.0018").toUpperCase());
			assertArrayEquals(firmware, Files.readAllBytes(new File(drive, "BUP.ROM").toPath()));
			press(frame, "BupUpdateFrame.0004");

			// the BUP took the firmware into its BUP.INI: the update is done
			byte[] b = Files.readAllBytes(ini.toPath());
			b[6] = 39;
			Files.write(ini.toPath(), b);
			press(frame, "BupUpdateFrame.0004");
			log(frame, Messages.getString("BupUpdateFrame.0025"));
			press(frame, "BupUpdateFrame.0026");
			idle(screen);
			assertFalse(frame.isShowing());
		} finally {
			rom.delete();
			rom.getParentFile().delete();
			rom.getParentFile().getParentFile().delete();
		}
	}
}
