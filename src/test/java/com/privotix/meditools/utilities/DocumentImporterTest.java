package com.privotix.meditools.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DatabaseNavigatorView;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.components.DocumentNode;
import com.privotix.meditools.appl.components.PersonNode;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentFormatException;
import com.privotix.meditools.documents.types.DocumentType;

/**
 * J13 behind the licence: a patient's document chosen in the navigator exported to a file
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
		mt = TestProgram.start("");
		TestProgram.menu("openNavigator");
		nav = DatabaseNavigatorModel.getDefaultInstance(mt);
		long end = System.currentTimeMillis() + 30000;
		while (!nav.getView().isClosable() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return nav;
	}

	/** The tree node of the person, or of its document with this id, once the tree shows it. */
	private static DefaultMutableTreeNode node(PersonDescriptor pd, String documentId) throws Exception {
		JTree tree = ((DatabaseNavigatorView) nav.getView()).getTree();
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Enumeration<?> en = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
			while (en.hasMoreElements()) {
				Object n = en.nextElement();
				if (documentId == null ? n instanceof PersonNode && ((PersonNode) n).getPersonDescriptor().getId().equals(pd.getId())
						: n instanceof DocumentNode && ((DocumentNode) n).getDocumentDescriptor().getDocumentid().equals(documentId))
					return (DefaultMutableTreeNode) n;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no node for " + pd.getLastName() + " " + documentId);
	}

	/** The node chosen in the navigator's tree, its window active, as a click on it does. */
	private static void select(DefaultMutableTreeNode n) throws Exception {
		TestProgram.activate(nav);
		JTree tree = ((DatabaseNavigatorView) nav.getView()).getTree();
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(n.getPath())));
	}

	/** The command sent; in the file chooser that it opens the user gives this file and approves. */
	private static void choose(String command, File file) throws Exception {
		SwingUtilities.invokeLater(() -> TestProgram.command(command));
		JDialog d;
		long end = System.currentTimeMillis() + 20000;
		while (((d = TestProgram.frontDialog()) == null || TestProgram.find(d, JFileChooser.class).isEmpty()) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		JFileChooser fc = TestProgram.find(d, JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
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
		select(node(pd, doc.getId()));
		File file = new File(Files.createTempDirectory("export").toFile(), "protocol.xml");
		choose("exportDocument", file);
		TestProgram.answer(null);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("metaid=\"F066\"") && text.contains("surname=\"Export\""));

		// the patient chosen and the file imported; asked whether it is for the chosen patient: yes.
		// The document opens in its editor, where OK saves it.
		select(node(pd, null));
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
		select(node(pd, null));
		choose("importDocument", file);
		TestProgram.answer(null);
		assertEquals(Messages.getString("DocumentImporter.0104"), TestProgram.message(TestProgram.answer(null)));
		SwingUtilities.invokeAndWait(() -> { });
		assertNull(editor(pd));
		assertEquals(2, Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), "F066").length);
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
