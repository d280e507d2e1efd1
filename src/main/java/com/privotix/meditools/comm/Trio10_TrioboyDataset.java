/*
 * Describes one complete Trioboy record: the setup, then the result list, then a timestamp from
 * seconds up to the year. The year is an unsigned short because it exceeds a byte.
 */
package com.privotix.meditools.comm;

public class Trio10_TrioboyDataset extends SequentialData {

    @Override
    protected Object[][] getPattern() {
        return new Object[][] {
                { CLASS, "com.privotix.meditools.comm.Trio10_TrioboySetup" },
                { CLASS, "com.privotix.meditools.comm.Trio10_ResultItemList" },
                { U_BYTE, "time_sec" },
                { U_BYTE, "time_min" },
                { U_BYTE, "time_hour" },
                { U_BYTE, "time_day" },
                { U_BYTE, "time_month" },
                { U_SHORT, "time_year" } };
    }
}
