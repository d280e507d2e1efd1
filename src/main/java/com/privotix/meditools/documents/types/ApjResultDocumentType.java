package com.privotix.meditools.documents.types;

import javax.swing.JOptionPane;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

/**
 * The class <code>ApjResultDocumentType</code> is the
 * description for an ApjResultDocument.
 */
public class ApjResultDocumentType extends DocumentType {

	
	/**
	 * These constants identify result documents; ApjTrainingsProtocolDocumentType uses METAID,
	 * ignoring case, to pick a person's results out of the database.
	 */
	public static final String METAID = "APJRES";
	public static final String MIMETYPE = "text/apjres";
	public static final String EXTENSION = "erg";

	/**
	 * Default constructor 
	 */
	public ApjResultDocumentType() {
	}

	/**
	 * Constructor with arguments
	 * @param	name
	 * @param	version
	 * @param	mimetype
	 * @param	metaid
	 * @param	templatefilename
	 * @param	edtype
	 * @param	ece
	 * @param	rep
	 */
	public ApjResultDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, EditorType edtype, boolean ece, boolean rep)
	{
		super(name, version, mimetype, metaid, templatefilename, edtype, ece, rep);
	}


	/**
	 * Creates a new document of this type from the default template for the
	 * given person.
	 * 
	 * It is possible that the person id is not set into the document, so the 
	 * document type is also not responsible for storing the person in the db,
	 * the caller has to take care of it.
	 * @param pd
	 * @return
	 */
        @Override
	public Document createNewDocument(PersonDescriptor pd) {
		// This stays null if reading the template or building the document throws. The error is
		// shown and logged, and the caller gets null rather than an exception.
		ApjResultDocument doc = null;
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setMimetype(getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());	
		try {
			byte[] tplBytes = Database.typeEntry(getTemplateFile()); // get the template from the database
			doc = new ApjResultDocument(tplBytes, dd, pd);
			doc.setCreationMode(Document.NEW); // mark as newly created
		} catch (Exception ex) {
			String msg = Messages.getString("PlainTextDocumentType.0000")+" \"" //$NON-NLS-1$ //$NON-NLS-2$
				+this.getTemplateFile()
				+"\""+Messages.getString("PlainTextDocumentType.0001"); //$NON-NLS-1$ //$NON-NLS-2$
			MTUtil.showMessageDialog(
				MediTools.getSoleInstance().getView(),
				msg, Messages.getString("PlainTextDocumentType.0002"), //$NON-NLS-1$
				JOptionPane.ERROR_MESSAGE);
			System.err.println(msg);
			ex.printStackTrace();
		}
		return doc;
	}

	/**
	 * return a new document descriptor and add it to the document
	 * @param pd
	 * @param data
	 * @return
	 */
	public ApjResultDocument createNewDocument(PersonDescriptor pd, byte[] data) {
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());
		// The cast holds only while createDocument below keeps returning an ApjResultDocument.
		return (ApjResultDocument)this.createDocument(data, dd, pd);
	}
	
	/**
	 * Returns a new document with the given parameters.
	 * @param data
	 * @param dd
	 * @param pd
	 * @return
	 */
        @Override
	public Document createDocument(byte[] data, DocumentDescriptor dd, PersonDescriptor pd) {
		// The document is built from the given bytes only, and no creation mode is set, unlike
		// createNewDocument(pd).
		return new ApjResultDocument(data, dd, pd);
	}
	
	
	/**
	 * Compares one DocumentType to an Object.
	 * @see com.privotix.meditools.documents.types.DocumentType#compareTo(java.lang.Object)
	 */
        @Override
	public int compareTo(Object o) {
		return super.compareTo(o);
	}

        /**
         * This type offers both printing and print preview.
         */
        @Override
	public boolean canPrint() {
		return true;
	}
	
        @Override
	public boolean canPrintPreview() {
		return true;
	}
	
        @Override
	public boolean isMasterFile() {
		return false;
	}
}
