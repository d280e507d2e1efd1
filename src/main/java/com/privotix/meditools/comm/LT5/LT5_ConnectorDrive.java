/*
 * Connects to an LT5 device that appears as a mounted drive, using the "apv" folder on that drive
 * as the device file system. open() reads connect.log and the numbered subfolders to rank the
 * known devices by their last connection, and asks the user to choose when there is more than one.
 * It then parses the chosen folder's apv.ini, strips '*' lines from filecntrl.txt and rewrites
 * connect.log with a new Meditools line. After a successful open, cd/ls/lsd keep a current
 * directory and cached listings. The write, mkdir and remove methods change files directly and
 * append a record line to filecntrl.txt. _errorCode holds the code of the last failure and is
 * reset to 0 by most operations.
 */
package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.DriveConnector;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import javax.comm.PortInUseException;
import javax.swing.JOptionPane;

public class LT5_ConnectorDrive extends DriveConnector implements LT5_Connector {

	public static final String RootDirName = "apv";
	static final String _conLogFileName = "connect.log";
	static final String _iniFileName = "apv.ini";
	static final String _fileControllerFileName = "filecntrl.txt";
	
	
	/**
	 * Sort key for device folders: a later _date sorts first, and equal dates fall back to the
	 * lower _connectorID. For example, device 12 connected later than device 7 gives the order
	 * [12, 7].
	 */
	class LogEntry implements Comparable<LogEntry>{
		public int _connectorID;
		public Calendar _date;
		public LogEntry(int id, int year, int month, int day, int hour, int minute, int second){
			_connectorID = id;
			_date = Calendar.getInstance();
			// month is handed straight to Calendar.set, which counts months from 0.
			_date.set(year, month, day, hour, minute, second);
		}
		public LogEntry(int id, Calendar date){
			_connectorID = id;
			_date = date;
		}
		@Override
		public int compareTo(LogEntry o) {
			if (_connectorID == 0 && o._connectorID != 0)
				// put the meditools entry always first
				return -1;
			int ret = o._date.compareTo(_date);
			if (ret == 0){
				if (_connectorID < o._connectorID)
					return -1;
				if (_connectorID > o._connectorID)
					return 1;
				return 0;
			}
			return ret;
		}
	}
	
	/**
	 * Absolute path of the "apv" folder. It stays fixed after _rootDir moves into the chosen
	 * device folder, so connect.log and the offset in addToFileControl both use it.
	 */
	String _conLogPath = null;
	int _deviceID = 0;
	String _coding = "UTF-8";
	/**
	 * Stays Unkown unless apv.ini has a recognised DevType line, and open() throws in that case.
	 */
	LT5_Connector.LT5_DeviceType	_lt5DeviceType = LT5_Connector.LT5_DeviceType.Unkown;
	private int _fwVersion = 0;
	private int _fwMajorRev = 0;
	private int _fwMinorRev = 0;
	/**
	 * Cached listings of _currentDir. ls, lsd and gotoRoot refill them, and cd clears them when it
	 * enters a child.
	 */
	ArrayList<LT5_FileInfo> _fileInfo = new ArrayList<LT5_FileInfo>();
	ArrayList<LT5_DirInfo>  _dirList  = new ArrayList<LT5_DirInfo>();
	/**
	 * Holds the "apv" folder at first, then the chosen device subfolder once open() reaches that
	 * step. Every root-relative path resolves against it.
	 */
	File _rootDir = null;
	File _currentDir = null;
	/**
	 * Free-space snapshot taken in open(). writeFileByPath lowers it after each successful write,
	 * and the shown code raises it nowhere.
	 */
	private long _usableSpace;
	int _errorCode = 0;
	boolean _isOpen = false;
	
	public LT5_ConnectorDrive(String driveLetter){
		super(driveLetter);
	}
	
	public static ConnectorList getConnectorList(){
		return getAPJConnectorList();
	}
	
	FileFilter  _onlyDirectories = new FileFilter(){
		public boolean accept(File file){
			return file.isDirectory();
		}
	};
	FileFilter  _onlyFiles = new FileFilter(){
		public boolean accept(File file){
			return file.isFile();
		}
	};	
	
