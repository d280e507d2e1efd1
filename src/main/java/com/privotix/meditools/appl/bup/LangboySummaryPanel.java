/*
 * Adapts the shared BUP summary panel to Lang-Boy tests by giving it a fixed game ID, measurement
 * label and unit, and a text block listing the norm test settings. The base class calls these
 * overrides when it builds the summary, and the norm values come from static constants of the
 * Lang-Boy setup class.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.Lang10_LangboySetup;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.LangboyDocument;

/**
 * Panel that shows an overview of a Lang-Boy BUP test
 */
public class LangboySummaryPanel extends BUPSummaryPanel {

    private static final long serialVersionUID = -1538031358617262451L;

    LangboySummaryPanel(LangboyDocument doc, boolean header) {
        super(doc, header);
    }

    @Override
    public boolean usesWdhMiddleParameter() {
        // This panel type always returns true here, with no dependence on the document.
        return true;
    }

    @Override
    public String normConstantGameID () throws DocumentException {
        // Fixed identifier for this device, returned without reading the document even though the
        // signature allows a DocumentException.
        return "Lang-Boy"; 
    }
    
    @Override
    public String measurementLabel () {
        return Messages.getString("LangboySummaryPanel.0000");
    }
        
    @Override
    public String measurementUnit () {
        return  Messages.getString("LangboySummaryPanel.0001");
    }
    
    @Override
    public String normParameterDisplay() {
        // One "label = value" line per norm setting, each ending with a newline. A stimulus count
        // of "0" is shown as the unlimited text instead of the number, and the test duration is
        // followed by a space and a unit message.
        return TXT_NORM_REIZART+" = "+
            Lang10_LangboySetup.NORM_REIZART+","+" "+
            Lang10_LangboySetup.NORM_AUDIO_VISUELL+"\n"+
            
            TXT_NORM_RUECKSCHRITTE+" = "+
            Lang10_LangboySetup.NORM_RUECKSCHRITTE+"\n"+
            
            TXT_NORM_TONART+" = "+
            Lang10_LangboySetup.NORM_TONART+"\n"+
            
            TXT_NORM_REIZANZAHL+" = "+
            (Lang10_LangboySetup.NORM_REIZANZAHL.equals("0")?
                    TXT_NORM_UNENDLICH :
                    Lang10_LangboySetup.NORM_REIZANZAHL)+"\n"+
            
            TXT_NORM_TESTDAUER+" = "+
            Lang10_LangboySetup.NORM_TESTDAUER+" "+
            Messages.getString("LangboySummaryPanel.0003")+"\n"+
            
            TXT_NORM_MAXFEHLER+" = "+
            Lang10_LangboySetup.NORM_MAXFEHLER +"\n"+

            TXT_NORM_BESTAETIGUNG+" = "+
            Lang10_LangboySetup.NORM_BESTAETIGUNG+"\n"+
            
            TXT_NORM_MINISI+" = "+
            Lang10_LangboySetup.NORM_MINISI+ Messages.getString("LangboySummaryPanel.0004")+"\n";
    }
}
