/*
 * Drives a scripted air traffic simulation to check that deviation descriptions appear, combine
 * and clear as aircraft leave and rejoin their planned route, level and speed.
 * prepareSimulationResources loads the deviation scenario and the robot. The single test method
 * then registers timed commands and timed DeviationDescriptionAssertion checks, and calls execute
 * only at the end. Each assertion names a flight and the expected description, where null expects
 * no description at that moment. Orders arrive through air, ground, working position and
 * pseudo-pilot commands, so one run exercises several input routes.
 */
package test.mivitor.component.fpm;

import gsdk.entity.Reference;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.DeviationDescriptionAssertion;
import test.atc.scriptedtest.command.air.AirCFLCommand;
import test.atc.scriptedtest.command.air.AirHeadingCommand;
import test.atc.scriptedtest.command.air.AirSpeedCommand;
import test.atc.scriptedtest.command.cwp.ReplanDeviationCommand;
import test.atc.scriptedtest.command.ground.DirectToCommand;
import test.atc.scriptedtest.command.pwp.PWPDirectToCommand;
import test.atc.scriptedtest.command.pwp.PWPResumeNavigationCommand;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_FPM_001_ScriptedTest extends ATCScriptedTest {

    /*
     * 1. Create a FP based on an airborne flight plan
     * 2. Assign a heading to the A/C to produce a LAT DEV
     * 3. Change the CFL to produce FL DEV LAT DEV
     * 4. Reduce speed to get a LONG DEV
     * 5. Re-plan the LAT DEV
     */

    /**
     * Prepares the simulation resources
     *
     * @see test.atc.scriptedtest.ATCScriptedTest#prepareSimulationResources()
     */
    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fpm/deviation.gsdk");
        useRobot();
    }
    /**
     * Working position component that every centre, CFL menu and CFL entry helper call acts on.
     */
    private String componentName = "CWP_S10_P";

    /**
     * Times are scenario clock values. The expectations for each flight form a chain, so moving
     * one command usually means shifting the later assertions for that flight.
     */
    public void testFMPCalculatesAndReportsDeviations() {

        // Gives heading to make the a/c go off route
        Command c = new AirHeadingCommand("LAT_LEFT", 70, "UNIT_NATS_S10");
        scheduleCommand(c, new Time("12:00:10"), 2);

        // At 12:00:30, 20 seconds after the heading order, no deviation is expected yet; LAT DEV L
        // is only expected by 12:01:15.
        Assertion a = new DeviationDescriptionAssertion("LAT_LEFT", null);
        addAssertion(a, new Time("12:00:30"));

        Assertion b = new DeviationDescriptionAssertion("LAT_LEFT", "LAT DEV L");
        addAssertion(b, new Time("12:01:15"));

        c = new AirHeadingCommand("LAT_RIGHT", 90, "UNIT_NATS_S10");
        scheduleCommand(c, new Time("12:01:30"), 2);

        b = new DeviationDescriptionAssertion("LAT_RIGHT", "LAT DEV R");
        addAssertion(b, new Time("12:02:00"));

        Reference target = new Reference("LAT_RIGHT", "FLIGHT");
        // Centring on the target, opening its CFL menu and entering 250 are spaced 2 and 1 seconds
        // apart, so each label step comes before the next.
        scheduleCommand(EATMPLabelHelperCommand.centreOnTargetCommand(target, componentName), new Time("12:02:13"), 3);
        scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("12:02:15"), 3);
        scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, "250"), new Time("12:02:16"), 2);

        // Entering CFL 250 on the label puts FL DEV in front of the existing LAT DEV R text.
        b = new DeviationDescriptionAssertion("LAT_RIGHT", "FL DEV LAT DEV R");
        addAssertion(b, new Time("12:02:50"));

        // Once the air side also takes CFL 250, the check at 12:03:25 expects LONG DEV after LAT
        // DEV R instead of FL DEV.
        c = new AirCFLCommand("LAT_RIGHT", 250, "UNIT_NATS_S10");
        scheduleCommand(c, new Time("12:03:00"));

        b = new DeviationDescriptionAssertion("LAT_RIGHT", "LAT DEV R LONG DEV");
        addAssertion(b, new Time("12:03:25"));

        // send the a/c direct to waypoint "KIPPA"
        c = new DirectToCommand("LAT_LEFT", "UNIT_NATS_S10", "KIPPA");
        scheduleCommand(c, new Time("12:03:30"));

        c = new PWPDirectToCommand("LAT_LEFT", "KIPPA");
        scheduleCommand(c, new Time("12:03:40"));

        c = new PWPResumeNavigationCommand("LAT_RIGHT");
        scheduleCommand(c, new Time("12:04:10"));

        b = new DeviationDescriptionAssertion("LAT_RIGHT", "LAT DEV R LONG DEV");
        addAssertion(b, new Time("12:04:20"));

        // A second label CFL entry, now 270, is expected to leave no description at 12:04:40 and
        // FL DEV by 12:05:10.
        scheduleCommand(EATMPLabelHelperCommand.centreOnTargetCommand(target, componentName), new Time("12:04:28"), 3);
        scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target, componentName), new Time("12:04:30"), 3);
        scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target, componentName, "270"), new Time("12:04:32"), 2);

        b = new DeviationDescriptionAssertion("LAT_RIGHT", null);
        addAssertion(b, new Time("12:04:40"));

        b = new DeviationDescriptionAssertion("LAT_RIGHT", "FL DEV");
        addAssertion(b, new Time("12:05:10"));

        // Air CFL 290 differs from the 270 entered on the label; the description is expected empty
        // at 12:05:30 and FL BUST at 12:06:40.
        c = new AirCFLCommand("LAT_RIGHT", 290, "UNIT_NATS_S10");
        scheduleCommand(c, new Time("12:05:15"));

        b = new DeviationDescriptionAssertion("LAT_RIGHT", null);
        addAssertion(b, new Time("12:05:30"));

        b = new DeviationDescriptionAssertion("LAT_RIGHT", "FL BUST");
        addAssertion(b, new Time("12:06:40"));

        // Speed kind 1 with 0.6 is the same pairing the Mach test in this package uses; slowing
        // LONG_DEV should give LONG DEV by 12:08:35.
        c = new AirSpeedCommand("LONG_DEV", "UNIT_NATS_S10", 1, 0.6d);
        scheduleCommand(c, new Time("12:07:30"));

        c = new AirHeadingCommand("LAT_DEV", 45, "UNIT_NATS_S10");
        scheduleCommand(c, new Time("12:07:45"));

        b = new DeviationDescriptionAssertion("LONG_DEV", "LONG DEV");
        addAssertion(b, new Time("12:08:35"));

        // The description is expected to drop at 12:08:42 and return at 12:09:22, so the check
        // covers it going away and coming back.
        b = new DeviationDescriptionAssertion("LONG_DEV", null);
        addAssertion(b, new Time("12:08:42"));

        b = new DeviationDescriptionAssertion("LONG_DEV", "LONG DEV");
        addAssertion(b, new Time("12:09:22"));

        c = new ReplanDeviationCommand("LAT_DEV");
        scheduleCommand(c, new Time("12:10:00"), 3);

        // This 12:10:08 check falls after the 12:10:05 resume command registered below it, so line
        // order here does not match scenario order.
        b = new DeviationDescriptionAssertion("LAT_LEFT", null);
        addAssertion(b, new Time("12:10:08"));

        c = new PWPResumeNavigationCommand("LAT_DEV");
        scheduleCommand(c, new Time("12:10:05"));

        b = new DeviationDescriptionAssertion("LAT_DEV", null);
        addAssertion(b, new Time("12:10:15"));

        // Runs the scenario once every command and assertion above is registered.
        execute();
    }
}
