/*
 * Checks three level agreements on flights DES001, CLM001 and CLM002 in the agreement scenario.
 * For each flight it pairs a climb-or-descend state check with level expectations at named
 * waypoints. No commands are scheduled, so every outcome comes from the scenario itself. The
 * checks are grouped by scenario time: DES001 from 09:00:10, CLM001 from 09:02:05 and CLM002 from
 * 09:03:10.
 */
package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.ground.FlightClimbDescendAssertion;
import test.atc.scriptedtest.assertion.pvt.ClimbAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FlightLevelAtWaypointAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_FM_AGR_001_ScriptedTest extends ATCScriptedTest {
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fm/agreement/agreement_test.gsdk");
    }
    
    public void testBehaviourOfAgreements() {
        // Agreement 1 - climb at SILVA: Check one climbing and one descending.
        Assertion a1 = new FlightClimbDescendAssertion("DES001", "LEVEL");
        addAssertion(a1, new Time("09:00:10"));
        
        // DES001 is expected at 370 at UPTON, while a3 expects it to be in the DESCEND state at
        // SILVA.
        Assertion a2 = new FlightLevelAtWaypointAssertion("DES001", "UPTON", 370);
        addAssertion(a2, new Time("09:00:12"));
        
        Assertion a3 = new ClimbAtWaypointAssertion("DES001", "SILVA", "DESCEND");
        addAssertion(a3, new Time("09:00:15"));
        
        // Agreement 2 - climb at UPTON: Check they get their irregular level at Upton.
        Assertion a4 = new FlightClimbDescendAssertion("CLM001", "ASCEND");
        addAssertion(a4, new Time("09:02:05"));
        
        // CLM001 is checked as ASCEND at 09:02:05 and then as LEVEL at UPTON ten seconds later.
        Assertion a5 = new ClimbAtWaypointAssertion("CLM001", "UPTON", "LEVEL");
        addAssertion(a5, new Time("09:02:15"));
        
        Assertion a6 = new FlightLevelAtWaypointAssertion("CLM001", "UPTON", 310);
        addAssertion(a6, new Time("09:02:20"));
        
        // a6 and a7 share 09:02:20 and expect the same 310 at UPTON and at DAR.
        Assertion a7 = new FlightLevelAtWaypointAssertion("CLM001", "DAR", 310);
        addAssertion(a7, new Time("09:02:20"));
        
        // Agreement 3 - climb at UPTON to FL 350: Check they climb to 350
        Assertion a8 = new FlightClimbDescendAssertion("CLM002", "ASCEND");
        addAssertion(a8, new Time("09:03:10"));
        
        Assertion a9 = new ClimbAtWaypointAssertion("CLM002", "UPTON", "LEVEL");
        // a8 and a9 share 09:03:10, so CLM002 is asserted ASCEND at the same moment as it is
        // expected to be LEVEL at UPTON.
        addAssertion(a9, new Time("09:03:10"));
        
        // Agreement 3 expects 350 at DAR, the same waypoint where a7 expects 310 for CLM001.
        Assertion a10 = new FlightLevelAtWaypointAssertion("CLM002", "DAR", 350);
        addAssertion(a10, new Time("09:03:12"));
        
        
        execute();
    }
}
