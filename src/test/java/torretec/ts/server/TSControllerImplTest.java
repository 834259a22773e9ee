/*
 * Builds a TSDatabase and a TSControllerImpl over a fresh context for each test, with one listener
 * that counts its notifications. One test sets the time 1500 ms past the start time and expects
 * 1.5 seconds elapsed. The other two subscribe the same listener twice, for ticks or for repeated
 * wakeups, and unsubscribe it once. They then move the clock to 5 seconds, process events and
 * expect no notification.
 */
package torretec.ts.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.TimeManager;

import java.rmi.server.UnicastRemoteObject;
import java.util.Date;

import junit.framework.TestCase;

import torretec.ts.TS;

/**
 * The time server keeps sub-second set times, and a repeated tick or wakeup subscription
 * is stopped by a single unsubscribe.
 */
public class TSControllerImplTest extends TestCase
{
    private TSDatabase database;
    private TSControllerImpl controller;
    /**
     * Starts at 0 in each test, because JUnit 3 makes a new instance of the class for each test
     * method.
     */
    private int notifications;

    private final EventListener listener = new EventListener()
    {
        public void notify(EventObject e)
        {
            notifications++;
        }
    };

    /**
     * Runs before each test, so every test gets its own clock, database and exported controller.
     */
    protected void setUp() throws Exception
    {
        ApplicationContext context = new ApplicationContext(new TS(), "TS", new String[] {"TS"});
        context.simClock = new TimeManager();
        context.setThread(Thread.currentThread());
        database = new TSDatabase("TS", context.simClock);
        context.database = database;
        controller = new TSControllerImpl(context);
    }

    protected void tearDown() throws Exception
    {
        // The controller is unexported by force after each test, so one test's RMI export does not
        // outlive it.
        UnicastRemoteObject.unexportObject(controller, true);
    }

    public void testSetTimeKeepsMilliseconds() throws Exception
    {
        // 1500 ms past the start is 1500 / 1000 = 1.5 seconds, a value that counting in whole
        // seconds would cut to 1.
        controller.setTime(new Date(controller.getStartTime().getTime() + 1500));

        assertEquals(1.5, database.getTimeManager().getElapsedTime(), 1e-9);
    }

    public void testTickSubscribedTwiceStopsOnUnsubscribe() throws Exception
    {
        controller.subscribeTimeTickMessage(listener, 1.0);
        controller.subscribeTimeTickMessage(listener, 1.0);
        controller.unSubscribeTimeTickMessage(listener, 1.0);

        // At 5.0 seconds, ticks with a 1.0 interval would be due. With both subscriptions gone,
        // processing them must notify nothing.
        database.getTimeManager().setElapsedTime(5.0);
        database.getEventManager().processEvents();

        assertEquals(0, notifications);
    }

    public void testRepeatingWakeupSubscribedTwiceStopsOnUnsubscribe() throws Exception
    {
        controller.subscribeWakeupMessage(listener, 1.0, 2.0);
        controller.subscribeWakeupMessage(listener, 1.0, 2.0);
        // The unsubscribe passes only 2.0, the second of the two values given at subscription.
        controller.unSubscribeWakeupMessage(listener, 2.0);

        database.getTimeManager().setElapsedTime(5.0);
        database.getEventManager().processEvents();

        assertEquals(0, notifications);
    }
}
