package com.privotix.meditools.xml.gui.contextmenu;

import com.privotix.framework.menux2.DynJMenu;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.utilities.ProgressModel;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * ContextMenuHolder
 * 
 * this singleton class holds all information about the actual menu of text objects that
 * can be inserted into a content menu of a TextField or TextArea.
 * It contains a JMenu called textbausteine, of which all items should be ContentMenuItems
 * created as class members, providing not only the label, but also an accelerator and
 * the content for labels that aren't to be inserted directly into text components.
 * 
 * You can edit the actual menu and initialize the menu from
 * an Object[] structure, thought for read-in from the DB.
 * 
 * This class also provides operations that are useful for shortcut-handling within e.g. TextFields and the context menus itself. 
 * 
 * @see com.privotix.meditools.xml.gui.contextmenu.ContentMenuItem
 */
public class ContextMenuHolder implements ActionListener, Cloneable {
	// fields irrelevant to serialization
	private transient JPopupMenu cxMenu_ = null;
	/**
	 * Built by the constructor and never serialized, so every new holder, including deepCopy(),
	 * gets its own fixed items.
	 */
	private transient ContentMenuItem nowItem_ = null;
	private transient JMenuItem copyItem_ = null;
	private transient JMenuItem cutItem_ = null;
	private transient JMenuItem pasteItem_ = null;

	// relevant to serialization
	
	/**
	 * JMenu holding the user-definable hierarchy of ContentMenuItems.
	 */
	private JMenu textbausteine_ = null;

	// volatile
	private transient Component actualComponent_ = null;

	/**
	 * relevant for serialization only for memory/speed reasons, will be filled by functional initialization
	 * after deserialization
	 */
	private Hashtable keyMap_ = new Hashtable();

	// singleton-pattern
	private static ContextMenuHolder soleInstance_ = null;

	/**
	 *  The default constructor.
	 *  Creates the content menu with an uneditable hierarchy of copy&paste items and
	 *  a create-now-item; the editable section is added later via setTextbausteine().
	 *  
	 */
	public ContextMenuHolder() {
		{
			// One listener serves cut, copy and paste. It dispatches on the action command, so the
			// commands set below must match these strings.
			ActionListener al = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String cmd = ((JMenuItem) e.getSource()).getActionCommand();
					if (cmd.equalsIgnoreCase("copy")) {
						performCopy();
					}
					if (cmd.equalsIgnoreCase("cut")) {
						performCut();
					}
					if (cmd.equalsIgnoreCase("paste")) {
						performPaste();
					}

				}
			};

			cxMenu_ = new JPopupMenu();
			cutItem_ = new JMenuItem(Messages.getString("ContextMenuHolder.0000"));
			cutItem_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
			cutItem_.addActionListener(al);
			cutItem_.setActionCommand("cut");
			cxMenu_.add(cutItem_);

			copyItem_ = new JMenuItem(Messages.getString("ContextMenuHolder.0001"));
			copyItem_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
			copyItem_.addActionListener(al);
			copyItem_.setActionCommand("copy");
			cxMenu_.add(copyItem_);

			pasteItem_ = new JMenuItem(Messages.getString("ContextMenuHolder.0002"));
			pasteItem_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
			pasteItem_.addActionListener(al);
			pasteItem_.setActionCommand("paste");
			cxMenu_.add(pasteItem_);
			cxMenu_.addSeparator();

