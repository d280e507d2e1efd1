package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

/*
 * Helpers that read result-list values from an XML document, convert them
 * into text and button state pairs, and fetch values by path.
 */
public class ed_F066_2_3 extends JPanel implements XMLEditorExtension {

	/**
	 * ab follows the @ unchanged, so it must be the whole attribute name.
	 */
	private static String we(XMLDocument doc, String ab, String pfad) {
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste@"+ab); //$NON-NLS-1$
		
		return val;
	}
	
	/**
	 * ab picks both the attribute suffix and the row of the constant table; column 0 is left,
	 * column 1 right.
	 */
	private static String[] w1l(XMLDocument doc, int ab, String pfad) {
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a"+ab); //$NON-NLS-1$
		return convertWtt(val,teil1Const_[ab][0]);
	}

	private static String[] w1r(XMLDocument doc, int ab, String pfad) {
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a"+ab); //$NON-NLS-1$
		return convertWtt(val,teil1Const_[ab][1]);
	}

	private static String[] w2l(XMLDocument doc, int ab, String pfad) {
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a"+ab); //$NON-NLS-1$
		return convertWtt(val,teil2Const_[ab][0]);
	}

	private static String[] w2r(XMLDocument doc, int ab, String pfad) {
		String val = getDoc(doc,pfad + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a"+ab); //$NON-NLS-1$
		return convertWtt(val,teil2Const_[ab][1]);
	}

	/*
	 * Returns the label text (with the raw value appended unless it is one of
	 * the two known values) and the button style with its selected state.
	 */
	private static String[] convertWtt(String val, String text) {
		
		// Only a match with this message value, ignoring case, marks the button as selected.
		boolean y = val.equalsIgnoreCase(Messages.getString("ed_F066_2_3.0722")); //$NON-NLS-1$
		String sy = Boolean.toString(y);
		String r = text;
		
		// The raw value is appended, padded with spaces, only when it matches neither message
		// value.
		if (!y && (val.equalsIgnoreCase(Messages.getString("ed_F066_2_3.0723")) == false)) { //$NON-NLS-1$
			r += " " + val + " "; //$NON-NLS-1$ //$NON-NLS-2$
		}

		return new String[]{r,"button,round,"+sy}; //$NON-NLS-1$
	}

	/**
	 * A missing attribute is compared as the empty string.
	 */
	private static String getBVal(XMLDocument doc, String pfad, String res) {
		return Boolean.toString(getDoc(doc, pfad).equalsIgnoreCase(res));
	}

	/**
	 * Any failure, such as no node at the path or a node that is not an attribute, is printed and
	 * yields the empty string.
	 */
	private static String getDoc(XMLDocument doc, String pfad) {
		String result = ""; //$NON-NLS-1$
		try {
			Attr m = (Attr) doc.getNodeByPath(pfad);
			result = m.getValue();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	private static String getStd(XMLDocument std, String pfad) {
		String result = ""; //$NON-NLS-1$
		try {
			Attr m = (Attr) std.getNodeByPath(pfad);
			result = m.getValue();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
}
