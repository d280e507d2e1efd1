package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

public class ed_F066_2_2 extends JPanel implements XMLEditorExtension {

  /**
   * Builds one fixed-layout page from three documents. xml supplies this form's values, apxml
   * supplies the proband's personal data, and the anamnese attachment supplies earlier findings.
   * Every step draws at the current pen position and moves it on, so reordering steps shifts
   * everything printed after them.
   */
  private static Page createPage1(PageFormat pageformat, XMLDocument xml, XMLDocument apxml) {
    Page page = new Page(pageformat);
    
    // The trailing slash lets each module path be formed by appending an element and attribute,
    // for example "Body/Modul1/" + "merkfaehigkeit@wert".
    final String xmltag = "Body/Modul1/";

    // The anamnese document is reached through the editor instance registered for this document's
    // id, then cast. It is used only by the findings row further down.
    XMLDocument anamnese_xml = (XMLDocument) ((XMLEditor) XMLEditor.getInstance(xml.getDescriptor().getDocumentid()))
      .getAttachment(Database.META_ANAMNESE);

    // header

    page.setFont("Arial", Font.BOLD, 7);
    // The header is printed at fixed positions: a label 20 from the left edge and the page marker
    // 20 from the right edge.
    page.movePen(20, 0);
    page.printString(Messages.getString("ed_F066_2_2.0355") + " 1");
    // The page marker is fixed text. It does not follow the real page count if pages are added or
    // reordered.
    page.movePen(page.getWidth() - 20, 0);
    page.printString("2/4");
    // This full-width rule sits at a fixed y of 9, below the header text.
    page.layoutHorizontalLine(0, 9, page.getWidth());
    page.newLine(9);
    page.newLine(4);

    page.setFont("Arial", Font.BOLD, 18);
    page.layoutString(Messages.getString("ed_F066_2_2.0356") +
        " - " + Messages.getString("ed_F066_2_2.0357") + " 1", page.getWidth(),
      "center", false, 21.0f);

    // Setting x to width - 20 and then printing a table 20 wide draws a single boxed cell flush
    // with the right edge.
    page._pen.x = page.getWidth() - 20;
    page.setStyle(0, 14);
    page.setTableInset(2, 1);
    page.printTable(20, 18, new double[] { 1 },
      new Object[][] {
        {
          new String[] { Messages.getString("ed_F066_2_2.0358"), "center" }
        }
      });
    page.newLine();
    page.movePen(0, 20);

    page.newLine(16);
    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    page.printTable(page.getWidth(), 14, new double[] { 0.5, 0.5 },
      new Object[][] {
        {
          new String[] { Messages.getString("ed_F066_2_2.0359"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0360"), "center" }
        }
      });

    page.newLine();
    page.setStyle(0, 8);
    page.setTableInset(2, 1);

    // Every one of these four-column tables uses weights 0.15 / 0.35 / 0.15 / 0.35, so the caption
    // and value columns stay aligned across the separate tables below.
    page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0361"),
          getStd(apxml, "Body/Proband/Name@surname"),
          Messages.getString("ed_F066_2_2.0362"),
          new String[] { getStd(apxml, "Body/Proband/Name@christianname"), "fontbold" }
        },
        {
          Messages.getString("ed_F066_2_2.0363"),
          getStd(apxml, "Body/Proband/Address/Street@name") + " " + Messages.getString("ed_F066_2_2.0364") +
          " " + getStd(apxml, "Body/Proband/Address/Street@no"),
          Messages.getString("ed_F066_2_2.0365"),
          getStd(apxml, "Body/Proband@birthdate")
        },
        {
          Messages.getString("ed_F066_2_2.0366") + " + " +
          Messages.getString("ed_F066_2_2.0367"),
          getStd(apxml, "Body/Proband/Address/City@zip") + " " + getStd(apxml, "Body/Proband/Address/City@name"),
          Messages.getString("ed_F066_2_2.0368"),
          getStd(apxml, "Body/Proband/ChildProperties@schulart")
        },
        {
          Messages.getString("ed_F066_2_2.0369"),
          getStd(apxml, "Body/Proband/Address/Telephone@number") + "",
          Messages.getString("ed_F066_2_2.0370"),
          getStd(apxml, "Body/Proband/ChildProperties@klasse")
        }
      });

