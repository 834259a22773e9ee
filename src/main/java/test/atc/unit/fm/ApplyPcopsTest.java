/*
 * Checks how ConstraintManagerImpl.applyActivatedCops changes a list of altitude constraint points
 * for a flight whose "AIR" system flight plan carries unit crossings and a trajectory. setUp
 * rebuilds the eight-point list and the flight before every test, so each test starts from fresh
 * objects and calls applyActivatedCops at most once. The first group of tests records the
 * attribute strings and altitude limits of the list as built. The second group runs
 * applyActivatedCops and checks the same indices again, plus index 6. Each index comes from the
 * order in which initialiseConstraints adds the points.
 */
package test.atc.unit.fm;

import atc.fm.entity.ManagedFlight;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fm.server.ConstraintManagerImpl;
import atc.fm.server.FlightImpl;
import atc.trajectory.TrajectoryImpl;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Unit;

import gsdk.geometry.Point4D;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.ConstraintPointImpl;
import gsdk.trajectory.Trajectory;

import junit.framework.TestCase;

/**
 *
 * Tests for the applyActivatedCops method
 * 
 */
public class ApplyPcopsTest extends TestCase
{
  
  /**
   * Object under test, created anew in every setUp.
   */
  private ConstraintManagerImpl constraintManager;

  /**
   * Built by initialiseFlight; its "AIR" plan holds the crossings and trajectory that
   * applyActivatedCops is given.
   */
  private ManagedFlight flight;

  /**
   * The point fields keep references after initialiseConstraints returns, though the tests read
   * the points only through the list.
   */
  private ConstraintPoint point1;

  private ConstraintPoint point2;

  private ConstraintPoint point3;

  private ConstraintPoint point4;

  private ConstraintPoint point5;

  private ConstraintPoint point6;

  /**
   * The two COP points, added at indices 6 and 7 of the list.
   */
  private ConstraintPoint copPoint1;

  private ConstraintPoint copPoint2;



  /*
   * (non-Javadoc)
   * 
   * @see junit.framework.TestCase#setUp()
   */
  @Override
  protected void setUp() throws Exception
  {
    super.setUp();

    constraintManager = new ConstraintManagerImpl();

    // Must run before any test reads constraints; it both fills the point fields and returns the
    // list kept in the constraints field.
    constraints = initialiseConstraints();

    initialiseFlight();

  }



  /**
   * Baseline tests: every unmodified point is expected to show the same attribute string, and only
   * PT2 at index 1 differs.
   */
  public void testAttributeStringConstraint0()
  {
    assertEquals("[.F...................]", constraints.getConstraint(0).getAttributeString());
  }



  public void testAltitudeConstraintConstraint0()
  {
    // Doubles are compared with a tolerance of 1.0, so 2000.0 passes for any value from 1999 to
    // 2001.
    assertEquals(2000.0, constraints.getConstraint(0).getAltitudeConstraint(), 1.0);
  }



  public void testAttributeStringConstraint1()
  {
    // PT2 was given only a forward altitude constraint, and its string is expected to carry an
    // extra 'w' flag.
    assertEquals("[.F..............w....]", constraints.getConstraint(1).getAttributeString());
  }



  public void testAltitudeConstraintConstraint1()
  {
    // The 28000 passed to setForwardAltitudeConstraint is not expected to show in
    // getAltitudeConstraint, which should read 0.0 within 1.0.
    assertEquals(0.0, constraints.getConstraint(1).getAltitudeConstraint(), 1.0);
  }



  public void testAttributeStringConstraint2()
  {
    assertEquals("[.F...................]", constraints.getConstraint(2).getAttributeString());
  }



  public void testAltitudeConstraintConstraint2()
  {
    assertEquals(30000.0, constraints.getConstraint(2).getAltitudeConstraint(), 1.0);
  }



  public void testAttributeStringConstraint3()
  {
    assertEquals("[.F...................]", constraints.getConstraint(3).getAttributeString());
  }



  public void testAltitudeConstraintConstraint3()
  {
    assertEquals(30000.0, constraints.getConstraint(3).getAltitudeConstraint(), 1.0);
  }



  public void testAttributeStringConstraint4()
  {
    assertEquals("[.F...................]", constraints.getConstraint(4).getAttributeString());
  }



  public void testAltitudeConstraintConstraint4()
  {
    assertEquals(2000.0, constraints.getConstraint(4).getAltitudeConstraint(), 1.0);
  }



  public void testAttributeStringConstraint5()
  {
    assertEquals("[.F...................]", constraints.getConstraint(5).getAttributeString());
  }



