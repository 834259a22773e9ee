/*
 * Provokes two cleared-level busts and asserts the STCA separation each one produces. For each
 * pair the robot enters a cleared level on the CWP_S10_P label, opening the CFL menu first and
 * then sending the value. An AirCFLCommand then clears the aircraft itself to 320, a different
 * level. CLIMB001 is labelled 310 and climbs toward LEVEL001 at 320, and DESC002 is labelled 330
 * and descends toward LEVEL002 at 320. STCA is then asserted at 0.6 and 0.3.
 */
package test.mivitor.component.stca;

import gsdk.entity.Reference;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.STCAAssertion;
import test.atc.scriptedtest.assertion.ground.FlightClimbDescendAssertion;
import test.atc.scriptedtest.assertion.ground.FlightLevelAssertion;
import test.atc.scriptedtest.assertion.ground.XFLAssertion;
import test.atc.scriptedtest.command.air.AirCFLCommand;
import test.mivitor.scriptedtest.helper.EATMPLabelHelperCommand;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.command.Command;

/**
 * STCA warning based on CFL bust
 */
public class CT_STCA_005_ScriptedTest extends ATCScriptedTest {
  private final static double STCA_MIN_SEPERATION_TOLERANCE=0.2;
  /**
   * Name of the working position whose label the robot commands act on, shared by both label
   * sequences.
   */
  private String componentName = "CWP_S10_P";


  public void prepareSimulationResources() {
    useScenario("ralmeno/resources/componenttests/stca/stcaCflBust.gsdk");
    // The two files here that schedule EATMPLabelHelperCommand calls both call useRobot;
    // CT_STCA_004 schedules none and does not.
    useRobot(); 
  } 
   
  public void testSTCACflBust() {
    Assertion a1 = new FlightLevelAssertion("CLIMB001",290);
    
    addAssertion(a1,new Time("16:01:20"));
    
    Assertion a2 = new XFLAssertion("CLIMB001",310);
    addAssertion(a2,new Time("16:01:25"));
    
    Assertion a3 = new FlightLevelAssertion("LEVEL001",320);
    addAssertion(a3,new Time("16:01:40"));
    
    Reference target = new Reference("CLIMB001","FLIGHT");
    // The menu is opened two seconds before the CFL value is sent, so the value command finds the
    // menu already open.
    scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target,componentName),new Time("16:01:50"), 8);
    scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target,componentName,"310"),new Time("16:01:52"), 8);
    
    // Clears CLIMB001 in the air to 320, above the 310 just entered on the label, which is the
    // bust toward LEVEL001.
    Command c1 = new AirCFLCommand("CLIMB001",320,"UNIT_NATS_S10");
    scheduleCommand(c1, new Time("16:02:05"),1);
    
    Assertion a10 = new FlightClimbDescendAssertion("CLIMB001","ASCEND");
    addAssertion(a10,new Time("16:02:10"));
    
    // Rate change to 3 half a minute before the 0.6 separation check at 16:03:30.
    scheduleSimulationRateChange(new Time("16:03:00"),3);  
    Assertion a4 = new STCAAssertion("CLIMB001","LEVEL001",0.6,STCA_MIN_SEPERATION_TOLERANCE);
    addAssertion(a4,new Time("16:03:30"));
    
    // ----------------------------------------------------
    
    Assertion a5 = new FlightLevelAssertion("DESC002",350);
    addAssertion(a5, new Time("16:08:45"));

    Assertion a6 = new XFLAssertion("DESC002",330);
    addAssertion (a6, new Time("16:08:46"));

    Assertion a7 = new FlightLevelAssertion("LEVEL002",320);
    addAssertion(a7, new Time("16:08:47"));
    
    Reference target2 = new Reference("DESC002","FLIGHT");
    scheduleCommand(EATMPLabelHelperCommand.createOpenCFLMenuCommand(target2,componentName),new Time("16:11:00"), 8);
    scheduleCommand(EATMPLabelHelperCommand.createCFLCommand(target2,componentName,"330"),new Time("16:11:02"), 8);
    
    // Same pattern as the first pair: the label says 330 but DESC002 is cleared in the air to 320,
    // the level of LEVEL002.
    Command c2 = new AirCFLCommand("DESC002",320,"UNIT_NATS_S10");
    scheduleCommand(c2, new Time("16:11:30"),3);
    
    Assertion a11= new FlightClimbDescendAssertion("DESC002","DESCEND");
    addAssertion(a11, new Time("16:11:35"));
    
    Assertion a8 = new STCAAssertion("DESC002","LEVEL002",0.3,STCA_MIN_SEPERATION_TOLERANCE);
    addAssertion(a8,new Time("16:12:25"));

    execute();
  }
}
