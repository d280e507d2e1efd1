/*
 * Scroll pane that passes tag-editor calls on to the components placed directly in its viewport.
 * connect looks up, below the given element, a descendant named by each child's tag via
 * MTUtil.traverseTree and connects the child to it. A null node disconnects every child and then
 * clears this pane's own references. computeValue uses the same tag lookup to pick children, while
 * update and setXMLDocument reach all children without filtering. Permission only toggles this
 * pane's enabled state.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Component;

import javax.swing.JScrollPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Scroll pane that passes XML editing calls on to the tag editors in its viewport.
 */
public class XMLScrollPane
    extends JScrollPane
    implements XMLTagEditorIfc, XMLContainerIfc {
  private static final long serialVersionUID = 4175234629171743001L;

  private String tagName_ = null;

  /**
   * Element from the last connect; computeValue uses it to skip children whose tag is absent.
   */
  private Node node_ = null;

  private boolean dirty_ = false;

  private ApplicationView applicationView_ = null;

  private String module_ = null;

  private XMLDocument document_ = null;

  private int  switchTabIndex_   = -1;


  public XMLScrollPane() {
    super();
  }

  public XMLScrollPane(Component view) {
    super(view);
  }

  public void finalize() throws Throwable {
    super.finalize();
    node_ = null;
    document_ = null;
    applicationView_ = null;
  }

  /**
   * Affects only the pane itself; children keep their own permission state.
   */
  public void updatePermissionState() {
    if (MTAuthenticator.testPermission(module_)) {
      setEnabled(true);
    }
    else {
      setEnabled(false);
    }
  }

  public void setXMLDocument(XMLDocument document) {
    document_ = document;

    // go through all items of the container
    // and set the document accordingly
    for (int i = 0; i < getViewport().getComponentCount(); i++) {
      Component c = getViewport().getComponent(i);
      if (c instanceof XMLTagEditorIfc) {
        ( (XMLTagEditorIfc) c).setXMLDocument(document);
      }
    }
  }

  public XMLDocument getXMLDocument() {
    return document_;
  }

  public void setTagName(String tagName) {
    tagName_ = tagName;
  }

  public String getTagName() {
    return tagName_;
  }

  public int getSwitchTabIndex() { return switchTabIndex_; }

  public void setSwitchTabIndex(int index) { switchTabIndex_ = index; }

  public String getRootTag() {
    return MTUtil.getRootTagFor(this);
  }

  public String getModule() {
    return module_;
  }

  public void setModule(String module) {
    module_ = module;
    updatePermissionState();
  }

  /**
   * Sets only this pane's flag and the view's, not the children's.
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

    // Clearing is pushed down to children, either through the viewport itself if it is an editor
    // or through MTUtil.setViewComponentsDirty.
    if (getViewport() instanceof XMLTagEditorIfc) {
      ( (XMLTagEditorIfc) getViewport()).clearDirty();
    }
    else {
      MTUtil.setViewComponentsDirty(getViewport(), false);
    }
  }

  public boolean getDirty() {
    return dirty_;
  }

  public void computeValue(XMLDocument doc) { // fill/compute node using the current view data

    // only computeValue(doc) for children of type XMLTagEditorIfc whose own node (= equaling tagName)
    // is available
    for (int i = 0; i < getViewport().getComponentCount(); i++) {
      Component c = getViewport().getComponent(i);
      if (c instanceof XMLTagEditorIfc) {
        XMLTagEditorIfc xmlComp = (XMLTagEditorIfc) c;
        Node conNode = null;
        // When connected, a child computes only if its tag exists under node_; when not connected,
        // every child computes.
        if (node_ != null) {
          // Assumes the connected node is an Element; any other node type throws
          // ClassCastException here.
          conNode = MTUtil.traverseTree( (Element) node_, xmlComp.getTagName(), true);
          if (conNode != null) {
            xmlComp.computeValue(doc);
          }
        }
        else {
          xmlComp.computeValue(doc);
        }
      }
    }
  }

  public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode) {
    node_ = node;
    if (Util.DEBUG) {
      System.err.println(Util.getClassNameWithoutPackage(this) + ".connect()"
          + ": " + "connecting to" + " " +
          (node == null ? null : node.getNodeName()) +
          " " + "tag" + "=" + tagName_
          );
    }

    // distribute connect() over all child xmlTagEditors that have a node available
    for (int i = 0; i < getViewport().getComponentCount(); i++) {
      Component c = getViewport().getComponent(i);
      if (c instanceof XMLTagEditorIfc) {
        XMLTagEditorIfc xmlComp = (XMLTagEditorIfc) c;
        Node conNode = null;
        if (node != null) {
          // Example: a child with tag "dose" connects only if a "dose" node is found under node;
          // if none is found, the child stays connected to whatever it had before.
          conNode = MTUtil.traverseTree( (Element) node, xmlComp.getTagName(), true);
          if (conNode != null) {
            xmlComp.connect(conNode, isWriteAccess, doChangeDirtyMode);
          }
        }
        else {
          // A null node is passed down so every child disconnects as well.
          xmlComp.connect(null, isWriteAccess, doChangeDirtyMode); // disconnect
        }
      }
    }

    // Runs after the children are disconnected, clearing node_, document_ and applicationView_ on
    // this pane.
    if (node == null) {
      try {
        finalize();
      }
      catch (Throwable ex1) {
        ex1.printStackTrace();
      }
    }
  }

  /**
   * Every child editor updates, whether or not connect found a node for it.
   */
  public void update() { // override in order to react to all tags that you have changed

    // call update on all child xmlTagEditorIfc
    for (int i = 0; i < getViewport().getComponentCount(); i++) {
      Component c = getViewport().getComponent(i);
      if (c instanceof XMLTagEditorIfc) {
        ( (XMLTagEditorIfc) c).update();
      }
    }

  }

  public ApplicationView getApplicationView() {
    if (applicationView_ == null) {
      applicationView_ = Util.getApplicationView(this);
    }
    return applicationView_;
  }

}
