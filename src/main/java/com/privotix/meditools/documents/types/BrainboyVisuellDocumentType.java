package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BrainboyVisuellDocument;
import com.privotix.meditools.documents.Document;

/**
 * The class <code>BrainboyVisuellDocumentType</code> is the type
 * description for a BrainboyVisuellDocument.
 */
public class BrainboyVisuellDocumentType extends BUPXMLDocumentType {

	/**
	 * Default constructor 
	 */
	public BrainboyVisuellDocumentType() {
		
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
	public BrainboyVisuellDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, ViewerType ed, boolean canEmptyCreate, boolean printable,
			Class nodeClass)
	{
		super(name, version, mimetype, metaid, templatefilename, ed, canEmptyCreate, printable,
				nodeClass);
	}

        @Override
	public Document createDocument(byte[] data, DocumentDescriptor dd, PersonDescriptor pd) {
		// The document gets nodeClass_ as the class for its nodes. This method leaves the creation
		// mode alone; the inherited createDocument overloads set it after calling here.
		return new BrainboyVisuellDocument(data, dd, pd, nodeClass_);
	}

	
}
