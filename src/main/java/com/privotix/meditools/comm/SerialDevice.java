package com.privotix.meditools.comm;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.rxappl.DatasetDescriptor;
import com.privotix.meditools.appl.rxappl.RXModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.comm.PortInUseException;
import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;

/**
 * Allgemeines serielles Ger&auml;t.
 * Klasse zum Empfangen und Senden an ein seriell oder auch per Infrarotbestrahlung
 * angebundenes Ger&auml;t.
 * 
 */
public class SerialDevice extends Device
{
	/**
	 * Lock and status flag for basicReceive(int). The connector's event handler sets its value.
	 */
	private ReadMonitor _readMonitor = new ReadMonitor();
   
	/**
	 * Erzeugt ein serielles Ger&auml;t.
	 */
   public SerialDevice()
   {
		// A new device is closed, and every basicTransmit/basicReceive variant throws until _open
		// is set.
		_open = false; 
   }

	/**
	 * Erzeugt ein serielles Ger&auml;t &uuml;ber eine Ger&auml;te-ID und ein Protokoll.
	 *
	 * @param devID    String; Bezeichung des Ger&auml;tes
    * @param protocol Parameter f&uuml;r den Anschluss (zeitkritisch)
	 */
   public SerialDevice(String devID, SerialProtocol protocol)
   {
		this();
      _deviceID = devID;
      _protocol = protocol;
   }
   
   /**
	 * Erzeugt ein serielles Ger&auml;t &uuml;ber eine Ger&auml;te-ID, ein Protokoll
    * und einen Anschluss.
	 *
	 * @param devID    String; Bezeichung des Ger&auml;tes
    * @param protocol Parameter f&uuml;r den Anschluss (zeitkritisch)
    * @param connector Port
	 */
   public SerialDevice(String devID, SerialProtocol protocol, PortConnector connector)
	{
		this(devID, protocol);
      _connector = connector;
	}
   
   /**
	 * Meldet den &uuml;bergebenen <code>EventListener</code> beim Anschluss des Ger&auml;tes an.
	 *
	 * @see javax.comm.SerialPort#addEventListener(javax.comm.SerialPortEventListener)
	 * @param l EventListener f&uuml;r ein InputStreamEvent
	 */
   public void addEventListener(javax.comm.SerialPortEventListener l)
	{
		((PortConnector) _connector).addEventListener(l);
   }
   
   /**
	 * Meldet den &uuml;bergebenen <code>EventListener</code> beim Anschluss des
    * Ger&auml;tes ab.
	 *
    * @param l EventListener f&uuml;r ein InputStreamEvent
	 */
	public void removeEventListener(javax.comm.SerialPortEventListener l)
   {
		((PortConnector) _connector).removeEventListener(l);
   }
   
   /**
     * @see Device#open()
     */
   public boolean open() throws PortInUseException, DeviceException
   {
      // The connector opens the port for this device and reports the result, kept as the open state.
      _open = _connector.open(this);
      return _open;
   }

   public void close() throws DeviceException
   {
      _connector.close(this);
      _open = false;
   }
   
   /**
    * Verbindungstest; noch nicht umgesetzt, liefert immer <code>false</code>.
    *
    * @param  portName Name des zu testenden Anschlusses
    * @return boolean Verbindung steht
    */
   public static boolean isConnected(String portName)
   {
		// Always false for every port name.
		return false;
	}
   
   /**
    * Empfangsprotokoll.
    * 
    * @see Device#getProtocol()
    */
	public SerialProtocol getProtocol()
   {
		return _protocol;
	}
   
   /**
    * Empfangsprotokoll setzen.
    * 
    * @see Device#setProtocol(com.privotix.meditools.comm.SerialProtocol)
    */
   public void setProtocol(SerialProtocol p)
   {
   		_protocol = p;
   }
   
   /**
     * @see com.privotix.meditools.comm.Device#getProgressModel()
     */
   public BoundedRangeModel getProgressModel()
   {
      return _progressModel;
   }

   /**
     * @see com.privotix.meditools.comm.Device#getProgressLabel()
     */
   public JLabel getProgressLabel()
   {
      return _progressLabel;
   }

   /**
    * Fortschritt des Lesens.
    *
    * @return  <code>ReadMonitor</code> des Fortschritts
    */
   public ReadMonitor getReadMonitor()
   {
      return _readMonitor;
   }

