package com.privotix.meditools.documents.types;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.lt5.ApjTrainingsProtocolConfigDialog;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.meditools.documents.ApjTrainingsProtocolDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

/**
 * The class <code>ApjTrainingsProtocolDocumentType</code> is the
 * description for an ApjTrainingsProtocolDocument.
 */
public class ApjTrainingsProtocolDocumentType extends DocumentType {

	
	public static final String METAID = "APJTRPRT";
	public static final String MIMETYPE = "text/apjtrainProt";
	public static final String EXTENSION = "txt";

	/**
	 * Default constructor 
	 */
	public ApjTrainingsProtocolDocumentType() {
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
	public ApjTrainingsProtocolDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, EditorType edtype, boolean ece, boolean rep)
	{
		super(name, version, mimetype, metaid, templatefilename, edtype, ece, rep);
	}


	/**
	 * Creates a new training protocol for the given person from the
	 * person's APJ result documents.
	 * 
	 * It is possible that the person id is not set into the document, so the 
	 * document type is also not responsible for storing the person in the db,
	 * the caller has to take care of it.
	 * @param pd
	 * @return
	 */
        @Override
	public Document createNewDocument(PersonDescriptor pd) {
		// Null is returned in three cases: the person has no result documents, the dialog is
		// cancelled, or an exception is thrown. All but the cancel show a message first.
		ApjTrainingsProtocolDocument doc = null;
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());	
		try {
			//	only display, if ArrayList<ResultDocuments> is not empty:
			ArrayList<DocumentDescriptor> allDocumentsList = Database.getDescriptorSet().getDocumentDescriptorList(pd.getId());
			ArrayList<ApjResultDocument> resDocList = new ArrayList<ApjResultDocument>();
			for(DocumentDescriptor ddd : allDocumentsList) {
				// Result documents are recognised by meta id, not by mime type. A document that is
				// found but is not an ApjResultDocument fails the cast, which ends in the catch
				// below.
				if(ddd.getMetaid().equalsIgnoreCase(ApjResultDocumentType.METAID))
					resDocList.add((ApjResultDocument)Database.getDocument(ddd, false));
			}
			// With no results the dialog would have nothing to offer, so an error is shown and
			// null returned.
			if(resDocList.size() == 0) {
				MTUtil.showMessageDialog(
						MediTools.getSoleInstance().getView(),
						Messages.getString("ApjTrainingsProtocolDocumentType.0001")+"\n"+
						Messages.getString("ApjTrainingsProtocolDocumentType.0002"),
						Messages.getString("ApjTrainingsProtocolDocumentType.0003"),
						JOptionPane.ERROR_MESSAGE);
				return doc;
			}

			// sort result documents:
			Collections.sort(resDocList, new ApjTrainingsProtocolDocument.ResultDateComparator());
			
			// add date display options:
			DesktopView rootView = ((Desktop)MediTools.getSoleInstance().getRootModel()).getView();
			// The dialog receives the list already sorted by ResultDateComparator, and the
			// protocol is built from the same list.
			ApjTrainingsProtocolConfigDialog configDialog = 
				new ApjTrainingsProtocolConfigDialog(rootView, resDocList);
			configDialog.pack();
			configDialog.setLocationRelativeTo(rootView);
			configDialog.setVisible(true);
			// A cancelled dialog returns null without any message.
			if(!configDialog.isOkButtonPressed()) return doc;
			
			// create training protocol:
			doc = new ApjTrainingsProtocolDocument(configDialog.getStartDate(), configDialog.getEndDate(), dd, pd, resDocList);
			doc.setCreationMode(Document.NEW); // mark as newly created
		} catch (Exception ex) {
			// The exception text goes on a second line. An exception without a message shows as
			// "null".
			String msg = Messages.getString("ApjTrainingsProtocolDocumentType.0004")+"\n"
				+ex.getMessage();
			System.err.println(msg);
			ex.printStackTrace();
			MTUtil.showMessageDialog(
				MediTools.getSoleInstance().getView(),
				msg, Messages.getString("ApjTrainingsProtocolDocumentType.0005"),
				JOptionPane.ERROR_MESSAGE);
		}
		return doc;
	}

	/**
	 * return a new document descriptor and add it to the document
	 * @param pd
	 * @param data
	 * @return
	 */
	public ApjTrainingsProtocolDocument createNewDocument(PersonDescriptor pd, byte[] data) {
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());
		// The cast holds only while createDocument below keeps returning an
		// ApjTrainingsProtocolDocument.
		return (ApjTrainingsProtocolDocument)this.createDocument(data, dd, pd);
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
		// No creation mode is set here; only createNewDocument(pd) marks a protocol as newly
		// created.
		return new ApjTrainingsProtocolDocument(data, dd, pd);
	}
	
	
	/**
	 * Compares one DocumentType to an Object.
	 * @see com.privotix.meditools.documents.types.DocumentType#compareTo(java.lang.Object)
	 */
        @Override
	public int compareTo(Object o) {
		return super.compareTo(o);
	}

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
