package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.xml.gui.contextmenu.ContentMenuItem;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuObject;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Application for configuring menu structures.
 */
public class MenuConfigurator extends ApplicationModel implements ActionListener, ClipboardOwner {

	/**
	 * Current selection, eventually null.
	 */
	protected DefaultMutableTreeNode selection_ = null;

	/**
	 * Tree of menu structure.
	 */
	protected DefaultMutableTreeNode menuTree_ = null;

	/**
	 * The <i>dirty</i> state of the model.
	 */
	protected boolean dirty_ = false;

	/**
	 * The content of the context menu resides in this local instance until
	 * "OK" or "save" is pushed.
	 */
	protected ContextMenuHolder localMenuHolder_ = null;

	/**
	 * Holds the singleton instance.
	 */
	private static MenuConfigurator defaultInstance_ = null;

	public static MenuConfigurator getDefaultInstance(PartOfModelHierarchy model) {
		if (defaultInstance_ == null)
			defaultInstance_ = new MenuConfigurator(model);
		return defaultInstance_;	
	}
	
	/**
	 * Construction is done via getDefaultInstance().
	 */
	private MenuConfigurator(PartOfModelHierarchy model) {
		super(model);
		localMenuHolder_ = ContextMenuHolder.getSoleInstance().deepCopy();
		initialize();
	}

	/**
	 * Create view.
	 */
	public ApplicationView createView() {
		return new MenuConfiguratorView(this);
	}

	public Hashtable<String, Boolean> initialMenuCommandList() {
		Hashtable<String, Boolean>  ht = new Hashtable<String, Boolean> ();
		ht.put("cut", Boolean.FALSE);
		ht.put("copy", Boolean.FALSE);
		ht.put("paste", Boolean.FALSE);
		ht.put("saveChanges", Boolean.FALSE);
		ht.put("insertItem", Boolean.FALSE);
		ht.put("insertItemSub", Boolean.FALSE);
		ht.put("insertMenu", Boolean.FALSE);
		ht.put("insertMenuSub", Boolean.FALSE);
		ht.put("editItem", Boolean.FALSE);
		ht.put("deleteItem", Boolean.FALSE);
		ht.put("importDocument", Boolean.FALSE);
		ht.put("exportDocument", Boolean.FALSE);		
		return ht;
	}
	
	/**
	 * Initialize menu tree.
	 */
	public void initialize() {
		JMenu menu = localMenuHolder_.getTextbausteine();
		ElementContainer rootCont = new ElementContainer(menu);
		menuTree_ = new DefaultMutableTreeNode(rootCont);
		// recursively create sub-tree of nodes
		createSubtree(menuTree_, rootCont.getSubElements());
	}

	/**
	 * Marks the model as modified.
	 */
	public void setDirty() {
		dirty_ = true;
		fireMenuChange("saveChanges", true);
		((MenuConfiguratorView)getView()).setCancelEnabled(true);
	}
	
	/**
	 * Clears <i>dirty</i> flag of model and view.
	 */
	public void clearDirty() {
		dirty_ = false;
		getView().clearDirty();
		fireMenuChange("saveChanges", false);
		((MenuConfiguratorView)getView()).setCancelEnabled(false);		
	}

	public boolean isDirty() {
		return dirty_;
	}

	/**
	 * Handles menu calls made via the view's menu components.
	 * Called by desktop. 
	 */
	public void menuActionPerformed(String menCommand) {
		if (menCommand.equals("insertItem"))
			insertItem();
		if (menCommand.equals("insertItemSub"))
			insertItemSub();
		if (menCommand.equals("insertMenu"))
			insertMenu();
		if (menCommand.equals("insertMenuSub"))
			insertMenuSub();
		if (menCommand.equals("editItem"))
			editItem();
		if (menCommand.equals("deleteItem"))
			deleteItem();
		if (menCommand.equals("saveChanges"))
			saveChanges();
		if (menCommand.equals("importDocument"))
			importDocument();
		if (menCommand.equals("exportDocument"))
			exportDocument();		
		if (menCommand.equals("cut"))
			cut();
		if (menCommand.equals("copy"))
			copy();
		if (menCommand.equals("paste"))
			paste();
	}
		
