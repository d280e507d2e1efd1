/*
 * Extends the RX view with an online button. Clicking the button calls readOnline on the model,
 * which must be an RXOSAModel. The button is enabled and disabled together with the receive
 * button.
 */
package com.privotix.meditools.appl.rxappl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.meditools.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Beschreibung: Provides the view for the RX-OSA-tool.
 */
public class RXOSAView extends RXView {

  public RXOSAView(ApplicationModel model, RXModel.DatasetTableModel dataMode,
      ArrayList patientList) {
    super(model, dataMode, patientList);
  }

  /**
   * The RXView constructor calls this method, so online_ is set before this class's constructor
   * body runs. The inherited cancel and receive panel is nested to the right of the online button.
   */
  @Override
  protected JPanel createButtonsSouthEast() {
    JPanel buttonPanel = new JPanel();

    online_ = new JButton(Messages.getString("RXOSAView.0000")); //$NON-NLS-1$
    online_.setActionCommand("online"); //$NON-NLS-1$
    online_.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        ((RXOSAModel) getModel()).readOnline();
      }
    });

    buttonPanel.add(online_);
    buttonPanel.add(super.createButtonsSouthEast());

    return buttonPanel;
  }

  /**
   * Enables the online button together with the receive button.
   */
  @Override
  protected boolean setReceiveEnabled() {
    boolean flag = super.setReceiveEnabled();
    if (online_ != null)
      online_.setEnabled(flag);
    return flag;
  }

}
