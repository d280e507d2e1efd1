package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Builds the GUI pages for module 3, the remarks page and the administration page,
 * and declares the button label arrays and the panel and component fields those pages use.
 */
public class ed_F066_2_1
extends JPanel implements XMLEditorExtension {

	/**
	 * Each label array is parallel to its _TAGS array: the button at index i stores the tag at
	 * index i. Both arrays must keep the same length and order (5 here, 3 in the pairs below).
	 */
	private final String[] BUTTON_SGBUU = {
			Messages.getString("ed_F066_2_1.0000"), Messages.getString("ed_F066_2_1.0001"), Messages.getString("ed_F066_2_1.0002"), Messages.getString("ed_F066_2_1.0003"), Messages.getString("ed_F066_2_1.0004") };
	private final String[] BUTTON_SGBUU_TAGS = {
			"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" };
	
	private final String[] BUTTON_KRSRDR = {
			Messages.getString("ed_F066_2_1.0005"), Messages.getString("ed_F066_2_1.0006"), Messages.getString("ed_F066_2_1.0007") };
	private final String[] BUTTON_KRSRDR_TAGS = {
			"keine_reaktion", "schwache_reaktion", "deutliche_reaktion" };
	/**
	 * This label set is shown in the opposite order to BUTTON_KRSRDR. Its tag array is reversed to
	 * match, so each label still stores the same tag value whichever order it is shown in.
	 */
	private final String[] BUTTON_DRSRKR = {
			Messages.getString("ed_F066_2_1.0008"), Messages.getString("ed_F066_2_1.0009"), Messages.getString("ed_F066_2_1.0010") };
	private final String[] BUTTON_DRSRKR_TAGS = {
			"deutliche_reaktion", "schwache_reaktion", "keine_reaktion" };


	// Component objects / fields
	private XMLPanel mod3_gridBagLayout = new XMLPanel();
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

	
	// last component for tab switching
	private JComponent _mod2_lastComponent = null;
	private JComponent _mod3_lastComponent = null;
	private JComponent _modBem_lastComponent = null;

	/**
	 * Builds page 3 on mod3_gridBagLayout. It attaches to _mod2_lastComponent and leaves its own
	 * last text area in _mod3_lastComponent for the next page.
	 */
	private void createModul3() {
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod3_gridBagLayout, "", "F066-3", true);
		int ridx = 0;
		int cidx = 2;
		gui.setColumnStart(cidx);

		// attach new components to the last component of previous page
		gui.setLastComponent(_mod2_lastComponent);

		gui.add_main_heading(ridx++, cidx,
			Messages.getString("ed_F066_2_1.0083") + " - " + Messages.getString("ed_F066_2_1.0084") + " 3", 7);
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0085"), 1);

		// Each block uses the same column step: labels one column left of the buttons, info
		// buttons two left, then back. With cidx at 2 that is labels at 1, info at 0, buttons at
		// 2.
		cidx -= 1;
		// The label and info arrays hold one entry per button row below, 7 here. An empty label
		// leaves a row unnumbered while it keeps its own info page, as for the second 24.0 row.
		gui.add_label(ridx, cidx, new String[] {
			" " + Messages.getString("ed_F066_2_1.0086") + "24.0", "", " " + Messages.getString("ed_F066_2_1.0087") + "25.0", " " + Messages.getString("ed_F066_2_1.0088") + "25.1", " " + Messages.getString("ed_F066_2_1.0089") + "26.0",
			" " + Messages.getString("ed_F066_2_1.0090") + "27.0", " " + Messages.getString("ed_F066_2_1.0091") + "28.0" }, 2, GridBagConstraints.WEST, 40);
		cidx -= 1;
		// Label and info calls use ridx without incrementing it, so the button rows that follow
		// start on the same grid row.
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_M24_0_0.html",
			"/f066/instr_f066_M24_0_1.html", "/f066/instr_f066_M25_0.html", "/f066/instr_f066_M25_1.html", "/f066/instr_f066_M26_0.html", "/f066/instr_f066_M27_0.html",
			"/f066/instr_f066_M28_0.html" },
				GridBagConstraints.WEST);
		cidx += 2;
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0092"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0093"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0094") + "/" + Messages.getString("ed_F066_2_1.0095"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0096") + "/" + Messages.getString("ed_F066_2_1.0097"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0098"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0099"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0100"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS);
		gui.add_newLine(ridx++);

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0101"), 1);

		// nested panel for items 29 to 40
		XMLPanel m29_m40 = new XMLPanel();
		// This nested panel has its own grid and row counter, so it takes the wider 150 button
		// width without changing the outer page's columns.
		int ridx_m29_m40 = 0;
		m29_m40.setLayout(new GridBagLayout());
		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator(m29_m40, "", "F066-3", true);
		gui_m29_m40.setButtonWidth(150);
		gui_m29_m40.setColumnStart(cidx);

		cidx -= 1;
		// 10 entries for the 10 reflex rows below, with blanks for the second rows of 33.0 and
		// 35.0.
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
			" " + Messages.getString("ed_F066_2_1.0102") + "29.0", " " + Messages.getString("ed_F066_2_1.0103") + "30.0", " " + Messages.getString("ed_F066_2_1.0104") + "31.0", " " + Messages.getString("ed_F066_2_1.0105") + "32.0",
			" " + Messages.getString("ed_F066_2_1.0106") + "33.0", "", " " + Messages.getString("ed_F066_2_1.0107") + "34.0", " " + Messages.getString("ed_F066_2_1.0108") + "35.0", "", " " + Messages.getString("ed_F066_2_1.0109") + "36.0" },
				2, GridBagConstraints.WEST, 40);
		cidx -= 1;
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] { "/f066/instr_f066_M29_0.html", "/f066/instr_f066_M30_0.html", "/f066/instr_f066_M31_0.html",
			"/f066/instr_f066_M32_0.html", "/f066/instr_f066_M33_0_0.html", "/f066/instr_f066_M33_0_1.html", "/f066/instr_f066_M34_0.html", "/f066/instr_f066_M35_0_0.html",
			"/f066/instr_f066_M35_0_1.html", "/f066/instr_f066_M36_0.html" }, GridBagConstraints.WEST);
		cidx += 2;
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0110"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0111"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0112"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0113"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0114"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0115"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0116"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0117"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0118"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0119"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_newLine(ridx_m29_m40++);
		gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_2_1.0120"), 2);

		cidx -= 1;
		// 6 entries for the 6 rows below.
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
			" " + Messages.getString("ed_F066_2_1.0121") + "37.0", "", " " + Messages.getString("ed_F066_2_1.0122") + "38.0", "", " " + Messages.getString("ed_F066_2_1.0123") + "39.0", " " + Messages.getString("ed_F066_2_1.0124") + "40.0" }, 2,
				GridBagConstraints.WEST, 40);
		cidx -= 1;
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx,
			new String[] { "/f066/instr_f066_M37_0_0.html", "/f066/instr_f066_M37_0_1.html", "/f066/instr_f066_M38_0_0.html", "/f066/instr_f066_M38_0_1.html",
				"/f066/instr_f066_M39_0.html", "/f066/instr_f066_M40_0.html" },
				GridBagConstraints.WEST);
		cidx += 2;
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0125"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0126"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0127"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0128"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0129"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_1.0130"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS);

		// The nested panel goes into a single row of the outer grid. cidx - 2 is column 0, and it
		// spans 8 columns.
		gui.add_xcomp(ridx++, cidx - 2, new JComponent[] { m29_m40 }, new int[] { 8 }, GridBagConstraints.WEST, GridBagConstraints.NONE, false);

		gui.add_newLine(ridx++);
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0131"), 1);

		cidx -= 1;
		gui.add_label(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0132") + "41.0", " " + Messages.getString("ed_F066_2_1.0133") + "42.0", " " + Messages.getString("ed_F066_2_1.0134") + "43.0" }, 2, GridBagConstraints.WEST,
			40);
		cidx -= 1;
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_M41_0.html", "/f066/instr_f066_M42_0.html", "/f066/instr_f066_M43_0.html" }, GridBagConstraints.WEST);
		cidx += 2;
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0135") + " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0136") + " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_1.0137") + " 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS);
		gui.add_newLine(ridx++);

		// linke und rechte Seite
		XMLPanel bemPanel = new XMLPanel();
		bemPanel.setLayout(new GridBagLayout());
		// The two text areas sit side by side, at columns 0 and 3, each 3 columns wide.
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-3", true);
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_1.0138"), "bemerkungen", 340, 100, true);
		// The right-hand area is the last focus target on this page. createBemerkungen reads it,
		// so this method must run first or that page receives null.
		_mod3_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_1.0139"), "behandlungsvorschlag", 340, 100, true);
		// tab switching
		((XMLTagEditorIfc) _mod3_lastComponent).setSwitchTabIndex(3);

		gui.add_xcomp(ridx++, 1, new JComponent[] { bemPanel }, new int[] { 8 }, GridBagConstraints.WEST, GridBagConstraints.NONE, false);
		gui.add_newLine(ridx++);		
	}
	
	/**
	 * Builds the remarks page in two columns. It must run after createModul3 and before
	 * createVerwaltung because of the last-component chain.
	 */
	private void createBemerkungen() {
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "F066-1", true);
		int ridx = 0;
		int cidx = 1;
		gui.setColumnStart(cidx);

		// attach new components to the last component of previous page
		gui.setLastComponent(_mod3_lastComponent);
		

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0140"), 2);

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0141"), 1);
		// The left info column at cidx - 1 serves the three left areas, top to bottom, and the
		// right column at cidx + 2 serves the two right areas. Keep these lists in step with the
		// text areas below.
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_16.html", "/f066/instr_f066_G_18.html", "/f066/instr_f066_G_20.html" }, GridBagConstraints.NORTHEAST);
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_17.html", "/f066/instr_f066_G_19.html" }, GridBagConstraints.NORTHWEST);
		// ridx advances only after the right-hand area, so each left/right pair shares one row.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0142"), "verstaendnis", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0143"), "motivation", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0144"), "mitarbeit", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0145"), "kondition", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_1.0146"), "elternecho", 360, 100, true);
			

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0147"), 1);
		
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_21.html", "/f066/instr_f066_G_23.html", "/f066/instr_f066_G_25.html" }, GridBagConstraints.NORTHEAST);
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_22.html", "/f066/instr_f066_G_24.html" }, GridBagConstraints.NORTHWEST);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0148"), "hno", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0149"), "augenarzt", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_1.0150"), "optiker", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_1.0151"), "psychologe", 360, 100, true);
		// Kept as the link for the administration page. Its tab switch index is 4, one above page
		// 3's.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_1.0152"), "andere", 360, 100, true);
		// tab switching
		((XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4);
		
		gui.add_newLine(ridx++);
	}
	
	/**
	 * Builds the administration page. Fields come in pairs at cidx and cidx + 3, and ridx advances
	 * only after the right-hand field of each pair.
	 */
	private void createVerwaltung() {
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "F066-V", true);
		int ridx = 0;
		int cidx = 0;
		gui.setTextFieldWidth(250);
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_1.0153"), 5, GridBagConstraints.NORTHWEST);
		gui.add_newLine(ridx++);
		gui.add_line(ridx, 2, 6, 1, 6);

		// attach new components to the last component of previous page
		gui.setLastComponent(_modBem_lastComponent);

		// Date fields are built by hand so the tag name can be set to the current tag path plus
		// "pruefungsdatum@wert" before the field is added.
		XMLTextField xmlDate = new XMLTextField();
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");
		xmlDate.setItemsEnabled(true, true, false);
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F066_2_1.0154"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_1.0155") }, new String[] { "uhrzeit" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0156") }, new String[] { "bearbeiter" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		// Reusing the variable is fine because the first field has already been added. This one
		// binds to "ausgestellt_am@wert".
		xmlDate = new XMLTextField();
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");
		xmlDate.setItemsEnabled(true, true, false);
		gui.add_txt_xcomp(ridx++, cidx + 3, " " + Messages.getString("ed_F066_2_1.0157"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0158") }, new String[] { "kosten" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);

		gui.add_newLine(ridx++);
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0159") }, new String[] { "therapien" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_1.0160") }, new String[] { "anlass" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_1.0161") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_1.0162") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" }, GridBagConstraints.NORTHWEST);
		gui.add_newLine(ridx++);
	}


}
