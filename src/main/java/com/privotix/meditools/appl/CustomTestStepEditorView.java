/*
 * Swing editor window for custom test steps grouped into categories, with one tab per category;
 * button, checkbox and combo box actions become changes to the model and to the category list
 * register. The constructor initializes the model and builds one GridBagLayout panel per category
 * plus two button bars. fillPanel and repaintList then rebuild every panel's contents from
 * register and the model's step list after each change. register, kategorien and the tabs of
 * tabbedPane stay aligned by index, and with version 9 or higher preambeln and postambeln follow
 * the same index. User edits in step text areas mark the model dirty, and a tab change is refused
 * when the model's error check fails.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.CustomTestStep.CustomTestStepContent;
import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.CustomTestStepRuleContent;
import com.privotix.meditools.CustomTestStep.Kategorie;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.Toolbox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The view is its own ActionListener for every button, checkbox and rule combo box it creates, and
 * the DocumentListener for the step text areas. actionPerformed therefore tells events apart only
 * by their action command string and, for buttons, by which bar owns the source.
 */
public class CustomTestStepEditorView extends ApplicationView implements ActionListener, DocumentListener {

	private static final long serialVersionUID = 1L;

	protected static final int TOP = 0;
	/**
	 * Initial x offset of the window; initialDimension subtracts it from the desktop width.
	 */
	protected static final int LEFT = 300;// Kleiner oder keine Verdeckung des MT-Fensters

	/**
	 * Upper bounds applied in initialDimension. On a 1920x1080 desktop the width is
	 * min(1920-300-5, 600) = 600 and the height is min(1080-0-5, 800) = 800.
	 */
	protected static final int MAX_WIDTH = 600;// Größer bringt keine Verbesserung
	protected static final int MAX_HEIGHT = 800;// Größer bringt keine Verbesserung

	/**
	 * actionPerformed checks membership in these bars, so a bar command only runs when its button
	 * belongs to the expected bar.
	 */
	private Toolbox.ButtonBar _buttonBarTestStep;
	private Toolbox.ButtonBar _buttonBarKategorie;

	JPanel _allTestStepsPanel = new JPanel();
	CustomTestStepEditorModel _model;
	JButton _addTestStep;

	/**
	 * Collects panels for steps that the step list's category lookup cannot assign to any
	 * category.
	 */
	JPanel _panelCustomStepsList = new JPanel();

	/**
	 * Button action commands are these localized texts themselves, and actionPerformed compares
	 * the event's command against them with equals. Each text has to stay distinct from every
	 * other command, or one click would run several branches.
	 */
	final String KatUp = Messages.getString("CustomTestStepEditorView.0033"); //$NON-NLS-1$
	final String KatDown = Messages.getString("CustomTestStepEditorView.0034"); //$NON-NLS-1$
	final String neueKatCommand = Messages.getString("CustomTestStepEditorView.0035"); //$NON-NLS-1$
	final String verschieben = Messages.getString("CustomTestStepEditorView.0036"); //$NON-NLS-1$
	final String KatDeleteCommand = Messages.getString("CustomTestStepEditorView.0037"); //$NON-NLS-1$
	final String KatRenameCommand = Messages.getString("CustomTestStepEditorView.0038"); //$NON-NLS-1$

