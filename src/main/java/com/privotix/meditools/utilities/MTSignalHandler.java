package com.privotix.meditools.utilities;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Writes the termination signals that the program receives (interrupt, terminate, hang-up) into
 * the log, then hands each on to the handler that was in place before, so the program still ends
 * as it would without this handler. init() is called once at start, after the log is opened.
 */
public class MTSignalHandler implements SignalHandler
{
	private static final String[] SIGNALS = { "INT", "TERM", "HUP" };

	private SignalHandler previous_;

	/**
	 * Installs a handler for each signal that this system knows; the others are left out.
	 */
	public static void init()
	{
		for (int i = 0; i < SIGNALS.length; i++)
		{
			try
			{
				MTSignalHandler handler = new MTSignalHandler();
				handler.previous_ = Signal.handle(new Signal(SIGNALS[i]), handler);
			}
			catch (IllegalArgumentException e)
			{
				MTUtil.logprint(2, "MTSignalHandler: signal SIG" + SIGNALS[i] + " not handled here: " + e.getMessage());
			}
		}
	}

	public void handle(Signal signal)
	{
		MTUtil.logprint(1, "MTSignalHandler: signal SIG" + signal.getName() + " (" + signal.getNumber() + ") received");
		if (previous_ != null && previous_ != SignalHandler.SIG_DFL && previous_ != SignalHandler.SIG_IGN)
			previous_.handle(signal);
		else if (previous_ == SignalHandler.SIG_DFL)
			System.exit(128 + signal.getNumber());
	}
}
