package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;

import java.io.IOException;

/**
 * Rule to handle special handling of certain fields
 */
public class CopyContentOrDeleteEmptyRule extends CopyContentRule {

    /**
     * This field hides CopyContentRule.tagname_. Both tagname() and setSource use the superclass
     * field, so process never reads this one.
     */
    protected String tagname_ = "";

    /**
     * Process this Rule
    * @param entry Entry of the Bookmark that this rule belongs to
    * @param wordDoc OleWordDocument that the rule must be applied to
    * @param document XMLDocument
    * @param log LogViewer to write to more detailed information
     * @throws WordException
     * @throws IOException
     */
    @Override
    public void process( Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log )
    throws WordException, IOException {
        String attr, docVal = null;

        MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   CopyContentOrDeleteEmptyRule" );
        attr = tagname();
        MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   attr  : " + attr );
        if ( ( attr == null ) || ( attr.trim().length() == 0 ) ) {
            MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   NO attr  : RETURN" );
            return;
            }
        if( document != null ) docVal = document.getAttribute( attr );
        MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   docVal: " + docVal );
        // Unlike CopyContentRule, a missing document, missing attribute or blank value does not
        // return here. The bookmark is replaced with a single space, which the log reports as a
        // delete.
        if( ( docVal == null ) || ( docVal.trim().length() == 0 ) ) {
            docVal = " ";
            MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   NO docVal  : empty => delete" );
            }

        try
            {
            if( log != null ) log.addText( Messages.getString("CopyContentOrDeleteEmptyRule.0000")+" "+  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                       "\""+  //$NON-NLS-1$
                       entry.getField() +  //$NON-NLS-1$
                       "\""+" "+ "("+  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                       getDescription()+  //$NON-NLS-1$
                       ")"+" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                       );
                       
            MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,Messages.getString("CopyContentOrDeleteEmptyRule.0000")+" "+  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                       "\""+  //$NON-NLS-1$
                       entry.getField() +  //$NON-NLS-1$
                       "\""+" "+ "("+  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                       getDescription()+  //$NON-NLS-1$
                       ")"+" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                       );
            // A blank value always arrives here as " ", so comparing against " " below tells a
            // real value from a deletion.
            wordDoc.replaceBookmark( entry.getField(), docVal );
            if(!docVal.equals(" ")) MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   replaceBookmark" ); //$NON-NLS-1$
            else MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   delete Bookmark" ); //$NON-NLS-1$
            
            if( log != null ) {
                log.addText( Messages.getString("CopyContentOrDeleteEmptyRule.0001")+"\n" );  //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        catch ( WordException e ) {
            if( log != null ) log.addText( Messages.getString("CopyContentOrDeleteEmptyRule.0002")+": "+ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                           e.getMessage() +"."+"\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                         );
            }
    }
    
    /**
	 * Returns a detailed description of this rule.
	 * @return the description
	 */
    public static String getDescription() {
		return Messages.getString("CopyContentOrDeleteEmptyRule.0006"); //$NON-NLS-1$
	}

}
