package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.normdata.NormTable;
import com.privotix.meditools.utilities.ApplProperties;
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

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Editor teil 3 fuer Modul F066
 */
public class ed_F066_2_3 extends javax.swing.JPanel implements XMLEditorExtension {

	/**
	 * This editor declares a fixed page-format property, no pre-printed form, and neither page
	 * format nor font size as editable.
	 */
	public static String getPageFormatProperty() {
		return "Pruefprotokoll";
	}

	public static boolean hasPrePrintForm() {
		return false;
	}

	public static boolean isPageFormatEditable() {
		return false;
	}

	public static boolean isFontSizeEditable() {
		return false;
	}

	/**
	 * Panel into which both generators place every row of this part.
	 */
	private XMLPanel modG_gridBagLayout = new XMLPanel();

	/**
	 * the last graphics component that receives the TAB
	 */
	private JComponent _modG_lastComponent = null;

	/**
	 * Create UI components for expert editors.
	 */
	@SuppressWarnings("unused")
	private void createModul1() {

		int ix;

		// Buttons
		XMLRadioButton modG_buttWinkelfehl_0 = new XMLRadioButton();
		XMLRadioButton modG_buttWinkelfehl_1 = new XMLRadioButton();
		XMLCheckBox modG_buttWinkelfehl_2 = new XMLCheckBox();
		XMLCheckBox modG_buttWinkelfehl_3 = new XMLCheckBox();

		XMLRadioButton[] rdbtns = { modG_buttWinkelfehl_0, modG_buttWinkelfehl_1 };
		XMLCheckBox[] btns = { modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 };

		// Both arrays hold two entries and are styled pairwise by index. The bound of 2 must
		// change if either array grows, or the extra element is left unstyled.
		for (ix = 0; ix < 2; ix++) {

			btns[ix].setPreferredSize(new java.awt.Dimension(100, 19));
			btns[ix].setMinimumSize(new java.awt.Dimension(100, 19));
			btns[ix].setMaximumSize(new java.awt.Dimension(100, 19));
			btns[ix].setBackground(java.awt.Color.white);
			btns[ix].setFont(new java.awt.Font("SansSerif", 0, 11));
			btns[ix].setModule("F066-1");

			// Both checkboxes are bound to modG_buttWinkelfehl_1, the button that stores
			// "unauffaellig" or "auffaellig" under winkelfehlsichtigkeit@wert.
			btns[ix].setExclusiveButton(modG_buttWinkelfehl_1);

			rdbtns[ix].setPreferredSize(new java.awt.Dimension(100, 19));
			rdbtns[ix].setMinimumSize(new java.awt.Dimension(100, 19));
			rdbtns[ix].setMaximumSize(new java.awt.Dimension(100, 19));
			rdbtns[ix].setBackground(java.awt.Color.white);
			rdbtns[ix].setFont(new java.awt.Font("SansSerif", 0, 11));
			rdbtns[ix].setModule("F066-1");

		}

		// All four buttons use tag names on winkelfehlsichtigkeit, each with its own part after
		// '@'. The stored values avoid umlauts even where the action command has one.
		modG_buttWinkelfehl_0.setText(Messages.getString("ed_F066_2_3.0169")); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setActionCommand("brillenträger"); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setCheckedValue("ja"); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setUncheckedValue("nein"); //$NON-NLS-1$
		modG_buttWinkelfehl_0.setTagName("winkelfehlsichtigkeit@brillentraeger"); //$NON-NLS-1$

		modG_buttWinkelfehl_1.setText(Messages.getString("ed_F066_2_3.0170")); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setActionCommand("unauffällig"); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig"); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig"); //$NON-NLS-1$
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert"); //$NON-NLS-1$

		modG_buttWinkelfehl_2.setText(Messages.getString("ed_F066_2_3.0171") + ": " + Messages.getString("ed_F066_2_3.0172")); //$NON-NLS-1$
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah"); //$NON-NLS-1$
		modG_buttWinkelfehl_2.setCheckedValue("ja"); //$NON-NLS-1$
		modG_buttWinkelfehl_2.setUncheckedValue("nein"); //$NON-NLS-1$

