/*
 * Drives the running program through its three import commands and checks what ends up in its
 * database. The class setup starts the program and derives two Firebird file paths beside the
 * program's own database file. Tests build those files through FBManager and JDBC, send commands
 * on the event thread with later, answer the dialogs through TestProgram, and read the results
 * back through the descriptor set. Registry values the imports need are written inside registry,
 * which restores the registry file afterwards. The class teardown drops both test databases if
 * they exist.
 */
package com.privotix.meditools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.firebirdsql.management.FBManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.meditools.appl.wwtt.WwttResult;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.MultiListDialog;
import com.privotix.utilities.Util;

/**
 * Reading an older MediTools database (readOldDb), importing the pupils of an Orthofix
 * catalogue (importOrthofix) and the results of a WWTT installation (importWWTT); each sent to the
 * program just behind the licence check.
 */
public class ImportsTest {

	/**
	 * The running program, shared by every test; the catalogue and result-folder tests call its
	 * check methods directly before sending their commands.
	 */
	static MediTools mt;

	/** Firebird database files of the tests, beside the program's own on the local server. */
	static File oldDb, catalog;

	@BeforeClass
	public static void start() throws Exception {
		mt = TestProgram.start("");
		File current = new File(Database.getDBFileFromRegistry(true));
		// Strips the last dot and what follows it, so a database file named meditools.fdb gives
		// the prefix meditools, and a.b.fdb gives a.b; the test files then sit in the same folder
		// as meditools_alt.gdb and meditools_orthofix.fdb.
		String prefix = current.getName().replaceFirst("\\.[^.]*$", "");
		oldDb = new File(current.getParentFile(), prefix + "_alt.gdb");
		catalog = new File(current.getParentFile(), prefix + "_orthofix.fdb");
	}

	@AfterClass
	public static void dropDatabases() throws Exception {
		// The existence check skips a file that no test created, so the teardown also runs after a
		// partial run; the manager is closed by try-with-resources.
		try (FBManager m = server()) {
			for (File f : new File[] { oldDb, catalog })
				if (m.isDatabaseExists(f.getPath(), "SYSDBA", "MASTERKEY"))
					m.dropDatabase(f.getPath(), "SYSDBA", "MASTERKEY");
		}
	}

	/**
	 * A started manager for the local server; the caller owns it and must close it, as both uses
	 * here do with try-with-resources.
	 */
	static FBManager server() throws Exception {
		FBManager m = new FBManager();
		m.setServer("localhost");
		// Force-create lets createDatabase drop and recreate a file left behind by an earlier run,
		// so makeOldDatabase and the catalogue test can build their file again each time.
		m.setForceCreate(true);
		m.start();
		return m;
	}

	/** A new, empty database file on the local server, made as SYSDBA; connected as the program connects. */
	static Connection create(File f) throws Exception {
		try (FBManager m = server()) {
			m.createDatabase(f.getPath(), "SYSDBA", "MASTERKEY");
		}
		// The manager is closed before connecting; the returned connection belongs to the caller,
		// and both callers close it with try-with-resources.
		return Database.getConnectionByFileName(f.getPath(), true);
	}

	/** Sends the command on the event thread, where its dialogs may wait for an answer. */
	static void later(String command) {
		// invokeLater returns at once, so the test thread stays free to answer the modal dialogs
		// that the command opens; invokeAndWait would block until they were closed.
		SwingUtilities.invokeLater(() -> TestProgram.command(command));
	}

	/**
	 * A runnable that may throw checked exceptions, so registry bodies can call set and the
	 * assertions directly.
	 */
	interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps and puts the registry file back as it was. */
	static void registry(Steps steps) throws Exception {
		// The registry is a plain file named by this environment variable; if the variable is
		// unset, Paths.get throws before any step runs.
		Path file = Paths.get(System.getenv("MEDITOOLS_REGISTRY"));
		byte[] saved = Files.readAllBytes(file);
		try {
			steps.run();
		} finally {
			// Runs in finally, so values the steps set are undone even when an assertion inside
			// them fails.
			Files.write(file, saved);
		}
	}

	static void set(String subkey, String value, String data) throws Exception {
		// Writes under the same hive constant the importer uses, so the command finds the value
		// there.
		MTWinUtil.setRegistryKey(DocumentImporter.RK_HKLM, subkey, value, data);
	}

