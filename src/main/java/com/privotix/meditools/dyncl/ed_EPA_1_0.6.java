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

/**
 * Editor and print extension for EPA documents.
 */
public class ed_EPA_1_0 extends JPanel implements XMLEditorExtension {

    /**
     * Creates the EPA print page numbered 2/4
     * @param pageFormat the page format to print with
     * @param doc the document to print from; its anamnesis attachment supplies the therapy block
     * @param sourceDoc not used here
     * @return a pointer to the page printed
     */
    private static Page createPage1(PageFormat pageFormat, XMLDocument doc, XMLDocument sourceDoc) {
      // The spacing above and below section headings is shared by the therapy, ModulH and remarks
      // sections.
      final int   headingSpaceTop    = 4;
      final int   headingSpaceBottom = 12;
      // The printed document is kept here because doc is overwritten with the anamnesis
      // attachment. The ModulH section needs the original back.
      XMLDocument oldXMLDocument = doc;
      String      xmltag       = "Body/Anamnese/";
        // From here until the restore before the ModulH section, doc points at the anamnesis
        // attachment of the editor opened for this document id. The therapy paths below are
        // relative to Body/Anamnese/ in that attachment, not in the printed document.
        doc         = (XMLDocument) ((XMLEditor) XMLEditor.getInstance(doc.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);

      Page        page         = new Page(pageFormat);
      page.setFont("Arial", Font.BOLD, 7);
      page.movePen(20, 0);      page.printString("EPA");
      // The page counter is anchored 20 units from the right edge, mirroring the title at 20 from
      // the left.
      page.movePen(page.getWidth() - 20, 0);      page.printString("2/4");
      // The rule is drawn at y 9, and newLine(9) moves the pen below it before the content starts.
      page.layoutHorizontalLine(0, 9, page.getWidth());
      page.newLine(9);

      // Therapies from the anamnesis
      page.newLine(4);
      page.setStyle(Font.BOLD, 11);
      // The section number 4.5 is fixed text placed between two message strings.
      page.layoutString(" "+Messages.getString("ed_EPA_1_0.0317")+"4.5 "+Messages.getString("ed_EPA_1_0.0318"), page.getWidth(), "", false, 0);
      page.newLine(headingSpaceBottom);
      page.setStyle(Font.PLAIN, 8);
      page.setTableInset(2, 1);
      // The label column takes 20% of the width and the wrapped value 80%. An absent therapy value
      // still prints an empty row.
      page.printTable(page.getWidth(), 14, new double[] { 0.2, 0.8 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0319"), "" }, new String[] { getDoc(doc, xmltag +"physiotherapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0320"), "" }, new String[] { getDoc(doc, xmltag +"logopaedie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0321"), "" }, new String[] { getDoc(doc, xmltag +"ergotherapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0322"), "" }, new String[] { getDoc(doc, xmltag +"psychotherapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0323"), "" }, new String[] { getDoc(doc, xmltag +"andere_therapie@wert"), "fontsize7,wrap" }, },
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0324"), "" }, new String[] { getDoc(doc, xmltag +"nachhilfe@wert"), "fontsize7,wrap" }, },
                                       });

      // Tests - modulH, read from the printed document itself
      doc         = oldXMLDocument;
      // Every getDoc and getBVal call from here on reads ModulH values from the printed document
      // restored just above. Moving a table above that restore would make it read the anamnesis
      // attachment instead.
      xmltag      = "Body/ModulH/";
      page.newLine(headingSpaceTop);
      page.setFont("Arial", Font.BOLD, 18);
      // The ModulH heading is centred at a larger size. The newLine(18) below matches the 18-point
      // font.
      page.layoutString(Messages.getString("ed_EPA_1_0.0325") +" - "+Messages.getString("ed_EPA_1_0.0326"), page.getWidth(), "center", false, 21);
      page.newLine(18);
      page.newLine(headingSpaceBottom);

      // Table header
      page.setStyle(Font.BOLD, 8);
      page.setTableInset(2, 1);
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.65 },
                      new Object[][] {
                                        { new String[] { "#", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0327"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0328"), "center" },
                                        },
                                       });
      // This moves below the header row before the first result table.
      page.newLine();

      // 2.1 auditory order threshold
      page.setStyle(Font.PLAIN, 8);
      // The weights sum to 1.0: 0.05 + 0.3 + 5 x 0.13. The result rows below must keep these
      // widths to stay under the header.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0329")+"2.1", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0330"), "" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0331"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0332"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0333"), "center" },
                                          new String[] { " % "+Messages.getString("ed_EPA_1_0.0334"), "center" },
                                          new String[] { " % "+Messages.getString("ed_EPA_1_0.0335"), "center" },
                                        },
                                        { new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0336")+":"+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@datum"), "" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@isi_min"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@isi_max"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@prozentrang"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@proz_links"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center" },
                                        },
                                        { new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0337")+":"+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@datum"), "" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@isi_min"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@isi_max"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@prozentrang"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@proz_links"), "center" },
                                          new String[] { " "+getDoc(doc, xmltag +"ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center" },
                                        },
                                       });
      page.newLine(2);

      // 3.0
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.32, 0.33 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0338")+"3.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0339")+" \""+Messages.getString("ed_EPA_1_0.0340")+"\"", "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0341")+":  "+getDoc(doc, xmltag +"rihoe_boy@zeit")+" "+Messages.getString("ed_EPA_1_0.0342"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0343")+":  "+getDoc(doc, xmltag +"rihoe_boy@proz"), "" },
                                        },
                                       });
      page.newLine(2);

      // 3.1 direction hearing, grade header
      page.setStyle(Font.PLAIN, 8);
      // The grade header uses the same weights as the rows printed next, so each grade heading
      // sits above its button column.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { "", "center" },
                                          new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0344"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0345"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0346"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0347"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0348"), "center" },
                                        },
                                       });
      page.newLine();

      page.setStyle(Font.PLAIN, 8);
      // The option keys sehr_gut through ungenuegend map to printed grades 1 to 5, in that order.
      // getBVal's result for each key is appended to that button's style.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0349")+"3.1", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0350") +" - "+Messages.getString("ed_EPA_1_0.0351"), "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_horizontal@wert", "ungenuegend") },
                                        },
                                        { new String[] { "", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0352") +" - "+Messages.getString("ed_EPA_1_0.0353"), "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"richtungshoeren_vertikal@wert", "ungenuegend") },
                                        },
                                       });
      page.newLine();

      // 4.0 pitch discrimination, 7.0 pattern recognition
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.32, 0.33 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0354")+"4.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0355"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0356")+":  "+getDoc(doc, xmltag +"tonhoehenunterscheidung@prozent")+" %", "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0357")+": "+getDoc(doc, xmltag +"tonhoehenunterscheidung@proz"), "" },
                                        },
                                        { new String[] { Messages.getString("ed_EPA_1_0.0358")+"7.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0359"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0360")+":  "+getDoc(doc, xmltag +"mustererkennung@zeit")+" "+Messages.getString("ed_EPA_1_0.0361"), "" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0362")+": "+getDoc(doc, xmltag +"mustererkennung@proz"), "" },
                                        },
                                       });
      page.newLine();

      // 10.0 memory for syllables
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.11, 0.11, 0.11, 0.11, 0.11, 0.1 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0363")+"10.0", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0364")+"\""+Messages.getString("ed_EPA_1_0.0365")+"\"", "" },
                                          new String[] { "1", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "1") },
                                          new String[] { "2", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "2") },
                                          new String[] { "3", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "3") },
                                          new String[] { "4", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "4") },
                                          new String[] { "5", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "5") },
                                          new String[] { "6", "button,round,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_silben@wert", "6") },
                                        },
                                       });
      // The syllable table just above uses 0.05 + 0.3 + 5 x 0.11 + 0.1 = 1.0, with option keys "1"
      // to "6" instead of grade names.
      page.newLine(2);

      // 10.1 / 10.2 memory for sentences and text, grade header
      page.setStyle(Font.PLAIN, 8);
      // Same weights as the 10.1 and 10.2 rows below. Changing one without the other misaligns the
      // grade headings.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { "", "center" },
                                          new String[] { "", "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0366"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0367"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0368"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0369"), "center" },
                                          new String[] { " "+Messages.getString("ed_EPA_1_0.0370"), "center" },
                                        },
                                       });
      page.newLine();

      page.setStyle(Font.PLAIN, 8);
      // Each row checks its own path against the same five option keys as 3.1.
      page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0371")+"10.1", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0372")+"\""+Messages.getString("ed_EPA_1_0.0373")+"\"", "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_saetze@wert", "ungenuegend") },
                                        },
                                        { new String[] { Messages.getString("ed_EPA_1_0.0374")+"10.2", "center" },
                                          new String[] { Messages.getString("ed_EPA_1_0.0375")+"\""+Messages.getString("ed_EPA_1_0.0376")+"\"", "" },
                                          new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "sehr_gut") },
                                          new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "gut") },
                                          new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "befriedigend") },
                                          new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "unbefriedigend") },
                                          new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag +"merkfaehigkeit_text@wert", "ungenuegend") },
                                        },
                                       });
      page.newLine();
      page.newLine(5);

      // 11.0 left box, 11.1 right box beside it
      final float INTERSPACE      = 20;										// gap between the left and the right box
      // The pen height before the left box is kept so the right box can later be started at the
      // same top edge. It must be read before any part of the left box is printed.
      float  wvk    = page._pen.y;												// top of both boxes
      // Half the page width minus the gap. For a width of 500, this gives (500 - 20) / 2 = 240.
      float  wbr    = (page.getWidth() - INTERSPACE) / 2;					// width of the left box
      page.setStyle(Font.BOLD, 10);
      page.setTableInset(2, 1);
      // The left box heading spans the full left-box width as one column.
      page.printTable(wbr, 14, new double[] { 1.0 }, new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0377")+"11.0 "+Messages.getString("ed_EPA_1_0.0378"), "center" },
                                        },
                                       });
      page.newLine();

      page.setStyle(Font.PLAIN, 10);
      // Two part headings with a narrow 0.04 spacer between them, matching the spacer column of
      // the rows below.
      page.printTable(wbr, 14, new double[] { 0.48, 0.04, 0.48 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0379")+" 1", "center"}, "", new String[] { Messages.getString("ed_EPA_1_0.0380")+" 2", "center" } },
                                       });
      page.newLine();
      // The sub-headings for the four data columns use the same 0.24 / 0.04 split as the data
      // rows.
      page.printTable(wbr, 14, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0381"), "center"}, new String[] { Messages.getString("ed_EPA_1_0.0382"), "center"}, "", new String[] { Messages.getString("ed_EPA_1_0.0383"), "center"}, new String[] { Messages.getString("ed_EPA_1_0.0384"), "center" } },
                                       });
      page.newLine();
      page.newLine(4);
      // data rows
      page.setTableInset(6, 2);
        // The data rows are placed at an explicit y starting here, 14 apart, rather than by
        // advancing the pen row by row.
        float wy = page._pen.y;
        // One row is printed per entry of teil1Const_, and the row index is passed to the four
        // cell helpers. With no entries, no data rows are printed.
        for (int i = 0; i < teil1Const_.length; i++) {
            // These column weights match the header rows above and the sum rows below, so the
            // cells line up vertically.
            page.layoutIndentedRow(0, wy, wbr, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 }, new Object[] {
                    w1l(doc, i, xmltag), w1r(doc, i, xmltag), "", w2l(doc, i, xmltag), w2r(doc, i, xmltag) }, 0);
            wy += 14;
        }
      // This moves the pen below the data rows before the sums are printed.
      page.newLine(15);

      // sums and shares
      page.setTableInset(2, 1);
      // The "/16" denominators are literal text. They do not follow the number of data rows
      // printed above.
      page.printTable(wbr, 14, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 },
                      new Object[][] {
                                        { new String[] { we(doc, "summeLinksTeil1", xmltag) + "/16", "center"}, new String[] { we(doc, "summeRechtsTeil1", xmltag) + "/16", "center"}, "", new String[] { we(doc, "summeLinksTeil2", xmltag) + "/16", "center"}, new String[] { we(doc, "summeRechtsTeil2", xmltag) + "/16", "center" } },
                                       });
      page.newLine();
      page.printTable(wbr, 14, new double[] { 0.24, 0.24, 0.04, 0.24, 0.24 },
                      new Object[][] {
                                        { new String[] { we(doc, "anteilLinksTeil1", xmltag) + Messages.getString("ed_EPA_1_0.0385"), "center"}, new String[] { we(doc, "anteilRechtsTeil1", xmltag) + Messages.getString("ed_EPA_1_0.0386"), "center"}, "", new String[] { we(doc, "anteilLinksTeil2", xmltag) + Messages.getString("ed_EPA_1_0.0387"), "center"}, new String[] { we(doc, "anteilRechtsTeil2", xmltag) + Messages.getString("ed_EPA_1_0.0388"), "center" } },
                                       });
      page.newLine();
      // 0.76 is the sum of the first three weights of the five-column rows (0.24 + 0.24 + 0.04),
      // so this value lines up with the rightmost column above.
      page.printTable(wbr, 14, new double[] { 0.76, 0.24 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0389"), "center"}, new String[] { getDoc(doc, xmltag +"Wahrnehmungstrennschaerfe@richtigePaare"), "center" } },
                                       });
      page.newLine();
      // The bottom of the left box is taken before the right box is printed. Only this height
      // decides where the remarks start.
      float wvk2    = page._pen.y;												// bottom of the left box

      // 11.1 Wedemaerker WTT
      float  wbr1   = (page.getWidth() + INTERSPACE) / 2;					// left edge of the right box

      // The right box starts at (500 + 20) / 2 = 260 for a width of 500. Its width, getWidth() -
      // wbr1, is then also 240, equal to the left box, with a gap of 20 between them.
      page.movePen(wbr1, wvk);
      page.setStyle(Font.BOLD, 10);
      page.setTableInset(2, 1);
      // The height 42 is three times the usual row height of 14, which leaves room for the wrapped
      // heading.
      page.printTable(page.getWidth() - wbr1, 42, new double[] { 1.0 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0390")+"11.1 "+Messages.getString("ed_EPA_1_0.0391"), "center,wrap" }, },
                                       });
      page.newLine(5);

      page.setStyle(Font.PLAIN, 10);
      // Each element of the right box moves x back to wbr1 and keeps the current y, so it stays in
      // the right column.
      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0392") +": "+Messages.getString("ed_EPA_1_0.0393")+":", 0, 10);
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      // Each single-value field in the right box is a one-column table of height 28, twice the
      // usual row height.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 1 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0394")+": " + getDoc(doc, xmltag +"WedemaerkerWTT@a_ms"), "" }, },
                                       });
      page.newLine(5);

      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0395") +": "+Messages.getString("ed_EPA_1_0.0396")+" - "+Messages.getString("ed_EPA_1_0.0397") +":", 0, 10);
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 1 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0398")+": " + getDoc(doc, xmltag +"WedemaerkerWTT@b_proz"), "" }, },
                                       });
      page.newLine(5);

      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0399") +": "+Messages.getString("ed_EPA_1_0.0400")+" - "+Messages.getString("ed_EPA_1_0.0401") +":", 0, 10);
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 1 },
                      new Object[][] {
                                        { new String[] { " "+Messages.getString("ed_EPA_1_0.0402")+": " + getDoc(doc, xmltag +"WedemaerkerWTT@c_proz"), "" }, },
                                       });
      page.newLine(5);

      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0403") +": "+Messages.getString("ed_EPA_1_0.0404")+":", 0, 10);
      page.newLine(12);
      // The wider inset applies only to the two six-button rows and is set back to 2, 1 after
      // them.
      page.setTableInset(6, 5);
      page.movePen(wbr1, page._pen.y);
      // Weights 0.16 + 4 x 0.17 + 0.16 = 1.0. The six option keys are compared against the
      // d_beste_werte value.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 0.16, 0.17, 0.17, 0.17, 0.17, 0.16 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0405"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ba") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0406"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "da") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0407"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ga") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0408"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ka") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0409"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "pa") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0410"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/d_beste_werte@wert", "ta") } },
                                       });
      page.newLine(5);
      page.movePen(wbr1, page._pen.y);
      page.printString(Messages.getString("ed_EPA_1_0.0411")+": "+Messages.getString("ed_EPA_1_0.0412")+":", 0, 10);
      page.newLine(12);
      page.movePen(wbr1, page._pen.y);
      // The same six options and widths as the row above, but read from e_schwache_werte.
      page.printTable(page.getWidth() - wbr1, 28, new double[] { 0.16, 0.17, 0.17, 0.17, 0.17, 0.16 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0413"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ba") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0414"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "da") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0415"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ga") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0416"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ka") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0417"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "pa") },
                                          new String[] { Messages.getString("ed_EPA_1_0.0418"), "button,fontsize9,"+getBVal(doc, xmltag +"WedemaerkerWTT/e_schwache_werte@wert", "ta") } },
                                       });
      // The default inset is restored so the right-box settings do not carry on to later tables.
      page.setTableInset(2, 1);

      // The pen height is set back to the bottom of the left box, whatever height the right box
      // reached. So the right box must not grow deeper than the left one, or the remarks print
      // over it.
      page.movePen(page._pen.x, wvk2);
      page.newLine();

      // Remarks
      page.newLine(headingSpaceTop);
      page.setStyle(Font.BOLD, 8);
      page.setTableInset(6, 1);
      page.printTable(page.getWidth(), 14, new double[] { 1.0 },
                      new Object[][] {
                                        { new String[] { Messages.getString("ed_EPA_1_0.0419"), "wrap" }, },
                                       });
      page.newLine();
      page.setStyle(Font.PLAIN, 8);
      // Remarks get a fixed height of 54, about four rows of 14. The text is wrapped at size 7
      // inside it.
      page.printTable(page.getWidth(), 54, new double[] { 1.0 },
                      new Object[][] {
                                        { new String[] { getDoc(doc, xmltag +"bemerkungen@wert"), "fontsize7,wrap" }, },
                                       });

      // The footer is placed at a fixed distance from the bottom, independent of where the content
      // ended. A long page can therefore run into it.
      page.movePen(0, page.getHeight() - 11);
      page.setStyle(Font.PLAIN, 8);
      // Only the two labels come from the message bundle. The rest of the footer is fixed text.
      page.layoutString("\u00a9 Example Devices Ltd., Sample Road 1, D-00000 Sampletown, "+ Messages.getString("ed_EPA_1_0.0420") +": +49 (0)1234 - 5 67 89-0, "+ Messages.getString("ed_EPA_1_0.0421") +": +49 (0)1234 - 5 67 89-22", page.getWidth(), "center", false, 11);
      // The page is returned fully laid out, and the printed document is not changed here.
      return page;
    }

}
