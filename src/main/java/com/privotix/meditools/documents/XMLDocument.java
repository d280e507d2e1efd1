package com.privotix.meditools.documents;

import com.sun.xml.parser.Parser;
import com.sun.xml.tree.XmlDocument;
import com.sun.xml.tree.XmlDocumentBuilder;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.DocumentEditor;
import com.privotix.meditools.appl.GraphicBUPHistoryViewerModel;
import com.privotix.meditools.appl.GraphicBUPReportViewerModel;
import com.privotix.meditools.appl.StammdatenEditor;
import com.privotix.meditools.appl.XMLEditor;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;

import javax.swing.JOptionPane;

import org.w3c.dom.Attr;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * XML-backed document that keeps its content as an XmlDocument tree in document_; header fields
 * are stored as attributes reached by "node@attribute" paths.
 */
public class XMLDocument extends Document implements XMLDocumentIfc
{
    
    protected XmlDocument document_ = null;

    /**
     * Default Constructor.
     */
    public XMLDocument()
    {
        super();
    }
    
    /** Regulaerer Konstruktor, der das Document ruft.
     * 
     * @param dd
     * @param pd
     */
    public XMLDocument(DocumentDescriptor dd, PersonDescriptor pd)
    {
        super(dd, pd);
    }
    
    /**
     * Constructor.
     */
    public XMLDocument(ByteArrayInputStream bis, DocumentDescriptor dd, PersonDescriptor pd)
    {
        this(dd, pd);
        if (MediTools._DEBUG_XML)
        	try {
        		File f = new File("H:/tmp/out_020_XMLDoc.xml");
        		FileOutputStream fos = new FileOutputStream(f);
        		fos.write(getBytes());
        		fos.close();
        	} catch (Exception exx) {exx.printStackTrace();}
       	// A null result means the parse failed. It is reported inside parseXML and not thrown.
       	XmlDocument doc = parseXML(bis, dd, pd);
        if (MediTools._DEBUG_XML)
        	try {
        		FileOutputStream fos = new FileOutputStream("H:/tmp/out_050_xmlDoc_ParseXML.txt");
        		doc.write(fos);		// Write without encoding
        		fos.close();
        	} catch (Exception exx) {exx.printStackTrace();}
        // The field initializer runs after this(dd, pd), so document_ is null here. A failed parse
        // leaves it null, isDocumentInitialized() then returns false and getBytes() returns an
        // empty array.
        if (null != doc)
        {
        	document_ = doc;
        }
        if (MediTools._DEBUG_XML)
        	try {
        		File f = new File("H:/tmp/out_060_XMLDoc.xml");
        		FileOutputStream fos = new FileOutputStream(f);
        		fos.write(getBytes());
        		fos.close();
        	} catch (Exception exx) {exx.printStackTrace();}
    }
    
    public XMLDocument(XmlDocument xmlDoc, DocumentDescriptor dd, PersonDescriptor pd)
    {
    	this(dd, pd);
    	// The tree is adopted as given, with no parsing and no encoding detection.
    	document_ = xmlDoc;
    }
    
    public XMLDocument(byte[] buffer, DocumentDescriptor dd, PersonDescriptor pd)
    {
        this(dd, pd);
    	initialize(buffer, dd, pd);
    }
    
