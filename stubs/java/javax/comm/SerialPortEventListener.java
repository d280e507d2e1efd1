/*
 * Small stand-in for the javax.comm serial port API that plays back a file (see
 * CommPortIdentifier). Receives the events of one port.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener
{
	void serialEvent(SerialPortEvent event);
}
