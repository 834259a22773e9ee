/*
 * Sends flight CFL001 on the CWP_S10_P display through a series of cleared-level changes: 230,
 * 290, 260, then 210 followed one minute later by 270. After each change it checks the actual
 * level, except after 210. Each change is three helper commands: centre on the flight, open its
 * CFL menu and pick the level, spaced 2 s and then 1 s apart. createTest only queues these steps,
 * so the test method must call execute after it.
 */
package test.mivitor.component.fm;

import gsdk.entity.Reference;

import test.atc.scriptedtest.ATCScriptedTest;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperAssertion;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.gsdk.scriptedtest.Time;

public class CT_FM_CFL_001_ScriptedTest extends ATCScriptedTest {
    
    /**
     * Passed to createTest, which uses it as the third argument of every scheduleCommand call.
     */
    private static final int FAST_TIME_RATE = 10;
    
    /**
     * Every command and assertion gets this same display name, so they all act on and read from
     * one display.
     */
    private String componentName = "CWP_S10_P";
    
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fm/cfl_order/cfl_test_1.gsdk");
        useRobot();
    }
    
    public void testCFLTestsFastSpeed() throws Exception {
        createTest(FAST_TIME_RATE);
        execute();
    }
    
    /**
     * Schedules a sequence of CFL changes and level checks at the given simulation rate.
     */
    private void createTest(int timeRate) {
        // One reference is reused for every step, so each change targets CFL001.
        Reference target = new Reference("CFL001", "FLIGHT");
        
        String targetFlightLevel = "230";
        // The centre step comes 2 s before the menu opens and 3 s before the pick, and each block
        // keeps that order and spacing.
        scheduleCommand(EATMPLabelHelperCommand.centreOnTargetCommand(target, componentName), new Time("16:30:28"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("16:30:30"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, targetFlightLevel), new Time("16:30:31"), timeRate);
        // The level check at 16:34:30 comes four minutes after the pick at 16:30:31, and the next
        // block starts at 16:34:43, after it.
        addAssertion(EATMPLabelHelperAssertion.createAFLLevelAssertion(target, componentName, targetFlightLevel), new Time("16:34:30"));
        
        
        
        targetFlightLevel = "290";
        scheduleCommand(EATMPLabelHelperCommand.centreOnTargetCommand(target, componentName), new Time("16:34:43"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("16:34:45"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, targetFlightLevel), new Time("16:34:46"), timeRate);
        // 16:38:50 is 4 min 4 s after the 290 pick at 16:34:46.
        addAssertion(EATMPLabelHelperAssertion.createAFLLevelAssertion(target, componentName, targetFlightLevel), new Time("16:38:50"));
        
        
        
        targetFlightLevel = "260";
        scheduleCommand(EATMPLabelHelperCommand.centreOnTargetCommand(target, componentName), new Time("16:39:08"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("16:39:10"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, targetFlightLevel), new Time("16:39:11"), timeRate);
        // This check at 16:42:36 is later than the next block's centre step at 16:42:34 and falls
        // on the same second as that block's menu opening. So the 260 level is read while the 210
        // change is being entered.
        addAssertion(EATMPLabelHelperAssertion.createAFLLevelAssertion(target, componentName, targetFlightLevel), new Time("16:42:36"));
        
        
        
        
        // descend the flight to 210 and go back to 270
        targetFlightLevel = "210";
        // 210 gets no level check, because 270 is picked at 16:43:37, one minute after 210 at
        // 16:42:37, and only 270 is asserted.
        scheduleCommand(EATMPLabelHelperCommand.centreOnTargetCommand(target, componentName), new Time("16:42:34"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("16:42:36"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, targetFlightLevel), new Time("16:42:37"), timeRate);
        
        
        targetFlightLevel = "270";
        scheduleCommand(EATMPLabelHelperCommand.centreOnTargetCommand(target, componentName), new Time("16:43:34"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("16:43:36"), timeRate);
        scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, targetFlightLevel), new Time("16:43:37"), timeRate);
        // This last check is 2 min 5 s after the 270 pick and is the final step createTest queues.
        addAssertion(EATMPLabelHelperAssertion.createAFLLevelAssertion(target, componentName, targetFlightLevel), new Time("16:45:42"));
        
    }
    
}
