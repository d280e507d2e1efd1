/*
 * WordException subtype that waitOnFinish treats as the end of waiting: it logs it and returns
 * instead of rethrowing.
 */
package com.privotix.msword;

public class OleServerConnectionLostException extends WordException
{
  private static final long serialVersionUID = 1L;
public OleServerConnectionLostException() { }
  public OleServerConnectionLostException( String msg ) { super( msg ); }
}
