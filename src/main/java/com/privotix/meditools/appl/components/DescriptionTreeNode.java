/*
 * Abstract base for the nodes of the document trees. Each subclass defines compareTo, and add uses
 * it to keep every child list sorted as nodes arrive. A static table shared by all nodes maps
 * localized document-type labels to rank numbers, which subclasses can return from getOrderIndex.
 * Nodes also carry a hidden flag and can find a child by its class text plus its label. The table
 * is filled once when the class loads, and sorting only happens when add is called with an
 * argument typed as DescriptionTreeNode.
 */
package com.privotix.meditools.appl.components;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A base class for all description nodes in JTrees.
 */

public abstract class DescriptionTreeNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = 753915665107520342L;
    /**
     * Keys are the label strings returned by the message lookup and are matched exactly and
     * case-sensitively; values are ranks, and a lower number sorts earlier.
     */
    protected static Hashtable<String, Integer> SORTORDER = new Hashtable<String, Integer>();
    protected boolean _isHidden = false;

    static {
       // Filling the table in the static initializer means it is populated before any node
       // computes an order index.
       fillSortOrder();
    }

    /**
     * Keys are taken in pairs and each pair shares one rank, so the 32 keys yield ranks 1 through
     * 16. If two keys resolve to the same text, the later put wins. Calling it again re-puts the
     * same entries.
     */
    public static void fillSortOrder() {
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0000"), new Integer(1)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0001"), new Integer(1)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0002"), new Integer(2)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0003"), new Integer(2)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0004"), new Integer(3)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0005"), new Integer(3)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0006"), new Integer(4)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0007"), new Integer(4)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0008"), new Integer(5)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0009"), new Integer(5)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0010"), new Integer(6)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0011"), new Integer(6)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0012"), new Integer(7)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0013"), new Integer(7)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0014"), new Integer(8)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0015"), new Integer(8)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0016"), new Integer(9)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0017"), new Integer(9)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0018"), new Integer(10)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0019"), new Integer(10)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0020"), new Integer(11)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0021"), new Integer(11)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0022"), new Integer(12)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0023"), new Integer(12)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0024"), new Integer(13)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0025"), new Integer(13)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0026"), new Integer(14)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0027"), new Integer(14)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0028"), new Integer(15)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0029"), new Integer(15)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0030"), new Integer(16)); //$NON-NLS-1$
        SORTORDER.put(com.privotix.meditools.Messages.getString("DescriptionTreeNode.0031"), new Integer(16)); //$NON-NLS-1$
    }

    /**
     * Null means the node has no rank; subclasses that look up SORTORDER override this.
     */
    protected Integer getOrderIndex() {
        return null;
    }
    

    /**
     * This overloads DefaultMutableTreeNode.add instead of overriding it, so a call whose argument
     * is statically a MutableTreeNode bypasses the sorting. The new child goes before the first
     * existing child whose compareTo(newChild) is positive, and is appended otherwise, so children
     * that compare equal keep their arrival order. Example: with children ranked 1 and 3 and a new
     * child ranked 2, the first comparison is negative and the second positive, so the new child
     * is inserted at index 1.
     */
    public void add (DescriptionTreeNode newChild) {
    	int cnt = getChildCount();
    	// An empty child list needs no comparison.
    	if( cnt == 0 ) {
    		super.add(newChild);
    		return;
    	}
        for( int i = 0; i < cnt; i++ ) {
        	DescriptionTreeNode node = (DescriptionTreeNode)getChildAt(i);
        	if( node.compareTo(newChild) > 0 ) {
        		insert( newChild, i );
        		return;
        	}
        }

        super.add( newChild );
        return;
    }

    
    /**
     * The name must be the child's Class.toString() followed by its label, e.g. "class
     * com.privotix.meditools.appl.components.DateNode" plus the date node's display text. Returns
     * null when no child matches.
     */
    public TreeNode getChildNamed( String name ) {
        for (int i = 0; i < getChildCount(); i++) {
            TreeNode nd = getChildAt(i);

            if ((nd.getClass().toString() + nd.toString()).equals(name)) {
                return nd;
            }
        }
        return null;
    }



    /**
     * Base nodes never count as this type; document compareTo code checks it on both sides.
     */
    protected boolean isPIS_Type () {
        return false;
    }
    
    /**
     * Compares the order of this node and the given node.
     */
    public abstract int compareTo(DescriptionTreeNode node);
    
	public void setIsHidden(boolean hide) {
		_isHidden = hide;
	}
	
	public boolean isHidden() {
		return _isHidden;
	}

	/**
	 * The base version returns toString(), so the text is the same whether or not the node is
	 * hidden.
	 */
	public String toUnHiddenString() {
		return toString();
	}
}
