/*
 * Abstract base for viewer types; it only forwards the name and version.
 */
package com.privotix.meditools.documents.types;

public abstract class ViewerType extends DocManipulatorType {
    public ViewerType() {
    }

    public ViewerType(String name, String version) {
        super(name, version);
    }
}
