package com.privotix.meditools.appl.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;

/**
 * Behind the licence: the export manager (command "export") writes the patients' new documents
 * into a folder that the user chooses, or sends them encrypted by mail to the report address. The
 * mail goes to an SMTPS server on this machine (Debian's python3-aiosmtpd on port 465, the port the
 * code sends to; the setting exportmanager.smtphost names the host); the centre edition's
 * decryptFile opens the mailed export with the private key shipped in data/de_de/security, back to
 * the document. Refused: an export without a chosen document, folder or size; while the mail
 * server is away the documents stay unexported.
 */
public class ExportManagerTest {

	private static MediTools mt;
	private static File dir;
	private static Process smtp;

	@BeforeClass
	public static void start() throws Exception {
		dir = Files.createTempDirectory("export").toFile();
		// the mail server's certificate, which this machine trusts
		run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "key.pem", "-out", "cert.pem", "-subj", "/CN=localhost", "-days", "1");
		run("keytool", "-importcert", "-noprompt", "-file", "cert.pem", "-keystore", "trust.p12", "-storepass", "changeit");
		System.setProperty("javax.net.ssl.trustStore", new File(dir, "trust.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		mt = TestProgram.start("");
	}

	@AfterClass
	public static void stop() {
		if (smtp != null)
			smtp.destroy();
	}

	private static void run(String... cmd) throws Exception {
		assertEquals(0, new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor());
	}

	/** A new patient with a new F066 document, as the navigator stores them. */
	private static DocumentDescriptor newDocument(String lastName) {
		PersonDescriptor pd = Database.createPatient();
		pd.setLastName(lastName);
		pd.setFirstName("Erika");
		pd.setBirthdate(java.sql.Date.valueOf("1968-04-03"));
		Database.updatePersonDescriptor(pd);
		Document doc = DocumentType.getByMetaID("F066").createNewDocument(pd);
		Database.createDocument(doc);
		return doc.getDescriptor();
	}

	private static boolean unexported(DocumentDescriptor dd) {
		return Database.getDescriptorsByExport(DocumentDescriptor.EXP_UNEXPORTED).stream().anyMatch(d -> d.getDocumentid().equals(dd.getDocumentid()));
	}

	/** The command sent; returns the export manager's window once it shows. */
	private static ExportManagerView open() throws Exception {
		SwingUtilities.invokeLater(() -> TestProgram.command("export"));
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Object a : mt.getApplications().toArray())
				if (a instanceof ExportManager && ((ExportManager) a).getView() != null && ((ExportManager) a).getView().isShowing())
					return (ExportManagerView) ((ExportManager) a).getView();
			Thread.sleep(100);
		}
		throw new IllegalStateException("the export manager did not open");
	}

	private static AbstractButton button(ExportManagerView v, String text) {
		return TestProgram.find(v, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	/** The export by folder or mail chosen, encrypted or not, as the user clicks them. */
	private static void choose(ExportManagerView v, boolean mail, boolean encrypt) throws Exception {
		AbstractButton enc = button(v, Messages.getString("ExportManagerView.0012"));
		SwingUtilities.invokeAndWait(() -> {
			button(v, Messages.getString(mail ? "ExportManagerView.0008" : "ExportManagerView.0009")).doClick();
			if (enc.isSelected() != encrypt)
				enc.doClick();
		});
	}

	/** OK pressed; returns the title and text of the message that follows. */
	private static String ok(ExportManagerView v) throws Exception {
		TestProgram.press(v, Messages.getString("ExportManagerView.0004"));
		return answer();
	}

	private static String answer() throws Exception {
		long end = System.currentTimeMillis() + 60000;
		JDialog d;
		while ((d = TestProgram.frontDialog()) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		String msg = d.getTitle() + ": " + TestProgram.message(d);
		TestProgram.answer(null);
		return msg;
	}

	/** The window closed with its button, which reads as the export left it. */
	private static void close(ExportManagerView v, String key) throws Exception {
		TestProgram.press(v, Messages.getString(key));
		long end = System.currentTimeMillis() + 20000;
		while (v.isShowing() && System.currentTimeMillis() < end)
			Thread.sleep(100);
	}

	/** The zip entry of this document, which must be the anonymised document. */
	private static void assertHolds(File zip, DocumentDescriptor dd) throws IOException {
		Document doc = Database.getDocument(dd, false);
		doc.anonymize();
		try (ZipInputStream z = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry e; (e = z.getNextEntry()) != null;)
				if (e.getName().endsWith("/" + dd.getPatientid() + "/" + dd.getDocumentid() + ".xml")) {
					assertArrayEquals(doc.getDocumentBytes(), z.readAllBytes());
					return;
				}
		}
		throw new AssertionError(dd.getDocumentid() + " not in " + zip);
	}

	@Test
	public void exportsTheNewDocumentsIntoAChosenFolder() throws Exception {
		DocumentDescriptor dd = newDocument("Ordner");
		// and one that cannot be loaded, its type unknown here
		DocumentDescriptor unread = newDocument("Unlesbar");
		unread.setMimetype("application/x-unbekannt");
		Database.updateDocumentDescriptor(unread);
		File folder = Files.createTempDirectory("folder").toFile();
		ExportManagerView v = open();
		// by folder, unencrypted; the folder chosen with "..."
		choose(v, false, false);
		TestProgram.press(v, "...");
		TestProgram.choose(folder);
		assertTrue(ok(v).startsWith(Messages.getString("ExportManagerView.0028")));
		close(v, "ExportManagerView.0029");

		File[] zips = folder.listFiles((f, n) -> n.endsWith(".zip"));
		assertEquals(1, zips.length);
		assertHolds(zips[0], dd);
		assertFalse(unexported(dd));
		// not written, so it stays to be exported
		assertTrue(unexported(unread));
	}

	@Test
	public void refusesAnExportWithoutDocumentFolderOrSize() throws Exception {
		DocumentDescriptor dd = newDocument("Abgelehnt");
		ExportManagerView v = open();
		choose(v, false, false);
		// every document unticked
		JTable table = TestProgram.find(v, JTable.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				table.setValueAt(false, i, 4);
		});
		assertTrue(ok(v).startsWith(Messages.getString("ExportManagerView.0022")));

		// ticked again, a folder that is not there typed in
		JTextField path = TestProgram.find(button(v, "...").getParent(), JTextField.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				table.setValueAt(true, i, 4);
			path.setText(new File(dir, "fehlt").getPath());
		});
		assertTrue(ok(v).startsWith(Messages.getString("ExportManagerView.0027")));

		// a size of 0 KB
		JTextField size = TestProgram.find(v, JTextField.class).stream().filter(f -> f.getText().equals(ApplProperties.getProperty("exportmanager.filesize"))).findFirst().get();
		SwingUtilities.invokeAndWait(() -> size.setText("0"));
		assertTrue(ok(v).startsWith(Messages.getString("ExportManagerView.0025")));
		close(v, "ExportManagerView.0005");
		assertTrue(unexported(dd));
	}

	@Test
	public void anExportIntoAFolderThatTakesNoFileEndsWithItsError() throws Exception {
		DocumentDescriptor dd = newDocument("Schreibschutz");
		ExportManagerView v = open();
		choose(v, false, false);
		// a folder in which no file can be made
		JTextField path = TestProgram.find(button(v, "...").getParent(), JTextField.class).get(0);
		SwingUtilities.invokeAndWait(() -> path.setText("/proc"));
		assertTrue(ok(v).startsWith(Messages.getString("ExportManagerView.0032")));
		close(v, "ExportManagerView.0033");
		assertTrue(unexported(dd));
	}

	@Test
	public void refusesAnEncryptedExportWithoutTheCertificate() throws Exception {
		DocumentDescriptor dd = newDocument("Zertifikat");
		File folder = Files.createTempDirectory("folder").toFile();
		String cert = ApplProperties.getProperty("exportmanager.cert");
		ApplProperties.setProperty("exportmanager.cert", "fehlt.rsapublic");
		try {
			ExportManagerView v = open();
			choose(v, false, true);
			TestProgram.press(v, "...");
			TestProgram.choose(folder);
			// the encryption's warning, then the export ends with its error: nothing written, the documents stay unexported
			assertTrue(ok(v).startsWith(Messages.getString("ExportManager.0002")));
			assertTrue(answer().startsWith(Messages.getString("ExportManagerView.0032")));
			close(v, "ExportManagerView.0033");
		} finally {
			ApplProperties.setProperty("exportmanager.cert", cert);
		}
		assertEquals(0, folder.listFiles().length);
		assertTrue(unexported(dd));
	}

	@Test
	public void mailsTheExportEncryptedForTheCentreToDecrypt() throws Exception {
		// the mail host and account of this machine, stored as the mail settings updater stores them
		ApplProperties.setProperty("exportmanager.smtphost", MTAuthenticator.encrypt("localhost"));
		ApplProperties.setProperty("exportmanager.user", MTAuthenticator.encrypt("praxis"));
		ApplProperties.setProperty("exportmanager.pwd", MTAuthenticator.encrypt("geheim"));
		DocumentDescriptor dd = newDocument("Post");

		// no mail server: the warning names the host; the documents stay unexported
		ExportManagerView v = open();
		choose(v, true, true);
		String msg = ok(v);
		assertTrue(msg, msg.startsWith(Messages.getString("ExportManager.0027")) && msg.contains("localhost, 465"));
		assertTrue(answer().startsWith(Messages.getString("ExportManagerView.0032")));
		close(v, "ExportManagerView.0033");
		assertTrue(unexported(dd));

		// the server started, the export sent again
		File mail = new File(dir, "mail");
		smtp = new ProcessBuilder("/usr/bin/python3", "-m", "aiosmtpd", "-n", "-l", "localhost:465", "--smtpscert", "cert.pem", "--smtpskey", "key.pem",
				"-c", "aiosmtpd.handlers.Mailbox", mail.getPath()).directory(dir).inheritIO().start();
		long end = System.currentTimeMillis() + 20000;
		while (!listening(465) && System.currentTimeMillis() < end)
			Thread.sleep(200);
		v = open();
		choose(v, true, true);
		assertTrue(ok(v).startsWith(Messages.getString("ExportManagerView.0028")));
		close(v, "ExportManagerView.0029");
		assertFalse(unexported(dd));

		// one message to the report address that the code names: the text, the encrypted zip and its
		// encrypted session key
		File[] got = new File(mail, "new").listFiles();
		assertEquals(1, got.length);
		MimeMessage m = new MimeMessage(Session.getInstance(new Properties()), new FileInputStream(got[0]));
		assertEquals("report@recipient.example", m.getAllRecipients()[0].toString());
		Multipart mp = (Multipart) m.getContent();
		assertEquals(3, mp.getCount());
		File received = new File(dir, "received");
		received.mkdirs();
		for (int i = 1; i < 3; i++) {
			Part p = mp.getBodyPart(i);
			Files.write(new File(received, p.getFileName()).toPath(), p.getInputStream().readAllBytes());
		}
		File encrypted = received.listFiles((f, n) -> n.endsWith(".zip.encrypted"))[0];

		// in the centre: the shipped private key and the mailed file chosen for decryptFile
		SwingUtilities.invokeLater(mt::decryptFile);
		TestProgram.choose(new File(ApplProperties.getProperty("import.rsaprivate.path"), "meditools.rsaprivate"));
		TestProgram.choose(encrypted);
		File zip = new File(received, encrypted.getName().replace(".encrypted", ""));
		assertTrue(answer().contains(zip.getPath()));
		assertHolds(zip, dd);
	}

	private static boolean listening(int port) {
		try (Socket s = new Socket("localhost", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
