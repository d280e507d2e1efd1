/*
 * Builds a Swing component with two tabs. The options tab uses a GridBagLayout of checkboxes,
 * day-count fields, a disabled database-account row and an HTML command/application row. The
 * system tab stacks memory labels and two buttons vertically. Every widget is a package-private
 * field created at construction, and the constructor calls jbInit once to configure and place
 * them. No listeners are attached here and the memory labels get no text here, so values and
 * button actions must be supplied by whatever holds these fields.
 */
package com.privotix.meditools.appl.components;

import com.privotix.meditools.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * A simple temporary view with an options tab and a system tab
 *
 *
 */
public class TempView extends JComponent
{
  private static final long serialVersionUID = 1L;

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox automaticExport = new JCheckBox();
  JCheckBox automaticCompact = new JCheckBox();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField exportDays = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField dbAccount = new JTextField();
  JButton ok = new JButton();
  JButton cancel = new JButton();
  JCheckBox automax = new JCheckBox();
  JCheckBox dbopen = new JCheckBox();
  JCheckBox automaticBackup = new JCheckBox();
  JLabel jLabel6 = new JLabel();
  JTextField backupDays = new JTextField();
  JLabel jLabel7 = new JLabel();
  JCheckBox htmlSwitch = new JCheckBox();
  /**
   * The three command choices are literal strings marked NON-NLS, so they stay untranslated while
   * every other caption comes from Messages.
   */
  JComboBox<String> htmlCmd = new JComboBox<String>(new String[]{"open", "edit", "print"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  JLabel htmlLabel = new JLabel();
  JTextField htmlAppl = new JTextField();
  JButton selAppl = new JButton();
  JPanel optionPanel = new JPanel();
  /**
   * Stays null until jbInit creates it as a vertical Box rather than a JPanel, so nothing may
   * touch it before the constructor has run.
   */
  Box systemPanel = null;
  JTabbedPane tabs = new JTabbedPane(SwingConstants.TOP);
  JLabel freeMem = new JLabel();
  JLabel totalMem = new JLabel();
  JLabel maxMem = new JLabel();
  JLabel usedMem = new JLabel();
  /**
   * These two button captions are resolved during field initialization, before the constructor
   * body and jbInit run.
   */
  JButton gc = new JButton(Messages.getString("TempView.0000")); //$NON-NLS-1$
  JButton compact = new JButton(Messages.getString("TempView.0001")); //$NON-NLS-1$

  public TempView()
  {
    // Any exception from jbInit is printed and swallowed, so the constructor always returns. If a
    // step throws midway, for example a failing Messages lookup, the later steps never run and the
    // tabs may never be added.
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

  }
  private void jbInit() throws Exception
  {
    optionPanel.setLayout(gridBagLayout1);

    automaticExport.setText(Messages.getString("TempView.0002")); //$NON-NLS-1$

    // The padding spaces around the caption separate the checkbox in column 0 from the day field
    // in column 3 without extra insets.
    jLabel1.setText("  "+Messages.getString("TempView.0003")+" "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    jLabel2.setText(" "+Messages.getString("TempView.0004")); //$NON-NLS-1$ //$NON-NLS-2$
    // Minimum and preferred sizes are both set to 40x19 so that GridBagLayout, which falls back to
    // the minimum size when space is short, keeps the field at a fixed width.
    exportDays.setBorder(null);
    exportDays.setMinimumSize(new Dimension(40, 19));
    exportDays.setPreferredSize(new Dimension(40, 19));
    exportDays.setHorizontalAlignment(SwingConstants.RIGHT);

    jLabel3.setText(" ");
    jLabel5.setText(Messages.getString("TempView.0005")+":  "); //$NON-NLS-1$ //$NON-NLS-2$
    // The account label and field are created disabled, and nothing in this class enables them.
    jLabel5.setEnabled(false);
    dbAccount.setBorder(null);
    dbAccount.setMinimumSize(new Dimension(60, 19));
    dbAccount.setPreferredSize(new Dimension(60, 19));
    dbAccount.setEnabled(false);

    automax.setText(Messages.getString("TempView.0006")); //$NON-NLS-1$
    ok.setText(Messages.getString("TempView.0007")); //$NON-NLS-1$
    cancel.setText(Messages.getString("TempView.0008")); //$NON-NLS-1$
    dbopen.setText(Messages.getString("TempView.0009")); //$NON-NLS-1$
    automaticBackup.setText(Messages.getString("TempView.0010")); //$NON-NLS-1$
    jLabel6.setText("  "+Messages.getString("TempView.0011")+" "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    backupDays.setPreferredSize(new Dimension(40, 19));
    backupDays.setHorizontalAlignment(SwingConstants.RIGHT);
    backupDays.setMinimumSize(new Dimension(40, 19));
    backupDays.setBorder(null);
    backupDays.setAlignmentX(RIGHT_ALIGNMENT);

    jLabel7.setText(" "+Messages.getString("TempView.0012")); //$NON-NLS-1$ //$NON-NLS-2$
    htmlSwitch.setText(Messages.getString("TempView.0013")+":"); //$NON-NLS-1$ //$NON-NLS-2$
    htmlCmd.setPreferredSize(new Dimension(60, 19));
    htmlCmd.setMinimumSize(new Dimension(60, 19));
    htmlCmd.setBorder(null);
    htmlCmd.setMaximumSize(new Dimension(60, 19));
    htmlLabel.setText(Messages.getString("TempView.0014")+":"); //$NON-NLS-1$ //$NON-NLS-2$
    htmlAppl.setMaximumSize(new Dimension(150, 19));
    htmlAppl.setBorder(null);
    htmlAppl.setMinimumSize(new Dimension(150, 19));
    htmlAppl.setPreferredSize(new Dimension(150, 19));
    selAppl.setMaximumSize(new Dimension(35, 19));
    selAppl.setMinimumSize(new Dimension(35, 19));
    selAppl.setPreferredSize(new Dimension(35, 19));
    selAppl.setText("..."); //$NON-NLS-1$
    automaticCompact.setText(Messages.getString("TempView.0015")); //$NON-NLS-1$
    // Rows 0 to 2 hold the export, backup and compact checkboxes. Row 3 holds the account, rows 4
    // and 5 the wide checkboxes, rows 6 to 8 the HTML settings, and row 10 the filler. Columns 2
    // to 4 hold label, number field and unit label. A left inset of 10 is used for checkboxes and
    // 31 for the dependent labels and fields, so these sit indented under the checkbox text.
    optionPanel.add(automaticExport, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    optionPanel.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    optionPanel.add(exportDays, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    optionPanel.add(jLabel2, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    // This blank label spans all six columns and is the only cell with weight 1.0 and fill BOTH.
    // It absorbs all extra space, so the other rows stay packed at the top-left instead of being
    // centered by GridBagLayout.
    optionPanel.add(jLabel3, new GridBagConstraints(0, 10, 6, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    optionPanel.add(jLabel5, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 31, 4, 0), 0, 0));
    optionPanel.add(dbAccount, new GridBagConstraints(2, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    // Spanning six columns lets the longer checkbox captions run across the field columns without
    // widening column 0 for the rows above.
    optionPanel.add(automax, new GridBagConstraints(0, 4, 6, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    optionPanel.add(dbopen, new GridBagConstraints(0, 5, 6, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    optionPanel.add(automaticBackup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    optionPanel.add(jLabel6, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    optionPanel.add(backupDays, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    optionPanel.add(jLabel7, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    optionPanel.add(htmlSwitch, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 3), 0, 0));
    optionPanel.add(htmlCmd, new GridBagConstraints(2, 6, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 5), 0, 0));
    optionPanel.add(htmlLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 31, 0, 0), 0, 0));
    // The application path field spans columns 0 to 3 with horizontal fill, leaving column 4 for
    // the browse button anchored EAST on the same row.
    optionPanel.add(htmlAppl, new GridBagConstraints(0, 8, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 31, 0, 5), 0, 0));
    optionPanel.add(selAppl, new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 5, 0, 5), 0, 0));
    // Spanning columns 0 and 1 lets this caption use the otherwise empty column 1 rather than
    // widening column 0.
    optionPanel.add(automaticCompact, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

    // Ten-pixel struts separate the header line, the group of four memory labels, and each of the
    // two buttons.
    systemPanel = Box.createVerticalBox();
    systemPanel.add(Box.createVerticalStrut(10));
    systemPanel.add(new JLabel("-- "+Messages.getString("TempView.0016")+": "+Messages.getString("TempView.0017"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    systemPanel.add(Box.createVerticalStrut(10));
    systemPanel.add(freeMem);
    systemPanel.add(usedMem);
    systemPanel.add(totalMem);
    systemPanel.add(maxMem);
    systemPanel.add(Box.createVerticalStrut(10));
    systemPanel.add(gc);
    systemPanel.add(Box.createVerticalStrut(10));
    systemPanel.add(compact);

    // The options tab is added first, so it is the tab selected initially.
    tabs.add(optionPanel, Messages.getString("TempView.0018")); //$NON-NLS-1$
    tabs.add(systemPanel, Messages.getString("TempView.0019")); //$NON-NLS-1$
    // A JComponent has no layout manager of its own, so BorderLayout is set here to let the tabbed
    // pane fill the whole component.
    setLayout(new BorderLayout());
    add(tabs, BorderLayout.CENTER);
  }
}
