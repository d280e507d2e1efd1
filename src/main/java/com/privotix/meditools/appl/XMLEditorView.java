/*
 * Swing frame that shows a wait label while a background thread asks the document for its editor
 * component, then binds that component to the document and replaces the label with tabs and a
 * button bar. The tabs hold the editor and, when the model has one, the descriptor editor. connect
 * and disconnect bind the tag editor to the document's root element, update copies edits back, and
 * _isInternalChange is true only while connect is binding. OK saves if dirty and closes, Cancel
 * discards and closes, and the other buttons open attachments or run the import dialog. The
 * model's finalizeClosing calls disconnect, which in turn calls finalize to drop the fields.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.NoSuchElementException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Primitive Implementation of View for XML based Editor Components
 */
public class XMLEditorView extends ApplicationView implements ActionListener {
	private static final long serialVersionUID = 1L;
	protected static final int TOP = 0;

	/**
	 * Offsets of the initial location; initialDimension subtracts them plus 5 pixels from the
	 * desktop size.
	 */
	protected static final int LEFT = 30;

	/**
	 * These caps reappear as literals in initialDimension, so a subclass that changes them must
	 * also override initialDimension, as XMLSetupEditorView does.
	 */
	protected static final int MAX_WIDTH = 994;

	protected static final int MAX_HEIGHT = 700;

	/**
	 * These labels double as action commands: actionPerformed compares the event's command with
	 * these strings.
	 */
	protected static final String ANAMNESE = Messages.getString("XMLEditorView.0000"); //$NON-NLS-1$

	protected static final String TRAINING = Messages.getString("XMLEditorView.0001"); //$NON-NLS-1$

	protected static final String IMPORT_LLT = Messages.getString("XMLEditorView.0009"); //$NON-NLS-1$

	protected static Icon icon_ = null;

	/**
	 * Constructor for XMLEditorView.
	 * 
	 * @param md
	 */
	public XMLEditorView(ApplicationModel md) {
		super(md);
	}

