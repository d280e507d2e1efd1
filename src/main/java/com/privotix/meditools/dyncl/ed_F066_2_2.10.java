package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

// Reads result values from an XML document for the perception-discrimination list, converts them
// into text and button entries, and provides small helpers for reading document values.
public class ed_F066_2_2 extends JPanel implements XMLEditorExtension {

	private static String we(XMLDocument doc, String attr, String tag)
	{
		// Builds the path by prefixing tag and appending the attribute name after "@", so attr "x"
		// reads "Ergebnisliste@x".
		return getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste@" + attr); //$NON-NLS-1$
	}
	
	private static String[] w1l(XMLDocument doc, int nr, String tag)
	{
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + nr); //$NON-NLS-1$
		// nr selects the row of teil1Const_, and column 0 holds the left-side text, so nr must be
		// a valid row index.
		return convertWtt(rd, teil1Const_[nr][0]);
	}
	
	private static String[] w1r(XMLDocument doc, int nr, String tag)
	{
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(rd, teil1Const_[nr][1]);
	}
	
	private static String[] w2l(XMLDocument doc, int nr, String tag)
	{
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + nr); //$NON-NLS-1$
		return convertWtt(rd, teil2Const_[nr][0]);
	}
	
	private static String[] w2r(XMLDocument doc, int nr, String tag)
	{
		String rd = getDoc(doc, tag + "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + nr); //$NON-NLS-1$
		return convertWtt(rd, teil2Const_[nr][1]);
	}
	
	private static String[] convertWtt(String val, String tV)
	{
		// Only the answer matching message 0707, ignoring case, marks the button as set; every
		// other value gives "false".
		String art = val.equalsIgnoreCase(Messages.getString("ed_F066_2_2.0707")) ? "true" : "false";
		// values other than the two known answers are appended to the text
		if (art.equals("false") && !val.equalsIgnoreCase(Messages.getString("ed_F066_2_2.0708")))
			tV += " " + val + " ";
		return new String[]{tV, "button,round," + art}; //$NON-NLS-1$
	}

	/**
	 * checks the value in an XML document for a string
	 */
	private static String getBVal(XMLDocument doc, String path, String check)
	{
		// Returns the text "true" or "false", not a Boolean.
		return Boolean.toString(getDoc(doc, path).equalsIgnoreCase(check));
	}

	/**
	 * gets a value from an xml based xml-document
	 */
	private static String getDoc(XMLDocument doc, String path)
	{
		String result = ""; //$NON-NLS-1$
		try
		{
			// A missing path or a node that is not an attribute is caught here, so callers get ""
			// instead of an exception.
			result = ((Attr) doc.getNodeByPath(path)).getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * gets a value from an xml based xml-document
	 */
	private static String getStd(XMLDocument std, String path)
	{
		String result = ""; //$NON-NLS-1$
		try
		{
			result = ((Attr) std.getNodeByPath(path)).getValue();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}
