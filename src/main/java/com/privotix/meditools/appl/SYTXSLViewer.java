/*
 * Viewer for an SYT XML document that lets the user overlay curves from other documents of the
 * same person and the same meta id. addCurve lists matching descriptors not yet shown, loads the
 * chosen document, adds its curve and trend curve to both panels and records them in three tables
 * keyed by document id. removeCurve reverses this for both panels and all three tables, and
 * openCurve opens a displayed document in a new viewer. print and printPreview pass the document
 * and the three tables to SYTPreview so the overlays appear in the output. Button commands from
 * SYTXSLView arrive through actionPerformed.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.appl.print.SYTPreview;
import com.privotix.meditools.appl.rxappl.SYTAnalysisPanel;
import com.privotix.meditools.appl.rxappl.SYTSummaryPanel;
import com.privotix.meditools.appl.rxappl.SYTTrendPanel;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ListDialog;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class SYTXSLViewer extends XSLViewer implements ActionListener {
	
    /**
     * Curve per document id; kept in step with the two tables below, since addCurve fills all
     * three and removeCurve clears all three.
     */
    protected Hashtable additionalCurves_ = new Hashtable();
    protected Hashtable additionalTrendCurves_ = new Hashtable();
    protected Hashtable additionalCurveDocs_ = new Hashtable();
    
    /**
     * Reuses an existing editor registered under the document's id and copies the given document's
     * write access onto it; the copy happens before the type check. A new SYTXSLViewer is created
     * when no editor exists or the existing one is of another type.
     */
    public static XSLViewer getInstance( PartOfModelHierarchy model, GenericXMLDocument doc) {
    	DocumentEditor newInstance;
    	String id = doc.getId(); 
    	
    	newInstance = getInstance( id);
    	if( newInstance != null) {
    		newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
    	}
    	
    	if( newInstance instanceof SYTXSLViewer) {
    		return (SYTXSLViewer) newInstance;
    	} else {
    		return new SYTXSLViewer( model, doc);
    	}
    }
    
    protected SYTXSLViewer( PartOfModelHierarchy model, GenericXMLDocument doc) {
        super( model, doc);
    }

    /**
     * Builds a fresh view for each call, titled with the viewer's display string.
     */
    public ApplicationView createView() {
    	return new SYTXSLView( this, getDisplay(), (GenericXMLDocument) getDocument());
    }

    /**
     * Receives action events from the view and process them.
     * @param e The action event which occurred.
     */
    public void actionPerformed( ActionEvent e) {
        // Each command is tested on its own and unknown commands are ignored.
        if( e.getActionCommand().equals("addCurve")) {
            addCurve();
        }
        
        if( e.getActionCommand().equals("removeCurve")) {
            removeCurve();
        }
        
        if( e.getActionCommand().equals("openCurveTrend")) {
            openCurveTrend();
        }

        if( e.getActionCommand().equals("openCurveAnalysis")) {
            openCurveAnalysis();
        }
    }


    public void addCurve() {

    	SYTAnalysisPanel aPanel = ((SYTXSLView)getView()).getAnalysisPanel();
    	SYTTrendPanel tPanel = ((SYTXSLView)getView()).getTrendPanel();
    	PersonDescriptor pd = getDocument().getPersonDescriptor();
    	String meta = getDocument().getMetaid();
    	// Candidates are all descriptors stored for the person of the current document.
    	ArrayList<DocumentDescriptor> dds = Database.getDescriptorSet().getDocumentDescriptorList(pd.getId());
    	ArrayList<DocumentDescriptorHolder> ddList = new ArrayList<>();
    	
    	for (int i=0; i < dds.size(); i++) {
    		DocumentDescriptor dd = dds.get(i);
    		// Keeps only descriptors with the same meta id (compared ignoring case) that the
    		// analysis panel does not already contain, so a curve cannot be added twice.
    		if(dd.getMetaid().equalsIgnoreCase(meta) && !aPanel.contains(dd))
    			ddList.add(new DocumentDescriptorHolder(dd));
    	}
    	
    	// With no candidates, an information dialog is shown and nothing changes.
    	if(ddList.size() == 0) {
    		MTUtil.showMessageDialog(getView(), Messages.getString("SYTXSLViewer.0000") + "\n"
    				+ Messages.getString("SYTXSLViewer.0001") + "\n"
    				+ Messages.getString("SYTXSLViewer.0002"),
    				 Messages.getString("SYTXSLViewer.0003"), JOptionPane.INFORMATION_MESSAGE);
    		return;
    	}
        
    	Object [] choices = ddList.toArray();
    	ListDialog.initialize(getView(), choices, Messages.getString("SYTXSLViewer.0004"), Messages.getString("SYTXSLViewer.0005") + ":");
        // showDialog returns null when the user cancels, and nothing is added in that case.
        Object selection = ListDialog.showDialog(getView(), null);
        if (selection != null) {
        	DocumentDescriptor dd = ((DocumentDescriptorHolder) selection).getDocumentDescriptor();
        	Document newCurveDoc = Database.getDocument(dd, false); 
        	if(newCurveDoc instanceof SYTXMLDocument) {
        		SYTXMLDocument sxd = (SYTXMLDocument) newCurveDoc;
        		Point[] curve = sxd.getCurve();
        		Point[] trendCurve = sxd.getTrendCurve();
        		// The curve goes into both panels, then into the three tables, so print and
        		// preview include it too.
        		aPanel.addCurve(curve, sxd);
        		tPanel.addCurve(trendCurve, sxd);
        		additionalCurves_.put( sxd.getDescriptor().getDocumentid(), curve);
                additionalTrendCurves_.put( sxd.getDescriptor().getDocumentid(), trendCurve);
                additionalCurveDocs_.put( sxd.getDescriptor().getDocumentid(), sxd);
        	}
        	else
        		System.err.println("SYTXSLViewer.addCurve(): Dokument nicht vom Typ SerialXMLDocument!");
        	
        }
    }

    public void removeCurve() {

    	final SYTAnalysisPanel aPanel = ((SYTXSLView)getView()).getAnalysisPanel();
    	final SYTTrendPanel tPanel = ((SYTXSLView)getView()).getTrendPanel();
    	// Candidates come from the analysis panel only, because addCurve always adds to both
    	// panels together.
    	ArrayList documents = aPanel.getDocuments();
    	ArrayList ddList = new ArrayList();
    	
    	for (int i=0; i < documents.size(); i++) {
    		SYTXMLDocument sxd = (SYTXMLDocument) documents.get(i);
    		// Identity comparison skips the viewer's own document, so its base curve is never
    		// offered for removal.
    		if(sxd != getDocument()) {
        		DocumentDescriptor dd = sxd.getDescriptor();
        		ddList.add(new DocumentDescriptorHolder(dd));
    		}
    	}
    	
    	if(ddList.size() == 0) {
    		MTUtil.showMessageDialog(getView(), Messages.getString("SYTXSLViewer.0006"),
    				 Messages.getString("SYTXSLViewer.0007"), JOptionPane.INFORMATION_MESSAGE);
    		return;
    	}
        
    	Object [] choices = ddList.toArray();
    	ListDialog.initialize(getView(), choices, Messages.getString("SYTXSLViewer.0008"), Messages.getString("SYTXSLViewer.0009") + ":");
        Object selection = ListDialog.showDialog(getView(), null);
        if (selection != null) {
        	DocumentDescriptor dd = ((DocumentDescriptorHolder) selection).getDocumentDescriptor();
        	String did = dd.getDocumentid();
        	// Removal is by document id from both panels and all three tables; an id missing from
        	// a table leaves that table unchanged.
        	aPanel.removeCurve(did);
    		tPanel.removeCurve(did);
    		additionalCurves_.remove( did);
            additionalTrendCurves_.remove( did);
            additionalCurveDocs_.remove( did);
        }
    }
    
    public void openCurveAnalysis() {

    	SYTAnalysisPanel aPanel = ((SYTXSLView)getView()).getAnalysisPanel();
    	ArrayList documents = aPanel.getDocuments();
    	openCurve(documents);
    }
    
    public void openCurveTrend() {
    	
    	SYTTrendPanel tPanel = ((SYTXSLView)getView()).getTrendPanel();
    	ArrayList documents = tPanel.getDocuments();
    	openCurve(documents);
    }
    
    /**
     * Lists every given document except the viewer's own, reloads the chosen one from the database
     * and opens it in a new SYTXSLViewer with this viewer as parent. It is created directly rather
     * than through getInstance, so no existing editor is reused.
     */
    public void openCurve(ArrayList documents) {
    	
    	ArrayList ddList = new ArrayList();
    	
    	for (int i=0; i < documents.size(); i++) {
    		SYTXMLDocument sxd = (SYTXMLDocument) documents.get(i);
    		if(sxd != getDocument()) {
        		DocumentDescriptor dd = sxd.getDescriptor();
        		ddList.add(new DocumentDescriptorHolder(dd));
    		}
    	}
    	
    	if(ddList.size() == 0) {
    		MTUtil.showMessageDialog(getView(), Messages.getString("SYTXSLViewer.0010"),
    				 Messages.getString("SYTXSLViewer.0011"), JOptionPane.INFORMATION_MESSAGE);
    		return;
    	}
        
    	Object [] choices = ddList.toArray();
    	ListDialog.initialize(getView(), choices, Messages.getString("SYTXSLViewer.0012"), Messages.getString("SYTXSLViewer.0013") + ":");
        Object selection = ListDialog.showDialog(getView(), null);
        if (selection != null) {
        	DocumentDescriptor dd = ((DocumentDescriptorHolder) selection).getDocumentDescriptor();
        	Document newCurveDoc = Database.getDocument(dd, false); 
        	if(newCurveDoc instanceof SYTXMLDocument) {
        		SYTXMLDocument sxd = (SYTXMLDocument) newCurveDoc;
        		
        		SYTXSLViewer viewer = new SYTXSLViewer( this, sxd);        		
        		addApplicationToDesktop( viewer);
        		
        	}
        	else
        		System.err.println("SYTXSLViewer.addCurve(): Dokument nicht vom Typ SerialXMLDocument!");
        	
        }
    }
    
    /**
     * Druckt das Dokument samt zusätzlicher Kurven über {@link SYTPreview} in einem eigenen Thread.
     */
    public void print() {
    	
    	// Final copies that the anonymous Runnable can capture.
    	final SYTXSLViewer c = this;
    	final Component tv = getTopView();

    	// Printing runs in a separate thread; SYTPreview is built inside it from the tables as
    	// they are at that moment, and failures are logged and shown as a warning dialog.
    	Thread t = new Thread(new Runnable() {
    		public void run() {
    			try {
    				Previewable pc = new SYTPreview(c, (SYTXMLDocument) c.getDocument(), 
    						additionalCurves_, additionalTrendCurves_, additionalCurveDocs_);
    				pc.printRequest();
    				tv.setVisible(true);
    			} catch (Exception e) {
    				e.printStackTrace();
    				MTUtil.showMessageDialog(tv,
    						Messages.getString("SYTXSLViewer.0014") + ":\n" + e.getMessage(), Messages.getString("SYTXSLViewer.0015"), JOptionPane.WARNING_MESSAGE);
    			}
    		}
    	});

    	t.start();

    }

    /**
     * Öffnet die Druckvorschau über {@link SYTPreview} samt zusätzlicher Kurven.
     */
    public void printPreview() {
    	
    	// The same document and overlay tables as in print are wrapped for the preview window.
    	Previewable pc = new SYTPreview(this, (SYTXMLDocument) this.getDocument(), 
    			additionalCurves_, additionalTrendCurves_, additionalCurveDocs_);
    	PrintPreview preview = new PrintPreview(this, 
    			pc, true, true, false);
    	
    	addApplicationToDesktop( preview);
    }

    /**
     * Listeneintrag eines DocumentDescriptors in den Auswahldialogen.
     */
    class DocumentDescriptorHolder {
    	/**
    	 * Wraps a descriptor so the list dialog shows a readable entry while the selection still
    	 * yields the descriptor.
    	 */
    	DocumentDescriptor dd;
    	
    	public DocumentDescriptorHolder( DocumentDescriptor d) {
    		dd = d;
    	}
    	
    	public DocumentDescriptor getDocumentDescriptor() {
    		return dd;
    	}
    	
    	public String toString() {
    		// Entry text: document type, a localized word and the creation date formatted with
    		// Util.dateTimeFormat.
    		return dd.getDocumenttype() + " " + Messages.getString("SYTXSLViewer.0016") + " " +
    		  Util.dateTimeFormat.format(dd.getCreationdate());
    	}
    }
    
	/**
	 * Returns "<formatted name> (<patient id>)" for the document's patient; it returns an empty
	 * string when there is no document, no patient id or no matching person descriptor.
	 */
	private String getPatString() {
		
		String patString = "";
		String patId;
		PersonDescriptor pd;
		Document doc = getDocument();
		
		if(doc == null)
			return patString;
		
		patId = doc.getDescriptor().getPatientid();
		if(patId != null) {
			pd = Database.getDescriptorSet().getPersonDescriptor(patId);
			if(pd != null) {
				patString = MTUtil.formatPatientNameFromPD(pd) + " " + "(" + patId + ")";
			}
		}
		return patString;
	}

    public SYTSummaryPanel createSummaryPanel( boolean header) {

    	// The header flag is passed through unchanged from the view.
    	return new SYTSummaryPanel( (SYTXMLDocument) getDocument(), header);
    }
    
    public SYTAnalysisPanel createAnalysisPanel() {
    	
        // The initial lists hold only this document and its curve at index 0; removeCurve and
        // openCurve skip that entry by identity.
        Point[] curve = ((SYTXMLDocument)getDocument()).getCurve();
    	ArrayList curves = new ArrayList();
    	curves.add(curve);
    	ArrayList documents = new ArrayList();
    	documents.add((SYTXMLDocument) getDocument());

    	return new SYTAnalysisPanel(curves, documents, this.getPatString());
    }
    
    public SYTTrendPanel createTrendPanel() {
    	
        // Same layout as the analysis panel, but built from the document's trend curve.
        Point[] curve = ((SYTXMLDocument)getDocument()).getTrendCurve();
    	ArrayList curves = new ArrayList();
    	curves.add(curve);
    	ArrayList documents = new ArrayList();
    	documents.add((SYTXMLDocument) getDocument());

    	return new SYTTrendPanel(curves, documents, this.getPatString());
    }
}
