/*
 * Turns a stored XML document into HTML by running it through an XSL stylesheet, and offers that
 * HTML for display, printing and print preview. getInstance reuses an editor already open for the
 * same document id when it is an XSLViewer, and otherwise builds a new one. createView hands the
 * document to XSLViewerView, whose background thread calls processXML and fills the HTML pane. One
 * XSLT processor is created lazily and shared by all viewers under the class lock. On OK,
 * saveChanges fills the descriptor's docversion through updateData before writing to the Database.
 */
package com.privotix.meditools.appl;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.JComponentVista;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.comm.OSAXMLDocument;
import com.privotix.meditools.comm.SYTXMLDocument;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.documents.types.XSLViewerType;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.Component;
import java.awt.print.PageFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.xalan.xslt.XSLTInputSource;
import org.apache.xalan.xslt.XSLTProcessor;
import org.apache.xalan.xslt.XSLTProcessorFactory;
import org.apache.xalan.xslt.XSLTResultTarget;
import org.xml.sax.SAXException;

/**
 ******************************************************************
 *
 * XSLViewer displays a document in HTML-format, produced by
 * transforming it with the XSL stylesheet of its editor type
 *
 *@see     XSLViewerView
 *****************************************************************
 */
public class XSLViewer extends DocumentEditor
{
	/**
	 * Shared by every viewer; created on first use by getXSLTProcessor and never reset in this
	 * class.
	 */
	protected static XSLTProcessor processor_ = null;

	public static XSLViewer getInstance(PartOfModelHierarchy model, GenericXMLDocument doc)
	{
		String id = doc.getId();
		// An editor already registered under this id takes the write access of the passed doc,
		// even when it turns out not to be an XSLViewer and a new viewer is built instead.
		DocumentEditor newInstance = getInstance(id);

		if ( newInstance != null )
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());

		if ( newInstance instanceof XSLViewer ) {
			return (XSLViewer) newInstance;
		}

