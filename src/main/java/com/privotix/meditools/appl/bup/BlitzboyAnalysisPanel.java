/*
 * Analysis panel for Blitzboy documents: curve values are the integer response times
 * ("antwortzeit") of each item, legend entries show each document's creation date and time, and
 * the reference value is the mean response time over scored items.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.BlitzboyDocument;
import com.privotix.utilities.Util;

import java.util.ArrayList;
import java.util.Locale;

public class BlitzboyAnalysisPanel extends BUPAnalysisPanel {

	private static final long serialVersionUID = -2716302823417874098L;

	public BlitzboyAnalysisPanel(ArrayList curves, ArrayList<BUPXMLDocument> documents,
			String pat, boolean doShowScalingBox) {
		super(curves,documents,pat, doShowScalingBox);
	}

	/** Hilfsmethode für das Zeichnen einer Legende, die die Kurven identifiziert */
	protected String printDescription(int i) {
		// Every document in the list must be a BlitzboyDocument, otherwise this cast throws
		// ClassCastException.
		BlitzboyDocument xd = (BlitzboyDocument) _documents.get(i);
		DocumentDescriptor dd = xd.getDescriptor();
		// gib das Erstellungsdatum des i-ten Dokuments zurück
		return Util.dateTimeFormat.format(dd.getCreationdate());
	}
	/** Beschriftet die Y-Achse (Wertebalken) */
	protected String yLabel() { return Messages.getString("BlitzboyAnalysisPanel.0000"); }

	protected String getUnit() { return Messages.getString("BlitzboyAnalysisPanel.0001"); }  //$NON-NLS-1$
	/** Für die Auswahlbox  */
	protected String getShowValueLabel() { return Messages.getString("BlitzboyAnalysisPanel.0002"); }

	protected int[] getValues(ElementNode[] newCurve) {
		int[] values = new int[newCurve.length];
		for (int i=0; i<newCurve.length;i++) {
			String str = newCurve[i].getAttribute("antwortzeit"); //$NON-NLS-1$
			// A non-numeric attribute value throws NumberFormatException, which is not caught
			// here.
			values[i] = Integer.parseInt(str);
		}
		return values;
	}
	/** Mittelwert der gewerteten Antwortzeiten; 2500, wenn keine gewertet ist.
	 */
	protected int computeBest(ElementNode[] node, Locale locale) {
		int sum = 0;
		int nb = 0;
		for (int i=0; i<node.length; i++) {
			// An item counts only if its "wertung" attribute equals the locale's true string,
			// ignoring case.
			if (node[i].getAttribute("wertung").equalsIgnoreCase(  //$NON-NLS-1$
						BBUP_Setup.TRUE(locale)) //  Locale wichtig bei "true"
				) {
				String str = node[i].getAttribute("antwortzeit");  //$NON-NLS-1$
				int value = Integer.parseInt(str);
				sum += value;
				nb++;
			}
		}
		if (nb == 0) return 2500;
		// Integer division truncates, e.g. scored times 1200, 1300 and 1301 give 3801 / 3 = 1267.
		return sum/nb;
	}

}
