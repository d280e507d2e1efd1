/*
 * Device spec for USB connections; its table text is the device name, or a localized no-device
 * message while no name is set.
 */
package com.privotix.meditools.appl.txappl;

import com.privotix.meditools.Messages;

public class UsbDeviceSpec extends DeviceSpec {
	public final String MSG_NO_DEVICE = Messages.getString("UsbDeviceSpec.0000"); //$NON-NLS-1$

	public UsbDeviceSpec() { }
	public UsbDeviceSpec(Class cls, String name) { super(cls, name); }
	public String toString() {
	    if (this.getClass() != null && this.getName() != null) {
	        return this.getName();
	    } else {
	        return MSG_NO_DEVICE;
	    }
	}
}
