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

/**
 * Editor panel that builds two form sections. Each section hands its last field on to the next so
 * the chain continues, which fixes the order in which the sections must be built.
 */
public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension
{
    private XMLPanel modBem_gridBagLayout     = new XMLPanel();
    private XMLPanel modAdmin_gridBagLayout   = new XMLPanel();
    private JComponent _modM_lastComponent = null;
    private JComponent _modBem_lastComponent = null;

    //-------------------------------------------------------------------------

    private void createBemerkungen()
    {
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modBem_gridBagLayout, "", "EPA-B", true );
        int ridx = 0, cidx = 1;
        gui.setColumnStart( cidx );
        // Continues the chain from _modM_lastComponent, so that field must already be set when
        // this runs.
        gui.setLastComponent( _modM_lastComponent );

        gui.add_main_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0187"), 2 );
        gui.add_heading  ( ridx++, cidx, Messages.getString("ed_EPA_1_2.0188"), 1 );
        gui.add_XMLTextArea( ridx++, cidx, 1, Messages.getString("ed_EPA_1_2.0189"), "behandlungsvorschlag", 360, 100, true );

        gui.add_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0190"), 1 );
        // Row is not advanced: these buttons share the row of the next two text areas. With cidx =
        // 1 the buttons sit in columns 0 and 3, around the text areas in columns 1 and 2. A cidx
        // of 0 would make this column -1.
        gui.add_info_buttons( ridx, cidx-1,
                                    new String[]{ "/epa/instr_epa_bem_1.html",
                                                   "/epa/instr_epa_bem_3.html",
                                                   "/epa/instr_epa_bem_5.html" }, 12 );
        gui.add_info_buttons( ridx, cidx+2,
                                    new String[]{ "/epa/instr_epa_bem_2.html",
                                                   "/epa/instr_epa_bem_4.html",
                                                   "/epa/instr_epa_bem_6.html" }, 18 );
        // Pairs share a row: the first call keeps ridx, the second takes column cidx+1 and
        // advances it.
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0191"), "verstaendnis", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0192"), "motivation", 360, 100, true );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0193"), "mitarbeit", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0194"), "kondition", 360, 100, true );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0195"), "elternecho", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0196"), "pruefablaufzeit", 360, 100, true );

        gui.add_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0197"), 1 );
        gui.add_info_buttons( ridx, cidx-1,
                                    new String[]{ "/epa/instr_epa_bem_7.html",
                                                   "/epa/instr_epa_bem_9.html",
                                                   "/epa/instr_epa_bem_11.html" }, 12 );
        // Only two pages here, against three on the left.
        gui.add_info_buttons( ridx, cidx+2,
                                    new String[]{ "/epa/instr_epa_bem_8.html",
                                                   "/epa/instr_epa_bem_10.html" }, 18 );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0198"), "hno", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0199"), "augenarzt", 360, 100, true );
        gui.add_XMLTextArea( ridx, cidx, 1, Messages.getString("ed_EPA_1_2.0200"), "optiker", 360, 100, true );
        gui.add_XMLTextArea( ridx++, cidx+1, 1, Messages.getString("ed_EPA_1_2.0201"), "psychologe", 360, 100, true );

        // Keeps the last field so createVerwaltung can continue the chain from it.
        _modBem_lastComponent = 
        gui.add_XMLTextArea( ridx++, cidx, 1, Messages.getString("ed_EPA_1_2.0202"), "andere", 360, 100, true );
        ((XMLTagEditorIfc)_modBem_lastComponent).setSwitchTabIndex( 4 );

        gui.add_newLine( ridx );
    }
    private void createVerwaltung()
    {
        // Must run after createBemerkungen. Otherwise _modBem_lastComponent still holds its
        // initial null.
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modAdmin_gridBagLayout, "", "EPA-V", true );

        int ridx = 0, cidx = 0;
        gui.setTextFieldWidth( 250 );
        gui.add_main_heading( ridx++, cidx, Messages.getString("ed_EPA_1_2.0203"), 5 );
        gui.add_newLine( ridx++ );

        gui.add_line( ridx, 2, 6, 1, 5 );
        gui.setLastComponent( _modBem_lastComponent );

        XMLDateTextField xmlDate = new XMLDateTextField();
        // Built by hand, so the full tag path and the attribute are joined here. The add_txt_input
        // fields pass tag and attribute separately, but all of them end in the same "wert"
        // attribute.
        xmlDate.setTagName( gui.getTagPath() + "pruefungsdatum@wert" );
        gui.add_txt_xcomp( ridx, cidx, " " + Messages.getString("ed_EPA_1_2.0204"), new JComponent[]{xmlDate}, new int[]{1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1 );
        // Second field of the row, three columns to the right.
        gui.add_txt_input( ridx++, cidx+3, new String[]{ " " + Messages.getString("ed_EPA_1_2.0205") }, new String[]{ "uhrzeit"    }, new String[]{ "wert" } );

        gui.add_txt_input( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0206") }, new String[]{ "bearbeiter"  }, new String[]{ "wert" } );

        xmlDate = new XMLDateTextField();
        xmlDate.setTagName( gui.getTagPath() + "ausgestellt_am@wert" );
        gui.add_txt_xcomp( ridx++, cidx+3, " " + Messages.getString("ed_EPA_1_2.0207"), new JComponent[]{xmlDate}, new int[]{1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1 );

        gui.add_txt_input( ridx++, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0208") }, new String[]{ "kosten"  }, new String[]{ "wert" } );

        gui.add_newLine( ridx++ );
        gui.add_txt_input( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0209") }, new String[]{ "erwartungen"  }, new String[]{ "wert" } );
        gui.add_txt_input( ridx++, cidx+3, new String[]{ " " + Messages.getString("ed_EPA_1_2.0210") }, new String[]{ "anlass"  }, new String[]{ "wert" } );
        gui.add_txt_input( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_2.0211") }, new String[]{ "kind_vorbereitung"  }, new String[]{ "wert" } );
        gui.add_txt_input( ridx++, cidx+3, new String[]{ " " + Messages.getString("ed_EPA_1_2.0212") }, new String[]{ "anreisebeschreibung"  }, new String[]{ "wert" } );

        gui.add_newLine( ridx++ );
    }

    //-------------------------------------------------------------------------
    public static String getPageFormatProperty()
    {
        // Fixed print format name. The two flags below keep users from changing the format or the
        // font size.
        return "Pruefprotokoll";
    }

    //-------------------------------------------------------------------------
    public static boolean isPageFormatEditable()
    {
        return false;
    }
    
    //-------------------------------------------------------------------------
    public static boolean isFontSizeEditable()
    {
        return false;
    }

    //-------------------------------------------------------------------------
    public static boolean hasPrePrintForm ()
    {
        return false;
    }
    //-------------------------------------------------------------------------
    // Font size and pre-print form flags are not used; the book always has four pages.
    public static Book getBook(Document doc, PageFormat pf, int defFontSize, boolean printPrePrintForm)
    {
        // Throws ClassCastException for any Document that is not an XMLDocument.
        XMLDocument d = (XMLDocument)doc;
        // Master data for the record's patient, shared by all four pages.
        XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());
        Book bk = new Book();
        // Page order in the book follows the order of these append calls.
        bk.append( createPage0( pf, d, s ), pf );
        bk.append( createPage1( pf, d, s ), pf );
        bk.append( createPage2( pf, d, s ), pf );
        bk.append( createPage3( pf, d, s ), pf );

        return bk;
    }
}
