/*
 * Walks a ground flight's trajectory forward from a named beacon to the first waypoint marked top
 * of climb, checking each step as it goes. At each step altitude must rise strictly, and the
 * recorded speed must match the horizontal distance covered divided by the elapsed time, within
 * one part in a thousand. The marked waypoint's altitude is then compared with the expected flight
 * level. A missing flight, missing start waypoint, or trajectory end before the mark fails the
 * assertion and stops.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

public class GetTOCAssertion extends PVTAssertion
{
	private String callsign;
	private String beaconName;
	private double expectedFlightLevel;
	private static final int NO_OF_FEET_PER_FLIGHT_LEVEL = 100;
	/**
	 * Divisor giving the relative tolerance for the speed check: 0.1 percent of the computed
	 * speed.
	 */
	private static final double TOLERANCE_PROPORTION = 1000.0;
	
	public GetTOCAssertion(String callsign, String beaconName, double expectedFlightLevel)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedFlightLevel = expectedFlightLevel;
		useFlightTag("GROUND");
	}
	
	
	public void validate()
	{
		double expectedSpeed = 0;
		
		double squareX = 0;
		double squareY = 0;
		Flight flight = getGroundFlight(callsign);
		
		if (flight != null)
		{
			Waypoint waypoint = flight.getSystemFlightPlan(flightTag).getTrajectory().getWaypoint(beaconName);
			if (waypoint == null)
			{
				markFailed("Flight " + callsign + " has no waypoint " + beaconName);
				return;
			}
			
			// The start waypoint's position, altitude and time are the reference for the first
			// step; they are replaced after every step so each check covers only one leg.
			double flightAltitude = waypoint.getZ();
			double flightX = waypoint.getX();
			double flightY = waypoint.getY();
			double time = waypoint.getT();
			
			// attribute 2 marks the top of climb
			while (waypoint != null && !waypoint.isAttribute(2))
			{
				// Advancing before any check means the start waypoint's own attributes and speed
				// are not checked; if it is already marked top of climb the loop body never runs.
				waypoint = waypoint.next();
				if (waypoint == null)
				{
					markFailed("Flight " + callsign + " no TOC after " + beaconName);
					return;
				}
				// Each next waypoint must be strictly higher than the one before, so a level leg
				// before the top of climb fails this check.
				assertGreaterThan(waypoint.getZ(), flightAltitude, "Flight " + callsign + " altitude increasing ");
				flightAltitude= waypoint.getZ();
				squareX = Math.pow((waypoint.getX() - flightX), 2);
				squareY = Math.pow((waypoint.getY() - flightY), 2);
				// Speed is straight-line horizontal distance over elapsed time: a leg with dx 300,
				// dy 400 and dt 10 gives sqrt(90000 + 160000) / 10 = 50.
				expectedSpeed = Math.sqrt(squareX + squareY) / (waypoint.getT() - time);
				// The allowed error scales with the computed speed, so a computed 50 allows 50 /
				// 1000 = 0.05 either way.
				assertEqualsWithinTolerance(expectedSpeed, waypoint.getV(), expectedSpeed / TOLERANCE_PROPORTION,  "Flight " + callsign +" expected speed");
				
				flightX = waypoint.getX();
				flightY = waypoint.getY();
				time = waypoint.getT();
			}
			// The loop ends only on a waypoint with the top-of-climb attribute, so this check
			// confirms the stopping point and names it in the message.
			assertEqual(true, waypoint.isAttribute(2),"Flight " + callsign + " TOC at " + waypoint.getName());
			assertEqual(expectedFlightLevel, waypoint.getZ()/NO_OF_FEET_PER_FLIGHT_LEVEL, "Flight " + callsign + " FL expected");
		}
		else
		{
			markFailed("Flight " + callsign + " not found");
		}
	}

}
