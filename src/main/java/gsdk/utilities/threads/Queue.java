package gsdk.utilities.threads;

import java.util.LinkedList;

/**
 * Miniature FIFO simple queue implementation that supports the put(), and get() operations
 * provided by blocking queues (i.e., queues will wait until an object is enqueued before
 * performing a get() operation).
 */
public class Queue {

  private LinkedList queue;
  private boolean isRunning;

  public Queue() {
    queue = new LinkedList();
    isRunning = true;
  }

  public synchronized void put( Object o ) {
    // Items are added at the front and removed from the back, which gives FIFO order.
    queue.addFirst( o );
    notifyAll();
  }

  /**
   * Blocks until an item is available or the queue is stopped; after stop it returns null even if
   * items remain.
   */
  public synchronized Object get() {

    // wait while the queue is empty
    while( queue.size() == 0 && isRunning ) {

      // wait
      try {
        // Interrupts are ignored, so the loop ends only after a put or a stop.
        wait();
      } catch( InterruptedException e ) {
        // ignore it...
      }

    }

    // if we're running...
    if( isRunning ) {

      // remove
      Object object = queue.removeLast();

      // notify that our size just changed
      notifyAll();

      // return the object
      return object;

    // otherwise, we're stopped...
    } else
      return null;

  }

  /**
   * Stops the Queue.  After calling stop(), suspended threads waiting in
   * a get() call will unblock and return null, and any later get()
   * call will also return null.
   */
  public synchronized void stop() {
    // Items still queued are kept but are never returned by get.
    isRunning = false;

    // notify anyone waiting that we're stopping...
    notifyAll();
  }
  
  /**
   * Returns the number of elements in the queue.
   */
  public synchronized int size() {
    return queue.size();
  }
  
  /**
   * Will not return from its call until the queue size is zero
   * or the queue is stopped.
   */ 
  public synchronized void waitUntilEmpty() {
    
    // wait while the queue is not empty
    while( queue.size() > 0 && isRunning ) {
      
      // wait
      try {
        // Woken by the notifyAll in get after each removal, or by stop.
        wait();
      } catch( InterruptedException e ) {
        // ignore the exception
      }
      
    }
    
  }
  
  public synchronized boolean isStopped() {
    return !isRunning;
  }

}
