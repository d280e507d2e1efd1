/*
 * WordException subtype for an unreachable Word service; waitOnFinish retries on it and throws one
 * after its timeout.
 */
package com.privotix.msword;

public class ServiceNotAccessibleException extends WordException
{
  private static final long serialVersionUID = 1L;
public ServiceNotAccessibleException() { }
  public ServiceNotAccessibleException( String msg ) { super( msg ); }
}
