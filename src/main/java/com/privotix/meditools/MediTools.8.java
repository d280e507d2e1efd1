package com.privotix.meditools;
import com.privotix.framework.Desktop;
import com.privotix.meditools.Service.Operator;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.security.User;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.updates.UpdateStrategies;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.GarbageCollectionTask;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;

public class MediTools extends Desktop implements AutomaticUpdateListener
{
	public static int Version = 8;				// major versions
	
	public static boolean _DEBUG_XML 					= false;
	public static boolean _DEBUG_ALPHA_TRAINER 			= false;
	public static boolean _DEBUG_ALPHA_TRAINER_WRITE_FILES 			= false;

	public static int LogPrintLogLevel 					= (_DEBUG_ALPHA_TRAINER || _DEBUG_XML) ? 2 : 2;
	public static int _xmlToWordBookmarkReplacementLogLevel = LogPrintLogLevel - 1; // damit auch ohne DEBUG_ALPHA_TRAINER bookmark replacement angezeigt wird
	public static int _wordLogLevel							= LogPrintLogLevel - 1; // damit auch ohne DEBUG_ALPHA_TRAINER Word Ausgabe angezeigt wird

	public static String MINOR_VERSION = null;
	
	public static String APPL_ID = null;
	
	public static String APPL_VERSION = null;
	
	public static boolean _isMedicenterRunning = false;

	/********************/
	
	// remaps Alt key presses, see mainInitialize
	protected static KeyboardFocusManager mainFocusManager_ = null;
	
	private static boolean isFirstLogin = false;

