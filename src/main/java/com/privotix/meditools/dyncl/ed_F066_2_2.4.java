package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.NormdataThresholdField;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import java.awt.FlowLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ed_F066_2_2 extends JPanel implements XMLEditorExtension 
{
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

	private JComponent _mod3_lastComponent = null;
	
	private JComponent _modBem_lastComponent = null;
	
	private void createBemerkungen() {
    	
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout,"","F066-1",true) ;
    	int ridx = 0;
    	// Column 0 is kept free for the left info buttons, so content starts at column 1.
    	int cidx = 1;
    	
    	gui.setColumnStart(cidx);
    	
    	// Tab order chains across sections through the last component; createVerwaltung later
    	// hands on _modBem_lastComponent, so createBemerkungen must run first or that chain starts
    	// from null.
    	gui.setLastComponent(_mod3_lastComponent);
    	
    	gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0140"), 2); //$NON-NLS-1$
    	gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0141"), 1); //$NON-NLS-1$
    	
    	// Info buttons flank the two text-area columns: column 0 serves the left areas (three
    	// rows) and column cidx+2 the right areas (two rows), so each list length must match the
    	// rows on its side.
    	gui.add_info_buttons(ridx, cidx-1, new String[] { "/f066/instr_f066_G_16.html","/f066/instr_f066_G_18.html","/f066/instr_f066_G_20.html"} ,12); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
    	gui.add_info_buttons(ridx, cidx+2, new String[] { "/f066/instr_f066_G_17.html","/f066/instr_f066_G_19.html"} ,18); //$NON-NLS-1$//$NON-NLS-2$
    	// The left-column call keeps ridx and only the right-column call increments it, so each
    	// pair shares one row; a single area, such as elternecho, increments it itself.
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0142"), "verstaendnis", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0143"), "motivation", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0144"), "mitarbeit", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0145"), "kondition", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_2.0146"), "elternecho", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	
    	gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0147"), 1); //$NON-NLS-1$
    	
    	gui.add_info_buttons(ridx, cidx-1, new String[] { "/f066/instr_f066_G_21.html","/f066/instr_f066_G_23.html","/f066/instr_f066_G_25.html"} ,12); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
    	gui.add_info_buttons(ridx, cidx+2, new String[] { "/f066/instr_f066_G_22.html","/f066/instr_f066_G_24.html"} ,18); //$NON-NLS-1$ //$NON-NLS-2$ 
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0148"), "hno", 360, 100 ,true); //$NON-NLS-1$ //$NON-NLS-2$ 
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0149"), "augenarzt", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$ 
    	gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_2.0150"), "optiker", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	gui.add_XMLTextArea(ridx++, cidx+1, 1, Messages.getString("ed_F066_2_2.0151"), "psychologe", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$
    	// This area is the section's last component and is kept so createVerwaltung can continue
    	// the tab chain from it; the cast below throws ClassCastException unless the returned
    	// component implements XMLTagEditorIfc.
    	_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_2.0152"), "andere", 360, 100,true); //$NON-NLS-1$ //$NON-NLS-2$ 
	    ((XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4); // Please check whether that TabIndex exists! 
    	gui.add_newLine(ridx++);
    	
 	}
	
	private void createVerwaltung() {
    	
    	DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout,"","F066-V",true);
    	int ridx = 0;
    	int cidx = 0;
    	
    	gui.setTextFieldWidth(250);
    	gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0153"), 5,18 ); //$NON-NLS-1$
    	gui.add_newLine(ridx++);
    	gui.add_line(ridx, 2, 6, 1,6);
    	gui.setLastComponent(_modBem_lastComponent);
    	XMLDateTextField xmlDate;
    	// FIXME: labels should have a for attribute pointing to the fields! 
    	xmlDate = new XMLDateTextField();
    	// This field is built outside the generator, so its tag name is the generator's tag path
    	// plus element@attribute, the same wert attribute add_txt_input is given for its fields.
    	xmlDate.setTagName(gui.getTagPath()+"pruefungsdatum@wert"); //$NON-NLS-1$
    	gui.add_txt_xcomp(ridx, cidx, " "+Messages.getString("ed_F066_2_2.0154"),new JComponent[]{xmlDate}, new int[]{1},  //$NON-NLS-1$ //$NON-NLS-2$
    			DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    	
    	// The second field of a row goes at cidx+3; the left field leaves ridx unchanged so both
    	// share one row.
    	gui.add_txt_input(ridx++, cidx+3, new String[] { " "+Messages.getString("ed_F066_2_2.0155")}, new String[] { "uhrzeit"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	
    	gui.add_txt_input(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0156")}, new String[] { "bearbeiter"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	

    	// A new instance is needed because each field binds its own tag; reusing the previous one
    	// would rebind pruefungsdatum.
    	xmlDate = new XMLDateTextField();
    	xmlDate.setTagName(gui.getTagPath()+"ausgestellt_am@wert"); //$NON-NLS-1$
    	gui.add_txt_xcomp(ridx++, cidx+3, " "+Messages.getString("ed_F066_2_2.0157"),new JComponent[]{xmlDate}, new int[]{1},  //$NON-NLS-1$ //$NON-NLS-2$
    			 DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    	
    	
    	gui.add_txt_input(ridx++, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0158")}, new String[] { "kosten"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	gui.add_newLine(ridx++);
    	
    	gui.add_txt_input(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0159")}, new String[] {"therapien"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	gui.add_txt_input(ridx++, cidx+3, new String[] { " "+Messages.getString("ed_F066_2_2.0160")}, new String[] {"anlass"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	
    	gui.add_txt_input(ridx, cidx, new String[] { " "+Messages.getString("ed_F066_2_2.0161")}, new String[] {"kind_vorbereitung"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	gui.add_txt_input(ridx++, cidx+3, new String[] { " "+Messages.getString("ed_F066_2_2.0162")}, new String[] {"anreisebeschreibung"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
    			new String[] { "wert" }, 18); //$NON-NLS-1$
    	
    	gui.add_newLine(ridx++);

    }
	
	private JComponent createNormDataTableLine(DocumentGUIGenerator gui,XMLNormdataReferenceField fld,String txt1, 
			  String fldTag, String fldTagValue, String txt2) {
		
		XMLPanel panel = new XMLPanel();
		// Left alignment with no gaps keeps the text field and the percent threshold field flush
		// on one line.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		JComponent part1 = gui.create_txt_fld_txt(fld,txt1,fldTag,fldTagValue,txt2);
		panel.add(part1);
		
		// The threshold field is given the same reference field, which ties the two together.
		NormdataThresholdField tFld = new NormdataThresholdField(fld, " % ");
		
		panel.add(tFld);
		return panel;
		
	}

}
