package gsdk.utilities.threads;

import gsdk.utilities.Reporter;

/**
 * Reentrant lock to synchronize access to an object
 */
public class Lock {

  /** The number of takes, to allow recursive callers */
  private int lockCount = 0;

  /** The last thread to take the lock */
  private Thread lockedby = null;

  /**
   * Takes the lock
   */
  public synchronized void take() {

    // We already have it, add to recursive count
    if( lockedby == Thread.currentThread() ) {
      // Reentry by the owner: each take must be matched by one release.
      lockCount++;
      return;
    }

    // Someone else has it, so wait for them to leave
    while( lockCount > 0 ) {
      try {
        wait();
      } catch( InterruptedException e ) {
      }
    }

    // At this point noone else should have it
    lockCount = 1;
    lockedby = Thread.currentThread();
  }

  /**
   * Release the lock
   */
  public synchronized void release() {

    // Get the caller
    Thread thr = Thread.currentThread();

    // If its right, decrement count
    if( lockedby == thr ) {
      // Only the owner decrements; the lock is freed when the count returns to 0.
      lockCount--;

      // Fully released, so relinquish
      if( lockCount == 0 ) {
        lockedby = null;
        // Notify any other takers or waiters
        notifyAll();
      }

    // Wrong thread, use reporter for messaging
    } else {
      // A release by a thread that does not hold the lock changes nothing.
      Reporter.Error( "Lock.release : called by wrong thread " + thr );
    }

  }



  public synchronized String toString () {
    return "[Lock lockedby:" + lockedby + " count:" + lockCount + " ]";
  }

}
