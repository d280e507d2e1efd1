/*
 * Counted result list whose elements use the BrainV10_ResultItem pattern; everything else is
 * inherited.
 */
package com.privotix.meditools.comm;

public class BrainV10_ResultItemList extends BBUP_ResultItemList
{
	protected Object[][] getPattern()
	{
		return new Object[][]
					  {
			{ CLASS, "com.privotix.meditools.comm.BrainV10_ResultItem" }
		};
	}

}
