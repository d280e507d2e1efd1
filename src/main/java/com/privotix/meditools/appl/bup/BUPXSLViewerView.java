package com.privotix.meditools.appl.bup;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XSLViewerView;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GenericXMLDocument;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * View with summary, analysis and sequence tabs. The model reaches the panels through the getters.
 */
public class BUPXSLViewerView extends XSLViewerView {
	private static final long serialVersionUID = 1L;
	/**
	 * These stay null until the tabs are built. If creating a panel throws DocumentException, its
	 * field stays null and only a stack trace is printed.
	 */
	protected BUPSummaryPanel summaryPanel_;
	protected BUPAnalysisPanel analysisPanel_;
	protected BUPSequencePanel sequencePanel_;

	public BUPXSLViewerView(ApplicationModel md) {
		super(md);
	}

	public BUPXSLViewerView(ApplicationModel md, String title,
			GenericXMLDocument doc) {
		super(md,title,doc);
	}

        public BUPAnalysisPanel getAnalysisPanel() { return analysisPanel_; }

          protected BUPSequencePanel getSequencePanel() { return sequencePanel_; }

	/** Überschrieben, denn es werden zwei Tabs hinzugefügt */
	protected void addEvaluationTabs(JTabbedPane tabs) {
		try {
			// Summary comes before analysis. If the summary fails, the analysis panel is not
			// created either.
			summaryPanel_ = ((BUPXSLViewerModel)getModel()).createSummaryPanel(true);
			addErgebnisTab(summaryPanel_,tabs);
			analysisPanel_ = ((BUPXSLViewerModel)getModel()).createAnalysisPanel();
			addGrafikTab(analysisPanel_, Messages.getString("BUPXSLViewerView.0000"), tabs);  //$NON-NLS-1$
		} catch (DocumentException ex) { ex.printStackTrace(); }
	}

	/** Behandle Sequenztab */
	protected void addSequenceTab(JTabbedPane tabs) {
		try {
			sequencePanel_ = ((BUPXSLViewerModel)getModel()).createSequencePanel();
			addSequenceTab(sequencePanel_, Messages.getString("BUPXSLViewerView.0001"), tabs); //$NON-NLS-1$
		} catch (DocumentException ex) { ex.printStackTrace(); }
	}

	protected void addErgebnisTab(JComponent component, JTabbedPane tabs) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(component, BorderLayout.CENTER);
		tabs.addTab(Messages.getString("BUPXSLViewerView.0002"), panel); //$NON-NLS-1$
		//  Verbindungen zwischen Menüs und Panels
		String[] men = {
			"saveChanges", "exportDocument", //$NON-NLS-1$ //$NON-NLS-2$
              "print", "printPreview" //$NON-NLS-1$ //$NON-NLS-2$
		};
		// Links these menu commands to the panel so they apply while this tab is shown.
		addCxListener(component, men);
	}
	protected void addGrafikTab(JComponent component, String name, JTabbedPane tabs) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(component, BorderLayout.CENTER);
		// Button-Panel
		JPanel buttonPanel = new JPanel();
                BUPXSLViewerModel model = (BUPXSLViewerModel) getModel();
                // Button Add curve
		JButton addCurve = new JButton(Messages.getString("BUPXSLViewerView.0003")); //$NON-NLS-1$
		addCurve.setActionCommand("addCurve");//$NON-NLS-1$
		// The model is the listener, so each command string must match a branch in
		// BUPXSLViewerModel.actionPerformed.
		addCurve.addActionListener(model);
		buttonPanel.add(addCurve);
		// Button open Curve 
		JButton openCurve = new JButton(Messages.getString("BUPXSLViewerView.0004")); //$NON-NLS-1$
		openCurve.setActionCommand("openCurve");//$NON-NLS-1$
		openCurve.addActionListener(model);
		buttonPanel.add(openCurve);
		// Button remove Curve
		JButton removeCurve =
                  new JButton(Messages.getString("BUPXSLViewerView.0005")); //$NON-NLS-1$
		removeCurve.setActionCommand("removeCurve");//$NON-NLS-1$
		removeCurve.addActionListener(model);
		buttonPanel.add(removeCurve);
		// Button drawImage
		JButton drawImage = new JButton(Messages.getString("BUPXSLViewerView.0006")); //$NON-NLS-1$
		drawImage.setActionCommand("drawImage");//$NON-NLS-1$
		drawImage.addActionListener(model);
		buttonPanel.add(drawImage);
		//  Button-Panel 
		panel.add(buttonPanel, BorderLayout.SOUTH);
		tabs.addTab(name, panel);
		//  Verbindungen zwischen Menüs und Panels
		String[] men = {"saveChanges", "exportDocument", "print", "printPreview"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addCxListener(component, men);
	}

	protected void addSequenceTab(JComponent component, String name, JTabbedPane tabs) {
		//  ein Panel für diese Anzeige
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(component, BorderLayout.CENTER);
		// Control-Panel 
		BUPXSLViewerModel model = (BUPXSLViewerModel) getModel();
		BUPSequencePanel sequence = (BUPSequencePanel) component;
		// The model is passed in so that the panel's controls can report to it, as in
		// itemStateChanged and changeBeginDate.
		JPanel controlPanel = sequence.createControlPanel(model);
		panel.add(controlPanel, BorderLayout.SOUTH);
		tabs.addTab(name, panel);
		//  Verbindungen zwischen Menüs und Panels
		String[] men = {"saveChanges", "exportDocument", "print", "printPreview"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		addCxListener(component, men);
	}
        /** Für das Drucken */
	public JComponent getPrintingComponent() {
		JComponent result = null;
		// Indexes 2 to 4 assume the summary, analysis and sequence tabs sit at these positions;
		// without an analysis panel the sequence tab sits at index 3. Any other index, including
		// -1 for no selection, goes to the superclass.
		// Printing and drawImage both rely on this mapping.
		switch (tabs_.getSelectedIndex()) {
		case 2:
			result = summaryPanel_;
			break;
		case 3:
			result = (analysisPanel_ != null) ? analysisPanel_ : sequencePanel_;
			break;
		case 4:
			result = sequencePanel_;
			break;
		default:
			result = super.getPrintingComponent();
			break;
		}
		return result;
	}
}
