/*
 * Scans the machine for device connections, lists them in a shared table model, and opens a
 * receive application for the chosen device. intializeDeviceTableModel collects free serial ports
 * on the calling thread. A worker thread then appends LT5 and drive connectors, test-opens each
 * one, and queues the accepted rows onto the Swing event thread, followed by a preselection. The
 * table model tracks the selected row, enables the view's buttons, and stores the user's device
 * choice per port in application properties, which the next scan reads back. receive acts on that
 * selection.
 */
package com.privotix.meditools.appl.txappl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.comm.Connector;
import com.privotix.meditools.comm.ConnectorList;
import com.privotix.meditools.comm.Device;
import com.privotix.meditools.comm.DriveConnector;
import com.privotix.meditools.comm.LT5.LT5_ConnectorDrive;
import com.privotix.meditools.comm.LT5.LT5_ConnectorUSB;
import com.privotix.meditools.comm.PortConnector;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.ProgressView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Überwacht den Serial-Port und ermöglicht den Empfang von Daten mit Hilfe
 * verschiedener Geräte-Treiber (-> DeviceDriver).
 * 
 */
public class DeviceManager extends ApplicationModel implements ActionListener {
	/**
	 * Scan modes: AllDevices gathers serial ports plus LT5 and drive connectors, OnlyBupDevices
	 * gathers only drive connectors, and OnlyLT5Devices gathers only the LT5 USB and drive lists.
	 */
	public static final int AllDevices = 0;
	public static final int OnlyBupDevices = 1;
	public static final int OnlyLT5Devices = 2;
	
	/**
	 * Button action commands; they stay null until fillStaticStrings runs, and both
	 * actionPerformed and the view's button bar use them.
	 */
	public static String NEWSCAN = null; //$NON-NLS-1$
	public static String AUTODETECT = null; //$NON-NLS-1$
	public static String TRANSMIT = null; //$NON-NLS-1$

	/**
	 * Call this before creating the view, since the view hands NEWSCAN and TRANSMIT to its button
	 * bar as commands.
	 */
	public static void fillStaticStrings(){
		NEWSCAN = Messages.getString("DeviceManager.0000"); //$NON-NLS-1$
		AUTODETECT = "AutoDetect"; //$NON-NLS-1$
		TRANSMIT = Messages.getString("DeviceManager.0001"); //$NON-NLS-1$
	}
	
	/**
	 * Static, so the rows outlive a closed manager; a new instance reuses this model instead of
	 * building a fresh one.
	 */
	private static DeviceTableModel tableModel_ = null;
	/**
	 * Also static, so it stays true after finalizeClosing clears the singleton.
	 */
	static private boolean initialized_ = false;
	private static int mode_ =  -1;

	private static DeviceManager defaultInstance_ = null;
	/**
	 * Milliseconds to wait when test-opening a serial port during a scan.
	 */
	private static int OPEN_TIMEOUT = 1000;

	/**
	 * Mode of the last scan, reused when the scan button starts a new one.
	 */
	private static int _mode;

	/**
	 * Liefert die einzige Instanz dieses Managers; beim ersten Aufruf wird sie
	 * erzeugt und in einer Klassenvariablen gespeichert.
	 * 
	 * @param model
	 */
	public static DeviceManager getDefaultInstance(PartOfModelHierarchy model) {
		if (defaultInstance_ == null) {
			defaultInstance_ = new DeviceManager(model);
		}
		return defaultInstance_;
	}

	private DeviceManager(PartOfModelHierarchy model) {
		super(model);

		// Only the first manager creates the table model; later ones keep its rows.
		if (tableModel_ == null) {
			tableModel_ = new DeviceTableModel();
		}
		
	}

	public ApplicationView createView() {
		return new DeviceManagerView(this, getDeviceTableModel());
	}

	public Hashtable<String, Boolean> initialMenuCommandList() {
		return new Hashtable<String, Boolean>();
	}

	public void setDirty() {
	}

	public void clearDirty() {
	}

	public boolean isDirty() {
		return false;
	}

	public void menuActionPerformed(String menCommand) {
	}
	
