/*
 * Describes the Word document type through its MIME type, meta ID and master template name, and
 * builds WordDocument instances for it. createNewDocument fills a fresh DocumentDescriptor for a
 * patient and loads the template bytes from the database, while createDocument wraps bytes and a
 * descriptor that already exist. Each of them marks the document with the matching creation mode.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocManipulatorType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.MTAuthenticator;

/**
 * An object that describes the Word document type.
 */
public class WordDocumentType extends DocumentType
{
	public final static String MIMETYPE = "text/msword"; //$NON-NLS-1$
	public final static String METAID   = "DOC";  //$NON-NLS-1$
	public final static String MASTER_DOCUMENT_TEMPLATE = "tpl_DOC_1_0"; //$NON-NLS-1$
	
	////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	////////////////////////////////////////////////////////////////////////////////
	
	public WordDocumentType() { super(); }
	
	public WordDocumentType(
			String name,
			String version,
			String mimeType,
			String metaID,
			String templateFile,
			DocManipulatorType editorType,
			boolean canEmptyCreate
	) {
		// The final superclass flag is always passed as false for this type.
		super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, false);
	}
	
	////////////////////////////////////////////////////////////////////////////////
	// CREATION
	////////////////////////////////////////////////////////////////////////////////
	public Document createNewDocument(PersonDescriptor pd)
	{
		// pd must be non-null because its id becomes the patient id; the author is the current
		// user and the document id is newly generated.
		DocumentDescriptor dd= new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(getName());
		dd.setMimetype(getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());
		dd.setDocumentid(Database.createDocumentId());
		
		// Starts as an empty array, so if reading the template fails the error is only printed and
		// the new document holds zero bytes.
		byte[] docBytes = new byte[0];
		try { docBytes = Database.typeEntry(getTemplateFile()); }
		catch (DatabaseException e) { e.printStackTrace(); }
		
		WordDocument doc= new WordDocument(docBytes, dd, pd);
		doc.setCreationMode(Document.NEW);
		return doc;
	}
	public Document createDocument(byte[] wordDoc, DocumentDescriptor dd, PersonDescriptor pd)
	{
		WordDocument doc = new WordDocument(wordDoc, dd, pd);
		// Marked EXISTING, unlike createNewDocument, because the bytes and descriptor come from an
		// already stored document.
		doc.setCreationMode(Document.EXISTING);
		return doc;
	}
	
	public boolean isMasterFile() { return false; }
}
