/*
 * Declares the byte layout of a Rihoe-Boy dataset: setup, result item list, then five unsigned
 * time bytes from seconds to month and an unsigned short year, read in that order.
 */
package com.privotix.meditools.comm;

public class Rihoe10_RihoeboyDataset extends SequentialData {
    
    /**
     * Returns the pattern of the dataset.
     */
    protected Object[][] getPattern()
    {
        return new Object[][] {
            { CLASS, "com.privotix.meditools.comm.Rihoe10_RihoeboySetup"  }, 
            { CLASS, "com.privotix.meditools.comm.Rihoe10_ResultItemList" },
            { U_BYTE,   "time_sec"   },
            { U_BYTE,   "time_min"   },
            { U_BYTE,   "time_hour"  },
            { U_BYTE,   "time_day"   },
            { U_BYTE,   "time_month" },
            { U_SHORT,  "time_year"  },
        };
    } // getPattern
}
