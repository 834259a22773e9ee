/*
 * Checks that AwsNetworkLine.removeLine, given a set with one absent point, reports false but
 * still removes the points that are present.
 */
package gsdk.aws.transparency;

import gsdk.geometry.Point2D;
import junit.framework.TestCase;

/**
 * Removing a set of points from a network line.
 */
public class AwsNetworkLineTest extends TestCase
{
    public void testRemoveLineRemovesEveryPointFoundAfterAMiss()
    {
        Point2D a = new Point2D(0.0, 0.0);
        Point2D b = new Point2D(10.0, 0.0);
        Point2D c = new Point2D(20.0, 5.0);
        AwsNetworkLine line = new AwsNetworkLine();
        line.appendLine(new Point2D[] { a, b, c });

        Point2D absent = new Point2D(99.0, 99.0);
        // The absent point comes between a and c, so the loss of c shows the removal goes on past
        // a point it cannot find.
        assertFalse(line.removeLine(new Point2D[] { a, absent, c }));

        Point2D[] left = line.toPoints();
        assertEquals(1, left.length);
        assertTrue(left[0].equals2D(b));
    }
}