	void demandService()
	{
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
	

	public static boolean _doRunAsService = false;	
	static String _serviceFileName = null;
	public static boolean _isServiceRunning = false;
	
	protected static MediTools _soleInstance = null;
	
	@Override 
	public String[] getRegisteredUsernames() 
	{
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
		File help = new File(getBasePath(), location);
		String path;
		try 				{ path = help.getCanonicalPath(); }
		catch (Exception e) { path = help.getAbsolutePath(); }
		MTWinUtil.forkShellExecute("open", path, getApplicationName() + " " + getApplicationVersion());
	}
	
	
	/********************/

	public static File _systemOutFile = null;
	public static File _systemErrFile = null;
	public static PrintStream _systemErrStream = null;
	public static PrintStream _systemOutStream = null;
	
	
	private static void writeDebugConfigFile()
	{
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
		
		if (!config.exists())
		{	writeDebugConfigFile();
			return;
		}
		System.out.println("checkDebugConfigFile: debug.config gefunden "+config.getAbsolutePath()); 
		
		try
		{	propDebug.load(new FileInputStream(config));
			String propName = "A4L";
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
		
		boolean isDebugVersion = (MINOR_VERSION.toLowerCase().contains("debug"));
		
		
		for (int i = 0; i < args.length; i++)
		{
			System.out.println("   argument["+i+"] ="+args[i]);
			
			if (args[i].equalsIgnoreCase("-test"))
				isTest = true;
			
			if (Version >= 8)
			{	if (args[i].equalsIgnoreCase("-nogui"))
				{
					_doRunAsService = true;		
					setDoShowDesktop(false);		// no GUI
					System.err.println("Running without GUI (from cmd line)");
					System.out.println("   Running without GUI");
				}		
			}
			if (Version >= 8)
			{	if (args[i].startsWith("-servicefile"))
				{
					_serviceFileName = args[i].substring(args[i].indexOf(":")+1);
					System.err.println("Service file: "+_serviceFileName+ " (from cmd line)");
					System.out.println("   Service file: "+_serviceFileName);			
				}		
			}
			
			
			if (args[i].equalsIgnoreCase("-center"))
			{
				_isMedicenterRunning = true;
				String msg = "HINWEIS: MediTOOLs läuft als MediCenter-Edition";
				MTUtil.showMessageDialog(null, msg, "Info", JOptionPane.INFORMATION_MESSAGE);
				System.err.println(msg);
				System.out.println("   "+msg);
			}
		}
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
		
		boolean foutAppend = _systemOutFile.exists();
		boolean ferrAppend = _systemErrFile.exists();
		if (_systemOutFile.exists() && (_systemOutFile.length() >  (128* KB)) ) foutAppend = false; // ab 128 kB wird sysoutfile gel&ouml;scht!
		if (_systemErrFile.exists() && (_systemErrFile.length() >  (  2*MB)) ) ferrAppend = false; // ab   2 MB wird syserrorfile gel&ouml;scht!		

		System.out.println("Redirect system output to file "+_systemOutFile);
		_systemOutStream = new PrintStream(new FileOutputStream(_systemOutFile,foutAppend),true);
		System.setOut(_systemOutStream);

		System.out.println("Redirect system error messages to file "+_systemErrFile);
		_systemErrStream = new PrintStream(new FileOutputStream(_systemErrFile,ferrAppend),true);
		System.setErr(_systemErrStream);
		
		File atlogFile = new File(getLogFilePath("MediTOOLs", APPL_VERSION), "atlog.txt");
		if (atlogFile.exists() && (atlogFile.length() >  (5*MB)) ) atlogFile.delete();	// ab  5 MB wird alte Logfile gel&ouml;scht
	}
	
	public static File getLogFilePath(String applName, String applVersion)
	{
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
		File configDir = getConfigHome(applName, applVersion);
		if (!configDir.exists())
			configDir.mkdirs();
		return configDir;
	}
	
	
	public static File getConfigHome(String applName, String applVersion)
	{	String home = System.getProperty("user.home");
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
			String regLang = MTWinUtil.getRegistryKey(-2147483646, registryKey, "Language");	// -2147483646: HKEY_LOCAL_MACHINE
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
			Messages.setLocale(Language.getLocale());
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		fillAllStaticStrings();

		// 1. redirect the logs
		Database.setProgramRegistryKey(registryKey);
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
		String programPath = MTWinUtil.getRegistryKey(-2147483646, registryKey, "RootDirectory");
		if (programPath == null)
			fatalError(Messages.getString("MediTools.0245")+"\n"+"HKEY_LOCAL_MACHINE\\"+registryKey+"\\"+"RootDirectory"+"\n"+Messages.getString("MediTools.0246"));
		try    { setBasePath(new File(programPath).getCanonicalFile()); }
		catch (IOException e) { setBasePath(new File(programPath).getAbsoluteFile()); }
		System.out.println("Programmverzeichnis="+getBasePath());		
		
		// 5. look and feel
		initializeLookAndFeel();
		
		
		try
		{	Constructor c = desktopClass.getConstructor(new Class[] { String.class });
			_soleInstance = (MediTools) c.newInstance(new Object[] { applicationName });
		}
		catch (Exception e) 
		{ 	e.printStackTrace();
			String msg = Messages.getString("MediTools.0247")+":\n"+e.toString()+"\n"+applicationName+" "+Messages.getString("MediTools.0248");
			fatalError(msg);
		}
		
		if (isFirstLogin)
			UpdateStrategies.userChoices100101(MediTools.getSoleInstance().getView(), null);

		// an Alt press with only the Alt modifier is dispatched again as key code 121 with character 'y'
		mainFocusManager_ = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		mainFocusManager_.addKeyEventDispatcher(new KeyEventDispatcher()
		{
			@Override
			public boolean dispatchKeyEvent(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ALT && e.getModifiers() == 8) // not shift or control
				{
					KeyEvent ev = new KeyEvent((Component) e.getSource(), e.getID(), e.getWhen(), 0, 121, 'y');
					boolean res = mainFocusManager_.dispatchKeyEvent(ev);
					return res;
				}
				return false;	// returning false passes event thru as well
			}
		});
		GarbageCollectionTask.startGarbageCollectionTask(120,120,5);
	} // main

	
	
	protected void checkDatabaseAccessVersion(ProgressView progress)
	{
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
			databaseID = UpdateStrategies.performUpdateStrategy(databaseID, progress);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			MTUtil.showMessageDialog(getView(), Messages.getString("MediTools.0325")+"\n"+ Messages.getString("MediTools.0326")+"\n"+ Messages.getString("MediTools.0327"), Messages.getString("MediTools.0328"), JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}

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
			Desktop.FrameParameters params = new Desktop.FrameParameters();
			
			params.x = MTWinUtil.getRegistryKey(-2147483646, getRegistryRoot(), "MainFrameX");
			if (params.x == null)
				params.x = "-4";
			
			params.y = MTWinUtil.getRegistryKey(-2147483646, getRegistryRoot(), "MainFrameY");
			if (params.y == null)
				params.y = "-4";
			
			params.w = MTWinUtil.getRegistryKey(-2147483646, getRegistryRoot(), "MainFrameWidth");
			if (params.w == null)
				params.w = "800";
			
			params.h = MTWinUtil.getRegistryKey(-2147483646, getRegistryRoot(), "MainFrameHeight");
			if (params.h == null)
				params.h = "600";
			
			params.state = MTWinUtil.getRegistryKey(-2147483646, getRegistryRoot(), "MainFrameState");
			if (params.state == null)
				params.state = "6";
			
			return params;
		}

}
