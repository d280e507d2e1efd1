/*
 * Abstract base for LT5 XML document types with default factories that produce plain
 * LT5_XMLDocument objects from bytes or from a stream. A bytes-and-person form builds the
 * descriptor through createDocumentSetDescriptor. Its createNewDocument reads the template stream,
 * creates the document, marks it new and writes the descriptor data. The result, client setup and
 * trainer setup types override all four methods to return their own document classes.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LT5_XMLDocument;

import java.io.ByteArrayInputStream;

public abstract class LT5_XMLDocumentType extends XMLDocumentType
{

    public LT5_XMLDocumentType(String name, String version, String mimeType, String metaID, String templateFile, EditorType editorType, boolean canEmptyCreate, boolean canReport)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, canReport);
    }
        

    public LT5_XMLDocumentType()
    {
        super();
    }


    public Document createDocument(byte[] content, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new LT5_XMLDocument(content, dd, pd);
    }

    
    public Document createDocument(ByteArrayInputStream in, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new LT5_XMLDocument(in, dd, pd);
    }

    
    public Document createDocument(byte[] content, PersonDescriptor pd)
    {
        DocumentDescriptor  dd;
        
        dd = createDocumentSetDescriptor(pd);
        
        return createDocument(content, dd, pd);
    }

    
    public Document createNewDocument(PersonDescriptor pd)
    {
        LT5_XMLDocument         doc = null;
        DocumentDescriptor      descr;
        
        descr = createDocumentSetDescriptor(pd);
        
        try
        {
            ByteArrayInputStream    bis;
            
            bis = getTemplateByteStream(getTemplateFile());
            
            // This cast expects the stream overload to yield an LT5_XMLDocument. A subclass that
            // overrides only that overload must return a compatible type; otherwise the
            // ClassCastException is caught and null is returned.
            doc = (LT5_XMLDocument) createDocument(bis, descr, pd);
            doc.setCreationMode(Document.NEW);
            doc.writeDescriptorData();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            System.err.println("LT5_XMLDocumentType.createNewDocument(): Fehler beim Parsen des Templates.");
        }
        
        return doc; 
    }


}
