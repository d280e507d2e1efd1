/*
 * Tests XML form documents by starting the test program once, opening the database navigator and
 * creating one patient whose document `pis` serves every test. Each test opens a form editor in
 * one of two ways: `createNew` creates a document of a type through the navigator's new-document
 * selector, and `open` opens an already saved document. `editorView` waits for that editor to
 * appear, then `field` and `type` fill its fields on the event thread. `ok` presses OK and waits
 * for the editor to close, and `saved` reads the document back from the database by its meta id.
 * `nav` and `pis` are set only in `start`, so every helper depends on it having run first.
 */
package com.privotix.meditools.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayOutputStream;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.privotix.framework.Desktop;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DoctypeSelector;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.XMLEditorView;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;

/**
 * XML form documents created from their type, filled through the form editor that the
 * type names (dyncl), saved with OK and read back from the database through XMLDocument and the
 * editor, as the navigator's new-document selector and its open action join them.
 */
public class XMLFormDocumentsTest {

	/**
	 * The navigator that `createNew` hands to its selector and `open` uses to get and place
	 * editors.
	 */
	private static DatabaseNavigatorModel nav;
	/**
	 * The document returned when the patient is created; its person descriptor ties every created
	 * document to this patient, and two tests open it as the PIS form and read it back under
	 * "PIS".
	 */
	private static XMLDocument pis;

	@BeforeClass
	public static void start() throws Exception {
		TestProgram.start();
		TestProgram.menu("openNavigator");
		nav = DatabaseNavigatorModel.getDefaultInstance(null);
		// `invokeAndWait` blocks until the person exists, so `pis` is set before any test reads
		// it.
		SwingUtilities.invokeAndWait(() -> pis = nav.createNewPerson("Muster", "Max", java.sql.Date.valueOf("2010-05-04"), 1, 1, 1));
	}

	@Test
	public void formsAreFilledThroughTheirEditorSavedAndReadBack() throws Exception {
		// Each row holds a mime type, a field's tag, the meta id that `saved` looks up, and the
		// value typed; both EPA versions are read back under the one meta id "EPA".
		String[][] forms = { { "text/xml/EPA_1.2", "ordnungsschwelle_auditiv_datum_1@isi_max", "EPA", "42" },
				{ "text/xml/F066_3.0", "merkfaehigkeit@wert", "F066", "7 von 9" },
				{ "text/xml/ANM_1.1", "schwangerschaft@wert", "ANM", "ohne Befund" },
				{ "text/xml/EPA_1.0", "ausgestellt_am@wert", "EPA", "03.04.2020" },
				{ "text/xml/F14a_1.0", "Therapie@stand", "F14a", "stabil" } };
		for (String[] f : forms) {
			XMLEditorView v = createNew(f[0]);
			type(field(v, f[1]), f[3]);
			// the field's path as the Word template editor takes it when the field is dragged onto a rule
			String dragged = field(v, f[1]).getRootTag();
			ok(v);
			// The loop creates a fresh document each round, and `saved` takes the last descriptor
			// listed for the meta id.
			XMLDocument back = saved(f[2]);
			// Finding the value in double quotes in the raw bytes shows it was stored as an
			// attribute value.
			assertTrue(f[0], new String(back.getBytes(), "UTF-8").contains("\"" + f[3] + "\""));
			assertEquals(dragged, f[3], back.getAttribute(dragged));
			// Reopening checks that the editor loads the stored value back into the same field.
			v = open(back);
			assertEquals(f[0], f[3], ((JTextComponent) field(v, f[1])).getText());
			ok(v);
		}
	}

	@Test
	public void aBadDateIsRefusedAndClearedWhileTheOtherFieldsAreSaved() throws Exception {
		XMLEditorView v = open(pis);
		String name = "Body/Proband/ParentProperties[rolle=mutter]@name";
		String birth = "Body/Proband/ParentProperties[rolle=mutter]@birthdate";
		type(field(v, name), "Erika");
		XMLDateTextField date = (XMLDateTextField) field(v, birth);
		type(date, "31.02.1980");
		// `focusLost` is posted with `invokeLater` rather than `invokeAndWait`, leaving this
		// thread free to answer the message that the refused date brings up.
		SwingUtilities.invokeLater(() -> date.focusLost(null));
		String shown = TestProgram.message(TestProgram.answer(null));
		assertTrue(shown, shown.contains(Messages.getString("XMLDateTextField.0006")));
		assertEquals("", date.getText());
		// A short date such as 1.2.80 is accepted on focus loss and stored as 01.02.1980; no
		// message is expected, so this call can wait.
		type(date, "1.2.80");
		SwingUtilities.invokeAndWait(() -> date.focusLost(null));
		ok(v);
		XMLDocument back = saved("PIS");
		assertEquals("Erika", back.getAttribute(name));
		assertEquals("01.02.1980", back.getAttribute(birth));
	}

