/*
 * Configures a BUP XML document for Blitzboy results: which viewer to open, which setup node class
 * to use, and how each result becomes a table row. The header, the column widths and each row's
 * cells match position by position across six columns.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.BlitzboyXSLViewer;
import com.privotix.meditools.comm.Blitz10S_BlitzboySetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class BlitzboyDocument extends BUPXMLDocument
{
	public BlitzboyDocument()
	{
		super();
	}
	
	public BlitzboyDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd, Class nodeClass)
	{
		super(bytes, dd, pd, nodeClass);
	}

	@Override
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
	{
		return BlitzboyXSLViewer.getInstance(parentModel, this);
	}

	@Override
	public Class getSetupNodeClass()
	{
		return Blitz10S_BlitzboySetup.class;
	}

	@Override
	public String measurementValue(Result resultItem)
	{
		// The result's answer-time field is used as the measured value.
		return resultItem.antwortzeit;
	}

	@Override
	public Object[] getTableHeader()
	{
		final String []header =
		{
			Messages.getString("BlitzboyDocument.0000"),
			Messages.getString("BlitzboyDocument.0001"),
			Messages.getString("BlitzboyDocument.0002"),
			Messages.getString("BlitzboyDocument.0003"),
			Messages.getString("BlitzboyDocument.0004"),
			Messages.getString("BlitzboyDocument.0005"),
		};
		// Each cell pairs its text with an alignment keyword; the first three columns are
		// right-aligned and the rest centred.
		Object []header2 =
		{
			new String[] { header[0], "right" },
			new String[] { header[1], "right" },
			new String[] { header[2], "right" },
			new String[] { header[3], "center" },
			new String[] { header[4], "center" },
			new String[] { header[5], "center" },
		};
		return header2;
	}

	@Override
	public double[] getColumnExtensions()
	{
		// One fraction per column in header order; they add up to 1.0
		// (0.10+0.15+0.15+0.40+0.10+0.10).
		final double []columnExtension = { 0.10, 0.15, 0.15, 0.40, 0.10, 0.10 };
		return columnExtension;
	}

	@Override
	public Object[] getLayoutObject(int i, Result result)
	{
		// The row number i fills the first column; the order must stay in line with
		// getTableHeader.
		Object[] layoutObject =
		{
			new String[] { Integer.toString(i), "right" },
			new String[] { result.wertung, "right" },
			new String[] { result.seite, "right" },
			new String[] { result.antwortzeit , "center"},
			new String[] { result.wdhLinks, "center" },
			new String[] { result.wdhRechts, "center" },
		};
		return layoutObject;
	}
}
