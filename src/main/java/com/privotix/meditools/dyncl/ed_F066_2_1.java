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
 * Swing editor page with five right-hand tabs whose panels carry tag names, starting from the root
 * tag "Pruefprotokoll".
 */
public class ed_F066_2_1 extends JPanel implements XMLEditorExtension {
  private static final long serialVersionUID = 1L;
  private static final int P = 0;
  private static final int B = 1;
  private static final String BUTTON_ORIENTATION = "center";
  private static String[][] teil1Const_ = {
      { "EFI", "EWI" }, // <0>
      { "EDI", "EPI" }, // <1>
      { "EWI", "ETI" }, // <2>
      { "EPI", "EFI" }, // <3>
      { "EBI", "EDI" }, // <4>
      { "EGI", "EKI" }, // <5>
      { "ETI", "EBI" }, // <6>
      { "EKI", "EGI" }, // <7>
      { "EBI", "EPI" }, // <8>
      { "EGI", "EKI" }, // <9>
      { "ETI", "EFI" }, // <10>
      { "EWI", "EGI" }, // <11>
      { "EPI", "EDI" }, // <12>
      { "EKI", "EWI" }, // <13>
      { "EDI", "EBI" }, // <14>
      { "EFI", "ETI" } // <15>
  };
  private static String[][] teil2Const_ = {
      { "EKI", "EFI" }, // <0>
      { "EBI", "ETI" }, // <1>
      { "EPI", "EWI" }, // <2>
      { "EFI", "EGI" }, // <3>
      { "EWI", "EBI" }, // <4>
      { "EDI", "EPI" }, // <5>
      { "ETI", "EKI" }, // <6>
      { "EGI", "EDI" }, // <7>
      { "ETI", "EPI" }, // <8>
      { "EDI", "EKI" }, // <9>
      { "EPI", "ETI" }, // <10>
      { "EBI", "EDI" }, // <11>
      { "EFI", "EGI" }, // <12>
      { "EWI", "EBI" }, // <13>
      { "EKI", "EFI" }, // <14>
      { "EGI", "EWI" } // <15>
  };

  private final String[] BUTTON_SGBUU = { Messages.getString("ed_F066_2_1.0000"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0001"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0002"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0003"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0004") }; //$NON-NLS-1$
  /**
   * Parallel to BUTTON_SGBUU: same length (5) and order, so label i is paired with tag i.
   */
  private final String[] BUTTON_SGBUU_TAGS = { "sehr_gut", "gut", "befriedigend", "unbefriedigend", "ungenuegend" };
  private final String[] BUTTON_KRSRDR = { 
      Messages.getString("ed_F066_2_1.0005"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0006"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0007") }; //$NON-NLS-1$
  /**
   * Parallel to BUTTON_KRSRDR; both arrays hold 3 entries in the same order.
   */
  private final String[] BUTTON_KRSRDR_TAGS = { "keine_reaktion", "schwache_reaktion", "deutliche_reaktion" };
  private final String[] BUTTON_DRSRKR = { 
      Messages.getString("ed_F066_2_1.0008"), //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0009"),  //$NON-NLS-1$
      Messages.getString("ed_F066_2_1.0010")}; //$NON-NLS-1$
  /**
   * Same tags as BUTTON_KRSRDR_TAGS in reverse order; keep aligned with BUTTON_DRSRKR entry by
   * entry.
   */
  private final String[] BUTTON_DRSRKR_TAGS = { "deutliche_reaktion", "schwache_reaktion", "keine_reaktion" };

  /**
   * These indices must match the order of the main_tabs.add calls in jbInit (tab 0 is module 1,
   * then 2, 3, remarks, admin).
   */
  private final int MODUL_2_TAB_INDEX = 1;
  private final int MODUL_3_TAB_INDEX = 2;
  private final int MODUL_Bem_TAB_INDEX = 3;
  private final int MODUL_Admin_TAB_INDEX = 4;

