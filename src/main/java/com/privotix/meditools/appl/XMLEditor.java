/*
 * Editor model for XML-backed documents that reuses an open editor for the same document id,
 * builds an XMLEditorView, and adds report generation, printing, preview and attachment handling
 * to the inherited editor behaviour. Before saving, reporting, printing or previewing, updateData
 * copies the edits from the view and the descriptor editor into the document. Attachments are
 * found by meta ID, and the chosen document id is cached in selectedAttachments_ so later calls
 * reopen the same document without asking again. finalizeClosing disconnects the view from the
 * document before the superclass closes, then drops the cache.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ListDialog;

import java.util.Hashtable;

import javax.swing.JOptionPane;

public class XMLEditor extends DocumentEditor {
	/**
	 * Maps a meta ID to the document id of the attachment last chosen for it; it is null after
	 * finalizeClosing, so getAttachment must not run after closing.
	 */
	protected Hashtable<String, String> selectedAttachments_ = null;

	/**
	 * Any editor already registered under the document's id, even one of another class, first gets
	 * its document's write access updated from doc; it is returned only if it is an XMLEditor,
	 * otherwise a new editor is built.
	 */
	public static XMLEditor getInstance(PartOfModelHierarchy model, XMLDocument doc) {
		String id = doc.getId();
		DocumentEditor newInstance = getInstance(id);
		if (newInstance != null) {
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}

		if (newInstance instanceof XMLEditor) {
			return (XMLEditor) newInstance;
		}

		return new XMLEditor(model, doc);
	}

	/**
	 * Constructor for Document based on XML.
	 * 
	 * @param doc
	 */
	protected XMLEditor(PartOfModelHierarchy model, XMLDocument doc) {
		super(model, doc);
		selectedAttachments_ = new Hashtable<>();
		initializeDisplayString();
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationModel#createView()
	 */
	public ApplicationView createView() {
		return new XMLEditorView(this, getDisplay(), (XMLDocument) getDocument());
	}

	/**
	 * Handles a menu command; additionally supports report generation.
	 * 
	 * @param menCommand
	 */
	public void menuActionPerformed(String menCommand) {
		super.menuActionPerformed(menCommand);
		// The superclass handles every command first; "generateReport" is handled here in
		// addition.
		if (menCommand.equals("generateReport")) {
			generateReport();
		}
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationModel#initialMenuCommandList()
	 */
	public Hashtable<String, Boolean> initialMenuCommandList() {
		Hashtable<String, Boolean> ht = super.initialMenuCommandList();
		ht.put("generateReport", Boolean.FALSE);
		return ht;
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationModel#finalizeClosing()
	 */
	public void finalizeClosing() {
		// The view is unbound from the document before the superclass closes; the attachment cache
		// is dropped only afterwards.
		if (getView() instanceof XMLEditorView) {
			((XMLEditorView) getView()).disconnect();
		}
		super.finalizeClosing();
		selectedAttachments_ = null;
	}

	/**
	 * Method generateReport.
	 */
	public void generateReport() {
		// Edits are pushed into the document first so the template selector works on current data.
		updateData();
		TemplateSelector tm = new TemplateSelector(this, (XMLDocument) getDocument());
		addApplicationToDesktop(tm);
	}

	/**
	 * @see com.privotix.meditools.appl.DocumentEditor#saveChanges()
	 */
	public void saveChanges() {
		// Without write access nothing is stored, yet the dirty flag is still cleared at the end.
		if (getDocument().isWriteAccess()) {
			updateData();
			// NEW documents are created; for EXISTING ones the descriptor is stored, written into
			// the XML, and then the document is stored; any other creation mode stores nothing.
			if (getDocument().getCreationMode() == Document.NEW) {
				Database.createDocument(getDocument());
			} else if (getDocument().getCreationMode() == Document.EXISTING) {
				Database.updateDocumentDescriptor(getDocument().getDescriptor());
				((XMLDocument) getDocument()).writeDescriptorData();
				Database.updateDocument(getDocument());
			}
		}
		clearDirty();
	}

	/**
	 * @see com.privotix.meditools.appl.DocumentEditor#updateData()
	 */
	public void updateData() {
		// Only an XMLEditorView can supply edits; with any other view only the descriptor editor
		// is read.
		if (getView() instanceof XMLEditorView) {
			XMLEditorView v = (XMLEditorView) getView();
			if (v == null) {
				return;
			}
			v.update();
		}
		descrEditor_.updateDescriptor();
	}

	/**
	 * Method getAttachment.
	 *
	 * @param metaID
	 * @return Document
	 */
	public Document getAttachment(String metaID) {
		// A cached choice is reused if its document can still be loaded; otherwise the lookup
		// below runs again.
		if (selectedAttachments_.get(metaID) != null) {
			Document att = Database.getDocument(selectedAttachments_.get(metaID), true);
			if (att != null) {
				return att;
			}
		}

		Document attachment = null;

		// Candidates are this patient's documents with the given meta ID: none creates a new
		// document of the matching type for this person, one is loaded directly, several open a
		// list dialog where cancelling gives null.
		DocumentDescriptor[] attachmentdds = Database.getDescriptorSet().getDocumentDescriptorsByMeta(this.getDocument().getDescriptor().getPatientid(), metaID);
		if (attachmentdds.length == 0) {
			DocumentType type = DocumentType.getByMetaID(metaID);
			attachment = type.createNewDocument(getDocument().getPersonDescriptor());
		} else if (attachmentdds.length == 1) {
			attachment = Database.getDocument(attachmentdds[0], true);
		} else {
			ListDialog.initialize(getView(), attachmentdds, Messages.getString("XMLEditor.0000"), (Messages.getString("XMLEditor.0001") + ":")); //$NON-NLS-2$
			Object selection = ListDialog.showDialog(getView(), null);
			if (selection != null) {
				attachment = Database.getDocument((DocumentDescriptor) selection, true);
			}
		}

		// For example, with three candidates and the second picked, its document id is cached and
		// the next call loads it without the dialog; a null result removes any stale entry so the
		// user is asked again.
		if (attachment != null) {
			selectedAttachments_.put(metaID, attachment.getDescriptor().getDocumentid());
		} else if (selectedAttachments_.get(metaID) != null) {
			selectedAttachments_.remove(metaID);
		}
		return attachment;
	}

	/**
	 * Method openAttachment.
	 * 
	 * @param metaID
	 */
	public void openAttachment(String metaID) {
		Document attachment = getAttachment(metaID);
		if (attachment == null) {
			return;
		}
		DocumentEditor newModel;

		if (attachment.getCreationMode() == Document.EXISTING) {
			newModel = attachment.getEditor(this);
		} else {
			newModel = attachment.getEditor(this);
		}
		// No editor could be obtained for the attachment, so a warning is shown and nothing is
		// added to the desktop.
		if (newModel == null) {
			MTUtil.showMessageDialog(getView(), Messages.getString("XMLEditor.0002") + " " + Messages.getString("XMLEditor.0003"), Messages.getString("XMLEditor.0004"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-3$
			return;
		}
		addApplicationToDesktop(newModel);
	}

	public void print() {
		// Any exception from the print request is printed and shown with its message; the top view
		// is made visible only on success.
		updateData();
		try {
			getDocument().printRequest();
			getTopView().setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			MTUtil.showMessageDialog(getTopView(), Messages.getString("XMLEditor.0005") + ":\n" + e.getMessage(), Messages.getString("XMLEditor.0006"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-3$
		}
	}

	/**
	 * @see PartOfModelHierarchy#printPreview()
	 */
	@Override
	public void printPreview() {
		updateData();
		// The preview gets the document's flags for editable font size, editable page format and
		// pre-print form.
		addApplicationToDesktop(new PrintPreview(this, getDocument(), getDocument().isFontSizeEditable(), getDocument().isPageFormatEditable(), getDocument().hasPrePrintForm()));
	}

}
