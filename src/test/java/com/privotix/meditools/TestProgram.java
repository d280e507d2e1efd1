package com.privotix.meditools;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DatabaseNavigatorView;
import com.privotix.meditools.appl.LoginDialog;
import com.privotix.meditools.appl.components.DescriptionTreeNode;
import com.privotix.meditools.appl.components.DocumentNode;
import com.privotix.meditools.appl.components.PersonNode;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.security.BasicLicenseDialog;
import com.privotix.meditools.security.UserDataDialog;
import com.privotix.meditools.utilities.Language;

/**
 * The program as the tests use it: the database as MediTest leaves it, and the program started
 * through MediTools.main up to its unlocked main window, with the dialogs of the start answered
 * the way a user without a licence key does. Runs in the folder and with the registry file that
 * run.sh prepares (see pom.xml, surefire).
 */
public final class TestProgram {

	public static final String FIRST_USER = "ADMINISTRATOR";

	private static boolean _databaseReady = false;

	/** What the dialogs of the start showed, in order: the title or class of each. */
	public static final List<String> startDialogs = new ArrayList<String>();

	/** The exit code that the program asked for last, or null; System.exit is refused in tests. */
	public static volatile Integer exitCode = null;

	/** Every exit code that the program asked for, in order. */
	public static final List<Integer> exitCodes = new ArrayList<Integer>();

	private TestProgram() {
	}

	/** MediTest's initialisation of the database with German data, once a test run. */
	public static synchronized void database() {
		if (_databaseReady)
			return;
		MediTools.initVersion(new String[0]);
		Language.setLanguage(Language.DE_DE);
		Messages.setLocale(Language.getLocale());
		MediTest.init();
		_databaseReady = true;
	}

	/**
	 * Starts the program once a test run and logs in as the first user, trying each password in
	 * turn; each refused one must be answered by the program's warning.
	 */
	public static synchronized MediTools start(String... passwords) throws Exception {
		if (MediTools.getSoleInstance() == null)
			main(new String[0], passwords);
		return (MediTools) MediTools.getSoleInstance();
	}

	/** Runs MediTools.main with these arguments to its end, answering the dialogs of the start. */
	public static void main(String[] args, String... passwords) throws Exception {
		database();
		refuseExit();
		Thread main = new Thread(() -> MediTools.main(args), "MediTools.main");
		main.start();
		List<String> toTry = new ArrayList<String>(Arrays.asList(passwords));
		long end = System.currentTimeMillis() + 120000;
		while (main.isAlive() && System.currentTimeMillis() < end) {
			JDialog front = frontDialog();
			if (front != null)
				answer(front, toTry);
			Thread.sleep(200);
		}
		main.join(1000);
		if (main.isAlive())
			throw new IllegalStateException("the start did not end; dialogs: " + startDialogs);
	}

	private static void answer(JDialog d, List<String> passwords) throws Exception {
		startDialogs.add(d instanceof LoginDialog || d instanceof BasicLicenseDialog || d instanceof UserDataDialog ? d.getClass().getSimpleName() : d.getTitle());
		if (d instanceof BasicLicenseDialog) {
			// no key: the dialog is left with its cancel button
			press(d, Messages.getString("BasicLicenseDialog.0010"));
		} else if (d instanceof LoginDialog) {
			String pw = passwords.isEmpty() ? "" : passwords.remove(0);
			SwingUtilities.invokeAndWait(() -> find(d, JPasswordField.class).get(0).setText(pw));
			press(d, Messages.getString("LoginDialog.0000"));
		} else if (d instanceof UserDataDialog) {
			// the practice's data are not entered
			press(d, Messages.getString("UserDataDialog.0009"));
		} else {
			// any other question or message of the start: its first button
			press(d, null);
		}
		Thread.sleep(300);
	}

	/**
	 * Chooses a menu item of the main window as a user does: only while the item is enabled (the
	 * licence and the user's rights decide that); its action command then reaches the desktop.
	 */
	public static void menu(String command) {
		settle();
		if (!isEnabled(command))
			throw new IllegalStateException("the menu item " + command + " is disabled");
		command(command);
	}

	/**
	 * Sends a menu item's action command straight to the program, enabled or not: the tests of the
	 * jobs that the licence keeps off begin just behind that check (no key is made).
	 */
	public static void command(String command) {
		MediTools mt = (MediTools) MediTools.getSoleInstance();
		settle();
		mt.actionPerformed(new ActionEvent(mt, ActionEvent.ACTION_PERFORMED, command, System.currentTimeMillis(), 0));
	}

