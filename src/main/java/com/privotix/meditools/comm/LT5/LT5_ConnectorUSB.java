/*
 * Drives a USB-attached device with a card file system through a native library loaded when the
 * class initialises. Each command calls a static native method between start() and end(): the
 * wrapper copies the native error code into _errorCode, and end() logs timing and throws a
 * DeviceException when that code is nonzero. The natives take no instance, so calls after open act
 * on whatever device the native layer last opened, and a connector must be opened before any other
 * command. Directory state lives in _curDir, which cd clears and the ls variants rebuild by
 * parsing the device's text replies. The file-system update mirrors local folders onto the card in
 * create, overwrite and delete passes, retrying or skipping files that fail.
 */
package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.txappl.UsbDeviceSpec;
import com.privotix.meditools.comm.Connector;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.Util;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.comm.PortInUseException;

public class LT5_ConnectorUSB extends Connector implements LT5_Connector {

	/**
	 * Static, so one connector's open(..., doShowDebugInfo) switches timing on or off for every
	 * instance; while true, start and end record durations into timeList and log them.
	 */
	public static boolean _useTimeEntries = false; 

	public static final int NbStringMax = 20;
	
	static int 			count = 100;
	/**
	 * Log level handed to MTUtil.logprint for all timing and content logs; it is static, stays 11
	 * until the first open, and open then sets it to 1 with debug info or 10 without.
	 */
	static int 			logLevel = 11;
	
	static DateFormat logTimeFormat = new SimpleDateFormat("HH:mm:ss,SSS");
	 
	/**
	 * Static and shared by every instance, so creating a progress task for one connector cancels
	 * the timer of any other; Timer.cancel ends the timer's thread, which is why a fresh Timer is
	 * built for each task.
	 */
	static Timer _timer = null;

	/**
	 * One measured command duration for printTimeList; compareTo orders larger _timeDiff first, so
	 * each key's set iterates from the slowest call to the fastest.
	 */
	class TimeEntry implements Comparable<TimeEntry>
	{
		TimeEntry() {}
		TimeEntry(long time, int level, String comment) { _timeDiff = time;  _comment = comment; _level = level; }
		public String _comment = null;
		public int _level = 0;
		public long _timeDiff = 0;

		public int compareTo(TimeEntry o) { return (int)(o._timeDiff - _timeDiff); }
	}
	/**
	 * Keyed by the first word of the command name passed to start and end, so 'cd /g' and 'cd ..'
	 * both land under 'cd'; only filled while _useTimeEntries is set.
	 */
	private Hashtable<String, TreeSet<TimeEntry>> timeList = new Hashtable<String, TreeSet<TimeEntry>>();
	/**
	 * Start stamps indexed by the level argument of start and end, so with timing on the level
	 * must stay within 0 to 9; end clears a slot after using it, and a level with no recorded
	 * start logs no duration.
	 */
	private Calendar []		_startTime = new Calendar[10];
	
	/**
	 * Version read from the card by mustUpdateFileSystem; applyFileSystemUpdateEntries applies
	 * only entries that compare greater than it. Versions compare as strings, so they must share
	 * this default's fixed width.
	 */
	private String				_actualFileSystemVersion = "000000";
	/**
	 * Cache of the last listing of the device's current directory. cd and gotoRoot clear it, so
	 * code that searches it after a cd must run an ls variant first, as the sync walks do.
	 */
	private LT5_DirInfo			_curDir = new LT5_DirInfo();
	/**
	 * Raw native device name; getName extracts the text inside its parentheses, and the update's
	 * reconnect loop matches connectors by containment in this string.
	 */
	private String				_deviceName;
	private String				_lt5DeviceName = Messages.getLT5String("LT5_ConnectorUSB.0001"); //$NON-NLS-1$
	/**
	 * Native error code of the last command; end turns a nonzero value into a DeviceException, and
	 * a few methods reset it to 0 to hide failures they expect.
	 */
	private int					_errorCode = 0;
	private boolean			_isLogin = false;
	private boolean			_isOpen = false;

	/**
	 * Set by start and cleared by end; volatile so other threads polling it see the change made by
	 * the thread running the command.
	 */
	public volatile boolean	_isWorkInProgress = false;
	/**
	 * Name of the outermost pending command: start only fills it when empty, and the first end
	 * after that reports it in the error text and clears it.
	 */
	private String				_lastCommand = null;
	private final String _mtFileInfoFileName = "_mtfi.dat";
	/**
	 * Bytes believed free on the card. df measures it only when open logs in; afterwards each
	 * sendFile lowers it by an estimate and refuses any data larger than it.
	 */
	private long		_usableSpace;      //max. usable Space on device
	
	/**
	 * When true, getActualFileSystemVersion reports null, so mustUpdateFileSystem answers true and
	 * applyFileSystemUpdateEntries takes every entry regardless of the stored version.
	 */
	boolean _checkAlwaysFileSystem = false; // false -> "info"-file will be checked
	
	/**
	 * Runs on the shared timer thread while a long sendFile blocks the caller, appending the
	 * native transmission status to a fixed label prefix.
	 */
	class UpdateProgressLabelTask extends TimerTask
	{
		ProgressView _progress;
		String _prefix;

		public UpdateProgressLabelTask(ProgressView progress, String prefix)
		{
			_progress = progress;
			_prefix = prefix;
		}

		public void run() 
		{
			// Skips the update once the connector is closed, so a timer still running after close
			// does not query the native status.
			if(isOpen())
				_progress.setProgressLabel(_prefix + " " + _getTransmissionStatus()); //$NON-NLS-1$
		}
	}

	/**
	 * Cancels the shared timer and with it any task of any connector; does nothing when no timer
	 * has been created yet.
	 */
	public void cancelUpdateProgressLabelTask()
	{
		if(_timer != null)
		{
			_timer.cancel();
		}
	}
	/**
	 * Replaces any running label task; delay and period are in milliseconds, so 250 and 250
	 * refresh the label four times a second until cancelUpdateProgressLabelTask is called.
	 */
	public void createUpdateProgressLabelTask(ProgressView progress, String prefix, int delay, int period)
	{
		cancelUpdateProgressLabelTask();
		_timer = new Timer();
		_timer.schedule(new UpdateProgressLabelTask(progress, prefix), delay, period);
	}

