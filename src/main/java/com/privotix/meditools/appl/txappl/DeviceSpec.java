package com.privotix.meditools.appl.txappl;

/**
 * this is an abstract class that is used to specify the properties of a detected device.
 */

public abstract class DeviceSpec {
    private Class class_ = null; // device class
    private String name_ = null; // device name (as displayed in table)

	public DeviceSpec() { }
	
	public DeviceSpec(Class cls, String name) { 
		class_ = cls;
		name_ = name;
	}
	
 
    public void setDeviceClass(Class cls) { class_ = cls; } 
    
    public Class getDeviceClass() { return class_; }
    
    public void setName(String name) { name_ = name; }

    /**
     * returns the name of the device
     * @return the name of the device
     */
    public String getName() { return name_; }
    
    public abstract String toString();
}
