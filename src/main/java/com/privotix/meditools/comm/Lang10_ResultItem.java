/*
 * Gives the layout of one Langboy answer: answer number and ISI as unsigned shorts, and side and
 * rating as byte codes read through BBUP_Setup lists.
 */
package com.privotix.meditools.comm;

/**
 * Lang10_ResultItem
 *
 */
public class Lang10_ResultItem extends BBUP_ResultItem {
    
    protected Object[][] getPattern()
    {
        // Then come a signed response time and the unsigned bytes wdhLinks, wdhRechts and
        // wdhMitte, in this order.
        return new Object[][]{
            {U_SHORT,"antwortNr"},
            {U_SHORT,"isi"},
            {BYTECONST,"seite",BBUP_Setup.LINKS_RECHTS_MITTE_LIST},
            {SHORT,"antwortzeit"},
            {BYTECONST,"wertung",BBUP_Setup.FALSE_TRUE_LIST},
            {U_BYTE,"wdhLinks"},
            {U_BYTE,"wdhRechts"},
            {U_BYTE,"wdhMitte"}
        };
    }
}
