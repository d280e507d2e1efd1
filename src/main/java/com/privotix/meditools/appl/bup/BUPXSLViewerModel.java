/*
 * Abstract model behind a BUP viewer: it handles the button commands and checkbox events of its
 * view, lets the user add, remove or open comparison curves from other documents with the same
 * patient and meta id, saves a snapshot of the selected panel as a JPEG image document, and builds
 * print output. Curves added through primAddCurve are recorded in two tables keyed by document id,
 * and these tables are handed to BUPPreview, so printing shows the same extra curves as the
 * analysis panel. Almost every handler casts getView() to BUPXSLViewerView and uses its panels, so
 * the view must be of that type and must have built its tabs before any event arrives.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XSLViewer;
import com.privotix.meditools.appl.print.Previewable;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ListDialog;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public abstract class BUPXSLViewerModel extends XSLViewer implements
		ActionListener, ItemListener {

	/* Hash von String (Dokument-ID) auf ElementNode[] der zusätzlichen Kurven */
	protected Hashtable additionalCurves_ = new Hashtable(); // Id auf ElementNode[]
	/**
	 * Both tables use the document id as key and are changed together, put in primAddCurve and
	 * removed in primRemoveCurve, so they hold the same key set; adding the same document id again
	 * replaces both entries.
	 */
	protected Hashtable<String, BUPXMLDocument> additionalCurveDocs_ = new Hashtable<>(); // BUPId auf BUPXMLDocument

	protected BUPXSLViewerModel(PartOfModelHierarchy parent, GenericXMLDocument doc) {
		super(parent, doc);
	}

	public abstract ApplicationView createView();

	/**
	 * Dispatches on the action command strings that the view's buttons set; the checks are
	 * independent ifs, so an unknown command does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("addCurve")) addCurve();
		if (e.getActionCommand().equals("removeCurve")) removeCurve();
		if (e.getActionCommand().equals("openCurve")) openCurve();
		if (e.getActionCommand().equals("changeBeginDate")) changeBeginDate();
		if (e.getActionCommand().equals("changeEndDate")) changeEndDate();
		// Renders whatever the view reports as the printing component, which depends on the
		// selected tab, into an offscreen RGB image of the component's current size. It then
		// stores that image as a new JPEG document for the same person.
		if (e.getActionCommand().equals("drawImage")) {
			JComponent drawPanel = getView().getPrintingComponent();
			java.awt.image.BufferedImage awtImage = new BufferedImage(
						drawPanel.getWidth(), drawPanel.getHeight(),
						BufferedImage.TYPE_INT_RGB);
			drawPanel.printAll(awtImage.getGraphics());
			// The millisecond timestamp names both the temp directory and the file, e.g. "12345"
			// gives "image12345.jpg".
			String tmpName = Long.toString(new Date().getTime());
			try {
				// Ein Bild auf Platte schreiben
				File tempDir = MTUtil.createTempDir(tmpName);
				File imageFile = new File(tempDir, "image" + tmpName + ".jpg");
				ImageIO.write(awtImage, "JPEG", imageFile);
				// The file is only registered for deletion on exit, so it stays on disk for the
				// rest of the session.
				MediTools.addTempFileForDeleteOnExit(imageFile);
		
				//	einlesen des geschriebenen Bildes
				imageFile = null;
				// Rebuilds the same path and reads the written JPEG back fully into memory; the
				// stored bytes are therefore the encoded JPEG, not raw pixels.
				imageFile = new File(tempDir, "image" + tmpName + ".jpg");
				FileInputStream fin = new FileInputStream(imageFile);
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				Util.copyFile(fin, bout);
				byte[] imageBuffer = bout.toByteArray();	
				// Das Bild als Dokument DB speichern 
				PersonDescriptor pd = document_.getPersonDescriptor();
				// The source document's descriptor is used only for its document type, which
				// becomes part of the image name. The new document is first created in the
				// database, then its bytes are set and written, and finally its descriptor is
				// renamed and written back.
				DocumentDescriptor ddd = document_.getDescriptor();
                
				// ein neues ImageDokument erzeugen
				ImageDocument imageDocument = (ImageDocument) ImageType.getByMetaID("JPG").createNewDocument(pd);	
				// in DB eintragen
				Database.createDocument(imageDocument);
				// serialisieren
				imageDocument.setBytes(imageBuffer);
				// schreiben
				Database.updateDocument(imageDocument);
				// Titel und Typ ändern 
				String namePrefix = "";
				// The three checks are not exclusive, so the last matching one wins; a panel of
				// none of these types leaves the prefix empty, and the name then begins with a
				// space.
				if (drawPanel instanceof BUPAnalysisPanel) namePrefix = Messages.getString("BUPXSLViewerModel.0022"); //$NON-NLS-1$
				if (drawPanel instanceof BUPTrendPanel) namePrefix = Messages.getString("BUPXSLViewerModel.0023"); //$NON-NLS-1$
				if (drawPanel instanceof BUPSequencePanel) namePrefix = Messages.getString("BUPXSLViewerModel.0024"); //$NON-NLS-1$
				// Example: prefix "P" and source type "T" give "P T".
				String imageDocName = namePrefix + " " + ddd.getDocumenttype(); //$NON-NLS-1$
            	// Name und Mime setzen 
				DocumentDescriptor idd = imageDocument.getDescriptor();
				// The document type field is overwritten with the generated name so the image can
				// be told apart from the source document in lists.
				idd.setMimetype("image/jpg"); //$NON-NLS-1$
				idd.setDocumenttype(imageDocName);
				// zurückschreiben
				Database.updateDocumentDescriptor(idd);
				MTUtil.showMessageDialog(getView(),
						Messages.getString("BUPXSLViewerModel.0025") + " \""+ imageDocName+"\" " +  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						Messages.getString("BUPXSLViewerModel.0026"), //$NON-NLS-1$
						Messages.getString("BUPXSLViewerModel.0027"), //$NON-NLS-1$
						JOptionPane.INFORMATION_MESSAGE);
				
			} catch (Exception e1) {
				// Any failure in the steps above, whether I/O or database, ends here; steps
				// already done, such as the temp file or the created database document, are not
				// undone.
				MTUtil.showMessageDialog(getView(),
						Messages.getString("BUPXSLViewerModel.0028"), //$NON-NLS-1$
						Messages.getString("BUPXSLViewerModel.0029"), //$NON-NLS-1$
						JOptionPane.ERROR_MESSAGE);
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Only the two checkboxes of the sequence panel are handled, found by comparing the event
	 * source; SELECTED turns the filter on, DESELECTED turns it off, and other sources are
	 * ignored.
	 */
	public void itemStateChanged(ItemEvent e) {
		BUPSequencePanel panel =
			((BUPXSLViewerView) getView()).getSequencePanel();
		if (e.getSource().equals(panel._onlyEnoughResults))
			panel.setDrawEnoughResults(e.getStateChange() == ItemEvent.SELECTED);
		else if (e.getSource().equals(panel._onlyNormTests))
			panel.setDrawNormTests(e.getStateChange() == ItemEvent.SELECTED);
	}

	/**
	 * Both date changes are delegated to the sequence panel, with the view passed as parent for
	 * its dialogs.
	 */
	public void changeBeginDate() {
		((BUPXSLViewerView) getView()).getSequencePanel().changeBeginDate(getView());
	}

	public void changeEndDate() {
		((BUPXSLViewerView) getView()).getSequencePanel().changeEndDate(getView());
	}

	/**
	 * Offers every document of the same patient and meta id that the analysis panel does not
	 * already show; the chosen one is loaded and added as a curve.
	 */
	public void addCurve() {
		PersonDescriptor pd = getDocument().getPersonDescriptor();
		String meta = getDocument().getMetaid();
		DocumentDescriptor[] dds =
			Database.getDescriptorSet().getDocumentDescriptorsByMeta(pd.getId(), meta);
		ArrayList ddHolderList = new ArrayList();
		BUPAnalysisPanel panel =
			((BUPXSLViewerView) getView()).getAnalysisPanel();
		for (int i = 0; i < dds.length; i++) {
			DocumentDescriptor dd = dds[i];
			// Filtering out documents the panel already contains prevents the same curve from
			// being offered, and added, twice.
			if (!(panel.contains(dd)))
				ddHolderList.add(new DocumentDescriptorHolder(dd));
		}
		// No candidates left: an info dialog is shown and nothing changes.
		if (ddHolderList.size() == 0) {
			MTUtil.showMessageDialog(getView(),
				Messages.getString("BUPXSLViewerModel.0000") //$NON-NLS-1$
				+ "\n" //$NON-NLS-1$
				+ Messages.getString("BUPXSLViewerModel.0001") //$NON-NLS-1$
				+ "\n" //$NON-NLS-1$
				+ Messages.getString("BUPXSLViewerModel.0002"), //$NON-NLS-1$
				Messages.getString("BUPXSLViewerModel.0003"), //$NON-NLS-1$
                                         JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			Object[] choices = ddHolderList.toArray();
			// The list dialog is initialized with the holder objects, whose toString supplies the
			// visible text, before showDialog displays it.
			ListDialog.initialize(getView(), choices,
				Messages.getString("BUPXSLViewerModel.0004"), //$NON-NLS-1$
				Messages.getString("BUPXSLViewerModel.0005")+":"); //$NON-NLS-1$ //$NON-NLS-2$
			Object selection  = ListDialog.showDialog(getView(), null);
			// A null selection leaves panel and tables unchanged.
			if (selection != null) {
				DocumentDescriptor dd = ((DocumentDescriptorHolder)selection).getDocumentDescriptor();
				Document newCurveDoc = Database.getDocument(dd,false);
				// Only BUP XML documents can supply curve data; any other type produces a message
				// instead.
				if (newCurveDoc instanceof BUPXMLDocument) {
					primAddCurve((BUPXMLDocument)newCurveDoc);
				}
				else {
					String msg = Messages.getString("BUPXSLViewerModel.0006"); //$NON-NLS-1$
                                         MTUtil.showMessageDialog(getView(), 
                                                                  Messages.getString("BUPXSLViewerModel.0007")+":\n"+msg,  //$NON-NLS-1$ //$NON-NLS-2$
                                                                  Messages.getString("BUPXSLViewerModel.0008"), //$NON-NLS-1$
                                                                  JOptionPane.INFORMATION_MESSAGE);
					System.err.println("OSAXSLViewer.addCurve(): "+msg); //$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Reads the curve points from the document, then adds them to the panel and to both tables. If
	 * reading fails, it shows the error and returns before touching the panel or the tables, so
	 * all three stay consistent.
	 */
	protected void primAddCurve(BUPXMLDocument sxd) {
		ElementNode[] curve = null;
        try { curve = sxd.getIsiList(); }
        catch (DocumentException ex) {
			ex.printStackTrace();
			MTUtil.showMessageDialog(getView(), 
                                         Messages.getString("BUPXSLViewerModel.0009")+":\n"+ex.getMessage(),  //$NON-NLS-1$ //$NON-NLS-2$
                                         Messages.getString("BUPXSLViewerModel.0010"), //$NON-NLS-1$
                                         JOptionPane.INFORMATION_MESSAGE);
            return; 
        }
        BUPAnalysisPanel panel =
			((BUPXSLViewerView) getView()).getAnalysisPanel();
		panel.addCurve(curve,sxd);
		additionalCurves_.put(sxd.getDescriptor().getDocumentid(),curve);
		additionalCurveDocs_.put(sxd.getDescriptor().getDocumentid(), sxd);
	}

	/**
	 * Lists every document in the analysis panel except the viewer's own document, so the main
	 * curve can never be chosen for removal.
	 */
	public void removeCurve() {
		BUPAnalysisPanel panel =
			((BUPXSLViewerView) getView()).getAnalysisPanel();
		ArrayList documents = panel.getDocuments();
		ArrayList ddList = new ArrayList();
		for (int i = 0; i < documents.size(); i++) {
			BUPXMLDocument sxd = (BUPXMLDocument) documents.get(i);
			// Reference comparison: only the exact document object owned by this viewer is
			// excluded.
			if (sxd != getDocument()) {
				DocumentDescriptor dd = sxd.getDescriptor();
				ddList.add(new DocumentDescriptorHolder(dd));
			}
		}
		if (ddList.size() == 0) {
			MTUtil.showMessageDialog(getView(), 
                                                 Messages.getString("BUPXSLViewerModel.0011"),  //$NON-NLS-1$
                                                 Messages.getString("BUPXSLViewerModel.0012"), //$NON-NLS-1$
                                                  JOptionPane.INFORMATION_MESSAGE);
                      return;
		}
		else {
			Object[] choices = ddList.toArray();
			ListDialog.initialize(getView(), choices,
				Messages.getString("BUPXSLViewerModel.0013"), //$NON-NLS-1$
				Messages.getString("BUPXSLViewerModel.0014")+":"); //$NON-NLS-1$ //$NON-NLS-2$
			Object selection  = ListDialog.showDialog(getView(), null);
			if (selection != null) {
				DocumentDescriptor dd = ((DocumentDescriptorHolder)selection).getDocumentDescriptor();
				primRemoveCurve(dd);
			}
		}
	}

	/**
	 * Removes by document id from the panel and from both tables; an id missing from the tables is
	 * ignored by Hashtable.remove.
	 */
	protected void primRemoveCurve(DocumentDescriptor dd) {
		BUPAnalysisPanel panel =
				((BUPXSLViewerView) getView()).getAnalysisPanel();
		String did = dd.getDocumentid();
		panel.removeCurve(did);
		additionalCurves_.remove(did);
		additionalCurveDocs_.remove(did);
	}

	/**
	 * Builds the same candidate list as removeCurve, but opens the chosen document in its own
	 * viewer on the desktop instead of removing it.
	 */
	public void openCurve() {
		BUPAnalysisPanel panel =
			((BUPXSLViewerView) getView()).getAnalysisPanel();
		ArrayList documents = panel.getDocuments();
		ArrayList ddList = new ArrayList();
		for (int i = 0; i < documents.size(); i++) {
			BUPXMLDocument sxd = (BUPXMLDocument) documents.get(i);
			if (sxd != getDocument()) {
				DocumentDescriptor dd = sxd.getDescriptor();
				ddList.add(new DocumentDescriptorHolder(dd));
			}
		}
		if (ddList.size() == 0) {
			MTUtil.showMessageDialog(getView(),
				Messages.getString("BUPXSLViewerModel.0015"), //$NON-NLS-1$
				Messages.getString("BUPXSLViewerModel.0016"), //$NON-NLS-1$
				JOptionPane.INFORMATION_MESSAGE);
		}
		else {
			Object[] choices = ddList.toArray();
			ListDialog.initialize(getView(), choices,
				Messages.getString("BUPXSLViewerModel.0017"),//$NON-NLS-1$
				Messages.getString("BUPXSLViewerModel.0018")+":"); //$NON-NLS-1$ //$NON-NLS-2$
			Object selection = ListDialog.showDialog(getView(), null);
			if (selection != null) {
				DocumentDescriptor dd =	((DocumentDescriptorHolder)selection).getDocumentDescriptor();
				// The document is reloaded from the database instead of reusing the instance held
				// by the panel.
				Document newCurveDoc = Database.getDocument(dd, false);
				if (newCurveDoc instanceof BUPXMLDocument) {
					BUPXMLDocument sxd = (BUPXMLDocument) newCurveDoc;
					BUPXSLViewerModel viewer = (BUPXSLViewerModel) sxd.getEditor(this);
					addApplicationToDesktop(viewer);
				}
				else {
					System.err.println("BUPXSLViewer.addCurve(): "+ //$NON-NLS-1$
									   "Dokument nicht vom Typ SerialXMLDocument!"); //$NON-NLS-1$
				}
			}
		}
	}

	/** Hole den Namen des Patienten mit ID für AnalysisPanel und TrendPanel */
	protected String getPatString() {
		// Returns an empty string when there is no document, no patient id or no matching person;
		// otherwise the formatted name and the id in parentheses, e.g. "N" and "42" give "N (42)".
		String patString = ""; //$NON-NLS-1$
        Document doc = getDocument();
        if (doc == null) return patString;
		String patId = doc.getDescriptor().getPatientid();
		if (patId != null) {
			PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(patId);
			if (pd != null) {
				patString = MTUtil.formatPatientNameFromPD(pd)+" " //$NON-NLS-1$
					+ "("+patId+")"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return patString;
	}

	/** Zum Drucken */
	public BUPPreview createPreviewable() { 
		// With a view and an analysis panel present, the panel's scaling mode and full-value-range
		// flag are passed on so the printout matches the screen; otherwise the shorter constructor
		// is used.
		if ((BUPXSLViewerView) getView() != null && 
                    ((BUPXSLViewerView) getView()).getAnalysisPanel() != null
                   )
                   return new 
                        BUPPreview(this,(BUPXMLDocument) getDocument(), 
                                          additionalCurves_, 
                                          additionalCurveDocs_,
                                          ((BUPXSLViewerView) 
                                               getView()
                                          ).getAnalysisPanel().getScalingMode(),
                                          ((BUPXSLViewerView) 
                                               getView()
                                          ).getAnalysisPanel().doShowCompleteValueRange()
                                         );
                else 
                  return new BUPPreview(this,(BUPXMLDocument) getDocument(), 
                                           additionalCurves_, 
                                           additionalCurveDocs_);
	}

	/** Zum Drucken */
	public void print() {
		// Drucken im eigenen Thread
		final Component tv = getTopView();
		// Printing runs on a new thread: the previewable is built there, printRequest is called,
		// and the top view is made visible again; any exception becomes a warning dialog.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Previewable pc = createPreviewable();
					pc.printRequest();
					tv.setVisible(true);
				}
				catch (Exception e) {
					e.printStackTrace();
					MTUtil.showMessageDialog(tv, 
                                                                 Messages.getString("BUPXSLViewerModel.0019")+":\n"+ //$NON-NLS-1$ //$NON-NLS-2$
                                                                 e.getMessage(),
                                                                 Messages.getString("BUPXSLViewerModel.0020"),
                                                                 JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		t.start();
	}

	/** Druckvorschau mit dem BUP-Previewable */
	public void printPreview() {
		// Unlike print, the previewable is built on the calling thread and shown as its own
		// desktop application.
		final PrintPreview preview = new PrintPreview(this, createPreviewable(), true, true, false);
		addApplicationToDesktop(preview);
	}

	/** Die Listbox ermöglicht das Auswählen eines BUP-Dokuments */
	class DocumentDescriptorHolder {
		/**
		 * Wraps a descriptor for the list dialog, which shows entries through toString.
		 */
		DocumentDescriptor dd;
		public DocumentDescriptorHolder(DocumentDescriptor d) {
			dd = d;
		}
		public DocumentDescriptor getDocumentDescriptor() {
			return dd;
		}
		/**
		 * Entry text: document type, a localized joining word, then the creation date and time in
		 * the shared date-time format.
		 */
		public String toString() {
			return (dd.getDocumenttype()+
					       " "+Messages.getString("BUPXSLViewerModel.0021")+" "+ //$NON-NLS-1$ //$NON-NLS-2$
					       Util.dateTimeFormat.format(dd.getCreationdate()));
		}
	}

	public abstract BUPSummaryPanel createSummaryPanel(boolean showDetails)
		throws DocumentException;

	public abstract BUPAnalysisPanel createAnalysisPanel() throws DocumentException;

	/**
	 * Default sequence panel built from the viewer's document; the view calls this when it builds
	 * its sequence tab.
	 */
	public BUPSequencePanel createSequencePanel() throws DocumentException {
		BUPSequencePanel panel =
			new BUPSequencePanel(getDocument());
		return panel;
	}
}
