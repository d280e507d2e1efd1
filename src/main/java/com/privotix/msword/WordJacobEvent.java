package com.privotix.msword;

import com.jacob.com.InvocationProxy;
import com.jacob.com.Variant;

/**
 * Event callback proxy; all invocations are ignored and return null.
 */
public class WordJacobEvent extends InvocationProxy
{
  /**
   * Arguments are never read, so null or empty arrays are accepted.
   */
  public Variant invoke( String name, Variant[] arguments )
  {
    return null;
  }
}
