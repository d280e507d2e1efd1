/*
 * Builds the field-setting tab of a Word template editor: a table of field entries, a text area
 * for editing the selected rule's XML, and a bar of clear buttons. Cell editors and renderers are
 * chosen by the class of each cell value. Button and accept actions go to the WordTemplateEditor
 * model, and any other command goes to the superclass. Strings dropped on the table become the
 * source of the row under the drop point. The static strings stay null until fillStaticStrings
 * sets them, and the tab title, button labels and command checks all read them.
 */
package com.privotix.meditools.word;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.MultiLineLabel;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class WordTemplateEditorView extends WordDocumentEditorView implements DropTargetListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Created by createFieldSettingTab; drop uses it to turn the drop location into a row index.
	 */
	protected JTable table_;

	protected boolean isDragging_ = false;

	/**
	 * Null until addSpecialTabs runs, which is why disableAllButtons and enableAllButtons check it
	 * before use.
	 */
	protected JTabbedPane tabs_;

	protected JTextArea textArea_;

	protected JScrollPane textScroller_;

	protected JButton textButton_;

	/**
	 * Set as the accept button's action command and matched again in actionPerformed.
	 */
	public static String ACCEPT_TEXT_CMD;

	public static String FIELDSETTING_NAME;

	public static String CLEAR;

	public static String CLEAR_ALL;

	/**
	 * Until this runs, all four strings are null, so it must be called before a tab is built or an
	 * action arrives.
	 */
	public static void fillStaticStrings() {
		ACCEPT_TEXT_CMD = "acceptText";
		FIELDSETTING_NAME = Messages.getString("WordTemplateEditorView.0000");
		CLEAR = Messages.getString("WordTemplateEditorView.0001");
		CLEAR_ALL = Messages.getString("WordTemplateEditorView.0002");
	}

	public WordTemplateEditorView(ApplicationModel model) {
		super(model);
	}

	public WordTemplateEditorView(ApplicationModel model, String title, WordDocument doc) {
		super(model, title, doc);
	}

	/**
	 * Lets the superclass add its tabs first, then appends the field-setting tab; if the
	 * superclass returns 2 components, the result has 3, with the new tab at index 2.
	 */
	@Override
	protected Component[] addSpecialTabs(JTabbedPane tabs) {
		tabs_ = tabs;
		Component[] superComponents = super.addSpecialTabs(tabs);
		Component newComponent = createFieldSettingTab();
		tabs.add(FIELDSETTING_NAME, newComponent);
		Component[] addedComponents = new Component[superComponents.length + 1];
		for (int i = 0; i < superComponents.length; i++) {
			addedComponents[i] = superComponents[i];
		}
		addedComponents[addedComponents.length - 1] = newComponent;
		return addedComponents;
	}

	/**
	 * Needs the model to be a WordTemplateEditor whose document is a WordTemplate with a
	 * TemplateDescriptor; anything else fails with ClassCastException.
	 */
	protected Component createFieldSettingTab() {

		WordTemplateEditor editor = (WordTemplateEditor) getModel();
		WordTemplateEditor.FieldTableModel tableModel = editor.getTableModel();
		WordTemplate template = (WordTemplate) editor.getDocument();
		TemplateDescriptor descriptor = (TemplateDescriptor) template.getDescriptor();

		JPanel fsPanel = new JPanel();
		fsPanel.setLayout(new BorderLayout());
		// The editor is chosen from the runtime class of the cell value, not the column class, so
		// one column can hold different rule types and each row gets its own editor; for example,
		// a cell holding an InsertConstantRule gets InsertConstantRule's editor.
		table_ = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			public TableCellEditor getCellEditor(int row, int column) {
				TableCellEditor cellEditor = getDefaultEditor(getModel().getValueAt(row, convertColumnIndexToModel(column))
						.getClass());
				return cellEditor;
			}

		};
		table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Column 1 is held at 150 pixels so the other columns take the remaining width.
		table_.getColumnModel().getColumn(1).setMaxWidth(150);
		table_.getColumnModel().getColumn(1).setPreferredWidth(150);
		// The table model listens for selection changes, so selecting a row drives the model.
		table_.getSelectionModel().addListSelectionListener(tableModel);
		// This view is the listener, so drops on the table reach drop() below.
		DropTarget dt = new DropTarget(table_, this);
		dt.setActive(true);
		table_.setDropTarget(dt);
		// Most rule classes share the descriptor-based editor from CopyContentRule.
		// InsertConstantRule and InsertPictureRule have their own editors, and Class cells (the
		// rule type) use Entry's rule editor.
		table_.setDefaultEditor(CopyContentRule.class, CopyContentRule.getCellEditor(descriptor));
		table_.setDefaultEditor(CopyContentOrDeleteEmptyRule.class, CopyContentRule.getCellEditor(descriptor));
		table_.setDefaultEditor(InsertConstantRule.class, InsertConstantRule.getCellEditor());
		table_.setDefaultEditor(Class.class, Entry.getRuleCellEditor());
		table_.setDefaultEditor(FlexibleRule.class, CopyContentRule.getCellEditor(descriptor));
		table_.setDefaultEditor(ReplaceRestRule.class, CopyContentRule.getCellEditor(descriptor));
		table_.setDefaultEditor(DeleteEmptyRule.class, CopyContentRule.getCellEditor(descriptor));
		table_.setDefaultEditor(DeleteFullRule.class, CopyContentRule.getCellEditor(descriptor));
		// InsertPictureRule cells get a dedicated editor only with a full license; otherwise
		// getDefaultEditor looks the class up by its superclasses.
		if (LicenseManager.isLicensedFull()) {
			table_.setDefaultEditor(InsertPictureRule.class, InsertPictureRule.getCellEditor());
		}
		table_.setDefaultEditor(WFSSpecialRule.class, CopyContentRule.getCellEditor(descriptor));
		table_.setDefaultEditor(KZMFSpecialRule.class, CopyContentRule.getCellEditor(descriptor));
		// CustomTestStepsRule needs both version 8 or later and a full license.
		if (MediTools.Version >= 8 && LicenseManager.isLicensedFull()) {
			table_.setDefaultEditor(CustomTestStepsRule.class, CopyContentRule.getCellEditor(descriptor));
		}

		// One renderer instance serves String and every rule class; only Class cells get the
		// subclass that prints a rule description.
		FieldsettingTableCellRenderer dcr = new FieldsettingTableCellRenderer();
		table_.setDefaultRenderer(String.class, dcr);
		table_.setDefaultRenderer(CopyContentRule.class, dcr);
		table_.setDefaultRenderer(CopyContentOrDeleteEmptyRule.class, dcr);
		table_.setDefaultRenderer(InsertConstantRule.class, dcr);
		table_.setDefaultRenderer(FlexibleRule.class, dcr);
		table_.setDefaultRenderer(ReplaceRestRule.class, dcr);
		table_.setDefaultRenderer(DeleteEmptyRule.class, dcr);
		table_.setDefaultRenderer(DeleteFullRule.class, dcr);
		if (LicenseManager.isLicensedFull()) {
			table_.setDefaultRenderer(InsertPictureRule.class, dcr);
		}
		table_.setDefaultRenderer(KZMFSpecialRule.class, dcr);
		table_.setDefaultRenderer(WFSSpecialRule.class, dcr);
		if (MediTools.Version >= 8 && LicenseManager.isLicensedFull()) {
			table_.setDefaultRenderer(CustomTestStepsRule.class, dcr);
		}

		RuleClassTableCellRenderer rcr = new RuleClassTableCellRenderer();
		table_.setDefaultRenderer(Class.class, rcr);

		// actionPerformed below matches the CLEAR and CLEAR_ALL strings used as these button
		// names.
		Toolbox.ButtonBar bb = Toolbox.createButtonBar(this, new String[] { CLEAR_ALL, CLEAR });
		bb.getButton(CLEAR_ALL).setToolTipText(
				Messages.getString("WordTemplateEditorView.0003") + " " + Messages.getString("WordTemplateEditorView.0004"));
		bb.getButton(CLEAR).setToolTipText(Messages.getString("WordTemplateEditorView.0005"));
		bb.addStrutBefore(10);
		bb.addStrutAfter(10);

		textArea_ = new JTextArea();
		textArea_.setLineWrap(true);
		textArea_.setWrapStyleWord(true);
		// Any key press, even one that leaves the text unchanged, marks the view dirty and enables
		// the accept button.
		textArea_.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				setDirty();
				textButton_.setEnabled(true);
			}
		});
		textScroller_ = new JScrollPane(textArea_);
		textScroller_.setMinimumSize(new Dimension(100, 100));
		// Starts disabled; typing enables it, and accepting or disableText disables it again.
		textButton_ = new JButton(Messages.getString("WordTemplateEditorView.0006"));
		textButton_.setActionCommand(ACCEPT_TEXT_CMD);
		textButton_.addActionListener(this);
		textButton_.setEnabled(false);
		Box textButtonFormatter1 = Box.createVerticalBox();
		textButtonFormatter1.add(Box.createVerticalGlue());
		textButtonFormatter1.add(textButton_);
		Box textButtonFormatter2 = Box.createHorizontalBox();
		textButtonFormatter2.add(Box.createHorizontalStrut(5));
		textButtonFormatter2.add(textButtonFormatter1);
		JPanel editorField = new JPanel();
		editorField.setLayout(new BorderLayout());
		editorField.add(textScroller_, BorderLayout.CENTER);
		editorField.add(textButtonFormatter2, BorderLayout.EAST);

		// A resize weight of 1 gives all extra height to the table, and the divider starts at 75
		// percent.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setResizeWeight(1d);
		splitPane.setTopComponent(new JScrollPane(table_));
		splitPane.setBottomComponent(editorField);
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerLocation(0.75);

		MultiLineLabel label = new MultiLineLabel(Messages.getString("WordTemplateEditorView.0007") //$NON-NLS-1$
				+ " " + Messages.getString("WordTemplateEditorView.0008") + " " //$NON-NLS-1$ //$NON-NLS-2$
				+ Messages.getString("WordTemplateEditorView.0009") + " " //$NON-NLS-1$ //$NON-NLS-2$
				+ Messages.getString("WordTemplateEditorView.0010"), new Font("sansserif", Font.PLAIN, 11)); //$NON-NLS-1$ //$NON-NLS-2$

		fsPanel.add(label, BorderLayout.NORTH);
		fsPanel.add(splitPane, BorderLayout.CENTER);
		fsPanel.add(bb, BorderLayout.SOUTH);

		// A master setting is read-only: the table, both clear buttons, the superclass's open and
		// load controls and the text area are disabled and share one tooltip. The accept button is
		// already disabled, and key presses cannot re-enable it because the text area is disabled.
		if (template.getFieldSetting().getIsMasterSetting()) {
			String disableTip = Messages.getString("WordTemplateEditorView.0011");
			table_.setBackground(SystemColor.control);
			table_.setEnabled(false);
			table_.setToolTipText(disableTip);
			bb.getButton(CLEAR_ALL).setEnabled(false);
			bb.getButton(CLEAR_ALL).setToolTipText(disableTip);
			bb.getButton(CLEAR).setEnabled(false);
			bb.getButton(CLEAR).setToolTipText(disableTip);
			openWord_.setEnabled(false);
			openWord_.setToolTipText(disableTip);
			loadDocument_.setEnabled(false);
			loadDocument_.setToolTipText(disableTip);
			textArea_.setEnabled(false);
			textArea_.setBackground(SystemColor.control);
			textArea_.setToolTipText(disableTip);
			textButton_.setToolTipText(disableTip);
		} else {
			// Selecting the first row lets updateWidgetState fill the text area for it; with no
			// entries nothing is selected.
			if (!tableModel.getEntries().isEmpty()) {
				table_.setRowSelectionInterval(0, 0);
				tableModel.updateWidgetState(this);
			}
		}

		return fsPanel;
	}

	public JTextArea getRuleTextArea() {
		return textArea_;
	}

	public JButton getRuleTextButton() {
		return textButton_;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		WordTemplateEditor editor = (WordTemplateEditor) getModel();
		if (cmd.equals(CLEAR)) {
			editor.clear();
		} else if (cmd.equals(CLEAR_ALL)) {
			editor.clearAll();
		} else if (cmd.equals(ACCEPT_TEXT_CMD)) {
			// Hands the whole text area content to the editor, then disables the button until the
			// next key press.
			editor.acceptText(textArea_.getText());
			textButton_.setEnabled(false);
		} else {
			super.actionPerformed(e);
		}
	}

	protected void createTextArea() {

	}

	@Override
	protected void disableAllButtons() {
		super.disableAllButtons();
		if (tabs_ != null) {
			tabs_.setEnabled(false);
		}
	}

	@Override
	protected void enableAllButtons() {
		super.enableAllButtons();
		if (tabs_ != null) {
			tabs_.setEnabled(true);
		}
	}

	/**
	 * Shows the rule's XML encoding but leaves the accept button disabled until the user types.
	 * The scroll and caret reset is deferred with invokeLater so that it runs after setText has
	 * moved the caret, leaving the view at the top of the text.
	 */
	public void enableTextFor(XMLRule rule) {
		textArea_.setText(rule.encodeXML());
		textArea_.setEnabled(true);
		textArea_.setBackground(SystemColor.window);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				textScroller_.getVerticalScrollBar().setValue(0);
				textArea_.getCaret().setDot(0);
			}
		});
	}

	/**
	 * Blanks and greys out the text area and disables accept, so no stale XML can be applied.
	 */
	public void disableText() {
		textArea_.setText("");
		textArea_.setEnabled(false);
		textArea_.setBackground(SystemColor.control);
		textButton_.setEnabled(false);
	}

	@Override
	public String defaultTitle() {
		return Messages.getString("WordTemplateEditorView.0012");
	}

	/**
	 * Colours are cached from the first table rendered. OBSOLETE entries show red text and a
	 * tooltip whether selected or not. On a focused editable cell, the look-and-feel focus colours
	 * override even the red.
	 */
	class FieldsettingTableCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		private Color normalForeground;
		private Color normalBackground;

		/**
		 * Renders a cell, showing entries in state 2 in red with a tooltip.
		 */
		@Override
		public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {

			// Remember the table's normal colours on first use only.
			if (normalForeground == null) {
				normalForeground = table.getForeground();
			}
			if (normalBackground == null) {
				normalBackground = table.getBackground();
			}
			// Row is used directly as an index into the model's entries.
			Entry entry = ((WordTemplateEditor.FieldTableModel) table.getModel()).getEntry(row);
			if (entry.getState() == Entry.OBSOLETE) {
				super.setToolTipText(Messages.getString("WordTemplateEditorView.0013"));
			} else {
				super.setToolTipText(null);
			}
			if (isSelected) {
				if (entry.getState() == Entry.OBSOLETE) {
					super.setForeground(Color.red);
				} else {
					super.setForeground(table.getSelectionForeground());
				}
				setBackground(table.getSelectionBackground());
			} else {
				if (entry.getState() == Entry.OBSOLETE) {
					super.setForeground(Color.red);
				} else {
					super.setForeground(normalForeground);
				}
				super.setBackground(normalBackground);
			}

			setFont(table.getFont());

			if (hasFocus) {
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder")); //$NON-NLS-1$
				if (table.isCellEditable(row, column)) {
					super.setForeground(UIManager.getColor("Table.focusCellForeground")); //$NON-NLS-1$
					super.setBackground(UIManager.getColor("Table.focusCellBackground")); //$NON-NLS-1$
				}
			} else {
				setBorder(noFocusBorder);
			}

			// Called last, after colours and border are set; RuleClassTableCellRenderer overrides
			// it to change only the text.
			setValue(value);

			return this;
		}
	}

	/**
	 * Renders a rule class as its description; any value that is not a Class throws
	 * IllegalArgumentException, so it is only registered for Class cells.
	 */
	class RuleClassTableCellRenderer extends FieldsettingTableCellRenderer {
		private static final long serialVersionUID = 1L;

		RuleClassTableCellRenderer() {
			super();
		}

		@Override
		protected void setValue(Object value) {
			if (value instanceof Class) {
				Class ruleClass = (Class) value;
				setText(Rule.computeDescription(ruleClass));
			} else {
				throw new IllegalArgumentException(Messages.getString("WordTemplateEditorView.0014") + " " + value);
			}
		}
	}

	/**
	 * The drag callbacks do nothing, so no drag is rejected early; any check happens only in drop.
	 */
	@Override
	public void dragEnter(DropTargetDragEvent dtde) {
		// intentionally does nothing
	}

	@Override
	public void dragOver(DropTargetDragEvent dtde) {
		// intentionally does nothing
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent dtde) {
		// intentionally does nothing
	}

	@Override
	public void dragExit(DropTargetEvent dte) {
		// intentionally does nothing
	}

	/**
	 * Accepts with whatever action was offered, reads the data as a string and sets it as the
	 * source of the row under the drop point. Any failure, such as data with no string flavor, is
	 * printed and the drop is reported as failed.
	 */
	@Override
	public void drop(DropTargetDropEvent dtde) {
		try {
			dtde.acceptDrop(dtde.getDropAction());
			String data = (String) dtde.getTransferable().getTransferData(DataFlavor.stringFlavor);
			((WordTemplateEditor) getModel()).getTableModel().setSourceAt(data, table_.rowAtPoint(dtde.getLocation()));
			dtde.dropComplete(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			dtde.dropComplete(false);
		}
	}

}
