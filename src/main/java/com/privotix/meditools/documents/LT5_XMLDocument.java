/*
 * Common base for LT5 documents; both constructors pass the content, either as a stream or as
 * bytes, and its descriptors straight to XMLDocument without adding state.
 */
package com.privotix.meditools.documents;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.io.ByteArrayInputStream;

public class LT5_XMLDocument extends XMLDocument {

	public LT5_XMLDocument(ByteArrayInputStream in, 
			                    DocumentDescriptor dd,
			                    PersonDescriptor pd) {
		
			super(in, dd, pd);
	}
	
	public LT5_XMLDocument(byte[] bytes, 
		                       	DocumentDescriptor dd, 
		                        PersonDescriptor pd) {

		super(bytes, dd, pd);
		
	}

}
