/*
 * Provides the Lang-Boy texts for the shared BUP analysis chart: the curve captions and the
 * y-axis, unit and value labels. Each text is either read from the message bundle or taken from
 * the matching document's creation time.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.LangboyDocument;
import com.privotix.utilities.Util;

import java.util.ArrayList;

/** Panel which shows an analysis of Lang-Boy BUP results */

public class LangboyAnalysisPanel extends BUPAnalysisPanel {

    private static final long serialVersionUID = -2540546927376552423L;

    public LangboyAnalysisPanel(ArrayList curves,
            ArrayList docs, String pat, boolean doShowScalingBox) {
        super(curves, docs, pat, doShowScalingBox);

    }

    @Override
    protected String printDescription (int i) {
            // Entry i of the document list must be a LangboyDocument, or the cast throws
            // ClassCastException.
            LangboyDocument xd = (LangboyDocument) _documents.get (i);
            DocumentDescriptor dd =
                            xd.getDescriptor ();
            
            // The caption for curve i is that document's creation date and time, formatted with
            // the shared date-time format.
            return Util.dateTimeFormat.format(dd.getCreationdate());

    }

    @Override
    protected String yLabel() {
        return Messages.getString("LangboyAnalysisPanel.0000");
    }
    
    @Override
    protected String getUnit () {
            return Messages.getString("LangboyAnalysisPanel.0001");
    }
    @Override
    protected String getShowValueLabel() {
        return 
                Messages.getString("LangboyAnalysisPanel.0002");
    }
}
