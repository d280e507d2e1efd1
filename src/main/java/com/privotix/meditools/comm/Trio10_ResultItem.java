/*
 * Describes one Trioboy result entry: answer number, ISI, side, signed answer time, a true/false
 * rating, and repeat counters for left, right and middle.
 */
package com.privotix.meditools.comm;

public class Trio10_ResultItem extends BBUP_ResultItem {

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
                { U_BYTE, "wdhMitte" } };
    }
}
