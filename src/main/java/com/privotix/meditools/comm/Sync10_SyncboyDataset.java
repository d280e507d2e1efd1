/*
 * Declares the Sync10 dataset pattern (setup, result list, timestamp) and enriches the built tree.
 * postBuild walks the ResultItem elements in document order. It tracks the current isi and a
 * window [trefferMin, trefferMax], which is rebuilt whenever isi changes. For each item it writes
 * klick, antwortNr, prozent, bereich and taktsprung, and it writes the treffer count on the list.
 * The locale is inferred from the first result's wertung text, so that the localized TRUE and
 * FALSE comparisons match.
 */
package com.privotix.meditools.comm;

import com.sun.xml.tree.ElementNode;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.Language;

import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Sync10_SyncboyDataset extends SequentialData {

  @Override
  protected Object[][] getPattern() {
    return new Object[][]{
          { CLASS, "com.privotix.meditools.comm.Sync10_SyncboySetup"},
          { CLASS, "com.privotix.meditools.comm.Sync10_ResultItemList"},
          { U_BYTE, "time_sec"},
          { U_BYTE, "time_min"},
          { U_BYTE, "time_hour"},
          { U_BYTE, "time_day"},
          { U_BYTE, "time_month"},
          { U_SHORT, "time_year"}};
  }

  /**
   * These are the tag names looked up with getElementsByTagName; the first setup and the first
   * list found are the ones used.
   */
  private static final String SETUP = "SyncboySetup";
  private static final String LIST = "ResultItemList";
  private static final String RESULT = "ResultItem";
  
  /**
   * Numbers the answers, sets prozent and bereich per result, and counts hits. Returns false when
   * there are no results, when doRepair is set and the first result already has klick, or after a
   * caught exception. Otherwise it returns true. doRepair reads the older layout, with antwortNr
   * and wdhMitte as in Sound10_ResultItem.
   */
  public static boolean postBuild(Element dataset, boolean doRepair, boolean hasIsiHalfBug) throws DeviceException {
    
    try {

      NodeList nl;
      ElementNode setup;
      ElementNode list;
      
      nl = dataset.getElementsByTagName(SETUP);
      setup = (ElementNode)nl.item(0);      
      
      nl = dataset.getElementsByTagName(LIST);
      list = (ElementNode)nl.item(0);
      
      NodeList results = dataset.getElementsByTagName(RESULT);

      // nothing to repair if there are no results
      if (results.getLength() == 0)
        return false;
      
      ElementNode result = (ElementNode)results.item(0);

      // do not repair again
      if( doRepair ) {
        // A non-empty klick attribute marks a dataset that is already in the new layout, so repair
        // stops here.
        String test = result.getAttribute( Sync10_ResultItem.TAG_KLICK );
        if( test != null && test.length() > 0 ) return false;
      }
      
      // determine language from the values of the first result
      String content = result.getAttribute( "wertung" );
      Locale _locale = null;
      // If the wertung text contains none of the looked-up strings for these three locales,
      // _locale stays null, and that null goes into every localized lookup below.
      Locale[] testList = new Locale[] { Language.localeDeDe(), Language.localeEnUs(), Language.localePlPl() };
      for( Locale test : testList ) {
        if( content.contains( Messages.getString( "BBUP_Setup.0066", test ) ) || content.contains( Messages.getString( "BBUP_Setup.0065", test ) ) ) {
          _locale = test;
          break;
        }
      }

      boolean audio = false, visuell = false;
      // These are three separate checks: VISUELL_AUDITIV sets both flags, AUDITIV sets only audio,
      // and VISUELL sets only visuell. Any other value leaves both false, so the window is [0, 0].
      if (setup.getAttribute(BBUP_Setup.TAG_AUDIO_VISUELL).equalsIgnoreCase(BBUP_Setup.VISUELL_AUDITIV(_locale))) {
        audio = visuell = true;
      }
      if (setup.getAttribute(BBUP_Setup.TAG_AUDIO_VISUELL).equalsIgnoreCase(BBUP_Setup.AUDITIV(_locale))) {
        audio = true;
      }
      if (setup.getAttribute(BBUP_Setup.TAG_AUDIO_VISUELL).equalsIgnoreCase(BBUP_Setup.VISUELL(_locale))) {
        visuell = true;
      }
      
      result = (ElementNode)results.item(0);

      int aktIsi;
      
      try {
        // The first result's isi seeds the current isi; unparsable text gives 0.
        aktIsi = Integer.parseInt( result.getAttribute( "isi" ) );
      }
      catch( Exception ex ) {
        aktIsi = 0;
      }

      int trefferMin = 0;
      int trefferMax = 0;
      
      // The window reaches a quarter of the isi each way, with half values rounded up. For
      // example, aktIsi 602 gives trefferMax 151 (visuell) and trefferMin -150 (audio).
      if( visuell )
        trefferMax = Math.round( aktIsi * 0.25f );
    
      if( audio )
        trefferMin = Math.round( aktIsi * -0.25f );
      
      // nr advances only for items that are not ausgelassen, so antwortNr stays consecutive from 1
      // across skipped items.
      int nr = 1;
      int isi;
      int wert;
      boolean isTaktsprung = false;
      int treffer = 0;
      
      for( int i = 0; i < results.getLength(); i++ ) {
        
        result = (ElementNode)results.item(i);
        String seite = result.getAttribute("seite");
      
        try {
          isi = Integer.parseInt( result.getAttribute( "isi" ) );
        }
        catch( Exception ex ) {
          isi = 0;
        }
        
        // repair datasets written in the older layout
        if( doRepair ) {
          
          // have to rename tag according to actually included tag and add 1 to the number
          int klick = Integer.parseInt( result.getAttribute( "antwortNr" ) );
          // klick is stored one higher than antwortNr, so antwortNr 0 becomes klick 1.
          result.setAttribute( Sync10_ResultItem.TAG_KLICK, String.valueOf( klick + 1) );
          result.removeAttribute( "antwortNr" );      
        
          // taking ausgelassen from re-test field and discarding it
          int wdhMitte = Integer.parseInt(result.getAttribute("wdhMitte"));
          // wdhMitte 0 or 1 maps to the localized FALSE or TRUE; any other value throws, and the
          // outer catch turns that into false.
          if (wdhMitte == 0)
            result.setAttribute(Sync10_ResultItem.TAG_AUSGELASSEN, BBUP_Setup.FALSE(_locale));
          else if (wdhMitte == 1)
            result.setAttribute(Sync10_ResultItem.TAG_AUSGELASSEN, BBUP_Setup.TRUE(_locale));
          else
            throw new Exception("wdhMitte has wrong value");
          result.removeAttribute("wdhMitte");
          
          if( hasIsiHalfBug ) {
            // A nonzero antwortzeit gets half of the item's isi added, using integer division. For
            // example, isi 600 and antwortzeit -100 give 200, while 0 stays 0.
            int awz = Integer.parseInt( result.getAttribute( "antwortzeit" ) );
            if( awz != 0 )
              awz += isi / 2;
            result.setAttribute("antwortzeit", Integer.toString( awz ));
          }
          
        }
        else {
          
          try {
            // Raises klick by one; a missing or non-numeric klick throws here and is left
            // unchanged.
            int klick = Integer.parseInt( result.getAttribute( Sync10_ResultItem.TAG_KLICK ) );
            result.setAttribute( Sync10_ResultItem.TAG_KLICK, String.valueOf( klick + 1) );
          }
          catch( Exception ex ) {
            // nothing to do
          }
          
        }
        
        // aktIsi was seeded from the first item, so the first item never counts as a change; a
        // later item counts when its isi differs from the current aktIsi.
        isTaktsprung = aktIsi != isi;
        
        boolean ausgelassen = result.getAttribute( Sync10_ResultItem.TAG_AUSGELASSEN ).equalsIgnoreCase( BBUP_Setup.TRUE(_locale) );
        boolean wertung = result.getAttribute( "wertung" ).equalsIgnoreCase( BBUP_Setup.TRUE(_locale) );
        
      
        if( isTaktsprung ) {
          
          // On an isi change the item is marked taktsprung and the window is rebuilt from the new
          // isi. Other items get no taktsprung attribute.
          aktIsi = isi;
          result.setAttribute( Sync10_ResultItem.TAG_TAKTSPRUNG, BBUP_Setup.TRUE(_locale) );
                   
          trefferMin = 0;
          trefferMax = 0;
          
          if( visuell )
            trefferMax = Math.round( aktIsi * 0.25f );
        
          if( audio )
            trefferMin = Math.round( aktIsi * -0.25f );
          
        }
        
        // ausgelassen items get no antwortNr, prozent or bereich, and they are not counted.
        if( !ausgelassen ) {
          
          result.setAttribute( "antwortNr", String.valueOf( nr++ ) );
          
          try {
            wert = Integer.parseInt( result.getAttribute( "antwortzeit" ) ); 
          }
          catch( Exception ex ) {
            wert = 0;
          }

          // prozent is antwortzeit as a rounded percentage of the current isi, so 150 of 600 gives
          // 25. With aktIsi 0 the float division yields infinity or NaN, which Math.round turns
          // into an int limit or 0.
          int prozent = Math.round( (float) wert / aktIsi * 100f );
          result.setAttribute( Sync10_ResultItem.TAG_PROZENT, String.valueOf( prozent ) );
    
          // Inside the window with wertung TRUE, the item gets a localized bereich and counts
          // toward treffer. Inside the window with wertung FALSE, it gets an arrow chosen by
          // seite. Outside a window of [-150, 151], antwortzeit -200 gives "-" and 300 gives "+".
          if( wert <= trefferMax && wert >= trefferMin && wertung ) {
            result.setAttribute( Sync10_ResultItem.TAG_BEREICH, Messages.getString( "Sync10_SyncboyDataset.0000", _locale ) );
            treffer++;
          } else if( wert <= trefferMax && wert >= trefferMin && !wertung ) {
            if( seite.equals( Messages.getString( "Sync10_SyncboyDataset.0001", _locale ) ) )
              result.setAttribute( Sync10_ResultItem.TAG_BEREICH, "<-x" );
            else
              result.setAttribute( Sync10_ResultItem.TAG_BEREICH, "x->" );
          } else if( wert < trefferMax ) {
            result.setAttribute( Sync10_ResultItem.TAG_BEREICH, "-" );
          } else if( wert > trefferMax ) {
            result.setAttribute( Sync10_ResultItem.TAG_BEREICH, "+" );
          }
          
        }
        
      }

      list.setAttribute( Sync10_ResultItemList.TAG_TREFFER, String.valueOf( treffer ) );      
      
    }
    catch (Exception e) {
      // The exception is printed and false is returned, so the caller does not keep the partly
      // rewritten dataset.
      e.printStackTrace();
      return false;
    }
    
    return true;
    
  }
  
  @Override
  protected void postBuildFromBytes() throws DeviceException {
    // Data read from bytes is treated as the current layout with no isi correction, so klick is
    // only raised by one and antwortzeit is left as read.
    boolean doRepair = false, hasIsiHalfBug = false;
    postBuild(this, doRepair, hasIsiHalfBug);
  }

}
