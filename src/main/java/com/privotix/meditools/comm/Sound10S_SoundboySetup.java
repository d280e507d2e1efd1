/*
 * Sound10S setup with no members of its own; everything comes from Sound10_SoundboySetup.
 */
package com.privotix.meditools.comm;

public class Sound10S_SoundboySetup extends Sound10_SoundboySetup {
}
