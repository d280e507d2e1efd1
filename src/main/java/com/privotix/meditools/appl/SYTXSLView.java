/*
 * Adds three evaluation tabs for an SYTXSLViewer: an overall summary, a curve analysis and a trend
 * view. Each tab's panel is created by the viewer model. The viewer is registered as action
 * listener on the add, open and remove buttons, so those commands return to its actionPerformed.
 * The panels are kept in fields so the viewer can reach them through the getters when adding or
 * removing curves. getPrintingComponent uses them to pick the panel of the selected tab. The
 * getters return null until addEvaluationTabs has run.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.rxappl.SYTAnalysisPanel;
import com.privotix.meditools.appl.rxappl.SYTSummaryPanel;
import com.privotix.meditools.appl.rxappl.SYTTrendPanel;
import com.privotix.meditools.documents.GenericXMLDocument;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Zuständig für die Darstellung von SYTXSLViewer-Anwendungen auf dem Applikations-Desktop.
 * 
 * @see SYTXSLViewer
 */
public class SYTXSLView extends XSLViewerView {
     
	/**
     * Bildschirmdarstellung der Messdaten.
     */
    private SYTSummaryPanel summaryPanel_;
    /**
     * Analyseeinheit im Datenfenster.
     */
    private SYTAnalysisPanel analysisPanel_;
    /**
     * Ergebnisparametereinheit im Datenfenster.
     */
    private SYTTrendPanel trendPanel_;
	/**
	 * @see XSLViewerView#XSLViewerView(ApplicationModel, String, GenericXMLDocument)
	 */
    public SYTXSLView( ApplicationModel md, String title, GenericXMLDocument doc) {
        super( md, title, doc);
    }
	
    public SYTXSLView( ApplicationModel md) {
    	super( md);
    }
      
    /**
     * @return Analyseeinheit im Datenfenster.
     */
    public SYTAnalysisPanel getAnalysisPanel() {
    	return analysisPanel_;
    }

    /**
     * @return Ergebnisparametereinheit im Datenfenster.
     */
    public SYTTrendPanel getTrendPanel() {
    	return trendPanel_;
    }
    
    /**
     * The call order fixes the tab order (summary, analysis, trend), which getPrintingComponent
     * relies on when mapping tab indices to panels.
     */
    protected void addEvaluationTabs(JTabbedPane tabs) {
		addErgebnisTab( tabs);
		addGrafikTab( tabs);
		addTrendTab( tabs);
	}
    
    /**
     * Erstellt Gesamtübersicht.
     * 
     * @param tabs TabbedPane
     */
	protected void addErgebnisTab(JTabbedPane tabs) {
		
    	// The model must be an SYTXSLViewer, otherwise the cast throws; true is passed as the
    	// summary panel's header flag.
    	summaryPanel_ = ((SYTXSLViewer) getModel()).createSummaryPanel(true);
    	JPanel panel = new JPanel();
        
    	panel.setLayout(new BorderLayout());
        panel.add( summaryPanel_, BorderLayout.CENTER);

        // The panel is wrapped in a BorderLayout container so it fills the tab.
        tabs.addTab( Messages.getString("SYTXSLView.0000"), panel);
        
        // The same four command names are handed to addCxListener for every panel, so each tab
        // offers the same set of document commands.
        String[] men = { "saveChanges", "exportDocument", "print", "printPreview" };
        addCxListener(summaryPanel_, men);
    }

