package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.SpeedAssertion;
import test.atc.scriptedtest.assertion.pvt.SpeedConstraintAssertion;
import test.atc.scriptedtest.command.pvt.CASConstraintCommand;
import test.atc.scriptedtest.command.pvt.MACHConstraintCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_FM_ROUTE_001_ScriptedTest extends ATCScriptedTest {
    
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fm/route/cp_speed.gsdk");
    }
    
    
    
    /**
     * Both tests share this, so each starts by checking the same initial route; each test calls
     * execute after adding its own steps.
     */
    private void assertInitialConstraints() {
        // perform some assertions on the initial flight route
        // check constraint at DENBY
        Assertion a1 = new SpeedConstraintAssertion("SPEED", "DENBY", 300);
        addAssertion(a1, new Time("07:31:00"));
        
        // check constraint at SCORS
        Assertion a2 = new SpeedConstraintAssertion("SPEED", "SCORS", 320);
        addAssertion(a2, new Time("07:31:01"));
        
        // check constraint at TOPPA
        Assertion a3 = new SpeedConstraintAssertion("SPEED", "TOPPA", 330);
        addAssertion(a3, new Time("07:31:02"));
        
        // check speed at DENBY
        Assertion a4 = new SpeedAssertion("SPEED", "DENBY", 300.0, 1.0, 0);
        addAssertion(a4, new Time("07:31:03"));
        
        // check speed at TOPPA
        Assertion a5 = new SpeedAssertion("SPEED", "TOPPA", 320.0, 1.0, 0);
        addAssertion(a5, new Time("07:31:04"));
    }
    
    
    
    
    /// TESTS BEGIN HERE
    
    public void testMACHConstraintsOnControlPoints() {
        // test MACH constraints
        
        assertInitialConstraints();
        
        // change the constraint at DENBY
        Command c1 = new MACHConstraintCommand("SPEED", "DENBY", 0.8);
        // This is scheduled after the initial checks from 07:31:00 to 07:31:04, so those see the
        // unchanged route.
        scheduleCommand(c1, new Time("07:31:10"), 2);
        
        // check the speed of the flight
        Assertion a7 = new SpeedAssertion("SPEED", "DENBY", 338.0, 1.0, 0);
        addAssertion(a7, new Time("07:31:30"));
        
        execute();
    }
    
    public void testCASConstraintsOnControlPoints() {
        // test CAS constraints
        assertInitialConstraints();
        
        Command c2 = new CASConstraintCommand("SPEED", "DENBY", 330.0);
        scheduleCommand(c2, new Time("07:31:18"), 2);
        
        // check the speed of the flight
        Assertion a8 = new SpeedAssertion("SPEED", "DENBY", 330.0, 1.0, 0);
        addAssertion(a8, new Time("07:31:33"));
        
        execute();
    }
}
