/*
 * Tree node that groups children under a date and shows a fixed display text, ordering itself
 * against other date nodes by that date.
 */
package com.privotix.meditools.appl.components;

import java.util.Date;

public class DateNode extends DescriptionTreeNode {

    private static final long serialVersionUID = 2241343937150644592L;
    
    protected Date date_ = null;
    protected String display_ = "";

    public DateNode( Date date, String display ) {
        date_ = date;
        display_ = display;
    }
    
    public Date getDate() {
    	return date_;
    }
    
    public boolean isDocumentLeaf() {
        return false;
    }

	
	/**
	 * A null date, or an argument that is not a DateNode, gives 1, which puts this node after the
	 * other in DescriptionTreeNode.add; two DateNodes compare chronologically.
	 */
	public int compareTo( DescriptionTreeNode node ) {
	    if( date_ == null ) {
	        return 1;
	    }

	    if( node instanceof DateNode ) {
	        return date_.compareTo(((DateNode) node).getDate());
	    }
	    else {
		    return 1;
	    }
	}
	
	public String toString() {
	    return display_;
	}

}
