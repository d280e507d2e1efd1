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
 * EPA editor panel. createModulM builds the M-module section, with its
 * labels, info buttons and answer button rows.
 */
public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

	private       final String[]   BUTTON_SGBUU       = new String[]{         Messages.getString("ed_EPA_1_1.0000"),Messages.getString("ed_EPA_1_1.0001"),Messages.getString("ed_EPA_1_1.0002"),Messages.getString("ed_EPA_1_1.0003"),Messages.getString("ed_EPA_1_1.0004")};
	/**
	 * Each tag sits at the same index as its label in BUTTON_SGBUU, so both arrays must keep the
	 * same length and order.
	 */
	private       final String[]   BUTTON_SGBUU_TAGS  = new String[]{                     "sehr_gut",                                   "gut",                             "befriedigend",                                "unbefriedigend",                   "ungenuegend"};
	private       final String[]   BUTTON_KRSRDR      = new String[]{                         Messages.getString("ed_EPA_1_1.0005"),Messages.getString("ed_EPA_1_1.0006"),Messages.getString("ed_EPA_1_1.0007")};
	private       final String[]   BUTTON_KRSRDR_TAGS = new String[]{                     "keine_reaktion",                             "schwache_reaktion",                       "deutliche_reaktion"};
	private       final String[]   BUTTON_DRSRKR      = new String[]{                         Messages.getString("ed_EPA_1_1.0008"),Messages.getString("ed_EPA_1_1.0009"),Messages.getString("ed_EPA_1_1.0010")};
	/**
	 * Same tags as BUTTON_KRSRDR_TAGS in reverse order, matching the reversed labels in
	 * BUTTON_DRSRKR.
	 */
	private       final String[]   BUTTON_DRSRKR_TAGS = new String[]{                     "deutliche_reaktion",                         "schwache_reaktion",                       "keine_reaktion"};
	private       XMLPanel         modM_gridBagLayout                   = new XMLPanel();
	private JComponent _modM_lastComponent=null;
	private JComponent _modS_lastComponent=null;

	private void createModulM(){
		// Create GUI manipulator for this panel.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modM_gridBagLayout,"","EPA-M",true);
		// Initialize starting values.
		int ridx=0; 	// Row index
		int cidx=2; 	// Column index
		// Button rows start at column 2. Column 1 holds labels and column 0 holds info buttons.
		gui.setColumnStart(cidx);

		// Set the last component from the Modul S
		gui.setLastComponent(_modS_lastComponent);

		gui.add_main_heading(ridx++,cidx,Messages.getString("ed_EPA_1_1.0127")+" - "+Messages.getString("ed_EPA_1_1.0128"),6);
		gui.add_newLine(ridx++);
		// General motor behavior
		cidx--;
		// Seven rows, one per button row below. The empty entry is the second row of item 24.0,
		// which has two info buttons.
		gui.add_label(ridx,cidx,new String[]{
				" "+Messages.getString("ed_EPA_1_1.0129")+"24.0"
				,""
				," "+Messages.getString("ed_EPA_1_1.0130")+"25.0"
				," "+Messages.getString("ed_EPA_1_1.0131")+"25.1"
				," "+Messages.getString("ed_EPA_1_1.0132")+"26.0"
				," "+Messages.getString("ed_EPA_1_1.0133")+"27.0"
				," "+Messages.getString("ed_EPA_1_1.0134")+"28.0"
		}
		,2,GridBagConstraints.WEST,40);

		// The info buttons go at column 0.
		cidx--;
		gui.add_info_buttons(ridx,cidx,new String[]{
			"/epa/instr_epa_M24_0_0.html"
			,"/epa/instr_epa_M24_0_1.html"
			,"/epa/instr_epa_M25_0.html"
			,"/epa/instr_epa_M25_1.html"
			,"/epa/instr_epa_M26_0.html"
			,"/epa/instr_epa_M27_0.html"
			,"/epa/instr_epa_M28_0.html"
		},GridBagConstraints.WEST);
		// Back to column 2 for the button rows.
		cidx+=2;

		// The label and info button calls used ridx without advancing it, so the first button row
		// shares their row.
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0135")
			,BUTTON_SGBUU,"einbeinstand_rechts",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0136")
			,BUTTON_SGBUU,"einbeinstand_links",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0137")+"/"+Messages.getString("ed_EPA_1_1.0138")
			,BUTTON_SGBUU,"wippe_reli",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0139")+"/"+Messages.getString("ed_EPA_1_1.0140")
			,BUTTON_SGBUU,"wippe_vohi",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0141")
			,BUTTON_SGBUU,"rolle",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0142")
			,BUTTON_SGBUU,"balken",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0143")
			,BUTTON_SGBUU,"drehen",BUTTON_SGBUU_TAGS);

		gui.add_newLine(ridx++);

		// Reflexes and reactions M29 to M40, in a nested panel.
		XMLPanel m29_m40 = new XMLPanel();
		// Row counter for the nested grid only. It starts at 0, independent of ridx.
		int ridx_m29_m40 = 0;
		m29_m40.setLayout(new GridBagLayout());
		DocumentGUIGenerator gui_m29_m40 = new DocumentGUIGenerator(m29_m40,"Body/ModulM/","EPA-M",true);
		gui_m29_m40.setButtonWidth(150);

		gui_m29_m40.setColumnStart(cidx);
		// reflexes 1
		cidx--;
		// One call lays out labels for all 17 nested rows. An empty string leaves a row
		// unlabelled: a second row of an item, or the blank line at row 10. Adding or removing a
		// button row means editing this list too.
		gui_m29_m40.add_label(ridx_m29_m40,cidx,new String[]{
		 " "+Messages.getString("ed_EPA_1_1.0144")+"29.0"
		," "+Messages.getString("ed_EPA_1_1.0145")+"30.0"
		," "+Messages.getString("ed_EPA_1_1.0146")+"31.0"
		," "+Messages.getString("ed_EPA_1_1.0147")+"32.0"
		," "+Messages.getString("ed_EPA_1_1.0148")+"33.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0149")+"34.0"
		," "+Messages.getString("ed_EPA_1_1.0150")+"35.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0151")+"36.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0152")+"37.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0153")+"38.0"
		,""
		," "+Messages.getString("ed_EPA_1_1.0154")+"39.0"
		," "+Messages.getString("ed_EPA_1_1.0155")+"40.0"
		},2,GridBagConstraints.WEST,40);

		cidx--;
		// Ten entries for rows 0 to 9. Items 33.0 and 35.0 have two buttons each, one per row.
		gui_m29_m40.add_info_buttons(ridx_m29_m40,cidx,new String[]{
			"/epa/instr_epa_M29_0.html"
			,"/epa/instr_epa_M30_0.html"
			,"/epa/instr_epa_M31_0.html"
			,"/epa/instr_epa_M32_0.html"
			,"/epa/instr_epa_M33_0_0.html"
			,"/epa/instr_epa_M33_0_1.html"
			,"/epa/instr_epa_M34_0.html"
			,"/epa/instr_epa_M35_0_0.html"
			,"/epa/instr_epa_M35_0_1.html"
			,"/epa/instr_epa_M36_0.html"
		},GridBagConstraints.WEST);
		cidx+=2;

		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0156")
			,BUTTON_KRSRDR,"moro_reflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0157")
			,BUTTON_KRSRDR,"palmar_reflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0158")
			,BUTTON_KRSRDR,"such_saug_reflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0159")
			,BUTTON_KRSRDR,"spinaler_galantreflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0160")
			,BUTTON_KRSRDR,"tlr_vorwaerts",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0161")
			,BUTTON_KRSRDR,"tlr_rueckwaerts",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0162")
			,BUTTON_KRSRDR,"landaureflex",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0163")
			,BUTTON_KRSRDR,"atnr_rechts",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0164")
			,BUTTON_KRSRDR,"atnr_links",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0165")
			,BUTTON_KRSRDR,"stnr",BUTTON_KRSRDR_TAGS);
		gui_m29_m40.add_newLine(ridx_m29_m40++);

		// reflexes 2
		cidx-=2;
		// Labels for these rows were already added with the first batch, so only the info buttons
		// are placed here, starting at row 11.
		gui_m29_m40.add_info_buttons(ridx_m29_m40,cidx,new String[]{
			"/epa/instr_epa_M37_0_0.html"
			,"/epa/instr_epa_M37_0_1.html"
			,"/epa/instr_epa_M38_0_0.html"
			,"/epa/instr_epa_M38_0_1.html"
			,"/epa/instr_epa_M39_0.html"
			,"/epa/instr_epa_M40_0.html"
		},GridBagConstraints.WEST);
		cidx+=2;

		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0166")
			,BUTTON_DRSRKR,"segm_rr_rechts",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0167")
			,BUTTON_DRSRKR,"segm_rr_links",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0168")
			,BUTTON_DRSRKR,"kopfstellreaktion_rechts",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0169")
			,BUTTON_DRSRKR,"kopfstellreaktion_links",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0170")
			,BUTTON_DRSRKR,"homolaterales_krabbeln",BUTTON_DRSRKR_TAGS);
		gui_m29_m40.add_txt_buttons(ridx_m29_m40++," "+Messages.getString("ed_EPA_1_1.0171")
			,BUTTON_DRSRKR,"kreuzlaterales_krabbeln",BUTTON_DRSRKR_TAGS);

		// The whole nested panel takes a single row of the outer grid. cidx is 2 again here, so it
		// starts in column 0.
		gui.add_xcomp(ridx++,cidx-2,new JComponent[]{m29_m40},new int[]{8},GridBagConstraints.WEST,0,false);

		// Rhythm items M41 - M43.
		gui.add_newLine(ridx++);
		// Same label and info-button column pattern as the first block: column 1, then column 0,
		// then back to 2.
		cidx--;
		gui.add_label(ridx,cidx,new String[]{
		 " "+Messages.getString("ed_EPA_1_1.0172")+"41.0"
		," "+Messages.getString("ed_EPA_1_1.0173")+"42.0"
		," "+Messages.getString("ed_EPA_1_1.0174")+"43.0"
		},2,GridBagConstraints.WEST,40);
		cidx--;
		gui.add_info_buttons(ridx,cidx,new String[]{
			"/epa/instr_epa_M41_0.html"
			,"/epa/instr_epa_M42_0.html"
			,"/epa/instr_epa_M43_0.html"
		},GridBagConstraints.WEST);
		cidx+=2;

		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0175")+" 1-2-3"
			,BUTTON_SGBUU,"rhythmus_123",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0176")+" 1-2-3-4"
			,BUTTON_SGBUU,"rhythmus_1234",BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_1.0177")+" 1-2 / 1-2"
			,BUTTON_SGBUU,"rhythmus_1212",BUTTON_SGBUU_TAGS);


		// Remarks.
		gui.add_newLine(ridx++);
		// Kept so a later module can continue from it, as this method does with
		// _modS_lastComponent.
		_modM_lastComponent = gui.add_XMLTextArea(ridx++,1, 4, Messages.getString("ed_EPA_1_1.0178"), "bemerkungen", 340, 100,  true);
		((XMLTagEditorIfc)_modM_lastComponent).setSwitchTabIndex(3);
		gui.add_newLine(ridx++);
	}

}
