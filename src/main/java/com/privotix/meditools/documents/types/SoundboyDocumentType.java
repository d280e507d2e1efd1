/*
 * Document type for Soundboy data layered on BUPXMLDocumentType. Its constructor hands a viewer
 * type and a node class to the base. createDocument wraps stored bytes in a SoundboyDocument with
 * the inherited nodeClass_, so each document this type creates is tied to the node class supplied
 * when the type was built.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.SoundboyDocument;

public class SoundboyDocumentType extends BUPXMLDocumentType
{
    public SoundboyDocumentType()
    {
        super();
    }

    public SoundboyDocumentType(String name, String version,
                                   String mimeType, String metaID,
                                   String templateFile,
                                   ViewerType editorType, boolean canEmptyCreate, boolean canReport, Class nodeClass)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, canReport, nodeClass);
    }
    
    
    public Document createDocument(byte[] content, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new SoundboyDocument(content, dd, pd, nodeClass_);
    }

}
