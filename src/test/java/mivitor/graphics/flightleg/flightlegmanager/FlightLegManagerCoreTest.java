/*
 * Checks that destroying a flight whose record is in the displayed set but has no shown leg
 * returns instead of hanging. A manager subclass stubs out every open, close and toggle method so
 * that only the core handles the destruction. The flight is registered with a flight entity
 * manager in the mock database, and it is destroyed on a separate daemon thread that the test
 * waits on for at most 10 s.
 */
package mivitor.graphics.flightleg.flightlegmanager;

import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;
import atc.mtcd.entity.AbstractConflict;

import mivitor.graphics.flightleg.FlightLegId;
import mivitor.graphics.flightleg.flightlegsets.FlightLegRecord;
import mivitor.graphics.flightleg.flightlegsets.StandardFlightLegSet;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.application.ApplicationContext;
import gsdk.aws.panel.AwsPanelManager;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Removal of the displayed legs when a flight goes away.
 */
public class FlightLegManagerCoreTest extends TestCase
{
    /**
     * Only the core behaviour is used.
     */
    private static class TestManager extends FlightLegManagerCore
    {
        TestManager(ApplicationContext context)
        {
            // Uses a new panel manager and the mock database as the scenario, with a null third
            // argument and the PVD display.
            super(new AwsPanelManager(context), context.database, null, CwpDisplayEnum.PVD_DISPLAY);
        }

        /**
         * These overrides do nothing, so only the core's own handling of the flight takes part.
         */
        public void openFlightLeg(String setId, Flight flight, boolean closeExistingLegs) {}
        public void openFlightLegs(String setId, FlightLegId[] ids, FlightLegId subjectId, boolean close) {}
        public void openFlightLegs(String setId, AbstractConflict conflict, Flight subjectFlight) {}
        public void openFlightLegSet(String setId) {}
        public void closeFlightLeg(String setId, Flight flight) {}
        public void delayedCloseFlightLeg(String setId, Flight flight, double delay) {}
        public void closeFlightLegSet(String setId) {}
        public boolean toggleFlightLeg(String setId, Flight flight, boolean close) { return false; }
        public void popFlightLegSet() {}
        public boolean contains(String setId, Flight flight) { return false; }
    }

    public void testDestroyingFlightWithoutShownLegReturns() throws Exception
    {
        MockContext context = new MockContext();
        context.database.addEntityManager("FLIGHT", FlightImpl.class.getName());
        // Adding the flight through its entity manager lets destroy go through the normal entity
        // path.
        final Flight flight = (Flight) context.database.getEntityManager("FLIGHT").addEntity(new FlightImpl());
        TestManager manager = new TestManager(context);

        // The flight has no trajectory, so the set holds its record but no leg is shown.
        StandardFlightLegSet set = new StandardFlightLegSet();
        // A GROUND record with null and -1.0 arguments; with no trajectory it never yields a shown
        // leg.
        set.addFlightLegRecord(new FlightLegRecord(flight, "GROUND", null, -1.0, null));
        // Set directly so the manager believes this set is on screen.
        manager.displayedFlightLegSet = set;

        // Runs destroy on its own thread so a hang fails the test instead of blocking it.
        Thread destroyer = new Thread()
        {
            public void run()
            {
                flight.destroy();
            }
        };
        // A daemon thread that never finishes cannot keep the JVM alive after the tests.
        destroyer.setDaemon(true);
        destroyer.start();
        // Waits at most 10000 ms, then carries on even if the thread is still running.
        destroyer.join(10000);

        // A live thread after the wait means destroy never returned.
        assertFalse("destroying the flight did not return", destroyer.isAlive());
    }
}
