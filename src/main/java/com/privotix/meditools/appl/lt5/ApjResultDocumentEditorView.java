package com.privotix.meditools.appl.lt5;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.documents.ApjResultDocument;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * View for a APJ result document. Initially the panel displays a waiting text.
 * A task queued on the event dispatch thread then adds the document panel.  
 */
public class ApjResultDocumentEditorView extends ApplicationView implements ActionListener
{
    private static final long serialVersionUID = -1L;
       
    /**
     * This constructor leaves doc_ and model_ null. Only the three-argument constructor builds the
     * tabs.
     */
    public ApjResultDocumentEditorView(ApplicationModel md)
    {
        super(md);		
	}
    protected JComponent topview_ = null;
    private ApjResultDocumentEditorModel model_ = null;
    private ApjResultDocument     doc_  = null;
    protected JLabel waitLabel_ = new JLabel(Messages.getString("XMLEditorView.0002") + "...", JLabel.CENTER);

	/**
	 * XML document viewer
	 */
	public ApjResultDocumentEditorView(ApplicationModel model, String title, ApjResultDocument doc) {
		super(model);
		// model_ has to be the same as model, but is used
		// within the queued task
		doc_ = doc;
        // model must be an ApjResultDocumentEditorModel, otherwise the cast throws.
        model_ = (ApjResultDocumentEditorModel)model;
        setTitle(model_.getDisplay());		
		// The wait label shows until the task below replaces it with the tabs.
		getContentPane().add(waitLabel_, BorderLayout.CENTER);
		
		// bei langen anzeigeprozessen temporär cursor auf WAIT setzen. sonst wird diese änderung vom thread-aufruf wieder überschrieben
        final Cursor oldCursor = getCursor();
        final Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        setCursor(waitCursor);
        waitLabel_.setCursor(waitCursor);

        final ApjResultDocumentEditorView editorView = this;
        Runnable t = new Runnable()
        {
            public void run()
            {
                // button-commands for all components which are added to the view
            	String[] men = { "exportDocument", "print", "printPreview" };
				
		        JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);

		        // Document tab
		        JPanel panelDocument = new JPanel();
		        panelDocument.setBackground(Color.WHITE);
		        panelDocument.setLayout(new BoxLayout(panelDocument, BoxLayout.PAGE_AXIS));
		        panelDocument.add(model_.createDocumentPanel(doc_, false));
				// add commands to the buttons on the view.
		        addCxListener(panelDocument, men);
				tabs.addTab(Messages.getString("LT5_ResultXMLDocumentEditorView.0000"), new JScrollPane(panelDocument));

				// Descriptor tab
				tabs.addTab(Messages.getString("LT5_ResultXMLDocumentEditorView.0001"), new JScrollPane(((ApjResultDocumentEditorModel)getModel()).descriptorEditorView()));

		        // Analysis tab
		        JPanel panelAnalysis = new JPanel();
		        panelAnalysis.setLayout(new BoxLayout(panelAnalysis, BoxLayout.PAGE_AXIS));
		        // Created with isPrinterDevice false, so the panel sizes itself to its content
		        // instead of paging.
		        panelAnalysis.add(model_.createAnalysisPanel(doc_, false));
				// add commands to the buttons on the view.
		        addCxListener(panelAnalysis, men);
				tabs.addTab(Messages.getString("LT5_ResultXMLDocumentEditorView.0002"), new JScrollPane(panelAnalysis));

				// The label must be removed before the tabs are added to the same CENTER position.
				getContentPane().remove(waitLabel_);
				getContentPane().add(tabs, BorderLayout.CENTER);
				
				// Button bar at the bottom of the view
				Toolbox.ButtonBar bb = Toolbox.createButtonBar(editorView, Toolbox.OK_CANCEL);
				getContentPane().add(bb, BorderLayout.SOUTH);
				bb.addStrutAfter(10);
				updateUI();
				
				// The wait cursor is undone only after all content is in place.
				setCursor(oldCursor);
		        // to get the right cursor and other commands the topview must be set here again
				editorView.topview_ = editorView;

				// add commands to the buttons on the view.
				addCxListener(tabs, men);
		        addCxListener(editorView.topview_, men);
		        // Only direct children of the top view are wired here. Deeper components rely on
		        // the tab and panel calls above.
		        for (int i = 0; i < editorView.topview_.getComponentCount(); i++) {
		        	addCxListener(editorView.topview_.getComponent(i), men);
		        }
            }
        };
        SwingUtilities.invokeLater(t);
    }
 
    /**
     * defaultTitle
     * @return
     */
    public String defaultTitle(){
        return Messages.getString("ApjResultDocumentEditorView.0");
    }
    
    /**
     * initialDimension
     * @return
     */
    public java.awt.Dimension initialDimension(){
        // The width matches the 450 px preferred width of the analysis panel.
        return new java.awt.Dimension(450,300);
    }
    
    /**
     * initialLocation
     * @return
     */
    public java.awt.Point initialLocation(){
        return new java.awt.Point(50,50);
    }
    
    /**
     * Reacts on events issued from the view
     */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();		
		
		if(e.getActionCommand().equals(Toolbox.OK_COMMAND)){
		    // OK saves only when there are changes, then closes. Errors while closing are ignored.
		    if(getModel().isDirty()){
		        ((DocumentEditor)getModel()).saveChanges();
		    }
			try{getModel().closeApplication();} catch (Exception e1){
			}
		}
		if(e.getActionCommand().equals(Toolbox.CANCEL_COMMAND)){
		    // The dirty flag is cleared first, so the changes are dropped on close.
		    getModel().clearDirty();
			try{getModel().closeApplication();} catch (Exception e1){
			}
		}
		if(cmd.equals("saveChanges")){
        	((DocumentEditor)getModel()).saveChanges();
		}			
		if(cmd.equals("exportDocument")){
		    ((DocumentEditor)getModel()).exportDocument();
		}
		if(cmd.equals("exit")){
			try{getModel().closeApplication();} catch (Exception e1){
			}
		}
	}	
}
