/*
 * Acts as the host-side driver for a training device reached through an LT5_Connector. It reads
 * the person directories under p on the device into descriptors, links them to persons in the
 * application database, imports chosen entries as database documents, and writes persons, setups,
 * training configurations and their support files back to the device. Loading, writing and
 * deleting share one state: the flat list _allLt5Descriptors and the id tables _lt5PatientIDs and
 * _lt5PersonDirectoryIDs, which one load rebuilds and later changes keep current.
 * createReceiveApplication must run first because it sets the connector used for all device
 * access. Person data changed by swapPersonData or receivePersonEntry reaches the device only when
 * writePatientsOnLT5 runs.
 */
package com.privotix.meditools.comm.LT5;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjExercise_Vol_1;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjResult;
import com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration.ApjTrainingsConfiguration;
import com.privotix.meditools.appl.rxappl.BUPDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.BUPGameResultDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.BUPSetupDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.DatasetDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_APJGameResultDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_APJTrainingsConfigDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_DatasetDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_PersonDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_SetupDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.LT5_WTTGameResultDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.appl.rxappl.RX_LT5_Model;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.SimilarPatientIdException;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.meditools.documents.ApjTrainingsConfigurationDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.LT5_SetupXMLDocument;
import com.privotix.meditools.documents.LT5_WTTResultXMLDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.XMLSetup;
import com.privotix.meditools.documents.types.ApjResultDocumentType;
import com.privotix.meditools.documents.types.ApjTrainingsConfigurationDocumentType;
import com.privotix.meditools.documents.types.BUPXMLDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.LT5_ResultXMLDocumentType;
import com.privotix.meditools.documents.types.LT5_XMLDocumentType;
import com.privotix.meditools.documents.types.XMLSetupType;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.Util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Uses _connector, _deviceID and _undefinedDevice from Device; _lt5Connector holds the same
 * connector cast to LT5_Connector once a receive application has been created.
 */
public class LT5_Device extends Device {
	
	/**
	 * Filter flags for the loaders. P.DAT is read for every flag. ALL and SETUPS also read P.PRM
	 * or B.PRM. Every flag except PATIENTS reads the .cfg file. ALL and RESULTS read the we, be, b
	 * and ae subdirectories. In this class only LOAD_ALL_FILES is passed.
	 */
	public static final int LOAD_ALL_FILES  	   = 0;
	public static final int LOAD_ONLY_RESULTS_AND_PATIENTS   = 1;
	public static final int LOAD_ONLY_SETUPS_AND_PATIENTS   = 2;
	public static final int LOAD_ONLY_PATIENTS      = 3;
	/**
	 * While true, the next receiveDatasetList call reloads everything from the device. It stays
	 * true after a load that ends in SimilarPatientIdException, so the following call loads again.
	 */
	private boolean _resetDeviceCache = true;
	/**
	 * Holds every descriptor found on or written to the device: persons, setups, configurations,
	 * BUP setups and results. Order is load order. assignEntries and receiveDatasetList iterate
	 * it, and deletes prune it.
	 */
	private ArrayList<DatasetDescriptor> _allLt5Descriptors = new ArrayList<DatasetDescriptor>();
	/**
	 * Person counts by type. Each load resets them, each loaded or newly created person adds one,
	 * and deleteEntry takes one away.
	 */
	private int _nbClients = 0;
	private int _nbTrainers = 0;
	
	/**
	 * Backslash paths of files whose transfer failed during the last load, plus BUP result files
	 * that failed to parse. Cleared at the start of each load.
	 */
	private ArrayList<String> _corruptedFiles = new ArrayList<String>();

	/**
	 * Pending person-file writes as {file name, LT5_PersonData, LT5_PersonDescriptor}. When
	 * written, the path comes from the descriptor, not from element 0.
	 */
	private ArrayList<Object[]> _writePatientsQueue                = new ArrayList<Object[] >();
	/**
	 * Maps each database person to the device person descriptor that assignEntries linked to it by
	 * name.
	 */
	private Hashtable<PersonDescriptor,LT5_DatasetDescriptor> _assignedPersons = new Hashtable<PersonDescriptor,LT5_DatasetDescriptor>();
	/**
	 * Device persons keyed by their stored database id as a decimal string. Persons without a
	 * valid id share the key "-1", so only the last one loaded stays under it.
	 */
	private Hashtable<String, LT5_PersonDescriptor> _lt5PatientIDs = new Hashtable<String, LT5_PersonDescriptor>();
	/**
	 * Numeric middle parts of person directory names; for example "P00012M" gives 12. Kept sorted
	 * ascending so getNextFreeDirId can find the first gap.
	 */
	private ArrayList<Integer> _lt5PersonDirectoryIDs = new ArrayList<Integer>();
	/**
	 * Persons whose stored id must be replaced by resetSimilarIds. A load that ends with entries
	 * here throws SimilarPatientIdException instead of returning descriptors.
	 */
	private ArrayList<LT5_PersonDescriptor> _lt5PatientsToReset = new ArrayList<LT5_PersonDescriptor>();
	
	/**
	 * Refreshed by checkMustUpdateFileSystem on every receiveDatasetList call; it is false for any
	 * connector other than the USB one.
	 */
	private boolean _mustUpdateFileSystem = false;
	
	/**
	 * Null until createReceiveApplication runs. Almost every method in this class dereferences it,
	 * so calling them earlier throws NullPointerException.
	 */
	LT5_Connector _lt5Connector = null;
	
	/**
	 * Uses the superclass default connector setup; _lt5Connector is still null afterwards.
	 */
	public LT5_Device() {
		super("AUDIO4LAB/AlphaTrainer Driver v1.0", new LT5_Protocol());
	}
	
	/**
	 * Supplies the USB connector to the superclass; _lt5Connector is still only set by
	 * createReceiveApplication.
	 */
	public LT5_Device(LT5_ConnectorUSB con) {
		super("AUDIO4LAB/AlphaTrainer Driver v1.0", new LT5_Protocol() , con);
	}
	
	/**
	 * Returns null while RX_LT5_Model reports itself locked. Otherwise it creates the model and
	 * caches _connector as an LT5_Connector; a connector of another type makes the cast throw
	 * ClassCastException.
	 */
	public RXModel createReceiveApplication(PartOfModelHierarchy parent){
		if (RX_LT5_Model.isLocked()) {
			return null;
		}
		else {
			RXModel rmodel = new RX_LT5_Model(parent, this);
			
			_lt5Connector = (LT5_Connector)_connector;
			
			return rmodel;
		}
	}
	
	/**
	 * Only sets the flag; the reload happens in the next receiveDatasetList call.
	 */
	public void resetDeviceCacheNextTime(){
		_resetDeviceCache = true;
	}
	
	/**
	 * Returns the live list, not a copy; the next load clears it.
	 */
	public ArrayList<String> getCorruptedFilesList (){
		return _corruptedFiles;
	}
	
	/**
	 * Synchronized so a load cannot interleave with the synchronized write and delete methods on
	 * the shared lists. With a pending reset it loads all files, gives up if ids need reassigning,
	 * links persons by name and then clears the reset flag. It then builds the returned list from
	 * the cached descriptors.
	 */
	public synchronized ArrayList<DatasetDescriptor> receiveDatasetList(boolean onlyNew, JFrame progressBarParent) throws DeviceException, SimilarPatientIdException {
		ProgressView progress = null;
		_mustUpdateFileSystem = false;

		if (_resetDeviceCache){
        	// Logged before loading so the connected device is known if loading fails.
        	System.out.println("LT5 Daten werden von folgendem Device geladen : "+_connector.getConnectedObjectIdentifier());
        	loadDatasetList(LOAD_ALL_FILES, progressBarParent);
        	// Clearing the list and counters leaves nothing half-loaded to reuse. The caller is
        	// expected to run resetSimilarIds and call again; the flag is still true, so that call
        	// reloads.
        	if (_lt5PatientsToReset.size() > 0) {
        		_allLt5Descriptors.clear(); 
				_nbClients = 0; 
				_nbTrainers = 0; 

        		throw new SimilarPatientIdException();
			}
        	// Linking runs only after a full load, because it sets dirty flags on persons and
        	// their children that the onlyNew filter below reads.
        	assignEntries();
        	_resetDeviceCache = false;
        }
		if (progressBarParent != null) {
			// The maximum is the descriptor count because the loop below advances one step per
			// descriptor.
			progress = new ProgressView(progressBarParent, Messages.getLT5String("LT5_Device.0000"), _allLt5Descriptors.size(), true );
			progress.setProgressLabel(Messages.getString("LT5_Device.0001"));
			progress.open();
		}
		
		if (progress != null) {
			progress.setProgressLabel(Messages.getString("LT5_Device.0043"));
			progress.setIndeterminate();
		}
		// Refreshed here on every call, including calls that reuse the cache, so
		// mustUpdateFileSystem reflects the current connector state.
		checkMustUpdateFileSystem();
		
		if (progress != null) progress.setProgressLabel(Messages.getString("LT5_Device.0001"));
        ListIterator<DatasetDescriptor> iter = _allLt5Descriptors.listIterator();
        // Returns each dirty descriptor. A clean person whose child is dirty is inserted once,
        // ahead of its first dirty child. For example, clean person A with dirty results R1 and R2
        // gives [A, R1, R2]; a dirty person is added by its own turn in the loop.
        if (onlyNew) {
            
            ArrayList<DatasetDescriptor> onlyNewDescriptors = new ArrayList<DatasetDescriptor>();
            while (iter.hasNext()) {
                DatasetDescriptor next = iter.next();
                if (next.isDirty()) {
                	if (next.getAssoLT5_PersonDescriptor() != null && !next.getAssoLT5_PersonDescriptor().isDirty() && !onlyNewDescriptors.contains(next.getAssoLT5_PersonDescriptor())) {
                		onlyNewDescriptors.add(next.getAssoLT5_PersonDescriptor());
                	}
                    onlyNewDescriptors.add(next);
                }
                if (progress != null) progress.incProgressStep();
            }
    		if (progress != null) progress.close();
            return onlyNewDescriptors;
        }
        else {
            // Returns a new list with every cached descriptor in load order, so callers cannot
            // change the cache through it.
            ArrayList<DatasetDescriptor> allDescriptors = new ArrayList<DatasetDescriptor>();
            while (iter.hasNext()) {
                DatasetDescriptor next = iter.next();
                allDescriptors.add(next);
                if (progress != null) progress.incProgressStep();
            }
    		if (progress != null) progress.close();
            return allDescriptors;
        }
    }
	
	/**
	 * Only a USB connector can request a file-system update; any other connector type, including
	 * null, gives false.
	 */
	public void checkMustUpdateFileSystem() {
		_mustUpdateFileSystem = (_lt5Connector instanceof LT5_ConnectorUSB && ((LT5_ConnectorUSB)_lt5Connector).mustUpdateFileSystem());
		
	}
	

	/**
	 * Resets all per-load state, except _assignedPersons, which assignEntries clears. It then
	 * picks the recursive-listing loader when the connector supports the newer listing commands
	 * and the directory-walking loader otherwise.
	 */
	private void loadDatasetList(int filterFlags, JFrame progressBarParent) throws DeviceException { 
		_corruptedFiles.clear();
		_lt5PatientIDs.clear();
		_lt5PatientsToReset.clear();
		_allLt5Descriptors.clear(); 
		_nbClients = 0; 
		_nbTrainers = 0; 
		_lt5PersonDirectoryIDs .clear();
		if (_lt5Connector.canNewLsCommands())
			loadDatasetListWithNewLs(filterFlags, progressBarParent);
		else
			loadDatasetListWithOldLs(filterFlags, progressBarParent);
	}
	
	/**
	 * Accepts names starting with P or p that do not end in an underscore. For example, "P00003M"
	 * is accepted, while "P00003_" and "b" are rejected.
	 */
	private boolean isPersonDir(String dirName) {
		if (dirName.startsWith("P") || dirName.startsWith("p")) {
			if (!dirName.endsWith("_")) {
				return true;
			}
		}
		return false;
	}
	


