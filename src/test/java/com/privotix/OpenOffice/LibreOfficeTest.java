package com.privotix.OpenOffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.Permission;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.awt.event.MouseEvent;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.PreferencesEditor;
import com.privotix.meditools.appl.TemplateManager;
import com.privotix.meditools.appl.TemplateSelector;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.word.CopyContentRule;
import com.privotix.meditools.word.Entry;
import com.privotix.meditools.word.FieldSetting;
import com.privotix.meditools.word.FlexibleRule;
import com.privotix.meditools.word.InsertConstantRule;
import com.privotix.meditools.word.InsertPictureRule;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordDocument;
import com.privotix.meditools.word.WordDocumentEditor;
import com.privotix.meditools.word.WordDocumentType;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.meditools.word.XMLRule;
import com.sun.star.frame.XDesktop;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

import ooo.connector.BootstrapSocketConnector;

/**
 * Reports and the office test mains through LibreOffice, which run.sh prepare registers. Reports
 * begin behind the licence check, with the licensed start's steps: the office's folder is found
 * and LibreOffice is chosen as the preferences do. A report template (a Word document with three bookmarks, filled
 * by two kinds of rules) is written as the template manager exports it and imported there; a report
 * is generated from the navigator for a patient's protocol and saved, and the service mode's
 * CreateAutoReport fills the same template; the report rules refuse what they cannot take. The two
 * test mains find and start the office themselves (port 8100); it ends with the class.
 * Documents are made and read back by a headless LibreOffice of its own profile.
 */
