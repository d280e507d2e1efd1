/*
 * Lays out one visual Brainboy dataset as a pattern: first the setup, then the counted result
 * list, then the measuring-system time as five unsigned bytes from second to month and an unsigned
 * short for the year.
 */
package com.privotix.meditools.comm;

public class BrainV10_BrainboyVisuellDataset extends SequentialData
{

	protected Object[][] getPattern()
	{
		return new Object[][]
					  {
			{ CLASS, "com.privotix.meditools.comm.BrainV10_BrainboyVisuellSetup" },  /* Setup    */
			{ CLASS, "com.privotix.meditools.comm.BrainV10_ResultItemList" },        /* Counter  */
			{ U_BYTE,  "time_sec" },            /** Meßsystem-Zeit Sekunde   */
			{ U_BYTE,  "time_min" },            /** Meßsystem-Zeit Minute    */
			{ U_BYTE,  "time_hour"},            /** Meßsystem-Zeit Stunde    */
			{ U_BYTE,  "time_day" },   /** Meßsystem-Zeit Tag       */
			{ U_BYTE,  "time_month" },          /** Meßsystem-Zeit Monat     */
			{ U_SHORT, "time_year" }            /** Meßsystem-Zeit Jahr      */
		};
	}

}