	@Override
	public boolean open(Device device) throws DeviceException, PortInUseException {
		// A repeated open() does not reread any files and does not ask the user again.
		if (_isOpen)
			return true;
		super.open(device);
		_rootDir = new File(this.getDriveLetter() + "/" + RootDirName);
		_errorCode = 0;
		if (!_rootDir.exists()){
			_errorCode = -1;
			throw new DeviceException("LT5_ConnectorDrive: RootDir not found: " + _rootDir);
		}
		final File conLog = new File(_rootDir, _conLogFileName);
		_conLogPath = _rootDir.getAbsolutePath();
		if (!conLog.exists()){
			_errorCode = -2;
			throw new DeviceException("LT5_ConnectorDrive: connection log file not found: " + conLog);
		}
		ArrayList<LogEntry> entryList = new ArrayList<LogEntry>();
		ArrayList<String>   fileLineList = new ArrayList<String>();
		try {
			BufferedReader in = new BufferedReader(new FileReader(conLog));
			try {
			String line;
			// Every line, comments included, is kept so that connect.log can be rewritten
			// unchanged with one line appended.
			while ((line = in.readLine()) != null){
				fileLineList.add(line);
				if (line.startsWith("#") || line.startsWith(";"))
					// ignore comment lines
					continue;
				// analyse content
				String[] tok = line.split("=");
				int id = -1;
				if (tok[0].compareTo("Meditools") == 0){
					id = 0;
				}else {
					try {
						id = Integer.parseInt(tok[0]);
					}catch(NumberFormatException e){}
				}
				// Meditools lines (id 0) and non-numeric keys (id -1) are counted only in
				// fileLineList, not as devices.
				if (id > 0){
					int year   = Integer.parseInt(tok[1].substring(0,4));
					int month  = Integer.parseInt(tok[1].substring(5,7));
					int day    = Integer.parseInt(tok[1].substring(8,10));
					int hour   = Integer.parseInt(tok[1].substring(11,13));
					int minute = Integer.parseInt(tok[1].substring(14,16));
					int second = Integer.parseInt(tok[1].substring(17,19));
					Calendar date = Calendar.getInstance();
					// The log holds months 1..12, while Calendar expects 0..11.
					date.set(year, month - 1, day, hour, minute, second);
					int ixExist = -1;
					// The same id can appear on many lines, and only its latest date is kept.
					for (int ixEntry=0; ixEntry < entryList.size(); ixEntry++){
						if (id == entryList.get(ixEntry)._connectorID){
							ixExist = ixEntry;
							break;
						}
					}
					if (ixExist == -1){
						entryList.add(new LogEntry(id, date));
					}else{
						// overwrite existing date, if it is newer than the existing one
						if (entryList.get(ixExist)._date.before(date))
							entryList.get(ixExist)._date = date;
					}
				} // if (id > 0)
			} // while
			} finally {
			if (in!=null)
				in.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			_errorCode = -3;
			throw new DeviceException("LT5_ConnectorDrive: connection log couldn't read: " + conLog);			
		}
		// Adds device folders that the log does not mention. The numeric name is parsed only when
		// the folder holds apv.ini, so other folders keep id -1 and are skipped.
		File[] childDirList = _rootDir.listFiles(_onlyDirectories);
		for (int ixDir=0; ixDir < childDirList.length; ixDir++){
			int id = -1;
			try {
				if ((new File(childDirList[ixDir].getAbsolutePath() + "/" + getIniFileName())).exists())
					id = Integer.parseInt(childDirList[ixDir].getName());
			} catch(NumberFormatException e){}
			boolean exists = false;
			for (int ixEntry=0; ixEntry < entryList.size(); ixEntry++){
				if (id == entryList.get(ixEntry)._connectorID){
					exists = true;
					break;
				}
			}
			if (!exists && id > 0)
				entryList.add(new LogEntry(id, 2013, 1,1,0,0,0));
		} // for subdirectories
		// After sorting, index 0 is the most recently connected device, which becomes the default
		// choice.
		Collections.sort(entryList);
		if (entryList.size() == 0){
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
					Messages.getString("LT5_ConnectorDrive.0000")+getLT5_DeviceName()+Messages.getString("LT5_ConnectorDrive.0001"), getLT5_DeviceName()+Messages.getString("LT5_ConnectorDrive.0002"), JOptionPane.ERROR_MESSAGE);
			_errorCode = -15;
			throw new DeviceException("LT5_ConnectorDrive: no device init files not found.");
		}
		String choice = Integer.toString(entryList.get(0)._connectorID);
		if (entryList.size() > 1){
			// ask for the decision
			String[] deviceIDs = new String[entryList.size()];
			for (int i=0; i < entryList.size(); i++){
				deviceIDs[i] = Integer.toString(entryList.get(i)._connectorID);
			}
			choice = Integer.toString(entryList.get(0)._connectorID);
			// The dialog preselects the most recent device. Cancelling returns null, so open()
			// returns false and _isOpen stays false.
			choice = (String)JOptionPane.showInputDialog(
			         MediTools.getSoleInstance().getView(),
			         Messages.getString("LT5_ConnectorDrive.0003") ,
			         getLT5_DeviceName()+Messages.getString("LT5_ConnectorDrive.0004"),
			         JOptionPane.QUESTION_MESSAGE,
			         null,                       // Use default icon 
			         deviceIDs,                  // Array of choices 
			         choice);
			if (choice == null)
				// no choice
				return false;						
		}
		// From here on _rootDir is the chosen device folder, and _conLogPath still points at the
		// "apv" folder.
		_rootDir = new File(_rootDir, choice);
		final File inifile = new File(_rootDir, _iniFileName);
		if (!inifile.exists()){
			_errorCode = -4;
			throw new DeviceException("LT5_ConnectorDrive: device init file not found: " + inifile);
		}
		try {
			BufferedReader in = new BufferedReader(new FileReader(inifile));
			try {
			String line;
			while ((line = in.readLine()) != null){
				if (line.startsWith("#") || line.startsWith(";"))
					// ignore comment lines
					continue;
				// analyse content
				String[] tok = line.split("=");
				if (tok[0].compareTo("GID") == 0){
					_deviceID = Integer.parseInt(tok[1]);
				}else
				if (tok[0].compareTo("SPRACHE") == 0){
				}else
				if (tok[0].compareTo("FW_V") == 0){
					// FW_V is split on '.' and the third part is cut at '-'. For example,
					// "2.10.3-b" gives version 2, major 10 and minor 3.
					String[] td = tok[1].split("\\.");
					_fwVersion = Integer.parseInt(td[0]);
					_fwMajorRev = Integer.parseInt(td[1]);
					String[] tdd = td[2].split("-");
					_fwMinorRev = Integer.parseInt(tdd[0]);
				}else	
				if (tok[0].compareTo("DevType") == 0){
					// APV and A4L10 both map to Audio4Lab10. For any other value the -16 code is
					// overwritten by the catch below, which sets -5.
					if (tok[1].compareTo("AT1") == 0)
						_lt5DeviceType = LT5_Connector.LT5_DeviceType.AlphaTrainer;
					else if (tok[1].compareTo("AT2") == 0)
						_lt5DeviceType = LT5_Connector.LT5_DeviceType.AlphaTrainerII;
					else if (tok[1].compareTo("APV") == 0)
						_lt5DeviceType = LT5_Connector.LT5_DeviceType.Audio4Lab10;
					else if (tok[1].compareTo("A4L10") == 0)
						_lt5DeviceType = LT5_Connector.LT5_DeviceType.Audio4Lab10;
					else
					{
						_errorCode = -16;
						in.close();
						throw new DeviceException("Unkown Lt5 device type");
					}
				}else	
				if (tok[0].compareTo("KODIERUNG") == 0){
					// Later file reads and writes should use this encoding. It stays "UTF-8" when
					// the ini has no KODIERUNG line.
					_coding = LT5_Data.getJavaCoding(tok[1]);
				}
			}
			} finally {
			in.close();
			}
		  }
		catch(Exception e){
			e.printStackTrace();
			_errorCode = -5;
			throw new DeviceException("LT5_ConnectorDrive: device ini file couldn't read: " + inifile);			
		}
		// Reached with Unkown when apv.ini has no DevType line, and that case throws.
		if(isAlphaTrainer()) {
			System.out.println("Verbunden mit AlphaTrainer");
		}else if(isAlphaTrainerII()) {
			System.out.println("Verbunden mit AlphaTrainer II");
		}else if(isAudio4Lab10()) {
			System.out.println("Verbunden mit Audio4Lab 1.0");
		}else{
			throw new DeviceException("Unknown LT5 device type");
		}
		_usableSpace = df(0);
		device.setDeviceID(getLT5_DeviceName());
		// The second entry of the shared device list is renamed after the detected device type.
		DriveConnector.deviceList_[1].setName(getLT5_DeviceName()+" "+Messages.getString("LT5_ConnectorDrive.0005"));
		/**
		 * read the file controller; lines starting with '*' are dropped
		 * and the file is rewritten without them
		 */
		ArrayList<String>   fileControl = new ArrayList<String>();
		// The controller file is rewritten only when at least one '*' line was dropped. Otherwise
		// it is left exactly as it was.
		boolean doWriteFileControl = false;
		final File fc = new File(_rootDir, _fileControllerFileName);
		if (fc.exists()){
			try {
				BufferedReader in = new BufferedReader(new FileReader(fc));
				String line;
				while ((line = in.readLine()) != null){
					if (line.startsWith("*")){
						doWriteFileControl = true;
						continue;
					}
					fileControl.add(line);
				} // while
				in.close();
			}catch(IOException e){
				e.printStackTrace();
				_errorCode = -12;
				throw new DeviceException("LT5_ConnectorDrive: file controller couldn't read: " + fc);			
			}
			if (doWriteFileControl){
				try {
					BufferedWriter out = 
							new BufferedWriter(new FileWriter(new File(_rootDir, _fileControllerFileName)));
					for (int ixL=0; ixL < fileControl.size(); ixL++){
						out.write(fileControl.get(ixL) + "\n");
					}
					out.close();
				}catch(IOException e){
					e.printStackTrace();
					_errorCode = -14;
					throw new DeviceException("LT5_ConnectorDrive: file controller file couldn't write: " + _fileControllerFileName);					
				}
			}
		}
		// append the connection entry to the connect.log file
		Calendar date   = Calendar.getInstance();
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatted = format1.format(date.getTime());
		// The new line carries the current timestamp and the GID read from apv.ini. The whole
		// connect.log is then rewritten from fileLineList in the "apv" folder.
		fileLineList.add("Meditools="+formatted+";"+getDeviceID());
		try {
			BufferedWriter out = 
					new BufferedWriter(new FileWriter(new File(_conLogPath, _conLogFileName)));
			try {
			for (int ixL=0; ixL < fileLineList.size(); ixL++){
				out.write(fileLineList.get(ixL) + "\n");
			}
			} finally {
			out.close();
			}
		}catch(IOException e){
			_errorCode = -13;
			e.printStackTrace();
			throw new DeviceException("LT5_ConnectorDrive: connector log file couldn't write: " + _conLogPath + "/" + _conLogFileName);					
		}
		// done.
		_isOpen  = true;
		// initialise path for root
		this.gotoRoot(0);
		return true;
	}

