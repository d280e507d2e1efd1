package com.privotix.meditools.updates;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.utilities.ProgressModel;
import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Update steps that move the database to newer MediTOOLs versions. They register
 * new document editors, rewrite the volume presets and store the new application
 * identifier.
 */
public class UpdateStrategies {

  /**
   * ID values for the application IDs.
   */
  public static String MEDITOOLS_3_4_3 = "51111";
  /**
   * Each ID is written as bytes under the "applid" meta value once its update step succeeds, and
   * that step also returns it.
   */
  public static String MEDITOOLS_3_5a  = "60804";
  public static String MEDITOOLS_3_5b  = "70910";

  // --- Update 050617 auf Version 51111, ID=51111 --------------------------------------------------

  private static String performUpdate050617to051111(ProgressModel pm)
					throws Exception {

    // pm may be null. Every progress call is guarded, and console output is printed either way.
    if (pm != null) pm.setProgressLabel("Update der Datenbank auf Version 3.4.3");
    System.out.println("Update der Datenbank auf Version 51111 (MediTOOLs 3.4.3)...");

    // Neue Dokumenttypen registrieren
    try {
      // DocumentTypen-Manager initialisieren
      DocumentType.initialize(null);

      // The path is relative to the working directory and depends on the current language
      // directory.
      String updir = "./data/" + Language.getDirectory()
					   + "/updates/51111/";

      // --- PIS v1.2 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.4.3:"
			    + " Stamdateneditor");
      System.out.print("Neuen Stamdateneditor registrieren...");
      // The manager is fetched again before each file. Each loadFile registers the editor read
      // from that file.
      DoctypeManager dtm
	= DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      File file = new File(updir + "PIS v1.2.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- ANM v1.0 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.4.3:"
			    + " Anamneseeditor");
      System.out.print("Neuen Anamneseeditor registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      file = new File(updir + "ANM v1.0.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- VOL v1.0 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.4.3:"
			    + " Lautst\u00e4rkeeditor");
      System.out.print("Neuen Lautst\u00e4rkeeditor registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      file = new File(updir + "VOL v1.0.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- F066 v2.1 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.4.3:"
			    + " Pr\u00fcfprotokolleditor");
      System.out.print("Neuen Pr\u00fcfprotokolleditor registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      file = new File(updir + "F066 v2.1.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // Propertywert f\u00fcr BUP-Firmware aktualisieren
      ApplProperties.setProperty("bup.data.firmware","12");
      System.out.println("ok.");

      // Neue Voreinstellungen für die Lautst\u00e4rkeeinstellungen speichern
      if (pm != null) {
	pm.setProgressLabel("Update der Lautst\u00e4rken auf BUP-Version 1.2");
      }
      System.out.print("Neue Lautst\u00e4rken registrieren...");
      // Labels run from loudest to quietest, and the values shrink with them, from "101" mapped to
      // 238 down to "70" mapped to 7.
      DisplayValuePair[] dvi = { new DisplayValuePair("101","238"),
				 new DisplayValuePair("100","212"),
				 new DisplayValuePair("98","168"),
				 new DisplayValuePair("96","134"),
				 new DisplayValuePair("94","106"),
				 new DisplayValuePair("92","84"),
				 new DisplayValuePair("90","67"),
				 new DisplayValuePair("88","53"),
				 new DisplayValuePair("86","42"),
				 new DisplayValuePair("84","34"),
				 new DisplayValuePair("82","27"),
				 new DisplayValuePair("80","21"),
				 new DisplayValuePair("78","17"),
				 new DisplayValuePair("76","13"),
				 new DisplayValuePair("74","11"),
				 new DisplayValuePair("72","8"),
				 new DisplayValuePair("70","7") };
      ApplProperties.setDefaultObject("ed_VOL_1_0/dbSettings_lautstaerkeGesamt", dvi);

      // The array length must match the number of entries set below, 16 here, or unset slots stay
      // null.
      dvi = new DisplayValuePair[16];
      dvi[0] = new DisplayValuePair("-30","8");
      dvi[1] = new DisplayValuePair("-28","11");
      dvi[2] = new DisplayValuePair("-26","13");
      dvi[3] = new DisplayValuePair("-24","17");
      dvi[4] = new DisplayValuePair("-22","21");
      dvi[5] = new DisplayValuePair("-20","27");
      dvi[6] = new DisplayValuePair("-18","34");
      dvi[7] = new DisplayValuePair("-16","42");
      dvi[8] = new DisplayValuePair("-14","53");
      dvi[9] = new DisplayValuePair("-12","67");
      dvi[10] = new DisplayValuePair("-10","84");
      // The labels from -8 to -1 start with a space, so anything matching on the label must
      // include it.
      dvi[11] = new DisplayValuePair(" -8","106");
      dvi[12] = new DisplayValuePair(" -6","134");
      dvi[13] = new DisplayValuePair(" -4","168");
      dvi[14] = new DisplayValuePair(" -2","212");
      // The signal table reuses the numbers of the total-volume table in reverse, e.g. " -1" maps
      // to 238 like "101", and "-30" maps to 8 like "72".
      dvi[15] = new DisplayValuePair(" -1","238");
      ApplProperties.setDefaultObject("ed_VOL_1_0/dbSettings_lautstaerkeSignal", dvi);

      System.out.print("Properties speichern...");
      // Only this call writes the firmware value and the new presets. An exception before it drops
      // them.
      ApplProperties.store();
      System.out.println("ok.");

      // Applikations-ID aktualisieren
      Database.updateMetaValue("applid", MEDITOOLS_3_4_3.getBytes() );

      System.out.println("...abgeschlossen.");

    } catch (Exception x) {
      // Abbruch
      System.out.println("...nicht abgeschlossen.");
      x.printStackTrace();
      // The original exception is only printed; the exception thrown to the caller carries just
      // the target version and ID.
      throw new Exception("Datenbank-Update auf 3.4.3, "
			  + MEDITOOLS_3_4_3 + " schlug fehl.");
    }

    // Applikations-ID zur\u00fcckliefern
    return MEDITOOLS_3_4_3;
  } // performUpdate050617to051111

