/*
 * Provides the Swing window for editing a tree of menu entries, with the tree in the centre and a
 * key field, a content text area and OK/Cancel buttons below it. Each tree node carries a
 * MenuConfigurator.ElementContainer whose menu item is what the user actually edits. Selecting a
 * node pushes the selection into the model and loads that item's content and accelerator into the
 * editor fields; edits flow back through model calls such as textAccept, setKeyStroke and
 * setDirty. Dragging a node moves both the tree node and its JMenu item. NamedPath stores a
 * selection as strings so it can be found again in a rebuilt tree.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.MultiLineLabel;
import com.privotix.meditools.xml.gui.contextmenu.ContentMenuItem;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The model passed in is cast to MenuConfigurator throughout, so any other ApplicationModel fails
 * with a ClassCastException on first use.
 */
public class MenuConfiguratorView extends ApplicationView implements ActionListener
{
    private static final long serialVersionUID = 1L;
    protected static final int TOP = 0;
    /**
     * LEFT and TOP give the window's initial screen position; initialDimension also subtracts them
     * from the desktop size.
     */
    protected static final int LEFT = 300;
    /**
     * Upper bounds for the initial window size; smaller desktops shrink it further.
     */
    protected static final int MAX_WIDTH = 500;
    protected static final int MAX_HEIGHT = 600;
    
    private JTree tree_ = null;
    private KeyTextField keyField_;
    private JTextArea textArea_;
    private JButton ok_;
    private JButton cancel_;
    private JScrollPane scrollPane_ = new JScrollPane();
    private JLabel belegung_;
    /**
     * Prefix for the label beside the key field, which names what a key combination is already
     * bound to.
     */
    private final String belegungStandard_ = " " + Messages.getString("MenuConfiguratorView.0000") + ": ";
    
    /**
     * Maps a command name to its menu entry; changeMenuItem only acts on entries that are
     * JMenuItems.
     */
    private Hashtable commandList_ = new Hashtable();
    
