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

/**
 * Each section fills its own XMLPanel. The last component of one section is handed to the next so
 * that the chain of linked components continues across panels.
 */
public class ed_F066_2_3 extends JPanel implements XMLEditorExtension
{
	private XMLPanel modBem_gridBagLayout = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

	// save the last component for linking additional components, init'd to null
	private JComponent _mod3_lastComponent = null, _modBem_lastComponent = null;

	private void createBemerkungen()
	{
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "F066-1", true);

		int ridx = 0;
		// Column 1 leaves column 0 free for the left info buttons (cidx - 1). The right buttons go
		// to column 3 (cidx + 2), past the two text-area columns.
		int cidx = 1;
		gui.setColumnStart(cidx);
		// This links the first component of this section to whatever _mod3_lastComponent holds.
		// That is null unless it is assigned before this runs.
		gui.setLastComponent(_mod3_lastComponent);

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0146"), 2);

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0147"), 1);
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_16.html", "/f066/instr_f066_G_18.html", "/f066/instr_f066_G_20.html" }, 12);
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_17.html", "/f066/instr_f066_G_19.html" }, 18);

		// A call without ridx++ shares its row with the next call. Each pair here puts two text
		// areas side by side.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0148"), "verstaendnis", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0149"), "motivation", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0150"), "mitarbeit", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0151"), "kondition", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_3.0152"), "elternecho", 360, 100, true);

		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0153"), 1);
		gui.add_info_buttons(ridx, cidx - 1, new String[] { "/f066/instr_f066_G_21.html", "/f066/instr_f066_G_23.html", "/f066/instr_f066_G_25.html" }, 12);
		gui.add_info_buttons(ridx, cidx + 2, new String[] { "/f066/instr_f066_G_22.html", "/f066/instr_f066_G_24.html" }, 18);

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0154"), "hno", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0155"), "augenarzt", 360, 100, true);
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_2_3.0156"), "optiker", 360, 100, true);
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_2_3.0157"), "psychologe", 360, 100, true);
		// This result is cast to XMLTagEditorIfc below, so add_XMLTextArea must return a component
		// implementing it.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_2_3.0158"), "andere", 360, 100, true);
		((XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4);

		gui.add_newLine(ridx++);
	}

	private void createVerwaltung()
	{
		DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "F066-V", true);
		int ridx = 0;
		int cidx = 0;
		gui.setTextFieldWidth(250);

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0159"), 5, 18);
		gui.add_newLine(ridx++);
		gui.add_line(ridx, 2, 6, 1, 6);
		// This uses the component stored by createBemerkungen, so that method must run first or
		// the link is null.
		gui.setLastComponent(_modBem_lastComponent);

		XMLDateTextField xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F066_2_3.0160"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
		// Column cidx + 3 is the right half of the same row.
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_3.0161") }, new String[] { "uhrzeit" }, new String[] { "wert" }, 18);
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0162") }, new String[] { "bearbeiter" }, new String[] { "wert" }, 18);

		// Each date field needs its own instance, because the tag name is bound per component.
		xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");
		gui.add_txt_xcomp(ridx++, cidx + 3, " " + Messages.getString("ed_F066_2_3.0163"), new JComponent[] { xmlDate }, new int[] { 1 }, DocumentGUIGenerator.XMLFIELD_INSETS, 1);

		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0164") }, new String[] { "kosten" }, new String[] { "wert" }, 18);
		gui.add_newLine(ridx++);

		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0165") }, new String[] { "therapien" }, new String[] { "wert" }, 18);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_3.0166") }, new String[] { "anlass" }, new String[] { "wert" }, 18);

		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_F066_2_3.0167") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" }, 18);
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_F066_2_3.0168") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" }, 18);

		gui.add_newLine(ridx++);
	}

	private JComponent createNormDataTableLine(DocumentGUIGenerator gui, XMLNormdataReferenceField fld, String txt1, String fldTag, String fldTagValue, String txt2)
	{
		XMLPanel panel = new XMLPanel();
		// The zero gaps keep the text part and the " % " threshold field flush on one line.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JComponent part1 = gui.create_txt_fld_txt(fld, txt1, fldTag, fldTagValue, txt2);
		panel.add(part1);

		NormdataThresholdField tFld = new NormdataThresholdField(fld, " % ");
		panel.add(tFld);
		return panel;
	}
}
