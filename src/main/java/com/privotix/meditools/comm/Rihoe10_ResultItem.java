package com.privotix.meditools.comm;

public class Rihoe10_ResultItem extends BBUP_ResultItem {

    /**
     * Returns the pattern of a ResultItem.
     */
    protected Object[][] getPattern()
    {
        // Fields are decoded in this order. Reordering entries or changing a type shifts every
        // later field.
        return new Object[][] {
            { U_SHORT,  "antwortNr"      }, // number of spike
            { U_SHORT,  "isi"            }, // distance to this spike
            { BYTECONST, "seite",          BBUP_Setup.LINKS_RECHTS_MITTE_LIST}, // location of this spike
            { SHORT,    "antwortzeit"    }, // time until reaction
            { BYTECONST, "wertung",        BBUP_Setup.FALSE_TRUE_LIST }, // reaction evaluation
            { U_BYTE,   "wdhLinks"       }, // # left error corrections
            { U_BYTE,   "wdhRechts"      }, // # right error corrections
            { U_BYTE,   "wdhMitte"       }, // # middle error corrections
        };
    }
}
