/*
 * Stand-in for com.sun.xml.tree.XmlDocument of the old Sun XML library (no served artifact holds
 * it): a small document class of the com.sun.xml.tree DOM, handing on to xerces for the tree
 * (DocumentImpl), for parsing (DOMParser) and for writing (XMLSerializer).
 * Only the members that MediTools calls are here.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.DocumentTypeImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.sun.xml.parser.Parser;

/**
 * XML document whose elements are ElementNodes, whether made by createElement or by parsing.
 * It is written as indented XML with an XML declaration.
 */
public class XmlDocument extends DocumentImpl {

    /** Set on the documents that hold ElementNodes not yet inserted into a tree. */
    private boolean floating_ = false;

    public XmlDocument() {
        super();
    }

    /**
     * Parses the input into a new document.
     *
     * @param in the XML to parse
     * @param doValidate <code>true</code>, if the document must be valid against its DTD
     * @return the parsed document
     */
    public static XmlDocument createXmlDocument(InputSource in, boolean doValidate)
            throws IOException, SAXException {
        Parser parser = new Parser(doValidate);
        XmlDocumentBuilder builder = new XmlDocumentBuilder();
        builder.setParser(parser);
        parser.parse(in);
        return builder.getDocument();
    }

    public Element createElement(String tagName) throws DOMException {
        if (errorChecking && !isXMLName(tagName, "1.1".equals(getXmlVersion()))) {
            throw new DOMException(DOMException.INVALID_CHARACTER_ERR, "Invalid element name: " + tagName);
        }
        return new ElementNode(this, tagName);
    }

    /**
     * Moves the node, with its subtree, from its document into this one, so that it can be
     * inserted here.
     */
    public void changeNodeOwner(Node node) {
        adoptNode(node);
    }

    /**
     * Gives the document a document type declaration named after the document element, in place
     * of any it had.
     */
    public DocumentType setDoctype(String dtdPublicId, String dtdSystemId, String internalSubset) {
        DocumentTypeImpl doctype = (DocumentTypeImpl) createDocumentType(
                getDocumentElement().getTagName(), dtdPublicId, dtdSystemId);
        doctype.setInternalSubset(internalSubset);
        DocumentType old = getDoctype();
        if (old != null) {
            replaceChild(doctype, old);
        } else {
            insertBefore(doctype, getFirstChild());
        }
        return doctype;
    }

    /** Writes the document as UTF-8 encoded XML. */
    public void write(OutputStream out) throws IOException {
        new XMLSerializer(out, outputFormat("UTF-8")).serialize((Document) this);
    }

    /**
     * Writes the document as XML that declares the given encoding. Characters that the encoding
     * cannot hold are written as character references.
     */
    public void write(Writer out, String encoding) throws IOException {
        new XMLSerializer(out, outputFormat(encoding)).serialize((Document) this);
        out.flush();
    }

    private OutputFormat outputFormat(String encoding) {
        OutputFormat format = new OutputFormat(this, encoding, true);
        format.setIndent(2);
        format.setLineWidth(0);
        return format;
    }

    public Node insertBefore(Node newChild, Node refChild) throws DOMException {
        adoptFloating(this, newChild);
        return super.insertBefore(newChild, refChild);
    }

    public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
        adoptFloating(this, newChild);
        return super.replaceChild(newChild, oldChild);
    }

    /** @return a new document to hold an ElementNode that is not inserted anywhere yet */
    static XmlDocument floatingOwner() {
        XmlDocument doc = new XmlDocument();
        doc.floating_ = true;
        return doc;
    }

    /**
     * An ElementNode made with no document joins the document of the node it is inserted into.
     * Nodes of any other document are left as they are.
     */
    static void adoptFloating(Document target, Node child) {
        Document from = child.getOwnerDocument();
        if (from != target && from instanceof XmlDocument && ((XmlDocument) from).floating_) {
            target.adoptNode(child);
        }
    }
}