  /**
   * Stays this empty, unattached panel if jbInit throws, because the constructor then skips
   * setMainComponent.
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

  /**
   * Konstruktor
   */
  public ed_F066_2_1() {
    // Exceptions are printed and swallowed, so construction always completes, possibly with a
    // partly built layout.
    try {
      jbInit();
      setMainComponent(main_tabs);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public JComponent getMainComponent() {
    return mainComponent_;
  }

  public void setMainComponent(JComponent mainComponent) {
    this.mainComponent_ = mainComponent;
  }

  public static void main(String[] args) {
    try {

      // Set before any component is created so the new components use the system look and feel.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      JFrame frame = new JFrame();

      JPanel comp = new ed_F066_2_1();

      frame.getContentPane().add(comp);

      frame.pack();
      frame.setVisible(true);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void destroy() {

  }

  /**
   * Komponenten werden initialisiert
   * 
   * @throws Exception
   *           Exception wird an den Klient weiter gereicht sofern eine
   *           auftritt
   */

  private void jbInit() throws Exception {

    // Null layout so the bounds set on main_tabs are kept; the JPanel default FlowLayout would
    // otherwise resize and move it.
    setLayout(null);

    main_tabs.setTagName("Pruefprotokoll");
    main_tabs.setTabPlacement(JTabbedPane.RIGHT);
    main_tabs.setBackground(SystemColor.control);
    // Fixed size of 780 by 614 at offset (2, 7); only honoured because of the null layout.
    main_tabs.setBounds(new Rectangle(2, 7, 780, 614));

    // Panels in Reiter(Tabs) eintragen -
    main_tabs.add(main_grundmodul_panel, Messages.getString("ed_F066_2_1.0011") + " 1");
    main_tabs.add(main_modul2_panel, Messages.getString("ed_F066_2_1.0012") + " 2");
    main_tabs.add(main_modul3_panel, Messages.getString("ed_F066_2_1.0013") + " 3");
    main_tabs.add(main_bem_panel, Messages.getString("ed_F066_2_1.0014"));
    main_tabs.add(main_admin_panel, Messages.getString("ed_F066_2_1.0015"));

    // view von panel z.b. tagG an Port anheften
    main_grundmodul_panel.setViewportView(MODUL_G);
    // Without a border, each tab's contents sit flush against the tab area.
    main_grundmodul_panel.setBorder(null);

    main_modul2_panel.setViewportView(MODUL_2);
    main_modul2_panel.setBorder(null);

    main_modul3_panel.setViewportView(MODUL_3);
    main_modul3_panel.setBorder(null);

    main_bem_panel.setViewportView(modBem);
    main_bem_panel.setBorder(null);

    main_admin_panel.setViewportView(modAdmin);
    main_admin_panel.setBorder(null);
    // -----------------------------------------------------
    // Panels anlegen und bennnen f. eigenes Objekt

    modG_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_G.setTagName("Body/Modul1/");
    // Left FlowLayout keeps the inner GridBag panel at its preferred size in the top left instead
    // of stretching it.
    MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_G.add(modG_gridBagLayout);

    mod2_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_2.setTagName("Body/Modul2/");
    MODUL_2.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_2.add(mod2_gridBagLayout);

    mod3_gridBagLayout.setLayout(new GridBagLayout());
    MODUL_3.setTagName("Body/Modul3/");
    MODUL_3.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_3.add(mod3_gridBagLayout);

    modBem_gridBagLayout.setLayout(new GridBagLayout());
    modBem.setTagName("Body/Modul1/");
    modBem.setLayout(new FlowLayout(FlowLayout.LEFT));
    modBem.add(modBem_gridBagLayout);

    modAdmin_gridBagLayout.setLayout(new GridBagLayout());
    modAdmin.setTagName("Body/Verwaltung/");
    modAdmin.setLayout(new FlowLayout(FlowLayout.LEFT));
    modAdmin.add(modAdmin_gridBagLayout);

    // Runs only after every wrapper panel has its layout, tag name and inner GridBag panel.
    createModul1();

    createModul2();

    createModul3();
    createBemerkungen();
    createVerwaltung();

    add(main_tabs, null);
    
  }

}