	@Test
	public void eachEarKeepsItsOwnHearingLoss() throws Exception {
		XMLEditorView v = open(pis);
		String left = "Body/Proband/Anamnese@hearingLoss", right = "Body/Proband/Anamnese@hearingLossRight";
		type(field(v, left), "20");
		type(field(v, right), "35");
		ok(v);
		XMLDocument back = saved("PIS");
		assertEquals("20", back.getAttribute(left));
		assertEquals("35", back.getAttribute(right));
	}

	@Test
	public void aDeviceSetupWithoutARequiredValueCannotBeWrittenForTheDevice() throws Exception {
		XMLEditorView v = createNew("text/xml/SoundboySetup_1.0");
		assertEquals("a new setup opens with the game's norm values", "180", ((JTextComponent) field(v, "@testdauer")).getText());
		type(field(v, "@testdauer"), "120");
		ok(v);
		XMLSetup setup = (XMLSetup) saved("Sound10S");
		assertEquals("120", setup.createSequentialData().getAttribute("testdauer"));
		// With the confirmation value emptied, writing the device data must throw a
		// `DeviceException` whose message names the missing attribute.
		setup.setAttribute("@bestaetigung", "");
		try {
			setup.createSequentialData().writeToBytes(new ByteArrayOutputStream());
			fail("a setup without its confirmation setting was written");
		} catch (DeviceException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("bestaetigung"));
		}

