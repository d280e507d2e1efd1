/*
 * Small stand-in for the javax.comm serial port API that plays back a file: the measuring devices
 * can't be had here. The ports are named by the system property meditools.comm.ports (or the
 * environment variable MEDITOOLS_COMM_PORTS when the property is absent), a list
 * NAME=FILE[,NAME=FILE...] such as COM1=/tmp/osa.bin. Only the members that MediTools calls.
 */
package javax.comm;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One port of the setting. The same name always gives the same identifier, so its owner is seen
 * by every caller.
 */
public class CommPortIdentifier
{
	public static final int PORT_SERIAL = 1;

	public static final String PORTS_PROPERTY = "meditools.comm.ports";
	public static final String PORTS_ENV      = "MEDITOOLS_COMM_PORTS";

	private static final Map<String, CommPortIdentifier> known_ = new HashMap<String, CommPortIdentifier>();

	private final String name_;
	private final File   file_;
	private String       owner_ = null;

	private CommPortIdentifier(String name, File file)
	{
		name_ = name;
		file_ = file;
	}

	/**
	 * The serial ports of the setting, in its order. The setting is read on each call.
	 */
	public static Enumeration<CommPortIdentifier> getPortIdentifiers()
	{
		String setting = System.getProperty(PORTS_PROPERTY);
		if(setting == null) setting = System.getenv(PORTS_ENV);

		List<CommPortIdentifier> ports = new ArrayList<CommPortIdentifier>();
		if(setting != null)
		{
			for(String entry : setting.split(","))
			{
				int eq = entry.indexOf('=');
				if(eq <= 0) continue;
				String name = entry.substring(0, eq).trim();
				File   file = new File(entry.substring(eq + 1).trim());
				synchronized(known_)
				{
					CommPortIdentifier id = known_.get(name);
					if(id == null || !id.file_.equals(file))
					{
						id = new CommPortIdentifier(name, file);
						known_.put(name, id);
					}
					ports.add(id);
				}
			}
		}
		return Collections.enumeration(ports);
	}

	public String getName()  { return name_; }

	public int getPortType() { return PORT_SERIAL; }

	public synchronized boolean isCurrentlyOwned() { return owner_ != null; }

	/**
	 * Opens the port for appName, waiting up to timeout ms while another owner holds it.
	 */
	public synchronized SerialPort open(String appName, int timeout) throws PortInUseException
	{
		long end = System.currentTimeMillis() + timeout;
		long left = timeout;
		while(owner_ != null && left > 0)
		{
			try
			{
				wait(left);
			}
			catch(InterruptedException e)
			{
				break;
			}
			left = end - System.currentTimeMillis();
		}
		if(owner_ != null)
			throw new PortInUseException("Port " + name_ + " is owned by " + owner_);

		owner_ = appName;
		return new SerialPort(this, file_);
	}

	synchronized void release()
	{
		owner_ = null;
		notifyAll();
	}

	public String toString() { return name_ + "=" + file_; }
}
