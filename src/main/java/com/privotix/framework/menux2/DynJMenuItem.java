/*
 * A menu item that carries the static/dynamic flag and can have a tool-bar button wired to the
 * same command and listener. The button's icon is loaded as a resource of the listener's class.
 * setEnabled keeps the button and the item in step.
 */
package com.privotix.framework.menux2;

import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

public class DynJMenuItem extends JMenuItem implements DynJMenuElement {

    private boolean isStatic_ = false;
    private DynJMenuItem pre_ = null;
    private JButton toolButton_ = null;

    public DynJMenuItem(boolean stat) {
        setStatic(stat);
    }

    public DynJMenuItem(String text, int mnemonic, boolean stat) {
        super(text, mnemonic);
        setStatic(stat);
    }

    public DynJMenuItem(String text, boolean stat) {
        super(text);
        setStatic(stat);
    }

    public DynJMenuItem( String name, String command, int iconSize, boolean stat, ActionListener listener, boolean enabled, boolean shortcut ) {

      this(stat);

      // Same '&' mnemonic parsing as DynJMenu.
      int pos = name.indexOf( '&' );
      if (pos != -1 && pos < name.length()-1) {
        char c = Character.toLowerCase(name.charAt( pos + 1 ));
        name = name.substring( 0, pos ) + name.substring( pos + 1 );
        this.setMnemonic( c );
      }
      this.setText(name);

      this.setActionCommand( command );
      this.addActionListener( listener );
      if( shortcut ) {
		  // The resource path is relative to the listener class's package, so command "open" at
		  // size 16 looks for images/open16.png. When shortcut is true the listener must be
		  // non-null.
		  Class cls = listener.getClass();
		  URL url = cls.getResource( "images/" + command + iconSize + ".png" );
		  if( url != null ) {
			  toolButton_ = new JButton();
			  ImageIcon icon = new ImageIcon( url );
			  toolButton_.setIcon( icon );
          } else {
			  // no icon found: use the first letter as button text
			  toolButton_ = new JButton( name.substring( 0, 1 ) );
		  }
          toolButton_.setActionCommand( command );
          toolButton_.addActionListener( listener );
          toolButton_.setToolTipText( name );
      }
      // Called last so the overriding setEnabled also reaches the button just created.
      this.setEnabled(enabled);
    }

    /**
     * Only buttons that currently show an icon are updated. If no image exists at the new size,
     * the button falls back to the full item text, and later calls skip it.
     */
    public void setIconSize( ActionListener listener, int iconSize ) {
        if( toolButton_ != null && toolButton_.getIcon() != null ) {
            this.getActionListeners();
            Class cls = listener.getClass();
            String command = toolButton_.getActionCommand();
            URL url = cls.getResource( "images/" + command + iconSize + ".png" );
            if( url != null ) {
                ImageIcon icon = new ImageIcon( url );
                toolButton_.setIcon( icon );
                toolButton_.setText( "" );
            } else {
                toolButton_.setIcon( null );
                toolButton_.setText( this.getText() );
            }
        }
    }

    public JButton getToolButton() {
        return toolButton_;
    }
    
    public void setEnabled( boolean flag ) {
        super.setEnabled( flag );
        if( toolButton_ != null ) {
            toolButton_.setEnabled( flag );
        }
    }

    public void setStatic(boolean stat) {
      isStatic_ = stat;
    }

    public boolean isStatic() {
      return isStatic_;
    }

    public boolean isDynamic() {
      return !isStatic_;
    }

    public void setPre(DynJMenuItem i) { pre_ = i; }

    public DynJMenuItem getPre() { return pre_; }

}
