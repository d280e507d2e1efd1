/*
 * Abstract subclass of GenericBupSetup10 that adds only a serialization version id.
 */
package com.privotix.meditools.appl.bup;

public abstract class GenericBrainboySetup10 extends GenericBupSetup10 {

	private static final long serialVersionUID = -1676716166314190699L;
	
}
