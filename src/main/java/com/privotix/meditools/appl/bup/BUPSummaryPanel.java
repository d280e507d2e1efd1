/*
 * Builds a read-only, styled text summary of a BUP result document and shows it in a Swing
 * component. Subclasses supply the measurement label, the unit, a norm-constant ID and the
 * parameter text, and they can switch on rows for a middle channel. initializePanel first has the
 * document compute its summary values and then appends lines in a fixed order to the pane's
 * StyledDocument through the add* helpers. The parameter helpers write keys in the "regular" style
 * and values in "bold". They look those styles up by name, so they depend on initializePanel
 * having created both styles on the current document. The pane goes inside a scroll pane in window
 * mode and is added directly otherwise.
 */
package com.privotix.meditools.appl.bup;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * The document passed to the constructor must not be null, because initializePanel dereferences
 * bupXmlDocument_ in its first statement. The constructor is package-private, so subclasses must
 * live in this package.
 */
public abstract class BUPSummaryPanel extends JComponent {
	private static final long serialVersionUID = -1476329914919351355L;
	/**
	 * Localized labels that Messages resolves once per instance when the panel is created. They
	 * are exposed to subclasses and are not read anywhere in this class.
	 */
	protected final String TXT_NORM_REIZART = Messages.getString("BUPSummaryPanel.0000");
	protected final String TXT_NORM_STARTWERTLOG = Messages.getString("BUPSummaryPanel.0001");
	protected final String TXT_NORM_RUECKSCHRITTE = Messages.getString("BUPSummaryPanel.0002");
	protected final String TXT_NORM_TONART = Messages.getString("BUPSummaryPanel.0003");
	protected final String TXT_NORM_REIZANZAHL = Messages.getString("BUPSummaryPanel.0004");
	protected final String TXT_NORM_TESTDAUER = Messages.getString("BUPSummaryPanel.0005");
	protected final String TXT_NORM_MAXFEHLER = Messages.getString("BUPSummaryPanel.0006");
	protected final String TXT_NORM_BESTAETIGUNG = Messages.getString("BUPSummaryPanel.0007");
	protected final String TXT_NORM_MINISI = Messages.getString("BUPSummaryPanel.0008");
	protected final String TXT_NORM_FEHLER = Messages.getString("BUPSummaryPanel.0009");
	protected final String TXT_NORM_MAXISI = Messages.getString("BUPSummaryPanel.0010");
	protected final String TXT_NORM_TAKTSPRUNG = Messages.getString("BUPSummaryPanel.0011");
	protected final String TXT_NORM_TREFFERZAHL = Messages.getString("BUPSummaryPanel.0012");
	protected final String TXT_NORM_LOB = Messages.getString("BUPSummaryPanel.0013");
	protected final String TXT_NORM_UNENDLICH = Messages.getString("BUPSummaryPanel.0014");
	/**
	 * This pane exists only until initializePanel replaces it. Calling getTextPane before then
	 * returns this empty pane.
	 */
	protected JTextPane tp_ = new JTextPane();
	protected BUPXMLDocument bupXmlDocument_ = null;
	protected boolean showInWindow_ = false;
	/**
	 * Starts out as the document of the first pane and is reassigned in initializePanel. Every
	 * helper writes to whichever document this field holds, so it must always belong to the pane
	 * currently stored in tp_.
	 */
	StyledDocument styledDoc_ = tp_.getStyledDocument();
	
	/**
	 * Only stores the arguments and builds no content. The caller must call initializePanel before
	 * the pane shows anything.
	 */
	BUPSummaryPanel(BUPXMLDocument doc, boolean showInWindow) {
		this.bupXmlDocument_ = doc;
		this.showInWindow_ = showInWindow;
	}
	
	public abstract String normConstantGameID() throws DocumentException;
	/**
	 * The label is written as a heading above the start, end, best, minimum and maximum values.
	 * measurementUnit is appended after each of those values and after the norm-test values.
	 */
	public abstract String measurementLabel();
	public abstract String measurementUnit();
	/**
	 * When the test is not a norm test, the returned text is appended verbatim after its heading.
	 */
	public abstract String normParameterDisplay();
	
