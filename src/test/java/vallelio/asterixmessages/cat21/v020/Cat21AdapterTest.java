/*
 * Round-trips one trajectory change point through Cat21Adapter. The report is set on the adapter,
 * and toAsterixReport builds a new report from the record, whose point must keep TCP number 5 and
 * altitude 31000.
 */
package vallelio.asterixmessages.cat21.v020;

import atc.adsb.entity.ADSBReport;
import atc.adsb.entity.TrajectoryChangePoint;

import gsdk.geometry.LatLongPosition;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * The Category 21 adapter carries an ADS-B report's trajectory intent through the record and back
 * into the report it builds.
 */
public class Cat21AdapterTest extends TestCase
{
    public void testTrajectoryIntentSurvivesRecordRoundTrip() throws Exception
    {
        List points = new ArrayList();
        // Only the TCP number and the altitude are checked afterwards; the other arguments just
        // give the point a full set of values.
        points.add(new TrajectoryChangePoint(true, false, 5, 31000, new LatLongPosition(51.5, -0.5), 1, 2, true, false, 0, 0.0));
        ADSBReport in = new ADSBReport();
        in.setTrajectoryIntent(points);

        Cat21Adapter adapter = new Cat21Adapter();
        adapter.setReport(in);
        ADSBReport out = (ADSBReport) adapter.toAsterixReport();

        assertTrue(out.hasTrajectoryIntent());
        assertEquals(1, out.getTrajectoryIntent().size());
        TrajectoryChangePoint point = (TrajectoryChangePoint) out.getTrajectoryIntent().get(0);
        assertEquals(5, point.getTcp());
        assertEquals(31000, point.getAlt());
    }
}
