package com.privotix.meditools.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentFormatException;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;

/**
 * Behind the licence: a patient's document chosen in the navigator exported to a file
 * (exportDocument) and imported back for that patient (importDocument), each through the file
 * chooser; the import opens the document in its editor, where it is saved. The same file a second
 * time is a duplicate; a file that the importer refuses is reported.
 */
public class DocumentImporterTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;

	private static synchronized DatabaseNavigatorModel navigator() throws Exception {
		if (nav != null)
			return nav;
		nav = TestProgram.navigator();
		mt = (MediTools) MediTools.getSoleInstance();
		return nav;
	}

	/** The node chosen in the navigator's tree, its window active, as a click on it does. */
	private static void select(DefaultMutableTreeNode n) throws Exception {
		TestProgram.select(nav, n);
	}

	/** The command sent; in the file chooser that it opens the user gives this file and approves. */
	private static void choose(String command, File file) throws Exception {
		SwingUtilities.invokeLater(() -> TestProgram.command(command));
		TestProgram.choose(file);
	}

	/** The editor open on the desktop for a document of this patient, or null. */
	private static ApplicationModel editor(PersonDescriptor pd) {
		return mt.getApplications().stream().filter(a -> a instanceof DocumentEditor
				&& ((DocumentEditor) a).getDocument().getDescriptor().getPatientid().equals(pd.getId())).findFirst().orElse(null);
	}

	@Test
	public void documentExportedFromTheNavigatorImportsBackOnce() throws Exception {
		navigator();
		java.sql.Date birth = java.sql.Date.valueOf("1970-01-02");
		SwingUtilities.invokeAndWait(() -> nav.createNewPerson("Export", "Eva", birth, 2, 1, 1));
		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor("Export", "Eva", birth);
		Document doc = DocumentType.getByMetaID("F066").createNewDocument(pd);
		Database.createDocument(doc);

		// the patient's protocol chosen in the tree and exported to a file; the program says it is done
		select(TestProgram.node(nav, doc.getId()));
		File file = new File(Files.createTempDirectory("export").toFile(), "protocol.xml");
		choose("exportDocument", file);
		TestProgram.answer(null);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("metaid=\"F066\"") && text.contains("surname=\"Export\""));

		// the patient chosen and the file imported; asked whether it is for the chosen patient: yes.
		// The document opens in its editor, where OK saves it.
		select(TestProgram.node(nav, pd, null));
		choose("importDocument", file);
		assertEquals(Messages.getString("DocumentImporter.0034"), TestProgram.message(TestProgram.answer(null)));
		long end = System.currentTimeMillis() + 30000;
		ApplicationModel ed;
		while ((ed = editor(pd)) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals("F066", ((DocumentEditor) ed).getDocument().getDescriptor().getMetaid());
		while (TestProgram.find(ed.getView(), JButton.class).stream().noneMatch(b -> b.isShowing() && b.getText().equals(Toolbox.OK_COMMAND))
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
		TestProgram.press(ed.getView(), Toolbox.OK_COMMAND);
		while (editor(pd) != null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(2, Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), "F066").length);

		// the same file again: a duplicate; the question answered, nothing is opened or added
		select(TestProgram.node(nav, pd, null));
		choose("importDocument", file);
		TestProgram.answer(null);
		assertEquals(Messages.getString("DocumentImporter.0104"), TestProgram.message(TestProgram.answer(null)));
		SwingUtilities.invokeAndWait(() -> { });
		assertNull(editor(pd));
		assertEquals(2, Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), "F066").length);
	}

	@Test
	public void importsAFileWhoseDeclarationQuotesItsEncodingWithApostrophes() throws Exception {
		navigator();
		PersonDescriptor pd = Database.createPatient();
		String xml = new String(DocumentType.getByMetaID("F066").createNewDocument(pd).getBytes(), StandardCharsets.UTF_8);
		int end = xml.indexOf("?>");
		File f = File.createTempFile("import", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), (xml.substring(0, end).replace('"', '\'') + xml.substring(end)).getBytes(StandardCharsets.UTF_8));
		XMLDocument doc = (XMLDocument) DocumentImporter.importFromFile(f, pd, true);
		assertEquals("F066", doc.getAttribute("Header@metaid"));
	}

	@Test
	public void fileWithoutBirthdateForNoChosenPatientGoesToANewPatient() throws Exception {
		navigator();
		PersonDescriptor pd = Database.createPersonDescriptor();
		pd.setLastName("Ohne" + pd.getId());
		pd.setFirstName("Datum");
		String xml = new String(DocumentType.getByMetaID("F066").createNewDocument(pd).getBytes(), StandardCharsets.UTF_8);
		File f = File.createTempFile("import", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), xml.replaceFirst(" birthdate=\"[^\"]*\"", "").getBytes(StandardCharsets.UTF_8));
		Document doc = (Document) DocumentImporter.importFromFile(f, null, true);
		PersonDescriptor created = Database.getDescriptorSet().getPersonDescriptor(doc.getDescriptor().getPatientid());
		assertEquals(pd.getLastName() + ", Datum", created.getLastName() + ", " + created.getFirstName());
	}

	@Test
	public void configurationNamingNoPersonImportsAutomaticallyForTheGivenPatient() throws Exception {
		navigator();
		PersonDescriptor pd = Database.createPatient();
		File f = File.createTempFile("import", ".cfg");
		f.deleteOnExit();
		// a training configuration without its [Client] section, imported in auto mode for pd
		String cfg = new String(DocumentType.getByMetaID("CFG").createNewDocument(pd).getBytes(), StandardCharsets.UTF_8);
		Files.write(f.toPath(), cfg.replaceFirst("\\[Client\\][^\\[]*", "").getBytes(StandardCharsets.UTF_8));
		Document doc = (Document) DocumentImporter.importFromFile(f, pd, true);
		assertEquals(pd.getId(), doc.getDescriptor().getPatientid());
	}

	private static String refused(String name, String content) throws Exception {
		File f = File.createTempFile("import", name);
		f.deleteOnExit();
		Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
		try {
			DocumentImporter.importFromFile(f, null, true);
		} catch (DocumentFormatException | IOException e) {
			return e.getMessage();
		}
		fail("imported " + content);
		return null;
	}

	@Test
	public void refusesAFileWithoutHeaderOrOfAnUnknownTypeOrExtension() throws Exception {
		navigator();
		// a file without header imported in the navigator: the warning names what is missing
		File f = File.createTempFile("import", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), "<Protokoll><Body/></Protokoll>".getBytes(StandardCharsets.UTF_8));
		TestProgram.activate(nav);
		choose("importDocument", f);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("\"Header\""));

		assertTrue(refused(".xml", "<Protokoll><Header mimetype=\"text/xml/NONE_1.0\" documenttype=\"X\" birthdate=\"1970-01-02\"/></Protokoll>")
				.contains("X, text/xml/NONE_1.0"));
		assertTrue(refused(".abc", "").contains("\"abc\""));
	}
}