	/** Waits for the import's list of what it offers, chooses all of it and presses OK (or Cancel). */
	static int chooseAll(boolean ok) throws Exception {
		// Both waits share one 30-second deadline; if no list dialog appears in time, the search
		// below runs on whatever dialog is then in front.
		long end = System.currentTimeMillis() + 30000;
		JDialog d;
		while (!((d = TestProgram.frontDialog()) instanceof MultiListDialog) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		JList<?> list = TestProgram.find(d, JList.class).get(0);
		// The size is taken before OK or Cancel is pressed, so the returned count is what was
		// offered; 0 means nothing was offered.
		int size = list.getModel().getSize();
		SwingUtilities.invokeAndWait(() -> list.setSelectionInterval(0, size - 1));
		// The button is found by the look and feel's own OK or Cancel text, so the lookup follows
		// the UI's language.
		TestProgram.press(d, UIManager.getString(ok ? "OptionPane.okButtonText" : "OptionPane.cancelButtonText"));
		while (d.isShowing() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		// the import goes on in the same event: done once the next one runs
		SwingUtilities.invokeAndWait(() -> { });
		return size;
	}

	/**
	 * Finds an existing patient by names and a birthdate written as day.month.year, such as
	 * 15.06.2010; the tests assert non-null wherever a patient must exist.
	 */
	static PersonDescriptor person(String lastName, String firstName, String birthdate) {
		return Database.getDescriptorSet().getPersonDescriptor(lastName, firstName, Util.parseSQLDate(birthdate));
	}

	/**
	 * The patient named by these three message keys; the old file and the catalogue both repeat
	 * its names so the imports meet someone already known.
	 */
	static PersonDescriptor sample() {
		return person(Messages.getString("MediTest.0003"), Messages.getString("MediTest.0001"), Messages.getString("MediTest.0002"));
	}

	static DocumentDescriptor[] documents(PersonDescriptor pd, String metaid) {
		return Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), metaid);
	}

	/**
	 * Decodes the stored bytes as UTF-8, the charset textDocument writes them in.
	 */
	static String text(DocumentDescriptor dd) {
		return new String(Database.getDocument(dd, false).getBytes(), StandardCharsets.UTF_8);
	}

	/** Writes a document of this person into the old file, as MediTools 5.0.0 stored it. */
	static void oldDocument(PreparedStatement p, String id, PersonDescriptor pd, Document doc) throws Exception {
		// The insert names no columns, so the 14 parameters must follow the column order of the
		// documents table in makeOldDatabase.
		DocumentDescriptor dd = doc.getDescriptor();
		p.setString(1, id);
		p.setString(2, pd.getId());
		Database.setString(3, dd.getAuthorid(), p);
		Database.setString(4, dd.getDocumenttype(), p);
		p.setString(5, dd.getMimetype());
		p.setString(6, dd.getMetaid());
		// Every document gets the same fixed creation time rather than the descriptor's own.
		p.setTimestamp(7, Timestamp.valueOf("2015-01-20 09:00:00"));
		Database.setString(8, dd.getComment(), p);
		p.setString(9, dd.getExportstate());
		Database.setString(10, dd.getUserstate(), p);
		Database.setString(11, dd.getDocversion(), p);
		p.setBytes(12, dd.getSigninfo());
		p.setBytes(13, doc.getBytes());
		// The hash is stored as text through Util.bytesToString, in a column of at most 64
		// characters.
		p.setString(14, Util.bytesToString(doc.getHash()));
		p.executeUpdate();
	}

	/**
	 * A descriptor built by hand with the old file's own id, not created in the program's
	 * database, so nothing is stored there.
	 */
	static PersonDescriptor oldPerson(String id, String lastName, String firstName, String birthdate) {
		PersonDescriptor pd = new PersonDescriptor();
		pd.setId(id);
		pd.setLastName(lastName);
		pd.setFirstName(firstName);
		pd.setBirthdate(Util.parseSQLDate(birthdate));
		return pd;
	}

