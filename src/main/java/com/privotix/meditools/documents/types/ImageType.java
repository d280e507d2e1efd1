/*
 * Builds image documents for the document type framework. createDocument wraps existing bytes in
 * an ImageDocument. createNewDocument first fills a new DocumentDescriptor with patient, type,
 * MIME, meta and author data, then reads the template entry from the database and passes a byte
 * copy of it to createDocument. Printing and print preview are reported as available, and
 * isMasterFile reports false.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.utilities.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageType extends DocumentType
{
    public ImageType()
    {
        super();
    }

    public ImageType(String name, String version, String mimeType, String metaID, String templateFile, DocManipulatorType editorType, boolean canEmptyCreate, boolean canReport)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, canReport);
    }
    
    /**
     * Returns a new ImageDocument around the bytes and descriptors as given; the cast in
     * createNewDocument relies on this return type.
     */
    public Document createDocument(byte content[], DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new ImageDocument(content, dd, pd);
    }


    public Document createNewDocument(PersonDescriptor pd)
    {
        ImageDocument doc = null;
   
            DocumentDescriptor descr = new DocumentDescriptor();
            // A missing person still yields a descriptor, because the patient id falls back to the
            // string "0" instead of throwing.
            if (pd != null)
                descr.setPatientid(pd.getId());
            else
                descr.setPatientid("0");
            
            descr.setDocumenttype(getName());
            descr.setMimetype(getMimeType());
            descr.setMetaid(getMetaID());
            descr.setAuthorid(MTAuthenticator.getCurrentUser());
        
        try
        {
            // Any failure while loading or copying the template is printed and swallowed, so the
            // method then returns null rather than throwing.
            ByteArrayInputStream bis = new ByteArrayInputStream(Database.typeEntry(getTemplateFile()));
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            Util.copyFile(bis, bout);
            doc = (ImageDocument) createDocument(bout.toByteArray(), descr, pd);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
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

    public boolean isMasterFile()
    {
        return false;
    }
}
