/*
 * Builds an editor window around a TextDocument's JTextPane. The constructor loads the document's
 * bytes into the pane, builds a File menu and a formatting menu from the actionDefs table, and
 * adds two tabs: one for the text and one for a descriptor editor taken from the model, which must
 * be a DocumentEditor. File commands, clipboard items and the OK/Cancel buttons are handled by
 * actionPerformed, which dispatches on the command string to the model's save, export and close
 * calls. Edits reported to the DocumentListener methods call setDirty, and on OK the model's
 * isDirty result decides whether changes are saved before closing.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.TextDocument;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.StyledDocument;

/**
 * Abstract because defaultTitle is left to subclasses. The window acts both as listener for its
 * own menu items and buttons and as listener on the pane's styled document.
 */
public abstract class TextEditorView extends ApplicationView implements
		ActionListener, DocumentListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Initial window origin and the size limits used by initialLocation and initialDimension.
	 */
	protected static final int TOP = 0;

	protected static final int LEFT = 300;

	protected static final int MAX_WIDTH = 600;

	protected static final int MAX_HEIGHT = 600;

	/**
	 * Editor pane taken from the TextDocument. It stays null when the document's editor component
	 * is not a JTextPane, or when setup fails before the assignment.
	 */
	protected JTextPane pane_ = null;

	/**
	 * System clipboard used by the cut, copy and paste menu items instead of the pane's own
	 * clipboard actions, so text is exchanged through the platform clipboard.
	 */
	protected Clipboard sysClipboard = Toolkit.getDefaultToolkit()
			.getSystemClipboard();

	/**
	 * Lets changedUpdate skip the first attribute-change event after the listener is attached.
	 * Later attribute changes, and every insert or remove, mark the view dirty.
	 */
	protected boolean firstTime_ = true;

	/**
	 * Menu layout table with one row per entry: index 0 is the editor-kit action name, 1 the menu
	 * text, 2 the accelerator, and an optional 3 the submenu to place the item in. A row with an
	 * empty name is a separator, which goes into the named submenu when a fourth element is
	 * present and into the main menu otherwise. Rows whose action name the editor kit does not
	 * provide are skipped by addActions.
	 */
	protected Object[][] actionDefs = {
			{ "cut-to-clipboard", Messages.getString("TextEditorView.0000"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK,
							false) }, //$NON-NLS-1$
			{ "copy-to-clipboard", Messages.getString("TextEditorView.0001"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK,
							false) }, //$NON-NLS-1$
			{ "paste-from-clipboard", Messages.getString("TextEditorView.0002"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK,
							false) }, //$NON-NLS-1$
			{ "" },
			{ "select-all", Messages.getString("TextEditorView.0003"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK,
							false) }, //$NON-NLS-1$
			{ "" },
			{ "font-bold", Messages.getString("TextEditorView.0004"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0005") }, //$NON-NLS-1$
			{ "font-italic", Messages.getString("TextEditorView.0006"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0007") }, //$NON-NLS-1$
			{ "font-underline", Messages.getString("TextEditorView.0008"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0009") }, //$NON-NLS-1$
			{ "", null, null, Messages.getString("TextEditorView.0010") }, //$NON-NLS-1$
			{ "font-family-SansSerif", Messages.getString("TextEditorView.0011"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0012") }, //$NON-NLS-1$
			{ "font-family-Serif", Messages.getString("TextEditorView.0013"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0014") }, //$NON-NLS-1$
			{ "font-family-Monospaced", Messages.getString("TextEditorView.0015"), //$NON-NLS-1$ //$NON-NLS-2$
					KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0016") }, //$NON-NLS-1$
			{ "font-size-8", "8" + " " + Messages.getString("TextEditorView.0017"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0018") }, //$NON-NLS-1$
			{ "font-size-12", "12" + " " + Messages.getString("TextEditorView.0019"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0020") }, //$NON-NLS-1$
			{ "font-size-14", "14" + " " + Messages.getString("TextEditorView.0021"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					KeyStroke.getKeyStroke(KeyEvent.VK_3, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0022") }, //$NON-NLS-1$
			{ "font-size-16", "16" + " " + Messages.getString("TextEditorView.0023"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					KeyStroke.getKeyStroke(KeyEvent.VK_4, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0024") }, //$NON-NLS-1$
			{ "font-size-18", "18" + " " + Messages.getString("TextEditorView.0025"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					KeyStroke.getKeyStroke(KeyEvent.VK_5, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0026") }, //$NON-NLS-1$
			{ "font-size-24", "24" + " " + Messages.getString("TextEditorView.0027"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					KeyStroke.getKeyStroke(KeyEvent.VK_6, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0028") }, //$NON-NLS-1$
			{ "font-size-48", "48" + " " + Messages.getString("TextEditorView.0029"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					KeyStroke.getKeyStroke(KeyEvent.VK_7, KeyEvent.CTRL_MASK,
							false), Messages.getString("TextEditorView.0030") } //$NON-NLS-1$
	};

	/**
	 * Any exception during setup is printed and ends construction at the step where it occurred,
	 * so the window may lack its menu or tabs. pm must be a DocumentEditor, since it is cast when
	 * the descriptor tab is built.
	 */
	public TextEditorView(ApplicationModel pm, TextDocument td, String title) {
		super(pm);
		setTitle(title);
		setBackground(SystemColor.control);
		getContentPane().setLayout(new BorderLayout());
		try {
			ByteArrayInputStream bstream = new ByteArrayInputStream(
					td.getBytes());
			JComponent editorComponent = td.getEditorComponent();
			// A non-JTextPane editor component makes the constructor return at once, leaving pane_
			// null and the content pane empty.
			if (!(editorComponent instanceof JTextPane))
				return;
			pane_ = (JTextPane) editorComponent;
			// JEditorPane.read parses the stream with the pane's editor kit into a new document
			// and installs it. The styled document therefore has to be fetched after this call.
			pane_.read(bstream, null);
			pane_.setEditable(true);
			StyledDocument sdoc = pane_.getStyledDocument();
			// drop a trailing newline left over from reading the stream
			if (sdoc.getLength() >= 2) {
				// The end position's offset is one past the document length, so offset minus 2 is
				// the last character. For the text "ab" plus a newline, the length is 3 and the
				// end offset is 4, so offset 2 is checked. The length guard keeps a document of
				// one character untouched.
				if (sdoc.getText(sdoc.getEndPosition().getOffset() - 2, 1)
						.getBytes()[0] == 10)
					sdoc.remove(sdoc.getEndPosition().getOffset() - 2, 1);
			}
			// Attached only after read, because read replaces the pane's document. Attaching
			// earlier would register on the discarded document, and attaching later than the load
			// means the loaded text never counts as an edit.
			sdoc.addDocumentListener(this);
			Action[] actions = pane_.getEditorKit().getActions();
			// Maps each editor-kit action's NAME value to the action, so actionDefs rows can look
			// actions up by their command string.
			Hashtable table = new Hashtable();
			for (int i = 0; i < actions.length; i++) {
				table.put(actions[i].getValue(Action.NAME), actions[i]);
			}
			JMenuBar mb = new JMenuBar();
			// The Save, Export and Exit items carry command strings that actionPerformed
			// recognises; they use no editor-kit actions.
			JMenu fm = new JMenu(Messages.getString("TextEditorView.0031")); //$NON-NLS-1$
			mb.add(fm);
			JMenuItem jmSave = new JMenuItem(Messages.getString("TextEditorView.0032")); //$NON-NLS-1$
			jmSave.addActionListener(this);
			jmSave.setActionCommand("saveChanges"); //$NON-NLS-1$
			fm.add(jmSave);
			JMenuItem jmExport = new JMenuItem(
					Messages.getString("TextEditorView.0033") + "..."); //$NON-NLS-1$ //$NON-NLS-2$
			jmExport.addActionListener(this);
			jmExport.setActionCommand("exportDocument"); //$NON-NLS-1$
			fm.add(jmExport);
			fm.addSeparator();
			JMenuItem jmExit = new JMenuItem(Messages.getString("TextEditorView.0034")); //$NON-NLS-1$
			jmExit.addActionListener(this);
			jmExit.setActionCommand("exit"); //$NON-NLS-1$
			fm.add(jmExit);
			JMenu bm = new JMenu(Messages.getString("TextEditorView.0035")); //$NON-NLS-1$
			mb.add(bm);
			// The second menu is filled from actionDefs, using only kit actions present in table.
			addActions(bm, table);
			setJMenuBar(mb);
			JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
			tabs.addTab(Messages.getString("TextEditorView.0036"), new JScrollPane(pane_)); //$NON-NLS-1$
			// The model is cast to DocumentEditor to obtain the descriptor editor view. A model of
			// another type throws ClassCastException here, which the catch below prints.
			tabs.addTab(Messages.getString("TextEditorView.0037"), new JScrollPane(((DocumentEditor) pm).descriptorEditorView())); //$NON-NLS-1$
			getContentPane().add(tabs, BorderLayout.CENTER);
			// The bar is created with this view, and its OK and Cancel commands are matched in
			// actionPerformed against Toolbox.OK_COMMAND and Toolbox.CANCEL_COMMAND.
			Toolbox.ButtonBar bb = Toolbox.createButtonBar(this, Toolbox.OK_CANCEL);
			getContentPane().add(bb, BorderLayout.SOUTH);
			bb.addStrutAfter(10);
			String[] men = { "saveChanges", "exportDocument", "print", "printPreview" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			this.addCxListener(this, men);
			this.addCxListener(tabs, men);
			this.addCxListener(pane_, men);

			pack();
		} catch (Exception exc) {
			exc.printStackTrace();
			return;
		}
	}

	/**
	 * Walks actionDefs in order, so menu order follows the table. Cut, copy and paste items get
	 * only a command string and this view as listener, so their clicks reach actionPerformed.
	 * Every other item is bound to its kit Action, which performs the work. For both kinds, the
	 * text and accelerator are then overwritten from the table.
	 */
	protected void addActions(JMenu m, Hashtable actions) {
		for (int i = 0; i < actionDefs.length; i++) {
			if (actionDefs[i][0].equals("")) { //$NON-NLS-1$
				if (actionDefs[i].length > 3)
					addSubMenu(m, new JSeparator(), (String) actionDefs[i][3]);
				else
					m.addSeparator();
			} else {
				String command = (String) actionDefs[i][0];
				Action action = (Action) actions.get(command);
				// An action the editor kit lacks produces no menu item and no error.
				if (action == null)
					continue;
				JMenuItem mi;
				// clipboard commands are handled here to use the system clipboard
				if (command == "cut-to-clipboard" || //$NON-NLS-1$
						command == "copy-to-clipboard" || //$NON-NLS-1$
						command == "paste-from-clipboard") { //$NON-NLS-1$
					mi = new JMenuItem();
					mi.setActionCommand(command);
					mi.addActionListener(this);
				} else
					mi = new JMenuItem(action);
				mi.setText((String) actionDefs[i][1]);
				mi.setAccelerator((KeyStroke) actionDefs[i][2]);
				if (actionDefs[i].length > 3)
					addSubMenu(m, mi, (String) actionDefs[i][3]);
				else
					m.add(mi);
			}
		}
	}

	/**
	 * Looks for a direct child JMenu of main whose text equals submen, creating and appending one
	 * if none is found, then appends item. Reusing the submenu by its text is what groups every
	 * row with the same fourth element, such as all font-size rows, under one submenu. Items that
	 * are neither JMenuItem nor JSeparator are ignored.
	 */
	protected void addSubMenu(JMenu main, JComponent item, String submen) {
		JMenu sub = null;
		for (int i = 0; i < main.getMenuComponentCount(); i++) {
			if (main.getMenuComponent(i) instanceof JMenu
					&& ((JMenu) main.getMenuComponent(i)).getText()
							.equals(submen)) {
				sub = (JMenu) main.getMenuComponent(i);
				break;
			}
		}
		if (sub == null) {
			sub = new JMenu(submen);
			main.add(sub);
		}
		if (item instanceof JMenuItem)
			sub.add((JMenuItem) item);
		else if (item instanceof JSeparator)
			sub.add((JSeparator) item);
	}

	/**
	 * Each command is tested in a separate if, and a command matching none of the strings does
	 * nothing. Clipboard branches read and write pane_ directly.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("cut-to-clipboard") || cmd.equals("copy-to-clipboard")) { //$NON-NLS-1$ //$NON-NLS-2$
			String selText = pane_.getSelectedText();
			StringSelection selTextString = new StringSelection(selText);
			ClipboardOwner nullCallback = null;
			// With a null owner, the view is not notified when another program replaces the
			// clipboard contents.
			sysClipboard.setContents(selTextString, nullCallback);
			if (cmd.equals("cut-to-clipboard")) //$NON-NLS-1$
				pane_.replaceSelection(null);
		}
		if (cmd.equals("paste-from-clipboard")) { //$NON-NLS-1$
			Transferable transText = sysClipboard.getContents(this);
			// Only plain-text clipboard content is pasted. Other flavours, and failures while
			// reading the data, leave the pane unchanged.
			if (transText
					.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				String selText = null;
				try {
					selText = (String) transText
							.getTransferData(DataFlavor.stringFlavor);
				} catch (UnsupportedFlavorException ufe) {
					return;
				} catch (IOException ioe) {
					return;
				}
				if (selText != null) {
					// Replaces any selection or inserts at the caret. The resulting document
					// events mark the view dirty.
					pane_.replaceSelection(selText);
				}
			}
		}
		// OK saves through the model only when the model reports unsaved changes, then closes.
		// Exceptions from closing are discarded.
		if (e.getActionCommand().equals(Toolbox.OK_COMMAND)) {
			if (getModel().isDirty())
				((DocumentEditor) getModel()).saveChanges();
			try {
				getModel().closeApplication();
			} catch (Exception exc) {
			}
		}
		// Cancel clears the model's dirty flag and closes without calling saveChanges.
		if (e.getActionCommand().equals(Toolbox.CANCEL_COMMAND)) {
			getModel().clearDirty();
			try {
				getModel().closeApplication();
			} catch (Exception exc) {
			}
		}
		if (cmd.equals("saveChanges")) { //$NON-NLS-1$
			((DocumentEditor) getModel()).saveChanges();
		}
		if (cmd.equals("exportDocument")) { //$NON-NLS-1$
			((DocumentEditor) getModel()).exportDocument();
		}
		// Exit closes without saving and without clearing the dirty flag, unlike OK and Cancel.
		if (cmd.equals("exit")) { //$NON-NLS-1$
			try {
				getModel().closeApplication();
			} catch (Exception exc) {
			}
		}
	}

	/**
	 * Attribute edits such as bold or font size arrive here. The first such event after
	 * construction only resets firstTime_ and is not counted as a change.
	 */
	public void changedUpdate(DocumentEvent e) {
		if (!firstTime_)
			setDirty();
		else
			firstTime_ = false;
	}

	/**
	 * Every insertion, typed or pasted, marks the view dirty. Unlike changedUpdate, no event is
	 * skipped.
	 */
	public void insertUpdate(DocumentEvent e) {
		setDirty();
	}

	/**
	 * Every removal, including cut and the selection replaced during paste, marks the view dirty.
	 */
	public void removeUpdate(DocumentEvent e) {
		setDirty();
	}

	public JTextPane getPane() {
		return pane_;
	}

	/**
	 * Each concrete editor supplies its own title text here, separate from the title passed to the
	 * constructor.
	 */
	public abstract String defaultTitle();

	public Point initialLocation() {
		return new Point(LEFT, TOP);
	}

	/**
	 * Caps width and height at MAX_WIDTH and MAX_HEIGHT while keeping a 5-pixel margin past the
	 * initial location. For example, an 800x700 desktop gives width min(800-300-5, 600)=495 and
	 * height min(700-0-5, 600)=600. The root model must be a Desktop.
	 */
	public Dimension initialDimension() {
		Dimension screenSize = ((Desktop) getModel().getRootModel()).getView()
				.getDesktop().getSize();
		return new Dimension((int) Math.min(screenSize.getWidth() - LEFT - 5,
				MAX_WIDTH), (int) Math.min(screenSize.getHeight() - TOP - 5,
				MAX_HEIGHT));
	}

}