  public void testAltitudeConstraintConstraint5()
  {
    assertEquals(2000.0, constraints.getConstraint(5).getAltitudeConstraint(), 1.0);
  }

  /**
   * Declared among the tests but reassigned in every setUp. JUnit 3 also creates a new instance
   * for each test method.
   */
  ConstraintList constraints;



  /**
   * After applyActivatedCops, indices 0 to 5 are expected to keep their baseline strings and
   * altitudes, so the call must leave the ordinary points as they were.
   */
  public void testProjectedCOPAltitudeConstraintConstraint0()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals(2000.0, constraints.getConstraint(0).getAltitudeConstraint(), 1.0);
  }



  public void testProjectedCOPAttributeStringConstraint1()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals("[.F..............w....]", constraints.getConstraint(1).getAttributeString());
  }



  public void testProjectedCOPAltitudeConstraintConstraint1()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals(0.0, constraints.getConstraint(1).getAltitudeConstraint(), 1.0);
  }



  public void testProjectedCOPAttributeStringConstraint2()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals("[.F...................]", constraints.getConstraint(2).getAttributeString());
  }



  public void testProjectedCOPAltitudeConstraintConstraint2()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals(30000.0, constraints.getConstraint(2).getAltitudeConstraint(), 1.0);
  }



  public void testProjectedCOPAttributeStringConstraint3()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    // Prints the name found at index 3 to standard output; the assertion does not depend on it.
    System.out.println("constraint 3 = "+constraints.getConstraint(3).getName());
    assertEquals("[.F...................]", constraints.getConstraint(3).getAttributeString());
  }



  public void testProjectedCOPAltitudeConstraintConstraint3()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals(30000.0, constraints.getConstraint(3).getAltitudeConstraint(), 1.0);
  }



  public void testProjectedCOPAttributeStringConstraint4()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals("[.F...................]", constraints.getConstraint(4).getAttributeString());
  }



  public void testProjectedCOPAltitudeConstraintConstraint4()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals(2000.0, constraints.getConstraint(4).getAltitudeConstraint(), 1.0);
  }



  public void testProjectedCOPAttributeStringConstraint5()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals("[.F...................]", constraints.getConstraint(5).getAttributeString());
  }



  public void testProjectedCOPAltitudeConstraintConstraint5()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals(2000.0, constraints.getConstraint(5).getAltitudeConstraint(), 1.0);
  }



  public void testProjectedCOPAttributeStringConstraint6()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    assertEquals("[.F...................]", constraints.getConstraint(6).getAttributeString());
  }



  public void testProjectedCOPAltitudeConstraintConstraint6()
  {
    constraintManager.applyActivatedCops(flight, "AIR", constraints);
    // Before the call, index 6 held COP__COP1 with 25000. Afterwards 26000 is expected there,
    // which is the altitude given to the point named COP1, the same name as loa1's COP fix.
    assertEquals(26000.0, constraints.getConstraint(6).getAltitudeConstraint(), 1.0);
  }



  private void initialiseFlight()
  {

    // Only the names of the four units are set; the crossings below chain them from UNIT_A to
    // UNIT_D.
    Unit unitA = new Unit();
    unitA.setName("UNIT_A");
    Unit unitB = new Unit();
    unitB.setName("UNIT_B");
    Unit unitC = new Unit();
    unitC.setName("UNIT_C");
    Unit unitD = new Unit();
    unitD.setName("UNIT_D");

    // Each LOA carries only a COP fix. Of COP1 to COP4, only COP1 equals the name of a point in
    // the constraint list.
    LOA loa1 = new LOA();
    Fix cop1 = new Fix();
    cop1.setName("COP1");
    loa1.setCOP(cop1);

    LOA loa2 = new LOA();
    Fix cop2 = new Fix();
    cop2.setName("COP2");
    loa2.setCOP(cop2);

    LOA loa3 = new LOA();
    Fix cop3 = new Fix();
    cop3.setName("COP3");
    loa3.setCOP(cop3);

    LOA loa4 = new LOA();
    Fix cop4 = new Fix();
    cop4.setName("COP4");
    loa4.setCOP(cop4);

    UnitCrossingList crossings = new UnitCrossingList();
    // The first crossing has no source unit and no LOA, and the last has no target unit. The
    // crossings lie at 0, 100, 200, 300 and 400 with altitudes 2000, 10000, 30000, 20000 and 2000,
    // the same as WP1, WP3, WP5, WP7 and WP9.
    crossings.add(new UnitCrossing(null, unitA, null, 50, new Point4D(0, 0, 2000, 0), 0));
    crossings.add(new UnitCrossing(unitA, unitB, loa1, 175, new Point4D(0, 100, 10000, 100), 0));
    crossings.add(new UnitCrossing(unitB, unitC, loa2, 175, new Point4D(0, 200, 30000, 200), 0));
    crossings.add(new UnitCrossing(unitC, unitD, loa3, 175, new Point4D(0, 300, 20000, 300), 0));
    crossings.add(new UnitCrossing(unitD, null, loa4, 175, new Point4D(0, 400, 2000, 400), 0));

    // Waypoints run from 0 to 400. WP2, WP4, WP6 and WP8, at 80, 180, 260 and 350, get attributes
    // and share their positions with PT2 to PT5.
    Trajectory trajectory = new TrajectoryImpl();
    trajectory.addWaypoint("WP1", 0.0, 0.0, 2000.0, 1);
    trajectory.addWaypoint("WP2", 0.0, 80.0, 2000.0, 1);
    // Acts on whatever is the final waypoint at this point in the sequence, so its place among the
    // addWaypoint calls decides which waypoint is tagged.
    trajectory.getFinalWaypoint().setAttribute(1);
    trajectory.addWaypoint("WP3", 0.0, 100.0, 10000.0, 1);
    trajectory.addWaypoint("WP4", 0.0, 180.0, 30000.0, 1);
    trajectory.getFinalWaypoint().setAttribute(2);
    trajectory.addWaypoint("WP5", 0.0, 200.0, 30000.0, 1);
    trajectory.addWaypoint("WP6", 0.0, 260.0, 30000.0, 1);
    trajectory.getFinalWaypoint().setAttribute(8);
    trajectory.addWaypoint("WP7", 0.0, 300.0, 20000.0, 1);
    trajectory.addWaypoint("WP8", 0.0, 350.0, 2000.0, 1);
    trajectory.getFinalWaypoint().setAttribute(4);
    trajectory.addWaypoint("WP9", 0.0, 400.0, 2000.0, 1);

    flight = new FlightImpl();

    flight.setName("Test Flight");
    // The plan is created here and fetched again with the same "AIR" key on the next line; every
    // test passes that key to applyActivatedCops.
    flight.createSFPL("AIR").setUnitCrossingList(crossings);
    flight.getSystemFlightPlan("AIR").setTrajectory(trajectory);

  }



  private ConstraintList initialiseConstraints()
  {

    // The ordinary points lie at 0, 80, 180, 260, 350 and 410; PT6 at 410 is past the last
    // waypoint at 400.
    point1 = new ConstraintPointImpl();
    point1.setName("PT1");
    point1.setPosition(0.0, 0);
    point1.setAltitudeConstraint(2000.0);
    point2 = new ConstraintPointImpl();
    point2.setName("PT2");
    point2.setPosition(0.0, 80);
    // Unlike the other points, PT2 gets a forward constraint of 28000 with 150 and no plain
    // altitude constraint.
    point2.setForwardAltitudeConstraint(28000.0, 150);
    point3 = new ConstraintPointImpl();
    point3.setName("PT3");
    point3.setPosition(0.0, 180);
    point3.setAltitudeConstraint(30000.0);
    point4 = new ConstraintPointImpl();
    point4.setName("PT4");
    point4.setPosition(0.0, 260);
    point4.setAltitudeConstraint(30000.0);
    point5 = new ConstraintPointImpl();
    point5.setName("PT5");
    point5.setPosition(0.0, 350);
    point5.setAltitudeConstraint(2000.0);
    point6 = new ConstraintPointImpl();
    point6.setName("PT6");
    point6.setPosition(0.0, 410);
    point6.setAltitudeConstraint(2000.0);

    // The COP points lie at 100 and 110, between PT2 and PT3 by position, yet they are appended at
    // the end of the list. Only COP__COP1 gets an explicit attribute.
    copPoint1 = new ConstraintPointImpl();
    copPoint1.setName("COP__COP1");
    copPoint1.setPosition(0.0, 100);
    copPoint1.setAltitudeConstraint(25000.0);
    copPoint1.setAttribute(32768);
    copPoint2 = new ConstraintPointImpl();
    copPoint2.setName("COP1");
    copPoint2.setPosition(0.0, 110);
    copPoint2.setAltitudeConstraint(26000.0);

    // Add order fixes the indices: PT1 to PT6 at 0 to 5, COP__COP1 at 6 and COP1 at 7.
    ConstraintList constraints = new ConstraintList();
    constraints.add(point1);
    constraints.add(point2);
    constraints.add(point3);
    constraints.add(point4);
    constraints.add(point5);
    constraints.add(point6);
    constraints.add(copPoint1);
    constraints.add(copPoint2);

    return constraints;

  }

}
