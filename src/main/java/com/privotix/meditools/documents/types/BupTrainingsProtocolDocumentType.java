package com.privotix.meditools.documents.types;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.BupTrainingsProtocolConfigDialog;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.BupTrainingsProtocolDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

/**
 * The class <code>BupTrainingsProtocolDocumentType</code> is the
 * description for a BupTrainingsProtocolDocument.
 */
public class BupTrainingsProtocolDocumentType extends DocumentType {

	
	public static final String METAID = "BUPTRPRT";
	public static final String MIMETYPE = "text/buptrainProt";
	public static final String EXTENSION = "txt";

	/**
	 * Default constructor 
	 */
	public BupTrainingsProtocolDocumentType() {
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
	public BupTrainingsProtocolDocumentType(String name, String version, String mimetype, String metaid,
			String templatefilename, EditorType edtype, boolean ece, boolean rep)
	{
		super(name, version, mimetype, metaid, templatefilename, edtype, ece, rep);
	}


	/**
	 * Creates a new training protocol for the given person from the
	 * person's BUP result documents.
	 * 
	 * It is possible that the person id is not set into the document, so the 
	 * document type is also not responsible for storing the person in the db,
	 * the caller has to take care of it.
	 * @param pd
	 * @return
	 */
        @Override
	public Document createNewDocument(PersonDescriptor pd) {
		// Null is returned in three cases: the person has no usable BUP results, the dialog is
		// cancelled, or an exception is thrown. All but the cancel show a message first.
		BupTrainingsProtocolDocument doc = null;
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());	
		try {
			//	only display, if the list of BUP result documents is not empty:
			ArrayList<DocumentDescriptor> allDocumentsList = Database.getDescriptorSet().getDocumentDescriptorList(pd.getId());
			ArrayList<BUPXMLDocument> resDocList = new ArrayList<BUPXMLDocument>();
			for(DocumentDescriptor ddd : allDocumentsList) {
				// Candidates are found by a mime type containing "serobj". Each one is then loaded
				// in full and kept only if it is a BUPXMLDocument; any other loaded document is
				// skipped.
				if(ddd.getMimetype().contains("serobj") ) { //$NON-NLS-1$
					Document dcmn = Database.getDocument(ddd, false);
					if( dcmn instanceof BUPXMLDocument ) {
						((BUPXMLDocument)dcmn).calculateSummaryValues();
						// Summary values are computed before the document is listed, so sorting,
						// the dialog and the protocol all see them.
						resDocList.add((BUPXMLDocument)dcmn);
					}
				}
			}
			// With no results the dialog would have nothing to offer, so an error is shown and
			// null returned.
			if(resDocList.size() == 0) {
				MTUtil.showMessageDialog(
						MediTools.getSoleInstance().getView(),
						Messages.getString("BupTrainingsProtocolDocumentType.0001")+"\n"+ //$NON-NLS-1$ //$NON-NLS-2$
						Messages.getString("BupTrainingsProtocolDocumentType.0002"), //$NON-NLS-1$
						Messages.getString("BupTrainingsProtocolDocumentType.0003"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
				return doc;
			}

			// sort result documents:
			Collections.sort(resDocList, new BupTrainingsProtocolDocument.ResultDateComparator());
			
			// add date display options:
			DesktopView rootView = ((Desktop)MediTools.getSoleInstance().getRootModel()).getView();
			// The dialog receives the list already sorted by ResultDateComparator. Its date range
			// and norm-test choice are passed on to the protocol.
			BupTrainingsProtocolConfigDialog configDialog =
				new BupTrainingsProtocolConfigDialog(rootView, resDocList);
			configDialog.pack();
			configDialog.setLocationRelativeTo(rootView);
			configDialog.setVisible(true);
			// A cancelled dialog returns null without any message.
			if(!configDialog.isOkButtonPressed()) return doc;
			
			// create training protocol:
			doc = new BupTrainingsProtocolDocument(
					configDialog.getStartDate(),
					configDialog.getEndDate(),
					configDialog.useOnlyNormTests(), dd, pd, resDocList);
			doc.setCreationMode(Document.NEW); // mark as newly created
		} catch (Exception ex) {
			// The exception text goes on a second line. An exception without a message shows as
			// "null".
			String msg = Messages.getString("BupTrainingsProtocolDocumentType.0004")+"\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ex.getMessage();
			System.err.println(msg);
			ex.printStackTrace();
			MTUtil.showMessageDialog(
				MediTools.getSoleInstance().getView(),
				msg, Messages.getString("BupTrainingsProtocolDocumentType.0005"), //$NON-NLS-1$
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
	public BupTrainingsProtocolDocument createNewDocument(PersonDescriptor pd, byte[] data) {		
		DocumentDescriptor dd = new DocumentDescriptor();
		dd.setPatientid(pd.getId());
		dd.setDocumenttype(this.getName());
		dd.setMimetype(this.getMimeType());
		dd.setMetaid(getMetaID());
		dd.setAuthorid(MTAuthenticator.getCurrentUser());
		// The cast holds only while createDocument below keeps returning a
		// BupTrainingsProtocolDocument.
		return (BupTrainingsProtocolDocument)this.createDocument(data, dd, pd);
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
		return new BupTrainingsProtocolDocument(data, dd, pd);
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
