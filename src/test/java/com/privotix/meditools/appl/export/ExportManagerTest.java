package com.privotix.meditools.appl.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.SecretKey;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.swing.JDialog;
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

import cryptix.provider.rsa.RawRSAPrivateKey;
import cryptix.provider.rsa.RawRSAPublicKey;

/**
 * J18: the export manager (menu "export") writes the unexported documents to a folder, and sends
 * them encrypted by mail to an SMTPS server on this machine (Debian's python3-aiosmtpd). Without a
 * licence its menu item stays off, so the manager is opened as the menu action would.
 */
public class ExportManagerTest {

	private static final int SMTPS_PORT = 465;
	private static File dir;
	private static Process smtp;

	@BeforeClass
	public static void setUp() throws Exception {
		dir = Files.createTempDirectory("export").toFile();
		// a self-signed certificate for the SMTPS server, trusted by this JVM
		run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "key.pem", "-out", "cert.pem", "-subj", "/CN=localhost", "-days", "1");
		run("keytool", "-importcert", "-noprompt", "-alias", "smtp", "-file", "cert.pem", "-keystore", "trust.p12", "-storetype", "PKCS12", "-storepass", "changeit");
		System.setProperty("javax.net.ssl.trustStore", new File(dir, "trust.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		TestProgram.start("");
	}

	@AfterClass
	public static void tearDown() {
		if (smtp != null)
			smtp.destroy();
	}

	private static void run(String... cmd) throws Exception {
		assertEquals(0, new ProcessBuilder(cmd).directory(dir).inheritIO().start().waitFor());
	}

	/** A patient with one new F066 document, made the way the program makes them. */
	private static String newDocument() {
		PersonDescriptor pd = Database.createPatient();
		pd.setLastName("Export");
		pd.setFirstName("Test");
		pd.setBirthdate(new java.util.Date(0));
		pd.setSex(1);
		pd.setType(1);
		pd.setNodeId(pd.getPersonType());
		Database.updatePersonDescriptor(pd);
		Document doc = DocumentType.getByMetaID("F066").createNewDocument(pd);
		Database.createDocument(doc);
		return doc.getId();
	}

	private static boolean unexported(String id) {
		return Database.getDescriptorsByExport(DocumentDescriptor.EXP_UNEXPORTED).stream().anyMatch(d -> d.getDocumentid().equals(id));
	}

	/**
	 * Opens the export manager as MediTools.export does (its menu item stays off without a licence),
	 * presses its OK button and returns the message that ends the export.
	 */
	private static String export() throws Exception {
		MediTools mt = (MediTools) MediTools.getSoleInstance();
		assertFalse(TestProgram.isEnabled("export"));
		mt.addApplicationToDesktop(ExportManager.getDefaultInstance(mt));
		ExportManagerView view = (ExportManagerView) ExportManager.getDefaultInstance(mt).getView();
		SwingUtilities.invokeLater(view::ok);
		long end = System.currentTimeMillis() + 60000;
		JDialog d;
		while ((d = TestProgram.frontDialog()) == null && System.currentTimeMillis() < end)
			Thread.sleep(200);
		assertNotNull("no message at the end of the export", d);
		String msg = d.getTitle() + ": " + TestProgram.message(d);
		TestProgram.answer(null);
		end = System.currentTimeMillis() + 20000;
		while ((d = TestProgram.frontDialog()) != null && System.currentTimeMillis() < end) {
			msg += " | " + d.getTitle();
			TestProgram.answer(null);
		}
		SwingUtilities.invokeAndWait(view::cancel);
		return msg;
	}

	@Test
	public void exportsToAFolderAndMarksTheDocumentsExported() throws Exception {
		String id = newDocument();
		ApplProperties.setProperty("exportmanager.exporttype", "files");
		ApplProperties.setProperty("exportmanager.filepath", dir.getPath());
		ApplProperties.setProperty("exportmanager.encrypt", "false");
		String msg = export();
		assertTrue(msg, msg.startsWith(Messages.getString("ExportManagerView.0028")));
		File[] zips = dir.listFiles((d, n) -> n.endsWith(".zip"));
		assertEquals(1, zips.length);
		List<String> entries = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zips[0]))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;)
				entries.add(e.getName());
		}
		assertTrue(entries.toString(), entries.contains("userinfo"));
		assertTrue(entries.toString(), entries.stream().anyMatch(n -> n.endsWith("/" + id + ".xml")));
		assertFalse(unexported(id));
	}

	@Test
	public void sendsEncryptedByMailAndKeepsTheDocumentsWhenTheServerIsAway() throws Exception {
		// the receiver's RSA key pair; the export manager reads the public key from its setting
		KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) kp.getPublic();
		RSAPrivateKey priv = (RSAPrivateKey) kp.getPrivate();
		File cert = new File(dir, "meditools.rsapublic");
		try (ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(cert))) {
			o.writeObject(new RawRSAPublicKey(pub.getModulus(), pub.getPublicExponent()));
		}
		// the setting names the file in the program's folder
		ApplProperties.setProperty("exportmanager.cert", com.privotix.framework.Desktop.getBasePath().getCanonicalFile().toPath().relativize(cert.getCanonicalFile().toPath()).toString());
		ApplProperties.setProperty("exportmanager.encrypt", "true");
		ApplProperties.setProperty("exportmanager.exporttype", "email");
		// the mail settings are stored encoded, as MediToolsMailPropertiesUpdater stores them
		ApplProperties.setProperty("exportmanager.smtphost", MTAuthenticator.encrypt("localhost"));
		ApplProperties.setProperty("exportmanager.user", MTAuthenticator.encrypt("export"));
		ApplProperties.setProperty("exportmanager.pwd", MTAuthenticator.encrypt("export"));
		String id = newDocument();

		// no server: the sending fails with the program's warning, the document stays unexported
		String msg = export();
		assertTrue(msg, msg.startsWith(Messages.getString("ExportManager.0027")) && msg.contains("localhost, 465"));
		assertTrue(unexported(id));

		File mail = new File(dir, "mail");
		smtp = new ProcessBuilder("/usr/bin/python3", "-m", "aiosmtpd", "-n", "-l", "127.0.0.1:" + SMTPS_PORT, "--smtpscert", "cert.pem",
				"--smtpskey", "key.pem", "-c", "aiosmtpd.handlers.Mailbox", mail.getPath()).directory(dir).inheritIO().start();
		Thread.sleep(3000);
		msg = export();
		assertTrue(msg, msg.startsWith(Messages.getString("ExportManagerView.0028")));
		assertFalse(unexported(id));

		// one message with the encrypted zip and the session key, which the private key opens
		File[] got = new File(mail, "new").listFiles();
		assertEquals(1, got.length);
		MimeMessage m = new MimeMessage(Session.getInstance(new Properties()), new FileInputStream(got[0]));
		Multipart mp = (Multipart) m.getContent();
		assertEquals(3, mp.getCount());
		Part zip = mp.getBodyPart(1), key = mp.getBodyPart(2);
		assertTrue(zip.getFileName().endsWith(".zip.encrypted"));
		xjava.security.Cipher rsa = xjava.security.Cipher.getInstance("RSA", "Cryptix");
		rsa.initDecrypt(new RawRSAPrivateKey(priv.getModulus(), priv.getPrivateExponent()));
		SecretKey session = new EncryptedSessionKey(key.getInputStream().readAllBytes()).getDecrypted(rsa);
		javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DESede");
		des.init(javax.crypto.Cipher.DECRYPT_MODE, session);
		File plain = new File(dir, "mailed.bin");
		Files.write(plain.toPath(), des.doFinal(zip.getInputStream().readAllBytes()));
		boolean found = false;
		try (ZipInputStream z = new ZipInputStream(new FileInputStream(plain))) {
			for (ZipEntry e; (e = z.getNextEntry()) != null;)
				found |= e.getName().endsWith("/" + id + ".xml");
		}
		assertTrue(found);
	}
}
