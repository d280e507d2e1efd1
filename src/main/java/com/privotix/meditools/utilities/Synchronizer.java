/*
 * A binary lock on the object monitor. lock waits until the lock is free and takes it; unlock
 * waits until it is taken and frees it.
 */
package com.privotix.meditools.utilities;

public class Synchronizer {
  private boolean _isLocked = false;

  public synchronized void unlock () {
    // Interrupts are ignored and the wait simply continues.
    while( !_isLocked ) {
      try {
        wait(  );
      }
      catch ( InterruptedException e ) { }
    }
      _isLocked = false;
      notifyAll(  );
  }

  public synchronized void lock()
  {
      while ( _isLocked ) {
          try {
              wait();
          }
          catch ( InterruptedException ex ) { }
      }
      _isLocked = true;
      notifyAll();
  }

}
