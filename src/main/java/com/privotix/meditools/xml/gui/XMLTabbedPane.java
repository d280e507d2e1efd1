package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XMLTabbedPane contains several XMLPanels and bridges all method calls to all
 * XMLTagEditorIfc components.
 */
public class XMLTabbedPane extends JTabbedPane implements XMLTagEditorIfc, XMLContainerIfc {
	private static final long serialVersionUID = -8640947175395304405L;
	private String tagName_ = null;
	private Node node_ = null;
	private boolean dirty_ = false;
	private ApplicationView applicationView_ = null;
	private String module_ = null;
	private XMLDocument document_ = null;
	private int switchTabIndex_ = -1;
	public void finalize() throws Throwable {
		super.finalize();
		node_ = null;
		document_ = null;
		applicationView_ = null;
	}
	public void updatePermissionState() {
		// The pane is enabled only when the current module passes the permission test. setModule
		// reruns this check.
		if (MTAuthenticator.testPermission(module_)) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}
	/**
	 * Only selects the tab; editors are not reconnected or recomputed.
	 */
	public void switchTo(int index) {
		this.setSelectedIndex(index);
	}
	public void setXMLDocument(XMLDocument document) {
		document_ = document;
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof XMLTagEditorIfc) {
				((XMLTagEditorIfc) c).setXMLDocument(document);
			}
		}
	}
	public XMLDocument getXMLDocument() {
		return document_;
	}
	public void setTagName(String name) {
		tagName_ = name;
	}
	public String getTagName() {
		return tagName_;
	}
	public int getSwitchTabIndex() {
		return switchTabIndex_;
	}
	public void setSwitchTabIndex(int index) {
		switchTabIndex_ = index;
	}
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
	public void setDirty() {
		dirty_ = true;
		// Dirty state also goes to the enclosing application view, when there is one.
		ApplicationView v = getApplicationView();
		if (v != null) {
			v.setDirty();
		}
	}
	public void clearDirty() {
		dirty_ = false;
		for (int i = 0; i < getComponentCount(); i++) {
			// Editor children clear their own state and recurse. Any other component has its view
			// components reset through MTUtil.
			if (getComponent(i) instanceof XMLTagEditorIfc) {
				((XMLTagEditorIfc) getComponent(i)).clearDirty();
			} else {
				MTUtil.setViewComponentsDirty(getComponent(i), false);
			}
		}
	}
	public boolean getDirty() {
		return dirty_;
	}
	public ApplicationView getApplicationView() {
		// The lookup result is cached. A null result is not cached, so the next call searches
		// again.
		if (applicationView_ == null) {
			applicationView_ = Util.getApplicationView(this);
		}
		return applicationView_;
	}
	/**
	 * This method is to update the data in the model with the content from the editor
	 * fields, i.e. a computation in the opposite direction of connect(). Implements
	 * XMLTagEditorIfc.
	 */
	public void computeValue(XMLDocument doc) {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof XMLTagEditorIfc) {
				XMLTagEditorIfc xmlComp = (XMLTagEditorIfc) c;
				if (node_ != null) {
					// A child computes only if its tag is found under the connected node. When no
					// node is connected, every editor child computes.
					Node conNode = MTUtil.traverseTree((Element) (node_), xmlComp.getTagName(), true);
					if (conNode != null) {
						xmlComp.computeValue(doc);
					}
				} else {
					xmlComp.computeValue(doc);
				}
			}
		}
	}
	/**
	 * This method connects a new Node to the editor component.
	 * One can pass null in order to disconnect the view(s) from the model.
	 * Implements XMLTagEditorIfc.
	 */
	public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode) {
		node_ = node;
		if (Util.DEBUG) {
			System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()" + ": "
			                   + "connecting to" + " " + ((node == null) ? null : node.getNodeName()) + " " + "tag" + "="
			                   + tagName_);
		}
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof XMLTagEditorIfc) {
				XMLTagEditorIfc xmlComp = (XMLTagEditorIfc) c;
				if (node != null) {
					// Each child is connected to the node found for its own tag name. A child
					// whose tag is absent is not called, so it keeps its previous connection.
					Node conNode = MTUtil.traverseTree((Element) (node), xmlComp.getTagName(), true);
					if (conNode != null) {
						xmlComp.connect(conNode, isWriteAccess, doChangeDirtyMode);
					}
				} else {
					// Disconnecting always passes write access false to the children.
					xmlComp.connect(null, false, doChangeDirtyMode);
				}
			}
		}
		// After a null connect, finalize() drops the cached node, document and view references.
		// Any Throwable it raises is only printed.
		if (node == null) {
			try {
				finalize();
			} catch (Throwable ex1) {
				ex1.printStackTrace();
			}
		}
	}
	/**
	 * This method forces all connected XMLComponent elements to update changes from the
	 * element-specific view to the holded XML document.
	 */
	public void update() {
		for (int i = 0; i < getComponentCount(); i++) {
			Component c = getComponent(i);
			if (c instanceof XMLTagEditorIfc) {
				((XMLTagEditorIfc) c).update();
			}
		}
	}
	/**
	 * addTab(-) replacement: if the component is already a tab, only its title and
	 * icon are updated.
	 */
	public void addTab(String title, Icon icon, Component component) {
		int index = this.indexOfComponent(component);
		// Adding a component that is already a tab keeps its position and does not create a
		// duplicate tab.
		if (index == -1) {
			super.addTab(title, icon, component);
		} else {
			this.setTitleAt(index, title);
			this.setIconAt(index, icon);
		}
	}
}