	/**
	 * Constructor for XMLEditorView.
	 * 
	 * @param md
	 * @param title
	 * @param doc
	 */
	public XMLEditorView(ApplicationModel md, String title, XMLDocument doc) {
		super(md);
		doc_ = doc;
		setTitle(title);
		setBackground(SystemColor.control);
		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(waitLabel_, BorderLayout.CENTER);
		// The frame's cursor is saved so the finally block in the worker thread can restore it.
		final Cursor oldCursor = this.getCursor();
		final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		setCursor(waitCursor);
		waitLabel_.setCursor(waitCursor);

		final XMLEditorView editorView = this;
		// the editor component is built in the background while the wait label is shown
		Thread t = new Thread(new Runnable() {
			public void run() {
				// topview_ is set here on the worker thread; connect, update and disconnect read
				// it later.
				topview_ = doc_.getEditorComponent();
				// On this path the frame is closed and the thread returns before the try/finally
				// below, so the wait cursor is not restored.
				if (topview_ == null) {
					MTUtil.showMessageDialog(editorView, Messages.getString("XMLEditorView.0003") + "\n" + Messages.getString("XMLEditorView.0004"), Messages.getString("XMLEditorView.0005"), JOptionPane.ERROR_MESSAGE);
					XMLEditorView wv = editorView;
					try {
						throw new Exception("");
					} catch (Exception e) { // log a stack trace and close the view
						e.printStackTrace();
						try {
							wv.setClosed(true);
						} catch (PropertyVetoException e1) {
							e1.printStackTrace();
						}
						return;
					}
				}
				// connect XML Editor to Document
				connect(doc_);
				// For new documents the descriptor editor view is refreshed; the casts require an
				// XMLEditor model whose descriptor view is a DescriptorEditorView.
				if( doc_.getCreationMode() == Document.NEW){
					((DescriptorEditorView)((XMLEditor)getModel()).descriptorEditorView()).updateView();					
				}
				JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);

				tabs.addTab(Messages.getString("XMLEditorView.0006"), topview_); //$NON-NLS-1$

				Component ed = ((XMLEditor) getModel()).descriptorEditorView();
				if( ed != null ){
					tabs.addTab(Messages.getString("XMLEditorView.0007"), new JScrollPane(ed)); //$NON-NLS-1$
				}

				try {
					if (getContentPane() != null) {
						if (waitLabel_ != null) {
							getContentPane().remove(waitLabel_);
						}
						getContentPane().add(tabs, BorderLayout.CENTER);

						Toolbox.ButtonBar bb;
						String[] buttonCommand = null;
						// Buttons follow meta ID and type version, with case ignored for the ID:
						// "F066" with version >= "2.1" gets import, training, anamnesis, cancel
						// and OK; "F073" gets import, cancel and OK; anything else only cancel and
						// OK. The version test is String.compareTo, so "2.10" counts as >= "2.1".
						DocumentType type = DocumentType.getTypeList().getByMimeType(doc.getMimetype());

						if (doc_.getMetaid().equalsIgnoreCase("F066") && type.getVersion().compareTo("2.1") >= 0) { //$NON-NLS-1$ //$NON-NLS-2$
							buttonCommand = new String[] { IMPORT_LLT, TRAINING, ANAMNESE, Toolbox.CANCEL_COMMAND, Toolbox.OK_COMMAND };

						} else if (doc_.getMetaid().equalsIgnoreCase("F073")) { //$NON-NLS-1$
							buttonCommand = new String[] { IMPORT_LLT, Toolbox.CANCEL_COMMAND, Toolbox.OK_COMMAND };
						} else {
							buttonCommand = new String[] {
									Toolbox.CANCEL_COMMAND, Toolbox.OK_COMMAND };
						}

						bb = Toolbox.createButtonBar(editorView, buttonCommand);

						// The import button exists only in the first two layouts; otherwise
						// getButton throws NoSuchElementException, which is ignored. When present,
						// it is enabled only with a full license.
						try{
							JButton imp = bb.getButton(IMPORT_LLT); 
							imp.setEnabled(LicenseManager.isLicensedFull());
						}catch(NoSuchElementException e){
						}
						getContentPane().add(bb, BorderLayout.SOUTH);
						bb.addStrutAfter(10);
						updateUI();

						// The same command names are passed to addCxListener for the tabs, the
						// editor component, this view, and the editor's children and
						// grandchildren.
						String men[] = { "saveChanges", "exportDocument",
								"generateReport", "print", "printPreview" };

						addCxListener(tabs, men);
						addCxListener(topview_, men);
						addCxListener(editorView, men);
						MTUtil.logprint(9, "XMLEditorView() ... run() 200");
						try {
							// Children that are not JComponent make the cast throw; the catch at
							// each level skips them and the loop goes on with the next child.
							for( int i=0; i<topview_.getComponentCount(); i++ ){
								MTUtil.logprint(9, "XMLEditorView() ... run() 201");
								addCxListener(topview_.getComponent(i),men);
								try{
									for( int j=0; j<((JComponent)topview_.getComponent(i)).getComponentCount(); j++ ){
										try{
											addCxListener(((JComponent)topview_.getComponent(i)).getComponent(j),men);
										}catch(Exception  e){}
									}
								}
								catch(Exception  e){}
								try{
									for( Component c : ((JComponent)topview_.getComponent(i)).getComponents() ){
										try{
											addCxListener(c,men);
										}catch(Exception  e){}
									}
								}
								catch(Exception  e){}
							}
						} catch(Exception  e) {}
						MTUtil.logprint(9, "XMLEditorView() ... run() 210");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} finally {
					editorView.setCursor(oldCursor);
				}
				MTUtil.logprint(9, "XMLEditorView() ... run() 999 9");
			}
		});
		t.start();
		// When the service flag is set, the constructor waits for the thread, so the view is fully
		// built on return; otherwise it returns at once with the wait label showing.
		if(MediTools._isServiceRunning){
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		MTUtil.logprint(9, "XMLEditorView() 999 9");
	}

	/**
	 * Holds Value of attribute topview_.
	 */
	protected JComponent topview_ = null;

	protected XMLDocument doc_ = null;

	/**
	 * Holds Value of attribute waitLabel_.
	 */
	protected JLabel waitLabel_ = new JLabel(Messages.getString("XMLEditorView.0002") + "...", JLabel.CENTER); //$NON-NLS-1$

	/**
	 * Set by connect only when the editor component is a tag editor; cleared again by finalize.
	 */
	public boolean isConnected = false;

	/**
	 * Connect the view with a document.
	 * 
	 * @param doc
	 */
	public void connect(XMLDocument doc) {
		// Only XMLTagEditorIfc components are bound; any other editor component is left alone and
		// isConnected keeps its value.
		if (topview_ instanceof XMLTagEditorIfc) {
			_isInternalChange = true;
			XMLTagEditorIfc tv = (XMLTagEditorIfc) topview_;
			if (Util.DEBUG)
				System.err.println("XMLEditorView: connecting root from " + Util.getClassNameWithoutPackage(topview_.getClass()) + " " + "to" + " "
						+ ((doc == null || doc.getDocumentElement() == null) ? null : doc.getDocumentElement().getNodeName()));
			
			// A null document binds a null root read-only; otherwise computeValue runs after the
			// root is bound.
			if (doc != null) {
				tv.connect(doc.getDocumentElement(), doc.isWriteAccess(), true);
				tv.computeValue(doc);
			} else {
				tv.connect(null, false, true);
			}

			tv.setXMLDocument(doc);
			this.isConnected = true;
			_isInternalChange = false;
		}
	}
	
	private boolean _isInternalChange = false;
	/**
	 * Lets listeners tell changes made while connect is binding from user edits.
	 */
	public boolean isInternalChange() {
		return _isInternalChange;
	}
	/**
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() throws Throwable {
		// Besides the garbage collector, disconnect calls this directly; afterwards connect,
		// update and disconnect do nothing because topview_ is null.
		topview_ = null;
		doc_ = null;
		waitLabel_ = null;
		ok_ = null;
		isConnected = false;
	}

	/**
	 * Disconnect the view from the document
	 */
	public void disconnect() {
		// The editor is bound to a null root and null document first; any failure is printed and
		// finalize still runs.
		if (topview_ instanceof XMLTagEditorIfc) {
			try {
				if (Util.DEBUG)
					System.err.println("XMLEditorView: disconnecting root from " + topview_);
				((XMLTagEditorIfc) topview_).connect(null, false, true);
				((XMLTagEditorIfc) topview_).setXMLDocument(null);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		try {
			finalize();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public JButton ok_;

	/**
	 * Method actionPerformed.
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		// OK saves only when dirty, then closes the frame and calls finalizeClosing, which for
		// XMLEditor disconnects this view; a close failure is printed and finalizeClosing still
		// runs.
		if (e.getActionCommand().equals(Toolbox.OK_COMMAND)) {
			if (getModel().isDirty()) {
				((XMLEditor) getModel()).saveChanges();
			}
			try {
				setClosed(true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			getModel().finalizeClosing();
		}
		if (e.getActionCommand().equals(Toolbox.CANCEL_COMMAND)) {
			// The dirty flag is cleared before closing, so the discarded edits are not saved on
			// close.
			getModel().clearDirty();
			try {
				setClosed(true);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			getModel().finalizeClosing();
		}

		// The attachment buttons hand a fixed meta ID to openAttachment.
		if (e.getActionCommand().equals(ANAMNESE)) {
			((XMLEditor) getModel()).openAttachment(Database.META_ANAMNESE);
		}
		if (e.getActionCommand().equals(TRAINING)) {
			((XMLEditor) getModel()).openAttachment(Database.META_TRAINING);
		}

		if (e.getActionCommand().equals(IMPORT_LLT)) {

			DocumentType type = DocumentType.getTypeList().getByMimeType(doc_.getMimetype());

			// This repeats the rule that added the import button, so the command is ignored for
			// other documents.
			if ((doc_.getMetaid().equalsIgnoreCase("F066") && type.getVersion().compareTo("2.1") >= 0) //$NON-NLS-1$ //$NON-NLS-2$
					|| doc_.getMetaid().equalsIgnoreCase("F073")) { //$NON-NLS-1$

				// With unsaved edits, isClosingAllowed decides: false aborts the import, otherwise
				// the document is saved before the dialog opens.
				if (getModel().isDirty()) {
					if (!getModel().isClosingAllowed()) {
						return;
					}
					((XMLEditor) getModel()).saveChanges();
				}

				DesktopView rootView = getTopView();

				Ed_Protocol_ConfigDialog configDialog = new Ed_Protocol_ConfigDialog(rootView, doc_);

				configDialog.pack();
				configDialog.setLocationRelativeTo(rootView);
				configDialog.setVisible(true);
				// Unless OK was pressed, the method returns without filling the document.
				if (!configDialog.isOkButtonPressed()) {
					return;
				}

				configDialog.fillDocument(false);

				// The editor is bound again so it shows the content that fillDocument wrote.
				connect(doc_);
			}
		}

	}

	/**
	 * @see ApplicationView#getPrintingComponent()
	 */
	public JComponent getPrintingComponent() {
		return null;
	}

	/**
	 * extract the data from the editor into the document.
	 */
	public void update() {
		// Without a tag editor, or after finalize, nothing is copied back.
		if (topview_ instanceof XMLTagEditorIfc) {
			((XMLTagEditorIfc) topview_).update();
		}

	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationView#defaultTitle()
	 */
	public String defaultTitle() {
		return Messages.getString("XMLEditorView.0008"); //$NON-NLS-1$
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationView#initialLocation()
	 */
	public Point initialLocation() {
		return new Point(LEFT, TOP);
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationView#initialDimension()
	 */
	public Dimension initialDimension() {
		// For example, a 1280x800 desktop gives min(1245, 994) by min(795, 700), that is 994x700;
		// a 900x600 desktop gives 865x595.
		Dimension screenSize = ((Desktop) getModel().getRootModel()).getView().getDesktop().getSize();
		return new Dimension(
				(int) Math.min(screenSize.getWidth() - LEFT - 5, 994),
				(int) Math.min(screenSize.getHeight() - TOP - 5, 700));
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationView#shouldAutomaximize()
	 */
	public boolean shouldAutomaximize(){
		return true;
	}
}
