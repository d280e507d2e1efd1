/*
 * Fills a Word bookmark from a single document attribute by testing that value against a list of
 * conditions. Three parallel arrays share one index: condition i selects fulfilledValues_[i] when
 * true and notFulfilledValues_[i] otherwise. A null value means no replacement for that condition.
 * Before the text is written, the placeholder %reference_tag% is replaced with an attribute read
 * from the document or from the patient's Stammdaten document. initializeEmpty builds a sample
 * setup with two conditions.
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

import java.io.IOException;

//===========================================================================
/**
 * offers the possibility to compare one tag of a string-field to the preferable
 * values and process the appropriate bookmark-replacement.<p>
 * */// ==========================================================================
public class FlexibleRule extends XMLRule {
  protected String tagname_ = "";
  /**
   * conditions_, fulfilledValues_ and notFulfilledValues_ must have the same length; process
   * rejects them otherwise.
   */
  protected Condition[] conditions_ = null;
  protected String[] fulfilledValues_ = null;
  protected String[] notFulfilledValues_ = null;
  /**
   * Attribute path whose value replaces %reference_tag%; a path starting with "/" plus
   * Database.TAG_STAMMDATEN is read from the Stammdaten document.
   */
  protected String referenceTag_ = null;

  public void initializeEmpty() {
    IncludingInterval iv = new IncludingInterval();
    iv.setComparatorMinimum("Greater");
    iv.setComparatorMaximum("Smaller");
    iv.setMinimum(20);
    iv.setMaximum(80);
    // With this sample, a value of 50 satisfies the interval, since 50 > 20 and 50 < 80, and
    // selects the second fulfilled text; a value of 90 selects the null not-fulfilled entry, so
    // that condition writes nothing.
    conditions_ = new Condition[] { new ExactMatch("ja"), iv};

    fulfilledValues_ = new String[] {
        "TEST: Es liegt ein Ergebnis von %reference_tag% ms vor."
        ,"TEST: Das Ergebnis liegt im Interval."};
    notFulfilledValues_ = new String[] {"TEST: Es liegt kein Ergebnis vor.", null};
    referenceTag_ = "example/tag@xyz";
  }

  // ----------------------------------------------------------------------
  public void setSource(Object source) throws IllegalArgumentException {
    // A non-String source leaves the tag name empty, which makes process return before touching
    // the bookmark.
    String tgn = "";
    if (source instanceof String)
      tgn = (String) source;
    tagname(tgn);
  }

  public Object getSource() {
    return tagname_;
  }

  // ----------------------------------------------------------------------
  public void setConditions(Condition[] conditions) {
    conditions_ = conditions;
  }

  public Condition[] getConditions() {
    return (conditions_);
  }

  public String[] getFulfilledValues() {
    return fulfilledValues_;
  }

  public void setFulfilledValues(String[] fulfilledValues) {
    fulfilledValues_ = fulfilledValues;
  }

  public String getReferenceTag() {
    return referenceTag_;
  }

  public void setReferenceTag(String referenceTag) {
    referenceTag_ = referenceTag;
  }

  public String[] getNotFulfilledValues() {
    return notFulfilledValues_;
  }

  public void setNotFulfilledValues(String[] notFulfilledValues) {
    notFulfilledValues_ = notFulfilledValues;
  }

  public void process(Entry entry, OleWordDocument wordDoc,
      XMLDocument document,LogViewer log) throws WordException, IOException {
    MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
        "   FlexibleRule");
    String field = entry.getField();

    if (log != null)
      log.addText(Messages.getString("FlexibleRule.0001") + " \"" + field + "\" "
          + "(" + getDescription() + ")" + " ");

    MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
        Messages.getString("FlexibleRule.0001") + " \"" + field + "\" " 
        + "(" + getDescription() + ")"
            + " ");
    try {
      String attr = tagname();
      MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
          "   attr  : " + attr);
      // An empty tag name, a missing document or an empty attribute value ends processing quietly,
      // with no bookmark change and no error.
      if (attr == null || attr.trim().length() == 0)
        return;
      if (document == null)
        return;
      String docValue = document.getAttribute(attr);
      MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
          "   docVal: " + docValue);
      if (docValue == null || docValue.trim().length() == 0)
        return;
      // Configuration errors surface as IllegalArgumentException, which the WordException handler
      // below does not catch.
      if (conditions_ == null
          || fulfilledValues_ == null
          || notFulfilledValues_ == null) {
        throw new IllegalArgumentException(Messages
            .getString("FlexibleRule.0002")
            + " " + field + " " + Messages.getString("FlexibleRule.0003"));
      }

      if (!(conditions_.length == fulfilledValues_.length && fulfilledValues_.length == notFulfilledValues_.length)) {
        throw new IllegalArgumentException(Messages
            .getString("FlexibleRule.0004"));

      }

      // create the replaceValue , run the conditions

      String replaceValue = null;
      // Every condition that yields a value triggers its own replaceBookmark call for the same
      // field, in array order.
      for (int i = 0; i < conditions_.length; i++) {
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
            "   condition [" + i + "]:");
        replaceValue = computeReplaceValue(i,docValue,document);
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
            "      docVal: " + docValue + "\n"
                + " replaceValue: \"" + replaceValue + "\"");
        if (replaceValue != null) {
          if (referenceTag_ != null) {
            String replacement = null;
            // wenn am beginn irgendeines Stammdatenpfades, dan
            // Dokument laden, sonst Wurzeldokument nehmen
            if (referenceTag_.startsWith("/" + Database.TAG_STAMMDATEN)) {
              // The Stammdaten document is looked up by the patient id of the processed document.
              XMLDocument std = Database.getStammdatenDocument(document
                  .getDescriptor().getPatientid());
              replacement = std.getAttribute(referenceTag_);
            } else {
              replacement = document.getAttribute(referenceTag_);
            }
            // A null reference value leaves the placeholder text unchanged.
            if (replacement != null)
              replaceValue = replaceValue.replace("%reference_tag%",
                  replacement);
            MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
                "      replacement: " + replacement);
          }

          wordDoc.replaceBookmark(field, replaceValue);
          MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
              "   FlexibleRule: bookmark " + field + " is replaced by \""
                  + replaceValue + "\"");
          if (log != null)
            log.addText(Messages.getString("FlexibleRule.0005") + "\n");
        } else
          MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
              "   NO replacement; replaceValue == null");
      }
    } catch (WordException e) {
      // Only Word errors are caught and logged here; IOException propagates to the caller.
      if (log != null)
        log.addText(Messages.getString("FlexibleRule.0006") + ": "
            + e.getMessage() + "." + "\n");
    }
  }

  /**
   * Returns the fulfilled or not-fulfilled value of condition i for docValue,
   * or null when no value is defined.
   */
  protected String computeReplaceValue(int i,String docValue,
    XMLDocument document)
      throws WordException, IOException {
    String replaceValue = null;
    MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
        "   Condition[" + i + "]");

    // The else branches both return notFulfilledValues_[i], so a null there means the condition
    // writes nothing when it fails.
    if (getConditions()[i].isTrueOn(docValue, document)) {
      MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
          "      fullfilled: " + getFulfilledValues()[i]);
      replaceValue = getFulfilledValues()[i];
    } else if (getNotFulfilledValues()[i] == null) {
      MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
          "      Notfullfilled: ");
      replaceValue = null;
    } else {
      MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,
          "      Notfullfilled: " + getNotFulfilledValues()[i]);
      replaceValue = getNotFulfilledValues()[i];
    }
    return (replaceValue);
  }

  public void tagname(String v) {
    tagname_ = v;
  }

  public String tagname() {
    return tagname_;
  }

  public String toString() {
    return tagname();
  }

  public static String getDescription() {
    return Messages.getString("FlexibleRule.0007");
  }

}
