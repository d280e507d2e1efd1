package com.privotix.meditools.documents;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This interface defines a document which can be represented in a XML tree
 */
public interface XMLDocumentIfc
{
    /**
     * Provides access to a node following a fully qualified node path.
     * @param path
     *                fully qualified path to the node
     * @return the node on the fully qualified path
     */
    public abstract Node getNodeByPath(String path);

    /**
     * Provides access to a the value of an attribute following a fully qualified attribute path.
     * @param path
     *                fully qualified path to the attribute
     * @return the value of the attribute on the fully qualified path
     */
    public abstract String getAttribute(String path);

    /**
     * Set a new value for an attribute following a fully qualified attribute path.
     * @param path
     *                fully qualified path to the attribute
     * @param value
     *                new value of the attribute
     */
    public abstract void setAttribute(String path, String value);

    /**
     * Provides access to the top node of a XML document
     * @return the top node of the document
     */
    public Element getDocumentElement();
}
