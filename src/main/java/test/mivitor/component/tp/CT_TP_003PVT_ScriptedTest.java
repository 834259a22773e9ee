/*
 * Schedules timed trajectory checks for three flights in the modelClimbSmoothing scenario:
 * SMOOTH1, SMOOTH2 and SMOOTH3. For each flight the test registers climb-rate checks at increasing
 * points along its trajectory. Each flight's sequence ends with a zero rate and a flight-level
 * check at that same point, so the run covers how the rate tapers into level flight. The SMOOTH2
 * and SMOOTH3 blocks are each preceded by a switch to simulation rate 8. Every block is followed
 * by a return to rate 1. Assertions and rate changes are only registered here, and execute() is
 * called once after all of them.
 */
package test.mivitor.component.tp;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.ClimbRateAtTimeOnTrajectoryAssertion;
import test.atc.scriptedtest.assertion.pvt.FlightLevelAtTimeOnTrajectoryAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_TP_003PVT_ScriptedTest extends ATCScriptedTest
{  
    /**
     * Shared by every climb-rate assertion in this test, so changing it loosens or tightens all
     * three flights' checks at once; the flight-level assertions take no tolerance.
     */
    private final static int TOLERANCE_FOR_CLIMB_RATE = 4;

    @Override
    public void prepareSimulationResources()
    { 
        // Every flight name used below, SMOOTH1 to SMOOTH3, has to exist in this scenario for the
        // assertions to find a trajectory.
        useScenario("ralmeno/resources/componenttests/tp/modelClimbSmoothing.gsdk");
    }

    public void testspeedFunctionalityOfTheTPUsingPVT()
    {
        // At points 30 and 90 the expected rate is the same, 1401, so these two checks pin the
        // steady climb before any smoothing starts.
        Assertion a1 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            30,
            1401,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a1, new Time("08:00:28"));

        /*
         * This will make sure the aircraft rate smoothing happens
         * at the correct time and rate
         */
        Assertion a3 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            90,
            1401,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a3, new Time("08:00:29"));
        // The fractional point 124.5 sits just before the one-step points that follow, and the
        // expected 1279 is already below the steady 1401.
        Assertion a4 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            124.5,
            1279,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a4, new Time("08:00:30"));

        Assertion a5 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            125,
            1082,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a5, new Time("08:00:31"));
        // The expected rates fall by about 394 per step: 1082 at 125, 688 at 126, 295 at 127, then
        // 0 at 128. The last step is smaller because the rate cannot go below zero.
        Assertion a6 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            126,
            688,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a6, new Time("08:00:32"));
        Assertion a7 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            127,
            295,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a7, new Time("08:00:33"));
        Assertion a8 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            128,
            0,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a8, new Time("08:00:34"));
        // Checked at 128, the same point where the climb rate is expected to reach 0, so level-off
        // and final level are asserted together.
        Assertion a9 = new FlightLevelAtTimeOnTrajectoryAssertion(
            "SMOOTH1",
            128,
            30);
        addAssertion(a9, new Time("08:00:35"));
        // Drops the simulation back to rate 1 once the SMOOTH1 checks are done.
        scheduleSimulationRateChange(new Time("08:00:36"), 1);

        // The rate goes up to 8 here, twenty-one seconds before SMOOTH2's first check, and returns
        // to 1 after its last one.
        scheduleSimulationRateChange(new Time("08:05:12"), 8);
        Assertion a10 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            600,
            1633,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a10, new Time("08:05:33"));
        Assertion a11 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            1000,
            1633,
            TOLERANCE_FOR_CLIMB_RATE);
        // Registered at the same time as a10. At both 600 and 1000 the rate is 1633, which shows
        // the steady climb holds across that span.
        addAssertion(a11, new Time("08:05:33"));
        Assertion a12 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            1399,
            1476,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a12, new Time("08:05:34"));
        // From 1400 onward the expected values 1082, 688, 295 and 0 repeat SMOOTH1's tail one step
        // apart. The smoothing profile is expected to be the same shape at a different climb rate.
        Assertion a13 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            1400,
            1082,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a13, new Time("08:05:35"));
        Assertion a14 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            1401,
            688,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a14, new Time("08:05:36"));
        Assertion a15 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            1402,
            295,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a15, new Time("08:05:37"));
        Assertion a16 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            1403,
            0,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a16, new Time("08:05:38"));
        // Unlike SMOOTH1, this level is given as 300 rather than 30, checked at the point where
        // the rate reaches 0.
        Assertion a17 = new FlightLevelAtTimeOnTrajectoryAssertion(
            "SMOOTH2",
            1403,
            300);
        addAssertion(a17, new Time("08:05:39"));
        scheduleSimulationRateChange(new Time("08:05:40"), 1);

        // SMOOTH3 descends, so every expected rate in this block is negative or zero.
        scheduleSimulationRateChange(new Time("08:10:10"), 8);
        Assertion a18 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH3",
            850,
            -904,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a18, new Time("08:10:22"));
        Assertion a19 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH3",
            1050,
            -904,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a19, new Time("08:10:23"));
        // The magnitudes 885, 688, 295 and 0 mirror the climbing flights' taper. The descent
        // tolerance is the same ±4 from TOLERANCE_FOR_CLIMB_RATE.
        Assertion a20 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH3",
            1100.5,
            -885,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a20, new Time("08:10:24"));
        Assertion a21 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH3",
            1101,
            -688,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a21, new Time("08:10:25"));
        Assertion a22 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH3",
            1102,
            -295,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a22, new Time("08:10:26"));
        Assertion a24 = new ClimbRateAtTimeOnTrajectoryAssertion(
            "SMOOTH3",
            1103,
            0,
            TOLERANCE_FOR_CLIMB_RATE);
        addAssertion(a24, new Time("08:10:27"));
        // Checked at 1103, where the descent rate is expected to reach 0.
        Assertion a25 = new FlightLevelAtTimeOnTrajectoryAssertion(
            "SMOOTH3",
            1103,
            10);
        addAssertion(a25, new Time("08:10:28"));
        scheduleSimulationRateChange(new Time("08:10:30"), 1);

        // Called only after every assertion and rate change has been registered, so any addition
        // must go above this line.
        execute();
    }
}
