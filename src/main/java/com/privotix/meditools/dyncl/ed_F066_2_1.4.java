package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.meditools.xml.gui.XMLWTTEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Editor panel for module F066-1. All rows are laid out into modG_gridBagLayout by
 * DocumentGUIGenerator instances. _modG_lastComponent is the last component built, set to the WTT
 * panel once the layout is done.
 */
public class ed_F066_2_1 extends JPanel implements XMLEditorExtension {
	private XMLPanel modG_gridBagLayout = new XMLPanel();
	private JComponent _modG_lastComponent=null;
	
	/**
	 * Builds the module page top to bottom. ridx counts rows and goes up once per added row. cidx
	 * is the column; it is moved left for the row numbers and info buttons and then back to 2 for
	 * the content.
	 */
	private void createModul1(){
		// neue Element-Buttons fuer Wahrnehnungstreschaerfe Win....
		// neue GUI Komponenten

		//ENUM Btns fuer einen TagText
		XMLRadioButton modG_buttWinkelfehl_0 = new XMLRadioButton();
		XMLRadioButton modG_buttWinkelfehl_1 = new XMLRadioButton();		
		// The two Winkelfehlsichtigkeit radio buttons write different attributes ("brillentraeger"
		// and "wert"). The two check boxes write "nah" and "fern".
		XMLCheckBox modG_buttWinkelfehl_2 = new XMLCheckBox();
		XMLCheckBox modG_buttWinkelfehl_3 = new XMLCheckBox();

		XMLRadioButton[] rdbtns = {modG_buttWinkelfehl_0,modG_buttWinkelfehl_1};
		XMLCheckBox[] btns = {modG_buttWinkelfehl_2,modG_buttWinkelfehl_3};
		 
		// Both arrays have exactly two entries, so one loop styles a check box and a radio button
		// each time. If a button is added to either array, this bound must change with it.
		for (int i = 0; i < 2; i++) {	
			btns[i].setPreferredSize( new Dimension(100, 19) );
			btns[i].setMinimumSize( new Dimension(100, 19) );
			btns[i].setMaximumSize( new Dimension(100, 19) );
			btns[i].setBackground(Color.white);
			btns[i].setFont( new Font("SansSerif", 0, 11) );
			btns[i].setModule("F066-1");
			// Only the check boxes are tied to modG_buttWinkelfehl_1, the "unauffaellig" radio, as
			// their exclusive button. The radio buttons get no exclusive partner here.
			btns[i].setExclusiveButton(modG_buttWinkelfehl_1);
	
			rdbtns[i].setPreferredSize( new Dimension(100, 19) );
			rdbtns[i].setMinimumSize( new Dimension(100, 19) );
			rdbtns[i].setMaximumSize( new Dimension(100, 19) );
			rdbtns[i].setBackground(Color.white);
			rdbtns[i].setFont( new Font("SansSerif", 0, 11) );
			rdbtns[i].setModule("F066-1");
		}
		
		modG_buttWinkelfehl_0.setText( Messages.getString("ed_F066_2_1.0163")); 
		// The action command keeps the umlaut, but the checked and unchecked values written to the
		// document are plain ASCII.
		modG_buttWinkelfehl_0.setActionCommand( "brillentr\u00E4ger");
		modG_buttWinkelfehl_0.setCheckedValue("ja");
		modG_buttWinkelfehl_0.setUncheckedValue("nein");
		modG_buttWinkelfehl_0.setTagName("winkelfehlsichtigkeit@brillentraeger");

		modG_buttWinkelfehl_1.setText( Messages.getString("ed_F066_2_1.0164")); 		
		modG_buttWinkelfehl_1.setActionCommand( "unauff\u00E4llig");
		modG_buttWinkelfehl_1.setCheckedValue("unauffaellig");
		modG_buttWinkelfehl_1.setUncheckedValue("auffaellig");
		modG_buttWinkelfehl_1.setTagName("winkelfehlsichtigkeit@wert");
		
		modG_buttWinkelfehl_2.setText( Messages.getString("ed_F066_2_1.0165") + ": "+ Messages.getString("ed_F066_2_1.0166")); 
		modG_buttWinkelfehl_2.setTagName("winkelfehlsichtigkeit@nah");
		modG_buttWinkelfehl_2.setCheckedValue("ja");
		modG_buttWinkelfehl_2.setUncheckedValue("nein");

		modG_buttWinkelfehl_3.setText( Messages.getString("ed_F066_2_1.0167") + ": "+ Messages.getString("ed_F066_2_1.0168")); 		
		modG_buttWinkelfehl_3.setTagName("winkelfehlsichtigkeit@fern");
		modG_buttWinkelfehl_3.setCheckedValue("ja");
		modG_buttWinkelfehl_3.setUncheckedValue("nein");
		
		
		XMLTextField modG_wtt_richtigePaare = new XMLTextField(); // WTT richtige Paare
		XMLWTTEditor modG_wttPanel = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);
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

