/*
 * Scripts a timed simulation run that checks speed data for four flights, SPEED_250, SPEED_290,
 * SPEED_330 and SPEED_350, all against waypoint SITKO. prepareSimulationResources picks the
 * scenario and robot. The test method then registers each assertion and label command at a
 * simulation clock time and calls execute last, after every step is queued. Most checks are made
 * twice: once with a plain assertion, and once as a PVTAssertion built with PVT_AIR and tagged
 * "AIRCRAFT". Three flights get a speed assignment through the label menu on componentName, and
 * SPEED_250 and SPEED_350 are later resumed.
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

public class  CT_FM_SPD_001_HYBRID_ScriptedTest extends ATCScriptedTest {   
    /**
     * Passed as the first argument of every PVTAssertion built in the test; no other constructor
     * call here takes it.
     */
    private static final String PVT_AIR = "PVT_AIR";
    /**
     * Last argument of all fourteen TimeAtWaypointAssertion calls, so changing it alters every
     * time check at once.
     */
    private static final int TIME_CONSTRAINT_TOL_IN_SECS = 3;
    /**
     * Passed with the flight reference to every label command, so all menu opens, assignments and
     * resumes target this one component; it is never reassigned here.
     */
    private String componentName = "CWP_S10_P";

    @Override
    public void prepareSimulationResources() {
        useScenario("ralmeno/resources/componenttests/fm/speed/speed_hybrid.gsdk"); 
        useRobot();                
    }

    /**
     * Steps are grouped by flight in clock order: SPEED_250 from 07:30:25, SPEED_290 from
     * 07:31:10, SPEED_330 from 07:32:10 and SPEED_350 from 07:33:10. Each group first checks
     * ground speed and three speed menu defaults, then speed and time at SITKO. Two pairs share a
     * time: a8 and a9, and a56 and a57.
     */
    public void testspeedFunctionalityOfTheTPHybridCWP(){
        // Baseline ground speed for SPEED_250; a18 expects the same 46 after the resume, so the
        // two form a before and after pair.
        Assertion a1 = new GroundSpeedAssertion("SPEED_250", 46);
        addAssertion(a1, new Time("07:30:25"));

        // The third argument steps 0, 1, 2 across a2 to a4, so three separate menu defaults for
        // one flight are checked one second apart.
        Assertion a2 = new SpeedMenuDefaultValueAssertion("SPEED_250",315,0);
        addAssertion(a2, new Time("07:30:26"));            

        Assertion a3 = new SpeedMenuDefaultValueAssertion("SPEED_250",76,1);
        addAssertion(a3, new Time("07:30:27"));

        Assertion a4 = new SpeedMenuDefaultValueAssertion("SPEED_250",455,2);
        addAssertion(a4, new Time("07:30:28"));

        // a5 and a6 pair a SITKO check ending in 2 with one ending in 0; a8 and a9 repeat the same
        // values through PVT_AIR.
        Assertion a5 = new SpeedAssertion("SPEED_250","SITKO",458,2,2);        
        addAssertion(a5, new Time("07:30:29"));  

        Assertion a6
                = new SpeedAssertion("SPEED_250","SITKO",320,2,0);        
        addAssertion(a6, new Time("07:30:30")); 

        Assertion a7
                = new TimeAtWaypointAssertion("SPEED_250","SITKO","07:53:09",TIME_CONSTRAINT_TOL_IN_SECS);        
        addAssertion(a7, new Time("07:30:31"));            


        // Declared as PVTAssertion so useFlightTag can be called on it; every PVTAssertion gets
        // its tag before addAssertion.
        PVTAssertion a8 = new SpeedAssertion(PVT_AIR,"SPEED_250","SITKO",458,2,2);
        a8.useFlightTag("AIRCRAFT");
        addAssertion(a8, new Time("07:30:32"));   

        PVTAssertion a9
                = new SpeedAssertion(PVT_AIR,"SPEED_250","SITKO",320,2,0);        
        a9.useFlightTag("AIRCRAFT");
        addAssertion(a9, new Time("07:30:32")); 

        PVTAssertion a10
                = new TimeAtWaypointAssertion(PVT_AIR,"SPEED_250","SITKO","07:53:09",TIME_CONSTRAINT_TOL_IN_SECS);  
        a10.useFlightTag("AIRCRAFT");
        addAssertion(a10, new Time("07:30:33")); 

        // One reference serves all four SPEED_250 commands: two menu opens, the assignment and the
        // resume.
        Reference a11TTargetRef = new Reference("SPEED_250", "FLIGHT");

        // The menu opens at 07:30:34, one second before the assignment at 07:30:35, so in clock
        // order the open comes first.
        scheduleCommand(
                EATMPLabelHelperCommand.createOpenAspMenuCommand(a11TTargetRef, componentName),
                new Time("07:30:34"),
                2);

        // Uses mode 0 with 295, unlike the later SPEED_350 command, which uses mode 1 with 0.72.
        scheduleCommand(
                EATMPLabelHelperCommand.createAspCommand(a11TTargetRef, componentName, 0, 295),
                new Time("07:30:35"),
                3);  

        // Checked seven seconds after the 07:30:35 assignment. a12 to a15 then expect a later
        // SITKO time, 07:54:55 against 07:53:09, and lower speeds: 425 against 458, and ground
        // speed 42 against 46.
        Assertion a11
                = new AssignedSpeedAssertion("SPEED_250","K30");        
        addAssertion(a11, new Time("07:30:42")); 

        Assertion a12
                = new TimeAtWaypointAssertion("SPEED_250","SITKO","07:54:55",TIME_CONSTRAINT_TOL_IN_SECS);        
        addAssertion(a12, new Time("07:30:43")); 

        PVTAssertion a13
                = new TimeAtWaypointAssertion(PVT_AIR,"SPEED_250","SITKO","07:54:55",TIME_CONSTRAINT_TOL_IN_SECS);        
        a13.useFlightTag("AIRCRAFT");
        addAssertion(a13, new Time("07:30:44"));

        Assertion a14
                = new SpeedAssertion("SPEED_250","SITKO",425,2,2);        
        addAssertion(a14, new Time("07:30:45"));  

        Assertion a15 = new GroundSpeedAssertion("SPEED_250", 42);
        addAssertion(a15, new Time("07:30:46"));

        // The same open-then-act pair as before the assignment, here followed two seconds later by
        // the resume at 07:30:52.
        scheduleCommand(
                EATMPLabelHelperCommand.createOpenAspMenuCommand(a11TTargetRef, componentName),
                new Time("07:30:50"),
                3);

        scheduleCommand(
                EATMPLabelHelperCommand.createAspResumeCommand(a11TTargetRef, componentName),
                new Time("07:30:52"),
                3);  

        // After the resume, the expected SITKO time is back within one second of a7's 07:53:09.
        // The plain check expects 07:53:10, while the PVT_AIR check in a17 keeps 07:53:09.
        Assertion a16
                = new TimeAtWaypointAssertion("SPEED_250","SITKO","07:53:10",TIME_CONSTRAINT_TOL_IN_SECS);        
        addAssertion(a16, new Time("07:30:58"));

        PVTAssertion a17
                = new TimeAtWaypointAssertion(PVT_AIR,"SPEED_250","SITKO","07:53:09",TIME_CONSTRAINT_TOL_IN_SECS);
        a17.useFlightTag("AIRCRAFT");     
        addAssertion(a17, new Time("07:31:00"));							

        Assertion a18 = new GroundSpeedAssertion("SPEED_250",46);
        addAssertion(a18, new Time("07:31:04"));


        // SPEED_290 gets no commands, so a19 to a26 only check its starting values; its SITKO
        // checks use 5 instead of 2 as the argument after the speed value.
        Assertion a19 = new GroundSpeedAssertion("SPEED_290",49);
        addAssertion(a19, new Time("07:31:10"));

        Assertion a20 = new SpeedMenuDefaultValueAssertion("SPEED_290",320,0);
        addAssertion(a20,new Time("07:31:11"));            

        Assertion a21 = new SpeedMenuDefaultValueAssertion("SPEED_290",82,1);
        addAssertion(a21, new Time("07:31:12"));

        Assertion a22 = new SpeedMenuDefaultValueAssertion("SPEED_290",485,2);
        addAssertion(a22, new Time("07:31:13"));

        PVTAssertion a23
                = new SpeedAssertion(PVT_AIR,"SPEED_290","SITKO",487,5,2);
        a23.useFlightTag("AIRCRAFT");
        addAssertion(a23, new Time("07:31:14")); 

        PVTAssertion a24
                = new SpeedAssertion(PVT_AIR,"SPEED_290","SITKO",320,5,0);        
        a24.useFlightTag("AIRCRAFT");
        addAssertion(a24, new Time("07:31:15")); 

        Assertion a25
                = new SpeedAssertion("SPEED_290","SITKO",487,5,2);        
        addAssertion(a25, new Time("07:31:16"));

        Assertion a26
                = new SpeedAssertion("SPEED_290","SITKO",320,5,0);        
        addAssertion(a26, new Time("07:31:17"));

        // SPEED_330 checks start fifty-three seconds after the last SPEED_290 check at 07:31:17.
        Assertion a27 = new GroundSpeedAssertion("SPEED_330",52);
        addAssertion(a27, new Time("07:32:10"));

        Assertion a28 = new SpeedMenuDefaultValueAssertion("SPEED_330",315,0);
        addAssertion(a28, new Time("07:32:11"));            

        Assertion a29 = new SpeedMenuDefaultValueAssertion("SPEED_330",88,1);
        addAssertion(a29, new Time("07:32:12"));

        Assertion a30 = new SpeedMenuDefaultValueAssertion("SPEED_330",515,2);
        addAssertion(a30, new Time("07:32:13"));


        PVTAssertion a31
                = new TimeAtWaypointAssertion(PVT_AIR,"SPEED_330","SITKO","07:52:31",TIME_CONSTRAINT_TOL_IN_SECS);
        a31.useFlightTag("AIRCRAFT");
        addAssertion(a31, new Time("07:32:14"));

        Assertion a32
                = new TimeAtWaypointAssertion("SPEED_330","SITKO","07:52:31",TIME_CONSTRAINT_TOL_IN_SECS);        
        addAssertion(a32, new Time("07:32:15"));


        PVTAssertion a33
                = new SpeedAssertion(PVT_AIR,"SPEED_330","SITKO",517,5,2);        
        a33.useFlightTag("AIRCRAFT");
        addAssertion(a33, new Time("07:32:16")); 

        PVTAssertion a34
                = new SpeedAssertion(PVT_AIR,"SPEED_330","SITKO",320,5,0);        
        a34.useFlightTag("AIRCRAFT");
        addAssertion(a34, new Time("07:32:17")); 

        Assertion a35
                = new SpeedAssertion("SPEED_330","SITKO",517,5,2);        
        addAssertion(a35, new Time("07:32:18"));

        Assertion a36
                = new SpeedAssertion("SPEED_330","SITKO",320,5,0);        
        addAssertion(a36, new Time("07:32:19"));

        // SPEED_330 gets an assignment but no resume, so a41 at 07:33:08 expects ground speed 41
        // rather than its starting 52.
        Reference a37TTargetRef = new Reference("SPEED_330", "FLIGHT");

        scheduleCommand(
                EATMPLabelHelperCommand.createOpenAspMenuCommand(a37TTargetRef, componentName),
                new Time("07:32:30"),
                3);

        // Mode 0 with 245; a38 then expects 245 in its SITKO check ending in 0, where a36 expected
        // 320.
        scheduleCommand(
                EATMPLabelHelperCommand.createAspCommand(a37TTargetRef, componentName, 0, 245),
                new Time("07:32:32"),
                3);

        // Registered six seconds after the assignment; the SITKO time expected by a39 and a40
        // moves from 07:52:31 to 07:57:56.
        Assertion a37
                = new SpeedAssertion("SPEED_330","SITKO",406,5,2);        
        addAssertion(a37, new Time("07:32:38")); 

        Assertion a38
                = new SpeedAssertion("SPEED_330","SITKO",245,5,0);        
        addAssertion(a38, new Time("07:32:39")); 

        Assertion a39
                = new TimeAtWaypointAssertion("SPEED_330","SITKO","07:57:56",TIME_CONSTRAINT_TOL_IN_SECS);        
        addAssertion(a39, new Time("07:32:40"));

        PVTAssertion a40
                = new TimeAtWaypointAssertion(PVT_AIR,"SPEED_330","SITKO","07:57:56",TIME_CONSTRAINT_TOL_IN_SECS);        
        a40.useFlightTag("AIRCRAFT");
        addAssertion(a40, new Time("07:32:41"));

        Assertion a41 = new GroundSpeedAssertion("SPEED_330",41);
        addAssertion(a41, new Time("07:33:08"));


        // SPEED_350 menu defaults are checked here before the Mach assignment and again in a52 to
        // a54, where 255, 75 and 435 become 240, 71 and 415.
        Assertion a42 = new GroundSpeedAssertion("SPEED_350",44);
        addAssertion(a42, new Time("07:33:10"));

        Assertion a43 = new SpeedMenuDefaultValueAssertion("SPEED_350",255,0);
        addAssertion(a43, new Time("07:33:11"));            

        Assertion a44 = new SpeedMenuDefaultValueAssertion("SPEED_350",75,1);
        addAssertion(a44, new Time("07:33:12"));

        Assertion a45 = new SpeedMenuDefaultValueAssertion("SPEED_350",435,2);
        addAssertion(a45, new Time("07:33:13"));

        Assertion a46
                = new SpeedAssertion("SPEED_350","SITKO",438,4,2);        
        addAssertion(a46, new Time("07:33:14"));

        Assertion a47
                = new SpeedAssertion("SPEED_350","SITKO",257,4,0);        
        addAssertion(a47, new Time("07:33:15"));	


        Reference a48TTargetRef = new Reference("SPEED_350", "FLIGHT");
        scheduleCommand(
                EATMPLabelHelperCommand.createOpenAspMenuCommand(a48TTargetRef, componentName),
                new Time("07:33:30"),
                3);

        // speed given as a Mach number (mode 1)
        scheduleCommand(
                EATMPLabelHelperCommand.createAspCommand(a48TTargetRef, componentName, 1, 0.720000),
                new Time("07:33:32"),
                3);


        // a48 expects 415 and a49 expects 242; 415 is also the default a54 expects at menu index
        // 2.
        Assertion a48
                = new SpeedAssertion("SPEED_350","SITKO",415,5,2);        
        addAssertion(a48, new Time("07:33:38")); 

        Assertion a49
                = new SpeedAssertion("SPEED_350","SITKO",242,5,0);        
        addAssertion(a49, new Time("07:33:39")); 

        Assertion a50
                = new TimeAtWaypointAssertion("SPEED_350","SITKO","07:58:30",TIME_CONSTRAINT_TOL_IN_SECS);        
        addAssertion(a50, new Time("07:33:40"));

        PVTAssertion a51
                = new TimeAtWaypointAssertion(PVT_AIR,"SPEED_350","SITKO","07:58:30",TIME_CONSTRAINT_TOL_IN_SECS);        
        a51.useFlightTag("AIRCRAFT");
        addAssertion(a51, new Time("07:33:41"));	

        // Registered after the Mach assignment, so these defaults are compared with values that
        // differ from a43 to a45.
        Assertion a52 = new SpeedMenuDefaultValueAssertion("SPEED_350",240,0);
        addAssertion(a52, new Time("07:33:42"));            

        Assertion a53 = new SpeedMenuDefaultValueAssertion("SPEED_350",71,1);
        addAssertion(a53, new Time("07:33:43"));

        Assertion a54
                = new SpeedMenuDefaultValueAssertion("SPEED_350",415,2);        
        addAssertion(a54, new Time("07:33:44"));	

        Assertion a55 = new GroundSpeedAssertion("SPEED_350",42);
        addAssertion(a55, new Time("07:33:50"));	

        // The SPEED_350 resume follows the same open-menu-then-resume pattern, at 07:34:00 and
        // 07:34:02.
        scheduleCommand(
                EATMPLabelHelperCommand.createOpenAspMenuCommand(a48TTargetRef, componentName),
                new Time("07:34:00"),
                3);

        scheduleCommand(
                EATMPLabelHelperCommand.createAspResumeCommand(a48TTargetRef, componentName),
                new Time("07:34:02"),
                3);

        // a56 and a57 both run at 07:34:05 but expect SITKO times one second apart, 07:57:14 and
        // 07:57:15, both using the same tolerance constant.
        Assertion a56
                = new TimeAtWaypointAssertion("SPEED_350","SITKO","07:57:14",TIME_CONSTRAINT_TOL_IN_SECS);        
        addAssertion(a56, new Time("07:34:05"));	

        PVTAssertion a57
                = new TimeAtWaypointAssertion(PVT_AIR,"SPEED_350","SITKO","07:57:15",TIME_CONSTRAINT_TOL_IN_SECS);        
        a57.useFlightTag("AIRCRAFT");
        addAssertion(a57, new Time("07:34:05"));	


        // Called once, as the last step, after every assertion and command above has been
        // registered.
        execute();
    }


}
