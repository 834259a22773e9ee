/*
 * Checks FlightLevels with RVSM mode switched off, where the expected levels step by 20: 36000
 * feet rounds to 370, and from 370 the next level is 390 and the previous is 350.
 */
package test.atc.unit.utilities;

import torretec.utilities.FlightLevels;

import junit.framework.TestCase;

public class FlightLevelsNonRSVMTest extends TestCase {


  protected void setUp() throws Exception {

    super.setUp();
    FlightLevels.setUsingRVSMMode(false);
    
  }


  public void testGetNearestLevelforNonRSVMMode() {

    assertEquals(false, FlightLevels.isRVSM());
    
    assertEquals(370, FlightLevels.getNearestLevel(36000.0));

  }
  

  public void testGetNextLevelforNonRSVMMode() {
    
    assertEquals(390, FlightLevels.getNextLevel(370));
    
  }
  

  public void testGetPreviousLevelfornonRSVMMode() {
    
    assertEquals(350, FlightLevels.getPrevLevel(370));
    
  }


}
