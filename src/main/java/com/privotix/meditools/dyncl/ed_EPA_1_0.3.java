package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Dimension;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Editor panel for the EPA module. The "S" section is built on its own XMLPanel and links its
 * focus chain to the component last built for the "H" section.
 */
public class ed_EPA_1_0 extends JPanel implements XMLEditorExtension
{
		/**
		 * Grid panel that createModulS fills. The focus block inside that method expects the field
		 * table to be the last child of this panel.
		 */
		private XMLPanel modS_gridBagLayout = new XMLPanel();
		
		/**
		 * The end points of each section's focus chain. createModulS reads the H end point and
		 * stores its own last component as the S end point.
		 */
		private JComponent _modH_lastComponent = null, _modS_lastComponent = null;
		
	
		/**
		 * Each label array pairs by index with its tag array: entry i shows label i and stores tag
		 * i. The arrays must keep the same length and order (five grades, three levels).
		 */
		private final String
			BUTTON_SGBUU[] =
			{
				Messages.getString("ed_EPA_1_0.0000"), //$NON-NLS-1$
				Messages.getString("ed_EPA_1_0.0001"), //$NON-NLS-1$
				Messages.getString("ed_EPA_1_0.0002"), //$NON-NLS-1$
				Messages.getString("ed_EPA_1_0.0003"), //$NON-NLS-1$
				//#CT# Ungenügend # EPA-S Answer
				Messages.getString("ed_EPA_1_0.0004") //$NON-NLS-1$
			},
			BUTTON_SGBUU_TAGS[] =
			{
				"sehr_gut", //$NON-NLS-1$
				"gut", //$NON-NLS-1$
				"befriedigend", //$NON-NLS-1$
				"unbefriedigend", //$NON-NLS-1$
				"ungenuegend" //$NON-NLS-1$
			},
				
			BUTTON_ULS[] =
			{
				Messages.getString("ed_EPA_1_0.0011"), //$NON-NLS-1$
				Messages.getString("ed_EPA_1_0.0012"), //$NON-NLS-1$
				Messages.getString("ed_EPA_1_0.0013"), //$NON-NLS-1$
			},
			BUTTON_ULS_TAGS[] =
			{
				"unauffaellig", //$NON-NLS-1$
				"leicht_auffaellig", //$NON-NLS-1$
				"stark_auffaellig", //$NON-NLS-1$
			};
				
		
	
