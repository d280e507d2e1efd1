/*
 * Small stand-in for the javax.comm serial port API that plays back a file (see
 * CommPortIdentifier). Reading the port reads the port's file from its start; writing appends to
 * the file beside it, FILE + ".out". Line settings are recorded only. Like a device whose user
 * starts the sending once the program listens, the file's bytes show one POLL_INTERVAL after the
 * program's first read of the port; before that the port holds nothing.
 */
package javax.comm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

public class SerialPort
{
	public static final int DATABITS_8       = 8;
	public static final int STOPBITS_1       = 1;
	public static final int PARITY_NONE      = 0;
	public static final int FLOWCONTROL_NONE = 0;

	/** Pause in ms between two looks for unread bytes. */
	private static final int POLL_INTERVAL = 100;

	private final CommPortIdentifier id_;
	private final File               file_;

	private int baudRate_;
	private int dataBits_;
	private int stopBits_;
	private int parity_;
	private int flowControl_;
	private int receiveTimeout_;

	private InputStream             in_  = null;
	private OutputStream            out_ = null;
	private SerialPortEventListener listener_ = null;
	private volatile boolean        notifyData_ = false;
	private volatile boolean        open_ = true;
	private Thread                  events_ = null;

	SerialPort(CommPortIdentifier id, File file)
	{
		id_   = id;
		file_ = file;
	}

	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity)
		throws UnsupportedCommOperationException
	{
		baudRate_ = baudRate;
		dataBits_ = dataBits;
		stopBits_ = stopBits;
		parity_   = parity;
	}

	public void setFlowControlMode(int flowControl) throws UnsupportedCommOperationException
	{
		flowControl_ = flowControl;
	}

	public void enableReceiveTimeout(int timeout) throws UnsupportedCommOperationException
	{
		receiveTimeout_ = timeout;
	}

	/** The port's file, opened on the first call; later calls give the same stream. */
	public synchronized InputStream getInputStream() throws IOException
	{
		if(in_ == null) in_ = new Playback(new FileInputStream(file_));
		return in_;
	}

	/** The port's file, held back until a POLL_INTERVAL after the first read. */
	private static class Playback extends FilterInputStream
	{
		private long start_ = 0;

		Playback(InputStream in) { super(in); }

		private synchronized boolean started()
		{
			return start_ != 0 && System.currentTimeMillis() >= start_;
		}

		private synchronized void listen()
		{
			if(start_ == 0) start_ = System.currentTimeMillis() + POLL_INTERVAL;
		}

		public int available() throws IOException
		{
			return started() ? super.available() : 0;
		}

		public int read() throws IOException
		{
			byte[] b = new byte[1];
			return read(b, 0, 1) == 1 ? b[0] & 0xff : -1;
		}

		public int read(byte[] b, int off, int len) throws IOException
		{
			listen();
			if(len == 0) return 0;
			while(!started())
			{
				try
				{
					Thread.sleep(10);
				}
				catch(InterruptedException e)
				{
					return 0;
				}
			}
			return super.read(b, off, len);
		}
	}

	/** FILE + ".out", appended to, opened on the first call. */
	public synchronized OutputStream getOutputStream() throws IOException
	{
		if(out_ == null) out_ = new FileOutputStream(file_.getPath() + ".out", true);
		return out_;
	}

	/**
	 * One listener per port. A small background thread sends it DATA_AVAILABLE while
	 * notifyOnDataAvailable(true) is set and the input stream has unread bytes.
	 */
	public synchronized void addEventListener(SerialPortEventListener listener) throws TooManyListenersException
	{
		if(listener_ != null) throw new TooManyListenersException();
		listener_ = listener;
		events_ = new Thread(new Runnable()
		{
			public void run() { sendEvents(); }
		}, "SerialPort " + id_.getName());
		events_.setDaemon(true);
		events_.start();
	}

	public void notifyOnDataAvailable(boolean enable)
	{
		notifyData_ = enable;
	}

	private void sendEvents()
	{
		while(open_)
		{
			SerialPortEventListener listener;
			InputStream in;
			synchronized(this)
			{
				listener = listener_;
				in = in_;
			}
			try
			{
				if(notifyData_ && in != null && in.available() > 0)
					listener.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
				Thread.sleep(POLL_INTERVAL);
			}
			catch(IOException e)
			{
				return; // the stream was closed
			}
			catch(InterruptedException e)
			{
				return;
			}
		}
	}

	/** Ends the events, closes the streams and frees the port for the next open. */
	public void close()
	{
		synchronized(this)
		{
			if(!open_) return;
			open_ = false;
			if(events_ != null) events_.interrupt();
			try
			{
				if(in_  != null) in_.close();
				if(out_ != null) out_.close();
			}
			catch(IOException e)
			{
			}
			listener_ = null;
		}
		id_.release();
	}

	public String toString()
	{
		return "SerialPort " + id_.getName() + " (" + file_ + ", " + baudRate_ + " baud, " + dataBits_
			+ "/" + stopBits_ + ", parity " + parity_ + ", flow control " + flowControl_
			+ ", receive timeout " + receiveTimeout_ + " ms)";
	}
}
