package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Editor extension panel for the EPA form. The method shown builds a printed report page from the
 * values stored in an XMLDocument.
 */
public class ed_EPA_1_0 extends JPanel implements XMLEditorExtension {

	// Builds the report page with the ModulS and ModulM results read from xdata.
	private static Page createPage2(PageFormat pageFormat, XMLDocument xdata,
			XMLDocument xtmpl) {
		Page page = new Page(pageFormat);

		// Every lookup path is this prefix plus "element@attribute". For example, "Body/ModulS/" +
		// "mengentest@wert" reads "Body/ModulS/mengentest@wert". The prefix is reassigned later
		// for the second module, so each lookup must stay on the right side of that reassignment.
		String var = "Body/ModulS/";
		// These two spacing values are reused around both module headings, so both headings keep
		// the same vertical rhythm.
		int topHeaderSpace = 4;
		int bottomHeaderSpace = 12;

		page.setFont("Arial", Font.BOLD, 7);
		// Running header: "EPA" is printed 20 units from the left edge and the fixed page label 20
		// units from the right edge.
		page.movePen(20.0f, 0f);
		page.printString("EPA");
		page.movePen(page.getWidth() - 20.0f, 0f);
		page.printString("3/4");
		// The rule is drawn 9 units below the pen, and newLine(9) then moves past it. Without that
		// move, the heading below would overlap the rule.
		page.layoutHorizontalLine(0f, 9.0f, page.getWidth());
		page.newLine(9);
		page.newLine(4);

		page.newLine(topHeaderSpace);

		page.setFont("Arial", Font.BOLD, 18);
		// The module heading is centred across the full page width in a 21-unit-high box for the
		// 18-point font. The pen then advances by the font size plus bottomHeaderSpace.
		page.layoutString(Messages.getString("ed_EPA_1_0.0422") + " - " + Messages.getString("ed_EPA_1_0.0423"),
				page.getWidth(), "center", false, 21.0f);
		page.newLine(18);
		page.newLine(bottomHeaderSpace);

		page.setStyle(Font.BOLD, 8);
		// Tables print bold for the column heading and plain for the data below it. The inset set
		// here stays in force until the remarks block changes it.
		page.setTableInset(2, 1);

		// Column widths are fractions that add up to 1.0 (0.05 + 0.30 + 0.65). The 0.65 column
		// equals the five 0.13 value columns of the tables below (5 × 0.13 = 0.65), so the heading
		// spans exactly those columns.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.30, 0.65 },
				new Object[][] {
						{
								new String[] { "#", "center" },
								new String[] { " " + Messages.getString("ed_EPA_1_0.0424"), "center" },
								new String[] { " " + Messages.getString("ed_EPA_1_0.0425"), "center" } } });
		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// This table has a heading row plus one row for each of the two dated elements, _datum_1
		// and _datum_2. Each data row reads the same five attributes in the same column order as
		// the heading row, so a new attribute needs a heading cell and a width fraction added as
		// well. The widths add up to 0.05 + 0.30 + 5 × 0.13 = 1.0.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.30, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { Messages.getString("ed_EPA_1_0.0426") + "1.1", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0427"), "" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0428"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0429"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0430"), "center" },
							new String[] { " % " + Messages.getString("ed_EPA_1_0.0431"), "center" },
							new String[] { " % " + Messages.getString("ed_EPA_1_0.0432"), "center" } },
						{	new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0433") + ":" + getDoc(xdata, var
								+ "ordnungsschwelle_visuell_datum_1@datum"), "" },
							new String[] { " " + getDoc(xdata, var
								+ "ordnungsschwelle_visuell_datum_1@isi_min"), "center" },
								new String[] { " " + getDoc(xdata, var
								+ "ordnungsschwelle_visuell_datum_1@isi_max"), "center" },
								new String[] { " " + getDoc(xdata, var
								+ "ordnungsschwelle_visuell_datum_1@prozentrang"), "center" },
								new String[] { " " + getDoc(xdata, var
								+ "ordnungsschwelle_visuell_datum_1@proz_links"), "center" },
								new String[] { " " + getDoc(xdata, var
								+ "ordnungsschwelle_visuell_datum_1@proz_rechts"), "center" } },
						{	new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0434") + ":" + getDoc(xdata, var
									+ "ordnungsschwelle_visuell_datum_2@datum"), "" },
							new String[] { " " + getDoc(xdata, var
									+ "ordnungsschwelle_visuell_datum_2@isi_min"), "center" },
									new String[] { " " + getDoc(xdata, var
									+ "ordnungsschwelle_visuell_datum_2@isi_max"), "center" },
									new String[] { " " + getDoc(xdata, var
									+ "ordnungsschwelle_visuell_datum_2@prozentrang"), "center" },
									new String[] { " " + getDoc(xdata, var
									+ "ordnungsschwelle_visuell_datum_2@proz_links"), "center" },
									new String[] { " " + getDoc(xdata, var
									+ "ordnungsschwelle_visuell_datum_2@proz_rechts"), "center" } } });

		// Uses a small gap instead of a full newLine so the rating table sits close to the
		// measurement table above it.
		page.newLine(2);

		// Rating table. Each row has five buttons labelled 1 to 5, and each button's style string
		// ends with getBVal of the row's path and one grade key. The keys are always in the order
		// sehr_gut, gut, befriedigend, unbefriedigend, ungenuegend. Reordering the labels or the
		// keys independently would attach a grade to the wrong number. The first row only supplies
		// column headings over the five button columns.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.30, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0435"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0436"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0437"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0438"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0439"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0440") + "8.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0441"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
								+ "auge_hand_koordination@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "auge_hand_koordination@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "auge_hand_koordination@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "auge_hand_koordination@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "auge_hand_koordination@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0442") + "9.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0443") + " - " + Messages.getString("ed_EPA_1_0.0444"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_sublexikalisch@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_sublexikalisch@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_sublexikalisch@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_sublexikalisch@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_sublexikalisch@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0445") + "9.1", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0446") + " - " + Messages.getString("ed_EPA_1_0.0447"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_symbolisch@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_symbolisch@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_symbolisch@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_symbolisch@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_symbolisch@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0448") + "9.2", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0449") + " - " + Messages.getString("ed_EPA_1_0.0450"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_lexikalisch@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_lexikalisch@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_lexikalisch@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_lexikalisch@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_lexikalisch@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0451") + "9.3", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0452") + " - " + Messages.getString("ed_EPA_1_0.0453"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_prosodie@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_prosodie@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_prosodie@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_prosodie@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "lesestrategie_prosodie@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0454") + "12.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0455"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "blicktuechtigkeit@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "blicktuechtigkeit@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "blicktuechtigkeit@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "blicktuechtigkeit@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "blicktuechtigkeit@wert", "ungenuegend") } } });

		page.newLine();

		// Three-choice table. Here the 0.65 span is split 0.22 + 0.22 + 0.21 instead of five equal
		// columns, so the total is still 1.0. The style strings omit "center", unlike the graded
		// rows. The keys are unauffaellig, leicht_auffaellig and stark_auffaellig, except in the
		// last row, which uses visuell, unklar and auditiv.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.22, 0.22, 0.21 },
				new Object[][] {
						{	new String[] { Messages.getString("ed_EPA_1_0.0456") + "13.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0457") + " - " + Messages.getString("ed_EPA_1_0.0458"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0459"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_nah@wert", "unauffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0460"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_nah@wert", "leicht_auffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0461"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_nah@wert", "stark_auffaellig") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0462") + "13.1", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0463") + " - " + Messages.getString("ed_EPA_1_0.0464"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0465"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_fern@wert", "unauffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0466"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_fern@wert", "leicht_auffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0467"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_fern@wert", "stark_auffaellig") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0468") + "13.2", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0469") + " - " + Messages.getString("ed_EPA_1_0.0470"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0471"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_kreuztest@wert", "unauffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0472"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_kreuztest@wert", "leicht_auffaellig") },
							new String[] { Messages.getString("ed_EPA_1_0.0473"), "button,round,fontsize9," + getBVal(xdata, var
									+ "winkelfehlsichtigkeit_kreuztest@wert", "stark_auffaellig") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0474") + "14.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0475"), "" },
							new String[] { Messages.getString("ed_EPA_1_0.0476"), "button,round,fontsize9," + getBVal(xdata, var
									+ "visuelles_buchstabieren@wert", "visuell") },
							new String[] { Messages.getString("ed_EPA_1_0.0477"), "button,round,fontsize9," + getBVal(xdata, var
									+ "visuelles_buchstabieren@wert", "unklar") },
							new String[] { Messages.getString("ed_EPA_1_0.0478"), "button,round,fontsize9," + getBVal(xdata, var
									+ "visuelles_buchstabieren@wert", "auditiv") } } });

		page.newLine(2);

		// Second graded block. It repeats its own heading row because it is a separate printTable
		// call. Widths must match the first block so the button columns line up down the page.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0479"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0480"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0481"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0482"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0483"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0484") + "15.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0485"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "mengentest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "mengentest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "mengentest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "mengentest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "mengentest@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0486") + "16.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0487"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "formentest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "formentest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "formentest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "formentest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "formentest@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0488") + "17.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0489") + " - " + Messages.getString("ed_EPA_1_0.0490"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_lage@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_lage@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_lage@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_lage@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_lage@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0491") + "18.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0492") + " - " + Messages.getString("ed_EPA_1_0.0493"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_objekt@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_objekt@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_objekt@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_objekt@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "merkfaehigkeit_objekt@wert", "ungenuegend") } } });

		// Ends the graded blocks, then adds topHeaderSpace before the next section heading.
		page.newLine();
				
		page.newLine(topHeaderSpace);

		// Bold and a 2, 1 inset are set again before this heading, even though nothing changed
		// them since the first heading.
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.65 },
				new Object[][] {
						{	new String[] { "#", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0494"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0495"), "center" } } });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// Rows with an empty first cell carry no item number of their own. They are the second
		// side (backwards or left) of the numbered item in the row above. Moving one of them away
		// from its partner leaves it without a number.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0496"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0497"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0498"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0499"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0500"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0501") + "19.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0502"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_vorwaerts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_vorwaerts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_vorwaerts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_vorwaerts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_vorwaerts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0503"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_rueckwaerts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_rueckwaerts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_rueckwaerts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_rueckwaerts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "schlaufen_rueckwaerts@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0504") + "20.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0505"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_rechts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_rechts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_rechts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_rechts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_rechts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0506"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_links@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_links@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_links@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_links@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kreise_links@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0507") + "21.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0508"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_rechts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_rechts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_rechts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_rechts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_rechts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0509"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_links@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_links@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_links@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_links@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "liegende_acht_links@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0510") + "22.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0511"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "strichtest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "strichtest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "strichtest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "strichtest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "strichtest@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0512") + "23.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0513"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kopiertest@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kopiertest@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kopiertest@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kopiertest@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "kopiertest@wert", "ungenuegend") } } });

		page.newLine(topHeaderSpace);

		page.setStyle(Font.BOLD, 8);
		// The wider inset applies to the remarks heading and, because nothing resets it, to the
		// remarks box below as well.
		page.setTableInset(6, 1);
		// A single full-width column (1.0) whose text is allowed to wrap.
		page.printTable(page.getWidth(), 14, new double[] { 1.0 },
				new Object[][] { {	new String[] { Messages.getString("ed_EPA_1_0.0514"), "wrap" } } });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// The row height is 3 × 18 = 54 instead of the usual 14, which leaves room for wrapped
		// remark text in the smaller 7-point font.
		page.printTable(page.getWidth(), 3 * 18, new double[] { 1.0 },
				new Object[][] { {	new String[] { getDoc(xdata, var + "bemerkungen@wert"), "fontsize7,wrap" } } });

		page.newLine(2);

		// From here on, every lookup reads from the second module. Any field of the first module
		// added below this line would read the wrong element.
		var = "Body/ModulM/";

		// The second module heading repeats the layout of the first: topHeaderSpace, an 18-point
		// centred title in a 21-unit box, then 18 plus bottomHeaderSpace.
		page.newLine(topHeaderSpace);

		page.setFont("Arial", Font.BOLD, 18);
		page.layoutString(Messages.getString("ed_EPA_1_0.0515") + " - " + Messages.getString("ed_EPA_1_0.0516"),
				page.getWidth(), "center", false, 21.0f);
		page.newLine(18);
		page.newLine(bottomHeaderSpace);

		// Unlike the first module, topHeaderSpace is added again between the heading and the
		// table.
		page.newLine(topHeaderSpace);

		// Resets the inset to 2, 1. Without this, the second module's tables would inherit the 6,
		// 1 inset from the remarks block.
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1);
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.65 },
				new Object[][] {
						{	new String[] { "#", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0517"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0518"), "center" } } });

		page.newLine();

		page.setStyle(Font.PLAIN, 8);
		// Graded table for the second module. It uses the same 0.05 / 0.30 / 5 × 0.13 widths and
		// the same grade-key order as the first module. Rows with an empty first cell are the
		// left-side partner of the numbered row above.
		page.printTable(page.getWidth(), 14, new double[] { 0.05, 0.3, 0.13, 0.13, 0.13, 0.13, 0.13 },
				new Object[][] {
						{	new String[] { "", "center" },
							new String[] { "", "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0519"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0520"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0521"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0522"), "center" },
							new String[] { " " + Messages.getString("ed_EPA_1_0.0523"), "center" } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0524") + "24.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0525"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_rechts@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_rechts@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_rechts@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_rechts@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_rechts@wert", "ungenuegend") } },
						{	new String[] { "", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0526"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_links@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_links@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_links@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_links@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "einbeinstand_links@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0527") + "25.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0528") + "/" + Messages.getString("ed_EPA_1_0.0529"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_reli@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_reli@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_reli@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_reli@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_reli@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0530") + "25.1", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0531") + "/" + Messages.getString("ed_EPA_1_0.0532"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_vohi@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_vohi@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_vohi@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_vohi@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "wippe_vohi@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0533") + "26.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0534"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "rolle@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "rolle@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "rolle@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "rolle@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "rolle@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0535") + "27.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0536"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "balken@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "balken@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "balken@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "balken@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "balken@wert", "ungenuegend") } },
						{	new String[] { Messages.getString("ed_EPA_1_0.0537") + "28.0", "center" },
							new String[] { Messages.getString("ed_EPA_1_0.0538"), "" },
							new String[] { "1", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "drehen@wert", "sehr_gut") },
							new String[] { "2", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "drehen@wert", "gut") },
							new String[] { "3", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "drehen@wert", "befriedigend") },
							new String[] { "4", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "drehen@wert", "unbefriedigend") },
							new String[] { "5", "button,round,center,fontsize9," + getBVal(xdata, var
									+ "drehen@wert", "ungenuegend") } } });

		// The footer is placed at an absolute position 11 units above the bottom of the page,
		// wherever the pen ended. If the tables above run that far down, they overlap the footer.
		page.movePen(0, (float) page.getHeight() - 11);
		// Style is set after the move so the footer text prints plain at 8 points regardless of
		// the last table's style.
		page.setStyle(Font.PLAIN, 8);
		// The footer is centred across the full width in an 11-unit-high box, so it ends at the
		// bottom edge of the page.
		page
				.layoutString(
						"\u00a9 Sample Devices GmbH, Beispielweg 1, D-00000 Musterstadt, "
								+ Messages.getString("ed_EPA_1_0.0539") + ": +49 " + "(" + "0)0000 - 0 00 00-0" + ","
								+ " " + Messages.getString("ed_EPA_1_0.0540") + ": +49 " + "(" + "0)0000 - 0 00 00-22"
								, page.getWidth(), "center", false, 11.0f);

		// The caller receives the fully laid-out page.
		return page;
	}
}
