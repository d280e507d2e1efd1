package com.privotix.meditools.appl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.TestProgram;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.word.TemplateDescriptor;

import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.xml.gui.contextmenu.ContentMenuItem;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.security.LicenseManager;

/** J20 and J21 on the unlicensed program: update database, and the options menu's managers and editors. */
// by name: the template manager's test runs before the preferences are saved, which turn the manager off without an office
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {

	static MediTools mt;

	static <T> T edt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) r[0];
		return t;
	}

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

	@Test
	public void licenceGatedItemsStayOff() throws Exception {
		start();
		for (String c : new String[] { "checkAndRepairDocuments", "openUserManager", "openCustomTestStepEditor" })
			assertFalse(c, TestProgram.isEnabled(c));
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
		boolean found = false;
		for (TemplateDescriptor t : Database.getTemplateDescriptorsByMimeType(td.getDestinationMimetype(), LicenseManager.getLicenseType()))
			found |= t.getDocumentid().equals(td.getDocumentid()) && "Vorlage neu".equals(t.getDocumenttype());
		assertTrue(found);
	}
}
