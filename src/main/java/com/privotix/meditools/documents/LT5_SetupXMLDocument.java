/*
 * Stores an LT5 device setup as an XML document and writes setup parameters into it. Both
 * constructors let the superclass parse the content, then keep the owning person's type. The
 * static fillBody writes that type as a Type attribute of Body/Setup and then copies each setup
 * item there as a name/value attribute. The result document also calls the static form, passing
 * itself, so it gets the items but no Type attribute.
 */
package com.privotix.meditools.documents;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.appl.ModalXMLSetupEditor;
import com.privotix.meditools.comm.LT5.LT5_Setup;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.io.ByteArrayInputStream;

import org.w3c.dom.Element;

public class LT5_SetupXMLDocument extends LT5_XMLDocument {
	
	// person type of the owning person
	int _type;
	
	public LT5_SetupXMLDocument(ByteArrayInputStream in, 
			                    DocumentDescriptor dd,
			                    PersonDescriptor pd) {
		
		super(in,dd,pd);

		// pd is dereferenced here, so a null person descriptor throws NullPointerException.
		_type = pd.getPersonType();
		
	}
	
	public LT5_SetupXMLDocument(byte[] bytes, 
		                       	DocumentDescriptor dd, 
		                        PersonDescriptor pd) {

		super(bytes,dd,pd);
		
		_type = pd.getPersonType();
		
	}

	public static void fillBody(LT5_XMLDocument doc, LT5_Setup sdt) {
		
		Element setup = (Element)doc.getNodeByPath("Body/Setup");
		
		// Only setup documents carry _type, so other LT5 documents get the items without a Type
		// attribute.
		if (doc instanceof LT5_SetupXMLDocument)
			setup.setAttribute("Type", ""+ ((LT5_SetupXMLDocument)doc)._type);
		
		for (int i = 0; i < sdt.getNbItems(); i++) { 
			// DOM setAttribute replaces an existing value, so of two items with the same name the
			// later one wins.
			setup.setAttribute(sdt.getItem(i).getAttrName(), sdt.getItem(i).getAttrValue());
		}
		
		if (MediTools._DEBUG_XML && doc instanceof LT5_SetupXMLDocument) {
			doc.printXmlTree("Setup.fillBody");
			doc.printDocumentIntoFile("H:/tmp/setup_fillBody.xml");
		}
		
	}

	/**
	 * Instance shortcut that passes this document to the static form, so the Type attribute is
	 * written.
	 */
	public void fillBody(LT5_Setup sdt) {
		fillBody(this, sdt);
	}

	public ModalXMLSetupEditor getModalEditor() {

		return new ModalXMLSetupEditor(MediTools.getSoleInstance(), this);

	}

}
