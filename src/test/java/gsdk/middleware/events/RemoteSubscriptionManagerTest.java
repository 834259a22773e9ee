/*
 * Checks that a manager created after multi-threaded dispatching is switched on in Resources tells
 * its monitor how many listeners an event reached. The listener sleeps 50 ms per call, and the
 * assertion runs straight after notify returns, so the count must already be reported by then.
 */
package gsdk.middleware.events;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.monitor.utilities.MonitorListener;
import gsdk.resources.Resources;

import junit.framework.TestCase;

/**
 * Monitors of a manager that dispatches events through its thread pool.
 */
public class RemoteSubscriptionManagerTest extends TestCase
{
    /**
     * Starts at -1 so that a monitor which is never called leaves a value the expected 2 rejects.
     */
    private int counted = -1;

    /**
     * With multi-threaded dispatching, the monitor is told the number of listeners the event
     * reached.
     */
    public void testMonitorCountsThreadedDispatch()
    {
        Resources.addProperty(OptimisationParameters.MULTITHREAD_EVENT_DISPATCHING, true);
        RemoteSubscriptionManager manager = new RemoteSubscriptionManager("THREADED");
        EventObject event = new EventObject()
        {
            public void process()
            {
            }
        };
        EventListener listener = new EventListener()
        {
            public void notify(EventObject e)
            {
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException ie)
                {
                }
            }
        };
        // The same listener is registered twice for the event's class, and the test expects both
        // registrations to count as separate deliveries.
        manager.registerFor(event.getEventClass(), listener);
        manager.registerFor(event.getEventClass(), listener);
        manager.registerMonitor(new MonitorListener()
        {
            public void notifyEventCount(EventObject e, int count)
            {
                counted = count;
            }
        });

        manager.notify(event);
        assertEquals(2, counted);
    }
}
