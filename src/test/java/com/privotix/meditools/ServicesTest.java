package com.privotix.meditools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.jna.platform.unix.LibC;

import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.BUPXMLDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.security.PasswordView;
import com.privotix.utilities.MTWinUtil;

/**
 * Passwords, database backup, the help menu; each from its menu item, the database's
 * password and backup (behind the licence) sent straight to the program.
 */
public class ServicesTest {

	static MediTools mt;

	@BeforeClass
	public static void start() throws Exception {
		// the update client that the start runs (a fake: it finds no newer version)
		File tu = new File("trueupdate").getAbsoluteFile();
		tu.mkdirs();
		new File(tu, "started").delete();
		Files.writeString(new File(tu, "version.ini").toPath(), "[VersionInfo]\n");
		File client = new File(tu, "TrueUpdateClient");
		Files.writeString(client.toPath(), "#!/bin/sh\ncd \"$(dirname \"$0\")\" && sed -i s/downloading=unknown/downloading=no/ version.ini && touch started\n");
		client.setExecutable(true);
		mt = TestProgram.start("");
	}

	@Test
	public void startRunsTheUpdateClientAndKeepsTheVersion() throws Exception {
		File started = new File("trueupdate/started");
		long end = System.currentTimeMillis() + 10000;
		while (!started.exists() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		String ini = Files.readString(new File("trueupdate/version.ini").toPath());
		assertTrue(ini, ini.contains("ProgramRuns=true") && ini.contains("downloading=no") && ini.contains("Lang=de"));
		assertTrue(ini.contains("CurrentVersion=" + MediTools.APPL_VERSION_RUN + "." + MediTools.MINOR_VERSION));
	}

	@Test
	public void startsSyncboyRepairKeepsAResultThatItCannotRepair() throws Exception {
		// an Audio4Lab Syncboy result in the older layout (answers from 0, a skip in wdhMitte 0 or
		// 1), stored; its second answer holds a re-test count of 2
		Locale de = Language.localeDeDe();
		String item = "<ResultItem antwortNr=\"%d\" isi=\"600\" seite=\"" + BBUP_Setup.LINKS(de) + "\" antwortzeit=\"-100\" wertung=\""
				+ BBUP_Setup.TRUE(de) + "\" wdhMitte=\"%d\"/>";
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SyncboyDataset DevType=\"A4L10\" FWV=\"2.0.30\"><SyncboySetup audio_visuell=\""
				+ BBUP_Setup.AUDITIV(de) + "\"/><ResultItemList>" + String.format(item, 0, 0) + String.format(item, 1, 2) + "</ResultItemList></SyncboyDataset>";
		Document doc = ((BUPXMLDocumentType) DocumentType.getByMetaID(BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY]))
				.createDocument(xml.getBytes("UTF-8"), Database.createPatient(), new Timestamp(System.currentTimeMillis()));
		Database.createDocument(doc);
		byte[] stored = Database.getDocument(doc.getDescriptor(), false).getDocumentBytes();
		// the start's repair of these results leaves it as it was stored
		mt.dataCheckSyncboyFromAudio4Lab();
		assertArrayEquals(stored, Database.getDocument(doc.getDescriptor(), false).getDocumentBytes());
	}

	/** Chooses the menu item on the event thread, where its dialogs may wait for an answer. */
	static void later(String command) {
		SwingUtilities.invokeLater(() -> TestProgram.menu(command));
	}

	static PasswordView passwordView(String old, String new1, String new2) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		List<PasswordView> v;
		while ((v = TestProgram.find(mt.getView(), PasswordView.class)).isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		PasswordView pv = v.get(0);
		List<JPasswordField> f = TestProgram.find(pv, JPasswordField.class);
		SwingUtilities.invokeAndWait(() -> {
			f.get(0).setText(old);
			f.get(1).setText(new1);
			f.get(2).setText(new2);
		});
		TestProgram.press(pv, Messages.getString("PasswordView.0003"));
		return pv;
	}

	@Test
	public void changePasswordRefusesAWrongOldOneThenChangesIt() throws Exception {
		later("changePassword");
		PasswordView pv = passwordView("falsch", "neu", "neu");
		assertEquals(Messages.getString("PasswordView.0005"), TestProgram.message(TestProgram.answer(null)));
		assertTrue(MTAuthenticator.verifyUser(TestProgram.FIRST_USER, ""));
		// two different new ones
		passwordView("", "neu", "anders");
		assertEquals(Messages.getString("PasswordView.0006"), TestProgram.message(TestProgram.answer(null)));

		passwordView("", "neu", "neu");
		assertEquals(Messages.getString("MediTools.0091"), TestProgram.message(TestProgram.answer(null)));
		assertTrue(MTAuthenticator.verifyUser(TestProgram.FIRST_USER, "neu"));
		assertTrue(pv.isClosed());
		MTAuthenticator.changePass("");
	}

	/** Waits until the condition holds, for at most 30 seconds. */
	static void waitUntil(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(100);
	}

