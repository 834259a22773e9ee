/*
 * Checks that the order of Hold setters does not change the racetrack a hold lays out. Two holds
 * on the same fix differ only in whether setTurnToRight comes first or last. Each is applied to a
 * fresh two-point constraint list by layOut, and the resulting lists are compared point by point
 * within 1.0.
 */
package torretec.airspace.entity;

import gsdk.geometry.Point2D;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

import junit.framework.TestCase;

/**
 * Laying out the racetrack of a hold on a planned route.
 */
public class HoldTest extends TestCase
{
    private ConstraintList layOut(Hold hold, Fix fix)
    {
        // Each call builds its own list, so the two layouts cannot affect each other.
        ConstraintList constraints = new ConstraintList(0.0);
        constraints.add(fix.getConstraintPoint());
        ConstraintPoint end = new ConstraintFactory().createConstraint();
        end.setConstraintAttributes(50000.0, 0.0);
        constraints.add(end);
        // Applies the hold to the list built above; the test reads the points back from that same
        // list.
        hold.applyConstraints(constraints, new ConstraintFactory(), 300.0);
        return constraints;
    }

    /**
     * A right-hand turn set after the other values, as the hold parser does, gives the same
     * racetrack as one set before them.
     */
    public void testTurnSideSetLastIsApplied()
    {
        Fix fix = new Fix();
        fix.setName("HLD");
        fix.setPosition(0.0, 0.0);

        Hold turnFirst = new Hold();
        turnFirst.setFix(fix);
        turnFirst.setTurnToRight(true);
        turnFirst.setLength(4);
        turnFirst.setSpeed(200);
        turnFirst.setOrientation(90);

        Hold turnLast = new Hold();
        turnLast.setFix(fix);
        turnLast.setLength(4);
        turnLast.setSpeed(200);
        turnLast.setOrientation(90);
        turnLast.setTurnToRight(true);

        ConstraintList expected = layOut(turnFirst, fix);
        ConstraintList actual = layOut(turnLast, fix);
        // The list started with two points, so a size above 2 shows the hold added points of its
        // own.
        assertTrue(expected.getSize() > 2);
        assertEquals(expected.getSize(), actual.getSize());
        for (int c = 0; c < expected.getSize(); c++)
        {
            Point2D e = expected.getConstraint(c).getPosition();
            Point2D a = actual.getConstraint(c).getPosition();
            // Positions may differ by up to 1.0 in each coordinate.
            assertEquals(e.x, a.x, 1.0);
            assertEquals(e.y, a.y, 1.0);
        }
    }
}
