package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Editor extension panel for this form. The part shown lays out print page 3.
 */
public class ed_F066_2_3 extends JPanel implements XMLEditorExtension {
	
	// Builds the third print page of the form by laying out headings, tables and footer text
	// from the document values.
	private static Page createPage3(PageFormat pf, XMLDocument curdoc, XMLDocument std) {
		
		// create page
		Page page = new Page(pf); {

			// heading line
			String xmltag = "Body/Modul3/";
			// t1 is the gap left before a section title, and t2 the gap after it. Changing either
			// value shifts every section below on the page.
			int t1 = 8;
			int t2 = 13;
			// Style 1 is Font.BOLD, so the page heading line prints in bold at 7 points.
			page.setFont("Arial", 1, 7);
			// Passing the current pen y keeps the vertical position and only sets the left indent
			// of 20.
			page.movePen( 20, page._pen.y );
			page.printString( Messages.getString("ed_F066_2_3.0630")+" 3" );
			// The page counter is printed 20 units in from the right edge, on the same heading
			// line.
			page.movePen(page.getWidth()-20,0);
			page.printString( "4/4");
			// The rule is drawn 9 below the heading line across the full width. The newLine(9)
			// after it moves the pen past the rule before the extra 4 of space.
			page.layoutHorizontalLine(0,9,page.getWidth());
			page.newLine(9);
			page.newLine(4);
			
			// heading
			page.setFont("Arial",1,18);
			// The last argument, 21, is larger than the 18-point font, which leaves room for the
			// large centred title.
			page.layoutString(Messages.getString("ed_F066_2_3.0631")+" - "+Messages.getString("ed_F066_2_3.0632")+" 3", page.getWidth(), "center", false, 21);
			page.newLine();
			page.movePen(0,20);
			page.newLine(16);
									
			page.setStyle(Font.BOLD,11);
			// The leading space indents the section title by one character. The empty alignment
			// string leaves the default alignment.
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0633"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.PLAIN,8);
			// The inset gives each cell a small margin between its border and its text.
			page.setTableInset(2,1);
			// Name and birth date are read from std through getStd. Exam date, time and examiner
			// are read from curdoc through getDoc. The widths .15 and .35 alternate label and
			// value columns and add up to 1.0.
			page.printTable(page.getWidth(), 13 /*min.cell.height*/,
							new double[]{.15,.35,.15,.35}, // column widths
							new Object[][] {
								{Messages.getString("ed_F066_2_3.0634"), getStd(std,"Body/Proband/Name@surname"), Messages.getString("ed_F066_2_3.0635"), getDoc(curdoc,"Body/Verwaltung/pruefungsdatum@wert")},
								{Messages.getString("ed_F066_2_3.0636"), new String[] {getStd(std,"Body/Proband/Name@christianname"),"fontbold"}, Messages.getString("ed_F066_2_3.0637"), getDoc(curdoc,"Body/Verwaltung/uhrzeit@wert")},
								{Messages.getString("ed_F066_2_3.0638"), getStd(std,"Body/Proband@birthdate"), Messages.getString("ed_F066_2_3.0639"), getDoc(curdoc,"Body/Verwaltung/bearbeiter@wert")}
							}
			);

			page.newLine(t1);
			page.setStyle(Font.BOLD,16);
			page.layoutString(Messages.getString("ed_F066_2_3.0640"),page.getWidth(),"center",false,0);
			// After the large centred title, t2 and then t1 are both applied, so the gap below it
			// is wider than after a normal section title.
			page.newLine(t2);
			page.newLine(t1);

			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0641"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			// The third column of this header spans the five answer columns of the next table (5 ×
			// .13 = .65). The first two widths must match the next table's first two, or the
			// borders will not meet.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0642"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0643"),"center"}}
							}
			);
			// This plain newLine sits between a header table and its body table, so the body
			// follows with no extra gap.
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// Each row must have exactly as many cells as there are width entries, here seven. The
			// widths add up to 1.0 (.06 + .29 + 5 × .13).
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.13,.13,.13,.13,.13}, // column widths
							new Object[][] {			
								{new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_3.0644"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0645"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0646"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0647"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0648"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0649")+"24.0","center"},new String[]{Messages.getString("ed_F066_2_3.0650"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_rechts@wert","ungenuegend")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0651"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"einbeinstand_links@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0652")+"25.0","center"},new String[]{Messages.getString("ed_F066_2_3.0653")+"/"+Messages.getString("ed_F066_2_3.0654"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_reli@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0655")+"25.1","center"},new String[]{Messages.getString("ed_F066_2_3.0656")+"/"+Messages.getString("ed_F066_2_3.0657"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"wippe_vohi@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0658")+"26.0","center"},new String[]{Messages.getString("ed_F066_2_3.0659"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rolle@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0660")+"27.0","center"},new String[]{Messages.getString("ed_F066_2_3.0661"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"balken@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0662")+"28.0","center"},new String[]{Messages.getString("ed_F066_2_3.0663"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"drehen@wert","ungenuegend")}}
							}
			);

			// The gap before each section title is t1, the same spacing used after the first data
			// table.
			page.newLine(t1);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0664"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			// The third column is as wide as all answer columns of the table below together
			// (.22+.22+.21 = .65). With .06 and .29 repeated, the header's column edges line up
			// with the rows under it.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0665"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0666"),"center"}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// Buttons 1 to 3 map in order to keine_reaktion, schwache_reaktion and
			// deutliche_reaktion. The last option token of each cell comes from getBVal for that
			// field and value.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.22,.22,.21,}, // column widths
							new Object[][] {			
								{new String[] {"","center"}, new String[]{"","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0667"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0668"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0669"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0670")+"29.0","center"},new String[]{Messages.getString("ed_F066_2_3.0671"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"moro_reflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"moro_reflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"moro_reflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0672")+"30.0","center"},new String[]{Messages.getString("ed_F066_2_3.0673"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"palmar_reflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"palmar_reflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"palmar_reflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0674")+"31.0","center"},new String[]{Messages.getString("ed_F066_2_3.0675"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"such_saug_reflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"such_saug_reflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"such_saug_reflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0676")+"32.0","center"},new String[]{Messages.getString("ed_F066_2_3.0677"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"spinaler_galantreflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"spinaler_galantreflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"spinaler_galantreflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0678")+"33.0","center"},new String[]{Messages.getString("ed_F066_2_3.0679"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_vorwaerts@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_vorwaerts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_vorwaerts@wert","deutliche_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0680"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_rueckwaerts@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_rueckwaerts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"tlr_rueckwaerts@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0681")+"34.0","center"},new String[]{Messages.getString("ed_F066_2_3.0682"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"landaureflex@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"landaureflex@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"landaureflex@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0683")+"35.0","center"},new String[]{Messages.getString("ed_F066_2_3.0684"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_rechts@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_rechts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_rechts@wert","deutliche_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0685"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_links@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_links@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"atnr_links@wert","deutliche_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0686")+"36.0","center"},new String[]{Messages.getString("ed_F066_2_3.0687"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"stnr@wert","keine_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"stnr@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"stnr@wert","deutliche_reaktion")}}			
							}
			);
			page.newLine(t1);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0688"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			// The header for each section is printed bold with its own inset. The body table below
			// it then switches back to plain 8-point text.
			page.setTableInset(2,1);
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0689"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0690"),"center"}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// In this table button 1 stands for deutliche_reaktion and button 3 for
			// keine_reaktion, the reverse of the reflex table above. Keep each label paired with
			// its value when editing.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.22,.22,.21,}, // column widths
							new Object[][] {			
								{new String[] {"","center"}, new String[]{"","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0691"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0692"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0693"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0694")+"37.0","center"},new String[]{Messages.getString("ed_F066_2_3.0695"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_rechts@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_rechts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_rechts@wert","keine_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0696"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_links@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_links@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"segm_rr_links@wert","keine_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0697")+"38.0","center"},new String[]{Messages.getString("ed_F066_2_3.0698"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_rechts@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_rechts@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_rechts@wert","keine_reaktion")}},
								{new String[]{"","center"},new String[]{Messages.getString("ed_F066_2_3.0699"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_links@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_links@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kopfstellreaktion_links@wert","keine_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0700")+"39.0","center"},new String[]{Messages.getString("ed_F066_2_3.0701"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"homolaterales_krabbeln@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"homolaterales_krabbeln@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"homolaterales_krabbeln@wert","keine_reaktion")}},
								{new String[]{Messages.getString("ed_F066_2_3.0702")+"40.0","center"},new String[]{Messages.getString("ed_F066_2_3.0703"),""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kreuzlaterales_krabbeln@wert","deutliche_reaktion")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kreuzlaterales_krabbeln@wert","schwache_reaktion")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"kreuzlaterales_krabbeln@wert","keine_reaktion")}}										
							}						
			);

			// Each section repeats the same sequence: a t1 gap, a bold 11-point title, a t2 gap,
			// the header table, then the body table.
			page.newLine(t1);
			page.setStyle(Font.BOLD,11);
			page.layoutString(" "+Messages.getString("ed_F066_2_3.0704"),page.getWidth(),"",false,0);
			page.newLine(t2);

			// table 		                    
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.65}, // column widths
							new Object[][] {
								{new String[]{"#","center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0705"),"center"}, new String[]{" "+Messages.getString("ed_F066_2_3.0706"),"center"}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// The trailing comma adds no column; seven widths stay seven, matching the seven cells
			// per row.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.06,.29,.13,.13,.13,.13,.13,}, // column widths
							new Object[][] {			
								{new String[]{"","center"},new String[]{"","center"},new String[]{" "+Messages.getString("ed_F066_2_3.0707"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0708"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0709"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0710"),"center"},new String[]{" "+Messages.getString("ed_F066_2_3.0711"),"center"}},
								{new String[]{Messages.getString("ed_F066_2_3.0712")+"41.0","center"},new String[]{Messages.getString("ed_F066_2_3.0713")+" 1-2-3",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_123@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0714")+"42.0","center"},new String[]{Messages.getString("ed_F066_2_3.0715")+" 1-2-3-4",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1234@wert","ungenuegend")}},
								{new String[]{Messages.getString("ed_F066_2_3.0716")+"43.0","center"},new String[]{Messages.getString("ed_F066_2_3.0717")+" 1-2 / 1-2",""},new String[]{"1","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","sehr_gut")},new String[]{"2","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","gut")},new String[]{"3","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","befriedigend")},new String[]{"4","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","unbefriedigend")},new String[]{"5","button,round,center,fontsize9,"+getBVal(curdoc,xmltag+"rhythmus_1212@wert","ungenuegend")}}
							}			
			);

			page.newLine(t1);
			// The style and inset are set again here because this two-column block follows a
			// plain-text body table.
			page.setStyle(Font.BOLD,8);
			page.setTableInset(2,1);
			// These two headings use the same .5/.5 split as the text boxes below, so each heading
			// sits over its own box.
			page.printTable(page.getWidth(), 14 /*min.cell.height*/,
							new double[]{.5,.5}, // column widths
							new Object[][] {
								{new String[]{" "+Messages.getString("ed_F066_2_3.0718"),""}, new String[]{" "+Messages.getString("ed_F066_2_3.0719"),""}}
							}
			);
			page.newLine();
			page.setStyle(Font.PLAIN,8);
			// The minimum cell height of 54 keeps room for several wrapped lines of remarks, even
			// when both fields are empty. "wrap" lets long text break inside its half of the page.
			page.printTable(page.getWidth(), 54 /*min.cell.height*/,
							new double[]{.5,.5,}, // column widths
							new Object[][] {	
								{new String[]{getDoc(curdoc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"},new String[]{getDoc(curdoc,xmltag+"behandlungsvorschlag@wert"),"fontsize7,wrap"}}
							}			
			);

			// footer line
			page.movePen(0,page.getHeight()-11);
			// The pen is placed by absolute page height here rather than by the running line
			// position. This keeps the footer at the same place however long the tables above are.
			page.setStyle(Font.PLAIN,8);
			// The last argument, 11, equals the distance from the bottom edge set just above, so
			// the footer fills that strip at the page bottom.
			page.layoutString("© Example Devices, Samplestreet 1, D-00000 Sampletown, "+
									Messages.getString("ed_F066_2_3.0720")+
									": +49 "+"("+"0)1234 - 5 67 89-0"+","+
									" "+
									Messages.getString("ed_F066_2_3.0721")+
									": +49 "+"("+"0)1234 - 5 67 89-22",page.getWidth(),"center",false,11);
		}

		// return page
		return page;
	}
}
