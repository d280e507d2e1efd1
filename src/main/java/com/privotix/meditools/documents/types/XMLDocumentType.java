/*
 * Base type for XML documents, creating XMLDocument instances from byte arrays or streams. New
 * documents are built by filling a descriptor for the patient and parsing the type's template from
 * the database. The descriptor then writes its data into the new document. Failures during
 * new-document creation are printed and yield null.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Type for XML based material
 * <p/>
 */
public class XMLDocumentType extends DocumentType {


    public XMLDocumentType() {
        super();
    }

    public XMLDocumentType(String name, String version, String mime, String metaid,
                           String schema, EditorType editor, boolean emptyCreate, boolean master) {

        super(name, version, mime, metaid, schema, editor, emptyCreate, master);
    }

    /**
     * The byte-array and stream overloads both wrap their input in an XMLDocument; subclasses
     * override both to produce their own document class.
     */
    public Document createDocument(byte[] bytes, DocumentDescriptor descriptor,
                                   PersonDescriptor patient) {
        return new XMLDocument(bytes, descriptor, patient);
    }

    public Document createDocument(ByteArrayInputStream bis, DocumentDescriptor descriptor,
                                   PersonDescriptor patient) {
        return new XMLDocument(bis, descriptor, patient);
    }

    /**
     * Shared by the creation paths: patient id, type name, MIME type, metaid and the current user
     * as author. pd must not be null.
     */
    protected DocumentDescriptor createDocumentSetDescriptor(PersonDescriptor pd) {
        DocumentDescriptor descr = new DocumentDescriptor();
        descr.setPatientid(pd.getId());
        descr.setDocumenttype(getName());
        descr.setMimetype(getMimeType());
        descr.setMetaid(getMetaID());
        descr.setAuthorid(MTAuthenticator.getCurrentUser());

        return descr;
    }

    /**
     * Throws DatabaseException if the template entry cannot be read. When XML debugging is on, it
     * also writes the type's template entry to a local file; errors there are only printed and do
     * not affect the returned stream.
     */
    protected ByteArrayInputStream getTemplateByteStream(String template) throws DatabaseException {
        ByteArrayInputStream bis = new ByteArrayInputStream(Database.typeEntry(template));

        if (MediTools._DEBUG_XML) {
            try {
                File fl = new File("H:/tmp/out_005_xmlDocType_createNewDoc_Template.xml");
                FileOutputStream os = new FileOutputStream(fl);
                os.write(Database.typeEntry(getTemplateFile()));
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bis;
    }

    public Document createDocument(byte[] bytes, PersonDescriptor patient) {
        DocumentDescriptor descr = createDocumentSetDescriptor(patient);
        return createDocument(bytes, descr, patient);
    }

    /**
     * Returns null if the template cannot be read or parsed.
     */
    public Document createNewDocument(PersonDescriptor patient) {
        XMLDocument dox = null;
        DocumentDescriptor descr = createDocumentSetDescriptor(patient);

        try {
            ByteArrayInputStream bis = getTemplateByteStream(getTemplateFile());
            // createDocument may be overridden, so the cast requires subclasses to return an
            // XMLDocument or a subtype.
            dox = (XMLDocument) createDocument(bis, descr, patient);
            dox.setCreationMode(Document.NEW);
            // Runs after the creation mode is set, so the descriptor data is written into the
            // freshly parsed template content.
            dox.writeDescriptorData();
        } catch (Exception t) {
            t.printStackTrace();
            System.err.println("XMLDocumentType.createNewDocument(): Fehler beim Parsen des Templates."); //$NON-NLS-1$
        }

        return dox;
    }


    /**
     * XML documents of this type are never master files, regardless of the constructor's master
     * flag.
     */
    public boolean isMasterFile() {
        return false;
    }
}
