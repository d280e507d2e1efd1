/*
 * Field pattern of one Sound10 result: two unsigned shorts, a seite and a wertung taken from
 * BBUP_Setup value lists, a signed antwortzeit, and three wdh counters.
 */
package com.privotix.meditools.comm;

public class Sound10_ResultItem extends BBUP_ResultItem {

    @Override
    protected Object[][] getPattern() {
        return new Object[][] {
                { U_SHORT, "antwortNr" },
                { U_SHORT, "isi" },
                { BYTECONST, "seite", BBUP_Setup.LINKS_RECHTS_MITTE_LIST },
                { SHORT, "antwortzeit" },
                { BYTECONST, "wertung", BBUP_Setup.FALSE_TRUE_LIST },
                { U_BYTE, "wdhLinks" },
                { U_BYTE, "wdhRechts" },
                { U_BYTE, "wdhMitte" }
        };
    }
}
