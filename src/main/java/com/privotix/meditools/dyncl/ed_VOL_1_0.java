/*
 * Builds a scrollable Swing form in which each of 64 volume settings is edited through its own
 * combo box bound to an XML tag. The constructor runs initView, which nests a GridBagLayout panel
 * inside a left-aligned flow panel inside a scroll pane. It then uses a DocumentGUIGenerator on
 * the grid panel to lay out two sections, master volume and signal volume. Each section has eight
 * groups of a heading plus four rows, split into two side-by-side columns. createComponents builds
 * every row from one public tag constant and a list key shared by the whole section. Hosting code
 * reaches the form through getMainComponent, and replacing that component is refused.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts both as a Swing container and as an editor extension: initView adds the scroll pane to this
 * panel, and getMainComponent hands out that same scroll pane instance.
 */
public class ed_VOL_1_0 extends JPanel implements
        XMLEditorExtension
{
    private static final long serialVersionUID = 8802253550641258793L;

    /**
     * Tag names for the master-volume combo boxes: eight groups (BBA, BBV, RIHOE, SNDB, SYNC,
     * BLTZ, TRIO, LANG) times four variants (norm, eigenes, training, test). Each constant is
     * passed exactly once to createComponents and becomes that combo's tag name. They are public,
     * so renaming one changes the tag for every piece of code that refers to the constant.
     */
    public static final String MASTERVOL_BBA_NORM = "mastervolume_bba_norm@wert";
    public static final String MASTERVOL_BBV_NORM = "mastervolume_bbv_norm@wert";
    public static final String MASTERVOL_RIHOE_NORM = "mastervolume_rihoe_norm@wert";
    public static final String MASTERVOL_SNDB_NORM = "mastervolume_sndb_norm@wert";
    public static final String MASTERVOL_SYNC_NORM = "mastervolume_sync_norm@wert";
    public static final String MASTERVOL_BLTZ_NORM = "mastervolume_bltz_norm@wert";
    public static final String MASTERVOL_TRIO_NORM = "mastervolume_trio_norm@wert";
    public static final String MASTERVOL_LANG_NORM = "mastervolume_lang_norm@wert";

    /**
     * Second variant of each master group; initView places it in the second row under the group
     * heading, after the norm row.
     */
    public static final String MASTERVOL_BBA_EIGENES = "mastervolume_bba_eigenes@wert";
    public static final String MASTERVOL_BBV_EIGENES = "mastervolume_bbv_eigenes@wert";
    public static final String MASTERVOL_RIHOE_EIGENES = "mastervolume_rihoe_eigenes@wert";
    public static final String MASTERVOL_SNDB_EIGENES = "mastervolume_sndb_eigenes@wert";
    public static final String MASTERVOL_SYNC_EIGENES = "mastervolume_sync_eigenes@wert";
    public static final String MASTERVOL_BLTZ_EIGENES = "mastervolume_bltz_eigenes@wert";
    public static final String MASTERVOL_TRIO_EIGENES = "mastervolume_trio_eigenes@wert";
    public static final String MASTERVOL_LANG_EIGENES = "mastervolume_lang_eigenes@wert";

    /**
     * Third row of each master group; the order norm, eigenes, training, test is the same in every
     * group and in both sections.
     */
    public static final String MASTERVOL_BBA_TRAINING = "mastervolume_bba_training@wert";
    public static final String MASTERVOL_BBV_TRAINING = "mastervolume_bbv_training@wert";
    public static final String MASTERVOL_RIHOE_TRAINING = "mastervolume_rihoe_training@wert";
    public static final String MASTERVOL_SNDB_TRAINING = "mastervolume_sndb_training@wert";
    public static final String MASTERVOL_SYNC_TRAINING = "mastervolume_sync_training@wert";
    public static final String MASTERVOL_BLTZ_TRAINING = "mastervolume_bltz_training@wert";
    public static final String MASTERVOL_TRIO_TRAINING = "mastervolume_trio_training@wert";
    public static final String MASTERVOL_LANG_TRAINING = "mastervolume_lang_training@wert";

    public static final String MASTERVOL_BBA_TEST = "mastervolume_bba_test@wert";
    public static final String MASTERVOL_BBV_TEST = "mastervolume_bbv_test@wert";
    public static final String MASTERVOL_RIHOE_TEST = "mastervolume_rihoe_test@wert";
    public static final String MASTERVOL_SNDB_TEST = "mastervolume_sndb_test@wert";
    public static final String MASTERVOL_SYNC_TEST = "mastervolume_sync_test@wert";
    public static final String MASTERVOL_BLTZ_TEST = "mastervolume_bltz_test@wert";
    public static final String MASTERVOL_TRIO_TEST = "mastervolume_trio_test@wert";
    public static final String MASTERVOL_LANG_TEST = "mastervolume_lang_test@wert";

    /**
     * Signal-volume tags follow the same 8 × 4 grid as the master set and differ only in the
     * signalvolume_ prefix. Their rows use the dbSettings_lautstaerkeSignal list key instead of
     * dbSettings_lautstaerkeGesamt.
     */
    public static final String SIGNALVOL_BBA_NORM = "signalvolume_bba_norm@wert";
    public static final String SIGNALVOL_BBV_NORM = "signalvolume_bbv_norm@wert";
    public static final String SIGNALVOL_RIHOE_NORM = "signalvolume_rihoe_norm@wert";
    public static final String SIGNALVOL_SNDB_NORM = "signalvolume_sndb_norm@wert";
    public static final String SIGNALVOL_SYNC_NORM = "signalvolume_sync_norm@wert";
    public static final String SIGNALVOL_BLTZ_NORM = "signalvolume_bltz_norm@wert";
    public static final String SIGNALVOL_TRIO_NORM = "signalvolume_trio_norm@wert";
    public static final String SIGNALVOL_LANG_NORM = "signalvolume_lang_norm@wert";

    public static final String SIGNALVOL_BBA_EIGENES = "signalvolume_bba_eigenes@wert";
    public static final String SIGNALVOL_BBV_EIGENES = "signalvolume_bbv_eigenes@wert";
    public static final String SIGNALVOL_RIHOE_EIGENES = "signalvolume_rihoe_eigenes@wert";
    public static final String SIGNALVOL_SNDB_EIGENES = "signalvolume_sndb_eigenes@wert";
    public static final String SIGNALVOL_SYNC_EIGENES = "signalvolume_sync_eigenes@wert";
    public static final String SIGNALVOL_BLTZ_EIGENES = "signalvolume_bltz_eigenes@wert";
    public static final String SIGNALVOL_TRIO_EIGENES = "signalvolume_trio_eigenes@wert";
    public static final String SIGNALVOL_LANG_EIGENES = "signalvolume_lang_eigenes@wert";

    public static final String SIGNALVOL_BBA_TRAINING = "signalvolume_bba_training@wert";
    public static final String SIGNALVOL_BBV_TRAINING = "signalvolume_bbv_training@wert";
    public static final String SIGNALVOL_RIHOE_TRAINING = "signalvolume_rihoe_training@wert";
    public static final String SIGNALVOL_SNDB_TRAINING = "signalvolume_sndb_training@wert";
    public static final String SIGNALVOL_SYNC_TRAINING = "signalvolume_sync_training@wert";
    public static final String SIGNALVOL_BLTZ_TRAINING = "signalvolume_bltz_training@wert";
    public static final String SIGNALVOL_TRIO_TRAINING = "signalvolume_trio_training@wert";
    public static final String SIGNALVOL_LANG_TRAINING = "signalvolume_lang_training@wert";

    public static final String SIGNALVOL_BBA_TEST = "signalvolume_bba_test@wert";
    public static final String SIGNALVOL_BBV_TEST = "signalvolume_bbv_test@wert";
    public static final String SIGNALVOL_RIHOE_TEST = "signalvolume_rihoe_test@wert";
    public static final String SIGNALVOL_SNDB_TEST = "signalvolume_sndb_test@wert";
    public static final String SIGNALVOL_SYNC_TEST = "signalvolume_sync_test@wert";
    public static final String SIGNALVOL_BLTZ_TEST = "signalvolume_bltz_test@wert";
    public static final String SIGNALVOL_TRIO_TEST = "signalvolume_trio_test@wert";
    public static final String SIGNALVOL_LANG_TEST = "signalvolume_lang_test@wert";

    /**
     * Form panel shown in the scroll pane's viewport, carrying the section tag
     * Body/BUPLautstaerkeeinstellungen/. Its left-aligned FlowLayout keeps the grid panel at its
     * preferred size in the top left instead of stretching it.
     */
    private XMLPanel mainPanel_ = new XMLPanel();

    /**
     * Grid panel that receives every heading, line and row; it is the only panel given to the
     * DocumentGUIGenerator, so all row and column indices in initView refer to its GridBagLayout.
     */
    private XMLPanel mainPanel_gbl = new XMLPanel();

    /**
     * Scroll pane returned by getMainComponent; because its viewport shows mainPanel_, the
     * two-column form scrolls when the host area is smaller than the grid.
     */
    private XMLScrollPane mainSP_ = new XMLScrollPane();

    /**
     * Layout helper bound to mainPanel_gbl; it is only assigned in initView, so createComponents
     * depends on initView having run first.
     */
    private DocumentGUIGenerator _gui;

    /**
     * Builds the whole form eagerly. An exception from initView is only printed, so the object is
     * still created, with whatever grid rows were added before the failure.
     */
    public ed_VOL_1_0()
    {
        try
        {
            initView();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the scroll pane, the same instance on every call, not this JPanel itself.
     */
    @Override
    public JComponent getMainComponent()
    {
        return mainSP_;
    }

    /**
     * The main component is fixed at construction; any attempt to replace it throws
     * UnsupportedOperationException.
     */
    @Override
    public void setMainComponent(JComponent mainComponent)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void destroy()
    {
    }

    /**
     * Builds the panel nesting first and then the grid in a fixed order, keeping the next free
     * grid row in ridx and the current column in cidx. Each section is a heading row plus eight
     * groups of five rows: one group heading and four combo rows. The first four groups fill
     * column 0; ridx is then rewound by 20 so the other four groups use the same rows starting at
     * column 4.
     */
    private void initView() throws Exception
    {
        // No border, so the form sits flush in the host; mainPanel_ becomes the scrolled view.
        mainSP_.setBorder(null);
        mainSP_.setViewportView(mainPanel_);
        mainPanel_.setTagName("Body/BUPLautstaerkeeinstellungen/");
        mainPanel_.setLayout(new FlowLayout(FlowLayout.LEFT));
        mainPanel_gbl.setLayout(new GridBagLayout());
        mainPanel_.add(mainPanel_gbl);
        // The 300 × 500 pixel minimum applies to the flow panel inside the viewport, not to the
        // scroll pane.
        mainPanel_.setMinimumSize(new Dimension(300, 500));
        _gui = new DocumentGUIGenerator(mainPanel_gbl, "", "", false);

        // Trace for the first section: main heading on row 0, blank row 1, section heading on row
        // 2, so ridx is 3 when the first group starts.
        int ridx = 0;
        int cidx = 0;

        _gui.add_main_heading(ridx++, cidx, Messages.getString("ed_VOL_1_0.0000"), 9);
        _gui.add_newLine(ridx++);
        _gui.add_heading(ridx++, cidx, Messages.getString("ed_VOL_1_0.0001"), 2);
        // add_line reads ridx without incrementing it, so the line at row 3, column 3 shares its
        // row with the BBA group heading placed next.
        _gui.add_line(ridx, cidx+3, 20, 1, 10);

        // ----------------------------
        // ----- Mastervolume -----
        // ----------------------------

        // BBA
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0002"), 1);
        // Each row has a caption indented by four spaces and ending in ": ", then a combo bound to
        // the tag constant. All 32 master rows share the dbSettings_lautstaerkeGesamt list key.
        createComponents(ridx++, cidx, MASTERVOL_BBA_NORM, "    "+Messages.getString("ed_VOL_1_0.0003")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BBA_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0004")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BBA_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0005")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BBA_TEST, "    "+Messages.getString("ed_VOL_1_0.0006")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // BBV
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0007"), 1);
        createComponents(ridx++, cidx, MASTERVOL_BBV_NORM, "    "+Messages.getString("ed_VOL_1_0.0008")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BBV_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0009")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BBV_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0010")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BBV_TEST, "    "+Messages.getString("ed_VOL_1_0.0011")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // RIHOE
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0012"), 1);
        createComponents(ridx++, cidx, MASTERVOL_RIHOE_NORM, "    "+Messages.getString("ed_VOL_1_0.0013")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_RIHOE_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0014")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_RIHOE_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0015")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_RIHOE_TEST, "    "+Messages.getString("ed_VOL_1_0.0016")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // SNDB
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0017"), 1);
        createComponents(ridx++, cidx, MASTERVOL_SNDB_NORM, "    "+Messages.getString("ed_VOL_1_0.0018")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_SNDB_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0019")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_SNDB_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0020")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_SNDB_TEST, "    "+Messages.getString("ed_VOL_1_0.0021")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // Start of the second column. After SNDB, ridx is 23, because rows 3 to 22 hold four
        // groups of five rows. Subtracting 20 returns to row 3, and moving cidx by 4 puts Sync,
        // BLTZ, Trio and Lang beside BBA, BBV, RIHOE and SNDB, row for row.
        cidx += 4;
        ridx -= 20;

        // Sync
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0022"), 1);
        createComponents(ridx++, cidx, MASTERVOL_SYNC_NORM, "    "+Messages.getString("ed_VOL_1_0.0023")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_SYNC_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0024")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_SYNC_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0025")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_SYNC_TEST, "    "+Messages.getString("ed_VOL_1_0.0026")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // BLTZ
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0027"), 1);
        createComponents(ridx++, cidx, MASTERVOL_BLTZ_NORM, "    "+Messages.getString("ed_VOL_1_0.0028")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BLTZ_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0029")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BLTZ_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0030")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_BLTZ_TEST, "    "+Messages.getString("ed_VOL_1_0.0031")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // Trio
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0032"), 1);
        createComponents(ridx++, cidx, MASTERVOL_TRIO_NORM, "    "+Messages.getString("ed_VOL_1_0.0033")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_TRIO_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0034")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_TRIO_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0035")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_TRIO_TEST, "    "+Messages.getString("ed_VOL_1_0.0036")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // Lang
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0037"), 1);
        createComponents(ridx++, cidx, MASTERVOL_LANG_NORM, "    "+Messages.getString("ed_VOL_1_0.0038")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_LANG_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0039")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_LANG_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0040")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");
        createComponents(ridx++, cidx, MASTERVOL_LANG_TEST, "    "+Messages.getString("ed_VOL_1_0.0041")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeGesamt");

        // Back to column 0. ridx is 23 again after Lang, so the signal section starts below both
        // columns, which end on the same row.
        cidx -= 4;

        // ---------------------------
        // ----- Signalvolume -----
        // ---------------------------
        _gui.add_newLine(ridx++);
        // Signal heading on row 24. As in the master section, the line on row 25 shares its row
        // with the BBA heading, and the groups fill rows 25 to 44.
        _gui.add_heading(ridx++, cidx, Messages.getString("ed_VOL_1_0.0042"), 2);
        _gui.add_line(ridx, cidx+3 , 20, 1, 10);

        // BBA
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0043"), 1);
        // Same row pattern as the master section; all 32 signal rows use the
        // dbSettings_lautstaerkeSignal list key.
        createComponents(ridx++, cidx, SIGNALVOL_BBA_NORM, "    "+Messages.getString("ed_VOL_1_0.0044")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BBA_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0045")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BBA_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0046")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BBA_TEST, "    "+Messages.getString("ed_VOL_1_0.0047")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // BBV
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0048"), 1);
        createComponents(ridx++, cidx, SIGNALVOL_BBV_NORM, "    "+Messages.getString("ed_VOL_1_0.0049")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BBV_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0050")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BBV_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0051")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BBV_TEST, "    "+Messages.getString("ed_VOL_1_0.0052")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // RIHOE
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0053"), 1);
        createComponents(ridx++, cidx, SIGNALVOL_RIHOE_NORM, "    "+Messages.getString("ed_VOL_1_0.0054")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_RIHOE_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0055")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_RIHOE_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0056")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_RIHOE_TEST, "    "+Messages.getString("ed_VOL_1_0.0057")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // SNDB
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0058"), 1);
        createComponents(ridx++, cidx, SIGNALVOL_SNDB_NORM, "    "+Messages.getString("ed_VOL_1_0.0059")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_SNDB_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0060")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_SNDB_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0061")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_SNDB_TEST, "    "+Messages.getString("ed_VOL_1_0.0062")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // Same rewind as above: ridx goes from 45 back to 25, and the right-hand groups start at
        // column 4.
        cidx += 4;
        ridx -= 20;

        // Sync
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0063"), 1);
        createComponents(ridx++, cidx, SIGNALVOL_SYNC_NORM, "    "+Messages.getString("ed_VOL_1_0.0064")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_SYNC_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0065")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_SYNC_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0066")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_SYNC_TEST, "    "+Messages.getString("ed_VOL_1_0.0067")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // BLTZ
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0068"), 1);
        createComponents(ridx++, cidx, SIGNALVOL_BLTZ_NORM, "    "+Messages.getString("ed_VOL_1_0.0069")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BLTZ_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0070")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BLTZ_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0071")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_BLTZ_TEST, "    "+Messages.getString("ed_VOL_1_0.0072")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // Trio
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0073"), 1);
        createComponents(ridx++, cidx, SIGNALVOL_TRIO_NORM, "    "+Messages.getString("ed_VOL_1_0.0074")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_TRIO_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0075")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_TRIO_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0076")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_TRIO_TEST, "    "+Messages.getString("ed_VOL_1_0.0077")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // Lang
        _gui.add_heading(ridx++, cidx, "   "+Messages.getString("ed_VOL_1_0.0078"), 1);
        createComponents(ridx++, cidx, SIGNALVOL_LANG_NORM, "    "+Messages.getString("ed_VOL_1_0.0079")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_LANG_EIGENES, "    "+Messages.getString("ed_VOL_1_0.0080")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_LANG_TRAINING, "    "+Messages.getString("ed_VOL_1_0.0081")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");
        createComponents(ridx++, cidx, SIGNALVOL_LANG_TEST, "    "+Messages.getString("ed_VOL_1_0.0082")+": ", "ed_VOL_1_0/dbSettings_lautstaerkeSignal");

        // Restores column 0; ridx is now 45, one below the last combo row, 44.
        cidx -= 4;

        _gui.add_newLine(ridx++);
        // The scroll pane is attached to this JPanel only after the grid is complete. If an
        // earlier step throws, this line is skipped and this panel stays empty, though
        // getMainComponent still returns the scroll pane. Null constraints leave placement to this
        // panel's own layout manager.
        add(mainSP_, null);
    }

    /**
     * Adds one labelled settings row at grid position (ridx, cidx): the caption text, then a newly
     * created combo box and a trailing label. These go to add_txt_xcomp with a {1, 1} array and
     * 1-pixel insets on every side. Each call creates its own combo, so every tag gets a separate
     * control. The caller's ridx is not changed here; initView advances rows itself with ridx++.
     */
    private void createComponents(int ridx, int cidx, String tag, String text, String listkey)
    {
        // ComboBox
        XMLComboBox comboParam = new XMLComboBox();
        // The list key is shared by every row of a section, while the tag name is unique per row,
        // so rows in a section differ only in which setting they edit.
        comboParam.setListKey(listkey);
        comboParam.setTagName(tag);
        // Combo first, then the label text from key ed_VOL_1_0.0083; the same text follows every
        // combo in the form.
        JComponent[] paramCombo = new JComponent[] { comboParam,
                new JLabel(Messages.getString("ed_VOL_1_0.0083")) };
        _gui.add_txt_xcomp(ridx, cidx, text, paramCombo, new int[] { 1, 1 }, new Insets(1, 1, 1, 1));
    }
}