	/**
	 * Returns the result's isi string unchanged. Overriding it changes which field of the result
	 * is reported.
	 */
	public String measurementValue(BUPXMLDocument.Result resultItem) {
		return resultItem.isi;
	}
	
	/**
	 * With the default of false, counts are shown for left and right only. A subclass that returns
	 * true gets rows that also carry the middle values. This is consulted only when the document
	 * is neither SyncBoy nor BlitzBoy.
	 */
	public boolean usesWdhMiddleParameter() {
		return false;
	}
	
	
	/**
	 * Must run once before the panel is displayed. Every summary line comes from document fields,
	 * so their values at the time of this call are what gets shown.
	 */
	public void initializePanel() throws DocumentException {
		// This must come first, because every summary field read below is filled by this call.
		bupXmlDocument_.calculateSummaryValues();
		setLayout(new BorderLayout());
		// A fresh pane is created on each run, so text from a previous run is not carried into the
		// new document.
		tp_ = null;
		tp_ = new JTextPane();
		tp_.setEditable(false);
		// The document reference must be refreshed straight after the new pane is created.
		// Otherwise the helpers would keep writing into the document of the discarded pane.
		styledDoc_ = tp_.getStyledDocument();
		// This style comes from the new pane's own document, so the family and size set here
		// affect only this pane.
		Style def = styledDoc_.getStyle(StyleContext.DEFAULT_STYLE);
		StyleConstants.setFontFamily(def, "System");
		// 13-point text in window mode and 10-point text when embedded.
		if(showInWindow_)
			StyleConstants.setFontSize(def, 13);
		else
			StyleConstants.setFontSize(def, 10);
		// "regular" inherits from the default style, and "bold" inherits from "regular". Bold text
		// therefore keeps the same family and size and only adds weight.
		Style regular = styledDoc_.addStyle("regular", def);
		
		Style s = styledDoc_.addStyle("bold", regular);
		StyleConstants.setBold(s, true);
		
		// The header with document type and person appears only in window mode.
		if(showInWindow_) {
			addTextLine(bupXmlDocument_.getDescriptor().getDocumenttype() + " ", "bold");
			addTextLine(bupXmlDocument_.getPersonDescriptor().toString() + "\n", "bold");
		}
		addTextLine(Messages.getString("BUPSummaryPanel.0015") + "\n\n", "bold");
		// SyncBoy documents get the rhythm and deviation rows in the else branch. All other
		// documents get the response-time rows followed by the per-side counts.
		if( !bupXmlDocument_._isSyncBoy) {
			addParameter(Messages.getString("BUPSummaryPanel.0016"), bupXmlDocument_.mode);
			addParameter(Messages.getString("BUPSummaryPanel.0017"), bupXmlDocument_.reizMode);
			addTextLine(measurementLabel() + ":\n", "regular");
			// Each value is concatenated with a space and the subclass unit. A value of 250 with
			// unit "ms" becomes "250 ms".
			addParameter("  - " + Messages.getString("BUPSummaryPanel.0018"), bupXmlDocument_.startwert + " " + measurementUnit());
			addParameter("  - " + Messages.getString("BUPSummaryPanel.0019"), bupXmlDocument_.endwert + " " + measurementUnit());
			addParameter("  - " + Messages.getString("BUPSummaryPanel.0020"), bupXmlDocument_.bestwert + " " + measurementUnit());
			addParameter("  - " + Messages.getString("BUPSummaryPanel.0021"), bupXmlDocument_.minimalwert + " " + measurementUnit());
			addParameter("  - " + Messages.getString("BUPSummaryPanel.0022"), bupXmlDocument_.maximalwert + " " + measurementUnit());
			addParameter(Messages.getString("BUPSummaryPanel.0023"), bupXmlDocument_.dAntwortzeit + " " + Messages.getString("BUPSummaryPanel.0024"));
			addParameter(Messages.getString("BUPSummaryPanel.0025"), bupXmlDocument_.dAntwortzeitR + " " + Messages.getString("BUPSummaryPanel.0026"));
			addParameter(Messages.getString("BUPSummaryPanel.0027"), bupXmlDocument_.gesamtzeit + " " + Messages.getString("BUPSummaryPanel.0028"));
			if(bupXmlDocument_._isBlitzBoy) {
				// BlitzBoy rows receive a stored total from the document rather than summing left
				// and right. _anzahl + "" turns the number into text.
				addLRGParameter(Messages.getString("BUPSummaryPanel.0029"), bupXmlDocument_.anzahlLinks, bupXmlDocument_.anzahlRechts, bupXmlDocument_._anzahl + "");
				addLRGParameter(Messages.getString("BUPSummaryPanel.0030"), bupXmlDocument_.richtigeLinks, bupXmlDocument_.richtigeRechts, bupXmlDocument_.richtigeGesamt);
				addLRGParameter(Messages.getString("BUPSummaryPanel.0031"), bupXmlDocument_.fakLinks + " %", bupXmlDocument_.fakRechts + " %", bupXmlDocument_.fakGesamt + " %");
				// Even for BlitzBoy, the repetitions are shown for left and right only, with no
				// total.
				addLRParameter(Messages.getString("BUPSummaryPanel.0032"), bupXmlDocument_.wdhLinks, bupXmlDocument_.wdhRechts);
			} else {
				if(usesWdhMiddleParameter()) {
					// left/right/middle values
					addLRMxParameter(Messages.getString("BUPSummaryPanel.0033"), bupXmlDocument_.anzahlLinks, bupXmlDocument_.anzahlRechts, bupXmlDocument_.anzahlMitte, Messages.getString("BUPSummaryPanel.0034"));
					addLRMxParameter(Messages.getString("BUPSummaryPanel.0035"), bupXmlDocument_.richtigeLinks, bupXmlDocument_.richtigeRechts, bupXmlDocument_.richtigeMitte, Messages.getString("BUPSummaryPanel.0036"));
					// Percentages and repetitions use the plain three-value form, so no total is
					// computed for them.
					addLRMParameter(Messages.getString("BUPSummaryPanel.0037"), bupXmlDocument_.fakLinks + " %", bupXmlDocument_.fakRechts + " %", bupXmlDocument_.fakMitte + " %");
					addLRMParameter(Messages.getString("BUPSummaryPanel.0038"), bupXmlDocument_.wdhLinks, bupXmlDocument_.wdhRechts, bupXmlDocument_.wdhMitte);
				} else {
					// left/right values
					addLRxParameter(Messages.getString("BUPSummaryPanel.0039"), bupXmlDocument_.anzahlLinks, bupXmlDocument_.anzahlRechts, Messages.getString("BUPSummaryPanel.0040"));
					addLRxParameter(Messages.getString("BUPSummaryPanel.0041"), bupXmlDocument_.richtigeLinks, bupXmlDocument_.richtigeRechts, Messages.getString("BUPSummaryPanel.0042"));
					addLRParameter(Messages.getString("BUPSummaryPanel.0043"), bupXmlDocument_.fakLinks + " %", bupXmlDocument_.fakRechts + " %");
					addLRParameter(Messages.getString("BUPSummaryPanel.0044"), bupXmlDocument_.wdhLinks, bupXmlDocument_.wdhRechts);
				}
			}
		} else {
			// The click line is built from pieces so that only the actual and target counts appear
			// in bold.
			addTextLine(Messages.getString("BUPSummaryPanel.0045") + ": ", "regular");
			addTextLine(bupXmlDocument_.klicksIst, "bold");
			addTextLine(" " + Messages.getString("BUPSummaryPanel.0046") + " ", "regular");
			addTextLine(bupXmlDocument_.klicksSoll, "bold");
			addTextLine(" " + Messages.getString("BUPSummaryPanel.0047") + "\n", "regular");
			addVonParameter(Messages.getString("BUPSummaryPanel.0048"), bupXmlDocument_.trefferIst, bupXmlDocument_.trefferSoll);
			addParameter(Messages.getString("BUPSummaryPanel.0049"), bupXmlDocument_.starttakt + " " + Messages.getString("BUPSummaryPanel.0050"));
			addParameter(Messages.getString("BUPSummaryPanel.0051"), bupXmlDocument_.endtakt + " " + Messages.getString("BUPSummaryPanel.0052"));
			// Math.round turns the double into a long, rounding halves upward: 12.5 becomes 13,
			// and -2.5 becomes -2.
			addParameter(Messages.getString("BUPSummaryPanel.0053"), Math.round(bupXmlDocument_.mittlereAbweichung) + " " + Messages.getString("BUPSummaryPanel.0054"));
			addTextLine(Messages.getString("BUPSummaryPanel.0055") + ":  (" + Messages.getString("BUPSummaryPanel.0056") + ")  ", "regular");
			// The largest minus and plus deviations share one line, separated by "<>".
			addTextLine(Math.round(bupXmlDocument_.grAbweichungMinus) + " " + Messages.getString("BUPSummaryPanel.0057"), "bold");
			addTextLine("  <>  ", "regular");
			addTextLine(Math.round(bupXmlDocument_.grAbweichungPlus) + " " + Messages.getString("BUPSummaryPanel.0058"), "bold");
			addTextLine(" (" + Messages.getString("BUPSummaryPanel.0059") + ")\n", "regular");
			// maxFolge is an int, so it is converted explicitly before being passed to the
			// string-only helper.
			addParameter(Messages.getString("BUPSummaryPanel.0060"), Integer.toString(bupXmlDocument_.maxFolge));
			addParameter(Messages.getString("BUPSummaryPanel.0061"), Math.round(bupXmlDocument_.varianz) + " " + Messages.getString("BUPSummaryPanel.0062"));
			addParameter(Messages.getString("BUPSummaryPanel.0063"), Math.round(bupXmlDocument_.stdabw) + " " + Messages.getString("BUPSummaryPanel.0064"));
		}
		// The norm section and the level row appear only when the document reports enough results.
		// Otherwise the two-line message in the else branch is shown.
		if(bupXmlDocument_._hasEnoughResults) {
			if(bupXmlDocument_.isNormtest()) {
				addTextLine("\n" + Messages.getString("BUPSummaryPanel.0065") + "\n", "regular");
				if(bupXmlDocument_._isBlitzBoy)
					addParameter(Messages.getString("BUPSummaryPanel.0066"), bupXmlDocument_.dAntwortzeitR + " " + measurementUnit());
				addParameter(Messages.getString("BUPSummaryPanel.0067"), bupXmlDocument_.bestwert + " " + measurementUnit());
				addParameter(Messages.getString("BUPSummaryPanel.0068"), bupXmlDocument_._altersstufe);
				// Three cases are possible. A non-empty reference value shows the ideal, target
				// and reference values with a percentile. Failing that, a non-empty age guide
				// value shows that value and its equivalent. Failing both, the messages of e1 and
				// e2 are shown. _referenzwert and _altersrichtwert must not be null, because
				// length() is called on them.
				if(bupXmlDocument_._referenzwert.length() != 0) {
					addParameter(Messages.getString("BUPSummaryPanel.0096"), bupXmlDocument_._idealwert + " " + measurementUnit());
					addParameter(Messages.getString("BUPSummaryPanel.0069"), bupXmlDocument_._zielwert + " " + measurementUnit());
					addParameter(Messages.getString("BUPSummaryPanel.0070"), bupXmlDocument_._referenzwert + " " + measurementUnit());
					// percentile label depends on whether the person was 12 or younger at creation
					Date birthdate = Util.parseDate(bupXmlDocument_.getAttribute("Header@birthdate"));
					// For example, an age of 12 selects label 0071, while an age of 13 selects
					// label 0072.
					if(MTUtil.computeAge(birthdate, bupXmlDocument_.getDescriptor().getCreationdate()) <= 12)
						addParameter(Messages.getString("BUPSummaryPanel.0071"), bupXmlDocument_._prozentrangstufe + " %");
					else
						addParameter(Messages.getString("BUPSummaryPanel.0072"), bupXmlDocument_._prozentrangstufe + " %");
				} else if(bupXmlDocument_._altersrichtwert.length() != 0) {
					addParameter(Messages.getString("BUPSummaryPanel.0073"), bupXmlDocument_._altersrichtwert + " " + measurementUnit());  
					addParameter(Messages.getString("BUPSummaryPanel.0074"), String.valueOf(bupXmlDocument_._sEntsprechung));
				} else {
					// In this case e1 and e2 must both be set, because their messages are read
					// without a check.
					addTextLine("(" + bupXmlDocument_.e1.getMessage() + ")" + "\n", "regular");
					addTextLine("(" + bupXmlDocument_.e2.getMessage() + ")" + "\n", "regular");
				}
			} else /* not normtest */ {
				addTextLine("\n" + Messages.getString("BUPSummaryPanel.0077") + ":\n" + normParameterDisplay(), "regular");
			}
			// The games.notation property must be present, because its value is dereferenced. The
			// check is case-insensitive, so "BUP" and "bup" match alike. Any value other than bup
			// or at shows no level row.
			if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
				addParameter(Messages.getString("BUPSummaryPanel.0078"), String.valueOf(bupXmlDocument_._bbuStufe));
			else if(ApplProperties.getProperty("games.notation").equalsIgnoreCase("at"))
				addParameter(Messages.getString("BUPSummaryPanel.0079"), String.valueOf(bupXmlDocument_._bbuStufe));
		} else
			addTextLine("\n" + Messages.getString("BUPSummaryPanel.0080") + "\n" + Messages.getString("BUPSummaryPanel.0081"), "regular");
		
		// In window mode the pane sits in a scroll pane in the center. Otherwise it is added
		// directly, and add without a constraint places it in the BorderLayout center.
		if(showInWindow_) {
			add(new JScrollPane(tp_), BorderLayout.CENTER);
		} else {
			add(tp_);
		}
	}
	
	
	/**
	 * Appends at the current end of the document in the named style. An exception is printed and
	 * swallowed, so building continues and any text already inserted stays.
	 */
	protected void addTextLine(String text, String style) {
		try {
			styledDoc_.insertString(styledDoc_.getLength(), text, styledDoc_.getStyle(style));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Produces "key: value" followed by a newline, with the key regular and the value bold. A
	 * failure in either insert is printed rather than thrown.
	 */
	protected void addParameter(String key, String value) {
		try {
			styledDoc_.insertString(styledDoc_.getLength(), key + ": ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), value + "\n", styledDoc_.getStyle("bold"));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Produces "key: <left word> = a <right word> = b" and a newline, using localized side words.
	 * Unlike the x variant, it never computes a total.
	 */
	protected void addLRParameter(String key, String lvalue, String rvalue) {
		try {
			// left
			styledDoc_.insertString(styledDoc_.getLength(), key + ": " + Messages.getString("BUPSummaryPanel.0082") + " = ", styledDoc_
					.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), lvalue, styledDoc_.getStyle("bold"));
			// right
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0083") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), rvalue + "\n", styledDoc_.getStyle("bold"));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * When either value is not an integer, parseInt throws and the total is skipped. The line is
	 * still ended with a newline. Example: "3" and "4" give a total
	 * of 7; "3" and "-" give no total.
	 */
	protected void addLRxParameter(String key, String lvalue, String rvalue, String sumKey) {
		try {
			// left
			styledDoc_.insertString(styledDoc_.getLength(), key + ": " + Messages.getString("BUPSummaryPanel.0084") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), lvalue, styledDoc_.getStyle("bold"));
			// right
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0085") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), rvalue, styledDoc_.getStyle("bold"));
			// total is only shown when both values are numeric
			try {
				// int arithmetic wraps on overflow. A value with surrounding spaces, such as " 3",
				// also fails to parse and leaves out the total.
				int sum = Integer.parseInt(lvalue) + Integer.parseInt(rvalue);
				// total
				styledDoc_.insertString(styledDoc_.getLength(), " " + sumKey + " = ", styledDoc_.getStyle("regular"));
				styledDoc_.insertString(styledDoc_.getLength(), sum + "\n", styledDoc_.getStyle("bold"));
			} catch(NumberFormatException nfe) {
				// When the total is skipped, this newline still closes the line, so the next entry
				// starts on its own line.
				styledDoc_.insertString(styledDoc_.getLength(), "\n", styledDoc_.getStyle("regular"));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Left, right and middle values on one line, with no total. The caller formats each value, for
	 * example with a " %" suffix.
	 */
	protected void addLRMParameter(String key, String lvalue, String rvalue, String mvalue) {
		try {
			// left
			styledDoc_.insertString(styledDoc_.getLength(), key + ": " + Messages.getString("BUPSummaryPanel.0086") + " = ", styledDoc_
					.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), lvalue, styledDoc_.getStyle("bold"));
			// right
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0087") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), rvalue, styledDoc_.getStyle("bold"));
			// middle
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0088") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), mvalue + "\n", styledDoc_.getStyle("bold"));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Same rule as addLRxParameter, but for three values: one value that is not an integer
	 * suppresses the total; the line still ends with a newline. Example: "2", "3" and "1" give 6.
	 */
	protected void addLRMxParameter(String key, String lvalue, String rvalue, String mvalue, String sumKey) {
		try {
			// left
			styledDoc_.insertString(styledDoc_.getLength(), key + ": " + Messages.getString("BUPSummaryPanel.0089") + " = ", styledDoc_
					.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), lvalue, styledDoc_.getStyle("bold"));
			// right
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0090") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), rvalue, styledDoc_.getStyle("bold"));
			// middle
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0091") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), mvalue, styledDoc_.getStyle("bold"));
			// total is only shown when all values are numeric
			try {
				// A single unparsable value among the three skips the whole total.
				int sum = Integer.parseInt(lvalue) + Integer.parseInt(rvalue) + Integer.parseInt(mvalue);
				// total
				styledDoc_.insertString(styledDoc_.getLength(), " " + sumKey + " = ", styledDoc_.getStyle("regular"));
				styledDoc_.insertString(styledDoc_.getLength(), sum + "\n", styledDoc_.getStyle("bold"));
			} catch(NumberFormatException nfe) {
				styledDoc_.insertString(styledDoc_.getLength(), "\n", styledDoc_.getStyle("regular"));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * The total is written exactly as the caller supplies it, not computed. It can therefore
	 * differ from left plus right.
	 */
	protected void addLRGParameter(String key, String lvalue, String rvalue, String gvalue) {
		try {
			// left
			styledDoc_.insertString(styledDoc_.getLength(), key + ": " + Messages.getString("BUPSummaryPanel.0092") + " = ", styledDoc_
					.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), lvalue, styledDoc_.getStyle("bold"));
			// right
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0093") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), rvalue, styledDoc_.getStyle("bold"));
			// total
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0094") + " = ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), gvalue + "\n", styledDoc_.getStyle("bold"));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Writes the key, then the actual value in bold, a localized linking word, and the target
	 * value in bold, ending the line with a newline.
	 */
	private void addVonParameter(String key, String ist, String soll) {
		try {
			styledDoc_.insertString(styledDoc_.getLength(), key + ": ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), ist, styledDoc_.getStyle("bold"));
			styledDoc_.insertString(styledDoc_.getLength(), " " + Messages.getString("BUPSummaryPanel.0095") + " ", styledDoc_.getStyle("regular"));
			styledDoc_.insertString(styledDoc_.getLength(), soll + "\n", styledDoc_.getStyle("bold"));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * After initializePanel this is the pane that was built there. Before that call it is the
	 * initial empty pane.
	 */
	public JTextPane getTextPane() {
		return tp_;
	}
	
}
