/*
 * Abstract base for the editor kinds, adding nothing beyond the name and version it inherits.
 */
package com.privotix.meditools.documents.types;

/** 
 * Ableitbare Klasse EditorType.
 */
public abstract class EditorType extends DocManipulatorType {
 
  public EditorType () {
  }
  public EditorType (String name, String version) {
    super(name, version);
  }
  
}
