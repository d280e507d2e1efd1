/*
 * Stand-in for com.sun.xml.parser.Parser of the old Sun XML library (no served artifact holds
 * it): a small XML parser for the com.sun.xml.tree DOM, handing on to xerces' DOMParser.
 * Only the members that MediTools calls are here.
 */
package com.sun.xml.parser;

import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses XML into a com.sun.xml.tree.XmlDocument whose elements are ElementNodes. Whitespace
 * and comments are kept; names are taken as written, without namespace processing.
 */
public class Parser {

    private final DOMParser parser_ = new DOMParser();

    /** Creates a parser that checks well-formedness only. */
    public Parser() {
        this(false);
    }

    /**
     * @param validating <code>true</code>, if the document must also be valid against its DTD;
     * a validity error then ends the parse with a SAXParseException
     */
    public Parser(boolean validating) {
        try {
            parser_.setFeature("http://xml.org/sax/features/namespaces", false);
            parser_.setFeature("http://xml.org/sax/features/validation", validating);
            parser_.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
            parser_.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                    "com.sun.xml.tree.XmlDocument");
        } catch (SAXException ex) {
            throw new IllegalStateException(ex);
        }
        if (validating) {
            parser_.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException ex) {}
                public void error(SAXParseException ex) throws SAXException { throw ex; }
                public void fatalError(SAXParseException ex) throws SAXException { throw ex; }
            });
        }
    }

    public void setEntityResolver(EntityResolver resolver) {
        parser_.setEntityResolver(resolver);
    }

    /** Parses the input; the tree is then available through getDocument. */
    public void parse(InputSource in) throws SAXException, IOException {
        parser_.parse(in);
    }

    /** @return the XmlDocument of the last parse */
    public Document getDocument() {
        return parser_.getDocument();
    }
}
