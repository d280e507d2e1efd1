package com.privotix.meditools.comm;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.appl.rxappl.RXSYTModel;

/**
 * Represents the SYT-Device 2.2 driver.
 */
public class SYT22 extends SerialDevice {
    /**
     * protocol() casts to SYT22Protocol, so every constructor must be given an SYT22Protocol.
     */
    public SYT22()
    {
        super("SYT 2.2 Driver v1.0", new SYT22Protocol());
    }

    public SYT22(PortConnector connector)
    {
        super("SYT 2.2 Driver v1.0", new SYT22Protocol(), connector);
    }

    public SYT22(String devID, SerialProtocol protocol)
    {
        super(devID, protocol);
    }

    public SYT22(String devID, SerialProtocol protocol, PortConnector connector)
    {
        super(devID, protocol, connector);
    }
    

    /*
     *  createReceiveApplication
     */
    public RXModel createReceiveApplication(PartOfModelHierarchy parent)
    {
        return new RXSYTModel(parent, this);
    }
    
    
    /**
     * Nothing is sent to the device on reset.
     */
    public void reset() throws DeviceException {
    }


    /**
     * This routine receives data from the Device.
     * Received data is returned as a byte[].
     */
    public byte[] receiveDataBlock() throws DeviceException {
        byte[] b = basicReceive();
        // The returned block is the protocol's fixed-length read.
        b = protocol().receiveData(this);
        return b;
    }

    /**
     * This routine transfers configuration data to the device.
     */
    public void sendConfiguration(byte[] buffer) throws DeviceException {
        protocol().sendConfiguration(this, buffer);
    }

    /**
     * Status requests are not supported by this device; always returns null.
     */
    public byte[] receiveStatus() throws DeviceException {
    	return null;
    }


    private SYT22Protocol protocol() {
        // Throws ClassCastException if the device was built with another protocol type.
        return (SYT22Protocol) super.getProtocol();
    }

	public String getMetaID() {
		return "SYT22";
	}
    
}
