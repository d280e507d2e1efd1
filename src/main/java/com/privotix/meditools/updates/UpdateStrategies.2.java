package com.privotix.meditools.updates;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.utilities.ProgressModel;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

// Private routines that upgrade the database to the successive application
// versions, each with its own file loading, settings and document conversion steps.
public class UpdateStrategies {
	
	/** Update-Konstante für MediTOOLs 3.4.2 */
	public static String MEDITOOLS_3_4_2 = "50617";

	/**
	 * Upgrades a database at 040829 to 41217 (3.4.1). It registers document types, writes
	 * properties and combobox defaults, and converts the setup documents of every person. It
	 * returns the new version id. On any failure it prints the stack trace here, because the
	 * rethrown exception carries only a message.
	 */
	private static String performUpdate040829to041217(ProgressModel progress)
			throws Exception {
		
		if(progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0000")
				+ " 3.4.1"); //$NON-NLS-1$
		
		System.out.println("Update der Datenbank auf Version 41217 (MediTOOLs 3.4.1)...");
		try {
			DocumentType.initialize(null);
			if(progress != null)
				progress.setProgressLabel(Messages.getString("UpdateStrategies.0001") //$NON-NLS-1$
					+ " 3.4.1: " //$NON-NLS-1$
					+ Messages.getString("UpdateStrategies.0002")); //$NON-NLS-1$
			System.out.print("Neue Dokumenttypen registrieren...");
			DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			// Update files are read from the directory of the current language, so each language
			// directory needs its own copy of these files.
			String updateDir = "./data/"+Language.getDirectory()+"/updates/41217/";
			File file = new File(updateDir + "TRAIN v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "ANM v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "VOL v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "41217/F066 v2.1.mdt");
			m.loadFile(file);
			file = new File(updateDir + "EPA v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "PIS v1.2.mdt");
			m.loadFile(file);
			file = new File(updateDir + "Blitz10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "BrainA10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "BrainV10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "Lang10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "Rihoe10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "Sound10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "Sync10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "Trio10S v1.0.mdt");
			m.loadFile(file);
			
			ApplProperties.setProperty("exportmanager.doctype.16", Database.META_TRAINING); //$NON-NLS-1$
			ApplProperties.setBooleanProperty("msword.log", false); //$NON-NLS-1$
			
			System.out.println("ok.");
			
			System.out.print("Neues BUP-Datenformat setzen...");
			
			System.out.println("ok.");
			
			String clsId = "defaults.com.privotix.meditools.appl.XMLEditor.VOL";
			ApplProperties.setProperty(clsId + ".x", "30");
			ApplProperties.setProperty(clsId + ".y", "0");
			ApplProperties.setProperty(clsId + ".w", "510"); //$NON-NLS-1$
			ApplProperties.setProperty(clsId + ".h", "560"); //$NON-NLS-1$
			
			System.out.print("Properties speichern...");
			ApplProperties.store();
			System.out.println("ok.");
			System.out.print("Neue Konstanten definieren...");
			Hashtable<String, DisplayValuePair[]> t = 
				ApplProperties.getDefaultObjects();
			
			// Each pair is display text and stored value, and the table key names the field it
			// fills. These five tables only reach storage through storeDefaultbeans below.
			DisplayValuePair[] dvl = new DisplayValuePair[8];
			dvl[0] = new DisplayValuePair("HAWIK-III", "HAWIK-III");
			dvl[1] = new DisplayValuePair("HAWIK-R", "HAWIK-R");
			dvl[2] = new DisplayValuePair("WISC-R 3", "WISC-R 3");
			dvl[3] = new DisplayValuePair("SON-R", "SON-R");
			dvl[4] = new DisplayValuePair("MIT (Mannheimer-IT)", "MIT (Mannh.-IT)");
			dvl[5] = new DisplayValuePair("BIVA (Bildbasierter IT)", "BIVA (Bildbas. IT)");
			dvl[6] = new DisplayValuePair("CFT-1 (Grund-IT)", "CFT-1 (Grund-IT)");
			dvl[7] = new DisplayValuePair("CFT-2 (Grund-IT)", "CFT-2 (Grund-IT)");
			t.put("ed_ANM_1_0/iq_testmethode@wert", dvl);
			
			dvl = new DisplayValuePair[9];
			dvl[0] = new DisplayValuePair("ART-1", "ART-1");
			dvl[1] = new DisplayValuePair("ART-3", "ART-3");
			dvl[2] = new DisplayValuePair("ART-4", "ART-4");
			dvl[3] = new DisplayValuePair("DRT-2", "DRT-2");
			dvl[4] = new DisplayValuePair("DRT-3", "DRT-3");
			dvl[5] = new DisplayValuePair("DRT-4", "DRT-4");
			dvl[6] = new DisplayValuePair("WRT-2", "WRT-2");
			dvl[7] = new DisplayValuePair("WRT-3", "WRT-3");
			dvl[8] = new DisplayValuePair("WRT-4", "WRT-4");
			t.put("ed_ANM_1_0/rst_testmethode@wert", dvl);
			
			dvl = new DisplayValuePair[7];
			dvl[0] = new DisplayValuePair("Sonderschule", "Sonderschule");
			dvl[1] = new DisplayValuePair("Grundschule", "Grundschule");
			dvl[2] = new DisplayValuePair("Orientierungsstufe", "Orientierungsstufe");
			dvl[3] = new DisplayValuePair("Hauptschule", "Hauptschule");
			dvl[4] = new DisplayValuePair("Realschule", "Realschule");
			dvl[5] = new DisplayValuePair("Gymnasium", "Gymnasium");
			dvl[6] = new DisplayValuePair("Volksschule", "Volksschule");
			t.put("combobox_schulform", dvl);
			
			// Sixteen steps whose values fall by 16 from 256 down to 16, except that the first is
			// 255 instead of 256. Display texts use a decimal comma, as in -0,5.
			dvl = new DisplayValuePair[16];
			dvl[0] = new DisplayValuePair("-0", "255");
			dvl[1] = new DisplayValuePair("-0,5", "240");			
			dvl[2] = new DisplayValuePair("-1,1", "224");
			dvl[3] = new DisplayValuePair("-1,8", "208");
			dvl[4] = new DisplayValuePair("-2,5", "192");
			dvl[5] = new DisplayValuePair("-3,2", "176");
			dvl[6] = new DisplayValuePair("-4,1", "160");
			dvl[7] = new DisplayValuePair("-5", "144");
			dvl[8] = new DisplayValuePair("-6", "128");
			dvl[9] = new DisplayValuePair("-7,2", "112");
			dvl[10] = new DisplayValuePair("-8,5", "96");
			dvl[11] = new DisplayValuePair("-10,1", "80");			
			dvl[12] = new DisplayValuePair("-12", "64");
			dvl[13] = new DisplayValuePair("-14,5", "48");
			dvl[14] = new DisplayValuePair("-18", "32");
			dvl[15] = new DisplayValuePair("-24,1", "16");			
			t.put("ed_VOL_1_0/dbSettings", dvl);
		
			// Display is the German month name and the value is its number, 1 to 12.
			dvl = new DisplayValuePair[12];
			dvl[0] = new DisplayValuePair("Januar", "1");
			dvl[1] = new DisplayValuePair("Februar", "2");			
			dvl[2] = new DisplayValuePair("März", "3");
			dvl[3] = new DisplayValuePair("April", "4");
			dvl[4] = new DisplayValuePair("Mai", "5");
			dvl[5] = new DisplayValuePair("Juni", "6");
			dvl[6] = new DisplayValuePair("Juli", "7");
			dvl[7] = new DisplayValuePair("August", "8");
			dvl[8] = new DisplayValuePair("September", "9");
			dvl[9] = new DisplayValuePair("Oktober", "10");
			dvl[10] = new DisplayValuePair("November", "11");
			dvl[11] = new DisplayValuePair("Dezember", "12");			
			t.put("combobox_datum_monat", dvl);
		
			ApplProperties.storeDefaultbeans();
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.1: BUP-Volume");
			System.out.print("Lautstärkeeinstellungen für alle Patienten erzeugen...");
			// alle Patienten holen und für jeden ein Volume-Doc erzeugen...
			ArrayList<PersonDescriptor> pds = Database.getDescriptorSet().getPersonDescriptorList();
			// The return value is discarded; the call is made once for every person in the list.
			for(int i = 0; i < pds.size(); i++)
				Database.getVolumeDocument(pds.get(i).getId());
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.1: Dokumente");
			System.out.println("Dokumente konvertieren...");
			Database.DescriptorSet set = Database.getDescriptorSet();
			String[] metaIDs = BBUP_Setup.SETUP_META_ID;
			// j starts at 1, so documents under SETUP_META_ID[0] are never converted. The person
			// list from above is reused, so persons added meanwhile are not visited.
			for(int i = 0; i < pds.size(); i++)
				for(int j = 1; j < metaIDs.length; j++) {	
					DocumentDescriptor[] dd = set.getDocumentDescriptorsByMeta(pds.get(i).getId(), 
						metaIDs[j]);
					for(int k = 0; k < dd.length; k++) {
						// Every descriptor found must load as an XMLDocument. Any other type
						// throws, ending the whole update before the version id is written.
						XMLDocument doc = (XMLDocument)Database.getDocument(dd[k], false);
						// These three values are written unconditionally and replace whatever each
						// document held.
						doc.setAttribute("@"+BBUP_Setup.TAG_FEHLER_SUKZAPP, "80");
						doc.setAttribute("@"+BBUP_Setup.TAG_LOB, "beides");
						doc.setAttribute("@"+BBUP_Setup.TAG_STARTWERTSUKZ, "256");
						// Only the old NORMAL_ALT stimulus value, in any letter case, is replaced.
						// Other values stay as they were.
						if(doc.getAttribute(
								"@"+BBUP_Setup.TAG_REIZART).equalsIgnoreCase(
									BBUP_Setup.NORMAL_ALT))
							doc.setAttribute("@"+BBUP_Setup.TAG_REIZART, BBUP_Setup.NORMAL);
						// Documents are saved one by one. A failure partway through leaves earlier
						// documents converted while applid still holds the old version.
						Database.updateDocument(doc);
						System.out.println(dd[k].getPatientid()+":"+dd[k].getDocumentid()
							+ " "
							+ "("+dd[k].getDocumenttype()+")");
					}
				}
			System.out.println("ok.");
			System.out.println("...abgeschlossen.");
			// The version id is written only after every step above succeeded, so a failed update
			// leaves the previous id in place.
			Database.updateMetaValue("applid", "41217".getBytes());
			return "41217";
		}catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update 040829 auf 3.4.1, 41217 schlug fehl.");
		}
	}
	
	/**
	 * Shorter path to 41217 for databases at 041201. It only registers the training document type
	 * and turns off the msword.log property.
	 */
	private static String performUpdate041201to041217(ProgressModel progress)
			throws Exception {
		
		if(progress != null)
			progress.setProgressLabel("Update der Datenbank auf Version " +
				"3.4.1"); //$NON-NLS-1$
		
		System.out.println("Update der Datenbank auf Version 41217 (MediTOOLs 3.4.1)...");
		try {
			DocumentType.initialize(null);
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.1: Trainingsbogen");
			System.out.print("Neuen Trainingsbogen registrieren...");
			DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			String updateDir = "./data/"+Language.getDirectory()+"/updates/41217/";
			File file = new File(updateDir + "TRAIN v1.0.mdt");
			m.loadFile(file);
			
			ApplProperties.setBooleanProperty("msword.log", false); //$NON-NLS-1$
			
			System.out.println("ok.");
			System.out.print("Properties speichern...");
			ApplProperties.store();
			System.out.println("ok.");
			// Here the version id is stored before the final log line, but still after all update
			// steps.
			Database.updateMetaValue("applid", "41217".getBytes());
			System.out.println("...abgeschlossen.");
			return "41217";
		}catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update 041202 auf 3.4.1, 41217 schlug fehl.");
		}
	}

	/**
	 * Upgrades 41217 to 3.4.2. It loads the newer document type files and registers two report
	 * templates for F066 2.1. It also sets the firmware and export manager properties.
	 */
	private static String performUpdate041217to050617(ProgressModel progress)
			throws Exception {
		
		if(progress != null)
			progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.2");
		
		System.out.println("Update der Datenbank auf Version 50604 (MediTOOLs 3.4.2)...");
		try {
			DocumentType.initialize(null);
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.2: Stamdateneditor");
			System.out.print("Neuen Stamdateneditor registrieren...");
			DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			String updateDir = "./data/"+Language.getDirectory()+"/updates/50617/";
			File file = new File(updateDir + "PIS v1.2.mdt");
			m.loadFile(file);
			file = new File(updateDir + "EPA v1.0.mdt");
			m.loadFile(file);
			
			System.out.print("Neues Prüfprotokoll registrieren...");
			// F066 v2.1 is registered before the templates below that name text/xml/F066_2.1 as
			// their destination.
			file = new File(updateDir + "F066 v2.1.mdt");
			m.loadFile(file);
			
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.2: Befundbericht");
			System.out.print("Neue Befundberichtvorlage registrieren...");
			System.out.print("1. Elternbericht");
			TemplateDescriptor td = new TemplateDescriptor();
			// Each template gets a fresh id, and it is only created when no template with that id
			// exists yet.
			td.setDocumentid(Database.createTemplateId());
			td.setAuthorid("ADMINISTRATOR");
			td.setDocumenttype("Elternbericht");
			td.setMimetype("text/msword");
			td.setDestinationMetaID("F066");
			td.setDestinationMimetype("text/xml/F066_2.1");
			td.setLicenseType(0);
			td.setCreationdate(new java.sql.Timestamp((new java.util.Date()).getTime()));
			File tplFile = new File(updateDir + "tpl_Elternbericht_2_1.mbv");
			WordTemplate templ = DocumentImporter.importTemplate(tplFile);
			// Marked as master setting before the descriptor is attached and the template is
			// stored.
			templ.getFieldSetting().setIsMasterSetting(true);
			templ.setTemplateDescriptor(td);
			if(!Database.existsTemplate(templ.getDescriptor().getDocumentid())) 
				Database.createTemplate(templ, false);
			
			System.out.print("2. Probandenbericht");
			td = new TemplateDescriptor();
			td.setDocumentid(Database.createTemplateId());
			td.setAuthorid("ADMINISTRATOR");
			td.setDocumenttype("Probandenbericht");
			td.setMimetype("text/msword");
			td.setDestinationMetaID("F066");
			td.setDestinationMimetype("text/xml/F066_2.1");
			td.setCreationdate(new java.sql.Timestamp((new java.util.Date()).getTime()));
			td.setLicenseType(0);
			tplFile = new File(updateDir + "tpl_Probandenbericht_2_1.mbv");
			templ = DocumentImporter.importTemplate(tplFile);
			templ.getFieldSetting().setIsMasterSetting(true);
			templ.setTemplateDescriptor(td);
			if(!Database.existsTemplate(templ.getDescriptor().getDocumentid())) 
				Database.createTemplate(templ, false);
			
			System.out.println("ok.");
			
			ApplProperties.setProperty("bup.data.firmware", "11"); //$NON-NLS-1$
			
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Daten für QM-Report aktualisieren...");
			System.out.print("Daten für QM-Report aktualisieren...");
			ApplProperties.setProperty("exportmanager.smtphost",
					"ffc473243586e487fd845f0d307b1924"); 
			ApplProperties.setProperty("exportmanager.user",
					"7782de9f4e6803a4514c453e03e6268e");
			System.out.println("ok.");
			
			System.out.print("Properties speichern...");
			ApplProperties.store();
			System.out.println("ok.");
			Database.updateMetaValue("applid", MEDITOOLS_3_4_2.getBytes());
			System.out.println("...abgeschlossen.");
		}catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 3.4.2, " +
					MEDITOOLS_3_4_2+" schlug fehl.");
		}
		// Both the stored applid and this return value come from MEDITOOLS_3_4_2, so they always
		// match.
		return MEDITOOLS_3_4_2;
	}


}
