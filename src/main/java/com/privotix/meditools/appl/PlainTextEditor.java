/*
 * Editor for plain text documents. The constructor builds a title from the document type and
 * patient name and creates the view at once, and createView hands out that same instance.
 * updateData copies the text from the view's text pane into the document and updates the
 * descriptor. saveChanges, print and printPreview all call it first. ok saves and closes, while
 * cancel closes without saving.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.appl.rxappl.RXOSAModel;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.PlainTextDocument;
import com.privotix.meditools.documents.TextDocument;
import com.privotix.meditools.utilities.MTUtil;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * Editor for plain text documents.
 */

public class PlainTextEditor extends DocumentEditor {

	/**
	 * Document type, plus a space and the patient name when a person descriptor exists.
	 */
	protected	String			label_ = ""; //$NON-NLS-1$

	protected	TextDocument	doc_;
	
	protected	PlainTextEditorView	view_;
	
	protected String startDir_ = null;

	public PlainTextEditor(PartOfModelHierarchy model, PlainTextDocument doc){
		super(model, doc);
		doc_ = doc;
		DocumentDescriptor dd = doc.getDescriptor();
		PersonDescriptor pd = doc.getPersonDescriptor();
		
		label_ = dd.getDocumenttype();
		if (pd != null) label_ += " " + MTUtil.formatPatientNameFromPD(pd); //$NON-NLS-1$
		// The view is built here rather than in createView because it needs doc_ and label_, which
		// are set only just above.
		initializeView();
	}

	public ApplicationView createView(){
		return view_;
	}
	
	protected void initializeView(){
		view_ = new PlainTextEditorView(this, doc_, label_);
	}
	
	/**
	 * Saves the document to the database, if write access is granted
	 */
	public void saveChanges(){
		// Without write access nothing is stored, but the dirty flag is still cleared below.
		if (getDocument().isWriteAccess()){
			updateData();
			// creation mode 1: new document
			if (getDocument().getCreationMode() == Document.NEW){
				Database.createDocument(getDocument());
			}
			// creation mode 2: existing document
			if (getDocument().getCreationMode() == Document.EXISTING){
				Database.updateDocumentDescriptor(getDocument().getDescriptor());
				Database.updateDocument(getDocument());
			}
		}
		clearDirty();
	}

	public void print(){
		updateData();
		try {
			getDocument().printRequest();
			getTopView().setVisible(true);
		}
		catch (Exception e){
			e.printStackTrace();
			MTUtil.showMessageDialog(getTopView(),
					Messages.getString("PlainTextEditor.0000") + ":\n" //$NON-NLS-1$
					+ e.getMessage(),
					Messages.getString("PlainTextEditor.0001"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		}
	}

	public void printPreview(){
		updateData();
		addApplicationToDesktop(
				new PrintPreview(this, getDocument(), getDocument().isFontSizeEditable(),
						getDocument().isPageFormatEditable(), getDocument().hasPrePrintForm()));
	}
	
	public void ok(){
		saveChanges();
		try{
			// Exceptions from closing are ignored, so ok finishes even if the close fails.
			closeApplication();
		} catch(Exception e)
		{}
	}
	
	public void cancel(){
		// When the parent model is an RXOSAModel, its thread is cancelled before the editor
		// closes.
		if (getParentModel() instanceof RXOSAModel)
			((RXOSAModel)getParentModel()).cancelThread();
		try{
			closeApplication();
		} catch(Exception e)
		{}
	}
	
	public void updateData(){
		updateContent();
		// Also pushes pending descriptor edits from the inherited descriptor editor, so that
		// saveChanges stores both content and descriptor.
		descrEditor_.updateDescriptor();
	}
	
	private void updateContent(){
		try {
			JTextPane pane = view_.getTextArea();
			String text = pane.getText();
			if (text != null)
				((TextDocument)getDocument()).setBytes(text.getBytes());
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
