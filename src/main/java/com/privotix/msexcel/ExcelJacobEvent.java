package com.privotix.msexcel;

import com.jacob.com.InvocationProxy;
import com.jacob.com.Variant;

/**
* Dummy class for the event implementation
* 
*/

public class ExcelJacobEvent extends InvocationProxy {

	/**
	 * Ignores every event and returns null as the result.
	 */
	public synchronized Variant invoke(String methodName, Variant[] targetParameter ) {
		return null ;
	}
	
}
