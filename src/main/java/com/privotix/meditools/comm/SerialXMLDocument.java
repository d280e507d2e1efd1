package com.privotix.meditools.comm;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.GenericXMLDocument;
import com.privotix.meditools.documents.XMLDocumentIfc;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Document for XML data from a serial interface. This is a base class for
 * the serial document types.
 * 
 */
public class SerialXMLDocument extends GenericXMLDocument implements
        XMLDocumentIfc {

    /**
     * XML representation of the imported data
     */
    protected byte[] xmlBuffer_ = new byte[0];

    /**
     * XML tree which will be saved with the document
     */
    protected SequentialData xmlTree_;

    /**
     * SequentialData subclass that parses binary input; its simple name up to the last '_' is also
     * the prefix handed to SequentialData.createFromNode.
     */
    protected Class nodeClass_;

    /**
     * Creates a new SerialXMLDocument
     */
    public SerialXMLDocument() {
    }

    /**
     * Creates a SerialXMLDocument from the given bytes. <br>
     * 
     * @param buffer
     *            the document content
     * @param dd
     *            descriptor which will be attach to the document
     * @param pd
     *            descriptor of the patient
     */
    public SerialXMLDocument(byte[] buffer, DocumentDescriptor dd,
            PersonDescriptor pd) {
        super(buffer, dd, pd);
    }

    /**
     * Creates a SerialXMLDocument from XML or binary data using the given node class <br>
     * 
     * @param binBuffer
     *            the imported data
     * @param dd
     *            descriptor which will be attach to the document
     * @param pd
     *            descriptor of the patient
     * @param nodeClass
     *            the SequentialData class used to parse the data
     */
    public SerialXMLDocument(byte[] binBuffer, DocumentDescriptor dd,
            PersonDescriptor pd, Class nodeClass) {

        // The superclass gets the raw bytes first. nodeClass_ must be set before initializeBinary
        // or setDocumentBytes, since both paths need it.
        this(binBuffer, dd, pd);
        nodeClass_ = nodeClass;
        // A null buffer leaves xmlTree_ unset, and getDocumentBytes dereferences xmlTree_.
        if (binBuffer == null) {
            return;
        }

        // Only the first two bytes decide the path; an empty or one-byte buffer goes to the binary
        // parser too.
        if (binBuffer.length < 2) {
            // too short to be XML
            initializeBinary(binBuffer);
        } else if ((binBuffer[0] == '<') && (binBuffer[1] == '?')) {
            // XML is supposed to start with "<?"
            setDocumentBytes(binBuffer);
        } else {
            // otherwise treat the content as binary data
            initializeBinary(binBuffer);
        }
    }


    /**
     * Update this document's header fields in the XML tree from the descriptors
     */
    public void completeUpdateHeaderFromDescriptors() {
        // Failures are only printed, and xmlBuffer_ then keeps its previous content.
        try {
            updateHeaderFromDescriptors();
            StringWriter writer = new StringWriter();
            getXmlTree().writeToXML(writer);
            String encoding = ApplProperties
                    .getProperty("xmleditor.encoding");
            // Falls back to UTF-8 when xmleditor.encoding is unset.
            if (encoding == null) {
                encoding = "UTF-8";
            }
            xmlBuffer_ = writer.toString().getBytes(encoding);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setAttribute ignores paths that resolve to no attribute, so a tree lacking a Header
     * attribute stays unchanged there. Sex is written only when the descriptor has one, so any
     * value already in the tree is kept.
     */
    protected void updateHeaderFromDescriptors() {
        
        PersonDescriptor pd = getPersonDescriptor();
        DocumentDescriptor dd = getDescriptor();

        setAttribute("Header@documentid", dd.getDocumentid());
        setAttribute("Header@creationdate", Util.dateTimeFormat.format(dd
                .getCreationdate()));
        setAttribute("Header@patientid", pd.getId());
        setAttribute("Header@surname", pd.getLastName());
        if( pd.hasSex() ) setAttribute("Header@sex", pd.getXmlSexString());
        setAttribute("Header@christianname", pd.getFirstName());
        setAttribute("Header@birthdate", Util.dateFormat.format(pd
                .getBirthdate()));
        setAttribute("Header@authorid", dd.getAuthorid());
        setAttribute("Header@comment", dd.getComment());
        setAttribute("Header@version", dd.getDocversion());

    }

    /**
     * Reads the buffer with a fresh nodeClass_ instance, which needs a public no-argument
     * constructor. It writes the header, serializes, and re-parses through setDocumentBytes, so
     * the final tree is built from XML, not from this instance.
     */
    protected void initializeBinary(byte[] buffer) {

        try {

            SequentialData dxml = (SequentialData) nodeClass_
                    .newInstance();

            ByteArrayInputStream bstream = new ByteArrayInputStream(buffer);
            StringWriter writer = new StringWriter();

            dxml.readFromBytes(bstream);

            bstream.close();

            // Must come before updateHeaderFromDescriptors, which writes into getXmlTree().
            setXmlTree(dxml);

            updateHeaderFromDescriptors();

            dxml.writeToXML(writer);

            String encoding = ApplProperties.getProperty("xmleditor.encoding");
            if (encoding == null) {
                encoding = "UTF-8";
            }

            setDocumentBytes(writer.toString().getBytes(encoding));

        } catch (Exception e) {
            // Any failure, including a nodeClass_ that cannot be instantiated, is only printed and
            // leaves the tree as it was.
            e.printStackTrace();
        }
    }

    /* parse the xml buffer */
    protected void updateXMLTree() {

        // If MTUtil.bytesToXmlDocument yields null, the bytes are parsed again without validation,
        // with ISO-8859-1 forced.
        XmlDocument doc = null;

        try {
            doc = MTUtil.bytesToXmlDocument(xmlBuffer_);

            if (doc == null) {
                ByteArrayInputStream bstream = null;
                InputSource input = null;
                bstream = new ByteArrayInputStream(xmlBuffer_);
                bstream.reset();

                input = new InputSource(bstream);
                // parse the content as ISO-8859-1
            	input.setEncoding("ISO-8859-1");
            	
                // create the document
                doc = XmlDocument.createXmlDocument(input, false);
                bstream.close();
                doc.getDocumentElement().normalize();
            }
            
            // the prefix is the simple class name up to the last '_'
            String classname = nodeClass_.getName();
            String pkname = nodeClass_.getPackage().getName();
            int index = classname.lastIndexOf('_');
            // For com.privotix.meditools.comm.Sync10_SyncboyDataset this gives "Sync10". A name
            // without '_' makes index -1, and substring throws into the catch below.
            String prefix = classname.substring(pkname.length() + 1, index);

            setXmlTree(SequentialData.createFromNode(prefix, doc
                    .getDocumentElement()));
            // Descriptor values override header values from the parsed XML.
            updateHeaderFromDescriptors();

            if (MediTools._DEBUG_XML) {
                MTUtil.logprint(1,
                        "# # # # #   U P D A T E   X M L   T R E E   # # # # #");
                MTUtil.logprint(1, xmlTree_.toXMLString());
                MTUtil.logprint(1,
                        "# # # # # #   C O N T E N T   X M L   B U F F E R   # # # # #");
                MTUtil.logprint(1, new String(xmlBuffer_));
                MTUtil.logprint(1,
                        "# # # # # # # # # # # # # # # # # # # # # # # # # # # # # # #");
            }
            
            // xmlBuffer_ and buffer_ are both replaced by the re-serialized tree after the header
            // update.
            xmlBuffer_ = xmlTree_.toXMLString().getBytes();
            buffer_ = xmlBuffer_;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getDocumentBytes() {
        // Serializes the live tree on each call, so edits made through setAttribute are included.
        // Returns null when the encoding is unsupported.
        String encoding = ApplProperties.getProperty("xmleditor.encoding");
        if (encoding == null) {
            encoding = "UTF-8";
        }
        
    	byte[] content = null;
      try {
        content = xmlTree_.toXMLString().getBytes(encoding);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    	return content;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setDocumentBytes(byte[] b) {
        // parse the xml buffer
        xmlBuffer_ = b;
        // Parsing replaces xmlTree_ and overwrites xmlBuffer_ with the re-serialized form, so b is
        // not kept as given.
        updateXMLTree();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Node getNodeByPath(String nodePath) {
        return MTUtil.traverseTree(getXmlTree(), nodePath, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element getDocumentElement() {
        return xmlTree_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttribute(String attr, String val) {
        // Paths take the form "Header@patientid". A path that resolves to no Attr is ignored
        // without error.
        Node nd = getNodeByPath(attr);
        if (nd instanceof Attr) {
            ((Attr) nd).setValue(val);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAttribute(String attr) {
        Node nd = getNodeByPath(attr);
        if (nd instanceof Attr) {
            return ((Attr) nd).getValue();
        }
        // Returns an empty string rather than null when no attribute matches.
        return "";
    }

    /**
     * {@inheritDoc}
     */
    public void createNode(String rootPath, String tag, ArrayList attList) {
        Node nd = getNodeByPath(rootPath);
        // The node at rootPath must be an Element, or the cast throws ClassCastException.
        MTUtil.createElement((Element) nd, tag, attList);
    }


    @Override
    public void anonymize() {
        try {
            // The old patient id is read before it is overwritten, so user "U1" and id "42" give
            // "U1-42" as both surname and id.
            String anoName = LicenseManager.getUserString() + "-" + getAttribute("Header@patientid");
            setAttribute("Header@surname", anoName);
            setAttribute( "Header@christianname", "" );
            setAttribute("Header@patientid", anoName);
            
            StringWriter writer = new StringWriter();
            getXmlTree().writeToXML(writer);
            String encoding = ApplProperties.getProperty("xmleditor.encoding");
            if (encoding == null) {
                encoding = "UTF-8";
            }
            // The header changes are already in the tree, so getDocumentBytes reflects them as
            // well.
            xmlBuffer_ = writer.toString().getBytes(encoding);
        } 
        catch(Exception e){
            e.printStackTrace();
        }        
    }
    
    /**
     * get the xml-tree
     * 
     * @return root node
     */
    public SequentialData getXmlTree() {
        return xmlTree_;
    }

    /**
     * Sets the sequential data which represents this XML document.
     * 
     * @param d
     *            the sequential data will hold the xml tree
     */
    public void setXmlTree(SequentialData d) {
        xmlTree_ = d;
    }

    /**
     * get the document header
     * 
     * @return header, or null unless exactly one header exists
     */
    public ElementNode getHeader() {
        NodeList nl = xmlTree_.getElementsByTagName("Header");
        // Zero or several Header elements both yield null.
        if (nl.getLength() != 1) {
            return null;
        }
        return (ElementNode) nl.item(0);
    }

  @Override
  public void updateDocTypeSpecificPersonData() {
    // Rewrites the header attributes and xmlBuffer_ from the current descriptors.
    completeUpdateHeaderFromDescriptors();
  }

  @Override
  protected String getExportExtension() {
    return "xml";
  }
    
}
