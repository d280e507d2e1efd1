/*
 * Text area made to look like a read-only label. The text wraps at word boundaries, and background
 * and selection colors both use the system control color, so selecting text shows no highlight.
 */
package com.privotix.meditools.utilities;

import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JTextArea;

public class MultiLineLabel extends JTextArea {
    private static final long serialVersionUID = -5826045883806472829L;

    public MultiLineLabel(String aText) {
        this(aText, Font.decode("sansserif"));  //$NON-NLS-1$
    }

    public MultiLineLabel(String aText, Font aFont) {
        super(aText);
        setFont(aFont);
        setWrapStyleWord(true);
        setLineWrap(true);
        setEditable(false);
        setBackground(SystemColor.control);
        setSelectionColor(SystemColor.control);
        setSelectedTextColor(SystemColor.black);
    }
}
