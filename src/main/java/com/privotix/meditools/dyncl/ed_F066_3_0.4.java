package com.privotix.meditools.dyncl;

import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.Kategorie;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.NormdataThresholdField;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataIdealField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.util.ArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Editor panel for form F066, covering a remarks section, an administration section and norm data
 * test lines.
 */
public class ed_F066_3_0
    extends JPanel
    implements XMLEditorExtension {
  private XMLPanel modBem_gridBagLayout = new XMLPanel();
  private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

  private void createBemerkungen() {
    // Fields in this section are stored under "F066-1"; the administration section uses "F066-V".
    DocumentGUIGenerator gui = new DocumentGUIGenerator(modBem_gridBagLayout,
        "", "F066-1", true);
    int ridx = 0;
    int cidx = 1;
    gui.setColumnStart(cidx);
    gui.setLastComponent(_mod3_lastComponent);

    gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0146"), 2);
    gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0147"), 1);
    // The info buttons sit at column 0, left of the text areas, and at cidx + 2, right of the
    // second text area column.
    gui.add_info_buttons(ridx, cidx - 1,
                         new String[] {
        "/f066/instr_f066_G_16.html", "/f066/instr_f066_G_18.html",
        "/f066/instr_f066_G_20.html"}
        , 12);
    gui.add_info_buttons(ridx, cidx + 2,
                         new String[] {
        "/f066/instr_f066_G_17.html", "/f066/instr_f066_G_19.html"}
        , 18);
    // The first area of each pair keeps ridx and the second increments it, so both share a row.
    // The rows run: 0 main heading, 1 heading, 2 and 3 two pairs, 4 elternecho, 5 heading, 6 and 7
    // two pairs, 8 andere, 9 blank line.
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0148"),
                        "verstaendnis", 360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0149"),
                        "motivation", 360, 100, true);
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0150"),
                        "mitarbeit", 360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0151"),
                        "kondition", 360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx, 1, Messages.getString("ed_F066_3_0.0152"),
                        "elternecho", 360, 100, true);
    gui.add_heading(ridx++, cidx,
                    Messages.getString("ed_F066_3_0.0153"), 1);
    gui.add_info_buttons(ridx, cidx - 1,
                         new String[] {
        "/f066/instr_f066_G_21.html", "/f066/instr_f066_G_23.html",
        "/f066/instr_f066_G_25.html"}
        , 12);
    gui.add_info_buttons(ridx, cidx + 2,
                         new String[] {
        "/f066/instr_f066_G_22.html", "/f066/instr_f066_G_24.html"}
        , 18);
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0154"), "hno",
                        360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0155"),
                        "augenarzt", 360, 100, true);
    gui.add_XMLTextArea(ridx, cidx, 1, Messages.getString("ed_F066_3_0.0156"),
                        "optiker", 360, 100, true);
    gui.add_XMLTextArea(ridx++, cidx + 1, 1, Messages.getString("ed_F066_3_0.0157"),
                        "psychologe", 360, 100, true);
    // The last text area is kept so createVerwaltung can continue the chain of components from it.
    _modBem_lastComponent = gui.add_XMLTextArea(ridx++, cidx, 1,
        Messages.getString("ed_F066_3_0.0158"), "andere", 360, 100, true);
    ( (XMLTagEditorIfc) _modBem_lastComponent).setSwitchTabIndex(4);
    gui.add_newLine(ridx++);
  }

  private void createVerwaltung() {
    DocumentGUIGenerator gui = new DocumentGUIGenerator(modAdmin_gridBagLayout,
        "", "F066-V", true);
    int ridx = 0;
    int cidx = 0;
    gui.setTextFieldWidth(250);
    gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0159"), 5, 18);
    gui.add_newLine(ridx++);
    gui.add_line(ridx, 2, 6, 1, 6);
    // Must run after createBemerkungen, because _modBem_lastComponent is only assigned there;
    // called earlier, this would pass null.
    gui.setLastComponent(_modBem_lastComponent);
    XMLDateTextField xmlDate = new XMLDateTextField();
    // The date field is built by hand, so its full tag path with the "@wert" attribute has to be
    // set here.
    xmlDate.setTagName(gui.getTagPath() + "pruefungsdatum@wert");
    gui.add_txt_xcomp(ridx, cidx, " " + Messages.getString("ed_F066_3_0.0160"),
                      new JComponent[] {xmlDate},
                      new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    gui.add_txt_input(ridx++, cidx + 3,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0161")},
                      new String[] {"uhrzeit"},
                      new String[] {"wert"}, 18);
    gui.add_txt_input(ridx, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0162")},
                      new String[] {"bearbeiter"},
                      new String[] {"wert"}, 18);
    xmlDate = new XMLDateTextField();
    xmlDate.setTagName(gui.getTagPath() + "ausgestellt_am@wert");
    gui.add_txt_xcomp(ridx++, cidx + 3,
                      " " + Messages.getString("ed_F066_3_0.0163"),
                      new JComponent[] {xmlDate},
                      new int[] {1}, DocumentGUIGenerator.XMLFIELD_INSETS, 1);
    gui.add_txt_input(ridx++, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0164")},
                      new String[] {"kosten"},
                      new String[] {"wert"}, 18);
    gui.add_newLine(ridx++);
    gui.add_txt_input(ridx, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0165")},
        new String[] {"therapien"},
                      new String[] {"wert"}, 18);
    gui.add_txt_input(ridx++, cidx + 3,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0166")},
                      new String[] {"anlass"},
                      new String[] {"wert"}, 18);
    gui.add_txt_input(ridx, cidx,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0167")},
        new String[] {"kind_vorbereitung"},
                      new String[] {"wert"}, 18);
    gui.add_txt_input(ridx++, cidx + 3,
                      new String[] {" " + Messages.getString("ed_F066_3_0.0168")},
        new String[] {"anreisebeschreibung"},
                      new String[] {"wert"}, 18);
    gui.add_newLine(ridx++);
  }

  private JComponent createNormDataTableLine(DocumentGUIGenerator gui,
                                             XMLNormdataReferenceField fld,
                                             String fldTag, String fldTagValue,
                                             String txt2) {
    XMLPanel panel = new XMLPanel();
    // Zero gaps keep the threshold field directly after the text field, so both read as one table
    // cell.
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    JComponent part1 = gui.create_txt_fld_txt_01(fld, fldTag, fldTagValue, txt2);
    panel.add(part1);
    // The threshold field is bound to the same reference field, so it shows the value that field
    // holds.
    NormdataThresholdField tFld = new NormdataThresholdField(fld, " % ");
    panel.add(tFld);
    return panel;
  }
      private JComponent _mod3_lastComponent = null;

    XMLDocument _doc = null;
  private String[] kombination = null;

  public void setDocument(Document doc) {
    // The document must be an XMLDocument and not null, or the cast or getCreationMode throws
    // before any GUI is built.
    _doc = (XMLDocument) doc;
    // Creation mode 1 builds the tag list from every category flagged _warnkeprotokoll; the list
    // is empty if none is flagged. Other modes take the list from ed_FCTS_1_0.
    if(_doc.getCreationMode() == 1){
    	ArrayList<Kategorie> kats = CustomTestStepContentList.load().getKategorien();
    	ArrayList<String> kattags = new ArrayList<String>();
    	for(Kategorie k : kats)
    		if(k._warnkeprotokoll)
    			kattags.add(k._tag);
    	kombination = kattags.toArray(new String[0]);
    }
    else
        kombination = ed_FCTS_1_0.setCategoryTagList(_doc);
    // Exceptions from jbInit are printed and not rethrown, so setDocument returns normally even if
    // the panel was only partly built.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
      JComponent _firstFocusable = null;
  JComponent _lastFocusable = null;

  /**
   * Builds one test row with a measured source field and the read-only fields derived from it:
   * reference, target, ideal, percentile, age equivalence and BBU level.
   */
  private void createLowLevelTestLine(int ridx, int cidx, String game,
                                      String countLbl, String infoFile,
                                      String title, String tag, String unit,
                                      DocumentGUIGenerator gui, int[] bcwl, int age) {
        XMLNormdataValueField prsDest = new XMLNormdataValueField();
        XMLNormdataTargetField targetDest = new XMLNormdataTargetField();
        targetDest.setGame(game);
        targetDest.setEditable(false);
        XMLNormdataReferenceField reference = new XMLNormdataReferenceField();
        reference.setGame(game);
        reference.setEditable(false);
        XMLNormdataIdealField idealDest = new XMLNormdataIdealField();
        idealDest.setGame(game);
        idealDest.setEditable(false);
        XMLNormdataValueField bbuDest = new XMLNormdataValueField();
        XMLNormdataValueField ageDest = new XMLNormdataValueField();
        XMLCheckBox notEnoughResults = new XMLCheckBox();
        // The attribute is inverted: a checked box writes "nein" and an unchecked box writes "ja"
        // to genugErgebnisse.
        notEnoughResults.setTagName(gui.getTagPath() + tag + "@" +
                                    "genugErgebnisse");
        notEnoughResults.setCheckedValue("nein");
        notEnoughResults.setUncheckedValue("ja");
        XMLNormdataField source = new XMLNormdataField(true);
        {
          source.setGame(game);
          source.setPrsValueField(prsDest);
          source.setBBULevelField(bbuDest);
          source.setAgeEquivalence(ageDest);
          source.setNotEnoughResults(notEnoughResults);
        }
        // Sound-Boy results are stored under the "prozent" attribute; every other game uses
        // "zeit".
        String isi = game.equals("Sound-Boy") ? "prozent" : "zeit";
        // The count label and the info button take the two columns left of cidx, so a cidx below 2
        // puts the button in a negative column.
        gui.add_label(ridx, cidx - 1, " " + countLbl, 2,
                      17, 40);
        gui.add_info_button(ridx, cidx - 2, infoFile,
                            17);
        gui.add_txt_xcomp(ridx++
                          , cidx
                          ,
                          " " + title,
                          new JComponent[] {
            notEnoughResults,
            gui.create_txt_fld_txt_01(source, tag, isi, " " + unit),
            createNormDataTableLine(gui,
                                    reference,
                                    tag,
                                    "referenzwert",
                                    " " + unit),
            gui.create_txt_fld_txt_01(prsDest, tag, "prozentrangstufe", ""),
            gui.create_txt_fld_txt_01(ageDest, tag, "altersentsprechung",
                                      Messages.getString("ed_F066_3_0.0730")),
            createNormDataTableLine(gui, targetDest, tag, "zielwert",
                                    " " + unit),
            gui.create_txt_fld_txt_01(idealDest, tag, "idealwert", " " + unit),
            gui.create_txt_fld_txt_01(bbuDest, tag, "bbustufe", "")}
                          , bcwl, new Insets(0, 0, 0, 0));
        // the derived fields are read-only and hand their focus on to the source field
        targetDest.setFocusable(false);
        targetDest.addFocusListener(new WeirdFocusListener(source));
        reference.setFocusable(false);
        reference.addFocusListener(new WeirdFocusListener(source));
        prsDest.setFocusable(false);
        prsDest.addFocusListener(new WeirdFocusListener(source));
        bbuDest.setFocusable(false);
        bbuDest.addFocusListener(new WeirdFocusListener(source));
        bbuDest.setFocusable(false);
        idealDest.addFocusListener(new WeirdFocusListener(source));
        idealDest.setFocusable(false);
        ageDest.addFocusListener(new WeirdFocusListener(source));
        ageDest.setFocusable(false);
        // Both fields are overwritten on every call, so after several test lines they hold the
        // source field of the last line built.
        _firstFocusable = source;
        _lastFocusable = source;
    }
      private JComponent _modBem_lastComponent = null;

}
