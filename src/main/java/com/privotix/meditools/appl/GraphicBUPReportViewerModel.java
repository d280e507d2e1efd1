/*
 * Opens a graphic BUP report document in an editor and supplies its view with what it shows.
 * getInstance either reuses the editor already registered for the document id or builds a new one
 * around the report document. The view asks for the number of tests, and for each index from 0 to
 * 7 this model supplies a title and a chart panel built from that index's curve and document
 * arrays. Menu commands are routed to printing, print preview, export and saving.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.BlitzboyAnalysisPanel;
import com.privotix.meditools.appl.bup.BrainboyAnalysisPanel;
import com.privotix.meditools.appl.bup.GraphicBUPReportPreview;
import com.privotix.meditools.appl.bup.LangboyAnalysisPanel;
import com.privotix.meditools.appl.bup.RihoeboyAnalysisPanel;
import com.privotix.meditools.appl.bup.SoundboyAnalysisPanel;
import com.privotix.meditools.appl.bup.SyncboyTrendPanel;
import com.privotix.meditools.appl.bup.TrioboyAnalysisPanel;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.GraphicBUPReportXMLDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * 
 * =================<br>
 * GraphicBUPReportViewerModel
 * <br>
 * =================<br>
 */
public class GraphicBUPReportViewerModel extends XMLEditor
{
	/**
	 * Set once in the constructor and read by createView, getNbTests and createBupAnalysisPanel.
	 */
	private GraphicBUPReportXMLDocument gbupDoc_ = null;
	
	/**
	 * Write access for the id is cleared in the database before any lookup. An existing editor
	 * gets the write flag of the given document, but it is returned only if it is this model type;
	 * otherwise a new model is built.
	 */
	public static XMLEditor getInstance(PartOfModelHierarchy model, XMLDocument doc) {
		String id = doc.getId();
		Database.setWriteAccess(id, false);
		DocumentEditor newInstance = getInstance(id);
		if (newInstance != null)
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		if (newInstance != null)
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		if ((newInstance != null) && (newInstance instanceof GraphicBUPReportViewerModel)) {
			return (GraphicBUPReportViewerModel)newInstance;
		}
		else {
			return new GraphicBUPReportViewerModel(model, doc);
		}
	}
	/**
	 * The cast throws ClassCastException when doc is not a GraphicBUPReportXMLDocument, so callers
	 * must pass a report document.
	 */
	GraphicBUPReportViewerModel(PartOfModelHierarchy model, XMLDocument doc) {
		super(model, doc);

		gbupDoc_ = (GraphicBUPReportXMLDocument)doc;
	} 

	// Accessor funtions
	public GraphicBUPReportXMLDocument getGBupRDocument() {
		return gbupDoc_;
	}

	//Return the number of tests that are included in this analysis
	public int getNbTests() {
		return gbupDoc_.getNbTests();
	}

	
	/**
	 * Create a new application view
	 */
	public ApplicationView createView() { return new GraphicBUPReportViewerView(this, getDisplay(), gbupDoc_); }

	/**
	 * @see com.privotix.meditools.appl.DocumentEditor#initialMenuCommandList()
	 */
	public Hashtable<String, Boolean> initialMenuCommandList() {
		// Enables print and printPreview on top of the inherited command set.
		Hashtable<String, Boolean> ht = super.initialMenuCommandList();
		ht.put("print", true);
		ht.put("printPreview", true);
		return ht;
	}

	/**
	 * @see com.privotix.meditools.appl.DocumentEditor#menuActionPerformed(java.lang.String)
	 */
	public void menuActionPerformed(String menCommand) {
		// Each command is compared on its own; an unknown command does nothing, and a null command
		// throws NullPointerException.
		if (menCommand.equals("print"))
			print();
		if (menCommand.equals("printPreview"))
			printPreview();
		if (menCommand.equals("exportDocument"))
			exportDocument();
		if (menCommand.equals("saveChanges"))
			saveChanges();
	}

