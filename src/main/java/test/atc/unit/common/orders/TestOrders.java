/*
 * Checks, one value per test, the heading vector, bearing, rejoin point and distance that
 * HeadingOrder gives for each constructor form: bearing and distance, absolute point, target
 * point, rejoin point with distance, and these with a rejoin point added. Every test builds its
 * own order from fixtures that setUp makes fresh, so no test depends on another's state or run
 * order. Doubles are compared with a tolerance of 1.0, so the expected values are rounded figures
 * measured from the flight at 1000,1000.
 */
package test.atc.unit.common.orders;

import atc.common.orders.HeadingOrder;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.BasicFlightImpl;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import junit.framework.TestCase;

/**
 * The TestOrders class contains a series of JUnit tests to check the
 * calculations in the different forms of HeadingOrder. The mechanisms for
 * comparing doubles provede by the assert classes allows to set a tolerance
 * for the difference between two double values resoulting in an error.
 * 
 * 
 */
public class TestOrders extends TestCase {

    /**
     * Fixture positions share the flight's x,y plane: UPTON at 200000,100000 is the target point
     * and FAMBO at 400000,0 is the rejoin point.
     */
    public Fix fix;
    public Fix rejoin;
    public Unit source;
    public Flight flight;
    public FlightPoint targetPoint;
    public FlightPoint rejoinPoint;
    /**
     * These inputs are shared by the bearing and distance forms; distance also sets the vector
     * length in forms that take both a point and a distance.
     */
    public final static int bearing = 60;
    double distance = 100000;
    double absoluteX = 200000.0;
    double absoluteY = -100000.0; // Absolute x and absolute y for the absolute point tests

    /**
     * Sets up the scratch space of required variables.
     */
    protected void setUp() throws Exception {
        // JUnit calls setUp before each test, so every order sees a flight at 1000,1000 and
        // unchanged fixes.
        super.setUp();
        fix = new Fix("UPTON", null);
        fix.setPosition(200000.0, 100000.0);
        rejoin = new Fix("FAMBO", null);
        rejoin.setPosition(400000.0, 0.0);

        source = new Unit();
        source.setName("S10");

        flight = new BasicFlightImpl();
        flight.setName("BAW123");
        flight.setPosition(1000.0, 1000.0);

        // Both points are built from the fixes, so the rejoin checks expect the point to print as
        // the fix name, FAMBO.
        targetPoint = new FlightPoint(fix);
        rejoinPoint = new FlightPoint(rejoin);
    }

