/*
 * Adds two OSA-specific tabs to the XSL viewer view: a summary tab and a graphic tab with curve
 * buttons. Both panels are created by the model, which must be an OSAXSLViewer because every
 * access casts it. The panels are kept in fields so getPrintingComponent can print the selected
 * one. The model also reads the analysis panel back through getAnalysisPanel when it adds or
 * removes curves. The curve buttons send their action commands straight to the model.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.rxappl.OSAAnalysisPanel;
import com.privotix.meditools.appl.rxappl.OSASummaryPanel;
import com.privotix.meditools.documents.GenericXMLDocument;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * View for OSA documents with a summary tab and a graphic tab.
 *
 */
public class OSAXSLView extends XSLViewerView {

	private static final long serialVersionUID = 1L;

	private OSASummaryPanel summaryPanel_;

	private OSAAnalysisPanel analysisPanel_;
	
	
	public OSAXSLView(ApplicationModel md) {
		super(md);
	}

	public OSAXSLView(ApplicationModel md, String title, GenericXMLDocument document) {
		super(md, title, document);
	}

	/**
	 * Returns null until addGrafikTab has run.
	 */
	protected OSAAnalysisPanel getAnalysisPanel(){
		return analysisPanel_;
	}
	
	protected void addEvaluationTabs(JTabbedPane tabs){
		// The order matters: getPrintingComponent expects the summary tab at index 2 and the
		// graphic tab at index 3.
		addErgebnisTab(tabs);
		addGrafikTab(tabs);
	}

	/**
	 * The actual evaluation result tab.
	 */
	protected void addErgebnisTab(JTabbedPane tabs) {
		// Throws ClassCastException if the model is not an OSAXSLViewer.
		summaryPanel_ = ((OSAXSLViewer)getModel()).createSummaryPanel(true);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		panel.add(summaryPanel_, BorderLayout.CENTER);

		tabs.addTab(Messages.getString("OSAXSLView.0000"), panel); //$NON-NLS-1$
		
		// Both tabs register the same four command names.
		String[] men = { "saveChanges", "exportDocument", "print", "printPreview" }; //$NON-NLS-1$
		addCxListener(panel, men);
	}

	/**
	 * The graphic tab with the curve operations.
	 */
	protected void addGrafikTab(JTabbedPane tabs) {
		analysisPanel_ = ((OSAXSLViewer)getModel()).createAnalysisPanel();

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		
		panel.add(analysisPanel_, BorderLayout.CENTER);
		
		/*
		 * additional buttons to support curve operations
		 */
		JPanel buttonPanel = new JPanel();
		OSAXSLViewer model = (OSAXSLViewer)getModel();
		JButton addCurve = new JButton(Messages.getString("OSAXSLView.0001"));  //$NON-NLS-1$
		addCurve.setActionCommand("addCurve");  //$NON-NLS-1$
		// The model handles these buttons in its actionPerformed by comparing command strings.
		// Renaming "addCurve", "openCurve" or "removeCurve" here requires the same change there.
		addCurve.addActionListener(model);
		buttonPanel.add(addCurve);

		JButton openCurve = new JButton(Messages.getString("OSAXSLView.0002"));  //$NON-NLS-1$
		openCurve.setActionCommand("openCurve");  //$NON-NLS-1$
		openCurve.addActionListener(model);
		buttonPanel.add(openCurve);

		JButton removeCurve = new JButton(Messages.getString("OSAXSLView.0003"));  //$NON-NLS-1$
		removeCurve.setActionCommand("removeCurve");  //$NON-NLS-1$
		removeCurve.addActionListener(model);
		buttonPanel.add(removeCurve);

		panel.add(buttonPanel, BorderLayout.SOUTH);

		tabs.addTab(Messages.getString("OSAXSLView.0004"), panel);  //$NON-NLS-1$
		
		String[] men = { "saveChanges", "exportDocument", "print", "printPreview" }; //$NON-NLS-1$
		// Unlike the summary tab, the listener is attached to the analysis panel itself, not to
		// the wrapper panel that also holds the buttons.
		addCxListener(analysisPanel_, men);
	}

	/**
	 * Overridden because there may be two special tabs.
	 * @see com.privotix.framework.abstr.ApplicationView#getPrintingComponent()
	 */
	public JComponent getPrintingComponent() {
		JComponent result;
		// Index 2 is assumed to be the summary tab and index 3 the graphic tab. Any other
		// selection, including -1 when no tab is selected, is handled by the superclass.
		int index = tabs_.getSelectedIndex();
		switch(index){
		case 2 :
			result = summaryPanel_;
			break;
		case 3 :
			result = analysisPanel_;
			break;
		default :
			result = super.getPrintingComponent();
		}
		return result;
	}


}
