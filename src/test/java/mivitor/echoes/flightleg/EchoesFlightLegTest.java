/*
 * Checks that a projected trajectory change on a leg built for the GROUND plan on the VAW display
 * adds no top of descent symbol. A test panel supplies a mock scenario and fails at once if a
 * TopOfDescentButton is ever added to it. Both flight plans get the same two-waypoint climbing
 * trajectory before the change event is fired.
 */
package mivitor.echoes.flightleg;

import atc.fm.server.FlightImpl;

import mivitor.echoes.aclabel.buttons.alert.TopOfDescentButton;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.widget.AwsWidget;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;

import junit.framework.TestCase;

import test.gsdk.unit.helper.MockContext;

/**
 * Top of descent symbols of a flight leg.
 */
public class EchoesFlightLegTest extends TestCase
{
    private static class TestPanel extends AwsPanelImpl
    {
        private final Scenario scenario = new MockContext().database;

        public Scenario getScenario()
        {
            return scenario;
        }

        public AwsWidget addWidget(AwsWidget widget, String layerName)
        {
            // Any attempt to add a top of descent button, at construction or later, fails the test
            // here.
            assertFalse(widget instanceof TopOfDescentButton);
            return super.addWidget(widget, layerName);
        }
    }

    public void testProjectedChangeOffPvdDrawsNoTopOfDescent()
    {
        FlightImpl flight = new FlightImpl();
        Trajectory traj = new TrajectoryImpl();
        traj.addWaypoint("WP1", 0.0, 0.0, 5000.0, 100.0);
        traj.addWaypoint("WP2", 10000.0, 0.0, 6000.0, 100.0);
        traj.getWaypoint(1).setAttribute(8);
        flight.getSystemFlightPlan("GROUND").setTrajectory(traj);
        flight.getSystemFlightPlan("PROJECTED").setTrajectory(traj);
        // Adding the leg to the panel attaches it; from now on the panel's check applies to every
        // widget the leg adds.
        new TestPanel().addWidget(new EchoesFlightLeg(flight, "GROUND", CwpDisplayEnum.VAW_DISPLAY));

        // The test passes only if handling this change adds no top of descent button to the panel.
        flight.notifyChangeEvent("PROJECTED");
    }
}
