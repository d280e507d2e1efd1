package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

public class ed_EPA_1_1
   extends JPanel
   implements XMLEditorExtension
{
	/**
	 * Builds one printed page from body_item, with the therapy rows taken from the document's
	 * anamnesis attachment. The header always shows page "2/4".
	 */
	private static Page createPage1(PageFormat fmt, XMLDocument body_item, XMLDocument fmh) {
		// These are the vertical spacing before a section heading and after it.
		final int rowSpaceTop= 4;
		final int rowSpaceBottom= 12;

		String xmltag= "Body/Anamnese/";
		// The therapy table is read from the anamnesis attachment, everything else from the document itself
		XMLDocument ana= (XMLDocument)((XMLEditor)XMLEditor
				.getInstance(body_item.getDescriptor().getDocumentid()))
				.getAttachment(Database.META_ANAMNESE);

		//Header
		Page pg= new Page(fmt);
		pg.setFont("Arial", 1, 7);	
		pg.movePen(20.0F, 0.0F);
		pg.printString("EPA");
		// The page number is placed 20 points in from the right edge, mirroring the left label.
		pg.movePen(pg.getWidth()-20.0F, 0.0F);
		pg.printString("2/4");
		// The rule is drawn 9 points down, and the pen then moves below it.
		pg.layoutHorizontalLine(0, 9, pg.getWidth());
		pg.newLine(9);

		//Therapien
		pg.newLine(rowSpaceTop);
		pg.setStyle(1, 11);
		pg.layoutString(" "+Messages.getString("ed_EPA_1_1.0319")+"4.5 "+Messages.getString("ed_EPA_1_1.0320"),
				pg.getWidth(), "", false, 0);
		pg.newLine(rowSpaceBottom);
		pg.setStyle(0, 8);
		pg.setTableInset(2,1);
		// Every column-fraction array in this method sums to 1.0, so keep that when changing
		// widths. Each cell is {text, options}, where the options are comma-separated flags such
		// as "center", "wrap", "fontsize7" or "button".
		pg.printTable(pg.getWidth(), 14, new double[] {0.2,0.8}, new Object[][] {
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0321"),""},
					new String[] {getDoc(ana, xmltag+"physiotherapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0322"),""},
					new String[] {getDoc(ana, xmltag+"logopaedie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0323"),""},
					new String[] {getDoc(ana, xmltag+"ergotherapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0324"),""},
					new String[] {getDoc(ana, xmltag+"psychotherapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0325"),""},
					new String[] {getDoc(ana, xmltag+"andere_therapie@wert"),"fontsize7,wrap"},
				},
				{
					new String[] {" "+Messages.getString("ed_EPA_1_1.0326"),""},
					new String[] {getDoc(ana, xmltag+"nachhilfe@wert"),"fontsize7,wrap"},
				},
		});

		//Ordnungsschwelle
		xmltag= "Body/ModulH/";
		// From here on, every lookup in body_item is relative to Body/ModulH/, not the anamnesis
		// path.
		pg.newLine(rowSpaceTop);
		pg.setFont("Arial", 1, 18);
		pg.layoutString(Messages.getString("ed_EPA_1_1.0327")+" - "+Messages.getString("ed_EPA_1_1.0328"),
				pg.getWidth(), "center", false, 21);
		// This advances by the 18-point title's height before the usual bottom spacing.
		pg.newLine(18);
		pg.newLine(rowSpaceBottom);
		pg.setStyle(1, 8);
		pg.setTableInset(2,1);
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.65}, new Object[][] {
				{ 
					new String[] {"#","center"},
					new String[] {" "+Messages.getString("ed_EPA_1_1.0329"),"center"},
					new String[] {" "+Messages.getString("ed_EPA_1_1.0330"),"center"}
				}
		});
		pg.newLine();
		pg.setStyle(0, 8);
		// The table has seven columns, so every row must supply seven cells.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0331")+"2.1","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0332"),""},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0333"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0334"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0335"),"center"},
					new String[]{" % "+Messages.getString("ed_EPA_1_1.0336"),"center"},
					new String[]{" % "+Messages.getString("ed_EPA_1_1.0337"),"center"}
				},
				{ 
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0338")+":"+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_1@datum"),""},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_1@prozentrang"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"),"center"}
				},
				{ 
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0339")+":"+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_2@datum"),""},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_2@prozentrang"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"),"center"},
					new String[]{" "+getDoc(body_item, xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"),"center"}
				}
		});

		//Richtungshören
		pg.newLine(2);
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.32,0.33}, new Object[][] {
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0340")+"3.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0341")+" \""+Messages.getString("ed_EPA_1_1.0342")+"\"",""},
					new String[]{Messages.getString("ed_EPA_1_1.0343")+":  "+getDoc(body_item, xmltag+"rihoe_boy@zeit")+" "+Messages.getString("ed_EPA_1_1.0344"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0345")+":  "+getDoc(body_item, xmltag+"rihoe_boy@proz"),""}
				}
		});

		pg.newLine(2);
		pg.setStyle(0, 8);
		// This header row uses exactly the column fractions of the grade table below. The labels
		// sit over the buttons only while the two arrays stay equal.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[]{"","center"},
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0346"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0347"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0348"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0349"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0350"),"center"}
				}
		});
		
		pg.newLine();
		pg.setStyle(0, 8);
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[] {Messages.getString("ed_EPA_1_1.0351")+"3.1","center"},
					new String[] {" "+Messages.getString("ed_EPA_1_1.0352")+" - "+Messages.getString("ed_EPA_1_1.0353"),""},
					new String[] {"1","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_horizontal@wert","sehr_gut")},
					new String[] {"2","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_horizontal@wert","gut")},
					new String[] {"3","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_horizontal@wert","befriedigend")},
					new String[] {"4","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_horizontal@wert","unbefriedigend")},
					new String[] {"5","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_horizontal@wert","ungenuegend")}
				},
				{ 
					new String[] {"","center"},
					new String[] {Messages.getString("ed_EPA_1_1.0354")+" - "+Messages.getString("ed_EPA_1_1.0355"),""},
					new String[] {"1","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_vertikal@wert","sehr_gut")},
					new String[] {"2","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_vertikal@wert","gut")},
					new String[] {"3","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_vertikal@wert","befriedigend")},
					new String[] {"4","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_vertikal@wert","unbefriedigend")},
					new String[] {"5","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"richtungshoeren_vertikal@wert","ungenuegend")}
				}
		});

		//Tonhöhenunterscheidung
		pg.newLine();
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.32,0.33}, new Object[][] {
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0356")+"4.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0357"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0358")+":  "+getDoc(body_item, xmltag+"tonhoehenunterscheidung@prozent")+" %",""},
					new String[]{Messages.getString("ed_EPA_1_1.0359")+": "+getDoc(body_item, xmltag+"tonhoehenunterscheidung@proz"),""}
				},{ 
					new String[]{Messages.getString("ed_EPA_1_1.0360")+"7.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0361"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0362")+":  "+getDoc(body_item, xmltag+"mustererkennung@zeit")+" "+Messages.getString("ed_EPA_1_1.0363"),""},
					new String[]{Messages.getString("ed_EPA_1_1.0364")+": "+getDoc(body_item, xmltag+"mustererkennung@proz"),""}
				}
		});
		pg.newLine();
		// The table has eight columns: a number, a label and six buttons keyed "1" to "6". The
		// last column is 0.10 so the fractions still add up to 1.0.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.11,0.11,0.11,0.11,0.11,0.10}, new Object[][] {
				{
					new String[]{Messages.getString("ed_EPA_1_1.0365")+"10.0","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0366")+"\""+Messages.getString("ed_EPA_1_1.0367")+"\"",""},
					new String[]{"1","button,round,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_silben@wert","1")},
					new String[]{"2","button,round,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_silben@wert","2")},
					new String[]{"3","button,round,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_silben@wert","3")},
					new String[]{"4","button,round,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_silben@wert","4")},
					new String[]{"5","button,round,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_silben@wert","5")},
					new String[]{"6","button,round,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_silben@wert","6")}
				}
		});

		pg.newLine(2);
		pg.setStyle(0, 8);
		// This must keep the same fractions as the table that follows, so that the five headings
		// stay aligned with the button columns.
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[]{"","center"},
					new String[]{"","center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0368"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0369"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0370"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0371"),"center"},
					new String[]{" "+Messages.getString("ed_EPA_1_1.0372"),"center"}
				}
		});
		pg.newLine();
		pg.setStyle(0, 8);
		pg.printTable(pg.getWidth(), 14, new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13}, new Object[][] {
				{ 
					new String[] {Messages.getString("ed_EPA_1_1.0373")+"10.1","center"},
					new String[] {Messages.getString("ed_EPA_1_1.0374")+"\""+Messages.getString("ed_EPA_1_1.0375")+"\"",""},
					new String[] {"1","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_saetze@wert","sehr_gut")},
					new String[] {"2","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_saetze@wert","gut")},
					new String[] {"3","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_saetze@wert","befriedigend")},
					new String[] {"4","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_saetze@wert","unbefriedigend")},
					new String[] {"5","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_saetze@wert","ungenuegend")}
				},
				{ 
					new String[]{Messages.getString("ed_EPA_1_1.0376")+"10.2","center"},
					new String[]{Messages.getString("ed_EPA_1_1.0377")+"\""+Messages.getString("ed_EPA_1_1.0378")+"\"",""},
					new String[]{"1","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_text@wert","sehr_gut")},
					new String[]{"2","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_text@wert","gut")},
					new String[]{"3","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_text@wert","befriedigend")},
					new String[]{"4","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_text@wert","unbefriedigend")},
					new String[]{"5","button,round,center,fontsize9,"+getBVal(body_item, xmltag+"merkfaehigkeit_text@wert","ungenuegend")}
				}
		});

		//Wedemärker-Test Teil 1+2
		pg.newLine();
		pg.newLine(5);

		// The Wedemärker block is split into two columns with a 20-point gap. With a page width of
		// 520, each column is (520 - 20) / 2 = 250 wide.
		float INTERSPACE= 20;
		// This records the y where both columns start. The right column is later moved back to it
		// so the two tops line up.
		float wttY= pg._pen.y;
		float wttWidth= (pg.getWidth()-INTERSPACE)/2;
		pg.setStyle(1, 10);
		pg.setTableInset(2,1);
		pg.printTable(wttWidth, 14, new double[] {1.0}, new Object[][] {
				{ new String[] {Messages.getString("ed_EPA_1_1.0379")+"11.0 "+Messages.getString("ed_EPA_1_1.0380"),"center"} }
		});
		pg.newLine();
		pg.setStyle(0, 10);
		// A bare "" is a narrow spacer cell between the Teil 1 and Teil 2 halves. Its 0.04 width
		// recurs in every table of the left column so the halves line up.
		pg.printTable(wttWidth, 14, new double[] {0.48,0.04,0.48}, new Object[][] {
				{ 
					new String[] {Messages.getString("ed_EPA_1_1.0381")+" 1","center"},	"",new String[] {Messages.getString("ed_EPA_1_1.0382")+" 2","center"}
				}
		});
		pg.newLine();
		pg.printTable(wttWidth, 14, new double[] {0.24,0.24,0.04,0.24,0.24}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0383"),"center"},
					new String[] {Messages.getString("ed_EPA_1_1.0384"),"center"},
					"",
					new String[] {Messages.getString("ed_EPA_1_1.0385"),"center"},
					new String[] {Messages.getString("ed_EPA_1_1.0386"),"center"},
				}
		});
		pg.newLine();
		pg.newLine(4);
		// A wider inset applies only to the per-pair rows. It is restored to (2,1) for the sum
		// tables that follow.
		pg.setTableInset(6,2);
		float wy= pg._pen.y;
		// The row count comes from teil1Const_ alone. The same index i also feeds the two Teil 2
		// columns, so both parts get exactly that many rows.
		for(int i=0; i<teil1Const_.length; i++) {
			// Rows are placed by explicit y from wy rather than by newLine. Each row is 14 apart,
			// matching the 14-point row height used in the tables.
			pg.layoutIndentedRow(0, wy, wttWidth, new double[] {0.24,0.24,0.04,0.24,0.24},
					new Object[] {
					w1l(body_item,i,xmltag),
					w1r(body_item,i,xmltag),
					"",
					w2l(body_item,i,xmltag),
					w2r(body_item,i,xmltag)
			}, 0);
			wy+= 14;
		}
		pg.newLine(15);
		pg.setTableInset(2,1);
		// The "/16" denominators are fixed text and do not follow teil1Const_.length.
		pg.printTable(wttWidth, 14, new double[] {0.24,0.24,0.04,0.24,0.24}, new Object[][] {
				{
					new String[] {we(body_item,"summeLinksTeil1",xmltag)+"/16","center"},
					new String[] {we(body_item,"summeRechtsTeil1",xmltag)+"/16","center"},
					"",
					new String[] {we(body_item,"summeLinksTeil2",xmltag)+"/16","center"},
					new String[] {we(body_item,"summeRechtsTeil2",xmltag)+"/16","center"},
				}
		})
		;
		pg.newLine();
		pg.printTable(wttWidth, 14, new double[] {0.24,0.24,0.04,0.24,0.24}, new Object[][] {
				{
					new String[] {we(body_item,"anteilLinksTeil1",xmltag)+Messages.getString("ed_EPA_1_1.0387"),"center"},
					new String[] {we(body_item,"anteilRechtsTeil1",xmltag)+Messages.getString("ed_EPA_1_1.0388"),"center"},
					"",
					new String[] {we(body_item,"anteilLinksTeil2",xmltag)+Messages.getString("ed_EPA_1_1.0389"),"center"},
					new String[] {we(body_item,"anteilRechtsTeil2",xmltag)+Messages.getString("ed_EPA_1_1.0390"),"center"},
				}
		})
		;
		pg.newLine();
		// This row's fractions, 0.76 + 0.24, put the value under the last 0.24 column of the
		// tables above.
		pg.printTable(wttWidth, 14, new double[] {0.76,0.24}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0391"),"center"},
					new String[] {getDoc(body_item,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"),"center"}
				}
		});
		pg.newLine();
		// Only the left column's bottom is recorded, and the layout resumes from it after the
		// right column. The right column must therefore stay no taller than the left, or the
		// sections below will overlap it.
		float wttBottom=pg._pen.y;

		//Wedemärker-Test Teil 3
		float left=(pg.getWidth()+INTERSPACE)/2;
		// Each right-column block is positioned by its x, so left is set again after every
		// newLine. This keeps the text from drifting back to the page margin.
		pg.movePen(left, wttY);
		pg.setStyle(1, 10);
		pg.setTableInset(2,1);
		// The height is 42, three 14-point rows, which leaves room for the title because it is
		// marked "wrap".
		pg.printTable(pg.getWidth()-left, 42, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0392")+"11.1 "+Messages.getString("ed_EPA_1_1.0393"),"center,wrap"} }
		});
		pg.newLine(5);
		pg.setStyle(0, 10);
		pg.movePen(left, pg._pen.y);		
		pg.printString(Messages.getString("ed_EPA_1_1.0394")+": "+Messages.getString("ed_EPA_1_1.0395")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		// The height is 28, two 14-point rows per answer box.
		pg.printTable(pg.getWidth()-left, 28, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0396")+": "+getDoc(body_item, xmltag+"WedemaerkerWTT@a_ms"),"" } }
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0397")+": "+Messages.getString("ed_EPA_1_1.0398")+" - "+Messages.getString("ed_EPA_1_1.0399")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		pg.printTable(pg.getWidth()-left, 28, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0400")+": "+getDoc(body_item, xmltag+"WedemaerkerWTT@b_proz"),"" } }
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0401")+": "+Messages.getString("ed_EPA_1_1.0402")+" - "+Messages.getString("ed_EPA_1_1.0403")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		pg.printTable(pg.getWidth()-left, 28, new double[] {1.0}, new Object[][] {
				{ new String[] {" "+Messages.getString("ed_EPA_1_1.0404")+": "+getDoc(body_item, xmltag+"WedemaerkerWTT@c_proz"),"" } }
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0405")+": "+Messages.getString("ed_EPA_1_1.0406")+":", 0, 10);
		pg.newLine(12);
		// A larger inset applies to the syllable buttons. It is reset after the second button row.
		pg.setTableInset(6,5);
		pg.movePen(left, pg._pen.y);
		pg.printTable(pg.getWidth()-left, 28, new double[] {0.16,0.17,0.17,0.17,0.17,0.16}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0407"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ba")},
					new String[] {Messages.getString("ed_EPA_1_1.0408"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/d_beste_werte@wert","da")},
					new String[] {Messages.getString("ed_EPA_1_1.0409"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ga")},
					new String[] {Messages.getString("ed_EPA_1_1.0410"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ka")},
					new String[] {Messages.getString("ed_EPA_1_1.0411"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/d_beste_werte@wert","pa")},
					new String[] {Messages.getString("ed_EPA_1_1.0412"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/d_beste_werte@wert","ta")},
				}
		});
		pg.newLine(5);
		pg.movePen(left, pg._pen.y);
		pg.printString(Messages.getString("ed_EPA_1_1.0413")+": "+Messages.getString("ed_EPA_1_1.0414")+":", 0, 10);
		pg.newLine(12);
		pg.movePen(left, pg._pen.y);
		pg.printTable(pg.getWidth()-left, 28, new double[] {0.16,0.17,0.17,0.17,0.17,0.16}, new Object[][] {
				{
					new String[] {Messages.getString("ed_EPA_1_1.0415"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ba")},
					new String[] {Messages.getString("ed_EPA_1_1.0416"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","da")},
					new String[] {Messages.getString("ed_EPA_1_1.0417"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ga")},
					new String[] {Messages.getString("ed_EPA_1_1.0418"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ka")},
					new String[] {Messages.getString("ed_EPA_1_1.0419"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","pa")},
					new String[] {Messages.getString("ed_EPA_1_1.0420"),"button,fontsize9,"+getBVal(body_item, xmltag+"WedemaerkerWTT/e_schwache_werte@wert","ta")},
				}
		});
		pg.setTableInset(2,1);
		// This returns to the left column's bottom so the remarks start below the two-column
		// block.
		pg.movePen(pg._pen.x, wttBottom);
		pg.newLine();

		//Bemerkungen
		pg.newLine(rowSpaceTop);
		pg.setStyle(1, 8);
		// This inset stays in effect for the remarks box and the footer.
		pg.setTableInset(6,1);
		pg.printTable(pg.getWidth(), 14, new double[] {1.0}, new Object[][] {
				{new String[] {Messages.getString("ed_EPA_1_1.0421"),"wrap"}}
		});
		pg.newLine();
		pg.setStyle(0, 8);
		// The height 54 gives the free-text remarks a fixed box, and the text inside is wrapped at
		// font size 7.
		pg.printTable(pg.getWidth(), 54, new double[] {1.0}, new Object[][] {
				{new String[] {getDoc(body_item, xmltag+"bemerkungen@wert"),"fontsize7,wrap"}}
		});

		//Footer
		pg.movePen(0,pg.getHeight()-11.0F);
		// The footer is pinned 11 points above the page bottom, the same height passed to
		// layoutString, whatever the content above.
		pg.setStyle(0, 8);
		pg.layoutString(
				"\u00a9 Example Devices Ltd, Sample Street 1, D-00000 Sampletown, "
				+Messages.getString("ed_EPA_1_1.0422")+": +49 "+"("+"0)0000 - 0 00 00-0"+","+" "+Messages.getString("ed_EPA_1_1.0423")+": +49 "+"("+"0)0000 - 0 00 00-22"
				, pg.getWidth(), "center", false, 11);

		return pg;
	}
}
