/*
 * Editor type for plain text: each createEditorComponent call returns a fresh JTextPane with an
 * 11-point plain sans-serif font and a 4-pixel margin on every side. Explicit printing is reported
 * as allowed.
 */
package com.privotix.meditools.documents.types;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTextPane;

public class PlainTextEditorType extends EditorType
{
    public PlainTextEditorType()
    {
        super();
    }

    public PlainTextEditorType(String name, String version)
    {
        super(name, version);
    }

    public JComponent createEditorComponent()
    {
        JTextPane       pane;

        pane = new JTextPane();
        pane.setFont(new Font("sansserif", Font.PLAIN, 11));
        pane.setMargin(new Insets(4, 4, 4, 4));
        
        return pane;
    }


    public boolean canExplicitlyPrint()
    {
        return true;
    }
}
