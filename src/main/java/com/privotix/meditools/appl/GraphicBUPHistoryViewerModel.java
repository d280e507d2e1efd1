package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.BUPSequencePanel;
import com.privotix.meditools.appl.bup.GraphicBUPHistoryPreview;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.GraphicBUPHistoryXMLDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Viewer für das mehrfache BUP psychometrischer Testfolgen
 */
public class GraphicBUPHistoryViewerModel extends XMLEditor {

	private GraphicBUPHistoryXMLDocument	gbupDoc_	= null;

	/**
	 * Returns an Instance of an editor for the document. A new editor is only
	 * created if no editor for this document exists.
	 * 
	 * @param model
	 *            the parent container-model
	 * @param doc
	 *            the document.
	 * @return the already existing or newly generated editor
	 */
	public static XMLEditor getInstance( PartOfModelHierarchy model, XMLDocument doc) {
		// Database write access for this document id is switched off before any editor is looked
		// up or created.
		String id = doc.getId();
		Database.setWriteAccess( id, false);
		DocumentEditor newInstance = getInstance( id);
		// An existing editor takes over the write flag of the passed document.
		if( newInstance != null) {
			newInstance.getDocument().setWriteAccess( doc.isWriteAccess());
		}

		if( newInstance != null) {
			newInstance.getDocument().setWriteAccess( doc.isWriteAccess());
		}

		// An editor of another class registered under the same id is not reused; a new viewer is
		// built instead.
		if( newInstance instanceof GraphicBUPHistoryViewerModel)
			return (GraphicBUPHistoryViewerModel) newInstance;

		return new GraphicBUPHistoryViewerModel( model, doc);
	}

	GraphicBUPHistoryViewerModel( PartOfModelHierarchy model, XMLDocument doc) {
		super( model, doc);
		// The document must be a GraphicBUPHistoryXMLDocument; any other type fails here with a
		// ClassCastException.
		gbupDoc_ = (GraphicBUPHistoryXMLDocument) doc;
	}

	/**
	 * @return XML document where all information are stored
	 */
	public GraphicBUPHistoryXMLDocument getGBupHDocument() {
		return gbupDoc_;
	}
	
	/**
	 * Gets number of tests
	 * 
	 * @return count of available tests
	 */
	public int getNbTests() {
		return gbupDoc_.getNbTests();
	}

	// -------------- View ------------------------------

	@Override
	public ApplicationView createView() {
		// getDisplay() is passed as the title, but the view sets its title from the model anyway.
		return new GraphicBUPHistoryViewerView( this, getDisplay(), gbupDoc_);
	}

	// ---------------- Menus ----------------------------

	@Override
	public Hashtable<String, Boolean> initialMenuCommandList() {
		Hashtable<String, Boolean> ht = super.initialMenuCommandList();
		ht.put( "print", true); //$NON-NLS-1$

		ht.put( "printPreview", true); //$NON-NLS-1$

		return ht;
	}

	@Override
	public void menuActionPerformed( final String menCommand) {
		// Commands other than these four do nothing here and are not passed on to XMLEditor.
		if( menCommand.equals( "print"))
			print();
		if( menCommand.equals( "printPreview"))
			printPreview();
		if( menCommand.equals( "exportDocument"))
			exportDocument();
		if( menCommand.equals( "saveChanges"))
			saveChanges();
	}
	
	// --------------- Print and Export ---------------------------

	/**
	 * Create a description of the document as it might look on paper...
	 * return the {@link Previewable} object
	 */
	public GraphicBUPHistoryPreview createPreviewable() {
		return new GraphicBUPHistoryPreview( this, (GraphicBUPHistoryXMLDocument) getDocument());
	}

	/**
	 * This is the caption of the eight sequences
	 */
	public String getBupSequenceTitle( int index) {
		// Indices 0..7 give the eight sequence titles in panel order. Any other index returns
		// null.
		String title = null;	// error case

		switch( index) {
			case 0:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0000"); //$NON-NLS-1$
				break;
			case 1:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0001"); //$NON-NLS-1$
				break;
			case 2:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0002"); //$NON-NLS-1$
				break;
			case 3:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0003"); //$NON-NLS-1$
				break;
			case 4:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0004"); //$NON-NLS-1$
				break;
			case 5:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0005"); //$NON-NLS-1$
				break;
			case 6:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0006"); //$NON-NLS-1$
				break;
			case 7:
				title = Messages.getString("GraphicBUPHistoryViewerModel.0007"); //$NON-NLS-1$
				break;
		}

		return title;
	}

	/**
	 * The View calls for creation of the BUP-SequencePanels
	 * 
	 * @param doc
	 *            the document, the BUP-Panel will work with
	 * @param metaId
	 *            the sequence meta-id as described by bbup_setup-class
	 * @return the new {@link BUPSequencePanel}
	 */
	public JComponent createBupSequencePanel( GraphicBUPHistoryXMLDocument doc, String metaId) {
		JComponent panel = null;

		panel = new BUPSequencePanel( doc, metaId);

		return panel;
	}

	/**
	 * The View calls for creation of the BUP-SequencePanels
	 * 
	 * @param patient descriptor of the patient
	 * @param metaId
	 *            the sequence meta-id as described by bbup_setup-class
	 * @return the new {@link BUPSequencePanel}
	 */
	public JComponent createBupSequencePanel( PersonDescriptor patient, String metaId) {
		JComponent panel = null;

		panel = new BUPSequencePanel( patient, metaId);

		return panel;
	}
	
	@Override
	public void print() {
		final Component tv = getTopView();
		// Printing runs on its own thread so the caller does not wait. Any exception is reported
		// in a warning dialog with its message instead of being thrown.
		Thread t = new Thread( new Runnable() {
			@Override
			public void run() {
				try {
					Previewable pc = createPreviewable();
					pc.printRequest();
					// Reached only if printRequest returned without an exception.
					tv.setVisible( true);
				} catch( Exception e) {
					e.printStackTrace();
					MTUtil.showMessageDialog( tv, Messages.getString("GraphicBUPHistoryViewerModel.0008") + ":\n"
								+ e.getMessage(), Messages.getString("GraphicBUPHistoryViewerModel.0009"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		t.start();
	}

	@Override
	public void printPreview() {
		Previewable pc = createPreviewable();
		PrintPreview preview = new PrintPreview( this, pc, true, true, false, true);
		addApplicationToDesktop( preview);
	}


}
