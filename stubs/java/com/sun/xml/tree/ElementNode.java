/*
 * Stand-in for com.sun.xml.tree.ElementNode of the old Sun XML library (no served artifact holds
 * it): a small element class of the com.sun.xml.tree DOM, handing on to xerces' ElementImpl.
 * Only the members that MediTools calls are here.
 */
package com.sun.xml.tree;

import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * Element of an XmlDocument. One made with the no-argument constructor belongs to no document
 * yet: it takes its tag through setTag, can carry attributes and children, and joins the tree
 * that it is first inserted into.
 */
public class ElementNode extends ElementImpl {

    /** Creates an element without tag that belongs to no document yet. */
    public ElementNode() {
        super(XmlDocument.floatingOwner(), null);
    }

    ElementNode(XmlDocument owner, String tag) {
        super(owner, tag);
    }

    /** Sets the tag name of this element. */
    public void setTag(String tag) {
        name = tag;
    }

    public Node insertBefore(Node newChild, Node refChild) throws DOMException {
        XmlDocument.adoptFloating(getOwnerDocument(), newChild);
        return super.insertBefore(newChild, refChild);
    }

    public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
        XmlDocument.adoptFloating(getOwnerDocument(), newChild);
        return super.replaceChild(newChild, oldChild);
    }
}
