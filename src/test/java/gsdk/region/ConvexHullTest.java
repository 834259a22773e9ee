package gsdk.region;

import gsdk.entity.MilitaryEntity;
import junit.framework.TestCase;

/**
 * Hulls built around military units.
 */
public class ConvexHullTest extends TestCase
{
    private static MilitaryEntity unitAt(double x, double y)
    {
        MilitaryEntity unit = new MilitaryEntity() {};
        unit.setPosition(x, y);
        unit.SetRadiusOfInfluence(0.0);
        return unit;
    }

    /**
     * Three units at the corners of a triangle, with a fourth inside it, give the region one
     * volume whose area is the triangle.
     */
    public void testHullBecomesRegionVolume()
    {
        ConvexHull hull = new ConvexHull();
        hull.AddUnit(unitAt(0.0, 0.0));
        hull.AddUnit(unitAt(100.0, 0.0));
        hull.AddUnit(unitAt(0.0, 100.0));
        hull.AddUnit(unitAt(20.0, 20.0));

        hull.GenerateHull();

        assertEquals(1, hull.getVolumeCount());
        assertEquals(3, hull.getArea(0).getVertices());
        assertNotNull(hull.getPolygon(0));
        assertTrue(hull.getVolume(0).getArea().contains(20.0, 20.0));
        assertFalse(hull.getVolume(0).getArea().contains(80.0, 80.0));
    }
}