    page.newLine();
    page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0371") +
          " / " + Messages.getString("ed_F066_2_2.0372"),
          getStd(apxml, "Body/Proband/Address/Fax@number") +
          " / " +
          getStd(apxml, "Body/Proband/Address/Email@address"),
          Messages.getString("ed_F066_2_2.0373"),
          Messages.getString("ed_F066_2_2.0374") + ":" +
          getStd(apxml, "Body/Proband/ChildProperties@geschwisterm") + " | " +
          Messages.getString("ed_F066_2_2.0375") + ":" +
          getStd(apxml, "Body/Proband/ChildProperties@geschwisterw")
        }
      });

    page.newLine();
    page.printTable(page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0376"),
          getStd(apxml, "Body/Proband/ParentProperties[rolle=vater]@beruf"),
          Messages.getString("ed_F066_2_2.0377"),
          getDoc(xml, "Body/Verwaltung/therapien@wert")
        },
        {
          Messages.getString("ed_F066_2_2.0378"),
          getStd(apxml, "Body/Proband/ParentProperties[rolle=mutter]@beruf"),
          Messages.getString("ed_F066_2_2.0379"),
          getDoc(xml, "Body/Verwaltung/anlass@wert")
        }
      });

    page.newLine(5);
    // This is the only row that reads from the anamnese attachment, except for its last cell,
    // which comes from this form's own document.
    page.printTable(page.getWidth(), 13, new double[] { 0.25, 0.25, 0.25, 0.25 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0380") + ": " +
          getDoc(anamnese_xml, "Body/Anamnese/letzter_befund_hoeren@wert"),
          Messages.getString("ed_F066_2_2.0381") + ": " +
          getDoc(anamnese_xml, "Body/Anamnese/letzter_befund_sehen@wert"),
          Messages.getString("ed_F066_2_2.0382") + "/" +
          Messages.getString("ed_F066_2_2.0383") + " " +
          getDoc(anamnese_xml, "Body/Anamnese/otitis_media@wert"),
          Messages.getString("ed_F066_2_2.0384") + ": " +
          getDoc(xml, "Body/Verwaltung/kind_vorbereitung@wert")
        }
      });

    page.newLine();
    // The three weights 0.33 + 0.34 + 0.33 add up to 1.0, so the row spans the full width.
    page.printTable(page.getWidth(), 13, new double[] { 0.33, 0.34, 0.33 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0385") + ": " + getDoc(xml, "Body/Verwaltung/ausgestellt_am@wert"),
          Messages.getString("ed_F066_2_2.0386") + ": " + getDoc(xml, "Body/Verwaltung/pruefungsdatum@wert"),
          Messages.getString("ed_F066_2_2.0387") + ": " + getDoc(xml, "Body/Verwaltung/uhrzeit@wert")
        },
        {
          Messages.getString("ed_F066_2_2.0388") + ": " + getDoc(xml, "Body/Verwaltung/bearbeiter@wert"),
          Messages.getString("ed_F066_2_2.0389") + ": " + getDoc(xml, "Body/Verwaltung/anreisebeschreibung@wert"),
          Messages.getString("ed_F066_2_2.0390") + ": " + getDoc(xml, "Body/Verwaltung/kosten@wert")
        }
      });

    page.newLine(5);
    page.setStyle(Font.BOLD, 16);

    page.layoutString(Messages.getString("ed_F066_2_2.0391"),
      page.getWidth(), "center", false, 0.0f);

    page.newLine(21);
    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Every table from here down to item 14 begins with the same three weights (0.11, 0.04, 0.25),
    // so the item-name, number and description columns line up down the page. Each table's weights
    // add up to 1.0. Here that is 0.40 for those first three columns plus 0.115 + 0.025 + 4 ×
    // 0.115.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 },
      new Object[][] {
        {
          new String[] { Messages.getString("ed_F066_2_2.0392"), "center" },
          new String[] { "#", "center" },
          new String[] { Messages.getString("ed_F066_2_2.0393"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0394"), "center" },
          new String[] { "", "center" },
          new String[] { Messages.getString("ed_F066_2_2.0395"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0396"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0397"), "center" },
          new String[] { Messages.getString("ed_F066_2_2.0398"), "center" }
        }
      });

    page.newLine();
    page.setTableInset(2, 1);
    page.setStyle(0, 8);
    // These rows use the header's nine weights and have nine cells each. The blank header cell
    // sits over the narrow 0.025 column, and each row leaves its last cell empty.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0399"),
          new String[] { "1", "center" },
          Messages.getString("ed_F066_2_2.0400") + " - " +
          Messages.getString("ed_F066_2_2.0401"),
          Messages.getString("ed_F066_2_2.0402"),
          Messages.getString("ed_F066_2_2.0403"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("ordnungsschwelle_visuell@zeit").toString()) +
          " " + Messages.getString("ed_F066_2_2.0404"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0405") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("ordnungsschwelle_visuell@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("ordnungsschwelle_visuell@zielwert").toString()) +
          " " + Messages.getString("ed_F066_2_2.0406"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0407"),
          new String[] { "2", "center" },
          Messages.getString("ed_F066_2_2.0408") + " - " + Messages.getString("ed_F066_2_2.0409"),
          Messages.getString("ed_F066_2_2.0410"),
          Messages.getString("ed_F066_2_2.0411"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("ordnungsschwelle_auditiv@zeit").toString()) +
          " " + Messages.getString("ed_F066_2_2.0412"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0413") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("ordnungsschwelle_auditiv@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("ordnungsschwelle_auditiv@zielwert").toString()) +
          " " + Messages.getString("ed_F066_2_2.0414"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0415"),
          new String[] { "3", "center" },
          Messages.getString("ed_F066_2_2.0416"),
          Messages.getString("ed_F066_2_2.0417"),
          Messages.getString("ed_F066_2_2.0418"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("richtungshoeren@zeit").toString()) + " " +
            Messages.getString("ed_F066_2_2.0419"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0420") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("richtungshoeren@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("richtungshoeren@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0421"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0422"),
          new String[] { "4", "center" },
          Messages.getString("ed_F066_2_2.0423"),
          Messages.getString("ed_F066_2_2.0424"),
          Messages.getString("ed_F066_2_2.0425"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("tonhoehenunterscheidung@prozent").toString()) +
            " % ", "right" },
          new String[] { Messages.getString("ed_F066_2_2.0426") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("tonhoehenunterscheidung@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("tonhoehenunterscheidung@zielwert").toString()) +
            " % ", "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0427"),
          new String[] { "5", "center" },
          Messages.getString("ed_F066_2_2.0428"),
          Messages.getString("ed_F066_2_2.0429"),
          Messages.getString("ed_F066_2_2.0430"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("synchrones_finger_tapping@zeit").toString()) +
            " " + Messages.getString("ed_F066_2_2.0431"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0432") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("synchrones_finger_tapping@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("synchrones_finger_tapping@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0433"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0434"),
          new String[] { "6", "center" },
          Messages.getString("ed_F066_2_2.0435"),
          Messages.getString("ed_F066_2_2.0436"),
          Messages.getString("ed_F066_2_2.0437"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("choice_reaction_time@zeit").toString()) + " " +
            Messages.getString("ed_F066_2_2.0438"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0439") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("choice_reaction_time@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("choice_reaction_time@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0440"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0441"),
          new String[] { "7a", "center" },
          Messages.getString("ed_F066_2_2.0442"),
          Messages.getString("ed_F066_2_2.0443"),
          Messages.getString("ed_F066_2_2.0444"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("mustererkennung@zeit").toString()) +
            " " + Messages.getString("ed_F066_2_2.0445"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0446") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("mustererkennung@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("mustererkennung@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0447"), "right" },
          ""
        },
        {
          Messages.getString("ed_F066_2_2.0448"),
          new String[] { "7b", "center" },
          Messages.getString("ed_F066_2_2.0449"),
          Messages.getString("ed_F066_2_2.0450"),
          Messages.getString("ed_F066_2_2.0451"),
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("zeit_muster_test@zeit").toString()) +
            " " + Messages.getString("ed_F066_2_2.0452"), "right" },
          new String[] { Messages.getString("ed_F066_2_2.0453") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("zeit_muster_test@prozentrangstufe").toString()), "" },
          new String[] { getDoc(xml, new StringBuilder(xmltag).append("zeit_muster_test@zielwert").toString()) +
            " " + Messages.getString("ed_F066_2_2.0454"), "right" },
          ""
        }
      });

    page.newLine();
    // Each option cell draws a round button whose style is the fixed prefix followed by whatever
    // getBVal returns for that option value. All six cells read the same attribute and pass the
    // options "1" to "5" and "nb" in turn.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0455"),
          new String[] { "8", "center" },
          Messages.getString("ed_F066_2_2.0456"),
          new String[] { "1",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "1") },
          new String[] { "2",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "2") },
          new String[] { "3",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "3") },
          new String[] { "4",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "4") },
          new String[] { "5",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "5") },
          new String[] { Messages.getString("ed_F066_2_2.0457"),
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("auge_hand_koordination@wert").toString(), "nb")
          }
        }
      });

    page.newLine();
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0458"),
          new String[] { "9", "center" },
          Messages.getString("ed_F066_2_2.0459"),
          new String[] { "1",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "1") },
          new String[] { "2",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "2") },
          new String[] { "3",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "3") },
          new String[] { "4",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "4") },
          new String[] { "5",
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "5") },
          new String[] { Messages.getString("ed_F066_2_2.0460"),
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("lesevermoegen_sinnfrei@wert").toString(), "nb") }
        }
      });

    page.newLine();
    // The single value cell takes the remaining 0.6 and wraps, so a long entry grows within this
    // one cell.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.6 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0461"),
          new String[] { "10", "center" },
          Messages.getString("ed_F066_2_2.0462"),
          new String[] { (Messages.getString("ed_F066_2_2.0463") + ": " +
            getDoc(xml, new StringBuilder(xmltag).append("merkfaehigkeit@wert").toString())), "fontsize7,wrap" }
        }
      });

    page.newLine();
    // The weights are 0.40 + 0.2 + 0.1 + 0.15 + 0.15 = 1.0. The "/16" after the count of correct
    // pairs is a fixed denominator, not something read from the document.
    page.printTable(page.getWidth(), 14,
                    new double[] { 0.11, 0.04, 0.25, 0.2, 0.1, 0.15, 0.15 },
                    new Object [][] {
                      {
                        Messages.getString("ed_F066_2_2.0464"),
                        new String[] { "11", "center" },
                        Messages.getString("ed_F066_2_2.0465"),
                        new String[] { Messages.getString("ed_F066_2_2.0466")+":     " + 
                                       getDoc(xml, new StringBuilder(xmltag).append("Wahrnehmungstrennschaerfe@richtigePaare").toString())+
                                       "/16", "fontsize7" },
                        new String[] { Messages.getString("ed_F066_2_2.0467")+" \u2192", "fontsize7" },
                        new String[] { Messages.getString("ed_F066_2_2.0468") + ": " +
                                       getDoc(xml, new StringBuilder(xmltag).append("WWTT@zeit").toString())+" "+
                                       Messages.getString("ed_F066_2_2.0469"), "fontsize7" },
                        new String[] { Messages.getString("ed_F066_2_2.0470") + ": " +
                                       getDoc(xml, new StringBuilder(xmltag).append("WWTT@richtige").toString()) +
                                       " %", "fontsize7" }
                      }
                    });

    page.newLine();
    // The option values compared here, including their spaces, have to match the stored attribute
    // values exactly.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0471"),
          new String[] { "12", "center" },
          Messages.getString("ed_F066_2_2.0472"),
          new String[] { Messages.getString("ed_F066_2_2.0473"),
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("blicktuechtigkeit@wert").toString(), "unauffaellig") },
          new String[] { Messages.getString("ed_F066_2_2.0474"), 
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("blicktuechtigkeit@wert").toString(), "leicht auffaellig") },
          new String[] { Messages.getString("ed_F066_2_2.0475"), 
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("blicktuechtigkeit@wert").toString(), "stark auffaellig") }
        }
      });

    page.newLine();
    // Unlike the other option rows, the four cells of item 13 read four different attributes. They
    // are not four choices of a single value, so they cannot be merged into one attribute with
    // several options.
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.15, 0.15, 0.15, 0.15 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0476"),
          new String[] { "13", "center" },
          Messages.getString("ed_F066_2_2.0477"),
          new String[] { Messages.getString("ed_F066_2_2.0478"),
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@brillentraeger").toString(), "ja") },
          new String[] { Messages.getString 
                         ("ed_F066_2_2.0479"),
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@wert").toString(), "unauffaellig") },
          new String[] { Messages.getString("ed_F066_2_2.0480"), 
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@nah").toString(), "ja") }, 
          new String[] { Messages.getString 
                         ("ed_F066_2_2.0481"), 
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("winkelfehlsichtigkeit@fern").toString(), "ja") }
        }
      });

    page.newLine();
    page.printTable(page.getWidth(), 14,
      new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 },
      new Object[][] {
        {
          Messages.getString("ed_F066_2_2.0482"),
          new String[] { "14", "center" },
          Messages.getString("ed_F066_2_2.0483"),
          new String[] { Messages.getString("ed_F066_2_2.0484"),
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("visuelles_buchstabieren@wert").toString(), "visuell") },
          new String[] { Messages.getString
                         ("ed_F066_2_2.0485"),
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("visuelles_buchstabieren@wert").toString(), "unklar") },
          new String[] { Messages.getString("ed_F066_2_2.0486"), 
            "button,round,fontsize7," +
            getBVal(xml, new StringBuilder(xmltag).append("visuelles_buchstabieren@wert").toString(), "auditiv") }
        }
      });
    
    page.newLine();
    page.newLine(5);

    // The block below is laid out as two columns with a 20-point gap between them. The left column
    // is the perception test drawn at wttWidth, and the right column starts at left. For a page
    // width of 500, wttWidth is (500 - 20) / 2 = 240 and left is (500 + 20) / 2 = 260. The right
    // column therefore begins exactly 20 after the left one ends, and its width of 500 - 260 = 240
    // equals wttWidth.
    float INTERSPACE = 20;
    // define geometry of Wahrnehmungstrennschärfetest Teil 1
    float wttY = page._pen.y;
    float wttWidth = (page.getWidth() - INTERSPACE) / 2;

    // Wahrnehmungstrennschärfetest Teil 1

    page.setStyle(Font.BOLD, 10);
    page.setTableInset(2, 1);
    page.printTable(wttWidth, 14, new double[] { 1 }, new Object[][]{
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0487"), "center" }
                      }
                    });
    page.newLine();

    page.setStyle(0, 10);
    // The 0.47 / 0.06 / 0.47 split puts the two part captions over the 0.23 + 0.24 halves of the
    // five-column rows below, with the same 0.06 gap between them.
    page.printTable(wttWidth, 14, new double[] { 0.47, 0.06, 0.47 }, new Object[][]{
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0488") + " 1", "center" },
                        "",
                        new String[] { Messages.getString("ed_F066_2_2.0489") + " 2", "center" }
                      }
                    });      
    page.newLine();

    // The 0.06 middle column matches the gap in the captions above and in the value rows below.
    page.printTable(wttWidth, 14, 
                    new double[] {0.23, 0.24, 0.06, 0.24, 0.23},
                    new Object[][]{
                      new Object[] {
                        new String[] { Messages.getString("ed_F066_2_2.0490"), "center" },      
                        new String[] { Messages.getString("ed_F066_2_2.0491"), "center" },      
                        "",
                        new String[] { Messages.getString("ed_F066_2_2.0492"), "center" },      
                        new String[] { Messages.getString("ed_F066_2_2.0493"), "center" }      
                      }
                    });      

    page.newLine();
    page.newLine(4);
    // The wider inset applies only to the per-row cells in the loop. It is set back to (2, 1)
    // before the summary tables, so that reset must stay after the loop.
    page.setTableInset(6,2);
    
    // one row per entry of teil1Const_, left and right of each part
    float wy = page._pen.y;
    // The row count comes only from teil1Const_.length. All four cell helpers are called with
    // every index from 0 to length - 1, so each of them must accept that full range.
    for (int rowidx = 0; rowidx < teil1Const_.length; rowidx++) {
      Object[] cols = new Object[5];
      cols[0] = w1l(xml,rowidx,xmltag);
      cols[1] = w1r(xml,rowidx,xmltag);
      cols[2] = "";
      cols[3] = w2l(xml,rowidx,xmltag);
      cols[4] = w2r(xml,rowidx,xmltag);
      // The column weights must stay identical to the header table built just above (0.23, 0.24,
      // 0.06, 0.24, 0.23), or the values drift out from under their captions. The empty middle
      // cell keeps the 0.06 separator between the two parts.
      page.layoutIndentedRow(0.0f, wy, wttWidth, new double[] {0.23, 0.24, 0.06, 0.24, 0.23}, cols, 0.0f);
      wy += 14;
    }
    
    page.newLine(15);

    page.setTableInset(2, 1);
    // Each sum is printed over a fixed "/16". The four sums appear in the order left/right of part
    // 1, then left/right of part 2, which matches the column order of the rows above.
    page.printTable(wttWidth, 14, 
                    new double[] {0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2},
                    new Object [][] {
                      new Object [] {
                        new String[] { we(xml, "summeLinksTeil1", xmltag)+"/16", "center" },
                        Messages.getString("ed_F066_2_2.0494"),
                        new String[] { we(xml, "summeRechtsTeil1", xmltag)+"/16", "center" },
                        Messages.getString("ed_F066_2_2.0495"),
                        new String[] { we(xml, "summeLinksTeil2", xmltag)+"/16", "center" },
                        Messages.getString("ed_F066_2_2.0496"),
                        new String[] { we(xml, "summeRechtsTeil2", xmltag)+"/16", "center" }
                      }
                    });

    page.newLine();

    // This table uses the same seven weights as the sums table, so each proportion sits directly
    // under its sum.
    page.printTable(wttWidth, 14, 
                    new double[] {0.2, 0.06, 0.21, 0.06, 0.21, 0.06, 0.2},
                    new Object [][] {
                      new Object [] {
                        new String[] {
                          we(xml, "anteilLinksTeil1", xmltag), "center" 
                        },
                        Messages.getString("ed_F066_2_2.0497"),
                        new String[] { 
                          we(xml, "anteilRechtsTeil1", xmltag), "center" 
                        },
                        Messages.getString("ed_F066_2_2.0498"),
                        new String[] { 
                          we(xml, "anteilLinksTeil2", xmltag), "center" 
                        },
                        Messages.getString("ed_F066_2_2.0499"),
                        new String[] { 
                          we(xml, "anteilRechtsTeil2", xmltag), "center" 
                        }
                      }
                    });

    page.newLine();

    // The pen is shifted right by the width of the first 0.47 column of the part header, so this
    // table lines up under part 2. For wttWidth 240 the offset is 112.8 and the remaining width is
    // 127.2. The shift is relative to the current x, so it depends on where newLine left the pen.
    page.movePen(page._pen.x + wttWidth * 0.47f, page._pen.y);            
    page.printTable(wttWidth - wttWidth * 0.47f, 14,
                    new double[] {0.63, 0.37},
                    new Object[][] {
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0500"), "" },
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("Wahrnehmungstrennschaerfe@richtigePaare").toString()), "center" }
                      }
                    });

    page.newLine();
    // define geometry for next table
    float left = (page.getWidth()+INTERSPACE)/2;

    // The pen jumps back up to wttY and across to left. The right column is drawn only after the
    // whole left column, so the left column's final y is discarded here.
    page.movePen(left,wttY);
    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // The right column's width is page width minus left, which equals wttWidth (see the worked
    // numbers above).
    page.printTable(page.getWidth()-left, 14, new double[] { 1 }, new Object [][] {
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0501"), "center" }
                      }
                    });
    
    page.newLine();
    // x is set to left again before each right-column table, so the output stays in the right
    // column rather than returning to the page's left edge.
    page.movePen(left,page._pen.y);
    page.setStyle(0, 8);
    // These rows are 27 high, about twice the 14 used elsewhere. That leaves room for the wrapped
    // fontsize7 text in the right-hand cell.
    page.printTable(page.getWidth()-left, 27, new double[] { 0.3, 0.7 }, new Object[][] {
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0502"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("verstaendnis@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0503"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("motivation@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0504"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("mitarbeit@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0505"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("kondition@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0506"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("elternecho@wert").toString()), "fontsize7,wrap" }
                      },
                    });

    // A standard line plus 5 points separates the two right-column sections.
    page.newLine();
    page.newLine(5);
    page.movePen(left,page._pen.y);
    page.setStyle(Font.BOLD, 8);
    page.printTable(page.getWidth()-left, 14, new double[] { 1 }, new Object [][] {
                      new Object [] {
                        new String[] { Messages.getString("ed_F066_2_2.0507"), "center" }
                      }
                    });
    
    page.newLine();
    page.movePen(left,page._pen.y);
    page.setStyle(0, 8);
    // This table has the same layout as the one above: a 0.3 caption column and a 0.7 wrapped
    // value column, each row 27 high.
    page.printTable(page.getWidth()-left, 27, new double[] { 0.3, 0.7 }, new Object[][] {
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0508"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("hno@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0509"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("augenarzt@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0510"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("optiker@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0511"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("psychologe@wert").toString()), "fontsize7,wrap" }
                      },
                      new Object[] {
                        Messages.getString("ed_F066_2_2.0512"),
                        new String[] { getDoc(xml, new StringBuilder(xmltag).append("andere@wert").toString()), "fontsize7,wrap" }
                      },
                    });

    page.newLine();
    page.newLine(5);
    // footer
    page.movePen(0, page.getHeight() - 11);
    page.setStyle(0, 8);
    page.layoutString("© Sample Devices Ltd., Musterweg 1, D-00000 Musterstadt, "+
                      Messages.getString("ed_F066_2_2.0513")+
                      ": +49 " + "(" + "0)0000 - 0 00 00-0" + "," + " " +
                      Messages.getString("ed_F066_2_2.0514")+
                      ": +49 " + "(" + "0)0000 - 0 00 00-1",
                      page.getWidth(), "center", false, 11.0f);

    return page;
  }
}
