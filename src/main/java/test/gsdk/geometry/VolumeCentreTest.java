/*
 * Builds a square area with corners at 0 and 100 on each axis, wraps it in a volume, and checks
 * that the volume reports its centre at (50, 50), the midpoint of each 0–100 span. The check uses
 * exact equality, so any rounding in the centre calculation fails the test.
 */
package test.gsdk.geometry;

import gsdk.geometry.Area;
import gsdk.geometry.Volume;

import test.gsdk.AbstractTest;

public class VolumeCentreTest extends AbstractTest
{ 
  // ***************************************************************************
  // * Common methods
  // ***************************************************************************

  public void setUpTest()
  { 
  }

  /**
   * Empty because testSet1 builds its area and volume as locals, leaving nothing to release
   * between tests.
   */
  public void tearDownTest()
  { 
  }

  public void tearDownTestHarness()
  { 
  }

 
  // ***************************************************************************
  // * Tests
  // ***************************************************************************

  public void testSet1()
  {
    header("Create simple volumes and check the mean area centre calculation");

    // ------------------------------------------------------------------------
    // create the volume
    // ------------------------------------------------------------------------
    double[] xp1 = { 0.0, 0.0, 100.0, 100.0 };
    double[] yp1 = { 0.0, 100.0, 100.0, 0.0 };
    // The point count comes from the array length, so both coordinate arrays must hold the same
    // four corners in order.
    Area area1 = new Area(xp1, yp1, xp1.length);
    Volume volume1 = new Volume(area1, 0.0, 100.0);

    // confirm the volume has been created successfully
    verify(volume1 != null, "Volume1 created ok");

    // get the mean area's centre
    double xm = volume1.getCentreX();
    double ym = volume1.getCentreY();

    // confirm the centre is where we would expect 
    verify(xm == 50.0 && ym == 50.0, "Volume1 mean centre is at (50.0, 50.0)");
  } 


  // ***************************************************************************
  // * Main to run the tests
  // ***************************************************************************

  public static void main(String[] args)
  {
    // Hands the class to the shared harness runner, which is expected to drive the set-up, test
    // and tear-down methods above.
    runTest(VolumeCentreTest.class);
  } 
}
