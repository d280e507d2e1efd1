/*
 * Plain text document type: it supplies a PlainTextEditor, a fixed page-format key, and the
 * description and "txt" extension for export. It has no person data of its own, so the update hook
 * is empty.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.PlainTextEditor;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class PlainTextDocument extends TextDocument {

	public PlainTextDocument(byte[] buffer,
			                 DocumentDescriptor dd, 
			                 PersonDescriptor pd) {
		
		super(buffer,dd,pd);
		
	}

	public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
		return new PlainTextEditor(parentModel, this);
		
	}
	
	public void updateDocTypeSpecificPersonData() {}
	
	public String getPageFormatProperty() {
		// Fixed key naming this type's page format, separate from the RTF type's key.
		return "PlainTextDokument";
	}

	protected String getExportDescription() {
		// The description text comes from the message bundle, so it follows the active locale.
		return Messages.getString("PlainTextDocument.0000"); //$NON-NLS-1$
	}

	protected String getExportExtension() {
		return "txt";                                                          //$NON-NLS-1$
	}

	
}
