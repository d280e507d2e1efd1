package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

@SuppressWarnings("serial")
public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

	/**
	 * e is prepended unchanged, so it must carry any separator the path needs.
	 */
	private static String we(XMLDocument doc, String s, String e){
		return getDoc(doc, e+"Wahrnehmungstrennschaerfe/Ergebnisliste@"+s); //$NON-NLS-1$
	}
	
	/**
	 * nr picks both the attribute and the label row, e.g. nr=3 reads Links@a3 and teil1Const_[3];
	 * column 0 is left, column 1 right.
	 */
	private static String[] w1l (XMLDocument doc, int nr, String e) {
		String v = getDoc(doc, e+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][0]);
	}

	private static String[] w1r(XMLDocument doc, int nr, String e) {
		String v = getDoc(doc, e+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil1Const_[nr][1]);
	}

	private static String[] w2l(XMLDocument doc, int nr, String e) {
		String v = getDoc(doc, e+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][0]);
	}
	
	private static String[] w2r(XMLDocument doc, int nr, String e) {
		String v = getDoc(doc, e+"Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a"+nr); //$NON-NLS-1$
		return convertWtt(v, teil2Const_[nr][1]);
	}
	
	// Only the first message value marks the button; values matching neither message are appended to the label.
	private static String[] convertWtt(String v, String t) {
		boolean ok=v.equalsIgnoreCase(Messages.getString("ed_EPA_1_1.0611")); //$NON-NLS-1$
		String okStr=Boolean.toString(ok);
		String text=t;
		if(!ok && !v.equalsIgnoreCase(Messages.getString("ed_EPA_1_1.0612"))) text+=" "+v+" "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new String[]{text, "button,round,"+okStr}; //$NON-NLS-1$
	}
	
	/**
	 * Yields "true" or "false"; case is ignored.
	 */
	private static String getBVal(XMLDocument doc, String tag, String res) {
	    return Boolean.toString(getDoc(doc, tag).equalsIgnoreCase(res));  
	}
		
	/**
	 * Any exception, such as a missing node or one that is not an Attr, is printed and yields "",
	 * so callers never get null.
	 */
	private static String getDoc(XMLDocument doc, String path) {
		String result="";
		try {
			result=((Attr)doc.getNodeByPath(path)).getValue();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same lookup and fallback as getDoc.
	 */
	private static String getStd(XMLDocument std, String path) {
		String result="";
		try {
			result=((Attr)std.getNodeByPath(path)).getValue();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
