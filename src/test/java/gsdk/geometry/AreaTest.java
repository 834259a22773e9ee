package gsdk.geometry;

import junit.framework.TestCase;

/**
 * Areas filled point by point, and comparison of areas whose arrays differ in length.
 */
public class AreaTest extends TestCase
{
    /**
     * An area made from empty arrays takes points one by one.
     */
    public void testAddPointsToAreaBuiltEmpty()
    {
        Area area = new Area(new double[0], new double[0], 0);
        area.addPoint(0.0, 0.0);
        area.addPoint(10.0, 0.0);
        area.addPoint(10.0, 10.0);

        assertEquals(3, area.getVertices());
        assertEquals(10.0, area.getPointAt(2).x, 0.0);
        assertEquals(10.0, area.getPointAt(2).y, 0.0);
    }

    /**
     * The same triangle, once built from arrays and once point by point (whose arrays hold spare
     * slots), has common points in either winding.
     */
    public void testCommonPointsIgnoreSpareSlots()
    {
        Area fromArrays = new Area(new double[] {0.0, 10.0, 10.0}, new double[] {0.0, 0.0, 10.0}, 3);
        Area grown = new Area();
        grown.addPoint(10.0, 0.0);
        grown.addPoint(10.0, 10.0);
        grown.addPoint(0.0, 0.0);
        Area reversed = new Area();
        reversed.addPoint(0.0, 0.0);
        reversed.addPoint(10.0, 10.0);
        reversed.addPoint(10.0, 0.0);

        assertTrue(fromArrays.hasCommonPoints(grown));
        assertTrue(grown.hasCommonPoints(fromArrays));
        assertTrue(fromArrays.hasCommonPoints(reversed));

        Area other = new Area(new double[] {0.0, 10.0, 20.0}, new double[] {0.0, 0.0, 10.0}, 3);
        assertFalse(fromArrays.hasCommonPoints(other));
    }
}