		// Each source field sets its game, the value field that gets its Prozentrangstufe, and the
		// next source in tab order. Tab runs 01 to 07b; 07b is linked later, once the first
		// component of the page exists.
		modG_prSource01.setGame("Brain-Boy-V");
		modG_prSource01.setPrsValueField( modG_prDest01 );
		modG_prSource01.setNextFocusableComponent( modG_prSource02 );
		modG_prSource02.setGame("Brain-Boy-A");
		modG_prSource02.setPrsValueField( modG_prDest02 );
		modG_prSource02.setNextFocusableComponent( modG_prSource03 );
		modG_prSource03.setGame("RiH\u00f6-Boy");
		modG_prSource03.setPrsValueField( modG_prDest03 );
		modG_prSource03.setNextFocusableComponent( modG_prSource04 );
		modG_prSource04.setGame("Sound-Boy");
		modG_prSource04.setPrsValueField( modG_prDest04 );
		modG_prSource04.setNextFocusableComponent( modG_prSource05 );
		modG_prSource05.setGame("Sync-Boy");
		modG_prSource05.setPrsValueField( modG_prDest05 );
		modG_prSource05.setNextFocusableComponent( modG_prSource06 );
		modG_prSource06.setGame("Blitz-Boy");
		modG_prSource06.setPrsValueField( modG_prDest06 );
		modG_prSource06.setNextFocusableComponent( modG_prSource07a );
		modG_prSource07a.setGame("Trio-Boy");
		modG_prSource07a.setPrsValueField( modG_prDest07a );
		modG_prSource07a.setNextFocusableComponent( modG_prSource07b );
		modG_prSource07b.setGame("Lang-Boy");
		modG_prSource07b.setPrsValueField( modG_prDest07b );

		// Zielwert and Referenzwert fields are display only. Their game string must match the
		// source field of the same row, or the row shows values for a different game.
		modG_zielwert01.setGame("Brain-Boy-V");
		modG_zielwert01.setEditable( false );
		modG_zielwert02.setGame("Brain-Boy-A");
		modG_zielwert02.setEditable( false );
		modG_zielwert03.setGame("RiH\u00f6-Boy");
		modG_zielwert03.setEditable( false );
		modG_zielwert04.setGame("Sound-Boy");
		modG_zielwert04.setEditable( false );
		modG_zielwert05.setGame("Sync-Boy");
		modG_zielwert05.setEditable( false );
		modG_zielwert06.setGame("Blitz-Boy");
		modG_zielwert06.setEditable( false );
		modG_zielwert07a.setGame("Trio-Boy");
		modG_zielwert07a.setEditable( false );
		modG_zielwert07b.setGame("Lang-Boy");
		modG_zielwert07b.setEditable( false );

		modG_referenzwert01.setGame("Brain-Boy-V");
		modG_referenzwert01.setEditable( false );
		modG_referenzwert02.setGame("Brain-Boy-A");
		modG_referenzwert02.setEditable( false );
		modG_referenzwert03.setGame("RiH\u00f6-Boy");
		modG_referenzwert03.setEditable( false );
		modG_referenzwert04.setGame("Sound-Boy");
		modG_referenzwert04.setEditable( false );
		modG_referenzwert05.setGame("Sync-Boy");
		modG_referenzwert05.setEditable( false );
		modG_referenzwert06.setGame("Blitz-Boy");
		modG_referenzwert06.setEditable( false );
		modG_referenzwert07a.setGame("Trio-Boy");
		modG_referenzwert07a.setEditable( false );
		modG_referenzwert07b.setGame("Lang-Boy");
		modG_referenzwert07b.setEditable( false );
		
