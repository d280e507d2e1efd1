package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Swing panel used as an XMLEditorExtension. createModul3 builds module 3 of form F066 into
 * mod3_gridBagLayout.
 */
public class ed_F066_2_3 extends JPanel implements XMLEditorExtension {

	private final String[] BUTTON_SGBUU = {
		Messages.getString("ed_F066_2_3.0000"),
		Messages.getString("ed_F066_2_3.0001"),  //$NON-NLS-1$
		Messages.getString("ed_F066_2_3.0002"),  //$NON-NLS-1$
		Messages.getString("ed_F066_2_3.0003"),  //$NON-NLS-1$
		Messages.getString("ed_F066_2_3.0004") }; //$NON-NLS-1$
	/**
	 * Parallel to BUTTON_SGBUU: the label at index i stores the tag at index i. Both arrays must
	 * keep length 5.
	 */
	private final String[] BUTTON_SGBUU_TAGS = {
		"sehr_gut", //$NON-NLS-1$
		"gut", //$NON-NLS-1$
		"befriedigend", //$NON-NLS-1$
		"unbefriedigend", //$NON-NLS-1$
		"ungenuegend" }; //$NON-NLS-1$

	private final String[] BUTTON_KRSRDR = {
		Messages.getString("ed_F066_2_3.0005"),  //$NON-NLS-1$
		Messages.getString("ed_F066_2_3.0006"),  //$NON-NLS-1$
		Messages.getString("ed_F066_2_3.0007") }; //$NON-NLS-1$
	private final String[] BUTTON_KRSRDR_TAGS = {
		"keine_reaktion", "schwache_reaktion", "deutliche_reaktion" }; //$NON-NLS-1$

	private final String[] BUTTON_DRSRKR = {
		Messages.getString("ed_F066_2_3.0008"),  //$NON-NLS-1$
		Messages.getString("ed_F066_2_3.0009"),  //$NON-NLS-1$
		Messages.getString("ed_F066_2_3.0010") }; //$NON-NLS-1$
	/**
	 * Same tag set as BUTTON_KRSRDR in reverse order. Each label pairs with the tag at the same
	 * index, so reordering one array without the other stores a different value.
	 */
	private final String[] BUTTON_DRSRKR_TAGS = {
		"deutliche_reaktion", "schwache_reaktion", "keine_reaktion" };//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 


	private XMLPanel mod3_gridBagLayout = new XMLPanel();

	private JComponent _mod2_lastComponent = null;
	private JComponent _mod3_lastComponent = null;

	/**
	 * Erzeugt das dritte Modul.
	 */
	private void createModul3() {

		// The sub-panel generators below pass the same "" and "F066-3" arguments.
		DocumentGUIGenerator gui = new DocumentGUIGenerator( mod3_gridBagLayout, "", "F066-3", true );

		int ridx = 0;
		int cidx = 2;
		gui.setColumnStart(cidx);
		
		// Must come before the first add_ call. The reference is passed by value, so assigning
		// _mod2_lastComponent afterwards does not reach this generator.
		gui.setLastComponent(_mod2_lastComponent);

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0089")+" "+"-"+" "+Messages.getString("ed_F066_2_3.0090")+" 3", 7); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
		gui.add_heading( ridx++, cidx, Messages.getString("ed_F066_2_3.0091"), 1); //$NON-NLS-1$
		// Columns step 2 -> 1 (labels) -> 0 (info buttons), then back to 2 for the button rows.
		// Labels and info buttons reuse ridx without incrementing, because they sit beside the
		// rows that follow.
		cidx--;

		// This label array, the info-button array below and the seven add_txt_buttons rows all
		// have the same length (7). Each "" fills the second row of an item that spans two rows,
		// so every label lines up with its button row and info page.
		gui.add_label(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_3.0092")+"24.0", "", " "+Messages.getString("ed_F066_2_3.0093")+"25.0", " "+Messages.getString("ed_F066_2_3.0094")+"25.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				" "+Messages.getString("ed_F066_2_3.0095")+"26.0", " "+Messages.getString("ed_F066_2_3.0096")+"27.0", " "+Messages.getString("ed_F066_2_3.0097")+"28.0"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_M24_0_0.html", "/f066/instr_f066_M24_0_1.html", "/f066/instr_f066_M25_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M25_1.html", "/f066/instr_f066_M26_0.html", "/f066/instr_f066_M27_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M28_0.html" }, 17); //$NON-NLS-1$

		cidx += 2;

		gui.add_txt_buttons(ridx++, " "+ Messages.getString("ed_F066_2_3.0098"), BUTTON_SGBUU, "einbeinstand_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+ Messages.getString("ed_F066_2_3.0099"), BUTTON_SGBUU, "einbeinstand_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+ Messages.getString("ed_F066_2_3.0100")+"/"+Messages.getString("ed_F066_2_3.0101"), BUTTON_SGBUU, "wippe_reli", BUTTON_SGBUU_TAGS);  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0102")+"/"+ Messages.getString("ed_F066_2_3.0103"), BUTTON_SGBUU, "wippe_vohi", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0104"), BUTTON_SGBUU, "rolle", BUTTON_SGBUU_TAGS);  //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0105"), BUTTON_SGBUU, "balken", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0106"), BUTTON_SGBUU, "drehen", BUTTON_SGBUU_TAGS);  //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);

		gui.add_heading( ridx++, cidx, Messages.getString("ed_F066_2_3.0107"), 1); //$NON-NLS-1$

