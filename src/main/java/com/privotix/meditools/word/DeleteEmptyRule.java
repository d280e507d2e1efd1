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
 * Blanks the bookmark when the attribute value counts as empty, and leaves it untouched when a
 * real value is present.
 */
public class DeleteEmptyRule extends CopyContentRule {

	protected String tagname_ = ""; //$NON-NLS-1$

	public static String getDescription() {
		return Messages.getString("DeleteEmptyRule.0004"); //$NON-NLS-1$
	}

	@Override
	public void process(Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log) throws WordException, IOException {
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, Messages.getString("DeleteEmptyRule.0000")+" \"" + entry.getField() + "\" " + "(" + getDescription() + ")" + " "); //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   DeleteEmptyRule"); //$NON-NLS-1$
		String attr = tagname();
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   attr  : " + attr); //$NON-NLS-1$

		// Without an attribute name or a document, nothing is written to the log window.
		if (attr == null || attr.trim().length() == 0) return;
		if (document == null) return;

		String docValue = document.getAttribute(attr);
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   docVal: " + docValue); //$NON-NLS-1$

		try {
			// 1. write the beginning of the process to the log window
			if (log != null) {
				log.addText(Messages.getString("DeleteEmptyRule.0000")+" \"" + entry.getField() + "\" " + "(" + getDescription() + ")" + " "); //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
			}

			// 2. Process actions
			if (docValue != null && docValue.trim().length() != 0 && !docValue.trim().equalsIgnoreCase("n/a")&& !docValue.trim().equalsIgnoreCase("nb")&& !docValue.trim().equalsIgnoreCase("--") ) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				// Values count as empty when they are null or blank, or when, trimmed and in any
				// case, they are n/a, nb or --. Anything else keeps the bookmark.
				if (log != null) {
					log.addText(Messages.getString("DeleteEmptyRule.0001")+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   Don't delete."); //$NON-NLS-1$
				return;
			}

			// 3. determine the text to replace and replace the content of the bookmark
			docValue = " ";  //$NON-NLS-1$
			
			// The bookmark content becomes a single space.
			wordDoc.replaceBookmark(entry.getField(), docValue);

			// 5. after the successfull replacement
			if (log != null) {
				log.addText(Messages.getString("DeleteEmptyRule.0002")+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   Delete."); //$NON-NLS-1$
		}
		catch (WordException ex) {
			// Word errors are logged and not rethrown; IOException still propagates.
			if (log != null) {
				log.addText(Messages.getString("DeleteEmptyRule.0003")+": " + ex.getMessage() + "." + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}
}
