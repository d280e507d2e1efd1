package com.privotix.meditools.comm;

/**
 * Aktuelle Konfiguration.
 */
public class OSA30_CurrentSetup extends OSA30_Configuration {}
