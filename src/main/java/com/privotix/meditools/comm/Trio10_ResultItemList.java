/*
 * A result list whose single pattern row names Trio10_ResultItem as its element class.
 */
package com.privotix.meditools.comm;

public class Trio10_ResultItemList extends BBUP_ResultItemList {

    @Override
    protected Object[][] getPattern() {
        return new Object[][] { { CLASS, "com.privotix.meditools.comm.Trio10_ResultItem" } };
    }
}
