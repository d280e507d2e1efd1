package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

// Helper methods that read values from an XML document by path, convert
// result-list entries for parts 1 and 2 of the perception-discrimination
// results, and build button descriptors.
public class ed_EPA_1_0 extends JPanel implements XMLEditorExtension{
	private static String we(XMLDocument doc, String add, String pfad) {
		return getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste@" + add);
	}
	
	/**
	 * mod selects both the attribute suffix and the constant row. Column 0 is used for Links and
	 * column 1 for Rechts.
	 */
	private static String[] w1l(XMLDocument doc, int mod, String pfad) {
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + mod),
				teil1Const_[mod][0]);
	}
	private static String[] w1r(XMLDocument doc, int mod, String pfad) {
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + mod),
				teil1Const_[mod][1]);
	}
	private static String[] w2l(XMLDocument doc, int mod, String pfad) {
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + mod),
				teil2Const_[mod][0]);
	}
	private static String[] w2r(XMLDocument doc, int mod, String pfad) {
		return convertWtt(getDoc(doc, pfad
				+ "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + mod),
				teil2Const_[mod][1]);
	}
	
	private static String[] convertWtt(String in, String pre) {
		boolean bool=(in.equalsIgnoreCase(Messages.getString("ed_EPA_1_0.0609")));
		String bool2=Boolean.toString(bool);
		String out = pre;
		// Text is appended only when in matches neither message string. On either match the label
		// is just pre, and only the first match sets the flag to true.
		if (!bool && !in.equalsIgnoreCase(Messages.getString("ed_EPA_1_0.0610")))
			out += (" " + in + " ");
		String[] ret = { out, "button,round" + "," + bool2 };
		return ret;
	}
	
	private static String getBVal(XMLDocument doc, String xml, String pfad) {
		// Compares the attribute at xml with pfad, ignoring case.
		String retval=Boolean.toString(getDoc(doc, xml).equalsIgnoreCase(pfad));
		return retval;
	}
	
	private static String getDoc(XMLDocument doc, String xPathExpression)
	{
		String result = "";
		// A missing node or a non-attribute result is printed and gives an empty string, so
		// lookups never throw here.
		try {result = ((Attr)doc.getNodeByPath(xPathExpression)).getValue();}
		catch(Exception e) {e.printStackTrace();}
		return result;
	}
	
	private static String getStd(XMLDocument stdP, String xPathExpression)
	{
		String result = "";
		try {result = ((Attr)stdP.getNodeByPath(xPathExpression)).getValue();}
		catch(Exception e) {e.printStackTrace();}
		return result;
	}
}
