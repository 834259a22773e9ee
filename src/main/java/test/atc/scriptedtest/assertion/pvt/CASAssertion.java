/*
 * Checks the calibrated airspeed at a named waypoint on a flight's GROUND trajectory against an
 * expected value, within a tolerance. The waypoint comes from the inherited
 * getWaypointFromTrajectory, and a null waypoint fails the assertion before any conversion is
 * done.
 */
package test.atc.scriptedtest.assertion.pvt;

import torretec.utilities.Speed;

import gsdk.trajectory.Waypoint;

public class CASAssertion extends PVTAssertion
{
    private String callsign;
    private String beaconName;
    private double expectedCAS;

    public CASAssertion(String callsign, String beaconName, double expectedCAS, double tolerance)
    {
        this.callsign = callsign;
        this.beaconName = beaconName;
        this.expectedCAS = expectedCAS;
        setTolerance(tolerance);
        useFlightTag("GROUND");
    }

    @Override
    public void validate()
    {
        Waypoint waypoint = getWaypointFromTrajectory(callsign, beaconName);
        if (waypoint == null)
        {
            markFailed("Flight " + callsign + " waypoint " + beaconName + " not found");
            return;
        }

        // Dividing by 0.5144444, the number of metres per second in one knot, gives a TAS that is
        // then converted to CAS at the waypoint's altitude; for example, a speed of 128.6111 gives
        // a TAS of 250.
        double tas = waypoint.getV() / 0.5144444;
        Speed speed = new Speed(tas, 2);
        double cas = speed.getCAS(waypoint.getPoint4D().z);

        assertEqualsWithinTolerance(expectedCAS, cas, getTolerance(), "Flight " + callsign + " CAS at waypoint " + beaconName);
    }
}
