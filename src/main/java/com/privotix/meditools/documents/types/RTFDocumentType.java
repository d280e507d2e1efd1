/*
 * Document type for RTF that wraps bytes in RTFDocument objects. createNewDocument fills a
 * descriptor from the person, the type's name, MIME type and meta id, and the current user, then
 * loads the template entry from the database and wraps it. The print queries are not overridden
 * here, and isMasterFile reports false.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.RTFDocument;
import com.privotix.meditools.security.MTAuthenticator;

public class RTFDocumentType extends DocumentType
{
    public static final String METAID   = "RTF";
    public static final String MIMETYPE = "text/rtf";
    
    public RTFDocumentType()
    {
        super();
    }

    public RTFDocumentType(String name, String version, String mimeType, String metaID, String templateFile, EditorType editorType, boolean canEmptyCreate)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, false);
    }


    public Document createDocument(byte content[], DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new RTFDocument(content, dd, pd);
    }

    
    public Document createNewDocument(PersonDescriptor pd)
    {
        RTFDocument         doc = null;
        byte                bytes[] = {};
        DocumentDescriptor  dd;  

        dd = new DocumentDescriptor();
        // A null person fails here, before the try block, because its id is read directly.
        dd.setPatientid(pd.getId()); 
        dd.setDocumenttype(getName());
        dd.setMimetype(getMimeType());
        dd.setMetaid(getMetaID());
        dd.setAuthorid(MTAuthenticator.getCurrentUser());

        try 
        {
            bytes = Database.typeEntry(getTemplateFile());
            doc = new RTFDocument(bytes, dd, pd);
        } 
        catch (Exception e) 
        {
            // Load failures are logged to standard error together with the template name and leave
            // doc null.
            System.err.println("RTFDocumentType.createNewDocument: Template \"" + getTemplateFile() + "\"" + "konnte nicht geladen werden.");
            e.printStackTrace();
        }
        // Only a successfully built document is marked new; otherwise null is returned unchanged.
        if (doc != null)
            doc.setCreationMode(Document.NEW);
        
        return doc; 
    }

    public boolean isMasterFile()
    {
        return false;
    }
}
