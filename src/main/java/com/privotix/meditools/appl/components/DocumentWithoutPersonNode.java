/*
 * Document node without a person. It compares to TypeWithoutPersonNode by type name and to its own
 * kind through compareString, and returns -1, so sorts first, against anything else.
 */
package com.privotix.meditools.appl.components;

import com.privotix.meditools.database.DocumentDescriptor;

public class DocumentWithoutPersonNode extends DocumentNode {

	private static final long serialVersionUID = 1509568405042510348L;
    protected DocumentDescriptor descriptor_;
	protected boolean single_ = false;

	public DocumentWithoutPersonNode( DocumentDescriptor dd ) {
	    super(dd);
	    
	}
	
	public int compareTo( DescriptionTreeNode node ) {
		if( node instanceof TypeWithoutPersonNode ) {
			return compareType( (TypeWithoutPersonNode) node );
		}

		if( node instanceof DocumentWithoutPersonNode ) {
			return compareString( (DocumentNode) node );
		}
		
		return -1;
	}
	
}
