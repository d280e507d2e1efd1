/*
 * Moves patient, game-result and setup files between a removable BUP drive and the application's
 * database. loadDatasetList checks BUP.INI, then turns each *.pat directory into a client
 * descriptor from PAT.DAT followed by descriptors for its .res and .stp files, all kept in
 * _allBupDescriptors. receiveDatasetList caches that scan and links clients to database persons
 * through assignEntries. Colliding client ids are collected in _bupClientsToReset and must be
 * renumbered with resetSimilarIds before the next scan. Receiving stores documents and clears each
 * file's trailing flag byte, while changed patient records are queued and then written, with their
 * directories renamed, by writeClientsOnBUP.
 */
package com.privotix.meditools.comm;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DatabaseNavigatorModel;
import com.privotix.meditools.appl.rxappl.BUPClientDescriptor;
import com.privotix.meditools.appl.rxappl.BUPDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.BUPGameResultDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.BUPSetupDatasetDescriptor;
import com.privotix.meditools.appl.rxappl.DatasetDescriptor;
import com.privotix.meditools.appl.rxappl.RXBUPModel;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.XMLSetup;
import com.privotix.meditools.documents.types.BUPXMLDocumentType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.XMLSetupType;
import com.privotix.meditools.updates.bup.BUPConvert;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.CountingFileInputStream;
import com.privotix.meditools.utilities.DeviceServiceManager;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.Util;

import java.awt.Cursor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Driver whose state is the cache of the last drive scan plus the maps and queues derived from it.
 * The cache stays in use until _resetDeviceCache is set again, so methods that create, delete or
 * renumber entries also patch the lists and maps by hand instead of rescanning.
 */
public class BBUP extends Device 
{
	/**
	 * Every device path starts with the connector identifier followed by this folder. Files inside
	 * it are joined with File.separator.
	 */
	private final String BUPPATH = "/BUP"; 

	/**
	 * Values for loadDatasetList's filterFlags. Results are read only for LOAD_ALL_FILES or
	 * LOAD_ONLY_RESULTS_AND_PATIENTS, setups only for LOAD_ALL_FILES or
	 * LOAD_ONLY_SETUPS_AND_PATIENTS, and LOAD_ONLY_PATIENTS reads neither, so PAT.DAT files are
	 * read under every value.
	 */
	public static final int LOAD_ALL_FILES                 = 0;
	public static final int LOAD_ONLY_RESULTS_AND_PATIENTS = 1;
	public static final int LOAD_ONLY_SETUPS_AND_PATIENTS  = 2;
	public static final int LOAD_ONLY_PATIENTS             = 3;

	/**
	 * True until a scan and the following assignment succeed. receiveDatasetList rescans only
	 * while it is set; resetDeviceCacheNextTime, and a failed client write in writeClientsOnBUP,
	 * set it again.
	 */
	private boolean _resetDeviceCache = true;
	/**
	 * Flat scan result in directory order: each client descriptor comes right before the results
	 * and then the setups read from the same directory. Creation and deletion methods add and
	 * remove entries here without a rescan.
	 */
	private ArrayList<BUPDatasetDescriptor> _allBupDescriptors = new ArrayList<BUPDatasetDescriptor>();
	/**
	 * Result and setup files that failed to parse or that the user rejected. The list is cleared
	 * at the start of every scan and handed out as the same object by getCorruptedFilesList.
	 */
	private ArrayList<File> _corruptedFiles = new ArrayList<File>();
	/**
	 * Result files whose seconds field exceeded 60 and which the user chose to keep; receiveEntry
	 * asks for a corrected date for each file found here.
	 */
	private ArrayList<File> _wrongDateFiles = new ArrayList<File>();

	/**
	 * Set by a scan that reads a parsable firmware number lower than the configured minimum, and
	 * cleared when the number is not lower; an unparsable number leaves the previous value.
	 */
	private boolean _oldFirmwareFound = false;

	/**
	 * Pending patient record writes, each a three-element array holding the PAT.DAT file, the
	 * record and the client descriptor. swapPatientData and receivePersonEntry add to it and
	 * writeClientsOnBUP empties it.
	 */
	private ArrayList<Object[]> _writePatientsQueue = new ArrayList<Object[]>();

	/**
	 * Links from database persons to BUP clients, cleared and rebuilt by every assignEntries call.
	 */
	private Hashtable<PersonDescriptor, BUPDatasetDescriptor> _assignedPatients = new Hashtable<PersonDescriptor, BUPDatasetDescriptor>();

	//HashTabele with devicePatient.getId() and corresponding devicePatient
	private Hashtable<String, BUPClientDescriptor> _bupClientIDs = new Hashtable<String, BUPClientDescriptor>();

	/**
	 * Clients whose id was already taken by an earlier client in the same scan, together with that
	 * earlier holder, each listed once. The scan clears it at its start, and resetSimilarIds
	 * renumbers every entry and then empties it.
	 */
	private ArrayList<BUPClientDescriptor> _bupClientsToReset = new ArrayList<BUPClientDescriptor>();

	public BBUP()
	{
		// Both constructors pass the same driver name and a new BBUPProtocol; this one has no
		// drive connector argument.
		super("BBU Professional Driver v1.0",  new BBUPProtocol());
	}

	public BBUP(DriveConnector drive)
	{
		super("BBU Professional Driver v1.0",  new BBUPProtocol(), drive);
	}

	@Override
	public RXModel createReceiveApplication(PartOfModelHierarchy parent)
	{
		// A new receive model is built on every call and bound to this driver instance.
		return new RXBUPModel(parent, this);
	}

	/**
	 * Makes the next receiveDatasetList rescan the drive instead of returning the cached
	 * descriptors.
	 */
	public void resetDeviceCacheNextTime()
	{
		_resetDeviceCache = true;
	}

	public ArrayList<File> getCorruptedFilesList()
	{
		// Returns the live list, so its contents are replaced when the next scan starts.
		return _corruptedFiles;
	}

	public boolean hasFoundOldFirmware()
	{
		// Reflects the most recent scan that could parse both firmware numbers.
		return _oldFirmwareFound;
	}

	public void resetFoundOldFirmware()
	{
		// Cleared by the caller once the old-firmware state has been handled; the next scan with
		// parsable numbers sets it anew.
		_oldFirmwareFound = false;	
	}

	/**
	 * Returns the cached descriptors, rescanning and reassigning first while the cache is stale. A
	 * scan that found colliding client ids empties the descriptor list and throws
	 * SimilarPatientIdException while the cache stays stale, so the caller can run
	 * resetSimilarIds, whose list the next scan would clear, and then call this again. With
	 * onlyNew only dirty descriptors are returned, each dirty result or setup preceded once by its
	 * clean parent client. The returned list is new but holds the cached descriptor objects
	 * themselves.
	 */
	public synchronized ArrayList<BUPDatasetDescriptor> receiveDatasetList( boolean onlyNew, JFrame progressBarParent ) throws DeviceException, SimilarPatientIdException
	{
		ProgressView progress = null;

		if( _resetDeviceCache )
		{
			System.out.println( "BUP Daten werden von folgendem Device geladen : " + _connector.getConnectedObjectIdentifier() );
			// A full scan always uses LOAD_ALL_FILES; loadDatasetList narrows this on its own when
			// ids collide.
			loadDatasetList( LOAD_ALL_FILES, progressBarParent );

			// Colliding ids skip assignEntries and leave _resetDeviceCache set, so the next call
			// scans again after the ids were renumbered.
			if( _bupClientsToReset.size() > 0 )
			{
				_allBupDescriptors.clear();
				throw new SimilarPatientIdException();
			}

			// Linking runs after every fresh scan, so assignment and dirtiness always reflect the
			// current drive contents and the current database.
			assignEntries();
			_resetDeviceCache = false;
		}

		ListIterator<BUPDatasetDescriptor> iter = _allBupDescriptors.listIterator();

		if( progressBarParent!=null )
		{
			// The dialog exists only with a parent frame and steps once per cached descriptor in
			// either branch below.
			progress = new ProgressView( progressBarParent,Messages.getString( "BBUP.0000" ),_allBupDescriptors.size(), true );
			progress.setProgressLabel( Messages.getString( "BBUP.0001" ) );
			progress.open();
		}

		if( onlyNew )
		{
			ArrayList<BUPDatasetDescriptor> onlyNewDescriptors = new ArrayList<BUPDatasetDescriptor>();
			while( iter.hasNext() )
			{
				BUPDatasetDescriptor next = iter.next();

				if( next.isDirty() )
				{
					// A dirty result or setup whose client is clean would otherwise come without
					// its client, so the client is put in first, at most once; a dirty client is
					// added by the outer check on its own turn.
					if( (next.getAssoBUPClientDescriptor()!=null) && (!next.getAssoBUPClientDescriptor().isDirty()) )
					{
						if( !onlyNewDescriptors.contains( next.getAssoBUPClientDescriptor() ) )
						{
							onlyNewDescriptors.add( next.getAssoBUPClientDescriptor() );
						}
					}

					// Children follow their client in the cache order, so a client added here
					// always precedes the child that pulled it in.
					onlyNewDescriptors.add( next );
				}

				if( progress!=null )
				{
					progress.incProgressStep();
				}
			}

			if( progress!=null )
			{
				progress.close();
			}

			return onlyNewDescriptors;
		}

		// Full copy in cache order; callers can add or remove entries of the returned list without
		// touching the cache.
		ArrayList<BUPDatasetDescriptor> allDescriptors = new ArrayList<BUPDatasetDescriptor>();
		while( iter.hasNext() )
		{
			BUPDatasetDescriptor next = iter.next();
			allDescriptors.add( next );

			if( progress!=null )
			{
				progress.incProgressStep();
			}
		}

		if( progress!=null )
		{
			progress.close();
		}

		return allDescriptors;
	}

	/**
	 * Writes one service line for the given device number and date to service.dat in the BUP
	 * folder under a wait cursor. When MediTools.Version is below 8 nothing happens. Every
	 * failure, including a missing drive folder, ends in the error dialog and a printed stack
	 * trace rather than an exception, so the cursor is always restored afterwards.
	 */
	public void setLastServiceDate( String deviceNumber, Calendar date ) throws DeviceException
	{
		if( MediTools.Version < 8 ) return;

		Cursor oldCursor = MediTools.getSoleInstance().getView().getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );
		MediTools.getSoleInstance().getView().setCursor( waitCursor );

		try
		{
			// DeviceServiceManager builds the line, and checkServiceInformation parses it back
			// with the matching reader methods.
			String line = DeviceServiceManager.createServiceFileEntry( deviceNumber, date );
			String drive = (String)_connector.getConnectedObjectIdentifier(); 
			File f = new File( drive + BUPPATH + File.separator + "service.dat" );
			// FileOutputStream truncates an existing service.dat, so the file ends up holding only
			// this line, with no trailing line break.
			OutputStream out = new FileOutputStream( f );

			BufferedWriter writer = new BufferedWriter( new OutputStreamWriter( out ) );
			writer.write( line );
			writer.close();

			// The success dialog appears only after the writer was closed without an exception.
			MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0046" ) );
		}
		catch( Exception e )
		{
			MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0047" ) );
			e.printStackTrace();
		}