	/**
	 * Buttons Click reaktion.
	 * @param e einAction Event
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if( command.equals(AUTODETECT)){
			autoDetect();
		}
		if( command.equals(TRANSMIT)){
			receive();
		}
		if( command.equals(NEWSCAN)){
			// A new scan repeats the last mode and passes null lists, so the LT5 and drive
			// connectors are looked up afresh instead of reusing lists handed in earlier.
			intializeDeviceTableModel(_mode, null, null);
		}
	}

	public DeviceTableModel getDeviceTableModel() {
		return tableModel_;
	}

	public void setDeviceTableModel(DeviceTableModel tableModel) {
		tableModel_ = tableModel;
	}

	
	/**
	 * Bestimmt die Zeile die Vorselectiert werden soll.
	 * @return index der Zeile die ausgewählt wird
	 */
	public static int computePreSelection() {
		ConnectorList pl = tableModel_.getConnectorList();
		int pSel = -1;
		for (int i = 0; i < pl.getSize(); i++) {
			if (pl.getDeviceSpec(i).getDeviceClass() != null) {
				pSel = i;
				break;
			}
		}
		return pSel;
	}

	public boolean isInitialized() {
		return initialized_;
	}

	/**
	 * Scans only on the first call or when a different mode is requested; lists passed in replace
	 * the LT5 and drive lookups for this scan.
	 */
	public void ggfInitialize(int mode, ConnectorList lt5ConnectorList, ConnectorList bupConnectorList) {
		if (!initialized_ || mode != mode_) {
			intializeDeviceTableModel(mode, lt5ConnectorList, bupConnectorList);
			initialized_ = true;
		}
	}
	
	/**
	 * Fuellt die Device Tabelle mit COM und USB-Schnittstellen.
	 * @param mode
	 */
	protected void intializeDeviceTableModel(int mode, final ConnectorList lt5ConnectorList, final ConnectorList bupConnectorList) {
		// Stored so that a later press of the scan button repeats the same mode.
		_mode = mode;
		// Retrieve a list of all existing devices and store them inside the the list
		// Try to find out which serial port is assigned to which device (known: port, device name)
		ConnectorList connList = new ConnectorList();
		// Serial ports are only enumerated in AllDevices mode, and ports already owned by another
		// application are skipped.
		if (_mode == AllDevices) {
			Enumeration<CommPortIdentifier> portList = Connector.getPortList();
			
			while (portList.hasMoreElements()) {
				CommPortIdentifier portId = portList.nextElement();
				// find properties stored on last selection
				if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
		            if (!portId.isCurrentlyOwned() ) {
		            	// setValueAt stores a port's chosen device under the port name; it is
		            	// restored only when both the class and the name are present.
		            	String devClassStr = ApplProperties.getProperty("devmanager.connection."+portId.getName()+".class");
		            	String devName = ApplProperties.getProperty("devmanager.connection."+portId.getName()+".name");
		            	if (devClassStr != null && devName != null) {
		            		try {
													Class cls = Class.forName(devClassStr);
													connList.add(new PortConnector(portId), new SerialDeviceSpec(cls, devName));
												} catch (ClassNotFoundException e) {
													e.printStackTrace();
													connList.add(new PortConnector(portId), new SerialDeviceSpec());
												}
		            		
		            	} else {
		            		connList.add(new PortConnector(portId), new SerialDeviceSpec());
		            	}
		            	
		            }
		            
				}
			}
		} 
		
		// The step count covers only the serial ports found so far; the bar is set indeterminate
		// at once because LT5 and drive connectors are added later on the worker thread.
		final ProgressView progress = new ProgressView(((Desktop) getRootModel()).getView(), Messages.getString("DeviceManager.0002"), connList.getSize(), true); //$NON-NLS-1$
		// Rows are cleared here on the calling thread before the worker starts queuing new ones.
		tableModel_.removeAll();
		progress.open();
		progress.setIndeterminate();
		
