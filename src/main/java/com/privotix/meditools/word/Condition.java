package com.privotix.meditools.word;

import com.privotix.meditools.documents.XMLDocument;

/**
 * Predicate evaluated on a parameter within an XMLDocument.
 */
public interface Condition {

    /**
     * @param parameter
     * @param document
     * @return <code>true</code> if this condition is true for the given parameter in the given document
     */
    boolean isTrueOn(final Object parameter, final XMLDocument document);
}
