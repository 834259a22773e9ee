/*
 * Checks waypoint constraint handling for seven flights in the rate1Cstr scenario, each in its own
 * block of simulation time, ten to twenty minutes apart. Each block first raises the simulation
 * rate (3 in the first block, 10 in the rest) for a few seconds and drops it back to 1. It then
 * registers checks one second apart on unmet constraints, first and final waypoints, bearings at
 * waypoints, turns, and flight levels. All bearing checks share BEARING_TOLERANCE. Everything is
 * registered before the single execute() call at the end.
 */
package test.mivitor.component.tp;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.BearingAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.ConstraintNotAchievedAssertion;
import test.atc.scriptedtest.assertion.pvt.FinalWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FirstWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FlightLevelAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FlightLevelConstraintAssertion;
import test.atc.scriptedtest.assertion.pvt.TurnAtWaypointAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_TP_011_ScriptedTest extends ATCScriptedTest
{
    /**
     * Applied to every BearingAtWaypointAssertion below, so one change affects all bearing checks
     * in every block.
     */
    private static final int BEARING_TOLERANCE = 2;

    @Override
    public void prepareSimulationResources()
    {
        // The flight and waypoint names used below must exist in this scenario.
        useScenario("ralmeno/resources/componenttests/tp/rate1Cstr.gsdk");
    }

    public void testConstraintsNotAchievedOnTheTP()
    {
        // Rate 3 for two seconds, then back to 1 before BAW055's first check at 08:00:29.
        scheduleSimulationRateChange(new Time("08:00:20"), 3);
        scheduleSimulationRateChange(new Time("08:00:22"), 1);

        // Two constraints are expected to go unmet for this flight, at BARTN and DOGGA.
        Assertion a1 = new ConstraintNotAchievedAssertion("BAW055", "BARTN");
        addAssertion(a1, new Time("08:00:29"));
        Assertion a2 = new ConstraintNotAchievedAssertion("BAW055", "DOGGA");
        addAssertion(a2, new Time("08:00:30"));
        Assertion a3 = new FinalWaypointAssertion("BAW055", "KIPPA");
        addAssertion(a3, new Time("08:00:31"));
        // DTY, BOLIN and OTR are checked at 328, 54 and 92. The same 328 and 54 at DTY and BOLIN
        // recur for BAW011 below.
        Assertion a4 = new BearingAtWaypointAssertion("BAW055",
                "DTY", 328, BEARING_TOLERANCE);
        addAssertion(a4, new Time("08:00:32"));
        Assertion a5 = new BearingAtWaypointAssertion("BAW055",
                "BOLIN", 54, BEARING_TOLERANCE);
        addAssertion(a5, new Time("08:00:33"));
        Assertion a6 = new BearingAtWaypointAssertion("BAW055",
                "OTR", 92, BEARING_TOLERANCE);
        addAssertion(a6, new Time("08:00:34"));

        // Rate 10 for one second. Each later block uses the same raise-then-restore pair before
        // its checks.
        scheduleSimulationRateChange(new Time("08:10:22"), 10);
        scheduleSimulationRateChange(new Time("08:10:23"), 1);

        // BAW011 checks a turn at BOLIN, where it also gets a bearing check of 54 two seconds
        // later.
        Assertion a7 = new TurnAtWaypointAssertion("BAW011", "BOLIN");
        addAssertion(a7, new Time("08:10:28"));
        Assertion a8 = new BearingAtWaypointAssertion("BAW011",
                "DTY", 328, BEARING_TOLERANCE);
        addAssertion(a8, new Time("08:10:29"));
        Assertion a9 = new BearingAtWaypointAssertion("BAW011",
                "BOLIN", 54, BEARING_TOLERANCE);
        addAssertion(a9, new Time("08:10:30"));
        Assertion a11 = new ConstraintNotAchievedAssertion("BAW011", "BARTN");
        addAssertion(a11, new Time("08:10:32"));

        scheduleSimulationRateChange(new Time("08:20:22"), 10);
        scheduleSimulationRateChange(new Time("08:20:23"), 1);

        // BAW022 has unmet constraints at BARTN and BOLIN. Its bearings at MCT and BARTN are both
        // 70, which indicates a straight leg between them.
        Assertion a12 = new ConstraintNotAchievedAssertion("BAW022", "BARTN");
        addAssertion(a12, new Time("08:20:28"));
        Assertion a13 = new ConstraintNotAchievedAssertion("BAW022", "BOLIN");
        addAssertion(a13, new Time("08:20:29"));
        Assertion a14 = new BearingAtWaypointAssertion("BAW022",
                "MCT", 70, BEARING_TOLERANCE);
        addAssertion(a14, new Time("08:20:30"));
        Assertion a15 = new BearingAtWaypointAssertion("BAW022",
                "BARTN", 70, BEARING_TOLERANCE);
        addAssertion(a15, new Time("08:20:31"));
        // Checked after the bearing checks, though it concerns the start of the route.
        Assertion a16 = new FirstWaypointAssertion("BAW022", "MCT");
        addAssertion(a16, new Time("08:20:32"));
        Assertion a17 = new FinalWaypointAssertion("BAW022", "UPTON");
        addAssertion(a17, new Time("08:20:33"));

        scheduleSimulationRateChange(new Time("08:30:22"), 10);
        scheduleSimulationRateChange(new Time("08:30:25"), 1);

        // The expected bearing at DTY is 330 here, against 328 for BAW055 and BAW011.
        Assertion a18 = new BearingAtWaypointAssertion("BAW033",
                "DTY", 330, BEARING_TOLERANCE);
        addAssertion(a18, new Time("08:30:30"));
        Assertion a19 = new FinalWaypointAssertion("BAW033", "BOLIN");
        addAssertion(a19, new Time("08:30:31"));
        Assertion a20 = new FirstWaypointAssertion("BAW033", "DTY");
        addAssertion(a20, new Time("08:30:32"));

        scheduleSimulationRateChange(new Time("08:40:22"), 10);
        scheduleSimulationRateChange(new Time("08:40:25"), 1);

        // Asserts both the constraint value and the level reached at BARTN as 370, so the
        // constraint is expected to be met for BAW044.
        Assertion a21 = new FlightLevelConstraintAssertion(
                "BAW044", "BARTN", 370);
        addAssertion(a21, new Time("08:40:30"));
        Assertion a22 = new FlightLevelAtWaypointAssertion(
                "BAW044", "BARTN", 370);
        addAssertion(a22, new Time("08:40:31"));

        // This block starts twenty minutes after the previous one, and the fast period lasts four
        // seconds.
        scheduleSimulationRateChange(new Time("09:00:22"), 10);
        scheduleSimulationRateChange(new Time("09:00:26"), 1);

        Assertion a23 = new TurnAtWaypointAssertion("BAW077", "BARTN");
        addAssertion(a23, new Time("09:00:34"));
        Assertion a24 = new TurnAtWaypointAssertion("BAW077", "DOGGA");
        addAssertion(a24, new Time("09:00:35"));
        // Only a flight-level check is made for BAW077. There are no bearing checks in this block.
        Assertion a25 = new FlightLevelAtWaypointAssertion("BAW077", "OTR", 100);
        addAssertion(a25, new Time("09:00:36"));

        // Here the fast period starts at 09:10:16 rather than at 22 seconds past the minute.
        scheduleSimulationRateChange(new Time("09:10:16"), 10);
        scheduleSimulationRateChange(new Time("09:10:18"), 1);

        // The first check comes fifteen seconds after the rate returns to 1, a longer gap than in
        // earlier blocks.
        Assertion a26 = new ConstraintNotAchievedAssertion("BAW088", "BARTN");
        addAssertion(a26, new Time("09:10:33"));
        Assertion a27 = new BearingAtWaypointAssertion("BAW088",
                "DTY", 330, BEARING_TOLERANCE);
        addAssertion(a27, new Time("09:10:34"));
        Assertion a28 = new FirstWaypointAssertion("BAW088", "DTY");
        addAssertion(a28, new Time("09:10:35"));
        Assertion a29 = new FinalWaypointAssertion("BAW088", "BOLIN");
        addAssertion(a29, new Time("09:10:36"));

        // Called once, after every block is registered.
        execute();
    }

}
