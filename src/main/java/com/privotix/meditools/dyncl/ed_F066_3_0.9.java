package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Editor extension panel. createPage3 builds the print layout for the Modul3 part of the document.
 */
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension {

	/**
	 * Builds the printable page for Modul3. Exam data and ratings come from document, and personal
	 * data comes from studentDocument. The sections print top to bottom in call order, each one
	 * placed relative to the pen after the previous one. Reordering calls or changing a newLine
	 * step therefore shifts everything below it. The page is returned without being printed.
	 */
	private static Page createPage3(PageFormat format, XMLDocument document,
			XMLDocument studentDocument) {
		Page page = new Page(format);

		// Vertical steps in page units. y_separator spaces sections, y_table follows titles and is
		// the info-table row height, and y_row is the row height of the rating tables.
		int y_separator = 8;
		int y_table = 13;
		int y_row = 14;

		// Every rating path below is read from document under this prefix. studentDocument only
		// supplies the name and birth date in the top table.
		String xmltag = "Body/Modul3/";

		page.setFont("Arial", Font.BOLD, 7);
		page.movePen(20.0F, page._pen.y);
		page.printString(Messages.getString("ed_F066_3_0.0630")+" 3");
		// The page indicator is a fixed string, not computed from the number of pages.
		page.movePen(page.getWidth() - 20.0F, 0);
		page.printString("4/4");
		// Rule drawn across the full width under the header line. The newLine(9) that follows
		// matches its offset of 9, and newLine(4) leaves a small gap before the title.
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);
		page.newLine(4);

		page.setFont("Arial", Font.BOLD, 18);
		// The title is centered over the full page width, with 21 as the line height for the
		// 18-point font.
		page.layoutString(Messages.getString("ed_F066_3_0.0631")+" - "+Messages.getString("ed_F066_3_0.0632")+" 3",
				page.getWidth(), "center", false, 21);

		page.newLine();
		page.movePen(0, 20);

		page.newLine(16);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0633"), page.getWidth(),
				"", false, 0);

		page.newLine(y_table);

		page.setStyle(Font.PLAIN, 8);
		// This is the same inset as the later setTableInset(SwingConstants.LEFT, 1) calls, because
		// SwingConstants.LEFT is 2.
		page.setTableInset(2, 1);
		// Rows here use y_table as height, not y_row. The widths 0.15 + 0.35 + 0.15 + 0.35 = 1.0
		// form two label/value pairs. Values on the left come from studentDocument and values on
		// the right from document. The christianname value carries the extra "fontbold" style.
		page.printTable(page.getWidth(), y_table, new double[] { 0.15,0.35, 0.15, 0.35 },
				new Object[][] { 
				{ Messages.getString("ed_F066_3_0.0634"),  getStd(studentDocument,
						"Body/Proband/Name@surname"), Messages.getString("ed_F066_3_0.0635"),  getDoc(document,
						"Body/Verwaltung/pruefungsdatum@wert")},
				
				{ Messages.getString("ed_F066_3_0.0636"),  new String[] {getStd(studentDocument,
						"Body/Proband/Name@christianname"),"fontbold"}, Messages.getString("ed_F066_3_0.0637"),  getDoc(document,
								"Body/Verwaltung/uhrzeit@wert")},
				
				{ Messages.getString("ed_F066_3_0.0638"),  getStd(studentDocument,
						"Body/Proband@birthdate"), Messages.getString("ed_F066_3_0.0639"),  getDoc(document,
						"Body/Verwaltung/bearbeiter@wert")}
			
				});

		page.newLine(y_separator);
		page.setStyle(Font.BOLD, 16);
		page.layoutString(Messages.getString("ed_F066_3_0.0640"), page.getWidth(), "center", false, 0);
		// After the centered title the pen steps y_table plus y_separator, 13 + 8 = 21 units,
		// before the first section caption.
		page.newLine(y_table);
		page.newLine(y_separator);
		
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0641"), page.getWidth(), "", false, 0);
		page.newLine(y_table);
		
		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		// Header for the table that follows. Its columns .06, .29 and .65 match the body's first
		// two columns and the combined width of its option columns, so a width change in one table
		// needs the same change in the other. Header and body are separate calls so the header can
		// print bold and the body plain.
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0642"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0643"), "center" } 								
								} });
		
		page.newLine();

		// rating cells: { label, button style }
		page.setStyle(Font.PLAIN, 8);
		// Five option cells at .13 each give .65, so .06 + .29 + .65 fill the width exactly and
		// the options sit under the header's last column. The first row holds only the option
		// captions, and its two leading cells stay empty to keep that alignment. A row whose first
		// cell is empty belongs to the numbered item above it, as with the einbeinstand_links row
		// under 24.0.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { 0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0644"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0645"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0646"), "center" } ,										
										new String[] { " "+Messages.getString("ed_F066_3_0.0647")+"", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0648"), "center" } 
										} ,
								{ new String[] { Messages.getString("ed_F066_3_0.0649")+"24.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0650"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_rechts@wert","ungenuegend") },
										},		
								{ new String[] { "", "center" }, new String[] { Messages.getString("ed_F066_3_0.0651"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"einbeinstand_links@wert","ungenuegend") },
										},									
								{ new String[] {  Messages.getString("ed_F066_3_0.0652")+"25.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0653")+"/"+Messages.getString("ed_F066_3_0.0654"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_reli@wert","ungenuegend") },
										} ,
								{ new String[] {  Messages.getString("ed_F066_3_0.0655")+"25.1",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0656")+"/"+Messages.getString("ed_F066_3_0.0657"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"wippe_vohi@wert","ungenuegend") },
										}	,		
								{ new String[] {  Messages.getString("ed_F066_3_0.0658")+"26.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0659"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rolle@wert","ungenuegend") },
										} ,
								{ new String[] {  Messages.getString("ed_F066_3_0.0660")+"27.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0661"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"balken@wert","ungenuegend") },
										} ,
								{ new String[] {  Messages.getString("ed_F066_3_0.0662")+"28.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0663"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"drehen@wert","ungenuegend") },
										}}); 
		// Each rating block is followed by y_separator (8 units) before the next section caption.
		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0664"), page.getWidth(), "", false, 0);
		page.newLine(y_table);
		
		// The header row prints bold at 8 points, and the body switches back to plain before its
		// own printTable call.
		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		// Header for the reflex table below; it uses the same column split as the other headers.
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0665"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0666"), "center" } 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// Each row asks getBVal about one path with one option key per cell: 1 keine_reaktion, 2
		// schwache_reaktion, 3 deutliche_reaktion. Widths .06 + .29 + .22 + .22 + .21 add up to
		// 1.0. The three option columns together take .65, the width of the header's last column.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { .06, .29, 0.22, 0.22, 0.21 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0667"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0668"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0669"), "center" } 										
										},

								{ new String[] {  Messages.getString("ed_F066_3_0.0670")+"29.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0671"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"moro_reflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"moro_reflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"moro_reflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0672")+"30.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0673"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"palmar_reflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"palmar_reflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"palmar_reflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0674")+"31.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0675"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"such_saug_reflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"such_saug_reflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"such_saug_reflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0676")+"32.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0677"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"spinaler_galantreflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"spinaler_galantreflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"spinaler_galantreflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0678")+"33.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0679"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_vorwaerts@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_vorwaerts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_vorwaerts@wert","deutliche_reaktion") },
										},
								{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0680"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_rueckwaerts@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_rueckwaerts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"tlr_rueckwaerts@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0681")+"34.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0682"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"landaureflex@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"landaureflex@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"landaureflex@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0683")+"35.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0684"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_rechts@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_rechts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_rechts@wert","deutliche_reaktion") },
										},
								{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0685"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_links@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_links@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"atnr_links@wert","deutliche_reaktion") },
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0686")+"36.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0687"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"stnr@wert","keine_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"stnr@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"stnr@wert","deutliche_reaktion") },
			},
			});
		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0688"), page.getWidth(), "", false, 0);
		page.newLine(y_table);

		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		// Header for the reaction table below; it uses the same column split as the other headers.
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0689"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0690"), "center" } 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// In this table option 1 is bound to deutliche_reaktion and option 3 to keine_reaktion.
		// That is the reverse of the reflex table above, so the same stored value lands in a
		// different column depending on which table reads it. Keep each table's own mapping when
		// editing rows.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { .06, .29, 0.22, 0.22, 0.21 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },
										new String[] { " "+Messages.getString("ed_F066_3_0.0691"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0692"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0693"), "center" } 										
										},
								{ new String[] {  Messages.getString("ed_F066_3_0.0694")+"37.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0695"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_rechts@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_rechts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_rechts@wert","keine_reaktion") },
								},
								{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0696"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_links@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_links@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"segm_rr_links@wert","keine_reaktion") },
			},
								{ new String[] {  Messages.getString("ed_F066_3_0.0697")+"38.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0698"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_rechts@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_rechts@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_rechts@wert","keine_reaktion") },
											},
											{ new String[] {  "",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0699"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_links@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_links@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kopfstellreaktion_links@wert","keine_reaktion") },
					},
											{ new String[] {  Messages.getString("ed_F066_3_0.0700")+"39.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0701"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"homolaterales_krabbeln@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"homolaterales_krabbeln@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"homolaterales_krabbeln@wert","keine_reaktion") },
									},
											{ new String[] {  Messages.getString("ed_F066_3_0.0702")+"40.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0703"), "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kreuzlaterales_krabbeln@wert","deutliche_reaktion") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kreuzlaterales_krabbeln@wert","schwache_reaktion") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"kreuzlaterales_krabbeln@wert","keine_reaktion") },
							},
	});

		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_3_0.0704"), page.getWidth(), "", false, 0);
		page.newLine(y_table);

		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		// Header for the rhythm table; it uses the same .06/.29/.65 split as the other headers.
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] {.06, .29, .65 },
				new Object[][] { {
								new String[] { "#", "center" },
								new String[] { " "+Messages.getString("ed_F066_3_0.0705"), "center" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0706"), "center" } 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// Same five-option layout as the first rating table: .06 + .29 + 5 × .13 = 1.0. Each item
		// label appends a fixed rhythm pattern such as " 1-2-3" to its message.
		page
				.printTable(
						page
								.getWidth(),
								y_row,
								new double[] { .06, .29, 0.13, 0.13, 0.13, 0.13, 0.13 },
						new Object[][] { {
										new String[] { "", "center" },
										new String[] { "", "center" },										
										new String[] { " "+Messages.getString("ed_F066_3_0.0707"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0708"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0709"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0710"), "center" } ,
										new String[] { " "+Messages.getString("ed_F066_3_0.0711"), "center" } 
										} ,
								{ new String[] { Messages.getString("ed_F066_3_0.0712")+"41.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0713")+" 1-2-3", "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_123@wert","ungenuegend") },
										},		
								{ new String[] { Messages.getString("ed_F066_3_0.0714")+"42.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0715")+" 1-2-3-4", "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1234@wert","ungenuegend") },
										},									
								{ new String[] { Messages.getString("ed_F066_3_0.0716")+"43.0",
										"center" }, new String[] { Messages.getString("ed_F066_3_0.0717")+" 1-2 / 1-2", "" },
										new String[] { "1", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","sehr_gut") },
										new String[] { "2", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","gut") },
										new String[] { "3", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","befriedigend") },
										new String[] { "4", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","unbefriedigend") },
										new String[] { "5", "button,round,center,fontsize9,"+getBVal(document,  xmltag+"rhythmus_1212@wert","ungenuegend") },
										} 
									
									
							});	

		page.newLine(y_separator);

		page.setStyle(Font.BOLD, 8);
		page
		.setTableInset(
				SwingConstants.LEFT, 1);
		// Captions for the two text boxes below. The .5 + .5 split matches the text table so each
		// caption sits over its box.
		page
		.printTable(
				page
						.getWidth(),
						y_row,
						new double[] { .5, .5},
				new Object[][] { {
								new String[] {  " "+Messages.getString("ed_F066_3_0.0718"), "" } ,
								new String[] { " "+Messages.getString("ed_F066_3_0.0719"), ""} 								
								} });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// This call uses a fixed row height of 54 instead of y_row, and both cells use
		// fontsize7,wrap so the free text wraps inside its half of the width. Both texts are read
		// from document under xmltag.
		page
				.printTable(
						page
								.getWidth(),
								54,
								new double[] { .5, .5 },
						new Object[][] { {
										new String[] { getDoc(document,	xmltag+"bemerkungen@wert"), "fontsize7,wrap" },
										new String[] { getDoc(document,	xmltag+"behandlungsvorschlag@wert"), "fontsize7,wrap" }
										}
										});

		// The pen moves to 11 units above the page bottom, whatever position the tables ended at.
		// The layout height of 11 below matches this offset, so the footer fills the last line of
		// the page.
		page.movePen(0, page.getHeight() - 11);
		page.setStyle(Font.PLAIN, 8);
		page.layoutString("\u00A9 Sample Devices Ltd., Sample Street 1, D-12345 Sampletown, "+Messages.getString("ed_F066_3_0.0720")+": +49 "+"(" +"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_3_0.0721")+": +49 "+"(" +"0)1234 - 5 67 89-22",
				page.getWidth(), "center", false, 11);
						
		// The finished page goes back to the caller, which decides when and how it is printed.
		return page;
	}

	
}
