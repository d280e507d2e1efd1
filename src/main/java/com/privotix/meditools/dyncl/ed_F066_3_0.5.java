package com.privotix.meditools.dyncl;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.normdata.NormTable;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.OnPopUpClickToolTip;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLNormdataField;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ed_F066_3_0 extends JPanel implements XMLEditorExtension
{
	private XMLPanel					modG_gridBagLayout	    = new XMLPanel();

	private JComponent					_modG_lastComponent	    = null;

	JComponent					_firstFocusable		= null;

	JComponent					_lastFocusable		= null;

	private void createModul1()
	{
		final int buttonWidth = 102;
		final int buttonHeight = 19;
		int bupColumnWidth;

		Font font = new Font("SansSerif", Font.PLAIN, 11);

		final XMLNormdataField modG_wtt_richtigePaare01 = new XMLNormdataField(false);
		modG_wtt_richtigePaare01.setGame("WTT-1");
		XMLNormdataValueField prsWtt1 = new XMLNormdataValueField();
		modG_wtt_richtigePaare01.setPrsValueField(prsWtt1);
		prsWtt1.setFocusable(false);
		// The PRS field cannot take focus, and its focus listener refers back to its WTT source
		// field.
		prsWtt1.addFocusListener(new WeirdFocusListener(modG_wtt_richtigePaare01));
		final XMLNormdataField modG_wtt_richtigePaare02 = new XMLNormdataField(false);
		modG_wtt_richtigePaare02.setGame("WTT-2");
		XMLNormdataValueField prsWtt2 = new XMLNormdataValueField();
		modG_wtt_richtigePaare02.setPrsValueField(prsWtt2);
		prsWtt2.setFocusable(false);
		prsWtt2.addFocusListener(new WeirdFocusListener(modG_wtt_richtigePaare02));

		final XMLWTTEditor modG_wttPanel = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_SINGLETONS);
		modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
		modG_wttPanel.setMaximumSize(new java.awt.Dimension(300, 320));
		modG_wttPanel.setMinimumSize(new java.awt.Dimension(300, 340));
		modG_wttPanel.setPreferredSize(new java.awt.Dimension(300, 320));
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F066-WTT");
		modG_wttPanel.addValueListener01Singleton(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare01));
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare02));

		// Columns start at 2, which leaves column 1 for the row number labels and column 0 for the
		// info buttons. For example, add_label(ridx, cidx - 1, ...) lands in column 1.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modG_gridBagLayout, "", "F066-1", true);

		int ridx = 0;
		int cidx = 2;

		gui.setColumnStart(cidx);

		// Kept so the standard width can be restored before the text fields of row 9. Rows up to
		// then use width 36.
		final int oldTextFieldWidth = gui.getTextFieldWidth();
		gui.setTextFieldWidth(36);
		gui.setLabelPrefWidth(180);
		gui.setButtonWidth(102);

		final int gridWidthButton = 2;
		final int gridWidthWTT = 3;
		final int gridWidthBox = 8;
		final int gridWidthPreBox = 2;

		gui.add_main_heading(
				ridx++,
				cidx,
				Messages.getString("ed_F066_3_0.0175") + " - " + Messages.getString("ed_F066_3_0.0176") + " " + "1",
				14);
		gui.add_newLine(ridx++);

		String globZielToolTip =
				"<html>" + Messages.getString("ed_F066_3_0.0177") + " "
						+ "<b>" + Messages.getString("ed_F066_3_0.0178") + " &gt;" + " " + Messages.getString("ed_F066_3_0.0179") + "</b><br>"
						+ Messages.getString("ed_F066_3_0.0180")
						+ "<b>\"" + Messages.getString("ed_F066_3_0.0181") + "\"" + "</b>" + " " + Messages.getString("ed_F066_3_0.0182") + "<br>" + "<br>" + Messages.getString("ed_F066_3_0.0183") + "</html>";

		JTextField globZiel = new JTextField();
		// Shows the constant followed by " % ", for example 75 gives "75 % ". The trailing space
		// keeps the right-aligned text off the border.
		globZiel.setText(Integer.toString(NormTable.getTargetConstant()) + " % ");
		globZiel.setEditable(false);
		globZiel.setHorizontalAlignment(JTextField.RIGHT);
		globZiel.addMouseListener(new OnPopUpClickToolTip(globZiel, globZielToolTip));

		final String globRefToolTip = "<html>" + Messages.getString("ed_F066_3_0.0184") + "</html>";
		JTextField globRef = new JTextField();
		globRef.setText(Integer.toString(NormTable.getReferenceConstant()) + " %" + " ");
		globRef.setEditable(false);
		globRef.setHorizontalAlignment(JTextField.RIGHT);
		globRef.addMouseListener(new OnPopUpClickToolTip(globRef, globRefToolTip));

		JPanel glue;

		JPanel box00 = new JPanel();
		box00.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 8));
		{
			final JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			{
				JLabel label = new JLabel(" " + Messages.getString("ed_F066_3_0.0185") + ": ");
				label.setFont(new Font("Dialog", Font.PLAIN, 11));
				label.setHorizontalAlignment(JLabel.LEFT);
				panel.add(label);
				panel.add(globZiel);
			}
			box00.add(panel);

			glue = new JPanel();
			final Dimension glueDim = new Dimension(5, 19);
			glue.setMinimumSize(glueDim);
			glue.setMaximumSize(glueDim);
			glue.setPreferredSize(glueDim);
			box00.add(glue);

			final JPanel panel1 = new JPanel();
			panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			{
				JLabel label = new JLabel(" " + Messages.getString("ed_F066_3_0.0186") + ": ");
				label.setFont(new Font("Dialog", Font.PLAIN, 11));
				label.setHorizontalAlignment(JLabel.LEFT);
				panel1.add(label);
				panel1.add(globRef);
			}
			box00.add(panel1);

			// Both read-only fields are pinned to 118 x 19 so FlowLayout cannot stretch or shrink
			// them.
			Dimension dBox = new Dimension(118, 19);

			globZiel.setBackground(SystemColor.control);
			globZiel.setMinimumSize(dBox);
			globZiel.setMaximumSize(dBox);
			globZiel.setPreferredSize(dBox);

			globRef.setBackground(SystemColor.control);
			globRef.setMinimumSize(dBox);
			globRef.setMaximumSize(dBox);
			globRef.setPreferredSize(dBox);

			gui.add_txt_xcomp(
					ridx++,
					cidx,
					" " + Messages.getString("ed_F066_3_0.0187"),
					new JComponent[] {
						new JLabel(), box00 }, new int[] { gridWidthPreBox, gridWidthBox },
					new Insets(0, 0, 0, 0));
		}

		XMLCheckBox useIdealValueInReports = new XMLCheckBox();
		useIdealValueInReports.setTagName(gui.getTagPath() + "idealWerteImBericht@wert");
		useIdealValueInReports.setCheckedValue("ja");
		useIdealValueInReports.setUncheckedValue("--");
		// Initial state comes from the application property, and the saved document value takes
		// over when present.
		useIdealValueInReports.setSelected(ApplProperties.getBooleanProperty("report.useIdealValue"));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0731"), new JComponent[] { useIdealValueInReports }, new int[] { gridWidthPreBox }, new Insets(0, 0, 0, 0));

		XMLCheckBox useResultPicturesInReports = new XMLCheckBox();
		useResultPicturesInReports.setTagName(gui.getTagPath() + "ergebnisBilderImBericht@wert");
		useResultPicturesInReports.setCheckedValue("ja");
		useResultPicturesInReports.setUncheckedValue("--");
		// The property key is looked up exactly as spelled, so it must match the key in the
		// properties file.
		useResultPicturesInReports.setSelected(ApplProperties.getBooleanProperty("report.useResultPicures"));

		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0774"), new JComponent[] { useResultPicturesInReports }, new int[] { gridWidthPreBox }, new Insets(0, 0, 0, 0));

		// Generator linking is off while the eight test rows are built and chained by hand below.
		// It is switched back on before row 8.
		gui.setLinkObjects(false);

		// Captured before the test rows so the first test line is chained from whatever the
		// generator added last. If it is null, the first row starts without a link.
		JComponent lastFocusable = gui.getLastComponent();
		// Stays "bup" when games.notation is unset or any value other than "bup" or "at". The
		// comparison ignores case.
		String nameBbuStufe = "bup"; // Default
		if (ApplProperties.getProperty("games.notation") != null)
			if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("bup"))
				nameBbuStufe = Messages.getString("ed_F066_3_0.0188");
			else
				if (ApplProperties.getProperty("games.notation").equalsIgnoreCase("at"))
					nameBbuStufe = Messages.getString("ed_F066_3_0.0189");

		bupColumnWidth = 2;
		// Every test line is built with age 0.
		int age = 0;

		final Font bold;
		// Derived from the panel's current font, so header boldness follows whatever font the
		// panel has at build time.
		bold = getFont().deriveFont(Font.BOLD);

		JLabel[] headerList =
				{ new JLabel(Messages.getString("ed_F066_3_0.0732")), new JLabel(Messages.getString("ed_F066_3_0.0733")), new JLabel(Messages.getString("ed_F066_3_0.0734")),
						new JLabel(Messages.getString("ed_F066_3_0.0735")), new JLabel(Messages.getString("ed_F066_3_0.0736")), new JLabel(Messages.getString("ed_F066_3_0.0737")),
						new JLabel(Messages.getString("ed_F066_3_0.0738")), new JLabel(nameBbuStufe) };
		gui.add_newLine(ridx++);
		for (int ixL = 0; ixL < headerList.length; ixL++)
			headerList[ixL].setFont(bold);
		// One column for the first header, then seven columns of width 2, 15 grid columns in all.
		// The same array goes to every test line so rows stay aligned with the eight headers.
		int[] bcwl =
				{ 1, bupColumnWidth, bupColumnWidth, bupColumnWidth, bupColumnWidth, bupColumnWidth,
						bupColumnWidth, bupColumnWidth };
		gui.add_txt_xcomp(ridx++, cidx, "", headerList, bcwl, new Insets(0, 0, 0, 10));

		createLowLevelTestLine(ridx, cidx, "Brain-Boy-V", "1", "/f066/instr_f066_G_1.html", Messages.getString("ed_F066_3_0.0195") + " - " + Messages.getString("ed_F066_3_0.0196"),
				"ordnungsschwelle_visuell",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BRAINBOY_V], gui, bcwl, age);
		// Reads _firstFocusable and _lastFocusable as left by the createLowLevelTestLine call just
		// above. The previous row's last focusable is linked to this row's first before
		// lastFocusable is overwritten. Swapping these two steps would link a row to itself.
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Brain-Boy-A", "2", "/f066/instr_f066_G_2.html", Messages.getString("ed_F066_3_0.0203") + " - " + Messages.getString("ed_F066_3_0.0204"),
				"ordnungsschwelle_auditiv",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BRAINBOY_A], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "RiH\u00f6-Boy", "3", "/f066/instr_f066_G_3.html", Messages.getString("ed_F066_3_0.0211"),
				"richtungshoeren",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_RIHOEBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Sound-Boy", "4", "/f066/instr_f066_G_4.html", Messages.getString("ed_F066_3_0.0216"),
				"tonhoehenunterscheidung",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_SOUNDBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Sync-Boy", "5", "/f066/instr_f066_G_5.html", Messages.getString("ed_F066_3_0.0222"),
				"synchrones_finger_tapping",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_SYNCBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Blitz-Boy", "6", "/f066/instr_f066_G_6.html", Messages.getString("ed_F066_3_0.0229"),
				"choice_reaction_time",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_BLITZBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Trio-Boy", "7a", "/f066/instr_f066_G_7a.html", Messages.getString("ed_F066_3_0.0236"),
				"mustererkennung",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_TRIOBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		createLowLevelTestLine(ridx, cidx, "Lang-Boy", "7b", "/f066/instr_f066_G_7b.html", Messages.getString("ed_F066_3_0.0243"),
				"zeit_muster_test",
				BBUP_Setup.MEASUREMENT_UNIT[BBUP_Setup.ID_LANGBOY], gui, bcwl, age);
		ridx++;
		if (lastFocusable != null)
			lastFocusable.setNextFocusableComponent(_firstFocusable);
		lastFocusable = _lastFocusable;

		gui.add_newLine(ridx++);

		gui.setLinkObjects(true);

		// Half width, 102 / 2 = 51, so six choice buttons fit in rows 8 and 9. Full width is
		// restored after row 9.
		gui.setButtonWidth(buttonWidth / 2);
		gui.add_label(ridx, cidx - 1, " 8", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_8.html", 17);
		gui.add_txt_buttons(ridx++, cidx, 1, " " + Messages.getString("ed_F066_3_0.0245"), new String[] { "1", "2", "3", "4", "5", "6" }, "auge_hand_koordination", new String[] { "1", "2",
				"3", "4", "5", "6" });
		// Hands focus from the last field of the Lang-Boy row to the first component the generator
		// reports, which joins the manual chain to the generator-built rows.
		lastFocusable.setNextFocusableComponent(gui.getFirstComponent());

		gui.add_label(ridx, cidx - 1, " 9", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_9.html", 17);
		// ridx is not advanced here. The error and time fields below go into the same row at
		// column cidx + 7 = 9, and ridx moves on only after them.
		gui.add_txt_buttons(ridx, cidx, 1, " " + Messages.getString("ed_F066_3_0.0247"), new String[] { "1", "2", "3", "4", "5", "6" }, "lesevermoegen_sinnfrei", new String[] { "1", "2", "3",
				"4", "5", "6" });

		gui.setTextFieldWidth(oldTextFieldWidth);
		XMLTextField lesenFehlerwert = new XMLTextField();
		XMLTextField lesenZeit = new XMLTextField();
		gui.add_xcomp(ridx, cidx + 7, new JComponent[] { gui.create_txt_fld_txt(lesenFehlerwert, String.valueOf(Messages.getString("ed_F066_3_0.0769")) + ": ", "lesevermoegen_sinnfrei", "fehler",
				""), gui.create_txt_fld_txt(lesenZeit, String.valueOf(Messages.getString("ed_F066_3_0.0770")) + ": ", "lesevermoegen_sinnfrei", "zeit", Messages.getString("ed_F066_3_0.0771")) }, new int[] { 2, 2 },
				new int[] { 1, 1 }, 10, 1, new Insets(0, 0, 0, 0), false);
		ridx++;
		gui.setButtonWidth(buttonWidth);

		gui.add_label(ridx, cidx - 1, " 10", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_10.html", 17);

		XMLTextField silbenValue = new XMLTextField();
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0249"), new JComponent[] {
				gui.create_txt_fld_txt(silbenValue, String.valueOf(Messages.getString("ed_F066_3_0.0250")) + " ", "merkfaehigkeit", "wert", ""), },
				new int[] { 6 }, new Insets(0, 0, 0, 0));

		// Same marking the "unkritisch" calls further down apply to their fields.
		silbenValue.setItemsEnabled(true, false, false);
		modG_wtt_richtigePaare01.setItemsEnabled(true, false, false);
		modG_wtt_richtigePaare02.setItemsEnabled(true, false, false);

		gui.add_label(ridx, cidx - 1, " 11", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_11.html", 17);
		// Second generator on the same panel for the WTT and WWTT value fields. Its text fields
		// and buttons are 51 wide instead of the main generator's widths.
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator(modG_gridBagLayout, "", "F066-WWTT", true);
		gui2.setTextFieldWidth(buttonWidth / 2);
		gui2.setButtonWidth(buttonWidth / 2);

		final XMLCheckBox isWtt_1_notDone = new XMLCheckBox();
		isWtt_1_notDone.setTagName(gui.getTagPath() + "wtt01_nichtGetestet@wert");
		isWtt_1_notDone.setCheckedValue("ja");
		isWtt_1_notDone.setUncheckedValue("nein");
		isWtt_1_notDone.setText(Messages.getString("ed_F066_3_0.0739"));
		isWtt_1_notDone.setDefaultChecked(true);
		isWtt_1_notDone.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// Only checking the box acts: it clears pair set 1 in the editor and empties the
				// count field. Unchecking leaves the entered data alone.
				if (isWtt_1_notDone.isSelected())
				{
					modG_wttPanel.resetPaare1();
					modG_wtt_richtigePaare01.setText("");

					if (isWtt_1_notDone.isSelected() != true)
						isWtt_1_notDone.setSelected(true);
				}
			}
		});
		modG_wttPanel.addValueListener01Singleton(new XMLWTTEditor.WTTPropertyChangeListener(isWtt_1_notDone));

		// Grid widths 3, 3 and 4 give the check box, the count field and the PRS field 10 columns
		// together.
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0254"), new JComponent[] { isWtt_1_notDone,
				gui.create_txt_fld_txt(modG_wtt_richtigePaare01, String.valueOf(Messages.getString("ed_F066_3_0.0255")) + " 1: ", "Wahrnehmungstrennschaerfe",
						"richtige01", " /32"),
				gui2.create_txt_fld_txt(prsWtt1, String.valueOf(Messages.getString("ed_F066_3_0.0766")) + ": ", "Wahrnehmungstrennschaerfe", "prs01", "") },
				new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT + 1 }, new Insets(0, 0, 0, 0));

		final XMLCheckBox isWtt_2_notDone = new XMLCheckBox();
		isWtt_2_notDone.setTagName(gui.getTagPath() + "wtt02_nichtGetestet@wert");
		isWtt_2_notDone.setCheckedValue("ja");
		isWtt_2_notDone.setUncheckedValue("nein");
		isWtt_2_notDone.setText(Messages.getString("ed_F066_3_0.0740"));
		isWtt_2_notDone.setDefaultChecked(true);
		isWtt_2_notDone.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// Same rule for pair set 2: checking clears it, unchecking does nothing.
				if (isWtt_2_notDone.isSelected())
				{
					modG_wttPanel.resetPaare2();
					modG_wtt_richtigePaare02.setText("");

					if (isWtt_2_notDone.isSelected() != true)
						isWtt_2_notDone.setSelected(true);
				}
			}
		});
		modG_wttPanel.addValueListener02(new XMLWTTEditor.WTTPropertyChangeListener(isWtt_2_notDone));

		gui.add_txt_xcomp(ridx++, cidx, " ", new JComponent[] { isWtt_2_notDone,
				gui.create_txt_fld_txt(modG_wtt_richtigePaare02, String.valueOf(Messages.getString("ed_F066_3_0.0256")) + " 2: ", "Wahrnehmungstrennschaerfe", "richtigePaare", " /16"),
				gui2.create_txt_fld_txt(prsWtt2, String.valueOf(Messages.getString("ed_F066_3_0.0766")) + ": ", "Wahrnehmungstrennschaerfe", "prs02", "") },
				new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT + 1 }, new Insets(0, 0, 0, 0));

		XMLNormdataValueField prsDest1 = new XMLNormdataValueField();
		XMLNormdataField source1 = new XMLNormdataField(false);
		source1.setGame("WWTT-Zeit");
		source1.setPrsValueField(prsDest1);
		// create_txt_fld_txt returns a container, and the cast below takes its child at index 1 as
		// the text field. If that layout changes, the cast throws ClassCastException or marks the
		// wrong child.
		JComponent tmp1 =
				gui2.create_txt_fld_txt(source1, String.valueOf(Messages.getString("ed_F066_3_0.0251")) + ": ", "WWTT", "zeit", " " + Messages.getString("ed_F066_3_0.0252"));
		// als unkritisch markieren:
		((XMLTextField) tmp1.getComponent(1)).setItemsEnabled(true, false, false);

		JComponent tmp1Prs =
				gui2.create_txt_fld_txt(prsDest1, String.valueOf(Messages.getString("ed_F066_3_0.0767")) + ": ", "WWTT", "prs_zeit", "");
		prsDest1.setFocusable(false);
		prsDest1.addFocusListener(new WeirdFocusListener(source1));

		XMLNormdataValueField prsDest2 = new XMLNormdataValueField();
		XMLNormdataField source2 = new XMLNormdataField(true);
		source2.setGame("WWTT-RichtigeProz");
		source2.setPrsValueField(prsDest2);
		JComponent tmp2 =
				gui2.create_txt_fld_txt(source2, String.valueOf(Messages.getString("ed_F066_3_0.0253")) + ": ", "WWTT", "richtige", " %");
		// als unkritisch markieren:
		((XMLTextField) tmp2.getComponent(1)).setItemsEnabled(true, false, false);
		JComponent tmp2Prs =
				gui2.create_txt_fld_txt(prsDest2, String.valueOf(Messages.getString("ed_F066_3_0.0768")) + ": ", "WWTT", "prs_richtige", "");
		prsDest2.setFocusable(false);
		prsDest2.addFocusListener(new WeirdFocusListener(source2));

		// The two PRS fields and the mean field are wired both ways. Each PRS field names prsMean
		// as a destination, and prsMean lists both as its sources. Dropping either side leaves the
		// mean incomplete.
		XMLNormdataField prsMean = new XMLNormdataField();
		prsDest1.addMeanDestination(prsMean);
		prsDest2.addMeanDestination(prsMean);
		prsMean.addMeanSource(prsDest1);
		prsMean.addMeanSource(prsDest2);

		setBackground(SystemColor.control);
		// The mean is computed, not typed, so it is read-only and has no context menu.
		prsMean.setEditable(false);
		prsMean.setCxMenuEnabled(false);
		prsMean.setHorizontalAlignment(JTextField.RIGHT);
		JComponent tmpMPrs = gui2.create_txt_fld_txt(prsMean, String.valueOf(Messages.getString("ed_F066_3_0.0772")) + ": ", "WWTT", "prs_gesamt", "");
		final int oldfieldWidth = gui.getTextFieldWidth();

		// Widths 3, 3, 3, 2 and 2 place both WWTT value/PRS pairs and the mean in one row.
		gui.add_txt_xcomp(ridx++, cidx, " ", new JComponent[] { tmp1, tmp1Prs, tmp2, tmp2Prs, tmpMPrs }, new int[] { gridWidthWTT, gridWidthWTT, gridWidthWTT, 2, 2 }, new Insets(0, 0, 0, 0));
		tmp1 = null;
		tmp2 = null;
		tmp1Prs = null;
		tmp2Prs = null;
		tmpMPrs = null;

		gui.setTextFieldWidth(oldfieldWidth);

		gui.setButtonWidth(buttonWidth);
		gui.add_label(ridx, cidx - 1, " 12", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_12.html", 17);
		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_3_0.0257"), new String[] { Messages.getString("ed_F066_3_0.0258"), Messages.getString("ed_F066_3_0.0259"),
				Messages.getString("ed_F066_3_0.0260") }, "blicktuechtigkeit", new String[] { "unauffaellig", "leicht auffaellig", "stark auffaellig" });

		XMLRadioButton modG_buttWinkelfehl_0 = new XMLRadioButton();
		XMLRadioButton modG_buttWinkelfehl_1 = new XMLRadioButton();
		XMLCheckBox modG_buttWinkelfehl_2 = new XMLCheckBox();
		XMLCheckBox modG_buttWinkelfehl_3 = new XMLCheckBox();

		XMLRadioButton[] rdbtns = { modG_buttWinkelfehl_0, modG_buttWinkelfehl_1 };
		XMLCheckBox[] btns = { modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 };
		int i;

		// Pairs rdbtns[i] with btns[i], so both arrays must hold exactly two entries.
		for (i = 0; i < 2; ++i)
		{
			btns[i].setPreferredSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			btns[i].setMinimumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			btns[i].setMaximumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			btns[i].setBackground(Color.white);
			btns[i].setFont(font);
			btns[i].setModule("F066-1");

			// Both the near and far check boxes name the "unauffaellig" radio button
			// (modG_buttWinkelfehl_1) as their exclusive partner.
			btns[i].setExclusiveButton(modG_buttWinkelfehl_1);

			rdbtns[i].setPreferredSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			rdbtns[i].setMinimumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			rdbtns[i].setMaximumSize(new java.awt.Dimension(buttonWidth, buttonHeight));
			rdbtns[i].setBackground(Color.white);
			rdbtns[i].setFont(font);
			rdbtns[i].setModule("F066-1");
		}

		modG_buttWinkelfehl_0.setText(Messages.getString("ed_F066_3_0.0169"));
		modG_buttWinkelfehl_0.setActionCommand("brillentr\u00e4ger");
		modG_buttWinkelfehl_0.setCheckedValue("ja");
		modG_buttWinkelfehl_0.setUncheckedValue("nein");
		// Tag names in this group are written without gui.getTagPath(), unlike the report check
		// boxes above.
		modG_buttWinkelfehl_0.setTagName("winkelfehlsichtigkeit@brillentraeger");

		modG_buttWinkelfehl_1.setText(Messages.getString("ed_F066_3_0.0170"));
		modG_buttWinkelfehl_1.setActionCommand("unauff\u00e4llig");
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig");
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig");
		// Unlike the other boxes, unchecking writes "auffaellig" rather than "nein", so this tag
		// always holds one of the two findings.
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert");

		modG_buttWinkelfehl_2.setText(String.valueOf(Messages.getString("ed_F066_3_0.0171")) + ": " + Messages.getString("ed_F066_3_0.0172"));
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah");
		modG_buttWinkelfehl_2.setCheckedValue("ja");
		modG_buttWinkelfehl_2.setUncheckedValue("nein");

		modG_buttWinkelfehl_3.setText(String.valueOf(Messages.getString("ed_F066_3_0.0173")) + ": " + Messages.getString("ed_F066_3_0.0174"));
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern");
		modG_buttWinkelfehl_3.setCheckedValue("ja");
		modG_buttWinkelfehl_3.setUncheckedValue("nein");

		gui.add_label(ridx, cidx - 1, " 13", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_13.html", 17);
		gui.add_txt_xcomp(ridx++, cidx, " " + Messages.getString("ed_F066_3_0.0261"), new JComponent[] {
				modG_buttWinkelfehl_0,
				modG_buttWinkelfehl_1,
				modG_buttWinkelfehl_2,
				modG_buttWinkelfehl_3 },

				new int[] {
						gridWidthButton, gridWidthButton, gridWidthButton,
						gridWidthButton, }, new Insets(1, 1, 1, 1));

		gui.add_label(ridx, cidx - 1, " 14", 2, 17, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_14.html", 17);
		gui.add_txt_buttons(ridx++, cidx, gridWidthButton, " " + Messages.getString("ed_F066_3_0.0262"), new String[] { Messages.getString("ed_F066_3_0.0263"), Messages.getString("ed_F066_3_0.0264"),
				Messages.getString("ed_F066_3_0.0265") }, "visuelles_buchstabieren", new String[] { "visuell", "unklar", "auditiv" });

		gui.add_newLine(ridx++);

		gui.add_label(ridx, cidx - 1, "   ", 2, 18, 40);
		gui.add_info_button(ridx, cidx - 2, "/f066/instr_f066_G_15.html", 18);
		gui.add_label(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_3_0.0266") }, 0, 18, gui.getLabelPrefWidth());
		// The result list editor starts one column right of the label and spans 6 columns.
		gui.add_xcomp(ridx++, cidx + 1, new JComponent[] { modG_wttPanel }, new int[] { 6 }, 17, 0, false);

		gui.add_newLine(ridx++);

		// Platzhalterzeile, deren 12 Komponenten unten deaktiviert und ausgeblendet werden
		gui.setButtonWidth(49);
		// Twelve blank buttons under the tag "dummy". They exist only to be greyed out and
		// disabled by the loop below.
		gui.add_txt_buttons(ridx++, cidx, 1, " ", new String[] { " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " ", " " }, "dummy", new String[] { " ", " ", " ",
				" ", " ", " ", " ", " ", " ", " ", " ", " " });

		// Greys out and disables the last twelve components of the panel. This relies on the
		// twelve placeholder buttons just added being the last children of modG_gridBagLayout. If
		// add_txt_buttons appends anything after them, other components get hidden instead.
		// Foreground and background both become SystemColor.control, so the button text blends
		// into the panel.
		for (int ixc = modG_gridBagLayout.getComponentCount() - 12; ixc < modG_gridBagLayout.getComponentCount(); ixc++)
		{
			modG_gridBagLayout.getComponent(ixc).setBackground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setForeground(SystemColor.control);
			modG_gridBagLayout.getComponent(ixc).setEnabled(false);
		}

		// The result list editor is recorded as the module's last component, after which the
		// editor switches to tab 1.
		_modG_lastComponent = modG_wttPanel;
		modG_wttPanel.setSwitchTabIndex(1);

	}
	
	/**
	 * Builds the printout: four fixed pages, then a custom steps page only when the full license
	 * is present and MediTools.Version is at least 8. A null custom page is skipped. The font size
	 * and form flags are ignored. The cast throws ClassCastException for a document that is not an
	 * XMLDocument.
	 */
	public static Book getBook(Document document, PageFormat format, int ignoredDefaultFontSize, boolean ignoredShowForm)
	{
		XMLDocument doc = (XMLDocument) document;
		// The patient's master data document is looked up once and passed to every page.
		XMLDocument stammdaten = Database.getStammdatenDocument(doc.getDescriptor().getPatientid());

		Book book = new Book();

		book.append(ed_F066_3_0.createPage0(format, doc, stammdaten), format);
		book.append(ed_F066_3_0.createPage1(format, doc, stammdaten), format);
		book.append(ed_F066_3_0.createPage2(format, doc, stammdaten), format);
		book.append(ed_F066_3_0.createPage3(format, doc, stammdaten), format);

		// add custom steps page if software is licensed
		if (LicenseManager.isLicensedFull() && MediTools.Version >= 8)
		{
			Page pc = ed_FCTS_1_0.createPageCustomSteps(format, doc, stammdaten, 5, 5);
			if (pc != null)
				book.append(pc, format);
		}

		return book;
	}

	public static boolean isPageFormatEditable()
	{
		return false;
	}

	/**
	 * Name of the page format property used for this printout. The format itself cannot be edited.
	 */
	public static String getPageFormatProperty()
	{
		return "Pruefprotokoll";
	}

	public static boolean isFontSizeEditable()
	{
		return false;
	}

	public static boolean hasPrePrintForm()
	{
		return false;
	}
}
