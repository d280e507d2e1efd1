/*
 * Small stand-in for the javax.comm serial port API that plays back a file (see
 * CommPortIdentifier). Thrown when a port is opened that another owner holds.
 */
package javax.comm;

public class PortInUseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public PortInUseException(String message)
	{
		super(message);
	}
}
