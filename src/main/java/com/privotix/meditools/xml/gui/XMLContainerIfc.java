package com.privotix.meditools.xml.gui;

/**
 * XMLContainerIfc is an empty interface, specifing the possibility that a Component
 * can act as an container for XML components. It does not hold a reference to any XML
 * component!
 * @stereotype signature
 */
public interface XMLContainerIfc
{
}
