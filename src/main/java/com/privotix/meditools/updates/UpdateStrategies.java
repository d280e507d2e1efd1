package com.privotix.meditools.updates;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.updates.bup.BUPConvert;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.ProgressView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds the database version id of each release and runs the upgrade steps between them. Ids are
 * always compared as ints, never as strings.
 */
public class UpdateStrategies {

  // Database version ids of the program releases
  public static final String MEDICENTER_3_4 = "40607";
  public static final String MEDITOOLS_3_4a = "40827";
  public static final String MEDITOOLS_3_4b = "40829";
  public static final String MEDITOOLS_3_4_1_beta = "41201";
  public static final String MEDITOOLS_3_4_1 = "41217";
  public static String MEDITOOLS_3_4_2 = "50617";
  public static String MEDITOOLS_3_4_3 = "51111";
  public static String MEDITOOLS_3_5a = "60804";
  public static String MEDITOOLS_3_5b = "70910";
  public static String MEDITOOLS_3_6 = "70920";
  public static String MEDITOOLS_3_6_6 = "80609";
  public static String MEDITOOLS_4_0_1 = "80820";
  public static String MEDITOOLS_4_0_2 = "80901";
  public static String MEDITOOLS_4_0_3 = "80915";
  public static String MEDITOOLS_4_1_0 = "81015";
  public static String MEDITOOLS_4_1_2 = "81020";
  public static String MEDITOOLS_4_1_5 = "81120";
  public static String MEDITOOLS_4_1_6 = "90105";
  public static String MEDITOOLS_4_1_7 = "90130";
  public static String MEDITOOLS_4_1_12 = "90317";
  public static String MEDITOOLS_4_1_14 = "90325";
  public static String MEDITOOLS_4_1_18 = "90713";
  public static String MEDITOOLS_4_1_22 = "90930";
  public static String MEDITOOLS_4_1_23 = "91201";
  public static String MEDITOOLS_4_1_24 = "91205";
  public static String MEDITOOLS_4_1_26 = "91217";
  public static final String MEDITOOLS_5_0_0 = "100101";
  public static final String MEDITOOLS_5_0_2 = "100115";
  public static final String MEDITOOLS_5_0_03 = "100202";
  public static final String MEDITOOLS_5_0_04 = "100317";
  public static final String MEDITOOLS_5_0_05 = "100318";
  public static final String MEDITOOLS_5_0_06 = "100322";
  public static final String MEDITOOLS_5_0_18 = "100922";
  public static final String MEDITOOLS_5_0_22 = "101019";
  public static final String MEDITOOLS_5_0_37 = "110929";
  public static final String MEDITOOLS_5_0_41 = "120314";
  public static String MEDITOOLS_6_0_02 = "121217";
  public static String MEDITOOLS_6_0_05 = "130228";
  public static final String MEDITOOLS_6_0_07 = "130924";
  public static final String MEDITOOLS_7_0_00 = "131118";
  public static final String MEDITOOLS_7_0_04 = "131206";
  public static final String MEDITOOLS_7_0_05 = "140114";
  public static final String MEDITOOLS_7_0_07 = "140206";
  public static final String MEDITOOLS_7_0_17 = "140618";
  public static final String MEDITOOLS_7_0_19 = "140910";
  public static final String MEDITOOLS_7_0_20 = "141016";
  public static final String MEDITOOLS_8_0_00 = "141216";
  public static final String MEDITOOLS_8_0_02 = "150206";
  public static final String MEDITOOLS_8_0_04 = "150330";
  public static final String MEDITOOLS_8_0_07 = "150615";
  public static final String MEDITOOLS_8_0_09 = "151005";
  public static final String MEDITOOLS_8_0_11 = "151011";
  public static final String MEDITOOLS_8_0_17 = "151017";
  public static final String MEDITOOLS_8_0_19 = "151019";
  public static final String MEDITOOLS_9_0_00 = "160629";
  public static final String MEDITOOLS_9_0_05 = "170330";
  public static final String MEDITOOLS_9_0_07 = "170817";
  public static final String MEDITOOLS_LAST_APPL_ID_07 = "141016";
  public static final String MEDITOOLS_LAST_APPL_ID_08 = "151019";
  public static final String MEDITOOLS_LAST_APPL_ID_09 = "170817";
  /**
   * Chosen once, when the class is initialised. Any Version other than 9 or 8 gets the release-7
   * id.
   */
  public static String MEDITOOLS_LAST_APPL_ID = MediTools.Version == 9 ? MEDITOOLS_LAST_APPL_ID_09
      : MediTools.Version == 8 ? MEDITOOLS_LAST_APPL_ID_08 : MEDITOOLS_LAST_APPL_ID_07;
  private static ArrayList<String> _updateMessages = new ArrayList<>();

