/*
 * Checks that a basic flight leg makes one event registration when it is built and releases it on
 * destroy. A scheduler proxy keeps a set of live subscription ids, and a scenario override makes
 * this proxy the event manager that the flight leg reaches through the flight's manager.
 */
package mivitor.graphics.pvt;

import atc.fm.server.FlightImpl;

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
 * Event registrations of a basic flight leg over its life.
 */
public class BasicFlightLegTest extends TestCase
{
  public void testDestroyReleasesSelectionRegistration()
  {
    final Set live = new HashSet();
    final EventScheduler events = (EventScheduler) Proxy.newProxyInstance(
      EventScheduler.class.getClassLoader(), new Class[] {EventScheduler.class},
      (proxy, method, args) -> {
        // registerForEvent adds a new id to the live set and returns it.
        if (method.getName().equals("registerForEvent")) {
          // The id number is the set size at that moment, so each id stays distinct while nothing
          // is released.
          SubscriptionID id = new SubscriptionID((String) args[0], null, live.size());
          live.add(id);
          return id;
        }
        // Any other scheduler call counts as releasing the object passed as its first argument.
        live.remove(args[0]);
        return null;
      });
    MockContext context = new MockContext();
    // Overridden so that the scheduler the leg reaches is the recording proxy.
    context.database = new ScenarioImpl(context) {
      public EventScheduler getEventManager() { return events; }
    };
    context.database.addEntityManager("FLIGHT", FlightImpl.class.getName());
    EntityManager flights = context.database.getEntityManager("FLIGHT");
    FlightImpl flight = new FlightImpl();
    flight.setManager(flights);
    flight.setName("ABC101");
    flight.setPosition(new Position());
    BasicFlightLeg leg = new BasicFlightLeg(null, flight, "GROUND", null, 1, "Markers", "");
    // Building the leg makes exactly one registration.
    assertEquals(1, live.size());

    leg.destroy();
    // destroy must release that same registration, leaving nothing live.
    assertTrue(live.isEmpty());
  }
}
