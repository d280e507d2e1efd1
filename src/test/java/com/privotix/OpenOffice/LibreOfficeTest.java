package com.privotix.OpenOffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.CreateExcelListModel;
import com.privotix.meditools.appl.CreateExcelListView;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.PreferencesEditor;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.excel.ExcelDocumentEditor;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.word.CopyContentRule;
import com.privotix.meditools.word.DeleteEmptyRule;
import com.privotix.meditools.word.Entry;
import com.privotix.meditools.word.FieldSetting;
import com.privotix.meditools.word.InsertConstantRule;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.meditools.word.XMLRule;
import com.sun.star.frame.XDesktop;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import ooo.connector.BootstrapSocketConnector;

/**
 * J14, J19 and J05 through LibreOffice, which run.sh prepare registers: a report from a Word
 * template, an Excel list of patients, and the two test mains. The program starts one office
 * (port 8100) and keeps it for all tests; it ends with the class. Results are read back by a
 * headless LibreOffice of its own profile.
 */
public class LibreOfficeTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;
	private static final File work = new File("office-test");

	@BeforeClass
	public static void startWithLibreOffice() throws Exception {
		mt = TestProgram.start("");
		TestProgram.menu("openNavigator");
		nav = DatabaseNavigatorModel.getDefaultInstance(mt);
		work.mkdirs();
		// what the start finds when the office is licensed; then LibreOffice is chosen in the
		// preferences, which puts its UNO jars in place (asked first) and sets the writers
		assertTrue(LibreOfficeWriter.findApplicationPath() != null && LibreOfficeCalc.findApplicationPath() != null);
		Thread pref = new Thread(() -> PreferencesEditor.setUseOfficeWithoutGUI(false, false, true));
		pref.start();
		TestProgram.answer(null);
		pref.join(20000);
		assertTrue(MediTools._wordWriter instanceof LibreOfficeWriter);
		assertEquals("lo4", ApplProperties.getProperty("office.ooo.jarVersion"));
	}

	@AfterClass
	public static void endOffice() throws Exception {
		XComponentContext ctx = BootstrapSocketConnector.bootstrap(LibreOfficeWriter.findApplicationPath());
		Object desktop = ctx.getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", ctx);
		UnoRuntime.queryInterface(XDesktop.class, desktop).terminate();
	}

	private static XMLDocument patient(String lastName) throws Exception {
		java.sql.Date birth = java.sql.Date.valueOf("1970-01-02");
		XMLDocument[] pis = new XMLDocument[1];
		SwingUtilities.invokeAndWait(() -> pis[0] = nav.createNewPerson(lastName, "Eva", birth, 2, 1, 1));
		return pis[0];
	}

	/** The text of an office file, as LibreOffice converts it (format: txt, csv). */
	private static String convert(byte[] bytes, String ext, String format) throws Exception {
		File in = new File(work, "in" + System.nanoTime() + "." + ext);
		Files.write(in.toPath(), bytes);
		String profile = new File(work, "profile").getAbsoluteFile().toURI().toString();
		Process p = new ProcessBuilder(LibreOfficeWriter.findApplicationPath() + "/soffice", "-env:UserInstallation=" + profile,
				"--headless", "--convert-to", format, "--outdir", work.getPath(), in.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		File out = new File(work, in.getName().replaceAll("\\.[^.]*$", "." + format.replaceAll(":.*", "")));
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void reportFillsTheTemplatesBookmarksByItsRules() throws Exception {
		XMLDocument pis = patient("Berichtmann");
		// a template with three bookmarks: the patient's surname, the user, a field left empty
		String rtf = "{\\rtf1\\ansi Name: {\\*\\bkmkstart Name}N{\\*\\bkmkend Name}; Arzt: {\\*\\bkmkstart Arzt}A{\\*\\bkmkend Arzt};"
				+ " Titel: {\\*\\bkmkstart Titel}T{\\*\\bkmkend Titel}.\\par}";
		FieldSetting fs = new FieldSetting();
		CopyContentRule copy = new CopyContentRule();
		copy.setSource("/Stammdaten/Body/Proband/Name@surname");
		fs.add(new Entry("Name", copy));
		InsertConstantRule user = new InsertConstantRule();
		user.setSource(InsertConstantRule.USER);
		fs.add(new Entry("Arzt", user));
		DeleteEmptyRule empty = new DeleteEmptyRule();
		empty.setSource("/Stammdaten/Body/Proband/Name@title");
		fs.add(new Entry("Titel", empty));
		TemplateDescriptor td = new TemplateDescriptor();
		td.setDocumentid(Database.createTemplateId());
		td.setDocumenttype("Bericht");
		td.setMimetype(com.privotix.meditools.word.WordDocumentType.MIMETYPE);
		td.setDestinationMimetype(pis.getDescriptor().getMimetype());
		WordTemplate t = new WordTemplate();
		t.setTemplateDescriptor(td);
		t.setFieldSetting(fs);
		t.setBytes(rtf.getBytes(StandardCharsets.US_ASCII));
		Database.createTemplate(t, false);

		// the template as the template selector takes it from the database, filled for the patient
		WordTemplate stored = WordTemplate.fromId(td.getDocumentid());
		byte[] report = stored.generateReport(pis, null).getBytes();
		String text = convert(report, "rtf", "txt:Text");
		assertTrue(text, text.contains("Name: Berichtmann; Arzt: " + TestProgram.FIRST_USER + "; Titel:  ."));
	}

	@Test
	public void rulesRefuseWhatTheyCannotTake() {
		InsertConstantRule.fillStaticStrings();
		InsertConstantRule c = new InsertConstantRule();
		try {
			c.setSource(InsertConstantRule.CONSTANTS.length);
			fail("constant out of range");
		} catch (IndexOutOfBoundsException expected) {
		}
		// a name that is no constant selects none
		c.setSource("kein Name");
		assertEquals(-1, c.index());
		Entry e = new Entry("Feld", new CopyContentRule());
		for (Object notARule : new Object[] { "CopyContentRule", String.class }) {
			try {
				e.changeRule(notARule);
				fail("changed to " + notARule);
			} catch (IllegalArgumentException expected) {
			}
		}
		assertTrue(e.getRule() instanceof CopyContentRule);
		try {
			XMLRule.fromXML("<java><string>x</string></java>");
			fail("not an XMLRule");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void excelListHoldsTheChosenPatients() throws Exception {
		patient("Listmann");
		patient("Tabellmann");
		TestProgram.menu("createExcelList");
		CreateExcelListView view = (CreateExcelListView) CreateExcelListModel.getDefaultInstance(mt).getView();
		for (String cmd : Arrays.asList("noModalities", "noBupSummary", "allStammdaten", "allClients"))
			view.actionPerformed(new java.awt.event.ActionEvent(view, 0, cmd));
		view.performCreateExcelTableFromBupData();
		ExcelDocumentEditor editor = null;
		for (ApplicationModel m : mt.getApplications())
			if (m instanceof ExcelDocumentEditor)
				editor = (ExcelDocumentEditor) m;
		String csv = convert(editor.getDocument().getBytes(), "xls", "csv");
		assertTrue(csv, csv.contains("Listmann") && csv.contains("Tabellmann"));
	}

	@Test
	public void testMainsRunAgainstLibreOffice() throws Exception {
		String jars = ApplProperties.getProperty("office.ooo.jarVersion");
		File xls = new File(work, "main.xls"), out = new File(work, "main-out.xls");
		Files.copy(new File("data/de_de/engineering/xsl/tpl_XLS_1_0.xls").toPath(), xls.toPath());
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream oldErr = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			TestOpenOfficeCalc.main(new String[] { xls.getPath(), out.getPath() });
			try {
				TestOpenOfficeWriter.main(new String[] { "data/de_de/engineering/xsl/tpl_DOC_1_0.doc" });
			} catch (SecurityException exited) {
			}
		} finally {
			System.setErr(oldErr);
			ApplProperties.setProperty("office.ooo.jarVersion", jars);
		}
		assertEquals(Integer.valueOf(0), TestProgram.exitCode);
		assertFalse(err.toString(), err.toString().contains("Exception"));
		String csv = convert(Files.readAllBytes(out.toPath()), "xls", "csv");
		assertTrue(csv, csv.contains("ABC") && csv.contains("a1,a2,a3,a4") && csv.contains("11,22,33,44"));
	}
}
