package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

@SuppressWarnings("serial")
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension {

	private static String we(XMLDocument slave,String wert, String p){
		 // p is a path prefix; the part after @ names the attribute to read.
		 return getDoc(slave, p + "Wahrnehmungstrennschaerfe/Ergebnisliste@"+wert);
	}
	private static String[] w1l(XMLDocument slave, int a,String p){
		String wert = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a"+a;
		// Column 0 of the row holds the left label and column 1 the right; a must be a valid row
		// index or this throws.
		return convertWtt(getDoc(slave, p + wert), teil1Const_[a][0]);
	}
	private static String[] w1r(XMLDocument slave, int a,String p){
		String wert = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a"+a;
		return convertWtt(getDoc(slave, p + wert), teil1Const_[a][1]);
	}
	private static String[] w2l(XMLDocument slave, int a,String p){
		String wert = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a"+a;
		return convertWtt(getDoc(slave, p + wert), teil2Const_[a][0]);
	}
	private static String[] w2r(XMLDocument slave, int a,String p){
		String wert = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a"+a;
		return convertWtt(getDoc(slave, p + wert), teil2Const_[a][1]);
	}
	// Builds the label text (with the raw value appended unless it is one of the two known results)
	// and the button style that marks whether the result matched.
	private static String[] convertWtt(String wert, String fett){
		boolean isik = wert.equalsIgnoreCase(Messages.getString("ed_F066_3_0.0722")); //$NON-NLS-1$
		String wertb = Boolean.toString(isik);
	    String fetts = fett;
		if(!isik) {
			if (!wert.equalsIgnoreCase(Messages.getString("ed_F066_3_0.0723"))) //$NON-NLS-1$
			{fetts += " "+ wert + " ";} //$NON-NLS-1$ //$NON-NLS-2$
		} 
		// The style ends in "true" only when the value matched the first message, ignoring case.
		return new String[]{fetts, "button,round,"+wertb}; //$NON-NLS-1$
	}

	private static String getBVal( XMLDocument xml,String wert,String val){
		// Yields "true" or "false" as text, ignoring case.
		return Boolean.toString(getDoc(xml, wert).equalsIgnoreCase(val));
	}
	/**
	 * Any failure (missing path, non-attribute node, null result) is printed and yields an empty
	 * string, so callers never receive null.
	 */
	private static String getDoc(XMLDocument dok,String attr){
		String erg = "";
		try {
			Attr n = (Attr) dok.getNodeByPath(attr);
			erg = n.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return erg;
	}
	private static String getStd(XMLDocument dok,String attr){
		String erg = "";
		try {
			Attr n = (Attr) dok.getNodeByPath(attr);
			erg = n.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return erg;
	}

}
