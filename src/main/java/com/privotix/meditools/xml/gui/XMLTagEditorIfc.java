/*
 * Defines the contract shared by editors bound to XML nodes: the tag name picks the child node a
 * container passes to connect, where null unbinds; update and computeValue write edits back; and a
 * dirty flag and module permission track editor state.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;

import java.awt.dnd.DragSource;

import org.w3c.dom.Node;

public interface XMLTagEditorIfc {
	/**
	 * A single drag source shared by all implementors, from which each creates its drag gesture
	 * recognizer.
	 */
	final static DragSource DefaultDragSource_ = DragSource.getDefaultDragSource();
	public void setTagName(String name);
	public void setXMLDocument(XMLDocument document);
	public XMLDocument getXMLDocument();
	public String getTagName();
	public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode);
	public void computeValue(XMLDocument doc);
	public void update();
	public void setDirty();
	public boolean getDirty();
	public void clearDirty();
	public void setModule(String module);
	public String getModule();
	public ApplicationView getApplicationView();
	public String getRootTag();
	public int getSwitchTabIndex();
	public void setSwitchTabIndex(int index);
}