    public void testHeadingOrderForBearingAndDistanceCheckdx() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance);
        // The length of -940,99000 is sqrt(940^2+99000^2) = 99004.4, the same figure the distance
        // tests for this form assert.
        assertEquals(-940.0, h.getHeadingVector().getX(), 1.0);
    }

    public void testHeadingOrderForBearingAndDistanceCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance);
        assertEquals(99000.0, h.getHeadingVector().getY(), 1.0);
    }

    public void testHeadingOrderForBearingAndDistanceCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance);
        // Every bearing test in this class expects 0, whichever constructor built the order.
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForBearingAndDistanceCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance);
        // Forms built without a rejoin point expect getRejoinPoint to return null.
        assertEquals(null, h.getRejoinPoint());
    }

    public void testHeadingOrderForBearingAndDistanceCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance);
        // The expected distance is the length of the vector rather than the 100000 passed in.
        assertEquals(99004.4, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForBearingDistanceRejoinPointCheckdx() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance, rejoinPoint);
        // With a rejoin point added, the bearing-and-distance form is expected to give the same
        // distance, 99004.4.
        assertEquals(99004.4, h.getDistance(), 1.0);
    }

    public void testHeadingOrderBearingDistanceRejoinPointCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance, rejoinPoint);
        assertEquals(99004.4, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForBearingDistanceRejoinPointCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance, rejoinPoint);
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForBearingDistanceRejoinPointCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance, rejoinPoint);
        // The rejoin point passed in is kept and prints as FAMBO.
        assertEquals("FAMBO", h.getRejoinPoint().toString());
    }

    public void testHeadingOrderForBearingDistanceRejoinPointCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, bearing, distance, rejoinPoint);
        assertEquals(99004.4, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForRejoinPointAndDistancedx() {

        HeadingOrder h = new HeadingOrder(flight, source, rejoinPoint, distance);
        // The vector points from the flight toward FAMBO, offset 399000,-1000, scaled to length
        // 100000: 399000*100000/399001.25 = 99999.69 and -1000*100000/399001.25 = -250.63.
        assertEquals(99999.68, h.getHeadingVector().getX(), 1.0);
    }

    public void testHeadingOrderForRejoinPointAndDistanceCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, rejoinPoint, distance);
        assertEquals(-250.62, h.getHeadingVector().getY(), 1.0);
    }

    public void testHeadingOrderForRejoinPointAndDistanceCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, rejoinPoint, distance);
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForRejoinPointAndDistanceCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, rejoinPoint, distance);
        assertEquals(null, h.getRejoinPoint());
    }

    public void testHeadingOrderForRejoinPointAndDistanceCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, rejoinPoint, distance);
        // The distance asserted here is the 100000 passed in, not the 399001 to FAMBO.
        assertEquals(100000.0, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForTargetPointAndRejoinPointCheckdx() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, distance, rejoinPoint);
        // With a target point the direction comes from UPTON, offset 199000,99000 of length
        // 222265.6, not from the rejoin point; scaling to 100000 gives 89532.6 and 44541.4.
        assertEquals(89532.52, h.getHeadingVector().getX(), 1.0);
    }

    public void testHeadingOrderForTargetPointAndRejoinPointCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, distance, rejoinPoint);
        assertEquals(44541.3, h.getHeadingVector().getY(), 1.0);
    }

    public void testHeadingOrderForTargetPointAndRejoinPointCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, distance, rejoinPoint);
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForTargetPointAndRejoinPointCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, distance, rejoinPoint);
        // The rejoin point is kept even when a separate target point fixes the direction.
        assertEquals("FAMBO", h.getRejoinPoint().toString());
    }

    public void testHeadingOrderForTargetPointAndRejoinPointCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, distance, rejoinPoint);
        // The distance passed in, 100000, is returned as it is, though UPTON lies 222265.6 away.
        assertEquals(100000.0, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForAbsolutePointCheckdx() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY);
        // The vector is the plain offset to the absolute point: 200000-1000 = 199000 and
        // -100000-1000 = -101000.
        assertEquals(199000, h.getHeadingVector().getX(), 1.0);
    }

    public void testHeadingOrderForAbsolutePointCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY);
        assertEquals(-101000, h.getHeadingVector().getY(), 1.0);
    }

    public void testHeadingOrderForAbsolutePointCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY);
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForAbsolutePointCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY);
        // The two-coordinate form takes no rejoin point, so none is expected.
        assertEquals(null, h.getRejoinPoint());
    }

    public void testHeadingOrderForAbsolutePointCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY);
        // The distance is the length of that offset: sqrt(199000^2+101000^2) = 223163.6.
        assertEquals(223163.6, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForAbsolutePointandRejoinCheckdx() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY, rejoinPoint);
        // Adding a rejoin point leaves the vector and distance of the absolute form unchanged;
        // only getRejoinPoint differs.
        assertEquals(199000, h.getHeadingVector().getX(), 1.0);
    }

    public void testHeadingOrderForAbsolutePointandRejoinCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY, rejoinPoint);
        assertEquals(-101000, h.getHeadingVector().getY(), 1.0);
    }

    public void testHeadingOrderForAbsolutePointandRejoinCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY, rejoinPoint);
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForAbsolutePointandRejoinCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY, rejoinPoint);
        assertEquals("FAMBO", h.getRejoinPoint().toString());
    }

    public void testHeadingOrderForAbsolutePointandRejoinCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, absoluteX, absoluteY, rejoinPoint);
        assertEquals(223163.6, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForTargetPointCheckdx() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        // Without a distance the vector is the full offset to UPTON: 200000-1000 and 100000-1000.
        assertEquals(199000, h.getHeadingVector().getX(), 1.0);
    }

    public void testHeadingOrderForTargetPointPointCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        assertEquals(99000, h.getHeadingVector().getY(), 1.0);
    }

    public void testHeadingOrderForTargetPointCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForTargetPointCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        assertEquals("FAMBO", h.getRejoinPoint().toString());
    }

    public void testHeadingOrderForTargetPointCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        // sqrt(199000^2+99000^2) = 222265.6, within the 1.0 tolerance of the expected figure.
        assertEquals(222265.5, h.getDistance(), 1.0);
    }

    public void testHeadingOrderForTargetandRejoinPointCheckdx() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        // These repeat the preceding target-point checks with the same four-argument constructor
        // and the same expected values.
        assertEquals(199000, h.getHeadingVector().getX(), 1.0);
    }

    public void testHeadingOrderForTargetandRejoinPointCheckdy() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        assertEquals(99000, h.getHeadingVector().getY(), 1.0);
    }

    public void testHeadingOrderForTargetandRejoinPointCheckBearing() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        assertEquals(0, h.getBearing());
    }

    public void testHeadingOrderForTargetandRejoinPointCheckRejoin() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        assertEquals("FAMBO", h.getRejoinPoint().toString());
    }

    public void testHeadingOrderForTargetandRejoinPointCheckDistance() {

        HeadingOrder h = new HeadingOrder(flight, source, targetPoint, rejoinPoint);
        assertEquals(222265.5, h.getDistance(), 1.0);
    }
}