			// Unlike cut, copy and paste, the now item reports to this holder, so choosing it goes
			// through actionPerformed and inserts the date label.
			nowItem_ = ContentMenuItem.createNowItem(this);
			cxMenu_.add(nowItem_);
			// This trailing separator sits above textbausteine_, which setTextbausteine always
			// appends at the end of the popup.
			cxMenu_.addSeparator();
		}

	}

	/**
	 * Matches the single incProgressStep in initialize(), which happens on both the success and
	 * the failure path.
	 */
	public static int initSteps() {
		return 1;
	}

	public static void initialize(ProgressModel prog) throws Exception {
		if (prog != null) {
			prog.setProgressLabel(Messages.getString("ContextMenuHolder.0003"));
		}
		// The instance exists before loading starts. If loading throws, it stays set with only the
		// fixed items and textbausteine_ null, and getSoleInstance() will not retry.
		soleInstance_ = new ContextMenuHolder();
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(
					Database.metaValue("contextmenu")); //$NON-NLS-1$
			Object obj = MTUtil.loadBean(bais);
			if (obj == null) {
				throw new Exception(Messages.getString("ContextMenuHolder.0004"));
			}
			// The stored value is the one-entry wrapper array written by menuToArray via
			// storeToDatabase.
			soleInstance_.initializeFromArray((Object[]) obj);
		} catch (Exception e) {
			if (prog != null) {
				// The step is counted before rethrowing, so the progress total stays consistent on
				// failure.
				prog.incProgressStep();
			}
			throw e;
		}
		if (prog != null) {
			prog.incProgressStep();
		}
	}

	/**
	 * Writes under the same "contextmenu" key that initialize() reads.
	 */
	public void storeToDatabase() throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		MTUtil.storeBean(getTextbausteineAsArray(), baos);
		Database.updateMetaValue("contextmenu", baos.toByteArray()); //$NON-NLS-1$
	}

	/**
	 * returns the sole instance of the context-menu holder.
	 * @return the sole instance, created on first use
	 */
	public static ContextMenuHolder getSoleInstance() {
		// Lazy creation on first use. Exceptions are only printed, so callers may get an instance
		// without the editable menu.
		try {
			if (soleInstance_ == null)
				initialize(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return soleInstance_;
	}

	public static void setSoleInstance(ContextMenuHolder cm) {
		soleInstance_ = cm;
	}

	/**
	 * returns a "deep" copy of the current ContextMenuHolder. Uneditable parts of
	 * the menu are not copied, since in the Holder they are constructed
	 * seperately from the label array.
	 * @return the "deep" copy of the Holder.
	 */
	public ContextMenuHolder deepCopy() {
		// Only the editable menu is copied; the fixed items are rebuilt by the constructor.
		ContextMenuHolder cm = new ContextMenuHolder();
		if (textbausteine_ != null) {
			cm.setTextbausteine(ContextMenuHolder.copyMenu(textbausteine_));
		}
		return cm;
	}
	
	/**
	 * 
	 * @param arr label array the menu should be initialized from
	 */
	public void initializeFromArray(Object[] arr) {
		JMenu menu = arrayToMenu(arr, this);
		setTextbausteine(menu);
		keyMap_ = new Hashtable();
		initializeKeyMapFromMenu(keyMap_, menu);
	}

	public void initializeKeyMap() {
		keyMap_ = new Hashtable();
		initializeKeyMapFromMenu(keyMap_, getTextbausteine());
	}

	public JMenu getMenuFromArray(Object[] arr) {
		return arrayToMenu(arr, this);
	}
	
	/**
	 * The old section is removed first so the popup never holds two editable menus. The key map is
	 * rebuilt from the new menu, which replaces entries added by setKeymap or putKeyAccelerator.
	 */
	public void setTextbausteine(JMenu input) {
		if (textbausteine_ != null) {
			cxMenu_.remove(textbausteine_);
		}
		textbausteine_ = input;
		initializeKeyMap();
		if (textbausteine_ != null) {
			cxMenu_.add(textbausteine_);
		}
	}

	public JMenu getTextbausteine() {
		return textbausteine_;
	}

	public Object[] getTextbausteineAsArray() {
		return menuToArray(textbausteine_);
	}
	
	public Hashtable getKeymap() {
		return keyMap_;
	}

	public void setKeymap(Hashtable map) {
		keyMap_ = map;
	}

	/**
	 * Public display of the content menu
	 * @param parent the component whom the menu belongs to
	 * @param x desired x coordinate of the left upper corner of the menu
	 * @param y desired y coordinate of the left upper corner of the menu
	 */
	public static void showContextMenu(Component parent, int x, int y) {
		showContextMenu(parent, x, y, true, true, true);
	}

	/**
	 * advanced public display of the content menu with options concerning the content of the menu.
	 * @param parent the component whom the menu belongs to
	 * @param x desired x coordinate of the left upper corner of the menu
	 * @param y desired y coordinate of the left upper corner of the menu
	 * @param edititems true: enables the copy, cut and paste items as in the edit menu
	 * @param nowitem true: enables the nowItem
	 * @param cxmenu true: enables the editable ContentMenuItems
	 */
	public static void showContextMenu(Component parent, int x, int y, boolean edititems, boolean nowitem, boolean cxmenu) {
		ContextMenuHolder cm = getSoleInstance();
		// Remembered until the next show, so later actionPerformed, copy, cut and paste calls all
		// act on this component.
		cm.actualComponent_ = parent;
		if (edititems) {
			// Mirrors the enabled state of the main edit menu, so the popup offers no action the
			// menu bar has disabled. Relies on items named "copy", "cut" and "paste" there.
			DynJMenu editor = MediTools.getSoleInstance().getView().getDynMenuBar().getMenuFromString(Messages.getString("ContextMenuHolder.0005"));
			cm.copyItem_.setEnabled(editor.getItemFromName("copy").isEnabled());
			cm.cutItem_.setEnabled(editor.getItemFromName("cut").isEnabled());
			cm.pasteItem_.setEnabled(editor.getItemFromName("paste").isEnabled());
		} else { 
			//standard editor items are disabled
			cm.copyItem_.setEnabled(false);
			cm.cutItem_.setEnabled(false);
			cm.pasteItem_.setEnabled(false);
		}
		if (nowitem) {
			cm.nowItem_.setEnabled(true);
		} else {
			cm.nowItem_.setEnabled(false);
		}
		if (cxmenu) {
			// Null when loading from the database failed.
			if (cm.textbausteine_ != null) {
				cm.textbausteine_.setEnabled(true);
			}
		} else {
			if (cm.textbausteine_ != null) {
				cm.textbausteine_.setEnabled(false);
			}
		}
		cm.cxMenu_.show(parent, x, y);
	}

	/**
	 * The menu has only one/the same function for all its items. It takes the ContentMenuItem
	 * that produced the ActionEvent and inserts its content resp. text into the component
	 * the menu was invoked for.
	 * The insertion itself is but a delegation to the insertTextbaustein(...) method,
	 * because of the shortcut-capability.
	 * @see com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder#insertTextbaustein(ContentMenuItem mi, Component comp)
	 */
	public void actionPerformed(ActionEvent e) {
		// Cut, copy and paste items have their own listener; only ContentMenuItems insert text
		// here.
		if (e.getSource() instanceof ContentMenuItem) {
			insertTextbaustein((ContentMenuItem)e.getSource(), actualComponent_);
		}
	}

	/**
	 * Handles the shortcuts registered here, by comparing them with a passed KeyStroke.
	 * If there is a registered shortcut corresponding to that ks, the ks will be consumed
	 * and its ContentMenuItem inserted into the specified component.
	 * 
	 * @param ks - the KeyStroke from a KeyEvent
	 * @param comp - component into which the text will be inserted
	 * @return true - event was consumed, false otherwise.
	 */
	public boolean processKeyStroke(KeyStroke ks, Component comp) {
		//checking for Date/time/now-button keyevent
		if (ks.getKeyCode()==ContentMenuItem.NOWKEYCODE && (ks.getModifiers()&~ContentMenuItem.NOWKEYFILTEROUT)==ContentMenuItem.NOWKEYMOD) {
			// Checked before keyMap_, so Ctrl+Space always inserts the date even if a user item
			// carries the same accelerator.
			return insertTextbaustein(nowItem_, comp);
		}
		
		//checking for formerly registered shortcuts of ContentMenuItems
		Object target = keyMap_.get(ks);
		if (target instanceof ContentMenuItem) {
			return insertTextbaustein((ContentMenuItem)target, comp);
		}
		return false;
	}
	
	/**
	 * Inserts the content resp. text of a ContentMenuItem into comp.
	 * @param mi - ContentMenuItem to be inserted
	 * @param comp - component into which the content of mi will be inserted
	 * @return true if comp could be inserted into.
	 * 
	 * The current insertion mode is at present just suited for text components.
	 */
	private boolean insertTextbaustein(ContentMenuItem mi, Component comp) {
		String text;
		text = mi.getContent();
		// Whitespace-only content also falls back to the label. Content must not be null.
		if (text.trim().length()==0) {
			text = mi.getText();
		}
		if (comp instanceof JTextComponent) {
			JTextComponent tc = (JTextComponent)comp;
			// Replaces the selection, or inserts at the caret when nothing is selected.
			tc.replaceSelection(text);
			return true;
		}
		// False leaves the key event unconsumed for non-text components.
		return false;
	}
	
	/**
	 * Normal functionality of a copy command, copying the current selection into the Clipboard
	 */
	public void performCopy() {
		((JTextComponent) actualComponent_).copy();
	}

	/**
	 * Normal functionality of a cut command, copying the current selection into the Clipboard and removing it from the document.
	 */
	public void performCut() {
		((JTextComponent) actualComponent_).cut();
	}

	/**
	 * Normal functionality of a paste command, pasting the clipboard content (if possible) at the cursor position into the document.
	 */
	public void performPaste() {
		((JTextComponent) actualComponent_).paste();
	}

	/**
	 * Builds a sample menu of text modules.
	 */
	public static JMenu testTextbausteine(ActionListener al) {
		// Built from plain JMenuItems, which primMenuToArray does not convert and copyMenu drops.
		JMenu menu = new JMenu(Messages.getString("ContextMenuHolder.0006"));
		menu.setFont(new Font("SansSerif", Font.PLAIN, 10));
		JMenuItem mi = new JMenuItem(Messages.getString("ContextMenuHolder.0007"));
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_MASK));
		menu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0008"));
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		menu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0009"));
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		menu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0010"));
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		menu.add(mi);
		JMenu submenu = new JMenu(Messages.getString("ContextMenuHolder.0011"));
		submenu.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0012"));
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		submenu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0013"));
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		submenu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0014"));
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		submenu.add(mi);
		menu.add(submenu);
		submenu = new JMenu(Messages.getString("ContextMenuHolder.0015")+"/"+Messages.getString("ContextMenuHolder.0016"));
		submenu.setFont(new Font("SansSerif", Font.PLAIN, 11));
		submenu.setMnemonic(KeyEvent.VK_S);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0017")+" ");
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		submenu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0018")+" ");
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		submenu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0019")+" ");
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		submenu.add(mi);
		mi = new JMenuItem(Messages.getString("ContextMenuHolder.0020")+" ");
		mi.setFont(new Font("SansSerif", Font.PLAIN, 11));
		mi.addActionListener(al);
		submenu.add(mi);
		menu.add(submenu);
		return menu;
	}

	/**
	 * registers a KeyStroke k, beeing mapped to a JMenuItem m, like the accelerator of m
	 * works for ContentMenuItems (handled in processKeyStroke()), default JMenuItems (which
	 * may be handled as menu shortcuts) and even own acceleration performAction() methods.  
	 * @param k the KeyStroke to be bound to a JMenuItem
	 * @param m the JMenuItem that the content will be inserted
	 */
	public void putKeyAccelerator(KeyStroke k, JMenuItem m) {
		keyMap_.put(k, m);
	}

	/**
	 * used for resetting the binding of a KeyStroke to a menu item (e.g. on deletion)
	 * @param k the KeyStroke previously bound to a menu item 
	 */
	public void removeKeyAccelerator(KeyStroke k) {
		keyMap_.remove(k);
	}

	/**
	 * Allows for binding of all Menu items containing a keybinding in m into the specified mapping of keybindings map
	 * @param map shortcut mapping to be built from menu m
	 * @param m the menu or menu item that contains bindings to be initialized or one of it's submenus/menuitems  
	 */
	public static void initializeKeyMapFromMenu(Hashtable map, JMenuItem m) {
		// False only for null, so a null menu leaves the map unchanged.
		if (m instanceof JMenuItem) {
			KeyStroke k = m.getAccelerator();
			if (k != null) {
				JMenuItem old = (JMenuItem) map.get(k);
				// A stroke already owned by another item is taken from it. Traversal is
				// depth-first in menu order, so the later item keeps the stroke.
				if (old != null && !old.equals(m)) { // logic for overwriting
					// equal key-bindings if they
					// are no longer on the same
					// button
					old.setAccelerator(null);
				}
				map.put(k, m);
			}
			if (m instanceof JMenu) {
				JMenu menu = (JMenu) m;
				for (int i = 0; i < menu.getItemCount(); i++) {
					initializeKeyMapFromMenu(map, menu.getItem(i));
				}
			}
		}
	}

	/**
	 * converts an Object[] - structure into a JMenu
	 * Input parameter can just be a regular JMenu-generating Object[] (linear array of JMenuItems, JMenu if
	 * an array is in a certain position).  
	 * @param arr structure to be converted
	 * @param al wanted ActionListener for processing actions performed on members of the menu 
	 * @return the first menu built from the structure
	 */		
	public static JMenu arrayToMenu(Object[] arr, ActionListener al) {
		JMenu m = new JMenu();
		addArrayToMenu(arr, m, al);
		// Entries are added to a throwaway wrapper; the real root is its first child. The root
		// entry must be a two-element menu entry. With an empty array the wrapper has no popup,
		// and null is returned.
		return (JMenu) m.getMenuComponent(0);
	}

	public static void addArrayToMenu(Object[] arr, JMenu m, ActionListener al) {
		for (int i = 0; i < arr.length; i++) {
			Object[] menu = (Object[]) arr[i];
			// Four elements mean an item {label, content, keycode, modifiers}. Two mean a submenu
			// {label, children}. Any other length is skipped.
			if (menu.length == 4) {
				JMenuItem mi = new ContentMenuItem((String) menu[0],(String) menu[1]);
				// Both values must be nonzero. {0,0} means no accelerator, so a key stored with
				// modifiers 0, such as a bare F5, gets no accelerator on load.
				if (!menu[2].equals(new Integer(0)) && !menu[3].equals(new Integer(0)))
					mi.setAccelerator(KeyStroke.getKeyStroke(((Integer) menu[2]).intValue(), ((Integer) menu[3]).intValue()));
				mi.addActionListener(al);
				m.add(mi);
			} else if (menu.length == 2) {
				JMenu n = new JMenu((String) menu[0]);
				m.add(n);
				addArrayToMenu((Object[]) menu[1], n, al);
			}
		}

	}

	/**
	 * Wraps the root in a one-entry array, matching the unwrap in arrayToMenu. A null menu gives
	 * {{}}: the empty inner entry is skipped on load, and arrayToMenu returns null.
	 */
	public static Object[] menuToArray(JMenuItem menu) {
		Object[] ret = new Object[1];
		ret[0] = primMenuToArray(menu);
		return ret;
	}

	/**
	 * converts a menu into a nested Object[] array.
	 * JMenus become label and array of children, ContentMenuItems become
	 * label, content, keycode and modifier.
	 * Depth of menus doesn't matter.
	 * 
	 * @param jmi Menu to be converted to an Array 
	 * @return an Object[] containing either labels as String, shortcuts as Integer or [nested] Objects representing the transformed structure
	 */
	private static Object[] primMenuToArray(JMenuItem jmi) {
		Object[] ret = new Object[0];
		if (jmi == null) {
			return ret;
		}

		if (jmi instanceof JMenu) {
			JMenu menu = (JMenu) jmi;
			ret = new Object[2];
			ret[0] = menu.getText();
			// Every child must be a JMenuItem; other components fail the cast.
			Object[] a = new Object[menu.getMenuComponentCount()];
			for (int i = 0; i < menu.getMenuComponentCount(); i++) {
				a[i] = primMenuToArray((JMenuItem) menu.getMenuComponent(i));
			}
			ret[1] = a;
			return ret;
		} 
		
		if (jmi instanceof ContentMenuItem) {
			ContentMenuItem cmi = (ContentMenuItem) jmi;
			ret = new Object[4];
			ret[0] = cmi.getText();
			ret[1] = cmi.getContent();
			KeyStroke ks = jmi.getAccelerator();
			if (ks != null) {
				ret[2] = new Integer(ks.getKeyCode());
				ret[3] = new Integer(ks.getModifiers());
			} else {
				ret[2] = new Integer(0);
				ret[3] = new Integer(0);
			}
			return ret;
		} 

		// Plain JMenuItems become empty arrays, which addArrayToMenu skips, so they vanish from
		// the stored menu.
		System.err.println("ContextMenuHolder.primMenuToArray(): Fehler, JMenuItems k\u00f6nnen nicht zu Strings konvertiert werden.");
		return new Object[]{};
	}

	/**
	 * Own methodology for inserting button-events into textbox 
	 */
	static class TextInserter implements ActionListener {
		XMLTextField tf;

		public TextInserter(XMLTextField x) {
			tf = x;
		}

		public void actionPerformed(ActionEvent e) {
			JMenuItem jmi = (JMenuItem) e.getSource();
			try {
				// Inserts the label at the caret, ignoring both the content and any selection,
				// unlike insertTextbaustein.
				tf.getDocument().insertString(tf.getCaretPosition(),jmi.getText(), null ); 
			} catch (BadLocationException ex) {
				System.err.println("XMLTextField: inserting Shortcut: BadLocation.");
			}
		}
	}

	/**
	 * Make a copy of a JMenu's submenu structure without losing the (content)information.
	 * Only submenus and ContentMenuItems are copied.
	 */
	public static JMenu copyMenu(JMenu in) {
		JMenu out = new JMenu(in.getText());
		for (int i = 0; i < in.getMenuComponentCount(); i++) {
			// Plain JMenuItems are dropped.
			JMenuItem item = (JMenuItem) in.getMenuComponent(i);
			if (item instanceof JMenu) {
				out.add(copyMenu((JMenu) item));
			} else if (item instanceof ContentMenuItem) {
				ContentMenuItem cmi = new ContentMenuItem(item.getText());
				cmi.setContent(((ContentMenuItem) item).getContent());
				cmi.setAccelerator(item.getAccelerator());
				// Listeners are copied, not rebound, so copied items keep notifying the holder
				// that built the source menu.
				ActionListener[] als = item.getActionListeners();
				for (int j = 0; j < als.length; j++) {
					cmi.addActionListener(als[j]);
				}
				out.add(cmi);
			}
		}
		return out;
	}

}
