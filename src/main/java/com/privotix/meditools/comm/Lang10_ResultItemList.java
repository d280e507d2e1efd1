/*
 * The list pattern names Lang10_ResultItem, so each element is read with that item's layout.
 */
package com.privotix.meditools.comm;

/**
 * Lang10_ResultItemList
 *
 */
public class Lang10_ResultItemList extends BBUP_ResultItemList {
    
    protected Object[][] getPattern()
    {
        return new Object[][]{
            {CLASS,"com.privotix.meditools.comm.Lang10_ResultItem"}
        };
    }
}