		// Sub-panel for items 29 to 40, embedded as one component in the module grid
		XMLPanel m29_m40 = new XMLPanel();
		// The sub-panel keeps its own row counter from 0. Only the single add_xcomp row advances
		// ridx in the module grid.
		int ridx_m29_m40 = 0;
		m29_m40.setLayout( new GridBagLayout() );
		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator( m29_m40, "", "F066-3", true );
		gui_m29_m40.setButtonWidth(150);

		// Uses the same starting column (2) as the module grid, so the sub-panel columns align
		// with the rows above it.
		gui_m29_m40.setColumnStart(cidx);
		cidx--;

		// Ten entries, matching ten info pages and the ten reflex rows. The "" after 33.0 and
		// after 35.0 pair with their second instruction pages (M33_0_1, M35_0_1).
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] { " "+ Messages.getString("ed_F066_2_3.0108")+"29.0", " "+Messages.getString("ed_F066_2_3.0109")+"30.0", " "+ Messages.getString("ed_F066_2_3.0110")+"31.0",  //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				" "+Messages.getString("ed_F066_2_3.0111")+"32.0", " "+Messages.getString("ed_F066_2_3.0112")+"33.0", "", //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				" "+Messages.getString("ed_F066_2_3.0113")+"34.0", " "+Messages.getString("ed_F066_2_3.0114")+"35.0", "", " "+Messages.getString("ed_F066_2_3.0115")+"36.0" }, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		cidx--;
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] {
				"/f066/instr_f066_M29_0.html", "/f066/instr_f066_M30_0.html", "/f066/instr_f066_M31_0.html",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M32_0.html", "/f066/instr_f066_M33_0_0.html", "/f066/instr_f066_M33_0_1.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M34_0.html", "/f066/instr_f066_M35_0_0.html", "/f066/instr_f066_M35_0_1.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M36_0.html" }, 17); //$NON-NLS-1$

		cidx += 2;
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0116"), BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0117"), BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0118"), BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0119"), BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0120"), BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0121"), BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0122"), BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0123"), BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0124"), BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_2_3.0125"), BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ 

		gui_m29_m40.add_newLine(ridx_m29_m40++);

		gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_2_3.0126"), 2); //$NON-NLS-1$
		cidx--;
		// Six entries, matching six info pages and the six BUTTON_DRSRKR rows. 37.0 and 38.0 each
		// cover a right and a left row.
		gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] { " "+Messages.getString("ed_F066_2_3.0127")+"37.0", "",
						" "+Messages.getString("ed_F066_2_3.0128")+"38.0", "", " "+Messages.getString("ed_F066_2_3.0129")+"39.0", " "+Messages.getString("ed_F066_2_3.0130")+"40.0" }, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		cidx--;
		gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx, new String[] {
				"/f066/instr_f066_M37_0_0.html", "/f066/instr_f066_M37_0_1.html", "/f066/instr_f066_M38_0_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				"/f066/instr_f066_M38_0_1.html", "/f066/instr_f066_M39_0.html", "/f066/instr_f066_M40_0.html" }, 17); //$NON-NLS-1$

		// Restores cidx to 2. The heading after the sub-panel and the rhythm rows depend on this.
		cidx += 2;
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0131"), BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0132"), BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0133"), BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0134"), BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0135"), BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " "+Messages.getString("ed_F066_2_3.0136"), BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		// cidx is 2 here, so the sub-panel starts at column 0 and spans the info-button, label and
		// button columns of the module grid.
		gui.add_xcomp(ridx++, cidx - 2, new JComponent[] { m29_m40 },
				new int[] { 8 }, 17,
				0, false);

		gui.add_newLine(ridx++);

		gui.add_heading( ridx++, cidx, Messages.getString("ed_F066_2_3.0137"), 1); //$NON-NLS-1$

		cidx--;
		gui.add_label( ridx, cidx, new String[] {
				" "+Messages.getString("ed_F066_2_3.0138")+"41.0", " "+Messages.getString("ed_F066_2_3.0139")+"42.0", " "+Messages.getString("ed_F066_2_3.0140")+"43.0" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				2, 17, 40);
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] { "/f066/instr_f066_M41_0.html", //$NON-NLS-1$
				"/f066/instr_f066_M42_0.html", "/f066/instr_f066_M43_0.html" }, 17); //$NON-NLS-1$ //$NON-NLS-2$

		cidx += 2;
		
		// The label suffix " 1-2-3" matches the rhythm encoded in the tag name, as in the next two
		// rows.
		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0141")+ " 1-2-3", BUTTON_SGBUU, "rhythmus_123", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0142")+ " 1-2-3-4", BUTTON_SGBUU, "rhythmus_1234", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_3.0143")+" 1-2 / 1-2", BUTTON_SGBUU, "rhythmus_1212", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);

		XMLPanel bemPanel = new XMLPanel();
		bemPanel.setLayout( new GridBagLayout() );
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator( bemPanel, "", "F066-3", true);

		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_3.0144"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		// The returned component is kept as this module's last component and cast to
		// XMLTagEditorIfc next. A return type that does not implement it fails with
		// ClassCastException.
		_mod3_lastComponent = guiBem.add_XMLTextArea (0, 3, 3,Messages.getString("ed_F066_2_3.0145"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		(( XMLTagEditorIfc) _mod3_lastComponent).setSwitchTabIndex(3);
		// Fixed column 1 rather than one derived from cidx. Both text areas sit in row 0 of
		// bemPanel, at columns 0 and 3.
		gui.add_xcomp(ridx++, 1, new JComponent[] { bemPanel }, new int[] { 8 }, 
				17, 0, false);

		gui.add_newLine( ridx++);
	}

}
