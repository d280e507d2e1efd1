/*
 * Document type that builds LTXMLDocument instances from stored bytes and hands on the node class
 * it was given; its constructor arguments go unchanged to SerialXMLDocumentType.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.ViewerType;

public class LTXMLDocumentType extends SerialXMLDocumentType {
    public LTXMLDocumentType() {
        super();
    }
    
    public LTXMLDocumentType(
            String name, String version, String mimeType, String metaID, String templateFilename,
            ViewerType viewerType, boolean canEmptyCreate, boolean canReport, Class nodeClass) {
        super(name, version, mimeType,
            metaID, templateFilename, viewerType, canEmptyCreate, canReport, nodeClass);
    }

    /**
     * nodeClass_ is passed on, so every document built here uses the same node class as this type.
     */
    public Document createDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd) {
        return new LTXMLDocument(bytes, dd, pd, nodeClass_);
    }

    /**
     * Always returns null, so this type never makes a new blank document.
     */
    public Document createNewDocument(PersonDescriptor pd) {
        return null;
    }
}
