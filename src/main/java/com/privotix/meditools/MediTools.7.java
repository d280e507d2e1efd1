package com.privotix.meditools;

import com.sun.xml.tree.XmlDocument;
import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTrainingsConfiguration;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.LT5.LT5_BUPResultDataset;
import com.privotix.meditools.comm.Sync10_SyncboyDataset;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DatabaseInstance;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.SyncboyDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.normdata.Trendformel;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.updates.AutomaticUpdateListener;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTSignalHandler;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder;
import com.privotix.meditools.xml.instructions.InstructionViewerModel;
import com.privotix.security.Authenticator;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.w3c.dom.Element;

/**
 * MediTools-Hauptanwendung
 * 
 * Diese Klasse definiert die Hauptanwendung MediTools. 
 * Das Desktop enthält alle Applikationen. Eine statische Instanz der Klasse 
 * MediTools ist über den Zugriff über MediTools.getSoleInstance() in 
 * allen Applikationsfenstern zugreifbar. MediTools ist als Singleton
 * realisiert (genau eine globale Instanz pro Programm)
 */
public class MediTools extends Desktop implements AutomaticUpdateListener{

	/**
	 * Both branches give 2, so the debug flags do not change the level.
	 */
	public static int LogPrintLogLevel = !MediTools._DEBUG_ALPHA_TRAINER && !MediTools._DEBUG_XML ? 2 : 2;
	public static String MINOR_VERSION = null;
	public static String APPL_ID = null;
	public static String APPL_VERSION = null;
	public static String REG_ROOT_KEY = null;
	private static boolean isFirstLogin = false;
	public static boolean _doRunAsService = false;
	public static boolean _doShowProgressWhileServiceIsRunning = false;
	
