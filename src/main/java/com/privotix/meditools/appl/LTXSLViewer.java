/*
 * An XSLViewer that builds an LTXSLView, so its documents show without evaluation tabs;
 * getInstance reuses the editor already registered for the document id when that editor is an
 * LTXSLViewer.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.documents.GenericXMLDocument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LTXSLViewer extends XSLViewer implements ActionListener  {

	public static XSLViewer getInstance(PartOfModelHierarchy model, GenericXMLDocument doc) {
		String id = doc.getId();
		DocumentEditor newInstance = DocumentEditor.getInstance(id);
		// The write flag is copied to any registered editor's document, even one of another type,
		// in which case a new LTXSLViewer is still created.
		if (newInstance != null) {
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}
		if (newInstance instanceof LTXSLViewer) {
			return (LTXSLViewer) newInstance;
		}
		return new LTXSLViewer(model, doc);
	}

	protected LTXSLViewer(PartOfModelHierarchy model, GenericXMLDocument doc) {
		super(model, doc);
	}
	
	public ApplicationView createView() {
		// The view title comes from getDisplay, and the cast matches the GenericXMLDocument the
		// constructor takes.
		return new LTXSLView(this, getDisplay(), (GenericXMLDocument)getDocument());
	}

	public void actionPerformed(ActionEvent evt) {
	}
}
