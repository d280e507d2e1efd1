package com.privotix.meditools.comm;

/**
 * 
 * Setup sequence for sequential BBUP tests of Rihoe-Boy version 1.0.
 * Constant setup parameters for normal tests can be obtained by the
 * <code>isNormtest()</code> method.
 * 
 */

public class Rihoe10S_RihoeboySetup extends Rihoe10_RihoeboySetup
{
  
}