	/** The backup's progress window, while it shows. */
	static boolean backupShows() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog && Messages.getString("Database.0019").equals(((JDialog) w).getTitle()))
				return true;
		return false;
	}

	static Connection connect(File database, String user, String password) throws Exception {
		return DriverManager.getConnection("jdbc:firebirdsql:localhost:" + database, user, password);
	}

	static int patients(Connection c) throws Exception {
		try (Connection cc = c; ResultSet r = cc.createStatement().executeQuery("select count(*) from patients")) {
			r.next();
			return r.getInt(1);
		}
	}

	@Test
	public void backupDatabasesZipsTheDatabaseIntoItsBackupFolder() throws Exception {
		File db = new File(Database.getDBFileFromRegistry(true)), restored = new File(db.getParentFile(), "ruecksicherung.fdb");
		ApplProperties.setProperty("main.backup.path", "");
		ApplProperties.setProperty("main.backup.closecount", "3");
		SwingUtilities.invokeLater(() -> TestProgram.command("backupDatabases"));
		// the chooser opens in the backup folder beside the database, with a dated name: saved as offered
		JFileChooser fc = TestProgram.chooser();
		File zip = fc.getSelectedFile();
		assertEquals(new File(db.getParentFile(), "backup").getCanonicalFile(), zip.getParentFile().getCanonicalFile());
		assertTrue(zip.getName(), zip.getName().matches("MeditoolsBackup_\\d{8}_\\d{6}\\.zip"));
		SwingUtilities.invokeLater(fc::approveSelection);
		waitUntil(() -> "0".equals(ApplProperties.getProperty("main.backup.closecount")));
		waitUntil(() -> !backupShows());
		// the zip holds the database file; restored beside it, Firebird opens it with the same patients
		try (ZipFile z = new ZipFile(zip)) {
			Files.copy(z.getInputStream(z.getEntry(db.getName())), restored.toPath());
		}
		try {
			Files.setOwner(restored.toPath(), restored.toPath().getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName("firebird"));
			int expected = patients(connect(db, "SYSDBA", "MASTERKEY"));
			assertTrue(expected > 0);
			assertEquals(expected, patients(connect(restored, "SYSDBA", "MASTERKEY")));
		} finally {
			restored.delete();
			zip.delete();
		}
	}

	@Test
	public void backupDatabasesRefusesAClientAndWarnsWhenItCannotWrite() throws Exception {
		// a client installation: only a notice, no chooser
		installed("client", "", () -> {
			SwingUtilities.invokeLater(() -> TestProgram.command("backupDatabases"));
			assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("MediTools.0123")));
		});
		// a zip in a folder that is missing: the warning, and no file
		File zip = new File("fehlt/sicherung.zip").getAbsoluteFile();
		SwingUtilities.invokeLater(() -> TestProgram.command("backupDatabases"));
		TestProgram.choose(zip);
		assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("Database.0022")));
		waitUntil(() -> !backupShows());
		assertFalse(zip.exists());
	}

	/** The Firebird user of the server installation in these tests, made while connected as SYSDBA. */
	static final String DB_USER = "PRAXISSERVER";

	interface Steps {
		void run() throws Exception;
	}

	static String registry(String value) {
		return MTWinUtil.getRegistryKey(Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, value);
	}

	/**
	 * Runs the steps as an installation of this type whose database user is DB_USER with this
	 * password (on the server too); then puts the registry file back and drops the user.
	 */
	static void installed(String type, String password, Steps steps) throws Exception {
		File db = new File(Database.getDBFileFromRegistry(true));
		Path file = Paths.get(System.getenv("MEDITOOLS_REGISTRY"));
		byte[] saved = Files.readAllBytes(file);
		try (Connection c = connect(db, "SYSDBA", "MASTERKEY")) {
			c.createStatement().execute("create or alter user " + DB_USER + " password 'geheim'");
		}
		try {
			MTWinUtil.setRegistryKey(Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, "InstallType", type);
			MTWinUtil.setRegistryKey(Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, "DatabaseUser", DB_USER);
			MTWinUtil.setRegistryKey(Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, "DatabasePassword", password);
			steps.run();
		} finally {
			Files.write(file, saved);
			try (Connection c = connect(db, "SYSDBA", "MASTERKEY")) {
				c.createStatement().execute("drop user " + DB_USER);
			}
		}
	}

	/** Whether Firebird lets DB_USER in with this password. */
	static boolean serverTakes(String password) throws Exception {
		try {
			connect(new File(Database.getDBFileFromRegistry(true)), DB_USER, password).close();
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	@Test
	public void changeDBPasswordOnAServerChangesTheDatabaseUsersPassword() throws Exception {
		installed("server", "geheim", () -> {
			// the administrator confirms the server's warning and enters the old and the new password
			SwingUtilities.invokeLater(() -> TestProgram.command("changeDBPassword"));
			assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("MediTools.0093")));
			passwordView("geheim", "Praxis2024", "Praxis2024");
			assertEquals(Messages.getString("MediTools.0104"), TestProgram.message(TestProgram.answer(null)));
			assertEquals("Praxis2024", registry("DatabasePassword"));
			assertFalse(serverTakes("geheim"));
			// the next connection logs in with the new one
			try (Connection c = Database.getConnectionByFileName(Database.getDBFileFromRegistry(true), false);
					ResultSet r = c.createStatement().executeQuery("select current_user from rdb$database")) {
				r.next();
				assertEquals(DB_USER, r.getString(1).trim());
			}
		});
	}

	@Test
	public void changeDBPasswordRefusesAnEmptyOneAndKeepsTheOldWithoutGsec() throws Exception {
		installed("server", "geheim", () -> {
			SwingUtilities.invokeLater(() -> TestProgram.command("changeDBPassword"));
			TestProgram.answer(null);
			PasswordView pv = passwordView("geheim", "", "");
			assertEquals(Messages.getString("PasswordView.0007"), TestProgram.message(TestProgram.answer(null)));
			TestProgram.press(pv, Messages.getString("PasswordView.0004"));
			// Firebird's folder without its gsec: the error, the old password in the registry and on the server
			MTWinUtil.setRegistryKey(Database.RK_FBROOT_KEY, Database.RK_FBROOT_SUBKEY, Database.RK_FBROOT_VALUE, new File("fehlt").getAbsolutePath());
			SwingUtilities.invokeLater(() -> TestProgram.command("changeDBPassword"));
			TestProgram.answer(null);
			passwordView("geheim", "Praxis2024", "Praxis2024");
			assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("MediTools.0106")));
			assertEquals("geheim", registry("DatabasePassword"));
			assertTrue(serverTakes("geheim"));
		});
		// the stored password is not the server's: gsec refuses, the stored one stays
		installed("server", "anders", () -> {
			SwingUtilities.invokeLater(() -> TestProgram.command("changeDBPassword"));
			TestProgram.answer(null);
			passwordView("anders", "Praxis2024", "Praxis2024");
			assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("MediTools.0106")));
			assertEquals("anders", registry("DatabasePassword"));
			assertTrue(serverTakes("geheim"));
		});
	}

	@Test
	public void changeDBPasswordOnAClientOnlyStoresItForItsNextConnection() throws Exception {
		installed("client", "geheim", () -> {
			// the client's own warning, then the passwords
			SwingUtilities.invokeLater(() -> TestProgram.command("changeDBPassword"));
			assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("MediTools.0098")));
			passwordView("geheim", "Praxis2024", "Praxis2024");
			assertEquals(Messages.getString("MediTools.0104"), TestProgram.message(TestProgram.answer(null)));
			// stored for the client's next connection; the server keeps its password (changed there)
			assertEquals("Praxis2024", registry("DatabasePassword"));
			assertTrue(serverTakes("geheim"));
		});
	}

	/** Runs the menu item with a fake xdg-open first on the path; returns what it was asked to open. */
	static String opened(String command) throws Exception {
		File bin = new File("fakebin").getAbsoluteFile(), out = new File(bin, "opened");
		bin.mkdirs();
		out.delete();
		File xdg = new File(bin, "xdg-open");
		Files.writeString(xdg.toPath(), "#!/bin/sh\necho \"$1\" > " + out + "\n");
		xdg.setExecutable(true);
		if (!System.getenv("PATH").startsWith(bin.getPath()))
			LibC.INSTANCE.setenv("PATH", bin + ":" + System.getenv("PATH"), 1);
		TestProgram.menu(command);
		long end = System.currentTimeMillis() + 10000;
		while (!out.exists() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		Thread.sleep(100);
		return Files.readString(out.toPath()).trim();
	}

	@Test
	public void helpLinksOpenThroughTheShell() throws Exception {
		assertTrue(opened("helpContents").endsWith(ApplProperties.HELP_PATH));
		assertEquals("http://www.gotomeeting.de/meeting/meeting-beitreten", opened("gotoMeeting"));
		assertEquals("https://www.fastsupport.com", opened("gotoAssist"));
		assertEquals("http://www.homepage.example", opened("homepageMeditech"));
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		later("about");
		JDialog d = TestProgram.answer(Messages.getString("AboutFrame.0003"));
		assertTrue(d.getTitle().endsWith(MediTools.APPL_NAME));
		assertTrue(TestProgram.message(d).contains(mt.getApplicationVersion() + "." + mt.getMinorVersion()));
	}

	@Test
	public void errorReportZipsTheLogs() throws Exception {
		File zip = new File("report.zip").getAbsoluteFile();
		zip.delete();
		later("saveErrorReport");
		TestProgram.answer(null); // privacy notice: yes
		TestProgram.choose(zip);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(zip.getPath()));
		try (ZipFile z = new ZipFile(zip)) {
			assertTrue(z.getEntry("system_out.log") != null);
			assertTrue(z.getEntry("system_err.log") != null);
		}
	}
}
