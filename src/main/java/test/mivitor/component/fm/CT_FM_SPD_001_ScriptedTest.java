/*
 * Scripts a timed simulation test of speed handling for four flights (SPEED_250, SPEED_290,
 * SPEED_330 and SPEED_350), all checked against waypoint SITKO. prepareSimulationResources picks
 * the scenario and the robot. The test method then only queues work: each addAssertion pins a
 * check to a simulation time, each scheduleCommand pins an input, and nothing runs until the final
 * execute() call. Many checks come in pairs, one on the CWP side and one built with PVT_AIR and
 * the AIRCRAFT flight tag, often with the same expected values.
 */
package test.mivitor.component.fm;

import gsdk.entity.Reference;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.AssignedSpeedAssertion;
import test.atc.scriptedtest.assertion.cwp.GroundSpeedAssertion;
import test.atc.scriptedtest.assertion.cwp.SpeedMenuDefaultValueAssertion;
import test.atc.scriptedtest.assertion.pvt.PVTAssertion;
import test.atc.scriptedtest.assertion.pvt.SpeedAssertion;
import test.atc.scriptedtest.assertion.pvt.TimeAtWaypointAssertion;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_FM_SPD_001_ScriptedTest extends ATCScriptedTest
{
    /**
     * Passed as the first constructor argument to every PVT-side assertion; the CWP-side
     * assertions are built without it.
     */
    private static final String PVT_AIR = "PVT_AIR";
    /**
     * Tolerance given to every TimeAtWaypointAssertion, so a single constant controls how far each
     * expected SITKO time may be missed.
     */
    private static final int TIME_CONSTRAINT_TOL_IN_SECS = 3;
    /**
     * Passed to every scheduled command, so changing it retargets all menu and speed inputs at
     * once.
     */
    private String componentName ="CWP_S10_P";

    public CT_FM_SPD_001_ScriptedTest()
    {
    }

    @Override
    public void prepareSimulationResources()
    {
        // The scenario supplies the flights and SITKO, and every callsign, speed and time expected
        // below depends on it. Editing the scenario means re-deriving those values.
        useScenario("ralmeno/resources/componenttests/fm/speed/speed.gsdk");
        useRobot();
    }

    /**
     * Carries no override annotation. It must end with execute() because every call before it only
     * registers work.
     */
    public void testspeedFunctionalityOfTheTP(){

        // Each flight block opens with a ground-speed check before any command touches that
        // flight.
        Assertion a1 = new GroundSpeedAssertion("SPEED_250", 46);
        addAssertion(a1, new Time("07:30:30"));

        // Default values of speed menu
        Assertion a2 = new SpeedMenuDefaultValueAssertion("SPEED_250", 315, 0);
        // The three default-value checks use indices 0, 1 and 2 in order, each at its own second.
        addAssertion(a2, new Time("07:30:31"));
        Assertion a3 = new SpeedMenuDefaultValueAssertion("SPEED_250", 76, 1);
        addAssertion(a3, new Time("07:30:32"));
        Assertion a4 = new SpeedMenuDefaultValueAssertion("SPEED_250", 455, 2);
        addAssertion(a4, new Time("07:30:33"));

        // Shares 07:30:33 with a4, so two checks on the same flight are registered for one tick.
        Assertion a5 = new SpeedAssertion("SPEED_250", "SITKO", 458, 2, 2);
        addAssertion(a5, new Time("07:30:33"));
        Assertion a6 = new SpeedAssertion("SPEED_250", "SITKO", 320, 2, 0);

        addAssertion(a6, new Time("07:30:34"));
        Assertion a7 = new TimeAtWaypointAssertion("SPEED_250", "SITKO", "07:53:09", TIME_CONSTRAINT_TOL_IN_SECS);
        addAssertion(a7, new Time("07:30:35"));

        // Repeats a5 on the PVT side. The flight tag is set here, before the assertion is
        // registered.
        PVTAssertion a8 = new SpeedAssertion(PVT_AIR, "SPEED_250", "SITKO", 458, 2, 2);
        a8.useFlightTag("AIRCRAFT");
        addAssertion(a8, new Time("07:30:36"));
        PVTAssertion a9 = new SpeedAssertion(PVT_AIR, "SPEED_250", "SITKO", 320, 2, 0);
        a9.useFlightTag("AIRCRAFT");
        addAssertion(a9, new Time("07:30:37"));

        PVTAssertion a10 = new TimeAtWaypointAssertion(PVT_AIR, "SPEED_250", "SITKO", "07:53:09", TIME_CONSTRAINT_TOL_IN_SECS);
        a10.useFlightTag("AIRCRAFT");
        // Registered for the same time as a9.
        addAssertion(a10, new Time("07:30:37"));

        // Commands address the flight through a Reference of type FLIGHT, while assertions take
        // the bare callsign string.
        Reference target = new Reference("SPEED_250", "FLIGHT");

        // RevisedSpeedCommand
        scheduleCommand(EATMPLabelHelperCommand.createOpenAspMenuCommand(target,componentName), new Time("07:30:38"), 3);
        // The open-menu command is scheduled one second earlier. Both commands pass 3 as the last
        // scheduling argument, and this one uses selector 0 with the value 295.
        scheduleCommand(EATMPLabelHelperCommand.createAspCommand(target,componentName, 0, 295), new Time("07:30:39"), 3);

        Assertion a11 = new AssignedSpeedAssertion("SPEED_250", "K30");
        addAssertion(a11, new Time("07:30:45"));
        // The expected SITKO time moves from 07:53:09 before the command to 07:54:55 after it, a
        // shift of 106 seconds.
        Assertion a12 = new TimeAtWaypointAssertion("SPEED_250", "SITKO", "07:54:55", TIME_CONSTRAINT_TOL_IN_SECS);
        addAssertion(a12, new Time("07:30:46"));

        Assertion a13 = new SpeedAssertion("SPEED_250", "SITKO", 425, 2, 2);
        addAssertion(a13, new Time("07:30:47"));

        // RevisedSpeedCommand: resume own speed
        scheduleCommand(EATMPLabelHelperCommand.createOpenAspMenuCommand(target,componentName), new Time("07:30:50"), 3);
        // Resume follows the same open-then-act order, two seconds after the menu command.
        scheduleCommand(EATMPLabelHelperCommand.createAspResumeCommand(target,componentName), new Time("07:30:52"), 3);

        // After the resume, both sides expect the original 07:53:09 again, checked six and eight
        // seconds after the resume command.
        Assertion a14 = new TimeAtWaypointAssertion("SPEED_250", "SITKO", "07:53:09", TIME_CONSTRAINT_TOL_IN_SECS);
        addAssertion(a14, new Time("07:30:58"));
        PVTAssertion a16 = new TimeAtWaypointAssertion(PVT_AIR, "SPEED_250", "SITKO", "07:53:09", TIME_CONSTRAINT_TOL_IN_SECS);
        a16.useFlightTag("AIRCRAFT");
        addAssertion(a16, new Time("07:31:00"));

        // SPEED_290 gets no commands; its block only checks ground speed, menu defaults and SITKO
        // speeds, on both sides.
        Assertion a17 = new GroundSpeedAssertion("SPEED_290", 49);
        addAssertion(a17, new Time("07:31:10"));

        // Default values of speed menu
        Assertion a18 = new SpeedMenuDefaultValueAssertion("SPEED_290", 320, 0);
        addAssertion(a18, new Time("07:31:11"));
        Assertion a19 = new SpeedMenuDefaultValueAssertion("SPEED_290", 82, 1);
        addAssertion(a19, new Time("07:31:12"));
        Assertion a20 = new SpeedMenuDefaultValueAssertion("SPEED_290", 485, 2);
        addAssertion(a20, new Time("07:31:13"));

        // From this flight on, the fourth SpeedAssertion argument is 5 (4 for SPEED_350) instead
        // of the 2 used for SPEED_250.
        PVTAssertion a21 = new SpeedAssertion(PVT_AIR, "SPEED_290", "SITKO", 487, 5, 2);
        a21.useFlightTag("AIRCRAFT");
        addAssertion(a21, new Time("07:31:14"));
        PVTAssertion a22 = new SpeedAssertion(PVT_AIR, "SPEED_290", "SITKO", 320, 5, 0);
        a22.useFlightTag("AIRCRAFT");
        addAssertion(a22, new Time("07:31:15"));

        Assertion a23 = new SpeedAssertion("SPEED_290", "SITKO", 487, 5, 2);
        addAssertion(a23, new Time("07:31:16"));
        Assertion a24 = new SpeedAssertion("SPEED_290", "SITKO", 320, 5, 0);
        addAssertion(a24, new Time("07:31:17"));

        Assertion a25 = new GroundSpeedAssertion("SPEED_330", 52);
        addAssertion(a25, new Time("07:32:10"));

        // Default values of speed menu
        Assertion a26 = new SpeedMenuDefaultValueAssertion("SPEED_330", 315, 0);
        addAssertion(a26, new Time("07:32:11"));
        Assertion a27 = new SpeedMenuDefaultValueAssertion("SPEED_330", 88, 1);
        addAssertion(a27, new Time("07:32:12"));
        Assertion a28 = new SpeedMenuDefaultValueAssertion("SPEED_330", 515, 2);
        addAssertion(a28, new Time("07:32:13"));

        // Before any command, both sides expect SITKO at 07:52:31.
        PVTAssertion a29 = new TimeAtWaypointAssertion(PVT_AIR, "SPEED_330", "SITKO", "07:52:31", TIME_CONSTRAINT_TOL_IN_SECS);
        a29.useFlightTag("AIRCRAFT");
        addAssertion(a29, new Time("07:32:14"));
        Assertion a30 = new TimeAtWaypointAssertion("SPEED_330", "SITKO", "07:52:31", TIME_CONSTRAINT_TOL_IN_SECS);
        addAssertion(a30, new Time("07:32:15"));


        PVTAssertion a31 = new SpeedAssertion(PVT_AIR, "SPEED_330", "SITKO", 517, 5, 2);
        a31.useFlightTag("AIRCRAFT");
        addAssertion(a31, new Time("07:32:16"));
        PVTAssertion a32 = new SpeedAssertion(PVT_AIR, "SPEED_330", "SITKO", 320, 5, 0);
        a32.useFlightTag("AIRCRAFT");
        addAssertion(a32, new Time("07:32:17"));

        Assertion a33 = new SpeedAssertion("SPEED_330", "SITKO", 517, 5, 2);
        addAssertion(a33, new Time("07:32:18"));
        Assertion a34 = new SpeedAssertion("SPEED_330", "SITKO", 320, 5, 0);
        addAssertion(a34, new Time("07:32:19"));

        Reference target2 = new Reference("SPEED_330", "FLIGHT");

        scheduleCommand(EATMPLabelHelperCommand.createOpenAspMenuCommand(target2,componentName), new Time("07:32:30"), 3);
        // Selector 0 with the value 245 for SPEED_330, two seconds after the menu opens.
        scheduleCommand(EATMPLabelHelperCommand.createAspCommand(target2,componentName, 0, 245), new Time("07:32:32"), 3);

        Assertion a35 = new SpeedAssertion("SPEED_330", "SITKO", 406, 5, 2);
        addAssertion(a35, new Time("07:32:36"));
        // The expected value 245 equals the value just sent in the speed command.
        Assertion a36 = new SpeedAssertion("SPEED_330", "SITKO", 245, 5, 0);
        addAssertion(a36, new Time("07:32:37"));

        // The CWP side now expects 07:57:56, which is 325 seconds later than the pre-command
        // 07:52:31.
        Assertion a37 = new TimeAtWaypointAssertion("SPEED_330", "SITKO", "07:57:56", TIME_CONSTRAINT_TOL_IN_SECS);
        addAssertion(a37, new Time("07:32:38"));

        // The PVT side keeps the pre-command 07:52:31, so after this command the two sides are
        // expected to differ.
        PVTAssertion a38 = new TimeAtWaypointAssertion(PVT_AIR, "SPEED_330", "SITKO", "07:52:31", TIME_CONSTRAINT_TOL_IN_SECS);
        a38.useFlightTag("AIRCRAFT");
        addAssertion(a38, new Time("07:32:39"));

        Assertion a39 = new GroundSpeedAssertion("SPEED_350", 44);
        addAssertion(a39, new Time("07:33:10"));

        // Default values of speed menu
        Assertion a40 = new SpeedMenuDefaultValueAssertion("SPEED_350", 255, 0);
        addAssertion(a40, new Time("07:33:11"));
        Assertion a41 = new SpeedMenuDefaultValueAssertion("SPEED_350", 75, 1);
        addAssertion(a41, new Time("07:33:12"));
        Assertion a42 = new SpeedMenuDefaultValueAssertion("SPEED_350", 435, 2);
        addAssertion(a42, new Time("07:33:13"));

        Assertion a43 = new SpeedAssertion("SPEED_350", "SITKO", 438, 4, 2);
        addAssertion(a43, new Time("07:33:14"));
        Assertion a44 = new SpeedAssertion("SPEED_350", "SITKO", 257, 4, 0);
        addAssertion(a44, new Time("07:33:15"));

        Reference target3 = new Reference("SPEED_350", "FLIGHT");

        scheduleCommand(EATMPLabelHelperCommand.createOpenAspMenuCommand(target3,componentName), new Time("07:33:30"), 3);
        // Uses selector 1 and the fractional value 0.72, where the other two speed commands use
        // selector 0 and whole numbers.
        scheduleCommand(EATMPLabelHelperCommand.createAspCommand(target3,componentName, 1, 0.72), new Time("07:33:32"), 3);

        Assertion a45 = new SpeedAssertion("SPEED_350", "SITKO", 415, 5, 2);
        addAssertion(a45, new Time("07:33:36"));
        Assertion a46 = new SpeedAssertion("SPEED_350", "SITKO", 242, 5, 0);
        addAssertion(a46, new Time("07:33:37"));

        // The CWP side expects 07:58:30 while the PVT check below expects 07:57:13, 77 seconds
        // apart.
        Assertion a47 = new TimeAtWaypointAssertion("SPEED_350", "SITKO", "07:58:30", TIME_CONSTRAINT_TOL_IN_SECS);
        addAssertion(a47, new Time("07:33:38"));

        PVTAssertion a48 = new TimeAtWaypointAssertion(PVT_AIR, "SPEED_350", "SITKO", "07:57:13", TIME_CONSTRAINT_TOL_IN_SECS);
        a48.useFlightTag("AIRCRAFT");
        addAssertion(a48, new Time("07:33:39"));

        // Repeats the three default values of a40 to a42, now expected unchanged after the speed
        // command.
        Assertion a49 = new SpeedMenuDefaultValueAssertion("SPEED_350", 255, 0);
        addAssertion(a49, new Time("07:33:40"));
        Assertion a50 = new SpeedMenuDefaultValueAssertion("SPEED_350", 75, 1);
        addAssertion(a50, new Time("07:33:41"));
        Assertion a51 = new SpeedMenuDefaultValueAssertion("SPEED_350", 435, 2);
        addAssertion(a51, new Time("07:33:42"));

        // Resume own speed
        scheduleCommand(EATMPLabelHelperCommand.createOpenAspMenuCommand(target3,componentName), new Time("07:34:00"), 3);
        scheduleCommand(EATMPLabelHelperCommand.createAspResumeCommand(target3,componentName), new Time("07:34:02"), 3);

        // After the resume, the CWP side expects 07:57:14, one second from the PVT expectation in
        // a48. It is the last check registered before execute().
        Assertion a52 = new TimeAtWaypointAssertion("SPEED_350", "SITKO", "07:57:14", TIME_CONSTRAINT_TOL_IN_SECS);
        addAssertion(a52, new Time("07:34:07"));

        /////////////////////////////////////////////// execute test //////////////////////////////////////////////////////

        execute();
    }
}
