package com.privotix.meditools.updates;

import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.ProgressModel;
import java.awt.Cursor;
import java.io.File;

/**
 * Each performUpdate step moves the database to one version. It stores that version id under the
 * meta key "applid" and returns the same id.
 */
public class UpdateStrategies {

	/**
	 * The version ids are stored in "applid" as the bytes of these strings. They also name the
	 * update data directory of their step.
	 */
	public static String MEDITOOLS_4_1_18 = "90713";

	public static String MEDITOOLS_4_1_22 = "90930";
	
	public static String MEDITOOLS_4_1_23 = "91201";
	
	public static String MEDITOOLS_4_1_24 = "91205";
	
	public static String MEDITOOLS_4_1_26 = "91217";


	
	private static String performUpdate090325to090713(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0018")+" 4.1.18");
		System.out.println("Update der Datenbank auf Version 4.1.18 ("+MEDITOOLS_4_1_18+")");
		// With Language.getDirectory() returning "de", this is "./data/de/updates/90713/".
		final String updateDir = "./data/"+Language.getDirectory()+"/updates/"+MEDITOOLS_4_1_18+"/";
		try	{
			// Document types are initialized before any documents or editors are created from the
			// update directory.
			DocumentType.initialize(null);
			MediTest.createDocuments090713(updateDir);
			
			if (progress != null)
				progress.setProgressLabel("Daten für QM-Report aktualisieren");
			System.out.print("Daten für QM-Report aktualisieren...");
			// These four properties are overwritten unconditionally, whatever values were
			// configured before.
			ApplProperties.setProperty("exportmanager.smtphost", "8e8960029cc082ba7d7071f6815e5c1c");
			ApplProperties.setProperty("exportmanager.from", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
			ApplProperties.setProperty("exportmanager.user", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
			ApplProperties.setProperty("exportmanager.pwd", "f2ba9ac2f68a0d98");
			// "applid" is written last, after every other action has succeeded. A step that throws
			// leaves the previous id stored, so its version is never recorded.
			Database.updateMetaValue("applid", MEDITOOLS_4_1_18.getBytes());
			System.out.println("...abgeschlossen.");
		}
		catch(Exception e)	{
			// Any failure is logged and replaced by a generic exception that names the target
			// version. The original exception is only printed, not attached as the cause.
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 4.1.18, "+MEDITOOLS_4_1_18+" schlug fehl.");
		}
		return MEDITOOLS_4_1_18;
	}

	private static String performUpdate090930(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0019")+" 4.1.22");
		System.out.println("Update der Datenbank auf Version 4.1.22 ("+MEDITOOLS_4_1_22+")");
		final String updateDir = "./data/"+Language.getDirectory()+"/updates/"+MEDITOOLS_4_1_22+"/";
		try	{
			DocumentType.initialize(null);
			MediTest.createDocuments090930(updateDir);
			
			// Automatic export is switched on for every installation that passes through this
			// step.
			ApplProperties.setProperty("exportmanager.automatic", "true");
			ApplProperties.setProperty("exportmanager.intervall", "30");
			
			MTUtil.showMessageDialog(progress.getView(), 
					Messages.getString("UpdateStrategies.0094")+"\n"+
					Messages.getString("UpdateStrategies.0095"),
					Messages.getString("UpdateStrategies.0096"), 1);
			
			Database.updateMetaValue("applid", MEDITOOLS_4_1_22.getBytes());
			System.out.println("...abgeschlossen.");
		}
		catch(Exception e)	{
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 4.1.22, "+MEDITOOLS_4_1_22+" schlug fehl.");
		}
		return MEDITOOLS_4_1_22;
	}

	private static String performUpdate091201(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0019")+" 4.1.23");
		System.out.println("Update der Datenbank auf Version 4.1.23 ("+MEDITOOLS_4_1_23+")");
		
		try	{
			DocumentType.initialize(null);
			
			// The grants run before the UTF-8 conversion, within the same step.
			Database.execPureSQL("grant all on documents to public;");
			Database.execPureSQL("grant all on meta to public;");
			Database.execPureSQL("grant all on patients to public;");
			Database.execPureSQL("grant all on types to public;");
			Database.execPureSQL("grant all on users to public;");
			Database.execPureSQL("grant all on templates to public;");

			if (progress != null)
				progress.setProgressLabel(Messages.getString("UpdateStrategies.0051"));
			System.out.println("Datenbank auf UTF-8-Kodierung ändern.");
			// The wait cursor covers the string conversion, which runs on every stored string.
			MediTools.getSoleInstance().getView().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Database.updateStringsToUTF8();
			MediTools.getSoleInstance().getView().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			
			Database.updateMetaValue("applid", MEDITOOLS_4_1_23.getBytes());
			System.out.println("...abgeschlossen.");
		}
		catch(Exception e)	{
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 4.1.23, "+MEDITOOLS_4_1_23+" schlug fehl.");
		}
		return MEDITOOLS_4_1_23;
	}

	private static String performUpdate091205(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0019")+" 4.1.24");
		System.out.println("Update der Datenbank auf Version 4.1.24 ("+MEDITOOLS_4_1_24+")");
		final String updateDir = "./data/"+Language.getDirectory()+"/updates/"+MEDITOOLS_4_1_24+"/";
		
		try	{
			DocumentType.initialize(null);
			final DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			if (progress != null)
				progress.setProgressLabel(Messages.getString("UpdateStrategies.0052"));
			System.out.print("Neue Setups registrieren...");
			// Each setup file is loaded in turn. If any one fails, the step throws and "applid" is
			// not advanced, so the files loaded before it are not recorded as done.
			File file = new File(updateDir+"/BrainV10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/BrainA10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/Rihoe10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/Blitz10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/Sound10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/Sync10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/Trio10S v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/Lang10S v1.0.mdt");
			m.loadFile(file);
			System.out.println("ok.");
			MediTest.createDocuments091205(updateDir);
			
			Database.updateMetaValue("applid", MEDITOOLS_4_1_24.getBytes());
			System.out.println("...abgeschlossen.");
		}
		catch(Exception e)	{
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 4.1.24, "+MEDITOOLS_4_1_24+" schlug fehl.");
		}
		return MEDITOOLS_4_1_24;
	}

	private static String performUpdate091217(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0019")+" 4.1.26");
		System.out.println("Update der Datenbank auf Version 4.1.26 ("+MEDITOOLS_4_1_26+")");
		final String updateDir = "./data/"+Language.getDirectory()+"/updates/"+MEDITOOLS_4_1_26+"/";
		
		try	{
			DocumentType.initialize(null);
			
			if (progress != null)
				progress.setProgressLabel(Messages.getString("UpdateStrategies.0053"));
			System.out.print("Neue Editoren registrieren...");
			final DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			
			// Each editor is loaded in ascending version order, from the oldest file to the
			// newest.
			File file = new File(updateDir+"/ANM v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/ANM v1.1.mdt");
			m.loadFile(file);
			
			file = new File(updateDir+"/EPA v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/EPA v1.1.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/EPA v1.2.mdt");
			m.loadFile(file);
			
			file = new File(updateDir+"/F066 v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/F066 v1.1.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/F066 v2.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/F066 v2.1.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/F066 v2.2.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/F066 v2.3.mdt");
			m.loadFile(file);

			file = new File(updateDir+"/F14a v1.1.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/F14a v1.2.mdt");
			m.loadFile(file);

			
			file = new File(updateDir+"/PIS v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir+"/PIS v1.1.mdt");
			m.loadFile(file);

			file = new File(updateDir+"/TRAIN v1.0.mdt");
			m.loadFile(file);

			file = new File(updateDir+"/VOL v1.0.mdt");
			m.loadFile(file);

			System.out.println("ok.");
			
			Database.updateMetaValue("applid", MEDITOOLS_4_1_26.getBytes());
			System.out.println("...abgeschlossen.");
		}
		catch(Exception e)	{
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 4.1.26, "+MEDITOOLS_4_1_26+" schlug fehl.");
		}
		return MEDITOOLS_4_1_26;
	}

	/**
	 * This step uses the literal "100101" for its id and directory instead of a constant. Unlike
	 * the others, it returns from inside the try block.
	 */
	private static String performUpdate100101(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0019")+" 5.0.0");
		System.out.println("Update der Datenbank auf Version 5.0.0 ("+"100101"+")");
		final String updateDir = "./data/"+Language.getDirectory()+"/updates/"+"100101"+"/";
		
		try	{
			DocumentType.initialize(null);
			
			System.out.print("F073-Editor registrieren...");
			final DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			File file = new File(updateDir+"/F073 v1.0.mdt");
			m.loadFile(file);
		
			System.out.print("PIS 1.2-Editor registrieren...");
			file = new File(updateDir+"/PIS v1.2.mdt");
			m.loadFile(file);
		
			System.out.println("ok.");
			
			System.out.print("F073-Templates einfügen...");
			MediTest.createDocuments100101(updateDir);
			System.out.println("ok.");
			
			// Properties aktualisieren:
			System.out.print("FastReport Properties updaten...");
			// F066: #1-3 aus den bisherigen Einträgen übernehmen
			if (ApplProperties.getProperty("fastReport.01.type") != null)
				ApplProperties.setProperty("fastReport.F066.01.type" , ApplProperties.getProperty("fastReport.01.type"));
			// Each old fastReport.NN.type value is copied under its F066 name only when it is set.
			// The old keys are left in place.
			if (ApplProperties.getProperty("fastReport.02.type") != null)
				ApplProperties.setProperty("fastReport.F066.02.type" , ApplProperties.getProperty("fastReport.02.type"));
			if (ApplProperties.getProperty("fastReport.03.type") != null)
				ApplProperties.setProperty("fastReport.F066.03.type" , ApplProperties.getProperty("fastReport.03.type"));
			// F073: #1-3 auf die Dokumenttypen der vorhandenen Templates
			WordTemplate t = Database.getTemplate("2000320001");
			if (t != null)
				ApplProperties.setProperty("fastReport.F073.01.type", Database.getTemplate("2000320001").getDescriptor().getDocumenttype());
			if (Database.getTemplate("2000310001") != null)
				ApplProperties.setProperty("fastReport.F073.02.type", Database.getTemplate("2000310001").getDescriptor().getDocumenttype());
			if (Database.getTemplate("2000321001") != null)
				ApplProperties.setProperty("fastReport.F073.03.type", Database.getTemplate("2000321001").getDescriptor().getDocumenttype());
			System.out.println("ok.");
			
			// The notation is set unconditionally and overrides any earlier choice.
			ApplProperties.setProperty("games.notation", "bup");
			
			// Nur mit Vollversion
			if (LicenseManager.isLicensedFull())	{
				// A failure in the user choices is printed and ignored, so the step still records
				// "100101".
				try	{
					userChoices100101(progress.getTopView(), progress);
				}
				catch(Exception e)	{
					e.printStackTrace();
				}
			}
			
			Database.updateMetaValue("applid", "100101".getBytes());
			
			System.out.println("...abgeschlossen.");
			return "100101";
		}
		catch(Exception e)	{
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 5.0.0, "+"100101"+" schlug fehl.");
		}
	}
}
