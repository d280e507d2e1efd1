package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

public class ed_F066_2_1 extends JPanel implements XMLEditorExtension {

	/**
	 * Builds the sheet labelled "2/4". Patient and header fields are read from s, administrative
	 * and test fields from d, and two remarks from the anamnese attachment.
	 */
	private static Page createPage1( PageFormat format, XMLDocument d, XMLDocument s ) {
		final Page page = new Page(format);
		// Every test result below is read under this prefix, so moving the module means changing
		// only this string.
		final String xmltag = "Body/Modul1/";
		
		// Anamnese values come from a separate document attached to the editor registered for d's
		// document id, not from d itself. The cast throws ClassCastException if that attachment is
		// not an XMLDocument.
		final XMLDocument anamneseDoc = (XMLDocument) ((XMLEditor)XMLEditor.getInstance(d.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);

		// *** Kopfzeile
		page.setFont("Arial", Font.BOLD, 7);
		// Page label 20 in from the left, page counter 20 in from the right. MovePen positions are
		// absolute, as the later column and footer moves rely on.
		page.movePen(20,0);
		page.printString(Messages.getString("ed_F066_2_1.0344") + " 1");
		page.movePen(page.getWidth()-20,0);
		page.printString("2/4");
		// The rule sits 9 below the header text, and newLine(9) then moves past it.
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);

		page.newLine(4);
		// *** Überschrift
		page.setFont("Arial", Font.BOLD, 18);
		page.layoutString(Messages.getString("ed_F066_2_1.0345")+" - "+Messages.getString("ed_F066_2_1.0346")+" 1", page.getWidth(), "center", false, 21);
		page.newLine();
		
		// *** Personendaten
		page.movePen(0, 20);
		page.newLine(16);
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// The three fractions sum to 1, with the narrow last cell holding the patient id in bold.
		page.printTable(page.getWidth(), 14, new double[]{0.5, 0.45, 0.05},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F066_2_1.0347"), "center"},
						new String[] {Messages.getString("ed_F066_2_1.0348"), "center"},
						new String[] {getStd(s, "Header@patientid"), "center,fontbold"}
					}
				}		
			);
		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1);
		// The layout alternates label and value cells (0.15 label, 0.35 value), twice per row. The
		// fax, parent and remarks tables repeat the same fractions so their columns line up.
		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
				new Object[][] {
					new Object[] {Messages.getString("ed_F066_2_1.0349"), getStd(s, "Body/Proband/Name@surname"), Messages.getString("ed_F066_2_1.0350"), new String[] {getStd(s, "Body/Proband/Name@christianname"), "fontbold"}},
					new Object[] {Messages.getString("ed_F066_2_1.0351"), getStd(s, "Body/Proband/Address/Street@name")+" "+Messages.getString("ed_F066_2_1.0352")+" "+getStd(s, "Body/Proband/Address/Street@no"), Messages.getString("ed_F066_2_1.0353"), getStd(s, "Body/Proband@birthdate")},
					new Object[] {Messages.getString("ed_F066_2_1.0354")+" + "+Messages.getString("ed_F066_2_1.0355"), getStd(s, "Body/Proband/Address/City@zip")+" "+getStd(s, "Body/Proband/Address/City@name"), Messages.getString("ed_F066_2_1.0356"), getStd(s, "Body/Proband/ChildProperties@schulart")},
					new Object[] {Messages.getString("ed_F066_2_1.0357"), ""+getStd(s, "Body/Proband/Address/Telephone@number"), Messages.getString("ed_F066_2_1.0358"), getStd(s, "Body/Proband/ChildProperties@klasse")}
				}
			);
		page.newLine();

		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0359")+" / "+Messages.getString("ed_F066_2_1.0360"), getStd(s, "Body/Proband/Address/Fax@number")+" / "+getStd(s, "Body/Proband/Address/Email@address"), Messages.getString("ed_F066_2_1.0361"), getStd(s, "Body/Proband/ChildProperties@geschwisterm")+" / "+getStd(s, "Body/Proband/ChildProperties@geschwisterw")}
				}
			);
		page.newLine();

		page.printTable(page.getWidth(), 13, new double[]{0.15, 0.35, 0.15, 0.35},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0362"), getStd(s, "Body/Proband/ParentProperties[rolle=vater]@beruf"), Messages.getString("ed_F066_2_1.0363"), getDoc(d, "Body/Verwaltung/therapien@wert")},
					new Object[] { Messages.getString("ed_F066_2_1.0364"), getStd(s, "Body/Proband/ParentProperties[rolle=mutter]@beruf"), Messages.getString("ed_F066_2_1.0365"), getDoc(d, "Body/Verwaltung/anlass@wert")}
				}
			);
		page.newLine(5);

		// Bemerkungen
		page.printTable(page.getWidth(), 13, new double[]{0.33, 0.34, 0.33},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0366")+" "+getDoc(anamneseDoc, "Body/Anamnese/peripheres_hoeren@wert"), Messages.getString("ed_F066_2_1.0367")+" "+getDoc(anamneseDoc, "Body/Anamnese/otitis_media@wert"), Messages.getString("ed_F066_2_1.0368")+": "+getDoc(d, "Body/Verwaltung/kind_vorbereitung@wert") },
					new Object[] { Messages.getString("ed_F066_2_1.0369")+": "+getDoc(d, "Body/Verwaltung/ausgestellt_am@wert"), Messages.getString("ed_F066_2_1.0370")+": "+getDoc(d, "Body/Verwaltung/pruefungsdatum@wert"), Messages.getString("ed_F066_2_1.0371")+": "+getDoc(d, "Body/Verwaltung/uhrzeit@wert") },
					new Object[] { Messages.getString("ed_F066_2_1.0372")+": "+getDoc(d, "Body/Verwaltung/bearbeiter@wert"), Messages.getString("ed_F066_2_1.0373")+": "+getDoc(d, "Body/Verwaltung/anreisebeschreibung@wert"), Messages.getString("ed_F066_2_1.0374")+": "+getDoc(d, "Body/Verwaltung/kosten@wert") },
				}
			);
		page.newLine(5);
		
		// *** Überschrift Prüfung
		page.setStyle(Font.BOLD, 16);
		page.layoutString(Messages.getString("ed_F066_2_1.0375"), page.getWidth(), "center", false, 0);
		page.newLine(21);

		// *** TestTabelle
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Header columns: the first three fractions (0.11, 0.04, 0.25) are shared by every
		// numbered test row below, and the 0.6 spans whatever cells each row puts after them. Keep
		// the first three identical everywhere so the rows line up.
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.6},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F066_2_1.0376"), "center"},
						new String[] {"#", "center"},
						new String[] {Messages.getString("ed_F066_2_1.0377"), "center"},
						new String[] {Messages.getString("ed_F066_2_1.0378"), "center"}
					}
				}		
			);
		page.newLine();

		
		page.setTableInset(2, 1);
		page.setStyle(Font.PLAIN, 8);
		// Each row's fractions must sum to 1. Here 0.11 + 0.04 + 0.25 + 0.3 + 0.3 = 1. Test
		// numbers are strings, which is what allows "7a" and "7b".
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.3, 0.3},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0379"),
						new String[] {"1", "center"},
						Messages.getString("ed_F066_2_1.0380")+" - "+Messages.getString("ed_F066_2_1.0381"),
						new String[] {getDoc(d, xmltag+"ordnungsschwelle_visuell@zeit")+" "+Messages.getString("ed_F066_2_1.0382")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0383")+": "+getDoc(d, xmltag+"ordnungsschwelle_visuell@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0384"),
						new String[] {"2", "center"},
						Messages.getString("ed_F066_2_1.0385")+" - "+Messages.getString("ed_F066_2_1.0386"),
						new String[] {getDoc(d, xmltag+"ordnungsschwelle_auditiv@zeit")+" "+Messages.getString("ed_F066_2_1.0387")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0388")+": "+getDoc(d, xmltag+"ordnungsschwelle_auditiv@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0389"),
						new String[] {"3", "center"},
						Messages.getString("ed_F066_2_1.0390"),
						new String[] {getDoc(d, xmltag+"richtungshoeren@zeit")+" "+Messages.getString("ed_F066_2_1.0391")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0392")+": "+getDoc(d, xmltag+"richtungshoeren@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0393"),
						new String[] {"4", "center"},
						Messages.getString("ed_F066_2_1.0394"),
						new String[] {getDoc(d, xmltag+"tonhoehenunterscheidung@prozent")+" "+Messages.getString("ed_F066_2_1.0395")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0396")+": "+getDoc(d, xmltag+"tonhoehenunterscheidung@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0397"),
						new String[] {"5", "center"},
						Messages.getString("ed_F066_2_1.0398"),
						new String[] {getDoc(d, xmltag+"synchrones_finger_tapping@zeit")+" "+Messages.getString("ed_F066_2_1.0399")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0400")+": "+getDoc(d, xmltag+"synchrones_finger_tapping@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0401"),
						new String[] {"6", "center"},
						Messages.getString("ed_F066_2_1.0402"),
						new String[] {getDoc(d, xmltag+"choice_reaction_time@zeit")+" "+Messages.getString("ed_F066_2_1.0403")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0404")+": "+getDoc(d, xmltag+"choice_reaction_time@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0405"),
						new String[] {"7a", "center"},
						Messages.getString("ed_F066_2_1.0406"),
						new String[] {getDoc(d, xmltag+"mustererkennung@zeit")+" "+Messages.getString("ed_F066_2_1.0407")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0408")+": "+getDoc(d, xmltag+"mustererkennung@prozentrangstufe"), "right"}
					},
					new Object[] {
						Messages.getString("ed_F066_2_1.0409"),
						new String[] {"7b", "center"},
						Messages.getString("ed_F066_2_1.0410"),
						new String[] {getDoc(d, xmltag+"zeit_muster_test@zeit")+" "+Messages.getString("ed_F066_2_1.0411")+" ", "right"},
						new String[] {Messages.getString("ed_F066_2_1.0412")+": "+getDoc(d, xmltag+"zeit_muster_test@prozentrangstufe"), "right"}
					}
				}		
			);
		page.newLine();

		// *** 8
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0413"),
						new String[] {"8", "center"},
						Messages.getString("ed_F066_2_1.0414"),
						new String[] {"1", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "1")},
						new String[] {"2", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "2")},
						new String[] {"3", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "3")},
						new String[] {"4", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "4")},
						new String[] {"5", "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "5")},
						new String[] {Messages.getString("ed_F066_2_1.0415"), "button,round,fontsize7,"+getBVal(d, xmltag+"auge_hand_koordination@wert", "nb")},
					}
				}		
			);
		page.newLine();
		
		// *9
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0416"),
						new String[] {"9", "center"},
						Messages.getString("ed_F066_2_1.0417"),
						new String[] {"1", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "1")},
						new String[] {"2", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "2")},
						new String[] {"3", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "3")},
						new String[] {"4", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "4")},
						new String[] {"5", "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "5")},
						new String[] {Messages.getString("ed_F066_2_1.0418"), "button,round,fontsize7,"+getBVal(d, xmltag+"lesevermoegen_sinnfrei@wert", "nb")},
					}
				}		
			);
		page.newLine();
		
		// *10
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.6},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0419"),
						new String[] {"10", "center"},
						Messages.getString("ed_F066_2_1.0420"),
						new String[] {Messages.getString("ed_F066_2_1.0421")+": "+getDoc(d, xmltag+"merkfaehigkeit@wert"), "fontsize7,wrap"}
					}
				}		
			);
		page.newLine();
		
		// *11
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.18, 0.1, 0.16, 0.16},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0422"),
						new String[] {"11", "center"},
						Messages.getString("ed_F066_2_1.0423"),
						new String[] {Messages.getString("ed_F066_2_1.0424")+":     "+getDoc(d, xmltag+"Wahrnehmungstrennschaerfe@richtigePaare")+"/16", "fontsize7"},
						new String[] {Messages.getString("ed_F066_2_1.0425")+": ", "fontsize7"},
						new String[] {Messages.getString("ed_F066_2_1.0426")+": "+getDoc(d, xmltag+"WWTT@zeit")+" "+Messages.getString("ed_F066_2_1.0427"), "fontsize7"},
						new String[] {Messages.getString("ed_F066_2_1.0428")+": "+getDoc(d, xmltag+"WWTT@richtige")+" %", "fontsize7"}						
					}
				}		
			);
		page.newLine();

		// *12
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.2, 0.2, 0.2},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0429"),
						new String[] {"12", "center"},
						Messages.getString("ed_F066_2_1.0430"),
						new String[] {Messages.getString("ed_F066_2_1.0431"), "button,round,fontsize7,"+getBVal(d, xmltag+"blicktuechtigkeit@wert", "unauffaellig")},
						new String[] {Messages.getString("ed_F066_2_1.0432"), "button,round,fontsize7,"+getBVal(d, xmltag+"blicktuechtigkeit@wert", "leicht auffaellig")},
						new String[] {Messages.getString("ed_F066_2_1.0433"), "button,round,fontsize7,"+getBVal(d, xmltag+"blicktuechtigkeit@wert", "stark auffaellig")},						
					}
				}		
			);
		page.newLine();

		// *13
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.15, 0.15, 0.15, 0.15},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0434"),
						new String[] {"13", "center"},
						Messages.getString("ed_F066_2_1.0435"),
						new String[] {Messages.getString("ed_F066_2_1.0436"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@brillentraeger", "ja")},
						new String[] {Messages.getString("ed_F066_2_1.0437"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@wert", "unauffaellig")},
						new String[] {Messages.getString("ed_F066_2_1.0438"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@nah", "ja")},						
						new String[] {Messages.getString("ed_F066_2_1.0439"), "button,round,fontsize7,"+getBVal(d, xmltag+"winkelfehlsichtigkeit@fern", "ja")},						
					}
				}		
			);
		page.newLine();

		// *14
		page.printTable(page.getWidth(), 14, new double[]{0.11, 0.04, 0.25, 0.2, 0.2, 0.2},
				new Object[][] {
					new Object[] {
						Messages.getString("ed_F066_2_1.0440"),
						new String[] {"14", "center"},
						Messages.getString("ed_F066_2_1.0441"),
						new String[] {Messages.getString("ed_F066_2_1.0442"), "button,round,fontsize7,"+getBVal(d, xmltag+"visuelles_buchstabieren@wert", "visuell")},
						new String[] {Messages.getString("ed_F066_2_1.0443"), "button,round,fontsize7,"+getBVal(d, xmltag+"visuelles_buchstabieren@wert", "unklar")},
						new String[] {Messages.getString("ed_F066_2_1.0444"), "button,round,fontsize7,"+getBVal(d, xmltag+"visuelles_buchstabieren@wert", "auditiv")},						
					}
				}		
			);
		page.newLine();

		page.newLine(5);
		
		// ### Wahrnehmungstrennschaerfe Test ###
		final float INTERSPACE = 20f;
		// The right column must start at the same height as the left one, so this y is captured
		// before anything in the left column is printed and reused at the column switch below.
		final float wttY = page._pen.y;
		// Two equal columns with INTERSPACE between them. For example, a width of 500 gives (500 -
		// 20) / 2 = 240 per column.
		final float wttWidth = (page.getWidth()-INTERSPACE)/2f;
		
		// 1
		page.setStyle(Font.BOLD, 10);
		page.setTableInset(2, 1);
		// The left-column tables use wttWidth rather than page.getWidth(), so they only fill the
		// left half.
		page.printTable(wttWidth, 14, new double[]{1.0},
			new Object[][] {
				new Object[] {
					new String[] {Messages.getString("ed_F066_2_1.0445"), "center"}
				}
			}		
		);
		page.newLine();
		
		// 2
		page.setStyle(Font.PLAIN, 10);
		// The 0.04 middle cell is an empty gap separating part 1 from part 2. It recurs in every
		// row of this table block.
		page.printTable(wttWidth, 14, new double[]{0.48,0.04,0.48},
			new Object[][] {
				new Object[] {new String[] {Messages.getString("ed_F066_2_1.0446")+" 1", "center"}, "", new String[] {Messages.getString("ed_F066_2_1.0447")+" 2", "center"}}
			}		
		);
		page.newLine();
		
		// 3
		page.printTable(wttWidth, 14, new double[]{0.24,0.24,0.04,0.24,0.24},
			new Object[][] {
				new Object[] {new String[] {Messages.getString("ed_F066_2_1.0448"), "center"}, new String[] {Messages.getString("ed_F066_2_1.0449"), "center"}, "", new String[] {Messages.getString("ed_F066_2_1.0450"), "center"}, new String[] {Messages.getString("ed_F066_2_1.0451"), "center"}}
			}		
		);
		page.newLine();

		page.newLine(4);
		// Wider inset for the per-item rows only. It is set back to 2,1 before the sums tables,
		// which would otherwise inherit 6,2.
		page.setTableInset(6,2);
		// These rows are positioned by wy rather than by the pen. Each step of 14 matches the row
		// height of the tables above and below. The loop runs once per entry of teil1Const_, so
		// that array decides how many rows are drawn.
		float wy = page._pen.y;
		// 4
		for ( int i=0; i<teil1Const_.length; i++ ) {
			page.layoutIndentedRow(0, wy, wttWidth,
					new double[]{0.24,0.24,0.04,0.24,0.24},
					new Object[] { w1l(d,i,xmltag), w1r(d,i,xmltag), "", w2l(d,i,xmltag), w2r(d,i,xmltag) }, 0);
			wy += 14;
		}
		page.newLine(15);
		
		page.setTableInset(2,1);
		// 5
		page.printTable(wttWidth, 14, new double[]{0.24,0.24,0.04,0.24,0.24},
			new Object[][] {
				new Object[] { new String[] {we(d,"summeLinksTeil1",xmltag)+"/16", "center"}, 
					new String[] {we(d,"summeRechtsTeil1",xmltag)+"/16", "center"}, 
					"", 
					new String[] {we(d,"summeLinksTeil2",xmltag)+"/16", "center"}, 
					new String[] {we(d,"summeRechtsTeil2",xmltag)+"/16", "center"}}
			}		
		);
		page.newLine();

		// 6
		page.printTable(wttWidth, 14, new double[]{0.24,0.24,0.04,0.24,0.24},
			new Object[][] {
				new Object[] {
					new String[] {we(d,"anteilLinksTeil1",xmltag)+Messages.getString("ed_F066_2_1.0452"), "center"},
					new String[] {we(d,"anteilRechtsTeil1",xmltag)+Messages.getString("ed_F066_2_1.0453"), "center"}, 
					"", 
					new String[] {we(d,"anteilLinksTeil2",xmltag)+Messages.getString("ed_F066_2_1.0454"), "center"}, 
					new String[] {we(d,"anteilRechtsTeil2",xmltag)+Messages.getString("ed_F066_2_1.0455"), "center"}}
			}		
		);
		page.newLine();

		// 7
		page.printTable(wttWidth, 14, new double[]{0.76,0.24},
			new Object[][] {
				new Object[] { new String[] {Messages.getString("ed_F066_2_1.0456"), "center"}, new String[] {getDoc(d, xmltag+"Wahrnehmungstrennschaerfe@richtigePaare"), "center"}}
			}		
		);
		page.newLine();

		// Anfang Spalte 2
		final float left = (page.getWidth() + INTERSPACE)/2f;
		// Absolute move back to wttY, so the right column overlaps the vertical band the left
		// column has just filled.
		page.movePen(left, wttY);
		
		// Überschrift
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		// Same width as wttWidth, because page.getWidth() - left works out to the left column
		// width.
		page.printTable(page.getWidth()-left, 14, new double[]{1.0},
			new Object[][] {
				new Object[] {
					new String[] {Messages.getString("ed_F066_2_1.0457"), "center"}
				}
			}		
		);
		page.newLine();
		
		// subjektive Bewertungen
		page.movePen(left, page._pen.y);
		page.setStyle(Font.PLAIN, 8);
		// A row height of 27 instead of 14 leaves room for the wrapped comment text in the second
		// column.
		page.printTable(page.getWidth()-left, 27, new double[]{0.3, 0.7},
				new Object[][] {
					new Object[] { Messages.getString("ed_F066_2_1.0458"),  new String[] {getDoc(d, xmltag+"verstaendnis@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0459"), new String[] {getDoc(d, xmltag+"motivation@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0460"), new String[] {getDoc(d, xmltag+"mitarbeit@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0461"), new String[] {getDoc(d, xmltag+"kondition@wert"), "fontsize7,wrap"} },
					new Object[] { Messages.getString("ed_F066_2_1.0462"), new String[] {getDoc(d, xmltag+"elternecho@wert"), "fontsize7,wrap"} },
				});
		page.newLine();
		
		page.newLine(5);
		
		// Zusammenfassung
		page.movePen(left, page._pen.y);
		page.setStyle(Font.BOLD, 8);
		page.printTable(page.getWidth()-left, 14, new double[]{1.0},
				new Object[][] {
					new Object[] {
						new String[] {Messages.getString("ed_F066_2_1.0463"), "center"}
					}
				}		
			);
		
		page.newLine();
		page.movePen(left, page._pen.y);
		page.setStyle(Font.PLAIN, 8);
		page.printTable(page.getWidth()-left, 27, new double[]{0.3, 0.7},
				new Object[][] {
					new Object[]  { Messages.getString("ed_F066_2_1.0464"), new String[] {getDoc(d, xmltag+"hno@wert"), "fontsize7,wrap"} }, 
					new Object[]  { Messages.getString("ed_F066_2_1.0465"), new String[] {getDoc(d, xmltag+"augenarzt@wert"), "fontsize7,wrap"} }, 
					new Object[]  { Messages.getString("ed_F066_2_1.0466"), new String[] {getDoc(d, xmltag+"optiker@wert"), "fontsize7,wrap"} }, 
					new Object[]  { Messages.getString("ed_F066_2_1.0467"), new String[] {getDoc(d, xmltag+"psychologe@wert"), "fontsize7,wrap"} },
					new Object[]  { Messages.getString("ed_F066_2_1.0468"), new String[] {getDoc(d, xmltag+"andere@wert"), "fontsize7,wrap"} }
				}
			);
		page.newLine();
		page.newLine(5);

		// Fußzeile
		page.movePen(0, page.getHeight()-11);
		page.setStyle(Font.PLAIN, 8);
		page.layoutString("© Sample Devices Ltd, Musterweg 1, D-00000 Musterstadt, "+Messages.getString("ed_F066_2_1.0469")+": +49 ("+"0)1234 - 5 67 89-0"+","+" "+Messages.getString("ed_F066_2_1.0470")+": +49 ("+"0)1234 - 5 67 89-22"
				, page.getWidth(), "center", false, 11);		
		
		return page;
	}
	

}