		Thread t1 = new Thread(new Runnable() {
			public void run() {
				progress.setProgressLabel(Messages.getString("DeviceManager.0007")); //$NON-NLS-1$
				// clist is the same list as connList, so serial ports keep the first positions and
				// the other connectors are appended after them.
				ConnectorList clist = connList;
				if (_mode == OnlyLT5Devices || _mode == AllDevices) {
					// A list passed in replaces both LT5 lookups for this scan.
					if (lt5ConnectorList != null) {
						clist.addAll(lt5ConnectorList);
					} else {
						ConnectorList usbConnectorList = LT5_ConnectorUSB.getConnectorList();
						clist.addAll(usbConnectorList);
						ConnectorList drvConnectorList = LT5_ConnectorDrive.getConnectorList();
						clist.addAll(drvConnectorList);
					}
				}
				if (_mode == OnlyBupDevices || _mode == AllDevices) {
					if (bupConnectorList != null) {
						clist.addAll(bupConnectorList);
					} else {
						clist.addAll(DriveConnector.getConnectorList(1));		
					}
				}


					// Connectors are checked in list order; ones not accepted stay in clist but
					// never reach the table model's own list.
					for (int i = 0; i < clist.getSize(); i++) {
						SerialPort sp = null;
						boolean add = false;
						try {
							// test open connector and set status in table
							progress.setProgressLabel(Messages.getString("DeviceManager.0003") + " " + clist.getConnector(i).getName() + "..."); //$NON-NLS-1$ //$NON-NLS-2$
							// A serial port must open within OPEN_TIMEOUT and is closed at once.
							// Drive and LT5 USB connectors are accepted without a test, and any
							// other connector type is left out.
							if(clist.getConnector(i) instanceof PortConnector) {
								sp = ((CommPortIdentifier)clist.getConnector(i).getConnectedObjectIdentifier()).open(Messages.getString("DeviceManager.0004"), OPEN_TIMEOUT); //$NON-NLS-1$
								sp.close();
								add = true;
							} else if (clist.getConnector(i) instanceof DriveConnector){
								add = true;
							} else if (clist.getConnector(i) instanceof LT5_ConnectorUSB){
								add = true;
							}
							
							if (add) {
								// The table model fires its events on the event thread, in scan order.
								final int row = i;
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										tableModel_.add(clist.getConnector(row), clist.getDeviceSpec(row));
									}
								});
							}
						} catch (PortInUseException e) {
							if (	sp != null) {
								sp.close();					
							}
						}
						progress.incProgressStep();
					}

