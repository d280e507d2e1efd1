/*
 * Modal dialog that shows read-only, word-wrapped text in a scroll pane, with a single button bar
 * at the bottom. Callers build it, fill it with setText or addText, then call startup to size,
 * center and show it. The button's action comes back to actionPerformed, which closes the dialog.
 */
package com.privotix.meditools.utilities;

import com.privotix.meditools.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class LogViewer extends JDialog implements ActionListener
{
  private static final long serialVersionUID = 1L;
    //////////////
    // Variables
    //////////////
    private JTextArea text_ = null;
    //////////////
    // Constructors
    //////////////
    public LogViewer(JFrame aOwner, String aTitle)
    {
        // The default size is two thirds of the screen width and half its height, with an 11-point
        // plain sans-serif font.
        this(aOwner, aTitle, (int)(2*(Toolkit.getDefaultToolkit().getScreenSize().getWidth()/3)), (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2), new Font("sansserif", Font.PLAIN, 11));
    }
    public LogViewer(JFrame aOwner, String aTitle, Font aFont)
    {
        this(aOwner, aTitle, (int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2), (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2), aFont);
    }
    public LogViewer(JFrame aOwner, String aTitle, int aWidth, int aHeight, Font aFont)
    {
        // The dialog is modal, so setVisible(true) in startup blocks the caller until the dialog
        // is disposed.
        super(aOwner, aTitle, true);
        text_ = new JTextArea();
        text_.setLineWrap(true);
        text_.setWrapStyleWord(true);
        text_.setEditable(false);
        text_.setFont(aFont);
        getContentPane().setLayout(new BorderLayout());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JScrollPane scroller = new JScrollPane(text_);
        scroller.setPreferredSize(new Dimension(aWidth, aHeight));
        getContentPane().add(scroller, BorderLayout.CENTER);
        Toolbox.ButtonBar buttons = Toolbox.createButtonBar(this,new String[]{Messages.getString("LogViewer.0000")});
        buttons.addStrutBefore(5);
        buttons.addStrutAfter(5);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Centering here happens before any text is added. startup centers again after pack,
        // because only then is the final size known.
        MTUtil.centerOnScreen(this);
    }
    //////////////
    // Methods
    //////////////
    public void startup()
    {
        pack();
        MTUtil.centerOnScreen(this);
        setVisible(true);
    }
    public void addText(String aString)
    {
        Document document = text_.getDocument();
        try
        {
            // A Swing document's end position lies one past its last character, because of its
            // implicit trailing newline. Inserting at offset-1 therefore appends at the true end.
            // Example: an empty document has end offset 1, so text goes in at 0.
            int pos = document.getEndPosition().getOffset();
            pos = pos<=0 ? 0 : pos-1;
            document.insertString(pos, aString, null);
        }
        catch (BadLocationException e)
        {
            e.printStackTrace();
        }
    }
    public void setText(String aString)
    {
        text_.setText(aString);
    }
    public void actionPerformed(ActionEvent e)
    {
        // The dialog closes only when the action command is exactly "OK"; any other command is
        // ignored.
        if (e.getActionCommand().equals("OK")) //$NON-NLS-1$
            dispose();
    }
}
