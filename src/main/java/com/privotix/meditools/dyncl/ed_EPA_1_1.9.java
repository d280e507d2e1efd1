package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Panel that plugs into the editor as an XML editor extension. The method shown builds a printed
 * page from values stored in an XMLDocument.
 */
public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

	/*
	 * Lays out the last printed page of the report: headed tables of reflex and
	 * rhythm results, each cell filled from the XML document, followed by the
	 * closing remarks, the treatment proposal and the footer.
	 */
	private static Page createPage3 (
		PageFormat					pageformat,
		XMLDocument				doc,
		XMLDocument				testdoc) {
		Page	page = new Page(pageformat);
		// Every reflex and rhythm value is read from this prefix plus "<field>@wert". A field
		// renamed in the document must be renamed in every cell of its row, because each row
		// repeats the path once per button.
		final String XMLTABLE = "Body/ModulM/";
		int						heading_space = 4;
		page.setFont("Arial",1,7);
		page.movePen(20,0);
		page.printString("EPA");
		// The page marker is the literal "4/4", placed 20 units in from the right edge. It does
		// not follow from the number of pages, so it has to be edited by hand if pages are added
		// or removed.
		page.movePen(page.getWidth()-20,0);
		page.printString("4/4");
		// The rule is drawn 9 units below the pen, and the first newLine(9) steps past it before
		// the tables begin.
		page.layoutHorizontalLine(0,9,page.getWidth());
		page.newLine(9);
		page.newLine(12);
		// Throughout this page, style 1 is used for headings and style 0 for body rows, both at
		// size 8.
		page.setStyle(1,8);
		page.setTableInset(2,1);
		// Column widths are fractions of the width passed in and add up to 1.0. The heading's .65
		// column spans exactly the three score columns below it (.22 + .22 + .21 = .65), so the
		// two tables line up only while both sets of fractions stay in step.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.65,
			},
			new Object[][] {
				{ new String[] { "#","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0543"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0544"),"center" },
				},
			});
		page.newLine();
		page.setStyle(0,8);
		// The first row gives the score columns their captions and leaves the number and name
		// cells blank. In every later row, the result of getBVal is appended to the cell's style
		// list after "fontsize9,". Here button 1 reads keine_reaktion, 2 schwache_reaktion and 3
		// deutliche_reaktion. A row with an empty first cell continues the item above it for the
		// other side or direction and takes no item number of its own.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.22,.22,.21,
			},
			new Object[][] {
				{ new String[] { "","center" },
					new String[] { "","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0545"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0546"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0547"),"center" }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0548")+"29.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0549"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"moro_reflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"moro_reflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"moro_reflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0550")+"30.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0551"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"palmar_reflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"palmar_reflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"palmar_reflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0552")+"31.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0553"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"such_saug_reflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"such_saug_reflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"such_saug_reflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0554")+"32.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0555"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"spinaler_galantreflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"spinaler_galantreflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"spinaler_galantreflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0556")+"33.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0557"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_vorwaerts@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_vorwaerts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_vorwaerts@wert","deutliche_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0558"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_rueckwaerts@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_rueckwaerts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"tlr_rueckwaerts@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0559")+"34.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0560"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"landaureflex@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"landaureflex@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"landaureflex@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0561")+"35.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0562"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_rechts@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_rechts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_rechts@wert","deutliche_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0563"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_links@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_links@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"atnr_links@wert","deutliche_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0564")+"36.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0565"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"stnr@wert","keine_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"stnr@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"stnr@wert","deutliche_reaktion") }
				},
			});
		// heading_space adds a 4-unit gap before each new section heading.
		page.newLine(heading_space);
		page.setStyle(1,8);
		page.setTableInset(2,1);
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.65,
			},
			new Object[][] {
				{ new String[] { "#","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0566"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0567"),"center" },
				},
			});
		page.newLine();
		page.setStyle(0,8);
		// In this table the order is reversed: button 1 reads deutliche_reaktion and button 3
		// reads keine_reaktion. Copying rows between the two tables without swapping the values
		// changes what the printed numbers mean. Rows with an empty first cell give the left side
		// of the item above.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.22,.22,.21,
			},
			new Object[][] {
				{ new String[] { "","center" },
					new String[] { "","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0568"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0569"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0570"),"center" }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0571")+"37.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0572"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_rechts@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_rechts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_rechts@wert","keine_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0573"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_links@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_links@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"segm_rr_links@wert","keine_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0574")+"38.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0575"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_rechts@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_rechts@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_rechts@wert","keine_reaktion") }
				},
				{ new String[] { "","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0576"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_links@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_links@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kopfstellreaktion_links@wert","keine_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0577")+"39.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0578"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"homolaterales_krabbeln@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"homolaterales_krabbeln@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"homolaterales_krabbeln@wert","keine_reaktion") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0579")+"40.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0580"),"" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kreuzlaterales_krabbeln@wert","deutliche_reaktion") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kreuzlaterales_krabbeln@wert","schwache_reaktion") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"kreuzlaterales_krabbeln@wert","keine_reaktion") }
				},
			});
		page.newLine(heading_space);
		page.setStyle(1,8);
		page.setTableInset(2,1);
		// The same three-column heading is used again. Its .65 column now spans five score columns
		// of .13 each (5 × .13 = .65), so the row total is still .05 + .30 + .65 = 1.0.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.65,
			},
			new Object[][] {
				{ new String[] { "#","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0581"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0582"),"center" },
				},
			});
		page.newLine();
		page.setStyle(0,8);
		// The five grade buttons map 1..5 to sehr_gut, gut, befriedigend, unbefriedigend and
		// ungenuegend, the same order in all three rhythm rows.
		page.printTable(page.getWidth(),14,new double[] {
			.05,.30,.13,.13,.13,.13,.13,
			},
			new Object[][] {
				{ new String[] { "","center" }, new String[] { "","center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0583"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0584"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0585"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0586"),"center" },
					new String[] { " "+Messages.getString("ed_EPA_1_1.0587"),"center" }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0588")+"41.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0589")+" 1-2-3","" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","sehr_gut") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","gut") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","befriedigend") },
					new String[] { "4","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","unbefriedigend") },
					new String[] { "5","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_123@wert","ungenuegend") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0590")+"42.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0591")+" 1-2-3-4","" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","sehr_gut") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","gut") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","befriedigend") },
					new String[] { "4","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","unbefriedigend") },
					new String[] { "5","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1234@wert","ungenuegend") }
				},
				{ new String[] { Messages.getString("ed_EPA_1_1.0592")+"43.0","center" },
					new String[] { Messages.getString("ed_EPA_1_1.0593")+" 1-2 / 1-2","" },
					new String[] { "1","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","sehr_gut") },
					new String[] { "2","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","gut") },
					new String[] { "3","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","befriedigend") },
					new String[] { "4","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","unbefriedigend") },
					new String[] { "5","button,round,center,fontsize9,"+getBVal(doc,XMLTABLE+"rhythmus_1212@wert","ungenuegend") }
				},
			});
		page.newLine(heading_space);
		page.setStyle(1,8);
		// A wider inset of 6 is used for the wrapped single-column heading. It stays in effect for
		// every table printed after it on this page.
		page.setTableInset(6,1);
		page.printTable(page.getWidth(),14,new double[] {1.0},
			new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_1.0594"),"wrap" } },
			});
		page.newLine();
		page.setStyle(0,8);
		// The remarks get one wrapped cell with a fixed height of 54 and a smaller font size of 7.
		page.printTable(page.getWidth(),54,new double[] {1.0},
			new Object[][] {
				{ new String[] { getDoc(doc,XMLTABLE+"bemerkungen@wert"),"fontsize7,wrap" } },
			});
		page.newLine(heading_space);
		// The remaining fields come from a second section of the document, not from the module
		// section above.
		final String XMLTABLE_2 = "Body/Bemerkungen/";
		// left column runs from the current pen position, right column starts at x
		float x = (page.getWidth()+20f)/2f;
		// The top of the two-column area is saved before anything in the left column is printed.
		// The right column is later moved back to this y so both columns start level. Reading it
		// after the left tables would push the right column down.
		float y = page._pen.y;
		page.setStyle(1,8);
		page.printTable(page.getWidth()-x,14,new double[] {1.0},
			new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_1.0595"),"center" } },
			});
		page.newLine();
		page.setStyle(0,8);
		// The first column of each row is a plain label; the second holds the wrapped value. Each
		// row is 25 units high, split .3 label to .7 value.
		page.printTable(page.getWidth()-x,25,new double[] {.3,.7},
			new Object[][] {
				{ Messages.getString("ed_EPA_1_1.0596"), new String[] { getDoc(doc,XMLTABLE_2+"verstaendnis@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0597"), new String[] { getDoc(doc,XMLTABLE_2+"motivation@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0598"), new String[] { getDoc(doc,XMLTABLE_2+"mitarbeit@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0599"), new String[] { getDoc(doc,XMLTABLE_2+"kondition@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0600"), new String[] { getDoc(doc,XMLTABLE_2+"elternecho@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0601"), new String[] { getDoc(doc,XMLTABLE_2+"pruefablaufzeit@wert"),"fontsize7,wrap" } },
			});
		page.newLine(2);
		page.setStyle(1,8);
		page.printTable(page.getWidth()-x,14,new double[] {1.0},
			new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_1.0602"),"center" } },
			});
		page.newLine();
		page.setStyle(0,8);
		page.printTable(page.getWidth()-x,25,new double[] {.3,.7},
			new Object[][] {
				{ Messages.getString("ed_EPA_1_1.0603"), new String[] { getDoc(doc,XMLTABLE_2+"hno@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0604"), new String[] { getDoc(doc,XMLTABLE_2+"augenarzt@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0605"), new String[] { getDoc(doc,XMLTABLE_2+"optiker@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0606"), new String[] { getDoc(doc,XMLTABLE_2+"psychologe@wert"),"fontsize7,wrap" } },
				{ Messages.getString("ed_EPA_1_1.0607"), new String[] { getDoc(doc,XMLTABLE_2+"andere@wert"),"fontsize7,wrap" } },
			});
		page.newLine(2);
		// The pen jumps back to the saved top and to the right column's x. Everything from here on
		// overlaps the area already used on the left, but sits beside it, not below.
		page.movePen(x,y);
		page.setStyle(1,8);
		page.printTable(page.getWidth()-x,14,new double[] {1.0},
			new Object[][] {
				{ new String[] { " "+Messages.getString("ed_EPA_1_1.0608"),"" } },
			});
		page.newLine();
		// Only x is reset here and the current y is kept, so the body box sits directly under the
		// right-hand heading and does not fall back into the left column.
		page.movePen(x,page._pen.y);
		page.setStyle(0,8);
		// The treatment proposal box is a fixed 291 units high, in one wrapped cell.
		page.printTable(page.getWidth()-x,291,new double[] {1.0},
			new Object[][] {
				{ new String[] { getDoc(doc,XMLTABLE_2+"behandlungsvorschlag@wert"),"fontsize7,wrap" } },
			});
		page.newLine();
		page.newLine(heading_space);
		// The footer is placed at an absolute position 11 units above the bottom edge, whatever
		// height the columns above reached. The 11 matches the line height passed to layoutString,
		// so the line ends at the bottom edge.
		page.movePen(0,page.getHeight()-11);
		page.setStyle(0,8);
		page.layoutString(
			"© Example Devices GmbH, Sample Street 1, D-00000 Sampletown, "+Messages.getString("ed_EPA_1_1.0609")+": +49 "+"("+
			"0)0000 - 0 00 00-0"+","+" "+Messages.getString("ed_EPA_1_1.0610")+": +49 "+"("+
			"0)0000 - 0 00 00-22",page.getWidth(),"center",false,11);
		return page;
		}
	}
