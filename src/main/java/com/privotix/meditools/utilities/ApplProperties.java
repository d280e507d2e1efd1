/*
 * Keeps the application's persistent settings as static key constants plus typed helpers built on
 * the inherited getProperty, setProperty and store, and keeps a separate map of default objects
 * serialized into one database meta record. At startup fillStaticStrings rebuilds
 * language-dependent paths and loadDefaultbeans reads the object map. checkAndRepair then writes
 * defaults for a long list of missing keys, picks the active fast-report templates from the
 * protocol MIME type and stores the result. All state is static, so every caller shares one
 * property set and one default-object map. Customer contact fields can also be copied between the
 * properties and a Windows registry key, in either direction.
 */
package com.privotix.meditools.utilities;

import com.privotix.framework.DesktopView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.BUPAnalysisPanel;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.dyncl.ed_ANM_1_1;
import com.privotix.meditools.dyncl.ed_F066_1_1;
import com.privotix.meditools.dyncl.ed_F066_2_0;
import com.privotix.meditools.dyncl.ed_F14a_1_2;
import com.privotix.meditools.dyncl.ed_PIS_1_2;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.ProgressModel;
import com.privotix.utilities.Util;

import java.awt.print.PageFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Stellt statische Methoden für die persistenten Anwendungsparameter zur
 * Verfügung. Unter anderem werden folgende Variable verwendet.
 * <ul>
 * <li>main.user: String, Name des Benutzers
 * <li>main.orga: String, Name der Organisation
 * <li>main.orga.sub: String, Unterorganisation der Organisation
 * <li>main.street: String, Straße des Benutzers
 * <li>main.zip: String, PLZ des Benutzer
 * <li>main.city: String, Stadt des Benutzers
 * <li>main.fon: String, Telefonnummer des Benutzers
 * <li>main.fax: String, Faxnummer des Benutzers
 * <li>main.mail: String, EMail des Benutzers
 * <li>main.distributor: String, Distributor der installierten Software
 * <li>main.automaximize: boolean Flag, ob Subframes maximiert sind (default false)
 * <li>main.opendb: Flag, ob Datenbank beim Start geöffnet wird (default true)
 * <li>main.error.path: String; Datenverzeichnis, in dem die Fehlerprotokolle gespeichert werden.
 * <li>main.backup.path: String; Datenverzeichnis, in dem die Backups gespeichert werden.
 * <li>database.driver.startupdelay: int, Anzahl der Sekunden, die vor dem Start des Datenbank-Threads
 * gewartet wird
 *
 * <li>databasetree.export.path: String Exportpfad des letzten Exports
 * des compact Befundobjektes aus der Navigatoransicht
 * <li>menuconfigurator.export.path: String Exportpfad des MenuConfigurators
 * <li>permissionmanager.import.path: String Importpfad des letzten Imports
 * <li>xmleditor.templates.pruefprotokoll: String, Filename der aktuellen Pruefablauf-Vorlage
 * <li>xmleditor.pageformat: PageFormat, letzte Seiteneinrichtung
 * <li>rtfeditor.path: String, letzter Pfad des RTFEditors
 * <li>rtfeditor.type: intern/extern RTF Editor
 * <li>htmleditor.type: intern/extern HTML Editor
 * <li>externedit.value: String, ob Editierung extern oder intern
 * <li>externedit.path: String, Pfad für die Editierung
 * <li>xmleditor.encoding: String; Zeichensatzkodierung für die Datei
 * <li>documenttypelist.path: String Verzeichnis, in dem die Dokument-Konfigurationsfiles liegen
 * </ul>
 *
 */
public class ApplProperties extends com.privotix.utilities.ApplProperties
{
    // statische Konstanten

    public static String METAKEY = "properties";

    /* Speicherung von sonstigen Objekten */
    protected static Hashtable<String, Object> defaultObjects_ = new Hashtable<String, Object>();

    /** Name des Benutzers */
    public static final String KEY_USER = "main.user";
    /** Bezeichnung der Organisation */
    public static final String KEY_ORGA = "main.orga";
    /** Unterorganisation der Organisation */
    public static final String KEY_ORGA_SUB = "main.orga.sub";
    /** Strasse des Benutzers */
    public static final String KEY_STREET = "main.street";
    /** PLZ des Benutzers  */
    public static final String KEY_ZIP = "main.zip";
    /** Stadt des Benutzers  */
    public static final String KEY_CITY = "main.city";
    /** Telefonnummer des Benutzers  */
    public static final String KEY_FON = "main.fon";
    /** Faxnummer des Benutzers */
    public static final String KEY_FAX = "main.fax";
    /** Mail-Adresse des Benutzers */
    public static final String KEY_MAIL = "main.mail";
    /** Distributorkuerzel der Software */
    public static final String KEY_DISTRIBUTOR = "main.distributor";
    /** flag, ob Subframes maximiert sind */
    public static final String KEY_AUTOMAX = "main.automaximize";

    /** Ablagepfad für exportierte Objekte */
    public static final String KEY_DBEXPPATH = "databasetree.export.path";
    /** Ablagepfad für den MenuConfigurator */
    public static final String KEY_MCEXPPATH = "menuconfigurator.export.path";

	/** Standard Ablagepfad im Import panel des PermissionManagers */
    public static final String KEY_PMIMPPATH = "permissionmanager.import.path";

    /** flag, ob Datenbank geöffnet wird */
    public static final String KEY_DBOPEN = "main.opendb";
    /** Flag für den Versuch, Schreibzugriff zu setzen */
    public static final String KEY_TRYOFWRITEACCESS = "main.orthofix.trysetwrite";

    /** Standard Ablagepfad für importierte Bilder */
    public static final String KEY_IMAGEIMPORT = "image.path";
    /** Standard Ablagepfad für importierte Dokumente */
    public static final String KEY_DOCIMPORT = "import.path";
   
    /** Standard Ablagepfad zum Import der privaten Schluessels im RSA Verfahren */
    public static final String KEY_RSAPRIVATEIMPORT = "import.rsaprivate.path";
    /** Standard Ablagepfad für importierte bzw. auch exportierte encryptisierte Dokumente */
    public static final String KEY_ENCRYIMPORT = "import.encrypt.path";

    /** Standard Ablagepfad für den Import von Dokumenten aus Vorgaenger-Versionen */
    public static final String KEY_DBLOAD_PATH = "import.oldimport.path";

    /** Standard Ablagepfad für den der Word Dokumenten */
    public static final String KEY_DOCUMENT_PATH = "import.worddocs.path";
    
    /** Standard Dateikodierung für gespeicherte Dateien */
    public static final String KEY_ENCODING = "xmleditor.encoding";
    /** Standard Dateipfad zu Pruefprotokollvorlage */
    public static final String KEY_XMLTEMPLPRUEF = "xmleditor.templates.pruefprotokoll";
    /** Standard Dateipfad zum Starten des externen Editors */
    public static final String KEY_RTFEDPATH = "rtfeditor.path";
    /** Standard Filename fuer die Editierung der Dokumentenliste */
    public static final String KEY_DTPATH = "documenttypelist.path";
    /** RTF Editor internal/external */
    public static final String KEY_RTFEDTYPE = "rtfeditor.type";
    /** HTML Editor internal/external */
    public static final String KEY_HTMLEDTYPE = "htmleditor.type";
    /** Standard Flagwert fuer die Editierung extern/intern */
    public static final String KEY_EXTERNEDHTML = "externedit.value";
    /** Standard Dateipfad für die Editierung */
    public static final String KEY_EXTERNEDPATH = "externedit.path";
    /** Standard Shell fuer die Editierung */
    public static final String KEY_EXTERNEDSHELL = "externedit.shell";

