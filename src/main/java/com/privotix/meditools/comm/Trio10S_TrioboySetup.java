/*
 * Same setup layout and norm checks as the Trioboy setup, adding nothing.
 */
package com.privotix.meditools.comm;

public class Trio10S_TrioboySetup extends Trio10_TrioboySetup {

}
