/*
 * Asserts that a flight reaches a named waypoint at an expected time, within a tolerance. The
 * waypoint's time offset is added to the scenario start date, the expected time string is resolved
 * against the same date, and TimeHelper compares the two. One constructor binds to a named PVT
 * component; a missing waypoint fails the assertion.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.Waypoint;

import java.util.Date;

import test.gsdk.scriptedtest.TimeHelper;

public class TimeAtWaypointAssertion extends PVTAssertion
{
	private String beaconName;  
	private String callsign;  
	private String expectedTime; 
	
	public TimeAtWaypointAssertion(String pvtName, String callsign, String beaconName, String expectedTime, double tolerance)  
	{  
		// Binds to a named PVT component instead of the PVT controller found by type.
		super(pvtName);
		this.callsign = callsign; 
		this.beaconName = beaconName; 
		this.expectedTime = expectedTime;
		setTolerance(tolerance);
		useFlightTag("GROUND");
	}
	
	public TimeAtWaypointAssertion(String callsign, String beaconName, String expectedTime, double tolerance)  
	{  
		this.callsign = callsign; 
		this.beaconName = beaconName; 
		this.expectedTime = expectedTime;
		setTolerance(tolerance);
		useFlightTag("GROUND");
	}
	
	public void validate()  
	{
		Waypoint waypoint = getWaypointFromTrajectory(callsign, beaconName);
		if (waypoint != null)
		{
			Date startDate = TimeHelper.getStartDate();
			// The waypoint's time is an offset from the scenario start date, so adding it gives
			// the absolute time the flight passes the beacon.
			Date timeAtWaypoint = TimeHelper.getIncrementedDate(startDate, waypoint.getT());
			// Resolving the expected string against the same start date makes both dates
			// comparable on one reference.
			Date expectedDateTime = TimeHelper.getDateFromString(startDate, expectedTime);
			// The tolerance is cast to int, dropping any fraction, so 2.9 allows the same slack as
			// 2.
			assertEqual(true, TimeHelper.compareDatesWithinTolerance(timeAtWaypoint, expectedDateTime, (int)getTolerance()), "Time At waypoint " + beaconName + " for flight " + callsign + " actual = "+timeAtWaypoint + " expected = "+expectedDateTime);
		}
		else
			{
				markFailed("Flight " + callsign + " wapoint "  + beaconName + " not found");
			}
		
	}  
}
