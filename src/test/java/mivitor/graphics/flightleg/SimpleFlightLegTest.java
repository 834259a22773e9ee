/*
 * Checks that taking truncation off a flight leg shows all of its vertices again. The test leg
 * exposes one step that sets the truncation time, forces a rebuild and counts the vertices. The
 * test panel gives a mock scenario and a fixed 500 by 500 size, and a three-waypoint climbing
 * trajectory supplies the vertices.
 */
package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;
import atc.fm.server.FlightImpl;

import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Truncation of a shown flight leg.
 */
public class SimpleFlightLegTest extends TestCase
{
    /**
     * Gives the number of shown vertices.
     */
    private static class TestLeg extends DefaultFlightLeg
    {
        TestLeg(Flight flight)
        {
            // The leg always follows the GROUND system plan on the PVD display.
            super(flight, "GROUND", CwpDisplayEnum.PVD_DISPLAY);
        }

        /**
         * Returns the vertex count after rebuilding the leg with the given truncation time.
         */
        int truncateAndCount(double time)
        {
            setTruncateTime(time);
            // Marks the leg for update so the call below rebuilds it for the new truncation time.
            isFlightLegUpdateRequired = true;
            updateFlightLeg();
            return vertices.size();
        }
    }

    private static class TestPanel extends AwsPanelImpl
    {
        private final Scenario scenario = new MockContext().database;

        public Scenario getScenario()
        {
            return scenario;
        }

        public int getWidth()
        {
            // A fixed 500 by 500 panel, together with the 500 height below, gives the leg the same
            // drawing area on every run.
            return 500;
        }

        public int getHeight()
        {
            return 500;
        }
    }

    public void testRemovedTruncationShowsWholeLeg()
    {
        Flight flight = new FlightImpl();
        Trajectory traj = new TrajectoryImpl();
        // Each waypoint changes level, so each gets a vertex.
        traj.addWaypoint("WP1", 0.0, 0.0, 5000.0, 100.0);
        traj.addWaypoint("WP2", 10000.0, 0.0, 6000.0, 100.0);
        traj.addWaypoint("WP3", 20000.0, 0.0, 7000.0, 100.0);
        flight.getSystemFlightPlan("GROUND").setTrajectory(traj);
        TestLeg leg = new TestLeg(flight);
        // Attaches the leg to a panel with a scenario before any update is run.
        new TestPanel().addWidget(leg);

        // Count with no truncation, used as the reference for the whole leg.
        int whole = leg.truncateAndCount(FlightLeg.NOT_TRUNCATED);
        // Truncating at WP2's time must drop some of the vertices.
        int truncated = leg.truncateAndCount(traj.getWaypoint(1).getT());
        assertTrue(truncated < whole);

        // Removing the truncation of the same leg shows every vertex again.
        assertEquals(whole, leg.truncateAndCount(FlightLeg.NOT_TRUNCATED));
    }
}
