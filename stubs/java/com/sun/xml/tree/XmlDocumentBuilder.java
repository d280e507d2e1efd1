/*
 * Stand-in for com.sun.xml.tree.XmlDocumentBuilder of the old Sun XML library (no served
 * artifact holds it): collects the XmlDocument that a com.sun.xml.parser.Parser builds, which
 * hands on to xerces. Only the members that MediTools calls are here.
 */
package com.sun.xml.tree;

import com.sun.xml.parser.Parser;

/** Takes the document built by the parser it is attached to. */
public class XmlDocumentBuilder {

    private Parser parser_;

    public void setParser(Parser parser) {
        parser_ = parser;
    }

    /** @return the document of the last parse, or null before one has run */
    public XmlDocument getDocument() {
        return parser_ == null ? null : (XmlDocument) parser_.getDocument();
    }
}
