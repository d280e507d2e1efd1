/*
 * A read-only, right-aligned field that makes each registered XMLNormdataField recompute its mean
 * whenever this field's text changes or the field loses focus. A single MyListener object serves
 * as both the focus listener and the document listener, and connect moves it onto the document the
 * field holds after connecting. setXMLDocument adds a tooltip when the connected attribute's value
 * is "--".
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;

import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.w3c.dom.Node;

public class XMLNormdataValueField extends XMLTextField {
	private static final long serialVersionUID = -7361229897441523011L;

	private MyListener _myListener;
	/**
	 * Created on the first addMeanDestination call; while it is null, edits and focus loss trigger
	 * no recomputation.
	 */
	private ArrayList<XMLNormdataField> _meanDestination=null;
	/**
	 * The default constructor
	 */
	public XMLNormdataValueField() {
		super();
		setBackground(SystemColor.control);
		setEditable(false);
		setCxMenuEnabled(false);
		setHorizontalAlignment(RIGHT);
		_myListener=new MyListener(this);
		addFocusListener(_myListener);
	}

	@Override
	public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode) {
		super.connect(node, isWriteAccess, doChangeDirtyMode);
		// Registered after super.connect, on the document the field holds after connecting, once
		// however often it is connected.
		getDocument().removeDocumentListener(_myListener);
		getDocument().addDocumentListener(_myListener);
	}

	@Override
	public void setXMLDocument(XMLDocument doc) {
		super.setXMLDocument(doc);
		// Nothing happens unless an attribute is connected, a document is given and the attribute
		// value is not null.
		if (_attrNode == null) return;
		if (doc == null) return;
		String val = _attrNode.getValue();
		if (val == null) return;
		// Surrounding whitespace is ignored; this method only sets the tooltip here and never
		// clears it.
		if (val.trim().equals("--")) { //$NON-NLS-1$
			setToolTipText(Messages.getString("XMLNormdataValueField.0000")); //$NON-NLS-1$
		}
	}

	@Override
	protected void setUndoManager() {}

	public void addMeanDestination(XMLNormdataField dest){
		// Duplicates are not filtered, so a destination added twice recomputes its mean twice per
		// event.
		if(_meanDestination==null)
			_meanDestination=new ArrayList<XMLNormdataField>();
		_meanDestination.add(dest);
	}

	class MyListener implements FocusListener,DocumentListener {
		public MyListener(XMLTextField comp) {
		}
		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		public void focusGained(FocusEvent e) {
		}
		/* (non-Javadoc)
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		public void focusLost(FocusEvent e) {
			// Leaving the field recomputes every destination, even if the text did not change.
			if(_meanDestination!=null){
				for(int i=0; i<_meanDestination.size(); i++)
					_meanDestination.get(i).computeMeanValue();
			}
		}
		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void changedUpdate(DocumentEvent e) {
			// Every insert, removal or attribute change in the document recomputes all
			// destinations, so a setText that replaces existing text triggers this once for the
			// removal and once for the insertion.
			if(_meanDestination!=null){
				for(int i=0; i<_meanDestination.size(); i++)
					_meanDestination.get(i).computeMeanValue();
			}
		}
		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void insertUpdate(DocumentEvent e) {
			if(_meanDestination!=null){
				for(int i=0; i<_meanDestination.size(); i++)
					_meanDestination.get(i).computeMeanValue();
			}
		}
		/* (non-Javadoc)
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		@Override
		public void removeUpdate(DocumentEvent e) {
			if(_meanDestination!=null){
				for(int i=0; i<_meanDestination.size(); i++)
					_meanDestination.get(i).computeMeanValue();
			}
		}
	}
}
