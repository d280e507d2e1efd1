/*
 * Adds nothing, so it behaves exactly like BrainV10_BrainboyVisuellSetup.
 */
package com.privotix.meditools.comm;

public class BrainV10S_BrainboyVisuellSetup extends BrainV10_BrainboyVisuellSetup
{
}