	@Override
	public void close(Device device) throws DeviceException {
		// Only clears the flag, so the next open() rereads every file and may ask the user again.
		_isOpen = false;
	}

	@Override
	public String getCoding() {
		return _coding;
	}

	@Override
	public void cd(String dirName, int level) throws DeviceException {
		_errorCode = 0;
		dirName = dirName.replace("\\", "/");
		if (dirName.contains("/")){
			_errorCode = -6;
			throw new DeviceException("Nested pathes are not yet implemented. Path = " + dirName);
		}
		if (dirName.compareTo("..") == 0){
			_currentDir = _currentDir.getParentFile();
		}else{
			File child = new File(_currentDir, dirName);
			if (child.exists()){
				_currentDir = child;
				_dirList.clear();
				_fileInfo.clear();
			}else {
				throw new DeviceException("cd() : in " + _currentDir.getAbsolutePath() 
						+ ", unkown directory " + dirName);
			}
		}
	}
	@Override
	public void gotoRoot(int level) throws DeviceException {
		_errorCode = 0;
		_currentDir = _rootDir;
		this.ls(level+1);
	}	
	
	@Override
	public void ls(int level) throws DeviceException {
		_errorCode = 0;
		File[] fList = _currentDir.listFiles(_onlyDirectories);
		_dirList.clear();
		for (int i=0; i < fList.length; i++){
			_dirList.add(new LT5_DirInfo(fList[i].getName()));
		}
		fList = _currentDir.listFiles(_onlyFiles);
		_fileInfo.clear();
		for (int i=0; i < fList.length; i++){
			_fileInfo.add(new LT5_FileInfo(fList[i].getName(), fList[i].length()));
		}		
	}
	