	/**
	 * Startet Initialisierung, um alle Manager korrekt zu instantiieren
	 */
	public void startSystemInitialization(){
		int logLevel = 9;

		// The progress bar maximum is the sum of these steps. Any new phase that calls
		// incProgressStep needs a matching increment here, or the bar passes its maximum.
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
		if ( !_doRunAsService ) {
			createMeditoolsFont();
		}
		
		ProgressView progress = null;
		// In service mode progress stays null unless _doShowProgressWhileServiceIsRunning is set,
		// so every later use checks for null.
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

		// A failure here sets success to false but does not skip the database step below, so
		// messages from both can end up in errMsg.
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
				// Retries only once after a new account is entered; if the second attempt throws,
				// the exception reaches the outer catch and startup is marked failed.
				if ( e.getErrorCode() == 335544472 ) {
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
			

			if (progress != null) {
				progress.incProgressStep();
			}

			changeMenuItem( "openNavigator", true );
			changeMenuItem( "openDeviceManager", true );
			// Password change needs a server or client installation and privilege 2. Backup is
			// allowed on single-user installations, or on a server with privilege 2.
			changeMenuItem( "changeDBPassword", ((Database.isServerInstallation() || Database.isClientInstallation() ) && MTAuthenticator.getCurrentPriv() == 2) );
			changeMenuItem( "backupDatabases", (Database.isSingleUserInstallation() || (Database.isServerInstallation() && MTAuthenticator.getCurrentPriv() == 2)) );
			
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
				ApplProperties.initialize( new DatabaseInstance(), ApplProperties.METAKEY );
				ApplProperties.readCustomerDataFromRegistry();

				BBUP_Setup.fillGameNames();
				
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
			// This call sits outside the try, so an exception here leaves the method instead of
			// being added to errMsg.
			Authenticator.loadSerial( LicenseManager.getUserString() );
			MTUtil.logprint(logLevel, "Meditools.startSystemInitialization mark 82");
			
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 83");
			try {				
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 84");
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

			// Written on every successful start, replacing any stored value.
			ApplProperties.setProperty("bup.data.firmware", "21" );	// firmware für neue BBUP-Dateien
			ApplProperties.setProperty("bup.data.firmware2561", "39" );	// firmware für neue BBUP-Dateien
			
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
			
			// The thread is not joined, so startup goes on while the global configuration list is
			// still loading. Its progress step is counted at once.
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
			
			// Runs the SyncBoy repair once per installation. The flag is set only after the check
			// returns, so a check that throws runs again on the next start.
			boolean dc = ApplProperties.getBooleanProperty("datacheck.syncboy.a4l");
			if ( !dc ) {
				// The check reports no steps, so the bar is switched to indeterminate while it
				// runs.
				if (progress!=null) progress.setIndeterminate();
				dataCheckSyncboyFromAudio4Lab();
				ApplProperties.setBooleanProperty("datacheck.syncboy.a4l", true);
				if (progress!=null) progress.setDeterminate();
			}

			if (progress!=null) progress.incProgressStep();
		}
		
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 140");		
		// On any failure the collected messages are shown, an error report is saved and the
		// process exits with -1, so no phase after a failure ever runs.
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
			MTUtil.showMessageDialog( getView(), errMsg , Messages.getString("MediTools.0238"), 0); //$NON-NLS-1$
			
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
				checkOfficePrograms(getView());
			} catch ( Exception e) {
				//ignorieren
				e.printStackTrace();
			}
			
			// Resetting "firsttime" below makes later starts take the else branch. isFirstLogin
			// records that this run was the first.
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
	
	/**
	 * Repairs SyncBoy documents whose XML came from an A4L10 device. A document that fails is
	 * logged and skipped, and the loop goes on with the next one.
	 */
	void dataCheckSyncboyFromAudio4Lab() {
		ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet().getDocumentDescriptors();
		for ( DocumentDescriptor dd : ddList ) {
			if ( dd.getMetaid().equals( BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY] ) &&
				 dd.getCreationdate().after( new Timestamp( ( new GregorianCalendar( 2014, 11, 1, 0, 0 ) ).getTime().getTime() ) ) ) {
				try {
					SyncboyDocument sd = (SyncboyDocument) Database.getDocument( dd.getDocumentid(), true );
					// A document with zero bytes is deleted instead of parsed.
					if ( sd.getBytes().length == 0 ) {
						// leeres Dokument: loeschen
						Database.deleteDocument(dd);
					} else {
						XmlDocument xmlDoc =
							MTUtil.bytesToXmlDocument( sd.getBytes() );
						if ( xmlDoc == null ) {
							continue;
						}
						Element docelm = xmlDoc.getDocumentElement();
						String deviceType = docelm.getAttribute("DevType");
						if ( deviceType != null &&
							 deviceType.equals("A4L10") ) {
							// A document is written back only when postBuild returns true and the
							// XML converts back to bytes.
							if ( Sync10_SyncboyDataset.postBuild( docelm, true,
																  LT5_BUPResultDataset.hasIsiHalfBug( xmlDoc ) ) ) {
								byte[] bytearray =
									MTUtil.xmlDocumentToBytes( xmlDoc );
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
	
	/**
	 * Shows the commercial at most once after each threshold date, with the last showing stored as
	 * epoch milliseconds.
	 */
	void checkForShowCommercial(int logLevel) {
		//Commercial Ausgeben, aber nur zu bestimmten Zeiten
		
		MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 160");
		Date today = new Date(); 
		long lastShowingMillis = 0;
		try {
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 161");
			lastShowingMillis = 
				Long.parseLong( 
					ApplProperties.getProperty("advertisement.lastShowing") );
		} catch (Exception e) {
			// A missing or unparsable value is set to now, so on that run lastShowing is not
			// before any threshold it has passed and nothing is shown.
			MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 162");
			//Propertie existiert noch nicht. in die Propties eintragen
			lastShowingMillis = today.getTime();
			ApplProperties.setProperty( 
				"advertisement.lastShowing", 
				String.valueOf( lastShowingMillis ) );
		}
		
		Date lastShowing = new Date( lastShowingMillis );
		
		Calendar testDate01 = Calendar.getInstance();
		// Month 3 is the fourth month and month 9 the tenth, zero-based, both in the current year.
		testDate01.set( Calendar.MONTH, 3 );
		testDate01.set( Calendar.DAY_OF_MONTH, 15 );
		testDate01.set( Calendar.HOUR, 0 );
		
		Calendar testDate02 = Calendar.getInstance();
		testDate02.set( Calendar.MONTH, 9 );
		testDate02.set( Calendar.DAY_OF_MONTH, 15 );
		testDate02.set( Calendar.HOUR, 0 );
			
		// Example: last shown in the third month, today in the fifth, gives one showing. The next
		// comes only once the tenth-month threshold has passed.
		if ((lastShowing.before( testDate01.getTime()) && 
				today.after( testDate01.getTime()) ) ||
			(lastShowing.before( testDate02.getTime()) && 
				today.after( testDate02.getTime()) )){
			try {
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 165");
				// The timestamp is stored before the viewer opens, so a failed open still counts
				// as a showing.
				lastShowingMillis = today.getTime();
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 166");
				ApplProperties.setProperty( 
					"advertisement.lastShowing", 
					String.valueOf( lastShowingMillis ) );
					
				MTUtil.logprint( logLevel, "Meditools.startSystemInitialization mark 167");
				PartOfModelHierarchy model = null; 
				model = getSoleInstance();					
					
				String filename = "/info/commercial01.html";
				
				// The leading slash is removed so the path resolves relative to
				// InstructionViewerModel's package, under the language directory.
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
		// Must run first, since APPL_VERSION and MINOR_VERSION are read by the directory, log and
		// initialization calls below.
		initVersion(args);
		
		//Create directory if not already there, to save some log data, before DB is initialized
		getProgramDataDirectorySafe( 
				"MediTOOLs",
				APPL_VERSION);

		// Logging starts before mainInitialize, so messages from startup land in mt_err.log.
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
			fatalError( ex.getMessage() );
		}
		
	}
}
