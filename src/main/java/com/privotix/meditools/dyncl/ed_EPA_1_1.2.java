package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLDateTextField;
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
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

    /**
     * This array runs parallel to BUTTON_SGBUU_TAGS: button i stores tag i, so both need the same
     * length and order.
     */
    private final String[] BUTTON_SGBUU = {
            /* 0 */ Messages.getString("ed_EPA_1_1.0000"),
            /* 1 */ Messages.getString("ed_EPA_1_1.0001"),
            /* 2 */ Messages.getString("ed_EPA_1_1.0002"),
            /* 3 */ Messages.getString("ed_EPA_1_1.0003"),
            /* 4 */ Messages.getString("ed_EPA_1_1.0004") };

    private final String[] BUTTON_SGBUU_TAGS = {
            // Sehr gut, gut, befriedigend, unbefriedigend, ungenügend
            /* 0 */ "sehr_gut",
            /* 1 */ "gut",
            /* 2 */ "befriedigend",
            /* 3 */ "unbefriedigend",
            /* 4 */ "ungenuegend" };

    /**
     * This is the grid panel that all ModulH rows are added to; the code above reads its child
     * count and indices.
     */
    private XMLPanel modH_gridBagLayout = new XMLPanel(); // ModH

    // letzte Komponente vom ModulH
    private javax.swing.JComponent _modH_lastComponent = null;

    // baut die Oberfläche des ModulH auf
    private void createModulH() {

        XMLNormdataReferenceField zielRiHoe       = new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielToHoe       = new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielMuster      = new XMLNormdataReferenceField();

        // Every tag made through gui is built relative to this generator's tag path.
        DocumentGUIGenerator gui = new DocumentGUIGenerator(modH_gridBagLayout, "", "EPA-H", true);
        int ridx = 0;
        int cidx = 2;
        gui.setColumnStart(cidx);
        // The heading spans 7 grid columns from column 2.
        gui.add_main_heading(ridx++, cidx, Messages.getString("ed_EPA_1_1.0019") + " - " + Messages.getString("ed_EPA_1_1.0020"), 7);
        gui.add_newLine(ridx++);

        // Columns: labels go in column 1, info buttons in column 0, and data fields from column 2,
        // set again below.
        cidx--;

        gui.add_label( ridx, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_1.0021") + "2.1" }, 2, 18, 40);
        // One label and one info button per grid row, from ridx + 4 to ridx + 11: RiHö horizontal,
        // RiHö vertical (empty label), Tonhöhe, Muster, Silben, Sätze, Text. A row added below
        // means both arrays must change.
        gui.add_label( ridx + 4, cidx, new String[]{ " " + Messages.getString("ed_EPA_1_1.0022") + "3.0", " " + Messages.getString("ed_EPA_1_1.0023") + "3.1", "", " " + Messages.getString("ed_EPA_1_1.0024") + "4.0", " "+ Messages.getString("ed_EPA_1_1.0025") + "7.0", " "+ Messages.getString("ed_EPA_1_1.0026") + "10.0", " "+ Messages.getString("ed_EPA_1_1.0027") + "10.1", " "+ Messages.getString("ed_EPA_1_1.0028") + "10.2" }, 2, 17, 40);

        cidx--;

        gui.add_info_buttons(ridx, cidx, new String[]{"/epa/instr_epa_H2_1.html"}, 18);

        gui.add_info_buttons(ridx + 4, cidx, new String[]{"/epa/instr_epa_H3_0.html", "/epa/instr_epa_H3_1_0.html", "/epa/instr_epa_H3_1_1.html", "/epa/instr_epa_H4_0.html", "/epa/instr_epa_H7_0.html", "/epa/instr_epa_H10_0.html", "/epa/instr_epa_H10_1.html", "/epa/instr_epa_H10_2.html" }, 17);

        // Back to column 2 for the data rows.
        cidx += 2;

        // Ergebnisse Ordnungsschwelle auditiv
        XMLDateTextField          datum01       = new XMLDateTextField();
        XMLDateTextField          datum02       = new XMLDateTextField();
        XMLNormdataField          isiMinSrc01   = new XMLNormdataField();
        XMLNormdataField          isiMinSrc02   = new XMLNormdataField();
        XMLNormdataValueField     prozDest01    = new XMLNormdataValueField();
        XMLNormdataValueField     prozDest02    = new XMLNormdataValueField();
        XMLNormdataReferenceField zielwert01    = new XMLNormdataReferenceField();
        XMLNormdataReferenceField zielwert02    = new XMLNormdataReferenceField();

        // Each source field is given its percentile field. Both source and target fields use the
        // same game name, so the values are read from the same normative data.
        isiMinSrc01.setGame("Brain-Boy-A");
        isiMinSrc01.setPrsValueField(prozDest01);
        isiMinSrc02.setGame("Brain-Boy-A");
        isiMinSrc02.setPrsValueField(prozDest02);
        zielwert01.setGame("Brain-Boy-A");
        zielwert01.setEditable(false);
        zielwert02.setGame("Brain-Boy-A");
        zielwert02.setEditable(false);

        // Column order must match the tag name array in the next call. The eighth column has no
        // header or tag name, which is why 8 is passed with only seven names.
        XMLTextField[][] tableCompsAuditiv = {
            { datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
            { datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() }
        };
        // 0 - Datum
        // 1 - ISI min (Quelle)
        // 2 - ISI max (leer)
        // 3 - Zielwert
        // 4 - Prozentrang (Ziel)
        // 5 - % links    (ist leer)
        // 6 - % rechts   (ist leer)
        // 7 - zusätzliche Spalte ohne Spaltenname
        gui.add_XMLFieldTableOnPanel(ridx, " " + Messages.getString("ed_EPA_1_1.0029"), new String[]{ " 1. " + Messages.getString("ed_EPA_1_1.0030") + " :", " 2. " + Messages.getString("ed_EPA_1_1.0031") + " :" }, new String[]{ " " + Messages.getString("ed_EPA_1_1.0032"), " "+ Messages.getString("ed_EPA_1_1.0033"), " "+ Messages.getString("ed_EPA_1_1.0034"), " "+ Messages.getString("ed_EPA_1_1.0035"), " "+ Messages.getString("ed_EPA_1_1.0036"), " % "+ Messages.getString("ed_EPA_1_1.0037"), " % "+ Messages.getString("ed_EPA_1_1.0038") }, "ordnungsschwelle_auditiv", new String[]{"datum_1", "datum_2" }, new String[]{"datum", "isi_min", "isi_max", "zielwert", "prozentrang", "proz_links", "proz_rechts" }, 8, new Dimension(80, 19), tableCompsAuditiv);

        // The table panel is taken as the last child of modH_gridBagLayout, so nothing may be
        // added between the table call and this line. The indices 12, 15, 16, 19, 22 and 23 below
        // are positions inside that panel and shift if a row, column or header of the table
        // changes.
        XMLPanel tablePanel = (XMLPanel) modH_gridBagLayout.getComponent(modH_gridBagLayout .getComponentCount() - 1);
        ((javax.swing.JComponent) tablePanel.getComponent(12)).setNextFocusableComponent((javax.swing.JComponent) tablePanel.getComponent(15));
        ((javax.swing.JComponent) tablePanel.getComponent(19)).setNextFocusableComponent((javax.swing.JComponent) tablePanel.getComponent(22));

        // The read-only target and percentile fields are given a listener that refers back to the
        // field at index 12 of the same row. Row 2 uses index 19 the same way.
        prozDest01.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(12)));
        zielwert01.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(12)));
        prozDest02.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(19)));
        zielwert02.addFocusListener(new WeirdFocusListener((javax.swing.JComponent) tablePanel.getComponent(19)));

        ((XMLTextField) tablePanel.getComponent(12)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(22)).setItemsEnabled(true, false, false);
        ((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true, false, false);

        // The table takes three grid rows from ridx, and ridx moves past them.
        tableCompsAuditiv = null;
        ridx += 3;

        // Leerzeile
        gui.add_newLine(ridx++);

        // Richtunghören horizontal
        XMLNormdataField prSource = new XMLNormdataField();
        XMLNormdataValueField           prDest   = new XMLNormdataValueField();
        prSource.setPrsValueField(prDest);
        prSource.setGame("RiH\u00f6-Boy");
        prSource.setItemsEnabled(true, false, false);

        // This joins the focus chain from the last table field to this row's source field.
        gui.getLastComponent().setNextFocusableComponent(prSource);
        zielRiHoe.setGame("RiH\u00f6-Boy");
        zielRiHoe.setEditable(false);

        prDest.addFocusListener(new WeirdFocusListener(prSource));
        zielRiHoe.addFocusListener(new WeirdFocusListener(prSource));

        // Automatic linking is off only while this row is built, because its focus order is set by
        // hand. It must be back on before the button rows that follow.
        gui.setLinkObjects(false);
        gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_EPA_1_1.0039"), new JComponent[]{gui.create_txt_fld_txt(prSource, "", "rihoe_boy", "zeit", " " + Messages.getString("ed_EPA_1_1.0040")), gui.create_txt_fld_txt(zielRiHoe, Messages.getString("ed_EPA_1_1.0041") + ": ", "rihoe_boy", "zielwert", " " + Messages.getString("ed_EPA_1_1.0042")), gui.create_txt_fld_txt(prDest, Messages.getString("ed_EPA_1_1.0043") + ": ", "rihoe_boy", "proz", " %") }, new int[]{1, 2, 2});
        gui.setLinkObjects(true);
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0044"), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS);
        // First of the buttons just added: add_txt_buttons is expected to append one component per
        // label, so with five labels this is getComponentCount() - 5.
        prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent(modH_gridBagLayout .getComponentCount() - BUTTON_SGBUU.length));

        // Richtunghören vertikal
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0045"), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS);

        // Tonhöhenunterscheidung
        prSource = new XMLNormdataField();
        prDest   = new XMLNormdataValueField();
        prSource.setPrsValueField(prDest);
        prSource.setGame("Sound-Boy");
        gui.getLastComponent().setNextFocusableComponent(prSource);

        zielToHoe.setGame("Sound-Boy");
        zielToHoe.setEditable(false);

        prDest.addFocusListener(new WeirdFocusListener(prSource));
        zielToHoe.addFocusListener(new WeirdFocusListener(prSource));

        gui.setLinkObjects(false);
        gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_EPA_1_1.0046"), new JComponent[]{ gui.create_txt_fld_txt(prSource, "", "tonhoehenunterscheidung", "prozent", " %"), gui.create_txt_fld_txt(zielToHoe, Messages.getString("ed_EPA_1_1.0047") + ": ", "tonhoehenunterscheidung", "zielwert", " %"), gui.create_txt_fld_txt(prDest, Messages.getString("ed_EPA_1_1.0048") + ": ", "tonhoehenunterscheidung", "proz", " %") }, new int[]{1, 2, 2});
        gui.setLinkObjects(true);

        // Mustererkennung (Trio-Boy)
        javax.swing.JComponent tmpPrSource = prSource;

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
        gui.add_txt_xcomp(ridx++, " " + Messages.getString("ed_EPA_1_1.0049"), new JComponent[]{gui.create_txt_fld_txt(prSource, "", "mustererkennung", "zeit", " " + Messages.getString("ed_EPA_1_1.0050")), gui.create_txt_fld_txt(zielMuster, Messages.getString("ed_EPA_1_1.0051") + ": ", "mustererkennung", "zielwert", " " + Messages.getString("ed_EPA_1_1.0052")), gui.create_txt_fld_txt(prDest, Messages.getString("ed_EPA_1_1.0053") + ": ", "mustererkennung", "proz", " %") }, new int[]{1, 2, 2});
        gui.setLinkObjects(true);

        // Merkfähigkeit Silben
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0054"), new String[]{ "1", "2", "3", "4", "5", "6" }, "merkfaehigkeit_silben", new String[]{"1", "2", "3", "4", "5", "6" });

        // The 6 must equal the number of Silben buttons added above; otherwise focus lands on the
        // wrong component.
        prSource.setNextFocusableComponent(modH_gridBagLayout.getComponent(modH_gridBagLayout .getComponentCount() - 6));

        // Merkfähigkeit Sätze
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0055"), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS);

        // Merkfähigkeit Text
        gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_EPA_1_1.0056"), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS);

        gui.add_newLine(ridx++);

        // Wahrnehmungstrennschärfe
        XMLPanel wttPanel = new XMLPanel();
        wttPanel.setLayout(new GridBagLayout());

        // An empty tag name adds no level, so the children keep the path they set themselves.
        wttPanel.setTagName(""); // nur durchreichen
        XMLWTTEditor wttField = new XMLWTTEditor(XMLWTTEditor.Mode.WTT1_PAIRS);
        // This field is hidden and sized zero so it holds the correct pair count without taking
        // space. The WTT listener fills it, and the last line places it in the panel.
        XMLTextField saveRichtigePaare = new XMLTextField();
        saveRichtigePaare.setTagName(gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare");
        saveRichtigePaare.setVisible(false); saveRichtigePaare.setMinimumSize(new Dimension(0, 0)); saveRichtigePaare.setMaximumSize(new Dimension(0, 0)); saveRichtigePaare.setPreferredSize(new Dimension(0, 0));

        // Rahmen setzen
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

        // The WTT children work out their tags from "Body/ModulH/", not from gui's tag path.
        DocumentGUIGenerator guiWTT = new DocumentGUIGenerator(wttPanel, "Body/ModulH/", "", true);
        // Info-Buttons
        guiWTT.add_info_buttons(0, 0, new String[]{"/epa/instr_epa_H11_0.html"}, 16);
        guiWTT.add_info_buttons(0, 4, new String[]{"/epa/instr_epa_H11_1.html"}, 16);

        XMLLabel wtmLabel = (XMLLabel) guiWTT.add_heading( 0, 2, Messages.getString("ed_EPA_1_1.0057"), 1, 17);
        wtmLabel.setModule("EPA-WTT");
        wtmLabel = (XMLLabel) guiWTT.add_heading( 0, 6, Messages.getString("ed_EPA_1_1.0058"), 1, 17);
        wtmLabel.setModule("EPA-WWTT");

        guiWTT.add_label( 0, 1, new String[]{" " + Messages.getString("ed_EPA_1_1.0059") + "11.0"}, 2, 16, 40).setModule("EPA-WTT");
        guiWTT.add_label( 0, 5, new String[]{" "+ Messages.getString("ed_EPA_1_1.0060") + "11.1"}, 2, 16, 40).setModule("EPA-WWTT");

        guiWTT.add_line(1, 3, 1, 1, 10);

        guiWTT.add_xcomp(1, 2, new JComponent[]{wttField}, new int[]{1}, 18, 0, false);

        guiWTT.add_xcomp(1, 6, new JComponent[]{wedwttField}, new int[]{1}, 18, 0, false);

        gui.add_xcomp(ridx++, 0, new JComponent[]{wttPanel}, new int[]{9}, 17, 0, false);

        // Focus goes on from the last component of the Wedemärker editor, not from the panel added
        // just before.
        gui.setLastComponent(wedwttField. getLastComponent());

        gui.add_newLine(ridx++);

        // Bemerkungen (ModH)
        _modH_lastComponent = gui.add_XMLTextArea( ridx++, 1, 4, Messages.getString("ed_EPA_1_1.0061"), "bemerkungen", 340, 100, true);
        ((XMLTagEditorIfc) _modH_lastComponent). setSwitchTabIndex(1);

        // Leerzeile
        gui.add_newLine(ridx++);

        gui.add_xcomp(ridx++, 1, new JComponent[]{ saveRichtigePaare }, new int[]{1}, 17, 0, false);
    }
}
