package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * This Swing panel plugs in as an XML editor extension. createPage3 lays out one printed page from
 * the Body/ModulM and Body/Bemerkungen elements of doc.
 */
public class ed_EPA_1_0 extends JPanel implements XMLEditorExtension
{
  /*
   * Builds the fourth printed page of the EPA form: reflex, rhythm and
   * remarks tables.
   */
  private static Page createPage3 ( PageFormat format, XMLDocument doc,
                                    XMLDocument doc2 )
  {
    // A new page is built on each call. The font, style, inset and pen changes below apply only to
    // p.
    Page p = new Page( format );
    // The prefix is joined to each attribute name, e.g. "Body/ModulM/" + "stnr@wert" gives
    // "Body/ModulM/stnr@wert".
    String xmltag = "Body/ModulM/";

    float even_left = 20;
    float even_right = p.getWidth() - 20;
    // This is the vertical gap left between blocks, after each table pair and after the remarks.
    int headingSpaceTop = 4;

    // Seite
    p.setFont( "Arial", Font.BOLD, 7 );
    p.movePen( even_left, 0 );
    p.printString( "EPA" );
    p.movePen( even_right, 0 );
    // The page label is a fixed literal and does not follow the actual page count.
    p.printString( "4/4" );
    // This draws a rule at y 9 across the full width. The newLine(9) after it advances by that
    // same 9.
    p.layoutHorizontalLine( 0, 9, p.getWidth() );
    p.newLine( 9 );

    // Block M
    p.newLine( 12 );
    p.setStyle( Font.BOLD, 8 );

    p.setTableInset( 2, 1 );
    // This is the header row of the reflex block. The third caption takes 0.65 of the width and
    // covers all three answer columns of the table below. Column widths are fractions of the given
    // width and add to 1.0.
    p.printTable( p.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
        new Object[][]
        {
         { new String[] { "#", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0541" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0542" ), "center" } } } );

