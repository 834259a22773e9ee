/*
 * Has a robot on the CWP_S10_P display click flight CFL001's CFL button, pick level 100 from the
 * menu that opens, and then check that the button label reads 100. The two commands and the
 * assertion are queued against scenario clock times, three and two seconds apart. The run is then
 * started by execute, the last call.
 */
package test.mivitor.component.cwp;

import mivitor.graphics.buttons.CFLButton;
import mivitor.graphics.menus.CFLMenu;

import gsdk.aws.AwsButton;
import gsdk.entity.Reference;
import gsdk.robot.server.RobotScriptedActionDescription;

import junit.swingui.TestRunner;

import test.atc.scriptedtest.ATCScriptedTest;
import test.mivitor.scriptedtest.assertion.ButtonLabelAssertion;
import test.mivitor.scriptedtest.command.FlightLevelCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;
import test.gsdk.scriptedtest.command.RobotCommand;
import test.gsdk.scriptedtest.helper.robot.ActionDescriptionBuilder;

public class CFLChangeScriptedTest extends ATCScriptedTest {
    public static void main(String[] args) {
        TestRunner.run(CFLChangeScriptedTest.class);
    }
    
    /**
     * Both robot commands and the label assertion address this component, so all three must name
     * the same display.
     */
    private String componentName = "CWP_S10_P";
    
    @Override
    public void prepareSimulationResources() {
        // useRobot is needed because both commands are robot clicks.
        useScenario("ralmeno/resources/componenttests/fm/cfl_order/cfl_test_1.gsdk");
        useRobot();
    }
    
    public void testCFLCommandProcessing() throws Exception {
        // open CFL selector
        Reference target = new Reference("CFL001", "FLIGHT");
        RobotScriptedActionDescription description = null;
        description = ActionDescriptionBuilder.LeftClick_EntityLinked(target, null, CFLButton.class.getName());
        Command command = new RobotCommand(componentName, description);
        // The menu click is queued for 16:30:20, three seconds after this click, so the menu has
        // time to open first.
        scheduleCommand(command, new Time("16:30:17"), 1);
        
        // set target level
        String targetFlightLevel = "100";
        // LeftClick_ByLabel picks the button inside CFLMenu whose label equals targetFlightLevel,
        // so the same string drives both the click and the later label check.
        description = ActionDescriptionBuilder.LeftClick_ByLabel(target, CFLMenu.class.getName(), AwsButton.class.getName(), targetFlightLevel);
        command = new FlightLevelCommand(componentName, description);
        scheduleCommand(command, new Time("16:30:20"), 1);
        
        // assert the new target level
        Assertion assertion = new ButtonLabelAssertion(null, CFLButton.class, new Reference("CFL001", "FLIGHT"), targetFlightLevel, componentName);
        // The label check comes at 16:30:22, two seconds after the level is picked.
        addAssertion(assertion, new Time("16:30:22"));
        
        execute();
    }
}
