package com.privotix.meditools.comm;

import com.privotix.meditools.Messages;

/**
 * Protokoll fuer den OSA 3.
 */
public class OSA30Protocol extends SerialProtocol {
	//Fields------------------------------------------------------------------------------------
	/**
	 * Zeit in ms, die auf eine empfangene Sendung gewartet wird.
	 */
	public static int TIMEOUT_RECEIVE=15000;
	/**
	 * Timeout in ms fuer die Open-Transaktion.
	 */
	public static int TIMEOUT_OPEN=5000;
	/**
	 * Baudrate in Baud.
	 */
	public static int BAUDRATE=4800;
	/**
	 * Datenbits.
	 */
	public static int DATABITS=8;
	/**
	 * Anzahl der Stopbits.
	 */
	public static int STOPBITS=1;
	/**
	 * Parität.<br>
	 * 0 = KEINE<br>
	 * 1 = ODD<br>
	 * 2 = EVEN<br>
	 * 3 = MARK<br>
	 * 4 = SPACE <br>
	 */
	public static int PARITY=0;
	/**
	 * Flusskontrolle.
	 */
	public static int FLOWCONTROL=0;
	
	/**
	 * Fixed length of the received records.
	 */
	public static int FIXED_LENGTH=8192;

//	Methoden---------------------------------------------------------------------------------
	/**
	 * Empfaengt Daten vom OSA. "Dataset".
	 *
	 * @return Byte-Array mit Daten-Transaktion
	 * 
	 * @throws DeviceException
	 */
	public byte[] receiveData(SerialDevice dev) throws DeviceException {
		//receive only FIXED_LENGTH bytes
		byte[] b = dev.basicReceive(FIXED_LENGTH);
	
		// An empty read gets its own message, separate from the wrong-length one.
		if (b.length == 0) {
			throw new DeviceException(
				Messages.getString("OSA30Protocol.0000")+"\n"+
				Messages.getString("OSA30Protocol.0001")+"\n"+
				"- "+Messages.getString("OSA30Protocol.0002")+"\n"+
				"- "+Messages.getString("OSA30Protocol.0003")+"\n"+
				"- "+Messages.getString("OSA30Protocol.0004"));
		} 
	
		// Only exactly FIXED_LENGTH bytes pass, which keeps the flag check at 4096 and 4097 inside
		// the array.
		if(b.length != FIXED_LENGTH) {
			throw new DeviceException(
				Messages.getString("OSA30Protocol.0005")+"\n"+
				Messages.getString("OSA30Protocol.0006")+" "+
				"("+b.length+" "+Messages.getString("OSA30Protocol.0007")+" "+
				FIXED_LENGTH+" "+Messages.getString("OSA30Protocol.0008")+"\n"+
				Messages.getString("OSA30Protocol.0009")+"\n"+
				Messages.getString("OSA30Protocol.0010")+"\n"+
				Messages.getString("OSA30Protocol.0011")+"\n"+
				Messages.getString("OSA30Protocol.0012"));
		}
	
		//check flag
		if(b[4096] != 85 && b[4097] != 85) {
			// Reached only when neither byte 4096 nor byte 4097 is 85; one of them matching is
			// enough to pass.
			throw new DeviceException(
				Messages.getString("OSA30Protocol.0013")+"\n"+
				Messages.getString("OSA30Protocol.0014")+"\n"+
				Messages.getString("OSA30Protocol.0015")+"\n"+
				Messages.getString("OSA30Protocol.0016"));
		}
		return b;
	}
	/**
	 * Sendet eine Konfiguration an das OSA.
	 *
	 * @param buffer zu sendende Daten
	 * 
	 * @throws DeviceException
	 */
	public void sendConfiguration(SerialDevice dev, byte[] buffer) throws DeviceException {
		// One-byte buffer that is reused for every acknowledgement.
		byte[] recbuffer = new byte[1];
		int readAmount;	
		System.err.println("OSA30Protocol Auftaktbyte.");

		//send auftaktbyte
		dev.basicTransmit((byte)0xAA);
		System.err.println("OSA30Protocol Warten auf Quittierung.");
		
		//wait for quittierungsbyte
		readAmount = dev.basicReceive(recbuffer, 0, 1);
		// Any read other than one byte means no acknowledgement arrived, so sending stops before
		// any data goes out.
		if(readAmount != 1) {
			throw new DeviceException( "OSA30" + 
				Messages.getString("OSA30Protocol.0017"));
		}
		
		// The device must answer the opening byte with the same 0xAA.
		if(recbuffer[0] != (byte)0xAA) {
			throw new DeviceException("OSA30" + 
				Messages.getString("OSA30Protocol.0018"));
		}

		System.err.println("OSA30Protocol Sendevorgang.");

		//send each data byte and expect same byte as ack
		for(int i=0; i<buffer.length; i++) {
			// Each byte waits for its echo before the next is sent. A single missing or different
			// echo aborts, with part of the configuration already sent. At 4800 baud, 8 data bits,
			// 1 stop bit and no parity, a byte is 10 bits, about 2.1 ms each way, so 1000 bytes
			// take at least about 4.2 s.
			dev.basicTransmit(buffer[i]);
			readAmount = dev.basicReceive(recbuffer, 0, 1);
			if(readAmount != 1) {
				throw new DeviceException("OSA30"+ 
					Messages.getString("OSA30Protocol.0019"));
			}
			if(recbuffer[0] != buffer[i]) {
				throw new DeviceException("OSA30"+ 
					Messages.getString("OSA30Protocol.0020"));
			}
		}
		
		System.err.println("OSA30Protocol Sendevorgang abgeschlossen.");
	}
	//getters-----------------------------------------------------------------------------------
	/**
	 * Gibt den Timeout fuer die Empfangs-Transaktion zurueck.
	 *
	 * @return int Zeit in ms
	 */
	public int getTIMEOUT_RECEIVE() {
		// These getters read the shared static fields, so changing one affects every OSA30Protocol
		// instance.
		return this.TIMEOUT_RECEIVE;
	}
	
	/**
	 * Gibt den Timeout fuer die Open-Transaktion zurueck.
	 *
	 * @return int Zeit in ms
	 */
	public int getTIMEOUT_OPEN() {
		return this.TIMEOUT_OPEN;
	}
	
	/**
	 * Gibt die Baudrate zurueck.
	 *
	 * @return int Baudrate in BAUD
	 */
	public int getBAUDRATE() {
		return this.BAUDRATE;
	}
	
	/**
	 * Gibt die Anzahl der Datenbits zurueck.
	 *
	 * @return int
	 */
	public int getDATABITS() {
		return this.DATABITS;
	}
	
	/**
	 * Gibt die Anzahl der Stopbits zurueck.
	 *
	 * @return int
	 */
	public int getSTOPBITS() {
		return this.STOPBITS;
	}
	
	/**
	 * Gibt die Paritaet zurueck.
	 *
	 * @return int
	 */
	public int getPARITY() {
		return this.PARITY;
	}
	
	/**
	 * Gibt die Flusskontrolle zurueck.
	 *
	 * @return int
	 */
	public int getFLOWCONTROL() {
		return this.FLOWCONTROL;
	}	
}
