/*
 * Opens a javax.comm serial port for a Device, configures it from the device's SerialProtocol and
 * hands the port's streams to the device. It also supplies a table cell editor for choosing among
 * the listed device specs. open must run before close, and both record the device through
 * setDevice. Once the port is open, the connector is the port's event listener. Each port event
 * first sets a value on the SerialDevice's read monitor and wakes one waiter, then is relayed to
 * listeners added through addEventListener, whose list is guarded by synchronizing on the list
 * itself.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.txappl.DeviceSpec;
import com.privotix.meditools.appl.txappl.SerialDeviceSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * A serial port object.
 * This object handles connections to the outside world (device drivers).
 *
 * @see	Connector
 */
public class PortConnector extends Connector
    implements SerialPortEventListener {

    /**
     * Identifies the physical port; getName reports its name and getConnectedObjectIdentifier
     * returns it directly.
     */
    private CommPortIdentifier _portId;

	/**
	 * Null until open succeeds; close releases the port only when this is non-null.
	 */
	private SerialPort _serialPort = null;

	/**
	 * Secondary listeners that receive every port event after the read monitor has been updated;
	 * read and changed only inside blocks synchronized on this list.
	 */
	private ArrayList<SerialPortEventListener> _serialListeners = new ArrayList<SerialPortEventListener>();

    /**
     * Choices shown by the cell editor, in display order; each label is a localized string plus a
     * version suffix, and the last entry uses the no-argument SerialDeviceSpec constructor.
     */
    private static DeviceSpec[] deviceList_ = {
    	
        new SerialDeviceSpec(
                OSA30.class,
                Messages.getString("PortConnector.0000") + " 3.0"), //$NON-NLS-1$ //$NON-NLS-2$
        new SerialDeviceSpec(
                OSA31.class,
                Messages.getString("PortConnector.0001")+ " 3.1"), //$NON-NLS-1$ //$NON-NLS-2$
        new SerialDeviceSpec(
                SYT22.class,
                Messages.getString("PortConnector.0002")+ " 2.2"),                 //$NON-NLS-1$ //$NON-NLS-2$
        
        new SerialDeviceSpec()
    };

    /**
     * The editor returns the selected DeviceSpec object itself rather than its display text, so
     * callers get the spec with its device class.
     */
    public static TableCellEditor getDefaultCellEditor() 
    {
        final JComboBox<?> comboBox= new JComboBox<Object>(deviceList_);
        return new DefaultCellEditor(comboBox) 
        {
			private static final long serialVersionUID = 1978911078151369124L;

			public Object getCellEditorValue() 
            {
                return comboBox.getSelectedItem();
            }
        };
    }

    /**
     * Only stores the identifier; the port is not opened until open is called.
     */
    public PortConnector(CommPortIdentifier portId) {
        _portId = portId;
    }

    
    /**
     * Opens the port under the device's ID, waiting at most the protocol's open timeout. It then
     * applies the receive timeout, line parameters and flow control, and finally assigns the
     * port's streams to the device's fields. Returns true on success; failures during
     * configuration or stream setup close the port before throwing a DeviceException.
     */
    public boolean open(Device device)
        throws DeviceException, PortInUseException {

        SerialProtocol serialProtocol = device.getSerialProtocol();

        // Set first so that _device, used below to build exceptions, refers to this device.
        setDevice(device);

        _serialPort = (SerialPort) 
            _portId.open(
                device.getDeviceID(),
                serialProtocol.getTIMEOUT_OPEN());

        // Needed so javax.comm delivers DATA_AVAILABLE events to serialEvent, which wakes the
        // reader through the read monitor.
        _serialPort.notifyOnDataAvailable(true);
        try
        {
        	// javax.comm allows one listener per port; a second registration raises
        	// TooManyListenersException, which is turned into a DeviceException here.
        	_serialPort.addEventListener(this);
        }
        catch(TooManyListenersException e)
        {
        	throw _device.createException("This serial port has too many event listeners.");
        }

        try {
            _serialPort.enableReceiveTimeout(serialProtocol.getTIMEOUT_RECEIVE());

            _serialPort.setSerialPortParams(
                    serialProtocol.getBAUDRATE(),
                    serialProtocol.getDATABITS(),
                    serialProtocol.getSTOPBITS(),
                    serialProtocol.getPARITY());

            _serialPort.setFlowControlMode(serialProtocol.getFLOWCONTROL());

        } catch (UnsupportedCommOperationException e) {
            // The port is released before the error is reported, so a rejected configuration does
            // not leave it held.
            _serialPort.close();
            String msg = Messages.getString("PortConnector.0003"); //$NON-NLS-1$
            // Lists the protocol class and every requested setting, one per line, so the error
            // shows which combination the driver rejected.
            String params = 
                "  PROTOCOL=" + serialProtocol.getClass().getName() + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "  TIMEOUT_RECEIVE=" + serialProtocol.getTIMEOUT_RECEIVE() + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "  " + "BAUDRATE" + //$NON-NLS-1$ //$NON-NLS-2$
                "=" + serialProtocol.getBAUDRATE()          + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "  " + "DATABITS" + //$NON-NLS-1$ //$NON-NLS-2$
                "=" + serialProtocol.getDATABITS()          + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "  " + "STOPBITS" + //$NON-NLS-1$ //$NON-NLS-2$
                "=" + serialProtocol.getSTOPBITS()          + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "  " + "PARITY" + //$NON-NLS-1$ //$NON-NLS-2$
                "=" + serialProtocol.getPARITY(); //$NON-NLS-1$
            throw _device.createException(msg, params);
        }

        try {
            device._inputStream  = _serialPort.getInputStream();
            device._outputStream = _serialPort.getOutputStream();
        } catch (IOException e) {
            _serialPort.close();
            throw _device.createException(
                "Error opening I/O Streams on serial port: " +  //$NON-NLS-1$
                e.getMessage());
        }

        if (_serialPort == null)
            throw _device.createException("Error: serial port not found"); //$NON-NLS-1$

        return true;
    }


    /**
     * Returns at once if the device reports it is not open. Output is closed before input, and the
     * inner finally closes input even if output fails. The outer finally releases the port whether
     * or not a stream close threw.
     */
    public void close(Device device) throws DeviceException {
        setDevice(device);

        if (!device.isOpen())
            return;

        if (_serialPort != null) {
            try {
                try {
                    device._outputStream.close();
                } finally {
                    device._inputStream .close();
                }
            } catch (java.io.IOException e) {
                throw device.createException(
                    "Error closing streams on serial port: " + //$NON-NLS-1$
                    e.getMessage());
            } finally {
                _serialPort.close();
            }
        }

    } // close


    public String toString() { return  "Serial port"; }   //$NON-NLS-1$

    public String getName() { return _portId.getName(); }
    public Object getConnectedObjectIdentifier() { return _portId; }
    

    
    /**
     * Copies the list under the lock and iterates over the copy, so listeners run without the lock
     * held and may add or remove listeners during dispatch.
     */
    public void fireSerialEvent(SerialPortEvent e)
    {
    	ArrayList<SerialPortEventListener> listeners;
    	synchronized (_serialListeners) {
    		listeners = new ArrayList<SerialPortEventListener>(_serialListeners);
    	}
    	for(int i = 0; i < listeners.size(); i++)
    		listeners.get(i).serialEvent(e);
    }
    


	public void addEventListener(SerialPortEventListener l) {
		synchronized (_serialListeners) {
			_serialListeners.add(l);
		}
		System.out.println("test");
		
	}

	/**
	 * ArrayList.remove drops only the first occurrence, so a listener added twice stays registered
	 * once.
	 */
	public void removeEventListener(SerialPortEventListener l) {
		synchronized (_serialListeners) {
			_serialListeners.remove(l);
		}
		
	}


    // Implementation of SerialPortEventListener interface
    public void serialEvent(SerialPortEvent event)
    {
    	// Events that arrive before a device is set only skip the read monitor; they are still
    	// relayed to the secondary listeners at the end.
    	if (_device != null)
    	{
    		// Requires the current device to be a SerialDevice.
    		SerialDevice.ReadMonitor readMonitor = ((SerialDevice)_device).getReadMonitor();
    		System.out.print("\nRM: " + readMonitor);
    		// notify may only be called while holding the monitor's lock, and holding it makes
    		// setValue and notify one step for a thread waiting on the same monitor.
    		synchronized (readMonitor)
    		{
	    	    switch (event.getEventType())
	    	    {
	    	        // Break, overrun, framing and parity errors all set value 2 and wake one
	    	        // waiting thread.
	    	        case SerialPortEvent.BI:
	    	        readMonitor.setValue(2);
	    	        readMonitor.notify();
	    	        break;
	    	    
	    	        case SerialPortEvent.OE:
	    	        readMonitor.setValue(2);
	    	        readMonitor.notify();
	    	        break;
	    	    
	    	        case SerialPortEvent.FE:
	    	        readMonitor.setValue(2);
	    	        readMonitor.notify();
	    	        break;
	    	    
	    	        case SerialPortEvent.PE:
	    	        readMonitor.setValue(2);
	    	        readMonitor.notify();
	    	        break;
	    	    
	    	        // Data and line-state events share value 3; notify wakes only one waiting
	    	        // thread.
	    	        case SerialPortEvent.DATA_AVAILABLE:
	    	        case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
	    	        case SerialPortEvent.CTS:
	    	        case SerialPortEvent.DSR:
	    	        case SerialPortEvent.RI:
	    	        case SerialPortEvent.CD:
	    	        {
	    	            readMonitor.setValue(3);
	    	            readMonitor.notify();
	    	        }
	    	    }
	    	    System.out.print(" value: " + readMonitor.getValue());
    		}
    	}
    	else
    	{
    		System.out.println("_device == null");
    	}

		// Runs after the read monitor is updated, so secondary listeners see each event after the
		// reader has been signalled.
		fireSerialEvent(event);
	}
}
