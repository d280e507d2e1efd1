/*
 * Swing editor and print renderer for a history report stored in an XML document. The user adds
 * dated protocol entries, each holding eight test groups with best, last and difference values,
 * test and consolidation counts with derived per-day rates, and optionally twenty result fields.
 * The header controls change _nbEntries, _showResults and _horizontal, and updateGUI then rebuilds
 * every entry from those fields and reconnects it to the document held in _doc. setDocument must
 * run before the editor shows data: it reads the header counts, builds the entries and calls
 * connect, whose _connectIsRunning flag stops header listeners from starting a rebuild partway
 * through. The static getBook path reads the same attributes, lays each entry out in the same row
 * or column arrangement on printer pages, and starts a new page when an entry would run into the
 * footer.
 */
package com.privotix.meditools.dyncl;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import com.privotix.meditools.utilities.DocumentGUIGenerator;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.XMLActionEventRadioButton;
import com.privotix.meditools.xml.gui.XMLBlindPanel;
import com.privotix.meditools.xml.gui.XMLCheckBox;
import com.privotix.meditools.xml.gui.XMLDateTextField;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTabbedPane;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.meditools.xml.gui.XMLTextField;
import com.privotix.utilities.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.w3c.dom.Attr;

/**
 * BbuHistoryAPP-Report
 */

public class ed_BBUH_1_0 extends JPanel implements XMLEditorExtension {

  /**
   * Static so it persists across all entries of one print run. getBook resets it to true, and
   * printProtocollEntry clears it after the first too-wide warning, so one book shows that dialog
   * at most once.
   */
  private static boolean _showWarningXTooBig = true;

  private static final long serialVersionUID = 2127713008825895495L;

  /**
   * Thrown by printProtocollEntry when an entry's estimated height reaches the footer area;
   * getBook catches it to end the current page.
   */
  static class YIsTooBigException extends Exception {
    private static final long serialVersionUID = -4338265558828389643L;
  }

  static class XIsTooBigException extends Exception {
    private static final long serialVersionUID = -2515638589176294817L;
  }

  /**
   * Starts as a plain JPanel and is replaced by main_tabs in the constructor. connect and update
   * act on it only when it implements XMLTagEditorIfc.
   */
  public JComponent mainComponent_ = new JPanel();
  public XMLTabbedPane main_tabs = new XMLTabbedPane();
  private XMLPanel MODUL_G = new XMLPanel();
  private XMLScrollPane main_grundmodul_panel = new XMLScrollPane();

  private XMLPanel _panel01 = new XMLPanel();

  private XMLPanel _panel02 = new XMLPanel();
  JComponent _firstFocusable = null;
  JComponent _lastFocusable = null;

  /**
   * The two layout modes held in _horizontal. Their values are the 0 and 1 that the view radio
   * buttons write to Header@view, which getBook passes on to printProtocollEntry. In P each test
   * is a row with its fields across columns; in B each test is a column with its fields down rows.
   */
  private static final int P = 0;
  private static final int B = 1;

  XMLRadioButton _jShowHorinzontal00 = null;
  XMLRadioButton _jShowHorinzontal01 = null;
  ButtonGroup groupHorizontal = null;

  /**
   * Defaults to B. Only the view radio buttons change it, and fillPanel02 reads it on the next
   * rebuild.
   */
  int _horizontal = B;
  /**
   * Grid cursor shared with _cidx; createMainModul, fillPanel02 and createProtocollEntry advance
   * it in turn. fillPanel02 does not reset it, so row numbers keep growing across rebuilds.
   * GridBagLayout uses only the relative order of rows, and rows without components take no
   * height.
   */
  int _ridx;
  int _cidx;
  JButton _jNewEntry = null;
  /**
   * Entry count, mirrored into the Header@nbEntries field. fillPanel02 builds Entry00 up to
   * Entry(n-1) from it.
   */
  int _nbEntries = 0;
  XMLCheckBox _jShowResults = null;
  /**
   * Whether the twenty result fields per test are built; its listener and postConnect keep it in
   * step with _jShowResults.
   */
  boolean _showResults = false;
  // List of protocollEntry GUI-Components
  ArrayList<ProtocollEntryGuiComponents> _pegcList = new ArrayList<ProtocollEntryGuiComponents>();

  /**
   * Color components for the derived fields: (C2, C1, C2) is light green, (C1, C1, C2) light
   * yellow and (C1, C2, C2) light red.
   */
  final int C1 = 255;
  final int C2 = 180;

