/*
 * Asserts the heading constraint held by a flight's waypoint at a named beacon. The waypoint comes
 * from the inherited trajectory lookup, and its absence fails the assertion at once. When a
 * heading constraint is present its value is compared unscaled; when absent, the expected value
 * must equal a sentinel.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;

public class HeadingConstraintAssertion extends PVTAssertion
{
	/**
	 * Sentinel meaning no heading constraint; a script passes it as the expected heading to assert
	 * that none is set.
	 */
	private static final double NO_HEADING_CONSTRAINT = -99999;
	private String callsign;
	private String beaconName;
	private double expectedHeadingConstraint;
	
	public HeadingConstraintAssertion(String callsign, String beaconName, double expectedHeadingConstraint)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedHeadingConstraint = expectedHeadingConstraint;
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
		
		if (constraint.isHeadingConstraint())
		{
			// The heading is compared as returned, with no unit conversion, unlike the
			// flight-level assertions that divide by 100.
			assertEqual(expectedHeadingConstraint, constraint.getHeadingConstraint(), "Flight " + callsign + " at waypoint " + beaconName + " heading constraint");
		}
		else
		{
			// Absence is checked by comparing the expected value with the sentinel, so any real
			// heading passed here fails.
			assertEqual(expectedHeadingConstraint,NO_HEADING_CONSTRAINT, "Flight " + callsign + " at waypoint " + beaconName + " expect no heading constraint");
		}
	}

}
