/*
 * Checks the calibrated airspeed a flight is planned to have at a named waypoint of its GROUND
 * system flight plan trajectory, within a tolerance. It extends the PVTAssertion in this package,
 * so it requires the PVT controller rather than the FM controller.
 */
package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;

import torretec.utilities.Speed;

import gsdk.trajectory.Waypoint;

public class GroundCASAssertion extends PVTAssertion
{
    private String callsign;
    private String beaconName;
    private double expectedCAS;

    public GroundCASAssertion(String callsign, String beaconName, double expectedCAS, double tolerance)
    {
        this.callsign = callsign;
        this.beaconName = beaconName;
        this.expectedCAS = expectedCAS;
        setTolerance(tolerance);
    }

    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            Waypoint waypoint = flight.getSystemFlightPlan("GROUND").getTrajectory().getWaypoint(beaconName);
            // 0.5144444 is the number of metres per second in one knot, so a waypoint speed of
            // 128.6111 gives 250.
            double tas = waypoint.getV() / 0.5144444;
            Speed speed = new Speed(tas, 2);
            double cas = speed.getCAS(waypoint.getPoint4D().z);
            assertEqualsWithinTolerance(expectedCAS, cas, getTolerance(),"CAS at waypoint");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
