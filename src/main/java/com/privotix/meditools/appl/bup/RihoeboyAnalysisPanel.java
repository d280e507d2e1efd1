/*
 * Provides the RiHoe-Boy texts for the shared BUP analysis chart: the y-axis, unit and value
 * labels come from the message bundle, and each curve's caption comes from its document's creation
 * time.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.RihoeboyDocument;
import com.privotix.utilities.Util;

import java.util.ArrayList;

public class RihoeboyAnalysisPanel extends BUPAnalysisPanel {

    private static final long serialVersionUID = 1L;

    public RihoeboyAnalysisPanel (ArrayList curves,
            ArrayList docs, String pat, boolean doShowScalingBox) {
        super(curves, docs, pat, doShowScalingBox);

    }


    @Override
    protected String printDescription (int i) {
        // Entry i of the document list must be a RihoeboyDocument, or the cast throws
        // ClassCastException.
        RihoeboyDocument xd = (RihoeboyDocument) _documents.get (i);
        DocumentDescriptor dd =
                xd.getDescriptor ();
        
        // The caption for curve i is that document's creation date and time, formatted with the
        // shared date-time format.
        return Util.dateTimeFormat.format(dd.getCreationdate());
    }

    @Override
    protected String yLabel() {
        return Messages.getString("RihoeboyAnalysisPanel.0000");
    }
    
    @Override
    protected String getUnit () {
        return Messages.getString("RihoeboyAnalysisPanel.0001");
    }

    @Override
    protected String getShowValueLabel() {
        return 
            Messages.getString("RihoeboyAnalysisPanel.0002");
    }
}
