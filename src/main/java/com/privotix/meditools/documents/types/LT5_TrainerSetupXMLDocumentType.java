/*
 * Document type for LT5 trainer setup XML; every factory here yields an LT5_SetupXMLDocument,
 * whether from bytes, from a stream, or from bytes with a descriptor derived from the person.
 * createNewDocument loads and parses the template, flags the result as new and writes its
 * descriptor data. It then fills the body from an LT5_Setup whose defaults depend on the person's
 * type. Printing and print preview are both reported as unavailable.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.comm.LT5.LT5_Setup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LT5_SetupXMLDocument;

import java.io.ByteArrayInputStream;

public class LT5_TrainerSetupXMLDocumentType extends LT5_XMLDocumentType
{
    public static final String METAID = "LT5TrStp";
    public static final String MIMETYPE = "text/xml/lt5tstp_1.0";
    
    public LT5_TrainerSetupXMLDocumentType()
    {
        super();
    }

    public LT5_TrainerSetupXMLDocumentType(String name, String version, String mimeType, String metaID, String templateFile, EditorType editorType, boolean canEmptyCreate, boolean canReport)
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
     * Derives the descriptor through createDocumentSetDescriptor, then uses the three-argument
     * byte factory.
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
            
            // The cast is valid because the stream factory above returns an LT5_SetupXMLDocument;
            // any exception while loading or parsing the template leaves doc null.
            doc = (LT5_SetupXMLDocument) createDocument(bis, descr, pd);
            doc.setCreationMode(Document.NEW);
            doc.writeDescriptorData();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            System.err.println("LT5_TrainerSetupXMLDocumentType.createNewDocument(): Fehler beim Parsen des Templates.");
        }
        
        // A failed template load returns null here. Otherwise pd is required to be non-null, since
        // getPersonType decides the default setup.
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