	@Override
	public void lsd(int level) throws DeviceException {
		_errorCode = 0;
		File[] fList = _currentDir.listFiles(_onlyDirectories);
		_dirList.clear();
		for (int i=0; i < fList.length; i++){
			_dirList.add(new LT5_DirInfo(fList[i].getName()));
		}
		fList = _currentDir.listFiles(_onlyFiles);
		_fileInfo.clear();
		for (int i=0; i < fList.length; i++){
			Calendar date   = Calendar.getInstance();
			date.setTimeInMillis(fList[i].lastModified());
			_fileInfo.add(new LT5_FileInfo(fList[i].getName(), (int) fList[i].length(), date));
		}				
	}

	@Override
	public void lsu(int level) throws DeviceException {
		throw new DeviceException("lsu not yet implemented");
	}

	@Override
	public void lsud(int level) throws DeviceException {
		throw new DeviceException("lsud not yet implemented");
	}	
	
	@Override
	public boolean canNewLsCommands() {
		return false;
	}

	@Override
	public boolean canUsePathesAsFileNames() {
		return false;
	}

	@Override
	public boolean needsMkdir() {
		return true;
	}
	
	@Override
	public boolean canAPJ() {
		return isAlphaTrainerII();
	}

	/**
	 * Returns the path below the device folder. For root "E:/apv/12" and file
	 * "E:/apv/12/sub/x.bin" it gives "/sub/x.bin". It returns null when the file lies outside the
	 * root.
	 */
	private String getApjPath(File file){
		String path = file.getAbsolutePath();
		path = path.replace("\\", "/");
		String root = _rootDir.getAbsolutePath();
		root = root.replace("\\", "/");
		String apjPath = null;
		if (path.startsWith(root)){
			apjPath = path.substring(root.length());
		}
		return apjPath;
	}
	
