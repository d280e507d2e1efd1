/*
 * Builds a Swing editor for one form and also prints that form's stored values onto a single page.
 * The constructor calls jbInit. It gives every input an XML tag, a module name, a size and a place
 * in a cyclic tab order, then lays everything out in one GridBagLayout inside a scroll pane. That
 * scroll pane is what the XMLEditorExtension accessors hand out. The static printing side needs no
 * instance: getBook calls createPage1, which reads attribute values by path through getDoc and
 * places them at scaled centimetre positions, then may call layoutForm to add the form's own
 * labels. The print paths repeat the editor's tag names, so a renamed tag must change in both
 * places.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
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
 * The panel itself only hosts jPanel1SP. All editing widgets live in jPanel1, and the static
 * members below do the printing without touching any instance state.
 */
public class ed_F14a_1_2 extends JPanel implements XMLEditorExtension
{
 

    private static final long serialVersionUID = 6966861158586768805L;


    /**
     * Reference width that the page width is divided by. Both layoutForm and createPage1 compute
     * scaleX as page width / IMAGE_WIDTH * 0.95, so a page exactly this wide gives scaleX 0.95 and
     * a page twice as wide gives 1.9.
     */
    public static double IMAGE_WIDTH = 535.7480314960629;
    public static double ORG_IMAGE_HEIGHT = 827.7165354330708;
    /**
     * Reference height for scaleY, computed as page height / IMAGE_HEIGHT * 0.97. A page of
     * exactly this height gives scaleY 0.97, which shrinks every vertical centimetre offset by 3
     * %.
     */
    public static double IMAGE_HEIGHT = 799.3700787401575;
    /**
     * One formatter is shared by every formatShort call. It takes the JVM default locale's short
     * date style at class load time, so a later locale change does not affect printed dates.
     */
    private static DateFormat shortFormatter_ = DateFormat.getDateInstance(DateFormat.SHORT);
    /**
     * Vertical positions below are centimetres before scaleY is applied. Data rows sit slightly
     * above the matching label rows drawn by layoutForm: the treatment dates at 0.95 cm against
     * labels at 1.1 cm, so 0.15 cm higher.
     */
    private static final float dateLine_       = 0.95f;
    /**
     * Used only for the centred title in layoutForm.
     */
    private static final float topLine_        = 0.00f;
    /**
     * Shared by the label in layoutForm and the checkbox in createPage1, so both land on the same
     * row. Changing it moves both together.
     */
    private static final float gemVerordnLine_ = 1.975f;
    /**
     * Row of the three change checkboxes in createPage1. Their labels in layoutForm sit at 15.2
     * cm, 0.05 cm lower.
     */
    private static final float therapieLine_   = 15.15f;
    /**
     * Row for the break-off date and session count. The labels in layoutForm are at 19.1 cm, so
     * the data sits 0.15 cm higher.
     */
    private static final float abbruchLine_    = 18.95f;
    /**
     * Row of the issuing date. Its label is printed at 27.45 cm, again 0.15 cm below the value.
     */
    private static final float ausstellungLine_= 27.3f;

    /**
     * Holds jPanel1SP after a successful constructor. It stays null if jbInit threw, because
     * setMainComponent is then skipped.
     */
    private JComponent mainComponent_;
    private XMLDateTextField fieldBehandlungVom = new XMLDateTextField();
    private XMLDateTextField fieldBehandlungBis = new XMLDateTextField();
    private XMLDateTextField fieldAusgestellt = new XMLDateTextField();
    private XMLDateTextField fieldAbbruchAm = new XMLDateTextField();
    /**
     * Right-aligned, fixed 30x19 field whose text is printed as-is. Unlike the dates, it does not
     * go through formatShort.
     */
    private XMLTextField fieldAbbruchSitzungen = new XMLTextField();
    /**
     * Root form panel. Its tag "/Arztmitteilung/Body" is the only tag in this file that starts
     * with "/"; all other widget tags are relative.
     */
    private XMLPanel jPanel1 = new XMLPanel();
    /**
     * Scroll pane around jPanel1, created empty. jbInit sets its view, and the constructor makes
     * it the main component.
     */
    private XMLScrollPane jPanel1SP= new XMLScrollPane();
    private XMLLabel jLabel1 = new XMLLabel();
    private XMLLabel jLabel4 = new XMLLabel();
    private XMLLabel jLabel5 = new XMLLabel();
    private XMLLabel jLabel6 = new XMLLabel();
    private XMLCheckBox jCheckBox1 = new XMLCheckBox(); //	jCheckBox1	                XMLCheckBox	Behandlung@gemaessVerordnung
    private XMLTextArea jTextArea1 = new XMLTextArea(); //	jTextArea1	                XMLTextArea	Therapie@stand
    /**
     * Each XMLScrollPane for a text area is created in jbInit, not here, because it wraps an
     * already configured text area. It is null until jbInit reaches it.
     */
    private XMLScrollPane jTextAreaSP1;
    private XMLLabel jLabel7 = new XMLLabel();
 
