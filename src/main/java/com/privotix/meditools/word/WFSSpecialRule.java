/*
 * Process is the entry point that turns the rule's stored settings into bookmark text. Those
 * settings are two attribute paths, two label texts, a closing text and a mode, filled in by the
 * setters or by initializeEmpty. Process logs the call, stops early when the document, either path
 * or either value is missing, and then branches once on mode_. Every write goes through
 * OleWordDocument.replaceBookmark using the Entry's field as the bookmark name. A failing Word
 * call is reported to the LogViewer and does not end the call, but an IOException is not caught.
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

/**
 * Fills a bookmark with a text built from two "ja"/"nein" attributes of an
 * XML document. In replace mode the bookmark is blanked when both attributes
 * are "nein" and the related "@wert" attribute is "auffaellig".
 */
public class WFSSpecialRule extends XMLRule
{
	/**
	 * Process only compares mode_ with REPLACE_MODE, so any other value, not just RULE_MODE, takes
	 * the text-building branch.
	 */
	public static final int RULE_MODE = 0;
	public static final int REPLACE_MODE = 1;

	/**
	 * Attribute path of the first value, passed unchanged to XMLDocument.getAttribute; toString
	 * and getSource also return it.
	 */
	protected String tagname_ = null;
	/**
	 * In replace mode this path must contain '@', because the third path is cut at its first '@';
	 * without one, indexOf gives -1 and substring throws an exception that process does not catch.
	 */
	protected String tagname2_ = null;
	/**
	 * Appended to the result when the first value equals "ja", ignoring case.
	 */
	protected String bewertung1_ = null;
	protected String bewertung2_ = null;
	/**
	 * Appended after ".\n" to every text the rule builds, whichever of the two values was "ja".
	 */
	protected String bewertungMatch_ = null;
	protected int mode_ = RULE_MODE;
	
	public WFSSpecialRule()
	{
	}

	/**
	 * Sets placeholder paths and localized labels; the " 1" and " 2" suffixes keep the two labels
	 * apart, and mode is reset to RULE_MODE.
	 */
	public void initializeEmpty()
	{
		this.tagname_ = "Platzhalter Tag 1";
		this.tagname2_ = "Platzhalter Tag 2";
		this.bewertung1_ = Messages.getString("WFSSpecialRule.0000") + " 1"; //$NON-NLS-1$
		this.bewertung2_ = Messages.getString("WFSSpecialRule.0001") + " 2"; //$NON-NLS-1$
		this.bewertungMatch_ = Messages.getString("WFSSpecialRule.0002"); //$NON-NLS-1$
		this.mode_ = RULE_MODE;
	}

	
	// ------------------------------------------------------------------------------------------------------
	@Override
	public String toString()
	{
		return this.tagname_;
	}

	// ------------------------------------------------------------------------------------------------------
	
	
	@Override
	public void setSource(Object source) throws IllegalArgumentException 
	{
		// Any non-String source, null included, becomes an empty path, and process then returns
		// before reading the document.
		String tgn = ""; //$NON-NLS-1$
		if (source instanceof String) 
			tgn = (String)source;
		this.tagname_ = tgn;
	}

	public Object getSource()
	{
		return this.tagname_;
	}

	public void setMode(int mode) 
	{
		this.mode_ = mode;
	}
	
	public int getMode()
	{
		return this.mode_;
	}
	
	public void setSource2(Object source) throws IllegalArgumentException {
		String tgn = ""; //$NON-NLS-1$
		if (source instanceof String)
			tgn = (String)source;
		this.tagname2_ = tgn;
	}

	public Object getSource2()
	{
		return this.tagname2_;
	}
	
	public void setBewertung1(String b)
	{
		this.bewertung1_ = b;
	}

	public void setBewertung2(String b)
	{
		this.bewertung2_ =  b;
	}

	public void setBewertungMatch(String b)
	{
		this.bewertungMatch_ = b;
	}

	public String getBewertungMatch()
	{
		return this.bewertungMatch_;
	}
	
	public String getBewertung1()
	{
		return this.bewertung1_;
	}
	
	public String getBewertung2()
	{
		return this.bewertung2_;
	}
	
	// ------------------------------------------------------------------------------------------------------

	
	public void process(
			Entry entry, OleWordDocument wordDoc, XMLDocument document, 
			LogViewer log) throws WordException, IOException
	{
        // Written before any check, so this trace appears even when process returns early; the
        // LogViewer entry further down is only added once both values are present.
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, Messages.getString("WFSSpecialRule.0003") + " \"" + entry.getField() + "\" " + "(" + getDescription() + ")" + " "); //$NON-NLS-1$
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   WFSSpecialRule"); //$NON-NLS-1$

