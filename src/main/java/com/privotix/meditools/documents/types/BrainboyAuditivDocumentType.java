package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BrainboyAuditivDocument;
import com.privotix.meditools.documents.Document;

/**
 * The class <code>BrainboyAuditivDocumentType</code> is the type
 * description for a BrainboyAuditivDocument.
 */
public class BrainboyAuditivDocumentType extends BUPXMLDocumentType {

	/**
	 * Default constructor 
	 */
	public BrainboyAuditivDocumentType() {
		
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
	public BrainboyAuditivDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, ViewerType ed, boolean canEmptyCreate, boolean printable,
			Class nodeClass)
	{
		super(name, version, mimetype, metaid, templatefilename, ed, canEmptyCreate, printable,
				nodeClass);
	}

        @Override
	public Document createDocument(byte[] data, DocumentDescriptor dd, PersonDescriptor pd) {
		// The node class given to the constructor reaches the document through nodeClass_. Callers
		// needing the newly created mark should go through the BUPXMLDocumentType overloads.
		return new BrainboyAuditivDocument(data, dd, pd, nodeClass_);
	}
}