  /**
   * Creates a backup of all databases, unless one has already been made.
   *
   * @param isBackUpReady whether the backup already exists
   * @param progress a {@link ProgressView}, may be null
   * @return true once the backup exists
   */
  static boolean backUpBeforeUpdate(boolean isBackUpReady, ProgressView progress) throws DatabaseException,
      IOException {
    // Returns the flag unchanged when it is already true. Callers can therefore pass the same flag
    // before every step, and only the first call writes a file.
    if (!isBackUpReady) {
      if (progress != null) {
        progress.setProgressLabel(Messages.getString("Database.0020"));
      }
      // Gives a name of the form MeditoolsBackup_<extension>.zip, with the extension from
      // Database.getBackupExtension().
      String backupFilename = new StringBuilder("MeditoolsBackup_").append(Database.getBackupExtension())
          .append(".zip").toString();
      Database.checkAndCreateBackupPath();
      String path = ApplProperties.getProperty("main.backup.path");
      // Fall back to the default backup path if the configured one is gone
      if (!new File(path).exists()) {
        ApplProperties.setProperty("main.backup.path", "");
        Database.checkAndCreateBackupPath();
        path = ApplProperties.getProperty("main.backup.path");
      }
      // Exceptions from writing the backup reach the caller before the flag is set, so the
      // caller's flag stays false.
      Database.backupAllDatabases(new File(path, backupFilename));
      isBackUpReady = true;
    }
    return isBackUpReady;
  }