		MediTools.getSoleInstance().getView().setCursor( oldCursor );
	}

	/**
	 * Reads the device number and last service date from the first line of service.dat and passes
	 * them to DeviceServiceManager for checking. Any failure, such as a missing file or an
	 * unparsable line, is swallowed and counts as no device number. Without a number, and only
	 * when no number of this device type is stored yet, the user is asked for one; cancelling
	 * stops, otherwise the answer is stored as a new entry.
	 */
	public void checkServiceInformation()
	{
		if( MediTools.Version < 8 ) return;

		String deviceType = DeviceServiceManager.getBupDeviceType();

		String deviceNumber = null;
		Calendar lastServiceDateOnDevice = null;
		try
		{
			String drive = (String)_connector.getConnectedObjectIdentifier(); 
			File f = new File( drive + BUPPATH + File.separator + "service.dat" );
			InputStream in = new FileInputStream( f );

			BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
			String line = reader.readLine();
			reader.close();

			deviceNumber = DeviceServiceManager.getDeviceNumberFromServiceFile( line );
			lastServiceDateOnDevice = DeviceServiceManager.getLastServiceDateFromServiceFile( line );
			// Runs only when reading and parsing succeeded; an exception thrown by the check
			// itself also lands in the catch and clears both values.
			DeviceServiceManager.checkServiceInformation( deviceType, deviceNumber, lastServiceDateOnDevice );
		}
		catch( Exception e )
		{
			deviceNumber = null;
			lastServiceDateOnDevice = null;
		}

		if( deviceNumber == null )
		{
			// When numbers of this type are already stored, nothing is asked even though the drive
			// gave none.
			ArrayList<String> bupDeviceNumbersInPropsList = DeviceServiceManager.getDeviceNumbersOfType( deviceType );
			if( bupDeviceNumbersInPropsList.size()==0 )
			{
				deviceNumber = DeviceServiceManager.askUserForDeviceNumber( deviceType, true );

				if( deviceNumber==null ) return;

				DeviceServiceManager.addNewDeviceEntry( deviceType, deviceNumber );
			}
		}
	}

	/**
	 * Rebuilds the scan state from the drive: clears the corrupted, wrong-date, id map, reset and
	 * descriptor lists, checks BUP.INI, then walks every *.pat directory. A directory with exactly
	 * one PAT.DAT gives a client descriptor followed by its results and setups as filterFlags
	 * allows; other directories only advance the progress bar. I/O and reflection failures close
	 * the progress dialog and become a DeviceException, while single unreadable results and setups
	 * are logged and listed in _corruptedFiles so the scan goes on.
	 */
	private void loadDatasetList(int filterFlags, JFrame progressBarParent) throws DeviceException
    {
        BBUP_MetaInfo meta = null;
        String drive = (String) _connector.getConnectedObjectIdentifier();
        File buproot = new File(drive + BUPPATH);

        BUPClientDescriptor bupClientDesc = null;
        BUPGameResultDatasetDescriptor bupGameDesc = null;
        BUPSetupDatasetDescriptor bupPersonalStpDesc = null;
        // Compared with each client's patNr to mark the last patient; it is replaced by BUP.INI's
        // last_patient value before any client is read.
        String lastPatient = "0";
        ProgressView progress = null;

        // The filters match names case-sensitively except PAT.DAT, which is matched ignoring case;
        // bupFileFilter is their union and is used only to size the progress bar.
        FileFilter dirFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                boolean accepted = true;
                accepted = f.isDirectory() && f.getName().endsWith(".pat");

                return accepted;
            }
        };

        FileFilter stpFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                boolean accepted = true;
                accepted = f.isFile() && f.getName().endsWith(".stp");

                return accepted;
            }
        };

        FileFilter resFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                boolean accepted = true;
                accepted = f.isFile() && f.getName().endsWith(".res");

                return accepted;
            }
        };

        FileFilter patDatFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                boolean accepted = true;
                accepted = f.isFile() && f.getName().equalsIgnoreCase("PAT.DAT");

                return accepted;
            }
        };

        FileFilter bupFileFilter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                boolean accepted = true;
                accepted = f.isFile()
                        && (f.getName().equalsIgnoreCase("PAT.DAT") || f.getName().endsWith(".res") || f.getName()
                                .endsWith(".stp"));

                return accepted;
            }
        };

        // Everything derived from an earlier scan is dropped first, so a failure below leaves
        // empty lists rather than a mix of old and new entries.
        _corruptedFiles.clear();
        _wrongDateFiles.clear();

        _bupClientIDs.clear();
        _bupClientsToReset.clear();
        _allBupDescriptors.clear();

        meta = new BBUP_MetaInfo();

        try
        {
            // ============ Read BUP.INI: ===========================

            File f = new File(drive + BUPPATH + File.separator + "BUP.INI");

            if (Language.isGerman())
            {
                try
                {
                    // With German language settings only, a BUP.INI of at most 6 bytes is rejected
                    // as wrong format before it is opened, including a missing file, for which
                    // File.length returns 0. Other settings reach the FileInputStream, which
                    // throws FileNotFoundException for a missing file.
                    if (f.length() <= 6)
                    {
                        throw new DeviceException(Messages.getString("BBUP.0002"),
                                DeviceException.EXCEPTIONTYPE_WRONG_DATAFORMAT);
                    }
                }
                catch (SecurityException e)
                {
                    e.printStackTrace();
                }
            }

            // The stream is closed in finally so that a parse failure inside readFromBytes does
            // not leave the file open.
            InputStream in = new FileInputStream(f);

            try
            {
                meta.readFromBytes(in);
            }
            finally
            {
                in.close();
            }

            // last_patient is read here once and compared with each client's patNr further down.
            lastPatient = meta.getAttribute("last_patient");

            // The drive's formatVersion must be exactly the string "13"; a missing attribute or
            // any other value aborts the scan before any directory is read.
            String bupFormat = meta.getAttribute("formatVersion");
            String mtFormat = "13";
            if (mtFormat == null)
            {
                throw new DeviceException(Messages.getString("BBUP.0003"), DeviceException.EXCEPTIONTYPE_FATAL_ERROR);
            }
            if (bupFormat == null)
            {
                throw new DeviceException(Messages.getString("BBUP.0004"), DeviceException.EXCEPTIONTYPE_FATAL_ERROR);
            }

            // Check (verify) Format - Version
            if (!bupFormat.equals(mtFormat))
            {
                System.out.println("Falsches Datenformat: BUP=" + bupFormat + ", " + "MediTools" + "=" + mtFormat);
                throw new DeviceException(Messages.getString("BBUP.0005"),
                        DeviceException.EXCEPTIONTYPE_WRONG_DATAFORMAT);
            }

            // Check (verify) Firmware - Version
            int mtFirmware = 0;
            try
            {
                // The firmware number picks which configured minimum applies: below 30 it is
                // compared with bup.data.firmware, otherwise with bup.data.firmware2561. Example:
                // drive firmware 31 against a configured 33 sets _oldFirmwareFound; against a
                // configured 31 the flag is cleared.
                int bupFirmware = Integer.parseInt(meta.getAttribute("firmwareVersion"));

                boolean isAtMega128 = bupFirmware < 30;

                if (isAtMega128)
                {
                    mtFirmware = Integer.parseInt(ApplProperties.getProperty("bup.data.firmware"));
                }
                else
                // the new firmware on atMega2561:
                {
                    mtFirmware = Integer.parseInt(ApplProperties.getProperty("bup.data.firmware2561"));
                }

                if (bupFirmware < mtFirmware)
                {

                    System.out.println("veraltete Firmware gefunden: BUP=" + bupFirmware + ", " + "MediTools" + "="
                            + mtFirmware);
                    _oldFirmwareFound = true;

                }
                else
                {
                    _oldFirmwareFound = false;
                }
            }
            catch (NumberFormatException e)
            {
                // A missing or non-numeric value on either side is only logged; the scan continues
                // and the firmware flag keeps its previous value.
                System.out.println("Firmware-Code nicht gueltig: BUP=" + meta.getAttribute("firmwareVersion")
                        + ", " + "MediTools" + "=" + mtFirmware);
            }

        }
        catch (FileNotFoundException e)
        {
            // A missing or unreadable BUP.INI ends the scan with a DeviceException carrying the
            // I/O message, after the lists were already emptied.
            e.printStackTrace();
            throw new DeviceException(e.getMessage());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new DeviceException(e.getMessage());
        }

        // ============ Read Files from device ===========================

        // read the direcories:
        ArrayList<File> dirList = new ArrayList<File>(Arrays.asList(buproot.listFiles(dirFilter)));

        // With a parent frame the scan runs two progress dialogs. The first steps once per
        // directory while counting PAT.DAT, .res and .stp files; the second is sized to that count
        // and steps once per directory and once per result and setup read. Example: two
        // directories each holding a PAT.DAT, with three .res and two .stp files in total, give a
        // second bar of 7 steps.
        if (progressBarParent != null)
        {
            int cntFiles = 0;
            progress = new ProgressView(progressBarParent, Messages.getString("BBUP.0006"), dirList.size(), true);
            progress.setProgressLabel(Messages.getString("BBUP.0007"));
            progress.open();

            ListIterator<File> iter = dirList.listIterator();
            while (iter.hasNext())
            {
                File iterFile = iter.next();

                try
                {
                    // An unreadable directory makes listFiles return null; the resulting exception
                    // is logged and that directory adds nothing to the count.
                    cntFiles += iterFile.listFiles(bupFileFilter).length;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                progress.incProgressStep();
            }

            progress.close();
            // The second dialog replaces the counting dialog and stays open for the whole read
            // loop; every exit below by exception closes it first.
            progress = new ProgressView(progressBarParent, Messages.getString("BBUP.0008"), cntFiles, true, true, true,
                    false);
            progress.setProgressLabel(Messages.getString("BBUP.0009"));
            progress.open();
        }

        ListIterator<File> iter = null;
        File iterFile = null;

        // ***********************************************************************
        //  add bbu pat.dats to BUPDatasetDescriptor-ArrayList
        // ***********************************************************************
        iter = dirList.listIterator();
        while (iter.hasNext())
        {
            iterFile = iter.next();

            // read patient data:
            File[] files = iterFile.listFiles(patDatFilter);
            if (progress != null)
            {
                // The step is taken before the PAT.DAT check, so it counts the directory whether
                // or not a patient is read from it.
                progress.incProgressStep();
            }

            // Only a directory holding exactly one PAT.DAT is treated as a patient; with none, or
            // with several names differing only in case, its results and setups are skipped too.
            if (files.length == 1)
            {
                bupClientDesc = new BUPClientDescriptor();
                BBUP_Client client = new BBUP_Client();

                File binFile = files[0];
                // The descriptor keeps the PAT.DAT file so that later writes, flag resets and
                // deletes can find the record and its directory.
                bupClientDesc.setFile(binFile);

                FileInputStream stream;
                try
                {
                    stream = new FileInputStream(binFile);
                    try
                    {
                        client.readFromBytes(stream);
                    }
                    finally
                    {
                        stream.close();
                    }

                    bupClientDesc.setLastName(client.getAttribute("name"));
                    bupClientDesc.setFirstName(client.getAttribute("vorname"));
                    // Day, month and year arrive as separate strings from the record and are
                    // combined inside the descriptor.
                    bupClientDesc.setBirthdate(client.getAttribute("birthday"),
                            client.getAttribute("birthmonth"),
                            client.getAttribute("birthyear"));
                    bupClientDesc.setChecksum(client.getAttribute("checksum"));

                    // Marks the client whose patNr equals BUP.INI's last_patient; deleteEntry and
                    // writeClientFileOnBUP use this mark to update last_patient.
                    if (client.getAttribute("patNr").equals(lastPatient))
                    {
                        bupClientDesc.setLastPatient(true);
                    }

                    // BUP - File = XML String sex
                    if (client.getAttribute("sex").equals("w"))
                    {
                        // "w" maps to FEMALE and "m" to MALE. Any other value leaves the
                        // descriptor's sex as it was.
                        bupClientDesc.setSex(PersonDescriptor.FEMALE);
                    }
                    else if (client.getAttribute("sex").equals("m"))
                    {
                        bupClientDesc.setSex(PersonDescriptor.MALE);
                    }

                    // A patNr that is not a number is stored as -1. Every such client then shares
                    // the map key "-1", so a second one in the same scan is reported as a
                    // collision and both get renumbered.
                    try
                    {
                        bupClientDesc.setMtId(Integer.parseInt(client.getAttribute("patNr")));
                    }
                    catch (NumberFormatException e)
                    {
                        // no valid id on the BUP
                        bupClientDesc.setMtId(-1);
                    }
                    // Ids of zero or below are dirty from the start; a positive id stays clean
                    // only if the database knows it and names and birth date agree, or the user
                    // declines to unlink it.
                    bupClientDesc.setIsDirty(bupClientDesc.getMtId() <= 0);

                    if (bupClientDesc.getMtId() != -1)
                    {
                        String id = Integer.toString(bupClientDesc.getMtId());
                        // The lookup uses the id as a decimal string, the same form used as key in
                        // _bupClientIDs.
                        PersonDescriptor mtPd = Database.getDescriptorSet().getPersonDescriptor(id);
                        if (mtPd == null)
                        {
                            // id from bup not in database
                            bupClientDesc.setIsDirty(true);
                        }
                        else
                        {
                            // check other data (birthday and names) to ensure same patient
                            int md = mtPd.getBirthdate().getDate();
                            int mm = mtPd.getBirthdate().getMonth();
                            int my = mtPd.getBirthdate().getYear() + 1900;

                            // Both months are zero-based (java.sql.Date.getMonth and
                            // Calendar.MONTH), and the database year is rebuilt from getYear's
                            // offset of 1900, so the two sides compare in the same units; a
                            // getYear of 75 becomes 1975.
                            int ld = bupClientDesc.getBirthdate().get(Calendar.DATE);
                            int lm = bupClientDesc.getBirthdate().get(Calendar.MONTH);
                            int ly = bupClientDesc.getBirthdate().get(Calendar.YEAR);

                            // Names are compared exactly, case included, unlike the
                            // case-insensitive matching in assignEntries and
                            // createNewPatientOnBUP.
                            if (!mtPd.getLastName().equals(bupClientDesc.getLastName())
                                    || !mtPd.getFirstName().equals(bupClientDesc.getFirstName()) || md != ld
                                    || mm != lm || my != ly)
                            {
                                // The message shows the BUP record and the database person side by
                                // side so the user can judge whether they are the same patient.
                                String msg = String.format(Messages.getString("BBUP.0048"), "\n",

                                bupClientDesc.getFirstName(), bupClientDesc.getLastName(),
                                        Util.dateFormat.format(bupClientDesc.getBirthdate().getTime()),
                                        "\n",

                                        mtPd.getFirstName(), mtPd.getLastName(),
                                        Util.dateFormat.format(mtPd.getBirthdate()), "\n"); //$NON-NLS-1$

                                int option = MTUtil.showConfirmDialog(
                                        MediTools.getSoleInstance().getView(),
                                        msg, Messages.getString("BBUP.0049"), //$NON-NLS-1$
                                        JOptionPane.YES_NO_CANCEL_OPTION,
                                        JOptionPane.QUESTION_MESSAGE);
                                // YES unlinks the BUP record from the database id; NO and CANCEL
                                // keep the link and the client stays clean.
                                if (option == JOptionPane.YES_OPTION)
                                {
                                    bupClientDesc.setMtId(-1);
                                    bupClientDesc.setIsDirty(true);
                                }
                            }
                        }

                    }

                    // Collision check on the decimal id string: a second client with an id joins
                    // _bupClientsToReset together with the first holder of that id, and the map
                    // keeps the first holder.
                    if (_bupClientIDs.containsKey(Integer.toString(bupClientDesc.getMtId())))
                    {
                        _bupClientsToReset.add(bupClientDesc);

                        if (!_bupClientsToReset.contains(_bupClientIDs.get(Integer.toString(bupClientDesc
                                .getMtId()))))
                        {
                            _bupClientsToReset.add(_bupClientIDs.get(Integer.toString(bupClientDesc.getMtId())));
                        }

                        // filterFlags is the method's own copy, so this switch lasts only for the
                        // rest of this scan; the current directory's results and setups are
                        // skipped as well, because the checks below read the changed value.
                        filterFlags = LOAD_ONLY_PATIENTS;
                    }
                    else
                    {
                        _bupClientIDs.put(Integer.toString(bupClientDesc.getMtId()), bupClientDesc);
                    }

                    try
                    {
                        // getFlagsFromBin returns the last byte of PAT.DAT, or 0 when the file
                        // cannot be read.
                        bupClientDesc.setFlags(getFlagsFromBin(binFile));
                    }
                    catch (NumberFormatException e)
                    {
                        bupClientDesc.setFlags(0);
                    }

                    // The client is listed only after its id was checked, so a colliding client is
                    // still part of the list that receiveDatasetList then empties.
                    _allBupDescriptors.add(bupClientDesc);
                }
                catch (FileNotFoundException e)
                {
                    if (progress != null)
                    {
                        progress.close();
                    }
                    e.printStackTrace();
                    throw new DeviceException(e.getMessage());
                }
                catch (IOException e)
                {
                    if (progress != null)
                    {
                        progress.close();
                    }
                    e.printStackTrace();
                    throw new DeviceException(e.getMessage());
                }
                catch (DeviceException e)
                {
                    // A DeviceException while reading PAT.DAT drops the whole directory: the
                    // client is not listed and continue skips its results and setups, unlike I/O
                    // errors, which end the scan.
                    e.printStackTrace();

                    continue;
                }

                // ***********************************************************************
                //  Get Game Results:
                // ***********************************************************************
                files = iterFile.listFiles(resFilter);
                File binFile1;
                // Result files are read only for LOAD_ALL_FILES or LOAD_ONLY_RESULTS_AND_PATIENTS.
                if (files.length > 0 && (filterFlags == 0 || filterFlags == 1))
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        if (progress != null)
                        {
                            progress.incProgressStep();
                        }

                        bupGameDesc = new BUPGameResultDatasetDescriptor();
                        binFile1 = files[i];

                        // The file is set before parsing, so even a result that ends up corrupted
                        // carries its file in the descriptor.
                        bupGameDesc.setFile(binFile1);

                        if (bupClientDesc != null)
                        {
                            bupGameDesc.setLastName(bupClientDesc.getLastName());
                            bupGameDesc.setFirstName(bupClientDesc.getFirstName());
                            bupGameDesc.setMtId(bupClientDesc.getMtId());
                            bupGameDesc.setAssoBUPClientDescriptor(bupClientDesc);
                        }

                        try
                        {
                            stream = new FileInputStream(binFile1);
                            // The first byte of a .res file is its game id. It indexes GAME_CLASS,
                            // GAME_META_ID, GAME_LIST and GAME_LIST_TXT of BBUP_Setup, so 0, the
                            // -1 that read returns on an empty file and values past the class
                            // table are all rejected.
                            int gameID = stream.read();
                            stream.close();

                            // reject unknown game ids
                            if (gameID <= 0 || gameID >= BBUP_Setup.GAME_CLASS.length)
                            {
                                throw new DeviceException(".res game-id out of range");
                            }

                            // The record class is chosen by the game id and created by reflection;
                            // a failure to create it ends the whole scan through the catches
                            // below.
                            SequentialData tmp = (SequentialData) BBUP_Setup.GAME_CLASS[gameID].newInstance();

                            stream = new CountingFileInputStream(binFile1);
                            try
                            {
                                tmp.readFromBytes(stream);
                            }
                            finally
                            {
                                stream.close();
                            }

                            // The time fields are parsed before the date is set so the range
                            // checks below can run; a non-numeric field throws
                            // NumberFormatException out of the scan.
                            int tsec = Integer.parseInt(tmp.getAttribute("time_sec"));
                            int tmin = Integer.parseInt(tmp.getAttribute("time_min"));
                            int thour = Integer.parseInt(tmp.getAttribute("time_hour"));
                            int tday = Integer.parseInt(tmp.getAttribute("time_day"));
                            int tmonth = Integer.parseInt(tmp.getAttribute("time_month"));
                            int tyear = Integer.parseInt(tmp.getAttribute("time_year"));

                            // The date is stored now so that the dialog below can show it; it is
                            // set again after a possible conversion.
                            bupGameDesc.setDate(tmp.getAttribute("time_year"),
                                    tmp.getAttribute("time_month"),
                                    tmp.getAttribute("time_day"),
                                    tmp.getAttribute("time_hour"),
                                    tmp.getAttribute("time_min"),
                                    tmp.getAttribute("time_sec"));

                            // seconds out of range: ask the user how to treat the result
                            if (tsec > 60)
                            {
                                // The dialog offers two options. NO marks the file corrupted and
                                // skips it, a closed dialog skips it without marking, and YES
                                // keeps the result and records the file for a date prompt at
                                // receive time.
                                String[] options = new String[2];
                                options[0] = new String(Messages.getString("BBUP.0050"));
                                options[1] = new String(Messages.getString("BBUP.0051"));

                                int ret = MTUtil.showOptionDialog(MediTools.getSoleInstance().getView(),
                                        Messages.getString("BBUP.0040") +
                                        "\n         " +
                                        bupGameDesc.getFirstName() + " " + bupGameDesc.getLastName() + ", " +
                                        BBUP_Setup.GAME_LIST_TXT[gameID] + ", " +
                                        Util.dateTimeFormat.format(bupGameDesc.getDate().getTime()) +
                                        "\n" +
                                        Messages.getString("BBUP.0041") +
                                        "\n" +
                                        Messages.getString("BBUP.0052") +
                                        "\n" +
                                        Messages.getString("BBUP.0053") +
                                        "\n\n" +
                                        Messages.getString("BBUP.0043") +
                                        "\n" +
                                        Messages.getString("BBUP.0044") +
                                        "\n" +
                                        Messages.getString("BBUP.0045"),
                                        Messages.getString("BBUP.0038"), JOptionPane.YES_NO_OPTION, //$NON-NLS-1$
                                        JOptionPane.ERROR_MESSAGE, null, options,
                                        Messages.getString("BBUP.0054")); //$NON-NLS-1$

                                if (ret == JOptionPane.NO_OPTION)
                                {

                                    _corruptedFiles.add(binFile1);
                                    continue;
                                }
                                else if (ret != JOptionPane.YES_OPTION)
                                {
                                    // no decision, no storege possible
                                    continue;
                                }

                                // the date is corrected by the user when the result is received
                                _wrongDateFiles.add(binFile1);
                            }

                            // Any time field outside these ranges sends the file through
                            // conversion; it is then parsed again into the same object, so the
                            // date set below comes from the converted bytes. Example: time_month 0
                            // or time_year 1900 triggers conversion, while day 31, month 1, hour
                            // 23 and minute 59 pass.
                            if (       tmin < 0 || tmin > 60
                                    || thour < 0 || thour > 24
                                    || tday <= 0 || tday > 31
                                    || tmonth <= 0 || tmonth > 12
                                    || tyear <= 1900 || tyear > 2500)
                            {
                                // we have to convert from 1.2 to 1.3 (a backup is kept)
                                String destfn = binFile1.getAbsolutePath() + ".bak";
                                // The copy is written next to the file before the in-place
                                // conversion, so the unconverted bytes remain if the conversion
                                // throws.
                                Util.copyFile(binFile1, new File(destfn));
                                BUPConvert.convertResult12to13(binFile1, 12, 13);

                                stream = new CountingFileInputStream(binFile1);
                                try
                                {
                                    tmp.readFromBytes(stream);
                                }
                                finally
                                {
                                    stream.close();
                                }
                            }

                            bupGameDesc.setDate(tmp.getAttribute("time_year"),
                                    tmp.getAttribute("time_month"),
                                    tmp.getAttribute("time_day"),
                                    tmp.getAttribute("time_hour"),
                                    tmp.getAttribute("time_min"),
                                    tmp.getAttribute("time_sec"));
                            // The parsed record is not kept; only the date and the flags reach the
                            // descriptor.
                            tmp = null;

                            // The flags are read from the file on disk, which after a conversion
                            // is the converted file.
                            bupGameDesc.setFlags(getFlagsFromBin(binFile1));
                            // A result is dirty when its client has no linked database person at
                            // this point; assignEntries later recomputes dirtiness for the result
                            // children registered with a client it links.
                            if (bupClientDesc.getAssoMtPerson() == null)
                            {
                                bupGameDesc.setIsDirty(true);
                            }

                            // add related setup to results
                            BUPSetupDatasetDescriptor patientStpDesc = new BUPSetupDatasetDescriptor();
                            // The attached setup descriptor is built only from the tables at this
                            // game id; no .stp file is read for it.
                            patientStpDesc.set_spiel(BBUP_Setup.GAME_LIST[gameID]);
                            patientStpDesc.set_spielString(BBUP_Setup.GAME_LIST_TXT[gameID]);
                            patientStpDesc
                                    .setMetaID(BBUP_Setup.SETUP_META_ID[gameID]);
                            bupGameDesc.setGameSetup(patientStpDesc);

                            // The result's meta id comes from GAME_META_ID and its setup's from
                            // SETUP_META_ID, both at the same game id index.
                            bupGameDesc.setMetaID(BBUP_Setup.GAME_META_ID[gameID]);
                            _allBupDescriptors.add(bupGameDesc);
                        }
                        catch (IllegalAccessException e)
                        {
                            if (progress != null)
                            {
                                progress.close();
                            }

                            e.printStackTrace();

                            throw new DeviceException(e.getMessage());
                        }
                        catch (InstantiationException e)
                        {
                            if (progress != null)
                            {
                                progress.close();
                            }
                            e.printStackTrace();

                            throw new DeviceException(e.getMessage());
                        }
                        catch (IOException e)
                        {
                            if (progress != null)
                            {
                                progress.close();
                            }
                            e.printStackTrace();

                            throw new DeviceException(e.getMessage());
                        }
                        catch (DeviceException e)
                        {
                            // file is invalid
                            e.printStackTrace();

                            // Covers the out-of-range game id and parse errors reported as
                            // DeviceException: the file is listed as corrupted and the loop goes
                            // on with the next result.
                            _corruptedFiles.add(binFile1);
                        }
                    }
                }

                // ***********************************************************************
                // GET SETUPS
                // ***********************************************************************
                files = iterFile.listFiles(stpFilter);
                // Setups are read only for LOAD_ALL_FILES or LOAD_ONLY_SETUPS_AND_PATIENTS; each
                // descriptor takes the names and id of the client read for this directory.
                if (files.length > 0 && (filterFlags == 0 || filterFlags == 2))
                {
                    for (int i = 0; i < files.length; i++)
                    {
                        if (progress != null)
                        {
                            progress.incProgressStep();
                        }

                        bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

                        if (bupClientDesc != null)
                        {
                            bupPersonalStpDesc.setLastName(bupClientDesc.getLastName());
                            bupPersonalStpDesc.setFirstName(bupClientDesc.getFirstName());
                            bupPersonalStpDesc.setMtId(bupClientDesc.getMtId());
                            bupPersonalStpDesc.setAssoBUPClientDescriptor(bupClientDesc);

                        }

                        binFile1 = files[i];
                        bupPersonalStpDesc.setFile(binFile1);

                        try
                        {
                        	// a 55 byte setup is in the old 1.2 format
                        	if( binFile1.length() == 55)
                        	{
                        		System.err.println("Altes Setup entdeckt: " +binFile1);
                        		
								// The copy to .bak is made before the in-place conversion, so the
								// unconverted bytes remain if the conversion throws.
								String destfn = binFile1.getAbsolutePath() + ".bak";
								Util.copyFile(binFile1, new File(destfn));
								BUPConvert.convertSetup12to13(binFile1, 12, 13);
                        		System.err.println("... konvertiert von 1.2 auf 1.3");
                        	}
                        	
                            stream = new FileInputStream(binFile1);
                            // As with results, the first byte is the game id; it is checked
                            // against SETUP_CLASS and then used with GAME_LIST_TXT and
                            // SETUP_META_ID.
                            int gameID = stream.read();
                            stream.close();

                            // reject unknown game ids
                            if (gameID <= 0 || gameID >= BBUP_Setup.SETUP_CLASS.length)
                            {
                                throw new DeviceException(".stp game-id out of range");
                            }

                            BBUP_Setup setup = null;
                            stream = new FileInputStream(binFile1);
                            try
                            {
                                // The instance is created inside the try, so a reflection failure
                                // still closes the stream in finally.
                                setup = (BBUP_Setup) BBUP_Setup.SETUP_CLASS[gameID].newInstance();
                                setup.readFromBytes(stream);
                            }
                            finally
                            {
                                stream.close();
                            }

                            // As for results, the flags come from the file's last byte.
                            bupPersonalStpDesc.setFlags(getFlagsFromBin(binFile1));
                            if (bupClientDesc.getAssoMtPerson() == null)
                            {
                                bupPersonalStpDesc.setIsDirty(true);
                            }

                            // The game value comes from the parsed setup's own spiel attribute,
                            // while the display text and meta id come from the tables by game id.
                            bupPersonalStpDesc.set_spiel(setup.getAttribute("spiel"));
                            bupPersonalStpDesc.set_spielString(BBUP_Setup.GAME_LIST_TXT[gameID]);
                            bupPersonalStpDesc.setMetaID(BBUP_Setup.SETUP_META_ID[gameID]);
                            _allBupDescriptors.add(bupPersonalStpDesc);
                        }
                        catch (FileNotFoundException e)
                        {
                            if (progress != null)
                            {
                                progress.close();
                            }
                            e.printStackTrace();

                            throw new DeviceException(e.getMessage());
                        }
                        catch (IOException e)
                        {
                            if (progress != null)
                            {
                                progress.close();
                            }
                            e.printStackTrace();

                            throw new DeviceException(e.getMessage());
                        }
                        catch (IllegalAccessException e)
                        {
                            if (progress != null)
                            {
                                progress.close();
                            }
                            e.printStackTrace();

                            try
                            {
                                stream.close();
                            }
                            catch (IOException e1)
                            {
                                e1.printStackTrace();
                            }
                            throw new DeviceException(e.getMessage());
                        }
                        catch (InstantiationException e)
                        {
                            if (progress != null)
                            {
                                progress.close();
                            }
                            e.printStackTrace();

                            try
                            {
                                stream.close();
                            }
                            catch (IOException e1)
                            {
                                e1.printStackTrace();
                            }
                            throw new DeviceException(e.getMessage());
                        }
                        catch (DeviceException e)
                        {
                            e.printStackTrace();
                            // Out-of-range ids and parse errors mark the setup corrupted, as for
                            // results.
                            _corruptedFiles.add(binFile1);
                        }
                        catch (Exception e)
                        {
                            // Any other exception is only logged; the setup is then neither listed
                            // nor marked corrupted, and the scan goes on.
                            e.printStackTrace();
                        }
                    }
                }
            }
            else
            {
                if (progress != null)
                {
                    // Directories without exactly one PAT.DAT take this second step in addition to
                    // the one taken before the PAT.DAT check.
                    progress.incProgressStep();
                }
            }
        }

        // Closed here on normal completion; every exception path above closes it before throwing.
        if (progress != null) progress.close();
    }

	/**
	 * Gives each client in _bupClientsToReset the next free id from 32769 upward, rewrites its
	 * PAT.DAT with that patNr, checksum "0" and flags "1", and renames its directory through
	 * writeClientFileOnBUP. Read and write errors are only logged. Running out of ids throws and
	 * leaves the list holding the clients not yet handled; otherwise the list is emptied at the
	 * end.
	 */
	public synchronized void resetSimilarIds() throws DeviceException
	{
		ListIterator<BUPClientDescriptor> iter = _bupClientsToReset.listIterator();

		while( iter.hasNext() )
		{
			BUPClientDescriptor client = iter.next();
			// Each id is taken from the map as it stands now, which already includes the ids
			// issued earlier in this loop.
			String id = getNextBUPId();
			
			if( id==null )
			{
				throw new DeviceException( Messages.getString( "BBUP.0010" ) );
			}

			BBUP_Client sequentialData = new BBUP_Client();

			try
			{
				// The record is re-read from disk so that every attribute other than those set
				// below is written back unchanged.
				FileInputStream inputStream= new FileInputStream( client.getFile() );
				sequentialData.setUseLastByteForFlags( true );
				sequentialData.readFromBytes( inputStream );
				inputStream.close();
			}
			catch( FileNotFoundException e )
			{
				e.printStackTrace();
			}
			catch( DeviceException e )
			{
				e.printStackTrace();
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}

			sequentialData.setAttribute( "patNr", id );
			sequentialData.setAttribute( "checksum", "0" );
			sequentialData.setAttribute( "flags", "1" );

			// Rekeying before the next getNextBUPId call is what keeps the ids issued in one run
			// distinct.
			_bupClientIDs.remove( Integer.toString( client.getMtId() ) );

			client.setMtId( Integer.parseInt( id ) );

			_bupClientIDs.put( Integer.toString( client.getMtId() ), client );

			try
			{
				// The return value is not checked; a target directory that already exists leaves
				// the file and directory as they were, while the descriptor already holds the new
				// id.
				writeClientFileOnBUP( client.getFile(), sequentialData, client );
			}
			catch( DeviceException e )
			{
				e.printStackTrace();
			}
			catch( IOException e )
			{
				e.printStackTrace();
			}
		}

		// Emptied only after the loop finished; the id-exhaustion throw above skips this.
		_bupClientsToReset.clear();
	}

	/**
	 * Returns, as a string, the lowest number from 32769 upward that is not a key of
	 * _bupClientIDs, or null once the search reaches 65535. Example: with 32769 and 32770 taken it
	 * returns "32771".
	 */
	private String getNextBUPId()
	{
		int id;

		// first id above 32768 that is not used on the BUP
		for( id = 32769; _bupClientIDs.containsKey( Integer.toString( id ) ) && id < 65535; id++ )
		{

		}

		if( id == 65535 )
		{
			return null;
		}
		else
		{
			return Integer.toString( id );
		}
	}

	/**
	 * Reads the whole file into memory and returns its last byte widened to int, so a value from
	 * -128 to 127; a missing or unreadable file gives 0. The scan uses it as the flags of clients,
	 * results and setups, and the receive methods later write 0 into that same byte.
	 */
	private int getFlagsFromBin( File binFile )
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

		try
		{
			FileInputStream fin = new FileInputStream( binFile );
			Util.copyFile( fin, bout );
			fin.close();

			byte[] binaryResult = bout.toByteArray();
			bout.close();
			return binaryResult[ binaryResult.length - 1];
		}
		catch( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Shows the localized undefined-device text for the shared placeholder instance; otherwise the
	 * device id, or a localized default when none is set, followed by the connector identifier
	 * when there is one.
	 */
	@Override
	public String toString()
	{
		if( this==_undefinedDevice )
		{
			return Messages.getString( "BBUP.0011" );
		}

		String devId = Messages.getString( "BBUP.0012" );
		String pName = "";

		if( _deviceID!=null )
		{
			devId = _deviceID;
		}
		if( _connector.getConnectedObjectIdentifier()!=null )
		{
			pName = " " + Messages.getString( "BBUP.0013" ) + " " + _connector.getConnectedObjectIdentifier();
		}

		return devId + pName;
	}

	public String getMetaID()
	{
		// A localized prefix followed by the fixed suffix "10".
		return Messages.getString( "BBUP.0014" ) + "10";
	}

	/**
	 * Builds the directory name id_last,first.pat from special-sign-substituted names: the last
	 * name is cut to 12 characters and the first name so that the part before .pat does not exceed
	 * 22. Example with names the substitution leaves alone: id 7, last name Smithsonianville and
	 * first name Alexandra give 7_Smithsonianv, at 15 characters, so 7 characters of the first
	 * name fit, giving 7_Smithsonianv,Alexand.pat.
	 */
	private String composeBupPatientDirName( String id, String nname, String vname )
	{
		String dirName = "";

		nname = MTUtil.substituteSpecialSigns( nname );
		vname = MTUtil.substituteSpecialSigns( vname );

		if( nname.length() > 12 )
		{
			// writeSetupFileOnBUP, createNewPatientOnBUP and writeClientFileOnBUP all locate
			// patient directories through this method, so a change here changes where they read
			// and write.
			dirName = id + "_" + nname.substring( 0, 12 ) + ",";
		}
		else
		{
			dirName = id + "_" + nname + ",";
		}

		if( vname.length() > 22 - dirName.length() )
		{
			dirName = dirName + vname.substring( 0, 22 - dirName.length() ) + ".pat";
		}
		else
		{
			dirName = dirName + vname + ".pat";
		}
		return dirName;
	}

	/**
	 * @return Returns if the setup was created successfully (whether it was assigned to a patient or not) 
	 * @throws DeviceException
	 */
	public synchronized boolean writeSetupFileOnBUP( BUPClientDescriptor patient, XMLSetup setup, byte flag ) throws DeviceException 
	{
		// Writes the setup as <index>.stp into the patient's directory, where index is the
		// position of the setup's meta id in SETUP_META_ID searched from 1; an unknown meta id
		// yields the table length as index. Example: a setup whose meta id equals SETUP_META_ID[3]
		// replaces 3.stp, the slot createNewPatientOnBUP filled with a default setup.
		boolean success = false;

		BBUP_Setup seqData = (BBUP_Setup) setup.createSequentialData();

		int stpIndex = 1;
		while( stpIndex < BBUP_Setup.SETUP_META_ID.length && !BBUP_Setup.SETUP_META_ID[stpIndex].equals( setup.getMetaid() ) )
		{
			stpIndex++;
		}

		// The directory name is recomputed from the descriptor's current mtId and names, so a
		// directory whose name no longer matches composeBupPatientDirName is not found;
		// FileOutputStream then throws and the warning dialog appears.
		File file = new File( getConnector().getName() + "BUP" + File.separator + composeBupPatientDirName( patient.getMtId() + "", patient.getLastName(), patient.getFirstName() ) + File.separator
		        + stpIndex + ".stp" );

		try
		{
			FileOutputStream out = new FileOutputStream( file );
			seqData.setUseLastByteForFlags( true );
			// The file is written with checksum "0" and the caller's flag value in its flags
			// attribute.
			seqData.setAttribute( "checksum", "0" );
			seqData.setAttribute( "flags", flag + "" );
			seqData.writeToBytes( out );

			out.close();

			BUPSetupDatasetDescriptor newDesc = new BUPSetupDatasetDescriptor();

			// Registered as a child of the patient, the descriptor leaves the cache together with
			// the patient in deleteEntry.
			patient.registerDescriptorChild( newDesc );

			newDesc.setAssoPerson( patient.getAssoMtPerson() );
			_allBupDescriptors.add( newDesc );
			success = true;
		}
		catch( Exception e )
		{
			MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0015" ) + ":\n" + e.getMessage(), Messages.getString( "BBUP.0016" ),
			        JOptionPane.WARNING_MESSAGE );
		}

		return success;
	}

	/**
	 * Read-modify-write of BUP.INI that sets last_patient; every error is printed and ignored, so
	 * callers cannot tell whether the file changed.
	 */
	private void setLastPatientBUP( int index )
	{
		File file = new File( getConnector().getName() + "BUP" + File.separator + "BUP.INI" );
		try
		{
			BBUP_MetaInfo meta = new BBUP_MetaInfo();

			FileInputStream in = new FileInputStream( file );
			meta.readFromBytes( in );
			in.close();

			meta.setAttribute( "last_patient", index + "" );

			FileOutputStream out = new FileOutputStream( file );
			meta.writeToBytes( out );
			out.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same read-modify-write on patientCount, called once per patient created by
	 * createNewPatientOnBUP; a missing file or non-numeric count leaves the file untouched.
	 */
	private void incrementBUPPatientCount()
	{
		File file = new File( getConnector().getName() + "BUP" + File.separator + "BUP.INI" );
		try
		{
			BBUP_MetaInfo meta = new BBUP_MetaInfo();

			FileInputStream in = new FileInputStream( file );
			meta.readFromBytes( in );
			in.close();

			int count = Integer.parseInt( meta.getAttribute( "patientCount" ) );
			count++;

			meta.setAttribute( "patientCount", count + "" );

			FileOutputStream out = new FileOutputStream( file );
			meta.writeToBytes( out );
			out.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Counterpart used by deleteEntry; the count never drops below 0, so deleting with a count of
	 * 0 writes 0 again.
	 */
	private void decrementBUPPatientCount()
	{
		File file = new File( getConnector().getName() + "BUP" + File.separator + "BUP.INI" );
		try
		{
			BBUP_MetaInfo meta = new BBUP_MetaInfo();

			FileInputStream in = new FileInputStream( file );
			meta.readFromBytes( in );
			in.close();

			int count = Integer.parseInt( meta.getAttribute( "patientCount" ) );
			count--;
			if( count < 0 )
			{
				count = 0;
			}

			meta.setAttribute( "patientCount", count + "" );

			FileOutputStream out = new FileOutputStream( file );
			meta.writeToBytes( out );
			out.close();
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Points an existing BUP client record at another database person. The record is re-read from
	 * PAT.DAT and gets the person's id, birth date, names and sex with checksum "0" and flags "0";
	 * it is only queued, so nothing changes on the drive until writeClientsOnBUP runs. The
	 * descriptor and _bupClientIDs are updated right away. Read errors are only logged and the
	 * record is still queued.
	 */
	public void swapPatientData( PersonDescriptor newData, BUPClientDescriptor oldData )
	{
		BBUP_Client bupClient = new BBUP_Client();
		try
		{
			FileInputStream inputStream = new FileInputStream( oldData.getFile() );
			bupClient.setUseLastByteForFlags( true );
			bupClient.readFromBytes( inputStream );
			inputStream.close();
		}
		catch( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		catch( DeviceException e )
		{
			e.printStackTrace();
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}

		bupClient.setAttribute( "patNr", newData.getId() );
		Date date = newData.getBirthdate();
		// java.sql.Date counts months from 0 and years from 1900, hence the +1 and +1900; getMonth
		// 2 is written as "3" and getYear 75 as "1975".
		bupClient.setAttribute( "birthday", date.getDate() + "" );
		bupClient.setAttribute( "birthmonth", ( date.getMonth() + 1 ) + "" );
		bupClient.setAttribute( "birthyear", ( date.getYear() + 1900 ) + "" );
		// Names are written as the person holds them, without substituteSpecialSigns, unlike
		// receivePersonEntry and createNewPatientOnBUP.
		bupClient.setAttribute( "vorname", newData.getFirstName() );
		bupClient.setAttribute( "name", newData.getLastName() );

		// BUP - Fie = XML String sex
		String sex = " ";
		// A person who is neither female nor male is written with a single space.
		if( newData.isFemale() )
		{
			sex = "w";
		}
		else if( newData.isMale() )
		{
			sex = "m";
		}

		bupClient.setAttribute( "sex", sex );
		bupClient.setAttribute( "checksum", "0" );
		bupClient.setAttribute( "flags", "0" );

		// Both the target id and the old id are removed before the descriptor is stored under the
		// target id, so any other client that held the target id loses its map entry.
		_bupClientIDs.remove( newData.getId() );
		_bupClientIDs.remove( Integer.toString( oldData.getMtId() ) );

		oldData.setMtId( Integer.parseInt( newData.getId() ) );

		Date newBirthdate = newData.getBirthdate();
		oldData.setBirthdate( newBirthdate.getDate() + "", ( newBirthdate.getMonth() + 1 ) + "", ( newBirthdate.getYear() + 1900 ) + "" );
		oldData.setLastName( newData.getLastName() );
		oldData.setFirstName( newData.getFirstName() );

		_bupClientIDs.put( Integer.toString( oldData.getMtId() ), oldData );

		// The queue accepts only this File, BBUP_Client, BUPClientDescriptor order.
		addPatientDataToWriteQueue( new Object[] { oldData.getFile(), bupClient, oldData } );
	}

	/**
	 * @param meditoolsPatient
	 */
	public synchronized boolean createNewPatientOnBUP( PersonDescriptor meditoolsPatient )
	{
		// Creates a new patient directory on the drive for a database person. If the person's id
		// is already used by a BUP client, that client is either reported as the same person (same
		// names ignoring case, abort) or moved to a fresh id through resetSimilarIds with a
		// one-element reset list. Then any BUP client with the same names blocks creation. The
		// directory gets PAT.DAT with default levels and the person's volume settings plus eight
		// default setups 1.stp to 8.stp, and BUP.INI's patient count goes up by one.
		boolean success = false;

		if( _bupClientIDs.containsKey( meditoolsPatient.getId() ) )
		{
			BUPClientDescriptor bupPatient = _bupClientIDs.get( meditoolsPatient.getId() );

			// The database names go through substituteSpecialSigns while the BUP names are
			// compared as read, both ignoring case.
			if( MTUtil.substituteSpecialSigns( meditoolsPatient.getLastName() ).equalsIgnoreCase( bupPatient.getLastName() )
			        && MTUtil.substituteSpecialSigns( meditoolsPatient.getFirstName() ).equalsIgnoreCase( bupPatient.getFirstName() ) )
			{
				MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0017" ) + " " + bupPatient.toString() + " " + Messages.getString( "BBUP.0018" )
				        + " " + _deviceID, Messages.getString( "BBUP.0019" ),
				        JOptionPane.ERROR_MESSAGE );
				return false;
			}

			// The scan's reset list is parked in tmp and restored in finally, so renumbering this
			// one client leaves collisions still awaiting resetSimilarIds untouched.
			ArrayList<BUPClientDescriptor> tmp = _bupClientsToReset;

			_bupClientsToReset = new ArrayList<BUPClientDescriptor>();

			Object obj = _bupClientIDs.get( meditoolsPatient.getId() );

			if( obj!=null )
			{
				_bupClientsToReset.add( (BUPClientDescriptor) obj );
			}

			try
			{
				// After this call the id is free in _bupClientIDs, since the client was rekeyed to
				// its new number.
				resetSimilarIds();
			}
			catch( DeviceException e )
			{
				e.printStackTrace();
				MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0020" ) + ":\n" + e.getMessage(), Messages.getString( "BBUP.0021" ),
				        JOptionPane.ERROR_MESSAGE );
				return false;
			}
			finally
			{
				_bupClientsToReset = tmp;
			}
		}

		// Same name rule as above, applied to every cached client; only client descriptors are
		// compared, results and setups are skipped.
		ListIterator<BUPDatasetDescriptor> iter = _allBupDescriptors.listIterator();
		while( iter.hasNext() )
		{
			BUPDatasetDescriptor bupDataDesc = iter.next();
			if( bupDataDesc instanceof BUPClientDescriptor )
			{
				if( MTUtil.substituteSpecialSigns( meditoolsPatient.getLastName() ).equalsIgnoreCase( bupDataDesc.getLastName() )
				        && MTUtil.substituteSpecialSigns( meditoolsPatient.getFirstName() ).equalsIgnoreCase( bupDataDesc.getFirstName() ) )
				{
					MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0022" ) + ":\n" + bupDataDesc.getCellString(), Messages.getString( "BBUP.0023" ),
							JOptionPane.ERROR_MESSAGE );
					return false;
				}
			}
		}

		try
		{
			// The path uses the database id and names, so it matches what a later scan or
			// writeClientFileOnBUP derives for this person.
			String path = getConnector().getName() + "BUP" + File.separator + composeBupPatientDirName( meditoolsPatient.getId(), meditoolsPatient.getLastName(), meditoolsPatient.getFirstName() ) + File.separator;

			File dir = new File( path );

			// An existing directory of the same name stops creation with a warning, so this method
			// never writes into an existing patient directory.
			if( !dir.exists() )
			{
				File patDat = new File( path + "PAT.DAT" );

				File stp_BBA = new File( path + "1.stp" );
				File stp_BBV = new File( path + "2.stp" );
				File stp_RHB = new File( path + "3.stp" );
				File stp_SNDB = new File( path + "4.stp" );
				File stp_SYNCB = new File( path + "5.stp" );
				File stp_BLITZB = new File( path + "6.stp" );
				File stp_TRIOB = new File( path + "7.stp" );
				File stp_LANGB = new File( path + "8.stp" );

				// If mkdir fails, opening PAT.DAT below throws and the catch reports it.
				dir.mkdir();

				SequentialData bupPatSequData = new BBUP_Client();
				bupPatSequData.setAttribute( "patNr", meditoolsPatient.getId() );
				Date date = meditoolsPatient.getBirthdate();
				bupPatSequData.setAttribute( "birthday", date.getDate() + "" );
				bupPatSequData.setAttribute( "birthmonth", (date.getMonth() + 1) + "" );
				bupPatSequData.setAttribute( "birthyear", (date.getYear() + 1900) + "" );
				bupPatSequData.setAttribute( "vorname", MTUtil.substituteSpecialSigns( meditoolsPatient.getFirstName() ) + "" );
				bupPatSequData.setAttribute( "name", MTUtil.substituteSpecialSigns( meditoolsPatient.getLastName() ) + "" );

				// BUP - Fie = XML String sex
				String sex = " ";
				if( meditoolsPatient.isFemale() )
				{
					sex = "w";
				}
				else if( meditoolsPatient.isMale() )
				{
					sex = "m";
				}

				bupPatSequData.setAttribute( "sex", sex );

				// GAMES
				bupPatSequData.setAttribute( "current_game", "2" );
				// Fixed starting values for a new patient record, written as given; each game also
				// starts with level "4" for training and test.
				bupPatSequData.setAttribute( "current_setup_BBA", "9" );
				bupPatSequData.setAttribute( "current_setup_BBV", "10" );
				bupPatSequData.setAttribute( "current_setup_RIHOE", "11" );
				bupPatSequData.setAttribute( "current_setup_SOUNDBOY", "12" );
				bupPatSequData.setAttribute( "current_setup_SYNCBOY", "13" );
				bupPatSequData.setAttribute( "current_setup_BLITZBOY", "14" );
				bupPatSequData.setAttribute( "current_setup_TRIOBOY", "15" );
				bupPatSequData.setAttribute( "current_setup_LANGBOY", "16" );

				bupPatSequData.setAttribute( "level_bba_training", "4" );
				bupPatSequData.setAttribute( "level_bba_test", "4" );
				bupPatSequData.setAttribute( "level_bbv_training", "4" );
				bupPatSequData.setAttribute( "level_bbv_test", "4" );
				bupPatSequData.setAttribute( "level_rihoe_training", "4" );
				bupPatSequData.setAttribute( "level_rihoe_test", "4" );
				bupPatSequData.setAttribute( "level_sndb_training", "4" );
				bupPatSequData.setAttribute( "level_sndb_test", "4" );
				bupPatSequData.setAttribute( "level_sync_training", "4" );
				bupPatSequData.setAttribute( "level_sync_test", "4" );
				bupPatSequData.setAttribute( "level_blitz_training", "4" );
				bupPatSequData.setAttribute( "level_blitz_test", "4" );
				bupPatSequData.setAttribute( "level_trio_training", "4" );
				bupPatSequData.setAttribute( "level_trio_test", "4" );
				bupPatSequData.setAttribute( "level_lang_training", "4" );
				bupPatSequData.setAttribute( "level_lang_test", "4" );

				// ************************************************************************
				// GET VALUES FROM DOKUMENT
				// AND
				// SAVE THOM TO THE BUP - PAT.DAT
				// ************************************************************************
				XMLDocument volDoc = Database.getVolumeDocument( meditoolsPatient.getId() );

				// Copies the same 64 volume attributes that receiveVolumeSettings reads back:
				// master and signal volume for eight game keys in the norm, eigenes, training and
				// test variants, each taken from the document's <name>@wert attribute.
				bupPatSequData.setAttribute( "mastervolume_bba_norm", volDoc.getAttribute( "mastervolume_bba_norm@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bbv_norm", volDoc.getAttribute( "mastervolume_bbv_norm@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_rihoe_norm", volDoc.getAttribute( "mastervolume_rihoe_norm@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sndb_norm", volDoc.getAttribute( "mastervolume_sndb_norm@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sync_norm", volDoc.getAttribute( "mastervolume_sync_norm@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bltz_norm", volDoc.getAttribute( "mastervolume_bltz_norm@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_trio_norm", volDoc.getAttribute( "mastervolume_trio_norm@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_lang_norm", volDoc.getAttribute( "mastervolume_lang_norm@wert" ) );

				bupPatSequData.setAttribute( "mastervolume_bba_eigenes", volDoc.getAttribute( "mastervolume_bba_eigenes@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bbv_eigenes", volDoc.getAttribute( "mastervolume_bbv_eigenes@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_rihoe_eigenes", volDoc.getAttribute( "mastervolume_rihoe_eigenes@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sndb_eigenes", volDoc.getAttribute( "mastervolume_sndb_eigenes@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sync_eigenes", volDoc.getAttribute( "mastervolume_sync_eigenes@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bltz_eigenes", volDoc.getAttribute( "mastervolume_bltz_eigenes@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_trio_eigenes", volDoc.getAttribute( "mastervolume_trio_eigenes@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_lang_eigenes", volDoc.getAttribute( "mastervolume_lang_eigenes@wert" ) );

				bupPatSequData.setAttribute( "mastervolume_bba_training", volDoc.getAttribute( "mastervolume_bba_training@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bbv_training", volDoc.getAttribute( "mastervolume_bbv_training@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_rihoe_training", volDoc.getAttribute( "mastervolume_rihoe_training@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sndb_training", volDoc.getAttribute( "mastervolume_sndb_training@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sync_training", volDoc.getAttribute( "mastervolume_sync_training@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bltz_training", volDoc.getAttribute( "mastervolume_bltz_training@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_trio_training", volDoc.getAttribute( "mastervolume_trio_training@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_lang_training", volDoc.getAttribute( "mastervolume_lang_training@wert" ) );

				bupPatSequData.setAttribute( "mastervolume_bba_test", volDoc.getAttribute( "mastervolume_bba_test@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bbv_test", volDoc.getAttribute( "mastervolume_bbv_test@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_rihoe_test", volDoc.getAttribute( "mastervolume_rihoe_test@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sndb_test", volDoc.getAttribute( "mastervolume_sndb_test@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_sync_test", volDoc.getAttribute( "mastervolume_sync_test@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_bltz_test", volDoc.getAttribute( "mastervolume_bltz_test@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_trio_test", volDoc.getAttribute( "mastervolume_trio_test@wert" ) );
				bupPatSequData.setAttribute( "mastervolume_lang_test", volDoc.getAttribute( "mastervolume_lang_test@wert" ) );

				bupPatSequData.setAttribute( "signalvolume_bba_norm", volDoc.getAttribute( "signalvolume_bba_norm@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bbv_norm", volDoc.getAttribute( "signalvolume_bbv_norm@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_rihoe_norm", volDoc.getAttribute( "signalvolume_rihoe_norm@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sndb_norm", volDoc.getAttribute( "signalvolume_sndb_norm@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sync_norm", volDoc.getAttribute( "signalvolume_sync_norm@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bltz_norm", volDoc.getAttribute( "signalvolume_bltz_norm@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_trio_norm", volDoc.getAttribute( "signalvolume_trio_norm@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_lang_norm", volDoc.getAttribute( "signalvolume_lang_norm@wert" ) );

				bupPatSequData.setAttribute( "signalvolume_bba_eigenes", volDoc.getAttribute( "signalvolume_bba_eigenes@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bbv_eigenes", volDoc.getAttribute( "signalvolume_bbv_eigenes@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_rihoe_eigenes", volDoc.getAttribute( "signalvolume_rihoe_eigenes@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sndb_eigenes", volDoc.getAttribute( "signalvolume_sndb_eigenes@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sync_eigenes", volDoc.getAttribute( "signalvolume_sync_eigenes@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bltz_eigenes", volDoc.getAttribute( "signalvolume_bltz_eigenes@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_trio_eigenes", volDoc.getAttribute( "signalvolume_trio_eigenes@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_lang_eigenes", volDoc.getAttribute( "signalvolume_lang_eigenes@wert" ) );

				bupPatSequData.setAttribute( "signalvolume_bba_training", volDoc.getAttribute( "signalvolume_bba_training@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bbv_training", volDoc.getAttribute( "signalvolume_bbv_training@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_rihoe_training", volDoc.getAttribute( "signalvolume_rihoe_training@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sndb_training", volDoc.getAttribute( "signalvolume_sndb_training@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sync_training", volDoc.getAttribute( "signalvolume_sync_training@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bltz_training", volDoc.getAttribute( "signalvolume_bltz_training@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_trio_training", volDoc.getAttribute( "signalvolume_trio_training@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_lang_training", volDoc.getAttribute( "signalvolume_lang_training@wert" ) );

				bupPatSequData.setAttribute( "signalvolume_bba_test", volDoc.getAttribute( "signalvolume_bba_test@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bbv_test", volDoc.getAttribute( "signalvolume_bbv_test@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_rihoe_test", volDoc.getAttribute( "signalvolume_rihoe_test@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sndb_test", volDoc.getAttribute( "signalvolume_sndb_test@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_sync_test", volDoc.getAttribute( "signalvolume_sync_test@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_bltz_test", volDoc.getAttribute( "signalvolume_bltz_test@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_trio_test", volDoc.getAttribute( "signalvolume_trio_test@wert" ) );
				bupPatSequData.setAttribute( "signalvolume_lang_test", volDoc.getAttribute( "signalvolume_lang_test@wert" ) );

				// The new record starts with checksum "0" and flags "0", while each default setup
				// gets flags "1" from fillDummySetup.
				bupPatSequData.setAttribute( "checksum", "0" );
				bupPatSequData.setAttribute( "flags", "0" );

				FileOutputStream out = new FileOutputStream( patDat );
				bupPatSequData.setUseLastByteForFlags( true );
				bupPatSequData.writeToBytes( out );
				out.close();

				// The descriptor is linked to the person at once and stored under the id in
				// _bupClientIDs, so a second call for the same person stops at the same-name check
				// above instead of creating a second directory.
				BUPClientDescriptor bupPatDesc = new BUPClientDescriptor();

				bupPatDesc.setAssoPerson( meditoolsPatient );
				bupPatDesc.setMtId( Integer.parseInt( meditoolsPatient.getId() ) );
				bupPatDesc.setFirstName( MTUtil.substituteSpecialSigns( meditoolsPatient.getFirstName() ) );
				bupPatDesc.setLastName( MTUtil.substituteSpecialSigns( meditoolsPatient.getLastName() ) );
				bupPatDesc.setBirthdate( date.getDate() + "", ( date.getMonth() + 1 ) + "", ( date.getYear() + 1900 ) + "" );
				bupPatDesc.setFile( patDat );
				bupPatDesc.setFlags( 0 );

				_allBupDescriptors.add( bupPatDesc );
				_bupClientIDs.put( bupPatDesc.getMtId()+"", bupPatDesc );

				// fill games with dummy setup
				BUPSetupDatasetDescriptor bupPersonalStpDesc = null;

				// Each of the eight slots gets a default setup file plus a descriptor with the
				// client's names and id, the game table entries at the same index (1 for 1.stp up
				// to 8 for 8.stp) and the person link.
				fillDummySetup( meditoolsPatient, BBUP_Setup.META_BrainA10S, stp_BBA );
				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_BBA );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[1] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[1] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[1] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );

				_allBupDescriptors.add( bupPersonalStpDesc );

				// ******************

				fillDummySetup( meditoolsPatient, BBUP_Setup.META_BrainV10S, stp_BBV );

				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();
				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_BBV );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[2] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[2] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[2] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );
				_allBupDescriptors.add( bupPersonalStpDesc );

				// ******************

				fillDummySetup( meditoolsPatient, BBUP_Setup.META_Rihoe10S, stp_RHB );

				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_RHB );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[3] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[3] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[3] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );

				_allBupDescriptors.add( bupPersonalStpDesc );

				// ******************

				fillDummySetup( meditoolsPatient, BBUP_Setup.META_Sound10S, stp_SNDB );

				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_SNDB );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[4] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[4] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[4] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );

				_allBupDescriptors.add( bupPersonalStpDesc );

				// *************************+

				fillDummySetup( meditoolsPatient, BBUP_Setup.META_Sync10S, stp_SYNCB );

				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_SYNCB );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[5] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[5] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[5] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );

				_allBupDescriptors.add( bupPersonalStpDesc );

				// ************************

				fillDummySetup( meditoolsPatient, BBUP_Setup.META_Blitz10S, stp_BLITZB );

				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_BLITZB );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[6] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[6] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[6] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );

				_allBupDescriptors.add( bupPersonalStpDesc );

				// ***************

				fillDummySetup( meditoolsPatient, BBUP_Setup.META_Trio10S, stp_TRIOB );

				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_TRIOB );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[7] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[7] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[7] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );

				_allBupDescriptors.add( bupPersonalStpDesc );

				// **************

				fillDummySetup( meditoolsPatient, BBUP_Setup.META_Lang10S, stp_LANGB );

				bupPersonalStpDesc = new BUPSetupDatasetDescriptor();

				bupPersonalStpDesc.setLastName( bupPatDesc.getLastName() );
				bupPersonalStpDesc.setFirstName( bupPatDesc.getFirstName() );
				bupPersonalStpDesc.setMtId( bupPatDesc.getMtId() );
				bupPersonalStpDesc.setAssoBUPClientDescriptor( bupPatDesc );
				bupPersonalStpDesc.setFile( stp_LANGB );
				bupPersonalStpDesc.set_spiel( BBUP_Setup.GAME_LIST[8] );
				bupPersonalStpDesc.set_spielString( BBUP_Setup.GAME_LIST_TXT[8] );
				bupPersonalStpDesc.setMetaID( BBUP_Setup.SETUP_META_ID[8] );
				bupPersonalStpDesc.setAssoPerson( bupPatDesc.getAssoMtPerson() );

				_allBupDescriptors.add( bupPersonalStpDesc );

				// **********************************

				incrementBUPPatientCount();
				// Reached after PAT.DAT, the eight setups and the count update; an exception
				// before this point jumps to the catch and returns false.
				success = true;
			}
			else
			{
				success = false;
				// Reached when the patient directory already exists; nothing is written.
				JOptionPane.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0024" ) + " " + meditoolsPatient.toString() + " "
				        + Messages.getString( "BBUP.0025" ) + " " + _deviceID, Messages.getString( "BBUP.0026" ),
				        JOptionPane.WARNING_MESSAGE, null );
			}
		}
		catch( Exception e )
		{
			success = false;
			e.printStackTrace();
			MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), Messages.getString( "BBUP.0027" ) + ":\n" + e.getMessage(), Messages.getString( "BBUP.0028" ),
			        JOptionPane.WARNING_MESSAGE );
		}

		return success;
	}

	/**
	 * Writes a new default setup of the given meta id for the person to outname, with checksum "0"
	 * and flags "1"; the document comes from the setup type's createNewDocument and is converted
	 * to the record layout.
	 */
	private void fillDummySetup( PersonDescriptor selectedPatient, String meta, File outname ) throws DeviceException, IOException
	{
		XMLSetup xmls = (XMLSetup) XMLSetupType.getByMetaID( meta ).createNewDocument( selectedPatient );
		BBUP_Setup s = (BBUP_Setup) xmls.createSequentialData();

		s.setUseLastByteForFlags( true );
		s.setAttribute( "checksum", "0" );
		s.setAttribute( "flags", "1" );

		FileOutputStream out = new FileOutputStream(outname);
		s.writeToBytes( out );
		out.close();
	}

	/**
	 * Stores one result or setup from the drive as a database document of its client's person,
	 * then writes 0 into the file's last byte and sets the descriptor's flags to 0. The descriptor
	 * must already be linked to an existing database person and must have a file. A result whose
	 * creation time and meta id already exist for the person is skipped silently with transmit
	 * cleared; a null document in any other case throws.
	 */
	public synchronized void receiveEntry( BUPDatasetDescriptor bdd ) throws DeviceException, IOException
	{
		boolean throwError = true;
		String metaid = "";

		// Check whether the patient is existing 
        PersonDescriptor mtPatDesc = bdd.getAssoMtPerson();
        Document doc = null;

        if (!Database.existsPatient(mtPatDesc.getId()))
        {
            String err = Messages.getString("BBUP.0029") + //$NON-NLS-1$
                    " " + mtPatDesc.getFirstName() + //$NON-NLS-1$
                    " " + mtPatDesc.getLastName() + //$NON-NLS-1$
                    " " + Messages.getString("BBUP.0030"); //$NON-NLS-1$
            throw new DeviceException(err);
        }

        // the entry needs a file on the BUP
		if( bdd.getFile()==null )
		{
			String err = Messages.getString( "BBUP.0031" );
			throw new DeviceException( err );
		}

		// read the file from the BUP
        byte[] binaryResult = getBytesFromFile(bdd.getFile());

		// ----- ResultRound -------------------------------
		if( bdd.getType() == BUPDatasetDescriptor.TYPE_RESULT )
		{
			// The first byte again selects the game; its meta id names the document type, which
			// must be a BUPXMLDocumentType.
			metaid = BBUP_Setup.GAME_META_ID[binaryResult[ 0]];

			// Get the DocumentType fot the Document-Metaid.
            BUPXMLDocumentType type = (BUPXMLDocumentType)DocumentType.getByMetaID(metaid);
			if( type == null )
			{
				String err = Messages.getString( "BBUP.0032" ) + //$NON-NLS-1$
						" \"" + metaid;
				err += "\" " + Messages.getString( "BBUP.0033" ); //$NON-NLS-1$
				throw new DeviceException(err);
			}

			// The date parsed during the scan is used unless the file is in _wrongDateFiles. Then
			// the user is asked until the answer parses with Util.dateTimeFormat or the dialog is
			// cancelled; cancelling shows a notice and returns without storing, leaving the flag
			// byte and the descriptor's transmit state unchanged.
			Calendar creationDate = ((BUPGameResultDatasetDescriptor)bdd).getDate();
			if( _wrongDateFiles.contains( bdd.getFile() ) )
            {
                boolean askForDate = true;
                Calendar tn = null;
                while (askForDate)
                {
                    tn = null;

                    String msg = String.format(Messages.getString( "BBUP.0055" ) +//$NON-NLS-1$
								"\n" + Messages.getString( "BBUP.0056"       ) + "\n" +//$NON-NLS-1$
								String.format(Messages.getString( "BBUP.0057"), ((SimpleDateFormat)Util.dateTimeFormat).toLocalizedPattern()),
                        "\n   ", //$NON-NLS-1$
                                bdd.getFirstName(),
                                bdd.getLastName(),
                                BBUP_Setup.GAME_LIST_TXT[binaryResult[ 0]],
                                Util.dateTimeFormat.format(creationDate.getTime()));
                    String ret = MTUtil.showInputDialog(MediTools.getSoleInstance().getView(),
                        msg,
                        Messages.getString("BBUP.0058"), //$NON-NLS-1$
                                    Util.dateTimeFormat.format(creationDate.getTime()));
                    if (ret != null)
                    {
                        try
                        {
                            tn = Calendar.getInstance();
                            // A parse failure leaves askForDate true, so the same prompt comes
                            // back with the scanned date as default.
                            tn.setTime(Util.dateTimeFormat.parse(ret));
                            askForDate = false;
                        } catch (ParseException e)
                    {
                            // wait and ask for new date
                            askForDate = true;
                        }
                    } else
                    {
                        askForDate = false;
                    }
                }
                if (tn == null)
                {
                    String msg = String.format(Messages.getString("BBUP.0061"), "\n   ", //$NON-NLS-1$
                                bdd.getFirstName(), bdd.getLastName(), BBUP_Setup.GAME_LIST_TXT[binaryResult[0]],
                                Util.dateTimeFormat.format(creationDate.getTime()));
                    MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg);
                return;
            }

                creationDate = tn;
                // The confirmation shows the date that will be stored in place of the scanned one.
                String msg = String.format(Messages.getString( "BBUP.0059" ) + Messages.getString( "BBUP.0060" ),//$NON-NLS-1$
                    "\n   ", //$NON-NLS-1$
                        bdd.getFirstName(),
                        bdd.getLastName(),
                        BBUP_Setup.GAME_LIST_TXT[binaryResult[ 0]],
                        Util.dateTimeFormat.format(creationDate.getTime()), "\n", "\n");
                MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg);
            }

            // Milliseconds are zeroed so that the Timestamp can equal the stored creation dates in
            // the duplicate check below.
            creationDate.set(Calendar.MILLISECOND, 0);
            Timestamp creationTime = new Timestamp(creationDate.getTimeInMillis()); //$NON-NLS-1$

			boolean gameFound = false;
			ArrayList<DocumentDescriptor> descList = Database.getDescriptorSet().getDocumentDescriptorList( mtPatDesc.getId() );
			// A result counts as already stored when a document of the person has both the same
			// creation time and the same meta id; doc then stays null and throwError is cleared.
			for( DocumentDescriptor dd : descList)
			{
				if( dd.getCreationdate().equals( creationTime ) && dd.getMetaid().equals( metaid ) )
				{
					gameFound = true;
					break;
				}
			}

			// Write game result unless it is already in the database
			if (!gameFound)
			{
                doc = (BUPXMLDocument) type.createDocument(binaryResult, mtPatDesc, creationTime);
            } else
			{
				throwError = false;
			}
		}
		// ----- SETUP -------------------------------
		else if( bdd.getType() == BUPDatasetDescriptor.TYPE_SETUP )
		{
			// Setups are always converted, without a duplicate check; the document type for
			// SETUP_META_ID at the game id must be an XMLSetupType.
			metaid = BBUP_Setup.SETUP_META_ID[binaryResult[ 0]];

            XMLSetupType type = (XMLSetupType) DocumentType.getByMetaID(metaid);
			if( type == null )
			{
				String err = Messages.getString( "BBUP.0034" ) +
						" \"" + metaid + "\" " + 
						Messages.getString( "BBUP.0035" );
				throw new DeviceException(err);
			}

			// The setup document is built from the same bytes read above, so the file is not
			// opened a second time.
			ByteArrayInputStream in = new ByteArrayInputStream( binaryResult );
            doc = (XMLSetup) type.createDocumentFromBinary(in, mtPatDesc);
		}

		if( doc== null )
		{
			// Transmit is cleared both for the silent duplicate case and before the error is
			// thrown.
			bdd.setTransmit( false );

			if( throwError )
			{
				String err = Messages.getString( "BBUP.0036" );
				throw new DeviceException( err );
			}

			return;
		}

		// The document is created before the flag byte is cleared, so if Database.createDocument
		// throws, the file is not rewritten.
		Database.createDocument( doc );

		// reset the flag byte
        binaryResult[binaryResult.length - 1] = 0;
        // The whole file is rewritten from the bytes read above, so only its last byte changes.
        FileOutputStream outputStream = new FileOutputStream(bdd.getFile());

        outputStream.write(binaryResult);
        outputStream.close();

		bdd.setFlags(0);
	}

	/**
	 * Creates a new database client from the BUP client's names, birth date and sex and, on
	 * success, points the BUP record at that person: PAT.DAT is re-read, given the new id,
	 * substituted names, sex, checksum "0" and flags "0", and queued for writeClientsOnBUP. The
	 * descriptor is rekeyed under the new id before receiveVolumeSettings runs, because that
	 * method looks up the volume document by the descriptor's mtId. When createNewPerson returns
	 * null only transmit changes, to false.
	 */
	public synchronized boolean receivePersonEntry( BUPClientDescriptor datad ) throws DeviceException, IOException
	{
		boolean patientReceived = false;
        DatabaseNavigatorModel dbmodel = DatabaseNavigatorModel.getDefaultInstance(MediTools.getSoleInstance());

        XMLDocument stdDoc = dbmodel.createNewPerson(datad.getLastName(),
                datad.getFirstName(),
                new java.sql.Date(datad.getBirthdate().getTimeInMillis()),
                datad.getSex(),
                PersonDescriptor.CLIENT,
                1);

		if( stdDoc != null )
		{
			PersonDescriptor mtClientDesc = stdDoc.getPersonDescriptor();
			datad.setAssoPerson( mtClientDesc );

			BBUP_Client bupClient = new BBUP_Client();
			FileInputStream inputStream = new FileInputStream( datad.getFile() );

			bupClient.setUseLastByteForFlags( true );
			bupClient.readFromBytes( inputStream );
			inputStream.close();

			bupClient.setAttribute( "patNr", mtClientDesc.getId() );
			bupClient.setAttribute( "vorname", MTUtil.substituteSpecialSigns( mtClientDesc.getFirstName() ) );
			bupClient.setAttribute( "name", MTUtil.substituteSpecialSigns( mtClientDesc.getLastName() ) );

			// MT Data -> XML String sex
			String sex = " ";

			if( mtClientDesc.isFemale() )
			{
				sex = "w";
			}
			else if( mtClientDesc.isMale() )
			{
				sex = "m";
			}

			bupClient.setAttribute( "sex", sex );
			bupClient.setAttribute( "checksum", "0" );
			bupClient.setAttribute( "flags", "0" );

			// The old key, possibly "-1", is dropped before the descriptor is stored under the
			// database id.
			_bupClientIDs.remove( Integer.toString( datad.getMtId() ) );

			datad.setMtId( Integer.parseInt( mtClientDesc.getId() ) );

			_bupClientIDs.put( Integer.toString( datad.getMtId() ), datad );

			// Only queued here; the record and directory name on the drive change when
			// writeClientsOnBUP runs.
			addPatientDataToWriteQueue( new Object[] { datad.getFile(), bupClient, datad} );

			// take over the volume settings from the BUP
			receiveVolumeSettings( datad, bupClient );

			patientReceived = true;
		}

		datad.setTransmit( patientReceived );

		return patientReceived;
	}

	/**
	 * Update Volume by reading BUP-Data and  write it to database-volume object <br>
	 * 
	 * @param data
	 *            patient descriptor
	 * @return true, if volume has been written
	 * @throws DeviceException
	 * @throws IOException
	 */

	public boolean receiveVolumeSettings( BUPClientDescriptor data ) throws DeviceException, IOException
	{
		// Passing null makes the private overload read the record from the descriptor's PAT.DAT
		// first.
		return receiveVolumeSettings( data, null );
	}

	/**
	 * Load complete contents as byte array from file.
	 * 
	 * @param file
	 *            file to read
	 * @return contens
	 * @throws IOException
	 */
	public static byte[] getBytesFromFile( File file ) throws IOException
	{
		// Reads until end of file or until the buffer is full and returns a copy trimmed to the
		// bytes read. A length of 0, which File.length reports for an empty file or one whose size
		// the file system does not give, switches to a 10,000,000-byte buffer so such files can
		// still be read. Example: a 120-byte file gives a 120-element array.
		InputStream is = new FileInputStream( file );

		// Get the size of the file
		long length = file.length();

		if( length == 0 ) length = 10000000;

		// Create the byte array to hold the data
		byte[] bytes = new byte[ (int)length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// read returns -1 at end of file, which stops the loop; a short read only advances offset.
		while( offset < bytes.length && ( numRead = is.read( bytes, offset, bytes.length - offset ) ) >= 0 )
		{
			offset += numRead;
		}

		byte[] bytes2 = new byte[ offset];

		for( int i = 0; i < offset; i++ )
		{
			bytes2[ i] = bytes[ i];
		}
		// Close the input stream and return bytes
		is.close();
		return bytes2;
	}

	/**
	 * Update Volume by reading BUP-Data and write it to database-volume object. <br>
	 * @param data
	 *            patient descriptor
	 * @param patient
	 *            (BBUP_Client), read from the file of data if null
	 * @return true, if volume has been written
	 * @throws DeviceException
	 * @throws IOException
	 */
	private boolean receiveVolumeSettings( BUPClientDescriptor data, BBUP_Client patient ) throws DeviceException, IOException
	{
		// Copies the 64 volume attributes from the BUP record into the person's volume document,
		// mapping each name to name@wert, stores the document and writes 0 into the last byte of
		// PAT.DAT. Returns false without changes for a null descriptor or when the database has no
		// volume document for the descriptor's mtId.
		boolean success = false;

		if( data == null )
		{
			return false;
		}

		if( patient == null )
		{
			patient = new BBUP_Client();
			FileInputStream inputStream = new FileInputStream( data.getFile() );

			patient.setUseLastByteForFlags( true );
			patient.readFromBytes( inputStream );
			inputStream.close();
		}

		if( patient != null )
		{
			// The lookup uses the descriptor's mtId, so it must already hold the database id;
			// receivePersonEntry sets it before calling.
			XMLDocument volDoc = Database.getVolumeDocument(data.getMtId()+"");

			if( volDoc==null )
			{
				return false;
			}

			volDoc.setAttribute( "mastervolume_bba_norm@wert", patient.getAttribute( "mastervolume_bba_norm" ) );
			volDoc.setAttribute( "mastervolume_bbv_norm@wert", patient.getAttribute( "mastervolume_bbv_norm" ) );
			volDoc.setAttribute( "mastervolume_rihoe_norm@wert", patient.getAttribute( "mastervolume_rihoe_norm" ) );
			volDoc.setAttribute( "mastervolume_sndb_norm@wert", patient.getAttribute( "mastervolume_sndb_norm" ) );
			volDoc.setAttribute( "mastervolume_sync_norm@wert", patient.getAttribute( "mastervolume_sync_norm" ) );
			volDoc.setAttribute( "mastervolume_bltz_norm@wert", patient.getAttribute( "mastervolume_bltz_norm" ) );
			volDoc.setAttribute( "mastervolume_trio_norm@wert", patient.getAttribute( "mastervolume_trio_norm" ) );
			volDoc.setAttribute( "mastervolume_lang_norm@wert", patient.getAttribute( "mastervolume_lang_norm" ) );

			volDoc.setAttribute( "mastervolume_bba_eigenes@wert", patient.getAttribute( "mastervolume_bba_eigenes" ) );
			volDoc.setAttribute( "mastervolume_bbv_eigenes@wert", patient.getAttribute( "mastervolume_bbv_eigenes" ) );
			volDoc.setAttribute( "mastervolume_rihoe_eigenes@wert", patient.getAttribute( "mastervolume_rihoe_eigenes" ) );
			volDoc.setAttribute( "mastervolume_sndb_eigenes@wert", patient.getAttribute( "mastervolume_sndb_eigenes" ) );
			volDoc.setAttribute( "mastervolume_sync_eigenes@wert", patient.getAttribute( "mastervolume_sync_eigenes" ) );
			volDoc.setAttribute( "mastervolume_bltz_eigenes@wert", patient.getAttribute( "mastervolume_bltz_eigenes" ) );
			volDoc.setAttribute( "mastervolume_trio_eigenes@wert", patient.getAttribute( "mastervolume_trio_eigenes" ) );
			volDoc.setAttribute( "mastervolume_lang_eigenes@wert", patient.getAttribute( "mastervolume_lang_eigenes" ) );

			volDoc.setAttribute( "mastervolume_bba_training@wert", patient.getAttribute( "mastervolume_bba_training" ) );
			volDoc.setAttribute( "mastervolume_bbv_training@wert", patient.getAttribute( "mastervolume_bbv_training" ) );
			volDoc.setAttribute( "mastervolume_rihoe_training@wert", patient.getAttribute( "mastervolume_rihoe_training" ) );
			volDoc.setAttribute( "mastervolume_sndb_training@wert", patient.getAttribute( "mastervolume_sndb_training" ) );
			volDoc.setAttribute( "mastervolume_sync_training@wert", patient.getAttribute( "mastervolume_sync_training" ) );
			volDoc.setAttribute( "mastervolume_bltz_training@wert", patient.getAttribute( "mastervolume_bltz_training" ) );
			volDoc.setAttribute( "mastervolume_trio_training@wert", patient.getAttribute( "mastervolume_trio_training" ) );
			volDoc.setAttribute( "mastervolume_lang_training@wert", patient.getAttribute( "mastervolume_lang_training" ) );

			volDoc.setAttribute( "mastervolume_bba_test@wert",      patient.getAttribute( "mastervolume_bba_test" ) );
			volDoc.setAttribute( "mastervolume_bbv_test@wert",      patient.getAttribute( "mastervolume_bbv_test" ) );
			volDoc.setAttribute( "mastervolume_rihoe_test@wert",    patient.getAttribute( "mastervolume_rihoe_test" ) );
			volDoc.setAttribute( "mastervolume_sndb_test@wert",     patient.getAttribute( "mastervolume_sndb_test" ) );
			volDoc.setAttribute( "mastervolume_sync_test@wert",     patient.getAttribute( "mastervolume_sync_test" ) );
			volDoc.setAttribute( "mastervolume_bltz_test@wert",     patient.getAttribute( "mastervolume_bltz_test" ) );
			volDoc.setAttribute( "mastervolume_trio_test@wert",     patient.getAttribute( "mastervolume_trio_test" ) );
			volDoc.setAttribute( "mastervolume_lang_test@wert",     patient.getAttribute( "mastervolume_lang_test" ) );

			volDoc.setAttribute( "signalvolume_bba_norm@wert",      patient.getAttribute( "signalvolume_bba_norm" ) );
			volDoc.setAttribute( "signalvolume_bbv_norm@wert",      patient.getAttribute( "signalvolume_bbv_norm" ) );
			volDoc.setAttribute( "signalvolume_rihoe_norm@wert",    patient.getAttribute( "signalvolume_rihoe_norm" ) );
			volDoc.setAttribute( "signalvolume_sndb_norm@wert",     patient.getAttribute( "signalvolume_sndb_norm" ) );
			volDoc.setAttribute( "signalvolume_sync_norm@wert",     patient.getAttribute( "signalvolume_sync_norm" ) );
			volDoc.setAttribute( "signalvolume_bltz_norm@wert",     patient.getAttribute( "signalvolume_bltz_norm" ) );
			volDoc.setAttribute( "signalvolume_trio_norm@wert",     patient.getAttribute( "signalvolume_trio_norm" ) );
			volDoc.setAttribute( "signalvolume_lang_norm@wert",     patient.getAttribute( "signalvolume_lang_norm" ) );

			volDoc.setAttribute( "signalvolume_bba_eigenes@wert",   patient.getAttribute( "signalvolume_bba_eigenes" ) );
			volDoc.setAttribute( "signalvolume_bbv_eigenes@wert",   patient.getAttribute( "signalvolume_bbv_eigenes" ) );
			volDoc.setAttribute( "signalvolume_rihoe_eigenes@wert", patient.getAttribute( "signalvolume_rihoe_eigenes" ) );
			volDoc.setAttribute( "signalvolume_sndb_eigenes@wert",  patient.getAttribute( "signalvolume_sndb_eigenes" ) );
			volDoc.setAttribute( "signalvolume_sync_eigenes@wert",  patient.getAttribute( "signalvolume_sync_eigenes" ) );
			volDoc.setAttribute( "signalvolume_bltz_eigenes@wert",  patient.getAttribute( "signalvolume_bltz_eigenes" ) );
			volDoc.setAttribute( "signalvolume_trio_eigenes@wert",  patient.getAttribute( "signalvolume_trio_eigenes" ) );
			volDoc.setAttribute( "signalvolume_lang_eigenes@wert",  patient.getAttribute( "signalvolume_lang_eigenes" ) );

			volDoc.setAttribute( "signalvolume_bba_training@wert",   patient.getAttribute( "signalvolume_bba_training" ) );
			volDoc.setAttribute( "signalvolume_bbv_training@wert",   patient.getAttribute( "signalvolume_bbv_training" ) );
			volDoc.setAttribute( "signalvolume_rihoe_training@wert", patient.getAttribute( "signalvolume_rihoe_training" ) );
			volDoc.setAttribute( "signalvolume_sndb_training@wert",  patient.getAttribute( "signalvolume_sndb_training" ) );
			volDoc.setAttribute( "signalvolume_sync_training@wert",  patient.getAttribute( "signalvolume_sync_training" ) );
			volDoc.setAttribute( "signalvolume_bltz_training@wert",  patient.getAttribute( "signalvolume_bltz_training" ) );
			volDoc.setAttribute( "signalvolume_trio_training@wert",  patient.getAttribute( "signalvolume_trio_training" ) );
			volDoc.setAttribute( "signalvolume_lang_training@wert",  patient.getAttribute( "signalvolume_lang_training" ) );

			volDoc.setAttribute( "signalvolume_bba_test@wert",      patient.getAttribute( "signalvolume_bba_test" ) );
			volDoc.setAttribute( "signalvolume_bbv_test@wert",      patient.getAttribute( "signalvolume_bbv_test" ) );
			volDoc.setAttribute( "signalvolume_rihoe_test@wert",    patient.getAttribute( "signalvolume_rihoe_test" ) );
			volDoc.setAttribute( "signalvolume_sndb_test@wert",     patient.getAttribute( "signalvolume_sndb_test" ) );
			volDoc.setAttribute( "signalvolume_sync_test@wert",     patient.getAttribute( "signalvolume_sync_test" ) );
			volDoc.setAttribute( "signalvolume_bltz_test@wert",     patient.getAttribute( "signalvolume_bltz_test" ) );
			volDoc.setAttribute( "signalvolume_trio_test@wert",     patient.getAttribute( "signalvolume_trio_test" ) );
			volDoc.setAttribute( "signalvolume_lang_test@wert",     patient.getAttribute( "signalvolume_lang_test" ) );

			// write to DB
			Database.updateDocument( volDoc );

			// reset the flag byte of the patient file on the BUP
            byte[] binaryResult = getBytesFromFile(data.getFile());
            // The file is re-read from disk rather than rebuilt from the record, then written back
            // with only its last byte set to 0.
            binaryResult[binaryResult.length - 1] = 0;
            FileOutputStream outputStream = new FileOutputStream(data.getFile());

            outputStream.write(binaryResult);
            outputStream.close();

			success = true;
		}

		return success;
	}

	public Hashtable<PersonDescriptor, BUPDatasetDescriptor> getAssignedPatients()
	{
		// Returns the live map built by the last assignEntries call.
		return _assignedPatients;
	}

	// assigns BUP patients to database patients by name, a matching id wins
	private void assignEntries()
	{
		// clean first
		ArrayList<PersonDescriptor> mtPersonDescriptorList = Database.getDescriptorSet().getPersonDescriptorList();
		_assignedPatients.clear();

		// For each database person, every BUP client with the same special-sign-substituted names,
		// ignoring case, is examined in scan order. The first match is linked and takes the
		// person's id. A later match whose id equals the person's id replaces it as a strong
		// match; a later match without that id, while no strong match exists, only unlinks the
		// current one. Example: person 9 with clients 5 and 9 links client 9; person 7 with
		// clients 5 and 9 links neither.
		for( int i = 0; i < mtPersonDescriptorList.size(); i++ )
		{
			boolean matchFound = false;
			boolean strongMatchFound = false;

			PersonDescriptor mtPersonDesc = mtPersonDescriptorList.get( i );
			String mtLastName = MTUtil.substituteSpecialSigns( mtPersonDesc.getLastName() );
			String mtFirstName = MTUtil.substituteSpecialSigns( mtPersonDesc.getFirstName() );

			for( int j = 0; j < _allBupDescriptors.size(); j++ )
			{
				BUPDatasetDescriptor bupPersonDesc = _allBupDescriptors.get( j );

				if( bupPersonDesc instanceof BUPClientDescriptor && mtLastName.equalsIgnoreCase( bupPersonDesc.getLastName() ) && mtFirstName.equalsIgnoreCase( bupPersonDesc.getFirstName() ) )
				{
					if( !matchFound )
					{
						// idMatched must be computed before setMtId overwrites the client's id
						// with the person's.
						boolean idMatched = mtPersonDesc.getId().equals( Integer.toString( bupPersonDesc.getMtId() ) );
						bupPersonDesc.setAssoPerson( mtPersonDesc );
						bupPersonDesc.setMtId( Integer.parseInt( mtPersonDesc.getId() ) );
						bupPersonDesc.setIsDirty( false );

						_assignedPatients.put( mtPersonDesc, bupPersonDesc );

						// Only result children are updated: a result becomes dirty unless it is
						// already saved, while setups keep the dirtiness set during the scan.
						ArrayList<DatasetDescriptor> children = bupPersonDesc.getRegisteredChildDescriptors();
						for( int ixChildren = 0; ixChildren < children.size(); ixChildren++ )
						{
							int pos = _allBupDescriptors.indexOf( children.get( ixChildren ) );

							if( pos >= 0 && _allBupDescriptors.get( pos ) instanceof BUPGameResultDatasetDescriptor )
							{
								( (BUPGameResultDatasetDescriptor)_allBupDescriptors.get( pos ) ).setIsDirty( !((BUPGameResultDatasetDescriptor)_allBupDescriptors.get( pos )).isAlreadySaved() );
							}
						}

						matchFound = true;

						if( idMatched )
						{
							strongMatchFound = true;
						}
					}
					else
					{
						if( mtPersonDesc.getId().equals( Integer.toString( bupPersonDesc.getMtId() ) ) )
						{
							// The earlier name-only link is undone before the id match takes its
							// place in the map.
							Object obj = _assignedPatients.get( mtPersonDesc );

							if( obj!=null )
							{
								BUPClientDescriptor client = (BUPClientDescriptor)obj;
								client.setAssoPerson( null );
							}

							_assignedPatients.remove( mtPersonDesc );

							bupPersonDesc.setAssoPerson( mtPersonDesc );
							bupPersonDesc.setMtId( Integer.parseInt( mtPersonDesc.getId() ) );
							bupPersonDesc.setIsDirty( false );

							_assignedPatients.put( mtPersonDesc, bupPersonDesc );

							strongMatchFound = true;
						}
						else if( !strongMatchFound )
						{
							// With no strong match yet, a second equally named client makes the
							// assignment ambiguous, so the current link is removed; matchFound
							// stays true, so later clients are linked only on an id match.
							Object obj = _assignedPatients.get( mtPersonDesc );

							if( obj!=null )
							{
								BUPClientDescriptor client = (BUPClientDescriptor)obj;
								client.setAssoPerson( null );
								_assignedPatients.remove( mtPersonDesc );
							}
						}
					}
				}
			}
		}
	}

	public synchronized void deleteRaw( File file )
	{
		// Deletes one file by path; the boolean result of File.delete is ignored and no cache
		// entry is touched.
		file.delete();
	}

	/**
	 * Removes a descriptor's data from the drive and the cache. For a patient, every entry of its
	 * directory is deleted, BUP.INI's patient count drops, the id leaves _bupClientIDs and the
	 * child descriptors leave the cache; the directory itself is then deleted in place of PAT.DAT.
	 * Setup descriptors are neither deleted nor removed from the cache. Deleting the client marked
	 * as last patient resets last_patient to 0.
	 */
	public synchronized void deleteEntry( BUPDatasetDescriptor bdd )
	{
		File file = bdd.getFile();

		if( file!=null )
		{
			// type 1: patient
			if( bdd.getType()==BUPDatasetDescriptor.TYPE_PATIENT )
			{
				file = file.getParentFile();

				// Every entry is deleted, including .bak files and files not known as children;
				// the directory must be empty for the delete further down to succeed.
				File[] dirEntries = file.listFiles();

				if( dirEntries != null)
				{
					for( int i = 0; i < dirEntries.length; i++ )
					{
						dirEntries[i].delete();
					}
				}

				decrementBUPPatientCount();

				_bupClientIDs.remove( Integer.toString( bdd.getMtId() ) );

				ArrayList<DatasetDescriptor> list = bdd.getRegisteredChildDescriptors();

				if( list != null )
				{
					ListIterator<DatasetDescriptor> iter = list.listIterator();
					while( iter.hasNext() )
					{
						_allBupDescriptors.remove( iter.next() );
					}
				}

			}

			// setups (type 3) are not deleted
			if( bdd.getType() != BUPDatasetDescriptor.TYPE_SETUP )
			{
				// For a patient, file now points to the directory, so this removes the emptied
				// directory.
				file.delete();
				_allBupDescriptors.remove( bdd );
			}

			if( bdd instanceof BUPClientDescriptor )
			{
				BUPClientDescriptor entry = (BUPClientDescriptor)bdd;
				// The mark comes from the scan's comparison with BUP.INI's last_patient.
				if( entry.isLastPatient() )
				{
					setLastPatientBUP( 0 );
				}
			}
		}
	}

	private void addPatientDataToWriteQueue( Object[] file_patient_desc )
	{
		// Queues only a triple of File, BBUP_Client and BUPClientDescriptor in that order;
		// anything else is dropped without notice, which keeps the casts in writeClientsOnBUP from
		// failing.
		if( file_patient_desc[0] instanceof File &&
		    file_patient_desc[1] instanceof BBUP_Client &&
		    file_patient_desc[2] instanceof BUPClientDescriptor )
		{
			_writePatientsQueue.add( file_patient_desc );
		}
	}

	/**
	 * Writes every queued record through writeClientFileOnBUP in queue order and returns "first
	 * last" for each record whose write returned false, then empties the queue. Any such record
	 * marks the cache stale so the next receiveDatasetList rescans the drive. An exception from a
	 * write ends the loop and leaves the whole queue in place, including records already written.
	 */
	public ArrayList<String> writeClientsOnBUP() throws DeviceException, IOException
	{
		ListIterator<Object[]> iter = _writePatientsQueue.listIterator();

		ArrayList<String> existingPatients = new ArrayList<String>();

		while( iter.hasNext() )
		{
			Object[] obj = iter.next();

			if( !writeClientFileOnBUP( (File)obj[0], (BBUP_Client)obj[1], (BUPClientDescriptor)obj[2] ) )
			{
				BBUP_Client p = (BBUP_Client)obj[1];
				String pName = p.getAttribute( "vorname" ) + " " + p.getAttribute( "name" );
				existingPatients.add( pName );
			}
		}

		_writePatientsQueue.clear();

		if( existingPatients.size() > 0 )
		{
			_resetDeviceCache = true;
		}

		return existingPatients;
	}

	/**
	 * Write Patient File on device. 
	 */

	private synchronized boolean writeClientFileOnBUP( File file, BBUP_Client patient, BUPClientDescriptor datad ) throws DeviceException, IOException
	{
		// Moves a patient record to the directory name derived from its patNr, name and vorname
		// attributes. If that directory already exists nothing is written and false is returned; a
		// record whose id and names are unchanged maps to its own directory and so returns false
		// as well. Otherwise PAT.DAT is written in the old directory, the directory is renamed,
		// and the client and each registered child get file paths under the new name. For the last
		// patient, last_patient in BUP.INI gets the client's mtId.
		boolean success = false;
		File dirFile = file.getParentFile();

        // The new directory is a sibling of the old one, under the same parent folder.
        String newDirPathName = dirFile.getParentFile().getAbsolutePath() + File.separator;
        String newDirFileName = composeBupPatientDirName(patient.getAttribute("patNr"),
                patient.getAttribute("name"),
                patient.getAttribute("vorname"));
		File newDirFile = new File( newDirPathName + newDirFileName );

		if( newDirFile.exists() )
		{
			// There is Patient like this on BUP allready (file.rename will fail) 
			success = false;
		}
		else
		{
            // Save patient data in the BUP - File PAT.DAT
            FileOutputStream outputStream = new FileOutputStream(file);
            // The record is written over PAT.DAT in the old directory before the rename, so the
            // renamed directory already holds the new content.
            patient.setUseLastByteForFlags(true);
            patient.writeToBytes(outputStream);
			outputStream.flush();
			outputStream.close();

			// renaming the directory moves the contained files too
			success = dirFile.renameTo( newDirFile );

			datad.setFile( new File( newDirFile, "PAT.DAT" ) );
			datad.setFlags( 0 );

			ArrayList<DatasetDescriptor> list = datad.getRegisteredChildDescriptors();

			if( list != null )
			{
				ListIterator<DatasetDescriptor> iter = list.listIterator();
				while( iter.hasNext() )
				{
					BUPDatasetDescriptor dd = (BUPDatasetDescriptor)iter.next();
					// Each child keeps its own file name and only moves to the new directory.
					File f = new File( newDirFile.getPath() + File.separator + dd.getFile().getName() );
					dd.setFile( f );
				}
			}

			if( datad.isLastPatient() )
			{
				// last_patient is set to the new id, since the old patNr in BUP.INI no longer
				// matches any record.
				setLastPatientBUP( datad.getMtId() );
			}
		}

		return success;
	}
}
