/*
 * Modal dialog that asks for one line of text, with a message above the field and OK and Cancel
 * buttons below it. Callers build it, call startUp, which blocks until the dialog closes, and then
 * read getInput. OK stores the field's text. Cancel and closing the window store null. Both then
 * dispose the dialog.
 */
package com.privotix.meditools.utilities;

import com.privotix.meditools.Messages;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

///////////////
// Inputdialog
///////////////
class MyInputDialog extends JDialog implements ActionListener {
  private static final long serialVersionUID = 1L;
  /**
   * The owner frame of the parent. It supplies the message font and is the anchor for positioning
   * in startUp.
   */
  protected Frame _container = null;
  JTextArea jMsg = new JTextArea();
  JTextField jInput = new JTextField();
  JButton jOk = new JButton(Messages.getString("MyInputDialog.0001")); //$NON-NLS-1$
  JButton jCancel = new JButton(Messages.getString("MyInputDialog.0002")); //$NON-NLS-1$
  String result = null;

  MyInputDialog(Component parent, String msg, String title, String t) {
    // The dialog is modal, so setVisible(true) in startUp does not return until ok or cancel
    // disposes it.
    super(MTUtil.getOwningFrame(parent), title, true);
    _container = MTUtil.getOwningFrame(parent);

    final MyInputDialog dialog = this;

    // Closing the window through its frame counts as a cancel, so getInput then returns null
    // rather than the field's text.
    WindowListener wl = new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        dialog.cancel();
      }
    };
    addWindowListener(wl);

    getContentPane().setLayout(
        new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

    JPanel messagePanel = new JPanel();
    messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.LINE_AXIS));

    jMsg.setText(msg);
    jMsg.setFont(_container.getFont());
    // Giving the message area the pane's background makes the read-only text look like a label.
    jMsg.setBackground(getContentPane().getBackground());
    jMsg.setEditable(false);
    messagePanel.add(Box.createVerticalStrut(VERTICAL_MARGIN));
    messagePanel.add(jMsg);
    messagePanel.add(Box.createVerticalStrut(VERTICAL_MARGIN));

    getContentPane().add(Box.createVerticalStrut(VERTICAL_MARGIN));
    getContentPane().add(messagePanel);
    getContentPane().add(Box.createVerticalStrut(VERTICAL_MARGIN));

    // The input field is held at 150 by 20 pixels through its preferred, minimum and maximum
    // sizes. BoxLayout therefore does not stretch it to the dialog width.
    Dimension d = new Dimension(150, 20);
    // A null initial text shows as an empty field.
    if (t != null)
      jInput.setText(t);
    else
      jInput.setText(""); //$NON-NLS-1$
    jInput.setPreferredSize(d);
    jInput.setMaximumSize(d);
    jInput.setMinimumSize(d);
    getContentPane().add(jInput);
    getContentPane().add(Box.createVerticalStrut(VERTICAL_MARGIN));

    JPanel boxPanel = new JPanel();
    // The button labels set at construction are replaced here with other message keys, before the
    // dialog is laid out.
    jOk.setText(Messages.getString("MyInputDialog.0003")); //$NON-NLS-1$
    // These action commands are the strings actionPerformed tests, so they must stay in step with
    // it.
    jOk.setActionCommand("ok"); //$NON-NLS-1$
    jOk.addActionListener(this);
    boxPanel.add(jOk);
    jCancel.setText(Messages.getString("MyInputDialog.0004")); //$NON-NLS-1$
    jCancel.setActionCommand("cancel"); //$NON-NLS-1$
    jCancel.addActionListener(this);
    boxPanel.add(jCancel);
    getContentPane().add(boxPanel);
  }

  void cancel() {
    result = null;
    dispose();
  }

  void ok() {
    // The text is read at the moment OK is pressed, and later edits cannot change it.
    result = jInput.getText();
    dispose();
  }

  public void actionPerformed(ActionEvent ev) {
    if (ev.getActionCommand().equals("ok")) //$NON-NLS-1$
      ok();
    else if (ev.getActionCommand().equals("cancel")) //$NON-NLS-1$
      cancel();
  }

  /**
   * pack runs before setLocationRelativeTo so the position is worked out from the dialog's final
   * size.
   */
  public void startUp() {
    pack();
    setLocationRelativeTo(_container);
    setAlwaysOnTop(true);
    setVisible(true);
  }

  public String getInput() {
    return result;
  }

  protected final int VERTICAL_MARGIN = 10;
  protected final int HORIZONTAL_MARGIN = 10;

}
