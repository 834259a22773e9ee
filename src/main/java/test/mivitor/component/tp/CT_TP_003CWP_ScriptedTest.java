/*
 * Checks how the trajectory smooths a climb that is cut short. SMOOTH1 is confirmed climbing and
 * near level 23 at 08:01:40, then cleared to 010 both on the CWP label (through the robot) and in
 * the air. The climb rate expected at eight points along its trajectory starts at 1106 and falls
 * through 579 and 319. It turns negative (-271, -468), reaches -862, then eases to -762 and -98.
 * Each expected rate has a tolerance of 4.
 */
package test.mivitor.component.tp;

import gsdk.entity.Reference;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.ground.FlightClimbDescendAssertion;
import test.atc.scriptedtest.assertion.ground.FlightLevelAssertion;
import test.atc.scriptedtest.assertion.pvt.ClimbRateAtTimeOnTrajectoryAssertion;
import test.atc.scriptedtest.command.air.AirCFLCommand;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

public class CT_TP_003CWP_ScriptedTest extends ATCScriptedTest {
  /**
   * Used as the label target and also passed as the AirCFLCommand's third argument, so both
   * commands name the same position.
   */
  private String componentName = "CWP_S10_P"; 
  private static final int FLIGHT_LEVEL_TOLERANCE = 2;
  private static final int TOLERANCE_FOR_CLIMB_RATE = 4;


  public void prepareSimulationResources() {
    useScenario("ralmeno/resources/componenttests/tp/modelClimbSmoothing.gsdk");
    useRobot();
  }
  
  public void testspeedFunctionalityOfTheTP() {
    Assertion a1 = new FlightClimbDescendAssertion("SMOOTH1","ASCEND");
    addAssertion(a1,new Time("08:00:25"));
    // Level 23 with a tolerance of 2 is checked at the same second that SMOOTH1 is still asserted
    // ASCEND. That places the new clearance below a climbing aircraft.
    Assertion a2 = new FlightLevelAssertion("SMOOTH1",23,FLIGHT_LEVEL_TOLERANCE);
    addAssertion(a2,new Time("08:01:40"));
    Assertion a3 = new FlightClimbDescendAssertion("SMOOTH1","ASCEND");
    addAssertion(a3,new Time("08:01:40"));
    
        
    Reference target1 = new Reference("SMOOTH1","FLIGHT");
    scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target1,componentName),new Time("08:01:40"),1);
    // Entered two seconds after the menu opens, with the air clearance to 10 following one second
    // later.
    scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target1,componentName,"010"),new Time("08:01:42"),2);   
    Command c2 = new AirCFLCommand("SMOOTH1",10,"CWP_S10_P");
    scheduleCommand(c2,new Time("08:01:43"));
    
//  Climb rate at points along the trajectory
    Assertion a6  = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",103.5,1106.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a6,new Time("08:01:50"));
    Assertion a7  = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",104.5,579.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a7,new Time("08:01:51"));
    Assertion a8  = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",105.5,319.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a8,new Time("08:01:52"));
    Assertion a9  = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",106.5,-271.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a9,new Time("08:01:53"));
    Assertion a10 = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",107.5,-468.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a10,new Time("08:01:54"));
    Assertion a11 = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",118.5,-862.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a11,new Time("08:01:55"));
    Assertion a12 = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",215.0,-762.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a12,new Time("08:01:56"));
    Assertion a13 = new ClimbRateAtTimeOnTrajectoryAssertion("SMOOTH1",217.0,-98.0,TOLERANCE_FOR_CLIMB_RATE);
    addAssertion(a13,new Time("08:01:57"));
    
    execute();
  }
}
