/*
 * Viewer for OSA documents that lets the user overlay curves from other documents of the same
 * patient and metaid, remove them again, or open one in a viewer of its own. The view calls back
 * createSummaryPanel and createAnalysisPanel to build its tabs. The three curve actions then fetch
 * the analysis panel from the view, so the graphic tab must exist before they run. Added curves
 * are tracked in two tables keyed by document id, which addCurve and removeCurve update together
 * with the panel. Previews and prints read these tables through createPreviewable.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.OSAPreview;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.appl.rxappl.OSAAnalysisPanel;
import com.privotix.meditools.appl.rxappl.OSASummaryPanel;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ListDialog;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class OSAXSLViewer extends XSLViewer implements ActionListener {

	/**
	 * Curves added beyond the document's own curve, keyed by document id. This table and
	 * additionalCurveDocs_ always receive the same keys, so they must be changed together.
	 */
	protected Hashtable<String, int[]> additionalCurves_ = new Hashtable<String, int[]>();
	protected Hashtable<String, OSAXMLDocument> additionalCurveDocs_ = new Hashtable<String, OSAXMLDocument>();

	/**
	 * Reuses an existing editor for the same document id, after copying the passed document's
	 * write access onto the existing editor's document. When the existing editor is not an
	 * OSAXSLViewer, the access is still copied, but a new viewer is returned.
	 */
	public static XSLViewer getInstance(PartOfModelHierarchy model, GenericXMLDocument doc) {
		String id = doc.getId();

		DocumentEditor newInstance = getInstance(id);
		if (newInstance != null)
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());

		/*
			Falls es schon eine Instanz des Viewers zum selben Document gibt,
			Rückgabe des XSLViewers (soll eine existierende Instanz ersetzen).
			Andernfalls Rückgabe eines neu erzeugten XSLViewers.
		 */
		if (newInstance instanceof OSAXSLViewer)
			return (OSAXSLViewer)newInstance;
		else
			return new OSAXSLViewer(model, doc);
	}
	protected OSAXSLViewer(PartOfModelHierarchy model, GenericXMLDocument doc) {
		super(model, doc);
	}

	public ApplicationView createView() {
		return new OSAXSLView(this, getDisplay(), (GenericXMLDocument)getDocument());
	}


	public void actionPerformed(ActionEvent e) {

		// Three independent checks. An unknown command is ignored.
		if (e.getActionCommand().equals("addCurve")) //$NON-NLS-1$
			addCurve();
		if (e.getActionCommand().equals("removeCurve")) //$NON-NLS-1$
			removeCurve();
		if (e.getActionCommand().equals("openCurve")) //$NON-NLS-1$
			openCurve();
	}

	/**
	 * Offers every document of the current patient whose metaid matches the current document's
	 * metaid, ignoring case, and that the panel does not already contain. The chosen document's
	 * curve is added to the panel and to both tables.
	 */
	public void addCurve() {
		// get analysis panel
		OSAAnalysisPanel panel = ((OSAXSLView)getView()).getAnalysisPanel();
		// get patient and metaid from current document
		PersonDescriptor pd = getDocument().getPersonDescriptor();
		String meta = getDocument().getMetaid();

		// build list of document descriptor
		ArrayList<DocumentDescriptor> dds = Database.getDescriptorSet().getDocumentDescriptorList(pd.getId());
		ArrayList<DocumentDescriptorHolder> ddList = new ArrayList<DocumentDescriptorHolder>();
		// The patient id is checked again on each descriptor, even though the list was already
		// fetched by that id.
		for (DocumentDescriptor dd: dds)
			if (dd.getPatientid().equals(pd.getId()))
				if (dd.getMetaid().equalsIgnoreCase(meta))
					if (!panel.contains(dd))
						ddList.add(new DocumentDescriptorHolder(dd));

		// If there are no candidates, the user gets an information message and no selection dialog
		// appears.
		if (ddList.size() == 0) {
			MTUtil.showMessageDialog(getView(),
					Messages.getString("OSAXSLViewer.0000") //$NON-NLS-1$
					+ "\n" //$NON-NLS-1$
					+ Messages.getString("OSAXSLViewer.0001") //$NON-NLS-1$
					+ "\n" //$NON-NLS-1$
					+ Messages.getString("OSAXSLViewer.0002"), //$NON-NLS-1$
					Messages.getString("OSAXSLViewer.0003"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
			return;
		}

		Object[] choices = ddList.toArray();

		ListDialog.initialize(getView(), choices, Messages.getString("OSAXSLViewer.0004"), Messages.getString("OSAXSLViewer.0005")+":"); //$NON-NLS-1$
		// A null selection means the user cancelled, and nothing changes.
		Object selection = ListDialog.showDialog(getView(), null);
		if (selection != null) {
			DocumentDescriptor dd = ((DocumentDescriptorHolder)selection).getDocumentDescriptor();
			Document newCurveDoc = Database.getDocument(dd, false);
			if (newCurveDoc instanceof OSAXMLDocument) {
				OSAXMLDocument sxd = (OSAXMLDocument)newCurveDoc;
				int[] curve = sxd.getIsiList();
				panel.addCurve(curve, sxd);
				// Adding a curve with a document id that is already present replaces the earlier
				// entry in both tables.
				additionalCurves_.put(sxd.getDescriptor().getDocumentid(), curve);
				additionalCurveDocs_.put(sxd.getDescriptor().getDocumentid(), sxd);
			} else
				System.err.println("OSAXSLViewer.addCurve(): Dokument nicht vom Typ SerialXMLDocument!");		 //$NON-NLS-1$
		}
	}


	/**
	 * Lists the curve documents on the panel except the viewed one and removes the chosen curve
	 * from the panel and from both tables.
	 */
	public void removeCurve() {
		// get analysis panel
		OSAAnalysisPanel panel = ((OSAXSLView)getView()).getAnalysisPanel();
		// get a list of curve documents
		ArrayList<OSAXMLDocument> documents = panel.getDocuments();

		// build list in user friendly style
		ArrayList<DocumentDescriptorHolder> ddList = new ArrayList<DocumentDescriptorHolder>();
		for (int i = 0; i < documents.size(); i++) {
			OSAXMLDocument sxd = documents.get(i);
			// Reference comparison: only the exact document object of this viewer is skipped.
			if (sxd != getDocument()) {
				DocumentDescriptor dd = sxd.getDescriptor();
				ddList.add(new DocumentDescriptorHolder(dd));
			}
		}

		// inform user if there are no additional curves
		if (ddList.size() == 0) {
			MTUtil.showMessageDialog(getView(),
					Messages.getString("OSAXSLViewer.0006"), //$NON-NLS-1$
					Messages.getString("OSAXSLViewer.0007"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
			return;
		}
		
		// show dialog and get the selected curve
		Object[] choices = ddList.toArray();
		ListDialog.initialize(getView(), choices, Messages.getString("OSAXSLViewer.0008"), Messages.getString("OSAXSLViewer.0009")+":"); //$NON-NLS-1$
		Object selection = ListDialog.showDialog(getView(), null);
		// remove the selected curve
		if (selection != null) {
			DocumentDescriptor dd = ((DocumentDescriptorHolder)selection).getDocumentDescriptor();
			String did = dd.getDocumentid();
			// Panel and tables are all cleared by the same document id, which keeps them in step.
			panel.removeCurve(did);
			additionalCurves_.remove(did);
			additionalCurveDocs_.remove(did);
		}
	}


	/**
	 * Lists the same candidates as removeCurve, but opens the chosen document in a new viewer
	 * instead of removing it.
	 */
	public void openCurve() {
		// get analysis panel
		OSAAnalysisPanel panel = ((OSAXSLView)getView()).getAnalysisPanel();
		// get a list of curve documents
		ArrayList<OSAXMLDocument> documents = panel.getDocuments();

		// build list in user friendly style
		ArrayList<DocumentDescriptorHolder> ddList = new ArrayList<DocumentDescriptorHolder>();
		for (int i = 0; i < documents.size(); i++) {
			OSAXMLDocument sxd = documents.get(i);
			if (sxd != getDocument()) {
				DocumentDescriptor dd = sxd.getDescriptor();
				ddList.add(new DocumentDescriptorHolder(dd));
			}
		}

		// inform user if there are no additional curves
		if (ddList.size() == 0) {
			MTUtil.showMessageDialog(getView(),
					Messages.getString("OSAXSLViewer.0010"), //$NON-NLS-1$
					Messages.getString("OSAXSLViewer.0011"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
			return;
		}
		
		// show dialog and get the selected curve
		Object[] choices = ddList.toArray();
		ListDialog.initialize(getView(), choices, Messages.getString("OSAXSLViewer.0012"), Messages.getString("OSAXSLViewer.0013")+":"); //$NON-NLS-1$
		Object selection = ListDialog.showDialog(getView(), null);
		// open the selected curve in a new viewer
		if (selection != null) {
			DocumentDescriptor dd = ((DocumentDescriptorHolder)selection).getDocumentDescriptor();
			Document newCurveDoc = Database.getDocument(dd, false);
			if (newCurveDoc instanceof OSAXMLDocument) {
				OSAXMLDocument sxd = (OSAXMLDocument)newCurveDoc;
				// The viewer is created directly rather than through getInstance, so no existing
				// viewer for that document is reused. This viewer becomes its parent model.
				OSAXSLViewer viewer = new OSAXSLViewer(this, sxd);
				addApplicationToDesktop(viewer);
			} else
				System.err.println("OSAXSLViewer.addCurve(): Dokument nicht vom Typ SerialXMLDocument!");		 //$NON-NLS-1$
		}
	}

	public OSASummaryPanel createSummaryPanel(boolean header) {
		return new OSASummaryPanel((OSAXMLDocument)getDocument(), header);
	}

	/**
	 * The panel starts with only the document's own curve. Index 0 of curves and index 0 of
	 * documents belong together, and later curves are added through addCurve.
	 */
	public OSAAnalysisPanel createAnalysisPanel() {
		// create curve list with document curve only
		int[] isiList = ((OSAXMLDocument)getDocument()).getIsiList();
		ArrayList<int[]> curves = new ArrayList<int[]>();
		curves.add(isiList);
		// create document list with document only
		ArrayList<OSAXMLDocument> documents = new ArrayList<OSAXMLDocument>();
		documents.add((OSAXMLDocument)getDocument());
		// create analysis panel with document curve only
		return new OSAAnalysisPanel(curves, documents, getPatString());
	}

	/**
	 * Returns the formatted patient name followed by the id in parentheses, for example "<name>
	 * (P17)" for patient id P17. Returns an empty string when there is no document, no patient id
	 * or no person descriptor.
	 */
	private String getPatString() {
		String patString = ""; //$NON-NLS-1$
		Document doc = getDocument();
		if (doc == null)
			return patString;
		String patId = doc.getDescriptor().getPatientid();
		if (patId != null) {
			PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(patId);
			if (pd != null)
				patString = MTUtil.formatPatientNameFromPD(pd) + " " //$NON-NLS-1$
					+ "("+patId+")"; //$NON-NLS-1$
		}
		return patString;
	}

	public OSAPreview createPreviewable() {
		// The panel's scaling mode is passed on only when the view and its analysis panel exist.
		// Otherwise the preview is built without it.
		if (((OSAXSLView)getView()) != null
				&& ((OSAXSLView)getView()).getAnalysisPanel() != null)
			return new OSAPreview(this, (OSAXMLDocument)getDocument(), additionalCurves_, additionalCurveDocs_, ((OSAXSLView)getView()).getAnalysisPanel().getScalingMode());
		else
			return new OSAPreview(this, (OSAXMLDocument)getDocument(), additionalCurves_, additionalCurveDocs_);
	}

	public void print() {
		final Component tv = getTopView();
		// Printing runs on a new thread, so print returns at once. Any exception is caught inside
		// the thread and shown as a warning dialog over the top view.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Previewable pc = createPreviewable();
					pc.printRequest();
					tv.setVisible(true);
				}
				catch(Exception e) {
					e.printStackTrace();
					MTUtil.showMessageDialog(tv,
							Messages.getString("OSAXSLViewer.0014") + ":\n" //$NON-NLS-1$
							+ e.getMessage(),
							Messages.getString("OSAXSLViewer.0015"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
				}
			}
		});
		t.start();
	}



	public void printPreview() {
		Previewable pc = createPreviewable();
		PrintPreview preview = new PrintPreview(this, pc, true, true, false);
		addApplicationToDesktop(preview);
	}

	/**
	 * Wraps a descriptor so that ListDialog shows its toString text: the document type, a
	 * localized label and the creation date.
	 */
	class DocumentDescriptorHolder {
		DocumentDescriptor dd;

		public DocumentDescriptorHolder(DocumentDescriptor d) {
			dd = d;
		}

		public DocumentDescriptor getDocumentDescriptor() {
			return dd;
		}

		public String toString() {
			return dd.getDocumenttype() + " " +  //$NON-NLS-1$
				Messages.getString("OSAXSLViewer.0016") + " "  //$NON-NLS-1$ 
				+ Util.dateTimeFormat.format(dd.getCreationdate());
		}
	}
}
