package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension {

	/**
	 * Labels and tags are parallel arrays: label i is stored as tag i, so both need the same
	 * length and order.
	 */
	private final String[] BUTTON_SGBUU = { 
			Messages.getString("ed_EPA_1_2.0000"), //$NON-NLS-1$
			Messages.getString("ed_EPA_1_2.0001"), //$NON-NLS-1$
			Messages.getString("ed_EPA_1_2.0002"), //$NON-NLS-1$
			Messages.getString("ed_EPA_1_2.0003"), //$NON-NLS-1$
			Messages.getString("ed_EPA_1_2.0004") };//$NON-NLS-1$
	private final String[] BUTTON_SGBUU_TAGS = { 
			"sehr_gut", //$NON-NLS-1$
			"gut", //$NON-NLS-1$
			"befriedigend", //$NON-NLS-1$
			"unbefriedigend", //$NON-NLS-1$
			"ungenuegend" };//$NON-NLS-1$

	/**
	 * Same pairing as the grade arrays, with three entries.
	 */
	private final String[] BUTTON_ULS = { 
			Messages.getString("ed_EPA_1_2.0011"), //$NON-NLS-1$
			Messages.getString("ed_EPA_1_2.0012"), //$NON-NLS-1$
			Messages.getString("ed_EPA_1_2.0013") };//$NON-NLS-1$
	private final String[] BUTTON_ULS_TAGS = { 
			"unauffaellig", //$NON-NLS-1$
			"leicht_auffaellig", //$NON-NLS-1$
			"stark_auffaellig" };//$NON-NLS-1$

	private XMLPanel modS_gridBagLayout = new XMLPanel();

	private JComponent _modH_lastComponent = null;
	private JComponent _modS_lastComponent = null;


	private void createModulS() {

		DocumentGUIGenerator gui = new DocumentGUIGenerator(
				modS_gridBagLayout, "", "EPA-S", true); //$NON-NLS-1$ //$NON-NLS-2$

		// Columns: 2 for headings and inputs, 1 for the numbered labels, 0 for the info buttons.
		int ridx = 0; // row index
		int cidx = 2; // column index
		gui.setColumnStart(cidx);
		gui.setLastComponent(_modH_lastComponent);

		gui.add_main_heading(
				ridx++,
				cidx,
				(Messages.getString("ed_EPA_1_2.0067")) + " - " + (Messages.getString("ed_EPA_1_2.0068")) ,
				8); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);

		cidx--; // 1

		gui.add_label(
				ridx,
				cidx,
				new String[] { " "+(Messages.getString("ed_EPA_1_2.0069")) + "1.1" },  //$NON-NLS-1$ //$NON-NLS-2$
				2, 18, 40);

		// With one entry per row starting at row 6 (ridx 2 + 4), the 14 numbered labels line up
		// with the button rows 6–19. The first "" lines up with the blank line at 20. Each later
		// "" gives 19.0, 20.0 and 21.0 a second row, matching their two button rows from 21 on.
		// Adding or removing a button row means padding this list again.
		gui.add_label(ridx + 4, cidx,
				new String[] { 
				" "+(Messages.getString("ed_EPA_1_2.0070")) + "8.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0071")) + "9.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0072")) + "9.1",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0073")) + "9.2",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0074")) + "9.3",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0075")) + "12.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0076")) + "13.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0077")) + "13.1",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0078")) + "13.2",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0079")) + "14.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0080")) + "15.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0081")) + "16.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0082")) + "17.0",   //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0083")) + "18.0",   //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0084")) + "19.0",  //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0085")) + "20.0",  //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0086")) + "21.0",  //$NON-NLS-1$ //$NON-NLS-2$
				"", //$NON-NLS-1$
				" "+(Messages.getString("ed_EPA_1_2.0087")) + "22.0",  //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0088")) + "23.0" }, //$NON-NLS-1$ //$NON-NLS-2$
				2, GridBagConstraints.WEST, 40);

		cidx--; // 0
		gui.add_info_buttons(ridx, cidx, new String[] { "/epa/instr_epa_S1_1.html" }, 18); //$NON-NLS-1$
		// Fourteen info buttons, one per label of the list above, matched by position. Labels
		// 13.0, 13.1 and 13.2 use S13_0_0, S13_0_1 and S13_1.
		gui.add_info_buttons(ridx + 4, cidx, new String[] {
				"/epa/instr_epa_S8_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_1.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_2.html", //$NON-NLS-1$
				"/epa/instr_epa_S9_3.html", //$NON-NLS-1$
				"/epa/instr_epa_S12_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S13_0_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S13_0_1.html", //$NON-NLS-1$
				"/epa/instr_epa_S13_1.html", //$NON-NLS-1$
				"/epa/instr_epa_S14_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S15_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S16_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S17_0.html", //$NON-NLS-1$
				"/epa/instr_epa_S18_0.html" }, 17); //$NON-NLS-1$

		// Back to column 2 for the table and the button rows.
		cidx = cidx + 2;

		XMLDateTextField datum01 = new XMLDateTextField();
		XMLDateTextField datum02 = new XMLDateTextField();
		XMLNormdataField isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField isiMinSrc02 = new XMLNormdataField();
		XMLNormdataValueField  prozDest01 = new XMLNormdataValueField ();
		XMLNormdataValueField  prozDest02 = new XMLNormdataValueField ();
		XMLNormdataReferenceField  referenzwert01 = new XMLNormdataReferenceField ();
		XMLNormdataReferenceField  referenzwert02 = new XMLNormdataReferenceField ();
		XMLNormdataTargetField zielwert01 = new XMLNormdataTargetField();
		XMLNormdataTargetField zielwert02 = new XMLNormdataTargetField();
		isiMinSrc01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		// Each source field gets its own value field, so a change in row 1 only updates
		// prozDest01.
		isiMinSrc01.setPrsValueField(prozDest01);
		isiMinSrc02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField(prozDest02);
		referenzwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		// Reference and target values are shown, never typed.
		referenzwert01.setEditable(false);
		referenzwert02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		referenzwert02.setEditable(false);
		
		zielwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert02.setEditable(false);
		
		
		XMLNormdataField  isiMinSrcMean   = new XMLNormdataField ();
		XMLNormdataReferenceField referenzwertMean = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwertMean = new XMLNormdataTargetField();
		XMLNormdataValueField  prozDestMean = new XMLNormdataValueField();		
		isiMinSrcMean.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrcMean.setPrsValueField(prozDestMean);
		// The mean field is linked both ways to both measurement fields. Leaving out either
		// direction for a source drops that source from the mean.
		isiMinSrc01.addMeanDestination(isiMinSrcMean);
		isiMinSrc02.addMeanDestination(isiMinSrcMean);
		isiMinSrcMean.addMeanSource(isiMinSrc01);
		isiMinSrcMean.addMeanSource(isiMinSrc02);
		referenzwertMean.setGame("Brain-Boy-V");  //$NON-NLS-1$
		referenzwertMean.setEditable(false);
		zielwertMean.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwertMean.setEditable(false);


		// Rows follow the row tags datum_1, datum_2 and mean. Columns follow the nine column tags,
		// so each field's position decides the XML tag it is stored under.
		XMLTextField[][] tableCompsVisuell = {
				{ datum01, isiMinSrc01, new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
				{ datum02, isiMinSrc02, new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() },	
				{ new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField() }
		};
		gui.add_XMLFieldTableOnPanel(
				ridx,
				" "+(Messages.getString("ed_EPA_1_2.0089")), //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { 
				" 1. "+(Messages.getString("ed_EPA_1_2.0090"))+" :", //$NON-NLS-1$ //$NON-NLS-2$
				" 2. "+(Messages.getString("ed_EPA_1_2.0091"))+" :", //$NON-NLS-1$ //$NON-NLS-2$
				" "+(Messages.getString("ed_EPA_1_2.0092"))+":" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { 
						" "+(Messages.getString("ed_EPA_1_2.0093")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0094")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0095")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0096")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0097")),  //$NON-NLS-1$ //$NON-NLS-2$
						" "+(Messages.getString("ed_EPA_1_2.0098")),  //$NON-NLS-1$ //$NON-NLS-2$
						(Messages.getString("ed_EPA_1_2.0099")),  //$NON-NLS-1$ 
						" % "+(Messages.getString("ed_EPA_1_2.0100")),  //$NON-NLS-1$ //$NON-NLS-2$
						" % "+(Messages.getString("ed_EPA_1_2.0101")) },  //$NON-NLS-1$ //$NON-NLS-2$
						"ordnungsschwelle_visuell",  //$NON-NLS-1$
						new String[] { "datum_1", "datum_2", "mean" }, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { "datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts" }, //$NON-NLS-1$ //$NON-NLS-2$
						9, new Dimension(75, 19), tableCompsVisuell);

		// The table panel is taken as the last child of modS_gridBagLayout, so this must run right
		// after add_XMLFieldTableOnPanel and before any other row is added. Every getComponent
		// index below is a position in that panel's child list. Changing the row or column arrays,
		// the column count 9, or the order in which the table adds its children shifts all of
		// them. The two focus overrides that follow make focus jump from child 15 to 19 and from
		// 24 to 28, skipping 16–18 and 25–27.
		XMLPanel tablePanel = (XMLPanel) modS_gridBagLayout.getComponent(modS_gridBagLayout.getComponentCount() - 1);

		((JComponent) tablePanel.getComponent(15)).setNextFocusableComponent((JComponent) tablePanel.getComponent(19));
		((JComponent) tablePanel.getComponent(24)).setNextFocusableComponent((JComponent) tablePanel.getComponent(28));
		
		// Each group of fields gets a WeirdFocusListener on one child of its own table row: 15 for
		// the first row's fields, 24 for the second and 33 for the mean. Successive anchors are
		// nine apart, the column count.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
	
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		
		((XMLTextField) tablePanel.getComponent(14)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(20)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(28)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(29)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(30)).setItemsEnabled(true, false, false);
		// The loop covers the nine children 31–39, the same count as the nine columns. They are
		// made read-only and given the control background. The setItemsEnabled(true, false, false)
		// calls just above cover only the children they name, not the ones in this range.
		for (int i=31;i<40;i++) {
			// disable all computed textfields
			((XMLTextField) tablePanel.getComponent(i)).setItemsEnabled(false, false, false);
			((XMLTextField) tablePanel.getComponent(i)).setEditable(false); // calculated entries are not editable
			((XMLTextField) tablePanel.getComponent(i)).setBackground(SystemColor.control);
		}
		tableCompsVisuell = null;
		
		// The table was added at ridx without advancing it. Moving from row 2 to row 5 leaves room
		// for it before the next blank line.
		ridx = ridx + 3;
		gui.add_newLine(ridx++);

		// The focus override for child 30 that follows this call reads gui.getFirstComponent()
		// after this first button row is added. Moving it changes which component that call
		// returns at that point.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0102")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"auge_hand_koordination", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		((JComponent) tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());

		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0103")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_sublexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0104")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_symbolisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0105")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0106")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_prosodie", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0107")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"blicktuechtigkeit", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0108")) + " - "+			//$NON-NLS-1$ //$NON-NLS-2$
				(Messages.getString("ed_EPA_1_2.0109")), BUTTON_ULS,  //$NON-NLS-1$
				"winkelfehlsichtigkeit_nah",  //$NON-NLS-1$
				BUTTON_ULS_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0110")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$ 
				(Messages.getString("ed_EPA_1_2.0111")), BUTTON_ULS,  //$NON-NLS-1$
				"winkelfehlsichtigkeit_fern",  //$NON-NLS-1$
				BUTTON_ULS_TAGS);
		gui.add_txt_buttons(
				ridx++,	
				" "+(Messages.getString("ed_EPA_1_2.0112")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$
				(Messages.getString("ed_EPA_1_2.0113")), BUTTON_ULS,  //$NON-NLS-1$
				"winkelfehlsichtigkeit_kreuztest",  //$NON-NLS-1$
				BUTTON_ULS_TAGS);
		// Here labels and tags are given inline; the three tags again pair with the three labels
		// by position.
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0114")), //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { 
						"visuell",  //$NON-NLS-1$
						(Messages.getString("ed_EPA_1_2.0115")),  //$NON-NLS-1$
						(Messages.getString("ed_EPA_1_2.0116")) },  //$NON-NLS-1$
						"visuelles_buchstabieren",  //$NON-NLS-1$
						new String[] { 
						(Messages.getString("ed_EPA_1_2.0117")), //$NON-NLS-1$ 
						(Messages.getString("ed_EPA_1_2.0118")), //$NON-NLS-1$ 
						(Messages.getString("ed_EPA_1_2.0119")) } //$NON-NLS-1$ 
				);
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0120")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"mengentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0121")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"formentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0122")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$ 
				(Messages.getString("ed_EPA_1_2.0123")), BUTTON_SGBUU,  //$NON-NLS-1$
				"merkfaehigkeit_lage",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0124")) + " - " + 			//$NON-NLS-1$ //$NON-NLS-2$
				(Messages.getString("ed_EPA_1_2.0125")), BUTTON_SGBUU,  //$NON-NLS-1$
				"merkfaehigkeit_objekt",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_newLine(ridx++);

		cidx = cidx - 2; // 0
		// Eight buttons for rows 21–28. S19_0_1 appears twice because label 19.0 spans two button
		// rows.
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/epa/instr_epa_S19_0_1.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S19_0_1.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S20_0_0.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S20_0_1.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S21_0_0.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S21_0_1.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S22_0.html", //$NON-NLS-1$ 
				"/epa/instr_epa_S23_0.html" }, 17); //$NON-NLS-1$
		// Restores column 2 after the info buttons in column 0.
		cidx = cidx + 2;

		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0126")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_vorwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0127")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		gui.add_txt_buttons(ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0128")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0129")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0130")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0131")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ 
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0132")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU, 
				"strichtest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
		gui.add_txt_buttons(
				ridx++,
				" "+(Messages.getString("ed_EPA_1_2.0133")), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kopiertest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

		gui.add_newLine(ridx++);

		// The remark area is kept as the module's last component.
		_modS_lastComponent = gui.add_XMLTextArea(ridx++, 1, 4, (Messages.getString("ed_EPA_1_2.0134")), //$NON-NLS-1$
				"bemerkungen", 340, 100, true); //$NON-NLS-1$
		((XMLTagEditorIfc) _modS_lastComponent)
			.setSwitchTabIndex(2);
		gui.add_newLine(ridx++);
	}
}
