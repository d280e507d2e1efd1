/*
 * Specialises XMLEditor for XMLSetup documents: getInstance reuses an open XMLSetupEditor
 * registered under the same id, after updating the write access of any editor found, or builds a
 * new one. createView returns an XMLSetupEditorView, which sets its own placement and size.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.documents.XMLSetup;

public class XMLSetupEditor extends XMLEditor {
	public static XMLSetupEditor getInstance(PartOfModelHierarchy model, XMLSetup doc) {
		String id = doc.getId();
		DocumentEditor newInstance = getInstance(id);
		if (newInstance != null) {
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}

		if (newInstance instanceof XMLSetupEditor) {
			return (XMLSetupEditor) newInstance;
		}

		return new XMLSetupEditor(model, doc);
	}

	/**
	 * Constructor for Document based on XML.
	 * 
	 * @param doc
	 */
	protected XMLSetupEditor(PartOfModelHierarchy model, XMLSetup doc) {
		super(model, doc);
	}

	/**
	 * @see com.privotix.framework.abstr.ApplicationModel#createView()
	 */
	public ApplicationView createView() {
		return new XMLSetupEditorView(this, getDisplay(), (XMLSetup) getDocument());
	}

}
