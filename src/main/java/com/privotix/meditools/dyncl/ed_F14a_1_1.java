/*
 * Shows an editable form for a therapy report and prints the same XML document on one page,
 * optionally with the form's labels drawn over it. The constructor builds the Swing tree through
 * jbInit and exposes the scroll pane as the main component. Each input gets a tag path under the
 * root panel's "/Arztmitteilung/Body", and these match the "Body/..." attribute paths that
 * createPage1 reads back through getDoc. For printing, getBook calls createPage1 for the data and
 * layoutForm for the labels. Both position text in centimetres, scale it by the page size relative
 * to IMAGE_WIDTH and IMAGE_HEIGHT, and convert it to points with cmToPt.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLLabel;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.text.AttributedString;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.w3c.dom.Attr;

/**
 * Serves two roles: an instance is the on-screen editor panel, and the static methods handle
 * printing without any instance. The instance state and the static print path share only the tag
 * and attribute paths.
 */
public class ed_F14a_1_1 extends JPanel implements XMLEditorExtension {

    private static final long serialVersionUID = 4336236789612909353L;

    // documentation unit is cm, calculations in pt
    public static double          IMAGE_WIDTH  = 535.7480314960629;
    /**
     * 827.7165 pt is 29.2 cm converted with cmToPt's factor, one centimetre taller than
     * IMAGE_HEIGHT.
     */
    public static double          ORG_IMAGE_HEIGHT  = 827.7165354330708;
    /**
     * IMAGE_WIDTH (18.9 cm) and IMAGE_HEIGHT (28.2 cm) are the divisors of scaleX and scaleY in
     * both layoutForm and createPage1. A page exactly this size therefore gets scale factors of
     * 0.95 and 0.97. These fields are public and not final, so changing them moves every printed
     * position at once.
     */
    public static double          IMAGE_HEIGHT  = 799.3700787401575;

    /**
     * Shared by every formatShort call; the pattern is the short date style of the default locale
     * when the class is loaded.
     */
    private static DateFormat     shortFormatter_ = DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * These line constants are vertical positions in centimetres from the top of the printable
     * area. They are multiplied by scaleY before gotoCm converts them; for example, dateLine_ at
     * scaleY 1.0 becomes 0.95 cm, about 26.93 pt. gemVerordnLine_ is used by both print methods,
     * so the label and its checkbox stay on one line.
     */
    private static final float    dateLine_       = 0.95f;
    private static final float    topLine_        = 0.0f;
    private static final float    gemVerordnLine_ = 1.975f;
    private static final float    therapieLine_   = 15.15f;
    private static final float    abbruchLine_    = 18.95f;
    private static final float    ausstellungLine_ = 27.3f;

    /**
     * Set once by the constructor to the outer scroll pane; it stays null if jbInit throws before
     * that call.
     */
    private JComponent            mainComponent_;

