package com.privotix.meditools.documents.types;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.SerialXMLDocumentType;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.MTAuthenticator;

import java.sql.Timestamp;

/**
 * The class <code>BUPXMLDocumentType</code> is the type
 * description for a BUPXMLDocument.
 * 
 * It enhances the SerialXMLDocumentType by adding 
 * dedicated creator methods that mark the created
 * document as new.
 */
public abstract class BUPXMLDocumentType extends SerialXMLDocumentType {

	/**
	 * Default constructor 
	 */
	public BUPXMLDocumentType() {
		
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
	public BUPXMLDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, ViewerType ed, boolean canEmptyCreate, boolean printable,
			Class<?> nodeClass)
	{
		super(name, version, mimetype, metaid, templatefilename, ed, canEmptyCreate, printable, nodeClass);
	}

	/**
	 * This is the abstract definition that has to be
	 * overridden in a real implementation of this type.
	 * 
	 * The implementation should always return a new document 
	 * of this type for the given data, descriptor and person.
	 */
	public abstract Document createDocument(byte[] data, DocumentDescriptor dd, PersonDescriptor pd);

	/**
	 * Calls createDocument with a new document descriptor
	 */
	public Document createDocument(byte[] doc, PersonDescriptor p) {
		// With a null timestamp the descriptor keeps its default creation date.
		return createDocument(doc, p, null);		
	}
	
	/**
	 * Calls createDocument with a new document descriptor
	 */
	public Document createDocument(byte[] doc, PersonDescriptor p, Timestamp creation) {
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(p.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		// Only a non-null creation time overrides the descriptor's default creation date.
		if (creation != null)
		  dd.setCreationdate(creation);
		dd.setAuthorid(MTAuthenticator.getCurrentUser());
		// The descriptor is filled in first, so the subclass builds its document with id, type,
		// mime type, meta id and author already set.
		Document newDoc = createDocument(doc, dd, p);
		newDoc.setCreationMode(Document.NEW); // mark as newly created
		return newDoc;
	}
	
	/**
	 * Creates a document with the given document descriptor
	 * and marks it as newly created.
	 */
	public Document createDocumentWithDocumentDescriptor(byte[] doc, PersonDescriptor p,DocumentDescriptor dd) {
		// The caller's descriptor is used as given; none of its fields are filled in here.
		Document newDoc = createDocument(doc, dd, p);
		newDoc.setCreationMode(Document.NEW); // mark as newly created
		return newDoc;
	}

	
	/**
	 * Not supported for this type.
         * @param	pd the person descriptor for the document
	 */
        @Override
	public Document createNewDocument(PersonDescriptor pd) {
		// Documents of this type come only from existing data through createDocument, so asking
		// for an empty new one always throws.
		throw new UnsupportedOperationException(Messages.getString("BUPXMLDocumentType.0000")); //$NON-NLS-1$
	}

	
	/**
	 * Returns <code>(false)</code>.
	 */
        @Override
	public boolean isMasterFile() {
		return false;
	}

}
