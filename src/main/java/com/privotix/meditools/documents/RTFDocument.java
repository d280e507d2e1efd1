/*
 * RTF document type: it supplies an RTFEditor, a fixed page-format key, and the description and
 * "rtf" extension for export. The person-data update hook is empty because the type adds nothing
 * to person data.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.RTFEditor;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class RTFDocument extends TextDocument{

	public RTFDocument(byte[]buffer,
			                 DocumentDescriptor dd, 
			                 PersonDescriptor pd) {
		
		super(buffer,dd,pd);
		
	}

	public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
		return new RTFEditor(parentModel, this);
		
	}
	
	public void updateDocTypeSpecificPersonData() {}

	public String getPageFormatProperty() {
		// Fixed key naming this type's page format, separate from the plain-text key.
		return "RTF-Dokument";
	}

	protected String getExportDescription() {
		// The export description is looked up in the message bundle.
		return Messages.getString("RTFDocument.0000"); //$NON-NLS-1$
	}

	protected String getExportExtension() {
		return "rtf";                                                          //$NON-NLS-1$
	}

}