		return new XSLViewer(model, doc);
	}

	protected XSLViewer(PartOfModelHierarchy model, GenericXMLDocument doc)
	{
		super(model, doc);
	}

	public ApplicationView createView()
	{
		return new XSLViewerView(this, getDisplay(), (GenericXMLDocument) getDocument());
	}

	public Hashtable<String, Boolean> initialMenuCommandList()
	{
		Hashtable<String, Boolean> ht = super.initialMenuCommandList();
		ht.put("print", true);
		ht.put("printPreview", true);
		return ht;
	}

	/**
	 * Lazy creation is guarded by the class lock, so concurrent first calls get the same
	 * processor.
	 */
	protected static synchronized XSLTProcessor getXSLTProcessor() throws SAXException
	{
		if (processor_ == null) {
			processor_ = XSLTProcessorFactory.getProcessor();
		}

		return processor_;
	}

	/**
	 * Static and synchronized, so transformations from different viewers run one at a time on the
	 * shared processor. The stylesheet bytes come from the Database entry named by the viewer's
	 * XSL file name, and the input comes from the document's bytes. The UTF-8 result is decoded,
	 * patched and returned as a new stream. On any exception an error dialog is shown on the
	 * viewer's view and null is returned, so callers must cope with a null stream.
	 */
	public static synchronized InputStream processXML(XSLViewer viewer)
	{
		try {
			String xslName = viewer.getXslName();

			ByteArrayInputStream  xslStream    = new ByteArrayInputStream(Database.typeEntry(xslName));
			ByteArrayInputStream  inStream     = new ByteArrayInputStream(viewer.getDocument().getDocumentBytes());
			ByteArrayOutputStream outStream    = new ByteArrayOutputStream();

			XSLTInputSource     inputXML  = new XSLTInputSource(inStream);
			XSLTInputSource     inputXSL   = new XSLTInputSource(xslStream);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			XSLTResultTarget    result    = new XSLTResultTarget();

			result.setEncoding("UTF-8");
			result.setByteStream(bout);

			getXSLTProcessor().process(inputXML, inputXSL, result);

			bout.close();
			inStream.close();
			outStream.close();
			xslStream.close();

			String string = new String(bout.toByteArray(), "UTF-8");

			String head = "<HEAD>";
			// Position just after the first case-sensitive "<HEAD>"; e.g. for
			// "<HTML><HEAD><TITLE>", indexOf gives 6, plus 6 gives 12.
			int pos = string.indexOf(head) + head.length();

			// The meta tag declares UTF-8, so the HTML reader decodes the bytes with the same
			// charset used to encode them on the next line.
			string = string.substring(0,pos) + "<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">" + string.substring(pos);
			return (new ByteArrayInputStream(string.getBytes("UTF-8")));
		}

		catch (Exception e) {
			String msg = e.getMessage();
			MTUtil.showMessageDialog(viewer.getView(), msg, Messages.getString("XSLViewer.0000"), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only a writable document is stored: a NEW one is created in the Database, while an EXISTING
	 * one only has its descriptor updated. The dirty flag is cleared either way.
	 */
	public void saveChanges()
	{
		if (getDocument().isWriteAccess()) {
			updateData();

			if (getDocument().getCreationMode() == Document.NEW)
				Database.createDocument(getDocument());
			else if (getDocument().getCreationMode() == Document.EXISTING)
				Database.updateDocumentDescriptor(getDocument().getDescriptor());
		}

		clearDirty();
	}

	/**
	 * Copies the descriptor editor's values into the descriptor, then fills docversion only when
	 * it is blank, so a value already entered is kept.
	 */
	public void updateData()
	{
		descrEditor_.updateDescriptor();
		if ( document_ instanceof OSAXMLDocument && document_.getDescriptor().getDocversion().trim().length() == 0 ) {
			String characterizingString = ((OSAXMLDocument) document_).getMessverfahren();
			String reizart = ((OSAXMLDocument) document_).getReizart();

			// The separator is added only when both parts are non-empty; e.g. "A" and "B" give "A,
			// B", while "" and "B" give "B".
			if ( characterizingString.length() > 0 && reizart.length() > 0 )
				characterizingString += ", ";

			characterizingString += reizart;
			document_.getDescriptor().setDocversion(characterizingString);
		} else if ( document_ instanceof SYTXMLDocument && document_.getDescriptor().getDocversion().trim().length() == 0 ) {
			ElementNode setup = ((SYTXMLDocument) document_).getSetup();
			String audio = setup.getAttribute("audio");
			String visuell = setup.getAttribute("visuell");
			String okLed = setup.getAttribute("okLed");
			// Builds a '+'-joined list from the three setup attributes, each compared
			// case-insensitively with a message string; e.g. matches for visuell and okLed alone
			// give the XSLViewer.0002 text, a '+', then the XSLViewer.0006 text.
			String reiz = "";
			if (visuell.equalsIgnoreCase(Messages.getString("XSLViewer.0001")))
				reiz = Messages.getString("XSLViewer.0002");
			if (audio.equalsIgnoreCase(Messages.getString("XSLViewer.0003")))
				reiz += (reiz.length() > 0? "+":"") + Messages.getString("XSLViewer.0004");
			if (okLed.equalsIgnoreCase(Messages.getString("XSLViewer.0005")))
				reiz += (reiz.length() > 0? "+":"") + Messages.getString("XSLViewer.0006");
			document_.getDescriptor().setDocversion(reiz);
		}

	}

	/**
	 * Returns the current view, or creates one when none is open; the lock and unlock pair below
	 * only waits and holds nothing afterwards.
	 */
	private XSLViewerView getViewAlways()
	{
		XSLViewerView v = (XSLViewerView) getView();
		if ( v == null ) {
			v = (XSLViewerView) createView();
			// The new view holds the process synchronizer until its thread has built the editor.
			MediTools._processSynchronizer.lock();
			MediTools._processSynchronizer.unlock();
		}

		return v;
	}

	/**
	 * Runs on its own thread, so building a missing view and the print dialog do not block the
	 * caller; failures are shown in a warning dialog on the top view.
	 */
	public void print()
	{
		final Component tv = getTopView();

		Thread t = new Thread(new Runnable() {
			public void run()
			{
				JComponent printComp = getViewAlways().getPrintingComponent();
				JComponentVista vista = new JComponentVista(printComp, new PageFormat());
				vista.scaleToFitX();
				try {
					vista.printRequest();
					// The top view is made visible again only after the print request returns
					// without an exception.
					tv.setVisible(true);
				} catch ( Exception e ) {
					e.printStackTrace();
					MTUtil.showMessageDialog(tv, Messages.getString("XSLViewer.0007")+":\n" + e.getMessage(), Messages.getString("XSLViewer.0008"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		t.start();
	}

	/**
	 * Uses the same page setup as print, but runs on the calling thread and shows the pages in a
	 * PrintPreview added to the desktop.
	 */
	public void printPreview()
	{
		JComponent printComp = getViewAlways().getPrintingComponent();
		JComponentVista vista = new JComponentVista(printComp, new PageFormat());
		vista.scaleToFitX();
		PrintPreview preview = new PrintPreview(this, vista, false);
		addApplicationToDesktop(preview);
	}

	/**
	 * Returns null when the document's editor type is not an XSLViewerType.
	 */
	protected String getXslName()
	{
		GenericXMLDocument doc = (GenericXMLDocument) getDocument();
		if ( doc.getEditorType() instanceof XSLViewerType )
			return ((XSLViewerType) doc.getEditorType()).getXslFilename();
		else
			return null;
	}

}