        // Each early return leaves the bookmark as it is rather than blanking it.
        if (document == null) 
			return;
        if (this.tagname_ == null || this.tagname_.trim().length() == 0)
			return;
        if (this.tagname2_ == null || this.tagname2_.trim().length() == 0)
			return;

        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   attr 1: " + this.tagname_); //$NON-NLS-1$
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   attr 2: " + this.tagname2_); //$NON-NLS-1$

		String tag1value = document.getAttribute(this.tagname_);
		String tag2value = document.getAttribute(this.tagname2_);

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   dcVl 1: " + tag1value); //$NON-NLS-1$
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   dcVl 2: " + tag2value); //$NON-NLS-1$

		// A missing or blank value also returns without writing, so neither mode blanks the
		// bookmark when an attribute is absent.
		if (tag1value == null || tag1value.trim().length() == 0)
			return;
		if (tag2value == null || tag2value.trim().length() == 0)
			return;

		if (log != null) {
			log.addText(Messages.getString("WFSSpecialRule.0003") + " \"" + entry.getField() + "\" " + "(" + getDescription() + ")" + " "); //$NON-NLS-2$ //$NON-NLS-3$
		}

		// Only WordException is handled here; the StringIndexOutOfBoundsException mentioned at
		// tagname2_ and any IOException reach the caller.
		try	{
			if (mode_ == REPLACE_MODE) {
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   replaceMode"); //$NON-NLS-1$
				// the third attribute shares the element path of the second one
				String tagname3_ = this.tagname2_.substring(0, this.tagname2_.indexOf('@')) + "@wert"; //$NON-NLS-1$
				String tag3value = document.getAttribute(tagname3_);
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   attr 3: " + tagname3_); //$NON-NLS-1$
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   dcVl 3: " + tag3value); //$NON-NLS-1$
				// The literal is compared first because tag3value can be null; every other
				// combination writes nothing in replace mode.
				if (tag1value.equalsIgnoreCase("nein")  //$NON-NLS-1$
					&& tag2value.equalsIgnoreCase("nein") //$NON-NLS-1$ 
					&& "auffaellig".equalsIgnoreCase(tag3value)) { //$NON-NLS-1$
						MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   tag3 == auff\u00e4llig"); //$NON-NLS-1$
						MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rplVal: "); //$NON-NLS-1$
						wordDoc.replaceBookmark(entry.getField(), " "); //$NON-NLS-1$
						if (log != null) { 
							log.addText(Messages.getString("WFSSpecialRule.0004") + "\n"); //$NON-NLS-2$
						}
				} 
			} else {
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   ! replaceMode"); //$NON-NLS-1$
				// Blanks the bookmark when neither value is "ja", for example "nein"/"nein" or any
				// other non-empty text.
				if (!tag1value.equalsIgnoreCase("ja") && !tag2value.equalsIgnoreCase("ja")) { //$NON-NLS-1$ //$NON-NLS-2$
					MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rule is not active"); //$NON-NLS-1$
					MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rplVal: "); //$NON-NLS-1$
					wordDoc.replaceBookmark(entry.getField(), " "); //$NON-NLS-1$
					if (log != null) { 
						log.addText(Messages.getString("WFSSpecialRule.0005") + "\n"); //$NON-NLS-2$
					}
				} else {
					MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rule is active"); //$NON-NLS-1$
					// Example: both "ja" gives bewertung1_ + " " + connector + " " + bewertung2_ +
					// ".\n" + bewertungMatch_; only the second "ja" gives bewertung2_ + ".\n" +
					// bewertungMatch_, with no connector because result is still empty.
					String result = ""; //$NON-NLS-1$
					if (tag1value.equalsIgnoreCase("ja")) //$NON-NLS-1$
						result += bewertung1_;
					if (tag2value.equalsIgnoreCase("ja")) { //$NON-NLS-1$
						if (result.length() > 0)
							result += " " + Messages.getString("WFSSpecialRule.0006") + " "; //$NON-NLS-1$ //$NON-NLS-2$
						result += bewertung2_;
					}
					result += ".\n" + bewertungMatch_; //$NON-NLS-1$
					MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rplVal: " + result); //$NON-NLS-1$
					String replaceValue = result;
					wordDoc.replaceBookmark(entry.getField(), replaceValue);
					if (log != null) { 
						log.addText(Messages.getString("WFSSpecialRule.0007") + "\n"); //$NON-NLS-2$
					}					
				}
			}
		} catch (WordException ex) {
			// The Word failure is recorded only in the LogViewer, so with a null log nothing
			// reports it.
			if (log != null) {
				log.addText(Messages.getString("WFSSpecialRule.0008") + ": " + ex.getMessage() + "." + "\n"); //$NON-NLS-2$
			}
		}	
        
    }

	/**
	 * Process wraps this text in a second pair of parentheses when it logs it.
	 */
	public static String getDescription()
	{
		return "(" + Messages.getString("WFSSpecialRule.0009") + ")"; //$NON-NLS-1$
	}
}