    /** ExportManager Kommentar */
    public static final String KEY_EXPMAN_COMMENT = "exportmanager.comment";
    /** Automatischer ExportManager */
    public static final String KEY_EXPMAN_AUTOMATIC = "exportmanager.automatic";
    /** ExportManager lezter Export */
    public static final String KEY_EXPMAN_LASTEXP = "exportmanager.lastexport";
    /** ExportManager Intervall */
    public static final String KEY_EXPMAN_INTERVALL = "exportmanager.intervall";
    /** ExportManager EMail */
    public static final String KEY_EXPMAN_EMAIL = "exportmanager.email";
    /** ExportManager FilePath */
    public static final String KEY_EXPMAN_FILEPATH = "exportmanager.filepath";
    /** ExportManager Export Typ */
    public static final String KEY_EXPMAN_EXPTYPE = "exportmanager.exporttype";
    /** ExportManager Dokumenttypen, ergänzt um eine laufende Nummer */
    public static final String KEY_EXPMAN_DOCTYPE = "exportmanager.doctype";
    /** ExportManager FileSize */
    public static final String KEY_EXPMAN_FILESIZE = "exportmanager.filesize";
    /** ExportManager Smtp Host */
    public static final String KEY_EXPMAN_SMTPHOST = "exportmanager.smtphost";
    /** ExportManager From */
    public static final String KEY_EXPMAN_FROM = "exportmanager.from";
    /** ExportManager User */
    public static final String KEY_EXPMAN_USER = "exportmanager.user";
    /** ExportManager Kennwort */
    public static final String KEY_EXPMAN_PWD = "exportmanager.pwd";
    /** ExportManager Zertifikat fuer EMAIL Verschluesselung */
    public static final String KEY_EXPMAN_CERT = "exportmanager.cert";
    /** ExportManager Key fuer EMAIL Verschluesselung */
    public static final String KEY_EXPMAN_KEY = "exportmanager.key";
    /** ExportManager Encryption fuer EMAIL Verschluesselung */
    public static final String KEY_EXPMAN_ENC = "exportmanager.encrypt";

    /** Konstante fuer die Festlegung, Export per Email */
    public static final String CONST_EXPTYPE_EMAIL = "email";
    /** Konstante fuer die Festlegung, Export nach Verzeichnis */
    public static final String CONST_EXPTYPE_FILES = "files";

    /** Speicherort im MetaDatenSatz der DB fuer die Default Beans */
    public static final String CONST_DEFAULTBEANS = "defaultbeans";

    /** Speicherort im MetaDatenSatz der DB fuer Kontext Menu */
    public static final String CONST_CONTEXTMENU = "contextmenu";

    /** Konstante zum Speicher den FastReport Type Schlüssel für Eltern Bericht F066*/
    public static final String KEY_FASTREPORT_01 = "fastReport.01.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Probanden Bericht F066*/
    public static final String KEY_FASTREPORT_02 = "fastReport.02.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Therapeuten Bericht F066 */
    public static final String KEY_FASTREPORT_03 = "fastReport.03.type";

    /** Konstante zum Speicher den FastReport Type Schlüssel für Eltern Bericht F066 2.3*/
    public static final String KEY_FASTREPORT_F066_2_3_01 = "fastReport.F066.01.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Probanden Bericht F066 2.3*/
    public static final String KEY_FASTREPORT_F066_2_3_02 = "fastReport.F066.02.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Therapeuten Bericht F066 2.3*/
    public static final String KEY_FASTREPORT_F066_2_3_03 = "fastReport.F066.03.type";

    /** Konstante zum Speicher den FastReport Type Schlüssel für Eltern Bericht F073 1.0 */
    public static final String KEY_FASTREPORT_F073_1_0_01 = "fastReport.F073.01.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Probanden Bericht F073 1.0 */
    public static final String KEY_FASTREPORT_F073_1_0_02 = "fastReport.F073.02.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Therapeuten Bericht F073 1.0 */
    public static final String KEY_FASTREPORT_F073_1_0_03 = "fastReport.F073.03.type";

    /** Konstante zum Speicher den FastReport Type Schlüssel für Eltern Bericht FCTS 1.0 */
    public static final String KEY_FASTREPORT_FCTS_1_0_01 = "fastReport.FCTS.01.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Probanden Bericht FCTS 1.0 */
    public static final String KEY_FASTREPORT_FCTS_1_0_02 = "fastReport.FCTS.02.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Therapeuten Bericht FCTS 1.0 */
    public static final String KEY_FASTREPORT_FCTS_1_0_03 = "fastReport.FCTS.03.type";

    /** Konstante zum Speicher den FastReport Type Schlüssel für Eltern Bericht F066_3_0 */
    public static final String KEY_FASTREPORT_F066_3_0_01 = "fastReport.F066_3_0.01.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Probanden Bericht F066_3_0 */
    public static final String KEY_FASTREPORT_F066_3_0_02 = "fastReport.F066_3_0.02.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Therapeuten Bericht F066_3_0 */
    public static final String KEY_FASTREPORT_F066_3_0_03 = "fastReport.F066_3_0.03.type";

    /** Konstante zum Speicher den FastReport Type Schlüssel für Eltern Bericht F073_2_0 */
    public static final String KEY_FASTREPORT_F073_2_0_01 = "fastReport.F073_2_0.01.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Probanden Bericht F073_2_0 */
    public static final String KEY_FASTREPORT_F073_2_0_02 = "fastReport.F073_2_0.02.type";
    /** Konstante zum Speicher den FastReport Type Schlüssel für Therapeuten Bericht F073_2_0 */
    public static final String KEY_FASTREPORT_F073_2_0_03 = "fastReport.F073_2_0.03.type";

    /** Konstante zum Speicher des Mime-Typs des Protokolls */
    public static final String KEY_FASTPROTOCOL_MIME_TYPE = "protocol.mimetype";

    /* Konstante zum Speicher der Spielnotation */
    public static final String KEY_GAMES_NOTATION = "games.notation";

    /**
     * Allowed values of KEY_GAMES_NOTATION; checkAndRepair uses C_NOTATION_BUP as the default when
     * the key is missing.
     */
    public static final String C_NOTATION_BUP = "bup";
    public static final String C_NOTATION_AT = "at";

    /** Konstante zum Speicher der LT5 Notation */
    public static final String KEY_LT5_NOTATION = "lt5.notation";
    /**
     * Allowed values of KEY_LT5_NOTATION; checkAndRepair falls back to C_NOTATION_A4L when nothing
     * is stored.
     */
    public static final String C_NOTATION_A4L = "a4l";
    public static final String C_NOTATION_ALTR = "altr";

    /* Konstante zum Speichern des Referenzwerts der Normdaten */
    public static final String KEY_NORMDATA_REF = "normdata.referencevalue";

    /* Konstante zum Speichern ob nur neue Doctypen im DoctypeSeletor angezeigt werden sollen */
    public static final String KEY_ONLY_NEWDOCS = "doctypeselector.onlynew";

    public static final String KEY_ADVERTISEMENT_LASTSHOWING = "advertisement.lastShowing";

    /* Konstante zum speichern von intern oder extern als ApplPropertie */
    public static final String C_INTERNALRTF = "intern";
    /**
     * Value pair for the editor type keys: checkAndRepair defaults KEY_RTFEDTYPE to the extern
     * value and KEY_HTMLEDTYPE to the intern value.
     */
    public static final String C_EXTERNALRTF = "extern";

    /**
     * String flags stored as the texts "1" and "0", not as booleans, so they must not be read
     * through getBooleanProperty.
     */
    public static final String C_FIRSTTIME = "1";
    public static final String C_NOTFIRSTTIME = "0";

    /**
     * Directory for error logs according to the class documentation; checkAndRepair gives it no
     * default, so readers must expect it to be absent.
     */
    public static final String KEY_ERROR_PATH  = "main.error.path";

    /** Standard Ablagepfad für Backups  */
    public static final String KEY_BACKUP_PATH = "main.backup.path";
    /**
     * Backup settings stored as strings; when missing, checkAndRepair sets autocompact and
     * automatic to "true", the close count to "1" and the interval to "5", so readers parse the
     * numbers themselves.
     */
    public static final String KEY_BACKUP_AUTOCOMPACT = "main.backup.autocompact";
    public static final String KEY_BACKUP_AUTOMATIC = "main.backup.automatic";
    public static final String KEY_BACKUP_CLOSECOUNT = "main.backup.closecount";
    public static final String KEY_BACKUP_INTERVALL = "main.backup.intervall";
    public static final String DEFAULT_BACKUP_SUBPATH = "backup";

    /**
     * None of the OpenOffice or LibreOffice enabled, version or log keys gets a default in
     * checkAndRepair, so each may be missing.
     */
    public static final String KEY_OPENOFFICE_ENABLED = "openoffice.enabled";
    public static final String KEY_OPENOFFICE_VERSION = "openoffice.version";
    public static final String KEY_OPENOFFICE_LOG = "openoffice.log";

    public static final String KEY_LIBREOFFICE_ENABLED = "libreoffice.enabled";
    public static final String KEY_LIBREOFFICE_VERSION = "libreoffice.version";
    public static final String KEY_LIBREOFFICE_LOG = "libreoffice.log";

