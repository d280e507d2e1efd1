package com.privotix.meditools.comm;

import com.privotix.utilities.MTWinUtilEx;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;

/**
 * Basisklasse aller Connectoren zu angeschlossenen Geräten.
 * Hält einen Verweis auf das Gerät, zu dem verbunden wird.
 * Bietet Funktionen zur Abfrage der Verfügbarkeit solcher Geräte,
 * so wird z.B. eine Liste aller COM-Ports zurückgegeben.
 */

public abstract class Connector
{

	protected Device _device = null;

	/**
	 * Subclasses open the port for para_dev and report success; Device.open stores the result as
	 * its open state.
	 */
	public abstract boolean  open(Device para_dev) throws DeviceException,PortInUseException;
	public abstract void     close(Device para_dev) throws DeviceException;

	public static Enumeration<CommPortIdentifier> getPortList()
	{
		CommPortIdentifier.getPortIdentifiers();
		return  CommPortIdentifier.getPortIdentifiers();


	}



	   /** 
     * Returns an Enumeration of all drive roots that are not empty.
     * @return an Enumeration containing elements which are String objects.  
     */
    public static Enumeration<String> getListOfAllDrives()
    {  Vector<String> v = new Vector<String>() ; 
       // Drives are kept in the order of File.listRoots; MTWinUtilEx.isEmptyDrive decides which
       // ones count as empty.
       File[] allRoots = File.listRoots();
       // Where no drive of a device can be had, a folder stands in for it: the setting
       // meditools.drives (or MEDITOOLS_DRIVES) lists such folders, separated like a path.
       String drives = System.getProperty("meditools.drives", System.getenv("MEDITOOLS_DRIVES"));
       String[] folders = drives == null ? new String[0] : drives.split(File.pathSeparator);
       for (int i=0;i<(drives == null ? allRoots.length : folders.length);i++)
       {   String  drive = drives == null ? allRoots[i].toString() : new File(folders[i]).getAbsolutePath() + File.separator;
    	   boolean isEmpty = MTWinUtilEx.isEmptyDrive(drive);
    	   if (!isEmpty)  
    	   {  v.add(drive) ;}    
       } ;   
       return v.elements();  
    }



	public abstract Object getConnectedObjectIdentifier();

	public abstract String   toString();

	public abstract String   getName();

	/**
	 * Only the first non-null device is kept; later calls are ignored.
	 */
	public void              setDevice(Device device_) { if(_device==null) _device=device_; }

	public Device            getDevice()               { return _device; }
}
