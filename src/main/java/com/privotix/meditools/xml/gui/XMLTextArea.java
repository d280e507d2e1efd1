/*
 * Text area that edits the value of one XML attribute node. connect binds an Attr and loads its
 * value into the text, update writes the text back into the attribute, and connecting null
 * releases the node, listeners and undo history through finalize. The XTADocument model calls
 * setDirty on an insert or removal once dirty mode is on, and setDirty marks the application view
 * dirty and re-registers its undo manager on the document. Key and mouse listeners send keystrokes
 * and right clicks to the shared context menu, and drag gestures go to MTUtil.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.utilities.Util;

import java.awt.SystemColor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Text area editing the value of an XML attribute.
 */
public class XMLTextArea extends JTextArea implements XMLTagEditorIfc, DragGestureListener {
	static final long serialVersionUID = 236236256;
	private String tagName_ = "";
	/**
	 * The attribute bound by the last successful connect; null while disconnected.
	 */
	private Attr attrNode_ = null;
	private boolean dirty_ = false;
	/**
	 * While this is null, each setDirty call runs setUndoManager; finalize discards its edits if
	 * it is set.
	 */
	private UndoManager undoManager_ = null;
	/**
	 * Guards doLayout so that the application view is added as focus and caret listener only once.
	 */
	private boolean guiStructureInitialized_ = false;
	private ApplicationView applicationView_ = null;
	private String module_ = null;
	private XMLDocument document_ = null;
	private DragGestureRecognizer recognizer_ = null;
	private int switchTabIndex_ = -1;
	public XMLTextArea() {
		setBorder(BorderFactory.createLineBorder(SystemColor.window));
		setBackground(SystemColor.window);
		// With traversal keys disabled, Tab reaches MyListener, which passes focus transfer to
		// MTUtil.dispatchFocusTransfer.
		setFocusTraversalKeysEnabled(false);
		MyListener ml = new MyListener(this); // necessary to process the context menu
		addKeyListener(ml);
		addMouseListener(new TFMouseAdapter(this));
		// finalize removes and clears this recognizer; connect creates a new one when it finds it
		// null.
		this.recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE,
		        this);
		// Deactivates the drop target installed on the text component, so the area does not take
		// drops.
		if (getDropTarget() != null) {
			getDropTarget().setActive(false);
		}
	}
	/**
	 * Also called from connect(null) to disconnect. The view's undo manager is detached from the
	 * text document before the references are cleared.
	 */
	public void finalize() throws Throwable {
		if (getDocument() != null && applicationView_ != null) {
			// Uses the cached field rather than getApplicationView, so nothing is detached if the
			// view was never looked up.
			getDocument().removeUndoableEditListener(applicationView_.getModel().getUndoManager());
		}
		super.finalize();
		attrNode_ = null;
		applicationView_ = null;
		document_ = null;
		if (recognizer_ != null) {
			recognizer_.removeDragGestureListener(this);
			recognizer_ = null;
		}
		if (undoManager_ != null) {
			undoManager_.discardAllEdits();
			undoManager_ = null;
		}
	}
	public void updatePermissionState() {
		setEnabled(MTAuthenticator.testPermission(module_));
	}
	/**
	 * Don't have to do anything with simple attribute.
	 */
	public void computeValue(XMLDocument doc) {}
	/**
	 * This method connects a new Node to the editor component. One can pass null in order
	 * to disconnect the view(s) from the model. Implements XMLTagEditorIfc.
	 */
	public void connect(Node attr, boolean isWriteAccess, boolean doChangeDirtyMode) {
		if (Util.DEBUG) {
			System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()" + ": "
			                   + "connecting to" + " " + attr);
		}
		try {
			// A node that is not an Attr fails this cast before the assignment; the
			// ClassCastException below then drops the previous attribute and logs.
			attrNode_ = (Attr) attr;
			// Null input disconnects: finalize clears the state and the method returns without
			// calling setText, so the old text stays shown. Errors from finalize are swallowed.
			if (attrNode_ == null) {
				try {
					finalize();
					return;
				} catch (Throwable e) {
					return;
				}
			}
			// Needed after an earlier disconnect, when finalize set the recognizer to null.
			if (recognizer_ == null) {
				recognizer_ = DefaultDragSource_.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE,
				        this);
			}
			// setText goes through XTADocument.remove and insertString, which call setDirty when
			// dirty mode is on and the area is not yet dirty.
			setText(attrNode_.getValue());
			// Write access decides unless the permission check has disabled the area, which then
			// stays disabled.
			if (MTAuthenticator.testPermission(module_)) {
				setEnabled(isWriteAccess);
			}
			// Turning dirty mode on here makes later edits call setDirty.
			if (doChangeDirtyMode) {
				try {
					((XTADocument) (getDocument())).setDirtyMode(true);
				} catch (Exception ex) {
					// Reached when the text document is not an XTADocument, for example after
					// setDocument installed another class.
					System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()" + ": "
					                   + "Document not of type XTADocument.");
				}
			}
		} catch (ClassCastException ex) {
			attrNode_ = null;
			System.err.println(Util.getClassNameWithoutPackage(getClass()) + ".connect()" + ": "
			                   + "Node to connect to ist not of type Attr!");
		}
	}
	public ApplicationView getApplicationView() {
		// The view is cached once found; while the lookup returns null, later calls try again.
		if (applicationView_ == null) {
			applicationView_ = Util.getApplicationView(this);
		}
		return applicationView_;
	}
	public int getSwitchTabIndex() {
		return switchTabIndex_;
	}
	public void setSwitchTabIndex(int index) {
		switchTabIndex_ = index;
	}
	/**
	 * On first layout, registers the application view as focus and caret listener.
	 */
	public void doLayout() {
		super.doLayout();
		if (!guiStructureInitialized_) {
			guiStructureInitialized_ = true;
			addFocusListener(getApplicationView());
			addCaretListener(getApplicationView());
		}
	}
	/**
	 * Removing before adding keeps the view's undo manager from being registered twice when
	 * setDirty calls this repeatedly.
	 */
	protected void setUndoManager() {
		ApplicationView topView = getApplicationView();
		if (topView == null) {
			System.err.println("XMLTextArea setUndoManager: ApplicationView not found.");
		} else {
			getDocument().removeUndoableEditListener(topView.getModel().getUndoManager());
			getDocument().addUndoableEditListener(topView.getModel().getUndoManager());
		}
	}
	public void update() {
		// With no bound attribute this does nothing, so text typed while disconnected is not
		// stored.
		if (attrNode_ != null) {
			attrNode_.setValue(getText());
		}
	}
	public void setXMLDocument(XMLDocument document) {
		document_ = document;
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
		ApplicationView v = getApplicationView();
		if (v != null) {
			v.setDirty();
		}
		// This re-registers the undo manager on the document after finalize has removed it.
		if (undoManager_ == null) {
			setUndoManager();
		}
	}
	public void clearDirty() {
		// Dirty mode stays on, so the next edit calls setDirty again.
		dirty_ = false;
	}
	public boolean getDirty() {
		return dirty_;
	}
	/**
	 * Overlay of JTextArea method.
	 */
	protected Document createDefaultModel() {
		// JTextArea installs this as its model, which the XTADocument cast in connect depends on.
		return new XTADocument();
	}
	class XTADocument extends PlainDocument {
		static final long serialVersionUID = 236236257;
		boolean dirtyMode = false;
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			// Checking dirty_ means setDirty runs once per change from clean to dirty: typing
			// "abc" calls it for "a" only.
			if (dirtyMode && !dirty_) {
				setDirty();
			}
			super.insertString(offs, str, a);
		}
		public void remove(int offs, int len) throws BadLocationException {
			if (dirtyMode && !dirty_) {
				setDirty();
			}
			super.remove(offs, len);
		}
		public void setDirtyMode(boolean dm) {
			dirtyMode = dm;
		}
	}
	class TFMouseAdapter extends MouseAdapter {
		XMLTextArea tf;
		public TFMouseAdapter(XMLTextArea t) {
			tf = t;
		}
		// Some platforms report the popup trigger on press, others on release.
		public void mousePressed(MouseEvent e) {
			mouseReleased(e);
		}
		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger() || (e.getButton() == MouseEvent.BUTTON3)) {
				tf.requestFocus();
				// Focus is requested even when the area is disabled, but the menu shows only when
				// it is enabled.
				if (isEnabled() == true) {
					ContextMenuHolder.showContextMenu(e.getComponent(), e.getX(), e.getY());
				}
			}
		}
	}
	class MyListener implements KeyListener {
		XMLTextArea component;
		public MyListener(XMLTextArea comp) {
			component = comp;
		}
		public void keyPressed(KeyEvent e) {
			// The stroke is offered to the shared context menu holder. Focus transfer is
			// dispatched either way, and the event is consumed only if the holder processed it.
			KeyStroke ks = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers());
			boolean isProcessed = ContextMenuHolder.getSoleInstance().processKeyStroke(ks, component);
			MTUtil.dispatchFocusTransfer(component, e);
			if (isProcessed) {
				e.consume();
			}
		}
		public void keyReleased(KeyEvent e) {}
		public void keyTyped(KeyEvent e) {}
	}
	/////////////////////// BEGIN DRAG N DROP SUPPORT
	public void dragGestureRecognized(DragGestureEvent dge) {
		// Drag handling is left to MTUtil; this area only recognizes the gesture.
		MTUtil.dispatchDragGesture(dge);
	}
	///////////////////////END DRAG N DROP SUPPORT
}
