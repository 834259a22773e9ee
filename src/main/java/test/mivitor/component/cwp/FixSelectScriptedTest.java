/*
 * Checks that a robot left click on the beacon symbol of fix OTR on the CWP_S11_T display leaves
 * that fix highlighted. The click is queued for scenario time 16:12:10 and the highlight check for
 * 16:12:15, five seconds later. Both run when execute is called on the default CWP scenario with
 * the robot enabled.
 */
package test.mivitor.component.cwp;

import mivitor.graphics.airspace.BeaconSymbol;

import gsdk.entity.Reference;
import gsdk.robot.server.RobotScriptedActionDescription;

import junit.swingui.TestRunner;

import test.atc.scriptedtest.ATCScriptedTest;
import test.mivitor.scriptedtest.assertion.FixHighlightAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;
import test.gsdk.scriptedtest.command.RobotCommand;
import test.gsdk.scriptedtest.helper.robot.ActionDescriptionBuilder;

public class FixSelectScriptedTest extends ATCScriptedTest {
    /**
     * The click is sent to this display and the highlight is read from it, so the command and the
     * assertion must name the same one.
     */
    private String componentName = "CWP_S11_T";
    
    public static void main(String[] args) {
        TestRunner.run(FixSelectScriptedTest.class);
    }
    
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/cwp/default_behaviour.gsdk");
        useRobot();
    }
    
    public void testFixSelection() throws Exception {
        RobotScriptedActionDescription description = null;
        
        // select the fix
        description = ActionDescriptionBuilder.LeftClick_EntityLinked(new Reference("OTR", "FIX"), null, BeaconSymbol.class.getName());
        Command command = new RobotCommand(componentName, description);
        scheduleCommand(command, new Time("16:12:10"), 1);
        
        // assert the highlight
        Assertion assertion = new FixHighlightAssertion("OTR", true, componentName);
        addAssertion(assertion, new Time("16:12:15"));
        
        execute();
    }
}
