package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Panel registered as an XML editor extension. The method shown builds one printable page from an
 * examination document and a second document holding the person's data.
 */
public class ed_F066_2_1 extends JPanel implements XMLEditorExtension {

	/**
	 * Create page 3
	 */
	private static Page createPage3(PageFormat pF, XMLDocument doc, XMLDocument std) {
		// All tables take page.getWidth() and split it by fractional column shares, so the layout
		// follows the width of pF rather than fixed sizes.
		Page page = new Page(pF);

		// Every rated item is read from xmltag plus its field name, e.g. "Body/Modul3/" +
		// "rolle@wert" gives "Body/Modul3/rolle@wert". The header fields use their own absolute
		// paths and do not depend on this prefix.
		String xmltag = "Body/Modul3/";
		// spaceTop precedes and spaceBottom follows each section heading. Changing either value
		// shifts every section on the page.
		int spaceTop = 8;
		int spaceBottom = 13;

		// create header
		page.setFont("Arial", Font.BOLD, 7);
		page.movePen(20, page._pen.y);
		page.printString(Messages.getString("ed_F066_2_1.0571")+" 3"); //$NON-NLS-1$
		// Places the counter 20 in from the right edge, mirroring the 20-unit left offset of the
		// label above.
		page.movePen(page.getWidth() - 20, 0);
		// The page counter is fixed text; nothing here derives it from the page's position.
		page.printString("4/4");
		// This 9 and the 9 in the following newLine are paired. Keep them equal when changing the
		// header spacing.
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);
		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$
		// Height 21 leaves room above and below the 18-point bold title. The title is joined from
		// two localized parts with " - " and the page number.
		page.layoutString(Messages.getString("ed_F066_2_1.0572")+" - "+Messages.getString("ed_F066_2_1.0573")+" 3", page.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine();
		page.movePen(0, 20);
		page.newLine(16);
		
		// create block
		page.setStyle(Font.BOLD, 11);
		// The leading space sets the heading text one blank in from the cell edge. The other
		// headings and captions use the same prefix.
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0574"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0);
		page.newLine(spaceBottom);
		page.setStyle(Font.PLAIN, 8);
		// The inset is set before each heading table. The value table after it sets no inset of
		// its own and keeps this one.
		page.setTableInset(2,1);
		// Label/value/label/value layout, 0.15 + 0.35 + 0.15 + 0.35 = 1.0. Name and birth date
		// come from std, the Verwaltung fields from doc. A cell is either a plain string or a
		// String[] of text and style. Only the first-name cell carries "fontbold". Rows here are
		// 13 high, one less than the rating tables.
		page.printTable(page.getWidth(), 13,
			new double[] { 0.15, 0.35, 0.15, 0.35 }, 
			new Object[][] { 
				{ Messages.getString("ed_F066_2_1.0575"), //$NON-NLS-1$
					getStd(std, "Body/Proband/Name@surname"), //$NON-NLS-1$
					Messages.getString("ed_F066_2_1.0576"), //$NON-NLS-1$
					getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert") }, //$NON-NLS-1$
				{ Messages.getString("ed_F066_2_1.0577"), //$NON-NLS-1$
					new String[] { getStd(std, "Body/Proband/Name@christianname"), "fontbold" },  //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("ed_F066_2_1.0578"), //$NON-NLS-1$
					getDoc(doc, "Body/Verwaltung/uhrzeit@wert") }, //$NON-NLS-1$
				{ Messages.getString("ed_F066_2_1.0579"), //$NON-NLS-1$
					getStd(std, "Body/Proband@birthdate"), //$NON-NLS-1$
					Messages.getString("ed_F066_2_1.0580"), //$NON-NLS-1$
					getDoc(doc, "Body/Verwaltung/bearbeiter@wert")}}); //$NON-NLS-1$

		// ************************************************************************************
		// items rated in five grades
		// ************************************************************************************
		page.newLine(spaceTop);
		// The section title is centered bold 16, while the sub-headings below are left-aligned
		// bold 11.
		page.setStyle(Font.BOLD, 16);
		page.layoutString(Messages.getString("ed_F066_2_1.0581"), page.getWidth(), "center", false, 0);  //$NON-NLS-1$//$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0582") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		// The heading row is bold 8 and the value rows below are plain 8. Bold is reset before the
		// value table is printed.
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Heading row for the table below. Its third column (0.65) spans all grade columns there.
		// The row height of 14 matches the value rows.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0583"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0584"), "center"}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		// Widths 0.06 + 0.29 + 5 × 0.13 sum to 1.0. The five grade columns together take 0.65, the
		// width of the third column in the heading table above, so captions and grades line up.
		// The first row holds the grade captions above two empty cells. In every later row, cells
		// "1" to "5" query the same path with the keys sehr_gut, gut, befriedigend,
		// unbefriedigend, ungenuegend in that order. The row for einbeinstand_links has no number
		// of its own and belongs to 24.0.
		page.printTable(page.getWidth(), 14,  	
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
			new Object[][]{
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0585"), "center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0586"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0587"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0588"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0589"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0590")+"24.0","center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0591"),""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_rechts@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0592"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"einbeinstand_links@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0593")+"25.0","center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0594")+"/"+Messages.getString("ed_F066_2_1.0595"),""},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_reli@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0596")+"25.1","center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0597")+"/"+Messages.getString("ed_F066_2_1.0598"),""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"wippe_vohi@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0599")+"26.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0600"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rolle@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0601")+"27.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0602"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"balken@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0603")+"28.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0604"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","unbefriedigend")}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"drehen@wert","ungenuegend")}}}); //$NON-NLS-1$ //$NON-NLS-2$

		// ************************************************************************************
		// reflex items rated in three grades
		// ************************************************************************************

		page.newLine(spaceTop);
		// Reflex section heading. Its grade captions follow in the first row of the value table.
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0605") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0606"), "center"},  //$NON-NLS-1$//$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0607"), "center"}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		 // Each answer row passes one path to getBVal three times, once per option key, and
		 // appends the result to the cell style. A row's cells therefore differ only in that last
		 // style token and in their printed number: "1" keine_reaktion, "2" schwache_reaktion, "3"
		 // deutliche_reaktion. A row with an empty first cell continues the item numbered above
		 // it, e.g. 33.0 covers tlr_vorwaerts and tlr_rueckwaerts, and 35.0 covers atnr_rechts and
		 // atnr_links. Widths 0.06 + 0.29 + 0.22 + 0.22 + 0.21 sum to 1.0.
		 page.printTable(page.getWidth(), 14, 
			new double[] { 0.06, 0.29, 0.22, 0.22, 0.21 }, 
			new Object[][] { 
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0608"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0609"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0610"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0611")+"29.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0612"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"moro_reflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"moro_reflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"moro_reflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0613")+"30.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0614"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"palmar_reflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"palmar_reflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"palmar_reflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0615")+"31.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0616"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"such_saug_reflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"such_saug_reflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"such_saug_reflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0617")+"32.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0618"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"spinaler_galantreflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"spinaler_galantreflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"spinaler_galantreflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0619")+"33.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0620"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_vorwaerts@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_vorwaerts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_vorwaerts@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0621"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_rueckwaerts@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_rueckwaerts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"tlr_rueckwaerts@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0622")+"34.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0623"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"landaureflex@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"landaureflex@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"landaureflex@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0624")+"35.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0625"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_rechts@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_rechts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_rechts@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0626"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_links@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_links@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"atnr_links@wert","deutliche_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0627")+"36.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0628"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"stnr@wert","keine_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"stnr@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"stnr@wert","deutliche_reaktion")}}}); //$NON-NLS-1$ //$NON-NLS-2$

		// ************************************************************************************
		// reaction items rated in three grades, strongest reaction first
		// ************************************************************************************
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0629") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Same column split as the other heading tables, so its 0.65 column spans the three grade
		// columns below.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0630"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0631"), "center"}}}); //$NON-NLS-1$//$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		 // The option keys here run opposite to the reflex table above: the cell printed "1" is
		 // bound to "deutliche_reaktion" and "3" to "keine_reaktion". Keep this order when editing
		 // rows, because swapping it changes which stored answer appears marked. Widths 0.06 +
		 // 0.29 + 0.22 + 0.22 + 0.21 sum to 1.0.
		 page.printTable(page.getWidth(), 14, 
			new double[] { 0.06, 0.29, 0.22, 0.22, 0.21 }, 
			new Object[][] { 
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0632"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0633"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0634"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0635")+"37.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0636"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_rechts@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_rechts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_rechts@wert","keine_reaktion")}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0637"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_links@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_links@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"segm_rr_links@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0638")+"38.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0639"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_rechts@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_rechts@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_rechts@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{"","center"},  //$NON-NLS-1$
					new String[]{Messages.getString("ed_F066_2_1.0640"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_links@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_links@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kopfstellreaktion_links@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0641")+"39.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0642"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"homolaterales_krabbeln@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"homolaterales_krabbeln@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"homolaterales_krabbeln@wert","keine_reaktion")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0643")+"40.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0644"),""},  //$NON-NLS-1$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kreuzlaterales_krabbeln@wert","deutliche_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kreuzlaterales_krabbeln@wert","schwache_reaktion")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"kreuzlaterales_krabbeln@wert","keine_reaktion")}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		// ************************************************************************************
		// rhythm items rated in five grades
		// ************************************************************************************
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_1.0645") , page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine(spaceBottom);
		
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Rhythm items reuse the five-grade layout and keys of the first rated section. Only the
		// paths rhythmus_123, rhythmus_1234 and rhythmus_1212 differ.
		page.printTable(page.getWidth(), 14, new double[]{0.06, 0.29, 0.65}, new Object[][]{
				{ 	new String[] { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0646"), "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0647"), "center"}}}); //$NON-NLS-1$ //$NON-NLS-2$
		
		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		// Same widths as the first five-grade table: 0.06 + 0.29 + 5 × 0.13 = 1.0. Each label gets
		// its beat pattern appended as plain text.
		page.printTable(page.getWidth(), 14, 
			new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 }, 
			new Object[][] { 
				{ 	new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { "", "center"}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0648"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0649"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0650"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0651"), "center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0652"), "center"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0653")+"41.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0654")+" 1-2-3",""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_123@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0655")+"42.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0656")+" 1-2-3-4",""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1234@wert","ungenuegend")}},  //$NON-NLS-1$ //$NON-NLS-2$
				{ 	new String[]{Messages.getString("ed_F066_2_1.0657")+"43.0","center"},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{Messages.getString("ed_F066_2_1.0658")+" 1-2 / 1-2",""},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"1","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","sehr_gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"2","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","gut")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"3","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","befriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"4","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","unbefriedigend")},  //$NON-NLS-1$ //$NON-NLS-2$
					new String[]{"5","button,round,center,fontsize9,"+getBVal(doc,xmltag+"rhythmus_1212@wert","ungenuegend")}}});  //$NON-NLS-1$ //$NON-NLS-2$

		// ************************************************************************************
		// Bemerkungen
		// ************************************************************************************
		page.newLine(spaceTop);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		// Caption row for the two free-text fields. Its 0.5/0.5 split must match the text row
		// below so each caption sits over its field.
		page.printTable(page.getWidth(), 14, new double[]{0.5, 0.5}, new Object[][]{
				{ 	new String[] { " "+Messages.getString("ed_F066_2_1.0659"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
					new String[] { " "+Messages.getString("ed_F066_2_1.0660"), ""}}});					 //$NON-NLS-1$//$NON-NLS-2$

		page.newLine();
		page.setStyle(Font.PLAIN, 8);
		 // Height 54, almost four rating rows, leaves room for free text. "wrap" keeps long
		 // entries inside their half-width cell, and fontsize7 sets them one size below the table
		 // font of 8.
		 page.printTable(page.getWidth(), 54, new double[]{0.5, 0.5}, new Object[][]{
				{ new String[]{getDoc(doc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"}, //$NON-NLS-1$
						new String[]{getDoc(doc,xmltag+"behandlungsvorschlag@wert"),"fontsize7,wrap"}}}); //$NON-NLS-1$
		// The 11 subtracted here equals the height passed to the footer layoutString below. Change
		// both together so the footer stays at the foot of the page.
		page.movePen(0, page.getHeight()-11);
		page.setStyle(Font.PLAIN, 8);
		// Only the two labels pass through Messages. The rest of the footer is fixed text,
		// centered over the full page width.
		page.layoutString("\u00a9 Sample Devices Ltd., Example Street 1, D-12345 Sampletown, "+Messages.getString("ed_F066_2_1.0661")+": +49 ("+"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_2_1.0662")+": +49 ("+"0)1234 - 5 67 89-22",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				page.getWidth(), "center", false, 11); //$NON-NLS-1$

		// The method is static and keeps nothing on the instance. The caller owns the returned
		// page.
		return page;
	}

}
