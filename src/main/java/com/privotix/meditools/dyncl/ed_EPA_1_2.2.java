package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.WeirdFocusListener;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLLabel;
import com.privotix.meditools.xml.gui.XMLNormdataField;
import com.privotix.meditools.xml.gui.XMLNormdataReferenceField;
import com.privotix.meditools.xml.gui.XMLNormdataTargetField;
import com.privotix.meditools.xml.gui.XMLNormdataValueField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.meditools.xml.gui.XMLWTTEditor;
import com.privotix.meditools.xml.gui.XMLWedemaerkerWTT;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Editor panel for module H ("EPA-H"). createModulH lays out every row on modH_gridBagLayout and
 * wires the focus order between fields by hand.
 */
public class ed_EPA_1_2 extends JPanel implements XMLEditorExtension {
	/**
	 * Display texts for the five rating buttons. Entry i pairs with BUTTON_SGBUU_TAGS[i], so both
	 * arrays must keep the same length and order. Line 183 also relies on this length.
	 */
	private final String[] BUTTON_SGBUU = new String[] {
		Messages.getString( "ed_EPA_1_2.0000" ), Messages.getString( "ed_EPA_1_2.0001" ), Messages.getString( "ed_EPA_1_2.0002" ),
		Messages.getString( "ed_EPA_1_2.0003" ), Messages.getString( "ed_EPA_1_2.0004" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	};
	/**
	 * Stored tag values for the rating buttons, in the same order as the display texts in
	 * BUTTON_SGBUU.
	 */
	private final String[] BUTTON_SGBUU_TAGS = new String[] { "sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" };

	private XMLPanel modH_gridBagLayout = new XMLPanel();
	private JComponent _modH_lastComponent = null;

	private void createModulH() {
		XMLNormdataReferenceField referenzRiHoe = new XMLNormdataReferenceField();
		XMLNormdataReferenceField referenzToHoe = new XMLNormdataReferenceField();
		XMLNormdataReferenceField referenzMuster = new XMLNormdataReferenceField();

		XMLNormdataTargetField zielRiHoe = new XMLNormdataTargetField();
		XMLNormdataTargetField zielToHoe = new XMLNormdataTargetField();
		XMLNormdataTargetField zielMuster = new XMLNormdataTargetField();

		DocumentGUIGenerator gui = new DocumentGUIGenerator( modH_gridBagLayout, "", "EPA-H", true ); //$NON-NLS-1$ //$NON-NLS-2$
		//Zeile
		int ridx = 0;
		int cidx = 2;
		gui.setButtonWidth( 100 );
		gui.setColumnStart( cidx );
		// cidx is 2 here, 1 for the labels and 0 for the info buttons, then goes back to 2 for the
		// content.
		gui.add_main_heading( ridx++, cidx, Messages.getString( "ed_EPA_1_2.0019" ) + " - " + Messages.getString( "ed_EPA_1_2.0020" ), 7 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		gui.add_newLine( ridx++ );

		cidx--;
		gui.add_label( ridx, cidx, new String[] { " " + Messages.getString( "ed_EPA_1_2.0021" ) + "2.1" }, 2, 18, 40 ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The labels and info buttons at ridx + 4 must line up one per row with the rows added
		// from line 174 on. ridx is 2 at the table, so ridx + 4 = 6 is the RiHoe row. The blank
		// label covers the vertical direction row, which shares 3.1 but has its own info page.
		gui.add_label( ridx + 4, cidx, new String[] {
			" " + Messages.getString( "ed_EPA_1_2.0022" ) + "3.0", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			" " + Messages.getString( "ed_EPA_1_2.0023" ) + "3.1", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			" " + Messages.getString( "ed_EPA_1_2.0024" ) + "4.0", " " + Messages.getString( "ed_EPA_1_2.0025" ) + "7.0", " " + Messages.getString( "ed_EPA_1_2.0026" ) + "10.0", " " + Messages.getString( "ed_EPA_1_2.0027" ) + "10.1", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$
			" " + Messages.getString( "ed_EPA_1_2.0028" ) + "10.2" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}, 2, 17, 40 );
		cidx--;
		gui.add_info_buttons( ridx, cidx, new String[] { "/epa/instr_epa_H2_1.html" }, 18 ); //$NON-NLS-1$
		gui.add_info_buttons( ridx + 4, cidx, new String[] { 
			"/epa/instr_epa_H3_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H3_1_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H3_1_1.html", //$NON-NLS-1$
			"/epa/instr_epa_H4_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H7_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H10_0.html", //$NON-NLS-1$
			"/epa/instr_epa_H10_1.html", //$NON-NLS-1$
			"/epa/instr_epa_H10_2.html" //$NON-NLS-1$
		}, 17 );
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
		isiMinSrc01.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		// Each source field gets the percentile field of its own row, so every row of the table
		// computes independently.
		isiMinSrc01.setPrsValueField( prozDest01 );
		isiMinSrc02.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		isiMinSrc02.setPrsValueField( prozDest02 );
		referenzwert01.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		// Target and reference values are shown but never typed in, so they are read-only.
		referenzwert01.setEditable( false );
		referenzwert02.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		referenzwert02.setEditable( false );
		zielwert01.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		zielwert01.setEditable( false );
		zielwert02.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		zielwert02.setEditable( false );
		
		XMLNormdataField isiMinSrcMean = new XMLNormdataField();
		XMLNormdataReferenceField referenzwertMean = new XMLNormdataReferenceField();
		XMLNormdataTargetField zielwertMean = new XMLNormdataTargetField();
		XMLNormdataValueField prozDestMean = new XMLNormdataValueField();
		isiMinSrcMean.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		isiMinSrcMean.setPrsValueField( prozDestMean );
		// The mean is linked in both directions. Each source registers the mean field, and the
		// mean field registers both sources.
		isiMinSrc01.addMeanDestination( isiMinSrcMean );
		isiMinSrc02.addMeanDestination( isiMinSrcMean );
		isiMinSrcMean.addMeanSource( isiMinSrc01 );
		isiMinSrcMean.addMeanSource( isiMinSrc02 );
		referenzwertMean.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		referenzwertMean.setEditable( false );
		zielwertMean.setGame( "Brain-Boy-A" ); //$NON-NLS-1$
		zielwertMean.setEditable( false );

		// Nine columns per row, in the same order as the column tags passed at line 121. Rows are
		// datum_1, datum_2 and mean.
		XMLTextField[][] tableCompsAuditiv = {
			{ datum01, isiMinSrc01,	new XMLTextField(), zielwert01, referenzwert01, prozDest01, new XMLTextField(), new XMLTextField(), new XMLTextField() },
			{ datum02, isiMinSrc02,	new XMLTextField(), zielwert02, referenzwert02, prozDest02, new XMLTextField(), new XMLTextField(), new XMLTextField() },
			{ new XMLTextField(), isiMinSrcMean, new XMLTextField(), zielwertMean, referenzwertMean, prozDestMean, new XMLTextField(), new XMLTextField(), new XMLTextField() }
		};

		gui.add_XMLFieldTableOnPanel( ridx, " " + Messages.getString( "ed_EPA_1_2.0029" ), new String[] { //$NON-NLS-1$ //$NON-NLS-2$
			" 1. " + Messages.getString( "ed_EPA_1_2.0030" ) + " :", " 2. " + Messages.getString( "ed_EPA_1_2.0031" ) + " :", " " + Messages.getString( "ed_EPA_1_2.0032" ) + ":" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			new String[] { " " + Messages.getString( "ed_EPA_1_2.0033" ), " " + Messages.getString( "ed_EPA_1_2.0034" ), " " + Messages.getString( "ed_EPA_1_2.0035" ), " " + Messages.getString( "ed_EPA_1_2.0036" ), " " + Messages.getString( "ed_EPA_1_2.0037" ), " " + Messages.getString( "ed_EPA_1_2.0038" ), Messages.getString( "ed_EPA_1_2.0039" ), " % " + Messages.getString( "ed_EPA_1_2.0040" ), " % " + Messages.getString( "ed_EPA_1_2.0041" ) }, "ordnungsschwelle_auditiv", new String[] { "datum_1", "datum_2", "mean" }, new String[] { "datum", "isi_min", "isi_max", "zielwert", "referenzwert", "prozentrang", "varianz", "proz_links", "proz_rechts" }, 9, new Dimension( 75, 19 ), tableCompsAuditiv ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		// The table panel is the last component added to modH_gridBagLayout. All indices below
		// assume the first data row starts at 14 with 9 fields per row. So row 1 is 14 to 22, row
		// 2 is 23 to 31 and the mean row starts at 32. With that layout, 15, 24 and 33 are the
		// isi_min fields, and 19 and 28 are the percentile fields. Adding or removing any table
		// component shifts every index. Only datum, isi_min, prozentrang, varianz and proz_links
		// of rows 1 and 2 keep their first item enabled. Indices 31 to 39, the second row's last
		// column plus the mean row's first eight, are made read-only.
		XMLPanel tablePanel = (XMLPanel) modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - 1 );
		( (JComponent) tablePanel.getComponent( 15 ) ).setNextFocusableComponent( (JComponent) tablePanel.getComponent( 19 ) );		// isiMin -> prozRang 
		( (JComponent) tablePanel.getComponent( 24 ) ).setNextFocusableComponent( (JComponent) tablePanel.getComponent( 28 ) );		// isiMin -> prozRang 02
		// Each computed field of a row gets a listener bound to that row's isi_min field (15, 24
		// or 33).
		prozDest01.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 15 ) ) );	// isiMin
		referenzwert01.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 15 ) ) );	// isiMin
		zielwert01.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 15 ) ) );		// isiMin
		prozDest02.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 24 ) ) );	// isiMin
		referenzwert02.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 24 ) ) );	// isiMin
		zielwert02.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 24 ) ) );		// isiMin
		prozDestMean.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 33 ) ) );	// isiMin
		referenzwertMean.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 33 ) ) );	// isiMin
		zielwertMean.addFocusListener( new WeirdFocusListener( (JComponent) tablePanel.getComponent( 33 ) ) );		// isiMin

		
		( (XMLTextField) tablePanel.getComponent( 14 ) ).setItemsEnabled( true, false, false );	//datum01
		( (XMLTextField) tablePanel.getComponent( 15 ) ).setItemsEnabled( true, false, false );	//isiMin01
		( (XMLTextField) tablePanel.getComponent( 19 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 20 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 21 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 23 ) ).setItemsEnabled( true, false, false );	//datum02
		( (XMLTextField) tablePanel.getComponent( 24 ) ).setItemsEnabled( true, false, false );	//isiMin02
		( (XMLTextField) tablePanel.getComponent( 28 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 29 ) ).setItemsEnabled( true, false, false );
		( (XMLTextField) tablePanel.getComponent( 30 ) ).setItemsEnabled( true, false, false );
		// remaining table fields are read-only
		for ( int i = 31; i < 40; i++ ) {
			( (XMLTextField) tablePanel.getComponent( i ) ).setItemsEnabled( false, false, false );
			( (XMLTextField) tablePanel.getComponent( i ) ).setEditable( false );
			( (XMLTextField) tablePanel.getComponent( i ) ).setBackground( SystemColor.control );
		}
		
		// Only the local array is cleared. The fields are still reached through tablePanel.
		tableCompsAuditiv = null;

		// Moves past the rows the table occupies, so the newline lands on row 5 and the RiHoe row
		// on 6.
		ridx += 3;
		gui.add_newLine( ridx++ );
		XMLNormdataField prSource = new XMLNormdataField();
		XMLNormdataValueField prDest = new XMLNormdataValueField();
		prSource.setPrsValueField( prDest );
		prSource.setGame( "RiH\u00f6-Boy" ); //$NON-NLS-1$
		prSource.setItemsEnabled( true, false, false );

		( (JComponent) tablePanel.getComponent( 30 ) ).setNextFocusableComponent( prSource );
		referenzRiHoe.setGame( "RiH\u00f6-Boy" ); //$NON-NLS-1$
		referenzRiHoe.setEditable( false );
		zielRiHoe.setGame( "RiH\u00f6-Boy" ); //$NON-NLS-1$
		zielRiHoe.setEditable( false );
		prDest.addFocusListener( new WeirdFocusListener( prSource ) );
		referenzRiHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		zielRiHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		// Link objects are turned off only while the four-field rows are built, then restored to
		// true.
		gui.setLinkObjects( false );
		gui.add_txt_xcomp( ridx++, " " + Messages.getString( "ed_EPA_1_2.0042" ), new JComponent[] { 
			gui.create_txt_fld_txt( prSource, "", "rihoe_boy", "zeit", " " + Messages.getString( "ed_EPA_1_2.0043" ) ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( zielRiHoe, Messages.getString( "ed_EPA_1_2.0044" ) + ": ", "rihoe_boy", "zielwert", " " + Messages.getString( "ed_EPA_1_2.0045" ) ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( referenzRiHoe, "Referenzwert: ", "rihoe_boy", "referenzwert", " " + Messages.getString( "ed_EPA_1_2.0046" ) ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( prDest, Messages.getString( "ed_EPA_1_2.0047" ) + ": ", "rihoe_boy", "proz", " %" ) //$NON-NLS-2$ //$NON-NLS-3$
		}, new int[] { 1, 2, 2, 2 } );
		gui.setLinkObjects( true );
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0048" ), BUTTON_SGBUU, "richtungshoeren_horizontal", BUTTON_SGBUU_TAGS );

		// Assumes add_txt_buttons appends the five buttons last. Count minus 5 is then the first
		// button of the horizontal direction row.
		prSource.setNextFocusableComponent( modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - BUTTON_SGBUU.length ) ); // Buttons
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0049" ), BUTTON_SGBUU, "richtungshoeren_vertikal", BUTTON_SGBUU_TAGS );

		// prSource and prDest are reused for each following test. Any focus link to the previous
		// field must be set before the variable is reassigned.
		prSource = new XMLNormdataField();
		prDest = new XMLNormdataValueField();
		prSource.setPrsValueField( prDest );
		prSource.setGame( "Sound-Boy" ); //$NON-NLS-1$
		gui.getLastComponent().setNextFocusableComponent( prSource );	// Richtungshören vert. -> Tonhöhen-Unterscheidung
		referenzToHoe.setGame( "Sound-Boy" ); //$NON-NLS-1$
		referenzToHoe.setEditable( false );
		zielToHoe.setGame( "Sound-Boy" ); //$NON-NLS-1$
		zielToHoe.setEditable( false );
		prDest.addFocusListener( new WeirdFocusListener( prSource ) );
		referenzToHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		zielToHoe.addFocusListener( new WeirdFocusListener( prSource ) );
		gui.setLinkObjects( false );
		gui.add_txt_xcomp( ridx++, " " + Messages.getString( "ed_EPA_1_2.0050" ), new JComponent[] { //$NON-NLS-1$ //$NON-NLS-2$
			gui.create_txt_fld_txt( prSource, "", "tonhoehenunterscheidung", "prozent", " %" ), //$NON-NLS-2$ //$NON-NLS-3$
			gui.create_txt_fld_txt( zielToHoe, Messages.getString( "ed_EPA_1_2.0051" ) + ": ", "tonhoehenunterscheidung", "zielwert", " %" ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( referenzToHoe, "Referenzwert: ", "tonhoehenunterscheidung", "referenzwert", " %" ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( prDest, Messages.getString( "ed_EPA_1_2.0052" ) + ": ", "tonhoehenunterscheidung", "proz", " %" ) //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}, new int[] { 1, 2, 2, 2 } );
		gui.setLinkObjects( true );

		
		// Keeps the Sound-Boy field so its focus can be chained to the Trio-Boy field created
		// next.
		JComponent tmpPrSource = prSource;
		prSource = new XMLNormdataField();
		tmpPrSource.setNextFocusableComponent( prSource );	// Tonhöhen-Unterscheidung -> Mustererkennung
		tmpPrSource = null;
		prDest = new XMLNormdataValueField();
		prSource.setPrsValueField( prDest );
		prSource.setGame( "Trio-Boy" ); //$NON-NLS-1$
		referenzMuster.setGame( "Trio-Boy" ); //$NON-NLS-1$
		referenzMuster.setEditable( false );
		zielMuster.setGame( "Trio-Boy" ); //$NON-NLS-1$
		zielMuster.setEditable( false );
		prDest.addFocusListener( new WeirdFocusListener( prSource ) );
		referenzMuster.addFocusListener( new WeirdFocusListener( prSource ) );
		zielMuster.addFocusListener( new WeirdFocusListener( prSource ) );
		gui.setLinkObjects( false );
		gui.add_txt_xcomp( ridx++, " " + Messages.getString( "ed_EPA_1_2.0053" ), new JComponent[] { //$NON-NLS-1$ //$NON-NLS-2$
			gui.create_txt_fld_txt( prSource, "", "mustererkennung", "zeit", " " + Messages.getString( "ed_EPA_1_2.0054" ) ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( zielMuster, Messages.getString( "ed_EPA_1_2.0055" ) + ": ", "mustererkennung", "zielwert", " " + Messages.getString( "ed_EPA_1_2.0056" ) ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( referenzMuster, "Referenzwert: ", "mustererkennung", "referenzwert", " " + Messages.getString( "ed_EPA_1_2.0057" ) ), //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			gui.create_txt_fld_txt( prDest, Messages.getString( "ed_EPA_1_2.0058" ) + ": ", "mustererkennung", "proz", " %" ) //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}, new int[] { 1, 2, 2, 2 } );
		gui.setLinkObjects( true );
		
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0059" ), new String[] { "1", "2", "3", "4", "5", "6" }, "merkfaehigkeit_silben", new String[] { "1", "2", "3", "4", "5", "6" } ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		// Count minus 6 is the first of the six syllable buttons just added. This offset must
		// change if that button list changes.
		prSource.setNextFocusableComponent( modH_gridBagLayout.getComponent( modH_gridBagLayout.getComponentCount() - 6 ) );	// Mustererkennung -> Merkfähigkeit Silben (Buttons)
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0060" ), BUTTON_SGBUU, "merkfaehigkeit_saetze", BUTTON_SGBUU_TAGS ); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_txt_buttons( ridx++, " " + Messages.getString( "ed_EPA_1_2.0061" ), BUTTON_SGBUU, "merkfaehigkeit_text", BUTTON_SGBUU_TAGS ); //$NON-NLS-1$ //$NON-NLS-2$
		gui.add_newLine( ridx++ );

		XMLPanel wttPanel = new XMLPanel();
		wttPanel.setLayout( new GridBagLayout() );
		wttPanel.setTagName( "" ); //$NON-NLS-1$

		XMLWTTEditor wttField = new XMLWTTEditor( XMLWTTEditor.Mode.WTT1_PAIRS );

		// Holds the WTT editor's first pair count as attribute richtigePaare01 of
		// Wahrnehmungstrennschaerfe. It stays visible but sized 0 × 0, so it takes no room in the
		// layout. The WTT listener at line 263 fills it.
		XMLTextField saveRichtigePaare01 = new XMLTextField();
		saveRichtigePaare01.setTagName( gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare01" ); //$NON-NLS-1$
		saveRichtigePaare01.setVisible( true );
		saveRichtigePaare01.setMinimumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare01.setMaximumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare01.setPreferredSize( new Dimension( 0, 0 ) );

		// Same pattern as the field above, but for attribute richtigePaare. It is filled by the
		// second WTT listener at line 264.
		XMLTextField saveRichtigePaare02 = new XMLTextField();
		saveRichtigePaare02.setTagName( gui.getTagPath() + "Wahrnehmungstrennschaerfe@richtigePaare" ); //$NON-NLS-1$
		saveRichtigePaare02.setVisible( true );
		saveRichtigePaare02.setMinimumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare02.setMaximumSize( new Dimension( 0, 0 ) );
		saveRichtigePaare02.setPreferredSize( new Dimension( 0, 0 ) );
		
		wttField.setBorder( BorderFactory.createEtchedBorder() );
		wttField.setMaximumSize( new Dimension( 300, 320 ) );
		wttField.setMinimumSize( new Dimension( 300, 340 ) );
		wttField.setPreferredSize( new Dimension( 300, 320 ) );
		wttField.setTagName( "Body/ModulH/Wahrnehmungstrennschaerfe/Ergebnisliste" ); //$NON-NLS-1$
		wttField.setModule( "EPA-WTT" ); //$NON-NLS-1$
		wttField.addValueListener01Pairs( new XMLWTTEditor.WTTPropertyChangeListener( saveRichtigePaare01 ) );
		wttField.addValueListener02( new XMLWTTEditor.WTTPropertyChangeListener( saveRichtigePaare02 ) );

		XMLWedemaerkerWTT wedwttField = new XMLWedemaerkerWTT( gui.getTagPath() + "WedemaerkerWTT" ); //$NON-NLS-1$
		wedwttField.setBorder( BorderFactory.createEtchedBorder() );
		wedwttField.setMaximumSize( new Dimension( 300, 320 ) );
		wedwttField.setModule( "EPA-WWTT" ); //$NON-NLS-1$
		// The WTT sub-panel is mirrored with an offset of 4 columns. The info buttons sit at 0 and
		// 4, the labels at 1 and 5, and the headings and editors at 2 and 6. Column 3 holds the
		// separator line. Each half is tagged with its own module, EPA-WTT or EPA-WWTT.
		DocumentGUIGenerator guiWTT = new DocumentGUIGenerator( wttPanel, "Body/ModulH/", "", true ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		guiWTT.add_info_buttons( 0, 0, new String[] { "/epa/instr_epa_H11_0.html" }, 16 ); //$NON-NLS-1$
		guiWTT.add_info_buttons( 0, 4, new String[] { "/epa/instr_epa_H11_1.html" }, 16 ); //$NON-NLS-1$
		( (XMLLabel) guiWTT.add_heading( 0, 2, Messages.getString( "ed_EPA_1_2.0062" ), 1, 17 ) ).setModule( "EPA-WTT" ); //$NON-NLS-1$ //$NON-NLS-2$
		( (XMLLabel) guiWTT.add_heading( 0, 6, Messages.getString( "ed_EPA_1_2.0063" ), 1, 17 ) ).setModule( "EPA-WWTT" ); //$NON-NLS-1$ //$NON-NLS-2$
		guiWTT.add_label( 0, 1, new String[] { " " + Messages.getString( "ed_EPA_1_2.0064" ) + "11.0" }, 2, 16, 40 ).setModule( "EPA-WTT" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		guiWTT.add_label( 0, 5, new String[] { " " + Messages.getString( "ed_EPA_1_2.0065" ) + "11.1" }, 2, 16, 40 ).setModule( "EPA-WWTT" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		guiWTT.add_line( 1, 3, 1, 1, 10 );
		guiWTT.add_xcomp( 1, 2, new JComponent[] { wttField }, new int[] { 1 }, 18, 0, false );
		guiWTT.add_xcomp( 1, 6, new JComponent[] { wedwttField }, new int[] { 1 }, 18, 0, false );
		// The whole WTT sub-panel spans 9 columns from column 0.
		gui.add_xcomp( ridx++, 0, new JComponent[] { wttPanel }, new int[] { 9 }, 17, 0, false );
		// The generator's last component is set to the end of the Wedemärker block rather than to
		// wttPanel, which was the component just added.
		gui.setLastComponent( wedwttField.getLastComponent() );
		gui.add_newLine( ridx++ );

		// The remarks area is kept in _modH_lastComponent.
		_modH_lastComponent = gui.add_XMLTextArea( ridx++, 1, 4, Messages.getString( "ed_EPA_1_2.0066" ), "bemerkungen" , 340, 100, true ); //$NON-NLS-1$ //$NON-NLS-2$
		( (XMLTagEditorIfc) _modH_lastComponent ).setSwitchTabIndex( 1 );
		gui.add_newLine( ridx++ );
		// The hidden WTT result fields are added after the remarks, at column 1, one row each.
		gui.add_xcomp( ridx++, 1, new JComponent[] { saveRichtigePaare01 }, new int[] { 1 }, 17, 0, false );
		gui.add_xcomp( ridx++, 1, new JComponent[] { saveRichtigePaare02 }, new int[] { 1 }, 17, 0, false );
	}
}