	/**
	 * Counts every entry below mtDir, files and directories alike, by adding each directory's
	 * direct child count to the counts of its subdirectories; a missing path or a plain file gives
	 * 0. A folder holding two files and one subfolder of three files yields 3 + 3 = 6. The totals
	 * size the update's progress bar.
	 */
	protected static int count(File mtDir) throws DeviceException
	{
		if(mtDir.isDirectory())
		{
			String []mtChildren = mtDir.list();
			int nbCount = mtChildren.length;

			for(int ixMT = 0; ixMT < mtChildren.length; ixMT++)
			{
				String mtChildName = mtChildren[ixMT];

				File mtChild = new File(mtDir, mtChildName);
				if(mtChild.isDirectory())
				{
					nbCount += count(new File(mtDir, mtChildName));
				}
			}
			return nbCount;
		}
		return 0;
	}
	/**
	 * Splits on both slash kinds and keeps empty pieces: 'g/a.dat' gives ['g', 'a.dat'],
	 * '/g/a.dat' gives ['', 'g', 'a.dat'], and a name without separators gives a one-element
	 * array. A null path throws inside the try and yields an empty array.
	 */
	private static String [] extractPathComponents(String path)
	{
		ArrayList<String>	list = new ArrayList<String>();
		int startPos = 0;
		try
		{
			for(int i = 0; i < path.length(); i++)
			{
				if(path.charAt(i) == '\\' || path.charAt(i) == '/')
				{
					list.add(path.substring(startPos, i));
					startPos = i+1;
				}
			}
		    list.add(path.substring(startPos));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		String [] name = new String[list.size()];
		name = list.toArray(name);
		return name;
	}
	/**
	 * Loads the platform-named native library, for example mtlt5cn.dll on Windows, from bin below
	 * the working directory; if it cannot be loaded, class initialisation fails and none of the
	 * natives are usable.
	 */
	static
	{
		System.load(new java.io.File("bin/" + System.mapLibraryName("mtlt5cn")).getAbsolutePath()); //$NON-NLS-1$
	}
	/**
	 * Probes each device the native layer reports by opening it without login and closing it
	 * again; only devices that pass are listed. A DeviceException shows a dialog naming the device
	 * and other exceptions are dropped, so one failing device does not end the scan. Consecutive
	 * probes are 100 ms apart.
	 */
	public static ConnectorList getConnectorList()
	{
		ConnectorList connList = new ConnectorList();
		// true asks the native layer to refresh its device list before counting.
		int nbDevices = _getNbPresentDevices(true);
				
		for(int ixD = 0; ixD < nbDevices; ixD++)
		{
			String devName = Messages.getString("LT5_ConnectorUSB.0022"); //$NON-NLS-1$
			LT5_ConnectorUSB con = null;
			try
			{
				devName = _getPresentDeviceName(ixD);
				con = new LT5_ConnectorUSB(devName);
				// The probe skips login, so only the native open, the device type check and one
				// listing run.
				con.open(false, MediTools._DEBUG_ALPHA_TRAINER);
				con.close();
				
				connList.add(con, new UsbDeviceSpec(LT5_Device.class, devName));
				Thread.sleep(100);
			}
			catch (DeviceException e)
			{
				MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_ConnectorUSB.0023")+" "+devName+":\n"+e.getMessage(), Messages.getString("LT5_ConnectorUSB.0024")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch (Exception e)
			{ 
			}
		}
		
		return connList;
	}

	/**
	 * Native entry points. Each wrapper reads _getErrorCode right after the call and leaves the
	 * decision to throw to end; none of these takes an instance, so all connectors share one
	 * native state.
	 */
	private static native void 		_open(String deviceName, String logFilePath, boolean doShowDebugInfo);
	private static native void 		_close();
	private static native void 		_logout();
	private static native String 	_df();
	private static native String 	_ls();
	private static native String 	_lsd();
	private static native String 	_lsu();
	private static native String 	_lsud();
	private static native void 		_mkdir(String dirName);
	private static native void 		_cd(String dirName);
	private static native void 		_rm(String fileName);
	private static native void 		_rmAllFiles();
	private static native byte[] 	_receiveFile(String fileName);
	private static native void 		_sendFile(String newFileName, byte []data);
	private static native String 	_login();
	private static native int 		_getErrorCode();
	private static native int		_getDeviceID();
	private static native int 		_getFwVersion();
	private static native int 		_getFwMajorRev();
	private static native int 		_getFwMinorRev();
	private static native String 	_getCoding();
	
	private static native String 	_getLang();
	private static native boolean 	_isAlphaTrainer();
	private static native boolean 	_isAlphaTrainerII();
	private static native boolean 	_isAudio4Lab10();
	
	private static native int 		_license_getLicenseManagementVersion();
	private static native boolean 	_license_isCorrectLicenseKey(String licenseKey);
	private static native String	_license_createBaseString(int licenseManagementVersion);
	private static native boolean 	_license_isProfi();
	private static native void 		_changeLicenseOnDevice(String licenseKey);
	private static native boolean 	_license_isLicensedLangDE();
	private static native boolean 	_license_isLicensedLangPL();
	private static native boolean 	_license_isLicensedLangFR();
	private static native boolean 	_license_isLicensedLangEN();
	private static native boolean 	_license_isLicensedModulAlphaTrainer();
	private static native boolean 	_license_isLicensedModulTinnicur();
	private static native boolean 	_license_isLicensedModulAudiometer();
	private static native boolean 	_license_isLicensedModulCentralAudiometer();
	private static native boolean 	_license_isLicensedWttDE();
	private static native boolean 	_license_isLicensedWttFR();
	private static native boolean 	_license_isLicensedWttEN();
	private static native boolean 	_license_isLicensedWttPL();
	private static native boolean 	_license_isHome();
	
	private static native int 		_getNbPresentDevices(boolean doRefresh);
	private static native String 	_getPresentDeviceName(int ix);
	private static native String 	_getTransmissionStatus();
	private static native int		_startFirmwareUpdate(String firmwareFileName, int licenseManagementVersion);
	

	/**
	 * Leaves _deviceName null, so open later picks the first present device.
	 */
	public LT5_ConnectorUSB()
	{
		_lt5DeviceName = Messages.getLT5String("LT5_ConnectorUSB.0001"); //$NON-NLS-1$
	}

	/**
	 * Used by getConnectorList for one discovered device; _lt5DeviceName keeps its field
	 * initialiser until open sets it by device type.
	 */
	private LT5_ConnectorUSB(String name)
	{
		_deviceName = name;
	}

	
	public boolean canAPJ() 
	{
		return isAlphaTrainerII();
	}

	/**
	 * The newer listing commands need firmware version 2 or higher and are refused once a listing
	 * has flagged a card error.
	 */
	public boolean canNewLsCommands()
	{
		if(getFwVersion() >= 2 && !hasSdCardError())
		{
			return true;
		}
		return false;
	}
    
    /**
     * From firmware version 2 the device takes whole paths as file names, which lets the ByPath
     * methods skip walking directories with cd.
     */
    public boolean canUsePathesAsFileNames()
	{
		if(getFwVersion() >=2)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * An empty or null name returns without a device call. Otherwise the cache is cleared even
	 * when the cd fails, and end throws on a nonzero code.
	 */
	public void cd(String dirName, int level) throws DeviceException
	{
		if(dirName == null || dirName.length() == 0)
		{
			return;
		}
		start("cd " + dirName, level); //$NON-NLS-1$
		_cd(dirName);
		_curDir.clear();
		_errorCode = _getErrorCode();
		end("cd " + dirName, level, true); //$NON-NLS-1$
	}
	/**
	 * Returns to the root, cds into every component but the last and returns that last one as the
	 * name to act on there: 'g/service.dat' enters g and returns 'service.dat'. A leading slash
	 * adds an empty first component, which cd ignores.
	 */
	public String changeDirByPath(String path) throws DeviceException
	{
		String [] name;
		gotoRoot(0);
		name = extractPathComponents(path);
		int ixName;
		for(ixName = 0; ixName+1 < name.length; ixName++)
		{
			cd(name[ixName], 0);
		}
		return name[ixName];
	}
	
	/**
	 * Sends a new license key to the device; a nonzero result makes end throw.
	 */
	void changeLicense(String serial) throws DeviceException
	{
		start("changeLicenseOnDevice", 0); //$NON-NLS-1$
		_changeLicenseOnDevice(serial);
		_errorCode = _getErrorCode();
		end("changeLicenseOnDevice", 0, true); //$NON-NLS-1$
	}
    /**
     * Selects how stopActionForFile skips files during the update: when true, files that failed
     * twice in a row go on a skip list; when false, only the file that last failed is skipped
     * again.
     */
    boolean _doJumpOverEqualFileErrors = true;
	/**
	 * Name most recently passed to stopActionForFile; the update's catch block blames this file,
	 * and '---' means no file is current.
	 */
	String _currentFileSystemUpdateFileName = "---"; //$NON-NLS-1$
	String _lastErrorFileSystemUpdateFile = ""; //$NON-NLS-1$
	/**
	 * Consecutive failures on the same file; compared against the maximum of 1, so the second
	 * failure in a row on one file ends the retries for it.
	 */
	int _ixEqualFileErrorsFileSystemUpdate = 0;
	final int _nbMaxEqualFileErrorsFileSystemUpdate = 1;
	/**
	 * Once set, every .stp file below ap/c is skipped and the update adds an APCE line to the
	 * version file; startFileSystemUpdate does not reset it.
	 */
	boolean _has_AP_C_Error = false;  //if wrong stp-file in /ap/c
	/**
	 * Files skipped for the rest of the update, matched by exact string in stopActionForFile;
	 * startFileSystemUpdate clears it and prints it at the end.
	 */
	HashSet<String> _errorFileSystemUpdateFileList = new HashSet<String>();
		
	/**
	 * Also records fileName as the current file, which the retry logic in applyFileSystemUpdateEntries
	 * blames when an exception escapes. Callers pass both plain names and absolute paths, so the
	 * last call before a failing send decides what is recorded.
	 */
	private boolean stopActionForFile(String fileName) 
	{
		_currentFileSystemUpdateFileName = fileName;
		
		// In this mode the repeat counter is not consulted; only the skip list and the ap/c rule
		// decide.
		if(_doJumpOverEqualFileErrors)
		{
			if(_errorFileSystemUpdateFileList.contains(_currentFileSystemUpdateFileName))
			{
				System.err.println("ERROR: (in skip file list) skip file " + fileName + " + + + + + "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return true; //skip files in the error list
			}
			
			if(_has_AP_C_Error)
			{
				// Both separator styles are checked because the recorded name is often an absolute
				// local path, whose separators depend on the platform.
				if(_currentFileSystemUpdateFileName.contains("\\ap\\c\\") || //$NON-NLS-1$ //$NON-NLS-2$
					_currentFileSystemUpdateFileName.contains("/ap/c/"))
				{
					if(_currentFileSystemUpdateFileName.contains(".stp")) //$NON-NLS-1$
					{
						System.err.println("ERROR: (ap/c/*.stp-error) skip file " + fileName + " + + + + + "); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
						return true; //skip all stp-files in ap/c
					}
				}
			}
			return false;
		}
		
		// Skips only when exactly one earlier failure hit this same name; a failure on a different
		// file resets the counter to 0.
		if(_ixEqualFileErrorsFileSystemUpdate == _nbMaxEqualFileErrorsFileSystemUpdate && //important: ==
				_currentFileSystemUpdateFileName.equals(_lastErrorFileSystemUpdateFile))
		{
			System.err.println("ERROR: skip file " + fileName + " + + + + + ");//$NON-NLS-1$ //$NON-NLS-2$
			return true;
		}
		return false;
	}
	/**
	 * Mirrors the local tree mtDir onto the device's current directory, which the caller must have
	 * entered and listed so that _curDir holds it. Subdirectories are matched ignoring case,
	 * created if missing, and walked with cd and ls on the way down and cd .. and ls on the way
	 * back. Files are sent when no device file matches by name or alias, or when the matching
	 * file's size differs.
	 */
	private void checkAndCreateAllFilesAndDirectories(File mtDir, int level, ProgressView progress) throws DeviceException
	{
		if(mtDir.exists() == false)
			return;
		
		if(mtDir.isDirectory())
		{
			// An optional _mtfi.dat in the local folder lists lines 'identical;<local
			// name>;<device name>' that let a local file count as present under another device
			// name; other actions and lines without exactly three fields are ignored, and a read
			// error leaves the map partly filled.
			File mtInfoFile = new File(mtDir, _mtFileInfoFileName);
			TreeMap<String, String> mtIdenticalFiles = null;
			if(mtInfoFile.exists())
			{
				mtIdenticalFiles = new TreeMap<String, String>();
				try
				{
					BufferedReader br = new BufferedReader(new FileReader(mtInfoFile));
					String line = null;
					while((line = br.readLine()) != null)
					{
						String []tok = line.split(";"); //$NON-NLS-1$
						if(tok.length==3)
						{
							String action = tok[0];
							String mtFileNameAsKey = tok[1];
							String deviceFileNameAsValue = tok[2];
							if(action.compareTo("identical") == 0) //$NON-NLS-1$
							{
								mtIdenticalFiles.put(mtFileNameAsKey, deviceFileNameAsValue);
							}
						}
					}
					br.close();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			
			String []mtChildren = mtDir.list();

			for(int ixMT = 0; ixMT < mtChildren.length; ixMT++)
			{
				// One progress step per local entry, matching what count() added for this folder.
				progress.incProgressStep();
				String mtChildName = mtChildren[ixMT];
				progress.setProgressLabel(mtChildName); 
			    System.err.println(" MT [" + ixMT + "] : " + mtChildName); //$NON-NLS-1$ //$NON-NLS-2$
			    
			    // Checked first with the bare name and again with the absolute path below, so the
			    // path is what stays recorded if a later send fails.
			    if(stopActionForFile(mtChildName) == true)
			    {
					continue; //next ixMT
			    }
			    
				// Names longer than 20 characters, the same value as NbStringMax, are not created
				// on the device; the loop logs them and moves on.
				if(mtChildName.length() > 20)
				{
					System.out.println("Filename is to long: \"" + mtChildName + "\""); //$NON-NLS-1$ //$NON-NLS-2$
					System.err.println("Filename is to long: \"" + mtChildName + "\""); //$NON-NLS-1$ //$NON-NLS-2$
					continue; //next ixMT
				}
				//skip (opt.)File-List - info file
				if(mtChildName.compareTo(_mtFileInfoFileName) == 0)
				{
					continue; //next ixMT
				}
				
				File mtChild = new File(mtDir, mtChildName);
				
			    if(stopActionForFile(mtChild.getAbsolutePath()) == true)
			    {
					continue; //next ixMT
			    }
				if(mtChild.isDirectory())
				{
					progress.setProgressLabel(Messages.getString("LT5_Connector.0020") + mtChildName); //$NON-NLS-1$
					boolean isFound = false;
		
					// A match is followed by cd into the device's own spelling, so case
					// differences between local and device names do not matter.
					for(int ixAT = 0; ixAT < _curDir.getDirList().size(); ixAT++)
					{
						if(mtChildName.equalsIgnoreCase(_curDir.getDirList().get(ixAT).getName()))
						{
							isFound = true;
							cd(_curDir.getDirList().get(ixAT).getName(), level);
							ls(level);
							progress.setProgressLabel(Messages.getString("LT5_Connector.0020") + mtChildName); //$NON-NLS-1$
							
							checkAndCreateAllFilesAndDirectories(new File(mtDir, mtChildName), level, progress);
							cd("..", level); //$NON-NLS-1$
							ls(level);
							break;
						}
					}
					// A directory missing on the device is created, entered and listed, so the
					// recursive call starts from an empty _curDir to fill.
					if(isFound == false)
					{
						progress.setProgressLabel(Messages.getString("LT5_Connector.0021") + mtChildName);	 //$NON-NLS-1$
						System.err.println("   AT CurrentDir : " + getCurrentDirectoryName()); //$NON-NLS-1$ 
						System.err.println("   create DIR " + mtChildName); //$NON-NLS-1$ 
						mkdir(mtChildName);
						cd(mtChildName, level);
						ls(level);
						progress.setProgressLabel(Messages.getString("LT5_Connector.0022") + mtChildName);	 //$NON-NLS-1$
						checkAndCreateAllFilesAndDirectories(new File(mtDir, mtChildName), level, progress);
						cd("..", level); //$NON-NLS-1$
						ls(level);
					}
				}
				else // is File
				{
				    System.err.println("   MT File : " + mtChildName); //$NON-NLS-1$ 
				    String label = Messages.getString("LT5_Connector.0013") + mtChildName; //$NON-NLS-1$
					progress.setProgressLabel(label);
					boolean isFound = false;

					for(int ixAT = 0; ixAT < _curDir.getFileInfo().size(); ixAT++)
					{
						// A device file counts as present if its name equals the local name
						// ignoring case, or equals the alias that _mtfi.dat gives for it.
						if(mtChildName.equalsIgnoreCase(_curDir.getFileInfo().get(ixAT).getName()) ||
							(
								mtIdenticalFiles != null &&
								mtIdenticalFiles.get(mtChildName) != null &&
								mtIdenticalFiles.get(mtChildName).equalsIgnoreCase(_curDir.getFileInfo().get(ixAT).getName())
							)
						  )
						{
							System.err.println("   FOUND : AT File[" + ixAT + "] : " + _curDir.getFileInfo().get(ixAT).getName() + " " + _curDir.getFileInfo().get(ixAT).getSize() + "bytes");  //$NON-NLS-1$ //$NON-NLS-2$
							isFound = true;
							// A size mismatch removes the device copy and falls through to a
							// resend; a failing rm is only logged so the send is still tried.
							if(mtChild.length() != _curDir.getFileInfo().get(ixAT).getSize())
							{
								System.err.println("   FILE " + mtChildName + " has wrong size: " + mtChild.length() + "<-->" + _curDir.getFileInfo().get(ixAT).getSize());  //$NON-NLS-1$ //$NON-NLS-2$
								System.err.println("   delete FILE " + mtChildName); //$NON-NLS-1$
								try
								{
									rm(mtChildName, level+1);
								}
								catch(DeviceException ex)
								{
									System.err.println("Catch Exception in rm(). We try next step..."); //$NON-NLS-1$
								}
								isFound = false;
							}
							break;
						}
					}
					if(isFound == false)
					{
						label = Messages.getString("LT5_Connector.0013") + mtChildName; //$NON-NLS-1$
						progress.setProgressLabel(label);
						System.err.println("   AT CurrentDir : " + getCurrentDirectoryName()); //$NON-NLS-1$ 
						System.err.println("   create FILE " + mtChildName); //$NON-NLS-1$ 
						System.gc();
						File file = new File(mtDir, mtChildName);

					    if(stopActionForFile(file.getAbsolutePath()) == true)
					    {
							continue; //next ixMT
					    }
					    
				        try 
				        {
							// isFileExisting runs ls again and compares names case-sensitively, so
							// this removes a copy under the exact name and also refreshes _curDir
							// for the rest of the loop.
							if(isFileExisting(mtChildName))
							{
								try
								{
									rm(mtChildName, 0);
								}
								catch (DeviceException ex)
								{
									System.err.println("Catch Exception in rm(). We try next step..."); //$NON-NLS-1$
								}
							}

							System.gc();
				        	FileInputStream		fin = new FileInputStream(file);
				        	// The whole file is read into one array sized from its length, so each
				        	// file must fit in memory and in an int-sized array.
				        	byte []fileContent = new byte[(int)file.length()];
				        	fin.read(fileContent);
							//update the progress label periodically while sendFile is running
				        	createUpdateProgressLabelTask(progress, label, 250, 250);
				        	// sendFile blocks until the native transfer ends while the label task
				        	// shows progress; a DeviceException from the send is not caught here
				        	// and leaves the walk, and the catch in applyFileSystemUpdateEntries
				        	// cancels the label task.
				        	sendFile(mtChildName, fileContent);
							cancelUpdateProgressLabelTask();
				        	fileContent = null;
				        	System.gc();
				        } 
				        catch (FileNotFoundException e)
				        {
				        	cancelUpdateProgressLabelTask();
				        	e.printStackTrace();
				        } 
				        catch (IOException e) 
				        {
				        	cancelUpdateProgressLabelTask();
				            e.printStackTrace();
				        }
					}
				}
			}
		}
		System.gc();
	}

	/**
	 * Reports 0 without contacting the device.
	 */
	public int checkExistence(boolean doShowDebugInfo)  throws DeviceException {
		return 0;
	}
	
	/**
	 * Logs out first if a login succeeded, then closes the native session. _isOpen drops only when
	 * the close returns no error; otherwise end throws.
	 */
	public void close() throws DeviceException  
	{
		int level = 0;
		
		start("close", level); //$NON-NLS-1$
		if(_isLogin)
		{
			logout(level + 1);
			_isLogin = false;
		}
		_close();
		_errorCode = _getErrorCode();
		if(_errorCode == 0)
			_isOpen = false;
		end("close", level, true); //$NON-NLS-1$
	}
	
	DeviceException ex1 = null;
    
 
	/**
	 * Runs close on a separate thread and waits for it; exceptions thrown there are only printed,
	 * so this method returns normally after a failed close.
	 */
	public void close(Device device) throws DeviceException  
	{
		Thread t1 = new Thread (new Runnable()
		{
			public void run()
			{
				try
				{
					close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		t1.start();
		try { t1.join(); } catch (InterruptedException e) {};
	
		if(ex1 != null)
			throw ex1;
	}

	
	/**
	 * Applies a _delete tree: each local file names a device file to remove from the current
	 * directory, and a local directory that is empty names a device directory to remove whole.
	 * Non-empty local directories are entered on the device when found there and walked at
	 * level+1; entries with no device counterpart are ignored.
	 */
	private void deleteAllFilesDirectories(File mtDir, int level, ProgressView progress) throws DeviceException
	{
		if(mtDir.exists() == false)
			return;
		
		// Records whether this call entered a subdirectory, so it climbs back out once after the
		// loop.
		boolean isCdDown = false;
		if(mtDir.isDirectory())
		{
			System.out.println("X: CurrentDir : " + getCurrentDirectoryName()); //$NON-NLS-1$ 
			System.out.println("X: DELETE dir : " + mtDir.getName());					//$NON-NLS-1$ 
			
			String []mtChildren = mtDir.list();
			// The parent's walk has already cd'd into this directory, so it steps up first and
			// then removes the directory by name from its parent.
			if(mtChildren.length == 0)
			{
				progress.setProgressLabel(Messages.getString("LT5_Connector.0017")+mtDir.getName());		//$NON-NLS-1$
				cd("..", level); //$NON-NLS-1$
				ls(level);
				isCdDown = false;
				System.out.println("   AT CurrentDir : " + getCurrentDirectoryName()); //$NON-NLS-1$ 
				System.out.println(" DELETE dir : " + mtDir.getName()); //$NON-NLS-1$ 
				if(stopActionForFile(mtDir.getAbsolutePath()))
				{
					return;	
				}
				rm(mtDir.getName(), level);
				ls(level);
				return;
			}
			for(int ixMT = 0; ixMT < mtChildren.length; ixMT++)
			{
				progress.incProgressStep();
				String mtChildName = mtChildren[ixMT];
				File mtChild = new File(mtDir, mtChildName);

				if(stopActionForFile(mtChild.getAbsolutePath()))
				{
					continue;
				}
				
				if(mtChild.isDirectory())
				{
					for(int ixAT = 0; ixAT < _curDir.getDirList().size(); ixAT++)
					{
						if(mtChildName.equalsIgnoreCase(_curDir.getDirList().get(ixAT).getName()))
						{
							cd(_curDir.getDirList().get(ixAT).getName(), level);
							isCdDown = true;
							ls(level);
							progress.setProgressLabel(Messages.getString("LT5_Connector.0018") + mtChildName);	//$NON-NLS-1$
							deleteAllFilesDirectories(new File(mtDir, mtChildName), level+1, progress);
							break;
						}
					}
				}
				else // is File
				{
					for(int ixAT = 0; ixAT < _curDir.getFileInfo().size(); ixAT++)
					{
						if(mtChildName.equalsIgnoreCase(_curDir.getFileInfo().get(ixAT).getName()))
						{
							progress.setProgressLabel(Messages.getString("LT5_Connector.0019") + _curDir.getFileInfo().get(ixAT).getName());	//$NON-NLS-1$
							System.out.println("   AT CurrentDir : " + getCurrentDirectoryName()); //$NON-NLS-1$ 
							System.out.println("   DELETE : AT File[" + ixAT + "] : " + _curDir.getFileInfo().get(ixAT).getName() + " " + _curDir.getFileInfo().get(ixAT).getSize() + "byte"); //$NON-NLS-1$ //$NON-NLS-2$
							rm( _curDir.getFileInfo().get(ixAT).getName(), level);
							break;
						}
					}
				}
			}
		} 
		// A failing cd .. at this point is swallowed rather than ending the walk.
		if(isCdDown)
		{
			ls(level);
			try
			{
				cd("..", level); //$NON-NLS-1$
				ls(level);
			}
			catch(DeviceException e)
			{}
		}
		System.gc();
	}
	
	/**
	 * With path-capable firmware a relative path holding a separator gains a leading backslash, so
	 * 'g/a.dat' becomes '\g/a.dat', while a bare name stays relative to the current directory.
	 * Older firmware walks there with cd and removes only a file, and only if it exists.
	 */
	public void deleteFileByPath(String path) throws DeviceException
	{
		if(canUsePathesAsFileNames())
		{
			if((path.contains("\\") || path.contains("/"))
				&& !path.startsWith("\\") && !path.startsWith("/")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				path = "\\" + path; //absolut path //$NON-NLS-1$
			}
			rm(path, 0);
		}
		else 
		{	
			String fName = changeDirByPath(path);
			if(isFileExisting(fName))  //no recursive deleting possible!
				rm(fName, 0);
		}		
	}
	
	public long df(int level) throws DeviceException
	{
		return df(level, false);
	}
	/**
	 * Reads the free size in KBytes as the text between ': ' and the character before '/', and
	 * returns bytes: a reply ending ': 1200 / 3900 KBytes' gives 1200 * 1024 = 1228800. Without ':
	 * ' or '/' it returns 0. end runs before parsing, so a native error throws first.
	 */
	public long df(int level, boolean doShowContent) throws DeviceException
	{
		 start("df", level); //$NON-NLS-1$
		 String content = _df();
		_errorCode = _getErrorCode();
		 end("df", level, true); //$NON-NLS-1$
		int pos0 = content.indexOf(": "); //$NON-NLS-1$
		int pos1 = content.indexOf("/"); //$NON-NLS-1$
		int pos2 = content.indexOf("KBytes"); //$NON-NLS-1$
		if (pos0 >= 0 && pos1 >= 0)
		{
			if(doShowContent)
			{
				System.out.println("SD-Kartenspeicher (frei/gesamt): " + content.substring(pos0+2, pos2+6));  //$NON-NLS-1$
				System.err.println("SD-Kartenspeicher (frei/gesamt): " + content.substring(pos0+2, pos2+6)); //$NON-NLS-1$
			}
    		String s = content.substring(pos0+2, pos1-1);
    		return Long.parseLong(s) * 1024;
		}
		else
			return 0;
	}
	/**
	 * Closes a command opened by start: logs the end time, stores the duration when timing is on,
	 * clears the pending command and busy flag and, if _errorCode is nonzero and doThrowException
	 * is set, throws a DeviceException naming the outermost command. Code -5001 throws with the
	 * card-error exception type.
	 */
	protected void end(String funcName, int level, boolean doThrowException) throws DeviceException
	{
		Calendar	endTime = Calendar.getInstance();
		
		if(_errorCode != 0)
		{
			if(_useTimeEntries)  
				MTUtil.logprint(logLevel, "ENDE : " + funcName + ", " + logTimeFormat.format(endTime.getTime()) + ", errorCode = " + _errorCode + " --> " + getErrorCodeName()); 
			System.err.println("LT5_ConnectorUSB: " + funcName + ": errorCode = " + _errorCode + " --> " + getErrorCodeName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		else
		{
			if(_useTimeEntries)  
				MTUtil.logprint(logLevel, String.format("ENDE : %20s (%2d), %s", funcName, level, logTimeFormat.format(endTime.getTime()))); 
		}
		if(_useTimeEntries)  
		{
			if(_startTime[level] != null)
			{
				try
				{
					// Durations print as seconds and milliseconds: a diff of 12345 ms shows as
					// '12,345s'.
					long diff = endTime.getTimeInMillis() - _startTime[level].getTimeInMillis();
					_startTime[level] = null;
					MTUtil.logprint(logLevel, String.format("Dauer: %20s (%2d), ----- %s -----", funcName, level, String.format("%02d,%03ds", diff/1000, diff%1000))); 

					String []ff = funcName.split(" "); //$NON-NLS-1$
					String key = ff[0];
					String comment = funcName;
					// ls entries are labelled with the directory listed and df entries with
					// nothing, so printTimeList shows where the time went.
					if(key.equals("ls")) //$NON-NLS-1$
						comment = getCurrentDirectoryName(); 
					if(key.startsWith("df")) //$NON-NLS-1$
						comment = ""; //$NON-NLS-1$
					
					if(timeList.get(key) == null)
					{
						timeList.put(key, new TreeSet<TimeEntry>());
					}
					timeList.get(key).add(new TimeEntry(diff, level, comment));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
			
		String errorString = getErrorCodeName();
		// Read before clearing, so the next start can set a new outermost command name.
		String lastCommand = _lastCommand;
		_lastCommand = null;
		_isWorkInProgress = false;
		if(_errorCode != 0)
		{
			if(doThrowException)
			{
				System.err.println("throw DeviceException: Fehler in " + lastCommand + ": " + errorString); //$NON-NLS-1$ //$NON-NLS-2$
				String s = "Fehler in " + lastCommand + ": " + errorString; //$NON-NLS-1$ //$NON-NLS-2$
				if(_errorCode == -5001)
					throw new DeviceException(s, DeviceException.EXCEPTIONTYPE_SD_CARD_ERROR);
				else
					throw new DeviceException(s);
			}
			else
				System.err.println("Fehler in " + lastCommand + ": " + errorString); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}



	public String getCoding()
	{
		return _getCoding();
	}
	public Object getConnectedObjectIdentifier()
	{
		return getName();
	}

	/**
	 * Returns null when no listing has named _curDir since the last cd, gotoRoot or clear;
	 * otherwise a new array of the cached subdirectories.
	 */
	public LT5_DirInfo [] getCurrentDirectoryList()
	{
		if(_curDir.getName().length() == 0)
		{
			return null;
		}
		LT5_DirInfo [] list = new LT5_DirInfo [_curDir.getDirList().size()];
		list = _curDir.getDirList().toArray(list);
		return list;
	}
    private String getCurrentDirectoryName()
	{
    	return _curDir.getName();
	}

	public LT5_FileInfo [] getCurrentFileInfo()
	{
		if(_curDir.getName().length() == 0)
		{
			return null;
		}
		LT5_FileInfo [] list = new LT5_FileInfo [_curDir.getFileInfo().size()];
		list = _curDir.getFileInfo().toArray(list);
		return list;
	}
	
	public int getDeviceID()
	{
		return _getDeviceID();
	}
	public int getErrorCode()
	{
		return _errorCode;
	}
	/**
	 * Turns _errorCode into user text from the message bundle; unknown codes come back as their
	 * number. The card-error text lists the client ids collected by the listing checks.
	 */
	protected String getErrorCodeName()
	{
		if(_errorCode == 0)
		{
			return Messages.getString("LT5_Connector.0011"); //$NON-NLS-1$
		}
		switch(_errorCode)
		{
		case -5001	: { 
						String msg = Messages.getString("LT5_ConnectorUSB.0025") + "\n" + Messages.getString("LT5_ConnectorUSB.0026") + " "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						Iterator<String> it = _ls_wrongClientsID.iterator();
						while(it.hasNext())
						{
							String id = it.next();
							// Ids are stored as seven characters such as 'p00042a'; dropping the
							// first and last leaves '00042', printed as 42.
							String ids = id.substring(1, id.length()-1);
							msg += Integer.toString(Integer.parseInt(ids));
							if(it.hasNext())
								msg += ", "; 
						}
						msg += "\n" + Messages.getString("LT5_ConnectorUSB.0027") + "\n" + Messages.getString("LT5_ConnectorUSB.0028"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						return msg;
					}
		case -1051	: return Messages.getString("LT5_ConnectorUSB.0012") + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("LT5_ConnectorUSB.0013") + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("LT5_ConnectorUSB.0014") + "\n" +  //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("LT5_ConnectorUSB.0015"); //$NON-NLS-1$
		case -2009	: return Messages.getString("LT5_ConnectorUSB.0010") + "\n" + Messages.getString("LT5_ConnectorUSB.0011"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		case -1001	: return Messages.getString("LT5_Connector.0001"); //$NON-NLS-1$
		case -1002	: return Messages.getString("LT5_Connector.0002"); //$NON-NLS-1$
		case -1003	: return Messages.getString("LT5_Connector.0003"); //$NON-NLS-1$
		case -1004	: return Messages.getString("LT5_Connector.0004"); //$NON-NLS-1$
		case -1007	: return Messages.getString("LT5_Connector.0005"); //$NON-NLS-1$
		case -1008	: return Messages.getString("LT5_Connector.0006"); //$NON-NLS-1$
		case -1009	: return Messages.getString("LT5_Connector.0007"); //$NON-NLS-1$
		case -1010	: return Messages.getString("LT5_Connector.0008"); //$NON-NLS-1$
		case -1011	: return Messages.getString("LT5_Connector.0009"); //$NON-NLS-1$
		case -1012	: return Messages.getString("LT5_Connector.0010"); //$NON-NLS-1$
		default : return Integer.toString(_errorCode);
		}
	}
	 
	/**
	 * Picks the update entry list by device type and returns null for an unknown type.
	 */
	private String[] getFileSystemUpdateEntries()
	{
		if(isAlphaTrainer())
			return MediTools.AT1_FileSystemEntries; 
		if(isAlphaTrainerII())
			return MediTools.AT2_FileSystemEntries; 
		if(isAudio4Lab10())
			return MediTools.A4L10_FileSystemEntries;
		else
			return null;
	}
	
	public int getFwMajorRevision()
	{
		return _getFwMajorRev();
	}
	public int getFwMinorRevision()
	{
		return _getFwMinorRev();
	}
	public int getFwVersion()
	{
		return _getFwVersion();
	}
	private String getLang()
	{
		return _getLang();
	}
	
	/**
	 * Returns null for application versions below 8, when /g/service.dat is missing or empty, or
	 * on any error, so callers get no date instead of an exception.
	 */
	public Calendar getLastServiceDate()
	{
		if(MediTools.Version < 8)
			return null;
		
		try
		{
			if(!isFileExisting("/g/service.dat")) //$NON-NLS-1$
				return null;
			byte[] buffer = receiveFileByPath("/g/service.dat"); //$NON-NLS-1$
			if(buffer == null || buffer.length == 0 || getErrorCode() != 0)
			{
				return null;
			}
			String line = new String(buffer);
			Calendar lastServiceDateOnDevice = DeviceServiceManager.getLastServiceDateFromServiceFile(line);
			System.out.println("getLastServiceDate(): lastServiceDateOnDevice " + Util.isoDateTimeFormat_Space.format(lastServiceDateOnDevice.getTime())); //$NON-NLS-1$
			return lastServiceDateOnDevice;
		}
		catch(Exception ex)
		{
			return null;
		}
	}
	public int getLicenseManagementVersion()
	{
		return _license_getLicenseManagementVersion();
	}
	
	public String getLT5_DeviceName()
	{
		return _lt5DeviceName;
	}
	/**
	 * Takes the text between the first '(' and the first ')', so 'Port (AB12)' gives 'AB12'; the
	 * name must contain both in that order or substring throws.
	 */
	public String getName()
	{
		int startIndex = _deviceName.indexOf("(") + 1; //$NON-NLS-1$
		int endIndex = _deviceName.indexOf(")"); //$NON-NLS-1$
		return _deviceName.substring(startIndex, endIndex);
	}

	public String getTransmissionStatus()
	{
		return _getTransmissionStatus();
	}
	public String getUserString(int flag)
	{
		return _license_createBaseString(flag);
	}

	/**
	 * Path-capable firmware needs one cd /; older firmware climbs with up to three cd .. and stops
	 * at the first failure, so the root must be at most three levels up. Failures at the top are
	 * swallowed, then cache and error code are reset so end does not throw.
	 */
	public void gotoRoot(int level) throws DeviceException
	{
		start("gotoRoot", level); //$NON-NLS-1$
		try
		{
			if(canUsePathesAsFileNames())
			{
				cd("/", level+1);
			}
			else 
			{
				cd("..", level+1); //$NON-NLS-1$
				if(getErrorCode() == 0)
				{
					cd("..", level+1); //$NON-NLS-1$
				}
				if(getErrorCode() == 0)
				{
					cd("..", level+1); //$NON-NLS-1$
				}
			}
		}
		catch (DeviceException e)
		{
				//errors from "cd .." are expected once the root is reached and are ignored
		}
	 	_curDir.clear();
		_errorCode = 0;
		end("gotoRoot ", level, true); //$NON-NLS-1$
	}
	
	
	public boolean isAlphaTrainer()
	{
		return _isAlphaTrainer();
	}
	public boolean isAlphaTrainerII()
	{
		return _isAlphaTrainerII();
	}
	public boolean isAudio4Lab10()
	{
		return _isAudio4Lab10();
	}
	/**
	 * Lists the current directory first, then matches names exactly, case included; no listing or
	 * an empty list gives false.
	 */
	public boolean isDirectoryExisting(String name) throws DeviceException
	{
		ls(0);
		LT5_DirInfo []dirList = getCurrentDirectoryList();
		if(dirList == null || dirList.length == 0)
			return false;
		
		for(int i = 0; i < dirList.length; i++)
		{
			if(dirList[i].getName().equals(name))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Refreshes _curDir through ls(0) as a side effect. Matching is case-sensitive, unlike the
	 * case-insensitive searches in the sync walks.
	 */
	protected  boolean isFileExisting(String name) throws DeviceException
	{
		ls(0);
		LT5_FileInfo []info = getCurrentFileInfo();
		for(int i = 0; i < info.length; i++)
		{
			if(info[i].getName().equals(name))
			{
				return true;
			}
		}
		return false;
	}
	
	public boolean isHome()
	{
		return _license_isHome();
	}
	
	public boolean isLicensedLangDE()
	{
		return _license_isLicensedLangDE();
	}
	public boolean islicensedLangEN()
	{
		return _license_isLicensedLangEN();
	}
	public boolean isLicensedLangFR()
	{
		return _license_isLicensedLangFR();
	}
	public boolean isLicensedLangPL()
	{
		return _license_isLicensedLangPL();
	}
	public boolean isLicensedModulAlphaTrainer()
	{
		return _license_isLicensedModulAlphaTrainer();
	}
	public boolean isLicensedModulAudiometer()
	{
		return _license_isLicensedModulAudiometer();
	}
	
	public boolean isLicensedModulCentralAudiometer()
	{
		return _license_isLicensedModulCentralAudiometer();
	}
	
	public boolean isLicensedModulTinnicur()
	{
		return _license_isLicensedModulTinnicur();
	}
	public boolean islicensedWttDE()
	{
		return _license_isLicensedWttDE();
	}
	public boolean islicensedWttEN()
	{
		return _license_isLicensedWttEN();
	}
	public boolean islicensedWttFR()
	{
		return _license_isLicensedWttFR();
	}
	public boolean islicensedWttPL()
	{
		return _license_isLicensedWttPL();
	}
	private boolean isOpen()
	{
		return _isOpen;
	}
	
	public boolean isProfi()
	{
		return _license_isProfi();
	}
	public boolean isProfiLicenseKey(String serialCode)
	{
		return _license_isCorrectLicenseKey(serialCode);
	}
	/**
	 * Native code -1009 is rewritten to -2009 without throwing, letting open continue; -2009 has
	 * its own text in getErrorCodeName. _isLogin becomes true only for a clean login.
	 */
	private void login(int level) throws DeviceException
	{
		start("login", level); //$NON-NLS-1$
		String ret = _login();
		MTUtil.logprint(logLevel, "Login Result:\n" + ret); //$NON-NLS-1$
		_errorCode = _getErrorCode();
		boolean doThrowException = true;
		if(_errorCode == -1009)
		{
			//-1009 is reported as -2009 without throwing an exception
			doThrowException = false;
			_errorCode = -2009;
		}
		end("login", level, doThrowException); //$NON-NLS-1$
		_isLogin = (_errorCode == 0);
	}
	private void logout(int level) throws DeviceException
	{
		 start("logout", level); //$NON-NLS-1$
		_logout();
		_errorCode = _getErrorCode();
		end("logout", level, true); //$NON-NLS-1$
	}

	/**
	 * Pairs a label with a full-path regex; matches() stores whether a given path matches
	 * completely, which isCurrentParentDir then reports.
	 */
	class DirTester
	{
		DirTester(String name, String regex)
		{
			_match = regex;
			_name  = name;
			_isDir = false;
		}
		public void matches(String completePath)
		{
			_isDir = completePath.matches(_match);
		}
		boolean isCurrentParentDir()
		{
			return _isDir;
		}
		String getMatch()
		{
			return _match;
		}
	
		public String toString()
		{
			return String.format("%15s : %b", _name, _isDir);  //$NON-NLS-1$
		}
		
		
		String _match;
		String _name;
		boolean _isDir = false;
	}
	
	/**
	 * Client ids found in bad listings, kept sorted; ls_preProcess does not clear it, so ids
	 * collect across all listings of this connector and feed the -5001 message.
	 */
	SortedSet<String> _ls_wrongClientsID = new TreeSet<String>();
	/**
	 * True when the recursive listing started at A:/p, the only case in which directory and file
	 * names are checked.
	 */
	boolean _ls_inClientDirRoot = false;
	boolean _isEndOfLsContentOk = false;
	boolean _foundWrongDir = false;
	boolean _foundWrongPath = false;
	boolean _foundWrongFile = false;
	boolean _foundException = false;
	/**
	 * Set together with -5001 when a listing finds bad entries; nothing in this class clears it,
	 * and canNewLsCommands stays false from then on.
	 */
	boolean _hasSdCardError = false;
		
	public boolean hasSdCardError()
	{
		return _hasSdCardError;
	}
	/**
	 * Compares ignoring case with the stored seven-character ids such as 'p00042a'.
	 */
	public boolean isClientWithDsCardError(String name)
	{
		for(String n : _ls_wrongClientsID)
		{
			if(name.equalsIgnoreCase(n))
				return true;
		}
		return false;
	}
	boolean isLsError()
	{
		if(!_foundException && !_foundWrongDir && !_foundWrongFile && !_foundWrongPath)
			return false;
		return true;
	}
	
	/**
	 * Must run before each listing: it clears the error code and the per-listing flags that
	 * isLsError reads at the end.
	 */
	void ls_preProcess()
	{
		_errorCode = 0;
		_ls_inClientDirRoot = false;
		_isEndOfLsContentOk = false;
		_foundWrongDir = false;
		_foundWrongPath = false;
		_foundWrongFile = false;
		_foundException = false;
	}
	/**
	 * Parses a listing reply into _curDir. The reply is cut from the drive letter (one character
	 * before the first ':') up to the '$>' prompt after 'curDir'; its first line is the drive and
	 * its second 'curDir <name>'. Flat replies then hold 'Dir <name>' lines followed by '<size>
	 * <name>[ <stamp>]' lines, while recursive replies go to ls_walkSubdirs.
	 */
	void ls_postProcessContent(String content, int level, boolean withTime, boolean withSubDirectories) throws DeviceException
	{
		_errorCode = _getErrorCode();
		int lsTrials = 1;

		// The first device type tested is treated as having no timestamps, so lsd and lsud parse
		// its lines like ls and lsu.
		if(isAlphaTrainer())
			withTime = false;
		
		if(content.length() < 8)
		{
			System.err.println("ls_postProcessContent: content size < 8 : content: >>>" + content + "<<< ");
			System.err.println("ERROR: LT5_Connector::ls() mark 10");
			System.err.println(": errorCode = " + _errorCode + " --> " + getErrorCodeName());
			// With code -4 while the pending outer command is still 'open', it returns without
			// parsing and leaves _curDir as it was.
			if(_errorCode == -4 && _lastCommand != null && _lastCommand.equals("open"))
			{
				return;
			}
			// A reply under 8 characters is fetched once more with a plain ls, even when the
			// caller asked for a timed or recursive listing.
			System.err.println("ls_postProcessContent: 2nd try: _ls() ");
			lsTrials = 2;
			content = _ls();
			_errorCode = _getErrorCode();
		}
		int pos1 = content.indexOf("curDir"); //$NON-NLS-1$
		int pos2 = content.indexOf("$>", pos1); //$NON-NLS-1$
		// Without the prompt the cut runs to the end of the reply.
		_isEndOfLsContentOk = pos2 != -1;
		int pos0 = content.indexOf(":")-1; //$NON-NLS-1$
		try
		{
			if(_isEndOfLsContentOk)
				content = content.substring(pos0, pos2);
			else
				content = content.substring(pos0);
		}
		catch(Exception e)
		{
			System.err.println("ls_postProcessContent: ls() Error mark 50 in: " + _curDir.getName()); //$NON-NLS-1$
			System.err.println("with content >>>" + content + "<<<"); //$NON-NLS-1$ //$NON-NLS-2$
			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException e1)
			{
			}
			System.err.println("ls_postProcessContent: 3rd try: _ls() ");
			// Third attempt after a 2 s pause, again with plain ls; if this reply cannot be cut
			// either, the cache is emptied and -2001 is thrown as a fatal error.
			lsTrials = 3;
			content = _ls();

            System.err.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + content + "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<"); 

			_errorCode = _getErrorCode();
			pos1 = content.indexOf("curDir"); //$NON-NLS-1$
			pos2 = content.indexOf("$>", pos1); //$NON-NLS-1$
			pos0 = content.indexOf(":")-1; //$NON-NLS-1$
			try
			{
				content = content.substring(pos0, pos2);
			}
			catch(Exception e1)
			{
				System.err.println("ls_postProcessContent: ls() Error mark 60 in: " + _curDir.getName()); //$NON-NLS-1$
				System.err.println("with content >>>" + content + "<<<"); //$NON-NLS-1$ //$NON-NLS-2$
				System.err.println("ls_postProcessContent: throw Exception error code -2001"); 
				_curDir.clear();
				_errorCode = -2001;
				throw new DeviceException("Error -2001 in ls", DeviceException.EXCEPTIONTYPE_FATAL_ERROR); //$NON-NLS-1$
			}
		}
		_curDir.clear();

		String [] lineList = content.split("\r\n"); //$NON-NLS-1$
		String drive = lineList[0].trim();
		int ixLine = 1;
		if (!lineList[ixLine].startsWith("curDir")) //$NON-NLS-1$
		{
			System.err.println("ls_postProcessContent: ls() mark 20: line["+ixLine+"] = \"" + lineList[ixLine] + "\" starts not with \"curDir\""); //$NON-NLS-1$ //$NON-NLS-2$
			System.err.println("with content >>>" + content + "<<<"); //$NON-NLS-1$ //$NON-NLS-2$
			System.err.println("ls_postProcessContent: throw Exception error code " + _errorCode + " --> " + getErrorCodeName());
			throw new DeviceException("Error " + _errorCode + " in ls. Wrong line content", DeviceException.EXCEPTIONTYPE_FATAL_ERROR); //$NON-NLS-1$
		}
		// substring(7) skips 'curDir' and the character after it.
		_curDir.setName(lineList[ixLine].substring(7).trim()); //$NON-NLS-1$
		if(lsTrials > 1)
		{
			System.err.println("ls_postProcessContent: ls tried " + lsTrials + " times. Now processing goes on");		
		}
		ixLine++;
		
		if(withSubDirectories == false)
		{
			_ls_inClientDirRoot = false;
			//subdirectories of the current directory
			while(ixLine < lineList.length && lineList[ixLine].startsWith("Dir")) //$NON-NLS-1$
			{
				// substring(4) drops 'Dir ' from each directory line; these lines must come before
				// the file lines to be seen.
				_curDir.getDirList().add(new LT5_DirInfo(lineList[ixLine].substring(4).trim())); //$NON-NLS-1$
				ixLine++;
			}
			while(ixLine < lineList.length)
			{
				try
				{
					int pos11;
					if(lineList[ixLine].startsWith("curDir")) //$NON-NLS-1$
					{
						ixLine++;
						continue; //ignore
					}
					// A line with a space is '<size> <name>', plus a trailing stamp when withTime;
					// a line without a space ends the parse early.
					if((pos11 = lineList[ixLine].indexOf(" ")) >= 0) // size + ' ' + name //$NON-NLS-1$
					{
						// With timestamps the name ends at the last space; the stamp is 14 digits
						// read as year, month, day, hour, minute and second, with the month
						// lowered by one for Calendar.
						int pos12 = withTime ? lineList[ixLine].lastIndexOf(" ") : lineList[ixLine].length(); //$NON-NLS-1$
						LT5_FileInfo info = new LT5_FileInfo(lineList[ixLine].substring(pos11, pos12).trim(), Integer.parseInt(lineList[ixLine].substring(0, pos11).trim()));
						if(withTime)
						{
							String sp = lineList[ixLine].substring(pos12).trim();
							
							int year = Integer.parseInt(sp.substring(0, 4));
							int month = Integer.parseInt(sp.substring(4, 6));
							int day = Integer.parseInt(sp.substring(6, 8));
							int hour = Integer.parseInt(sp.substring(8, 10));
							int min = Integer.parseInt(sp.substring(10, 12));
							int sec = Integer.parseInt(sp.substring(12, 14));
							
							Calendar date = Calendar.getInstance();
							date.set(year, month - 1, day, hour, min, sec);
							info.setDate(date);
						}
						
						if(info != null)
						{
							_curDir.getFileInfo().add(info);
						}
						ixLine++;
					}
					else
					{
						return;
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// On a bad line it waits 2 s and lists again one level deeper, which rebuilds
					// _curDir from a fresh reply, then moves past the line; from level 10 it gives
					// up with a plain DeviceException.
					if(level < 10)
					{
						try
						{
							Thread.sleep(2000);
						}
						catch (InterruptedException e1)
						{
						}
						ls(level+1);
						ixLine++;
					}
					else
					{
						throw new DeviceException();
					}
				}
			}
		}
		else
		{
			// Recursive replies carry full paths, so the current directory's path is built as
			// '<drive>/<name>', for example 'A:/p', and only that exact path turns on the client
			// checks.
			_curDir.setCompletePath(drive +"/" + _curDir.getName());
			_ls_inClientDirRoot = _curDir.getCompletePath().equals("A:/p");
			
			ixLine = ls_walkSubdirs(_curDir, lineList, ixLine, drive, withTime);
			// Debug dump of the parsed tree to five directory levels; it changes nothing.
			if(MediTools._DEBUG_ALPHA_TRAINER)
			{
				System.out.println(_curDir.getName() + " ++++ " + _curDir.getCompletePath());
				for(LT5_DirInfo dire0 : _curDir.getDirList())
				{
					System.out.println("--- " + dire0.getName() + " ++++ " + dire0.getCompletePath());
					for(LT5_FileInfo file0 : dire0.getFileInfo())
					{
						System.out.println("---.--- " + file0.getName() + " (" + file0.getSize() + ")   " + (file0.getDate() != null ? Util.isoDateTimeFormat_Space.format(file0.getDate().getTime()) : ""));
					}
					for(LT5_DirInfo dire1 : dire0.getDirList())
					{
						System.out.println("---.--- " + dire1.getName() + " ++++ " + dire1.getCompletePath());
						for(LT5_FileInfo file1 : dire1.getFileInfo())
						{
							System.out.println("---.---.--- " + file1.getName() + " (" + file1.getSize() + ")   " + (file1.getDate() != null ? Util.isoDateTimeFormat_Space.format(file1.getDate().getTime()) : ""));
						}
						for(LT5_DirInfo dire2 : dire1.getDirList())
						{
							System.out.println("---.---.--- " + dire2.getName() + ":" + dire2.getCompletePath());
							for(LT5_FileInfo file2 : dire2.getFileInfo())
							{
								System.out.println("---.---.---.--- " + file2.getName() + " (" + file2.getSize() + ")   " + (file2.getDate() != null ? Util.isoDateTimeFormat_Space.format(file2.getDate().getTime()) : ""));
							}
							for(LT5_DirInfo dire3 : dire2.getDirList())
							{
								System.out.println("---.---.---.--- " + dire3.getName() + " ++++ " + dire3.getCompletePath());
								for(LT5_FileInfo file3 : dire3.getFileInfo())
								{
									System.out.println("---.---.---.---.--- " + file3.getName() + " (" + file3.getSize() + ")   " + (file3.getDate() != null ? Util.isoDateTimeFormat_Space.format(file3.getDate().getTime()) : ""));
								}
								for(LT5_DirInfo dire4 : dire3.getDirList())
								{
									System.out.println("---.---.---.---.--- " + dire4.getName() + " ++++ " + dire4.getCompletePath());
								}
							}
						}
					}
				}
				System.out.println("READY");
			}
		}
		
		// Any flag raised during the walk becomes -5001, which end then throws as a card error.
		if(isLsError())
		{
			_errorCode = -5001;
			_hasSdCardError = true;
		}
	}
	/**
	 * Reads a full-path listing into parentDirInfo starting at ixLine and returns the index of the
	 * first unread line. Directory lines ('<drive>...name/') add or reuse a child and recurse into
	 * it; file lines '[<size> ]<full path>[ <stamp>]' are added to the parent; an empty line ends
	 * the parent's block. Entries that break the expected client layout raise an error flag and
	 * record the client id.
	 */
	int ls_walkSubdirs(LT5_DirInfo parentDirInfo, String [] lineList, int ixLine, String drive, boolean withTime)
	{
		ArrayList<DirTester> allDirTesterList = new ArrayList<DirTester>();
		// Will hold the eight names allowed directly below a client folder: ae, be, b, l, t, te, w
		// and we.
		ArrayList<DirTester> possibleClientRootChildDirTesterList = new ArrayList<DirTester>();
		
		// Client folders are P or p, five digits and one letter, as in A:/p/p00042a; the default
		// form ends in '_' instead of the letter.
		DirTester clientRootDirTester = new DirTester("ClientRootDir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}");
		allDirTesterList.add(clientRootDirTester);
		
		DirTester defaultClientRootDirTester = new DirTester("DefaultClientRootDir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d_");
		allDirTesterList.add(defaultClientRootDirTester);
		
		DirTester _dtApjResultDir = new DirTester("ApjResultDir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/ae");
		allDirTesterList.add(_dtApjResultDir);
		possibleClientRootChildDirTesterList.add(_dtApjResultDir);
		
		DirTester _dtLowLevelResultDir = new DirTester("LowLevelResultDir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/be");
		allDirTesterList.add(_dtLowLevelResultDir);
		possibleClientRootChildDirTesterList.add(_dtLowLevelResultDir);
		
		DirTester _dtLowLevelSetupDir = new DirTester("LowLevelSetupDir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/b");
		allDirTesterList.add(_dtLowLevelSetupDir);
		possibleClientRootChildDirTesterList.add(_dtLowLevelSetupDir);
		
		DirTester _dtLDir = new DirTester("L_Dir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/l");
		allDirTesterList.add(_dtLDir);
		possibleClientRootChildDirTesterList.add(_dtLDir);
		
		DirTester _dtTDir = new DirTester("T_Dir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/t");
		allDirTesterList.add(_dtTDir);
		possibleClientRootChildDirTesterList.add(_dtTDir);
		
		DirTester _dtTEDir = new DirTester("TE_Dir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/te");
		allDirTesterList.add(_dtTEDir);
		possibleClientRootChildDirTesterList.add(_dtTEDir);
		
		DirTester _dtWDir = new DirTester("W_Dir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/w");
		allDirTesterList.add(_dtWDir);
		possibleClientRootChildDirTesterList.add(_dtWDir);
		
		DirTester _dtWttResultDir = new DirTester("WttResultDir", "A:/[pP]/[pP]\\d\\d\\d\\d\\d\\p{Alpha}/we");
		allDirTesterList.add(_dtWttResultDir);
		possibleClientRootChildDirTesterList.add(_dtWttResultDir);
		
		
		//Test: Cur level Directories
		for(int ixTester = 0; ixTester < allDirTesterList.size(); ixTester++)
		{
			// Each tester now remembers whether the parent itself is a client folder or one of its
			// children, which selects the file rules further down.
			allDirTesterList.get(ixTester).matches(parentDirInfo.getCompletePath());
		}
		
		while (ixLine < lineList.length)
		{
			String line = lineList[ixLine];
			ixLine++;
			
			if(line.length() == 0)
				return ixLine;
			
			if(line.startsWith(drive) && line.endsWith("/"))
			{
				//line is a directory, but not necessarily inside the current parent directory
				try
				{
					// For parent 'A:/p' and line 'A:/p/p00042a/', name is the text between the
					// parent path plus slash and the final slash: 'p00042a'.
					String name = line.substring(parentDirInfo.getCompletePath().length()+1, line.length()-1); 
					String ss = line.substring(0, parentDirInfo.getCompletePath().length()); 

					// A directory line outside the parent's path flags a wrong path and ends this
					// level's walk.
					if(parentDirInfo.getCompletePath().equals(ss) == false)
					{
						_foundWrongPath = true;
						System.err.println("ls_walkSubdirs 110 : ERROR Found wrong path");
						System.err.println("   ParentDir = " + parentDirInfo.getCompletePath());
						System.err.println(String.format("   line[%d]=%s", ixLine-1, lineList[ixLine-1])); 
						addWrongClientsID(parentDirInfo);
						break;
					}
					
					if(name.length() > 0)
					{
						// Reuses an existing child of that name, so a repeated directory line adds
						// no duplicate entry.
						LT5_DirInfo childDirInfo = parentDirInfo.getDirInfo(name);
						if(childDirInfo == null)
						{
							childDirInfo = new LT5_DirInfo(name);
							childDirInfo.setCompletePath(parentDirInfo.getCompletePath() + '/' +name); 
							
							if(_ls_inClientDirRoot && clientRootDirTester.isCurrentParentDir())
							{
								boolean isCorrect = false;
								for(DirTester dt : possibleClientRootChildDirTesterList)
								{
									if(childDirInfo.getCompletePath().matches(dt.getMatch()))
									{
										isCorrect = true;
										break;
									}
								}
								if(!isCorrect)
								{
									_foundWrongDir = true;
									System.err.println("ls_walkSubdirs 130 : ERROR Found wrong directory");
									System.err.println("   ParentDir = " + parentDirInfo.getCompletePath());
									System.err.println("   WRONG: ChildDir  = " + childDirInfo.getCompletePath());
									System.err.println(String.format("   line[%d]=%s", ixLine-1, lineList[ixLine-1])); 
									addWrongClientsID(parentDirInfo);
									return ixLine;
								}
							}
							parentDirInfo.add(childDirInfo);
						}
						
						//process the entries of the new directory
						ixLine = ls_walkSubdirs(childDirInfo, lineList, ixLine, drive, withTime);
					}
					continue;
				}
				catch (Exception e)
				{
					_foundException = true;
					System.err.println("ls_walkSubdirs 150 : ERROR exception");
					System.err.println("   ParentDir = " + parentDirInfo.getCompletePath());
					System.err.println(String.format("   line[%d]=%s", ixLine-1, lineList[ixLine-1])); 
					addWrongClientsID(parentDirInfo);

					e.printStackTrace();
					continue;
				}
			}
			else
			{
				String []token = line.split(" "); //$NON-NLS-1$
				// A line counts as a file only if it or its second token starts with the drive;
				// anything else flags a wrong file and, through the break below, ends this level.
				if(!line.startsWith(drive) && (token.length <= 1 || !token[1].startsWith(drive)))
				{
					_foundWrongFile = true;
					System.err.println("ls_walkSubdirs 300 : ERROR wrong file name");
					System.err.println("   ParentDir = " + parentDirInfo.getCompletePath());
					parentDirInfo.getCompletePath();
					addWrongClientsID(parentDirInfo);
					if(ixLine-1 < lineList.length)
					{
						System.err.println(String.format("   line[%d]=%s", ixLine-1, lineList[ixLine-1])); 
					}
				}
				else
				{
					try
					{
						//line format: [<size> ]<complete path>[ <date>]
						int pos10 = 0;
						int size = 0;
						// When the second token starts with the drive, the first is the size;
						// otherwise the size stays 0 and the path starts at column 0.
						if(token.length > 1 && token[1].startsWith(drive))
						{
							pos10 = line.indexOf(" ") + 1;
							size = Integer.parseInt(token[0]);
						}
						// Skips the parent path and its slash: for '1024 A:/p/p00042a/P.DAT' under
						// 'A:/p/p00042a', pos10 is 5 and pos11 is 5 + 12 + 1 = 18, giving name
						// 'P.DAT' and size 1024.
						int pos11 = pos10 + parentDirInfo.getCompletePath().length() + 1;
						int pos12 = withTime ? line.lastIndexOf(" ") : line.length();
						LT5_FileInfo fileInfo = new LT5_FileInfo(line.substring(pos11, pos12).trim(), size);
						if(withTime)
						{
							String sp = line.substring(pos12).trim();
							
							int year = Integer.parseInt(sp.substring(0, 4));
							int month = Integer.parseInt(sp.substring(4, 6));
							int day = Integer.parseInt(sp.substring(6, 8));
							int hour = Integer.parseInt(sp.substring(8, 10));
							int min = Integer.parseInt(sp.substring(10, 12));
							int sec = Integer.parseInt(sp.substring(12, 14));
							
							Calendar date = Calendar.getInstance();
							date.set(year, month - 1, day, hour, min, sec);
							fileInfo.setDate(date);
						}
						if(fileInfo != null)
						{
							if(_ls_inClientDirRoot)
							{
								boolean isCorrect = true;

								// Directly inside a client folder only P.DAT, P.PRM, B.PRM,
								// wte.dat and *.CFG are accepted, ignoring case.
								if(clientRootDirTester.isCurrentParentDir() || defaultClientRootDirTester.isCurrentParentDir())
								{
									isCorrect = false;
									if(fileInfo.getName().equalsIgnoreCase("P.DAT")) //$NON-NLS-1$
										isCorrect = true;
									else if(fileInfo.getName().equalsIgnoreCase("P.PRM")) //$NON-NLS-1$
										isCorrect = true;
									else if(fileInfo.getName().toUpperCase().endsWith(".CFG")) //$NON-NLS-1$
										isCorrect = true;
									else if(fileInfo.getName().equalsIgnoreCase("B.PRM")) //$NON-NLS-1$
										isCorrect = true;
									
									if(fileInfo.getName().equalsIgnoreCase("wte.dat")) //$NON-NLS-1$
										isCorrect = true;
								}
								else if(_dtLowLevelResultDir.isCurrentParentDir() || _dtApjResultDir.isCurrentParentDir() || _dtWttResultDir.isCurrentParentDir())
								{
									// Result folders ae, be and we accept only *.ERG; files in l,
									// t, te and w are not checked at all.
									isCorrect = false;
									if(fileInfo.getName().toUpperCase().endsWith(".ERG")) //$NON-NLS-1$
										isCorrect = true;
								}
								else if(_dtLowLevelSetupDir.isCurrentParentDir())
								{
									// The b folder accepts *.BSP and *.DAT only.
									isCorrect = false;
									if(fileInfo.getName().toUpperCase().endsWith(".BSP")) //$NON-NLS-1$
										isCorrect = true;
									if(fileInfo.getName().toUpperCase().endsWith(".DAT")) //$NON-NLS-1$
										isCorrect = true;
								}
								if(!isCorrect)
								{
									_foundWrongFile = true;
									System.err.println("ls_walkSubdirs 230 : ERROR wrong file name");
									System.err.println("   ParentDir = " + parentDirInfo.getCompletePath());
									System.err.println("   FileInfo = " + fileInfo.getName());
									System.err.println(String.format("   line[%d]=%s", ixLine-1, lineList[ixLine-1])); 
									addWrongClientsID(parentDirInfo);
									return ixLine;
								}
							}
							
							parentDirInfo.getFileInfo().add(fileInfo);
						}
						continue;
					}
					catch (Exception e)
					{
						_foundException = true;
						System.err.println("ls_walkSubdirs 250 : ERROR exception");
						System.err.println("   ParentDir = " + parentDirInfo.getCompletePath());
						System.err.println(String.format("   line[%d]=%s", ixLine-1, lineList[ixLine-1])); 
						addWrongClientsID(parentDirInfo);

						e.printStackTrace();
					}
				}
			}
			// Reached after a wrong file line or a failed parse; the walk returns to its caller
			// with the error flag set.
			break;
		}
		return ixLine;
	}

	/**
	 * Records the seven characters after the last '/' of the parent path, e.g. 'p00042a' from
	 * 'A:/p/p00042a'; the last segment needs at least seven characters.
	 */
	public void addWrongClientsID(LT5_DirInfo parentDirInfo)
	{
		String p = parentDirInfo.getCompletePath(); 
		String px = p.substring(p.lastIndexOf('/')+1, p.lastIndexOf('/')+8);
		System.err.println("Add client id " + px + " to _ls_wrongClientsID");
		_ls_wrongClientsID.add(px);
	}	
	
	/**
	 * Plain listing without timestamps; lsd adds timestamps, lsu lists recursively with full paths
	 * and lsud does both. Each resets the listing flags, parses the reply and lets end throw on a
	 * nonzero code, including the -5001 set by the layout checks.
	 */
	public void ls(int level) throws DeviceException
	{
		start("ls", level); //$NON-NLS-1$
		ls_preProcess();
		String content = _ls();
		ls_postProcessContent(content, level, false, false);
	 	end("ls", level, true); //$NON-NLS-1$
	}
	public void lsd(int level) throws DeviceException
	{
		start("lsd", level); //$NON-NLS-1$
		ls_preProcess();
		String content = _lsd();
		ls_postProcessContent(content, level, true, false);
	 	end("lsd", level, true); //$NON-NLS-1$
	}
	
	public void lsu(int level) throws DeviceException
	{
		start("lsu", level); //$NON-NLS-1$
		ls_preProcess();
		String content = _lsu();
		ls_postProcessContent(content, level, false, true);
	 	end("lsu", level, true); //$NON-NLS-1$
	}
	
	public void lsud(int level) throws DeviceException
	{
		start("lsud", level); //$NON-NLS-1$
		ls_preProcess();
		String content = _lsud();
		ls_postProcessContent(content, level, true, true);
	 	end("lsud", level, true); //$NON-NLS-1$
	}
	
	/**
	 * Creates the directory inside the current device directory; the cached listing is left as it
	 * was, so callers cd and ls afterwards to see it.
	 */
	public void mkdir(String dirName) throws DeviceException
	{
		start("mkdir " + dirName, 0); //$NON-NLS-1$
		_mkdir(dirName);
		_errorCode = _getErrorCode();
		end("mkdir " + dirName, 0, true); //$NON-NLS-1$
	}
	
	/**
	 * Compares the device version with the last entry, so the entry arrays must be sorted
	 * ascending. Also stores the device version that applyFileSystemUpdateEntries uses to select
	 * entries.
	 */
	boolean mustUpdateFileSystem()
	{
		String []el = getFileSystemUpdateEntries();
		if(el.length == 0)
			return false;
		// Strings compare character by character, so with equal-width versions '000010' is older
		// than '000020'; a missing or ignored version file (null) always forces an update.
		_actualFileSystemVersion = getActualFileSystemVersion();//receive from device
		if(_actualFileSystemVersion == null)
			return true;
		if(_actualFileSystemVersion.compareTo(el[el.length-1]) < 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Reads /g/fsv.dat and returns its second space-separated word, e.g. '000020' from
	 * 'FileSystemVersion 000020'. A missing file resets the error code and gives null, as do an
	 * empty file, a leftover error code or _checkAlwaysFileSystem.
	 */
	public String getActualFileSystemVersion() 
	{
		byte [] buffer = null;
		try {
			buffer = receiveFileByPath("/g/fsv.dat"); //file with content "FileSystemVersion <versionNumber>" //$NON-NLS-1$
		}
		catch (DeviceException e) //file not existing
		{
			_errorCode = 0;
			return null;
		}
		  
		if(buffer == null || buffer.length == 0 || getErrorCode() != 0 || _checkAlwaysFileSystem)
		{
			return null;
		}
		String content = new String(buffer);
		String [] token = content.split(" "); //$NON-NLS-1$
		return token[1]; 
	}
	public boolean needsMkdir()
	{
		if(getFwVersion() < 2)
		{
			return true;
		}
		return false;
	}
	public String newest_FW_FileName()
	{
		if(isAlphaTrainer())
		{
			return MediTools.AT1_FW_FileName; 
		}
		else if(isAlphaTrainerII())
		{
			return MediTools.AT2_FW_FileName; 
		}
		else if(isAudio4Lab10())
		{
			return MediTools.A4L10_FW_FileName; 
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Only the third device type tested uses license management: it gets 1 because its
	 * newest_FW_Version is 2, and the other known types get 0. An unknown type throws.
	 */
	public int newest_FW_LicenseManagementVersion() throws DeviceException
	{
		if(isAlphaTrainer())
		{
			return 0;
		}
		else if(isAlphaTrainerII())
		{
			return 0;
		}
		else if(isAudio4Lab10())
		{
			if(newest_FW_Version() < 2)
				return 0;
			return 1;
		}
		throw new DeviceException("newest_FW_LicenseManagementVersion(): unknown device type"); //$NON-NLS-1$
	}
	
	/**
	 * Constant per device type; with newest_FW_Version and newest_FW_MinorRev it describes the
	 * newest firmware this class knows, for comparison with getFwVersion and the revision getters.
	 */
	public int newest_FW_MajorRev()
	{
		if(isAlphaTrainer())
		{
			return 3; 
		}
		else if(isAlphaTrainerII())
		{
			return 4;
		}
		else if(isAudio4Lab10())
		{
			return 0; 
		}
		else
		{
			return 0; 
		}
	}
	public int newest_FW_MinorRev()
	{
		if(isAlphaTrainer())
		{
			return 32; 
		}
		else if(isAlphaTrainerII())
		{
			return 53;
		}
		else if(isAudio4Lab10())
		{
			return 35; 
		}
		else
		{
			return 0; 
		}
	}
	public int newest_FW_Version()
	{
		if(isAlphaTrainer())
		{
			return 1;
		}
		else if(isAlphaTrainerII())
		{
			return 1;
		}
		else if(isAudio4Lab10())
		{
			return 2; 
		}
		else
		{
			return 0;
		}
	}

	
	/**
	 * Returns at once if already open. The debug flag picks the log level and switches timing for
	 * every connector. After the native open the device must be one of the three known types or
	 * -2000 is thrown. With doLoginIn it logs in, prints versions and measures free space; finally
	 * a listing must succeed for _isOpen to become true.
	 */
	public boolean open(boolean doLoginIn, boolean doShowDebugInfo) throws DeviceException
	{
		if(_isOpen)
			return true;
		
		logLevel = doShowDebugInfo ? 1 : 10;
		_useTimeEntries =  doShowDebugInfo;
		
		 int level = 0;
		 start("open", level); //$NON-NLS-1$
		 String p = MediTools.getLogFilePath("MediTOOLs", MediTools.APPL_VERSION).getPath(); //$NON-NLS-1$
		 System.out.println("LT5 log file path: " + p); //$NON-NLS-1$
		// A connector made without a name (Test_LT5_Connector) opens the first device present.
		if(_deviceName == null)
			_deviceName = _getPresentDeviceName(0);
		_open(_deviceName, p, doShowDebugInfo);
		_errorCode = _getErrorCode();
		if(_errorCode != 0)
		{
			end("open", level, true); //$NON-NLS-1$
			return false;
		}
		else
		{
			if(isAlphaTrainer())
				System.out.println("Verbunden mit AlphaTrainer"); //$NON-NLS-1$
			else if(isAlphaTrainerII())
				System.out.println("Verbunden mit AlphaTrainer II"); //$NON-NLS-1$
			else if(isAudio4Lab10())
				System.out.println("Verbunden mit Audio4Lab 1.0"); //$NON-NLS-1$
			else
			{
				_errorCode = -2000;
				throw new DeviceException("Unknown LT5 device type");
			}
		}
		if(doLoginIn)
		{
			login(level+1);
		}
		if(isAlphaTrainer())
			_lt5DeviceName = Messages.getString("LT5_ConnectorUSB.0004"); //$NON-NLS-1$
		else if(isAlphaTrainerII())
			_lt5DeviceName = Messages.getString("LT5_ConnectorUSB.0005"); //$NON-NLS-1$
		else if(isAudio4Lab10())
			_lt5DeviceName = Messages.getString("LT5_ConnectorUSB.0006"); //$NON-NLS-1$
		else
			_lt5DeviceName = Messages.getLT5String("LT5_ConnectorUSB.0007"); //$NON-NLS-1$
		
		if(doLoginIn)
		{
			String fsv = getActualFileSystemVersion();
			System.out.println("Dateisystemversion (SD-Kartenversion): " + fsv); //$NON-NLS-1$
			System.out.println("Verbunden via  " + getName() + ": " + _lt5DeviceName + ", ID:" + getDeviceID() + ", FW:" + getFwVersion()+"."+ getFwMajorRevision()+ "."+ getFwMinorRevision()); //$NON-NLS-1$ //$NON-NLS-2$
			System.err.println("Dateisystemversion (SD-Kartenversion): " + fsv); //$NON-NLS-1$
			System.err.println("Verbunden via  " + getName() + ": " + _lt5DeviceName + ", ID:" + getDeviceID() + ", FW:" + getFwVersion()+"."+ getFwMajorRevision()+ "."+ getFwMinorRevision()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if(doLoginIn)
		{
			// Without login _usableSpace keeps its previous value, starting at 0, and sendFile
			// refuses any data larger than that.
			_usableSpace = df(0, true);
		}
		try
		{
			ls(level+1);
			_errorCode = _getErrorCode();
			if(_errorCode == 0)
				_isOpen = true;
			end("open", level, true); //$NON-NLS-1$
		}
		catch(Exception e)
		{
			// Any failure of the final listing, including a DeviceException thrown by end, is
			// rewrapped with the current error code.
			throw new DeviceException("Error "+_errorCode+"in open (or subroutines)");			
		}
		if(_errorCode == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * The Device argument is not used: the connector opens its own device name with login and
	 * turns a nonzero code into a DeviceException carrying the readable message.
	 */
	public boolean open(Device device) throws DeviceException, PortInUseException
	{
		this.open(true, MediTools._DEBUG_ALPHA_TRAINER);
		if(getErrorCode() != 0)
		{
			throw new DeviceException(getErrorCodeName());
		}
		
		return true; //open success
	}
	
	/**
	 * Applies an _overwrite tree to the current device directory: every local file is sent again,
	 * directories found on the device are entered and walked, and missing directories are only
	 * created, without descending into them in this pass.
	 */
	private void overwriteAllFiles(File mtDir, int level, ProgressView progress) throws DeviceException
	{
		if(mtDir.exists() == false)
			return;
		
		if(mtDir.isDirectory())
		{
			String []mtChildren = mtDir.list();
			for(int ixMT = 0; ixMT < mtChildren.length; ixMT++)
			{
				progress.incProgressStep();
				String mtChildName = mtChildren[ixMT];
				if(stopActionForFile(mtChildName) == true)
				{
					continue; //next ixMT
				}
				
				File mtChild = new File(mtDir, mtChildName);
				
			    if(stopActionForFile(mtChild.getAbsolutePath()) == true)
			    {
					continue; //next ixMT				    	
			    }
				if(mtChild.isDirectory())
				{
					boolean isFound = false;
		
					for(int ixAT = 0; ixAT < _curDir.getDirList().size(); ixAT++)
					{
						if(mtChildName.equalsIgnoreCase(_curDir.getDirList().get(ixAT).getName()))
						{
							isFound = true;
							cd(_curDir.getDirList().get(ixAT).getName(), level);
							ls(level);
							progress.setProgressLabel(Messages.getString("LT5_Connector.0014") + mtChildName); //$NON-NLS-1$
							overwriteAllFiles(new File(mtDir, mtChildName), level, progress);
							cd("..", level); //$NON-NLS-1$
							ls(level);
							break;
						}
					}
					if(isFound == false)
					{
						progress.setProgressLabel(Messages.getString("LT5_Connector.0015") + mtChildName);		 //$NON-NLS-1$
						System.err.println("   AT CurrentDir : " + getCurrentDirectoryName()); //$NON-NLS-1$ 
						System.err.println("   create DIR " + mtChildName); //$NON-NLS-1$ 
						mkdir(mtChildName);
					}
				}
				else // isFile
				{
					String label = Messages.getString("LT5_Connector.0016") + mtChildName; //$NON-NLS-1$
					progress.setProgressLabel(label);
					System.err.println("   AT CurrentDir : " + getCurrentDirectoryName());  //$NON-NLS-1$
					System.err.println("   overwrite FILE " + mtChildName); //$NON-NLS-1$
					File file = new File(mtDir, mtChildName);
					if(stopActionForFile(file.getAbsolutePath()) == true)
					{
						continue; //next ixMT
					}
					
			        try 
			        {
			        	 // On path-capable firmware no rm is issued before the send; older
			        	 // firmware removes an existing copy first.
			        	 if(!canUsePathesAsFileNames() && isFileExisting(mtChildName)) //no recursive deleting possible!
							rm(mtChildName, 0);
						
			        	System.gc();
			        	FileInputStream		fin = new FileInputStream(file);
			        	byte []fileContent = new byte[(int)file.length()];
			        	fin.read(fileContent);
			        	createUpdateProgressLabelTask(progress, label, 250, 250);
			        	sendFile(mtChildName, fileContent);
						cancelUpdateProgressLabelTask();
			        	fileContent = null;
			        	System.gc();
			        } 
			        catch (FileNotFoundException e)
			        {
			        	cancelUpdateProgressLabelTask();

			        	e.printStackTrace();
			        } 
			        catch (IOException e) 
			        {
			        	cancelUpdateProgressLabelTask();
			            e.printStackTrace();
			        }
				}
			}
		}
		System.gc();
	}

	void printCurrent()
	{
		 System.out.println(" CurrentDir : " + _curDir.getName()); //$NON-NLS-1$
		for(int i = 0; i < _curDir.getDirList().size(); i++)
		{
			System.out.println("   Dir[" + i + "] : " + _curDir.getDirList().get(i).getName()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for(int i = 0; i < _curDir.getFileInfo().size(); i++)
		{
			System.out.println("   File[" + i + "] : " + _curDir.getFileInfo().get(i).getName() + " " + _curDir.getFileInfo().get(i).getSize() + "byte"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	/**
	 * Logs each key's durations from slowest to fastest, then SUM and MEAN; SUMSUM adds only
	 * level-0 entries so nested commands are not counted twice. Entries of 1200 and 800 ms under
	 * 'ls' print SUM '02,000s' and MEAN '01,000s'.
	 */
	public void printTimeList()
	{
		if(_useTimeEntries == false)
			return;
		
		MTUtil.logprint(logLevel, "********************************************************************");
		Enumeration<String> keyList = timeList.keys();
		long sumSum = 0;
		while(keyList.hasMoreElements())
		{
			String key = keyList.nextElement();
			MTUtil.logprint(logLevel, String.format("--- %20s ---", key));

			SortedSet<TimeEntry> tl = timeList.get(key);
			long sum = 0;
			for(TimeEntry te : tl)
			{
				sum += te._timeDiff;
				if(te._level == 0)
					sumSum += te._timeDiff;
				MTUtil.logprint(logLevel, "    " + String.format("%02d,%03ds  : %s", te._timeDiff/1000, te._timeDiff%1000, te._comment));
			}
			MTUtil.logprint(logLevel, "    " + String.format("%02d,%03ds  : %d,%s", sum/1000, sum%1000, tl.size(), "SUM"));
			long td = (long)(sum/(double)tl.size());
			MTUtil.logprint(logLevel, "    " + String.format("%02d,%03ds  : %d,%s", td/1000, td%1000, tl.size(), "MEAN"));
		}
		MTUtil.logprint(logLevel, "    " + String.format("%02d,%03ds  : %s", sumSum/1000, sumSum%1000, "SUMSUM"));
		
		MTUtil.logprint(logLevel, "********************************************************************");
	}
	
	/**
	 * size 0 skips the length check; otherwise a mismatch triggers one more read after 500 ms,
	 * whose result replaces the first only when non-null. The error code is taken after the last
	 * read, so only that read decides whether end throws.
	 */
	public byte [] receiveFile(String fileName, long size) throws DeviceException
	{
		start("receiveFile " + fileName + "(" + size + ")", 0);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		byte[] data = _receiveFile(fileName);
		if(size != 0 && data.length != size)
		{
			System.err.println("receiveFile: "+_curDir.getName() + "/" + fileName+" Second try (size should="+size+", size is="+data.length+")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
			}
			byte[] retryData = _receiveFile(fileName);
			if(retryData != null)
				data = retryData;
		}

		_errorCode = _getErrorCode();
		// Debug copy of each received file below the log folder, in a subfolder named by device
		// id; write failures are only printed.
		if(MediTools._DEBUG_ALPHA_TRAINER_WRITE_FILES)
		{
			try
			{
				System.err.println("receive file : " +fileName);
				if(canNewLsCommands())
					System.err.println("   with newLs");
				else						    
					System.err.println("   with oldLs");
				File file = null;
				if(canNewLsCommands())
					file = new File(MediTools.getLogFilePath("MediTOOLs", MediTools.APPL_VERSION)  + "\\" + getDeviceID() + "\\" + fileName); //$NON-NLS-1$
				else						    
					file = new File(MediTools.getLogFilePath("MediTOOLs", MediTools.APPL_VERSION)  + "\\" + getDeviceID() + "\\" + "FilesReadWithOldLsAndWithoutPath\\" + fileName); //$NON-NLS-1$
				file.getParentFile().mkdirs();
				System.err.println("Write A4L-file: " + file); //$NON-NLS-1$
				FileOutputStream fstream = new FileOutputStream(file);
				fstream.write(data);
				fstream.close();
			}
			catch (Exception e)
			{
				System.err.println("Error: " + e.getMessage()); //$NON-NLS-1$
			}
		}
		end("receiveFile " + fileName + "(" + data.length + ")", 0, true); //$NON-NLS-1$ //$NON-NLS-2$
		return data;
	}
	/**
	 * Same path rule as deleteFileByPath: path-capable firmware takes the path directly, with a
	 * leading backslash added to relative paths that contain a separator, and older firmware walks
	 * there with cd. Files under 20000 bytes are also logged in full.
	 */
	public byte [] receiveFileByPath(String path) throws DeviceException
	{
		byte [] data = null;
		if(canUsePathesAsFileNames())
		{
			if((path.contains("\\") || path.contains("/"))
				&& !path.startsWith("\\") && !path.startsWith("/")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				path = "\\" + path; //absolut path //$NON-NLS-1$
			}
			
			data = receiveFile(path, 0);
		}
		else 
		{
			String fName = changeDirByPath(path);
			data = receiveFile(fName, 0);
		}
		MTUtil.logprint(MediTools._DEBUG_ALPHA_TRAINER ? 1 : logLevel, "Lese Datei " + path + ", " + data.length + "bytes");
		if(data.length < 20000) //log content of small files only
		{
			MTUtil.logprint(logLevel, "\n###################################################\n");
			MTUtil.logprint(logLevel, new String(data));
			MTUtil.logprint(logLevel, "\n###################################################\n");
		}
		return data;
	}
	
	public void resetTimeList()
	{
		if(_useTimeEntries == false)
			return;
		timeList = new Hashtable<String, TreeSet<TimeEntry>>();
	}
	/**
	 * Removes one entry by name from the current directory; the cache is not refreshed, so callers
	 * list again before relying on _curDir.
	 */
	public void rm(String fileName, int level) throws DeviceException
	{
		start("rm " + fileName, level); //$NON-NLS-1$
		_rm(fileName);
		_errorCode = _getErrorCode();
		end("rm " + fileName, level, true); //$NON-NLS-1$
	}
	private void rmAllFiles(int level) throws DeviceException
	{
	     start("rmAllFiles", level); //$NON-NLS-1$
	     _rmAllFiles();
	     _errorCode = _getErrorCode();
	     end("rmAllFiles", level, true); //$NON-NLS-1$
	}
	
	/**
	 * Refuses empty data and data larger than _usableSpace before the native send. Afterwards the
	 * free estimate drops by 34000 per started 33000 bytes: 50000 bytes gives 50000 / 33000 = 1,
	 * plus 1, so 68000 is subtracted.
	 */
	public void sendFile(String newFileName, byte [] data) throws DeviceException
	{
		start("sendFile " + newFileName + "(" + data.length+ ")", 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		MTUtil.logprint(MediTools._DEBUG_ALPHA_TRAINER ? 1 : logLevel, "Free space: (MT)   " + _usableSpace + "bytes");
		
		if(data.length == 0)
		{
			throw new DeviceException(newFileName, DeviceException.EXCEPTIONTYPE_FILESIZE_ISZERO);
		}
		if(data.length > _usableSpace)
		{
			throw new DeviceException(newFileName, DeviceException.EXCEPTIONTYPE_FILESIZE_TOO_LONG);
		}
		_sendFile(newFileName, data);
		
		//estimated space used on the device
		_usableSpace -= 34000 * (data.length/ 33000 + 1); 
		_errorCode = _getErrorCode();
		end("sendFile " + newFileName + "(" + data.length + ")", 0, true); //$NON-NLS-1$ //$NON-NLS-2$ 
	}
	
	/**
	 * Does nothing for application versions below 8. Shows a wait cursor while /g/service.dat is
	 * written with the line built for this device id and date, then reports success or failure in
	 * a dialog chosen by the error code.
	 */
	public void setLastServiceDate(Calendar date) throws DeviceException
	{
		if(MediTools.Version < 8)
			return;
		
		Cursor oldCursor = MediTools.getSoleInstance().getView().getCursor();

		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		MediTools.getSoleInstance().getView().setCursor(waitCursor);

		String line = DeviceServiceManager.createServiceFileEntry(Integer.toString(getDeviceID()), date);
		writeFileByPath("/g/service.dat", line.getBytes()); //$NON-NLS-1$

		MediTools.getSoleInstance().getView().setCursor(oldCursor);
		
		if(getErrorCode() == 0)
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_ConnectorUSB.0008")); //$NON-NLS-1$
		else
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_ConnectorUSB.0009")); //$NON-NLS-1$
	}
	
	/**
	 * Opens a command for end: marks work in progress, names the outermost command if none is
	 * pending and, when timing is on, stamps the start time in the slot for level.
	 */
	protected void start(String funcName, int level)
	{
		_isWorkInProgress = true;
		if(_lastCommand == null)
			_lastCommand = funcName;
		if(_useTimeEntries)
		{
			_startTime[level] = Calendar.getInstance();
			MTUtil.logprint(logLevel, String.format("START: %20s (%2d), %s", funcName, level, logTimeFormat.format(_startTime[level].getTime()))); 
		}
	}
	
	public HashSet<String> getErrorFileSystemUpdateFileList()
	{
		return _errorFileSystemUpdateFileList;
	}
	
	/**
	 * Resets the per-run retry bookkeeping and skip list, runs the update, then lists the files
	 * that were skipped; _has_AP_C_Error keeps its value from earlier runs.
	 */
	public void startFileSystemUpdate(int level, ProgressView progress) throws DeviceException
	{
		 start("startFileSystemUpdate ", level);
		System.out.println("START startFileSystemUpdate ################################################################################"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		System.err.println("START startFileSystemUpdate ################################################################################"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		System.out.println("at " + Util.dateTimeWithSecondsFormat.format(new Date())); //$NON-NLS-1$
		
		_currentFileSystemUpdateFileName = "---";
		_lastErrorFileSystemUpdateFile = "";
		_ixEqualFileErrorsFileSystemUpdate = 0;
		_errorFileSystemUpdateFileList.clear();
		
		applyFileSystemUpdateEntries(level, progress);
		end("startFileSystemUpdate ", level, true);
		System.out.println("at " + Util.fileDateFormat.format(new Date())); //$NON-NLS-1$
		Iterator<String> itF = _errorFileSystemUpdateFileList.iterator();
		while(itF.hasNext())
		{
			String fn = itF.next();
			System.out.println("Skipped File = " + fn); //$NON-NLS-1$
			System.err.println("Skipped File = " + fn); //$NON-NLS-1$
			
		}
		System.err.println("END startFileSystemUpdate ################################################################################"); //$NON-NLS-1$
		System.out.println("END startFileSystemUpdate ################################################################################"); //$NON-NLS-1$
		System.out.println("at " + Util.dateTimeWithSecondsFormat.format(new Date())); //$NON-NLS-1$
	}
	/**
	 * Applies, in order, every update entry newer than _actualFileSystemVersion as last stored by
	 * mustUpdateFileSystem, or all entries when forced. For each entry it syncs the base folder,
	 * then the _overwrite and _delete folders, each from the root, and writes the entry into
	 * /g/fsv.dat so a later run starts after it.
	 */
	public void applyFileSystemUpdateEntries(int level, ProgressView progress) throws DeviceException
	{
		String [] possibleFileSystemUpdateEntries = getFileSystemUpdateEntries();
		ArrayList<String> useFileSystemUpdateEntries = new ArrayList<String>();
		for(int ixEntry = 0; ixEntry < possibleFileSystemUpdateEntries.length; ixEntry++)
		{
			if(possibleFileSystemUpdateEntries[ixEntry].compareTo(_actualFileSystemVersion) > 0 ||  _checkAlwaysFileSystem)
				useFileSystemUpdateEntries.add(possibleFileSystemUpdateEntries[ixEntry]);
		}
		
		try 
		{
			int nbFiles = 0;
			for(int ixEntry = 0; ixEntry < useFileSystemUpdateEntries.size(); ixEntry++)
			{
				String meditoolsFileSystemRoot = MediTools.getBasePath() + "/data/AlphaTrainer/" + useFileSystemUpdateEntries.get(ixEntry); //$NON-NLS-1$
				nbFiles += count(new File(meditoolsFileSystemRoot));
				nbFiles += count(new File(meditoolsFileSystemRoot + "_overwrite")); //$NON-NLS-1$
				nbFiles += count(new File(meditoolsFileSystemRoot + "_delete")); //$NON-NLS-1$
			}
			// The progress maximum is the entry count of all three folders of every selected
			// entry, matching the steps the walks add.
			progress.setProgressStep(0);
			progress.setMaxProgressSteps(nbFiles);
	
			for(int ixEntry = 0; ixEntry < useFileSystemUpdateEntries.size(); ixEntry++)
			{
				String fileSystemVersion = useFileSystemUpdateEntries.get(ixEntry);
				
				String meditoolsFileSystemRoot = MediTools.getBasePath() + "/data/AlphaTrainer/" + fileSystemVersion; //$NON-NLS-1$
				gotoRoot(level+1);
				ls(level+1);
				System.out.println("****************   checkAndCreateAllFilesAndDirectories " +fileSystemVersion + "   **************************"); //$NON-NLS-1$
				System.err.println("****************   checkAndCreateAllFilesAndDirectories " +fileSystemVersion + "   **************************"); //$NON-NLS-1$
				System.out.println("at " + Util.dateTimeWithSecondsFormat.format(new Date())); //$NON-NLS-1$
				checkAndCreateAllFilesAndDirectories(new File(meditoolsFileSystemRoot), level+1, progress);
				gotoRoot(level+1);
				ls(level+1);
				System.out.println("****************   overwriteAllFiles " + fileSystemVersion + "  **************************"); //$NON-NLS-1$
				System.err.println("****************   overwriteAllFiles " + fileSystemVersion + "  **************************"); //$NON-NLS-1$
				System.out.println("at " + Util.dateTimeWithSecondsFormat.format(new Date())); //$NON-NLS-1$
				overwriteAllFiles(new File(meditoolsFileSystemRoot + "_overwrite"), level+1, progress);  //$NON-NLS-1$
				gotoRoot(level+1);
				ls(level+1);
				System.out.println("****************   deleteAllFilesDirectories " + fileSystemVersion + "  **************************"); //$NON-NLS-1$
				System.err.println("****************   deleteAllFilesDirectories " + fileSystemVersion + "  **************************"); //$NON-NLS-1$
				System.out.println("at " + Util.dateTimeWithSecondsFormat.format(new Date())); //$NON-NLS-1$
				deleteAllFilesDirectories(new File(meditoolsFileSystemRoot + "_delete"), level+1, progress); //$NON-NLS-1$
				
				gotoRoot(level+1);
				String fileSystem = "FileSystemVersion " + fileSystemVersion;  //$NON-NLS-1$
				if(_has_AP_C_Error)
				{
					fileSystem += "\nAPCE"; //$NON-NLS-1$
				}
				// Written after each entry, so a run that stops later still has the finished
				// entries recorded on the card.
				writeFileByPath("/g/fsv.dat", fileSystem.getBytes());  //$NON-NLS-1$
				System.out.println("Finished " + fileSystemVersion); //$NON-NLS-1$
				System.out.println("at " + Util.dateTimeWithSecondsFormat.format(new Date())); //$NON-NLS-1$
				System.gc();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			System.err.println("Current error file: " + _currentFileSystemUpdateFileName); //$NON-NLS-1$
			System.err.println("Last error file: " +	_lastErrorFileSystemUpdateFile); //$NON-NLS-1$
			System.err.println("Equal error count: " +	_ixEqualFileErrorsFileSystemUpdate); //$NON-NLS-1$
			cancelUpdateProgressLabelTask();
			
			// Tracks repeated failures on one file: a first failure finds a different last-error
			// name and sets the count to 0, below the maximum of 1, so the update reconnects and
			// restarts; a second failure in a row on the same file raises the count to 1 and takes
			// the skip branch.
			if(_currentFileSystemUpdateFileName.equals(_lastErrorFileSystemUpdateFile))
			{
				_ixEqualFileErrorsFileSystemUpdate++;
			}
			else
				_ixEqualFileErrorsFileSystemUpdate = 0;
			
			if(_ixEqualFileErrorsFileSystemUpdate < _nbMaxEqualFileErrorsFileSystemUpdate)
			{
				System.err.println("next try..."); //$NON-NLS-1$
				_lastErrorFileSystemUpdateFile = _currentFileSystemUpdateFileName;
				_currentFileSystemUpdateFileName = "---";
				_errorCode = 0;
				try
				{
					Thread.sleep(10*1000);
				}
				catch (InterruptedException e1)
				{
				}
				// Closes, then every 10 s for up to 10 minutes probes all devices through
				// getConnectorList until a listed name occurs in this device name, reopens that
				// device and restarts the update from the first selected entry.
				close();
				//wait till the device is in the connector list again, then reopen it
				long time = 0;
				long timeOut = 10*60*1000;
				long waitTime = 10*1000;
				while(time < timeOut)
				{
					try
					{
						Thread.sleep(waitTime);
						time += waitTime;
						System.err.println("waiting since " + (time/1000) + "s.");				
					}
					catch(InterruptedException e1)
					{
					}
					ConnectorList connList = getConnectorList();		
					System.err.println("Found " + connList.getSize() + " devices");				
					for(int ixC = 0; ixC < connList.getSize(); ixC++)
					{
						String n = connList.getConnector(ixC).getName();
						System.err.println("Found device " + n);				
						if(_deviceName.contains(n))
						{
							try
							{
								open(connList.getConnector(ixC).getDevice());
							}
							catch (PortInUseException e1)
							{
								e1.printStackTrace();
							}
							time = timeOut+1;
							break;
						}
					}
				}
				applyFileSystemUpdateEntries(level, progress);
				return;
			}
			else
			{
				if(_doJumpOverEqualFileErrors)
				{
					System.err.println("don't try again."); //$NON-NLS-1$
					// A failing .stp file below ap/c is not put on the skip list; it sets
					// _has_AP_C_Error instead, so stopActionForFile skips every such file from
					// then on. Any other failing file goes on the list.
					if((!_currentFileSystemUpdateFileName.contains("\\ap\\c\\") && //$NON-NLS-1$ //$NON-NLS-2$
						!_currentFileSystemUpdateFileName.contains("/ap/c/")) //$NON-NLS-1$ 
						|| !_currentFileSystemUpdateFileName.contains(".stp")) //$NON-NLS-1$
					{
						_errorFileSystemUpdateFileList.add(_currentFileSystemUpdateFileName);
					}

					if(_has_AP_C_Error == false && 
						(_currentFileSystemUpdateFileName.contains("\\ap\\c\\") || //$NON-NLS-1$ //$NON-NLS-2$
						 _currentFileSystemUpdateFileName.contains("/ap/c/")))  //$NON-NLS-1$
					{
						if(_currentFileSystemUpdateFileName.contains(".stp")) //$NON-NLS-1$
						{
							System.err.println("ERROR: it's \"/ap/c/*.stp\"-error, skip all stp-Files in ap/c"); //$NON-NLS-1$
							_has_AP_C_Error = true;
						}
					}
					_lastErrorFileSystemUpdateFile = _currentFileSystemUpdateFileName;
					_currentFileSystemUpdateFileName = "---";
					_errorCode = 0;
					// Restarts the update without reconnecting; the failing file is now passed
					// over by stopActionForFile.
					applyFileSystemUpdateEntries(level, progress);
				}
			}
		}
	}
	
	private boolean _isFirmwareUpdateRunning = false;
    
	public boolean isFirmwareUpdateRunning()
	{
		return _isFirmwareUpdateRunning;
	}
	/**
	 * Moves to the root, then hands the firmware file and this device type's license management
	 * version to the native updater; a nonzero result makes end throw.
	 */
	public void startFirmwareUpdate(String firmwareFileName,  int level) throws DeviceException
	{
		_isFirmwareUpdateRunning = true;
		start("startFirmwareUpdate ", level);
		gotoRoot(level+1);
		_startFirmwareUpdate(firmwareFileName, newest_FW_LicenseManagementVersion());
		_errorCode = _getErrorCode();
		end("startFirmwareUpdate ", level, true);
		_isFirmwareUpdateRunning = false;
	}
	
	public String toString()
	{
		return null;
	}
	
	/**
	 * Logs the write, with the content for data under 20000 bytes, then sends by path on
	 * path-capable firmware or, on older firmware, walks there with cd, removes an existing copy
	 * and sends under the bare name.
	 */
	public void writeFileByPath(String path, byte[] data) throws DeviceException
	{
		MTUtil.logprint(MediTools._DEBUG_ALPHA_TRAINER ? 1 : logLevel, "Schreibe Datei " + path + ", " + data.length + "bytes");
		if(data.length < 20000) //log content of small files only
		{
			MTUtil.logprint(logLevel, "\n###################################################\n");
			MTUtil.logprint(logLevel, new String(data));
			MTUtil.logprint(logLevel, "\n###################################################\n");
		}
    	if(canUsePathesAsFileNames())
		{
    		if((path.contains("\\") || path.contains("/"))
    			&& !path.startsWith("\\") && !path.startsWith("/")) //$NON-NLS-1$ //$NON-NLS-2$
    		{
    			path = "\\" + path; //absolut path //$NON-NLS-1$
    		}

    		sendFile(path, data);
		}
		else 
		{
			String fName = changeDirByPath(path);
			if(isFileExisting(fName)) //no recursive deleting possible!
				rm(fName, 0);
			sendFile(fName, data);
		}
    	
    	System.gc();
	}
}
