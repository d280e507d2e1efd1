/*
 * Sets up the BUP result document for Langboy: it picks the viewer, the setup node class and the
 * layout of the result table. getTableHeader, getColumnExtensions and getLayoutObject each return
 * eight entries in the same column order. Each header and cell is a {text, alignment} pair, with
 * labels taken from the message bundle. Langboy adds a middle repeat column that the Rihoeboy and
 * Soundboy layouts lack, and usesWdhMiddleParameter returns true for it.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.LangboyXSLViewer;
import com.privotix.meditools.comm.Lang10S_LangboySetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class LangboyDocument extends BUPXMLDocument{

	public LangboyDocument() {
		super();
	}

	public LangboyDocument(byte[] bytes, 
			          DocumentDescriptor dd, 
			          PersonDescriptor pd,
					  Class resultClass) {
	
		// resultClass is passed unchanged to BUPXMLDocument.
		super(bytes, dd, pd, resultClass);

	}

	public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {

		return LangboyXSLViewer.getInstance(parentModel, this);

	}

	public Class getSetupNodeClass() {

		return Lang10S_LangboySetup.class;
		
	}

	/**
	 * Matches the seventh column of getLayoutObject, which shows result.wdhMitte.
	 */
	public boolean usesWdhMiddleParameter() {
		return true;
	}
	
	public Object[] getTableHeader() {
		
		return new Object[] {
				new String[]{Messages.getString("LangboyDocument.0000"),"right"},									 //$NON-NLS-1$
				new String[]{Messages.getString("LangboyDocument.0001"),"right"},									 //$NON-NLS-1$
				new String[]{Messages.getString("LangboyDocument.0002"),"right"},									 //$NON-NLS-1$
				new String[]{Messages.getString("LangboyDocument.0003"),"center"},								 //$NON-NLS-1$
				new String[]{Messages.getString("LangboyDocument.0004"),"center"},								 //$NON-NLS-1$
				new String[]{Messages.getString("LangboyDocument.0005"),"center"},							 //$NON-NLS-1$
				new String[]{Messages.getString("LangboyDocument.0006"),"center"},							 //$NON-NLS-1$
				new String[]{Messages.getString("LangboyDocument.0007"),"center"}							 //$NON-NLS-1$
		};
		
	}

	public double[] getColumnExtensions() {
		
		// The relative widths add up to 1.0: 0.10 + 2×0.125 + 2×0.175 + 3×0.100.
		return new double[]{0.10, 0.125, 0.125, 0.175, 0.175, 0.100, 0.100, 0.100};
		
	}

	public Object[] getLayoutObject(int nr, BUPXMLDocument.Result result) {
		
		// The first cell is nr as given; the other cells take the result fields unchanged, in
		// header order.
		return  new Object[]{
				
				new String[]{Integer.toString(nr), "right"},
				new String[]{result.wertung,       "right"},
				new String[]{result.seite,         "right"},
				new String[]{result.isi ,          "center"},
				new String[]{result.antwortzeit,   "center"},
				new String[]{result.wdhLinks,      "center"},
				new String[]{result.wdhMitte,       "center"},
				new String[]{result.wdhRechts,     "center"}
		
		};
		
	}
	
}
