/*
 * Summary panel for a SyncboyDocument; all construction is delegated to BUPSummaryPanel, and the
 * overrides supply the fixed game ID, the localized measurement label and unit, and a
 * norm-parameter text built from Sync10_SyncboySetup constants.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Sync10_SyncboySetup;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.SyncboyDocument;

import javax.swing.JTextPane;

public class SyncboySummaryPanel extends BUPSummaryPanel
{
	private static final long serialVersionUID = -823963928483345909L;

	/**
	 * The one-argument form always prints the header.
	 */
	public SyncboySummaryPanel(SyncboyDocument sxd)
    {
	this(sxd, true);
    }

    public SyncboySummaryPanel(SyncboyDocument sxd,
					  boolean printHeader)
    {
	super(sxd, printHeader);
    }


    @Override
    public JTextPane getTextPane()
    {
	// tp_ is the text pane held by the superclass.
	return tp_;
    }


    @Override
    public String normConstantGameID() throws DocumentException
    {
	// The ID is a fixed string, so this override never actually throws the declared
	// DocumentException.
	return "Sync-Boy";
    }


    @Override
    public String measurementLabel()
    {
	return Messages.getString("SyncboySummaryPanel.0000");
    }
    
    
    @Override
    public String measurementUnit()
    {
	return Messages.getString("SyncboySummaryPanel.0001");
    }


    @Override
    public String normParameterDisplay()
    {
	// One newline-terminated "label = value" line per norm setting, some followed by a localized
	// unit suffix. A stimulus count of "0" is shown as TXT_NORM_UNENDLICH instead of the number.
	return
	    TXT_NORM_REIZART + " = " + Sync10_SyncboySetup.NORM_REIZART +
		", " + Sync10_SyncboySetup.NORM_AUDIO_VISUELL + "\n" +
	    TXT_NORM_MINISI + " = " + Sync10_SyncboySetup.NORM_MINISI + Messages.getString("SyncboySummaryPanel.0003") + "\n" +
	    TXT_NORM_TAKTSPRUNG + " = " + Sync10_SyncboySetup.NORM_TAKTSPRUNG + Messages.getString("SyncboySummaryPanel.0004") + "\n" +
	    TXT_NORM_RUECKSCHRITTE + " = " +
		Sync10_SyncboySetup.NORM_RUECKSCHRITTE + "\n" +
	    TXT_NORM_TONART + " = " + Sync10_SyncboySetup.NORM_TONART_14 +
		"\n" +
	    TXT_NORM_REIZANZAHL + " = " +
		(Sync10_SyncboySetup.NORM_ANZAHLREIZE.equals("0")?
		    TXT_NORM_UNENDLICH : Sync10_SyncboySetup.NORM_ANZAHLREIZE)
		 + "\n" +
	    TXT_NORM_TESTDAUER + " = " + Sync10_SyncboySetup.NORM_TESTDAUER +
		Messages.getString("SyncboySummaryPanel.0005") + "\n" +
	    TXT_NORM_TREFFERZAHL + " = " + Sync10_SyncboySetup.NORM_TREFFERZAHL +
		"\n";
    }
}
