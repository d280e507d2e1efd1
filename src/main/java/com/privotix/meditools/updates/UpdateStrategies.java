package com.privotix.meditools.updates;

import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.MediTest;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.appl.GraphicBUPHistoryViewerModel;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Blitz10_BlitzboyDataset;
import com.privotix.meditools.comm.BrainA10_BrainboyAuditivDataset;
import com.privotix.meditools.comm.BrainV10_BrainboyVisuellDataset;
import com.privotix.meditools.comm.Lang10_LangboyDataset;
import com.privotix.meditools.comm.OSA30_Dataset;
import com.privotix.meditools.comm.OSAXMLDocumentType;
import com.privotix.meditools.comm.Rihoe10_RihoeboyDataset;
import com.privotix.meditools.comm.SYT22_Dataset;
import com.privotix.meditools.comm.SYTXMLDocumentType;
import com.privotix.meditools.comm.SerialXMLDocument;
import com.privotix.meditools.comm.Sound10_SoundboyDataset;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.comm.Trio10_TrioboyDataset;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.BlitzboyDocumentType;
import com.privotix.meditools.documents.types.BrainboyAuditivDocumentType;
import com.privotix.meditools.documents.types.BrainboyVisuellDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.EditorType;
import com.privotix.meditools.documents.types.GraphicBUPHistoryXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBUPReportXMLDocumentType;
import com.privotix.meditools.documents.types.GraphicBupHistoryXMLEditorType;
import com.privotix.meditools.documents.types.GraphicBupReportXMLEditorType;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.documents.types.ImageViewerType;
import com.privotix.meditools.documents.types.LangboyDocumentType;
import com.privotix.meditools.documents.types.RihoeboyDocumentType;
import com.privotix.meditools.documents.types.SoundboyDocumentType;
import com.privotix.meditools.documents.types.SyncboyDocumentType;
import com.privotix.meditools.documents.types.TrioboyDocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.security.User;
import com.privotix.meditools.updates.bup.BUPConvert;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.meditools.xml.gui.DisplayValuePair;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.Util;
import java.awt.Component;
import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import javax.swing.JOptionPane;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateStrategies {

  // Database version ids of the program releases
  public static final String MEDICENTER_3_4 = "40607";
  /**
   * The 3.4a and 3.4b ids are not used as upper bounds; performUpdateStrategy matches them by
   * equality and runs performUpdate040829to041217 for either of them.
   */
  public static final String MEDITOOLS_3_4a = "40827";
  public static final String MEDITOOLS_3_4b = "40829";
  /**
   * Matched by equality as well: a database carrying exactly this id gets
   * performUpdate041201to041217 before the range checks start.
   */
  public static final String MEDITOOLS_3_4_1_beta = "41201";
  public static final String MEDITOOLS_3_4_1 = "41217";
  /** Update-Konstante für MediTOOLs 3.4.2 */
  public static String MEDITOOLS_3_4_2 = "50617";
  /**
   * ID values for the application IDs.
   */
  public static String MEDITOOLS_3_4_3 = "51111";
  public static String MEDITOOLS_3_5a = "60804";
  /**
   * Besides serving as a bound in performUpdateStrategy, this id is the name of the update
   * directory used by performUpdate060804to070910, so renaming the constant's value moves where
   * that step looks for its files.
   */
  public static String MEDITOOLS_3_5b = "70910";
  /**
   * Also used as the update directory name by performUpdate070910to070920; the directory path is
   * built without a trailing slash there.
   */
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
   * Picked once at class load from MediTools.Version: a value of 9 gives "170817", 8 gives
   * "151019", and any other value, including 7 or 10, falls through to "141016".
   */
  public static String MEDITOOLS_LAST_APPL_ID = MediTools.Version == 9 ? MEDITOOLS_LAST_APPL_ID_09
      : MediTools.Version == 8 ? MEDITOOLS_LAST_APPL_ID_08 : MEDITOOLS_LAST_APPL_ID_07;
  /**
   * Filled by performUpdate131118 with four message strings. It is static and this class does not
   * clear it, so a second run of that step in the same process appends the same four entries
   * again.
   */
  private static ArrayList<String> _updateMessages = new ArrayList<String>();
  /**
   * Creates a backup of all databases, unless one has already been made.
   *
   * @param isBackUpReady whether the backup already exists
   * @param progress a {@link ProgressView}, may be null
   * @return true once the backup exists
   */
  static boolean backUpBeforeUpdate(boolean isBackUpReady, ProgressView progress) throws DatabaseException,
      IOException {
    // When a backup already exists the flag is returned unchanged, so across one
    // performUpdateStrategy call the backup is written once, by the first step that runs; later
    // steps only pass the true flag back.
    if (!isBackUpReady) {
      if (progress != null) {
        progress.setProgressLabel(Messages.getString("Database.0020"));
      }
      // The name is "MeditoolsBackup_" followed by whatever Database.getBackupExtension returns
      // and ".zip"; two backups with the same extension value would target the same file name.
      String backupFilename = new StringBuilder("MeditoolsBackup_").append(Database.getBackupExtension())
          .append(".zip").toString();
      // Called before the property is read so that "main.backup.path" holds a value; the result is
      // then checked on disk below.
      Database.checkAndCreateBackupPath();
      String path = ApplProperties.getProperty("main.backup.path");
      // Fall back to the default backup path if the configured one is gone
      if (!new File(path).exists()) {
        // Blanking the property before the second checkAndCreateBackupPath call makes that call
        // work from an empty setting instead of the stale path.
        ApplProperties.setProperty("main.backup.path", "");
        Database.checkAndCreateBackupPath();
        path = ApplProperties.getProperty("main.backup.path");
      }
      // Any DatabaseException or IOException from here leaves the method before isBackUpReady is
      // set, and performUpdateStrategy passes it on before the update step for that range runs, so
      // no step runs without a finished backup.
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
    // Shared by every block below; each block passes it into backUpBeforeUpdate and stores the
    // result, which turns it true after the first backup.
    boolean isBackUpReady = false;

    // Ids are compared as ints through Integer.parseInt. As strings, the six-digit "100101" would
    // sort before the five-digit "91217". Databases from 3.4a, 3.4b and the 3.4.1 beta get an
    // extra step matched by equality, then also fall into the checks below. A 3.4 database (40607)
    // skips these two blocks and starts at the step to 3.4.2.
    if (databaseVersion == Integer.parseInt(MEDITOOLS_3_4a) || databaseVersion == Integer.parseInt(MEDITOOLS_3_4b)) {
      // Check backup:
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      // Prüfe Versionen von 3.4a nach 3.4.1
      performUpdate040829to041217(progress);
    }

    // Example: a database at 41201 runs this step, and since 41201 is below 50617 it also enters
    // every following range block, beginning with performUpdate041217to050617.
    if (databaseVersion == Integer.parseInt(MEDITOOLS_3_4_1_beta)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate041201to041217(progress);
    }

    // From here on each block is a plain less-than test, so a database runs every later step in
    // file order. Example: stored id 100318 fails every test up to and including MEDITOOLS_5_0_05
    // (100318 is not below 100318) and starts with performUpdate100322.
    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_4_2)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate041217to050617(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_4_3)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate050617to051111(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_5a)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate051111to060804(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_5b)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate060804to070910(progress);
    }

    if (databaseVersion < Integer.parseInt(MEDITOOLS_3_6)) {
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
    // The ids for 4.1.5, 4.1.6, 4.1.7 and 4.1.12 have no block; a database at 81120 skips straight
    // from the 4.1.2 range to performUpdate090317to090325.
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_14)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate090317to090325(progress);
    }
    if (databaseVersion < Integer.parseInt(MEDITOOLS_4_1_18)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate090325to090713(progress);
    }
    // The method names from here on carry only the target id; performUpdate090930 is the step for
    // MEDITOOLS_4_1_22, performUpdate091201 for MEDITOOLS_4_1_23, and so on.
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
    // Six-digit ids begin here; the int comparison keeps 100101 above 91217, so a database at
    // 91217 enters this block.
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
    // There is no block for MEDITOOLS_7_0_05 or MEDITOOLS_7_0_07; a database at 131206 goes
    // directly to performUpdate140618.
    if (databaseVersion < Integer.parseInt(MEDITOOLS_7_0_17)) {
      isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
      performUpdate140618(progress);
    }
    // With MediTools.Version below 8 the run ends after the 7.0.17 step whatever the stored id,
    // and the 8.x steps run on a later start with a newer build.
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
      // performUpdate_8_0_19 delegates to performUpdate170817 with its own version label, applid
      // and the shared update directory.
      if (databaseVersion < Integer.parseInt(MEDITOOLS_8_0_19)) {
        isBackUpReady = backUpBeforeUpdate(isBackUpReady, progress);
        performUpdate_8_0_19(progress);
      }
    }
    // The 9.x steps run only in a version 9 or later build and follow the 8.x steps, so a version
    // 9 build updating a 7.x database runs both groups in one call.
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
    // The result is the running application's id, not the id returned by the last step; the steps'
    // return values are discarded in this method.
    return Integer.parseInt(MediTools.APPL_ID);
  }

  /**
   * Rewrites the master and signal volume attributes of a volume document in place through
   * BUPConvert.getVolumeIndexByValue, passing true for master volumes and false for signal
   * volumes. Each attribute is converted on its own: a missing or non-numeric value makes
   * Integer.parseInt throw, the message goes to standard error, and the loop goes on with the next
   * name. The caller saves the document afterwards; performUpdate051111to060804 calls this for
   * each initialized volume document.
   */
  public static void convertVolumeDocument(XMLDocument doc) {
    // Convert volume setting
    String[] masterVols = new String[32];
    // Both tables hold eight groups of four settings (norm, test, training, eigenes), exactly 32
    // names; adding a name without enlarging the array raises ArrayIndexOutOfBoundsException.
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

    // The loop runs over every slot of the array, so each of the 32 filled names is converted once
    // per call.
    for (int idx = 0; idx < masterVols.length; idx++) {
      try {
        // The stored value is read as a decimal integer; an attribute such as "12" gives 12, while
        // "" or "abc" throws NumberFormatException and is handled by the catch below.
        int oldValue = Integer.parseInt(doc.getAttribute(masterVols[idx]));
        doc.setAttribute(masterVols[idx], Integer.toString(BUPConvert.getVolumeIndexByValue(oldValue, true)));
      } catch (Exception e) {
        // Only the exception message is printed, so a failed attribute keeps its old value and the
        // rest of the document is still converted.
        System.err.println(e.getMessage());
      }
    }

    // The same group and variant order as the master table, with the flag false passed to the
    // converter below.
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
        // Read, parse, convert and write happen in one expression; a failure anywhere leaves this
        // attribute as it was.
        doc.setAttribute(signalVols[idx], Integer.toString(BUPConvert.getVolumeIndexByValue(Integer.parseInt(doc.getAttribute(signalVols[idx])), false)));
      } catch (Exception e) {
        System.err.println(e.getMessage());
      }
    }


  }


  // Private routines that upgrade the database to the successive application
  // versions, each with its own file loading, settings and document conversion steps.

	private static String performUpdate040829to041217(ProgressModel progress)
			throws Exception {
		
		// Every progress call is guarded, so a null progress model only skips the labels and the
		// update still runs.
		if(progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0000")
				+ " 3.4.1"); //$NON-NLS-1$
		
		System.out.println("Update der Datenbank auf Version 41217 (MediTOOLs 3.4.1)...");
		try {
			// Initializes the document-type registry before any editor file is loaded; every step
			// that registers editors or reads documents starts with this call.
			DocumentType.initialize(null);
			if(progress != null)
				progress.setProgressLabel(Messages.getString("UpdateStrategies.0001") //$NON-NLS-1$
					+ " 3.4.1: " //$NON-NLS-1$
					+ Messages.getString("UpdateStrategies.0002")); //$NON-NLS-1$
			System.out.print("Neue Dokumenttypen registrieren...");
			// The same DoctypeManager instance is used for all fourteen definition files loaded
			// below.
			DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			// The path is relative to the working directory and includes the language directory,
			// so each language installation loads its own copies of the same file names.
			String updateDir = "./data/"+Language.getDirectory()+"/updates/41217/";
			File file = new File(updateDir + "TRAIN v1.0.mdt");
			// A missing or unreadable file is expected to surface as an exception from loadFile,
			// which the catch below turns into the failure message for this step.
			m.loadFile(file);
			file = new File(updateDir + "ANM v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "VOL v1.0.mdt");
			m.loadFile(file);
			file = new File(updateDir + "F066 v2.1.mdt");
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
			
			// Stores Database.META_TRAINING as the sixteenth doctype entry of the export manager.
			ApplProperties.setProperty("exportmanager.doctype.16", Database.META_TRAINING); //$NON-NLS-1$
			ApplProperties.setBooleanProperty("msword.log", false); //$NON-NLS-1$
			
			System.out.println("ok.");
			
			System.out.print("Neues BUP-Datenformat setzen...");
			
			System.out.println("ok.");
			
			// Window position and size defaults for the XMLEditor of the VOL type are kept under
			// this key prefix with .x, .y, .w and .h suffixes.
			String clsId = "defaults.com.privotix.meditools.appl.XMLEditor.VOL";
			ApplProperties.setProperty(clsId + ".x", "30");
			ApplProperties.setProperty(clsId + ".y", "0");
			ApplProperties.setProperty(clsId + ".w", "510"); //$NON-NLS-1$
			ApplProperties.setProperty(clsId + ".h", "560"); //$NON-NLS-1$
			
			System.out.print("Properties speichern...");
			// Properties are stored before the default objects are changed, so a failure in the
			// constants section still keeps the editor settings written above.
			ApplProperties.store();
			System.out.println("ok.");
			System.out.print("Neue Konstanten definieren...");
			// t is the live default-object table; put replaces any entry with the same key, so the
			// lists below overwrite earlier lists of the same name.
			Hashtable<String, DisplayValuePair[]> t = 
				ApplProperties.getDefaultObjects();
			
			// Each DisplayValuePair holds the shown text first and the stored value second; for
			// the IQ test list both are the same except where the shown text is shortened.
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
			
			// Sixteen labels mapped to stored values that fall from 255 to 16 in steps of 16:
			// index 0 gives "255", index 7 gives "144", index 15 gives "16".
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
		
			// Persists the changes made through t; without this call the lists put above would
			// stay in memory only.
			ApplProperties.storeDefaultbeans();
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.1: BUP-Volume");
			System.out.print("Lautstärkeeinstellungen für alle Patienten erzeugen...");
			// alle Patienten holen und für jeden ein Volume-Doc erzeugen...
			ArrayList<PersonDescriptor> pds = Database.getDescriptorSet().getPersonDescriptorList();
			// The returned document is not used; the loop calls Database.getVolumeDocument once
			// for each person, before the conversion loop below uses the same list.
			for(int i = 0; i < pds.size(); i++)
				Database.getVolumeDocument(pds.get(i).getId());
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.1: Dokumente");
			System.out.println("Dokumente konvertieren...");
			// Reads the descriptor set once and reuses it for all lookups by person and meta id.
			Database.DescriptorSet set = Database.getDescriptorSet();
			// The meta ids of the setup documents; the loop below starts at index 1 and leaves the
			// entry at index 0 untouched.
			String[] metaIDs = BBUP_Setup.SETUP_META_ID;
			// For each person and each setup meta id from index 1 up, every matching document is
			// loaded, changed and saved; an empty result array simply skips that pair.
			for(int i = 0; i < pds.size(); i++)
				for(int j = 1; j < metaIDs.length; j++) {	
					DocumentDescriptor[] dd = set.getDocumentDescriptorsByMeta(pds.get(i).getId(), 
						metaIDs[j]);
					for(int k = 0; k < dd.length; k++) {
						// The cast assumes every setup document loads as an XMLDocument; any other
						// type raises ClassCastException, which ends the step through the catch
						// below.
						XMLDocument doc = (XMLDocument)Database.getDocument(dd[k], false);
						// These three attributes are set on every matched document whatever their
						// old values were, so a rerun writes the same values again.
						doc.setAttribute("@"+BBUP_Setup.TAG_FEHLER_SUKZAPP, "80");
						doc.setAttribute("@"+BBUP_Setup.TAG_LOB, "beides");
						doc.setAttribute("@"+BBUP_Setup.TAG_STARTWERTSUKZ, "256");
						// Only the old NORMAL_ALT spelling, compared case-insensitively, is
						// replaced by NORMAL; any other stimulus type is left as it is.
						if(doc.getAttribute(
								"@"+BBUP_Setup.TAG_REIZART).equalsIgnoreCase(
									BBUP_Setup.NORMAL_ALT))
							doc.setAttribute("@"+BBUP_Setup.TAG_REIZART, BBUP_Setup.NORMAL);
						// Each document is saved right after its change, so a failure halfway
						// leaves earlier documents converted and later ones untouched.
						Database.updateDocument(doc);
						System.out.println(dd[k].getPatientid()+":"+dd[k].getDocumentid()
							+ " "
							+ "("+dd[k].getDocumenttype()+")");
					}
				}
			System.out.println("ok.");
			System.out.println("...abgeschlossen.");
			// The new id is written only after all documents are converted; if any step before
			// throws, the database keeps its old id and this whole step runs again on the next
			// update.
			Database.updateMetaValue("applid", "41217".getBytes());
			return "41217";
		}catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			// The original exception is only printed; the thrown exception carries a fixed
			// message, so callers see which step failed but not why.
			throw new Exception("Datenbank-Update 040829 auf 3.4.1, 41217 schlug fehl.");
		}
	}
	
	/**
	 * Runs only for a database at exactly the 3.4.1 beta id; it loads the TRAIN definition, sets
	 * one property and marks the database as 41217.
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
			// Reads from the same 41217 update directory as performUpdate040829to041217.
			File file = new File(updateDir + "TRAIN v1.0.mdt");
			m.loadFile(file);
			
			ApplProperties.setBooleanProperty("msword.log", false); //$NON-NLS-1$
			
			System.out.println("ok.");
			System.out.print("Properties speichern...");
			ApplProperties.store();
			System.out.println("ok.");
			// Here the id is written before the completion message, unlike the 3.4a step, which
			// writes it after the message.
			Database.updateMetaValue("applid", "41217".getBytes());
			System.out.println("...abgeschlossen.");
			return "41217";
		}catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update 041202 auf 3.4.1, 41217 schlug fehl.");
		}
	}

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
			// The path ends in a slash, so the file names below are appended without a separator.
			File file = new File(updateDir + "PIS v1.2.mdt");
			m.loadFile(file);
			file = new File(updateDir + "EPA v1.0.mdt");
			m.loadFile(file);
			
			System.out.print("Neues Prüfprotokoll registrieren...");
			file = new File(updateDir + "F066 v2.1.mdt");
			m.loadFile(file);
			
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Update der Datenbank auf Version " +
					"3.4.2: Befundbericht");
			System.out.print("Neue Befundberichtvorlage registrieren...");
			System.out.print("1. Elternbericht");
			// Each template gets a fresh descriptor: new id from Database.createTemplateId, fixed
			// author and mime type, destination F066 with mime type "text/xml/F066_2.1", license
			// type 0 and the current time as creation date.
			TemplateDescriptor td = new TemplateDescriptor();
			// The id is taken before the template file is imported, and the existence check below
			// looks up this same id.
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
			// Imported templates are marked as master settings;
			// copyOldProtocolTypeWordTemplatesToNewProtcolType later copies only templates without
			// this mark.
			templ.getFieldSetting().setIsMasterSetting(true);
			templ.setTemplateDescriptor(td);
			// createTemplate runs only when no template with the new descriptor's id is stored
			// yet.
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
			
			// The firmware property is raised by several steps in turn: 11 here, then 12, 13, 14
			// and 19 in later steps.
			ApplProperties.setProperty("bup.data.firmware", "11"); //$NON-NLS-1$
			
			System.out.println("ok.");
			
			if(progress != null)
				progress.setProgressLabel("Daten für QM-Report aktualisieren...");
			System.out.print("Daten für QM-Report aktualisieren...");
			// Both values are stored verbatim; this code does not read or interpret them.
			ApplProperties.setProperty("exportmanager.smtphost",
					"ffc473243586e487fd845f0d307b1924"); 
			ApplProperties.setProperty("exportmanager.user",
					"7782de9f4e6803a4514c453e03e6268e");
			System.out.println("ok.");
			
			System.out.print("Properties speichern...");
			ApplProperties.store();
			System.out.println("ok.");
			// Uses the current value of the MEDITOOLS_3_4_2 field for the stored id and the
			// returned id alike.
			Database.updateMetaValue("applid", MEDITOOLS_3_4_2.getBytes());
			System.out.println("...abgeschlossen.");
		}catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf 3.4.2, " +
					MEDITOOLS_3_4_2+" schlug fehl.");
		}
		// Reached only when the try block finished, because the catch always throws.
		return MEDITOOLS_3_4_2;
	}


  /**
   * Update steps that move the database to newer MediTOOLs versions. They register
   * new document editors, rewrite the volume presets and store the new application
   * identifier.
   */

  // --- Update 050617 auf Version 51111, ID=51111 --------------------------------------------------

  private static String performUpdate050617to051111(ProgressModel pm)
					throws Exception {

    // This step reloads four editor definitions, raises the firmware property and replaces the two
    // volume display tables of the VOL editor.
    if (pm != null) pm.setProgressLabel("Update der Datenbank auf Version 3.4.3");
    System.out.println("Update der Datenbank auf Version 51111 (MediTOOLs 3.4.3)...");

    // Neue Dokumenttypen registrieren
    try {
      // DocumentTypen-Manager initialisieren
      DocumentType.initialize(null);

      // The directory name is written out here rather than taken from MEDITOOLS_3_4_3; both hold
      // "51111".
      String updir = "./data/" + Language.getDirectory()
					   + "/updates/51111/";

      // --- PIS v1.2 ---

      if (pm != null)
	pm.setProgressLabel("Update der Datenbank auf Version 3.4.3:"
			    + " Stamdateneditor");
      System.out.print("Neuen Stamdateneditor registrieren...");
      // The manager is fetched again before each file with the same call; each fetch passes the
      // same MediTools instance.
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
      // Printed right after the firmware property is set, the second "ok." for this step.
      System.out.println("ok.");

      // Neue Voreinstellungen für die Lautst\u00e4rkeeinstellungen speichern
      if (pm != null) {
	pm.setProgressLabel("Update der Lautst\u00e4rken auf BUP-Version 1.2");
      }
      System.out.print("Neue Lautst\u00e4rken registrieren...");
      // Seventeen pairs for the master volume: labels "101" down to "70" map to stored values 238
      // down to 7, for example "94" gives "106" and "80" gives "21".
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
      // setDefaultObject replaces the table under this key, so the list written by
      // performUpdate040829to041217 under the older key "ed_VOL_1_0/dbSettings" is left in place.
      ApplProperties.setDefaultObject("ed_VOL_1_0/dbSettings_lautstaerkeGesamt", dvi);

      // The signal table uses sixteen of the master table's values in ascending order, from 8 up
      // to 238, with labels from "-30" to " -1".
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
      // Single-digit labels carry a leading space, giving all labels from " -8" to " -1" the same
      // width as "-10".
      dvi[11] = new DisplayValuePair(" -8","106");
      dvi[12] = new DisplayValuePair(" -6","134");
      dvi[13] = new DisplayValuePair(" -4","168");
      dvi[14] = new DisplayValuePair(" -2","212");
      dvi[15] = new DisplayValuePair(" -1","238");
      ApplProperties.setDefaultObject("ed_VOL_1_0/dbSettings_lautstaerkeSignal", dvi);

      System.out.print("Properties speichern...");
      // Properties are stored here; the default-object tables are written with setDefaultObject
      // only and this step does not call storeDefaultbeans.
      ApplProperties.store();
      System.out.println("ok.");

      // Applikations-ID aktualisieren
      Database.updateMetaValue("applid", MEDITOOLS_3_4_3.getBytes() );

      System.out.println("...abgeschlossen.");

    } catch (Exception x) {
      // Abbruch
      System.out.println("...nicht abgeschlossen.");
      x.printStackTrace();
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
      // Each person's volume document is fetched in turn; persons without one, or whose document
      // is not initialized, are skipped.
      ListIterator<PersonDescriptor> iter
	= patientsList.listIterator();
      while (iter.hasNext() ) {
	PersonDescriptor pat = iter.next();
	// Lautst\u00e4rkedokument holen
	XMLDocument doc
		= Database.getVolumeDocument(pat.getId());
	// Only initialized documents are converted, so a document that exists but has no content does
	// not reach convertVolumeDocument.
	if (doc != null && doc.isDocumentInitialized()) {
	  // Lautst\u00e4rkedokument konvertieren und speichern
	  convertVolumeDocument(doc);
	  // Saved after conversion; each document is written right away, so an exception for a later
	  // person leaves earlier ones converted.
	  Database.updateDocument(doc);
	}
      }
      System.out.println("ok.");

      // Neue Voreinstellungen für die Lautst\u00e4rkeeinstellungen speichern
      if (pm != null) {
	pm.setProgressLabel("Update der Lautst\u00e4rken auf BUP-Version 1.3");
      }
      System.out.print("Neue Lautst\u00e4rken registrieren...");
      // New master table of sixteen pairs in which each label is the stored value minus 9: value 0
      // shows "-9", value 9 shows "0", value 15 shows "6".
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

      // New signal table of thirteen pairs in which each label is the stored value minus 6: value
      // 0 shows "-6", value 6 shows "0", value 12 shows "6".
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
      ApplProperties.store();
      System.out.println("ok.");

      // Applikations-ID aktualisieren
      Database.updateMetaValue("applid", MEDITOOLS_3_5a.getBytes() );

      System.out.println("...abgeschlossen.");

    } catch (Exception x) {
      // Abbruch
      System.out.println("...nicht abgeschlossen.");
      x.printStackTrace();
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
      // No trailing slash here, so each file name below begins with "/".
      String updir
		= "./data/" + Language.getDirectory() + "/updates/"
		  + UpdateStrategies.MEDITOOLS_3_5b;
      // The directory name comes from MEDITOOLS_3_5b, giving ".../updates/70910/PIS v1.2.mdt".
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

      // The four export manager values are stored verbatim and are not interpreted by this code.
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


  /**
   * Version constants and the steps that bring the database of each
   * MediTOOLs release up to date.
   */

  private static String performUpdate070910to070920(ProgressModel progress) throws Exception
  {
    // One Calendar value is stamped as creation date on all six templates of this step;
    // Calendar.set changes year, zero-based month and day while keeping the current time of day.
    Calendar creationDate = Calendar.getInstance();
    creationDate.set(2007, 8, 20);

    if (progress != null)
    {
      progress.setProgressLabel("Update der Datenbank auf Version 3.6");
    }

    System.out.println("Update der Datenbank auf Version 3.6 (70920) (MediTOOLs 3.6)...");
    try
    {
      DocumentType.initialize(null);

      // Built from MEDITOOLS_3_6 without a trailing slash; each template file name below starts
      // with "/".
      String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_3_6;

      {
        System.out.println("   Elternbericht Version 2.2");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Elternbericht");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        // The two standard reports get license type 0, while the four extended reports further
        // down get license type 2.
        td.setLicenseType(0);
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));

        File tplFile = new File(updateDir + "/tpl_Elternbericht_2_3.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        // As in the other template blocks, a template is created only when the freshly generated
        // id is not yet stored.
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }
      {
        System.out.println("   Probandenbericht Version 2.2");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Probandenbericht");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(0);

        File tplFile = new File(updateDir + "/tpl_Probandenbericht_2_3.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        if (progress != null)
        {
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0003") + " 3.6: " + "Elternbericht umfassend");
        }
        System.out.println("Elternbericht, umfassend mit Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Elternbericht, umfassend mit Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        // License type 2 is set for the four report templates from here on.
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_Elternbericht_ext_mU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        System.out.println("Elternbericht, umfassend ohne Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Elternbericht, umfassend ohne Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_Elternbericht_ext_oU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        if (progress != null)
        {
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0004") + " 3.6: " + "Hörfit-Bericht");
        }
        System.out.println("Hörfit-Bericht mit Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Hörfit-Bericht mit Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_hoerfit_mU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      {
        System.out.println("Hörfit-Bericht ohne Unterschrift registrieren...");
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype("Hörfit-Bericht ohne Unterschrift");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("F066");
        td.setDestinationMimetype("text/xml/F066_2.2");
        td.setCreationdate(new Timestamp(creationDate.getTime().getTime()));
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/tpl_hoerfit_oU.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      System.out.println("ok.");

      // Raises the firmware property to 14; unlike several earlier steps, this step does not call
      // ApplProperties.store.
      ApplProperties.setProperty("bup.data.firmware", "14");

      // The id is written inside the try block, so a failure here is reported as a failed 3.6
      // update.
      Database.updateMetaValue("applid", MEDITOOLS_3_6.getBytes());

      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 3.6, " + MEDITOOLS_3_6 + " schlug fehl.");
    }
    return MEDITOOLS_3_6;
  }

  private static String performUpdate070920to080609(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0005") + " 3.6.6");
    }
    System.out.println("Update der Datenbank auf Version 3.6.6 (" + MEDITOOLS_3_6_6 + ")");
    try
    {
      // Both security paths are relative and depend on the language directory, matching the data
      // directory layout of the other steps.
      ApplProperties.setProperty("import.rsaprivate.path", "data/" + Language.getDirectory() + "/security");
      ApplProperties.setProperty("exportmanager.cert", "data/" + Language.getDirectory() + "/security/meditools.rsapublic");

      Database.updateMetaValue("applid", MEDITOOLS_3_6_6.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 3.6.6, " + MEDITOOLS_3_6_6 + " schlug fehl.");
    }
    return MEDITOOLS_3_6_6;
  }

  private static String performUpdate080609to080820(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0006") + " 4.0.1");
    }
    System.out.println("Update der Datenbank auf Version 4.0.1 (" + MEDITOOLS_4_0_1 + ")");
    // Starts empty; if encryption fails, the inner catch only prints the error and the empty
    // string is what gets stored under "maxuser".
    String eKey = "";
    try
    {
      try
      {
        // The value "1" is encrypted through MTAuthenticator before it is stored.
        eKey = MTAuthenticator.encrypt("1");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // createMetaValue adds a new meta entry, unlike updateMetaValue which the steps use for the
      // "applid" entry.
      Database.createMetaValue("maxuser", eKey.getBytes());

      // Stores the database file name read from the registry as the "dbname" meta value.
      Database.createMetaValue("dbname", Database.getDBFileFromRegistry(true).getBytes());

      // Declares the external function CONUSER with entry point udf_conUser in module HV_UDF; the
      // boolean returned by execPureSQL is not checked in this step.
      Database.execPureSQL("DECLARE EXTERNAL FUNCTION CONUSER CHAR(256) CHARACTER SET NONE RETURNS INTEGER BY VALUE ENTRY_POINT 'udf_conUser' MODULE_NAME 'HV_UDF';");
      // Adds ACTUALUSER with default 'none' and a NOT NULL constraint; the following UPDATE sets
      // the same value on all existing rows.
      Database.execPureSQL("ALTER TABLE DOCUMENTS ADD ACTUALUSER VARCHAR(30) DEFAULT 'none' NOT NULL;");
      Database.execPureSQL("UPDATE DOCUMENTS SET ACTUALUSER = 'none';");

      Database.updateMetaValue("applid", MEDITOOLS_4_0_1.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.0.1, " + MEDITOOLS_4_0_1 + " schlug fehl.");
    }
    return MEDITOOLS_4_0_1;
  }

  private static String performUpdate080820to080901(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0007") + " 4.0.2");
    }
    System.out.println("Update der Datenbank auf Version 4.0.2 (" + MEDITOOLS_4_0_2 + ")");
    try
    {
      // Adds LICENSETYPE with default 0 and sets it to 0 for all existing templates, matching the
      // license types that the template steps pass to setLicenseType.
      Database.execPureSQL("ALTER TABLE TEMPLATES ADD LICENSETYPE SMALLINT DEFAULT 0 NOT NULL;");
      Database.execPureSQL("UPDATE TEMPLATES SET LICENSETYPE = 0;");
      System.out.print("Neue Prüfprotokolleditoren registrieren...");
      DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());

      String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_0_2;
      // Here the registry is initialized after the manager has been fetched; the files are loaded
      // only after both calls.
      DocumentType.initialize(null);
      File file = new File(updateDir + "/F066 v2.1.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/F066 v2.2.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/EPA v1.0.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/EPA v1.1.mdt");
      m.loadFile(file);
      System.out.println("ok.");

      Database.updateMetaValue("applid", MEDITOOLS_4_0_2.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.0.2, " + MEDITOOLS_4_0_2 + " schlug fehl.");
    }
    return MEDITOOLS_4_0_2;
  }

  private static String performUpdate080901to080915(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0008") + " 4.0.3");
    }
    System.out.println("Update der Datenbank auf Version 4.0.3 (" + MEDITOOLS_4_0_3 + ")");
    System.out.print("Neue Prüfprotokolleditoren registrieren...");
    // The manager is fetched outside the try block, so an exception from this call reaches
    // performUpdateStrategy without the step's failure message.
    DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());

    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_0_3;
    try
    {
      DocumentType.initialize(null);
      File file = new File(updateDir + "/F066 v2.3.mdt");
      m.loadFile(file);
      file = new File(updateDir + "/EPA v1.2.mdt");
      m.loadFile(file);
      System.out.println("ok.");

      // The anamnesis report template is added only for German installations; other languages get
      // only the two editors.
      if (Language.isGerman())
      {
        TemplateDescriptor td = new TemplateDescriptor();
        td.setDocumentid(Database.createTemplateId());
        td.setAuthorid("ADMINISTRATOR");
        td.setDocumenttype(Messages.getString("UpdateStrategies.0009") + " 1.0");
        td.setMimetype("text/msword");
        td.setDestinationMetaID("ANM");
        td.setDestinationMimetype("text/xml/ANM_1.1");
        // The creation date comes from MediTest.timeStamp_MT_4_0_3 instead of the current time.
        td.setCreationdate(MediTest.timeStamp_MT_4_0_3);
        td.setLicenseType(2);

        File tplFile = new File(updateDir + "/" + "tpl_AnamneseBericht_1_0.mbv");
        WordTemplate templ = DocumentImporter.importTemplate(tplFile);
        templ.getFieldSetting().setIsMasterSetting(true);
        templ.setTemplateDescriptor(td);
        if (!Database.existsTemplate(templ.getDescriptor().getDocumentid()))
        {
          Database.createTemplate(templ, false);
        }
      }

      Database.updateMetaValue("applid", MEDITOOLS_4_0_3.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.0.3, " + MEDITOOLS_4_0_3 + " schlug fehl.");
    }
    return MEDITOOLS_4_0_3;
  }

  private static String performUpdate080915to081015(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0010") + " 4.1.0");
    }
    System.out.println("Update der Datenbank auf Version 4.1.0 (" + MEDITOOLS_4_1_0 + ")");

    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_1_0;
    try
    {
      DocumentType.initialize(null);
      {
        // The type entry stored below is named after the template, "tpl_gbupr_1_0", the same name
        // performUpdate081015to081020 passes to its document type.
        String tplName = "tpl_gbupr_1_0";
        String ext = "xml";

        try
        {
          // read the XML template of the graphic BUP report
          FileInputStream fis = new FileInputStream(updateDir + "/" + tplName + "." + ext);
          // The template file is copied in chunks of up to 1024 bytes until read returns -1,
          // giving the whole file as one byte array.
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          byte[] buf = new byte[1024];
          int amount;
          do
          {
            amount = fis.read(buf);
            if (amount != -1)
            {
              bos.write(buf, 0, amount);
            }
          } while (amount != -1);
          fis.close();

          // replace any existing type entry of that name with the template
          Database.removeTypeEntry(tplName);
          // Any earlier type entry of this name is removed first, and the file content is stored
          // under the same name.
          Database.createTypeEntry(tplName, bos.toByteArray());
          bos.close();
        }
        catch (Exception e)
        {
          // Errors in reading or storing the template are printed and swallowed, so the step still
          // records 4.1.0 even when the template file is missing.
          e.printStackTrace();
        }
      }

      // Reached whenever the inner block ends, whether the template was stored or not.
      Database.updateMetaValue("applid", MEDITOOLS_4_1_0.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.1.0, " + MEDITOOLS_4_1_0 + " schlug fehl.");
    }
    return MEDITOOLS_4_1_0;
  }

  private static String performUpdate081015to081020(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0011") + " 4.1.2");
    }
    System.out.println("Update der Datenbank auf Version 4.1.2 (" + MEDITOOLS_4_1_2 + ")");
    try
    {
      DocumentType.initialize(null);

      // The editor type names the viewer model by its class name; the label comes from the message
      // bundle.
      GraphicBupReportXMLEditorType get = new GraphicBupReportXMLEditorType(Messages.getString("UpdateStrategies.0012"), "1.0",
          GraphicBUPReportViewerModel.class.getName());
      // Registers the graphic BUP report type with mime type "text/xml/gbupr_1.0", meta id "GBupR"
      // and template "tpl_gbupr_1_0", the type entry written by the previous step.
      GraphicBUPReportXMLDocumentType gdt = new GraphicBUPReportXMLDocumentType(Messages.getString("UpdateStrategies.0013"), "1.0", "text/xml/gbupr_1.0", "GBupR", "tpl_gbupr_1_0", get, true, false);
      DocumentType.addDocumentType(gdt);

      // Writes the type list so the type added above is kept; without this call it would exist
      // only in memory.
      DocumentType.writeDefaultTypeList();

      Database.updateMetaValue("applid", MEDITOOLS_4_1_2.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.1.2, " + MEDITOOLS_4_1_2 + " schlug fehl.");
    }
    return MEDITOOLS_4_1_2;
  }

  private static String performUpdate090317to090325(ProgressModel progress) throws Exception
  {
    if (progress != null)
    {
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0017") + " 4.1.14");
    }
    System.out.println("Update der Datenbank auf Version 4.1.14 (" + MEDITOOLS_4_1_14 + ")");

    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + MEDITOOLS_4_1_14 + "/";
    try
    {
      DocumentType.initialize(null);

      // The documents for this release are created by MediTest from the files in the update
      // directory.
      MediTest.createDocuments090325(updateDir);

      Database.updateMetaValue("applid", MEDITOOLS_4_1_14.getBytes());
      System.out.println("...abgeschlossen.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf 4.1.14, " + MEDITOOLS_4_1_14 + " schlug fehl.");
    }
    return MEDITOOLS_4_1_14;
  }



	private static String performUpdate090325to090713(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0018")+" 4.1.18");
		System.out.println("Update der Datenbank auf Version 4.1.18 ("+MEDITOOLS_4_1_18+")");
		final String updateDir = "./data/"+Language.getDirectory()+"/updates/"+MEDITOOLS_4_1_18+"/";
		try	{
			DocumentType.initialize(null);
			MediTest.createDocuments090713(updateDir);
			
			if (progress != null)
				progress.setProgressLabel("Daten für QM-Report aktualisieren");
			System.out.print("Daten für QM-Report aktualisieren...");
			// The four export manager values are stored verbatim, replacing those set by
			// performUpdate060804to070910; they are not interpreted here.
			ApplProperties.setProperty("exportmanager.smtphost", "8e8960029cc082ba7d7071f6815e5c1c");
			ApplProperties.setProperty("exportmanager.from", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
			ApplProperties.setProperty("exportmanager.user", "8c339a5738573009ffc473243586e487fd845f0d307b1924");
			ApplProperties.setProperty("exportmanager.pwd", "f2ba9ac2f68a0d98");
			Database.updateMetaValue("applid", MEDITOOLS_4_1_18.getBytes());
			System.out.println("...abgeschlossen.");
		}
		catch(Exception e)	{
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
			
			// Turns on automatic export with an interval setting of 30; the unit is defined by
			// whoever reads the property.
			ApplProperties.setProperty("exportmanager.automatic", "true");
			ApplProperties.setProperty("exportmanager.intervall", "30");
			
			// The message uses the progress view as parent when there is one and null otherwise;
			// the step goes on after the dialog returns.
			MTUtil.showMessageDialog(progress != null ? progress.getView() : null, 
					Messages.getString("UpdateStrategies.0094")+"\n"+
					Messages.getString("UpdateStrategies.0095"),
					Messages.getString("UpdateStrategies.0096"), JOptionPane.INFORMATION_MESSAGE);
			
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
			
			// Grants all rights on the six application tables to public before the string
			// conversion below.
			Database.execPureSQL("grant all on documents to public;");
			Database.execPureSQL("grant all on meta to public;");
			Database.execPureSQL("grant all on patients to public;");
			Database.execPureSQL("grant all on types to public;");
			Database.execPureSQL("grant all on users to public;");
			Database.execPureSQL("grant all on templates to public;");

			if (progress != null)
				progress.setProgressLabel(Messages.getString("UpdateStrategies.0051"));
			System.out.println("Datenbank auf UTF-8-Kodierung ändern.");
			// The main view shows a wait cursor for the conversion and the default cursor after
			// it.
			MediTools.getSoleInstance().getView().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Converts the stored strings to UTF-8; later steps decode document bytes with "UTF-8"
			// or the configured XML encoding.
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
			// Loads the eight setup definitions; MediTest then creates the documents for this
			// release from the same directory.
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
			// Runs after the setup editors are registered, so the created documents can refer to
			// them.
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
			
			// Reloads earlier editor versions of ANM, EPA, F066, F14a, PIS, TRAIN and VOL from
			// this release's directory, in family order.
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

	private static String performUpdate100101(ProgressModel progress) throws Exception 	{
		if (progress != null)
			progress.setProgressLabel(Messages.getString("UpdateStrategies.0019")+" 5.0.0");
		System.out.println("Update der Datenbank auf Version 5.0.0 ("+"100101"+")");
		final String updateDir = "./data/"+Language.getDirectory()+"/updates/"+"100101"+"/";
		
		try	{
			DocumentType.initialize(null);
			
			// The label is printed without a line break; the "ok." below ends the line after both
			// editors are loaded.
			System.out.print("F073-Editor registrieren...");
			final DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			File file = new File(updateDir+"/F073 v1.0.mdt");
			m.loadFile(file);
		
			System.out.print("PIS 1.2-Editor registrieren...");
			file = new File(updateDir+"/PIS v1.2.mdt");
			m.loadFile(file);
		
			System.out.println("ok.");
			
			System.out.print("F073-Templates einfügen...");
			// MediTest inserts the F073 templates, which the fast-report lookup below may then
			// find by id.
			MediTest.createDocuments100101(updateDir);
			System.out.println("ok.");
			
			// Properties aktualisieren:
			System.out.print("FastReport Properties updaten...");
			// F066: #1-3 aus den bisherigen Einträgen übernehmen
			if (ApplProperties.getProperty("fastReport.01.type") != null)
				ApplProperties.setProperty("fastReport.F066.01.type" , ApplProperties.getProperty("fastReport.01.type"));
			// Each old key is copied to its F066 key only when the old key holds a value; the old
			// keys are left in place.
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
			
			// Set before userChoices100101 runs, so choosing the default notation there finds
			// "bup" already stored and skips the notation update.
			ApplProperties.setProperty("games.notation", "bup");
			
			// Nur mit Vollversion
			if (LicenseManager.isLicensedFull())	{
				// progress.getTopView() is called without a null check; with a null progress the
				// call throws, the catch below prints it, and the step still records 100101.
				try	{
					userChoices100101(progress.getTopView(), progress);
				}
				catch(Exception e)	{
					e.printStackTrace();
				}
			}
			
			// Stored after the user dialogs, so the database keeps its old id until both questions
			// are answered.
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


  /**
   * This class holds static methods that are used for version updates of
   * the MediTool software.
   *
   * */

	public static void userChoices100101(Component parent, ProgressModel progress) {
		// For Polish installations both questions are skipped and the properties stay as they
		// were.
		if(Language.isPolish()) return; // no updates for polish databases here
		
		/* Let the user choose the test protocol and set the fast report keys accordingly */
		System.out.print("Pr\u00fcfprotoll Properties updaten... ");
		try {
			// create the options to user
			String wpp = Messages.getString("UpdateStrategies.0021");
			String hoerfit = Messages.getString("UpdateStrategies.0022");
			Object[] wppOptions = {wpp,
                    hoerfit};

			// Preset to the first option; it is overwritten by the dialog result and restored
			// below when the dialog returns null.
			String choice = wpp;
			// Sends the progress window behind other windows so the dialog is visible; it is
			// brought forward again after the answer.
			if(progress!=null) 
				progress.getView().toBack();
			// showInputDialog returns the selected option, or null when the dialog is closed or
			// cancelled.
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

			// A cancelled dialog counts as the first option.
			if(choice==null) choice = wpp;
			
			if(progress!=null) 
				progress.getView().toFront();
			
			// The first option sets the protocol mime type to F066 3.0, the other to F073 2.0, and
			// each copies its three type-specific fast-report keys into the generic keys.
			if(choice.equals(wpp)) {
				ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_3.0");
				
				// A present source key is copied into "fastReport.01.type"; an absent one removes
				// the generic key, so no stale value remains.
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
				// The second option copies the F073_2_0 keys with the same rule: copy when
				// present, otherwise remove.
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
			
			// Both property files are written; an IOException is printed and the method goes on to
			// the second question.
			try {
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

			// The choice stays null until the dialog returns; a null answer is mapped to the
			// default option right after.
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
			
			// updateGameNotations runs only when the choice differs from the stored notation;
			// example: choice "at" with stored "bup" triggers an update to "at".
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
	 * Registers the F073 1.0 and F066 2.3 editors and records 100115; both values are kept in
	 * locals and reused in the messages.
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

			Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
			System.out.println("...abgeschlossen.");
			
			// Returns inside the try block; the code after the catch is reached only through the
			// throw.
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}
	
	private static String performUpdate100202(ProgressModel progress) throws Exception {
		String versionNumber = "5.0.3";
		String mtVersionIdentifier = "100202";
		if(progress!=null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
		System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
		
		String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
		try {
			DocumentType.initialize(null);
			
			System.out.print("Neue Templates einf\u00fcgen...");
			// MediTest inserts the templates from this release's directory; a failure there ends
			// the step with the 5.0.3 message.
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
			// Stores the properties once before the fast-report keys are rewritten.
			ApplProperties.store();
			
			// map the fast report keys from the template name to the template document id
			TemplateDescriptor[] templates = Database.getTemplateDescriptorsByMimeType("text/xml/F066_3.0", 3);
			
			// The nine keys rewritten from template names to template document ids: the three
			// generic ones, then the F066 and F073 ones.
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
			
			// Keys without a value are skipped; for a set key every F066 3.0 template is checked,
			// and a later match overwrites an earlier one.
			for(int ixProp=0; ixProp<propKey.length; ixProp++) {
				String tName = ApplProperties.getProperty(propKey[ixProp]);
				if(tName!=null) {
					for(int ixTemplate=0; ixTemplate<templates.length; ixTemplate++) {
						String name = templates[ixTemplate].getDocumenttype();
						// Both names lose their last three characters before comparing, so names
						// that differ only there match; example: "Bericht 1.0" and "Bericht 2.0"
						// both become "Bericht ". A name shorter than three characters throws and
						// fails the step.
						String subn = name.substring(0, name.length()-3);
						String subtn = tName.substring(0, tName.length()-3);
						// An exact match or a match after trimming both count; the property then
						// holds the template's document id instead of its name.
						if(name.equals(tName) || subn.equals(subtn)) {
							String newProp = templates[ixTemplate].getDocumentid();
							// The printed line names the template's own document type, not the old
							// property value.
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
			// Registers the PIS 1.2 editor from this release's directory.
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
				// The same default-object table written by earlier steps; MediTest adds its
				// display pairs to it, and storeDefaultbeans persists them.
				Hashtable<String, Object> defaults = ApplProperties.getDefaultObjects();
				// MediTest puts its display pairs into the defaults table passed here.
				MediTest.createLT5DisplayPairs(defaults);
				
				ApplProperties.storeDefaultbeans();
				System.out.println("ok.");
			}
			
			/* Patientendaten erweitern um Geschlecht und Typ */
			{
				System.out.print(" - Geschlecht und Type in TABLE PATIENTS einf\u00fcgen...");
				// Adds SEX and TYPE, both SMALLINT with default 0; existing rows then get TYPE 1
				// from the next statement.
				Database.execPureSQL("ALTER TABLE PATIENTS ADD SEX SMALLINT DEFAULT 0 NOT NULL;");
				Database.execPureSQL("ALTER TABLE PATIENTS ADD TYPE SMALLINT DEFAULT 0 NOT NULL;");
				// Every existing patient is set to type 1; performUpdate100922 sets TYPE 1 again
				// for rows that still have 0.
				Database.execPureSQL("UPDATE PATIENTS SET TYPE = 1;"); 
				
				// Goes through all document descriptors and loads only master data documents.
				ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().getDocumentDescriptors();
				for(int i=0; i<descList.size(); i++) {
					if(descList.get(i).isStammdatendokument()) {
						// take the sex from the master data document
						XMLDocument doc = (XMLDocument)Database.getDocument(descList.get(i), false);
						// Reads the sex attribute of the master data document at path
						// Body/Proband/Anamnese@sex.
						String value = doc.getNodeByPath("Body/Proband/Anamnese@sex").getNodeValue();
						// NOSEX is kept for any value other than "female" or "male", including
						// an empty attribute.
						int sex = PersonDescriptor.NOSEX;
						// Exact, case-sensitive comparison: "female" and "male" are recognised,
						// any other value, "Female" included, keeps NOSEX.
						if(value.equals("female")) 
							sex = PersonDescriptor.FEMALE;
						else if(value.equals("male")) 
							sex = PersonDescriptor.MALE;
						// The person is updated only when the stored gender is still NOSEX and the
						// document gives a known value, so a gender set before is not overwritten.
						if(doc.getPersonDescriptor().getGender()==PersonDescriptor.NOSEX && sex!=PersonDescriptor.NOSEX){
							doc.getPersonDescriptor().setSex(sex);
							Database.updatePersonDescriptor( doc.getPersonDescriptor() );
						}
					}
				}
				System.out.println("ok.");
				
				System.out.print(" - Neue Firmware-version 19 in Properties schreiben...");
				// Raises the firmware property to 19; it is kept in memory here, as this step does
				// not call ApplProperties.store.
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
				// Only rows with TYPE 0 are changed; rows with any other type keep it.
				Database.execPureSQL("UPDATE PATIENTS SET TYPE = 1 WHERE TYPE = 0;"); 
				System.out.println("ok.");
			}
			
			// Hoerfit sample client, German only
			if(Language.isGerman()) {
				System.out.print(" - H\u00f6rfit Musterklient einf\u00fcgen...");
				// Throwable is caught so any failure of the import, including errors, is printed
				// and the step still records its id.
				try {
					File f = new File(updateDir, "HFit.mtp");
					// Imports HFit.mtp from this release's directory with the other two arguments
					// null.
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
				// All work of this step, the id update included, happens only for Polish
				// installations.
				DocumentType.initialize(null);
				
				System.out.print(" - Neue Editoren registrieren...");
				DoctypeManager doctypeManager = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
				{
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
				
				// Written only in the Polish branch; for other languages the method returns the id
				// without changing the database, and the next step that runs records its own id.
				Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
				System.out.println("...abgeschlossen.");
			}
			// Reached for every language; for non-Polish installations this is the only thing the
			// method does after the log lines.
			return mtVersionIdentifier;
		} catch(Exception e) {
			System.out.println("...nicht abgeschlossen.");
			e.printStackTrace();
			throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
		}
	}


  /**
   * Database update routines for specific application versions, along with a
   * helper that rewrites attribute values in XML nodes.
   */

  /**
   * Updates the database to version 5.0.37 (110929).
   */
  private static String performUpdate110929(ProgressModel progress) throws Exception {
    String versionNumber = "5.0.37";
    String mtVersionIdentifier = "110929";
    String updateDir = "./data/" +Language.getDirectory()+"/updates/" + mtVersionIdentifier + "/";
    if (progress!=null)
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);

    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier+")");
    try {

      DocumentType.initialize(null);      
      System.out.print(" - Neue AlphaTrainer Dokumente einfügen...");
      MediTest.createDocuments110929(updateDir);
      System.out.println("ok.");

      System.out.print(" - Spalte COMMENT in DOCUMENTS auf Größe 1000 setzen...");
      // Widens DOCUMENTS.COMMENT to VARCHAR(1000); the boolean result is not checked here.
      Database.execPureSQL("Alter table DOCUMENTS Alter column COMMENT type VARCHAR(1000)");
      System.out.println("ok.");
    } catch (Exception e) {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf "+ versionNumber + ", " + mtVersionIdentifier+" schlug fehl.");
    }
    // The id is written after the try block, so an exception from updateMetaValue leaves without
    // the step's failure message.
    String str_mtVersionIdentifier = mtVersionIdentifier;
    Database.updateMetaValue("applid", str_mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return str_mtVersionIdentifier;
  }

  
  
  /**
   * Walks a DOM subtree depth-first and replaces any attribute value that is exactly "of" with
   * "off", on the node itself, on its attributes and on all descendants; returns true if any value
   * was changed. Example: an element with mode="of" becomes mode="off", while "Of" or "off" stay
   * unchanged because the comparison is case-sensitive. The level argument is incremented per
   * depth but does not affect the result.
   */
  public static boolean xmlDocumentUpdate120314(Node root,int level){
    boolean isChanged = false;

    // Covers the case where the node passed in is itself an attribute node.
    if (root.getNodeType()==Node.ATTRIBUTE_NODE && root.getNodeValue().equals("of")){
      root.setNodeValue("off");
      isChanged = true;
    }
    // getAttributes returns null for node types without attributes, such as text nodes, so the
    // null check skips them.
    NamedNodeMap attributeList = root.getAttributes(); //Attributes
    if (attributeList !=null)
      for (int i=0;i<attributeList.getLength();i++){
        Node aNode = attributeList.item(i);
        if (aNode.getNodeType()==Node.ATTRIBUTE_NODE && aNode.getNodeValue().equals("of")){
          aNode.setNodeValue("off");
          isChanged = true;
        }
      }
    
    // Incremented once per recursion level and passed on to the children.
    level++;
    
    NodeList children = root.getChildNodes();
    for (int i=0;i<children.getLength();i++){
      Node child = children.item(i);
      // Every child is visited even after a change was found; the flag only collects whether any
      // change happened.
      if (xmlDocumentUpdate120314(child,level))
        isChanged = true;
    }
    
    return isChanged;
  }
  
  /**
   * Updates the database to version 5.0.40 (120314).
   */
  private static String performUpdate120314(ProgressModel progress) throws Exception {
    String versionNumber = "5.0.40";
    String mtVersionIdentifier = "120314";
    String updateDir = "./data/" +Language.getDirectory()+"/updates/" + mtVersionIdentifier + "/";
    if (progress!=null)
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);

    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier+")");
    try {
      DocumentType.initialize(null);      

      // Viewers, editors and the "of" repair run only for English installations; the type list is
      // written for every language.
      if (Language.isEnglish()){
        System.out.print("Neue Viewer registrieren...");
        // Each call gives a viewer label, version, XSL template name and document type class, then
        // the data type label, version, mime type, meta id and dataset class.
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0168"), "1.0", "view_OSA30Data_1_0", OSAXMLDocumentType.class,Messages.getString("MediTest.0169"), "1.0", "serobj/OSA30Data_1.0", "OSA30", OSA30_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0170"), "1.1", "view_OSA30Data_1_1", OSAXMLDocumentType.class,Messages.getString("MediTest.0171"), "1.1", "serobj/OSA30Data_1.1", "OSA30", OSA30_Dataset.class);
        // The two OSA31 viewers use OSA30_Dataset as their dataset class.
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0172"), "1.0", "view_OSA31Data_1_0", OSAXMLDocumentType.class,Messages.getString("MediTest.0173"), "1.0", "serobj/OSA31Data_1.0", "OSA31", OSA30_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0174"), "1.1", "view_OSA31Data_1_1", OSAXMLDocumentType.class,Messages.getString("MediTest.0175"), "1.1", "serobj/OSA31Data_1.1", "OSA31", OSA30_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0176"), "1.0", "view_SYT22Data_1_0", SYTXMLDocumentType.class,Messages.getString("MediTest.0177"), "1.0", "serobj/SYT22Data_1.0", "SYT22", SYT22_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0178"), "1.1", "view_SYT22Data_1_1", SYTXMLDocumentType.class,Messages.getString("MediTest.0179"), "1.1", "serobj/SYT22Data_1.1", "SYT22", SYT22_Dataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0180"), "1.0", "view_BrainboyVisuellData_1_0", BrainboyVisuellDocumentType.class,Messages.getString("MediTest.0181"), "1.0", "serobj/BrainboyVisuellData_1.0", "BrainV10", BrainV10_BrainboyVisuellDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0184"), "1.0", "view_BrainboyAuditivData_1_0", BrainboyAuditivDocumentType.class,Messages.getString("MediTest.0185"), "1.0", "serobj/BrainboyAuditivData_1.0", "BrainA10", BrainA10_BrainboyAuditivDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0188"), "1.0", "view_RihoeboyData_1_0", RihoeboyDocumentType.class,Messages.getString("MediTest.0189"), "1.0", "serobj/RihoeboyData_1.0", "Rihoe10", Rihoe10_RihoeboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0192"), "1.0", "view_SoundboyData_1_0", SoundboyDocumentType.class,Messages.getString("MediTest.0193"), "1.0", "serobj/SoundboyData_1.0", "Sound10", Sound10_SoundboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0196"), "1.0", "view_SyncboyData_1_0", SyncboyDocumentType.class,Messages.getString("MediTest.0197"), "1.0", "serobj/SyncboyData_1.0", "Sync10", Sync10_SyncboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0200"), "1.0", "view_BlitzboyData_1_0", BlitzboyDocumentType.class,Messages.getString("MediTest.0201"), "1.0", "serobj/BlitzboyData_1.0", "Blitz10", Blitz10_BlitzboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0204"), "1.0", "view_TrioboyData_1_0", TrioboyDocumentType.class,Messages.getString("MediTest.0205"), "1.0", "serobj/TrioboyData_1.0", "Trio10", Trio10_TrioboyDataset.class);
        MediTest.createViewer(updateDir,Messages.getString("MediTest.0208"), "1.0", "view_LangboyData_1_0", LangboyDocumentType.class,Messages.getString("MediTest.0209"), "1.0", "serobj/LangboyData_1.0","Lang10", Lang10_LangboyDataset.class);
        System.out.println("ok.");
        
        // Reloads the editor definitions of all families and the eight setups from this release's
        // directory.
        DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
        File file = null;

        System.out.print(" - Neue Editoren registrieren...");
        file = new File(updateDir + "/ANM v1.0.mdt");               m.loadFile(file);
        file = new File(updateDir + "/ANM v1.1.mdt");               m.loadFile(file);
        file = new File(updateDir + "/EPA v1.0.mdt");               m.loadFile(file);
        file = new File(updateDir + "/EPA v1.1.mdt");               m.loadFile(file);
        file = new File(updateDir + "/EPA v1.2.mdt");               m.loadFile(file);
        file = new File(updateDir + "/F066 v2.0.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F066 v2.1.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F066 v2.2.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F066 v2.3.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F073 v1.0.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F14a v1.1.mdt");              m.loadFile(file);
        file = new File(updateDir + "/F14a v1.2.mdt");              m.loadFile(file);
        file = new File(updateDir + "/PIS v1.0.mdt");               m.loadFile(file);      
        file = new File(updateDir + "/PIS v1.1.mdt");               m.loadFile(file);
        file = new File(updateDir + "/TRAIN v1.0.mdt");             m.loadFile(file);
        file = new File(updateDir + "/VOL v1.0.mdt");               m.loadFile(file);
        file = new File(updateDir + "/BrainV10S v1.0.mdt");         m.loadFile(file);
        file = new File(updateDir + "/BrainA10S v1.0.mdt");         m.loadFile(file);
        file = new File(updateDir + "/Rihoe10S v1.0.mdt");          m.loadFile(file);
        file = new File(updateDir + "/Blitz10S v1.0.mdt");          m.loadFile(file);
        file = new File(updateDir + "/Sound10S v1.0.mdt");          m.loadFile(file);
        file = new File(updateDir + "/Sync10S v1.0.mdt");           m.loadFile(file);
        file = new File(updateDir + "/Trio10S v1.0.mdt");           m.loadFile(file);
        file = new File(updateDir + "/Lang10S v1.0.mdt");           m.loadFile(file);
        
        // Registers the same graphic BUP report type as performUpdate081015to081020, with mime
        // type "text/xml/gbupr_1.0".
        GraphicBupReportXMLEditorType get = new GraphicBupReportXMLEditorType(Messages.getString("UpdateStrategies.0012"), "1.0", GraphicBUPReportViewerModel.class.getName());
        GraphicBUPReportXMLDocumentType gdt = new GraphicBUPReportXMLDocumentType(Messages.getString("UpdateStrategies.0013"), "1.0", "text/xml/gbupr_1.0", "GBupR", "tpl_gbupr_1_0", get, true, false);
        DocumentType.addDocumentType(gdt);

        // Registers the graphic BUP history type with mime type "text/xml/gbuph_1.0", meta id
        // "GBupH" and template "tpl_gBupHist_1_0", which MediTest loads into the database right
        // after.
        GraphicBupHistoryXMLEditorType get1 = new GraphicBupHistoryXMLEditorType(Messages.getString("MediTest.0230"), "1.0", GraphicBUPHistoryViewerModel.class.getName());
        GraphicBUPHistoryXMLDocumentType gdt1 = new GraphicBUPHistoryXMLDocumentType(Messages.getString("MediTest.0231"), "1.0", "text/xml/gbuph_1.0", "GBupH", "tpl_gBupHist_1_0", get1, true, false);      
        DocumentType.addDocumentType(gdt1);
        
        // Loads tpl_gBupHist_1_0.xml from the update directory, the template named by the history
        // document type above.
        MediTest.loadTemplateToDB(updateDir,"tpl_gBupHist_1_0","xml");        
        System.out.println("ok.");
        
        System.out.println("Englische xml-Dateien in der Datenbank auf \"of\" überprüfen und in \"off\" ändern...");
        // Scans every document whose mime type contains "xml" or "serobj"; others are not loaded.
        ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet().getDocumentDescriptors();
        for (int i=0;i<ddList.size();i++){
          DocumentDescriptor dd = ddList.get(i);
          // A substring test, so any mime type containing "xml" anywhere, such as
          // "text/xml/F066_2.3", is included.
          if (dd.getMimetype().contains("xml") || dd.getMimetype().contains("serobj")) {
            // Only documents that load as XMLDocument or SerialXMLDocument are checked; other
            // loaded types are skipped.
            Document doc = Database.getDocument(dd,true);
            if (doc instanceof XMLDocument || doc instanceof SerialXMLDocument){
              // The original bytes are decoded with the configured "xmleditor.encoding" so the
              // content can be compared after the change.
              String content = new String(doc.getBytes(),ApplProperties.getProperty("xmleditor.encoding"));
              System.out.print("   " + doc.getDescriptor());
              boolean ret = false;
              // XML documents are changed in their DOM through xmlDocumentUpdate120314.
              if (doc instanceof XMLDocument){
                ret = xmlDocumentUpdate120314(((XMLDocument)doc).getDocumentElement(),0);
              }
              if (doc instanceof SerialXMLDocument){
                // Serialised documents are changed as text: only double-quoted "of" values are
                // replaced, and the result is encoded with the same configured encoding.
                String newContent = content.replace("\"of\"", "\"off\"");
                byte[] bytes = newContent.getBytes(ApplProperties.getProperty("xmleditor.encoding"));
                // For serialised documents the change flag is set by comparing the text before and
                // after the replacement.
                ret = !content.equals(newContent);
                String mimeType = doc.getDescriptor().getMimetype();
                DocumentType type = DocumentType.getByMimeType(mimeType);
                // The serialised document is rebuilt through its type's createDocument from the
                // new bytes, keeping the old document and person descriptors.
                doc = type.createDocument(bytes, doc.getDescriptor(),doc.getPersonDescriptor());
              }
              {
                // A reported change is checked again by comparing the document's bytes before and
                // after; only a real difference is saved.
                if (ret){
                  String newContent = new String(doc.getBytes(),ApplProperties.getProperty("xmleditor.encoding"));
                  // Equal bytes after a reported change print ERROR 001 and the document is not
                  // saved.
                  if (content.equals(newContent)){
                    System.out.println("   --> ERROR 001 !!!");                  
                  }else{
                    System.out.println("   --> CHANGED");                  
                    // Saves the changed document, replacing the stored version.
                    Database.updateDocument(doc);
                  }
                }else
                  System.out.println();
              }
            }
          }
        }
      }
      
      // Runs for every language, so the type list is written even when the English block was
      // skipped.
      DocumentType.writeDefaultTypeList();
      System.out.println("ok.");
    } catch (Exception e) {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf "+ versionNumber + ", " + mtVersionIdentifier+" schlug fehl.");
    }
    String str_mtVersionIdentifier = mtVersionIdentifier;
    Database.updateMetaValue("applid", str_mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return str_mtVersionIdentifier;
  }

  /**
   * Adds a PNG image type, replaces the school-type list and shows an information dialog before
   * recording 121217.
   */
  private static String performUpdate121217(ProgressView progress) throws Exception {
    String versionNumber = "6.0.02";
    String mtVersionIdentifier = MEDITOOLS_6_0_02;
    if (progress!=null)
      progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);

    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier+")");
    try {
      DocumentType.initialize(null);

      {
        if (progress != null)
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0055"));
        System.out.print(" - ImageEditor PNG registrieren...");
        // The template name registered for the PNG image type.
        String gifTpl = "tpl_PNG_1_0";
        EditorType et = new ImageViewerType(Messages.getString("MediTest.0221"), "1.0");
        // The image type has the label "Bild", version "1.0", mime type "image/png" and meta id
        // "PNG"; performUpdate131118 looks image types up by such meta ids.
        DocumentType dt = new ImageType("Bild","1.0","image/png", "PNG", gifTpl, et, false,false);
        DocumentType.addDocumentType(dt);
        // The type list is written right after the type is added, before the school-type work.
        DocumentType.writeDefaultTypeList();
        System.out.println("ok.");
      }


      {
        if (progress != null)
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0056"));
        System.out.print(" - Neue Schulformen integrieren...");
        // Replaces the school-type list that performUpdate040829to041217 put under
        // "combobox_schulform" with the pairs built by MediTest.
        DisplayValuePair[] dvl = MediTest.createSchoolDisplayValuePairs();
        ApplProperties.setDefaultObject("combobox_schulform", dvl);
        ApplProperties.storeDefaultbeans();
        System.out.println("ok.");
        
        // The dialog has the progress view as parent when present, otherwise null; the step
        // continues when it is closed.
        MTUtil.showMessageDialog(progress != null ? progress.getView() : null, Messages.getString("UpdateStrategies.0058")+"\n   "+Messages.getString("UpdateStrategies.0059")+"\n   "+Messages.getString("UpdateStrategies.0060")+"\n   "+Messages.getString("UpdateStrategies.0061")+"\n   "+Messages.getString("UpdateStrategies.0062")+"\n"+Messages.getString("UpdateStrategies.0063")+"\n"+Messages.getString("UpdateStrategies.0064")+"\n"+Messages.getString("UpdateStrategies.0065"),Messages.getString("UpdateStrategies.0066"),JOptionPane.INFORMATION_MESSAGE);
        
        if (progress != null)
          progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
        System.out.print(" - Properties speichern...");
        // The properties are stored after the dialog; the school list itself was persisted by
        // storeDefaultbeans above.
        ApplProperties.store();
        System.out.println("ok.");
      }


    } catch (Exception e) {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf "+ versionNumber + ", " + mtVersionIdentifier+" schlug fehl.");
    }
    String str_mtVersionIdentifier = mtVersionIdentifier;
    Database.updateMetaValue("applid", str_mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return str_mtVersionIdentifier;
  }


  // Routines that bring the database and its settings up to specific MediTools versions.

  // Version 6.0.05

  public static XMLDocument repairPartTeilBug(DocumentDescriptor dd, XMLDocument gendoc)
  {
    // Changes only English documents whose mime type contains F066 or F073; any other document is
    // returned unchanged and nothing is printed.
    if (Language.isEnglish() && (dd.getMimetype().contains("F066") || dd.getMimetype().contains("F073")))
    {
      // Stays empty if decoding fails, and an empty string contains no "<Part1>", so the document
      // is then left unchanged.
      String content = "";
      try
      {
        // The bytes are decoded as UTF-8 and written back as UTF-8 further down, keeping the
        // encoding of the content.
        content = new String(gendoc.getBytes(), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      System.out.print("   " + gendoc.getDescriptor());
      // Detection relies on "<Part1>" alone; when found, all six replacements below are applied,
      // including those for Part2, Right and Left.
      boolean isWrongContent = content.contains("<Part1>");
      if (isWrongContent)
      {
        String newContent = content;
        // replaceAll treats its first argument as a regular expression, but these patterns contain
        // no special characters and match literally.
        newContent = newContent.replaceAll("<Part1>", "<Teil1>");
        newContent = newContent.replaceAll("</Part1>", "</Teil1>");
        newContent = newContent.replaceAll("<Part2>", "<Teil2>");
        newContent = newContent.replaceAll("</Part2>", "</Teil2>");
        newContent = newContent.replaceAll("<Right a0", "<Rechts a0");
        newContent = newContent.replaceAll("<Left a0", "<Links a0");
        // Equal text after the replacements prints ERROR 001 and the bytes are left as they were.
        if (content.equals(newContent))
        {
          System.out.println("   --> ERROR 001 !!!");
        }
        else
        {
          System.out.println("   --> CHANGED");
          // The changed content is set on the same object that the method returns.
          gendoc.setBytes(newContent.getBytes(StandardCharsets.UTF_8));
        }
      }
      else System.out.println();
    }
    // Returns the object that was passed in, changed or not.
    return gendoc;
  }

  /**
   * Stores the properties and, for English installations, repairs the Part/Teil tags of all F066
   * and F073 documents before recording 130228.
   */
  private static String performUpdate130228(ProgressView progress) throws Exception
  {
    String versionNumber = "6.0.05";
    String mtVersionIdentifier = MEDITOOLS_6_0_05;
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {

      // Init Document Types

      DocumentType.initialize(null);

      // Store Properties

      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
      System.out.print(" - Properties speichern...");
      // Properties are stored first, before any document is touched.
      ApplProperties.store();
      System.out.println("ok.");

      // Change "PartX-Tags" to "TeilX-Tags" in english Teil documents

      if (Language.isEnglish())
      {
      	// Loads each F066 or F073 document and passes it through repairPartTeilBug, which applies
      	// the changes.
      	System.out.println("Englische xml-Dateien in der Datenbank auf \"PartX\" \u00fcberpr\u00fcfen und in \"TeilX\" \u00e4ndern...");
      	ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet().getDocumentDescriptors();
      	for (int i = 0; i < ddList.size(); i++)
      	{
      		DocumentDescriptor dd = ddList.get(i);
      		// The mime type filter matches the one inside repairPartTeilBug, so every document
      		// passed in here is checked there too.
      		if (dd.getMimetype().contains("F066") || dd.getMimetype().contains("F073"))
      		{
      			// Loaded with the flag true, as in performUpdate120314.
      			Document doc = Database.getDocument(dd, true);
      	  	if ((doc instanceof XMLDocument) || (doc instanceof SerialXMLDocument))
      	  	{
      	  		// The loaded document is passed on as an XMLDocument; repairPartTeilBug returns
      	  		// the same object.
      	  		doc = repairPartTeilBug(dd, (XMLDocument) doc);
      	  		// Each matched document is saved whether or not repairPartTeilBug changed it.
      	  		Database.updateDocument(doc);
      	  	}
      		}
      	}
      }
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    // Written after the try block, so an exception from updateMetaValue leaves without the step's
    // failure message.
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }

  // Version 6.0.07

  private static String performUpdate130924(ProgressView progress) throws Exception
  {
    String versionNumber = "6.0.07";
    String mtVersionIdentifier = "130924";
    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {

      // Init Document Types

      DocumentType.initialize(null);

      // Create New Documents

      System.out.print(" - Neue Dokumente einf\u00fcgen...");
      // MediTest creates this release's documents and then the APJ documents, both from the same
      // directory and with progress updates.
      MediTest.createDocuments130924(updateDir, progress);
      System.out.println("ok.");

      // Create New Documents for APJ

      System.out.print(" - Neue APJ Dokumente einf\u00fcgen...");
      MediTest.createDocuments_APJ_XXXX(updateDir, progress);
      System.out.println("ok.");

      // Register F066 v3.0 Document-Editor

      DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0054"));
      System.out.print(" - F066 3.0-Editor registrieren...");
      // Registers the F066 3.0 and F073 2.0 editors; the protocol mime type below is then switched
      // to these versions.
      m.loadFile(new File(updateDir + "/F066 v3.0.mdt"));
      System.out.println("ok.");

      // Register F073 v2.0 Document-Editor

      System.out.print(" - F073 2.0-Editor registrieren...");
      m.loadFile(new File(updateDir + "/F073 v2.0.mdt"));
      System.out.println("ok.");

      // Store Doctypes

      DocumentType.writeDefaultTypeList();
      System.out.println("ok.");

      // Modify Properties

      String fpMine = ApplProperties.getProperty("protocol.mimetype");
      // A missing protocol mime type ends as "text/xml/F066_3.0": it is set twice and the second
      // value wins.
      if (fpMine == null)
      {
      	ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_2.3");
      	ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_3.0");
      }
      else
      {
      	// Only the two older mime types are moved: F066 2.3 becomes F066 3.0 and F073 1.0 becomes
      	// F073 2.0; any other stored value is kept.
      	if (fpMine.equalsIgnoreCase("text/xml/F066_2.3")) ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_3.0");
      	else if (fpMine.equalsIgnoreCase("text/xml/F073_1.0")) ApplProperties.setProperty("protocol.mimetype", "text/xml/F073_2.0");
      }

      assert(false);

      // Inform user to check F066 editor template

      MTUtil.showMessageDialog(progress != null ? progress.getView() : null, Messages.getString("UpdateStrategies.0067") + "\"" + Messages.getString("UpdateStrategies.0068") + "\"" + Messages.getString("UpdateStrategies.0069") + "\n" + Messages.getString("UpdateStrategies.0070"), Messages.getString("UpdateStrategies.0066"), JOptionPane.INFORMATION_MESSAGE);

      // Store Properties

      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
      System.out.print(" - Properties speichern...");
      ApplProperties.store();
      System.out.println("ok.");

    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }

  /**
   * Asks with a yes/no/cancel question and copies templates only on YES. For each non-master
   * template bound to the old F066 or F073 destination mime type, a copy with a new id and the new
   * destination mime type is created, while the original stays.
   */
  private static void copyOldProtocolTypeWordTemplatesToNewProtcolType(ProgressView progress)
  {
    // The confirm dialog uses progress.getView() as parent.
    int answer = MTUtil.showConfirmDialog(progress.getView(), Messages.getString("UpdateStrategies.0071") + "\n" + Messages.getString("UpdateStrategies.0072") + "\n" + Messages.getString("UpdateStrategies.0073") + "\n" + Messages.getString("UpdateStrategies.0074") + "\n" + Messages.getString("UpdateStrategies.0075") + "\n\n" + Messages.getString("UpdateStrategies.0076"), Messages.getString("UpdateStrategies.0077"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    // Only YES copies templates; NO, CANCEL or closing the dialog leave the templates as they are.
    if (answer == JOptionPane.YES_OPTION)
    {
      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0078"));
      System.out.print(" - Kopiere alte Berichtsvorlagen...");
      TemplateDescriptor[] tdlist = null;
      String newMimetype = null;
      String oldMimetype = null;

      // Copy F066 2.3 to F066 3.0

      tdlist = Database.getTemplateDescriptorsByMetaid("F066", 3);
      newMimetype = "text/xml/F066_3.0";
      oldMimetype = "text/xml/F066_2.3";
      for (TemplateDescriptor td : tdlist)
      {
        // Exact string comparison: a destination mime type in another letter case does not match.
        if (td.getDestinationMimetype().equals(oldMimetype))
        {
          WordTemplate tmpl = Database.getTemplate(td.getDocumentid());
          // Master templates are skipped; only templates not marked as master setting are copied.
          if (!tmpl.getFieldSetting().getIsMasterSetting())
          {
            tmpl.getTemplateDescriptor().setDestinationMimetype(newMimetype);
            // The copy gets a new id before createTemplate, so the original template stays stored
            // alongside the copy.
            tmpl.getTemplateDescriptor().setDocumentid(Database.createTemplateId());
            Database.createTemplate(tmpl, true);
          }
        }
      }

      // Copy F073 1.0 to F073 2.0

      tdlist = Database.getTemplateDescriptorsByMetaid("F073", 3);
      // The F073 pass compares against these two strings with the same copy rule as the F066 pass.
      newMimetype = "3_2.0";
      oldMimetype = "3_1.0";
      for (TemplateDescriptor td : tdlist)
      {
        if (td.getDestinationMimetype().equals(oldMimetype))
        {
          WordTemplate tmpl = Database.getTemplate(td.getDocumentid());
          if (!tmpl.getFieldSetting().getIsMasterSetting())
          {
            tmpl.getTemplateDescriptor().setDestinationMimetype(newMimetype);
            tmpl.getTemplateDescriptor().setDocumentid(Database.createTemplateId());
            Database.createTemplate(tmpl, true);
          }
        }
      }
      System.out.println("ok.");
    }
  }

  // Version 7.0.00

  private static String performUpdate131118(ProgressView progress) throws Exception
  {
    String versionNumber = "7.0.00";
    String mtVersionIdentifier = "131118";
    String updateDir = "./data/" + Language.getDirectory() + "/updates/" + mtVersionIdentifier + "/";
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {

      // Init Document Types

      DocumentType.initialize(null);

      // Collect update notes for the user

      _updateMessages.add(Messages.getString("UpdateStrategies.0079") + Messages.getString("UpdateStrategies.0080"));
      // Four notes are added to _updateMessages, each built from message bundle strings.
      _updateMessages.add(Messages.getString("UpdateStrategies.0081") + Messages.getString("UpdateStrategies.0082"));
      _updateMessages.add(Messages.getString("UpdateStrategies.0083") + Messages.getString("UpdateStrategies.0084"));
      _updateMessages.add(Messages.getString("UpdateStrategies.0085") + Messages.getString("UpdateStrategies.0086") + Messages.getString("UpdateStrategies.0087"));

      // Store Properties

      if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0057"));
      System.out.print(" - Properties speichern...");
      // Properties are stored before the table change, so they remain stored if the change fails.
      ApplProperties.store();
      System.out.println("ok.");

      // Database

      System.out.print(" - Datenbank: Knotendazugeh\u00f6rigkeit einf\u00fcgen...");
      // Unlike earlier steps, a false result from execPureSQL ends this step with an exception
      // carrying a message from the bundle.
      if (!Database.execPureSQL("ALTER TABLE PATIENTS ADD NODEID SMALLINT DEFAULT 1 NOT NULL;")) throw new Exception(Messages.getString("UpdateStrategies.0097"));
      ArrayList<PersonDescriptor> pdl = Database.getDescriptorSet().getPersonDescriptorList();
      // First every person's node id is set to its person type in memory, then the second loop
      // saves them.
      for (int ixp = 0; ixp < pdl.size(); ixp++)
      {
      	PersonDescriptor pd = pdl.get(ixp);
      	// Example: a person of type 2 gets node id 2; performUpdate131206 sets the same mapping in
      	// the table for types 1 to 3.
      	pd.setNodeId(pd.getPersonType());
      }
      // Each person descriptor is saved in turn; a failure partway leaves later persons unsaved
      // and the step failed.
      for (int ixp = 0; ixp < pdl.size(); ixp++)
      {
      	PersonDescriptor pd = pdl.get(ixp);
      	Database.updatePersonDescriptor(pd);
      }
      System.out.println("ok.");

      // Logo placeholder

      System.out.println(" - Beispiel-Logo einf\u00fcgen...");

      // The same locals are reused for the signature images below and are reset before that loop.
      ImageDocument imageDocument = null;
      byte[] imageBuffer = null;
      String imgExtension = null;
      String docName = Messages.getString("UpdateStrategies.0088");
      // The file name is fixed, so the jpg branch below is the one that applies here.
      File infile = new File(updateDir, "Ihr_Firmenlogo.jpg");
      FileInputStream fin = new FileInputStream(infile);
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      // Reads the whole logo file into memory; both streams are closed right after.
      Util.copyFile(fin, bout);
      imageBuffer = bout.toByteArray();
      fin.close();
      bout.close();
      // The extension decides the image type; an unknown extension leaves imgExtension null and
      // the getByMetaID call below would then throw, ending the step.
      if (infile.getName().toLowerCase().endsWith("jpg")) imgExtension = "jpg";
      else if (infile.getName().toLowerCase().endsWith("png")) imgExtension = "png";
      else if (infile.getName().toLowerCase().endsWith("gif")) imgExtension = "gif";
      else
      {
        System.err.println("StammdatenEditor.loadImage : unknown file extension " + infile.getName());
        imageBuffer = null;
      }
      // The image type is looked up by the upper-cased extension, "JPG" here, and a new document
      // is created from it.
      imageDocument = (ImageDocument) ImageType.getByMetaID(imgExtension.toUpperCase()).createNewDocument(null);
      // The document is stored first, then its bytes are set and saved with updateDocument.
      Database.createDocument(imageDocument);
      imageDocument.setBytes(imageBuffer);
      Database.updateDocument(imageDocument);
      // The descriptor gets mime type "image/<extension>" and, when the bundle gives a non-empty
      // name, that name as document type, and is saved.
      if (imgExtension != null || docName != null)
      {
        DocumentDescriptor idd = imageDocument.getDescriptor();
        if (imgExtension != null) idd.setMimetype("image/" + imgExtension);
        if (docName != null && docName.length() > 0) idd.setDocumenttype(docName);
        Database.updateDocumentDescriptor(idd);
      }
      // A null document id is stored as an empty string.
      String docId = imageDocument.getDescriptor().getDocumentid();
      if (docId == null) docId = "";
      // The report settings refer to the logo by its document id; the key spelling "docmentid" is
      // what readers of this property must use.
      ApplProperties.setProperty("reportPicture.logo.docmentid", docId);
      ApplProperties.setProperty("reportPicture.logo.width", "10.0");
      ApplProperties.setProperty("reportPicture.logo.height", "0.0");
      ApplProperties.setProperty("reportPicture.logo.left", "0.0");
      System.out.println("ok.");

      // Signature placeholder

      System.out.print(" - Beispielunterschrift(en) einf\u00fcgen...");

      imageDocument = null;
      imageBuffer = null;
      imgExtension = null;
      // One signature image is stored for each user, each a copy of the same file, named with the
      // message text followed by the user name.
      ArrayList<User> userList = Database.getUsers();
      for (Iterator<User> it = userList.iterator(); it.hasNext();)
      {
      	User user = it.next(); 
      	String userName = user.getName();
      	System.out.println("   User: " + userName);
	    	// The document name combines a bundle text and the user name, so every user gets a
	    	// separate document type label.
	    	docName = Messages.getString("UpdateStrategies.0090") + " " + userName;
      	infile = new File(updateDir, "Ihre_Unterschrift.jpg");
      	fin = new FileInputStream(infile);
      	bout = new ByteArrayOutputStream();
      	Util.copyFile(fin, bout);
      	imageBuffer = bout.toByteArray();
      	fin.close();
      	bout.close();
      	if (infile.getName().toLowerCase().endsWith("jpg")) imgExtension = "jpg";
      	else if (infile.getName().toLowerCase().endsWith("png")) imgExtension = "png";
      	else if (infile.getName().toLowerCase().endsWith("gif")) imgExtension = "gif";
      	else
      	{
      		System.err.println("StammdatenEditor.loadImage : unknown file extension " + infile.getName());
      		imageBuffer = null;
      	}
      	imageDocument = (ImageDocument) ImageType.getByMetaID(imgExtension.toUpperCase()).createNewDocument(null);
      	Database.createDocument(imageDocument);
      	imageDocument.setBytes(imageBuffer);
      	Database.updateDocument(imageDocument);
      	if (imgExtension != null || docName != null)
      	{
      		DocumentDescriptor idd = imageDocument.getDescriptor();
      		if (imgExtension != null) idd.setMimetype("image/" + imgExtension);
      		if (docName != null && docName.length() > 0) idd.setDocumenttype(docName);
      		Database.updateDocumentDescriptor(idd);
      	}
      	docId = imageDocument.getDescriptor().getDocumentid();
      	if (docId == null) docId = "";
      	// The per-user keys are built by ApplProperties.getUserKey from the base key and the user
      	// name.
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.docmentid", userName), docId);
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.width", userName), "5.0");
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.height", userName), "0.0");
      	ApplProperties.setProperty(ApplProperties.getUserKey("reportPicture.sign.left", userName), "0.0");
      	// Called once per user after that user's picture keys are set.
      	ApplProperties.setPictureChangeDateTime();
      }
      System.out.println("ok.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }

  // Version 7.0.04

  private static String performUpdate131206(ProgressView progress) throws Exception
  {
    String versionNumber = "7.0.04";
    String mtVersionIdentifier = "131206";
    if (progress != null) progress.setProgressLabel(Messages.getString("UpdateStrategies.0019") + " " + versionNumber);
    System.out.println("Update der Datenbank auf Version " + versionNumber + " (" + mtVersionIdentifier + ")");
    try
    {
      System.out.print(" - Datenbank: Knotendazugeh\u00f6rigkeit updaten...");
      // Sets NODEID equal to TYPE for types 1, 2 and 3; patients of any other type keep the node
      // id they had.
      Database.execPureSQL("update PATIENTS set NODEID = 1 where type = 1");
      Database.execPureSQL("update PATIENTS set NODEID = 2 where type = 2");
      Database.execPureSQL("update PATIENTS set NODEID = 3 where type = 3");
      System.out.println("ok.");
    }
    catch (Exception e)
    {
      System.out.println("...nicht abgeschlossen.");
      e.printStackTrace();
      throw new Exception("Datenbank-Update auf " + versionNumber + ", " + mtVersionIdentifier + " schlug fehl.");
    }
    Database.updateMetaValue("applid", mtVersionIdentifier.getBytes());
    System.out.println("...abgeschlossen.");
    return mtVersionIdentifier;
  }


  /**
   * Modifikation der Datenbank: Implementierung bedarfsweise Veränderungen der Datenbank,
   * z.B. Anlegen neuer Dokumenttypen und Änderung von Metadaten.
   */

	private static String performUpdate140618 (ProgressView progressView) throws Exception
	{
		 // Version label, stored id and update directory name for this step; the id is written
		 // after the try block.
		 String newVersion  = "7.0.17";
		 String newApplid   = "140618"; //applid to set at end
		 String updatesPath = "./data/" + Language.getDirectory() + "/updates/" + newApplid + "/";

		if (progressView != null)
			progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0019") + " " + newVersion);
		System.out.println ("Update der Datenbank auf Version " + newVersion + " (" + newApplid + ")");

		try
		{
			DocumentType.initialize(null);

			// For English installations, document names are changed from "Report" to "Protocol"
			// before the new documents are created.
			if (Language.isEnglish())
			{
				// change all document named "Report" to "Protocol"
				Database.bugfix_changeEnglishDocumentNamesfromReportToProtocol();
			}
			
			System.out.println (" - Neue Dokumente einfügen...");
			// MediTest creates this release's documents from the update directory, with progress
			// updates.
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

        Database.updateMetaValue ("applid", newApplid.getBytes());

		System.out.println ("...abgeschlossen.");
		return newApplid;
	}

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
			// WWTT documents are created first, then the release's other documents, both from the
			// same directory.
			MediTest.createDocuments_WWTT_XXXX (updatesPath, progressView);
			System.out.println ("   ...ok.");

			System.out.println (" - Neue Dokumente einfügen...");
			// Created after the WWTT documents, from the same update directory.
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
			// German installations get the custom test step examples in this step; English and
			// Polish ones get them in performUpdate150330.
			if (Language.isGerman())
			{
				System.out.println (" - Eigene Prüfschritte einfügen...");
				// The example list is read from CustomTestStepExamples.xml in the update
				// directory.
				CustomTestStepContentList list = CustomTestStepContentList.loadFromFile(new File(updatesPath, "CustomTestStepExamples.xml"));

				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				// The list is serialised with MTUtil.storeBean into memory and stored as the new
				// meta value "CustomTestSteps".
				MTUtil.storeBean(list, bout);

				// createMetaValue adds the entry; the other language group receives it in
				// performUpdate150330, so each installation gets it from one of the two steps.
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
			// English and Polish installations get the custom test step examples here; German ones
			// got them in performUpdate150206.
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
			// Only English installations update their XSL viewer content; the other languages only
			// store properties and the id.
			if (Language.isEnglish())
			{
				// update only english XSL documents:
				System.out.print("XSL Viewer updaten...");
				// The arguments follow the same order as MediTest.createViewer in
				// performUpdate120314, for the two SYT22 viewers and the Syncboy viewer.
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
	 * Creates documents, registers the FCTS and BBUH editors, stores properties and adds a LOCALE
	 * column before recording 160629.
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
			// MediTest creates this release's documents with the flag false.
			MediTest.createDocuments160629 (updatesPath, false, progressView);
			System.out.println ("   ...ok.");

			DoctypeManager m = DoctypeManager.getDefaultInstance(MediTools.getSoleInstance());
			
			// add 1.0 versions to parser list:
	        if (progressView != null)
	            progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0054"));
	        System.out.print(" - FCTS 1.0-Editor registrieren...");
			// The FCTS and BBUH 1.0 editors are loaded from this release's directory and the type
			// list is written after them.
			m.loadFile(new File(updatesPath + "/FCTS v1.0.mdt"));
			System.out.println("ok.");
			
			System.out.print(" - BBUH 1.0-Editor registrieren...");
			m.loadFile(new File(updatesPath + "/BBUH v1.0.mdt"));
			System.out.println("ok.");
			
			// Writes the type list so the two editors registered above are kept.
			DocumentType.writeDefaultTypeList(); // write list
			System.out.println("ok.");
			
			if (progressView != null)
		        progressView.setProgressLabel (Messages.getString ("UpdateStrategies.0057"));
			System.out.print (" - Properties speichern...");
	        ApplProperties.store();
			System.out.println ("   ...ok.");

	        System.out.print (" - Datenbank: Dokumentsprache einfügen..."); 
			// The column is added after the properties are stored; a false result ends the step
			// with an exception while the stored properties stay.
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
	 * Targets the 8.0.19 range but passes "151017" as stored id while reading files from the
	 * 170817 update directory.
	 */
	private static String performUpdate_8_0_19 (ProgressView progressView) throws Exception
	{
		// The delegation passes label "8.0.19", applid "151017" and directory "170817".
		return performUpdate170817 (progressView, "8.0.19", "151017", "170817");
	}

	/**
	 * Uses "170817" both as stored id and as directory name.
	 */
	private static String performUpdate_9_0_07 (ProgressView progressView) throws Exception
	{
		// The delegation passes label "9.0.07", applid "170817" and directory "170817".
		return performUpdate170817 (progressView, "9.0.07", "170817", "170817");
	}

    /**
     * Shared body for the 8.0.19 and 9.0.07 steps: creates the documents of the given update
     * directory through MediTest, stores properties and writes newApplid. The version label is
     * used only for messages, and the directory name and the stored id are passed separately.
     */
    public static String performUpdate170817(ProgressView progressView, String newVersion, String newApplid, String updatesDir) throws Exception
    {
        // Built from updatesDir, not from newApplid, so both callers read the same directory.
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

        // Written after the try block, so an exception from updateMetaValue leaves without the
        // step's failure message.
        Database.updateMetaValue ("applid", newApplid.getBytes());

        System.out.println ("...abgeschlossen.");
        return newApplid;
    }

} // UpdateStrategies
