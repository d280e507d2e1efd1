package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import javax.swing.JPanel;

import org.w3c.dom.Attr;

public class ed_F066_2_1 extends JPanel implements XMLEditorExtension
{

  private static String we(final XMLDocument doc, final String fval, final String gesda) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste@" + fval;
    // gesda is prefixed with no separator added.
    return getDoc(doc, gesda + feld);
  }

  private static String[] w1l(final XMLDocument doc, final int no, final String gesda) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Links@a" + no;
    final String ok = getDoc(doc, gesda + feld);
    // An out-of-range no throws ArrayIndexOutOfBoundsException, unlike a missing node; column 0
    // gives the left label, column 1 the right.
    return convertWtt(ok, teil1Const_[no][0]);
  }

  private static String[] w1r(final XMLDocument doc, final int no, final String gesda) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil1/Rechts@a" + no;
    final String ok = getDoc(doc, gesda + feld);
    return convertWtt(ok, teil1Const_[no][1]);
  }

  private static String[] w2l(final XMLDocument doc, final int no, final String gesda) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Links@a" + no;
    final String ok = getDoc(doc, gesda + feld);
    return convertWtt(ok, teil2Const_[no][0]);
  }

  private static String[] w2r(final XMLDocument doc, final int no, final String gesda) {
    final String feld = "Wahrnehmungstrennschaerfe/Ergebnisliste/Teil2/Rechts@a" + no;
    final String ok = getDoc(doc, gesda + feld);
    return convertWtt(ok, teil2Const_[no][1]);
  }

  /**
   * Builds the label text and the button style; the value is appended to the
   * label unless it is one of the two known result values.
   */
  private static String[] convertWtt(final String ok, final String fieldName) {
    // The style flag is "true" only when the value matches message ed_F066_2_1.0663, ignoring
    // case; a field "X" with value "3" gives text "X 3 " and style "button,round,false".
    final String okj = Boolean.toString(ok.equalsIgnoreCase(Messages.getString("ed_F066_2_1.0663")));
    String text = null;
    if (okj.equals("true") || ok.equalsIgnoreCase(Messages.getString("ed_F066_2_1.0664")))
      text = fieldName;
    else
      text = fieldName + " " + ok + " ";
    return new String[] { text, "button,round," + okj };
  }

  /**
   * Liefert true, wenn Inhalt dieses Knotens ein bestimmter String.
   * 
   */
  private static String getBVal(final XMLDocument gesPanel, final String gesda, final String gesda1) {
    return Boolean.toString(getDoc(gesPanel, gesda).equalsIgnoreCase(gesda1));
  }

  private static String getDoc(final XMLDocument doc, final String feld) {
    String str = "";
    try {
      str = ((Attr) doc.getNodeByPath(feld)).getValue();
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return str;
  }

  private static String getStd(final XMLDocument stdDoc, final String feld) {
    String str = "";
    try {
      str = ((Attr) stdDoc.getNodeByPath(feld)).getValue();
    } catch (final Exception e) {
      e.printStackTrace();
    }
    return str;
  }
}
