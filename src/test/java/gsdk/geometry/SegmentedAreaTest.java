package gsdk.geometry;

import junit.framework.TestCase;

public class SegmentedAreaTest extends TestCase
{
    /**
     * The horizontal ray from a diamond's centre runs through the right-hand vertex; the centre is
     * still inside, while a point on an edge is not.
     */
    public void testDiamondCentreIsInside()
    {
        double[] x = {50, 100, 50, 0};
        double[] y = {0, 50, 100, 50};
        SegmentedArea diamond = new SegmentedArea(new Area(x, y, x.length));

        assertTrue(diamond.isPointInsidePolygon(new Point2D(50, 50)));
        assertTrue(diamond.isPointInsidePolygon(new Point2D(30, 50)));
        assertFalse(diamond.isPointInsidePolygon(new Point2D(25, 25)));
        assertFalse(diamond.isPointInsidePolygon(new Point2D(75, 75)));
    }

    /**
     * Points on the left and right edges of a square are on its boundary, not inside.
     */
    public void testSideEdgePointsAreNotInside()
    {
        double[] x = {0, 100, 100, 0};
        double[] y = {0, 0, 100, 100};
        SegmentedArea square = new SegmentedArea(new Area(x, y, x.length));

        assertFalse(square.isPointInsidePolygon(new Point2D(0, 50)));
        assertFalse(square.isPointInsidePolygon(new Point2D(100, 50)));
        assertTrue(square.isPointInsidePolygon(new Point2D(50, 50)));
    }
}
