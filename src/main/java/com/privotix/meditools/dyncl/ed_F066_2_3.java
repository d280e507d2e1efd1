package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.SystemColor;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * Editor panel with one tab each for modules 1 to 3, the remarks and the
 * administration data.
 */
public class ed_F066_2_3 
  extends    JPanel
  implements XMLEditorExtension
{
  private static final long serialVersionUID = 1L;
  private static final int P = 0;
  private static final int B = 1;
  private static final String BUTTON_ORIENTATION = "center";
  private static String[][] teil1Const_ = {
    {"EFI", "EWI"}, {"EDI", "EPI"}, {"EWI", "ETI"}, {"EPI", "EFI"},
    {"EBI", "EDI"}, {"EGI", "EKI"}, {"ETI", "EBI"}, {"EKI", "EGI"},
    {"EBI", "EPI"}, {"EGI", "EKI"}, {"ETI", "EFI"}, {"EWI", "EGI"},
    {"EPI", "EDI"}, {"EKI", "EWI"}, {"EDI", "EBI"}, {"EFI", "ETI"}};
  private static String[][] teil2Const_ = {
    {"EKI", "EFI"}, {"EBI", "ETI"}, {"EPI", "EWI"}, {"EFI", "EGI"},
    {"EWI", "EBI"}, {"EDI", "EPI"}, {"ETI", "EKI"}, {"EGI", "EDI"},
    {"ETI", "EPI"}, {"EDI", "EKI"}, {"EPI", "ETI"}, {"EBI", "EDI"},
    {"EFI", "EGI"}, {"EWI", "EBI"}, {"EKI", "EFI"}, {"EGI", "EWI"}};
  /**
   * Parallel to BUTTON_SGBUU_TAGS: both need five entries in the same order.
   */
  private final String[] BUTTON_SGBUU = {
    Messages.getString("ed_F066_2_3.0000"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0001"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0002"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0003"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0004")};//$NON-NLS-1$
  private final String[] BUTTON_SGBUU_TAGS = {
    "sehr_gut", //$NON-NLS-1$
    "gut", //$NON-NLS-1$
    "befriedigend", //$NON-NLS-1$
    "unbefriedigend", //$NON-NLS-1$
    "ungenuegend"};//$NON-NLS-1$
  /**
   * Parallel to BUTTON_KRSRDR_TAGS: both need three entries in the same order.
   */
  private final String[] BUTTON_KRSRDR = {
    Messages.getString("ed_F066_2_3.0005"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0006"),//$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0007")};//$NON-NLS-1$
  private final String[] BUTTON_KRSRDR_TAGS = {
    "keine_reaktion", //$NON-NLS-1$
    "schwache_reaktion", //$NON-NLS-1$
    "deutliche_reaktion"};//$NON-NLS-1$
  /**
   * These labels come in the reverse order of BUTTON_KRSRDR, so the tags are reversed too; label i
   * always pairs with tag i.
   */
  private final String[] BUTTON_DRSRKR = {
    Messages.getString("ed_F066_2_3.0008"), //$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0009"), //$NON-NLS-1$
    Messages.getString("ed_F066_2_3.0010")};//$NON-NLS-1$
  private final String[] BUTTON_DRSRKR_TAGS = {
    "deutliche_reaktion", //$NON-NLS-1$
    "schwache_reaktion", //$NON-NLS-1$
    "keine_reaktion"};//$NON-NLS-1$
  private final int MODUL_2_TAB_INDEX = 1;
  private final int MODUL_3_TAB_INDEX = 2;
  private final int MODUL_Bem_TAB_INDEX = 3;
  private final int MODUL_Admin_TAB_INDEX = 4;
  /**
   * Starts as an empty placeholder and is replaced by main_tabs once jbInit succeeds.
   */
  public JComponent mainComponent_ = new JPanel();
  public XMLTabbedPane main_tabs = new XMLTabbedPane();
  private XMLPanel MODUL_G = new XMLPanel();
  private XMLPanel MODUL_2 = new XMLPanel();
  private XMLPanel MODUL_3 = new XMLPanel();
  private XMLPanel modAdmin = new XMLPanel();
  private XMLPanel modBem = new XMLPanel();
  private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();
  private XMLScrollPane main_modul2_panel = new XMLScrollPane();
  private XMLScrollPane main_modul3_panel = new XMLScrollPane();
  private XMLScrollPane main_admin_panel = new XMLScrollPane();
  private XMLScrollPane main_bem_panel = new XMLScrollPane();
  private XMLPanel modG_gridBagLayout = new XMLPanel();
  private XMLPanel mod2_gridBagLayout = new XMLPanel();
  private XMLPanel mod3_gridBagLayout = new XMLPanel();
  private XMLPanel modBem_gridBagLayout = new XMLPanel();
  private XMLPanel modAdmin_gridBagLayout = new XMLPanel();

  private JComponent _modG_lastComponent = null;
  private JComponent _mod2_lastComponent = null;
  private JComponent _mod3_lastComponent = null;
  private JComponent _modBem_lastComponent = null;

  public ed_F066_2_3() {
    try {
      jbInit();
      // The tabbed pane, not this panel, is what callers get as the main component.
      this.setMainComponent(main_tabs);
    }
    catch (Exception ex) {
      // If initialisation fails, the error is only printed and the panel may be half built;
      // getMainComponent then still returns the initial empty panel.
      ex.printStackTrace();
    }
  }

  @Override
  public JComponent getMainComponent() {
    return mainComponent_;
  }

  @Override
  public void setMainComponent(JComponent mainComponent) {
    mainComponent_ = mainComponent;
  }

  /**
   * Shows the editor in its own frame without the host application.
   */
  public static void main(String[] args) {
    try {
      // The look and feel is set before any component is created, so the preview frame picks it
      // up.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      JFrame frame = new JFrame();
      JPanel comp = new ed_F066_2_3();
      frame.getContentPane().add(comp);
      frame.pack();
      frame.setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void destroy()
  {}

  // Component initialization
  private void jbInit() throws Exception {
    this.setLayout(null);
    main_tabs.setTagName("Pruefprotokoll"); //$NON-NLS-1$
    main_tabs.setTabPlacement(JTabbedPane.RIGHT);
    main_tabs.setBackground(SystemColor.control);
    // The panel uses a null layout, so the tabbed pane only shows up with explicit bounds; without
    // this call it would have zero size.
    main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
    // Tabs must be added in this order, because the MODUL_*_TAB_INDEX constants assume modules 1
    // to 3 at 0 to 2, remarks at 3 and administration at 4.
    main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_2_3.0011") + " 1"); //$NON-NLS-1$ //$NON-NLS-2$
    main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_2_3.0012") + " 2"); //$NON-NLS-1$ //$NON-NLS-2$
    main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_2_3.0013") + " 3"); //$NON-NLS-1$ //$NON-NLS-2$
    main_tabs.add(main_bem_panel, Messages.getString("ed_F066_2_3.0014")); //$NON-NLS-1$
    main_tabs.add(main_admin_panel, Messages.getString("ed_F066_2_3.0015")); //$NON-NLS-1$
    main_grundmodul_panel.setViewportView(MODUL_G);
    main_grundmodul_panel.setBorder(null);
    main_modul2_panel.setViewportView(MODUL_2);
    main_modul2_panel.setBorder(null);
    main_modul3_panel.setViewportView(MODUL_3);
    main_modul3_panel.setBorder(null);
    main_bem_panel.setViewportView(modBem);
    main_bem_panel.setBorder(null);
    main_admin_panel.setViewportView(modAdmin);
    main_admin_panel.setBorder(null);
    modG_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_G.setTagName("Body/Modul1/"); //$NON-NLS-1$
    // A left-aligned FlowLayout gives the grid-bag panel its preferred size at the top left, so
    // the form is not stretched to the width of the viewport.
    MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_G.add(modG_gridBagLayout);
    mod2_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_2.setTagName("Body/Modul2/"); //$NON-NLS-1$
    MODUL_2.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_2.add(mod2_gridBagLayout);
    mod3_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_3.setTagName("Body/Modul3/"); //$NON-NLS-1$
    MODUL_3.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_3.add(mod3_gridBagLayout);
    modBem_gridBagLayout.setLayout(new GridBagLayout());
    modBem.setTagName("Body/Modul1/"); //$NON-NLS-1$
    modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
    modBem.add(modBem_gridBagLayout);
    modAdmin_gridBagLayout.setLayout(new GridBagLayout());
    modAdmin.setTagName("Body/Verwaltung/"); //$NON-NLS-1$
    modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
    modAdmin.add(modAdmin_gridBagLayout);
    createModul1();
    createModul2();
    createModul3();
    createBemerkungen();
    createVerwaltung();

    add(main_tabs, null);
  }



}
