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

/**
 * Print extension for this form. This part builds the first printed page, which is labelled "1/4".
 */
public class ed_F066_2_1 extends JPanel implements XMLEditorExtension
{
	/**
	 * Builds page 1 of 4. Fields come from three sources: proband name and birth date from std,
	 * the examination date, time and examiner from mainDocument under Body/Verwaltung, and every
	 * section from 2 onward from the anamnesis attachment. The returned Page is filled but not
	 * printed here.
	 */
	private static Page createPage0 (PageFormat pageFormat, XMLDocument mainDocument, XMLDocument std)
	{
		String mainXMLTag;

		// Vertical advance after each section heading, before its table.
		int HDcellHeight = 13;
		// Row height of every table from section 2 on. The remarks box is derived from it: 14*3+12
		// = 54.
		int Boxheight = 14;
		// Gap printed before each heading from section 3 on. Section 2 uses a literal 8, which has
		// the same value.
		int Headingrow = 8;
		// the administration data is read from the main document, everything else from its anamnesis attachment
		XMLDocument mainXMLDocument = mainDocument;
 		XMLEditor editor = null;
		XMLDocument anamnese = null;
		// The attachment is reached through the editor instance registered for this document's id,
		// not through mainDocument itself.
		editor = (XMLEditor)XMLEditor.getInstance(mainDocument.getDescriptor().getDocumentid());
		anamnese = (XMLDocument) editor.getAttachment(Database.META_ANAMNESE);

		 Page page = new Page (pageFormat);
		// Prefix for every anamnesis lookup. For example, "schwangerschaft@wert" is read as
		// "Body/Anamnese/schwangerschaft@wert", an element path followed by "@" and the attribute
		// name.
		mainXMLTag = "Body/Anamnese/";
		// Vordere Seite:
		// Text
		page.setFont("Arial",Font.BOLD,7);
		// Page header: the title is placed 20 units from the left edge and the page number 20
		// units from the right edge. The rule under it spans the full width.
		page.movePen(20,0);
		page.printString(Messages.getString("ed_F066_2_1.0247")); //$NON-NLS-1$
		page.movePen(page.getWidth()-20, 0);
		// Fixed page number. This method always produces the first of four pages.
		page.printString("1/4");
		page.layoutHorizontalLine (0, 9, page.getWidth());
		// Oeberschrift
		page.newLine(9);
		// The two advances add 9 + 4 = 13 units between the header rule and the title.
		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
		// The title joins two messages with " - " and is centred across the full width.
		page.layoutString(Messages.getString("ed_F066_2_1.0248") + " - " +  //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_2_1.0249"), page.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$
		page.newLine();
		page.movePen(0, 20);
		page.newLine(16);
		// The heading style (1, 11) and the body style (0, 8) are switched in the same order for
		// every section: heading style, heading, advance by HDcellHeight, then body style before
		// the table.
		page.setStyle(1, 11);

		// 1. Verwaltung
		page.layoutString(" " +  //$NON-NLS-1$
				Messages.getString("ed_F066_2_1.0250") +"1 "+ //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_2_1.0251"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$

		// Advance past the heading before printing the table, so the two do not overlap.
		page.newLine(HDcellHeight);
		page.setStyle(0, 8);

		// Every table sets inset (2, 1) itself, so reordering or removing a section does not
		// change the inset of the next one.
		page.setTableInset(2, 1);
		// Four columns alternate label and value. The fractions 0.15 + 0.35 + 0.15 + 0.35 add up
		// to 1.0 of the page width. A cell is either a plain String or a String[] of {text,
		// options}; here only the first name uses the "fontbold" option. The row height 13 is a
		// literal and is not tied to HDcellHeight.
		page.printTable ( page.getWidth(),13, new double[] {0.15,0.35,0.15,0.35},
				new Object[][] {{Messages.getString("ed_F066_2_1.0252"), //$NON-NLS-1$
			getStd(std, "Body/Proband/Name@surname"), //$NON-NLS-1$
			Messages.getString("ed_F066_2_1.0253"), //$NON-NLS-1$
			(String) getDoc(mainXMLDocument, "Body/Verwaltung/pruefungsdatum@wert")}, //$NON-NLS-1$
			{Messages.getString("ed_F066_2_1.0254"), //$NON-NLS-1$
			new String[] { getStd(std,"Body/Proband/Name@christianname"),"fontbold" }, //$NON-NLS-1$
			Messages.getString("ed_F066_2_1.0255"), //$NON-NLS-1$
			(String) getDoc(mainXMLDocument, "Body/Verwaltung/uhrzeit@wert")}, //$NON-NLS-1$
			{Messages.getString("ed_F066_2_1.0256"), getStd(std,"Body/Proband@birthdate"), //$NON-NLS-1$ //$NON-NLS-2$
			Messages.getString("ed_F066_2_1.0257"), //$NON-NLS-1$
			(String)getDoc(mainXMLDocument,"Body/Verwaltung/bearbeiter@wert")}});  //$NON-NLS-1$

		// 2. Schwangerschaft und fruehe Entwicklung
		page.newLine(8);
		// Section headings are built as " " + message + section number + " " + message. Here the
		// number is "2 ".
		page.setStyle(1, 11);
		page.layoutString(" " +  //$NON-NLS-1$
                Messages.getString("ed_F066_2_1.0258") +  //$NON-NLS-1$
                "2 " + Messages.getString("ed_F066_2_1.0259"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		// Same advance as after the section 1 heading.
		page.newLine(HDcellHeight);
		page.setStyle(0, 8);

		page.setTableInset(2, 1);
		// From here on every table uses widths 0.2/0.3/0.2/0.3, which add up to 1.0. Each row
		// supplies exactly one cell per width fraction. Label cells pass empty options. Value
		// cells pass "fontsize7,wrap" so that long free text is set at size 7 and wraps within its
		// cell.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] {" " +         Messages.getString("ed_F066_2_1.0260"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag+"schwangerschaft@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {" " +               Messages.getString("ed_F066_2_1.0261"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {getDoc(anamnese, mainXMLTag+"beruehrungen@wert"),"fontsize7,wrap"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {" " +                Messages.getString("ed_F066_2_1.0262"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {getDoc(anamnese, mainXMLTag+"entbindung@wert"),"fontsize7,wrap"}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " " +              Messages.getString("ed_F066_2_1.0263"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag+"aengste@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] { " "+            Messages.getString("ed_F066_2_1.0264"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese, mainXMLTag+"stillen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0265"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   getDoc(anamnese,mainXMLTag+"typien@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+          Messages.getString("ed_F066_2_1.0266"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"kiss_syndrom@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0267")+"/"+Messages.getString("ed_F066_2_1.0268"),""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				new String[] { getDoc(anamnese,mainXMLTag+"malen_basteln@wert"),"fontsize7,wrap" }},  //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+         Messages.getString("ed_F066_2_1.0269"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"krabbeln@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0270"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"geschick@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] { " "+           Messages.getString("ed_F066_2_1.0271"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"laufen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0272"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"aktivitaet@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+         Messages.getString("ed_F066_2_1.0273"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"sprechen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0274"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { getDoc(anamnese,mainXMLTag+"schleife@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0275") + " ("+(String)getDoc(anamnese,mainXMLTag+"iq_testmethode@wert")+")",""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				new String[] {    getBVal(anamnese,mainXMLTag+"iq_erhoben@wert","erhoben").equals("true")?Messages.getString("ed_F066_2_1.0276")+": "+getDoc(anamnese,mainXMLTag+"iq_prozentrang@wert"):Messages.getString("ed_F066_2_1.0277"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    " "+            Messages.getString("ed_F066_2_1.0278"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"orientierung@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0279"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"besondere_ereignisse@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0280"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"erste_probleme@wert"),"fontsize7,wrap" }}}); //$NON-NLS-1$ //$NON-NLS-2$

		// 3. Schule und Verhalten
		page.newLine(Headingrow);
		// Section 3's heading joins three titles, each separated by " - ".
		page.setStyle(1, 11);
		page.layoutString(" " +  //$NON-NLS-1$
				Messages.getString("ed_F066_2_1.0281") + //$NON-NLS-1$
				"3 " + Messages.getString("ed_F066_2_1.0282") +  //$NON-NLS-1$ //$NON-NLS-2$
				" - " + Messages.getString("ed_F066_2_1.0283") + //$NON-NLS-1$ //$NON-NLS-2$
				" - " +  Messages.getString("ed_F066_2_1.0284"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		page.newLine(HDcellHeight);
		page.setStyle(0, 8);

		page.setTableInset(2, 1);
		// This table has two combined cells. The label of the sixth row, right side, appends the
		// test method in parentheses. Its value cell prints the error count and the percentile
		// rank together, separated by a space.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0285")+"",""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {        getDoc(anamnese,mainXMLTag+"staerken@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0286"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   getDoc(anamnese,mainXMLTag+"handschrift@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0287"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"schwaechen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0288"),""},   //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   getDoc(anamnese,mainXMLTag+"lesen@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+           Messages.getString("ed_F066_2_1.0289"),""},    //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {       getDoc(anamnese, mainXMLTag+"freundschaften@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    " " +            Messages.getString("ed_F066_2_1.0290"),""},    //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"rechtschreiben@wert"),"fontsize7,wrap"}}, //$NON-NLS-1$ //$NON-NLS-2$
				{   new String[] {   " "+         Messages.getString("ed_F066_2_1.0291"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"verhalten@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0292"),""},  //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"abschreiben@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0293"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {    getDoc(anamnese,mainXMLTag+"zeitprobleme@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0294")+" ("+(String)getDoc(anamnese,mainXMLTag+"rst_testmethode@wert")+")",""},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				new String[] { " "+               Messages.getString("ed_F066_2_1.0295")+": "+getDoc(anamnese,mainXMLTag+"rst_fehler@wert")+" "+
		Messages.getString("ed_F066_2_1.0296")+": "+getDoc(anamnese,mainXMLTag+"rst_prozentrang@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0297"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {       getDoc(anamnese,mainXMLTag+"freizeit@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0298"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {           getDoc(anamnese,mainXMLTag+"ordnung@wert"),"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{  new String[] {   " "+          Messages.getString("ed_F066_2_1.0299"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {      getDoc(anamnese,mainXMLTag+"kopfrechnen@wert"),"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {   " "+             Messages.getString("ed_F066_2_1.0300"),""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {     getDoc(anamnese,mainXMLTag+"geraeusche@wert"),"fontsize7,wrap" }}}); //$NON-NLS-1$ //$NON-NLS-2$

		// 4.1 Hoeren und Sprache
		page.newLine(Headingrow);
		// Subsections 4.1 to 4.4 use the same heading and table layout as sections 2 and 3.
		page.setStyle(1, 11);
		page.layoutString(" " +  //$NON-NLS-1$
                Messages.getString("ed_F066_2_1.0301") + "4.1 " + Messages.getString("ed_F066_2_1.0302"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		page.newLine(HDcellHeight);
		page.setStyle(0, 8);

		page.setTableInset(2, 1);
		// Two rows: four hearing and speech fields.
		page.printTable(page.getWidth(), Boxheight, new double[] {.2, .3, .2, .3},
				new Object[][] {
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0303"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { (String) getDoc(anamnese, mainXMLTag
						+ "letzter_befund_hoeren@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " " + Messages.getString("ed_F066_2_1.0304"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { (String) getDoc(anamnese, mainXMLTag + "stottern@wert"), "fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0305"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { (String) getDoc(anamnese, mainXMLTag + "audiogramm@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { " " + Messages.getString("ed_F066_2_1.0306"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { (String) getDoc(anamnese, mainXMLTag
						+ "sprachstoerung@wert"), "fontsize7,wrap" }}}); //$NON-NLS-1$ //$NON-NLS-2$

		// 4.2 Sehen
		page.newLine(Headingrow);
		page.setStyle(1, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_1.0307") + "4.2 " + //$NON-NLS-1$ //$NON-NLS-2$
                Messages.getString("ed_F066_2_1.0308"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine(HDcellHeight);
		page.setStyle(0, 8);

		page.setTableInset(2, 1);
		// Four rows: eight vision fields.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0309"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] {(String) getDoc(anamnese, mainXMLTag
						+ "letzter_befund_sehen@wert"),
						"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { " " + Messages.getString("ed_F066_2_1.0310"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { (String) getDoc(anamnese,
								mainXMLTag + "augenreiben@wert"),
								"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
								{ new String[] { " " + Messages.getString("ed_F066_2_1.0311"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
								new String[] { (String) getDoc(anamnese,
										mainXMLTag + "brille@wert"),
										"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { " " + Messages.getString("ed_F066_2_1.0312"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { (String) getDoc(anamnese,
												mainXMLTag + "schielen@wert"),
												"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
												{ new String[] { " " + Messages
														.getString("ed_F066_2_1.0313"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
														new String[] { (String) getDoc(anamnese, mainXMLTag
																+ "verletzungen@wert"),
																"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
																new String[] { " " + Messages
																		.getString("ed_F066_2_1.0314"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																		new String[] { (String) getDoc(anamnese, mainXMLTag
																				+ "kontrast@wert"),
																				"fontsize7,wrap" }}, //$NON-NLS-1$
																				{ new String[] { " " + Messages
																						.getString("ed_F066_2_1.0315"), ""}, //$NON-NLS-1$
																						new String[] { (String) getDoc(anamnese,
																								mainXMLTag + "kopfschmerzen@wert"),
																								"fontsize7,wrap" }, //$NON-NLS-1$
																								new String[] { " " + Messages
																										.getString("ed_F066_2_1.0316"), ""}, //$NON-NLS-1$
																										new String[] { (String) getDoc(anamnese,
																												mainXMLTag + "doppelbilder@wert"),
																												"fontsize7,wrap" }}}); //$NON-NLS-1$

		// 4.3 Motorik
		page.newLine(Headingrow);
		page.setStyle(1, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_1.0317") +//$NON-NLS-1$ //$NON-NLS-2$
                "4.3 " + Messages.getString("ed_F066_2_1.0318"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$

		page.newLine(HDcellHeight);
		page.setStyle(0, 8);

		page.setTableInset(2, 1);
		// Four rows: eight motor-skill fields.
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] { " " + Messages.getString("ed_F066_2_1.0319"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
				new String[] { (String) getDoc(anamnese, mainXMLTag
						+ "muskeltonus@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { " " + Messages.getString("ed_F066_2_1.0320"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { (String) getDoc(anamnese, mainXMLTag
								+ "mundschluss@wert"), "fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
								{ new String[] { " " + Messages.getString("ed_F066_2_1.0321"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
								new String[] { (String) getDoc(anamnese, mainXMLTag
										+ "unfaelle@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { " " + Messages.getString("ed_F066_2_1.0322"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
										new String[] { (String) getDoc(anamnese, mainXMLTag
												+ "sitzhaltung@wert"),
												"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
												{ new String[] { " " + Messages
														.getString("ed_F066_2_1.0323"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
														new String[] { (String) getDoc(anamnese,
																mainXMLTag + "behinderungen@wert"),
																"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
																new String[] { " "
																		+ Messages.getString("ed_F066_2_1.0324"), ""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
																		new String[] { (String) getDoc(anamnese,
																				mainXMLTag + "stifthaltung@wert"),
																				"fontsize7,wrap" }}, //$NON-NLS-1$
																				{ new String[] { " " + Messages
																						.getString("ed_F066_2_1.0325"), ""}, //$NON-NLS-1$
																						new String[] { (String) getDoc(anamnese,
																								mainXMLTag + "haendigkeit@wert"),
																								"fontsize7,wrap" }, //$NON-NLS-1$
																								new String[] { " " + Messages
																										.getString("ed_F066_2_1.0326"), ""}, //$NON-NLS-1$
																										new String[] { (String) getDoc(anamnese,
																												mainXMLTag + "kopfhaltung@wert"),
																												"fontsize7,wrap" }}}); //$NON-NLS-1$

		// 4.4 Gesundheit
		page.newLine(Headingrow);
		page.setStyle(1, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_1.0327") +//$NON-NLS-1$ //$NON-NLS-2$
                "4.4 " + Messages.getString("ed_F066_2_1.0328"), //$NON-NLS-1$ //$NON-NLS-2$
				page.getWidth(), "", false, 0); //$NON-NLS-1$

		page.newLine(HDcellHeight);
		page.setStyle(0, 8);

		page.setTableInset(2, 1);
		// Five rows. Two of the label cells join two messages, one with "/" and one with " / ".
		page.printTable(page.getWidth(), Boxheight, new double[] {0.2, 0.3, 0.2, 0.3},
				new Object[][] {
				{ new String[] { " "
						+ Messages.getString("ed_F066_2_1.0329"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
						new String[] { (String) getDoc(anamnese, mainXMLTag
								+ "kinderkrankheiten@wert"), "fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
								new String[] { " "
										+ Messages.getString("ed_F066_2_1.0330") + "/"
										+ Messages.getString("ed_F066_2_1.0331"), ""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
										new String[] { (String) getDoc(anamnese,
												mainXMLTag + "allergien_asthma@wert"),
												"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
												{ new String[] { " "
														+ Messages.getString("ed_F066_2_1.0332"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
														new String[] { (String) getDoc(anamnese,
																mainXMLTag + "haeufige_krankheit@wert"),
																"fontsize7,wrap" }, //$NON-NLS-1$ //$NON-NLS-2$
																new String[] { " "
																		+ Messages.getString("ed_F066_2_1.0333"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																		new String[] { (String) getDoc(anamnese,
																				mainXMLTag + "neurodermitis@wert"),
																				"fontsize7,wrap" }}, //$NON-NLS-1$
																				{ new String[] { " "
																						+ Messages.getString("ed_F066_2_1.0334") + " / "
																						+ Messages.getString("ed_F066_2_1.0335"), ""}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
																						new String[] { (String) getDoc(anamnese,
																								mainXMLTag + "krankenhaus_op@wert"),
																								"fontsize7,wrap" }, //$NON-NLS-1$
																								new String[] { " "
																										+ Messages.getString("ed_F066_2_1.0336"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																										new String[] { (String) getDoc(anamnese,
																												mainXMLTag + "schlafstoerungen@wert"),
																												"fontsize7,wrap" }}, //$NON-NLS-1$
																												{ new String[] { " "
																														+ Messages.getString("ed_F066_2_1.0337"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																														new String[] { (String) getDoc(anamnese,
																																mainXMLTag + "impfungen@wert"),
																																"fontsize7,wrap" }, //$NON-NLS-1$
																																new String[] { " "
																																		+ Messages.getString("ed_F066_2_1.0338"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																																		new String[] { (String) getDoc(anamnese,
																																				mainXMLTag + "essstoerungen@wert"),
																																				"fontsize7,wrap" }}, //$NON-NLS-1$ //$NON-NLS-2$
																																				{ new String[] { " "
																																						+ Messages.getString("ed_F066_2_1.0339"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																																						new String[] { (String) getDoc(anamnese,
																																								mainXMLTag + "medikamente@wert"),
																																								"fontsize7,wrap" }, //$NON-NLS-1$
																																								new String[] { " "
																																										+ Messages.getString("ed_F066_2_1.0340"), ""}, //$NON-NLS-1$ //$NON-NLS-2$
																																										new String[] { (String) getDoc(anamnese,
																																												mainXMLTag + "krampfanfaelle@wert"),
																																												"fontsize7,wrap" }}}); //$NON-NLS-1$

		// Bemerkungen
		page.newLine(Headingrow);
		// The remarks heading is a single full-width cell, set at size 8 rather than the 11 used
		// for section headings.
		page.setStyle(1, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), Boxheight, new double[] {1.0},
				new Object[][] {{new String[] {" " +
						Messages.getString("ed_F066_2_1.0341"),""}}}); //$NON-NLS-1$ //$NON-NLS-2$
		// Move below the heading box before printing the text box.
		page.newLine();
		page.setStyle(0, 8);
		// Remarks box height is Boxheight*3+12 = 54. Its one full-width cell wraps the free text
		// at size 7.
		page.printTable(page.getWidth(), Boxheight*3+12, new double[] {1.0},
				new Object[][] {{new String[] {(String)getDoc(anamnese,mainXMLTag+"bemerkungen@wert"),"fontsize7,wrap"}}});

		// Footer
		page.movePen(0, page.getHeight() - 11);
		page.setStyle(0, 8);
		// Centred footer line; the phone and fax labels come from message keys 0342 and 0343.
		page.layoutString (
                "\u00a9 Example Medical Devices, Sample Street 1, D-00000 Sampletown, " + Messages.getString("ed_F066_2_1.0342") + ": +49 (" + "0)000 - 0 00 00-0" //$NON-NLS-1$ //$NON-NLS-2$
                + "," + " " + Messages.getString("ed_F066_2_1.0343") + ": +49 (" + "0)000 - 0 00 00-1", page.getWidth(), //$NON-NLS-1$ //$NON-NLS-2$
				"center", false, 11);
		// The caller owns the returned page and decides when to print it.
		return page;
	}	
}
