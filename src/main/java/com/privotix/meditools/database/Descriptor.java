/*
 * Abstract base type, with only a no-argument constructor, that leaves compareTo to its
 * subclasses.
 */
package com.privotix.meditools.database;

public abstract class Descriptor implements Comparable<Object>
{
	public Descriptor(){}
}