    /**
     * Constructor method for MenuConfiguratorView.
     */
    public MenuConfiguratorView(ApplicationModel model)
    {
        super(model);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().setBackground(SystemColor.control);
        
        // scrollPane_ already exists here because field initializers run right after super(model),
        // so createTree can put the tree into its viewport.
        this.createTree(((MenuConfigurator)model).getMenuTree());
        
        this.scrollPane_.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.scrollPane_.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.getContentPane().add(this.scrollPane_, BorderLayout.CENTER);
        
        // Panel für Tastenkombination
        JPanel keyPanel = new JPanel();
        keyPanel.setLayout(new BorderLayout());
        // Label
        JLabel tLabel = new JLabel(" " + Messages.getString("MenuConfiguratorView.0001") + ": ");
        tLabel.setHorizontalAlignment(JLabel.LEFT);
        keyPanel.add(tLabel, BorderLayout.WEST);
        // Textfeld
        this.keyField_ = new KeyTextField();
        this.keyField_.setFont(new Font("Dialog", Font.PLAIN, 11));
        this.keyField_.setPreferredSize(new Dimension(110, 21));
        this.keyField_.setMinimumSize(new Dimension(110, 21));
        this.keyField_.setMaximumSize(new Dimension(110, 21));
        JPanel bPanel = new JPanel();
        bPanel.setLayout(new BorderLayout());
        bPanel.add(this.keyField_, BorderLayout.WEST);
        this.belegung_ = new JLabel("");
        this.belegung_.setHorizontalAlignment(JLabel.LEFT);
        bPanel.add(this.belegung_, BorderLayout.CENTER);
        keyPanel.add(bPanel, BorderLayout.CENTER);
        
        // Panel für Textarea
        JPanel taPanel = new JPanel();
        taPanel.setLayout(new BorderLayout());
        // Label
        tLabel = new JLabel(" " + Messages.getString("MenuConfiguratorView.0002") + ": ");
        tLabel.setHorizontalAlignment(JLabel.LEFT);
        taPanel.add(tLabel, BorderLayout.NORTH);
        //Textarea
        this.textArea_ = new JTextArea();
        this.textArea_.setRows(4);
        this.textArea_.setLineWrap(true);
        this.textArea_.setWrapStyleWord(true);
        JScrollPane tasp = new JScrollPane(this.textArea_);
        taPanel.add(tasp, BorderLayout.CENTER);
        // Leaving the text area commits pending content edits, but only when the model is dirty,
        // so a plain focus change does not write anything.
        this.textArea_.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                MenuConfigurator m = (MenuConfigurator)getModel();
                if (m.isDirty())
                    m.textAccept();
            }
        });
        // Any key press, including navigation keys, marks the model dirty; the text itself is read
        // later through getContentText.
        this.textArea_.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                MenuConfigurator m = (MenuConfigurator)getModel();
                if (!m.isDirty())
                    m.setDirty();
            }
        });
        // Panel für Buttons
        this.ok_ = new JButton("   " + Messages.getString("MenuConfiguratorView.0003") + "   ");
        this.ok_.setActionCommand("ok");
        // OK and Cancel send their commands "ok" and "cancel" to the model's listener, not to this
        // view's actionPerformed.
        this.ok_.addActionListener((MenuConfigurator)model);        
        this.cancel_ = new JButton(Messages.getString("MenuConfiguratorView.0004"));
        this.cancel_.setActionCommand("cancel");
        this.cancel_.addActionListener((MenuConfigurator)model);
        // Cancel starts disabled and is switched by setCancelEnabled.
        this.cancel_.setEnabled(false);
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(this.ok_);
        buttonPanel.add(this.cancel_);
        
        // Panel für die Editorseite komplett
        JPanel editPanel = new JPanel();
        editPanel.setLayout(new BorderLayout());
        editPanel.add(keyPanel, BorderLayout.NORTH);
        editPanel.add(taPanel, BorderLayout.CENTER);
        editPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        MultiLineLabel label = new MultiLineLabel(Messages.getString("MenuConfiguratorView.0005"));
        this.getContentPane().add(label, BorderLayout.NORTH);
        this.getContentPane().add(editPanel, BorderLayout.SOUTH);

        // Makes OK the root pane's default button, so Enter in components that do not consume it
        // triggers OK.
        this.getRootPane().setDefaultButton(this.ok_);
    }


    /**
     * Tree aktualisieren
     */
    public void updateTree()
    {
        // Node insertions and removals are done straight on DefaultMutableTreeNode objects without
        // tree model events, so the whole UI is refreshed to show them.
        this.tree_.updateUI();
    }

    /********* Tree erzeugen *****************************************************
     * @param root 
     ******************************************************************************/
    public void createTree(DefaultMutableTreeNode root)
    {
        // A tree being replaced first loses its context listener, so the old tree keeps no link to
        // this view.
        if (this.tree_ != null)
            removeCxListener(this.tree_);
        // Tree
        this.tree_ = new JTree(root);
        // einzelselektion
        this.tree_.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // editierbar, damit Knoten editiert werden können.
        this.tree_.setEditable(true);
        // Root handles stay hidden; the root's own expand toggle is not shown.
        this.tree_.setShowsRootHandles(false);
        // Darstellung der Verbindungen vernetzt
        this.tree_.putClientProperty("JTree.lineStyle", "Angled");
        // Implementierung der Logik für das Editieren von Knoten
        this.tree_.setCellEditor(new MenuTreeCellEditor((MenuConfigurator)this.getModel(), this.tree_));
        // Listener ermöglicht Textfeldangleichung an Selektion
        TreeNavigationListener l = new TreeNavigationListener(this.tree_);
        this.tree_.addTreeSelectionListener(l);
        this.tree_.addMouseListener(l);
        this.tree_.addMouseMotionListener(l);
        // Key presses in the tree go to the key field, so a combination typed while a node is
        // focused is handled as an assignment for the selected item.
        this.tree_.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                keyField_.processKeyEvent(e);
            }
        });
        
        // Command names handed to addCxListener with the tree.
        String[] men = {"saveChanges",
                        "cut",
                        "copy",
                        "paste",
                        "insertItem",
                        "insertItemSub",
                        "insertMenu",
                        "insertMenuSub",
                        "editItem",
                        "deleteItem",
                        "importDocument",
                        "exportDocument"};
        
        this.addCxListener(this.tree_, men);
        // Tree in die ScrollPane einsetzen
        this.scrollPane_.setViewportView(this.tree_);
    }
    
    
    // Forza l'attivazione in modifica dell'editor del nodo passato

    /********* editNode **************************************************************
     * @param node 
     ***********************************************************************************/
    public void editNode(DefaultMutableTreeNode node)
    {
        // Starts in-place editing at the node, which runs through MenuTreeCellEditor, so the typed
        // text ends up in the node's menu item.
        this.tree_.startEditingAtPath(new TreePath(node.getPath()));
    }
    
    /********* setSelection **********************************************************
     * @param node 
     ***********************************************************************************/
    public void setSelection(DefaultMutableTreeNode node)
    {
        // Changing the selection fires TreeNavigationListener.valueChanged, which updates the
        // model's selection and refills the editor fields.
        this.tree_.setSelectionPath(new TreePath(node.getPath()));
    }
    
    public NamedPath getNamedSelectionPath()
    {
        // With nothing selected, the NamedPath keeps an empty array, and restoring it later
        // selects only the root.
        return new NamedPath(this.tree_.getSelectionPath());
    }
    
    public void setNamedSelectionPath(NamedPath n)
    {
        // The path is matched by name against the current root, so it can be restored after
        // createTree has built new node objects with the same names.
        this.tree_.setSelectionPath(n.toTreePath((DefaultMutableTreeNode)this.tree_.getModel().getRoot()));
    }
    
    public void setCancelEnabled(boolean b)
    {
        this.cancel_.setEnabled(b);    
    }
    /********* getTree ***************************************************************
     ***********************************************************************************/
    public JTree getTree() { return this.tree_; }
    
    /********* defaultTitle **********************************************************
     ***********************************************************************************/
    public String defaultTitle()
    {
        return Messages.getString("MenuConfiguratorView.0006");
    }
    
    /********* initialLocation **********************************************************
     ***********************************************************************************/
    public Point initialLocation()
    {
        return new Point(LEFT, TOP);
    }
    
    /********* initialDimension **********************************************************
     ***********************************************************************************/
    public Dimension initialDimension()
    {
        // Example: a 1024x768 desktop gives min(1024-300-5, 500)=500 by min(768-0-5, 600)=600; a
        // 700x500 desktop gives 395 by 495.
        Dimension screenSize = ((Desktop)this.getModel().getRootModel()).getView().getDesktop().getSize();
        return new Dimension((int) Math.min(screenSize.getWidth() - LEFT - 5, MAX_WIDTH),
                             (int) Math.min(screenSize.getHeight() - TOP - 5, MAX_HEIGHT));
    }
    
    public String getContentText()
    {
        return this.textArea_.getText();
    }

    /**
     * Each command is compared case-insensitively in its own if, and at most one can match; any
     * other command is ignored here.
     */
    public void actionPerformed(ActionEvent e)
    {
        MenuConfigurator m = (MenuConfigurator)this.getModel();
        if (e.getActionCommand().equalsIgnoreCase("insertItem")) 
        {
            m.insertItem();
        }
        if (e.getActionCommand().equalsIgnoreCase("insertItemSub")) 
        {
            m.insertItemSub();
        }
        if (e.getActionCommand().equalsIgnoreCase("insertMenu")) 
        {
            m.insertMenu();
        }
        if (e.getActionCommand().equalsIgnoreCase("insertMenuSub")) 
        {
            m.insertMenuSub();
        }
        if (e.getActionCommand().equalsIgnoreCase("editItem")) 
        {
            m.editItem();
        }
        if (e.getActionCommand().equalsIgnoreCase("deleteItem")) 
        {
            m.deleteItem();
        }
    }

    /********* changeMenuItem ********************************************************
     ***********************************************************************************/
    public void changeMenuItem(String command, boolean value)
    {
        // Missing commands, or entries that are not JMenuItems, are ignored without error.
        Object o = this.commandList_.get(command);
        if (o instanceof JMenuItem)
            ((JMenuItem)o).setEnabled(value);
    }

    /********* TreeNavigationListener ************************************************
     * handles the differente input on the tree
     ***********************************************************************************/
    class TreeNavigationListener extends MouseAdapter
                                 implements TreeSelectionListener, MouseMotionListener
    {
        /**
         * One instance serves as selection, mouse and mouse-motion listener for a single tree, so
         * the drag state below is shared by all three.
         */
        JTree localTree = null;
        boolean dragMode = false;
        Cursor oldCursor = null;
        /**
         * Node taken from the model's selection when a drag starts; mouseReleased moves it.
         */
        DefaultMutableTreeNode dragSource = null;

        public TreeNavigationListener(JTree t)
        {
            this.localTree = t;
        }
        
        /********* valueChanged **********************************************************
         * handles the change of nodes
         ***********************************************************************************/
        public void valueChanged(TreeSelectionEvent e)
        {
            // Pending content edits are committed before the model's selection changes, so they
            // are written to the item that was being edited and not to the newly selected one.
            MenuConfigurator m = (MenuConfigurator)getModel();
            if (m.isDirty())
                m.textAccept();
            // Null when the selection was cleared; the fields are then emptied.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.localTree.getLastSelectedPathComponent();
            ((MenuConfigurator) getModel()).setSelection(node);
            MenuConfigurator.ElementContainer elm = null;
            KeyStroke k = null;
            String text = "";
            if (node != null)
            {
                // Every node's user object must be an ElementContainer, otherwise this cast
                // throws.
                elm = (MenuConfigurator.ElementContainer) node.getUserObject();
                // Only ContentMenuItems have content text and an accelerator shown; for other
                // items both fields stay empty.
                if (elm.getMenuItem() instanceof ContentMenuItem)
                {
                    text = ((ContentMenuItem)elm.getMenuItem()).getContent();
                    k = elm.getMenuItem().getAccelerator();
                }
            }
            // Always overwritten, so text from the previous node never stays visible.
            textArea_.setText(text);
            // An existing accelerator is shown without parentheses, the same form KeyTextField
            // uses for a combination it has assigned.
            if (k == null)
                keyField_.setText("");
            else
                keyField_.setKeyText(k.getKeyCode(), k.getModifiers(), false);
            
            // Clears any "already assigned" note left from the previous node.
            belegung_.setText("");
            
        }

        /********* mouseDragged **********************************************************
         * handles the dragging of nodes
         ***********************************************************************************/
        public void mouseDragged(MouseEvent e)
        {
            // The first drag event with the left button only enters drag mode; it stops and
            // disables editing so that no editor opens mid-drag, and it records the model's
            // current selection as the source.
            if (!this.dragMode && (e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
            {
                this.dragMode = true;
                this.localTree.stopEditing();
                this.localTree.setEditable(false);
                this.dragSource = ((MenuConfigurator) getModel()).getSelection();
                this.oldCursor = this.localTree.getCursor();
                this.localTree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            else
            {
                // Later drag events select the row under the pointer, and through valueChanged
                // this becomes the model's selection, which mouseReleased reads as the drop
                // target.
                int selRow = this.localTree.getRowForLocation(e.getX(), e.getY());
                if (selRow != -1)
                    this.localTree.setSelectionRow(selRow);
            }
        }

        /**
         * Empty because MouseMotionListener requires it; only drags matter.
         */
        public void mouseMoved(MouseEvent e) { }
        
        /********* mousePressed **********************************************************
         * handles the press of nodes
         ***********************************************************************************/
        public void mousePressed(MouseEvent e)
        {
            // A right-button press also selects the row under the pointer, so the selection
            // follows the clicked node; presses outside any row do nothing.
            int selRow = this.localTree.getRowForLocation(e.getX(), e.getY());
            if ((selRow != -1) && ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0))
                    this.localTree.setSelectionRow(selRow);
        }
        
        /********* mouseReleased **********************************************************
         * handles the release of nodes
         ***********************************************************************************/
        public void mouseReleased(MouseEvent e)
        {
            // Editing and the cursor are restored on every release that ends a drag, even when the
            // pointer is not over a row.
            if (this.dragMode)
            {
                this.dragMode = false;
                this.localTree.setEditable(true);
                this.localTree.setCursor(oldCursor);
                int selRow = this.localTree.getRowForLocation(e.getX(), e.getY());
                if (selRow != -1)
                {
                    DefaultMutableTreeNode selection = ((MenuConfigurator) getModel()).getSelection();
                    // Quelle und Ziel identisch: nichts zu tun
                    if (this.dragSource == null || this.dragSource.equals(selection))
                        return;
                    // Dragging the root does nothing, because it has no parent.
                    DefaultMutableTreeNode oldParent = (DefaultMutableTreeNode) this.dragSource.getParent();
                    if (oldParent != null)
                    {
                        // Parent nodes are expected to hold JMenus; a parent with another kind of
                        // item makes this cast throw.
                        JMenu oldParentMenu = (JMenu) this.getItem(oldParent);
                        JMenuItem newItem = this.getItem(selection);
                        DefaultMutableTreeNode newParent = (DefaultMutableTreeNode) selection.getParent();
                        // Dropping onto the root does nothing, because it has no parent.
                        if (newParent != null)
                        {
                            // Ziel liegt unterhalb der Quelle: ein Menü kann nicht in sich selbst verschoben werden
                            if (newParent.isNodeAncestor(this.dragSource))
                            {
                                MTUtil.showMessageDialog
                                (MenuConfiguratorView.this.getTopView(),
                                 Messages.getString("MenuConfiguratorView.0007") + "\n" +
                                 Messages.getString("MenuConfiguratorView.0008") + "\n" +
                                 Messages.getString("MenuConfiguratorView.0009"),
                                 Messages.getString("MenuConfiguratorView.0010"),
                                 JOptionPane.INFORMATION_MESSAGE);
                            }
                            else
                            {
                                // The move is applied to the tree node and the JMenu at the same
                                // index, which assumes each JMenu's children are in the same order
                                // as its tree node's children.
                                JMenu newParentMenu = (JMenu) this.getItem(newParent);
                                {
                                    // dann wird es vor dem ausgewählten eingefügt
                                    int index = newParent.getIndex(selection);
                                    if (index != -1)
                                    {
                                        JMenuItem sourceItem = this.getItem(this.dragSource);
                                        oldParent.remove(this.dragSource);
                                        oldParentMenu.remove(sourceItem);
                                        index = newParent.getIndex(selection);
                                        newParent.insert(this.dragSource, index);
                                        newParentMenu.insert(sourceItem, index);
                                        this.localTree.updateUI();
                                        // geht alles gut, wird es dem modell bekannt gemacht
                                        MenuConfiguratorView.this.setDirty();
                                        // Reselects the moved node, which fires valueChanged and
                                        // loads its fields again.
                                        MenuConfiguratorView.this.setSelection(this.dragSource);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        private JMenuItem getItem(DefaultMutableTreeNode node)
        {
            // Node and menu item meet only through the ElementContainer user object.
            return (((MenuConfigurator.ElementContainer)node.getUserObject()).getMenuItem());
        }
    }

    /********* MenuTreeCellEditor *****************************************************
     * renews the Node Text and sets the Field
     ***********************************************************************************/
    class MenuTreeCellEditor extends DefaultTreeCellEditor
     {
        /**
         * Given the model so that finished edits can mark it dirty.
         */
        MenuConfigurator model;
        
        public MenuTreeCellEditor(MenuConfigurator m, JTree tree)
        {
            // l'editor sarà un JTextField
            super(tree, new DefaultTreeCellRenderer());
            this.model = m;
        }

        /**
         * Selecting the whole label makes typing replace the old name instead of adding to it.
         */
        protected void prepareForEditing()
        {
            super.prepareForEditing();
            if (this.editingComponent instanceof JTextField)
                ((JTextField)this.editingComponent).selectAll();
        }

        /**
         * Instead of the plain String, the edited ElementContainer is returned after its menu
         * item's text has been set, so the node keeps its user object and the menu item gets the
         * new name.
         */
        public Object getCellEditorValue()
        {
            Object obj = super.getCellEditorValue();
            if (this.editingComponent instanceof JTextField)
            {
                String text = ((JTextField)this.editingComponent).getText();
                
                // Uses the selected node as the edited one; editing is started on the selected
                // node.
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
                
                MenuConfigurator.ElementContainer elm = (MenuConfigurator.ElementContainer)node.getUserObject();
                elm.getMenuItem().setText(text);
                
                this.model.setDirty();
                return elm;
            }
            return obj;
        }
    }

    /********* KeyTextField ***********************************************************
     * shows the key combination and its current assignment
     ***********************************************************************************/
    class KeyTextField extends JTextField
    {
        /**
         * Its text is set only by this class and valueChanged, since processKeyEvent below does
         * not call the JTextField handling and so nothing typed is inserted.
         */
        public KeyTextField() {super();}

        /**
         * Handles every key event for this field and the ones forwarded from the tree: Shift-only
         * events are ignored, Delete clears the binding, reserved combinations are shown as taken,
         * and other modifier combinations are assigned if free.
         */
        protected void processKeyEvent(KeyEvent e)
        {
            int mod = e.getModifiers();
            int key = e.getKeyCode();
            
            // Returns when Shift is the only modifier held, so shifted letters cannot become a
            // binding.
            if ((mod & ~java.awt.event.InputEvent.SHIFT_DOWN_MASK) == java.awt.event.InputEvent.SHIFT_MASK) return;
            // Delete removes the selected item's key stroke in the model; this check runs before
            // the modifier check, so a plain Delete is accepted.
            if (e.getKeyCode() == KeyEvent.VK_DELETE)
            {
                MenuConfigurator model = (MenuConfigurator)getModel();
                model.removeKeyStrokeForSelection();
                this.setText("");
                return;
            }
            else if ((key == ContentMenuItem.NOWKEYCODE) && ((mod & ~ContentMenuItem.NOWKEYFILTEROUT) == ContentMenuItem.NOWKEYMOD))
            {
                // The combination reserved by ContentMenuItem is shown in parentheses with its
                // fixed meaning and is never assigned.
                this.setKeyText(key, mod, true);
                belegung_.setText(belegungStandard_ + ContentMenuItem.NOWKEYSTRING);
                return;
            }
            else if ((mod & ~InputEvent.CTRL_DOWN_MASK) == java.awt.event.InputEvent.CTRL_MASK)
            {
                // Ctrl with C, X, V, Z or Y is kept for text editing: it is shown as taken and not
                // assigned. Other Ctrl keys fall through to the general case.
                String itstr = null;
                if (key == KeyEvent.VK_C)
                {
                    itstr = "<" + Messages.getString("MenuConfiguratorView.0011") + ">";
                }
                else if (key == KeyEvent.VK_X)
                {
                    itstr = "<" + Messages.getString("MenuConfiguratorView.0012") + ">";
                }
                else if (key == KeyEvent.VK_V)
                {
                    itstr = "<" + Messages.getString("MenuConfiguratorView.0013") + ">";
                }
                else if (key == KeyEvent.VK_Z)
                {
                    itstr = "<" + Messages.getString("MenuConfiguratorView.0014") + ">";
                }
                else if (key == KeyEvent.VK_Y)
                {
                    itstr = "<" + Messages.getString("MenuConfiguratorView.0015") + ">";
                }
                if (itstr != null)
                {
                    this.setKeyText(key, mod, true);
                    belegung_.setText(belegungStandard_ + itstr); 
                    return;
                }
            }
            // Needs at least one modifier and a real key; pressing only a modifier key such as
            // Ctrl, or an undefined key, does nothing.
            if ((mod != 0) && (key != KeyEvent.VK_CONTROL) && (key != KeyEvent.VK_ALT) && (key != KeyEvent.VK_ALT_GRAPH) && (key != KeyEvent.VK_SHIFT) && (key != KeyEvent.VK_META) && (key != KeyEvent.VK_UNDEFINED))
            {
                MenuConfigurator model = (MenuConfigurator)getModel();
                
                // vedo se la combinazione è già in uso
                JMenuItem mi = model.getMenuItemForKey(key, mod);
                
                // With no selected item nothing happens; the field keeps its previous text.
                JMenuItem item = model.getSelectedItem();
                if (item == null)
                    return;
                
                // Pressing the item's own current combination changes nothing.
                if (model.getSelectedItem().equals(mi))
                    return;
                
                // A free combination is shown without parentheses and assigned to the selected
                // item in the model.
                if (mi == null)
                {
                    this.setKeyText(key, mod, false);
                    belegung_.setText(""); 
                    model.setKeyStroke(key, mod);
                }
                else
                {
                    // A combination owned by another item is shown in parentheses with that item's
                    // text and is not assigned.
                    this.setKeyText(key, mod, true);
                    belegung_.setText(belegungStandard_ + mi.getText()); 
                }
            }
        }
        
        public void setKeyText(int keyCode, int mod, boolean quasi)
        {
            // For example Ctrl with F5 gives "Ctrl + F5" under an English locale; the modifier and
            // key names come from KeyEvent and depend on the locale.
            String text = (KeyEvent.getKeyModifiersText(mod)) + " + " + (KeyEvent.getKeyText(keyCode));
            // Parentheses mark a combination that is displayed but not bound to the selected item.
            if (quasi)
                text = "(" + text + ")";
            this.setText(text);
        }

    }
    
    /********* NamedPath ***********************************************************
     * make sure we always have an unique path on the tree
     ***********************************************************************************/
    public class NamedPath
    {
        /**
         * One string per path element, root first; empty means no path.
         */
        String[] path_ = new String[0];
        
        public NamedPath(String[] path)
        {
            this.path_ = path;
        }
        
        /**
         * Each element becomes its class string plus its toString, such as "class
         * javax.swing.tree.DefaultMutableTreeNode" followed by the node's label, so equal labels
         * on nodes of different classes stay apart.
         */
        public NamedPath(TreePath tp)
        {
            if (tp == null)
                return;
            Object[] ob = tp.getPath();
            this.path_ = new String[ob.length];
            for (int i = 0; i < ob.length; i++)
            {
                this.path_[i] = ob[i].getClass().toString() + ob[i].toString();
            }
        }
        
        public void oneBack()
        {
            // Does nothing on an empty path; otherwise drops the last element, moving to the
            // parent.
            if (this.path_.length == 0)
                return;
            String[] newPath = new String[this.path_.length - 1];
            for (int i = 0; i < newPath.length; i++)
                newPath[i] = this.path_[i];
            this.path_ = newPath;
        }
        
        public void append(Class c, String name)
        {
            String[] newPath = new String[this.path_.length + 1];
            for (int i = 0; i < this.path_.length; i++)
                newPath[i] = this.path_[i];
            // Built the same way as in the TreePath constructor, so appended names match
            // getNamedChild's comparison.
            newPath[this.path_.length] = c.toString() + name;
            this.path_ = newPath;
        }
        
        /**
         * Rebuilds a TreePath from the names under the given root, taking the first matching child
         * at each level; the result is never null and is at least the root.
         */
        public TreePath toTreePath(DefaultMutableTreeNode root)
        {
            TreePath tp = new TreePath(root);
            if (this.path_.length == 0)
                return tp;
            // If the root name does not match, only the root is returned.
            if (!(root.getClass().toString() + root.toString()).equals(this.path_[0]))
                return tp;
            TreeNode node = root;
            // Stops at the first missing name and returns the deepest part that matched; for
            // example, with the last node deleted the path ends at its parent.
            for (int i = 1; i < this.path_.length; i++)
            {
                node = getNamedChild(node, this.path_[i]);
                if (node == null)
                    break;
                tp = tp.pathByAddingChild(node);
            }
            return tp;
        }
        
    }
    
    /********* getNamedChild **********************************************************
     * give Child at this Node with the name 
     ***********************************************************************************/
    private TreeNode getNamedChild(TreeNode node, String name)
    {
        // Scans the children in order and returns the first whose class string plus toString
        // equals name, or null if none does, so among duplicate names the earlier child wins.
        for (int i = 0; i < node.getChildCount(); i++)
        {
            TreeNode nd = node.getChildAt(i);
            if ((nd.getClass().toString() + nd.toString()).equals(name))
                return nd;
        }
        return null;
    }

}