	/**
	 * Walks the device with relative cd and ls commands, so every step depends on the current
	 * directory. A first pass counts files to size the progress bar and records directory ids; a
	 * second pass reads each person directory.
	 */
	private void loadDatasetListWithOldLs(
			int filterFlags, 
			JFrame progressBarParent) throws DeviceException {
	
	Calendar startTime = Calendar.getInstance();
	// Debug runs log at level 1 and normal runs at level 11. The timing lines are written only in
	// debug runs.
	int logLevel = MediTools._DEBUG_ALPHA_TRAINER ? 1 : 11;
	String funcName = "loadDatasetListWithOldLs";
	int level = -1;
	
	if (MediTools._DEBUG_ALPHA_TRAINER) {
		MTUtil.logprint(logLevel, String.format("START: %20s (%2d), %s", funcName, level, LT5_ConnectorUSB.logTimeFormat.format(startTime.getTime())));
		if (_lt5Connector instanceof LT5_ConnectorUSB) {
			((LT5_ConnectorUSB)_lt5Connector).resetTimeList();
		}
	}
	
	
	// A person whose stored mtPatNr equals this value is flagged as the last client.
	String lastPatient = "0";
	ProgressView progress = null;

	// Indeterminate while directories are listed, because the file count is not known yet.
	progress = new ProgressView(progressBarParent,Messages.getLT5String("LT5_Device.0002"), 1 , true , false, false, false);
	progress.setProgressLabel(Messages.getString("LT5_Device.0003"));
	progress.setIndeterminate();
    progress.open();
    
	// Leaves the connector in p after listing; a failed cd returns an empty array.
	LT5_DirInfo[] dirList = getAllPatientDirNamesFromLT5();
	if (dirList == null) dirList = new LT5_DirInfo[0];
	int cntFiles = 0;
	// Any failure here closes the progress dialog before rethrowing, so no dialog is left open.
	try {
		_lt5Connector.gotoRoot(0);
		_lt5Connector.ls(0);
	} catch (Exception e) {
		progress.close();
		throw e;
	}
	
	// A connector error at root ends the load silently with the cleared, empty lists.
	if (_lt5Connector.getErrorCode() != 0) {
		progress.close();
		return;
	}


	// First pass. countAllFileNamesFromPatientDir changes into each directory and back, so the
	// connector must start in p.
	_lt5Connector.gotoRoot(0);
	_lt5Connector.cd("p", 0);
	for(int i = 0;i < dirList.length; i++){
		if (isPersonDir(dirList[i].getName())) {
			if (!_lt5Connector.isClientWithDsCardError(dirList[i].getName())) {
				try {
					cntFiles += countAllFileNamesFromPatientDir(dirList[i].getName());
					addToPatientDirectoryId(dirList[i].getName());
				} catch (Exception e) {
					e.printStackTrace();
				}
				progress.incProgressStep();
			}
		}
		// A connector error stops the counting pass; the check after the dialog closes then
		// reports it.
		if (_lt5Connector.getErrorCode() != 0) break;
	}
	// Sorted here because getNextFreeDirId depends on ascending order.
	Collections.sort(_lt5PersonDirectoryIDs);
	
	
	progress.close();
	if (_lt5Connector.getErrorCode() != 0) {
		MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
				Messages.getString("LT5_Device.0039") + "\n"+Messages.getString("LT5_Device.0040"),
				Messages.getString("LT5_Device.0063"), 
				JOptionPane.ERROR_MESSAGE);
		return;
	}		
	// Fifty or more person directories only trigger a warning; loading continues.
	if (_lt5PersonDirectoryIDs.size()>=50){
		MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
				Messages.getString("LT5_Device.0064") + "\n" +
				Messages.getString("LT5_Device.0065") + "\n" +
				Messages.getString("LT5_Device.0066") , 
				Messages.getString("LT5_Device.0067"), 
				JOptionPane.WARNING_MESSAGE);
	}
	
	
	// Each received file advances this bar, so its maximum is the file count from the first pass.
	progress = new ProgressView(progressBarParent, Messages.getLT5String("LT5_Device.0004"), cntFiles , true ,true, true, false);
	progress.setProgressLabel(Messages.getString("LT5_Device.0005"));
	progress.open();

	// Makes sure ap, ap/c and ap/s exist before any APJ files are written. This leaves the
	// connector in ap, so the next lines return to p.
	if (_lt5Connector.canAPJ()) {
		if (!_lt5Connector.isDirectoryExisting("ap")) {
			_lt5Connector.mkdir("ap");
		}
		_lt5Connector.cd("ap", 0);
		if (!_lt5Connector.isDirectoryExisting("c")) {
			_lt5Connector.mkdir("c");
		}
		if (!_lt5Connector.isDirectoryExisting("s")) {
			_lt5Connector.mkdir("s");
		}
	}
        
	
	// Second pass. Each directory is entered with cd and left with "..", so the loop always starts
	// from p.
	_lt5Connector.gotoRoot(0);
	_lt5Connector.cd("p", 0);		
	for(int ixDir=0;ixDir<dirList.length;ixDir++){
		
		String dirName = dirList[ixDir].getName();
		if (!_lt5Connector.isClientWithDsCardError(dirList[ixDir].getName())) {
			if (isPersonDir(dirName)) {
				
				byte data[] = null;
				
				try {
					
					// Each break here ends the whole scan, not just this directory; descriptors
					// read so far are kept.
					if (_lt5Connector.getErrorCode() != 0) break;
					
					_lt5Connector.cd(dirName, 0);
					
					if (_lt5Connector.getErrorCode() != 0) break;
					
					// The device kind decides between the ls and lsd listing commands.
					if (_lt5Connector.isAlphaTrainer()) _lt5Connector.ls(0);
					else _lt5Connector.lsd(0);
					
					if (_lt5Connector.getErrorCode() != 0) break;
					
					LT5_FileInfo[] info = _lt5Connector.getCurrentFileInfo();
					if (info == null) {
						// second attempt before giving up on this directory
						if (_lt5Connector.isAlphaTrainer())
							_lt5Connector.ls(0);
						else
							_lt5Connector.lsd(0);

						info = _lt5Connector.getCurrentFileInfo();
						if(info == null) {
							_lt5Connector.cd("..", 0);
							break;
						}
					}
					// Every break from here on also leaves the remaining directories unread.
					if (_lt5Connector.getErrorCode() != 0) break;
		
					LT5_FileInfo pDat = null;
					LT5_FileInfo pPrm = null;
					LT5_FileInfo trngCfg = null;
					boolean isTrainer = false;
					boolean isClient = false;
					int nbCfgFiles = 0;
					// Classifies files by name, ignoring case. If a directory holds both B.PRM and
					// P.PRM, both flags are set and pPrm is the later one in the listing. With
					// several .cfg files, the last one listed is read and the rest are only
					// counted.
					for(int i = 0;i < info.length;i++){
						if(info[i].getName().equalsIgnoreCase("P.DAT")) {
							pDat = info[i];
		                }
						if(info[i].getName().toLowerCase().endsWith(".cfg")) {
							trngCfg = info[i];
			    			nbCfgFiles++;
		                }
						if(info[i].getName().equalsIgnoreCase("B.PRM") ) {
							pPrm = info[i];
							isTrainer = true;
						}
						if(info[i].getName().equalsIgnoreCase("P.PRM" ) ) {
							pPrm = info[i];
							isClient = true;
						}
					}
					LT5_PersonDescriptor lt5personDescriptor = null;
	
					
					// A person descriptor exists only when P.DAT is present; without it, setups,
					// configuration and results are still read but carry no person link.
					if (pDat != null) {
						lt5personDescriptor = new LT5_PersonDescriptor();
						lt5personDescriptor.setFileName("p\\"+dirName+"\\" + "P.DAT");
							
						data = _lt5Connector.receiveFile(pDat.getName(), pDat.getSize());
						if (_lt5Connector.getErrorCode() != 0) break;

						if (progress != null) progress.incProgressStep();
						try{
							LT5_PersonData lt5personData = new LT5_PersonData();
							
							lt5personData.readFromBytes(data,_lt5Connector.getCoding());
							
							lt5personDescriptor.setLastName(lt5personData.getAttribute("lastname"));
							lt5personDescriptor.setFirstName(lt5personData.getAttribute("firstname"));
							lt5personDescriptor.setBirthdate(lt5personData.getAttribute("birthday"),
																lt5personData.getAttribute("birthmonth"),
																lt5personData.getAttribute("birthyear"));
		            		if (nbCfgFiles > 1) {
		            			System.err.println("Client "+lt5personDescriptor.getFirstName()+ " "+ lt5personDescriptor.getLastName() + "has multiple APJ-Config-Files");
		            		}
							if (lt5personData.getAttribute("sex").equals("m"))
								lt5personDescriptor.setSex(PersonDescriptor.MALE);
							else if (lt5personData.getAttribute("sex").equals("w"))
								lt5personDescriptor.setSex(PersonDescriptor.FEMALE);
							if (isClient)
								lt5personDescriptor.setPersonType(PersonDescriptor.CLIENT);
							else if (isTrainer)
								lt5personDescriptor.setPersonType(PersonDescriptor.TRAINER);
							lt5personDescriptor.setDirName(dirName);
							// Takes the directory name without its first and last character;
							// "P00012M" gives 12. A non-numeric middle part throws and drops the
							// person through the catch below.
							lt5personDescriptor.setLt5Id(Integer.parseInt(dirName.substring(1, dirName.length()-1)));
	
							// A missing or non-numeric mtPatNr, including null, makes parseInt
							// throw NumberFormatException and gives -1.
							try {
								lt5personDescriptor.setMtId(Integer.parseInt(lt5personData.getAttribute("mtPatNr")));
							} catch (NumberFormatException ne){
								lt5personDescriptor.setMtId(-1);
							}
							// An id of 0 or below means the person is not yet linked to a database
							// record.
							lt5personDescriptor.setIsDirty((lt5personDescriptor.getMtId() <= 0));
							
							// A stored id that has no database person is reset to -1. Otherwise
							// the names and birthdate are compared with the database record.
							if (lt5personDescriptor.getMtId() != -1) {
								String id = Integer.toString(lt5personDescriptor.getMtId());
								PersonDescriptor mtPd = Database.getDescriptorSet().getPersonDescriptor(id);
								if (mtPd == null) {
									lt5personDescriptor.setIsDirty(true);
									lt5personDescriptor.setMtId(-1);
								}
								else {
									// java.sql.Date getters give a 0-based month and years since
									// 1900, so only the year needs 1900 added. Calendar.MONTH is
									// 0-based too. For example, 5 March 1980 gives 5, 2, 1980 on
									// both sides.
									int md = mtPd.getBirthdate().getDate();
									int mm = mtPd.getBirthdate().getMonth();
									int my = mtPd.getBirthdate().getYear() + 1900;
									
									int ld = lt5personDescriptor.getBirthdate().get(Calendar.DAY_OF_MONTH);
									int lm = lt5personDescriptor.getBirthdate().get(Calendar.MONTH);
									int ly = lt5personDescriptor.getBirthdate().get(Calendar.YEAR);
									
									// Names are compared case-sensitively here, unlike the
									// case-insensitive match in assignEntries.
									if (!mtPd.getLastName().equals(lt5personDescriptor.getLastName())
											|| !mtPd.getFirstName().equals(lt5personDescriptor.getFirstName())
											|| md != ld  
											|| mm != lm
											|| my != ly
											) {
										String msg = String.format(Messages.getString("LT5_Device.0054") + "\n" +
												Messages.getString("LT5_Device.0055") + "\n" +
												Messages.getString("LT5_Device.0056") + "\n" +
												Messages.getString("LT5_Device.0057"),
												lt5personDescriptor.getFirstName(), lt5personDescriptor.getLastName(),
												Util.dateFormat.format(lt5personDescriptor.getBirthdate().getTime()),
												mtPd.getFirstName(), mtPd.getLastName(),
												Util.dateFormat.format(mtPd.getBirthdate()));
										
										// Only YES unlinks: mtPatNr is removed and P.DAT is
										// rewritten on the device at once. NO and CANCEL keep the
										// stored id.
										if (MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(), 
												msg, 
												Messages.getString("LT5_Device.0058"), 
												JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
											lt5personDescriptor.setMtId(-1);
											lt5personDescriptor.setIsDirty(true);
											
											lt5personData.deleteAttribute("mtPatNr");
											writeFileByPath(lt5personDescriptor.getFileName(), lt5personData.getBytes(_lt5Connector.getCoding()));
										} 
									}
								}
							}
							// Compared as a string, so the check uses the raw attribute and not
							// the parsed id.
							if (lt5personData.getAttribute("mtPatNr").equals(lastPatient)){
								lt5personDescriptor.setLastClient(true);
							}
							// Registered even when the id is -1, so the key "-1" always points to
							// the most recently loaded unlinked person.
							_lt5PatientIDs.put(""+ lt5personDescriptor.getMtId(), lt5personDescriptor);
							_allLt5Descriptors.add(lt5personDescriptor);
							if (isClient){
								_nbClients++;
							}
							else if (isTrainer){
								_nbTrainers++;
							}
						} catch (Exception e){
							e.printStackTrace();
						}

				    	if (_lt5Connector.getErrorCode() != 0) break;
				    	
					}
					// A connector error after reading a person aborts the load with a dialog.
					// Descriptors already added stay in the list.
					if (_lt5Connector.getErrorCode() != 0) {
						progress.close();
						
						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0041")+
								"\n"+Messages.getString("LT5_Device.0042"), "", JOptionPane.ERROR_MESSAGE);
						return;
					}
					
					// Only clients and trainers, identified by a .PRM file, get a setup
					// descriptor.
					if (filterFlags == LOAD_ALL_FILES || filterFlags == LOAD_ONLY_SETUPS_AND_PATIENTS) {
						if (isClient || isTrainer) {
							LT5_SetupDatasetDescriptor lt5setupDescriptor = new LT5_SetupDatasetDescriptor();
							if (lt5personDescriptor != null) {
								lt5setupDescriptor.setLastName(lt5personDescriptor.getLastName());
								lt5setupDescriptor.setFirstName(lt5personDescriptor.getFirstName());
								lt5setupDescriptor.setMtId(lt5personDescriptor.getMtId());
								lt5setupDescriptor.setAssoPerson(Database.getDescriptorSet().getPersonDescriptor(Integer.toString(lt5setupDescriptor.getMtId())));
								lt5setupDescriptor.setAssoLT5_PersonDescriptor(lt5personDescriptor);
							}
							
							// pPrm is non-null here because isClient or isTrainer was set together
							// with it.
							lt5setupDescriptor.setFileName("p\\"+dirName +"\\"+ pPrm.getName());
							try{
								
								data = _lt5Connector.receiveFile(pPrm.getName(), pPrm.getSize());
								if (progress != null) progress.incProgressStep();
								try{
									LT5_Setup setup = new LT5_Setup();
									
									setup.readFromBytes(data,_lt5Connector.getCoding());
									// A linked person's setup is dirty unless the device file
									// carries MTFLAG=1, which receiveEntry and
									// writeLT5SetupFileOnLT5 set. An unlinked person's setup is
									// always dirty.
									if (lt5setupDescriptor.getMtId() != -1) {
										lt5setupDescriptor.setIsDirty(!setup.getAttribute("MTFLAG").equals("1"));
									}
									else {
										lt5setupDescriptor.setIsDirty(true);
									}
									
									
									lt5setupDescriptor.setMetaID("LT5ClStp");                
									// Copies the setup values onto the person: HSR1, HSL1 and LID
									// for a client, and HSR2 and HSL2 for a trainer.
									if (isClient){
										lt5personDescriptor.setPersonType(PersonDescriptor.CLIENT);
										lt5personDescriptor.setHSR(setup.getAttribute("HSR1"));
										lt5personDescriptor.setHSL(setup.getAttribute("HSL1"));
										lt5personDescriptor.setTrainerId(setup.getAttribute("LID"));
									}
									else if (isTrainer){
										lt5personDescriptor.setPersonType(PersonDescriptor.TRAINER);
										lt5personDescriptor.setHSR(setup.getAttribute("HSR2"));
										lt5personDescriptor.setHSL(setup.getAttribute("HSL2"));
									}
								    _allLt5Descriptors.add(lt5setupDescriptor);
								} catch (Exception e){
									e.printStackTrace();
								}
							} catch (DeviceException e) {
								e.printStackTrace();
								_corruptedFiles.add(lt5setupDescriptor.getFileName());
								
							}
						}
					}
					// A configuration is always offered as dirty. Its date comes from the
					// configuration's last-modified date, and it gets the meta id "APJRES".
					if ((trngCfg != null) & (filterFlags == LOAD_ALL_FILES || filterFlags == LOAD_ONLY_RESULTS_AND_PATIENTS || filterFlags == LOAD_ONLY_SETUPS_AND_PATIENTS)) {
						LT5_APJTrainingsConfigDescriptor lt5TrngCfgDesc = new LT5_APJTrainingsConfigDescriptor();

						
						lt5TrngCfgDesc.setFileName("p\\"+dirName +"\\"+ trngCfg.getName());
						lt5TrngCfgDesc.setIsDirty(true);
						
						if (lt5personDescriptor != null) {
							lt5TrngCfgDesc.setLastName(lt5personDescriptor.getLastName());
							lt5TrngCfgDesc.setFirstName(lt5personDescriptor.getFirstName());
							lt5TrngCfgDesc.setMtId(lt5personDescriptor.getMtId());
							lt5TrngCfgDesc.setAssoLT5_PersonDescriptor(lt5personDescriptor);
						}
						try {
							data = _lt5Connector.receiveFile(trngCfg.getName(), trngCfg.getSize());
                            if (progress != null) progress.incProgressStep();
							
							ApjTrainingsConfiguration tmp = new ApjTrainingsConfiguration();
							
							try {
								tmp.read(data, false);
		                        lt5TrngCfgDesc.setDate(tmp.getLastModifiedDate());
								
		                        tmp = null;
		                        
		                        lt5TrngCfgDesc.setMetaID("APJRES");
							    _allLt5Descriptors.add(lt5TrngCfgDesc);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (DeviceException e){
							e.printStackTrace();
							_corruptedFiles.add(lt5TrngCfgDesc.getFileName());
							
						}
					}


					// Each reader returns false on a connector error, which ends the scan. A
					// person without a b directory gets one created so BUP setups can be written
					// later.
					if (filterFlags == LOAD_ALL_FILES || filterFlags == LOAD_ONLY_RESULTS_AND_PATIENTS) {
						if (isDirectoryExisting("we")) {
							if (!readWttResultDirectory(dirName, lt5personDescriptor, null, progress))
								break;
						}
						if (isDirectoryExisting("be")) {
							if (!readBupResultDirectory(dirName, lt5personDescriptor, null, progress))
								break;
						}

						if (isDirectoryExisting("b")) {
							if (!readBupSetupDirectory(dirName, lt5personDescriptor, null, progress))
								break;
						}
						else {
							_lt5Connector.mkdir("b");
						}
						if (isDirectoryExisting("ae")) {
							if (!readApjResultDirectory(dirName, lt5personDescriptor, null, progress))
								break;
						}
					}
					// Returns to p so the next directory name resolves relative to it.
					_lt5Connector.cd("..", 0);		
					if (_lt5Connector.getErrorCode() != 0) break;
				} catch (DeviceException e) {
					e.printStackTrace();
					
					_lt5Connector.gotoRoot(0);
					_lt5Connector.cd("p", 0);		
					if (_lt5Connector.getErrorCode() != 0) break;
				}
			}
		}
	}

        // Logs every loaded person with id, directory and file.
        for (DatasetDescriptor dd : _allLt5Descriptors) {
            if (dd instanceof LT5_PersonDescriptor) {
            	LT5_PersonDescriptor pd = (LT5_PersonDescriptor)dd;
            	System.out.println(Messages.getString("LT5_Device.0068") + "pid: " + pd.getLt5Id() + ", " + "dir: " + pd.getDirName() + ", " + pd.getFileName() + " " + pd.getLastName());
            }
		}    
        // Fills the bar and pauses half a second before closing, so the finished state is visible.
        if (progress != null) {
			progress.setProgressStep(progress.getMaxProgressSteps());
			try{
				Thread.sleep(500);
			}catch(InterruptedException e){
			}
			progress.close();
		}
        
        // Prints the elapsed time as seconds and milliseconds; for example, 3250 ms prints
        // "03,250s".
        if (MediTools._DEBUG_ALPHA_TRAINER) {
			Calendar endTime = Calendar.getInstance();
			long diff = endTime.getTimeInMillis()-startTime.getTimeInMillis();
			MTUtil.logprint(logLevel, String.format("Dauer: %20s (%2d), ----- %s -----", funcName, level, String.format("%02d,%03ds", diff/1000, (diff%1000))));
			if (_lt5Connector instanceof LT5_ConnectorUSB) {
				((LT5_ConnectorUSB)_lt5Connector).printTimeList();
				((LT5_ConnectorUSB)_lt5Connector).resetTimeList();
			}
		}
    }    

	
	/**
	 * Fetches the whole tree below p with one recursive listing (lsud), then receives files by
	 * absolute path. Unlike the older loader, it does not move between directories while reading,
	 * except to create a missing b directory.
	 */
	private void loadDatasetListWithNewLs(
			int filterFlags, 
			JFrame progressBarParent) throws DeviceException {
		Calendar startTime = Calendar.getInstance();
		int logLevel = MediTools._DEBUG_ALPHA_TRAINER ? 1 : 11;
		String funcName = "loadDatasetListWithNewLs";
		int level = -1;
		

		if (MediTools._DEBUG_ALPHA_TRAINER) {
			MTUtil.logprint(logLevel, String.format("START: %20s (%2d), %s", funcName, level, LT5_ConnectorUSB.logTimeFormat.format(startTime.getTime())));
			if (_lt5Connector instanceof LT5_ConnectorUSB) {
				((LT5_ConnectorUSB)_lt5Connector).resetTimeList();
			}
		}
		
		
		String lastPatient = "0";
		ProgressView progress = null;

		progress = new ProgressView(progressBarParent,Messages.getLT5String("LT5_Device.0002"), 1 , true );
		progress.setProgressLabel(Messages.getString("LT5_Device.0003"));
		progress.setIndeterminate();
	    progress.open();
	    
	    LT5_DirInfo[] dirList = null;
	    // Used below both to warn about slow devices and to print per-file and per-client listing
	    // times.
	    long lsudInP_duration = 0;
		try {
			_lt5Connector.cd("/p", 0);
			Calendar lsudStartTime = Calendar.getInstance();
			_lt5Connector.lsud(0);
			lsudInP_duration = Calendar.getInstance().getTimeInMillis()-lsudStartTime.getTimeInMillis();
		} catch (Exception e) {
			progress.close();
			throw e;
		}
		
		// A listing error shows a dialog and ends the load with empty lists.
		if (_lt5Connector.getErrorCode() != 0) {
			progress.close();
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
					Messages.getString("LT5_Device.0039") + "\n"+Messages.getString("LT5_Device.0040"),
					Messages.getString("LT5_Device.0069"), 
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		dirList = _lt5Connector.getCurrentDirectoryList(); 
		if (dirList == null) dirList = new LT5_DirInfo[0];

		// Records ids from the listing alone, without entering any directory.
		for(int i = 0;i < dirList.length; i++){
			if (isPersonDir(dirList[i].getName())) {
				addToPatientDirectoryId(dirList[i].getName());
			}
		}
		Collections.sort(_lt5PersonDirectoryIDs);

		// Directory creation is skipped when the connector reports that mkdir is not needed.
		if (_lt5Connector.canAPJ() && _lt5Connector.needsMkdir()) {
			if (!_lt5Connector.isDirectoryExisting("ap")) {
				_lt5Connector.mkdir("ap");
			}
			_lt5Connector.cd("ap", 0);
			if (!_lt5Connector.isDirectoryExisting("c")) {
				_lt5Connector.mkdir("c");
			}
			if (!_lt5Connector.isDirectoryExisting("s")) {
				_lt5Connector.mkdir("s");
			}
		}
		
		int cntFiles = 0;

		// Counts files in each person directory and up to two levels of subdirectories. For
		// example, 3 files, plus 2 in we, plus 1 inside a subdirectory of b gives 6.
		for (LT5_DirInfo clientdir : dirList) {
			if (isPersonDir(clientdir.getName())) {
				cntFiles += clientdir.getFileInfo().size();
				for (LT5_DirInfo subClientdir : clientdir.getDirList()) {
					cntFiles += subClientdir.getFileInfo().size();
					for (LT5_DirInfo subsubClientdir : subClientdir.getDirList()) {
						cntFiles += subsubClientdir.getFileInfo().size();
					}
				}
			}
		}

		
		progress.close();
		// A listing that took more than 60 seconds gets the slow-device warning instead of the
		// directory-count warning; both use the same follow-up texts.
		if (lsudInP_duration>60000){
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
					Messages.getString("LT5_Device.0070") + "\n" +
					Messages.getString("LT5_Device.0065") + "\n" +
					Messages.getString("LT5_Device.0066") , 
					Messages.getString("LT5_Device.0067"), 
					JOptionPane.WARNING_MESSAGE);
		}
		else if (_lt5PersonDirectoryIDs.size()>=50){
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
					Messages.getString("LT5_Device.0064") + "\n" +
					Messages.getString("LT5_Device.0065") + "\n" +
					Messages.getString("LT5_Device.0066") , 
					Messages.getString("LT5_Device.0067"), 
					JOptionPane.WARNING_MESSAGE);
		}
		progress = new ProgressView(progressBarParent, Messages.getLT5String("LT5_Device.0004"), cntFiles , true ,true, true, false);
		progress.setProgressLabel(Messages.getString("LT5_Device.0005"));
		progress.open();



		for(int ixDir=0;ixDir<dirList.length;ixDir++){
			
			String dirName = dirList[ixDir].getName();
			if (isPersonDir(dirName)) {

				byte data[] = null;
				
				try {
					// A directory entry without a file list stops the whole scan.
					ArrayList<LT5_FileInfo> fileInfoList = dirList[ixDir].getFileInfo();
					if (fileInfoList == null)
						break;

					LT5_FileInfo pDat = null;
					LT5_FileInfo pPrm = null;
					LT5_FileInfo trngCfg = null;
					boolean isTrainer = false;
					boolean isClient = false;
					int nbCfgFiles = 0;
					for(int ixFileInfo=0;ixFileInfo<fileInfoList.size();ixFileInfo++){
						LT5_FileInfo fileInfo = fileInfoList.get(ixFileInfo);
						if(fileInfo.getName().equalsIgnoreCase("P.DAT")) {
							pDat = fileInfo;
						}
						if(fileInfo.getName().toLowerCase().endsWith(".cfg")) {
							trngCfg = fileInfo;
							nbCfgFiles++;
						}
						if(fileInfo.getName().equalsIgnoreCase("B.PRM") ) {
							pPrm = fileInfo;
							isTrainer = true;
						}
						if(fileInfo.getName().equalsIgnoreCase("P.PRM")) {
							pPrm = fileInfo;
							isClient = true;
						}
					}
					LT5_PersonDescriptor lt5personDescriptor = null;

					// Files are received by absolute path, for example "/p/P00012M/P.DAT", so the
					// current directory does not matter.
					String lt5Path = "/p/"+dirName +"/";
					if (pDat != null) {
						lt5personDescriptor = new LT5_PersonDescriptor();
						lt5personDescriptor.setFileName("p\\"+dirName+"\\" + "P.DAT");
							
						data = _lt5Connector.receiveFile(lt5Path+pDat.getName(), pDat.getSize());
						if (_lt5Connector.getErrorCode() != 0) break;
						
						
						if (progress != null) progress.incProgressStep();
						try{
							LT5_PersonData lt5personData = new LT5_PersonData();
							
							lt5personData.readFromBytes(data,_lt5Connector.getCoding());
							
							lt5personDescriptor.setLastName(lt5personData.getAttribute("lastname"));
							lt5personDescriptor.setFirstName(lt5personData.getAttribute("firstname"));
							lt5personDescriptor.setBirthdate(lt5personData.getAttribute("birthday"),
																lt5personData.getAttribute("birthmonth"),
																lt5personData.getAttribute("birthyear"));
		            		if (nbCfgFiles > 1) {
		            			System.err.println("Client "+lt5personDescriptor.getFirstName()+ " "+ lt5personDescriptor.getLastName() + "has multiple APJ-Config-Files");
		            		}
							if (lt5personData.getAttribute("sex").equals("m"))
								lt5personDescriptor.setSex(PersonDescriptor.MALE);
							else if (lt5personData.getAttribute("sex").equals("w"))
								lt5personDescriptor.setSex(PersonDescriptor.FEMALE);
							if (isClient)
								lt5personDescriptor.setPersonType(PersonDescriptor.CLIENT);
							else if (isTrainer)
								lt5personDescriptor.setPersonType(PersonDescriptor.TRAINER);
							lt5personDescriptor.setDirName(dirName);
							lt5personDescriptor.setLt5Id(Integer.parseInt(dirName.substring(1, dirName.length()-1)));
	
							try {
								lt5personDescriptor.setMtId(Integer.parseInt(lt5personData.getAttribute("mtPatNr")));
							} catch (NumberFormatException ne){
								lt5personDescriptor.setMtId(-1);
							}
							lt5personDescriptor.setIsDirty((lt5personDescriptor.getMtId() <= 0));
							
							if (lt5personDescriptor.getMtId() != -1) {
								String id = Integer.toString(lt5personDescriptor.getMtId());
								PersonDescriptor mtPd = Database.getDescriptorSet().getPersonDescriptor(id);
								if (mtPd == null) {
									lt5personDescriptor.setIsDirty(true);
									lt5personDescriptor.setMtId(-1);
								}
								else {
									int md = mtPd.getBirthdate().getDate();
									int mm = mtPd.getBirthdate().getMonth();
									int my = mtPd.getBirthdate().getYear() + 1900;
									
									int ld = lt5personDescriptor.getBirthdate().get(Calendar.DAY_OF_MONTH);
									int lm = lt5personDescriptor.getBirthdate().get(Calendar.MONTH);
									int ly = lt5personDescriptor.getBirthdate().get(Calendar.YEAR);
									
									if (!mtPd.getLastName().equals(lt5personDescriptor.getLastName())
											|| !mtPd.getFirstName().equals(lt5personDescriptor.getFirstName())
											|| md != ld  
											|| mm != lm
											|| my != ly
											) {
										// The message format takes the line breaks as arguments,
										// in the order: device person, database person.
										String msg = Messages.getString("LT5_Device.0059");
				    					String str1 = String.format(msg, "\n", lt5personDescriptor.getFirstName(), lt5personDescriptor.getLastName(),
				    							Util.dateFormat.format(lt5personDescriptor.getBirthdate().getTime()),
				    							"\n",
				    							mtPd.getFirstName(), mtPd.getLastName(), Util.dateFormat.format(mtPd.getBirthdate()), "\n"); 

					    				if (MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(), 
						    					str1,
												Messages.getString("LT5_Device.0060"), 
					    						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
					    					lt5personDescriptor.setMtId(-1);
					    					lt5personDescriptor.setIsDirty(true);
											
											lt5personData.deleteAttribute("mtPatNr");
											writeFileByPath(lt5personDescriptor.getFileName(), lt5personData.getBytes(_lt5Connector.getCoding()));
								    	} 
										
									}
									
								}
							}
							if (lt5personData.getAttribute("mtPatNr").equals(lastPatient)){
								lt5personDescriptor.setLastClient(true);
							}
							_lt5PatientIDs.put(""+ lt5personDescriptor.getMtId(), lt5personDescriptor);
							_allLt5Descriptors.add(lt5personDescriptor);
							if (isClient){
								_nbClients++;
							}
							else if (isTrainer){
								_nbTrainers++;
							}
						} catch (Exception e){
							e.printStackTrace();
						}

				    	if (_lt5Connector.getErrorCode() != 0) break;
				    	
					}
					if (_lt5Connector.getErrorCode() != 0) {
						progress.close();
						
						MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0041")+
								"\n"+Messages.getString("LT5_Device.0042"), "", JOptionPane.ERROR_MESSAGE);
						return;
					}
					
					if (filterFlags == LOAD_ALL_FILES || filterFlags == LOAD_ONLY_SETUPS_AND_PATIENTS) {
						if (isClient || isTrainer) {
							LT5_SetupDatasetDescriptor lt5setupDescriptor = new LT5_SetupDatasetDescriptor();
							if (lt5personDescriptor != null) {
								lt5setupDescriptor.setLastName(lt5personDescriptor.getLastName());
								lt5setupDescriptor.setFirstName(lt5personDescriptor.getFirstName());
								lt5setupDescriptor.setMtId(lt5personDescriptor.getMtId());
								lt5setupDescriptor.setAssoPerson(Database.getDescriptorSet().getPersonDescriptor(Integer.toString(lt5setupDescriptor.getMtId())));
								lt5setupDescriptor.setAssoLT5_PersonDescriptor(lt5personDescriptor);
							}
							
							lt5setupDescriptor.setFileName("p\\"+dirName +"\\"+ pPrm.getName());
							try{
								
								data = _lt5Connector.receiveFile(lt5Path+pPrm.getName(), pPrm.getSize());
								if (progress != null) progress.incProgressStep();
								try{
									LT5_Setup setup = new LT5_Setup();
									
									setup.readFromBytes(data,_lt5Connector.getCoding());
									if (lt5setupDescriptor.getMtId() != -1) {
										lt5setupDescriptor.setIsDirty(!setup.getAttribute("MTFLAG").equals("1"));
									}
									else {
										lt5setupDescriptor.setIsDirty(true);
									}
									
									
									lt5setupDescriptor.setMetaID("LT5ClStp");
									if (isClient) {
										lt5personDescriptor.setPersonType(PersonDescriptor.CLIENT);
										lt5personDescriptor.setHSR(setup.getAttribute("HSR1"));
										lt5personDescriptor.setHSL(setup.getAttribute("HSL1"));
										lt5personDescriptor.setTrainerId(setup.getAttribute("LID"));
									} else if (isTrainer) {
										lt5personDescriptor.setPersonType(PersonDescriptor.TRAINER);
										lt5personDescriptor.setHSR(setup.getAttribute("HSR2"));
										lt5personDescriptor.setHSL(setup.getAttribute("HSL2"));
									}
								    _allLt5Descriptors.add(lt5setupDescriptor);
								} catch (Exception e){
									e.printStackTrace();
								}
							} catch (DeviceException e) {
								e.printStackTrace();
								_corruptedFiles.add(lt5setupDescriptor.getFileName());
								
							}
						}
					}
					if ((trngCfg != null) & (filterFlags == LOAD_ALL_FILES || filterFlags == LOAD_ONLY_RESULTS_AND_PATIENTS || filterFlags == LOAD_ONLY_SETUPS_AND_PATIENTS)) {
						LT5_APJTrainingsConfigDescriptor lt5TrngCfgDesc = new LT5_APJTrainingsConfigDescriptor();

						
						lt5TrngCfgDesc.setFileName("p\\"+dirName +"\\"+ trngCfg.getName());
						lt5TrngCfgDesc.setIsDirty(true);
						
						if (lt5personDescriptor != null) {
							lt5TrngCfgDesc.setLastName(lt5personDescriptor.getLastName());
							lt5TrngCfgDesc.setFirstName(lt5personDescriptor.getFirstName());
							lt5TrngCfgDesc.setMtId(lt5personDescriptor.getMtId());
							lt5TrngCfgDesc.setAssoLT5_PersonDescriptor(lt5personDescriptor);
						}
						try {
							data = _lt5Connector.receiveFile(lt5Path+trngCfg.getName(), trngCfg.getSize());
                            if (progress != null) progress.incProgressStep();
							
							ApjTrainingsConfiguration tmp = new ApjTrainingsConfiguration();
							
							try {
								tmp.read(data, false);
		                        lt5TrngCfgDesc.setDate(tmp.getLastModifiedDate());
								
		                        tmp = null;
		                        
		                        lt5TrngCfgDesc.setMetaID("APJRES");
							    _allLt5Descriptors.add(lt5TrngCfgDesc);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (DeviceException e){
							e.printStackTrace();
							_corruptedFiles.add(lt5TrngCfgDesc.getFileName());
							
						}
					}

					if (filterFlags == LOAD_ALL_FILES || filterFlags == LOAD_ONLY_RESULTS_AND_PATIENTS) {
						// Short-circuit order: be is read only if reading we succeeded. A false
						// result from either ends the scan.
						if ((dirList[ixDir].isDirectoryExisting("we") && !readWttResultDirectory(dirName, lt5personDescriptor, dirList[ixDir].getDirInfo("we"), progress)) ||
								(dirList[ixDir].isDirectoryExisting("be") && !readBupResultDirectory(dirName, lt5personDescriptor, dirList[ixDir].getDirInfo("be"), progress))) {
							break;
						}

						// The subdirectory's DirInfo from the listing is passed in, so the reader
						// uses it instead of changing directories.
						if (dirList[ixDir].isDirectoryExisting("b")) {
							if (!readBupSetupDirectory(dirName, lt5personDescriptor, dirList[ixDir].getDirInfo("b"), progress)) {
								break;
							}
						}
						else {
							// mkdir works relative to the current directory, so the connector
							// first moves into the person directory.
							_lt5Connector.cd(lt5Path, 0);
							_lt5Connector.mkdir("b");
						}
						if (dirList[ixDir].isDirectoryExisting("ae")) {
							if (!readApjResultDirectory(dirName, lt5personDescriptor, dirList[ixDir].getDirInfo("ae"), progress))
								break;
						}
					}
				} catch (DeviceException e) {
					e.printStackTrace();

					// The way back to p depends on whether the connector accepts path names in cd.
					if (_lt5Connector.canUsePathesAsFileNames())
						_lt5Connector.cd("/p", 0);
					else {
						_lt5Connector.gotoRoot(0);
						_lt5Connector.cd("p", 0);		
					}
					if (_lt5Connector.getErrorCode() != 0) break;
				}
			}
		}
		// Counts persons for the timing statistics printed below.
		int cntClients = 0;
        for (DatasetDescriptor dd : _allLt5Descriptors) {
            if (dd instanceof LT5_PersonDescriptor) {
            	LT5_PersonDescriptor pd = (LT5_PersonDescriptor)dd;
            	System.out.println("A4LClient : pid: " + pd.getLt5Id() + ", " + "dir: " + pd.getDirName() + ", " + pd.getFileName() + " " + pd.getLastName());
            	cntClients++;
            }
		}    
        if (progress != null) {
			progress.setProgressStep(progress.getMaxProgressSteps());
			try{
				Thread.sleep(500);
			}catch(InterruptedException e){
			}
			progress.close();
		}
        
		// Measured in every run because the statistics below are always printed, not only in debug
		// runs.
		Calendar endTime = Calendar.getInstance();
		long diff = endTime.getTimeInMillis()-startTime.getTimeInMillis();

        if (MediTools._DEBUG_ALPHA_TRAINER) {
			MTUtil.logprint(logLevel, String.format("Dauer: %20s (%2d), ----- %s -----", funcName, level, String.format("%02d,%03ds", diff/1000, (diff%1000))));
			if (_lt5Connector instanceof LT5_ConnectorUSB) {
				((LT5_ConnectorUSB)_lt5Connector).printTimeList();
				((LT5_ConnectorUSB)_lt5Connector).resetTimeList();
			}
        }
    
    
        // Per-item averages are integer divisions guarded against zero; for example, a 12000 ms
        // listing with 400 files prints 30 ms per file.
        System.err.println(String.format("lsud in p: duration: %s", String.format("%02d,%03ds", lsudInP_duration/1000, lsudInP_duration%1000)));
        System.err.println(String.format("lsud in p: Files: %d(%dms/file), clients %d(%dms/client)", cntFiles, (((cntFiles!=0) ? lsudInP_duration/cntFiles : 0)), 
        		dirList.length, (((dirList.length!=0) ? lsudInP_duration/dirList.length : 0))));
        System.err.println(String.format("receive all files: %s",  String.format("%02d,%03ds", diff/1000, diff%1000)));
        System.err.println(String.format("receive all files: Files: %d(%dms/file), clients %d(%dms/client)",
        		_allLt5Descriptors.size(), (((_allLt5Descriptors.size()!=0) ? diff/_allLt5Descriptors.size() : 0)),
        		cntClients, (((cntClients!=0) ? diff/cntClients : 0))));
    
    }    

	/**
	 * Reads the we directory of one person. With dirInfo it uses the file list from the tree and
	 * full backslash paths. Without it, it changes into we, lists, receives by bare name and
	 * changes back. It returns whether the connector error code is 0 afterwards.
	 */
	boolean readWttResultDirectory(String dirName, LT5_PersonDescriptor lt5personDescriptor, LT5_DirInfo dirInfo, ProgressView progress) throws DeviceException {
		byte data[];
		LT5_FileInfo[] fileInfo = null;

		if (dirInfo != null) {
			fileInfo = dirInfo.getFileInfo().toArray(new LT5_FileInfo[dirInfo.getFileInfo().size()]);
		}
		else {
			_lt5Connector.cd("we", 0);
			_lt5Connector.ls(0);
			fileInfo = _lt5Connector.getCurrentFileInfo();
		}
		if (fileInfo != null) {
			for (int i = 0; i < fileInfo.length; i++) {
				// The suffix check ignores case, so .erg files match as well.
				if (fileInfo[i].getName().toUpperCase().endsWith(".ERG" )) {

					LT5_WTTGameResultDatasetDescriptor lt5GameDesc = new LT5_WTTGameResultDatasetDescriptor();

					lt5GameDesc.setFileName("p\\"+dirName +"\\"+"we\\"+ fileInfo[i].getName());
					// A WTT result stays dirty until assignEntries or receiveEntry decides
					// otherwise.
					lt5GameDesc.setIsDirty(true);

					if (lt5personDescriptor != null) {
						lt5GameDesc.setLastName(lt5personDescriptor.getLastName());
						lt5GameDesc.setFirstName(lt5personDescriptor.getFirstName());
						lt5GameDesc.setMtId(lt5personDescriptor.getMtId());
						lt5GameDesc.setAssoLT5_PersonDescriptor(lt5personDescriptor);
					}
					try {
						String fName = null;
						if (dirInfo != null) {
							// A leading backslash turns the stored relative path into an absolute
							// device path.
							fName = "\\" +lt5GameDesc.getFileName();
						}
						else {
							fName = fileInfo[i].getName();
						}
						data = _lt5Connector.receiveFile(fName, fileInfo[i].getSize());
						if (progress != null) progress.incProgressStep();

						LT5_WTTResultDataset tmp = new LT5_WTTResultDataset();

						try {
							// Decoded with the platform default charset; only the presence of the
							// text markers matters, not the encoding.
							String content = new String(data);
							// incomplete result files on the AUDIO4LAB are removed from the device
							if (_lt5Connector.isAudio4Lab10() && (content.indexOf("Endzeit") == -1 || content.indexOf("Dauer") == -1)) {
								_lt5Connector.deleteFileByPath(lt5GameDesc.getFileName());
							} else {
								tmp.readFromBytes(data,_lt5Connector.getCoding());

								// The date is built from the six time fields of the result file.
								lt5GameDesc.setDate(tmp.getAttribute("time_year"),
										tmp.getAttribute("time_month"),
										tmp.getAttribute("time_day"),
										tmp.getAttribute("time_hour"),
										tmp.getAttribute("time_min"),
										tmp.getAttribute("time_sec")
										);

								tmp = null;

								lt5GameDesc.setMetaID("LT5_Rslt");

								_allLt5Descriptors.add(lt5GameDesc);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} catch (DeviceException e){
						e.printStackTrace();
						_corruptedFiles.add(lt5GameDesc.getFileName());

					}
				}
			}
		}

		// Leaves the directory only in cd mode, so the caller stays in the person directory.
		if (dirInfo == null) {
			_lt5Connector.cd("..", 0);
		}	
		
		if (_lt5Connector.getErrorCode() == 0)
			return true;

		return false;
	}

	/**
	 * Reads the .bsp files of the b directory. Files are always received by full backslash path,
	 * even when the list came from cd and ls. The return value follows the same rule as the WTT
	 * reader.
	 */
	boolean readBupSetupDirectory(String dirName, LT5_PersonDescriptor lt5personDescriptor, LT5_DirInfo dirInfo, ProgressView progress) throws DeviceException{
		byte data[];
    	LT5_FileInfo[] fileInfo = null;

		if (dirInfo != null) {
			fileInfo = dirInfo.getFileInfo().toArray(new LT5_FileInfo[dirInfo.getFileInfo().size()]);
		}
		else {
			_lt5Connector.cd("b", 0);
			_lt5Connector.ls(0);
			fileInfo = _lt5Connector.getCurrentFileInfo();
		}
		if (fileInfo != null) {
			for (int i = 0; i < fileInfo.length; i++) {
				if (fileInfo[i].getName().toUpperCase().endsWith(".BSP".toUpperCase())) {

					BUPSetupDatasetDescriptor bupSetupDesc = new BUPSetupDatasetDescriptor();

					bupSetupDesc.setFileName("p\\"+dirName +"\\"+"b\\"+ fileInfo[i].getName());
					bupSetupDesc.setIsDirty(true);

					if (lt5personDescriptor != null) {
						// The name is recorded on the person before receiving, so
						// writeBupSetupFileOnLT5 never reuses it, even if this file fails to load.
						lt5personDescriptor.addBupSetupFileName(fileInfo[i].getName());
						bupSetupDesc.setLastName(lt5personDescriptor.getLastName());
						bupSetupDesc.setFirstName(lt5personDescriptor.getFirstName());
						bupSetupDesc.setMtId(lt5personDescriptor.getMtId());
						bupSetupDesc.setAssoLT5_PersonDescriptor(lt5personDescriptor);
					}
					try{
						String fName = null;
						fName = "\\" +bupSetupDesc.getFileName();
						data = _lt5Connector.receiveFile(fName, fileInfo[i].getSize());
						if (progress != null) progress.incProgressStep();
						try{
							LT5_BUPSetup sdt = new LT5_BUPSetup();
							
							sdt.readFromBytes(data,_lt5Connector.getCoding());
							
							bupSetupDesc.setDate(sdt.getAttribute("time_year"),
													sdt.getAttribute("time_month"),
													sdt.getAttribute("time_day"),
													sdt.getAttribute("time_hour"),
													sdt.getAttribute("time_min"),
													sdt.getAttribute("time_sec")
													);
							
							// Valid game ids run from 1 to GAME_CLASS.length - 1. Any other id
							// throws inside the inner try, so the setup is printed and skipped
							// without being marked corrupted.
							int gameID = sdt.getGameID();
	                        if ((gameID > 0) && (gameID < BBUP_Setup.GAME_CLASS.length)) {
	                            bupSetupDesc.set_spiel(BBUP_Setup.GAME_LIST[gameID]);
	                            bupSetupDesc.set_spielString(BBUP_Setup.GAME_LIST_TXT[gameID]);
	                            bupSetupDesc.setMetaID(BBUP_Setup.SETUP_META_ID[gameID]);

	    						Calendar creationDate = bupSetupDesc.getDate();
	    						// Milliseconds are zeroed so the time compares equal to the
	    						// second-precision creation time stored with documents.
	    						creationDate.set(Calendar.MILLISECOND, 0);
	    						Timestamp creationTime = new Timestamp(creationDate.getTimeInMillis());
	    						// a setup already stored in the database is not offered again
	                            if (bupSetupDesc.getAssoMtPerson() != null) {
									ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().getDocumentDescriptorList(bupSetupDesc.getAssoMtPerson().getId());
									for (int ixd = 0; ixd < descList.size(); ixd++) {
										DocumentDescriptor dd = descList.get(ixd);
										// A stored document with the same patient, meta id and
										// creation time means this setup was already imported.
										if (dd.getPatientid().equals(bupSetupDesc.getAssoMtPerson().getId()) &&
											dd.getMetaid().equals(bupSetupDesc.getMetaID()) &&
											dd.getCreationdate().equals(creationTime) &&
											dd.getPatientid().equals(bupSetupDesc.getAssoMtPerson().getId()) &&
											dd.getMetaid().equals(bupSetupDesc.getMetaID())) {
											bupSetupDesc.setIsDirty(false);
											break;
										}
									}
	                            }
	                        } else {
	                            throw new DeviceException(".bsp game-id out of range");
	                        }
							
	                        
							_allLt5Descriptors.add(bupSetupDesc);
						} catch (Exception e){
							e.printStackTrace();
						}
					} catch (DeviceException e){
						e.printStackTrace();
						_corruptedFiles.add(bupSetupDesc.getFileName());

					}
				}
			}
		}

		if (dirInfo == null) {
			_lt5Connector.cd("..", 0);
		}	
		
		if (_lt5Connector.getErrorCode() == 0)
			return true;

		return false;
	}

	/**
	 * Reads the .ERG files of the be directory. A file containing both the Endzeit and Dauer
	 * markers is parsed into a descriptor; any other file is deleted from the device. Every
	 * exception, including an out-of-range game id, marks the file as corrupted.
	 */
	boolean readBupResultDirectory(String dirName, LT5_PersonDescriptor lt5personDescriptor, LT5_DirInfo dirInfo, ProgressView progress) throws DeviceException {
		byte data[];
		LT5_FileInfo[] fileInfo = null;

		if (dirInfo != null) {
			fileInfo = dirInfo.getFileInfo().toArray(new LT5_FileInfo[dirInfo.getFileInfo().size()]);
		}
		else {
			_lt5Connector.cd("be", 0);
			_lt5Connector.ls(0);
			fileInfo = _lt5Connector.getCurrentFileInfo();
		}
		if (fileInfo != null) {
			for (int i = 0; i < fileInfo.length; i++) {
				if (fileInfo[i].getName().toUpperCase().endsWith(".ERG".toUpperCase())) {

					BUPGameResultDatasetDescriptor bupGameDesc = new BUPGameResultDatasetDescriptor();

					bupGameDesc.setFileName("p\\"+dirName +"\\"+"be\\"+ fileInfo[i].getName());
					bupGameDesc.setIsDirty(true);

					if (lt5personDescriptor != null) {
						bupGameDesc.setLastName(lt5personDescriptor.getLastName());
						bupGameDesc.setFirstName(lt5personDescriptor.getFirstName());
						bupGameDesc.setMtId(lt5personDescriptor.getMtId());
						bupGameDesc.setAssoLT5_PersonDescriptor(lt5personDescriptor);
					}
					try {
						String fName = null;
						if (dirInfo != null) {
							fName = "\\" +bupGameDesc.getFileName();
						}
						else {
							fName = fileInfo[i].getName();
						}
						data = _lt5Connector.receiveFile(fName, fileInfo[i].getSize());
						if (progress != null) progress.incProgressStep();
						try {
							String content = new String(data);
							if (content.indexOf("Endzeit") != -1 && content.indexOf("Dauer") != -1) {
								LT5_BUPResultDataset rdt = new LT5_BUPResultDataset();
								rdt.readFromBytes(data, _lt5Connector.getCoding());
								bupGameDesc.setDate(rdt.getAttribute("time_year"),
										rdt.getAttribute("time_month"),
										rdt.getAttribute("time_day"),
										rdt.getAttribute("time_hour"),
										rdt.getAttribute("time_min"),
										rdt.getAttribute("time_sec")
										);
		
								// The game id selects the setup and result meta ids from the
								// BBUP_Setup tables at the same index.
								int gameID = rdt.getGameID();
		                        if ((gameID > 0) && (gameID < BBUP_Setup.GAME_CLASS.length)) {
		                        	BUPSetupDatasetDescriptor setupDesc = new BUPSetupDatasetDescriptor();
		                        	setupDesc.set_spiel(BBUP_Setup.GAME_LIST[gameID]);
		                        	setupDesc.set_spielString(BBUP_Setup.GAME_LIST_TXT[gameID]);
		                        	setupDesc.setMetaID(BBUP_Setup.SETUP_META_ID[gameID]);
		                        	// The result carries its own setup descriptor, so the game
		                        	// name is known without reading a .bsp file.
		                        	bupGameDesc.setGameSetup(setupDesc);
		                        	bupGameDesc.setMetaID(BBUP_Setup.GAME_META_ID[gameID]);
		                        } else {
		                            throw new DeviceException(".res game-id out of range");
		                        }
			
								_allLt5Descriptors.add(bupGameDesc);
							} else {
								_lt5Connector.deleteFileByPath(bupGameDesc.getFileName());
							}
						} catch (Exception e){
							e.printStackTrace();
							_corruptedFiles.add(bupGameDesc.getFileName());
						}
					} catch (Exception e){
						e.printStackTrace();
						_corruptedFiles.add(bupGameDesc.getFileName());

					}
				}
			}
		}

		if (dirInfo == null) {
			_lt5Connector.cd("..", 0);
		}	
		
		if (_lt5Connector.getErrorCode() == 0)
			return true;

		return false;
	}

	/**
	 * Reads the ae directory. The suffix test is "ERG" without a dot, ignoring case. Files that
	 * ApjResult.read rejects are skipped without an error.
	 */
	boolean readApjResultDirectory(String dirName, LT5_PersonDescriptor lt5personDescriptor, LT5_DirInfo dirInfo, ProgressView progress) throws DeviceException {
		byte data[];
		LT5_FileInfo[] fileInfo = null;

		if (dirInfo != null) {
			fileInfo = dirInfo.getFileInfo().toArray(new LT5_FileInfo[dirInfo.getFileInfo().size()]);
		}
		else {
			_lt5Connector.cd("ae", 0);
			_lt5Connector.ls(0);
			fileInfo = _lt5Connector.getCurrentFileInfo();
		}
		if (fileInfo != null) {
			for (int i = 0; i < fileInfo.length; i++) {
				if (fileInfo[i].getName().toUpperCase().endsWith("erg".toUpperCase())) {

					LT5_APJGameResultDatasetDescriptor lt5GameDesc = new LT5_APJGameResultDatasetDescriptor();

					lt5GameDesc.setFileName("p\\"+dirName +"\\"+"ae\\"+ fileInfo[i].getName());
					lt5GameDesc.setIsDirty(true);

					if (lt5personDescriptor != null) {
						lt5GameDesc.setLastName(lt5personDescriptor.getLastName());
						lt5GameDesc.setFirstName(lt5personDescriptor.getFirstName());
						lt5GameDesc.setMtId(lt5personDescriptor.getMtId());
						lt5GameDesc.setAssoLT5_PersonDescriptor(lt5personDescriptor);
					}
					try {
						String fName = null;
						if (dirInfo != null) {
							fName = "\\" +lt5GameDesc.getFileName();
						}
						else {
							fName = fileInfo[i].getName();
						}
						data = _lt5Connector.receiveFile(fName, fileInfo[i].getSize());
						if (progress != null) progress.incProgressStep();

						ApjResult tmp = new ApjResult();

						try {
							if (tmp.read(data)) {

								// The game name and start date come from the parsed result; the
								// meta id is always "APJRES".
								lt5GameDesc.setGameName(tmp.getTypeName());
								lt5GameDesc.setDate(tmp.getStartDate());

								tmp = null;

								lt5GameDesc.setMetaID("APJRES");

								_allLt5Descriptors.add(lt5GameDesc);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (DeviceException e) {
						e.printStackTrace();
						_corruptedFiles.add(lt5GameDesc.getFileName());

					}
				}
			}
		}

		if (dirInfo == null) {
			_lt5Connector.cd("..", 0);
		}	
		
		if (_lt5Connector.getErrorCode() == 0)
			return true;

		return false;
	}


	/**
	 * For each queued person, takes the lowest free id, writes it as mtPatNr into the person's
	 * P.DAT and re-keys _lt5PatientIDs. If no id is free, the exception ends the run and the queue
	 * is kept. Read and write errors for one person are printed and the next person follows.
	 */
	public synchronized void resetSimilarIds() throws DeviceException {
		LT5_PersonDescriptor patdescLt5 = null;
		ListIterator<LT5_PersonDescriptor> iter = _lt5PatientsToReset.listIterator();

		while (iter.hasNext()) {
			patdescLt5 = iter.next();
			String id = getNextLt5Id();
			if (id == null) {
				throw new DeviceException(Messages.getLT5String("LT5_Device.0009"));
			}
			LT5_PersonData lt5PersonData = new LT5_PersonData();
			try {
	           	// A NoHeaderException is answered by reading the file once more; a second failure
	           	// goes to the outer catch.
	           	byte[] data = receiveFileByPath(patdescLt5.getFileName());
	           	try {
	           		lt5PersonData.readFromBytes(data, _lt5Connector.getCoding());
	           	} catch (NoHeaderException e) {
	           		data = receiveFileByPath(patdescLt5.getFileName());
	           		lt5PersonData.readFromBytes(data, _lt5Connector.getCoding());
	           	}
				lt5PersonData.setAttribute("mtPatNr", id);
				writeFileByPath(patdescLt5.getFileName(), lt5PersonData.getBytes(_lt5Connector.getCoding()));
	           	// The old key is removed before the id changes, because the key is derived from
	           	// the id.
	           	_lt5PatientIDs.remove("" + patdescLt5.getMtId());  
	           	patdescLt5.setMtId(Integer.parseInt(id));
	           	_lt5PatientIDs.put("" + patdescLt5.getMtId(), patdescLt5);
           	} catch (Exception e1) {
           		e1.printStackTrace();
			}
           	
		}
        // Cleared only after every entry has been handled without a missing id.
        _lt5PatientsToReset.clear();
	}
	
	
	/**
	 * Returns the smallest id from 1 up that is not a key in _lt5PatientIDs. For example, keys
	 * "1", "2" and "4" give "3"; the key "-1" never blocks. If ids 1 to 65534 are all taken, the
	 * result is null.
	 */
	private String getNextLt5Id() {
		int id = 1;
		while (_lt5PatientIDs.containsKey("" + id) && id < 65535) {
			id++;
		}
		if (id == 65535) {
			return null;
		}
		else {
			return "" + id;
		}
	}
	

    /**
     * The undefined device shows a fixed text. Other devices show their device id or a default
     * label, followed by the connected object's identifier when the connector has one.
     */
    public String toString(){
        if(this == _undefinedDevice) return Messages.getString("LT5_Device.0010");
        String devId = Messages.getString("LT5_Device.0011");
        String pName = "";
        if(_deviceID != null) devId = _deviceID;
        if(_connector.getConnectedObjectIdentifier() != null) pName = " "+Messages.getString("LT5_Device.0012")+" "+_connector.getConnectedObjectIdentifier();
        return devId+pName;
    }
    
    /**
     * Also stored as the meta id of document descriptors built for BUP results in receiveEntry.
     */
    public String getMetaID(){
        return "LT5_10";
    }

	
    /**
     * Failures are printed, not rethrown, so the caller cannot tell whether the file was removed.
     */
    public synchronized void deleteRaw(String file){
        try {
			deleteFileByPath(file);
		} catch (DeviceException e) {
            e.printStackTrace();
		}
    }
    
    /**
     * Builds "P", the next free directory id as five digits, and the first letter of the last name
     * after special-sign and umlaut substitution; id 7 gives a name beginning "P00007". An empty
     * last name makes substring(0, 1) throw.
     */
    private String composeNewPatientDirName(String nname) {
    	String top = MTUtil.substituteSpecialSigns(nname.substring(0,1));
    	top = MTUtil.substituteUmlaute(top);
		DecimalFormat df = new DecimalFormat("00000");
    	return "P"+df.format(getNextFreeDirId())+top;
    }
    
    /**
     * Examples: ids [1, 2, 4] stop at index 2 and return 3; [1, 2, 3] returns 4; an empty list
     * returns 1.
     */
    int getNextFreeDirId()
    {
    	Integer index = 0;
    	// the ids are sorted: the first gap gives the next free id
    	for (index = 0; index < _lt5PersonDirectoryIDs.size()
    			&& (index + 1) == _lt5PersonDirectoryIDs.get(index);
		index++);
    	return index + 1;
    }

    /**
     * A name whose middle part is not a number is printed and not recorded.
     */
    private void addToPatientDirectoryId(String dirName) {
    	try {
			_lt5PersonDirectoryIDs.add(Integer.valueOf(dirName.substring(1, dirName.length()-1)));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	
	/**
	 * Copies support files that the configuration needs but the device lacks, from the local
	 * folder data/APJ/trcfg. Band 1 files go to ap/s. For band 4, type 1, each module goes to
	 * ap/c. Returns false and shows a dialog on any failure outside the per-module copy block.
	 */
	public boolean writeMissingCustomFiles(ApjTrainingsConfiguration config, ProgressView progress) {
		boolean success = false;
		String fileName = null;
		try {
			int band = 1;
			if (_lt5Connector.canUsePathesAsFileNames()) {
				_lt5Connector.cd("/ap/s", 0);
			} else {
				_lt5Connector.gotoRoot(0);
				_lt5Connector.cd("ap", 0);
				_lt5Connector.cd("s", 0);
			}
			_lt5Connector.ls(0);
			// Listed once, so files copied during this call are not added to the list; names are
			// compared exactly, with case.
			ArrayList<LT5_FileInfo> _apjSetupsVolume01 = new ArrayList<LT5_FileInfo>(Arrays.asList(_lt5Connector.getCurrentFileInfo()));
			
			// Exercise type 0 is skipped; types run from 1 to one below NbExerciseTypes.
			for (int ixT = 1; ixT < ApjExercise_Vol_1.ExerciseType_Vol_1.NbExerciseTypes.toInt(); ixT++) {
				int nbL = config.getNbExercisesOfType(band, ixT);
				for (int ixL = 0; ixL < nbL; ixL++) {
					fileName = config.getExercise(band, ixT, ixL).getFileName();
					// Empty names and system files are never copied.
					if (fileName != null && fileName.length() != 0 && !isApjSystemFile(fileName)) {
						boolean isFound = false;
						for (LT5_FileInfo fi:_apjSetupsVolume01) {
							if (fileName.compareTo(fi.getName()) == 0) {
								isFound = true;
								break;
							}
						}
						if (!isFound) {
							if (progress != null) {
								progress.setProgressLabel(Messages.getString("LT5_Device.0046") + fileName);
							}
							byte[] bytes = Util.readFile("data/APJ/trcfg/"+ fileName);
							_lt5Connector.writeFileByPath("ap/s/"+fileName, bytes);
						}
					}
				}
			}
			band = 4;
			if (_lt5Connector.canUsePathesAsFileNames()) {
				_lt5Connector.cd("/ap/c", 0);
			} else {
				_lt5Connector.gotoRoot(0);
				_lt5Connector.cd("ap", 0);
				_lt5Connector.cd("c", 0);
			}
			_lt5Connector.ls(0);
			ArrayList<LT5_FileInfo> _apjFilesVolume04 = new ArrayList<LT5_FileInfo>(Arrays.asList(_lt5Connector.getCurrentFileInfo()));
			int ixT = 1;

			int nbL = config.getNbExercisesOfType(band, ixT);
			for (int ixL = 0; ixL < nbL; ixL++) {
				// Each band-4 module is represented by its module id; its presence on the device
				// is checked through the id plus ".txt".
				if (config.getExercise(band, ixT, ixL).getModuleID() != null) {
					fileName = config.getExercise(band, ixT, ixL).getModuleID() + ".txt";
					boolean isFound = false;
					for (LT5_FileInfo fi:_apjFilesVolume04) {
						if (fileName.compareTo(fi.getName()) == 0) {
							isFound = true;
							break;
						}
					}
	
					// Strips ".txt"; for example, "ABC.txt" gives the prefix "ABC" used for the
					// companion files.
					String prefix = fileName.substring(0, fileName.length() - 4);
					byte[] bytes = null;
					
					// A missing .txt brings along the .mp3 and the .stp files. A failure in this
					// block is printed and the next module follows.
					if (!isFound) {
						try {
							if (progress != null) {
								progress.setProgressLabel(Messages.getString("LT5_Device.0046") + fileName);
							}
							bytes = Util.readFile("data/APJ/trcfg/"+ fileName);
							// During large writes over USB, a connector task keeps the progress
							// label updated; it is cancelled right after the write.
							if (_lt5Connector instanceof LT5_ConnectorUSB && progress != null) {
								((LT5_ConnectorUSB)_lt5Connector).createUpdateProgressLabelTask(progress, Messages.getString("LT5_Device.0046") + fileName, 250 , 250 );
							}
							_lt5Connector.writeFileByPath("ap/c/"+fileName, bytes);
							if (_lt5Connector instanceof LT5_ConnectorUSB && progress != null) {
								((LT5_ConnectorUSB)_lt5Connector).cancelUpdateProgressLabelTask();
							}
							
							fileName = prefix + ".mp3";
							if (progress != null) {
								progress.setProgressLabel(Messages.getString("LT5_Device.0046") + fileName);
							}
							bytes = Util.readFile("data/APJ/trcfg/"+ fileName);
							if (_lt5Connector instanceof LT5_ConnectorUSB && progress != null) {
								((LT5_ConnectorUSB)_lt5Connector).createUpdateProgressLabelTask(progress, Messages.getString("LT5_Device.0046") + fileName, 250 , 250 );
							}
							_lt5Connector.writeFileByPath("ap/c/"+fileName, bytes);
							if (_lt5Connector instanceof LT5_ConnectorUSB && progress != null) {
								((LT5_ConnectorUSB)_lt5Connector).cancelUpdateProgressLabelTask();
							}
		
							// Writes 32 step files, "ABC01.stp" to "ABC32.stp".
							for (int ixT1 = 1; ixT1 < 33; ixT1++) {
								fileName = prefix + String.format("%02d.stp", ixT1);
								if (progress != null) {
									progress.setProgressLabel(Messages.getString("LT5_Device.0061") + fileName);
								}
								bytes = Util.readFile("data/APJ/trcfg/"+ fileName);
								_lt5Connector.writeFileByPath("ap/c/"+fileName, bytes);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					fileName = prefix + ".lrc";
					// The .lrc file is copied whenever it exists locally, even if the module was
					// already on the device.
					if (new File("data/APJ/trcfg", fileName).exists()) {
						if (progress != null) {
							progress.setProgressLabel(Messages.getString("LT5_Device.0046") + fileName);
						}
						bytes = Util.readFile("data/APJ/trcfg/"+ fileName);
						if (_lt5Connector instanceof LT5_ConnectorUSB && progress != null) {
							((LT5_ConnectorUSB)_lt5Connector).createUpdateProgressLabelTask(progress, Messages.getString("LT5_Device.0046") + fileName, 250 , 250 );
						}
						_lt5Connector.writeFileByPath("ap/c/"+fileName, bytes);
						if (_lt5Connector instanceof LT5_ConnectorUSB && progress != null) {
							((LT5_ConnectorUSB)_lt5Connector).cancelUpdateProgressLabelTask();
						}
					}
				}
			}
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0013")+":\n"+e.getMessage(), Messages.getString("LT5_Device.0062"), JOptionPane.WARNING_MESSAGE);
			success = false;
		}
		return success;
	}
	
    /**
     * Matches a fixed name prefix; null never matches.
     */
    public boolean isApjSystemFile(String fileName) {
    	if (fileName != null && fileName.startsWith("004d0778")) {
    		return true;
    	}
    	return false;
	}

	/**
	 * Writes the configuration as P.CFG in the person directory after deleting every other .cfg
	 * there, updates the descriptors, and then copies missing support files. The result is true
	 * only if both the write and the copy succeed. Devices without APJ support return false at
	 * once.
	 */
	public boolean writeApjConfigFileOnLT5(LT5_PersonDescriptor pd, ApjTrainingsConfiguration config, ProgressView progress) {
		boolean success = false;
		if (!_lt5Connector.canAPJ()) return success;
		String file = null;
		try{
			file = "p/"+pd.getDirName()+"/P.CFG";
			if (progress != null) {
				progress.setProgressLabel(Messages.getString("LT5_Device.0046") + file);
			}
			
			// Old .cfg files are removed first so the loader later finds only P.CFG.
			deleteOtherConfigs(pd);
			writeFileByPath(file, config.toString().getBytes(_lt5Connector.getCoding()));

			// An existing configuration child is marked clean. Otherwise a new clean descriptor
			// with meta id "CFG" and the configuration's date is added.
			ArrayList<DatasetDescriptor> descrList = pd.getRegisteredChildDescriptors();
			boolean isFound = false;
			for(DatasetDescriptor descr:descrList){
				if(descr instanceof LT5_APJTrainingsConfigDescriptor){
					isFound = true;
					((LT5_APJTrainingsConfigDescriptor)descr).setIsDirty(false);
					break;
				}
			}
			if (!isFound) {
				LT5_APJTrainingsConfigDescriptor lt5TrainConfigDesc = new LT5_APJTrainingsConfigDescriptor();				

				lt5TrainConfigDesc.setLastName(pd.getLastName());
				lt5TrainConfigDesc.setFirstName(pd.getFirstName());
				lt5TrainConfigDesc.setMtId(pd.getMtId());
				lt5TrainConfigDesc.setAssoLT5_PersonDescriptor(pd);
				
				lt5TrainConfigDesc.setFileName("p\\"+pd.getDirName()+"\\"+"P.CFG");
				lt5TrainConfigDesc.setMetaID("CFG");
				lt5TrainConfigDesc.setAssoLT5_PersonDescriptor(pd);
				lt5TrainConfigDesc.setIsDirty(false);
				lt5TrainConfigDesc.setDate(config.getLastModifiedDate());			

				_allLt5Descriptors.add(lt5TrainConfigDesc);
			}
				
			success = true; 			
		} catch (Exception e) {		
			e.printStackTrace();
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0013")+":\n"+e.getMessage(), Messages.getString("LT5_Device.0047"), JOptionPane.WARNING_MESSAGE);
		}
		if (success) {
			// Runs only after a successful config write; its result becomes the method's result.
			success = writeMissingCustomFiles(config, progress);
		}
		return success;
	}
	
	/**
	 * Changes into the person directory and lists it. Each .cfg file is deleted on the device.
	 * Then, for every listed file, one configuration descriptor with the same path, compared
	 * ignoring case, is dropped from the person's children and from the global list. Iterating
	 * clones lets the originals shrink during the loop.
	 */
	private void deleteOtherConfigs(LT5_PersonDescriptor pd) throws DeviceException {
		if (!_lt5Connector.canAPJ()) return;
		_lt5Connector.gotoRoot(0);
		_lt5Connector.cd("p", 0);
		_lt5Connector.cd(pd.getDirName(), 0);
		_lt5Connector.ls(0);
		LT5_FileInfo[] fil = _lt5Connector.getCurrentFileInfo();
		ArrayList<DatasetDescriptor> pddl = (ArrayList<DatasetDescriptor>)pd.getRegisteredChildDescriptors().clone();
		ArrayList<DatasetDescriptor> adl  = (ArrayList<DatasetDescriptor>)_allLt5Descriptors.clone();
		for (LT5_FileInfo fi:fil) {
			String fn = "p\\"+pd.getDirName()+"\\"+fi.getName();
			
			if (fn.toLowerCase().endsWith(".cfg")) {
				_lt5Connector.deleteFileByPath(fn);
			}
			for (DatasetDescriptor d:pddl) {
				if (d instanceof LT5_APJTrainingsConfigDescriptor &&
						((LT5_APJTrainingsConfigDescriptor)d).getFileName().equalsIgnoreCase(fn)) {
					pd.removeDescriptorChild(d);
					break;
				}
			}
			for (DatasetDescriptor d:adl) {
				if (d instanceof LT5_APJTrainingsConfigDescriptor &&
						((LT5_APJTrainingsConfigDescriptor)d).getFileName().equalsIgnoreCase(fn)) {
					_allLt5Descriptors.remove(d);
					break;
				}
			}
		}
	}
	
	/**
	 * Builds a BUP setup file from an XML setup and writes it into the person's b directory under
	 * a new name, then adds a clean descriptor. All exceptions are caught: they show a dialog and
	 * return false.
	 */
	public synchronized boolean writeBupSetupFileOnLT5(LT5_PersonDescriptor pd, XMLSetup xmlSetupDoc, ProgressView progress) throws Exception {
		boolean success = false;
		LT5_BUPSetup setup;
		String fileName = null;
		String fileNameWithPath = null;
		
		try{
			setup = new LT5_BUPSetup();
			addDeviceType(setup);
			// The firmware version is written as version.major.minor, for example "2.1.5".
			setup.setAttribute("FWV", _lt5Connector.getFwVersion()+"."+_lt5Connector.getFwMajorRevision()+"."+_lt5Connector.getFwMinorRevision());
			setup.setAttribute("UEBUNGSART","BUP");
			// Formats the device id as U plus five digits; for example, 12 gives "U00012".
			setup.setAttribute("PID",String.format("U%1$05d",pd.getLt5Id()));

			Calendar date = Calendar.getInstance();
			date.setTimeInMillis(xmlSetupDoc.getDescriptor().getCreationdate().getTime());
			// The setup date is the XML document's creation date.
			setup.setAttribute("DATUM", Util.isoDateTimeFormat_Space.format(date.getTime()));
			setup.setAttribute("MTFLAG", "1");
			
			setup.fillGameSetupFromXML(xmlSetupDoc);

			// first file name of the form bGG_mNN.bsp not yet used by this person
			int ix = 1;
			// For example, with game 3 and b03_m01.bsp already recorded, the name becomes
			// b03_m02.bsp; names compare ignoring case.
			while (fileName == null) {
				fileName = String.format("b%02d_m%02d.bsp", setup.getGameID(), ix);
				boolean isFound = false;
				for (String fn:pd.getBupSetupFileNameList()) {
					if (fileName.equalsIgnoreCase(fn)) {
						isFound = true;
						break;
					}
				}
				if (isFound) {
					fileName = null;
					ix++;
				}
			}
			fileNameWithPath = "\\p\\" + pd.getDirName() + "\\b\\" + fileName;
			
			if (progress != null) {
				progress.setProgressLabel(Messages.getString("LT5_Device.0046") + fileNameWithPath);
			}
			writeFileByPath(fileNameWithPath, setup.getBytes(_lt5Connector.getCoding()));

			// Recorded at once so a second write for the same game in this session picks the next
			// number.
			pd.addBupSetupFileName(fileName);

			BUPSetupDatasetDescriptor bupSetupDesc = new BUPSetupDatasetDescriptor();
			bupSetupDesc.setFileName(fileNameWithPath);
			bupSetupDesc.setIsDirty(false);
			bupSetupDesc.setLastName(pd.getLastName());
			bupSetupDesc.setFirstName(pd.getFirstName());
			bupSetupDesc.setMtId(pd.getMtId());
			bupSetupDesc.setAssoLT5_PersonDescriptor(pd);
			bupSetupDesc.setDate(date);
			
			int gameID = setup.getGameID();
            if ((gameID > 0) && (gameID < BBUP_Setup.GAME_CLASS.length)) {
            	bupSetupDesc.set_spiel(BBUP_Setup.GAME_LIST[gameID]);
            	bupSetupDesc.set_spielString(BBUP_Setup.GAME_LIST_TXT[gameID]);
            	bupSetupDesc.setMetaID(BBUP_Setup.SETUP_META_ID[gameID]);
            	
			    _allLt5Descriptors.add(bupSetupDesc);
			    
			    success = true;
            } else {
                throw new DeviceException(".bsp game-id out of range");
            }
		}
		catch (Exception e) {
			e.printStackTrace();
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0013")+":\n"+e.getMessage(), Messages.getString("LT5_Device.0014"), JOptionPane.WARNING_MESSAGE);
		}
		return success;
	}
	
	/**
	 * Converts the XML document into an LT5_Setup and writes it through the overload below.
	 */
	public synchronized boolean writeLT5SetupFileOnLT5(LT5_PersonDescriptor pd, LT5_SetupXMLDocument xmlSetupDoc, ProgressView progress) throws DeviceException {
		LT5_Setup setup = new LT5_Setup();
		setup.createFromXML(xmlSetupDoc);
		return writeLT5SetupFileOnLT5(pd, setup, progress);
	}
	
	/**
	 * Writes a person's setup with MTFLAG=1, so the next load treats it as transferred. Clients
	 * get P.PRM with HSR1, HSL1 and a trainer id; trainers get B.PRM with HSR2 and HSL2. The setup
	 * descriptor is then marked or added as clean. Errors show a dialog and return false.
	 */
	public synchronized boolean writeLT5SetupFileOnLT5(LT5_PersonDescriptor pd, LT5_Setup setup, ProgressView progress) throws DeviceException {
		boolean success = false;
		String file = null;
		try {
			setup.setAttribute("MTFLAG", "1");
			setup.setAttribute("GID", String.format("U%1$05d", _lt5Connector.getDeviceID()));
			setup.setAttribute("PID", String.format("U%1$05d", pd.getLt5Id()));
			if(pd.getPersonType()==PersonDescriptor.CLIENT) {
				// An empty trainer id or "U00000" counts as no trainer, so the trainer is looked
				// up by name instead.
				if(!pd.getTrainerId().equals("") && !pd.getTrainerId().equals("U00000")) {
					setup.setAttribute("LID", pd.getTrainerId());
				} 
				else {
					// look up the trainer by the name stored in the person's master data
					if (pd.getAssoMtPerson() != null) {
						XMLDocument stammdaten = Database.getStammdatenDocument(pd.getAssoMtPerson().getId());
						String trName = stammdaten.getAttribute("Body/Proband/Trainer@name");
						if (trName.length() != 0) {
							// The master data stores "Last, First"; for example, "Doe, Jane" gives
							// last name "Doe" and first name "Jane", and "Doe" alone gives an
							// empty first name. The first device person with both names equal,
							// compared case-sensitively, supplies the id.
							String name[] = trName.split(", ");
							String lastName  = name[0];
							String firstName = (name.length > 1) ? name[1] : "";
							
							for (int i = 0; i < _allLt5Descriptors.size(); i++) {
								if (_allLt5Descriptors.get(i) instanceof LT5_PersonDescriptor) {
									LT5_PersonDescriptor desc = (LT5_PersonDescriptor)_allLt5Descriptors.get(i);
									if (desc.getFirstName().equals(firstName) &&
										desc.getLastName().equals(lastName)) {
										int trId = desc.getLt5Id();
										setup.setAttribute("LID", String.format("U%1$05d", trId));
										break;
									}
								}
							}
						}
					}
				}
				// Numbers are written as their decimal text.
				setup.setAttribute("HSR1", new StringBuilder().append(pd.getHSR()).toString());
				setup.setAttribute("HSL1", new StringBuilder().append(pd.getHSL()).toString());
				file = "p/"+pd.getDirName()+"/"+"P.PRM";
			} else if(pd.getPersonType()==PersonDescriptor.TRAINER) {
				setup.setAttribute("HSR2", new StringBuilder().append(pd.getHSR()).toString());
				setup.setAttribute("HSL2", new StringBuilder().append(pd.getHSL()).toString());
				file = "p/"+pd.getDirName()+"/"+"B.PRM";
			}
			if (progress != null) {
				progress.setProgressLabel(Messages.getString("LT5_Device.0046") + file);
			}
			writeFileByPath(file, setup.getBytes(_lt5Connector.getCoding()));


			// Only the first setup child is updated; a person without one gets a new descriptor
			// whose file name follows the person type.
			ArrayList<DatasetDescriptor> descrList = pd.getRegisteredChildDescriptors();
			boolean isFound = false;
			for(DatasetDescriptor descr:descrList){
				if(descr instanceof LT5_SetupDatasetDescriptor){
					isFound = true;
					((LT5_SetupDatasetDescriptor)descr).setIsDirty(false);
					break;
				}
			}
			if (!isFound) {

				LT5_SetupDatasetDescriptor lt5SetupDesc = new LT5_SetupDatasetDescriptor();			

				lt5SetupDesc.setLastName(pd.getLastName());
				lt5SetupDesc.setFirstName(pd.getFirstName());
				lt5SetupDesc.setMtId(pd.getMtId());
				lt5SetupDesc.setAssoLT5_PersonDescriptor(pd);
				lt5SetupDesc.setFileName("p\\"+pd.getDirName()+"\\"+(pd.getPersonType()==PersonDescriptor.TRAINER ? "B.PRM" : "P.PRM"));
				lt5SetupDesc.setMetaID("LT5ClStp");
				lt5SetupDesc.setAssoPerson(pd.getAssoMtPerson());
				lt5SetupDesc.setIsDirty(false);

				_allLt5Descriptors.add(lt5SetupDesc);
			}
			success = true;
		}
		catch (Exception e) {
			e.printStackTrace();
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0013")+":\n"+e.getMessage(), Messages.getString("LT5_Device.0014"), JOptionPane.WARNING_MESSAGE);
		}
		return success;
	}

    private void setLastPatientBUP(int index){
    	;
    }
    private void incrementLt5PatientCount(){
    	;
    }

    private void decrementBUPPatientCount(){
    	;
    }

    
	/**
	 * Overwrites a device person's data with a database person's names, birthdate, sex and id, and
	 * updates the descriptor and its _lt5PatientIDs key. The file is only queued;
	 * writePatientsOnLT5 writes it. Read failures are printed and the attributes are still set.
	 */
	public void swapPersonData(PersonDescriptor newData, LT5_PersonDescriptor oldData) {
		LT5_PersonData patient = new LT5_PersonData();
		
		try {
			byte[] data = receiveFileByPath(oldData.getFileName());
			try {
				patient.readFromBytes(data, _lt5Connector.getCoding());
			} catch (NoHeaderException e) {
				data = receiveFileByPath(oldData.getFileName());
				patient.readFromBytes(data, _lt5Connector.getCoding());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Device dates are written without padding; for example, 5 March gives "5" and "3", unlike
		// the padded values in createNewPatientOnLT5.
		patient.setAttribute("mtPatNr", newData.getId());

	   	
		Date date = newData.getBirthdate();
		patient.setAttribute("birthday", ""+date.getDate());
		patient.setAttribute("birthmonth", ""+(date.getMonth()+1));
		patient.setAttribute("birthyear", ""+(date.getYear()+1900));
		patient.setAttribute("firstname", newData.getFirstName());
		patient.setAttribute("lastname", newData.getLastName());
		// A blank sex stays when the gender is neither MALE nor FEMALE.
		patient.setAttribute("sex", " ");

		
		// MALE is written as "m" and FEMALE as "w", the codes the loader maps back to MALE and FEMALE.
		if (newData.getGender() == PersonDescriptor.MALE) {
			patient.setAttribute("sex", "m");
		} else if (newData.getGender() == PersonDescriptor.FEMALE) {
			patient.setAttribute("sex", "w");
		} 

		// Re-keyed around the id change because the key is derived from the id.
		_lt5PatientIDs.remove(""+oldData.getMtId());
		oldData.setMtId(Integer.parseInt(newData.getId()));
	   	
	   	
		Date newBirthdate = newData.getBirthdate();
		oldData.setBirthdate(
				""+newBirthdate.getDate(),
				""+(newBirthdate.getMonth()+1),
				""+(newBirthdate.getYear()+1900));
		oldData.setSex(newData.getGender());
		oldData.setLastName(newData.getLastName());
		oldData.setFirstName(newData.getFirstName());
		_lt5PatientIDs.put(""+oldData.getMtId(), oldData);

		addPersonDataToWriteQueue(new Object[]{oldData.getFileName(), patient, oldData});
	}
	
	
	/**
	 * Creates a device person for a database person: it settles id clashes, rejects duplicate
	 * names, creates the directory with a b subdirectory, writes P.DAT, and then writes a training
	 * configuration and a default setup. Any exception removes the new directory and returns
	 * false.
	 */
	public synchronized boolean createNewPatientOnLT5(PersonDescriptor meditoolsPerson, ProgressView progress) {
		Calendar startTime = Calendar.getInstance();
		int logLevel = MediTools._DEBUG_ALPHA_TRAINER ? 1 : 11;
		String funcName = "NEW CLIENT";
		int level = -1;
		
		if (MediTools._DEBUG_ALPHA_TRAINER) {
			MTUtil.logprint(logLevel, String.format("START: %20s (%2d), %s", funcName, level, LT5_ConnectorUSB.logTimeFormat.format(startTime.getTime())));
			if (_lt5Connector instanceof LT5_ConnectorUSB) {
				((LT5_ConnectorUSB)_lt5Connector).resetTimeList();
			}
		}
		
	   	boolean success = false;
		// The database id is already used by a device person. A last name made only of digits is
		// rejected, and a person with the same name already exists on this device; otherwise the
		// other person gets a new id.
		if (_lt5PatientIDs.containsKey(meditoolsPerson.getId() )) {
			LT5_PersonDescriptor lt5Patient = _lt5PatientIDs.get(meditoolsPerson.getId() );

			if (meditoolsPerson.getLastName().matches("\\d*")) {
				MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
						Messages.getString("LT5_Device.0015"), 
						Messages.getString("LT5_Device.0016"), JOptionPane.ERROR_MESSAGE); 
				return false;
			}
			else if (meditoolsPerson.getLastName().equalsIgnoreCase(lt5Patient.getLastName()) &&
				meditoolsPerson.getFirstName().equalsIgnoreCase(lt5Patient.getFirstName())) {
				MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), 
						Messages.getString("LT5_Device.0017")+" "+lt5Patient.toString()+" "+Messages.getString("LT5_Device.0018")+" "+_deviceID,
						Messages.getString("LT5_Device.0019"), JOptionPane.ERROR_MESSAGE); 
				return false;
			}
			else {
				// another person on the device uses this id: give that person a new one
				ArrayList<LT5_PersonDescriptor> tmp = _lt5PatientsToReset;
				_lt5PatientsToReset = new ArrayList<LT5_PersonDescriptor>();
				LT5_PersonDescriptor obj = _lt5PatientIDs.get(meditoolsPerson.getId());
				if (obj != null) {
					_lt5PatientsToReset.add(obj);
				}
				try {
					resetSimilarIds();
				} catch (DeviceException e) {
					e.printStackTrace();
					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0020")+":\n"+e.getMessage(), Messages.getString("LT5_Device.0021"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
				finally {
					_lt5PatientsToReset = tmp;
				}
			}
		}

		// Any device person with the same first and last name, compared ignoring case, blocks
		// creation.
		ListIterator<DatasetDescriptor> iter = _allLt5Descriptors.listIterator();
		DatasetDescriptor lt5DataDesc = null;
		while (iter.hasNext()) {	
			lt5DataDesc = iter.next();	
			if (lt5DataDesc instanceof LT5_PersonDescriptor) {
				if (meditoolsPerson.getLastName().equalsIgnoreCase(lt5DataDesc.getLastName()) &&
					meditoolsPerson.getFirstName().equalsIgnoreCase(lt5DataDesc.getFirstName())) {
					MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0022")+":\n"+lt5DataDesc.getCellString(), Messages.getString("LT5_Device.0023"), JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}

		// Composed before any device change, so a failure here leaves the device untouched.
		String dirName = composeNewPatientDirName(meditoolsPerson.getLastName());

		try {
			
			// Positions the connector in p so isDirectoryExisting and mkdir work relative to it.
			if (!_lt5Connector.canUsePathesAsFileNames()) {
				_lt5Connector.gotoRoot(0);
				_lt5Connector.cd("p", 0);
			}
			else {
				_lt5Connector.cd("/p", 0);
			}
			
			if (isDirectoryExisting(dirName)) {
				success = false;
				MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0024")+" "+meditoolsPerson.toString()+
						" "+Messages.getString("LT5_Device.0025")+" "+_deviceID, 
						Messages.getString("LT5_Device.0026"),
                        JOptionPane.WARNING_MESSAGE);
			}
			else {
				_lt5Connector.mkdir(dirName);
				_lt5Connector.cd(dirName, 0);
				_lt5Connector.mkdir("b");

				// Registered and sorted at once so the next new person gets a different directory
				// id.
				addToPatientDirectoryId(dirName);
				Collections.sort(_lt5PersonDirectoryIDs);

				LT5_PersonData lt5PersonData = new LT5_PersonData();

				lt5PersonData.setAttribute("mtPatNr", ""+meditoolsPerson.getId());

				Date date = meditoolsPerson.getBirthdate();
				// Padded to two digits; for example, 5 March gives "05" and "03".
				lt5PersonData.setAttribute("birthday", String.format("%02d", date.getDate()));
				lt5PersonData.setAttribute("birthmonth", String.format("%02d", date.getMonth()+1));
				lt5PersonData.setAttribute("birthyear", ""+(date.getYear()+1900));
				lt5PersonData.setAttribute("firstname", ""+meditoolsPerson.getFirstName());
				lt5PersonData.setAttribute("lastname", ""+meditoolsPerson.getLastName());
				if (meditoolsPerson.getGender() == PersonDescriptor.MALE) {
					lt5PersonData.setAttribute("sex", "m");
				} else if (meditoolsPerson.getGender() == PersonDescriptor.FEMALE) {
					lt5PersonData.setAttribute("sex", "w");
				} else {
					lt5PersonData.setAttribute("sex", " ");
				}


				// Stores the directory's numeric part; for example, "P00007S" gives "00007".
				lt5PersonData.setAttribute("ltPatNr", dirName.substring(1, dirName.length()-1));

				LT5_PersonDescriptor lt5PersonDesc = new LT5_PersonDescriptor();
				lt5PersonDesc.setAssoPerson(meditoolsPerson);

				lt5PersonDesc.setMtId(Integer.parseInt(meditoolsPerson.getId()));
				lt5PersonDesc.setFirstName(meditoolsPerson.getFirstName());
				lt5PersonDesc.setLastName(meditoolsPerson.getLastName());
				lt5PersonDesc.setBirthdate(
						""+date.getDate(),
						""+(date.getMonth()+1),
						""+(date.getYear()+1900));


				if(meditoolsPerson.isMale()){
					lt5PersonDesc.setSex(PersonDescriptor.MALE);
				}
				else if(meditoolsPerson.isFemale()){
					lt5PersonDesc.setSex(PersonDescriptor.FEMALE);
				}
				lt5PersonDesc.setPersonType(meditoolsPerson.getPersonType());

				lt5PersonDesc.setFileName("p\\"+dirName+"\\"+"P.DAT");
				lt5PersonDesc.setDirName(dirName);
				lt5PersonDesc.setLt5Id(Integer.parseInt(dirName.substring(1, dirName.length()-1)));
				// A person created from the database starts clean because it is already linked.
				lt5PersonDesc.setIsDirty(false);

	            System.out.println("A4LClient (createNewClient): pid: " + lt5PersonDesc.getLt5Id() + ", " + "dir: " + lt5PersonDesc.getDirName() + ", " + lt5PersonDesc.getFileName() + " " + lt5PersonDesc.getLastName());
			    
			    if (MediTools._DEBUG_ALPHA_TRAINER) {
			    	System.out.println("LT5_Coding: "+_lt5Connector.getCoding());
			    }

				// P.DAT is written before the descriptor is registered; a failed write removes the
				// directory without touching the lists.
				writeFileByPath(lt5PersonDesc.getFileName(), lt5PersonData.getBytes(_lt5Connector.getCoding()));

			
				_allLt5Descriptors.add(lt5PersonDesc);
				if (lt5PersonDesc.getPersonType()==PersonDescriptor.CLIENT){
					_nbClients++;
				}
				else if (lt5PersonDesc.getPersonType()==PersonDescriptor.TRAINER) {
					_nbTrainers++;
				}
				_lt5PatientIDs.put(""+lt5PersonDesc.getMtId(), lt5PersonDesc);


				// use the newest stored training configuration of the person, if any
                DocumentDescriptor[] list = Database.getDescriptorSet().getDocumentDescriptorsByMimeType(meditoolsPerson.getId(), "text/apjcfg");
				ApjTrainingsConfiguration conf = null;
                DocumentDescriptor ddUse = null;
				// The newest configuration document of the person is chosen by creation date;
				// without one, an empty configuration is used.
				if (list != null && list.length > 0) {
                    for (DocumentDescriptor dd:list) {
                    	if (ddUse == null) { 
                    		ddUse = dd;
                    	}
                    	else if (dd.getCreationdate().after(ddUse.getCreationdate())) {
                    		ddUse = dd;
                    	}
                    }
				}
                if (ddUse != null) {
					conf = ((ApjTrainingsConfigurationDocument)Database.getDocument(ddUse, false)).getConfiguration();
                }
				else {
					conf = new ApjTrainingsConfiguration();
				}
				// The result is not checked; writeApjConfigFileOnLT5 reports its own failures in a
				// dialog.
				if (_lt5Connector.canAPJ() && conf != null) {
					writeApjConfigFileOnLT5(lt5PersonDesc, conf, progress);
				}

				// The default setup depends on the person type.
				LT5_Setup lt5stp = new LT5_Setup();
				lt5stp.setDefault(lt5PersonDesc.getPersonType());
				writeLT5SetupFileOnLT5(lt5PersonDesc, lt5stp, progress);

				incrementLt5PatientCount();
				
				success = true;

				if (MediTools._DEBUG_ALPHA_TRAINER) {
					Calendar endTime = Calendar.getInstance();
					long diff = endTime.getTimeInMillis()-startTime.getTimeInMillis();
					MTUtil.logprint(logLevel, String.format("Dauer: %20s (%2d), ----- %s -----", funcName, level, String.format("%02d,%03ds", diff/1000, (diff%1000))));
					if (_lt5Connector instanceof LT5_ConnectorUSB) {
						((LT5_ConnectorUSB)_lt5Connector).printTimeList();
						((LT5_ConnectorUSB)_lt5Connector).resetTimeList();
					}
				}
			}
		}
		catch (Exception e) {
			try {
				if (_lt5Connector.canUsePathesAsFileNames()) {
					// The cleanup passes the function's level value, -1, to the connector; cleanup
					// failures are only printed.
					_lt5Connector.rm("/p/"+dirName, level);
				}
				else {
					_lt5Connector.gotoRoot(level);
					_lt5Connector.cd("p", level);
					_lt5Connector.rm(dirName, level);
				}
				
			} catch (DeviceException e1) {
				e1.printStackTrace();
			}
			success=false; 
			e.printStackTrace();
			MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0027")+":\n"+e.getMessage(), Messages.getString("LT5_Device.0028"), JOptionPane.WARNING_MESSAGE);
		}

		return success;
	}
	
	
	/**
	 * Imports one device entry into the database as a document. WTT results, APJ results and
	 * configurations are skipped when already saved; setups are always imported and marked
	 * MTFLAG=1 on the device. A missing document throws, unless the entry was skipped as already
	 * saved.
	 */
	public synchronized void receiveEntry(LT5_DatasetDescriptor bdd) throws DeviceException, IOException {
		boolean throwError = true;
		String metaid = "";
		
		PersonDescriptor mtPatDesc = bdd.getAssoMtPerson();
		
		Document doc = null;
		
		// The linked database person must still exist, and the descriptor must have a device file.
		if (!Database.existsPatient(mtPatDesc.getId())) {
			String err = Messages.getString("LT5_Device.0030")+" "+mtPatDesc.getFirstName() +" "+mtPatDesc.getLastName()+" "+
					Messages.getString("LT5_Device.0031"); 
			throw new DeviceException(err);
		}
		if (bdd.getFileName() == null) {
			String err = Messages.getString("LT5_Device.0032"); 
			throw new DeviceException(err);
		}
		if (bdd instanceof LT5_WTTGameResultDatasetDescriptor) {
			metaid = "LT5_Rslt";
			// A missing document type for the meta id is a configuration error and throws.
			LT5_ResultXMLDocumentType type = (LT5_ResultXMLDocumentType) DocumentType.getByMetaID(metaid);
			if (type == null) {
				String err = Messages.getString("LT5_Device.0033") +" \"" + metaid + "\" "+Messages.getString("LT5_Device.0034");
				throw new DeviceException(err);
			}
			
			if (!bdd.isAlreadySaved()) {
				// Milliseconds are zeroed so the document's creation time matches the
				// second-precision descriptor date.
				Calendar creationDate = bdd.getDate();
				creationDate.set(Calendar.MILLISECOND, 0);
				Timestamp creationTime = new Timestamp(creationDate.getTimeInMillis());
				
				LT5_WTTResultDataset rdt = new LT5_WTTResultDataset();
				byte[] data = _lt5Connector.receiveFileByPath(bdd.getFileName());
				
				try {
					rdt.readFromBytes(data, _lt5Connector.getCoding());
					// Parse failures leave doc null, which leads to the generic error below.
					doc = (LT5_WTTResultXMLDocument)type.createNewDocument(mtPatDesc);
					doc.getDescriptor().setCreationdate(creationTime);
					((LT5_WTTResultXMLDocument)doc).setAttribute("Header@creationdate", Util.dateTimeFormat.format(creationTime));
					((LT5_WTTResultXMLDocument)doc).fillBody(rdt);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				throwError = false;
			}
		}
		
		
		// Uses a separate if, so a WTT descriptor also runs through this chain, where none of the
		// branches apply.
		if (bdd instanceof LT5_APJGameResultDatasetDescriptor) {
			metaid = "APJRES";
			ApjResultDocumentType type = (ApjResultDocumentType)DocumentType.getByMetaID(metaid);
			if (type == null) {
				String err = Messages.getString("LT5_Device.0033") +" \"" + metaid + "\" "+Messages.getString("LT5_Device.0034");
				throw new DeviceException(err);
			}
			if (!bdd.isAlreadySaved()) {
				byte[] data = _lt5Connector.receiveFileByPath(bdd.getFileName());
				try {
					doc = type.createNewDocument(mtPatDesc, data);
					((ApjResultDocument)doc).getResult().getExerciseSetup().setFileName(bdd.getFileName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				throwError = false;
			}
		}
		else if (bdd instanceof LT5_APJTrainingsConfigDescriptor) {
			metaid = "CFG";
			ApjTrainingsConfigurationDocumentType type = (ApjTrainingsConfigurationDocumentType)DocumentType.getByMetaID(metaid);
			if (type == null) {
				String err = Messages.getString("LT5_Device.0033") +" \"" + metaid + "\" "+Messages.getString("LT5_Device.0034");
				throw new DeviceException(err);
			}
			if (!bdd.isAlreadySaved()) {
				byte[] data = _lt5Connector.receiveFileByPath(bdd.getFileName());
				try {
					doc = type.createNewDocument(mtPatDesc, data, false);
					((ApjTrainingsConfigurationDocument)doc).setCreationdate(bdd.getDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				throwError = false;
			}
		}
		else if (bdd instanceof LT5_SetupDatasetDescriptor) {
			// CLIENT imports as a client setup and TRAINER as a trainer setup. Any other type
			// leaves metaid empty.
			if (((LT5_SetupDatasetDescriptor)bdd).getAssoLT5_PersonDescriptor().getPersonType() == PersonDescriptor.CLIENT) {
				metaid = "LT5ClStp";
			} else if (((LT5_SetupDatasetDescriptor)bdd).getAssoLT5_PersonDescriptor().getPersonType() == PersonDescriptor.TRAINER) {
				metaid = "LT5TrStp";
			}

			LT5_XMLDocumentType type = (LT5_XMLDocumentType) DocumentType.getByMetaID(metaid);
			if (type == null) {
				String err = Messages.getString("LT5_Device.0035") +" \"" + metaid + "\" "+Messages.getString("LT5_Device.0036");
				throw new DeviceException(err);
			}
			byte[] data = receiveFileByPath(bdd.getFileName());
			LT5_Setup sdt = new LT5_Setup();
			try{
						
				sdt.readFromBytes(data, _lt5Connector.getCoding());

				doc = type.createNewDocument(mtPatDesc);
				((LT5_SetupXMLDocument)doc).fillBody(sdt);
				
				// mark the setup on the device as transferred
				sdt.setAttribute("MTFLAG", "1");
				// Rewrites the device file with MTFLAG=1 so the next load sees the setup as
				// transferred.
				_lt5Connector.writeFileByPath(bdd.getFileName(), sdt.getBytes(_lt5Connector.getCoding()));
			} catch (Exception e){
				e.printStackTrace();
			}
		}

		// A missing document clears the transmit flag.
		if (doc == null) {
			bdd.setTransmit(false);
			if (throwError) {
				String err = Messages.getString("LT5_Device.0037"); 
				throw new DeviceException(err);
			} else {
				return;
			}
		}
		else {
			Database.createDocument(doc);
			bdd.setIsDirty(false);
		}
	}

	/**
	 * Leaves a non-empty DevType as it is. Otherwise it writes "AT1", "AT2" or "A4L10" according
	 * to the connector's device kind, checked in that order; an unknown kind throws.
	 */
	void addDeviceType(LT5_Data dt) throws Exception {
		String an = "DevType";
		if (dt.getAttribute(an).length() > 0) {
			return;
		}
		if (_lt5Connector.isAlphaTrainer()) {
			dt.setAttribute(an, "AT1");
		} else if (_lt5Connector.isAlphaTrainerII()) { 
			dt.setAttribute(an, "AT2"); 
		} else if (_lt5Connector.isAudio4Lab10()) { 
			dt.setAttribute(an, "A4L10");
		} else { 
			throw new Exception("Unknown type device");
		}
	}
	/**
	 * Imports a BUP result or BUP setup. The file is parsed with one retry on NoHeaderException,
	 * and a stored document with the same creation time and meta id makes it a skip. After a new
	 * document is stored, the device file gets MTFLAG=1 unless it already contains that text.
	 */
	public synchronized void receiveEntry(BUPDatasetDescriptor bdd) throws DeviceException, IOException{   
	boolean throwError = true;
	String metaid = "";
	PersonDescriptor mtPatDesc = bdd.getAssoMtPerson();

	Document doc = null;
	
	if (!Database.existsPatient(mtPatDesc.getId())) {
		String err = Messages.getString("LT5_Device.0030")+" "+mtPatDesc.getFirstName() +" "+mtPatDesc.getLastName()+" "+
			Messages.getString("LT5_Device.0031"); 
		throw new DeviceException(err);
	}
	if (bdd.getFileName() == null) {
		String err = Messages.getString("LT5_Device.0032"); 
		throw new DeviceException(err);
	}
	byte[] data = null;
	if (bdd instanceof BUPGameResultDatasetDescriptor) {
		try {
    		LT5_BUPResultDataset rdt = new LT5_BUPResultDataset();
    		data = _lt5Connector.receiveFileByPath(bdd.getFileName());
			try {
				rdt.readFromBytes(data, _lt5Connector.getCoding());
				addDeviceType(rdt);
			} catch (NoHeaderException e) {
				data = _lt5Connector.receiveFileByPath(bdd.getFileName());
				rdt.readFromBytes(data, _lt5Connector.getCoding());
				addDeviceType(rdt);
			}

			// The meta id comes from the parsed file, not from the descriptor.
			metaid = rdt.getMetaID();
    	
	        DocumentType type = DocumentType.getByMetaID(metaid);
	        if (type == null) {
				String err = Messages.getString("BBUP.0032") +" \"" + metaid + "\" "+Messages.getString("BBUP.0033");
				throw new DeviceException(err);
	        }
			Calendar creationDate = ((BUPGameResultDatasetDescriptor)bdd).getDate();
			creationDate.set(Calendar.MILLISECOND, 0);
			Timestamp creationTime = new Timestamp(creationDate.getTimeInMillis());
	    	boolean gameFound = false;
	    	
	        // A match marks the descriptor clean and skips creation, so repeated imports do not
	        // duplicate documents.
	        ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().getDocumentDescriptorList(mtPatDesc.getId());
	        for (int i = 0; i < descList.size(); i++) {
				DocumentDescriptor dd = descList.get(i);
	            if (dd.getCreationdate().equals(creationTime) &&
	            	dd.getMetaid().equals(metaid)) {
	            	gameFound = true;
	            	bdd.setIsDirty(false);
	                break;
	            }
	        }
	        if (!gameFound) {
				BUPXMLDocumentType bupType = (BUPXMLDocumentType)type;

				DocumentDescriptor dd = new DocumentDescriptor();
	            dd.setPatientid(mtPatDesc.getId());
	            dd.setDocumenttype(bupType.getName());
	            dd.setMimetype(bupType.getMimeType());
	            dd.setMetaid(getMetaID());
	            dd.setCreationdate(creationTime);
	            dd.setAuthorid(MTAuthenticator.getCurrentUser());
	            // The document is built from the dataset's XML bytes with the zeroed creation
	            // time.
	            doc = bupType.createDocument(rdt.getXmlAsBytes(), mtPatDesc, creationTime);
	        }
			else {
				throwError = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	else if (bdd instanceof BUPSetupDatasetDescriptor) {
		try {
			LT5_BUPSetup sdt = new LT5_BUPSetup();
			data = _lt5Connector.receiveFileByPath(bdd.getFileName());
			// In debug runs, the raw setup file is printed between separator lines.
			if (MediTools._DEBUG_ALPHA_TRAINER) {
	    		System.out.println("\n###################################################\n");
				System.out.println(new String(data));
	    		System.out.println("\n###################################################\n");
			}
			try {
				sdt.readFromBytes(data, _lt5Connector.getCoding());
			} catch (NoHeaderException e) {
				data = _lt5Connector.receiveFileByPath(bdd.getFileName());
				sdt.readFromBytes(data, _lt5Connector.getCoding());
			}
			metaid = sdt.getMetaID();
    	
			XMLSetupType type = (XMLSetupType) DocumentType.getByMetaID(metaid);
			if (type == null) {
				String err = Messages.getString("BBUP.0034") +" \"" + metaid + "\" "+Messages.getString("BBUP.0035");
				throw new DeviceException(err);
			}
			
        	Calendar creationDate = ((BUPSetupDatasetDescriptor)bdd).getDate();
			creationDate.set(Calendar.MILLISECOND, 0);
			Timestamp creationTime = new Timestamp(creationDate.getTimeInMillis());

			boolean setupFound = false;
				ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().getDocumentDescriptorList(mtPatDesc.getId());
				for (DocumentDescriptor dd:descList) {
					if (dd.getCreationdate().equals(creationTime) &&
						dd.getMetaid().equals(metaid)) {
						setupFound = true;
		            	bdd.setIsDirty(false);
		                break;
					}
				}
			// Setups follow the same duplicate rule as results: same creation time and meta id
			// means already imported.
			if (!setupFound) {
				ByteArrayInputStream in = new ByteArrayInputStream(sdt.getXmlAsBytes());
				doc = (XMLSetup) type.createDocument(in, mtPatDesc);
				doc.getDescriptor().setCreationdate(creationTime);
			} else {
				throwError = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	if (doc == null) {
		bdd.setTransmit(false);
		if (throwError) {
			String err = Messages.getString("LT5_Device.0037"); 
			throw new DeviceException(err);
		} else {
			return;
		}
	} else {
		Database.createDocument(doc);

		bdd.setIsDirty(false);

		// insert the MTFLAG line after the header line so the file counts as transferred
		String b = new String(data, 0, 40);
		// The coding name is read from the first 40 bytes, which hold the header, and is then used
		// to decode the whole file.
		String coding = LT5_Data.getJavaCoding(b);
		String s = new String(data, coding);
		if (!(s.contains("MTFLAG"))) {
			// Inserts the flag after the header line and rejoins the lines with "\n". For example,
			// "H\nA=1\nB=2" becomes "H\nMTFLAG=1\nA=1\nB=2\n", with a newline added at the end.
			String[] line = s.split("\n");
			String newContent = new String();
			newContent += line[0] + "\n";
			newContent += "MTFLAG=1" + "\n";
			for (int ixL = 1; ixL < line.length; ixL++) {
				newContent += line[ixL] + "\n";
			}
					
			byte[] newData = newContent.getBytes(coding);
			_lt5Connector.writeFileByPath(bdd.getFileName(), newData);
		}
	}
}   
	
	
	/**
	 * Creates a database person from a device person's names, birthdate, sex and type (the type is
	 * passed twice), then links the two. The new id and names are queued for writing into P.DAT,
	 * and the transmit flag reports whether all steps succeeded.
	 */
	public synchronized boolean receivePersonEntry(LT5_PersonDescriptor datad) throws DeviceException , IOException{
        boolean patientReceived = false;

	    DatabaseNavigatorModel dbmodel = DatabaseNavigatorModel.getDefaultInstance(MediTools.getSoleInstance());
	    XMLDocument stdDoc = dbmodel.createNewPerson(datad.getLastName(), datad.getFirstName(), new java.sql.Date(datad.getBirthdate().getTimeInMillis()), datad.getSex(), datad.getPersonType(), datad.getPersonType());
	    if (stdDoc != null) {
	    	// The descriptor is linked even if reading P.DAT fails afterwards; the result is then
	    	// false.
	    	PersonDescriptor mtPatDesc = stdDoc.getPersonDescriptor();
	    	datad.setAssoPerson(mtPatDesc);
	       	try {
	    		LT5_PersonData lt5Patient = new LT5_PersonData();
	        	byte[] data = receiveFileByPath(datad.getFileName());
				try {
					lt5Patient.readFromBytes(data, _lt5Connector.getCoding());
	       		} catch (NoHeaderException e) {
	       			data = receiveFileByPath(datad.getFileName());
	        		lt5Patient.readFromBytes(data, _lt5Connector.getCoding());
	       		}
				lt5Patient.setAttribute("mtPatNr", mtPatDesc.getId());
				lt5Patient.setAttribute("firstname", mtPatDesc.getFirstName());
				lt5Patient.setAttribute("lastname", mtPatDesc.getLastName());
			   	
			    // Re-keyed from the old id to the new database id, and marked clean because it is
			    // now linked.
			    _lt5PatientIDs.remove("" + datad.getMtId());
			    datad.setMtId(Integer.parseInt(mtPatDesc.getId()));
			    datad.setIsDirty(false);
			    _lt5PatientIDs.put("" + datad.getMtId(), datad);

				addPersonDataToWriteQueue(new Object[]{datad.getFileName(), lt5Patient, datad});
				
	        	patientReceived   = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }

		datad.setTransmit(patientReceived);
        return patientReceived;
    }

	/**
	 * Returns the live table that assignEntries refills.
	 */
	public Hashtable<PersonDescriptor,LT5_DatasetDescriptor> getAssignedPatients(){
		return _assignedPersons;
	}

	/**
	 * Links MediTools persons to device persons by name, ignoring case: last name with last name
	 * and first name with first name. The first name match is assigned. A later one with the same
	 * name replaces it only if its stored MediTools id equals the person's id. If no match so far
	 * had that id, the assignment is dropped as ambiguous.
	 */
	private void assignEntries(){
		// For example, database person 42, "Ann Lee", with device persons of the same name holding
		// ids 7 and 42 ends linked to the one with 42. With ids 7 and 9 the link is dropped, and
		// with 42 first it stays.
		ArrayList<PersonDescriptor> mtPerson = Database.getDescriptorSet().getPersonDescriptorList();

		_assignedPersons.clear();
		for(int i = 0;i < mtPerson.size();i++) {
			boolean matchFound = false;
			boolean strongMatchFound = false;
			PersonDescriptor mtPersonDescr = mtPerson.get(i);
			String mtLastname = mtPersonDescr.getLastName();
			String mtFirstname = mtPersonDescr.getFirstName();

			for(int j = 0;j < _allLt5Descriptors.size();j++){
				if(_allLt5Descriptors.get(j) instanceof LT5_PersonDescriptor) {
					LT5_DatasetDescriptor lt5descr = (LT5_DatasetDescriptor) _allLt5Descriptors.get(j);
					if (mtLastname.equalsIgnoreCase(lt5descr.getLastName()) &&
						mtFirstname.equalsIgnoreCase(lt5descr.getFirstName())) {
						if (!matchFound) {
							// A linked person is clean. Its WTT and APJ results, its configuration
							// and its BUP results become dirty only if not already saved; setups
							// are left as the loader set them.
							lt5descr.setAssoPerson(mtPersonDescr);
							lt5descr.setIsDirty(false);
							_assignedPersons.put(mtPersonDescr,lt5descr);
							
							ArrayList<DatasetDescriptor> children = lt5descr.getRegisteredChildDescriptors();
							for (int ixChildren = 0; ixChildren < children.size(); ixChildren++) {
								int pos = _allLt5Descriptors.indexOf(children.get(ixChildren));
								if (pos >= 0) {
									if (_allLt5Descriptors.get(pos) instanceof LT5_WTTGameResultDatasetDescriptor ||
										_allLt5Descriptors.get(pos) instanceof LT5_APJGameResultDatasetDescriptor ||	
										_allLt5Descriptors.get(pos) instanceof LT5_APJTrainingsConfigDescriptor) {
										((LT5_DatasetDescriptor)_allLt5Descriptors.get(pos)).setIsDirty(!((LT5_DatasetDescriptor)_allLt5Descriptors.get(pos)).isAlreadySaved());
									}
								}
								if (pos >= 0) {
									if (_allLt5Descriptors.get(pos) instanceof BUPGameResultDatasetDescriptor) {
										((BUPGameResultDatasetDescriptor)_allLt5Descriptors.get(pos)).setIsDirty(!((BUPGameResultDatasetDescriptor)_allLt5Descriptors.get(pos)).isAlreadySaved());
									}
								}
							}
							
							matchFound = true;

							// A strong match is one whose stored id equals the database id; later
							// weak matches no longer drop it.
							if (mtPersonDescr.getId().equals(Integer.toString(lt5descr.getMtId())))
								strongMatchFound = true;
						}
						else {
							// several persons with the same name: prefer the one with matching id
							if (mtPersonDescr.getId().equals(Integer.toString(lt5descr.getMtId()))) {
								// The previously linked descriptor is unlinked before the strong
								// match replaces it.
								Object obj = _assignedPersons.get(mtPersonDescr);
								if (obj != null) {
									((LT5_PersonDescriptor)obj).setAssoPerson(null);
								}
								_assignedPersons.remove(mtPersonDescr);							
								lt5descr.setAssoPerson(mtPersonDescr);
								lt5descr.setIsDirty(false);
								_assignedPersons.put(mtPersonDescr,lt5descr);
								strongMatchFound = true;
							}
							else if (!strongMatchFound){
								// A second weak match without any strong one makes the name
								// ambiguous, so the existing link is removed.
								Object obj = _assignedPersons.get(mtPersonDescr);
								if (obj != null) {
									((LT5_PersonDescriptor)obj).setAssoPerson(null);
									_assignedPersons.remove(mtPersonDescr);							
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Deletes an entry from the device and from the lists. A person loses its whole directory, its
	 * children, its id key and its count. A setup cannot be deleted: an info dialog explains this
	 * and its delete flag is cleared. Any other entry loses only its own file.
	 */
	public synchronized void deleteEntry(DatasetDescriptor bdd) throws DeviceException  {
		String fName = null;
	
		if (bdd instanceof LT5_DatasetDescriptor) {
			fName = ((LT5_DatasetDescriptor)bdd).getFileName();
		}
		if (bdd instanceof BUPDatasetDescriptor) {
			fName = ((BUPDatasetDescriptor)bdd).getFileName();
		}
		if (fName!=null) {
			if (bdd instanceof LT5_PersonDescriptor){

				// Only the drive connector asks for confirmation; any answer other than YES keeps
				// the person.
				if (_lt5Connector instanceof LT5_ConnectorDrive) {
					if (MTUtil.showConfirmDialog(MediTools.getSoleInstance().getView(),
							Messages.getString("LT5_Device.0050") + "\n" +
							Messages.getString("LT5_Device.0051") + "\n" +
							Messages.getString("LT5_Device.0052"), Messages.getString("LT5_Device.0053"), JOptionPane.YES_NO_CANCEL_OPTION) != JOptionPane.YES_OPTION)
						return;
				}
					
				// Removes the directory by relative name from p, or by absolute path when the
				// connector accepts paths.
				if (!_lt5Connector.canUsePathesAsFileNames()) {
					_lt5Connector.gotoRoot(0);
					_lt5Connector.cd("p", 0);
					_lt5Connector.rm(((LT5_PersonDescriptor)bdd).getDirName(), 0);
				}
				else {
					_lt5Connector.rm("/p/"+((LT5_PersonDescriptor)bdd).getDirName(), 0);
				}
				decrementBUPPatientCount();
		        _lt5PatientIDs.remove("" + bdd.getMtId());
				// Children are removed from the global list by identity; the person's own child
				// list is left unchanged.
				ArrayList<DatasetDescriptor> list = bdd.getRegisteredChildDescriptors();
				if(list!=null){
					ListIterator<DatasetDescriptor> iter = list.listIterator();
					while ( iter.hasNext()){
						_allLt5Descriptors.remove(iter.next());
					}
				}
				_allLt5Descriptors.remove(bdd);
				if(((LT5_PersonDescriptor)bdd).getPersonType()==PersonDescriptor.CLIENT){
					_nbClients--;
				}
				else if(((LT5_PersonDescriptor)bdd).getPersonType()==PersonDescriptor.TRAINER) {
					_nbTrainers--;
				}
				if (((LT5_PersonDescriptor)bdd).isLastPatient()){
					setLastPatientBUP(0);
				}
			}
			else if (bdd instanceof LT5_SetupDatasetDescriptor) {
				MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("LT5_Device.0044"), Messages.getString("LT5_Device.0045"), JOptionPane.INFORMATION_MESSAGE);
				bdd.setDelete(false); 
			}
			else{
				deleteFileByPath(fName);
				_allLt5Descriptors.remove(bdd);
			}
		}
	}
	
	
	/**
	 * Only a String, an LT5_PersonData and an LT5_PersonDescriptor in that order are queued;
	 * anything else is dropped without notice.
	 */
	private void addPersonDataToWriteQueue(Object[] file_patient_desc){
    	if(file_patient_desc[0] instanceof String && 
    	   file_patient_desc[1] instanceof LT5_PersonData &&
    	   file_patient_desc[2] instanceof LT5_PersonDescriptor){
    		_writePatientsQueue.add(file_patient_desc);
    	}
    }
    
	
	/**
	 * Writes each queued person file in order. The queue is cleared only after all writes succeed,
	 * so a failure leaves every entry queued for the next call.
	 */
	public void writePatientsOnLT5() throws DeviceException, IOException {
		Object obj[];
    	ListIterator<Object[]> iter = _writePatientsQueue.listIterator();
    	while(iter.hasNext()){
    		obj=iter.next();
			writeFileByPath(((LT5_PersonDescriptor)obj[2]).getFileName(), ((LT5_PersonData)obj[1]).getBytes(_lt5Connector.getCoding()));
    	}
    	_writePatientsQueue.clear();
	}

	
	/**
	 * A connector error at either step gives an empty array; on success the connector is left in
	 * p.
	 */
	LT5_DirInfo[] getAllPatientDirNamesFromLT5() throws DeviceException {
		_lt5Connector.gotoRoot(0);
		if(_lt5Connector.getErrorCode() != 0) return new LT5_DirInfo[]{}; 
		_lt5Connector.cd("p", 0);
		if(_lt5Connector.getErrorCode() != 0) return new LT5_DirInfo[]{}; 
		_lt5Connector.ls(0);
		return _lt5Connector.getCurrentDirectoryList();
	}
	
	/**
	 * Counts the files in a person directory and in its we, be, b and ae subdirectories, matched
	 * ignoring case, then returns to the parent. A connector error returns 0 at once without
	 * moving back.
	 */
	int countAllFileNamesFromPatientDir(String dirName) throws DeviceException {
		int nbFiles = 0;

		_lt5Connector.cd(dirName, 0);
		if(_lt5Connector.getErrorCode() != 0) return 0;
		_lt5Connector.ls(0);
		if(_lt5Connector.getErrorCode() != 0) return 0;
		
		nbFiles += _lt5Connector.getCurrentFileInfo().length;
		LT5_DirInfo[] dirs = _lt5Connector.getCurrentDirectoryList();
		String[] usableDirs = new String[]{"we", "be", "b", "ae"};
		for(int ixDir=0;ixDir<dirs.length;ixDir++){
			for (int ixUsableDir = 0; ixUsableDir < usableDirs.length; ixUsableDir++) {
				if(dirs[ixDir].getName().equalsIgnoreCase(usableDirs[ixUsableDir])){
					try{

						_lt5Connector.cd(usableDirs[ixUsableDir], 0);
						if(_lt5Connector.getErrorCode() != 0) return 0;

						_lt5Connector.ls(0);
						if(_lt5Connector.getErrorCode() != 0) return 0;

					} catch (Exception e){
						e.printStackTrace();
					}
					// Even if the cd or ls above throws, the count reads the current listing and
					// the connector moves up one level.
					nbFiles += _lt5Connector.getCurrentFileInfo().length;
					_lt5Connector.cd("..", 0);
					if(_lt5Connector.getErrorCode() != 0) return 0;
					break;
				}

			}
		}
		_lt5Connector.cd("..", 0);
		if(_lt5Connector.getErrorCode() != 0) return 0;

		return nbFiles;
	}
	
	
	/**
	 * Passes through to the connector; paths use the backslash form stored in descriptors.
	 */
	public byte[] receiveFileByPath(String path) throws DeviceException {
        return _lt5Connector.receiveFileByPath(path);
    }

	void writeFileByPath(String path, byte[] data) throws DeviceException {
		_lt5Connector.writeFileByPath(path, data);
	}

	void deleteFileByPath(String path) throws DeviceException {
		_lt5Connector.deleteFileByPath(path);
	}

	/**
	 * Checks relative to the connector's current directory, so callers must position it first.
	 */
	private boolean isDirectoryExisting(String name) throws DeviceException {
		return  _lt5Connector.isDirectoryExisting(name);
	}
	/**
	 * For a client, finds the trainer whose device id matches the client's trainer id and stores
	 * "Last, First" as the trainer name in the client's master data. For example, "U00012" matches
	 * the trainer with id 12. Errors for one descriptor are printed and the search continues.
	 */
	public void setTrainerIdInPIS(LT5_PersonDescriptor person) {
		if (person.getPersonType() != PersonDescriptor.CLIENT) {
			return; 
		}
		String name = "";

		for (int ixLt5Desc = 0; ixLt5Desc < _allLt5Descriptors.size(); ixLt5Desc++) {
			if (_allLt5Descriptors.get(ixLt5Desc) instanceof LT5_PersonDescriptor) {
				LT5_PersonDescriptor desc = (LT5_PersonDescriptor)_allLt5Descriptors.get(ixLt5Desc);
				try {
					if (desc.getPersonType() == PersonDescriptor.TRAINER &&
						person.getTrainerId().length() > 0 &&
						desc.getLt5Id() == Integer.parseInt(person.getTrainerId().substring(1))) { 
					
						name = desc.getLastName() + ", " + desc.getFirstName();
						XMLDocument stammdaten = Database.getStammdatenDocument(person.getAssoMtPerson().getId());
						stammdaten.setAttribute("Body/Proband/Trainer@name", name);
						Database.updateDocument(stammdaten);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Counts from the last load, adjusted by later creations and deletions.
	 */
	public int getNbExistingClients() {
		return _nbClients;
	}
	public int getNbExistingTrainers() {
		return _nbTrainers;
	}


	/**
	 * Compares version, then major, then minor revision against the newest firmware the connector
	 * knows. For example, with newest 2.1.5, device 2.1.3 is old and 2.2.0 is not. Non-USB
	 * connectors give false.
	 */
	public boolean isOldFirmware() {
		if (!(_lt5Connector instanceof LT5_ConnectorUSB)) {
			return false;
		}
		LT5_ConnectorUSB conn = (LT5_ConnectorUSB)_lt5Connector; 
		if (conn.getFwVersion() < conn.newest_FW_Version()) {
			return true;
		}
		else if (conn.getFwVersion() == conn.newest_FW_Version() && 
				 conn.getFwMajorRevision() < conn.newest_FW_MajorRev()) {
			return true;
		}
		else if (conn.getFwVersion() == conn.newest_FW_Version() && 
				 conn.getFwMajorRevision() == conn.newest_FW_MajorRev() &&
				 conn.getFwMinorRevision() < conn.newest_FW_MinorRev()) {
			return true;
		}
		
		return false;
	}

	/**
	 * True for firmware up to 1.3.24, including any 0.x. For example, 1.3.24 gives true, while
	 * 1.3.25, 1.4.0 and 2.0.0 give false. Non-USB connectors give false.
	 */
	public boolean isFirmwareTooOldForUpdate() {
		if (!(_lt5Connector instanceof LT5_ConnectorUSB)) {
			return false;
		}
		LT5_ConnectorUSB conn = (LT5_ConnectorUSB)_lt5Connector; 
		if (conn.getFwVersion() > 1) {
			return false;
		}
		if (conn.getFwVersion() == 1 && conn.getFwMajorRevision() > 3) {
			return false;
		}
		if (conn.getFwVersion() == 1 && conn.getFwMajorRevision() == 3 && 
			conn.getFwMinorRevision() > 24) {
			return false;
		}
		
		return true;
	}

	/**
	 * Connectors other than USB ignore the call.
	 */
	public void changeLicense(String serial) throws DeviceException {
		if (!(_lt5Connector instanceof LT5_ConnectorUSB)) {
			return;
		}
		if (MediTools._DEBUG_ALPHA_TRAINER) {
			System.out.println("START: changeLicense : "+serial);
		}
		((LT5_ConnectorUSB)_lt5Connector).changeLicense(serial);
	}
	
	public boolean mustUpdateFileSystem() {
		return _mustUpdateFileSystem;
	}
	
	/**
	 * Runs only when the application version is 8 or higher and a USB connector is in use. The
	 * device-type checks run in sequence, so the last one that matches sets the type, and "???"
	 * stays when none does.
	 */
	public void checkServiceInformation() {
		if (MediTools.Version < 8)
			return;
		
		if (!(_lt5Connector instanceof LT5_ConnectorUSB)) {
			return;
		}
		
		String deviceType = "???";
		if (_lt5Connector.isAudio4Lab10()) deviceType = DeviceServiceManager.getA4L10DeviceType();
		if (_lt5Connector.isAlphaTrainer()) deviceType = DeviceServiceManager.getAlphatrainer01DeviceType();
		if (_lt5Connector.isAlphaTrainerII()) deviceType = DeviceServiceManager.getAlphatrainer02DeviceType();
		// The device number is the connector's device id in decimal.
		String deviceNumber = Integer.toString(_lt5Connector.getDeviceID());
		
		Calendar lastServiceDateOnDevice = ((LT5_ConnectorUSB)_lt5Connector).getLastServiceDate();
		
		DeviceServiceManager.checkServiceInformation(deviceType, deviceNumber, lastServiceDateOnDevice);
	}
}
