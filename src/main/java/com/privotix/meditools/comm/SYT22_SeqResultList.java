/*
 * Reads SYT 2.2 result entries as a list of SYT22_Result items with a size fixed before each read.
 * readFromBytes first recomputes the byte count as the parent dataset's click count times two
 * bytes per result. When the parent is not an SYT22_Dataset it keeps 8176. No end marker is
 * checked, so only max bounds the list.
 */
package com.privotix.meditools.comm;

import java.io.IOException;
import java.io.InputStream;

public class SYT22_SeqResultList extends SequentialDataList {
    
    private final int SIZE = 8176; // 0x1FF0
    
    private int count_= SIZE;

    public int readFromBytes(InputStream in) throws DeviceException {
        initCount();
        return super.readFromBytes(in);
    }

    /** Ermittelt die Anzahl der Ergebnisbytes aus der Klickanzahl des Datensatzes */
    protected void initCount() {
    	int m = SIZE;
    	if ( getParentNode() instanceof SYT22_Dataset ) {
    		// With 33 clicks this gives 66 bytes; a click count of 0 from a failed setup parse
    		// gives 0.
    		m = ((SYT22_Dataset)getParentNode()).computeKlickCount();
    		m *= SYT22_Result.BYTESIZE;		
    	} 
    	count_ = m;
    }
    
    /**
     * Returns the pattern of the ResultList.
     */
    protected Object[][] getPattern()
    {
        return new Object[][] {
            { CLASS, "com.privotix.meditools.comm.SYT22_Result" }
        };
    } // getPattern
    
    
    protected int max() { return count_; }


    protected boolean hasVariableSize() { return false; }


    protected boolean fill() { return true; }


    protected boolean checkEndOfList(InputStream in) throws IOException
    {
        return false;
    }
}
