/*
 * Small stand-in for the javax.comm serial port API that plays back a file (see
 * CommPortIdentifier). The played-back port sends DATA_AVAILABLE only; the other types are the
 * line events that the callers handle.
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public static final int DATA_AVAILABLE      = 1;
	public static final int OUTPUT_BUFFER_EMPTY = 2;
	public static final int CTS                 = 3;
	public static final int DSR                 = 4;
	public static final int RI                  = 5;
	public static final int CD                  = 6;
	public static final int OE                  = 7;
	public static final int PE                  = 8;
	public static final int FE                  = 9;
	public static final int BI                  = 10;

	private final int eventType_;

	public SerialPortEvent(SerialPort source, int eventType)
	{
		super(source);
		eventType_ = eventType;
	}

	public int getEventType() { return eventType_; }
}