  // --- Update 051111 auf Version 60804, ID=60804 --------------------------------------------------

  private static String performUpdate051111to060804(ProgressModel pm)
					throws Exception {

    if (pm != null) pm.setProgressLabel("Update der Datenbank auf Version 3.5");
    System.out.println("Update der Datenbank auf Version 60804 (MediTOOLs 3.5a)...");

    // Neue Dokumenttypen registrieren
    try {
      // DocumentTypen-Manager initialisieren
      DocumentType.initialize(null);

      // --- PIS v1.2 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Stammdateneditor");
      System.out.print("Neuen Stamdateneditor registrieren...");
      DoctypeManager dtm
	= DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      String updir
	= "./data/" + Language.getDirectory() + "/updates/60804/";
      File file = new File(updir + "PIS v1.2.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- VOL v1.0 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Lautst\u00e4rkeeditor");
      System.out.print("Neuen Lautst\u00e4rkeeditor registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      file = new File(updir + "VOL v1.0.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- F066 v2.1 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Pr\u00fcfprotokolleditor");
      System.out.print("Neuen Pr\u00fcfprotokolleditor registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      file = new File(updir + "F066 v2.1.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // Propertywert f\u00fcr BUP-Firmware aktualisieren
      ApplProperties.setProperty("bup.data.firmware","13");
      System.out.println("ok.");

      // Lautst\u00e4rkedokumente korrigieren
      if (pm != null) {
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Lautst\u00e4rkeeinstellungen");
      }
      // durch alle Probanden iterieren
      ArrayList<PersonDescriptor> patientsList
	= Database.getDescriptorSet().getPersonDescriptorList();
      ListIterator<PersonDescriptor> iter
	= patientsList.listIterator();
      // Every patient from the descriptor list is visited once. An empty list skips the conversion
      // and the update goes on.
      while (iter.hasNext() ) {
	PersonDescriptor pat = iter.next();
	// Lautst\u00e4rkedokument holen
	XMLDocument doc
		= Database.getVolumeDocument(pat.getId());
	// Patients without a volume document, or whose document is not initialized, are skipped and
	// stay unchanged.
	if (doc != null && doc.isDocumentInitialized()) {
	  // Lautst\u00e4rkedokument konvertieren und speichern
	  convertVolumeDocument(doc);
	  // Each document is written back right after conversion, so an exception part way through
	  // leaves the earlier patients converted.
	  Database.updateDocument(doc);
	}
      }
      System.out.println("ok.");

      // Neue Voreinstellungen für die Lautst\u00e4rkeeinstellungen speichern
      if (pm != null) {
	pm.setProgressLabel("Update der Lautst\u00e4rken auf BUP-Version 1.3");
      }
      System.out.print("Neue Lautst\u00e4rken registrieren...");
      // The 3.5a presets replace the stepped tables with a plain index: value = label + 9, e.g.
      // "-9" maps to 0 and "6" maps to 15, giving 16 entries.
      DisplayValuePair[] dvi = new DisplayValuePair[16];
      dvi[0] = new DisplayValuePair("-9","0");
      dvi[1] = new DisplayValuePair("-8","1");
      dvi[2] = new DisplayValuePair("-7","2");
      dvi[3] = new DisplayValuePair("-6","3");
      dvi[4] = new DisplayValuePair("-5","4");
      dvi[5] = new DisplayValuePair("-4","5");
      dvi[6] = new DisplayValuePair("-3","6");
      dvi[7] = new DisplayValuePair("-2","7");
      dvi[8] = new DisplayValuePair("-1","8");
      dvi[9] = new DisplayValuePair("0","9");
      dvi[10] = new DisplayValuePair("1","10");
      dvi[11] = new DisplayValuePair("2","11");
      dvi[12] = new DisplayValuePair("3","12");
      dvi[13] = new DisplayValuePair("4","13");
      dvi[14] = new DisplayValuePair("5","14");
      dvi[15] = new DisplayValuePair("6","15");
      ApplProperties.setDefaultObject("ed_VOL_1_0/dbSettings_lautstaerkeGesamt", dvi);

      // Signal presets use value = label + 6, e.g. "-6" maps to 0 and "6" maps to 12, giving 13
      // entries.
      dvi = new DisplayValuePair[13];
      dvi[0] = new DisplayValuePair("-6","0");
      dvi[1] = new DisplayValuePair("-5","1");
      dvi[2] = new DisplayValuePair("-4","2");
      dvi[3] = new DisplayValuePair("-3","3");
      dvi[4] = new DisplayValuePair("-2","4");
      dvi[5] = new DisplayValuePair("-1","5");
      dvi[6] = new DisplayValuePair("0","6");
      dvi[7] = new DisplayValuePair("1","7");
      dvi[8] = new DisplayValuePair("2","8");
      dvi[9] = new DisplayValuePair("3","9");
      dvi[10] = new DisplayValuePair("4","10");
      dvi[11] = new DisplayValuePair("5","11");
      dvi[12] = new DisplayValuePair("6","12");
      ApplProperties.setDefaultObject("ed_VOL_1_0/dbSettings_lautstaerkeSignal", dvi);

      System.out.print("Properties speichern...");
      // Persists the firmware value and the 3.5a presets.
      ApplProperties.store();
      System.out.println("ok.");

      // Applikations-ID aktualisieren
      Database.updateMetaValue("applid", MEDITOOLS_3_5a.getBytes() );

      System.out.println("...abgeschlossen.");

    } catch (Exception x) {
      // Abbruch
      System.out.println("...nicht abgeschlossen.");
      x.printStackTrace();
      // The original exception is only printed above; callers get only this message with the
      // target ID.
      throw new Exception("Datenbank-Update auf 3.5 a, "
			  + MEDITOOLS_3_5a + " schlug fehl.");
    }

    // Applikations-ID zur\u00fcckliefern
    return MEDITOOLS_3_5a;
  } // performUpdate051111to060804

  // --- Update 060804 auf Version 70910, ID=70910 --------------------------------------------------

  private static String performUpdate060804to070910(ProgressModel pm)
					throws Exception {

    if (pm != null)
		pm.setProgressLabel("Update der Datenbank auf Version 3.5");
    System.out.println("Update der Datenbank auf Version 3.5 (70910)"
						+ " (MediTOOLs 3.5b)...");

    // Neue Dokumenttypen registrieren
    try {
      // DocumentTypen-Manager initialisieren
      DocumentType.initialize(null);

      // --- PIS v1.2 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Stammdateneditor");
      System.out.print("Neuen Stammdateneditor registrieren...");
      DoctypeManager dtm
		= DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      // The update folder is named by the target application ID, so changing MEDITOOLS_3_5b also
      // moves the folder these files are read from.
      String updir
		= "./data/" + Language.getDirectory() + "/updates/"
		  + UpdateStrategies.MEDITOOLS_3_5b;
      // Unlike the two earlier steps, updir here has no trailing slash, so every file name in this
      // method must start with "/".
      File file = new File(updir + "/PIS v1.2.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- ANM v1.1 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Anamneseeditor");
      System.out.print("Neuen Anamneseeditor registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      file = new File(updir + "/ANM v1.1.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- EPA v1.0/v1.1 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " erweiterter Pr\u00fcfablauf");
      System.out.print("Neuen erweiterten Pr\u00fcfablauf registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      // Both EPA versions are registered, the older one first.
      file = new File(updir + "/EPA v1.0.mdt");
      dtm.loadFile(file);
      file = new File(updir + "/EPA v1.1.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- F14a v1.2 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Arztmitteilung");
      System.out.print("Neue Arztmitteilung registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      file = new File(updir + "/F14a v1.2.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- F066 v2.1/v2.2 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Pr\u00fcfprotokolleditor");
      System.out.print("Neuen Pr\u00fcfprotokolleditor registrieren...");
      dtm = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      // Both F066 versions are registered, v2.1 before v2.2.
      file = new File(updir + "/F066 v2.1.mdt");
      dtm.loadFile(file);
      file = new File(updir + "/F066 v2.2.mdt");
      dtm.loadFile(file);
      System.out.println("ok.");

      // --- Befundbericht ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.5:"
			    + " Befundbericht");
      System.out.println("ok.");

      // Neue QM-Report-Parameter speichern
      if (pm != null) {
	pm.setProgressLabel("Daten f\u00fcr QM-Report aktualisieren...");
      }
      System.out.print("Daten f\u00fcr QM-Report aktualisieren...");

      ApplProperties.setProperty("exportmanager.smtphost",
				"d8a44838a5db1de9a508b1bf288a9576d2104fb558593d51");
      ApplProperties.setProperty("exportmanager.from",
				"8c339a5738573009ffc473243586e487fd845f0d307b1924");
      ApplProperties.setProperty("exportmanager.user",
				"64db52fef97d8c73d2104fb558593d51");
      ApplProperties.setProperty("exportmanager.pwd",
				"f2ba9ac2f68a0d98");

      System.out.println("ok.");

      // Applikations-ID aktualisieren
      Database.updateMetaValue("applid",
			       MEDITOOLS_3_5b.getBytes() );

      System.out.println("...abgeschlossen.");

    } catch (Exception x) {
      // Abbruch
      System.out.println("...nicht abgeschlossen.");
      x.printStackTrace();
      throw new Exception("Datenbank-Update auf 3.5 b, "
			  + MEDITOOLS_3_5b + " schlug fehl.");
    }

    // Applikations-ID zur\u00fcckliefern
    return MEDITOOLS_3_5b;
  } // performUpdate060804to070910

} // UpdateStrategies