   /**
    * Standard-Factory von Receive Applications.
    *
    * @params referenzModel Elternmodel
    * @return RX-Model
    */
   public RXModel createReceiveApplication(PartOfModelHierarchy referenzModel)
   {
      return new RXModel(referenzModel, this);
   }

   /**
    * Send Applikation.<br>
    * Diese Methode erzeugt eine Applikation zum Senden an dieses Ger&auml;t.
    * Die default-Implementierung hier
    * liefert <code>null</code>, da Ger&auml;te ja nicht unbedingt senden
    * k&ouml;nnen m&uuml;ssen.
    *
    * @params referenzModel Elternmodel
    * @return Send-Model
    */
   public ApplicationModel createSendApplication(PartOfModelHierarchy referenzModel)
   {
      // null tells callers this device has no send application.
      return null;
   }

   /**
    * Liefert eine Liste von Datensaetzen, die dieses Geraet senden kann.
    * Diese Liste wird beim Senden mit den zu bearbeitenden Daetzen
    * ins Verhaeltnis gesetzt, um zu sehen, welche Datensaetze sinnvolle
    * Einsprungspunkte im SendModel sind. Kann ein Gereatetyp grundsaetzlich
    * keine Datensaetze senden, so liefert diese Methode null, um dies anzuzeigen.
    *
    * @return Liste der empfangenen Datensaetze oder null, wenn das Geraet nicht senden kann
    */
   public ArrayList receiveDatasetList()
   {
      return DatasetDescriptor.getDefaultList();
   }

   /**
    * Sendet das <code>byte[]</code>-Array ueber die serielle Schnittstelle.
    *
    * @param buffer byte[], das zu schreibende Array
    */
   public synchronized void basicTransmit(byte buffer[]) throws DeviceException
   {
      if ( _connector == null || ! _open )
         throw createException("Serial port not initialized");
      try
      {
         _outputStream.write(buffer);
      }
      catch (IOException e)
      {
         throw createException("Error writing to serial port: " + e.getMessage());
      }
   }

   /**
    * Sendet ein Byte ueber die serielle Schnittstelle.
    *
    * @param b byte, das Byte
    */
   public synchronized void basicTransmit(byte b) throws DeviceException
   {
      if ( _connector == null || ! _open )
         throw createException("Serial port not initialized");
      try
      {
         _outputStream.write(b);
      }
      catch (IOException e)
      {
         throw createException("Error writing to serial port: " + e.getMessage());
      }
   }

   /**
    * Empfaengt Daten ueber die serielle Schnittstelle.
    *
    * @return  Empfangenes <code>byte</code> Feld.
    */
   public synchronized byte[] basicReceive() throws DeviceException
   {
      if ( _connector == null || ! _open )
         throw createException("Serial port not initialized");
      try
      {
         // The buffer is sized to what is pending right now, so this returns an empty array when
         // nothing has arrived.
         int available = _inputStream.available();
         byte[]buffer = new byte[available];
         _inputStream.read(buffer);
         return buffer;
      }
      catch (IOException e)
      {
         throw createException("Error reading from serial port: " + e.getMessage());
      }
   }
   
   /**
    * Empfaengt Daten ueber die serielle Schnittstelle.
    *
    * @return  Anzahl der gelesenen Bytes.
    */
   public synchronized int basicReceive(byte[] buffer, int offs, int len) throws DeviceException
   {
      if ( _connector == null || ! _open )
         throw createException("Serial port not initialized");
      try
      {
         // Follows InputStream.read: it may return fewer than len bytes, or -1 at end of stream.
         return _inputStream.read(buffer, offs, len);
      }
      catch (IOException e)
      {
         throw createException("Error reading from serial port: " + e.getMessage());
      }
   }

