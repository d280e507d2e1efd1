/*
 * Provides an editor panel and a printed page for a protocol of custom test steps. When a new
 * document is set, the user picks a category or a combination in a modal dialog. For an existing
 * document, the category tags are read back from the "Kat" children under Body/CustomTestSteps.
 * jbInit then builds one scrollable tab per chosen category, and createCustomTestSteps lays out a
 * row for each used step, bound to attribute paths. connect binds that component tree to the XML
 * document, and getBook turns the stored attributes into a single page with person data from the
 * document returned by Database.getStammdatenDocument.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.CustomTestStep.CustomTestStepContent;
import com.privotix.meditools.CustomTestStep.CustomTestStepContentList;
import com.privotix.meditools.CustomTestStep.Kategorie;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.XMLBlindPanel;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLCustomTestStepResultField;
import com.privotix.meditools.xml.gui.XMLLabel;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ed_FCTS_1_0 extends JPanel
    implements XMLEditorExtension
{
  private static final long serialVersionUID = 1L;

  public JComponent getMainComponent()
  { return mainComponent_; }

  public void setMainComponent(JComponent mainComponent)
  { mainComponent_ = mainComponent; }

  /**
   * This default is replaced in the constructor by main_comp, so connect and update work on the
   * XMLPanel that jbInit fills.
   */
  public JComponent mainComponent_ = new JPanel();

  /**
   * Tag root "Pruefprotokoll" with tabs on the right. jbInit places it at fixed bounds because
   * this panel uses a null layout.
   */
  public XMLTabbedPane main_tabs = new XMLTabbedPane();

  public ed_FCTS_1_0()
  {
    super();
    // main_comp is a field initializer, so it already exists when the constructor body runs.
    setMainComponent(main_comp);
  }

  /**
   * Tags of the categories to show. It stays null when no category was chosen, and
   * createKategorien then builds tabs for every loaded category.
   */
  private String[] kombinationTagList = null;

  public void askForCategory()
  {
    // Only categories marked for a single protocol are offered by name. One extra message entry
    // follows them.
    ArrayList<Kategorie> kats = CustomTestStepContentList.load().getKategorien();
    ArrayList<String> katnamen = new ArrayList<String>();

    for (Kategorie k : kats)
      if (k._einzelprotokoll)
        katnamen.add(k._name);

    katnamen.add(Messages.getString("ed_FCTS_1_0.0001")); //$NON-NLS-1$

    String[] katnamen2 = katnamen.toArray(new String[0]);

    JComboBox combo = new JComboBox(katnamen2);
    Object obj;

    // Preselects the category chosen last time. A non-editable JComboBox ignores a stored value
    // that is not in its list, so the first entry stays selected.
    if ((obj = ApplProperties.getProperty("categorie.tag")) != null) //$NON-NLS-1$
    {
      combo.setSelectedItem(obj);
    }

    // Six spaces on each side of the single button text make the button wider.
    final Object[] options1 = { new StringBuilder("      ").append(Messages.getString("ed_FCTS_1_0.0002")).append("      ").toString() }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    JOptionPane jop = new JOptionPane(combo, JOptionPane.PLAIN_MESSAGE,
        JOptionPane.YES_NO_OPTION, null, options1, options1[0]);

    JDialog dialog = jop.createDialog(null, Messages.getString("ed_FCTS_1_0.0003")); //$NON-NLS-1$
    // Closing the window does not end the dialog. The listener only shows a message, so the button
    // is the only way out of the modal dialog.
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
          JOptionPane.showMessageDialog(null, Messages.getString("ed_FCTS_1_0.0005")); //$NON-NLS-1$
      }});

    // createDialog returns a modal dialog, so this blocks until the button is pressed.
    dialog.setVisible(true);
    dialog.dispose();

    ApplProperties.setProperty("categorie.tag", (String) combo.getSelectedItem()); //$NON-NLS-1$

    try
    {
      ApplProperties.store();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    // The combination choice collects the tags of every category flagged as combinable. If none
    // exist, the user is told, and an empty array remains, so no tabs are built.
    if (Messages.getString("ed_FCTS_1_0.0006").equals(combo.getSelectedItem())) //$NON-NLS-1$
    {
      katnamen = new ArrayList<String>();

      for (Kategorie k : kats)
        if (k._kombination)
          katnamen.add(k._tag);

      kombinationTagList = katnamen.toArray(new String[0]);

      if (kombinationTagList.length == 0)
      {
        MTUtil.showMessageDialog(this, new StringBuilder(String.valueOf(Messages.getString("ed_FCTS_1_0.0015"))).append("\n").append(Messages.getString("ed_FCTS_1_0.0016")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    else
    {
      // Maps the chosen name back to its single tag. If no name matches, kombinationTagList keeps
      // its previous value.
      for (Kategorie k : kats)
        if (k._name.equals(combo.getSelectedItem()))
        {
          katnamen = new ArrayList<String>();
          katnamen.add(k._tag);
          kombinationTagList = katnamen.toArray(new String[0]);
          break;
        }
    }

    // Appends the choice to the document type. For example, type "A" with choice "B" becomes
    // "A-B".
    _doc.getDescriptor().setDocumenttype(new StringBuilder(String.valueOf(_doc.getDescriptor().getDocumenttype())).append("-").append((String) combo.getSelectedItem()).toString()); //$NON-NLS-1$
  }

  public void destroy()
  {
  }

  private void jbInit() throws Exception
  {
    // The null layout means main_tabs shows only because of the explicit bounds below.
    this.setLayout(null);
    main_tabs.setTagName("Pruefprotokoll"); //$NON-NLS-1$
    main_tabs.setTabPlacement(SwingConstants.RIGHT);
    main_tabs.setBackground(SystemColor.control);
    main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
    this.add(main_tabs, null);

    main_comp.setLayout(new GridLayout(1,1));

    // Tabs are built only with a full license and version 8 or later; otherwise main_comp stays
    // empty. A Swing component has one parent, so a single category pane returned here moves out
    // of main_tabs into main_comp.
    if (LicenseManager.isLicensedFull() && MediTools.Version >= 8)
      main_comp.add(createKategorien(main_tabs, kombinationTagList, "FCTS-1")); //$NON-NLS-1$
  }


  XMLPanel main_comp = new XMLPanel();


  JComponent _firstFocusable = null, _lastFocusable = null;

  XMLDocument _doc = null;

  XMLPanel _mainMainMainPanel;


  // handle modcustomsteps
  // returns the matching category tab if exactly one category is given, otherwise the tab pane
  public static Component createKategorien(XMLTabbedPane tabs, String[] kombination, String permission)
  {
    // Four parallel lists with one entry per category, all indexed by the same i. The
    // last-component list holds only nulls.
    ArrayList<JComponent> _modCustomSteps_lastComponentB = new ArrayList<JComponent>();
    ArrayList<XMLPanel> modCustomStepsB = new ArrayList<XMLPanel>();
    ArrayList<XMLScrollPane> main_CustomSteps_panelB = new ArrayList<XMLScrollPane>();
    ArrayList<XMLPanel> modCustomSteps_gridBagLayoutB = new ArrayList<XMLPanel>();

    ArrayList<Kategorie> kats = CustomTestStepContentList.load().getKategorien();

    // Keeps categories whose tag appears in kombination. The order comes from the loaded list, not
    // from kombination, and the break adds each category at most once even when tags repeat.
    if (kombination != null)
    {
      ArrayList<Kategorie> kats2 = new ArrayList<Kategorie>();

      for (Kategorie k : kats)
        for (String s : kombination)
          if (k._tag.equals(s))
          {
            kats2.add(k);
            break;
          }

      kats = kats2;
    }

    final int katCount = kats.size();

    for (int i = 0; i < katCount; i++)
    {
      main_CustomSteps_panelB.add(new XMLScrollPane());
      modCustomStepsB.add(new XMLPanel());
      modCustomSteps_gridBagLayoutB.add(new XMLPanel());
      _modCustomSteps_lastComponentB.add(null);
    }

    // Each tab title is "+ " plus the category name.
    for (int i = 0; i < katCount; i++)
      tabs.add(main_CustomSteps_panelB.get(i), new StringBuilder("+ ").append(kats.get(i)._name).toString()); //$NON-NLS-1$

    // Without a full license, the scroll panes get no view and the grid panels are never placed in
    // them. The rows built below are then not attached to any tab.
    if (LicenseManager.isLicensedFull())
    {
      for (int i = 0; i < katCount; i++)
      {
        main_CustomSteps_panelB.get(i).setViewportView(modCustomStepsB.get(i));
        main_CustomSteps_panelB.get(i).setBorder(null);
      }

      for (int i = 0; i < katCount; i++)
      {
        modCustomSteps_gridBagLayoutB.get(i).setLayout(new GridBagLayout());
        // Child components resolve their tag paths under Body/CustomTestSteps/. The FlowLayout
        // keeps the grid panel at its preferred size, aligned left.
        modCustomStepsB.get(i).setTagName("Body/CustomTestSteps/"); //$NON-NLS-1$
        modCustomStepsB.get(i).setLayout(new FlowLayout(FlowLayout.LEFT));
        modCustomStepsB.get(i).add(modCustomSteps_gridBagLayoutB.get(i));
      }
    }


    for (int i = 0; i < katCount; i++)
      createCustomTestSteps(modCustomSteps_gridBagLayoutB.get(i),
         _modCustomSteps_lastComponentB.get(i), i, kats.get(i), permission);

    // With exactly one tag, the caller gets that category's scroll pane instead of the whole tab
    // pane. If the tag is not found, the tab pane is returned.
    if (kombination != null && kombination.length == 1)
    {
      for (int i = 0; i < katCount; i++)
        if (kats.get(i)._tag.equals(kombination[0]))
          return main_CustomSteps_panelB.get(i);

      return tabs;
    }

    return tabs;
  }


  // handle modcustomsteps
  // adds elements to the given panel
  public static void createCustomTestSteps(XMLPanel panel, JComponent lastComponent, int kat,
        Kategorie kategorie, String permission)
  {
    // An index of -1 stands for the catch-all category, with tag "Katsonst" and a fixed heading
    // instead of the category name.
    final String kattag = kat != -1 ? kategorie._tag : "Katsonst"; //$NON-NLS-1$

    // The generator adds rows to the panel at the row index it is given. ridx is incremented after
    // each row to stack them.
    DocumentGUIGenerator gui = new DocumentGUIGenerator(panel, "", permission, true); //$NON-NLS-1$

    int ridx = 0;
    int cidx = 0;

    gui.setTextFieldWidth(300);

    if (kat == -1)
      gui.add_main_heading(ridx++, cidx, Messages.getString("ed_FCTS_1_0.0009"), 5, 18); //$NON-NLS-1$
    else
      gui.add_main_heading(ridx++, cidx, kategorie._name, 5, 18);

    gui.add_newLine(ridx++);
    gui.add_newLine(ridx++);

    // A hidden checkbox that is always selected. It writes "ja" to the category's "use" attribute,
    // for example prefix + "Kat1@use", so the category is marked as used in the document.
    XMLCheckBox usekat = new XMLCheckBox();
    usekat.setName("usekat"); //$NON-NLS-1$
    usekat.setTagName(new StringBuilder(String.valueOf(gui.getTagPath())).append(kattag).append("@").append("use").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    usekat.setCheckedValue("ja"); //$NON-NLS-1$
    usekat.setUncheckedValue("nein"); //$NON-NLS-1$
    usekat.setDefaultChecked(true);
    usekat.setSelected(true);
    usekat.setVisible(false);
    gui.add_txt_xcomp(ridx++, 0, null, new JComponent[] {usekat}, new int[] {1, 1, 1, 1},
        new Insets(1, 1, 1, 1));

    CustomTestStepContentList ctscl = CustomTestStepContentList.load();

    // Only the heading and the hidden checkbox remain when the step list cannot be loaded.
    if (ctscl == null)
      return;

    Font bold = panel.getFont().deriveFont(Font.BOLD);

    final JLabel[] headerList = new JLabel[] { new JLabel(Messages.getString("ed_FCTS_1_0.0010")), new JLabel(Messages.getString("ed_FCTS_1_0.0011")), new JLabel(Messages.getString("ed_FCTS_1_0.0012")) }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    gui.add_newLine(ridx++);

    boolean usedSteps = false;

    // Checks whether any step in the whole list is used, not only in this category. A category
    // without its own steps therefore still gets the column headers.
    for (int ixCS = 0; ixCS < ctscl.size(); ixCS++)
      if (ctscl.get(ixCS).isUsed())
      {
        usedSteps = true;
        break;
      }

    if (!usedSteps)
    {
      gui.add_label(ridx++, cidx, new StringBuilder(" ").append(Messages.getString("ed_FCTS_1_0.0013")).toString(), 1, 17, 600); //$NON-NLS-1$
      gui.add_label(ridx++, cidx, new StringBuilder(" ").append(Messages.getString("ed_FCTS_1_0.0014")).toString(), 0, 17, 600); //$NON-NLS-1$

      return;
    }

    for (int ixL = 0; ixL < headerList.length; ixL++)
      headerList[ixL].setFont(bold);

    // One grid cell width each for the three header labels.
    final int[] bcwl = new int[] { 1, 1, 1 };

    gui.add_txt_xcomp(ridx++, cidx, "", headerList, bcwl, new Insets(0, 0, 0, 10)); //$NON-NLS-1$

    for (int ixCS = 0; ixCS < ctscl.size(); ixCS++)
    {
      CustomTestStepContent ctsc = ctscl.get(ixCS);

      if (!ctsc.isUsed())
        continue;

      final String tag = ctsc.get_b_Tag();

      // Skips used steps that do not belong to this category's step list.
      if (!kategorie._testschritte.contains(tag))
        continue;

      XMLCheckBox useInReport = new XMLCheckBox();
      useInReport.setTagName(new StringBuilder(String.valueOf(gui.getTagPath())).append(tag).append("@").append("useInReport").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      useInReport.setCheckedValue("ja"); //$NON-NLS-1$
      useInReport.setUncheckedValue("nein"); //$NON-NLS-1$
      useInReport.setDefaultChecked(true);

      // Inverted mapping: checking the box writes "nein" to "genugErgebnisse".
      // createPageCustomSteps reads anything other than "ja" as not enough results.
      XMLCheckBox notEnoughResults = new XMLCheckBox();
      notEnoughResults.setTagName(new StringBuilder(String.valueOf(gui.getTagPath())).append(tag).append("@").append("genugErgebnisse").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      notEnoughResults.setCheckedValue("nein"); //$NON-NLS-1$
      notEnoughResults.setUncheckedValue("ja"); //$NON-NLS-1$

      XMLCustomTestStepResultField source = new XMLCustomTestStepResultField();
      source.setCustomTestStep(ctsc);
      source.setTagName(new StringBuilder(String.valueOf(gui.getTagPath())).append(tag).append("@").append("result").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      // The result field receives the checkbox, which ties the "not enough results" state to this
      // row.
      source.setNotEnoughResults(notEnoughResults);
      // Fixes the result field at 50 by 20 pixels so that it does not stretch in the grid.
      Dimension d = new Dimension(50, 20);
      source.setMinimumSize(d);
      source.setMaximumSize(d);
      source.setPreferredSize(d);

      XMLLabel measure = new XMLLabel(ctsc.getMeasurement());

      // Holds the "position" attribute of the step. It is added to the panel directly rather than
      // as a grid row, and linked to the result field. The printed page uses this number as the
      // row index.
      XMLBlindPanel position = new XMLBlindPanel();
      position.setTagName(new StringBuilder(String.valueOf(gui.getTagPath())).append(tag).append("@").append("position").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      panel.add(position);

      source.setPosition(position);

      // The title label gets a fixed width of 200, so the checkboxes and result fields line up
      // across rows.
      gui.setLabelMinWidth(200);
      gui.setLabelPrefWidth(200);
      gui.setLabelMaxWidth(200);

      gui.add_txt_xcomp(ridx++, cidx, new StringBuilder("     ").append(ctsc.get_c_Title()).toString(), new JComponent[] //$NON-NLS-1$
          {useInReport, notEnoughResults, source, measure}, new int[] { 1, 1, 1, 1 },
          new Insets(1, 1, 1, 1));
    }

    gui.add_newLine(ridx++);
    gui.setLastComponent(lastComponent);
  }


  /**
   * _doc must be set first because askForCategory rewrites its descriptor. kombinationTagList must
   * be set before jbInit because createKategorien reads it.
   */
  public void setDocument(Document doc)
  {
    _doc = (XMLDocument) doc;

    if (_doc.getCreationMode() == Document.NEW)
      askForCategory();
    else
      kombinationTagList = setCategoryTagList(_doc);

    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }


  /**
   * Collects the names of the direct children that start with "Kat" and returns them in reverse
   * document order. For example, children Kat1 and Kat2 give ["Kat2", "Kat1"]. Any child starting
   * with "Kat" is taken, including "Katsonst". Without the node, the result is an empty array.
   * createKategorien keeps its own category order, so the tab order does not depend on this
   * reversal.
   */
  public static String[] setCategoryTagList(XMLDocument doc)
  {
    ArrayList<String> categoriesInDocumentTagList = new ArrayList<String>();

    Node ctsNode = doc.getNodeByPath("Body/CustomTestSteps", false); //$NON-NLS-1$

    if (ctsNode != null)
    {
      NodeList childList = ctsNode.getChildNodes();

      for (int ixC = 0; ixC < childList.getLength(); ixC++)
      {
        Node n = childList.item(ixC);

        if (n.getNodeName().startsWith("Kat")) //$NON-NLS-1$
          categoriesInDocumentTagList.add(n.getNodeName());
      }
    }

    Collections.reverse(categoriesInDocumentTagList);

    return categoriesInDocumentTagList.toArray(new String[0]);
  }


  boolean _connectIsRunning = false;

  public void connect()
  {
    // True only while connect runs.
    _connectIsRunning = true;

    if (mainComponent_ instanceof XMLTagEditorIfc)
    {
      XMLTagEditorIfc tv = (XMLTagEditorIfc) mainComponent_;

      if (Util.DEBUG)
        System.err.println("XMLEditorView: connecting root from "+ //$NON-NLS-1$
            Util.getClassNameWithoutPackage(mainComponent_.getClass())+" "+ //$NON-NLS-1$
            "to"+ //$NON-NLS-1$
            " "+(_doc == null || _doc.getDocumentElement() == null ? null : _doc.getDocumentElement().getNodeName())); //$NON-NLS-1$

      if (_doc != null)
      {
        // Binds the root element with the document's write access, then lets the components
        // compute values from the document.
        tv.connect(_doc.getDocumentElement(), _doc.isWriteAccess(), false);
        tv.computeValue(_doc);
      }
      else
        tv.connect(null, false, false);

      tv.setXMLDocument(_doc);
    }

    postConnect();
    _connectIsRunning = false;
  }


  private void postConnect()
  {
  }


  public void update()
  {
    if (mainComponent_ instanceof XMLTagEditorIfc)
    {
      XMLTagEditorIfc tv = (XMLTagEditorIfc) mainComponent_;
      tv.update();
    }
  }


  public void updateGUI()
  {
    // Shows a wait cursor while the components are refreshed and rebound. The previous cursor is
    // restored at the end.
    Cursor oldCursor = getCursor();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // update runs before connect, and _mainMainMainPanel is cleared only when it is set.
    update();
    if (_mainMainMainPanel != null)
      _mainMainMainPanel.removeAll();

    connect();
    mainComponent_.repaint();

    setCursor(oldCursor);
  }


  public static String getPageFormatProperty()
  {
    return "CustomTestStepsProtocoll"; //$NON-NLS-1$
  }


  public static boolean isPageFormatEditable()
  {
    return false;
  }


  public static boolean isFontSizeEditable() {
    return false;
  }


  public static boolean hasPrePrintForm()
  {
    return false;
  }


  /**
   * Always a single page numbered 1/1. The book stays empty when createPageCustomSteps finds no
   * step data.
   */
  public static Book getBook(Document document, PageFormat format, int ignoredDefaultFontSize, boolean ignoredShowForm)
  {
    XMLDocument d = (XMLDocument) document;
    XMLDocument s = Database.getStammdatenDocument(d.getDescriptor().getPatientid());
    Book book = new Book();
    final int maxPage = 1, ixPage = 1;
    Page pc = createPageCustomSteps(format, d, s, ixPage, maxPage);

    if (pc != null)
      book.append(pc, format);

    return book;
  }


  static Page createPageCustomSteps(PageFormat format, XMLDocument d, XMLDocument s, int ixPage, int maxPage)
  {
    CustomTestStepContentList ctscl = CustomTestStepContentList.load();

    Node ctsNode = d.getNodeByPath("Body/CustomTestSteps", false); //$NON-NLS-1$

    if (ctsNode == null)
      return null;

    NodeList childList = ctsNode.getChildNodes();

    if (childList == null || childList.getLength() == 0)
      return null;

    // One printed row: title, result, a marker for missing results, and the unit of measurement.
    class Item {
      String _result = ""; //$NON-NLS-1$
      String _title  = ""; //$NON-NLS-1$
      String _noResult = ""; //$NON-NLS-1$
      String _measurement = ""; //$NON-NLS-1$
    }
    ;
    // Sized by the number of child nodes and indexed by each step's stored position. Slots that
    // get no item stay null and are skipped when printing.
    Item[] itemList = new Item[childList.getLength()];

    for (int ixC = 0; ixC < childList.getLength(); ixC++)
    {
      Node n = childList.item(ixC);

      CustomTestStepContent ctsc = null;

      // Children whose name matches no step tag, including text nodes, get no row.
      for (CustomTestStepContent c : ctscl)
        if (c.get_b_Tag().equals(n.getNodeName()))
        {
          ctsc = c;
          break;
        }

      if (ctsc != null)
      {
        NamedNodeMap attributeList = n.getAttributes();

        int position = -1;

        try
        {
          // A missing attribute makes getNamedItem return null. The resulting exception is caught
          // below and the child is skipped.
          boolean useInReport = attributeList.getNamedItem("useInReport").getNodeValue().equals("ja"); //$NON-NLS-1$ //$NON-NLS-2$

          if (useInReport)
          {
            // A position outside the item array also throws and is caught below.
            position = Integer.parseInt(attributeList.getNamedItem("position").getNodeValue()); //$NON-NLS-1$
            itemList[position] = new Item();
            Integer result = null;
            final boolean notEnoughResults = !attributeList.getNamedItem("genugErgebnisse").getNodeValue().equals("ja"); //$NON-NLS-1$ //$NON-NLS-2$

            try {
              // An empty or non-numeric result leaves result null, which is printed as an empty
              // string.
              result = Integer.parseInt(attributeList.getNamedItem("result").getNodeValue()); //$NON-NLS-1$
            } catch (Exception e) { result = null; }

            itemList[position]._title = ctsc.get_c_Title();

            // With enough results, value 42 and unit "mg" print as "42 mg" with an empty marker.
            // Otherwise the row shows "-" and "X" in the middle column.
            if (!notEnoughResults)
            {
              itemList[position]._result = result != null ? result.toString() : ""; //$NON-NLS-1$
              itemList[position]._measurement = ctsc.getMeasurement();
              itemList[position]._noResult = ""; //$NON-NLS-1$
            }
            else
            {
              itemList[position]._result = "-"; //$NON-NLS-1$
              itemList[position]._measurement = ""; //$NON-NLS-1$
              itemList[position]._noResult = "X"; //$NON-NLS-1$
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }


      }
    }

    final int elemCount = itemList.length;
    final int headingSpaceTop = 8, headingSpaceBottom = 13;
    Page page;

    page = new Page(format);

    page.setFont("Arial", Font.BOLD, 7); //$NON-NLS-1$
    // The header line puts the title at x 20 and the page text, for example "1/1", 20 units from
    // the right edge. A horizontal rule follows below.
    page.movePen(20, page._pen.y);
    page.printString(new StringBuilder(String.valueOf(Messages.getString("ed_F066_3_0.0630"))).append(" ").append(Messages.getString("ed_F066_3_0.0781")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
    page.movePen(page.getWidth() - 20, 0);
    final String pageText = new StringBuilder(Integer.toString(ixPage)).append("/").append(Integer.toString(maxPage)).toString(); //$NON-NLS-1$
    page.printString(pageText);

    page.layoutHorizontalLine(0, 9, page.getWidth());
    page.newLine(9);
    page.newLine(4);

    page.setFont("Arial", Font.BOLD, 18); //$NON-NLS-1$
    page.layoutString(Messages.getString("ed_F066_3_0.0782"), page.getWidth(), "center", false, 21); //$NON-NLS-1$
    page.newLine();
    page.movePen(0, 20);
    page.newLine(16);

    page.setStyle(Font.BOLD, 11);
    page.layoutString(new StringBuilder(" ").append(Messages.getString("ed_F066_3_0.0633")).toString(), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
    page.newLine(headingSpaceBottom);

    page.setStyle(Font.PLAIN, 8);
    page.setTableInset(2, 1);
    // Two label and value pairs per row, in column widths of 15/35/15/35 percent. Names and birth
    // date come from s, and exam date, time and examiner come from d. Missing values print empty.
    page.printTable(page.getWidth(), 13, new double[] {0.15, 0.35, 0.15, 0.35}, new Object[][] {
        {Messages.getString("ed_F066_3_0.0634"), getStd(s, "Body/Proband/Name@surname"), Messages.getString("ed_F066_3_0.0635"), getDoc(d, "Body/Verwaltung/pruefungsdatum@wert")},  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        {Messages.getString("ed_F066_3_0.0636"), new String[] {getStd(s, "Body/Proband/Name@christianname"), "fontbold"}, Messages.getString("ed_F066_3_0.0637"), getDoc(d, "Body/Verwaltung/uhrzeit@wert")}, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        {Messages.getString("ed_F066_3_0.0638"), getStd(s, "Body/Proband@birthdate"), Messages.getString("ed_F066_3_0.0639"), getDoc(d, "Body/Verwaltung/bearbeiter@wert")}}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    page.newLine(headingSpaceTop);
    page.setStyle(Font.BOLD, 16);
    page.layoutString(Messages.getString("ed_F066_3_0.0640"), page.getWidth(), "center", false, 0); //$NON-NLS-1$
    page.newLine(headingSpaceBottom);
    page.newLine(headingSpaceTop);

    if (elemCount >= 0)
    {
      page.setStyle(Font.BOLD, 8);
      page.setTableInset(2, 1);

      // The results table is half the page wide, split 60/15/25 into title, marker and value.
      final double[] colFraction = {0.60, 0.15, 0.25};
      page.printTable(page.getWidth()/2, 14, colFraction, new Object[][] {
          { new String[] {Messages.getString("ed_F066_3_0.0783"), ""}, //$NON-NLS-1$
            new String[] {Messages.getString("ed_F066_3_0.0784"), "center"}, //$NON-NLS-1$
            new String[] {Messages.getString("ed_F066_3_0.0785"), "center"}}}); //$NON-NLS-1$
      page.newLine();

      page.setStyle(Font.PLAIN, 8);

      // Items print in position order, one row each.
      for (Item item: itemList)
      {
        if (item != null)
        {
          page.printTable(page.getWidth()/2, 14, colFraction, new Object[][] {
              { new String[] {item._title, ""}, //$NON-NLS-1$
                new String[] {item._noResult, "center"}, //$NON-NLS-1$
                new String[] {item._result+" "+item._measurement, "right"}}}); //$NON-NLS-1$ //$NON-NLS-2$
          page.newLine();
        }
      }

      return page;
    }
    else
    {
      page.layoutString(new StringBuilder(" ").append(Messages.getString("ed_F066_3_0.0788")).toString(), page.getWidth(), "", false, 0); //$NON-NLS-1$ //$NON-NLS-2$
      return page;
    }
  }


  /**
   * Reads an attribute by path, such as "Body/Verwaltung/uhrzeit@wert". A missing node or a node
   * that is not an attribute throws, which is printed, and "" is returned.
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


  /**
   * Same as getDoc, but for the document passed as s in createPageCustomSteps.
   */
  private static String getStd(XMLDocument std, String path)
  {
    String result = ""; //$NON-NLS-1$

    try
    {
      result = ((Attr) std.getNodeByPath(path)).getValue();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    return result;
  }
}
