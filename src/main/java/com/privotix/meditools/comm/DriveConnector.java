package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.txappl.DeviceSpec;
import com.privotix.meditools.appl.txappl.DriveDeviceSpec;
import com.privotix.meditools.comm.LT5.LT5_ConnectorDrive;
import com.privotix.meditools.comm.LT5.LT5_Device;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.comm.PortInUseException;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * Drive connector.
 * This driver is a virtual driver for device drivers using
 * the file system to access FLASH cards.
 */
public class DriveConnector extends Connector {
    /**
     * Path to the drive (e.g.: "H:")
     */
    private String _driveLetter;

    /**
     * Spec for BUP drives; getConnectorList(BUP) attaches it to every DriveConnector it creates.
     */
    public static DeviceSpec BBUP_DEVSPEC =
        new DriveDeviceSpec(BBUP.class, Messages.getString("DriveConnector.0000"));
        
    /**
     * Spec for APJ drives; it is attached to the LT5_ConnectorDrive instances that
     * getConnectorList(APJ) finds.
     */
    public static DeviceSpec APJ_DEVSPEC =
        new DriveDeviceSpec(LT5_Device.class, Messages.getLT5String("DriveConnector.0001"));

    /**
     * The combo box of getDefaultCellEditor offers these specs in this order.
     */
    public static DeviceSpec[] deviceList_ = 
        new DeviceSpec[] {BBUP_DEVSPEC, APJ_DEVSPEC, new DriveDeviceSpec()};
 
    /**
     * Accepts directories only; checkContainer searches the top level of the drive with it.
     */
    protected FileFilter filter_ = new FileFilter() {
        public boolean accept(File file) {
            boolean accepted = false;
            accepted = file.isDirectory();
            return accepted;
        }
    };

   /**
    * Type codes for getConnectorList and checkContainer. Any other value matches no directory, so
    * it gives an empty list or false.
    */
   public static final int BUP = 1;
   public static final int APJ = 2;
   

    /**
     * Gibt eine Liste mit den gefundenen Drive Connectors zurück.
     *
     * @return Liste mit den gefundenen Drive Connectors.
     */
    public static ConnectorList getConnectorList() {
        // BUP connectors come first, then APJ connectors.
        ConnectorList connList = new ConnectorList();
        connList.addAll(getBUPConnectorList());
        connList.addAll(getAPJConnectorList());
        return connList;
    }

    public static ConnectorList getBUPConnectorList() {
        return getConnectorList(BUP);
    }

    public static ConnectorList getAPJConnectorList() {
        return getConnectorList(APJ);
    }
    
    static DateFormat logTimeFormat =
        				new SimpleDateFormat("HH:mm:ss,SSS");

    public static ConnectorList getConnectorList(int type) {
     	
        FileFilter dirFilter = new FileFilter() {
            public boolean accept(File file) {
                boolean accepted = false;
                accepted = file.isDirectory();
                return accepted;
            }
        };

        ConnectorList connList = new ConnectorList();

        Enumeration<String> driveList = getListOfAllDrives();
        while( driveList.hasMoreElements()) {
            String driveId = driveList.nextElement();
            
            File drive = new File(driveId);
            // listFiles returns null for a path that is not a readable directory, and such drives
            // are skipped. Only top-level directories are checked.
            File[] directories = drive.listFiles(dirFilter);
            if (directories != null) {
                for(int k=0; k<directories.length; k++) {
                    // One connector is added per matching directory. A drive holding both BUP and
                    // bup on a case-sensitive file system is therefore listed twice.
                    if(type == BUP && isRealBUP_Directory(directories[k]))
                        connList.add(new DriveConnector(driveId), BBUP_DEVSPEC);
                    if(type == APJ && isRealAPJ_Directory(directories[k]))
                    	connList.add(new LT5_ConnectorDrive(driveId), APJ_DEVSPEC);
                }
            }
        }
        return connList;
    }


