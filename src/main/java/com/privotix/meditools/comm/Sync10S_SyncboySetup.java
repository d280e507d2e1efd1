/*
 * Sync10S setup with no members of its own; it inherits all of Sync10_SyncboySetup.
 */
package com.privotix.meditools.comm;

public class Sync10S_SyncboySetup extends Sync10_SyncboySetup {
}
