package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Dimension;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension
{
    /**
     * Labels and tags are parallel arrays: the label at index i stores the tag at index i, so both
     * need the same length and order.
     */
    private final String [] BUTTON_SGBUU = { Messages.getString("ed_EPA_1_1.0000"),
                                             Messages.getString("ed_EPA_1_1.0001"),
                                             Messages.getString("ed_EPA_1_1.0002"),
                                             Messages.getString("ed_EPA_1_1.0003"),
                                             Messages.getString("ed_EPA_1_1.0004") };
    private final String [] BUTTON_SGBUU_TAGS = { "sehr_gut",
                                                  "gut",
                                                  "befriedigend",
                                                  "unbefriedigend",
                                                  "ungenuegend" };
    /**
     * Same pairing as above, with three entries each.
     */
    private final String [] BUTTON_ULS = { Messages.getString("ed_EPA_1_1.0011"),
                                           Messages.getString("ed_EPA_1_1.0012"),
                                           Messages.getString("ed_EPA_1_1.0013") };
    private final String [] BUTTON_ULS_TAGS = { "unauffaellig",
                                                "leicht_auffaellig",
                                                "stark_auffaellig" };
    /**
     * All rows of the S module go onto this panel, and the table lookup below depends on that.
     */
    private XMLPanel modS_gridBagLayout = new XMLPanel(); // GridBagLayout - Panel

    /**
     * Passed to the generator of the S module as its last component. The remarks area of module S
     * is later kept in the second field.
     */
    private JComponent _modH_lastComponent = null;
    private JComponent _modS_lastComponent = null;

    // Builds the S-module panel: heading, labels and info buttons, the visual order-threshold
    // table, the rating button rows and the closing remarks field.
    private void createModulS( )
    {
        DocumentGUIGenerator gui = new DocumentGUIGenerator( modS_gridBagLayout, "", "EPA-S", true );
        int zeile = 0;
        // The generator starts at column 2. Labels are moved to column 1 and info buttons to
        // column 0, and the column is reset to 2 before the content is placed.
        int SPALTE = 2;
        gui.setColumnStart( SPALTE );
        gui.setLastComponent( _modH_lastComponent );

        gui.add_main_heading( zeile++, SPALTE, Messages.getString("ed_EPA_1_1.0062")+" - "+Messages.getString("ed_EPA_1_1.0063"), 8 );
        gui.add_newLine( zeile++ );
        SPALTE=SPALTE-1;
        gui.add_label( zeile, SPALTE, new String[] { " "+Messages.getString("ed_EPA_1_1.0064")+"1.1" }, 2, 18, 40 );
        // These labels start at zeile+4, the row of the first rating button after the table. The
        // empty strings pad the rows of the drawing tests so that each label lines up with its
        // row.
        gui.add_label( zeile+4, SPALTE, new String[] { " "+Messages.getString("ed_EPA_1_1.0065")+"8.0", " "+Messages.getString("ed_EPA_1_1.0066")+"9.0",
                                                       " "+Messages.getString("ed_EPA_1_1.0067")+"9.1", " "+Messages.getString("ed_EPA_1_1.0068")+"9.2", " "+Messages.getString("ed_EPA_1_1.0069")+"9.3",
                                                       " "+Messages.getString("ed_EPA_1_1.0070")+"12.0", " "+Messages.getString("ed_EPA_1_1.0071")+"13.0", " "+Messages.getString("ed_EPA_1_1.0072")+"13.1", " "+Messages.getString("ed_EPA_1_1.0073")+"13.2", " "+Messages.getString("ed_EPA_1_1.0074")+"14.0", " "+Messages.getString("ed_EPA_1_1.0075")+"15.0", " "+Messages.getString("ed_EPA_1_1.0076")+"16.0", " "+Messages.getString("ed_EPA_1_1.0077")+"17.0", " "+Messages.getString("ed_EPA_1_1.0078")+"18.0", "", " "+Messages.getString("ed_EPA_1_1.0079")+"19.0", "", " "+Messages.getString("ed_EPA_1_1.0080")+"20.0", "", " "+Messages.getString("ed_EPA_1_1.0081")+"21.0",  "", " "+Messages.getString("ed_EPA_1_1.0082")+"22.0", " "+Messages.getString("ed_EPA_1_1.0083")+"23.0"
                                                        },2, 17, 40 );
        SPALTE=SPALTE-1;
        gui.add_info_buttons( zeile, SPALTE, new String[] { "/epa/instr_epa_S1_1.html"}, 18 );
        // The 14 entries here match the first 14 labels and the 14 rating rows from
        // auge_hand_koordination to merkfaehigkeit_objekt. Adding or removing a row there means
        // changing the label, the info button and the button call together.
        gui.add_info_buttons( zeile+4, SPALTE, new String[] {
                                            "/epa/instr_epa_S8_0.html",
                                             "/epa/instr_epa_S9_0.html","/epa/instr_epa_S9_1.html", "/epa/instr_epa_S9_2.html", "/epa/instr_epa_S9_3.html",
                                            "/epa/instr_epa_S12_0.html",
                                            "/epa/instr_epa_S13_0_0.html", "/epa/instr_epa_S13_0_1.html", "/epa/instr_epa_S13_1.html",
                                            "/epa/instr_epa_S14_0.html", "/epa/instr_epa_S15_0.html", "/epa/instr_epa_S16_0.html",
                                            "/epa/instr_epa_S17_0.html",  "/epa/instr_epa_S18_0.html" }, 17 );

        SPALTE=SPALTE+2;

        XMLDateTextField datum01 = new XMLDateTextField( );
        XMLDateTextField datum02 = new XMLDateTextField( );
        XMLNormdataField isiMinSrc01= new XMLNormdataField();
        XMLNormdataField isiMinSrc02= new XMLNormdataField();
        XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
        XMLNormdataValueField prozDest02 = new XMLNormdataValueField();

        XMLNormdataReferenceField zielwert01= new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielwert02= new XMLNormdataReferenceField();
        // Each isi_min field is linked to the prozentrang field of its own row. Pairing 01 with 02
        // would mix up the two dates.
        isiMinSrc01.setGame( "Brain-Boy-V" );
        isiMinSrc01.setPrsValueField( prozDest01 );
        isiMinSrc02.setGame( "Brain-Boy-V" );
        isiMinSrc02.setPrsValueField( prozDest02 );

        zielwert01.setGame( "Brain-Boy-V" );
        // The target value fields are display-only.
        zielwert01.setEditable( false );
        zielwert02.setGame( "Brain-Boy-V" );
        zielwert02.setEditable( false );

        // Each row holds eight fields in the order of the column tags. The two rows store under
        // datum_1 and datum_2.
        XMLTextField [][] tableCompsAuditiv = {{ datum01, isiMinSrc01, new XMLTextField() , zielwert01, prozDest01 , new XMLTextField(), new XMLTextField(), new XMLTextField() },
        { datum02, isiMinSrc02, new XMLTextField() , zielwert02, prozDest02 , new XMLTextField(), new XMLTextField(), new XMLTextField() }};

        gui.add_XMLFieldTableOnPanel( zeile, " "+Messages.getString("ed_EPA_1_1.0084"),
                                      new String[] { " 1. "+Messages.getString("ed_EPA_1_1.0085")+" :", " 2. "+Messages.getString("ed_EPA_1_1.0086")+" :"},
                                      new String[] { " "+Messages.getString("ed_EPA_1_1.0087"), " "+Messages.getString("ed_EPA_1_1.0088"), " "+Messages.getString("ed_EPA_1_1.0089"), " "+Messages.getString("ed_EPA_1_1.0090"), " "+Messages.getString("ed_EPA_1_1.0091"), " % "+Messages.getString("ed_EPA_1_1.0092"), " % "+Messages.getString("ed_EPA_1_1.0093") },
                                      "ordnungsschwelle_visuell",
                                      new String[] { "datum_1", "datum_2" },
                                      new String[] { "datum", "isi_min", "isi_max", "zielwert", "prozentrang", "proz_links", "proz_rechts" }, 8, new Dimension( 80, 19 ), tableCompsAuditiv );
        // the table panel just added; adjust focus order and enabled items of its fields by position
        XMLPanel panelTable =(XMLPanel)modS_gridBagLayout.getComponent( modS_gridBagLayout.getComponentCount()-1 );
        ((JComponent)panelTable.getComponent( 12 )).setNextFocusableComponent( (JComponent)panelTable.getComponent( 15 ) );
        ((JComponent)panelTable.getComponent( 19 )).setNextFocusableComponent( (JComponent)panelTable.getComponent( 22 ) );
        // Component indices follow the table's layout. The second row uses the indices of the
        // first row plus 7 (12→19, 15→22, 16→23). Changing the number or order of table fields
        // shifts every index here.
        prozDest01.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 12 ) ) );
        zielwert01.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 12 ) ) );
        prozDest02.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 19 ) ) );
        zielwert02.addFocusListener( new WeirdFocusListener( (JComponent)panelTable.getComponent( 19 ) ) );
        ((XMLTextField)panelTable.getComponent( 12 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 15 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 16 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 19 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 22 )).setItemsEnabled( true, false, false );
        ((XMLTextField)panelTable.getComponent( 23 )).setItemsEnabled( true, false, false );


        tableCompsAuditiv = null;
        // Moving past the table's rows and the blank line below puts the first rating row at the
        // starting zeile+4. That is where the labels and info buttons above begin.
        zeile += 3;

        gui.add_newLine( zeile++ );

        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0094"), BUTTON_SGBUU, "auge_hand_koordination", BUTTON_SGBUU_TAGS );

        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0095"), BUTTON_SGBUU, "lesestrategie_sublexikalisch", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0096"), BUTTON_SGBUU, "lesestrategie_symbolisch", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0097"), BUTTON_SGBUU, "lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0098"), BUTTON_SGBUU, "lesestrategie_prosodie", BUTTON_SGBUU_TAGS );

        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0099"), BUTTON_SGBUU, "blicktuechtigkeit", BUTTON_SGBUU_TAGS );

        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0100")+" - "+Messages.getString("ed_EPA_1_1.0101"), BUTTON_ULS, "winkelfehlsichtigkeit_nah", BUTTON_ULS_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0102")+" - "+Messages.getString("ed_EPA_1_1.0103"), BUTTON_ULS, "winkelfehlsichtigkeit_fern", BUTTON_ULS_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0104")+" - "+Messages.getString("ed_EPA_1_1.0105"), BUTTON_ULS, "winkelfehlsichtigkeit_kreuztest", BUTTON_ULS_TAGS );
        // This row has its own display texts, and its tags come from the message bundle instead of
        // fixed strings.
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0106"), new String[] { "visuell", Messages.getString("ed_EPA_1_1.0107"), Messages.getString("ed_EPA_1_1.0108") }, "visuelles_buchstabieren", new String[] { Messages.getString("ed_EPA_1_1.0109"), Messages.getString("ed_EPA_1_1.0110"), Messages.getString("ed_EPA_1_1.0111") } );


        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0112"), BUTTON_SGBUU, "mengentest", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0113"), BUTTON_SGBUU, "formentest", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0114")+" - "+Messages.getString("ed_EPA_1_1.0115"), BUTTON_SGBUU, "merkfaehigkeit_lage", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0116")+" - "+Messages.getString("ed_EPA_1_1.0117"), BUTTON_SGBUU, "merkfaehigkeit_objekt", BUTTON_SGBUU_TAGS );
        gui.add_newLine( zeile++ );
        // The info buttons for the drawing tests go in column 0 on the row of schlaufen_vorwaerts.
        // The column is then reset for the button rows.
        SPALTE=SPALTE-2;
        gui.add_info_buttons( zeile, SPALTE, new String[] { "/epa/instr_epa_S19_0_1.html", "/epa/instr_epa_S19_0_1.html", "/epa/instr_epa_S20_0_0.html", "/epa/instr_epa_S20_0_1.html",  "/epa/instr_epa_S21_0_0.html", "/epa/instr_epa_S21_0_1.html", "/epa/instr_epa_S22_0.html", "/epa/instr_epa_S23_0.html" }, 17 );
        SPALTE=SPALTE+2;
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0118"), BUTTON_SGBUU, "schlaufen_vorwaerts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0119"), BUTTON_SGBUU, "schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0120"), BUTTON_SGBUU, "kreise_rechts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0121"), BUTTON_SGBUU, "kreise_links", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0122"), BUTTON_SGBUU, "liegende_acht_rechts", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0123"), BUTTON_SGBUU, "liegende_acht_links", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0124"), BUTTON_SGBUU, "strichtest", BUTTON_SGBUU_TAGS );
        gui.add_txt_buttons( zeile++, " "+Messages.getString("ed_EPA_1_1.0125"), BUTTON_SGBUU, "kopiertest", BUTTON_SGBUU_TAGS );

        gui.add_newLine( zeile++ );
        // The remarks area is kept as the last component of module S, in the same way the module H
        // component was passed in at the start.
        _modS_lastComponent = gui.add_XMLTextArea( zeile++, 1, 4, Messages.getString("ed_EPA_1_1.0126"), "bemerkungen", 340, 100, true );
        ((XMLTagEditorIfc) _modS_lastComponent).setSwitchTabIndex( 2 );
        gui.add_newLine( zeile++ );
    }
}
