/*
 * Checked exception that marks the end of a page; it carries no message and no cause.
 */
package com.privotix.meditools.appl.lt5;

public class EndOfPageException extends Exception
{
  private static final long serialVersionUID = -2924235055281086168L;

  public EndOfPageException ()
  {
    // empty
  }
}
