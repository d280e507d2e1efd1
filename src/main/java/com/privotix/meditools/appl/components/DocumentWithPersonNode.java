/*
 * Document node tied to a person. Its compareTo puts TYP_STAMMDATEN documents before everything
 * else and compares against person type nodes by type name. It orders person documents by their
 * SORTORDER rank, with ranked documents before unranked ones, and falls back to
 * DocumentNode.compareString when neither has a rank. The rank comes from an exact lookup of the
 * document type in the shared table.
 */
package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

public class DocumentWithPersonNode extends DocumentNode implements PersonAssignedNodeIfc {
    
	private static final long serialVersionUID = 1L;
	protected PersonDescriptor personDescriptor_;

    public DocumentWithPersonNode( DocumentDescriptor dd, PersonDescriptor pd) {
    	super( dd );
    	setPersonDescriptor(pd);
    }
    
    public PersonDescriptor getPersonDescriptor() {
        return personDescriptor_;
    }
    public void setPersonDescriptor(PersonDescriptor descriptor) {
        personDescriptor_ = descriptor;
    }

    public int compareTo(DescriptionTreeNode node) {
        if( isPIS_Type() ) {
            return node.isPIS_Type() ? 0 : -1;
        }
        if( node.isPIS_Type() ) {
            return 1;
        }

        if (node instanceof TypeWithPersonNode) {
            return compareType ((TypeWithPersonNode)node);
        }

        if (node instanceof DocumentWithPersonNode) {
            Integer myIndex = this.getOrderIndex();
            Integer nodeIndex = node.getOrderIndex();

            // Equal ranks give 0, so add keeps such documents in arrival order. Example: rank 2
            // against rank 5 gives a negative result, and rank 2 against an unranked document
            // gives -1.
            if( myIndex != null && nodeIndex != null ) {
                if( myIndex != nodeIndex ) {
                   return myIndex.compareTo(nodeIndex);
                }
                return 0;
            }
            if( myIndex != null && nodeIndex == null ) {
                return -1;
            }
            if( myIndex == null && nodeIndex != null ) {
                return 1;
            }
            return compareString( (DocumentNode)node );

        }

        // Any other node kind, such as a grouping or date node, sorts after this document.
        return -1;
    }
    
    protected Integer getOrderIndex() {
        // The type text is looked up exactly and case-sensitively; null marks an unranked type.
        String type = getDocumentDescriptor().getDocumenttype();
        if (SORTORDER.containsKey(type)) {
        	return SORTORDER.get(type);
        }
        return null;
    }

    public boolean isPIS_Type () {
        if( descriptor_.getDocumenttype().equalsIgnoreCase( Database.TYP_STAMMDATEN )) {
            return true;
        }
        return false;
    }

}
