/*
 * Supplies the serial settings that SerialProtocol asks for; every timeout, baud rate, data bit,
 * stop bit, parity and flow control value returned here is 0.
 */
package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.comm.SerialProtocol;

public class LT5_Protocol extends SerialProtocol
{
	@Override
	public int getTIMEOUT_OPEN() {
		return 0;
	}
	@Override
	public int getTIMEOUT_RECEIVE() {
		return 0;
	}
	@Override
	public int getBAUDRATE() {
		return 0; 
	}
	@Override
	public int getDATABITS() {
		return 0;
	}
	@Override
	public int getSTOPBITS() {
		return 0;
	}
	@Override
	public int getPARITY() {
		return 0;
	}
	@Override
	public int getFLOWCONTROL() {
		return 0;
	}
}