public class LibreOfficeTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;
	private static File work;
	private static String templateId;

	@BeforeClass
	public static void startWithLibreOffice() throws Exception {
		mt = TestProgram.start("");
		work = Files.createTempDirectory("office-test").toFile();
		nav = TestProgram.navigator();
		// what the start finds when the office is licensed; LibreOffice is then chosen in the
		// preferences, which put its UNO jars in place (asked first)
		assertNotNull(LibreOfficeWriter.findApplicationPath());
		chooseLibreOffice(null);
		assertTrue(MediTools._wordWriter instanceof LibreOfficeWriter);
	}

	/**
	 * LibreOffice chosen in the preferences, as the licensed start does; the question whether to
	 * load its UNO jars answered with this button (null: the first). The switch's answer: whether
	 * the program wants a restart.
	 */
	public static boolean chooseLibreOffice(String answer) throws Exception {
		boolean[] restart = new boolean[1];
		Thread pref = new Thread(() -> restart[0] = PreferencesEditor.setUseOfficeWithoutGUI(false, false, true));
		pref.start();
		TestProgram.answer(answer);
		pref.join(20000);
		return restart[0];
	}

	/**
	 * The report template for protocols (F066), made once: a document with the bookmarks Name,
	 * Befund and Arzt saved by the office as a Word document, its rules (the patient's surname and
	 * the protocol's finding copied, the user inserted), written as the template manager exports a
	 * template and imported in the template manager from that file.
	 */
	private static synchronized String template() throws Exception {
		if (templateId != null)
			return templateId;
		String rtf = "{\\rtf1\\ansi Name: {\\*\\bkmkstart Name}N{\\*\\bkmkend Name}; Befund: {\\*\\bkmkstart Befund}B{\\*\\bkmkend Befund};"
				+ " Arzt: {\\*\\bkmkstart Arzt}A{\\*\\bkmkend Arzt}.\\par}";
		byte[] doc = Files.readAllBytes(convert(work, rtf.getBytes(StandardCharsets.US_ASCII), "rtf", "doc").toPath());
		FieldSetting fs = new FieldSetting();
		for (String[] copy : new String[][] { { "Name", "/Stammdaten/Body/Proband/Name@surname" }, { "Befund", "/Pruefprotokoll/merkfaehigkeit@wert" } }) {
			CopyContentRule rule = new CopyContentRule();
			rule.setSource(copy[1]);
			fs.add(new Entry(copy[0], rule));
		}
		InsertConstantRule user = new InsertConstantRule();
		user.setSource(InsertConstantRule.USER);
		fs.add(new Entry("Arzt", user));
		DocumentType f066 = DocumentType.getByMetaID("F066");
		TemplateDescriptor td = new TemplateDescriptor();
		td.setDocumenttype("Bericht");
		td.setMimetype(WordDocumentType.MIMETYPE);
		td.setDestinationMimetype(f066.getMimeType());
		td.setDestinationMetaID(f066.getMetaID());
		ByteArrayOutputStream descriptor = new ByteArrayOutputStream();
		MTUtil.storeBean(td, descriptor);
		File mbv = new File(work, "bericht.mbv");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(mbv))) {
			zip.putNextEntry(new ZipEntry("template.doc"));
			zip.write(doc);
			zip.putNextEntry(new ZipEntry("settings.xml"));
			zip.write(fs.getBytes());
			zip.putNextEntry(new ZipEntry("descriptor.xml"));
			zip.write(descriptor.toByteArray());
		}

		// the template manager for protocols; the user imports the file there
		SwingUtilities.invokeLater(() -> TestProgram.menu("openTemplateManager"));
		JDialog types = null;
		for (int i = 0; i < 200 && ((types = TestProgram.frontDialog()) == null || TestProgram.find(types, JList.class).isEmpty()); i++)
			Thread.sleep(100);
		JList<?> list = TestProgram.find(types, JList.class).get(0);
		SwingUtilities.invokeAndWait(() -> list.setSelectedValue(f066, false));
		TestProgram.answer(UIManager.getString("OptionPane.okButtonText"));
		TemplateManager tm = app(TemplateManager.class, null);
		TestProgram.activate(tm);
		SwingUtilities.invokeLater(() -> TestProgram.menu("importDocument"));
		TestProgram.choose(mbv);
		for (int i = 0; i < 200 && templateId == null; i++, Thread.sleep(100))
			for (TemplateDescriptor t : Database.getTemplateDescriptorsByMetaid(f066.getMetaID(), LicenseManager.getLicenseType()))
				if (t.getDocumenttype().equals("Bericht"))
					templateId = t.getDocumentid();
		SwingUtilities.invokeAndWait(tm::cancel);
		return templateId;
	}

	/**
	 * Waits for this thread, up to tries tenths of a second; an error message that shows meanwhile
	 * is answered and is the failure.
	 */
	private static void awaitWithoutMessage(Thread t, int tries) throws Exception {
		for (int i = 0; i < tries && t.isAlive(); i++, t.join(100)) {
			JDialog d = TestProgram.frontDialog();
			if (d != null && !TestProgram.find(d, javax.swing.JOptionPane.class).isEmpty()) {
				String message = TestProgram.message(d);
				TestProgram.answer(null);
				fail(message);
			}
		}
	}

	/** The open application of this type (a document editor: of this patient), once its view shows. */
	private static <T extends ApplicationModel> T app(Class<T> type, PersonDescriptor pd) throws Exception {
		for (int i = 0; i < 1200; i++, Thread.sleep(100))
			for (ApplicationModel a : mt.getApplications())
				if (type.isInstance(a) && a.getView() != null
						&& (pd == null || ((DocumentEditor) a).getDocument().getDescriptor().getPatientid().equals(pd.getId())))
					return type.cast(a);
		JDialog d = TestProgram.frontDialog();
		throw new IllegalStateException("no " + type.getSimpleName() + (d == null ? "" : ", but: " + TestProgram.message(d)));
	}

	/** The navigator's node of this document, chosen as a click on it does, once the tree shows it. */
	private static void select(String documentId) throws Exception {
		TestProgram.select(nav, TestProgram.node(nav, documentId));
	}

	/** A new patient Eva of this name and birthday, and her saved F066 protocol with this finding. */
	private static XMLDocument protocol(String lastName, String birthday, String finding) throws Exception {
		java.sql.Date birth = java.sql.Date.valueOf(birthday);
		SwingUtilities.invokeAndWait(() -> nav.createNewPerson(lastName, "Eva", birth, 2, 1, 1));
		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(lastName, "Eva", birth);
		XMLDocument protocol = (XMLDocument) DocumentType.getByMetaID("F066").createNewDocument(pd);
		protocol.setAttribute("merkfaehigkeit@wert", finding);
		Database.createDocument(protocol);
		return protocol;
	}

	@Test
	public void reportFromTheNavigatorFillsTheTemplatesBookmarksByItsRules() throws Exception {
		String id = template();
		// a patient and her protocol with a finding
		XMLDocument protocol = protocol("Berichtmann", "1970-01-02", "7 von 9");
		PersonDescriptor pd = protocol.getPersonDescriptor();

		// the protocol chosen in the navigator; the report's template chosen and generated
		select(protocol.getId());
		TestProgram.menu("generateReport");
		TemplateSelector sel = app(TemplateSelector.class, null);
		JList<?> templates = sel.getList();
		for (int n = 0; n < 200 && templates.getSelectedIndex() < 0; n++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < templates.getModel().getSize(); i++)
					if (((TemplateDescriptor) templates.getModel().getElementAt(i)).getDocumentid().equals(id)) {
						// the user clicks the template
						templates.setSelectedIndex(i);
						java.awt.Rectangle r = templates.getCellBounds(i, i);
						templates.dispatchEvent(new MouseEvent(templates, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 1, r.y + 1, 1, false));
					}
			});
		TestProgram.press(sel.getView(), Messages.getString("TemplateSelectorView.0002"));
		// the report opens in its editor, whose OK saves it for the patient
		WordDocumentEditor report = app(WordDocumentEditor.class, pd);
		TestProgram.press(report.getView(), Toolbox.OK_COMMAND);
		for (int i = 0; i < 200 && !report.getView().isClosed(); i++)
			Thread.sleep(100);
		DocumentDescriptor[] saved = Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), "DOC");
		assertEquals(1, saved.length);
		String text = text(work, Database.getDocumentBytes(saved[0].getDocumentid()), "doc", "txt:Text");
		assertTrue(text, text.contains("Name: Berichtmann; Befund: 7 von 9; Arzt: " + TestProgram.FIRST_USER + "."));

		// the report printed from the navigator where Java finds no default printer (its print
		// services refused): the office prints on its own printer, the PDF printer
		select(saved[0].getDocumentid());
		File[] before = TestProgram.pdfs();
		SecurityManager program = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
				if (perm.getName().equals("queuePrintJob"))
					throw new SecurityException(perm.getName());
			}

			@Override
			public void checkExit(int status) {
				program.checkExit(status);
			}
		});
		Thread print = new Thread(() -> TestProgram.menu("print"));
		print.start();
		try {
			// the print's error message, if one shows, is answered and is the failure
			awaitWithoutMessage(print, 600);
		} finally {
			System.setSecurityManager(program);
		}
		for (int i = 0; i < 300 && TestProgram.pdfs().length == before.length; i++)
			Thread.sleep(100);
		assertEquals(before.length + 1, TestProgram.pdfs().length);
	}

	@Test
	public void serviceModeFillsTheTemplateForANewProtocol() throws Exception {
		String id = template();
		File report = new File(work, "dienst.doc"), demand = new File(work, "demand.txt"), log = new File(work, "service.log");
		String person = "Firstname=Eva\r\nLastname=Dienst\r\nBirthday=1970-01-02\r\n";
		Files.write(demand.toPath(), ("\uFEFFMeditoolsDemandFile Version 2.0\r\n[Header]\r\nLanguage=de\r\n"
				+ "[CreateAutoReport]\r\n" + person + "Gender=2\r\nMetaID=F066\r\nTemplateID=" + id + "\r\n"
				+ "[ExportFile]\r\n" + person + "MetaID=DOC\r\nWhich=byDate;newest\r\nFilename=" + report + "\r\n").getBytes(StandardCharsets.UTF_8));
		// the service mode started as another program of the practice starts it, on the same database
		Process service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--add-exports", "java.base/sun.security.provider=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), MediTools.class.getName(), "-nogui", "-servicefile:" + demand)
				.redirectErrorStream(true).redirectOutput(log).start();
		assertTrue(service.waitFor(300, TimeUnit.SECONDS));
		assertEquals(0, service.exitValue());
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8), report.exists());
		// the new protocol has no finding, and the service looks no user up: a space
		String text = text(work, Files.readAllBytes(report.toPath()), "doc", "txt:Text");
		assertTrue(text, text.contains("Name: Dienst; Befund: B; Arzt:  ."));
	}

	@AfterClass
	public static void endOffice() throws Exception {
		XComponentContext ctx = BootstrapSocketConnector.bootstrap(LibreOfficeWriter.findApplicationPath());
		Object desktop = ctx.getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", ctx);
		UnoRuntime.queryInterface(XDesktop.class, desktop).terminate();
	}

	/**
	 * The file in this folder that a headless LibreOffice of its own profile there converts these
	 * bytes to (format: doc, txt:Text, csv).
	 */
	public static File convert(File dir, byte[] bytes, String ext, String format) throws Exception {
		File in = new File(dir, "in" + System.nanoTime() + "." + ext);
		Files.write(in.toPath(), bytes);
		String profile = new File(dir, "profile").getAbsoluteFile().toURI().toString();
		Process p = new ProcessBuilder(LibreOfficeWriter.findApplicationPath() + "/soffice", "-env:UserInstallation=" + profile,
				"--headless", "--convert-to", format, "--outdir", dir.getPath(), in.getPath()).inheritIO().start();
		assertEquals(0, p.waitFor());
		return new File(dir, in.getName().replaceAll("\\.[^.]*$", "." + format.replaceAll(":.*", "")));
	}

	/** The text of an office file, as LibreOffice converts it in this folder (format: txt:Text, csv). */
	public static String text(File dir, byte[] bytes, String ext, String format) throws Exception {
		return new String(Files.readAllBytes(convert(dir, bytes, ext, format).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void rulesRefuseWhatTheyCannotTake() throws Exception {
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
		// the rule editor's text is taken back; a rule text that names a class other than the rules' is refused unrun
		e.changeRule(FlexibleRule.class);
		String text = ((XMLRule) e.getRule()).encodeXML();
		assertEquals(text, XMLRule.fromXML(text).encodeXML());
		File kept = File.createTempFile("kept", ".txt");
		try {
			XMLRule.fromXML("<java><object class=\"" + FlexibleRule.class.getName() + "\"><void property=\"referenceTag\">"
					+ "<object class=\"java.io.File\"><string>" + kept + "</string><void method=\"delete\"/></object></void></object></java>");
			fail("a class other than the rules'");
		} catch (IllegalArgumentException expected) {
		}
		assertTrue(kept.exists());
		// so is a template archive whose descriptor names such a class
		File mbv = File.createTempFile("foreign", ".mbv");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(mbv))) {
			zip.putNextEntry(new ZipEntry(DocumentImporter.DESCRIPTOR_EXPORT_NAME));
			zip.write(("<java><object class=\"java.io.File\"><string>" + kept + "</string><void method=\"delete\"/></object></java>").getBytes("UTF-8"));
		}
		try {
			DocumentImporter.importTemplate(mbv);
			fail("a class other than the template's");
		} catch (java.io.IOException expected) {
		}
		assertTrue(kept.exists());
	}

	/**
	 * Rules as the template editor leaves them fill their bookmarks: a flexible rule chosen in the
	 * rule column (its example conditions) and a picture rule that a dropped text left with no
	 * picture. A failing rule would end the report with an error message.
	 */
	@Test
	public void rulesAsTheEditorLeavesThemFillTheReport() throws Exception {
		String rtf = "{\\rtf1\\ansi Befund: {\\*\\bkmkstart Befund}B{\\*\\bkmkend Befund}; Bild: {\\*\\bkmkstart Bild}P{\\*\\bkmkend Bild}.\\par}";
		byte[] doc = Files.readAllBytes(convert(work, rtf.getBytes(StandardCharsets.US_ASCII), "rtf", "doc").toPath());
		FieldSetting fs = new FieldSetting();
		Entry flexible = new Entry("Befund", new CopyContentRule());
		flexible.changeRule(FlexibleRule.class);
		flexible.getRule().setSource("/Pruefprotokoll/merkfaehigkeit@wert");
		fs.add(flexible);
		Entry picture = new Entry("Bild", new CopyContentRule());
		picture.changeRule(InsertPictureRule.class);
		picture.getRule().setSource("Textmarke");
		fs.add(picture);
		TemplateDescriptor td = new TemplateDescriptor();
		td.setDocumenttype("Befundbericht");
		WordTemplate template = new WordTemplate(doc, fs.getBytes(), td);

		// a finding that the example's interval (above 20, below 80) holds
		XMLDocument protocol = protocol("Regelmann", "1970-01-03", "50");
		WordDocument[] report = new WordDocument[1];
		Thread generate = new Thread(() -> {
			try {
				report[0] = template.generateReport(protocol, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		generate.start();
		// the report's error message, if one shows, is answered and is the failure
		awaitWithoutMessage(generate, 1200);
		String text = text(work, report[0].getBytes(), "doc", "txt:Text");
		assertTrue(text, text.contains("Befund: TEST: Das Ergebnis liegt im Interval.; Bild:  ."));
	}

	/** A LibreOffice 24.2 (its registry key) takes the 4.x jars that are in place: nothing asked or copied. */
	@Test
	public void newerOfficeVersionKeepsTheJarsInPlace() throws Exception {
		int[] result = { -1 };
		Thread prepare = new Thread(() -> result[0] = OpenOfficeHelper.prepareOOOfficeJars(OpenOfficeHelper.LibreOffice, "24.2"));
		prepare.start();
		prepare.join(10000);
		if (prepare.isAlive())
			TestProgram.answer(UIManager.getString("OptionPane.noButtonText"));
		prepare.join(20000);
		assertEquals(1, result[0]);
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
		String csv = text(work, Files.readAllBytes(out.toPath()), "xls", "csv");
		assertTrue(csv, csv.contains("ABC") && csv.contains("a1,a2,a3,a4") && csv.contains("11,22,33,44"));
	}
}
