/*
 * Checks the time constraint recorded at one named waypoint of a flight's GROUND trajectory.
 * validate looks the waypoint up by callsign and beacon name and fails at once if it is missing.
 * When an expected time string was given, the waypoint's constraint is added to TimeHelper's start
 * date, the string is parsed against that same date, and the two dates are compared within the
 * tolerance. Without an expected string, the constraint must equal 0.0.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.Waypoint;

import java.util.Date;

import test.gsdk.scriptedtest.TimeHelper;

/**
 * Checks the time constraint at a waypoint of a flight's trajectory against the expected time,
 * or that there is no time constraint when no expected time is given.
 */
public class TimeConstraintAssertion extends PVTAssertion
{

	private String callsign;
	private String beaconName;
	private String expectedTimeConstraint;
	private final static double NULL_TIME_CONSTRAINT = 0.0;

	
	public TimeConstraintAssertion(String callsign, String beaconName, String expectedTimeConstraint,
	        double toleranceInSeconds)
	{
		
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedTimeConstraint = expectedTimeConstraint;
		this.setTolerance(toleranceInSeconds);

		this.useFlightTag("GROUND");
	}

	
	@Override
	public void validate()
	{
		Waypoint waypoint = this.getWaypointFromTrajectory(callsign, beaconName);
		if (waypoint == null)
		{
			this.markFailed("Waypoint " + this.beaconName + " for " + this.callsign + " not found");
			return;
		}
		Date startDate = TimeHelper.getStartDate();
		
		if (this.expectedTimeConstraint !=null)
		{
			Date timeConstraintAtWaypoint = TimeHelper.getIncrementedDate(startDate, waypoint.getConstraint().getTimeConstraint());
			Date expectedTime = TimeHelper.getDateFromString(startDate, this.expectedTimeConstraint);
			// The int cast drops the fraction, so a tolerance of 2.9 seconds is passed on as 2.
			this.assertEqual(true, TimeHelper.compareDatesWithinTolerance(timeConstraintAtWaypoint, expectedTime, (int) this.getTolerance()),
			        "Time Constraint at waypoint " + this.beaconName+ " for " + this.callsign);
		}
		else
			this.assertEqual(waypoint.getConstraint().getTimeConstraint(), NULL_TIME_CONSTRAINT, " Null Time Constraint at waypoint " + this.beaconName+ " for " + this.callsign);
	}

	
}
