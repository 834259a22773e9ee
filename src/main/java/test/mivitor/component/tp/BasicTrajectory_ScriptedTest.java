/*
 * Checks predicted trajectories in the basicTests scenario, one flight per block. The checks cover
 * the level at named waypoints, the first and final waypoints, turns, the bottom and top of climb
 * at a waypoint, and climb state at a waypoint. The 26 assertions fall on consecutive seconds from
 * 08:00:25 to 08:00:50, one per second, and are run by the single execute() call.
 */
package test.mivitor.component.tp;

import test.atc.scriptedtest.ATCScriptedTest;
import test.atc.scriptedtest.assertion.pvt.ClimbAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FinalWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FirstWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.FlightLevelAtWaypointAssertion;
import test.atc.scriptedtest.assertion.pvt.GetBOCAssertion;
import test.atc.scriptedtest.assertion.pvt.GetTOCAssertion;
import test.atc.scriptedtest.assertion.pvt.TurnAtWaypointAssertion;
import test.gsdk.scriptedtest.Time;
import test.gsdk.scriptedtest.assertion.Assertion;

public class BasicTrajectory_ScriptedTest extends ATCScriptedTest{
  
  public void prepareSimulationResources() {
    useScenario("ralmeno/resources/componenttests/tp/basicTests.gsdk");
  }
    
  public void testbasicTPFunctionality() {
  // -----------------------------------------------------------------------------------------    
  // Level At WP
    Assertion a1 = new FlightLevelAtWaypointAssertion("BAW055","BOLIN",310);
    // BAW055 is expected at 310 at both BOLIN and OTR, which its first and final waypoint checks
    // give as the route's ends.
    addAssertion(a1,new Time("08:00:25"));
    Assertion a2 = new FlightLevelAtWaypointAssertion("BAW055","OTR",310);
    addAssertion(a2,new Time("08:00:26"));
  // -----------------------------------------------------------------------------------------    
  // First or Last WP
    Assertion a3 = new FirstWaypointAssertion("BAW055","BOLIN");
    addAssertion(a3,new Time("08:00:27"));
    Assertion a4 = new FinalWaypointAssertion("BAW055","OTR");
    addAssertion(a4,new Time("08:00:28"));
    
  // -----------------------------------------------------------------------------------------    
  // Turn at WP
    Assertion a5 = new TurnAtWaypointAssertion("BAW011","BOLIN");
    // BAW011 turns at BOLIN and OTR between its first waypoint UPTON and final waypoint LOA. It is
    // expected at 350 at all four waypoints, so the turns happen at constant level.
    addAssertion(a5,new Time("08:00:29"));
    Assertion a6 = new TurnAtWaypointAssertion("BAW011","OTR");
    addAssertion(a6,new Time("08:00:30"));
    Assertion a7 = new FirstWaypointAssertion("BAW011","UPTON");
    addAssertion(a7,new Time("08:00:31"));
    Assertion a8 = new FinalWaypointAssertion("BAW011","LOA");
    addAssertion(a8,new Time("08:00:32"));
    Assertion a9 = new FlightLevelAtWaypointAssertion("BAW011","UPTON",350);
    addAssertion(a9,new Time("08:00:33"));
    Assertion a10 = new FlightLevelAtWaypointAssertion("BAW011","BOLIN",350);
    addAssertion(a10,new Time("08:00:34"));
    Assertion a11 = new FlightLevelAtWaypointAssertion("BAW011","OTR",350);
    addAssertion(a11,new Time("08:00:35"));
    Assertion a12 = new FlightLevelAtWaypointAssertion("BAW011","LOA",350);
    addAssertion(a12,new Time("08:00:36"));
  // -----------------------------------------------------------------------------------------    
  // Boc and Toc testing 
    Assertion a13 = new GetBOCAssertion("BAW066","DENBY", 280.0);
    // Bottom and top of climb are asserted as levels at DENBY: 280.0 and 330.0 for BAW066.
    addAssertion(a13,new Time("08:00:37"));
    Assertion a14 = new GetTOCAssertion("BAW066","DENBY", 330.0);
    addAssertion(a14,new Time("08:00:38"));
    Assertion a15 = new FlightLevelAtWaypointAssertion("BAW066","BOLIN",330);
    addAssertion(a15,new Time("08:00:39"));
    Assertion a16 = new ClimbAtWaypointAssertion("BAW066","BOLIN","LEVEL");
    // Worked case: BAW066's top of climb is 330.0, and it is already at 330 at BOLIN, so its state
    // there is LEVEL.
    addAssertion(a16,new Time("08:00:40"));
       
  // -----------------------------------------------------------------------------------------   
  // Get Boc Model Altitude At Waypoint and Get Toc Model Altitude At Waypoint testing
  // BAW077 is a climbing aircraft 
    Assertion a17 = new GetBOCAssertion("BAW077","DENBY", 280.0);
    addAssertion(a17,new Time("08:00:41"));
    Assertion a18 = new GetTOCAssertion("BAW077","DENBY", 390.0);
    addAssertion(a18,new Time("08:00:42")); 
    // Contrast with BAW066: BAW077 shares the 280.0 bottom at DENBY but has a 390.0 top, so it is
    // still ASCEND at BOLIN.
    Assertion a19 = new ClimbAtWaypointAssertion("BAW077","BOLIN","ASCEND");
    addAssertion(a19,new Time("08:00:43"));
   
  // -----------------------------------------------------------------------------------------   
  // Get Boc Model Altitude At Waypoint and Get Toc Model Altitude At Waypoint and level At waypoint testing
  // BAW088 is a level aircraft 
    Assertion a20 = new GetBOCAssertion("BAW088","GOLES",280.0);
    addAssertion(a20,new Time("08:00:44"));
    Assertion a21 = new GetTOCAssertion("BAW088","GOLES",330.0);
    addAssertion(a21,new Time("08:00:45"));
    Assertion a22 = new FlightLevelAtWaypointAssertion("BAW088","LOA",330);
    addAssertion(a22,new Time("08:00:46"));
    // BAW088 repeats the level case at GOLES and LOA: top 330.0, level at LOA 330, state LEVEL.
    Assertion a23 = new ClimbAtWaypointAssertion("BAW088","LOA","LEVEL");
    addAssertion(a23,new Time("08:00:47")); 
  // -----------------------------------------------------------------------------------------   
  // Get Boc Model Altitude At Waypoint and Get Toc Model Altitude At Waypoint and climb At waypoint testing
  // BAW099 is a climbing aircraft
    Assertion a24 = new GetBOCAssertion("BAW099","GOLES",280.0);
    addAssertion(a24,new Time("08:00:48"));
    Assertion a25 = new GetTOCAssertion("BAW099","GOLES",390.0);
    addAssertion(a25,new Time("08:00:49"));
    // BAW099 mirrors BAW077 with a 390.0 top, so LOA is expected ASCEND.
    Assertion a26 = new ClimbAtWaypointAssertion("BAW099","LOA","ASCEND");
    addAssertion(a26,new Time("08:00:50"));
    execute();
  }
}