    /**
     * Names which office jar set is in use; checkAndRepair defaults it to
     * OOOFCICE_JAR_VERSION_OOLO3 when missing.
     */
    public static final String KEY_OOOFCICE_JAR_VERSION = "office.ooo.jarVersion";
    public static final String OOOFCICE_JAR_VERSION_OOLO3 = "oolo3";
    public static final String OOOFCICE_JAR_VERSION_LO4 = "lo4";
    public static final String OOOFCICE_JAR_VERSION_OO4 = "oo4";


    public static final String KEY_CAN_REPORT = "can.report";
    public static final String KEY_OFFICE_WORD_PROGRAM  = "office.word.program";
    public static final String KEY_OFFICE_EXCEL_PROGRAM  = "office.excel.program";

    public static final String OFFICE_PROGRAM_MSWORD = "MS-Word";
    public static final String OFFICE_PROGRAM_MSEXCEL = "MS-Excel";
    public static final String OFFICE_PROGRAM_OPENOFFICE = "OpenOffice";
    public static final String OFFICE_PROGRAM_LIBREOFFICE = "LibreOffice";

    public static final String KEY_WORD_VERSION_ALREADY_CHECKED = "office.word.isAlreadyChecked";
    public static final String KEY_EXCEL_VERSION_ALREADY_CHECKED = "office.excel.isAlreadyChecked";

    /**
     * When KEY_WORD_ENABLED is missing, checkAndRepair writes no value itself but calls the
     * non-GUI Word installation check; KEY_EXCEL_ENABLED is handled the same way with the Excel
     * check.
     */
    public static final String KEY_WORD_ENABLED = "msword.enabled";
    public static final String KEY_WORD_VERSIONS = "msword.versions";
    public static final String KEY_WORD_LOG = "msword.log";

    public static final String KEY_CAN_TABLES = "can.tables";

    public static final String KEY_EXCEL_ENABLED = "msexcel.enabled";
    public static final String KEY_EXCEL_VERSIONS = "msexcel.versions";
    public static final String KEY_EXCEL_LOG = "msecxel.log";

    /**
     * Two firmware version keys; checkAndRepair fills them with "21" and "39" when missing and
     * never overwrites a stored value.
     */
    public static final String KEY_BUP_FIRMWARE_VERSION_128 = "bup.data.firmware";
    public static final String KEY_BUP_FIRMWARE_VERSION_2561 = "bup.data.firmware2561";

    /** letzte Seiteneinrichtung des Druckers im XMLEditor */
    public static final String KEY_PAGEFORMAT = "xmleditor.pageformat";

    /** Postion des Navigator-Splitter (Diagnose/MessungenViewer) */
    public static final String KEY_SPLITTER_POS = "splitter.pos";

    /**
     * Not final: fillStaticStrings replaces this path and the two material paths below with values
     * built from the current language directory. These initializers only apply until that call.
     */
    public static String HELP_PATH = "data/de_de/help/Handbuch.pdf";

    public static String MATERIAL_PATH = "data/de_de/material";

    public static String MATERIAL_AUX_PATH = "data/de_de/aux_material";

    /**
     * Number of seconds to wait before the database thread starts, per the class documentation;
     * checkAndRepair defaults it to "0".
     */
    public static final String KEY_DBDRVSTARTUPDELAY = "database.driver.startupdelay";

    /** Background Image */
    public static final String KEY_BG_IMAGE = "main.background.image.fname";
    /** Background Image Style */
    public static final String KEY_BG_STYLE = "main.background.image.style";

    /** Quickbuttons command **/
    public static final String KEY_QUICKBUTTONS_COMMAND = "quickbuttons.command";
    /** Quickbuttons name color **/
    public static final String KEY_QUICKBUTTONS_COLOR = "quickbuttons.color";
    /** Quickbuttons anzeigen **/
    public static final String KEY_QUICKBUTTONS_SHOW = "quickbuttons.show";

    /**
     * Values for KEY_QUICKBUTTONS_COLOR; checkAndRepair defaults the color to WHITE.
     */
    public static final String WHITE = "white";
    public static final String BLACK = "black";

    /** Toolbar Icongröße **/
    public static final String KEY_TOOLBAR_ICONSIZE = "main.toolbar.iconsize";


    /**
     * Report options stored as booleans: when missing, ideal values default to false and result
     * pictures to true.
     */
    public static final String KEY_Report_UseIdealValues = "report.useIdealValue";
    public static final String KEY_Report_UseResultPictures = "report.useResultPicures";

    /**
     * The two keys without the Identical suffix are prefixes. checkAndRepair appends "." and a
     * game index for each entry of BBUP_Setup.GAME_LIST, giving for example
     * "analysisView.scalingMode.0".
     */
    public static final String Key_AnalysisView_OnlyCurves = "analysisView.showOnlyCurves";
    public static final String Key_AnalysisView_ScalingModeIdentical = "analysisView.scalingMode.Identical";
    public static final String Key_AnalysisView_DoShowCompleteValueRangeIdentical = "analysisView.showCompleteValueRange.identical";
    public static final String Key_AnalysisView_ScalingMode = "analysisView.scalingMode";
    public static final String Key_AnalysisView_DoShowCompleteValueRange = "analysisView.showCompleteValueRange";

    /**
     * FastReportSelector settings; checkAndRepair sets no defaults for them, so each can be
     * missing.
     */
    public static final String KEY_FastReportSelector_openAtStart         = "fastReportSelector.openAtStart";
    public static final String KEY_FastReportSelector_ClientId            = "fastReportSelector.clientId";
    public static final String KEY_FastReportSelector_ProtocolMimeType    = "fastReportSelector.protocolMime";
    public static final String KEY_FastReportSelector_TemplateId          = "fastReportSelector.templateId";
    public static final String KEY_FastReportSelector_doEditProtocol      = "fastReportSelector.doEditProtocol";
    public static final String KEY_FastReportSelector_doSyncWithDatabaseNavigator = "fastReportSelector.doSync";
    
    public static final String KEY_ReportPicture_SignLeft    = "reportPicture.sign.left";
    public static final String KEY_ReportPicture_SignTop     = "reportPicture.sign.top";
    public static final String KEY_ReportPicture_SignWidth   = "reportPicture.sign.width";
    public static final String KEY_ReportPicture_SignHeight  = "reportPicture.sign.height";
    public static final String KEY_ReportPicture_SignDocumentId  = "reportPicture.sign.docmentid";
    public static final String KEY_ReportPicture_LogoLeft    = "reportPicture.logo.left";
    public static final String KEY_ReportPicture_LogoTop     = "reportPicture.logo.top";
    public static final String KEY_ReportPicture_LogoWidth   = "reportPicture.logo.width";
    public static final String KEY_ReportPicture_LogoHeight  = "reportPicture.logo.height";
    public static final String KEY_ReportPicture_LogoDocumentId  = "reportPicture.logo.docmentid";
    
    /**
     * checkAndRepair defaults this flag to false through the boolean repairKey.
     */
    public static final String KEY_DatabaseNavigator_HidePersonNames = "databaseNavigator.hidePersonNames";
    
    public static final String KEY_LicenseManager_ExpirationDate = "licenseManager.expirationDate";
    public static final String KEY_LicenseManager_ExpirationId = "licenseManager.expirationId";
    public static final String KEY_LicenseManager_RemainingDays = "licenseManager.remainingDays";
    
    public static final String KEY_ServiceInterval_DeviceIDList = "serviceInterval.deviceIdList";
    public static final String KEY_ServiceInterval_LastMessageDate = "serviceInterval.lastMessageDate";
    public static final String KEY_ServiceInterval_NextWishedServiceDate = "serviceInterval.nextWishedServiceDate";
    public static final String KEY_ServiceInterval_LastServiceDate = "serviceInterval.lastServiceDate";
    public static final String KEY_ServiceInterval_DeactivatedDeviceIDList = "serviceInterval.deactivatedDeviceIdList";
    
    public static final String KEY_DataCheck_SyncBoyFromAudio4Lab = "datacheck.syncboy.a4l";
    
    public static final String KEY_Categorie_Tag  = "categorie.tag";
    
    /**
     * Salutation texts filled by checkAndRepair from Messages strings. The male address is only
     * written when missing; the other five are also rewritten when stored but blank.
     */
    public static final String KEY_Salutation_Address_Male = "salutation.address.male";
    public static final String KEY_Salutation_Address_Female  = "salutation.address.female";
    public static final String KEY_Salutation_Address_Child  = "salutation.address.child";
    public static final String KEY_Salutation_Letter_Male = "salutation.letter.male";
    public static final String KEY_Salutation_Letter_Female = "salutation.letter.female";
    public static final String KEY_Salutation_Letter_Child  = "salutation.letter.child";
    
