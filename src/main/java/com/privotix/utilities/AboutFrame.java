/*
 * A modal dialog shows the application name, version and id above caller-supplied text, between
 * two optional logos, with an OK button that closes it. The constructor first composes the header
 * text, then jbInit places every component at fixed coordinates on a panel with no layout manager,
 * then the button is wired and made the default, and finally pack and setVisible show the dialog.
 * Because the dialog is modal, setVisible does not return to the caller until OK disposes it.
 */
package com.privotix.utilities;

import com.privotix.meditools.Messages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *   About window (program description).
 */
public class AboutFrame extends JDialog
{
   private static final long serialVersionUID = 1L;
   JTextArea textArea = new JTextArea();
   JButton okButton = new JButton();
   JLabel umilogo = new JLabel();
   JLabel medilogo = new JLabel();
   JPanel panel = new JPanel();
   String text = "";

   
   public AboutFrame(Frame parent, String appl, String version, String id, String t, Icon ico1, Icon ico2) 
   {
      super(parent, Messages.getString("AboutFrame.0000") + " " + appl, true); //$NON-NLS-1$ //$NON-NLS-2$
      text = t;
      // These bounds only position the dialog through setLocationRelativeTo; pack later sizes it
      // from the panel's preferred 322x446.
      setBounds(0, 0, 322, 446);
      setLocationRelativeTo(parent);
      setResizable(false);
      // The header is prepended to the caller's text: appl, the localized version label, version,
      // the localized id label and id form one line, and a newline separates it from t.
      text = " " + appl + " " + Messages.getString("AboutFrame.0001") + " " + version + " " + Messages.getString("AboutFrame.0002") + " " + id + "\n" + text; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

      try 
      {
         if(ico1 != null)
            umilogo.setIcon(ico1);
         if(ico2 != null)
            medilogo.setIcon(ico2);
         // jbInit copies the text field into the text area, so it has to run after the header is
         // composed above.
         jbInit();
      }
      catch(Exception e) 
      {
         // A failure is only printed, and the dialog is still packed and shown with whatever was
         // added.
         e.printStackTrace();
      }
      
      okButton.addActionListener(new ActionListener() 
      { 
         public void actionPerformed(ActionEvent e) 
         { 
            dispose();
         } 
      });
      
      //Set the return button as Default Button
      getRootPane().setDefaultButton(okButton);
      
      pack();
      setVisible(true);
   }
   
   private void jbInit() throws Exception 
   {
      getContentPane().add(panel);
      
      // Without a layout manager each component needs explicit bounds, and pack relies on this
      // preferred size.
      panel.setLayout(null);
      panel.setPreferredSize(new Dimension(322, 446));
      
      umilogo.setMaximumSize(new Dimension(302, 79));
      umilogo.setMinimumSize(new Dimension(302, 79));
      umilogo.setPreferredSize(new Dimension(302, 79));
      // Vertical order: top logo at y 5 to 84, text area 91 to 313, bottom logo 321 to 402, button
      // 413 to 437, all within the 446-pixel panel.
      umilogo.setBounds(new Rectangle(10, 5, 302, 79));

      textArea.setBorder(BorderFactory.createEtchedBorder());
      textArea.setText(text);
      textArea.setFont(new Font("Dialog", Font.PLAIN, 12)); //$NON-NLS-1$
      textArea.setBounds(new Rectangle(10, 91, 302, 222));
      textArea.setEditable(false);
      
      medilogo.setMaximumSize( new Dimension(302, 79));
      medilogo.setMinimumSize( new Dimension(302, 79));
      medilogo.setPreferredSize( new Dimension(302, 79));
      medilogo.setBounds(new Rectangle(10, 321, 302, 81));
      
      okButton.setText(Messages.getString("AboutFrame.0003")); //$NON-NLS-1$
      // An x of 121 centres the 80-pixel button, since (322 - 80) / 2 = 121.
      okButton.setBounds(new Rectangle(121, 413, 80, 24));
      
      panel.add(umilogo, null);
      panel.add(textArea, null);
      panel.add(medilogo, null);
      panel.add(okButton, null);
   }
}