    private XMLTextArea jTextArea2 = new XMLTextArea(); //	jTextArea2	                XMLTextArea	Therapie@verfahren
    private XMLScrollPane jTextAreaSP2;
    private XMLLabel jLabel8 = new XMLLabel();
    private XMLTextArea jTextArea3 = new XMLTextArea(); //	jTextArea3	                XMLTextArea	Therapie@prognose
    private XMLScrollPane jTextAreaSP3;
    private XMLLabel jLabel9 = new XMLLabel();
    private XMLTextArea jTextArea4 = new XMLTextArea(); //	jTextArea4	                XMLTextArea	Therapieaenderung@begruendung
    private XMLScrollPane jTextAreaSP4;
    private XMLLabel jLabel10 = new XMLLabel();
    private XMLPanel panelAbbruch = new XMLPanel();     //	panelAbbruch	            XMLPanel	Behandlungsabbruch/Datum
    private XMLLabel jLabel11 = new XMLLabel();
    private XMLLabel jLabel12 = new XMLLabel();
    private XMLTextArea jTextArea5 = new XMLTextArea(); //	jTextArea5	                XMLTextArea	Behandlungsabbruch@begruendung
    private XMLScrollPane jTextAreaSP5;
    private XMLLabel jLabel14 = new XMLLabel();
    private XMLLabel jLabel15 = new XMLLabel();
    private XMLPanel jPanelVon = new XMLPanel();        //	jPanelVon	                XMLPanel	@wert Body/Behandlung/beginn
    private XMLLabel jLabel16 = new XMLLabel();
    private XMLPanel jPanelBis = new XMLPanel();        //	jPanelBis	                XMLPanel	@wert Body/Behandlung/ende
    private XMLLabel jLabel17 = new XMLLabel();
    private XMLLabel jLabel2 = new XMLLabel();
    private XMLPanel jPanelDate = new XMLPanel();       //	jPanelDate	                XMLPanel	Ausstellungsdatum
    private XMLLabel jLabel3 = new XMLLabel();
    private XMLLabel jLabel13 = new XMLLabel();
    private XMLCheckBox jCheckBox2 = new XMLCheckBox(); //	jCheckBox2	                XMLCheckBox	Therapieaenderung@frequenz
    private XMLLabel jLabel18 = new XMLLabel();
    private XMLCheckBox jCheckBox3 = new XMLCheckBox(); //	jCheckBox3	                XMLCheckBox	Therapieaenderung@einzel
    private XMLLabel jLabel19 = new XMLLabel();
    private XMLCheckBox jCheckBox4 = new XMLCheckBox(); //	jCheckBox4	                XMLCheckBox	Therapieaenderung@gruppe
    private XMLLabel jLabel20 = new XMLLabel();

    /**
     * One layout per container: 1 for jPanel1, 2 for jPanelVon, 3 for jPanelBis, 4 for jPanelDate
     * and 5 for panelAbbruch. A GridBagLayout must not be shared between containers.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();

    /**
     * Constructor without parameters
     */
    public ed_F14a_1_2()
    {
        super();
        try
        {
            // Must run before setMainComponent, since jPanel1SP only gets its view and is added to
            // this panel inside jbInit.
            jbInit();
            setMainComponent(jPanel1SP);
        }
        catch (Exception e) 
        {
            // Failures are only printed, so the object is still created and getMainComponent
            // returns null.
            e.printStackTrace();
        }
    }

    /**
     * Calls destroy before the object is finalized.
     */
    @Override
	public void finalize() throws Throwable
    {
        // destroy is empty here, so this only forwards to the superclass finalizer.
        destroy() ;
        super.finalize();
    }

    /**
     * Releases resources of the extension; nothing to release here.
     */
    @Override
	public void destroy()
    {
    }

    @Override
	public JComponent getMainComponent()
    {
        // Returns the inner scroll pane rather than this panel, although jbInit also adds that
        // scroll pane to this panel.
        return mainComponent_ ;
    }

    @Override
	public void setMainComponent(JComponent mainComponent)
    {
        // Only replaces the reference. The scroll pane added in jbInit stays inside this panel.
        mainComponent_ = mainComponent;
    }


