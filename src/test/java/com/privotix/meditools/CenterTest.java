package com.privotix.meditools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.meditools.appl.components.PermissionSet;
import com.privotix.meditools.appl.export.EncryptedSessionKey;
import com.privotix.meditools.appl.export.ExportList;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.BUPXMLDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import cryptix.provider.Cryptix;
import cryptix.provider.rsa.RawRSAPrivateKey;
import cryptix.provider.rsa.RawRSAPublicKey;

/**
 * The centre edition (-center): decrypting exports, importing all documents of a folder of
 * exports, serials and keys, encrypted passwords.
 */
public class CenterTest {

	@BeforeClass
	public static void start() throws Exception {
		TestProgram.main(new String[] { "-center" }, "");
		assertTrue(MediTools._isMedicenterRunning);
	}

	/** Waits for the input dialog, types the text and presses its first button (OK). */
	static JDialog input(String text) throws Exception {
		JDialog d = waitDialog();
		SwingUtilities.invokeAndWait(() -> TestProgram.find(d, JTextField.class).get(0).setText(text));
		TestProgram.press(d, null);
		closed(d);
		return d;
	}

	static void closed(JDialog d) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (d.isShowing() && System.currentTimeMillis() < end)
			Thread.sleep(100);
	}

	/** Answers the option dialog in front with OK, as its button does. */
	static JDialog ok() throws Exception {
		JDialog d = waitDialog();
		SwingUtilities.invokeLater(() -> TestProgram.find(d, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION));
		closed(d);
		return d;
	}

	static JDialog waitDialog() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		JDialog d;
		while (((d = TestProgram.frontDialog()) == null || !d.isShowing()) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return d;
	}

	@Test
	public void encryptPwdShowsTheStoredForm() throws Exception {
		ServicesTest.later("encryptPwd");
		input("geheim");
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(MTAuthenticator.encryptPwdLight("geheim")));
	}

	@Test
	public void generateSerialAsksAgainWithoutHyphenThenAddsTheChecker() throws Exception {
		ServicesTest.later("generateSerial");
		input("mt1001");
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("(mt1001)"));
		input("mt-1001");
		assertTrue(TestProgram.message(TestProgram.answer(null)).endsWith("mt-1001-" + MTAuthenticator.createChecker("mt", "1001")));
	}

	@Test
	public void generateKeyNeedsAModuleAndLeavesTheLicenceRefused() throws Exception {
		ServicesTest.later("generateKey");
		input("mt-1001-X");
		ok(); // no module chosen
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("kein Modul"));

		File mdk = new File("key.mdk").getAbsoluteFile();
		mdk.delete();
		ServicesTest.later("generateKey");
		input("mt-1001-X");
		JDialog d = waitDialog();
		SwingUtilities.invokeAndWait(() -> TestProgram.find(d, JList.class).get(0).setSelectedIndex(0));
		ok();
		TestProgram.choose(mdk);
		long end = System.currentTimeMillis() + 10000;
		while (mdk.length() == 0 && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Thread.sleep(300);
		try (FileInputStream in = new FileInputStream(mdk)) {
			String[] p = PermissionSet.load(in).getPermission(0);
			assertEquals("mt-1001-X#" + MTAuthenticator.PERMISSION_LIST[0], MTAuthenticator.decryptLight(p[2]));
		}
		assertFalse(LicenseManager.isLicensed());
	}

	/**
	 * An export as the export manager encrypts it into dir (emptied first): each file DESede-encrypted
	 * as exportNNN.zip.encrypted, their one session key under RSA beside them; returns the private key file.
	 */
	static File export(File dir, byte[]... files) throws Exception {
		Security.addProvider(new Cryptix());
		KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		RSAPrivateKey pr = (RSAPrivateKey) kp.getPrivate();
		RSAPublicKey pu = (RSAPublicKey) kp.getPublic();
		dir.mkdirs();
		for (File f : dir.listFiles())
			f.delete();
		File key = new File(dir, "meditools.rsaprivate");
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(key))) {
			o.writeObject(new RawRSAPrivateKey(pr.getModulus(), pr.getPrivateExponent()));
		}
		KeyGenerator kg = KeyGenerator.getInstance("DESede");
		kg.init(112);
		SecretKey sk = kg.generateKey();
		javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DESede");
		des.init(javax.crypto.Cipher.ENCRYPT_MODE, sk);
		for (int i = 0; i < files.length; i++)
			Files.write(new File(dir, String.format("export%03d.zip.encrypted", i + 1)).toPath(), des.doFinal(files[i]));
		xjava.security.Cipher rsa = xjava.security.Cipher.getInstance("RSA", "Cryptix");
		rsa.initEncrypt(new RawRSAPublicKey(pu.getModulus(), pu.getPublicExponent()));
		Files.write(new File(dir, "export.sessionkey.encrypted").toPath(), new EncryptedSessionKey(rsa, sk).getBytes());
		return key;
	}

	static byte[] zip(String entry, String text) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry(entry));
			z.write(text.getBytes());
		}
		return b.toByteArray();
	}

	@Test
	public void decryptFileNeedsTheSessionKeyBesideIt() throws Exception {
		File dir = new File("center").getAbsoluteFile();
		File key = export(dir, "Inhalt".getBytes());
		File enc = new File(dir, "export001.zip.encrypted"), out = new File(dir, "export001.zip");

		ServicesTest.later("decryptFile");
		TestProgram.choose(key);
		TestProgram.choose(enc);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(out.getPath()));
		assertEquals("Inhalt", Files.readString(out.toPath()));

		new File(dir, "export.sessionkey.encrypted").delete();
		ServicesTest.later("decryptFile");
		TestProgram.choose(key);
		TestProgram.choose(enc);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("Session-Key"));
	}

	@Test
	public void decryptAllFilesUnzipsEachExportOfTheFolder() throws Exception {
		File dir = new File("centerAll").getAbsoluteFile();
		File key = export(dir, zip("eins.txt", "Eins"), zip("zwei.txt", "Zwei"));
		ServicesTest.later("decryptAllFiles");
		TestProgram.choose(key);
		TestProgram.choose(dir);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("fertig"));
		assertEquals("Eins", Files.readString(new File(dir, "eins.txt").toPath()));
		assertEquals("Zwei", Files.readString(new File(dir, "zwei.txt").toPath()));

		// without the session key: the error, then the end of the run
		new File(dir, "export.sessionkey.encrypted").delete();
		ServicesTest.later("decryptAllFiles");
		TestProgram.choose(key);
		TestProgram.choose(dir);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("Session-Key"));
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("fertig"));
	}

	/** Sends importAllDocuments, chooses the folder and returns the message of the import's end. */
	static String importAll(File dir) throws Exception {
		SwingUtilities.invokeLater(() -> TestProgram.command("importAllDocuments"));
		TestProgram.choose(dir);
		return TestProgram.message(TestProgram.answer(null));
	}

	@Test
	public void importAllDocumentsTakesInAnUnpackedExportForItsAnonymousPatient() throws Exception {
		// in the practice: a patient with two documents, put in a zip by the export manager's list
		java.sql.Date birth = java.sql.Date.valueOf("1985-07-14");
		PersonDescriptor pd = Database.createPatient();
		pd.setLastName("Zentrum");
		pd.setFirstName("Zoe");
		pd.setBirthdate(birth);
		Database.updatePersonDescriptor(pd);
		Database.createDocument(DocumentType.getByMetaID("F066").createNewDocument(pd));
		Database.createDocument(DocumentType.getByMetaID(Database.META_ANAMNESE).createNewDocument(pd));
		ExportList list = new ExportList();
		list.initialize();
		for (int i = 0; i < list.getSize(); i++)
			list.getItem(i).setExport(list.getDocumentDescriptor(i).getPatientid().equals(pd.getId()));
		File dir = Files.createTempDirectory("centerImport").toFile();
		File[] zips = list.exportItems(dir, "export", Long.MAX_VALUE, new DefaultBoundedRangeModel(), new JLabel(), null, true);
		// in the centre: unpacked as decryptAllFiles does (zip and userinfo stay beside), then imported
		MTUtil.unzipFile(zips[0].getPath(), dir.getPath());
		assertTrue(importAll(dir).contains(" 2 "));
		PersonDescriptor anonymous = Database.getDescriptorSet().getPersonDescriptor("-" + pd.getId(), "", birth);
		for (String meta : new String[] { "F066", Database.META_ANAMNESE, "PIS" })
			assertEquals(meta, 1, Database.getDescriptorSet().getDocumentDescriptorsByMeta(anonymous.getId(), meta).length);

		// the same folder a second time: every document is a duplicate, none is counted or stored
		assertTrue(importAll(dir).contains(" 0 "));
		assertEquals(3, Database.getDescriptorSet().getDocumentDescriptorList(anonymous.getId()).size());

		// an XML file that is no exported document is not counted
		File other = Files.createTempDirectory("centerOther").toFile();
		Files.writeString(new File(other, "notiz.xml").toPath(), "<Notiz/>");
		assertTrue(importAll(other).contains(" 0 "));
	}

	/**
	 * A person with the latest result of each BUP game at these times, as BBUP.receiveEntry stores
	 * them: the game's document type makes the document of the result (one ResultItem of this isi,
	 * right, with the German texts the locale is read from) and the database keeps it.
	 */
	static void bupPerson(String first, String birth, int sex, Timestamp... times) throws Exception {
		PersonDescriptor pd = Database.createPatient();
		pd.setLastName("Norm");
		pd.setFirstName(first);
		pd.setBirthdate(java.sql.Date.valueOf(birth));
		pd.setSex(sex);
		Database.updatePersonDescriptor(pd);
		Locale de = Language.localeDeDe();
		for (int g = 1; g < BBUP_Setup.GAME_CLASS.length; g++) {
			String root = BBUP_Setup.GAME_CLASS[g].getSimpleName().replaceFirst(".*_", "");
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + "><" + root.replace("Dataset", "Setup") + " lob=\""
					+ BBUP_Setup.ON(de) + "\"/><ResultItemList anzahl=\"1\"><ResultItem antwortNr=\"1\" isi=\"" + (300 + g) + "\" seite=\""
					+ BBUP_Setup.LINKS(de) + "\" antwortzeit=\"500\" wertung=\"" + BBUP_Setup.TRUE(de) + "\"/></ResultItemList></" + root + ">";
			BUPXMLDocumentType t = (BUPXMLDocumentType) DocumentType.getByMetaID(BBUP_Setup.GAME_META_ID[g]);
			Database.createDocument(t.createDocument(xml.getBytes("UTF-8"), pd, times[Math.min(g, times.length) - 1]));
		}
	}

	@Test
	public void normDataCreationListsEachPersonWithAllGamesOnOneDay() throws Exception {
		Timestamp day = Timestamp.valueOf("2020-06-01 10:00:00"), next = Timestamp.valueOf("2020-06-02 10:00:00");
		bupPerson("Anna", "1980-03-01", 2, day);
		bupPerson("Bert", "1980-03-01", 1, next); // the same birthday as Anna's, tested later: kept
		bupPerson("Carl", "1975-05-05", 1, day, day, day, day, day, day, day, next); // not all on one day
		// born on the same weekday a week after Anna, tested between Anna and Bert: sorted after both
		bupPerson("Dora", "1980-03-08", 2, Timestamp.valueOf("2020-06-01 12:00:00"));
		bupPerson("Dora", "1980-03-08", 2, Timestamp.valueOf("2020-06-01 12:00:00")); // the same results at the same time: a double
		File csv = new File("normdata.csv").getAbsoluteFile();
		csv.delete();
		ServicesTest.later("normDataCreation");
		TestProgram.choose(csv);
		long end = System.currentTimeMillis() + 30000;
		while (Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog && "NormDataCreation".equals(((JDialog) w).getTitle()))
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
		String text = Files.readString(csv.toPath());
		assertTrue(text, text.contains(";Norm;Anna;" + Util.dateFormat.format(java.sql.Date.valueOf("1980-03-01")) + ";w;"
				+ Util.dateFormat.format(day) + ";40;0;301;4000;301;301;1;false;302;"));
		assertFalse(text, text.contains(";Carl;"));
		assertTrue(text, text.contains(";Bert;"));
		assertEquals(text, 1, text.split(";Dora;", -1).length - 1);
	}
}
