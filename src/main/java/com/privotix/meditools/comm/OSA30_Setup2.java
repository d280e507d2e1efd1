package com.privotix.meditools.comm;

/**
 * Konfiguration Setup2.
 */
public class OSA30_Setup2 extends OSA30_Configuration {}
