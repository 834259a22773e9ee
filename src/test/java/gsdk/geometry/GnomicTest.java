package gsdk.geometry;

import junit.framework.TestCase;

/**
 * Map-plane bearings between points on the projection's own parallel.
 */
public class GnomicTest extends TestCase
{
    private static final double RADIUS = 3439.5248380129588;

    /**
     * With the projection centred on the equator, a point due east lies at 90 degrees and one due
     * west at 270, and going back along the same line reverses the bearing.
     */
    public void testBearingAlongTheEquator()
    {
        Gnomic projector = new Gnomic(RADIUS, 0.0, 0.0, 0.0);

        PolarVector2D east = projector.getCompatibleDistanceBearing(0.0, 0.0, 0.0, 1.0);
        assertEquals(90.0, east.getTheta(), 1.0e-3);
        assertEquals(RADIUS * Math.tan(Math.toRadians(1.0)), east.getRho(), 1.0e-2);

        PolarVector2D west = projector.getCompatibleDistanceBearing(0.0, 0.0, 0.0, -1.0);
        assertEquals(270.0, west.getTheta(), 1.0e-3);
    }

    /**
     * Bearings off the centre's parallel keep the compass sense, and the inverse call leads back
     * to the target.
     */
    public void testBearingMatchesInverse()
    {
        Gnomic projector = new Gnomic(RADIUS, 0.0, 0.0, 0.0);

        PolarVector2D north = projector.getCompatibleDistanceBearing(0.0, 0.0, 1.0, 0.0);
        assertEquals(0.0, north.getTheta(), 1.0e-3);

        PolarVector2D east = projector.getCompatibleDistanceBearing(0.0, 0.0, 0.0, 2.0);
        LatLongPosition back = projector.getCompatibleLatLon(0.0, 0.0, east.getRho(), east.getTheta());
        assertEquals(0.0, back.getLatitude(), 1.0e-3);
        assertEquals(2.0, back.getLongitude(), 1.0e-3);
    }
}
