/*
 * Reads the answer elements of a Syncboy document into Result records, then builds a table
 * description and two point lists from them. getResultList copies each element's attributes from
 * the node list that getResults supplies into a new Result. getCurve and getTrendCurve each
 * rebuild that list on every call and count how often each parsed value occurs. getTableHeader and
 * getColumnExtensions describe the same seven table columns: one gives captions and alignments,
 * the other widths.
 */
package com.privotix.meditools.documents;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.SyncboyXSLViewer;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.comm.Sync10S_SyncboySetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.utilities.sort.ExchangeSorter;

import java.awt.Point;
import java.util.Hashtable;

import org.w3c.dom.NodeList;

/**
 * Documenttype Syncboy
 */
public class SyncboyDocument extends BUPXMLDocument {

  public SyncboyDocument() {
    super();
  }

  public SyncboyDocument(byte[] pcDocument, DocumentDescriptor documentDescriptor, PersonDescriptor personDescriptor, Class setupNodeClass) {
    super(pcDocument, documentDescriptor, personDescriptor, setupNodeClass);
  }

  /**
   * The editor is obtained from SyncboyXSLViewer.getInstance for the given parent model and this
   * document.
   */
  public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
    return SyncboyXSLViewer.getInstance(parentModel, this);
  }

  public Class getSetupNodeClass() {
    return Sync10S_SyncboySetup.class;
  }

  public Result[] getResultList() {
    Result[] list = new Result[0];
    NodeList results = getResults();
    // With no result nodes the method returns an empty array, not null, so callers can always
    // iterate the result.
    if (results == null) {
      return list;
    }
    list = new Result[results.getLength()];
    Result r;
    for (int i = 0; i < results.getLength(); i++) {
      r = new Result();
      // Each node is cast to ElementNode, so every node in the list must be an element; attribute
      // values are stored as unparsed strings.
      r.nr = ((ElementNode) results.item(i)).getAttribute("antwortNr");
      r.isi = ((ElementNode) results.item(i)).getAttribute("isi");
      r.wertung = ((ElementNode) results.item(i)).getAttribute("wertung");
      r.seite = ((ElementNode) results.item(i)).getAttribute("seite");
      r.wdhLinks = ((ElementNode) results.item(i)).getAttribute("wdhLinks");
      r.wdhRechts = ((ElementNode) results.item(i)).getAttribute("wdhRechts");
      r.antwortzeit = ((ElementNode) results.item(i)).getAttribute("antwortzeit");
      // ausgelassen is true only when the attribute equals BBUP_Setup's TRUE string for this
      // document's locale, ignoring case, so the outcome depends on getLocale().
      r.ausgelassen = ((ElementNode) results.item(i)).getAttribute("ausgelassen").equalsIgnoreCase(BBUP_Setup.TRUE(getLocale()));
      r.bereich = ((ElementNode) results.item(i)).getAttribute("bereich");
      r.prozent = ((ElementNode) results.item(i)).getAttribute("prozent");
      r.klick = ((ElementNode) results.item(i)).getAttribute("klick");
      list[i] = r;
    }
    return list;
  }

  /**
   * Counts the results per percentage value; unparsable values count as 0.
   */
  public Point[] getCurve() {

    Result[] list = getResultList();
    Hashtable h = new Hashtable();
    int w;
    Integer wi;
    Integer[] il;
    Point[] pl;
    for (int i = 0; i < list.length; i++) {
      try {
        // Any value that fails to parse, whether empty, null or non-numeric, is counted under 0,
        // so "abc" and "0" share one bucket.
        w = Integer.parseInt(list[i].prozent);
      } catch (Exception e) {
        w = 0;
      }
      wi = new Integer(w);
      // Example: prozent values "50", "50" and "x" give the table {50=2, 0=1}.
      if (h.containsKey(wi)) {
        h.put(wi, new Integer(((Integer) h.get(wi)).intValue() + 1));
      } else {
        h.put(wi, new Integer(1));
      }
    }

    // Hashtable key order is unspecified, so the points come back unsorted, unlike getTrendCurve.
    il = (Integer[]) h.keySet().toArray(new Integer[0]);

    pl = new Point[il.length];

    for (int i = 0; i < il.length; i++) {
      // Each point has the parsed value as x and its number of occurrences as y.
      pl[i] = new Point(il[i].intValue(), ((Integer) h.get(il[i])).intValue());
    }

    return pl;
  }

  /**
   * Counts the results per isi value, sorted; empty if fewer than two distinct values.
   */
  public Point[] getTrendCurve() {

    Result[] list = getResultList();
    Hashtable h = new Hashtable();
    int w;
    Integer wi;
    Integer[] il;
    Point[] pl;
    for (int i = 0; i < list.length; i++) {
      try {
        // Unparsable isi values are counted under 0, as in getCurve.
        w = Integer.parseInt(list[i].isi);
      } catch (Exception e) {
        w = 0;
      }
      wi = new Integer(w);
      if (h.containsKey(wi)) {
        h.put(wi, new Integer(((Integer) h.get(wi)).intValue() + 1));
      } else {
        h.put(wi, new Integer(1));
      }
    }

    il = (Integer[]) h.keySet().toArray(new Integer[0]);
    // If all results share one isi value, or there are none, only one key or no key exists and an
    // empty array is returned.
    if (il.length < 2) {
      return new Point[0];
    }

    // Only this method orders the keys, using ExchangeSorter with the flag false, before the
    // points are built.
    new ExchangeSorter().sort(il, false);
    pl = new Point[il.length];

    for (int i = 0; i < il.length; i++) {
      pl[i] = new Point(il[i].intValue(), ((Integer) h.get(il[i])).intValue());
    }

    return pl;
  }

  /**
   * Calls dependend on document
   * 
   */
  public Object[] getTableHeader() {
    // Each column is a pair of a localized caption and an alignment string; the seven entries
    // match the seven widths in getColumnExtensions.
    return new Object[] {

    new String[] { Messages.getString("SyncboyDocument.0000"), "right" },
        new String[] { Messages.getString("SyncboyDocument.0001"), "right" },
        new String[] { Messages.getString("SyncboyDocument.0002"), "center" },
        new String[] { Messages.getString("SyncboyDocument.0003"), "center" },
        new String[] { Messages.getString("SyncboyDocument.0004"), "center" },
        new String[] { Messages.getString("SyncboyDocument.0005"), "center" },
        new String[] { Messages.getString("SyncboyDocument.0006"), "center" } };
  }

  public Object[] getLayoutObject(int i, Result result) {
    return null;
  }

  /*
   * @see com.privotix.meditools.documents.BUPXMLDocument#getColumnExtensions()
   */
  public double[] getColumnExtensions() {
    // One width fraction per header column; the seven values add up to 1.0.
    return new double[] { 0.125, 0.125, 0.225, 0.075, 0.075, 0.175, 0.2 };
  }
}
