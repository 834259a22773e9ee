/*
 * Checks that the trajectory waypoint at a named beacon for a callsign carries an expected
 * flight-level constraint. The waypoint is found through the inherited trajectory lookup, and a
 * missing waypoint fails at once. Otherwise the expected value is compared with the altitude
 * constraint divided by 100, or with a sentinel when the waypoint has no altitude constraint.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;

public class FlightLevelConstraintAssertion extends PVTAssertion
{
	/**
	 * Sentinel used when the waypoint has no altitude constraint, so a script asserts absence by
	 * passing exactly this value as the expected level.
	 */
	private static final int NO_FLIGHT_LEVEL_CONSTRAINT = -99999;
	private String callsign;
	private String beaconName;
	private int expectedFLConstraint;
	private static final int NO_OF_FEET_PER_FLIGHT_LEVEL = 100;
	
	public FlightLevelConstraintAssertion(String callsign, String beaconName, int expectedFLConstraint)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedFLConstraint = expectedFLConstraint;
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
		ConstraintPoint constraint = waypoint.getConstraint();
		
		if (constraint.isAltitudeConstraint())
		{
			// The altitude constraint is divided by 100 before comparison, so a constraint of
			// 24000 must be expected as 240.
			assertEqual(expectedFLConstraint, constraint.getAltitudeConstraint()/NO_OF_FEET_PER_FLIGHT_LEVEL, "Flight " + callsign + " at waypoint " + beaconName + " speed constraint");
		}
		else
		{
			// With no altitude constraint there is nothing to convert, so the test passes only
			// when the expected value equals the sentinel.
			assertEqual(expectedFLConstraint, NO_FLIGHT_LEVEL_CONSTRAINT, "Flight " + callsign + " at waypoint " + beaconName + " FL constraint");
		}
	}

}
