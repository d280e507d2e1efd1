package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;

import javax.comm.SerialPort;

/**
 * SYT 2.2 Serial Version.
 */

public class SYT22Protocol extends SerialProtocol
{
    /*
     * Communication parameters
     */
    public static int          TIMEOUT_RECEIVE = 15000;
    /**
     * Timeouts are in milliseconds, as javax.comm expects. These fields are static and the getters
     * read them, so a change affects every SYT22 port opened afterwards.
     */
    public static int          TIMEOUT_OPEN    =  5000;
    public static int          BAUDRATE        =  4800;

    public static int          DATABITS        =     8;
    public static int          STOPBITS        =     1;
    public static int          PARITY          = SerialPort.PARITY_NONE;
    public static int          FLOWCONTROL     = SerialPort.FLOWCONTROL_NONE;

    // The data block has a fixed length; no terminating byte is used.
    public static int FIXED_LENGTH = 8206;


    /**
     * Receives the entire data block from SYT.
     * There seems to be no CRC byte and no checksum.
     */
    public byte[] receiveData(SerialDevice dev) throws DeviceException
    {
        byte[] b;

        // Reads up to FIXED_LENGTH bytes. No checksum exists, so the length is the only check
        // here.
        b = dev.basicReceive(FIXED_LENGTH);

        // An empty read gets its own message, separate from the wrong-length message.
        if (b.length == 0) {
            throw new DeviceException(
                Messages.getString("SYT22Protocol.0000")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
                Messages.getString("SYT22Protocol.0001")+"\n"+ //$NON-NLS-1$ //$NON-NLS-2$
                "- "+Messages.getString("SYT22Protocol.0002")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "- "+Messages.getString("SYT22Protocol.0003")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "- "+Messages.getString("SYT22Protocol.0004")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Any length other than exactly FIXED_LENGTH is rejected, whether short or long.
        if (b.length != FIXED_LENGTH) {
            throw new DeviceException(
                Messages.getString("SYT22Protocol.0005")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
                "("+b.length+" "+Messages.getString("SYT22Protocol.0006")+" "+FIXED_LENGTH+" "+Messages.getString("SYT22Protocol.0007")+ "\n" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                Messages.getString("SYT22Protocol.0008")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
                Messages.getString("SYT22Protocol.0009")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
                Messages.getString("SYT22Protocol.0010")+"\n" + //$NON-NLS-1$ //$NON-NLS-2$
                Messages.getString("SYT22Protocol.0011")); //$NON-NLS-1$ 
        }

        return b;
    }

    /**
     * Sends configuration data to SYT. Nothing is sent to this device.
     */
    public void sendConfiguration(SerialDevice dev, byte[] buffer) throws DeviceException
    {
    }


    
    /**
     * PortConnector.open reads all line settings through these getters.
     */
    public int getTIMEOUT_RECEIVE() { return TIMEOUT_RECEIVE; }
    public int getTIMEOUT_OPEN()    { return TIMEOUT_OPEN;    }
    public int getBAUDRATE()        { return BAUDRATE;        }
    public int getDATABITS()        { return DATABITS;        }
    public int getSTOPBITS()        { return STOPBITS;        }
    public int getPARITY()          { return PARITY;          }
    public int getFLOWCONTROL()     { return FLOWCONTROL;     }
}