  /**
   * Aktualisiert die XML Datenbank<br/><br/>
   * Die folgenden Schritte werden durchgeführt.
   * <ul>
   * <li>Prüfung der aktuellen XML-Datenbankversion</li>
   * <li>Anfordern und Vergleichen mit Update-Versionen</li>
   * <li>Ausführung der eigentlichen Upgrade-Prozedur, wenn nötig. Das heisst, die Routinen innerhalb
   * der Update-Funktionen werden ausgeführt.</li>
   * </ul>
   * @param databaseVersion Version of the (old) database, which will be updated
   * @param progress a {@link ProgressView}
   * @return the new version of database
   * @throws Exception
   */
  public static int performUpdateStrategy(int databaseVersion, ProgressView progress) throws Exception {
    // The backup is made at most once, just before the first step that applies, and no backup is
    // written when no step applies. backUpBeforeUpdate runs before every step and its exceptions
    // reach the caller, so no step runs unless the backup succeeded.
    boolean isBackUpReady = false;

    // Ids are compared as ints through Integer.parseInt. As strings, the six-digit "100101" would
    // sort before the five-digit "91217". Databases from 3.4a, 3.4b and the 3.4.1 beta get an
    // extra step matched by equality, then also fall into the checks below. A 3.4 database (40607)
    // skips these two blocks and starts at the check against 3.4.1.
    if (databaseVersion == Integer.parseInt(MEDITOOLS_3_4a) || databaseVersion == Integer.parseInt(MEDITOOLS_3_4b)) {
      // Check backup:
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      // Prüfe Versionen von 3.4a nach 3.4.1
      performUpdate040829to041217(progress);
    }

    if (databaseVersion == Integer.parseInt(MEDITOOLS_3_4_1_beta)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate041201to041217(progress);
    }

    // From here on each step runs when the database is older than the release it leads to.
    // databaseVersion is never reassigned, so an old database passes through every later step in
    // turn. The checks must stay in ascending order, and a step for a new release goes at the end.
    // Example: a database at 100317 fails the check against 100317, so its first step is
    // performUpdate100318, followed by every step after it.
    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_4_1)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate041217to050617(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_4_2)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate050617to051111(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_4_3)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate051111to060804(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_5a)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate060804to070910(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_5b)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate070910to070920(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_6_6)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate070920to080609(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_0_1)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate080609to080820(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_0_2)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate080820to080901(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_0_3)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate080901to080915(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_0)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate080915to081015(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_2)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate081015to081020(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_14)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate090317to090325(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_18)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate090325to090713(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_22)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate090930(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_23)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate091201(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_24)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate091205(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_26)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate091217(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_0)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate100101(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_2)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate100115(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_03)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate100202(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_04)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate100317(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_05)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate100318(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_06)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate100322(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_18)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate100922(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_22)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate101019(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_37)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate110929(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_5_0_41)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate120314(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_6_0_02)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate121217(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_6_0_05)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate130228(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_6_0_07)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate130924(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_7_0_00)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate131118(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_7_0_04)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate131206(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_7_0_17)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate140618(progress);
    }
    // Steps for releases 8 and 9 run only when the running program is at least that version. With
    // Version 7, the last step applied is performUpdate140618.
    if (MediTools.Version >= 8) {
      if (databaseVersion < Integer.parseInt(MEDITOOLS_8_0_00)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate141216(progress);
      }
      if (databaseVersion < Integer.parseInt(MEDITOOLS_8_0_02)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate150206(progress);
      }
      if (databaseVersion < Integer.parseInt(MEDITOOLS_8_0_04)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate150330(progress);
      }
      if (databaseVersion < Integer.parseInt(MEDITOOLS_8_0_07)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate150615(progress);
      }
      if (databaseVersion < Integer.parseInt(MEDITOOLS_8_0_19)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate_8_0_19(progress);
      }
    }
    if (MediTools.Version >= 9) {
      if (databaseVersion < Integer.parseInt(MEDITOOLS_9_0_00)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate_9_0_00(progress);
      }
      if (databaseVersion < Integer.parseInt(MEDITOOLS_9_0_07)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate_9_0_07(progress);
      }
    }

    System.out.println("");
    // Returns the program's APPL_ID, not the last step applied, even when no step ran. Throws
    // NumberFormatException if APPL_ID is not an integer.
    return Integer.parseInt(MediTools.APPL_ID);
  }

  /**
   * Replaces each master and signal volume attribute with the index
   * BUPConvert.getVolumeIndexByValue returns for its current value. Master volumes pass true and
   * signal volumes pass false. Each attribute is read and overwritten in place, so calling this
   * twice on one document converts the stored indices again.
   */
  public static void convertVolumeDocument(XMLDocument doc) {
    // Convert volume setting
    String[] masterVols = new String[32];
    int i = 0;

    masterVols[i++] = "mastervolume_bba_norm@wert";
    masterVols[i++] = "mastervolume_bba_test@wert";
    masterVols[i++] = "mastervolume_bba_training@wert";
    masterVols[i++] = "mastervolume_bba_eigenes@wert";

    masterVols[i++] = "mastervolume_bbv_norm@wert";
    masterVols[i++] = "mastervolume_bbv_test@wert";
    masterVols[i++] = "mastervolume_bbv_training@wert";
    masterVols[i++] = "mastervolume_bbv_eigenes@wert";

    masterVols[i++] = "mastervolume_rihoe_norm@wert";
    masterVols[i++] = "mastervolume_rihoe_test@wert";
    masterVols[i++] = "mastervolume_rihoe_training@wert";
    masterVols[i++] = "mastervolume_rihoe_eigenes@wert";

    masterVols[i++] = "mastervolume_sndb_norm@wert";
    masterVols[i++] = "mastervolume_sndb_test@wert";
    masterVols[i++] = "mastervolume_sndb_training@wert";
    masterVols[i++] = "mastervolume_sndb_eigenes@wert";

    masterVols[i++] = "mastervolume_sync_norm@wert";
    masterVols[i++] = "mastervolume_sync_test@wert";
    masterVols[i++] = "mastervolume_sync_training@wert";
    masterVols[i++] = "mastervolume_sync_eigenes@wert";

    masterVols[i++] = "mastervolume_bltz_norm@wert";
    masterVols[i++] = "mastervolume_bltz_test@wert";
    masterVols[i++] = "mastervolume_bltz_training@wert";
    masterVols[i++] = "mastervolume_bltz_eigenes@wert";

    masterVols[i++] = "mastervolume_trio_norm@wert";
    masterVols[i++] = "mastervolume_trio_test@wert";
    masterVols[i++] = "mastervolume_trio_training@wert";
    masterVols[i++] = "mastervolume_trio_eigenes@wert";

    masterVols[i++] = "mastervolume_lang_norm@wert";
    masterVols[i++] = "mastervolume_lang_test@wert";
    masterVols[i++] = "mastervolume_lang_training@wert";
    masterVols[i++] = "mastervolume_lang_eigenes@wert";

    for (int idx = 0; idx < masterVols.length; idx++) {
      // Each attribute is converted on its own. If a value doesn't parse as an int or fails to
      // convert, the message is printed, that attribute keeps its old value, and the loop goes on
      // with the next.
      try {
        int oldValue = Integer.parseInt(doc.getAttribute(masterVols[idx]));
        doc.setAttribute(masterVols[idx], Integer.toString(BUPConvert.getVolumeIndexByValue(oldValue, true)));
      } catch (Exception e) {
        System.err.println(e.getMessage());
      }
    }

    // Same 8 × 4 layout as masterVols, and the size must likewise match the list of names.
    String[] signalVols = new String[32];
    i = 0;
    signalVols[i++] = "signalvolume_bba_norm@wert";
    signalVols[i++] = "signalvolume_bba_test@wert";
    signalVols[i++] = "signalvolume_bba_training@wert";
    signalVols[i++] = "signalvolume_bba_eigenes@wert";

    signalVols[i++] = "signalvolume_bbv_norm@wert";
    signalVols[i++] = "signalvolume_bbv_test@wert";
    signalVols[i++] = "signalvolume_bbv_training@wert";
    signalVols[i++] = "signalvolume_bbv_eigenes@wert";

    signalVols[i++] = "signalvolume_rihoe_norm@wert";
    signalVols[i++] = "signalvolume_rihoe_test@wert";
    signalVols[i++] = "signalvolume_rihoe_training@wert";
    signalVols[i++] = "signalvolume_rihoe_eigenes@wert";

    signalVols[i++] = "signalvolume_sndb_norm@wert";
    signalVols[i++] = "signalvolume_sndb_test@wert";
    signalVols[i++] = "signalvolume_sndb_training@wert";
    signalVols[i++] = "signalvolume_sndb_eigenes@wert";

    signalVols[i++] = "signalvolume_sync_norm@wert";
    signalVols[i++] = "signalvolume_sync_test@wert";
    signalVols[i++] = "signalvolume_sync_training@wert";
    signalVols[i++] = "signalvolume_sync_eigenes@wert";

    signalVols[i++] = "signalvolume_bltz_norm@wert";
    signalVols[i++] = "signalvolume_bltz_test@wert";
    signalVols[i++] = "signalvolume_bltz_training@wert";
    signalVols[i++] = "signalvolume_bltz_eigenes@wert";

    signalVols[i++] = "signalvolume_trio_norm@wert";
    signalVols[i++] = "signalvolume_trio_test@wert";
    signalVols[i++] = "signalvolume_trio_training@wert";
    signalVols[i++] = "signalvolume_trio_eigenes@wert";

    signalVols[i++] = "signalvolume_lang_norm@wert";
    signalVols[i++] = "signalvolume_lang_test@wert";
    signalVols[i++] = "signalvolume_lang_training@wert";
    signalVols[i++] = "signalvolume_lang_eigenes@wert";

    for (int idx = 0; idx < signalVols.length; idx++) {
      try {
        doc.setAttribute(signalVols[idx], Integer.toString(BUPConvert.getVolumeIndexByValue(Integer.parseInt(doc.getAttribute(signalVols[idx])), false)));
      } catch (Exception e) {
        System.err.println(e.getMessage());
      }
    }


  }


}
