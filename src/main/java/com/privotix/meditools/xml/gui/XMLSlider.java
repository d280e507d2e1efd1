/*
 * Slider bound to an integer XML attribute. connect parses the attribute into the slider value and
 * update writes the value back as a decimal string. An optional text field mirrors the value both
 * ways: stateChanged writes each new value into the field, and an action in the field parses its
 * text into the slider. Every value change marks the slider dirty, and without a full license
 * stateChanged forces the value back to 0. Module permission and write access decide the enabled
 * state.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.SystemColor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Slider bound to an integer XML attribute, optionally mirrored in a text field.
 */
public class XMLSlider
    extends JSlider
    implements XMLTagEditorIfc, DragGestureListener, ChangeListener, ActionListener {
  private static final long serialVersionUID = 1L;

  private String   tagName_            = "";

  protected Attr   attrNode_           = null;

  private boolean  dirty_              = false;

  private ApplicationView applicationView_ = null;

  private int  switchTabIndex_   = -1;

  private String   module_             = null;

  private XMLDocument document_ = null;

  private DragGestureRecognizer recognizer_ = null;

  /**
   * Optional mirror field; may be null, in which case no text is synced.
   */
  private JTextField _text = null;

  /**
   * Only reported through doShiftTrack; the slider itself does not use it.
   */
  private boolean _shift = false;

  public XMLSlider(int horizontal, int sliderMin, int sliderMax, int sliderInit, boolean shift, JTextField text) {
    super(horizontal, sliderMin, sliderMax, sliderInit);

    _text = text;
    _shift = shift;

    // Enter in the field fires an action event, which actionPerformed parses into the slider.
    if (_text != null)
      _text.addActionListener(this);

    setBorder(BorderFactory.createLineBorder(SystemColor.window));
    setBackground(SystemColor.window);

    setFocusTraversalKeysEnabled(false);

    // Any setValue that changes the value, including the one in connect, reaches stateChanged and
    // marks the slider dirty.
    addChangeListener(this);

    // create listener which initiates drag gesture
    recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

    // The slider does not accept drops, so any existing drop target is turned off.
    if (getDropTarget() != null) {
      getDropTarget().setActive(false);
    }

  }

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

  public String getRootTag() {return MTUtil.getRootTagFor(this); }

  public void updatePermissionState() {
    if (MTAuthenticator.testPermission(module_)) {
      setEnabled(true);
    }
    else {
      setEnabled(false);
    }
  }

  public void connect(Node attr, boolean isWriteAccess, boolean doChangeDirtyMode) {
    if (Util.DEBUG) {
      System.err.println(Util.getClassNameWithoutPackage(this) + ".connect()"
          + ": " + "connecting to" + " " +
          (attr == null ? null : attr.getNodeName()) +
          " " + "tag" + "=" + tagName_ +
          " " + "parent" + "=" + Util.getClassNameWithoutPackage(getParent()));
      System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()"
          + ": " + "connecting to" + " " + attr + "--> " + (attr == null ? null : ( (Attr) attr).getValue()));
    }

    try {
      attrNode_ = (Attr) attr;
      // A null node disconnects: finalize clears the references and the drag listener, and the
      // method returns before the text is synced.
      if (attrNode_ == null) {
        try {
          finalize();
        }
        catch (Throwable e) {}
        return;
      }

      if (recognizer_ == null) {
        recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
      }

      try {
        // Unparseable text keeps the previous value; numbers outside the range are clamped by the
        // slider model, so "15" on a 0..10 slider gives 10.
        setValue(Integer.parseInt(attrNode_.getValue()));
      }
      catch (NumberFormatException e) {}

      // With permission, enabled follows write access; without it, the state set by
      // updatePermissionState stays.
      if (MTAuthenticator.testPermission(module_)) {
        setEnabled(isWriteAccess);
      }
    }
    catch (ClassCastException ex) {
      attrNode_ = null;
      System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()"
          + ": " + "Node to connect to ist not of type Attr!");
    }

    // Also runs after a ClassCastException, so the field always shows the slider's current value.
    if (_text != null)
      _text.setText(Integer.toString(getValue()));
  }

  public void computeValue(XMLDocument doc) { // fill/compute node using the current view data
  }

  public ApplicationView getApplicationView() {
    if (applicationView_ == null) {
      applicationView_ = Util.getApplicationView(this);
    }
    return applicationView_;
  }

  public void update() {
    if (attrNode_ != null) {
      // Example: value 7 is written as "7".
      attrNode_.setValue(Integer.toString(getValue()));
    }
  }

  public void setXMLDocument(XMLDocument document) {
    document_ = document;
  }

  public XMLDocument getXMLDocument() {return document_; }

  public void setTagName(String tagName) {
    tagName_ = tagName;
  }

  public String getTagName() {
    return tagName_;
  }

  public String getModule() {
    return module_;
  }

  public void setModule(String module) {
    module_ = module;
    updatePermissionState();
  }

  public void setDirty() {
    dirty_ = true;
    ApplicationView v = getApplicationView();
    if (v != null) {
      v.setDirty();
    }
  }

  public void clearDirty() { dirty_ = false; }

  public boolean getDirty() { return dirty_; }

  public int getSwitchTabIndex() { return switchTabIndex_; }

  public void setSwitchTabIndex(int index) { switchTabIndex_ = index; }

  public void dragGestureRecognized(DragGestureEvent dge) {
    MTUtil.dispatchDragGesture(dge);
  }

  public void stateChanged(ChangeEvent e) {
    if (!dirty_)
      setDirty();

    // setValue(0) re-enters stateChanged once, which mirrors 0 into the field; the outer call then
    // writes 0 again.
    if (!LicenseManager.isLicensedFull()) {
       if (getValue() != 0)
         setValue(0);
    }

    if (_text != null)
      _text.setText(Integer.toString(getValue()));

  }

  /**
   * Only events from the mirror field are handled; unparseable text is ignored and the field keeps
   * what was typed.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(_text)) {
      try {
        setValue(Integer.parseInt(_text.getText()));
      }
      catch (NumberFormatException ex) {}
    }
  }
 
  public boolean doShiftTrack() {
    return _shift;
  }
}
