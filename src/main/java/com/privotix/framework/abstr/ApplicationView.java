/*
 * Abstract internal frame that each model-backed application window extends. The model constructor
 * stores the model, then initialize() sets location and size from saved properties keyed by the
 * model's class id or from subclass defaults, and then registers the model's frame listener. As a
 * focus and caret listener, it tracks the focused text component, routes copy, cut, paste, delete
 * and selectAll to it, and fires menu-change events through the model to enable or disable those
 * commands. CxListeners build context menus by copying matching items from the top desktop view's
 * menu bar, and they follow later enable and disable changes through the model's menu-change
 * events.
 */
package com.privotix.framework.abstr;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.framework.menux2.DynJMenu;
import com.privotix.framework.menux2.DynJMenuBar;
import com.privotix.framework.menux2.DynJMenuItem;
import com.privotix.framework.menux2.MenuChangeEvent;
import com.privotix.framework.menux2.MenuChangeListener;
import com.privotix.utilities.ApplProperties;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

public abstract class ApplicationView
        extends JInternalFrame
        implements FocusListener, CaretListener {
    private static final long serialVersionUID = 1L;

    protected ApplicationModel model_ = null;
    protected ApplicationView parentView_ = null;

    protected MyActionListener actionListener_ = new MyActionListener();

    /**
     * Replaced on every focusGained: it is set to null first, so it stays null when a non-text
     * component gains focus.
     */
    protected JTextComponent focusedTextComponent_ = null;

    public DynJMenuItem windowMenuEntry_ = null;

    /**
     * Kept so that the listeners can later be unregistered from the model, on close or per
     * component.
     */
    protected ArrayList<CxListener> cxListeners_ = new ArrayList<CxListener>();

    /**
     * Read only by initialize() when it builds the icon file name, so changing it after
     * initialize() has run does not change the frame icon.
     */
    private int _iconSize = 16;

    /**
     * Leaves the model null and does not run initialize(); anything calling getModel() fails until
     * setModel is called.
     */
    public ApplicationView() {}

    /**
     * setModel must come first, because initialize() reads getModel().getClassId() unless defaults
     * are forced; md must not be null.
     */
    public ApplicationView(ApplicationModel md) {
        setModel(md);
        initialize();
        addInternalFrameListener(md.getFrameListener());
    }

    /**
     * Static, so one setting applies to every view.
     */
    private static boolean usesAlwaysDefaults_ = false;







    public static void setUsesAlwaysDefaults(boolean doIt) {
        usesAlwaysDefaults_ = doIt;
    }

    public boolean usesAlwaysDefaults() {
        return usesAlwaysDefaults_;
    }

    public abstract String defaultTitle();

    public abstract Point initialLocation();

    public abstract Dimension initialDimension();

    public JComponent getPrintingComponent() {
        return null;
    }

    /**
     * Saved bounds use the keys classId + ".x", ".y", ".w" and ".h". For example, x="120" and
     * y="40" give Point(120,40), and a missing w gives initialDimension(). A non-numeric value
     * throws NumberFormatException, and then both location and size fall back to the defaults.
     */
    protected void initialize() {
        Point p;
        Dimension d;
        if (usesAlwaysDefaults()) {
            p = initialLocation();
            d = initialDimension();
        } else {
            String clsId = getModel().getClassId();
            String x = ApplProperties.getProperty(clsId + ".x");
            String y = ApplProperties.getProperty(clsId + ".y");
            String w = ApplProperties.getProperty(clsId + ".w");
            String h = ApplProperties.getProperty(clsId + ".h");
            try {
                if (x == null || y == null) {
                    p = initialLocation();
                } else {
                    p = new Point(Integer.parseInt(x), Integer.parseInt(y));
                }
                if (w == null || h == null) {
                    d = initialDimension();
                } else {
                    d = new Dimension(Integer.parseInt(w), Integer.parseInt(h));
                }
            } catch (Exception e) {
                e.printStackTrace();
                p = initialLocation();
                d = initialDimension();
            }
        }
        // Clamping: negative coordinates become 0 and sides under 50 become 50, so a saved w of
        // -10 yields width 50.
        if (p.x < 0) p.x = 0;
        if (p.y < 0) p.y = 0;
        if (d.width < 50) d.width = 50;
        if (d.height < 50) d.height = 50;
        setTitle(defaultTitle());
        setResizable(true);
        setClosable(true);
        setMaximizable(true);
        setIconifiable(true);
        setLocation(p);
        setPreferredSize(d);
        {
        		// Icon anpassen
	        	String path = "images/"
	        			+ Util.getClassNameWithoutPackage(getClass()) + _iconSize
	        			+ ".png";
	        	// The path has no leading slash, so it resolves relative to the view class's
	        	// package. It tries images/<class name><size>.png, then images/default<size>.png,
	        	// and if neither exists the frame icon is left unchanged.
	        	URL imageUrl = getClass().getResource(path);
	        	if (imageUrl != null)
	        		setFrameIcon(new ImageIcon(imageUrl));
	        	else {
	        		path = "images/default"+_iconSize+".png";
	        		imageUrl = getClass().getResource(path);
		        	if (imageUrl != null)
		        		setFrameIcon(new ImageIcon(imageUrl));
	        	}
        }

        updateUI();
    }

    public boolean shouldAutomaximize() {
        return false;
    }

    public ApplicationModel getModel() {
        return model_;
    }

    public void setModel(ApplicationModel model) {
        model_ = model;
    }

    /**
     * Returns null when the root model is not a Desktop; the CxListener constructor dereferences
     * the result, so context menus need a Desktop root.
     */
    public DesktopView getTopView() {
        PartOfModelHierarchy root = getModel().getRootModel();

        DesktopView topView = null;
        if (root instanceof Desktop) {
            topView = ( (Desktop) root).getView();
        }

        return topView;
    }

    /**
     * Handles only the "closeFrame" command. The model is asked first and runs finalizeClosing()
     * before the frame is closed; a veto is printed and the frame stays open.
     */
    public class MyActionListener
            implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("closeFrame")) {
                try {
                    if (getModel().isClosingAllowed()) {
                        getModel().finalizeClosing();
                        setClosed(true);
                    }
                } catch (PropertyVetoException exc) {
                    System.out.println("##Error: Frame is not allowed to be closed.");
                    exc.printStackTrace();
                }
            }
        }
    }

    public MyActionListener getActionListener() {
        return actionListener_;
    }

    /**
	 * @return the _iconSize
	 */
	public int getIconSize() {
		return _iconSize;
	}

	/**
	 * @param _iconSize the _iconSize to set
	 */
	public void setIconSize(int _iconSize) {
		this._iconSize = _iconSize;
	}

    /**
     * May be overridden by subclasses.
     */
    public void setDirty() {
        getModel().setDirty();
    }

    /**
     * May be overridden by subclasses.
     */
    public void clearDirty() {
    }

    /**
     * Copies the selection of the focused text component, if any.
     */
    public void copy() {
        if (focusedTextComponent_ != null) focusedTextComponent_.copy();
    }

    /**
     * Cuts the selection of the focused text component, if any.
     */
    public void cut() {
        if (focusedTextComponent_ != null) focusedTextComponent_.cut();
    }

    /**
     * Pastes into the focused text component, if any.
     */
    public void paste() {
        if (focusedTextComponent_ != null) focusedTextComponent_.paste();
    }

    /**
     * Deletes the selection of the focused text component, if it is editable.
     */
    public void delete() {
        if (focusedTextComponent_ != null && focusedTextComponent_.isEditable()) focusedTextComponent_.replaceSelection("");
    }

    /**
     * Selects the whole text of the focused text component, if any.
     */
    public void selectAll() {
        if (focusedTextComponent_ != null) focusedTextComponent_.selectAll();
    }

    /**
     * Copy is enabled when mark and dot differ, meaning the selection is non-empty. Paste needs
     * string data on the system clipboard and an editable component, and delete shares cut's
     * state. selectAll is not updated here.
     */
    public void caretUpdate(CaretEvent e) {
        if (focusedTextComponent_ == null) return;
        Transferable clipContents =
                focusedTextComponent_.getToolkit().getSystemClipboard().
                getContents(this);
        boolean canCopy = (e.getMark() != e.getDot());
        boolean canPaste = (clipContents != null) &&
                clipContents.isDataFlavorSupported(DataFlavor.stringFlavor) &&
                focusedTextComponent_.isEditable();
        boolean canCut = canCopy && focusedTextComponent_.isEditable();

        getModel().fireMenuChange("copy", canCopy);
        getModel().fireMenuChange("cut", canCut);
        getModel().fireMenuChange("paste", canPaste);
        getModel().fireMenuChange("delete", canCut);
    }

    /**
     * Only JTextComponents pass the cast. For any other component the ClassCastException is
     * swallowed after the field is cleared, no menu change is fired, and the menu states stay as
     * last set. For text components selectAll is always enabled.
     */
    public void focusGained(FocusEvent e) {
        Component c = e.getComponent();

        try {
            focusedTextComponent_ = null;
            focusedTextComponent_ = (JTextComponent) c;

            Transferable clipContents =
                    focusedTextComponent_.getToolkit().getSystemClipboard().
                    getContents(this);
            boolean canCopy = focusedTextComponent_.getSelectedText() != null;
            boolean canPaste = (clipContents != null) &&
                    clipContents.isDataFlavorSupported(DataFlavor.stringFlavor) &&
                    focusedTextComponent_.isEditable();
            boolean canCut = canCopy && focusedTextComponent_.isEditable();
            getModel().fireMenuChange("copy", canCopy);
            getModel().fireMenuChange("cut", canCut);
            getModel().fireMenuChange("paste", canPaste);
            getModel().fireMenuChange("delete", canCut);
            getModel().fireMenuChange("selectAll", true);
        } catch (ClassCastException cce) {
            // ignore
        }
    }

    /**
     * When the model refuses, nothing happens. Otherwise every CxListener is removed from the
     * model's menu-change listeners before the frame closes.
     */
    public void doDefaultCloseAction() {
        if (getModel().isClosingAllowed()) {
            for (int i = 0; i < cxListeners_.size(); i++) {
                getModel().removeListener(
                        MenuChangeListener.class,
                        cxListeners_.get(i));
            }
            super.doDefaultCloseAction();
        } else {
            return;
        }
    }

    public void focusLost(FocusEvent e) {}

    /**
     * elements holds action commands and must not be null. A null component gets no mouse
     * listener, so its menu is never shown. Adding the same component twice creates two
     * independent listeners.
     */
    public void addCxListener(Component c, String[] elements) {
        ArrayList<String> li = new ArrayList<String>();
        for (int i = 0; i < elements.length; i++) {
            li.add(elements[i]);
        }
        CxListener l = new CxListener(c, li);
        getModel().addListener(MenuChangeListener.class, l);
        if (c != null && l != null) c.addMouseListener(l);
        if (cxListeners_ != null && l != null) {
            cxListeners_.add(l);
        }
    }

    /**
     * Matching is by identity. Matches are collected first and removed in a second pass, so
     * cxListeners_ is not changed while it is being iterated. Each match is removed from the list,
     * from the component's mouse listeners and from the model.
     */
    public void removeCxListener(Component c) {
        ArrayList<CxListener> foundCxListeners = new ArrayList<CxListener>();

        //
        // Foreach CxListener in cxListeners find those for Component "c" and
        // collect them
        //
        ListIterator<CxListener> iter = cxListeners_.listIterator();
        while (iter.hasNext()) {
            CxListener cxl = iter.next();
            if (cxl.component == c) {
                foundCxListeners.add(cxl);
            }
        }

        //
        // Foreach CxListener in foundCxListeners find those for Component "c"
        // and remove them from everywhere
        //
        iter = foundCxListeners.listIterator();
        while (iter.hasNext()) {
            CxListener cxl = iter.next();
            cxListeners_.remove(cxl);
            if (c != null) c.removeMouseListener(cxl);
            getModel().removeListener(MenuChangeListener.class, cxl);
        }

    }

    /**
     * Values must be Booleans, or the cast throws. Commands missing from the table leave their
     * items unchanged.
     */
    public void updateCxListeners(Hashtable<?,?> menuCommandList) {
        for (int i = 0; i < cxListeners_.size(); i++) {
            cxListeners_.get(i).updateMenuStates(menuCommandList);
        }
    }

    /**
     * Context menu for one component, built from copies of the menu bar's items; it reacts to
     * popup mouse triggers and to the model's menu-change events.
     */
    class CxListener extends MouseAdapter implements MenuChangeListener {
        ArrayList<String> elements = null;
        JMenu menu = null;
        Component component = null;;

        /**
         * Scans direct children of each menu-bar menu, each cast to DynJMenu, and copies items
         * whose action command is in elements, taking their text, command, enabled state and
         * action listeners. A separator is added only after copied items. For [Cut, Copy, sep,
         * Find] with {copy, find}, this gives Copy, sep, Find, sep, and the trailing separator is
         * then removed.
         */
        public CxListener(Component comp, ArrayList<String> elements) {
            menu = new JMenu();
            component = comp;
            DynJMenuBar mb = getTopView().getDynMenuBar();
            for (int i = 0; i < mb.getMenuCount(); i++) {
                DynJMenu m = (DynJMenu) mb.getMenu(i);
                int c = 0;
                for (int j = 0; j < m.getMenuComponentCount(); j++) {
                    Component mi = m.getMenuComponent(j);
                    if ( (mi instanceof JMenuItem) &&
                         (elements.indexOf( ( (JMenuItem) mi).getActionCommand()) >
                          -1)) {
                        JMenuItem jmi = (JMenuItem) mi;
                        JMenuItem pmi = new JMenuItem(jmi.getText());
                        pmi.setActionCommand(jmi.getActionCommand());
                        pmi.setEnabled(jmi.isEnabled());
                        for (int k = 0; k < jmi.getActionListeners().length; k++) {
                            pmi.addActionListener(jmi.
                                    getActionListeners() [k]);
                        }
                        menu.add(pmi);
                        c ++;
                    }
                    if (mi instanceof JSeparator) {
                        if (c > 0) {
                            menu.addSeparator();
                            c = 0;
                        }
                    }
                }
                if (c > 0) menu.addSeparator();
            }
            if (menu.getMenuComponentCount() > 0 &&
                menu.getMenuComponent(menu.getMenuComponentCount() - 1) instanceof
                JSeparator) {
                menu.remove(menu.getMenuComponent(menu.getMenuComponentCount() -
                    1));
            }
        }

        public void mousePressed(MouseEvent e) {
            // Some platforms report the popup trigger on press.
            if (e.isPopupTrigger()) {
                displayContextMenu(e.getX(), e.getY());
            }
        }

        public void mouseReleased(MouseEvent e) {
            // Other platforms report the popup trigger on release.
            if (e.isPopupTrigger()) {
                displayContextMenu(e.getX(), e.getY());
            }
        }

        /**
         * Called for every command the model fires, including ones this menu does not contain,
         * which then match no item.
         */
        public void menuChanged(MenuChangeEvent e) {
            changeMenuState(e.getCommand(), e.getEnabled());
        }

        /**
         * Sets every item whose action command equals command; there may be several.
         */
        public void changeMenuState(String command, boolean state) {
            for (int i = 0; i < menu.getMenuComponentCount(); i++) {
                Component mi = menu.getMenuComponent(i);
                if (mi instanceof JMenuItem &&
                    ( (JMenuItem) mi).getActionCommand().equals(command)) {
                    ( (JMenuItem) mi).setEnabled(state);
                }
            }
        }

        public void updateMenuStates(Hashtable<?,?> menuCommandList) {
            for (int i = 0; i < menu.getMenuComponentCount(); i++) {
                Component mi = menu.getMenuComponent(i);
                if (mi instanceof JMenuItem) {
                    String key = ( (JMenuItem) mi).getActionCommand();
                    if (menuCommandList != null &&
                        menuCommandList.containsKey(key)) {
                        ( (JMenuItem) mi).setEnabled( (Boolean) menuCommandList
                                .get(key));
                    }
                }
            }
        }

        /**
         * x and y are relative to component, as given by its mouse events.
         */
        protected void displayContextMenu(int x, int y) {
            menu.getPopupMenu().show(component, x, y);

        }
    }

}