    // Without this newLine the next table would start on the same line as this header.
    p.newLine();
    // Style 0 is Font.PLAIN; the header rows alone are bold.
    p.setStyle( 0, 8 );
    // Five columns: item number, label, and three answer buttons. 0.22 + 0.22 + 0.21 = 0.65 equals
    // the header's third column, so the buttons sit under that caption, and all the fractions add
    // to 1.0. The first row holds the captions and leaves its first two cells empty. In each row,
    // buttons 1, 2 and 3 are keine_, schwache_ and deutliche_reaktion of one attribute. Each
    // button's style string ends with what getBVal returns for that attribute and value. Rows with
    // an empty first cell (TLR Rückwärts, ATNR Links) continue the item above them.
    p.printTable(
        p.getWidth(),
        14,
        new double[] { 0.05, 0.30, 0.22, 0.22, 0.21 },
        new Object[][]
        {
         {
           new String[] { "", "center" },
           new String[] { "", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0543" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0544" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0545" ), "center" } },
         new Object[] // f1 Moro-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0546" ) + "29.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0547" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                                + getBVal( doc, xmltag + "moro_reflex@wert",
                                    "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                                + getBVal( doc, xmltag + "moro_reflex@wert",
                                    "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                                + getBVal( doc, xmltag + "moro_reflex@wert",
                                    "deutliche_reaktion" ) }, },
         new Object[] // f2 Palmar-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0548" ) + "30.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0549" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "palmar_reflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "palmar_reflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "palmar_reflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f3 Such-Saug-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0550" ) + "31.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0551" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "such_saug_reflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "such_saug_reflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "such_saug_reflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f4 Spinaler Galantreflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0552" ) + "32.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0553" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "spinaler_galantreflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "spinaler_galantreflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "spinaler_galantreflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f5 TLR: Vorwärts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0554" ) + "33.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0555" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_vorwaerts@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_vorwaerts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_vorwaerts@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f6 TLR: Rückwärts
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0556" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_rueckwaerts@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_rueckwaerts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "tlr_rueckwaerts@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f7 Landau-Reflex
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0557" ) + "34.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0558" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "landaureflex@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "landaureflex@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "landaureflex@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f8 ATNR: Rechts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0559" ) + "35.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0560" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_rechts@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_rechts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_rechts@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f9 ATNR: Links
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0561" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_links@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_links@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "atnr_links@wert",
                                   "deutliche_reaktion" ) } },
         new Object[] // f10 STNR
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0562" ) + "36.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0563" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "stnr@wert",
                                   "keine_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "stnr@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "stnr@wert",
                                   "deutliche_reaktion" ) } }, } );

    p.newLine( headingSpaceTop );

    p.setStyle( Font.BOLD, 8 );

    p.setTableInset( 2, 1 );
    // This header uses the same layout as the reflex header, so its third caption spans the three
    // answer columns below.
    p.printTable( p.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
        new Object[][]
        {
         { new String[] { "#", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0564" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0565" ), "center" } } } );

    p.newLine();
    p.setStyle( 0, 8 );
    // In this table button 1 is deutliche_reaktion and button 3 is keine_reaktion. That is the
    // reverse of the reflex table above, so the same labels 1 to 3 stand for opposite values in
    // the two tables. New rows must follow this table's own order. Rows with an empty first cell
    // (the Links rows) continue the numbered item above them.
    p.printTable(
        p.getWidth(),
        14,
        new double[] { 0.05, 0.30, 0.22, 0.22, 0.21 },
        new Object[][]
        {
         {
           new String[] { "", "center" },
           new String[] { "", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0566" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0567" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0568" ), "center" } },
         new Object[] // f11 segm_rr: Rechts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0569" ) + "37.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0570" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_rechts@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_rechts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_rechts@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f12 segm_rr: Links
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0571" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_links@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_links@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "segm_rr_links@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f13 Kopfstellreaktion: Rechts
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0572" ) + "38.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0573" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_rechts@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_rechts@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_rechts@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f14 Kopfstellreaktion: Links
         {
           new String[] { "", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0574" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_links@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_links@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kopfstellreaktion_links@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f15 Homolaterales Krabbeln
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0575" ) + "39.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0576" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "homolaterales_krabbeln@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "homolaterales_krabbeln@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "homolaterales_krabbeln@wert",
                                   "keine_reaktion" ) } },
         new Object[] // f16 Kreuzlaterales Krabbeln
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0577" ) + "40.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0578" ), "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kreuzlaterales_krabbeln@wert",
                                   "deutliche_reaktion" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kreuzlaterales_krabbeln@wert",
                                   "schwache_reaktion" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "kreuzlaterales_krabbeln@wert",
                                   "keine_reaktion" ) } }, } );

    p.newLine( headingSpaceTop );
    p.setStyle( Font.BOLD, 8 );

    p.setTableInset( 2, 1 );
    // This header uses the same layout; its 0.65 caption covers all five grade columns of the
    // rhythm table.
    p.printTable( p.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
        new Object[][]
        {
         { new String[] { "#", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0579" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0580" ), "center" } } } );

    p.newLine();
    p.setStyle( 0, 8 );
    // Seven columns: 0.05 + 0.30 + 5 × 0.13 = 1.0, and the five 0.13 columns add up to the
    // header's 0.65. Grades map 1 = sehr_gut, 2 = gut, 3 = befriedigend, 4 = unbefriedigend, 5 =
    // ungenuegend, with one attribute per row.
    p.printTable(
        p.getWidth(),
        14,
        new double[] { 0.05, 0.30, 0.13, 0.13, 0.13, 0.13, 0.13 },
        new Object[][]
        {
         {
           new String[] { "", "center" },
           new String[] { "", "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0581" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0582" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0583" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0584" ), "center" },
           new String[] { " " + Messages.getString( "ed_EPA_1_0.0585" ), "center" } },
         new Object[] // f1 Rhythmus 1-2-3
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0586" ) + "41.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0587" ) + " 1-2-3", "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "sehr_gut" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "gut" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "befriedigend" ) },
           new String[] { "4", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "unbefriedigend" ) },
           new String[] { "5", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_123@wert",
                                   "ungenuegend" ) }, },
         new Object[] // f2 Rhythmus 1-2-3-4
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0588" ) + "42.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0589" ) + " 1-2-3-4", "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "sehr_gut" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "gut" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "befriedigend" ) },
           new String[] { "4", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "unbefriedigend" ) },
           new String[] { "5", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1234@wert",
                                   "ungenuegend" ) } },
         new Object[] // f3 Rhythmus 1-2 / 1-2
         {
           new String[] { Messages.getString( "ed_EPA_1_0.0590" ) + "43.0", "center" },
           new String[] { Messages.getString( "ed_EPA_1_0.0591" ) + " 1-2 / 1-2",
                              "" },
           new String[] { "1", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "sehr_gut" ) },
           new String[] { "2", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "gut" ) },
           new String[] { "3", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "befriedigend" ) },
           new String[] { "4", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "unbefriedigend" ) },
           new String[] { "5", "button,round,center,fontsize9,"
                               + getBVal( doc, xmltag + "rhythmus_1212@wert",
                                   "ungenuegend" ) } }, } );
    p.newLine( headingSpaceTop );

    p.setStyle( Font.BOLD, 8 );
    // This inset is not set again, so it stays in effect for every remaining table on the page, in
    // both columns.
    p.setTableInset( 6, 1 );
    p.printTable( p.getWidth(), 14, new double[]
    { 1 }, new Object[][]
    {
     { new String[]
     { Messages.getString( "ed_EPA_1_0.0592" ), "wrap" } },
    } );
    p.newLine();
    p.setStyle( 0, 8 );
    // The remark text wraps at font size 7 inside a single row 54 high.
    p.printTable( p.getWidth(), 54, new double[]
    { 1 }, new Object[][]
    {
     { new String[]
     { getDoc( doc, xmltag + "bemerkungen@wert" ), "fontsize7,wrap" } },
    } );

    p.newLine( headingSpaceTop );

    // Every getDoc below reads from Body/Bemerkungen. bemerkungen@wert above was read under
    // Body/ModulM, so this reassignment must stay after that table.
    xmltag = "Body/Bemerkungen/";

    // left edge of the second column and the y where both columns start
    float separationLine_y0 = p._pen.y;
    // The two columns are each given width getWidth() - separationLine_pos_x. For a page width of
    // 555, x = (555 + 20) / 2 = 287.5 and each column is 267.5 wide, so together they leave 20 of
    // the width unused between them. Changing even_left moves x and both widths.
    float separationLine_pos_x = ( p.getWidth() + even_left ) / 2;

    // 1. Spalte
    p.setStyle( Font.BOLD, 8 );
    // The heading is sized to the column width, not the page width, so it ends where the second
    // column's gap begins.
    p.printTable( p.getWidth() - separationLine_pos_x, 14,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { Messages.getString( "ed_EPA_1_0.0593" ), "center" } },
        } );

    p.newLine();
    p.setStyle( 0, 8 );
    // The label takes 0.3 and the value 0.7 of the column width. Values wrap at font size 7 within
    // rows 25 high.
    p.printTable( p.getWidth() - separationLine_pos_x, 25,
        new double[]
        { 0.3, 0.7 }, new Object[][]
        {
         { Messages.getString( "ed_EPA_1_0.0594" ), new String[]
         { getDoc( doc, xmltag + "verstaendnis@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0595" ), new String[]
         { getDoc( doc, xmltag + "motivation@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0596" ), new String[]
         { getDoc( doc, xmltag + "mitarbeit@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0597" ), new String[]
         { getDoc( doc, xmltag + "kondition@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0598" ), new String[]
         { getDoc( doc, xmltag + "elternecho@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0599" ), new String[]
         { getDoc( doc, xmltag + "pruefablaufzeit@wert" ), "fontsize7,wrap" } },

        } );

    // Only 2 is left between the two first-column blocks, less than headingSpaceTop.
    p.newLine( 2 );
    p.setStyle( Font.BOLD, 8 );

    p.printTable( p.getWidth() - separationLine_pos_x, 14,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { Messages.getString( "ed_EPA_1_0.0600" ), "center" } },
        } );
    p.newLine();
    p.setStyle( 0, 8 );
    p.printTable( p.getWidth() - separationLine_pos_x, 25,
        new double[]
        { 0.3, 0.7 }, new Object[][]
        {
         { Messages.getString( "ed_EPA_1_0.0601" ), new String[]
         { getDoc( doc, xmltag + "hno@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0602" ), new String[]
         { getDoc( doc, xmltag + "augenarzt@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0603" ), new String[]
         { getDoc( doc, xmltag + "optiker@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0604" ), new String[]
         { getDoc( doc, xmltag + "psychologe@wert" ), "fontsize7,wrap" } },
         { Messages.getString( "ed_EPA_1_0.0605" ), new String[]
         { getDoc( doc, xmltag + "andere@wert" ), "fontsize7,wrap" } },

        } );

    p.newLine( 2 );

    // 2.Spalte
    p.movePen( separationLine_pos_x, separationLine_y0 );
    p.setStyle( Font.BOLD, 8 );
    // The leading space in the caption offsets it from the column edge, since this heading is not
    // centered.
    p.printTable( p.getWidth() - separationLine_pos_x, 14,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { " " + Messages.getString( "ed_EPA_1_0.0606" ), "" } },
        } );
    p.newLine();
    // This puts x back on the second column while keeping the y newLine produced, so the body
    // table lines up under its heading.
    p.movePen( separationLine_pos_x, p._pen.y );
    p.setStyle( 0, 8 );

    p.printTable( p.getWidth() - separationLine_pos_x, 291,
        new double[]
        { 1 }, new Object[][]
        {
         { new String[]
         { getDoc(
                 doc, xmltag + "behandlungsvorschlag@wert" ), "fontsize7,wrap" } },
        } );
    p.newLine();
    p.newLine( headingSpaceTop );

    // Fußzeile
    String footer = "\u00a9 Example Devices Ltd, Sample Street 1, D-00000 Sampletown, "
        + Messages.getString( "ed_EPA_1_0.0607" )
        + ": +49 "
        + "("
        + "0)5555 - 0 00 00-0"
        + ","
        + " "
        + Messages.getString( "ed_EPA_1_0.0608" )
        + ": +49 "
        + "("
        + "0)5555 - 0 00 00-22";
    // The footer is placed from the bottom edge, not from where the content ended. It starts 11
    // above the page height and is laid out 11 high, so it ends on the bottom edge. The newLine
    // calls just before it therefore do not shift it.
    p.movePen( 0, p.getHeight() - 11 );

    p.setStyle( 0, 8 );
    // The footer line is centered across the full page width and not split into columns.
    p.layoutString( footer, p.getWidth(), "center", false, 11 );

    return p;
  }

}
