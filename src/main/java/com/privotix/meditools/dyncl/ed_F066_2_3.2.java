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
 * Editor panel for module 2 of form "F066-2". It holds three sections of labelled rating rows, two
 * tables of measurement fields and a remarks panel.
 */
public class ed_F066_2_3 extends JPanel implements XMLEditorExtension {
	/**
	 * Display texts for the five rating buttons. The entry at each position pairs with the tag at
	 * the same position in BUTTON_SGBUU_TAGS, so both arrays must keep the same length and order.
	 */
	private final String[]	BUTTON_SGBUU	= {Messages.getString("ed_F066_2_3.0000"), Messages.getString("ed_F066_2_3.0001"), //$NON-NLS-1$ //$NON-NLS-2$
		Messages.getString("ed_F066_2_3.0002"), Messages.getString("ed_F066_2_3.0003"), Messages.getString("ed_F066_2_3.0004")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	private final String[]	BUTTON_SGBUU_TAGS	= {"sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	private XMLPanel		mod2_gridBagLayout	= new XMLPanel();
	
	private JComponent		_modG_lastComponent	= null;
	private JComponent		_mod2_lastComponent	= null;
	private void createModul2() {
		DocumentGUIGenerator gui = new DocumentGUIGenerator(mod2_gridBagLayout, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		int ridx = 0, cidx = 2;
		
		// Starting at column 2 leaves column 1 for the labels and column 0 for the info buttons.
		// The cidx-- and cidx += 2 steps below move between these three columns.
		gui.setColumnStart(cidx); gui.setLastComponent(_modG_lastComponent);
		gui.add_main_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0016") + " - " + Messages.getString("ed_F066_2_3.0017") + " 2", 8); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0018"), 1); cidx--; //$NON-NLS-1$
		gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0019") + "2.1"}, 2, 18, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// This list must hold one entry per add_txt_buttons row that follows the table. It starts
		// at ridx + 4 because the table takes three rows and add_newLine takes one. The empty
		// string keeps the later texts aligned with their rows, and the four entries match the
		// four button rows below.
		gui.add_label(ridx + 4, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0020") + "3.1", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						" " + Messages.getString("ed_F066_2_3.0021") + "10.1", " " + Messages.getString("ed_F066_2_3.0022") + "10.2"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] {"/f066/instr_f066_H2_1.html"}, 18); //$NON-NLS-1$
		// There is one path per label entry above, the blank label included, so both arrays must
		// keep the same length and order.
		gui.add_info_buttons(ridx + 4, cidx, new String[] {"/f066/instr_f066_H3_1_0.html", "/f066/instr_f066_H3_1_1.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_H10_1.html", "/f066/instr_f066_H10_2.html"}, 17); //$NON-NLS-1$ //$NON-NLS-2$
		cidx += 2;
		XMLDateTextField datum01 = new XMLDateTextField();
		XMLDateTextField datum02 = new XMLDateTextField();
		XMLNormdataField isiMinSrc01 = new XMLNormdataField();
		XMLNormdataField isiMinSrc02 = new XMLNormdataField();
		XMLNormdataValueField prozDest01 = new XMLNormdataValueField();
		XMLNormdataValueField prozDest02 = new XMLNormdataValueField();
		XMLNormdataReferenceField referenzwert01 = new XMLNormdataReferenceField();
		XMLNormdataReferenceField referenzwert02 = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwert01 = new XMLNormdataTargetField();
		XMLNormdataTargetField zielwert02 = new XMLNormdataTargetField();
		// Each isi_min input is linked to the prozentrang field in its own row.
		isiMinSrc01.setGame("Brain-Boy-A"); isiMinSrc01.setPrsValueField(prozDest01); //$NON-NLS-1$
		isiMinSrc02.setGame("Brain-Boy-A"); isiMinSrc02.setPrsValueField(prozDest02); //$NON-NLS-1$
		// All fields of one table share the same setGame value. The reference and target fields
		// are read-only.
		referenzwert01.setGame("Brain-Boy-A"); referenzwert01.setEditable(false); //$NON-NLS-1$
		referenzwert02.setGame("Brain-Boy-A"); referenzwert02.setEditable(false); //$NON-NLS-1$
		zielwert01.setGame("Brain-Boy-A"); zielwert01.setEditable(false); //$NON-NLS-1$
		zielwert02.setGame("Brain-Boy-A"); zielwert02.setEditable(false); //$NON-NLS-1$
		XMLNormdataField isiMinSrcMean = new XMLNormdataField();
		XMLNormdataReferenceField referenzwertMean = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwertMean = new XMLNormdataTargetField();
		XMLNormdataValueField prozDestMean = new XMLNormdataValueField();
		// Konfigurieren der Mittelwert-Felder
		isiMinSrcMean.setGame("Brain-Boy-A"); isiMinSrcMean.setPrsValueField(prozDestMean); //$NON-NLS-1$
		// The mean link runs both ways: each input row names the mean field as its destination,
		// and the mean field lists both rows as its sources.
		isiMinSrc01.addMeanDestination(isiMinSrcMean); isiMinSrc02.addMeanDestination(isiMinSrcMean);
		isiMinSrcMean.addMeanSource(isiMinSrc01); isiMinSrcMean.addMeanSource(isiMinSrc02);
		referenzwertMean.setGame("Brain-Boy-A"); referenzwertMean.setEditable(false); //$NON-NLS-1$
		zielwertMean.setGame("Brain-Boy-A"); zielwertMean.setEditable(false); //$NON-NLS-1$
		
		// The nine fields of each row follow the order of the column tags (datum, isi_min,
		// isi_max, zielwert, referenzwert, prozentrang, varianz, proz_links, proz_rechts). The
		// three rows pair with the row tags datum_1, datum_2 and mean.
		XMLTextField[][] tableCompsAuditiv = {{datum01, isiMinSrc01, new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField()},
							   				  {datum02, isiMinSrc02, new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField()},
							   				  {new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField()}};
		// The nine column headings, the nine column tags, the count 9 and the row length of
		// tableCompsAuditiv must all agree.
		gui.add_XMLFieldTableOnPanel(ridx, " " + Messages.getString("ed_F066_2_3.0023"), //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" 1. " + Messages.getString("ed_F066_2_3.0024") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " 2. " + Messages.getString("ed_F066_2_3.0025") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " " + Messages.getString("ed_F066_2_3.0026") + ":"}, //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" " + Messages.getString("ed_F066_2_3.0027"), " " + Messages.getString("ed_F066_2_3.0028"), " " + Messages.getString("ed_F066_2_3.0029"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " " + Messages.getString("ed_F066_2_3.0030"), " " + Messages.getString("ed_F066_2_3.0031"), " " + Messages.getString("ed_F066_2_3.0032"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  Messages.getString("ed_F066_2_3.0033"), " % " + Messages.getString("ed_F066_2_3.0034"), " % " + Messages.getString("ed_F066_2_3.0035")}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"ordnungsschwelle_auditiv", new String[] {"datum_1", "datum_2", "mean"}, new String[] {"datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts"},
				9, new Dimension(75, 19), tableCompsAuditiv); //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$
		// The table panel is taken as the last child of mod2_gridBagLayout, so no other component
		// may be added between add_XMLFieldTableOnPanel and this line. All the child indexes below
		// depend on the order in which add_XMLFieldTableOnPanel adds its children. They step by
		// nine per row (15, 24, 33), one step per table column, so adding a column, row or label
		// shifts every index here.
		XMLPanel tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount() - 1);
		((JComponent)tablePanel.getComponent(15)).setNextFocusableComponent((JComponent)tablePanel.getComponent(19));
		((JComponent)tablePanel.getComponent(24)).setNextFocusableComponent((JComponent)tablePanel.getComponent(28));
		// Each read-only field of a row gets a WeirdFocusListener bound to a child of its own row:
		// child 15 for row 1, 24 for row 2, 33 for the mean row.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		((XMLTextField)tablePanel.getComponent(14)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(20)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(23)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(28)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(29)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(30)).setItemsEnabled(true, false, false);
		// Children 31 to 39 are the nine cells of the mean row. All are disabled, read-only and
		// greyed out, including isiMinSrcMean, which receives its value only through its mean
		// sources.
		for(int i=31; i<40; i++) {
			((XMLTextField)tablePanel.getComponent(i)).setItemsEnabled(false, false, false);
			((XMLTextField)tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField)tablePanel.getComponent(i)).setBackground(SystemColor.control);
		}
		tableCompsAuditiv = null;
		// The table fills three grid rows, one per data row, so ridx moves past it before the
		// blank line.
		ridx+=3; gui.add_newLine(ridx++);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0036"), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		((JComponent)tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0037"), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0038"), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0039"), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0040"), 1); cidx--; //$NON-NLS-1$
		gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0041") + "1.1"}, 2, 18, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// There are eight entries for the eight button rows that follow this table, starting at
		// ridx + 4 as in the first section.
		gui.add_label(ridx + 4, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0042") + "15.0", " " + Messages.getString("ed_F066_2_3.0043") + "16.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			" " + Messages.getString("ed_F066_2_3.0044") + "17.0", " " + Messages.getString("ed_F066_2_3.0045") + "18.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			" " + Messages.getString("ed_F066_2_3.0046") + "9.0", " " + Messages.getString("ed_F066_2_3.0047") + "9.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			" " + Messages.getString("ed_F066_2_3.0048") + "9.2", " " + Messages.getString("ed_F066_2_3.0049") + "9.3"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] {"/f066/instr_f066_S1_1.html"}, 18); //$NON-NLS-1$
		gui.add_info_buttons(ridx + 4, cidx, new String[] {"/f066/instr_f066_S15_0.html", "/f066/instr_f066_S16_0.html",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S17_0.html", "/f066/instr_f066_S18_0.html", "/f066/instr_f066_S9_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S9_1.html", "/f066/instr_f066_S9_2.html", "/f066/instr_f066_S9_3.html"}, 17); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		cidx += 2;
		// The visual table needs new field instances. A Swing component can have only one parent,
		// and the auditory fields keep their own listeners and mean links.
		datum01 = new XMLDateTextField();
		datum02 = new XMLDateTextField();
		isiMinSrc01 = new XMLNormdataField();
		isiMinSrc02 = new XMLNormdataField();
		prozDest01 = new XMLNormdataValueField();
		prozDest02 = new XMLNormdataValueField();
		referenzwert01 = new XMLNormdataReferenceField();
		referenzwert02 = new XMLNormdataReferenceField();
		zielwert01 = new XMLNormdataTargetField();
		zielwert02 = new XMLNormdataTargetField();
		isiMinSrc01.setGame("Brain-Boy-V"); isiMinSrc01.setPrsValueField(prozDest01); //$NON-NLS-1$
		isiMinSrc02.setGame("Brain-Boy-V"); isiMinSrc02.setPrsValueField(prozDest02); //$NON-NLS-1$
		referenzwert01.setGame("Brain-Boy-V"); referenzwert01.setEditable(false); //$NON-NLS-1$
		referenzwert02.setGame("Brain-Boy-V"); referenzwert02.setEditable(false); //$NON-NLS-1$
		zielwert01.setGame("Brain-Boy-V"); zielwert01.setEditable(false); //$NON-NLS-1$
		zielwert02.setGame("Brain-Boy-V"); zielwert02.setEditable(false); //$NON-NLS-1$
		isiMinSrcMean = new XMLNormdataField();
		referenzwertMean = new XMLNormdataReferenceField();
		zielwertMean = new XMLNormdataTargetField();
		prozDestMean = new XMLNormdataValueField();
		// Konfigurieren der Mittelwert-Felder
		isiMinSrcMean.setGame("Brain-Boy-V"); isiMinSrcMean.setPrsValueField(prozDestMean); //$NON-NLS-1$
		// The mean link runs both ways: each input row names the mean field as its destination,
		// and the mean field lists both rows as its sources.
		isiMinSrc01.addMeanDestination(isiMinSrcMean); isiMinSrc02.addMeanDestination(isiMinSrcMean);
		isiMinSrcMean.addMeanSource(isiMinSrc01); isiMinSrcMean.addMeanSource(isiMinSrc02);
		referenzwertMean.setGame("Brain-Boy-V"); referenzwertMean.setEditable(false); //$NON-NLS-1$
		zielwertMean.setGame("Brain-Boy-V"); zielwertMean.setEditable(false); //$NON-NLS-1$
		XMLTextField[][] tableCompsVisuell = {{datum01, isiMinSrc01, new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField()},
				   				  			  {datum02, isiMinSrc02, new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField()},
				   				  			  {new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField()}};
		// The nine column headings, the nine column tags, the count 9 and the row length of
		// tableCompsVisuell must all agree.
		gui.add_XMLFieldTableOnPanel(ridx, " " + Messages.getString("ed_F066_2_3.0050"), //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" 1. " + Messages.getString("ed_F066_2_3.0051") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " 2. " + Messages.getString("ed_F066_2_3.0052") + " :", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							  " " + Messages.getString("ed_F066_2_3.0053") + ":"}, //$NON-NLS-1$ //$NON-NLS-2$
	  			new String[] {" " + Messages.getString("ed_F066_2_3.0054"), " " + Messages.getString("ed_F066_2_3.0055"), " " + Messages.getString("ed_F066_2_3.0056"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  " " + Messages.getString("ed_F066_2_3.0057"), " " + Messages.getString("ed_F066_2_3.0058"), " " + Messages.getString("ed_F066_2_3.0059"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							  Messages.getString("ed_F066_2_3.0060"), " % " + Messages.getString("ed_F066_2_3.0061"), " % " + Messages.getString("ed_F066_2_3.0062")}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"ordnungsschwelle_visuell", new String[] {"datum_1", "datum_2", "mean"}, new String[] {"datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts"},
				9, new Dimension(75, 19), tableCompsVisuell); //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
		// This re-fetches the newly added visual table. It has the same layout as the auditory
		// one, so the same indexes apply.
		tablePanel = (XMLPanel)mod2_gridBagLayout.getComponent(mod2_gridBagLayout.getComponentCount() - 1);
		((JComponent)tablePanel.getComponent(15)).setNextFocusableComponent((JComponent)tablePanel.getComponent(19));
		((JComponent)tablePanel.getComponent(24)).setNextFocusableComponent((JComponent)tablePanel.getComponent(28));
		// Each read-only field of a row gets a WeirdFocusListener bound to a child of its own row:
		// child 15 for row 1, 24 for row 2, 33 for the mean row.
		prozDest01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		referenzwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		zielwert01.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(15)));
		prozDest02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		referenzwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		zielwert02.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(24)));
		prozDestMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		referenzwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		zielwertMean.addFocusListener(new WeirdFocusListener((JComponent)tablePanel.getComponent(33)));
		((XMLTextField)tablePanel.getComponent(14)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(15)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(19)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(20)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(21)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(23)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(24)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(28)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(29)).setItemsEnabled(true, false, false);
		((XMLTextField)tablePanel.getComponent(30)).setItemsEnabled(true, false, false);
		// Children 31 to 39 are the nine cells of the mean row. All are disabled, read-only and
		// greyed out, including isiMinSrcMean, which receives its value only through its mean
		// sources.
		for(int i=31; i<40; i++) {
			((XMLTextField)tablePanel.getComponent(i)).setItemsEnabled(false, false, false);
			((XMLTextField)tablePanel.getComponent(i)).setEditable(false);
			((XMLTextField)tablePanel.getComponent(i)).setBackground(SystemColor.control);
		}
		tableCompsVisuell = null;
		ridx+=3; gui.add_newLine(ridx++);
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0063"), BUTTON_SGBUU, "mengentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		((JComponent)tablePanel.getComponent(30)).setNextFocusableComponent(gui.getFirstComponent());
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0064"), BUTTON_SGBUU, "formentest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0065") + " - " + Messages.getString("ed_F066_2_3.0066"), BUTTON_SGBUU, "merkfaehigkeit_lage", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0067") + " - " + Messages.getString("ed_F066_2_3.0068"), BUTTON_SGBUU, "merkfaehigkeit_objekt", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0069"), BUTTON_SGBUU, "lesestrategie_sublexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0070"), BUTTON_SGBUU, "lesestrategie_symbolisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0071"), BUTTON_SGBUU, "lesestrategie_lexikalisch", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0072"), BUTTON_SGBUU, "lesestrategie_prosodie", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);
		gui.add_heading(ridx++, cidx, Messages.getString("ed_F066_2_3.0073"), 1); cidx--; //$NON-NLS-1$
		// This list starts at ridx because the button rows follow the heading directly. The eight
		// entries, blanks included, match the eight add_txt_buttons rows below.
		gui.add_label(ridx, cidx, new String[] {" " + Messages.getString("ed_F066_2_3.0074") + "19.0", "", " " + Messages.getString("ed_F066_2_3.0075") + "20.0", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
				" " + Messages.getString("ed_F066_2_3.0076") + "21.0", "", " " + Messages.getString("ed_F066_2_3.0077") + "22.0", " " + Messages.getString("ed_F066_2_3.0078") + "23.0"}, 2, 17, 40); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		cidx--;
		gui.add_info_buttons(ridx, cidx, new String[] {"/f066/instr_f066_S19_0_0.html", "/f066/instr_f066_S19_0_1.html",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S20_0_0.html", "/f066/instr_f066_S20_0_1.html", "/f066/instr_f066_S21_0_0.html", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/f066/instr_f066_S21_0_1.html", "/f066/instr_f066_S22_0.html", "/f066/instr_f066_S23_0.html"}, 17); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		cidx += 2;
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0079"), BUTTON_SGBUU, "schlaufen_vorwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0080"), BUTTON_SGBUU, "schlaufen_rueckwaerts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0081"), BUTTON_SGBUU, "kreise_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0082"), BUTTON_SGBUU, "kreise_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0083"), BUTTON_SGBUU, "liegende_acht_rechts", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0084"), BUTTON_SGBUU, "liegende_acht_links", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0085"), BUTTON_SGBUU, "strichtest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons(ridx++, " " + Messages.getString("ed_F066_2_3.0086"), BUTTON_SGBUU, "kopiertest", BUTTON_SGBUU_TAGS); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine(ridx++);
		
		// The two text areas sit on their own GridBagLayout panel, which is placed into the main
		// grid as a single component.
		XMLPanel bemPanel = new XMLPanel(); bemPanel.setLayout(new GridBagLayout());
		DocumentGUIGenerator guiBem = new DocumentGUIGenerator(bemPanel, "", "F066-2", true); //$NON-NLS-1$ //$NON-NLS-2$
		guiBem.add_XMLTextArea(0, 0, 3, Messages.getString("ed_F066_2_3.0087"), "bemerkungen", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		// The behandlungsvorschlag area is stored as _mod2_lastComponent.
		_mod2_lastComponent = guiBem.add_XMLTextArea(0, 3, 3, Messages.getString("ed_F066_2_3.0088"), "behandlungsvorschlag", 340, 100, true); //$NON-NLS-1$ //$NON-NLS-2$
		((XMLTextArea)_mod2_lastComponent).setSwitchTabIndex(2);
		// This passes the same 8 that add_main_heading receives.
		gui.add_xcomp(ridx++, 1, new JComponent[] {bemPanel}, new int[] {8}, 17, 0, false);
		gui.add_newLine(ridx++);
	}
}
