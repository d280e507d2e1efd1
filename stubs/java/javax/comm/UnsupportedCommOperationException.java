/*
 * Small stand-in for the javax.comm serial port API that plays back a file (see
 * CommPortIdentifier). Declared by the port's settings; the played-back port accepts every
 * setting, so it is never thrown here.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception
{
	private static final long serialVersionUID = 1L;
}
