package com.privotix.meditools.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.appl.components.DescriptionTreeNode;
import com.privotix.meditools.appl.components.DocumentNode;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLTextField;

/**
 * On the unlicensed program: the database navigator, the patient's master data
 * (Stammdaten) editor, new documents and the fast report selector. New patients begin behind the
 * licence check: newPatient and newTrainer are sent straight to the program (TestProgram.command)
 * and open the master data editor, which the test fills and saves as a user does. Other patients
 * come in as the service mode and the devices bring them (DatabaseNavigatorModel.createNewPerson).
 * The fast protocol and reports are FastReportsTest's.
 */
public class NavigatorTest {

	private static MediTools mt;
	private static DatabaseNavigatorModel nav;

	private static synchronized void openNavigator() throws Exception {
		if (nav != null)
			return;
		nav = TestProgram.navigator();
		mt = (MediTools) MediTools.getSoleInstance();
	}

	private static PersonDescriptor person(String lastName) throws Exception {
		openNavigator();
		java.sql.Date birth = java.sql.Date.valueOf("1970-01-02");
		SwingUtilities.invokeAndWait(() -> nav.createNewPerson(lastName, "Eva", birth, 2, 1, 1));
		return Database.getDescriptorSet().getPersonDescriptor(lastName, "Eva", birth);
	}

	/** The node of the person (metaId null) or of its document with this meta id, or null. */
	private static DescriptionTreeNode node(PersonDescriptor pd, String metaId) {
		return TestProgram.node(nav, pd, metaId);
	}

	private static JTree tree() {
		return ((DatabaseNavigatorView) nav.getView()).getTree();
	}

	private static void select(DescriptionTreeNode n) throws Exception {
		// the navigator's window is activated, as a click on it does: the menu follows its selection
		TestProgram.select(nav, n);
	}

	private static <T> T app(Class<T> type) {
		return app(type, null);
	}

	/** The open application of this type (for an editor: of this patient's document). */
	private static <T> T app(Class<T> type, PersonDescriptor pd) {
		for (ApplicationModel a : mt.getApplications())
			if (type.isInstance(a) && (pd == null || ((DocumentEditor) a).getDocument().getDescriptor().getPatientid().equals(pd.getId())))
				return type.cast(a);
		return null;
	}

	/** The master data editor once its worker thread has built all panels and put the cursor back. */
	static StammdatenEditor built(StammdatenEditor st) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (st.getView().getCursor().getType() == java.awt.Cursor.WAIT_CURSOR && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return st;
	}