	/**
	 * Shared logging step for rm, mkdir, writeFileByPath and deleteFileByPath. It always runs
	 * after the file operation itself.
	 */
	void addToFileControl(String action, File file) throws DeviceException{
		Calendar date   = Calendar.getInstance();
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatted = format1.format(date.getTime());		
		// Line format " action=<path below the drive>;<path below the device root>;<timestamp>".
		// For "E:/apv/12/x.bin" this gives "/apv/12/x.bin". The leading space keeps the line from
		// starting with '*', so open() does not drop it.
		String line = " " + action + "=" + file.getAbsolutePath().replace("\\", "/").substring(_conLogPath.length() - RootDirName.length() - 1) + 
				";" + getApjPath(file) + ";" + formatted;
		try {
			  BufferedWriter out = 
					new BufferedWriter(new FileWriter(new File(_rootDir, _fileControllerFileName), true));
			  out.write(line + "\n");
			  out.close();
		}catch(IOException e){
			e.printStackTrace();
			_errorCode = -14;
			throw new DeviceException("LT5_ConnectorDrive: file controller file couldn't write: " + _fileControllerFileName);			
		}
	}

	@Override
	public void rm(String fileName, int level) throws DeviceException {
		// Any failure, including the nested-path check, ends up reported as -7 by the catch below.
		try {
			_errorCode = 0;
			fileName = fileName.replace("\\", "/");
			if (fileName.contains("/")){
				_errorCode = -6;
				throw new DeviceException("Nested pathes are not yet implemented. Path = " + fileName);
			}
			final File file = new File(_currentDir, fileName);
			// The file or folder is deleted before the record is written. A logging failure
			// therefore still leaves the file deleted.
			Util.deleteWithSubdirectories(file);
			this.addToFileControl("remove", file);
		}catch(Exception e){
			e.printStackTrace();
			_errorCode = -7;
			throw new DeviceException("rm : in " + _currentDir + "; couldn't remove file " + fileName);
		}
	}

