/*
 * A formatted Swing text field bound to one XML attribute node: connect loads the attribute's
 * value into the text and enables the field according to write access, and update writes the text
 * back into the attribute. Its document model, XTFDocument, marks the field dirty on the first
 * insert or remove once dirty mode is on, and connect switches that mode on only when isLoad is
 * true. Marking dirty also notifies the ApplicationView and attaches the model's undo manager. The
 * view is looked up lazily and cached, and doLayout registers it once as focus and caret listener.
 * Key strokes go to the shared ContextMenuHolder, and popup-trigger mouse clicks show its context
 * menu using the item flags kept here.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.utilities.Util;

import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Formatiertes Textfeld, das an einen XML-Attributknoten gebunden ist.
 *
 */
public class XMLFormattedTextField
  extends JFormattedTextField
  implements XMLTagEditorIfc, DragGestureListener
{
  private static final long serialVersionUID = -4985990163290686412L;

  /** Der TagName des Elements. */
  private String tagName_ = "";

  /**
   * The bound attribute; it is null before connect, after connect with null, and after connect
   * with a node that is not an Attr, and in each of these cases update does nothing.
   */
  protected Attr attrNode_ = null;
  /**
   * Set by the first edit in dirty mode; XTFDocument checks it so that setDirty runs once per edit
   * run until clearDirty resets it.
   */
  private boolean dirty_ = false;
  private UndoManager undoManager_ = null;
  private boolean guiStructureInitialized_ = false;
  private ApplicationView applicationView_ = null;
  private int switchTabIndex_ = -1;
  private String module_ = null;
  private XMLDocument document_ = null;

  /**
   * These flags are passed unchanged to ContextMenuHolder.showContextMenu; _cxMenuEnabled below
   * gates whether the menu appears at all.
   */
  private boolean _editItemsEnabled = true;
  private boolean _nowItemEnabled = true;
  private boolean _textbausteineEnabled = true;
  private boolean _cxMenuEnabled = true;

  public XMLFormattedTextField(DefaultFormatterFactory formatter)
  {
    super(formatter);
    this.setBorder( BorderFactory.createLineBorder( SystemColor.window ) );
    this.setBackground( SystemColor.window );
    MyListener ml = new MyListener(this);
    addKeyListener( ml );
    addFocusListener( ml );
    addMouseListener( new TFMouseAdapter(this) );
    // The field's own drop target is switched off, so drops onto the field are not accepted by it.
    if(getDropTarget()!= null)
        getDropTarget().setActive(false);
  }

  public String getRootTag()
  {
    return MTUtil.getRootTagFor( this );
  }

  public void computeValue(XMLDocument doc)
  {
  }

  public void connect(Node attr, boolean isWriteAccess, boolean isLoad)
  {
    try{
        // A node that is not an Attr throws ClassCastException here, which the outer catch turns
        // into attrNode_ = null.
        attrNode_ = (Attr)attr;
        if(attrNode_ == null)
        {
         // Without a node the references are released through finalize, any failure is swallowed,
         // and no text is loaded.
         try {
               finalize();
            }
            catch (Throwable e)
            {
            }
          return;
        }
        // This runs before dirty mode is switched on below, so on a first connect loading the
        // value does not count as a user edit.
        this.setText(getTextToInsert(attrNode_));
        this.setEnabled( isWriteAccess );
        if(isLoad)
        {
            // The cast fails if the default model was replaced by another document type; the
            // exception is only printed and dirty tracking stays off.
            try{
                ((XTFDocument)getDocument()).setDirtyMode(true);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    catch (ClassCastException ex)
    {
      attrNode_ = null;
      ex.printStackTrace();
    }
  }

  /**
   * Subclasses can override this to show something other than the raw attribute value.
   */
  protected String getTextToInsert(Attr attr)
  {
    return attr.getValue();
  }

  public ApplicationView getApplicationView()
  {
    if (applicationView_ == null)
      applicationView_ = Util.getApplicationView(this);
    return applicationView_;
  }

  /**
   * @see java.awt.Container#doLayout()
   */
  public void doLayout()
  {
    super.doLayout();
    // doLayout runs many times, so the flag keeps the listeners from being added twice; it is set
    // even when no view is found, so there is no later retry.
    if (!guiStructureInitialized_)
    {
      guiStructureInitialized_ = true;
          if (getApplicationView() != null)
          {
        this.addFocusListener(getApplicationView());
          this.addCaretListener(getApplicationView());
          }
    }
  }

	/**
   * setUndoManager.
   */
  protected void setUndoManager()
  {
    ApplicationView topView = getApplicationView();
    if (topView == null)
    {
      System.err.println("XMLTextField (tagName=" + tagName_ +
                         ") setUndoManager: ApplicationView not found.");
      return;
    }
    // From here on every edit to this document is recorded by the view model's undo manager;
    // setDirty calls this only while undoManager_ is null, so the listener is added once.
    undoManager_ = topView.getModel().getUndoManager();
    this.getDocument().addUndoableEditListener(undoManager_);
  }

  public void update()
  {
    if (attrNode_ != null)
    {
      // Writes the currently displayed text, not the formatter's committed value.
      attrNode_.setValue(getText());
    }
  }

  /*
   * TagName-Parameter
   */

  public void setTagName(String tagName)
  {
    tagName_ = tagName;
  }

  public String getTagName()
  {
    return tagName_;
  }

  public String getModule()
  {
      return module_;
  }

  public void setModule(String module)
  {
      module_ = module;
  }

  public void setDirty()
  {
    dirty_ = true;
    // If no view is found, only the local flag changes.
    ApplicationView v = getApplicationView();
    if(v != null)
    v.setDirty();
    // When no view exists, setUndoManager prints an error and leaves undoManager_ null, so the
    // next setDirty tries again.
    if (undoManager_ == null)
      setUndoManager();
  }

  public void clearDirty()
  {
    dirty_ = false;
  }

  public boolean getDirty()
  {
    return dirty_;
  }

  public int getSwitchTabIndex()
  {
      return switchTabIndex_;
  }
  
  public void setSwitchTabIndex(int index)
  {
      switchTabIndex_ = index;
  }

   /**
    * Swing calls this to create the model, which is why getDocument returns an XTFDocument that
    * connect can cast.
    */
   protected Document createDefaultModel()
  {
    return new XTFDocument();
  }

  class XTFDocument extends PlainDocument 
  {
      private static final long serialVersionUID = 2763278679459468363L;
      boolean dirtyMode = false;
      public void insertString(int offs, String text, AttributeSet attrs) throws BadLocationException
      {
          // The check runs before the text changes: with dirty mode on and dirty_ false, typing
          // "a" calls setDirty once, and the following characters skip it because dirty_ is now
          // true.
          if(dirtyMode && !dirty_)
              setDirty();
          super.insertString(offs, text, attrs);
      }
      
      public void remove(int offs, int len) throws BadLocationException
      {
          if(dirtyMode && !dirty_)
              setDirty();
          super.remove(offs,len);
      }
      
      public boolean getDirtyMode()
      {
          return dirtyMode;
      }
      
      public void setDirtyMode(boolean mode)
      {
          dirtyMode = mode;
      }
  }
  
  //--------------------------------------------DnD------------------------------------------
 public void dragGestureRecognized(DragGestureEvent dge)
 {
     try {
             // The drag carries the root tag as plain text; an InvalidDnDOperationException simply
             // cancels the drag.
             dge.startDrag(null, new StringSelection(getRootTag()), null);
          } catch (InvalidDnDOperationException dide) {}
     
 }
//--------------------------------------------DnD------------------------------------------
 // context menu stuff
//----------------------------------------------------------------------------------------------------
 class MyListener implements KeyListener, FocusListener
 {
   XMLFormattedTextField component;
   public MyListener(XMLFormattedTextField comp)
   {
     component = comp;
   }


   public void keyPressed(KeyEvent e)
   {
     // The shortcut is built from key code and modifiers and handed, together with this field, to
     // the shared holder.
     KeyStroke ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
     ContextMenuHolder.getSoleInstance().processKeyStroke(ks, component);
   }
   public void keyTyped(KeyEvent e)
   {

   }
   public void keyReleased(KeyEvent e)
   {
   }

   public void focusGained(FocusEvent e)
   {
     // Selecting all text on focus means that typing replaces the whole value.
     XMLFormattedTextField.this.selectAll();
     JComponent parent = (JComponent)XMLFormattedTextField.this.getParent();
     // The field's own bounds are converted into parent coordinates, since scrollRectToVisible on
     // the parent expects them there.
     Rectangle r = SwingUtilities.convertRectangle(
         component, new Rectangle(0,0, XMLFormattedTextField.this.getSize().width,
                                  XMLFormattedTextField.this.getSize().height), parent );
     parent.scrollRectToVisible(r);
   }
   public void focusLost(FocusEvent e)
   {
   }
 }

 class TFMouseAdapter extends MouseAdapter
 {
   XMLFormattedTextField tf;
   public TFMouseAdapter(XMLFormattedTextField textField)
   {
     tf = textField;
   }

   // Some platforms report the popup trigger on press, others on release.
   public void mousePressed(MouseEvent e)
   {
     // Both press and release go through the same isPopupTrigger check.
     mouseReleased(e);
   }

   public void mouseReleased(MouseEvent e)
   {
     if(e.isPopupTrigger())
     {
       // Focus moves to the field even when the menu is then not shown.
       tf.requestFocus();
       // The menu needs both the overall flag and an enabled field, and connect disables the field
       // without write access.
       if ( _cxMenuEnabled && isEnabled() )
       {
         ContextMenuHolder.showContextMenu(e.getComponent(), e.getX(), e.getY(),
          _editItemsEnabled, _nowItemEnabled, _textbausteineEnabled);
       }
     }
   }
 }

 /**
  * @param enabled set enable status of edit menu items
  */
 public void setEditItemsEnabled(boolean enabled)
 {
   _editItemsEnabled = enabled;
 }

 /**
  * @return boolean edit menu items enabled status
  */
 public boolean getEditItemsEnabled()
 {
   return _editItemsEnabled;
 }

 /**
  * @param enabled set enable status of Now item
  */
 public void setNowItemEnabled(boolean enabled)
 {
   _nowItemEnabled = enabled;
 }

 /**
  * @return boolean Now-Item enabled status
  */
 public boolean getNowItemEnabled()
 {
   return _nowItemEnabled;
 }

 /**
  * @param enabled Textbaustein-Menu und Untermenues enablen
  */
 public void setTextBausteineEnabled(boolean enabled)
 {
   _textbausteineEnabled = enabled;
 }

 /**
  * @return boolean Text-Bausteine enabled status
  */
 public boolean getTextBausteineEnabled()
 {
   return _textbausteineEnabled;
 }

 /**
  * @param editItems,nowItem,textbausteine set enable status of edit menu items,
  * Now items and Text-bausteine.
  */
 public void setItemsEnabled(boolean editItems, boolean nowItem, boolean textbausteine)
 {
   // Sets the three item flags in one call; the overall _cxMenuEnabled flag is not changed.
   setEditItemsEnabled(editItems);
   setNowItemEnabled(nowItem);
   setTextBausteineEnabled(textbausteine);
 }

 /**
  * @param enabled set enable status of whole cx menu. 'true' allows cx menu
  * which is shown according of single items status
  */
 public void setCxMenuEnabled(boolean enabled)
 {
   _cxMenuEnabled = enabled;
 }

 /**
  * @return boolean cx menu enabled status
  */
 public boolean getCxMenuEnabled()
 {
   return _cxMenuEnabled;
 }
 //----------------------------------------------------------------------------------------------------
 // eof context menu stuff

public void setXMLDocument(XMLDocument document)
{
    // Only stored and returned here.
    document_ = document;
}

public XMLDocument getXMLDocument()
{
    return document_;
}
	
}
