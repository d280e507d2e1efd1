/*
 * Swing editor for a WordTemplate. A three-column table model lists each FieldSetting entry's
 * field name, rule class and rule, and a separate text area lets the selected entry's XMLRule be
 * edited as XML. Loading a template file opens it in Word through the shared MediTools._wordWriter
 * to read its bookmarks and refresh the field settings. A change of selection first commits
 * pending rule text for the previous row and then enables or disables the text area. saveChanges
 * copies the table's FieldSetting back into the template and creates or updates it in the Database
 * according to its creation mode.
 */
package com.privotix.meditools.word;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class WordTemplateEditor extends WordDocumentEditor {
	/*********************************************************************************
	 * TableModel
	 *********************************************************************************/
	class FieldTableModel extends AbstractTableModel implements ListSelectionListener {
		private static final long serialVersionUID = 1L;
		/**
		 * Header texts for the field-name, rule-class and rule columns, in the order getValueAt
		 * uses.
		 */
		String[] columnNames = new String[] { Messages.getString("WordTemplateEditor.0009"), Messages.getString("WordTemplateEditor.0010"), Messages.getString("WordTemplateEditor.0011") };
		FieldSetting entries_ = null;
		/**
		 * Entry at selectionIndex_, refreshed by valueChanged and updateWidgetState; acceptText
		 * writes parsed rules into it.
		 */
		Entry selectedEntry_ = null;
		int selectionIndex_ = -1;

		/*********************************************************************************
		 * Constructor
		 *********************************************************************************/
		public FieldTableModel(FieldSetting entries) {
			this.entries_ = entries;
		}

		/***************************************************************************
		 * setEntries
		 *
		 * @param entries
		 ***************************************************************************/
		public void setEntries(FieldSetting entries) {
			this.entries_ = entries;
			// Reloads every row; selectionIndex_ is kept, so the old index now refers to the new
			// settings.
			fireTableDataChanged();
			updateWidgetState();

		}

		/***************************************************************************
		 * removeSelection
		 ***************************************************************************/
		public void removeSelection() {
			// With no selection nothing is removed; otherwise the entry goes from the FieldSetting
			// itself, and only the one row is reported as deleted.
			if (selectionIndex_ == -1)
				return;
			entries_.remove(selectionIndex_);
			fireTableRowsDeleted(selectionIndex_, selectionIndex_);
			updateWidgetState();
		}

		/***************************************************************************
		 * getEntry
		 *
		 * @param row
		 * @return Entry
		 ***************************************************************************/
		public Entry getEntry(int row) {
			return entries_.get(row);
		}

		/***************************************************************************
		 * getEntries
		 *
		 * @return FieldSetting
		 ***************************************************************************/
		public FieldSetting getEntries() {
			return entries_;
		}

		public Entry getSelectedEntry() {
			return selectedEntry_;
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public int getRowCount() {
			return entries_.size();
		}

		@Override
		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Column 0, the field name, is read-only; the rule-class and rule columns can be
			// edited.
			if (columnIndex >= 1)
				return true;
			return false;
		}

		@Override
		public Object getValueAt(int row, int col) {
			// Column 0 yields the field name, column 1 the rule's Class object and column 2 the
			// rule itself; any other column yields null.
			Object result = null;
			Entry e = entries_.get(row);
			if (col == 0)
				result = e.getField();
			if (col == 1)
				result = e.getRule().getClass();
			if (col == 2)
				result = e.getRule();
			return result;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Class getColumnClass(int c) {
			// The column type comes from row 0. Column 1 holds a Class object, so it reports
			// Class.class, and column 2 reports the concrete class of the first entry's rule.
			return getValueAt(0, c).getClass();
		}

		/**
		 * Sets a rule's source without changing the selection or the widget state, unlike
		 * setValueAt, but it still marks the editor dirty.
		 */
		public void setSourceAt(Object value, int row) {
			Entry e = entries_.get(row);
			e.getRule().setSource(value);
			fireTableRowsUpdated(row, row);
			setDirty();
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			// Editing a cell also makes its row the selection, so updateWidgetState below acts on
			// that row.
			selectionIndex_ = row;
			Entry e = entries_.get(row);
			if (col == 0)
				e.setField((String) value);
			// The rule is replaced only when the chosen class differs from the current one, so
			// picking the same class keeps the existing rule and its source.
			if (col == 1 && !e.getRule().getClass().equals(value))
				e.changeRule(value);
			if (col == 2) {
				e.getRule().setSource(value);
			}
			fireTableRowsUpdated(row, row);
			setDirty();
			updateWidgetState();
		}

		/*********************************************************************************
		 * valueChanged
		 *
		 * @param e
		 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
		 *********************************************************************************/
		@Override
		public void valueChanged(ListSelectionEvent e) {
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			// Pending rule text is committed before the index moves, while selectedEntry_ still
			// holds the previous row, so the text lands on that entry and not on the newly
			// selected one.
			if (selectionIndex_ != lsm.getMinSelectionIndex())
				updateRuleTextData();
			selectionIndex_ = lsm.getMinSelectionIndex();
			// getMinSelectionIndex returns -1 for an empty selection, which clears selectedEntry_.
			if (selectionIndex_ == -1)
				selectedEntry_ = null;
			else if (entries_.size() > 0)
				selectedEntry_ = entries_.get(selectionIndex_);
			updateWidgetState();
		}

		/*********************************************************************************
		 * updateWidgetState
		 *********************************************************************************/
		protected void updateWidgetState() {
			// getView may return null before a view exists, and the overload below checks for
			// that.
			updateWidgetState((WordTemplateEditorView) getView());
		}

		/*********************************************************************************
		 * updateWidgetState for each selection-change: the enabling or disabling of the
		 * rule-text-area
		 *
		 * @param view
		 *********************************************************************************/
		public void updateWidgetState(WordTemplateEditorView view) {

			// The text area is enabled only when a row is selected and its rule is an XMLRule; any
			// other rule, an empty table or no selection disables it.
			if (entries_.size() > 0 && selectionIndex_ >= 0) {
				selectedEntry_ = entries_.get(selectionIndex_);
				if (view != null) {
					if (selectedEntry_ != null && selectedEntry_.getRule() instanceof XMLRule)
						view.enableTextFor((XMLRule) (selectedEntry_.getRule()));
					else
						view.disableText();
				}
			} else if (view != null)
				view.disableText();
		}

	}

	/**
	 * Created in the constructor from the template's FieldSetting and given new entries by
	 * primLoad; updateData hands its entries back to the template.
	 */
	protected FieldTableModel tableModel_ = null;

	/*********************************************************************************
	 * Constructor
	 *
	 * @param model
	 * @param doc
	 *********************************************************************************/
	public WordTemplateEditor(PartOfModelHierarchy model, WordTemplate doc) {
		super(model, doc);
		FieldSetting fs = doc.getFieldSetting();
		tableModel_ = new FieldTableModel(fs);
		// Raised once per editor and lowered in finalizeClosing, so the two calls must stay
		// paired.
		MTUtil.incTemplateCounter();
	}

	/*********************************************************************************
	 * finalizeClosing
	 *
	 *********************************************************************************/
	@Override
	public void finalizeClosing() {
		// Database.setWriteAccess is called with true only when a descriptor is set and the
		// document had write access; the counter is lowered before the base class finishes
		// closing.
		if (descriptor_ != null && document_.isWriteAccess())
			Database.setWriteAccess(descriptor_, true);
		MTUtil.decTemplateCounter();
		super.finalizeClosing();
	}

	/*********************************************************************************
	 * create the View Object, which will be returned (On which will be drawn)
	 *
	 * @return ApplicationView
	 *********************************************************************************/
	@Override
	public ApplicationView createView() {
		WordTemplate doc = (WordTemplate) getDocument();
		// The title is the localized label followed by the template's document type in double
		// quotes.
		String display = Messages.getString("WordTemplateEditor.0000") + " \"" + doc.getDescriptor().getDocumenttype() + "\"";
		return new WordTemplateEditorView(this, display, doc);
	}

	/*********************************************************************************
	 * getTableModel
	 *
	 * @return FieldTableModel
	 *********************************************************************************/
	public FieldTableModel getTableModel() {
		return tableModel_;
	}

	/*********************************************************************************
	 * clear
	 *********************************************************************************/
	public void clear() {
		// Deletes the selected row, if one is selected.
		tableModel_.removeSelection();
	}

	/*********************************************************************************
	 * clearAll removes the obsolete Fields
	 *********************************************************************************/
	public void clearAll() {
		// Several entries can go at once, so the whole table is reloaded rather than single rows.
		tableModel_.getEntries().clearObsolete();
		tableModel_.fireTableDataChanged();
	}

	/*********************************************************************************
	 * acceptText parses the text as XML-Rule and sets it to the selected Entry
	 *
	 * @param text
	 *********************************************************************************/
	public void acceptText(String text) {
		try {
			// On success the parsed rule replaces the selected entry's rule and a confirmation is
			// shown; a parse failure arrives as IllegalArgumentException, is shown as a warning
			// with its message, and leaves the old rule in place.
			XMLRule rule = XMLRule.fromXML(text);
			Entry e = getTableModel().getSelectedEntry();
			e.setRule(rule);
			MTUtil.showMessageDialog(	MediTools.getSoleInstance().getView(), Messages.getString("WordTemplateEditor.0001"),
					Messages.getString("WordTemplateEditor.0002"), JOptionPane.INFORMATION_MESSAGE);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			MTUtil.showMessageDialog(	MediTools.getSoleInstance().getView(), Messages.getString("WordTemplateEditor.0003") + ":\n" + ex.getMessage(),
					Messages.getString("WordTemplateEditor.0004"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/*********************************************************************************
	 * open
	 *********************************************************************************/
	@Override
	public void open() throws IOException, InterruptedException, WordException {
		super.open();
		// Once the base class has opened the document, the table is reloaded from its entries.
		tableModel_.fireTableDataChanged();
	}

	/*********************************************************************************
	 * primLoad loads the new template-file and parse the template-fields
	 *
	 * @param file
	 *            File
	 * @throws IOException
	 *             IOException
	 *********************************************************************************/
	@Override
	protected void primLoad(File file) throws IOException {

		// ---base method------------------------------------------------
		super.primLoad(file);

		// ---initialize and open Progress------------------------------------------------
		ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(), Messages.getString("WordTemplateEditor.0005"), 3, true); //$NON-NLS-1$
		// The base class loads the file first. Word then opens the same file to read its
		// bookmarks, which update the template's FieldSetting in place before it is given to the
		// table, so table and template share one object. The three progress steps match the three
		// increments: opening Word, reading bookmarks, finishing.
		try {
			progress.open();
			// ---open Word-Document------------------------------------------------
			progress.incProgressStep();
			progress.setProgressLabel(Messages.getWordString("WordTemplateEditor.0006")); //$NON-NLS-1$
			MediTools._wordWriter.initialize();
			OleWordDocument doc = MediTools._wordWriter.openDocument(file);
			// ---set Progress------------------------------------------------
			progress.incProgressStep();
			progress.setProgressLabel(Messages.getString("WordTemplateEditor.0007")); //$NON-NLS-1$
			// ---get the Bookmarks------------------------------------------------
			String[] textmarken = doc.getBookmarks();
			// ---for each Bookmark, do------------------------------------------------
			for (int i = 0; i < textmarken.length; i++)
				// ---write the Bookmark name to log-file------------------------------------------------
				MTUtil.logprint(9, "Textmarke[" + i + "]: " + textmarken[i]); //$NON-NLS-1$ //$NON-NLS-2$

			// ---update the Template-Fields with the Bookmarks------------------------------------------------
			WordTemplate template = (WordTemplate) getDocument();
			template.getFieldSetting().update(textmarken);
			FieldSetting fs = template.getFieldSetting();
			tableModel_.setEntries(fs);
			progress.incProgressStep();
			progress.setProgressLabel(Messages.getString("WordTemplateEditor.0008")); //$NON-NLS-1$
			try {
				// One-second pause before the dialog closes; an interruption is ignored.
				Thread.sleep(1000);
			} catch (Exception ex) {
			}
		}
		// ---if there is an error, throw a IOException------------------------------------------------
		catch (WordException ex) {
			// Only the message survives the conversion; other exceptions pass through unchanged
			// after the finally.
			throw new IOException(ex.getMessage());
		} finally {
			// ---close Progress, close and uninitialize Word-Writer------------------------------------------------
			progress.close();
			try {
				MediTools._wordWriter.close(false);
			} catch (Throwable t) {
			}
			try {
				MediTools._wordWriter.uninitialize();
			} catch (Throwable t) {
			}
		}

	}

	/*********************************************************************************
	 * saveChanges
	 *********************************************************************************/
	@Override
	public void saveChanges() {
		// ---save the Template if writable------------------------------------------------
		if (getDocument().isWriteAccess()) {
			// updateData copies the view state, commits pending rule text and stores the table's
			// FieldSetting in the template, so the database gets the edited settings. NEW leads to
			// createTemplate and EXISTING to updateTemplate; any other mode saves nothing.
			updateData();
			if (getDocument().getCreationMode() == Document.NEW)
				Database.createTemplate((WordTemplate) getDocument(), true);
			else if (getDocument().getCreationMode() == Document.EXISTING)
				Database.updateTemplate((WordTemplate) getDocument());
		}
		// Cleared even when the document is read-only and nothing was saved.
		clearDirty();
	}

	/*********************************************************************************
	 * updateRuleTextData updates the Rule-Text (if the View is existing)
	 *********************************************************************************/
	protected void updateRuleTextData() {
		// Text is committed only when the view exists, the area holds text, and both the area and
		// its accept button are enabled. The area is then disabled, so the same text is not
		// applied again on the next call.
		WordTemplateEditorView v = (WordTemplateEditorView) getView();
		if (v != null) {
			String text = v.getRuleTextArea().getText();
			if (text != null && text.length() > 0) {
				if (v.getRuleTextArea().isEnabled() && v.getRuleTextButton().isEnabled()) {
					acceptText(v.getRuleTextArea().getText());
					v.getRuleTextArea().setEnabled(false);
				}
			}
		}
	}

	/*********************************************************************************
	 * updateData updates the data from the View to the Document
	 *********************************************************************************/
	@Override
	public void updateData() {
		// ---base method - update data from the View to the Document------------------------------------------------
		super.updateData();
		// ---update Rule-Data------------------------------------------------
		updateRuleTextData();
		// ---update FieldSetting------------------------------------------------
		FieldSetting fs = tableModel_.getEntries();
		((WordTemplate) getDocument()).setFieldSetting(fs);
	}

}