  /**
   * constructor
   */
  public ed_BBUH_1_0() {
    // The layout is built first, so main_tabs is complete before it becomes the main component.
    // Any failure is only printed, and the panel may then be partly built.
    try {
      jbInit();
      setMainComponent(main_tabs);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * getMainComponent
   * 
   * @return JComponent
   */
  public JComponent getMainComponent() {
    return mainComponent_;
  }

  /**
   * setMainComponent
   * 
   * @param mainComponent
   *          JComponent
   */
  public void setMainComponent(JComponent mainComponent) {
    mainComponent_ = mainComponent;
  }

  /**
   * destroy
   */
  public void destroy() {
  }

  /**
   * jbInit
   * 
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // Basispanel
    setLayout(null);
    // MODUL_G's tag Body/History/ below is the same prefix that getBook uses when it reads the
    // Header and EntryNN attributes.
    main_tabs.setTagName("BbuHistoryReport");
    main_tabs.setTabPlacement(JTabbedPane.RIGHT);
    main_tabs.setBackground(SystemColor.control);
    main_tabs.setBounds(new Rectangle(2, 7, 780, 614));
    main_tabs.add(main_grundmodul_panel, Messages.getString("ed_BBUH_1_0.0000")); //$NON-NLS-1$
    main_grundmodul_panel.setViewportView(MODUL_G);
    main_grundmodul_panel.setBorder(null);
    _panel01.setLayout(new GridBagLayout());
    _panel02.setLayout(new GridBagLayout());
    _panel02.setTagName(""); //$NON-NLS-1$
    MODUL_G.setTagName("Body/History/"); //$NON-NLS-1$
    MODUL_G.setLayout(new FlowLayout(FlowLayout.LEFT));
    MODUL_G.add(_panel01);
    // Adds the header controls to _panel01, with the entry container _panel02 below them.
    createMainModul();
    add(main_tabs, null);

  }

  /**
   * createMainModul: header controls and the panel holding the entries
   */
  private void createMainModul() {
    DocumentGUIGenerator gui = new DocumentGUIGenerator(_panel01, "", "BBUH-1", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // TextFeld-Layout
    gui.setTextFieldWidth(30);
    gui.setLabelPrefWidth(80);
    gui.setButtonWidth(152);
    gui.setLinkObjects(false);

    // Row 0 holds the heading, row 1 a spacer, row 2 the five header controls in columns 0 to 4,
    // and row 3 _panel02.
    _ridx = 0;
    _cidx = 0;
    gui.setColumnStart(_cidx);
    gui.add_main_heading(_ridx++, _cidx, Messages.getString("ed_BBUH_1_0.0002"), 100); //$NON-NLS-1$
    gui.add_newLine(_ridx++);
    // Carries the entry count into Header@nbEntries; the new-entry listener rewrites it after each
    // increment.
    XMLBlindPanel jNbEntries = new XMLBlindPanel();
    jNbEntries.setTagName(gui.getTagPath() + "Header@nbEntries"); //$NON-NLS-1$
    jNbEntries.setValue(Integer.toString(_nbEntries));

    Dimension bd = new Dimension(gui.getButtonWidth(), 19);
    _jNewEntry = new JButton(Messages.getString("ed_BBUH_1_0.0003")); //$NON-NLS-1$
    _jNewEntry.setPreferredSize(bd);
    _jNewEntry.setMinimumSize(bd);
    _jNewEntry.setMaximumSize(bd);
    // Order matters here. The count is raised and written before updateGUI rebuilds, so the new,
    // highest-index entry exists and sits at _pegcList index 0 when insertStartAndEndDate fills
    // its dates.
    _jNewEntry.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ++_nbEntries;
        jNbEntries.setValue(Integer.toString(_nbEntries));
        updateGUI();
        insertStartAndEndDate();
      }
    });
    _jShowResults = new XMLCheckBox();
    _jShowResults.setText(Messages.getString("ed_BBUH_1_0.0004")); //$NON-NLS-1$
    _jShowResults.setTagName(gui.getTagPath() + "Header@showResults"); //$NON-NLS-1$
    _jShowResults.setCheckedValue("1"); //$NON-NLS-1$
    _jShowResults.setUncheckedValue("0"); //$NON-NLS-1$
    _jShowResults.setDefaultChecked(_showResults);

    _jShowResults.setPreferredSize(bd);
    _jShowResults.setMinimumSize(bd);
    _jShowResults.setMaximumSize(bd);
    _jShowResults.setSelected(_showResults);
    _jShowResults.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (e.getSource() != _jShowResults) {
          return;
        }
        _showResults = _jShowResults.isSelected();
        // _connectIsRunning is true only inside connect. While the document is being attached, the
        // new state is stored but the rebuild is skipped, so connect is not re-entered through
        // updateGUI.
        if (!_connectIsRunning) {
          updateGUI();
        }
      }
    });

    // Both view buttons bind the same Header@view attribute: this one writes 0 (P) and the next
    // writes 1 (B). The ButtonGroup below makes them exclusive.
    _jShowHorinzontal00 = new XMLActionEventRadioButton();
    _jShowHorinzontal00.setText(Messages.getString("ed_BBUH_1_0.0005")); //$NON-NLS-1$
    _jShowHorinzontal00.setModule("BBUH-1"); //$NON-NLS-1$
    _jShowHorinzontal00.setTagName(gui.getTagPath() + "Header@view"); //$NON-NLS-1$
    _jShowHorinzontal00.setCheckedValue("0"); //$NON-NLS-1$
    _jShowHorinzontal00.setUncheckedValue(""); //$NON-NLS-1$
    _jShowHorinzontal00.setPreferredSize(bd);
    _jShowHorinzontal00.setMaximumSize(bd);
    _jShowHorinzontal00.setMinimumSize(bd);
    _jShowHorinzontal00.setSelected(_horizontal == P);
    _jShowHorinzontal00.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (_jShowHorinzontal00.isSelected()) {
          _horizontal = P;
          if (!_connectIsRunning) {
            updateGUI();
          }
        }
      }
    });

    _jShowHorinzontal01 = new XMLActionEventRadioButton();
    _jShowHorinzontal01.setText(Messages.getString("ed_BBUH_1_0.0006")); //$NON-NLS-1$
    _jShowHorinzontal01.setModule("BBUH-1"); //$NON-NLS-1$
    _jShowHorinzontal01.setTagName(gui.getTagPath() + "Header@view"); //$NON-NLS-1$
    _jShowHorinzontal01.setCheckedValue("1"); //$NON-NLS-1$
    _jShowHorinzontal01.setUncheckedValue(""); //$NON-NLS-1$
    _jShowHorinzontal01.setPreferredSize(bd);
    _jShowHorinzontal01.setMaximumSize(bd);
    _jShowHorinzontal01.setMinimumSize(bd);
    _jShowHorinzontal01.setSelected(_horizontal == B);
    _jShowHorinzontal01.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (_jShowHorinzontal01.isSelected()) {
          _horizontal = B;
          if (!_connectIsRunning) {
            updateGUI();
          }
        }
      }
    });

    groupHorizontal = new ButtonGroup();
    groupHorizontal.add(_jShowHorinzontal00);
    groupHorizontal.add(_jShowHorinzontal01);

    int cw = 1;
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { _jNewEntry }, new int[] { cw }, new int[] { 1 }, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), false);
    _cidx += cw;
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { _jShowResults }, new int[] { cw }, new int[] { 1 }, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), false);
    _cidx += cw;
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { _jShowHorinzontal00 }, new int[] { cw }, new int[] { 1 }, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), false);
    _cidx += cw;
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { _jShowHorinzontal01 }, new int[] { cw }, new int[] { 1 }, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), false);

    _cidx += cw;
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { jNbEntries }, new int[] { 1 }, new int[] { 1 }, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), false);

    gui.add_newLine(_ridx++);
    _cidx = 0;
    // At construction _nbEntries is still 0, so this adds no entries; setDocument and updateGUI
    // fill _panel02 later.
    fillPanel02();
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { _panel02 }, new int[] { 100 }, new int[] { 100 }, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), false);
  }

  /**
   * Rebuilds all entries after a header change. update runs first, while the old fields are still
   * attached. removeAll then discards them, and fillPanel02 creates fields for the current
   * _nbEntries, _showResults and _horizontal. connect binds the new fields to _doc. The header
   * controls are disabled and a wait cursor is shown for the duration.
   */
  public void updateGUI() {
    _jShowResults.setEnabled(false);
    _jNewEntry.setEnabled(false);
    _jShowHorinzontal00.setEnabled(false);
    _jShowHorinzontal01.setEnabled(false);
    Cursor oldCursor = getCursor();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    update();
    _panel02.removeAll();
    fillPanel02();
    connect();
    mainComponent_.repaint();
    setCursor(oldCursor);
    _jShowResults.setEnabled(true);
    _jNewEntry.setEnabled(true);
    _jShowHorinzontal00.setEnabled(true);
    _jShowHorinzontal01.setEnabled(true);
  }

  /**
   * Creates entries in descending index order. With _nbEntries = 3, the list and the panel hold
   * Entry02, Entry01 and Entry00 from top to bottom, so list index 0 is always the newest entry.
   * Each entry panel is placed at a larger _ridx than the one before.
   */
  void fillPanel02() {
    DocumentGUIGenerator gui = new DocumentGUIGenerator(_panel02, "", "BBUH-1", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // TextFeld-Layout
    gui.setTextFieldWidth(30);
    gui.setLabelPrefWidth(80);
    gui.setButtonWidth(102);
    gui.setLinkObjects(false);

    _pegcList = new ArrayList<ProtocollEntryGuiComponents>();
    for (int ixEntries = _nbEntries - 1; ixEntries >= 0; --ixEntries) {
      _pegcList.add(createProtocollEntry(gui, ixEntries));
      // After the first entry, each entry's inner grid starts at column 2 and ten rows lower; the
      // first entry starts from whatever cursor values were left.
      _cidx = 2;
      _ridx += 10;
    }

    setFocusOrder(_pegcList);
  }

  /**
   * Chains setNextFocusableComponent links so Tab moves through one entry in this order: start
   * date, end date, all eight best fields, all eight last fields, the nbTests and nbConsolidations
   * pairs test by test, then each test's twenty result fields when present, and on to the next
   * entry's start date. The difference and per-day fields are left out. Each entry must have at
   * least one test group, and each result list must have twenty fields.
   */
  public void setFocusOrder(ArrayList<ProtocollEntryGuiComponents> pegcList) {
    // With no entries there is nothing to chain and no field to focus.
    if (pegcList.size() == 0) {
      return;
    }

    JComponent firstFocusElement = pegcList.get(0)._jStartDate;
    JComponent lastFocusElementOfEntry = null;
    for (int ixPegc = pegcList.size() - 1; ixPegc >= 0; --ixPegc) {
      ProtocollEntryGuiComponents pegc = pegcList.get(ixPegc);
      pegc._jStartDate.setNextFocusableComponent(pegc._jEndDate);
      pegc._jEndDate.setNextFocusableComponent(pegc._lowlevelEntryGuiCompList.get(0)._jBest);
      for (int ixLowLegc = 0; ixLowLegc < pegc._lowlevelEntryGuiCompList.size() - 1; ++ixLowLegc) {
        pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jBest.setNextFocusableComponent(pegc._lowlevelEntryGuiCompList.get(ixLowLegc + 1)._jBest);
      }
      pegc._lowlevelEntryGuiCompList.get(pegc._lowlevelEntryGuiCompList.size() - 1)._jBest.setNextFocusableComponent(pegc._lowlevelEntryGuiCompList.get(0)._jLast);
      for (int ixLowLegc = 0; ixLowLegc < pegc._lowlevelEntryGuiCompList.size() - 1; ++ixLowLegc) {
        pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jLast.setNextFocusableComponent(pegc._lowlevelEntryGuiCompList.get(ixLowLegc + 1)._jLast);
      }
      pegc._lowlevelEntryGuiCompList.get(pegc._lowlevelEntryGuiCompList.size() - 1)._jLast.setNextFocusableComponent(pegc._lowlevelEntryGuiCompList.get(0)._jNbTest);
      // Together with the next loop, this alternates the fields: test 1 count, test 1
      // consolidations, test 2 count, and so on, ending on the last test's consolidations.
      for (int ixLowLegc = 0; ixLowLegc < pegc._lowlevelEntryGuiCompList.size(); ++ixLowLegc) {
        pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jNbTest.setNextFocusableComponent(pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jNbConsolidation);
      }
      for (int ixLowLegc = 0; ixLowLegc < pegc._lowlevelEntryGuiCompList.size() - 1; ++ixLowLegc) {
        pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jNbConsolidation.setNextFocusableComponent(
            pegc._lowlevelEntryGuiCompList.get(ixLowLegc + 1)._jNbTest);
      }

      // Tail of the chain so far. It moves to the last field of each result list that is present,
      // and wherever it ends links on to the next entry.
      lastFocusElementOfEntry =
          pegc._lowlevelEntryGuiCompList.get(pegc._lowlevelEntryGuiCompList.size() - 1)._jNbConsolidation;
      for (int ixLowLegc = 0; ixLowLegc < pegc._lowlevelEntryGuiCompList.size(); ++ixLowLegc) {
        if (pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jResultList == null) {
          continue;
        }
        lastFocusElementOfEntry.setNextFocusableComponent(pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jResultList.get(0));
        // Links result 0 through result 19 in sequence; the bounds assume NbResults is 20.
        for (int ixR = 0; ixR < 19; ++ixR) {
          pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jResultList.get(ixR).setNextFocusableComponent(
              pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jResultList.get(ixR + 1));
        }
        lastFocusElementOfEntry = pegc._lowlevelEntryGuiCompList.get(ixLowLegc)._jResultList.get(19);
      }

      // The list is newest first, so ixPegc + 1 is the next older entry. The oldest entry links
      // back to firstFocusElement, the newest entry's start date, which closes the cycle.
      if (ixPegc < pegcList.size() - 1) {
        lastFocusElementOfEntry.setNextFocusableComponent(pegcList.get(ixPegc + 1)/* next pegc */._jStartDate);
      } else {
        lastFocusElementOfEntry.setNextFocusableComponent(firstFocusElement);
      }
    }
    // Initial focus goes to the start date of the last list element, which is Entry00, the oldest
    // entry.
    pegcList.get(pegcList.size() - 1)._jStartDate.requestFocusInWindow();
    pegcList.get(pegcList.size() - 1)._jStartDate.grabFocus();
    pegcList.get(pegcList.size() - 1)._jStartDate.requestDefaultFocus();
  }

  /**
   * Fills the dates of the newest entry (_pegcList index 0). The end is today at midnight. For the
   * first entry the start is seven days earlier; otherwise it is the previous entry's end date
   * (index 1), so consecutive periods meet. Example: if the older entry ends on day 12, the new
   * one runs from day 12 to today. If that date does not parse, the start stays at the current
   * time. Requires a non-empty _pegcList.
   */
  public void insertStartAndEndDate() {
    Calendar start = Calendar.getInstance();
    Calendar end = Calendar.getInstance();
    end.set(Calendar.HOUR_OF_DAY, 0);
    end.set(Calendar.MINUTE, 0);
    end.set(Calendar.SECOND, 0);
    end.set(Calendar.MILLISECOND, 0);
    ProtocollEntryGuiComponents pegc = _pegcList.get(0);
    if (_nbEntries == 1) {
      start.add(Calendar.DAY_OF_YEAR, -7);
    } else {
      try {
        start.setTime(Util.dateFormat.parse(_pegcList.get(1)._jEndDate.getText()));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    pegc._jStartDate.setText(Util.dateFormat.format(start.getTime()));
    pegc._jStartDate.setDirty();
    pegc._jEndDate.setText(Util.dateFormat.format(end.getTime()));
    pegc._jEndDate.setDirty();
  }

  /**
   * Handles for one entry: its two date fields and its eight test groups. They are used for focus
   * chaining, date prefill and the per-day listeners.
   */
  class ProtocollEntryGuiComponents {
    XMLDateTextField _jStartDate;
    XMLDateTextField _jEndDate;
    ArrayList<LowLevelEntryGuiComponents> _lowlevelEntryGuiCompList = new ArrayList<LowLevelEntryGuiComponents>();
  }

  /**
   * Builds one entry: a black-bordered panel wrapping a padded GridBagLayout panel whose fields
   * bind under EntryNN/ (index 3 gives Entry03/startdate@value). It lays out the start and end
   * dates, a caption line and eight test groups, then returns their handles. It advances the
   * shared _ridx and _cidx and adds the panel to the parent generator's panel at the final _ridx.
   */
  public ProtocollEntryGuiComponents createProtocollEntry(DocumentGUIGenerator pgui, int index) {
    ProtocollEntryGuiComponents pegc = new ProtocollEntryGuiComponents();
    XMLPanel entryPanel = new XMLPanel();
    entryPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    XMLPanel entryPanel2 = new XMLPanel();
    entryPanel2.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    entryPanel2.add(entryPanel);
    entryPanel.setLayout(new GridBagLayout());
    DocumentGUIGenerator gui =
        new DocumentGUIGenerator(entryPanel, pgui.getTagPath() + String.format("Entry%02d/", index), pgui.getModuleName(), true); //$NON-NLS-1$ //$NON-NLS-2$
    // TextFeld-Layout
    gui.setTextFieldWidth(pgui.getTextFieldWidth());
    gui.setLabelPrefWidth(pgui.getLabelPrefWidth());
    gui.setButtonWidth(pgui.getButtonWidth());

    // Entry origin. The cursor returns to cstart after each date line, and in B the test columns
    // start at row rstart + 3.
    int cstart = 0;
    int rstart = 0;
    switch (_horizontal) {
      case P:
        cstart = _cidx;
        rstart = _ridx;
        break;
      case B:
        cstart = _cidx;
        rstart = _ridx;
        break;
    }

    String s = Messages.getString("ed_BBUH_1_0.0009"); //$NON-NLS-1$
    gui.add_label(_ridx, _cidx, s, 1, GridBagConstraints.WEST, gui.getLabelPrefWidth());
    switch (_horizontal) {
      case P:
        _cidx += 1;          
        break;
      case B:
        _cidx += 1;         
        break;
    }

    // Date fields are three times the normal text width and span three columns; the width is
    // restored after the end date.
    int w = gui.getTextFieldWidth();
    gui.setTextFieldWidth(w * 3);
    int colWidth = 0;
    switch (_horizontal) {
      case P:
        colWidth = 3;
        break;
      case B:
        colWidth = 3;
        break;
    }

    XMLDateTextField jStartDate = new XMLDateTextField();
    pegc._jStartDate = jStartDate;
    jStartDate.setModule(gui.getModuleName());
    jStartDate.setTagName(gui.getTagPath() + "startdate@value"); //$NON-NLS-1$
    jStartDate.setItemsEnabled(true, true, false);
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { jStartDate }, new int[] { colWidth }, new int[] { 1 }, GridBagConstraints.WEST, GridBagConstraints.NONE,
        DocumentGUIGenerator.XMLFIELD_INSETS, true);
    switch (_horizontal) {
      case P:
        ++_ridx;
        _cidx = cstart;
        break;
      case B:
        ++_ridx;         
        _cidx = cstart;
        break;
    }

    gui.add_label(_ridx, _cidx, Messages.getString("ed_BBUH_1_0.0010"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;     
        break;
      case B:
        _cidx += 1;      
        break;
    }

    XMLDateTextField endDate = new XMLDateTextField();
    pegc._jEndDate = endDate;
    endDate.setModule(gui.getModuleName());
    endDate.setTagName(gui.getTagPath() + "enddate@value"); //$NON-NLS-1$
    endDate.setItemsEnabled(true, true, false);
    gui.add_xcomp(_ridx, _cidx, new JComponent[] { endDate }, new int[] { colWidth }, new int[] { 1 }, GridBagConstraints.WEST, GridBagConstraints.NONE,
        DocumentGUIGenerator.XMLFIELD_INSETS, true);
    gui.setTextFieldWidth(w);
    switch (_horizontal) {
      case P:
        ++_ridx;
        _cidx = cstart;
        break;
      case B:
        ++_ridx;
        _cidx = cstart;
        break;
    }

    // Caption span is 2 in P, because best, last and difference each take a value column and a
    // unit column side by side. It is 1 in B, where the unit sits in the next column of the same
    // row.
    colWidth = 0;
    switch (_horizontal) {
      case P:
        colWidth = 2;
        break;
      case B:
        colWidth = 1;
        break;
    }

    // The caption line lines up with createLowLevelEntry's fields. In P it is the single row
    // rstart + 3, starting one column right of the test titles: best at cstart+1, last at +3,
    // difference at +5, counts and per-day values at +7 to +10, and results from +11 in steps of
    // 2. In B the captions run down column cstart from row rstart + 4, beside best at rstart + 4
    // through the last per-day value at rstart + 10.
    switch (_horizontal) {
      case P:
        _cidx += 1;     
        break;
      case B:
        ++_ridx;         
        break;
    }
    ++_ridx;
    gui.add_label(_ridx, _cidx, colWidth, Messages.getString("ed_BBUH_1_0.0011"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }

    gui.add_label(_ridx, _cidx, colWidth, Messages.getString("ed_BBUH_1_0.0012"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }

    gui.add_label(_ridx, _cidx, colWidth, Messages.getString("ed_BBUH_1_0.0013"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }

    gui.add_label(_ridx, _cidx, Messages.getString("ed_BBUH_1_0.0014"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;  
        break;
      case B:
        ++_ridx;         
        break;
    }

    gui.add_label(_ridx, _cidx, Messages.getString("ed_BBUH_1_0.0015"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;
        break;
      case B:
        ++_ridx;
        break;
    }

    gui.add_label(_ridx, _cidx, Messages.getString("ed_BBUH_1_0.0016"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;
        break;
      case B:
        ++_ridx;
        break;
    }

    gui.add_label(_ridx, _cidx, Messages.getString("ed_BBUH_1_0.0017"), 1, GridBagConstraints.WEST, gui.getLabelPrefWidth()); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;
        break;
      case B:
        ++_ridx;    
        break;
    }

    if (_showResults) {
      int colWidth2 = 0;
      switch (_horizontal) {
        case P:
          colWidth2 = 2;
          break;
        case B:
          colWidth2 = 1;
          break;
      }
      for (int i = 0; i < ed_BBUH_1_0.NbResults; ++i) {
        gui.add_label(_ridx, _cidx, colWidth2, String.format("%2d", i + 1), 1, GridBagConstraints.EAST, 60); //$NON-NLS-1$
        switch (_horizontal) {
          case P:
            _cidx += colWidth2;
            break;
          case B:
            ++_ridx;
            break;
        }
      }
    }

    // Places the first test. P moves to row rstart + 4 at column cstart. B goes to column cstart +
    // 1 at row rstart + 3, where the test titles sit above their fields.
    switch (_horizontal) {
      case P:
        ++_ridx;
        _cidx = cstart;
        break;
      case B:
        _cidx += 1;
        _ridx = rstart + 3;
        break;
    }

    ArrayList<LowLevelEntryGuiComponents> lleGuiCompList = new ArrayList<LowLevelEntryGuiComponents>();
    // Eight tests in a fixed order; each tag names the element that holds that test's attributes.
    // printLowLevelEntry prints the same tags in the same order, indexing the same BBUP_Setup
    // tables with the literals 1 to 8. P moves down one row per test, and B moves two columns
    // (value plus unit).
    int id = BBUP_Setup.ID_BRAINBOY_V;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "ordnungsschwelle_visuell", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    id = BBUP_Setup.ID_BRAINBOY_A;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "ordnungsschwelle_auditiv", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    id = BBUP_Setup.ID_RIHOEBOY;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "richtungshoeren", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    id = BBUP_Setup.ID_SOUNDBOY;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "tonhoehenunterscheidung", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    id = BBUP_Setup.ID_SYNCBOY;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "synchrones_finger_tapping", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    id = BBUP_Setup.ID_BLITZBOY;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "choice_reaction_time", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    id = BBUP_Setup.ID_TRIOBOY;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "mustererkennung", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    id = BBUP_Setup.ID_LANGBOY;
    lleGuiCompList.add(createLowLevelEntry(_ridx, _cidx, BBUP_Setup.GAME_LIST_TXT[id], "zeit_muster_test", BBUP_Setup.MEASUREMENT_UNIT[id], gui, pegc)); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += 2;
        break;
    }
    pegc._lowlevelEntryGuiCompList = lleGuiCompList;

    // Placed in the parent panel at the row reached after this entry's own rows, so entries stack
    // in creation order.
    pgui.add_xcomp(_ridx, 0, new JComponent[] { entryPanel2 }, new int[] { 1 }, new int[] { 1 }, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
        false);
    return pegc;
  }

  /**
   * Writes last minus best into the difference field. When either input is not an integer, for
   * example empty while the user types, preSetDiff throws and the field keeps its old text and
   * color.
   */
  public void setDiff(XMLTextField jBest, XMLTextField jLast, XMLTextField jDiff) {
    try {
      String d = preSetDiff(jBest, jLast, jDiff);
      jDiff.setText(d);
    } catch (Exception e) {
      return;
    }
  }

  /**
   * Computes d = last - best and colors the field by comparing |d| with best: below 25 % green,
   * below 50 % yellow, otherwise red. With best 200: last 160 gives -40 (green), last 120 gives
   * -80 (yellow), last 90 gives -110 (red). When best is 0 or negative no threshold can be met, so
   * the field turns red. Non-integer text throws NumberFormatException.
   */
  public String preSetDiff(XMLTextField jBest, XMLTextField jLast, XMLTextField jDiff) throws Exception {
    String sb = jBest.getText();
    int b = Integer.parseInt(sb);
    String sl = jLast.getText();
    int l = Integer.parseInt(sl);
    int d = l - b;

    if (Math.abs(d) < b * 0.25) {
      jDiff.setBackground(new Color(C2, C1, C2));
    } else if (Math.abs(d) < b * 0.5) {
      jDiff.setBackground(new Color(C1, C1, C2));
    } else {
      jDiff.setBackground(new Color(C1, C2, C2));
    }
    return Integer.toString(d);
  }

  /**
   * An empty string from preSetPerDay clears the field when a date or the count is missing or
   * invalid.
   */
  private void setPerDay(XMLTextField jNb, XMLDateTextField jStart, XMLDateTextField jEnd, XMLTextField jNbPerDay) {
    String d = preSetPerDay(jNb, jStart, jEnd, jNbPerDay);
    jNbPerDay.setText(d);
  }

  /**
   * Divides the count by the number of days between start and end, taken as absolute and at least
   * 1, and returns the result with one decimal. Examples: 10 tests over 7 days gives 1.4 on green;
   * 3 over 7 gives 0.4 on red. Equal or reversed dates still divide by a positive day count.
   * String.format uses the default locale, so the decimal separator follows that locale.
   */
  private String preSetPerDay(XMLTextField jNb, XMLDateTextField jStart, XMLDateTextField jEnd, XMLTextField jNbPerDay) {
    try {
      Date start = Util.dateFormat.parse(jStart.getText());
      Date end = Util.dateFormat.parse(jEnd.getText());
      int nb = Integer.parseInt(jNb.getText());
      int diff = Math.abs(Util.getDifferenceInDays(end.getTime(), start.getTime()));
      if (diff <= 0) {
        diff = 1;
      }
      double dpd = (double) nb / (double) diff;
      if (dpd >= 1.0) {
        jNbPerDay.setBackground(new Color(C2, C1, C2));
      } else {
        jNbPerDay.setBackground(new Color(C1, C2, C2));
      }
      return String.format("%.1f", dpd); //$NON-NLS-1$

    } catch (Exception ex) {
      return ""; //$NON-NLS-1$
    }
  }

  /**
   * Handles for one test's fields. _jResultList stays null when results are hidden, and
   * setFocusOrder skips it in that case.
   */
  class LowLevelEntryGuiComponents {
    XMLTextField _jBest;
    XMLTextField _jLast;
    XMLTextField _jDiff;
    XMLTextField _jNbTest;
    XMLTextField _jNbConsolidation;
    ArrayList<XMLTextField> _jResultList = null;
  }

  /**
   * Lays out one test starting at (ridx, cidx): title; best, last and difference, each followed by
   * a unit label; nbTests; nbConsolidations; the two per-day fields; and, optionally, twenty
   * results. In P the fields run across one row (best at cidx+1, results from cidx+11 in steps of
   * 2). In B they run down one column, with units in cidx+1. It also wires the listeners that
   * derive the difference and per-day values. ridx and cidx are local copies, so the caller moves
   * its own cursor.
   */
  private LowLevelEntryGuiComponents createLowLevelEntry(int ridx, int cidx, String title, String tag, String unit, DocumentGUIGenerator gui,
      final ProtocollEntryGuiComponents pegc) {
    LowLevelEntryGuiComponents llegc = new LowLevelEntryGuiComponents();
    // Title span is one column in P and two in B, so in B the title covers the value and unit
    // columns below it.
    int colWidth = 0;
    switch (_horizontal) {
      case P:
        colWidth = 1;
        break;
      case B:
        colWidth = 2;
        break;
    }
    gui.add_label(ridx, cidx, colWidth, title, 1, GridBagConstraints.WEST, gui.getLabelPrefWidth());
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }

    XMLTextField jBest = (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { "best" }); //$NON-NLS-1$
    llegc._jBest = jBest;

    gui.add_label(ridx, cidx + 1, unit, 0, GridBagConstraints.WEST, 20);
    switch (_horizontal) {
      case P:
        cidx += 2;
        break;
      case B:
        ++ridx;
        break;
    }
    XMLTextField jLast = (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { "last" }); //$NON-NLS-1$
    llegc._jLast = jLast;
    gui.add_label(ridx, cidx + 1, unit, 0, GridBagConstraints.WEST, 20);
    switch (_horizontal) {
      case P:
        cidx += 2;
        break;
      case B:
        ++ridx;
        break;
    }

    // Difference is derived, so the field is disabled. It still binds to the difference attribute,
    // which printLowLevelEntry prints.
    XMLTextField jDiff = (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { "difference" }); //$NON-NLS-1$
    llegc._jDiff = jDiff;
    jDiff.setEnabled(false);
    jDiff.setBorder(BorderFactory.createLineBorder(Color.white));
    jDiff.setBackground(SystemColor.control);
    gui.add_label(ridx, cidx + 1, unit, 0, GridBagConstraints.WEST, 20);
    switch (_horizontal) {
      case P:
        cidx += 2;
        break;
      case B:
        ++ridx;
        break;
    }

    // Every edit of best or last recomputes the difference.
    DocumentListener isiTextFieldListener = new DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
        setDiff(jBest, jLast, jDiff);
      }

      public void insertUpdate(DocumentEvent e) {
        setDiff(jBest, jLast, jDiff);
      }

      public void removeUpdate(DocumentEvent e) {
        setDiff(jBest, jLast, jDiff);
      }
    };
    // Recolors without writing text, so a difference set from elsewhere, such as by connect, gets
    // its color without an update loop. insertUpdate is enough, because replacing the text removes
    // the old text and then inserts the new.
    DocumentListener diffTextFieldListener = new DocumentListener() {
      public void changedUpdate(DocumentEvent e) {
        try {
          preSetDiff(jBest, jLast, jDiff);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

      public void insertUpdate(DocumentEvent e) {
        try {
          preSetDiff(jBest, jLast, jDiff);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }

      public void removeUpdate(DocumentEvent e) {
      }
    };

    jBest.getDocument().addDocumentListener(isiTextFieldListener);
    jBest.setChangeFocusOnEnter(true);
    jLast.getDocument().addDocumentListener(isiTextFieldListener);
    jLast.setChangeFocusOnEnter(true);
    jDiff.getDocument().addDocumentListener(diffTextFieldListener);

    XMLTextField jNbTest = (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { "nbTests" }); //$NON-NLS-1$
    jNbTest.setChangeFocusOnEnter(true);
    llegc._jNbTest = jNbTest;
    switch (_horizontal) {
      case P:
        cidx += 1;
        break;
      case B:
        ++ridx;
        break;
    }

    XMLTextField jNbConsolidation = (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { "nbConsolidations" }); //$NON-NLS-1$
    jNbConsolidation.setChangeFocusOnEnter(true);
    llegc._jNbConsolidation = jNbConsolidation;
    switch (_horizontal) {
      case P:
        cidx += 1;
        break;
      case B:
        ++ridx;
        break;
    }

    // Derived and disabled like the difference field; the nbTests listener below fills it.
    XMLTextField jNbTestsPerDay = (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { "nbTestsPerDay" }); //$NON-NLS-1$
    jNbTestsPerDay.setEnabled(false);
    jNbTestsPerDay.setBorder(BorderFactory.createLineBorder(Color.white));
    jNbTestsPerDay.setBackground(SystemColor.control);
    switch (_horizontal) {
      case P:
        cidx += 1;
        break;
      case B:
        ++ridx;
        break;
    }

    XMLTextField jNbConsolidationsPerDay =
        (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { "nbConsolidationsPerDay" }); //$NON-NLS-1$
    jNbConsolidationsPerDay.setEnabled(false);
    jNbConsolidationsPerDay.setBorder(BorderFactory.createLineBorder(Color.white));
    jNbConsolidationsPerDay.setBackground(SystemColor.control);
    switch (_horizontal) {
      case P:
        cidx += 1;
        break;
      case B:
        ++ridx;
        break;
    }

    // Result fields bind result00 through result19 and carry no derived values.
    if (_showResults) {
      llegc._jResultList = new ArrayList<XMLTextField>();
      for (int i = 0; i < ed_BBUH_1_0.NbResults; ++i) {
        XMLTextField jResult = (XMLTextField) gui.add_input(ridx, cidx, new String[] { tag }, new String[] { String.format("result%02d", i) }); //$NON-NLS-1$
        jResult.setChangeFocusOnEnter(true);
        llegc._jResultList.add(jResult);

        gui.add_label(ridx, cidx + 1, unit, 0, GridBagConstraints.WEST, 20);
        switch (_horizontal) {
          case P:
            cidx += 2;
            break;
          case B:
            ++ridx;
            break;
        }
      }
    } else {
      llegc._jResultList = null;
    }
    // Count edits rewrite the matching per-day field. That field's own listener only recolors it,
    // which also covers values set by connect.
    jNbTest.getDocument().addDocumentListener(new DocumentListener() {
      public void removeUpdate(DocumentEvent e) {
        setPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
      }

      public void insertUpdate(DocumentEvent e) {
        setPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
      }

      public void changedUpdate(DocumentEvent e) {
        setPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
      }
    });
    jNbTestsPerDay.getDocument().addDocumentListener(new DocumentListener() {
      public void removeUpdate(DocumentEvent e) {
        preSetPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
      }

      public void insertUpdate(DocumentEvent e) {
        preSetPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
      }

      public void changedUpdate(DocumentEvent e) {
        preSetPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
      }
    });
    jNbConsolidation.getDocument().addDocumentListener(new DocumentListener() {
      public void removeUpdate(DocumentEvent e) {
        setPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }

      public void insertUpdate(DocumentEvent e) {
        setPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }

      public void changedUpdate(DocumentEvent e) {
        setPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }
    });
    jNbConsolidationsPerDay.getDocument().addDocumentListener(new DocumentListener() {
      public void removeUpdate(DocumentEvent e) {
        preSetPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }

      public void insertUpdate(DocumentEvent e) {
        preSetPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }

      public void changedUpdate(DocumentEvent e) {
        preSetPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }
    });
    // Reads pegc's date fields at event time; pegc already holds both, because
    // createProtocollEntry creates them before the tests. Each of the eight tests adds its own
    // copy of this listener to the shared date fields, so one date change refreshes all sixteen
    // per-day fields of the entry.
    DocumentListener dateListener = new DocumentListener() {
      public void removeUpdate(DocumentEvent e) {
        setPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
        setPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }

      public void insertUpdate(DocumentEvent e) {
        setPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
        setPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }

      public void changedUpdate(DocumentEvent e) {
        setPerDay(jNbTest, pegc._jStartDate, pegc._jEndDate, jNbTestsPerDay);
        setPerDay(jNbConsolidation, pegc._jStartDate, pegc._jEndDate, jNbConsolidationsPerDay);
      }
    };
    pegc._jStartDate.getDocument().addDocumentListener(dateListener);
    pegc._jEndDate.getDocument().addDocumentListener(dateListener);

    return llegc;
  }

  /**
   * Number of result fields per test, both in the editor and in print; setFocusOrder's bounds of
   * 19 and 20 depend on it.
   */
  static final int NbResults = 20;

  /**
   * Fixed print settings for this report: the page-format key, an editable page format and font
   * size, and no pre-printed form.
   */
  public static String getPageFormatProperty() {
    return "BBUHistory";
  }

  public static boolean isPageFormatEditable() {
    return true;
  }

  public static boolean isFontSizeEditable() {
    return true;
  }

  public static boolean hasPrePrintForm() {
    return false;
  }

  /**
   * Renders the document into a Book, one Page per loop pass. It reads the entry count, results
   * flag and view from the header and prints entries from the highest index down. When
   * printProtocollEntry reports an entry too tall for the rest of the page, the page ends. The
   * next page resumes with that entry, or with the following one if the tall entry was first on
   * its page. Patient data come from the document that Database.getStammdatenDocument returns for
   * the descriptor's patient id.
   */
  public static Book getBook(Document document, PageFormat format, int defaultFontSize, boolean ignoredShowForm) {
    // Reset so that each new book can show the too-wide warning once.
    _showWarningXTooBig = true;

    XMLDocument xmlDoc = (XMLDocument) document;
    XMLDocument pisDoc = Database.getStammdatenDocument(xmlDoc.getDescriptor().getPatientid());
    Book book = new Book();
    int pageIndex = 1;

    String xmltag = "Body/History/"; //$NON-NLS-1$
    // getDoc returns an empty string for a missing attribute, and parseInt then throws
    // NumberFormatException out of getBook.
    int nbEntries =
        Integer.parseInt(getDoc(xmlDoc, xmltag + "Header@nbEntries")); //$NON-NLS-1$
    boolean showResults =
        Integer.parseInt(getDoc(xmlDoc, xmltag + "Header@showResults")) != 0; //$NON-NLS-1$
    int horizontal =
        Integer.parseInt(getDoc(xmlDoc, xmltag + "Header@view")); //$NON-NLS-1$
    boolean hasNextPage = false;
    // Newest entry first, matching the editor. With no entries the entry loop prints nothing, and
    // one page is still produced.
    int startEntry = nbEntries - 1;
    do {
      Page page = new Page(format);
      page.setFont("Arial", Font.BOLD, getFontSize(defaultFontSize, 0.7)); //$NON-NLS-1$
      String s = Messages.getString("ed_BBUH_1_0.0040") + Integer.toString(pageIndex); //$NON-NLS-1$
      // Page number right-aligned 20 units from the edge, with a rule below it.
      page.movePen(page.getWidth() - (20 + getPrinterTextWidth(page, s)), 2);
      page.printString(s);
      int y = getPrinterTextHeight(page) + 2;
      page.layoutHorizontalLine(0, y, page.getWidth());
      page.newLine(y);
      page.newLine(4);
      page.setFont("Arial", Font.BOLD, getFontSize(defaultFontSize, 1.8)); //$NON-NLS-1$
      y = getPrinterTextHeight(page) + 4;
      page.layoutString(Messages.getString("ed_BBUH_1_0.0041"), page.getWidth(), "center", false, y); //$NON-NLS-1$ //$NON-NLS-2$
      page._pen.x = page.getWidth() - 20;
      page.newLine(y);

      if (pageIndex == 1) {
        page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
        // The table width is 80 times the printed width of a localized string, and the pen is set
        // so the table is centered.
        int tableWidth = getPrinterTextWidth(page, Messages.getString("ed_BBUH_1_0.0042")) * 80; //$NON-NLS-1$
        page._pen.x = (int) ((page.getWidth() - tableWidth) / 2.0f);
        page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
        page.setTableInset(2, 1);
        y = getPrinterTextHeight(page) + 4;
        page.printTable(tableWidth, y, new double[] { 1 }, new Object[][] { { new String[] { Messages.getString("ed_BBUH_1_0.0043"), "center" } } }); //$NON-NLS-1$ //$NON-NLS-2$
        page.newLine();
        page._pen.x = (int) ((page.getWidth() - tableWidth) / 2.0f);
        page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
        page.setTableInset(2, 1);
        // Five columns whose relative widths sum to 1. The narrow middle column stays empty as a
        // gap between the name-side fields and the address-side fields.
        page.printTable(tableWidth, getPrinterTextHeight(page) + 2, new double[] { 0.14, 0.34, 0.04, 0.14, 0.34 }, new Object[][] {
              {
                Messages.getString("ed_BBUH_1_0.0044"), //$NON-NLS-1$
                getStd(pisDoc, "Body/Proband/Name@surname"), //$NON-NLS-1$
                "", //$NON-NLS-1$
                Messages.getString("ed_BBUH_1_0.0046"), //$NON-NLS-1$
                  getStd(pisDoc, "Body/Proband/Address/Street@name") //$NON-NLS-1$
                                + " " + Messages.getString("ed_BBUH_1_0.0049") + " " //$NON-NLS-1$ //$NON-NLS-2$
                                + getStd(pisDoc, "Body/Proband/Address/Street@no") //$NON-NLS-1$
              },
              {
                Messages.getString("ed_BBUH_1_0.0052"), //$NON-NLS-1$
                getStd(pisDoc, "Body/Proband/Name@christianname"), //$NON-NLS-1$
                "", //$NON-NLS-1$
                Messages.getString( "ed_BBUH_1_0.0054") + " " + Messages.getString( "ed_BBUH_1_0.0055") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + " " + Messages.getString( "ed_BBUH_1_0.0056"), //$NON-NLS-1$ //$NON-NLS-2$
                  getStd(pisDoc, "Body/Proband/Address/City@zip") + " " //$NON-NLS-1$ //$NON-NLS-2$
                                + getStd(pisDoc, "Body/Proband/Address/City@name") //$NON-NLS-1$
              },
              {
                Messages.getString("ed_BBUH_1_0.0060"), //$NON-NLS-1$
                getStd(pisDoc, "Body/Proband@birthdate"), //$NON-NLS-1$
                "", //$NON-NLS-1$
                Messages.getString("ed_BBUH_1_0.0062"), //$NON-NLS-1$
                getStd(pisDoc, "Body/Proband/Address/Telephone@number") //$NON-NLS-1$
              },
              {
                Messages.getString("ed_BBUH_1_0.0065"), //$NON-NLS-1$
                getDoc(xmlDoc, "Header@creationdate"), //$NON-NLS-1$
                "", //$NON-NLS-1$
                Messages.getString( "ed_BBUH_1_0.0068") + " / " + Messages.getString( "ed_BBUH_1_0.0070"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                  getStd(pisDoc, "Body/Proband/Address/Fax@number") + " / " //$NON-NLS-1$ //$NON-NLS-2$
                                + getStd(pisDoc, "Body/Proband/Address/Email@address") //$NON-NLS-1$
              }
            });
      } else {
        // Later pages repeat only a centered line with surname, christianname, birth date and the
        // document's creation date.
        page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
        s =
            getStd(pisDoc, "Body/Proband/Name@surname") + ", " //$NON-NLS-1$ //$NON-NLS-2$
                    + getStd(pisDoc, "Body/Proband/Name@christianname") //$NON-NLS-1$
                    + Messages.getString("ed_BBUH_1_0.0078") + getStd(pisDoc, "Body/Proband@birthdate") //$NON-NLS-1$ //$NON-NLS-2$
                    + Messages.getString("ed_BBUH_1_0.0080") + getDoc(xmlDoc, "Header@creationdate"); //$NON-NLS-1$ //$NON-NLS-2$
        page._pen.x = (int) ((page.getWidth() - getPrinterTextWidth(page, s)) / 2.0f);
        page.printString(s);
      }


      page.newLine(16);
      int ixP = 0;
      boolean isVeryFirstEntry = true;
      try {
        for (ixP = startEntry; ixP >= 0; --ixP) {
          // True for the first entry drawn on each page. That entry is exempt from the page-break
          // test before printing, since deferring it would only repeat the same page.
          isVeryFirstEntry = (ixP == startEntry);
          printProtocollEntry(page, xmlDoc, ixP, horizontal, showResults, defaultFontSize, isVeryFirstEntry);
          page.newLine(getPrinterTextHeight(page) + 4);
        }
        // Reached only when every remaining entry fit, so this is the last page.
        hasNextPage = false;
      } catch (YIsTooBigException e) {
        // The first entry of this page was already printed, so paging resumes with the entry
        // after it. The warning is shown once, on page 1.
        if (isVeryFirstEntry) {
          if (pageIndex == 1) {
            JOptionPane.showMessageDialog(MediTools.getSoleInstance().getView(), 
                Messages.getString("ed_BBUH_1_0.0082"),  //$NON-NLS-1$
                Messages.getString("ed_BBUH_1_0.0083"),  //$NON-NLS-1$
                JOptionPane.WARNING_MESSAGE);
          }
          startEntry = ixP - 1;
          hasNextPage = (startEntry >= 0);
          ++pageIndex;
          // Inside a do-while, continue jumps to the loop condition. The finally block still
          // appends this page to the book.
          continue;
        }
        // A later entry did not fit, and none of it was drawn, so the next page starts with it.
        // Example: entries 5 to 3 fit and entry 2 throws, so startEntry becomes 2.
        startEntry = ixP;
        hasNextPage = true;
        ++pageIndex;
      } finally {
        page.movePen(0, page.getHeight() - 11);
        page.setStyle(Font.PLAIN, 8);
        page.layoutString(
        "\u00a9 Example Medical Devices, Sample Street 1, D-00000 Sampletown, " //$NON-NLS-1$
                  + Messages.getString("ed_BBUH_1_0.0084") + ": +49 " + "(" + "0)5555 - 5 55 55-0" + "," + " " + Messages.getString("ed_BBUH_1_0.0085") + ": +49 " + "(" //$NON-NLS-1$ //$NON-NLS-2$
                  + "0)5555 - 5 55 55-22" //$NON-NLS-1$
            , page.getWidth(), "center", false, 11); //$NON-NLS-1$
        // Add printed page to book
        book.append(page, format);
      }
    } while (hasNextPage);
    return book;
  }

  /**
   * Measures with the default toolkit's font metrics rather than the printer's graphics, so every
   * layout size in the print path is in those units.
   */
  static int getPrinterTextHeight(Font font) {
    return Toolkit.getDefaultToolkit().getFontMetrics(font).getHeight();
  }

  static int getPrinterTextHeight(Page p) {
    return getPrinterTextHeight(p.getActualFont());
  }

  static int getPrinterTextWidth(Font font, String text) {
    return Toolkit.getDefaultToolkit().getFontMetrics(font).stringWidth(text);
  }

  static int getPrinterTextWidth(Page p, String text) {
    return getPrinterTextWidth(p.getActualFont(), text);
  }

  /**
   * Scales and rounds: with a default of 10, factor 0.8 gives 8, 0.7 gives 7 and 1.8 gives 18.
   */
  static int getFontSize(int defaultFontSize, double factor) {
    return (int) Math.round(defaultFontSize * factor);
  }

  /**
   * Prints one entry at the pen position as a grid of single-cell tables: the dates, a caption
   * line, then eight test lines via printLowLevelEntry. It uses the editor's P or B arrangement
   * but has no unit columns, since units are appended to the cell text. Each cell sits at xOff +
   * column × columnWidth, yOff + row × rowHeight.
   */
  private static void printProtocollEntry(Page page, XMLDocument doc, int ixP,
                                          int _horizontal, boolean showResults, int defaultFontSize, boolean isVeryFirstEntry) throws YIsTooBigException {
    String xmlPath = String.format("Body/History/Entry%02d/", ixP); //$NON-NLS-1$
    int xOff = (int) page._pen.getX();
    int yOff = (int) page._pen.getY();
    int colWidth = 1;
    int cstart = 0;
    int rstart = 0;
    int _cidx = 0;
    int _ridx = 0;
    switch (_horizontal) {
      case P:
        cstart = _cidx;
        rstart = _ridx;
        break;
      case B:
        cstart = _cidx;
        rstart = _ridx;
        break;
    }

    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    // A column is ten widths of X. Result cells are five X wide in P, where twenty of them run
    // across, and a full column wide in B, where they run down.
    int columnWidth = getPrinterTextWidth(page, "X") * 10; //$NON-NLS-1$

    int columnWidthR = 0;
    switch (_horizontal) {
      case P:
        columnWidthR = getPrinterTextWidth(page, "X") * 5; //$NON-NLS-1$
        break;
      case B:
        columnWidthR = columnWidth;
        break;
    }

    int rowHeight = getPrinterTextHeight(page) + 2;
    int xMinPos = xOff;
    int yMinPos = yOff;
    int xMaxPos = xOff;
    int yMaxPos = yOff;

    // Size estimate made before drawing. P: 3 rows for dates and captions plus 8 test rows, and 8
    // columns plus 20 result columns when shown. B: 2 plus 7 columns, and 10 rows plus 20 when
    // results are shown. With rowHeight 12, a B entry with results reaches yOff + 360.
    switch (_horizontal) {
      case P:
        yMaxPos += 3 * rowHeight;
        break;
      case B:
        xMaxPos += 2 * columnWidth;
        break;
    }

    switch (_horizontal) {
      case P:
        yMaxPos += 8 * rowHeight;
        xMaxPos += 8 * columnWidth;
        if (showResults) {
          xMaxPos += ed_BBUH_1_0.NbResults * columnWidthR;
        }
        break;
      case B:
        xMaxPos += 7 * columnWidth;
        yMaxPos += 10 * rowHeight;
        if (showResults) {
          yMaxPos += ed_BBUH_1_0.NbResults * rowHeight;
        }
        break;
    }

    // Every entry except the first one of a page is checked before anything is drawn, so an
    // entry that does not fit is printed whole on the next page instead of being split.
    if ((yMaxPos > page.getHeight() - 11) && (!isVeryFirstEntry)) {
      throw new YIsTooBigException();
    }
    // An entry that is too wide is not split. It still prints, after a warning shown once per
    // book.
    if ((xMaxPos > page.getWidth()) && (_showWarningXTooBig)) {
      MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
          Messages.getString("ed_BBUH_1_0.0090"),  //$NON-NLS-1$
          Messages.getString("ed_BBUH_1_0.0091"));  //$NON-NLS-1$
      _showWarningXTooBig = false;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.setTableInset(2, 1);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0092") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;
        break;
      case B:
        _cidx += 1;
        break;
    }
    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    String s = getDoc(doc, xmlPath + "startdate@value"); //$NON-NLS-1$
    Date d = Util.parseDate(s);
    String startDate = Util.dateFormat.format(d);
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.setTableInset(2, 1);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { startDate } });

    switch (_horizontal) {
      case P:
        ++_ridx;
        _cidx = cstart;
        break;
      case B:
        ++_ridx;
        _cidx = cstart;
        break;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.setTableInset(2, 1);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0094") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;
        break;
      case B:
        _cidx += 1;
        break;
    }

    s = getDoc(doc, xmlPath + "enddate@value"); //$NON-NLS-1$
    d = Util.parseDate(s);
    String endDate = Util.dateFormat.format(d);
    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.setTableInset(2, 1);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { endDate } });

    switch (_horizontal) {
      case P:
        _cidx = cstart;

        break;
      case B:
        _cidx = cstart;
        break;
    }
    // Caption line: an empty cell in the title column, then seven caption cells, one for each of
    // the seven values that printLowLevelEntry prints per test.
    ++_ridx;
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { "" } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += 1;
        break;
      case B:
        ++_ridx;
        break;
    }

    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0097") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0098") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0099") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { "" } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0101") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0102") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + _cidx * columnWidth, yOff + _ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { Messages.getString("ed_BBUH_1_0.0103") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        _cidx += colWidth;
        break;
      case B:
        ++_ridx;
        break;
    }

    // Result numbers 1 to 20 continue the caption line.
    if (showResults) {
      int xOffR = xOff + _cidx * columnWidth;
      int yOffR = yOff + _ridx * rowHeight;
      int cidxR = 0;
      int ridxR = 0;
      for (int i = 0; i < ed_BBUH_1_0.NbResults; ++i) {
        page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
        page._pen.setLocation(xOffR + cidxR * columnWidthR, yOffR + ridxR * rowHeight);
        page.printTable(columnWidthR, rowHeight, new double[] { 1 }, new Object[][] { { String.format("%2d", i + 1) } }); //$NON-NLS-1$
        switch (_horizontal) {
          case P:
            ++cidxR;
            break;
          case B:
            ++ridxR;
            break;
        }

      }
    }
    // P starts the tests on the next row at column 0. B starts them in column 1 at row 2, beside
    // the empty caption cell.
    switch (_horizontal) {
      case P:
        ++_ridx;
        _cidx = cstart;
        break;
      case B:
        _cidx += 1;
        _ridx = rstart + 2;
        break;
    }

    // The B step is one column (colWidth), not the editor's two, because units go inside the
    // cells.
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 1, doc, "ordnungsschwelle_visuell", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 2, doc, "ordnungsschwelle_auditiv", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 3, doc, "richtungshoeren", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 4, doc, "tonhoehenunterscheidung", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 5, doc, "synchrones_finger_tapping", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 6, doc, "choice_reaction_time", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 7, doc, "mustererkennung", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    printLowLevelEntry(page, xOff, yOff, _ridx, _cidx, ixP, 8, doc, "zeit_muster_test", defaultFontSize, _horizontal, showResults, columnWidth, rowHeight, columnWidthR); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++_ridx;
        break;
      case B:
        _cidx += colWidth;
        break;
    }
    // The first entry of a page cannot move to a later page. It is printed even when too tall,
    // and only afterwards is the exception raised so that getBook can show its warning and go on
    // with the next entry.
    if ((yMaxPos > page.getHeight() - 11) && (isVeryFirstEntry)) {
      throw new YIsTooBigException();
    }
  }

  /**
   * Prints one test: the title BBUP_Setup.GAME_LIST_TXT[ixL], then best, last, difference,
   * nbTests, nbConsolidations and the two per-day values, then twenty results when showResults is
   * set. Best, last, difference and results get MEASUREMENT_UNIT[ixL] appended when not empty.
   * Counts and rates print as stored, and missing attributes print as empty cells.
   */
  private static void printLowLevelEntry(Page page, int xOff, int yOff, int ridx, int cidx, int ixP, int ixL, XMLDocument doc, String tagName, int defaultFontSize,
      int _horizontal, boolean showResults, int columnWidth, int rowHeight, int columnWidthR) {
    // Example: ixP 4 with mustererkennung gives Body/History/Entry04/mustererkennung@, to which
    // each attribute name is appended.
    String xmlPath = String.format("Body/History/Entry%02d/%s@", ixP, tagName); //$NON-NLS-1$
    page.setStyle(Font.BOLD, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { BBUP_Setup.GAME_LIST_TXT[ixL] } });
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }

    String s = ""; //$NON-NLS-1$
    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    s = getDoc(doc, xmlPath + "best"); //$NON-NLS-1$
    if (s.length() > 0) {
      s +=
          " " + BBUP_Setup.MEASUREMENT_UNIT[ixL]; //$NON-NLS-1$
    }
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { s } });
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }

    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    s = getDoc(doc, xmlPath + "last"); //$NON-NLS-1$
    if (s.length() > 0) {
      s +=
          " " + BBUP_Setup.MEASUREMENT_UNIT[ixL]; //$NON-NLS-1$
    }
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { s } });
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }

    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    s = getDoc(doc, xmlPath + "difference"); //$NON-NLS-1$
    if (s.length() > 0) {
      s +=
          " " + BBUP_Setup.MEASUREMENT_UNIT[ixL]; //$NON-NLS-1$
    }
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { s } });
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }

    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { getDoc(doc, xmlPath + "nbTests") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }
    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { getDoc(doc, xmlPath + "nbConsolidations") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }

    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { getDoc(doc, xmlPath + "nbTestsPerDay") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }
    page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
    page._pen.setLocation(xOff + cidx * columnWidth, yOff + ridx * rowHeight);
    page.printTable(columnWidth, rowHeight, new double[] { 1 }, new Object[][] { { getDoc(doc, xmlPath + "nbConsolidationsPerDay") } }); //$NON-NLS-1$
    switch (_horizontal) {
      case P:
        ++cidx;
        break;
      case B:
        ++ridx;
        break;
    }

    if (!showResults) {
      return;
    }

    int xOffR = xOff + cidx * columnWidth;
    int yOffR = yOff + ridx * rowHeight;
    int cidxR = 0;
    int ridxR = 0;
    for (int i = 0; i < ed_BBUH_1_0.NbResults; ++i) {
      page.setStyle(Font.PLAIN, getFontSize(defaultFontSize, 0.8));
      page._pen.setLocation(xOffR + cidxR * columnWidthR, yOffR + ridxR * rowHeight);
      s = getDoc(doc, xmlPath + String.format("result%02d", i)); //$NON-NLS-1$
      if (s.length() > 0) {
        s +=
            " " + BBUP_Setup.MEASUREMENT_UNIT[ixL]; //$NON-NLS-1$
      }
      page.printTable(columnWidthR, rowHeight, new double[] { 1 }, new Object[][] { { s } });
      switch (_horizontal) {
        case P:
          ++cidxR;
          break;
        case B:
          ++ridxR;
          break;
      }

    }
  }

  /**
   * Returns the attribute at path. Any exception, such as a path that resolves to nothing or to a
   * node that is not an attribute, is printed and yields an empty string.
   */
  private static String getDoc(XMLDocument doc, String path) {
    String result = ""; //$NON-NLS-1$
    try {
      result = ((Attr) doc.getNodeByPath(path)).getValue();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Same lookup as getDoc, used for the document from Database.getStammdatenDocument.
   */
  private static String getStd(XMLDocument std, String path) {
    String result = ""; //$NON-NLS-1$
    try {
      result = ((Attr) std.getNodeByPath(path)).getValue();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Document being edited. It is null until setDocument runs, and while it is null connect
   * connects the editor tree to null without write access.
   */
  XMLDocument _doc = null;

  /**
   * Reads the entry count and results flag by absolute paths under the root element, defaulting to
   * 0 and false when they are missing or unparseable. It builds the entries before connect so the
   * new fields exist to be bound. The view attribute is not read here, so the entries use the
   * current _horizontal. With no entries, a bold notice label goes into _panel02.
   */
  public void setDocument(Document doc) {
    _doc = (XMLDocument) doc;
    try {
      _nbEntries = Integer.parseInt(_doc.getAttribute("/HT-Uebungsverlauf-BBU/Body/History/Header@nbEntries")); //$NON-NLS-1$
    } catch (Exception e) {
      _nbEntries = 0;
    }
    try {
      _showResults = "1".equals(_doc.getAttribute("/HT-Uebungsverlauf-BBU/Body/History/Header@showResults")); //$NON-NLS-1$ //$NON-NLS-2$
    } catch (Exception e) {
      _showResults = false;
    }
    fillPanel02();
    connect();
    if (_nbEntries == 0) {
      JLabel l = new JLabel(Messages.getString("ed_BBUH_1_0.0128")); //$NON-NLS-1$
      l.setFont(l.getFont().deriveFont(Font.BOLD));
      _panel02.add(l);
    }
  }

  boolean _connectIsRunning = false;
  /**
   * Binds the whole tag-editor tree to the document's root element with the document's write
   * access, then runs computeValue; with no document it connects to null without write access.
   * _connectIsRunning spans the call so header listeners skip updateGUI, which itself calls
   * connect.
   */
  public void connect() {
    _connectIsRunning = true;
    if (mainComponent_ instanceof XMLTagEditorIfc) {
      XMLTagEditorIfc tv = (XMLTagEditorIfc) mainComponent_;
      if (Util.DEBUG) {
        System.err.println("XMLEditorView: connecting root from " + Util.getClassNameWithoutPackage(mainComponent_.getClass()) + " " + "to" + " " + (_doc == null || _doc.getDocumentElement() == null ? null : _doc.getDocumentElement().getNodeName())); //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
      }
      if (_doc != null) {
        tv.connect(_doc.getDocumentElement(), _doc.isWriteAccess(), false);
        tv.computeValue(_doc);
      } else {
        tv.connect(null, false, false);
      }
      tv.setXMLDocument(_doc);
    }
    postConnect();
    _connectIsRunning = false;
  }

  private void postConnect() {
    // Resyncs _showResults with the checkbox after connect, in case binding changed the checkbox's
    // state.
    _showResults = _jShowResults.isSelected();
  }


  /**
   * Runs the tag-editor tree's update. updateGUI calls it before removeAll, while the old fields
   * are still attached.
   */
  public void update() {
    if (mainComponent_ instanceof XMLTagEditorIfc) {
      ((XMLTagEditorIfc) mainComponent_).update();
    }
  }
}
