package com.privotix.meditools.documents;

import com.sun.xml.tree.XmlDocument;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.ModalXMLSetupEditor;
import com.privotix.meditools.appl.XMLSetupEditor;
import com.privotix.meditools.comm.DeviceException;
import com.privotix.meditools.comm.SequentialData;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Setup document whose XML tree is the XML form of a SequentialData object. nodeClass_ names the
 * SequentialData class that interprets it, and locale_ comes from the descriptor.
 */
public class XMLSetup extends XMLDocument
{    
    /**
     * Class interpreting setup
     */
    protected Class<?> nodeClass_ = null;

    /**
     * Locale of setup
     */
    protected Locale locale_ = null;

    /**
     * Default Constructor.
     */
    public XMLSetup()
    {
        // nodeClass_ and locale_ stay null here, so isNormtest() returns false.
        super();
    }
    
    /** Regulaerer Konstruktor, der das Document ruft.
     * 
     * @param dd
     * @param pd
     */
    public XMLSetup(DocumentDescriptor dd, PersonDescriptor pd)
    {
        super(dd, pd);
        locale_ = dd.getLocale();
    }

    public XMLSetup(SequentialData sequentialData, DocumentDescriptor dd, PersonDescriptor pd, Class<?> nodeClass)
    {
    	// The SequentialData node becomes, or is already part of, the tree, not a copy of it.
    	super(createXmlDocument(sequentialData), dd, pd);
    	this.nodeClass_ = nodeClass;
        locale_ = dd.getLocale();
    }
    
    /**
     * Constructor.
     */
    public XMLSetup(ByteArrayInputStream in, DocumentDescriptor dd, PersonDescriptor pd, Class<?> nodeClass)
    {
        super(in, dd, pd);
        this.nodeClass_ = nodeClass;
        locale_ = dd.getLocale();
    }
    
    /**
     * Constructor.
     */
    public XMLSetup(byte[] buffer, DocumentDescriptor dd, PersonDescriptor pd,  Class<?> nodeClass)
    {
        super(buffer, dd, pd);
    	this.nodeClass_ = nodeClass;
        locale_ = dd.getLocale();
    }
    
    /**
     * Creates a XML setup document from set of binary bytes.
     * The binary set of bytes will be stored in an XML sequential data object,
     * which will be added into the XML document.
     * @param binaryInput binary input stream
     * @param dd document descriptor of future document 
     * @param pd patient descriptor of future document
     * @param nodeClass sequential data class interpreting the bytes
     * @return XML representation of set of bytes
     * @throws DeviceException problems parsing the input stream
     */
	public static XMLSetup createSetupFromBinary(InputStream binaryInput, DocumentDescriptor dd, 
			PersonDescriptor pd, Class<?> nodeClass) throws DeviceException
    {
    	try
    	{
    		// nodeClass must be a SequentialData subclass with an accessible no-argument
    		// constructor. Any failure here or in reading is rethrown as DeviceException with the
    		// cause's message.
    		SequentialData seq = (SequentialData)nodeClass.newInstance();
    		seq.readFromBytes(binaryInput);
    		return new XMLSetup(seq, dd, pd, nodeClass);
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    		throw new DeviceException( ex.getMessage() );
    	}
    }
    
	/**
	 * Convert the sequential data to a XML representation.
	 * @param seqData sequential data to be converted
	 * @return XML representation of the data
	 */
	protected static byte[] parseXMLFromBinary(SequentialData seqData)
	{		
		try
		{
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			OutputStreamWriter osw = new OutputStreamWriter( bout);
			seqData.writeToXML( osw );
			osw.close();
			return bout.toByteArray();			
		}
		catch(DeviceException ex)
		{
			ex.printStackTrace();
			// Returns an empty array when writing fails.
			return new byte[0];
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			return new byte[0];
		}
	}
	
	protected static XmlDocument createXmlDocument(SequentialData seqData)
	{
		XmlDocument xmldoc = null;
		// Reuses the owning XmlDocument when the node is already attached to one. Otherwise the
		// node becomes the root of a new document.
		if( seqData.getParentNode() instanceof XmlDocument )
		{
			xmldoc = (XmlDocument)seqData.getParentNode();
		}
		else
		{
	        xmldoc = new XmlDocument();
	        xmldoc.appendChild(seqData);
		}
        return xmldoc;
	}
	
	public SequentialData createSequentialData() throws DeviceException
	{
		// Round-trips through serialized XML, so edits in the tree are reflected in the returned
		// object.
		byte[] bytes = this.getBytes();
		ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
		InputSource in = new InputSource(bin);
		return SequentialData.readFromXML(getMetaid(), in);
	}
	
    /**
     * Update the content dependent data hash of a Document
     * @param digest hash which is updated
     */
    public void updateHash(MessageDigest digest)
    {
		// The person descriptor is hashed first, then the binary form rebuilt from the tree rather
		// than the XML text. A DeviceException leaves only the person data in the digest.
		getPersonDescriptor().update(digest);
		// read Sequentialdata from xml document
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try
		{
			createSequentialData().writeToBytes(bout);
			digest.update(bout.toByteArray());
		}
		catch(DeviceException ex)
		{
			ex.printStackTrace();
		}
    }

    /**
     * Provide a suitable document editor to display the document
     * @param parentModel parent Model of document editor
     * @return suitable document editor
     */
    public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
    {
		return XMLSetupEditor.getInstance(parentModel, this);
    }
    
    public ModalXMLSetupEditor getModalEditor()
    {
        return new ModalXMLSetupEditor(MediTools.getSoleInstance(), this);
    }
       
    public boolean isNormtest()
    {
        try
        {
            // The Class object is passed as receiver, which only works for a static
            // isNormtest(Element, Locale). A missing nodeClass_, a missing method or any
            // invocation failure yields false.
            Method m = nodeClass_.getMethod("isNormtest", new Class[] {Element.class, Locale.class});
            Object result = m.invoke(nodeClass_, new Object[] { getDocumentElement(), locale_ });
            return ((Boolean)result).booleanValue();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