	/** Waits for the queued events: the menu follows the selection through them. */
	private static void settle() {
		try {
			if (!SwingUtilities.isEventDispatchThread())
				SwingUtilities.invokeAndWait(() -> { });
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The application's window is activated, as a click on it does: the menu follows its state. */
	public static void activate(ApplicationModel m) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				m.getView().setSelected(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Whether the main window's menu holds an enabled item with this action command. */
	public static boolean isEnabled(String command) {
		JMenuBar bar = MediTools.getSoleInstance().getView().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			if (isEnabled(bar.getMenu(i), command))
				return true;
		}
		return false;
	}

	private static boolean isEnabled(JMenu menu, String command) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item instanceof JMenu ? isEnabled((JMenu) item, command)
					: item != null && command.equals(item.getActionCommand()) && item.isEnabled())
				return true;
		}
		return false;
	}

	/** The newest modal dialog that shows, the one in front (a message over the login dialog). */
	public static JDialog frontDialog() {
		JDialog front = null;
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal())
				front = (JDialog) w;
		}
		return front;
	}

	/** Waits for a modal dialog, presses its button with this text (null: its first) and returns it. */
	public static JDialog answer(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		JDialog d;
		while ((d = frontDialog()) == null && System.currentTimeMillis() < end)
			Thread.sleep(100);
		if (d == null)
			throw new IllegalStateException("no dialog");
		press(d, text);
		while (d.isShowing() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return d;
	}

	/** Presses the button with this text (the first button when null) in the window, once it shows. */
	public static void press(Container c, String text) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			for (AbstractButton b : find(c, AbstractButton.class)) {
				if (b.isShowing() && SwingUtilities.getAncestorOfClass(JComboBox.class, b) == null
						&& SwingUtilities.getAncestorOfClass(JScrollBar.class, b) == null
						&& (text == null || b.getText().trim().equals(text.trim()))) {
					// not waited for: the click may open a modal dialog of its own
					SwingUtilities.invokeLater(b::doClick);
					return;
				}
			}
		}
		throw new IllegalStateException("no button \"" + text + "\" in " + c);
	}

	/** The text of the message shown in a JOptionPane dialog. */
	public static String message(JDialog d) {
		StringBuilder sb = new StringBuilder();
		for (JOptionPane p : find(d, JOptionPane.class))
			sb.append(p.getMessage());
		for (JTextComponent t : find(d, JTextComponent.class))
			sb.append(t.getText());
		return sb.toString();
	}

	public static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	/** Runs the call on the event thread and returns its result. */
	public static <T> T edt(Callable<T> c) throws Exception {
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

	/** The program started and its database navigator opened from the menu, once it is built. */
	public static DatabaseNavigatorModel navigator() throws Exception {
		MediTools mt = start("");
		menu("openNavigator");
		DatabaseNavigatorModel nav = DatabaseNavigatorModel.getDefaultInstance(mt);
		long end = System.currentTimeMillis() + 30000;
		while (!nav.getView().isClosable() && System.currentTimeMillis() < end)
			Thread.sleep(100);
		return nav;
	}

	private static JTree tree(DatabaseNavigatorModel nav) {
		return ((DatabaseNavigatorView) nav.getView()).getTree();
	}

	/** The navigator's node of the person (metaId null) or of its document with this meta id, or null. */
	public static DescriptionTreeNode node(DatabaseNavigatorModel nav, PersonDescriptor pd, String metaId) {
		Enumeration<?> en = ((DefaultMutableTreeNode) tree(nav).getModel().getRoot()).depthFirstEnumeration();
		while (en.hasMoreElements()) {
			Object n = en.nextElement();
			if (metaId == null && n instanceof PersonNode && ((PersonNode) n).getPersonDescriptor().getId().equals(pd.getId()))
				return (DescriptionTreeNode) n;
			if (metaId != null && n instanceof DocumentNode) {
				DocumentDescriptor dd = ((DocumentNode) n).getDocumentDescriptor();
				if (dd.getPatientid().equals(pd.getId()) && dd.getMetaid().equals(metaId))
					return (DescriptionTreeNode) n;
			}
		}
		return null;
	}

	/** The navigator's node of the document with this id, once its tree shows it. */
	public static DocumentNode node(DatabaseNavigatorModel nav, String documentId) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(100)) {
			Enumeration<?> en = ((DefaultMutableTreeNode) tree(nav).getModel().getRoot()).depthFirstEnumeration();
			while (en.hasMoreElements()) {
				Object n = en.nextElement();
				if (n instanceof DocumentNode && ((DocumentNode) n).getDocumentDescriptor().getDocumentid().equals(documentId))
					return (DocumentNode) n;
			}
		}
		throw new IllegalStateException("no node for " + documentId);
	}

	/** The node chosen in the navigator's tree, its window activated as a click on it does. */
	public static void select(DatabaseNavigatorModel nav, DefaultMutableTreeNode n) throws Exception {
		activate(nav);
		SwingUtilities.invokeAndWait(() -> tree(nav).setSelectionPath(new TreePath(n.getPath())));
	}

	/** Waits for the file chooser. */
	public static JFileChooser chooser() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		List<JFileChooser> c;
		while ((c = find(frontDialog() == null ? MediTools.getSoleInstance().getView() : frontDialog(), JFileChooser.class)).isEmpty()
				&& System.currentTimeMillis() < end)
			Thread.sleep(100);
		return c.get(0);
	}

	/** Waits for the file chooser and approves this file; returns once the chooser is closed. */
	public static void choose(File f) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		JFileChooser fc = chooser();
		SwingUtilities.invokeLater(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		while (fc.isShowing() && System.currentTimeMillis() < end)
			Thread.sleep(100);
	}

	/** The files that the CUPS printer PDF has written. */
	public static File[] pdfs() {
		File[] f = new File(System.getProperty("user.home"), "PDF").listFiles();
		return f == null ? new File[0] : f;
	}

	/** The print dialog is answered with its default button; a PDF file more must appear. */
	public static void printDialogPrints(File[] before) throws Exception {
		JDialog d = null;
		for (int i = 0; i < 200 && (d = frontDialog()) == null; i++)
			Thread.sleep(100);
		JDialog dialog = d;
		SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
		for (int i = 0; i < 300 && pdfs().length == before.length; i++)
			Thread.sleep(100);
		assertEquals(before.length + 1, pdfs().length);
	}

	/** The program's System.exit is turned into a SecurityException; its code is kept in exitCode. */
	@SuppressWarnings("removal")
	private static void refuseExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// only the program's own exits; the test runner's end goes through
				for (StackTraceElement e : new Throwable().getStackTrace()) {
					if (e.getClassName().startsWith("com.privotix.") && !e.getClassName().startsWith(TestProgram.class.getName())) {
						exitCode = status;
						exitCodes.add(status);
						throw new SecurityException("exit " + status);
					}
				}
			}
		});
	}
}
