/*
 * Field pattern of one Sync10 result, plus the attribute names that postBuild in
 * Sync10_SyncboyDataset reads or writes.
 */
package com.privotix.meditools.comm;

public class Sync10_ResultItem extends BBUP_ResultItem {

    public static final String TAG_AUSGELASSEN = "ausgelassen";
  /**
   * bereich, taktsprung and prozent are not in the pattern; only postBuild adds them.
   */
  public static final String TAG_BEREICH = "bereich";
  public static final String TAG_KLICK = "klick";
  public static final String TAG_TAKTSPRUNG = "taktsprung";
  
  public static final String TAG_PROZENT = "prozent";

    @Override
    protected Object[][] getPattern() {
        // klick and ausgelassen take the places of antwortNr and wdhMitte in Sound10_ResultItem.
        return new Object[][] {
                { U_SHORT, "klick" },
                { U_SHORT, "isi" },
                { BYTECONST, "seite", BBUP_Setup.LINKS_RECHTS_MITTE_LIST },
                { SHORT, "antwortzeit" },
                { BYTECONST, "wertung", BBUP_Setup.FALSE_TRUE_LIST },
                { U_BYTE, "wdhLinks" },
                { U_BYTE, "wdhRechts" },
                { BYTECONST, "ausgelassen", BBUP_Setup.FALSE_TRUE_LIST }
        };
    }
}
