/*
 * Builds a fixed Swing form whose labels, text areas, text fields and check boxes are XML-aware
 * components, each given a tag name such as "Therapie@stand" or "@tag". The constructor runs
 * jbInit, which first sets every component's size, font, tag name, module and Tab successor, then
 * places them on a GridBagLayout in jPanel1. Four small panels each hold three date fields on
 * their own GridBagLayout. jPanel1 is wrapped in jPanel1SP, and that scroll pane, not this panel,
 * is what getMainComponent hands to the XMLEditorExtension host.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLLabel;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Overlay für die Arztmitteilung (Formular F14a)
 */
public class ed_F14a_1_0 extends JPanel implements XMLEditorExtension 
{
	/**
	 * JPanel is Serializable, so a fixed id keeps the serialized form's version check stable when
	 * fields change.
	 */
	private static final long serialVersionUID = 380518562963598915L;

	/**
	 * Set only by setMainComponent; stays null if jbInit throws, because the constructor then
	 * skips setMainComponent.
	 */
	JComponent mainComponent_;
	/**
	 * Outer borderless scroll pane whose viewport shows jPanel1; it is both added to this panel
	 * and returned as the main component.
	 */
	XMLScrollPane jPanel1SP = new XMLScrollPane();
	/**
	 * Body of the form: a grid of columns 0 to 9, with the text blocks in columns 0 to 6, the date
	 * blocks in columns 7 and 8, and a filler in column 9.
	 */
	XMLPanel jPanel1 = new XMLPanel();
	/**
	 * Layout of jPanel1; each child's cell, span, anchor, fill and insets are given when it is
	 * added near the end of jbInit.
	 */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	XMLLabel jLabel1 = new XMLLabel();
	XMLLabel jLabel4 = new XMLLabel();
	XMLLabel jLabel5 = new XMLLabel();
	XMLCheckBox jCheckBox1 = new XMLCheckBox();
	XMLLabel jLabel6 = new XMLLabel();
	XMLTextArea jTextArea1 = new XMLTextArea();
	/**
	 * Null until jbInit wraps the already configured jTextArea1 in it; the same holds for the
	 * other four text-area scroll panes.
	 */
	XMLScrollPane jTextAreaSP1;
	XMLLabel jLabel7 = new XMLLabel();
	XMLTextArea jTextArea2 = new XMLTextArea();
	XMLScrollPane jTextAreaSP2;
	XMLLabel jLabel8 = new XMLLabel();
	XMLTextArea jTextArea3 = new XMLTextArea();
	XMLScrollPane jTextAreaSP3;
	XMLLabel jLabel9 = new XMLLabel();
	XMLTextArea jTextArea4 = new XMLTextArea();
	XMLScrollPane jTextAreaSP4;
	XMLLabel jLabel10 = new XMLLabel();
	// panel holding the day/month/year fields of the termination date
	XMLPanel jTextField3 = new XMLPanel();
	XMLLabel jLabel11 = new XMLLabel();
	XMLTextField jTextField4 = new XMLTextField();
	XMLLabel jLabel12 = new XMLLabel();
	XMLTextArea jTextArea5 = new XMLTextArea();
	XMLScrollPane jTextAreaSP5;
	XMLLabel jLabel14 = new XMLLabel();
	XMLLabel jLabel15 = new XMLLabel();
	/**
	 * Three-field date panel in cell (8,2) with tag name "Behandlung/beginn", holding jTextField2,
	 * jTextField5 and jTextField6.
	 */
	XMLPanel jPanelVon = new XMLPanel();
	XMLLabel jLabel16 = new XMLLabel();
	/**
	 * Three-field date panel in cell (8,3) with tag name "Behandlung/ende", holding jTextField7,
	 * jTextField8 and jTextField9.
	 */
	XMLPanel jPanelBis = new XMLPanel();
	XMLLabel jLabel17 = new XMLLabel();
	XMLLabel jLabel2 = new XMLLabel();
	/**
	 * Three-field date panel spanning columns 7 and 8 in row 15, tag name "Ausstellungsdatum",
	 * holding jTextField1, jTextField10 and jTextField11.
	 */
	XMLPanel jPanelDate = new XMLPanel();
	XMLLabel jLabel3 = new XMLLabel();
	XMLLabel jLabel13 = new XMLLabel();
	XMLCheckBox jCheckBox2 = new XMLCheckBox();
	XMLLabel jLabel18 = new XMLLabel();
	XMLCheckBox jCheckBox3 = new XMLCheckBox();
	XMLLabel jLabel19 = new XMLLabel();
	XMLCheckBox jCheckBox4 = new XMLCheckBox();
	XMLLabel jLabel20 = new XMLLabel();
	/**
	 * Each of gridBagLayout2 to gridBagLayout5 lays out one date panel: 2 for jPanelVon, 3 for
	 * jPanelBis, 4 for jPanelDate, 5 for jTextField3.
	 */
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	/**
	 * jTextField2, 5 and 6 are the three fields of jPanelVon, in that left-to-right order.
	 */
	XMLTextField jTextField2 = new XMLTextField();
	XMLTextField jTextField5 = new XMLTextField();
	XMLTextField jTextField6 = new XMLTextField();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	/**
	 * jTextField7, 8 and 9 are the three fields of jPanelBis, in that left-to-right order.
	 */
	XMLTextField jTextField7 = new XMLTextField();
	XMLTextField jTextField8 = new XMLTextField();
	XMLTextField jTextField9 = new XMLTextField();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	/**
	 * jTextField1, 10 and 11 are the three fields of jPanelDate, in that left-to-right order.
	 */
	XMLTextField jTextField1 = new XMLTextField();
	XMLTextField jTextField10 = new XMLTextField();
	XMLTextField jTextField11 = new XMLTextField();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	/**
	 * jTextField12, 13 and 14 are the three fields of the jTextField3 panel, in that left-to-right
	 * order.
	 */
	XMLTextField jTextField12 = new XMLTextField();
	XMLTextField jTextField13 = new XMLTextField();
	XMLTextField jTextField14 = new XMLTextField();

