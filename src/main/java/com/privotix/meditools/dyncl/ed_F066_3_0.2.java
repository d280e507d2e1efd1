package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Swing panel for form F066 module 2. createModul2 builds the auditory and visual perception,
 * handedness and remarks sections into mod2_gridBagLayout through DocumentGUIGenerator.
 */
public class ed_F066_3_0 extends JPanel implements XMLEditorExtension {

	// Rating labels and the XML tags stored for them
	
	private final String[] BUTTON_SGBUU = new String[] { 
			Messages.getString("ed_F066_3_0.0000"), //$NON-NLS-1$
			Messages.getString("ed_F066_3_0.0001"), //$NON-NLS-1$
			Messages.getString("ed_F066_3_0.0002"), //$NON-NLS-1$
			Messages.getString("ed_F066_3_0.0003"), //$NON-NLS-1$
			Messages.getString("ed_F066_3_0.0004") //$NON-NLS-1$
		};

	/**
	 * Parallel to BUTTON_SGBUU: the label at index i is stored as the tag at index i. Both arrays
	 * need the same length and order, or a label gets paired with another tag.
	 */
	private final String[] BUTTON_SGBUU_TAGS = new String[] { 
			"sehr_gut",
			"gut",
			"befriedigend",
			"unbefriedigend",
			"ungenuegend"
		};

	/**
	 * Despite the name this is the module's container panel. createModul2 fills it and reads back
	 * its last child as each table panel.
	 */
	private XMLPanel mod2_gridBagLayout = new XMLPanel();
	
	private JComponent _modG_lastComponent = null;
	/**
	 * Set to the behandlungsvorschlag text area at the end of createModul2.
	 */
	private JComponent _mod2_lastComponent = null;
	
	/**
	 * 
	 * Modul 2. Auditiv / Visuel
	 * 
	 * 
	 **/
	private void createModul2()
	{
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		
		int ridx = 0;
		int cidx = 2;
		
		gui.setColumnStart(cidx);
		
		// Parameter aus Modul G
		
		gui.setLastComponent(_modG_lastComponent);
		
		gui.add_main_heading(ridx++, cidx, 
				Messages.getString("ed_F066_3_0.0016") + " - " + Messages.getString("ed_F066_3_0.0017")+" 2", 8);
		
		
		/**
		 * ----------------------------------------------------------
		 * Auditive Wahrnehmung
		 * ----------------------------------------------------------
		 **/
		
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0018"), 1); //$NON-NLS-1$
		
		// Columns: content from 2, labels in 1, info buttons in 0. cidx steps down twice here and
		// is restored by cidx += 2.
		cidx--;
		
		gui.add_label(ridx, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0019") + "2.1" 
				}, 2, 18, 40);
		
