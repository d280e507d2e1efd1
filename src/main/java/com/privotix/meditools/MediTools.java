/*
 * Starts and runs a Swing desktop application. main fixes the version strings, opens an early log
 * and calls mainInitialize. mainInitialize sets the language and static texts, redirects the logs,
 * reads the command line and base path, and then builds the desktop through reflection. That
 * constructor runs startSystemInitialization (database, properties, licence, norm data, office
 * detection), then login, toolbar, navigator and interval checks, and in service mode the service
 * file. After start-up, actionPerformed maps menu command strings to opener methods that add tool
 * applications to the desktop. The static fields hold state shared by everything: version and
 * registry strings, the office bindings, font metrics and the service flags.
 */
package com.privotix.meditools;
import com.privotix.OpenOffice.LibreOfficeCalc;
import com.privotix.OpenOffice.LibreOfficeWriter;
import com.privotix.OpenOffice.OpenOfficeCalc;
import com.privotix.OpenOffice.OpenOfficeWriter;
import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Service.Operator;
import com.privotix.meditools.appl.CreateExcelListModel;
import com.privotix.meditools.appl.CustomTestStepEditorModel;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.DatabaseNavigatorView;
import com.privotix.meditools.appl.DoctypeManager;
import com.privotix.meditools.appl.FastReportSelector;
import com.privotix.meditools.appl.FastReportSelectorView;
import com.privotix.meditools.appl.LoginDialog;
import com.privotix.meditools.appl.MenuConfigurator;
import com.privotix.meditools.appl.PreferencesEditor;
import com.privotix.meditools.appl.TemplateManager;
import com.privotix.meditools.appl.UserManager;
import com.privotix.meditools.appl.components.PermissionSet;
import com.privotix.meditools.appl.export.EncryptedSessionKey;
import com.privotix.meditools.appl.export.ExportManager;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTrainingsConfiguration;
import com.privotix.meditools.appl.rxappl.BUPDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_DatasetDescriptor;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.appl.txappl.DeviceManager;
import com.privotix.meditools.appl.txappl.DeviceSpec;
import com.privotix.meditools.comm.BBUP_BrainboySetup;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Blitz10_BlitzboySetup;
import com.privotix.meditools.comm.Connector;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DriveConnector;
import com.privotix.meditools.comm.LT5.LT5_BUPResultDataset;
import com.privotix.meditools.comm.LT5.LT5_BUPSetup;
import com.privotix.meditools.comm.LT5.LT5_Connector;
import com.privotix.meditools.comm.LT5.LT5_ConnectorDrive;
import com.privotix.meditools.comm.LT5.LT5_ConnectorUSB;
import com.privotix.meditools.comm.Lang10_LangboySetup;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.comm.Rihoe10_RihoeboySetup;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.comm.Sound10_SoundboySetup;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.comm.Sync10_SyncboySetup;
import com.privotix.meditools.comm.Trio10_TrioboySetup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DatabaseInstance;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.SyncboyDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.security.BasicLicenseDialog;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.security.PasswordDialog;
import com.privotix.meditools.security.User;
import com.privotix.meditools.security.UserDataDialog;
import com.privotix.meditools.updates.AutomaticUpdateEvent;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.updates.AutomaticUpdateManager;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTSignalHandler;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.utilities.Synchronizer;
import com.privotix.meditools.word.InsertConstantRule;
import com.privotix.meditools.word.InsertPictureRule;
import com.privotix.meditools.word.WordTemplateEditorView;
import com.privotix.meditools.xml.gui.contextmenu.ContentMenuItem;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.meditools.xml.instructions.InstructionViewerModel;
import com.privotix.msexcel.ExcelJacob;
import com.privotix.msexcel.ExcelMT;
import com.privotix.msword.WordJacob;
import com.privotix.msword.WordMT;
import com.privotix.security.Authenticator;
import com.privotix.security.PasswordModel;
import com.privotix.utilities.AboutFrame;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.GarbageCollectionTask;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;
import com.privotix.utilities.WindowsException;
import com.sun.xml.tree.XmlDocument;
import cryptix.provider.rsa.RawRSAPrivateKey;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.security.Provider;
import java.security.Security;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.SecretKey;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import org.w3c.dom.Element;
import xjava.security.Cipher;

/**
 * Main application desktop. It holds the static version, registry and font settings, and it builds
 * the session in its constructor: user limit, login or service user, licence, updates, toolbar and
 * navigator.
 * <p>
 * The main desktop of the application. It opens the tool applications, builds error reports and
 * backups, and handles closing.
 * <p>
 * MediTools-Hauptanwendung
 * 
 * Diese Klasse definiert die Hauptanwendung MediTools. 
 * Das Desktop enthält alle Applikationen. Eine statische Instanz der Klasse 
 * MediTools ist über den Zugriff über MediTools.getSoleInstance() in 
 * allen Applikationsfenstern zugreifbar. MediTools ist als Singleton
 * realisiert (genau eine globale Instanz pro Programm)
 * <p>
 * Hauptprogramm von MediTOOLs.
 */
public class MediTools extends Desktop implements AutomaticUpdateListener
{
	/**
	 * Major version. It picks the string set in initVersion and gates the version-8 features all
	 * through the file (menus, remote help, service mode, language switch, log folder). It starts
	 * at 8 and is replaced by the registry's major number only when initVersion sees -nogui.
	 */
	public static int Version = 8;				// major versions
	/**
	 * Must run before anything reads APPL_VERSION, MINOR_VERSION, APPL_ID or REG_ROOT_KEY, because
	 * those stay null until the switch below fills them, and main calls it first for that reason.
	 * Example: args {"-nogui"} with a registry Version value "9.0.3" splits into "9", "0" and "3",
	 * so Version becomes 9 and the case 9 strings are used, giving a registry root that ends in
	 * 9.0.
	 */
	public static void initVersion(String args[])
	{
		System.out.println("initVersion -----------------------------------------");
		System.out.println("   default version= "+Version);
		for (int i = 0; i < args.length; i++)
		{
			// The registry is consulted only when the starting Version is at least 8 and the
			// argument is -nogui, matched without regard to case. Each such argument repeats the
			// same lookup with the same result. Without -nogui, Version keeps its compiled value
			// and the registry value is ignored.
			if (   Version >= 8 && (   args[i].equalsIgnoreCase("-nogui") // only relevant if nogui
			                        )
			    )
			{
				String versionString =
					MTWinUtil.getRegistryKey(
						MTWinUtil.HKEY_LOCAL_MACHINE,
						"SOFTWARE\\Meditech\\MediTOOLs\\CurrentVersion",
						"Version");
				// A missing or empty registry value leaves Version unchanged and only prints a
				// notice.
				if (versionString != null && versionString.length() > 0)
				{
					System.out.println("   version entry in registry: "+versionString);
					// split takes a regular expression, so the dot is escaped. A value without any
					// dot gives one element, and that element is parsed whole.
					String[] t = versionString.split("\\.");
					try
					{
						// A non-numeric first part throws NumberFormatException. The empty catch
						// swallows it, so Version keeps its previous value. A numeric value such
						// as "10.2" gives 10, which matches no case below and lands in the default
						// branch.
						int majorRev = Integer.parseInt(t[0]);
						System.out.println("   switch to major revision "+majorRev);
						MediTools.Version = majorRev;
					}
					catch (Exception e)
					{
					}
				}
				else
				{
					System.out.println("No version entry in registry");
				}
			}
		}

		// dbg is appended to the minor version of cases 8 and 9. checkCommandLine treats a minor
		// version that contains "debug" as a debug build, so a non-empty value here changes
		// whether the debug flags need the -test option.
		String dbg = "";

		// Each case sets the four version strings together and also writes
		// UpdateStrategies.MEDITOOLS_LAST_APPL_ID, which is copied into APPL_ID right after the
		// switch. A new major version therefore needs a case that sets all four.
		switch (Version)
		{
			case 7:
				/** the runtime strings for version 7.x */
				APPL_VERSION_RUN = "7.0";
				/** minor version as string, used for directory names depending on version */
				MINOR_VERSION = "28";
				UpdateStrategies.MEDITOOLS_LAST_APPL_ID = "141016";
				APPL_VERSION_DEBUG = "Test7";
				break;
			case 8:
				/** the runtime strings for version 8.x */
				APPL_VERSION_RUN = "8.0";
				/** minor version as string, used for directory names depending on version */
				MINOR_VERSION = "19"+dbg;
				UpdateStrategies.MEDITOOLS_LAST_APPL_ID = "151019";
				APPL_VERSION_DEBUG = "Test8";
				break;
			case 9:
				/** the runtime strings for version 9.x */
				APPL_VERSION_RUN = "9.0";
				/** minor version as string, used for directory names depending on version */
				MINOR_VERSION = "07"+dbg;
				UpdateStrategies.MEDITOOLS_LAST_APPL_ID = "170817";
				APPL_VERSION_DEBUG = "Test9";
				break;
			// An unknown major version still gets non-null placeholder strings, so later string
			// concatenations work. APPL_ID then holds "???", and Integer.parseInt on it in
			// checkDatabaseAccessVersion throws, which that method reports before ending the
			// program.
			default:
				/** unknown version */
				APPL_VERSION_RUN = "???";
				MINOR_VERSION = "???";
				UpdateStrategies.MEDITOOLS_LAST_APPL_ID = "???";
				APPL_VERSION_DEBUG = "???";
				break;
		}

		// APPL_ID mirrors the update-strategy id just chosen. checkDatabaseAccessVersion compares
		// it as an integer with the access id stored in the database, and Database.registerAccess
		// receives it.
		APPL_ID = UpdateStrategies.MEDITOOLS_LAST_APPL_ID;
		APPL_VERSION = APPL_VERSION_RUN;
		// The registry root is built from the run version, e.g. a path ending in "8.0" for version
		// 8. getRegistryRoot returns it, and the frame geometry, licence data and update directory
		// are all read below it.
		REG_ROOT_KEY =
			"SOFTWARE\\Meditech\\MediTOOLs\\"+APPL_VERSION;
		// LicenseManager.Init is called last, once the version strings and the registry root
		// exist.
		LicenseManager.Init();
	}
	public static final boolean _DEBUG = false;
	static final boolean isRedirectOutput = true; // redirect System.out and System.err to .log-files
	public static final boolean _PROFILING = false;

	/**
	 * Switched on only by checkDebugConfigFile or by code changes. When set and neither -test nor
	 * a debug minor version is present, checkCommandLine stops the program.
	 */
	public static boolean _DEBUG_XML = false;
	public static boolean _DEBUG_ALPHA_TRAINER = false;
	public static boolean _DEBUG_ALPHA_TRAINER_WRITE_FILES = false;
	/**
	 * Both branches of the conditional give 2, so the value is 2 whatever the debug flags say.
	 * main passes it to MTUtil.logPrintInit, and checkDebugConfigFile may set it to 2 again.
	 */
	public static int LogPrintLogLevel = (_DEBUG_ALPHA_TRAINER || _DEBUG_XML) ? 2 : 2;
	/**
	 * Computed once from LogPrintLogLevel when the class loads, so it is 1 with the default of 2.
	 * writeDebugConfigFile writes BookmarkReplace as "1" while this value is below
	 * LogPrintLogLevel.
	 */
	public static int _xmlToWordBookmarkReplacementLogLevel = LogPrintLogLevel - 1; // damit auch ohne DEBUG_ALPHA_TRAINER bookmark replacement angezeigt wird
	public static int _wordLogLevel = LogPrintLogLevel-1; // damit auch ohne DEBUG_ALPHA_TRAINER Word Ausgabe angezeigt wird
	public static final boolean IsDevelopmentVersion = false;  // is only for developers
	final boolean _doWordLogging = false;
	/**
	 * Word processor binding chosen by checkOfficePrograms: a WordJacob, an OpenOfficeWriter or a
	 * LibreOfficeWriter, or null when no program is bound. _wordID records which of the four
	 * office constants applies.
	 */
	public static WordMT _wordWriter = null;
	/**
	 * Spreadsheet binding chosen by checkOfficePrograms in the same way: an ExcelJacob, an
	 * OpenOfficeCalc or a LibreOfficeCalc, or null. _excelID records which one.
	 */
	public static ExcelMT _excelCalc = null;
	public static final String debugLang = "en_us";
	public static final boolean doUseLanguageDependingPathForDatabase = true;
	public static final boolean doUseLanguageFromRegistry = true;
	/**
	 * The same firmware values appear again as literals when startSystemInitialization stores
	 * bup.data.firmware and bup.data.firmware2561. Changing a constant here does not change those
	 * stored properties.
	 */
	public static final String BUP_FIRMWARE_VERSION_128  = "21";
	public static final String BUP_FIRMWARE_VERSION_2561  = "39";
	public static final String BUP_DATA_VERSION  = "13";
	// alpha-trainer type 1 firmware

	public static final int AT1_FW_Version      = 1;
	/**
	 * With version 1, major 3 and minor 32 the format below gives
	 * data\AlphaTrainer\lt_1.03.32.elf. %02d pads single digits with a leading zero, so major 3
	 * becomes 03.
	 */
	public static final int AT1_FW_MajorRevision= 3;
	public static final int AT1_FW_MinorRevision= 32;

	public static final String AT1_FW_FileName =
			String.format("data\\AlphaTrainer\\lt_%d.%02d.%02d.elf", AT1_FW_Version, AT1_FW_MajorRevision, AT1_FW_MinorRevision);
	public static final String[] AT1_FileSystemEntries = { UpdateStrategies.MEDITOOLS_6_0_02, "130722" };
	/**
	 * Type 2 uses dashes instead of dots between the numbers, so these three values give
	 * data\AlphaTrainer\AT2_1-04-53.elf.
	 */
	public static final int AT2_FW_Version      = 1;
	public static final int AT2_FW_MajorRevision= 4;
	public static final int AT2_FW_MinorRevision= 53;

	// alpha-trainer type 2 firmware
	public static final String AT2_FW_FileName =
			String.format("data\\AlphaTrainer\\AT2_%d-%02d-%02d.elf", AT2_FW_Version, AT2_FW_MajorRevision, AT2_FW_MinorRevision);
	public static final String[] AT2_FileSystemEntries = { UpdateStrategies.MEDITOOLS_6_0_02, "130722" };

	// A4L 10 firmware
	public static final int A4L10_FW_Version = 2;
	public static final int A4L10_FW_MajorRevision = 0;
	public static final int A4L10_FW_MinorRevision = 35;
	/**
	 * With version 2, major 0 and minor 35 the pattern gives data\AlphaTrainer\A4L_10_2-00-35.elf.
	 * The zero major revision is padded to 00.
	 */
	public static final String A4L10_FW_FileName =
			String.format("data\\AlphaTrainer\\A4L_10_%d-%02d-%02d.elf", A4L10_FW_Version, A4L10_FW_MajorRevision, A4L10_FW_MinorRevision);
	public static final String[] A4L10_FileSystemEntries = { "131112", "141120", "141212" , "151214", "170530"};

	/**
	 * F066 and F073 each have a newest and an older format string. startSystemInitialization
	 * writes the older F066 string into protocol.mimetype for an unlicensed Polish installation.
	 */
	public static final String newestF073MimeType = "text/xml/F073_2.0";
	public static final String newestF066MimeType = "text/xml/F066_3.0";
	public static final String newestFCTSMimeType = "text/xml/FCTS_1.0";
	public static final String oldF066MimeType    = "text/xml/F066_2.3";
	public static final String oldF073MimeType    = "text/xml/F073_1.0";

	public static final String APPL_NAME = "MediTOOLs";

	/** indicates whether MediCenter is running */
	public static boolean _isMedicenterRunning = false;

	/** The registry root key for this application. */
	public static String REG_ROOT_KEY;
	/** The registry root value for this application. */
	public static final String REG_ROOT_VALUE = "RootDirectory";
	/** The registry value for the last main window x position. */
	public static final String RK_FRAMEX_VALUE = "MainFrameX";
	/** The registry value for the last main window y position. */
	public static final String RK_FRAMEY_VALUE = "MainFrameY";
	/** The registry value for the last main window width. */
	public static final String RK_FRAMEW_VALUE = "MainFrameWidth";
	/** The registry value for the last main window height. */
	public static final String RK_FRAMEH_VALUE = "MainFrameHeight";
	/** The registry value for the last main window state. */
	public static final String RK_FRAMESTATE_VALUE = "MainFrameState";
	/** The registry value for the required JRE version. */
	public static final String RK_JREVERSION_VALUE = "RequiredJREVersion";
	/** The registry key for MS-Office. */
	public static final String RK_OFFICE = "SOFTWARE\\Microsoft\\Office";
	/** The registry subkey for MS-Word. */
	public static final String RK_WORD_SUBKEY = "Word\\InstallRoot";
	/** The registry value for the MS-Word installation path. */
	public static final String RK_WORD_VALUE = "Path";
	/** The registry subkey for MS-Excel. */
	public static final String RK_EXCEL_SUBKEY = "Excel\\InstallRoot";
	/** The registry value for the MS-Excel installation path. */
	public static final String RK_EXCEL_VALUE = "Path";
	/** The minimal required version of MS-Word. */
	public static final float MIN_VERSION_WORD = 8f;
	/** The minimal required version of MS-Excel. */
	public static final float MIN_VERSION_EXCEL = 8f;
	/** The maximum error log file length in bytes. */
	public static final long MAX_FERR_LENGTH = 0x200000;
	/** The maximum output log file length in bytes. */
	public static final long MAX_FOUT_LENGTH = 0x020000;
	/**
	 * 0x500000 is 5 × 1 048 576 bytes. That is the same 5 MB that redirectLogsToUserDirSafe uses
	 * as a literal when it deletes atlog.txt. The error and output limits above, 0x200000 and
	 * 0x020000, match the 2 MB and 128 kB literals used there.
	 */
	public static final long MAX_ATLOG_LENGTH = 0x500000;

	/**
	 * mainInitialize assigns the desktop that it builds through reflection here, after the
	 * constructor has returned.
	 */
	protected static MediTools _soleInstance = null;

	/** collects all entries for proper process termination on exit. */
	public static Synchronizer _processSynchronizer = new Synchronizer();
	/** The temporary files of the application. */
	/****************************************************************************
	 * A list of temporary files and directories which shall be deleted on exit.
	 * The list is filled by the addTempFileForDeleteOnExit method.
	 **/
	protected static ArrayList<File> _tempFiles =
		new ArrayList<File>();

	/** The current program output file. */
	public static File _systemOutFile = null;
	/** The current program error output file. */
	public static File _systemErrFile = null;
	/** The error output stream while running. */
	public static PrintStream _systemErrStream = null;
	/** The standard output stream while running. */
	public static PrintStream _systemOutStream = null;
	/** The keyboard focus manager of the main frame. */
	// remaps Alt key presses, see mainInitialize
	protected static KeyboardFocusManager mainFocusManager_ = null;

	/** The default output file name. */
	public static final String SYSTEM_OUT = "system_out.log";
	/** The default error output file name. */
	public static final String SYSTEM_ERR = "system_err.log";
	/**
	 * Values for _wordID and _excelID. checkOfficePrograms always sets an id together with the
	 * matching writer or calc object, or with null for NOOFFICE.
	 */
	public static final int NOOFFICE = 0;
	public static final int MSOFFICE = 1;
	public static final int OPENOFFICE = 2;
	public static final int LIBREOFFICE = 3;

	// 0 = none, 1 = MS Office, 2 = OpenOffice, 3 = LibreOffice
	public static int _wordID = NOOFFICE;
	/**
	 * Stays NOOFFICE until checkOfficePrograms binds a spreadsheet program. It returns to NOOFFICE
	 * whenever the chosen program is no longer found.
	 */
	public static int _excelID = NOOFFICE;


	/**
	 * Set by startSystemInitialization after the first-login admin password has been stored.
	 * mainInitialize reads it after construction to run the one-time update choices dialog.
	 */
	private static boolean isFirstLogin = false;

	/** Instance of navigator. */
	static DatabaseNavigatorModel _databaseNavigator = null;


	/** Stores the text vertical metric. */
	private static int _textHeight = 14;

	/** Stores the text horizontal metric. */
	private static int _textWidth = 6;

	/** Stores the default MediTools font. */
	private static Font _textFont = new Font("Dialog", Font.PLAIN, 12);

	/** If the application is running as a service. */
	public static boolean _doRunAsService = false;

	/** If the progress dialogs must be shown while the service is running. */
	public static boolean _doShowProgressWhileServiceIsRunning = false;

	/** The name of the service demand file. */
	static String _serviceFileName = null;

	/** To indicate that a service is running to avoid multiple instances of services including multiple constructions of MainFrame(s). */
	public static boolean _isServiceRunning = false;

	/**
	 * While this is true, checkBackup skips the backup question. It starts true and is cleared at
	 * the end of the constructor and after a successful unlock, so a close during start-up never
	 * asks. The backup dialog thread sets it again before backing up or exiting, so the close that
	 * follows passes checkBackup.
	 */
	protected boolean tempNoBackupOnExit_ = true;


	/**
	 * Text block shown by about(). It is built from message keys when the instance is created, so
	 * it uses the locale that mainInitialize set on Messages before construction.
	 */
	protected String aboutText_ =
		 " "+Messages.getString("MediTools.0000")+"\n\n"+        //$NON-NLS-1$ //$NON-NLS-2$
		 " "+Messages.getString("MediTools.0002")+"\n"+        //$NON-NLS-1$ //$NON-NLS-2$
		 " "+Messages.getString("MediTools.0003")+": "+Messages.getString("MediTools.0004")+"\n\n"+        //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		 " www.meditech.de\n\n"; //$NON-NLS-1$

