/*
 * Creates Trioboy documents for a BUPXML-based type. The node class is passed up to the superclass
 * and handed to every TrioboyDocument this type builds.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.TrioboyDocument;

public class TrioboyDocumentType extends BUPXMLDocumentType {
    public TrioboyDocumentType() {
    }

    public TrioboyDocumentType(String name, String version, String mime, String metaid,
                               String templatefile, ViewerType viewer, boolean emptyCreate,
                               boolean master, Class nodeClass) {

        super(name, version, mime, metaid, templatefile, viewer, emptyCreate, master, nodeClass);
    }

    /**
     * Wraps the stored bytes, descriptor and patient in a TrioboyDocument, using the node class
     * that the superclass keeps in nodeClass_.
     */
    public Document createDocument(byte[] bytes, DocumentDescriptor descr, PersonDescriptor pat) {
        return new TrioboyDocument(bytes, descr, pat, nodeClass_);
    }
}
