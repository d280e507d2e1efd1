package com.privotix.meditools.comm;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.appl.rxappl.RXOSAModel;

/**
 * Treiber fuer die Hauptkomponenten des OSA 3 Pro.
 */
public class OSA30 extends SerialDevice {
	
    // Konstruktoren----------------------------------------------------------------------------
    /**
     * Konstruktor.
     */
    public OSA30() {
	// The default protocol is OSA30Protocol, which protocol() relies on.
	super("OSA 3.0 Driver v1.0",new OSA30Protocol());
    }
    
    /**
     * Konstruktor.
     */
    public OSA30(PortConnector connector) {
	super("OSA 3.0 Driver v1.0",new OSA30Protocol(),connector);
    }
    
    /**
     * Constructor.
     */
    public OSA30(String devID, SerialProtocol protocol){
    	// Callers must pass an OSA30Protocol, otherwise the cast in protocol() fails on first use.
    	super(devID,protocol);
    }

    public OSA30(String devID, SerialProtocol protocol, PortConnector connector){
	super(devID,protocol,connector);
    }
    
    public RXModel createReceiveApplication(PartOfModelHierarchy parent) {
	// Receiving is handled by an OSA-specific model bound to this device.
	return new RXOSAModel(parent, this);
    }
    
    // Methoden---------------------------------------------------------------------------------
    /**
     * Reset-Funktion; beim OSA ohne Wirkung.
     *
     * @throws DeviceException
     */
    public void reset() throws DeviceException {
    }
    
    
    // OSA spezifisch
    
    /**
     * Empfaengt eine Daten-Transaktion (OSA_Dataset) und liefert diese als byte-Array zurueck.
     *
     * @return Byte-Array mit der OSA_Dataset Transaktion.
     *
     * @throws DeviceException
     */
    public byte[] receiveDataBlock() throws DeviceException {
	// Auf Eingangsdaten warten
	byte[] b = basicReceive();
	// Daten empfangen
	b = protocol().receiveData(this);
	// Return data
	return b;
    }
    
    /**
     * Sendet eine Konfiguration an das Geraet.
     *
     * @param buffer Konfigurationsdaten
     *
     * @throws DeviceException
     */
    public void sendConfiguration(byte[] buffer) throws DeviceException {
	// Runs the byte-by-byte echo handshake of OSA30Protocol.
	protocol().sendConfiguration(this, buffer);
    }
    /**
     * Empfaengt eine Status-Transaktion; beim OSA nicht unterstuetzt.
     *
     * @return immer null.
     *
     * @throws DeviceException
     */
    public byte[] receiveStatus() throws DeviceException { 
    	return null;
    }
    
    /**
     * Gibt das Protocol Objekt zurueck.
     *
     * @return Das Protocol Objekt
     */
    private OSA30Protocol protocol() {
	// Throws ClassCastException if a constructor was given another SerialProtocol.
	return (OSA30Protocol) super.getProtocol();
    }
    
    /**
     * Return the metaID of the device.
     * @return meta ID of the device.
     */
    public String getMetaID() {
    	// OSA20 does not override this, so it reports OSA30 as well.
    	return "OSA30";
    }	
}
