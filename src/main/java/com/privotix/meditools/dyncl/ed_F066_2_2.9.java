package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Form editor panel for this exam sheet. The static createPage3 builds one printed page for module
 * 3 from the exam document and the standard document.
 */
public class ed_F066_2_2 extends JPanel implements XMLEditorExtension {

  // Builds the printed page for module 3 of the report.
  private static Page createPage3(PageFormat format, XMLDocument document, XMLDocument standard) {
    Page page = new Page(format);
    // Base path for every field of this page. It ends in "/" so a field name can be appended
    // directly, e.g. "Body/Modul3/" + "rolle@wert" gives "Body/Modul3/rolle@wert".
    String xmltag = "Body/Modul3/"; // Basistag je Seite
    int h = 8; // Abstand vor Überschriften
    // With h = 8 this is 13, so there is always more space after a heading than before the next
    // one.
    int u = h+5; // Abstand nach Überschriften;
    page.setFont("Arial", 1, 7);
    // Passing the current y keeps the vertical position, so movePen takes both coordinates and not
    // only a horizontal shift.
    page.movePen(20, page._pen.y);
    page.printString(Messages.getString("ed_F066_2_2.0615")+" 3");
    page.movePen(page.getWidth()-20, 0);
    // This page prints as "4/4", even though the method name says page 3. Update this string if
    // pages are added or reordered.
    page.printString("4/4");

    // Abstandslinie
    page.layoutHorizontalLine(0, 9, page.getWidth());
    // The two advances add up to 13 below the separator line before the title font is set.
    page.newLine(9);
    page.newLine(4);
    page.setFont("Arial", 1, 18);
    // Module 3
    page.layoutString(Messages.getString("ed_F066_2_2.0616")+" - "+Messages.getString("ed_F066_2_2.0617")+" 3", page.getWidth(), "center", false, 21);
    //
    // Proband- und Prüfungsdaten
    //
    page.newLine();
    // Moves the pen to x = 0 before the data section so the heading starts at the left edge.
    page.movePen(0, 20);
    page.newLine(16);
    page.setStyle(1, 11);
    // The leading space keeps section headings off the table border, as with the other
    // left-aligned captions.
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0618"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(0, 8);
    page.setTableInset(2,1);
    // The proband name and birth date come from the standard document. Date, time and examiner
    // come from the exam document. The first-name cell is a [text, style] pair so it can be bold,
    // which shows that cells take either a plain value or such a pair. Rows here are 13 high,
    // while the rating tables below use 14.
    page.printTable(page.getWidth(), 13, new double[]{0.15,0.35,0.15,0.35},
    		new Object[][]{
    		{Messages.getString("ed_F066_2_2.0619"), getStd(standard, "Body/Proband/Name@surname"),Messages.getString("ed_F066_2_2.0620"), getDoc(document, "Body/Verwaltung/pruefungsdatum@wert")},
    		{Messages.getString("ed_F066_2_2.0621"), new String[]{getStd(standard, "Body/Proband/Name@christianname"),"fontbold"},Messages.getString("ed_F066_2_2.0622"), getDoc(document, "Body/Verwaltung/uhrzeit@wert")},
    		{Messages.getString("ed_F066_2_2.0623"), getStd(standard, "Body/Proband@birthdate"),Messages.getString("ed_F066_2_2.0624"), getDoc(document, "Body/Verwaltung/bearbeiter@wert")}});
    
    //
    // Seitenüberschrift
    //
    page.newLine(h);
    // Page heading, centered across the full width, larger than the section headings that use size
    // 11.
    page.setStyle(1, 16);
    page.layoutString(Messages.getString("ed_F066_2_2.0625"), page.getWidth(), "center", false, 0);
    page.newLine(u);
    //
    // Einbeinstand, Wippe, Rolle, Balken, Drehen
    //
    page.newLine(h);
    page.setStyle(1, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0626"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(1,8);
    page.setTableInset(2,1);
    // The widths add up to 1.0. The third column (0.65) spans exactly the rating columns of the
    // next table (5 × 0.13), so its caption sits over them. Keep the two in step when changing
    // widths.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.65},
       new Object[][]{
       {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0627"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0628"),"center"}}});

    // Starts a new line so the body table begins below the header table. The inset set above still
    // applies.
    page.newLine();
    page.setStyle(0,8);
    // The first row is the caption row of the scale, so its first two cells are empty. In each
    // data row the buttons 1 to 5 check one attribute against sehr_gut, gut, befriedigend,
    // unbefriedigend and ungenuegend, in that order. A button's number therefore depends on its
    // position in the row, and the compared strings must match the values stored in the document.
    // A row with an empty first cell continues the item above it, as with right and left.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.13,0.13,0.13,0.13,0.13},
       new Object[][]{
       {new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0629"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0630"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0631"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0632"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0633"),"center"}},
       {new String[]{Messages.getString("ed_F066_2_2.0634")+"24.0","center"},new String[]{Messages.getString("ed_F066_2_2.0635"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_rechts@wert", "ungenuegend")}},
       {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0636"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"einbeinstand_links@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0637")+"25.0","center"},new String[]{Messages.getString("ed_F066_2_2.0638")+"/"+Messages.getString("ed_F066_2_2.0639"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_reli@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0640")+"25.1","center"},new String[]{Messages.getString("ed_F066_2_2.0641")+"/"+Messages.getString("ed_F066_2_2.0642"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"wippe_vohi@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0643")+"26.0","center"},new String[]{Messages.getString("ed_F066_2_2.0644"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rolle@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0645")+"27.0","center"},new String[]{Messages.getString("ed_F066_2_2.0646"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"balken@wert", "ungenuegend")}},
       {new String[]{Messages.getString("ed_F066_2_2.0647")+"28.0","center"},new String[]{Messages.getString("ed_F066_2_2.0648"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"drehen@wert", "ungenuegend")}}});
    //
    // Reflexe (keine / schwache / deutliche Reaktion)
    //
    page.newLine(h);
    // Each section repeats the same steps: heading at 11 bold, a gap of u, a bold header table,
    // then the body table in normal style.
    page.setStyle(1, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0649"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(1,8);
    // The inset is set again before each section's header table, and the body table that follows
    // uses the same inset.
    page.setTableInset(2,1);
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.65},
       new Object[][]{
       {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0650"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0651"),"center"}}});

    page.newLine();
    page.setStyle(0,8);
    // 0.22 + 0.22 + 0.21 = 0.65, matching the header column above. The last column is one
    // hundredth narrower so the total stays exactly 1.0.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.22,0.22,0.21},
       new Object[][]{
       {new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0652"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0653"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0654"),"center"}},
       {new String[]{Messages.getString("ed_F066_2_2.0655")+"29.0","center"},new String[]{Messages.getString("ed_F066_2_2.0656"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"moro_reflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"moro_reflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"moro_reflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0657")+"30.0","center"},new String[]{Messages.getString("ed_F066_2_2.0658"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"palmar_reflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"palmar_reflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"palmar_reflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0659")+"31.0","center"},new String[]{Messages.getString("ed_F066_2_2.0660"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"such_saug_reflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"such_saug_reflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"such_saug_reflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0661")+"32.0","center"},new String[]{Messages.getString("ed_F066_2_2.0662"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"spinaler_galantreflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"spinaler_galantreflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"spinaler_galantreflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0663")+"33.0","center"},new String[]{Messages.getString("ed_F066_2_2.0664"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_vorwaerts@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_vorwaerts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_vorwaerts@wert", "deutliche_reaktion")}},
	   {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0665"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_rueckwaerts@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_rueckwaerts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"tlr_rueckwaerts@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0666")+"34.0","center"},new String[]{Messages.getString("ed_F066_2_2.0667"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"landaureflex@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"landaureflex@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"landaureflex@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0668")+"35.0","center"},new String[]{Messages.getString("ed_F066_2_2.0669"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_rechts@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_rechts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_rechts@wert", "deutliche_reaktion")}},
	   {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0670"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_links@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_links@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"atnr_links@wert", "deutliche_reaktion")}},
	   {new String[]{Messages.getString("ed_F066_2_2.0671")+"36.0","center"},new String[]{Messages.getString("ed_F066_2_2.0672"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"stnr@wert", "keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"stnr@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"stnr@wert", "deutliche_reaktion")}}});
    //
    // Stell- und Krabbelreaktionen (deutliche / schwache / keine Reaktion)
    //
    page.newLine(h);
    page.setStyle(1, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0673"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(1,8);
    page.setTableInset(2,1);
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.65},
       new Object[][]{
        {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0674"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0675"),"center"}}});

    page.newLine();
    page.setStyle(0,8);
    // The scale order is reversed here compared with the reflex table. Button 1 checks
    // deutliche_reaktion and button 3 checks keine_reaktion. Keep the captions in the first row in
    // the same order as these comparisons.
    page.printTable(page.getWidth(), 14, new double[]{0.06,0.29,0.22,0.22,0.21},
    		new Object[][]{
    		{new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0676"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0677"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0678"),"center"}},
    		{new String[]{Messages.getString("ed_F066_2_2.0679")+"37.0","center"},new String[]{Messages.getString("ed_F066_2_2.0680"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_rechts@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_rechts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_rechts@wert", "keine_reaktion")}},
            {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0681"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_links@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_links@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"segm_rr_links@wert", "keine_reaktion")}},
            {new String[]{Messages.getString("ed_F066_2_2.0682")+"38.0","center"},new String[]{Messages.getString("ed_F066_2_2.0683"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_rechts@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_rechts@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_rechts@wert", "keine_reaktion")}},
            {new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_2.0684"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_links@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_links@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"kopfstellreaktion_links@wert", "keine_reaktion")}},
            {new String[]{Messages.getString("ed_F066_2_2.0685")+"39.0","center"},new String[]{Messages.getString("ed_F066_2_2.0686"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"homolaterales_krabbeln@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"homolaterales_krabbeln@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"homolaterales_krabbeln@wert", "keine_reaktion")}},
            {new String[]{Messages.getString("ed_F066_2_2.0687")+"40.0","center"},new String[]{Messages.getString("ed_F066_2_2.0688"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"kreuzlaterales_krabbeln@wert", "deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"kreuzlaterales_krabbeln@wert", "schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"kreuzlaterales_krabbeln@wert", "keine_reaktion")}}});
    //
    // Rhythmus
    //
    page.newLine(h);
    page.setStyle(1, 11);
    page.layoutString(" "+Messages.getString("ed_F066_2_2.0689"), page.getWidth(), "", false, 0);
    page.newLine(u);
    page.setStyle(1,8);
    page.setTableInset(2,1);
    // Same header layout as the other sections: item number, label, and one caption over the
    // rating columns.
    page.printTable(page.getWidth(),14, new double[]{0.06,0.29,0.65},new Object[][]{
    {new String[]{"#","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0690"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0691"),"center"}}});
             
    page.newLine();
    page.setStyle(0,8);
    // Uses the same five-step scale and order as the balance table, with 5 × 0.13 under the 0.65
    // header column.
    page.printTable(page.getWidth(),14, new double[]{0.06,0.29,0.13,0.13,0.13,0.13,0.13},new Object[][]{
    {new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_2.0692"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0693"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0694"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0695"),"center"},new String[]{" "+Messages.getString("ed_F066_2_2.0696"),"center"}},
    {new String[]{Messages.getString("ed_F066_2_2.0697")+"41.0","center"},new String[]{Messages.getString("ed_F066_2_2.0698")+" 1-2-3",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_123@wert", "ungenuegend")}},
    {new String[]{Messages.getString("ed_F066_2_2.0699")+"42.0","center"},new String[]{Messages.getString("ed_F066_2_2.0700")+" 1-2-3-4",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1234@wert", "ungenuegend")}},
    {new String[]{Messages.getString("ed_F066_2_2.0701")+"43.0","center"},new String[]{Messages.getString("ed_F066_2_2.0702")+" 1-2 / 1-2",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(document,xmltag+"rhythmus_1212@wert", "ungenuegend")}}});
    //
    // Bemerkungen/Behandlungsvorschlag
    //
    page.newLine(h);
    page.setStyle(1,8);
    page.setTableInset(2,1);
    // The two captions split the width in half to line up over the two free-text cells below.
    page.printTable(page.getWidth(),14, new double[]{0.5,0.5},new Object[][]{
    {new String[]{" "+Messages.getString("ed_F066_2_2.0703"),""},new String[]{" "+Messages.getString("ed_F066_2_2.0704"),""}}});
    
    page.newLine();
    page.setStyle(0,8);
    // The fixed row height of 54 is all the space the remarks and the treatment proposal get. Both
    // cells use a smaller font and wrap their text.
    page.printTable(page.getWidth(), 54, new double[]{0.5,0.5},new Object[][]{
    {new String[]{getDoc(document,xmltag+"bemerkungen@wert"),"fontsize7,wrap"},new String[]{getDoc(document,xmltag+"behandlungsvorschlag@wert"),"fontsize7,wrap"}}});

    // The footer position comes from the page height alone, not from where the tables ended.
    page.movePen(0, page.getHeight()-11); // Footer
    page.setStyle(0,8);
    // The address and phone numbers are literal text. Only the two labels are looked up in
    // Messages.
    page.layoutString("\u00A9 Sample Devices, Beispielweg 1, D-12345 Beispielstadt, "+Messages.getString("ed_F066_2_2.0705")+": +49 "+"(0)123 - 4 56 78-0"+","+" "+Messages.getString("ed_F066_2_2.0706")+": +49 "+"(0)123 - 4 56 78-22", page.getWidth(), "center", false, 11);
    return page;
  }
}