	/**
	 * Do the dirty check.
	 */
	public boolean isClosingAllowed() {
		if (dirty_ == false)
			return true;

		try {
			getView().setIcon(false);		
		}
		catch (Exception e) {}
		try {
			getView().setSelected(true);
		}
		catch (Exception e) {}				

		int result = MTUtil.showConfirmDialog(getTopView(), Messages.getString("MenuConfigurator.0000"), getView().getTitle(),
				JOptionPane.YES_NO_CANCEL_OPTION);
		// wenn der User auf cancel geklickt hat, wird nicht geschlossen
		if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
			return false;

		if (result == JOptionPane.YES_OPTION) {
			// Speichern
			saveChanges();
			return !dirty_;
		}
		return true;
	}

	/**
	 * Create new item before current selection.
	 */
	public void insertItem() {
		if (selection_ == null)
			return;

		// create new item and insert it
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selection_.getParent();
		DefaultMutableTreeNode newNode = insertNewItem(parentNode, parentNode.getIndex(selection_));

		// update application data and gui and set dirty data flag
		MenuConfiguratorView view = (MenuConfiguratorView)getView();
		view.updateTree();
		view.setSelection(newNode);
		view.editNode(newNode);
		setDirty();
	}

	/**
	 * Create a new item as first sub item of current selection if it is
	 * expanded, otherwise behind it.
	 */
	public void insertItemSub() {
		if (selection_ == null)
			return;

		// create new item and insert it
		JTree t = ((MenuConfiguratorView)getView()).getTree();		
		DefaultMutableTreeNode newNode;

		if (t.isExpanded(t.getSelectionPath()) || selection_.isRoot())
			newNode = insertNewItem(selection_, 0);
		else {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selection_.getParent();
			newNode = insertNewItem(parentNode, parentNode.getIndex(selection_) + 1);
		}
		
		// update application data and gui and set dirty data flag
		MenuConfiguratorView view = (MenuConfiguratorView)getView();
		view.updateTree();
		view.setSelection(newNode);
		view.editNode(newNode);
		setDirty();
	}

	/**
	 * Create a new submenu as sibling of current selection. The submenu will
	 * have one item.
	 */
	public void insertMenu() {
		if (selection_ == null)
			return;

		// create new submenu and insert it
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selection_.getParent();
		DefaultMutableTreeNode newNode = insertNewMenu(parentNode, parentNode.getIndex(selection_));
		
		// create new item and insert it into new submenu
		insertNewItem(newNode, 0);
		
		// update application data and gui and set dirty data flag
		MenuConfiguratorView view = (MenuConfiguratorView)getView();
		view.updateTree();
		view.setSelection(newNode);
		view.editNode(newNode);
		setDirty();
	}

	/**
	 * Create a new submenu as first sub item of current selection if it is
	 * expanded, otherwise behind it. The submenu will have one item.
	 */
	public void insertMenuSub() {
		if (selection_ == null)
			return;

		// create new submenu and insert it
		JTree t = ((MenuConfiguratorView)getView()).getTree();		
		DefaultMutableTreeNode newNode;
		if (t.isExpanded(t.getSelectionPath()) || selection_.isRoot())
			newNode = insertNewMenu(selection_, 0);
		else {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)selection_.getParent();
			newNode = insertNewMenu(parentNode, parentNode.getIndex(selection_) + 1);
		}

		// create new item and insert it into new submenu
		insertNewItem(newNode, 0);
		