	/**
	 * A new TXT document holding the text as UTF-8 bytes; it is not stored in the program's
	 * database, only written into the old file.
	 */
	static Document textDocument(PersonDescriptor pd, String text) {
		Document doc = DocumentType.getByMetaID("TXT").createNewDocument(pd);
		doc.setBytes(text.getBytes(StandardCharsets.UTF_8));
		return doc;
	}

	/**
	 * The database of MediTools 5.0.0 (applid 100101: strings in UTF-8, documents with hash, patients
	 * without sex): a new patient with master data and a text, the sample patient again with a text.
	 */
	static void makeOldDatabase() throws Exception {
		// The file is recreated on every call because the manager forces creation, so leftovers
		// from an earlier run are gone.
		try (Connection c = create(oldDb)) {
			c.createStatement().execute("create table meta (entity varchar(30) not null, val blob sub_type text not null, primary key (entity))");
			c.createStatement().execute("create table patients (id varchar(30) not null, name varchar(50) not null, surname varchar(50) not null,"
					+ " birthdate timestamp not null, creationdate timestamp not null, primary key (id))");
			c.createStatement().execute("create table documents (documentid varchar(30) not null, patientid varchar(30) not null,"
					+ " authorid varchar(30) not null, documenttype varchar(50) not null, mimetype varchar(40) not null, metaid varchar(20) not null,"
					+ " creationdate timestamp not null, comment varchar(1000) not null, exportstate varchar(20) not null, userstate varchar(20) not null,"
					+ " docversion varchar(20) not null, signinfo blob sub_type text not null, document blob sub_type text not null,"
					+ " hash varchar(64) not null, primary key (documentid))");
			c.createStatement().execute("create table templates (templateid varchar(30) not null, documenttype varchar(50) not null,"
					+ " hash varchar(64) not null, primary key (templateid))");
			PreparedStatement meta = c.prepareStatement("insert into meta (entity, val) values (?, ?)");
			meta.setString(1, "applid");
			// The application id is written as a blob through the platform's default charset.
			meta.setBytes(2, "100101".getBytes());
			meta.executeUpdate();

			// Paul is new to the program, while the second patient repeats the sample's names and
			// birthdate under another id, so the import must match this person by data, not by id.
			PersonDescriptor paul = oldPerson("1", "Jürgens", "Paul", "15.06.2010");
			PersonDescriptor known = oldPerson("2", Messages.getString("MediTest.0003"), Messages.getString("MediTest.0001"), Messages.getString("MediTest.0002"));
			PreparedStatement p = c.prepareStatement("insert into patients (id, name, surname, birthdate, creationdate) values (?, ?, ?, ?, ?)");
			for (PersonDescriptor pd : new PersonDescriptor[] { paul, known }) {
				p.setString(1, pd.getId());
				Database.setString(2, pd.getLastName(), p);
				Database.setString(3, pd.getFirstName(), p);
				p.setTimestamp(4, new Timestamp(pd.getBirthdate().getTime()));
				p.setTimestamp(5, Timestamp.valueOf("2015-01-20 09:00:00"));
				p.executeUpdate();
			}

			// The patients table has no sex column, so Paul's sex is carried only in his master
			// data document.
			XMLDocument pis = (XMLDocument) DocumentType.getByMetaID(Database.META_STAMMDATEN).createNewDocument(paul);
			pis.setAttribute("Body/Proband/Anamnese@sex", "male");
			PreparedStatement d = c.prepareStatement("insert into documents values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			// The document ids 11, 12 and 21 are unique within the old file and need not match
			// anything in the program's database.
			oldDocument(d, "11", paul, pis);
			oldDocument(d, "12", paul, textDocument(paul, "Befund: unauffällig"));
			oldDocument(d, "21", known, textDocument(known, "Kontrolle in drei Monaten"));
		}
	}

	/** Waits for the import's report and closes it. */
	static void report() throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!(TestProgram.frontDialog() instanceof LogViewer) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		TestProgram.answer(null);
	}

	/** The user confirms the question and the notice before the chooser, then chooses the file. */
	static void readOldDb(File f) throws Exception {
		later("readOldDb");
		TestProgram.answer(null);
		TestProgram.answer(null);
		TestProgram.choose(f);
	}

