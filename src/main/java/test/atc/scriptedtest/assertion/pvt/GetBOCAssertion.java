package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

/**
 * Asserts that a ground flight's trajectory marks the waypoint at a given beacon as bottom of
 * climb, and that it sits at an expected flight level. The flight comes from the ground flight
 * store, and its system flight plan is chosen by the current flight tag. A missing flight or
 * waypoint fails the assertion before any comparison.
 */
public class GetBOCAssertion extends PVTAssertion
{
	private String callsign;
	private String beaconName;
	private double expectedFlightLevel;
	private static final int NO_OF_FEET_PER_FLIGHT_LEVEL = 100;
	
	public GetBOCAssertion(String callsign, String beaconName, double expectedFlightLevel)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedFlightLevel = expectedFlightLevel;
		useFlightTag("GROUND");
	}
	
	public void validate()
	{
		Flight flight = getGroundFlight(callsign);
		
		if (flight != null)
		{
			// The waypoint is read from the flight directly, so the tag passed to
			// getSystemFlightPlan is whatever useFlightTag last set, "GROUND" by default.
			Waypoint waypoint = flight.getSystemFlightPlan(flightTag).getTrajectory().getWaypoint(beaconName);
			if (waypoint == null)
			{
				markFailed("Flight " + callsign + " has no waypoint " + beaconName);
				return;
			}
			// attribute 1 marks the bottom of climb
			assertEqual(true, waypoint.isAttribute(1),"Flight " + callsign + " BOC at " + waypoint.getName());
			// Altitude divided by 100 gives the flight level, so a waypoint at 9000 must be
			// expected as 90.
			assertEqual(expectedFlightLevel, waypoint.getZ()/NO_OF_FEET_PER_FLIGHT_LEVEL, "Flight " + callsign + " FL expected");
		}
		else
		{
			markFailed("Flight " + callsign + " not found");
		}
	}
}
