/*
 * Fills a Word bookmark from a numeric XML attribute, either with a fixed text or with a text
 * naming the patient's first name. process reads the value named by tagname_, which setSource
 * sets, and writes bewertung1_ when it exceeds 5. For 5 or less it loads the patient's master
 * data, computes the age at document creation and writes bewertung2a_ + first name + bewertung2b_
 * only when that age exceeds the value. The birthdate and first-name tag names must be set, by the
 * setters or initializeEmpty, before process does anything.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.utilities.Util;

import java.io.IOException;
import java.util.Date;

/**
 * The same as EqualityRule but with additional functionality:
 * If the value is <= 5, then take the birthdate and the date of
 * document creation to compute the age of the
 * patient at document creation. If his age is bigger than the value, then replace the 
 * the bookmark's value with the explanation text.
 * 
 */
public class KZMFSpecialRule extends XMLRule {

	/**
	 * Name of the attribute in the source XML document whose value drives the rule.
	 */
	protected String tagname_ = "";
	/**
	 * Attribute names looked up in the master data document, not in the source document; while
	 * either is null or blank, process returns without touching the bookmark.
	 */
	protected String tagBirthdateProband_ 	= null;
	protected String tagVornameProband_ 	= null;

	/**
	 * Replacement text used when the value is above 5.
	 */
	protected final String bewertung1_ = Messages.getString("KZMFSpecialRule.0000");
	
	/**
	 * Text placed before the first name; its trailing "\n" is converted with
	 * MTUtil.convertToWindows before writing.
	 */
	protected final String bewertung2a_ = 
		Messages.getString("KZMFSpecialRule.0001")+" "
				+Messages.getString("KZMFSpecialRule.0002")+" "
				+Messages.getString("KZMFSpecialRule.0003")
				+"\n";										 	
	
	/**
	 * Text placed after the first name.
	 */
	protected final String bewertung2b_ =
			" "+Messages.getString("KZMFSpecialRule.0004")
				+" "+Messages.getString("KZMFSpecialRule.0005")
				+" 5 "+Messages.getString("KZMFSpecialRule.0006")
				+" 6 "+Messages.getString("KZMFSpecialRule.0007");
	
	
	/**
	 * Sets placeholder tag names for birthdate and first name
	 */
	public void initializeEmpty() {

		tagBirthdateProband_		= "PlatzhalterGeburtstag";
		tagVornameProband_		= "PlatzhalterVorname";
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

	/**
	 * @see com.privotix.meditools.word.Rule#setSource(Object)
	 */
	public void setSource(Object source) throws IllegalArgumentException {

		String tgn = "";

		// Any non-String source leaves an empty tag name, which makes process return early.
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

	public void setBirthdateProband(String birthdate) {
		tagBirthdateProband_		=  birthdate;
	}

	public String getBirthdateProband() {
		return tagBirthdateProband_;
	}
	
	public void setVornameProband(String vorname) {
		tagVornameProband_		=  vorname;
	}

	public String getVornameProband() {
		return tagVornameProband_;
	}

	/**
	 * @see com.privotix.meditools.word.Rule#process
	 */
	public void process(Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log) throws  WordException, IOException {

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, Messages.getString("KZMFSpecialRule.0008")+" \""+entry.getField()+"\" "+"("+getDescription()+")"+" ");
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   KZMFSpecialRule");

		// The early returns below leave the bookmark unchanged.
		if(document == null) {
			return; // nothing to do in that case
		}
		String attr = tagname();
		final int VALUE_OK = 5;

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   attr  : "+attr);

		if(attr == null || attr.trim().length() == 0) {
			return;
		}
		if (tagBirthdateProband_ == null || tagBirthdateProband_.trim().length() == 0)
			return;
		if (tagVornameProband_ == null || tagVornameProband_.trim().length() == 0)
			return;	
		String kzmf = document.getAttribute(attr);
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   docVal: "+kzmf);

		if(kzmf == null || kzmf.trim().length() == 0) {
			return; // nothing to do here...
		}

		if(log != null) { log.addText(Messages.getString("KZMFSpecialRule.0008")+" \""+entry.getField()+"\" "+"("+getDescription()+")"+" "); }

		try {

			int wertKzmf = 0;

			// A non-numeric value throws NumberFormatException, which the WordException handler
			// below does not catch, so it reaches the caller.
			wertKzmf = Integer.parseInt(kzmf);
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   value : "+wertKzmf);

			// Example: value 7 writes bewertung1_ without reading the master data.
			if (wertKzmf > VALUE_OK) {
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   "+wertKzmf +" > 5");
				String replaceValue = bewertung1_;
					
				// write the new value
				MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rplVal: "+replaceValue);

				wordDoc.replaceBookmark(entry.getField(), replaceValue);

				if(log != null) { log.addText(Messages.getString("KZMFSpecialRule.0009")+"\n"); }
				return;
			}
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   "+wertKzmf +" <= 5");

			//comparison with the age of the proband at document creation is necessary
			XMLDocument std = Database.getStammdatenDocument(document.getDescriptor().getPatientid());
			String birthdateString = std.getAttribute(tagBirthdateProband_);
			Date birthdate = Util.parseDate(birthdateString);
			// An unparseable or missing birthdate is logged and leaves the bookmark unchanged.
			if (birthdate == null) {
				if(log != null) { log.addText(Messages.getString("KZMFSpecialRule.0010")+": "+Messages.getString("KZMFSpecialRule.0011")+"\n"); }				
				return; //Birthdate is null
			}
			// Age is taken at the source document's creation date, not today.
			int age = MTUtil.computeAge(birthdate,document.getDescriptor().getCreationdate());
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   "+wertKzmf +" <= 5");
			// The first test always holds here, since values above 5 returned earlier. Example:
			// value 3 with age 3 keeps the bookmark, while age 4 replaces it.
			if ( (wertKzmf < VALUE_OK + 1) && (age <= wertKzmf) )
				return;
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   "+wertKzmf +" < 6 && "+age+" > "+wertKzmf);
			
			String vorname = std.getAttribute(tagVornameProband_);
			// A missing first name is replaced by "???" so the text is still built.
			if (vorname == null) vorname = "???";
			
			//Replace bookmark
			String replaceValue = bewertung2a_ + vorname + bewertung2b_;

			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   rplVal: "+replaceValue);

			//convert \n to (0D)
			replaceValue = MTUtil.convertToWindows(replaceValue);
			
			//write the new value
			wordDoc.replaceBookmark(entry.getField(), replaceValue);

			if(log != null) { log.addText(Messages.getString("KZMFSpecialRule.0012")+"\n"); }

		} catch(WordException ex) {
			// A Word failure is only logged, so processing of other entries can continue.
			if(log != null) { log.addText(Messages.getString("KZMFSpecialRule.0013")+": "+ex.getMessage()+"."+"\n"); }
		}
	}

	/**
	 * Static so that Rule.computeDescription can call it by reflection.
	 */
	public static String getDescription() {
		return "("+Messages.getString("KZMFSpecialRule.0014")+")";
	}
}
