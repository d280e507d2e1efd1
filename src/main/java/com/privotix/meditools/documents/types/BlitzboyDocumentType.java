package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BlitzboyDocument;
import com.privotix.meditools.documents.Document;

/**
 * The class <code>BlitzboyDocumentType</code> is the type
 * description for a BlitzboyDocument.
 */
public class BlitzboyDocumentType extends BUPXMLDocumentType {

	/**
	 * Default constructor 
	 */
	public BlitzboyDocumentType() {
		
	}

	/**
	 * Constructor with arguments
	 * @param	name the name of this type
	 * @param	version the version of this type
	 * @param	mimetype the mime type
	 * @param	metaid the metaID
	 * @param	templatefilename the template that contains the basic markup for this type
	 * @param	ed the viewer
	 * @param	canEmptyCreate
	 * @param 	printable 
	 * @param nodeClass the class to instantiate for the nodes
	 */
	public BlitzboyDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, ViewerType ed, boolean canEmptyCreate, boolean printable,
			Class nodeClass)
	{
		super(name, version, mimetype, metaid, templatefilename, ed, canEmptyCreate, printable,
				nodeClass);
	}

        @Override
	public Document createDocument(byte[] data, DocumentDescriptor dd, PersonDescriptor pd) {
		// nodeClass_ is handed on as the class used for the document's nodes. No creation mode is
		// set here; the BUPXMLDocumentType overloads that wrap this call set it.
		return new BlitzboyDocument(data, dd, pd, nodeClass_);
	}
	
	
}
