/*
 * Desktop view of an RTFEditor: it forwards the model, document and label unchanged to
 * TextEditorView and only supplies a localized default title.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.TextDocument;

/**
 * 
 * Repräsentation einer {@link RTFEditor}-Instanz auf dem Applikations-Desktop.
 */
public class RTFEditorView extends TextEditorView {


	public RTFEditorView( ApplicationModel model, TextDocument doc, String label) {
		super( model, doc, label);
	}

	public String defaultTitle() { return Messages.getString("RTFEditorView.0000"); }
	
}