	private static void kill(ApplicationModel m) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				m.killApplication();
			} catch (java.beans.PropertyVetoException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** newDocument: the type selector for the selected patient, a TXT document chosen and saved. */
	private static DocumentDescriptor newTextDocument(PersonDescriptor pd) throws Exception {
		select(node(pd, null));
		TestProgram.menu("newDocument");
		DoctypeSelector sel = app(DoctypeSelector.class);
		DoctypeSelectorView v = (DoctypeSelectorView) sel.getView();
		SwingUtilities.invokeAndWait(() -> v.getList().setSelectedValue(DocumentType.getByMetaID("TXT"), false));
		TestProgram.press(v, Messages.getString("DoctypeSelectorView.0000"));
		DocumentEditor ed = null;
		long end = System.currentTimeMillis() + 10000;
		while ((ed = app(PlainTextEditor.class, pd)) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals(pd.getId(), ed.getDocument().getDescriptor().getPatientid());
		while (mt.getApplications().contains(sel) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertFalse(mt.getApplications().contains(sel));
		DocumentEditor fed = ed;
		SwingUtilities.invokeAndWait(fed::saveChanges);
		DocumentDescriptor dd = ed.getDocument().getDescriptor();
		kill(ed);
		return dd;
	}

	@Test
	public void newDocumentThroughTheTypeSelector() throws Exception {
		PersonDescriptor pd = person("Neudok");
		DocumentDescriptor dd = newTextDocument(pd);
		assertTrue(Database.getDescriptorSet().getDocumentDescriptorList(pd.getId()).contains(dd));
		assertNotNull(node(pd, "TXT"));
	}

	@Test
	public void navigatorOpensRenamesAndDeletesDocuments() throws Exception {
		PersonDescriptor pd = person("Navi");
		DocumentDescriptor dd = newTextDocument(pd);

		// the master data open in their own editor and cannot be renamed or deleted
		select(node(pd, "PIS"));
		assertFalse(nav.getMenuCommandList().get("renameSelection"));
		assertFalse(nav.getMenuCommandList().get("deleteSelection"));
		TestProgram.menu("openSelection");
		StammdatenEditor st = built(app(StammdatenEditor.class, pd));
		assertEquals(pd.getId(), st.getDocument().getDescriptor().getPatientid());
		kill(st);

		// rename in the tree: written to the database; the master data's name is refused
		select(node(pd, "TXT"));
		assertTrue(nav.getMenuCommandList().get("renameSelection"));
		rename(Database.TYP_STAMMDATEN);
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(Database.TYP_STAMMDATEN));
		assertFalse(Database.TYP_STAMMDATEN.equals(Database.getDocument(dd, false).getDescriptor().getDocumenttype()));
		rename("Notiz 1");
		assertEquals("Notiz 1", Database.getDocument(dd.getDocumentid(), false).getDescriptor().getDocumenttype());

		// a right click on the document shows the context menu: on this system the press is the popup trigger
		select(node(pd, "TXT"));
		java.awt.Rectangle at = tree().getPathBounds(new javax.swing.tree.TreePath(node(pd, "TXT").getPath()));
		SwingUtilities.invokeAndWait(() -> tree().dispatchEvent(new java.awt.event.MouseEvent(tree(), java.awt.event.MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON3_DOWN_MASK, at.x + 1, at.y + 1, 1, true, java.awt.event.MouseEvent.BUTTON3)));
		assertTrue(java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(
				w -> TestProgram.find(w, javax.swing.JPopupMenu.class).stream().anyMatch(java.awt.Component::isShowing)));
		SwingUtilities.invokeAndWait(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());

		// delete after the question is answered with its first choice
		select(node(pd, "TXT"));
		SwingUtilities.invokeLater(() -> TestProgram.menu("deleteSelection"));
		TestProgram.answer(Messages.getString("DatabaseNavigatorModel.0051"));
		assertFalse(Database.existsDocument(dd.getDocumentid()));
		assertNull(node(pd, "TXT"));
	}

	/** What another computer's program writes while it has the document open. */
	private static void hold(DocumentDescriptor dd, String host) throws Exception {
		try (java.sql.PreparedStatement q = Database.getConnection().prepareStatement("update documents set ACTUALUSER = ? where documentid = ?")) {
			q.setString(1, host);
			q.setString(2, dd.getDocumentid());
			q.executeUpdate();
		}
	}

	private static void rename(String name) throws Exception {
		SwingUtilities.invokeLater(() -> {
			TestProgram.menu("renameSelection");
			((javax.swing.JTextField) ((java.awt.Container) tree().getCellEditor().getTreeCellEditorComponent(tree(), null, true, true, true, 0))
					.getComponent(0)).setText(name);
			tree().stopEditing();
		});
		Thread.sleep(1000);
	}

	/** newPatient or newTrainer sent from the navigator: the master data editor it opens, once built. */
	private static StammdatenEditor newPersonEditor(String command) throws Exception {
		openNavigator();
		TestProgram.activate(nav);
		java.util.List<ApplicationModel> before = new java.util.ArrayList<ApplicationModel>(mt.getApplications());
		SwingUtilities.invokeAndWait(() -> TestProgram.command(command));
		for (ApplicationModel a : mt.getApplications())
			if (a instanceof StammdatenEditor && !before.contains(a))
				return built((StammdatenEditor) a);
		throw new AssertionError("no master data editor after " + command);
	}

	/** Types the text into the editor's field with this tag, as a user does. */
	private static void type(StammdatenEditor st, String tag, String text) throws Exception {
		for (XMLTextField f : TestProgram.find(st.getView(), XMLTextField.class))
			if (tag.equals(f.getTagName()))
				SwingUtilities.invokeAndWait(() -> f.setText(text));
	}

	/** Presses the editor's OK button: the message that refuses it, or null once saved and closed. */
	private static String ok(StammdatenEditor st) throws Exception {
		TestProgram.press(st.getView(), Messages.getString("Toolbox.0000"));
		long end = System.currentTimeMillis() + 20000;
		while (mt.getApplications().contains(st) && TestProgram.frontDialog() == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return mt.getApplications().contains(st) ? TestProgram.message(TestProgram.answer(null)) : null;
	}

	/** Fills in surname, first name Eva and the birth date (a patient: female), as a user does. */
	private static void fill(StammdatenEditor st, String lastName, java.util.Date birth) throws Exception {
		type(st, StammdatenEditor.LASTNAME_TAG, lastName);
		type(st, StammdatenEditor.FIRSTNAME_TAG, "Eva");
		type(st, StammdatenEditor.BIRTHDATE_TAG, com.privotix.utilities.Util.dateFormat.format(birth));
		for (XMLRadioButton b : TestProgram.find(st.getView(), XMLRadioButton.class))
			if (StammdatenEditor.SEX_TAG.equals(b.getTagName()) && "female".equals(b.getCheckedValue()) && !b.isSelected())
				SwingUtilities.invokeAndWait(b::doClick);
	}

	/** The editor filled with the birth date 2.1.1970 and saved: the person in the database. */
	private static PersonDescriptor fillAndSave(StammdatenEditor st, String lastName) throws Exception {
		java.sql.Date birth = java.sql.Date.valueOf("1970-01-02");
		fill(st, lastName, birth);
		assertNull(ok(st));
		return Database.getDescriptorSet().getPersonDescriptor(lastName, "Eva", birth);
	}

	@Test
	public void newPatientAndTrainerThroughTheMasterDataEditor() throws Exception {
		// newPatient: the editor refuses OK while the required fields are empty, and a birth date
		// in the future; filled, it saves the patient
		StammdatenEditor st = newPersonEditor("newPatient");
		assertEquals(Messages.getString("StammdatenEditor.0012"), ok(st));
		fill(st, "Neumann", new java.util.Date(System.currentTimeMillis() + 864000000L));
		assertTrue(ok(st).startsWith(Messages.getString("StammdatenEditor.0000")));
		PersonDescriptor patient = fillAndSave(st, "Neumann");
		assertEquals(PersonDescriptor.CLIENT, patient.getPersonType());
		assertEquals(PersonDescriptor.FEMALE, patient.getGender());
		assertTrue(node(patient, null).toString().startsWith("Neumann"));
		// and its VOL, made from the template, with one Header that names the patient
		DocumentDescriptor[] vols = Database.getDescriptorSet().getDocumentDescriptorsByMeta(patient.getId(), Database.META_VOLUME);
		assertEquals(1, vols.length);
		org.w3c.dom.NodeList headers = ((com.privotix.meditools.documents.XMLDocument) Database.getDocument(vols[0], false)).getDocumentElement().getElementsByTagName("Header");
		assertEquals(1, headers.getLength());
		assertEquals(patient.getId(), ((org.w3c.dom.Element) headers.item(0)).getAttribute("patientid"));

		// newTrainer: no sex asked
		PersonDescriptor trainer = fillAndSave(newPersonEditor("newTrainer"), "Trainer");
		assertEquals(PersonDescriptor.TRAINER, trainer.getPersonType());
		assertTrue(node(trainer, null).toString().startsWith("Trainer"));

		// a new person's editor left with cancel takes the person out again
		st = newPersonEditor("newPatient");
		PersonDescriptor blank = ((com.privotix.meditools.documents.XMLDocument) st.getDocument()).getPersonDescriptor();
		assertNotNull(node(blank, null));
		TestProgram.press(st.getView(), Messages.getString("Toolbox.0001"));
		long end = System.currentTimeMillis() + 20000;
		while (mt.getApplications().contains(st) && System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertFalse(mt.getApplications().contains(st));
		assertNull(Database.getDescriptorSet().getPersonDescriptor(blank.getId()));
		assertNull(node(blank, null));
	}

	/** isClosingAllowed asked on a thread of its own, its question closed with the window's close button. */
	private static boolean closesWithQuestionClosed(DocumentEditor ed) throws Exception {
		boolean[] closes = new boolean[] { true };
		Thread c = new Thread(() -> closes[0] = ed.isClosingAllowed());
		c.start();
		long end = System.currentTimeMillis() + 20000;
		while (TestProgram.frontDialog() == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		javax.swing.JDialog q = TestProgram.frontDialog();
		SwingUtilities.invokeLater(() -> q.dispatchEvent(new java.awt.event.WindowEvent(q, java.awt.event.WindowEvent.WINDOW_CLOSING)));
		c.join(10000);
		return closes[0];
	}

	@Test
	public void closingTheSaveQuestionKeepsTheEditorAndItsChanges() throws Exception {
		// a new person's master data: the person stays
		StammdatenEditor st = newPersonEditor("newPatient");
		PersonDescriptor pd = ((com.privotix.meditools.documents.XMLDocument) st.getDocument()).getPersonDescriptor();
		assertFalse(closesWithQuestionClosed(st));
		assertNotNull(Database.getDescriptorSet().getPersonDescriptor(pd.getId()));

		// a changed text document stays changed
		DocumentDescriptor dd = newTextDocument(person("Frage"));
		DocumentEditor ed = TestProgram.edt(() -> {
			DocumentEditor e = Database.getDocument(dd, true).getEditor(nav);
			nav.addApplicationToDesktop(e);
			e.setDirty();
			return e;
		});
		assertFalse(closesWithQuestionClosed(ed));
		assertTrue(ed.isDirty());
		ed.clearDirty();
		kill(ed);
	}

	@Test
	public void patientsMasterDataAndDeletion() throws Exception {
		PersonDescriptor pd = fillAndSave(newPersonEditor("newPatient"), "Stamm");
		// the same name and birthdate a second time is refused with a warning
		Object[] again = new Object[1];
		Thread t = new Thread(() -> again[0] = nav.createNewPerson("Stamm", "Eva", pd.getBirthdate(), 2, 1, 1));
		t.start();
		TestProgram.answer(null);
		t.join(10000);
		assertNull(again[0]);

		// the master data editor keeps its window while a required field is empty
		select(node(pd, "PIS"));
		TestProgram.menu("openSelection");
		StammdatenEditor st = built(app(StammdatenEditor.class, pd));
		XMLTextField lastName = null;
		for (XMLTextField f : TestProgram.find(st.getView(), XMLTextField.class))
			if (StammdatenEditor.LASTNAME_TAG.equals(f.getTagName()))
				lastName = f;
		XMLTextField field = lastName;
		SwingUtilities.invokeAndWait(() -> {
			field.setText("");
			st.setDirty();
		});
		boolean[] closes = new boolean[] { true };
		Thread c = new Thread(() -> closes[0] = st.isClosingAllowed());
		c.start();
		TestProgram.answer(null); // save the changes? yes
		TestProgram.answer(null); // required fields missing
		c.join(10000);
		assertFalse(closes[0]);

		assertTrue(mt.getApplications().contains(st));
		st.clearDirty();
		kill(st);

		// a patient with a document that another computer holds open is not deleted
		DocumentDescriptor pis = ((DocumentNode) node(pd, "PIS")).getDocumentDescriptor();
		hold(pis, "OTHERHOST");
		select(node(pd, null));
		assertTrue(nav.getMenuCommandList().get("deletePatient"));
		SwingUtilities.invokeLater(() -> TestProgram.menu("deletePatient"));
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains("OTHERHOST"));
		assertNotNull(Database.getDescriptorSet().getPersonDescriptor(pd.getId()));
		hold(pis, "none");

		// deleted with all the documents after the question
		select(node(pd, null));
		SwingUtilities.invokeLater(() -> TestProgram.menu("deletePatient"));
		TestProgram.answer(Messages.getString("DatabaseNavigatorModel.0085"));
		Thread.sleep(500);
		assertNull(Database.getDescriptorSet().getPersonDescriptor(pd.getId()));
		assertTrue(Database.getDescriptorSet().getDocumentDescriptorList(pd.getId()).isEmpty());
		assertNull(node(pd, null));
	}

	@Test
	public void fastReportSelectorFollowsTheNavigator() throws Exception {
		PersonDescriptor pd = person("Schnell");
		TestProgram.menu("openFastReportSelector");
		FastReportSelectorView v = (FastReportSelectorView) app(FastReportSelector.class).getView();
		long end = System.currentTimeMillis() + 30000;
		while (!v.isClosable() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> v._synchonizeSelector.setSelected(true));
		select(node(pd, null));
		assertEquals(pd, v.personSelector.getSelectedItem());
	}
}
