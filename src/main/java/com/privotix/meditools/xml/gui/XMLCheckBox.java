package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Checkbox editor bound to one XML attribute. The attribute reads as selected when its value
 * equals checkedValue_ ignoring case. update() writes checkedValue_ or uncheckedValue_ back.
 */
public class XMLCheckBox extends JCheckBox implements XMLTagEditorIfc, DragGestureListener, FocusListener, KeyListener
{
	private static final long serialVersionUID = 5229748011568524574L;
protected static GridBorder border_        = new GridBorder(Color.white);
  protected static Icon      activeIcon_   = new GridIcon(14, 10, SystemColor.textText, 2);
  protected static Icon      inactiveIcon_ = new GridIcon(14, 10, SystemColor.textInactiveText, 2);
  private XMLDocument        document_          = null;
  private String             tagName_           = "";                    
  private Attr               attrNode_          = null;
  private String             checkedValue_      = "ja";
  private String             uncheckedValue_    = "nein";
  private boolean            dirty_             = false;
	private ApplicationView	   applicationView_   = null;    
	private XMLRadioButton     exclusiveButton_   = null;
	private String             module_            = null;
  private DragGestureRecognizer recognizer_     = null;
  private int                switchTabIndex_    = -1;
  private boolean            isDefaultChecked   = false;
  
  
  public XMLCheckBox()
  {
    setBorder(border_);
    addFocusListener(this);
    // With traversal keys disabled, Swing delivers Tab and Shift+Tab to keyTyped as ordinary key
    // events. Focus movement therefore goes through MTUtil.dispatchFocusTransfer instead of the
    // default focus handling.
    setFocusTraversalKeysEnabled(false);
    addKeyListener(this);

    // The recognizer is kept so that finalize() can detach this listener again.
    recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this,
                                                                        DnDConstants.ACTION_COPY_OR_MOVE,
                                                                        this);
  }


  
  /**
   * connect() also calls this directly when it is given no attribute. Afterwards the editor holds
   * no attribute, document, view or exclusive button, and it no longer reacts to drag gestures.
   */
  public void finalize() throws Throwable
  {
    super.finalize();

    this.attrNode_      = null;
    this.document_      = null;
    this.applicationView_ = null;
    this.exclusiveButton_ = null;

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
		// Permission for module_ decides both the icon and the enabled state. setModule() calls
		// this, so every module change re-evaluates it.
		if (MTAuthenticator.testPermission(module_))
		{
			setIcon(activeIcon_);
			setEnabled(true);
		}
		else
		{
			setIcon(inactiveIcon_);
			setEnabled(false);
		}
	}
  
  /**
   * Compute state of this editor (write->read, read->write).
   * @param documentRoot <code>XMLDocument</code>, the current root document
   * @see com.privotix.meditools.xml.gui.XMLTagEditorIfc
   */
  public void computeValue(XMLDocument documentRoot)
  {
  }
  
  /**
   * Connect editor with an Attribute.
   * @param attr <code>Node</code>, an <code>ATTRIBUTE_NODE</code>.
   */
  public void connect(Node attr, boolean isWriteAccess, boolean doChangeDirtyMode)
  {
    if (Util.DEBUG) System.err.println(Util.getClassNameWithoutPackage(this.getClass()) + ".connect()" + ": "
							   + "connecting to" + " " + attr
							   + "--> " + (attr instanceof Attr ? ((Attr)attr).getValue() : null));

    try
    {   
      attrNode_ = (Attr) attr;
      if (attrNode_ == null)
      {
        try { this.finalize(); } catch (Throwable t2 ) { }
        return;
      }
      
      String value = attrNode_.getValue();
      
      // An empty value counts as selected only when isDefaultChecked is set. Otherwise the match
      // ignores case: with the default values "JA" selects the box, while "nein" or any other text
      // clears it.
      if(value.length() == 0 && isDefaultChecked)
      {
        setSelected(true);
      }
      else
      {
        setSelected(value.equalsIgnoreCase(checkedValue_));
      }
      
      // This only ever narrows the enabled state. A box disabled for lack of permission stays
      // disabled even with write access. A read-only connect disables the box until
      // updatePermissionState() runs again.
      if (isEnabled())
      {
        setEnabled(isWriteAccess);
      }
    }
    catch (ClassCastException ex)
    {
      attrNode_ = null;
      System.err.println(Util.getClassNameWithoutPackage(this.getClass()) + ".connect()" + ": "
                         + "Node to connect to ist not of type Attr!");
    }
  }

  /** 
   * Set the value of this editor to the node node connected to.
   * The XMLDocument must not be wf after this call.  
   */
  public void update()
  {   
    if (attrNode_ != null)
    {
      // When the box is unchecked and uncheckedValue_ is null or empty, the attribute keeps
      // whatever it held before, including a previously written checkedValue_.
      if (isSelected()) attrNode_.setValue(checkedValue_);
      else
        if ( ( uncheckedValue_ != null) && 
             (!uncheckedValue_.equalsIgnoreCase("")) )
          attrNode_.setValue(uncheckedValue_);
    }
  }
  
  /** 
   * Set exclusive button. By clicking this button, the specified <code>XMLRadioButton</code>,
   * if collected, will be uncollected.
   * @see <code>XMLRadioButton</code>
   */
  public void setExclusiveButton(XMLRadioButton exclusiveButton)
  {
    this.exclusiveButton_ = exclusiveButton;
    // The argument must not be null. The radio button also gets this box registered as a
    // dependent.
    exclusiveButton.addDependentButton(this);
  }

  /** 
   * Get exclusive button. 
   * @see XMLRadioButton
   * @see setExclusiveButton
   */
  public XMLRadioButton getExclusiveButton()
  {
    return this.exclusiveButton_;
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
			applicationView_ = MTUtil.getApplicationView(this);
		return applicationView_;
	}
  
  /**
   * Fire action performed.
   * @param event ActionEvent, the event object
   */
  protected void fireActionPerformed(ActionEvent event)
  {
    // Listeners run first. The dirty flag is raised only on the first change after clearDirty();
    // later actions skip the view call.
    super.fireActionPerformed(event);
    if (!dirty_)
      setDirty();
    if (exclusiveButton_ != null)
      exclusiveButton_.checkState();
  }
  
  /** 
   * Set the tag-name of this XML-editor, to which it is connected.
   * @param tagName <code>String</code>
   */
  public void setTagName(String tagName)
  {
    tagName_ = tagName;
  }
  
  /** 
   * Set the current XML-Document.
   * @param documentRoot <code>XMLDocument</code>
   */
  public void setXMLDocument(XMLDocument documentRoot)
  {
    document_ = documentRoot;        
  }
  
  /** 
   * Get the XML Document, to which this editor is connected.
   * @return <code>XMLDocument</code>
   */
  public XMLDocument getXMLDocument()
  {
    return document_;
  }
 
  /**
   * Get the tag name to which this editor is connected.
   * @return <code>String</code>.
   */
  public String getTagName()
  {
    return tagName_;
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
	 * Get the root tag name of the xml document to which this editor is connected.
	 * @return <code>String</code>, the root tag name.
	 */
	public String getRootTag()
	{
		return MTUtil.getRootTagFor(this);
	}


  /**
   * Get the current module key, to which this editor belongs.
   * @return <code>String</code>.
   */
  public String getModule()
  {
	  return module_;
  }
  
  /**
   * Set the current module key, to which this editor belongs.
   * @param module <code>String</code>.
   */
  public void setModule(String module)
	{
		module_ = module;
		updatePermissionState();
	}
  
  /**
   * Set the dirty mode, i.e. the data has been modified <br>
   * and the apllication is not saved.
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
   */
  public boolean getDirty()
  {
    return dirty_;
  }
  
  /** 
   * Set value which is written into the XML document
   * when the checkbox is set.
   * @param value <code>String</code>, the checked value
   * @see getCheckedValue
   */
  public void setCheckedValue(String value)
  {
    checkedValue_ = value;
  }
 
  /** 
   * Get value which is written into the XML document
   * when the checkbox is set.
   * @return <code>String</code>, the checked value
   * @see setCheckedValue
   */
  public String getCheckedValue()
  {
    return checkedValue_;
  }
 
  /** 
   * Set value which is written into the XML document
   * when the checkbox is not set.
   * @param value <code>String</code>, the unchecked value
   * @see getUncheckedValue
   */
  public void setUncheckedValue(String value)
  {
    uncheckedValue_ = value;
  }
 
  /** 
   * Get value which is written into the XML document
   * when the checkbox is not set.
   * @return <code>String</code>, the unchecked value
   * @see setUncheckedValue
   */
  public String getUncheckedValue()
  {
    return uncheckedValue_;
  }
  
  /**
   * Focus gained event handler.
   */
  public void focusGained(java.awt.event.FocusEvent e)
  {
    MTUtil.scrollComponentToVisible(this);
  }
  
  /**
   * Focus lost event handler.
   */
  public void focusLost(java.awt.event.FocusEvent e)
  {
    // nothing to do
  }
  
  /**
   * Key listener event handler.
   * @see keyPressed
   */
  public void keyTyped(java.awt.event.KeyEvent keyEvent)
  {
    // Every typed key, including Tab, is handed on, because traversal keys are disabled in the
    // constructor.
    MTUtil.dispatchFocusTransfer(this,keyEvent);
  }
  
  /**
   * Key listener event handler.
   * @see keyTyped
   */
  public void keyPressed(java.awt.event.KeyEvent e) {}
  
  /**
   * Key listener event handler.
   * @see keyTyped
   */
  public void keyReleased(java.awt.event.KeyEvent e) {}
  
  /**
   * A gesture has been recognized. Initiate the dragg'n'drop operation.
   */
  public void dragGestureRecognized(DragGestureEvent dge)
  {
    MTUtil.dispatchDragGesture(dge);
  }
  
  /**
   * Checks weather the checkbox will be checked
   * by default when the dokument is first loaded.
   * @return <code>boolean</code> true when the checkbox
   * will be checked by default, false otherwise
   */
  public boolean isDefaultChecked() {
    return isDefaultChecked;
  }

  /**
   * Sets whether the checkbox will be checked
   * by default when the dokument is first loaded.
   * @param isDefaultChecked <code>boolean</code> true if
   * the checkbox will be checked by default, false otherwise
   */
  public void setDefaultChecked(boolean isDefaultChecked) {
    this.isDefaultChecked = isDefaultChecked;
  }
  
} /* end of class XMLCheckBox */
