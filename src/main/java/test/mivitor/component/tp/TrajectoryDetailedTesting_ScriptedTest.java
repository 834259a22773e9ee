/*
 * Registers a broad set of per-flight trajectory checks against the basicTests scenario. It then
 * adds a climb-rate command with follow-up checks and two cross-flight climb-rate comparisons.
 * Most flights get calculated velocity, change in altitude and change in heading checks, and some
 * also get time-step, time-constraint, speed-acceleration, speed-constraint or flight-level
 * checks. Each call gives its own time, so the listing order is not the clock order: BAW033's
 * checks at 08:00:33 appear after BAW022's at 08:00:38. The only rate change, to 1 at 08:00:55, is
 * also registered near the end, before the single execute() call.
 */
package test.mivitor.component.tp;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.air.AirActualClimbRateAssertion;
import test.atc.scriptedtest.assertion.air.AirAssignedClimbRateAssertion;
import test.atc.scriptedtest.assertion.pvt.ClimbRateAtTimeOnTrajectoryAssertion;
import test.atc.scriptedtest.assertion.pvt.ClimbRateComparisonOnTrajectoryAssertion;
import test.atc.scriptedtest.assertion.pvt.FlightLevelAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FlightLevelConstraintAssertion;
import test.atc.scriptedtest.assertion.pvt.ForwardAltitudeConstraintAssertion;
import test.atc.scriptedtest.assertion.pvt.PVTAssertion;
import test.atc.scriptedtest.assertion.pvt.SpeedConstraintAssertion;
import test.atc.scriptedtest.assertion.trajectory.CalculatedVelocityAssertion;
import test.atc.scriptedtest.assertion.trajectory.ChangeInAltitudeAssertion;
import test.atc.scriptedtest.assertion.trajectory.ChangeInHeadingAssertion;
import test.atc.scriptedtest.assertion.trajectory.SpeedAccelerationAssertion;
import test.atc.scriptedtest.assertion.trajectory.TimeConstraintAssertion;
import test.atc.scriptedtest.assertion.trajectory.TimeStepAssertion;
import test.atc.scriptedtest.command.air.AirClimbRateCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class TrajectoryDetailedTesting_ScriptedTest extends ATCScriptedTest
{

    /**
     * Used once, as the extra first argument of the five-argument climb-rate assertion for BAW066.
     */
    private static final String PVT_AIR = "PVT_AIR";

    @Override
    public void prepareSimulationResources()
    {
        // Every flight name below, from BAW011 to BAW160, has to exist in this scenario.
        useScenario("ralmeno/resources/componenttests/tp/basicTests.gsdk");
    }

    public void testDetailedTPFunctionality()
    {
        // BAW011 gets four checks in consecutive seconds, starting with the time-step check.
        Assertion a1 = new TimeStepAssertion("BAW011");
        addAssertion(a1, new Time("08:00:25"));

        Assertion a2 = new CalculatedVelocityAssertion("BAW011");
        addAssertion(a2, new Time("08:00:26"));

        Assertion a3 = new ChangeInHeadingAssertion("BAW011");
        addAssertion(a3, new Time("08:00:27"));

        Assertion a4 = new ChangeInAltitudeAssertion("BAW011");
        addAssertion(a4, new Time("08:00:28"));

        Assertion a5 = new CalculatedVelocityAssertion("BAW022");
        addAssertion(a5, new Time("08:00:38"));

        Assertion a6 = new ChangeInAltitudeAssertion("BAW022");
        addAssertion(a6, new Time("08:00:39"));

        Assertion a7 = new ChangeInHeadingAssertion("BAW022");
        addAssertion(a7, new Time("08:00:40"));

        // The level constraint at GOLES for BAW022 is 310.
        Assertion a8 = new FlightLevelConstraintAssertion("BAW022", "GOLES", 310);
        addAssertion(a8, new Time("08:00:41"));

        // Takes only the flight name. Any specific time constraint must come from the scenario.
        Assertion a9 = new TimeConstraintAssertion("BAW022");
        addAssertion(a9, new Time("08:00:42"));

        Assertion a10 = new CalculatedVelocityAssertion("BAW033");
        addAssertion(a10, new Time("08:00:33"));

        Assertion a11 = new ChangeInAltitudeAssertion("BAW033");
        addAssertion(a11, new Time("08:00:34"));

        Assertion a12 = new ChangeInHeadingAssertion("BAW033");
        addAssertion(a12, new Time("08:00:35"));     

        Assertion a13 = new FlightLevelConstraintAssertion("BAW033", "BOLIN", 300);
        addAssertion(a13, new Time("08:00:36"));

        Assertion a14 = new CalculatedVelocityAssertion("BAW044");
        addAssertion(a14, new Time("08:00:50"));

        Assertion a15 = new ChangeInAltitudeAssertion("BAW044");
        addAssertion(a15, new Time("08:00:51"));

        Assertion a16 = new ChangeInHeadingAssertion("BAW044");
        addAssertion(a16, new Time("08:00:52"));

        // BAW044 is one of two flights, with BAW100, that get a speed-acceleration check.
        Assertion a17 = new SpeedAccelerationAssertion("BAW044");
        addAssertion(a17, new Time("08:00:53"));

        Assertion a18 = new TimeStepAssertion("BAW044");
        addAssertion(a18, new Time("08:00:54"));

        // Two speed constraints for BAW044: 270 at SCORS and 300 at SITKO.
        Assertion a19 = new SpeedConstraintAssertion("BAW044", "SCORS", 270);
        addAssertion(a19, new Time("08:00:55"));

        Assertion a20 = new SpeedConstraintAssertion("BAW044", "SITKO", 300);
        addAssertion(a20, new Time("08:00:56"));

        Assertion a21 = new CalculatedVelocityAssertion("BAW100");
        addAssertion(a21, new Time("08:00:57"));

        Assertion a22 = new ChangeInAltitudeAssertion("BAW100");
        addAssertion(a22, new Time("08:00:58"));

        Assertion a23 = new ChangeInHeadingAssertion("BAW100");
        addAssertion(a23, new Time("08:00:59"));

        Assertion a24 = new SpeedAccelerationAssertion("BAW100");
        addAssertion(a24, new Time("08:01:00"));

        // The same waypoint SCORS carries 330 for BAW100 against 270 for BAW044, so these values
        // are per flight, not per waypoint.
        Assertion a25 = new SpeedConstraintAssertion("BAW100", "SCORS", 330);
        addAssertion(a25, new Time("08:01:01"));

        Assertion a26 = new TimeStepAssertion("BAW100");
        addAssertion(a26, new Time("08:01:02"));

        Assertion a27 = new CalculatedVelocityAssertion("BAW110");
        addAssertion(a27, new Time("08:01:03"));

        Assertion a28 = new ChangeInAltitudeAssertion("BAW110");
        addAssertion(a28, new Time("08:01:04"));

        Assertion a29 = new ChangeInHeadingAssertion("BAW110");
        addAssertion(a29, new Time("08:01:05"));      

        Assertion a30 = new TimeConstraintAssertion("BAW110");
        addAssertion(a30, new Time("08:01:06"));      

        Assertion a31 = new TimeStepAssertion("BAW110");
        addAssertion(a31, new Time("08:01:07"));

        // BAW130 gets only a time-constraint check and a velocity check.
        Assertion a32 = new TimeConstraintAssertion("BAW130");
        addAssertion(a32, new Time("08:01:10")); 

        Assertion a33 = new CalculatedVelocityAssertion("BAW130");
        addAssertion(a33, new Time("08:01:11"));

        // BAW140's checks start at 08:01:00, overlapping BAW100's and BAW110's times. Each is
        // still registered independently.
        Assertion a34 = new CalculatedVelocityAssertion("BAW140");
        addAssertion(a34, new Time("08:01:00"));

        Assertion a35 = new ChangeInAltitudeAssertion("BAW140");
        addAssertion(a35, new Time("08:01:01"));

        Assertion a36 = new TimeConstraintAssertion("BAW140");
        addAssertion(a36, new Time("08:01:02")); 

        Assertion a37 = new TimeStepAssertion("BAW140");
        addAssertion(a37, new Time("08:01:03"));

        Assertion a38 = new CalculatedVelocityAssertion("BAW120");
        addAssertion(a38, new Time("08:01:05"));

        Assertion a39 = new ChangeInAltitudeAssertion("BAW120");
        addAssertion(a39, new Time("08:01:06"));

        Assertion a40 = new TimeStepAssertion("BAW120");
        addAssertion(a40, new Time("08:01:07"));

        // Unlike the constraint checks above, this asserts the level reached at DOGGA, 280,
        // without a matching constraint check.
        Assertion a41 = new FlightLevelAtWaypointAssertion("BAW120", "DOGGA", 280);
        addAssertion(a41, new Time("08:01:08"));

        // The only level given as a double, 390.0, while the other level values in this file are
        // ints.
        Assertion a42 = new ForwardAltitudeConstraintAssertion("BAW099", "GOLES", 390.0);
        addAssertion(a42, new Time("08:01:09"));

        // Schedules a climb rate of 5000 for BAW066. The three checks that follow all expect 5000,
        // so changing this value means changing them together.
        Command c1 = new AirClimbRateCommand("BAW066", 5000, "UNIT_NATS_S10");
        scheduleCommand(c1, new Time("08:01:10"));

        // Checked ten seconds after the command, giving it time to be applied before the assigned
        // rate is read.
        Assertion a43 = new AirAssignedClimbRateAssertion("BAW066", 5000);
        addAssertion(a43, new Time("08:01:20"));

        // The actual rate is checked four seconds after the assigned rate, with 50 as the third
        // argument.
        Assertion a44 = new AirActualClimbRateAssertion("BAW066", 5000, 50);
        addAssertion(a44, new Time("08:01:24"));

        // Declared as PVTAssertion because useFlightTag is called on it next. The fourth argument,
        // 20, takes the place the named tolerance constant holds in other files.
        PVTAssertion a45 = new ClimbRateAtTimeOnTrajectoryAssertion(PVT_AIR, "BAW066",  100, 5000, 20);
        // Sets the flight tag on this assertion before it is registered.
        a45.useFlightTag("AIRCRAFT");
        addAssertion(a45, new Time("08:01:25"));

        // Compares climb rates on the trajectories of two flights rather than checking one against
        // a fixed value.
        Assertion a46 = new ClimbRateComparisonOnTrajectoryAssertion("BAW150", "BAW160");
        addAssertion(a46, new Time("08:02:30"));

        // BAW150 appears in both comparisons, once against BAW160 and once against BAW077.
        Assertion a47 = new ClimbRateComparisonOnTrajectoryAssertion("BAW077", "BAW150");
        addAssertion(a47, new Time("08:02:32"));

        // Registered near the end but scheduled for 08:00:55, earlier than most assertions above.
        scheduleSimulationRateChange(new Time("08:00:55"), 1);

        // Called only after all assertions, the command and the rate change are registered.
        execute();

    }
}
