package com.privotix.meditools.appl;

import static com.privotix.meditools.TestProgram.edt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.privotix.framework.LoginModel;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.CustomTestStep.CustomTestStepContent;
import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.CustomTestStepRuleContent;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.word.TemplateDescriptor;

import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.xml.gui.contextmenu.ContentMenuItem;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;

/**
 * On the unlicensed program: update database, and the options menu's managers and editors;
 * check and repair documents, the custom test step editor and the user manager, which the licence
 * keeps off, begun just behind its check.
 */
// by name: the template manager's test runs before the preferences are saved, which turn the manager off without an office
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {

	static MediTools mt;

	/** Chooses the menu item on the event thread, as a click does. */
	static void menu(String command) throws Exception {
		edt(() -> {
			TestProgram.menu(command);
			return null;
		});
	}

	/** Waits for the open application of this type. */
	static <T> T app(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (ApplicationModel a : mt.getApplications())
				if (type.isInstance(a))
					return type.cast(a);
			Thread.sleep(100);
		}
		return null;
	}


	static void start() throws Exception {
		mt = TestProgram.start("");
	}

	/** Sends the menu item's action command on the event thread, just behind the licence check. */
	static void command(String command) throws Exception {
		edt(() -> {
			TestProgram.command(command);
			return null;
		});
	}

	/** Waits for the modal dialog in front. */
	static JDialog dialog() throws Exception {
		JDialog d = null;
		for (int i = 0; i < 200 && (d = TestProgram.frontDialog()) == null; i++)
			Thread.sleep(100);
		return d;
	}

	/** The document's XML as an older program wrote it: in ISO-8859-1, its declaration without the encoding. */
	static byte[] withoutEncoding(DocumentDescriptor dd) throws Exception {
		byte[] xml = new String(Database.getDocumentBytes(dd.getDocumentid()), "UTF-8").replaceFirst(" encoding=\"UTF-8\"", "").getBytes("ISO-8859-1");
		try (java.sql.PreparedStatement q = Database.getConnection().prepareStatement("update documents set document = ? where documentid = ?")) {
			q.setBytes(1, xml);
			q.setString(2, dd.getDocumentid());
			q.executeUpdate();
		}
		return xml;
	}

	@Test
	public void checkAndRepairAddsTheMissingEncodingToFormDocuments() throws Exception {
		start();
		menu("openNavigator");
		DatabaseNavigatorModel nav = app(DatabaseNavigatorModel.class);
		java.sql.Date birth = java.sql.Date.valueOf("1961-03-04");
		edt(() -> nav.createNewPerson("Prüfer", "Jörg", birth, 1, 1, 1));
		String pid = Database.getDescriptorSet().getPersonDescriptor("Prüfer", "Jörg", birth).getId();
		DocumentDescriptor vol = null, pis = null;
		for (DocumentDescriptor dd : Database.getDescriptorSet().getDocumentDescriptorList(pid)) {
			vol = "VOL".equals(dd.getMetaid()) ? dd : vol;
			pis = "PIS".equals(dd.getMetaid()) ? dd : pis;
		}
		// an older program wrote the new patient's form (VOL) and master data (PIS) without an encoding in
		// the declaration; the check looks at the forms only, repairs the VOL and counts it
		withoutEncoding(vol);
		byte[] pisXml = withoutEncoding(pis);
		int all = Database.getDescriptorSet().getDocumentDescriptors().size();
		command("checkAndRepairDocuments");
		JDialog done = TestProgram.answer(null);
		assertEquals(Messages.getString("Database.0094") + " " + all + " " + Messages.getString("Database.0095") + " 1 "
				+ Messages.getString("Database.0096"), TestProgram.message(done));
		String repaired = new String(Database.getDocumentBytes(vol.getDocumentid()), "ISO-8859-1");
		assertTrue(repaired, repaired.substring(0, repaired.indexOf('>')).contains("encoding=\"ISO-8859-1\""));
		assertTrue(repaired.contains("Prüfer"));
		assertArrayEquals(pisXml, Database.getDocumentBytes(pis.getDocumentid()));
	}

	@Test
	public void customTestStepSavedAndReadBack() throws Exception {
		start();
		command("openCustomTestStepEditor");
		CustomTestStepEditorModel ed = app(CustomTestStepEditorModel.class);
		// a new step in the examples' category
		TestProgram.press(ed.getView(), Messages.getString("CustomTestStepEditorView.0012"));
		CustomTestStepContent step = edt(() -> ed.getCustomTestStepContentList().get(ed.getCustomTestStepContentList().size() - 1));
		// saved without a title and a rule, the list is refused with the errors and not stored
		TestProgram.press(ed.getView(), Messages.getString("CustomTestStepEditorView.0021"));
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(Messages.getString("CustomTestStepContent.0002")));
		assertEquals(1, CustomTestStepContentList.load().size());
		// the error check button, in the category bar in this version: the same error for the step without a title
		TestProgram.press(ed.getView(), Messages.getString("CustomTestStepEditorView.0020"));
		assertTrue(TestProgram.message(TestProgram.answer(null)).contains(Messages.getString("CustomTestStepContent.0002")));

		// the title, and a rule: below 5 the suggestion; saved, the question answered yes, then the message
		AbstractButton newRule = TestProgram.find(ed.getView(), AbstractButton.class).stream()
				.filter(b -> ("newRule " + step.get_a_Position()).equals(b.getActionCommand())).findFirst().get();
		edt(() -> {
			step.jTitle.setText("Gleichgewicht");
			newRule.doClick();
			step.getRuleList().get(0).jRuleType.setSelectedIndex(0);
			step.getRuleList().get(0).jThreshold.setText("5");
			step.getRuleList().get(0).jSuggestion.setText("Gleichgewichtstraining empfohlen");
			return null;
		});
		// the rule's type chosen again rebuilds the list: the threshold typed stays
		edt(() -> {
			step.getRuleList().get(0).jRuleType.setSelectedIndex(0);
			return null;
		});
		// with the title and the rule the check passes and shows nothing
		TestProgram.press(ed.getView(), Messages.getString("CustomTestStepEditorView.0020"));
		edt(() -> null);
		assertNull(TestProgram.frontDialog());
		TestProgram.press(ed.getView(), Messages.getString("CustomTestStepEditorView.0021"));
		TestProgram.answer(javax.swing.UIManager.getString("OptionPane.yesButtonText"));
		TestProgram.answer(null);
		CustomTestStepContentList back = CustomTestStepContentList.load();
		CustomTestStepContent saved = back.getTestStepByTag(step.get_b_Tag());
		assertEquals("Gleichgewicht", saved.get_c_Title());
		assertEquals(CustomTestStepRuleContent.Smaller, saved.getRuleList().get(0).getRuleType());
		assertEquals(5, saved.getRuleList().get(0).getThreshold());
		assertEquals("Gleichgewichtstraining empfohlen", saved.getRuleList().get(0).getSuggestion());
		assertEquals(back.welcheKatbistDu("CTS1422631418290"), back.welcheKatbistDu(step.get_b_Tag()));

		// the step marked and deleted: the editor holds a change to save
		edt(() -> null);
		AbstractButton mark = TestProgram.find(ed.getView(), AbstractButton.class).stream()
				.filter(b -> ("isMarked " + step.get_a_Position()).equals(b.getActionCommand())).findFirst().get();
		edt(() -> {
			mark.doClick();
			return null;
		});
		TestProgram.press(ed.getView(), Messages.getString("CustomTestStepEditorView.0013"));
		TestProgram.answer(javax.swing.UIManager.getString("OptionPane.yesButtonText"));
		edt(() -> null);
		assertFalse(ed.getCustomTestStepContentList().contains(step));
		assertTrue(ed.isDirty());
	}

	@Test
	public void updateDatabaseReloadsTheDescriptorsAndOpensTheNavigator() throws Exception {
		start();
		// another computer renames a document behind the program's back
		menu("openNavigator");
		DatabaseNavigatorModel nav = app(DatabaseNavigatorModel.class);
		java.sql.Date birth = java.sql.Date.valueOf("1970-01-02");
		edt(() -> nav.createNewPerson("Update", "Eva", birth, 2, 1, 1));
		String pid = Database.getDescriptorSet().getPersonDescriptor("Update", "Eva", birth).getId();
		DocumentDescriptor dd = Database.getDescriptorSet().getDocumentDescriptorList(pid).get(0);
		try (java.sql.PreparedStatement q = Database.getConnection().prepareStatement("update documents set documenttype = ? where documentid = ?")) {
			q.setString(1, "Anderswo");
			q.setString(2, dd.getDocumentid());
			q.executeUpdate();
		}
		menu("updateDatabase");
		assertNotNull(app(DatabaseNavigatorModel.class));
		long end = System.currentTimeMillis() + 20000;
		DocumentDescriptor now;
		while (((now = Database.getDescriptorSet().getDocumentDescriptor(dd.getDocumentid())) == null || !"Anderswo".equals(now.getDocumenttype()))
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
		assertEquals("Anderswo", Database.getDescriptorSet().getDocumentDescriptor(dd.getDocumentid()).getDocumenttype());
	}

	@Test
	public void preferencesSavedAreReadBack() throws Exception {
		start();
		menu("openPreferences");
		PreferencesEditor pe = app(PreferencesEditor.class);
		JTextField days = ((PreferencesEditorView) pe.getView()).backupDays;
		AbstractButton ok = TestProgram.find(pe.getView(), AbstractButton.class).stream()
				.filter(b -> Toolbox.OK_COMMAND.equalsIgnoreCase(b.getActionCommand())).findFirst().get();
		// out of 1 to 30 days: OK keeps the window and writes nothing
		edt(() -> {
			days.setText("45");
			ok.doClick();
			return null;
		});
		assertTrue(mt.getApplications().contains(pe));
		assertFalse("45".equals(ApplProperties.getProperty("main.backup.intervall")));
		edt(() -> {
			days.setText("7");
			ok.doClick();
			return null;
		});
		assertEquals("7", ApplProperties.getProperty("main.backup.intervall"));
		assertFalse(mt.getApplications().contains(pe));
	}

	@Test
	public void contextMenuItemInsertedEditedAndSaved() throws Exception {
		start();
		menu("openContextMenuConfigurator");
		MenuConfigurator mc = app(MenuConfigurator.class);
		TestProgram.activate(mc);
		DefaultMutableTreeNode root = mc.getMenuTree();
		// the top of the menu can't be deleted or edited
		edt(() -> {
			((MenuConfiguratorView) mc.getView()).setSelection(root);
			return null;
		});
		assertFalse(TestProgram.isEnabled("deleteItem"));
		assertFalse(TestProgram.isEnabled("editItem"));
		// with the top of the menu collapsed, a submenu goes in at its top
		int menus = root.getChildCount();
		edt(() -> {
			((MenuConfiguratorView) mc.getView()).getTree().collapseRow(0);
			return null;
		});
		menu("insertMenuSub");
		assertEquals(menus + 1, root.getChildCount());
		edt(() -> {
			((MenuConfiguratorView) mc.getView()).setSelection(root);
			return null;
		});
		int items = root.getChildCount();
		menu("insertItemSub");
		assertEquals(items + 1, mc.getMenuTree().getChildCount());
		ContentMenuItem item = (ContentMenuItem) mc.getSelectedItem();
		edt(() -> {
			item.setText("Befund unauffaellig");
			mc.setDirty();
			return null;
		});
		menu("saveChanges");
		// saved to the database and read back into the program's context menu
		ContextMenuHolder.initialize(null);
		boolean found = false;
		for (java.awt.Component c : ContextMenuHolder.getSoleInstance().getTextbausteine().getMenuComponents())
			found |= c instanceof ContentMenuItem && "Befund unauffaellig".equals(((ContentMenuItem) c).getText());
		assertTrue(found);
	}

	@Test
	public void documentTypeLoadedFromItsFile() throws Exception {
		start();
		menu("openDocumentTypeManager");
		DoctypeManager dm = app(DoctypeManager.class);
		File mdt = new File("data/de_de/updates/91217/TRAIN v1.0.mdt");
		// the type is known already: the question is answered yes, then the message
		new Thread(() -> dm.loadFile(mdt)).start();
		TestProgram.answer(null);
		JDialog done = TestProgram.answer(null);
		assertTrue(TestProgram.message(done).startsWith(Messages.getString("DoctypeManager.0009")));

		// a file without the type's description is refused with an error
		File bad = File.createTempFile("bad", ".mdt");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(bad))) {
			z.putNextEntry(new ZipEntry("other"));
		}
		new Thread(() -> dm.loadFile(bad)).start();
		assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("DoctypeManager.0013")));

		// so is a description that names a class outside the document types, and nothing of it runs
		File kept = File.createTempFile("kept", ".txt");
		File foreign = File.createTempFile("foreign", ".mdt");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(foreign))) {
			z.putNextEntry(new ZipEntry(DoctypeManager.TYPEDESCR_ENTRY));
			z.write(("<java><object class=\"com.privotix.meditools.documents.types.DoctypeContents\"><void property=\"documentType\">"
					+ "<object class=\"java.io.File\"><string>" + kept + "</string><void method=\"delete\"/></object></void></object></java>").getBytes("UTF-8"));
		}
		new Thread(() -> dm.loadFile(foreign)).start();
		assertTrue(TestProgram.message(TestProgram.answer(null)).startsWith(Messages.getString("DoctypeManager.0013")));
		assertTrue(kept.exists());
	}

	@Test
	public void contextMenuExportedToAFileAndImportedFromIt() throws Exception {
		start();
		menu("openContextMenuConfigurator");
		MenuConfigurator mc = app(MenuConfigurator.class);
		TestProgram.activate(mc);
		// the whole menu, with a submenu at its top, is exported to a file, then imported from it into its top
		edt(() -> {
			((MenuConfiguratorView) mc.getView()).setSelection(mc.getMenuTree());
			((MenuConfiguratorView) mc.getView()).getTree().collapseRow(0);
			return null;
		});
		menu("insertMenuSub");
		edt(() -> {
			((MenuConfiguratorView) mc.getView()).setSelection(mc.getMenuTree());
			return null;
		});
		File xml = File.createTempFile("menu", ".xml");
		SwingUtilities.invokeLater(() -> TestProgram.menu("exportDocument"));
		TestProgram.answer(null);
		TestProgram.choose(xml);
		int menus = mc.getMenuTree().getChildCount();
		SwingUtilities.invokeLater(() -> TestProgram.menu("importDocument"));
		TestProgram.answer(javax.swing.UIManager.getString("OptionPane.okButtonText"));
		TestProgram.choose(xml);
		assertEquals(menus + 1, (int) edt(() -> mc.getMenuTree().getChildCount()));

		// a menu file that names a class other than the menu's is refused, and nothing of it runs
		File kept = File.createTempFile("kept", ".txt");
		try (FileOutputStream out = new FileOutputStream(xml)) {
			out.write(("<java><array class=\"java.lang.Object\" length=\"1\"><void index=\"0\"><array class=\"java.lang.Object\" length=\"2\">"
					+ "<void index=\"0\"><object class=\"java.io.File\"><string>" + kept + "</string><void method=\"delete\"/></object></void>"
					+ "<void index=\"1\"><array class=\"java.lang.Object\" length=\"0\"/></void></array></void></array></java>").getBytes("UTF-8"));
		}
		SwingUtilities.invokeLater(() -> TestProgram.menu("importDocument"));
		TestProgram.answer(javax.swing.UIManager.getString("OptionPane.okButtonText"));
		TestProgram.choose(xml);
		assertEquals(menus + 1, (int) edt(() -> mc.getMenuTree().getChildCount()));
		assertTrue(kept.exists());
	}
	@Test
	public void managerListsTemplatesAndRenamesOne() throws Exception {
		start();
		// the windows of the other tests are closed: the main window's menu offers the manager to the administrator
		edt(() -> {
			for (ApplicationModel a : new java.util.ArrayList<ApplicationModel>(mt.getApplications()))
				a.killApplication();
			return null;
		});
		// the administrator chooses a reporting type, the manager lists its templates
		SwingUtilities.invokeLater(() -> TestProgram.menu("openTemplateManager"));
		JDialog types = null;
		for (int i = 0; i < 200 && ((types = TestProgram.frontDialog()) == null || TestProgram.find(types, javax.swing.JList.class).isEmpty()); i++)
			Thread.sleep(100);
		@SuppressWarnings("unchecked")
		javax.swing.JList<Object> list = TestProgram.find(types, javax.swing.JList.class).get(0);
		edt(() -> {
			// unlicensed, only the demo licence's templates are listed: a type that has some is chosen
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (Database.getTemplateDescriptorsByMimeType(((com.privotix.meditools.documents.types.DocumentType) list.getModel().getElementAt(i)).getMimeType(),
						LicenseManager.getLicenseType()).length > 0) {
					list.setSelectedIndex(i);
					break;
				}
			return null;
		});
		TestProgram.answer(javax.swing.UIManager.getString("OptionPane.okButtonText"));
		TemplateManager tm = app(TemplateManager.class);
		for (int i = 0; i < 200 && tm.getView() == null; i++)
			Thread.sleep(100);
		assertTrue(tm.getList().getModel().getSize() > 0);
		TemplateDescriptor td = (TemplateDescriptor) tm.getList().getModel().getElementAt(0);
		edt(() -> {
			tm.getList().setSelectedIndex(0);
			return null;
		});
		SwingUtilities.invokeLater(() -> tm.menuActionPerformed("renameSelection"));
		JDialog d = null;
		for (int i = 0; i < 200 && (d = TestProgram.frontDialog()) == null; i++)
			Thread.sleep(100);
		JTextField name = TestProgram.find(d, JTextField.class).get(0);
		edt(() -> {
			name.setText("Vorlage neu");
			return null;
		});
		TestProgram.answer(javax.swing.UIManager.getString("OptionPane.okButtonText"));
		// saved again, as the template editor saves a changed template
		Database.updateTemplate(Database.getTemplate(td.getDocumentid()));
		boolean found = false;
		for (TemplateDescriptor t : Database.getTemplateDescriptorsByMimeType(td.getDestinationMimetype(), LicenseManager.getLicenseType()))
			found |= t.getDocumentid().equals(td.getDocumentid()) && "Vorlage neu".equals(t.getDocumenttype());
		assertTrue(found);
	}

	/** The user manager's "add user": the name, the password twice, then the privilege (first option: user). */
	static void addUser(UserManager um, String name, String... passwords) throws Exception {
		TestProgram.press(um.getView(), Messages.getString("UserManagerView.0001"));
		JTextField field = TestProgram.find(dialog(), JTextField.class).get(0);
		edt(() -> {
			field.setText(name);
			return null;
		});
		TestProgram.answer(javax.swing.UIManager.getString("OptionPane.okButtonText"));
		for (int i = 0; i < passwords.length; i += 2) {
			JDialog pd = dialog();
			List<JPasswordField> pw = TestProgram.find(pd, JPasswordField.class);
			String first = passwords[i], second = passwords[i + 1];
			edt(() -> {
				pw.get(0).setText(first);
				pw.get(1).setText(second);
				return null;
			});
			TestProgram.press(pd, Messages.getString("PasswordDialog.0002"));
			edt(() -> null);
			// two that differ are refused with a warning, and the dialog asks again
			if (!first.equals(second))
				TestProgram.answer(null);
		}
		TestProgram.answer(Messages.getString("UserManagerView.0010"));
	}

	/** Logs out and logs in again with the login view, as a user does. */
	static void login(String user, String password) throws Exception {
		menu("logout");
		ApplicationModel lm = app(LoginModel.class);
		edt(() -> {
			TestProgram.find(lm.getView(), javax.swing.JComboBox.class).get(0).setSelectedItem(user);
			TestProgram.find(lm.getView(), JPasswordField.class).get(0).setText(password);
			return null;
		});
		TestProgram.press(lm.getView(), Messages.getString("LoginView.0002"));
		edt(() -> null);
	}

	// runs last by its name: it logs in as another user and back
	@Test
	public void userManagerAddsAUserWhoLogsIn() throws Exception {
		start();
		command("openUserManager");
		UserManager um = app(UserManager.class);
		int users = Database.getUsers().size();
		// the password, typed differently in its second field, is asked for again
		addUser(um, "Schmidt", "geheim", "geheimm", "geheim", "geheim");
		assertEquals(users + 1, Database.getUsers().size());
		assertEquals(MTAuthenticator.USER, MTAuthenticator.getPriv("Schmidt"));

		// a name that exists is refused with a message (the login below finds its password unchanged)
		addUser(um, "Schmidt", "anders", "anders");
		assertEquals(Messages.getString("UserManager.0003"), TestProgram.answer(null).getTitle());
		assertEquals(users + 1, Database.getUsers().size());

		// the new user logs in with the password
		login("Schmidt", "geheim");
		assertEquals("Schmidt", MTAuthenticator.getCurrentUser());
		assertEquals(MTAuthenticator.USER, MTAuthenticator.getCurrentPriv());
		login(TestProgram.FIRST_USER, "");
		assertEquals(TestProgram.FIRST_USER, MTAuthenticator.getCurrentUser());
	}
}
