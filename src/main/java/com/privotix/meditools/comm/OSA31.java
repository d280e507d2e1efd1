/*
 * OSA 3.1 driver built on the OSA30 driver, passing a fresh OSA30Protocol and its own name;
 * getMetaID reports OSA31.
 */
package com.privotix.meditools.comm;

/**
 * Gerätetreiber für das OSA 3.1.
 */
public class OSA31 extends OSA30 {

	public OSA31() {
		super("OSA 3.1 Driver v1.0", new OSA30Protocol());
	}

	public OSA31(PortConnector connector) {
		super("OSA 3.1 Driver v1.0", new OSA30Protocol(), connector);
	}


	private OSA30Protocol protocol() {
		return (OSA30Protocol) super.getProtocol();
	}


	public String getMetaID() {
		return "OSA31";
	}

}