		// update application data and gui and set dirty data flag
		MenuConfiguratorView view = (MenuConfiguratorView)getView();
		view.updateTree();
		view.setSelection(newNode);
		view.editNode(newNode);
		setDirty();
	}
	
	/**
	 * Delete item at current selection (if possible, i.e. not the last item in the tree).
	 */
	public void deleteItem() {
		if (selection_ == null)
			return;
		
		deleteItemHierarchical(selection_);

		// update gui and set dirty data flag
		((MenuConfiguratorView)getView()).updateTree();	
		setDirty();
	}

	/**
	 * Edit item in tree at selection.
	 */
	public void editItem() {
		if (selection_ == null)
			return;

		((MenuConfiguratorView)getView()).editNode(selection_);	
		setDirty();
	}

	public DefaultMutableTreeNode getMenuTree() {
		return menuTree_;
	}

	/**
	 * Synchronize application data and local data, store results.
	 */
	public void saveChanges() {
		try {
			if (isDirty())
				textAccept();
			localMenuHolder_.storeToDatabase();
			clearDirty();
			
			// reinitialize local copy with the data just saved to database
			ContextMenuHolder.initialize(null);
			localMenuHolder_ = ContextMenuHolder.getSoleInstance().deepCopy();
			initialize();
		}
		catch (Exception e) {
			e.printStackTrace();
		}			 
	}

	/**
	 * Read new contents of whole menu (submenu) from XML-file; user has to
	 * select the file by means of a file chooser.
	 */
	public void importDocument() {
		if (selection_ == null)
			return;
		
		String msg = Messages.getString("MenuConfigurator.0001");		//$NON-NLS-1$
		String[] options = {Messages.getString("MenuConfigurator.0002"), Messages.getString("MenuConfigurator.0003")};		//$NON-NLS-1$ //$NON-NLS-2$
		
		Object result = Toolbox.showRadioOptionDialog(getTopView(), msg, Messages.getString("MenuConfigurator.0004"), 	//$NON-NLS-1$
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,  options, options[0]);		 //$NON-NLS-1$

		boolean replace = true;
		if (result instanceof Integer)
			return;		// cancel was clicked
		if (result.equals(options[0]))
			replace = false;
		else
			replace = true;
		
		JFileChooser chooser = new JFileChooser();
		ExtensionFileFilter filter = new ExtensionFileFilter("xml", Messages.getString("MenuConfigurator.0005"));		 //$NON-NLS-1$ //$NON-NLS-2$
		chooser.setFileFilter(filter);
		chooser.setDialogTitle(Messages.getString("MenuConfigurator.0006"));		 //$NON-NLS-1$
		
		String expPath = ApplProperties.getProperty("menuconfigurator.export.path");	 //$NON-NLS-1$
		if (expPath != null)
			chooser.setCurrentDirectory(new File(expPath));
		
	    int returnVal = chooser.showDialog(((Desktop)getRootModel()).getView(), Messages.getString("MenuConfigurator.0007"));	 //$NON-NLS-1$
	    if(returnVal == JFileChooser.APPROVE_OPTION) {
	       String newPath = "";
    	   try { newPath = chooser.getCurrentDirectory().getCanonicalPath(); }
    	   catch (Exception e) {}       
	       ApplProperties.setProperty("menuconfigurator.export.path", newPath);     	   

			InputStream is = null;
			try {
				is = new BufferedInputStream(new FileInputStream(chooser.getSelectedFile()));
				insertMenuFragment(is, replace, false);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				try { if (is != null) is.close(); }
				catch (Exception e) {}
			}
	    }
	}

	/**
	 * Inserts menu fragment from input stream at current position.
	 * @param is the stream to read the fragment from
	 */
	private void insertMenuFragment(InputStream is, boolean replace, boolean insertAtSibblingLevel) {
		JTree t = null;
		MenuConfiguratorView.NamedPath np = null;
		
		try {
			XMLDecoder dec = new XMLDecoder(new ByteArrayInputStream(MTUtil.checkBean(is.readAllBytes())));
			Object array = dec.readObject();
			dec.close();
			is.close();
			if (!(array instanceof Object[])) {
				MTUtil.showMessageDialog(getTopView(), Messages.getString("MenuConfigurator.0008"),	//$NON-NLS-1$
						Messages.getString("MenuConfigurator.0009"), JOptionPane.ERROR_MESSAGE);	//$NON-NLS-1$
				return;
			}
			
			JMenu menComp = ContextMenuHolder.arrayToMenu((Object[])array, 
					ContextMenuHolder.getSoleInstance());
			if (replace) {
				JMenu topMen;
				if (!menComp.getText().equalsIgnoreCase(Messages.getString("MenuConfigurator.0010"))) {	//$NON-NLS-1$
					topMen = new JMenu(Messages.getString("MenuConfigurator.0011"));	//$NON-NLS-1$
					topMen.add(menComp);
				}
				else
					topMen = menComp;
				
				localMenuHolder_.setTextbausteine(topMen);
			}
			else {
				np = ((MenuConfiguratorView)getView()).getNamedSelectionPath();

				DefaultMutableTreeNode topNode;
				int index;
				if (!selection_.isLeaf() && !insertAtSibblingLevel) {
					topNode = selection_;
					index = 0;
				}
				else {
					topNode = (DefaultMutableTreeNode)selection_.getParent();
					index = topNode.getIndex(selection_);
					np.oneBack();
				}

				JMenuItem parentComp = ((ElementContainer)topNode.getUserObject()).getMenuItem();
				if (!(parentComp instanceof JMenu)) {
					String msg = "MenuConfigurator.import(): parent component " + Messages.getString("MenuConfigurator.0012");		 //$NON-NLS-1$ //$NON-NLS-2$
					System.err.println(msg);
					MTUtil.showMessageDialog(getTopView(), msg, Messages.getString("MenuConfigurator.0013"),		 //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				((JMenu)parentComp).insert(menComp, index);
				np.append(DefaultMutableTreeNode.class, menComp.getText());
				localMenuHolder_.initializeKeyMap();
			}
			initialize();
			((MenuConfiguratorView)getView()).createTree(menuTree_);
			if (np != null && !replace) {
				((MenuConfiguratorView)getView()).setNamedSelectionPath(np);	
				t = ((MenuConfiguratorView)getView()).getTree();		
				t.expandPath(t.getSelectionPath());
				t.scrollPathToVisible(t.getSelectionPath());
			}
			setDirty();
		}
		catch (Exception e) {
			e.printStackTrace();
		}			
	}
		
	/**
	 * Checks if the menu fragment in the clipboard can be inserted
	 * at current position.
	 * @return true, if pasting is possible
	 */
	private boolean canPaste() {
		// check if there is something selected at all
		if (selection_ == null)
			return false;
		
		// check if selection is top node
		if (selection_.getParent() == null)
			return false;
		
		// check if there is data that can be pasted
		Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
		if (contents == null)
			return false;
		return contents.isDataFlavorSupported(ContextMenuObject.getCxMenuFlavor());
	}
	
	/**
	 * Copies the current selection to the clipboard and deletes the 
	 * corresponding item in the tree.
	 */
	public void cut() {
		copy();
		deleteItem();
	}
	
	/**
	 * Copy currently selected item to system clipboard.
	 */
	public void copy() {
		// lese aktuelle selection als hierarchie mit einem XMLEncoder und
		// stecke sie dann in den Klipper
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		writeSelection(bos);
		ContextMenuObject cxobj = new ContextMenuObject(bos.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(cxobj, this);
		fireMenuChange("paste", canPaste());	 //$NON-NLS-1$
	}

	/**
	 * Paste 'clipboard' object into hierarchy at selection.
	 */
	public void paste() {
		try {
			String c = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this).
					getTransferData(ContextMenuObject.getCxMenuFlavor());
			ByteArrayInputStream bis = new ByteArrayInputStream(c.getBytes());
			insertMenuFragment(bis, false, true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fragment is no longer in the clipboard.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {}

	/**
	 * Writes the current selection in 'xml hierarchy form' to a stream. Can be
	 * read in again by means of an XMLDecoder.
	 * 
	 * @param os the output stream to write to, e.g. byte array for clipboard or file
	 */
	private void writeSelection(OutputStream os) {
		XMLEncoder enc = new XMLEncoder(os);
		JMenuItem menComp = ((ElementContainer)selection_.getUserObject()).getMenuItem();
		// read menu with xml encoder
		Object[] array = ContextMenuHolder.menuToArray(menComp);
		enc.writeObject(array);
		enc.close();
	}
	
	/**
	 * Write current selection to file in xml format. User must select file by
	 * means of a file chooser.
	 */
	public void exportDocument() {
		if (selection_ == null)
			return;

		String[] options = {Messages.getString("MenuConfigurator.0014"), Messages.getString("MenuConfigurator.0015")};		 //$NON-NLS-1$ //$NON-NLS-2$
		int result = JOptionPane.showOptionDialog(getView(), Messages.getString("MenuConfigurator.0016") + "\n" + Messages.getString("MenuConfigurator.0017"), Messages.getString("MenuConfigurator.0018"),		 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				options, options[0]);		 //$NON-NLS-1$
		switch (result) {
			case 0:

				JFileChooser chooser = new JFileChooser();
				ExtensionFileFilter filter = new ExtensionFileFilter("xml", Messages.getString("MenuConfigurator.0019"));		 //$NON-NLS-1$ //$NON-NLS-2$
				chooser.setFileFilter(filter);
				
				String expPath = ApplProperties.getProperty("menuconfigurator.export.path");	 //$NON-NLS-1$
				if (expPath != null)
					chooser.setCurrentDirectory(new File(expPath));
				
			    int returnVal = chooser.showDialog(((Desktop)getRootModel()).getView(), Messages.getString("MenuConfigurator.0020"));	 //$NON-NLS-1$
			    if(returnVal == JFileChooser.APPROVE_OPTION) {
			       String newPath = "";
			       try {
			    	   newPath = chooser.getCurrentDirectory().getCanonicalPath();
			       }
			       catch (Exception e) {}
			       
			       // save path in preferences for later use
			       ApplProperties.setProperty("menuconfigurator.export.path", newPath);		 //$NON-NLS-1$

					try {
						File file = chooser.getSelectedFile();
						if (!Util.getExtension(file).equalsIgnoreCase("xml"))		 //$NON-NLS-1$
							file = new File(file.getAbsolutePath() + ".xml");		 //$NON-NLS-1$
						OutputStream os = new BufferedOutputStream(new FileOutputStream(file));						
						writeSelection(os);
					}
					catch (FileNotFoundException e) {
						e.printStackTrace();
					}
			    }
		}
	}

	/**
	 * Deletes item in (application) data as well as gui, thereby insuring
	 * that at least one element is left if the top-level element is opened
	 * in the gui.
	 */	
	protected void deleteItemHierarchical(DefaultMutableTreeNode node) {

		// don't delete top-level item, used as catch-all
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)node.getParent();
		if (parentNode == null)
			return;
		// don't delete 'trunk', used as catch-all
		if (parentNode.getParent() == null && parentNode.getChildCount() == 1)
			return;
		// don't delete 'stem', used as catch-all
		if (parentNode.getParent() != null && parentNode.getParent().getChildCount() == 1 &&
				parentNode.getChildCount() == 1)
			return;
		
		// delete parent item(s), if they would make the tree expanded to a
		// length of only one item; do this hierarchically
		if (parentNode.getChildCount() < 2)
			deleteItemHierarchical(parentNode);
				
		ElementContainer cont = (ElementContainer)node.getUserObject();
		ElementContainer parentCont = (ElementContainer)parentNode.getUserObject();		

		parentCont.removeItem(cont.getMenuItem());
		parentNode.remove(node);		
	}
	
	/**
	 * Inserts a new item at given index under parent node 'parentNode'
	 * with default text.
	 * @param parentNode the parent of the node to be added
	 * @param index the index in the parent's list of sub items
	 * @return the added node
	 */
	protected DefaultMutableTreeNode insertNewItem(DefaultMutableTreeNode parentNode, int index) {
		ElementContainer parentCont = (ElementContainer)parentNode.getUserObject();
		ContentMenuItem newItem = new ContentMenuItem(Messages.getString("MenuConfigurator.0021"));	//$NON-NLS-1$
		newItem.addActionListener(localMenuHolder_);
		ElementContainer newCont = new ElementContainer(newItem);		// raw Container (i.e. yet without subcontainers)
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newCont);

		parentNode.insert(newNode, index);
		parentCont.insertNewItem(newItem, index);
		return newNode;
	}

	/**
	 * Inserts a new menu at given index under parent node 'parentNode'
	 * with default text.
	 * @param parentNode the parent of the node to be added
	 * @param index the index in the parent's list of sub items
	 * @return the added node
	 */
	protected DefaultMutableTreeNode insertNewMenu(DefaultMutableTreeNode parentNode, int index) {
		ElementContainer parentCont = (ElementContainer)parentNode.getUserObject();
		JMenu newMenu = new JMenu(Messages.getString("MenuConfigurator.0022"));		//$NON-NLS-1$
		ElementContainer newCont = new ElementContainer(newMenu);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(newCont);

		parentNode.insert(newNode, index);
		parentCont.insertNewItem(newMenu, index);
		return newNode;
	}

	/**
	 * Called when a button is pressed or the text is edited.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("textAccept"))
			textAccept();
		if (e.getActionCommand().equals("ok"))
			ok();          
		if (e.getActionCommand().equals("cancel"))
			cancel();            
	}

	/**
	 * Stores changed text to current ContentMenuItem and triggers the dirty
	 * bit of the Controller.
	 */
	public void textAccept() {
		if (selection_ == null)
			return;
		JMenuItem menuItem = ((ElementContainer)selection_.getUserObject()).getMenuItem();
		if (menuItem instanceof ContentMenuItem) {
			String text = ((MenuConfiguratorView)getView()).getContentText();
			ContentMenuItem mi = (ContentMenuItem)menuItem;
			mi.setContent(text);
			setDirty();
		}
	}
	
    public void ok() {
	    try {
	        saveChanges();
			if (!isDirty())
				closeApplication();
	    }
	    catch (Exception ex) {
	        System.err.println("MenuConfigurator.actionPerformed(): Aufruf von closeApplication() fehlgeschlagen.");		 //$NON-NLS-1$
	    }
    }
    
    public void cancel() {
	    try {
			closeApplication();
	    }
	    catch (Exception ex) {
	        System.err.println("MenuConfigurator.actionPerformed(): Aufruf von closeApplication() fehlgeschlagen.");		 //$NON-NLS-1$
	    }
    }
    
    /**
     * Create sub tree from list of element containers.
     * @param root the root of the subtree (and parent node of the element list)
     * @param conts list of subtree element containers
     */
    protected void createSubtree(DefaultMutableTreeNode root, ElementContainer[] conts) {
    	for(int i = 0; i < conts.length; i++) {
    		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(conts[i]);
    		root.add(newNode);
    		ElementContainer[] subConts = conts[i].getSubElements();
    		createSubtree(newNode, subConts);
    	}
    }

    /**
     * Get Menu Item for given KeyCode and 'Modifiers-Key' (e.g. Ctrl, Shift).
     * @return eventually null, if no Menu Item exists for this key.
     */
    public JMenuItem getMenuItemForKey(int keyCode, int modifiers) {
		KeyStroke k = KeyStroke.getKeyStroke(keyCode, modifiers);
		return getMenuItemForKeyStroke(k);
    }

    /**
     * Get Menu Item for given keyboard accelerator (i.e. KeyCode together with
     * 'Modifiers-Keys' Ctrl, Shift, etc.
     * @return eventually null, if no Menu Item exists for this key
     */
    public JMenuItem getMenuItemForKeyStroke(KeyStroke k) {
        return (JMenuItem)localMenuHolder_.getKeymap().get(k);
    }
    
    /**
     * Sets given KeyStroke (i.e. KeyCode and Modifiers) as Accelerator for
     * Menu Item which is currently selected in Menu Tree.
     * @param keyCode
     * @param keyModifiers
     */
    public void setKeyStroke(int keyCode, int keyModifiers) {
        // ohne Auswahl kurz verlassen
        if (selection_ == null)
            return;
        JMenuItem menuItem = ((ElementContainer)selection_.getUserObject()).getMenuItem();

        // bei Menügruppen kann kein Key-Stroke gesetzt werden, kurz verlassen
        if (menuItem instanceof JMenu)
            return;

        KeyStroke newKeyStroke = KeyStroke.getKeyStroke(keyCode, keyModifiers);
        KeyStroke oldKeyStroke = menuItem.getAccelerator();

        // entferne alte Accelerator-Assoziation aus KeyTable
        if (oldKeyStroke != null)
            localMenuHolder_.removeKeyAccelerator(oldKeyStroke);

        // speichere neue Text-Accelerator-Assoziation
        menuItem.setAccelerator(newKeyStroke);
        localMenuHolder_.putKeyAccelerator(newKeyStroke, menuItem);
		setDirty();        
    }

    /**
     * Entfernt Key-Stroke-Assoziation.
     */
    public void removeKeyStrokeForSelection() {
        // ohne Auswahl kurz verlassen
        if (selection_ == null)
            return;
        JMenuItem menuItem = ((ElementContainer)selection_.getUserObject()).getMenuItem();

        if (menuItem instanceof JMenu || menuItem == null) {
            return;
        }

        KeyStroke k = menuItem.getAccelerator();
        if (k != null) {
            menuItem.setAccelerator(null);
            localMenuHolder_.removeKeyAccelerator(k);
            setDirty();
        }
    }

    /**
     * Ändert den Zustand eines Buttons oder Menüpunkts.
     * @param command command code for the selected action
     * @param enabled whether the action is enabled or not
     */
    public void fireMenuChange(String command, boolean enabled) {
        super.fireMenuChange(command, enabled);
		((MenuConfiguratorView)getView()).changeMenuItem(command, enabled);
    }  

    public DefaultMutableTreeNode getSelection() {
		return selection_;
	}

	public void setSelection(DefaultMutableTreeNode node) {
		selection_ = node;
	
		if (node != null) {
			fireMenuChange("paste", canPaste());		 //$NON-NLS-1$
			if (!selection_.isLeaf())
				fireMenuChange("copy", true);		//$NON-NLS-1$
			else
				fireMenuChange("copy", false);		//$NON-NLS-1$
			
			ElementContainer cont = (ElementContainer)node.getUserObject();
			TreeNode parent = node.getParent();
			TreeNode parentParent = null;
			if (parent != null)
				parentParent = parent.getParent();

			fireMenuChange("insertItem", parent != null);		 //$NON-NLS-1$
			fireMenuChange("insertItemSub", true);		 //$NON-NLS-1$
			fireMenuChange("insertMenu", parent != null);		 //$NON-NLS-1$
			fireMenuChange("insertMenuSub", true);		 //$NON-NLS-1$
			fireMenuChange("editItem", parent != null);		 //$NON-NLS-1$
			if (parent == null) {
				// no actions on top level
				fireMenuChange("deleteItem", false);		 //$NON-NLS-1$
				fireMenuChange("cut", false); //$NON-NLS-1$	
			}
			else if (parentParent == null && parent.getChildCount() == 1
					|| parentParent != null && parentParent.getChildCount() == 1 && parent.getChildCount() == 1) {
				// no actions, if there is only one item (or stem); this item is
				// kept as catch-all, if top level is opened in tree
				fireMenuChange("deleteItem", false);		 //$NON-NLS-1$
				fireMenuChange("cut", false); //$NON-NLS-1$						
			}
			else {
				fireMenuChange("deleteItem", true);		 //$NON-NLS-1$
				if (!selection_.isLeaf())
					fireMenuChange("cut", true); //$NON-NLS-1$						
			}
			fireMenuChange("importDocument", true);		 //$NON-NLS-1$
			fireMenuChange("exportDocument", cont.isMenu()); //$NON-NLS-1$						
		}
		else {
			fireMenuChange("cut", false); //$NON-NLS-1$						
			fireMenuChange("copy", false); //$NON-NLS-1$						
			fireMenuChange("paste", false); //$NON-NLS-1$						
			fireMenuChange("insertItem", false); //$NON-NLS-1$
			fireMenuChange("insertItemSub", false); //$NON-NLS-1$
			fireMenuChange("insertMenu", false); //$NON-NLS-1$
			fireMenuChange("insertMenuSub", false); //$NON-NLS-1$
			fireMenuChange("editItem", false); //$NON-NLS-1$
			fireMenuChange("deleteItem", false); //$NON-NLS-1$
			fireMenuChange("importDocument", false); //$NON-NLS-1$
			fireMenuChange("exportDocument", false); //$NON-NLS-1$
		}
	}
		
	public JMenuItem getSelectedItem() {
	    if (selection_ == null)
	        return null;
	    
	    return ((ElementContainer)selection_.getUserObject()).getMenuItem();
	}
		
    /**
     * Makes the same action listener listen to all children of the given 
     * menu item (if present)
     */
    protected void addActionListeners(JMenuItem item, ActionListener al) {
        // add action listener recursively
        item.addActionListener(al);
        if (item instanceof JMenu) {
            for (int i = 0; i < ((JMenu)item).getItemCount(); i++)
                addActionListeners(((JMenu)item).getItem(i), al);
        }
    }
    
    /**
     * Removes the given action listener from the given menu item and all its
     * children (if present)
     */
    protected void removeActionListeners(JMenuItem item, ActionListener al) {
        // remove action listener recursively
        item.removeActionListener(al);
        if (item instanceof JMenu) {
            for (int i = 0; i < ((JMenu)item).getItemCount(); i++)
                removeActionListeners(((JMenu)item).getItem(i), al);
        }
    }

    class ElementContainer {

    	/**
    	 * The actual content of the container object.
    	 */
    	JMenuItem menuItem;
    	
    	/**
    	 * Constructor.
    	 * @param mi the object to hold as content
    	 */
        public ElementContainer(JMenuItem mi) {
        	menuItem = mi;
        }

        /**
         * Return the content, i.e. the item.
         */
        public JMenuItem getMenuItem() {
        	return menuItem;
        }
        
        /**
         * Creates sub elements (sub folders and bausteine) of receiver
         * @return list of sub elements
         */
        public ElementContainer[] getSubElements() {
        	ElementContainer[] cont = new ElementContainer[0];
        	
        	if (menuItem instanceof JMenu) {
        		JMenu menu = (JMenu)menuItem;
        		cont = new ElementContainer[menu.getItemCount()];
        		for (int i = 0; i < menu.getItemCount(); i++)
        			cont[i] = new ElementContainer(menu.getItem(i));
        		return cont;
        	}
        	return cont;
        }        
                
        /**
         * Inserts the given JMenuItem at given index into the menu held by
         * this container.
         * @param newItem
         * @param index the index in the parent's list of sub items
         */
        public void insertNewItem(JMenuItem newItem, int index) {
        	if (isItem()) {
        		System.err.println("MenuConfigurator.ElementContainer.insertNewItem:  Der Container ist keine Bausteingruppe!. Fehlgeschlagen.");		 //$NON-NLS-1$
        		return;
        	}
        	if (menuItem instanceof JMenu)
        		((JMenu)menuItem).insert(newItem, index);
        }

        /**
         * Removes given menu item in list of sub items.
         * @param item the item to be removed
         */
        public void removeItem(JMenuItem item) {
        	if (isItem()) {
        		System.err.println("MenuConfigurator.ElementContainer.removeItem:  Der Container ist keine Bausteingruppe!. Fehlgeschlagen.");		 //$NON-NLS-1$
        		return;
        	}
        	if (menuItem instanceof JMenu)
        		((JMenu)menuItem).remove(item);
        }

        /**
         * String representation.
         * @return text
         */
        public String toString() {
        	return menuItem.getText();
        }
        
        public boolean isItem() {
        	return !(menuItem instanceof JMenu);
        }
        
        public boolean isMenu() {
        	return menuItem instanceof JMenu;
        }
    }

    /**
     * Releases the singleton instance on closing.
     */
	public void finalizeClosing() {
		super.finalizeClosing();
		defaultInstance_ = null;
	} 	
}
