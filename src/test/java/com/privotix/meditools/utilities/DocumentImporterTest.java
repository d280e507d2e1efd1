package com.privotix.meditools.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DatabaseNavigatorView;
import com.privotix.meditools.appl.components.DocumentNode;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentFormatException;
import com.privotix.meditools.documents.types.DocumentType;

/**
 * J13 on the unlicensed program: a document exported from the navigator (exportDocument) and
 * imported back the way the service mode and the automatic import bring files in; the navigator's
 * importDocument stays off without a licence.
 */
public class DocumentImporterTest {

	@Test
	public void documentExportedFromTheNavigatorImportsBackOnce() throws Exception {
		MediTools mt = TestProgram.start("");
		TestProgram.menu("openNavigator");
		DatabaseNavigatorModel nav = DatabaseNavigatorModel.getDefaultInstance(mt);
		long end = System.currentTimeMillis() + 30000;
		while (!nav.getView().isClosable() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		java.sql.Date birth = java.sql.Date.valueOf("1970-01-02");
		SwingUtilities.invokeAndWait(() -> nav.createNewPerson("Export", "Eva", birth, 2, 1, 1));
		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor("Export", "Eva", birth);
		Document doc = DocumentType.getByMetaID("F066").createNewDocument(pd);
		Database.createDocument(doc);
		Thread.sleep(1000);

		JTree tree = ((DatabaseNavigatorView) nav.getView()).getTree();
		Enumeration<?> en = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		DocumentNode node = null;
		while (en.hasMoreElements()) {
			Object n = en.nextElement();
			if (n instanceof DocumentNode && ((DocumentNode) n).getDocumentDescriptor().getDocumentid().equals(doc.getId()))
				node = (DocumentNode) n;
		}
		TreePath path = new TreePath(node.getPath());
		SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path));
		mt.setSelectedApplication(nav);
		assertFalse(nav.getMenuCommandList().get("importDocument"));
		assertTrue(nav.getMenuCommandList().get("exportDocument"));

		File file = new File(Files.createTempDirectory("export").toFile(), "protocol.xml");
		SwingUtilities.invokeLater(() -> TestProgram.menu("exportDocument"));
		JDialog chooser;
		while ((chooser = TestProgram.frontDialog()) == null || TestProgram.find(chooser, JFileChooser.class).isEmpty())
			Thread.sleep(100);
		JFileChooser fc = TestProgram.find(chooser, JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
		TestProgram.answer(null); // exported
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("metaid=\"F066\"") && text.contains("surname=\"Export\""));

		// imported for the patient named in its header; the same file a second time is a duplicate
		Document imported = (Document) DocumentImporter.importFromFile(file, null, true);
		assertEquals(pd.getId(), imported.getDescriptor().getPatientid());
		assertEquals("F066", imported.getDescriptor().getMetaid());
		Database.createDocument(imported);
		assertEquals(2, Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), "F066").length);
		assertNull(DocumentImporter.importFromFile(file, null, true));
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
		TestProgram.start("");
		assertTrue(refused(".xml", "<Protokoll><Body/></Protokoll>").contains("\"Header\""));
		assertTrue(refused(".xml", "<Protokoll><Header mimetype=\"text/xml/NONE_1.0\" documenttype=\"X\" birthdate=\"1970-01-02\"/></Protokoll>")
				.contains("X, text/xml/NONE_1.0"));
		assertTrue(refused(".abc", "").contains("\"abc\""));
	}
}
