/*
 * Wraps a menu label string as a Transferable for drag and drop, offered under exactly one custom
 * flavor. The three Transferable methods all check against that shared static flavor, and
 * getTransferData returns the stored string only when asked for it.
 */
package com.privotix.meditools.xml.gui.contextmenu;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * ContextMenuObject
 *
 * Enables DataFlavor Object to do Drag&Drop on Contextmenu Trees
 */
public class ContextMenuObject implements Transferable {

    /**
     * One flavor shared by every instance, so the drag source and the drop target compare against
     * the same object.
     */
    static DataFlavor flavor_ =
            new DataFlavor(ContextMenuObject.class, "MediTOOLs Contextmenu");

    String content_ = null;


    public ContextMenuObject(String label) {
        content_ = label;
    }

    public static DataFlavor getCxMenuFlavor() {
        return flavor_;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable#getTransferData(java.awt.datatransfer.DataFlavor)
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!flavor.equals(flavor_)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // A null label reaches this point and is reported as an IOException, not returned as null.
        if (content_ == null) {
            throw new IOException("Data no longer existing");
        }
        return content_;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable#getTransferDataFlavors()
     */
    public DataFlavor[] getTransferDataFlavors() {
        // Lists only flavor_, consistent with isDataFlavorSupported and getTransferData.
        DataFlavor[] support = new DataFlavor[1];
        support[0] = flavor_;
        return support;
    }

    /* (non-Javadoc)
     * @see java.awt.datatransfer.Transferable#isDataFlavorSupported(java.awt.datatransfer.DataFlavor)
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(flavor_);
    }
}