    private XMLTextField fieldBehandlungVom = new XMLTextField();
    private XMLTextField fieldBehandlungBis = new XMLTextField();
    private XMLTextField fieldAusgestellt = new XMLTextField();
    private com.privotix.meditools.xml.gui.XMLTextField fieldAbbruchAm = new XMLTextField();
    private com.privotix.meditools.xml.gui.XMLTextField fieldAbbruchSitzungen = new XMLTextField();
    /**
     * jPanel1 holds the whole grid, and jPanel1SP is the scrolling viewport around it that becomes
     * the main component.
     */
    private XMLPanel jPanel1 = new XMLPanel();
    private XMLScrollPane jPanel1SP = new XMLScrollPane();
    private XMLLabel jLabel1 = new XMLLabel();
    private XMLLabel jLabel4 = new XMLLabel();
    private XMLLabel jLabel5 = new XMLLabel();
    private XMLLabel jLabel6 = new XMLLabel();
    private XMLCheckBox jCheckBox1 = new XMLCheckBox();
    private XMLTextArea jTextArea1 = new XMLTextArea();
    /**
     * The text-area scroll panes are created in jbInit after their text areas are configured, so
     * these fields are null until jbInit runs.
     */
    private XMLScrollPane jTextAreaSP1;
    private XMLLabel jLabel7 = new XMLLabel();
    private XMLTextArea jTextArea2 = new XMLTextArea();
    private XMLScrollPane jTextAreaSP2;
    private XMLLabel jLabel8 = new XMLLabel();
    private XMLTextArea jTextArea3 = new XMLTextArea();
    private XMLScrollPane jTextAreaSP3;
    private XMLLabel jLabel9 = new XMLLabel();
    private XMLTextArea jTextArea4 = new XMLTextArea();
    private XMLScrollPane jTextAreaSP4;
    private XMLLabel jLabel10 = new XMLLabel();
    private XMLPanel panelAbbruch = new XMLPanel();
    private XMLLabel jLabel11 = new XMLLabel();
    private XMLLabel jLabel12 = new XMLLabel();
    private XMLTextArea jTextArea5 = new XMLTextArea();
    private XMLScrollPane jTextAreaSP5;
    private XMLLabel jLabel14 = new XMLLabel();
    private XMLLabel jLabel15 = new XMLLabel();
    private XMLPanel jPanelVon = new XMLPanel();
    private XMLLabel jLabel16 = new XMLLabel();
    private XMLPanel jPanelBis = new XMLPanel();
    private XMLLabel jLabel17 = new XMLLabel();
    private XMLLabel jLabel2 = new XMLLabel();
    private XMLPanel jPanelDate = new XMLPanel();
    private XMLLabel jLabel3 = new XMLLabel();
    private XMLLabel jLabel13 = new XMLLabel();
    private XMLCheckBox jCheckBox2 = new XMLCheckBox();
    private XMLLabel jLabel18 = new XMLLabel();
    private XMLCheckBox jCheckBox3 = new XMLCheckBox();
    private XMLLabel jLabel19 = new XMLLabel();
    private XMLCheckBox jCheckBox4 = new XMLCheckBox();
    private XMLLabel jLabel20 = new XMLLabel();
    /**
     * gridBagLayout1 lays out jPanel1; layouts 2 to 5 belong to the single-field panels jPanelVon,
     * jPanelBis, jPanelDate and panelAbbruch.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();

    /**
     * If jbInit throws, the stack trace is printed and construction still finishes, but
     * setMainComponent is skipped and getMainComponent returns null.
     */
    public ed_F14a_1_1()
    {
        try
        {
            jbInit();
            setMainComponent(jPanel1SP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() throws Throwable
    {
        // Runs the extension cleanup before the superclass finalizer; destroy has an empty body
        // here.
        destroy();
        super.finalize();
    }

    /* (non-Javadoc)
     * @see com.privotix.meditools.ext.XMLEditorExtension#destroy()
     */
    @Override
    public void destroy()
    {
    }

    /* (non-Javadoc)
     * @see com.privotix.meditools.ext.XMLEditorExtension#getMainComponent()
     */
    @Override
    public JComponent getMainComponent()
    {
        return mainComponent_;
    }

    /* (non-Javadoc)
     * @see com.privotix.meditools.ext.XMLEditorExtension#setMainComponent(javax.swing.JComponent)
     */
    @Override
    public void setMainComponent(JComponent mainComponent)
    {
        // The constructor passes the outer scroll pane, not jPanel1, so the host gets the
        // scrolling wrapper.
        mainComponent_ = mainComponent;
    }

    /**
     * Configures every widget first and then places it on jPanel1's grid. The focus chain set
     * through setNextFocusableComponent forms a loop: issue date, prescription checkbox, begin,
     * end, the three therapy text areas, the three change checkboxes, the change reason, break-off
     * date, session count, break-off reason, and back to the issue date. Columns 0 to 6 hold the
     * left-hand content and columns 7 and 8 the right-hand date block.
     */
    private void jbInit() throws Exception
    {
        jPanel1.setMinimumSize(new Dimension(720, 600));
        // Children use tags relative to this root; for example, jTextArea1's "Therapie@stand"
        // corresponds to the "Body/Therapie@stand" path that createPage1 prints.
        jPanel1.setTagName("/Arztmitteilung/Body");
        jPanel1.setLayout(gridBagLayout1);
        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(Messages.getString("ed_F14a_1_1.0000")); //$NON-NLS-1$
        jLabel1.setModule("Arztmitteilung");
        jLabel4.setText("  " + Messages.getString("ed_F14a_1_1.0001") + " "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel4.setModule("Arztmitteilung");
        jLabel5.setText(" " + Messages.getString("ed_F14a_1_1.0002") + " "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel5.setModule("Arztmitteilung");
        jLabel6.setText(" " + Messages.getString("ed_F14a_1_1.0003") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel6.setModule("Arztmitteilung");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setRows(5);
        jTextArea1.setLineWrap(true);
        jTextArea1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextArea1.setNextFocusableComponent(jTextArea2);
        jTextArea1.setTagName("Therapie@stand");
        jTextArea1.setModule("Arztmitteilung");
        // The scroll pane must be built after the text area exists. Its 85 px minimum height fits
        // the five rows set above, while the four-row areas below use 68 px.
        jTextAreaSP1 = new XMLScrollPane(jTextArea1);
        jTextAreaSP1.setMinimumSize(new Dimension(494, 85));
        jTextAreaSP1.setModule("Arztmitteilung");
        // Border removal is repeated for each text-area scroll pane so that all five look alike
        // inside the grid.
        jTextAreaSP1.setBorder(null);
        jLabel7.setText(" " + Messages.getString("ed_F14a_1_1.0004") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel7.setModule("Arztmitteilung");
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setRows(4);
        jTextArea2.setLineWrap(true);
        jTextArea2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextArea2.setNextFocusableComponent(jTextArea3);
        jTextArea2.setTagName("Therapie@verfahren");
        jTextArea2.setModule("Arztmitteilung");
        jTextAreaSP2 = new XMLScrollPane(jTextArea2);
        jTextAreaSP2.setMinimumSize(new Dimension(494, 68));
        jTextAreaSP2.setModule("Arztmitteilung");
        jTextAreaSP2.setBorder(null);
        jLabel8.setText(" " + Messages.getString("ed_F14a_1_1.0005") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel8.setModule("Arztmitteilung");
        jTextArea3.setWrapStyleWord(true);
        jTextArea3.setRows(4);
        jTextArea3.setLineWrap(true);
        jTextArea3.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextArea3.setNextFocusableComponent(jCheckBox2);
        jTextArea3.setTagName("Therapie@prognose");
        jTextArea3.setModule("Arztmitteilung");
        jTextAreaSP3 = new XMLScrollPane(jTextArea3);
        jTextAreaSP3.setMinimumSize(new Dimension(494, 68));
        jTextAreaSP3.setNextFocusableComponent(jCheckBox2);
        jTextAreaSP3.setModule("Arztmitteilung");
        jTextAreaSP3.setBorder(null);
        jLabel9.setText(" " + Messages.getString("ed_F14a_1_1.0006")); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel9.setModule("Arztmitteilung");
        jTextArea4.setRows(4);
        jTextArea4.setWrapStyleWord(true);
        jTextArea4.setLineWrap(true);
        jTextArea4.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextArea4.setTagName("Therapieaenderung@begruendung");
        jTextArea4.setModule("Arztmitteilung");
        jTextArea4.setNextFocusableComponent(fieldAbbruchAm);
        jTextAreaSP4 = new XMLScrollPane(jTextArea4);
        jTextAreaSP4.setMinimumSize(new Dimension(494, 68));
        jTextAreaSP4.setModule("Arztmitteilung");
        jTextAreaSP4.setBorder(null);
        jLabel10.setText(" " + Messages.getString("ed_F14a_1_1.0007") + "  "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel10.setModule("Arztmitteilung");
        jLabel11.setText("  " + Messages.getString("ed_F14a_1_1.0008") + "  "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel11.setModule("Arztmitteilung");
        jLabel12.setText("  " + Messages.getString("ed_F14a_1_1.0009") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel12.setModule("Arztmitteilung");
        jTextArea5.setRows(6);
        jTextArea5.setWrapStyleWord(true);
        jTextArea5.setLineWrap(true);
        jTextArea5.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextArea5.setNextFocusableComponent(fieldAusgestellt);
        jTextArea5.setTagName("Behandlungsabbruch@begruendung");
        jTextArea5.setModule("Arztmitteilung");
        jTextAreaSP5 = new XMLScrollPane(jTextArea5);
        jTextAreaSP5.setMinimumSize(new Dimension(494, 102));
        jTextAreaSP5.setNextFocusableComponent(fieldAusgestellt);
        jTextAreaSP5.setModule("Arztmitteilung");
        jTextAreaSP5.setBorder(null);
        // Only this text area sets a scroll-bar policy explicitly; the other four keep the scroll
        // pane's default.
        jTextAreaSP5.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // The fixed 30 by 19 size keeps the session-count field narrow in grid column 5. Its value
        // is printed unchanged by createPage1, not date-formatted.
        fieldAbbruchSitzungen.setMinimumSize(new Dimension(30, 19));
        fieldAbbruchSitzungen.setNextFocusableComponent(jTextArea5);
        fieldAbbruchSitzungen.setPreferredSize(new Dimension(30, 19));
        fieldAbbruchSitzungen.setHorizontalAlignment(SwingConstants.RIGHT);
        fieldAbbruchSitzungen.setTagName("Behandlungsabbruch@anzahlSitzungen");
        fieldAbbruchSitzungen.setModule("Arztmitteilung");
        fieldAbbruchSitzungen.setItemsEnabled(true, false, false);
        // jLabel14 has no text and only a fixed 2 by 4 size, placed in grid row 15.
        jLabel14.setMaximumSize(new Dimension(2, 4));
        jLabel14.setMinimumSize(new Dimension(2, 4));
        jLabel14.setPreferredSize(new Dimension(2, 4));
        jLabel15.setText("  " + Messages.getString("ed_F14a_1_1.0010") + " "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel15.setModule("Arztmitteilung");
        // jPanelVon contributes "Behandlung/beginn" and its inner field "@wert", giving the
        // "Body/Behandlung/beginn@wert" path that createPage1 prints at the left date position.
        jPanelVon.setBackground(Color.white);
        jPanelVon.setMinimumSize(new Dimension(100, 19));
        jPanelVon.setNextFocusableComponent(jPanelBis);
        jPanelVon.setPreferredSize(new Dimension(100, 19));
        // jPanelBis below follows the same pattern with "Behandlung/ende", giving the end date
        // printed 4.5 cm further right.
        jPanelVon.setTagName("Behandlung/beginn");
        jPanelVon.setLayout(gridBagLayout2);
        jLabel16.setText("  " + Messages.getString("ed_F14a_1_1.0011")); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel16.setModule("Arztmitteilung");
        jPanelBis.setBackground(Color.white);
        jPanelBis.setMinimumSize(new Dimension(100, 19));
        jPanelBis.setNextFocusableComponent(jTextArea1);
        jPanelBis.setPreferredSize(new Dimension(100, 19));
        jPanelBis.setTagName("Behandlung/ende");
        jPanelBis.setLayout(gridBagLayout3);
        jLabel17.setText("  " + Messages.getString("ed_F14a_1_1.0012") + "  "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel17.setModule("Arztmitteilung");
        jLabel2.setText("  " + Messages.getString("ed_F14a_1_1.0013") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel2.setModule("Arztmitteilung");
        // The issue-date panel follows the same panel-plus-"@wert" pattern, giving
        // "Body/Ausstellungsdatum@wert".
        jPanelDate.setBackground(Color.white);
        jPanelDate.setMinimumSize(new Dimension(100, 19));
        jPanelDate.setNextFocusableComponent(jCheckBox1);
        jPanelDate.setPreferredSize(new Dimension(100, 19));
        jPanelDate.setTagName("Ausstellungsdatum");
        jPanelDate.setLayout(gridBagLayout4);
        jLabel3.setMaximumSize(new Dimension(32000, 32000));
        jLabel3.setMinimumSize(new Dimension(2, 2));
        jLabel3.setPreferredSize(new Dimension(2, 2));
        jCheckBox1.setPreferredSize(new Dimension(16, 16));
        jCheckBox1.setNextFocusableComponent(jPanelVon);
        jCheckBox1.setMinimumSize(new Dimension(16, 16));
        jCheckBox1.setBackground(Color.white);
        jCheckBox1.setMaximumSize(new Dimension(16, 16));
        jCheckBox1.setTagName("Behandlung@gemaessVerordnung");
        jCheckBox1.setModule("Arztmitteilung");
        // jLabel13 is a blank label with a fixed 15 by 64 size, placed in column 8 of row 13.
        jLabel13.setMinimumSize(new Dimension(15, 64));
        jLabel13.setPreferredSize(new Dimension(15, 64));
        jLabel13.setText(" ");
        panelAbbruch.setBackground(Color.white);
        panelAbbruch.setMinimumSize(new Dimension(100, 19));
        panelAbbruch.setNextFocusableComponent(fieldAbbruchSitzungen);
        panelAbbruch.setPreferredSize(new Dimension(100, 19));
        panelAbbruch.setTagName("Behandlungsabbruch/Datum");
        panelAbbruch.setLayout(gridBagLayout5);
        // panelAbbruch gets its field here, before it is added to jPanel1. The other three date
        // panels get their fields after they are placed, and either order works because GridBag
        // lays out on display.
        panelAbbruch.add(fieldAbbruchAm, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jLabel18.setText("  " + Messages.getString("ed_F14a_1_1.0014") + "  "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel18.setModule("Arztmitteilung");
        jCheckBox2.setPreferredSize(new Dimension(16, 16));
        jCheckBox2.setNextFocusableComponent(jCheckBox3);
        jCheckBox2.setMinimumSize(new Dimension(16, 16));
        jCheckBox2.setBackground(Color.white);
        jCheckBox2.setMaximumSize(new Dimension(16, 16));
        // The three change checkboxes write attributes on "Therapieaenderung", the same element
        // that jTextArea4's "begruendung" tag uses. createPage1 prints them at 0, 4 and 7.8 cm on
        // therapieLine_.
        jCheckBox2.setTagName("Therapieaenderung@frequenz");
        jCheckBox2.setModule("Arztmitteilung");
        jLabel19.setText("  " + Messages.getString("ed_F14a_1_1.0015") + "  "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel19.setModule("Arztmitteilung");
        jLabel20.setText(Messages.getString("ed_F14a_1_1.0016") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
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
        // The date fields pass (true, true, false) to setItemsEnabled, while fieldAbbruchSitzungen
        // passes (true, false, false).
        fieldBehandlungVom.setMinimumSize(new Dimension(33, 19));
        fieldBehandlungVom.setNextFocusableComponent(fieldBehandlungBis);
        fieldBehandlungVom.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldBehandlungVom.setHorizontalAlignment(SwingConstants.CENTER);
        fieldBehandlungVom.setTagName("@wert");
        fieldBehandlungVom.setModule("Arztmitteilung");
        fieldBehandlungVom.setItemsEnabled(true, true, false);
        fieldBehandlungBis.setMinimumSize(new Dimension(33, 19));
        fieldBehandlungBis.setNextFocusableComponent(jTextArea1);
        fieldBehandlungBis.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldBehandlungBis.setHorizontalAlignment(SwingConstants.CENTER);
        fieldBehandlungBis.setTagName("@wert");
        fieldBehandlungBis.setModule("Arztmitteilung");
        fieldBehandlungBis.setItemsEnabled(true, true, false);
        fieldAusgestellt.setMinimumSize(new Dimension(33, 19));
        fieldAusgestellt.setNextFocusableComponent(jCheckBox1);
        fieldAusgestellt.setPreferredSize(new Dimension(33, 19));
        fieldAusgestellt.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldAusgestellt.setHorizontalAlignment(SwingConstants.CENTER);
        fieldAusgestellt.setTagName("@wert");
        fieldAusgestellt.setModule("Arztmitteilung");
        fieldAusgestellt.setItemsEnabled(true, true, false);
        fieldAbbruchAm.setMinimumSize(new Dimension(33, 19));
        fieldAbbruchAm.setNextFocusableComponent(fieldAbbruchSitzungen);
        fieldAbbruchAm.setPreferredSize(new Dimension(33, 19));
        fieldAbbruchAm.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldAbbruchAm.setHorizontalAlignment(SwingConstants.CENTER);
        fieldAbbruchAm.setTagName("@wert");
        fieldAbbruchAm.setModule("Arztmitteilung");
        fieldAbbruchAm.setItemsEnabled(true, true, false);
        // jPanel1 becomes the viewport view, and the scroll pane is added to this panel with no
        // constraint, so this panel's own layout places it.
        jPanel1SP.setBorder(null);
        jPanel1SP.setViewportView(jPanel1);
        this.add(jPanel1SP, null);
        // The title spans all nine columns 0 to 8 of row 0. The following rows alternate a label
        // row and a text-area row down the left columns.
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 9, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                        GridBagConstraints.HORIZONTAL, new Insets(4, 4, 8, 0), 0, 0));

        jPanel1.add(jLabel5, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jCheckBox1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel6, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        // This text area spans rows 3 and 4, so the right-hand column can use rows 1 to 4 for the
        // treatment period labels beside it.
        jPanel1.add(jTextAreaSP1, new GridBagConstraints(0, 3, 7, 2, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel7, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(6, 4, 2, 0), 0, 0));
        jPanel1.add(jTextAreaSP2, new GridBagConstraints(0, 6, 7, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel8, new GridBagConstraints(0, 7, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 4, 2, 0), 0, 0));
        jPanel1.add(jTextAreaSP3, new GridBagConstraints(0, 8, 7, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel9, new GridBagConstraints(0, 9, 7, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 0), 0, 0));
        // The change reason sits in row 11 because row 10 holds the checkbox row, which is added
        // at the end of this method.
        jPanel1.add(jTextAreaSP4, new GridBagConstraints(0, 11, 7, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        // Row 12 splits into label, date panel, label, session-count field and label across
        // columns 0 to 6.
        jPanel1.add(jLabel10, new GridBagConstraints(0, 12, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 4, 2, 0), 0, 0));
        jPanel1.add(panelAbbruch, new GridBagConstraints(2, 12, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(6, 0, 2, 0), 0, 0));
        jPanel1.add(jLabel11, new GridBagConstraints(4, 12, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(6, 0, 2, 0), 0, 0));
        jPanel1.add(fieldAbbruchSitzungen, new GridBagConstraints(5, 12, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 0, 2, 0), 0, 0));
        jPanel1.add(jLabel12, new GridBagConstraints(6, 12, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 0, 2, 0), 0, 0));
        // The break-off reason spans rows 13 to 15, beside jLabel13 in row 13 and the issue-date
        // label and panel in rows 14 and 15 of the right columns.
        jPanel1.add(jTextAreaSP5, new GridBagConstraints(0, 13, 7, 3, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel14, new GridBagConstraints(0, 15, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        // The right-hand block pairs a label in column 7 with a panel in column 8: begin in row 2
        // and end in row 3.
        jPanel1.add(jLabel15, new GridBagConstraints(7, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.add(jPanelVon, new GridBagConstraints(8, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanelVon.add(fieldBehandlungVom, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


        jPanel1.add(jPanelBis, new GridBagConstraints(8, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        jPanelBis.add(fieldBehandlungBis, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.add(jLabel16, new GridBagConstraints(7, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel17, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel4, new GridBagConstraints(7, 4, 2, 1, 0.0, 0.0, GridBagConstraints.NORTH,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // The issue-date panel is right-aligned with NONE fill, so it keeps its 100 by 19
        // preferred size.
        jPanel1.add(jPanelDate, new GridBagConstraints(7, 15, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanelDate.add(fieldAusgestellt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.add(jLabel3, new GridBagConstraints(9, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.add(jLabel13, new GridBagConstraints(8, 13, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTH,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(7, 14, 2, 1, 0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The checkbox row alternates checkbox and label across columns 0 to 6; column 4 of this
        // row is empty.
        jPanel1.add(jCheckBox2, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel18, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jCheckBox3, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel19, new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jCheckBox4, new GridBagConstraints(5, 10, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel20, new GridBagConstraints(6, 10, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Returns the fixed name "Arztmitteilung", the same string used as the module name on every
     * widget.
     */
    public static String getPageFormatProperty()
    {
        return "Arztmitteilung";
    }

    public static boolean isPageFormatEditable()
    {
        return true;
    }

    public static boolean isFontSizeEditable()
    {
        return true;
    }

    public static boolean hasPrePrintForm()
    {
        return true;
    }

    /**
     * Converts both coordinates with cmToPt and moves the pen; callers pass values already
     * multiplied by scaleX or scaleY.
     */
    private static void gotoCm(Page p, double cmx, double cmy)
    {
        p.movePen(cmToPt(cmx), cmToPt(cmy));
    }

    /**
     * The division result is cast to float before multiplying by 72. For example, 2.54 cm gives
     * exactly 72 pt and 1 cm gives about 28.35 pt.
     */
    private static float cmToPt(double cm)
    {
        return (float) (cm / 2.54) * 72;
    }

    /**
     * Returns "" for a null input and also when Util.parseDate returns null, so printString never
     * gets a null. getDoc returns "" rather than null on failure, so the parse check handles
     * missing values from that path.
     */
    private static String formatShort(String d)
    {
        if (d == null)
            return "";
        Date dt = Util.parseDate(d);
        if (dt == null)
            return "";
        return shortFormatter_.format(dt);
    }

    /**
     * Casts the document to XMLDocument, so a different Document type throws ClassCastException
     * here. It then loads the master-data document for the descriptor's patient id and builds one
     * page. When showForm is true, layoutForm draws the form labels onto that same page after the
     * data, and the single page is appended with the caller's format.
     */
    public static Book getBook(Document document, PageFormat format, int defaultFontSize, boolean showForm)
    {
        XMLDocument d = (XMLDocument) document;
        XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());
        Book book = new Book();
        Page p1 = createPage1(format, d, s, defaultFontSize);
        if (showForm)
        {
            layoutForm(p1);
        }
        book.append(p1, format);
        return book;
    }

    /**
     * scaleX and scaleY use the same formula as createPage1; keep the two in step or the labels
     * drift away from the printed values. For example, with a page height of 799.37 pt, scaleY is
     * 0.97 and the label at 19.1 cm lands at 18.527 cm, about 525.2 pt.
     */
    private static void layoutForm(Page p)
    {
        double scaleX = 0.95 * (p.getWidth() / IMAGE_WIDTH);
        double scaleY = 0.97 * (p.getHeight() / IMAGE_HEIGHT);
        p.setFont("Arial", Font.BOLD, 12);
        // The title is laid out across the full page width with "center", so its x position is
        // always 0.
        gotoCm(p, 0, 0.0 * scaleY);
        p.layoutString(Messages.getString("ed_F14a_1_1.0017"), p.getWidth(), //$NON-NLS-1$
                        "center", false, 0);
        p.setFont("Arial", Font.PLAIN, 9);
        gotoCm(p, 0 * scaleX, 1.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0018")); //$NON-NLS-1$

        gotoCm(p, 8.1 * scaleX, 1.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0019")); //$NON-NLS-1$

        gotoCm(p, 12.5 * scaleX, 1.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0020")); //$NON-NLS-1$

        // This label shares gemVerordnLine_ with the prescription checkbox that createPage1 draws
        // at 5.05 cm.
        gotoCm(p, 0, gemVerordnLine_ * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0021")); //$NON-NLS-1$

        // The section headings at 2.7, 8.0 and 10.7 cm sit just above the free-text blocks that
        // createPage1 starts at 3.55, 8.8 and 11.6 cm.
        gotoCm(p, 0, 2.7 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0022") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
        gotoCm(p, 0, 8.0 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0023") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
        gotoCm(p, 0, 10.7 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0024") + ":"); //$NON-NLS-1$ //$NON-NLS-2$
        gotoCm(p, 0, 14.2 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0025")); //$NON-NLS-1$
        // These three labels at 15.2 cm sit beside the checkboxes drawn on therapieLine_ (15.15
        // cm), offset 0.6 cm to the right of the boxes at 0 and 4 cm.
        gotoCm(p, 0.6 * scaleX, 15.2f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0026")); //$NON-NLS-1$
        gotoCm(p, 4.6 * scaleX, 15.2f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0027")); //$NON-NLS-1$
        gotoCm(p, 8.4 * scaleX, 15.2f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0028") + ":"); //$NON-NLS-1$ //$NON-NLS-2$

        // The labels at 19.1 cm line up with the break-off date and session count that createPage1
        // prints on abbruchLine_ (18.95 cm).
        gotoCm(p, 0, 19.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0029")); //$NON-NLS-1$
        gotoCm(p, 7.5 * scaleX, 19.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0030")); //$NON-NLS-1$
        gotoCm(p, 10.8 * scaleX, 19.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0031") + ":"); //$NON-NLS-1$ //$NON-NLS-2$

        // The label at 27.45 cm is printed to the left of the issue date, which createPage1 prints
        // at 12.4 cm on ausstellungLine_ (27.3 cm).
        gotoCm(p, 9.1 * scaleX, 27.45f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_1.0032") + ":"); //$NON-NLS-1$ //$NON-NLS-2$

        // Footer table below the scaled 28.2 cm height: a single full-width column with weight 1.0
        // and one row. The row's only cell is a String array holding the joined message text and
        // the alignment "center".
        gotoCm(p, 0, (float) (28.3f * scaleY));
        p.setTableInset(2, 1);
        p.printTable(p.getWidth(), 14, new double[]
        { 1.0 },
                        new Object[][]
                        {
                                        { new String[]
                                        { Messages.getString("ed_F14a_1_1.0033") + " 2" + ": " //$NON-NLS-1$ //$NON-NLS-2$
                                                              + Messages.getString("ed_F14a_1_1.0034") //$NON-NLS-1$
                                                              + " " + Messages.getString("ed_F14a_1_1.0035") + " " //$NON-NLS-1$ //$NON-NLS-2$
                                                              + Messages.getString("ed_F14a_1_1.0036"),
                                                        "center" } } }); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Dates and the session count use Courier at 13 pt. Free text uses Arial at the caller's
     * defaultFontSize, and the font is set again before each block because the date sections
     * switch it to Courier. Checkboxes are drawn with layoutButton at 12 pt using a one-space
     * Arial attributed string.
     */
    private static Page createPage1(PageFormat format, XMLDocument d, XMLDocument s, int defaultFontSize)
    {
        int buttonFontSize = 12;
        int dateFontSize = 13;
        Page p1 = new Page(format);
        double scaleX = 0.95 * (p1.getWidth() / IMAGE_WIDTH);
        double scaleY = 0.97 * (p1.getHeight() / IMAGE_HEIGHT);
        // Sets the table inset to 0 for the data page, while layoutForm sets its own (2, 1) just
        // before the footer table.
        p1.setTableInset(0, 0);
        HashMap<TextAttribute, Font> attrs = new HashMap<TextAttribute, Font>();
        attrs.put(TextAttribute.FONT, new Font("Arial", Font.PLAIN, 12));
        AttributedString dummy = new AttributedString(" ", attrs);

        p1.setFont("Courier", Font.PLAIN, dateFontSize);

        gotoCm(p1, 4.9 * scaleX, dateLine_ * scaleY);
        // A missing or unparseable attribute prints an empty string, so the pen position is still
        // set but nothing visible appears.
        p1.printString(formatShort(getDoc(d, "Body/Behandlung/beginn@wert")));
        gotoCm(p1, 9.4 * scaleX, dateLine_ * scaleY);
        p1.printString(formatShort(getDoc(d, "Body/Behandlung/ende@wert")));

        gotoCm(p1, 5.05 * scaleX, gemVerordnLine_ * scaleY);
        // The checked state is the case-insensitive match of the stored attribute with a message
        // string, passed as "true" or "false". A missing attribute gives "" from getDoc, so
        // equalsIgnoreCase is never called on null.
        p1.layoutButton(dummy, buttonFontSize, new String[] {
                        "button",
                        Boolean.toString(
                                        getDoc(d, "Body/Behandlung@gemaessVerordnung").equalsIgnoreCase(
                                                        Messages.getString("ed_F14a_1_1.0037"))) });

        p1.setFont("Arial", Font.PLAIN, defaultFontSize);

        gotoCm(p1, 0 * scaleX, 3.55 * scaleY);

        // The last argument is a length in points derived like the positions; for example, 4.0 cm
        // at scaleY 0.97 is 3.88 cm, about 110 pt. The other text blocks use 1.75, 2.3, 2.5 and
        // 5.5 cm.
        p1.layoutString(getDoc(d, "Body/Therapie@stand"), p1.getWidth(), "", true, cmToPt(4.0f * scaleY));
        gotoCm(p1, 0 * scaleX, 8.8 * scaleY);
        p1.layoutString(getDoc(d, "Body/Therapie@verfahren"), p1.getWidth(), "", true, cmToPt(1.75f * scaleY));
        gotoCm(p1, 0 * scaleX, 11.6 * scaleY);
        p1.layoutString(getDoc(d, "Body/Therapie@prognose"), p1.getWidth(), "", true, cmToPt(2.3 * scaleY));

        // The three change checkboxes share therapieLine_ and differ only in x (0, 4 and 7.8 cm
        // scaled) and in the attribute compared.
        gotoCm(p1, 0 * scaleX, therapieLine_ * scaleY);
        p1.layoutButton(dummy, buttonFontSize, new String[] {
                        "button",
                        Boolean.toString(getDoc(d, "Body/Therapieaenderung@frequenz").equalsIgnoreCase(
                                        Messages.getString("ed_F14a_1_1.0038"))) });

        gotoCm(p1, 4 * scaleX, therapieLine_ * scaleY);
        p1.layoutButton(dummy, buttonFontSize, new String[] {
                        "button",
                        Boolean.toString(getDoc(d, "Body/Therapieaenderung@einzel").equalsIgnoreCase(
                                        Messages.getString("ed_F14a_1_1.0039"))) });

        gotoCm(p1, 7.8 * scaleX, therapieLine_ * scaleY);
        p1.layoutButton(dummy, buttonFontSize, new String[] {
                        "button",
                        Boolean.toString(getDoc(d, "Body/Therapieaenderung@gruppe").equalsIgnoreCase(
                                        Messages.getString("ed_F14a_1_1.0040"))) });

        gotoCm(p1, 0.1 * scaleX, 15.8 * scaleY);
        p1.setFont("Arial", Font.PLAIN, defaultFontSize);
        p1.layoutString(getDoc(d, "Body/Therapieaenderung@begruendung"), p1.getWidth(), "", true, cmToPt(2.5f * scaleY));

        p1.setFont("Courier", Font.PLAIN, dateFontSize);

        gotoCm(p1, 4.5 * scaleX, abbruchLine_ * scaleY);
        p1.printString(formatShort(getDoc(d, "Body/Behandlungsabbruch/Datum@wert")));
        gotoCm(p1, 8.9 * scaleX, abbruchLine_ * scaleY);
        // The session count is printed as stored, with no formatting, in the same Courier font as
        // the break-off date.
        p1.printString(getDoc(d, "Body/Behandlungsabbruch@anzahlSitzungen"));

        gotoCm(p1, 0 * scaleX, 19.8 * scaleY);
        p1.setFont("Arial", Font.PLAIN, defaultFontSize);
        p1.layoutString(getDoc(d, "Body/Behandlungsabbruch@begruendung"), p1.getWidth(), "", true, cmToPt(5.5f * scaleY));

        // The pen moves before the font switch; the order does not matter because nothing is drawn
        // between the two calls.
        gotoCm(p1, 12.4 * scaleX, ausstellungLine_ * scaleY);
        p1.setFont("Courier", Font.PLAIN, dateFontSize);
        p1.printString(formatShort(getDoc(d, "Body/Ausstellungsdatum@wert")));

        return p1;
    }

    /**
     * Expects the path to resolve to an attribute node. If the lookup throws, returns a node that
     * is not an Attr (ClassCastException) or returns null (NullPointerException on getValue), the
     * stack trace is printed and "" is returned, so callers never receive null from here.
     */
    private static String getDoc(XMLDocument doc, String path)
    {
        String result = ""; //$NON-NLS-1$
        try
        {
            result = ((Attr) doc.getNodeByPath(path)).getValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
