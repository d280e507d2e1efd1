/*
 * Lets callers set and read a component's value as an object.
 */
package com.privotix.meditools.appl.components;

public interface ValueTextComponent
{
	public void setValue(Object value);
	public Object getValue();
}
