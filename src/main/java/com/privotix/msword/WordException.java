package com.privotix.msword;

/**
 * WordException is the super class of all Word specific exceptions.
 */
public class WordException extends Exception
{
  /**
   * A fixed serial version keeps serialized instances compatible across rebuilds.
   */
  private static final long serialVersionUID = 1L;
  public WordException() { }
  public WordException( String msg ) { super( msg ); }
}
