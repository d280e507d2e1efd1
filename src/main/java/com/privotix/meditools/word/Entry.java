/*
 * Binds one Word bookmark name to the Rule that fills it, together with a state and an optional
 * location. process runs the rule only when the state is OK and a rule is set. Before running it,
 * process picks which XML document the rule reads, based on the rule's tag path. changeRule swaps
 * in a fresh rule built by reflection from a Class. getRuleCellEditor supplies a table combo box
 * listing rule classes according to licence and version, and entries sort by field name.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;

import java.awt.Component;
import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.TableCellEditor;

public class Entry implements Comparable {

	/**
	 * Only OK lets process run the rule; any other state leads to skip.
	 */
	public static final int UNKNOWN = 0;
	public static final int OK = 1;
	public static final int OBSOLETE = 2;

	protected String field_ = ""; //$NON-NLS-1$
	protected int state_ = OK;
	protected Rule rule_ = null;
	/**
	 * Stays -1 unless the three-argument constructor or setLocation sets it.
	 */
	private int _location = -1;


	public Entry() {
	}

	public Entry(String field, Rule rule) {
		field_ = field;
		rule_ = rule;
	}

	/**
	 * The only constructor that takes a location; its rule parameter is typed as CopyContentRule.
	 */
	public Entry(String field, CopyContentRule copyContentRule, int location) {
		this(field, copyContentRule);
		_location = location;
	}

	public void setLocation(int location){
		_location=location;
	}

	public int getLocation(){
		return _location;
	}



	public void setRule(Rule r) {
		rule_ = r;
	}

	public Rule getRule() {
		return rule_;
	}

	public void setField(String f) {
		field_ = f;
	}

	public String getField() {
		return field_;
	}

	public int getState() {
		return state_;
	}

	public void setState(int state) {
		state_ = state;
	}

	/**
	 * The argument must be a Class with a public no-argument constructor that yields a Rule;
	 * anything else ends in IllegalArgumentException and leaves the current rule in place.
	 */
	public void changeRule(Object ruleClass) throws IllegalArgumentException {
		Class ruleType = null;
		if (ruleClass instanceof Class) {
			ruleType = (Class) ruleClass;
			try {
				Constructor constructor = ruleType.getConstructor(new Class[]{});
				Object instance = constructor.newInstance(new Object[]{});

				// This exception is thrown inside the try, so the catch below rewraps it into a
				// new IllegalArgumentException that carries only its message.
				if (!(instance instanceof Rule)) {
					throw new IllegalArgumentException(Messages.getString("Entry.0001") + " " + instance); //$NON-NLS-1$ //$NON-NLS-2$
				}

				Rule newRule = (Rule) instance;

				// The new rule is reset to its empty state before it replaces the old one; if
				// initializeEmpty throws, the old rule is kept.
				newRule.initializeEmpty();
				setRule(newRule);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				throw new IllegalArgumentException(ex.getMessage());
			}
		}
		else {
			throw new IllegalArgumentException(Messages.getString("Entry.0000") + " \"" + ruleClass + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	public void process(ProgressView progress, OleWordDocument wordDoc, XMLDocument document, 
			XMLDocument std, XMLDocument anm, LogViewer log) throws WordException, IOException {
		if (getState() == OK && getRule() != null) {
			if (progress != null) {
				progress.setProgressLabel(Messages.getString("Entry.0002") + " \"" + getField() + "\" " + Messages.getString("Entry.0003")); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
			}
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "\nSTART: Textmarke \"" + getField() + "\" " + "ersetzen"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			XMLDocument currentDoc = document;
			// Example: a tag path starting with "/" plus TAG_STAMMDATEN selects std even when std
			// is null, whereas anm is taken only when non-null; in every other case the rule gets
			// document.
			if (getRule() instanceof CopyContentRule) {
				String attr = ((CopyContentRule) getRule()).tagname();
				if (attr != null && !attr.trim().equals("")) { //$NON-NLS-1$
					if (attr.startsWith("/" + Database.TAG_STAMMDATEN)) { //$NON-NLS-1$
						currentDoc = std;
					} else if (attr.startsWith("/" + Database.TAG_ANAMNESE) && anm != null) { //$NON-NLS-1$
						currentDoc = anm;
					}
				}
			}
			// FlexibleRule gets the same document selection from its own tag path.
			if (getRule() instanceof FlexibleRule) {
				String attr = ((FlexibleRule) getRule()).tagname();
				if (attr != null && !attr.trim().equals("")) { //$NON-NLS-1$
					if (attr.startsWith("/" + Database.TAG_STAMMDATEN)) { //$NON-NLS-1$
						currentDoc = std;
					} else if (attr.startsWith("/" + Database.TAG_ANAMNESE) && anm != null) { //$NON-NLS-1$
						currentDoc = anm;
					}
				}
			}
			getRule().process(this, wordDoc, currentDoc, log);
		} else {
			// Skipping only logs and updates the progress label; the bookmark is left as it is.
			skip(progress);
		}
	}

	protected void skip(ProgressView progress) {
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "\nSTART: Textmarke \"" + getField() + "\" " + "wird übersprungen (status not ok or rule==null)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (progress != null) {
			progress.setProgressLabel(Messages.getString("Entry.0006") + " \"" + getField() + "\" " +  Messages.getString("Entry.0007")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	public static TableCellEditor getRuleCellEditor() {

		Class[] classList = null;
		
		// With a full licence, version 8 or higher offers ten classes, adding
		// CopyContentOrDeleteEmptyRule and CustomTestStepsRule, and lower versions offer eight.
		// Without a full licence seven classes are offered, which also leaves out
		// InsertPictureRule.
		if(LicenseManager.isLicensedFull()){
			if(MediTools.Version>=8)
			classList = new Class[] {
					IdleRule.class,
					CopyContentRule.class,
					CopyContentOrDeleteEmptyRule.class, 
					InsertConstantRule.class,
					FlexibleRule.class,
					ReplaceRestRule.class, 
					DeleteEmptyRule.class, 
					DeleteFullRule.class,
					InsertPictureRule.class,
					CustomTestStepsRule.class //Zum einfügen der Custom Testsschritte
			};
			else
				classList = new Class[] {
				IdleRule.class,
				CopyContentRule.class,
				InsertConstantRule.class,
				FlexibleRule.class,
				ReplaceRestRule.class, 
				DeleteEmptyRule.class, 
				DeleteFullRule.class,
				InsertPictureRule.class						
		};
		}
		else
		{
			classList = new Class[] {
					IdleRule.class,
					CopyContentRule.class, 
					InsertConstantRule.class,
					FlexibleRule.class,
					ReplaceRestRule.class, 
					DeleteEmptyRule.class, 
					DeleteFullRule.class,					
			};
		}
		// The combo items are Class objects; the renderer below turns each one into its readable
		// description.
		JComboBox comboBox = new JComboBox(classList);
		comboBox.setEditable(false);

		comboBox.setRenderer(new BasicComboBoxRenderer() {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			@Override
			public Component getListCellRendererComponent(JList list, Object
					value, int index, boolean isSelected, boolean cellHasFocus) {
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				}
				else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
				setFont(list.getFont());
				if (value instanceof Icon) {
					setIcon((Icon) value);
				}
				else {
					// Each class is shown by the text from Rule.computeDescription rather than by
					// its class name.
					setText((value == null) ? "" : Rule.computeDescription((Class)value));
				}

				return this;
			}
		});
		// The editor hands back the selected Class object itself, the kind of argument changeRule
		// accepts.
		DefaultCellEditor editor = new DefaultCellEditor(comboBox) {
			private static final long serialVersionUID = 1L;

			@Override
			public Object getCellEditorValue() {
				return comboBox.getSelectedItem();
			}
		};
		// A double-click is needed to open the editor, so a single click only selects the cell.
		editor.setClickCountToStart(2);
		return editor;
	}

	@Override
	public int compareTo(Object o) {
		// Null and non-Entry arguments sort before this entry, and a null field sorts before any
		// non-null field. Example: fields "B" and "A" compare as positive.
		if (o == null) return 1;
		if (!(o instanceof Entry)) return 1;
		if (getField() == null && ((Entry) o).getField() == null) return 0;
		else if (getField() != null && ((Entry) o).getField() == null) return 1;
		else if (getField() == null && ((Entry) o).getField() != null) return -1;
		else return getField().compareTo(((Entry) o).getField());
	}
}
