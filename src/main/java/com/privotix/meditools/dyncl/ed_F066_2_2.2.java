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
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Editor panel for form F066-2. The code here builds module 2 into mod2_gridBagLayout and takes
 * module G's last component to continue the tab order from it.
 */
public class ed_F066_2_2 extends JPanel
implements XMLEditorExtension {
  
  //  Gui Elemente
  private final String[] BUTTON_SGBUU = new String[] {Messages.getString("ed_F066_2_2.0000"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_2.0001"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_2.0002"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_2.0003"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_2.0004")}; //$NON-NLS-1$
  /**
   * Must stay parallel to BUTTON_SGBUU: five tags for five labels, in the same order. The button
   * at index i stores tag i, so reordering one array without the other mislabels stored ratings.
   */
  private final String BUTTON_SGBUU_TAGS[] =
  {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
  
  /** Modul 2 */
  private XMLPanel mod2_gridBagLayout = new XMLPanel();
  
  /** 
   * Last component in Modul G.
   * (For TabOrdering)
   */
  private JComponent _modG_lastComponent = null;
  
  /** 
   * Last component in Modul 2.
   * (For TabOrdering)
   */
  private JComponent _mod2_lastComponent = null;
  
  // ****************** MODUL 2 *****************************************

  /**
   * Builds module 2: the auditory and visual order threshold tables, the rating
   * button rows for hearing, seeing and moving, and the remarks area.
   */
  private void createModul2()
  {
    // Every field made through this generator is placed on mod2_gridBagLayout under "F066-2".
    DocumentGUIGenerator gui =
      new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true);  //$NON-NLS-1$//$NON-NLS-2$
    // ridx is the grid row and is advanced as rows are used. cidx is the content column. Labels go
    // one column left of it and info buttons two columns left.
    int ridx = 0;
    int cidx = 2;

    gui.setColumnStart(cidx);
    // The field is read only at this point, so module G must have set it before this method runs.
    // A later assignment is not seen here.
    gui.setLastComponent(_modG_lastComponent);
    // A span of 2*3+2 = 8 matches the eight table columns below, so the heading covers the whole
    // module.
    gui.add_main_heading(ridx++, cidx,
        Messages.getString("ed_F066_2_2.0016") + " - " + Messages.getString("ed_F066_2_2.0017") + " 2",  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        2*3+2);

    // -----------------------------------------------------------------------
    // Teil 2.1: Hören
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0018"), 1); //$NON-NLS-1$

    // Columns go from 2 to 1 for labels, then to 0 for info buttons, and back to 2 after them. The
    // net change must stay zero.
    cidx--;
    // The first label sits beside the table row. The second group starts at ridx+4, which is the
    // first rating row after the table.
    gui.add_label(ridx,cidx, new String[] {" " + Messages.getString("ed_F066_2_2.0019") + "2.1"},     2, 18, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    // These four entries line up with the four rating rows below. The empty string leaves a row
    // without a label so "10.1" and "10.2" still fall on their own rows.
    gui.add_label(ridx+4,cidx, new String[] {
        " " + Messages.getString("ed_F066_2_2.0020") + "3.1", //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "",//$NON-NLS-1$
        " " + Messages.getString("ed_F066_2_2.0021") + "10.1", //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0022") + "10.2"},2, 17, 40);     //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    cidx--;
    // Each info-button list has the same length as its label list, one button per row.
    gui.add_info_buttons(ridx,cidx, new String[] {"/f066/instr_f066_H2_1.html"}, 18); //$NON-NLS-1$
    gui.add_info_buttons(ridx+4,cidx, new String[] {
        "/f066/instr_f066_H3_1_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_H3_1_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_H10_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_H10_2.html"}, 17);       //$NON-NLS-1$

    // Back to column 2 for the table and rating rows.
    cidx+=2;
    XMLDateTextField datum01 = new XMLDateTextField();
    XMLDateTextField datum02 = new XMLDateTextField();
    
    XMLNormdataField isiMinSrc01 = new XMLNormdataField();
    XMLNormdataField isiMinSrc02 = new XMLNormdataField();
    XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
    XMLNormdataValueField prozDest02 = new XMLNormdataValueField();
    XMLNormdataReferenceField zielwert01 = new XMLNormdataReferenceField();
    XMLNormdataReferenceField zielwert02 = new XMLNormdataReferenceField();
    
    // Row 1 and row 2 each get their own normdata trio. The source field is linked to the
    // percentile field of its row, and the reference field is read-only.
    isiMinSrc01.setGame("Brain-Boy-A");
    isiMinSrc01.setPrsValueField(prozDest01);
    isiMinSrc02.setGame("Brain-Boy-A");
    isiMinSrc02.setPrsValueField(prozDest02);
    zielwert01.setGame("Brain-Boy-A");
    zielwert01.setEditable(false);
    zielwert02.setGame("Brain-Boy-A");
    zielwert02.setEditable(false);
   
    // Two rows of eight. The column order must match the eight column tags, with isi_min at index
    // 1, zielwert at 3 and prozentrang at 4. Otherwise the normdata fields are stored under the
    // wrong tags.
    XMLTextField[][] tableCompsAuditiv = new XMLTextField[][] {
       {datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01, 
        new XMLTextField(), new XMLTextField(), new XMLTextField()},
       {datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02, 
        new XMLTextField(), new XMLTextField(), new XMLTextField()}};

    // --------------------------------------------------------------------
    // 2.1 Auditives Ordnungsschwellentest
    // --------------------------------------------------------------------
    gui.add_XMLFieldTableOnPanel(ridx, " "+Messages.getString("ed_F066_2_2.0023"),  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        new String[] {
          " 1. " + Messages.getString("ed_F066_2_2.0024") + " :",    //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
          " 2. " + Messages.getString("ed_F066_2_2.0025") + " :"},  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        new String[] {
          " "+Messages.getString("ed_F066_2_2.0026"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0027"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0028"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0029"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0030"),  //$NON-NLS-1$//$NON-NLS-2$
          Messages.getString("ed_F066_2_2.0031"),  //$NON-NLS-1$
          " % "+Messages.getString("ed_F066_2_2.0032"), " % "+Messages.getString("ed_F066_2_2.0033")}, //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "ordnungsschwelle_auditiv",  //$NON-NLS-1$
        new String[] {"datum_1", "datum_2"},  //$NON-NLS-1$//$NON-NLS-2$
        new String[] {
          "datum", "isi_min", "isi_max", "zielwert", "prozentrang", "varianz", "proz_links", "proz_rechts"},  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        8, new Dimension(75,19), tableCompsAuditiv
    );
    
    // TabIndex Veränderungen ----------------------------------------------------------------------
    XMLPanel tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
        
    ((JComponent)tablePanel.getComponent(13)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(16));
    ((JComponent)tablePanel.getComponent(21)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(24));
    
    // The child indices of tablePanel assume the order in which add_XMLFieldTableOnPanel creates
    // children, and the panel is taken as the last child just added. Adding anything between the
    // two calls, or changing headers, rows or columns, shifts every index. 13 and 21 are 8 apart,
    // one per column, and tab focus jumps from 13 to 16 and from 21 to 24. Components 13, 16-18,
    // 21 and 24-26 are greyed out by the setItemsEnabled calls below.
    prozDest01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    // Row 1's reference field uses the same component 13 as its percentile field.
    zielwert01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    // Row 2 uses component 21, eight positions after row 1's 13.
    prozDest02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    zielwert02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    // Ausgraut:
    ((XMLTextField)tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
    
    // This only drops the local array. The fields stay in the table panel with their listeners.
    tableCompsAuditiv = null;

    // If the table started at row r, the new line takes r+3 and the first rating row takes r+4,
    // which is where the labels and info buttons were placed.
    ridx+=3;
    
    // Buttons zum Hören ------------------------------------------------------
    gui.add_newLine(ridx++);
    // Each rating row offers the same five choices and stores the chosen tag under the given
    // element name.
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0034"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0035"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0036"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0037"),   //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

    // -----------------------------------------------------------------------
    // Teil 2.2: Sehen
    gui.add_newLine(ridx++);
    // The heading goes at column 2, the same as the Hören heading.
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0038"), 1); //$NON-NLS-1$

    cidx--;
    gui.add_label(ridx,cidx, new String[] {" " + Messages.getString("ed_F066_2_2.0039") + "1.1"},     2, 18, 40); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    gui.add_label(ridx+4,cidx, new String[] {
        " " + Messages.getString("ed_F066_2_2.0040") + "15.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0041") + "16.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0042") + "17.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0043") + "18.0",            //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0044") + "9.1",             //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0045") + "9.2",         //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0046") + "9.3"},        //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        2, 17, 40);
    cidx--;
    gui.add_info_buttons(ridx,cidx, new String[] {"/f066/instr_f066_S1_1.html"}, 18); //$NON-NLS-1$
    gui.add_info_buttons(ridx+4,cidx, new String[] {
        "/f066/instr_f066_S15_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S16_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S17_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S18_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S9_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S9_2.html",  //$NON-NLS-1$
        "/f066/instr_f066_S9_3.html"}, 17);            //$NON-NLS-1$
    cidx+=2;
    // The locals are reassigned to new fields for the visual table. The auditory fields stay in
    // the first table.
    datum01 = new XMLDateTextField();
    datum02 = new XMLDateTextField();
    
    isiMinSrc01 = new XMLNormdataField();
    isiMinSrc02 = new XMLNormdataField();
    prozDest01 = new XMLNormdataValueField();
    prozDest02 = new XMLNormdataValueField();
    zielwert01 = new XMLNormdataReferenceField();
    zielwert02 = new XMLNormdataReferenceField();
    
    // Same wiring as the auditory table, but with "Brain-Boy-V" in place of "Brain-Boy-A".
    isiMinSrc01.setGame("Brain-Boy-V");
    isiMinSrc01.setPrsValueField(prozDest01);
    isiMinSrc02.setGame("Brain-Boy-V");
    isiMinSrc02.setPrsValueField(prozDest02);
    zielwert01.setGame("Brain-Boy-V");
    zielwert01.setEditable(false);
    zielwert02.setGame("Brain-Boy-V");
    zielwert02.setEditable(false);
    
    XMLTextField[][] tableCompsVisuell = new XMLTextField[][] {
        {datum01, isiMinSrc01, new XMLTextField(), zielwert01, prozDest01,
         new XMLTextField(), new XMLTextField(), new XMLTextField()},         
       {datum02, isiMinSrc02, new XMLTextField(), zielwert02, prozDest02,
        new XMLTextField(), new XMLTextField(), new XMLTextField()}};
    
    // --------------------------------------------------------------------
    // 2.2 Visuelles Ordnungsschwellentest
    // --------------------------------------------------------------------
    gui.add_XMLFieldTableOnPanel(ridx, " "+Messages.getString("ed_F066_2_2.0047"), //$NON-NLS-1$//$NON-NLS-2$
        new String[] {
          " 1. "+Messages.getString("ed_F066_2_2.0048")+" :",  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
          " 2. "+Messages.getString("ed_F066_2_2.0049")+" :"},  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        new String[] {
          " "+Messages.getString("ed_F066_2_2.0050"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0051"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0052"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0053"),  //$NON-NLS-1$//$NON-NLS-2$
          " "+Messages.getString("ed_F066_2_2.0054"),  //$NON-NLS-1$//$NON-NLS-2$
          Messages.getString("ed_F066_2_2.0055"),  //$NON-NLS-1$
          " % "+Messages.getString("ed_F066_2_2.0056"), " % "+Messages.getString("ed_F066_2_2.0057")}, //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        "ordnungsschwelle_visuell",  //$NON-NLS-1$
        new String[] {"datum_1", "datum_2"},  //$NON-NLS-1$//$NON-NLS-2$
        new String[] {
          "datum", "isi_min", "isi_max", "zielwert", "prozentrang", "varianz", "proz_links", "proz_rechts"}, //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        8, new Dimension(75,19), tableCompsVisuell
    );
    
    // TabIndex Veränderungen ----------------------------------------------------------------------
    tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
    
    ((JComponent)tablePanel.getComponent(13)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(16));
    ((JComponent)tablePanel.getComponent(21)).setNextFocusableComponent(
      (JComponent)tablePanel.getComponent(24));
    
    // Same fixed indices as the auditory table, because both tables are built with identical
    // shape.
    prozDest01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    zielwert01.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(13)));
    prozDest02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    zielwert02.addFocusListener(new WeirdFocusListener(
      (JComponent)tablePanel.getComponent(21)));
    // Ausgraut:
    ((XMLTextField)tablePanel.getComponent(13)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(16)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(17)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(18)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(25)).setItemsEnabled(true, false, false);
    ((XMLTextField)tablePanel.getComponent(26)).setItemsEnabled(true, false, false);
    
    // EndTabIndexVerändeurngn ---------------------------------------------------------------------
    tableCompsVisuell = null;
    
    // This lines up the seven rating rows below with the seven labels placed at ridx+4.
    ridx+=3; 

    // Buttons zum Sehen ------------------------------------------------------
    gui.add_newLine(ridx++);
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0058"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "mengentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0059"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "formentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    // The label joins two message keys with " - ".
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0060") + " - "+Messages.getString("ed_F066_2_2.0061"), //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        BUTTON_SGBUU, "merkfaehigkeit_lage", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0062") + " - "+Messages.getString("ed_F066_2_2.0063"), //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
        BUTTON_SGBUU, "merkfaehigkeit_objekt", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0064"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "lesestrategie_symbolisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0065"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0066"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "lesestrategie_prosodie", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

    // -----------------------------------------------------------------------
    // Bewegen
    gui.add_newLine(ridx++);
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_2.0067"), 1); //$NON-NLS-1$

    cidx--;
    // There is no table here, so labels start at ridx. The eight entries match the eight rating
    // rows below, and the blanks let two rows share one label.
    gui.add_label(ridx,cidx, new String[] {
        " " + Messages.getString("ed_F066_2_2.0068") + "19.0", "",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0069") + "20.0", "",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0070") + "21.0", "",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0071") + "22.0",          //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        " " + Messages.getString("ed_F066_2_2.0072") + "23.0"}, 2, 17, 40);  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    cidx--;
    gui.add_info_buttons(ridx,cidx, new String[] {
        "/f066/instr_f066_S19_0_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S19_0_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S20_0_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S20_0_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S21_0_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S21_0_1.html",  //$NON-NLS-1$
        "/f066/instr_f066_S22_0.html",  //$NON-NLS-1$
        "/f066/instr_f066_S23_0.html"},                             //$NON-NLS-1$
        17);
    // Column restored to 2 before the rating rows.
    cidx+=2;
    
    // Buttons zum Bewegen ----------------------------------------------------
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0073"), //$NON-NLS-1$//$NON-NLS-2$
        BUTTON_SGBUU, "schlaufen_vorwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0074"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0075"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "kreise_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0076"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "kreise_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0077"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "liegende_acht_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0078"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "liegende_acht_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0079"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "strichtest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$
    gui.add_txt_buttons(ridx++, " "+Messages.getString("ed_F066_2_2.0080"), //$NON-NLS-1$//$NON-NLS-2$
            BUTTON_SGBUU, "kopiertest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$

    
    // -----------------------------------------------------------------------
    // Bemerkungen und Behandlungsvorschläge
    gui.add_newLine(ridx++);
    
    // A nested panel with its own layout and generator holds the two remark areas, and the whole
    // panel is added to the module as one component.
    XMLPanel bemPanel = new XMLPanel();
    {
      bemPanel.setLayout(new GridBagLayout());
      DocumentGUIGenerator guiBem = new DocumentGUIGenerator(
          bemPanel, "", "F066-2", true);  //$NON-NLS-1$//$NON-NLS-2$
      guiBem.add_XMLTextArea(0,0,3, Messages.getString("ed_F066_2_2.0081"), //$NON-NLS-1$
          "bemerkungen", 340,100, true); //$NON-NLS-1$
      // The remarks area is kept as module 2's last component so tab ordering can continue from
      // it, the same way module G's component is passed in above.
      _mod2_lastComponent = guiBem.add_XMLTextArea(0,3,3, Messages.getString("ed_F066_2_2.0082"), //$NON-NLS-1$
          "behandlungsvorschlag", 340,100, true); //$NON-NLS-1$
      
      ((XMLTextArea)_mod2_lastComponent).setSwitchTabIndex(2);
    
    }
    
    // A span of 8 matches the heading and table width.
    gui.add_xcomp(ridx++,1, new JComponent[] {bemPanel}, new int[] {8}, 17, 0, false);
    
    // Trailing empty row after the module.
    gui.add_newLine(ridx++);
  }
}
