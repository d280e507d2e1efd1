package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import java.awt.Font;
import java.awt.print.PageFormat;

/**
 * This is the editor extension panel for this form. createPage0 builds the first printed page of
 * the anamnesis report.
 */
public class ed_F066_2_3 
	extends javax.swing.JPanel 
	implements com.privotix.meditools.ext.XMLEditorExtension{

	/**
	 * Lays out the first page of the anamnesis report from the anamnesis attachment
	 * of the given document and the proband's master data.
	 */
	private static com.privotix.meditools.appl.print.Page createPage0(
			PageFormat format,
			XMLDocument doc,
			XMLDocument proband){
		
		// Column widths are shared by the 4.x tables. It stays unassigned until section 4.1 sets
		// it.
		double[] c;
		String xmltag = "";
		
		// This is the gap before each section heading. It is applied with newLine before every
		// heading from section 2 on.
		int headingSpaceTop = 8;
		// This is the gap between a heading and its table, applied with newLine after each 11 pt
		// heading.
		int headingSpaceBottom = 13;
		
		// The caller's document is kept here because doc is replaced by the anamnesis attachment
		// two lines below. The Verwaltung fields (date, time, editor) are read from this original,
		// and all Body/Anamnese fields are read from the attachment.
		XMLDocument mainXMLDocument = doc;
		
		// The editor is found through the original document's id, so this lookup must run before
		// doc is reassigned. Swapping these two lines would query the attachment's descriptor
		// instead.
		XMLEditor ed = (XMLEditor) XMLEditor.getInstance(doc.getDescriptor().getDocumentid());
		doc = (XMLDocument) ed.getAttachment(Database.META_ANAMNESE);

		Page page = new Page(format);
		// This prefix is joined to every anamnesis field name. For example, xmltag+"stillen@wert"
		// reads "Body/Anamnese/stillen@wert" from the attachment.
		xmltag = "Body/Anamnese/";

		// Header
		page.setFont("Arial", Font.BOLD, 7);
		page.movePen(20,0);
		page.printString(Messages.getString("ed_F066_2_3.0267")); //$NON-NLS-1$
		page.movePen(page.getWidth()-20,0);
		// The page marker is fixed, because this method always lays out page one of four.
		page.printString("1/4"); //$NON-NLS-1$
		// The rule is drawn 9 units down, the same amount newLine(9) then advances, so the
		// following content starts below it.
		page.layoutHorizontalLine(0,9,page.getWidth());
		page.newLine(9);
		page.newLine(4);
		
		// Title
		page.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$
		// A layout height of 21 gives the 18 pt title some extra line space.
		page.layoutString(Messages.getString("ed_F066_2_3.0268")+" - "+Messages.getString("ed_F066_2_3.0269"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), 
				"center",  //$NON-NLS-1$
				false,
				21);
		page.newLine();
		
		// Empty field
		page.movePen(0,20);
		page.newLine(16);

		// subtitle
		page.setStyle(Font.BOLD, 11);
		// The section number is a literal placed between two message strings. Every heading
		// follows this pattern, with the leading space indenting it.
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0270")+"1 "+Messages.getString("ed_F066_2_3.0271"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		// The inset is set again before every table, so each section block can be moved or removed
		// without relying on the one before it.
		page.setTableInset(2,1);
		// Column fractions add up to 1 (0.15+0.35+0.15+0.35), so the four columns fill
		// page.getWidth(). A cell is either a plain String or a String[] of text plus an option
		// string. Here only the first name carries "fontbold".
		page.printTable(
				page.getWidth(),
				13,
				new double[]{0.15,0.35,0.15,0.35},
				new Object[][]{
						new Object[]{
								Messages.getString("ed_F066_2_3.0272"), getStd(proband,"Body/Proband/Name@surname"),  //$NON-NLS-1$ //$NON-NLS-2$
								Messages.getString("ed_F066_2_3.0273"), getDoc(mainXMLDocument,"Body/Verwaltung/pruefungsdatum@wert")}, //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{
								Messages.getString("ed_F066_2_3.0274"), new String[]{getStd(proband,"Body/Proband/Name@christianname"),"fontbold"},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								Messages.getString("ed_F066_2_3.0275"), getDoc(mainXMLDocument,"Body/Verwaltung/uhrzeit@wert")}, //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{
								Messages.getString("ed_F066_2_3.0276"), getStd(proband,"Body/Proband@birthdate"),  //$NON-NLS-1$ //$NON-NLS-2$
								Messages.getString("ed_F066_2_3.0277"), getDoc(mainXMLDocument,"Body/Verwaltung/bearbeiter@wert")} //$NON-NLS-1$ //$NON-NLS-2$
				}
		);

		
		// subtitle 2
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		// This heading is numbered 2, and section 2's table follows the same heading and spacing
		// sequence as section 1.
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0278")+"2 "+Messages.getString("ed_F066_2_3.0279"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		// In the IQ row, the percentile is shown only when getBVal returns exactly "true". Any
		// other value shows the alternative message. The test method appears in the label either
		// way.
		page.printTable(
				page.getWidth(),
				14,
				new double[]{0.2,0.3,0.2,0.3},
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0280"),""}, new String[]{getDoc(doc,xmltag+"schwangerschaft@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0281"),""}, new String[]{getDoc(doc,xmltag+"beruehrungen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0282"),""}, new String[]{getDoc(doc,xmltag+"entbindung@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0283"),""}, new String[]{getDoc(doc,xmltag+"aengste@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0284"),""},new String[]{getDoc(doc,xmltag+"stillen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0285"),""}, new String[]{getDoc(doc,xmltag+"typien@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0286"),""}, new String[]{getDoc(doc,xmltag+"kiss_syndrom@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0287")+"/"+Messages.getString("ed_F066_2_3.0288"),""}, new String[]{getDoc(doc,xmltag+"malen_basteln@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0289"),""}, new String[]{getDoc(doc,xmltag+"krabbeln@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0290"),""}, new String[]{getDoc(doc,xmltag+"geschick@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0291"),""}, new String[]{getDoc(doc,xmltag+"laufen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0292"),""}, new String[]{getDoc(doc,xmltag+"aktivitaet@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0293"),""}, new String[]{getDoc(doc,xmltag+"sprechen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0294"),""}, new String[]{getDoc(doc,xmltag+"schleife@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0295")+" "+"("+getDoc(doc,xmltag+"iq_testmethode@wert")+")",""}, new String[]{(getBVal(doc,xmltag+"iq_erhoben@wert","erhoben").equals("true")?Messages.getString("ed_F066_2_3.0296")+": "+getDoc(doc,xmltag+"iq_prozentrang@wert"):Messages.getString("ed_F066_2_3.0297")),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0298"),""}, new String[]{getDoc(doc,xmltag+"orientierung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0299"),""}, new String[]{getDoc(doc,xmltag+"besondere_ereignisse@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0300"),""},  new String[]{getDoc(doc,xmltag+"erste_probleme@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// subtitle 3
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		// This heading joins four message strings with " - " after the literal number 3.
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0301")+"3 "+Messages.getString("ed_F066_2_3.0302")+" - "+Messages.getString("ed_F066_2_3.0303")+" - "+Messages.getString("ed_F066_2_3.0304"),  //$NON-NLS-1$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		page.printTable(
				page.getWidth(),
				14,
				new double[]{0.2,0.3,0.2,0.3},
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0305"),""}, new String[]{getDoc(doc,xmltag+"staerken@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0306"),""}, new String[]{getDoc(doc,xmltag+"handschrift@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0307"),""}, new String[]{getDoc(doc,xmltag+"schwaechen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0308"),""}, new String[]{getDoc(doc,xmltag+"lesen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0309"),""},new String[]{getDoc(doc,xmltag+"freundschaften@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0310"),""}, new String[]{getDoc(doc,xmltag+"rechtschreiben@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0311"),""}, new String[]{getDoc(doc,xmltag+"verhalten@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0312"),""}, new String[]{getDoc(doc,xmltag+"abschreiben@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0313"),""}, new String[]{getDoc(doc,xmltag+"zeitprobleme@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0314")+" "+"("+getDoc(doc,xmltag+"rst_testmethode@wert")+")",""}, new String[]{" "+Messages.getString("ed_F066_2_3.0315")+": "+getDoc(doc,xmltag+"rst_fehler@wert")+" "+Messages.getString("ed_F066_2_3.0316")+": "+getDoc(doc,xmltag+"rst_prozentrang@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0317"),""}, new String[]{getDoc(doc,xmltag+"freizeit@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0318"),""},  new String[]{getDoc(doc,xmltag+"ordnung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0319"),""}, new String[]{getDoc(doc,xmltag+"kopfrechnen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0320"),""},  new String[]{getDoc(doc,xmltag+"geraeusche@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		// Subtitle 4.1
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0321")+"4.1 "+Messages.getString("ed_F066_2_3.0322"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		// c is reassigned for every 4.x section with the same 0.2/0.3/0.2/0.3 split, which also
		// adds up to 1. Changing one section's widths therefore leaves the others unaffected.
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0323"),""}, new String[]{getDoc(doc,xmltag+"letzter_befund_hoeren@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0324"),""}, new String[]{getDoc(doc,xmltag+"stottern@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0325"),""}, new String[]{getDoc(doc,xmltag+"audiogramm@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0326"),""}, new String[]{getDoc(doc,xmltag+"sprachstoerung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 4.2
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0327")+"4.2 "+Messages.getString("ed_F066_2_3.0328"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0329"),""}, new String[]{getDoc(doc,xmltag+"letzter_befund_sehen@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0330"),""}, new String[]{getDoc(doc,xmltag+"augenreiben@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0331"),""}, new String[]{getDoc(doc,xmltag+"brille@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0332"),""}, new String[]{getDoc(doc,xmltag+"schielen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0333"),""}, new String[]{getDoc(doc,xmltag+"verletzungen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0334"),""},  new String[]{getDoc(doc,xmltag+"kontrast@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0335"),""}, new String[]{getDoc(doc,xmltag+"kopfschmerzen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0336"),""},  new String[]{getDoc(doc,xmltag+"doppelbilder@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 4.3
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0337")+"4.3 "+Messages.getString("ed_F066_2_3.0338"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0339"),""}, new String[]{getDoc(doc,xmltag+"muskeltonus@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0340"),""}, new String[]{getDoc(doc,xmltag+"mundschluss@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0341"),""}, new String[]{getDoc(doc,xmltag+"unfaelle@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0342"),""}, new String[]{getDoc(doc,xmltag+"sitzhaltung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0343"),""}, new String[]{getDoc(doc,xmltag+"behinderungen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0344"),""},  new String[]{getDoc(doc,xmltag+"stifthaltung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0345"),""}, new String[]{getDoc(doc,xmltag+"haendigkeit@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0346"),""},  new String[]{getDoc(doc,xmltag+"kopfhaltung@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 4.4
		page.newLine(headingSpaceTop);
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" "+Messages.getString("ed_F066_2_3.0347")+"4.4 "+Messages.getString("ed_F066_2_3.0348"),  //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(),
				"", //$NON-NLS-1$
				false,0);
		
		c = new double[]{0.2,0.3,0.2,0.3};
		page.newLine(headingSpaceBottom);
		page.setStyle(Font.PLAIN,8);
		page.setTableInset(2,1);
		page.printTable(
				page.getWidth(),
				14,
				c,
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0349"),""}, new String[]{getDoc(doc,xmltag+"kinderkrankheiten@wert"),"fontsize7,wrap"}, new String[]{" "+Messages.getString("ed_F066_2_3.0350")+"/"+Messages.getString("ed_F066_2_3.0351"),""},  new String[]{getDoc(doc,xmltag+"allergien_asthma@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0352"),""}, new String[]{getDoc(doc,xmltag+"haeufige_krankheit@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0353"),""},  new String[]{getDoc(doc,xmltag+"neurodermitis@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0354")+" / "+Messages.getString("ed_F066_2_3.0355"),""}, new String[]{getDoc(doc,xmltag+"krankenhaus_op@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0356"),""},  new String[]{getDoc(doc,xmltag+"schlafstoerungen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$ //$NON-NLS-2$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0357"),""}, new String[]{getDoc(doc,xmltag+"impfungen@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0358"),""},  new String[]{getDoc(doc,xmltag+"essstoerungen@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0359"),""}, new String[]{getDoc(doc,xmltag+"medikamente@wert"),"fontsize7,wrap"},  new String[]{" "+Messages.getString("ed_F066_2_3.0360"),""},  new String[]{getDoc(doc,xmltag+"krampfanfaelle@wert"),"fontsize7,wrap"}},  //$NON-NLS-1$
				}
		);
		
		
		// Subtitle 5
		page.newLine(headingSpaceTop);
		// Section 5's heading is printed as a single full-width table row in bold 8 pt, not
		// through layoutString at 11 pt like sections 1 to 4.4. For that reason no
		// headingSpaceBottom gap follows it.
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2,1);
		page.printTable(
				page.getWidth(),
				14,
				new double[]{1},
				new Object[][]{
						new Object[]{new String[]{" "+Messages.getString("ed_F066_2_3.0361"),""}},  //$NON-NLS-1$
				}
		);
		
		// Body 5
		page.newLine();
		page.setStyle(Font.PLAIN,8);
		// This one-column row is 54 high, compared with 14 elsewhere, to leave room for the
		// wrapped free-text remarks.
		page.printTable(
				page.getWidth(),
				54,
				new double[]{1},
				new Object[][]{
						new Object[]{new String[]{getDoc(doc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"}},
				}
		);
		
		
		// Footer
		page.movePen(0,page.getHeight()-11);
		page.setStyle(Font.PLAIN, 8);
		// The layout height of 11 matches the offset from page.getHeight() used just above, so the
		// footer fills the last 11 units of the page. Changing one value without the other moves
		// the footer off or away from the bottom edge.
		page.layoutString("© Example Devices, Sample Road 1, D-00000 Sampletown, "+Messages.getString("ed_F066_2_3.0362")+": +49 "+"("+"0)0000 - 0 00 00-0"+","+" "+Messages.getString("ed_F066_2_3.0363")+": +49 "+"("+"0)0000 - 0 00 00-99",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				page.getWidth(), 
				"center",  //$NON-NLS-1$
				false,
				11);
		
		return page;
	}
}
