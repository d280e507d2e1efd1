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
 * Editor extension panel; the shown part builds the first printed page of this form.
 */
public class ed_F066_2_2 extends JPanel implements XMLEditorExtension {
	/**
	 * Builds page one from three documents: xmldocument (the form, read for the Verwaltung
	 * fields), its attached anamnesis document (read for every Anamnese field) and anbildddoc
	 * (read for the Proband fields). The cast on the next lines expects getInstance to return an
	 * XMLEditor for the form's document id; any other type fails with a ClassCastException.
	 */
	private static Page createPage0(PageFormat pageFormat, XMLDocument xmldocument, XMLDocument anbildddoc)
	{
		// Vertical gap added after each table, before the next section heading.
		final int hs1 = 8;
		// Vertical gap between a section heading and its table.
		final int hs2 = 13;

		// Keep the form document before xmldocument is replaced by its attachment. Table 1 still
		// reads Verwaltung fields through doc, so reading them from xmldocument would query the
		// anamnesis instead.
		final XMLDocument doc = xmldocument;
		// the anamnesis fields are read from the attached anamnesis document
		xmldocument = (XMLDocument) ((XMLEditor) XMLEditor.getInstance(xmldocument.getDescriptor().getDocumentid())).getAttachment(Database.META_ANAMNESE);
		Page page = new Page(pageFormat);
		// Ends in a slash so each field name can be appended directly, e.g. "Body/Anamnese/" +
		// "stillen@wert".
		String xmltag = "Body/Anamnese/";

		// add Header
		page.setFont("Arial", Font.BOLD, 7); // Standard-Schriftart
		// Header text starts 20 in from the left edge, and the page counter ends 20 before the
		// right edge.
		page.movePen(20, 0);
		page.printString(Messages.getString("ed_F066_2_2.0258")); //$NON-NLS-1$
		page.movePen(page.getWidth() - 20, 0);
		// The page counter is fixed text and must change by hand if the page count changes.
		page.printString("1/4"); //$NON-NLS-1$
		// The rule spans the full width at offset 9. The newLine(9) below moves past it before the
		// title is placed.
		page.layoutHorizontalLine(0, 9, page.getWidth());
		page.newLine(9);

		page.newLine(4);
		page.setFont("Arial", Font.BOLD, 18);
		// Title is centred across the full width. Two message parts are joined with " - ".
		page.layoutString(Messages.getString("ed_F066_2_2.0259") + " - " + Messages.getString("ed_F066_2_2.0260"), page.getWidth(), "center", false, 21); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		page.newLine();
		page.movePen(0, 20);

		page.newLine(16);
		page.setStyle(Font.BOLD, 11);
		// Section numbers ("1 ", "2 ", "4.1 " and so on) are literals in this code, not message
		// text, so renumbering means editing each heading here.
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0261") + "1 " + Messages.getString("ed_F066_2_2.0262"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);

		// print table 1
		page.setStyle(Font.PLAIN, 8);

		page.setTableInset(2, 1);
		// Column fractions add up to 1.0 (0.15 + 0.35 + 0.15 + 0.35), as label/value pairs. A cell
		// is either a plain string or a {text, options} pair; the first name uses "fontbold".
		page.printTable(page.getWidth(), 13, new double[]
		{ 0.15, 0.35, 0.15, 0.35
		},
				new Object[][]
				{
				{ Messages.getString("ed_F066_2_2.0263"), getStd(anbildddoc, "Body/Proband/Name@surname"), Messages.getString("ed_F066_2_2.0264"), getDoc(doc, "Body/Verwaltung/pruefungsdatum@wert")
				},
				{ Messages.getString("ed_F066_2_2.0265"), new String[]{getStd(anbildddoc, "Body/Proband/Name@christianname"), "fontbold"}, Messages.getString("ed_F066_2_2.0266"), getDoc(doc, "Body/Verwaltung/uhrzeit@wert")
				},
				{ Messages.getString("ed_F066_2_2.0267"), getStd(anbildddoc, "Body/Proband@birthdate"), Messages.getString("ed_F066_2_2.0268"), getDoc(doc, "Body/Verwaltung/bearbeiter@wert")
				}
				});

		// Every later heading follows the same steps: bold 11 heading, hs2 gap, plain 8 body,
		// inset, table, then hs1 gap.
		page.newLine(hs1);
		// print table 2
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0269") + "2 " + Messages.getString("ed_F066_2_2.0270"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// Tables 2 to 7 split columns 0.2/0.3/0.2/0.3 with rows of height 14. Labels get a leading
		// space and empty options. Values use "fontsize7,wrap" so longer answers print smaller and
		// wrap inside their cell. In the IQ row, the percentile is printed only when the "erhoben"
		// value equals "true"; otherwise an alternate message is printed. The test method is added
		// in parentheses to the label whether or not one was entered.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0271"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schwangerschaft@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0272"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "beruehrungen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0273"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "entbindung@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0274"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "aengste@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0275"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "stillen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0276"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "typien@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0277"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kiss_syndrom@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0278") + "/" + Messages.getString("ed_F066_2_2.0279"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "malen_basteln@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0280"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "krabbeln@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0281"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "geschick@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0282"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "laufen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0283"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "aktivitaet@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0284"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "sprechen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0285"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schleife@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0286") + " " + "(" + getDoc(xmldocument, xmltag + "iq_testmethode@wert") + ")", "" }, new String[]
						{ ((getBVal(xmldocument, xmltag + "iq_erhoben@wert", "erhoben")).equals("true")) ? Messages.getString("ed_F066_2_2.0287") + ": " + getDoc(xmldocument, xmltag + "iq_prozentrang@wert") : Messages.getString("ed_F066_2_2.0288"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0289"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "orientierung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0290"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "besondere_ereignisse@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0291"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "erste_probleme@wert"), "fontsize7,wrap" }
				}
				});
		// Same column layout as table 2, so the label and value columns line up down the page.
		page.newLine(hs1);
		// print table 3
		page.setStyle(Font.BOLD, 11);
		// Heading joins four message parts with " - " after the section number.
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0292") + "3 " + Messages.getString("ed_F066_2_2.0293") + " - " + Messages.getString("ed_F066_2_2.0294") + " - " + Messages.getString("ed_F066_2_2.0295"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		// In the fifth row of this table the right-hand cells combine label and values. The test
		// method goes in parentheses in the label, and the error count and percentile share one
		// wrapped value cell.
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0296"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "staerken@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0297"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "handschrift@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0298"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schwaechen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0299"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "lesen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0300"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "freundschaften@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0301"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "rechtschreiben@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0302"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "verhalten@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0303"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "abschreiben@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0304"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "zeitprobleme@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0305") + " " + "(" + getDoc(xmldocument, xmltag + "rst_testmethode@wert") + ")", "" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0306") + ": " + getDoc(xmldocument, xmltag + "rst_fehler@wert") + " " + Messages.getString("ed_F066_2_2.0307") + ": " + getDoc(xmldocument, xmltag + "rst_prozentrang@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0308"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "freizeit@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0309"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "ordnung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0310"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kopfrechnen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0311"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "geraeusche@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 4
		page.setStyle(Font.BOLD, 11);
		// Sections 4.1 to 4.4 are numbered subsections, each a separate table with the same
		// layout.
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0312") + "4.1 " + Messages.getString("ed_F066_2_2.0313"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0314"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "letzter_befund_hoeren@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0315"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "stottern@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0316"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "audiogramm@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0317"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "sprachstoerung@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 5
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0318") + "4.2 " + Messages.getString("ed_F066_2_2.0319"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0320"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "letzter_befund_sehen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0321"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "augenreiben@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0322"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "brille@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0323"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schielen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0324"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "verletzungen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0325"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kontrast@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0326"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kopfschmerzen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0327"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "doppelbilder@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 6
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0328") + "4.3 " + Messages.getString("ed_F066_2_2.0329"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0330"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "muskeltonus@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0331"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "mundschluss@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0332"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "unfaelle@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0333"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "sitzhaltung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0334"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "behinderungen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0335"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "stifthaltung@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0336"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "haendigkeit@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0337"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kopfhaltung@wert"), "fontsize7,wrap" }
				}
				});
		page.newLine(hs1);
		// print table 7
		page.setStyle(Font.BOLD, 11);
		page.layoutString(" " + Messages.getString("ed_F066_2_2.0338") + "4.4 " + Messages.getString("ed_F066_2_2.0339"), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-3$ //$NON-NLS-4$
		page.newLine(hs2);
		page.setStyle(Font.PLAIN, 8);
		page.setTableInset(2, 1); // top inset
		page.printTable(page.getWidth(), 14, new double[]
		{ 0.2, 0.3, 0.2, 0.3
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0340"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "kinderkrankheiten@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0341") + "/" + Messages.getString("ed_F066_2_2.0342"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "allergien_asthma@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0343"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "haeufige_krankheit@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0344"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "neurodermitis@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0345") + " / " + Messages.getString("ed_F066_2_2.0346"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "krankenhaus_op@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0347"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "schlafstoerungen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0348"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "impfungen@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0349"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "essstoerungen@wert"), "fontsize7,wrap" }
				},
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0350"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "medikamente@wert"), "fontsize7,wrap" }, new String[]
						{ " " + Messages.getString("ed_F066_2_2.0351"), "" }, new String[]
						{ getDoc(xmldocument, xmltag + "krampfanfaelle@wert"), "fontsize7,wrap" }
				}
				});
		// Box Anamnese
		page.newLine(hs1);
		// Single full-width column. The bold caption is a one-cell table so it gets the same
		// borders and inset as the tables above.
		page.setStyle(Font.BOLD, 8);
		page.setTableInset(2, 1); // top inset
		page.printTable(page.getWidth(), 14, new double[]
		{ 1
		},
				new Object[][]
				{
				{
						new String[]
						{ " " + Messages.getString("ed_F066_2_2.0352"), "" }
				},
				});
		// Only the default line advance here, so the remarks box sits directly below its caption.
		page.newLine();
		// Back to plain 8 for the remarks text. The remarks table is one cell of height 54 to
		// leave room for wrapped free text.
		page.setStyle(Font.PLAIN, 8);
		// Bemerkungen
		page.printTable(page.getWidth(), 54, new double[]
		{ 1
		},
				new Object[][]
				{
				{
						new String[]
						{ getDoc(xmldocument, xmltag + "bemerkungen@wert"), "fontsize7,wrap" }
				},
				});
		// footer
		page.movePen(0, page.getHeight() - 11);
		// Style is set again after the pen move so the footer does not depend on the style left by
		// the tables above.
		page.setStyle(Font.PLAIN, 8);
		// Footer is centred across the full width. Its last argument, 11, matches the 11 reserved
		// above the bottom edge by the pen move above.
		page.layoutString("\u00A9 Example Medical GmbH, Musterweg 1, D-00000 Musterstadt, "
				+ Messages.getString("ed_F066_2_2.0353") //$NON-NLS-1$
				+ ": +49 " + "(" + "0)1234 - 5 67 89-0" + "," + " " + Messages.getString("ed_F066_2_2.0354") + ": +49 " + "(" + "0)1234 - 5 67 89-1", page.getWidth(), "center", false, 11); //$NON-NLS-1$ //$NON-NLS-2$
		// The caller receives the finished page. Nothing here checks whether the content fits
		// within the page height.
		return page;
	}
	
}
