package gsdk.geometry;

import java.util.List;

import junit.framework.TestCase;

public class LineSegmentTest extends TestCase
{
    /**
     * A descent enters a 1000 to 2000 volume through its left wall above the ceiling, then leaves
     * through the right wall at 1500 and crosses the ceiling inside the area.
     */
    public void testWallCrossingInsideBandFollowsOneAboveIt()
    {
        Volume volume = new Volume(new double[] {0, 0, 100, 100}, new double[] {0, 100, 100, 0}, 1000, 2000);
        LineSegment line = new LineSegment(-50, 50, 3000, 150, 50, 1000);

        List points = line.getIntersectionPoints(volume, 0.0, 10.0);

        int walls = 0;
        for (int i = 0; i < points.size(); i++)
        {
            Position p = (Position)points.get(i);
            if (p.cr == 0.0)
            {
                walls++;
                assertEquals(100.0, p.x, 1e-9);
                assertEquals(1500.0, p.z, 1e-9);
            }
        }
        assertEquals(1, walls);
        assertEquals(2, points.size());
    }

    /**
     * Two segments far apart neither cross nor touch.
     */
    public void testFarApartSegmentsDoNotTouch()
    {
        LineSegment a = new LineSegment(0, 0, 10, 0);
        LineSegment b = new LineSegment(100, 100, 110, 120);

        assertFalse(a.touches(b));
        assertTrue(a.touches(new LineSegment(0, 0, 0, 10)));
    }
}
