package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * This is a Swing panel registered as an XMLEditorExtension. The print layout shown here is static
 * and uses no instance state.
 */
public class ed_F066_2_2 extends JPanel implements XMLEditorExtension {

	/*
	 * Lays out the second page of the printed report, using values read from
	 * the document and the standard.
	 */
	private static Page createPage2(PageFormat pageFormat, XMLDocument document, XMLDocument standard) {
  		// The page is built only from the given format and the two documents. The method is
  		// static, keeps nothing in fields, and returns a new Page on every call.
  		Page page = new Page(pageFormat); 
		// This prefix is used for every module attribute read from document. Paths are joined as
		// xmltag + "name@attribute", for example "Body/Modul2/mengentest@wert", so the trailing
		// slash must stay.
		String xmltag = "Body/Modul2/";
		// These are vertical gaps reused throughout the page. 8 goes before a section title and 13
		// between a title and its table.
		int offset_height_title = 8;
		int offset_height_table = 13;
		// title begin
		page.setFont("Arial", Font.BOLD, 7);
		// The header line places the section label at x 20 and the fixed text "3/4" at width − 20,
		// mirroring the same 20-unit margin on both sides.
		page.movePen(20f, 0f);
		page.printString(Messages.getString("ed_F066_2_2.0515") + " 2");
		page.movePen(page.getWidth() - 20f, 0f);
		page.printString("3/4");
		// The rule is drawn across the full width at 9. The newLine(9) below uses the same 9, and
		// the extra 4 adds a gap before the large title.
		page.layoutHorizontalLine(0f, 9f, page.getWidth());
		page.newLine(9);
		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
		// This title ends in " 2", the same suffix as the section label in the header.
		page.layoutString(Messages.getString("ed_F066_2_2.0516") + " - " + Messages.getString("ed_F066_2_2.0517") + " 2", page.getWidth(), "center", false, 21.0f);
		page.newLine();
		// title end
		// table Patienten-Informationen begin
		page.movePen(0f, 20f);
		page.newLine(16);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0518"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1);
		// Name and birthdate come from standard, while examination date, time and examiner come
		// from document under Body/Verwaltung rather than under xmltag. The widths 0.15 + 0.35 +
		// 0.15 + 0.35 add up to 1.0. A cell is either a plain String or a String[] of text and
		// style. Only the first-name cell here carries a style, fontbold.
		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
			new Object[][]{
				{
					Messages.getString("ed_F066_2_2.0519"), 
					getStd(standard, "Body/Proband/Name@surname"),
					Messages.getString("ed_F066_2_2.0520"), 
					getDoc(document, "Body/Verwaltung/pruefungsdatum@wert")
				},
				{
					Messages.getString("ed_F066_2_2.0521"), 
					new String[]{getStd(standard, "Body/Proband/Name@christianname"), "fontbold"},
					Messages.getString("ed_F066_2_2.0522"), 
					getDoc(document, "Body/Verwaltung/uhrzeit@wert")
				},
				{
					Messages.getString("ed_F066_2_2.0523"), 
					getStd(standard, "Body/Proband@birthdate"),
					Messages.getString("ed_F066_2_2.0524"), 
					getDoc(document, "Body/Verwaltung/bearbeiter@wert")
				}
			}
		);
		// This gap of 8 separates the patient table from the centred 16-point heading that
		// follows.
		page.newLine(offset_height_title);
		// table Patienten-Informationen end
		page.setStyle(Font.BOLD, 16);
		page.layoutString(Messages.getString("ed_F066_2_2.0525"), page.getWidth(), "center", false, 0.0f);
		page.newLine(offset_height_table);
		// title begins
		page.newLine(offset_height_title);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0526"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.BOLD, 8);
		// Only the header tables set the inset. The data tables that follow in the same section
		// set none of their own.
		page.setTableInset(2, 1);
		// The widths 0.06 + 0.29 + 0.65 add up to 1.0. The 0.65 column spans the five 0.13 columns
		// of the tables printed below it.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, 
			new Object[][]{
				{
					new String[]{"#", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0527"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0528"), "center"}
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// Column widths: 0.06 + 0.29 + 5 × 0.13 = 0.06 + 0.29 + 0.65 = 1.0. The five value columns
		// therefore take the same 0.65 as the third column of the header table above, and the
		// edges line up. Change one width only together with the others, or the rows no longer
		// fill the width passed in.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{Messages.getString("ed_F066_2_2.0529") + "2.1", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0530") + " - " +	Messages.getString("ed_F066_2_2.0531"), ""},
					new String[]{" " + Messages.getString("ed_F066_2_2.0532"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0533"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0534"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0535"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0536"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0537") + ":" + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0538") + ":" + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center"}
				}
			}
		);
		// Only 2 units separate the two tables of one section, compared with the 8 and 13 used
		// between sections.
		page.newLine(2);
		// Each rating row passes the same attribute to getBVal five times, with sehr_gut, gut,
		// befriedigend, unbefriedigend and ungenuegend in that order, so that the circles labelled
		// 1 to 5 line up with those values. The result is appended after "fontsize9," as the last
		// comma-separated token of the cell style. Reordering either the values or the labels
		// breaks that match.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{"", "center"}, 
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0539"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0540"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0541"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0542"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0543"), "center"}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0544") + "3.1", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0545") + " - " + Messages.getString("ed_F066_2_2.0546"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_horizontal@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0547") + " - " + Messages.getString("ed_F066_2_2.0548"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"richtungshoeren_vertikal@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0549") + "10.1", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0550"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_saetze@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0551") + "10.2", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0552"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_text@wert", "ungenuegend")}
				}
			}
		);
		page.newLine();
		// title begins
		page.newLine(offset_height_title);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0553"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, 
			new Object[][]{
				{
					new String[]{"#", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0554"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0555"), "center"}
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// The visual block repeats the auditory layout, with the same widths and the same
		// attribute names except visuell in place of auditiv. The date of each row is appended to
		// its label after a colon.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{Messages.getString("ed_F066_2_2.0556") + "1.1", "center"}, 
					new String[]{" " + Messages.getString("ed_F066_2_2.0557") + " - " + Messages.getString("ed_F066_2_2.0558"), ""},
					new String[]{" " + Messages.getString("ed_F066_2_2.0559"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0560"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0561"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0562"), "center"},
					new String[]{" % " + Messages.getString("ed_F066_2_2.0563"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0564") + ":" + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"), "center"}
				},
				{
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0565") + ":" + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@datum"), ""},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@varianz"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"), "center"},
					new String[]{" " + getDoc(document, xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"), "center"}
				}
			}
		);	
		page.newLine(2);
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{"", "center"}, 
					new String[]{"", "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0566"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0567"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0568"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0569"), "center"},
					new String[]{" " + Messages.getString("ed_F066_2_2.0570"), "center"}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0571")+"15.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0572"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"mengentest@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0573")+"16.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0574"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"formentest@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0575")+"17.0", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0576") + " - " + Messages.getString("ed_F066_2_2.0577"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_lage@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0578")+"18.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0579") + " - " + Messages.getString("ed_F066_2_2.0580"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"merkfaehigkeit_objekt@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0581") + "9.1", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0582") + " - " + Messages.getString("ed_F066_2_2.0583"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_symbolisch@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0584") + "9.2", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0585") + " - " + Messages.getString("ed_F066_2_2.0586"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_lexikalisch@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0587") + "9.3", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0588") + " - " + Messages.getString("ed_F066_2_2.0589"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"lesestrategie_prosodie@wert", "ungenuegend")}
				}
			}
		);
		page.newLine();
		// title begins
		page.newLine(offset_height_title);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0590"), page.getWidth(), "", false, 0.0f);
		page.newLine(offset_height_table);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, 
			new Object[][]{
				{
					new String[]{"#", "center"}, 
					new String[]{" "+Messages.getString("ed_F066_2_2.0591"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0592"), "center"}
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// A row whose first cell is empty continues the numbered item above it. For example, 19.0
		// covers both the vorwaerts and rueckwaerts rows, and 20.0 and 21.0 each cover a rechts
		// and a links row.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13}, 
			new Object[][]{ 
				{
					new String[]{"", "center"}, 
					new String[]{"", "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0593"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0594"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0595"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0596"), "center"},
					new String[]{" "+Messages.getString("ed_F066_2_2.0597"), "center"}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0598")+"19.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0599"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_vorwaerts@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0600"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"schlaufen_rueckwaerts@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0601")+"20.0", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0602"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_rechts@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0603"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kreise_links@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0604")+"21.0", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0605"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_rechts@wert", "ungenuegend")}
				},
				{
					new String[]{"", "center"},
					new String[]{Messages.getString("ed_F066_2_2.0606"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"liegende_acht_links@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0607")+"22.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0608"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"strichtest@wert", "ungenuegend")}
				},
				{
					new String[]{Messages.getString("ed_F066_2_2.0609")+"23.0", "center"}, 
					new String[]{Messages.getString("ed_F066_2_2.0610"), ""},
					new String[]{"1", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "sehr_gut")},
					new String[]{"2", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "gut")},
					new String[]{"3", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "befriedigend")},
					new String[]{"4", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "unbefriedigend")},
					new String[]{"5", "button,round,center,fontsize9,"+getBVal(document, xmltag+"kopiertest@wert", "ungenuegend")}
				}
			}
		);
		// Unlike the earlier sections, this one goes straight from the table to
		// newLine(offset_height_title) without an extra newLine() first.
		page.newLine(offset_height_title);
		// title begins
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// The two equal halves, 0.5 + 0.5 = 1.0, put one label above each free-text box in the
		// table below.
		page.printTable(page.getWidth(), 14, new double[]{0.5, 0.5}, 
			new Object[][]{
				{
					new String[]{" "+Messages.getString("ed_F066_2_2.0611"), ""},
					new String[]{" "+Messages.getString("ed_F066_2_2.0612"), ""} 
				}
			}
		);
		page.newLine();
		// title end
		page.setStyle(Font.PLAIN, 8);
		// The two free-text attributes use the tokens fontsize7 and wrap in a row of height 54.
		// That is nearly four times the 14 of the rating rows.
		page.printTable(page.getWidth(), 54, new double[]{0.5, 0.5}, 
			new Object[][]{
				{
					new String[]{getDoc(document, xmltag+"bemerkungen@wert"), "fontsize7,wrap"}, 
					new String[]{getDoc(document, xmltag+"behandlungsvorschlag@wert"), "fontsize7,wrap"}
				}
			}
		);
		// The footer position is measured from the page height, 11 units above the bottom, and
		// does not depend on how far the tables above reach. The 11f passed as the last argument
		// to layoutString matches this offset.
		page.movePen(0f, page.getHeight()-11f);
		page.setStyle(Font.PLAIN, 8);
		page.layoutString("\u00a9 Example Devices GmbH, Musterweg 1, D-00000 "+
			"Musterstadt, "+Messages.getString("ed_F066_2_2.0613")+": "+
			"+49 (0)0000 - 0 00 00-0, "+
			Messages.getString("ed_F066_2_2.0614")+": +49 (0)0000 - 0 00 00-22", page.getWidth(), "center", false, 11f);
		return page;
	}

}
