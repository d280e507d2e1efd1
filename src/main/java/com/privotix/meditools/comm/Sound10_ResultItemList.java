/*
 * Result list pattern whose single CLASS entry names Sound10_ResultItem as the element class.
 */
package com.privotix.meditools.comm;

public class Sound10_ResultItemList extends BBUP_ResultItemList {
    @Override
    protected Object[][] getPattern() {
        return new Object[][] {
                { CLASS, "com.privotix.meditools.comm.Sound10_ResultItem" }
        };
    }
}
