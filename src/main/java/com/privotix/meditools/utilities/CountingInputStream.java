package com.privotix.meditools.utilities;

/**
 * Interface CountingInputStream
 */
public interface CountingInputStream {

	/**
	 * gets the current position in the CountingInputStream
	 * 
	 * @return the current position in the CountingInputStream
	 */
	public long getCurrentPosition();
}
