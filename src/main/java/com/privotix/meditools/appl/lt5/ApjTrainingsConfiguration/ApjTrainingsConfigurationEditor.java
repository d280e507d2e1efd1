package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import javax.swing.JOptionPane;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjTrainingsConfigurationDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

/**
 * Controller for the APJ trainings configuration editor with APJ descriptor editor
 *
 */
public class ApjTrainingsConfigurationEditor extends DocumentEditor {
	protected String _label = "";
	
    protected ApjTrainingsConfigurationDocument _doc;
    protected ApjTrainingsConfiguratorEditorView _view;
    protected String _startDir = null;
    
    /**
     * Create a controller for the given document
     * @param doc the apj trainings configuration object that has to be edited
     */
    public ApjTrainingsConfigurationEditor(PartOfModelHierarchy model, ApjTrainingsConfigurationDocument doc) {
        super(model, doc);
        
        _doc      = doc;
        
        DocumentDescriptor dd = doc.getDescriptor();
        PersonDescriptor   pd = doc.getPersonDescriptor();
        
        // The label is the document type; when a person descriptor is present, the creation date
        // and the patient name are appended, as "<type> <date> <name>".
        _label = dd.getDocumenttype();
        if (pd != null) {
        	_label += " " + Util.dateFormat.format(dd.getCreationdate()) + " " + MTUtil.formatPatientNameFromPD(pd);
        }
        
        // The view is built here, after _doc and _label are set, and createView only hands back
        // this one instance.
        initializeView();
    }

    @Override
    public ApplicationView createView() {
        return _view;
    }    

    protected void initializeView() {
        _view = new	ApjTrainingsConfiguratorEditorView(this, _doc, _label);
    }

	@Override
	public void saveChanges() {
        // Without write access nothing is stored, but the dirty flag below is cleared anyway.
        if (getDocument().isWriteAccess()) {
            updateData();
            
            // Creation mode 1 calls createDocument; mode 2 updates the descriptor and then the
            // document; any other mode writes nothing.
            if (getDocument().getCreationMode() == Document.NEW) {
                Database.createDocument(getDocument());
            }
            if (getDocument().getCreationMode() == Document.EXISTING) {
                Database.updateDocumentDescriptor(getDocument().getDescriptor());
                Database.updateDocument(getDocument());
            }            
        }
        clearDirty();
	}

	@Override
	public void print() {
        // The current edits are serialised into the document bytes first, so the printout matches
        // the editor.
        updateData();
        
        try {
        	getDocument().printRequest();
            getTopView().setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(getTopView(), Messages.getString("PlainTextEditor.0000") + ":\n" + e.getMessage(), Messages.getString("PlainTextEditor.0001"), JOptionPane.WARNING_MESSAGE);
        }
	}

	@Override
	public void printPreview() {
        // The preview is built from the bytes, so they must be refreshed before it opens.
        updateData();
        addApplicationToDesktop(new PrintPreview(
        		this, 
        		getDocument(), 
        		getDocument().isFontSizeEditable(),
        		getDocument().isPageFormatEditable(),
        		getDocument().hasPrePrintForm()));
	}

	/**
	 * This action is called from the view when the close button is activated.
	 * It closes itself if closing is allowed
	 */
	public void ok() {
		// Exceptions from closing are dropped. ok closes only when isClosingAllowed agrees, while
		// cancel always tries to close.
		if (isClosingAllowed()) {
			try {
				closeApplication();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * This action is called from the view when the cancel button is activated.
	 * It simply closes itself without any data update
	 */
	public void cancel() {
		try {
			closeApplication();
		} catch (Exception e) {}
	}
	
	@Override
	public void updateData() {
		// The content bytes are written first, then the descriptor editor pushes its fields.
		updateContent();
        descrEditor_.updateDescriptor();		
	}

	/**
	 * update data from members to bytes
	 */
	private void updateContent() {
		byte[] content = _doc.getConfiguration().writeBytes();
		// The same byte array is set on both _doc and the document held by the base editor.
		_doc.setBytes(content);
        getDocument().setBytes(content);
	}
}
