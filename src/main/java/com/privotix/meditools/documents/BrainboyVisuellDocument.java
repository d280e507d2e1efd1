/*
 * Visual Brainboy document that keeps the inherited table layout and only binds itself to its own
 * viewer and setup node class.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.BrainboyVisuellXSLViewer;
import com.privotix.meditools.comm.BrainV10S_BrainboyVisuellSetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class BrainboyVisuellDocument extends BrainboyDocument {
	public BrainboyVisuellDocument() {
		super();
	}

	public BrainboyVisuellDocument(byte[] buffer, DocumentDescriptor dd,
			PersonDescriptor pd, Class nodeClass) {
		super(buffer, dd, pd, nodeClass);
	}

	@Override
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel) {
		// The viewer comes from getInstance with the parent model and this document.
		return BrainboyVisuellXSLViewer.getInstance(parentModel, this);
	}

	@Override
	public Class getSetupNodeClass() {
		return BrainV10S_BrainboyVisuellSetup.class;
	}

}
