/*
 * Adds nothing, so it behaves exactly like Blitz10_BlitzboySetup.
 */
package com.privotix.meditools.comm;

public class Blitz10S_BlitzboySetup extends Blitz10_BlitzboySetup
{
}
