/*
 * Result list pattern; postBuild stores its treffer total under TAG_TREFFER.
 */
package com.privotix.meditools.comm;

public class Sync10_ResultItemList extends BBUP_ResultItemList {
  
  public static final String TAG_TREFFER = "treffer";
  
  @Override
  protected Object[][] getPattern() {
    return new Object[][] { { CLASS, "com.privotix.meditools.comm.Sync10_ResultItem" } };
  }
}
