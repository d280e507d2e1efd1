package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Editor extension shown as a Swing panel. createPage2 lays out one page of the printed form from
 * the entered data.
 */
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension {

	/**
	 * Builds one printed page of the form from two documents. doc supplies the values under
	 * Body/Verwaltung and Body/Modul2, and std supplies those under Body/Proband. The page is
	 * created here and handed to the caller.
	 */
	private static Page createPage2(PageFormat Format, XMLDocument doc, XMLDocument std) {
		
		Page p = new Page(Format);
		// yps is the gap put before each section heading. ypl is the advance after a heading and
		// also the row height of the person table.
		int    yps, ypl;

		yps = 8;
		ypl = 13;
		
		// The font family is set only here; every later call passes just style and size.
		p.setFont("Arial", Font.BOLD, 7);
		p.movePen(20f, 0f);
		p.printString(Messages.getString("ed_F066_3_0.0525") +" 2");
		// The page marker is a fixed string, as is the " 2" on the left, and neither is derived
		// from the documents.
		p.movePen(p.getWidth() - 20f, 0f);
		p.printString("3/4");
		
		// The rule lies at y 9 and newLine(9) moves down by the same 9, so the content that
		// follows starts at the rule rather than on top of the header text.
		p.layoutHorizontalLine(0f, 9f, p.getWidth());
		p.newLine(9);
		
		p.newLine(4);

		p.setFont("Arial", Font.BOLD, 18);
		// The title joins three message strings and the number 2. The 21f line height leaves room
		// for the 18-point font.
		p.layoutString(Messages.getString("ed_F066_3_0.0526") +" - "+ Messages.getString("ed_F066_3_0.0527") +" 2", p.getWidth(), "center", false, 21f);
		p.newLine();
		
		p.movePen(0f,20f);
		
		p.newLine(16);
		
		p.setStyle(Font.BOLD, 11);
		// The leading space on left-aligned text adds a little room from the edge on top of the
		// table inset. The same prefix runs through headings, labels and values below.
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0528"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.PLAIN, 8);
		// Each block repeats setTableInset(2, 1) even where the value is unchanged, so a block
		// does not depend on the setting left by an earlier one if blocks are moved.
		p.setTableInset(2, 1);
		// A cell is either a plain String or a two-element String array of text and style, as with
		// the bold entry in the second row. Both kinds can share one row. The widths 0.15 + 0.35 +
		// 0.15 + 0.35 = 1.0, with label and value columns alternating. The row height is ypl, 13.
		p.printTable(p.getWidth(), ypl, new double[] {0.15, 0.35, 0.15, 0.35}, new Object[][] {
		{Messages.getString("ed_F066_3_0.0529"),
			getStd(std, "Body/Proband/Name@surname"), 
			Messages.getString("ed_F066_3_0.0530"),
			getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert")
		},{Messages.getString("ed_F066_3_0.0531"),
			new String[] {getStd(std, "Body/Proband/Name@christianname"), "fontbold"},
			Messages.getString("ed_F066_3_0.0532"),
			getDoc(doc, "Body/Verwaltung/uhrzeit@wert")
		},{ 
			Messages.getString("ed_F066_3_0.0533"),
			getStd(std, "Body/Proband@birthdate"),
			Messages.getString("ed_F066_3_0.0534"),
			getDoc(doc, "Body/Verwaltung/bearbeiter@wert")
		}});
		// Each later section starts with yps, then a bold 11-point heading, then ypl. Keeping that
		// order keeps the vertical spacing the same across sections.
		p.newLine(yps);
		p.setStyle(Font.BOLD, 16);
		p.layoutString(Messages.getString("ed_F066_3_0.0535"), p.getWidth(), "center", false, 0);
		p.newLine(ypl);
		
		p.newLine(yps);
		p.setStyle(Font.BOLD, 11);
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0536"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		String col1[][] = { 
					{ "#", "center"}, 
					{ " " + Messages.getString("ed_F066_3_0.0537"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0538"), "center" }
					};
		// The widths 0.06 + 0.29 + 0.65 fill the page width. The seven-column tables below split
		// the 0.65 column into five 0.13 columns, so a change here needs the same change in every
		// seven-column table of the section.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.65}, new Object[][]{col1});
		p.newLine();
		
		p.setStyle(Font.PLAIN, 8);
		// This is the heading row of the measurement table. The first cell is a message plus the
		// item number "2.1", the second is the row label, and the other five are column headings.
		// That makes seven cells, to match the widths given to printTable below.
		String tab_col1[][] = { 
					{ Messages.getString("ed_F066_3_0.0539") + "2.1", "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0540") +" - "+ Messages.getString("ed_F066_3_0.0541"), "" }, 
					{ " " + Messages.getString("ed_F066_3_0.0542"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0543"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0544"), "center" }, 
					{ " % " + Messages.getString("ed_F066_3_0.0545"), "center" }, 
					{ " % " + Messages.getString("ed_F066_3_0.0546"), "center" }, 
					};
		// Seven widths, 0.06 + 0.29 + 5 × 0.13 = 1.0. The first two widths equal those of the
		// heading table above, and the five 0.13 columns together span its 0.65 third column, so
		// the two grids line up. Every row handed to this table needs exactly seven cells.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0547")+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_1@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0548")+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0549")+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_auditiv_mean@proz_rechts"), "center"}
  		}		
		});
		// newLine(2) leaves only a narrow gap, so the measurement table and the rating table read
		// as one section.
		p.newLine(2);
		// This second heading row of the section leaves its first two cells empty, because the
		// item numbers and labels of this table sit in the rows themselves.
		tab_col1 = new String[][] { 
				{ "", "center" }, 
				{ "", "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0550"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0551"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0552"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0553"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0554"), "center" }
		};
		// Each rating row puts the numbers 1 to 5 in its last five cells. It asks getBVal about
		// one path once per value, from sehr_gut to ungenuegend, and that value order must stay in
		// step with the labels 1 to 5 and with the headings in tab_col1. The result of getBVal
		// follows the trailing comma of the style list, so it becomes one more style token of the
		// cell. The comma after a row's fifth cell adds no element in Java, so each row still has
		// seven cells.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
   		{new String[] {Messages.getString("ed_F066_3_0.0555")+"3.1","center"},new String[] {Messages.getString("ed_F066_3_0.0556")+" - "+ Messages.getString("ed_F066_3_0.0557"),""}, 
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_horizontal@wert","ungenuegend")}, 
   		},
   		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0558")+" - "+ Messages.getString("ed_F066_3_0.0559"),""}, 
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "richtungshoeren_vertikal@wert","ungenuegend")}, 
   		},
   		{new String[] {Messages.getString("ed_F066_3_0.0560")+"10.1","center"}, new String[] {Messages.getString("ed_F066_3_0.0561"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_saetze@wert","ungenuegend")}, 
   		},
   		{new String[] {Messages.getString("ed_F066_3_0.0562")+"10.2","center"}, new String[] {Messages.getString("ed_F066_3_0.0563"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_text@wert","ungenuegend")} 
   		}});

		p.newLine();
		p.newLine(yps);
		p.setStyle(Font.BOLD, 11);
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0564"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		// col1 and tab_col1 are reused for each section. Each assignment replaces the whole array,
		// so no heading from an earlier section carries over.
		col1 = new String[][] { 
					{ "#", "center"}, 
					{ " " + Messages.getString("ed_F066_3_0.0565"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0566"), "center" }
					};
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.65}, new Object[][]{col1});
		p.newLine();
		
		p.setStyle(Font.PLAIN, 8);
		// Same layout as the auditory block above: a numbered heading row with seven cells, then
		// two dated rows and a third row, each reading six attributes of one element under
		// Body/Modul2.
		tab_col1 = new String[][] { 
				{ Messages.getString("ed_F066_3_0.0567") + "1.1", "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0568") + " - "+ Messages.getString("ed_F066_3_0.0569"), "" }, 
				{ " " + Messages.getString("ed_F066_3_0.0570"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0571"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0572"), "center" }, 
				{ " % " + Messages.getString("ed_F066_3_0.0573"), "center" }, 
				{ " % " + Messages.getString("ed_F066_3_0.0574"), "center" } 
				};
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0575")
  		+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_1@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0576")
  		+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@proz_rechts"), "center"}
  		},
  		{new String[] {"","center"},new String[] {" " + Messages.getString("ed_F066_3_0.0577")
  		+":"+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_datum_2@datum"), ""}, 
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@isi_min"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@isi_max"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@varianz"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@proz_links"), "center"},
  		 new String[] {" "+getDoc(doc, "Body/Modul2/" + "ordnungsschwelle_visuell_mean@proz_rechts"), "center"}
  		}
		});
		p.newLine(2);
		// The rating headings again leave the first two cells empty; the five named columns stand
		// over the cells numbered 1 to 5 in the rows below.
		tab_col1 = new String[][] { 
			{ "", "center" }, 
			{ "", "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0578"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0579"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0580"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0581"), "center" }, 
			{ " " + Messages.getString("ed_F066_3_0.0582"), "center" } 
		};
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
   		{new String[] {Messages.getString("ed_F066_3_0.0583")+"15.0","center"}, new String[] {Messages.getString("ed_F066_3_0.0584"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "mengentest@wert","ungenuegend")}, 
   		},
  		{new String[] {Messages.getString("ed_F066_3_0.0585")+"16.0","center"},new String[] {Messages.getString("ed_F066_3_0.0586"),""}, 
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "formentest@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0587")+"17.0","center"},new String[] {Messages.getString("ed_F066_3_0.0588")+" - "+Messages.getString("ed_F066_3_0.0589"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_lage@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0590")+"18.0","center"},new String[] {Messages.getString("ed_F066_3_0.0591")+" - "+Messages.getString("ed_F066_3_0.0592"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "merkfaehigkeit_objekt@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0593")+"9.0","center"} ,new String[] {Messages.getString("ed_F066_3_0.0594")+" - "+Messages.getString("ed_F066_3_0.0595"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_sublexikalisch@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0596")+"9.1","center"} ,new String[] {Messages.getString("ed_F066_3_0.0597")+" - "+Messages.getString("ed_F066_3_0.0598"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_symbolisch@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0599")+"9.2","center"} ,new String[] {Messages.getString("ed_F066_3_0.0600")+" - "+Messages.getString("ed_F066_3_0.0601"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_lexikalisch@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0602")+"9.3","center"} ,new String[] {Messages.getString("ed_F066_3_0.0603")+" - "+Messages.getString("ed_F066_3_0.0604"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "lesestrategie_prosodie@wert","ungenuegend")}, 
  		}});
				
		p.newLine();
		
		p.newLine(yps);
		p.setStyle(Font.BOLD, 11);
		p.layoutString(" " + Messages.getString("ed_F066_3_0.0605"), p.getWidth(), "", false, 0);
		p.newLine(ypl);
		
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		col1 = new String[][] { 
					{ "#", "center"}, 
					{ " " + Messages.getString("ed_F066_3_0.0606"), "center" }, 
					{ " " + Messages.getString("ed_F066_3_0.0607"), "center" }
					};
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.65}, new Object[][]{col1});
		p.newLine();
		
		p.setStyle(Font.PLAIN, 8);
		// In this section both heading cells before the ratings are empty, and all item numbers
		// appear in the rows.
		tab_col1 = new String[][] { 
				{ "", "center" }, 
				{ "", "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0608"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0609"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0610"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0611"), "center" }, 
				{ " " + Messages.getString("ed_F066_3_0.0612"), "center" } 
				};
		// A row with an empty first cell belongs to the numbered item in the row before it. For
		// example, the second row here carries no number of its own and follows 19.0.
		p.printTable(p.getWidth(), 14, new double[] {0.06, 0.29, 0.13, 0.13, 0.13, 0.13, 0.13},
				new Object[][]{tab_col1,
   		{new String[] {Messages.getString("ed_F066_3_0.0613")+"19.0","center"}, new String[] {Messages.getString("ed_F066_3_0.0614"),""},
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_vorwaerts@wert","ungenuegend")}, 
   		},
   		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0615"),""}, 
   			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","sehr_gut")}, 
   			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","gut")}, 
   			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","befriedigend")}, 
   			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","unbefriedigend")}, 
   			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "schlaufen_rueckwaerts@wert","ungenuegend")}, 
   		},
  		{new String[] {Messages.getString("ed_F066_3_0.0616")+"20.0","center"},new String[] {Messages.getString("ed_F066_3_0.0617"),""}, 
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_rechts@wert","ungenuegend")}, 
  		},
  		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0618"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kreise_links@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0619")+"21.0","center"} ,new String[] {Messages.getString("ed_F066_3_0.0620"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_rechts@wert","ungenuegend")}, 
  		},
  		{new String[] {"","center"},new String[] {Messages.getString("ed_F066_3_0.0621"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "liegende_acht_links@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0622")+"22.0","center"},new String[] {Messages.getString("ed_F066_3_0.0623"),""}, 
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "strichtest@wert","ungenuegend")}, 
  		},
  		{new String[] {Messages.getString("ed_F066_3_0.0624")+"23.0","center"} ,new String[] {Messages.getString("ed_F066_3_0.0625"),""} ,
  			new String[] {"1","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","sehr_gut")}, 
  			new String[] {"2","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","gut")}, 
  			new String[] {"3","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","befriedigend")}, 
  			new String[] {"4","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","unbefriedigend")}, 
  			new String[] {"5","button,round,center,fontsize9,"+getBVal(doc, "Body/Modul2/" + "kopiertest@wert","ungenuegend")}, 
  		}});
		
		p.newLine(yps);
		p.setStyle(Font.BOLD, 8);
		p.setTableInset(2, 1);
		// These headings for the two text boxes use the same 0.5 and 0.5 split as the table below
		// them.
		p.printTable(p.getWidth(), 14, new double[] {0.5, 0.5}, new Object[][] {{
					new String[] {" "+Messages.getString("ed_F066_3_0.0626"), ""},
					new String[] {" "+Messages.getString("ed_F066_3_0.0627"), ""}
		}});
		p.newLine();
		p.setStyle(Font.PLAIN, 8);

		String bem = getDoc(doc, "Body/Modul2/" + "bemerkungen@wert");
		String empf = getDoc(doc, "Body/Modul2/" + "behandlungsvorschlag@wert");
		
		// bem and empf sit side by side in one row of fixed height 54. The wrap style lets long
		// text break inside its half-width cell. The 0.5 and 0.5 widths match the heading table
		// just above, so each heading stands over its text.
		p.printTable(p.getWidth(), 54, new double[] {0.5, 0.5}, new Object[][] {{
					new String[] {bem,"fontsize7,wrap"},
					new String[] {empf,"fontsize7,wrap"}
		}});

		// footer line with the manufacturer's contact data
		p.movePen(0f,p.getHeight()-11f);
		p.setStyle(Font.PLAIN, 8);
		String com = "\u00a9 Example Medizintechnik" +", "+ "Musterweg 1, D-00000 Musterstadt" +", "+ Messages.getString("ed_F066_3_0.0628") + ": " + 
				"+49 (0)000 - 0 00 00-0" + ", " + Messages.getString("ed_F066_3_0.0629") + ": " + "+49 (0)000 - 0 00 00-00";
		// The 11f line height here matches the 11 subtracted from the page height above. Change
		// both together, or the footer no longer ends at the bottom edge.
		p.layoutString(com, p.getWidth(), "center", false, 11f);

		return p;
	}
}
