/*
 * A menu item whose text gets its 1-based position as a prefix once DynJMenu.add has assigned its
 * menu.
 */
package com.privotix.framework.menux2;

public class NumberedDynJMenuItem extends DynJMenuItem {
	private static final long serialVersionUID = -853681004713664947L;
	DynJMenu menu_ = null; 

	public NumberedDynJMenuItem(String text, boolean stat) {
		super( text, stat );
	}

	public void setMenu( DynJMenu men ) {
		menu_ = men;
	}

	public String getText() {
		// At index 2 the item reads "3  Name".
		if( menu_ == null ) return super.getText();
		else return menu_.getIndex( this ) + 1 + "  " + super.getText();
	}

}
