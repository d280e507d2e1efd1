/*
 * Builds a read-only styled text summary of one measurement's result list taken from an
 * OSAXMLDocument. The constructor first reduces the result list to display strings. These are the
 * first, last, best and largest intervals, mean answer time, total time, left and right counts,
 * hits, hit rates and repeats, plus a target value and a percentile rank from Normdata. It then
 * creates a JTextPane and appends each string through the three private helpers. Every helper
 * appends at the document end, so the constructor's call order is the order of the text.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class OSASummaryPanel extends JComponent {
	/**
	 * Pane created at the end of the constructor and returned by getTextPane; it is the panel's
	 * only child.
	 */
	JTextPane tp_ = null;
	
	
	public OSASummaryPanel(OSAXMLDocument sxd, boolean printHeader) {
		// Daten holen
		String startwert = "", endwert = "", minimalwert = "", bestwert = "", maximalwert = "", anzahlLinks = "", anzahlRechts = "", richtigeLinks = "", richtigeRechts = "", fakRechts = "", fakLinks = "", wdhLinks = "", wdhRechts = "", gesamtzeit = "";
		String prozentrangstufe = "", zielwert = "",	dAntwortzeit = "";
		String reizMode = sxd.getReizartKlartext();
		String mode = sxd.getMessverfahrenKlartext();
		OSAXMLDocument.Result resultList[] = sxd.getResultList();
		// Stays 0 when the setup attribute is missing or not a number, and then adds nothing to
		// the total time.
		int reizfolge = 0;
		try {
			reizfolge = Integer
					.parseInt(sxd.getCurrentSetup().getAttribute("reizfolge"));
		} catch (Exception ex) {
			// reizfolge bleibt 0
		}
		int anzahl = resultList.length;
		OSAXMLDocument.Result r;
		if (anzahl > 0) {
			int sumZeit = 0, sumAlles = 0;
			startwert = resultList[0].isi + " "	+ Messages.getString("OSASummaryPanel.0000");
			endwert = resultList[anzahl - 1].isi + " "+ Messages.getString("OSASummaryPanel.0001");
			// Wiederholungen
			wdhLinks = resultList[anzahl - 1].wdhLinks;
			wdhRechts = resultList[anzahl - 1].wdhRechts;
			int best = Integer.MAX_VALUE;
			int max = 0;
			// Unlike the per-result fields below, these are parsed without a catch, so a
			// non-numeric repeat value makes the constructor throw.
			int whLinks = Integer.parseInt(wdhLinks);
			int whRechts = Integer.parseInt(wdhRechts);
			// Side counts start at the repeat counts, so repeats are included: with wdhLinks "2"
			// and five results on the left side, anzahlLinks becomes 7.
			int cLinks = whLinks, cRechts = whRechts;
			int rLinks = 0, rRechts = 0;
			for (int j = 0; j < anzahl; j++) {
				r = resultList[j];
				String s1 = r.zeit;
				String s2 = r.isi;
				// An unparsable answer time or interval counts as 0 in both sums and in best and
				// max.
				int awz = 0, isi = 0;
				try {
					awz = Integer.parseInt(s1);
				} catch (Exception e) {
					awz = 0;
				}
				try {
					isi = Integer.parseInt(s2);
				} catch (Exception e) {
					isi = 0;
				}
				sumZeit += awz;
				// Each result adds its answer time, its interval and the setup value: 300, 500 and
				// 200 add 1000.
				sumAlles += awz + isi + reizfolge;
				if (r.seite.equalsIgnoreCase(Messages.getString("OSASummaryPanel.0002"))) {
					cLinks++;
					if (r.wertung.equalsIgnoreCase(Messages.getString("OSASummaryPanel.0003"))) {
						rLinks++;
					}
				}
				if (r.seite.equalsIgnoreCase(Messages.getString("OSASummaryPanel.0004"))) {
					cRechts++;
					if (r.wertung.equalsIgnoreCase(Messages.getString("OSASummaryPanel.0005"))) {
						rRechts++;
					}
				}
				// best is the smallest interval among results whose rating matches message 0006.
				// If none match, it stays Integer.MAX_VALUE, which leaves minimalwert, bestwert
				// and the percentile empty.
				if (isi < best && r.wertung.equalsIgnoreCase(Messages.getString("OSASummaryPanel.0006"))) {
					best = isi;
				}
				// max starts at 0, so it is the largest interval of all results whatever their
				// rating, and 0 if none is positive.
				if (isi > max)
					max = isi;
			}// for results
			if (best != Integer.MAX_VALUE)
				minimalwert = Integer.toString(best) + " " + Messages.getString("OSASummaryPanel.0007");
			maximalwert = Integer.toString(max) + " " + Messages.getString("OSASummaryPanel.0008");
			if (best != Integer.MAX_VALUE)
				bestwert = Integer.toString(best) + " " + Messages.getString("OSASummaryPanel.0009");
			anzahlLinks = Integer.toString(cLinks);
			anzahlRechts = Integer.toString(cRechts);
			richtigeLinks = Integer.toString(rLinks);
			richtigeRechts = Integer.toString(rRechts);
			// Float division, so 3 hits of 4 gives 75. With no results and no repeats on a side,
			// 0/0 gives NaN and Math.round turns it into 0.
			fakLinks = Math.round((float) rLinks / cLinks * 100.0) + Messages.getString("OSASummaryPanel.0010");
			fakRechts = Math.round((float) rRechts / cRechts * 100.0) + Messages.getString("OSASummaryPanel.0011");
			// Integer division happens before rounding, so the mean is truncated: 1250 over 3
			// results gives 416.
			dAntwortzeit = Math.round(sumZeit / anzahl) + " " + Messages.getString("OSASummaryPanel.0012");
			// Also truncated: 12345 gives 12.
			gesamtzeit = Math.round(sumAlles / 1000) + " " + Messages.getString("OSASummaryPanel.0013");
			try {
				// Berechnung der Prozentrangstufe und Angabe Zielwert
				Date birthdate = Util.parseDate(sxd.getAttribute("Header@birthdate"));
				String game = null;
				// Stimulus symbol 3 selects one norm table key, and 1 or 2 select the other. Any
				// other symbol gets message 0014 for both percentile and target.
				if (sxd.getReizartSymbol() == 3)
					game = "Brain-Boy-A";
				if (sxd.getReizartSymbol() == 2)
					game = "Brain-Boy-V";
				if (sxd.getReizartSymbol() == 1)
					game = "Brain-Boy-V";
				if (game == null) {
					prozentrangstufe = Messages.getString("OSASummaryPanel.0014");
					zielwert = prozentrangstufe;
				} else {
					int nd;
					// The percentile needs a best value; without one it stays empty while the
					// target value is still looked up.
					if (best != Integer.MAX_VALUE) {
						nd = Normdata.getProzentrangstufe(game, birthdate,
								sxd.getDescriptor().getCreationdate(), new Integer(best));
						prozentrangstufe = nd + Messages.getString("OSASummaryPanel.0015");
					}
					nd = Normdata.getTargetValue(game, birthdate,
							sxd.getDescriptor().getCreationdate());
					zielwert = nd + " " + Messages.getString("OSASummaryPanel.0016");
				}
			} catch (Exception e) {
				// Any failure in date parsing or norm lookup puts the exception message into both
				// norm fields in place of a number.
				prozentrangstufe = e.getMessage();
				zielwert = e.getMessage();
			}
		} else {
			minimalwert = "";
			maximalwert = "";
			startwert = "";
			endwert = "";
			bestwert = "";
			anzahlLinks = "";
			anzahlRechts = "";
			richtigeLinks = "";
			richtigeRechts = "";
			wdhLinks = "";
			wdhRechts = "";
			fakLinks = "";
			fakRechts = "";
			dAntwortzeit = "";
			prozentrangstufe = "";
			zielwert = "";
			gesamtzeit = "";
		}
		// Documentpanel
		setLayout(new BorderLayout());
		tp_ = new JTextPane();
		tp_.setEditable(false);
		// This style comes from the new pane's own document, so the font set here affects only
		// this pane.
		Style def = tp_.getStyledDocument().getStyle(StyleContext.DEFAULT_STYLE);
		StyleConstants.setFontFamily(def, "System");
		// Font size is 13 when the header is printed and 10 otherwise; both derived styles below
		// inherit it.
		if (printHeader)
			StyleConstants.setFontSize(def, 13);
		else
			StyleConstants.setFontSize(def, 10);
		// "regular" adds nothing to the default style and "bold" is derived from it, so font
		// settings on def reach both.
		Style regular = tp_.addStyle("regular", def);
		Style s = tp_.addStyle("bold", regular);
		StyleConstants.setBold(s, true);

		if (printHeader) {
			// Header
			addTextLine(tp_, sxd.getDescriptor().getDocumenttype() + " ",
					"bold");
			addTextLine(tp_, sxd.getPersonDescriptor().toString() + "\n",
					"bold");
		}
		addTextLine(tp_, Messages.getString("OSASummaryPanel.0017") + "\n\n", "bold");
		// Ergebnisse
		addParameter(tp_, Messages.getString("OSASummaryPanel.0018"), mode);
		addParameter(tp_, Messages.getString("OSASummaryPanel.0019"), reizMode);
		addTextLine(tp_, Messages.getString("OSASummaryPanel.0020") + ":\n", "regular");
		addParameter(tp_, "  - " + Messages.getString("OSASummaryPanel.0021"), startwert);
		addParameter(tp_, "  - " + Messages.getString("OSASummaryPanel.0022"), endwert);
		addParameter(tp_, "  - " + Messages.getString("OSASummaryPanel.0023"), bestwert);
		addParameter(tp_, "  - " + Messages.getString("OSASummaryPanel.0024"), minimalwert);
		addParameter(tp_, "  - " + Messages.getString("OSASummaryPanel.0025"), maximalwert);
		addParameter(tp_, Messages.getString("OSASummaryPanel.0026"), dAntwortzeit);
		addParameter(tp_, Messages.getString("OSASummaryPanel.0027"), gesamtzeit);
		addLRParameter(tp_, Messages.getString("OSASummaryPanel.0028"), anzahlLinks, anzahlRechts);
		addLRParameter(tp_, Messages.getString("OSASummaryPanel.0029"), richtigeLinks, richtigeRechts);
		addLRParameter(tp_, Messages.getString("OSASummaryPanel.0030"), fakLinks, fakRechts);
		addLRParameter(tp_, Messages.getString("OSASummaryPanel.0031"), wdhLinks, wdhRechts);
		// Norm tests show the target value and percentile rank. Other tests show a fixed block of
		// setting labels with literal values, and the computed norm fields are not shown.
		if (sxd.isNormtest()) {
			addTextLine(tp_, "\n" + Messages.getString("OSASummaryPanel.0032") + "\n", "regular");
			addParameter(tp_, Messages.getString("OSASummaryPanel.0033"), zielwert);
			addParameter(tp_, Messages.getString("OSASummaryPanel.0034"), prozentrangstufe);
		} else {
			addTextLine(tp_, "\n"+ Messages.getString("OSASummaryPanel.0035") +":\n"
					+ Messages.getString("OSASummaryPanel.0036") +" = "+ Messages.getString("OSASummaryPanel.0037") +"\n"
					+ Messages.getString("OSASummaryPanel.0038") +" = 400"+ Messages.getString("OSASummaryPanel.0039") +"\n"
					+ Messages.getString("OSASummaryPanel.0040") +" = 1:4\n"
					+ Messages.getString("OSASummaryPanel.0041") +" = "+ Messages.getString("OSASummaryPanel.0042") +"\n"
					+ Messages.getString("OSASummaryPanel.0043") +" = 40\n"
					+ Messages.getString("OSASummaryPanel.0044") +" = 3 "+ Messages.getString("OSASummaryPanel.0045") +"\n","regular");
		}
		add(tp_);
	}
	/**
	 * Appends text at the current document end in the named style; if insertion fails, the stack
	 * trace is printed and the text is dropped.
	 */
	private void addTextLine(JTextPane tp, String text, String style) {
		Document doc = tp.getDocument();
		try {
			doc.insertString(doc.getLength(), text, tp.getStyle(style));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Appends "key: " in regular style and the value plus a newline in bold, giving one line per
	 * parameter.
	 */
	private void addParameter(JTextPane tp, String key, String value) {
		Document doc = tp.getDocument();
		try {
			doc.insertString(doc.getLength(), key + ": ", tp
					.getStyle("regular"));
			doc.insertString(doc.getLength(), value + "\n", tp.getStyle("bold"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Writes one line with a left and a right value, each in bold after its own regular-style
	 * label from messages 0046 and 0047.
	 */
	private void addLRParameter(JTextPane tp, String key, String lvalue,
			String rvalue) {
		Document doc = tp.getDocument();
		try {
			doc.insertString(doc.getLength(),
					key + ": " + Messages.getString("OSASummaryPanel.0046") +" = ", tp.getStyle("regular"));
			doc.insertString(doc.getLength(), lvalue, tp.getStyle("bold"));
			doc.insertString(doc.getLength(), " "+ Messages.getString("OSASummaryPanel.0047")+" = ", tp
					.getStyle("regular"));
			doc.insertString(doc.getLength(), rvalue + "\n", tp.getStyle("bold"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public JTextPane getTextPane() {
		return tp_;
	}
}
