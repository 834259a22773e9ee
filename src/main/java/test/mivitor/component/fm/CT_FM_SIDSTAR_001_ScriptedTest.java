/*
 * Schedules the same SID, STAR, STAR_ND and SID_NC assertions as the tagged test, with no flight
 * tag on any of them, then runs the scenario. Each procedure gets a point list with expected
 * flight levels, climb or level checks at waypoints, and a pair of climb-rate checks one second
 * apart. Assertions are added in time order inside the test method, and execute is called only
 * after all of them.
 */
package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.ClimbAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.ClimbRateAtTimeOnTrajectoryAssertion;
import test.atc.scriptedtest.assertion.pvt.SIDPointListAssertion;
import test.atc.scriptedtest.assertion.pvt.STARPointListAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_FM_SIDSTAR_001_ScriptedTest extends ATCScriptedTest
{
    @Override
    public void prepareSimulationResources()
    {
        // This file loads sidstar_fl.gsdk, whereas the tagged test loads sidstar_aircraft_fl.gsdk.
        useScenario("ralmeno/resources/componenttests/fm/sidstar/sidstar_fl.gsdk");
    }

    public void testFLonstraintsInSIDAndSTAR()
    {
        final String[] expectedPointsOnSID = new String[] { "NCL01", "NCL02", "NCL03", "NCL11" };
        // The levels are aligned by index with the points above, so NCL03 is expected at 70; the
        // two arrays must stay the same length.
        final int[] expectedFlightLevels = new int[] { 20, 50, 70, 130 };
        // This uses the three-argument constructor, so no flight tag is given here, and none is
        // set later.
        final Assertion a1 = new SIDPointListAssertion("SID", expectedPointsOnSID, expectedFlightLevels);
        addAssertion(a1, new Time("07:30:10"));

        final Assertion a2 = new ClimbAtWaypointAssertion("SID", "NCL01", "ASCEND");
        addAssertion(a2, new Time("07:30:11"));

        final Assertion a3 = new ClimbAtWaypointAssertion("SID", "NCL02", "ASCEND");
        addAssertion(a3, new Time("07:30:12"));

        final Assertion a4 = new ClimbAtWaypointAssertion("SID", "NCL03", "ASCEND");
        addAssertion(a4, new Time("07:30:13"));

        final double climbRate = 120.0;
        final double bearing = 0.0;
        final double segmentDistance = 0.0;
        // Every rate assertion passes bearing and segment distance as 0.0; the SID pair expects
        // 120.0 at 07:30:15 and 600.0 at 07:30:16.
        final Assertion a15 = new ClimbRateAtTimeOnTrajectoryAssertion("SID", climbRate, bearing, segmentDistance);
        addAssertion(a15, new Time("07:30:15"));

        final double climbRate2 = 600.0;
        final double bearing2 = 0.0;
        final double segmentDistance2 = 0.0;
        final Assertion a16 = new ClimbRateAtTimeOnTrajectoryAssertion("SID", climbRate2, bearing2, segmentDistance2);
        addAssertion(a16, new Time("07:30:16"));

        final String[] expectedPointsOnSTAR = new String[] { "EGGW07", "EGGW06", "EGGW05", "EGGW04" };
        final int[] expectedFlightLevels2 = new int[] { 200, 100, 60, 20 };
        final Assertion a6 = new STARPointListAssertion("STAR", expectedPointsOnSTAR, expectedFlightLevels2);
        // The STAR list is checked at 07:30:20, after the last SID assertion at 07:30:16, so the
        // STAR checks run from 07:30:20 to 07:30:23 without overlapping the SID times.
        addAssertion(a6, new Time("07:30:20"));

        final Assertion a7 = new ClimbAtWaypointAssertion("STAR", "EGGW04", "LEVEL");
        addAssertion(a7, new Time("07:30:21"));

        final double climbRate3 = 120.0;
        final double bearing3 = 0.0;
        final double segmentDistance3 = 0.0;
        final Assertion a17 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR", climbRate3, bearing3, segmentDistance3);
        addAssertion(a17, new Time("07:30:22"));

        final double climbRate4 = 1800.0;
        final double bearing4 = 0.0;
        final double segmentDistance4 = 0.0;
        // The STAR pair checks 120.0 at 07:30:22, then 1800.0 one second later.
        final Assertion a18 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR", climbRate4, bearing4, segmentDistance4);
        addAssertion(a18, new Time("07:30:23"));

        // STAR_ND

        final String[] expectedPointsOnSTAR2 = new String[] { "EGGW07", "EGGW06", "EGGW05", "EGGW04" };
        // Positions 2 and 4, EGGW06 and EGGW04, hold 0 where the STAR list had 100 and 20.
        final int[] expectedFlightLevels3 = new int[] { 200, 0, 60, 0 };
        final Assertion a11 = new STARPointListAssertion("STAR_ND", expectedPointsOnSTAR2, expectedFlightLevels3);
        addAssertion(a11, new Time("07:31:10"));

        final double climbRate5 = 120.0;
        final double bearing5 = 0.0;
        final double segmentDistance5 = 0.0;
        final Assertion a19 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR_ND", climbRate5, bearing5, segmentDistance5);
        addAssertion(a19, new Time("07:31:12"));

        final double climbRate6 = 1560.0;
        final double bearing6 = 0.0;
        final double segmentDistance6 = 0.0;
        // The STAR_ND pair is 120.0 at 07:31:12, then 1560.0 at 07:31:13.
        final Assertion a20 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR_ND", climbRate6, bearing6, segmentDistance6);
        addAssertion(a20, new Time("07:31:13"));

        // SID_NC

        final String[] expectedPointsOnSID2 = new String[] { "NCL01", "NCL02", "NCL03", "NCL11" };
        // Only the inner points NCL02 and NCL03 differ from the first SID list, with 0 in place of
        // 50 and 70.
        final int[] expectedFlightLevels4 = new int[] { 20, 0, 0, 130 };
        final Assertion a12 = new SIDPointListAssertion("SID_NC", expectedPointsOnSID2, expectedFlightLevels4);
        addAssertion(a12, new Time("07:32:10"));

        final double climbRate7 = 300.0;
        final double bearing7 = 0.0;
        final double segmentDistance7 = 0.0;
        final Assertion a21 = new ClimbRateAtTimeOnTrajectoryAssertion("SID_NC", climbRate7, bearing7, segmentDistance7);
        addAssertion(a21, new Time("07:32:12"));

        final double climbRate8 = 1200.0;
        final double bearing8 = 0.0;
        final double segmentDistance8 = 0.0;
        // The SID_NC pair is 300.0 at 07:32:12, then 1200.0 at 07:32:13.
        final Assertion a22 = new ClimbRateAtTimeOnTrajectoryAssertion("SID_NC", climbRate8, bearing8, segmentDistance8);
        addAssertion(a22, new Time("07:32:13"));

        // Starts the run once the full schedule has been added.
        execute();
    }
}
