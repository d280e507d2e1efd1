/*
 * Tree leaf that wraps one document descriptor. Its label and its order among siblings depend on
 * whether it shares a type node with other documents. isSingle decides that case, and both
 * toString and compareString branch on it, so moving a node to another parent changes both its
 * label and its order.
 */
package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.utilities.Util;

public abstract class DocumentNode extends DescriptionTreeNode {

	private static final long serialVersionUID = 1L;
	protected DocumentDescriptor descriptor_;
	
    protected boolean single_ = false;

	public DocumentNode( DocumentDescriptor dd ) {
		 setDocumentDescriptor(dd);
	}
	
	public DocumentDescriptor getDocumentDescriptor() {
		return descriptor_;
	}
	public void setDocumentDescriptor( DocumentDescriptor descriptor) {
		descriptor_ = descriptor;
	}
		
    /**
     * A document under a TypeNode that has two or more children is not single; any other
     * placement, including having no parent, counts as single.
     */
    public boolean isSingle() {
        if (getParent() == null) {
            return true;
        }

        if (!(getParent() instanceof TypeNode)) {
            return true;
        }
        
        if (((TypeNode) getParent()).getChildCount() > 1) {
           return false;
        }

        return true;
    }

    public String toString() {
        String result;

        // A single document shows its type. A grouped document shows its formatted creation time,
        // followed by its version when the version is not blank after trimming.
        if( isSingle() ) {
            result = descriptor_.getDocumenttype();
        } 
        else {
        	result = Util.dateTimeFormat.format(descriptor_.getCreationdate());
        	if(descriptor_.getDocversion().trim().length() > 0 ) {
        		result += " " + descriptor_.getDocversion();
        	}
        }
        return result;
    }

    public abstract int compareTo(DescriptionTreeNode node);

    protected int compareType(TypeNode node) {
        return descriptor_.getDocumenttype().
        compareToIgnoreCase(node.getDocumenttype());
    }

    protected int compareString(DocumentNode node) {
        if( isSingle() ) {
        	// The TYP_STAMMDATEN check is made on this side first, so such a document sorts before
        	// any single sibling. Other single documents sort by label ignoring case, and grouped
        	// ones sort by creation date.
        	if(descriptor_.getDocumenttype().equalsIgnoreCase(Database.TYP_STAMMDATEN)) {
        		return -1;
        	}
        	if(node.getDocumentDescriptor().getDocumenttype().equalsIgnoreCase(Database.TYP_STAMMDATEN)) {
        		return 1;
        	}
            return toString().compareToIgnoreCase(node.toString());
        }
        return descriptor_.getCreationdate().compareTo((node.getDocumentDescriptor().getCreationdate()));
    }
    
    public boolean isDocumentLeaf() {
        return true;
    }
}
