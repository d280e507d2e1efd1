/*
 * Builds a two-column Swing form of XML-bound setup controls, each bound to an attribute path such
 * as Body/Setup@ML1 and, for combo boxes, to a list key for its choices. The constructor lays out
 * every row in a GridBagLayout panel through createHeader, createComboBox and createRadionButtons,
 * advancing the row counter after each call, and wraps the panel in the scroll pane that
 * getMainComponent returns. The combo and radio helpers share _previousComponent and
 * _firstComponent to chain keyboard focus in creation order, and the constructor closes that chain
 * into a loop at the end.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.xml.gui.DeselectableButtonGroup;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLScrollPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class LT5_ClientSetupXMLEditor
{
  private static final long serialVersionUID = 1L;
  private XMLScrollPane _scrollPane;

  /**
   * Grid panel that every helper adds its label and control to; the scroll pane shows it as its
   * view.
   */
  XMLPanel _panel;

  /**
   * Most recently created focusable control; the next combo box or radio button becomes its focus
   * successor.
   */
  JComponent _previousComponent = null;
  /**
   * First focusable control created; the last control is pointed back to it to close the focus
   * loop.
   */
  JComponent _firstComponent = null;
  int _type;

  public LT5_ClientSetupXMLEditor()
  {
    _previousComponent = null;

    _panel = new XMLPanel();
    _panel.setLayout(new GridBagLayout());

    _scrollPane = new XMLScrollPane(_panel);
    _scrollPane.setViewportView(_panel);
    _scrollPane.setBorder(null);
    _scrollPane.setBackground(Color.WHITE);

    // Each call receives yRow++, so rows are consecutive; a label sits at xCol and its control at
    // xCol + 1, while headers span 3 columns.
    int xCol = 0;
    int yRow = 0;
    int xWidth = 1;
    int yHeight = 1;

    // Parallel arrays: button i shows the text at index i and writes the value at index i, so
    // on/off stores "1" for the first button and "0" for the second.
    String onOffButton[] = new String[]
            {
                    Messages.getString("LT5_ClientSetupXMLEditor.0001"),
                    Messages.getString("LT5_ClientSetupXMLEditor.0002")
            };
    String onOffValue[] = new String[]
            {
                    "1",
                    "0"
            };

    String msButton[] = new String[]
            {
                    Messages.getString("LT5_ClientSetupXMLEditor.0003"),
                    Messages.getString("LT5_ClientSetupXMLEditor.0004")
            };
    String msValue[] = new String[]
            {
                    "1",
                    "0"
            };

    String wlButton[] = new String[]
            {
                    Messages.getString("LT5_ClientSetupXMLEditor.0005"),
                    Messages.getString("LT5_ClientSetupXMLEditor.0006")
            };
    // Reversed against the other pairs: the first button here stores "0" and the second "1".
    String wlValue[] = new String[]
            {
                    "0",
                    "1"
            };

    // First-column rows run from 0 to 21: this header at 0, six combo boxes at 1 to 6, a radio row
    // at 7, and so on, with the final header of this column on row 21 and no control after it.
    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0007"), xCol, yRow++, 3, yHeight);

    // One list key can back several combo boxes, as lt5Setup/volume30 does for ML1, AS1, KL1, KR1
    // and KA3.
    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0008"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0009"),
                   "Body/Setup@ML1", "lt5Setup/volume30",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0010"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0011"),
                   "Body/Setup@LE1", "lt5Setup/volume26",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0012"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0013"),
                   "Body/Setup@AS1", "lt5Setup/volume30",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0014"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0015"),
                   "Body/Setup@KL1", "lt5Setup/volume30",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0016"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0017"),
                   "Body/Setup@KR1", "lt5Setup/volume30",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0018"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0019"),
                   "Body/Setup@KA3", "lt5Setup/volume30",
                   xCol, yRow++, xWidth, yHeight);

    createRadionButtons(Messages.getString("LT5_ClientSetupXMLEditor.0020"),
                        onOffButton,
                        "Body/Setup@AU1_RS", onOffValue,
                        xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0021"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0022"),
                   "Body/Setup@RA1", "lt5Setup/volume00",
                   xCol, yRow++, xWidth, yHeight);

    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0023"), xCol, yRow++, 3, yHeight);

    createRadionButtons(Messages.getString("LT5_ClientSetupXMLEditor.0024"),
                        onOffButton,
                        "Body/Setup@VSY", onOffValue,
                        xCol, yRow++, xWidth, yHeight);

    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0025"), xCol, yRow++, 3, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0026"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0027"),
                   "Body/Setup@AVL", "lt5Setup/duration16",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0028"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0029"),
                   "Body/Setup@AVR", "lt5Setup/duration16",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0030"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0031"),
                   "Body/Setup@APD", "lt5Setup/duration08",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0032"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0033"),
                   "Body/Setup@ALW", "lt5Setup/angle180",
                   xCol, yRow++, xWidth, yHeight);

    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0034"), xCol, yRow++, 3, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0035"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0036"),
                   "Body/Setup@VVL", "lt5Setup/duration16",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0037"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0038"),
                   "Body/Setup@VVR", "lt5Setup/duration16",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0039"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0040"),
                   "Body/Setup@VPD", "lt5Setup/duration08",
                   xCol, yRow++, xWidth, yHeight);

    // An empty suffix still adds an empty label after the combo box, so this row is built like the
    // others.
    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0041"),
                   "",
                   "Body/Setup@VST", "lt5Setup/videoIntens",
                   xCol, yRow++, xWidth, yHeight);

    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0042"), xCol, yRow++, 3, yHeight);

    // second column
    xCol += 10;

    // Row counting restarts at 0 for the second column, which begins at grid column 10 after the
    // shift above, so its labels use column 10 and its controls column 11.
    yRow = 0;

    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0043"), xCol, yRow++, 3, yHeight);


    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0044"),
                   "",
                   "Body/Setup@AU1_KV", "lt5Setup/kv",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0045"),
                   "",
                   "Body/Setup@AU2", "lt5Setup/mcvf",
                   xCol, yRow++, xWidth, yHeight);

    createRadionButtons(Messages.getString("LT5_ClientSetupXMLEditor.0046"),
                        msButton,
                        "Body/Setup@AU1_MS", msValue,
                        xCol, yRow++, xWidth, yHeight);

    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0047"), xCol, yRow++, 3, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0048"),
                   "",
                   "Body/Setup@WZL", "lt5Setup/wttWordNumber",
                   xCol, yRow++, xWidth, yHeight);

    createRadionButtons(Messages.getString("LT5_ClientSetupXMLEditor.0050"),
                        wlButton,
                        "Body/Setup@WES_SP", wlValue,
                        xCol, yRow++, xWidth, yHeight);

    createRadionButtons(Messages.getString("LT5_ClientSetupXMLEditor.0051"),
                        onOffButton,
                        "Body/Setup@WES_DB", onOffValue,
                        xCol, yRow++, xWidth, yHeight);

    createRadionButtons(Messages.getString("LT5_ClientSetupXMLEditor.0052"),
                        onOffButton,
                        "Body/Setup@WES_LT", onOffValue,
                        xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0053"),
                   Messages.getString("LT5_ClientSetupXMLEditor.0054"),
                   "Body/Setup@AS2", "lt5Setup/volume30",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0055"),
                   "",
                   "Body/Setup@SBT", "lt5Setup/wttTextDuration",
                   xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0056"),
                   "",
                   "Body/Setup@WES_AA", "lt5Setup/wttShowText",
                   xCol, yRow++, xWidth, yHeight);

    createHeader(Messages.getString("LT5_ClientSetupXMLEditor.0057"), xCol, yRow++, 3, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0058"),
                   "",
                   "Body/Setup@DHL", "lt5Setup/dhl",
                   xCol, yRow++, xWidth, yHeight);

    createRadionButtons(Messages.getString("LT5_ClientSetupXMLEditor.0059"),
                        onOffButton,
                        "Body/Setup@BED", onOffValue,
                        xCol, yRow++, xWidth, yHeight);

    createComboBox(Messages.getString("LT5_ClientSetupXMLEditor.0060"),
                   "",
                   "Body/Setup@TAD", "lt5Setup/tad",
                   xCol, yRow++, xWidth, yHeight);

    // Closes the focus chain into a loop: from the last control created, the TAD combo box, focus
    // returns to the first, the ML1 combo box. This needs at least one control to exist, because
    // _previousComponent is otherwise null.
    _previousComponent.setNextFocusableComponent(_firstComponent);
  }

  /**
   * Returns the scroll pane, not the inner panel, so callers place the whole scrollable form.
   */
  public JComponent getMainComponent()
  {
    return _scrollPane;
  }

  /**
   * Adds a label in column xCol and, in column xCol + 1 of the same row, a box holding the combo
   * box, a 5-pixel gap and the suffix label; both cells use the same xWidth and yHeight.
   */
  void createComboBox(String label,
                      String suffix,
                      String tag,
                      String listKey,
                      int xCol, int yRow,
                      int xWidth, int yHeight)
  {
    JLabel jLabel = new JLabel(label);
    JLabel jSuffix = new JLabel(suffix);
    XMLComboBox comboBox = new XMLComboBox();
    // Binds the combo box to its list key and tag path, for example lt5Setup/volume30 and
    // Body/Setup@ML1 for the first row.
    comboBox.setListKey(listKey);
    comboBox.setTagName(tag);
    comboBox.setBorder(BorderFactory.createLineBorder(Color.white));

    // Links this combo box into the focus chain after the previous control, and records it as the
    // first control if none exists yet.
    if (_previousComponent != null)
      _previousComponent.setNextFocusableComponent(comboBox);
    _previousComponent = comboBox;
    if (_firstComponent == null)
      _firstComponent = comboBox;

    // Preferred, maximum and minimum sizes are all 100 by 23, so the layout neither stretches nor
    // shrinks the combo box.
    Dimension dim = new Dimension(100, 23);
    comboBox.setPreferredSize(dim);
    comboBox.setMaximumSize(dim);
    comboBox.setMinimumSize(dim);

    XMLPanel box = new XMLPanel();
    box.setLayout(new BoxLayout(box, BoxLayout.LINE_AXIS));

    // Labels are anchored west with a 20-pixel left indent, while the control cell gets 2-pixel
    // insets on every side.
    _panel.add(jLabel,
               new GridBagConstraints(xCol, yRow, xWidth, yHeight,
                                      1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 20, 0, 0), 0, 0));
    xCol++;
    box.add(comboBox);
    box.add(Box.createRigidArea(new Dimension(5, 0)));
    box.add(jSuffix);

    _panel.add(box,
               new GridBagConstraints(xCol, yRow, xWidth, yHeight,
                                      1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(2, 2, 2, 2), 0, 0));
  }

  /**
   * Adds a label in column xCol and one row of radio buttons in column xCol + 1, one button per
   * entry of buttons; checkedValue needs at least as many entries, or indexing it throws.
   */
  void createRadionButtons(String label,
                           String[] buttons,
                           String tag,
                           String[] checkedValue,
                           int xCol, int yRow,
                           int xWidth, int yHeight)
  {
    JLabel jLabel = new JLabel(label);
    XMLPanel box = new XMLPanel();
    box.setLayout(new BoxLayout(box, BoxLayout.LINE_AXIS));

    _panel.add(jLabel,
               new GridBagConstraints(xCol, yRow, xWidth, yHeight,
                                      1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(0, 20, 0, 0), 0, 0));
    xCol++;

    DeselectableButtonGroup group = new DeselectableButtonGroup();
    for (int i=0; i<buttons.length; i++)
    {
      XMLRadioButton btn = new XMLRadioButton();
      btn.setText(buttons[i]);
      // All buttons of a row share one tag; each has its own checked value and the empty string as
      // its unchecked value, so on/off gives "1" or "0", and "" when unchecked.
      btn.setTagName(tag);
      btn.setCheckedValue(checkedValue[i]);
      btn.setUncheckedValue("");
      btn.setBackground(Color.white);
      Dimension dim = new Dimension(70, 25);
      btn.setPreferredSize(dim);
      btn.setMaximumSize(dim);
      btn.setMinimumSize(dim);

      // Buttons join the focus chain in order, so focus visits a row's buttons left to right
      // before reaching the next row's control.
      if (_previousComponent != null)
        _previousComponent.setNextFocusableComponent(btn);
      _previousComponent = btn;
      if (_firstComponent == null)
      _firstComponent = btn;
      
      group.add(btn);
      box.add(btn);
      box.add(Box.createRigidArea(new Dimension(5, 0)));
    }

    _panel.add(box,
               new GridBagConstraints(xCol, yRow, xWidth, yHeight,
                                      1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(2, 2, 2, 2), 0, 0));
  }

  /**
   * Adds a bold label at the given cell; the constructor always passes a width of 3, and the
   * 17-pixel top inset sets the heading apart from the row above. Headers are not part of the
   * focus chain.
   */
  void createHeader(String label,
                    int xCol, int yRow,
                    int xWidth, int yHeight)
  {
    JLabel jLabel = new JLabel(label);
    jLabel.setFont(jLabel.getFont().deriveFont(Font.BOLD));

    _panel.add(jLabel,
               new GridBagConstraints(xCol, yRow, xWidth, yHeight,
                                      1.0, 1.0, GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(17, 20, 2, 2), 0, 0));
  }
}
