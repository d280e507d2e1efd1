package com.privotix.meditools.comm;

/**
 * Every serial setting and timeout returned here is 0, and these overrides replace whatever
 * SerialProtocol supplies.
 */
public class BBUPProtocol extends SerialProtocol {
	
	// Timeout when waiting for data on receive
	@Override
	public int getTIMEOUT_RECEIVE() {
		return 0;
	}

	// Timeout when opening the port
	@Override
	public int getTIMEOUT_OPEN() {
		return 0;
	}

	// Baudrate for opening the port
	@Override
	public int getBAUDRATE() {
		return 0;
	}

	// Dataformat for opening the port
	@Override
	public int getDATABITS() {
		return 0;
	}

	// Dataformat for opening the port
	@Override
	public int getSTOPBITS() {
		return 0;
	}

	// Dataformat for opening the port
	@Override
	public int getPARITY() {
		return 0;
	}

	// FlowControl for receiving
	@Override
	public int getFLOWCONTROL() {
		return 0;
	}

}