	/**
	 * Create the Previewable object for the document.
	 */
	public GraphicBUPReportPreview createPreviewable() {
		// Each call builds a fresh preview object, so print and printPreview never share one.
		return new GraphicBUPReportPreview(this, (GraphicBUPReportXMLDocument) getDocument());
	}
	
	
	
	//Method will return the title for an analysis depending on the
	// supplied index
	public String getBupAnalysisTitle(int index) {
		
		String title = null;
		
		// An index outside 0 to 7 falls through every case and returns null.
		switch (index)
		{
		case 0:
			title = Messages.getString("GraphicBUPReportViewerModel.0000");
			break;
		case 1:
			title = Messages.getString("GraphicBUPReportViewerModel.0001");
			break;
		case 2:
			title = Messages.getString("GraphicBUPReportViewerModel.0002");
			break;
		case 3:
			title = Messages.getString("GraphicBUPReportViewerModel.0003");
			break;
		case 4:
			title = Messages.getString("GraphicBUPReportViewerModel.0004");
			break;
		case 5:
			title = Messages.getString("GraphicBUPReportViewerModel.0005");
			break;
		case 6:
			title = Messages.getString("GraphicBUPReportViewerModel.0006");
			break;
		case 7:
			title = Messages.getString("GraphicBUPReportViewerModel.0007");
			break;
		}
		
		return title;
	}
	
	
	
	//Method which will create the JComponent chart for the analysis
	// with the supplied index
	public JComponent createBupAnalysisPanel(int index) {
		
		JComponent panel=null;
		ArrayList<Object> curve=null; 
		ArrayList<BUPXMLDocument> document=null;
				
		// If either getter throws NullPointerException, the variables not yet assigned stay null.
		// If getCurveArray throws, for example, both curve and document stay null, and the chosen
		// panel is built with null lists.
		try {
			curve = getGBupRDocument().getCurveArray(index);
			document = getGBupRDocument().getDocumentArray(index);
		}
		catch (NullPointerException e) {
			//We know what is going on, the set didn't contain this value.
		}
		
		switch (index)
		{
		// Indexes 0 and 1 both build a BrainboyAnalysisPanel from their own arrays; any other
		// index returns null.
		case 0:
			panel = new BrainboyAnalysisPanel(curve, document, "", false);
			break;
		case 1:
			panel = new BrainboyAnalysisPanel(curve, document, "", false);
			break;
		case 2:
			panel = new RihoeboyAnalysisPanel(curve, document, "", false);
			break;
		case 3:
			panel = new SoundboyAnalysisPanel(curve, document, "", false);
			break;
		case 4:
			panel = new SyncboyTrendPanel(curve, document, "", false);
			break;
		case 5:
			panel = new BlitzboyAnalysisPanel(curve, document, "", false);
			break;
		case 6:
			panel = new TrioboyAnalysisPanel(curve, document, "", false);
			break;
		case 7:
			panel = new LangboyAnalysisPanel(curve, document, "", false);
			break;
		}
	  
	  return panel;
	}



	public void print() {
		// The top view is captured before the worker thread starts, so it can be shown again after
		// printing or used as the owner of the warning.
		final Component tv = getTopView();
		// Printing runs on its own thread, so print returns at once; failures only reach the user
		// through the warning dialog.
		Thread t = new Thread(new Runnable() {
			public void run()
			{
				try {
					Previewable pc = createPreviewable();
					pc.printRequest();
					tv.setVisible(true);
				}
				catch (Exception e) {
					// Any exception is printed and shown with its message, so print never reports
					// failure back to its caller.
					e.printStackTrace();
					MTUtil.showMessageDialog(tv, 
						Messages.getString("GraphicBUPReportViewerModel.0008")+":\n"+e.getMessage(),
						Messages.getString("GraphicBUPReportViewerModel.0009"),
						JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		t.start();
	}

	/**
	 * Unlike print, the preview is built on the calling thread and then added to the desktop.
	 */
	public void printPreview() {
		Previewable pc = createPreviewable();
		PrintPreview preview = new PrintPreview(this, pc, true, true, false, true);
		addApplicationToDesktop(preview);
	}
}
