package com.privotix.meditools.updates;

import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.comm.SYT22_Dataset;
import com.privotix.meditools.comm.SYTXMLDocumentType;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.SyncboyDocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Modifikation der Datenbank: Implementierung bedarfsweise Veränderungen der Datenbank,
 * z.B. Anlegen neuer Dokumenttypen und Änderung von Metadaten.
 */
public class UpdateStrategies
{
	/**
	 * Updates the database to version 7.0.17 and returns the new applid "140618". The applid meta
	 * value is written only after every step in the try block has succeeded, so a failed step
	 * leaves the stored applid unchanged. The original exception is printed, then replaced by a
	 * generic one that names the version and applid.
	 */
	private static String performUpdate140618 (ProgressView progressView) throws Exception
	{
		 String newVersion  = "7.0.17";
		 String newApplid   = "140618"; //applid to set at end
		 // Example: with language directory <dir> this is "./data/<dir>/updates/140618/", with a
		 // trailing slash.
		 String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + newApplid + "/";

		// progressView may be null, and every label update in this class is guarded for that.
		if (progressView != null)
			progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
		System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

		try
		{
			// Runs before the English rename and before the document creation in this update.
			DocumentType.initialize(null);

			if (Language.isEnglish())
			{
				// change all document named "Report" to "Protocol"
				Database.bugfix_changeEnglishDocumentNamesfromReportToProtocol();
			}
			
			System.out.println (" - Neue Dokumente einfügen...");
			MediTest.createDocuments140618 (updatesPath, progressView);
			System.out.println ("   ...ok.");

			if (progressView != null)
		        progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
			System.out.print (" - Properties speichern...");
	        ApplProperties.store();
			System.out.println ("   ...ok.");
		}
		catch (Exception e)
		{
			System.out.println ("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception ("Datenbank-Update auf " + newVersion + ", " + newApplid + " schlug fehl.");
		}

        // Reached only when the try block finished without an exception.
        Database.updateMetaValue ("applid", newApplid.getBytes());

		System.out.println ("...abgeschlossen.");
		return newApplid;
	}

	/**
	 * Update to 8.0.00 (applid "141216"). The WWTT documents are created before the other new
	 * documents of this update.
	 */
	private static String performUpdate141216 (ProgressView progressView) throws Exception
	{
		 String newVersion  = "8.0.00";
		 String newApplid   = "141216"; //applid to set at end
		 String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + newApplid + "/";

		if (progressView != null)
			progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
		System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

		try
		{
			DocumentType.initialize(null);

			System.out.println (" - Neue WWTT Dokumente einfügen...");
			MediTest.createDocuments_WWTT_XXXX (updatesPath, progressView);
			System.out.println ("   ...ok.");

			System.out.println (" - Neue Dokumente einfügen...");
			MediTest.createDocuments141216 (updatesPath, progressView);
			System.out.println ("   ...ok.");

			if (progressView != null)
		        progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
			System.out.print (" - Properties speichern...");
	        ApplProperties.store();
			System.out.println ("   ...ok.");
		}
		catch (Exception e)
		{
			System.out.println ("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception ("Datenbank-Update auf " + newVersion + ", " + newApplid + " schlug fehl.");
		}

        Database.updateMetaValue ("applid", newApplid.getBytes());

		System.out.println ("...abgeschlossen.");
		return newApplid;
	}


	/**
	 * Update to 8.0.02 (applid "150206"). For German only, it stores the custom test-step examples
	 * as meta value "CustomTestSteps" before creating the new documents. Unlike the surrounding
	 * updates, it does not call DocumentType.initialize.
	 */
	private static String performUpdate150206 (ProgressView progressView) throws Exception
	{
		 String newVersion  = "8.0.02";
		 String newApplid   = "150206"; //applid to set at end
		 String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + newApplid + "/";

		if (progressView != null)
			progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
		System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

		try
		{
			if (Language.isGerman())
			{
				System.out.println (" - Eigene Prüfschritte einfügen...");
				// The list is read from the update directory and serialized into bytes, which
				// become the content of a newly created meta value.
				CustomTestStepContentList list = CustomTestStepContentList.loadFromFile(new File(updatesPath, "CustomTestStepExamples.xml"));

				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				MTUtil.storeBean(list, bout);

				Database.createMetaValue("CustomTestSteps", bout.toByteArray());
				System.out.println ("   ...ok.");
			}

			System.out.println (" - Neue Dokumente einfügen...");
			MediTest.createDocuments150206 (updatesPath, progressView);
			System.out.println ("   ...ok.");

			if (progressView != null)
		        progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
			System.out.print (" - Properties speichern...");
	        ApplProperties.store();
			System.out.println ("   ...ok.");
		}
		catch (Exception e)
		{
			System.out.println ("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception ("Datenbank-Update auf " + newVersion + ", " + newApplid + " schlug fehl.");
		}

        Database.updateMetaValue ("applid", newApplid.getBytes());

		System.out.println ("...abgeschlossen.");
		return newApplid;
	}

	/**
	 * Update to 8.0.04 (applid "150330"). It adds the same "CustomTestSteps" meta value for
	 * English and Polish, the languages skipped by the 150206 update, and creates no documents.
	 */
	private static String performUpdate150330 (ProgressView progressView) throws Exception
	{
		 String newVersion  = "8.0.04";
		 String newApplid   = "150330"; //applid to set at end
		 String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + newApplid + "/";

		if (progressView != null)
			progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
		System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

		try
		{
			if (Language.isEnglish() || Language.isPolish())
			{
				System.out.println (" - Eigene Prüfschritte einfügen...");
				CustomTestStepContentList list = CustomTestStepContentList.loadFromFile(new File(updatesPath, "CustomTestStepExamples.xml"));

				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				MTUtil.storeBean(list, bout);

				Database.createMetaValue("CustomTestSteps", bout.toByteArray());
				System.out.println ("   ...ok.");
			}

			if (progressView != null)
		        progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
			System.out.print (" - Properties speichern...");
	        ApplProperties.store();
			System.out.println ("   ...ok.");
		}
		catch (Exception e)
		{
			System.out.println ("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception ("Datenbank-Update auf " + newVersion + ", " + newApplid + " schlug fehl.");
		}

        Database.updateMetaValue ("applid", newApplid.getBytes());

		System.out.println ("...abgeschlossen.");
		return newApplid;
	}

	/**
	 * Update to 8.0.07 (applid "150615"). It replaces three XSL viewers for English only. For
	 * other languages the update only stores properties and sets the applid.
	 */
	private static String performUpdate150615 (ProgressView progressView) throws Exception
	{
		 String newVersion  = "8.0.07";
		 String newApplid   = "150615"; //applid to set at end
		 String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + newApplid + "/";

		if (progressView != null)
			progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
		System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

		try
		{
			if (Language.isEnglish())
			{
				// update only english XSL documents:
				System.out.print("XSL Viewer updaten...");
				MediTest.updateViewerXSLContent(updatesPath, Messages.getString("MediTest.0176"), "1.0", "view_SYT22Data_1_0",			SYTXMLDocumentType.class, Messages.getString ("MediTest.0177"), "1.0", "serobj/SYT22Data_1.0", "SYT22", SYT22_Dataset.class);
				MediTest.updateViewerXSLContent(updatesPath, Messages.getString("MediTest.0178"), "1.1", "view_SYT22Data_1_1", 		SYTXMLDocumentType.class, Messages.getString ("MediTest.0179"), "1.1", "serobj/SYT22Data_1.1", "SYT22", SYT22_Dataset.class);
				MediTest.updateViewerXSLContent(updatesPath, Messages.getString("MediTest.0196"), "1.0", "view_SyncboyData_1_0",	SyncboyDocumentType.class, Messages.getString ("MediTest.0197"), "1.0", "serobj/SyncboyData_1.0", "Sync10", Sync10_SyncboyDataset.class);
				System.out.println ("   ...ok.");
			}

			if (progressView != null)
		        progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
			System.out.print (" - Properties speichern...");
	        ApplProperties.store();
			System.out.println ("   ...ok.");
		}
		catch (Exception e)
		{
			System.out.println ("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception (Messages.getString ("UpdateStrategies.0098") + newVersion + ", " + newApplid + Messages.getString ("UpdateStrategies.0099"));
		}

        Database.updateMetaValue ("applid", newApplid.getBytes());

		System.out.println ("...abgeschlossen.");
		return newApplid;
	}


	/**
	 * Update to 9.0.00 (applid "160629"). The steps run in this order: create new documents,
	 * register the FCTS and BBUH 1.0 editors, write the type list, store properties, then add the
	 * LOCALE column. Because the ALTER runs last inside the try block, a failure there leaves the
	 * documents, type list and properties already written while the applid keeps its previous
	 * value.
	 */
	private static String performUpdate_9_0_00 (ProgressView progressView) throws Exception
	{
		 String newVersion  = "9.0.00";
		 String newApplid   = "160629"; //applid to set at end
		 String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + newApplid + "/";

		if (progressView != null)
			progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
		System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

		try
		{
			DocumentType.initialize(null);

			System.out.println (" - Neue Dokumente einfügen...");
			MediTest.createDocuments160629 (updatesPath, false, progressView);
			System.out.println ("   ...ok.");

			DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			
			// add 1.0 versions to parser list:
	        if (progressView != null)
	            progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0054"));
	        System.out.print(" - FCTS 1.0-Editor registrieren...");
			// updatesPath already ends in "/", so this path contains "//". java.io.File collapses
			// the duplicate separator.
			m.loadFile(new File(updatesPath + "/FCTS v1.0.mdt"));
			System.out.println("ok.");
			
			System.out.print(" - BBUH 1.0-Editor registrieren...");
			m.loadFile(new File(updatesPath + "/BBUH v1.0.mdt"));
			System.out.println("ok.");
			
			// Must follow both loadFile calls so that the written list includes both editors.
			DocumentType.writeDefaultTypeList(); // write list
			System.out.println("ok.");
			
			if (progressView != null)
		        progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
			System.out.print (" - Properties speichern...");
	        ApplProperties.store();
			System.out.println ("   ...ok.");

	        System.out.print (" - Datenbank: Dokumentsprache einfügen..."); 
			// execPureSQL reports failure by returning false. Throwing here routes that failure
			// into the catch block, so the applid is not updated.
			if( ! Database.execPureSQL("ALTER TABLE DOCUMENTS ADD LOCALE VARCHAR(10);"))
				throw new Exception(Messages.getString("UpdateStrategies.0102"));
		}
		catch (Exception e)
		{
			System.out.println ("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception (Messages.getString ("UpdateStrategies.0103") + newVersion + ", " + newApplid + Messages.getString ("UpdateStrategies.0104"));
		}

        Database.updateMetaValue ("applid", newApplid.getBytes());

		System.out.println ("...abgeschlossen.");
		return newApplid;
	}

	/**
	 * Sets applid "151017" for version 8.0.19, but reads its update files from the "170817"
	 * directory it shares with 9.0.07.
	 */
	private static String performUpdate_8_0_19 (ProgressView progressView) throws Exception
	{
		return performUpdate170817 (progressView, "8.0.19", "151017", "170817");
	}

	private static String performUpdate_9_0_07 (ProgressView progressView) throws Exception
	{
		return performUpdate170817 (progressView, "9.0.07", "170817", "170817");
	}

    /**
     * Shared update body. newApplid is the value stored and returned, while updatesDir only
     * selects the folder under "./data/<dir>/updates/". This lets two versions use one set of
     * files. Example: ("8.0.19", "151017", "170817") reads from ".../updates/170817/" and stores
     * "151017".
     */
    public static String performUpdate170817(ProgressView progressView, String newVersion, String newApplid, String updatesDir) throws Exception
    {
        String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + updatesDir + "/";

        if (progressView != null)
            progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
        System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

        try
        {
            DocumentType.initialize(null);

            System.out.println (" - Neue Dokumente einfügen...");
            MediTest.createDocuments170817 (updatesPath, false, progressView);
            System.out.println ("   ...ok.");

            if (progressView != null)
                progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
            System.out.print (" - Properties speichern...");
            ApplProperties.store();
            System.out.println ("   ...ok.");

        }
        catch (Exception e)
        {
            System.out.println ("...nicht abgeschlossen.");
            e.printStackTrace();
            throw new Exception (Messages.getString ("UpdateStrategies.0103") + newVersion + ", " + newApplid + Messages.getString ("UpdateStrategies.0104"));
        }

        Database.updateMetaValue ("applid", newApplid.getBytes());

        System.out.println ("...abgeschlossen.");
        return newApplid;
    }
}
