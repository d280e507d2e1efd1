/*
 * Document type for Langboy data built on BUPXMLDocumentType. The constructor passes a viewer type
 * and a node class up to the base. createDocument wraps stored bytes in a LangboyDocument together
 * with the inherited nodeClass_ field, so the node class chosen at construction shapes every
 * document this type creates.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LangboyDocument;

public class LangboyDocumentType extends BUPXMLDocumentType
{
    public LangboyDocumentType()
    {
        super();
    }

    public LangboyDocumentType(String name, String version,
                                   String mimeType, String metaID,
                                   String templateFile,
                                   ViewerType editorType, boolean canEmptyCreate, boolean canReport, Class nodeClass)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, canReport, nodeClass);
    }
    
    
    public Document createDocument(byte[] content, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new LangboyDocument(content, dd, pd, nodeClass_);
    }

}
