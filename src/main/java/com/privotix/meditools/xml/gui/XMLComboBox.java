package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.SystemColor;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Combo box editor bound to one XML attribute. Items are DisplayValuePair objects, and the
 * attribute holds the pair's value, not the list index, so reordering the list keeps stored data
 * valid.
 */
public class XMLComboBox extends JComboBox<DisplayValuePair> implements XMLTagEditorIfc, DragGestureListener
{
	private static final long serialVersionUID = 1L;
private String                 tagName_ = "";                    
  private Attr                   attrNode_ = null;
  private String                 listKey_ = "";
  private boolean                dirty_   = false;
  private boolean                ignoreActions_ = false;
	private ApplicationView	       applicationView_ = null;  
	private String                 module_ = null;
	private XMLDocument            document_ = null;
	private DragGestureRecognizer  recognizer_  = null;
  private JTabbedPane            tabbedPane_  = null;
	private int                    switchTabIndex_ = -1;

	public XMLComboBox()
	{
		this.setBorder(BorderFactory.createLineBorder(SystemColor.window));
		// Focus is watched on the editor component rather than on the combo box itself.
		this.getEditor().getEditorComponent().addFocusListener(new ComboboxFocusListener(this));
        // JComboBox also fires action events for selections made in code. Selections made by
        // setListKey() and setList(), and by connect() unless asked not to, therefore mark the
        // editor dirty too.
        addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (!ignoreActions_) setDirty();
                }
            });
        // Drag'n'Drop support
        recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this.getEditor().getEditorComponent(),
                                                                            DnDConstants.ACTION_COPY_OR_MOVE,
                                                                            this);
        // disable drop support
        if (this.getDropTarget() != null)
          this.getDropTarget().setActive(false);
	}
    
  /**
   * connect() also calls this directly when it is given no attribute. Afterwards the editor holds
   * no attribute, document, view or tabbed pane, and it no longer reacts to drag gestures.
   */
  public void finalize() throws Throwable
  {
    super.finalize();

    this.attrNode_      = null;
    this.document_      = null;
    this.applicationView_ = null;
    this.tabbedPane_    = null;
    
    if (recognizer_ != null)
    {
      recognizer_.removeDragGestureListener(this);
      recognizer_ = null;                                     
    }
  }
  
  /**
   * Update permission state of this component.
   */
  public void updatePermissionState()
	{
		if (MTAuthenticator.testPermission(module_))
		{
			setEnabled(true);
		}
		else
		{
			setEnabled(false);
		}
	}
	
	/**
	 * Compute state of this editor (write->read, read->write).
	 * @param documentRoot <code>XMLDocument</code>, the current root document
	 * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc
	 * @stereotype signature
	 */
	public void computeValue(XMLDocument documentRoot)
	{
	}
	
	/**
	 * Connect editor with an Attribute.
	 * @param attr <code>Node</code>, an <code>ATTRIBUTE_NODE</code>.
	 * @stereotype signature
	 */
	public void connect(Node attr, boolean isWriteAccess, boolean doChangeDirtyMode)
	{
		if (Util.DEBUG) System.err.println(Util.getClassNameWithoutPackage(this.getClass()) + ".connect()" + ": "
								   + "connecting to" + " " + attr);

	    try
	    {
	      attrNode_ = (Attr) attr;
	      if (attrNode_ == null) 
	      {
	        try { this.finalize(); } catch (Throwable t2) {}
	        return;
	      }
	      String value = attrNode_.getValue();
	      // This only narrows the enabled state: a box disabled for lack of permission stays
	      // disabled even with write access.
	      if (isEnabled()) setEnabled(isWriteAccess);
	      // select the list item that has the matching value,
	      // rather than relying on the index in the combobox
	      boolean indexFound = false;
	      ignoreActions_ = !doChangeDirtyMode;
	      // The first item whose value matches ignoring case wins. With no match, the raw string
	      // is passed to setSelectedItem. A non-editable JComboBox ignores objects not in its
	      // list, so the previous selection stays; an editable one shows the string.
	      for (int i = 0; i < this.getItemCount(); i++)
	      {
	         DisplayValuePair item = getItemAt(i);
	         if (item.getValue().equalsIgnoreCase(value))
	         {
	           this.setSelectedIndex(i);
	           indexFound = true;
	           break;
	         }     
	      }
	      if (!indexFound)
	        this.setSelectedItem((Object)value); // default retrieval
	    }
	    catch (ClassCastException ex)
	    {
	      attrNode_ = null;
	      System.err.println(Util.getClassNameWithoutPackage(this.getClass()) + ".connect()" + ": "
	                         + "Not of type Attr");
	      ex.printStackTrace();
	    }
	    finally
	    {
	      ignoreActions_ = false;
	    }
	}
	
	/** 
	 * Set the value of this editor into the node connected with it.
	 * The XMLDocument must not be wf after this call.  
	 * @stereotype signature
	 */
	public void update()
	{
	  if (attrNode_ != null)
	  {
	    // store the list item's value rather than the index in the combobox
	    Object selectedItem = this.getSelectedItem();
      // A typed entry in an editable box arrives as a String and is stored verbatim. With nothing
      // selected, the attribute is set to the empty string.
      String strval = "";
	    if (selectedItem instanceof DisplayValuePair)
	      strval = ((DisplayValuePair)selectedItem).getValue();
      if (selectedItem instanceof String)
        strval = (String)selectedItem;
      attrNode_.setValue(strval);
	  }
	}
  
  /**
   * Get the top-level application view object.
   * @return <code>ApplicationView</code>
   */
  public ApplicationView getApplicationView()
	{
		// The view is resolved lazily and cached. A null result is looked up again on the next
		// call.
		if (applicationView_ == null)
			applicationView_ = Util.getApplicationView(this);
		return applicationView_;
	}
	
	
  /**
   * Get the tabbed pane to this combo box.
   * @return <code>JTabbedPane</code>.
   * @see com.privotix.meditools.xml.gui.XMLTabbedPane
   */
  public JTabbedPane getTabbedPane()
  {
   return tabbedPane_;  
  }

  /**
   * Set the tabbed pane to this combo box.
   * @param tabs <code>JTabbedPane</code>.
   * @see com.privotix.meditools.xml.gui.XMLTabbedPane
   */
  public void setTabbedPane(JTabbedPane tabs)
  {
    tabbedPane_ = tabs;
  }
  
  /**
   * Get the current switch-tab index.
   * @return <code>int</code>.
   * @see setSwitchTabIndex
   * @see com.privotix.meditools.xml.gui.XMLTabbedPane
   */
  public int getSwitchTabIndex()
  {
    return switchTabIndex_;
  }
  
  /**
   * Set the switch tab index. This method is necessary
   * for certain situations, where a user has selected
   * a field at the end of one tabbed pane, and then
   * changes to another tabbed pane. These fields must
   * then get back the keyboard focus without having
   * the user required to do anything. Attention: This
   * method is automatically called by the xml framework!
   * @param index <code>int</code>, the switching index.
   * @see getSwitchTabIndex
   * @see com.privotix.meditools.xml.gui.XMLTabbedPane
   */
  public void setSwitchTabIndex(int index)
  {
    switchTabIndex_ = index;
  }

  /** 
	 * Set the current XML Document (root document).
	 * @param documentRoot <code>XMLDocument</code>, the root document.
	 */
	public void setXMLDocument(XMLDocument documentRoot)
	{
		document_ = documentRoot;		
	}
	
	/** 
	 * Get the current XML Document (root document).
	 * @return <code>XMLDocument</code>
	 */
	public XMLDocument getXMLDocument()
	{
		return document_;
	}
	
	/** 
	 * Set the tag-name of this XML-editor.
	 * @param tagName <code>String</code>
	 * @stereotype signature
	 */
	public void setTagName(String tagName)
	{
		tagName_ = tagName;
	}

	/**
	 * Get the root tag name of the xml document to which this editor is connected.
	 * @return <code>String</code>, the root tag name.
	 */
	public String getRootTag()
	{
		return MTUtil.getRootTagFor(this);
	}
	
	/**
	 * Get the tag name to which this editor is connected.
	 * @return <code>String</code>.
	 * @stereotype signature
	 */
	public String getTagName()
	{
		return tagName_;
	}
  
  /**
   * Get the current module key, to which this editor belongs.
   * @return <code>String</code>.
   * @stereotype signature
   */
  public String getModule()
  {
	  return module_;
  }
  
  /**
   * Set the current module key, to which this editor belongs.
   * @param module <code>String</code>.
   * @stereotype signature
   */
  public void setModule(String module)
	{
		module_ = module;
		updatePermissionState();
	}
  
  /**
   * Set the dirty mode, i.e. the data has been modified <br>
   * and the apllication is not saved.
   * @stereotype signature
   */
  public void setDirty()
  {
    dirty_ = true;
		// If no application view can be reached, only the local flag is set.
		ApplicationView appView = getApplicationView();
		if (appView != null)
			appView.setDirty();
  }  

  /**
   * Clear the dirty mode, i.e. the data has been saved <br>
   * onto a file. Nothing has to be done in this routine.
   * @stereotype signature
   */
  public void clearDirty()
  {
    // This resets only this editor's flag; the application view's dirty state is left as it is.
    dirty_ = false;   // data has been saved
  }
  
  /**
   * Get the dirty mode, i.e. the data has been modified <br>
   * and the apllication is not saved.
   * @return <code>boolean</code>. 
   * @stereotype signature
   */
  public boolean getDirty()
  {
    return dirty_;
  }

  /** 
   * Define the key name of the value list within the defaults resource.
   * @param listKey <code>String</code>, the key in the defaults resource, 
   * where the content of this combo box is stored in a list.
   * @see getListKey
   */
  public void setListKey(String listKey)
  {
    // The key is kept even when the lookup fails. A missing entry, or one that is not a
    // DisplayValuePair array, gives an empty list. Replacing the model clears the selection, so
    // call this before connect() or the shown value is lost.
    listKey_ = listKey;
    DisplayValuePair[] list = null;
    try { list = (DisplayValuePair[]) ApplProperties.getDefaultObject(listKey); } 
    catch (Exception ex) { ex.printStackTrace(); }
    DefaultComboBoxModel<DisplayValuePair> cbm = null;
    if ( list == null ) {
      System.err.println("Error: XMLComboBox.setListKey(): " +
                         "Specified object list (listKey=" + listKey + ") not found");
      cbm = new DefaultComboBoxModel<DisplayValuePair>(new DisplayValuePair[0]) ;
    }
    else cbm = new DefaultComboBoxModel<DisplayValuePair>(list);
    setModel(cbm);
    setSelectedIndex(-1);         // display empty value
  }
 
  
  /** 
   * Define the name list which should be displayed by the combo box.
   * @param list <code>DisplayValuePair[]</code>, an array of items which should
   * be displayed by the combo box.
   */
  public void setList(DisplayValuePair[] list)
  {
    // The array must not be null. Like setListKey(), this clears the selection, so connect() has
    // to follow it.
    DefaultComboBoxModel<DisplayValuePair> cbm = new DefaultComboBoxModel<DisplayValuePair>(list);
    setModel(cbm);
    setSelectedIndex(-1);         // display empty value
  }

  /** 
   * Get the key name of the value list within the defaults resource.
   * @see setListKey
   */
  public String getListKey()
  {
    return listKey_;
  }

    /**
     * Selecting all text on focus lets typing replace the whole entry. The combo box is then
     * scrolled into view.
     */
    class ComboboxFocusListener implements FocusListener {
        JComponent component;

        public ComboboxFocusListener(JComponent comp) {
            component = comp;
        }

        public void focusGained(FocusEvent e) {
            getEditor().selectAll();
            MTUtil.scrollComponentToVisible(component);
        }
        public void focusLost(FocusEvent e) {
        }
    }
    
  
  /**
   * A drag'n'drop operation has been initiated. Transfer this editor's root tag
   * as a transfer object.
   * @stereotype signature
   */
  public void dragGestureRecognized(DragGestureEvent dge)
  {
    // The drag carries this editor's root tag as plain text. If the drag cannot be started, the
    // gesture is dropped without notice.
    try
    { 
      // transfer the editor's rootTag
      dge.startDrag(null, new StringSelection(this.getRootTag()), null);
    }
    catch (InvalidDnDOperationException idoe) { }
  }

} /* end of class XMLComboBox */
