/*
 * Checks FlightLevels with RVSM mode switched on, where the expected levels step by 10: 36000 and
 * 37000 feet map to 360 and 370, and 370 steps to 380 or 360.
 */
package test.atc.unit.utilities;

import torretec.utilities.FlightLevels;

import junit.framework.TestCase;

public class FlightLevelsRSVMTest extends TestCase {


  protected void setUp() throws Exception {

    super.setUp();
    FlightLevels.setUsingRVSMMode(true);
    
  }


  public void testGetNearestLevelforRSVMMode() {

    assertEquals(true, FlightLevels.isRVSM());

    assertEquals(360, FlightLevels.getNearestLevel(36000.0));
    assertEquals(370, FlightLevels.getNearestLevel(37000.0));

    // Every altitude from 1000 to 29000 feet in 1000-foot steps must map to its own level, for
    // example 25000 feet to 250.
    for (int i = 10; i <= 290; i+= 10) {
      assertEquals(i, FlightLevels.getNearestLevel(i * 100));
    }
    
  }
  

  public void testGetNextLevelforRSVMMode() {
    
    assertEquals(380, FlightLevels.getNextLevel(370));
    assertEquals(370, FlightLevels.getNextLevel(360));
    
  }
  

  public void testGetPreviousLevelforRSVMMode() {
    
    assertEquals(360, FlightLevels.getPrevLevel(370));
    
  }


}
