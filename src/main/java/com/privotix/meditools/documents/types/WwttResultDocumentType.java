/*
 * Describes WWTT result documents and builds WwttResultDocument instances from a template or from
 * raw bytes. Both creation paths fill a fresh DocumentDescriptor with the patient id, this type's
 * MIME type and metaid, and the current user as author. The template path reads the template from
 * the database and reports failures through a dialog. The byte path delegates to createDocument.
 */
package com.privotix.meditools.documents.types;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.WwttResultDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import javax.swing.JOptionPane;

/**
 * Type for WWTT result files. Acts as a factory for WwttResultDocument.
 * <p/>
 */
public class WwttResultDocumentType extends DocumentType {
    /**
     * Metaid, MIME type and file extension that identify WWTT result files.
     */
    public static final String METAID = "WWTTRES";
    public static final String MIMETYPE = "text/wwttres";
    public static final String EXTENSION = "wtt";

    public WwttResultDocumentType() {
        super();
    }

    public WwttResultDocumentType(String name, String version, String mime, String metaid,
                                  String formatfile, EditorType editor, boolean emptyCreate, boolean master) {

        super(name, version, mime, metaid, formatfile, editor, emptyCreate, master);
    }

    /**
     * Returns null if the template cannot be read or the document cannot be built; the user is
     * shown an error dialog first.
     */
    public Document createNewDocument(PersonDescriptor pat) {
        WwttResultDocument dox = null;

        DocumentDescriptor descr = new DocumentDescriptor();
        descr.setPatientid(pat.getId());
        descr.setMimetype(getMimeType());
        descr.setMetaid(getMetaID());
        descr.setAuthorid(MTAuthenticator.getCurrentUser());

        try {
            // The template name is resolved through the database type entries, so the template
            // must be stored there rather than on disk.
            byte[] templateBA = Database.typeEntry(getTemplateFile());
            dox = new WwttResultDocument(templateBA, descr, pat);
            dox.setCreationMode(Document.NEW);
        } catch (Exception e) {
            String msg = Messages.getString("PlainTextDocumentType.0000") + //$NON-NLS-1$
                    " \"" + getTemplateFile() + "\"" + Messages.getString("PlainTextDocumentType.0001"); //$NON-NLS-1$ //$NON-NLS-2$
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg,
                    Messages.getString("PlainTextDocumentType.0002"),//$NON-NLS-1$
                    JOptionPane.ERROR_MESSAGE);
            System.err.println(msg);
            e.printStackTrace();
        }
        return dox;
    }


    /**
     * Unlike the template path, this also sets the document type name on the descriptor and uses
     * the given data as the content.
     */
    public WwttResultDocument createNewDocument(PersonDescriptor pat, byte[] data) {
        DocumentDescriptor descr = new DocumentDescriptor();
        descr.setPatientid(pat.getId());
        descr.setDocumenttype(getName());
        descr.setMimetype(getMimeType());
        descr.setMetaid(getMetaID());
        descr.setAuthorid(MTAuthenticator.getCurrentUser());

        // The cast holds because createDocument in this class always returns a WwttResultDocument;
        // a subclass that overrides createDocument must keep that true.
        return (WwttResultDocument) createDocument(data, descr, pat);
    }


    public Document createDocument(byte[] bytes, DocumentDescriptor descr, PersonDescriptor pat) {
        return new WwttResultDocument(bytes, descr, pat);
    }


    public boolean canPrint() {
        return true;
    }


    public boolean canPrintPreview() {
        return true;
    }


    /**
     * Result files are never master files, whatever master flag was passed to the constructor.
     */
    public boolean isMasterFile() {
        return false;
    }


    public int compareTo(Object anotherDocType) {
        return super.compareTo(anotherDocType);
    }
}