	@Test
	public void readOldDbTakesOverPatientsAndDocumentsOnce() throws Exception {
		makeOldDatabase();
		PersonDescriptor known = sample();
		// Counted before the import, so the check after it can expect exactly one more text.
		int knownTexts = documents(known, "TXT").length;

		readOldDb(oldDb);
		report();
		PersonDescriptor paul = person("Jürgens", "Paul", "15.06.2010");
		assertNotNull(paul);
		// the old file had no sex: it comes from the master data
		assertEquals(PersonDescriptor.MALE, paul.getGender());
		assertEquals(1, documents(paul, Database.META_STAMMDATEN).length);
		DocumentDescriptor[] texts = documents(paul, "TXT");
		assertEquals(1, texts.length);
		assertEquals("Befund: unauffällig", text(texts[0]));
		// the sample patient is the same person: the text joins it
		texts = documents(known, "TXT");
		assertEquals(knownTexts + 1, texts.length);
		assertTrue(Arrays.stream(texts).anyMatch(dd -> text(dd).equals("Kontrolle in drei Monaten")));

		// read again: nothing is new
		int persons = Database.getDescriptorSet().getPersonDescriptorList().size();
		int docs = Database.getDescriptorSet().getDocumentDescriptors().size();
		// The second read uses the same file; equal person and document counts show that nothing
		// is taken over twice.
		readOldDb(oldDb);
		report();
		assertEquals(persons, Database.getDescriptorSet().getPersonDescriptorList().size());
		assertEquals(docs, Database.getDescriptorSet().getDocumentDescriptors().size());
	}

