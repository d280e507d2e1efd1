/*
 * Defines the seven-column results table shared by Brainboy documents: header labels from
 * Messages, relative column widths, and row cells built from a Result. Each header and cell is a
 * String pair of text and alignment keyword.
 */
package com.privotix.meditools.documents;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public abstract class BrainboyDocument extends BUPXMLDocument {
	public BrainboyDocument() {
		super();
	}

	public BrainboyDocument(byte[] buffer, DocumentDescriptor dd,
			PersonDescriptor pd, Class<?> nodeClass) {
		super(buffer, dd, pd, nodeClass);
	}

	@Override
	public Object[] getTableHeader() {
		return new Object[] { new String[] {
				Messages.getString("BrainboyDocument.0000"), "right" },
				new String[] { Messages.getString("BrainboyDocument.0001"),
						"right" },
				new String[] { Messages.getString("BrainboyDocument.0002"),
						"right" },
				new String[] { Messages.getString("BrainboyDocument.0003"),
						"center" },
				new String[] { Messages.getString("BrainboyDocument.0004"),
						"center" },
				new String[] { Messages.getString("BrainboyDocument.0005"),
						"center" },
				new String[] { Messages.getString("BrainboyDocument.0006"),
						"center" }, };
	}

	@Override
	public double[] getColumnExtensions() {
		// The fractions add up to 1.0. Their order must match the header and row arrays, so a new
		// column means changing all three methods.
		return new double[] { 0.1, 0.15, 0.15,
				0.2, 0.2, 0.1, 0.1 };
	}

	@Override
	public Object[] getLayoutObject(int rowIndex, Result res) {
		// The first cell shows the row index passed in. The other six copy Result fields in header
		// order.
		return new Object[] { new String[] { Integer.toString(rowIndex),
				"right" },
				new String[] { res.wertung, "right" },
				new String[] { res.seite, "right" },
				new String[] { res.isi, "center" },
				new String[] { res.antwortzeit, "center" },
				new String[] { res.wdhLinks, "center" },
				new String[] { res.wdhRechts, "center" }, };
	}
}
