package com.privotix.meditools.dyncl;
import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *         <h1>Edits the F066 3.0 module of a document.</h1>
 * 
 *         This class allows direct editing of the module of an document.
 * 
 */
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension
{
	/**
	 * Labels are matched to BUTTON_SGBUU_TAGS by index. Both arrays must keep the same length (5)
	 * and order, or a button gets the wrong tag.
	 */
	private final String [] BUTTON_SGBUU =
    {
        Messages.getString( "ed_F066_3_0.0000" ),
        Messages.getString( "ed_F066_3_0.0001" ),
        Messages.getString( "ed_F066_3_0.0002" ),
        Messages.getString( "ed_F066_3_0.0003" ),
        Messages.getString( "ed_F066_3_0.0004" )
    };
  private final String [] BUTTON_SGBUU_TAGS =
    {
        "sehr_gut",
        "gut",
        "befriedigend",
        "unbefriedigend",
        "ungenuegend"
     };
  /**
   * Matched by index to BUTTON_KRSRDR_TAGS. Both arrays have 3 entries.
   */
  private final String [] BUTTON_KRSRDR =
    {
        Messages.getString( "ed_F066_3_0.0005" ),
        Messages.getString( "ed_F066_3_0.0006" ),
        Messages.getString( "ed_F066_3_0.0007" )
    };
  private final String [] BUTTON_KRSRDR_TAGS =
    {
        "keine_reaktion",
        "schwache_reaktion",
        "deutliche_reaktion"
     };
  private final String [] BUTTON_DRSRKR =
    {
        Messages.getString( "ed_F066_3_0.0008" ),
        Messages.getString( "ed_F066_3_0.0009" ),
        Messages.getString( "ed_F066_3_0.0010" )
    };
  /**
   * Same tags as BUTTON_KRSRDR_TAGS in reverse order. Labels and tags are matched by index, so any
   * reordering must change BUTTON_DRSRKR in step.
   */
  private final String [] BUTTON_DRSRKR_TAGS =
    {
        "deutliche_reaktion",
        "schwache_reaktion",
        "keine_reaktion"
     };
  

  private XMLPanel mod3_gridBagLayout = new XMLPanel();
  private JComponent _mod2_lastComponent = null;
  private JComponent _mod3_lastComponent = null;

  
  private void createModul3()
  {
    //Modul 3 hinzufügen
    //-------------------------------------------------------------
    DocumentGUIGenerator gui = new DocumentGUIGenerator(mod3_gridBagLayout, "", "F066-3", true);
    // cidx starts at 2. Each block uses cidx-1 for labels and cidx-2 for info buttons, then adds 2
    // back. Every -- must be matched, or later headings and rows shift columns.
    int ridx = 0;
    int cidx = 2;
    gui.setColumnStart(cidx);
    // Called before any field is added, so the setting is already in place for the first field of
    // this module.
    gui.setLastComponent(_mod2_lastComponent);
    // The module number 3 is appended to the localized heading text.
    gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0089") + " - " 
      + Messages.getString("ed_F066_3_0.0090") + " 3", 7);
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0091"), 1);
    cidx--;
    //-------------------------------------------------------------
    gui.add_label(ridx, cidx, new String[] {
            " " + Messages.getString("ed_F066_3_0.0092") + "24.0", "",
            " " + Messages.getString("ed_F066_3_0.0093") + "25.0",
            " " + Messages.getString("ed_F066_3_0.0094") + "25.1",
            " " + Messages.getString("ed_F066_3_0.0095") + "26.0",
            " " + Messages.getString("ed_F066_3_0.0096") + "27.0",
            " " + Messages.getString("ed_F066_3_0.0097") + "28.0"}, 2, GridBagConstraints.WEST, 40);
    // Labels and info buttons use the same ridx without incrementing it. The rating rows that
    // follow start on that row and advance it one per entry.
    cidx--;
    gui.add_info_buttons(ridx, cidx, new String[] {
        "/f066/instr_f066_M24_0_0.html",
        "/f066/instr_f066_M24_0_1.html",
        "/f066/instr_f066_M25_0.html",
        "/f066/instr_f066_M25_1.html",
        "/f066/instr_f066_M26_0.html",
        "/f066/instr_f066_M27_0.html",
        "/f066/instr_f066_M28_0.html"}, GridBagConstraints.WEST);
    // Restores cidx to 2 for the rating rows. This undoes the two decrements for the label and
    // info-button columns.
    cidx += 2;
    //-------------------------------------------------------------    
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0098"), BUTTON_SGBUU,
      "einbeinstand_rechts", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0099"), BUTTON_SGBUU,
      "einbeinstand_links", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0100") + "/" 
      + Messages.getString("ed_F066_3_0.0101"), BUTTON_SGBUU,
      "wippe_reli", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0102") + "/" 
      + Messages.getString("ed_F066_3_0.0103"), BUTTON_SGBUU,
      "wippe_vohi", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0104"), BUTTON_SGBUU,
      "rolle", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0105"), BUTTON_SGBUU,
      "balken", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0106"), BUTTON_SGBUU,
      "drehen", BUTTON_SGBUU_TAGS);
    gui.add_newLine(ridx++);
    
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0107"), 1);
    
    //-----------------------------------------------------------------------------------------
    // Panel für Mod. 29-40 
    //-----------------------------------------------------------------------------------------
    XMLPanel m29_m40 = new XMLPanel();
    // Row counter of the nested panel, separate from ridx. The whole panel takes one outer row
    // when added at the end.
    int ridx_m29_m40 = 0;
    m29_m40.setLayout(new GridBagLayout());
    DocumentGUIGenerator gui_m29_m40 =
       new DocumentGUIGenerator(m29_m40, "", "F066-3", true);
    // Only the nested panel's generator gets this button width. The outer rows keep the
    // generator's own setting.
    gui_m29_m40.setButtonWidth(150);
    gui_m29_m40.setColumnStart(cidx);
    //--------------------------------------------------        Spalte 1
    cidx--;
    // One entry per reflex button row below (10 entries, 10 rows). Entries are index-aligned with
    // the 10 info buttons. The empty strings sit where a module has a second instruction page
    // (M33, M35), so the counts stay equal.
    gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
      " " + Messages.getString("ed_F066_3_0.0108") + "29.0",
      " " + Messages.getString("ed_F066_3_0.0109") + "30.0",
      " " + Messages.getString("ed_F066_3_0.0110") + "31.0",
      " " + Messages.getString("ed_F066_3_0.0111") + "32.0",
      " " + Messages.getString("ed_F066_3_0.0112") + "33.0",
      "",
      " " + Messages.getString("ed_F066_3_0.0113") + "34.0",
      " " + Messages.getString("ed_F066_3_0.0114") + "35.0",
      "",
      " " + Messages.getString("ed_F066_3_0.0115") + "36.0"}, 2, GridBagConstraints.WEST, 40);
    cidx--;
    gui_m29_m40.add_info_buttons(ridx_m29_m40, cidx,
      new String[] {
      "/f066/instr_f066_M29_0.html",
      "/f066/instr_f066_M30_0.html",
      "/f066/instr_f066_M31_0.html",
      "/f066/instr_f066_M32_0.html",
      "/f066/instr_f066_M33_0_0.html",
      "/f066/instr_f066_M33_0_1.html",
      "/f066/instr_f066_M34_0.html",
      "/f066/instr_f066_M35_0_0.html",
      "/f066/instr_f066_M35_0_1.html",
      "/f066/instr_f066_M36_0.html"  },
        GridBagConstraints.WEST);
    cidx += 2;
    //-------------------------------------------------------------    
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0116"),
      BUTTON_KRSRDR, "moro_reflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0117"),
      BUTTON_KRSRDR, "palmar_reflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0118"),
        BUTTON_KRSRDR, "such_saug_reflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0119"),
        BUTTON_KRSRDR, "spinaler_galantreflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,  " " + Messages.getString("ed_F066_3_0.0120"),
        BUTTON_KRSRDR, "tlr_vorwaerts", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,  " " + Messages.getString("ed_F066_3_0.0121"),
        BUTTON_KRSRDR, "tlr_rueckwaerts", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0122"),
        BUTTON_KRSRDR, "landaureflex", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0123"),
      BUTTON_KRSRDR, "atnr_rechts", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0124"),
      BUTTON_KRSRDR, "atnr_links", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, " " + Messages.getString("ed_F066_3_0.0125"),
      BUTTON_KRSRDR, "stnr", BUTTON_KRSRDR_TAGS);
    gui_m29_m40.add_newLine(ridx_m29_m40++);
    // This heading spans 2 columns, unlike the width 1 used for the other section headings.
    gui_m29_m40.add_heading(ridx_m29_m40++, cidx, Messages.getString("ed_F066_3_0.0126"), 2);
    //-------------------------------------------------------------    
    cidx--;
    // Six entries for the six rows below. The empty strings pair with the second M37 and M38
    // instruction pages in the info buttons.
    gui_m29_m40.add_label(ridx_m29_m40, cidx, new String[] {
        " " + Messages.getString("ed_F066_3_0.0127") + "37.0",
        "",
        " " + Messages.getString("ed_F066_3_0.0128") + "38.0",
        "",
        " " + Messages.getString("ed_F066_3_0.0129") + "39.0",
        " " + Messages.getString("ed_F066_3_0.0130")+ "40.0",
        }, 2, GridBagConstraints.WEST, 40);
    cidx--;
    gui_m29_m40.add_info_buttons( ridx_m29_m40, cidx,
      new String[] {
        "/f066/instr_f066_M37_0_0.html",
        "/f066/instr_f066_M37_0_1.html",
        "/f066/instr_f066_M38_0_0.html",
        "/f066/instr_f066_M38_0_1.html",
        "/f066/instr_f066_M39_0.html",
        "/f066/instr_f066_M40_0.html"  },
        GridBagConstraints.WEST);
    cidx += 2;
    //-------------------------------------------------------------    
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0131"),
      BUTTON_DRSRKR, "segm_rr_rechts", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0132"),
      BUTTON_DRSRKR, "segm_rr_links", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0133"),
      BUTTON_DRSRKR, "kopfstellreaktion_rechts", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++, 
      " " + Messages.getString("ed_F066_3_0.0134"),
      BUTTON_DRSRKR, "kopfstellreaktion_links", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
      " " + Messages.getString("ed_F066_3_0.0135"),
      BUTTON_DRSRKR, "homolaterales_krabbeln", BUTTON_DRSRKR_TAGS);
    gui_m29_m40.add_txt_buttons(ridx_m29_m40++,
        " " + Messages.getString("ed_F066_3_0.0136"),
        BUTTON_DRSRKR, "kreuzlaterales_krabbeln", BUTTON_DRSRKR_TAGS);
    // cidx is back at 2 here, so cidx-2 places the nested panel at column 0, the same column as
    // the outer info buttons.
    gui.add_xcomp(ridx++, cidx-2, new JComponent[] { m29_m40 },
      new int[] { 8 },
      GridBagConstraints.WEST, 0, false);  
    //-----------------------------------------------------------------------------------------
    // / Panel für Mod. 29-40 
    //-----------------------------------------------------------------------------------------

    
    gui.add_newLine(ridx++);    
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0137"), 1);
    
    //Spalte 1 mit Info-Buttons----------------------------------------------------------------------------- 
    cidx--;
    //-------------------------------------------------------------
    gui.add_label(ridx, cidx, new String[] {
            " " + Messages.getString("ed_F066_3_0.0138") + "41.0",
            " " + Messages.getString("ed_F066_3_0.0139") + "42.0",
            " " + Messages.getString("ed_F066_3_0.0140") + "43.0"}, 2, GridBagConstraints.WEST, 40);
    cidx--;
    //-------------------------------------------------------------    
    gui.add_info_buttons(ridx, cidx, new String[] { 
            "/f066/instr_f066_M41_0.html",
            "/f066/instr_f066_M42_0.html",
            "/f066/instr_f066_M43_0.html" },  GridBagConstraints.WEST);
    cidx += 2;
    //-------------------------------------------------------------    
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0141") 
        + " 1-2-3", BUTTON_SGBUU,
      "rhythmus_123", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0142") 
        + " 1-2-3-4", BUTTON_SGBUU,
      "rhythmus_1234", BUTTON_SGBUU_TAGS);
    gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_3_0.0143")
        + " 1-2 / 1-2", BUTTON_SGBUU,
      "rhythmus_1212", BUTTON_SGBUU_TAGS);
    gui.add_newLine(ridx++);    
    XMLPanel bemPanel = new XMLPanel();
    bemPanel.setLayout(new GridBagLayout());
    DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-3", true);
    
    // Both text areas share row 0 of bemPanel. Each spans 3 columns, so the second starts at
    // column 3.
    guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_3_0.0144"),
      "bemerkungen", 340, 100, true);
    // Keeps the last text area of module 3 in _mod3_lastComponent. The cast assumes
    // add_XMLTextArea returns an XMLTagEditorIfc. Any other return type fails here with a
    // ClassCastException.
    _mod3_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_3_0.0145"),
      "behandlungsvorschlag", 340, 100, true);
    ((XMLTagEditorIfc)_mod3_lastComponent).setSwitchTabIndex(3);
    // Remarks and treatment proposal go in their own panel, placed as a single outer row starting
    // at column 1.
    gui.add_xcomp(ridx++, 1, 
      new JComponent[] { bemPanel },
      new int[] { 8 },
      GridBagConstraints.WEST, 0, false);
    gui.add_newLine(ridx++);        
  }
}
