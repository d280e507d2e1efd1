/*
 * A Swing menu whose items are either static or dynamic; only dynamic items have their enabled
 * state set from outside through merge and cleanUp. A disabled placeholder item keeps the menu
 * from being bare: the constructor inserts it, add drops it when the first real item arrives, and
 * remove puts it back when the last component goes. Lookups walk getMenuComponents and match on
 * action command, and add tells numbered items which menu holds them.
 */
package com.privotix.framework.menux2;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class DynJMenu extends JMenu implements DynJMenuElement {

    private static final long serialVersionUID = -7020464276616191158L;

    /**
     * Placeholder item; add and remove compare against this exact instance.
     */
    private JMenuItem emptyItem_ = null;
    private boolean isEmpty_ = true;
    private boolean isStatic_ = false;

    public DynJMenu( String name, boolean stat ) {

      // An '&' marks the mnemonic, so "&File" gives mnemonic 'f' and text "File". Only the first
      // '&' counts, and a trailing '&' stays in the text with no mnemonic.
      int pos = name.indexOf( '&' );
      if (pos != -1 && pos < name.length()-1) {
        char c = Character.toLowerCase(name.charAt(pos+1));
        name = name.substring(0, pos) + name.substring(pos+1);
        this.setMnemonic(c);
      }
      this.setText(name);

      this.setStatic(stat);

      emptyItem_ = new DynJMenuItem("(leer)", true);
      emptyItem_.setEnabled(false);
      isEmpty_ = true;
      this.add(emptyItem_);
    }

    /**
     * Only dynamic DynJMenuItems change. A command found in the table takes its Boolean value, and
     * the table's values must be Boolean. A command not in the table is disabled.
     */
    public void merge( Hashtable menComList ) {
      if (menComList == null)
        return;

      Component[] comps = this.getMenuComponents();

      for (int i = 0; i < comps.length; i++) {
        if (comps[i] instanceof DynJMenuItem) {
          DynJMenuItem item = (DynJMenuItem)comps[i];
          String command = item.getActionCommand();
          if (item.isDynamic()) {
            if (menComList.containsKey(command)) {
              item.setEnabled(((Boolean)menComList.get(command)).booleanValue());
            } else {
              item.setEnabled(false);
            }
          }
        }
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

    /**
     * Changes every matching DynJMenuItem, static or dynamic.
     */
    public void changeItem(String command, boolean value) {
    Component[] comps = this.getMenuComponents();

            for (int i = 0; i < comps.length; i++) {
              if (comps[i] instanceof DynJMenuItem) {
              DynJMenuItem item = (DynJMenuItem)comps[i];
                if ( item.getActionCommand().equals(command)) {
                     item.setEnabled(value);
        }
      }
    }
    }

    public void changeItemTitle(String command, String newTitle) {
    Component[] comps = this.getMenuComponents();

          for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof DynJMenuItem) {
            DynJMenuItem item = (DynJMenuItem)comps[i];
              if ( item.getActionCommand().equals(command)) {
                   item.setText(newTitle);
            }
          }
        }
    }
    
    /**
     * Matches by action command, not by label. An item with no command reports its label as its
     * command. Returns the first match, or null if none matches.
     */
    public JMenuItem getItemFromName(String command) {	
        Component[] comps = this.getMenuComponents();

        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof JMenuItem) {
                JMenuItem item = (JMenuItem)comps[i];
              if ( item.getActionCommand().equals(command)) {
                   return item;
            }
          }
        }
        return null;
    }


    /**
     * Each component is cast to DynJMenuElement before the check.
     */
    public void cleanUp() {
      Component[] comps = this.getMenuComponents();

      for (int i = 0; i < comps.length; i++) {
        if (((DynJMenuElement)comps[i]).isDynamic()) {
          if (comps[i] instanceof DynJMenuItem) {
            ((DynJMenuItem)comps[i]).setEnabled(false);
          }
        }
      }
    }

    public void addSeparator(boolean stat, int pos) {
      this.getPopupMenu().insert(new DynJMenuSeparator(stat), pos);
    }

    protected int getIndex( DynJMenuItem item ) {
        int result = -1;
        for( int i = 0; i < getMenuComponentCount(); i++ ) {
            if( getMenuComponent( i ) == item ) {
                result = i;
                break;
            }
        }
        return result;
    }

    public boolean isEmpty() {
        return isEmpty_;
    }
    
    public JMenuItem add( JMenuItem menuItem ) {
        // Adding the placeholder itself must not remove it.
        if( menuItem != emptyItem_ ) {
            remove( emptyItem_ );
            isEmpty_ = false;
        }
        if( menuItem instanceof NumberedDynJMenuItem ) {
            ((NumberedDynJMenuItem) menuItem).setMenu( this );
        }
        return super.add( menuItem );
    }

    public void remove( JMenuItem item ) {
        super.remove( item );
        // The test against emptyItem_ keeps the placeholder from coming back when add removes it
        // to make room for the first real item.
        if( getMenuComponentCount() == 0 && item != emptyItem_) {
            add( emptyItem_ );
            isEmpty_ = true;
        }
    }

}
