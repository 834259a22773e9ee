package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.ConstraintPoint;

/**
 * Checks the speed constraint at one waypoint. Pass -99999 to expect none.
 */
public class SpeedConstraintAssertion extends PVTAssertion
{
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
		if (getWaypointFromTrajectory(callsign, beaconName) == null)
		{
			assertEqual(1, 0, "Flight " + callsign + " waypoint " + beaconName + " found on trajectory");
			return;
		}
		ConstraintPoint constraint = getWaypointFromTrajectory(callsign, beaconName).getConstraint();
		
		if (constraint.isSpeedConstraint())
		{
			assertEqual(expectedSpeedConstraint, constraint.getSpeedConstraint().getSpeed(), "Flight " + callsign + " at waypoint " + beaconName + " speed constraint");
		}
		else
		{
			assertEqual(expectedSpeedConstraint, NO_SPEED_CONSTRAINT, "Flight " + callsign + " at waypoint " + beaconName + " speed constraint");
		}
	}
}