    /**
     * Registry path below HKEY_LOCAL_MACHINE used by the customer-data and picture-change-date
     * methods. The doubled backslashes are Java escapes, so each stands for one separator.
     */
    public static final String REG_CUSTOMER_KEY =  "SOFTWARE\\Meditech\\Kundendaten";

    /**
     * Rebuilds HELP_PATH, MATERIAL_PATH and MATERIAL_AUX_PATH for the active language. It must run
     * after the language is known; any path read before this call still has its initializer value.
     */
    public static void fillStaticStrings()
    {
        // The help file name is a localized base name from Messages, a dash and
        // MediTools.APPL_VERSION_RUN with a .pdf suffix, inside data/<language directory>/help.
        HELP_PATH = "data/"+Language.getDirectory()+"/help/"+Messages.getString("ApplProperties.0000")+"-"+MediTools.APPL_VERSION_RUN +".pdf";
        // Both material directories follow the same data/<language directory>/... pattern as their
        // initializers, which use the de_de directory.
        MATERIAL_PATH = "data/"+Language.getDirectory()+"/material";
        MATERIAL_AUX_PATH = "data/"+Language.getDirectory()+"/aux_material";
    }

    // Eigene Methoden

    public static int initSteps()
    {
        // One progress step, matching the single incProgressStep that loadDefaultbeans performs,
        // so a progress model can be sized before loading starts.
        return 1;
    }

    /**
     * Lädt vorkonfigurierte Beans aus der Datenbank.
     * @param progress ein Progressmodel, das vorangezeigt werden soll, oder null
     */
    public static void loadDefaultbeans(ProgressModel progress)
    {
        // A null progress model is allowed; the label and the step update are then both skipped.
        if (progress != null)
            progress.setProgressLabel(Messages.getString("ApplProperties.0001"));

        // Any failure is only printed and loading goes on without the stored beans. This includes
        // a null meta value, because the ByteArrayInputStream constructor reads the array length,
        // and it includes a failed deserialization. defaultObjects_ then keeps its previous
        // content.
        try
        {
            // Default Beans aus dem MetaDatenSatz lesen
            ByteArrayInputStream bin = new ByteArrayInputStream(Database.metaValue(ApplProperties.CONST_DEFAULTBEANS));
            // Replaces the whole map with the deserialized one, so a reference taken earlier from
            // getDefaultObjects still points at the old map. The cast expects a Hashtable; any
            // other stored type throws ClassCastException into the catch below.
            defaultObjects_ = (Hashtable) MTUtil.loadBean(bin);
        }
        catch (Exception e)
        {
            System.err.println("Defaultbeans konnten nicht geladen werden.");
            e.printStackTrace();
        }

        // The step is counted even after a failure, so the total announced by initSteps is still
        // reached.
        if (progress != null)
            progress.incProgressStep();
    }

