/*
 * Coordinates an external updater program through a shared version.ini file and reports progress
 * to listeners as integer-coded events. initialize loads the file on its first successful call and
 * reconciles CurrentVersion with the installed version. It then either reports a finished download
 * at once, or launches TrueUpdateClient and schedules a polling task that runs every second. Each
 * poll re-reads the file and moves the static _state from 1 (waiting for the downloading flag) to
 * 2 (waiting for a newer CurrentVersion), cancelling the shared timer once it reports an outcome.
 * All fields are static, so every scheduled instance reads and writes the same state, and finish
 * records on disk that the program has stopped.
 */
package com.privotix.meditools.updates;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class AutomaticUpdateManager extends TimerTask{

	/**
	 * Event type codes carried by AutomaticUpdateEvent; DownloadFinish is fired when the file's
	 * CurrentVersion is newer than the installed version.
	 */
	public static final int DownloadFinish = 100;
	public static final int DownloadStart = 101;
	public static final int SoftwareIsUpToDate = 102;
	public static final int NoInternetConnection =103;
	
	private static ArrayList<AutomaticUpdateListener> eventListeners_ = new ArrayList<AutomaticUpdateListener>();
	/**
	 * When false, fireAutomaticUpdateEvent delivers nothing.
	 */
	private static boolean _fireEvents = true;
	private static String _trueUpdatePath;
	/**
	 * Shared by every task. Once cancelled, it throws IllegalStateException on any later schedule,
	 * so cancelling ends polling until a new timer is assigned.
	 */
	private static Timer _timer = new Timer();
	
	/**
	 * Key/value pairs of version.ini; each load merges into it, so keys missing from the file keep
	 * their earlier values.
	 */
	private static Properties _ini;
	private static String _installedVersion;
	
	/**
	 * Guards the one-time load and version reconciliation in initialize; a failed load sets it
	 * back to true so the next call retries.
	 */
	private static boolean _doItOnce = true;
	
	/**
	 * 0 = idle, 1 = waiting for TrueUpdate to set downloading, 2 = download running, waiting for a
	 * newer CurrentVersion.
	 */
	private static int _state = 0;

	public static void initialize(String trueUpdatePath, String installedVersion, String langId){
		_trueUpdatePath = trueUpdatePath + File.separator;
		// Keeps only the text before the first space, e.g. "3.2.1 beta" becomes "3.2.1", so
		// compareVersion gets purely dotted numbers.
		if (installedVersion.indexOf(" ") >= 0) _installedVersion = installedVersion.substring(0,installedVersion.indexOf(" "));
		else _installedVersion = installedVersion;
		System.out.println("AutomaticUpdateManager: Installed version: "+_installedVersion);
		System.out.println("AutomaticUpdateManager: Path: "+_trueUpdatePath);
		if(_doItOnce){
		  _ini = new Properties();
		  try{
		    loadIni();
		    _ini.setProperty("Lang", langId);
		    String[] token = _installedVersion.split(" ");
		    String iniVersion = _ini.getProperty("CurrentVersion");
		  	// The string "null" is checked because saveIni writes a missing property as that text.
		  	// Otherwise CurrentVersion is replaced by the installed version unless the file's
		  	// value is newer: file 3.1 with installed 3.2 becomes 3.2, while file 3.3 is kept.
		  	if (iniVersion==null || iniVersion.compareTo("null")==0) _ini.setProperty("CurrentVersion", token[0]);
		  	else if (!token[0].equals(iniVersion) && !compareVersion(token[0], iniVersion)) {
		    	_ini.setProperty("CurrentVersion", token[0]);
		  	}
		  	saveIni();
		  }
		  catch(Exception e){
			System.out.println("AutomaticUpdateManager: No INI-file or read error, cancel update.");
	        // A failed load discards any scheduled poll and replaces the cancelled timer, so a
	        // later initialize can schedule again.
	        _timer.cancel();
	        _timer = new Timer();
		    _doItOnce = true;
		    return;
		  }
		  _doItOnce = false;
		}
		if(_state == 0){
			String[] token = _installedVersion.split(" ");
			System.out.println("AutomaticUpdateManager: State 1: Installed version:"+_installedVersion+", Downloaded version: "+_ini.getProperty("CurrentVersion"));
			// A newer CurrentVersion means a download is already present, so listeners get
			// DownloadFinish without the client being launched.
			if (compareVersion(token[0], _ini.getProperty("CurrentVersion"))) {
				System.out.println("AutomaticUpdateManager: Download fertig, installieren?");
		        AutomaticUpdateEvent ev = new AutomaticUpdateEvent(DownloadFinish);
			    fireAutomaticUpdateEvent(ev);
			    _timer.cancel();
		    }
			else{
				// Resetting downloading to unknown before the client starts keeps a leftover yes,
				// no or impossible value from ending the first poll at once.
				_ini.setProperty("ProgramRuns", "true");
				_ini.setProperty("downloading", "unknown");
			    saveIni();
			    
				try {
					System.out.println("AutomaticUpdateManager: Start TrueUpdate");

					Runtime.getRuntime().exec(
					new String[] { _trueUpdatePath + "TrueUpdateClient" });
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("AutomaticUpdateManager: Warten auf TrueUpdate...");
				// State must be 1 before scheduling, because the first run reads it one second
				// later; the task then repeats every second until one of its branches cancels the
				// timer.
				_state = 1;
				_timer.schedule(new AutomaticUpdateManager(),1000, 1000);
			}
		}

	}

	
	public static void finish(){
		// Needs initialize to have created _ini; marks the program as stopped on disk and halts
		// polling.
		_ini.setProperty("ProgramRuns", "false");
		saveIni();
		_timer.cancel();
	}
	
	
    @Override
	public void run(){
		try {
			// Re-read on each tick to see what TrueUpdate wrote; a failed read is printed and the
			// values from the last load are used.
			loadIni();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		switch(_state){
		case 1:
			// Any other value, such as the unknown written by initialize, leaves the state
			// unchanged, so the next tick checks again.
			if(_ini.getProperty("downloading").equals("yes")){
				System.out.println("AutomaticUpdateManager: TrueUpdate hat download gestartet.");
		        AutomaticUpdateEvent ev = new AutomaticUpdateEvent(DownloadStart);
			    fireAutomaticUpdateEvent(ev);
			    _state = 2;
			}
			else if(_ini.getProperty("downloading").equals("no")){
				System.out.println("AutomaticUpdateManager: Die Software ist auf dem neuesten Stand.");
		        AutomaticUpdateEvent ev = new AutomaticUpdateEvent(SoftwareIsUpToDate);
			    fireAutomaticUpdateEvent(ev);
			    _state = 0;
			    _timer.cancel();
			}
			else if(_ini.getProperty("downloading").equals("impossible")){
				System.out.println("AutomaticUpdateManager: Keine Internetverbindung");
				System.err.println("AutomaticUpdateManager: Keine Internetverbindung");
				
		        AutomaticUpdateEvent ev = new AutomaticUpdateEvent(NoInternetConnection);
			    fireAutomaticUpdateEvent(ev);
			    _state = 0;
		        _timer.cancel();
			}
			break;
		case 2:
			System.out.println("AutomaticUpdateManager: State 2 : download is running : Installed version:"+_installedVersion+", Downloaded version: "+_ini.getProperty("CurrentVersion"));
			// Polling stays in state 2 until compareVersion reports the file's CurrentVersion as
			// newer than the installed one.
			if (compareVersion(_installedVersion, _ini.getProperty("CurrentVersion"))) {
				System.out.println("AutomaticUpdateManager: ( installed:"+_installedVersion+", current:"+_ini.getProperty("CurrentVersion")+") Download fertig, installieren?");
				AutomaticUpdateEvent ev = new AutomaticUpdateEvent(DownloadFinish);
				fireAutomaticUpdateEvent(ev);
				_state = 0;
				_timer.cancel();
			}	
			break;
		}
	}
    
   
    /** Loads version.ini into _ini and closes the file. */
    private static void loadIni() throws IOException {
    	FileInputStream in = new FileInputStream(_trueUpdatePath + "version.ini");
    	try { _ini.load(in); } finally { in.close(); }
    }

    public static void saveIni() {
    	try {
    	    // Rewrites the whole file with a fixed set of five keys between two section lines;
    	    // keys absent from _ini are written as the text null, and any write error is only
    	    // printed.
    	    PrintWriter writer = new PrintWriter(_trueUpdatePath + "version.ini", "UTF-8");
    	    writer.println("[VersionInfo]");
    	    writer.println("ProgramRuns=" + _ini.getProperty("ProgramRuns"));
    	    writer.println("downloading=" + _ini.getProperty("downloading"));
    	    writer.println("CurrentVersion=" + _ini.getProperty("CurrentVersion"));
    	    writer.println("PatchName=" + _ini.getProperty("PatchName"));
    	    writer.println("Lang=" + _ini.getProperty("Lang"));
    	    writer.println("[VersionInfo]");
    	    writer.close();
    	}   
    	catch (Exception e) {
    	     System.out.println(e);
    	}    	
    }

	/**
	 * Returns true only when neu is newer than alt in the parts both share, compared numerically
	 * from left to right. Alt 2.9 with neu 2.10 gives true because 10 > 9, while alt 2.3 with neu
	 * 2.3.1 gives false because the extra part is never compared. A null neu or equal strings give
	 * false, and a non-numeric part throws NumberFormatException.
	 */
	public static boolean compareVersion(String alt, String neu){
		if (neu == null) return false;
    	if(alt.equals(neu)) return false;
    	String[] alt2 = alt.split("\\.");
    	String[] neu2 = neu.split("\\.");
    	
    	int nbDigit = Math.min(alt2.length, neu2.length);
    	
    	for (int i=0;i<nbDigit;i++){
        	if(Integer.parseInt(neu2[i]) < Integer.parseInt(alt2[i])){
        		return false;
        	}
        	else if(Integer.parseInt(neu2[i]) > Integer.parseInt(alt2[i])){
        		return true;
        	}
    	}
    	return false;
	}

	

	public static void addAutomaticUpdateListener(AutomaticUpdateListener el){
		eventListeners_.add(el);
	}

	
	public static void removeAutomaticUpdateListener(AutomaticUpdateListener el){
		eventListeners_.remove(el);		
	}
	
	
	
	/**
	 * Calls each listener in registration order on the calling thread; for events raised during
	 * polling, that is the timer's thread.
	 */
	private static void  fireAutomaticUpdateEvent(AutomaticUpdateEvent event) {
		if (!_fireEvents) return;
			for(int i=0; i< eventListeners_.size(); i++){
				eventListeners_.get(i).automaticUpdateEvent(event);
		} 
	}
	
	public static String getUpdateExecutableFileName(){
		// Builds the patch path inside the extract folder under the update path, from the
		// PatchName of the last load.
		return "" + _trueUpdatePath + "extract"+File.separator+ _ini.getProperty("PatchName");
	}
	
}