	/**
	 * Erzeugt Verlaufsdarstellung.
	 * 
	 * @param tabs TabbedPane
	 */
    protected void addGrafikTab( JTabbedPane tabs) {
    	
    	// The analysis panel starts with the viewer's own document curve, and the add and remove
    	// commands below change its curves.
    	analysisPanel_ = ((SYTXSLViewer) getModel()).createAnalysisPanel();
        JPanel panel = new JPanel();
        
        panel.setLayout(new BorderLayout());
        panel.add( analysisPanel_, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        SYTXSLViewer model = (SYTXSLViewer) getModel();
        
    	// The action command strings must match those tested in SYTXSLViewer.actionPerformed, or a
    	// button click does nothing.
    	JButton addCurve = new JButton( Messages.getString("SYTXSLView.0001"));
    	addCurve.setActionCommand("addCurve");
    	addCurve.addActionListener(model);
    	buttonPanel.add( addCurve);
    	
    	JButton openCurve = 
    		new JButton( Messages.getString("SYTXSLView.0002"));
    	// This command differs from the trend tab's "openCurveTrend", so the viewer lists the
    	// documents shown in this tab's panel.
    	openCurve.setActionCommand("openCurveAnalysis");
    	openCurve.addActionListener(model);
    	buttonPanel.add( openCurve);

    	JButton removeCurve = 
    		new JButton( Messages.getString("SYTXSLView.0003"));
    	// The same "removeCurve" command is used on both tabs; the viewer removes the chosen curve
    	// from both panels at once.
    	removeCurve.setActionCommand("removeCurve");
    	removeCurve.addActionListener(model);
    	buttonPanel.add( removeCurve);

    	panel.add( buttonPanel, BorderLayout.SOUTH);

        tabs.addTab( Messages.getString("SYTXSLView.0004"), panel);
        
        String[] men = { "saveChanges", "exportDocument", "print", "printPreview" };
        addCxListener(analysisPanel_, men);
    }
    
	/**
	 * Erzeugt Trenddarstellung.
	 * 
	 * @param tabs TabbedPane
	 */
    protected void addTrendTab(JTabbedPane tabs) {
    	
    	// Stores the pane in the inherited tabs_ field so getPrintingComponent can read its
    	// selected index.
    	tabs_ = tabs;
    	
    	trendPanel_ = ((SYTXSLViewer) getModel()).createTrendPanel();
        JPanel panel = new JPanel();
        
        panel.setLayout(new BorderLayout());
        panel.add(trendPanel_, BorderLayout.CENTER);
        
        JPanel buttonPanel = new JPanel();
        SYTXSLViewer model = (SYTXSLViewer) getModel();
        
    	// Same three commands as on the analysis tab, except that open uses "openCurveTrend".
    	JButton addCurve = new JButton( Messages.getString("SYTXSLView.0005"));
    	addCurve.setActionCommand("addCurve");
    	addCurve.addActionListener(model);
    	buttonPanel.add(addCurve);
    	
    	JButton openCurve = new JButton( Messages.getString("SYTXSLView.0006"));
    	openCurve.setActionCommand("openCurveTrend");
    	openCurve.addActionListener(model);
    	buttonPanel.add(openCurve);

    	JButton removeCurve = new JButton( Messages.getString("SYTXSLView.0007"));
    	removeCurve.setActionCommand("removeCurve");
    	removeCurve.addActionListener(model);
    	buttonPanel.add(removeCurve);

    	panel.add(buttonPanel, BorderLayout.SOUTH);

        tabs.addTab( Messages.getString("SYTXSLView.0008"), panel);
        
        String[] men = { "saveChanges", "exportDocument", "print", "printPreview" };
        addCxListener(trendPanel_, men);
    }
    
    /**
     * 
     * Sollte der im TabbedPane angezeigten Komponente entsprechen.
     */
    public JComponent getPrintingComponent() {
    	JComponent result;
    	
    	// Maps the selected tab to its panel: for example, index 3 returns analysisPanel_, while
    	// index 0 or any index outside 2–4 falls back to the superclass component.
    	switch( tabs_.getSelectedIndex()) {
    		case 2: result = summaryPanel_;
    				break;
    		case 3: result = analysisPanel_;
    				break;
    		case 4: result = trendPanel_;
    				break;
    		default: result = super.getPrintingComponent();
    				 break;
    	}
    	
    	return result;
    }
}
