/*
 * Registers timed assertions against one scenario, then runs it. For each of SID, STAR, STAR_ND
 * and SID_NC, in that time order, it checks the expected point list with flight levels, the climb
 * or level state at chosen waypoints, and two climb rates one second apart. Every assertion
 * carries the flight tag AIRCRAFT, either as a constructor argument or through useFlightTag. All
 * assertions are added inside the test method before the single execute call at its end, so the
 * whole schedule exists before the run starts.
 */
package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.ClimbAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.ClimbRateAtTimeOnTrajectoryAssertion;
import test.atc.scriptedtest.assertion.pvt.PVTAssertion;
import test.atc.scriptedtest.assertion.pvt.SIDPointListAssertion;
import test.atc.scriptedtest.assertion.pvt.STARPointListAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_FM_SIDSTAR_001B_ScriptedTest extends ATCScriptedTest
{
    @Override
    public void prepareSimulationResources()
    {
        // This scenario path is the only setup difference from CT_FM_SIDSTAR_001, which loads
        // sidstar_fl.gsdk instead.
        useScenario("ralmeno/resources/componenttests/fm/sidstar/sidstar_aircraft_fl.gsdk");
    }

    public void testFLonstraintsInSIDAndSTAR()
    {
        final String[] expectedPointsOnSID = new String[] { "NCL01", "NCL02", "NCL03", "NCL11" };
        // The point and level arrays are parallel and index-aligned: NCL01 pairs with 20, NCL02
        // with 50, NCL03 with 70 and NCL11 with 130, so both must keep the same length and order.
        final int[] expectedFlightLevels = new int[] { 20, 50, 70, 130 };
        final Assertion a1 = new SIDPointListAssertion("SID", expectedPointsOnSID, expectedFlightLevels, "AIRCRAFT");
        addAssertion(a1, new Time("07:30:10"));

        final Assertion a2 = new ClimbAtWaypointAssertion("SID", "NCL01", "ASCEND");
        ((PVTAssertion)a2).useFlightTag("AIRCRAFT");
        addAssertion(a2, new Time("07:30:11"));

        final Assertion a3 = new ClimbAtWaypointAssertion("SID", "NCL02", "ASCEND");
        ((PVTAssertion)a3).useFlightTag("AIRCRAFT");
        addAssertion(a3, new Time("07:30:12"));

        final Assertion a4 = new ClimbAtWaypointAssertion("SID", "NCL03", "ASCEND");
        ((PVTAssertion)a4).useFlightTag("AIRCRAFT");
        addAssertion(a4, new Time("07:30:13"));

        final double climbRate = 120.0;
        final double bearing = 0.0;
        final double segmentDistance = 0.0;
        // Bearing and segment distance are 0.0 in every climb-rate assertion here, and only the
        // rate and time vary: 120.0 at 07:30:15, then 600.0 one second later on the same SID.
        final Assertion a15 = new ClimbRateAtTimeOnTrajectoryAssertion("SID", climbRate, bearing, segmentDistance);
        ((PVTAssertion)a15).useFlightTag("AIRCRAFT");
        addAssertion(a15, new Time("07:30:15"));

        final double climbRate2 = 600.0;
        final double bearing2 = 0.0;
        final double segmentDistance2 = 0.0;
        final Assertion a16 = new ClimbRateAtTimeOnTrajectoryAssertion("SID", climbRate2, bearing2, segmentDistance2);
        ((PVTAssertion)a16).useFlightTag("AIRCRAFT");
        addAssertion(a16, new Time("07:30:16"));

        final String[] expectedPointsOnSTAR = new String[] { "EGGW07", "EGGW06", "EGGW05", "EGGW04" };
        final int[] expectedFlightLevels2 = new int[] { 200, 100, 60, 20 };
        final Assertion a6 = new STARPointListAssertion("STAR", expectedPointsOnSTAR, expectedFlightLevels2, "AIRCRAFT");
        // This STAR list check shares 07:30:15 with a15, and a7 shares 07:30:16 with a16, so SID
        // and STAR assertions fall due at the same instants.
        addAssertion(a6, new Time("07:30:15"));

        final Assertion a7 = new ClimbAtWaypointAssertion("STAR", "EGGW04", "LEVEL");
        ((PVTAssertion)a7).useFlightTag("AIRCRAFT");
        addAssertion(a7, new Time("07:30:16"));

        final double climbRate3 = 120.0;
        final double bearing3 = 0.0;
        final double segmentDistance3 = 0.0;
        final Assertion a17 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR", climbRate3, bearing3, segmentDistance3);
        ((PVTAssertion)a17).useFlightTag("AIRCRAFT");
        addAssertion(a17, new Time("07:30:22"));

        final double climbRate4 = 1800.0;
        final double bearing4 = 0.0;
        final double segmentDistance4 = 0.0;
        // On the STAR the rate pair is 120.0 at 07:30:22, then 1800.0 at 07:30:23.
        final Assertion a18 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR", climbRate4, bearing4, segmentDistance4);
        ((PVTAssertion)a18).useFlightTag("AIRCRAFT");
        addAssertion(a18, new Time("07:30:23"));

        // STAR_ND

        final String[] expectedPointsOnSTAR2 = new String[] { "EGGW07", "EGGW06", "EGGW05", "EGGW04" };
        // These are the same points as the STAR list above, but the entries for EGGW06 and EGGW04,
        // which are 100 and 20 there, are 0 here.
        final int[] expectedFlightLevels3 = new int[] { 200, 0, 60, 0 };
        final Assertion a11 = new STARPointListAssertion("STAR_ND", expectedPointsOnSTAR2, expectedFlightLevels3, "AIRCRAFT");
        addAssertion(a11, new Time("07:31:10"));

        final double climbRate5 = 120.0;
        final double bearing5 = 0.0;
        final double segmentDistance5 = 0.0;
        final Assertion a19 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR_ND", climbRate5, bearing5, segmentDistance5);
        ((PVTAssertion)a19).useFlightTag("AIRCRAFT");
        addAssertion(a19, new Time("07:31:12"));

        final double climbRate6 = 1560.0;
        final double bearing6 = 0.0;
        final double segmentDistance6 = 0.0;
        final Assertion a20 = new ClimbRateAtTimeOnTrajectoryAssertion("STAR_ND", climbRate6, bearing6, segmentDistance6);
        ((PVTAssertion)a20).useFlightTag("AIRCRAFT");
        addAssertion(a20, new Time("07:31:13"));

        // SID_NC

        final String[] expectedPointsOnSID2 = new String[] { "NCL01", "NCL02", "NCL03", "NCL11" };
        // Compared with the first SID list, NCL02 and NCL03 expect 0 instead of 50 and 70, while
        // the end values 20 and 130 stay the same.
        final int[] expectedFlightLevels4 = new int[] { 20, 0, 0, 130 };
        final Assertion a12 = new SIDPointListAssertion("SID_NC", expectedPointsOnSID2, expectedFlightLevels4, "AIRCRAFT");
        ((PVTAssertion)a12).useFlightTag("AIRCRAFT");
        addAssertion(a12, new Time("07:32:10"));

        final double climbRate7 = 300.0;
        final double bearing7 = 0.0;
        final double segmentDistance7 = 0.0;
        final Assertion a21 = new ClimbRateAtTimeOnTrajectoryAssertion("SID_NC", climbRate7, bearing7, segmentDistance7);
        ((PVTAssertion)a21).useFlightTag("AIRCRAFT");
        addAssertion(a21, new Time("07:32:12"));

        final double climbRate8 = 1200.0;
        final double bearing8 = 0.0;
        final double segmentDistance8 = 0.0;
        final Assertion a22 = new ClimbRateAtTimeOnTrajectoryAssertion("SID_NC", climbRate8, bearing8, segmentDistance8);
        ((PVTAssertion)a22).useFlightTag("AIRCRAFT");
        addAssertion(a22, new Time("07:32:13"));

        // Runs only after every assertion above has been added with its time.
        execute();
    }
}