    /**
     * document_ is replaced only when parsing succeeds. A failed parse, for example through
     * setBytes, keeps the previous tree instead of clearing it.
     */
    protected void initialize(byte[] buffer, DocumentDescriptor dd, PersonDescriptor pd)
    {
    	ByteArrayInputStream bstream = new ByteArrayInputStream(buffer);
        if (MediTools._DEBUG_XML)
        	try {
        		File f = new File("H:/tmp/out_030_xmlDoc_init.xml");
        		FileOutputStream fos = new FileOutputStream(f);
        		fos.write(buffer);
        		fos.close();
        	} catch (Exception exx) {exx.printStackTrace();}
        XmlDocument doc = parseXML(bstream, dd, pd);
        if (null != doc)
        {
        	document_ = doc;
        }
        try {
			bstream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
    }

    public void finalize() throws Throwable
    {
        super.finalize();
        document_ = null;
    }

	/* (non-Javadoc)
	 * @see com.privotix.meditools.documents.Document#exportToFile(java.awt.Component)
	 */
	public void exportToFile(Component dialogComponent)
	{
		// Descriptor data goes into the tree first so the exported file carries the current header
		// values.
		writeDescriptorData();
		super.exportToFile(dialogComponent);
	}

	public Element getDocumentElement()
	{
		if (null == document_) return null;
        return document_.getDocumentElement();
	}
	
	public DocumentType setDoctype(String dtdPublicId, String dtdSystemId, String internalSubset)
	{
		if (null == document_) return null;
        return document_.setDoctype(dtdPublicId, dtdSystemId, internalSubset);
	}
	
	/**
	 * Den XML-Baum des Dokuments mit den Daten aus <code>DocumentDescriptor</code> und 
	 * <code>PersonDescriptor</code> fuellen.
	 */
	public void writeDescriptorData()
	{
		// Copies descriptor and patient values into the Header attributes. Each setAttribute
		// resolves its path with creation mode on, and a path that yields no Attr is skipped
		// without error.
		DocumentDescriptor dd = getDescriptor();
		PersonDescriptor pd = getPersonDescriptor();
		setAttribute("Header@documentid", dd.getDocumentid());
		setAttribute("Header@creationdate", Util.dateTimeFormat.format(dd.getCreationdate()));
		setAttribute("Header@patientid", dd.getPatientid());
		setAttribute("Header@metaid", dd.getMetaid());
		setAttribute("Header@mimetype", dd.getMimetype());
		setAttribute("Header@authorid", dd.getAuthorid());
		setAttribute("Header@documenttype", dd.getDocumenttype());
		setAttribute("Header@comment", dd.getComment());
		setAttribute("Header@version", dd.getDocversion());
		setAttribute("Header@surname", pd.getLastName());
		setAttribute("Header@christianname", pd.getFirstName());
		setAttribute("Header@birthdate", Util.dateFormat.format(pd.getBirthdate()));
		// Geschlecht nur schreiben, wenn es definiert ist
		if( pd.hasSex() )
		{
			setAttribute("Header@sex", pd.getXmlSexString());
		}
	}
    
    /**
     * Set the descriptor attribute to a new value
     * 
     * @param a
     *                fully qualified attribute name: node@attribute
     * @param v
     *                new value for node
     */
    public void setAttribute(String a, String v)
    {
        // Uses creation mode true, so writes may add nodes along the path. A non-Attr result is
        // ignored.
        Node nd = getNodeByPath(a);
        if (nd instanceof Attr)
        {
            ((Attr) nd).setValue(v);
        }
    }

    /**
     * Get the value of a document attribute
     * 
     * @param a
     *                fully qualified attribute name: node@attribute
     * @return value of attribute node
     */
    public String getAttribute(String a)
    {
        // Returns "" both when the attribute is absent and when its value is empty; callers cannot
        // tell the two apart.
        Node nd = getNodeByPath(a);
        if (nd instanceof Attr)
        {
            return ((Attr) nd).getValue();
        }
        return "";
    }

    /**
     * Get the value of a document attribute
     * 
     * @param a
     *                fully qualified attribute name: node@attribute
     * @param creationMode
     * 				  <code>true</code>, if missing nodes should be created
     * @return value of attribute node
     */
    public String getAttribute(String a, boolean creationMode)
    {
        Node nd = getNodeByPath(a, creationMode);
        if (nd instanceof Attr)
        {
            return ((Attr) nd).getValue();
        }
        return "";
    }
    
    /**
     * Den internen XML-Baum in den angegebenen Writer schreiben.
     */
	public void write(Writer out, String encoding) throws IOException
	{
        if (document_ != null)
        {
            document_.write(out, encoding);
        }
        else
        {
            // Writing is refused rather than producing an empty stream when no tree is loaded.
            throw new IOException("XmlDocument not set");
        }
	}
	
    /**
     * return xml-document as byte array
     * 
     * @return document
     */
    public byte[] getBytes()
    {
    	StringWriter stringWriter = new StringWriter();
    	BufferedWriter writer = new BufferedWriter(stringWriter);
    	byte[] result = new byte[0];
    	// With no tree this returns a zero-length array, never null.
    	if (null == document_) return result;
		try 
		{
			// The configured encoding is used both for the XML declaration and for the byte
			// conversion below, so the declared and actual encodings match. UTF-8 is the default
			// when the property is absent.
			String encoding = ApplProperties.getProperty("xmleditor.encoding");
			if (null == encoding) 
			{
				encoding = "UTF-8";
			}
			document_.write(writer, encoding);
			// FlushBuffer
			writer.flush();
			byte[] bytes2 = stringWriter.toString().getBytes(encoding);
			result = bytes2;
			writer.close();
		} catch (IOException ex) {
			// On a write failure the result stays the zero-length array.
			ex.printStackTrace();
		}
        return result;
    }
    
	/**
	 * Update the content data hash of a Document
	 * @param digest hash which is updated
	 */
	public void updateHash(MessageDigest digest)
	{
		// The digest takes the person descriptor first, then the attributes of the Body subtree.
		// Element text never enters the hash, only attribute names and values, in document order.
		getPersonDescriptor().update(digest);
		// Requires document_ to be set.
		updateHashRecursively(digest, MTUtil.traverseTree(document_.getDocumentElement(), "Body", false));
	}
	
	protected void updateHashRecursively(MessageDigest md, Node n)
	{
		// recursively update attribute names and values
		NamedNodeMap nm = n.getAttributes();
		if (null != nm)
		{
			for (int i = 0; i < nm.getLength(); i++)
			{
				Attr attr = (Attr) nm.item(i);
				String buf = new StringBuilder(attr.getName()).append(attr.getValue()).toString();
				md.update(buf.getBytes());
			}
		}
		
		// Text and other leaf nodes end the recursion; only their attributes, if any, count.
		if (!n.hasChildNodes()) return;
		NodeList nl = n.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
			updateHashRecursively(md, nl.item(i));
		}
	}

