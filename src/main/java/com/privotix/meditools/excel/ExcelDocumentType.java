package com.privotix.meditools.excel;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocManipulatorType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.MTAuthenticator;

/**
 * Bildet die XLS-Dokumente innerhalb von MediTools ab.
 */

public class ExcelDocumentType extends DocumentType {

    /**
     * Leaves every field unset; the other constructor is the one that fills them in.
     */
    public ExcelDocumentType() {
    }

    /**
     * Takes all arguments except the last one passed to the superclass, which is always false
     * here.
     */
    public ExcelDocumentType(String name, String version, String mimeType,
	    String metaID, String templateFile, DocManipulatorType editorType,
	    boolean canEmptyCreate) {
	super(name, version, mimeType, metaID, templateFile, editorType,
		canEmptyCreate,false);
    }

    /**
     * Erzeugt ein neues Dokument, das auf dem Default-Template fuer den
     * entsprechenden Kategorie-Typ beruht.
     * 
     * @param pd
     *            identifiziert das Patient-Objekt
     */
    public Document createNewDocument(PersonDescriptor pd) {
	DocumentDescriptor dd = new DocumentDescriptor();
	// Without a person, the descriptor gets the patient id "0" rather than staying unset.
	if (pd != null)
	    dd.setPatientid(pd.getId());
	else
	    dd.setPatientid("0");
	dd.setDocumenttype(this.getName());
	dd.setMimetype(this.getMimeType());
	dd.setMetaid(this.getMetaID());
	dd.setAuthorid(MTAuthenticator.getCurrentUser());
	dd.setDocumentid(Database.createDocumentId());
	// If loading the template fails, the exception is printed and no document is returned (null).
	byte[] docBytes = new byte[0];
	try {
	    docBytes = Database.typeEntry(this.getTemplateFile());
	} catch (DatabaseException e) {
	    e.printStackTrace();
	    return null;
	}
	ExcelDocument doc = new ExcelDocument(docBytes, dd, pd);
	// Mode 1 marks a document made from the template; createDocument uses 2 for documents made
	// from existing bytes.
	doc.setCreationMode(Document.NEW);
	return doc;
    }

    /**
     * Erzeugt ein Dokument aus gegebenen XLS-Bytes.
     * 
     * @param ExcelDoc
     *            XLS-Daten
     * @param dd
     *            DocumentDescriptor
     * @param pd
     *            PersonDescriptor
     */
    public Document createDocument(byte[] ExcelDoc, DocumentDescriptor dd,
	    PersonDescriptor pd) {
	ExcelDocument doc = new ExcelDocument(ExcelDoc, dd, pd);
	doc.setCreationMode(Document.EXISTING);
	return doc;
    }

    /**
     * Diese Methode liefert zurueck, wie der Document-Typ, behandelt werden
     * soll, d.h. ob er als "Master-Dokument" geoeffnet wird (true) oder nicht
     * (false).
     */
    public boolean isMasterFile() {
	// This type is never opened as a master document.
	return false;
    }

    public static final String MIMETYPE = "text/msexcel";

    public static final String METAID = "XLS";
    
    
    static public final String MASTER_DOCUMENT_TEMPLATE = "tpl_XLS_1_0";
}