					progress.close();
					// Preselection runs on the event thread after the rows are added. Selecting a
					// row also updates the selected spec and button state through valueChanged.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							int i = computePreSelection();
							if (i >= 0) {
								((DeviceManagerView) getView()).getTable().setRowSelectionInterval(i, i);
							}
						}
					});
					// Runs on the worker thread after the preselection has been queued, possibly
					// before that preselection has executed.
					autoDetect();
			}
		});
		t1.setPriority(Thread.MAX_PRIORITY);
		t1.start();
	}

	/**
	 * Called at the end of every scan and by the AutoDetect command; it does nothing here.
	 */
	public void autoDetect(){
	}
	
	public void send(){
		
		
	}
	
	/**
	 * Needs a selected row whose spec has a device class; otherwise it returns without effect.
	 */
	public void receive(){
		
		DeviceSpec devSpec = getDeviceTableModel().getSelectedDeviceSpec();
		if (devSpec == null) {
			return;
		}
		Connector connector = getDeviceTableModel().getSelectedConnector();
		Class<?> deviceClass = devSpec.getDeviceClass();
		if (deviceClass == null){
			return;
		}
		
		
		try {
			// The device class is instantiated through its no-argument constructor and bound to
			// the selected connector before its receive application is built.
			Device newDevice = (Device)deviceClass.newInstance();
			newDevice.setConnector(connector);
			RXModel newAppl = newDevice.createReceiveApplication(getRootModel());
			addApplicationToDesktop(newAppl);
			newAppl.startUp();
			// The manager closes only after the receive application has started; any exception is
			// printed and the manager stays open.
			closeApplication();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	
	/**
	 *  Modell für JTable in DeviceManagerView 
	 */
	static class DeviceTableModel extends AbstractTableModel implements ListSelectionListener {
		private static final long serialVersionUID = 1L;
		/**
		 * Holds connectors and specs row by row; removeAll replaces it with a new list rather than
		 * clearing it.
		 */
		ConnectorList connectorList = new ConnectorList();
		String[] columnNames = { Messages.getString("DeviceManager.0005"), Messages.getString("DeviceManager.0006") }; //$NON-NLS-1$ //$NON-NLS-2$
		DeviceSpec selectedDevSpec = null;
		Connector selectedConnector = null;
		/**
		 * Buttons registered by the view; their enabled state follows the selection.
		 */
		ArrayList<JButton> buttons = new ArrayList<JButton>();
		
		public DeviceTableModel() {}
		
		public void add(Connector conn, DeviceSpec devSpec) {
			connectorList.add(conn, devSpec);
			// Rows are only appended, so the inserted row is always the last index.
			fireTableRowsInserted(connectorList.getSize()-1, connectorList.getSize()-1);
		}
		public void addButton(JButton b) {
			buttons.add(b);
		}		
		public void removeAll() {
			connectorList = new ConnectorList(); 
			fireTableDataChanged();
		}
		public ConnectorList getConnectorList() {
			return connectorList;
		}

		public DeviceSpec getSelectedDeviceSpec() {
			return selectedDevSpec;
		}
		
		public Connector getSelectedConnector() {
			return selectedConnector;
		}
		
		public int getColumnCount() { return 2; };
		
	    public int getRowCount() { 
	    	return connectorList.getSize(); 
	    };
	    
	    public String getColumnName(int columnIndex) { 
	    	return columnNames[columnIndex];
	    }
		
		/**
		 * Only the device column can be edited.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex){
			if( columnIndex == 1) {
				return true;
			}
			return false;
		}
		
	    // an Tabelle koppeln
	    public Object getValueAt(int row, int col) {
	    	Object result = null;
	      if (col == 0) {
	    	  result = connectorList.getConnector(row).getName();
	      }
	      if (col == 1) {
	    	  result = connectorList.getDeviceSpec(row);
	      }
	      return result;
	    }
	    
	    /**
	     * Taken from the value in row 0, so the reported class is the first row's spec type; the
	     * view picks editors per cell instead.
	     */
	    public Class getColumnClass(int c) {
	        return getValueAt(0, c).getClass();
	    }	    
	    
	    // an Tabelle koppeln
	    public void setValueAt(Object value, int row, int col) {
	      // Spalte 0 ist nicht editierbar
	      if (col == 0) {
	        return;
	      }
	      // The edited spec replaces the row's spec, and the edited row becomes the current
	      // selection.
	      connectorList.setDeviceSpec(row, (DeviceSpec) value);
           
      	fireTableCellUpdated(row, col);
          // store the selected connection so it is preselected next time
		      selectedDevSpec = connectorList.getDeviceSpec(row);
		      selectedConnector = connectorList.getConnector(row);
	        // Storing the choice under the connector name lets the next scan restore this device
	        // for that port; choosing a spec without a device class removes the entry.
	        if( selectedDevSpec.getDeviceClass() != null) {
	        	ApplProperties.setProperty("devmanager.connection."+selectedConnector.getName()+".class", selectedDevSpec.getDeviceClass().getName());
	        	ApplProperties.setProperty("devmanager.connection."+selectedConnector.getName()+".name", selectedDevSpec.getName());
	        } else {
	        	ApplProperties.removeProperty("devmanager.connection."+selectedConnector.getName()+".class");
	        	ApplProperties.removeProperty("devmanager.connection."+selectedConnector.getName()+".name");
	        }
          
          updateButtonState();
	    };
	    
	    /**
	     * this function gets the selected device spec out of the list. 
	     * the device spec may be null if nothing is selected
	     */
	    public void valueChanged(ListSelectionEvent e){
	    	// The cast requires the table to use a DefaultListSelectionModel.
	    	DefaultListSelectionModel lsm =
	    			(DefaultListSelectionModel)e.getSource();
	    	// Only the first selected row counts. An index beyond the list clears the selection.
	    	int index = lsm.getMinSelectionIndex();	
	    	if (index != -1 && index < connectorList.getSize()) {
		      selectedDevSpec = connectorList.getDeviceSpec(index);
		      selectedConnector = connectorList.getConnector(index);
	    	} else {
	    		selectedDevSpec = null;
	    		selectedConnector = null;
	    	}
	    	updateButtonState();
	    }
	    
	    /**
	     * Every button except AutoDetect is enabled only when a selected spec has a device class.
	     * This includes the scan button, so selecting a row without a device, or clearing the
	     * selection, greys it out too.
	     */
	    private void updateButtonState() {
	    	boolean tableState;
	    	boolean devState;
	    	// grau oder nicht;
	    	if (selectedDevSpec == null) {
	    		tableState = false;
	    		devState = false;
	    	} else {
	    		tableState = true;
	    		devState = selectedDevSpec.getDeviceClass() != null;
	    	}
	    	
	    	for (int i = 0; i<buttons.size(); i++) {
	    		JButton b = buttons.get(i);
	    		if( !b.getActionCommand().equals(AUTODETECT)){
	    			b.setEnabled(devState && tableState);
	    		}
	    	}
	    }
			    
	} 
	
  /**
   * Clearing the singleton lets the next getDefaultInstance build a new manager, while the static
   * table model and the initialized flag keep their values.
   */
  public void finalizeClosing() {
    super.finalizeClosing();
    defaultInstance_ = null;
  }	

}
