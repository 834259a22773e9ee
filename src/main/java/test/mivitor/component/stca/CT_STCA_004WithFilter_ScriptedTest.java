/*
 * Drives the stcaCflFilter scenario through four flight pairs. For each pair it asserts levels,
 * exit levels, cleared levels and climb or descent state at fixed simulation times, then asserts
 * STCA between the two flights. Three pairs are checked only with the NO_STCA_BETWEEN_FLIGHTS
 * sentinel. DESC004/CLIMB004 is first checked with an expected separation of 1.1, then with the
 * sentinel after CLIMB004 reaches 310. Every assertion is registered with its own Time through
 * addAssertion, and execute() is called only after all are registered.
 */
package test.mivitor.component.stca;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.cwp.STCAAssertion;
import test.atc.scriptedtest.assertion.ground.CFLAssertion;
import test.atc.scriptedtest.assertion.ground.FlightClimbDescendAssertion;
import test.atc.scriptedtest.assertion.ground.FlightLevelAssertion;
import test.atc.scriptedtest.assertion.ground.XFLAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class CT_STCA_004WithFilter_ScriptedTest extends ATCScriptedTest {
  /**
   * Passed as the last argument of every STCAAssertion here, including the one with the real
   * expected separation of 1.1 at 16:29:35.
   */
  private final static double STCA_MIN_SEPERATION_TOLERANCE = 0.2;
  /**
   * Negative sentinel passed as the expected separation of each STCAAssertion that checks for no
   * alert. It stands where the 1.1 stands in the single check that expects an alert.
   */
  private final static double NO_STCA_BETWEEN_FLIGHTS = -99999.0;  



  public void prepareSimulationResources() {
    useScenario("ralmeno/resources/componenttests/stca/stcaCflFilter.gsdk");
  }
  
  public void testWithCFLFilter() {
    
    // flight climb to a filed fl of 290 and a cfl of 310
    Assertion a1 = new FlightLevelAssertion("CLIMB001",290);
    addAssertion(a1,new Time("16:02:20"));
    Assertion a2 = new FlightLevelAssertion("LEVEL001",320);
    addAssertion(a2,new Time("16:02:40"));
    
    Assertion a3 = new XFLAssertion("CLIMB001",310);
    // Registration order does not follow time order: this XFL check at 16:02:00 is added after the
    // level checks at 16:02:20 and 16:02:40, so each assertion relies on its own Time, not its
    // position.
    addAssertion(a3,new Time("16:02:00"));
    
    
    // Checked at 16:03:50, after both CLIMB001 and LEVEL001 have been confirmed at their levels,
    // so the pair is in place when the no-alert check runs.
    Assertion a4 = new STCAAssertion("CLIMB001","LEVEL001",NO_STCA_BETWEEN_FLIGHTS,STCA_MIN_SEPERATION_TOLERANCE);
    addAssertion(a4,new Time("16:03:50"));
    
    Assertion a31 = new FlightClimbDescendAssertion("LEVEL001","LEVEL");
    addAssertion(a31,new Time("16:04:30"));
    
    // lower climb flight below level flight
    Assertion a6 = new FlightLevelAssertion("CLIMB001",310);
    addAssertion(a6,new Time("16:05:30"));
    
    // descend to 330 with a CFL of 320
    Assertion a8 = new XFLAssertion("DESC002",330);
    addAssertion(a8,new Time("16:08:39"));
    Assertion a9 = new FlightLevelAssertion("LEVEL002",320);
    addAssertion(a9,new Time("16:08:44"));
    Assertion a7 = new FlightLevelAssertion("DESC002",350);
    addAssertion(a7,new Time("16:08:40"));
    Assertion a32 = new FlightClimbDescendAssertion("DESC002","DESCEND");
    addAssertion(a32,new Time("16:11:52"));
    
    Assertion a10 = new STCAAssertion("DESC002","LEVEL002",NO_STCA_BETWEEN_FLIGHTS,STCA_MIN_SEPERATION_TOLERANCE);
    addAssertion(a10,new Time("16:11:55"));
    
    // raise start descend to the filed FL of the climbing aircraft
    Assertion a12 = new FlightLevelAssertion("DESC002",330);
    addAssertion(a12,new Time("16:12:55"));
    Assertion a13 = new FlightLevelAssertion("LEVEL002",320);
    addAssertion(a13,new Time("16:12:57"));
    
    // climbing aircraft should have a filed flight level of 190 and a cfl of 290
    Assertion a14 = new FlightLevelAssertion("CLIMB003",190,5);
    // The third argument is the slot CT_TP_003CWP fills with its flight level tolerance, widening
    // this check of 190 by 5.
    addAssertion(a14,new Time("16:17:10"));
    Assertion a15 = new CFLAssertion("CLIMB003",290);
    addAssertion(a15,new Time("16:18:32"));
    
    Assertion a16 = new FlightLevelAssertion("DESC003",320);
    addAssertion(a16,new Time("16:18:55"));
    Assertion a17 = new XFLAssertion("DESC003",300);
    addAssertion(a17,new Time("16:18:37"));
    Assertion a33 = new FlightClimbDescendAssertion("DESC003","DESCEND");
    addAssertion(a33,new Time("16:21:29"));
    
    Assertion a18 = new STCAAssertion("CLIMB003","DESC003",NO_STCA_BETWEEN_FLIGHTS,STCA_MIN_SEPERATION_TOLERANCE);
    addAssertion(a18,new Time("16:21:30"));
    Assertion a34 = new FlightClimbDescendAssertion("CLIMB003","ASCEND");
    addAssertion(a34,new Time("16:21:31"));
    
    // climb aircraft to 290 cfl descend to 300 cfl to test filtering
    Assertion a20 = new FlightLevelAssertion("CLIMB003",290);
    addAssertion(a20,new Time("16:23:15"));
    Assertion a21 = new FlightLevelAssertion("DESC003",300);
    addAssertion(a21,new Time("16:23:20"));
    
    
    Assertion a22 = new FlightLevelAssertion("CLIMB004",190,5);
    addAssertion(a22,new Time("16:25:10"));
    Assertion a23 = new CFLAssertion("CLIMB004",310);
    addAssertion(a23,new Time("16:26:32"));
    
    Assertion a24 = new FlightLevelAssertion("DESC004",320);
    addAssertion(a24,new Time("16:26:35"));
    Assertion a25 = new XFLAssertion("DESC004",300);
    addAssertion(a25,new Time("16:26:37"));
    
    // The only STCA check in this file with a real expected separation. It comes after CLIMB004
    // was cleared to 310 and DESC004 was given an exit level of 300, while both are still moving.
    Assertion a26 = new STCAAssertion("DESC004","CLIMB004",1.1,STCA_MIN_SEPERATION_TOLERANCE);
    addAssertion(a26,new Time("16:29:35"));
    Assertion a35 = new FlightClimbDescendAssertion("CLIMB004","ASCEND");
    addAssertion(a35,new Time("16:29:46"));
    Assertion a36 = new FlightClimbDescendAssertion("DESC004","DESCEND");
    addAssertion(a36,new Time("16:29:47"));
    
    // Changes the simulation rate to 8 between the alert check at 16:29:35 and the later no-alert
    // check at 16:31:50.
    scheduleSimulationRateChange(new Time("16:30:45"),8);
    // filter warning by setting XFL to be top of climb aircraft
    Assertion a27 = new STCAAssertion("DESC004","CLIMB004",NO_STCA_BETWEEN_FLIGHTS,STCA_MIN_SEPERATION_TOLERANCE);
    addAssertion(a27,new Time("16:31:50"));
    
    Assertion a28 = new FlightLevelAssertion("CLIMB004",310,2);
    addAssertion(a28,new Time("16:31:10"));
    // Scheduled one second after CLIMB004 is checked at 310 (±2) and one second before DESC004 is
    // checked at 300 (±2), again with a rate argument of 8.
    scheduleSimulationRateChange(new Time("16:31:11"),8);

    // DESC004 must have levelled at its XFL 300.
    Assertion a29 = new FlightLevelAssertion("DESC004",300,2);
    addAssertion(a29,new Time("16:31:12"));
    
    execute();
  }
}