    /**
     * Runs in four stages: it configures the widgets (text, fonts, sizes, XML tags, module names
     * and tab order), fills the small wrapper panels, and then places everything on jPanel1's
     * grid. The order in which add is called does not decide where a component appears; gridx and
     * gridy do.
     */
    private void jbInit() throws Exception
    {
        // The absolute root tag anchors relative tags such as "Behandlung/beginn". With the child
        // tag "@wert" this lines up with the print path "Body/Behandlung/beginn@wert".
        jPanel1.setMinimumSize(new Dimension(720,600));
        jPanel1.setTagName("/Arztmitteilung/Body");
        jPanel1.setLayout(gridBagLayout1);
        jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
        jLabel1.setBorder(BorderFactory.createEtchedBorder());
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(Messages.getString("ed_F14a_1_2.0000")); //$NON-NLS-1$
        // The same literal "Arztmitteilung" is set as module on every tagged widget and returned
        // by getPageFormatProperty.
        jLabel1.setModule("Arztmitteilung");
 
        jLabel4.setText("  " + Messages.getString("ed_F14a_1_2.0001") + " "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel4.setModule("Arztmitteilung");

        jLabel5.setText(" " + Messages.getString("ed_F14a_1_2.0002") + " "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel5.setModule("Arztmitteilung");
        
        jLabel6.setText(" " + Messages.getString("ed_F14a_1_2.0003") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel6.setModule("Arztmitteilung");
 
        // Every text area follows the same pattern: word wrapping, a row count that sets its
        // preferred height, and a 12 pt Dialog font. Each is then wrapped in a borderless scroll
        // pane that goes on the grid in place of the area.
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setRows(5);
        jTextArea1.setLineWrap(true);
        jTextArea1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        // The tab order forms one closed cycle: jCheckBox1, jPanelVon, jPanelBis, jTextArea1 to
        // jTextArea3, jCheckBox2 to jCheckBox4, jTextArea4, fieldAbbruchAm, fieldAbbruchSitzungen,
        // jTextArea5, fieldAusgestellt, and then back to jCheckBox1.
        jTextArea1.setNextFocusableComponent(jTextArea2);
        jTextArea1.setTagName("Therapie@stand");
        jTextArea1.setModule("Arztmitteilung");
        jTextAreaSP1 = new XMLScrollPane(jTextArea1);
        // The minimum height is the row count times 17 pixels. Here 5 rows give 85; the 4-row
        // areas use 68 and the 6-row area uses 102. All share the width 494.
        jTextAreaSP1.setMinimumSize(new Dimension(494, 85));
        jTextAreaSP1.setModule("Arztmitteilung");
        jTextAreaSP1.setBorder(null);
 
        jLabel7.setText(" " + Messages.getString("ed_F14a_1_2.0004") + ": ");     //$NON-NLS-1$ //$NON-NLS-2$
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
 
        jLabel8.setText(" " + Messages.getString("ed_F14a_1_2.0005") +  ": ");     //$NON-NLS-1$ //$NON-NLS-2$
        jLabel8.setModule("Arztmitteilung");
 
        jTextArea3.setWrapStyleWord(true);
        jTextArea3.setRows(4);
        jTextArea3.setLineWrap(true);
        jTextArea3.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        // The area and its scroll pane both point to jCheckBox2, so focus leaving either one
        // reaches the first change checkbox.
        jTextArea3.setNextFocusableComponent(jCheckBox2);
        jTextArea3.setTagName("Therapie@prognose");
        jTextArea3.setModule("Arztmitteilung");
        jTextAreaSP3 = new XMLScrollPane(jTextArea3);
        jTextAreaSP3.setMinimumSize(new Dimension(494, 68));
        jTextAreaSP3.setNextFocusableComponent(jCheckBox2);
        jTextAreaSP3.setModule("Arztmitteilung");
        jTextAreaSP3.setBorder(null);
 
        jLabel9.setText(" " +Messages.getString("ed_F14a_1_2.0006")); //$NON-NLS-1$ //$NON-NLS-2$
        jLabel9.setModule("Arztmitteilung");
 
        jTextArea4.setRows(4);
        jTextArea4.setWrapStyleWord(true);
        jTextArea4.setLineWrap(true);
        jTextArea4.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextArea4.setTagName("Therapieaenderung@begruendung");
        jTextArea4.setModule("Arztmitteilung");
        // fieldAbbruchAm sits inside panelAbbruch, so focus moves straight into the date field
        // rather than to its wrapper.
        jTextArea4.setNextFocusableComponent(fieldAbbruchAm);
        jTextAreaSP4 = new XMLScrollPane(jTextArea4);
        jTextAreaSP4.setMinimumSize(new Dimension(494, 68));
        jTextAreaSP4.setModule("Arztmitteilung");
        jTextAreaSP4.setBorder(null);
 
        jLabel10.setText(" " + Messages.getString("ed_F14a_1_2.0007") + "  ");     //$NON-NLS-1$ //$NON-NLS-2$
        jLabel10.setModule("Arztmitteilung");
 
        jLabel11.setText("  " + Messages.getString("ed_F14a_1_2.0008") + "  ");     //$NON-NLS-1$ //$NON-NLS-2$
        jLabel11.setModule("Arztmitteilung");
 
        jLabel12.setText("  " + Messages.getString("ed_F14a_1_2.0009") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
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
        // Sets the vertical scrollbar policy explicitly, to the same value JScrollPane uses by
        // default.
        jTextAreaSP5.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
 
        // Minimum and preferred sizes are both 30x19, so the grid cell keeps this field narrow.
        fieldAbbruchSitzungen.setMinimumSize(new Dimension(30, 19));
        fieldAbbruchSitzungen.setNextFocusableComponent(jTextArea5);
        fieldAbbruchSitzungen.setPreferredSize(new Dimension(30, 19));
        fieldAbbruchSitzungen.setHorizontalAlignment(SwingConstants.RIGHT);
        fieldAbbruchSitzungen.setTagName("Behandlungsabbruch@anzahlSitzungen");
        fieldAbbruchSitzungen.setModule("Arztmitteilung");
        fieldAbbruchSitzungen.setItemsEnabled(true, false, false);
 
        // Blank 2x4 spacer with no text; its minimum, preferred and maximum sizes are identical.
        jLabel14.setMaximumSize(new Dimension(2, 4));
        jLabel14.setMinimumSize(new Dimension(2, 4));
        jLabel14.setPreferredSize(new Dimension(2, 4));
 
        jLabel15.setText("  " + Messages.getString("ed_F14a_1_2.0010") + " ");    //$NON-NLS-1$ //$NON-NLS-2$
        jLabel15.setModule("Arztmitteilung");
 
        // White 100x19 wrapper. It gives the inner date field its element tag and a fixed cell
        // size on the grid.
        jPanelVon.setBackground(Color.white);
        jPanelVon.setMinimumSize(new Dimension(100, 19));
        // jPanelVon links to jPanelBis, while the inner fields link fieldBehandlungVom to
        // fieldBehandlungBis. Both routes lead on to jTextArea1.
        jPanelVon.setNextFocusableComponent(jPanelBis);
        jPanelVon.setPreferredSize(new Dimension(100, 19));
        jPanelVon.setTagName("Behandlung/beginn");
        jPanelVon.setLayout(gridBagLayout2);
 
        jLabel16.setText("  "+Messages.getString("ed_F14a_1_2.0011"));    //$NON-NLS-1$ //$NON-NLS-2$
        jLabel16.setModule("Arztmitteilung");
 
        jPanelBis.setBackground(Color.white);
        jPanelBis.setMinimumSize(new Dimension(100, 19));
        jPanelBis.setNextFocusableComponent(jTextArea1);
        jPanelBis.setPreferredSize(new Dimension(100, 19));
        jPanelBis.setTagName("Behandlung/ende");
        jPanelBis.setLayout(gridBagLayout3);
 
        jLabel17.setText("  "+Messages.getString("ed_F14a_1_2.0012")+"  ");    //$NON-NLS-1$ //$NON-NLS-2$
        jLabel17.setModule("Arztmitteilung");
 
        jLabel2.setText("  "+Messages.getString("ed_F14a_1_2.0013")+": ");   //$NON-NLS-1$ //$NON-NLS-2$
        jLabel2.setModule("Arztmitteilung");
 
        // Wrapper for fieldAusgestellt. Its tag plus "@wert" matches the print path
        // "Body/Ausstellungsdatum@wert".
        jPanelDate.setBackground(Color.white);
        jPanelDate.setMinimumSize(new Dimension(100, 19));
        jPanelDate.setNextFocusableComponent(jCheckBox1);
        jPanelDate.setPreferredSize(new Dimension(100, 19));
        jPanelDate.setTagName("Ausstellungsdatum");
        jPanelDate.setLayout(gridBagLayout4);
 
        // Empty label placed at column 9 with weightx 1.0. It is the only child of jPanel1 with a
        // non-zero weight, so it takes all extra width and the form stays packed to the left.
        jLabel3.setMaximumSize(new Dimension(32000, 32000));
        jLabel3.setMinimumSize(new Dimension(2, 2));
        jLabel3.setPreferredSize(new Dimension(2, 2));
 
        // Each checkbox gets identical 16x16 minimum, preferred and maximum sizes and a white
        // background, so the grid cannot stretch it.
        jCheckBox1.setPreferredSize(new Dimension(16, 16));
        jCheckBox1.setNextFocusableComponent(jPanelVon);
        jCheckBox1.setMinimumSize(new Dimension(16, 16));
        jCheckBox1.setBackground(Color.white);
        jCheckBox1.setMaximumSize(new Dimension(16, 16));
        jCheckBox1.setTagName("Behandlung@gemaessVerordnung");
        jCheckBox1.setModule("Arztmitteilung");
 
        // A blank 15x64 label. Placed at column 8, row 13, it reserves vertical room in the
        // right-hand column beside jTextAreaSP5.
        jLabel13.setMinimumSize(new Dimension(15, 64));
        jLabel13.setPreferredSize(new Dimension(15, 64));
        jLabel13.setText(" ");
 
        panelAbbruch.setBackground(Color.white);
        panelAbbruch.setMinimumSize(new Dimension(100, 19));
        panelAbbruch.setNextFocusableComponent(fieldAbbruchSitzungen);
        panelAbbruch.setPreferredSize(new Dimension(100, 19));
        // Tag plus the inner field's "@wert" matches the print path
        // "Body/Behandlungsabbruch/Datum@wert".
        panelAbbruch.setTagName("Behandlungsabbruch/Datum");
        panelAbbruch.setLayout(gridBagLayout5);
        panelAbbruch.add(fieldAbbruchAm, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
 
        jLabel18.setText("  "+Messages.getString("ed_F14a_1_2.0014")+"  ");    //$NON-NLS-1$ //$NON-NLS-2$
        jLabel18.setModule("Arztmitteilung");
 
        jCheckBox2.setPreferredSize(new Dimension(16, 16));
        jCheckBox2.setNextFocusableComponent(jCheckBox3);
        jCheckBox2.setMinimumSize(new Dimension(16, 16));
        jCheckBox2.setBackground(Color.white);
        jCheckBox2.setMaximumSize(new Dimension(16, 16));
        jCheckBox2.setTagName("Therapieaenderung@frequenz");
        jCheckBox2.setModule("Arztmitteilung");
 
        jLabel19.setText("  "+Messages.getString("ed_F14a_1_2.0015")+"  ");        //$NON-NLS-1$ //$NON-NLS-2$
        jLabel19.setModule("Arztmitteilung");
 
        jLabel20.setText(Messages.getString("ed_F14a_1_2.0016")+":");    //$NON-NLS-1$ //$NON-NLS-2$
        jLabel20.setModule("Arztmitteilung");
        
        jCheckBox3.setPreferredSize(new Dimension(16, 16));
        jCheckBox3.setNextFocusableComponent( jCheckBox4);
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
 
        // Unlike fieldAusgestellt and fieldAbbruchAm, the two treatment-date fields set no
        // preferred size. Their wrappers' 100x19 size and BOTH fill decide their shape.
        fieldBehandlungVom.setMinimumSize(new Dimension(33, 19));
        fieldBehandlungVom.setNextFocusableComponent(fieldBehandlungBis);
        fieldBehandlungVom.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldBehandlungVom.setHorizontalAlignment(SwingConstants.CENTER);
        // "@wert" is relative: the wrapper's tag supplies the element and this field the
        // attribute.
        fieldBehandlungVom.setTagName("@wert");
        fieldBehandlungVom.setModule("Arztmitteilung");
 
        fieldBehandlungBis.setMinimumSize(new Dimension(33, 19));
        fieldBehandlungBis.setNextFocusableComponent(jTextArea1);
        fieldBehandlungBis.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldBehandlungBis.setHorizontalAlignment(SwingConstants.CENTER);
        fieldBehandlungBis.setTagName("@wert");
        fieldBehandlungBis.setModule("Arztmitteilung");

        fieldAusgestellt.setMinimumSize(new Dimension(33, 19));
        fieldAusgestellt.setNextFocusableComponent(jCheckBox1);
        fieldAusgestellt.setPreferredSize(new Dimension(33, 19));
        fieldAusgestellt.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldAusgestellt.setHorizontalAlignment(SwingConstants.CENTER);
        fieldAusgestellt.setTagName("@wert");
        fieldAusgestellt.setModule("Arztmitteilung");

        fieldAbbruchAm.setMinimumSize(new Dimension(33, 19));
        fieldAbbruchAm.setNextFocusableComponent(fieldAbbruchSitzungen);
        fieldAbbruchAm.setPreferredSize(new Dimension(33, 19));
        fieldAbbruchAm.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        fieldAbbruchAm.setHorizontalAlignment(SwingConstants.CENTER);
        fieldAbbruchAm.setTagName("@wert");
        fieldAbbruchAm.setModule("Arztmitteilung");

        // The scroll pane shows jPanel1 as its view and is added to this JPanel with null
        // constraints. JPanel's default FlowLayout places it.
        jPanel1SP.setBorder(null);
        jPanel1SP.setViewportView(jPanel1);
        this.add(jPanel1SP,  null);
        // The grid uses columns 0 to 9. Text areas and left labels span columns 0 to 6, the
        // treatment and issuing dates sit in columns 7 to 8, and column 9 only holds the
        // stretching spacer.
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 9, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 8, 0), 0, 0));
        // Row 1 has a label across columns 0 to 2 and jCheckBox1 in column 3. jLabel15 fills
        // columns 7 to 8 of the same row.
        jPanel1.add(jLabel5, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jCheckBox1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel6, new GridBagConstraints(0, 2, 7, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        // gridheight 2 covers rows 3 and 4. That leaves room on the right for jLabel16 with
        // jPanelBis in row 3 and jLabel4 in row 4.
        jPanel1.add(jTextAreaSP1, new GridBagConstraints(0, 3, 7, 2, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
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
        // Row 10, between the prognosis area and this one, holds the change checkboxes added at
        // the end of the method.
        jPanel1.add(jTextAreaSP4, new GridBagConstraints(0, 11, 7, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        // Row 12 is the break-off line, from left to right: label in columns 0 to 1, panelAbbruch
        // in columns 2 to 3, then label, count field and label in columns 4, 5 and 6.
        jPanel1.add(jLabel10, new GridBagConstraints(0, 12, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 2, 0), 0, 0));
        jPanel1.add(panelAbbruch, new GridBagConstraints(2, 12, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 2, 0), 0, 0));
        jPanel1.add(jLabel11, new GridBagConstraints(4, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 0, 2, 0), 0, 0));
        jPanel1.add(fieldAbbruchSitzungen, new GridBagConstraints(5, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 2, 0), 0, 0));
        jPanel1.add(jLabel12, new GridBagConstraints(6, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 2, 0), 0, 0));
        // gridheight 3 covers rows 13 to 15, the same rows used on the right by jLabel13, jLabel2
        // and jPanelDate.
        jPanel1.add(jTextAreaSP5, new GridBagConstraints(0, 13, 7, 3, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
        jPanel1.add(jLabel14, new GridBagConstraints(0, 15, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        // Right-hand column block: jLabel15 in row 1, then label plus date wrapper pairs in rows 2
        // and 3, with the label in column 7 and the wrapper in column 8.
        jPanel1.add(jLabel15, new GridBagConstraints(7, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanelVon, new GridBagConstraints(8, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanelVon.add(fieldBehandlungVom, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jPanelBis, new GridBagConstraints(8, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        jPanelBis.add(fieldBehandlungBis, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel16, new GridBagConstraints(7, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel17, new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel4, new GridBagConstraints(7, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        // EAST anchor with NONE fill keeps the 100x19 wrapper at its size, flush right under
        // jLabel2 in row 14.
        jPanel1.add(jPanelDate, new GridBagConstraints(7, 15, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanelDate.add(fieldAusgestellt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel3, new GridBagConstraints(9, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel13, new GridBagConstraints(8, 13, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(7, 14, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
        // Row 10 pairs each checkbox with the label to its right, at columns 0/1, 2/3 and 5/6.
        // Column 4 is left empty in this row.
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

    /**
     * @return the property in the pageformat xml-file that shows which print dialog must be shown for this document
     */
    public static String getPageFormatProperty()
    {
        // The same literal that jbInit passes to setModule on the widgets.
        return "Arztmitteilung"; //$NON-NLS-1$
    }

    /**
     * @return true, if the margins of the pageformat can be edited
     */
    public static boolean isPageFormatEditable()
    {
        return true;
    }

    /**
     * @return true, if font size for preprint can be edited
     */
    public static boolean isFontSizeEditable()
    {
        return true;
    }

    /**
     * @return true, if document generates a preprint form
     */
    public static boolean hasPrePrintForm()
    {
        return true;
    }

    /**
     * Converts both coordinates from centimetres to points before moving the pen. Every placement
     * in this class goes through here.
     */
    private static void gotoCm(Page p, double cmx, double cmy)
    {
        p.movePen(cmToPt(cmx), cmToPt(cmy));
    }

    private static float cmToPt(double cm)
    {
        // Divides by 2.54 to get inches and multiplies by 72 points per inch, with the cast
        // applied before the multiply. 2.54 cm gives 72 pt, and 4.0 cm gives about 113.4 pt.
        return (float)(cm / 2.54) * 72;
    }

    private static String formatShort(String d)
    {
        // A null input prints nothing rather than failing inside the parser.
        if (d == null)
        {
            return ""; //$NON-NLS-1$
        }
        // Input that Util.parseDate cannot turn into a Date also yields "".
        Date dt = Util.parseDate(d);
        if (dt == null)
        {
            return ""; //$NON-NLS-1$
        }
        // Output follows the default locale's short date style captured in shortFormatter_.
        return shortFormatter_.format(dt);
    }

    /**
     * Get the Book to be printed
     * 
     * @param document the document
     * @param format the pageformat
     * @param defaultFontSize the default font size
     * @param showForm true, if the image of the form has to be shown, false if
     *                 the Book shall be printed on a pre-printed form
     * @return the Book
     */
    public static java.awt.print.Book getBook(Document document, PageFormat format, int defaultFontSize, boolean showForm)
    {
        // Any Document that is not an XMLDocument fails here with ClassCastException.
        XMLDocument d = (XMLDocument)document;
        // Looks up a second document through the patient id in this document's descriptor and
        // passes it on to createPage1.
        XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());
        Book book = new Book();
        // The data values are drawn first. layoutForm, if called, adds the labels to the same Page
        // afterwards.
        Page p1 = createPage1(format, d, s, defaultFontSize);
        // When showForm is false, only the values are printed, placed to land on a form already
        // printed on the paper.
        if (showForm)
        {
            layoutForm(p1);
        }
        // The book holds this one page, printed with the caller's format.
        book.append(p1, format);
        return book;
    }

    private static void layoutForm(Page p)
    {
        // These factors must match those in createPage1, or labels and values drift apart. On a
        // page twice the reference size, scaleX is 1.9 and scaleY is 1.94.
        double scaleX = (p.getWidth() / IMAGE_WIDTH) * 0.95;
        double scaleY = (p.getHeight() / IMAGE_HEIGHT) * 0.97;

        p.setFont("Arial", Font.BOLD, 12);                    //$NON-NLS-1$
        // The title starts at x 0 and is centred across the full page width.
        gotoCm(p, 0, topLine_ * scaleY);
        p.layoutString(Messages.getString("ed_F14a_1_2.0017"), p.getWidth(), "center", //$NON-NLS-1$
                false, 0.0f);
        p.setFont("Arial", Font.PLAIN, 9);          //$NON-NLS-1$
        // Header row at 1.1 cm with labels at x 0, 8.1 and 12.5 cm. createPage1 prints the two
        // treatment dates at x 4.9 and 9.4 cm between them.
        gotoCm(p, 0.0 * scaleX, 1.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0018")); //$NON-NLS-1$
        gotoCm(p, 8.1 * scaleX, 1.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0019")); //$NON-NLS-1$
        gotoCm(p, 12.5 * scaleX, 1.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0020")); //$NON-NLS-1$

        // This label shares gemVerordnLine_ with the checkbox that createPage1 draws at x 5.05 cm.
        gotoCm(p, 0.0 * scaleX, gemVerordnLine_ * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0021")); //$NON-NLS-1$

        // The three headings at 2.7, 8.0 and 10.7 cm sit above the text blocks that createPage1
        // starts at 3.55, 8.8 and 11.6 cm.
        gotoCm(p, 0.0 * scaleX, 2.7 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0022")+":"); //$NON-NLS-1$ //$NON-NLS-2$
            
        gotoCm(p, 0.0 * scaleX, 8.0 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0023")+":"); //$NON-NLS-1$ //$NON-NLS-2$
            
        gotoCm(p, 0.0 * scaleX, 10.7 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0024")+":"); //$NON-NLS-1$ //$NON-NLS-2$
            
        // A heading at 14.2 cm, then three option labels at x 0.6, 4.6 and 8.4 cm. Each lies 0.6
        // cm right of its checkbox, which createPage1 places at x 0.0, 4.0 and 7.8 cm.
        gotoCm(p, 0.0 * scaleX, 14.2 * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0025")); //$NON-NLS-1$ 
        gotoCm(p, 0.6 * scaleX, 15.2f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0026")); //$NON-NLS-1$
        gotoCm(p, 4.6 * scaleX, 15.2f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0027")); //$NON-NLS-1$ 
        gotoCm(p, 8.4 * scaleX, 15.2f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0028")+":");    //$NON-NLS-1$ //$NON-NLS-2$
        // Break-off row labels at x 0, 7.5 and 10.8 cm. createPage1 places the break-off date at
        // 4.5 cm and the count at 8.9 cm just above.
        gotoCm(p, 0.0 * scaleX, 19.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0029")); //$NON-NLS-1$ 
        gotoCm(p, 7.5 * scaleX, 19.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0030")); //$NON-NLS-1$
        gotoCm(p, 10.8 * scaleX, 19.1f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0031")+":"); //$NON-NLS-1$
        // Label for the issuing date, whose value createPage1 prints at x 12.4 cm.
        gotoCm(p, 9.1 * scaleX, 27.45f * scaleY);
        p.printString(Messages.getString("ed_F14a_1_2.0032")+":"); //$NON-NLS-1$
        // Footer table row, the lowest item on the page.
        gotoCm(p, 0.0 * scaleX, (float) (28.3f * scaleY));
        // Applies only to the footer. createPage1 set the inset to 0,0 earlier on this same page.
        p.setTableInset(2, 1);
        // One column with weight 1.0 spans the full page width. The single row holds one cell: a
        // text built from four message strings and the literal " 2: ", followed by its alignment
        // "center".
        p.printTable(p.getWidth(), 14, new double[]
                { 1.0 }, new Object[][]
                { {
                        new String[]
                        { Messages.getString("ed_F14a_1_2.0033")+" 2: "+Messages.getString("ed_F14a_1_2.0034")+" "+Messages.getString("ed_F14a_1_2.0035")+
                          " "+Messages.getString("ed_F14a_1_2.0036"),
                        "center",
                        },
                    },
                }); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private static Page createPage1(PageFormat format, XMLDocument d, XMLDocument s, int defaultFontSize)
    {
        // Checkbox marks use 12 pt and the dates use a 13 pt Courier font. Free text uses the
        // caller's defaultFontSize.
        int buttonFontSize = 12;
        int dateFontSize = 13;
        Page p1 = new Page(format);
        // Uses the same formula as layoutForm, so values and printed labels scale together.
        double scaleX = (p1.getWidth() / IMAGE_WIDTH) * 0.95;
        double scaleY = (p1.getHeight() / IMAGE_HEIGHT) * 0.97;

        // No table inset for the data page. layoutForm changes it only later, for its footer.
        p1.setTableInset(0, 0);
        // Builds a single-space Arial 12 AttributedString that each layoutButton call receives as
        // its first argument.
        HashMap<TextAttribute, Font> attrs = new HashMap<TextAttribute, Font>();
        attrs.put(TextAttribute.FONT, new Font("Arial", Font.PLAIN, 12)); //$NON-NLS-1$
        AttributedString dummy = new AttributedString(" ", attrs); //$NON-NLS-1$
 //Behandlungsdatum von/bis
        p1.setFont("Courier", Font.PLAIN, dateFontSize);   //$NON-NLS-1$
        gotoCm(p1, 4.9 * scaleX, dateLine_ * scaleY);
        // A missing or unparseable start date prints as "", leaving the space blank.
        p1.printString(formatShort(getDoc(d, "Body/Behandlung/beginn@wert"))); //$NON-NLS-1$             // Behandlung vom

        gotoCm(p1, 9.4 * scaleX, dateLine_ * scaleY);
        p1.printString(formatShort(getDoc(d, "Body/Behandlung/ende@wert"))); //$NON-NLS-1$               // Behandlung bis
                                                                             //Gemäß Therapieverordnung
        gotoCm(p1, 5.05 * scaleX, gemVerordnLine_ * scaleY);
        // The second array element is "true" when the stored attribute matches the message string,
        // ignoring case, and "false" otherwise. A missing attribute reaches the comparison as ""
        // from getDoc.
        p1.layoutButton(dummy, buttonFontSize,
                new String[]
                { "button",
                        Boolean.toString(getDoc(d, "Body/Behandlung@gemaessVerordnung").equalsIgnoreCase(Messages.getString("ed_F14a_1_2.0037"))) }); //$NON-NLS-1$
//Therapie bis jetzt
        p1.setFont("Arial", Font.PLAIN, defaultFontSize); //$NON-NLS-1$
        gotoCm(p1, 0.0 * scaleX, 3.55 * scaleY);
        // Each text block spans the full page width. The last argument is a vertical length in
        // points converted from centimetres: with scaleY 0.97, 4.0 cm becomes 3.88 cm, or about
        // 110 pt.
        p1.layoutString(getDoc(d, "Body/Therapie@stand"), p1.getWidth(), "", //$NON-NLS-1$ //$NON-NLS-2$
                true, cmToPt(4.0 * scaleY));
//Therapieverfahren
        gotoCm(p1, 0.0 * scaleX, 8.8 * scaleY);
        // The 1.75 cm length is smaller than the gap to the next block at 11.6 cm.
        p1.layoutString(getDoc(d, "Body/Therapie@verfahren"), p1.getWidth(), "", //$NON-NLS-1$ //$NON-NLS-2$
                true, cmToPt(1.75 * scaleY));
//Therapieprognose
        gotoCm(p1, 0.0 * scaleX, 11.6 * scaleY);
        p1.layoutString(getDoc(d, "Body/Therapie@prognose"), p1.getWidth(), "", //$NON-NLS-1$ //$NON-NLS-2$
                true, cmToPt(2.3 * scaleY));
//Therapieänderung Frequenz
        gotoCm(p1, 0.0 * scaleX, therapieLine_ * scaleY);
        p1.layoutButton(dummy, buttonFontSize,
                new String[]
                { "button",
                        Boolean.toString(getDoc(d, "Body/Therapieaenderung@frequenz").equalsIgnoreCase(Messages.getString("ed_F14a_1_2.0038"))) }); //$NON-NLS-1$
//Therapie verändern einzel
        gotoCm(p1, 4.0 * scaleX, therapieLine_ * scaleY);
        p1.layoutButton(dummy, buttonFontSize,
                new String[]
                { "button",
                        Boolean.toString(getDoc(d, "Body/Therapieaenderung@einzel").equalsIgnoreCase(Messages.getString("ed_F14a_1_2.0039"))) }); //$NON-NLS-1$
//Therapie verändern Gruppe
        gotoCm(p1, 7.8 * scaleX, therapieLine_ * scaleY);
        p1.layoutButton(dummy, buttonFontSize,
                new String[]
                { "button",
                        Boolean.toString(getDoc(d, "Body/Therapieaenderung@gruppe").equalsIgnoreCase(Messages.getString("ed_F14a_1_2.0040"))) }); //$NON-NLS-1$
//Begründung Therapieänderung
        gotoCm(p1, 0.1 * scaleX, 15.8 * scaleY);
        p1.setFont("Arial", Font.PLAIN, defaultFontSize);                           //$NON-NLS-1$  //Font size
        // Starts 0.1 cm in, unlike the other text blocks, and gets a 2.5 cm length.
        p1.layoutString(getDoc(d, "Body/Therapieaenderung@begruendung"), p1.getWidth(), "", //$NON-NLS-1$ //$NON-NLS-2$
                true, cmToPt(2.5 * scaleY));
//Behandlungsabbruch am/Anzahl Sitzungen
        p1.setFont("Courier", Font.PLAIN, dateFontSize);           //$NON-NLS-1$
        gotoCm(p1, 4.5 * scaleX, abbruchLine_ * scaleY);
        p1.printString(formatShort(getDoc(d, "Body/Behandlungsabbruch/Datum@wert"))); //$NON-NLS-1$ //Datum Behandlungsabbruch
 
        gotoCm(p1, 8.9 * scaleX, abbruchLine_ * scaleY);
        // The count is printed exactly as stored, with no formatting or number check.
        p1.printString(getDoc(d, "Body/Behandlungsabbruch@anzahlSitzungen"));          //$NON-NLS-1$ //Anzahl Sitzungen

//Begründung Behandlungsabbruch
        gotoCm(p1, 0.0 * scaleX, 19.8 * scaleY);
        p1.setFont("Arial", Font.PLAIN, defaultFontSize);                               //$NON-NLS-1$  //Font size
        // The longest block, 5.5 cm, starts at 19.8 cm below the break-off row.
        p1.layoutString(getDoc(d, "Body/Behandlungsabbruch@begruendung"), p1.getWidth(), "", //$NON-NLS-1$ //$NON-NLS-2$
                true, cmToPt(5.5 * scaleY));

        // The pen is placed before the font change. Only the text printed after setFont uses
        // Courier.
        gotoCm(p1, 12.4* scaleX, ausstellungLine_ * scaleY);
        p1.setFont("Courier", Font.PLAIN, dateFontSize);   //$NON-NLS-1$
        p1.printString(formatShort(getDoc(d, "Body/Ausstellungsdatum@wert")));      //$NON-NLS-1$          //Ausstellungsdatum
        return p1;
    }

    /**
     * Returns the string value of the attribute at the given path, or "" on any failure.
     */
    private static String getDoc(XMLDocument doc, String path)
    {
        // "" is the fallback, so callers such as formatShort and equalsIgnoreCase get a non-null
        // string when the lookup fails.
        String result = ""; //$NON-NLS-1$
        try
        {
            // A node that is not an Attr throws ClassCastException. A null node throws
            // NullPointerException at getValue. Both are caught below.
            result = ((Attr)doc.getNodeByPath(path)).getValue();
        }
        catch (Exception e)
        {
            // The error is only printed. Printing goes on, and the field comes out empty.
            e.printStackTrace();
        }
        return result;
    }
}
