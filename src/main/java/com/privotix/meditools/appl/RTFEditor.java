/*
 * Edits an RTF text document and stores it in the database. The constructor builds a view label
 * from the document type and the person's last and first names, then creates the view that
 * createView hands out. Before saving, printing or previewing, updateRTFContent serializes the
 * pane's styled content through its editor kit into bytes on the TextDocument, and the descriptor
 * editor pushes its fields. saveChanges then creates or updates the database record depending on
 * the creation mode. The view must exist before any of these calls, because the content is read
 * from view_.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.TextDocument;
import com.privotix.meditools.utilities.MTUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * Applikation zum Editieren von RTF-Dokumenten.
 */
public class RTFEditor extends DocumentEditor {


	protected String label_ = "";
	protected TextDocument doc_;
	protected InputStream in_;
	/**
	 * Created by initializeInternalView during construction; null until then.
	 */
	protected RTFEditorView view_;




	/**
	 * Einzige Konstruktor-Variante.
	 * 
	 * @param model Enthaltende Instanz
	 * @param doc {@link TextDocument} zum Editieren
	 */
	public RTFEditor( final PartOfModelHierarchy model, final TextDocument doc) {

		super( model, doc);

		// Kept with its narrower TextDocument type so the view receives the typed document rather
		// than the generic one the superclass holds.
		doc_ = doc;
		DocumentDescriptor dd = doc.getDescriptor();
		PersonDescriptor pd = doc.getPersonDescriptor();

		// The label is built in two steps, with a space before the first name, giving "<type>
		// <last>, <first>".
		label_ = dd.getDocumenttype() + " " + pd.getLastName() + ",";
		label_ = label_ + " " + pd.getFirstName();

		// Called last, so doc_ and label_ are already set when the view constructor reads them.
		initializeView();
	}

	/**
	 * Returns the view built in the constructor instead of creating a new one, so every caller
	 * gets the same instance.
	 */
	public ApplicationView createView() {
		return view_;
	}

	protected void initializeView() {
		initializeInternalView();
	}

	/**
	 * Subclasses can override this hook to supply a different view while keeping the construction
	 * order.
	 */
	protected void initializeInternalView() {
		view_ = new RTFEditorView( this, doc_, label_);
	}

	public void saveChanges() {

		// Without write access nothing is written, but the dirty flag is still cleared below.
		if( getDocument().isWriteAccess()) {
			// The text is serialized first and the descriptor updated next, so the database call
			// that follows receives the current editor content.
			updateRTFContent();
			descrEditor_.updateDescriptor();

			// 1: neues Dokument, 2: bestehendes Dokument aktualisieren
			if( getDocument().getCreationMode() == Document.NEW) {
				Database.createDocument( getDocument());
			}
			// These are two separate checks, so a creation mode that is neither NEW nor EXISTING
			// writes nothing.
			if( getDocument().getCreationMode() == Document.EXISTING) {
				Database.updateDocumentDescriptor( getDocument().getDescriptor());
				Database.updateDocument( getDocument());
			}
		}
		// Runs whether or not anything was saved, so unsaved edits on a read-only document stop
		// counting as changes.
		clearDirty();
	}

	public void updateData() {
		updateRTFContent();
		descrEditor_.updateDescriptor();
	}

	/**
	 * updateData runs first so the printout reflects the current edits; any failure is logged and
	 * shown as a warning dialog that carries the exception message.
	 */
	public void print() {
		updateData();
		try {
			getDocument().printRequest();
			// The top view is made visible again once the print request returns.
			getTopView().setVisible( true);
		} catch (Exception e) {
			e.printStackTrace();
			MTUtil.showMessageDialog( getTopView(),
					Messages.getString( "RTFEditor.0000") + ":\n" + e.getMessage(), Messages.getString( "RTFEditor.0001"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Content is synced first; the preview's font-size, page-format and pre-print-form options
	 * come from the document itself.
	 */
	public void printPreview() {
		updateData();
		addApplicationToDesktop(new PrintPreview(this, getDocument(), getDocument().isFontSizeEditable(),
				getDocument().isPageFormatEditable(), getDocument().hasPrePrintForm()));
	}

	/**
	 * Writes the whole styled document, from its start position over its full length, as
	 * editor-kit output and replaces the document's bytes. On BadLocationException or IOException
	 * only a stack trace is printed, and the previously stored bytes stay in place.
	 */
	private void updateRTFContent() {

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			JTextPane pane = view_.getPane();
			StyledDocument d = pane.getStyledDocument();
			pane.getEditorKit().write( out, d, d.getStartPosition().getOffset(), d.getLength());
			((TextDocument) getDocument()).setBytes( out.toByteArray());
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}




}
