package com.privotix.meditools.comm;

/**
 * Konfiguration Setup1.
 */
public class OSA30_Setup1 extends OSA30_Configuration {}
