package atc.common.utilities;

import gsdk.trajectory.WaypointImpl;

import junit.framework.TestCase;

/**
 * Flight points built from trajectory waypoints.
 */
public class FlightPointTest extends TestCase
{
    /**
     * A waypoint named like a fix carries no Fix entity, so the point and its description are
     * named points with the waypoint's position, not fixes referring to no entity.
     */
    public void testWaypointPointDescribesNoUnresolvableFix()
    {
        WaypointImpl waypoint = new WaypointImpl("LABAN", 10.0, 20.0, 30000.0, 450.0, null);
        FlightPoint point = new FlightPoint(waypoint);

        FlightPointDescription description = point.getDescription();

        assertTrue(!description.isFix || (description.fixRef != null && description.fixRef.isDefined()));
        assertEquals("LABAN", description.name);
        assertEquals(10.0, description.point.x, 0.0);
        assertEquals(20.0, description.point.y, 0.0);
    }
}
