package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLLabel;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.meditools.xml.gui.XMLWTTEditor;
import com.privotix.meditools.xml.gui.XMLWedemaerkerWTT;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Swing panel for module H of the EPA document. Each field is bound to an XML tag path.
 */
public class ed_EPA_1_0 extends javax.swing.JPanel
  implements XMLEditorExtension
 {
	
	/**
	 * Parallel to BUTTON_SGBUU_TAGS: label i is stored as tag i, so both arrays must keep the same
	 * length and order.
	 */
	private final String[] BUTTON_SGBUU = { Messages.getString("ed_EPA_1_0.0000"), Messages.getString("ed_EPA_1_0.0001"), Messages.getString("ed_EPA_1_0.0002"), Messages.getString("ed_EPA_1_0.0003"), Messages.getString("ed_EPA_1_0.0004") };
	
	private final String[] BUTTON_SGBUU_TAGS = { "sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" };
		
	private XMLPanel modH_gridBagLayout = new XMLPanel();			// main Panel of module 'H' 
	private javax.swing.JComponent _modH_lastComponent = null;

	private void createModulH() 
	 {
		/*------------------------------------------------------------------------------------*/
		// Modul H

		XMLNormdataReferenceField zielRiHoe = new XMLNormdataReferenceField();
		XMLNormdataReferenceField zielToHoe = new XMLNormdataReferenceField();
		XMLNormdataReferenceField zielMuster = new XMLNormdataReferenceField();

		// Column 2 is where fields start. Columns 1 and 0 hold the labels and the info buttons.
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modH_gridBagLayout, "", "EPA-H", true);

		int ridx = 0;
		int cidx = 2;

		gui.setColumnStart(cidx);

		/*------------------------------------------------------------------------------------*/
		// 2
		gui.add_main_heading
			( ridx++, cidx, Messages.getString("ed_EPA_1_0.0019") + " - " + Messages.getString("ed_EPA_1_0.0020"), 7 );
		gui.add_newLine(ridx++);

		cidx--;
		gui.add_label( ridx, cidx, new String[] {" " + Messages.getString("ed_EPA_1_0.0021") + "2.1"}, 2, 18, 40);
		// ridx is 2 here, so these labels start at row 6. That is the row the 3.0 entry reaches
		// after ridx += 3 and one new line. The empty string keeps a row for the second 3.1 line,
		// the vertical buttons, so labels and the eight info buttons stay aligned up to 10.2 at
		// row 13.
		gui.add_label( ridx + 4, cidx, 
				new String[] {" " + Messages.getString("ed_EPA_1_0.0022") + "3.0", " " + Messages.getString("ed_EPA_1_0.0023") + "3.1", "", " " + Messages.getString("ed_EPA_1_0.0024") + "4.0", " " + Messages.getString("ed_EPA_1_0.0025") + "7.0", " " + Messages.getString("ed_EPA_1_0.0026") + "10.0", " " + Messages.getString("ed_EPA_1_0.0027") + "10.1", " " + Messages.getString("ed_EPA_1_0.0028") + "10.2" }, 2, 17, 40);
		
		cidx--;
		gui.add_info_buttons( ridx,cidx, new String[] { "/epa/instr_epa_H2_1.html" }, 18 );
		gui.add_info_buttons( ridx + 4,cidx,
			new String[] { "/epa/instr_epa_H3_0.html", 
				"/epa/instr_epa_H3_1_0.html", "/epa/instr_epa_H3_1_1.html", 
				"/epa/instr_epa_H4_0.html", 
				"/epa/instr_epa_H7_0.html", 
				"/epa/instr_epa_H10_0.html", "/epa/instr_epa_H10_1.html", "/epa/instr_epa_H10_2.html"}, 17 );

		/*------------------------------------------------------------------------------------*/
		// 2.1
		cidx += 2;

		XMLTextField datum01 = new XMLTextField();
		XMLTextField datum02 = new XMLTextField();

		XMLNormdataField isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField isiMinSrc02 = new XMLNormdataField();

		XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
		XMLNormdataValueField prozDest02 = new XMLNormdataValueField();

		XMLNormdataReferenceField zielwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField zielwert02 = new XMLNormdataReferenceField();

		datum01.setItemsEnabled(true, true, false);
		datum02.setItemsEnabled(true, true, false);

		// Each source field is handed the value field of its own row. Source and target fields of
		// one row share the same game.
		isiMinSrc01.setGame("Brain-Boy-A");
		isiMinSrc01.setPrsValueField(prozDest01);
		isiMinSrc02.setGame("Brain-Boy-A");
		isiMinSrc02.setPrsValueField(prozDest02);

		zielwert01.setGame("Brain-Boy-A");
		// Target values are shown only and cannot be typed.
		zielwert01.setEditable(false);
		zielwert02.setGame("Brain-Boy-A");
		zielwert02.setEditable(false);

		// Column order follows the tag list below: datum, isi_min, isi_max, zielwert, prozentrang,
		// and so on. The plain field in the third slot is the ISI Max field that is later reached
		// by index.
		XMLTextField[][] tableCompsAuditiv = { 
				{ datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
				{ datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() } 
		  };

		gui.add_XMLFieldTableOnPanel
		  ( 
				ridx, " " + Messages.getString("ed_EPA_1_0.0029"), 
				new String[] {" 1. " + Messages.getString("ed_EPA_1_0.0030") + " :", " 2. " + Messages.getString("ed_EPA_1_0.0031") + " :"}, 
				new String[] {" " + Messages.getString("ed_EPA_1_0.0032"), " " + Messages.getString("ed_EPA_1_0.0033"), " " + Messages.getString("ed_EPA_1_0.0034"), " " + Messages.getString("ed_EPA_1_0.0035"), " " + Messages.getString("ed_EPA_1_0.0036"), " % " + Messages.getString("ed_EPA_1_0.0037"), " % " + Messages.getString("ed_EPA_1_0.0038")}, 
				"ordnungsschwelle_auditiv", 
				new String[] {"datum_1", "datum_2"}, 
				new String[] {"datum", "isi_min", "isi_max", "zielwert", "prozentrang", "proz_links", "proz_rechts"}, 
				8, new Dimension(80, 19), tableCompsAuditiv
		  );

		// The table panel is taken as the last child of the module panel, so nothing may be added
		// between the table call above and this line. Indices 12, 15, 16, 19, 22 and 23 count
		// children inside that panel. Any change to its columns or labels shifts them all.
		XMLPanel tablePanel = ((XMLPanel) modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - 1 ));

		((JComponent) tablePanel.getComponent(12))
		 .setNextFocusableComponent((JComponent) tablePanel.getComponent(15));

		((JComponent) tablePanel.getComponent(19))
		 .setNextFocusableComponent((JComponent) tablePanel.getComponent(22));

		// Each row's result and target fields get a listener bound to that row's own ISI Max
		// field. Row 2 uses the same offsets plus 7 (12→19, 15→22, 16→23), so the two rows must
		// not be swapped.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(12)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(12)));

		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(19)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(19)));

		((XMLTextField) tablePanel.getComponent(12)).setItemsEnabled(true, false, false);		// ISI Max - #1
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);

		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true, false, false);		// ISI Max - #2
		((XMLTextField) tablePanel.getComponent(22)).setItemsEnabled(true, false, false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true, false, false);

		tableCompsAuditiv = null;

		/*------------------------------------------------------------------------------------*/
		// 3.0
		ridx += 3;

		gui.add_newLine(ridx++);

		XMLNormdataField prSource = new XMLNormdataField();
		XMLNormdataValueField prDest = new XMLNormdataValueField();

		prSource.setPrsValueField(prDest);
		prSource.setGame("RiH\u00f6-Boy");		
		prSource.setItemsEnabled(true, false, false);

		// Focus leaves the audio table for the 3.0 source field.
		gui.getLastComponent().setNextFocusableComponent(prSource);

		zielRiHoe.setGame("RiH\u00f6-Boy");
		zielRiHoe.setEditable(false);

		prDest.addFocusListener(new WeirdFocusListener(prSource));
		zielRiHoe.addFocusListener(new WeirdFocusListener(prSource));

		// Linking is off only around these three fields. Their focus order is set by hand around
		// this call instead.
		gui.setLinkObjects(false);
		gui.add_txt_xcomp
		 (
			ridx++, " " + Messages.getString("ed_EPA_1_0.0039"), 
			new javax.swing.JComponent[] {
				gui.create_txt_fld_txt( prSource, "", "rihoe_boy", "zeit", " " + Messages.getString("ed_EPA_1_0.0040") ),
				gui.create_txt_fld_txt( zielRiHoe, Messages.getString("ed_EPA_1_0.0041") + ": ", "rihoe_boy", "zielwert", " " + Messages.getString("ed_EPA_1_0.0042") ), 
				gui.create_txt_fld_txt( prDest, Messages.getString("ed_EPA_1_0.0043") + ": ", "rihoe_boy", "proz", " %" )
			}, 
			new int[] { 1,2,2 }
		 );
		gui.setLinkObjects(true);
		// These five buttons are now the last children of the module panel. The next statement
		// finds the first of them as count minus BUTTON_SGBUU.length, so this must stay the last
		// add before it.
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0044"), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS);
		
		/*------------------------------------------------------------------------------------*/
		// 3.1
		prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent
				(modH_gridBagLayout.getComponentCount() - BUTTON_SGBUU.length));

		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0045"), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS);

		/*------------------------------------------------------------------------------------*/
		// 4.0

		prSource = new XMLNormdataField();
		prDest = new XMLNormdataValueField();

		prSource.setPrsValueField(prDest);
		prSource.setGame("Sound-Boy");

		// After the vertical 3.1 buttons, focus moves to the 4.0 source field.
		gui.getLastComponent().setNextFocusableComponent(prSource);

		zielToHoe.setGame("Sound-Boy");
		zielToHoe.setEditable(false);

		prDest.addFocusListener(new WeirdFocusListener(prSource));
		zielToHoe.addFocusListener(new WeirdFocusListener(prSource));

		gui.setLinkObjects(false);
		gui.add_txt_xcomp
		 (ridx++, " " + Messages.getString("ed_EPA_1_0.0046"), 
			new javax.swing.JComponent[] {
				gui.create_txt_fld_txt( prSource, "", "tonhoehenunterscheidung", "prozent", " %" ), 
				gui.create_txt_fld_txt( zielToHoe, Messages.getString("ed_EPA_1_0.0047") + ": ", "tonhoehenunterscheidung", "zielwert", " %" ),
				gui.create_txt_fld_txt( prDest, Messages.getString("ed_EPA_1_0.0048") + ": ", "tonhoehenunterscheidung", "proz", " %" ) 
			}, 
			new int[] { 1,2,2 }
		 );
		gui.setLinkObjects(true);
		
		/*------------------------------------------------------------------------------------*/
		// 7.0

		javax.swing.JComponent tmpPrSource = prSource;
		// The 4.0 source field is linked by hand to the new 7.0 source field before the variable
		// is reused.
		prSource = new XMLNormdataField();
		tmpPrSource.setNextFocusableComponent(prSource);
		tmpPrSource = null;

		prDest = new XMLNormdataValueField();
		prSource.setPrsValueField(prDest);
		prSource.setGame("Trio-Boy");
		zielMuster.setGame("Trio-Boy");
		zielMuster.setEditable(false);

		prDest.addFocusListener(new WeirdFocusListener(prSource));
		zielMuster.addFocusListener(new WeirdFocusListener(prSource));

		gui.setLinkObjects(false);
		gui.add_txt_xcomp
		 (ridx++, " " + Messages.getString("ed_EPA_1_0.0049"), 
			new javax.swing.JComponent[] { 
				gui.create_txt_fld_txt( prSource, "", "mustererkennung", "zeit", " " + Messages.getString("ed_EPA_1_0.0050") ),
				gui.create_txt_fld_txt( zielMuster, Messages.getString("ed_EPA_1_0.0051") + ": ", "mustererkennung", "zielwert", " " + Messages.getString("ed_EPA_1_0.0052") ), 
				gui.create_txt_fld_txt( prDest, Messages.getString("ed_EPA_1_0.0053") + ": ", "mustererkennung", "proz", " %" ) 
			}, 
			new int[] { 1,2,2 }
		);
		gui.setLinkObjects(true);

		/*------------------------------------------------------------------------------------*/
		// 10.0

		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0054"), new String[] {"1", "2", "3", "4", "5", "6"}, "merkfaehigkeit_silben", new String[] {"1", "2", "3", "4", "5", "6"});

		// Count minus 6 is the first of the six digit buttons added just above. The number must
		// follow that array's length.
		prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent(modH_gridBagLayout.getComponentCount() - 6));

		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0055"), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_0.0056"), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS);

		/*------------------------------------------------------------------------------------*/
		// Wahrnehmungstrennschärfe
		gui.add_newLine(ridx++);

		XMLPanel wttPanel = new XMLPanel();
		wttPanel.setLayout(new java.awt.GridBagLayout());
		wttPanel.setTagName("");

		XMLWTTEditor wttField = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);
		XMLTextField saveRichtigePaare = new XMLTextField();
		// This hidden field has zero size and holds the value passed on by the listener on
		// wttField. It is placed in the panel only at the very end.
		saveRichtigePaare.setTagName(gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare");
		saveRichtigePaare.setVisible(false);
		saveRichtigePaare.setMinimumSize(new Dimension(0,0));
		saveRichtigePaare.setMaximumSize(new Dimension(0,0));
		saveRichtigePaare.setPreferredSize(new Dimension(0,0));
		wttField.setBorder(BorderFactory.createEtchedBorder());
		wttField.setMaximumSize(new Dimension(300, 320));
		wttField.setMinimumSize(new Dimension(300, 340));
		wttField.setPreferredSize(new Dimension(300, 320));
		wttField.setTagName("Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste");
		wttField.setModule("EPA-WTT");
		wttField.addValueListener(new XMLWTTEditor.WTTPropertyChangeListener(saveRichtigePaare));

		XMLWedemaerkerWTT wedwttField = new XMLWedemaerkerWTT(gui.getTagPath() + "WedemaerkerWTT");
		wedwttField.setBorder(BorderFactory.createEtchedBorder());
		wedwttField.setMaximumSize(new Dimension(300, 320));
		wedwttField.setModule("EPA-WWTT");

		// guiWTT lays out its own grid inside wttPanel. Columns 0 to 6 there are independent of
		// the main grid.
		DocumentGUIGenerator guiWTT = new DocumentGUIGenerator(wttPanel, "Body/ModulH/", "", true);

		guiWTT.add_info_buttons(0,0, new String[] {"/epa/instr_epa_H11_0.html"}, 16);
		guiWTT.add_info_buttons(0,4, new String[] {"/epa/instr_epa_H11_1.html"}, 16);

		((XMLLabel) guiWTT.add_heading(0, 2, Messages.getString("ed_EPA_1_0.0057"), 1, 17)).setModule("EPA-WTT");
		((XMLLabel) guiWTT.add_heading(0, 6, Messages.getString("ed_EPA_1_0.0058"), 1, 17)).setModule("EPA-WWTT");

		guiWTT.add_label(0, 1, new String[] {" " + Messages.getString("ed_EPA_1_0.0059") + "11.0"}, 2, 16, 40).setModule("EPA-WTT");
		guiWTT.add_label(0, 5, new String[] {" " + Messages.getString("ed_EPA_1_0.0060") + "11.1"}, 2, 16, 40).setModule("EPA-WWTT");
		guiWTT.add_line(1, 3, 1, 1, 10);

		guiWTT.add_xcomp(1, 2, new JComponent[] { wttField }, new int[] { 1 }, 18, 0, false);
		guiWTT.add_xcomp(1, 6, new JComponent[] { wedwttField }, new int[] { 1 }, 18, 0, false);

		// The whole WTT block spans 9 columns of the main grid in one row.
		gui.add_xcomp(ridx++, 0, new JComponent[] { wttPanel }, new int[] { 9 }, 17, 0, false);

		// wttPanel is added as a single component, so the focus chain continues from the last
		// component of wedwttField.
		gui.setLastComponent(wedwttField.getLastComponent());

		/*------------------------------------------------------------------------------------*/
		gui.add_newLine(ridx++);

		_modH_lastComponent = gui.add_XMLTextArea
		  (ridx++, 1, 4, Messages.getString("ed_EPA_1_0.0061"), "bemerkungen", 340, 100, true);

		((XMLTagEditorIfc) _modH_lastComponent).setSwitchTabIndex(1);

		gui.add_newLine(ridx++);
		// Added after the remark area was stored as the last component.
		gui.add_xcomp(ridx++, 1, new JComponent[] { saveRichtigePaare }, new int[] { 1 }, 17, 0, false);
	}
}
