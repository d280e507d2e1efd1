/*
 * Counted result list whose elements use the BrainA10_ResultItem pattern; everything else is
 * inherited.
 */
package com.privotix.meditools.comm;

public class BrainA10_ResultItemList extends BBUP_ResultItemList
{
	protected Object[][] getPattern()
	{
		return new Object[][]
					  {
			{ CLASS, "com.privotix.meditools.comm.BrainA10_ResultItem" }
		};
	}

}
