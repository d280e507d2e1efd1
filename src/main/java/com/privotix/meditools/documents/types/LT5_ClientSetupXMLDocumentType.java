/*
 * Document type for LT5 client setup XML that produces LT5_SetupXMLDocument instances from raw
 * bytes, from a stream, or from bytes plus a person through createDocumentSetDescriptor.
 * createNewDocument parses the template stream, marks the document as new and writes the
 * descriptor data into it. It then fills the body with an LT5_Setup set to defaults for the
 * person's type. Printing and print preview are reported as unavailable.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.comm.LT5.LT5_Setup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LT5_SetupXMLDocument;

import java.io.ByteArrayInputStream;

public class LT5_ClientSetupXMLDocumentType extends LT5_XMLDocumentType
{
    public static final String METAID   = "LT5ClStp";
    public static final String MIMETYPE = "text/xml/lt5cstp_1.0";
    
    public LT5_ClientSetupXMLDocumentType()
    {
        super();
    }

    public LT5_ClientSetupXMLDocumentType(String name, String version, String mimeType, String metaID, String templateFile, EditorType editorType, boolean canEmptyCreate, boolean canReport)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, canReport);
    }

    
    public Document createDocument(byte[] content, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new LT5_SetupXMLDocument(content, dd, pd);
    }

    
    public Document createDocument(ByteArrayInputStream in, DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new LT5_SetupXMLDocument(in, dd, pd);
    }

    
    /**
     * Convenience overload that builds the descriptor from the person and forwards to the
     * three-argument byte version.
     */
    public Document createDocument(byte[] content, PersonDescriptor pd)
    {
        DocumentDescriptor  dd;
        
        dd = createDocumentSetDescriptor(pd);
        
        return createDocument(content, dd, pd);
    }

    
    public Document createNewDocument(PersonDescriptor pd)
    {
        LT5_SetupXMLDocument    doc = null;
        DocumentDescriptor      descr;
        
        descr = createDocumentSetDescriptor(pd);
        
        try
        {
            ByteArrayInputStream    bis;
            
            bis = getTemplateByteStream(getTemplateFile());
            
            // The cast holds because the stream overload above returns an LT5_SetupXMLDocument;
            // errors from reading or parsing the template go to the catch block and leave doc
            // null.
            doc = (LT5_SetupXMLDocument) createDocument(bis, descr, pd);
            doc.setCreationMode(Document.NEW);
            doc.writeDescriptorData();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            System.err.println("LT5_ClientSetupXMLDocumentType.createNewDocument(): Fehler beim Parsen des Templates.");
        }
        
        // Template failures stop here with null. Past this point pd must be non-null, because its
        // person type selects the setup defaults.
        if (doc == null)
            return null;
        
        LT5_Setup setup = new LT5_Setup();
        setup.setDefault(pd.getPersonType());
        doc.fillBody(setup);
        
        return doc; 
    }


    public boolean canPrint()
    {
        return false;
    }


    public boolean canPrintPreview()
    {
        return false;
    }
}
