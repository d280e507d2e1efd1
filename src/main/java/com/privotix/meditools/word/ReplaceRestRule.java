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
 * The same the EqualityRule, with the difference that the value is first deduced from
 * 100 and the resulting value is replaced in the bookmark.
 * 
 */
public class ReplaceRestRule extends XMLRule {

	protected String tagname_ = "";

	public void initializeEmpty() {
		// nothing to do in that rule
	}

	/**
	 * @see com.privotix.meditools.word.Rule#setSource(Object)
	 */
	public void setSource(Object source) throws IllegalArgumentException {

		String tgn = "";

		if(source instanceof String) {
			tgn = (String)source;
		}

		tagname(tgn);
	}

	/**
	 * @see com.privotix.meditools.word.Rule#getSource()
	 */
	public Object getSource() {
		return tagname_;
	}

	/**
	 * @see com.privotix.meditools.word.Rule#process(com.privotix.meditools.word.Entry, OleWordDocument, com.privotix.meditools.documents.XMLDocument, LogViewer)
	 */
	public void process(Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log) throws  WordException, IOException {

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, Messages.getString("ReplaceRestRule.0000")+" \""+entry.getField()+"\" "+"("+getDescription()+")"+" ");
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   ReplaceRestRule");

		String attr = tagname();

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   attr  : "+attr);

		// An empty tag name writes nothing. A missing attribute, by contrast, still writes "0".
		if(attr == null || attr.trim().length() == 0) {
			return;
		}

		if(document == null) {
			return; // nothing to do here...
		}

		String docValue = document.getAttribute(attr); // value from XML document

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   docVal: "+docValue);

		// calculate difference to 100
		int v = 0;
		// A null attribute fails the instanceof test, and a non-number fails parsing; both keep v
		// at 0. Example: "30" gives 70, "130" gives -30.
		if(docValue instanceof String) {
			try {
				v = 100-Integer.parseInt(docValue);
			} catch(NumberFormatException ex) {
				// not a number: keep 0
			}
		}

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rplVal: (100-"+docValue+") = "+v);

		// The bookmark is always replaced, even when the result is 0.
		String replaceValue = Integer.toString(v);

		// Word errors are only reported to the log viewer and are not rethrown.
		try {
			if(log != null) { log.addText(Messages.getString("ReplaceRestRule.0000")+" \""+entry.getField()+"\" "+"("+getDescription()+")"+" "); }
			// write the new value
			wordDoc.replaceBookmark(entry.getField(), replaceValue);
			if(log != null) { log.addText(Messages.getString("ReplaceRestRule.0001")+"\n"); }
		} catch(WordException ex) {
			if(log != null) { log.addText(Messages.getString("ReplaceRestRule.0002")+": "+ex.getMessage()+"."+"\n"); }
		}
	}

	public void tagname(String v) {
		tagname_ = v;
	}

	public String tagname() {
		return tagname_;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return tagname();
	}

	public static String getDescription() {
		return Messages.getString("ReplaceRestRule.0003");
	}
}