		modG_wttPanel.setBorder(BorderFactory.createEtchedBorder());
		// Height is 320 for preferred and maximum size but 340 for minimum size.
		modG_wttPanel.setMaximumSize( new Dimension(300, 320) );
		modG_wttPanel.setMinimumSize( new Dimension(300, 340) );
		modG_wttPanel.setPreferredSize( new Dimension(300, 320) );	    			
		modG_wttPanel.setTagName("Wahrnehmungstrennschaerfe/Ergebnisliste");
		modG_wttPanel.setModule("F066-WTT");
		// The richtige Paare text field is handed to the WTT listener, so changes in the result
		// list reach that field. The field is shown with the suffix " /16".
		modG_wttPanel.addValueListener( new XMLWTTEditor.WTTPropertyChangeListener(modG_wtt_richtigePaare));


	    			
		int ridx=0; // row index
		int cidx=2; // column index
	    // With cidx = 2 the heading takes row 0, the empty line row 1, and the numbered rows start
	    // at row 2.
	    DocumentGUIGenerator gui = new DocumentGUIGenerator( modG_gridBagLayout, "", "F066-1", true );

	    gui.setColumnStart(cidx);
	    
		// Seite 1 
		// Erste Zeile
		gui.add_main_heading( ridx++, cidx, Messages.getString("ed_F066_2_1.0169") + " - " +
		    Messages.getString("ed_F066_2_1.0170") + " 1", 7 );

	    // neue Zeile
	    gui.add_newLine( ridx++ );
	    
	    // Column 1 holds the row numbers. The 15 labels " 1" to " 14", with 7a and 7b, fill rows 2
	    // to 16, one per numbered row added below. The blank label goes on row 17, the empty line
	    // before the WTT panel.
	    cidx -= 1;

	    gui.add_label( ridx, cidx, new String[] { " 1", " 2", " 3", " 4", " 5", " 6", " 7a", " 7b", " 8", " 9",
		      " 10", " 11", " 12", " 13", " 14" }, 2, 17, 40 );
	    gui.add_label( ridx + 15, cidx, new String[] { "   " }, 2, 18, 40 );

	    // Column 0 holds one info button per numbered row, also rows 2 to 16. The extra button at
	    // ridx + 16 (row 18) lines up with the WTT panel row. The order of these arrays must
	    // follow the order in which rows are added.
	    cidx -= 1;
	    gui.add_info_buttons( ridx, cidx, new String[] {
	      "/f066/instr_f066_G_1.html", "/f066/instr_f066_G_2.html", "/f066/instr_f066_G_3.html", "/f066/instr_f066_G_4.html",
	      "/f066/instr_f066_G_5.html", "/f066/instr_f066_G_6.html", "/f066/instr_f066_G_7a.html", "/f066/instr_f066_G_7b.html",
	      "/f066/instr_f066_G_8.html", "/f066/instr_f066_G_9.html", "/f066/instr_f066_G_10.html", "/f066/instr_f066_G_11.html",
	      "/f066/instr_f066_G_12.html", "/f066/instr_f066_G_13.html", "/f066/instr_f066_G_14.html" }, 17 );
	    gui.add_info_buttons( ridx + 16, cidx, new String[] { "/f066/instr_f066_G_15.html" }, 18 );
	    cidx += 2;
	    
