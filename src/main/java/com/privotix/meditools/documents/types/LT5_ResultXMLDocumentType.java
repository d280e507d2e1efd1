/*
 * Document type for LT5 result XML whose factory methods all produce LT5_WTTResultXMLDocument
 * instances, from bytes, from a stream, or from bytes with a descriptor built by
 * createDocumentSetDescriptor. createNewDocument parses the configured template, marks the
 * document new and writes descriptor data into it, returning null if any step throws. No default
 * body is filled in, and printing and preview are reported as available.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;

import java.io.ByteArrayInputStream;

public class LT5_ResultXMLDocumentType extends LT5_XMLDocumentType
{
    public static final String METAID = "LT5_Rslt";
    public static final String MIMETYPE = "text/xml/lt5res_1.0";
    
    
    public LT5_ResultXMLDocumentType()
    {
        super();
    }


    public LT5_ResultXMLDocumentType(String name, String version, String mimeType, String metaID, String templateFile, EditorType editorType, boolean canEmptyCreate, boolean canReport)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, canReport);
    }
    

    public Document createDocument(byte[] content, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new LT5_WTTResultXMLDocument(content, dd, pd);
    }

    
    public Document createDocument(ByteArrayInputStream in, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new LT5_WTTResultXMLDocument(in, dd, pd);
    }

    
    /**
     * Builds the descriptor from the person first, then delegates to the byte-array overload.
     */
    public Document createDocument(byte[] content, PersonDescriptor pd)
    {
        DocumentDescriptor  dd;
        
        dd = createDocumentSetDescriptor(pd);
        
        return createDocument(content, dd, pd);
    }

    
    public Document createNewDocument(PersonDescriptor pd)
    {
        LT5_WTTResultXMLDocument    doc = null;
        DocumentDescriptor          descr;
        
        descr = createDocumentSetDescriptor(pd);
        
        try
        {
            ByteArrayInputStream    bis;
            
            bis = getTemplateByteStream(getTemplateFile());
            
            // The cast matches the return type of the stream overload. An exception from reading,
            // parsing or writing the descriptor skips the remaining steps and is only logged.
            doc = (LT5_WTTResultXMLDocument) createDocument(bis, descr, pd);
            doc.setCreationMode(Document.NEW);
            doc.writeDescriptorData();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            System.err.println("LT5_WTTResultXMLDocumentType.createNewDocument(): Fehler beim Parsen des Templates.");
        }
        
        return doc; 
    }
    
    
    public boolean canPrint()
    {
        return true;
    }

    public boolean canPrintPreview()
    {
        return true;
    }
}
