package com.privotix.meditools.documents.types;

import javax.swing.JOptionPane;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjTrainingsConfigurationDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

/**
 * The class <code>ApjTrainingsConfigurationDocumentType</code> is the
 * description for an ApjTrainingsConfigurationDocument.
 */
public class ApjTrainingsConfigurationDocumentType extends DocumentType {

	
	/**
	 * These constants identify training configuration documents of this type.
	 */
	public static final String METAID = "CFG";
	public static final String MIMETYPE = "text/apjcfg";
	public static final String EXTENSION = "cfg";
	
	/**
	 * Default constructor 
	 */
	public ApjTrainingsConfigurationDocumentType() {
		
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
	 */
	public ApjTrainingsConfigurationDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, EditorType edtype, boolean ece)
	{
		// The last DocumentType flag is always false for this type, since the constructor takes no
		// argument for it.
		super(name, version, mimetype, metaid, templatefilename, edtype, ece, false);
	}


	/**
	 * Creates a document of this type with the given datastream
	 * without reading the exercise file.
	 *
	 * The implementation should always return a new document.
	 * @param data
	 * @param dd
	 * @param pd 
	 * @return
	 */
	@Override
	public Document createDocument(byte[] data, DocumentDescriptor dd, PersonDescriptor pd) {
		// This three-argument form, used by generic callers, never reads the exercise file. Use
		// the four-argument overload when it must be read.
		return new ApjTrainingsConfigurationDocument(data,dd,pd, false);
	}

	/**
	 * Creates a document of this type with the given datastream.
	 * 
	 * the implementation should always return a new document
	 * @param data
	 * @param dd
	 * @param pd
	 * @param doReadExerciseFile
	 * @return
	 */
	public Document createDocument(byte[] data, DocumentDescriptor dd, PersonDescriptor pd, boolean doReadExerciseFile) {
		return new ApjTrainingsConfigurationDocument(data,dd,pd, doReadExerciseFile);
	}
	
	/**
	 * Creates a new document of this type from the default template for the
	 * given person.
	 * It is possible that the person id is not set into the document, so the 
	 * document type is also not responsible for storing the person in the db,
	 * the caller has to take care of it.
	 * @param pd
	 * @return
	 */
	@Override
	public Document createNewDocument(PersonDescriptor pd) {
		// This stays null when the template cannot be read or parsed. The failure is shown in a
		// dialog and on stderr, not thrown.
		ApjTrainingsConfigurationDocument doc = null;
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());	
		try {
			byte[] tplBytes = Database.typeEntry(getTemplateFile()); // get the template from the database
			// The template is parsed without reading the exercise file.
			doc = new ApjTrainingsConfigurationDocument(tplBytes,dd,pd, false);
			// The person is set on the parsed configuration as well, so it matches the person in
			// the descriptor.
			doc.getConfiguration().setPerson(pd);
			doc.setCreationMode(Document.NEW); // mark as newly created
		} catch (Exception ex) {
			String msg = Messages.getString("PlainTextDocumentType.0000")+" \"" //$NON-NLS-1$ //$NON-NLS-2$
				+this.getTemplateFile()+"\""+Messages.getString("PlainTextDocumentType.0001"); //$NON-NLS-1$ //$NON-NLS-2$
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
	 * Returns <code>(true)</code>.
	 * @return
	 */
	@Override
	public boolean canPrint() {
		return true;
	}
	
	/**
	 * Returns <code>(true)</code>.
	 * @return
	 */
	@Override
	public boolean canPrintPreview() {
		return true;
	}
	
	/**
	 * Returns <code>(false)</code>.
	 * @return
	 */
	@Override
	public boolean isMasterFile() {
		return false;
	}

	/**
	 * Creates a new document of this type from the given data for the
	 * given person.
	 * It is possible that the person id is not set into the new document,
	 * so the document type is also not responsible for storing the person in the db,
	 * the caller has to take care of it.
	 * @param pd the person to which the document gets created
	 * @param data the byte array for the document content and template
	 * @param doReadExerciseFile whether the exercise file gets read
	 * @return a new document of this type
	 */
	public ApjTrainingsConfigurationDocument createNewDocument(PersonDescriptor pd, byte[] data, boolean doReadExerciseFile) {
		// Unlike createNewDocument(pd), this neither sets the creation mode nor sets the person on
		// the configuration.
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());
		// The cast holds only while the four-argument createDocument keeps returning an
		// ApjTrainingsConfigurationDocument.
		return (ApjTrainingsConfigurationDocument)this.createDocument(data, dd, pd, doReadExerciseFile);
	}
	
}
