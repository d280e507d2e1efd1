/*
 * Adapts BrainboyDocument to the auditory variant by supplying its own XSL viewer and setup node
 * class; all other behaviour is inherited.
 */
package com.privotix.meditools.documents;

import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.bup.BrainboyAuditivXSLViewer;
import com.privotix.meditools.comm.BrainA10S_BrainboyAuditivSetup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class BrainboyAuditivDocument extends BrainboyDocument
{
	public BrainboyAuditivDocument()
	{
		super();
	}
	
	/**
	 * The node class is passed to the superclass unchanged.
	 */
	public BrainboyAuditivDocument(byte[] bytes, DocumentDescriptor dd, PersonDescriptor pd, Class nodeClass)
	{
		super(bytes, dd, pd, nodeClass);
	}

	@Override
	public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
	{
		return BrainboyAuditivXSLViewer.getInstance(parentModel, this);
	}

	@Override
	public Class getSetupNodeClass()
	{
		return BrainA10S_BrainboyAuditivSetup.class;
	}
}
