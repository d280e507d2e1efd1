/*
 * Service command that generates a report for a person from a named template. It reads the person
 * and document parameters and finds or creates the person. It picks the template whose document id
 * equals TemplateID among those for the MetaID and creates a new document of that type. The
 * document is filled through the protocol config dialog, opened in an editor on the desktop, saved
 * and closed once the editor view connects, and then turned into a report. A failed person
 * creation or a missing template throws; a non-XML document or a missing editor ends the command
 * early after logging.
 */
package com.privotix.meditools.Service;

import com.privotix.framework.DesktopView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.Ed_Protocol_ConfigDialog;
import com.privotix.meditools.appl.XMLEditorView;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.utilities.Util;

import java.beans.PropertyVetoException;
import java.sql.Date;

import javax.swing.JOptionPane;

class CommandCreateAutoReport extends Commands {
	protected String getCommandName() {
		return "CreateAutoReport";
	}

	/**
	* creates reprt
	* search for person; create if doesn't exist
	* search for template
	* create document
	* fill document (aka edit)
	* close document
	* create 'report' from previously created document
	*/
	@SuppressWarnings("deprecation")
	public void execute() throws Exception {
		System.out.println("SERVICE: CMD : createAutoReport 000:");

		String firstName = getParameter("Firstname");
		String lastName  = getParameter("Lastname");
		Date birthday    = Util.parseSQLDate(getParameter("Birthday"));
		// Gender must be an integer string, or parseInt throws before any database change.
		int gender       = Integer.parseInt(getParameter("Gender"));
		String metaID    = getParameter("MetaID");
		String templateID= getParameter("TemplateID");

		//
		// seach for patient
		//
		PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(lastName, firstName, birthday);
		if( pd == null ) {
			// create patient
			DatabaseNavigatorModel dbmodel  = DatabaseNavigatorModel.getDefaultInstance(MediTools.getSoleInstance());
			// A person who is not found is created as a CLIENT.
			XMLDocument stdDoc = dbmodel.createNewPerson(lastName, firstName, birthday, gender, PersonDescriptor.CLIENT, 1);
			if( stdDoc == null )
				throw new Exception("Couldn't create new person \""+firstName+" "+lastName+"\", "+getParameter("Birthday")+"\", "+getParameter("Gender"));
			pd = stdDoc.getPersonDescriptor();
		}

		DocumentType dt = DocumentType.getTypeList().getByMetaID(metaID);

		TemplateDescriptor[] tdl = Database.getTemplateDescriptorsByMetaid(metaID, LicenseManager.getLicenseType() );
		TemplateDescriptor td = null;
		// The first template whose document id matches exactly is used.
		for( int i=0; i<tdl.length; i++ ) {
			if( templateID.equals(tdl[i].getDocumentid()) ) {
				td = tdl[i];
				break;
			}
		}

		if( td == null )
			throw new Exception("Couldn't find template \""+templateID+"\" for MetaID \""+metaID+"\"");

		Document doc = dt.createNewDocument(pd);
		// Only an XMLDocument can be passed to the config dialog, so other documents stop here
		// without a report.
		if( !(doc instanceof XMLDocument) )  {
			System.err.println("DatabaseNavigatorModel.generateReport(): Zu verarbeitendes Dokument nicht vom Typ XMLDocument. Report kann nicht generiert werden.");
			System.out.println("SERVICE: CMD : createAutoReport 999 2");
			return;
		}

		DesktopView rootView = MediTools.getSoleInstance().getView();
		Ed_Protocol_ConfigDialog edProtocolConfigDialog = new Ed_Protocol_ConfigDialog(rootView,(XMLDocument)doc);
		edProtocolConfigDialog.fillDocument(true);

		PartOfModelHierarchy rootModel = MediTools.getSoleInstance();

		DocumentEditor  newModel = doc.getEditor(rootModel);
		if (newModel == null) {
			MTUtil.showMessageDialog(rootView, Messages.getString("DatabaseNavigatorModel.0022")+" "+Messages.getString("DatabaseNavigatorModel.0023"), Messages.getString("DatabaseNavigatorModel.0024"), JOptionPane.WARNING_MESSAGE);
			System.out.println("SERVICE: CMD : createAutoReport 999 1");
			return;
		}
		rootModel.addApplicationToDesktop(newModel);

		TemplateDescriptor ttd = td;

		try {
			// wait until the editor view is connected, then save and close
			while(true) {
				if( ((XMLEditorView) newModel.getView()).isConnected )
					break;
				else
					try {Thread.sleep(100);} catch (InterruptedException e1) {e1.printStackTrace();}
			}
			newModel.saveChanges();
			newModel.closeApplication();
		}
		catch (PropertyVetoException e) {
			e.printStackTrace();
		}

		XMLDocument document = (XMLDocument)doc;

		// Runs only after the editor has saved and closed, so the report is built from the saved
		// document.
		DatabaseNavigatorModel.createAndShowReport(document, ttd.getDocumentid(), rootModel, false);

		System.out.println("SERVICE: CMD : createAutoReport 999 9");
	}
}
