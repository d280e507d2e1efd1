/*
 * Builds a fixed-layout form whose fields are bound to XML through tag names. It has a header
 * panel with two read-only fields, two body panels side by side tagged 'Body/Eltern' and
 * 'Body/Kind', and one label and field pair below them. The constructor runs jbInit() to create,
 * place and nest every component, then stores the outer panel jPanel2 as the main component that
 * getMainComponent() returns. Every sub-panel uses a null layout, so each label and field appears
 * only at the absolute rectangle jbInit() gives it.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Acts as the editor extension itself, but hands out jPanel2 rather than this panel as its main
 * component.
 */
public class ed_PIS_1_0 extends JPanel
        implements XMLEditorExtension {

    private static final long serialVersionUID = 7582264484625569348L;

    /**
     * Hauptkomponente
     */
    JComponent mainComponent_;

    /**
     * Outer container tagged 'Stammdaten'; it is the only child added to this panel and becomes
     * the main component after construction.
     */
    public XMLPanel jPanel2 = new XMLPanel();

    TitledBorder titledBorder1;

    XMLPanel jPanel1 = new XMLPanel();

    JLabel jLabel3 = new JLabel();

    JLabel jLabel4 = new JLabel();

    XMLTextField jTextField1 = new XMLTextField();

    JLabel jLabel6 = new JLabel();

    JLabel jLabel7 = new JLabel();

    JLabel jLabel8 = new JLabel();

    JLabel jLabel9 = new JLabel();

    JLabel jLabel10 = new JLabel();

    JLabel jLabel11 = new JLabel();

    JLabel jLabel12 = new JLabel();

    JLabel jLabel13 = new JLabel();

    XMLTextField jTextField5 = new XMLTextField();

    XMLTextField jTextField6 = new XMLTextField();

    XMLTextField jTextField7 = new XMLTextField();

    XMLTextField jTextField8 = new XMLTextField();

    XMLTextField jTextField15 = new XMLTextField();

    XMLTextField jTextField16 = new XMLTextField();

    XMLTextField jTextField17 = new XMLTextField();

    XMLTextField jTextField18 = new XMLTextField();

    XMLPanel jPanel3 = new XMLPanel();

    XMLTextField jTextField2 = new XMLTextField();

    JLabel jLabel5 = new JLabel();

    XMLTextField jTextField3 = new XMLTextField();

    JLabel jLabel14 = new JLabel();

    XMLTextField jTextField19 = new XMLTextField();

    XMLTextField jTextField110 = new XMLTextField();

    XMLTextField jTextField112 = new XMLTextField();

    /**
     * Right body column tagged 'Body/Kind', placed directly beside jPanel1 with the same 256 by
     * 213 size.
     */
    XMLPanel jPanel4 = new XMLPanel();

    JLabel jLabel15 = new JLabel();

    JLabel jLabel16 = new JLabel();

    JLabel jLabel17 = new JLabel();

    JLabel jLabel18 = new JLabel();

    XMLTextField jTextField9 = new XMLTextField();

    XMLTextField jTextField12 = new XMLTextField();

    JLabel jLabel19 = new JLabel();

    XMLTextField jTextField4 = new XMLTextField();

    JLabel jLabel22 = new JLabel();

    JLabel jLabel23 = new JLabel();

    JLabel jLabel24 = new JLabel();

    JLabel jLabel25 = new JLabel();

    XMLTextField jTextField13 = new XMLTextField();

    JLabel jLabel1 = new JLabel();

    XMLTextField jTextField10 = new XMLTextField();

    /**
     * Konstruktor
     */
    public ed_PIS_1_0() {
        // An exception from jbInit() is only printed. In that case setMainComponent() is skipped,
        // so getMainComponent() returns null.
        try {
            jbInit();

            // Hauptkomponente setzen
            setMainComponent(jPanel2);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ruft beim Finalisieren <code>destroy()</code> auf.
     */
    @Override
    public void finalize() throws Throwable {
        // destroy() is empty here, so finalizing only passes on to the superclass finalizer.
        destroy();
        super.finalize();
    }

    /**
     * Empty, so the call from finalize() has no effect.
     */
    @Override
    public void destroy() {
    }

    /***************************************************************************
     * set/get-Methoden
     **************************************************************************/

    @Override
    public JComponent getMainComponent() {
        // Returns the reference setMainComponent() last stored; after a normal construction that
        // is jPanel2.
        return mainComponent_;
    }

    @Override
    public void setMainComponent(JComponent mainComponent) {
        // Replacing the reference does not change what is laid out in this panel, because jPanel2
        // stays added as its child.
        this.mainComponent_ = mainComponent;
    }

    /**
     * Komponente Initialisieren
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(""); //$NON-NLS-1$
        // Stacks children vertically, although jPanel2 is the only child added, at the end of
        // jbInit().
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Panel tags name the XML sections. Most fields inside the panels carry only '@...' tags,
        // so their enclosing panel supplies the rest of the path.
        jPanel2.setTagName("Stammdaten"); //$NON-NLS-1$
        jPanel1.setTagName("Body/Eltern"); //$NON-NLS-1$
        jPanel3.setTagName("Header"); //$NON-NLS-1$
        // With a null layout, jPanel2's five children (jPanel3, jPanel1, jPanel4, jLabel1,
        // jTextField10) are shown only at their explicit bounds.
        jPanel2.setLayout(null);
        // Left column spans x 1 to 257 and y 53 to 266, under the header strip.
        jPanel1.setBounds(new Rectangle(1, 53, 256, 213));
        jPanel1.setLayout(null);
        // Etched, centred heading that covers 242 of the column's 256 pixels.
        jLabel3.setBorder(BorderFactory.createEtchedBorder());
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText(Messages.getString("ed_PIS_1_0.0000")); //$NON-NLS-1$
        jLabel3.setBounds(new Rectangle(6, 5, 242, 22));
        jLabel4.setText(Messages.getString("ed_PIS_1_0.0001")); //$NON-NLS-1$
        // Rows are spaced about 22 px apart (y = 32, 54/55, 76/78, 98, 120, 142, 164, 186) and are
        // 20 px high. Labels start at x=8, and most fields run from x=64 to x=247 (64 + 183).
        jLabel4.setBounds(new Rectangle(8, 32, 74, 20));
        jTextField1.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField1.setBounds(new Rectangle(64, 32, 183, 20));
        // jTextField4 in jPanel4 uses the same '@name' tag; only the enclosing panel tags tell the
        // two apart.
        jTextField1.setTagName("@name"); //$NON-NLS-1$
        jLabel6.setText(Messages.getString("ed_PIS_1_0.0002")); //$NON-NLS-1$
        jLabel6.setBounds(new Rectangle(8, 55, 74, 20));
        jLabel7.setText(Messages.getString("ed_PIS_1_0.0003")); //$NON-NLS-1$
        jLabel7.setBounds(new Rectangle(8, 78, 74, 20));
        jLabel8.setText(Messages.getString("ed_PIS_1_0.0004")); //$NON-NLS-1$
        // Short label between the narrow '@plz' field (x 64 to 110) and the '@ort' field (x 143 to
        // 247), all on the y=76 row.
        jLabel8.setBounds(new Rectangle(120, 76, 26, 20));
        jLabel9.setText(Messages.getString("ed_PIS_1_0.0005")); //$NON-NLS-1$
        jLabel9.setBounds(new Rectangle(8, 98, 74, 20));
        jLabel10.setText(Messages.getString("ed_PIS_1_0.0006")); //$NON-NLS-1$
        jLabel10.setBounds(new Rectangle(8, 120, 74, 20));
        jLabel11.setText(Messages.getString("ed_PIS_1_0.0007")); //$NON-NLS-1$
        jLabel11.setBounds(new Rectangle(8, 142, 74, 20));
        jLabel12.setText(Messages.getString("ed_PIS_1_0.0008")); //$NON-NLS-1$
        // The last two rows use labels about 100 px wide, so their fields start at x=105 and are
        // only 142 px wide, still ending at x=247.
        jLabel12.setBounds(new Rectangle(8, 164, 101, 20));
        jLabel13.setText(Messages.getString("ed_PIS_1_0.0009")); //$NON-NLS-1$
        jLabel13.setBounds(new Rectangle(8, 186, 100, 20));
        jTextField5.setBounds(new Rectangle(64, 54, 183, 20));
        jTextField5.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField5.setTagName("@strasse"); //$NON-NLS-1$
        jTextField6.setBounds(new Rectangle(64, 76, 46, 20));
        jTextField6.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField6.setTagName("@plz"); //$NON-NLS-1$
        jTextField7.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField7.setTagName("@ort"); //$NON-NLS-1$
        jTextField7.setBounds(new Rectangle(143, 76, 104, 20));
        jTextField8.setBounds(new Rectangle(64, 98, 183, 20));
        jTextField8.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField8.setTagName("@telefon"); //$NON-NLS-1$
        jTextField15.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField15.setTagName("@fax"); //$NON-NLS-1$
        jTextField15.setBounds(new Rectangle(64, 120, 183, 20));
        jTextField16.setBounds(new Rectangle(64, 142, 183, 20));
        jTextField16.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField16.setTagName("@email"); //$NON-NLS-1$
        jTextField17.setBounds(new Rectangle(105, 164, 142, 20));
        jTextField17.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField17.setTagName("@vaterberuf"); //$NON-NLS-1$
        jTextField18.setBounds(new Rectangle(105, 186, 142, 20));
        jTextField18.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField18.setTagName("@mutterberuf"); //$NON-NLS-1$
        // Repeats the tag already set on jPanel3 at the top of this method; the value is the same.
        jPanel3.setTagName("Header"); //$NON-NLS-1$
        jPanel3.setBounds(new Rectangle(1, 5, 256, 50));
        jPanel3.setLayout(null);
        jTextField2.setTagName("@patientid"); //$NON-NLS-1$
        jTextField2.setBounds(new Rectangle(63, 3, 183, 20));
        // Both header fields are made non-editable and use the 'control' background with a lowered
        // bevel. This sets them apart from the editable fields, which have a white line border.
        jTextField2.setBackground(UIManager.getColor("control")); //$NON-NLS-1$
        jTextField2.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField2.setToolTipText(Messages.getString("ed_PIS_1_0.0010")); //$NON-NLS-1$
        jTextField2.setDisabledTextColor(Color.black);
        jTextField2.setEditable(false);
        jLabel5.setBounds(new Rectangle(7, 3, 74, 20));
        jLabel5.setText(Messages.getString("ed_PIS_1_0.0011")); //$NON-NLS-1$
        jTextField3.setBackground(UIManager.getColor("control")); //$NON-NLS-1$
        jTextField3.setBorder(BorderFactory.createLoweredBevelBorder());
        jTextField3.setToolTipText(Messages.getString("ed_PIS_1_0.0012")); //$NON-NLS-1$
        jTextField3.setDisabledTextColor(Color.black);
        jTextField3.setEditable(false);
        jTextField3.setBounds(new Rectangle(63, 25, 183, 20));
        jTextField3.setTagName("@creationdate"); //$NON-NLS-1$
        jLabel14.setText(Messages.getString("ed_PIS_1_0.0013")); //$NON-NLS-1$
        jLabel14.setBounds(new Rectangle(7, 25, 74, 20));
        // The two fields at x=109 share rows 142 and 164 with the labels jLabel16 and jLabel15,
        // which start at x=90.
        jTextField19.setTagName("@geschwisterw"); //$NON-NLS-1$
        jTextField19.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField19.setBounds(new Rectangle(109, 164, 138, 20));
        jTextField110.setTagName("@geschwisterm"); //$NON-NLS-1$
        jTextField110.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField110.setBounds(new Rectangle(109, 142, 138, 20));
        // Fields in jPanel4 mostly start at x=68 and are 179 px wide, so they also end at x=247.
        jTextField112.setBounds(new Rectangle(68, 120, 179, 20));
        jTextField112.setTagName("@klasse"); //$NON-NLS-1$
        jTextField112.setBorder(BorderFactory.createLineBorder(Color.white));
        jPanel4.setLayout(null);
        // x=256 places this column right beside jPanel1; both columns start at y=53.
        jPanel4.setBounds(new Rectangle(256, 53, 256, 213));
        jPanel4.setTagName("Body/Kind"); //$NON-NLS-1$
        jLabel15.setText(Messages.getString("ed_PIS_1_0.0014")); //$NON-NLS-1$
        jLabel15.setBounds(new Rectangle(90, 164, 100, 20));
        jLabel16.setText(Messages.getString("ed_PIS_1_0.0015")); //$NON-NLS-1$
        jLabel16.setBounds(new Rectangle(90, 142, 101, 20));
        jLabel17.setText(Messages.getString("ed_PIS_1_0.0016")); //$NON-NLS-1$
        jLabel17.setBounds(new Rectangle(9, 142, 74, 20));
        jLabel18.setText(Messages.getString("ed_PIS_1_0.0017")); //$NON-NLS-1$
        jLabel18.setBounds(new Rectangle(8, 120, 57, 20));
        jTextField9.setBounds(new Rectangle(68, 98, 179, 20));
        jTextField9.setTagName("@schulart"); //$NON-NLS-1$
        jTextField9.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField12.setBounds(new Rectangle(68, 54, 179, 20));
        jTextField12.setTagName("@vorname"); //$NON-NLS-1$
        jTextField12.setBorder(BorderFactory.createLineBorder(Color.white));
        jLabel19.setText(Messages.getString("ed_PIS_1_0.0018")); //$NON-NLS-1$
        jLabel19.setBounds(new Rectangle(8, 98, 74, 20));
        jTextField4.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField4.setBounds(new Rectangle(68, 32, 179, 20));
        jTextField4.setTagName("@name"); //$NON-NLS-1$
        jLabel22.setText(Messages.getString("ed_PIS_1_0.0019")); //$NON-NLS-1$
        jLabel22.setBounds(new Rectangle(8, 55, 74, 20));
        jLabel23.setText(Messages.getString("ed_PIS_1_0.0020")); //$NON-NLS-1$
        jLabel23.setBounds(new Rectangle(8, 32, 74, 20));
        jLabel24.setBorder(BorderFactory.createEtchedBorder());
        jLabel24.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel24.setText(Messages.getString("ed_PIS_1_0.0021")); //$NON-NLS-1$
        jLabel24.setBounds(new Rectangle(6, 5, 242, 22));
        jLabel25.setBounds(new Rectangle(6, 76, 74, 20));
        jLabel25.setText(Messages.getString("ed_PIS_1_0.0022")); //$NON-NLS-1$
        jTextField13.setBorder(BorderFactory.createLineBorder(Color.white));
        jTextField13.setTagName("@geburtstag"); //$NON-NLS-1$
        jTextField13.setBounds(new Rectangle(68, 76, 179, 20));
        jLabel1.setText(Messages.getString("ed_PIS_1_0.0023")); //$NON-NLS-1$
        // Placed at y=275, below both body columns, which end at y=266 (53 + 213).
        jLabel1.setBounds(new Rectangle(10, 275, 89, 18));
        // Has no border, unlike the other editable fields.
        jTextField10.setBorder(null);
        jTextField10.setPreferredSize(new Dimension(65, 17));
        jTextField10.setBounds(new Rectangle(106, 274, 142, 21));
        // This field sits directly in jPanel2 rather than in jPanel4, so its tag spells out the
        // 'Body/Kind' path itself before the attribute.
        jTextField10.setTagName("Body/Kind@anmeldedatum"); //$NON-NLS-1$
        // Nesting begins here: only jPanel2 goes into this panel, and the three sub-panels plus
        // the last label and field go into jPanel2.
        this.add(jPanel2, null);
        jPanel2.add(jPanel1, null);
        // Within a null-layout panel, the order of add() calls does not move anything; each
        // component's position comes from its bounds.
        jPanel1.add(jTextField1, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(jTextField5, null);
        jPanel1.add(jLabel6, null);
        jPanel1.add(jLabel7, null);
        jPanel1.add(jTextField6, null);
        jPanel1.add(jLabel8, null);
        jPanel1.add(jTextField7, null);
        jPanel1.add(jTextField8, null);
        jPanel1.add(jLabel9, null);
        jPanel1.add(jLabel10, null);
        jPanel1.add(jTextField15, null);
        jPanel1.add(jTextField16, null);
        jPanel1.add(jLabel11, null);
        jPanel1.add(jLabel12, null);
        jPanel1.add(jTextField17, null);
        jPanel1.add(jTextField18, null);
        jPanel1.add(jLabel13, null);
        jPanel2.add(jPanel3, null);
        jPanel3.add(jTextField3, null);
        jPanel3.add(jLabel14, null);
        jPanel3.add(jTextField2, null);
        jPanel3.add(jLabel5, null);
        jPanel2.add(jPanel4, null);
        jPanel4.add(jTextField4, null);
        jPanel4.add(jLabel23, null);
        jPanel4.add(jLabel24, null);
        jPanel4.add(jTextField12, null);
        jPanel4.add(jLabel22, null);
        jPanel4.add(jTextField9, null);
        jPanel4.add(jTextField13, null);
        jPanel4.add(jLabel25, null);
        jPanel4.add(jLabel19, null);
        jPanel4.add(jLabel17, null);
        jPanel4.add(jTextField112, null);
        jPanel4.add(jLabel18, null);
        jPanel4.add(jTextField110, null);
        jPanel4.add(jTextField19, null);
        jPanel4.add(jLabel15, null);
        jPanel4.add(jLabel16, null);
        jPanel2.add(jLabel1, null);
        jPanel2.add(jTextField10, null);

    }

}
