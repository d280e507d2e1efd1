package com.privotix.meditools.appl.txappl;

import java.util.ArrayList;

import javax.comm.CommPortIdentifier;

/**
 * PortList manages a list of all existing ports (including port identifiers
 * {@link CommPortIdentifier} and its associated devices (including device
 * specifications {@link DeviceSpec}.
 * 
 */
public class PortList {

	private ArrayList ports_ = new ArrayList(); // ports
	private ArrayList devSpecs_ = new ArrayList(); // devices

	public void add(CommPortIdentifier portId, DeviceSpec deviceSpec) {
		addPortId(portId);
		addDeviceSpec(deviceSpec);
	}

	/**
	 * The size is taken from the port list; both lists grow together through add.
	 */
	public int getSize() {
		return ports_.size();
	}

	public CommPortIdentifier getPortId(int i) {
		return (CommPortIdentifier) ports_.get(i);
	}

	public void setPortId(int i, CommPortIdentifier portId) {
		ports_.set(i, portId);
	}

	public DeviceSpec getDeviceSpec(int i) {
		return (DeviceSpec) devSpecs_.get(i);
	}

	public void setDeviceSpec(int i, DeviceSpec devSpec) {
		devSpecs_.set(i, devSpec);
	}

	private void addPortId(CommPortIdentifier portId) {
		ports_.add(portId);
	}

	private void removePortId(CommPortIdentifier portId) {
		ports_.remove(portId);
	}

	private void addDeviceSpec(DeviceSpec deviceSpec) {
		devSpecs_.add(deviceSpec);
	}

	private void removeDeviceSpec(DeviceSpec deviceSpec) {
		devSpecs_.remove(deviceSpec);
	}

}
