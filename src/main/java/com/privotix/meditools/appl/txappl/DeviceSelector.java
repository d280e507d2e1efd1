/*
 * Declares an empty public class with no fields or methods.
 */
package com.privotix.meditools.appl.txappl;

public class DeviceSelector {
}
