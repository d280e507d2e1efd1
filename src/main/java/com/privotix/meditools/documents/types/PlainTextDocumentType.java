/*
 * Document type for plain text that turns bytes into PlainTextDocument objects. createNewDocument
 * fills a new DocumentDescriptor with the person's id, the type name, MIME type, meta id and
 * current user, then loads the template entry from the database and builds a document marked as
 * new. If loading fails, an error dialog naming the template appears over the main view, the same
 * text goes to standard error, and null is returned. Printing and preview are available, and
 * isMasterFile reports false.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.PlainTextDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import javax.swing.JOptionPane;

public class PlainTextDocumentType extends DocumentType
{
    public static final String METAID   = "TXT";
    public static final String MIMETYPE = "text/plain";
    public static final String EXTENSION = "txt";
    
    public PlainTextDocumentType()
    {
        super();
    }

    
    /**
     * No report flag is taken here; the base always receives false for it.
     */
    public PlainTextDocumentType(String name, String version, String mimeType, String metaID, String templateFile, EditorType editorType, boolean canEmptyCreate)
    {
        super(name, version, mimeType, metaID, templateFile, editorType, canEmptyCreate, false);
    }
    
    
    public Document createDocument(byte content[], DocumentDescriptor dd, PersonDescriptor pd)
    {
        return new PlainTextDocument(content, dd, pd);
    }

    public Document createNewDocument(PersonDescriptor pd)
    {
        PlainTextDocument            doc = null;
        byte                         tplBytes[];
        
        DocumentDescriptor           dd  = new DocumentDescriptor();
        
        // pd is dereferenced without a check, so a null person throws here, outside the try block.
        dd.setPatientid(pd.getId()); 
        dd.setDocumenttype(getName());
        dd.setMimetype(getMimeType());
        dd.setMetaid(getMetaID());
        dd.setAuthorid(MTAuthenticator.getCurrentUser());

        try 
        {
            tplBytes = Database.typeEntry(getTemplateFile());
            
            doc = new PlainTextDocument(tplBytes, dd, pd);
            doc.setCreationMode(Document.NEW);
        } 
        catch (Exception e) 
        {
            String  msg;
            
            // The message is built from localized text around the quoted template file name, and
            // the title also comes from the message bundle.
            msg = Messages.getString("PlainTextDocumentType.0000") + " \"" + getTemplateFile() + "\"" + Messages.getString("PlainTextDocumentType.0001");
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg, Messages.getString("PlainTextDocumentType.0002"), 
                    JOptionPane.ERROR_MESSAGE);

            System.err.println(msg);
            e.printStackTrace();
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