	/**
	 * Builds the session in a fixed order: system initialization (which may exit), the user-limit
	 * check, login or service user, unlock, the serial dialog for admins, the update manager, the
	 * toolbar according to the licence, the optional navigator, interval checks, menu state, and
	 * last the service file. Each step reads state left by the ones before it; for example, unlock
	 * and setMenuState need the current user set by login.
	 */
	public MediTools(String name)
	{
		super(name);
		int logLevel = 9;
		setDragMode(JDesktopPane.LIVE_DRAG_MODE);

		MTUtil.logprint(9,"Meditools() mark 10");
		// startSystemInitialization opens the database and loads the properties, and it ends the
		// process itself on failure. The steps below can therefore assume the database and
		// ApplProperties are ready.
		startSystemInitialization();

		MTUtil.logprint(9,"Meditools() mark 11");
		// Word logging is switched off in the properties on every start, whatever was stored
		// before.
		ApplProperties.setBooleanProperty("msword.log", false);

		MTUtil.logprint(9,"Meditools() mark 12");
		if ( ! _doRunAsService )
		{
			// Interactive starts are refused when checkConnectedUsers reports false. The message
			// shows the licensed maximum and the current count, and then the program exits with
			// status 0. Service mode skips this check.
			if (!Database.checkConnectedUsers())
			{
				int nbMaxUser = Database.getNbMaxUsers();
				int nbActUser = Database.getNbConnectedUser();
				String msg = Messages.getString("MediTools.0005")+  "\n" + //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("MediTools.0006")+" "+nbMaxUser+" "+Messages.getString("MediTools.0007")+  "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.getString("MediTools.0008")+" "+nbActUser+" "+Messages.getString("MediTools.0009")+"\n\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				Messages.getString("MediTools.0010")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("MediTools.0011")+"\n"+ //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("MediTools.0012")+"\n\n"+
				Messages.getString("MediTools.0013"); //$NON-NLS-1$
	            MTUtil.showMessageDialog( getView(), msg,
				    Messages.getString("MediTools.0324")); //$NON-NLS-1$
	            System.exit(0);
			}
		}

		if ( ! _doRunAsService )
		{
			DesktopView rootView = ((Desktop)getRootModel()).getView();
			// The login dialog offers the names from getRegisteredUsernames, which is an empty
			// array when the user query fails.
			LoginDialog loginDialog = new LoginDialog(rootView, getRegisteredUsernames());
			loginDialog.pack();
			loginDialog.setLocationRelativeTo(rootView);
			loginDialog.setVisible(true);

			// Cancelling the login ends the program with status 0 before any session state has
			// been set.
			if (!loginDialog.isOkButtonPressed())
			{
				System.exit(0);
			}
			// The name from the dialog becomes the current user. unlock, the privilege check below
			// and setMenuState all read it.
			MTAuthenticator.setCurrentUser(loginDialog.getUserName());
		}
		else
		{
			try
			{
				// the service runs as the first user with privilege level 2
				ArrayList<User> al = Database.getUsers();
				// The first user in database order whose privilege equals MTAuthenticator.ADMIN is
				// chosen. If none matches, or the query throws, no current user is set by this
				// branch.
				for (User u : al)
				{
					if (u.getPriv() == MTAuthenticator.ADMIN)
					{
						MTAuthenticator.setCurrentUser(u.getName());
						break;
					}
				}
			}
			catch (DatabaseException e)
			{
				e.printStackTrace();
			}
		}

		// Runs only after a current user has been set, by the dialog or by the service branch.
		unlock();

		// the serial number check is skipped when running as a service
		if ( ! _doRunAsService
		    &&   MTAuthenticator.getCurrentPriv() == 2
		    )
		{
			// For a privilege-2 user, a missing or empty main.user property opens the serial
			// dialog with the current licence key. The third argument is false.
			String username = ApplProperties.getProperty("main.user");
			if ( username == null  || username.length() == 0 )
			{
				UserDataDialog.openSerialDialog(getSoleInstance().getView(), LicenseManager.getLicenseKey(), false);
			}
		}

		if ( ! _doRunAsService )
		{
			// The desktop registers as listener before initialize, so automaticUpdateEvent
			// receives whatever the manager reports from then on.
			AutomaticUpdateManager.addAutomaticUpdateListener( this );
			// lang stays null for any language other than German, English or Polish. In that case
			// an error line is printed and null is still passed to initialize.
			String lang = null;
			if (Language.isGerman())
			{
				lang = "de";
			}
			else
			if (Language.isEnglish())
			{
				lang = "en";
			}
			else
			if (Language.isPolish())
			{
				lang = "pl";
			}
			else
			{
				System.err.println("Unknown language at AutomaticUpdateManager");
			}

			// use the update directory from the registry if set
			String trueUpdateDir =
					MTWinUtil.getRegistryKey(
							MTWinUtil.HKEY_LOCAL_MACHINE,
							getRegistryRoot(),
							"TrueUpdateDir");
			// Without a TrueUpdateDir value below the registry root, the update folder is
			// trueupdate below the base path that mainInitialize set.
			if ( trueUpdateDir == null )
			{
				trueUpdateDir = getBasePath().getAbsolutePath()+File.separator+"trueupdate";
			}

			// The version passed is the run version, a dot and the minor version, e.g. "8.0" and
			// "19" give "8.0.19".
			AutomaticUpdateManager.initialize(
					trueUpdateDir,
				APPL_VERSION_RUN+"."+MINOR_VERSION,
				lang );
		}
		// Only an interactive start with a full licence gets the configured icon size, the quick
		// buttons and the background picture. main.toolbar.iconsize must then hold an integer, or
		// parseInt throws out of the constructor.
		if ( ! _doRunAsService
		    &&   LicenseManager.isLicensedFull()
		    )
		{
			getView().setIconSize( Integer.parseInt(ApplProperties.getProperty("main.toolbar.iconsize")) );
			getView().setQuickButtons(quickButtonList(), this);
			getView().setBackgroundPicture();
		}
		else
		{
			getView().setIconSize( DesktopView.ToolBarIconSize.SMALL.size() );
			getView().removeQuickButtons();
			// resize the view once to force a relayout without the quick buttons
			boolean isMax = (getView().getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
			Dimension d = getView().getSize();
			d.width++;
			getView().setSize(d);
			if ( isMax )
			{
				getView().setExtendedState(
						getView().getExtendedState() | Frame.MAXIMIZED_BOTH
						);
			}
			else
			{
				d.width--;
				getView().setSize(d);
			}
		}

		MTUtil.logprint(9,"Meditools() mark 50");
		if ( ! _doRunAsService )
		{
			// main.opendb decides whether the database navigator opens right after login. The same
			// property is checked in unlock.
			if ( ApplProperties.getBooleanProperty("main.opendb") )
			{
				openNavigator();
			}
		}
		MTUtil.logprint(9,"Meditools() mark 60");
		if ( ! _doRunAsService )
		{
			// The interval checks start a background thread that waits three seconds and then runs
			// the export check. Service mode skips them.
			scheduleIntervallChecks();
		}
        MTUtil.logprint(9,"Meditools() mark 70");
		setMenuState();
        // Clearing the flag here enables the backup question in checkBackup only once start-up is
        // complete.
        tempNoBackupOnExit_ = false;
        MTUtil.logprint(9,"Meditools() mark 1000");

        // Service work runs last, and demandService ends the process. In service mode with a
        // service file the constructor therefore never returns.
        if ( _doRunAsService
         && _serviceFileName != null
             )
		{
			demandService();
		}
	}

	/**
	 * Determines the GUI font metrics according to the current Desktop font in use.
	 */
	public void createMeditoolsFont()
	{
		// Measures text by adding an invisible label to the frame and reading its laid-out size. A
		// height of 0 means layout has not happened yet, so the probe is repeated. At most 21
		// passes run (count 0 to 20): the first 20 sleep 25 ms each, and the last packs the frame
		// and restores its size to force a layout.
		int count = 0;
		final int NbTestForFonts = 20;
		int   textHeight = 0;
		int   textWidth = 0;
		Font  textFont = null;
		while (   textHeight == 0
				&& count <= NbTestForFonts )
		{
			JPanel b = new JPanel();
			b.setLayout( new BoxLayout( b, BoxLayout.LINE_AXIS ) );
			b.setBackground( getView().getDesktop().getBackground() );
			b.setVisible(true);

			// The sample has 10 characters, starting with a capital A umlaut and a descender p, so
			// the height covers both accents and descenders. One tenth of the label width becomes
			// the character width, e.g. a 66-pixel label gives 6.6, truncated to 6.
			JLabel tl = new JLabel( "\u00c4pxxxxxxxx" ); //$NON-NLS-1$
			tl.setBackground( getView().getDesktop().getBackground() );
			// Foreground equal to background keeps the probe invisible while it sits in the
			// frame's south area.
			tl.setForeground( tl.getBackground() );
			tl.setVisible(true);

			b.add( tl );

			getView().getContentPane().add( b, BorderLayout.SOUTH );

			// The size is captured before any pack, so the final pass can restore the user's frame
			// size after pack has changed it.
			Dimension d = getView().getSize();
			if (count < NbTestForFonts)
			{
				try
				{
					Thread.sleep( 25 );
				} catch (InterruptedException e1)
				{
					e1.printStackTrace();
				} // 25 msec
			}
			else
			{
				getView().pack();
				getView().setSize(d);
			}

			textHeight = tl.getHeight();
			textWidth = (int) (tl.getWidth() * 0.1f);

			textFont = tl.getFont();

			// The probe panel is removed after every pass, so no measurement panel stays in the
			// content pane whatever the result.
			getView().getContentPane().remove(b);
			b = null;
			tl = null;
			count++;
		}
		// When every pass reports 0, the defaults of height 14, width 6 and Dialog 12 plain stay
		// in place, and only a notice is printed.
		if (textHeight == 0)
		{
			System.out.println( "MediTOOLs Font: NOT found by GUI" );
			System.err.println( "MediTOOLs Font: NOT found by GUI" );
		}
		else
		{
			System.out.println( "MediTOOLs Font: found by GUI count= "+count );
			// store the text height for later use
			_textHeight = textHeight;
			// store the text width for later use
			_textWidth = textWidth;
			// store the text font for later use
			_textFont = textFont;
		}
		System.out.println( "MediTOOLs Font: family=\""+_textFont.getFamily()+"\""
				+ ", javaName=\""+_textFont.getFontName()+"\""
				+ ", height = " + _textHeight
				+ ", width = " + _textWidth
				);
	}

	/**
	 * Returns the height for input boxes.
	 * @return the height for input boxes.
	 */
	public static int getBoxHeight()
	{
		// Input boxes are one and a half text lines high, truncated to int. The default height 14
		// gives 21, and a measured 15 gives 22.
		return (int)(_textHeight * 1.5f);
	}

	/**
	 * Returns the height for texts.
	 * @return the height for texts.
	 */
	public static int getTextHeight()
	{
		return _textHeight;
	}

	/**
	 * Returns the width for a character.
	 * @return the width for a character.
	 */
	public static int getTextWidth()
	{
		return _textWidth;
	}

	/**
	 * Returns the MediTOOLs font for normal usage.
	 * @return the MediTOOLs font for normal usage.
	 */
	public static Font getNormalFont()
	{
		return _textFont;
	}

	/**
	 * Returns the application name of MediTools.
	 * @return  the application name of MediTools
	 */
	public String getApplicationName()
	{
		return APPL_NAME;
	}

	/**
	 * Returns the application version of MediTools.
	 * @return  the application version of MediTools
	 */
	public String getApplicationVersion()
	{
		return APPL_VERSION;
	}

	/**
	 * Returns the minor string that initVersion set, e.g. "19" for version 8, or null before
	 * initVersion has run.
	 */
	public static String getMinorVersion()
	{
		return MINOR_VERSION;
	}


	/**
	 * Returns the registry root of MediTools.
	 * @return The registry root of MediTools.
	 */
	public String getRegistryRoot()
	{
		return REG_ROOT_KEY;
	}

	/** The runtime version string. */
	public static String APPL_VERSION_RUN = null;
	/** The minor version string. */
	public static String MINOR_VERSION = null;
	/** The application id for MediTools. */
	public static String APPL_ID = null;
	/** The debug version string. */
	public static String APPL_VERSION_DEBUG = null;
	/** The application version string. */
	public static String APPL_VERSION = null;

	/**
	 * Returns the application id of MediTools.
	 * @return The application id of MediTools.
	 */
	public String getApplicationID()
	{
		return APPL_ID;
	}

	/**
	 * Returns the application prefix of MediTools.
	 * @return The application prefix of MediTools.
	 */
	public String getApplicationPrefix()
	{
		return "mt";
	}

	/**
	 * Maps each command name to an initial Boolean. createExcelList follows can.tables at the time
	 * of the call, importWWTT and openCustomTestStepEditor are present only from version 8, and
	 * the central-office commands only when -center set _isMedicenterRunning.
	 */
	protected Hashtable<String,Boolean> menuCommandList()
	{
		Hashtable<String,Boolean> ht = new Hashtable<String,Boolean>();

		ht.put( "exit", Boolean.TRUE );

		ht.put( "logout", Boolean.TRUE );
		ht.put( "openNavigator", Boolean.TRUE );
		ht.put( "openFastReportSelector", Boolean.TRUE );
		ht.put( "openDeviceManager", Boolean.TRUE );
		ht.put( "openBUP", Boolean.TRUE );
		ht.put( "openLT5", Boolean.TRUE );
		ht.put( "openContextMenuConfigurator", Boolean.FALSE );
		ht.put( "openTemplateManager", Boolean.TRUE );
		ht.put( "openDocumentTypeManager", Boolean.FALSE );
		ht.put( "openPreferences", Boolean.FALSE );
		ht.put( "openUserManager", Boolean.FALSE );
		ht.put( "changePassword", Boolean.TRUE );
		ht.put( "changeDBPassword", Boolean.FALSE );
		ht.put( "export", Boolean.TRUE );
		ht.put( "checkAndRepairDocuments", Boolean.TRUE );
		ht.put( "createExcelList", ApplProperties.getBooleanProperty("can.tables") );
		ht.put( "updateDatabase", Boolean.TRUE );
		ht.put( "helpContents", Boolean.TRUE );

		// import
		ht.put( "readOldDb", Boolean.TRUE );
		ht.put( "importOrthofix", Boolean.FALSE );
		if (Version >= 8)
		{
			ht.put( "importWWTT", Boolean.FALSE );
			ht.put( "openCustomTestStepEditor", Boolean.FALSE );
		}

		// help
		ht.put( "helpIndex", Boolean.TRUE );
		ht.put( "viewNormdata", Boolean.TRUE );
		ht.put( "viewAuxiliary", Boolean.TRUE );
		ht.put( "saveErrorReport", Boolean.TRUE );
		ht.put( "about", Boolean.TRUE );
		ht.put( "gotoMeeting", Boolean.TRUE );
		ht.put( "gotoAssist", Boolean.TRUE );
		ht.put( "homepageMeditech", Boolean.TRUE );

		if (_isMedicenterRunning)
		{
			ht.put( "decryptFile", Boolean.TRUE );
			ht.put( "decryptAllFiles", Boolean.TRUE );
			ht.put( "generateSerial", Boolean.TRUE );
			ht.put( "generateKey", Boolean.TRUE );
			ht.put( "encryptPwd", Boolean.TRUE );
			ht.put( "importAllDocuments", Boolean.TRUE );
			ht.put( "normDataCreation", Boolean.TRUE );
		}
		return ht;
	}

	/**
	 * Returns a list of available shortcuts for quick buttons.
	 * @return A list of available shortcuts for quick buttons.
	 */
	protected ArrayList<String> shortcutCommandList()
	{
		// Lists every command that may be placed on a quick button. quickButtonList's default uses
		// four of them.
		ArrayList<String> al = new ArrayList<String>();

		al.add( "newPatient" );
		al.add( "newDocument" );
		al.add( "fastF066" );

		al.add( "graphicBupReport" );
		al.add( "graphicBupHistory" );

		al.add( "fastReport01" );
		al.add( "fastReport02" );
		al.add( "fastReport03" );

		al.add( "openSelection" );
		al.add( "saveChanges" );
		al.add( "generateRTF" );

		al.add( "openNavigator" );
		al.add( "openDeviceManager" );
		al.add( "openBUP" );
		al.add( "openLT5" );
		al.add( "viewNormdata" );

		al.add( "print" );
		al.add( "undo" );
		al.add( "redo" );
		al.add( "copy" );
		al.add( "cut" );
		al.add( "paste" );
		al.add( "openContextMenuConfigurator" );
		al.add( "openUserManager" );

		return al;
	}

	public String[] quickButtonList()
	{
		// Reads the stored quickbuttons.command array. A null or empty array falls back to four
		// defaults, so the toolbar always gets at least those buttons.
		String selected[] = ApplProperties.getPropertyArray("quickbuttons.command");

		if (   selected == null
		    || selected.length == 0 )
		{
			selected = new String[4];
			selected[0] = "newPatient";
			selected[1] = "openLT5";
			selected[2] = "fastF066";
			selected[3] = "fastReport01";
		}
		return selected;
	}

	/**
	 * Copies the outer array into one that is one element longer and puts submenu last. The inner
	 * arrays are shared, not copied. Example: a 6-block menu becomes 7 blocks, with the new
	 * submenu at index 6.
	 */
	private static Object[][][] appendMenu(Object[][] submenu, Object[][][] oldMenu)
	{
		Object[][][] newMenu = new Object[oldMenu.length + 1][][];
		for (int i = 0; i < oldMenu.length; i++)
		{
			newMenu[i] = oldMenu[i];
		}
		newMenu[oldMenu.length] = submenu;
		return newMenu;
	}


	/**
	 * Returns the MediTOOLs menu description for the current version.
	 */
	protected Object[][][] unlockedMenuDescription()
	{
		// Versions 8 and above, including 9, use the _8 layout; anything lower uses _7.
		if (MediTools.Version >= 8)
		{
			return unlockedMenuDescription_8();
		}
		return unlockedMenuDescription_7();
	}


   protected Object[][][] unlockedMenuDescription_7() {
      // The licence flags are read once, when the description is built. setMenuState changes the
      // items later by their command names.
      Boolean isLicensed  = Boolean.valueOf( LicenseManager.isLicensed());
      Boolean isLicensedFull = Boolean.valueOf( LicenseManager.isLicensedFull());
      // Each block is one top-level menu. Its first row carries the title; further rows hold a
      // label, a command string and a Boolean. Rows of two empty strings sit between groups of
      // items. The single-row block further down holds only a label and TRUE.
      Object[][][] menu = {
         {//file
            {Messages.getString("MediTools.0014")},
            {Messages.getString("MediTools.0015"), "newDocument", Boolean.FALSE},
            {Messages.getString("MediTools.0016"), "fastF066", Boolean.FALSE},
            {Messages.getString("MediTools.0017"), "fastReport01", Boolean.FALSE},
            {Messages.getString("MediTools.0018"), "fastReport02", Boolean.FALSE},
            {Messages.getString("MediTools.0019"), "fastReport03", Boolean.FALSE},
            {Messages.getString("MediTools.0020"), "openSelection", Boolean.FALSE},
            {Messages.getString("MediTools.0021"), "saveChanges", Boolean.FALSE},
            {Messages.getString("MediTools.0022"), "renameSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0023"), "deleteSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0024") + "...", "importDocument", isLicensed},
            {Messages.getString("MediTools.0025"), "exportDocument", isLicensed},
            {"", ""},
            {Messages.getString("MediTools.0026") + "...", "generateReport", Boolean.FALSE},
            {Messages.getString("MediTools.0027"), "graphicBupReport", Boolean.FALSE },
            {Messages.getString("MediTools.0028"), "graphicBupHistory", Boolean.FALSE },
            {"", ""},
            {Messages.getString("MediTools.0029"), "newPatient", isLicensed},
            {Messages.getString("MediTools.0301"), "newTrainer", isLicensed},
            {Messages.getString("MediTools.0030"), "deletePatient", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0031"), "print", Boolean.FALSE},
            {Messages.getString("MediTools.0032") + "...", "printPreview", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0033"), "logout", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0034"), "exit"}
         },
         {//edit
            {Messages.getString("MediTools.0035")},
            {Messages.getString("MediTools.0036"), "undo", Boolean.FALSE},
            {Messages.getString("MediTools.0037"), "redo", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0038"), "cut", Boolean.FALSE},
            {Messages.getString("MediTools.0039"), "copy", Boolean.FALSE},
            {Messages.getString("MediTools.0040"), "paste", Boolean.FALSE},
            {Messages.getString("MediTools.0041"), "delete", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0042"), "selectAll", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0043"), "insertItem", Boolean.FALSE},
            {Messages.getString("MediTools.0044"), "insertMenu", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0045"), "insertItemSub", Boolean.FALSE},
            {Messages.getString("MediTools.0046"), "insertMenuSub", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0047")+"/"+Messages.getString("MediTools.0048"), "editItem", Boolean.FALSE},
            {Messages.getString("MediTools.0049")+"/"+Messages.getString("MediTools.0050"), "deleteItem", Boolean.FALSE}
         },
         {//tools
            {Messages.getString("MediTools.0051")},
            {Messages.getString("MediTools.0052"), "openNavigator", Boolean.FALSE},
            {Messages.getString("MediTools.0329"), "openFastReportSelector", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0053"), "openDeviceManager", isLicensed},
            {Messages.getString("MediTools.0054"), "openBUP", isLicensed},
            {Messages.getLT5String("MediTools.0302"), "openLT5", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0055"), "viewNormdata", Boolean.TRUE},
            {Messages.getString("MediTools.0311"), "viewAuxiliary", isLicensedFull},
            {"", ""},
            {Messages.getString("MediTools.0056"), "export", Boolean.FALSE},
            {Messages.getString("MediTools.0057"), "createExcelList", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0058"), "checkAndRepairDocuments", Boolean.FALSE},
            {Messages.getString("MediTools.0059"), "updateDatabase", Boolean.TRUE}
         },
         {//options
            {Messages.getString("MediTools.0060")},
            {Messages.getString("MediTools.0061"), "openContextMenuConfigurator", Boolean.FALSE},
            {Messages.getString("MediTools.0062"), "openTemplateManager", Boolean.FALSE},
            {Messages.getString("MediTools.0063"), "openUserManager", Boolean.FALSE},
            {Messages.getString("MediTools.0064"), "openDocumentTypeManager", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0065"), "changePassword", isLicensed},
            {Messages.getString("MediTools.0066"), "changeDBPassword", Boolean.FALSE},
            {Messages.getString("MediTools.0067"), "backupDatabases", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0068"), "readOldDb", Boolean.FALSE},
            {Messages.getString("MediTools.0069"), "importOrthofix", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0070"), "openPreferences", Boolean.TRUE}
         },
         {
            {Messages.getString("MediTools.0071"), Boolean.TRUE}
         },
         {//?
            {Messages.getString("MediTools.0072")},
            {Messages.getString("MediTools.0073"), "helpContents", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0074"), "saveErrorReport", Boolean.TRUE},
            {"FTP", "ftp", Boolean.TRUE },
            {"", ""},
            {Messages.getString("MediTools.0075")+" "+"MediTOOLs", "about", Boolean.TRUE}
         }
      };

      // The German-labelled central menu is appended only when -center set _isMedicenterRunning.
      // Its commands are the ones that actionPerformed handles only in that mode.
      if (_isMedicenterRunning) {
         Object[][] subMenuCenter = {
            {"&Zentrale",                         Boolean.TRUE },
            {"Datei entschl\u00fcsseln",               "decryptFile", Boolean.FALSE },
            {"Alle Dateien entschl\u00fcsseln",        "decryptAllFiles", Boolean.FALSE },
            {"", ""},
            {"Alles importieren",                 "importAllDocuments", Boolean.TRUE},
            {"", ""},
            {"Seriennummer generieren",           "generateSerial", Boolean.FALSE },
            {"Freigabeschl\u00fcssel generieren",      "generateKey", Boolean.FALSE },
            {"", ""},
            {"Passwort verschl\u00fcsseln",            "encryptPwd", Boolean.FALSE }
         };
         menu = appendMenu( subMenuCenter, menu);
      }
      return menu;
   }


   /**
    * Differs from _7 in four places: the custom test step editor and the WWTT import under
    * options, the remote-help and homepage entries under help, the norm data entry in the central
    * menu, and the fast report selector, which starts disabled here.
    */
   protected Object[][][] unlockedMenuDescription_8() {
      Boolean isLicensed = Boolean.valueOf( LicenseManager.isLicensed());
      Boolean isLicensedFull = Boolean.valueOf( LicenseManager.isLicensedFull());
      Object[][][] menu = {
         {//file
            {Messages.getString("MediTools.0014")},
            {Messages.getString("MediTools.0015"), "newDocument", Boolean.FALSE},
            {Messages.getString("MediTools.0016"), "fastF066", Boolean.FALSE},
            {Messages.getString("MediTools.0017"), "fastReport01", Boolean.FALSE},
            {Messages.getString("MediTools.0018"), "fastReport02", Boolean.FALSE},
            {Messages.getString("MediTools.0019"), "fastReport03", Boolean.FALSE},
            {Messages.getString("MediTools.0020"), "openSelection", Boolean.FALSE},
            {Messages.getString("MediTools.0021"), "saveChanges", Boolean.FALSE},
            {Messages.getString("MediTools.0022"), "renameSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0023"), "deleteSelection", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0024") + "...", "importDocument", isLicensed},
            {Messages.getString("MediTools.0025"), "exportDocument", isLicensed},
            {"", ""},
            {Messages.getString("MediTools.0026") + "...", "generateReport", Boolean.FALSE},
            {Messages.getString("MediTools.0027"), "graphicBupReport", Boolean.FALSE },
            {Messages.getString("MediTools.0028"), "graphicBupHistory", Boolean.FALSE },
            {"", ""},
            {Messages.getString("MediTools.0029"), "newPatient", isLicensed},
            {Messages.getString("MediTools.0301"), "newTrainer", isLicensed},
            {Messages.getString("MediTools.0030"), "deletePatient", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0031"), "print", Boolean.FALSE},
            {Messages.getString("MediTools.0032") + "...", "printPreview", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0033"), "logout", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0034"), "exit"}
         },
         {//edit
            {Messages.getString("MediTools.0035")},
            {Messages.getString("MediTools.0036"), "undo", Boolean.FALSE},
            {Messages.getString("MediTools.0037"), "redo", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0038"), "cut", Boolean.FALSE},
            {Messages.getString("MediTools.0039"), "copy", Boolean.FALSE},
            {Messages.getString("MediTools.0040"), "paste", Boolean.FALSE},
            {Messages.getString("MediTools.0041"), "delete", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0042"), "selectAll", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0043"), "insertItem", Boolean.FALSE},
            {Messages.getString("MediTools.0044"), "insertMenu", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0045"), "insertItemSub", Boolean.FALSE},
            {Messages.getString("MediTools.0046"), "insertMenuSub", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0047")+"/"+Messages.getString("MediTools.0048"), "editItem", Boolean.FALSE},
            {Messages.getString("MediTools.0049")+"/"+Messages.getString("MediTools.0050"), "deleteItem", Boolean.FALSE}
         },
         {//tools
            {Messages.getString("MediTools.0051")},
            {Messages.getString("MediTools.0052"), "openNavigator", Boolean.FALSE},
            {Messages.getString("MediTools.0329"), "openFastReportSelector", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0053"), "openDeviceManager", isLicensed},
            {Messages.getString("MediTools.0054"), "openBUP", isLicensed},
            {Messages.getLT5String("MediTools.0302"), "openLT5", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0055"), "viewNormdata", Boolean.TRUE},
            {Messages.getString("MediTools.0311"), "viewAuxiliary", isLicensedFull},
            {"", ""},
            {Messages.getString("MediTools.0056"), "export", Boolean.FALSE},
            {Messages.getString("MediTools.0057"), "createExcelList", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0058"), "checkAndRepairDocuments", Boolean.FALSE},
            {Messages.getString("MediTools.0059"), "updateDatabase", Boolean.TRUE}
         },
         {//options
            {Messages.getString("MediTools.0060")},
            {Messages.getString("MediTools.0061"), "openContextMenuConfigurator", Boolean.FALSE},
            {Messages.getString("MediTools.0330"), "openCustomTestStepEditor", Boolean.FALSE},
            {Messages.getString("MediTools.0062"), "openTemplateManager", Boolean.FALSE},
            {Messages.getString("MediTools.0063"), "openUserManager", Boolean.FALSE},
            {Messages.getString("MediTools.0064"), "openDocumentTypeManager", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0065"), "changePassword", isLicensed},
            {Messages.getString("MediTools.0066"), "changeDBPassword", Boolean.FALSE},
            {Messages.getString("MediTools.0067"), "backupDatabases", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0068"), "readOldDb", Boolean.FALSE},
            {Messages.getString("MediTools.0069"), "importOrthofix", Boolean.FALSE},
            {Messages.getString("MediTools.0331"), "importWWTT", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0070"), "openPreferences", Boolean.TRUE}
         },
         {
            {Messages.getString("MediTools.0071"), Boolean.TRUE}
         },
         {//?
            {Messages.getString("MediTools.0072")},
            {Messages.getString("MediTools.0073"), "helpContents", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0074"), "saveErrorReport", Boolean.TRUE},
            {"FTP", "ftp", Boolean.TRUE },
            {"", ""},
            {Messages.getString("MediTools.0339"), "gotoAssist", Boolean.TRUE },
            {Messages.getString("MediTools.0332"), "gotoMeeting", Boolean.TRUE},
            {Messages.getString("MediTools.0340"), "homepageMeditech", Boolean.TRUE},
            {"", ""},
            {Messages.getString("MediTools.0075")+" "+"MediTOOLs", "about", Boolean.TRUE}
         }
      };

      if (_isMedicenterRunning) {
         Object[][] subMenuCenter = {
            {"&Zentrale",                         Boolean.TRUE },
            {"Datei entschl\u00fcsseln",               "decryptFile", Boolean.FALSE },
            {"Alle Dateien entschl\u00fcsseln",        "decryptAllFiles", Boolean.FALSE },
            {"", ""},
            {"Alles importieren",                 "importAllDocuments", Boolean.TRUE},
            {"Normdatenerstellung",               "normDataCreation", Boolean.TRUE},
            {"", ""},
            {"Seriennummer generieren",           "generateSerial", Boolean.FALSE },
            {"Freigabeschl\u00fcssel generieren",      "generateKey", Boolean.FALSE },
            {"", ""},
            {"Passwort verschl\u00fcsseln",            "encryptPwd", Boolean.FALSE }
         };
         menu = appendMenu( subMenuCenter, menu);
      }
      return menu;
   }


   /**
    * Recomputes the enabled states from the current user and the licence, and must be called again
    * whenever either changes. Administrators get the managers and the preferences; the context
    * menu configurator is enabled only when the language is German. Privilege 2 together with any
    * licence forms the canDo gate for imports and backups.
    */
   public void setMenuState() {
      changeMenuItem("updateDatabase", true);
      if (MTAuthenticator.getCurrentPriv() == MTAuthenticator.ADMIN) {
         changeMenuItem("openUserManager", LicenseManager.isLicensed());
         changeMenuItem("openPreferences", true);
         changeMenuItem("openDocumentTypeManager", true);
         changeMenuItem("openContextMenuConfigurator", Language.isGerman());
         changeMenuItem("openTemplateManager", true);
      }
      else {
         changeMenuItem("openUserManager", false);
         changeMenuItem("openPreferences", false);
         changeMenuItem("openDocumentTypeManager", false);
         changeMenuItem("openContextMenuConfigurator", false);
         changeMenuItem("openTemplateManager", false);
      }
      changeMenuItem("importDocument", LicenseManager.isLicensed());
      changeMenuItem("newPatient", LicenseManager.isLicensed());
      changeMenuItem("newTrainer", LicenseManager.isLicensed());
      changeMenuItem("deletePatient", LicenseManager.isLicensed());
      changeMenuItem("openDeviceManager", LicenseManager.isLicensed());
      changeMenuItem("openBUP", LicenseManager.isLicensed());
      changeMenuItem("openLT5", LicenseManager.isLicensed());
      changeMenuItem("export", LicenseManager.isLicensed());
      changeMenuItem("checkAndRepairDocuments", LicenseManager.isLicensed());
      // createExcelList needs both a full licence and can.tables, which checkOfficePrograms sets
      // when it finds a spreadsheet program.
      changeMenuItem("createExcelList", LicenseManager.isLicensedFull() && ApplProperties.getBooleanProperty("can.tables"));
      changeMenuItem("viewAuxiliary", LicenseManager.isLicensedFull());
      changeMenuItem("openFastReportSelector", LicenseManager.isLicensedFull());

      boolean canDo = LicenseManager.isLicensed() && MTAuthenticator.getCurrentPriv() == 2;
      changeMenuItem("readOldDb", canDo );
      // testOrthofix and testWWTT read the registry and the file system each time the state is
      // refreshed.
      changeMenuItem("importOrthofix", testOrthofix() && canDo );
      if (Version >= 8) {
         changeMenuItem("importWWTT",   testWWTT()   && canDo && LicenseManager.isLicensedFull() );
         changeMenuItem("openCustomTestStepEditor", canDo && LicenseManager.isLicensedFull() );
      }
      changeMenuItem("backupDatabases", canDo);
      changeMenuItem("importAllDocuments", LicenseManager.isLicensedFull() && canDo);
      // The database password entry needs a licence, a server or client installation and privilege
      // 2, so a single-user installation never enables it here.
      changeMenuItem("changeDBPassword", LicenseManager.isLicensed() && (Database.isServerInstallation() || Database.isClientInstallation()) && MTAuthenticator.getCurrentPriv() == 2);
   }


   @Override
   protected Object[][][] defaultMenuDescription() {
      // Reduced menu with only login and exit. Login starts disabled and exit enabled.
      Object[][][] md = {
         {//file
            {Messages.getString("MediTools.0076")},
            {Messages.getString("MediTools.0077"), "login", Boolean.FALSE},
            {"", ""},
            {Messages.getString("MediTools.0078"), "exit", Boolean.TRUE}
         }
      };
      return md;
   }


   /**
    * Service mode installs the service licence and reports success without reading the registry.
    * Otherwise the licence is read below the registry root, its expiry is checked and the editions
    * are printed. An unlicensed start returns false in both branches: with no registry access only
    * a message is shown, otherwise the basic licence dialog runs with the progress window hidden
    * during it.
    */
   protected boolean checkSerial(ProgressView progress) throws Exception {
      MTUtil.logprint(9, "Meditools.checkSerial mark 1");
      boolean ok = false;
      if (_doRunAsService) {
         LicenseManager.setServiceLicense();
         return true;
      }
      // else
      LicenseManager.readRegistry(getRegistryRoot());
      MTUtil.logprint(9, "Meditools.checkSerial mark 2");

      LicenseManager.checkExpirationDate();
      System.out.println("Lizenzmanager: "  + (LicenseManager.isLicensedLight() ? " Light" : "")
                                            + (LicenseManager.isLicensedFull() ? " Full" : "")
                                            + (LicenseManager.isLicensedServer() ? " Server" : "")
                                            + (LicenseManager.isHaPaLicensed() ? " Hapa"  : "")
                                            + " MaxUser=" + LicenseManager.getNbMaxUser());
      ok = LicenseManager.isLicensed();
      if (!ok) {
         if (!LicenseManager.checkRegistryAccess()) {
            MTUtil.showMessageDialog(
                  getView(),
                  Messages.getString("MediTools.0079") + "\n" +
                  Messages.getString("MediTools.0080") + "\n" +
                  Messages.getString("MediTools.0081") + "\n" +
                  Messages.getString("MediTools.0082"),
                  Messages.getString("MediTools.0083"),
                  JOptionPane.INFORMATION_MESSAGE
            );
         } else {
            // The progress window is hidden while the licence dialog is open and shown again
            // afterwards; a null progress skips both steps.
            if (progress != null) {
               progress.getFrame().setVisible(false);
            }
            BasicLicenseDialog extDialog = new BasicLicenseDialog( getView());
            extDialog.startUp();
            extDialog.toFront();
            if (progress != null) {
               progress.getFrame().setVisible(true);
            }
            return ok;
         }

      } // if (!ok)
      return ok;
   }


   /**
    * Repeats the constructor's post-login steps for a login from the default menu. On success it
    * sets the user, unlocks, opens the navigator when main.opendb is set, starts the interval
    * checks, refreshes the menu state and re-enables the backup question. A failed check shows a
    * warning naming the user and changes no state.
    */
   @Override
   public boolean unlock(String user, String password) {
      boolean unlock = MTAuthenticator.verifyUser(user, password);
      if (unlock) {
         MTAuthenticator.setCurrentUser(user);

         unlock();

         if (ApplProperties.getBooleanProperty("main.opendb")) {
            openNavigator();
         }
         scheduleIntervallChecks();
         setMenuState();
         tempNoBackupOnExit_ = false;
      }
      else {
         MTUtil.showMessageDialog(getView(),
                                  Messages.getString("MediTools.0084") + " \"" + user
                                  + "\" " + Messages.getString("MediTools.0085") + "\n"
                                  + Messages.getString("MediTools.0086") + "\n"
                                  + Messages.getString("MediTools.0087"),
                                  Messages.getString("MediTools.0088"),
                                  JOptionPane.WARNING_MESSAGE);
      }
      return unlock;
   }


    /**
     * Together with _lastActionTime, remembers the last event so that actionPerformed can drop a
     * second delivery of the same event, recognised by the same source and the same timestamp.
     */
    Object _lastActionSource = null;
    long _lastActionTime = 0l;

    /**
     * @see com.privotix.framework.Desktop#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        String msg = e.getActionCommand();
        long time = e.getWhen();
        Object src = e.getSource();
        // Example: a toolbar button and a menu item with the same command have different sources,
        // so both are handled. The same button firing twice with one timestamp runs only once. Two
        // distinct events from one source with equal getWhen values are also treated as one.
        if ((_lastActionSource != null) && (_lastActionSource.equals(src)) &&
                _lastActionTime == time) {
            return;
        }
        _lastActionSource = src;
        _lastActionTime = time;
        // Desktop handles its own commands first. Every block below is a separate if, so an
        // unknown command falls through all of them without effect.
        super.actionPerformed(e);


        if (msg.equals("openNavigator")) {
            openNavigator();
        }

        if (msg.equals("openFastReportSelector")) {

            openFastReportSelector();
        }

        if (msg.equals("openDeviceManager")) {
            openDeviceManager(DeviceManager.AllDevices, null, null);
        }

        if (msg.equals("openBUP")) {
            openBUP();
        }

        if (msg.equals("openLT5")) {
            openLT5();
        }

        if (msg.equals("openContextMenuConfigurator")) {
            openContextMenuConfigurator();
        }

        if (msg.equals("openCustomTestStepEditor")) {
            openCustomTestStepEditor();
        }

        if (msg.equals("openDocumentTypeManager")) {
            openDocumentTypeManager();
        }

        if (msg.equals("openTemplateManager")) {
            openTemplateManager();
        }

        if (msg.equals("openUserManager")) {
            openUserManager();
        }

        if (msg.equals("changeDBPassword")) {
            changeDBPassword();
        }

        if (msg.equals("changePassword")) {
            changePassword();
        }

        if (msg.equals("openPreferences")) {
            openPreferences();
        }

        if (msg.equals("export")) {
            export();
        }

        if (msg.equals("checkAndRepairDocuments")) {
            checkAndRepairDocuments();
        }

        if (msg.equals("createExcelList")) {
            createExcelList();
        }
        
        if (msg.equals("updateDatabase")) {
            updateDatabase();
        }

        // The menu backup passes false, so the program stays open afterwards. The backup question
        // in checkBackup passes true.
        if (msg.equals("backupDatabases")) {
            backupDatabases(false);
        }

        if (msg.equals("logout")) {
            logout();
        }

        if (msg.equals("exit")) {
            exit(0);
        }

        if (msg.equals("helpContents")) {
            helpContents();
        }

        if (msg.equals("readOldDb")) {
            readOldDatabase();
        }

        if (msg.equals("importOrthofix")) {
            importOrthofix();
        }

        if (msg.equals("importWWTT")) {
            importWWTT();
        }

        if (msg.equals("about")) {
            about();
        }

        if (msg.equals("viewNormdata")) {
            viewNormdata();
        }

        if (msg.equals("viewAuxiliary")) {
            viewAuxiliary();
        }

        if (msg.equals("saveErrorReport")) {
            saveErrorReport();
        }

        if (msg.equals("ftp")) {
            ftp();

        }
        if (msg.equals("gotoMeeting")) {
            gotoMeeting();
        }

        if (msg.equals("gotoAssist")) {
            gotoAssist();
        }

        if (msg.equals("homepageMeditech")) {
            homepageMeditech();
        }


        // Central-office commands are ignored unless the program was started with -center, even
        // when a matching action event arrives.
        if (_isMedicenterRunning) {

            if (msg.equals("decryptFile")) {
                decryptFile();
            }

            if (msg.equals("decryptAllFiles")) {
                decryptAllFiles();
            }

            if (msg.equals("generateSerial")) {
                generateSerial();
            }

            if (msg.equals("generateKey")) {
                generateKey();
            }

            if (msg.equals("encryptPwd")) {
                encryptPwd();
            }

            if (msg.equals("importAllDocuments")) {
                com.privotix.meditools.appl.DatabaseNavigatorModel.importAllDocuments();
            }

            if (msg.equals("normDataCreation")) {
                com.privotix.meditools.normdata.NormDataCreation.normDataCreation();
            }

        }
    }

    private void ftp() {

    }

    public void decryptFile() {
        // Decrypts one exported archive in three steps. An RSA private key is read through Java
        // serialization, the session key file next to the archive is decrypted with it, and the
        // archive is decrypted with the resulting triple-DES session key. Any failure ends in a
        // single error dialog that shows the exception message.
        try {
            ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter("rsaprivate", "Private RSA-Schlüssel");
            File keyfile = MTUtil.chooseAndRememberDocument("import.rsaprivate.path",
                    "Bestimmung des privaten Schlüssels", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "rsaprivate", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    "meditools.rsaprivate"); // initialFilename
            // Cancelling either file chooser returns without a message.
            if (keyfile == null) {
                return;
            }
            FileInputStream fis = new FileInputStream(keyfile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The key file must contain a serialized RawRSAPrivateKey; any other object type
            // throws ClassCastException, which the outer catch reports.
            RawRSAPrivateKey rsakey = (RawRSAPrivateKey) ois.readObject();
            ois.close();
            fis.close();

            filters[0] = new ExtensionFileFilter("encrypted", "Verschlüsselte Dateien");
            File encryptedfile = MTUtil.chooseAndRememberDocument("import.encrypt.path",
                    "Bestimmung der zu entschlüsselnden Datei", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "encrypted", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    null);
            if (encryptedfile == null) {
                return;
            }

            fis = new FileInputStream(encryptedfile);
            byte[] encrypteddata = new byte[fis.available()];
            fis.read(encrypteddata);
            fis.close();

            // The session key file name is derived from the archive name: the part before
            // ".zip.encrypted" loses its last three characters and gets ".sessionkey.encrypted".
            // Example: report_abc.zip.encrypted gives report_.sessionkey.encrypted in the same
            // folder.
            int index = encryptedfile.getName().indexOf(".zip.encrypted");
            String fname = encryptedfile.getName().substring(0, index - 3) + ".sessionkey.encrypted";
            File skeyfile = new File(encryptedfile.getParentFile(), fname);
            fis = new FileInputStream(skeyfile);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            Util.copyFile(fis, bout);
            EncryptedSessionKey encryptedSessionKey = new EncryptedSessionKey(bout.toByteArray());
            fis.close();

            Provider provider = new cryptix.provider.Cryptix();
            // addProvider returns -1 when a provider with that name is already installed. The code
            // only logs this and continues, and getInstance by name still finds the installed
            // provider.
            int result = Security.addProvider(provider);
            if (result == -1) {
                System.out.println("Cryptix Provider could not be added.");
            }
            Cipher rsaCipher = Cipher.getInstance("RSA", "Cryptix");

            rsaCipher.initDecrypt(rsakey);

            SecretKey sessionKey = encryptedSessionKey.getDecrypted(rsaCipher);
            // The session key is used with the DESede transformation name alone, so the provider's
            // default mode and padding apply.
            javax.crypto.Cipher desCipher = javax.crypto.Cipher.getInstance("DESede");
            desCipher.init(javax.crypto.Cipher.DECRYPT_MODE, sessionKey);

            byte[] data = desCipher.doFinal(encrypteddata);

            // The output keeps everything before ".encrypted", e.g. x.zip.encrypted becomes x.zip
            // beside the input. An existing file with that name is overwritten.
            index = encryptedfile.getName().indexOf(".encrypted");
            String filename = encryptedfile.getName().substring(0, index);
            File out = new File(encryptedfile.getParentFile(), filename);
            FileOutputStream fo = new FileOutputStream(out);
            fo.write(data);
            fo.close();

            MTUtil.showMessageDialog(getView(),
                    "Die entschlüsselte Datei wurde unter\n" + out.getAbsolutePath() + "\n" +
                    "gespeichert.",
                    "Datei entschlüsselt",
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(
                    getView(),
                    "Folgender Fehler ist aufgetreten:\n" + e.getMessage() + "\n" +
                    "Bitte stellen Sie sicher, dass sich der verschüsselte\n" +
                    "Session-Key im selben Verzeichnis befindet."
                    ,
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    public void decryptAllFiles() {
        // Batch form of decryptFile. After the private key is loaded and a folder chosen, every
        // entry whose name ends in zip.encrypted is decrypted with its own session key file and
        // then unzipped into the same folder.
        try {
            ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter("rsaprivate", "Private RSA-Schlüssel");
            File keyfile = MTUtil.chooseAndRememberDocument("import.rsaprivate.path",
                    "Bestimmung des privaten Schlüssels", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "rsaprivate", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    "meditools.rsaprivate"); // initialFilename
            if (keyfile == null) {
                return;
            }

            FileInputStream fis = new FileInputStream(keyfile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            RawRSAPrivateKey rsakey = (RawRSAPrivateKey) ois.readObject();
            ois.close();
            fis.close();

            filters[0] = new ExtensionFileFilter("encrypted", "Verschlüsselte Dateien");
            File rootDir = MTUtil.chooseAndRememberDocument("import.encrypt.path",
                    "Verzeichnis der zu entschlüsselnden Dateien", // banner
                    filters, // filefilter
                    JFileChooser.OPEN_DIALOG, // dialog type
                    Desktop.getSoleInstance().getView(), // current view
                    "encrypted", // file ending
                    JFileChooser.DIRECTORIES_ONLY, // file selection mode
                    null);
            if (rootDir == null) {
                return;
            }

            Provider provider = new cryptix.provider.Cryptix();
            int result = Security.addProvider(provider);
            if (result == -1) {
                System.out.println("Cryptix Provider could not be added.");
            }
            Cipher rsaCipher = Cipher.getInstance("RSA", "Cryptix");

            rsaCipher.initDecrypt(rsakey);


            // Only the direct children of the chosen folder are processed; subfolders are not
            // searched.
            String[] children = rootDir.list();
            File encryptedfile = null;
            for (int i = 0; i < children.length; i++) {
                encryptedfile = null;
                if (children[i].endsWith("zip.encrypted")) {
                    encryptedfile = new File(rootDir, children[i]);

                    fis = new FileInputStream(encryptedfile);
                    byte[] encrypteddata = new byte[fis.available()];
                    fis.read(encrypteddata);
                    fis.close();

                    int index = encryptedfile.getName().indexOf(".zip.encrypted");
                    String fname = encryptedfile.getName().substring(0, index - 3) + ".sessionkey.encrypted";
                    File skeyfile = new File(encryptedfile.getParentFile(), fname);
                    fis = new FileInputStream(skeyfile);
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();
                    Util.copyFile(fis, bout);
                    EncryptedSessionKey encryptedSessionKey = new EncryptedSessionKey(bout.toByteArray());
                    fis.close();

                    // A session key that fails to decrypt, or a cipher that fails to initialise,
                    // only skips that archive. Failures after this point, or a missing session key
                    // file earlier, leave the loop through the outer catch and skip the remaining
                    // archives.
                    SecretKey sessionKey = null;
                    javax.crypto.Cipher desCipher = null;
                    try {
                        sessionKey = encryptedSessionKey.getDecrypted(rsaCipher);
                        desCipher = javax.crypto.Cipher.getInstance("DESede");
                        desCipher.init(javax.crypto.Cipher.DECRYPT_MODE, sessionKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    byte[] data = desCipher.doFinal(encrypteddata);

                    index = encryptedfile.getName().indexOf(".encrypted");
                    String filename = encryptedfile.getName().substring(0, index);
                    File out = new File(encryptedfile.getParentFile(), filename);
                    FileOutputStream fo = new FileOutputStream(out);
                    fo.write(data);
                    fo.close();

                    // Each decrypted zip is unpacked into the chosen root folder, so entries from
                    // several archives land side by side.
                    MTUtil.unzipFile(out.getAbsolutePath(), rootDir.getAbsolutePath());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(
                    getView(),
                    "Folgender Fehler ist aufgetreten:\n" + e.getMessage() + "\n" +
                    "Bitte stellen Sie sicher, dass sich der verschüsselte\n" +
                    "Session-Key im selben Verzeichnis befindet."
                    ,
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        }
        // This completion message follows the try block, so it also appears after the error
        // dialog. Only the two cancel returns skip it.
        MTUtil.showMessageDialog(
                getView(),
                "Entschlüsselung fertig\n");
    }

    public void encryptPwd() {
        // Shows the entered text next to its encryptPwdLight form. Cancel returns null and ends
        // the method, while an empty entry is still encrypted and shown.
        String result = JOptionPane.showInputDialog(getView()
                , "Bitte geben Sie das zu verschlüsselnde Passwort ein:"
                , "Passwort verschlüsseln"
                , JOptionPane.PLAIN_MESSAGE);
        if (result == null) {
            return;
        }

        MTUtil.showMessageDialog(getView(),
                "Das Passwort \"" + result + "\" lautet verschlüsselt\n" +
                "(in alphanumerischer Codierung):\n" +
                MTAuthenticator.encryptPwdLight(result)
                , "Passwort verschlüsseln",
                JOptionPane.PLAIN_MESSAGE);
    }

    public void generateSerial() {
        String result = JOptionPane.showInputDialog(getView()
                , "Bitte geben Sie den Identifikationsteil der neuen\n" +
                "Seriennummer ein (eine Nummer der Form ...-...,\n" +
                "z.B. \"mt-1001\" oder auch \"meditools-A07\"):"
                , "Seriennummer generieren"
                , JOptionPane.PLAIN_MESSAGE);
        if (result == null) {
            return;
        }
        // The input is split at the first hyphen into id and number, and the checker from
        // MTAuthenticator.createChecker is appended. Example: "mt-1001" gives id "mt" and number
        // "1001" and shows mt-1001 followed by a hyphen and the checker.
        int index = result.indexOf('-');
        if (index == -1) {
            MTUtil.showMessageDialog(getView(),
                    "Das Eingabeformat (" + result + ") ist falsch." + "\n" +
                    "Die Seriennummer muss einen Bindestrich enthalten."
                    , "Seriennummer generieren",
                    JOptionPane.WARNING_MESSAGE);

            // Input without a hyphen shows a warning and asks again by calling the method
            // recursively, so each retry adds a stack frame until the user cancels or enters valid
            // input.
            generateSerial();
            return;
        }
        String id = result.substring(0, index);
        String nr = result.substring(index + 1, result.length());

        MTUtil.showMessageDialog(getView(),
                "Die gültige Seriennummer lautet: " +
                id + "-" + nr + "-" + MTAuthenticator.createChecker(id, nr)
                , "Seriennummer generieren",
                JOptionPane.PLAIN_MESSAGE);
    }

    public void generateKey() {
        // Builds a permission file for one serial number. The user picks module identifiers from
        // PERMISSION_LIST, each one is added to a PermissionSet under that serial, and the set is
        // written to the chosen .mdk file.
        try {
            String ser = JOptionPane.showInputDialog(getView()
                    , "Bitte geben Sie die Seriennummer ein, für die\n" +
                    "ein Freigabeschlüssel generiert werden soll:"
                    , "Freigabeschlüssel generieren"
                    , JOptionPane.PLAIN_MESSAGE);
            if (ser == null) {
                return;
            }

            JList<String> list = new JList<>(MTAuthenticator.PERMISSION_LIST);
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            JScrollPane listScroller = new JScrollPane(list);
            listScroller.setPreferredSize(new Dimension(250, 200));
            listScroller.setMinimumSize(new Dimension(250, 200));
            listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

            int result = JOptionPane.showConfirmDialog(Desktop.getSoleInstance().getView(),
                    new Object[]{
                        "Bitte wählen Sie die gewünschten Modulkennzeichner aus,\n" +
                        "die in der Schlüsseldatei enthalten sein sollen. Halten Sie\n" +
                        "die [Strg]-Taste gedrückt, um eine Markierung hinzuzufügen\n" +
                        "oder zu entfernen."
                        , listScroller},
                    "Freigabeschlüssel generieren",
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            // CLOSED_OPTION means the dialog was closed without choosing an option. It is treated
            // like Cancel.
            if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
                return;
            }

            // The selection arrives as Object[] in list order, and each element is cast back to
            // String when it is added to the set.
            Object[] modules = list.getSelectedValues();

            if (modules.length == 0) {
                MTUtil.showMessageDialog(((Desktop) getRootModel()).getView(),
                        "Sie haben kein Modul ausgewählt!",
                        "Freigabeschlüssel generieren",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            // The suggested name is the serial, an underscore, and then the single module name or
            // the module count followed by _Schlüssel. Example: serial ab-1 with three modules
            // gives ab-1_3_Schlüssel.mdk.
            String initialFilename = ser + "_";
            if (modules.length > 1) {
                initialFilename += Integer.toString(modules.length) + "_Schlüssel";
            } else {
                initialFilename += modules[0];
            }

            initialFilename += ".mdk";

            ExtensionFileFilter[] filters = new ExtensionFileFilter[1];
            filters[0] = new ExtensionFileFilter("mdk", "MediTOOLs-Dokumentteil-Schlüssel");
            File mdkFile = MTUtil.chooseAndRememberDocument("databasetree.export.path",
                    "Freigabeschlüssel speichern", // banner
                    filters, // filefilter
                    JFileChooser.SAVE_DIALOG, // dialog type
                    ((Desktop) getRootModel()).getView(), // current view
                    "mdk", // file ending
                    JFileChooser.FILES_ONLY, // file selection mode
                    initialFilename);
            if (mdkFile == null) {
                return;
            }
            PermissionSet permissions = new PermissionSet();
            for (int i = 0; i < modules.length; i++) {
                permissions.addPermission(ser, (String) modules[i]);
            }
            // The permission set is written only after a file was chosen. A cancel at any earlier
            // dialog leaves no file behind.
            FileOutputStream fos = new FileOutputStream(mdkFile);
            permissions.store(fos);
            fos.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            MTUtil.showMessageDialog(((Desktop) getRootModel()).getView(),
                    "Folgender Fehler ist aufgetreten:\n" +
                    ex.getMessage(), "Freigabeschlüssel generieren",
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    public void viewNormdata() {
        // Opens the material path below the base path with the system's default program, through
        // viewFile.
        viewFile(ApplProperties.MATERIAL_PATH);
    }

    public void viewAuxiliary() {
        // Same as viewNormdata but for the auxiliary material path. The menu enables it only with
        // a full licence.
        viewFile(ApplProperties.MATERIAL_AUX_PATH);
    }

    public void export() {
        // The export manager instance comes from getDefaultInstance and is added to the desktop.
        // checkExport also calls this method after the user agrees to a due export.
        ExportManager m = ExportManager.getDefaultInstance(this);
        addApplicationToDesktop(m);
    }

    public void openNavigator() {
        // Stores the navigator in the static field that openFastReportSelector and
        // setHidePersonNames read, so it must run before either of them. The selector opens along
        // with it when fastReportSelector.openAtStart is set, and its menu entry is enabled
        // afterwards in every case.
        _databaseNavigator = DatabaseNavigatorModel.getDefaultInstance(this);
        addApplicationToDesktop(_databaseNavigator);
        if (ApplProperties.getBooleanProperty("fastReportSelector.openAtStart")) {
            openFastReportSelector();
        }
        changeMenuItem("openFastReportSelector", true);
    }

    public void openFastReportSelector() {
        // The selector's view is registered as a navigator listener before the selector is added,
        // so it receives navigator events from then on.
        FastReportSelector s = FastReportSelector.getDefaultInstance(this);
        _databaseNavigator.addDatabaseNavigatorListener((FastReportSelectorView) s.getView());

        addApplicationToDesktop(s);
    }

    public void checkAndRepairDocuments() {
        Database.checkAndRepairDocuments(Desktop.getSoleInstance().getView());
    }

    public void createExcelList() {
        // Opens the list builder only when can.tables is set. Otherwise the assert fails when
        // assertions are enabled, and nothing happens when they are not.
        if (ApplProperties.getBooleanProperty("can.tables")) {
            CreateExcelListModel dn = CreateExcelListModel.getDefaultInstance(this);
            addApplicationToDesktop(dn);
        } else {
            assert(false);
        }
    }

    public void updateDatabase() {
        // The progress total is the document count, but it is set to indeterminate, so only
        // activity is shown. The update runs on a new thread, which then reopens the navigator and
        // closes the progress. The method itself returns at once.
        final ProgressView progress =
                new ProgressView(getView(),
                                 Messages.getString("MediTools.0270"),
                                 Database.getDescriptorSet().getDocumentDescriptors().size(),
                                 true);
        progress.setIndeterminate();
        progress.open();
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                Database.updateDatabase();
                openNavigator();
                progress.close();
            }
        });
        t1.start();
    }
    
    /**
     * openLT5 sets this before it starts and never resets it itself. Once set, every later openLT5
     * call is rejected until something sets the flag to false again.
     */
    public static boolean _isLt5ConnectionInUse = false;

    
    public void openLT5() {
        System.err.print("openLT5");
        // A rejected request only prints to the error stream; no dialog tells the user.
        if (_isLt5ConnectionInUse) {
            System.err.println("   ...rejected");
            return;
        }
        _isLt5ConnectionInUse = true;
        System.err.println("   ...done");

        final ProgressView progress =
                new ProgressView(getView(),
                                 Messages.getString("DeviceManager.0002"), // Titel
                                 1,
                                 true);
        progress.setIndeterminate();
        progress.open();

        final ConnectorList connList = new ConnectorList();
        // Connectors are collected on a background thread: USB connectors first, then drive
        // connectors. The progress closes once the list is complete.
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                progress.setProgressLabel(Messages.getString("DeviceManager.0007"));

                ConnectorList cL = LT5_ConnectorUSB.getConnectorList();
                cL.addAll(LT5_ConnectorDrive.getConnectorList());

                connList.addAll(cL);
                progress.close();

                progress.close();

                // Exactly one connector opens its receive application directly; zero or several
                // open the device manager limited to LT5 devices, with the found list. Example:
                // one USB device and no drive give size 1 and skip the manager.
                if (connList.getSize() == 1) {
                    DeviceSpec devSpec = connList.getDeviceSpec(0);
                    Connector connector = connList.getConnector(0);
                    Class<?> deviceClass = devSpec.getDeviceClass();
                    try {
                        // The device class comes from the spec and needs an accessible no-argument
                        // constructor. newInstance throws otherwise, and the exception is only
                        // printed.
                        Device newDevice = (Device) deviceClass.newInstance();
                        newDevice.setConnector(connector);
                        // The cast relies on the connector being an LT5_Connector, which holds for
                        // lists built from the two LT5 sources above.
                        newDevice.setDeviceID(((LT5_Connector)connector).getLT5_DeviceName());
                        RXModel newAppl = newDevice.createReceiveApplication(getRootModel());
                        if (newAppl != null) {
                            // A USB connection also shows a warning before the application is
                            // added and started.
                            if (connector instanceof LT5_ConnectorUSB) {
                                MTUtil.showMessageDialog(getView(),
                                        "           * * * " +
                                            Messages.getString("MediTools.0305") +
                                            " * * *           \n" +
                                            Messages.getLT5String("MediTools.0306") + "\n" +
                                            Messages.getString("MediTools.0307") + "\n" +
                                            Messages.getString("MediTools.0308"),
                                        Messages.getString("MediTools.0309"),
                                        JOptionPane.WARNING_MESSAGE);
                            }
                            addApplicationToDesktop(newAppl);
                            newAppl.startUp();
                        } else {
                            // A device that yields no receive application gets an information
                            // message instead, and nothing is added to the desktop.
                            MTUtil.showMessageDialog(getView(),
                                    Messages.getLT5String("MediTools.0312"),
                                    Messages.getString("MediTools.0309"),
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {// 0 oder mehrere Geräte mit LT5
                    openDeviceManager(
                            DeviceManager.OnlyLT5Devices,
                            connList, null);
                }
            }
        }
        );
        t1.start();
    }


    public void openBUP(){
        // Uses the same selection rule as openLT5, but synchronously and without the in-use flag.
        // One BUP drive opens its receive application, and any other count opens the device
        // manager with the BUP list.
        ConnectorList connList = DriveConnector.getBUPConnectorList();
        if (connList.getSize() != 1) {
            openDeviceManager(DeviceManager.OnlyBupDevices, null, connList);
        } else {
            DeviceSpec devSpec = connList.getDeviceSpec(0);
            Connector connector = connList.getConnector(0);

            // Erzeuge ein Applikationsobjekt
            Class<?> deviceClass = devSpec.getDeviceClass();
            try {
                Device newDevice = (Device) deviceClass.newInstance();
                newDevice.setConnector(connector);

                RXModel newAppl = newDevice.createReceiveApplication(getRootModel());
                addApplicationToDesktop(newAppl);
                newAppl.startUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Open the device manager with the given devices.
     *
     * @param mode             mode of the device manager
     * @param lt5ConnectorList list of the LT5 connectors, may be null
     * @param bupConnectorList list of the BUP connectors
     */
    public void openDeviceManager(int mode, ConnectorList lt5ConnectorList, ConnectorList bupConnectorList) {
        // The manager is added to the desktop before ggfInitialize receives the mode and the
        // lists. Either list may be null, since openLT5 and openBUP each pass only their own.
        DeviceManager devMan = DeviceManager.getDefaultInstance(this);
        addApplicationToDesktop(devMan);
        devMan.ggfInitialize(mode, lt5ConnectorList, bupConnectorList);
    }

    //=============================================================================
    // Handler für das Aufrufen der verschiedenen Applikationen
    //=============================================================================
    /**
     * Handler für das Kontext-Menu
     */
    public void openContextMenuConfigurator() {
        // Each of the following openers gets its tool from the tool class's getDefaultInstance
        // with this desktop and adds it to the desktop.
        MenuConfigurator mc = MenuConfigurator.getDefaultInstance(this);
        addApplicationToDesktop(mc);
    }

    /**
     * Handler für den Document Type Manager
     */
    public void openDocumentTypeManager() {
        DoctypeManager dt = DoctypeManager.getDefaultInstance(this);
        addApplicationToDesktop(dt);
    }

    /**
     * Handler für den Custom Test Step Editor
     */
    private void openCustomTestStepEditor() {
        CustomTestStepEditorModel c = CustomTestStepEditorModel.getDefaultInstance(this);
        addApplicationToDesktop(c);
    }

    /**
     * Handler für den TemplateManager
     */
    public void openTemplateManager() {
        // Unlike the neighbouring openers, this one hands the desktop to TemplateManager.open
        // instead of calling addApplicationToDesktop here.
        TemplateManager.open(this);
    }

    /**
     * Handler für den PreferencesEditor
     */
    public void openPreferences() {
        PreferencesEditor pe = PreferencesEditor.getDefaultInstance(this);
        addApplicationToDesktop(pe);
    }

    /**
     * Handler für den User Manager
     */
    public void openUserManager() {
        UserManager um = UserManager.getDefaultInstance(this);
        addApplicationToDesktop(um);
    }

    /**
     * Handler für den Password Dialog
     */
    public void changePassword() {
        // The stored password is read and decrypted first and given to the dialog. A database
        // error prints and returns without showing any dialog.
        String uname = MTAuthenticator.getCurrentUser();
        String passSys = "";
        try {
            passSys = Authenticator.decryptLight(Database.getPass(uname));
        }
        catch (DatabaseException e) {
            e.printStackTrace();
            return;
        }
        PasswordModel pwm = new PasswordModel(this,
                Messages.getString("MediTools.0089") + " \"" //$NON-NLS-1$
                        + uname + "\" " +Messages.getString("MediTools.0090"), //$NON-NLS-1$ //$NON-NLS-2$
                passSys, false);
        // Only the ok command changes anything: the first password field goes to
        // MTAuthenticator.changePass, and a confirmation is shown. Other commands from the dialog
        // are ignored by this listener.
        ActionListener dbpwdListner = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals("ok")) { //$NON-NLS-1$
                    String pw = pwm.getPassword1();
                    // Besser auch hier alles weitere in die Datenbankklasse
                    MTAuthenticator.changePass(pw);
                    MTUtil.showMessageDialog(getView(),
                            Messages.getString("MediTools.0091"), //$NON-NLS-1$
                            Messages.getString("MediTools.0092"), //$NON-NLS-1$
                            JOptionPane.INFORMATION_MESSAGE);
                }
            }
        };
        pwm.setListener(dbpwdListner);
        addApplicationToDesktop(pwm);
    }

    /**
     * Handler für Ändern des Datenbankpassworts
     */
    public void changeDBPassword() {
        // A server installation is warned first, then a client installation, and both questions
        // must be answered Yes. After that a password dialog opens and applies the new value to
        // the database.
        System.out.println("Datenbankkennwort ändern");
        if (Database.isServerInstallation()) {
            int ret = MTUtil.showConfirmDialog(getView(),
                    Messages.getString("MediTools.0093") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0094") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0095") + "\n\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0096"), //$NON-NLS-1$
                    Messages.getString("MediTools.0097"), //$NON-NLS-1$
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            // Only Yes continues. No, Cancel and closing the dialog all return. An
            // installation that is both server and client is asked twice.
            if (ret != JOptionPane.YES_OPTION)
                return;
        }
        if (Database.isClientInstallation()) {
            int ret = MTUtil.showConfirmDialog(getView(),
                    Messages.getString("MediTools.0098") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0099") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0100") + "\n\n" //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0101"), //$NON-NLS-1$
                    Messages.getString("MediTools.0102"), //$NON-NLS-1$
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (ret != JOptionPane.YES_OPTION)
                return;
        }
        // A failure to read the current database password is swallowed and leaves null, which the
        // dialog then receives in place of the old password.
        String pwdRegistry = null;
        try {
            pwdRegistry = Database.getDatabasePassword();
        }
        catch (Exception e1) {
        }
        final PasswordModel pwm = new PasswordModel(this, Messages.getString("MediTools.0103"), pwdRegistry, true); //$NON-NLS-1$
        ActionListener dbpwdListner = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Errors from changeDatabasePassword are caught inside the listener and shown with
                // the exception message. A success shows a confirmation.
                try {
                    if (e.getActionCommand().equals("ok")) { //$NON-NLS-1$
                        String pwd = pwm.getPassword1();
                        // Besser auch hier alles weitere in die Datenbankklasse
                        Database.changeDatabasePassword(pwd);
                        MTUtil.showMessageDialog(getView(),
                                Messages.getString("MediTools.0104"), //$NON-NLS-1$
                                Messages.getString("MediTools.0105"), //$NON-NLS-1$
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    MTUtil.showMessageDialog(getView(),
                            Messages.getString("MediTools.0106") + "\n" + ex.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                            Messages.getString("MediTools.0107"), //$NON-NLS-1$
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        };
        pwm.setListener(dbpwdListner);
        addApplicationToDesktop(pwm);
    }

    /**
     * Anzeigen des About-Fensters.
     */
    public void about() {
        // The version shown is the major string plus the minor, e.g. "8.0" and "19" give "8.0.19".
        // The logo is loaded from images/medilogo.gif relative to this class's package.
        MediTools d = (MediTools) getSoleInstance();
        URL imageUrl2 = this.getClass().getResource("images/medilogo.gif");
        ImageIcon ico2 = new ImageIcon(imageUrl2);
        new AboutFrame(getView(), d.getApplicationName(), d.getApplicationVersion() + "." + getMinorVersion(), d.getApplicationID(), aboutText_, null, ico2);
    }

    public void helpContents() {
        // Opens the help path below the base path through viewFile, with the system's default
        // program.
        viewFile(ApplProperties.HELP_PATH);
    }

    void gotoMeeting() {
        // Only versions 8 and above open the meeting page. A German interface gets the German join
        // page and every other language the international one. The application name and version go
        // to forkShellExecute as the third argument.
        if (Version < 8)
            return;

        if (Language.isGerman())
            MTWinUtil.forkShellExecute("open", "http://www.gotomeeting.de/meeting/meeting-beitreten", getApplicationName() + " " + getApplicationVersion());
        else
            MTWinUtil.forkShellExecute("open", "https://www.gotomeeting.com/meeting/join-meeting", getApplicationName() + " " + getApplicationVersion());
    }

    void gotoAssist() {
        // The remote support page is opened the same way and is also limited to version 8 and
        // above.
        if (Version < 8)
            return;

        MTWinUtil.forkShellExecute("open", "https://www.fastsupport.com", getApplicationName() + " " + getApplicationVersion());
    }


    void homepageMeditech() {
        // The homepage is opened the same way and is likewise limited to version 8 and above.
        if (Version < 8)
            return;

        MTWinUtil.forkShellExecute("open", "http://www.homepage.example", getApplicationName() + " " + getApplicationVersion());
    }

    /**
     * Speichern des Fehlerberichts
     */
    public void saveErrorReport() {
        // Asks for privacy consent, then for a target file, and writes the logs into a zip. The
        // default file name is Problembericht_ plus the current time in Util.fileDateFormat plus
        // .zip.
        String ext = "zip";
        // Datenschutzhinweis anklicken lassen
        int result = MTUtil.showConfirmDialog(Desktop.getSoleInstance().getView(),
                Messages.getString("MediTools.0108") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0109") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0110") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0111") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0112") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0113"), //$NON-NLS-1$
                Messages.getString("MediTools.0114"), //$NON-NLS-1$
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only Yes continues. No or closing the privacy notice aborts before any file is
        // chosen.
        if (result != JOptionPane.YES_OPTION)
            return;

        // Speichern unter ...
        ExtensionFileFilter[] filter = {new ExtensionFileFilter(ext, Messages.getString("MediTools.0115"))};
        String initialFilename = "Problembericht_" + Util.fileDateFormat.format(new Date()) + "." + ext;
        File filename = MTUtil.chooseAndRememberDocument("main.error.path",
                Messages.getString("MediTools.0116"), filter,
                JFileChooser.SAVE_DIALOG, Desktop.getSoleInstance().getView(), ext, JFileChooser.FILES_ONLY, initialFilename);
        if (filename == null)
            return;
        try {
            // Entries go into one zip at the best compression: the two redirected logs, the
            // launcher and atlog files when present, the files below the log folder, and files
            // from older per-user configuration folders.
            ZipOutputStream reportZip = new ZipOutputStream(new FileOutputStream(filename));
            reportZip.setLevel(Deflater.BEST_COMPRESSION);

            // Nun alle .log Files verpacken

            // Berichte und Fehlerberichte
            addFileToZip(reportZip, "system_out.log", _systemOutFile);
            addFileToZip(reportZip, "system_err.log", _systemErrFile);
            File logFile = new File(getLogFilePath("MediTOOLs", APPL_VERSION), "" + "mt_err.log");
            if (logFile.exists()) addFileToZip(reportZip, "launcher_err.log", logFile);

            logFile = new File(getLogFilePath("MediTOOLs", APPL_VERSION), "" + "atlog.txt");
            if (logFile.exists()) addFileToZip(reportZip, "atlog.txt", logFile);

            // Adds every file below the log folder, with names relative to that folder; its own
            // IOExceptions are caught inside and only printed.
            addDirectoryToZip(reportZip, getLogFilePath("MediTOOLs", APPL_VERSION));

            // Schließlich alle Berichte des Leistungsregisters packen
            String home = System.getProperty("user.home");
            // A missing user.home falls back to the working directory. The application data folder
            // then falls back first to "Application Data" and then to the home folder itself.
            if (home == null)
                home = ".";
            File applDir = new File(home, Messages.getString("MediTools.0117")); //$NON-NLS-1$

            // Nur unter Windows verfügbar. Unter Linux durch SettingsDir ersetzen?
            if (!applDir.exists())
                applDir = new File(home, "Application Data");
            if (!applDir.exists())
                applDir = new File(home);

            // Checks six older configuration folders, from MediTOOLs4.1.6 down to MediTOOLs4.1.1.
            // Readable plain files inside get prefixed entry names such as MT_4.1.6_ plus the file
            // name, which keeps files from different folders apart.
            for (int ixVersion = 6; ixVersion >= 1; ixVersion--) {
                String configPath = "Meditech/MediTOOLs4.1." + ixVersion;
                File file = new File(applDir, configPath);
                if (file.canRead()) {
                    String[] logFileName = file.list();
                    for (int ixLogFile = 0; ixLogFile < logFileName.length; ixLogFile++) {
                        File logFile1 = new File(file.getAbsoluteFile(), logFileName[ixLogFile]);
                        if (logFile1.canRead() && logFile1.isFile())
                            addFileToZip(reportZip, "MT_4.1." + ixVersion + "_" + logFileName[ixLogFile], logFile1);
                    }
                }
            }

            // The zip is closed only on the success path. After an exception the stream is left
            // open and the partly written file stays.
            reportZip.close();

            MTUtil.showMessageDialog(getView(),
                    Messages.getString("MediTools.0118") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                            filename.getAbsolutePath() + "\n" + //$NON-NLS-1$
                            Messages.getString("MediTools.0119"), //$NON-NLS-1$
                    Messages.getString("MediTools.0120"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(getView(),
                    Messages.getString("MediTools.0121") + ":\n" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                    Messages.getString("MediTools.0122"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Copies a file into the zip stream as a new entry.
     *
     * @param zip       target zip stream
     * @param entryName name of the entry in the zip
     * @param srcFile   file to copy
     * @throws IOException
     * @throws FileNotFoundException
     */
    public static synchronized void addFileToZip(ZipOutputStream zip, String entryName, File srcFile) throws IOException, FileNotFoundException {
        // Starts a new entry and streams the whole file into it. The entry is left open; the next
        // putNextEntry or closing the zip closes it. Because the method is static synchronized,
        // concurrent calls never interleave their entries. A duplicate entry name makes
        // putNextEntry throw ZipException.
        ZipEntry entry = new ZipEntry(entryName);
        zip.putNextEntry(entry);
        FileInputStream fin = new FileInputStream(srcFile);
        Util.copyFile(fin, zip);
        fin.close();
    }

    /**
     * Scratch list filled by populateFilesList and read by addDirectoryToZip. Each call to
     * addDirectoryToZip replaces it.
     */
    List<String> _filesListInDir = null;

    /**
     * Adds all files below the directory to the zip, with paths relative to it.
     *
     * @param zip target zip stream
     * @param dir directory to add
     */
    private void addDirectoryToZip(ZipOutputStream zip, File dir)
    {
        try
        {
            // Entry names drop the folder's absolute path and one separator, e.g. folder C:\logs
            // and file C:\logs\a\b.txt give a\b.txt. Files are copied in 1024-byte chunks, and an
            // IOException stops the remaining files and is only printed.
            _filesListInDir = new ArrayList<String>();
            populateFilesList(dir);
            //now zip files one by one
            for(String filePath : _filesListInDir){
                System.out.println("Zipping "+filePath);
                //for ZipEntry we need to keep only relative file path, so we used substring on absolute path
                ZipEntry ze = new ZipEntry(filePath.substring(dir.getAbsolutePath().length()+1, filePath.length()));
                zip.putNextEntry(ze);
                FileInputStream fis = new FileInputStream(filePath);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fis.read(buffer)) > 0)
                {
                    zip.write(buffer, 0, len);
                }
                //close the entry
                zip.closeEntry();
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the absolute paths of all files below the directory.
     *
     * @param dir directory to walk
     * @throws IOException
     */
    private void populateFilesList(File dir) throws IOException {
        // Walks depth first and adds only plain files. Anything that is not a file is treated as a
        // folder and entered recursively.
        File[] files = dir.listFiles();
        for(File file : files){
            if(file.isFile()) _filesListInDir.add(file.getAbsolutePath());
            else populateFilesList(file);
        }
    }

    /**
     * Sichere die Datenbanken
     *
     * @param exitAfterBackup
     */
    public void backupDatabases(boolean exitAfterBackup) {
        // Client installations only get an information message. exitAfterBackup is passed through
        // unchanged, and only checkBackup passes true.
        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0123") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0124"), //$NON-NLS-1$
                    Messages.getString("MediTools.0125"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int result;
        // Boolean.valueOf on a missing property gives false, so the question is asked unless
        // main.backup.autocompact holds "true", in which case Yes is assumed.
        if (Boolean.valueOf(ApplProperties.getProperty("main.backup.autocompact")).booleanValue()) {
            result = JOptionPane.YES_OPTION;
        }
        else {
            result = MTUtil.showConfirmDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0126") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                            Messages.getString("MediTools.0127"), //$NON-NLS-1$
                    Messages.getString("MediTools.0128"), //$NON-NLS-1$
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Cancel and closing abort. Yes passes true to backupAllDatabases and No passes
            // false.
            if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION)
                return;
        }
        if (result == JOptionPane.YES_OPTION) {
            Database.backupAllDatabases(true, exitAfterBackup);
        }
        else {
            Database.backupAllDatabases(false, exitAfterBackup);
        }
    }

    @Override
    public void desktopIsClosing() {
        // Runs Desktop's own closing first, then increments the close counter that checkBackup
        // compares with the interval, then saves the view configuration and deletes the registered
        // temporary files. Any Throwable is caught, so closing always prints one of the two status
        // lines.
        try {
            super.desktopIsClosing();
            MTUtil.preIncProperty("main.backup.closecount");
            saveConfiguration(getView());
            deleteTempFiles();
            System.out.println(getApplicationName() + " " + "ordnungsgemäß beendet."); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Throwable t) {
            t.printStackTrace();
            System.out.println(getApplicationName() + " " + "nicht ordnungsgemäß beendet."); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    @Override
    public void desktopClosed() {
        // Stops the update manager before the database is closed. A failure while closing the
        // database is only printed, and the finished line still follows.
        AutomaticUpdateManager.finish();
        System.out.print("Schließe Datenbankverbindung..."); //$NON-NLS-1$
        try {
            Database.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("fertig.\r\n\r\n"); //$NON-NLS-1$
    }

    @Override
    public boolean isClosingAllowed() {
        // Delegates to checkBackup. When that returns false the close is refused, and
        // checkBackup's own thread continues with a backup or an exit.
        return checkBackup();
    }

    protected boolean testOrthofix() {
        // True only when the registry names a catalogue database file and that file exists and is
        // writable. A missing registry value gives false without touching the file system.
        String ofName = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\Meditech\\Orthofix\\CurrentVersion", "CatalogDBFile");
        if (ofName == null)
            return false;
        File ofFile = new File(ofName);
        if (ofFile.exists() && ofFile.canWrite()) {
            return true;
        }
        return false;
    }

    public void importOrthofix() {
        // Client installations are refused with a message. Import errors are caught and shown
        // together with their message.
        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0129") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0130"), //$NON-NLS-1$
                    Messages.getString("MediTools.0131"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            DocumentImporter.importFromOrthofix();
        }
        catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(getView(), Messages.getString("MediTools.0132") + ":\n" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                    Messages.getString("MediTools.0133"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * WWTT ist installiert, wenn unterhalb von RootDirectory das Verzeichnis
     * \data existiert.
     */
    protected boolean testWWTT() {
        // Example: a RootDirectory value of C:\W leads to C:\W\data being tested. A missing
        // registry value gives false.
        String wwttRootDir = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE,
                "SOFTWARE\\Meditech\\WWTT\\CurrentVersion", "RootDirectory");
        if (wwttRootDir == null)
            return false;
        // Only the data directory has to exist and be readable, not RootDirectory itself.
        String wwttDirName = wwttRootDir + File.separator + "data";
        File wwttDir = new File(wwttDirName);
        if (wwttDir.exists() && wwttDir.canRead()) {
            return true;
        }
        return false;
    }

    /**
     * Read WWTT data
     */
    public void importWWTT() {
        // Does nothing below version 8, which matches the menu entry that exists only from version
        // 8 on.
        if (Version < 8)
            return;

        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0333") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0334"), //$NON-NLS-1$
                    Messages.getString("MediTools.0335"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            DocumentImporter.importFromWWTT();
        }
        catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(getView(),
                    Messages.getString("MediTools.0336") + ":\n" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                    Messages.getString("MediTools.0337"), //$NON-NLS-1$
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Import einer alten Datenbank
     */
    public void readOldDatabase() {
        // Three dialogs come before the import: a refusal for client installations, a Yes/No
        // confirmation and an information text. Only then is the .gdb file chosen; cancelling the
        // chooser returns.
        if (Database.isClientInstallation()) {
            MTUtil.showMessageDialog(Desktop.getSoleInstance().getView(),
                    Messages.getString("MediTools.0134") + " " //$NON-NLS-1$ //$NON-NLS-2$
                            + Messages.getString("MediTools.0135"), //$NON-NLS-1$
                    Messages.getString("MediTools.0136"), //$NON-NLS-1$
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        int result = MTUtil.showConfirmDialog(getView(),
                Messages.getString("MediTools.0137") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0138"), //$NON-NLS-1$
                Messages.getString("MediTools.0139"), //$NON-NLS-1$
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (result != JOptionPane.YES_OPTION)
            return;
        MTUtil.showMessageDialog(getView(),
                Messages.getString("MediTools.0140") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0141") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0142") + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                        Messages.getString("MediTools.0143"), //$NON-NLS-1$
                Messages.getString("MediTools.0144"), //$NON-NLS-1$
                JOptionPane.INFORMATION_MESSAGE);
        ExtensionFileFilter filter = new ExtensionFileFilter("gdb", Messages.getString("MediTools.0145")); //$NON-NLS-1$
        File db = MTUtil.chooseAndRememberDocument("import.oldimport.path",
                Messages.getString("MediTools.0146"), //$NON-NLS-1$
                filter, JFileChooser.OPEN_DIALOG, getView(), "gdb" //$NON-NLS-1$
        );
        if (db == null)
            return;
        System.out.println("Übernahme bestehender Datenbank von " + db.getAbsolutePath());

        // The progress has two steps. The import thread sets it to the maximum with the done
        // label, waits one second, closes it, and shows the collected report in a LogViewer.
        final ProgressView progress = new ProgressView(getView(), Messages.getString("MediTools.0147"), 2, true); //$NON-NLS-1$
        progress.setProgressLabel(Messages.getString("MediTools.0148")); //$NON-NLS-1$
        progress.open();
        Thread t = new Thread(new Runnable() {
            public void run() {
                StringWriter writer = new StringWriter();
                try {
                    Database.importOldDocuments(progress, db, writer);
                    progress.setProgressStep(progress.getMaxProgressSteps());
                    progress.setProgressLabel(Messages.getString("MediTools.0149")); //$NON-NLS-1$
                    Thread.sleep(1000);
                    progress.close();

                    System.out.println("Bericht über den Importvorgang:\n" + writer.toString());
                    LogViewer logview = new LogViewer(getView(), Messages.getString("MediTools.0150")); //$NON-NLS-1$
                    logview.setText(writer.toString());
                    logview.startup();
                }
                catch (Throwable t) {
                    System.err.println("Bericht über den Importvorgang:\n" + writer.toString());
                    t.printStackTrace();
                    MTUtil.showMessageDialog(getView(),
                            Messages.getString("MediTools.0151") + ":\n" + t.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                            Messages.getString("MediTools.0152"), //$NON-NLS-1$
                            JOptionPane.WARNING_MESSAGE);
                    progress.close();
                }
            }
        });
        t.start();
    }


	protected void enterAdminPass()
	{
		String pwd = null;
		
		if (!_doRunAsService)
		{
			String message = 
				Messages.getString("MediTools.0153") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0154") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0155") + "/" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0156") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0157") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("MediTools.0158") + ":"; //$NON-NLS-1$ //$NON-NLS-2$
			
			// The dialog repeats until getPassword returns non-null. An empty entry counts as an
			// answer and ends the loop.
			while (pwd == null)
			{
				PasswordDialog pd = new PasswordDialog(getView(), Messages.getString("MediTools.0159"), message); //$NON-NLS-1$
				pd.startUp();
				pwd = pd.getPassword();
			}
		}
		else
			pwd = ""; //$NON-NLS-1$
		
		// The password is stored in encryptPwdLight form for the user name held by message key
		// MediTools.0160. In service mode no dialog runs and the empty password set above is
		// stored.
		Database.setPass(Messages.getString("MediTools.0160"), Authenticator.encryptPwdLight(pwd)); //$NON-NLS-1$
	}
	
	public static boolean checkMSWordInstallationNoGui()
	{		
		System.out.println("   Check microsoft word..."); //$NON-NLS-1$
		
		try
		{
			// Writes the found Word versions to msword.versions and the flag to msword.enabled,
			// then stores the properties. Any exception disables Word and still tries to store.
			// The return value is read back from the property, not from the local list.
			ArrayList< String > officeVersions = testForOfficeVersions( "SOFTWARE\\Microsoft\\Office", "Word\\InstallRoot", "Path" );	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
			
			if ( officeVersions.size() == 0 )
				ApplProperties.setPropertyArray( "msword.versions", new String[0] ); //$NON-NLS-1$
			else
				ApplProperties.setPropertyArray( "msword.versions", officeVersions.toArray( new String[ officeVersions.size() ] ) ); //$NON-NLS-1$
			
			ApplProperties.setBooleanProperty( "msword.enabled", officeVersions.size() > 0 ); //$NON-NLS-1$
			
			ApplProperties.store();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ApplProperties.setBooleanProperty("msword.enabled", false); //$NON-NLS-1$
			try
			{
				ApplProperties.store();
			}
			catch (Exception e1)
			{
			}
		}
		
		System.out.println(
			ApplProperties.getBooleanProperty( "msword.enabled" ) ?  //$NON-NLS-1$
				"   ...installed"  //$NON-NLS-1$
				: "   ...not installed" );		 //$NON-NLS-1$
		
		return ApplProperties.getBooleanProperty( "msword.enabled" ); //$NON-NLS-1$
	}
	
	private static ArrayList<String> testForOfficeVersions(
		final String rkOffice, 
		final String rkWordSubkey,
		final String rkWordValue ) 
	{
		// Returns an empty list rather than null whenever nothing is found, so callers can always
		// test size().
		ArrayList<String> officeVersions = new ArrayList<String>();
		
		try 
		{
			String[] officeKeys =
				MTWinUtil.listRegistrySubkeys(
						MTWinUtil.HKEY_LOCAL_MACHINE, 
						rkOffice);				
			MTUtil.logprint( 11, MTWinUtil.getLogString() );
			if (officeKeys != null)
			{
				System.out.println("   testForOfficeVersions"); //$NON-NLS-1$
				// Only subkeys shaped like digits, one punctuation mark and digits are tried, e.g.
				// "14.0", so "Common" is skipped. "14.0" parses to 14.0, which passes the minimum
				// of 8, and is added when its Word InstallRoot Path value is non-empty. "12,0"
				// matches the pattern but fails parseFloat and is skipped by the catch.
				for (int i = 0; i < officeKeys.length; i++)
					if ( officeKeys[ i ].matches("\\d+\\p{Punct}\\d+")) //$NON-NLS-1$
						try
						{
							float version = Float.parseFloat( officeKeys[i] );
							String install = 
								MTWinUtil.getRegistryKey(
										MTWinUtil.HKEY_LOCAL_MACHINE,
										rkOffice + "\\" + officeKeys[i] + "\\" + rkWordSubkey, 
										rkWordValue );
							if ( (install != null) && 
								(install.length() > 0) && 
								(version >= 8.0F) )
							{
								System.out.println("   found MS Office: " + officeKeys[i]); //$NON-NLS-1$
								officeVersions.add( officeKeys[i] );
							}
						}
						catch (NumberFormatException nfe)
						{
							continue;
						}
			}
		}
		catch (WindowsException e)
		{
			e.printStackTrace();
		}
		
		System.out.println( "" ); //$NON-NLS-1$
		return officeVersions;
	}

	
	protected static boolean checkLibreOfficeInstallation()
	{
		
		System.out.println("Check LibreOffice : "); //$NON-NLS-1$
		
		// Without the office licence the program search is skipped and LibreOffice is disabled.
		// While a service is running the search runs whatever the licence says.
		if (
			( !LicenseManager.isOpenOfficeLicensed() )
			&&
			( _isServiceRunning == false )
			)
		{
			System.out.println(" - is not licensed");  //$NON-NLS-1$
			ApplProperties.setBooleanProperty("libreoffice.enabled", false); //$NON-NLS-1$
		}
		else
		{
			System.out.println(" - is licensed");  //$NON-NLS-1$
			String path = LibreOfficeWriter.findApplicationPath();
			// The Calc lookup's result is discarded; only the Writer path decides whether
			// LibreOffice counts as installed.
			LibreOfficeCalc.findApplicationPath();
			if (path == null)
			{
				System.out.println(" - not installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("libreoffice.enabled", false); //$NON-NLS-1$
				ApplProperties.removeProperty( "libreoffice.version" ); //$NON-NLS-1$
			}
			else
			{
				System.out.print(" - is installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("libreoffice.enabled", true); //$NON-NLS-1$
				if (LibreOfficeWriter.getVersion() != null)
				{
					ApplProperties.setProperty(
						"libreoffice.version", //$NON-NLS-1$
							LibreOfficeWriter.getVersion());
					System.out.println(", version " + LibreOfficeWriter.getVersion()); //$NON-NLS-1$
				}
				else
				{
					ApplProperties.removeProperty( "libreoffice.version" ); //$NON-NLS-1$
					System.out.println(""); //$NON-NLS-1$
				}
			}
		}
		
		// The properties are stored on every path, and the result is read back from
		// libreoffice.enabled.
		try
		{
			ApplProperties.store();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ApplProperties.getBooleanProperty( "libreoffice.enabled" ); //$NON-NLS-1$
	}	
	
	protected static boolean checkOpenOfficeInstallation()
	{
		
		System.out.println("Check OpenOffice : "); //$NON-NLS-1$
		
		// Follows the same rules as checkLibreOfficeInstallation but uses the OpenOffice classes
		// and the openoffice property keys.
		if ( 
			( !LicenseManager.isOpenOfficeLicensed() ) 
			&&
			( _isServiceRunning == false ) 
			)
		{
			System.out.println(" - is not licensed");  //$NON-NLS-1$
			ApplProperties.setBooleanProperty("openoffice.enabled", false); //$NON-NLS-1$
		}
		else
		{
			System.out.println(" - is licensed");  //$NON-NLS-1$
			String path = OpenOfficeWriter.findApplicationPath();
			OpenOfficeCalc.findApplicationPath();
			if (path == null)
			{
				System.out.println(" - is not installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("openoffice.enabled", false); //$NON-NLS-1$
				ApplProperties.removeProperty( "openoffice.version" ); //$NON-NLS-1$
			}
			else
			{
				System.out.print(" - is installed");  //$NON-NLS-1$
				ApplProperties.setBooleanProperty("openoffice.enabled", true); //$NON-NLS-1$
				if (OpenOfficeWriter.getVersion() != null)
				{
					System.out.println(", version " + OpenOfficeWriter.getVersion()); //$NON-NLS-1$
					ApplProperties.setProperty(
						"openoffice.version", //$NON-NLS-1$
							OpenOfficeWriter.getVersion());
				}
				else
				{
					ApplProperties.removeProperty( "openoffice.version" ); //$NON-NLS-1$
					System.out.println(""); //$NON-NLS-1$
				}
			}
		}
		
		try
		{
			ApplProperties.store();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ApplProperties.getBooleanProperty( "openoffice.enabled" ); //$NON-NLS-1$
	}
	
	
	public static void checkOfficePrograms( Component parent ) throws Exception
	{
		// Runs the four detectors, then settles the word processor and the spreadsheet separately
		// in the same three stages. First an empty choice is filled with the first installed
		// program in the order Microsoft, OpenOffice, LibreOffice. Next, when none is installed,
		// the choice is cleared and a hint is shown once. Last, the chosen program's object and id
		// are bound, and the choice is cleared if that program is gone.
		System.out.println("Check office programs...");		 //$NON-NLS-1$
		
		// The four checks run in this order, and each one stores the properties itself before the
		// next starts.
		boolean isWordInstalled = checkMSWordInstallationNoGui();
		boolean isExcelInstalled = checkMSExcelInstallationNoGui();
		boolean isOpenOfficeInstalled = checkOpenOfficeInstallation();
		boolean isLibreOfficeInstalled = checkLibreOfficeInstallation();
		
		int logLevel = 1;
		
		System.out.println( "OpenOffice is " +  //$NON-NLS-1$
				( ApplProperties.getBooleanProperty( "openoffice.enabled" ) ?  //$NON-NLS-1$
						"enabled" : "disabled" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		
		System.out.println( "LibreOffice is " +  //$NON-NLS-1$
				( ApplProperties.getBooleanProperty( "libreoffice.enabled" ) ?  //$NON-NLS-1$
						"enabled" : "disabled" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			
		// ***************** Konfiguracja Word
		
		if ( 	
			( ApplProperties.getProperty( "office.word.program" ) == null )  //$NON-NLS-1$
			||
			( ApplProperties.getProperty( "office.word.program" ).length() == 0 ) ) //$NON-NLS-1$
		{
			// Example: an empty office.word.program with only LibreOffice found is set to
			// LibreOffice with can.report true. The binding stage below then creates a
			// LibreOfficeWriter and sets _wordID to 3.
			MTUtil.logprint( logLevel, "   mark 2110 : ApplProperties.KEY_OFFICE_WORD_PROGRAM == null" );  //$NON-NLS-1$
			if ( isWordInstalled )
			{	
				MTUtil.logprint( logLevel, "   mark 2120 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = ApplProperties.OFFICE_PROGRAM_MSWORD" );  //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "MS-Word" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
			}
			else if ( isOpenOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2130 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = ApplProperties.OFFICE_PROGRAM_OPENOFFICE" ); //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "OpenOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
			}
			else if ( isLibreOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2140 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = ApplProperties.OFFICE_PROGRAM_LIBREOFFICE" ); //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "LibreOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
			}
			else
			{
				MTUtil.logprint( logLevel, "   mark 2150 : set ApplProperties.KEY_OFFICE_WORD_PROGRAM = NULL" ); //$NON-NLS-1$
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}

		if( ( !isWordInstalled ) && ( !isOpenOfficeInstalled ) && ( !isLibreOfficeInstalled )  )
		{
			MTUtil.logprint( logLevel, "   mark 2210 : ( !isWordInstalled && !isOpenOfficeInstalled && !isLibreOfficeInstalled )" );  //$NON-NLS-1$
			ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
			
			// office.word.isAlreadyChecked limits the hint to one showing until a program is bound
			// again, which resets the flag to false. In service mode the hint is shown every time.
			// The service check decides the wording first, then the office licence.
			if( ( !ApplProperties.getBooleanProperty( "office.word.isAlreadyChecked" ) )  //$NON-NLS-1$
				|| 
				( _isServiceRunning == true ) )
			{
				MTUtil.logprint( logLevel, "   mark 2220 : ( !ApplProperties.getBooleanProperty( ApplProperties.KEY_WORD_VERSION_ALREADY_CHECKED ) )" ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", true ); //$NON-NLS-1$
				
				if( _isServiceRunning == true )
				{
					MTUtil.showMessageDialog( parent, 
						Messages.getString("MediTools.0280") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0281") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0282") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0283") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0341"), //$NON-NLS-1$
									Messages.getString("MediTools.0289"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
				else if( LicenseManager.isOpenOfficeLicensed() )
				{
					MTUtil.showMessageDialog( parent,
						Messages.getString("MediTools.0280") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0281") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0282") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0283") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0284") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0285") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0286") + " | " + Messages.getString("MediTools.0287") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0288"),  //$NON-NLS-1$
								Messages.getString("MediTools.0289"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					MTUtil.showMessageDialog( parent, 
						Messages.getString("MediTools.0161") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0162") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0163") + " 97\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0164") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0165") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0166") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0167") + " | " + Messages.getString("MediTools.0168") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0169"),  //$NON-NLS-1$
									Messages.getString("MediTools.0170"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
			}
		}
		
		// office.word.program is never null here, because the first stage replaces a null with a
		// value. A value other than the four handled below reaches assert(false); with assertions
		// off that does nothing, and _wordID and _wordWriter keep their old values.
		if ( ApplProperties.getProperty( "office.word.program" ).equals( "MS-Word" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			MTUtil.logprint( logLevel, "   mark 2310 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).equals( ApplProperties.OFFICE_PROGRAM_MSWORD ) )" );  //$NON-NLS-1$
			if ( isWordInstalled )
			{
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", false ); //$NON-NLS-1$
				_wordID = MSOFFICE;
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
				_wordWriter = new WordJacob();
			}
			else
			{
				_wordID = NOOFFICE;
				_wordWriter = null;
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}
		else if ( ( ApplProperties.getProperty( "office.word.program" ).equals( "OpenOffice" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			MTUtil.logprint( logLevel, "   mark 2320 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).equals( ApplProperties.OFFICE_PROGRAM_OPENOFFICE ) )" );  //$NON-NLS-1$
			if ( isOpenOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2321 : ( isOpenOfficeInstalled )" );  //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
				_wordID = OPENOFFICE;
				_wordWriter = new OpenOfficeWriter();
			}
			else
			{
				MTUtil.logprint( logLevel, "   mark 2325 : ( !isOpenOfficeInstalled )" );  //$NON-NLS-1$
				_wordID = NOOFFICE;
				_wordWriter = null;
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}
		else if ( ( ApplProperties.getProperty( "office.word.program" ).equals( "LibreOffice" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			System.out.println( "   mark 2330 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).equals( ApplProperties.OFFICE_PROGRAM_LIBREOFFICE ) )" );  //$NON-NLS-1$
			if ( isLibreOfficeInstalled )
			{
				MTUtil.logprint( logLevel, "   mark 2331 : ( isLibreOfficeInstalled )" );  //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "office.word.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.report", true ); //$NON-NLS-1$
				_wordID = LIBREOFFICE;
				_wordWriter = new LibreOfficeWriter();
			}
			else
			{
				MTUtil.logprint( logLevel, "   mark 2335 : ( !isLibreOfficeInstalled )" );  //$NON-NLS-1$
				_wordID = NOOFFICE;
				_wordWriter = null;
				ApplProperties.setProperty( "office.word.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.report", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.word.program" ).length() == 0 ) //$NON-NLS-1$
		{
			MTUtil.logprint( logLevel, "   mark 2340 : ( ApplProperties.getProperty( ApplProperties.KEY_OFFICE_WORD_PROGRAM ).length() == 0 ) " );  //$NON-NLS-1$
			_wordID = NOOFFICE;
			_wordWriter = null;
		}
		else 
		{
			MTUtil.logprint( logLevel, "   mark 2350 : assert(false)" );  //$NON-NLS-1$
			assert(false);
		}
		
		// ***************** Konfiguracja Excel
		
		if (
			( ApplProperties.getProperty( "office.excel.program" ) == null )  //$NON-NLS-1$
			||
			( ApplProperties.getProperty( "office.excel.program" ).length() == 0 ) ) //$NON-NLS-1$
		{
			// The spreadsheet is chosen in the same order, starting with the Microsoft Excel
			// detector. The OpenOffice and LibreOffice results come from the writer-path detectors
			// above and count for the spreadsheet as well.
			if ( isExcelInstalled )
			{	
				ApplProperties.setProperty( "office.excel.program", "MS-Excel" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else if ( isOpenOfficeInstalled )
			{
				ApplProperties.setProperty( "office.excel.program", "OpenOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else if ( isLibreOfficeInstalled )
			{
				ApplProperties.setProperty( "office.excel.program", "LibreOffice" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}

		if( ( !isExcelInstalled ) && ( !isOpenOfficeInstalled ) && ( !isLibreOfficeInstalled ) )
		{
			ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
			// The spreadsheet hint has no service-mode branch and is shown once until a
			// spreadsheet program is bound again.
			if( !ApplProperties.getBooleanProperty( "office.excel.isAlreadyChecked" ) ) //$NON-NLS-1$
			{							
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", true ); //$NON-NLS-1$
				if( LicenseManager.isOpenOfficeLicensed() )
				{
					MTUtil.showMessageDialog( parent,
						Messages.getString("MediTools.0290") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0291") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0292") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0293") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0294") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0295") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0296") + " | " + Messages.getString("MediTools.0297") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0298"),  //$NON-NLS-1$
								Messages.getString("MediTools.0289"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
				else
				{
					MTUtil.showMessageDialog( parent, 
						Messages.getString("MediTools.0161") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0162") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0163") + " 97\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0164") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0165") + "\n" //$NON-NLS-1$ //$NON-NLS-2$
							+ Messages.getString("MediTools.0166") + " \"" + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("MediTools.0167") + " | " + Messages.getString("MediTools.0168") + "\" " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							Messages.getString("MediTools.0169"),  //$NON-NLS-1$
									Messages.getString("MediTools.0170"),  //$NON-NLS-1$
									JOptionPane.INFORMATION_MESSAGE );
				}
			}
		}

		if ( ApplProperties.getProperty( "office.excel.program" ).equals( "MS-Excel" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if ( isExcelInstalled )
			{
				_excelID = MSOFFICE; 
				_excelCalc = new ExcelJacob();
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				_excelID = NOOFFICE;
				_excelCalc = null;
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.excel.program" ).equals( "OpenOffice" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if ( isOpenOfficeInstalled )
			{
				_excelID = OPENOFFICE; 
				_excelCalc = new OpenOfficeCalc();
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				_excelID = NOOFFICE;
				_excelCalc = null;
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.excel.program" ).equals( "LibreOffice" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			if ( isLibreOfficeInstalled )
			{
				_excelID = LIBREOFFICE; 
				_excelCalc = new LibreOfficeCalc();
				ApplProperties.setBooleanProperty( "office.excel.isAlreadyChecked", false ); //$NON-NLS-1$
				ApplProperties.setBooleanProperty( "can.tables", true ); //$NON-NLS-1$
			}
			else
			{
				_excelID = NOOFFICE;
				_excelCalc = null;
				ApplProperties.setProperty( "office.excel.program", "" ); //$NON-NLS-1$ //$NON-NLS-2$
				ApplProperties.setBooleanProperty( "can.tables", false ); //$NON-NLS-1$
			}
		}
		else if ( ApplProperties.getProperty( "office.excel.program" ).length() == 0 ) //$NON-NLS-1$
		{
			_excelID = NOOFFICE;
			_excelCalc = null;
		}
		else 
			assert(false);
		
		
		// Service mode needs a word processor: Word first, then OpenOffice, then LibreOffice.
		// Without any of them the method throws, and startSystemInitialization catches and prints
		// that exception.
		if ( _doRunAsService )
		{
			if ( isWordInstalled )
				PreferencesEditor.setUseOfficeWithoutGUI( true, false, false );
			else if ( isOpenOfficeInstalled )
				PreferencesEditor.setUseOfficeWithoutGUI( false, true, false );
			else if ( isLibreOfficeInstalled )
				PreferencesEditor.setUseOfficeWithoutGUI( false, false, true );
			else
				throw new Exception( "No office is installed" ); //$NON-NLS-1$
		}
		
		// The result of Database.isFirstLogin is discarded here.
		Database.isFirstLogin();
	}
	

	/**
	 * Checks if Microsoft Word is installed or not.
	 */
	protected boolean checkMSWordInstallation() {
		// Interactive version of checkMSWordInstallationNoGui, with the Word subkey written
		// inline. It shows a hint when no version is found and a warning when the registry read
		// fails, and it stores the same two properties. startSystemInitialization calls it on a
		// first login when the office licence is absent.
		try {
			ArrayList<String> officeVersions = new ArrayList<String>();
			String[] officeKeys = MTWinUtil.listRegistrySubkeys(
					MTWinUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\Microsoft\\Office");
			if (officeKeys != null) {
				for (int i = 0; i < officeKeys.length; i++) {
					if (officeKeys[i].matches("\\d+\\p{Punct}\\d+")) {
						try {
							float version = Float.parseFloat(officeKeys[i]);
							String install = MTWinUtil.getRegistryKey(
									MTWinUtil.HKEY_LOCAL_MACHINE,
									"SOFTWARE\\Microsoft\\Office\\" + officeKeys[i] + "\\"
									+ "Word\\" + "InstallRoot",
									"Path");
							if (install != null && install.length() > 0
									&& version >= 8.0f) {
								officeVersions.add(officeKeys[i]);
							}
						} catch (NumberFormatException x) {
						}
					}
				}				
			}
			if (officeVersions.size() == 0) {
				MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0161")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0162")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0163")+" 97\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0164")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0165")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0166")+" \""+Messages.getString("MediTools.0167") //$NON-NLS-1$ //$NON-NLS-2$
					+" | "+Messages.getString("MediTools.0168")+"\" " //$NON-NLS-1$ //$NON-NLS-2$
					+Messages.getString("MediTools.0169"), //$NON-NLS-1$
					Messages.getString("MediTools.0170"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
				ApplProperties.setPropertyArray("msword.versions", new String[]{});
			}
			else {
				ApplProperties.setPropertyArray("msword.versions", officeVersions.toArray(new String[officeVersions.size()]));
			}
			ApplProperties.setBooleanProperty("msword.enabled", (officeVersions.size() > 0));
			ApplProperties.store();
		} catch (Exception x) {
			x.printStackTrace();
			MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0171")+":\n" //$NON-NLS-1$
					+x.getMessage(),
					Messages.getString("MediTools.0172"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			ApplProperties.setBooleanProperty("msword.enabled", false);
			try { ApplProperties.store(); } catch (Exception x2) { }
		}
		return ApplProperties.getBooleanProperty("msword.enabled");
	}
	
	/**
	 * Checks if Microsoft Excel is installed or not, without showing any dialog.
	 */
	public static boolean checkMSExcelInstallationNoGui() {
		// Runs the same registry scan against the Excel InstallRoot subkey and stores
		// msexcel.versions and msexcel.enabled. The heading uses print and the result println, so
		// both appear on one line.
		System.out.print("   check microsoft excel..."); //$NON-NLS-1$
		try {
			ArrayList<String> officeVersions = new ArrayList<String>();
			String[] officeKeys = MTWinUtil.listRegistrySubkeys(
					MTWinUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\Microsoft\\Office"); //$NON-NLS-1$
			if (officeKeys != null) {
				for (int i = 0; i < officeKeys.length; i++) {
					if (officeKeys[i].matches("\\d+\\p{Punct}\\d+")) { //$NON-NLS-1$
						try {
							float version = Float.parseFloat(officeKeys[i]);
							String install = MTWinUtil.getRegistryKey(
									MTWinUtil.HKEY_LOCAL_MACHINE,
									"SOFTWARE\\Microsoft\\Office\\" + officeKeys[i] + "\\" //$NON-NLS-1$
									+ "Excel\\" + "InstallRoot", //$NON-NLS-1$ //$NON-NLS-2$
									"Path"); //$NON-NLS-1$
							if (install != null && install.length() > 0
									&& version >= 8.0f) {
								officeVersions.add(officeKeys[i]);
							}
						} catch (NumberFormatException x) {
						}
					}
				}
			}
			if (officeVersions.size() == 0) {
				ApplProperties.setPropertyArray("msexcel.versions", new String[]{}); //$NON-NLS-1$
			}
			else {
				ApplProperties.setPropertyArray("msexcel.versions", officeVersions.toArray(new String[officeVersions.size()])); //$NON-NLS-1$
			}
			ApplProperties.setBooleanProperty("msexcel.enabled", (officeVersions.size() > 0)); //$NON-NLS-1$
			ApplProperties.store();
		} catch (Exception x) {
			x.printStackTrace();
			ApplProperties.setBooleanProperty("msexcel.enabled", false); //$NON-NLS-1$
			try { ApplProperties.store(); } catch (Exception x2) { }
		}
		System.out.println(ApplProperties.getBooleanProperty("msexcel.enabled") ? "exists" : "doesn't exists"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return ApplProperties.getBooleanProperty("msexcel.enabled"); //$NON-NLS-1$
	}

	/**
	 * Checks if Microsoft Excel is installed or not.
	 */
	protected boolean checkMSExcelInstallation() {
		// Interactive Excel check with its own hint and warning message keys. The stored
		// properties are the same as in the NoGui form.
		try {
			ArrayList<String> officeVersions = new ArrayList<String>();
			String[] officeKeys = MTWinUtil.listRegistrySubkeys(
					MTWinUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\Microsoft\\Office"); //$NON-NLS-1$
			if (officeKeys != null) {
				for (int i = 0; i < officeKeys.length; i++) {
					if (officeKeys[i].matches("\\d+\\p{Punct}\\d+")) { //$NON-NLS-1$
						try {
							float version = Float.parseFloat(officeKeys[i]);
							String install = MTWinUtil.getRegistryKey(
									MTWinUtil.HKEY_LOCAL_MACHINE,
									"SOFTWARE\\Microsoft\\Office\\" + officeKeys[i] + "\\" //$NON-NLS-1$
									+ "Excel\\" + "InstallRoot", //$NON-NLS-1$ //$NON-NLS-2$
									"Path"); //$NON-NLS-1$
							if (install != null && install.length() > 0
									&& version >= 8.0f) {
								officeVersions.add(officeKeys[i]);
							}
						} catch (NumberFormatException x) {
						}
					}
				}
			}
			if (officeVersions.size() == 0) {
				MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0173")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0174")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0175")+" 97\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0176")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0177")+"\n" //$NON-NLS-1$
					+Messages.getString("MediTools.0178")+" \""+Messages.getString("MediTools.0179") //$NON-NLS-1$ //$NON-NLS-2$
					+" | "+Messages.getString("MediTools.0180")+"\" " //$NON-NLS-1$ //$NON-NLS-2$
					+Messages.getString("MediTools.0181"), //$NON-NLS-1$
					Messages.getString("MediTools.0182"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
				ApplProperties.setPropertyArray("msexcel.versions", new String[]{}); //$NON-NLS-1$
			}
			else {
				ApplProperties.setPropertyArray("msexcel.versions", officeVersions.toArray(new String[officeVersions.size()])); //$NON-NLS-1$
			}
			ApplProperties.setBooleanProperty("msexcel.enabled", (officeVersions.size() > 0)); //$NON-NLS-1$
			ApplProperties.store();
		} catch (Exception x) {
			x.printStackTrace();
			MTUtil.showMessageDialog(getView(),
					Messages.getString("MediTools.0183")+":\n" //$NON-NLS-1$
					+x.getMessage(),
					Messages.getString("MediTools.0184"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			ApplProperties.setBooleanProperty("msexcel.enabled", false); //$NON-NLS-1$
			try { ApplProperties.store(); } catch (Exception x2) { }
		}
		return ApplProperties.getBooleanProperty("msexcel.enabled"); //$NON-NLS-1$
	}

	/**
	 * Schedules intervall checks that should happen on a regularly basis. 
	 */
	protected void scheduleIntervallChecks() {
		// The export check runs three seconds after this call, on the background thread and not on
		// the Swing event thread. An interrupted sleep is ignored, and the check then runs at
		// once.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try { Thread.sleep(3000); } catch (Exception x) { }
				checkExport();
			}
		});
		t.start();
	}
	
	/**
	 * Checks if a backup must be carried out on closing.
	 * @return <b>true</b>, if closing can go on without asking for a backup.
	 */
	protected synchronized boolean checkBackup() {
		// Service mode always allows closing, because no dialog can be answered.
		if (_doRunAsService) return true; //we're running as service! no user input possible.
		// Asks only when automatic backup is on, start-up has finished (tempNoBackupOnExit_ is
		// false) and the installation is not a client. Example: closecount 4 with intervall 5
		// returns true, while closecount 5 starts the dialog and returns false.
		boolean check = Boolean.valueOf(ApplProperties.getProperty("main.backup.automatic")).booleanValue();
		if (check && !tempNoBackupOnExit_ && !Database.isClientInstallation()) {
			final int count = MTUtil.intFromProperty("main.backup.closecount");
			final int backupIv = MTUtil.intFromProperty("main.backup.intervall");
			if (count < backupIv) return true;
			// The dialog runs on its own thread and the method returns false at once, so this
			// close is refused. The thread later backs up with exit or calls exit itself, and it
			// sets tempNoBackupOnExit_ first so the next checkBackup call lets the program close.
			Thread t = new Thread(new Runnable() {
				public void run() {
					String[] options = {
							Messages.getString("MediTools.0185"),
							Messages.getString("MediTools.0186"),
							Messages.getString("MediTools.0187"),
					};
					// The options array holds three labels, so the result is the index of the
					// pressed button: index 0 equals YES_OPTION, 1 equals NO_OPTION and 2 equals
					// CANCEL_OPTION.
					int result = MTUtil.showOptionDialog(getView(),
							Messages.getString("MediTools.0188")+" "+count+" "+(count == 1 ? Messages.getString("MediTools.0189") : Messages.getString("MediTools.0190"))+" "+Messages.getString("MediTools.0191")+"\n"
							+Messages.getString("MediTools.0192")+" "+backupIv+" "+(backupIv == 1 ? Messages.getString("MediTools.0193") : Messages.getString("MediTools.0194"))+" "+Messages.getString("MediTools.0195")+"\n"
							+Messages.getString("MediTools.0196"),
						Messages.getString("MediTools.0197"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						null, options, options[0]);
					if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) return;
					// No first shows a notice and then, like every result that is not Yes and
					// reaches this point, exits without a backup.
					if (result == JOptionPane.NO_OPTION) { //no, do not back up
						MTUtil.showMessageDialog(getView(),
								Messages.getString("MediTools.0198")+"\n"
								+Messages.getString("MediTools.0199"),
								Messages.getString("MediTools.0200"), JOptionPane.INFORMATION_MESSAGE);
					}
					tempNoBackupOnExit_ = true;
					if (result == JOptionPane.YES_OPTION) backupDatabases(true);
					else exit(0);
				}
			});
			t.start();
			return false;
		}
		return true;
	}
	
	/**
	 * Checks if an automatic export is due and runs it if the user agrees.
	 */
	protected void checkExport() {
		// Uses the exportmanager keys with a default interval of 30 days. The message holds %d,
		// which checkRegularly replaces with the formatted date of the last export.
		if (checkRegularly("exportmanager.automatic", "exportmanager.lastexport", "exportmanager.intervall", 30, // 30 days
				Messages.getString("MediTools.0201")+" "+"%d"+" "+Messages.getString("MediTools.0202")+"\n" //$NON-NLS-1$ //$NON-NLS-2$
				+Messages.getString("MediTools.0203"), //$NON-NLS-1$
				Messages.getString("MediTools.0204"), //$NON-NLS-1$
				Messages.getString("MediTools.0205")+"\n" //$NON-NLS-1$
				+Messages.getString("MediTools.0206")+"/"+Messages.getString("MediTools.0207"), //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("MediTools.0208") //$NON-NLS-1$
				)) {
			export();
		}
	}
	
	/**
	 * Checks if a given event must occur on a regular basis. 
	 * @param keyAuto key name for enable/disable checking this interval check (property must be a boolean value)
	 * @param keyLast key name for date that last check occurred (date value is a long value representing a date)
	 * @param keyIntervall key name for the intervall of check (intervall is stored as number of days)
	 * @param stdIntervall number of days taken as the default intervall
	 * @param infoMsg message asked to execute the event to start
	 * @param infoTitle title of the dialog the confirmation message will be shown in
	 * @param optMsg message explaining how the event can be executed when confirmation is refused
	 * @param optTitle title of the dialog the opted message will be shown in
	 * @return <b>true</b>, if the event need to be carried out.
	 */
	protected boolean checkRegularly(String keyAuto, String keyLast, String keyIntervall,
			long stdIntervall, String infoMsg, String infoTitle, String optMsg, String optTitle) {
		// A missing keyAuto value, or any value other than true, disables the check.
		boolean check = Boolean.valueOf(ApplProperties.getProperty(keyAuto)).booleanValue();
		if (!check) return false;
		String lastExpStr = ApplProperties.getProperty(keyLast);
		String expIvStr = ApplProperties.getProperty(keyIntervall);
		Date today = new Date();
		long lastExpMillis;
		// A missing or unparsable last date is replaced by now and stored. The first run therefore
		// never asks, and the interval counts from then on.
		try { lastExpMillis = Long.parseLong(lastExpStr); }
		catch (NumberFormatException nfe) {
			lastExpMillis = today.getTime();
			ApplProperties.setProperty(keyLast, String.valueOf(lastExpMillis));
		}
		long expIv;
		// A missing or unparsable interval is replaced by stdIntervall, which is also stored.
		try { expIv = Long.parseLong(expIvStr); }
		catch (NumberFormatException nfe) {
			expIv = stdIntervall; // default Interv
			ApplProperties.setProperty(keyIntervall, String.valueOf(expIv));
		}
		// The value is assigned to a long before the multiplication, so large intervals do not
		// overflow. 1000*60*60*24 is 86 400 000 ms per day, still within int range, and 30 days
		// give 2 592 000 000 ms, which only fits in the long.
		long expIvMillis = expIv; expIvMillis *= 1000*60*60*24;
		Date lastExp = new Date(lastExpMillis);
		// The event is due when last plus interval is not after now. Example: a last export on day
		// 0 with interval 30 becomes due from day 30 on.
		if (lastExpMillis+expIvMillis <= today.getTime()) {
			// The info message is split at %d, and the formatted last date goes between the first
			// two parts. Without %d the date is appended at the end. With more than one %d, only
			// the first two parts are kept.
			String[] msg = infoMsg.split("%d");
			if (msg.length < 2) {
				msg = new String[2];
				msg[0] = infoMsg;
				msg[1] = "";
			}
			int result = MTUtil.showConfirmDialog(getView(),
					msg[0]+Util.dateFormat.format(lastExp)+msg[1], infoTitle, JOptionPane.YES_NO_OPTION);
			// Only Yes returns true; No shows optMsg and returns false. keyLast is written only
			// when it was missing, never when an event is due.
			if (result == JOptionPane.YES_OPTION) return true;
			MTUtil.showMessageDialog(getView(), optMsg, optTitle, JOptionPane.INFORMATION_MESSAGE);
		}
		return false;
	}
	
	/**
	 * Shows a dialog for entering new database account information
	 * and stores it in the registry.
	 * @return <b>true</b> if the new account was stored, <b>false</b> if the user cancelled.
	 */
	protected boolean enterNewDBAccount() throws Exception {
		// Loops until the user cancels or enters valid data. The old password must equal the
		// registry value, and the two new fields must match and be non-empty. Each failure shows a
		// warning and rebuilds the dialog with freshly read registry values.
		boolean doIt = true;
		while (doIt) {
			String pwdRegistry = MTWinUtil.getRegistryKey(
					Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, "DatabasePassword");
			String user = MTWinUtil.getRegistryKey(
					Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, "DatabaseUser");
			Box labelBox = Box.createVerticalBox();
			Box fieldBox = Box.createVerticalBox();
			Box inputBox = Box.createHorizontalBox();
			JLabel dummy;
			// Each 10 × 10 pixel dummy label spaces the rows, so the three labels line up with the
			// three password fields on their right.
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(new JLabel("   "+Messages.getString("MediTools.0209")+":   "));
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(dummy);
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(new JLabel("   "+Messages.getString("MediTools.0210")+":   "));
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(dummy);
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			labelBox.add(new JLabel("   "+Messages.getString("MediTools.0211")+":   "));
			JPasswordField passwordOld = new JPasswordField();
			JPasswordField password1 = new JPasswordField();
			JPasswordField password2 = new JPasswordField();
			passwordOld.setPreferredSize(new Dimension(230, 19)); passwordOld.setMaximumSize(new Dimension(230, 19));
			password1.setPreferredSize(new Dimension(230, 19)); password1.setMaximumSize(new Dimension(230, 19));
			password2.setPreferredSize(new Dimension(230, 19)); password2.setMaximumSize(new Dimension(230, 19));
			fieldBox.add(passwordOld);
			fieldBox.add(dummy);
			fieldBox.add(password1);
			dummy = new JLabel(""); dummy.setMinimumSize(new Dimension(10, 10)); dummy.setPreferredSize(new Dimension(10, 10)); dummy.setMaximumSize(new Dimension(10, 10));
			fieldBox.add(dummy);
			fieldBox.add(password2);
			inputBox.add(labelBox);
			inputBox.add(fieldBox);
			JTextField userField = new JTextField(user);
			int result = JOptionPane.showConfirmDialog(getView(),
					new Object[] { Messages.getString("MediTools.0212")+"\n"
							+Messages.getString("MediTools.0213")+"\n"
							+Messages.getString("MediTools.0214")+"\n"
							+Messages.getString("MediTools.0215")+":",
							inputBox, Messages.getString("MediTools.0216")+":", userField },
					Messages.getString("MediTools.0217"),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) return false;
			String pwdNew1 = new String(password1.getPassword());
			String pwdNew2 = new String(password2.getPassword());
			String pwdOld = new String(passwordOld.getPassword());
			// A missing registry password is null, and no entered string equals null, so in that
			// case the dialog can only be left by cancelling.
			if (!pwdOld.equals(pwdRegistry)) {
				MTUtil.showMessageDialog(getView(),
						Messages.getString("MediTools.0218"),
						Messages.getString("MediTools.0219"), JOptionPane.WARNING_MESSAGE);
				continue;
			}
			if (!pwdNew1.equals(pwdNew2)) {
				MTUtil.showMessageDialog(getView(),
						Messages.getString("MediTools.0220"),
						Messages.getString("MediTools.0221"), JOptionPane.WARNING_MESSAGE);
				continue;
			}
			if (pwdNew1 == null || pwdNew1.equals("")) {
				MTUtil.showMessageDialog(getView(),
						Messages.getString("MediTools.0222"),
						Messages.getString("MediTools.0223"), JOptionPane.WARNING_MESSAGE);
				continue;
			}
			// The new password is written to the registry before the user name. The method returns
			// true once the user name has been written.
			MTWinUtil.setRegistryKey(Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, "DatabasePassword", pwdNew1);
			user = new String(userField.getText());
			if (user != null) {
				MTWinUtil.setRegistryKey(Database.RK_MEDITOOLS_KEY, Database.RK_MEDITOOLS_SUBKEY, "DatabaseUser", user);
				doIt = false;  // and exit while loop
				return true;
			}
		}
		return false;
	}


	/**
	 * Startet Initialisierung, um alle Manager korrekt zu instantiieren
	 */
	public void startSystemInitialization(){
		int logLevel = 9;

		// The progress total is the sum of each subsystem's own step count plus three: the font,
		// the corner menu and the applications menu.
		int initSteps = 0; 
		initSteps += ApplProperties.initSteps();
		initSteps += Normdata.initSteps();
		initSteps += Trendformel.initSteps();
		initSteps += Database.initSteps();
		initSteps += DocumentType.initSteps();
		initSteps += ContextMenuHolder.initSteps();
		initSteps += Authenticator.initSteps();
		String errMsg = "";
		
		initSteps++; //create MTFont
		initSteps++; //initMDICornerTopLeftMenu
		initSteps++; //Applications-Menu erstellen

		// open Database
		boolean success = true;
		// Font metrics are measured only with a GUI; service mode keeps the defaults.
		if ( !_doRunAsService ) {
			createMeditoolsFont();
		}
		
		ProgressView progress = null;
		// progress stays null in service mode unless progress display was requested. Every direct
		// use below checks for null, and the subsystems receive it as it is.
		if ( !_doRunAsService || _doShowProgressWhileServiceIsRunning ) {
			progress = new ProgressView(
					getView(),
					Messages.getString("MediTools.0224"), //$NON-NLS-1$
					initSteps,
					true);
			progress.setProgressLabel(Messages
					.getString("MediTools.0225")); //$NON-NLS-1$
			progress.open();
		}

		// The authenticator and the database are started regardless of each other. From the
		// property stage on, each stage runs only while success holds, and each failure adds a
		// line to errMsg for the final dialog.
		try {
			Authenticator.initialize( progress );
		} catch (Exception e) {
			e.printStackTrace();
			success=false;
			errMsg+="- "+e.getMessage()+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
			errMsg+="   "+Messages.getString("MediTools.0226")+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		try {
			try {
				Database.initialize( progress , true);
			} catch ( java.sql.SQLException e ) {
				// FirebirdSQL-Fehler bei falschem Passwort
				System.out.println( "ErrorCode=" + e.getErrorCode() );
				// Only the password error code leads to the account dialog and one retry. An I/O
				// error on the database file is rethrown with a localized explanation, and any
				// other SQL error is rethrown as it is. A failure during the retry also reaches
				// the outer catch.
				if ( e.getErrorCode() == Database.IB_PASSWORD_ERROR ) {
					// Passwort falsch
					if ( enterNewDBAccount() ) {
						// Passwort wurde geändert also nochmal versuchen
						Database.initialize( progress, true );
					} else {
						throw (e);
					}
				} else if ( e.getMessage().contains("I/O error for file")) {
					throw (new SQLException( Messages.getString("MediTools.0227") + "\n" +
						"   " + Messages.getString("MediTools.0228") + ":\n" +
						"   " + e.getMessage()));
				} else {
					throw (e);
				}
			}
			

			// The database counts as one progress step whether it succeeds or fails.
			if (progress != null) {
				progress.incProgressStep();
			}

			changeMenuItem( "openNavigator", true );
			changeMenuItem( "openDeviceManager", true );
			// setMenuState, which the constructor calls later, sets changeDBPassword and
			// backupDatabases again from the logged-in user.
			changeMenuItem( "changeDBPassword", ((Database.isServerInstallation() || Database.isClientInstallation() ) && MTAuthenticator.getCurrentPriv() == MTAuthenticator.ADMIN) );
			changeMenuItem( "backupDatabases", (Database.isSingleUserInstallation() || (Database.isServerInstallation() && MTAuthenticator.getCurrentPriv() == MTAuthenticator.ADMIN)) );
			
		} catch (Throwable e) {
			if (progress != null) {
				progress.incProgressStep();
			}
			e.printStackTrace();
			success=false;
			errMsg+="- "+e.getMessage()+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
			errMsg+="   "+Messages.getString("MediTools.0229")+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 50");

		// initializing MediTools-properties		
		if (success) {
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 51");
			try {
				// The properties are read through a new DatabaseInstance, so this stage depends on
				// the database stage having succeeded.
				ApplProperties.initialize( new DatabaseInstance(), ApplProperties.METAKEY );
				ApplProperties.readCustomerDataFromRegistry();

				BBUP_Setup.fillGameNames();
				
				// Boolean.valueOf gives false for a missing main.automaximize.
				getView().setAutoMaximize( Boolean.valueOf( ApplProperties.getProperty("main.automaximize") ) );
				
			} catch (Exception e) {
				e.printStackTrace();
				success=false;
				errMsg+="- "+e.getMessage()+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
				errMsg+="   "+"Database-Properties konnten nicht geladen werden.\n"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 60");
		
		// load Standards
		if (success) {
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 61");
			try {
				ApplProperties.loadDefaultbeans( progress );
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 64");
			} catch (Exception e) {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 65");
				e.printStackTrace();
				success=false;
				errMsg+="- "+e.getMessage()+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
				errMsg+="   "+Messages.getString("MediTools.0230")+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		MTUtil.logprint(logLevel, "Meditools.startSystemInitialization mark 70");		
		if (success) {
			MTUtil.logprint(logLevel, "Meditools.startSystemInitialization mark 71");
			try {
				MTUtil.logprint(logLevel, "Meditools.startSystemInitialization mark 72");
				//Check database version
				checkDatabaseAccessVersion( progress );
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 73");
				//REGISTER
				Database.registerAccess(APPL_ID);
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 74");
			} catch (Exception ex) {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 75");
				ex.printStackTrace();
				success=false;
				errMsg+="- "+ex.getMessage()+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
				errMsg+="   "+Messages.getString("MediTools.0231")+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		MTUtil.logprint(logLevel, "Meditools.startSystemInitialization mark 80");
		// check Serial
		if (success) {
			MTUtil.logprint(logLevel, "Meditools.startSystemInitialization mark 81");
			Authenticator.loadSerial( LicenseManager.getUserString() );
			MTUtil.logprint(logLevel, "Meditools.startSystemInitialization mark 82");
			
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 83");
			try {				
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 84");
				// checkSerial's false result is ignored; only an exception marks the start as
				// failed. An unlicensed start therefore continues with the reduced menus.
				checkSerial(progress);
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 85");
			} catch (Exception e) {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 86");
				e.printStackTrace();
				success=false;
				errMsg+="- "+e.getMessage()+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
				errMsg+="   "+Messages.getString("MediTools.0232")+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
			}	
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 89");
		}
		

		if (success) {

			ApplProperties.setProperty("bup.data.firmware", "21" );	// firmware für neue BBUP-Dateien
			ApplProperties.setProperty("bup.data.firmware2561", "39" );	// firmware für neue BBUP-Dateien
			
			// An unlicensed Polish installation is forced to the older F066 protocol format.
			if ( Language.isPolish() && !LicenseManager.isLicensed() ) {
				ApplProperties.setProperty("protocol.mimetype", "text/xml/F066_2.3" );
			}
			
		}

		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 100");		
		if (success) {
			try {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 101");		
				Normdata.initialize(  progress);
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 102");		
				Trendformel.initialize(  progress);
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 103");		
			} catch (Exception e) {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 104");		
				System.err.println("Meditools.startSystemInit..."); //$NON-NLS-1$
				if (progress!=null) progress.incProgressStep();
				e.printStackTrace();
				success=false;
				errMsg+="- "+e.getMessage()+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
				errMsg+="   "+Messages.getString("MediTools.0233")+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
			}			
		}
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 110");		
		if ( success ) {
			try {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 111");		
				ContextMenuHolder.initialize(  progress);
				changeMenuItem( "openContextMenuConfigurator", true );
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 113");		
			} catch (Exception e) {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 114");		
				// A failure here clears success but adds no line to errMsg.
				e.printStackTrace();
				success=false;
			}			
		}
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 120");		
		if (success) {
			try {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 121");		
				DocumentType.initialize(  progress );
				changeMenuItem( "openDocumentTypeManager", true );
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 123");		
			} catch (com.privotix.meditools.database.DatabaseException ex) {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 124");		
				System.err.println(ex.getParamString());
				ex.printStackTrace();
				success=false;
			}			
		}
		
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 130");		
		if (success) {			
			try {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 131");		
				MTAuthenticator.loadPermissions(progress);
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 132");		
			} catch (Exception ex) {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 133");		
				if (progress!=null) progress.incProgressStep();
				ex.printStackTrace();
				success=false;
			}
		}

		if (success) {
			//nun noch die globalen Konfigurationsvorlagen laden (im Hintergrund)
			if (progress!=null) progress.setProgressLabel(Messages.getString("MediTools.0313"));
			
			// The global training configurations load on a background thread that nobody waits
			// for, and the step counts as done right away.
			Thread t = new Thread( 
				new Runnable() {
					public void run() {
						ApjTrainingsConfiguration.initializeGlobalConfigurationList();	
					}
				}
			);
			t.start();
			
			if (progress!=null) progress.incProgressStep();
		}

		if (success) {
			//nun noch die ApplProperties pruefen und ggf. die SyncBoy-Daten reparieren
			if (progress!=null) progress.setProgressLabel(Messages.getString("MediTools.0338"));
			
			ApplProperties.checkAndRepair();
			
			// The Syncboy repair runs once per installation: datacheck.syncboy.a4l is set
			// afterwards, so later starts skip it.
			boolean dc = ApplProperties.getBooleanProperty("datacheck.syncboy.a4l");
			if ( !dc ) {
				if (progress!=null) progress.setIndeterminate();
				dataCheckSyncboyFromAudio4Lab();
				ApplProperties.setBooleanProperty("datacheck.syncboy.a4l", true);
				if (progress!=null) progress.setDeterminate();
			}

			if (progress!=null) progress.incProgressStep();
		}
		
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 140");		
		// On failure the collected reasons are shown, an error report is offered one second later,
		// and the program exits with -1.
		if (!success) {
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 141");		
			if (progress!=null) {
				progress.setProgressLabel(Messages.getString("MediTools.0234")); //$NON-NLS-1$
				progress.setProgressStep(progress.getMaxProgressSteps()); 
			}
			
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 143");		
			errMsg = Messages.getString("MediTools.0235")+" "+getApplicationName()+" "+Messages.getString("MediTools.0236")+":\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+errMsg 
				+"\n\n" //$NON-NLS-1$
				+getApplicationName()+" "+Messages.getString("MediTools.0237"); //$NON-NLS-1$ //$NON-NLS-2$
			MTUtil.showMessageDialog( getView(), errMsg , Messages.getString("MediTools.0238"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
			
			try {
				Thread.sleep(1000);
			} catch(Exception ignore){};
			
			saveErrorReport();
			
			if (progress!=null) {
				progress.close();
			}
			System.exit(-1);
		} else {
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 150");		
			if (progress!=null) {
				progress.close();
			}
			
			try {
				// Office detection runs only after a successful start. Its failures, including the
				// service-mode exception when no office program exists, are only printed.
				checkOfficePrograms(getView());
			} catch ( Exception e) {
				//ignorieren
				e.printStackTrace();
			}
			
			// On a first login without the office licence, the interactive Word and Excel checks
			// run again with their dialogs. Then the admin password is requested, and the
			// firsttime meta value is written as the bytes of "0".
			if ( Database.isFirstLogin() ) {
				if ( !LicenseManager.isOpenOfficeLicensed() ) {
					checkMSWordInstallation();
					checkMSExcelInstallation();
				}
				
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 152");		
				enterAdminPass(); 
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 155");		
				Database.updateMetaValue("firsttime", "0".getBytes());
				isFirstLogin = true;
			} else if ( !_doRunAsService ){
				//wenn das Programm als Service startet sollen keine Dialoge
				//mehr angezeigt werden
			    
			    checkForShowUpgradePopup();
				checkForShowCommercial(logLevel);
				DeviceServiceManager.checkForShowServiceMessage();
				
			}

			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 170");		
		}

		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 1000");
		
	}
	
	void dataCheckSyncboyFromAudio4Lab() {
		// Scans every document descriptor for Syncboy documents created after a fixed cutoff.
		// Empty documents are deleted, and A4L10 documents for which postBuild reports a change
		// are rewritten and logged. A failure on one document is printed, and the scan continues
		// with the next.
		ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet().getDocumentDescriptors();
		for ( DocumentDescriptor dd : ddList ) {
			if ( dd.getMetaid().equals( BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY] ) &&
				 dd.getCreationdate().after( new Timestamp( ( new GregorianCalendar( 2014, 11, 1, 0, 0 ) ).getTime().getTime() ) ) ) {
				try {
					SyncboyDocument sd = (SyncboyDocument) Database.getDocument( dd.getDocumentid(), true );
					if ( sd.getBytes().length == 0 ) {
						// leeres Dokument: loeschen
						Database.deleteDocument(dd);
					} else {
						XmlDocument xmlDoc =
							MTUtil.bytesToXmlDocument( sd.getBytes() );
						// A document that cannot be parsed is skipped unchanged.
						if ( xmlDoc == null ) {
							continue;
						}
						Element docelm = xmlDoc.getDocumentElement();
						String deviceType = docelm.getAttribute("DevType");
						if ( deviceType != null &&
							 deviceType.equals("A4L10") ) {
							if ( Sync10_SyncboyDataset.postBuild( docelm, true,
																  LT5_BUPResultDataset.hasIsiHalfBug( xmlDoc ) ) ) {
								byte[] bytearray =
									MTUtil.xmlDocumentToBytes( xmlDoc );
								// A document that cannot be serialized again is skipped, and its
								// stored bytes stay as they were.
								if ( bytearray == null ) {
									continue;
								}
								sd.setDocumentBytes(bytearray);
								Database.updateDocument(sd);
								System.out.println( "DataCheck: SyncBoy from A4L: repair document: " + dd );
								String s = new String( bytearray );
								System.out.println( "getXmlAsBytes: Created XML:\n>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n" + s +
									"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n" );
							}
						}
					}
				} catch ( Exception e ) {
					e.printStackTrace();				
				}				
			}
		}
	}
	
	void checkForShowUpgradePopup() {
	}
	
	void checkForShowCommercial(int logLevel) {
		//Commercial Ausgeben, aber nur zu bestimmten Zeiten
		
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 160");
		Date today = new Date(); 
		long lastShowingMillis = 0;
		try {
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 161");
			// A missing or unparsable lastShowing is replaced by now and stored, so the first
			// start never shows the page.
			lastShowingMillis = 
				Long.parseLong( 
					ApplProperties.getProperty("advertisement.lastShowing") );
		} catch (Exception e) {
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 162");
			//Propertie existiert noch nicht. in die Propties eintragen
			lastShowingMillis = today.getTime();
			ApplProperties.setProperty( 
				"advertisement.lastShowing", 
				String.valueOf( lastShowingMillis ) );
		}
		
		Date lastShowing = new Date( lastShowingMillis );
		
		// Each test point is the current date and time with the month, the day and the 12-hour
		// HOUR field replaced. Minutes and seconds keep their current values.
		Calendar testDate01 = Calendar.getInstance();
		testDate01.set( Calendar.MONTH, 3 );
		testDate01.set( Calendar.DAY_OF_MONTH, 15 );
		testDate01.set( Calendar.HOUR, 0 );
		
		Calendar testDate02 = Calendar.getInstance();
		testDate02.set( Calendar.MONTH, 9 );
		testDate02.set( Calendar.DAY_OF_MONTH, 15 );
		testDate02.set( Calendar.HOUR, 0 );
			
		// The page is shown when a test point lies after the last showing and before now, so at
		// the first start after each point. lastShowing then becomes now, which limits it to one
		// showing per point.
		if ((lastShowing.before( testDate01.getTime()) && 
				today.after( testDate01.getTime()) ) ||
			(lastShowing.before( testDate02.getTime()) && 
				today.after( testDate02.getTime()) )){
			try {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 165");
				lastShowingMillis = today.getTime();
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 166");
				ApplProperties.setProperty( 
					"advertisement.lastShowing", 
					String.valueOf( lastShowingMillis ) );
					
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 167");
				PartOfModelHierarchy model = null; 
				model = getSoleInstance();					
					
				String filename = "/info/commercial01.html";
				
				// The leading slash is removed and the language directory is put in front. The
				// name is then resolved relative to InstructionViewerModel's package. A missing
				// resource makes getResource return null, and toString then throws an exception,
				// which the catch prints.
				String infoFile = filename.startsWith("/") ? //$NON-NLS-1$
							filename.substring(1) :
							filename;

				infoFile = 
					Language.getDirectoryShortName()+"/"+infoFile;
	
				model.addApplicationToDesktop( 
					new InstructionViewerModel( 
						model, 
						InstructionViewerModel.class.getResource(infoFile).toString(),
						Messages.getString("MediTools.0310")) ); //$NON-NLS-1$
						
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 168");
			} catch (Exception e) {				
				e.printStackTrace();
			}
		}
		
	}


	/**
	 * Hauptprogrammroutine
	 */
	public static void main(String[] args){
		// initVersion must come first, because the directory and log names below use APPL_VERSION.
		initVersion(args);
		
		//Create directory if not already there, to save some log data, before DB is initialized
		getProgramDataDirectorySafe( 
				"MediTOOLs",
				APPL_VERSION);

		// The early log mt_err.log lives in the program data folder and starts before System.out
		// is redirected in mainInitialize.
		MTUtil.logPrintInit(
				LogPrintLogLevel, 
				getLogFilePath(
						"MediTOOLs",
						APPL_VERSION), 
				"mt_err.log", false, false);
		
		MTSignalHandler.init();
		try { 
			mainInitialize(args, 
						   "MediTOOLs",
						   APPL_VERSION+"."+MINOR_VERSION, 
						   APPL_ID,
						   REG_ROOT_KEY,
						   MediTools.class);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Exceptions that escape mainInitialize end in fatalError, which exits with -1.
			fatalError( ex.getMessage() );
		}
		
	}

	
	void demandService()
	{
		// Version 8 and above only. The service file is processed through Operator, and the name
		// is cleared afterwards. The method always ends with exit 0, even after an exception.
		// _isServiceRunning is true only while the file is processed, and the office checks read
		// it.
		if (Version < 8)
			return;

		System.out.println("* * * * * * * * * * *   Running as SERVICE   * * * * * * * * * * *");
		System.err.println("* * * * * * * * * * *   Running as SERVICE   * * * * * * * * * * *");
		
		_isServiceRunning = true;
		
		try
		{	
			Operator scriptOperator = new Operator();
			scriptOperator.processFile(_serviceFileName);

			_serviceFileName = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		_isServiceRunning = false;

		System.err.println("* * * * * * * * * * *   EXIT after executing SERVICE   * * * * * * * * * * *");
		System.exit(0);
	}
	

	@Override 
	public String[] getRegisteredUsernames() 
	{
		// Copies the user names in database order. Any failure yields an empty array rather than
		// null.
		try
		{	ArrayList<User> al = Database.getUsers();
			String[] list = new String[al.size()];
			for (int i = 0; i < al.size(); i++)
				list[i] = al.get(i).getName();
			return list;
		}
		catch (Exception ex)
		{	ex.printStackTrace();
			return new String[0];
		}
	}
	

	/**
	 * Opens a (help-)file with its default application
	 * @param location to be opened, relative to the program directory
	 */
	protected void viewFile(String location)
	{
		// The location is resolved against the base path; the canonical path is preferred, and the
		// absolute path is used when that fails. Example: base C:\prog and location
		// help\index.html give C:\prog\help\index.html.
		File help = new File(getBasePath(), location);
		String path;
		try 				{ path = help.getCanonicalPath(); }
		catch (Exception e) { path = help.getAbsolutePath(); }
		MTWinUtil.forkShellExecute("open", path, getApplicationName() + " " + getApplicationVersion());
	}
	
	
	private static void writeDebugConfigFile()
	{
		// Writes the four debug switches as 1 or 0 to debug.config in the working directory.
		// WordLog and BookmarkReplace are 1 while their level is below LogPrintLogLevel, which the
		// defaults of 1 and 2 satisfy.
		try
		{	Properties propDebug = new Properties();
			propDebug.setProperty("A4L"				,  _DEBUG_ALPHA_TRAINER ? "1":"0");
			propDebug.setProperty("A4L_WriteFiles"	,  _DEBUG_ALPHA_TRAINER_WRITE_FILES ? "1":"0");
			
			propDebug.setProperty("WordLog"			, _wordLogLevel < LogPrintLogLevel ? "1":"0");
			propDebug.setProperty("BookmarkReplace"	, _xmlToWordBookmarkReplacementLogLevel < LogPrintLogLevel ? "1":"0");
			
			File config = new File("debug.config");
			propDebug.store(new FileOutputStream(config),"");
		}
		catch (Exception e)
		{
			e.printStackTrace(); 
		}
	}
	
	private static void checkDebugConfigFile()
	{
		System.out.println("checkDebugConfigFile -----------------------"); 
		// liest debug.config daten und setzt sie, sofern schon vorhanden
		File config = new File("debug.config");
		Properties propDebug = new Properties();
		
		// A missing file is created from the current switches, and nothing is read from it.
		if (!config.exists())
		{	writeDebugConfigFile();
			return;
		}
		System.out.println("checkDebugConfigFile: debug.config gefunden "+config.getAbsolutePath()); 
		
		// After reading, the file is always written again, so it lists all four switches as they
		// are now in effect.
		try
		{	propDebug.load(new FileInputStream(config));
			String propName = "A4L";
			// Only the exact value "1" switches a setting on; any other value leaves the compiled
			// default.
			if ((propDebug.getProperty(propName) != null) && propDebug.getProperty(propName).equals("1"))
			{	_DEBUG_ALPHA_TRAINER = true;
				LogPrintLogLevel = 2;	
				System.out.println("checkDebugConfigFile: DEBUG_ALPHA_TRAINER = true"); 
				System.out.println("checkDebugConfigFile: LogPrintLogLevel = 2"); 
			}
			propName = "A4L_WriteFiles";
			if ((propDebug.getProperty(propName) != null) && propDebug.getProperty(propName).equals("1"))
			{	_DEBUG_ALPHA_TRAINER_WRITE_FILES = true;
				System.out.println("checkDebugConfigFile: DEBUG_ALPHA_TRAINER_WRITE_FILES = true"); 
			}

			propName = "WordLog";
			if ((propDebug.getProperty(propName) != null) && propDebug.getProperty(propName).equals("1"))
			{	_wordLogLevel = LogPrintLogLevel - 1;
				System.out.println("checkDebugConfigFile: _wordLogLevel = show");
			}
			propName = "BookmarkReplace";
			if ((propDebug.getProperty(propName) != null) && propDebug.getProperty(propName).equals("1"))
			{	_xmlToWordBookmarkReplacementLogLevel = LogPrintLogLevel - 1;
				System.out.println("checkDebugConfigFile: _xmlToWordBookmarkReplacementLogLevel = show");
			}
		}
		catch(IOException e)
		{ e.printStackTrace(); }
		
		// danach
		writeDebugConfigFile();
	}


	/**
	 * This checks command line immediately and is used for language only yet.
	 * The rest of the command line is checked later
	 */
	private static boolean checkCommandLineForLanguage(String[] args)
	{	
		// Only from version 8; the first -lang argument decides. The text after the first colon is
		// the code, e.g. -lang:de gives de. Without a colon indexOf is -1, and the whole argument
		// is used. A false result, for an unknown code or no argument, sends mainInitialize to the
		// registry.
		System.out.println("checkCommandLineForLanguage -----------------------");
		for (int i = 0; i < args.length; i++)
		{
			System.out.println("   argument["+i+"] ="+args[i]);
			
			// get locale from command line, e.g. -lang:<code>
			
			if (Version >= 8)
			{	if (args[i].startsWith("-lang"))
				{
					String langID = args[i].substring(args[i].indexOf(":")+1);
					System.err.println("   langID : "+langID+ " (from cmd line)");
					System.out.println("   langID : "+langID+ " (from cmd line)");
					
					return Language.setLanguageByCode(langID);
				}
			}
		}
		return false;
	}

	
	private static void checkCommandLine(String[] args)
	{
		System.out.println("checkCommandline ----------------------------------");
		
		boolean isTest = false;
		
		// MINOR_VERSION must be set here, since toLowerCase on null throws; initVersion sets it
		// before main calls mainInitialize.
		boolean isDebugVersion = (MINOR_VERSION.toLowerCase().contains("debug"));
		
		
		for (int i = 0; i < args.length; i++)
		{
			System.out.println("   argument["+i+"] ="+args[i]);
			
			if (args[i].equalsIgnoreCase("-test"))
				isTest = true;
			
			if (Version >= 8)
			{	if (args[i].equalsIgnoreCase("-nogui"))
				{
					// -nogui switches service mode on and hides the desktop. Together with
					// -servicefile, the constructor runs that file and exits.
					_doRunAsService = true;		
					setDoShowDesktop(false);		// no GUI
					System.err.println("Running without GUI (from cmd line)");
					System.out.println("   Running without GUI");
				}		
			}
			if (Version >= 8)
			{	if (args[i].startsWith("-servicefile"))
				{
					// The path after the first colon is kept, so a later drive-letter colon stays
					// intact, e.g. -servicefile:C:\x.txt gives C:\x.txt.
					_serviceFileName = args[i].substring(args[i].indexOf(":")+1);
					System.err.println("Service file: "+_serviceFileName+ " (from cmd line)");
					System.out.println("   Service file: "+_serviceFileName);			
				}		
			}
			
			
			// -center enables the central-office menu and its commands. The notice is shown with a
			// null parent, because the desktop does not exist yet.
			if (args[i].equalsIgnoreCase("-center"))
			{
				_isMedicenterRunning = true;
				String msg = "HINWEIS: MediTOOLs läuft als MediCenter-Edition";
				MTUtil.showMessageDialog(null, msg, "Info", JOptionPane.INFORMATION_MESSAGE);
				System.err.println(msg);
				System.out.println("   "+msg);
			}
		}
		// Each debug flag needs -test or a minor version containing "debug"; without either, the
		// program stops with -1.
		if (_DEBUG_XML && !isTest && !isDebugVersion)
		{
			String msg = "MediTOOLs DEBUG_XML-Version ohne Test-Option. MediTOOLs wird beendet";
			MTUtil.showMessageDialog(null, msg, "FEHLER", JOptionPane.ERROR_MESSAGE);
			System.err.println("\n"+msg);
			System.exit(-1);
		}

		if (_DEBUG_ALPHA_TRAINER && !isTest && !isDebugVersion)
		{
			String msg = "MediTOOLs DEBUG_ALPHA_TRAINER-Version ohne Test-Option. MediTOOLs wird beendet";
			MTUtil.showMessageDialog(null, msg, "FEHLER", JOptionPane.ERROR_MESSAGE);
			System.err.println("\n"+msg);
			System.exit(-1);
		}

		if (_DEBUG_ALPHA_TRAINER_WRITE_FILES && !isTest && !isDebugVersion)
		{
			String msg = "MediTOOLs DEBUG_ALPHA_TRAINER_WRITE_FILES-Version ohne Test-Option. MediTOOLs wird beendet";
			MTUtil.showMessageDialog(null, msg, "FEHLER", JOptionPane.ERROR_MESSAGE);
			System.err.println("\n"+msg);
			System.exit(-1);
		}
		System.out.println();
	}
	
	
	protected static void redirectLogsToUserDirSafe(String applName, String applVersion) throws FileNotFoundException
	{
		File configDir = getLogFilePath(applName, applVersion);
		_systemOutFile = new File(configDir, "system_out.log");
		_systemErrFile = new File(configDir, "system_err.log");
		
		final long KB = 1024;
		final long MB = 1024L*1024L;
		
		// Existing logs are appended to unless they are too large. system_out.log above 128 kB and
		// system_err.log above 2 MB are reopened without append, which empties them. Example: a 3
		// MB error log starts empty, while a 1 MB one keeps growing.
		boolean foutAppend = _systemOutFile.exists();
		boolean ferrAppend = _systemErrFile.exists();
		if (_systemOutFile.exists() && (_systemOutFile.length() >  (128* KB)) ) foutAppend = false; // ab 128 kB wird sysoutfile gel&ouml;scht!
		if (_systemErrFile.exists() && (_systemErrFile.length() >  (  2*MB)) ) ferrAppend = false; // ab   2 MB wird syserrorfile gel&ouml;scht!		

		System.out.println("Redirect system output to file "+_systemOutFile);
		// Autoflush is on, so every println reaches the file at once.
		_systemOutStream = new PrintStream(new FileOutputStream(_systemOutFile,foutAppend),true);
		System.setOut(_systemOutStream);

		System.out.println("Redirect system error messages to file "+_systemErrFile);
		_systemErrStream = new PrintStream(new FileOutputStream(_systemErrFile,ferrAppend),true);
		System.setErr(_systemErrStream);
		
		File atlogFile = new File(getLogFilePath("MediTOOLs", APPL_VERSION), "atlog.txt");
		// atlog.txt above 5 MB is deleted outright, not truncated.
		if (atlogFile.exists() && (atlogFile.length() >  (5*MB)) ) atlogFile.delete();	// ab  5 MB wird alte Logfile gel&ouml;scht
	}
	
	public static File getLogFilePath(String applName, String applVersion)
	{
		// Versions 8 and above log to the shared program data folder; lower versions log to the
		// per-user configuration folder. Both paths are created when they are missing.
		if (Version >= 8)
			return getProgramDataDirectorySafe(applName, applVersion);
		else
			return getConfigHomeSafe(applName, applVersion);
	}

	
	/**
	 * Same as getConfigHome, but creates the directory (and parent directories, if any) if necessary.
	 * @param applName application name
	 * @param applVersion major version
	 * @return path to local data of application
	 */
	public static File getConfigHomeSafe(String applName, String applVersion)
	{
		// mkdirs also creates missing parent folders. Its result is not checked, so the returned
		// folder may still not exist.
		File configDir = getConfigHome(applName, applVersion);
		if (!configDir.exists())
			configDir.mkdirs();
		return configDir;
	}
	
	
	public static File getConfigHome(String applName, String applVersion)
	{	String home = System.getProperty("user.home");
		// Falls back from the localized application data folder to "Application Data" and then to
		// the home folder itself. A fixed vendor folder is appended, then a folder named by
		// application and version, e.g. "MediTOOLs 7.0".
		if (home == null)
			home = ".";
		File applDir = new File(home, Messages.getString("MediTools.0249")); 		// localized name of the application data folder
		if (!applDir.exists())
		{	applDir = new File(home, "Application Data");
			if (!applDir.exists())
				applDir = new File(home);
		}

		String configPath = "Meditech/" + applName + " " + applVersion; 
		return new File(applDir, configPath);
	}
	
	/**
	 * Same as getProgramDataDirectory, but creates the directory (and parent directories, if any) if necessary.
	 * @param applName application name
	 * @param applVersion major version
	 * @return path to local data of application
	 */
	public static File getProgramDataDirectorySafe(String applName, String applVersion)
	{
		// Creates the folder and its parents when missing, as main does before the early log.
		File configDir = getProgramDataDirectory(applName, applVersion);
		if (!configDir.exists())
			configDir.mkdirs();
		return configDir;
	}

	/**
	 * Program data directory below ALLUSERSPROFILE (or the working directory if that is not set),
	 * used e.g. for the log files
	 */
	public static File getProgramDataDirectory(String applName, String applVersion)
	{	String home = System.getenv("ALLUSERSPROFILE");
		// Uses the ALLUSERSPROFILE environment variable, or the working directory when it is not
		// set, and appends a fixed vendor folder and a folder named by application and version,
		// e.g. "MediTOOLs 8.0".
		if (home == null)
			home = ".";
		String configPath = "MediTECH/" + applName + " " + applVersion; 
		return new File(home, configPath);
	}


	public static void mainInitialize(String[] args, String applicationName, String applVersion, String applID, String registryKey, Class desktopClass)
	{
		// 0. language from the command line, otherwise from the registry
		
		if (!checkCommandLineForLanguage(args))
		{
			// Without a language from the command line, the Language value below the registry root
			// is required. A missing or unknown value is fatal.
			String regLang = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, registryKey, "Language");
			if (regLang == null)	
			{		System.err.println("ERROR: Found no language in registry "+registryKey+"\\"+"Language"+".\n");
					String msg = Messages.getString("MediTools.0239")+"\n"+"MediTOOLs"+" "+Messages.getString("MediTools.0240");
					fatalError(msg);
					return;
			}
			else
			{	if (!Language.setLanguageByCode(regLang))
				{
					System.err.println("ERROR: Unkown language: "+regLang); 
					String msg = "\""+regLang+"\" "+Messages.getString("MediTools.0241")+"\n"+"MediTOOLs"+" "+Messages.getString("MediTools.0242");
					fatalError(msg);
					return;
				}
			}
		}

		// 0b. fill the static strings only now that the language is known
		try {
			// The locale must be set before fillAllStaticStrings, which reads its texts from the
			// bundles for that language. A failure to set it is printed, and the fill still runs.
			Messages.setLocale(Language.getLocale());
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		fillAllStaticStrings();

		// 1. redirect the logs
		Database.setProgramRegistryKey(registryKey);
		// A failure to redirect the logs is fatal. From here on, System.out and System.err write
		// to the log files.
		try
		{	MediTools.redirectLogsToUserDirSafe("MediTOOLs",APPL_VERSION);
		}
		catch (Exception e)
		{	String msg = Messages.getString("MediTools.0243")+":\n"+e.toString()+"\n"+applicationName+" "+Messages.getString("MediTools.0244");
			fatalError(msg);
		} 																	

		MTUtil.logprint(1,"########################################################################################################################################"); 
		MTUtil.logprint(1,"Programmstart="+Util.dateTimeFormat.format(new Date())+" ####################################################################"); 
		
		System.out.println("########################################################################################################################################");
		System.out.println("Programmstart="+Util.dateTimeFormat.format(new Date())+" ####################################################################");

		System.err.println("########################################################################################################################################");
		System.err.println("Programmstart="+Util.dateTimeFormat.format(new Date())+" ####################################################################");

		// The database URL is appended when it can be read. Any Throwable from that call is
		// ignored, so the environment line is still printed.
		String env = Util.getEnvironmentInformation();
		try{ env += "Datenbankpfad=" + Database.getDBURLFromRegistry(true); } catch (Throwable t) { }
		System.out.println(applicationName +" " +applVersion + " " + "Build" + " " + applID);
		System.out.println(env);
		System.out.println("Locale: "+Language.getLocale().getLanguage()+", "+Language.getLocale().getCountry());	

		// 2. gibt es command line argumente?
		checkCommandLine(args);

		
		// 3. debug settings from a previous run
		checkDebugConfigFile();

		// 4. MT-Registry-Eintrag zum Programmverzeichnis?
		String programPath = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, registryKey, "RootDirectory");
		// A missing RootDirectory is fatal, and fatalError exits before setBasePath could receive
		// a null path.
		if (programPath == null)
			fatalError(Messages.getString("MediTools.0245")+"\n"+"HKEY_LOCAL_MACHINE\\"+registryKey+"\\"+"RootDirectory"+"\n"+Messages.getString("MediTools.0246"));
		// The canonical form of the path is preferred, and an IOException falls back to the
		// absolute form.
		try    { setBasePath(new File(programPath).getCanonicalFile()); }
		catch (IOException e) { setBasePath(new File(programPath).getAbsoluteFile()); }
		System.out.println("Programmverzeichnis="+getBasePath());		
		
		// 5. look and feel
		initializeLookAndFeel();
		
		
		// The desktop class is created through its public String constructor, so any class passed
		// here needs one. That constructor runs the whole start sequence, and any exception from
		// it is fatal.
		try
		{	Constructor c = desktopClass.getConstructor(new Class[] { String.class });
			_soleInstance = (MediTools) c.newInstance(new Object[] { applicationName });
		}
		catch (Exception e) 
		{ 	e.printStackTrace();
			String msg = Messages.getString("MediTools.0247")+":\n"+e.toString()+"\n"+applicationName+" "+Messages.getString("MediTools.0248");
			fatalError(msg);
		}
		
		// isFirstLogin was set during construction if the first-login path ran.
		if (isFirstLogin)
			UpdateStrategies.userChoices100101(MediTools.getSoleInstance().getView(), null);

		// an Alt press with only the Alt modifier is dispatched again as key code 121 with character 'y'
		mainFocusManager_ = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		mainFocusManager_.addKeyEventDispatcher(new KeyEventDispatcher()
		{
			@Override
			public boolean dispatchKeyEvent(KeyEvent e)
			{
				// Only a pure Alt press matches; with Shift or Ctrl held, getModifiers differs
				// from ALT_MASK. The replacement event has no modifiers, and the manager's result
				// for it is returned.
				if (e.getKeyCode() == KeyEvent.VK_ALT && e.getModifiers() == InputEvent.ALT_MASK) // not shift or control
				{
					KeyEvent ev = new KeyEvent((Component) e.getSource(), e.getID(), e.getWhen(), 0, KeyEvent.VK_F10, 'y');
					return mainFocusManager_.dispatchKeyEvent(ev);
				}
				return false;	// returning false passes event thru as well
			}
		});
		GarbageCollectionTask.startGarbageCollectionTask(120,120,5);
	} // main

	
	protected void checkDatabaseAccessVersion(ProgressView progress)
	{
		// Compares the database's access id with APPL_ID parsed as an integer. A client
		// installation with a different id gets a message and exits with -1. Otherwise the update
		// strategy may upgrade the database. Any Throwable in this part exits with -1 after a
		// generic error message.
		int ver_acc_db = 0;
		int ver_appl = 0;
		
		try
		{	int databaseID = Database.getMediToolsDatabaseVersion(Database.getConnection());
			System.out.println("Datenbank Zugriffskennzeichner="+databaseID);
			ver_acc_db = databaseID;
			ver_appl = Integer.parseInt(APPL_ID);
			
			if ((ver_acc_db != ver_appl) && (Database.isClientInstallation())) 
			{		String msg = Messages.getString("MediTools.0250")+" "+ver_appl+" "+Messages.getString("MediTools.0251")+" "+ver_acc_db+" "+Messages.getString("MediTools.0252") +"\n";
					System.err.println(msg);
					msg += Messages.getString("MediTools.0253")+"\n\n"+Messages.getString("MediTools.0254");
					MTUtil.showMessageDialog(getView(), msg, Messages.getString("MediTools.0255"), JOptionPane.ERROR_MESSAGE);
					System.exit(-1);
			}
			// The id that performUpdateStrategy returns is not used further. The check below
			// compares the id read before the update.
			databaseID = UpdateStrategies.performUpdateStrategy(databaseID, progress);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			MTUtil.showMessageDialog(getView(), Messages.getString("MediTools.0325")+"\n"+ Messages.getString("MediTools.0326")+"\n"+ Messages.getString("MediTools.0327"), Messages.getString("MediTools.0328"), JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}

		// When the database id is higher than the application's, the user is warned, and Yes ends
		// the program with -1 while No continues with the older program. Example: database id 200
		// and application id 150 lead to the question, and equal ids return here.
		if (ver_acc_db <= ver_appl) 
			return;

				// ver_acc_db > ver_appl

		String msg =    "MediTOOLs " + Messages.getString("MediTools.0256")+"\n"
					+ Messages.getString("MediTools.0257") +" "+"MediTOOLs"+"-"+ Messages.getString("MediTools.0258")+"\n"
					+ Messages.getString("MediTools.0259") +"\n"
					+"MediTOOLs"+"-"+ Messages.getString("MediTools.0260") +"\n" 
					+ Messages.getString("MediTools.0261")+": " + ver_acc_db+ "\n" 
					+"MediTOOLs"+"-"+ Messages.getString("MediTools.0262")+": " + APPL_ID+ "\n" 
					+ Messages.getString("MediTools.0263") + "\n\n";		
				
				System.err.println(msg);
				
				msg += "       " + Messages.getString("MediTools.0264")+" "+"MediTOOLs"+" "+Messages.getString("MediTools.0265")+"\n" + "       ("+Messages.getString("MediTools.0266")+"!)?";				
				int result = MTUtil.showConfirmDialog(getView(), msg, Messages.getString("MediTools.0267"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (result == JOptionPane.YES_OPTION)
					System.exit(-1);
	}
	
	
		@Override
		public Desktop.FrameParameters getFrameParameters()
		{
			// Reads the position, size and state from registry values below the registry root.
			// Each value falls back on its own default: x and y -4, width 800, height 600 and
			// state 6. All values stay strings for Desktop to interpret.
			Desktop.FrameParameters params = new Desktop.FrameParameters();
			
			params.x = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameX");
			if (params.x == null)
				params.x = "-4";
			
			params.y = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameY");
			if (params.y == null)
				params.y = "-4";
			
			params.w = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameWidth");
			if (params.w == null)
				params.w = "800";
			
			params.h = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameHeight");
			if (params.h == null)
				params.h = "600";
			
			params.state = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameState");
			if (params.state == null)
				params.state = "6";
			
			return params;
		}


    /*************************************************************************
     * Stores the frame position, size and state in the registry
     */
    @Override
    public void setFrameParameters(FrameParameters params) {
        // Writes the five strings back to the same registry values. A single try covers all five,
        // so a failure is printed and the remaining values are not written.
        try {
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameX",
                    params.x);
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameY",
                    params.y);
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameWidth",
                    params.w);
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameHeight",
                    params.h);
            MTWinUtil.setRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, getRegistryRoot(), "MainFrameState",
                    params.state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // setFrameParameters
    
    
    /*************************************************************************************************
     * 
     * Create a temporary file in a temporary directory.
     * 
     * @param doc
     * @param fileEnding
     * @return File
     ************************************************************************************************/
    public static File createTempFile(Document doc, String fileEnding) throws IOException {
    	//directory of the temporary file
        File tempDir = new File(System.getProperty("java.io.tmpdir"), MediTools.getSoleInstance().getApplicationName()
                + Long.toString((new Date()).getTime()));
        // Each call makes a new folder under java.io.tmpdir, named by the application name
        // followed by the current millisecond count. The file inside is named by the millisecond
        // count plus fileEnding.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            throw new IOException("Verzeichnis " + tempDir + " " + "kann nicht erstellt werden.");
        }
        // The folder is registered before the file. deleteTempFiles walks the list backwards, so
        // it deletes the file first and the then-empty folder afterwards.
        MediTools.addTempFileForDeleteOnExit(tempDir);
        //get temporary file
        File docFile = new File(tempDir, Long.toString((new Date()).getTime()) + fileEnding);
        //save document's byte array into the temporary file
        MediTools.addTempFileForDeleteOnExit(docFile);
        FileOutputStream fout = new FileOutputStream(docFile);
        BufferedOutputStream bufOut = new BufferedOutputStream(fout);
        ByteArrayInputStream bin = new ByteArrayInputStream(doc.getBytes());
        try {
            Util.copyFile(bin, bufOut);
            bufOut.flush();
        } finally {
            // finally closes the buffered stream even if copying fails. The file stays registered
            // for deletion either way.
            bufOut.close();
        }
        bin.close();
        //return new temporary file
        return docFile;
    }

    
    /***********************************************************************************************
     * Adds the specified file to the list of temporary files to delete on exit
     * 
     * @param tempFile
     * @see #deleteTempFiles()
     **********************************************************************************************/
     public static void addTempFileForDeleteOnExit(File tempFile) {
         // Entries are appended in call order, which deleteTempFiles reverses. Registering the
         // same file twice keeps both entries.
         MediTools._tempFiles.add(tempFile);
     }
    
     
     /**********************************************************************************************
      * Delete all temporary files
      *********************************************************************************************/
     public void deleteTempFiles() {
         // Walks from the newest entry to the oldest, so files go before folders registered
         // earlier. delete's false result, for example on a non-empty folder, is ignored, and the
         // list is not cleared.
         for (int i = MediTools._tempFiles.size() - 1; i >= 0; i--) {
             try {
                 File tempFile = MediTools._tempFiles.get(i);
                 if (tempFile.exists()) {
                     tempFile.delete();
                 }
             } catch (Exception ex) {
                 ex.printStackTrace();
             }
         }
     }

     
     /**********************************************************************************************
      * Shows the error message and terminates the program
      *********************************************************************************************/
     protected static void fatalError(String msg) {
          // Prints the message, shows a dialog without a parent and exits with -1, so callers need
          // no code after it.
          System.err.println(msg);
          MTUtil.showMessageDialog(null, msg, Messages.getString("MediTools.0268"), JOptionPane.ERROR_MESSAGE);
          System.exit(-1);
     }

     
     /**********************************************************************************************
      * Changes the game notation and updates the game names in the database
      *********************************************************************************************/
     public static void updateGameNotations(String notation) {
         // Shows the wait cursor, stores the notation, refills the game names, rewrites them in
         // the database and updates the database, then restores the default cursor.
         MediTools.getSoleInstance().getView().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         System.out.println("Übungsnamen ändern auf " + notation.toUpperCase());
         ApplProperties.setProperty("games.notation", notation);
         BBUP_Setup.fillGameNames();
         Database.updateGameNotations();
         Database.updateDatabase();
         MediTools.getSoleInstance().getView().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     } // updateGameNotations
     

     /**********************************************************************************************
      * This method fills all static strings & arrays from the translation bundles.
      *********************************************************************************************/
     public static void fillAllStaticStrings() {
         
         // Must run after Messages.setLocale, as in mainInitialize. Each listed class refills its
         // own static texts, and LT5_BUPSetup rebuilds its dictionary.
         BBUP_Setup.fillStaticStrings();
         BBUP_BrainboySetup.fillStaticStrings();
         Blitz10_BlitzboySetup.fillStaticStrings();
         Lang10_LangboySetup.fillStaticStrings();
         OSAXMLDocument.fillStaticStrings();
         Rihoe10_RihoeboySetup.fillStaticStrings();
         Sound10_SoundboySetup.fillStaticStrings();
         Sync10_SyncboySetup.fillStaticStrings();
         SYTXMLDocument.fillStaticStrings();
         Trio10_TrioboySetup.fillStaticStrings();
         
         BUPDatasetDescriptor.fillStaticStrings();
         LT5_DatasetDescriptor.fillStaticStrings();
         LT5_BUPSetup.initDictionary();
         
         DesktopView.fillStaticStrings();
         DeviceManager.fillStaticStrings();
         Database.fillStaticStrings();

         MTAuthenticator.fillStaticStrings();
         ApplProperties.fillStaticStrings();
         InsertConstantRule.fillStaticStrings();
         InsertPictureRule.fillStaticStrings();
         WordTemplateEditorView.fillStaticStrings();
         ContentMenuItem.fillStaticStrings();

     } // fillAllStaticStrings
     
     
     /**********************************************************************************************
      * Das Zensieren von Personennmen ein/ausschalten
      * 
      * @param hide
      *********************************************************************************************/
     public static void setHidePersonNames(boolean hide) {
         // Returns early when the stored value already matches. Otherwise it stores the value and
         // passes it to the navigator view, which needs openNavigator to have run first.
         if (hide == ApplProperties.getBooleanProperty("databaseNavigator.hidePersonNames")) {
             return;
         }
         ApplProperties.setBooleanProperty("databaseNavigator.hidePersonNames", hide);
         ((DatabaseNavigatorView)_databaseNavigator.getView()).setHidePersonNames(hide);
     } 
     
     
    /**********************************************************************************************
     * This method is called on arrival of an AutomaticUpdateEvent.
     * 
     * @param event
     *********************************************************************************************/
    @Override
    public void automaticUpdateEvent(AutomaticUpdateEvent event) {
        // Only DownloadFinish and DownloadStart produce a dialog. Other values fall through to the
        // cases below.
        switch (event.getType()) {
            // answer is compared with OK_OPTION, which has the same value 0 as YES_OPTION, so Yes
            // starts the updater executable and exits, while No and Cancel do nothing. If the
            // updater fails to start, the exception is printed and the program keeps running.
            case AutomaticUpdateManager.DownloadFinish: {
                // a new version is available: offer to start the updater
                int answer =
                        MTUtil.showConfirmDialog(getView(), Messages.getString("MediTools.0318") + "\n"
                                + Messages.getString("MediTools.0319") + " \"" + Messages.getString("MediTools.0320")
                                + "\" " + Messages.getString("MediTools.0321") + "\n"
                                + Messages.getString("MediTools.0322"),
                            Messages.getString("MediTools.0323"),
                            JOptionPane.YES_NO_CANCEL_OPTION);
                if (answer == JOptionPane.OK_OPTION) {
                    try {
                        String exeName = AutomaticUpdateManager.getUpdateExecutableFileName();
                        Runtime.getRuntime().exec(new String[] { exeName });
                        exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            // A started download only informs the user; nothing else changes.
            case AutomaticUpdateManager.DownloadStart: {
                MTUtil.showMessageDialog(
                    getView(),
                    Messages.getString("MediTools.0314") + "\n" + Messages.getString("MediTools.0315") + "\n"
                            + Messages.getString("MediTools.0316"),
                    Messages.getString("MediTools.0317"),
                    JOptionPane.INFORMATION_MESSAGE);
                break;
            }
            // SoftwareIsUpToDate and NoInternetConnection are accepted on purpose and ignored, so
            // they do not reach the unknown-type message.
            case AutomaticUpdateManager.SoftwareIsUpToDate:
            case AutomaticUpdateManager.NoInternetConnection: {
                break;
            }
            default: {
                System.err.println("Es wurde ein unbekannter AutomaticUpdateEvent empfangen. Typ:" + event.getType());
            }
        }
    }// automaticUpdateEvent
}
