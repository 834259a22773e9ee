/*
 * Checks which way turnDirection(from, to) says to turn between two headings in degrees, returning
 * 'R' or 'L', for pairs in the same quadrant and pairs on either side of north.
 */
package test.atc.unit.utilities;

import torretec.utilities.HeadingUtilities;

import junit.framework.TestCase;

public class HeadingUtilitiesTest extends TestCase {


  protected void setUp() throws Exception {

    super.setUp();
    
  }


  public void testHeadingUtilitiesTestSameQuadrantTurn1() {

    assertEquals('R', HeadingUtilities.turnDirection(35,50));
    
  }
  

  public void testHeadingUtilitiesTestSameQuadrantTurn2() {

    assertEquals('L', HeadingUtilities.turnDirection(50,35));
    
  }
  

  public void testHeadingUtilitiesTestQuadrant1To4Turn1() {
    
    // From 350 to 5 the shorter way is 15 degrees clockwise through 360, so 'R' is expected even
    // though 5 is the smaller number.
    assertEquals('R', HeadingUtilities.turnDirection(350,5));
    
  }
  

  public void testHeadingUtilitiesTestQuadrant1To4Turn2() {
    
    assertEquals('L', HeadingUtilities.turnDirection(5,350));
    
  }
  

  public void testHeadingUtilitiesTestQuadrant1To2Turn1() {
    
    assertEquals('R', HeadingUtilities.turnDirection(7,110));
    
  }
  

  public void testHeadingUtilitiesTestQuadrant1To2Turn2() {
    
    // From 7 to 190 the clockwise path is 183 degrees and the counter-clockwise path 177, so the
    // shorter left turn is expected.
    assertEquals('L', HeadingUtilities.turnDirection(7,190));
    
  }


  public void testHeadingUtilitiesTestQuadrant1To2Turn3() {
    
    assertEquals('L', HeadingUtilities.turnDirection(114,85));
    
  }


  public void testHeadingUtilitiesTestQuadrant1To3Turn1() {
    
    assertEquals('L', HeadingUtilities.turnDirection(10,200));
    
  }


  public void testHeadingUtilitiesTestQuadrant1To3Turn2() {
    
    assertEquals('L', HeadingUtilities.turnDirection(210,85));
    
  }


  public void testHeadingUtilitiesTestQuadrant1To3Turn3() {
    
    assertEquals('R', HeadingUtilities.turnDirection(210,1));
    
  }


}
