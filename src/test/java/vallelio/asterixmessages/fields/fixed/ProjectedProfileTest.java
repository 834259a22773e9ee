package vallelio.asterixmessages.fields.fixed;

import gsdk.geometry.LatLongPosition;

import junit.framework.TestCase;

/**
 * A projected profile altitude below sea level reads back negative.
 */
public class ProjectedProfileTest extends TestCase
{
    public void testNegativeAltitudeReadsBack() throws Exception
    {
        ProjectedProfile profile = new ProjectedProfile(-1500, new LatLongPosition(51.25, -0.5), true, 10.5, true, false, 3);

        assertEquals(-1500, profile.getAltitude());
    }
}
