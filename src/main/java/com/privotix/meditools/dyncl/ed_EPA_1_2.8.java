package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Swing panel used as an XML editor extension. Its static layout method builds one page of the
 * printout from values read out of an XMLDocument.
 */
public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension {
	/*
	 * Lays out page 3/4 of the printout: the results of module S, the remarks
	 * and the results of module M.
	 */
	private static Page createPage2(PageFormat pageFormat, XMLDocument doc, XMLDocument dyn)
	{
		Page pdoc = new Page(pageFormat);
		// This prefix is joined with an element name and an "@attribute" to form each lookup path,
		// for example "Body/ModulS/" + "rolle@wert". It is reassigned once below, so the section a
		// row is printed in decides which module it reads.
		String p = "Body/ModulS/";
		// These are vertical gaps: y1 = 4 goes before each block and y2 = 12 goes after each
		// section title. Every block below is placed relative to the previous one, so changing
		// them moves all later content down or up.
		int y1 = 4;
		int y2 = 12;
		pdoc.setFont("Arial", Font.BOLD, 7);
		pdoc.movePen(20.0F, 0.0F);
		pdoc.printString("EPA");
		pdoc.movePen(pdoc.getWidth() - 20.0F, 0.0F);
		// The page number is a literal, so it has to be changed by hand if the order of the
		// printed pages changes.
		pdoc.printString("3/4");
		pdoc.layoutHorizontalLine(0.0F, 9.0F, pdoc.getWidth());
		// This step equals the y of the rule drawn just above, so the following content starts on
		// the rule. With the next two steps the title starts 9 + 4 + 4 = 17 below the top.
		pdoc.newLine(9);
		pdoc.newLine(4);
		pdoc.newLine(y1);

		pdoc.setFont("Arial", Font.BOLD, 18);
		// Section title centred over the full width in a 21-high layout box. The newLine(18) after
		// it advances by the font size and leaves the remaining gap to y2.
		pdoc.layoutString(Messages.getString("ed_EPA_1_2.0434") + " - " + Messages.getString("ed_EPA_1_2.0435"), pdoc.getWidth(), "center", false, 21.0F);
		pdoc.newLine(18);
		pdoc.newLine(y2);

		// The style is set again before every table instead of being carried over. Column header
		// tables use style 1 and data tables use style 0, both at size 8.
		pdoc.setStyle(1, 8);
		// Inset 2, 1 is used for every grid table. The remarks heading below widens it to 6 and no
		// later call sets it back.
		pdoc.setTableInset(2, 1);
		// All tables on this page start with the fractions 0.05 and 0.3, so the number and name
		// columns line up from table to table. Each set of fractions adds up to 1.0 of the page
		// width: 0.05 + 0.3 + 0.65 here, and 0.05 + 0.3 + 5 × 0.13 in the seven-column tables.
		// Each row must hold exactly one [text, style] pair per fraction.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.65D }, new Object[][] {
				{ new String[] { "#", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0436"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0437"), "center" } } });
		// newLine() with no gap places the data table directly under its column header table.
		pdoc.newLine();
		pdoc.setStyle(0, 8);
		// The item number is built by appending a literal such as "1.1" to a translated prefix, so
		// renumbering items means editing these literals. The three data rows read the same six
		// attributes from datum_1, datum_2 and mean, and the date is appended to the row label
		// after a colon.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0438") + "1.1", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0439"), "" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0440"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0441"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0442"), "center" }, new String[] { " % " + Messages.getString("ed_EPA_1_2.0443"), "center" }, new String[] { " % " + Messages.getString("ed_EPA_1_2.0444"), "center" } },

				{ new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0445") + ":" + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@datum"), "" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@isi_min"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@isi_max"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@prozentrang"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@proz_links"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_1@proz_rechts"), "center" } },

				{ new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0446") + ":" + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@datum"), "" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@isi_min"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@isi_max"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@prozentrang"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@proz_links"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_datum_2@proz_rechts"), "center" } },

				{ new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0447") + ":" + getDoc(doc, p + "ordnungsschwelle_visuell_mean@datum"), "" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@isi_min"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@isi_max"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@prozentrang"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@proz_links"), "center" }, new String[] { " " + getDoc(doc, p + "ordnungsschwelle_visuell_mean@proz_rechts"), "center" } }

		});
		// A gap of 2 separates the measurement table from the first rating table.
		pdoc.newLine(2);
		// Rating table. The header row leaves the number and name cells empty and labels the five
		// grade columns. In every data row the numerals 1 to 5 must stay paired with sehr_gut,
		// gut, befriedigend, unbefriedigend and ungenuegend in that order, or a mark would appear
		// under the wrong column. Only the value passed to getBVal changes between the five cells
		// of a row. Its result is appended as the last token of the style string after
		// "fontsize9,".
		pdoc.printTable(pdoc.getWidth(), 14, new double[] { 0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] {
				{ new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0448"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0449"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0450"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0451"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0452"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0453") + "8.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0454"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "auge_hand_koordination@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0455") + "9.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0456") + " - " + Messages.getString("ed_EPA_1_2.0457"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_sublexikalisch@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0458") + "9.1", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0459") + " - " + Messages.getString("ed_EPA_1_2.0460"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_symbolisch@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0461") + "9.2", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0462") + " - " + Messages.getString("ed_EPA_1_2.0463"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_lexikalisch@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0464") + "9.3", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0465") + " - " + Messages.getString("ed_EPA_1_2.0466"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "lesestrategie_prosodie@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0467") + "12.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0468"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "blicktuechtigkeit@wert", "ungenuegend") } } });

		pdoc.newLine();
		// Three-option table. Here 0.05 + 0.3 + 0.22 + 0.22 + 0.21 = 1.0; the last column is 0.21
		// so the sum stays exact. Unlike the rating tables, the option cells have no "center"
		// token and carry translated labels instead of numerals.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] { 0.05D, 0.3D, 0.22D, 0.22D, 0.21D }, new Object[][] {
				{ new String[] { Messages.getString("ed_EPA_1_2.0469") + "13.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0470") + " - " + Messages.getString("ed_EPA_1_2.0471"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0472"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_nah@wert", "unauffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0473"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_nah@wert", "leicht_auffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0474"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_nah@wert", "stark_auffaellig") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0475") + "13.1", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0476") + " - " + Messages.getString("ed_EPA_1_2.0477"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0478"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_fern@wert", "unauffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0479"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_fern@wert", "leicht_auffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0480"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_fern@wert", "stark_auffaellig") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0481") + "13.2", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0482") + " - " + Messages.getString("ed_EPA_1_2.0483"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0484"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_kreuztest@wert", "unauffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0485"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_kreuztest@wert", "leicht_auffaellig") }, new String[] { Messages.getString("ed_EPA_1_2.0486"), "button,round,fontsize9," + getBVal(doc, p + "winkelfehlsichtigkeit_kreuztest@wert", "stark_auffaellig") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0487") + "14.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0488"), "" },

				new String[] { Messages.getString("ed_EPA_1_2.0489"), "button,round,fontsize9," + getBVal(doc, p + "visuelles_buchstabieren@wert", "visuell") }, new String[] { Messages.getString("ed_EPA_1_2.0490"), "button,round,fontsize9," + getBVal(doc, p + "visuelles_buchstabieren@wert", "unklar") }, new String[] { Messages.getString("ed_EPA_1_2.0491"), "button,round,fontsize9," + getBVal(doc, p + "visuelles_buchstabieren@wert", "auditiv") } } });

		// A gap of 2 separates the three-option table from the next rating table.
		pdoc.newLine(2);
		// This is the same rating layout as above: five grade columns of 0.13 each, and the number
		// and name columns are left blank in the header row.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] { 0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] {
				{ new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0492"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0493"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0494"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0495"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0496"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0497") + "15.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0498"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "mengentest@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0499") + "16.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0500"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "formentest@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0501") + "17.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0502") + " - " + Messages.getString("ed_EPA_1_2.0503"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_lage@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0504") + "18.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0505") + " - " + Messages.getString("ed_EPA_1_2.0506"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "merkfaehigkeit_objekt@wert", "ungenuegend") } } });

		// This is the usual closing step plus y1 before the next header pair.
		pdoc.newLine();
		pdoc.newLine(y1);

		pdoc.setStyle(1, 8);
		pdoc.setTableInset(2, 1);
		// Second header pair of module S, with the same fractions as the first, so the columns
		// stay in line across both halves of the section.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.65D }, new Object[][] {
				{ new String[] { "#", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0507"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0508"), "center" } } });
		pdoc.newLine();
		pdoc.setStyle(0, 8);
		// Rows with an empty number cell belong to the numbered item above them, for example the
		// second side or direction of the same test. Keep each pair together when reordering.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] {
				{ new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0509"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0510"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0511"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0512"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0513"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0514") + "19.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0515"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_vorwaerts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0516"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "schlaufen_rueckwaerts@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0517") + "20.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0518"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_rechts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0519"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "kreise_links@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0520") + "21.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0521"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_rechts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0522"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "liegende_acht_links@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0523") + "22.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0524"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "strichtest@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0525") + "23.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0526"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "kopiertest@wert", "ungenuegend") } } });

		// Gap before the remarks block. No newLine() comes first here, so the gap counts from the
		// last rating table.
		pdoc.newLine(y1);
		pdoc.setStyle(1, 8);
		// The larger horizontal inset is used only for the remarks heading and body.
		pdoc.setTableInset(6, 1);
		// Full-width single-column heading for the remarks block; "wrap" lets a long translated
		// heading break within the cell.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {1.0D }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0527"), "wrap" } } });

		pdoc.newLine();
		pdoc.setStyle(0, 8);
		// The remarks cell has a fixed height of 54 whatever the length of the text. It uses a
		// smaller font and "wrap" so that longer remarks are laid out over several lines inside
		// that height.
		pdoc.printTable(pdoc.getWidth(), 54, new double[] {1.0D }, new Object[][] { { new String[] { getDoc(doc, p + "bemerkungen@wert"), "fontsize7,wrap" } } });

		pdoc.newLine(2);

		// From here on every path is read under module M, so a row moved across this line silently
		// reads the other module's data unless its prefix is rewritten.
		p = "Body/ModulM/";

		// Gap before the module M title, added to the 2 above, so 6 in total after the remarks.
		pdoc.newLine(y1);

		pdoc.setFont("Arial", Font.BOLD, 18);
		pdoc.layoutString(Messages.getString("ed_EPA_1_2.0528") + " - " + Messages.getString("ed_EPA_1_2.0529"), pdoc.getWidth(), "center", false, 21.0F);
		pdoc.newLine(18);
		pdoc.newLine(y2);

		// This extra y1 has no counterpart in module S. It makes the module M table header start
		// 12 + 4 = 16 below the title instead of 12.
		pdoc.newLine(y1);
		pdoc.setStyle(1, 8);
		pdoc.setTableInset(2, 1);
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.65D }, new Object[][] {
				{ new String[] { "#", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0530"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0531"), "center" } } });
		pdoc.newLine();
		pdoc.setStyle(0, 8);
		// Module M uses the same seven-column rating layout and row height of 14 as module S. Only
		// the path prefix differs.
		pdoc.printTable(pdoc.getWidth(), 14, new double[] {0.05D, 0.3D, 0.13D, 0.13D, 0.13D, 0.13D, 0.13D }, new Object[][] { { new String[] { "", "center" }, new String[] { "", "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0532"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0533"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0534"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0535"), "center" }, new String[] { " " + Messages.getString("ed_EPA_1_2.0536"), "center" } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0537") + "24.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0538"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_rechts@wert", "ungenuegend") } },

				{ new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0539"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "einbeinstand_links@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0540") + "25.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0541") + "/" + Messages.getString("ed_EPA_1_2.0542"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_reli@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0543") + "25.1", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0544") + "/" + Messages.getString("ed_EPA_1_2.0545"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "wippe_vohi@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0546") + "26.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0547"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "rolle@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0548") + "27.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0549"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "balken@wert", "ungenuegend") } },

				{ new String[] { Messages.getString("ed_EPA_1_2.0550") + "28.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0551"), "" },

				new String[] { "1", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "sehr_gut") }, new String[] { "2", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "gut") }, new String[] { "3", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "befriedigend") }, new String[] { "4", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "unbefriedigend") }, new String[] { "5", "button,round,center,fontsize9," + getBVal(doc, p + "drehen@wert", "ungenuegend") } } });

		// The footer is placed at an absolute position, not after the flowing content, so
		// everything above must end before getHeight() - 11 or it will overlap the footer. The
		// layout height of 11 matches the offset: for a page height h the footer spans h - 11 to
		// h.
		pdoc.movePen(0.0F, pdoc.getHeight() - 11.0F);
		pdoc.setStyle(0, 8);
		// The footer combines fixed text with two translated labels, and it is centred over the
		// full page width in style 0, size 8.
		pdoc.layoutString("© Sample Devices GmbH, Beispielweg 1, D-12345 Musterstadt, " + Messages.getString("ed_EPA_1_2.0552") + ": +49 " + "(" + "0)123 - 4 56 78-0" + "," + " " + Messages.getString("ed_EPA_1_2.0553") + ": +49 " + "(" + "0)123 - 4 56 78-99", pdoc.getWidth(), "center", false, 11.0F);

		return pdoc;
	}

}
