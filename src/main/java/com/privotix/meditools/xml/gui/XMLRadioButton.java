/*
 * Binds a radio button's selected state to one XML attribute. connect reads the attribute and
 * selects the button when its value matches checkedValue_, and update writes checkedValue_ or
 * uncheckedValue_ back. A user click goes through fireActionPerformed, which marks this button and
 * its application view dirty and, when the button ends up selected, deselects every registered
 * dependent checkbox; checkState works the other way round. Module permission sets the icon and
 * enabled state, and connect can only narrow that further by write access. Dragging the button
 * exports its root tag as text.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Radio button bound to an XML attribute. Selecting it deselects its
 * dependent buttons; checkState() deselects it while a dependent button
 * is selected.
 */
public class XMLRadioButton
    extends JRadioButton
    implements XMLTagEditorIfc, DragGestureListener, FocusListener,
               KeyListener {
  private static final long serialVersionUID = 838914705040803434L;

  /**
   * Border and both icons are static, so every instance shares the same objects.
   */
  protected static GridBorder border_ = new GridBorder(Color.white);

  /**
   * Shown while the module permission test passes; inactiveIcon_ is shown otherwise.
   */
  protected static Icon activeIcon_ = new GridIcon(16, 14,
      SystemColor.textText, 1);

  protected static Icon inactiveIcon_ = new GridIcon(16, 14,
      SystemColor.textInactiveText, 1);

  private String tagName_ = "";

  private Attr attrNode_ = null;

  /**
   * Written to the attribute when selected, and compared ignoring case in connect to decide the
   * initial selection.
   */
  private String checkedValue_ = "ja";

  /**
   * If null or empty, update leaves the attribute unchanged when the button is not selected.
   */
  private String uncheckedValue_ = "nein";

  private boolean dirty_ = false;

  private ApplicationView applicationView_ = null;

  private String module_ = null;

  private XMLDocument document_ = null;

  /**
   * Checkboxes cleared when this button is selected by a click, and checked by checkState.
   */
  private ArrayList<XMLCheckBox> dependentButtons_ = new ArrayList<XMLCheckBox>();

  private int switchTabIndex_ = -1;

  private DragGestureRecognizer recognizer_ = null;

  /**
   * Only stored and returned here; nothing in this class adds the button to it.
   */
  private ButtonGroup   group_     = null;

  public XMLRadioButton() {
    super();
    setBorder(border_);
    addFocusListener(this);
    // Traversal keys now arrive as key events, so keyTyped can hand them to
    // MTUtil.dispatchFocusTransfer.
    setFocusTraversalKeysEnabled(false);
    addKeyListener(this);
    recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this,
        DnDConstants.ACTION_COPY_OR_MOVE, this);
    // module_ is still null at this point, so the permission test runs for a null module;
    // setModule recomputes the state later.
    updatePermissionState();
  }

  /**
   * Drops the node, document and view references and detaches the drag listener; connect(null)
   * uses this to disconnect, and a later connect recreates the recognizer.
   */
  public void finalize() throws Throwable {
    super.finalize();
    attrNode_ = null;
    document_ = null;
    applicationView_ = null;
    if (recognizer_ != null) {
      recognizer_.removeDragGestureListener(this);
      recognizer_ = null;
    }
  }

  public void updatePermissionState() {
    if (MTAuthenticator.testPermission(module_)) {
      setIcon(activeIcon_);
      setEnabled(true);
    }
    else {
      setIcon(inactiveIcon_);
      setEnabled(false);
    }
  }

  /**
   * Intentionally empty: the value comes only from the selection state in update.
   */
  public void computeValue(XMLDocument doc) { // fill/compute node using the current view data
  }

  public void connect(Node attr, boolean isWriteAccess, boolean doChangeDirtyMode) {
    if (Util.DEBUG) {
      System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()"
          + ": " + "connecting to" + " " + attr);
    }
    try {
      // A non-Attr node throws ClassCastException here; the catch below leaves attrNode_ null and
      // logs the tag name.
      attrNode_ = (Attr) attr;
      if (attrNode_ == null) {
        try {
          finalize();
        }
        catch (Throwable e) {}
        return;
      }
      // Needed after a disconnect, because finalize nulled the recognizer.
      if (recognizer_ == null) {
        recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this,
            DnDConstants.ACTION_COPY_OR_MOVE, this);
      }
      // With checkedValue_ "ja", an attribute value "JA" selects the button, while "nein", "" or
      // anything else deselects it; setSelected fires no action event, so connecting neither marks
      // dirty nor touches dependent buttons.
      setSelected(attrNode_.getValue().equalsIgnoreCase(checkedValue_));
      // Only narrows: a button disabled by permission stays disabled, and one that is enabled is
      // disabled when write access is false.
      if (isEnabled()) {
        setEnabled(isWriteAccess);
      }
    }
    catch (ClassCastException ex) {
      attrNode_ = null;
      System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()"
          + ": " + "Node to connect to ist not of type Attr!"
          + " " + "tagName" + "=" + tagName_);
    }
  }

  public void update() {  // set application data to nodes
    if (attrNode_ != null) {
      // Example: selected writes "ja"; deselected writes "nein", or writes nothing if
      // uncheckedValue_ is empty.
      if (isSelected()) {
        attrNode_.setValue(checkedValue_);
      }
      else if (uncheckedValue_ != null && !uncheckedValue_.equalsIgnoreCase("")) {
        attrNode_.setValue(uncheckedValue_);
      }
    }
  }

  public ApplicationView getApplicationView() {
    // Looked up lazily and cached until finalize clears it.
    if (applicationView_ == null) {
      applicationView_ = Util.getApplicationView(this);
    }
    return applicationView_;
  }

  public void setTagName(String tagName) {
    tagName_ = tagName;
  }

  public void setXMLDocument(XMLDocument document) {
    document_ = document;
  }

  public XMLDocument getXMLDocument() {return document_; }

  public String getTagName() {
    return tagName_;
  }

  public String getRootTag() {
    return MTUtil.getRootTagFor(this);
  }

  public String getModule() {
    return module_;
  }

  public void setModule(String module) {
    module_ = module;
    // Permission depends on the module, so the icon and enabled state are recomputed whenever the
    // module changes.
    updatePermissionState();
  }

  public void addDependentButton(XMLCheckBox button) {
    dependentButtons_.add(button);
  }

  public int getSwitchTabIndex() { return switchTabIndex_; }

  public void setSwitchTabIndex(int index) { switchTabIndex_ = index; }

  /**
   * Marks the enclosing application view dirty too, when one can be found.
   */
  public void setDirty() {
    dirty_ = true;
    ApplicationView v = getApplicationView();
    if (v != null) {
      v.setDirty();
    }
  }

  public void clearDirty() {
    dirty_ = false;
  }

  public boolean getDirty() {
    return dirty_;
  }

  public void setCheckedValue(String checkedValue) {
    checkedValue_ = checkedValue;
  }

  public String getCheckedValue() {
    return checkedValue_;
  }

  public void setUncheckedValue(String uncheckedValue) {
    uncheckedValue_ = uncheckedValue;
  }

  public String getUncheckedValue() {
    return uncheckedValue_;
  }

  /**
   * The button ends up selected only when no dependent button is selected; with an empty list it
   * is always selected.
   */
  public void checkState() {
    boolean flag = true;
    for (int i = 0; i < dependentButtons_.size(); i++) {
      AbstractButton b = dependentButtons_.get(i);
      if (b.isSelected()) {
        flag = false;
        break;
      }
    }
    setSelected(flag);
  }

  /**
   * The superclass call comes first so action listeners run before the dirty flag is set; setDirty
   * is called only on the first click after clearDirty.
   */
  protected void fireActionPerformed(ActionEvent event) {
    super.fireActionPerformed(event);
    if (!dirty_) {
      setDirty();
    }
    if (isSelected()) {
      // Dependent checkboxes are cleared only when this click leaves the button selected.
      for (int i = 0; i < dependentButtons_.size(); i++) {
        AbstractButton b = dependentButtons_.get(i);
        b.setSelected(false);
      }
    }
  }

  public void dragGestureRecognized(DragGestureEvent dge) {
    try {
      // Starts a text drag carrying the root tag; an InvalidDnDOperationException, for example
      // when a drag is already running, is silently ignored.
      dge.startDrag(null, new StringSelection(getRootTag()), null);
    }
    catch (InvalidDnDOperationException e) {}
  }

  public void focusGained(FocusEvent e) {
    // Keeps the focused button visible inside any scrolling container.
    MTUtil.scrollComponentToVisible(this);
  }

  public void focusLost(FocusEvent e) {
  }

  public void keyTyped(KeyEvent e) {
    MTUtil.dispatchFocusTransfer(this, e);
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public ButtonGroup getGroup() {
    return group_;
  }

  public void setGroup(ButtonGroup group) {
    group_ = group;
  }
}
