/*
 * Checks predicted times at waypoint SITKO for a flight with no time constraint and one with a
 * constraint, then moves TIME001's constraint from 07:54:30 to 07:55:30. It then checks the
 * flights the comments call advanced, extended and under-extended cases. Two kinds of assertion
 * alternate: TimeAtWaypointAssertion for the predicted passing time, and TimeConstraintAssertion
 * for the constraint itself, where null expects no constraint. Every check shares one tolerance.
 */
package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.PVTAssertion;
import test.atc.scriptedtest.assertion.pvt.TimeAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.TimeConstraintAssertion;
import test.atc.scriptedtest.command.pvt.FlightPlanTimeConstraintCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_FM_ROUTE_002_ScriptedTest extends ATCScriptedTest {
    
    
    /**
     * This is the tolerance shared by every assertion here. With 2, an expected 07:54:58 accepts
     * times within 2 s of it.
     */
    private static final int CONSTRAINT_TIME_TOLERANCE_SECONDS = 2;
    
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fm/route/cp_time.gsdk");
    }
    
    
    public void testTimeConstraintsOnControlPoints() {
        // flight 1 has no time on it (NT001)
        Assertion a1 = new TimeAtWaypointAssertion("NT001", "SITKO", "07:54:58", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        // a1 to a3 run at 07:31:05 and 07:31:06, before the constraint change at 07:31:10, so they
        // see the original times.
        addAssertion(a1, new Time("07:31:05"));
        
        // flight 2 has a time on it
        Assertion a2 = new TimeAtWaypointAssertion("TIME001", "SITKO", "07:54:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a2, new Time("07:31:06"));
        
        // quick check of the pvt time
        PVTAssertion a3 = new TimeAtWaypointAssertion("PVT_AIR", "TIME001", "SITKO", "07:54:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        a3.useFlightTag("AIRCRAFT");
        addAssertion(a3, new Time("07:31:06"));
        
        
        // alter the constraint on flight2 at SITKO and assert that the time changed
        Command c1 = new FlightPlanTimeConstraintCommand("TIME001", "SITKO", "07:55:30");
        // Moves TIME001's SITKO constraint one minute later, from 07:54:30 to 07:55:30, and a4
        // expects the predicted time to follow five seconds on.
        scheduleCommand(c1, new Time("07:31:10"), 5);
        
        // check it changed
        Assertion a4 = new TimeAtWaypointAssertion("TIME001", "SITKO", "07:55:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a4, new Time("07:31:15"));
        
        // check all the advanced times at the waypoint
        Assertion a5 = new TimeAtWaypointAssertion("NTA001", "SITKO", "08:05:39", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a5, new Time("07:40:16"));
        
        // no advanced constraint time at this waypoint
        Assertion a6 = new TimeConstraintAssertion("NTA001", "SITKO", null, CONSTRAINT_TIME_TOLERANCE_SECONDS);
        // a6 is timed at 07:40:15, earlier than a5's 07:40:16, although it is added after a5.
        addAssertion(a6, new Time("07:40:15"));
        
        Assertion a7 = new TimeConstraintAssertion("TA001", "SITKO", "08:04:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a7, new Time("07:40:20"));
        
        Assertion a8 = new TimeAtWaypointAssertion("TA001", "SITKO", "08:04:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a8, new Time("07:40:28"));
        
        
        
        // extended time
        Assertion a20 = new TimeAtWaypointAssertion("TAS001", "SITKO", "08:14:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        // For TAS001 the predicted time and the constraint are both 08:14:30. NTAS001 below
        // instead expects 08:15:37 with no constraint.
        addAssertion(a20, new Time("07:50:20"));
        
        Assertion a21 = new TimeConstraintAssertion("TAS001", "SITKO", "08:14:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a21, new Time("07:50:21"));
        
        // over extended time
        Assertion a22 = new TimeAtWaypointAssertion("NTAS001", "SITKO", "08:15:37", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a22, new Time("07:50:22"));
        
        Assertion a23 = new TimeConstraintAssertion("NTAS001", "SITKO", null, CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a23, new Time("07:50:23"));
        
        
        
        
        // set the sim rate to 7
        scheduleSimulationRateChange(new Time("08:01:08"), 7);
        
        // under-extended time
        Assertion a9 = new TimeAtWaypointAssertion("TASUE001", "SITKO", "08:22:55", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a9, new Time("08:01:10"));
        
        Assertion a10 = new TimeConstraintAssertion("TASUE001", "SITKO", "08:15:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        // TASUE001 has a constraint of 08:15:30 but a predicted time of 08:22:55, so here the two
        // are expected to differ, unlike TAS001.
        addAssertion(a10, new Time("08:01:11"));
        
        
        // under-extended time
        Assertion a11 = new TimeAtWaypointAssertion("TASUN001", "SITKO", "08:25:37", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a11, new Time("08:01:12"));
        
        Assertion a12 = new TimeConstraintAssertion("TASUN001", "SITKO", null, CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a12, new Time("08:01:13"));
        
        
        // under-extended time
        Assertion a13 = new TimeAtWaypointAssertion("TASUL001", "SITKO", "08:27:25", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        addAssertion(a13, new Time("08:01:14"));
        
        Assertion a14 = new TimeConstraintAssertion("TASUL001", "SITKO", "08:35:30", CONSTRAINT_TIME_TOLERANCE_SECONDS);
        // TASUL001's constraint of 08:35:30 is later than its predicted 08:27:25, the reverse of
        // TASUE001.
        addAssertion(a14, new Time("08:01:15"));
        
        execute();
    }
}
