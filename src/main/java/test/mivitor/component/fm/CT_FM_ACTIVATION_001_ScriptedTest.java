/*
 * Follows flight MTV013 from its plan appearing in the NATS_S12 list at level 290, through a
 * manual PEL request to 310 at 16:33:00, to its start of navigation and its level two minutes
 * later. Each assertion is timed just after the event it checks. a2 runs at 16:37:03, the end of
 * the window 16:37:00 ± 3 s.
 */
package test.mivitor.component.fm;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.FlightAtPELInSILAssertion;
import test.atc.scriptedtest.assertion.ground.FlightLevelAssertion;
import test.atc.scriptedtest.assertion.ground.FlightStartsNavigationAssertion;
import test.atc.scriptedtest.command.cwp.PELCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_FM_ACTIVATION_001_ScriptedTest extends ATCScriptedTest {
    
    private static final int TIME_TOLERANCE_IN_SECONDS = 3;
    
    /**
     * This is the mode code handed to PELCommand, and 0 is the only value used here. The field is
     * a non-final static, so changing it anywhere in the class alters what c1 sends.
     */
    private static int PEL_REQUEST_CREATION = 0;
    
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fm/activation/resources.gsdk");
    }
    
    public void testIFPLDistributionBeforeFlightActivation() {
        // check the IFPL exists in the CWP
        Assertion a1 = new FlightAtPELInSILAssertion("MTV013", "NATS_S12", 290);
        addAssertion(a1, new Time("16:32:20"));
        
        // create a PEL from FL290 to FL310 manually
        Command c1 = new PELCommand("MTV013", 310, PEL_REQUEST_CREATION);
        scheduleCommand(c1, new Time("16:33:00"), 2);
        
        // check that the flight starts at 16:37:00
        Assertion a2 = new FlightStartsNavigationAssertion("MTV013", "16:37:00", TIME_TOLERANCE_IN_SECONDS);
        addAssertion(a2, new Time("16:37:03"));
        
        // check it is set to FL260
        Assertion a3 = new FlightLevelAssertion("MTV013", 260);
        // The expected 260 differs from the PEL target of 310, and this check runs 2 min 5 s after
        // navigation starts.
        addAssertion(a3, new Time("16:39:05"));
        
        execute();
    }
}
