package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * 
 * =================<br>
 * GraphicBUPReportViewerView
 * <br>
 * =================<br>
 * The view shows the GraphicalBUP scoring report: a two-column panel
 * matrix of all the GraphicalBUP panels for each of the subtests in BUP.
 */
public class GraphicBUPReportViewerView extends XMLEditorView implements ActionListener {
	private static final long serialVersionUID = 1L;
	private GraphicBUPReportViewerModel model_ = null;

    /**
     * Constructor
     * @param model the model of this application, data to be shown
     * @param title the title of this application, displays in title bar
     */
    public GraphicBUPReportViewerView(ApplicationModel model, String title, XMLDocument doc) {
        super(model);
		doc_ = doc;
        model_ = (GraphicBUPReportViewerModel)model;
        setTitle(model_.getDisplay());
		// The wait label fills the view until the worker thread swaps it for the tabs.
		getContentPane().add(waitLabel_, BorderLayout.CENTER);
		final Cursor oldCursor = getCursor();
		final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		setCursor(waitCursor);
		waitLabel_.setCursor(waitCursor);
		final XMLEditorView editorView = this;
		// The panels are built on a separate thread, so the constructor returns before the report
		// exists.
		Thread t = new Thread(new Runnable() {
			public void run()
			{	
				/*
				 * Setting borders including titles refering to each analysis
				 */
		        JPanel panel = new JPanel(new GridLayout(0,2,10,3));
		        panel.setBorder(BorderFactory.createEmptyBorder(3,10,10,10));
		        // One bevel border is shared by every titled border in the loop.
		        Border borderExtern = BorderFactory.createLoweredBevelBorder();

				
				/*
				 * Defining array of menus for each of the sub-field panels
				 */
		        String[] men = {"saveChanges", "exportDocument",
		        		"generateReport", "print", "printPreview"};
				
		        
		        /*
				 * The following for-loop will create each analysis panel and 
				 * position it inside a titled border
				 */
				   for(int i=0; i<model_.getNbTests(); i++)
				   {
						JPanel box = new JPanel();
				        box.setLayout(new BoxLayout(box, BoxLayout.PAGE_AXIS));

						/*
						 * This section just sets up a named border for each 
						 * of the analysis panels
						 */
				        TitledBorder titledBorder = new TitledBorder(borderExtern);
				        titledBorder.setTitlePosition(TitledBorder.LEFT);
			            box.setBorder(titledBorder);
						// An index outside 0..7 gives a null title.
						titledBorder.setTitle(model_.getBupAnalysisTitle(i));

						/*
						 * Getting the appropriate panel from the model and loading it into
						 * the above set-up border.
						 */
						box.add(model_.createBupAnalysisPanel(i));
						
						addCxListener(box, men);


						/*
						 * The data is finally placed into the main panel which will appear on the
						 * main part of ther Graphical report
						 */
				        panel.add(box);
					}
						
					/*
					 * Setting the dimensions of the entire panel
					 */
					final Dimension size = new Dimension(900, 1600);
		       	
					// Fixed at 900x1600 so the scroll pane scrolls it. Eight tests make four rows
					// of two that share the height.
					panel.setPreferredSize(size);
		        	panel.setMaximumSize(size);
		        	panel.setMinimumSize(size);
		        	
					JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		        	tabs.addTab(Messages.getString("GraphicBUPReportViewerView.0000"), new JScrollPane(panel));
		        	tabs.addTab(Messages.getString("GraphicBUPReportViewerView.0001"), new JScrollPane(((XMLEditor)getModel()).descriptorEditorView()));
		        	
		        	SwingUtilities.invokeLater(new Runnable() {
		        	public void run() {
		        	// The wait label is removed before the tabs take the CENTER position.
		        	getContentPane().remove(waitLabel_);
			        getContentPane().add(tabs, BorderLayout.CENTER);
			        Toolbox.ButtonBar bb = null;
					
					// Only the EPA and F066 metaIDs, in any case, get the TRAINING/ANAMNESE bar;
					// every other document gets preset 1.
					if ((doc.getMetaid().equalsIgnoreCase("EPA")) || (doc.getMetaid().equalsIgnoreCase("F066")))
					{
						bb = Toolbox.createButtonBar(editorView, new String[] { TRAINING, ANAMNESE, Toolbox.CANCEL_COMMAND, Toolbox.OK_COMMAND });
					}
					else
					{
						bb = Toolbox.createButtonBar(editorView, Toolbox.OK_CANCEL);
					}
					getContentPane().add(bb, BorderLayout.SOUTH);
					bb.addStrutAfter(10);
			        updateUI();
					// The old cursor is restored only once the whole view is built.
					setCursor(oldCursor);
					// topview_ is only set here, at the end of the build on the event thread.
					topview_ = editorView;
					addCxListener(tabs, men);
					addCxListener(topview_, men); //Adding the same listene for the panels as well as the tabs
					// Also registers the menu on each direct child of the top view, not just on
					// the view itself.
					for (int i=0; i<topview_.getComponentCount(); i++)
						addCxListener(topview_.getComponent(i), men);
		        	}
		        	});
			}
		});
		t.start();
    }
	
    /**
     * Default title if none supplied
     * @return a default title for the viewer
     */
    public String defaultTitle() { return Messages.getString("GraphicBUPReportViewerView.0002"); }

    /**
     * Default initial dimension
     */
    public Dimension initialDimension() {
        // Three quarters of the desktop width, and the height less 100: a 1600x1000 desktop gives
        // 1200x900.
        Dimension screenSize = Desktop.getSoleInstance().getView().getDesktop().getSize();
        return new Dimension((int)(screenSize.getWidth()/4*3), (int)(screenSize.getHeight() - 100));                            
    }
	
    // Default initial location
    public Point initialLocation() {
		return new Point(50, 50);
    }
	
}