		// Zeile 01		
		gui.setLinkObjects( false );
		 // The component before this block has focus passed on to the first source field. On an
		 // empty generator there is nothing to link.
		 if(gui.getLastComponent() != null){
			 gui.getLastComponent().setNextFocusableComponent(modG_prSource01);
		 }
		// Each row's box of Zielwert, Referenzwert and Prozentrangstufe gets the same preferred
		// size of 530 x 20.
		Dimension dim = new Dimension(530,20);
		JComponent box01 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert01, 				
					Messages.getString("ed_F066_2_1.0171")+": ", "ordnungsschwelle_visuell", "zielwert", " "+Messages.getString("ed_F066_2_1.0172")),
				gui.create_txt_fld_txt( modG_referenzwert01,
					Messages.getString("ed_F066_2_1.0173")+": ", "ordnungsschwelle_visuell", "referenzwert", " "+Messages.getString("ed_F066_2_1.0174")),
				gui.create_txt_fld_txt( modG_prDest01,          
					Messages.getString("ed_F066_2_1.0175")+": ", "ordnungsschwelle_visuell", "prozentrangstufe", "")
					},false);
		box01.setPreferredSize(dim);
		// The three derived fields in a row cannot take focus. If one receives focus anyway, the
		// listener passes it back to that row's source field.
		modG_zielwert01.setFocusable(false);
		modG_zielwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_referenzwert01.setFocusable(false);
		modG_referenzwert01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		modG_prDest01.setFocusable(false);
		modG_prDest01.addFocusListener(new WeirdFocusListener(modG_prSource01));
		
	    // The row has two parts: the source field is 1 wide and the box of derived values is 5
	    // wide.
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0176") + " - " + Messages.getString("ed_F066_2_1.0177"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource01, 				
			    "", "ordnungsschwelle_visuell", "zeit", " "+Messages.getString("ed_F066_2_1.0178")), 
			box01	}, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );		
		// Zeile 02
		JComponent box02 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert02,               
					Messages.getString("ed_F066_2_1.0179")+": ", "ordnungsschwelle_auditiv", "zielwert", " "+Messages.getString("ed_F066_2_1.0180")),
				gui.create_txt_fld_txt( modG_referenzwert02,           
					Messages.getString("ed_F066_2_1.0181")+": ", "ordnungsschwelle_auditiv", "referenzwert", " "+Messages.getString("ed_F066_2_1.0182")),
				gui.create_txt_fld_txt( modG_prDest02,      
					Messages.getString("ed_F066_2_1.0183")+": ", "ordnungsschwelle_auditiv", "prozentrangstufe", "")
					},false);
		box02.setPreferredSize(dim);
		modG_zielwert02.setFocusable(false);
		modG_zielwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_referenzwert02.setFocusable(false);
		modG_referenzwert02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		modG_prDest02.setFocusable(false);
		modG_prDest02.addFocusListener(new WeirdFocusListener(modG_prSource02));
		
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0184") + " - " + Messages.getString("ed_F066_2_1.0185"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource02,          
			    "", "ordnungsschwelle_auditiv", "zeit", " "+Messages.getString("ed_F066_2_1.0186")),  
			box02 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );		
		// Zeile 03
		JComponent box03 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert03,               
					Messages.getString("ed_F066_2_1.0187")+": ", "richtungshoeren", "zielwert", " "+Messages.getString("ed_F066_2_1.0188")),
				gui.create_txt_fld_txt( modG_referenzwert03,           
					Messages.getString("ed_F066_2_1.0189")+": ", "richtungshoeren", "referenzwert", " "+Messages.getString("ed_F066_2_1.0190")),
				gui.create_txt_fld_txt( modG_prDest03,        
					Messages.getString("ed_F066_2_1.0191")+": ", "richtungshoeren", "prozentrangstufe", "")
					},false);
		box03.setPreferredSize(dim);
		modG_zielwert03.setFocusable(false);
		modG_zielwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_referenzwert03.setFocusable(false);
		modG_referenzwert03.addFocusListener(new WeirdFocusListener(modG_prSource03));
		modG_prDest03.setFocusable(false);
		modG_prDest03.addFocusListener(new WeirdFocusListener(modG_prSource03));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0192"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource03,          
			    "", "richtungshoeren", "zeit", " "+Messages.getString("ed_F066_2_1.0193")), 
			box03 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );	
		// Zeile 04
		JComponent box04 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert04,          
					Messages.getString("ed_F066_2_1.0194")+": ", "tonhoehenunterscheidung", "zielwert", " %"),
				gui.create_txt_fld_txt( modG_referenzwert04,            
					Messages.getString("ed_F066_2_1.0195")+": ", "tonhoehenunterscheidung", "referenzwert", " %"),
				gui.create_txt_fld_txt( modG_prDest04,            
					Messages.getString("ed_F066_2_1.0196")+": ", "tonhoehenunterscheidung", "prozentrangstufe", "")
					},false);
		box04.setPreferredSize(dim);
		modG_zielwert04.setFocusable(false);
		modG_zielwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_referenzwert04.setFocusable(false);
		modG_referenzwert04.addFocusListener(new WeirdFocusListener(modG_prSource04));
		modG_prDest04.setFocusable(false);
		modG_prDest04.addFocusListener(new WeirdFocusListener(modG_prSource04));	
	    // Row 04 stores its input under "prozent" with a " %" suffix, where the other rows use
	    // "zeit".
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0197"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource04,  
			    "", "tonhoehenunterscheidung", "prozent", " %"),
			box04 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );	
		// Zeile 05
		JComponent box05 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert05,     
					Messages.getString("ed_F066_2_1.0198")+": ","synchrones_finger_tapping", "zielwert", " "+Messages.getString("ed_F066_2_1.0199")),
				gui.create_txt_fld_txt( modG_referenzwert05,
					Messages.getString("ed_F066_2_1.0200")+": ","synchrones_finger_tapping", "referenzwert", " "+Messages.getString("ed_F066_2_1.0201")),
				gui.create_txt_fld_txt( modG_prDest05,
					Messages.getString("ed_F066_2_1.0202")+": ","synchrones_finger_tapping", "prozentrangstufe", "")
					},false);
		box05.setPreferredSize(dim);
		modG_zielwert05.setFocusable(false);
		modG_zielwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_referenzwert05.setFocusable(false);
		modG_referenzwert05.addFocusListener(new WeirdFocusListener(modG_prSource05));
		modG_prDest05.setFocusable(false);
		modG_prDest05.addFocusListener(new WeirdFocusListener(modG_prSource05));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0203"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource05,
			    "", "synchrones_finger_tapping", "zeit", " "+Messages.getString("ed_F066_2_1.0204")),
			box05 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );	
		// Zeile 06
		JComponent box06 = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert06,   
				    Messages.getString("ed_F066_2_1.0205")+": ",  "choice_reaction_time", "zielwert", " "+Messages.getString("ed_F066_2_1.0206")),
				gui.create_txt_fld_txt( modG_referenzwert06,
					Messages.getString("ed_F066_2_1.0207")+": ",  "choice_reaction_time", "referenzwert", " "+Messages.getString("ed_F066_2_1.0208")),
				gui.create_txt_fld_txt( modG_prDest06,   
				    Messages.getString("ed_F066_2_1.0209")+": ",  "choice_reaction_time", "prozentrangstufe", "")
					},false);
		box06.setPreferredSize(dim);
		modG_zielwert06.setFocusable(false);
		modG_zielwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_referenzwert06.setFocusable(false);
		modG_referenzwert06.addFocusListener(new WeirdFocusListener(modG_prSource06));
		modG_prDest06.setFocusable(false);
		modG_prDest06.addFocusListener(new WeirdFocusListener(modG_prSource06));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0210"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource06,     
			    "", "choice_reaction_time", "zeit", " "+Messages.getString("ed_F066_2_1.0211")),
			box06 }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );				
		// Zeile 07a
		JComponent box07a = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert07a,     
					Messages.getString("ed_F066_2_1.0212")+": ","mustererkennung", "zielwert", " "+Messages.getString("ed_F066_2_1.0213")),
				gui.create_txt_fld_txt( modG_referenzwert07a,
					Messages.getString("ed_F066_2_1.0214")+": ","mustererkennung", "referenzwert", " "+Messages.getString("ed_F066_2_1.0215")),
				gui.create_txt_fld_txt( modG_prDest07a,
					Messages.getString("ed_F066_2_1.0216")+": ","mustererkennung", "prozentrangstufe", "")
					},false);
		box07a.setPreferredSize(dim);
		modG_zielwert07a.setFocusable(false);
		modG_zielwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_referenzwert07a.setFocusable(false);
		modG_referenzwert07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
		modG_prDest07a.setFocusable(false);
		modG_prDest07a.addFocusListener(new WeirdFocusListener(modG_prSource07a));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0217"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource07a,     
			    "", "mustererkennung", "zeit", " "+Messages.getString("ed_F066_2_1.0218")),
			box07a }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );				
		// Zeile 07b
		JComponent box07b = gui.createHorizontalBox(new JComponent[] { 
				gui.create_txt_fld_txt( modG_zielwert07b,      
					Messages.getString("ed_F066_2_1.0219")+": ","zeit_muster_test", "zielwert", " "+Messages.getString("ed_F066_2_1.0220")),
				gui.create_txt_fld_txt( modG_referenzwert07b,    
					Messages.getString("ed_F066_2_1.0221")+": ","zeit_muster_test", "referenzwert", " "+Messages.getString("ed_F066_2_1.0222")),
				gui.create_txt_fld_txt( modG_prDest07b, 
					Messages.getString("ed_F066_2_1.0223")+": ","zeit_muster_test", "prozentrangstufe", "")
					},false);
		box07b.setPreferredSize( dim );
		modG_zielwert07b.setFocusable(false);
		modG_zielwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_referenzwert07b.setFocusable(false);
		modG_referenzwert07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
		modG_prDest07b.setFocusable(false);
		modG_prDest07b.addFocusListener(new WeirdFocusListener(modG_prSource07b));
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0224"), new JComponent[] { 
			gui.create_txt_fld_txt( modG_prSource07b,    
			    "", "zeit_muster_test", "zeit", " "+Messages.getString("ed_F066_2_1.0225")),
			 box07b  }, new int[] {1, 5}, new Insets( 0, 0, 0, 0 ) );				
	    
	    // Linking is active again for the rows after 07b. The manual chain runs from each derived
	    // value field to the next row's source.
	    gui.setLinkObjects( true );
		modG_prDest01.setNextFocusableComponent( modG_prSource02 );
		modG_prDest02.setNextFocusableComponent( modG_prSource03 );
		modG_prDest03.setNextFocusableComponent( modG_prSource04 );
		modG_prDest04.setNextFocusableComponent( modG_prSource05 );
		modG_prDest05.setNextFocusableComponent( modG_prSource06 );
		modG_prDest06.setNextFocusableComponent( modG_prSource07a );
		modG_prDest07a.setNextFocusableComponent( modG_prSource07b );

		gui.add_txt_buttons( ridx++, " "+Messages.getString("ed_F066_2_1.0226"), 
			new String[] { "1", "2", "3", "4", "5", Messages.getString("ed_F066_2_1.0227") }, "auge_hand_koordination", new String[] { "1", "2", "3", "4", "5", "nb" } );
		
		// Must come after the auge_hand_koordination row is added. This closes the tab cycle from
		// the last source field back to the generator's first component.
		modG_prSource07b.setNextFocusableComponent( gui.getFirstComponent() );
		
		XMLTextField silbenValue = new XMLTextField();
		gui.add_txt_buttons( ridx++, " "+Messages.getString("ed_F066_2_1.0228"), new String[] { "1", "2",
				"3", "4", "5", Messages.getString("ed_F066_2_1.0229") }, "lesevermoegen_sinnfrei", new String[] { "1", "2", "3",
				"4", "5", "nb" } );	
		// The merkfaehigkeit row uses a label width of 200, and its single field spans 6 columns.
		gui.setLabelPrefWidth(200);
	    gui.add_txt_xcomp(ridx++, cidx," "+Messages.getString("ed_F066_2_1.0230"), new JComponent[] { 
			gui.create_txt_fld_txt( silbenValue,
				Messages.getString("ed_F066_2_1.0231")+" ",  "merkfaehigkeit", "wert", ""),
			}, new int[] {6}, new Insets( 0, 0, 0, 0 ) );
		silbenValue.setItemsEnabled(true,false,false);
		gui.setLabelPrefWidth(gui.getLabelPrefWidth());	
		
		// A second generator with module "F066-WWTT" creates the two WWTT fields. They are still
		// placed by the first generator, in the same row as richtige Paare.
		DocumentGUIGenerator gui2 = new DocumentGUIGenerator( modG_gridBagLayout, "", "F066-WWTT", true );
		modG_wtt_richtigePaare.setItemsEnabled(true,false,false);
		JComponent tmp1 = gui2.create_txt_fld_txt( 
				Messages.getString("ed_F066_2_1.0232")+": ", "WWTT", "zeit", " "+Messages.getString("ed_F066_2_1.0233")); 
		((XMLTextField)tmp1.getComponent(1)).setItemsEnabled(true,false,false);
	    JComponent tmp2 = gui2.create_txt_fld_txt( 
	    		Messages.getString("ed_F066_2_1.0234")+": ", "WWTT", "richtige", " %");
	    ((XMLTextField)tmp2.getComponent(1)).setItemsEnabled(true,false,false);
	    gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0235"), new JComponent[] {
			gui.create_txt_fld_txt( modG_wtt_richtigePaare, 
				Messages.getString("ed_F066_2_1.0236")+" ", "Wahrnehmungstrennschaerfe", "richtigePaare", " /16"),
			tmp1,
			tmp2,
		  }, new int[] {2, 2, 2}, new Insets( 0, 0, 0, 0 ));
	    tmp1=null;
	    tmp2=null;
		gui.add_txt_buttons( ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0237"), new String[] { Messages.getString("ed_F066_2_1.0238"), 
				Messages.getString("ed_F066_2_1.0239"), Messages.getString("ed_F066_2_1.0240") }, "blicktuechtigkeit", new String[] { "unauffaellig",
				"leicht auffaellig", "stark auffaellig" } );
		// The four Winkelfehlsichtigkeit buttons share one row, each 1 wide with a 1 pixel inset.
		gui.add_txt_xcomp(ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0241"), new JComponent[] {
				modG_buttWinkelfehl_0, modG_buttWinkelfehl_1, modG_buttWinkelfehl_2, modG_buttWinkelfehl_3 },
				new int[] {1, 1, 1, 1}, new Insets(1, 1, 1, 1));
		gui.add_txt_buttons( ridx++, cidx, " "+Messages.getString("ed_F066_2_1.0242"), 
				new String[] { Messages.getString("ed_F066_2_1.0243"), Messages.getString("ed_F066_2_1.0244"), 
					Messages.getString("ed_F066_2_1.0245") }, "visuelles_buchstabieren", 
					new String[] { "visuell", "unklar", "auditiv" } );		
		// After row 14 an empty line (row 17) comes before the WTT panel row (row 18), which has
		// its own label in column 0 and the panel from cidx + 1, 3 wide.
		gui.add_newLine( ridx++ );	
		gui.add_label( ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_1.0246") }, 0, 18, gui.getLabelPrefWidth());
		gui.add_xcomp( ridx++, cidx+1,	new JComponent[] { modG_wttPanel }, new int[] { 3 }, 17, 0, false );

		gui.add_newLine( ridx++ );	
		_modG_lastComponent = modG_wttPanel; 
		
		modG_wttPanel.setSwitchTabIndex( 1 );


	}
	
  /**
   * Name of the page format property this editor prints with.
   */
  public static String getPageFormatProperty()
  {
    return "Pruefprotokoll";
  }

  public static boolean isPageFormatEditable()
  {
    return false;
  }

  public static boolean isFontSizeEditable()
  {
    return false;
  }

  public static boolean hasPrePrintForm()
  {
    return false;
  }

  /**
   * Builds the printout as a four page Book: pages 0 to 3, in that order, all with the same
   * format. The font size and show-form arguments are not used.
   */
  public static Book getBook( Document document, PageFormat format, int ignoredDefaultFontSize, boolean ignoredShowForm )
  {
    // The document must be an XMLDocument, or the cast throws ClassCastException.
    XMLDocument d = (XMLDocument)document;
    // Stammdaten are loaded by the patient id of the document's descriptor and passed to every
    // page.
    XMLDocument s = Database.getStammdatenDocument( d.getDescriptor().getPatientid() );
    Book book = new Book();

    // gesamtes Modul 1 auf Pages aufteilen
    book.append( createPage0( format, d, s ), format );
    book.append( createPage1( format, d, s ), format );
    book.append( createPage2( format, d, s ), format );
    book.append( createPage3( format, d, s ), format );
    return book;
  }

}
