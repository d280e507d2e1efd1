/*
 * Viewer model for Lang-Boy BUP documents. getInstance reuses an editor already registered under
 * the document's id when that editor is of this class, and otherwise constructs a new one. The
 * viewer creates the shared BUP view plus a Lang-Boy summary panel and a Lang-Boy analysis panel,
 * and both panels read the viewer's current document.
 */
package com.privotix.meditools.appl.bup;

import com.sun.xml.tree.ElementNode;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.XSLViewer;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.DocumentException;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.documents.LangboyDocument;

import java.util.ArrayList;

/**
 * XSLT Viewer for Lang Boy BUP tests
 * 
 */
public class LangboyXSLViewer extends BUPXSLViewerModel {

    public static XSLViewer getInstance(PartOfModelHierarchy model,
            GenericXMLDocument doc) {
        // The write-access flag is copied to any editor found for this id, even one of another
        // class that is then replaced by a new instance.
        DocumentEditor newInstance = getInstance(doc.getId());
        if (newInstance != null)
            newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
        if (newInstance instanceof LangboyXSLViewer)
            return (LangboyXSLViewer) newInstance;

        return new LangboyXSLViewer(model, doc);
    }

    protected LangboyXSLViewer(PartOfModelHierarchy model,
            GenericXMLDocument doc) {
        super(model, doc);
    }

    @Override
    public ApplicationView createView() {
        return new BUPXSLViewerView(this, getDisplay(),
                (GenericXMLDocument) getDocument());
    }

    @Override
    public BUPSummaryPanel createSummaryPanel (boolean printHeader)
                    throws DocumentException {
            // The document must be a LangboyDocument, and initializePanel has to run after
            // construction before the panel is returned.
            BUPSummaryPanel panel = new LangboySummaryPanel (
                            (LangboyDocument) getDocument (),
                            printHeader);
            panel.initializePanel ();
            return panel;
    }

    @Override
    public BUPAnalysisPanel createAnalysisPanel() throws DocumentException {
        // A single test gives one-element lists, so index 0 pairs the ISI curve with its document;
        // the final true makes the scaling box visible.
        ElementNode[] isiList = ((BUPXMLDocument) getDocument()).getIsiList();
        ArrayList<ElementNode[]> curves = new ArrayList<ElementNode[]>();
        curves.add(isiList);
        ArrayList<Document> documents = new ArrayList<Document>();
        documents.add(this.getDocument());
        return new LangboyAnalysisPanel(curves, documents, getPatString(), true);
    }

}
