package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.ApplProperties;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Editor extension drawn as a Swing panel. createPage1 builds its first printed report page from
 * the report document and the proband document.
 */
public class ed_F066_2_3 extends JPanel implements XMLEditorExtension
{

	/**
	 * Lays out the first page of the report from the document and the proband data.
	 *  
	 * @param pf page format
	 * @param doc the report document
	 * @param std the proband document
	 * @return the laid out page
	 */
	private static Page createPage1(PageFormat pf, XMLDocument doc, XMLDocument std)
	{
		Page page = new Page( pf );
		
		// The trailing slash matters: element names are appended directly to this prefix to form
		// the module paths.
		String xmltag="Body/Modul1/";
		
		XMLEditor xmled = (XMLEditor)XMLEditor.getInstance( doc.getDescriptor().getDocumentid() );
		// The anamnesis attachment of the editor open on this document is used for only one row,
		// the table at 103. All other values come from doc or std.
		XMLDocument anamnese = (XMLDocument)xmled.getAttachment( Database.META_ANAMNESE);

		page.setFont( "Arial", Font.BOLD, 7 );		
		page.movePen( 20, 0 );
		page.printString( Messages.getString("ed_F066_2_3.0364")+" 1");
		page.movePen( page.getWidth()-20, 0 );
		// The page number is a fixed literal, not computed, so it must be edited by hand if the
		// page order changes.
		page.printString( "2/4" );
		page.layoutHorizontalLine( 0.0f, 9, page.getWidth() );
		page.newLine( 9 );

		page.newLine( 4 );
		page.setFont( "Arial", Font.BOLD, 18 );
		page.layoutString( Messages.getString("ed_F066_2_3.0365")+" - "+Messages.getString("ed_F066_2_3.0366")+" 1", page.getWidth(), "center", false, 21 );
		// Sets the pen x directly so that the 20-wide single-cell box printed next ends at the
		// right page edge.
		page._pen.x = page.getWidth()-20;		
		
		page.setStyle( Font.PLAIN, 14 );
		
		page.setTableInset( 2, 1 );
		
		page.printTable( 20, 18, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0367"), "center"}
				}	
				});
		
		page.newLine();
		page.movePen(0, 20);
		page.newLine( 16 );
		page.setStyle( Font.BOLD, 8 );

		page.setTableInset( 2, 1 );
		page.printTable( page.getWidth(), 14, new double[] { 0.5, 0.5 }, new Object[][] {  
			{ new String[] { Messages.getString("ed_F066_2_3.0368"), "center"}, 
			  new String[] { Messages.getString("ed_F066_2_3.0369"), "center"}}
			});

		page.newLine();
		page.setStyle( Font.PLAIN, 8 );

		page.setTableInset( 2, 1 );
		// The weights 0.15/0.35/0.15/0.35 are repeated at 86 and 94, so these three tables share
		// column edges and read as one block.
		page.printTable( page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 }, new Object[][] {  
			{ Messages.getString("ed_F066_2_3.0370") ,getStd( std, "Body/Proband/Name@surname" ),
				Messages.getString("ed_F066_2_3.0371"),  new String[] { getStd( std, "Body/Proband/Name@christianname" ), "fontbold" },
				},
			{ Messages.getString("ed_F066_2_3.0372") , getStd( std, "Body/Proband/Address/Street@name" )+" "+
				Messages.getString("ed_F066_2_3.0373")+" "+getStd( std, "Body/Proband/Address/Street@no" ),
				Messages.getString("ed_F066_2_3.0374"),  getStd( std, "Body/Proband@birthdate" ) },
			{ Messages.getString("ed_F066_2_3.0375")+" + "+Messages.getString("ed_F066_2_3.0376"), getStd( std, "Body/Proband/Address/City@zip" )+" "+getStd( std, "Body/Proband/Address/City@name" ),
				Messages.getString("ed_F066_2_3.0377"),  getStd( std, "Body/Proband/ChildProperties@schulart" ) },
			{ Messages.getString("ed_F066_2_3.0378") , ""+getStd( std, "Body/Proband/Address/Telephone@number" ), 
				Messages.getString("ed_F066_2_3.0379"), getStd( std, "Body/Proband/ChildProperties@klasse" ) }
			});

		page.newLine();
		page.printTable( page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0380")+" / "+Messages.getString("ed_F066_2_3.0381") ,
					getStd( std, "Body/Proband/Address/Fax@number" )+" / "+getStd( std, "Body/Proband/Address/Email@address" ),
					Messages.getString("ed_F066_2_3.0382"),  Messages.getString("ed_F066_2_3.0383")+":"+getStd( std, "Body/Proband/ChildProperties@geschwisterm" )+
						" | "+Messages.getString("ed_F066_2_3.0384")+":"+getStd( std, "Body/Proband/ChildProperties@geschwisterw" ) }
				});

		page.newLine();
		page.printTable( page.getWidth(), 13, new double[] { 0.15, 0.35, 0.15, 0.35 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0385") ,getStd( std, "Body/Proband/ParentProperties[rolle=vater]@beruf" ),
					Messages.getString("ed_F066_2_3.0386") ,getDoc( doc, "Body/Verwaltung/therapien@wert" ),
					},
				{ Messages.getString("ed_F066_2_3.0387") , getStd( std, "Body/Proband/ParentProperties[rolle=mutter]@beruf" ),
					Messages.getString("ed_F066_2_3.0388") ,  getDoc( doc, "Body/Verwaltung/anlass@wert" ) }
				});
		page.newLine( 5 );
		
		page.printTable( page.getWidth(), 13, new double[] { 0.25, 0.25, 0.25, 0.25 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0389")+": "+getDoc( anamnese, "Body/Anamnese/letzter_befund_hoeren@wert" ),
					Messages.getString("ed_F066_2_3.0390")+": "+getDoc( anamnese, "Body/Anamnese/letzter_befund_sehen@wert" ),
					Messages.getString("ed_F066_2_3.0391")+"/"+Messages.getString("ed_F066_2_3.0392")+" "+getDoc( anamnese, "Body/Anamnese/otitis_media@wert" ),
					Messages.getString("ed_F066_2_3.0393")+": "+getDoc( doc, "Body/Verwaltung/kind_vorbereitung@wert" ) 
				}
				});

		page.newLine();
		page.printTable( page.getWidth(), 13, new double[] { 0.33, 0.34, 0.33 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0394")+": "+getDoc( doc, "Body/Verwaltung/ausgestellt_am@wert" ) ,
					Messages.getString("ed_F066_2_3.0395")+": "+getDoc( doc, "Body/Verwaltung/pruefungsdatum@wert" ) ,
					Messages.getString("ed_F066_2_3.0396")+": "+getDoc( doc, "Body/Verwaltung/uhrzeit@wert" )
				},
				{ Messages.getString("ed_F066_2_3.0397")+": "+getDoc( doc, "Body/Verwaltung/bearbeiter@wert" ) ,
					Messages.getString("ed_F066_2_3.0398")+": "+getDoc( doc, "Body/Verwaltung/anreisebeschreibung@wert" ) ,
					Messages.getString("ed_F066_2_3.0399")+": "+getDoc( doc, "Body/Verwaltung/kosten@wert" )
				}
				});
		page.newLine(5);
		page.setStyle( Font.BOLD, 16 );
		page.layoutString( Messages.getString("ed_F066_2_3.0400"), page.getWidth(), "center", false, 0 );

		String nameBbuStufe = "";
		// The heading of the last result column depends on the games.notation setting. Any value
		// other than "bup" or "at" leaves that heading empty. The property is read a second time
		// at 131.
		if (ApplProperties.getProperty( "games.notation" ).equalsIgnoreCase( "bup" ))
		{
				nameBbuStufe = Messages.getString("ed_F066_2_3.0401");
		}
		else if (ApplProperties.getProperty( "games.notation" ).equalsIgnoreCase( "at" ))
		{
				nameBbuStufe = Messages.getString("ed_F066_2_3.0402");
		}
		page.newLine( 21 );
		page.setStyle( Font.BOLD, 8 );
		page.setTableInset( 2, 1 );
	
		// The column weights sum to 1.0 (0.11+0.04+0.25+0.115+0.025+4×0.115). The data table at
		// 154 uses the same array, so header and data columns line up. Change both together.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 }, new Object[][] {  
			{ new String[] { Messages.getString("ed_F066_2_3.0403") , "center" }, 
					new String[] { "#" , "center" },
					new String[] { Messages.getString("ed_F066_2_3.0404") , "center"},
					new String[] { Messages.getString("ed_F066_2_3.0405") , "center"},
					new String[] { "" , "center"},					
					new String[] { Messages.getString("ed_F066_2_3.0406") , "center" },
					new String[] { Messages.getString("ed_F066_2_3.0407") , "center" },
					new String[] { Messages.getString("ed_F066_2_3.0408") , "center"},
					new String[] { nameBbuStufe , "center"},
				 }	});
	
		page.newLine();
		page.setTableInset( 2, 1 );
		page.setStyle( Font.PLAIN, 8 );
		// The eight rows take their module values from xmltag plus an element name, for example
		// "Body/Modul1/richtungshoeren@zeit". Row 4 reads @prozent instead of @zeit and prints a
		// "%" suffix rather than a unit text.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.115, 0.025, 0.115, 0.115, 0.115, 0.115 }, new Object[][] {  
			{ Messages.getString("ed_F066_2_3.0409") ,new String[] {"1","center" }, Messages.getString("ed_F066_2_3.0410")+" - "+Messages.getString("ed_F066_2_3.0411"), 
				Messages.getString("ed_F066_2_3.0412"), Messages.getString("ed_F066_2_3.0413"), 
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_visuell@zeit" )+" "+Messages.getString("ed_F066_2_3.0414"),"right"},
				new String[] { Messages.getString("ed_F066_2_3.0415")+": "+getDoc( doc,xmltag+"ordnungsschwelle_visuell@prozentrangstufe" ) ,""},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_visuell@zielwert" )+" "+Messages.getString("ed_F066_2_3.0416") ,"right"},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_visuell@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0417") , new String[] {"2","center" }, Messages.getString("ed_F066_2_3.0418")+" - "+Messages.getString("ed_F066_2_3.0419"),
				Messages.getString("ed_F066_2_3.0420"), Messages.getString("ed_F066_2_3.0421"), 
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_auditiv@zeit" )+" "+Messages.getString("ed_F066_2_3.0422"),"right"},
				new String[] { Messages.getString("ed_F066_2_3.0423")+": "+getDoc( doc,xmltag+"ordnungsschwelle_auditiv@prozentrangstufe" ) ,""},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_auditiv@zielwert" )+" "+Messages.getString("ed_F066_2_3.0424") ,"right"},
				new String[] { getDoc( doc,xmltag+"ordnungsschwelle_auditiv@bbustufe" ) ,"right"}
					, ""},
				
			{ Messages.getString("ed_F066_2_3.0425") , new String[] {"3","center" }, Messages.getString("ed_F066_2_3.0426"), Messages.getString("ed_F066_2_3.0427"), Messages.getString("ed_F066_2_3.0428"), 
					new String[] { getDoc( doc,xmltag+"richtungshoeren@zeit" ) +" "+Messages.getString("ed_F066_2_3.0429"),"right"},
					new String[] { Messages.getString("ed_F066_2_3.0430")+": "+getDoc( doc,xmltag+"richtungshoeren@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"richtungshoeren@zielwert" )+" "+Messages.getString("ed_F066_2_3.0431") ,"right"},
					new String[] { getDoc( doc,xmltag+"richtungshoeren@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0432") , new String[] {"4","center" }, Messages.getString("ed_F066_2_3.0433"), Messages.getString("ed_F066_2_3.0434"), Messages.getString("ed_F066_2_3.0435"), 
					new String[] { getDoc( doc,xmltag+"tonhoehenunterscheidung@prozent" )+" % " ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0436")+": "+getDoc( doc,xmltag+"tonhoehenunterscheidung@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"tonhoehenunterscheidung@zielwert" )+" % " ,"right"},
					new String[] { getDoc( doc,xmltag+"tonhoehenunterscheidung@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0437") , new String[] {"5","center" }, Messages.getString("ed_F066_2_3.0438"), Messages.getString("ed_F066_2_3.0439"), Messages.getString("ed_F066_2_3.0440"), 
					new String[] { getDoc( doc,xmltag+"synchrones_finger_tapping@zeit" )+" " +Messages.getString("ed_F066_2_3.0441"),"right"},
					new String[] { Messages.getString("ed_F066_2_3.0442")+": "+getDoc( doc,xmltag+"synchrones_finger_tapping@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"synchrones_finger_tapping@zielwert" )+" " +Messages.getString("ed_F066_2_3.0443"),"right"},
					new String[] { getDoc( doc,xmltag+"synchrones_finger_tapping@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0444") , new String[] {"6","center" }, Messages.getString("ed_F066_2_3.0445"), Messages.getString("ed_F066_2_3.0446"), Messages.getString("ed_F066_2_3.0447"), 
					new String[] { getDoc( doc,xmltag+"choice_reaction_time@zeit" )+" " +Messages.getString("ed_F066_2_3.0448") ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0449")+": "+getDoc( doc,xmltag+"choice_reaction_time@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"choice_reaction_time@zielwert" )+" " +Messages.getString("ed_F066_2_3.0450") ,"right"},
					new String[] { getDoc( doc,xmltag+"choice_reaction_time@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0451") , new String[] {"7a","center" }, Messages.getString("ed_F066_2_3.0452"), Messages.getString("ed_F066_2_3.0453"), Messages.getString("ed_F066_2_3.0454"), 
					new String[] { getDoc( doc,xmltag+"mustererkennung@zeit" )+" " +Messages.getString("ed_F066_2_3.0455") ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0456")+": "+getDoc( doc,xmltag+"mustererkennung@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"mustererkennung@zielwert" )+" " +Messages.getString("ed_F066_2_3.0457") ,"right"},
					new String[] { getDoc( doc,xmltag+"mustererkennung@bbustufe" ) ,"right"}, ""	},
				
			{ Messages.getString("ed_F066_2_3.0458") , new String[] {"7b","center" }, Messages.getString("ed_F066_2_3.0459"), Messages.getString("ed_F066_2_3.0460"), Messages.getString("ed_F066_2_3.0461") , 
					new String[] { getDoc( doc,xmltag+"zeit_muster_test@zeit" )+" " +Messages.getString("ed_F066_2_3.0462") ,"right"},
					new String[] { Messages.getString("ed_F066_2_3.0463")+": "+getDoc( doc,xmltag+"zeit_muster_test@prozentrangstufe" ) ,""},
					new String[] { getDoc( doc,xmltag+"zeit_muster_test@zielwert" )+" " +Messages.getString("ed_F066_2_3.0464") ,"right"},
					new String[] { getDoc( doc,xmltag+"zeit_muster_test@bbustufe" ) ,"right"}, ""	}
				
			});

		page.newLine();
		// These weights also begin 0.11/0.04/0.25, so the label columns of rows 8 to 14 line up
		// with the table above. The six option cells split the remaining 0.6.
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0465")  ,new String[] {"8","center" }, Messages.getString("ed_F066_2_3.0466"), 
					new String[] { "1", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","1") },
					new String[] { "2", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","2") },
					new String[] { "3", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","3") },
					new String[] { "4", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","4") },
					new String[] { "5", "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","5") },
					new String[] { Messages.getString("ed_F066_2_3.0467"), "button,round,fontsize7,"+getBVal(doc,xmltag+"auge_hand_koordination@wert","nb") }
				}
				});
		page.newLine();
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0468") ,new String[] {"9","center" }, Messages.getString("ed_F066_2_3.0469"), 
					new String[] { "1", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","1") },
					new String[] { "2", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","2") },
					new String[] { "3", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","3") },
					new String[] { "4", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","4") },
					new String[] { "5", "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","5") },
					new String[] { Messages.getString("ed_F066_2_3.0470"), "button,round,fontsize7,"+getBVal(doc,xmltag+"lesevermoegen_sinnfrei@wert","nb") }
				}
				});
		
		page.newLine();
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.6 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0471") ,new String[] {"10","center" }, Messages.getString("ed_F066_2_3.0472"), 
					new String[] { Messages.getString("ed_F066_2_3.0473")+": "+getDoc(doc,xmltag+"merkfaehigkeit@wert"), "fontsize7,wrap" }
					
				}
				});

		page.newLine(); 
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.2, 0.1, 0.15, 0.15 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0474") , new String[] {"11","center" },Messages.getString("ed_F066_2_3.0475"),
					new String[] { Messages.getString("ed_F066_2_3.0476")+":     "+getDoc(doc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare")+"/16", "fontsize7" },
					new String[] { Messages.getString("ed_F066_2_3.0477")+" \u2192", "fontsize7" },
					new String[] { Messages.getString("ed_F066_2_3.0478")+": "+getDoc(doc,xmltag+"WWTT@zeit")+" "+Messages.getString("ed_F066_2_3.0479"), "fontsize7" },
					new String[] { Messages.getString("ed_F066_2_3.0480")+": "+getDoc(doc,xmltag+"WWTT@richtige")+" %", "fontsize7" }
				}
				});
		
		page.newLine();
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0481") ,new String[] {"12","center" }, Messages.getString("ed_F066_2_3.0482"), 
					new String[] { Messages.getString("ed_F066_2_3.0483"), "button,round,fontsize7,"+getBVal(doc,xmltag+"blicktuechtigkeit@wert","unauffaellig") },
					new String[] { Messages.getString("ed_F066_2_3.0484"), "button,round,fontsize7,"+getBVal(doc,xmltag+"blicktuechtigkeit@wert","leicht auffaellig") },
					new String[] { Messages.getString("ed_F066_2_3.0485"), "button,round,fontsize7,"+getBVal(doc,xmltag+"blicktuechtigkeit@wert","stark auffaellig") }
				}
				});
		
		page.newLine();
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.15, 0.15, 0.15, 0.15 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0486") ,new String[] {"13","center" }, Messages.getString("ed_F066_2_3.0487"),
					new String[] { Messages.getString("ed_F066_2_3.0488"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@brillentraeger","ja") },
					new String[] { Messages.getString("ed_F066_2_3.0489"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@wert","unauffaellig") },
					new String[] { Messages.getString("ed_F066_2_3.0490"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@nah","ja") },
					new String[] { Messages.getString("ed_F066_2_3.0491"), "button,round,fontsize7,"+getBVal(doc,xmltag+"winkelfehlsichtigkeit@fern","ja") }
				}
				});
		
		page.newLine();
		page.printTable( page.getWidth(), 14, new double[] { 0.11, 0.04, 0.25, 0.2, 0.2, 0.2 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0492") ,new String[] {"14","center" }, Messages.getString("ed_F066_2_3.0493"),
					new String[] { Messages.getString("ed_F066_2_3.0494"), "button,round,fontsize7,"+getBVal(doc,xmltag+"visuelles_buchstabieren@wert","visuell") },
					new String[] { Messages.getString("ed_F066_2_3.0495"), "button,round,fontsize7,"+getBVal(doc,xmltag+"visuelles_buchstabieren@wert","unklar") },
					new String[] { Messages.getString("ed_F066_2_3.0496"), "button,round,fontsize7,"+getBVal(doc,xmltag+"visuelles_buchstabieren@wert","auditiv") }
				}
				});		
		
		page.newLine();
		page.newLine( 5 );
		
		final float INTERSPACE=20;
		
		// Reads the top of the two-column block before anything is drawn in the left column. The
		// right column jumps back to this height at 349, so this read must stay ahead of the first
		// left-column table.
		float y=page._pen.y;
		// This is the width of the left column: half the page minus the 20-point gap. For a page
		// 500 wide, w = (500-20)/2 = 240. The right column then starts at (500+20)/2 = 260 and is
		// also 240 wide, which leaves exactly INTERSPACE between them.
		float w=(page.getWidth()-INTERSPACE)/2;

		page.setStyle( Font.BOLD, 10 );
		page.setTableInset( 2, 1 );
		page.printTable( w, 14, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0497"), "center"}
				}	
				});
		page.newLine();
		
		page.setStyle( Font.PLAIN, 10 );
		page.printTable( w, 14, new double[] { 0.47, 0.06, 0.47 }, new Object[][] {  
			{ new String[] {Messages.getString("ed_F066_2_3.0498")+" 1", "center"}, 
			  "", new String[] {Messages.getString("ed_F066_2_3.0499")+" 2", "center"}} 
				});
		page.newLine();
		
		page.printTable( w, 14, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 }, new Object[][] {  
			{ new String[] {Messages.getString("ed_F066_2_3.0500"), "center"}, 
			  new String[] {Messages.getString("ed_F066_2_3.0501"), "center"},  
			  "", new String[] {Messages.getString("ed_F066_2_3.0502"), "center"}, 
			  new String[] {Messages.getString("ed_F066_2_3.0503"), "center"} } 
		});
		
		page.newLine();
		page.newLine( 4 );
		// The wider inset applies only to the indented score rows that follow.
		page.setTableInset( 6, 2 );
		// The score rows are laid at an explicit y (wy), not at the pen. wy grows by 14 per row,
		// the same row height as the tables, and the newLine(15) at 319 moves on afterwards.
		float wy=page._pen.y;
		// teil1Const_.length alone sets the number of score rows. The same index i goes to all
		// four cell builders, so they must accept every index below that length.
		for (int i=0; i<teil1Const_.length; i++)
		{
			// These weights must stay equal to those of the header table at 300
			// (0.23/0.24/0.06/0.24/0.23), or the score cells will not sit under their headings.
			page.layoutIndentedRow( 0, wy, w, new double[] { 0.23, 0.24, 0.06, 0.24, 0.23 }, new Object[] { 
					w1l( doc, i, xmltag ), w1r( doc, i, xmltag ), "",
				w2l( doc, i, xmltag ), w2r( doc, i, xmltag ) }, 0 );
			wy+=14F;
		}
		
		page.newLine( 15 );
		// Puts back the 2,1 inset after the wider 6,2 inset used for the score rows. Without it
		// the summary tables below would be drawn with 6,2.
		page.setTableInset( 2, 1 );
		page.printTable( w, 14, new double[] { 0.20, 0.06, 0.21, 0.06, 0.21, 0.06, 0.20 }, new Object[][] {  
				{ new String[] {we( doc, "summeLinksTeil1", xmltag) +"/16", "center" }, 
					Messages.getString("ed_F066_2_3.0504"), new String[] { we( doc, "summeRechtsTeil1", xmltag ) +"/16", "center" },
					Messages.getString("ed_F066_2_3.0505"), new String[] { we( doc, "summeLinksTeil2", xmltag ) +"/16", "center" },
					Messages.getString("ed_F066_2_3.0506"), new String[] { we( doc, "summeRechtsTeil2", xmltag ) +"/16", "center" }
				}	
				});
		page.newLine();
		page.printTable( w, 14, new double[] { 0.20, 0.06, 0.21, 0.06, 0.21, 0.06, 0.20 }, new Object[][] {  
				{ new String[] {we( doc, "anteilLinksTeil1", xmltag ), "center" }, 
					Messages.getString("ed_F066_2_3.0507"), new String[] { we( doc, "anteilRechtsTeil1", xmltag ), "center" },
					Messages.getString("ed_F066_2_3.0508"), new String[] { we( doc, "anteilLinksTeil2", xmltag ), "center" },
					Messages.getString("ed_F066_2_3.0509"), new String[] { we( doc, "anteilRechtsTeil2", xmltag ), "center" }
				}	
				});

		page.newLine();
		// Moves the pen 47% of w to the right, the width of the first column of the 0.47/0.06/0.47
		// header at 294. With width w-0.47w the box ends flush with the left column. For w = 240
		// it starts 112.8 in and is 127.2 wide.
		page.movePen( page._pen.x+w*0.47F, page._pen.y );
		page.printTable( w-w*0.47F, 14, new double[] { 0.63, 0.37 }, new Object[][] {  
			{ new String[] {Messages.getString("ed_F066_2_3.0510"), ""}, 
			  new String[] {getDoc(doc,xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"), "center"}
			}
		});
		
				
		page.newLine();
		// right column starts here, at the height where the left column started
		w=(page.getWidth()+INTERSPACE)/2;
		// From here on w holds the right column's x, not a width. Every right-column table is
		// page.getWidth()-w wide, so it ends at the page edge.
		page.movePen( w, y );
		page.setStyle( Font.BOLD, 8 );

		page.setTableInset( 2, 1 );
		page.printTable( page.getWidth()-w, 14, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0511"), "center"}
				}	
				});

		page.newLine();
		// Each table in the right column first puts the pen back at x = w at the current height.
		// Without this it would print at whatever x newLine leaves.
		page.movePen( w, page._pen.y );
		page.setStyle( Font.PLAIN, 8 );
		// A row height of 27 instead of 14 leaves room for the wrapped 7-point free text in the
		// second column.
		page.printTable( page.getWidth()-w, 27, new double[] { 0.30, 0.70 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0512"), new String[] { getDoc(doc,xmltag+"verstaendnis@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0513"), new String[] { getDoc(doc,xmltag+"motivation@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0514"), new String[] { getDoc(doc,xmltag+"mitarbeit@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0515"), new String[] { getDoc(doc,xmltag+"kondition@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0516"), new String[] { getDoc(doc,xmltag+"elternecho@wert"), "fontsize7,wrap" } }
				});

		page.newLine();
		page.newLine( 5 );
		page.movePen( w, page._pen.y );
		page.setStyle( Font.BOLD, 8 );
		page.printTable( page.getWidth()-w, 14, new double[] { 1 }, new Object[][] {  
				{ new String[] { Messages.getString("ed_F066_2_3.0517"), "center"}
				}	
				});
		page.newLine();
		page.movePen( w, page._pen.y );
		page.setStyle( Font.PLAIN, 8 );
		page.printTable( page.getWidth()-w, 27, new double[] { 0.30, 0.70 }, new Object[][] {  
				{ Messages.getString("ed_F066_2_3.0518"), new String[] { getDoc(doc,xmltag+"hno@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0519"), new String[] { getDoc(doc,xmltag+"augenarzt@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0520"), new String[] { getDoc(doc,xmltag+"optiker@wert"), "fontsize7,wrap" } },
				{ Messages.getString("ed_F066_2_3.0521"), new String[] { getDoc(doc,xmltag+"psychologe@wert"), "fontsize7,wrap" }  },
				{ Messages.getString("ed_F066_2_3.0522"), new String[] { getDoc(doc,xmltag+"andere@wert"), "fontsize7,wrap" } }
				});

		page.newLine();
		page.newLine( 5 );

		// The footer is placed at a fixed distance above the page bottom, matching the 11 passed
		// to layoutString. Its position does not depend on how far the body reached.
		page.movePen( 0, page.getHeight()-11 );
		page.setStyle( Font.PLAIN, 8 );
		page.layoutString( "© Sample Instruments Ltd, Example Road 1, D-00000 Sampletown, "+Messages.getString("ed_F066_2_3.0523")+": +49 "+"(" +"0)0000 - 0 00 00-0" +","+" "+Messages.getString("ed_F066_2_3.0524")+": +49 "+"(" +"0)0000 - 0 00 00-1", page.getWidth(), "center", false, 11 );
		
		return page;
	}

}
