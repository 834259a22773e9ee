/*
 * Checks that a pool task that throws does not leave waitUntilTasksPerformed blocked: a daemon
 * thread waits, the test joins it for at most five seconds, stops the pool and asserts that the
 * waiter has ended.
 */
package gsdk.utilities.threads;

import junit.framework.TestCase;

/**
 * A task that throws still counts as performed, so waiting for the pool ends.
 */
public class ThreadPoolTest extends TestCase
{
    public void testWaitEndsAfterFailingTask() throws Exception
    {
        final ThreadPool pool = new ThreadPool("pool", 1);
        pool.performTask(new Runnable() {
            public void run() { throw new IllegalStateException("task fails"); }
        });
        Thread waiter = new Thread(new Runnable() {
            public void run() { pool.waitUntilTasksPerformed(); }
        });
        waiter.setDaemon(true);
        waiter.start();
        waiter.join(5000);
        pool.stop();
        assertFalse("still waiting for the failed task", waiter.isAlive());
    }
}
