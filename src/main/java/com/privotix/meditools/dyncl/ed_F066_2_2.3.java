package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Swing panel and XMLEditorExtension that builds module 3 of form F066 into mod3_gridBagLayout. It
 * uses three fixed rating scales, each a label array paired with a tag array.
 */
public class ed_F066_2_2 extends JPanel implements XMLEditorExtension {
	
	/**
	 * Index i here pairs with index i of BUTTON_SGBUU_TAGS, so both arrays must keep the same
	 * length and order.
	 */
	private final String[] BUTTON_SGBUU = {
			Messages.getString("ed_F066_2_2.0000"), //sehr gut
			Messages.getString("ed_F066_2_2.0001"), //gut
			Messages.getString("ed_F066_2_2.0002"), //befriedigend
			Messages.getString("ed_F066_2_2.0003"), //unbefriedigend
			Messages.getString("ed_F066_2_2.0004")}; //ungenügend
	/**
	 * Plain literals, independent of Messages, so translating the labels never changes these tags.
	 */
	private final String[] BUTTON_SGBUU_TAGS = {
			"sehr_gut", 
			"gut",
			"befriedigend",
			"unbefriedigend",
			"ungenuegend"
			}; 
	
	private final String[] BUTTON_KRSRDR = {
			Messages.getString("ed_F066_2_2.0005"), //keine Reaktion
			Messages.getString("ed_F066_2_2.0006"), //schwache Reaktion
			Messages.getString("ed_F066_2_2.0007")}; //deutliche Reaktion
	private final String[] BUTTON_KRSRDR_TAGS = {
			"keine_reaktion", 
			"schwache_reaktion",
			"deutliche_reaktion"			
			}; 
	
	/**
	 * Same three tags as BUTTON_KRSRDR_TAGS in reverse order, used for items 37 to 40. Reordering
	 * one array without the other swaps which label goes with which tag.
	 */
	private final String[] BUTTON_DRSRKR = {
			Messages.getString("ed_F066_2_2.0008"), //deutliche Reaktion
			Messages.getString("ed_F066_2_2.0009"), //schwache Reaktion
			Messages.getString("ed_F066_2_2.0010")}; //keine Reaktion
	private final String[] BUTTON_DRSRKR_TAGS = {
			"deutliche_reaktion", 
			"schwache_reaktion",
			"keine_reaktion"			
			};
	
	private XMLPanel mod3_gridBagLayout = new XMLPanel();

	
	private JComponent _mod2_lastComponent = null;
	private JComponent _mod3_lastComponent = null;
	
	
	
	/**
	 * Lays out module 3 row by row. ridx counts rows and cidx moves between the heading column
	 * (2), the label column (1) and the info-button column (0).
	 */
	private void createModul3() {
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod3_gridBagLayout, "", "F066-3", true);

		int ridx = 0;
		int cidx = 2;

		gui.setColumnStart(cidx);
		// Set before any field is added to this generator.
		gui.setLastComponent(_mod2_lastComponent);
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0083") + " - " + Messages.getString("ed_F066_2_2.0084") + " 3", 7);

		// *****Grobmotorische Entwicklung
		gui.add_heading(ridx++, cidx,

				Messages.getString("ed_F066_2_2.0085"), 1); // Grobmotorische Entwicklung

		cidx--;
		// ridx is not advanced here, so the labels and the info buttons below start on the same
		// row as the first rating row.
		gui.add_label(
				ridx,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0086") + "24.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0087") + "25.0",
						" " + Messages.getString("ed_F066_2_2.0088") + "25.1",
						" " + Messages.getString("ed_F066_2_2.0089") + "26.0",
						" " + Messages.getString("ed_F066_2_2.0090") + "27.0",
						" " + Messages.getString("ed_F066_2_2.0091") + "28.0",
						} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		gui.add_info_buttons(
				ridx,
				cidx,
				new String[] {
						 "/f066/instr_f066_M24_0_0.html",
						 "/f066/instr_f066_M24_0_1.html",
						 "/f066/instr_f066_M25_0.html",
						 "/f066/instr_f066_M25_1.html",
						 "/f066/instr_f066_M26_0.html",
						 "/f066/instr_f066_M27_0.html",
						 "/f066/instr_f066_M28_0.html"},
						 
						
						GridBagConstraints.WEST);

		// Moves back from column 0 to column 2 so the following headings line up with the first
		// one.
		cidx = cidx + 2;
		
		
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0092"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS);  //Einbeinstand rechts
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0093"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS);  //Einbeinstand links
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0094") + "/" + Messages.getString("ed_F066_2_2.0095"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS); //Wippe re/li
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0096") + "/" + Messages.getString("ed_F066_2_2.0097"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS); //Wippe vorne/hinten
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0098"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS); // Rolle
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0099"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS); // Balken
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0100"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS); //Drehen

		gui.add_newLine(ridx++);

		// *****Frühkindliche Reflexe
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0101"), 1); //Frühkindliche Reflexe und ihre Hemmung
		
		// Nested panel with its own grid. It needs a separate row counter (ridx_m29_m40), and the
		// outer grid counts it as a single row.
		XMLPanel m29_m40 = new XMLPanel();
		int ridx_m29_m40 = 0;
				
		m29_m40.setLayout(new GridBagLayout());

		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator (m29_m40, "", "F066-3", true);
		// Applies only to the reflex panel, not to the outer generator.
		gui_m29_m40.setButtonWidth(150);
		
		
		// Same starting column as the outer generator (2), so the nested columns follow the outer
		// layout.
		gui_m29_m40.setColumnStart(cidx);
		
