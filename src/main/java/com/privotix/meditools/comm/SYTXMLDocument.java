/*
 * Wraps a received SYT test as an XML tree, inherited as xmlTree_, and extracts data from it. The
 * Result elements under a single SeqResultList become Result objects. getCurve and getTrendCurve
 * build histograms from those objects. The Setup attributes are checked against the NORM_ values.
 * fillStaticStrings must run before isNormtest, because until then the NORM_ fields are null and
 * no setup can pass.
 */
package com.privotix.meditools.comm;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.SYTXSLViewer;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class SYTXMLDocument extends SerialXMLDocument
{
   /**
    * These fields stay null until fillStaticStrings assigns them. isNormtest compares each Setup
    * attribute case-insensitively against one of them.
    */
   public static String NORM_starttakt;
   public static String NORM_audio;
   public static String NORM_visuell;
   public static String NORM_okLed;
   public static String NORM_stereo;
   public static String NORM_erforderlicheTrefferzahl;
   public static String NORM_testdauer;
   public static String NORM_taktsprung;
   
   /**
    * The numeric norms are fixed strings. The flag norms are fetched from the message bundle each
    * time this method runs.
    */
   public static void fillStaticStrings()
   {
      NORM_starttakt = "600";
      NORM_audio = Messages.getString("SYTXMLDocument.0000");
      NORM_visuell = Messages.getString("SYTXMLDocument.0001");
      NORM_okLed = Messages.getString("SYTXMLDocument.0002");
      NORM_stereo = Messages.getString("SYTXMLDocument.0003");
      NORM_erforderlicheTrefferzahl = "2";
      NORM_testdauer = "40";
      NORM_taktsprung = "8";
   }
   
   public SYTXMLDocument()
   {
   }

   public SYTXMLDocument(byte[] binBuffer, DocumentDescriptor dd,
   PersonDescriptor pd, java.lang.Class nodeClass)
   {
      super(binBuffer, dd, pd, nodeClass);
   }

   public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
   {
      return SYTXSLViewer.getInstance(parentModel, this);
   }

   /**
    * Private Methode um die SeqResultList zu bekommen
    *
    * @return Liste oder null
    */
   private org.w3c.dom.NodeList getResults()
   {
      // getElementsByTagName searches at any depth. If there is no SeqResultList, or more than
      // one, this returns null, and it does the same when the list holds no Result.
      org.w3c.dom.NodeList nl = xmlTree_.getElementsByTagName("SeqResultList");
      if ( nl.getLength() != 1 ) return null;
      com.sun.xml.tree.ElementNode resultListNode = (com.sun.xml.tree.ElementNode) nl.item(0);
      org.w3c.dom.NodeList results = resultListNode.getElementsByTagName("Result");
      if (results.getLength() == 0 )  return null;
      return results;
   }

   /**
    * Wrapper für org.w3c.dom.Node.
    */
   public class Result
   {
      /**
       * Each field holds the raw attribute text of one Result element; nothing is parsed here.
       */
      public String art;
      public String wert;
      public String prozent;
      public String nr;
      public String klick;
      public String seite;
      public String isi;
      public String bereich;
   }

   /**
    * Die ResultList
    *
    * @return Liste oder leere Liste
    */
   public Result[] getResultList()
   {
      // The empty array is returned when there are no results, so callers can loop over the result
      // without a null check.
      Result[] list = new Result[0];
      org.w3c.dom.NodeList results = getResults();
      if ( results == null ) return list;
      list = new Result[results.getLength()];
      for ( int i = 0; i < results.getLength(); i++ )
      {
         Result r = new Result();
         r.art = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("art");
         r.wert = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("wert");
         r.prozent = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("prozent");
         r.nr = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("nr");
         r.klick = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("klick");
         r.seite = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("seite");
         r.isi = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("isi");
         r.bereich = ((com.sun.xml.tree.ElementNode)results.item(i)).getAttribute("bereich");
         list[i] = r;
      }
      return list;
   }

   /**
    * Liste der Werte für die Kurve
    *
    * @return Liste der Koordinaten
    */
   public java.awt.Point[] getCurve()
   {
      // Counts only "abweichung" results, keyed by their prozent value, and treats unparsable text
      // as 0. For example, prozent values 5, 5 and 10 give the points (5,2) and (10,1).
      SYTXMLDocument.Result[] list = getResultList();
      java.util.Hashtable<Integer,Integer> h = new java.util.Hashtable<Integer,Integer>();
      for ( int i = 0; i < list.length; i++ )
      {
         if ( list[i].art.equalsIgnoreCase("abweichung") )
         {  
            int w;
            try
            {  w = Integer.parseInt(list[i].prozent);
            }
            catch (Exception e)
            {  w = 0;
            }
            Integer wi = new Integer(w);
            if ( h.containsKey(wi) )
            {  h.put(wi, new Integer(h.get(wi).intValue() + 1));
            }
            else 
            {  h.put(wi, new Integer(1));
            }
         }
      }

      // The point order follows Hashtable key iteration, which is unspecified; callers needing
      // x-order must sort.
      Integer[] il = h.keySet().toArray(new Integer[0]);
      java.awt.Point[] pl = new java.awt.Point[il.length];
      for ( int i = 0; i < il.length; i++ )
      {
         pl[i] = new java.awt.Point(il[i].intValue(), h.get(il[i]).intValue());
      }

      return pl;
   }

   /**
    * Liste der Werte für die Trend-Kurve
    *
    * @return Liste der Koordinaten (sortiert)
    */
   public java.awt.Point[] getTrendCurve()
   {
      // Counts "abweichung" and "verpasst" results keyed by their isi value, with unparsable
      // values counted under 0.
      SYTXMLDocument.Result[] list = getResultList();
      java.util.Hashtable<Integer,Integer> h = new java.util.Hashtable<Integer,Integer>();
      for ( int i = 0; i < list.length; i++ )
      {
         String art = list[i].art;
         if ( art.equalsIgnoreCase("abweichung")
         || art.equalsIgnoreCase("verpasst") )
         {
            int w;
            try
            {  w = Integer.parseInt(list[i].isi);
            }
            catch (Exception e)
            {  w = 0;
            }
            Integer wi = new Integer(w);
            if ( h.containsKey(wi) )
            {  h.put(wi, new Integer(h.get(wi).intValue() + 1));
            }
            else 
            {  h.put(wi, new Integer(1));
            }
         }
      }
      
      Integer[] il = h.keySet().toArray(new Integer[0]);
      // With fewer than two distinct isi values there is nothing to draw as a trend, so an empty
      // array is returned.
      if (il.length < 2) return new java.awt.Point[0];
      
      // The points take the key order produced by this sort (second argument false), unlike
      // getCurve.
      new com.privotix.utilities.sort.ExchangeSorter().sort(il, false);
      java.awt.Point[] pl = new java.awt.Point[il.length];
      for ( int i = 0; i < il.length; i++ )
      {
         pl[i] = new java.awt.Point(il[i].intValue(), h.get(il[i]).intValue());
      }
      
      return pl;   
   }   
   
   /**
    * Methode um das Setup zu bekommen
    *
    * @return Setup-Knoten oder null
    */
   public com.sun.xml.tree.ElementNode getSetup()
   {
      // Like getResults, this yields the node only when exactly one Setup element exists.
      org.w3c.dom.NodeList nl = xmlTree_.getElementsByTagName("Setup");
      if ( nl.getLength() != 1 ) return null;
      com.sun.xml.tree.ElementNode SetupNode = 
      (com.sun.xml.tree.ElementNode) nl.item(0);
      return SetupNode;
   }     

   /**
    * Normtest Ja/Nein
    *
    * @return true, wenn Normtest, false sonst
    */
   public boolean isNormtest()
   {
      // Returns true only when all eight attributes match their norm ignoring case; a missing
      // Setup or any single differing value gives false.
      com.sun.xml.tree.ElementNode setup = getSetup();
      if ( setup == null ) return false;
      
      // For example, a starttakt of "600" passes, while "500" returns false at once without
      // checking the rest.
      if ( ! setup.getAttribute("starttakt").equalsIgnoreCase(NORM_starttakt) )
         return false;

      if ( ! setup.getAttribute("audio").equalsIgnoreCase(NORM_audio) )
         return false;
   
      if ( ! setup.getAttribute("visuell").equalsIgnoreCase(NORM_visuell) )
         return false;

      if ( ! setup.getAttribute("okLed").equalsIgnoreCase(NORM_okLed) )
         return false;

      if ( ! setup.getAttribute("stereo").equalsIgnoreCase(NORM_stereo) )
         return false;

      if ( ! setup.getAttribute("erforderlicheTrefferzahl").equalsIgnoreCase(NORM_erforderlicheTrefferzahl) )
         return false;

      if ( ! setup.getAttribute("testdauer").equalsIgnoreCase(NORM_testdauer) )
         return false;

      if ( ! setup.getAttribute("taktsprung").equalsIgnoreCase(NORM_taktsprung) )
         return false;

      return true;
   }
}
