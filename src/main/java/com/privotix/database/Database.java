/*
 * Declares reading, creating and updating byte-array meta values by string key.
 */
package com.privotix.database;

public interface Database
{
	public byte[] metaValue(String key);
	
	public void createMetaValue(String key, byte[] value);
	
	public void updateMetaValue(String key, byte[] value);
}