	@Override
	public void mkdir(String dirName) throws DeviceException {
		_errorCode = 0;
		dirName = dirName.replace("\\", "/");
		if (dirName.contains("/")){
			_errorCode = -6;
			throw new DeviceException("Nested pathes are not yet implemented. Path = " + dirName);
		}
		final File dir = new File(_currentDir, dirName);
		boolean success = dir.mkdir();
		// The record is written even when mkdir fails, before the -8 exception is thrown.
		this.addToFileControl("mkdir", dir);
		if (!success){
			_errorCode = -8;
			throw new DeviceException("mkdir : in " + _currentDir + "; couldn't create directory " + dirName);
		}
	}

	@Override
	public byte[] receiveFile(String fileName, long size) throws DeviceException {
		_errorCode = 0;
		fileName = fileName.replace("\\", "/");
		File file = null;
		if (fileName.contains("/"))
			file = new File(_rootDir, fileName);
		else
			file = new File(_currentDir, fileName);
		byte[] fileContent = null;
		try {
			FileInputStream fin = new FileInputStream(file);
			try {
			fileContent = new byte[(int) file.length()];
			fin.read(fileContent);
			} finally {
			fin.close();
			}
		}catch(Exception e){
			e.printStackTrace();
			_errorCode = -9;
			throw new DeviceException("receiveFile(ByPath) : in " + _rootDir + "; couldn't read file " + fileName);
		}
		return fileContent;
	}//receiveFile
	
	/**
	 * Splits on both separators and keeps empty parts. For example, "a/b\\c.bin" gives
	 * ["a","b","c.bin"], and "a/" gives ["a",""].
	 */
	private static String[] extractPathComponents(String path) {
		ArrayList<String> list = new ArrayList<String>(); 
		// extract path components
		try {
			int startPos = 0;
			for (int i=0; i < path.length(); i++){
				if (path.charAt(i)=='\\' || path.charAt(i)=='/'){
					 list.add(path.substring(startPos, i));
					startPos = i+1;
				}
			}
			list.add(path.substring(startPos));
		}catch(Exception e){
			e.printStackTrace();
		}
		String[] name = new String[list.size()];
		name = list.toArray(name);
		return name;
	}

	@Override
	public String changeDirByPath(String path) throws DeviceException {
		this.gotoRoot(0);
		String[] name = extractPathComponents(path);
		int ixName = 0;
		while (ixName+1 < name.length){
			cd(name[ixName], 0);
			ixName++;
		}
		return name[ixName];
	}	

	@Override
	public byte[] receiveFileByPath(String path) throws DeviceException {
		return receiveFile(path, 0);
	}
	
