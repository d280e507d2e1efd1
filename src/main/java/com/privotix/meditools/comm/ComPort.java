/*
 * Opens a named serial port through javax.comm and hands out its input stream and event-listener
 * registration. getComPort walks all port identifiers, takes the first serial port whose name
 * matches exactly and builds a ComPort. The constructor opens that port at 9600 baud, 8 data bits,
 * 1 stop bit and no parity. When opening fails the ComPort keeps a null port, and its two
 * accessors then return quietly or return null instead of throwing.
 */
package com.privotix.meditools.comm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class ComPort
{
	SerialPort serialPort_;

	public static ComPort getComPort(String portName, String appName)
	{
		// Stays null when no serial port has the given name, so callers must check the result.
		ComPort comPort = null;

		System.err.println("Finding port " + portName);

		CommPortIdentifier portId;
		Enumeration portList = CommPortIdentifier.getPortIdentifiers();
		while(portList.hasMoreElements())
		{
			portId = (CommPortIdentifier)portList.nextElement();
			// Parallel ports are skipped even when their name matches.
			if(portId.getPortType() == CommPortIdentifier.PORT_SERIAL)
			{
				if(portId.getName().equals(portName))
				{
					System.err.println("Port found.");
					comPort = new ComPort(portId, appName);
					break;
				}
			}
		}

		return comPort;
	}

	public ComPort(CommPortIdentifier portId,String applName)
	{
		super();

		try
		{
			// Waits up to 2000 ms for the port. If opening fails, serialPort_ stays null; if
			// setting parameters fails, the port is closed again and serialPort_ is null.
			serialPort_ = (SerialPort)portId.open(applName , 2000);

			System.err.println(serialPort_);
			// Turns on data-available events, which reach a listener registered later through
			// addEventListener.
			serialPort_.notifyOnDataAvailable(true);

			// parameters: baudRate, dataBits, stopBits, parity
			serialPort_.setSerialPortParams
			(
						9600,
						SerialPort.DATABITS_8,
						SerialPort.STOPBITS_1,
						SerialPort.PARITY_NONE
			);

			System.err.println("Thread started and waiting on serial events...");
		}
		catch(PortInUseException e)
		{
			System.err.println("Error: ComPort.init: Port in use.");
		}
		catch(UnsupportedCommOperationException e)
		{
			System.err.println("Error: ComPort.init: Unsupported operation.");
			serialPort_.close();
			serialPort_ = null;
		}
	}

	public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException
	{
		// A ComPort whose port failed to open ignores the listener.
		if(serialPort_ == null) return;
		serialPort_.addEventListener(listener);
	}

	public InputStream getInputStream() throws IOException
	{
		if(serialPort_ == null) return null;
		return serialPort_.getInputStream();
	}
}
