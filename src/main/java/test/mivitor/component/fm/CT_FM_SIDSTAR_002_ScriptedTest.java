/*
 * Checks the speed constraints that one scenario puts on SID and STAR waypoints, in four
 * time-ordered blocks: SID_NO_SP, SID_SP, STAR_NO_SP and STAR_SP. Each block first asserts the
 * point list with its expected flight levels, then the expected speed at each listed waypoint.
 * Simulation rate changes are scheduled between blocks. Everything is added before execute is
 * called at the end.
 */
package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.SIDPointListAssertion;
import test.atc.scriptedtest.assertion.pvt.STARPointListAssertion;
import test.atc.scriptedtest.assertion.pvt.SpeedConstraintAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_FM_SIDSTAR_002_ScriptedTest extends ATCScriptedTest
{
    /**
     * This value is passed as the expected speed wherever a waypoint is asserted to carry no speed
     * constraint; it lies far outside the positive speeds 180 to 280 used elsewhere.
     */
    private static final int NO_SPEED_CONSTRAINT_SET = - 99999;

    @Override
    public void prepareSimulationResources()
    {
        useScenario("ralmeno/resources/componenttests/fm/sidstar/sidstar_speed.gsdk");
    }

    public void testSpeedonstraintsInSIDAndSTAR()
    {
        final String[] expectedPointsOnSID = new String[] { "NCL01", "NCL02", "NCL03", "NCL11" };
        // Levels match the points by index, so NCL11 expects 130; both arrays must keep the same
        // length.
        final int[] expectedFlightLevels = new int[] { 20, 50, 70, 130 };
        final Assertion a1 = new SIDPointListAssertion("SID_NO_SP", expectedPointsOnSID, expectedFlightLevels);
        addAssertion(a1, new Time("10:00:10"));

        // Each waypoint of SID_NO_SP gets its own no-constraint check, one second apart, from
        // 10:00:11 to 10:00:14.
        final Assertion a2 = new SpeedConstraintAssertion("SID_NO_SP", "NCL01", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a2, new Time("10:00:11"));

        final Assertion a3 = new SpeedConstraintAssertion("SID_NO_SP", "NCL02", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a3, new Time("10:00:12"));

        final Assertion a4 = new SpeedConstraintAssertion("SID_NO_SP", "NCL03", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a4, new Time("10:00:13"));

        final Assertion a5 = new SpeedConstraintAssertion("SID_NO_SP", "NCL11", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a5, new Time("10:00:14"));

        // The rate is set to 1 just after the first block's last check, then to 6 at 10:03:10,
        // four seconds before the SID_SP list check at 10:03:14.
        scheduleSimulationRateChange(new Time("10:00:16"), 1);

        scheduleSimulationRateChange(new Time("10:03:10"), 6);

        // SP SID

        final String[] expectedPointsOnSID2 = new String[] { "NCL01", "NCL02", "NCL03", "NCL11" };
        // The inner points NCL02 and NCL03 expect 0 here, where SID_NO_SP expected 50 and 70.
        final int[] expectedFlightLevels2 = new int[] { 20, 0, 0, 130 };
        final Assertion a6 = new SIDPointListAssertion("SID_SP", expectedPointsOnSID2, expectedFlightLevels2);
        addAssertion(a6, new Time("10:03:14"));

        final Assertion a8 = new SpeedConstraintAssertion("SID_SP", "NCL01", 180);
        addAssertion(a8, new Time("10:03:15"));

        // a8 and a9 are both due at 10:03:15, so NCL01 expects 180 and NCL02 expects 210 at the
        // same instant.
        final Assertion a9 = new SpeedConstraintAssertion("SID_SP", "NCL02", 210);
        addAssertion(a9, new Time("10:03:15"));

        final Assertion a10 = new SpeedConstraintAssertion("SID_SP", "NCL03", 250);
        addAssertion(a10, new Time("10:03:16"));

        // The last SID point, NCL11, is expected to have no speed constraint, unlike the three
        // before it.
        final Assertion a11 = new SpeedConstraintAssertion("SID_SP", "NCL11", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a11, new Time("10:03:17"));

        // Each later block starts six seconds after a rate change to 6: this one at 10:04:04
        // precedes the STAR_NO_SP list check at 10:04:10.
        scheduleSimulationRateChange(new Time("10:04:04"), 6);

        // NO SP STAR

        String[] expectedPointsOnSTAR = new String[] { "EGGW07", "EGGW06", "EGGW05", "EGGW04" };
        int[] expectedFlightLevels3 = new int[] { 200, 100, 60, 20 };
        final Assertion a12 = new STARPointListAssertion("STAR_NO_SP", expectedPointsOnSTAR, expectedFlightLevels3);
        addAssertion(a12, new Time("10:04:10"));

        final Assertion a14 = new SpeedConstraintAssertion("STAR_NO_SP", "EGGW07", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a14, new Time("10:04:11"));

        final Assertion a15 = new SpeedConstraintAssertion("STAR_NO_SP", "EGGW06", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a15, new Time("10:04:12"));

        final Assertion a16 = new SpeedConstraintAssertion("STAR_NO_SP", "EGGW05", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a16, new Time("10:04:13"));

        final Assertion a17 = new SpeedConstraintAssertion("STAR_NO_SP", "EGGW04", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a17, new Time("10:04:14"));

        scheduleSimulationRateChange(new Time("10:06:04"), 6);

        // SP STAR

        String[] expectedPointsOnSTAR2 = new String[] { "POL", "PIGLT", "EGGW05", "EGGW04" };
        int[] expectedFlightLevels4 = new int[] { 200, 100, 60, 20 };
        final Assertion a18 = new STARPointListAssertion("STAR_SP", expectedPointsOnSTAR2, expectedFlightLevels4);
        addAssertion(a18, new Time("10:06:10"));

        final Assertion a20 = new SpeedConstraintAssertion("STAR_SP", "POL", 280);
        addAssertion(a20, new Time("10:06:11"));

        final Assertion a21 = new SpeedConstraintAssertion("STAR_SP", "PIGLT", 250);
        addAssertion(a21, new Time("10:06:12"));

        // EGGW05 expects no constraint, although it sits between PIGLT at 250 and EGGW04 at 180.
        final Assertion a22 = new SpeedConstraintAssertion("STAR_SP", "EGGW05", NO_SPEED_CONSTRAINT_SET);
        addAssertion(a22, new Time("10:06:13"));

        final Assertion a23 = new SpeedConstraintAssertion("STAR_SP", "EGGW04", 180);
        addAssertion(a23, new Time("10:06:14"));

        // Runs the scenario once every assertion and rate change has been scheduled.
        execute();
    }
}
