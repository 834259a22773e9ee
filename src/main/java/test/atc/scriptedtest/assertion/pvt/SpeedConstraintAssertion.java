/*
 * Asserts the speed constraint held by a flight's waypoint at a named beacon. The waypoint is
 * found through the inherited trajectory lookup, and a missing one fails at once. The constraint
 * speed is compared unscaled, or the expected value is compared with a sentinel when no speed
 * constraint exists.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;

public class SpeedConstraintAssertion extends PVTAssertion
{
	/**
	 * Sentinel used when no speed constraint is set; a script asserts absence by expecting exactly
	 * this value.
	 */
	private static final int NO_SPEED_CONSTRAINT = -99999;
	private String callsign;
	private String beaconName;
	private int expectedSpeedConstraint;

	public SpeedConstraintAssertion(String callsign, String beaconName, int expectedSpeedConstraint)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedSpeedConstraint = expectedSpeedConstraint;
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
		
		if (constraint.isSpeedConstraint())
		{
			// The value compared is the speed held inside the constraint object, not the
			// waypoint's own speed.
			assertEqual(expectedSpeedConstraint, constraint.getSpeedConstraint().getSpeed(), "Flight " + callsign + " at waypoint " + beaconName + " speed constraint");
		}
		else
		{
			// Absence passes only when the expected value equals the sentinel.
			assertEqual(expectedSpeedConstraint, NO_SPEED_CONSTRAINT, "Flight " + callsign + " at waypoint " + beaconName + " speed constraint");
		}
	}
}