    /**
     * Liefert einen (gesperrten) CellEditor mit der Liste der Geraetetypen.
     *
     * @return CellEditor für die Auswahl eines Geraetetyps.
     */
    public static TableCellEditor getDefaultCellEditor() {
        // The combo box is disabled, so the editor shows the device types but the user cannot
        // change the selection.
        JComboBox<DeviceSpec> comboBox = new JComboBox<DeviceSpec>(deviceList_);
        comboBox.setEnabled(false);
        TableCellEditor ed = new DefaultCellEditor(comboBox) {
            private static final long serialVersionUID = 5181544520792687309L;

            public Object getCellEditorValue() {
                return comboBox.getSelectedItem();
            }
        };
        return ed;
    }

    /**
     * Create an instance of the DriveConnector object.
     * @param driveLetter letter of the drive.
     */
    public DriveConnector(String driveLetter) {
        _driveLetter = driveLetter;
    }


    /**
     * Check, if a given directory is the BUP directory.
     * @param directory given directory
     * @return TRUE, if the given directory is the BUP directory.
     */
    public static boolean isRealBUP_Directory(File directory) {

        // The name matches in any case, but the directory only counts if it also holds BUP.INI.
        if (directory.getName().equalsIgnoreCase("BUP")) {
            final String fileName =
                directory.getAbsolutePath() + File.separator + "BUP.INI";
            File bupIniFile = new File(fileName);
            if (bupIniFile.exists())
                return true;
        }
        return false;
    }

    private static boolean isRealAPJ_Directory(File directory) {

        // An apv directory, in any case, counts only if it holds the LT5 connector log file.
        if (directory.getName().equalsIgnoreCase("apv")) {
            final String fileName =
                directory.getAbsolutePath() + "/" + LT5_ConnectorDrive.getConnectorLogFileName();
            if(new File(fileName).exists()) {
            	return true;
            }
        }
        return false;
    }


    /**
     * Checks the content of the container.
     * @return TRUE, if the container contains the expected directories.
     */
    public boolean checkBUPContainer() {
    	return checkContainer(BUP);
    }

    /**
     * Checks the content of the container.
     * @return TRUE, if the container contains the expected directories.
     */
     public boolean checkAPJContainer() {
     	return checkContainer(APJ);
     }
 
 
    /**
     * Checks the content of the container.
     * @param type type of directory
     * @return TRUE, if the container contains the expected directories.
     */
     public boolean checkContainer(int type) {
		 String driveLetter = (String) getConnectedObjectIdentifier();
		 File drive = new File(driveLetter);
		 // A missing or unreadable drive makes listFiles return null, which yields false.
		 File[] directories = drive.listFiles(filter_);
		 if (directories != null) {
			 for(int k=0; k<directories.length; k++) {
				 if(type == BUP && isRealBUP_Directory(directories[k]))
					 return true;
				 if(type == APJ && isRealAPJ_Directory(directories[k]))
					 return true;
			 }
		 } else {
			 return false; 
		 }
		 return false;
	 }
     

    /**
     * Open the connection by using the given parameter.
     */
    public boolean open(Device device)
        throws DeviceException, PortInUseException {
        // setDevice must come first, because the missing-drive exception is created through
        // _device.
        setDevice(device);

        // Opening only checks that the path exists. Nothing is held open, so close has nothing to
        // release.
        File file = new File(_driveLetter);
        if (!file.exists())
            throw _device.createException("Drive not ready");

        return true;
    }

    /**
     * Gibt den Laufwerksbuchstaben zurück.
     */
    public String getDriveLetter() {
        return _driveLetter;
    }

    /**
     * Close the connection.
     */
    public void close(Device device) throws DeviceException {
    }


    /**
     * Return the display name of the connector type.
     * @return the display name of the connector type.
     */
    public String toString() {
        // This is the type name, not the drive; getName returns the drive letter.
        return "Drive";
    }

    /**
     * Returns the name of the connector, i.e. the drive letter.
     * @return the drive letter.
     */
    public String getName() {
        return _driveLetter;
    }

    public Object getConnectedObjectIdentifier() {
        return _driveLetter;
    }
}
