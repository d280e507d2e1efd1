/*
 * Rule that leaves the Word document untouched: process only writes a line naming the entry's
 * bookmark to the program log and, when a LogViewer is given, to that viewer. It has no source, so
 * setSource ignores its argument, getSource returns null and initializeEmpty has nothing to set
 * up. toString shows "---" as its label.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;

import java.io.IOException;

//===========================================================================
/**
 * Dummy entry: do nothing except logging.<p>
 * */// ==========================================================================
public class IdleRule extends Rule {

    public void setSource(Object source) throws IllegalArgumentException {
    }

    public Object getSource() {
        return(null);
    }

    public void initializeEmpty() {
    }

    public void process(
        Entry entry,
        OleWordDocument wordDoc,
        XMLDocument document,LogViewer log)
            throws WordException, IOException {
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
                Messages.getString("IdleRule.0000")+" \""+entry.getField()+"\" "+"("+getDescription()+") "+Messages.getString("IdleRule.0001")+"\n");

        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
            "   IdleRule");
        if (log!=null)
          log.addText(Messages.getString("IdleRule.0000")+" \""+entry.getField()+"\" "+"("+getDescription()+") "+Messages.getString("IdleRule.0001")+"\n");
    }

    public String toString() {
        return("---");
    }

    public static String getDescription() {
        return(Messages.getString("IdleRule.0002"));
    }
}