		v = open(setup);
		// A null tag excludes no group, so the first enabled button of every group is clicked,
		// which fills the confirmation again so the write below succeeds.
		answerAllBut(v, null);
		ok(v);
		((XMLSetup) saved("Sound10S")).createSequentialData().writeToBytes(new ByteArrayOutputStream());
	}

	@Test
	public void aRawScoreComesBackWhenNotEnoughResultsIsUntickedAfterLeavingTheField() throws Exception {
		XMLEditorView v = createNew("text/xml/F066_3.0");
		// The first normdata field whose tag ends in @zeit is the score source; its check box
		// shares the tag up to '@', so "x@zeit" gives "x@genugErgebnisse".
		XMLNormdataField source = TestProgram.find(v, XMLNormdataField.class).stream().filter(f -> f.getTagName().endsWith("@zeit")).findFirst().get();
		String tag = source.getTagName();
		XMLCheckBox notEnough = (XMLCheckBox) field(v, tag.substring(0, tag.indexOf('@')) + "@genugErgebnisse");
		type(source, "120");
		SwingUtilities.invokeAndWait(notEnough::doClick);
		// Calling each focus listener directly has the same effect as the field losing focus,
		// without needing a real focus change.
		SwingUtilities.invokeAndWait(() -> {
			for (FocusListener l : source.getFocusListeners())
				l.focusLost(new FocusEvent(source, FocusEvent.FOCUS_LOST));
		});
		// The second click unticks the box, after which the raw score 120 must be shown again.
		SwingUtilities.invokeAndWait(notEnough::doClick);
		assertEquals("120", source.getText());
		ok(v);
	}

	@Test
	public void editsMadeAfterASaveAreUndoneOneByOne() throws Exception {
		// the form's text area and text field record each edit once, after a save too
		XMLEditorView v = createNew("text/xml/ANM_1.1");
		JTextComponent area = TestProgram.find(v, XMLTextArea.class).get(0);
		// The exact class test skips subclasses of `XMLTextField`, such as the date field, and
		// disabled fields are passed over.
		JTextComponent field = TestProgram.find(v, XMLTextField.class).stream().filter(f -> f.getClass() == XMLTextField.class && f.isEnabled()).findFirst().get();
		for (JTextComponent f : new JTextComponent[] { area, field }) {
			String before = f.getText();
			append(f, "a");
			// The save falls between the edits, so the two undos remove "c" and then "b", leaving
			// the text as before plus "a".
			edit("saveChanges");
			append(f, "b");
			append(f, "c");
			// sent straight: the undo item's state is not what is tested here
			undo();
			undo();
			assertEquals(before + "a", f.getText());
		}
		ok(v);
	}

	private static void append(JTextComponent f, String text) throws Exception {
		TestProgram.edt(() -> {
			// Inserting at the document's length appends the text and is recorded as one edit.
			f.getDocument().insertString(f.getDocument().getLength(), text, null);
			return null;
		});
	}

	private static void edit(String command) throws Exception {
		TestProgram.edt(() -> {
			TestProgram.menu(command);
			return null;
		});
	}

	/** Undo sent straight; a millisecond apart, as the program drops a repeat with the same time. */
	private static void undo() throws Exception {
		Thread.sleep(2);
		TestProgram.edt(() -> {
			TestProgram.command("undo");
			return null;
		});
	}

	/** The first choice of each group of option buttons but one is taken. */
	private static void answerAllBut(XMLEditorView v, String tag) throws Exception {
		// `add` returns false once a group's tag is already done, so only the first enabled button
		// of each group is clicked.
		java.util.Set<String> done = new java.util.HashSet<String>();
		for (XMLRadioButton b : TestProgram.find(v, XMLRadioButton.class))
			if (!b.getTagName().equals(tag) && b.isEnabled() && done.add(b.getTagName()))
				SwingUtilities.invokeAndWait(b::doClick);
	}

	/** The navigator's new-document selector creates the document and opens its editor. */
	private static XMLEditorView createNew(String mimeType) throws Exception {
		// The selector is bound to the patient of `pis`, so each new document belongs to that
		// patient.
		DoctypeSelector sel = new DoctypeSelector(nav, pis.getPersonDescriptor());
		SwingUtilities.invokeAndWait(() -> sel.newDocument(DocumentType.getByMimeType(mimeType)));
		return editorView();
	}

	/** A saved document opened again as the navigator opens its selection. */
	private static XMLEditorView open(Document doc) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DocumentEditor ed = doc.getEditor(nav);
			nav.addApplicationToDesktop(ed);
		});
		return editorView();
	}

	/** The editor view once its form editor is connected to the document and its buttons shown. */
	private static XMLEditorView editorView() throws Exception {
		// Polls every 100 ms for up to 30 s; closed frames are skipped so that an editor closed
		// earlier is never returned, and the OK button shows that the form is ready.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			for (JInternalFrame f : Desktop.getSoleInstance().getView().getDesktop().getAllFrames())
				if (f instanceof XMLEditorView && !f.isClosed() && TestProgram.find(f, JButton.class).stream().anyMatch(b -> b.getText().equals(Toolbox.OK_COMMAND)))
					return (XMLEditorView) f;
			Thread.sleep(100);
		}
		throw new IllegalStateException("no form editor was opened");
	}

	private static XMLTagEditorIfc field(XMLEditorView v, String tag) {
		// Returns the first editor whose tag matches exactly; a missing tag fails the test at once
		// instead of later acting on a null field.
		for (XMLTagEditorIfc e : TestProgram.find(v, XMLTagEditorIfc.class))
			if (tag.equals(e.getTagName()))
				return e;
		throw new IllegalStateException("no field " + tag);
	}

	private static void type(Object field, String text) throws Exception {
		// The cast fails for non-text editors, and `invokeAndWait` passes that failure back to the
		// test wrapped in an `InvocationTargetException`.
		SwingUtilities.invokeAndWait(() -> ((JTextComponent) field).setText(text));
	}

	/** OK saves the changes and closes the editor. */
	private static void ok(XMLEditorView v) throws Exception {
		TestProgram.press(v, Toolbox.OK_COMMAND);
		// Waits up to 20 s for the editor to close; if it is still open, the assertion below fails
		// the test.
		long end = System.currentTimeMillis() + 20000;
		while (!v.isClosed() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertTrue("the editor did not close", v.isClosed());
	}

	/** The patient's newest document of this kind, read back from the database. */
	private static XMLDocument saved(String metaId) {
		PersonDescriptor pd = pis.getPersonDescriptor();
		DocumentDescriptor[] dds = Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), metaId);
		// An empty result means the OK did not store a document of this kind for the patient.
		assertTrue(metaId + " was not saved", dds.length > 0);
		return (XMLDocument) Database.getDocument(dds[dds.length - 1], true);
	}
}