   /**
    * Empfaengt Daten ueber die serielle Schnittstelle.
    *
    * @param amount Anzahl der erwarteten Bytes
    * @return  Empfangenes <code>byte</code> Feld.
    */
   public byte[] basicReceive(int amount) throws DeviceException
   {
      int total = 0;
      ByteArrayOutputStream outStream = new ByteArrayOutputStream();

      // Setup der Progressbar
      getProgressModel().setMinimum(0);
      getProgressModel().setMaximum(amount);
      getProgressModel().setValue(0);
      _progressLabel.setText(" " + Messages.getString("SerialDevice.0000") + "...");

      // Grundsaetzliche Sempfangsschleife
      boolean waitLabel = true;
      synchronized (_readMonitor)
      {
         _readMonitor.setValue(ReadMonitor.RX_UNDEFINED);
      }
      try
      {
         while ( amount - total > 0 )
         {
            synchronized (_readMonitor)
            {
               if ( _readMonitor.getValue() != ReadMonitor.RX_DATA
                     && _readMonitor.getValue() != ReadMonitor.RX_ERROR )
               {
                  // Ohne Ereignis bis zum Ablauf der Wartezeit gilt der Empfang als Timeout
                  _readMonitor.setValue(ReadMonitor.RX_TIMEOUT);
                  // The wait releases the monitor so the event handler can set the value. With a
                  // TIMEOUT_RECEIVE of 0, Object.wait(0) waits with no time limit.
                  _readMonitor.wait(_protocol.getTIMEOUT_RECEIVE());
               }
               int event = _readMonitor.getValue();
               _readMonitor.setValue(ReadMonitor.RX_UNDEFINED);
               // A wakeup with the value still RX_TIMEOUT, spurious or not, counts as a timeout.
               // RX_UNDEFINED matches no case, so the loop simply waits again.
               switch (event)
               {
                  case ReadMonitor.RX_TIMEOUT:
                     // Timeout reached
                     _progressLabel.setText(" " + Messages.getString("SerialDevice.0002"));
                     // Bytes already collected are returned, possibly fewer than amount. Callers
                     // must check the length.
                     return outStream.toByteArray();
                  case ReadMonitor.RX_ERROR:
                     // Port error
                     _progressLabel.setText(" " + Messages.getString("SerialDevice.0003"));
                     throw new DeviceException("\nPort error while receiving data.");
                  case ReadMonitor.RX_DATA:
                     if ( waitLabel )
                     {
                        waitLabel = false;
                        _progressLabel.setText(" " + Messages.getString("SerialDevice.0001") + "...");
                     }
                     // Daten da.
                     byte[] buffer = basicReceive();
                     outStream.write(buffer, 0, buffer.length);
                     // total can exceed amount if a chunk brings more. The loop then ends and
                     // every received byte is returned.
                     total += buffer.length;
                     // Fortschritt
                     getProgressModel().setValue(total);
               }
            }
         }
      }
      catch (InterruptedException e)
      {
         // Abbruch des Empfangsvorganges. Hier nichts tun, Daten sind dann ohnehin
         // kaputt.
         System.err.println("Device.basicReceive: Übertragungsthread wurde unterbrochen.");
         _progressLabel.setText(" " + Messages.getString("SerialDevice.0004"));
         // On interrupt, everything received so far is discarded.
         return new byte[0];
      }

      _progressLabel.setText(" " + Messages.getString("SerialDevice.0005"));
      return outStream.toByteArray();
   }

   /**
     * String-Repraesentation zur Erkennung im Verbindungsdialog
     */
   public String toString()
   {
      // The shared undefined device gets its own label instead of an ID and port.
      if (this == Device._undefinedDevice)
         return Messages.getString("SerialDevice.0006");
  
      String devId = Messages.getString("SerialDevice.0007");
      String pName = "";
      if (_deviceID != null)
         devId = _deviceID;
      if (_connector != null)
         pName = " " + Messages.getString("SerialDevice.0008") + " " + _connector.getName();
   
      return devId + pName;
   }

   /**
    * Monitor fuer Empfang von Daten. Bei asynchronem Empfang wird ein Timeout genutzt,
    * um Uebertragungsfehler zu erkennen, die seitens des Ger&auml;tes (Sender) nicht
    * bemerkt wurden.<br>
    * Solche Fehler zeichnen sich dadurch aus, dass kein Errorflag gesetzt wird, aber
    * einfach keine Daten mehr kommen.
    */
   class ReadMonitor
   {
      /**
       * RX_UNDEFINED marks that no event is pending. basicReceive(int) itself sets RX_TIMEOUT
       * before each wait.
       */
      public static final int RX_UNDEFINED = 0;
      public static final int RX_TIMEOUT = 1;
      public static final int RX_ERROR = 2;
      public static final int RX_DATA = 3;
   
      int value = RX_UNDEFINED;
   
      public ReadMonitor()
      {
      }
   
      public ReadMonitor(int initial)
      {
         value = initial;
      }
      
      /**
       * Wird im EventHandler der Anschlussklasse bei eintretendem Ereignis gesetzt.
       *
       * @param val Wert der den Wert des Monitors repraesentiert
       */
      public void setValue(int val)
      {
         value = val;
      }
      
      /**
       * Liefert den aktuellen Wert des Monitors.
       *
       * @return  aktuelles Ereignis
       */
      public int getValue()
      {
         return value;
      }
   }
}
