package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension {

	/**
	 * Reads one attribute of the Ergebnisliste element; prot is prepended exactly as given.
	 */
	private static String we(XMLDocument doc, String var, String prot) {
		return getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste@" + var);
	}

	/**
	 * Index i picks both the attribute name (i = 3 reads Links@a3) and the row of teil1Const_.
	 * Column 0 holds the left label, column 1 the right. An i outside the table's rows throws.
	 */
	private static String[] w1l(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + Integer.toString(i));
		return convertWtt(tmp, teil1Const_[i][0]);
	}

	private static String[] w1r(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + Integer.toString(i));
		return convertWtt(tmp, teil1Const_[i][1]);
	}

	private static String[] w2l(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + Integer.toString(i));
		return convertWtt(tmp, teil2Const_[i][0]);
	}

	private static String[] w2r(XMLDocument doc, int i, String prot) {
		String tmp = getDoc(doc, prot + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + Integer.toString(i));
		return convertWtt(tmp, teil2Const_[i][1]);
	}

	// Builds the cell text and a round button descriptor marked by whether the value is the "ok" value
	private static String[] convertWtt(String elem, String n) {
		boolean ok = elem.equalsIgnoreCase(Messages.getString("ed_EPA_1_2.0622")); //$NON-NLS-1$
		String check = Boolean.toString(ok);
		// Values matching neither message key are appended to the label, padded with spaces, so
		// the raw entry stays visible.
		if (!(ok || elem.equalsIgnoreCase(Messages.getString("ed_EPA_1_2.0623")))) { //$NON-NLS-1$
			n += " " + elem + " "; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new String[] { n, "button,round," + check }; //$NON-NLS-1$
	}

	/**
	 * The comparison ignores case, and the result is returned as the text "true" or "false".
	 */
	private static String getBVal(XMLDocument doc, String pathToAttr, String expVal) {
		return Boolean.toString(getDoc(doc, pathToAttr).equalsIgnoreCase(expVal));
	}

	private static String getDoc(XMLDocument xmlDoc, String pathToAttr) {
		String s = ""; //$NON-NLS-1$
		// Any failure, such as a missing node or a node that is not an attribute, is only printed.
		// The caller then gets the empty default instead of an exception.
		try {
			s = ((Attr) xmlDoc.getNodeByPath(pathToAttr)).getValue();
		} catch (Exception eNE) {
			eNE.printStackTrace();
		}
		return s;
	}

	private static String getStd(XMLDocument xsdDoc, String xsdAttr) {
		String s = ""; //$NON-NLS-1$
		// Same fallback as getDoc, but reading from the schema document.
		try {
			s = ((Attr) xsdDoc.getNodeByPath(xsdAttr)).getValue();
		} catch (Exception eNE) {
			eNE.printStackTrace();
		}
		return s;
	}
}
