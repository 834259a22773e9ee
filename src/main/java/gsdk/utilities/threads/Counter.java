package gsdk.utilities.threads;

/**
 * Thread safe counter shared between threads. Changes to the
 * value notify waiting threads, so that a thread can wait
 * until the count reaches a target value.
 */
public class Counter {

  /** The value to operate on */
  private int value = 0;

  /**
   * Increments and notifies any waiting threads
   */
  public synchronized int increment() {
    value++;
    // Wakes every waiter, since each may be waiting for a different target value.
    notifyAll();
    return value;
  }

  /**
   * Decrements and notifies any waiting threads
   */
  public synchronized int decrement() {
    value--;
    notifyAll();
    return value;
  }

  /**
   * Waits until a counted event happens that makes
   * the current count a target value.
   */
  public synchronized void waitUntil( int toValue ) {
    // The count is rechecked after every wake; interrupts are swallowed and the wait resumes.
    while( value != toValue ) {
      try {
        wait();
      } catch( InterruptedException e ) {
      }
    }
  }

}
