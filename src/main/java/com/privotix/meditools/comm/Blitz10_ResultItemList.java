/*
 * Counted result list whose elements use the Blitz10_ResultItem pattern; everything else is
 * inherited.
 */
package com.privotix.meditools.comm;

public class Blitz10_ResultItemList extends BBUP_ResultItemList
{
	protected Object[][] getPattern()
	{
		return new Object[][]
					  {
			{ CLASS, "com.privotix.meditools.comm.Blitz10_ResultItem" }
		};
	}

}