	@Override
	public void writeFileByPath(String path, byte[] data) throws DeviceException {
		// The path resolves against the device root. The size check uses the free-space snapshot
		// from open() minus earlier writes, not a fresh df().
		_errorCode = 0;
		path = path.replace("\\", "/");
		File file = new File(_rootDir, path);
		MTUtil.logprint(1,"Schreibe Datei "+file.getAbsolutePath());
		MTUtil.logprint(MediTools._DEBUG_ALPHA_TRAINER ? 1 : 10,"Free space: "+_usableSpace+"bytes");
		// Empty data is rejected before any file is created.
		if(data.length == 0){
			throw new DeviceException(path, DeviceException.EXCEPTIONTYPE_FILESIZE_ISZERO);
		}			
		if(data.length > _usableSpace){
			throw new DeviceException(path, DeviceException.EXCEPTIONTYPE_FILESIZE_TOO_LONG);
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			try {
			fos.write(data);
			} finally {
			fos.close();
			}
			this.addToFileControl("write", file);
			// Reached only after both the write and its log record succeed.
			_usableSpace -= data.length;
		}catch(Exception e){
			e.printStackTrace();
			_errorCode = -10;
			throw new DeviceException("writeFileByPath : in " + _rootDir + "; couldn't write file " + path);
		}
	}//writeFileByPath
	
	@Override
	public void deleteFileByPath(String path) throws DeviceException {
		try{
			_errorCode = 0;
			path = path.replace("\\", "/");
			final File file = new File(_rootDir, path);
			Util.deleteWithSubdirectories(file);
			this.addToFileControl("remove", file);
		}catch(Exception e){
			e.printStackTrace();
			_errorCode = -11;
			throw new DeviceException("deleteFileByPath : in " + _rootDir + "; couldn't remove file " + path);
		}
	}

	@Override
	public String getTransmissionStatus() {
		return "";
	}

	@Override
	public int getErrorCode() {
		return _errorCode;
	}

	@Override
	public LT5_FileInfo[] getCurrentFileInfo() {
		LT5_FileInfo[] list = new LT5_FileInfo[_fileInfo.size()];
		list = _fileInfo.toArray(list);
		return list;
	}

	@Override
	public LT5_DirInfo[] getCurrentDirectoryList() {
		LT5_DirInfo[] list = new LT5_DirInfo[_dirList.size()];
		list = _dirList.toArray(list);
		return list;
	}

	@Override
	public boolean isDirectoryExisting(String name) throws DeviceException {
		_errorCode = 0;
		name = name.replace("\\", "/");
		if (name.contains("/")){
			_errorCode = -6;
			throw new DeviceException("Nested pathes are not yet implemented. Path = " + name);
		}
		// File.exists() is also true for a plain file with this name.
		return (new File(_currentDir, name)).exists();		
	}

	@Override
	public int getDeviceID() {
		return _deviceID;
	}

	public static String getConnectorLogFileName() {
		return _conLogFileName;
	}
	
	public static String getIniFileName() {
		return _iniFileName;
	}	
	
	@Override
	public boolean isAlphaTrainer(){
		if(_lt5DeviceType == LT5_Connector.LT5_DeviceType.AlphaTrainer) return true;
		return false;
	}
	
	@Override
	public boolean isAlphaTrainerII(){
		if(_lt5DeviceType == LT5_Connector.LT5_DeviceType.AlphaTrainerII) return true;
		return false;
	}
	
	@Override
	public boolean isAudio4Lab10(){
		if(_lt5DeviceType == LT5_Connector.LT5_DeviceType.Audio4Lab10) return true;
		return false;
	}
	
	@Override
	public String getLT5_DeviceName(){
		if(isAlphaTrainer()) return Messages.getString("LT5_ConnectorDrive.0006");
		if(isAlphaTrainerII()) return Messages.getString("LT5_ConnectorDrive.0007");
		if(isAudio4Lab10()) return Messages.getString("LT5_ConnectorDrive.0008");
		// Returned while the device type is still Unkown, for example before open() has read
		// apv.ini.
		return Messages.getString("LT5_ConnectorDrive.0009");
	}
	
	@Override
	public int getFwVersion() {
		return _fwVersion;
	}
	
	@Override
	public int getFwMajorRevision() {
		return _fwMajorRev;
	}

	@Override
	public int getFwMinorRevision() {
		return _fwMinorRev;
	}	

	@Override
	public long df(int level) throws DeviceException {
		return  _rootDir.getUsableSpace();		
	}

	@Override
	public boolean hasSdCardError() {
		return false;
	}

	@Override
	public boolean isClientWithDsCardError(String name) {
		return false;
	}
	
}
