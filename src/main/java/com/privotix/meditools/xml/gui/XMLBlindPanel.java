/*
 * A zero-size panel that holds one string value from the XML tree. Connected to an attribute node,
 * it keeps that attribute's value and writes it back on update; for any other node it defers to
 * XMLPanel. Registered callbacks get the current value each time connect runs.
 */
package com.privotix.meditools.xml.gui;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.ListIterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class XMLBlindPanel extends XMLPanel {
	private static final long serialVersionUID = -5122757253024292315L;
	
	private String		_tagValue = null;
	private Attr		_attrNode = null;
	
	private ArrayList<XMLBlindPanelCallback> _callBackList;
	/**
	 * Creates a panel with a height and width of 0 which can be added to the tree of panels
	 */
	public XMLBlindPanel() {
		Dimension nullDim = new Dimension(0,0);
		this.setMaximumSize(nullDim);
		this.setMinimumSize(nullDim);
		this.setPreferredSize(nullDim);
		this.setSize(nullDim);
		_callBackList = new ArrayList<XMLBlindPanelCallback>();
	}
	public interface XMLBlindPanelCallback {
		public void xmlBlindPanelCallback(String value);
	}
	
	public void addCallbackListener(XMLBlindPanelCallback l) {
		// Null and duplicate listeners are ignored.
		if (l != null && !_callBackList.contains(l))
			_callBackList.add(l);
	}
	
	public void removeCallbackListener(XMLBlindPanelCallback l) {
		if (l != null)
			_callBackList.remove(l);
	}
	
	@Override
	public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode) {
		if (node instanceof Attr) {
			_attrNode = (Attr)node;
			_tagValue = _attrNode.getValue();
			setEnabled(isWriteAccess);
		} else {
			_attrNode = null;
			// For a non-attribute node the stored value is reset to empty before the superclass
			// connects.
			_tagValue = "";
			super.connect(node, isWriteAccess, doChangeDirtyMode);
		}
		
		ListIterator<XMLBlindPanelCallback> iter = _callBackList.listIterator();
		while (iter.hasNext()) {
			// Callbacks run after connecting and get the value held at that moment.
			iter.next().xmlBlindPanelCallback(getValue());
		}
	}
	
	@Override
	public void update() {
		if (_attrNode != null) {
			_attrNode.setValue(this.getValue());
		} else {
			super.update();
		}
	}
	
	public String getValue() {
		return _tagValue;
	}
	
	public void setValue(String val) {
		// Null is stored as empty, so after setValue, getValue and update never pass null on.
		if (val == null) {
			_tagValue = "";
		} else {
			_tagValue = val;
		}
	}

}
