/*
 * Adds nothing, so it behaves exactly like BrainA10_BrainboyAuditivSetup.
 */
package com.privotix.meditools.comm;

public class BrainA10S_BrainboyAuditivSetup extends BrainA10_BrainboyAuditivSetup
{
}
