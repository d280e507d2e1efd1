package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * A Swing panel that is also an editor extension. The part shown here lays out one printed page of
 * the Modul2 form.
 */
public class ed_F066_2_3 extends JPanel implements XMLEditorExtension
{

  /**
   * Builds the page that carries the fixed label "3/4". Patient name and birth date come from
   * stddoc; the visit data and all test results come from doc. Each call moves the pen down the
   * page, so the order of the calls is the vertical order of the printed blocks.
   */
  private static Page createPage2(PageFormat pf, XMLDocument doc, XMLDocument stddoc)
  {

    // This prefix is put in front of every exam value lookup. For example, "Body/Modul2/" +
    // "mengentest@wert" gives "Body/Modul2/mengentest@wert". The patient block at line 49 uses
    // absolute paths and is not affected by this prefix.
    String xmltag = "Body/Modul2/";

    // These spacing values are shared by every section. headingSpaceTop goes before a section
    // heading and headingSpaceBottom after it. tableRowHeight sets the row height of all header
    // and grading tables. The patient block and the notes table use their own literal heights.
    final int headingFontSize = 11;
    final int textFontSize = 8;
    final int headingSpaceTop = 8;
    final int headingSpaceBottom = 13;
    final int tableRowHeight = 14;

		Page page = new Page(pf);

    // Kopf
		page.setFont("Arial", Font.BOLD, 7);
		page.movePen(20.0f, 0.0f);
		page.printString(Messages.getString("ed_F066_2_3.0525")+" 2");
		// The page label is placed 20 units in from the right edge, which mirrors the 20-unit left
		// margin of the title at line 30.
		page.movePen(page.getWidth()-20.0f, 0.0f);
		page.printString("3/4");
		// The rule is drawn 9 units below the header line across the full width. newLine(9) then
		// moves the pen by that same 9, so the title starts below the rule.
		page.layoutHorizontalLine(0.0f, 9.0f, page.getWidth());
    page.newLine(9);
    // Überschrift
    page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
    page.layoutString(Messages.getString("ed_F066_2_3.0526")+" - "+Messages.getString("ed_F066_2_3.0527")+" 2", page.getWidth(), "center", false, 21.0f);
    page.newLine();
    page.movePen(0.0f, 20.0f);
    page.newLine(16);
		page.setStyle(Font.BOLD, headingFontSize);
    // The leading space indents section headings a little from the left edge. The empty alignment
    // string lays the text out without centering, unlike the page title.
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0528"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN, textFontSize);
    // Block-Probanden-Daten
		page.setTableInset(2, 1);
		// The four widths add up to 1.0 (0.15 + 0.35 + 0.15 + 0.35), so labels and values
		// alternate across the full page width. This block uses a fixed row height of 13 instead
		// of tableRowHeight. A cell is either a plain string or a {text, format} pair. Here only
		// the first name uses the pair form, to get "fontbold".
		page.printTable(page.getWidth(), 13,
			new double[] { 0.15, 0.35, 0.15, 0.35 },
			new Object[][] { 
				{
					Messages.getString("ed_F066_2_3.0529"), getStd(stddoc, "Body/Proband/Name@surname"),
					Messages.getString("ed_F066_2_3.0530"), getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert") },
				{
					Messages.getString("ed_F066_2_3.0531"), new String[] { getStd(stddoc, "Body/Proband/Name@christianname"), "fontbold" },
					Messages.getString("ed_F066_2_3.0532"), getDoc(doc, "Body/Verwaltung/uhrzeit@wert") },
				{
					Messages.getString("ed_F066_2_3.0533"), getStd(stddoc, "Body/Proband@birthdate"),
					Messages.getString("ed_F066_2_3.0534"), getDoc(doc, "Body/Verwaltung/bearbeiter@wert") } } );
    // Spacing is built up by calling newLine several times in a row. Here headingSpaceBottom and
    // then headingSpaceTop frame the centered 16-point heading. Changing one of the constants
    // shifts every block below it.
    page.newLine(headingSpaceTop);
    page.setStyle(Font.BOLD, 16);
    page.layoutString(Messages.getString("ed_F066_2_3.0535"), page.getWidth(), "center", false, 0.0f);
    page.newLine(headingSpaceBottom);
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, headingFontSize);
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0536"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		// The column heading table is printed bold and the data tables after it plain. Because of
		// this, the style is set again before each table and not only once per section.
		page.setStyle(Font.BOLD, textFontSize);
    // AUDITIV
		page.setTableInset(2, 1);
		// The three widths add up to 1.0, and the last one is 0.65 because it spans exactly the
		// five 0.13 grade columns of the tables below (5 × 0.13 = 0.65). The "#" and description
		// columns keep 0.06 and 0.29 in every table so their borders line up. If these widths
		// change, the seven-column tables have to change with them.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.65 },
			new Object[][] { 
				{
					new String[] { "#", "center" }, 
					new String[] { " "+Messages.getString("ed_F066_2_3.0537"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0538"), "center" } } } );
    page.newLine();
		page.setStyle(Font.PLAIN, textFontSize);
    // AUDITIV 2
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{
					new String[] { Messages.getString("ed_F066_2_3.0539")+"2.1", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0540")+" - "+Messages.getString("ed_F066_2_3.0541"), "" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0542"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0543"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0544"), "center" },
					new String[] { " % "+Messages.getString("ed_F066_2_3.0545"), "center" }, 
					new String[] { " % "+Messages.getString("ed_F066_2_3.0546"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0547")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0548")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0549")+":"+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_auditiv_mean@proz_rechts"), "center" } } } );
    // A two-unit gap keeps the threshold table and the rating table apart while they still read as
    // one section.
    page.newLine(2);
		// Each rating row holds five round button cells labelled 1 to 5. Each cell's format string
		// is "button,round,center,fontsize9," followed by what getBVal returns for the same path
		// and one grade key. The keys run from sehr_gut to ungenuegend in that fixed order. They
		// have to match the values stored under "@wert", or no button is marked. A new test item
		// needs a full row with all five keys in this order.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{ 
					new String[] { "", "center" },
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0550"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0551"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0552"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0553"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0554"), "center" } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0555")+"3.1", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0556")+" - "+Messages.getString("ed_F066_2_3.0557"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_horizontal@wert", "ungenuegend") } },
				{ 
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0558")+" - "+Messages.getString("ed_F066_2_3.0559"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"richtungshoeren_vertikal@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0560")+"10.1", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0561"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_saetze@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0562")+"10.2", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0563"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_text@wert", "ungenuegend") } } } );
    // VISUELL
    page.newLine();
    // The visual section repeats the same layout as the auditory one: heading, a three-column
    // header table, a seven-column threshold table, a two-unit gap, then the rating table.
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, headingFontSize);
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0564"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		page.setStyle(Font.BOLD, textFontSize);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.65 },
			new Object[][] { 
				{
					new String[] { "#", "center" }, 
					new String[] { " "+Messages.getString("ed_F066_2_3.0565"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0566"), "center" } } } );
    page.newLine();
		page.setStyle(Font.PLAIN, textFontSize);
    // VISUELL 2
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{
					new String[] { Messages.getString("ed_F066_2_3.0567")+"1.1", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0568")+" - "+Messages.getString("ed_F066_2_3.0569"), "" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0570"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0571"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0572"), "center" },
					new String[] { " % "+Messages.getString("ed_F066_2_3.0573"), "center" }, 
					new String[] { " % "+Messages.getString("ed_F066_2_3.0574"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0575")+":"+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0576")+":"+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"), "center" } },
				{
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0577")+":"+getDoc(doc, xmltag+"ordnungsschwelle_visuell_datum_2@datum"), "" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@isi_min"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@isi_max"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@varianz"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@proz_links"), "center" },
					new String[] { " "+getDoc(doc, xmltag+"ordnungsschwelle_visuell_mean@proz_rechts"), "center" } } } );
    page.newLine(2);
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{ 
					new String[] { "", "center" },
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0578"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0579"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0580"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0581"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0582"), "center" } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0583")+"15.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0584"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"mengentest@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0585")+"16.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0586"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"formentest@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0587")+"17.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0588")+" - "+Messages.getString("ed_F066_2_3.0589"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_lage@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0590")+"18.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0591")+" - "+Messages.getString("ed_F066_2_3.0592"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"merkfaehigkeit_objekt@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0593")+"9.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0594")+" - "+Messages.getString("ed_F066_2_3.0595"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_sublexikalisch@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0596")+"9.1", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0597")+" - "+Messages.getString("ed_F066_2_3.0598"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_symbolisch@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0599")+"9.2", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0600")+" - "+Messages.getString("ed_F066_2_3.0601"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_lexikalisch@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0602")+"9.3", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0603")+" - "+Messages.getString("ed_F066_2_3.0604"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"lesestrategie_prosodie@wert", "ungenuegend") } } } );
    page.newLine();
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, headingFontSize);
    page.layoutString(" "+Messages.getString("ed_F066_2_3.0605"), page.getWidth(), "", false, 0.0f);
    page.newLine(headingSpaceBottom);
		page.setStyle(Font.BOLD, textFontSize);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.65 },
			new Object[][] { 
				{
					new String[] { "#", "center" }, 
					new String[] { " "+Messages.getString("ed_F066_2_3.0606"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0607"), "center" } } } );
    page.newLine();
		page.setStyle(Font.PLAIN, textFontSize);
		// This section has no threshold table, so its first row carries the grade column headings
		// directly under the section header.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][] { 
				{ 
					new String[] { "", "center" },
					new String[] { "", "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0608"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0609"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0610"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0611"), "center" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0612"), "center" } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0613")+"19.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0614"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_vorwaerts@wert", "ungenuegend") } },
				{
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0615"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"schlaufen_rueckwaerts@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0616")+"20.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0617"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_rechts@wert", "ungenuegend") } },
				{ 
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0618"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kreise_links@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0619")+"21.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0620"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_rechts@wert", "ungenuegend") } },
				{ 
					new String[] { "", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0621"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"liegende_acht_links@wert", "ungenuegend") } },
				{ 
					new String[] { Messages.getString("ed_F066_2_3.0622")+"22.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0623"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"strichtest@wert", "ungenuegend") } },
				{
					new String[] { Messages.getString("ed_F066_2_3.0624")+"23.0", "center" },
					new String[] { Messages.getString("ed_F066_2_3.0625"), "" },
					new String[] { "1", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "sehr_gut") },
					new String[] { "2", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "gut") },
					new String[] { "3", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "befriedigend") },
					new String[] { "4", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "unbefriedigend") },
					new String[] { "5", "button,round,center,fontsize9,"+getBVal(doc, xmltag+"kopiertest@wert", "ungenuegend") } } } );
    page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, textFontSize);
		page.setTableInset(2, 1);
		// The two halves of 0.5 each line up with the two wrapped text cells below.
		page.printTable(page.getWidth(), tableRowHeight,
			new double[] { 0.5, 0.5 },
			new Object[][] { 
				{
					new String[] { " "+Messages.getString("ed_F066_2_3.0626"), "" },
					new String[] { " "+Messages.getString("ed_F066_2_3.0627"), "" } } } );
		page.newLine();
		page.setStyle(Font.PLAIN, textFontSize);
		// Row height 54 is about four times tableRowHeight (54 / 14 ≈ 3.9). This leaves room for
		// several wrapped lines of the free text in fontsize7. The same 0.5 split keeps each text
		// under its heading.
		page.printTable(page.getWidth(), 54,
			new double[] { 0.50, 0.50 },
			new Object[][] { 
				{ 
					new String[] { getDoc(doc, xmltag+"bemerkungen@wert"), "fontsize7,wrap" },
					new String[] { getDoc(doc, xmltag+"behandlungsvorschlag@wert"), "fontsize7,wrap" } } } );
		// Fuß
		page.movePen(0.0f, page.getHeight()-11.0f);
		page.setStyle(Font.PLAIN, textFontSize);
		page.layoutString("©"+" Example Devices GmbH, Beispielweg 1, D-00000 Musterstadt, "+Messages.getString("ed_F066_2_3.0628")+": +49 ("+"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_2_3.0629")+": +49 ("+"0)1234 - 5 67 89-22", page.getWidth(), "center", false, 11.0f);
		// The page is returned fully laid out, with header, all sections and footer.
		return page;
  }
  
}
