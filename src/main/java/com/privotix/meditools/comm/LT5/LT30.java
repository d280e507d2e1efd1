package com.privotix.meditools.comm.LT5;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.rxappl.RXLTModel;
import com.privotix.meditools.appl.rxappl.RXModel;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.PortConnector;
import com.privotix.meditools.comm.SerialDevice;
import com.privotix.meditools.comm.SerialProtocol;

/**
 * Serieller Treiber für LT 3.0-Geräte.
 */
public class LT30 extends SerialDevice
{

  // --------------------------------------------------------------------------
  public LT30()
  {
    // Each instance gets its own LT30Protocol; the string is the driver ID passed to the base
    // class.
    super("LT 3.0 Driver v1.0", new LT30Protocol());
  }

  // --------------------------------------------------------------------------
  /**
   * Erzeugt einen LT30Device-Treiber. Da keine zusätzlichen getID()-Anforderungen existieren,
   * wird direkt der DeviceDriver-Konstruktor aufgerufen.
   * @param connector Port-interne Verbindung
   */
  public LT30(PortConnector connector)
  {
    // Same as the default constructor, but bound to the given port connector.
    super("LT 3.0 Driver v1.0", new LT30Protocol(), connector);
  }

  // --------------------------------------------------------------------------
  /**
   * Konstruktor für abgeleitete Instanzen.
   * @param devID Die notwendige ID für neue Treiber  
   * @param protocol Kommunikationsattribute und -verhalten (LT30-Werte)
   */
  public LT30(String devID, SerialProtocol protocol)
  {
    // The protocol must be an LT30Protocol or a subclass, because protocol() casts to it.
    super(devID, protocol);
  }

  // --------------------------------------------------------------------------
  /**
   * Konstruktor für abgeleitete Instanzen.
   * @param devID Die notwendige ID für neue Treiber
   * @param protocol Kommunikationsattribute und -verhalten (LT30-Werte)
   * @param connector Port-interne Verbindung  
   */
  public LT30(String devID, SerialProtocol protocol, PortConnector connector)
  {
    super(devID, protocol, connector);
  }

  //---------------------------------------------------------------------------
  /**
   * Erzeugt die Receiver-Applikation für das Spirometer. Bei sämtlichen LT30-Devices 
   * wird die Klasse RXLTModel verwendet.
   * @param parent Übergeordnetes Element, z.B. Parametrisations-Applikation.
   * @return Die generierte Instanz.
   */
  public RXModel createReceiveApplication(PartOfModelHierarchy parent)
  {
    // Builds a new RXLTModel on every call, holding a reference to this device.
    return new RXLTModel(parent, this);
  }
  
  //---------------------------------------------------------------------------
  /**
   * Reset via Protokoll. Nicht implementiert.
   */
  public void reset() throws DeviceException
  {
  }

  //---------------------------------------------------------------------------
  /**
   * Empfängt einen Datenblock aus dem Eingangspuffer und reicht ihn an das
   * Protokoll weiter.
   * @return Rohdaten als Byte-Array
   * @exception DeviceException Bei Verbindungsfehlern oder aus dem Protokoll.
   */
  public byte[] receiveDataBlock() throws DeviceException
  {
    byte[] b = basicReceive();
    b = protocol().receiveData(this);
    return b;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Entgegen dem Protokoll-Standard kann keine Konfiguration übertragen werden.
   */
  public void sendConfiguration(byte[] buffer) throws DeviceException
  {
  }
  
  //---------------------------------------------------------------------------
  /**
   * Entgegen dem Protokoll-Standard wird über diese Schnittstelle kein Status
   * übermittelt. Dieser muss vielmehr direkt aus den Daten ermittelt werden.   
   */
  public byte[] receiveStatus() throws DeviceException
  {
    // Callers must accept null here, since status is taken from the data.
    return null;
  }
  
  //---------------------------------------------------------------------------
  /**
   * Liefert das LT30-Protokoll dieses Geräts.
   */
  private LT30Protocol protocol()
  {
    // A derived instance built with another SerialProtocol type fails here with a
    // ClassCastException.
    return (LT30Protocol)super.getProtocol();
  }

  public String getMetaID()
  {
    // Fixed for all LT30 instances, including those built with their own devID.
    return "LT30";
  }
}