		// Placed at ridx+4 so these four labels line up with the four rating rows after the table:
		// richtungshoeren horizontal, vertikal (the empty label), merkfaehigkeit saetze and text.
		// The counts of labels, info buttons and rating rows must stay equal.
		gui.add_label(ridx+4, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0020") + "3.1", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0021") + "10.1", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0022") + "10.2" //$NON-NLS-1$ //$NON-NLS-2$
				}, 2, 17, 40);
		
		cidx--;
		
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_H2_1.html", //$NON-NLS-1$
				}, 18);
		
		// One info page per label row, in the same order, so vertikal keeps its info button even
		// though its label is empty.
		gui.add_info_buttons(ridx+4, cidx, new String[] {
				"/f066/instr_f066_H3_1_0.html", //$NON-NLS-1$
				"/f066/instr_f066_H3_1_1.html", //$NON-NLS-1$
				"/f066/instr_f066_H10_1.html", //$NON-NLS-1$
				"/f066/instr_f066_H10_2.html" //$NON-NLS-1$
				}, 17);
		
		// Back to the content column for the table and rating rows.
		cidx += 2;
		
		/**
		 * 
		 * Ordnungsschwelle auditiv
		 * 
		 **/
		
		XMLDateTextField 			datum01 			= new XMLDateTextField();
		XMLDateTextField 			datum02 			= new XMLDateTextField();
		
		XMLNormdataField 			isiMinSrc01 		= new XMLNormdataField();
		XMLNormdataField 			isiMinSrc02 		= new XMLNormdataField();
		
		XMLNormdataValueField		prozDest01			= new XMLNormdataValueField();
		XMLNormdataValueField		prozDest02			= new XMLNormdataValueField();
	
		XMLNormdataReferenceField	referenzwert01		= new XMLNormdataReferenceField();
		XMLNormdataReferenceField	referenzwert02		= new XMLNormdataReferenceField();

		XMLNormdataTargetField		zielwert01			= new XMLNormdataTargetField();
		XMLNormdataTargetField		zielwert02			= new XMLNormdataTargetField();
		
		// Every normdata field of this table uses "Brain-Boy-A"; the visual table uses
		// "Brain-Boy-V". setPrsValueField links each isi_min field to the prozentrang field of its
		// own row.
		isiMinSrc01.setGame("Brain-Boy-A");
		isiMinSrc01.setPrsValueField(prozDest01);
		
		isiMinSrc02.setGame("Brain-Boy-A");
		isiMinSrc02.setPrsValueField(prozDest02);
		
		// Referenzwert and zielwert fields are display only.
		referenzwert01.setGame("Brain-Boy-A");
		referenzwert01.setEditable(false);
		
		referenzwert02.setGame("Brain-Boy-A");
		referenzwert02.setEditable(false);
		
		zielwert01.setGame("Brain-Boy-A");
		zielwert01.setEditable(false);
		
		zielwert02.setGame("Brain-Boy-A");
		zielwert02.setEditable(false);
		
		XMLNormdataField 			isiMinSrcMean 		= new XMLNormdataField();
		
		XMLNormdataReferenceField	referenzwertMean	= new XMLNormdataReferenceField();
		
		XMLNormdataTargetField		zielwertMean		= new XMLNormdataTargetField();
		
		XMLNormdataValueField		prozDestMean		= new XMLNormdataValueField();
		
		isiMinSrcMean.setGame("Brain-Boy-A");
		isiMinSrcMean.setPrsValueField(prozDestMean);
		
		// The mean is linked both ways: each measurement lists isiMinSrcMean as a mean
		// destination, and the mean lists both measurements as sources. Keep both sides in step
		// when adding or removing a measurement.
		isiMinSrc01.addMeanDestination(isiMinSrcMean);
		isiMinSrc02.addMeanDestination(isiMinSrcMean);
		
		isiMinSrcMean.addMeanSource(isiMinSrc01);
		isiMinSrcMean.addMeanSource(isiMinSrc02);
		
		referenzwertMean.setGame("Brain-Boy-A");
		referenzwertMean.setEditable(false);
		
		zielwertMean.setGame("Brain-Boy-A");
		zielwertMean.setEditable(false);
		
		// Row order follows the row tags datum_1, datum_2, mean, and column order follows the
		// column tags. The field objects wired above must sit in exactly these cells.
		XMLTextField[][] tableCompsAuditiv = new XMLTextField[][]	{ 
			
			{ 	datum01,							// Datum
				isiMinSrc01,						// min. isi
				new XMLTextField(),					// 	max. isi
				zielwert01,							// Zielwert
				referenzwert01,						// Referenzwert
				prozDest01,							// Prozentrang
				new XMLTextField(), 				// Varianz
				new XMLTextField(), 				// linke Seite
				new XMLTextField() 					// rechte Seite
			},
			{ 	datum02,
				isiMinSrc02,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwert02,
				referenzwert02,
				prozDest02,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			},
			{ 	new XMLTextField(),
				isiMinSrcMean,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwertMean,
				referenzwertMean,
				prozDestMean,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			}
		};
		
		// The 3 row tags, the 9 column tags, the count 9 and every tableComps row must describe
		// the same 3 × 9 grid, and each tableComps column must sit under its column tag. The code
		// after this call takes the container's last child as the table panel and addresses its
		// fields by fixed index. Nothing may be added to mod2_gridBagLayout in between, and any
		// change to rows, columns or headers shifts those indices.
		gui.add_XMLFieldTableOnPanel(
			ridx,
			" "+Messages.getString("ed_F066_3_0.0023"), //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { 
				" 1. " + Messages.getString("ed_F066_3_0.0024") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" 2. " + Messages.getString("ed_F066_3_0.0025") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" " + Messages.getString("ed_F066_3_0.0026")+":"
			}, 
			new String[] {
				" " + Messages.getString("ed_F066_3_0.0027"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0028"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0029"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0030"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0031"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0032"), //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_3_0.0033"), //$NON-NLS-1$
				" % " + Messages.getString("ed_F066_3_0.0034"), //$NON-NLS-1$ //$NON-NLS-2$
				" % " + Messages.getString("ed_F066_3_0.0035") //$NON-NLS-1$ //$NON-NLS-2$
				}, 
			"ordnungsschwelle_auditiv", //$NON-NLS-1$
			new String [] { 
					"datum_1", //$NON-NLS-1$
					"datum_2", //$NON-NLS-1$
					"mean" //$NON-NLS-1$
			},
			new String [] { 
					"datum", //$NON-NLS-1$
					"isi_min", //$NON-NLS-1$
					"isi_max", //$NON-NLS-1$
					"zielwert", //$NON-NLS-1$
					"referenzwert", //$NON-NLS-1$
					"prozentrang", //$NON-NLS-1$
					"varianz", //$NON-NLS-1$
					"proz_links", //$NON-NLS-1$
					"proz_rechts" //$NON-NLS-1$
			},
			9, 
			new Dimension(75,19),
			tableCompsAuditiv
		);
		
		// get the table panel
		
		XMLPanel tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(15)).setNextFocusableComponent(tablePanel.getComponent(19));
		((JComponent) tablePanel.getComponent(24)).setNextFocusableComponent(tablePanel.getComponent(28));
		
		// The indices fit rows of nine fields in row order, with the mean row at 31–39 as the loop
		// below shows: row 1 is 13–21 and row 2 is 22–30. So 15, 24 and 33 are isi_max of each
		// row. The tab jumps above (15→19, 24→28) go from isi_max straight to varianz, skipping
		// the three read-only normdata fields. Each of those read-only fields gets a
		// WeirdFocusListener pointing at isi_max of its own row.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));

		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		
		// Anpassung der Bearbeitbarkeitseigenschaften
		
		((XMLTextField) tablePanel.getComponent(14)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(20)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(28)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(29)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(30)).setItemsEnabled(true,false,false);
		
		// The whole mean row (31–39) is output only: disabled, not editable and painted in the
		// control colour. Above, setItemsEnabled(true,false,false) goes to isi_min, isi_max,
		// varianz, proz_links and proz_rechts of rows 1 and 2 (14, 15, 19–21, 23, 24, 28–30).
		// Datum and the read-only normdata columns are left out.
		for(int i = 31; i < 40; i++)
		{
			((XMLTextField) tablePanel.getComponent(i)).setItemsEnabled(false,false,false);
			((XMLTextField) tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField) tablePanel.getComponent(i)).setBackground(SystemColor.control);	
		}
		
		tableCompsAuditiv = null;
		
		// Richtungshoeren
		
		ridx += 3;
		
		// The table was added at ridx without advancing it, so ridx += 3 steps past its rows. This
		// spacer then puts the first rating row at table row + 4, where the labels and info
		// buttons added at ridx+4 already sit.
		gui.add_newLine(ridx++);
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0036"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_horizontal", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);

		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
				
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0037"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"richtungshoeren_vertikal", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);

		// Merkfaehigkeit
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0038"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_saetze", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0039"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"merkfaehigkeit_text", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_newLine(ridx++);
		
		/**
		 * ----------------------------------------------------------
		 * Visuelle Wahrnehmung 
		 * ----------------------------------------------------------
		 **/
		
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0040"), 1); //$NON-NLS-1$
		
		
		cidx--;
		
		gui.add_label(ridx, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0041") + "1.1" 
				}, 2, 18, 40);
		
		// Eight labels at ridx+4 for the eight rating rows: mengentest, formentest, merkfaehigkeit
		// lage and objekt, and the four lesestrategie rows.
		gui.add_label(ridx+4, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0042") + "15.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0043") + "16.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0044") + "17.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0045") + "18.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0046") + "9.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0047") + "9.1", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0048") + "9.2", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0049") + "9.3" //$NON-NLS-1$ //$NON-NLS-2$
				}, 2, 17, 40);
		
		cidx--;
		
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_S1_1.html", //$NON-NLS-1$
				}, 18);
		
		gui.add_info_buttons(ridx+4, cidx, new String[] {
				"/f066/instr_f066_S15_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S16_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S17_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S18_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_2.html", //$NON-NLS-1$
				"/f066/instr_f066_S9_3.html" //$NON-NLS-1$
				}, 17);
		
		cidx += 2;
		

		/**
		 * 
		 * Ordnungsschwelle visuell
		 * 
		 **/
		
		datum01 			= new XMLDateTextField();
		// New objects for the visual table, because a Swing component has only one parent and the
		// auditory fields already sit in the first table. Reassigning these locals leaves that
		// table as it is.
		datum02 			= new XMLDateTextField();
		
		isiMinSrc01 		= new XMLNormdataField();
		isiMinSrc02 		= new XMLNormdataField();
		
		prozDest01			= new XMLNormdataValueField();
		prozDest02			= new XMLNormdataValueField();
	
		referenzwert01		= new XMLNormdataReferenceField();
		referenzwert02		= new XMLNormdataReferenceField();

		zielwert01			= new XMLNormdataTargetField();
		zielwert02			= new XMLNormdataTargetField();
		
		// Same wiring as the auditory table, with "Brain-Boy-V".
		isiMinSrc01.setGame("Brain-Boy-V");
		isiMinSrc01.setPrsValueField(prozDest01);
		
		isiMinSrc02.setGame("Brain-Boy-V");
		isiMinSrc02.setPrsValueField(prozDest02);
		
		referenzwert01.setGame("Brain-Boy-V");
		referenzwert01.setEditable(false);
		
		referenzwert02.setGame("Brain-Boy-V");
		referenzwert02.setEditable(false);
		
		zielwert01.setGame("Brain-Boy-V");
		zielwert01.setEditable(false);
		
		zielwert02.setGame("Brain-Boy-V");
		zielwert02.setEditable(false);
		
		isiMinSrcMean 		= new XMLNormdataField();
		
		referenzwertMean	= new XMLNormdataReferenceField();
		
		zielwertMean		= new XMLNormdataTargetField();
		
		prozDestMean		= new XMLNormdataValueField();
		
		isiMinSrcMean.setGame("Brain-Boy-V");
		isiMinSrcMean.setPrsValueField(prozDestMean);
		
		// Mean linked both ways again, to the new visual fields.
		isiMinSrc01.addMeanDestination(isiMinSrcMean);
		isiMinSrc02.addMeanDestination(isiMinSrcMean);
		
		isiMinSrcMean.addMeanSource(isiMinSrc01);
		isiMinSrcMean.addMeanSource(isiMinSrc02);
		
		referenzwertMean.setGame("Brain-Boy-V");
		referenzwertMean.setEditable(false);
		
		zielwertMean.setGame("Brain-Boy-V");
		zielwertMean.setEditable(false);
			
		XMLTextField[][] tableCompsVisuell = new XMLTextField[][]	{ 
			
			{ 	datum01,							// Datum
				isiMinSrc01,						// min. isi
				new XMLTextField(),					// 	max. isi
				zielwert01,							// Zielwert
				referenzwert01,						// Referenzwert
				prozDest01,							// Prozentrang
				new XMLTextField(), 				// Varianz
				new XMLTextField(), 				// linke Seite
				new XMLTextField() 					// rechte Seite
			},
			{ 	datum02,
				isiMinSrc02,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwert02,
				referenzwert02,
				prozDest02,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			},
			{ 	new XMLTextField(),
				isiMinSrcMean,						// min. isi
				new XMLTextField(),					//	max. isi
				zielwertMean,
				referenzwertMean,
				prozDestMean,
				new XMLTextField(),
				new XMLTextField(),
				new XMLTextField()
			}
		};
		
		// Same 3 × 9 shape and tags as the auditory table, stored under
		// "ordnungsschwelle_visuell", so the fixed indices below are the same.
		gui.add_XMLFieldTableOnPanel(
			ridx,
			" "+Messages.getString("ed_F066_3_0.0050"), //$NON-NLS-1$ //$NON-NLS-2$
			new String[] { 
				" 1. " + Messages.getString("ed_F066_3_0.0051") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" 2. " + Messages.getString("ed_F066_3_0.0052") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				" " + Messages.getString("ed_F066_3_0.0053")+":"
			}, 
			new String[] {
				" " + Messages.getString("ed_F066_3_0.0054"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0055"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0056"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0057"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0058"), //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0059"), //$NON-NLS-1$ //$NON-NLS-2$
				Messages.getString("ed_F066_3_0.0060"), //$NON-NLS-1$
				" % " + Messages.getString("ed_F066_3_0.0061"), //$NON-NLS-1$ //$NON-NLS-2$
				" % " + Messages.getString("ed_F066_3_0.0062") //$NON-NLS-1$ //$NON-NLS-2$
				}, 
			"ordnungsschwelle_visuell", //$NON-NLS-1$
			new String [] { 
					"datum_1", //$NON-NLS-1$
					"datum_2", //$NON-NLS-1$
					"mean" //$NON-NLS-1$
			},
			new String [] { 
					"datum", //$NON-NLS-1$
					"isi_min", //$NON-NLS-1$
					"isi_max", //$NON-NLS-1$
					"zielwert", //$NON-NLS-1$
					"referenzwert", //$NON-NLS-1$
					"prozentrang", //$NON-NLS-1$
					"varianz", //$NON-NLS-1$
					"proz_links", //$NON-NLS-1$
					"proz_rechts" //$NON-NLS-1$
			},
			9, 
			new Dimension(75,19),
			tableCompsVisuell
		);
		
		// get the table panel
		
		tablePanel = (XMLPanel) mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount()-1);
		
		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(15)).setNextFocusableComponent(tablePanel.getComponent(19));
		((JComponent) tablePanel.getComponent(24)).setNextFocusableComponent(tablePanel.getComponent(28));
		
		// Same index layout as the auditory table; the container's last child is now the visual
		// table panel.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(15)));

		prozDest02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(24)));
		
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent) tablePanel.getComponent(33)));
		
		// Anpassung der Bearbeitbarkeitseigenschaften
		
		((XMLTextField) tablePanel.getComponent(14)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(15)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(19)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(20)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(21)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(23)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(24)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(28)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(29)).setItemsEnabled(true,false,false);
		((XMLTextField) tablePanel.getComponent(30)).setItemsEnabled(true,false,false);
		
		// Mean row of the visual table made output only, as above.
		for(int i = 31; i < 40; i++)
		{
			((XMLTextField) tablePanel.getComponent(i)).setItemsEnabled(false,false,false);
			((XMLTextField) tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField) tablePanel.getComponent(i)).setBackground(SystemColor.control);	
		}
		
		tableCompsVisuell = null;
		
		// Mengentest
		
		ridx += 3;
		
		// Spacer after ridx += 3, which puts mengentest at table row + 4, where the eight labels
		// and info buttons start.
		gui.add_newLine(ridx++);
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0063"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"mengentest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);

		// Anpassung der Tabulatordurchlaufreihenfolge
		
		((JComponent) tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
		

		// Formentest
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0064"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"formentest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Merkfaehigkeit
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0065") + " - " + Messages.getString("ed_F066_3_0.0066"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_lage", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0067") + " - " + Messages.getString("ed_F066_3_0.0068"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				BUTTON_SGBUU,
				"merkfaehigkeit_objekt", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Lesestrategie
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0069"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_sublexikalisch", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0070"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_symbolisch", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0071"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_lexikalisch", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0072"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"lesestrategie_prosodie", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_newLine(ridx++);
		
		/**
		 * ----------------------------------------------------------
		 * Haendigkeit
		 * ----------------------------------------------------------
		 */
		
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_3_0.0073"), 1); //$NON-NLS-1$
		
		cidx--;
		
		// Handedness labels start at ridx, the first rating row. The empty strings leave a rating
		// row without label text, giving eight entries for eight rating rows.
		gui.add_label(ridx, cidx, new String[] {
				" " + Messages.getString("ed_F066_3_0.0074") + "19.0", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0075") + "20.0", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0076") + "21.0", //$NON-NLS-1$ //$NON-NLS-2$
				"",
				" " + Messages.getString("ed_F066_3_0.0077") + "22.0", //$NON-NLS-1$ //$NON-NLS-2$
				" " + Messages.getString("ed_F066_3_0.0078") + "23.0"				 //$NON-NLS-1$ //$NON-NLS-2$
				}, 2, 17, 40);
		
		cidx--;
		
		// Two info pages each for 19.0, 20.0 and 21.0 (the rows followed by an empty label), and
		// one each for 22.0 and 23.0, eight in all.
		gui.add_info_buttons(ridx, cidx, new String[] {
				"/f066/instr_f066_S19_0_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S19_0_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S20_0_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S20_0_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S21_0_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S21_0_1.html", //$NON-NLS-1$
				"/f066/instr_f066_S22_0.html", //$NON-NLS-1$
				"/f066/instr_f066_S23_0.html" //$NON-NLS-1$
				}, 17);
		
		cidx += 2;

		// Schlaufen vorwaerts
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0079"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_vorwaerts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Schlaufen rueckwaerts
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0080"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"schlaufen_rueckwaerts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Kreise rechts
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0081"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_rechts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Kreise links
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0082"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kreise_links", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Liegende Acht  rechts herum
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0083"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_rechts", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Liegende Acht links herum
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0084"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"liegende_acht_links", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Strichtest
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0085"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"strichtest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		// Kopiertest
		
		gui.add_txt_buttons(ridx++,
				" " + Messages.getString("ed_F066_3_0.0086"), //$NON-NLS-1$ //$NON-NLS-2$
				BUTTON_SGBUU,
				"kopiertest", //$NON-NLS-1$
				BUTTON_SGBUU_TAGS
			);
		
		gui.add_newLine(ridx++);
	
		/**
		 * ----------------------------------------------------------
		 * Bemerkungen - Behandlungsvorschlag
		 * ----------------------------------------------------------
		 **/
		
		XMLPanel bemPanel = new XMLPanel();
		// bemPanel has its own GridBagLayout and generator, so the two text areas lay out side by
		// side (columns 0 and 3, three wide each) apart from the main grid.
		bemPanel.setLayout(new GridBagLayout());
		
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Bemerkungen
		
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_3_0.0087"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Kept in the field so the module's last focus stop is known after this method returns.
		_mod2_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_3_0.0088"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		
		((XMLTextArea) _mod2_lastComponent).setSwitchTabIndex(2);
		
		// The whole remarks panel enters the main grid as one component at column 1.
		gui.add_xcomp(ridx++, 1,
				new JComponent[] { 
						bemPanel
					}, new int[] {
						8
					}, 
					17, 
					0, false);
		
		gui.add_newLine(ridx++);
		
	}
	
}
