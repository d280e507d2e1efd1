/*
 * Abstract Swing component base whose package-private constructor restricts subclasses to this
 * package.
 */
package com.privotix.meditools.appl.bup;

import javax.swing.JComponent;

public abstract class BUPTrendPanel
    extends JComponent
{

    private static final long serialVersionUID = 1L;

    BUPTrendPanel( )
    {
    }

}
