/*
 * Sets up the BUP result document for Rihoeboy: it picks the viewer, the setup node class and a
 * seven-column result table. getTableHeader, getColumnExtensions and getLayoutObject each return
 * seven entries in the same column order, and every header or cell is a {text, alignment} pair.
 * The layout matches Soundboy's; unlike Langboy, it has no middle repeat column.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.RihoeboyXSLViewer;
import com.privotix.meditools.comm.Rihoe10S_RihoeboySetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class RihoeboyDocument extends BUPXMLDocument {

	public RihoeboyDocument() {
		super();
	}

	public RihoeboyDocument(byte[] bytes,
			          DocumentDescriptor dd, 
			          PersonDescriptor pd,
					  Class resultClass) {
	
		// resultClass is passed unchanged to BUPXMLDocument.
		super(bytes, dd, pd,resultClass);

	}

	public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {

		return RihoeboyXSLViewer.getInstance(parentModel, this);

	}

	public Class getSetupNodeClass() {
		// Tells the shared BUP code which setup node class belongs to Rihoeboy results.
		return Rihoe10S_RihoeboySetup.class;
	}
	
	public Object[] getTableHeader() {
		
		return new Object[] {
				new String[]{Messages.getString("RihoeboyDocument.0000"),"right"},									 //$NON-NLS-1$
				new String[]{Messages.getString("RihoeboyDocument.0001"),"right"},									 //$NON-NLS-1$
				new String[]{Messages.getString("RihoeboyDocument.0002"),"right"},									 //$NON-NLS-1$
				new String[]{Messages.getString("RihoeboyDocument.0003"),"center"},								 //$NON-NLS-1$
				new String[]{Messages.getString("RihoeboyDocument.0004"),"center"},								 //$NON-NLS-1$
				new String[]{Messages.getString("RihoeboyDocument.0005"),"center"},							 //$NON-NLS-1$
				new String[]{Messages.getString("RihoeboyDocument.0006"),"center"}							 //$NON-NLS-1$
		};
		
	}

	public double[] getColumnExtensions() {
		
		// The relative widths add up to 1.0: 0.10 + 2×0.15 + 2×0.20 + 2×0.100.
		return new double[]{0.10, 0.15, 0.15, 0.20, 0.20, 0.100, 0.100};
		
	}

	public Object[] getLayoutObject(int nr, BUPXMLDocument.Result result) {
		
		// The row number comes first, followed by the result fields in header order; the left and
		// right repeat values fill the last two columns.
		return  new Object[]{
				
				new String[]{Integer.toString(nr), "right"},
				new String[]{result.wertung,       "right"},
				new String[]{result.seite,         "right"},
				new String[]{result.isi ,          "center"},
				new String[]{result.antwortzeit,   "center"},
				new String[]{result.wdhLinks,      "center"},
				new String[]{result.wdhRechts,     "center"}
		};
		
	}
}
