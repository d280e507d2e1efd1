package com.privotix.meditools.appl;

import static com.privotix.meditools.TestProgram.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;

/** Documents edited, saved, previewed and printed through the editors the navigator opens. */
public class DocumentEditorsTest {

	static MediTools mt;

	static DatabaseNavigatorModel navigator() throws Exception {
		mt = TestProgram.start();
		TestProgram.menu("openNavigator");
		return (DatabaseNavigatorModel) mt.getApplications().stream().filter(a -> a instanceof DatabaseNavigatorModel).findFirst().get();
	}

	/** A new document of this type for a new patient, as the document type selector opens it. */
	static ApplicationModel newDocument(String mimeType) throws Exception {
		DatabaseNavigatorModel nav = navigator();
		PersonDescriptor pd = Database.createPatient();
		SwingUtilities.invokeAndWait(() -> new DoctypeSelector(nav, pd).newDocument(DocumentType.getByMimeType(mimeType)));
		return mt.getSelectedApplication();
	}



	static void menu(String command) throws Exception {
		edt(() -> {
			TestProgram.menu(command);
			return null;
		});
	}

	@Test
	public void textAndRtfDocumentsEditedSavedPreviewedAndPrinted() throws Exception {
		PlainTextEditor ed = (PlainTextEditor) newDocument("text/plain");
		JTextPane area = ((PlainTextEditorView) ed.getView()).getTextArea();
		edt(() -> {
			area.setText("Befund");
			ed.getView().setSelected(true);
			area.requestFocus();
			return null;
		});
		for (int i = 0; i < 50 && !area.isFocusOwner(); i++)
			Thread.sleep(100);
		// undo, redo, cut, paste, copy, select all, delete
		menu("undo");
		assertEquals("", area.getText());
		menu("redo");
		assertEquals("Befund", area.getText());
		edt(() -> {
			area.select(0, 3);
			return null;
		});
		menu("cut");
		assertEquals("und", area.getText());
		menu("paste");
		assertEquals("Befund", area.getText());
		edt(() -> {
			area.select(3, 6);
			return null;
		});
		menu("copy");
		assertEquals("und", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// select all and delete: offered in the Edit menu while the text has the focus
		assertTrue(mt.getView().getDynMenuBar().getMenuItemByActionCommand("selectAll").isEnabled());
		menu("selectAll");
		assertTrue(mt.getView().getDynMenuBar().getMenuItemByActionCommand("delete").isEnabled());
		menu("delete");
		assertEquals("", area.getText());
		menu("undo");
		assertEquals("Befund", area.getText());
		// a new edit after the undo drops what could be redone: redo is no longer offered
		edt(() -> {
			area.setCaretPosition(6);
			area.replaceSelection("!");
			return null;
		});
		assertFalse(mt.getView().getDynMenuBar().getMenuItemByActionCommand("redo").isEnabled());
		menu("undo");

		menu("saveChanges");
		assertEquals("Befund", new String(Database.getDocument(ed.getDocument().getDescriptor(), false).getBytes()));

		// the preview shows the pages; printing from it goes to the PDF printer
		menu("printPreview");
		PrintPreview preview = (PrintPreview) mt.getSelectedApplication();
		assertTrue(preview.getPreviewedComponent().getNumberOfPages() > 0);
		File[] before = TestProgram.pdfs();
		menu("print");
		TestProgram.printDialogPrints(before);

		rtfDocumentOpensAndSaves();
	}

	@Test
	public void imageDocumentCreatedAndPatientImageLoadedSavedAndReadBack() throws Exception {
		// a new GIF document opens in the image viewer with its type's template
		ImageViewer iv = (ImageViewer) newDocument("image/gif");
		assertTrue(((ImageDocument) iv.getDocument()).getBytes().length > 0);

		// the program loads an image from a file into the patient's master data and saves it as an image document
		DatabaseNavigatorModel nav = navigator();
		XMLDocument doc = edt(() -> nav.createNewPerson("Bild", "Anna", java.sql.Date.valueOf("1980-03-04"), 2, 1, 1));
		StammdatenEditor st = NavigatorTest.built(edt(() -> {
			StammdatenEditor e = (StammdatenEditor) doc.getEditor(nav);
			nav.addApplicationToDesktop(e);
			return e;
		}));
		File gif = File.createTempFile("bild", ".gif");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
		SwingUtilities.invokeLater(() -> ((StammdatenEditorView) st.getView()).loadImage());
		TestProgram.choose(gif);
		for (int i = 0; i < 100 && st.getImageBuffer() == null; i++)
			Thread.sleep(100);
		TestProgram.activate(st);
		menu("saveChanges");
		String ref = ((XMLDocument) Database.getDocument(doc.getDescriptor(), false)).getAttribute(StammdatenEditor.IMAGE_TAG);
		ImageDocument img = (ImageDocument) Database.getDocument(ref, false);
		assertEquals("image/gif", img.getDescriptor().getMimetype());
		assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(gif.toPath()), img.getBytes()));

		// a picture file of a suffix the program does not know is not taken: the stored picture stays
		File jpeg = File.createTempFile("foto", ".jpeg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
		SwingUtilities.invokeLater(() -> ((StammdatenEditorView) st.getView()).loadImage());
		TestProgram.choose(jpeg);
		edt(() -> {
			st.saveChanges();
			return null;
		});
		assertEquals(ref, ((XMLDocument) Database.getDocument(doc.getDescriptor(), false)).getAttribute(StammdatenEditor.IMAGE_TAG));
		assertTrue(Database.existsDocument(ref));
	}

	/** Runs after the text document's test, whose focus and clipboard checks want no other editor open. */
	private void rtfDocumentOpensAndSaves() throws Exception {
		// RTF: the text is stored as RTF and read back by the editor
		RTFEditor rtf = (RTFEditor) newDocument("text/rtf");
		edt(() -> {
			((RTFEditorView) rtf.getView()).getPane().getStyledDocument().insertString(0, "Therapie", null);
			return null;
		});
		TestProgram.activate(rtf);
		menu("saveChanges");
		String stored = new String(Database.getDocument(rtf.getDocument().getDescriptor(), false).getBytes());
		assertTrue(stored, stored.startsWith("{\\rtf") && stored.contains("Therapie"));
	}
}