		modG_buttWinkelfehl_3.setText(Messages.getString("ed_F066_2_3.0173") + ": " + Messages.getString("ed_F066_2_3.0174")); //$NON-NLS-1$
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern"); //$NON-NLS-1$
		modG_buttWinkelfehl_3.setCheckedValue("ja"); //$NON-NLS-1$
		modG_buttWinkelfehl_3.setUncheckedValue("nein"); //$NON-NLS-1$

		XMLTextField modG_wtt_richtigePaare01 = new XMLTextField();
		XMLTextField modG_wtt_richtigePaare02 = new XMLTextField();
		XMLWTTEditor modG_wttPanel = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);

		// XMLNormdataField und XMLNormdataValueField
		XMLNormdataField modG_prSource01 = new XMLNormdataField();
		XMLNormdataField modG_prSource02 = new XMLNormdataField();
		XMLNormdataField modG_prSource03 = new XMLNormdataField();
		XMLNormdataField modG_prSource04 = new XMLNormdataField();
		XMLNormdataField modG_prSource05 = new XMLNormdataField();
		XMLNormdataField modG_prSource06 = new XMLNormdataField();
		XMLNormdataField modG_prSource07a = new XMLNormdataField();
		XMLNormdataField modG_prSource07b = new XMLNormdataField();

		XMLNormdataValueField modG_prDest01 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07a = new XMLNormdataValueField();
		XMLNormdataValueField modG_prDest07b = new XMLNormdataValueField();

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

		XMLNormdataValueField modG_bbuDest01 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest02 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest03 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest04 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest05 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest06 = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest07a = new XMLNormdataValueField();
		XMLNormdataValueField modG_bbuDest07b = new XMLNormdataValueField();

		// XMLNormdataField and XMLNormdataValueField
		// XMLNormdataField and XMLNormdataTargetField
		// XMLNormdataField and XMLNormdataReferenceField
		modG_prSource01.setGame("Brain-Boy-V");
		// Each source field is tied to its row's percentile-rank field and level field, and to the
		// next row's source field, giving the Tab order 1, 2, 3 … 7a, 7b. The game string must
		// match the one on the target and reference fields of the same row exactly.
		modG_prSource01.setPrsValueField(modG_prDest01);
		modG_prSource01.setBBULevelField(modG_bbuDest01);
		modG_prSource01.setNextFocusableComponent(modG_prSource02);

		modG_prSource02.setGame("Brain-Boy-A");
		modG_prSource02.setPrsValueField(modG_prDest02);
		modG_prSource02.setBBULevelField(modG_bbuDest02);
		modG_prSource02.setNextFocusableComponent(modG_prSource03);

		modG_prSource03.setGame("RiHö-Boy");
		modG_prSource03.setPrsValueField(modG_prDest03);
		modG_prSource03.setBBULevelField(modG_bbuDest03);
		modG_prSource03.setNextFocusableComponent(modG_prSource04);

		modG_prSource04.setGame("Sound-Boy");
		modG_prSource04.setPrsValueField(modG_prDest04);
		modG_prSource04.setBBULevelField(modG_bbuDest04);
		modG_prSource04.setNextFocusableComponent(modG_prSource05);

		modG_prSource05.setGame("Sync-Boy");
		modG_prSource05.setPrsValueField(modG_prDest05);
		modG_prSource05.setBBULevelField(modG_bbuDest05);
		modG_prSource05.setNextFocusableComponent(modG_prSource06);

		modG_prSource06.setGame("Blitz-Boy");
		modG_prSource06.setPrsValueField(modG_prDest06);
		modG_prSource06.setBBULevelField(modG_bbuDest06);
		modG_prSource06.setNextFocusableComponent(modG_prSource07a);

		modG_prSource07a.setGame("Trio-Boy");
		modG_prSource07a.setPrsValueField(modG_prDest07a);
		modG_prSource07a.setBBULevelField(modG_bbuDest07a);
		modG_prSource07a.setNextFocusableComponent(modG_prSource07b);

		modG_prSource07b.setGame("Lang-Boy");
		modG_prSource07b.setPrsValueField(modG_prDest07b);
		// 7b gets no next component here; its Tab target is set once the rows after the norm-data
		// group exist.
		modG_prSource07b.setBBULevelField(modG_bbuDest07b);

		// Target and reference fields are read-only and carry the same game string as the source
		// field in their row.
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

		modG_wttPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize(new java.awt.Dimension(300, 320));
		modG_wttPanel.setMinimumSize(new java.awt.Dimension(300, 340));
		modG_wttPanel.setPreferredSize(new java.awt.Dimension(300, 320));
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F066-WTT");
		// The two text fields declared above are fed from the WTT editor through these listeners:
		// the first through the pairs listener, the second through the other one.
		modG_wttPanel.addValueListener01Pairs(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare01));
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare02));

		DocumentGUIGenerator gui = new DocumentGUIGenerator(this.modG_gridBagLayout, "", "F066-1", true);

		int ridx = 0;
		// Item rows start at column 2. The two columns to the left stay free for the row numbers
		// and the info buttons, which are placed by stepping cidx down twice and then back up by
		// two.
		int cidx = 2;
		gui.setColumnStart(cidx);
		gui.setTextFieldWidth(40);

		// Widths in grid cells. Each item row spends gridWidthPreBox on its source field and
		// gridWidthBox on its norm-data box, and the WTT row uses four cells of gridWidthWTT.
		int gridWidthButton = 2;
		int gridWidthWTT = 3;
		int gridWidthBox = 10;
		int gridWidthPreBox = 2;

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0175") + " - " + Messages.getString("ed_F066_2_3.0176") + " " //$NON-NLS-1$
				+ "1", 14);

		gui.add_newLine(ridx++);

		// global target and reference values
		String globZielToolTip = "<html>" //$NON-NLS-1$
				+ Messages.getString("ed_F066_2_3.0177") + " " //$NON-NLS-1$
				+ "<b>" + Messages.getString("ed_F066_2_3.0178") + " &gt;" + " " + Messages.getString("ed_F066_2_3.0179") + "</b>" //$NON-NLS-1$
				+ "<br>" + Messages.getString("ed_F066_2_3.0180") + "<b>\"" + Messages.getString("ed_F066_2_3.0181") + "\"" + "</b>" + " " //$NON-NLS-1$ 
				+ Messages.getString("ed_F066_2_3.0182") + "<br>" + "<br>" + Messages.getString("ed_F066_2_3.0183") + "</html>"; //$NON-NLS-1$ 
		JTextField globZiel = new JTextField();
		// Shown as the integer followed by " % " and right-aligned; a constant of 80, for example,
		// gives "80 % ". The field is read-only, and the HTML text above is attached to it through
		// a mouse listener.
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % "); //$NON-NLS-1$
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(SwingConstants.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel, globZielToolTip));

		String globRefToolTip = "<html>" + Messages.getString("ed_F066_2_3.0184") + "</html>"; //$NON-NLS-1$  //$NON-NLS-2$
		JTextField globRef = new JTextField();
		globRef.setText(Integer.toString(NormTable.getReferenceConstant()) + " % "); //$NON-NLS-1$
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(SwingConstants.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef, globRefToolTip));

		JPanel box00 = new JPanel();
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label = new JLabel(" " + Messages.getString("ed_F066_2_3.0185") + ": ");
		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		panel.add(label);
		panel.add(globZiel);
		box00.add(panel);

		JPanel glue = new JPanel();
		Dimension glueDim = new Dimension(5, 19);
		glue.setMinimumSize(glueDim);
		glue.setMaximumSize(glueDim);
		glue.setPreferredSize(glueDim);
		box00.add(glue);

		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JLabel label1 = new JLabel(" " + Messages.getString("ed_F066_2_3.0186") + ": ");
		label1.setFont(new Font("Dialog", Font.PLAIN, 11));
		label1.setHorizontalAlignment(SwingConstants.LEFT);
		panel1.add(label1);
		panel1.add(globRef);
		box00.add(panel1);

		// Both global fields get the same fixed 118 x 19 size and the control background. Sizing
		// them after they were added to their panels still takes effect, because no layout has run
		// yet.
		Dimension dBox = new Dimension(118, 19);
		globZiel.setBackground(SystemColor.control);
		globZiel.setMinimumSize(dBox);
		globZiel.setMaximumSize(dBox);
		globZiel.setPreferredSize(dBox);
		globRef.setBackground(SystemColor.control);
		globRef.setMinimumSize(dBox);
		globRef.setMaximumSize(dBox);
		globRef.setPreferredSize(dBox);

		// The empty label fills the pre-box cells that the item rows use for their source field,
		// so box00 lines up with the norm-data boxes below.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0187"),
				new JComponent[] { new JLabel(), box00 }, new int[] { gridWidthPreBox, gridWidthBox },
				new java.awt.Insets(0, 0, 0, 0));

		// Info-Buttons
		cidx--;

		// Fifteen row labels, 1 to 14 with 7 split into 7a and 7b, placed downwards from the
		// current row. They must stay in step with the fifteen info-button paths below and with
		// the fifteen item rows added after this point, from the first norm-data row to the visual
		// spelling row.
		gui.add_label(ridx, cidx, new String[] { " 1", " 2", " 3", " 4", " 5", " 6", " 7a", " 7b",
				" 8", " 9", " 10", " 11", " 12", " 13", " 14" }, 2, 17, 40);
		gui.add_label(ridx + 15, cidx, new String[] { "   " }, 2, 18, 40);
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_G_1.html",
				"/f066/instr_f066_G_2.html", "/f066/instr_f066_G_3.html", "/f066/instr_f066_G_4.html",
				"/f066/instr_f066_G_5.html", "/f066/instr_f066_G_6.html", "/f066/instr_f066_G_7a.html",
				"/f066/instr_f066_G_7b.html", "/f066/instr_f066_G_8.html", "/f066/instr_f066_G_9.html",
				"/f066/instr_f066_G_10.html", "/f066/instr_f066_G_11.html", "/f066/instr_f066_G_12.html",
				"/f066/instr_f066_G_13.html", "/f066/instr_f066_G_14.html" }, 17);
		// Row ridx + 16 is the row that holds the WTT panel: fifteen item rows, then one blank
		// line at ridx + 15, then that panel, so this sixteenth info button belongs to it.
		gui.add_info_buttons(ridx + 16, cidx, new String[] { "/f066/instr_f066_G_15.html" }, 18);
		cidx += 2;

		// Linking is off while the norm-data rows 1 to 7b are built, and their Tab order is wired
		// by hand with setNextFocusableComponent instead. It is switched back on once row 7b has
		// been added.
		gui.setLinkObjects(false);
		java.awt.Dimension dim = new java.awt.Dimension(670, 20);

		// Hands Tab from the last component the generator has made so far to the first test source
		// field. The check covers the case where it has none yet.
		if (gui.getLastComponent() != null) {
			gui.getLastComponent().setNextFocusableComponent(modG_prSource01);
		}

		// Falls back to the literal "bup" when games.notation is unset or holds any value other
		// than bup or at, which are compared ignoring case.
		String nameBbuStufe = "bup";
		if (ApplProperties.getProperty("games.notation") != null) {
			if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
				nameBbuStufe = Messages.getString("ed_F066_2_3.0188");

			else if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at"))
				nameBbuStufe = Messages.getString("ed_F066_2_3.0189");
		}

		// Each norm-data box holds, in order, target value, reference value, percentile-rank level
		// and level field. All four are stored under the test's own tag, here
		// ordnungsschwelle_visuell, with the sub-keys zielwert, referenzwert, prozentrangstufe and
		// bbustufe.
		javax.swing.JComponent box01 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert01, Messages.getString("ed_F066_2_3.0190") + ": ", "ordnungsschwelle_visuell",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0191")),
						createNormDataTableLine(gui, modG_referenzwert01, Messages.getString("ed_F066_2_3.0192") + ": ",
								"ordnungsschwelle_visuell", "referenzwert", " " + Messages.getString("ed_F066_2_3.0193")),
						gui.create_txt_fld_txt(modG_prDest01, Messages.getString("ed_F066_2_3.0194") + ": ",
								"ordnungsschwelle_visuell", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest01, "       " + nameBbuStufe + ": ",
								"ordnungsschwelle_visuell", "bbustufe", "") },
				false);

		// All eight boxes share the 670 x 20 preferred size so their columns line up from row to
		// row.
		box01.setPreferredSize(dim);
		// The four display fields of a row are taken out of the Tab order, and each gets a
		// WeirdFocusListener for this row's source field. A row copied from this block needs all
		// four listeners and setGame calls changed to its own fields.
		modG_zielwert01.setFocusable(false);
		modG_zielwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_referenzwert01.setFocusable(false);
		modG_referenzwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_prDest01.setFocusable(false);
		modG_prDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_bbuDest01.setFocusable(false);
		modG_bbuDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0195")
				+ " - " + Messages.getString("ed_F066_2_3.0196"), new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource01, "", "ordnungsschwelle_visuell", "zeit",
								" " + Messages.getString("ed_F066_2_3.0197")),
						box01 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		javax.swing.JComponent box02 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert02, Messages.getString("ed_F066_2_3.0198") + ": ", "ordnungsschwelle_auditiv",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0199")),
						createNormDataTableLine(gui, modG_referenzwert02, Messages.getString("ed_F066_2_3.0200") + ": ",
								"ordnungsschwelle_auditiv", "referenzwert", " " + Messages.getString("ed_F066_2_3.0201")),
						gui.create_txt_fld_txt(modG_prDest02, Messages.getString("ed_F066_2_3.0202") + ": ",
								"ordnungsschwelle_auditiv", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest02, "       " + nameBbuStufe + ": ",
								"ordnungsschwelle_auditiv", "bbustufe", "") },
				false);

		box02.setPreferredSize(dim);
		modG_zielwert02.setFocusable(false);
		modG_zielwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_referenzwert02.setFocusable(false);
		modG_referenzwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_prDest02.setFocusable(false);
		modG_prDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_bbuDest02.setFocusable(false);
		modG_bbuDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0203")
				+ " - " + Messages.getString("ed_F066_2_3.0204"), new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource02, "", "ordnungsschwelle_auditiv", "zeit",
								" " + Messages.getString("ed_F066_2_3.0205")),
						box02 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		javax.swing.JComponent box03 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert03, Messages.getString("ed_F066_2_3.0206") + ": ", "richtungshoeren",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0207") + " "),
						createNormDataTableLine(gui, modG_referenzwert03, Messages.getString("ed_F066_2_3.0208") + ": ",
								"richtungshoeren", "referenzwert", " " + Messages.getString("ed_F066_2_3.0209") + " "),
						gui.create_txt_fld_txt(modG_prDest03, Messages.getString("ed_F066_2_3.0210") + ": ",
								"richtungshoeren", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest03, "       " + nameBbuStufe + ": ",
								"richtungshoeren", "bbustufe", "") },
				false);

		box03.setPreferredSize(dim);
		modG_zielwert03.setFocusable(false);
		modG_zielwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_referenzwert03.setFocusable(false);
		modG_referenzwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_prDest03.setFocusable(false);
		modG_prDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_bbuDest03.setFocusable(false);
		modG_bbuDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0211"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource03, "", "richtungshoeren", "zeit",
								" " + Messages.getString("ed_F066_2_3.0212")),
						box03 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		javax.swing.JComponent box04 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert04, Messages.getString("ed_F066_2_3.0213") + ": ", "tonhoehenunterscheidung",
								"zielwert", " % "),
						createNormDataTableLine(gui, modG_referenzwert04, Messages.getString("ed_F066_2_3.0214") + ": ",
								"tonhoehenunterscheidung", "referenzwert", " % "),
						gui.create_txt_fld_txt(modG_prDest04, Messages.getString("ed_F066_2_3.0215") + ": ",
								"tonhoehenunterscheidung", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest04, "       " + nameBbuStufe + ": ",
								"tonhoehenunterscheidung", "bbustufe", "") },
				false);

		box04.setPreferredSize(dim);
		modG_zielwert04.setFocusable(false);
		modG_zielwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_referenzwert04.setFocusable(false);
		modG_referenzwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_prDest04.setFocusable(false);
		modG_prDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_bbuDest04.setFocusable(false);
		modG_bbuDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));

		// Unlike the other norm-data rows, this source value is stored under "prozent" instead of
		// "zeit".
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0216"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource04, "", "tonhoehenunterscheidung", "prozent", " %"),
						box04 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		javax.swing.JComponent box05 = gui.createHorizontalBox(new JComponent[] {
				createNormDataTableLine(gui, modG_zielwert05, Messages.getString("ed_F066_2_3.0217") + ": ", "synchrones_finger_tapping", "zielwert", " " + Messages.getString("ed_F066_2_3.0218")),
				createNormDataTableLine(gui, modG_referenzwert05, Messages.getString("ed_F066_2_3.0219") + ": ",
						"synchrones_finger_tapping", "referenzwert", " " + Messages.getString("ed_F066_2_3.0220")),
				gui.create_txt_fld_txt(modG_prDest05, Messages.getString("ed_F066_2_3.0221") + ": ", "synchrones_finger_tapping",
						"prozentrangstufe", ""),
				gui.create_txt_fld_txt(modG_bbuDest05, "       " + nameBbuStufe + ": ", "synchrones_finger_tapping", "bbustufe",
						"") }, false);

		box05.setPreferredSize(dim);
		modG_zielwert05.setFocusable(false);
		modG_zielwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_referenzwert05.setFocusable(false);
		modG_referenzwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_prDest05.setFocusable(false);
		modG_prDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_bbuDest05.setFocusable(false);
		modG_bbuDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0222"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource05, "", "synchrones_finger_tapping", "zeit",
								" " + Messages.getString("ed_F066_2_3.0223")),
						box05 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		javax.swing.JComponent box06 = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert06, Messages.getString("ed_F066_2_3.0224") + ": ", "choice_reaction_time",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0225")),
						createNormDataTableLine(gui, modG_referenzwert06, Messages.getString("ed_F066_2_3.0226") + ": ",
								"choice_reaction_time", "referenzwert", " " + Messages.getString("ed_F066_2_3.0227")),
						gui.create_txt_fld_txt(modG_prDest06, Messages.getString("ed_F066_2_3.0228") + ": ",
								"choice_reaction_time", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest06, "       " + nameBbuStufe + ": ", "choice_reaction_time",
								"bbustufe", "") },
				false);

		box06.setPreferredSize(dim);
		modG_zielwert06.setFocusable(false);
		modG_zielwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_referenzwert06.setFocusable(false);
		modG_referenzwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_prDest06.setFocusable(false);
		modG_prDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_bbuDest06.setFocusable(false);
		modG_bbuDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0229"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource06, "", "choice_reaction_time", "zeit",
								" " + Messages.getString("ed_F066_2_3.0230")),
						box06 },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		javax.swing.JComponent box07a = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert07a, Messages.getString("ed_F066_2_3.0231") + ": ", "mustererkennung",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0232")),
						createNormDataTableLine(gui, modG_referenzwert07a, Messages.getString("ed_F066_2_3.0233") + ": ",
								"mustererkennung", "referenzwert", " " + Messages.getString("ed_F066_2_3.0234")),
						gui.create_txt_fld_txt(modG_prDest07a, Messages.getString("ed_F066_2_3.0235") + ": ",
								"mustererkennung", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest07a, "       " + nameBbuStufe + ": ",
								"mustererkennung", "bbustufe", "") },
				false);

		box07a.setPreferredSize(dim);
		modG_zielwert07a.setFocusable(false);
		modG_zielwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_referenzwert07a.setFocusable(false);
		modG_referenzwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_prDest07a.setFocusable(false);
		modG_prDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_bbuDest07a.setFocusable(false);
		modG_bbuDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0236"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource07a, "", "mustererkennung", "zeit",
								" " + Messages.getString("ed_F066_2_3.0237")),
						box07a },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		javax.swing.JComponent box07b = gui.createHorizontalBox(
				new JComponent[] {
						createNormDataTableLine(gui, modG_zielwert07b, Messages.getString("ed_F066_2_3.0238") + ": ", "zeit_muster_test",
								"zielwert", " " + Messages.getString("ed_F066_2_3.0239")),
						createNormDataTableLine(gui, modG_referenzwert07b, Messages.getString("ed_F066_2_3.0240") + ": ",
								"zeit_muster_test", "referenzwert", " " + Messages.getString("ed_F066_2_3.0241")),
						gui.create_txt_fld_txt(modG_prDest07b, Messages.getString("ed_F066_2_3.0242") + ": ",
								"zeit_muster_test", "prozentrangstufe", ""),
						gui.create_txt_fld_txt(modG_bbuDest07b, "       " + nameBbuStufe + ": ",
								"zeit_muster_test", "bbustufe", "") },
				false);

		box07b.setPreferredSize(dim);
		modG_zielwert07b.setFocusable(false);
		modG_zielwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_referenzwert07b.setFocusable(false);
		modG_referenzwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_prDest07b.setFocusable(false);
		modG_prDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_bbuDest07b.setFocusable(false);
		modG_bbuDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0243"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_prSource07b, "", "zeit_muster_test", "zeit",
								" " + Messages.getString("ed_F066_2_3.0244")),
						box07b },
				new int[] { gridWidthPreBox, gridWidthBox }, new java.awt.Insets(0, 0, 0, 0));

		gui.setLinkObjects(true);
		// The value fields follow the same chain as their source fields, each leading to the next
		// row's source. 7b has no entry because its source is linked at the end of the group.
		modG_prDest01.setNextFocusableComponent(modG_prSource02);
		modG_prDest02.setNextFocusableComponent(modG_prSource03);
		modG_prDest03.setNextFocusableComponent(modG_prSource04);
		modG_prDest04.setNextFocusableComponent(modG_prSource05);
		modG_prDest05.setNextFocusableComponent(modG_prSource06);
		modG_prDest06.setNextFocusableComponent(modG_prSource07a);
		modG_prDest07a.setNextFocusableComponent(modG_prSource07b);
		// End of items that contribute to the PRS

		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0245"), //$NON-NLS-1$
				new String[] { "1", "2", "3", "4", "5", Messages.getString("ed_F066_2_3.0246") }, //$NON-NLS-1$ 
				"auge_hand_koordination", new String[] { "1", "2", "3", "4", "5", "nb" }); //$NON-NLS-1$
		// Closes the hand-wired chain from the last test source field. It runs only after the
		// buttons row above has been added with linking on again, so getFirstComponent is asked
		// once that row exists.
		modG_prSource07b.setNextFocusableComponent(gui.getFirstComponent());

		XMLTextField silbenValue = new XMLTextField();

		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0247"), //$NON-NLS-1$ 
				new String[] { "1", "2", "3", "4", "5", Messages.getString("ed_F066_2_3.0248") }, //$NON-NLS-1$ 
				"lesevermoegen_sinnfrei", new String[] { "1", "2", "3", "4", "5", "nb" });
		gui.setLabelPrefWidth(200);

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0249"), new JComponent[] { 
		gui.create_txt_fld_txt(silbenValue, Messages.getString("ed_F066_2_3.0250") + " ", "merkfaehigkeit", "wert", "") }, new int[] { 6 },
		new java.awt.Insets(0, 0, 0, 0));
		silbenValue.setItemsEnabled(true, false, false);
		gui.setLabelPrefWidth(gui.getLabelPrefWidth());

		DocumentGUIGenerator gui2 = new DocumentGUIGenerator(this.modG_gridBagLayout, "", "F066-WWTT", true);

		modG_wtt_richtigePaare01.setItemsEnabled(true, false, false);
		modG_wtt_richtigePaare02.setItemsEnabled(true, false, false);

		// Relies on the panel returned by create_txt_fld_txt holding its XMLTextField at child
		// index 1. If that layout changes, the cast throws ClassCastException or the lookup fails
		// with an index error.
		JComponent tmp1 = gui2.create_txt_fld_txt(Messages.getString("ed_F066_2_3.0251") + ": ", "WWTT", "zeit",
				" " + Messages.getString("ed_F066_2_3.0252"));
		((XMLTextField) tmp1.getComponent(1)).setItemsEnabled(true, false, false);
		JComponent tmp2 = gui2.create_txt_fld_txt(Messages.getString("ed_F066_2_3.0253") + ": ", "WWTT", "richtige", " %");
		((XMLTextField) tmp2.getComponent(1)).setItemsEnabled(true, false, false);

		// The text-field width is saved before the WTT row and restored after it.
		int oldfieldWidth = gui.getTextFieldWidth();
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0254"),
				new JComponent[] {
						gui.create_txt_fld_txt(modG_wtt_richtigePaare01,
								Messages.getString("ed_F066_2_3.0255") + " 1: ", "Wahrnehmungstrennschaerfe", "richtigeWorte01", " /16"),
						gui.create_txt_fld_txt(modG_wtt_richtigePaare02,
								Messages.getString("ed_F066_2_3.0256") + " 2: ", "Wahrnehmungstrennschaerfe", "richtigePaare", " /16"),
						tmp1, tmp2 },
				new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT, gridWidthWTT }, new java.awt.Insets(0, 0, 0, 0));
		// Drops the two references once their panels are in the row; they are not used again.
		tmp1 = tmp2 = null;

		gui.setTextFieldWidth(oldfieldWidth);

		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0257"), //$NON-NLS-1$
				new String[] {
				Messages.getString("ed_F066_2_3.0258"), Messages.getString("ed_F066_2_3.0259"), Messages.getString("ed_F066_2_3.0260") }, //$NON-NLS-1$
				"blicktuechtigkeit", new String[] { "unauffaellig", "leicht auffaellig", "stark auffaellig" });
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_2_3.0261"), new JComponent[] {
				modG_buttWinkelfehl_0, modG_buttWinkelfehl_1, modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 },
				new int[] { gridWidthButton, gridWidthButton, gridWidthButton, gridWidthButton },
				new java.awt.Insets(1, 1, 1, 1));

		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_2_3.0262"), //$NON-NLS-1$
				new String[] {
				Messages.getString("ed_F066_2_3.0263"), Messages.getString("ed_F066_2_3.0264"), Messages.getString("ed_F066_2_3.0265") }, //$NON-NLS-1$
				"visuelles_buchstabieren", new String[] { "visuell", "unklar", "auditiv" });

		gui.add_newLine(ridx++);

		gui.add_label(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0266") }, 0, 18,
				gui.getLabelPrefWidth());

		gui.add_xcomp(ridx++, cidx + 1, new JComponent[] { modG_wttPanel }, new int[] { 6 }, 17, 0,
				false);

		gui.add_newLine(ridx++);
		gui.setButtonWidth(49);
		gui.add_txt_buttons(ridx++, cidx, 1, " ", new String[] { " ", " ", " ", " ", " ", " ", " ", " ",
				" ", " ", " ", " " }, "dummy", new String[] { " ", " ", " ", " ", " ", " ", " ", " ", " ", " ",
				" ", " " });

		// grey out and disable the dummy buttons
		int ixc = modG_gridBagLayout.getComponentCount() - 12;
		while (ixc < modG_gridBagLayout.getComponentCount()) {
			modG_gridBagLayout.getComponent(ixc).setBackground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setForeground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setEnabled(false);
			ixc++;
		}

		// The WTT panel is the last component that receives Tab in this part.
		this._modG_lastComponent = modG_wttPanel;

		modG_wttPanel.setSwitchTabIndex(1);

	}

	/**
	 * Builds four printed pages, in order 0 to 3, from the edited document and the Stammdaten
	 * document looked up by the document's patient id. The document must be an XMLDocument, or the
	 * cast throws ClassCastException. Every page uses the format passed in.
	 */
	public static Book getBook(Document document, PageFormat format, int defaultFontSize, boolean showForm) {

		XMLDocument d = (XMLDocument) document;
		XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());

		Book book = new Book();
		book.append(createPage0(format, d, s), format);
		book.append(createPage1(format, d, s), format);
		book.append(createPage2(format, d, s), format);
		book.append(createPage3(format, d, s), format);

		return book;
	}
}
