/*
 * Checks that a piloted flight leg makes exactly one event registration and gives it back on
 * destroy. A recording scheduler proxy stands in for the event manager of the scenario that holds
 * the piloted flight's manager, and the test counts the subscription ids still live before and
 * after destroy.
 */
package mivitor.graphics.pvt;

import atc.pm.entity.PilotedFlightImpl;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.scenario.ScenarioImpl;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Event registrations of a piloted flight leg over its life.
 */
public class PilotedFlightLegTest extends TestCase
{
  public void testDestroyReleasesSelectionRegistration()
  {
    final Set live = new HashSet();
    final EventScheduler events = (EventScheduler) Proxy.newProxyInstance(
      EventScheduler.class.getClassLoader(), new Class[] {EventScheduler.class},
      (proxy, method, args) -> {
        // Each registration hands out a fresh id and keeps it in the live set.
        if (method.getName().equals("registerForEvent")) {
          // Numbering by the current set size keeps the ids distinct as long as none has been
          // released.
          SubscriptionID id = new SubscriptionID((String) args[0], null, live.size());
          live.add(id);
          return id;
        }
        // Every other call is treated as a release of its first argument.
        live.remove(args[0]);
        return null;
      });
    MockContext context = new MockContext();
    // The piloted flight reaches events through this scenario, so its registrations go to the
    // proxy.
    context.database = new ScenarioImpl(context) {
      public EventScheduler getEventManager() { return events; }
    };
    context.database.addEntityManager("PILOT", PilotedFlightImpl.class.getName());
    EntityManager pilots = context.database.getEntityManager("PILOT");
    PilotedFlightImpl flight = new PilotedFlightImpl();
    flight.setManager(pilots);
    flight.setName("ABC101");
    flight.setPosition(new Position());
    PilotedFlightLeg leg = new PilotedFlightLeg(flight, "TAG", null, 1, 0, null, "Markers", "");
    // Construction leaves one registration live.
    assertEquals(1, live.size());

    leg.destroy();
    // After destroy no registration of the leg is left.
    assertTrue(live.isEmpty());
  }
}