    /**
     * Building happens here rather than in the field initialisers because the scroll panes need
     * their text areas configured first and all cross references for focus order need every field
     * to exist.
     */
    public ed_F14a_1_0()
    {
		// Any exception from jbInit is only printed, so construction still succeeds and leaves a
		// partly built form with mainComponent_ null.
		try {
			jbInit();
			// Runs after jbInit so the registered scroll pane already holds the complete form.
			setMainComponent(jPanel1SP);
        }
		catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @see java.lang.Object#finalize()
     */
    @Override
	public void finalize() throws Throwable
    {
        // destroy runs before the superclass finalizer; since destroy is empty here, finalization
        // only delegates.
        destroy();
        super.finalize();
    }

    /**
     * No listeners, timers or resources are created in this class, so there is nothing to release.
     */
    @Override
    public void destroy()
    {
        // empty
    }

    /**
     * Returns jPanel1SP after normal construction; a host that adds it to its own container moves
     * it out of this panel, since a Swing component has only one parent.
     */
    @Override
    public JComponent getMainComponent()
    {
        return mainComponent_;
    }

    /**
     * Replaces the component the host receives, without touching what this panel itself contains.
     */
    @Override
    public void setMainComponent(JComponent mainComponent)
    {
        mainComponent_ = mainComponent;
    }

	/**
	 * Two phases: the first part configures each component, the second adds them to jPanel1 and
	 * the date panels. A component must be configured before it is wrapped, so each scroll pane is
	 * created right after its text area.
	 */
	private void jbInit() throws Exception
    {
        // With a minimum of 720 by 600, the outer scroll pane can scroll the form rather than
        // squeeze it below that size.
        jPanel1.setMinimumSize(new Dimension(720, 600));
        jPanel1.setTagName("");
        jPanel1.setLayout(gridBagLayout1);
        // Title label: bold 14 point with an etched border, later spanning columns 0 to 8 across
        // the top row.
        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(Messages.getString("ed_F14a_1_0.0000")); //$NON-NLS-1$
		jLabel1.setModule("Arztmitteilung");
		// The empty strings add nothing, so with message text M the label reads two spaces, M,
		// then one space; the spaces pad labels against neighbouring cells.
		jLabel4.setText(""  + "  " + Messages.getString("ed_F14a_1_0.0001") + " " + ""); //$NON-NLS-1$ //$NON-NLS-2$
		jLabel4.setModule("Arztmitteilung");
        jLabel5.setText(" " + Messages.getString("ed_F14a_1_0.0002") + " " + "");
        jLabel5.setModule("Arztmitteilung");
        // Labels placed above a text area end in a colon plus space, so text M reads " M: ".
        jLabel6.setText((" " + Messages.getString("ed_F14a_1_0.0003") + ": " + ""));
        jLabel6.setModule("Arztmitteilung");
        // Word wrapping with line wrap on keeps long entries inside the fixed width, so only
        // vertical scrolling is ever needed.
        jTextArea1.setWrapStyleWord(true);
		jTextArea1.setRows(5);
        jTextArea1.setLineWrap(true);
        jTextArea1.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Tab order is set explicitly: issue date, jCheckBox1, start date, end date, the first
        // three text areas, the three check boxes, jTextArea4, then the termination date,
        // jTextField4, jTextArea5 and back to the issue date.
        jTextArea1.setNextFocusableComponent(jTextArea2);
        jTextArea1.setTagName("Therapie@stand");
        jTextArea1.setModule("Arztmitteilung");
        // Minimum heights follow the row counts at 17 pixels a row: 5 rows give 85, 4 rows give 68
        // and 6 rows give 102; change both together when altering a row count.
        jTextAreaSP1 = new XMLScrollPane(jTextArea1);
        jTextAreaSP1.setMinimumSize(new Dimension(494, 85));
        jTextAreaSP1.setModule("Arztmitteilung");
        // Removing the scroll pane border leaves the text area's own look as the only frame.
        jTextAreaSP1.setBorder(null);
        jLabel7.setText((" " + Messages.getString("ed_F14a_1_0.0004") + ": " + ""));
        jLabel7.setModule("Arztmitteilung");
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setRows(4);
        jTextArea2.setLineWrap(true);
        jTextArea2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea2.setNextFocusableComponent(jTextArea3);
        jTextArea2.setTagName("Therapie@verfahren");
        jTextArea2.setModule("Arztmitteilung");
        jTextAreaSP2 = new XMLScrollPane(jTextArea2);
        jTextAreaSP2.setMinimumSize(new Dimension(494, 68));
        jTextAreaSP2.setModule("Arztmitteilung");
        jTextAreaSP2.setBorder(null);
        jLabel8.setText((" " + Messages.getString("ed_F14a_1_0.0005") + ": "  + ""));
        jLabel8.setModule("Arztmitteilung");
        jTextArea3.setWrapStyleWord(true);
        jTextArea3.setRows(4);
        jTextArea3.setLineWrap(true);
        jTextArea3.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea3.setNextFocusableComponent(jCheckBox2);
        jTextArea3.setTagName("Therapie@prognose");
        jTextArea3.setModule("Arztmitteilung");
        jTextAreaSP3 = new XMLScrollPane(jTextArea3);
        jTextAreaSP3.setMinimumSize(new Dimension(494, 68));
        // Both the text area and its scroll pane name jCheckBox2 as successor, so Tab leads there
        // whichever of the two holds focus.
        jTextAreaSP3.setNextFocusableComponent(jCheckBox2);
        jTextAreaSP3.setModule("Arztmitteilung");
        jTextAreaSP3.setBorder(null);
        jLabel9.setText(" " + Messages.getString("ed_F14a_1_0.0006") + "");
        jLabel9.setModule("Arztmitteilung");
        jTextArea4.setRows(4);
        jTextArea4.setWrapStyleWord(true);
        jTextArea4.setLineWrap(true);
        jTextArea4.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Focus goes from this area to jTextField12, the first field of the termination date
        // panel, which shares row 12 with jTextField4.
        jTextArea4.setTagName("Therapieaenderung@begruendung");
        jTextArea4.setModule("Arztmitteilung");
        jTextArea4.setNextFocusableComponent(jTextField12);
        jTextAreaSP4 = new XMLScrollPane(jTextArea4);
        jTextAreaSP4.setMinimumSize(new Dimension(494, 68));
        jTextAreaSP4.setModule("Arztmitteilung");
        jTextAreaSP4.setBorder(null);
        jLabel10.setText((" " + Messages.getString("ed_F14a_1_0.0007") + "  "));
        jLabel10.setModule("Arztmitteilung");
        jLabel11.setText(("  " + Messages.getString("ed_F14a_1_0.0008") + "  "));
        jLabel11.setModule("Arztmitteilung");
        jLabel12.setText(("  " + Messages.getString("ed_F14a_1_0.0009") + ": "  + ""));
        jLabel12.setModule("Arztmitteilung");
        jTextArea5.setRows(6);
        jTextArea5.setWrapStyleWord(true);
        jTextArea5.setLineWrap(true);
        jTextArea5.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea5.setNextFocusableComponent(jTextField1);
        // Tag names use two forms: element@attribute for single fields, and element/child for date
        // panels whose own fields carry only @tag, @monat or @jahr.
        jTextArea5.setTagName("Behandlungsabbruch@begruendung");
        jTextArea5.setModule("Arztmitteilung");
        jTextAreaSP5 = new XMLScrollPane(jTextArea5);
        jTextAreaSP5.setMinimumSize(new Dimension(494, 102));
        jTextAreaSP5.setNextFocusableComponent(jTextField1);
        jTextAreaSP5.setModule("Arztmitteilung");
        // Two statements share this line: the border is removed, then a vertical scroll bar is
        // shown only when the six rows overflow.
        jTextAreaSP5.setBorder(null);jTextAreaSP5.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Narrow right-aligned field of 30 by 19 for the count tagged
        // "Behandlungsabbruch@anzahlSitzungen", placed in column 5 of row 12.
        jTextField4.setMinimumSize(new Dimension(30, 19));
        jTextField4.setNextFocusableComponent(jTextArea5);
        jTextField4.setPreferredSize(new Dimension(30, 19));
        jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField4.setTagName("Behandlungsabbruch@anzahlSitzungen");
        jTextField4.setModule("Arztmitteilung");
        // Textless 2 by 4 label used as a spacer in row 15, columns 0 and 1, with vertical fill.
        jLabel14.setMaximumSize(new Dimension(2, 4));
        jLabel14.setMinimumSize(new Dimension(2, 4));
        jLabel14.setPreferredSize(new Dimension(2, 4));
        jLabel15.setText("  " + Messages.getString("ed_F14a_1_0.0010") + " ");
        jLabel15.setModule("Arztmitteilung");
        // The 100 by 19 size holds three 33-pixel date fields: 3 × 33 = 99 pixels, one pixel short
        // of the panel width.
        jPanelVon.setBackground(Color.white);
        jPanelVon.setMinimumSize(new Dimension(100, 19));
        // Panels take part in the focus chain too: jPanelVon hands Tab to jPanelBis, which hands
        // it to jTextArea1.
        jPanelVon.setNextFocusableComponent(jPanelBis);
        jPanelVon.setPreferredSize(new Dimension(100, 19));
        jPanelVon.setTagName("Behandlung/beginn");
        jPanelVon.setLayout(gridBagLayout2);
        jLabel16.setText(("  " + Messages.getString("ed_F14a_1_0.0011")));
        jLabel16.setModule("Arztmitteilung");
        jPanelBis.setBackground(Color.white);
        jPanelBis.setMinimumSize(new Dimension(100, 19));
        jPanelBis.setNextFocusableComponent(jTextArea1);
        jPanelBis.setPreferredSize(new Dimension(100, 19));
        jPanelBis.setTagName("Behandlung/ende");
        jPanelBis.setLayout(gridBagLayout3);
        jLabel17.setText(("  " + Messages.getString("ed_F14a_1_0.0012") + "  "));
        jLabel17.setModule("Arztmitteilung");
        jLabel2.setText(("  " + Messages.getString("ed_F14a_1_0.0013") + ": " + ""));
        jLabel2.setModule("Arztmitteilung");
        jPanelDate.setBackground(Color.white);
        jPanelDate.setMinimumSize(new Dimension(100, 19));
        jPanelDate.setNextFocusableComponent(jCheckBox1);
        jPanelDate.setPreferredSize(new Dimension(100, 19));
        jPanelDate.setTagName("Ausstellungsdatum");
        jPanelDate.setLayout(gridBagLayout4);
        // Sole child of jPanel1 with a non-zero weightx (1.0), placed in column 9, so it absorbs
        // all extra width and columns 0 to 8 stay at their preferred sizes on the left.
        jLabel3.setMaximumSize(new Dimension(32000, 32000));
        jLabel3.setMinimumSize(new Dimension(2, 2));
        jLabel3.setPreferredSize(new Dimension(2, 2));
        // Equal minimum, preferred and maximum sizes pin every check box at 16 by 16, whatever the
        // look and feel would choose.
        jCheckBox1.setPreferredSize(new Dimension(16, 16));
        jCheckBox1.setNextFocusableComponent(jPanelVon);
        jCheckBox1.setMinimumSize(new Dimension(16, 16));
        jCheckBox1.setBackground(Color.white);
        jCheckBox1.setMaximumSize(new Dimension(16, 16));
        jCheckBox1.setTagName("Behandlung@gemaessVerordnung");
        jCheckBox1.setModule("Arztmitteilung");
        // 15 by 64 label holding only a space, put in cell (8,13) anchored south as a vertical
        // spacer above the issue-date label.
        jLabel13.setMinimumSize(new Dimension(15, 64));
        jLabel13.setPreferredSize(new Dimension(15, 64));
        jLabel13.setText(" ");
        // Despite its name this is a panel, the date panel for the termination date, with three
        // fields laid out by gridBagLayout5.
        jTextField3.setBackground(Color.white);
        jTextField3.setMinimumSize(new Dimension(100, 19));
        jTextField3.setNextFocusableComponent(jTextField4);
        jTextField3.setPreferredSize(new Dimension(100, 19));
        jTextField3.setTagName("Behandlungsabbruch/Datum");
        jTextField3.setLayout(gridBagLayout5);
        jLabel18.setText(("  " + Messages.getString("ed_F14a_1_0.0014") + "  "));
        jLabel18.setModule("Arztmitteilung");
        jCheckBox2.setPreferredSize(new Dimension(16, 16));
        jCheckBox2.setNextFocusableComponent(jCheckBox3);
        jCheckBox2.setMinimumSize(new Dimension(16, 16));
        jCheckBox2.setBackground(Color.white);
        jCheckBox2.setMaximumSize(new Dimension(16, 16));
        // The three check boxes in row 10 are tagged as separate Therapieaenderung attributes
        // (frequenz, einzel, gruppe), each its own value.
        jCheckBox2.setTagName("Therapieaenderung@frequenz");
        jCheckBox2.setModule("Arztmitteilung");
        jLabel19.setText(("  " + Messages.getString("ed_F14a_1_0.0015") + "  "));
        jLabel19.setModule("Arztmitteilung");
        jLabel20.setText((Messages.getString("ed_F14a_1_0.0016") + ":"));
        jLabel20.setModule("Arztmitteilung");
        jCheckBox3.setPreferredSize(new Dimension(16, 16));
        jCheckBox3.setNextFocusableComponent(jCheckBox4);
        jCheckBox3.setMinimumSize(new Dimension(16, 16));
        jCheckBox3.setBackground(Color.white);
        jCheckBox3.setMaximumSize(new Dimension(16, 16));
        jCheckBox3.setTagName("Therapieaenderung@einzel");
        jCheckBox3.setModule("Arztmitteilung");
        jCheckBox4.setPreferredSize(new Dimension(16, 16));
        jCheckBox4.setNextFocusableComponent(jTextArea4);
        jCheckBox4.setMinimumSize(new Dimension(16, 16));
        jCheckBox4.setBackground(Color.white);
        jCheckBox4.setMaximumSize(new Dimension(16, 16));
        jCheckBox4.setTagName("Therapieaenderung@gruppe");
        jCheckBox4.setModule("Arztmitteilung");
        // Every date field is 33 by 19, centred, plain 12 point Dialog with a lowered bevel,
        // giving the three parts of a date the same shape.
        jTextField2.setMinimumSize(new Dimension(33, 19));
        jTextField2.setPreferredSize(new Dimension(33, 19));
        jTextField2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField2.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField2.setHorizontalAlignment(SwingConstants.CENTER);
        // The same @tag, @monat and @jahr names recur in all four date panels; only the tag name
        // of the panel holding a field differs.
        jTextField2.setTagName("@tag");
        jTextField2.setModule("Arztmitteilung");
        jTextField5.setMinimumSize(new Dimension(33, 19));
        jTextField5.setPreferredSize(new Dimension(33, 19));
        jTextField5.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField5.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField5.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField5.setTagName("@monat");
        jTextField5.setModule("Arztmitteilung");
        jTextField6.setMinimumSize(new Dimension(33, 19));
        // Last field of the start date hands Tab to the first field of the end date.
        jTextField6.setNextFocusableComponent(jTextField7);
        jTextField6.setPreferredSize(new Dimension(33, 19));
        jTextField6.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField6.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField6.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField6.setTagName("@jahr");
        jTextField6.setModule("Arztmitteilung");
        jTextField7.setMinimumSize(new Dimension(33, 19));
        jTextField7.setPreferredSize(new Dimension(33, 19));
        jTextField7.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField7.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField7.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField7.setTagName("@tag");
        jTextField7.setModule("Arztmitteilung");
        jTextField8.setMinimumSize(new Dimension(33, 19));
        jTextField8.setPreferredSize(new Dimension(33, 19));
        jTextField8.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField8.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField8.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField8.setTagName("@monat");
        jTextField8.setModule("Arztmitteilung");
        jTextField9.setMinimumSize(new Dimension(33, 19));
        // Last field of the end date hands Tab on to jTextArea1, the same successor jPanelBis has.
        jTextField9.setNextFocusableComponent(jTextArea1);
        jTextField9.setPreferredSize(new Dimension(33, 19));
        jTextField9.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField9.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField9.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField9.setTagName("@jahr");
        jTextField9.setModule("Arztmitteilung");
        jTextField1.setMinimumSize(new Dimension(33, 19));
        jTextField1.setPreferredSize(new Dimension(33, 19));
        jTextField1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField1.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField1.setTagName("@tag");
        jTextField1.setModule("Arztmitteilung");
        jTextField10.setMinimumSize(new Dimension(33, 19));
        jTextField10.setPreferredSize(new Dimension(33, 19));
        jTextField10.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField10.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField10.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField10.setTagName("@monat");
        jTextField10.setModule("Arztmitteilung");
        jTextField11.setMinimumSize(new Dimension(33, 19));
        // Last field of the issue date hands Tab to jCheckBox1, closing the loop through the form.
        jTextField11.setNextFocusableComponent(jCheckBox1);
        jTextField11.setPreferredSize(new Dimension(33, 19));
        jTextField11.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField11.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField11.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField11.setTagName("@jahr");
        jTextField11.setModule("Arztmitteilung");
        jTextField12.setMinimumSize(new Dimension(33, 19));
        jTextField12.setPreferredSize(new Dimension(33, 19));
        jTextField12.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField12.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField12.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField12.setTagName("@tag");
        jTextField12.setModule("Arztmitteilung");
        jTextField13.setMinimumSize(new Dimension(33, 19));
        jTextField13.setPreferredSize(new Dimension(33, 19));
        jTextField13.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField13.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField13.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField13.setTagName("@monat");
        jTextField13.setModule("Arztmitteilung");
        jTextField14.setMinimumSize(new Dimension(33, 19));
        // Last field of the termination date hands Tab to jTextField4 in the same row.
        jTextField14.setNextFocusableComponent(jTextField4);
        jTextField14.setPreferredSize(new Dimension(33, 19));
        jTextField14.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextField14.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField14.setHorizontalAlignment(SwingConstants.CENTER);
        jTextField14.setTagName("@jahr");
        jTextField14.setModule("Arztmitteilung");
        // Borderless outer scroll pane, so the form's own edges are the visible frame.
        jPanel1SP.setBorder(null);
		jPanel1SP.setViewportView(jPanel1);
		// The null constraint is ignored by the default FlowLayout of this JPanel.
		add(jPanel1SP, null);
        // Title spans nine columns (0 to 8) in row 0, with 8 pixels below it before the first
        // field row.
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 9, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 8, 0), 0, 0));
        // Row 1: label over columns 0 to 2 and jCheckBox1 in column 3; the right block starts in
        // column 7 of the same row.
        jPanel1.add(jLabel5, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jCheckBox1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel6, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        // This scroll pane spans rows 3 and 4, so it lines up with jPanelBis in row 3 and jLabel4
        // in row 4 on the right.
        jPanel1.add(jTextAreaSP1, new GridBagConstraints(0, 3, 7, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
		// The 6-pixel top inset separates each later text block from the one above it.
		jPanel1.add(jLabel7, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 4, 2, 0), 0, 0));
		jPanel1.add(jTextAreaSP2, new GridBagConstraints(0, 6, 7, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel8, new GridBagConstraints(0, 7, 7, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 2, 0), 0, 0));
		jPanel1.add(jTextAreaSP3, new GridBagConstraints(0, 8, 7, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
		jPanel1.add(jLabel9, new GridBagConstraints(0, 9, 7, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));
        // Row 10 holds the three check boxes, so this area sits in row 11 below them and its label
        // in row 9.
        jPanel1.add(jTextAreaSP4, new GridBagConstraints(0, 11, 7, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
		// Row 12 mixes five cells: label, the termination date panel over columns 2 and 3,
		// jLabel11, the count field in column 5 and jLabel12 in column 6.
		jPanel1.add(jLabel10,new GridBagConstraints(0, 12, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 2, 0), 0, 0));
		jPanel1.add(jTextField3, new GridBagConstraints(2, 12, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 2, 0), 0, 0));
        // Inside every date panel the middle field fills both directions while the outer two fill
        // only vertically, anchored west and east.
        jTextField3.add(jTextField12, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        jTextField3.add(jTextField13, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jTextField3.add(jTextField14, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel11, new GridBagConstraints(4, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 0, 2, 0), 0, 0));
		jPanel1.add(jTextField4, new GridBagConstraints(5, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 2, 0), 0, 0));
		jPanel1.add(jLabel12, new GridBagConstraints(6, 12, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 2, 0), 0, 0));
		// Spans rows 13 to 15 across columns 0 to 6, the tallest block, matching its six text
		// rows.
		jPanel1.add(jTextAreaSP5, new GridBagConstraints(0, 13, 7, 3, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel14, new GridBagConstraints(0, 15, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		// Right block: heading in row 1, start date in row 2, end date in row 3, jLabel4 in row 4,
		// label in column 7 and panel in column 8.
		jPanel1.add(jLabel15, new GridBagConstraints(7, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jPanelVon, new GridBagConstraints(8, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanelVon.add(jTextField2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanelVon.add(jTextField5, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanelVon.add(jTextField6, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanelBis, new GridBagConstraints(8, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		jPanelBis.add(jTextField7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanelBis.add(jTextField8, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanelBis.add(jTextField9, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel16, new GridBagConstraints(7, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel17, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Spans columns 7 and 8 in row 4, anchored north, below the two date rows.
		jPanel1.add(jLabel4, new GridBagConstraints(7, 4, 2, 1, 0.0, 0.0
			,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Issue-date panel and its label in row 14 are both anchored east, aligning them at the
		// right edge of columns 7 and 8 at the bottom.
		jPanel1.add(jPanelDate, new GridBagConstraints(7, 15, 2, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanelDate.add(jTextField1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanelDate.add(jTextField10, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		jPanelDate.add(jTextField11, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        // Placed in row 5 of column 9; only its weight matters, not its row.
        jPanel1.add(jLabel3, new GridBagConstraints(9, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel13, new GridBagConstraints(8, 13, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel2, new GridBagConstraints(7, 14, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// Row 10 alternates check box and label in columns 0, 1, 2, 3, 5 and 6; column 4 stays
		// empty in this row.
		jPanel1.add(jCheckBox2, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel18, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jCheckBox3, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel19, new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jCheckBox4, new GridBagConstraints(5, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel20, new GridBagConstraints(6, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
}
