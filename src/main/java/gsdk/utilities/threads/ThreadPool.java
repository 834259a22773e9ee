package gsdk.utilities.threads;

/**
 * A fixed size pool of worker threads that perform queued tasks,
 * abstracting the user from the threads themselves.
 */
public class ThreadPool {

  /** Container for all workers/threads */
  private ThreadGroup threadGroup;

  /** The number of threads served in this pool */
  private int numThreads;

  /** The name of this pool */
  private String name;

  /** The curently pending work queue */
  private Queue workQueue;

  /**
   * The count of remaining working tasks to be performed.
   */
  private Counter remainingWorkCount;

  /**
   * Inner class to represent a worker thread.
   * Performs queued tasks until the queue is stopped.
   */
  private class Worker implements Runnable {

    public void run() {
      // Once the queue is stopped, the worker exits after its current task and queued tasks are
      // not run.
      while( !workQueue.isStopped() ) {
        Runnable r = (Runnable) workQueue.get();
        // Null means the queue was stopped while this worker waited.
        if( r != null ) {
          try {
            r.run();
          } catch( RuntimeException e ) {
            Thread t = Thread.currentThread();
            t.getUncaughtExceptionHandler().uncaughtException( t, e );
          } finally {
            // The count drops only after the task has run, so waitUntilTasksPerformed waits for
            // completion, not just removal from the queue.
            remainingWorkCount.decrement();
          }
        }
      }
    }

  }

  /**
   * Constructs a named thread pool with given size
   */
  public ThreadPool( String name, int numThreads ) {
    this.numThreads = numThreads;
    this.name = name;
    remainingWorkCount = new Counter();
  }

  /**
   * Constructs a serialized thread pool
   */
  public ThreadPool() {
    // A single worker, so tasks run one at a time in submission order.
    this( null, 1 );
  }

  /**
   * Perform the desired task on a thread
   */
  public void performTask( Runnable r ) {

    // Lazy creation of threads
    synchronized( this ) {
      if( workQueue == null )
        createThreads();
    }

    // Incremented before put, so a worker cannot decrement first and let the count reach 0 early.
    remainingWorkCount.increment();
    workQueue.put( r );
  }

  /**
   * Stops the work queue; workers finish their current task
   * and pending work is not performed.
   */
  public void stop() {
    if( workQueue != null )
      workQueue.stop();
  }

  public void waitUntilTasksPerformed() {
    // Returns once every submitted task has finished running.
    remainingWorkCount.waitUntil( 0 );
  }
  
  /**
   * Helper method for creation of threads
   */
  private void createThreads() {

    // Create the thread container & work queue
    threadGroup = new ThreadGroup( name );
    workQueue = new Queue();


    // Create and start the workers
    for( int i = 0; i < numThreads; i++ ) {
      // Threads are named by the pool name plus an index, e.g. 'pool0' and 'pool1'.
      Thread thr = new Thread( threadGroup, new Worker(), name + i );
      thr.start();
    }
  }


}