		// Items 29-36
		cidx--;
		gui_m29_m40.add_label(
				ridx_m29_m40,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0102") + "29.0",
						" " + Messages.getString("ed_F066_2_2.0103") + "30.0",
						" " + Messages.getString("ed_F066_2_2.0104") + "31.0",
						" " + Messages.getString("ed_F066_2_2.0105") + "32.0",
						" " + Messages.getString("ed_F066_2_2.0106") + "33.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0107") + "34.0",
						" " + Messages.getString("ed_F066_2_2.0108") + "35.0",
						"", // reserved for information button						
						" " + Messages.getString("ed_F066_2_2.0109") + "36.0",
				} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		gui_m29_m40.add_info_buttons(
				ridx_m29_m40,
				cidx,
				new String[] {
					"/f066/instr_f066_M29_0.html",
					"/f066/instr_f066_M30_0.html",
					"/f066/instr_f066_M31_0.html",
					"/f066/instr_f066_M32_0.html",
					"/f066/instr_f066_M33_0_0.html",
					"/f066/instr_f066_M33_0_1.html",
					"/f066/instr_f066_M34_0.html",
					"/f066/instr_f066_M35_0_0.html",
					"/f066/instr_f066_M35_0_1.html",
					"/f066/instr_f066_M36_0.html"
				},
				GridBagConstraints.WEST);

		// The same 2 → 1 → 0 → 2 column cycle as in the first section, now inside the nested
		// panel.
		cidx = cidx + 2;
		
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0110"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS); // Moro-Reflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0111"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS); //Palmar-Griff-Reflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0112"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS); //Such-Saug-Reflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0113"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS); //spinaler Galantreflex
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0114"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS); //tonischer Labyrinthreflex vorwärts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0115"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS); //tonischer Labyrinthreflex rückwärts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0116"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS); //Landaureflex				
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0117"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS); //Asymmetrischer Tonischer Nackenreflex rechts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0118"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS); //Asymmetrischer Tonischer Nackenreflex links
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0119"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS); //Symmetrischer Tonischer Nackenreflex
		
		
		
		gui_m29_m40.add_newLine(ridx_m29_m40++);
		gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_2_2.0120"), 2);
		
		
		// Items 37-40
		cidx--;
		gui_m29_m40.add_label(
				ridx_m29_m40,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0121") + "37.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0122") + "38.0",
						"", // reserved for information button
						" " + Messages.getString("ed_F066_2_2.0123") + "39.0",
						" " + Messages.getString("ed_F066_2_2.0124") + "40.0",
				} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		gui_m29_m40.add_info_buttons(
				ridx_m29_m40,
				cidx,
				new String[] {
						"/f066/instr_f066_M37_0_0.html",
						"/f066/instr_f066_M37_0_1.html",
						"/f066/instr_f066_M38_0_0.html",
						"/f066/instr_f066_M38_0_1.html",
						"/f066/instr_f066_M39_0.html",
						"/f066/instr_f066_M40_0.html",											
				},
				GridBagConstraints.WEST);

		cidx = cidx + 2;
		
				
		// Items 37 to 40 use the reversed scale, so the first button is the "deutliche" rating.
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0125"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS); //Segmentale Rumpfrotation rechts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0126"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS); //Segmentale Rumpfrotation links
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0127"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS); //Kopfstell-Reaktion rechts
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0128"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS); //Kopfstell-Reaktion links
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0129"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS); //Homolaterales Krabbeln
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_2.0130"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS); //Kreuzlaterales Krabbeln
			
		
		
		// cidx is 2 here, so the nested panel starts at column 0 and is given the width 8.
		gui.add_xcomp(ridx++, cidx - 2, new JComponent[]{m29_m40}, new int[]{8}, GridBagConstraints.WEST, 0, false);
	
		gui.add_newLine(ridx++);

		// *****Rhythmen
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0131"), 1); //Rhythmen
		
		cidx--;
		gui.add_label(
				ridx,
				cidx,
				new String[] {
						" " + Messages.getString("ed_F066_2_2.0132") + "41.0",
						" " + Messages.getString("ed_F066_2_2.0133") + "42.0",
						" " + Messages.getString("ed_F066_2_2.0134") + "43.0"
				} , 2, GridBagConstraints.WEST, 40);

		cidx--;
		gui.add_info_buttons(
				ridx,
				cidx,
				new String[] {
						"/f066/instr_f066_M41_0.html",
						"/f066/instr_f066_M42_0.html",
						"/f066/instr_f066_M43_0.html"
				},
				GridBagConstraints.WEST);

		cidx = cidx + 2;
		
		// The rhythm pattern is appended to the localized label, so it shows whatever the
		// translation says.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0135") + " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0136") + " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_2.0137") + " 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS);

		gui.add_newLine(ridx++);

		// *****Bemerkungen und Behandlungsvorschlag
		
		XMLPanel bemPanel = new XMLPanel();
		bemPanel.setLayout(new GridBagLayout());
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-3", true);

		// Both text areas use 0 and 3 for their first two arguments and the same size of 340 by
		// 100.
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_2.0138"), "bemerkungen", 340, 100, true); //Bemerkungen

		// Kept in a field because this text area is the last component of module 3.
		_mod3_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_2.0139"), "behandlungsvorschlag", 340, 100, true); //Behandlungsvorschlag

		
		((XMLTagEditorIfc)_mod3_lastComponent).setSwitchTabIndex(3);

		// The comment panel is placed at column 1, not at cidx - 2 like the reflex panel.
		gui.add_xcomp(ridx++, 1, new JComponent[]{bemPanel}, new int[]{8}, GridBagConstraints.WEST, 0, false);	
		
		gui.add_newLine(ridx++);

	}

		
}
