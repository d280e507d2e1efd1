package com.privotix.meditools.comm;

public class Rihoe10_ResultItemList extends BBUP_ResultItemList {

    /**
     * Returns the pattern of the ResultStruct.
     */
    protected Object[][] getPattern()
    {
        // The class is named by a string, so a rename must be made here too.
        return new Object[][] {
            { CLASS, "com.privotix.meditools.comm.Rihoe10_ResultItem" }
        };
    } // getPattern
}
