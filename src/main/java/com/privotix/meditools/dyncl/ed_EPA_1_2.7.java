package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * @remark
 *    Diese Klasse implementiert die XMLEditorExtension für das EPA_1_2 
 * @see com.privotix.meditools.ext.XMLEditorExtension
 */

public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension {
	
	//	Seiten
	private static Page createPage1(PageFormat pf,XMLDocument d,XMLDocument s) {
		// Gaps placed before and after every section heading on this page.
		int headingSpaceTop 	= 4;
		int headingSpaceBottom	= 12;
		
		//	Anamnese-Daten stammen aus dem Anhang des Dokuments
		XMLDocument oldXMLDocument = d;
		// From here until d is restored, every read goes to the Anamnese attachment of the editor
		// opened for this document's id, not to the document passed in. The original stays in
		// oldXMLDocument.
		d = (XMLDocument)((XMLEditor)XMLEditor.getInstance(d.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);	
		
		// Everything in this method is drawn on this one Page. No step checks the remaining
		// height, so added rows must still fit on it.
		Page p1 = new Page(pf);
		String xmltag = "Body/Anamnese/";
		
		
		
		//	Kopfzeile/Fuss
		p1.setFont("Arial",1,7);
		p1.movePen(20,0);
		p1.printString("EPA");
		//		rechte Ecke
		p1.movePen(p1.getWidth()-20,0);
		// The page label is a fixed literal and is not computed from pf or from a page count.
		p1.printString("2/4");
		// Rule at y 9 across the full width. The following newLine(9) moves the pen below it, so
		// the first heading does not cross the line.
		p1.layoutHorizontalLine(0,9,p1.getWidth());
		p1.newLine(9);		
		
		//	Anamnese
		p1.newLine(headingSpaceTop);
		p1.setStyle(1,11);
		// The section number is a literal placed between the two message texts.
		p1.layoutString(" "+Messages.getString("ed_EPA_1_2.0327")+"4.5 "+Messages.getString("ed_EPA_1_2.0328"),p1.getWidth(),
						"",false,0);
		p1.newLine(headingSpaceBottom);
		p1.setStyle(0,8);
		p1.setTableInset(2,1);
		// A cell is either a String[] of text and a comma-separated option list, or a bare "" for
		// an empty spacer cell. Widths 0.20 and 0.80 add up to 1.0.
		p1.printTable(p1.getWidth(),14,new double[]{ 0.20, 0.80 },
					  new Object[][] {
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0329"),""},						  
								  new String[] {getDoc(d,xmltag+"physiotherapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0330"),""},
								  new String[] {getDoc(d,xmltag+"logopaedie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0331"),""},
								  new String[] {getDoc(d,xmltag+"ergotherapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0332"),""},
								  new String[] {getDoc(d,xmltag+"psychotherapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0333"),""},
								  new String[] {getDoc(d,xmltag+"andere_therapie@wert"),"fontsize7,wrap"} },
						  { new String[] {" "+Messages.getString("ed_EPA_1_2.0334"),""},
								  new String[] {getDoc(d,xmltag+"nachhilfe@wert"),"fontsize7,wrap"} } 
					  });
		// Restore the passed document before Module H. Every path from here on, including the
		// remarks, is read from it, so moving this line further down would send those reads to the
		// attachment.
		d = oldXMLDocument;
		
		
		
		
		/*	M o d u l - H
		 */
		xmltag = "Body/ModulH/";
		
		//	Formularkopf
		p1.newLine(headingSpaceTop);
		p1.setFont("Arial",1,18);
		p1.layoutString(Messages.getString("ed_EPA_1_2.0335")+" - "+Messages.getString("ed_EPA_1_2.0336"),p1.getWidth(),
						"center",false,21);
		
		// The extra 18 matches the 18-point heading font set above; the usual heading gap follows
		// it.
		p1.newLine(18);
		p1.newLine(headingSpaceBottom);
		p1.setStyle(1,8);
		p1.setTableInset(2,1);
		// 0.65 is the five 0.13 value columns below taken together, so the second heading spans
		// them. The widths on each row add up to 1.0.
		p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.65},
				                        new Object[][]{
				                          { new String[]{"#","center"},
							  					           new String[]{" "+Messages.getString("ed_EPA_1_2.0337"),"center"},
							  					           new String[]{" "+Messages.getString("ed_EPA_1_2.0338"),"center"}
				                          }
				                      });
		p1.newLine();
		p1.setStyle(0,8);
		// 0.05+0.30+5*0.13 = 1.0. The same widths are reused for the header rows and the graded
		// button rows further down, which keeps their columns aligned.
		p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
			               			        new Object[][]{
			                                        { new String[]{Messages.getString("ed_EPA_1_2.0339")+"2.1","center"},
														new String[]{" "+Messages.getString("ed_EPA_1_2.0340"),""},							
			                                            new String[]{" "+Messages.getString("ed_EPA_1_2.0341"),"center"},
			                                            new String[]{" "+Messages.getString("ed_EPA_1_2.0342"),"center"},
			                                            new String[]{" "+Messages.getString("ed_EPA_1_2.0343"),"center"},
			                                            new String[]{" % "+Messages.getString("ed_EPA_1_2.0344"),"center"},
			                                            new String[]{" % "+Messages.getString("ed_EPA_1_2.0345"),"center"}
			                                        },
			                                        { new String[]{"","center"},
			                                        	new String[]{" "+Messages.getString("ed_EPA_1_2.0346")+":"+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@datum"),""},							
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_min"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@isi_max"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@prozentrang"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_links"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_1@proz_rechts"),"center"}
			                                        },
			                                        { new String[]{"","center"},
			                                        	new String[]{" "+Messages.getString("ed_EPA_1_2.0347")+":"+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@datum"),""},							
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_min"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@isi_max"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@prozentrang"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_links"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_datum_2@proz_rechts"),"center"}
			                                        },
			                                        { new String[]{"","center"},
			                                        	new String[]{" "+Messages.getString("ed_EPA_1_2.0348")+":"+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@datum"),""},							
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@isi_min"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@isi_max"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@prozentrang"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@proz_links"),"center"},
						                                new String[]{" "+getDoc(d,xmltag+"ordnungsschwelle_auditiv_mean@proz_rechts"),"center"}
			                                        }
			                                        });
		p1.newLine(2);
		// 0.32+0.33 again makes up the 0.65 of the value area, so these two cells cover the same
		// span as the graded columns.
		p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.32,0.33},
                new Object[][]{
                  { new String[]{Messages.getString("ed_EPA_1_2.0349")+"3.0","center"},
                	  new String[]{Messages.getString("ed_EPA_1_2.0350")+" \""+Messages.getString("ed_EPA_1_2.0351")+"\"",""},							
                      new String[]{Messages.getString("ed_EPA_1_2.0352")+":  "+getDoc(d,xmltag+"rihoe_boy@zeit")+" "+Messages.getString("ed_EPA_1_2.0353"),""},
                      new String[]{Messages.getString("ed_EPA_1_2.0354")+":  "+getDoc(d,xmltag+"rihoe_boy@proz"),""}
                  }
                  });
      p1.newLine(2);
     
      
      p1.setStyle(0,8);
      // Caption row for the graded buttons below. It uses their exact widths, so each caption sits
      // over its button.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                    new Object[][]{
                       { new String[]{"","center"},
                    	   new String[]{"","center"},							
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0355"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0356"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0357"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0358"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0359"),"center"}
                       }
                       });
      
      p1.newLine();
      
      p1.setStyle(0,8);
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                    new Object[][]{
                       { new String[]{Messages.getString("ed_EPA_1_2.0360")+"3.1","center"},
                         new String[]{Messages.getString("ed_EPA_1_2.0361")+" - "+Messages.getString("ed_EPA_1_2.0362"),""},							
                           new String[]{"1","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","sehr_gut")},
                           new String[]{"2","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","gut")},
                           new String[]{"3","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","befriedigend")},
                           new String[]{"4","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","unbefriedigend")},
                           new String[]{"5","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_horizontal@wert","ungenuegend")}
                       },
                       { new String[]{"","center"},
                           new String[]{Messages.getString("ed_EPA_1_2.0363")+" - "+Messages.getString("ed_EPA_1_2.0364"),""},							
                           new String[]{"1","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","sehr_gut")},
                           new String[]{"2","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","gut")},
                           new String[]{"3","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","befriedigend")},
                           new String[]{"4","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","unbefriedigend")},
                           new String[]{"5","button,round,center,fontsize9,"+
                                        getBVal(d,xmltag+"richtungshoeren_vertikal@wert","ungenuegend")}
                       }
                       });
      p1.newLine();
      
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.32,0.33},
    			        new Object[][]{
                         { new String[]{Messages.getString("ed_EPA_1_2.0365")+"4.0","center"},
                           new String[]{Messages.getString("ed_EPA_1_2.0366"),""},							
                           new String[]{Messages.getString("ed_EPA_1_2.0367")+":  "+getDoc(d,xmltag+"tonhoehenunterscheidung@prozent")+" %",""},
                           new String[]{Messages.getString("ed_EPA_1_2.0368")+": "+getDoc(d,xmltag+"tonhoehenunterscheidung@proz"),""}
                         },                       
                          { new String[]{Messages.getString("ed_EPA_1_2.0369")+"7.0","center"},
                            new String[]{Messages.getString("ed_EPA_1_2.0370"),""},							
                            new String[]{Messages.getString("ed_EPA_1_2.0371")+":  "+getDoc(d,xmltag+"mustererkennung@zeit")+" "+Messages.getString("ed_EPA_1_2.0372"),""},
                            new String[]{Messages.getString("ed_EPA_1_2.0373")+": "+getDoc(d,xmltag+"mustererkennung@proz"),""}
                          }
                          });
      p1.newLine();
      // 0.05+0.30+5*0.11+0.10 = 1.0. The six buttons together take the same 0.65 as the five
      // graded columns in the other rows.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.11,0.11,0.11,0.11,0.11,0.10},
                   			        new Object[][]{
                                       { new String[]{Messages.getString("ed_EPA_1_2.0374")+"10.0","center"},
                                         new String[]{Messages.getString("ed_EPA_1_2.0375")+"\""+Messages.getString("ed_EPA_1_2.0376")+"\"",""},							
                                           new String[]{"1","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","1")},
                                           new String[]{"2","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","2")},
                                           new String[]{"3","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","3")},
                                           new String[]{"4","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","4")},
                                           new String[]{"5","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","5")},
                                           new String[]{"6","button,round,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_silben@wert","6")}
                                       }
                                       });
      p1.newLine(2);
         
      p1.setStyle(0,8);
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                    new Object[][]{
                       { new String[]{"","center"},
                    	   new String[]{"","center"},							
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0377"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0378"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0379"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0380"),"center"},
                           new String[]{" "+Messages.getString("ed_EPA_1_2.0381"),"center"}
                       }
                       });
      
      p1.newLine();
    
      p1.setStyle(0,8);
      // Same seven widths as the caption row above, so the buttons stay under their captions.
      p1.printTable(p1.getWidth(),14,new double[] {0.05,0.30,0.13,0.13,0.13,0.13,0.13},
                   			        new Object[][]{
                                       { new String[]{Messages.getString("ed_EPA_1_2.0382")+"10.1","center"},
                                         new String[]{Messages.getString("ed_EPA_1_2.0383")+"\""+Messages.getString("ed_EPA_1_2.0384")+"\"",""},							
                                           new String[]{"1","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","sehr_gut")},
                                           new String[]{"2","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","gut")},
                                           new String[]{"3","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","befriedigend")},
                                           new String[]{"4","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","unbefriedigend")},
                                           new String[]{"5","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_saetze@wert","ungenuegend")}
                                       },
                                       { new String[]{Messages.getString("ed_EPA_1_2.0385")+"10.2","center"},
                                           new String[]{Messages.getString("ed_EPA_1_2.0386")+"\""+Messages.getString("ed_EPA_1_2.0387")+"\"",""},							
                                           new String[]{"1","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","sehr_gut")},
                                           new String[]{"2","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","gut")},
                                           new String[]{"3","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","befriedigend")},
                                           new String[]{"4","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","unbefriedigend")},
                                           new String[]{"5","button,round,center,fontsize9,"+
                                                        getBVal(d,xmltag+"merkfaehigkeit_text@wert","ungenuegend")}
                                       }
                                       });
      
      p1.newLine();
      p1.newLine(5);      
      
      float INTERSPACE=20;
      // Top of the two side-by-side blocks. The right block is started at this same y, so both
      // columns begin level.
      float wttY=p1._pen.y;
      // Each column gets half of what remains after the gap. With a width of 500 this is
      // (500-20)/2 = 240, and the right column, starting at x = (500+20)/2 = 260, is also 500-260
      // = 240 wide.
      float wttWidth = (p1.getWidth()-INTERSPACE)/2;
      
      
      
      
      
      /////  WTT1,2 ///////////////////////////////////////////////////////////////////////////////////////
      p1.setStyle(1,10);
      p1.setTableInset(2,1);		
	  p1.printTable(wttWidth,14,new double[] {1.0 },
	 			           	new Object[][]{
	         				{ new String[]{Messages.getString("ed_EPA_1_2.0388")+"11.0 "+Messages.getString("ed_EPA_1_2.0389"),"center"} }
	         	});
      
	  p1.newLine();
	 
	  p1.setStyle(0,10);
	  // 0.48 equals 0.24+0.24, so each of the two captions spans the pair of columns beneath it.
	  p1.printTable(wttWidth,14,new double[] { 0.48,0.04,0.48},
					        new Object[][]{{new String[] {Messages.getString("ed_EPA_1_2.0390")+" 1","center"}, "",
					                                   new String[] {Messages.getString("ed_EPA_1_2.0391")+" 2","center"} }
					            });
	  p1.newLine();
	  
      p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {Messages.getString("ed_EPA_1_2.0392"),"center"},new String[] {Messages.getString("ed_EPA_1_2.0393"),"center"},							
					                                   "",
					                                   new String[] {Messages.getString("ed_EPA_1_2.0394"),"center"},new String[] {Messages.getString("ed_EPA_1_2.0395"),"center"} }
					        		});
      p1.newLine();
      p1.newLine(4);
          // This wider inset is only for the hand-placed rows. It is set back to 2,1 right after
          // the loop, since the inset is page state and would otherwise carry into every later
          // table.
          p1.setTableInset(6,2);
          	// The loop places rows at its own y, starting from the pen and stepping 14 per row,
          	// the same as the row height, so rows sit edge to edge.
          	float wy = p1._pen.y;
          // The row count follows teil1Const_.length; with 8 entries the block covers 8*14 = 112
          // points below wy. Each row asks w1l, w1r, w2l and w2r for the same index i.
          for(int i=0; i<teil1Const_.length; i++) {
          	  //	Linkes Feld, Trenner, Rechtes Feld
              Object[] curRow = new Object[5];	        
        	  // Slot 2 stays empty to match the 0.04 separator column in the header and the total
        	  // rows.
        	  curRow[0] = w1l(d, i, xmltag);
              curRow[1] = w1r(d, i, xmltag);
              curRow[2] = "";
              curRow[3] = w2l(d, i, xmltag);
              curRow[4] = w2r(d, i, xmltag);
          	// These fractions must match the header above and the total rows below, or the cells
          	// stop lining up.
          	p1.layoutIndentedRow(0,wy,wttWidth,new double[] { 0.24,0.24,0.04,0.24,0.24 },curRow,0);      
            wy += 14;
          }
          
          p1.newLine(15);
          p1.setTableInset(2,1);
          // The /16 denominators are literals and do not follow the loop's row count.
          p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {we(d,"summeLinksTeil1",xmltag)+"/16","center"},new String[] {we(d,"summeRechtsTeil1",xmltag)+"/16","center"},							
					                                   "",
					                                   new String[] {we(d,"summeLinksTeil2",xmltag)+"/16","center"},new String[] {we(d,"summeRechtsTeil2",xmltag)+"/16","center"} }
					        		});
	      p1.newLine();
          p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {we(d,"anteilLinksTeil1",xmltag)+Messages.getString("ed_EPA_1_2.0396"),"center"},new String[] {we(d,"anteilRechtsTeil1",xmltag)+Messages.getString("ed_EPA_1_2.0397"),"center"},							
					                                   "",
					                                   new String[] {we(d,"anteilLinksTeil2",xmltag)+Messages.getString("ed_EPA_1_2.0398"),"center"},new String[] {we(d,"anteilRechtsTeil2",xmltag)+Messages.getString("ed_EPA_1_2.0399"),"center"} }
					        		});
	      p1.newLine();
          p1.printTable(wttWidth,14,new double[] { 0.24,0.24,0.04,0.24,0.24 },
					        new Object[][]{{new String[] {Messages.getString("ed_EPA_1_2.0400"),"center"},new String[] {getDoc(d,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare01"),"center"},
					                                   "",
					                                   new String[] {Messages.getString("ed_EPA_1_2.0401"),"center"},new String[] {getDoc(d,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"),"center"} }
					        		});
          p1.newLine();
          
          
          // Bottom of the left column, used after the right column is drawn to decide where the
          // page continues.
          float wttBottom = p1._pen.y;
	      
	      /////  WTT3,4 ///////////////////////////////////////////////////////////////////////////////////////
	      float x = (p1.getWidth()+INTERSPACE)/2;
	      // The right column starts at the saved top, not at the pen, which now sits at the left
	      // column's bottom.
	      p1.movePen(x,wttY);
	      p1.setStyle(1,10);
	      p1.setTableInset(2,1);	
		  // 7*6 = 42 gives the wrapped heading room for three 14-point lines in the narrow column.
		  p1.printTable(p1.getWidth()-x,7*6,new double[] {1.0 },
		 			         	new Object[][]{
		         				{ new String[]{" "+Messages.getString("ed_EPA_1_2.0402")+"11.1 "+Messages.getString("ed_EPA_1_2.0403"),"center,wrap"} }
		         	});
	      
		  p1.newLine(5);
		  p1.setStyle(0,10);
		  // x is set again after each newLine so every block of the right column keeps its left
		  // edge at x, whatever x position newLine leaves.
		  p1.movePen(x,p1._pen.y);
		  p1.printString(Messages.getString("ed_EPA_1_2.0404")+": "+Messages.getString("ed_EPA_1_2.0405")+":",0,10);
		  p1.newLine(12);
		  p1.movePen(x,p1._pen.y);
		  // 28 is two 14-point lines for each result field.
		  p1.printTable(p1.getWidth()-x,28,new double[] { 1.0 },
							        new Object[][]{{new String[] {" "+Messages.getString("ed_EPA_1_2.0406")+": "+getDoc(d,xmltag+"WedemaerkerWTT@a_ms"),""} }							                                   
							                  });
	      
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  p1.printString(Messages.getString("ed_EPA_1_2.0407")+": "+Messages.getString("ed_EPA_1_2.0408")+" - "+Messages.getString("ed_EPA_1_2.0409")+":",0,10);
		  p1.newLine(12);
		  p1.movePen(x,p1._pen.y);
		  p1.printTable(p1.getWidth()-x,28,new double[] { 1.0 },
							        new Object[][]{{new String[] {" "+Messages.getString("ed_EPA_1_2.0410")+": "+getDoc(d,xmltag+"WedemaerkerWTT@b_proz"),""} }							                                   
							                  });
		  
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  p1.printString(Messages.getString("ed_EPA_1_2.0411")+": "+Messages.getString("ed_EPA_1_2.0412")+" - "+Messages.getString("ed_EPA_1_2.0413")+":",0,10);
		  p1.newLine(12);
		  p1.movePen(x,p1._pen.y);
		  p1.printTable(p1.getWidth()-x,28,new double[] { 1.0 },
							        new Object[][]{{new String[] {" "+Messages.getString("ed_EPA_1_2.0414")+": "+getDoc(d,xmltag+"WedemaerkerWTT@c_proz"),""} }							                                   
							                  });
	      
	      // Beste Werte
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  p1.printString(Messages.getString("ed_EPA_1_2.0415")+": "+Messages.getString("ed_EPA_1_2.0416")+":",0,10);
		  p1.newLine(12);
		  // This wider inset is for the syllable buttons. It stays in force for both button rows
		  // and is set back to 2,1 only after the second one.
		  p1.setTableInset(6,5);
		  p1.movePen(x,p1._pen.y);
          // 0.16+4*0.17+0.16 = 1.0. The best-values row and the weak-values row use the same six
          // syllable keys; only the attribute path differs.
          p1.printTable(p1.getWidth()-x,28,new double[] {0.16,0.17,0.17,0.17,0.17,0.16},
				       					 new Object[][] {{ new String[] {Messages.getString("ed_EPA_1_2.0417"),
				       												"button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
						       			                                    		     "ba")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0418"),
						       			                                "button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
						       			                                    		     "da")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0419"),
						       			                                "button,fontsize9,"+
						       			                                   getBVal(d,
						       			                                    		    xmltag+"WedemaerkerWTT/d_beste_werte@wert",
						       			                                   		   	   "ga")
						       			                            },	 
				       												new String[] { Messages.getString("ed_EPA_1_2.0420"),
				       													"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
								       			                            		     "ka")
								       			                        },
				       												new String[] { Messages.getString("ed_EPA_1_2.0421"),
								       										"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
								       			                            		     "pa")
								       			                        },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0422"),
								       			                        "button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/d_beste_werte@wert",
								       			                            		     "ta")
							        	}
						       			                        	
						       			                            }});
		  p1.newLine(5);
		  p1.movePen(x,p1._pen.y);
		  p1.printString(Messages.getString("ed_EPA_1_2.0423")+": "+Messages.getString("ed_EPA_1_2.0424")+":",0,10);
		  p1.newLine(12);
		  
		  
		  p1.movePen(x,p1._pen.y);
          p1.printTable(p1.getWidth()-x,28,new double[] {0.16,0.17,0.17,0.17,0.17,0.16},
				       					 new Object[][] {{ new String[] {Messages.getString("ed_EPA_1_2.0425"),
				       												"button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
						       			                                    		     "ba")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0426"),
						       			                                "button,fontsize9,"+
						       			                                    getBVal(d,
						       			                                    		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
						       			                                    		     "da")
						       			                            },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0427"),
						       			                                "button,fontsize9,"+
						       			                                   getBVal(d,
						       			                                    		    xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
						       			                                   		   	   "ga")
						       			                            },	 
				       												new String[] { Messages.getString("ed_EPA_1_2.0428"),
				       													"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
								       			                            		     "ka")
								       			                        },
				       												new String[] { Messages.getString("ed_EPA_1_2.0429"),
								       										"button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
								       			                            		     "pa")
								       			                        },
						       			                            new String[] { Messages.getString("ed_EPA_1_2.0430"),
								       			                        "button,fontsize9,"+
								       			                            getBVal(d,
								       			                            		     xmltag+"WedemaerkerWTT/e_schwache_werte@wert",
								       			                            		     "ta")
							        	}
						       			                        	
						       			                            }});
		  
      
	      // Back to the inset used by the remaining tables on the page.
	      p1.setTableInset(2,1);
	      
	  //////////////////////////////////////////////////////////////////////////////////////////
	      
	     
	      p1.movePen(p1._pen.x,wttBottom);
	      // The pen was just set back to wttBottom, the end of the left column, so the next
	      // section starts below that column only. The right column must stay no taller than the
	      // left, or the remarks print over it.
	      p1.newLine();

		
		
		
		
		
		
		
		/*		Bemerkungen
		 */
		p1.newLine(headingSpaceTop);
		p1.setStyle(1,8);
		p1.setTableInset(6,1);	
		p1.printTable(p1.getWidth(),14,new double[]{ 1.0 },
					            	  new Object[][] {
				  					             { new String[] {Messages.getString("ed_EPA_1_2.0431"),"wrap"} }
				  				  }
			);		
		p1.newLine();
		p1.setStyle(0,8);
		// 14*3+12 = 54 points of height for the wrapped remarks text.
		p1.printTable(p1.getWidth(),14*3+12,new double[]{ 1.0 },
					            new Object[][] {
					  					      { new String[] {getDoc(d,xmltag+"bemerkungen@wert"),"fontsize7,wrap"} }
					  				  }
				);			
		/*		Fuss
		 */
		p1.movePen(0,p1.getHeight()-11);
		p1.setStyle(0,8);
		// Drawn from the page height minus 11 with a line height of 11, so the footer ends at the
		// page's bottom edge. With a height of 800 it starts at 789.
		p1.layoutString("\u00a9 Example Medical GmbH, Musterweg 1, D-00000 Musterstadt, "+
				        Messages.getString("ed_EPA_1_2.0432")+": +49 "+"("+"0)000 - 0 00 00-0"+","+" "+
						Messages.getString("ed_EPA_1_2.0433")+": +49 "+"("+"0)000 - 0 00 00-1",p1.getWidth(),"center",false,11);
		return p1;
	}

}
