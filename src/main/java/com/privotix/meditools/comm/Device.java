/*
 * Models a measuring device: its ID, serial protocol, the connector that reaches it, an open flag,
 * and a progress model and label for display. open and close go through the connector, which
 * receives this device. close drops the connector, so open needs another setConnector before it
 * can work again. The base class supplies a receive model, no send model, the default dataset list
 * and error messages tagged with the connector name and device ID.
 */
package com.privotix.meditools.comm;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.rxappl.DatasetDescriptor;
import com.privotix.meditools.appl.rxappl.RXModel;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.comm.PortInUseException;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;

/** Basisklasse aller Messgeräte.
  */
public class Device
{
	protected  String                                 _deviceID       = "";
	protected  SerialProtocol                         _protocol;
	protected  String                                 _connectorName  = "";
   protected  Connector                              _connector;
	/**
	 * Set only from the connector's open result and cleared by close.
	 */
	protected  boolean                                _open;

	protected  InputStream                            _inputStream;
	protected  OutputStream                           _outputStream;

	/**
	 * Starts with the default range 0 to 100 and value 0.
	 */
	protected BoundedRangeModel          _progressModel = new DefaultBoundedRangeModel();
	protected JLabel                     _progressLabel = new JLabel();


	/**
	 * toString compares against this by identity to print the no-device text; this class never
	 * assigns it.
	 */
	protected static Device _undefinedDevice;


	/** Standard-Konstruktor ohne Initiailisierungswerte.*/
	public Device()
	{
	    _connector = null;
	    _open  = false;
	}

	public Device(String deviceID, SerialProtocol protocol)
	{
		this();
		_deviceID = deviceID;
		_protocol = protocol;
	}

	public Device(String deviceID, SerialProtocol protocol, Connector connector)
	{
	    this(deviceID, protocol);
	    setConnector(connector);
	}

	public String getDeviceID()
	{
	    return _deviceID;
	}
	public void setDeviceID(String deviceID)
	{
	  _deviceID = deviceID;
	}

	public SerialProtocol getSerialProtocol()
	{
	   return _protocol;
	}

	public boolean isOpen()
	{
	   return _open;
	}

	public boolean open()  throws PortInUseException,DeviceException
	{
	   // Throws NullPointerException when no connector is set, for example after close. _open
	   // takes whatever result the connector reports.
	   _open = _connector.open(this);
	   return _open;
	}

	public void close()  throws DeviceException
	{
		// A second close finds no connector and only clears the flag.
		if(_connector != null)
		{
			_connector.close(this);
			_connector = null;
		}
	    _open = false;
	}


	/** Prüfung, ob ein Gerät am Port <CODE>portName</CODE> angeschlossen ist; liefert derzeit immer false. */
	public static boolean isConnected(String portName)
	{
		return false;
	}


	public SerialProtocol getProtocol()
	{
	    return _protocol;
	}


	public void           setProtocol(SerialProtocol protocol)
	{
	    _protocol = protocol;
	}

	public void setConnector(Connector  connector)
	{
	    _connector = connector;
	}

	public Connector      getConnector()
	{
	    return _connector;
	}

	public BoundedRangeModel getProgressModel()
	{
		return _progressModel;
	}
	public JLabel            getProgressLabel()
	{
		return _progressLabel;
	}

	/**
	 * Erzeugt Empfangsmodell für das jeweilige Gerät.
	 * @param parent
	 * @return <CODE>RXModel</CODE>
	 */
	public RXModel createReceiveApplication(PartOfModelHierarchy parent)
	{
		return new RXModel(parent, this);
	}

	/**
	 * Erzeugt Sendemodell für das jeweilige Gerät; hier ohne Sendemodell.
	 * @param parent
	 * @return <CODE>ApplicationModel</CODE>
	 */
	public ApplicationModel createSendApplication(PartOfModelHierarchy parent)
	{
		// Null tells callers that this device has no send application.
		return null;
	}

	/**
	 * Empfangsliste der verfügbaren Datensätze des Devices.
	 * @return <CODE>ArrayList</CODE>
	 * @throws <CODE>DeviceException</CODE>
	 */
	public ArrayList<DatasetDescriptor> receiveDatasetList()  throws DeviceException
	{
		return DatasetDescriptor.getDefaultList();


	}

	public DeviceException createException(String message)
	{
		// Passes an empty error code, so no second line is appended.
		return createException(message, "");
	}

	protected DeviceException createException(String message, String errorCode)
	{
		// For example, message "Timeout", connector name "COM1" and device ID "B10" give "Timeout
		// (ID=COM1, Device=B10)."; a non-empty errorCode follows on a new line.
		String errMessage = message +  " " + "(ID" + "=" + _connectorName +      ", Device" + "=" + _deviceID + ").";
		if( errorCode.length() > 0 )
		    errMessage += "\n" + errorCode;
	   return new DeviceException(errMessage);
	}


	public String   toString()
	{
		// Identity check, so only the shared undefined instance gets the no-device text.
		if(this == _undefinedDevice)
		{
			return Messages.getString("Device.0000"); // kein Gerät
		}
		String s = Messages.getString("Device.0001"); // unbenanntes Gerät
		String p = "";
		// With the default empty connector name the suffix is still added, giving for ID "B10" the
		// text "B10", a space, the label, and a trailing space.
		if (_deviceID != null) s= _deviceID;
		if (_connectorName != null) p=" "+ Messages.getString("Device.0002") +" "+_connectorName;
		s = s+p;

		return s;
	}
}
