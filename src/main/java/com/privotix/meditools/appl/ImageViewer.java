/*
 * Opens image documents: getInstance reuses the editor already registered for a document id or
 * builds a new one, createView wraps the document's bytes in an ImageView, and printing goes
 * either through the document's print request or through a PrintPreview added to the desktop. The
 * data update and save steps are empty, so print and preview work on the document as it was
 * loaded.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.utilities.MTUtil;

import javax.swing.JOptionPane;

/**
 * Viewer for images.<br>
 */
public class ImageViewer extends DocumentEditor {

	/**
	 * The incoming write flag is copied to any registered editor's document before the type check,
	 * so it is set even when that editor is not an ImageViewer and a new one is created.
	 */
	public static ImageViewer getInstance(PartOfModelHierarchy model, ImageDocument doc) {
		String id = doc.getId();
		DocumentEditor newInstance = DocumentEditor.getInstance(id);
		if (newInstance != null) {
			newInstance.getDocument().setWriteAccess(doc.isWriteAccess());
		}
		if (newInstance instanceof ImageViewer) {
		    // Hand out the editor already opened for this document
		    return (ImageViewer) newInstance;
		}
		return new ImageViewer(model, doc);
	}
	
	public ImageViewer(PartOfModelHierarchy model, Document doc) {
		super(model, doc);
	}

	@Override
    public ApplicationView createView() {
		// The cast requires the document to be an ImageDocument, although the constructor accepts
		// any Document.
		ImageView v = new ImageView(this, ((ImageDocument) getDocument())
				.getBytes());
		return v;
	}

	
	@Override
    public void updateData() {
	}

	@Override
    public void saveChanges() {
	}

	@Override
    public void print() {
		updateData();

		try {
			// Any exception from the print request or from showing the top view is printed and
			// shown with its message in a warning dialog; it is not rethrown.
			this.getDocument().printRequest();
			this.getTopView().setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			MTUtil.showMessageDialog(getTopView(),
					Messages.getString("ImageViewer.0000") + ":\n" + e.getMessage(),
					Messages.getString("ImageViewer.0001"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	@Override
    public void printPreview() {
		updateData();
		
		PrintPreview pp = new PrintPreview(this, this.getDocument(),
											this.getDocument().isFontSizeEditable(),
											this.getDocument().isPageFormatEditable(),
											this.getDocument().hasPrePrintForm());
		addApplicationToDesktop(pp);
	}
}
