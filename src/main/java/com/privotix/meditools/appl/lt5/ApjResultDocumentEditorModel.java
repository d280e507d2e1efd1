package com.privotix.meditools.appl.lt5;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Model for an APJ exercise result editor. 
 */
public class ApjResultDocumentEditorModel extends DocumentEditor  
{
	/**
	 * Constructor. Constructs the model for a well-known document.
	 */
	protected ApjResultDocumentEditorModel(PartOfModelHierarchy model, ApjResultDocument doc)
	{
		super(model, doc);
		initializeDisplayString(); 
	}

	/**
	 * Looks if an editor model to the given document exists and if yes
	 * returns the existing one (may have writeAccess changed). If no
	 * a new one is created and returned.
	 * @param model parent model
	 * @param doc must contain a understandable id.
	 */
	public static ApjResultDocumentEditorModel getInstance(PartOfModelHierarchy model, ApjResultDocument doc)
	{
		String id = doc.getId();
		// An existing editor for the same document id is reused.
		DocumentEditor newInstance = getInstance(id);
		if (newInstance instanceof ApjResultDocumentEditorModel) {
			// The write access from the passed document is copied onto the found editor when it is
			// of this type and gets reused.
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}
	    if (newInstance instanceof ApjResultDocumentEditorModel) {
	      return (ApjResultDocumentEditorModel)newInstance;
	    }
	
		return new ApjResultDocumentEditorModel(model, doc);
	}
	
    /**
     * Overrides super.createView() and creates a view object which is 
     * an instance of ApjResultDocumentEditorView.
     */
    public ApplicationView createView() {
        return new ApjResultDocumentEditorView(this, getDisplay(), (ApjResultDocument)getDocument());
    }

    /**
     * creates a panel which displays one ApjResultDocument
     * @param doc the result document
     * @param isPrinterDevice true if the panel is used for printing
     * @return
     */
	public Component createDocumentPanel(ApjResultDocument doc, boolean isPrinterDevice) {
        return new ApjResultDocumentPanel(doc, isPrinterDevice);
	}

    /**
     * creates a panel which displays the result of one ApjResultDocument
     * @param doc the result document
     * @param isPrinterDevice true if the panel is used for printing
     * @return
     */
	public Component createAnalysisPanel(ApjResultDocument doc, boolean isPrinterDevice) {
        return new ApjResultAnalysisPanel(doc, isPrinterDevice);
	}

    
    /** 
     * Prints the document without displaying it on screen.
     */
    public void print() {
        final Component tv = getTopView();
        
        // Printing runs on its own thread, so print() returns before printing ends. Any failure is
        // reported in a warning dialog instead of being thrown.
        Thread t = new Thread(new Runnable() {
        	public void run() {
        		try {
        			Previewable pc = createPreviewable();

        			pc.printRequest();
        			
					tv.setVisible(true);
        		} catch (Exception e) {
        			e.printStackTrace();
        			MTUtil.showMessageDialog(tv,
        			Messages.getString("LT5_ResultXMLDocumentEditorModel.0000") + ":\n" + e.getMessage(), 
        			Messages.getString("LT5_ResultXMLDocumentEditorModel.0001"),
        			JOptionPane.WARNING_MESSAGE);
        		}        
        	}
        });
    	t.start();
    }
    
	/**
	 * get Preview for printing of this Document
	 */
	public void printPreview() {
        Previewable pc = createPreviewable();       
        PrintPreview preview = new PrintPreview(this, pc, true, true, false, false);
        addApplicationToDesktop(preview);
	}   

	/**
	 * create new previewable component
	 * @return
	 */
	public ApjResultDocumentPreview createPreviewable() {
		return new ApjResultDocumentPreview(this, (ApjResultDocument)getDocument());
	}
	
    
    public void saveChanges() {
		if (getDocument().isWriteAccess()) {
			updateData();
			// Mode 1 inserts a new document and mode 2 updates an existing one. Other modes write
			// nothing.
			if (getDocument().getCreationMode() == Document.NEW) {
				Database.createDocument(getDocument());
			}
			else if (getDocument().getCreationMode() == Document.EXISTING) {
				Database.updateDocumentDescriptor(getDocument().getDescriptor());
				((XMLDocument)getDocument()).writeDescriptorData();
				// Runs after writeDescriptorData, so the document write follows the descriptor
				// data being written into it.
				Database.updateDocument(getDocument());
			}
		}
        // Cleared even when the document is read-only or nothing was stored.
        clearDirty();
    }

    
	/**
	 * Writes the data from the editor components to the
	 * internal data structures.
	 */
	public void updateData() {
		// Only the descriptor editor holds editable data.
		descrEditor_.updateDescriptor();
	}

}
