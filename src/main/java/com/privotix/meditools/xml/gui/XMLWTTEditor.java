/*
 * Edits a two-part grid of paired check boxes that is bound to XML. Each part has 16 rows, and
 * each row holds a left and a right box built from a string pair in a constant table. connect
 * reads the attributes a0..a15 of the Links and Rechts children of Teil1 and Teil2 into the boxes,
 * and update writes them back. Every toggle reaches an item listener that calls updateCounter.
 * updateCounter recounts the selections, refreshes the total labels, writes sums, totals and
 * percentages as attributes on node_, and then the listener notifies its registered property
 * listeners. Focus enters at the first part-1 box and leaves from the tail of part 2's focus
 * chain.
 */
package com.privotix.meditools.xml.gui;

import com.privotix.meditools.Messages;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLWTTEditor extends XMLPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Property name carried by every event from the three item listeners, whichever count it
	 * reports.
	 */
	public static final String PROPERTY_UPDATECOUNT = "updateCount";

	private final String TOOLTIP_MAIN = Messages.getString("XMLWTTEditor.0000");
	/**
	 * Tooltip shared by every check box, built from three message texts and two key hints.
	 */
	private final String TOOLTIP_BOX = Messages.getString("XMLWTTEditor.0001")
			+ " [BACKSPACE]=" + Messages.getString("XMLWTTEditor.0002")
			+ " [BUCHSTABE]=" + Messages.getString("XMLWTTEditor.0003");

	/**
	 * Groups the left box (index 1) and right box (index 2) of one row; an index other than 1 or 2
	 * is ignored by the setters and reads as false or "" in the getters.
	 */
	class WTTBoxPair {
		WTTBox box1 = null;
		WTTBox box2 = null;

		public WTTBoxPair(WTTBox first, WTTBox second) {
			box1 = first;
			box2 = second;
		}

		/**
		 * A row counts as a correct pair only when both of its boxes are selected.
		 */
		public boolean isPairSelected() {
			if (box1.isSelected() && box2.isSelected())
				return true;
			return false;
		}

		public boolean isBox1Selected() {
			return box1.isSelected();
		}

		public boolean isBox2Selected() {
			return box2.isSelected();
		}

		public void selectBox(int box, boolean selected) {
			switch (box) {
			case 1:
				box1.setSelected(selected);
				break;
			case 2:
				box2.setSelected(selected);
				break;
			default:
				break;
			}
		}

		public boolean isSelected(int box) {
			switch (box) {
			case 1:
				return box1.isSelected();
			case 2:
				return box2.isSelected();
			default:
				return false;
			}
		}

		public void setErrorText(int box, String text) {
			switch (box) {
			case 1:
				box1.setErrorText(text);
				break;
			case 2:
				box2.setErrorText(text);
				break;
			default:
				break;
			}
		}

		public String getErrorText(int box) {
			switch (box) {
			case 1:
				return box1.getErrorText();
			case 2:
				return box2.getErrorText();
			default:
				return "";
			}
		}

		public void setEnabled(boolean enabled) {
			box1.setEnabled(enabled);
			box2.setEnabled(enabled);
		}

		/**
		 * True only if both boxes are enabled, so a row with just one disabled box reports false.
		 */
		public boolean isEnabled() {
			if (box1.isEnabled() && box2.isEnabled())
				return true;
			return false;
		}

	}

	/**
	 * Runs for part-1 boxes and reports the single-box count (left plus right selections, 0..32)
	 * to the singleton listeners.
	 */
	class WTTItemListener01Singletons implements ItemListener {

		private int lastCounter = 0;

		public void itemStateChanged(ItemEvent e) {
			// The old value is the last count seen here, because the pairs listener may already
			// have recounted; otherwise the event would carry equal old and new values.
			int oldCounter = lastCounter;
			updateCounter();
			lastCounter = _cntRichtige1;

			// setDirty is called once per clean period, while events are still sent on every
			// toggle, even when the count did not change.
			if (dirtyMode_ && !dirty_) {
				setDirty();
			}

			if (dirtyMode_) {
				PropertyChangeEvent evt = new PropertyChangeEvent(
						this, PROPERTY_UPDATECOUNT, new Integer(oldCounter),
						new Integer(_cntRichtige1));
				// Listeners are called directly rather than through a change-support helper, so
				// they also run when the old and new values are equal; the event source is this
				// listener object, not the editor.
				ListIterator <PropertyChangeListener> iterator = _valueListener_RP_XMLTextField01Singletons
						.listIterator();
				while (iterator.hasNext()) {
					PropertyChangeListener pcl = iterator.next();
					pcl.propertyChange(evt);
				}
			}
		}
	}

	/**
	 * Also runs for part-1 boxes and reports the number of fully selected rows (0..16). Toggling
	 * one box of a row whose other box is clear leaves the count unchanged but still notifies.
	 */
	class WTTItemListener01Pairs implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			// The old value is taken from the field before updateCounter overwrites it.
			int oldCounter = _cntRichtigePaare1;
			updateCounter();

			if (dirtyMode_ && !dirty_) {
				setDirty();
			}

			if (dirtyMode_) {
				PropertyChangeEvent evt = new PropertyChangeEvent(
						this, PROPERTY_UPDATECOUNT, new Integer(oldCounter),
						new Integer(_cntRichtigePaare1));
				ListIterator <PropertyChangeListener> iterator = _valueListener_RP_XMLTextField01Pairs
						.listIterator();
				while (iterator.hasNext()) {
					PropertyChangeListener pcl = iterator.next();
					pcl.propertyChange(evt);
				}
			}
		}
	}

	/**
	 * Runs for part-2 boxes and reports part 2's pair count to the part-2 listeners.
	 */
	class WTTItemListener02 implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			int oldCounter = _cntRichtigePaare2;
			updateCounter();

			if (dirtyMode_ && !dirty_) {
				setDirty();
			}

			if (dirtyMode_) {
				PropertyChangeEvent evt = new PropertyChangeEvent(
						this, PROPERTY_UPDATECOUNT, new Integer(oldCounter),
						new Integer(_cntRichtigePaare2));
				ListIterator <PropertyChangeListener> iterator = _valueListener_RP_XMLTextField02
						.listIterator();
				while (iterator.hasNext()) {
					PropertyChangeListener pcl = iterator.next();
					pcl.propertyChange(evt);
				}
			}
		}
	}

	/**
	 * Adapter for the editor's count events; whichever constructor is used fixes its single
	 * target.
	 */
	public static class WTTPropertyChangeListener implements PropertyChangeListener {

		private JTextField textfield = null;
		private JCheckBox checkBox = null;

		public WTTPropertyChangeListener(JTextField txtField) {
			textfield = txtField;
		}

		public WTTPropertyChangeListener(JCheckBox ckBox) {
			checkBox = ckBox;
		}

		public void propertyChange(PropertyChangeEvent evt) {
			// Shows the new count as text; the cast assumes an Integer value, as the editor's own
			// listeners send.
			if (textfield != null)
				textfield.setText(((Integer) evt.getNewValue()).toString());
			// Any count change clears a selected check box, whether the count rose or fell.
			if (checkBox != null && checkBox.isSelected())
				checkBox.setSelected(false);
		}
	}


	/**
	 * Stays null until setModule is called, so permission checks made while the panel is built use
	 * null.
	 */
	private String module_ = null;

	private JPanel body_;

	private XMLLabel top1_;
	private XMLLabel top2_;
	private XMLLabel top1L_;
	private XMLLabel top1R_;
	private XMLLabel top2L_;
	private XMLLabel top2R_;
	private XMLLabel botR_;
	private XMLLabel botL_;

	private XMLLabel sum1Links_;
	private XMLLabel sum1Rechts_;
	private XMLLabel sum2Links_;
	private XMLLabel sum2Rechts_;
	private XMLLabel proz1Links_;
	private XMLLabel proz1Rechts_;
	private XMLLabel proz2Links_;
	private XMLLabel proz2Rechts_;

	private XMLLabel richtige1_;
	private XMLLabel paare1_;
	private XMLLabel paare2_;

	/**
	 * Cached results of the last updateCounter run; the getters and the listeners' event values
	 * read these.
	 */
	private int _cntRichtige1 = 0;
	private int _cntRichtigePaare1 = 0;
	private int _cntRichtigePaare2 = 0;

	/**
	 * Attribute names written on node_ by updateCounter and its helpers.
	 */
	private final String a_sum1Links = "summeLinksTeil1";
	private final String a_sum1Rechts = "summeRechtsTeil1";
	private final String a_sum2Links = "summeLinksTeil2";
	private final String a_sum2Rechts = "summeRechtsTeil2";
	private final String a_gesamt1Links = "gesamtLinksTeil1";
	private final String a_gesamt1Rechts = "gesamtRechtsTeil1";
	private final String a_gesamt2Links = "gesamtLinksTeil2";
	private final String a_gesamt2Rechts = "gesamtRechtsTeil2";
	private final String a_proz1Links = "anteilLinksTeil1";
	private final String a_proz1Rechts = "anteilRechtsTeil1";
	private final String a_proz2Links = "anteilLinksTeil2";
	private final String a_proz2Rechts = "anteilRechtsTeil2";
	private final String a_sumPaareGesamt = "summePaareGesamt";
	private final String a_gesamtPaare = "gesamtPaare";
	private final String a_prozPaareGesamt = "anteilPaareGesamt";

	/**
	 * One pair per constant-table row, in row order. updateCounter, connectList and updateList
	 * index both lists with boxList1_'s size, so the two lists must stay the same length.
	 */
	private ArrayList <WTTBoxPair> boxList1_ = new ArrayList <WTTBoxPair>();
	private ArrayList <WTTBoxPair> boxList2_ = new ArrayList <WTTBoxPair>();

	/**
	 * Three separate audiences: the part-1 single count, the part-1 pair count and the part-2 pair
	 * count.
	 */
	private LinkedList <PropertyChangeListener> _valueListener_RP_XMLTextField01Singletons =
			new LinkedList <PropertyChangeListener>();
	private LinkedList <PropertyChangeListener> _valueListener_RP_XMLTextField01Pairs =
			new LinkedList <PropertyChangeListener>();
	private LinkedList <PropertyChangeListener> _valueListener_RP_XMLTextField02 =
			new LinkedList <PropertyChangeListener>();

	/**
	 * firstBox_ is the part-1 row-0 left box that receives focus handed to the editor; lastBox_ is
	 * the final box of the part-2 focus chain.
	 */
	private WTTBox firstBox_ = null;
	private WTTBox lastBox_ = null;

	/**
	 * One shared instance per listener, added to every box of its part, so all boxes of a part
	 * update the same counters.
	 */
	private WTTItemListener01Singletons itemListener01Singletons_ = new WTTItemListener01Singletons();
	private WTTItemListener01Pairs itemListener01Pairs_ = new WTTItemListener01Pairs();
	private WTTItemListener02 itemListener02_ = new WTTItemListener02();

	/**
	 * Stays false until the first layout, so selection changes made before the panel is laid out
	 * neither mark it dirty nor notify listeners.
	 */
	private boolean dirtyMode_ = false;

	/**
	 * Chooses which part-1 count the summary shows: pairs (0..16) or single boxes (0..32).
	 */
	public enum Mode {WTT1_PAIRS, WTT1_SINGLETONS };


	/**
	 * Each row gives the strings for one row's left and right WTTBox. Both tables have 16 rows,
	 * matching the fixed "/ 16" and "/ 32" texts in updateCounter.
	 */
	private String[][] teil1Const_ = { {"EFI", "EWI"},
		{"EDI", "EPI"}, {"EWI", "ETI"}, {"EPI", "EFI"},

		{"EBI", "EDI"}, {"EGI", "EKI"}, {"ETI", "EBI"}, {"EKI", "EGI"},

		{"EBI", "EPI"}, {"EGI", "EKI"}, {"ETI", "EFI"}, {"EWI", "EGI"},

		{"EPI", "EDI"}, {"EKI", "EWI"}, {"EDI", "EBI"}, {"EFI", "ETI"}};

	private String[][] teil2Const_ = {
		{"EKI", "EFI"}, {"EBI", "ETI"}, {"EPI", "EWI"},

		{"EFI", "EGI"}, {"EWI", "EBI"}, {"EDI", "EPI"}, {"ETI", "EKI"},

		{"EGI", "EDI"}, {"ETI", "EPI"}, {"EDI", "EKI"}, {"EPI", "ETI"},

		{"EBI", "EDI"}, {"EFI", "EGI"}, {"EWI", "EBI"},

		{"EKI", "EFI"}, {"EGI", "EWI"}};


	public XMLWTTEditor(Mode mode) {
		super();
		init(mode);
		setToolTipText(TOOLTIP_MAIN);
	}

	private void init(Mode mode) {
		initBody(mode);

		setLayout(new BorderLayout());
		add(body_, BorderLayout.CENTER);
	}

	/**
	 * From the first layout onwards, every toggle marks the panel dirty and fires count events.
	 */
	public void doLayout() {
		dirtyMode_ = true;
		super.doLayout();
	}

	/**
	 * The main panel must be built before the sum panel, because createSumPanel ends with
	 * updateCounter, which reads both box lists.
	 */
	private void initBody(Mode mode) {
		body_ = new JPanel();
		body_.setLayout(new BorderLayout());
		body_.add(createTopPanel(), BorderLayout.NORTH);
		body_.add(createMainPanel(), BorderLayout.CENTER);
		body_.add(createSumPanel(mode), BorderLayout.SOUTH);
	}

	/**
	 * Uses a 2x2 grid with the two part headings in the top row and a left/right caption pair
	 * under each heading; a 10x10 empty label below adds spacing.
	 */
	private JPanel createTopPanel() {
		JPanel topPanel = new JPanel();
		GridLayout layout = new GridLayout(2, 2);
		layout.setHgap(20);
		topPanel.setLayout(layout);
		topPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));

		top1_ = createLabel(Messages.getString("XMLWTTEditor.0004") + " 1", JLabel.CENTER, Font.BOLD,
				12);
		topPanel.add(top1_);

		top2_ = createLabel(Messages.getString("XMLWTTEditor.0005") + " 2", JLabel.CENTER, Font.BOLD,
				12);
		topPanel.add(top2_);

		JPanel sidePanel = new JPanel();
		layout = new GridLayout(1, 2);
		sidePanel.setLayout(layout);

		top1L_ = createLabel(" " + Messages.getString("XMLWTTEditor.0006"), JLabel.LEFT, Font.PLAIN,
				12);
		sidePanel.add(top1L_);

		top1R_ = createLabel(Messages.getString("XMLWTTEditor.0007"),
				JLabel.LEFT, Font.PLAIN, 12);
		sidePanel.add(top1R_);

		topPanel.add(sidePanel);

		sidePanel = new JPanel();
		layout = new GridLayout(1, 2);
		sidePanel.setLayout(layout);
		top2L_ = createLabel(" " + Messages.getString("XMLWTTEditor.0008"),
				JLabel.LEFT, Font.PLAIN, 12);
		sidePanel.add(top2L_);

		top2R_ = createLabel(Messages.getString("XMLWTTEditor.0009"),
				JLabel.LEFT, Font.PLAIN, 12);
		sidePanel.add(top2R_);

		topPanel.add(sidePanel);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(topPanel, BorderLayout.NORTH);
		JLabel gap = new JLabel();
		gap.setPreferredSize(new Dimension(10, 10));
		gap.setMinimumSize(new Dimension(10, 10));
		panel.add(gap, BorderLayout.SOUTH);
		return panel;
	}

	private JPanel createMainPanel() {
		JPanel panel = new JPanel();
		GridLayout layout = new GridLayout(1, 2);
		layout.setHgap(20);
		panel.setLayout(layout);

		panel.add(createCheckboxPanel(teil1Const_, boxList1_, 0));
		panel.add(createCheckboxPanel(teil2Const_, boxList2_, 1));
		return panel;
	}

	/**
	 * Builds two 3x2 grids, one per part, holding left/right sums, left/right percentages, then a
	 * caption and a count.
	 */
	private JPanel createSumPanel(Mode mode) {
		JPanel sumPanel = new JPanel();
		GridLayout layout = new GridLayout(1, 2);
		layout.setHgap(20);
		sumPanel.setLayout(layout);
		sumPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		JPanel teilsumPanel = new JPanel();
		layout = new GridLayout(3, 2);
		teilsumPanel.setLayout(layout);
		sum1Links_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(sum1Links_);
		sum1Rechts_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(sum1Rechts_);
		proz1Links_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(proz1Links_);
		proz1Rechts_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(proz1Rechts_);


		botR_ = createLabel(" " + Messages.getString("XMLWTTEditor.0010") + ":", JLabel.LEFT,
				Font.BOLD, 12);
		teilsumPanel.add(botR_);
		richtige1_ = createLabel("", JLabel.LEFT, Font.BOLD, 12);
		paare1_ = createLabel("", JLabel.LEFT, Font.BOLD, 12);
		// Only one of paare1_ and richtige1_ is added. The other is still created and updated by
		// updateCounter, so its text stays current while hidden.
		switch (mode) {
		case WTT1_PAIRS:
			teilsumPanel.add(paare1_);
			break;
		case WTT1_SINGLETONS:
			teilsumPanel.add(richtige1_);
			break;
		default:
			break;
		}
		sumPanel.add(teilsumPanel);

		teilsumPanel = new JPanel();
		layout = new GridLayout(3, 2);
		teilsumPanel.setLayout(layout);
		sum2Links_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(sum2Links_);
		sum2Rechts_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(sum2Rechts_);
		proz2Links_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(proz2Links_);
		proz2Rechts_ = createLabel("", JLabel.LEFT, Font.PLAIN, 11);
		teilsumPanel.add(proz2Rechts_);
		botL_ = createLabel(" " + Messages.getString("XMLWTTEditor.0011") + ":", JLabel.LEFT,
				Font.BOLD, 12);
		teilsumPanel.add(botL_);
		paare2_ = createLabel("", JLabel.LEFT, Font.BOLD, 12);
		teilsumPanel.add(paare2_);
		// Must come after every count label exists, since updateCounter sets the text of all of
		// them; this fills the labels with the initial zero counts.
		updateCounter();
		sumPanel.add(teilsumPanel);
		return sumPanel;
	}

	/**
	 * Creates one row per constant pair, wires the item listeners for its part, and builds the
	 * part's focus order. boxListId 0 is part 1; any other value is part 2.
	 */
	private JPanel createCheckboxPanel(String[][] consts, ArrayList <WTTBoxPair> boxList,
			int boxListId) {
		boolean reverseFocus = (boxListId != 0);

		JPanel panel = new JPanel();

		WTTBox last_box1 = null;
		WTTBox last_box2 = null;

		GridLayout layout = new GridLayout(consts.length, 2);
		panel.setLayout(layout);
		boolean hasPermission = MTAuthenticator.testPermission(module_);
		for (int i = 0; i < consts.length; i++) {
			WTTBox box1 = new WTTBox(consts[i][0]);
			WTTBox box2 = new WTTBox(consts[i][1]);
			box1.setPreferredSize(new Dimension(15, 20));
			box1.setMinimumSize(new Dimension(15, 20));
			box1.setMaximumSize(new Dimension(15, 20));
			box1.setToolTipText(TOOLTIP_BOX);
			box2.setToolTipText(TOOLTIP_BOX);
			// Part-1 boxes get two listeners, so one toggle runs updateCounter twice and notifies
			// both singleton and pair listeners.
			if (boxListId == 0) {
				box1.addItemListener(itemListener01Singletons_);
				box2.addItemListener(itemListener01Singletons_);
				box1.addItemListener(itemListener01Pairs_);
				box2.addItemListener(itemListener01Pairs_);
			} else {
				box1.addItemListener(itemListener02_);
				box2.addItemListener(itemListener02_);
			}
			box1.setEnabled(hasPermission);
			box2.setEnabled(hasPermission);
			panel.add(box1);
			panel.add(box2);

			// Only the first row of part 1 is recorded as the entry point; part 2 never sets it.
			if (firstBox_ == null && !reverseFocus)
				firstBox_ = box1;

			// second part: focus order zigzags between the two columns row by row
			if ((last_box1 != null) && (last_box2 != null) && reverseFocus) {
				// Tracing part 2: at i=1 row 0 right leads to row 1 right, then row 1 left; at i=2
				// row 1 left leads to row 2 left, then row 2 right. With 16 rows the chain ends at
				// row 15 left, which is last_box1.
				if (i % 2 == 0) {
					last_box1.setNextFocusableComponent(box1);
					box1.setNextFocusableComponent(box2);
				} else {
					last_box2.setNextFocusableComponent(box2);
					box2.setNextFocusableComponent(box1);
				}
			}

			last_box1 = box1;
			last_box2 = box2;

			boxList.add(new WTTBoxPair(box1, box2));

		}
		// Connects the chain's tail to whatever already follows the editor;
		// setNextFocusableComponent below keeps this link current when that changes later.
		if (reverseFocus) {
			lastBox_ = last_box1;
			Component c = getNextFocusableComponent();
			if (c != null && lastBox_ != null)
				lastBox_.setNextFocusableComponent(c);
		}

		return panel;
	}

	/**
	 * Font.decode(null) yields the platform's default font, which is then restyled to the given
	 * style and point size.
	 */
	private XMLLabel createLabel(String name, int alignement, int style, float size) {

		Font f = Font.decode(null);
		f = f.deriveFont(style, size);
		XMLLabel label = new XMLLabel(name);
		label.setModule(module_);
		label.setHorizontalAlignment(alignement);
		label.setFont(f);
		return label;
	}

	public void finalize() throws Throwable {
		this.top1_ = null;
		this.top2_ = null;
		this.top1L_ = null;
		this.top1R_ = null;
		this.top2L_ = null;
		this.top2R_ = null;
		this.botR_ = null;
		this.botL_ = null;
		this.sum1Links_ = null;
		this.sum1Rechts_ = null;
		this.sum2Links_ = null;
		this.sum2Rechts_ = null;
		this.proz1Links_ = null;
		this.proz1Rechts_ = null;
		this.proz2Links_ = null;
		this.proz2Rechts_ = null;

		this.richtige1_ = null;
		this.paare1_ = null;
		this.paare2_ = null;
		super.finalize();
	}


	/**
	 * With a null node, only the superclass connect runs and the boxes keep their current state.
	 * Otherwise both parts are loaded before super.connect.
	 */
	public void connect(Node node, boolean isWriteAccess, boolean doChangeDirtyMode) {
		if (node != null) {
			Node teilNode = MTUtil.traverseTree((Element) node, "Teil1", true);
			Node lNode = MTUtil.traverseTree((Element) teilNode, "Links", true);
			Node rNode = MTUtil.traverseTree((Element) teilNode, "Rechts", true);
			connectList(lNode, rNode, boxList1_, isWriteAccess);

			teilNode = MTUtil.traverseTree((Element) node, "Teil2", true);
			lNode = MTUtil.traverseTree((Element) teilNode, "Links", true);
			rNode = MTUtil.traverseTree((Element) teilNode, "Rechts", true);
			connectList(lNode, rNode, boxList2_, isWriteAccess);
		}
		super.connect(node, isWriteAccess, doChangeDirtyMode);
	}

	/**
	 * Attribute index i matches row i, from a0 to a15, with left values from Links and right
	 * values from Rechts.
	 */
	private void connectList(Node ln, Node rn, ArrayList <WTTBoxPair> list,
			boolean isWriteAccess) {
		for (int i = 0; i < boxList1_.size(); i++) {
			Attr attrNodeL = (Attr) MTUtil.traverseTree((Element) ln, "@a" + i, true);
			Attr attrNodeR = (Attr) MTUtil.traverseTree((Element) rn, "@a" + i, true);
			String attrValueL = attrNodeL.getValue();
			String attrValueR = attrNodeR.getValue();

			WTTBoxPair pair = list.get(i);
			if (pair != null) {
				connectPair(pair, 1, attrValueL, isWriteAccess);
				connectPair(pair, 2, attrValueR, isWriteAccess);
			}
		}
	}

	/**
	 * A value equal to message 0018 selects the box and one equal to 0019 clears it. Any other
	 * value clears the box and is kept as its error text, so updatePair can write it back
	 * unchanged.
	 */
	private void connectPair(WTTBoxPair pair, int box, String val, boolean isWriteAccess) {
		if (val.equals(Messages.getString("XMLWTTEditor.0018")))
		{
			pair.selectBox(box, true);
			pair.setErrorText(box, "");
		} else if (val.equals(Messages.getString("XMLWTTEditor.0019")))
		{
			pair.selectBox(box, false);
			pair.setErrorText(box, "");
		} else {
			pair.selectBox(box, false);
			pair.setErrorText(box, val);
		}
		// Write access can only narrow enablement: a pair disabled for lack of permission is not
		// re-enabled here.
		if (pair.isEnabled())
			pair.setEnabled(isWriteAccess);
	}

	/**
	 * Mirrors connect: the same Teil/Links/Rechts lookup, but each box's state is written into its
	 * attribute.
	 */
	public void update() {
		super.update();

		Node teilNode = MTUtil.traverseTree((Element) node_, "Teil1", true);
		Node lNode = MTUtil.traverseTree((Element) teilNode, "Links", true);
		Node rNode = MTUtil.traverseTree((Element) teilNode, "Rechts", true);
		updateList(lNode, rNode, boxList1_);

		teilNode = MTUtil.traverseTree((Element) node_, "Teil2", true);
		lNode = MTUtil.traverseTree((Element) teilNode, "Links", true);
		rNode = MTUtil.traverseTree((Element) teilNode, "Rechts", true);
		updateList(lNode, rNode, boxList2_);
	}

	private void updateList(Node ln, Node rn, ArrayList <WTTBoxPair> list) {
		for (int i = 0; i < boxList1_.size(); i++) {
			Attr attrNodeL = (Attr) MTUtil.traverseTree((Element) ln, "@a" + i, true);
			Attr attrNodeR = (Attr) MTUtil.traverseTree((Element) rn, "@a" + i, true);
			WTTBoxPair pair = list.get(i);
			if (pair != null) {
				updatePair(pair, 1, attrNodeL);
				updatePair(pair, 2, attrNodeR);
			}
		}
	}

	/**
	 * Priority order: a selected box writes message 0026, a cleared box with no error text writes
	 * 0027, and otherwise the stored error text is written back.
	 */
	private void updatePair(WTTBoxPair pair, int box, Attr attr) {
		if (pair.isSelected(box))
			attr.setValue(Messages.getString("XMLWTTEditor.0026"));
		else if (pair.getErrorText(box).equals(""))
			attr.setValue(Messages.getString("XMLWTTEditor.0027"));
		else
			attr.setValue(pair.getErrorText(box));
	}


	/**
	 * Recounts from the box states alone; it keeps no running totals, so calling it again is
	 * harmless.
	 */
	private void updateCounter() {
		int s = boxList1_.size();
		int count1L = 0;
		int count1R = 0;
		int count2L = 0;
		int count2R = 0;
		int countp1 = 0;
		int countp2 = 0;
		for (int i = 0; i < s; i++) {
			WTTBoxPair pair1 = boxList1_.get(i);
			WTTBoxPair pair2 = boxList2_.get(i);
			if (pair1.isBox1Selected())
				count1L++;
			if (pair1.isBox2Selected())
				count1R++;
			if (pair2.isBox1Selected())
				count2L++;
			if (pair2.isBox2Selected())
				count2R++;

			if (pair1.isPairSelected())
				countp1++;
			if (pair2.isPairSelected())
				countp2++;
		}

		setSummeNode(sum1Links_, a_sum1Links, count1L, s);
		setSummeNode(sum1Rechts_, a_sum1Rechts, count1R, s);
		setSummeNode(sum2Links_, a_sum2Links, count2L, s);
		setSummeNode(sum2Rechts_, a_sum2Rechts, count2R, s);
		setGesamtNode(a_gesamt1Links, s);
		setGesamtNode(a_gesamt1Rechts, s);
		setGesamtNode(a_gesamt2Links, s);
		setGesamtNode(a_gesamt2Rechts, s);
		setProzentNode(proz1Links_, a_proz1Links, count1L, s);
		setProzentNode(proz1Rechts_, a_proz1Rechts, count1R, s);
		setProzentNode(proz2Links_, a_proz2Links, count2L, s);
		setProzentNode(proz2Rechts_, a_proz2Rechts, count2R, s);

		// Example: 3 full pairs in part 1 and 4 in part 2 give sump 7 and gp 32, and round(7 / 32
		// * 100) = round(21.875) = 22.
		int sump = countp1 + countp2;
		int gp = s + s;
		int prozp = Math.round(((float) sump) / gp * 100);
		String valStr = Integer.toString(sump);
		Node attr = MTUtil.traverseTree((Element) node_, "@" + a_sumPaareGesamt, true);
		// instanceof is false for null, so a missing attribute is skipped rather than written.
		if (attr instanceof Attr) ((Attr) attr).setValue(valStr);

		valStr = Integer.toString(gp);
		attr = MTUtil.traverseTree((Element) node_, "@" + a_gesamtPaare, true);
		if (attr instanceof Attr) ((Attr) attr).setValue(valStr);

		valStr = Integer.toString(prozp);
		attr = MTUtil.traverseTree((Element) node_, "@" + a_prozPaareGesamt, true);
		if (attr instanceof Attr) ((Attr) attr).setValue(valStr);

		// The cached counts are updated last, after the attributes are written; listeners compare
		// these with their saved old values.
		_cntRichtige1 = count1L + count1R;
		_cntRichtigePaare1 = countp1;
		_cntRichtigePaare2 = countp2;
		richtige1_.setText(" " + _cntRichtige1 + " / 32");
		paare1_.setText(" " + _cntRichtigePaare1 + " / 16");
		paare2_.setText(" " + _cntRichtigePaare2 + " / 16");
	}

	public void addValueListener01Singleton(PropertyChangeListener propListener) {
		_valueListener_RP_XMLTextField01Singletons.add(propListener);
	}

	public void addValueListener01Pairs(PropertyChangeListener propListener) {
		_valueListener_RP_XMLTextField01Pairs.add(propListener);
	}

	public void addValueListener02(PropertyChangeListener propListener) {
		_valueListener_RP_XMLTextField02.add(propListener);
	}

	/**
	 * Adds to the same list as addValueListener02, so these listeners hear part 2's pair count.
	 */
	public void addValueListener(PropertyChangeListener propListener) {
		_valueListener_RP_XMLTextField02.add(propListener);
	}

	public int getRichtigePaare1() {
		return _cntRichtigePaare1;
	}

	public int getRichtige1() {
		return _cntRichtige1;
	}

	public int getRichtigePaare2() {
		return _cntRichtigePaare2;
	}

	/**
	 * Clears the selection and error text of every part-1 box. Clearing a selected box fires item
	 * events through the listeners, and the final updateCounter refreshes the totals even when
	 * nothing was selected.
	 */
	public void resetPaare1() {
		int s = boxList1_.size();
		for (int il = 0; il < s; il++) {
			WTTBoxPair pair = boxList1_.get(il);
			for (int ip = 1; ip <= 2; ip++) {
				pair.selectBox(ip, false);
				pair.setErrorText(ip, "");
			}
		}
		updateCounter();
	}

	public void resetPaare2() {
		int s = boxList2_.size();
		for (int il = 0; il < s; il++) {
			WTTBoxPair pair = boxList2_.get(il);
			for (int ip = 1; ip <= 2; ip++) {
				pair.selectBox(ip, false);
				pair.setErrorText(ip, "");
			}
		}
		updateCounter();
	}

	/**
	 * Shows, for example, " 5 / 16" and writes the bare count to the attribute.
	 */
	private void setSummeNode(XMLLabel label, String attrName, int value, int max) {
		String valStr = Integer.toString(value);
		label.setText(" " + value + " / " + max);
		Node attr = MTUtil.traverseTree((Element) node_, "@" + attrName, true);
		if (attr instanceof Attr) ((Attr) attr).setValue(valStr);
	}

	private void setGesamtNode(String attrName, int max) {
		String valStr = Integer.toString(max);
		Node attr = MTUtil.traverseTree((Element) node_, "@" + attrName, true);
		if (attr instanceof Attr) ((Attr) attr).setValue(valStr);
	}

	/**
	 * Example: 5 of 16 gives round(31.25) = 31. If max were 0, the float division would give NaN
	 * and Math.round would return 0.
	 */
	private void setProzentNode(XMLLabel label, String attrName, int value, int max) {
		String valStr = Integer.toString(Math.round(((float) value) / max * 100));
		label.setText(" " + valStr + " %");
		Node attr = MTUtil.traverseTree((Element) node_, "@" + attrName, true);
		if (attr instanceof Attr) ((Attr) attr).setValue(valStr);
	}


	/**
	 * Permission is checked against the new module and applied to every pair, replacing the state
	 * set at construction and any narrowing by connect. Every label also receives the module.
	 */
	public void setModule(String module) {
		module_ = module;

		boolean hasPermission = MTAuthenticator.testPermission(module);
		for (int i = 0; i < boxList1_.size(); i++) {
			WTTBoxPair pair = boxList1_.get(i);
			pair.setEnabled(hasPermission);
		}
		for (int i = 0; i < boxList2_.size(); i++) {
			WTTBoxPair pair = boxList2_.get(i);
			pair.setEnabled(hasPermission);
		}

		top1_.setModule(module);
		top2_.setModule(module);
		top1L_.setModule(module);
		top1R_.setModule(module);
		top2L_.setModule(module);
		top2R_.setModule(module);
		botR_.setModule(module);
		botL_.setModule(module);
		sum1Links_.setModule(module);
		sum1Rechts_.setModule(module);
		sum2Links_.setModule(module);
		sum2Rechts_.setModule(module);
		proz1Links_.setModule(module);
		proz1Rechts_.setModule(module);
		proz2Links_.setModule(module);
		proz2Rechts_.setModule(module);
		richtige1_.setModule(module);
		paare1_.setModule(module);
		paare2_.setModule(module);
	}

	public String getModule() {
		return module_;
	}


	/**
	 * Keeps the chain's tail pointing at the editor's successor, so tabbing out of the last part-2
	 * box reaches the same component as tabbing past the editor.
	 */
	public void setNextFocusableComponent(Component aComponent) {
		super.setNextFocusableComponent(aComponent);
		if (lastBox_ != null) lastBox_.setNextFocusableComponent(aComponent);
	}

	/**
	 * Only lastBox_ is given the index; it is null until part 2's panel is built.
	 */
	public void setSwitchTabIndex(int index) {
		if (lastBox_ != null) lastBox_.setSwitchTabIndex(index);
	}

	/**
	 * Every focus event scrolls the editor into view. Gaining focus is handed on to the first
	 * part-1 box and is not passed to the superclass; other events go to super.
	 */
	protected void processFocusEvent(FocusEvent e) {
		MTUtil.scrollComponentToVisible(this);
		if (e.getID() == FocusEvent.FOCUS_GAINED && firstBox_ != null) {
			firstBox_.requestFocus();
		} else
			super.processFocusEvent(e);
	}

}
