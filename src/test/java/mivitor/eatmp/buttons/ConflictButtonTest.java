/*
 * Checks that a destroyed ConflictButton stops reacting to conflict change events from other
 * flights. The flight under test and its FlightConflict plugin are dynamic proxies, and the plugin
 * proxy counts every call made to it in queries. After the button is added to a panel and
 * destroyed, the count is reset and another FLIGHT entity raises a Conflict change event. No
 * plugin call may follow.
 */
package mivitor.eatmp.buttons;

import atc.fm.entity.Flight;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.events.SubscriptionID;

import java.lang.reflect.Proxy;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;
import test.gsdk.unit.helper.MockEntity;

/**
 * Conflict button life cycle.
 */
public class ConflictButtonTest extends TestCase
{
    public void testDestroyedButtonNoLongerHearsOtherFlights()
    {
        final MockContext context = new MockContext();
        context.database.setApplicationContext(context);
        // A FLIGHT entity manager of MockEntity supplies a second flight that can raise change
        // events.
        context.database.addEntityManager("FLIGHT", MockEntity.class.getName());
        MockEntity other = (MockEntity) context.database.getEntityManager("FLIGHT").createEntity("OTHER");
        // A one-element array, so the lambda below can increment a count that is final as a
        // variable.
        final int[] queries = new int[1];
        final FlightConflict plugin = (FlightConflict) Proxy.newProxyInstance(
            FlightConflict.class.getClassLoader(), new Class[] {FlightConflict.class},
            (proxy, method, args) -> {
                queries[0]++;
                // getConflictList yields an empty list; every other plugin method yields null.
                return method.getName().equals("getConflictList") ? new ConflictList() : null;
            });
        Flight flight = (Flight) Proxy.newProxyInstance(Flight.class.getClassLoader(),
            new Class[] {Flight.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getCallsign": return "F1";
                    case "getPlugin": return plugin;
                    case "getComponentContext": return context;
                    // registerForChangeEvent hands back a non-null subscription; the flight's
                    // other methods return null.
                    case "registerForChangeEvent": return new SubscriptionID("", "", 0);
                    default: return null;
                }
            });
        ConflictButton button = new ConflictButton(null, flight);
        AwsPanelImpl panel = new AwsPanelImpl();
        panel.setScenario(context.database);
        panel.addWidget(button);
        button.destroy();

        // Reset after destroy, so only plugin calls caused by the event below are counted.
        queries[0] = 0;
        other.notifyChangeEvent(Conflict.getTypeId(Conflict.class));
        assertEquals(0, queries[0]);
    }
}