    /** Speichert die Defaultbeans. */
    public static void storeDefaultbeans()
    {
        // Defaultbeans speichern
        try
        {
            // The whole map is serialized into memory first and then written to the meta record in
            // one call. loadDefaultbeans reads back the same CONST_DEFAULTBEANS record.
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            MTUtil.storeBean(defaultObjects_, bout);

            Database.updateMetaValue(ApplProperties.CONST_DEFAULTBEANS, bout.toByteArray());
        }
        catch (Exception e)
        {
            // A failure is only printed. The in-memory map stays unchanged and callers get no
            // signal that the record was not updated.
            System.err.println("Defaultbeans konnten nicht geschrieben werden.");
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, not a copy, so changes made through it are written by the next
     * storeDefaultbeans. The raw Hashtable type means callers must cast both keys and values.
     */
    public static Hashtable getDefaultObjects()
    {
        return defaultObjects_;
    }

    /**
     * Returns null when the key has no entry. A null key throws NullPointerException, because
     * Hashtable does not accept null keys.
     */
    public static Object getDefaultObject(String key)
    {
        return defaultObjects_.get(key);
    }

    /**
     * Hashtable rejects null keys and null values with NullPointerException, so an entry cannot be
     * cleared by storing null. The change stays in memory until storeDefaultbeans runs.
     */
    public static void setDefaultObject(String key, Object value)
    {
        defaultObjects_.put(key, value);
    }

    /**
     * Stored as the text "true" or "false", which getBooleanProperty reads back.
     */
    public static void setBooleanProperty(String key, boolean value)
    {
        setProperty(key, Boolean.toString(value));
    }

    public static boolean getBooleanProperty(String key)
    {
        // Read once into a local variable, so the null check and the parse see the same value.
        String value = getProperty(key);
        // A missing key gives false. Otherwise Boolean.valueOf accepts "true" in any letter case
        // and turns every other text, such as "yes" or "1", into false.
        if (value == null) return false; else return Boolean.valueOf(value).booleanValue();
    }

    /**
     * Liefert den Wert der Property oder einen leeren String, wenn sie nicht gesetzt ist.
     */
    public static String getStringProperty(String key)
    {
        // Never returns null, so callers can use string methods directly; a missing key and a
        // stored empty value both give "".
        if (getProperty(key) != null) return getProperty(key); else return "";
    }

    /**
     * Writes value only when the key is missing, so an existing empty or blank value is kept. Each
     * repair is logged to standard error with its key and value.
     */
    private static void repairKey(String key, String value)
    {
        if (getProperty(key) == null){
            setProperty(key, value);
            System.err.println("ApplProperties.checkAndRepair: repair property "+key+": "+value);
        }
    }
    /**
     * Overload chosen by passing the extra argument. It also repairs a value that is empty after
     * trimming: "  " is replaced, while "x" is kept.
     */
    private static void repairKey(String key, String value, boolean fillEmptyString)
    {
        // trim() removes only leading and trailing characters up to the space, so a value made
        // only of such characters counts as blank here.
        if (getProperty(key) == null || getProperty(key).trim().isEmpty()){
            setProperty(key, value);
            System.err.println("ApplProperties.checkAndRepair: repair property "+key+": "+value);
        }
    }

    /**
     * Boolean variant: when the key is missing, it stores value as "true" or "false" through
     * setBooleanProperty.
     */
    private static void repairKey(String key, boolean value)
    {
        if (getProperty(key) == null){
            setBooleanProperty(key, value);
            System.err.println("ApplProperties.checkAndRepair: repair property "+key+": "+value);
        }
    }
    /**
     * Prueft, ob alle erforderlichen Variablen vorhanden sind, und setzt sie ggf. auf
     *  Defaultwerte zurueck.
     */
    public static void checkAndRepair()
    {
        // xmleditor.encoding wird immer auf UTF-8 gesetzt
        setProperty(ApplProperties.KEY_ENCODING, "UTF-8");

        // Each block from here on follows one pattern: a default is written only when the key is
        // missing, so user-changed values survive. An empty string counts as present and is not
        // repaired.
        if (getProperty(ApplProperties.KEY_BUP_FIRMWARE_VERSION_128) == null)
        {
            setProperty(ApplProperties.KEY_BUP_FIRMWARE_VERSION_128, "21");
            // The log names the key constant rather than the key string; later blocks log only a
            // generic message.
            System.err.println("ApplProperties.checkAndRepair: repair property KEY_BUP_FIRMWARE_VERSION_128");
        }
        if (getProperty(ApplProperties.KEY_BUP_FIRMWARE_VERSION_2561) == null)
        {
            setProperty(ApplProperties.KEY_BUP_FIRMWARE_VERSION_2561, "39");
            System.err.println("ApplProperties.checkAndRepair: repair property KEY_BUP_FIRMWARE_VERSION_2561");
        }

        // Subframes start unmaximized unless the user changed this flag.
        if (getProperty(ApplProperties.KEY_AUTOMAX) == null)
        {
            setProperty(ApplProperties.KEY_AUTOMAX, "false");
            System.err.println("ApplProperties.checkAndRepair: repair property main.automaximize");
        }
        // This key has no constant in the class; the last user defaults to "ADMINISTRATOR".
        if (getProperty("main.lastuser") == null)
        {
            setProperty("main.lastuser", "ADMINISTRATOR");
            System.err.println("ApplProperties.checkAndRepair: repair property main.lastuser");
        }
        // The database opens at startup by default, per the class documentation for main.opendb.
        if (getProperty(ApplProperties.KEY_DBOPEN) == null)
        {
            setProperty(ApplProperties.KEY_DBOPEN, "true");
            System.err.println("ApplProperties.checkAndRepair: repair property main.opendb");
        }

        // A default that contains Language.getDirectory() is fixed when first written and does not
        // follow a later language change, because the key is then no longer missing.
        if (getProperty(ApplProperties.KEY_RSAPRIVATEIMPORT) == null)
        {
            setProperty(ApplProperties.KEY_RSAPRIVATEIMPORT, "data/"+Language.getDirectory()+"/security");
            System.err.println("ApplProperties.checkAndRepair: repair property import.rsaprivate.path");
        }

        // A single dot is a path relative to the working directory of the process.
        if (getProperty(ApplProperties.KEY_ENCRYIMPORT) == null)
        {
            setProperty(ApplProperties.KEY_ENCRYIMPORT, ".");
            System.err.println("ApplProperties.checkAndRepair: repair property import.encrypt.path");
        }
        // Both editor type defaults use the constant pair above, so readers can compare against
        // C_EXTERNALRTF and C_INTERNALRTF.
        if (getProperty(ApplProperties.KEY_RTFEDTYPE) == null)
        {
            setProperty(ApplProperties.KEY_RTFEDTYPE, ApplProperties.C_EXTERNALRTF);
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_HTMLEDTYPE) == null)
        {
            setProperty(ApplProperties.KEY_HTMLEDTYPE, ApplProperties.C_INTERNALRTF);
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }

       // Export manager defaults: automatic export on, interval "30" and export type
       // CONST_EXPTYPE_EMAIL. All are stored as strings.
       if (getProperty(ApplProperties.KEY_EXPMAN_AUTOMATIC) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_AUTOMATIC, "true");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_INTERVALL) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_INTERVALL, "30");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_EXPTYPE) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_EXPTYPE, ApplProperties.CONST_EXPTYPE_EMAIL);
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // Suffix shared by the next two doctype blocks; the blocks after them write their suffix
        // inline.
        String number = null;

            // Doctype slots form a numbered list from exportmanager.doctype.0 to .21. Each slot is
            // filled on its own, so a slot whose key was removed is refilled at the next start,
            // while a slot set to another doctype is kept.
            number = ".21";
            if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + number) == null)
            {
                setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + number, "APJTRPRT");
                System.err.println("ApplProperties.checkAndRepair: repair property" + ApplProperties.KEY_EXPMAN_DOCTYPE + number);
            }

            // Slot 20 follows the same check-then-write step, reusing the shared suffix variable.
            number = ".20";
            if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + number) == null)
            {
                setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + number, "CFG");
                System.err.println("ApplProperties.checkAndRepair: repair property" + ApplProperties.KEY_EXPMAN_DOCTYPE + number);
            }

      // From slot 19 downwards, the suffix is written as a literal in each key expression.
      if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".19") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".19", "APJRES");
            System.err.println("ApplProperties.checkAndRepair: repair property" + ApplProperties.KEY_EXPMAN_DOCTYPE + ".19");
        }

       if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".18") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".18", "LT5_Rslt");
            System.err.println("ApplProperties.checkAndRepair: repair property" + ApplProperties.KEY_EXPMAN_DOCTYPE + ".18");
        }
       if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".17") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".17", "F073");
            System.err.println("ApplProperties.checkAndRepair: repair property" + ApplProperties.KEY_EXPMAN_DOCTYPE + ".17");
        }

        // Slots 16 and 7 take their value from Database meta constants instead of a literal, so
        // they follow whatever those constants hold.
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".16") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".16", Database.META_TRAINING);
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".15") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".15", "BrainV10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".14") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".14", "BrainA10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".13") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".13", "Rihoe10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".12") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".12", "Sound10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".11") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".11", "Sync10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".10") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".10", "Blitz10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".9") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".9", "Trio10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".8") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".8", "Lang10");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".7") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".7", Database.META_ANAMNESE);
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".6") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".6", "OSA20");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".5") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".5", "EPA");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".4") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".4", "LT30");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".3") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".3", "F066");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".2") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".2", "SYT22");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // Slots 1 and 0 finish the list; none of these blocks removes slots above 21 if they
        // exist.
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".1") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".1", "OSA31");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".0") == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_DOCTYPE + ".0", "OSA30");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // Default file size limit for the export manager, stored as the text "800".
        if (getProperty(ApplProperties.KEY_EXPMAN_FILESIZE) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_FILESIZE, "800");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // Default recipient used when no address is stored.
        if (getProperty(ApplProperties.KEY_EXPMAN_EMAIL) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_EMAIL, "bericht@hersteller.example");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }

        // SMTP host, sender, user and password get fixed literal defaults. They are stored exactly
        // as written; this class does no conversion on them.
        if (getProperty(ApplProperties.KEY_EXPMAN_SMTPHOST) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_SMTPHOST, "8e8960029cc082ba7d7071f6815e5c1c");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_FROM) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_FROM, "8c339a5738573009ffc473243586e487fd845f0d307b1924");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_USER) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_USER, "8c339a5738573009ffc473243586e487fd845f0d307b1924");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXPMAN_PWD) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_PWD, "f2ba9ac2f68a0d98");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // The certificate path is built from the language directory, as in
        // data/<dir>/security/meditools.rsapublic, and stays fixed once written.
        if (getProperty(ApplProperties.KEY_EXPMAN_CERT) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_CERT,"data/"+Language.getDirectory()+"/security/meditools.rsapublic");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // Mail encryption defaults to on.
        if (getProperty(ApplProperties.KEY_EXPMAN_ENC) == null)
        {
            setProperty(ApplProperties.KEY_EXPMAN_ENC,"true");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_BACKUP_AUTOCOMPACT) == null)
        {
            setProperty(ApplProperties.KEY_BACKUP_AUTOCOMPACT,"true");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_BACKUP_AUTOMATIC) == null)
        {
            setProperty(ApplProperties.KEY_BACKUP_AUTOMATIC,"true");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // The close count and the interval are stored as text, so readers must parse "1" and "5"
        // into numbers.
        if (getProperty(ApplProperties.KEY_BACKUP_CLOSECOUNT) == null)
        {
            setProperty(ApplProperties.KEY_BACKUP_CLOSECOUNT,"1");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_BACKUP_INTERVALL) == null)
        {
            setProperty(ApplProperties.KEY_BACKUP_INTERVALL,"5");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }

        // The database thread starts without delay unless a value is configured.
        if (getProperty(ApplProperties.KEY_DBDRVSTARTUPDELAY) == null)
        {
            setProperty(ApplProperties.KEY_DBDRVSTARTUPDELAY, "0");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // External editing defaults to "true" and the external shell verb to "open".
        if (getProperty(ApplProperties.KEY_EXTERNEDHTML) == null)
        {
            setProperty(ApplProperties.KEY_EXTERNEDHTML,"true");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        if (getProperty(ApplProperties.KEY_EXTERNEDSHELL) == null)
        {
            setProperty(ApplProperties.KEY_EXTERNEDSHELL,"open");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }

        // The doctype selector shows only new doctypes by default.
        if (getProperty(ApplProperties.KEY_ONLY_NEWDOCS) == null)
        {
            setProperty(ApplProperties.KEY_ONLY_NEWDOCS,"true");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // No value is written here; detection is left to MediTools.checkMSWordInstallationNoGui.
        // That check runs again at every start for as long as the key stays missing.
        if (getProperty(ApplProperties.KEY_WORD_ENABLED) == null)
        {
            MediTools.checkMSWordInstallationNoGui();
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }
        // Same delegation for Excel; this log line names the key.
        if (getProperty(ApplProperties.KEY_EXCEL_ENABLED) == null)
        {
            MediTools.checkMSExcelInstallationNoGui();
            System.err.println("ApplProperties.checkAndRepair: repair property "+ApplProperties.KEY_EXCEL_ENABLED);
        }

        // The normdata reference value defaults to the text "80".
        if (getProperty(ApplProperties.KEY_NORMDATA_REF) == null)
        {
            setProperty(ApplProperties.KEY_NORMDATA_REF,"80");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }

       // The write-access attempt flag defaults to "true".
       if (getProperty(ApplProperties.KEY_TRYOFWRITEACCESS) == null)
        {
            setProperty(ApplProperties.KEY_TRYOFWRITEACCESS,"true");
            System.err.println("ApplProperties.checkAndRepair: repair property");
        }


        // Must run before checkAndRepairFastReportKeys, which picks the template set from this
        // MIME type. Once it is set, the null case there cannot arise from this call.
        if (getProperty(KEY_FASTPROTOCOL_MIME_TYPE) == null)
        {
            setProperty(KEY_FASTPROTOCOL_MIME_TYPE, "text/xml/F066_3.0");
            System.err.println("ApplProperties.checkAndRepair: repair property "+KEY_FASTPROTOCOL_MIME_TYPE);
        }

        // From here on the repairKey helpers replace the inline pattern. They keep the
        // only-when-missing rule and also log the key and value.
        repairKey(KEY_GAMES_NOTATION, C_NOTATION_BUP);
        repairKey(KEY_Report_UseIdealValues, false);
        // The icon size is stored as the integer size of DesktopView.ToolBarIconSize.LARGE,
        // converted to text.
        repairKey(ApplProperties.KEY_TOOLBAR_ICONSIZE, Integer.toString(DesktopView.ToolBarIconSize.LARGE.size()) );
        repairKey(KEY_QUICKBUTTONS_COLOR, WHITE);
        repairKey(KEY_QUICKBUTTONS_SHOW, true);
        // The jar version defaults to OOOFCICE_JAR_VERSION_OOLO3 when missing.
        repairKey(ApplProperties.KEY_OOOFCICE_JAR_VERSION, ApplProperties.OOOFCICE_JAR_VERSION_OOLO3);
        // Both Identical analysis flags default to true.
        repairKey(Key_AnalysisView_DoShowCompleteValueRangeIdentical, true);
        repairKey(Key_AnalysisView_ScalingModeIdentical, true);

        // One value-range flag and one scaling mode per game index. A longer GAME_LIST adds keys
        // for the new indices at the next start, while keys for indices that no longer exist
        // remain in the properties.
        for (int i = 0; i < BBUP_Setup.GAME_LIST.length; i++)
        {
            repairKey(Key_AnalysisView_DoShowCompleteValueRange+"."+i, Boolean.toString(true));
            // The scaling mode is stored as the BUPAnalysisPanel.SCALING_LOGARITHMIC integer in
            // text form.
            repairKey(Key_AnalysisView_ScalingMode+"."+i, Integer.toString(BUPAnalysisPanel.SCALING_LOGARITHMIC));
        }
        repairKey(KEY_DatabaseNavigator_HidePersonNames, false);
        repairKey(KEY_Report_UseResultPictures, true);
        // The LT5 notation defaults to C_NOTATION_A4L.
        repairKey(ApplProperties.KEY_LT5_NOTATION, ApplProperties.C_NOTATION_A4L);
        // Works on the registry, not on the properties. Its exceptions end that call and do not
        // reach checkAndRepair.
        repairPictureChangeDateTime();

        // Salutation defaults come from the ed_PIS_1_2 message keys, so they use the language
        // active at the first repair. The male and female addresses join two messages with a
        // space.
        repairKey(ApplProperties.KEY_Salutation_Address_Male,
                Messages.getString("ed_PIS_1_2.0100")+" "+Messages.getString("ed_PIS_1_2.0101"));
        repairKey(ApplProperties.KEY_Salutation_Address_Female,
                Messages.getString("ed_PIS_1_2.0100")+" "+Messages.getString("ed_PIS_1_2.0102"),true);
        // The child address and the three letter salutations use single messages and are rewritten
        // when blank.
        repairKey(ApplProperties.KEY_Salutation_Address_Child, Messages.getString("ed_PIS_1_2.0105"),true);

        repairKey(ApplProperties.KEY_Salutation_Letter_Male, Messages.getString("ed_PIS_1_2.0103"),true);
        repairKey(ApplProperties.KEY_Salutation_Letter_Female, Messages.getString("ed_PIS_1_2.0104"),true);
        repairKey(ApplProperties.KEY_Salutation_Letter_Child, Messages.getString("ed_PIS_1_2.0106"),true);


        // Runs after all simple defaults, so the MIME type and the template keys it reads are
        // already present.
        checkAndRepairFastReportKeys();

        // Initial window bounds of the XMLEditor VOL view: x 30, y 0, width 510, height 560. Only
        // the .x key is tested, so if x exists and y, w or h are missing, they are not repaired.
        String clsId = "defaults.com.privotix.meditools.appl.XMLEditor.VOL";
        if (getProperty(clsId + ".x") == null)
        {
            System.err.println("ApplProperties.checkAndRepair: repair property");
            setProperty(clsId + ".x", "30");
            setProperty(clsId + ".y", "0");
            setProperty(clsId + ".w", "510");
            setProperty(clsId + ".h", "560");
        }

        // Papiergröße A4 (210x297 mm) in Punkten (72 dpi)

            final String d4w = "595.275590551181";
            // A4 in points: 210 mm / 25.4 * 72 = 595.2756 and 297 mm gives 841.8898. The imageable
            // area works out to 174 x 273 mm, starting 24 mm from the left and 12 mm from the top,
            // which leaves 12 mm on the right and at the bottom.
            final String d4h = "841.8897637795276";
            final String d4iw = "493.2283464566930";
            final String d4ih = "773.8582677165355";
            final String d4ix = "68.031496062992127";
            final String d4iy = "34.01574803149606";
            // Orientation is stored as the PageFormat.PORTRAIT int constant in text form, and the
            // font size default is 10.
            final String d4o = Integer.toString(PageFormat.PORTRAIT);
            final String d4f = Integer.toString(10);

            // Each format group is tested by one key and then written as a full set of eight keys.
            // A partly present group is left as it is.
            if (getProperty("PageFormat.Standard.width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat.Standard.width", d4w);
                setProperty("PageFormat.Standard.height", d4h);
                setProperty("PageFormat.Standard.imageable.width", d4iw);
                setProperty("PageFormat.Standard.imageable.height", d4ih);
                setProperty("PageFormat.Standard.imageable.x", d4ix);
                setProperty("PageFormat.Standard.imageable.y", d4iy);
                setProperty("PageFormat.Standard.orientation", d4o);
                setProperty("PageFormat.Standard.fontsize", d4f);
            }

            // The format names of these document editors come from their static
            // getPageFormatProperty, giving keys such as PageFormat.<name>.width.
            String s_ed_F066_1_1 = ed_F066_1_1.getPageFormatProperty();
            if (getProperty("PageFormat."+s_ed_F066_1_1+".width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat."+s_ed_F066_1_1+".width", d4w);
                setProperty("PageFormat."+s_ed_F066_1_1+".height", d4h);
                setProperty("PageFormat."+s_ed_F066_1_1+".imageable.width", d4iw);
                setProperty("PageFormat."+s_ed_F066_1_1+".imageable.height", d4ih);
                setProperty("PageFormat."+s_ed_F066_1_1+".imageable.x", d4ix);
                setProperty("PageFormat."+s_ed_F066_1_1+".imageable.y", d4iy);
                setProperty("PageFormat."+s_ed_F066_1_1+".orientation", d4o);
                setProperty("PageFormat."+s_ed_F066_1_1+".fontsize", d4f);
            }

            // The F066 2.0 editor gets the same A4 set under its own format name.
            String s_ed_F066_2_0 = ed_F066_2_0.getPageFormatProperty();
            if (getProperty("PageFormat."+s_ed_F066_2_0+".width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat."+s_ed_F066_2_0+".width", d4w);
                setProperty("PageFormat."+s_ed_F066_2_0+".height", d4h);
                setProperty("PageFormat."+s_ed_F066_2_0+".imageable.width", d4iw);
                setProperty("PageFormat."+s_ed_F066_2_0+".imageable.height", d4ih);
                setProperty("PageFormat."+s_ed_F066_2_0+".imageable.x", d4ix);
                setProperty("PageFormat."+s_ed_F066_2_0+".imageable.y", d4iy);
                setProperty("PageFormat."+s_ed_F066_2_0+".orientation", d4o);
                setProperty("PageFormat."+s_ed_F066_2_0+".fontsize", d4f);
            }

            // The PIS editor format follows the same pattern.
            String s_pis = ed_PIS_1_2.getPageFormatProperty();
            if (getProperty("PageFormat."+s_pis+".width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat."+s_pis+".width", d4w);
                setProperty("PageFormat."+s_pis+".height", d4h);
                setProperty("PageFormat."+s_pis+".imageable.width", d4iw);
                setProperty("PageFormat."+s_pis+".imageable.height", d4ih);
                setProperty("PageFormat."+s_pis+".imageable.x", d4ix);
                setProperty("PageFormat."+s_pis+".imageable.y", d4iy);
                setProperty("PageFormat."+s_pis+".orientation", d4o);
                setProperty("PageFormat."+s_pis+".fontsize", d4f);
            }

            // The fixed format names SYT, OSA, BUP, RTF-Dokument and Image get the same A4
            // defaults under literal keys.
            if (getProperty("PageFormat.SYT.width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat.SYT.width", d4w);
                setProperty("PageFormat.SYT.height", d4h);
                setProperty("PageFormat.SYT.imageable.width", d4iw);
                setProperty("PageFormat.SYT.imageable.height", d4ih);
                setProperty("PageFormat.SYT.imageable.x", d4ix);
                setProperty("PageFormat.SYT.imageable.y", d4iy);
                setProperty("PageFormat.SYT.orientation", d4o);
                setProperty("PageFormat.SYT.fontsize", d4f);
            }
            // Here the log line comes after the first write; the result is the same as in the
            // other groups.
            if (getProperty("PageFormat.OSA.width") == null)
            {
                setProperty("PageFormat.OSA.width", d4w);
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat.OSA.height", d4h);
                setProperty("PageFormat.OSA.imageable.width", d4iw);
                setProperty("PageFormat.OSA.imageable.height", d4ih);
                setProperty("PageFormat.OSA.imageable.x", d4ix);
                setProperty("PageFormat.OSA.imageable.y", d4iy);
                setProperty("PageFormat.OSA.orientation", d4o);
                setProperty("PageFormat.OSA.fontsize", d4f);
            }
            if (getProperty("PageFormat.BUP.width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat.BUP.width", d4w);
                setProperty("PageFormat.BUP.height", d4h);
                setProperty("PageFormat.BUP.imageable.width", d4iw);
                setProperty("PageFormat.BUP.imageable.height", d4ih);
                setProperty("PageFormat.BUP.imageable.x", d4ix);
                setProperty("PageFormat.BUP.imageable.y", d4iy);
                setProperty("PageFormat.BUP.orientation", d4o);
                setProperty("PageFormat.BUP.fontsize", d4f);
            }

            if (getProperty("PageFormat.RTF-Dokument.width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat.RTF-Dokument.width",d4w);
                setProperty("PageFormat.RTF-Dokument.height", d4h);
                setProperty("PageFormat.RTF-Dokument.imageable.width",  d4iw);
                setProperty("PageFormat.RTF-Dokument.imageable.height",  d4ih);
                setProperty("PageFormat.RTF-Dokument.imageable.x", d4ix);
                setProperty("PageFormat.RTF-Dokument.imageable.y", d4iy);
                setProperty("PageFormat.RTF-Dokument.orientation",  d4o);
                setProperty("PageFormat.RTF-Dokument.fontsize", d4f);
            }

            if (getProperty("PageFormat.Image.width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat.Image.width", d4w);
                setProperty("PageFormat.Image.height", d4h);
                setProperty("PageFormat.Image.imageable.width", d4iw);
                setProperty("PageFormat.Image.imageable.height", d4ih);

                setProperty("PageFormat.Image.imageable.x", d4ix);
                setProperty("PageFormat.Image.imageable.y", d4iy);
                setProperty("PageFormat.Image.orientation", d4o);
                setProperty("PageFormat.Image.fontsize", d4f);
           }
            // This group is tested by its imageable width and uses the editor's own IMAGE_WIDTH
            // and IMAGE_HEIGHT. Its offsets are smaller: 25.51 pt is 9 mm from the left and 14.17
            // pt is 5 mm from the top.
            String s_ed_F14a_1_2 = ed_F14a_1_2.getPageFormatProperty();
            if (getProperty("PageFormat." + s_ed_F14a_1_2 + ".imageable.width") == null)
            {
                System.err.println("ApplProperties.checkAndRepair: repair property");
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".imageable.width", String.valueOf(ed_F14a_1_2.IMAGE_WIDTH));
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".imageable.height", String.valueOf(ed_F14a_1_2.IMAGE_HEIGHT));
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".width", "595.275590551181");
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".height", "841.8897637795276");
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".imageable.x", "25.511811023622048");
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".imageable.y", "14.173228346456693");
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".orientation", Integer.toString(PageFormat.PORTRAIT));
                setProperty("PageFormat." + s_ed_F14a_1_2 + ".fontsize", d4f);
            }

        // Same pattern as the previous group, for ed_ANM_1_1 with its own image size constants.
        String s_ed_ANM_1_1 = ed_ANM_1_1.getPageFormatProperty();
        if (getProperty("PageFormat." + s_ed_ANM_1_1 + ".imageable.width") == null)
        {
            System.err.println("ApplProperties.checkAndRepair: repair property");
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".imageable.width", String.valueOf(ed_ANM_1_1.IMAGE_WIDTH));
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".imageable.height", String.valueOf(ed_ANM_1_1.IMAGE_HEIGHT));
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".width", "595.275590551181");
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".height", "841.8897637795276");
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".imageable.x", "25.511811023622048");
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".imageable.y", "14.173228346456693");
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".orientation", Integer.toString(PageFormat.PORTRAIT));
            setProperty("PageFormat." + s_ed_ANM_1_1 + ".fontsize", d4f);
        }

        // Persists all repaired properties with one store. A failure is printed, and the repaired
        // values then exist only in memory for this session.
        try
        {
            store();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Purpose: To check whether the input string is numeric or not.
     * @param input - input string
     * @return true if the input string consists of digits only.
     */
    static boolean isNumeric(String input)
    {
        // The + needs at least one digit and matches() must cover the whole text: "3000" is true,
        // while "", "-5" and "12a" are false. A null input throws NullPointerException, so callers
        // check for null first.
        return input.matches("[0-9]+");
    }

    /** Hintergrund Bild **/
    public static String getBgImageName()
    {
        // Returns an empty string when no background image is configured.
        if (  getProperty(ApplProperties.KEY_BG_IMAGE) != null )
            return getProperty(ApplProperties.KEY_BG_IMAGE);
        else
            return "";
    }

    /**
     * Returns 0 when no style is set. A stored value that is not a decimal int, such as "2.0" or
     * "", makes Integer.parseInt throw NumberFormatException to the caller.
     */
    public static int getBgImageStyle()
    {
        if ( getProperty(ApplProperties.KEY_BG_STYLE) != null )
            return Integer.parseInt( getProperty(ApplProperties.KEY_BG_STYLE) );
        else
            return 0;
    }

    /**
     * Check and update FastReport keys.
     */
    static void checkAndRepairFastReportKeys()
    {
        // Check if there are already values stored in properties. If properties do not exist override with default key.
        String prop = null;
        // For each language, version-specific template keys get fixed template ids. This happens
        // only when the stored value is missing or not all digits, and only if
        // Database.getTemplate finds that id; otherwise the key is left as it is.
        if( Language.isGerman() )
        {
            //F066 V3.0
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_01);
            // A non-numeric stored value is treated like a missing one and replaced.
            if (prop == null || !isNumeric(prop) )
            {
                // Only the first two F066 3.0 slots log a missing template; all other slots skip
                // silently.
                if( Database.getTemplate("3000200002") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_01, "3000200002");
                else
                    System.err.println("Template ElternBericht_F066_3_0 with id 3000200002 not found in database.");
            }
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_02);
            if (prop == null || !isNumeric(prop) )
            {
                if( Database.getTemplate("3000100002") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_02, "3000100002");
                else
                    System.err.println("Template ProbandenBericht_F066_3_0 with id 3000100002 not found in database.");
            }
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_03);
            // The third slot folds the template lookup into the condition, with the same effect as
            // the nested form above.
            if ((prop == null || !isNumeric(prop)) && Database.getTemplate("3000210001") != null )
            {
                setProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_03, "3000210001");
            }

            //F073 V2.0
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_01);
            // The F073 2.0 slots follow the same rule without logging.
            if (prop == null || !isNumeric(prop) )
            {
                if( Database.getTemplate("4000310001") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_01, "4000310001");
            }

            prop = getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_02);
            if (prop == null || !isNumeric(prop) )
            {
                if( Database.getTemplate("4000340001") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_02, "4000340001");
            }

            prop = getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_03);
            if ((prop == null || !isNumeric(prop)) && Database.getTemplate("4000330001") != null )
            {
                setProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_03, "4000330001");
            }

            //F066 V2.3
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01);
            // The German F066 2.3 slots are filled the same way.
            if (prop == null || !isNumeric(prop) )
            {
                if( Database.getTemplate("1000200001") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01, "1000200001");
            }

            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_02);
            if (prop == null || !isNumeric(prop) )
            {
                if( Database.getTemplate("1000100001") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_02, "1000100001");
            }

            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_03);
            if ((prop == null || !isNumeric(prop)) && Database.getTemplate("1000320001") != null )
            {
                setProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_03, "1000320001");
            }

            //F073 V1.0
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_01);
            // The German F073 1.0 slots are filled the same way.
            if (prop == null || !isNumeric(prop) )
            {
                if( Database.getTemplate("2000320001") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_01, "2000320001");
            }

            prop = getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_02);
            if (prop == null || !isNumeric(prop) )
            {
                if( Database.getTemplate("2000310001") != null )
                    setProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_02, "2000310001");
            }

            prop = getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_03);
            if ((prop == null || !isNumeric(prop)) && Database.getTemplate("2000321001") != null )
            {
                setProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_03, "2000321001");
            }
        }
        // English installations only fill the first F066 2.3 slot, using their own template id;
        // the other version keys keep whatever was stored before.
        if( Language.isEnglish() )
        {
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01);
            if ((prop == null || !isNumeric(prop)) && Database.getTemplate("1000220001") != null )
            {
                setProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01, "1000220001");
            }
        }
        // Polish installations fill the same first slot, using the template id that the German
        // branch uses for it.
        if( Language.isPolish() )
        {
            prop = getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01);
            if ((prop == null || !isNumeric(prop)) && Database.getTemplate("1000200001") != null )
            {
                setProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01, "1000200001");
            }
        }

        // Copies the version-specific ids into the three generic fastReport keys, chosen by the
        // protocol MIME type; a missing type is handled like F066 3.0. A generic key is
        // overwritten only when its source is set, so with F073 2.0 and no third template,
        // fastReport.03.type keeps its old value. An unknown type changes nothing.
        if( getProperty(ApplProperties.KEY_FASTPROTOCOL_MIME_TYPE) == null || (getProperty(ApplProperties.KEY_FASTPROTOCOL_MIME_TYPE).equals("text/xml/F066_3.0")) )
        {
            // Source values are copied as they are, without the isNumeric check used above.
            if( getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_01) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_01, getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_01));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_02) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_02, getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_02));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_03) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_03, getProperty(ApplProperties.KEY_FASTREPORT_F066_3_0_03));
        }
        else if( getProperty(ApplProperties.KEY_FASTPROTOCOL_MIME_TYPE).equals("text/xml/F073_2.0") )
        {
            if( getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_01) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_01, getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_01));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_02) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_02, getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_02));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_03) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_03, getProperty(ApplProperties.KEY_FASTREPORT_F073_2_0_03));
        }
        else if( getProperty(ApplProperties.KEY_FASTPROTOCOL_MIME_TYPE).equals("text/xml/FCTS_1.0") )
        {
            // The FCTS keys are not filled anywhere in this class, so this branch copies only
            // values that were stored earlier.
            if( getProperty(ApplProperties.KEY_FASTREPORT_FCTS_1_0_01) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_01, getProperty(ApplProperties.KEY_FASTREPORT_FCTS_1_0_01));
            if( getProperty(ApplProperties.KEY_FASTREPORT_FCTS_1_0_02) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_02, getProperty(ApplProperties.KEY_FASTREPORT_FCTS_1_0_02));
            if( getProperty(ApplProperties.KEY_FASTREPORT_FCTS_1_0_03) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_03, getProperty(ApplProperties.KEY_FASTREPORT_FCTS_1_0_03));
        }
        else if( getProperty(ApplProperties.KEY_FASTPROTOCOL_MIME_TYPE).equals("text/xml/F066_2.3") )
        {
            if( getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_01, getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_01));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_02) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_02, getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_02));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_03) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_03, getProperty(ApplProperties.KEY_FASTREPORT_F066_2_3_03));
        }
        else if( getProperty(ApplProperties.KEY_FASTPROTOCOL_MIME_TYPE).equals("text/xml/F073_1.0") )
        {
            if( getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_01) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_01, getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_01));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_02) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_02, getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_02));
            if( getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_03) != null )
                setProperty(ApplProperties.KEY_FASTREPORT_03, getProperty(ApplProperties.KEY_FASTREPORT_F073_1_0_03));
        }

    }

    /**
     * Shortcut that qualifies key with the current user.
     */
    public static String getUserKey(String key)
    {
        return getUserKey(key, null);
    }

    /**
     * Appends "." and the user name: key "view.pos" and user "ADMIN" give "view.pos.ADMIN". A null
     * user is replaced by MTAuthenticator.getCurrentUser(); if that call returns null,
     * concatenation gives "view.pos.null".
     */
    public static String getUserKey(String key, String user)
    {
        try
        {
            if (user == null) user = MTAuthenticator.getCurrentUser();
            return key + "." + user;
        }
        catch (Exception e)
        {
        }
        // Reached only when the lookup of the current user throws. The exception is discarded, so
        // callers must handle a null key.
        return null;
    }


    /**
     * Does nothing unless the registry value exists. An existing but empty value is set to the
     * current time, and any exception ends the method without effect on the caller.
     */
    public static void repairPictureChangeDateTime()
    {
        try
        {
            if (!MTWinUtil.existsRegistryValue(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "PictureChangeDateTime"))
                return;

            // Both null and an empty string count as unset.
            String lastChangeDate =  MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "PictureChangeDateTime");
            //set changedate to now if empty
            if (lastChangeDate == null || lastChangeDate.length() == 0)
                ApplProperties.setPictureChangeDateTime();
        }
        catch (Exception ex)
        {
        }
    }

    public static void setPictureChangeDateTime()
    {
        try
        {
            // The timestamp uses the shared Util.isoDateTimeFormat, so readers must parse it with
            // the same format. Registry errors are discarded.
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "PictureChangeDateTime",
                                 Util.isoDateTimeFormat.format(Calendar.getInstance().getTime()));
        }
        catch (Exception ex)
        {
        }
    }


    /**
     * Copies each non-empty registry value to its property; a missing or empty value leaves the
     * current property unchanged. If a read throws, values copied before it stay set and the rest
     * are skipped. Nothing is stored here, so a later store() is needed to persist the values.
     */
    public static void readCustomerDataFromRegistry()
    {
        try
        {
            String value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Fax");
            if (value != null && value.length() > 0) {
                setProperty(KEY_FAX, value);
            }
            value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Mail");
            if (value != null && value.length() > 0) {
                setProperty(KEY_MAIL, value);
            }
            // The registry value names are German: Name fills the user, Organisation the orga, PLZ
            // the zip code, Stadt the city, Strasse the street and Telefon the phone key.
            value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Name");
            if (value != null && value.length() > 0) {
                setProperty(KEY_USER, value);
            }
            value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Organisation");
            if (value != null && value.length() > 0) {
                setProperty(KEY_ORGA, value);
            }
            value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "PLZ");
            if (value != null && value.length() > 0) {
                setProperty(KEY_ZIP, value);
            }
            value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Stadt");
            if (value != null && value.length() > 0) {
                setProperty(KEY_CITY, value);
            }
            value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Strasse");
            if (value != null && value.length() > 0) {
                setProperty(KEY_STREET, value);
            }
            value = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Telefon");
            if (value != null && value.length() > 0) {
                setProperty(KEY_FON, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all eight contact properties to the registry in a fixed order, using the same value
     * names as readCustomerDataFromRegistry. The first exception stops the remaining writes and is
     * only printed. An unset property is passed to setRegistryKey as null.
     */
    public static void writeCustomerDataToRegistry()
    {
        try {
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Fax", getProperty(ApplProperties.KEY_FAX));
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Mail", getProperty(ApplProperties.KEY_MAIL));
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Name", getProperty(ApplProperties.KEY_USER));
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Organisation", getProperty(ApplProperties.KEY_ORGA));
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "PLZ", getProperty(ApplProperties.KEY_ZIP));
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Stadt", getProperty(ApplProperties.KEY_CITY));
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Strasse", getProperty(ApplProperties.KEY_STREET));
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, REG_CUSTOMER_KEY, "Telefon", getProperty(ApplProperties.KEY_FON));

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
