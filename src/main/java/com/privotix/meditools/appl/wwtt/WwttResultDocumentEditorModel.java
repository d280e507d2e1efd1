package com.privotix.meditools.appl.wwtt;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The model of the application for displaying a result document
 * and displaying/editing its meta information.
 *
 */
public class WwttResultDocumentEditorModel extends DocumentEditor {

	/**
	 * @param model The parent model.
	 * @param doc The result document whose information is displayed and edited
	 * 			   by the editor.
	 */
	protected WwttResultDocumentEditorModel(PartOfModelHierarchy model, 
			WwttResultDocument doc) {
		super(model, doc);
		initializeDisplayString();
	}

	/**
	 * Creates a new or gives an existing editor for the passed document.
	 * 
	 * @param model The parent model.
	 * @param doc The document for which an editor is required.
	 * @return 	The freshly created or the existing instance associated with 
	 * 			the document.
	 */
	public static WwttResultDocumentEditorModel getInstance(PartOfModelHierarchy model, 
			WwttResultDocument doc) {
		// Reuses the editor already registered for this document id, so one document gets at most
		// one editor.
		String id = doc.getId();
		DocumentEditor newInstance = DocumentEditor.getInstance(id);
		// Any editor found for the id takes the write access of the passed document, even one of
		// another type that is then replaced by a new editor.
		if (newInstance != null) {
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}
		if (newInstance instanceof WwttResultDocumentEditorModel)
			return (WwttResultDocumentEditorModel) newInstance;
		else
			return new WwttResultDocumentEditorModel(model, doc);
	}

	public ApplicationView createView() {
		WwttResultDocumentEditorView view = 
			new WwttResultDocumentEditorView(this, getDisplay(), 
					(WwttResultDocument) getDocument());
		return view;
	}

	/**
	 * Creates a GUI component displaying the content 
	 * of the processed result document.
	 * 
	 * The method is primarily used from the editor's view to create its
	 * content to display.
	 * 
	 * @param doc The result document for which a panel must be
	 * 			  created.
	 * @return	A new document panel.
	 */
	public Component createDocumentPanel(WwttResultDocument doc,
			boolean isPrinterDevice) {
		return new WwttResultDocumentPanel(doc, isPrinterDevice);
	}

	public Component createGraphicPanel(WwttResultDocument doc,
			boolean isPrinterDevice) {
		return new WwttResultGraphicPanel(doc, isPrinterDevice);
	}

	public Component createAnalysisPanel(WwttResultDocument doc,
			boolean isPrinterDevice) {
		return new WwttResultStatisticsPanel(doc, isPrinterDevice);
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.DocumentEditor#print()
	 */
	public void print() {
		// Taken before the thread starts so the worker and its error dialog refer to the same
		// window.
		final Component tv = getTopView();
		// Printing runs on its own thread, so print() returns at once and failures show up only in
		// the warning dialog.
		Thread t = new Thread ( new Runnable(){
			public void run() {
				try {
					Previewable pc =
						createPreviewable();
					pc.printRequest();
					tv.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
					MTUtil.showMessageDialog(tv, Messages
							.getString("LT5_ResultXMLDocumentEditorModel.0000")
							+ ":\n" + e.getMessage(),
							Messages.getString("LT5_ResultXMLDocumentEditorModel.0001"),
							JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		t.start();
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.DocumentEditor#printPreview()
	 */
	public void printPreview() {
		PrintPreview preview = new PrintPreview(this, createPreviewable(), true, true, false, false);
		addApplicationToDesktop(preview);
	}

	public WwttResultDocumentPreview createPreviewable() {
		return new WwttResultDocumentPreview(this,
				(WwttResultDocument) getDocument());
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.appl.DocumentEditor#saveChanges()
	 */
	public void saveChanges() {
		if(getDocument().isWriteAccess()){
			// Pulls the descriptor edits into the document before anything is stored.
			updateData();
			// Mode NEW inserts the document, mode EXISTING updates the stored descriptor and document,
			// and any other mode stores nothing.
			if (getDocument().getCreationMode() == Document.NEW) {
				Database.createDocument(getDocument());
			} else if (getDocument().getCreationMode() == Document.EXISTING) {
				Database.updateDocumentDescriptor(getDocument().getDescriptor());
				((XMLDocument)getDocument()).writeDescriptorData();
				Database.updateDocument(getDocument());
			}
		}
		// Runs even without write access, so unsaved edits stop counting as dirty after this call.
		clearDirty();
	}

	@Override
	public void updateData() {
		descrEditor_.updateDescriptor();
	}

}
