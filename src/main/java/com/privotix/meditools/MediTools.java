package com.privotix.meditools;
import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.LoginDialog;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.security.User;
import com.privotix.meditools.security.UserDataDialog;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.updates.AutomaticUpdateManager;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Synchronizer;
import com.privotix.msexcel.ExcelMT;
import com.privotix.msword.WordMT;
import com.privotix.utilities.MTWinUtil;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Main application desktop. It holds the static version, registry and font settings, and it builds
 * the session in its constructor: user limit, login or service user, licence, updates, toolbar and
 * navigator.
 */
public class MediTools extends Desktop implements AutomaticUpdateListener
{
	public static int Version = 8;
	public static void initVersion(String args[])
	{
		System.out.println("initVersion -----------------------------------------");
		System.out.println("   default version= "+Version);
		for (int i = 0; i < args.length; i++)
		{
			// The registry is read only for a "-nogui" argument and only while Version is still 8
			// or more. A second "-nogui" after a switch to 7 is skipped.
			if (   Version >= 8 && (   args[i].equalsIgnoreCase("-nogui") // only relevant if nogui
			                        )
			    )
			{
				String versionString =
					MTWinUtil.getRegistryKey(
						-2147483646, // HKEY_LOCAL_MACHINE
						"SOFTWARE\\Meditech\\MediTOOLs\\CurrentVersion",
						"Version");
				if (versionString != null && versionString.length() > 0)
				{
					System.out.println("   version entry in registry: "+versionString);
					// Only the part before the first dot is used, so "8.0.19" gives 8. If that
					// part is not a number (for example ".5"), the exception is swallowed and
					// Version keeps its previous value.
					String[] t = versionString.split("\\.");
					try
					{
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

		String dbg = "";

		// Each known major version sets all four version strings together. Any other value,
		// including one read from the registry, leaves them all as "???".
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
			default:
				/** unknown version */
				APPL_VERSION_RUN = "???";
				MINOR_VERSION = "???";
				UpdateStrategies.MEDITOOLS_LAST_APPL_ID = "???";
				APPL_VERSION_DEBUG = "???";
				break;
		}

		APPL_ID = UpdateStrategies.MEDITOOLS_LAST_APPL_ID;
		APPL_VERSION = APPL_VERSION_RUN;
		// The root key comes from the run version, so version 8 gives
		// "SOFTWARE\\Meditech\\MediTOOLs\\8.0". With an unknown version the key ends in "???".
		REG_ROOT_KEY =
			"SOFTWARE\\Meditech\\MediTOOLs\\"+APPL_VERSION;
		// This stays last, after every version field and REG_ROOT_KEY have been assigned.
		LicenseManager.Init();
	}
	public static final boolean _DEBUG = false;
	static final boolean isRedirectOutput = true; // redirect System.out and System.err to .log-files
	public static final boolean _PROFILING = false;

	public static boolean _DEBUG_XML = false;
	public static boolean _DEBUG_ALPHA_TRAINER = false;
	public static boolean _DEBUG_ALPHA_TRAINER_WRITE_FILES = false;
	/**
	 * Both branches give 2, so the two levels below are 1. These must stay below this line,
	 * because a static initializer cannot refer to a field declared later.
	 */
	public static int LogPrintLogLevel = (_DEBUG_ALPHA_TRAINER || _DEBUG_XML) ? 2 : 2;
	public static int _xmlToWordBookmarkReplacementLogLevel = LogPrintLogLevel - 1;
	public static int _wordLogLevel = LogPrintLogLevel-1;
	public static final boolean IsDevelopmentVersion = false;  // is only for developers
	final boolean _doWordLogging = false;
	public static WordMT _wordWriter = null;
	public static ExcelMT _excelCalc = null;
	public static final String debugLang = "en_us";
	public static final boolean doUseLanguageDependingPathForDatabase = true;
	public static final boolean doUseLanguageFromRegistry = true;
	public static final String BUP_FIRMWARE_VERSION_128  = "21";
	public static final String BUP_FIRMWARE_VERSION_2561  = "39";
	public static final String BUP_DATA_VERSION  = "13";
	// alpha-trainer type 1 firmware

	public static final int AT1_FW_Version      = 1;
	public static final int AT1_FW_MajorRevision= 3;
	public static final int AT1_FW_MinorRevision= 32;

	/**
	 * Zero-padded fields give "data\\AlphaTrainer\\lt_1.03.32.elf".
	 */
	public static final String AT1_FW_FileName =
			String.format("data\\AlphaTrainer\\lt_%d.%02d.%02d.elf", AT1_FW_Version, AT1_FW_MajorRevision, AT1_FW_MinorRevision);
	public static final String[] AT1_FileSystemEntries = { UpdateStrategies.MEDITOOLS_6_0_02, "130722" };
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
	 * Gives "data\\AlphaTrainer\\A4L_10_2-00-35.elf".
	 */
	public static final String A4L10_FW_FileName =
			String.format("data\\AlphaTrainer\\A4L_10_%d-%02d-%02d.elf", A4L10_FW_Version, A4L10_FW_MajorRevision, A4L10_FW_MinorRevision);
	public static final String[] A4L10_FileSystemEntries = { "131112", "141120", "141212" , "151214", "170530"};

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
	 * 0x500000 bytes is 5,242,880 bytes (5 MiB). The limits above are 2 MiB and 128 KiB.
	 */
	public static final long MAX_ATLOG_LENGTH = 0x500000;

	protected static MediTools _soleInstance = null;

	/** collects all entries for proper process termination on exit. */
	public static Synchronizer _processSynchronizer = new Synchronizer();
	/** The temporary files of the application. */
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
	protected static KeyboardFocusManager mainFocusManager_ = null;

	/** The default output file name. */
	public static final String SYSTEM_OUT = "system_out.log";
	/** The default error output file name. */
	public static final String SYSTEM_ERR = "system_err.log";
	public static final int NOOFFICE = 0;
	public static final int MSOFFICE = 1;
	public static final int OPENOFFICE = 2;
	public static final int LIBREOFFICE = 3;

	public static int _wordID = NOOFFICE;
	public static int _excelID = NOOFFICE;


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

	protected boolean tempNoBackupOnExit_ = true;


	protected String aboutText_ =
		 " "+Messages.getString("MediTools.0000")+"\n\n"+        //$NON-NLS-1$ //$NON-NLS-2$
		 " "+Messages.getString("MediTools.0002")+"\n"+        //$NON-NLS-1$ //$NON-NLS-2$
		 " "+Messages.getString("MediTools.0003")+": "+Messages.getString("MediTools.0004")+"\n\n"+        //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		 " www.meditech.de\n\n"; //$NON-NLS-1$

	public MediTools(String name)
	{
		super(name);
		int logLevel = 9;
		setDragMode(0);

		MTUtil.logprint(9,"Meditools() mark 10");
		startSystemInitialization();

		MTUtil.logprint(9,"Meditools() mark 11");
		ApplProperties.setBooleanProperty("msword.log", false);

		MTUtil.logprint(9,"Meditools() mark 12");
		if ( ! _doRunAsService )
		{
			// Too many connected users ends the process with status 0 after the message. Service
			// mode skips this check.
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
			LoginDialog loginDialog = new LoginDialog(rootView, getRegisteredUsernames());
			loginDialog.pack();
			loginDialog.setLocationRelativeTo(rootView);
			loginDialog.setVisible(true);

			// A cancelled login also exits with status 0 before any user is set.
			if (!loginDialog.isOkButtonPressed())
			{
				System.exit(0);
			}
			MTAuthenticator.setCurrentUser(loginDialog.getUserName());
		}
		else
		{
			try
			{
				// the service runs as the first user with privilege level 2
				ArrayList<User> al = Database.getUsers();
				for (User u : al)
				{
					if (u.getPriv() == 2)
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

		// Runs only after the current user has been chosen on both paths.
		unlock();

		// the serial number check is skipped when running as a service
		if ( ! _doRunAsService
		    &&   MTAuthenticator.getCurrentPriv() == 2
		    )
		{
			String username = ApplProperties.getProperty("main.user");
			// The serial dialog opens only when "main.user" is missing or empty. An empty registry
			// entry does not count as missing for the update directory below.
			if ( username == null  || username.length() == 0 )
			{
				UserDataDialog.openSerialDialog(getSoleInstance().getView(), LicenseManager.getLicenseKey(), false);
			}
		}

		if ( ! _doRunAsService )
		{
			AutomaticUpdateManager.addAutomaticUpdateListener( this );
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
							-2147483646, // HKEY_LOCAL_MACHINE
							getRegistryRoot(),
							"TrueUpdateDir");
			// Only a missing value falls back to the base path; an empty string is used as it is.
			if ( trueUpdateDir == null )
			{
				trueUpdateDir = getBasePath().getAbsolutePath()+"\\trueupdate";
			}

			AutomaticUpdateManager.initialize(
					trueUpdateDir,
				APPL_VERSION_RUN+"."+MINOR_VERSION,
				lang );
		}
		if ( ! _doRunAsService
		    &&   LicenseManager.isLicensedFull()
		    )
		{
			// Throws NumberFormatException if "main.toolbar.iconsize" is missing or not a number.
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
			if ( ApplProperties.getBooleanProperty("main.opendb") )
			{
				openNavigator();
			}
		}
		MTUtil.logprint(9,"Meditools() mark 60");
		if ( ! _doRunAsService )
		{
			scheduleIntervallChecks();
		}
        MTUtil.logprint(9,"Meditools() mark 70");
		setMenuState();
        // Stays true through every exit path above and turns false only once construction is
        // complete.
        tempNoBackupOnExit_ = false;
        MTUtil.logprint(9,"Meditools() mark 1000");

        // A service started without a demand file name does nothing further here.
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
		int count = 0;
		final int NbTestForFonts = 20;
		int   textHeight = 0;
		int   textWidth = 0;
		Font  textFont = null;
		// Probes up to 21 times (count 0 to 20) until the hidden label reports a nonzero height.
		// That means at most 20 sleeps of 25 ms, about 500 ms, before the final try.
		while (   textHeight == 0
				&& count <= NbTestForFonts )
		{
			JPanel b = new JPanel();
			b.setLayout( new BoxLayout( b, BoxLayout.LINE_AXIS ) );
			b.setBackground( getView().getDesktop().getBackground() );
			b.setVisible(true);

			// The text has a mark above capital height and a descender, so the measured height
			// covers both. Its 10 characters are what the 0.1 factor below relies on.
			JLabel tl = new JLabel( "\u00c4pxxxxxxxx" ); //$NON-NLS-1$
			tl.setBackground( getView().getDesktop().getBackground() );
			// Foreground equals background, so the probe label is never visible while it sits in
			// the content pane.
			tl.setForeground( tl.getBackground() );
			tl.setVisible(true);

			b.add( tl );

			getView().getContentPane().add( b, BorderLayout.SOUTH );

			Dimension d = getView().getSize();
			// The last try forces a layout with pack() instead of waiting, then restores the size
			// taken before the pack.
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
			// Average width of the 10 probe characters, truncated. A 65 px label gives 6.
			textWidth = (int) (tl.getWidth() * 0.1f);

			textFont = tl.getFont();

			getView().getContentPane().remove(b);
			b = null;
			tl = null;
			count++;
		}
		// If no try succeeded, the defaults of 14, 6 and Dialog 12 stay in force.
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
		// Truncates, so the default 14 gives 21 and 15 gives 22.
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
		// This entry follows the "can.tables" property instead of a fixed value.
		ht.put( "createExcelList", ApplProperties.getBooleanProperty("can.tables") );
		ht.put( "updateDatabase", Boolean.TRUE );
		ht.put( "helpContents", Boolean.TRUE );

		// import
		ht.put( "readOldDb", Boolean.TRUE );
		ht.put( "importOrthofix", Boolean.FALSE );
		// These two commands are added only from version 8 on, so version 7 tables have no entry
		// for them.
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

		// These extra commands exist only while _isMedicenterRunning is set when the table is
		// built.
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
		String selected[] = ApplProperties.getPropertyArray("quickbuttons.command");

		// A missing or empty "quickbuttons.command" list falls back to four default buttons.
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

	private static Object[][][] appendMenu(Object[][] submenu, Object[][][] oldMenu)
	{
		// Returns a new array one longer than oldMenu, holding the same submenu references and
		// with submenu last. oldMenu must not be null.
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
		// Version 9 and any value above 8 use the version 8 menu. Everything below 8 uses the
		// version 7 menu.
		if (MediTools.Version >= 8)
		{
			return unlockedMenuDescription_8();
		}
		return unlockedMenuDescription_7();
	}
}
