package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Editor panel for module 2 of form F066-2. Each input is bound to the XML tag given in the
 * generator call that places it.
 */
public class ed_F066_2_1 extends JPanel implements XMLEditorExtension{
	/** Buttontexte */
	private final String[] BUTTON_SGBUU = {
			Messages.getString("ed_F066_2_1.0000"), Messages.getString("ed_F066_2_1.0001"), Messages.getString("ed_F066_2_1.0002"), Messages.getString("ed_F066_2_1.0003"), Messages.getString("ed_F066_2_1.0004") //$NON-NLS-1$
	};
	/**
	 * Tags pair by index with BUTTON_SGBUU. Both arrays need the same length and order, because
	 * tag k is stored for the button showing label k.
	 */
	private final String[] BUTTON_SGBUU_TAGS = {
			"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" //$NON-NLS-1$ //$NON-NLS-5$
	};

	/* Hauptlayout des Moduls */
	private XMLPanel mod2_gridBagLayout = new XMLPanel();

	/* Für Objekt-Referenzen */
	private JComponent _modG_lastComponent = null;
	private JComponent _mod2_lastComponent = null;

	/**
	 * Builds all of module 2 into mod2_gridBagLayout in three sections. Section 2.1 holds the
	 * auditory table, 2.2 the visual table, and 2.3 rating rows only, followed by the remarks
	 * panel. ridx only grows, so every placement depends on the rows used by the calls before it.
	 */
	private void createModul2() {
		/** DocumentGUIGenerator - GUI Generator */
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$

		/** Zeilenzählvariable */
		int ridx =  0;
		/** Spaltenzählvariable */
		int cidx =  2;

		// Start column and previous component are set before anything is added. The generator
		// receives whatever _modG_lastComponent holds at this point.
		gui.setColumnStart(cidx);
		gui.setLastComponent(_modG_lastComponent);

		gui.add_main_heading(ridx++,cidx,Messages.getString("ed_F066_2_1.0016") + " - " +Messages.getString("ed_F066_2_1.0017")+" 2",8); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		//////////////////////// Modul 2.1 /////////////////////////////////////
		gui.add_heading(ridx++,cidx, Messages.getString("ed_F066_2_1.0018"),1); //$NON-NLS-1$
		// Column layout: headings and fields use column 2, labels column 1 and info buttons column
		// 0. Line 60 restores column 2.
		cidx--;
		gui.add_label(ridx,cidx,new String[]{" "+Messages.getString("ed_F066_2_1.0019")+"2.1"},2,18,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The empty string leaves the second rating row without a label. The info-button list
		// still holds a file for that row, keeping both lists four entries long.
		gui.add_label(ridx+4,cidx,
				new String[]{" "+Messages.getString("ed_F066_2_1.0020")+"3.1","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						" "+Messages.getString("ed_F066_2_1.0021")+"10.1"," "+Messages.getString("ed_F066_2_1.0022")+"10.2"},2,17,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[]  {"/f066/instr_f066_H2_1.html"},18); //$NON-NLS-1$
		gui.add_info_buttons(ridx+4, cidx, new String[]{"/f066/instr_f066_H3_1_0.html","/f066/instr_f066_H3_1_1.html","/f066/instr_f066_H10_1.html","/f066/instr_f066_H10_2.html"} ,17); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		cidx+=2;

		//Felder fuer Messwerte

		XMLTextField    datum01 = new XMLTextField();
		XMLTextField    datum02 = new XMLTextField();
		
		// Each row needs its own set of fields. setPrsValueField ties a norm data field to the
		// value field of the same row, and both sit in that row's array slots.
		XMLNormdataField		isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField		isiMinSrc02 = new XMLNormdataField();
		XMLNormdataValueField 	prozDest01  = new XMLNormdataValueField();
		XMLNormdataValueField 	prozDest02  = new XMLNormdataValueField();
		XMLNormdataReferenceField zielwert01  = new XMLNormdataReferenceField();
		XMLNormdataReferenceField zielwert02  = new XMLNormdataReferenceField();
		
		// Date cells get (true, true, false); the other table cells set after the table is built
		// get (true, false, false).
		datum01.setItemsEnabled(true, true, false);
		datum02.setItemsEnabled(true, true, false);
		// Every norm data and reference field of this table uses "Brain-Boy-A". The second table
		// uses "Brain-Boy-V" in the same roles.
		isiMinSrc01.setGame("Brain-Boy-A"); //$NON-NLS-1$
		isiMinSrc01.setPrsValueField(prozDest01);
		isiMinSrc02.setGame("Brain-Boy-A"); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField(prozDest02);
		
		zielwert01.setGame("Brain-Boy-A"); //$NON-NLS-1$
		// The reference cell is display-only in both tables.
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-A"); //$NON-NLS-1$
		zielwert02.setEditable(false);
		
		// The shape [2][8] must match the two row tags and eight column tags passed below. Slot
		// [r][c] is stored under column tag c: for example, [0][1] goes to isi_min and [0][4] to
		// prozentrang.
		XMLTextField[][] tableCompsAuditiv = new XMLTextField[2][8];
		
		tableCompsAuditiv[0][0] = datum01;
		tableCompsAuditiv[0][1] = isiMinSrc01;
		tableCompsAuditiv[0][2] = new XMLTextField();
		tableCompsAuditiv[0][3] = zielwert01;
		tableCompsAuditiv[0][4] = prozDest01;
		tableCompsAuditiv[0][5] = new XMLTextField();
		tableCompsAuditiv[0][6] = new XMLTextField();
		tableCompsAuditiv[0][7] = new XMLTextField();
		
		tableCompsAuditiv[1][0] = datum02;
		tableCompsAuditiv[1][1] = isiMinSrc02;
		tableCompsAuditiv[1][2] = new XMLTextField();
		tableCompsAuditiv[1][3] = zielwert02;
		tableCompsAuditiv[1][4] = prozDest02;
		tableCompsAuditiv[1][5] = new XMLTextField();
		tableCompsAuditiv[1][6] = new XMLTextField();
		tableCompsAuditiv[1][7] = new XMLTextField();
		
		gui.add_XMLFieldTableOnPanel(
				ridx, 
				" "+Messages.getString("ed_F066_2_1.0023"),  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {" 1. "+Messages.getString("ed_F066_2_1.0024") + " :", " 2. "+Messages.getString("ed_F066_2_1.0025") + " :"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				new String[] {" "+Messages.getString("ed_F066_2_1.0026"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0027"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0028"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0029"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0030"),Messages.getString("ed_F066_2_1.0031"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " % "+Messages.getString("ed_F066_2_1.0032"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " % "+Messages.getString("ed_F066_2_1.0033")},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"ordnungsschwelle_auditiv",  //$NON-NLS-1$
				new String[] {"datum_1","datum_2"},  //$NON-NLS-1$ //$NON-NLS-2$ 
				new String[] {"datum","isi_min","isi_max","zielwert","prozentrang","varianz","proz_links","proz_rechts"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				8, 
				new Dimension(75, 19), 
				tableCompsAuditiv);
		
		// The table panel is taken as the last child of the module layout, so nothing may be added
		// to mod2_gridBagLayout between add_XMLFieldTableOnPanel and this line. The indices used
		// below (13, 16, 17, 18, 21, 24, 25, 26) are fixed child positions inside that panel. Each
		// second-row index is its first-row partner plus 8. Changing the table's headers, rows,
		// column count or the generator's adding order shifts them, which can break the casts or
		// point the focus links at the wrong cells. The focus links send 13 to 16 and 21 to 24,
		// skipping the children in between.
		XMLPanel tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		((JComponent) tablePanel.getComponent(13)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(16)));
		((JComponent) tablePanel.getComponent(21)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(24)));
		
		// In each row, the value field and the reference field both get a WeirdFocusListener built
		// on that row's child: 13 for row 1, 21 for row 2. The rows must not be swapped.
		prozDest01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		zielwert01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		prozDest02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		zielwert02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		
		((XMLTextField) tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
		
		// Dropping the array reference does not remove the fields; the table panel still holds
		// them.
		tableCompsAuditiv = null;

		// Row arithmetic, with r as the row passed to the table. After += 3, the blank line sits
		// at r+3 and the four rating rows at r+4 to r+7. That is where the label and info-button
		// lists placed at ridx+4 begin.
		ridx+=3;
				
		gui.add_newLine(ridx++);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0034"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_horizontal",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0035"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_vertikal",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0036"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_saetze",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0037"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_text",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_newLine(ridx++);
		
		//////////////////////// Modul 2.2 /////////////////////////////////////
		gui.add_heading(ridx++,cidx, Messages.getString("ed_F066_2_1.0038"),1); //$NON-NLS-1$
		cidx--;
		gui.add_label(ridx,cidx,new String[]{" "+Messages.getString("ed_F066_2_1.0039") + "1.1"},2,18,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The seven labels at ridx+4 match the seven rating rows from mengentest to
		// lesestrategie_prosodie. Those rows start four rows below the table's base row.
		gui.add_label(ridx+4,cidx,
				new String[]{" "+Messages.getString("ed_F066_2_1.0040")+"15.0",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0041")+"16.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0042")+"17.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0043")+"18.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0044")+"9.1",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0045")+"9.2",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0046")+"9.3"},2,17,40);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[]{"/f066/instr_f066_S1_1.html"},18); //$NON-NLS-1$
		gui.add_info_buttons
		(ridx+4, cidx,
				new String[] {"/f066/instr_f066_S15_0.html","/f066/instr_f066_S16_0.html",  //$NON-NLS-1$ //$NON-NLS-2$
							  "/f066/instr_f066_S17_0.html","/f066/instr_f066_S18_0.html",  //$NON-NLS-1$ //$NON-NLS-2$
							  "/f066/instr_f066_S9_1.html","/f066/instr_f066_S9_2.html",  //$NON-NLS-1$ //$NON-NLS-2$
							  "/f066/instr_f066_S9_3.html"} ,  //$NON-NLS-1$
							  17);

		cidx+=2;

		// New instances are required. Swing removes a component from its old parent when it is
		// added to another, so reusing the first table's fields would pull them out of the
		// auditory table and carry over its links.
		datum01 = new XMLTextField();
		datum02 = new XMLTextField();
		
		isiMinSrc01 = new XMLNormdataField();
		isiMinSrc02 = new XMLNormdataField();
		prozDest01  = new XMLNormdataValueField();
		prozDest02  = new XMLNormdataValueField();
		zielwert01  = new XMLNormdataReferenceField();
		zielwert02  = new XMLNormdataReferenceField();
		
		datum01.setItemsEnabled(true, true, false);
		datum02.setItemsEnabled(true, true, false);
		isiMinSrc01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrc01.setPrsValueField(prozDest01);
		isiMinSrc02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField(prozDest02);
		
		zielwert01.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-V"); //$NON-NLS-1$
		zielwert02.setEditable(false);
		
		XMLTextField[][] tableCompsVisuell = new XMLTextField[2][8];
		
		tableCompsVisuell[0][0] = datum01;
		tableCompsVisuell[0][1] = isiMinSrc01;
		tableCompsVisuell[0][2] = new XMLTextField();
		tableCompsVisuell[0][3] = zielwert01;
		tableCompsVisuell[0][4] = prozDest01;
		tableCompsVisuell[0][5] = new XMLTextField();
		tableCompsVisuell[0][6] = new XMLTextField();
		tableCompsVisuell[0][7] = new XMLTextField();
		
		tableCompsVisuell[1][0] = datum02;
		tableCompsVisuell[1][1] = isiMinSrc02;
		tableCompsVisuell[1][2] = new XMLTextField();
		tableCompsVisuell[1][3] = zielwert02;
		tableCompsVisuell[1][4] = prozDest02;
		tableCompsVisuell[1][5] = new XMLTextField();
		tableCompsVisuell[1][6] = new XMLTextField();
		tableCompsVisuell[1][7] = new XMLTextField();
		
		gui.add_XMLFieldTableOnPanel(
				ridx, 
				" "+Messages.getString("ed_F066_2_1.0047"),  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {" 1. "+Messages.getString("ed_F066_2_1.0048") + " :", " 2. "+Messages.getString("ed_F066_2_1.0049") + " :"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				new String[] {" "+Messages.getString("ed_F066_2_1.0050"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0051"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0052"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0053"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " "+Messages.getString("ed_F066_2_1.0054"),Messages.getString("ed_F066_2_1.0055"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " % "+Messages.getString("ed_F066_2_1.0056"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " % "+Messages.getString("ed_F066_2_1.0057")},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"ordnungsschwelle_visuell",  //$NON-NLS-1$
				new String[] {"datum_1","datum_2"},  //$NON-NLS-1$ //$NON-NLS-2$ 
				new String[] {"datum","isi_min","isi_max","zielwert","prozentrang","varianz","proz_links","proz_rechts"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
				8, 
				new Dimension(75, 19), 
				tableCompsVisuell);
		
		// This is the same lookup as for the auditory table. The indices below stay valid only
		// because both tables have two rows and eight columns.
		tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		((JComponent) tablePanel.getComponent(13)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(16)));
		((JComponent) tablePanel.getComponent(21)).setNextFocusableComponent(((JComponent) tablePanel.getComponent(24)));
		
		prozDest01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		zielwert01.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(13)));
		prozDest02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		zielwert02.addFocusListener(new com.privotix.meditools.utilities.WeirdFocusListener((JComponent) tablePanel.getComponent(21)));
		
		((XMLTextField) tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
		
		tableCompsVisuell = null;

		ridx+=3;
		
		gui.add_newLine(ridx++);
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0058"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"mengentest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		// The ridx++ on its own line has the same effect as the inline ridx++ used in section 2.1.
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0059"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"formentest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0060")+" - "+Messages.getString("ed_F066_2_1.0061"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_lage",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0062")+" - "+Messages.getString("ed_F066_2_1.0063"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_objekt",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0064"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_symbolisch",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0065"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_lexikalisch",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		
		ridx++;
		gui.add_txt_buttons(
				ridx,
				" "+Messages.getString("ed_F066_2_1.0066"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_prosodie",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		// The calls above pass ridx without incrementing it, so this step moves past the prosodie
		// row before the blank line.
		ridx++;
		gui.add_newLine(ridx++);
		
		//////////////////////// Modul 2.3 /////////////////////////////////////
		gui.add_heading(ridx++,cidx, Messages.getString("ed_F066_2_1.0067"),1); //$NON-NLS-1$
		cidx--;
		// This section has no table, so labels and info buttons start at ridx itself. The eight
		// entries, with blanks after 19.0, 20.0 and 21.0, line up with the eight rating rows
		// below.
		gui.add_label(ridx,cidx,
				new String[]{" "+Messages.getString("ed_F066_2_1.0068") + "19.0","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0069") + "20.0","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0070") + "21.0","",	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0071") + "22.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						     " "+Messages.getString("ed_F066_2_1.0072") + "23.0"},2,17,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		cidx--;
		gui.add_info_buttons
		(ridx, cidx, 
				new String[]{"/f066/instr_f066_S19_0_0.html","/f066/instr_f066_S19_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$
							 "/f066/instr_f066_S20_0_0.html","/f066/instr_f066_S20_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$
							 "/f066/instr_f066_S21_0_0.html","/f066/instr_f066_S21_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$
							 "/f066/instr_f066_S22_0.html", //$NON-NLS-1$
							 "/f066/instr_f066_S23_0.html"} ,  //$NON-NLS-1$
							 17);

		cidx+=2;

		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0073"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_vorwaerts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0074"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_rueckwaerts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0075"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_rechts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0076"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_links",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0077"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_rechts",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0078"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_links",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0079"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"strichtest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(
				ridx++,
				" "+Messages.getString("ed_F066_2_1.0080"),  //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kopiertest",  //$NON-NLS-1$
				BUTTON_SGBUU_TAGS);
		gui.add_newLine(ridx++);
	
		
		// The two text areas get their own grid-bag panel and generator, so they sit in the same
		// row at columns 0 and 3. They then enter the module layout as a single component in
		// column 1.
		XMLPanel bemPanel = new XMLPanel();
		bemPanel.setLayout(new java.awt.GridBagLayout());
		/** DocumentGUIGenerator - GUI Generator */
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_1.0081"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		// The behandlungsvorschlag area is kept in _mod2_lastComponent. The cast relies on
		// add_XMLTextArea returning an XMLTextArea.
		_mod2_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_1.0082"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		((XMLTextArea)_mod2_lastComponent).setSwitchTabIndex(2);
		
		gui.add_xcomp(ridx++, 1, new JComponent[]{bemPanel}, new int[] {8}, 17, 0, false);
		
		gui.add_newLine(ridx++);
	}
}