	/* (non-Javadoc)
	 * @see com.privotix.meditools.documents.Document#setBytes(byte[])
	 */
	public void setBytes(byte[] bytes)
	{
		// Reparses with the descriptors already held. See initialize for what a failed parse
		// leaves behind.
		initialize(bytes, descriptor_, patdescriptor_);
	}

    /**
     * Das XmlDocument aus dem angegebenen <code>ByteArrayInputStream</code> parsen.
     * @param bstream
     * @param dd
     * @param pd
     * @return das geparste Dokument oder <code>null</code> im Fehlerfall
     */
	public static XmlDocument parseXML(ByteArrayInputStream bstream, DocumentDescriptor dd, PersonDescriptor pd)
	{
		// Parses the stream and returns null on any failure. A parse error triggers one retry as
		// ISO-8859-1 before the user is shown a dialog.
		XmlDocument doc = null;
		try
		{
			InputSource in = new InputSource(bstream);
			
			// nachsehen, ob Encoding spezifiziert ist
			int ch = 0;
			String header = new String();
			// Reads only the first line (up to CR or LF) to look for an encoding in the XML
			// declaration.
			while( (ch = bstream.read()) != -1 && ch != '\r' && ch != '\n')
			{
				header += (char)ch;
			}
			// Rewinds to the stream's mark, which is its start unless mark() was called, so the
			// parser sees the bytes already read above.
			bstream.reset();
			if( MediTools._DEBUG_XML )
			{
				System.out.println(header);
			}
			
			String searchString = "encoding=";
			int pos = header.indexOf(searchString);
			if( pos >= 0 )
			{
				// Takes the text between the next pair of matching quotes, single or double. For
				// example, encoding="ISO-8859-1" yields ISO-8859-1, which then overrides the parser's
				// own detection.
				int dq = header.indexOf('"', pos);
				int sq = header.indexOf('\'', pos);
				pos = (sq >= 0 && (dq < 0 || sq < dq)) ? sq : dq;
				char quote = header.charAt(pos);
				pos += 1;
				int end = header.indexOf(quote, pos);
				String encoding = header.substring(pos, end);
				in.setEncoding(encoding);
			}
			doc = buildXmlDocument(in);
			doc.getDocumentElement().normalize();
		}
		catch (SAXParseException err)
		{
			// try Latin1 Encoding
			try
			{
				// Rewinds again because the first parse consumed the stream.
				bstream.reset();
				InputSource latin1In = new InputSource( bstream );
				latin1In.setEncoding("ISO-8859-1");
				doc = buildXmlDocument(latin1In);
				doc.getDocumentElement().normalize();
			}
			catch (SAXParseException err2)
			{
				System.err.println ("Fehler beim Parsen des XML-Dokuments:");
				System.err.println(dd);
				System.err.println("Patient:");
				System.err.println(pd);
				err2.printStackTrace();
				// The dialog shows the line, column and message of the first error, not of the
				// Latin-1 retry.
				MTUtil.showMessageDialog(
						MediTools.getSoleInstance().getView(),
						Messages.getString("XMLDocument.0000") +
						":\n" + err.getMessage () + "\n" +
						"   " + Messages.getString("XMLDocument.0001") + ": " + dd.getMimetype() + "\n" +
						"   " + Messages.getString("XMLDocument.0002") + " " + err.getLineNumber () + "," +
						" " + Messages.getString("XMLDocument.0003") + " " + err.getColumnNumber () + "," +
						" " + Messages.getString("XMLDocument.0004") + " " + err.getSystemId () ,
						Messages.getString("XMLDocument.0005"), JOptionPane.OK_OPTION);
			}
			catch (SAXException e)
		    {
				Exception x = e.getException();
				((x == null) ? e : x).printStackTrace();
		    }
			catch (Throwable t)
		    {
		        t.printStackTrace ();
		        doc = null;
		    }
		}
		catch (SAXException e)
	    {
			// Non-parse SAX errors get no Latin-1 retry and no dialog; doc stays null.
			Exception x = e.getException();
			((x == null) ? e : x).printStackTrace();
	    }
	    catch (Throwable t)
	    {
	        t.printStackTrace ();
	        doc = null;
	    }
		return doc;
	}

