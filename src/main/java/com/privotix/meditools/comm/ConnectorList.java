/*
 * Keeps connectors and their device specs in two parallel lists. Both entries are always added
 * together, so index i of one list belongs to index i of the other.
 */
package com.privotix.meditools.comm;

import com.privotix.meditools.appl.txappl.DeviceSpec;

import java.util.ArrayList;

/**
 * Liste von Connectoren zu Devices.
 */
public class ConnectorList
{
	private ArrayList<Connector>  _connectors = new ArrayList<Connector>();
	// devSpecs_[i] ist die Beschreibung des i-ten _connectors
	private ArrayList<DeviceSpec> devSpecs_     = new ArrayList<DeviceSpec>();


	public void add(Connector con, DeviceSpec deviceSpec)
	{
		addConnector(con);
		addDeviceSpec(deviceSpec);

	}

	/**
	 * Copies the pairs in index order and appends them after the entries already present.
	 */
	public void addAll(ConnectorList clist)
	{
		for(int i=0;i<clist.getSize();i++)
		{

			addConnector(clist.getConnector(i));
			addDeviceSpec(clist.getDeviceSpec(i));
		}

	}
	public int getSize()
	{
		return _connectors.size();
	}



	/**
	 * Throws IndexOutOfBoundsException for i outside 0 to getSize()-1; the same range holds for
	 * getDeviceSpec.
	 */
	public Connector getConnector(int i)
	{
		return _connectors.get(i);
	}


	/**
	 * Replaces only the connector, so the spec at the same index stays paired with the new
	 * connector.
	 */
	public void setConnector(int i, Connector con)
	{
		_connectors.set(i,con);

	}


	public DeviceSpec getDeviceSpec(int i)
	{
		return devSpecs_.get(i);
	}

	public void setDeviceSpec(int i, DeviceSpec devSpec)
	{
		devSpecs_.set(i,devSpec);
	}


	private void addConnector(Connector con)
	{
		_connectors.add(con);

	}


	private void	addDeviceSpec(DeviceSpec deviceSpec)
	{
		devSpecs_.add(deviceSpec);
	}



}