	/**
	 * Tabs sit on the right and scroll. Tab i shows a JScrollPane around kategorien.get(i) and
	 * carries the title register.get(i)._name.
	 */
	JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.RIGHT, JTabbedPane.SCROLL_TAB_LAYOUT);
	/**
	 * Index of the last tab that passed the error check; the change listener switches back to it
	 * when validation fails.
	 */
	int tabLastindex = 0;
	/**
	 * Guard for the tab change listener. It is set false around programmatic selections, so those
	 * selections are neither validated nor allowed to recurse.
	 */
	boolean isActive = true;
	int height = 0;
	int width = 0;

	final String UpCommand = Messages.getString("CustomTestStepEditorView.0010"); //$NON-NLS-1$
	final String DownCommand = Messages.getString("CustomTestStepEditorView.0011"); //$NON-NLS-1$
	final String AddStepCommand = Messages.getString("CustomTestStepEditorView.0012"); //$NON-NLS-1$
	final String DeleteStepCommand = Messages.getString("CustomTestStepEditorView.0013"); //$NON-NLS-1$
	final String MarkAllCommand = Messages.getString("CustomTestStepEditorView.0014"); //$NON-NLS-1$
	final String UnmarkAllCommand = Messages.getString("CustomTestStepEditorView.0015"); //$NON-NLS-1$
	final String OpenAllCommand = Messages.getString("CustomTestStepEditorView.0016"); //$NON-NLS-1$
	final String CloseAllCommand = Messages.getString("CustomTestStepEditorView.0017"); //$NON-NLS-1$
	final String ImportCommand = Messages.getString("CustomTestStepEditorView.0018"); //$NON-NLS-1$
	final String ExportCommand = Messages.getString("CustomTestStepEditorView.0019"); //$NON-NLS-1$
	final String ErrorCheckCommand = Messages.getString("CustomTestStepEditorView.0020"); //$NON-NLS-1$
	final String SaveCommand = Messages.getString("CustomTestStepEditorView.0021"); //$NON-NLS-1$

	JScrollPane _scrollBar = null;

	// -------------------------------------------------------------------------------------------------------------------
	CustomTestStepEditorView(CustomTestStepEditorModel model) {
		super(model);
		_model = model;
		setBackground(SystemColor.control);
		getContentPane().setLayout(new BorderLayout());
		// Both the top view and this window get the wait cursor while the model and panels are
		// built. The old cursor is restored after the try block, including when an exception was
		// caught and only printed.
		Cursor oldCursor = getTopView().getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		this.getTopView().setCursor(waitCursor);
		this.setCursor(waitCursor);
		// Any exception during setup is printed and swallowed, so the window can still open
		// without some of its parts.
		try {
			// CustomTestStepEditorModel needs to be initialized before use
			_model.init();
			// check for missing categories
			_model._ctscl.checkForCategories();
			// fill array to represent the actual state
			register = model._ctscl.getKategorien();
			// add tabpane in place
			this.getContentPane().add(tabbedPane);
			// create tabs and panels
			for (int i = 0; i < register.size(); i++) {
				// create a panel for the category
				JPanel kategoriePanel = new JPanel(new GridBagLayout());
				// add it to the tabpane
				tabbedPane.add(new JScrollPane(kategoriePanel), register.get(i)._name);
				// add it to ArrayList
				kategorien.add(kategoriePanel);
			}

			// Validates before a tab change is accepted and otherwise reverts to tabLastindex. In
			// both cases the marks on all steps are cleared and the panels rebuilt, so a set of
			// marked steps does not carry over into another tab, where move or delete would act on
			// it.
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					if (isActive == true) {
						// Check for validity of all data in panel
						if (_model.errorCheck()) {
							tabLastindex = tabbedPane.getSelectedIndex();
						} else {
							// refuse to leave this tab
							// but must temporary turn off listener
							isActive = false;
							// setSelectedIndex fires stateChanged again. With isActive false, that
							// nested call returns at once instead of validating and rebuilding a
							// second time.
							tabbedPane.setSelectedIndex(tabLastindex);
							isActive = true;
						}
						// Remove 'markiert' from all steps
						for (CustomTestStepContent c : _model._ctscl) {
							c.setMarked(false);
						}
						// repaint panel
						repaintList();
					}
				}
			});

			// fill array and panels
			fillPanel();

			// add button panels
			if (MediTools.Version >= 9) {
				// Version 9 or higher adds commands to move steps between categories and to
				// reorder, create, delete and rename categories. It also wraps each bar in a
				// padded, titled panel. Older versions get two plain bars, with the error check
				// placed in the category bar.
				_buttonBarTestStep = Toolbox.createMultiLineButtonBar(this, new String[][] {
						{ verschieben, UpCommand, AddStepCommand, MarkAllCommand, OpenAllCommand },
						{ ErrorCheckCommand, DownCommand, DeleteStepCommand, UnmarkAllCommand, CloseAllCommand } });

				_buttonBarKategorie = Toolbox.createMultiLineButtonBar(this,
						new String[][] { { KatUp, neueKatCommand, ImportCommand, SaveCommand, Toolbox.CANCEL_COMMAND },
								{ KatDown, KatDeleteCommand, ExportCommand, KatRenameCommand, Toolbox.OK_COMMAND } });

				// Border
				JPanel outerPanel = new JPanel();
				outerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				JPanel titledPanel = new JPanel();
				titledPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
						Messages.getString("CustomTestStepEditorView.0048"))); //$NON-NLS-1$
				titledPanel.add(_buttonBarTestStep);
				outerPanel.add(titledPanel);
				getContentPane().add(outerPanel, BorderLayout.NORTH);

				outerPanel = new JPanel();
				outerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				titledPanel = new JPanel();
				titledPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),
						Messages.getString("CustomTestStepEditorView.0049"))); //$NON-NLS-1$
				titledPanel.add(_buttonBarKategorie);
				outerPanel.add(titledPanel);
				getContentPane().add(outerPanel, BorderLayout.SOUTH);
			} else {
				_buttonBarTestStep = Toolbox.createMultiLineButtonBar(this, new String[][] {
						{ UpCommand, AddStepCommand, MarkAllCommand, OpenAllCommand },
						{ DownCommand, DeleteStepCommand, UnmarkAllCommand, CloseAllCommand } });

				_buttonBarKategorie = Toolbox.createMultiLineButtonBar(this,
						new String[][] { { ImportCommand, SaveCommand, Toolbox.CANCEL_COMMAND },
								{ ExportCommand, ErrorCheckCommand, Toolbox.OK_COMMAND } });

				getContentPane().add(_buttonBarTestStep, BorderLayout.NORTH);
				getContentPane().add(_buttonBarKategorie, BorderLayout.SOUTH);
			}

			// Every button in both bars receives the same 120x23 minimum and preferred size, so
			// the rows line up regardless of text length.
			Dimension dButton = new Dimension(120, 23);

			for (int ixB = 0; ixB < _buttonBarTestStep.getNbButtons(); ixB++) {
				_buttonBarTestStep.getButton(ixB).setMinimumSize(dButton);
				_buttonBarTestStep.getButton(ixB).setPreferredSize(dButton);
			}

			dButton = new Dimension(120, 23);
			for (int ixB = 0; ixB < _buttonBarKategorie.getNbButtons(); ixB++) {
				_buttonBarKategorie.getButton(ixB).setMinimumSize(dButton);
				_buttonBarKategorie.getButton(ixB).setPreferredSize(dButton);
			}

			pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.getTopView().setCursor(oldCursor);
		this.setCursor(oldCursor);
	}

	/**
	 * Return the categorie and position of the teststep with tag b_tag
	 *
	 * @param tag
	 * @return Kategorie (result[0]) and position (result[1]), or null if not found
	 */
	int[] welcheKatbistDu(String tag) {
		// Scans categories in register order and returns the first hit. The position is 1-based: a
		// tag at index 2 of category 0 yields {0, 3}. A tag listed in two categories reports only
		// the earlier one.
		for (int i = 0; i < register.size(); i++) {
			for (int j = 0; j < register.get(i)._testschritte.size(); j++) {
				if (register.get(i)._testschritte.get(j).equals(tag)) {
					return new int[] { i, j + 1 };
				}
			}
		}
		return null;
	}

	/**
	 * Only the inner panels are stored here, while each tab holds a JScrollPane around its panel.
	 * Any reordering therefore has to rebuild the tabs, as KatUp and KatDown do.
	 */
	ArrayList<JPanel> kategorien = new ArrayList<JPanel>();
	// arbeitet eng mit tabbedPane zusammen:
	// - Index der Kategorie == Index des Tab --> register.get(i) gehört zu Tab i
	// - Index der Kategorie == Index des Tab --> register.get(i) gehört zu kategorien.get(i)

	ArrayList<Kategorie> register;

	/**
	 * True while fillPanel runs. Document events caused by the rebuild, such as blanking the
	 * threshold of an Else rule, then do not mark the model dirty through insertUpdate or
	 * removeUpdate.
	 */
	boolean _isInternal = false;

	/**
	 * As the method name says, fill the panel with the tab structure into the panel
	 */
	void fillPanel() {

		// Set before any control is touched and reset as the last step, so only edits made between
		// rebuilds count as user changes.
		_isInternal = true;

		// Global panel, as container for Panels for Kategorien
		_panelCustomStepsList.setLayout(new GridBagLayout());

		// Panels for Kategorien
		for (int i = 0; i < kategorien.size(); i++) {
			// A fresh GridBagLayout is installed on every rebuild, so no constraints from earlier
			// passes remain. repaintList has already emptied the panels with removeAll.
			kategorien.get(i).setLayout(new GridBagLayout());
		}

		// once again, clear, because whenever a new tab will be selected
		// the texts in the textfields will be saved --> Hen and Egg
		preambeln.clear();
		// For each category in order, fillPanel appends one preamble and one postamble area, so
		// index i of both lists matches register index i again. This only happens with version 9
		// or higher; otherwise both lists stay empty.
		postambeln.clear();

		// add FORM fields for Kategorien
		for (int i = 0; i < kategorien.size(); i++) {
			// Row 0 of every category panel holds the option checkboxes and row 1 the preamble.
			addChecks(kategorien.get(i), 0, register.get(i));
			if (MediTools.Version >= 9) {
                addTextblock(kategorien.get(i), 1, register.get(i)._preambel, true, register.get(i)._name);
            }
		}

		// One counter runs across all categories, and each step panel lands at row stepNumber + 1
		// of its own category panel. With three steps in total, they take rows 2, 3 and 4, and the
		// postambles go to row 5 (counter 4 + 1). Rows left empty in a category panel take no
		// space in GridBagLayout.
		int stepNumber = 1;
		// add FORM fields for Testschritte in Kategorien
		CustomTestStepContentList customTestStepContentList = _model.getCustomTestStepContentList();
		// The index returned by the list's own lookup is used directly on kategorien, which relies
		// on the list's categories having the same order as register; -1 sends the step to the
		// extra panel.
		if (customTestStepContentList != null) {
			for (CustomTestStepContent customTestStepContent : customTestStepContentList) {
				int kategorieIndex = customTestStepContentList.welcheKatbistDu(customTestStepContent.get_b_Tag());
				if (kategorieIndex != -1) {
					this.createCustomStepPanel(kategorien.get(kategorieIndex), customTestStepContent, stepNumber);
				} else {
					// und die, die anscheinend noch nicht in einer Liste stehen, packe ich auf diese zusätzliche Liste:
					createCustomStepPanel(_panelCustomStepsList, customTestStepContent, stepNumber);
				}

				// increase counter
				stepNumber++;
			}
		}

		if (MediTools.Version >= 9) {
			// add FORM fields for Postambel in Kategorien
			for (int i = 0; i < kategorien.size(); i++) {
				// After the step loop, stepNumber is the step count plus one, so this row lies
				// below every step row in every category.
				addTextblock(kategorien.get(i), stepNumber + 1, register.get(i)._postambel, false, register.get(i)._name);
			}
		}
		_isInternal = false;
	}

	// -------------------------------------------------------------------------------------------------------------------
	/**
	 * This creates a Panel containing for each scharfe Kannkriterien Option one Checkbox.
	 *
	 * @param hierein
	 *            The container
	 * @param y
	 *            The insertion point
	 * @param kat
	 *            The category whose options are shown
	 */
	private void addChecks(JPanel hierein, int y, Kategorie kat) {
		// A two-column grid, so the checkboxes wrap in pairs: four boxes in two rows with version
		// 9 or higher, otherwise two boxes in one row.
		JPanel cpanel = new JPanel();
		cpanel.setLayout(new GridLayout(0, 2));
		cpanel.setBorder(BorderFactory.createEtchedBorder());

		if (MediTools.Version >= 9) {
			// CheckBox einzelprotokoll
			JCheckBox checkBox = new JCheckBox(Messages.getString("CustomTestStepEditorView.0050")); // //$NON-NLS-1$
			cpanel.add(checkBox);
			checkBox.setSelected(kat._einzelprotokoll);
			// The command is the option name, a space and the category tag. actionPerformed
			// matches the prefix and then looks for the tag inside the command.
			checkBox.setActionCommand("einzelprotokoll " + kat._tag); //$NON-NLS-1$
			checkBox.addActionListener(this);

			// CheckBox kombination
			checkBox = new JCheckBox(Messages.getString("CustomTestStepEditorView.0052")); // //$NON-NLS-1$
			cpanel.add(checkBox);
			checkBox.setSelected(kat._kombination);
			checkBox.setActionCommand("kombination " + kat._tag); //$NON-NLS-1$
			checkBox.addActionListener(this);
		}

		// CheckBox warnkennkriterium
		JCheckBox checkBox = new JCheckBox(Messages.getString("CustomTestStepEditorView.0051")); // //$NON-NLS-1$
		cpanel.add(checkBox);
		checkBox.setSelected(kat._warnkeprotokoll);
		checkBox.setActionCommand("warnkeprotokoll " + kat._tag); //$NON-NLS-1$
		checkBox.addActionListener(this);

		// CheckBox hoerfit
		checkBox = new JCheckBox(Messages.getString("CustomTestStepEditorView.0053")); // //$NON-NLS-1$
		cpanel.add(checkBox);
		checkBox.setSelected(kat._hoerfitprotokoll);
		checkBox.setActionCommand("hoerfitprotokoll " + kat._tag); //$NON-NLS-1$
		checkBox.addActionListener(this);

		// Column 1 at row y, stretching horizontally, with the same constraints as step panels and
		// text blocks so that all blocks line up in one column.
		hierein.add(cpanel, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
	}

	ArrayList<JTextArea> preambeln = new ArrayList<JTextArea>();
	ArrayList<JTextArea> postambeln = new ArrayList<JTextArea>();

	private void addTextblock(JPanel hierein, int y, String text, Boolean istpreambel, String katname) {

		JPanel cpanel = new JPanel(new BorderLayout());
		cpanel.setBorder(BorderFactory.createEtchedBorder());

		JLabel label = new JLabel();
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		label.setBorder(new EmptyBorder(10, 10, 10, 10));
		cpanel.add(label, BorderLayout.BEFORE_LINE_BEGINS);

		JTextArea jta = new JTextArea();
		// These areas get no document listener. Typing in a preamble does not mark the model
		// dirty, and the text only reaches register when repaintList or the OK command copies it
		// back.
		jta.setText(text);
		jta.setFont(cpanel.getFont().deriveFont(Font.PLAIN));
		jta.setLineWrap(true);
		jta.setWrapStyleWord(true);
		jta.setEnabled(MediTools.Version >= 9);

		// The new area is appended to one of the two parallel lists. Because fillPanel calls this
		// once per category in register order, the list index equals the category index.
		if (istpreambel) {
			label.setText(Messages.getString("CustomTestStepEditorView.0054")); //$NON-NLS-1$
			preambeln.add(jta);
		} else {
			label.setText(Messages.getString("CustomTestStepEditorView.0055")); //$NON-NLS-1$
			postambeln.add(jta);
		}

		JPanel p2 = new JPanel(new BorderLayout());
		p2.setBorder(new EmptyBorder(10, 10, 10, 10));
		JScrollPane jsp = new JScrollPane(jta);
		// The preferred width is small on purpose: the horizontal fill of the enclosing
		// constraints decides the real width, while 80 pixels fixes the visible height.
		jsp.setPreferredSize(new Dimension(50, 80));
		p2.add(jsp);
		cpanel.add(p2);

		hierein.add(cpanel, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
	}

	// -------------------------------------------------------------------------------------------------------------------
	/**
	 * This creates a panel for a single step, including its rules when the step is expanded. The created text controls and the panel are stored in
	 * the step.
	 *
	 * @param hierein
	 *            The container
	 * @param customTestStepContent
	 *            The controller of StepContent
	 * @param y
	 *            The insertion point
	 * @return The last used grid row
	 */
	private int createCustomStepPanel(JPanel hierein, CustomTestStepContent customTestStepContent, int y) {
		// Marked steps are drawn with a light gray background. Checkboxes copy the panel's
		// background so the whole row shows the mark.
		Color background;
		JPanel cpanel = new JPanel(new GridBagLayout());
		if (customTestStepContent.isMarked()) {
			background = Color.LIGHT_GRAY;
			cpanel.setBackground(background);
			cpanel.setBorder(BorderFactory.createEtchedBorder());
		} else {
			background = SystemColor.control;
			cpanel.setBackground(background);
			cpanel.setBorder(BorderFactory.createEtchedBorder());
		}

		// Only this single constraints object is reused for every component in cpanel. Each block
		// below sets gridx, gridy and gridwidth again before adding.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = y;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(2, 10, 2, 10);
		c.ipadx = 0;
		c.ipady = 0;
		// Text areas span 15 grid columns, while labels and checkboxes take one column each.
		int gridTitleWidth = 15;
		int gridLabelWidth = 1;
		int topBorder = 5;

		Dimension dLabel = new Dimension(100, 23);
		Dimension dMeasure = new Dimension(100, 23);
		Dimension dCounterLabel = new Dimension(30, 23);

		// Extra top inset for the title row only; it is subtracted again right after the title
		// area is added.
		c.insets.top = c.insets.top + topBorder;

		c.anchor = GridBagConstraints.EAST;
		JLabel label = null;
		// Shows the 1-based position: a step with a_Position 0 is labeled "1.".
		label = new JLabel(Integer.toString(customTestStepContent.get_a_Position() + 1) + "."); //$NON-NLS-1$
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		label.setMinimumSize(dCounterLabel);
		label.setPreferredSize(dCounterLabel);
		label.setMaximumSize(dCounterLabel);
		cpanel.add(label, c);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridwidth = gridLabelWidth;
		label = new JLabel(Messages.getString("CustomTestStepEditorView.0002")); //$NON-NLS-1$
		label.setMinimumSize(dLabel);
		label.setPreferredSize(dLabel);
		label.setMaximumSize(dLabel);
		cpanel.add(label, c);

		Font fontPlain = label.getFont().deriveFont(Font.PLAIN);
		Font fontBold = fontPlain.deriveFont(Font.BOLD);
		Dimension d1Line = new Dimension(450, 23);
		Dimension d2Line = new Dimension(450, 23 * 2);
		Dimension d4Line = new Dimension(450, 23 * 4);

		c.gridx += c.gridwidth;
		c.gridwidth = gridTitleWidth;
		// createCustomStepTextArea returns the step's existing jTitle when there is one and only
		// wraps it in a new scroll pane. Typed text therefore survives repaintList, because the
		// same text area object moves into the rebuilt panel.
		customTestStepContent.jTitle = createCustomStepTextArea( //
				customTestStepContent.jTitle, //
				customTestStepContent.get_c_Title(), //
				d1Line, //
				c, //
				fontBold, //
				cpanel, //
				false);
		c.insets.top = c.insets.top - topBorder;

		c.gridy++;
		c.gridx = 1;
		c.gridwidth = 1;
		JCheckBox isMarked = new JCheckBox();
		isMarked.setText(Messages.getString("CustomTestStepEditorView.0023")); //$NON-NLS-1$
		// The command carries the step's 0-based position. actionPerformed parses it and indexes
		// the model's step list with it, so positions have to equal list indices, which is why
		// delete renumbers them.
		isMarked.setActionCommand("isMarked " + customTestStepContent.get_a_Position()); //$NON-NLS-1$
		isMarked.addActionListener(this);
		isMarked.setSelected(customTestStepContent.isMarked());
		isMarked.setBackground(cpanel.getBackground());
		cpanel.add(isMarked, c);

		c.gridx += c.gridwidth;
		c.gridwidth = 1;
		JCheckBox expand = new JCheckBox();
		expand.setText(Messages.getString("CustomTestStepEditorView.0024")); //$NON-NLS-1$
		expand.setActionCommand("isExpanded " + customTestStepContent.get_a_Position()); //$NON-NLS-1$
		expand.addActionListener(this);
		expand.setSelected(customTestStepContent.isExpanded());
		expand.setBackground(cpanel.getBackground());
		cpanel.add(expand, c);

		c.gridx += c.gridwidth;
		c.gridwidth = 1;

		JCheckBox use = new JCheckBox();
		use.setText(Messages.getString("CustomTestStepEditorView.0025")); //$NON-NLS-1$
		use.setActionCommand("isUsed " + customTestStepContent.get_a_Position()); //$NON-NLS-1$
		use.addActionListener(this);
		use.setSelected(customTestStepContent.isUsed());
		use.setBackground(cpanel.getBackground());
		cpanel.add(use, c);

		// Draw the first cpanel
		c.gridx += c.gridwidth;
		// gridy was incremented once above, so the step panel goes into the category panel at row
		// y + 1. The detail rows added afterwards only advance gridy inside cpanel.
		hierein.add(cpanel, new GridBagConstraints(1, c.gridy, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

		// A collapsed step shows only the number, title and three checkboxes. Its detail and rule
		// text areas are neither placed nor refreshed, but any that exist stay stored on the step.
		if (customTestStepContent.isExpanded()) {
			c.gridy = c.gridy + 1;
			c.gridx = 1;
			c.gridwidth = gridLabelWidth;
			label = new JLabel(Messages.getString("CustomTestStepEditorView.0003")); //$NON-NLS-1$
			cpanel.add(label, c);
			c.gridx += c.gridwidth;
			c.gridwidth = gridTitleWidth;
			customTestStepContent.jExplanation = createCustomStepTextArea( //
					customTestStepContent.jExplanation, //
					customTestStepContent.get_d_Explanation(), //
					d4Line, //
					c, //
					fontPlain, //
					cpanel, //
					false);

			c.gridy = c.gridy + 1;
			c.gridx = 1;
			c.gridwidth = gridLabelWidth;
			label = new JLabel(Messages.getString("CustomTestStepEditorView.0004")); //$NON-NLS-1$
			cpanel.add(label, c);
			c.gridx += c.gridwidth;
			c.gridwidth = gridTitleWidth;
			customTestStepContent.jNotRealized = createCustomStepTextArea( //
					customTestStepContent.jNotRealized, //
					customTestStepContent.getNotRealized(), //
					d2Line, //
					c, //
					fontPlain, //
					cpanel, //
					false);

			c.gridy = c.gridy + 1;
			c.gridx = 1;
			c.gridwidth = gridLabelWidth;
			label = new JLabel(Messages.getString("CustomTestStepEditorView.0005")); //$NON-NLS-1$
			cpanel.add(label, c);
			c.gridx += c.gridwidth;
			c.gridwidth = gridTitleWidth;
			customTestStepContent.jNoResultAchieved = createCustomStepTextArea( //
					customTestStepContent.jNoResultAchieved, //
					customTestStepContent.getNoResultAchieved(), //
					d2Line, //
					c, //
					fontPlain, //
					cpanel, //
					false);

			c.gridy = c.gridy + 1;
			c.gridx = 1;
			c.gridwidth = gridLabelWidth;
			label = new JLabel(Messages.getString("CustomTestStepEditorView.0026")); //$NON-NLS-1$
			cpanel.add(label, c);
			c.gridx += c.gridwidth;
			c.gridwidth = gridTitleWidth;
			customTestStepContent.jPreResult = createCustomStepTextArea( //
					customTestStepContent.jPreResult, //
					customTestStepContent.get_e_ResultStart(), //
					d2Line, //
					c, //
					fontPlain, //
					cpanel, //
					false);

			c.gridy = c.gridy + 1;
			c.gridx = 1;
			c.gridwidth = gridLabelWidth;
			label = new JLabel(Messages.getString("CustomTestStepEditorView.0027")); //$NON-NLS-1$
			cpanel.add(label, c);
			c.gridx += c.gridwidth;
			c.gridwidth = gridTitleWidth;
			customTestStepContent.jPostResult = createCustomStepTextArea( //
					customTestStepContent.jPostResult, //
					customTestStepContent.get_f_ResultEnd(), //
					d2Line, //
					c, //
					fontPlain, //
					cpanel, //
					false);

			c.gridy = c.gridy + 1;
			c.gridx = 1;
			c.gridwidth = gridLabelWidth;
			label = new JLabel(Messages.getString("CustomTestStepEditorView.0028")); //$NON-NLS-1$
			cpanel.add(label, c);
			c.gridx += c.gridwidth;
			c.gridwidth = gridTitleWidth;
			// The measurement field is fixed at 100x23 and does not stretch, unlike the other
			// detail areas.
			customTestStepContent.jMeasurement = createCustomStepTextArea( //
					customTestStepContent.jMeasurement, //
					customTestStepContent.getMeasurement(), //
					dMeasure, //
					c, //
					fontPlain, //
					cpanel, //
					true);

			c.gridy = c.gridy + 1;
			c.gridwidth = gridLabelWidth;
			c.gridx = 1;
			// Adds a 10-pixel gap above the rules header row, then takes it back before the rule
			// rows.
			topBorder = 10;
			c.insets.top = c.insets.top + topBorder;
			label = new JLabel(Messages.getString("CustomTestStepEditorView.0007")); //$NON-NLS-1$
			label.setFont(label.getFont().deriveFont(Font.BOLD));
			cpanel.add(label, c);
			c.gridx += c.gridwidth;
			c.gridwidth = 1;
			JButton newRule = new JButton();
			newRule.setText(Messages.getString("CustomTestStepEditorView.0008")); //$NON-NLS-1$
			newRule.setActionCommand("newRule " + customTestStepContent.get_a_Position()); //$NON-NLS-1$
			newRule.addActionListener(this);
			cpanel.add(newRule, c);

			c.gridx += c.gridwidth;
			c.gridwidth = 1;
			JButton delRule = new JButton();
			delRule.setText(Messages.getString("CustomTestStepEditorView.0029")); //$NON-NLS-1$
			delRule.setActionCommand("deleteRule " + customTestStepContent.get_a_Position()); //$NON-NLS-1$
			delRule.addActionListener(this);
			cpanel.add(delRule, c);

			c.insets.top = c.insets.top - topBorder;
			// Each rule takes two rows: a numbered label, type combo box and threshold, then a
			// label and suggestion area spanning five columns.
			for (int ixRule = 0; ixRule < customTestStepContent.getRuleList().size(); ixRule++) {
				CustomTestStepRuleContent rule = customTestStepContent.getRuleList().get(ixRule);

				c.fill = GridBagConstraints.NONE;
				c.anchor = GridBagConstraints.LINE_START;

				Dimension d4 = new Dimension(70, 23);
				c.gridy = c.gridy + 1;
				c.gridx = 1;
				c.gridwidth = 1;
				topBorder = 10;
				c.insets.top = c.insets.top + topBorder;
				// The label combines the step and rule numbers, both 1-based: the second rule
				// (index 1) of the step at position 2 reads "3.2.".
				label = new JLabel(Integer.toString(customTestStepContent.get_a_Position() + 1) + "." + Integer.toString(ixRule + 1) + "." + "   " //$NON-NLS-1$
						+ Messages.getString("CustomTestStepEditorView.0030")); //$NON-NLS-1$
				cpanel.add(label, c);
				c.gridx += c.gridwidth;
				c.insets.top = c.insets.top - topBorder;

				// The combo box is created once per rule and kept. The listener is added only at
				// creation, so rebuilds do not stack listeners. The action command below is
				// refreshed on every rebuild, because the step position can change after moves or
				// deletes.
				if (rule.jRuleType == null) {
					rule.jRuleType = new JComboBox<String>(CustomTestStepRuleContent.getRuleTypeListNames());
					rule.jRuleType.setSelectedIndex(rule.getRuleTypeIndex());
					rule.jRuleType.setPreferredSize(d4);
					rule.jRuleType.setMinimumSize(d4);
					rule.jRuleType.addActionListener(this);
				}
				rule.jRuleType.setActionCommand("ruleType " + Integer.toString(customTestStepContent.get_a_Position()) + " " + Integer.toString(ixRule)); //$NON-NLS-1$
				cpanel.add(rule.jRuleType, c);
				c.gridx += c.gridwidth;

				// The threshold is shown as integer text in a fixed 70x23 field. An existing field
				// is reused and keeps whatever was typed into it.
				rule.jThreshold = createCustomStepTextArea( //
						rule.jThreshold, //
						Integer.toString(rule.getThreshold()), //
						d4, //
						c, //
						fontPlain, //
						cpanel, //
						true);

				// An "Else" rule has no threshold. The value is forced to 0 and the field is
				// blanked and disabled. When the field was disabled before, its text is
				// rewritten from the rule; otherwise the typed text is kept.
				if (rule.getRuleType().equals("Else")) { //$NON-NLS-1$
					rule.setThreshold(0);
					rule.jThreshold.setText(""); //$NON-NLS-1$
					rule.jThreshold.setEnabled(false);
					rule.jThreshold.setBackground(SystemColor.control);
				} else {
					if (!rule.jThreshold.isEnabled()) {
						rule.jThreshold.setText(Integer.toString(rule.getThreshold()));
					}
					rule.jThreshold.setEnabled(true);
					rule.jThreshold.setBackground(Color.white);
				}

				c.gridx += c.gridwidth;
				// Auf 'Rule type' einen passenden Text ausgeben
				c.gridy = c.gridy + 1;
				c.gridx = 1;
				// The row label depends on the rule type: Else rules get a different text from all
				// other rule types.
				if (!rule.getRuleType().equals("Else")) { //$NON-NLS-1$
					label = new JLabel("          " + Messages.getString("CustomTestStepEditorView.0031")); //$NON-NLS-1$
				} else {
					label = new JLabel("          " + Messages.getString("CustomTestStepEditorView.0032")); //$NON-NLS-1$
				}
				cpanel.add(label, c);
				c.gridx += c.gridwidth;
				// The suggestion area spans five columns, starting at column 2 of the rule's
				// second row.
				c.gridwidth = 5;
				rule.jSuggestion = createCustomStepTextArea( //
						rule.jSuggestion, //
						rule.getSuggestion(), //
						d2Line, //
						c, //
						fontPlain, //
						cpanel, //
						false);
				c.gridx += c.gridwidth;
			}
		} // if (customTestStepContent.isExpanded())

		// The outer step panel is stored on the step so that scrollTo and scrollTo2 can read its
		// bounds within the category panel.
		customTestStepContent.jPanel = cpanel;

		return c.gridy;
	}

	// -------------------------------------------------------------------------------------------------------------------
	/**
	 * Used in createCustomStepPanel() to add an editable TextArea inside a ScrollPane to the panel
	 *
	 * @param control
	 *            If there's already a control instance, like a reference linked by the output row, this can be passed. If null a new object is
	 *            created and returned.
	 * @param text
	 *            The content.
	 * @param d
	 *            The size.
	 * @param c
	 *            The data holding the position.
	 * @param font
	 *            plain or bold
	 * @param parent
	 *            The panel the TextArea is added to.
	 * @param fixedSize
	 *            If true, the TextArea does not grow horizontally.
	 * @return The created or reused TextArea.
	 */
	JTextArea createCustomStepTextArea(JTextArea control, String text, Dimension d, GridBagConstraints c, Font font, JPanel parent, boolean fixedSize) {

		GridBagConstraints oldc = (GridBagConstraints) c.clone();
		// Fixed-size areas neither stretch nor take extra width. Others get weight 1.0 and fill
		// horizontally, so they share the free width of their row.
		if (fixedSize) {
			c.weightx = 0.0;
			c.fill = GridBagConstraints.NONE;
		} else {
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
		}

		// Only a new area gets its font, wrapping, text and document listener. A reused control
		// keeps its current, possibly edited text, and the text passed in is not applied.
		if (control == null) {
			control = new JTextArea();
			control.setFont(font);
			control.setText(text);
			control.getDocument().addDocumentListener(this);
			control.setLineWrap(true);
			control.setWrapStyleWord(true);
		}
		// A new scroll pane is created on every call. Adding a reused control to it detaches that
		// control from its previous scroll pane, as Swing allows a component only one parent.
		JScrollPane spExp = new JScrollPane();
		spExp.setPreferredSize(d);
		spExp.setMinimumSize(d);
		spExp.setMaximumSize(d);
		spExp.setViewportView(control);
		spExp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		// Scrolling to an empty rectangle at the origin shows the start of the text.
		control.scrollRectToVisible(new Rectangle());
		parent.add(spExp, c);

		// Resets weight and fill on the caller's constraints object, so the next component in the
		// row starts without stretch.
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c = oldc;

		return control;
	}

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public String defaultTitle() {
		return Messages.getString("CustomTestStepEditorView.0009"); //$NON-NLS-1$
	}

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public Point initialLocation() {
		return new Point(LEFT, TOP);
	}

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public Dimension initialDimension() {
		Dimension d = ((Desktop) getModel().getRootModel()).getView().getDesktop().getSize();
		// Takes the smaller of the room left on the desktop beside the window's initial location
		// (minus a 5-pixel margin) and the size caps. A desktop smaller than LEFT + 5 yields a
		// negative width.
		return new Dimension((int) Math.min(d.getWidth() - LEFT - 5, MAX_WIDTH), (int) Math.min(d.getHeight() - TOP - 5, MAX_HEIGHT));
	}

	// -------------------------------------------------------------------------------------------------------------------
	/**
	 * Invoked when the panel (still?) needs to be redrawn, because <br />
	 * - A state changed <br />
	 * - A steps was added or removed <br />
	 * <br/>
	 * Will remove all graphical element(s) and rebuild them. Could be a little bit dangerous if someone handles an element (Textfield) and wait for a
	 * change of the same field, because something can get lost here.
	 */
	void repaintList() {
		// Copies each preamble and postamble back into register before fillPanel discards and
		// recreates those areas; without this step, edits would be lost on every rebuild.
		if (MediTools.Version >= 9) {
			// once again, just in case of deleting or moving
			// Nicht löschen, Fehler bei Änderungen der preambeln!
			for (int i = 0; i < register.size(); i++) {
				// The bound checks cover a register longer than the text area lists, as after
				// importieren appends categories without creating areas for them.
				if (i < preambeln.size()) {
					register.get(i)._preambel = preambeln.get(i).getText();
				}
				if (i < postambeln.size()) {
					register.get(i)._postambel = postambeln.get(i).getText();
				}
			}
		}
		// clear mainpanel for Kategories
		for (int i = 0; i < kategorien.size(); i++) {
			// All components of every category panel are removed, and fillPanel then re-adds them
			// from register and the step list.
			kategorien.get(i).removeAll();
		}

		// create or update components
		fillPanel();

		// repack dialog
		Rectangle r = this.getBounds();
		// pack recalculates the layout for the new components. Restoring the saved bounds keeps
		// the window where it was and at the size the user chose.
		pack();
		this.setBounds(r);
		// Wurde wohl doch nicht korrekt upgedatet:
		for (int i = 0; i < kategorien.size(); i++) {
			kategorien.get(i).repaint();
		}
	}

	// -------------------------------------------------------------------------------------------------------------------
	void printregister() {
		// Writes every category's name, preamble, postamble and step tags to standard output, one
		// line per category.
		System.out.println("------register--------" + register.size()); //$NON-NLS-1$
		for (int i = 0; i < register.size(); i++) {
			System.out.print(register.get(i)._name + " - " + register.get(i)._preambel + " - " + register.get(i)._postambel + " | "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			for (int j = 0; j < register.get(i)._testschritte.size(); j++) {
				System.out.print(register.get(i)._testschritte.get(j) + " | "); //$NON-NLS-1$
			}
			System.out.println();
		}

	}

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {
		// Checkbox and combo box events leave both flags false and reach only the branches that
		// match a command prefix. All branches are separate ifs, so every matching branch runs for
		// a single event.
		boolean isTestStepCommand = false;
		boolean isKategorieCommand = false;
		if (e.getSource() instanceof JButton) {
			isTestStepCommand = this._buttonBarTestStep.containsButton((JButton) e.getSource());
			isKategorieCommand = this._buttonBarKategorie.containsButton((JButton) e.getSource());
		}

		// The first category in register whose tag occurs in the command receives the checkbox
		// state. These four option loops do not mark the model dirty.
		for (Kategorie kat : register) {
			if (e.getActionCommand().startsWith("einzelprotokoll")) { //$NON-NLS-1$
				if (e.getActionCommand().contains(kat._tag)) {
					kat._einzelprotokoll = ((JCheckBox) e.getSource()).isSelected();
					break;
				}
			}
		}
		for (Kategorie kat : register) {
			if (e.getActionCommand().startsWith("kombination")) { //$NON-NLS-1$
				if (e.getActionCommand().contains(kat._tag)) {
					kat._kombination = ((JCheckBox) e.getSource()).isSelected();
					break;
				}
			}
		}
		for (Kategorie kat : register) {
			if (e.getActionCommand().startsWith("warnkeprotokoll")) { //$NON-NLS-1$
				if (e.getActionCommand().contains(kat._tag)) {
					kat._warnkeprotokoll = ((JCheckBox) e.getSource()).isSelected();
					break;
				}
			}
		}
		for (Kategorie kat : register) {
			if (e.getActionCommand().startsWith("hoerfitprotokoll")) { //$NON-NLS-1$
				if (e.getActionCommand().contains(kat._tag)) {
					kat._hoerfitprotokoll = ((JCheckBox) e.getSource()).isSelected();
					break;
				}
			}
		}

		if (isTestStepCommand && e.getActionCommand().equals(verschieben)) {
			// Moving needs at least one other category to move into.
			if (register.size() <= 1) {
				JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0056")); //$NON-NLS-1$
				return;
			}
			// Liste an markierten Steps erstellen
			CustomTestStepContentList marked = new CustomTestStepContentList();
			// Collects marked steps from the whole step list, but the tab change listener clears
			// marks, so in practice these are steps of the current tab.
			for (CustomTestStepContent c : _model._ctscl) {
				if (c.isMarked()) {
					marked.add(c);
				}
			}
			if (marked.size() == 0) {
				JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0057")); //$NON-NLS-1$
				return;
			}

			// Liste an Kategorien außer der momentanen

			ArrayList<String> katnamen = new ArrayList<String>();
			// Offers every category except the one in the selected tab. Because register has at
			// least two entries, options[0] always exists for the default selection.
			int index = tabbedPane.getSelectedIndex();
			for (int i = 0; i < register.size(); i++) {
				if (i != index) {
					katnamen.add(register.get(i)._name);
				}
			}
			String options[] = new String[] {};
			options = katnamen.toArray(options);

			String choice = (String) JOptionPane.showInputDialog(_model.getView(), Messages.getString("CustomTestStepEditorView.0058"), //$NON-NLS-1$
					Messages.getString("CustomTestStepEditorView.0059"), JOptionPane.QUESTION_MESSAGE, null, options, options[0]); //$NON-NLS-1$

			if (choice == null) {
				return;
			}

			// Names are kept unique by the create, rename and import paths, so the first name
			// match identifies the target.
			int zielindex = -1;
			for (int i = 0; i < register.size(); i++) {
				if (choice.equals(register.get(i)._name)) {
					zielindex = i;
					break;
				}
			}

			// Aus den alten Kategorien rausnehmen
			for (CustomTestStepContent c : marked) {
				// Each marked tag is removed from every category, not only the current one, so a
				// step ends up in exactly one category after the move.
				for (int i = 0; i < register.size(); i++) {
					register.get(i)._testschritte.remove(c.get_b_Tag());
				}
			}

			// In neue Kategorie reinstecken
			for (CustomTestStepContent c : marked) {
				register.get(zielindex)._testschritte.add(c.get_b_Tag());
				// Unmarks the moved steps so that later delete or move commands in the target tab
				// do not act on them.
				c.setMarked(false);
			}
			_model.setDirty();
			repaintList();
		}

		// The step index comes from the second token of a command such as "isExpanded 4". Toggling
		// expansion changes which controls exist, so the panels are rebuilt.
		if (e.getActionCommand().startsWith("isExpanded")) { //$NON-NLS-1$
			String[] t = e.getActionCommand().split(" "); //$NON-NLS-1$
			int position = Integer.parseInt(t[1]);
			_model.getCustomTestStepContentList().get(position).setExpanded(((JCheckBox) e.getSource()).isSelected());
			_model.setDirty();
			repaintList();
		}

		if (e.getActionCommand().startsWith("isUsed")) { //$NON-NLS-1$
			String[] t = e.getActionCommand().split(" "); //$NON-NLS-1$
			int position = Integer.parseInt(t[1]);
			_model.getCustomTestStepContentList().get(position).setUsed(((JCheckBox) e.getSource()).isSelected());
			_model.setDirty();
			repaintList();
		}

		// Marking is a view state: it is not saved, so the model is not marked dirty, but the
		// panels are rebuilt to update the background color.
		if (e.getActionCommand().startsWith("isMarked")) { //$NON-NLS-1$
			String[] t = e.getActionCommand().split(" "); //$NON-NLS-1$
			int position = Integer.parseInt(t[1]);
			_model.getCustomTestStepContentList().get(position).setMarked(((JCheckBox) e.getSource()).isSelected());
			repaintList();
		}

		if (e.getActionCommand().startsWith("newRule")) { //$NON-NLS-1$
			// Called before the model adds the rule, ahead of the rebuild that follows.
			_model._ctscl.updateFromGUI();
			String[] t = e.getActionCommand().split(" "); //$NON-NLS-1$
			int position = Integer.parseInt(t[1]);
			_model.newRule(position);
			repaintList();

			int index = tabbedPane.getSelectedIndex();
			// Scrolls toward the bottom of the step's panel, where the new rule's rows appear.
			scrollTo2(index, _model.getCustomTestStepContentList().get(position), true);
		}

		if (e.getActionCommand().startsWith("deleteRule")) { //$NON-NLS-1$
			String[] t = e.getActionCommand().split(" "); //$NON-NLS-1$
			int position = Integer.parseInt(t[1]);
			_model.deleteRule(position);
			repaintList();
		}

		// The combo box command has three tokens, step position and rule index, for example
		// "ruleType 2 0" for the first rule of the third step.
		if (e.getActionCommand().startsWith("ruleType")) { //$NON-NLS-1$
			String[] t = e.getActionCommand().split(" "); //$NON-NLS-1$
			int position = Integer.parseInt(t[1]);
			int ixRule = Integer.parseInt(t[2]);
			_model.updateRuleType(position, ixRule);
			repaintList();
		}

		if (isTestStepCommand && e.getActionCommand().equals(AddStepCommand)) {
			// The tag returned for the new step is added to the category of the selected tab.
			String tag = _model.addStep();
			int index = tabbedPane.getSelectedIndex();
			register.get(index)._testschritte.add(tag);
			_model.setDirty();
			repaintList();
			// The new step is taken to be the last entry of the step list, and its panel is
			// scrolled into view without going to the bottom.
			scrollTo2(index, _model.getCustomTestStepContentList().get(_model.getCustomTestStepContentList().size() - 1), false);
		}

		if (isTestStepCommand && e.getActionCommand().equals(DeleteStepCommand)) {

			// Liste an markierten Steps erstellen
			CustomTestStepContentList marked = new CustomTestStepContentList();
			// Like the move command, this collects marked steps from the whole list, relying on
			// the tab change listener having cleared marks from other tabs.
			for (CustomTestStepContent c : _model._ctscl) {
				if (c.isMarked()) {
					marked.add(c);
				}
			}
			if (marked.size() == 0) {
				JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0060")); //$NON-NLS-1$
				return;
			}

			// Ask for confirmation
			if (MTUtil.showConfirmDialog(null, Messages.getString("CustomTestStepEditorView.0061"), //$NON-NLS-1$
					Messages.getString("CustomTestStepEditorView.0062"), //$NON-NLS-1$
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
				// Anything but Yes, including No, Cancel and closing the dialog, leaves every step
				// untouched.
				return;
			}

			// Aus den Kategorien rausnehmen und aus der Liste löschen
			int index = tabbedPane.getSelectedIndex();
			// The step is removed from the model's list and its tag only from the selected tab's
			// category.
			for (CustomTestStepContent c : marked) {
				c.setMarked(false);
				_model._ctscl.remove(c);
				register.get(index)._testschritte.remove(c.get_b_Tag());
			}

			// Positionen in der Liste neu setzen
			for (int ixC = 0; ixC < _model._ctscl.size(); ixC++) {
				// After removals the remaining steps get positions equal to their list index
				// again. Deleting position 1 of [0, 1, 2] leaves positions [0, 1], which the
				// position-based commands in checkboxes depend on.
				_model._ctscl.get(ixC).set_a_Position(ixC);
			}
			_model.setDirty();
			repaintList();
		}

		if (isTestStepCommand && (e.getActionCommand().equals(UpCommand) || e.getActionCommand().equals(DownCommand))) {
			CustomTestStepContentList marked = null;
			if (e.getActionCommand().equals(UpCommand)) {
				// The model moves the marked steps and returns them. null means nothing was moved,
				// and then no scrolling is done.
				marked = _model.moveStep(true);
			} else {
				marked = _model.moveStep(false);
			}
			repaintList();
			if (marked != null) {
				scrollTo(marked.get(0), false);
			}
		}

		if (isTestStepCommand && e.getActionCommand().equals(MarkAllCommand)) {
			_model.markAll();
			repaintList();
		}

		if (isTestStepCommand && e.getActionCommand().equals(UnmarkAllCommand)) {
			_model.unmarkAll();
			repaintList();
		}

		if (isTestStepCommand && e.getActionCommand().equals(OpenAllCommand)) {
			_model.openAll();
			repaintList();
		}

		if (isTestStepCommand && e.getActionCommand().equals(CloseAllCommand)) {
			_model.closeAll();
			repaintList();
		}

		if (isKategorieCommand && e.getActionCommand().equals(SaveCommand)) {
			_model.save();
			repaintList();
		}

		// Accepted from either bar, because versions below 9 place the error check button in the
		// category bar.
		if ((isTestStepCommand || isKategorieCommand) && e.getActionCommand().equals(ErrorCheckCommand)) {
			_model.errorCheck();
		}

		if (isKategorieCommand && e.getActionCommand().equals(ExportCommand)) {
			// Export only proceeds when the model's error check succeeds.
			if (_model.errorCheck()) {
				exportieren();
			}

		}

		if (isKategorieCommand && e.getActionCommand().equals(ImportCommand)) {
			importieren();
			repaintList();
		}

		// OK and Cancel are matched without a bar check, so they react to any source with those
		// commands.
		if (e.getActionCommand().equals(Toolbox.OK_COMMAND)) {
			if (MediTools.Version >= 9) {// once again, just in case of deleting or moving
				// Reads preambeln and postambeln by the index of register. This relies on
				// fillPanel having rebuilt both lists to the same length as register.
				for (int i = 0; i < register.size(); i++) {
					register.get(i)._preambel = preambeln.get(i).getText();
					register.get(i)._postambel = postambeln.get(i).getText();
				}
			}
			_model.ok();
		}
		if (e.getActionCommand().equals(Toolbox.CANCEL_COMMAND)) {
			_model.cancel();
		}

		if (isKategorieCommand && e.getActionCommand().equals(KatUp)) {
			// Nothing to swap with fewer than two categories or when the first tab is selected.
			if (register.size() <= 1) {
				return;
			}
			int index = tabbedPane.getSelectedIndex();
			if (index == 0) {
				return;
			}

			// Naming retourmachen
			Kategorie temp = register.get(index);
			// Swaps the category with its predecessor in register and in kategorien together, so
			// tab i, panel i and category i stay matched.
			register.set(index, register.get(index - 1));
			register.set(index - 1, temp);
			// Panels austauschen
			JPanel temp2 = kategorien.get(index);
			kategorien.set(index, kategorien.get(index - 1));
			kategorien.set(index - 1, temp2);

			// alles zamm räumen
			tabbedPane.removeAll();

			// tabpane neu aufbauen
			for (int i = 0; i < kategorien.size(); i++) {
				// All tabs are recreated from the swapped lists, because a tab's position cannot
				// be changed in place.
				tabbedPane.add(new JScrollPane(kategorien.get(i)), register.get(i)._name);
			}

			// The preamble and postamble texts are swapped too. When index 2 moves up, area 1
			// receives the text of the moved category, which is now register index 1, and
			// repaintList copies it there.
			String temp3 = preambeln.get(index).getText();
			preambeln.get(index).setText(preambeln.get(index - 1).getText());
			preambeln.get(index - 1).setText(temp3);

			temp3 = postambeln.get(index).getText();
			postambeln.get(index).setText(postambeln.get(index - 1).getText());
			postambeln.get(index - 1).setText(temp3);

			repaintList();
			// Keeps the moved category selected at its new place.
			tabbedPane.setSelectedIndex(index - 1);
		}

		if (isKategorieCommand && e.getActionCommand().equals(KatDown)) {
			if (register.size() <= 1) {
				return;
			}
			int index = tabbedPane.getSelectedIndex();
			// Nothing to do when the last tab is selected; otherwise this mirrors KatUp with index
			// + 1.
			if (index == register.size() - 1) {
				return;
			}

			// Naming ändern
			Kategorie temp = register.get(index);
			register.set(index, register.get(index + 1));
			register.set(index + 1, temp);
			// Panels austauschen
			JPanel temp2 = kategorien.get(index);
			kategorien.set(index, kategorien.get(index + 1));
			kategorien.set(index + 1, temp2);

			// alles zamm räumen
			tabbedPane.removeAll();

			// tabpane neu aufbauen
			for (int i = 0; i < kategorien.size(); i++) {
				tabbedPane.add(new JScrollPane(kategorien.get(i)), register.get(i)._name);
			}

			String temp3 = preambeln.get(index).getText();
			preambeln.get(index).setText(preambeln.get(index + 1).getText());
			preambeln.get(index + 1).setText(temp3);

			temp3 = postambeln.get(index).getText();
			postambeln.get(index).setText(postambeln.get(index + 1).getText());
			postambeln.get(index + 1).setText(temp3);

			repaintList();
			tabbedPane.setSelectedIndex(index + 1);
		}

		if (isKategorieCommand && e.getActionCommand().equals(neueKatCommand)) {

			String antwort = ""; //$NON-NLS-1$
			boolean wiederhole = true;
			// Asks again until the name is neither empty nor used by an existing category; Cancel
			// returns without changes.
			while (wiederhole) {
				antwort = JOptionPane.showInputDialog(null, Messages.getString("CustomTestStepEditorView.0063")); //$NON-NLS-1$
				if (antwort == null) {
					return;
				}
				wiederhole = false;
				if (antwort.equals("")) { //$NON-NLS-1$
					wiederhole = true;
					JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0064")); //$NON-NLS-1$
				}

				for (Kategorie kat : register) {
					if (kat._name.equals(antwort)) {
						wiederhole = true;
						JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0065")); //$NON-NLS-1$
						break;
					}
				}
			}

			// Panel erstellen
			JPanel kategoriePanel = new JPanel();
			// Panel einhängen
			tabbedPane.add(new JScrollPane(kategoriePanel), antwort);
			kategorien.add(kategoriePanel);

			// Neue Kategorie erstellen
			Kategorie neu = new Kategorie();
			// The new panel has no layout of its own yet; fillPanel installs a GridBagLayout
			// during the repaintList below.
			neu._name = antwort;

			Calendar t = Calendar.getInstance();
			// The tag is "Kat" plus the current milliseconds plus the counter, and the counter is
			// then incremented: at 1000 ms with counter 5 it is "Kat1005" and the counter becomes
			// 6.
			neu._tag = "Kat" + Long.toString(t.getTime().getTime() + Kategorie.counter++); //$NON-NLS-1$
			register.add(neu);

			String tag = _model.addStep();
			// Every new category starts with one new step.
			register.get(register.size() - 1)._testschritte.add(tag);

			_model.setDirty();

			// preambel textfeld hinzufügen

			JTextArea jta = new JTextArea();
			jta.setLineWrap(true);
			jta.setWrapStyleWord(true);
			jta.setEnabled(MediTools.Version >= 9);
			// Areas are appended at the new category's index so that repaintList copies their
			// (empty) text into the new category rather than skipping it.
			preambeln.add(jta);

			// and the postambel, too
			jta = new JTextArea();
			jta.setLineWrap(true);
			jta.setWrapStyleWord(true);
			jta.setEnabled(MediTools.Version >= 9);
			postambeln.add(jta);

			// Tab auswählen
			isActive = false;
			// With isActive false, selecting the new tab skips validation. tabLastindex is set so
			// that a later refused change returns to the new tab.
			tabLastindex = register.size() - 1;
			repaintList();
			tabbedPane.setSelectedIndex(register.size() - 1);

			isActive = true;

		}

		if (isKategorieCommand && e.getActionCommand().equals(KatDeleteCommand)) {
			// Frage, ob wirklich
			if (JOptionPane.showConfirmDialog(null, Messages.getString("CustomTestStepEditorView.0066"), Messages.getString("CustomTestStepEditorView.0067"), //$NON-NLS-1$ //$NON-NLS-2$
					JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
				return;
			}

			// Testschritte aus dem aktuellen tab löschen
			int index = tabbedPane.getSelectedIndex();
			// For each tag of the category, only its first matching step is removed. The break
			// ends the inner iteration right after the removal, so the step list is not iterated
			// further after being changed.
			for (String s : register.get(index)._testschritte) {
				for (CustomTestStepContent c : _model._ctscl) {
					if (c.get_b_Tag().equals(s)) {
						_model._ctscl.remove(c);
						break;
					}
				}
			}

			// position neu durchzählen
			for (int ixC = 0; ixC < _model._ctscl.size(); ixC++) {
				// After removing steps, positions are renumbered to match list indices, as after
				// deleting single steps.
				_model._ctscl.get(ixC).set_a_Position(ixC);
			}

			// aus tabbedPane und preambelliste löschen
			preambeln.remove(index);
			// Removes the entry at the same index from every parallel list and from the tabs, so
			// that all of them stay aligned.
			postambeln.remove(index);
			register.remove(index);
			kategorien.remove(index);
			tabbedPane.remove(index);

			repaintList();
		}

		if (isKategorieCommand && e.getActionCommand().equals(KatRenameCommand)) {
			int index = tabbedPane.getSelectedIndex();
			String antwort = ""; //$NON-NLS-1$
			boolean wiederhole = true;
			while (wiederhole) {
				antwort = JOptionPane.showInputDialog(Messages.getString("CustomTestStepEditorView.0068"), //$NON-NLS-1$
						register.get(index)._name);
				if (antwort == null) {
					return;
				}
				wiederhole = false;
				if (antwort.equals("")) { //$NON-NLS-1$
					wiederhole = true;
					JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0069")); //$NON-NLS-1$
				}

				for (Kategorie kat : register) {
					// The category being renamed is skipped, so keeping its current name is
					// accepted.
					if (kat != register.get(index)) {
						if (kat._name.equals(antwort)) {
							wiederhole = true;
							JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0070")); //$NON-NLS-1$
							break;
						}
					}
				}
			}

			register.get(index)._name = antwort;
			// Only the tab title and the name change here, so no rebuild is needed.
			tabbedPane.setTitleAt(index, antwort);
			_model.setDirty();
			return;
		}

	} // end actionPerformed

	// -------------------------------------------------------------------------------------------------------------------

	/**
	 * Scrolls to the position
	 *
	 * @param index
	 *            Position index of the category
	 * @param c
	 *            Teststep to scroll to
	 * @param gotoBottom
	 *            Go to bottom instead of top, like when adding a new rule
	 */
	void scrollTo2(int index, CustomTestStepContent c, boolean gotoBottom) {
		// The step panel's bounds are relative to the category panel, which is the component that
		// scrolls. The width is reduced to 20 so that only vertical scrolling is requested.
		Rectangle r = c.jPanel.getBounds();
		r.width = 20;
		if (gotoBottom) {
			// With gotoBottom, the target is moved near the panel's lower edge: a panel at y 400
			// with height 300 gives y = 400 + 300 - 20 - 60 = 620.
			r.y = r.y + c.jPanel.getBounds().height - 20 - 60;
		}
		kategorien.get(index).scrollRectToVisible(r);
	}

	/**
	 * Scrolls to the position
	 *
	 * @param c
	 *            Teststep to scroll to
	 * @param gotoBottom
	 *            Go to bottom instead of top, like when adding a new rule
	 */
	void scrollTo(CustomTestStepContent c, boolean gotoBottom) {
		// This scrolls within the panel of the selected category tab. For gotoBottom,
		// the target is 20 pixels above the panel's bottom edge.
		Rectangle r = c.jPanel.getBounds();
		r.width = 20;
		if (gotoBottom) {
			r.y = r.y + c.jPanel.getBounds().height - 20;
		}
		// Scrolls within the selected tab's panel, whereas scrollTo2 takes the category index from
		// its caller.
		kategorien.get(tabbedPane.getSelectedIndex()).scrollRectToVisible(r);
	}

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public void changedUpdate(DocumentEvent arg0) {
	}

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public void insertUpdate(DocumentEvent arg0) {
		// Text typed outside a rebuild marks the model dirty; events raised while fillPanel runs
		// are ignored.
		if (_isInternal == false) {
			_model.setDirty();
		}
	}

	// -------------------------------------------------------------------------------------------------------------------
	@Override
	public void removeUpdate(DocumentEvent arg0) {
		if (_isInternal == false) {
			_model.setDirty();
		}
	}

	/**
	 * <b>Opens a dialog to choose which categories to export and let the model do the work</b>
	 */
	public void exportieren() {

		// A two-column grid: a heading across both columns, one checkbox per category in column 0,
		// and the two select buttons side by side at the bottom.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.WEST;

		JPanel pnl = new JPanel(new GridBagLayout());
		pnl.add(new JLabel(Messages.getString("CustomTestStepEditorView.0071")), c);

		c.gridwidth = 1;
		c.gridy++;
		pnl.add(new JLabel(" "), c); //$NON-NLS-1$
		c.gridy++;

		ArrayList<JCheckBox> katboxen = new ArrayList<JCheckBox>();
		for (Kategorie kat : register) {
			JCheckBox box = new JCheckBox(kat._name);
			// The name "box" is how the two select buttons find checkboxes among their siblings.
			// Labels and buttons here keep the default null name.
			box.setName("box"); //$NON-NLS-1$
			katboxen.add(box);
			pnl.add(box, c);
			c.gridy++;
		}
		pnl.add(new JLabel(" "), c); //$NON-NLS-1$
		c.gridy++;

		JButton ein = new JButton(Messages.getString("CustomTestStepEditorView.0072"));
		pnl.add(ein, c);
		c.gridx++;

		JButton aus = new JButton(Messages.getString("CustomTestStepEditorView.0073"));
		pnl.add(aus, c);

		ein.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Walks the components of the button's parent panel and sets every named one, so
				// the checkboxes are selected or cleared together.
				Component[] coms = ((JButton) arg0.getSource()).getParent().getComponents();
				for (Component com1 : coms) {
					if (com1.getName() != null) {
						((JCheckBox) com1).setSelected(true);
					}
				}
			}
		});

		aus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				Component[] coms = ((JButton) arg0.getSource()).getParent().getComponents();
				for (Component com1 : coms) {
					if (com1.getName() != null) {
						((JCheckBox) com1).setSelected(false);
					}
				}
			}
		});

		JScrollPane spExp = new JScrollPane();
		spExp.setBorder(null);
		spExp.setViewportView(pnl);
		spExp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		spExp.setPreferredSize(new Dimension(300, 300));

		// Anything but OK leaves without exporting.
		if (JOptionPane.showConfirmDialog(SwingUtilities.getWindowAncestor(this), spExp,
				Messages.getString("CustomTestStepEditorView.0074"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) { //$NON-NLS-1$
			return;
		}

		ArrayList<Kategorie> export_kategorien = new ArrayList<Kategorie>();
		// Checkbox i was created for register index i, so the selection maps straight back to
		// categories.
		for (int i = 0; i < register.size(); i++) {
			if (katboxen.get(i).isSelected()) {
				export_kategorien.add(register.get(i));
			}
		}
		// With nothing selected, the model's export is not called.
		if (export_kategorien.size() == 0) {
			return;
		}
		_model.exportCustomTestStepDocument(export_kategorien);
	}

	// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	// ========================================================================
	/**
	 * <b>Imports categories and their steps from a document provided by the model.</b>
	 * Categories with an already existing name can be imported as a new category or merged into the existing one.
	 */
	public void importieren() {

		// null, or a result without categories, is reported with an information dialog and nothing
		// is imported.
		CustomTestStepContentList importlist = _model.importCustomTestStepDocument();

		// Checked before any category is touched, so a failed import leaves register and the step
		// list unchanged.
		if (importlist == null || importlist.getKategorien() == null) {
			JOptionPane.showConfirmDialog(null, Messages.getString("CustomTestStepEditorView.0075"), Messages.getString("CustomTestStepEditorView.0076"), //$NON-NLS-1$ //$NON-NLS-2$
					JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		Kategorie neukat;

		// With version 8 or lower, a notice is shown first. Below, only categories whose name
		// already exists are processed, and those are merged.
		if (MediTools.Version <= 8) {
			JOptionPane.showMessageDialog(null, Messages.getString("CustomTestStepEditorView.0082"));
		}

		// Categories are processed one at a time. Declining one with Cancel skips only that
		// category, and the loop moves on to the next.
		for (Iterator<Kategorie> it_neukat = importlist.getKategorien().iterator(); it_neukat.hasNext();) {
			String choice = null;
			neukat = it_neukat.next();
			// A name clash decides between creating, merging and skipping; a tag clash only
			// decides whether the category gets a new tag.
			boolean gleichname = false;
			for (Kategorie altkat : register) {
				if (altkat._name.equals(neukat._name)) {
					gleichname = true;
					break;
				}
			}

			// options[0] imports as a new category and options[1] merges into the existing one;
			// any other choice skips the category.
			String options[] = new String[] { Messages.getString("CustomTestStepEditorView.0077"), Messages.getString("CustomTestStepEditorView.0078"), Messages.getString("CustomTestStepEditorView.0079") };

			if (gleichname) {

				if (MediTools.Version >= 9) {
					choice = (String) JOptionPane.showInputDialog(_model.getView(),
							String.format(Messages.getString("CustomTestStepEditorView.0080"), neukat._name), Messages.getString("CustomTestStepEditorView.0081"), //$NON-NLS-2$
							JOptionPane.WARNING_MESSAGE, null, options, options[0]);
				} else {
					// Version 8 unterstützt nur mergen
					choice = options[1];
				}
				// Cancel on the dialog skips only this category.
				if (choice == null) {
					continue;
				}
			}

			boolean gleichtag = false;
			for (Kategorie altkat : register) {
				if (altkat._tag.equals(neukat._tag)) {
					gleichtag = true;
					break;
				}
			}

			if (gleichname) {
				// als neue Kategorie importieren
				if (choice.equals(options[0])) {
					// The tag is renewed the same way as when a category is created.
					if (gleichtag) {
						neukat._tag = "Kat" + Long.toString(Calendar.getInstance().getTime().getTime() + Kategorie.counter++);
					}
					// Each listed tag is looked up among the imported steps. A step whose tag
					// already exists in the model gets a new tag, and the category's list is
					// updated to match, so that tags stay unique in the model.
					for (int i = 0; i < neukat._testschritte.size(); i++) {
						for (int j = 0; j < importlist.size(); j++) {
							if (neukat._testschritte.get(i).equals(importlist.get(j).get_b_Tag())) {

								boolean gibtschon = false;
								for (CustomTestStepContent altstep : _model._ctscl) {
									if (altstep.get_b_Tag().equals(importlist.get(j).get_b_Tag())) {
										gibtschon = true;
										break;
									}
								}
								if (gibtschon) {
									importlist.get(j).setNewTag();
									neukat._testschritte.set(i, importlist.get(j).get_b_Tag());
								}
								// Appended steps get the next free position, which equals their
								// index in the step list.
								importlist.get(j).set_a_Position(_model._ctscl.size());
								_model._ctscl.add(importlist.get(j));
								break;
							}
						}
					}

					// freien Namen suchen: "Name (1)", "Name (2)", ...
					int namecount = 0;
					// Searches for a free name by adding a counter: if "Name" and "Name (1)" are
					// taken, the result is "Name (2)".
					String neuname = neukat._name;
					while (true) {
						boolean gibtschon = false;
						for (Kategorie k : register) {
							if (k._name.equals(neuname)) {
								gibtschon = true;
								break;
							}
						}
						if (!gibtschon) {
							neukat._name = neuname;
							break;
						} else {
							namecount++;
							neuname = neukat._name + " (" + namecount + ")";
						}
					}

					// No preamble or postamble areas are created here, so repaintList's bound
					// checks skip this category until fillPanel builds them.
					JPanel kategoriePanel = new JPanel();
					tabbedPane.add(new JScrollPane(kategoriePanel), neukat._name);
					kategorien.add(kategoriePanel);
					register.add(neukat);
					_model.setDirty();
					continue;
				}

				// Merging adds only steps whose tag the existing category does not list yet. The
				// imported category's options, preamble and postamble are not taken over.
				if (choice.equals(options[1])) {
					// heraussuchen: alt
					Kategorie altkat = null;
					for (Kategorie kat : register) {
						if (kat._name.equals(neukat._name)) {
							altkat = kat;
							break;
						}
					}

					// merge
					for (String s : neukat._testschritte) {
						for (CustomTestStepContent neustep : importlist) {
							if (s.equals(neustep.get_b_Tag())) {
								// A step already listed in the existing category is skipped. An
								// imported step whose tag is used elsewhere in the model gets a
								// new tag before it is added.
								if (!(altkat._testschritte.contains(s))) {
									for (CustomTestStepContent altstep : _model._ctscl) {
										if (altstep.get_b_Tag().equals(s)) {
											neustep.setNewTag();
											break;
										}
									}
									neustep.set_a_Position(_model._ctscl.size());
									_model._ctscl.add(neustep);
									altkat._testschritte.add(neustep.get_b_Tag());
								}
								break;
							}
						}
					}
					continue;
				}
				// Aus Fehler wird nichts
				continue;
			}

			// Versions 8 and lower only merge categories whose name clashes, so categories with a
			// new name are skipped.
			if (MediTools.Version <= 8) {
				continue;
			}

			// Testschritte übernehmen, bei schon vorhandenem Tag mit neuem Tag
			for (int i = 0; i < neukat._testschritte.size(); i++) {
				// Same handling as the "new category" option above: tags that already exist in the
				// model are renewed, and every listed step is appended with the next position.
				for (int j = 0; j < importlist.size(); j++) {
					if (neukat._testschritte.get(i).equals(importlist.get(j).get_b_Tag())) {

						for (CustomTestStepContent altstep : _model._ctscl) {
							if (altstep.get_b_Tag().equals(neukat._testschritte.get(i))) {
								importlist.get(j).setNewTag();
								neukat._testschritte.set(i, importlist.get(j).get_b_Tag());
								break;
							}
						}
						importlist.get(j).set_a_Position(_model._ctscl.size());
						_model._ctscl.add(importlist.get(j));
						break;
					}
				}
			}

			// The imported category's tag is only renewed when another category already uses it.
			if (gleichtag) {
				neukat._tag = "Kat" + Long.toString(Calendar.getInstance().getTime().getTime() + Kategorie.counter++);
			}

			// The tab and panel are added at the end, matching the category's new last index in
			// register.
			JPanel kategoriePanel = new JPanel();
			tabbedPane.add(new JScrollPane(kategoriePanel), neukat._name);
			kategorien.add(kategoriePanel);

			register.add(neukat);
			_model.setDirty();
		}

	}
}