	@Test
	public void readOldDbOfAFileThatIsNoDatabaseWarns() throws Exception {
		// A plain text file in the working directory with a database extension, handed to the
		// chooser like a real database.
		File f = new File("kaputt.gdb").getAbsoluteFile();
		Files.writeString(f.toPath(), "keine Datenbank");
		readOldDb(f);
		assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("MediTools.0151")));
	}

	@Test
	public void importOrthofixOffersTheUnknownPupilsAndMakesThemPatients() throws Exception {
		try (Connection c = create(catalog)) {
			// The catalogue holds only a pupil table with first name, last name and birthdate.
			c.createStatement().execute("create table CLS_PUPIL (DB_FIRSTNAME_ varchar(50), DB_LASTNAME_ varchar(50), DB_BIRTHDATE_ timestamp)");
			PreparedStatement p = c.prepareStatement("insert into CLS_PUPIL values (?, ?, ?)");
			PersonDescriptor known = sample();
			// Each row lists the first name, the last name and an ISO date; the sample's row
			// copies its names with a fixed birthdate.
			for (String[] pupil : new String[][] { { "Lena", "Schulz", "2013-09-02" }, { known.getFirstName(), known.getLastName(), "1999-05-12" } }) {
				p.setString(1, pupil[0]);
				p.setString(2, pupil[1]);
				// Timestamp.valueOf needs the time part, so midnight is appended to the date.
				p.setTimestamp(3, Timestamp.valueOf(pupil[2] + " 00:00:00"));
				p.executeUpdate();
			}
		}
		registry(() -> {
			set(DocumentImporter.RK_OF_SUBKEY, DocumentImporter.RK_OF_FILE_VALUE, catalog.getPath());
			set(DocumentImporter.RK_OF_SUBKEY, DocumentImporter.RK_OF_HOST_VALUE, "localhost");
			// The connection check must pass with both values set before the command is sent.
			assertTrue(mt.testOrthofix());
			later("importOrthofix");
			// the sample patient is known already: only Lena is offered
			assertEquals(1, chooseAll(true));
		});
		// Lena's catalogue birthdate of 2013-09-02 is looked up as 02.09.2013; she gets one master
		// data document and one volume document.
		PersonDescriptor lena = person("Schulz", "Lena", "02.09.2013");
		assertNotNull(lena);
		assertEquals(1, documents(lena, Database.META_STAMMDATEN).length);
		assertEquals(1, documents(lena, Database.META_VOLUME).length);
	}

	@Test
	public void importWWTTStoresEachNewResultOfTheDataFolder() throws Exception {
		File root = new File("wwtt").getAbsoluteFile();
		// The files go into data/de_de below the root, while the registry gets only the root.
		File dir = new File(root, "data" + File.separator + "de_de");
		dir.mkdirs();
		String becker = "[Intro]\nModus=PreTest\nLanguage=DE_DE\n"
				+ "[Proband]\nVorname=Jonas\nName=Becker\nGeburtstag=03.07.2012\nVersuchsdatum=14.03.2024 10:30\nGeschlecht=1\n"
				+ "[Waves]\n1=da\n2=ga\n"
				+ "[Daten]\nAnzahl=2\nSilbe1=da\nMessung1=512\nSilbe2=ga\nMessung2=-700\n";
		// Kept as the raw file bytes, because the stored document must equal the file byte for
		// byte.
		byte[] result = becker.getBytes(StandardCharsets.ISO_8859_1);
		Files.write(new File(dir, "becker.wtt").toPath(), result);
		// umlauts in ISO-8859-1 for a known patient, and in UTF-8 after a byte order mark for a new one
		PersonDescriptor moeller = Database.createPersonDescriptor();
		moeller.setLastName("Möller");
		moeller.setFirstName("Jörg");
		moeller.setBirthdate(Util.parseSQLDate("03.07.2012"));
		Database.createPerson(moeller);
		Files.write(new File(dir, "moeller.wtt").toPath(), becker.replace("Jonas", "Jörg").replace("Becker", "Möller").getBytes(StandardCharsets.ISO_8859_1));
		Files.write(new File(dir, "weiss.wtt").toPath(), ("\ufeff" + becker.replace("Jonas", "Jürgen").replace("Becker", "Weiß")).getBytes(StandardCharsets.UTF_8));
		registry(() -> {
			set(DocumentImporter.RK_WWTT_SUBKEY, DocumentImporter.RK_WWTT_DATA_DIR_VALUE, root.getPath());
			assertTrue(mt.testWWTT());
			later("importWWTT");
			// None of the three files was imported before, so all three are offered.
			assertEquals(3, chooseAll(true));
			assertEquals(1, documents(moeller, "WWTTRES").length);
			assertEquals(1, documents(person("Weiß", "Jürgen", "03.07.2012"), "WWTTRES").length);
			PersonDescriptor jonas = person("Becker", "Jonas", "03.07.2012");
			assertNotNull(jonas);
			assertEquals(1, documents(jonas, Database.META_STAMMDATEN).length);
			DocumentDescriptor[] res = documents(jonas, "WWTTRES");
			assertEquals(1, res.length);
			// The document's creation time comes from the Versuchsdatum entry of the file, not
			// from the time of the import.
			assertEquals(Timestamp.valueOf("2024-03-14 10:30:00"), res[0].getCreationdate());
			assertArrayEquals(result, Database.getDocument(res[0], false).getBytes());

			// the result is known now: nothing is offered again
			later("importWWTT");
			// Cancel is pressed because nothing should be chosen; a count of 0 shows all three
			// files are recognised as already imported.
			assertEquals(0, chooseAll(false));

			// Weiß's result (UTF-8 after a byte order mark) moved to Jonas names him and keeps its mode
			DocumentDescriptor weiss = documents(person("Weiß", "Jürgen", "03.07.2012"), "WWTTRES")[0];
			assertTrue(TestProgram.navigator().moveDocument(weiss, jonas));
			WwttResult moved = ((WwttResultDocument) Database.getDocument(weiss, false)).getResult();
			assertEquals("Becker", moved.getPerson().getLastName());
			assertTrue(moved.isPreTest());
		});
	}

	@Test
	public void importsWithoutTheirRegistryValuesWarn() throws Exception {
		// With neither registry value set, the catalogue import warns with the text of
		// DocumentImporter.0072.
		later("importOrthofix");
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(Messages.getString("DocumentImporter.0072")));
		registry(() -> {
			set(DocumentImporter.RK_OF_SUBKEY, DocumentImporter.RK_OF_FILE_VALUE, catalog.getPath());
			// With only the file value set, the warning changes to the text of
			// DocumentImporter.0073.
			later("importOrthofix");
			assertTrue(TestProgram.message(TestProgram.answer(null)).contains(Messages.getString("DocumentImporter.0073")));
		});
		// Runs after the registry block has restored the file, so the data folder value for the
		// result import is again unset.
		later("importWWTT");
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(Messages.getString("DocumentImporter.0108")));
	}
}
