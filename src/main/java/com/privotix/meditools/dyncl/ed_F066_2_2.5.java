package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.normdata.NormTable;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.OnPopUpClickToolTip;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.meditools.xml.gui.XMLWTTEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 4 Seiten
 */
@SuppressWarnings("serial")
public class ed_F066_2_2 extends javax.swing.JPanel implements
		XMLEditorExtension {

	/**
	 * Both DocumentGUIGenerator instances lay their components out into this single panel.
	 */
	private XMLPanel modG_gridBagLayout = new XMLPanel();

	private JComponent _modG_lastComponent = null;

	/**
	 * Create module (database-related) items.
	 */
	private void createModul1() {
		// Classes for various types of components needed for constructing the
		// module
		XMLRadioButton modG_buttWinkelfehl_0;
		XMLRadioButton modG_buttWinkelfehl_1;
		XMLCheckBox modG_buttWinkelfehl_2;
		XMLCheckBox modG_buttWinkelfehl_3;
		XMLRadioButton[] rdbtns;
		XMLCheckBox[] btns;

		modG_buttWinkelfehl_0 = new XMLRadioButton();
		modG_buttWinkelfehl_1 = new XMLRadioButton();
		modG_buttWinkelfehl_2 = new XMLCheckBox();
		modG_buttWinkelfehl_3 = new XMLCheckBox();

		rdbtns = new XMLRadioButton[] { modG_buttWinkelfehl_0,
				modG_buttWinkelfehl_1, };
		btns = new XMLCheckBox[] { modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 };

		// The bound of 2 assumes rdbtns and btns both have exactly two entries. Adding a button to
		// either array without raising the bound leaves it unstyled; shrinking one throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 2; i++) {
			btns[i].setPreferredSize(new Dimension(100, 19));
			btns[i].setMinimumSize(new Dimension(100, 19));
			btns[i].setMaximumSize(new Dimension(100, 19));
			btns[i].setBackground(Color.white);
			btns[i].setFont(new Font("SansSerif", 0, 11));
			btns[i].setModule("F066-1");
			// Both checkboxes name the "unauffaellig" radio button (index 1) as their exclusive
			// button, not each other. Changing which button is passed here changes how the near
			// and far findings interact with the overall result.
			btns[i].setExclusiveButton(modG_buttWinkelfehl_1);
			rdbtns[i].setPreferredSize(new Dimension(100, 19));
			rdbtns[i].setMinimumSize(new Dimension(100, 19));
			rdbtns[i].setMaximumSize(new Dimension(100, 19));
			rdbtns[i].setBackground(Color.white);
			rdbtns[i].setFont(new Font("SansSerif", 0, 11));
			rdbtns[i].setModule("F066-1");
		}

		// The action commands contain umlauts, but the values written to the document use the
		// umlaut-free "ja", "nein", "unauffaellig" and "auffaellig". All four buttons write into
		// attributes of the element winkelfehlsichtigkeit.
		modG_buttWinkelfehl_0.setText(Messages.getString("ed_F066_2_2.0163"));
		modG_buttWinkelfehl_0.setActionCommand("brillenträger");
		modG_buttWinkelfehl_0.setCheckedValue("ja");
		modG_buttWinkelfehl_0.setUncheckedValue("nein");
		modG_buttWinkelfehl_0
				.setTagName("winkelfehlsichtigkeit@brillentraeger");

		modG_buttWinkelfehl_1.setText(Messages.getString("ed_F066_2_2.0164"));
		modG_buttWinkelfehl_1.setActionCommand("unauffällig");
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig");
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig");
		// Only this radio button writes @wert. Button 0 writes @brillentraeger and the two
		// checkboxes write @nah and @fern.
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert");

		modG_buttWinkelfehl_2.setText(Messages.getString("ed_F066_2_2.0165")
				+ ": " + Messages.getString("ed_F066_2_2.0166"));
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah");
		modG_buttWinkelfehl_2.setCheckedValue("ja");
		modG_buttWinkelfehl_2.setUncheckedValue("nein");
		modG_buttWinkelfehl_3.setText(Messages.getString("ed_F066_2_2.0167")
				+ ": " + Messages.getString("ed_F066_2_2.0168"));
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern");
		modG_buttWinkelfehl_3.setCheckedValue("ja");
		modG_buttWinkelfehl_3.setUncheckedValue("nein");

		// final WTT-fields
		final XMLTextField modG_wtt_richtigePaare = new XMLTextField();
		final XMLWTTEditor modG_wttPanel = new XMLWTTEditor(
				XMLWTTEditor.Mode.WTT1_PAIRS);

		// fields to enter values of the different module parts
		// source fields to enter values in
		XMLNormdataField modG_prSource01 = new XMLNormdataField();
		XMLNormdataField modG_prSource02 = new XMLNormdataField();
		XMLNormdataField modG_prSource03 = new XMLNormdataField();
		XMLNormdataField modG_prSource04 = new XMLNormdataField();
		XMLNormdataField modG_prSource05 = new XMLNormdataField();
		XMLNormdataField modG_prSource06 = new XMLNormdataField();
		XMLNormdataField modG_prSource07a = new XMLNormdataField();
		XMLNormdataField modG_prSource07b = new XMLNormdataField();

		// dest fields to display values
		XMLNormdataValueField modG_prDest01 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07a = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07b = new XMLNormdataValueField();

		// norm table fields
		XMLNormdataTargetField modG_zielwert01 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert02 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert03 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert04 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert05 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert06 = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert07a = new XMLNormdataTargetField();
		XMLNormdataTargetField modG_zielwert07b = new XMLNormdataTargetField();
		XMLNormdataReferenceField modG_referenzwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert02 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert03 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert04 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert05 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert06 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert07a = new XMLNormdataReferenceField();
		XMLNormdataReferenceField modG_referenzwert07b = new XMLNormdataReferenceField();

		// create controls
		modG_prSource01.setGame("Brain-Boy-V");
		// Each source field is paired with the display field of its own row. The declaration order
		// of the dest fields (01, 03, 02) does not matter; only this pairing does.
		modG_prSource01.setPrsValueField(modG_prDest01);
		modG_prSource01.setNextFocusableComponent(modG_prSource02);
		modG_prSource02.setGame("Brain-Boy-A");
		modG_prSource02.setPrsValueField(modG_prDest02);
		modG_prSource02.setNextFocusableComponent(modG_prSource03);
		modG_prSource03.setGame("RiHö-Boy");
		modG_prSource03.setPrsValueField(modG_prDest03);
		modG_prSource03.setNextFocusableComponent(modG_prSource04);
		modG_prSource04.setGame("Sound-Boy");
		modG_prSource04.setPrsValueField(modG_prDest04);
		modG_prSource04.setNextFocusableComponent(modG_prSource05);
		modG_prSource05.setGame("Sync-Boy");
		modG_prSource05.setPrsValueField(modG_prDest05);
		modG_prSource05.setNextFocusableComponent(modG_prSource06);
		modG_prSource06.setGame("Blitz-Boy");
		modG_prSource06.setPrsValueField(modG_prDest06);
		modG_prSource06.setNextFocusableComponent(modG_prSource07a);
		modG_prSource07a.setGame("Trio-Boy");
		modG_prSource07a.setPrsValueField(modG_prDest07a);
		modG_prSource07a.setNextFocusableComponent(modG_prSource07b);
		modG_prSource07b.setGame("Lang-Boy");
		modG_prSource07b.setPrsValueField(modG_prDest07b);

		modG_zielwert01.setGame("Brain-Boy-V");
		modG_zielwert01.setEditable(false);

		modG_zielwert02.setGame("Brain-Boy-A");
		modG_zielwert02.setEditable(false);

		modG_zielwert03.setGame("RiHö-Boy");
		modG_zielwert03.setEditable(false);

		modG_zielwert04.setGame("Sound-Boy");
		modG_zielwert04.setEditable(false);

		modG_zielwert05.setGame("Sync-Boy");
		modG_zielwert05.setEditable(false);

		modG_zielwert06.setGame("Blitz-Boy");
		modG_zielwert06.setEditable(false);

		modG_zielwert07a.setGame("Trio-Boy");
		modG_zielwert07a.setEditable(false);

		modG_zielwert07b.setGame("Lang-Boy");
		modG_zielwert07b.setEditable(false);

		modG_referenzwert01.setGame("Brain-Boy-V");
		modG_referenzwert01.setEditable(false);

		modG_referenzwert02.setGame("Brain-Boy-A");
		modG_referenzwert02.setEditable(false);

		modG_referenzwert03.setGame("RiHö-Boy");
		modG_referenzwert03.setEditable(false);

		modG_referenzwert04.setGame("Sound-Boy");
		modG_referenzwert04.setEditable(false);

		modG_referenzwert05.setGame("Sync-Boy");
		modG_referenzwert05.setEditable(false);

		modG_referenzwert06.setGame("Blitz-Boy");
		modG_referenzwert06.setEditable(false);

		modG_referenzwert07a.setGame("Trio-Boy");
		modG_referenzwert07a.setEditable(false);

		modG_referenzwert07b.setGame("Lang-Boy");
		modG_referenzwert07b.setEditable(false);

		modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize(new Dimension(300, 320));
		modG_wttPanel.setMinimumSize(new Dimension(300, 340));
		modG_wttPanel.setPreferredSize(new Dimension(300, 320));
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F066-WTT");

		// The listener is handed modG_wtt_richtigePaare, so counts from the WTT editor land in
		// that text field. The field shows them as a value out of 16 in the row further down.
		modG_wttPanel
				.addValueListener(new XMLWTTEditor.WTTPropertyChangeListener(
						modG_wtt_richtigePaare));

		// Positioning all items using GridBagLayout

		DocumentGUIGenerator gui = new DocumentGUIGenerator(
				this.modG_gridBagLayout, "", "F066-1", true);

		JComponent[] box;
		JComponent tmp1, tmp2;
		String txt1, txt2, txt3;
		int ridx = 0, cidx = 2;

		// Columns 0 and 1 are reserved for info buttons and row numbers, so the content starts at
		// column 2.
		gui.setColumnStart(cidx);

		// The heading spans 7 columns, one more than the 6-column content rows.
		gui.add_main_heading(ridx++, cidx, Messages
				.getString("ed_F066_2_2.0169")
				+ " - "
				+ Messages.getString("ed_F066_2_2.0170") + " 1", 7);
		gui.add_newLine(ridx++);

		// The greater-than sign is written as an HTML entity because the tooltip text is HTML.
		String globZielToolTip = "<html>"
				+ Messages.getString("ed_F066_2_2.0171") + " "
				+ "<b>"
				+ Messages.getString("ed_F066_2_2.0172")
				+ " &gt;"
				+ " "
				+ Messages.getString("ed_F066_2_2.0173") + "</b><br>"
				+ Messages.getString("ed_F066_2_2.0174") + "<b>\""
				+ Messages.getString("ed_F066_2_2.0175") + "\"" + "</b>"
				+ " " + Messages.getString("ed_F066_2_2.0176") + "<br>"
				+ "<br>" + Messages.getString("ed_F066_2_2.0177")
				+ "</html>";

		JTextField globZiel = new JTextField();
		// The constant is read once, while the panel is being built. A later change in NormTable
		// is not shown until the panel is created again.
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % ");
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(SwingConstants.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel,
				globZielToolTip));

		String globRefToolTip = "<html>"
				+ Messages.getString("ed_F066_2_2.0178") + "</html>";

		JTextField globRef = new JTextField();
		globRef.setText(Integer.toString(NormTable.getReferenceConstant())
				+ " % ");
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(SwingConstants.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef,
				globRefToolTip));

		JPanel box00 = new JPanel();
		// Left-aligned flow with gaps of 4 horizontally and 8 vertically between the target and
		// reference groups.
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label = new JLabel(" " + Messages.getString("ed_F066_2_2.0179") + ": ");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(label);
		panel.add(globZiel);
		box00.add(panel);
		JPanel glue = new JPanel();
		// A fixed 5 by 19 spacer between the target group and the reference group.
		Dimension glueDim = new Dimension(5, 19);
		glue.setMinimumSize(glueDim);
		glue.setMaximumSize(glueDim);
		glue.setPreferredSize(glueDim);
		box00.add(glue);
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label1 = new JLabel(" " + Messages.getString("ed_F066_2_2.0180") + ": ");
		label1.setFont(new Font("Dialog", Font.PLAIN, 11));
		label1.setHorizontalAlignment(SwingConstants.LEFT);
		panel1.add(label1);
		panel1.add(globRef);
		box00.add(panel1);
		// globZiel and globRef share one fixed size of 118 by 19, so both percentage fields line
		// up.
		Dimension dBox = new Dimension(118, 19);
		globZiel.setBackground(SystemColor.control);
		globZiel.setMinimumSize(dBox);
		globZiel.setMaximumSize(dBox);
		globZiel.setPreferredSize(dBox);
		globRef.setBackground(SystemColor.control);
		globRef.setMinimumSize(dBox);
		globRef.setMaximumSize(dBox);
		globRef.setPreferredSize(dBox);
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_2.0181"),
				new JComponent[] { new JLabel(), box00 }, new int[] { 1, 5 },
				new Insets(0, 0, 0, 0));

		// cidx moves from 2 to 1 for the row-number labels and then to 0 for the info buttons, and
		// is restored to 2 afterwards (2 - 1 - 1 + 2 = 2).
		cidx--;
		// Row numbers 1 to 14, with 7a and 7b, give 15 labels. They must match the 15 rows added
		// below: 8 norm-data rows, then the auge-hand, lesevermoegen, merkfaehigkeit, WTT,
		// blicktuechtigkeit, winkelfehlsichtigkeit and visuelles_buchstabieren rows.
		gui.add_label(ridx, cidx, new String[] { " 1", " 2", " 3", " 4", " 5",
				" 6", " 7a", " 7b", " 8", " 9", " 10", " 11", " 12", " 13",
				" 14" }, 2, 17, 40);
		// ridx + 15 is the row after those 15 rows, which is later filled by add_newLine, so it
		// gets only a blank label.
		gui.add_label(ridx + 15, cidx, new String[] { "   " },
				2, 18, 40);

		cidx--;

		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_G_1.html", "/f066/instr_f066_G_2.html",
				"/f066/instr_f066_G_3.html", "/f066/instr_f066_G_4.html",
				"/f066/instr_f066_G_5.html", "/f066/instr_f066_G_6.html",
				"/f066/instr_f066_G_7a.html", "/f066/instr_f066_G_7b.html",
				"/f066/instr_f066_G_8.html", "/f066/instr_f066_G_9.html",
				"/f066/instr_f066_G_10.html", "/f066/instr_f066_G_11.html",
				"/f066/instr_f066_G_12.html", "/f066/instr_f066_G_13.html",
				"/f066/instr_f066_G_14.html" }, 17);

		// ridx + 16 is the row that later holds the WTT panel and its label, so instruction page
		// 15 sits beside that panel rather than beside a numbered row.
		gui.add_info_buttons(ridx + 16, cidx,
				new String[] { "/f066/instr_f066_G_15.html" },
				18);

		// Restores cidx to the content column, 2, before the norm-data rows are added.
		cidx += 2;

		// From here until setLinkObjects(true), the focus order of the norm-data rows is wired by
		// hand: source to source, display to next source, and 07b back to the generator's first
		// component. Rows added in this stretch rely on those explicit calls.
		gui.setLinkObjects(false);
		Dimension dim = new Dimension(530, 20);

		// The component placed last before the norm rows hands focus to the first source field.
		// The null check covers the case where the generator has no last component yet.
		if (gui.getLastComponent() != null)
			gui.getLastComponent().setNextFocusableComponent(modG_prSource01);

		box = new JComponent[3];
		txt1 = Messages.getString("ed_F066_2_2.0182");
		txt2 = Messages.getString("ed_F066_2_2.0184");
		txt3 = Messages.getString("ed_F066_2_2.0186");

		box[0] = createNormDataTableLine(gui, modG_zielwert01, txt1
				+ ": ", "ordnungsschwelle_visuell", "zielwert",
				" " + Messages.getString("ed_F066_2_2.0183"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert01,
				txt2 + ": ", "ordnungsschwelle_visuell", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0185"));
		box[2] = gui.create_txt_fld_txt(modG_prDest01, txt3 + ": ",
				"ordnungsschwelle_visuell", "prozentrangstufe", "");

		boolean drawFrame = false;

		JComponent box01 = gui.createHorizontalBox(box, drawFrame);
		// Every norm-data box gets the same preferred size of 530 by 20, so the rows line up.
		box01.setPreferredSize(dim);

		// The target, reference and display fields are taken out of the focus cycle. Each still
		// gets a listener built around the source field of its own row, so a new row must reuse
		// its own source field here.
		modG_zielwert01.setFocusable(false);
		modG_zielwert01.addFocusListener(new WeirdFocusListener(
				modG_prSource01));
		modG_referenzwert01.setFocusable(false);
		modG_referenzwert01.addFocusListener(new WeirdFocusListener(
				modG_prSource01));
		modG_prDest01.setFocusable(false);
		modG_prDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0187")
								+ " - "
								+ Messages.getString("ed_F066_2_2.0188"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource01, "", "ordnungsschwelle_visuell",
								"zeit", " " + Messages.getString("ed_F066_2_2.0189")),
								box01 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0190");
		txt2 = Messages.getString("ed_F066_2_2.0192");
		txt3 = Messages.getString("ed_F066_2_2.0194");

		box[0] = createNormDataTableLine(gui, modG_zielwert02, txt1
				+ ": ", "ordnungsschwelle_auditiv", "zielwert", " " + Messages.getString("ed_F066_2_2.0191"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert02,
				txt2 + ": ", "ordnungsschwelle_auditiv", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0193"));
		box[2] = gui.create_txt_fld_txt(modG_prDest02, txt3 + ": ",
				"ordnungsschwelle_auditiv", "prozentrangstufe", "");

		JComponent box02 = gui.createHorizontalBox(box, drawFrame);
		box02.setPreferredSize(dim);

		modG_zielwert02.setFocusable(false);
		modG_zielwert02.addFocusListener(new WeirdFocusListener(
				modG_prSource02));
		modG_referenzwert02.setFocusable(false);
		modG_referenzwert02.addFocusListener(new WeirdFocusListener(
				modG_prSource02));
		modG_prDest02.setFocusable(false);
		modG_prDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0195")
								+ " - "
								+ Messages.getString("ed_F066_2_2.0196"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource02, "", "ordnungsschwelle_auditiv",
								"zeit", " " + Messages.getString("ed_F066_2_2.0197")),
								box02 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0198");
		txt2 = Messages.getString("ed_F066_2_2.0200");
		txt3 = Messages.getString("ed_F066_2_2.0202");

		box[0] = createNormDataTableLine(gui, modG_zielwert03, txt1
				+ ": ", "richtungshoeren", "zielwert", " " + Messages.getString("ed_F066_2_2.0199"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert03,
				txt2 + ": ", "richtungshoeren", "referenzwert", " " + Messages.getString("ed_F066_2_2.0201"));
		box[2] = gui.create_txt_fld_txt(modG_prDest03, txt3 + ": ",
				"richtungshoeren", "prozentrangstufe", "");

		JComponent box03 = gui.createHorizontalBox(box, drawFrame);
		box03.setPreferredSize(dim);

		modG_zielwert03.setFocusable(false);
		modG_zielwert03.addFocusListener(new WeirdFocusListener(
				modG_prSource03));
		modG_referenzwert03.setFocusable(false);
		modG_referenzwert03.addFocusListener(new WeirdFocusListener(
				modG_prSource03));
		modG_prDest03.setFocusable(false);
		modG_prDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0203"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource03, "", "richtungshoeren", "zeit",
								" " + Messages.getString("ed_F066_2_2.0204")),
								box03 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0205");
		txt2 = Messages.getString("ed_F066_2_2.0206");
		txt3 = Messages.getString("ed_F066_2_2.0207");

		box[0] = createNormDataTableLine(gui, modG_zielwert04, txt1
				+ ": ", "tonhoehenunterscheidung", "zielwert", " % ");
		box[1] = createNormDataTableLine(gui, modG_referenzwert04,
				txt2 + ": ", "tonhoehenunterscheidung", "referenzwert",
				" % ");
		box[2] = gui.create_txt_fld_txt(modG_prDest04, txt3 + ": ",
				"tonhoehenunterscheidung", "prozentrangstufe", "");

		JComponent box04 = gui.createHorizontalBox(box, drawFrame);
		box04.setPreferredSize(dim);

		modG_zielwert04.setFocusable(false);
		modG_zielwert04.addFocusListener(new WeirdFocusListener(
				modG_prSource04));
		modG_referenzwert04.setFocusable(false);
		modG_referenzwert04.addFocusListener(new WeirdFocusListener(
				modG_prSource04));
		modG_prDest04.setFocusable(false);
		modG_prDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));

		// Row 4 stores its value under "prozent" with a % unit, while every other norm row stores
		// "zeit". Its target and reference lines likewise use a literal " % " suffix.
		gui.add_txt_xcomp(ridx++, cidx,
				" " + Messages.getString("ed_F066_2_2.0208"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource04, "", "tonhoehenunterscheidung", "prozent", " %"),
						box04 }, new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0209");
		txt2 = Messages.getString("ed_F066_2_2.0211");
		txt3 = Messages.getString("ed_F066_2_2.0213");

		box[0] = createNormDataTableLine(gui, modG_zielwert05, txt1
				+ ": ", "synchrones_finger_tapping", "zielwert", " " + Messages.getString("ed_F066_2_2.0210"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert05,
				txt2 + ": ", "synchrones_finger_tapping", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0212"));
		box[2] = gui.create_txt_fld_txt(modG_prDest05, txt3 + ": ",
				"synchrones_finger_tapping", "prozentrangstufe", "");

		JComponent box05 = gui.createHorizontalBox(box, drawFrame);
		box05.setPreferredSize(dim);

		modG_zielwert05.setFocusable(false);
		modG_zielwert05.addFocusListener(new WeirdFocusListener(
				modG_prSource05));
		modG_referenzwert05.setFocusable(false);
		modG_referenzwert05.addFocusListener(new WeirdFocusListener(
				modG_prSource05));
		modG_prDest05.setFocusable(false);
		modG_prDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0214"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource05, "", "synchrones_finger_tapping",
								"zeit", " " + Messages.getString("ed_F066_2_2.0215")),
								box05 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0216");
		txt2 = Messages.getString("ed_F066_2_2.0218");
		txt3 = Messages.getString("ed_F066_2_2.0220");

		box[0] = createNormDataTableLine(gui, modG_zielwert06, txt1
				+ ": ", "choice_reaction_time", "zielwert", " " + Messages.getString("ed_F066_2_2.0217"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert06,
				txt2 + ": ", "choice_reaction_time", "referenzwert",
				" " + Messages.getString("ed_F066_2_2.0219"));
		box[2] = gui.create_txt_fld_txt(modG_prDest06, txt3 + ": ",
				"choice_reaction_time", "prozentrangstufe", "");

		JComponent box06 = gui.createHorizontalBox(box, drawFrame);
		box06.setPreferredSize(dim);

		modG_zielwert06.setFocusable(false);
		modG_zielwert06.addFocusListener(new WeirdFocusListener(
				modG_prSource06));
		modG_referenzwert06.setFocusable(false);
		modG_referenzwert06.addFocusListener(new WeirdFocusListener(
				modG_prSource06));
		modG_prDest06.setFocusable(false);
		modG_prDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0221"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource06, "", "choice_reaction_time",
								"zeit", " " + Messages.getString("ed_F066_2_2.0222")),
								box06 },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0223");
		txt2 = Messages.getString("ed_F066_2_2.0225");
		txt3 = Messages.getString("ed_F066_2_2.0227");

		box[0] = createNormDataTableLine(gui, modG_zielwert07a, txt1
				+ ": ", "mustererkennung", "zielwert", " " + Messages.getString("ed_F066_2_2.0224"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert07a,
				txt2 + ": ", "mustererkennung", "referenzwert", " " + Messages.getString("ed_F066_2_2.0226"));
		box[2] = gui.create_txt_fld_txt(modG_prDest07a, txt3 + ": ",
				"mustererkennung", "prozentrangstufe", "");

		JComponent box07a = gui.createHorizontalBox(box, drawFrame);
		box07a.setPreferredSize(dim);

		modG_zielwert07a.setFocusable(false);
		modG_zielwert07a.addFocusListener(new WeirdFocusListener(
				modG_prSource07a));
		modG_referenzwert07a.setFocusable(false);
		modG_referenzwert07a.addFocusListener(new WeirdFocusListener(
				modG_prSource07a));
		modG_prDest07a.setFocusable(false);
		modG_prDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0228"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource07a, "", "mustererkennung",
								"zeit", " " + Messages.getString("ed_F066_2_2.0229")),
								box07a },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		box = new JComponent[3];

		txt1 = Messages.getString("ed_F066_2_2.0230");
		txt2 = Messages.getString("ed_F066_2_2.0232");
		txt3 = Messages.getString("ed_F066_2_2.0234");

		box[0] = createNormDataTableLine(gui, modG_zielwert07b, txt1
				+ ": ", "zeit_muster_test", "zielwert", " " + Messages.getString("ed_F066_2_2.0231"));
		box[1] = createNormDataTableLine(gui, modG_referenzwert07b,
				txt2 + ": ", "zeit_muster_test", "referenzwert", " " + Messages.getString("ed_F066_2_2.0233"));
		box[2] = gui.create_txt_fld_txt(modG_prDest07b, txt3 + ": ",
				"zeit_muster_test", "prozentrangstufe", "");

		JComponent box07b = gui.createHorizontalBox(box, drawFrame);
		box07b.setPreferredSize(dim);

		modG_zielwert07b.setFocusable(false);
		modG_zielwert07b.addFocusListener(new WeirdFocusListener(
				modG_prSource07b));
		modG_referenzwert07b.setFocusable(false);
		modG_referenzwert07b.addFocusListener(new WeirdFocusListener(
				modG_prSource07b));
		modG_prDest07b.setFocusable(false);
		modG_prDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" "
								+ Messages.getString("ed_F066_2_2.0235"),
						new JComponent[] { gui.create_txt_fld_txt(
								modG_prSource07b, "", "zeit_muster_test", "zeit",
								" " + Messages.getString("ed_F066_2_2.0236")),
								box07b },
						new int[] { 1, 5 }, new Insets(0, 0, 0, 0));

		gui.setLinkObjects(true);

		// The display fields continue the manual chain into the next row's source field.
		// modG_prDest07b gets no successor; 07b's source field is linked at the end instead.
		modG_prDest01.setNextFocusableComponent(modG_prSource02);
		modG_prDest02.setNextFocusableComponent(modG_prSource03);
		modG_prDest03.setNextFocusableComponent(modG_prSource04);
		modG_prDest04.setNextFocusableComponent(modG_prSource05);
		modG_prDest05.setNextFocusableComponent(modG_prSource06);
		modG_prDest06.setNextFocusableComponent(modG_prSource07a);
		modG_prDest07a.setNextFocusableComponent(modG_prSource07b);

		// The labels shown are 1 to 5 plus a localized last entry. The values stored are 1 to 5
		// and "nb", matched by position, so both arrays must keep the same length and order.
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_2_2.0237"), new String[] { "1", "2", "3", "4", "5",
						Messages.getString("ed_F066_2_2.0238") },
				"auge_hand_koordination", new String[] { "1", "2", "3", "4",
						"5", "nb" });

		// This is set after linking is switched back on and after the first button row is added.
		// The last source field therefore leads into the generator's own chain instead of ending
		// the sequence.
		modG_prSource07b.setNextFocusableComponent(gui.getFirstComponent());

		final XMLTextField silbenValue = new XMLTextField();

		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_2_2.0239"), new String[] { "1", "2", "3", "4", "5",
						Messages.getString("ed_F066_2_2.0240") },
				"lesevermoegen_sinnfrei", new String[] { "1", "2", "3", "4",
						"5", "nb" });

		gui.setLabelPrefWidth(200);

		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" " + Messages.getString("ed_F066_2_2.0241"),
						new JComponent[] { gui.create_txt_fld_txt(silbenValue, Messages
								.getString("ed_F066_2_2.0242")
								+ " ", "merkfaehigkeit", "wert", "") },
						new int[] { 6 }, new Insets(0, 0, 0, 0));

		silbenValue.setItemsEnabled(true, false, false);

		gui.setLabelPrefWidth(gui.getLabelPrefWidth());

		// Second DocumentGUIGenerator to add WWTT-related stuff
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator(
				this.modG_gridBagLayout, "", "F066-WWTT", true);

		modG_wtt_richtigePaare.setItemsEnabled(true, false, false);

		// getComponent(1) assumes create_txt_fld_txt returns a container whose second child is an
		// XMLTextField. If that layout changes, this cast throws ClassCastException.
		tmp1 = gui2.create_txt_fld_txt(Messages
				.getString("ed_F066_2_2.0243") + ": ", "WWTT", "zeit", " " + Messages.getString("ed_F066_2_2.0244"));
		((XMLTextField) (tmp1.getComponent(1))).setItemsEnabled(true, false,
				false);

		tmp2 = gui2.create_txt_fld_txt(Messages
				.getString("ed_F066_2_2.0245")
				+ ": ", "WWTT", "richtige", " %");
		((XMLTextField) (tmp2.getComponent(1))).setItemsEnabled(true, false,
				false);

		// Spans 2 + 2 + 2 = 6 columns, the same width as the {1, 5} norm rows and the single {6}
		// span of the merkfaehigkeit row. This keeps all rows aligned.
		gui
				.add_txt_xcomp(
						ridx++,
						cidx,
						" " + Messages.getString("ed_F066_2_2.0246"),
						new JComponent[] {
								gui.create_txt_fld_txt(modG_wtt_richtigePaare, Messages
										.getString("ed_F066_2_2.0247")
										+ " ", "Wahrnehmungstrennschaerfe",
										"richtigePaare", " /16"), tmp1, tmp2 },
						new int[] { 2, 2, 2 }, new Insets(0, 0, 0, 0));
		tmp1 = null;
		tmp2 = null;

		// The displayed texts are localized, but the stored values stay fixed German strings
		// matched by position.
		gui
				.add_txt_buttons(ridx++, cidx, " "
						+ Messages.getString("ed_F066_2_2.0248"), new String[] { Messages.getString("ed_F066_2_2.0249"), Messages.getString("ed_F066_2_2.0250"),
						Messages.getString("ed_F066_2_2.0251") },
						"blicktuechtigkeit", new String[] { "unauffaellig",
								"leicht auffaellig", "stark auffaellig" });

		gui.add_txt_xcomp(ridx++, cidx, " "
				+ Messages.getString("ed_F066_2_2.0252"), new JComponent[] {
				modG_buttWinkelfehl_0, modG_buttWinkelfehl_1,
				modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 }, new int[] { 1,
				1, 1, 1 }, new Insets(1, 1, 1, 1));

		// The visible labels map by index to the stored values visuell, unklar and auditiv.
		gui
				.add_txt_buttons(ridx++, cidx, " "
						+ Messages.getString("ed_F066_2_2.0253"), new String[] { Messages.getString("ed_F066_2_2.0254"), Messages.getString("ed_F066_2_2.0255"),
						Messages.getString("ed_F066_2_2.0256") },
						"visuelles_buchstabieren", new String[] { "visuell",
								"unklar", "auditiv" });

		gui.add_newLine(ridx++);

		// Add LabelField
		gui.add_label(ridx, cidx, new String[] { " "
				+ Messages.getString("ed_F066_2_2.0257") }, 0, 18, gui.getLabelPrefWidth());

		// The panel starts one column right of its label and spans 3 columns, with anchor 17.
		gui.add_xcomp(ridx++, cidx + 1, new JComponent[] { modG_wttPanel },
				new int[] { 3 }, 17, 0, false);

		gui.add_newLine(ridx++);

		// The WTT panel is recorded as the module's last component. It is null until createModul1
		// has run.
		_modG_lastComponent = modG_wttPanel;
		modG_wttPanel.setSwitchTabIndex(1);
	}

	/**
	 * Returns a string whose localized value contains the most important
	 * information about the intended document to distinguish between different
	 * documents of the same type.
	 * 
	 * @return the string
	 */
	public static String getPageFormatProperty() {
		// This is a fixed value, and isPageFormatEditable returns false, so users cannot change
		// it.
		return "Pruefprotokoll";
	}

	/**
	 * Returns a boolean value indicating whether the value defined by
	 * getPageFormatProperty() is user editable.
	 * 
	 * @return true, if the user may edit the value, false otherwise
	 */
	public static boolean isPageFormatEditable() {
		return false;
	}

	/**
	 * Returns a boolean value indicating whether the font size is user editable.
	 * 
	 * @return true, if the user may edit the font size, false otherwise
	 */
	public static boolean isFontSizeEditable() {
		return false;
	}

	/**
	 * Returns true if this module provides a pre-print form.
	 * @return true or false
	 */
	public static boolean hasPrePrintForm() {
		return false;
	}

	/**
	 * Returns the book (a collection of page descriptions, see {@link Book}) of this module 
	 * using user-defined data from a document, the patient's master data and
	 * the page format.
	 * 
	 * @param d the document 
	 * @param pf the page format 
	 * @param fontSizeIncr ignored
	 * @param withForm ignored
	 * @return the resulting book
	 */
	public static Book getBook(Document d, PageFormat pf, int fontSizeIncr,
			boolean withForm) {
		// Cast document to XMLDocument
		XMLDocument doc = (XMLDocument) d;

		// Load master data of the patient from database
		XMLDocument sData = Database.getStammdatenDocument(doc.getDescriptor()
				.getPatientid());

		// Create book
		Book b = new Book();

		// Create pages with data
		b.append(createPage0(pf, doc, sData), pf);
		// Pages are appended in sequence and all use the same page format, so this order is the
		// print order of the four pages.
		b.append(createPage1(pf, doc, sData), pf);
		b.append(createPage2(pf, doc, sData), pf);
		b.append(createPage3(pf, doc, sData), pf);

		// fontSizeIncr and withForm are not used; every call builds the same four pages.
		return b;
	}
}