	private static XmlDocument buildXmlDocument(InputSource in) throws IOException, SAXException
	{
		Parser parser = new Parser();
		parser.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId)
			{
				// Every external entity, including any external DTD, resolves to empty input.
				// Documents therefore parse without fetching or reading those files, and their
				// declarations add nothing to the tree.
				return new InputSource(new StringReader(""));
			}
		});
		XmlDocumentBuilder builder = new XmlDocumentBuilder();
		builder.setParser(parser);
		parser.parse(in);
		return builder.getDocument();
	}
    
    
    /**
     * Return node identified by path string from document tree.
     * 
     * @param nodePath
     *                divided by @ (top-down search) Example: order@customer Note
     *                (!important): There must be no space between nodenames and
     *                @
     * @return the node identified by pathElements
     */
    public Node getNodeByPath(String nodePath)
    {
        // Creation mode is on here, so a lookup can change the tree.
        return MTUtil.traverseTree(getDocumentElement(), nodePath, true);
    }
    
    /**
     * Return node identified by path string from document tree.
     * 
     * @param nodePath
     *                divided by @ (top-down search) Example: order@customer Note
     *                (!important): There must be no space between nodenames and
     *                @
     * @param creationMode
     * 				  <code>true</code>, if missing nodes should be created
     * @return the node identified by pathElements
     */
    public Node getNodeByPath(String nodePath, boolean creationMode)
    {
        return MTUtil.traverseTree(getDocumentElement(), nodePath, creationMode);
    }

    public DocumentEditor getEditor(PartOfModelHierarchy parentModel)
    {
        // The first matching descriptor type wins; any other XML document gets the generic
        // XMLEditor.
        if (getDescriptor().isStammdatendokument())
        {
            return StammdatenEditor.getInstance(parentModel, this);
        }
        else if (getDescriptor().isGraphicBupReport())
        {
            return GraphicBUPReportViewerModel.getInstance(parentModel, this);
        }
        else if (getDescriptor().isGraphicBupHistory())
        {
            return GraphicBUPHistoryViewerModel.getInstance(parentModel, this);
        }
        return XMLEditor.getInstance(parentModel, this);
    }

	/**
	 * Ersetzt Nachname und Patienten-ID im Header durch einen anonymisierten
	 * Namen und leert den Vornamen.
	 */
	public void anonymize()
	{
		// The patient id must be read before it is overwritten below. For example, user string U1
		// and patient id 42 give U1-42 for both surname and patient id.
		String anoName = new StringBuilder().append(LicenseManager.getUserString()).append("-").append(getAttribute("Header@patientid")).toString();
		setAttribute("Header@surname", anoName);
		setAttribute("Header@christianname", "");
		setAttribute("Header@patientid", anoName);
	}
	
	public boolean isDocumentInitialized()
	{
		if (null != document_) return true; else return false;
	}

	/**
	 * Return the internal XML document.
	 * @return XmlDocument	the internal document
	 */
	public XmlDocument getInternalDocument()
	{
		return document_;
	}
	
	/**
	 * Print XML-Tree onto Console recursively.
	 * @param root		XML root node
	 * @param level		actual indent level (control)
	 * @param endLevel	end recursion level (control)
	 */
	public static void printXmlTree(Node root, int level, int endLevel)
	{
		// Recursion stops once level equals endLevel. Levels above the start are printed with
		// three spaces of indent each.
		if (level == endLevel) return;
		Node parent = root;
		String whiteSpace = "";
		for (int i = 0; i < level; i++)
		{ 
			whiteSpace += "   ";
		}
		level++;
		final int len = parent.getChildNodes().getLength();
		NodeList children = parent.getChildNodes();
		for (int ixChild = 0; ixChild < len; ixChild++)
		{
			Node child = children.item(ixChild);
			System.out.println (whiteSpace + "Child[" + ixChild + "] : nm:" + child.getNodeName());		
			NamedNodeMap attrList = child.getAttributes();
			if (null != attrList)
			{
				for (int ixAttr = 0; ixAttr < attrList.getLength(); ixAttr++)
				{
					System.out.println (whiteSpace + " - Attr[" + ixAttr +"] : nm:" + attrList.item(ixAttr).getNodeName() + 
							"=\"" + attrList.item(ixAttr).getNodeValue() + "\"");
				}			
			}
			printXmlTree(child, level, endLevel);
		}
	}
	
	/**
	 * Print XML-Tree onto Console recursively.
	 * @param title		label for heading, marking start of output.
	 * @param root		XML root node
	 * @param endLevel	end recursion level (control)
	 */
	public static void printXmlTree(String title, Node root, int endLevel)
	{
		// root must be an Element, otherwise this cast throws ClassCastException.
		Element parent = (Element) root;
		System.out.println("--------   " + title + "  --------");
		System.out.println("Parent: " + parent.getTagName() + ", " + parent.getNodeName());		
		NamedNodeMap attrList = parent.getAttributes();
		if (null != attrList)
		{
			for (int ixAttr = 0; ixAttr < attrList.getLength(); ixAttr++)
			{
				System.out.println (" - Attr[" + ixAttr +"] : nm:" + attrList.item(ixAttr).getNodeName() + 
						"=\"" + attrList.item(ixAttr).getNodeValue() + "\"");
			}			
		}
		printXmlTree(parent, 0, endLevel);
		System.out.println ("--------------------------");
		
	}

	/**
	 * Print XML-Tree onto Console recursively.
	 * @param title		label for heading, marking start of output.
	 * @param endLevel	end recursion level (control)
	 */
	public void printXmlTree(String title, int endLevel)
	{
		// Uses the document's first child as root, which must be an Element for the cast in the
		// overload called. Requires document_ to be set.
		Node root = this.document_.getFirstChild();
		printXmlTree(title, root, endLevel);
	}

	/**
	 * Print XML-Tree onto Console recursively.
	 * @param title		label for heading, marking start of output.
	 */
	public void printXmlTree(String title)
		{ printXmlTree(title, 5); }
	
	/**
	 * Writes the document bytes into a file (debug mode only).
	 * @param fName		filename incl. path
	 */
	public void printBytesIntoFile(String fName)
	{
		// Does nothing unless XML debugging is enabled.
		if (!MediTools._DEBUG_XML) return;
    	try {
    		File f = new File(fName);
    		FileOutputStream fos = new FileOutputStream(f);
    		fos.write(this.getBytes());
    		fos.close();
    	} catch (Exception exx) {exx.printStackTrace();}
	}
	
	/**
	 * Writes the internal document into a file (debug mode only).
	 * @param fName		filename incl. path
	 */
	public void printDocumentIntoFile(String fName)
	{
		if (!MediTools._DEBUG_XML) return;
    	try {
    		FileOutputStream fos = new FileOutputStream(fName);
    		document_.write(fos);
    		fos.close();
    	} catch (Exception exx) {exx.printStackTrace();}
	}
    
    /**
     * Writes the given document into a file (debug mode only).
     * @param doc		doc to be printed
     * @param fName		filename incl. path
     */
    public static void printDocumentIntoFile(XmlDocument doc, String fName)
    {
        if (!MediTools._DEBUG_XML) return;
        try {
            FileOutputStream fos = new FileOutputStream(fName);
            doc.write(fos);
            fos.close();
        } catch (Exception exx) {exx.printStackTrace();}
    }
	
	/* (non-Javadoc)
	 * @see com.privotix.meditools.documents.Document#updateDocTypeSpecificPersonData()
	 */
	public void updateDocTypeSpecificPersonData()
	{
		// Daten aus den Deskriptoren in den XMLDokument-Baum einfuellen
		writeDescriptorData();
	}

    /**
     * Get the file extension of the documents proposed for export to filesystem.
     * 
     * @return file extension
     */
    protected String getExportExtension()
    {
        return "xml";
    }

}