		// Builds the EPA-S module panel: labels, info buttons, the input table and the answer button rows.
		private void createModulS()
		{
			// The generator works on modS_gridBagLayout. Rows and columns below are grid positions
			// on that panel.
			DocumentGUIGenerator gui = new DocumentGUIGenerator(modS_gridBagLayout,"","EPA-S",true); //$NON-NLS-1$ //$NON-NLS-2$
			
			// ridx is the next free grid row. cidx is the working column: 2 for content, 1 for
			// labels, 0 for info buttons.
			int	ridx = 0, cidx = 2;
			
			gui.setColumnStart(cidx);
			// Starts this section's focus chain from _modH_lastComponent. That field is still null
			// unless it was assigned before this method runs.
			gui.setLastComponent(_modH_lastComponent);
			
			// Row 0 holds the heading.
			gui.add_main_heading(ridx++,cidx,Messages.getString("ed_EPA_1_0.0062")+" - "+Messages.getString("ed_EPA_1_0.0063"),8); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// Row 1 is blank, so ridx is 2 from here until the table is placed.
			gui.add_newLine(ridx++);

			// Moves to column 1 for the left-hand labels.
			cidx--;
			// The label for 1.1 sits on row 2, beside the field table.
			gui.add_label(ridx,cidx,new String[]{" "+Messages.getString("ed_EPA_1_0.0064")+"1.1"},2,18,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The second label group starts at ridx+4 = 6. That is the row of the first
			// answer-button row: the table is at row 2, ridx becomes 5 after "+= 3", and row 5 is
			// the blank line.
			gui.add_label(ridx+4,cidx,new String[]{" "+Messages.getString("ed_EPA_1_0.0065")+"8.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
									  " "+Messages.getString("ed_EPA_1_0.0066")+"9.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0067")+"9.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0068")+"9.2", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0069")+"9.3", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0070")+"12.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0071")+"13.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0072")+"13.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0073")+"13.2", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0074")+"14.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0075")+"15.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0076")+"16.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0077")+"17.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0078")+"18.0", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0079")+"19.0", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0080")+"20.0","",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0081")+"21.0","",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
									  " "+Messages.getString("ed_EPA_1_0.0082")+"22.0",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									  " "+Messages.getString("ed_EPA_1_0.0083")+"23.0"},2,17,40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// Moves to column 0 for the info buttons.
			cidx--;
			// These two groups use the same start rows as the label groups in column 1, so each
			// button stays beside its label.
			gui.add_info_buttons(ridx,cidx,new String[]{"/epa/instr_epa_S1_1.html"},18); //$NON-NLS-1$
			gui.add_info_buttons(ridx+4,cidx,new String[]{"/epa/instr_epa_S8_0.html", //$NON-NLS-1$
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
										  "/epa/instr_epa_S18_0.html"},17); //$NON-NLS-1$
			// Returns from column 0 to column 2 for the table and the answer rows.
			cidx += 2;

			XMLTextField datum01, datum02;
			XMLNormdataField isiMinSrc01, isiMinSrc02;
			XMLNormdataValueField prozDest01, prozDest02;
			XMLNormdataReferenceField zielwert01, zielwert02;

			datum01 = new XMLTextField();
			datum02 = new XMLTextField();
			isiMinSrc01 = new XMLNormdataField();
			isiMinSrc02 = new XMLNormdataField();
			prozDest01 = new XMLNormdataValueField();
			prozDest02 = new XMLNormdataValueField();
			zielwert01 = new XMLNormdataReferenceField();
			zielwert02 = new XMLNormdataReferenceField();
			
			// Datum
			datum01.setItemsEnabled(true,true,false);
			datum02.setItemsEnabled(true,true,false);
			
			// ISI min
			isiMinSrc01.setGame("Brain-Boy-V");
			// Each source field is tied to the value field in its own table row. Swapping 01 and
			// 02 would make each row's source update the other row's value field.
			isiMinSrc01.setPrsValueField(prozDest01);
			isiMinSrc02.setGame("Brain-Boy-V");
			isiMinSrc02.setPrsValueField(prozDest02);
			// Zielwert
			zielwert01.setGame("Brain-Boy-V");
			// The target value is only shown here and cannot be typed into.
			zielwert01.setEditable(false);
			zielwert02.setGame("Brain-Boy-V");
			zielwert02.setEditable(false);

			// Row 1 and row 2 match the row tags datum_1 and datum_2. The focus block below finds
			// its cells by child position, so their order within a row matters.
			XMLTextField tableCompsAuditiv[][] =
			{
				{datum01,
				 isiMinSrc01,
				 new XMLTextField(),
				 zielwert01,
				 prozDest01,
				 new XMLTextField(),
				 new XMLTextField(),
				 new XMLTextField(),},
				{datum02,
				 isiMinSrc02,
				 new XMLTextField(),
				 zielwert02,
				 prozDest02,
				 new XMLTextField(),
				 new XMLTextField(),
				 new XMLTextField(),},
			};
			// Stores the table under "ordnungsschwelle_visuell". The rows are tagged
			// datum_1/datum_2 and the columns use the seven tags listed.
			gui.add_XMLFieldTableOnPanel(
						ridx," "+Messages.getString("ed_EPA_1_0.0084"),  //$NON-NLS-1$ //$NON-NLS-2$
						new String[]{" 1. "+Messages.getString("ed_EPA_1_0.0085")+" :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									 " 2. "+Messages.getString("ed_EPA_1_0.0086")+" :"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						new String[]{
							" "+Messages.getString("ed_EPA_1_0.0087"),
							" "+Messages.getString("ed_EPA_1_0.0088"),
							" "+Messages.getString("ed_EPA_1_0.0089"),
							" "+Messages.getString("ed_EPA_1_0.0090"),
							" "+Messages.getString("ed_EPA_1_0.0091"),
							" % "+Messages.getString("ed_EPA_1_0.0092"),
							" % "+Messages.getString("ed_EPA_1_0.0093")},
						"ordnungsschwelle_visuell", //$NON-NLS-1$
						new String[]{"datum_1","datum_2"}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[]{"datum","isi_min","isi_max","zielwert","prozentrang","proz_links","proz_rechts"}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						8,
						new Dimension(80,19),tableCompsAuditiv);

			// Fokusreihenfolge innerhalb der Table anpassen
			{
				// The field table is looked up right after it is added. A component added to this
				// panel between the two steps would shift the last index.
				int cc = modS_gridBagLayout.getComponentCount();
				
				// The fixed child indices 12, 15, 16, 19, 22 and 23 depend on the order in which
				// add_XMLFieldTableOnPanel adds children. Adding or reordering columns makes them
				// point at other cells, and the XMLTextField casts then throw ClassCastException.
				XMLPanel tablePanel = (XMLPanel) modS_gridBagLayout.getComponent(cc-1);

				// Zeile 1
				((JComponent)tablePanel.getComponent(12)).setNextFocusableComponent((JComponent)tablePanel.getComponent(15));
				// Zeile 2
				((JComponent)tablePanel.getComponent(19)).setNextFocusableComponent((JComponent)tablePanel.getComponent(22));
				// Zeile 1
				((JComponent)prozDest01).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(12)));
				((JComponent)zielwert01).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(12)));
				// Zeile 2
				((JComponent)prozDest02).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(19)));
				((JComponent)zielwert02).addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(19)));
				
				((XMLTextField)tablePanel.getComponent(12)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(15)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(16)).setItemsEnabled(true,false,false);

				((XMLTextField)tablePanel.getComponent(19)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(22)).setItemsEnabled(true,false,false);
				((XMLTextField)tablePanel.getComponent(23)).setItemsEnabled(true,false,false);
	
			}
			
			// Clears only the local array. The fields stay reachable through the table panel.
			tableCompsAuditiv = null;
			
			// Steps past the rows taken by the table. With ridx at 2 it becomes 5.
			ridx +=3;
			
			gui.add_newLine(ridx++);
			
			//#CT#  Augen_Hand_Koordination 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0094"),BUTTON_SGBUU,"auge_hand_koordination",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Sublexikalisch  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0095"),BUTTON_SGBUU,"lesestrategie_sublexikalisch",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Symbolisch  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0096"),BUTTON_SGBUU,"lesestrategie_symbolisch",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Lexikalisch  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0097"),BUTTON_SGBUU,"lesestrategie_lexikalisch",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Lesestrategie_Prosodie  
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0098"),BUTTON_SGBUU,"lesestrategie_prosodie",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Blicktüchtigkeit 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0099"),BUTTON_SGBUU,"blicktuechtigkeit",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Winkelfehlsichtigkeit nah 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0100")+" - "+Messages.getString("ed_EPA_1_0.0101"),BUTTON_ULS,"winkelfehlsichtigkeit_nah",BUTTON_ULS_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Winkelfehlsichtigkeit fern 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0102")+" - "+Messages.getString("ed_EPA_1_0.0103"),BUTTON_ULS,"winkelfehlsichtigkeit_fern",BUTTON_ULS_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Winkelfehlsichtigkeit - Kreuztest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0104")+" - "+Messages.getString("ed_EPA_1_0.0105"),BUTTON_ULS,"winkelfehlsichtigkeit_kreuztest",BUTTON_ULS_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Visuelles Buchstabieren 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0106"),new String[]{"visuell",Messages.getString("ed_EPA_1_0.0107"),Messages.getString("ed_EPA_1_0.0108")},"visuelles_buchstabieren",new String[]{Messages.getString("ed_EPA_1_0.0109"),Messages.getString("ed_EPA_1_0.0110"),Messages.getString("ed_EPA_1_0.0111")}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			//#CT#  Mengentest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0112"),BUTTON_SGBUU,"mengentest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Formentest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0113"),BUTTON_SGBUU,"formentest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Merkfähigkeit Lage 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0114")+" - "+Messages.getString("ed_EPA_1_0.0115"),BUTTON_SGBUU,"merkfaehigkeit_lage",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Merkfähigkeit Objekt 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0116")+" - "+Messages.getString("ed_EPA_1_0.0117"),BUTTON_SGBUU,"merkfaehigkeit_objekt",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

			// The blank row separates the reading and vision tests from the drawing tests.
			gui.add_newLine(ridx++);

			// Back to column 0, so the second info-button group lines up with the drawing-test
			// rows that follow from this ridx.
			cidx -= 2;
			gui.add_info_buttons(ridx,cidx,new String[]{"/epa/instr_epa_S19_0_1.html","/epa/instr_epa_S19_0_1.html","/epa/instr_epa_S20_0_0.html","/epa/instr_epa_S20_0_1.html","/epa/instr_epa_S21_0_0.html","/epa/instr_epa_S21_0_1.html","/epa/instr_epa_S22_0.html","/epa/instr_epa_S23_0.html"},17); //$NON-NLS-1$
			// Back to column 2 for the answer rows.
			cidx += 2;
			//#CT#  Schlaufen vorwärts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0118"),BUTTON_SGBUU,"schlaufen_vorwaerts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Schlaufen rückwärts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0119"),BUTTON_SGBUU,"schlaufen_rueckwaerts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Kreise rechts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0120"),BUTTON_SGBUU,"kreise_rechts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Kreise links 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0121"),BUTTON_SGBUU,"kreise_links",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Liegende Acht rechts 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0122"),BUTTON_SGBUU,"liegende_acht_rechts",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Liegende Acht links 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0123"),BUTTON_SGBUU,"liegende_acht_links",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Strichtest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0124"),BUTTON_SGBUU,"strichtest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
			//#CT#  Kopiertest 
			gui.add_txt_buttons(ridx++," "+Messages.getString("ed_EPA_1_0.0125"),BUTTON_SGBUU,"kopiertest",BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$

			gui.add_newLine(ridx++);
			
			// #CT# Bemerkungen
			_modS_lastComponent = gui.add_XMLTextArea(
								ridx++,1,4, Messages.getString("ed_EPA_1_0.0126"),"bemerkungen",340,100,true); //$NON-NLS-1$ //$NON-NLS-2$
			((XMLTagEditorIfc)_modS_lastComponent).setSwitchTabIndex(2);
			// A trailing blank row below the remarks area, after _modS_lastComponent has been set.
			gui.add_newLine(ridx++);
		}
		
	
}
