package com.privotix.meditools.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.OpenOffice.LibreOfficeTest;
import com.privotix.OpenOffice.LibreOfficeWriter;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.components.DescriptionTreeNode;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.word.CopyContentRule;
import com.privotix.meditools.word.Entry;
import com.privotix.meditools.word.FieldSetting;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordDocumentType;
import com.privotix.meditools.word.WordTemplate;
import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.container.XEnumeration;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XModel;
import com.sun.star.frame.XStorable;
import com.sun.star.text.XText;
import com.sun.star.text.XTextDocument;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.XCloseable;

/**
 * Fast reports: the fast protocol (fastF066), the fast reports (fastReport01-03) and the fast
 * report selector (openFastReportSelector), each sent straight to the program behind the licence
 * check, for the patient selected in the navigator. The reports go through LibreOffice, chosen as
 * the licensed start does (LibreOfficeWriter.findApplicationPath, then the preferences' switch);
 * the program starts the office (port 8100) and shows each report in it, where the user, reached
 * through a connection of the test's own, types a line, saves and closes it; the program then
 * stores the report. The office ends with the class; reports are read back by a headless
 * LibreOffice of its own profile.
 */
public class FastReportsTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;
	private static File work;

	@BeforeClass
	public static void startWithLibreOffice() throws Exception {
		mt = TestProgram.start("");
		nav = TestProgram.navigator();
		work = Files.createTempDirectory("fastreports").toFile();
		// the licensed start's steps: the office is found, then LibreOffice is chosen in the
		// preferences, which puts its UNO jars in place (asked first) and sets the writer
		assertNotNull(LibreOfficeWriter.findApplicationPath());
		LibreOfficeTest.chooseLibreOffice(null);
		assertTrue(MediTools._wordWriter instanceof LibreOfficeWriter);
	}

	@AfterClass
	public static void endOffice() throws Exception {
		office().terminate();
	}

	/**
	 * The office that the program started, reached as the user's own session: a connection beside
	 * the program's (127.0.0.1, where the program names localhost).
	 */
	private static XDesktop office() throws Exception {
		XComponentContext local = Bootstrap.createInitialComponentContext(null);
		XComponentContext ctx = UnoRuntime.queryInterface(XComponentContext.class,
				UnoUrlResolver.create(local).resolve("uno:socket,host=127.0.0.1,port=8100;urp;StarOffice.ComponentContext"));
		return UnoRuntime.queryInterface(XDesktop.class, ctx.getServiceManager().createInstanceWithContext("com.sun.star.frame.Desktop", ctx));
	}

	/** The user adds the line to the report that the office shows, saves and closes it. */
	private static void editInOffice(String line) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		XDesktop desktop = null;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(500);
			try {
				if (desktop == null)
					desktop = office();
			} catch (com.sun.star.connection.NoConnectException notYetStarted) {
				continue;
			}
			XEnumeration en = desktop.getComponents().createEnumeration();
			while (en.hasMoreElements()) {
				XModel m = UnoRuntime.queryInterface(XModel.class, en.nextElement());
				if (m != null && UnoRuntime.queryInterface(com.sun.star.awt.XWindow2.class,
						m.getCurrentController().getFrame().getContainerWindow()).isVisible()) {
					XText text = UnoRuntime.queryInterface(XTextDocument.class, m).getText();
					text.insertString(text.getEnd(), line, false);
					UnoRuntime.queryInterface(XStorable.class, m).store();
					UnoRuntime.queryInterface(XCloseable.class, m).close(true);
					return;
				}
			}
		}
		throw new AssertionError("no report shows in the office");
	}

	/** The text of a report, as LibreOffice converts it. */
	private static String text(DocumentDescriptor dd) throws Exception {
		return LibreOfficeTest.text(work, Database.getDocument(dd, false).getBytes(), "doc", "txt:Text");
	}

	private static PersonDescriptor person(String lastName) throws Exception {
		java.sql.Date birth = java.sql.Date.valueOf("2012-05-06");
		SwingUtilities.invokeAndWait(() -> nav.createNewPerson(lastName, "Eva", birth, 2, 1, 1));
		return Database.getDescriptorSet().getPersonDescriptor(lastName, "Eva", birth);
	}

	/** The node of the person (metaId null) or of its document with this meta id. */
	private static DescriptionTreeNode node(PersonDescriptor pd, String metaId) {
		DescriptionTreeNode n = TestProgram.node(nav, pd, metaId);
		if (n == null)
			throw new AssertionError("no node " + metaId + " of " + pd.getLastName());
		return n;
	}

	private static void select(DescriptionTreeNode n) throws Exception {
		// the navigator's window is activated, as a click on it does: the commands go to it
		TestProgram.select(nav, n);
	}

	/** The patient's documents of this meta id, as the database holds them. */
	private static List<DocumentDescriptor> documents(PersonDescriptor pd, String metaId) {
		List<DocumentDescriptor> found = new ArrayList<DocumentDescriptor>();
		for (DocumentDescriptor dd : Database.getDescriptorSet().getDocumentDescriptorList(pd.getId()))
			if (dd.getMetaid().equals(metaId))
				found.add(dd);
		return found;
	}

	/** Waits until the patient has this many documents of this meta id; the newest. */
	private static DocumentDescriptor newest(PersonDescriptor pd, String metaId, int count) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (documents(pd, metaId).size() < count && System.currentTimeMillis() < end)
			Thread.sleep(200);
		List<DocumentDescriptor> found = documents(pd, metaId);
		assertEquals(metaId, count, found.size());
		DocumentDescriptor newest = found.get(0);
		for (DocumentDescriptor dd : found)
			if (Long.parseLong(dd.getDocumentid()) > Long.parseLong(newest.getDocumentid()))
				newest = dd;
		return newest;
	}

	/** The protocol editor that the fast protocol opened for the patient, once connected. */
	private static XMLEditor protocolEditor(PersonDescriptor pd) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (ApplicationModel a : mt.getApplications())
				if (a instanceof XMLEditor && ((XMLEditor) a).getDocument() != null
						&& ((XMLEditor) a).getDocument().getDescriptor().getPatientid().equals(pd.getId())
						&& ((XMLEditorView) ((XMLEditor) a).getView()).isConnected)
					return (XMLEditor) a;
			Thread.sleep(100);
		}
		throw new AssertionError("no protocol editor for " + pd.getLastName());
	}

	/** fastF066 on the selected patient; the protocol's editor is saved and closed. */
	private static DocumentDescriptor fastProtocol(PersonDescriptor pd) throws Exception {
		select(node(pd, null));
		TestProgram.command("fastF066");
		XMLEditor ed = protocolEditor(pd);
		SwingUtilities.invokeAndWait(() -> {
			ed.saveChanges();
			try {
				ed.closeApplication();
			} catch (java.beans.PropertyVetoException e) {
				throw new IllegalStateException(e);
			}
		});
		return newest(pd, "F066", 1);
	}

	@Test
	public void fastProtocolIsMadeForTheSelectedPatient() throws Exception {
		PersonDescriptor pd = person("Protokoll");
		DocumentDescriptor dd = fastProtocol(pd);
		// a protocol of the type that the settings name, filled for the patient
		assertEquals(ApplProperties.getProperty("protocol.mimetype"), dd.getMimetype());
		XMLDocument protocol = (XMLDocument) Database.getDocument(dd, false);
		assertEquals("Protokoll", protocol.getAttribute("/Pruefprotokoll/Header@surname"));
		assertEquals(pd.getId(), protocol.getAttribute("/Pruefprotokoll/Header@patientid"));
	}

	@Test
	public void fastReportsComeFromTheTemplatesThatTheirSettingsName() throws Exception {
		PersonDescriptor pd = person("Bericht");
		DocumentDescriptor protocol = fastProtocol(pd);
		for (int i = 1; i <= 3; i++) {
			// the protocol selected: the report of the template that the setting names, as the user saved it
			select(node(pd, "F066"));
			TestProgram.command("fastReport0" + i);
			editInOffice("Befund " + i);
			DocumentDescriptor report = newest(pd, "DOC", i);
			String template = ApplProperties.getProperty("fastReport.0" + i + ".type");
			assertEquals(Database.getTemplate(template).getDescriptor().getDocumenttype(), report.getDocumenttype());
			assertTrue(text(report).contains("Befund " + i));
		}
		assertEquals(protocol, newest(pd, "F066", 1));

		// a report made once more and its edit dialog cancelled: the dialog closes, the report stays as made
		select(node(pd, "F066"));
		SwingUtilities.invokeLater(() -> TestProgram.command("fastReport01"));
		assertFalse(TestProgram.answer(Messages.getString("OleWordDocumentEditDialog.0004")).isShowing());
		newest(pd, "DOC", 4);

		// the template of the third report deleted (as the template manager does): a warning, no report
		Database.deleteTemplate(Database.getTemplate(ApplProperties.getProperty("fastReport.03.type")).getTemplateDescriptor());
		select(node(pd, "F066"));
		SwingUtilities.invokeLater(() -> TestProgram.command("fastReport03"));
		assertEquals(Messages.getString("DatabaseNavigatorModel.0097"), TestProgram.message(TestProgram.answer(null)));
		assertEquals(4, documents(pd, "DOC").size());
	}

	@Test
	public void selectorMakesTheProtocolAndTheReportOfTheChosenTemplate() throws Exception {
		// a template of the protocol type with a bookmark for the patient's surname
		TemplateDescriptor td = new TemplateDescriptor();
		td.setDocumentid(Database.createTemplateId());
		td.setDocumenttype("Kurzbericht");
		td.setMimetype(WordDocumentType.MIMETYPE);
		td.setDestinationMimetype("text/xml/F066_3.0");
		td.setDestinationMetaID("F066");
		FieldSetting fs = new FieldSetting();
		CopyContentRule name = new CopyContentRule();
		name.setSource("/Pruefprotokoll/Header@surname");
		fs.add(new Entry("Name", name));
		WordTemplate t = new WordTemplate();
		t.setTemplateDescriptor(td);
		t.setFieldSetting(fs);
		t.setBytes("{\\rtf1\\ansi Kurzbericht f\\'fcr {\\*\\bkmkstart Name}N{\\*\\bkmkend Name}.\\par}".getBytes(StandardCharsets.US_ASCII));
		Database.createTemplate(t, false);
		PersonDescriptor pd = person("Auswahl");

		TestProgram.command("openFastReportSelector");
		FastReportSelectorView v = (FastReportSelectorView) FastReportSelector.getDefaultInstance(mt).getView();
		long end = System.currentTimeMillis() + 30000;
		while (!v.isClosable() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		// the user chooses the patient and the template, and starts
		SwingUtilities.invokeAndWait(() -> {
			v.personSelector.setSelectedItem(pd);
			for (int i = 0; i < v.templateSelector.getItemCount(); i++)
				if (v.templateSelector.getItemAt(i).getDocumentid().equals(td.getDocumentid()))
					v.templateSelector.setSelectedIndex(i);
		});
		TestProgram.press(v, Messages.getString("FastReportSelectorView.0006"));
		editInOffice("Ende");

		DocumentDescriptor report = newest(pd, "DOC", 1);
		assertEquals("Kurzbericht", report.getDocumenttype());
		String text = text(report);
		assertTrue(text, text.contains("Kurzbericht f\u00fcr Auswahl.") && text.contains("Ende"));
		assertEquals("text/xml/F066_3.0", newest(pd, "F066", 1).getMimetype());
	}
}
