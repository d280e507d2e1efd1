package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Editor extension for this form. createPage2 is static and needs no panel instance.
 */
public class ed_F066_2_1 extends JPanel implements XMLEditorExtension {

 /**
  * Lays out page 2 of the form on a new Page built from pf. The order is: patient block, a
  * centered heading, three module sections with measurement or rating tables, two free-text boxes,
  * then a footer. doc supplies the examination values and std the Body/Proband data.
  */
 private static Page createPage2(PageFormat pf, XMLDocument doc,
                                 XMLDocument std) {

  Page p=new Page(pf);

  // Prefix for every module field: a path is xmltag + element + "@" + attribute, for example
  // "Body/Modul2/mengentest@wert". Patient and administration fields use their own absolute paths
  // instead.
  String xmltag="Body/Modul2/";
  // All font sizes and most table sizes derive from fs = 7: body text fs + 1 = 8, section headings
  // fs + 4 = 11, the second printTable argument fs + 6 = 13 or fs + 7 = 14, and the centered
  // heading fs + 9 = 16. Changing fs shifts them all, but not the title (18) or the footer (8).
  int fs=7;
  // Vertical gaps passed to newLine: hsp before a section and hspheader (13) below a section
  // heading.
  int hsp=8;
  // Font size of the rating buttons. It is set per cell through the "fontsize" option, not through
  // setStyle.
  int fsh=9;
  int hspheader=13;
  // Last layoutString argument for every section heading. The title passes 21.0 and the footer
  // 11.0.
  double brw=0.0;

  p.setFont("Arial", Font.BOLD, fs);
  p.movePen(20f, (float) 0.0);
  p.printString(Messages.getString("ed_F066_2_1.0471") + " 2"); //$NON-NLS-1$ //$NON-NLS-2$
  // The page label "3/4" is a literal placed 20 in from the right edge. It does not follow the
  // page order and must be edited by hand if pages move.
  p.movePen((float) (p.getWidth() - 20f), (float) 0.0);
  p.printString("3/4");
  p.layoutHorizontalLine((float) 0.0, (float) 9.0, p.getWidth());
  // The two newLine calls advance 9 + 4 = 13 below the rule, which was drawn at 9.
  p.newLine(9);
  p.newLine(4);

  p.setFont("Arial", Font.BOLD, 18);
  String pt = Messages.getString("ed_F066_2_1.0472") + " - " + Messages.getString("ed_F066_2_1.0473") + " 2"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
  p.layoutString(pt, p.getWidth(), "center", false, (float) 21.0);
  p.newLine();

  // Adds an extra offset of 20 below the title before the patient section starts.
  p.movePen(0f, 20f);

  // ****************Begin Patientendaten****************

  p.newLine(2*hsp);
  // Each section opens the same way: gap, bold heading at fs + 4 with a leading space, then
  // hspheader.
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0474"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  // setStyle and setTableInset stay in effect for later calls, so each section sets its own before
  // printing. If sections are reordered, these calls must move with them.
  p.setStyle(0, fs + 1);
  p.setTableInset(2, 1);
  // Column widths are fractions of the page width and add up to 1.0 (0.15 + 0.35 + 0.15 + 0.35).
  // Every row of the table below must have exactly four cells to match.
  double[] bw = new double[] { 0.15, 0.35, 0.15, 0.35 };

  // A cell is either a plain String or a String[] of text plus a comma-separated option list such
  // as "center", "fontbold", "wrap" or "fontsizeN". The christian name uses the array form only to
  // add "fontbold". The left pair of each row reads std and the right pair reads doc.
  Object[][] tab = new Object[][] {
    { Messages.getString("ed_F066_2_1.0475"),           getStd(std, "Body/Proband/Name@surname"), Messages.getString("ed_F066_2_1.0476"), getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    { Messages.getString("ed_F066_2_1.0477"),          new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" }, Messages.getString("ed_F066_2_1.0478"), getDoc(doc, "Body/Verwaltung/uhrzeit@wert") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    { Messages.getString("ed_F066_2_1.0479"),  getStd(std, "Body/Proband@birthdate"), Messages.getString("ed_F066_2_1.0480"), getDoc(doc, "Body/Verwaltung/bearbeiter@wert") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  };

  // The patient table uses fs + 6 where the module tables use fs + 7.
  p.printTable(p.getWidth(), fs + 6, bw, tab);

  p.newLine(hsp);
  p.setStyle(Font.BOLD, fs + 9);
  p.layoutString(Messages.getString("ed_F066_2_1.0481"), p.getWidth(), "center", false, 0.0f); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  // ****************Begin modul2****************
  p.newLine(hsp);
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0482"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);
  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);

  // Three-column header whose last column, 0.65, spans the five 0.13 value columns of the tables
  // that follow.
  bw = new double[] { 0.06, 0.29, 0.65 };

  tab = new Object[][] {
    { new String[] {"#","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0483"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0484"), "center"} }, //$NON-NLS-1$ //$NON-NLS-2$
  };
  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();
  // Switches back to plain text after the bold header table; without it the data rows would also
  // print bold.
  p.setStyle(0, fs + 1);
  // Seven columns: 0.06 + 0.29 + 5 × 0.13 = 1.0. The first two match the header table above, and
  // the five 0.13 columns together make its 0.65 column, so the value columns sit exactly under
  // that heading. Change both width sets together.
  bw = new double[] { 0.06,.29, 0.13, 0.13, 0.13, 0.13, 0.13 };

  // A header row is followed by two dated readings. Both data rows read the same five attributes
  // and differ only in the _datum_1 / _datum_2 element, so any new attribute must be added to all
  // three rows.
  tab = new Object[][] {

   { new String[] {Messages.getString("ed_F066_2_1.0485")+"2.1","center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0486") + " - " + Messages.getString("ed_F066_2_1.0487"),""},
     new String[] {" "+Messages.getString("ed_F066_2_1.0488"),"center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0489"),"center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0490"),"center"},
     new String[] {" % "+Messages.getString("ed_F066_2_1.0491"),"center"},
     new String[] {" % "+Messages.getString("ed_F066_2_1.0492"),"center"}, },

   { new String[] {"","center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0493")+":"+
     getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@datum"),""},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@varianz"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"),"center"}, },

   { new String[] {"","center"},
     new String[] {" "+Messages.getString("ed_F066_2_1.0494")+":"+
     getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@datum"),""},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@varianz"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"),"center"},
     new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"),"center"}, },

  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  // A small gap of 2 separates the measurement table from the rating table, which keeps the same
  // bw.
  p.newLine(2);

  // Rating scale header followed by the rated items, printed as one table
  tab = new Object[][] {
    { new String[] {"","center"}, new String[] {"","center"} , new String[] {" "+Messages.getString("ed_F066_2_1.0495"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0496"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0497"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0498"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0499"),"center"} },
    { new String[] {Messages.getString("ed_F066_2_1.0500")+"3.1", "center"}, new String[] {Messages.getString("ed_F066_2_1.0501")+" - " + Messages.getString("ed_F066_2_1.0502"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_horizontal@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0503")+" - " + Messages.getString("ed_F066_2_1.0504"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"richtungshoeren_vertikal@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0505")+"10.1", "center"}, new String[] {Messages.getString("ed_F066_2_1.0506"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_saetze@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0507")+"10.2", "center"}, new String[] {Messages.getString("ed_F066_2_1.0508"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","gut")},  new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_text@wert","ungenuegend")} },

  };
  // This reuses the seven-column bw from the measurement table. Each rating row is five round
  // buttons labelled 1 to 5 at font size fsh. Every button gets getBVal for the same field with a
  // different grade key, from sehr_gut to ungenuegend, appended as its last option. That order
  // must match the five header cells in the first row.
  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();

  p.newLine(hsp);
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0509"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  bw = new double[] { 0.06, 0.29, 0.65 };

  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);

  tab = new Object[][] {
   { new String[] {"#", "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0510"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0511"), "center"} },
  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();
  p.setStyle(0, fs + 1);
  // Same seven widths as the first module section, so the tables of both sections line up.
  bw = new double[] { 0.06,.29, 0.13, 0.13, 0.13, 0.13, 0.13 };

  tab = new Object[][] {
    { new String[] {Messages.getString("ed_F066_2_1.0512")+"1.1","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0513")+" - "+Messages.getString("ed_F066_2_1.0514"),""},new String[] {" "+Messages.getString("ed_F066_2_1.0515"),"center"},new String[] {" "+Messages.getString("ed_F066_2_1.0516"),"center"},new String[] {" "+Messages.getString("ed_F066_2_1.0517"),"center"},new String[] {" % "+Messages.getString("ed_F066_2_1.0518"),"center"},new String[] {" % "+Messages.getString("ed_F066_2_1.0519"),"center"}, },
    { new String[] {"","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0520")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@datum"),""}, new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@varianz"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"),"center"}, },
    { new String[] {"","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0521")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@datum"),""}, new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@varianz"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"),"center"},new String[] {" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"),"center"}, },

  };
  p.printTable(p.getWidth(), fs + 7, bw, tab);

  p.newLine(2);

  // Rating scale header followed by the rated items, printed as one table
  tab = new Object[][] {
    { new String[] {"","center"}, new String[] {"","center"} , new String[] {" "+Messages.getString("ed_F066_2_1.0522"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0523"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0524"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0525"),"center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0526"),"center"} },
    { new String[] {Messages.getString("ed_F066_2_1.0527")+"15.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0528"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"mengentest@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0529")+"16.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0530"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"formentest@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0531")+"17.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0532")+" - "+Messages.getString("ed_F066_2_1.0533"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0534")+"18.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0535")+" - "+Messages.getString("ed_F066_2_1.0536"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","gut")},  new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0537")+"9.1", "center"}, new String[] {Messages.getString("ed_F066_2_1.0538")+" - "+Messages.getString("ed_F066_2_1.0539"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0540")+"9.2", "center"}, new String[] {Messages.getString("ed_F066_2_1.0541")+" - "+Messages.getString("ed_F066_2_1.0542"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","befriedigend")}, new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","unbefriedigend")}, new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0543")+"9.3", "center"}, new String[] {Messages.getString("ed_F066_2_1.0544")+" - "+Messages.getString("ed_F066_2_1.0545"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"lesestrategie_prosodie@wert","ungenuegend")} },
  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();

  p.newLine(hsp);
  p.setStyle(Font.BOLD, fs + 4);
  p.layoutString(" "+Messages.getString("ed_F066_2_1.0546"), p.getWidth(), "", false, (float) brw); //$NON-NLS-1$ //$NON-NLS-2$
  p.newLine(hspheader);

  bw = new double[] { 0.06, 0.29, 0.65 };

  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);
  tab = new Object[][] {
   { new String[] {"#", "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0547"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0548"), "center"} },
  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine();
  p.setStyle(0, fs + 1);
  bw = new double[] { 0.06,.29, 0.13, 0.13, 0.13, 0.13, 0.13 };

  tab = new Object[][] {

    { new String[] {"","center"}, new String[] {"","center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0549"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0550"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0551"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0552"), "center"}, new String[] {" "+Messages.getString("ed_F066_2_1.0553"), "center"} },

    { new String[] {Messages.getString("ed_F066_2_1.0554")+"19.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0555"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0556"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","ungenuegend")} },

    { new String[] {Messages.getString("ed_F066_2_1.0557")+"20.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0558"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_rechts@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0559"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kreise_links@wert","ungenuegend")} },

    { new String[] {Messages.getString("ed_F066_2_1.0560")+"21.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0561"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_rechts@wert","ungenuegend")} },
    { new String[] {"","center"}, new String[] {Messages.getString("ed_F066_2_1.0562"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"liegende_acht_links@wert","ungenuegend")} },

    { new String[] {Messages.getString("ed_F066_2_1.0563")+"22.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0564"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"strichtest@wert","ungenuegend")} },
    { new String[] {Messages.getString("ed_F066_2_1.0565")+"23.0", "center"}, new String[] {Messages.getString("ed_F066_2_1.0566"), ""}, new String[] {"1", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","sehr_gut")}, new String[] {"2", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","gut")}, new String[] {"3", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","befriedigend")},  new String[] {"4", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","unbefriedigend")},  new String[] {"5", "button,round,center,fontsize"+fsh+","+getBVal(doc,xmltag+"kopiertest@wert","ungenuegend")} },
  };

  p.printTable(p.getWidth(), fs + 7, bw, tab);
  p.newLine(hsp);

  p.setStyle(Font.BOLD, fs + 1);
  p.setTableInset(2, 1);
  // Bold two-column heading, 0.5 + 0.5, over the free-text boxes printed next.
  p.printTable(p.getWidth(), fs + 7, new double[]{0.5,0.5}, new Object[][] {
    { new String[] {" "+Messages.getString("ed_F066_2_1.0567"), ""}, new String[] {" "+Messages.getString("ed_F066_2_1.0568"), ""} },
  });
  p.newLine();
  p.setStyle(0, fs + 1);
  // This table passes 54 instead of fs + 7, and each cell uses "fontsize7,wrap" (fs). Remarks and
  // treatment proposal are therefore wrapped at a size below the body text.
  p.printTable(p.getWidth(), 54, new double[]{0.5,0.5}, new Object[][] {
    { new String[] {getDoc(doc,xmltag+"bemerkungen@wert"), "fontsize"+fs+",wrap"}, new String[] {getDoc(doc,xmltag+"behandlungsvorschlag@wert"), "fontsize"+fs+",wrap"} },
  });

  // Footer line at the bottom of the page
  p.movePen( (float) 0.0, (float) (p.getHeight() - 11.0));

  // The footer is placed from p.getHeight() - 11, whatever height the tables above reached, so all
  // content must end above that point. Its size 8 is fixed and not derived from fs.
  p.setStyle(0, 8);
  // Only the two labels come from Messages; the rest of the footer is literal text.
  p.layoutString("\u00A9 Sample Devices, Sample Street 1, D-00000 Sampletown, " + Messages.getString("ed_F066_2_1.0569") + ": +49 " + "(" + "0)0000 - 0 00 00-0" + "," + " " + Messages.getString("ed_F066_2_1.0570") + ": +49 " + "(" + "0)0000 - 0 00 00-22", p.getWidth(), "center", false, (float) 11.0);

  return p;
 }
}
