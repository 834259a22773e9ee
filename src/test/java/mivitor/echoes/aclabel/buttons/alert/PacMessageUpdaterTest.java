/*
 * Checks that the final countdown of a prepared clearance schedules its next wakeup at the next 10
 * s step rather than at the current time. Dynamic proxies stand in for the flight, its entity
 * context, its event scheduler and its clearance list, and all of them read the one time manager.
 * The flight proxy captures the listener that the updater registers for change events, so the test
 * can fire it directly. The scheduler proxy records scheduled events so the test can check their
 * count and time, while a message listener records the countdown seconds.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.common.clearances.PreparedClearance;
import atc.common.clearances.PreparedClearanceList;
import atc.common.orders.Order;
import atc.fm.entity.Flight;

import gsdk.entity.EntityContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.utilities.TimeManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * The final countdown wakes up at each 10 s step before the clearance time.
 */
public class PacMessageUpdaterTest extends TestCase
{
    public void testWakeupOnTenSecondStepIsNotRescheduledForNow() throws Exception
    {
        final TimeManager tm = new TimeManager();
        // Clearance time 1000 minus 960 leaves 40 s, an exact multiple of 10, so the current time
        // already sits on a step.
        tm.setElapsedTime(960.0);
        final PreparedClearance pac = new PreparedClearance(null, 1000.0) {
            public String getClearanceText() { return ""; }
            public Order createOrder() { return null; }
        };
        final PreparedClearanceList list = new PreparedClearanceList(null) {
            public int getSize() { return 1; }
            public PreparedClearance get(int i) { return pac; }
        };
        final List scheduled = new ArrayList();
        final EventListener[] pacListener = new EventListener[1];
        final EntityContext context = (EntityContext) Proxy.newProxyInstance(
            EntityContext.class.getClassLoader(), new Class[] {EntityContext.class},
            (proxy, method, args) -> tm);
        final EventScheduler scheduler = (EventScheduler) Proxy.newProxyInstance(
            EventScheduler.class.getClassLoader(), new Class[] {EventScheduler.class},
            (proxy, method, args) -> {
                // Only schedule calls are recorded; any other scheduler call does nothing and
                // returns null.
                if (method.getName().equals("schedule")) scheduled.add(args[0]);
                return null;
            });
        Flight flight = (Flight) Proxy.newProxyInstance(Flight.class.getClassLoader(),
            new Class[] {Flight.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getEntityContext": return context;
                    case "getEventManager": return scheduler;
                    case "getPACList": return list;
                    case "getTime": return tm.getElapsedTime();
                    // Keeps the registered listener, then falls through to the default case, so
                    // the call returns null.
                    case "registerForChangeEvent": pacListener[0] = (EventListener) args[1];
                    default: return null;
                }
            });

        final int[] countdown = new int[1];
        PacMessageUpdater updater = new PacMessageUpdater(flight);
        updater.addMessageUpdateListener((current, seconds, next) -> countdown[0] = seconds);
        // Requires the updater's constructor to have registered for change events; otherwise the
        // array slot is still null.
        pacListener[0].notify(null);

        assertEquals(1, scheduled.size());
        // 960 is on a step, so the wakeup moves on by one step to 960 + 10 = 970 instead of firing
        // again at 960.
        assertEquals(970.0, ((EventObject) scheduled.get(0)).getTime(), 0.0);
        // 1000 - 960 = 40 seconds left at notification time.
        assertEquals(40, countdown[0]);
    }
}
