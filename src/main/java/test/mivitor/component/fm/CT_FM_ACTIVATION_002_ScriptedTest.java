package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.XFLAssertion;
import test.atc.scriptedtest.assertion.ground.CFLAssertion;
import test.atc.scriptedtest.assertion.ground.FlightClimbDescendAssertion;
import test.atc.scriptedtest.assertion.ground.FlightLevelAssertion;
import test.atc.scriptedtest.assertion.ground.FlightStartsNavigationAssertion;
import test.atc.scriptedtest.assertion.pvt.IFPLStartTimeAssertion;
import test.atc.scriptedtest.command.cwp.HandoverCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_FM_ACTIVATION_002_ScriptedTest extends ATCScriptedTest {
    
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fm/activation/lifecycle.gsdk");
    }
    
    
    public void testFlightFlysAlongRouteWithSIDAndSTAR() {
        // speed the sim up
        scheduleSimulationRateChange(new Time("17:03:40"), 8);
        
        // decrease the sim speed to check start times and navigation start
        scheduleSimulationRateChange(new Time("17:04:00"), 2);
        
        // check departure time at the IFPL
        // 17:00 + 10 minutes
        Assertion a1 = new IFPLStartTimeAssertion("BAW002", "17:10:00", 10);
        addAssertion(a1, new Time("17:04:30"));
        
        // check it starts navigating at the correct time
        Assertion a2 = new FlightStartsNavigationAssertion("BAW002", "17:10:00", 10);
        addAssertion(a2, new Time("17:10:10"));
        
        // handover
        // keep sim at 10 for handover
        Command c1 = new HandoverCommand("BAW002", 3);
        // The rate argument of 10 equals the rate set at 17:32:47, so the rate stays the same
        // through the handover and the checks that follow.
        scheduleCommand(c1, new Time("17:32:45"), 10);
        
        scheduleSimulationRateChange(new Time("17:32:47"), 10);
        
        // ensure that flight's state is current level
        Assertion a3 = new FlightLevelAssertion("BAW002", 200);
        addAssertion(a3, new Time("17:32:50"));
        
        // check cleared level
        Assertion a4 = new CFLAssertion("BAW002", 130);
        addAssertion(a4, new Time("17:32:55"));
        
        // check the XFL at 17:32:59
        Assertion a5 = new XFLAssertion("BAW002", 330);
        addAssertion(a5, new Time("17:32:59"));
        
        // speed up to 15 sim
        scheduleSimulationRateChange(new Time("17:33:02"), 15);
        
        // This is checked at 18:09:30, deep into the run at rate 15, when the flight is expected
        // to be descending.
        Assertion a6 = new FlightClimbDescendAssertion("BAW002", "DESCEND");
        addAssertion(a6, new Time("18:09:30"));
        
        execute();
    }
}
