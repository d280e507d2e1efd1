package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

	private XMLPanel modBem_gridBagLayout   = new XMLPanel();
	private XMLPanel modAdmin_gridBagLayout = new XMLPanel();
	private JComponent _modM_lastComponent = null;
	private JComponent _modBem_lastComponent = null;

	private void createBemerkungen() {
		DocumentGUIGenerator  gui = new DocumentGUIGenerator(modBem_gridBagLayout, "", "EPA-B", true);

		// Column 0 is left free so the left-hand info buttons can sit at cidx - 1.
		int ridx = 0, cidx = 1;
		gui.setColumnStart(cidx);

		// This is called before any field is added to this generator.
		gui.setLastComponent(_modM_lastComponent);

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0179"), 2); //$NON-NLS-1$

		gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0180"), 1); //$NON-NLS-1$

		gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_1.0181"), "behandlungsvorschlag", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0182"), 1); //$NON-NLS-1$


		// ridx is not advanced here, so both button groups start on the same row as the text-area
		// pair that follows. They flank the two text columns cidx and cidx + 1.
		gui.add_info_buttons(ridx, cidx - 1,
		new String[] { "/epa/instr_epa_bem_1.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_3.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_5.html" },			//$NON-NLS-1$
		12);

		gui.add_info_buttons(ridx, cidx + 2,
		new String[] { "/epa/instr_epa_bem_2.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_4.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_6.html" },			//$NON-NLS-1$
		18);

		// In each pair the left field keeps ridx and only the right one advances it, so both share
		// a row.
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0183"), "verstaendnis", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0184"), "motivation", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0185"), "mitarbeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0186"), "kondition", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0187"), "elternecho", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0188"), "pruefablaufzeit", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0189"), 1); //$NON-NLS-1$


		gui.add_info_buttons(ridx, cidx - 1,
		new String[] { "/epa/instr_epa_bem_7.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_9.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_11.html" },		//$NON-NLS-1$
		12);

		gui.add_info_buttons(ridx, cidx + 2,
		new String[] { "/epa/instr_epa_bem_8.html",			//$NON-NLS-1$
				"/epa/instr_epa_bem_10.html" },		//$NON-NLS-1$
		18);

		// Spezial-Fach
		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0190"), "hno", 360, 100, true);   //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0191"), "augenarzt", 360, 100, true); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_EPA_1_1.0192"), "optiker", 360, 100, true);//$NON-NLS-1$ //$NON-NLS-2$
		gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_EPA_1_1.0193"), "psychologe", 360, 100, true);//$NON-NLS-1$ //$NON-NLS-2$
		// The last text area is kept so that createVerwaltung can pass it to its own generator.
		// createBemerkungen must therefore run first, or null is passed on.
		_modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_EPA_1_1.0194"), "andere", 360, 100, true);//$NON-NLS-1$ //$NON-NLS-2$
		((XMLTagEditorIfc)_modBem_lastComponent).setSwitchTabIndex(4);

		gui.add_newLine( ridx );
	}

	// =====================================================================

	private void createVerwaltung() {
		DocumentGUIGenerator  gui = new DocumentGUIGenerator(modAdmin_gridBagLayout, "", "EPA-V", true);

		// This form starts at column 0, and its second field column is cidx + 3.
		int ridx = 0, cidx = 0;
		gui.setTextFieldWidth(250);

		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0195"), 5); //$NON-NLS-1$

		gui.add_newLine(ridx++);

		// ridx is not advanced, so this line shares its row with the first date row.
		gui.add_line(ridx, 2, 6, 1, 5);

		// This takes the last Bemerkungen text area, so it is only set once createBemerkungen has
		// run.
		gui.setLastComponent(_modBem_lastComponent);

		XMLDateTextField  xmlDate;

		xmlDate = new XMLDateTextField();
		// The date field is built outside the generator, so its tag name gets the generator's tag
		// path and the "@wert" suffix here. add_txt_input instead takes the element and "wert" as
		// separate arrays.
		xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");				//$NON-NLS-1$
		gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_EPA_1_1.0196"), new JComponent[] { xmlDate }, new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_1.0197") }, new String[] { "uhrzeit" }, new String[] { "wert" });   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0198") }, new String[] { "bearbeiter" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$
		xmlDate = new XMLDateTextField();
		xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");					//$NON-NLS-1$
		gui.add_txt_xcomp(ridx++, cidx + 3,  " " + Messages.getString("ed_EPA_1_1.0199"), new JComponent[] { xmlDate }, new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_input(ridx++, cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0200") }, new String[] { "kosten" }, new String[] { "wert" }); //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);

		gui.add_txt_input(ridx, cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0201") }, new String[] { "erwartungen" }, new String[] { "wert" });       //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx++, cidx + 3,new String[] { " " + Messages.getString("ed_EPA_1_1.0202") }, new String[] { "anlass" }, new String[] { "wert" });          //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_txt_input(ridx,cidx, new String[] { " " + Messages.getString("ed_EPA_1_1.0203") }, new String[] { "kind_vorbereitung" }, new String[] { "wert" });      //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_input(ridx++, cidx + 3, new String[] { " " + Messages.getString("ed_EPA_1_1.0204") }, new String[] { "anreisebeschreibung" }, new String[] { "wert" });                                 //$NON-NLS-1$ //$NON-NLS-2$

		gui.add_newLine(ridx++);
	}

	// #############################################################################
	// Printing support

    public static String getPageFormatProperty() { return "Pruefprotokoll"; }       //$NON-NLS-1$
    /**
     * Font size and the pre-print form are fixed, which is why getBook ignores fontsize and
     * printform.
     */
    public static boolean isPageFormatEditable() { return false; }
    public static boolean isFontSizeEditable() { return false; }
    public static boolean hasPrePrintForm() { return false; }

    /**
     * d must be an XMLDocument, or the cast throws ClassCastException.
     */
    public static Book getBook(Document d, PageFormat pf, int fontsize /* ignored */, boolean printform /* ignored */) {
		XMLDocument   doc = (XMLDocument) d;
		// The patient's Stammdaten document is looked up once and shared by all four pages.
		XMLDocument   sta = Database.getStammdatenDocument(doc.getDescriptor().getPatientid());
		Book  book = new Book();

		// The pages are appended in a fixed order, and each uses the same page format.
		book.append(createPage0(pf, doc, sta), pf);
		book.append(createPage1(pf, doc, sta), pf);
		book.append(createPage2(pf, doc, sta), pf);
		book.append(createPage3(pf, doc, sta), pf);

		return book;
	}

}
