package com.privotix.meditools.updates;
import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.utilities.ProgressModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;

/**
 * This class holds static methods that are used for version updates of
 * the MediTool software.
 * 
 * */
public class UpdateStrategies {
	
	/**
	 * Asks the user for the test protocol and the game notation and updates the properties to
	 * match. Each choice runs in its own try block, so a failure in the first still lets the
	 * second run.
	 */
	public static void userChoices100101(Component parent, ProgressModel progress) {
		// Polish databases get no dialog, and their properties are left untouched.
		if(Language.isPolish()) return; // no updates for polish databases here
		
		/* Let the user choose the test protocol and set the fast report keys accordingly */
		System.out.print("Pr\u00fcfprotoll Properties updaten... ");
		try {
			// create the options to user
			String wpp = Messages.getString("UpdateStrategies.0021");
			String hoerfit = Messages.getString("UpdateStrategies.0022");
			Object[] wppOptions = {wpp,
                    hoerfit};

			String choice = wpp;
			// The progress view is pushed back so it cannot hide the dialog, and it is brought
			// forward again once a choice is made.
			if(progress!=null) 
				progress.getView().toBack();
			choice = (String)JOptionPane.showInputDialog(
				parent,
				 Messages.getString("UpdateStrategies.0023") + 
				 "\n" + 
				 Messages.getString("UpdateStrategies.0024") + 
				 "\n" +
				 Messages.getString("UpdateStrategies.0025") + 
				 "\n" + 
				 Messages.getString("UpdateStrategies.0026") + " \"" + Messages.getString("UpdateStrategies.0027") + "\"\n" + 
				 Messages.getString("UpdateStrategies.0028") + "\n" + Messages.getString("UpdateStrategies.0029") + "\n\"" + Messages.getString("UpdateStrategies.0030") + "\" " + Messages.getString("UpdateStrategies.0031"),
				 Messages.getString("UpdateStrategies.0032"),
				 JOptionPane.QUESTION_MESSAGE,
				 null, 
				 wppOptions,
				 wpp); // Use free Testprotoll as default

			// Cancelling the dialog returns null, which falls back to the default option.
			if(choice==null) choice = wpp;
			
			if(progress!=null) 
				progress.getView().toFront();
			
			// Any choice other than wpp, i.e. hoerfit, takes the F073 branch.
			if(choice.equals(wpp)) {
				ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_3.0");
				
				// Each general fast report slot takes the protocol-specific value; a missing value
				// removes the slot, so nothing from the other protocol remains.
				if(ApplProperties.getProperty("fastReport.F066_3_0.01.type")!=null)
					ApplProperties.setProperty("fastReport.01.type", ApplProperties.getProperty("fastReport.F066_3_0.01.type"));
				else
					ApplProperties.removeProperty("fastReport.01.type");
				if(ApplProperties.getProperty("fastReport.F066_3_0.02.type")!=null)
					ApplProperties.setProperty("fastReport.02.type", ApplProperties.getProperty("fastReport.F066_3_0.02.type"));
				else
					ApplProperties.removeProperty("fastReport.02.type");
				if(ApplProperties.getProperty("fastReport.F066_3_0.03.type")!=null)
					ApplProperties.setProperty("fastReport.03.type", ApplProperties.getProperty("fastReport.F066_3_0.03.type"));
				else
					ApplProperties.removeProperty("fastReport.03.type");
			}
			else {
				ApplProperties.setProperty("protocol.mimetype", "text/xml/F073_2.0");
				
				if(ApplProperties.getProperty("fastReport.F073_2_0.01.type")!=null)
					ApplProperties.setProperty("fastReport.01.type", ApplProperties.getProperty("fastReport.F073_2_0.01.type"));
				else
					ApplProperties.removeProperty("fastReport.01.type");
				if(ApplProperties.getProperty("fastReport.F073_2_0.02.type")!=null)
					ApplProperties.setProperty("fastReport.02.type", ApplProperties.getProperty("fastReport.F073_2_0.02.type"));
				else
					ApplProperties.removeProperty("fastReport.02.type");
				if(ApplProperties.getProperty("fastReport.F073_2_0.03.type")!=null)
					ApplProperties.setProperty("fastReport.03.type", ApplProperties.getProperty("fastReport.F073_2_0.03.type"));
				else
					ApplProperties.removeProperty("fastReport.03.type");
			}
			
			try {
				// The properties are saved only after the slots are set; a failed save is printed
				// but still ends with "ok.".
				ApplProperties.store();
			    ApplProperties.storeDefaultbeans();
			} catch(IOException ioe) {
				ioe.printStackTrace();
			}
			
			System.out.println("ok.");
		} catch(Exception e) {
			System.out.println("nicht ok.");
			e.printStackTrace();
		}
		
		
		/* Let the user choose the game notation */
		System.out.print("\u00dcbungsnamen updaten... ");
		try {
			// create the options to user
			String bup = Messages.getString("UpdateStrategies.0033");
			String at = Messages.getString("UpdateStrategies.0034");
			Object[] notationOptions = {bup,
                    at};

			String choice = null;
			if(progress!=null) 
				progress.getView().toBack();
			choice = (String)JOptionPane.showInputDialog(
				parent,
				 Messages.getString("UpdateStrategies.0035") + 
				 "\n" + 
				 Messages.getString("UpdateStrategies.0036") + 
				 "\n" +
				 Messages.getString("UpdateStrategies.0037") + 
				 "\n" + 
				 Messages.getString("UpdateStrategies.0038") + " \"" + Messages.getString("UpdateStrategies.0039") + "\", " + Messages.getString("UpdateStrategies.0040") + "\n" + 
				 Messages.getString("UpdateStrategies.0041") + " \"" + Messages.getString("UpdateStrategies.0042") + "\", " + Messages.getString("UpdateStrategies.0043") + "\n" + 
				 "(" + Messages.getString("UpdateStrategies.0044") + "\n\"" + Messages.getString("UpdateStrategies.0045") + "\" " + Messages.getString("UpdateStrategies.0046") + ")",
				 Messages.getString("UpdateStrategies.0047"),
				 JOptionPane.QUESTION_MESSAGE,
				 null, 
				 notationOptions,
				 bup); // Use BUPA-notation as default
			if(choice==null) choice = bup;
			
			if(progress!=null) 
				progress.getView().toFront();
			
			// A conversion runs only when the stored notation differs from the chosen one;
			// choosing the current notation does nothing.
			if(choice.equals(bup) && 
			  !ApplProperties.getProperty("games.notation").equals("bup")) {
				if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0048")); 
				MediTools.updateGameNotations("bup");
			}
			else if(choice.equals(at) && 
				   !ApplProperties.getProperty("games.notation").equals("at")) {
				if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0049")); 
				MediTools.updateGameNotations("at");
			}
			System.out.println("ok.");
		} catch(Exception e) {
			System.out.println("nicht ok.");
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers the F073 v1.0 and F066 v2.3 editors from the update directory and sets applid to
	 * 100115. Returns the identifier; any failure is printed and rethrown as a plain Exception
	 * that carries only the version.
	 */
	private static String performUpdate100115(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.2";
		String mtVersionIdentifier = "100115";
		
		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber); 
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
		try {
			/* New edition: F073 v1.0 and F066 v2.3  
			 * Includes loading of doc.types itself.
			 */
			DocumentType.initialize(null);
			DoctypeManager doctypeManager = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());

			System.out.print("F073-Editor registrieren...");
			File file = new File(updateDir + "/F073 v1.0.mdt");
			doctypeManager.loadFile(file);
			System.out.println("ok.");

			System.out.print("F066-Editor registrieren...");
			file = new File(updateDir + "/F066 v2.3.mdt");
			doctypeManager.loadFile(file);
			System.out.println("ok.");

			// applid is written only after every step above has succeeded; an exception before
			// this line leaves the stored value unchanged.
			Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
			System.out.println("...abgeschlossen.");
			
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
	
	/**
	 * Adds the new templates from the update directory and sets applid to 100202. Failures are
	 * rethrown the same way as in the other updates.
	 */
	private static String performUpdate100202(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.3";
		String mtVersionIdentifier = "100202";
		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		
		String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
		try {
			DocumentType.initialize(null);
			
			System.out.print("Neue Templates einf\u00fcgen...");
			MediTest.createDocuments100202(updateDir);
			System.out.println("ok.");

			Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
			System.out.println("...abgeschlossen.");
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
	
	/**
	 * Replaces the template names stored in the fast report keys with template document ids, then
	 * sets applid to 100317.
	 */
	private static String performUpdate100317(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.4";
		String mtVersionIdentifier = "100317";
		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber); 
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		
		try {
			/* New key values for fast report identification. 
			 */
			DocumentType.initialize(null);
			
			System.out.println("FastreportKeys auf ID umstellen...");
			// Properties are written out before the keys are remapped; the ids set in the loop
			// below are not stored by this method.
			ApplProperties.store();
			
			// map the fast report keys from the template name to the template document id
			TemplateDescriptor[] templates = Database.getTemplateDescriptorsByMimeType("text/xml/F066_3.0", 3);
			
			String[] propKey = { 
	                "fastReport.01.type",
                    "fastReport.02.type",
                    "fastReport.03.type",
                    "fastReport.F066.01.type",
                    "fastReport.F066.02.type",
                    "fastReport.F066.03.type",
                    "fastReport.F073.01.type",
                    "fastReport.F073.02.type",
                    "fastReport.F073.03.type"
                };
			
			for(int ixProp=0; ixProp<propKey.length; ixProp++) {
				String tName = ApplProperties.getProperty(propKey[ixProp]);
				if(tName!=null) {
					for(int ixTemplate=0; ixTemplate<templates.length; ixTemplate++) {
						String name = templates[ixTemplate].getDocumenttype();
						// Both names lose their last three characters, so "abc_01" and "abc_02"
						// both compare as "abc". A name shorter than three characters throws here
						// and fails the whole update.
						String subn = name.substring(0, name.length()-3);
						String subtn = tName.substring(0, tName.length()-3);
						// The inner loop does not stop at a match, so when several templates
						// match, the property ends up with the id of the last one.
						if(name.equals(tName) || subn.equals(subtn)) {
							String newProp = templates[ixTemplate].getDocumentid();
							ApplProperties.setProperty(propKey[ixProp], newProp);
							System.out.println("Change " + propKey[ixProp] + " from \"" + name + "\" to " + newProp);
						}
					}
				}
			}
			
			Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
			System.out.println("...abgeschlossen.");
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
	
	/**
	 * Registers the PIS v1.2 editor and sets applid to 100318.
	 */
	private static String performUpdate100318(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.5";
		String mtVersionIdentifier = "100318";
		String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";

		
		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber); 
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		try {
			/* New edition: PIS v1.2  
			 * Includes loading of doc.types itself.
			 */
			DocumentType.initialize(null);
			DoctypeManager doctypeManager = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());

			System.out.print("PIS 1.2-Editor registrieren...");
			File file = new File(updateDir + "/PIS v1.2.mdt");
			doctypeManager.loadFile(file);
			System.out.println("ok.");
			

			Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
			System.out.println("...abgeschlossen.");
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
	
	/**
	 * Adds AlphaTrainer documents and display constants, adds SEX and TYPE columns to PATIENTS
	 * filled from the master data documents, and sets the firmware property to 19 before writing
	 * applid 100322.
	 */
	private static String performUpdate100322(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.6";
		String mtVersionIdentifier = "100322";
		String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";

		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber); 
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		
		try {
			/* New AlphaTrainer documents, display constants and patient data
			 * Includes loading of doc.types itself.
			 */
			DocumentType.initialize(null);
			
			{
				System.out.print(" - Neue AlphaTrainer Dokumente einf\u00fcgen (deutsch)...");
				MediTest.createDocuments100322(updateDir);
				System.out.println("ok.");
				
				/* Neue Anzeige-Konstanten definieren */
				System.out.print(" - Neue Konstanten definieren...");
				Hashtable<String, Object> defaults = ApplProperties.getDefaultObjects();
				MediTest.createLT5DisplayPairs(defaults);
				
				// The defaults table is changed in place by createLT5DisplayPairs, so it has to be
				// stored after that call.
				ApplProperties.storeDefaultbeans();
				System.out.println("ok.");
			}
			
			/* Patientendaten erweitern um Geschlecht und Typ */
			{
				System.out.print(" - Geschlecht und Type in TABLE PATIENTS einf\u00fcgen...");
				// Existing rows receive the default 0 for the new columns; the next statement then
				// sets TYPE to 1 on every row.
				Database.execPureSQL("ALTER TABLE PATIENTS ADD SEX SMALLINT DEFAULT 0 NOT NULL;");
				Database.execPureSQL("ALTER TABLE PATIENTS ADD TYPE SMALLINT DEFAULT 0 NOT NULL;");
				Database.execPureSQL("UPDATE PATIENTS SET TYPE = 1;"); 
				
				ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().getDocumentDescriptors();
				for(int i=0; i<descList.size(); i++) {
					if(descList.get(i).isStammdatendokument()) {
						// take the sex from the master data document
						XMLDocument doc = (XMLDocument)Database.getDocument(descList.get(i), false);
						String value = doc.getNodeByPath("Body/Proband/Anamnese@sex").getNodeValue();
						// 0 is kept for any value other than "female" (2) or "male" (1), including
						// an empty attribute.
						int sex = 0;
						if(value.equals("female")) 
							sex = 2;
						else if(value.equals("male")) 
							sex = 1;
						// The gender is written only when none is stored yet and the document
						// gives one, so an existing value is never overwritten.
						if(doc.getPersonDescriptor().getGender()==0 && sex!=0){
							doc.getPersonDescriptor().setSex(sex);
							Database.updatePersonDescriptor( doc.getPersonDescriptor() );
						}
					}
				}
				System.out.println("ok.");
				
				System.out.print(" - Neue Firmware-version 19 in Properties schreiben...");
				ApplProperties.setProperty("bup.data.firmware", "19");
				System.out.println("ok.");
			}
			
			Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
			System.out.println("...abgeschlossen.");
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
	
	/**
	 * Moves patients still at TYPE 0 to 1 and, for German only, imports the sample client before
	 * setting applid to 100922.
	 */
	private static String performUpdate100922(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.18";
		String mtVersionIdentifier = "100922";
		String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber); 
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		
		try {
			/* Patients still having TYPE 0 get TYPE 1.
			 */
			DocumentType.initialize(null);
			{
				System.out.print(" - Type in TABLE PATIENTS von 0 auf 1 setzen...");
				// Only rows still at 0 are changed; every other TYPE value is left as it is.
				Database.execPureSQL("UPDATE PATIENTS SET TYPE = 1 WHERE TYPE = 0;"); 
				System.out.println("ok.");
			}
			
			// Hoerfit sample client, German only
			if(Language.isGerman()) {
				System.out.print(" - H\u00f6rfit Musterklient einf\u00fcgen...");
				// Throwable is caught here so that a failed sample import only prints "nicht ok."
				// and the update still goes on to write applid.
				try {
					File f = new File(updateDir, "HFit.mtp");
					Database.importOldDocuments(null, f, null);
					System.out.println("ok.");
				} catch(Throwable e) {
					System.out.println("nicht ok.");
					e.printStackTrace();
				}
			}
			
			Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
			System.out.println("...abgeschlossen.");
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
	
	
	/**
	 * Registers the editors listed below for Polish databases and sets applid to 101019 only for
	 * them.
	 */
	private static String performUpdate101019(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.22";
		String mtVersionIdentifier = "101019";
		String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber); 
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		
		try {
			/* force loading of doc.types - Polish only
			 */
			if(Language.isPolish()) {
				DocumentType.initialize(null);
				
				System.out.print(" - Neue Editoren registrieren...");
				DoctypeManager doctypeManager = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
				{
					// Within each document type, the older versions are loaded before the newer
					// ones.
					File file = new File(updateDir + "/ANM v1.0.mdt");
					doctypeManager.loadFile(file);
					file = new File(updateDir + "/ANM v1.1.mdt");
					doctypeManager.loadFile(file);
				}
				
				{
					File file = new File(updateDir + "/EPA v1.0.mdt");
					doctypeManager.loadFile(file);
					file = new File(updateDir + "/EPA v1.1.mdt");
					doctypeManager.loadFile(file);
					file = new File(updateDir + "/EPA v1.2.mdt");
					doctypeManager.loadFile(file);
				}
				
				{
					File file = new File(updateDir + "/F066 v2.0.mdt");
					doctypeManager.loadFile(file);
					file = new File(updateDir + "/F066 v2.1.mdt");
					doctypeManager.loadFile(file);
					file = new File(updateDir + "/F066 v2.2.mdt");
					doctypeManager.loadFile(file);
					file = new File(updateDir + "/F066 v2.3.mdt");
					doctypeManager.loadFile(file);
				}
				
				{
					File file = new File(updateDir + "/F073 v1.0.mdt");
					doctypeManager.loadFile(file);
				}
				System.out.println("ok.");
				
				Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
				System.out.println("...abgeschlossen.");
			}
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
}
