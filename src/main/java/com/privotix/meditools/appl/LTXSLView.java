/*
 * An XSLViewerView variant whose only change is that addEvaluationTabs adds nothing to the
 * right-hand tabbed pane; both constructors pass their arguments straight to the parent view.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.documents.GenericXMLDocument;

import javax.swing.JTabbedPane;

public class LTXSLView extends XSLViewerView {

	private static final long serialVersionUID = 1L;
	
	public LTXSLView(ApplicationModel md) {
		super(md);
	}

	public LTXSLView(ApplicationModel md, String title, GenericXMLDocument doc) {
		super(md, title, doc);
	}

	
	@Override
	protected void addEvaluationTabs(JTabbedPane tpRightFrame) {
		// No evaluation tabs for this view
	}
}
