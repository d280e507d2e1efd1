/*
 * Counted result list pattern naming BBUP_ResultItem as the element class; the device-specific
 * lists override only that class name.
 */
package com.privotix.meditools.comm;

public class BBUP_ResultItemList extends SequentialDataCountedList
{
	protected Object[][] getPattern()
	{
		return new Object[][]
					  {
			{ CLASS, "com.privotix.meditools.comm.BBUP_ResultItem" }
		};
	}

	protected int max()
	{
		return 0;
	}

	protected boolean hasVariableSize()
	{
		return false;
	}

	protected boolean fill()
	{
		return false;
	}
}
