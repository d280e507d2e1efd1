/*
 * Adapts the shared BUP summary panel to RiHoe-Boy tests by giving it a fixed game ID, measurement
 * label and unit, and a text block of the norm test settings. The base class calls these
 * overrides, and the values come from static constants of the RiHoe-Boy setup class.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Rihoe10_RihoeboySetup;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.RihoeboyDocument;

/**
 * Panel that shows an overview of a RiHoe-Boy BUP test
 */
public class RihoeboySummaryPanel extends BUPSummaryPanel {

    private static final long serialVersionUID = -639248366496335848L;

    RihoeboySummaryPanel(RihoeboyDocument doc, boolean header) {
        super(doc, header);
    }


    @Override
    public String normConstantGameID () throws DocumentException {
        // Fixed identifier, with the umlaut written as a Unicode escape so the source stays ASCII;
        // the document is not read.
        return "RiH\u00f6-Boy"; 
    }
    
    @Override
    public String measurementLabel () {
        return Messages.getString("RihoeboySummaryPanel.0000");
    }
        
    @Override
    public String measurementUnit () {
        return  Messages.getString("RihoeboySummaryPanel.0001");
    }
    
    @Override
    public String normParameterDisplay() {
        // One "label = value" line per setting, in a different order from the Lang-Boy panel, with
        // the minimum ISI listed second. A stimulus count of "0" is shown as the unlimited text.
        return TXT_NORM_REIZART+" = "+
            Rihoe10_RihoeboySetup.NORM_REIZART+","+" "+
            Rihoe10_RihoeboySetup.NORM_AUDIO_VISUELL+"\n"+

            TXT_NORM_MINISI+" = "+
            Rihoe10_RihoeboySetup.NORM_MINISI+ 
            Messages.getString("RihoeboySummaryPanel.0003")+"\n"+
            
            TXT_NORM_RUECKSCHRITTE+" = "+
            Rihoe10_RihoeboySetup.NORM_RUECKSCHRITTE+"\n"+
            
            TXT_NORM_TONART+" = "+
            Rihoe10_RihoeboySetup.NORM_TONART+"\n"+
            
            TXT_NORM_REIZANZAHL+" = "+
            (Rihoe10_RihoeboySetup.NORM_REIZANZAHL.equals("0")?
                    TXT_NORM_UNENDLICH :
                    Rihoe10_RihoeboySetup.NORM_REIZANZAHL)+"\n"+
            
            TXT_NORM_TESTDAUER+" = "+
            Rihoe10_RihoeboySetup.NORM_TESTDAUER+ 
            Messages.getString("RihoeboySummaryPanel.0004")+"\n"+
            
            TXT_NORM_MAXFEHLER+" = "+
            Rihoe10_RihoeboySetup.NORM_MAXFEHLER +"\n"+

            TXT_NORM_BESTAETIGUNG+" = "+
            Rihoe10_RihoeboySetup.NORM_LOB+"\n";
    }
}
