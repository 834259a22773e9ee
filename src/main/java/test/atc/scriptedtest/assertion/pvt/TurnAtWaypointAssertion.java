package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

import gsdk.trajectory.Trajectory;

/**
 * Will check that an Aircraft has turned at a waypoint
 *
 */
public class TurnAtWaypointAssertion extends PVTAssertion
{

	private String callsign;
	private String beaconName;

    public TurnAtWaypointAssertion(String callsign, String beaconName)
	{
		
		this.callsign = callsign;
		this.beaconName = beaconName;

		// Selects the GROUND system flight plan, which validate reads through flightTag.
		this.useFlightTag("GROUND");
	}

	
	@Override
	public void validate()
	{
		Flight flight = this.getGroundFlight(callsign);
		if(flight!=null)
		{
			Trajectory traj  = flight.getSystemFlightPlan(flightTag).getTrajectory();
			
			// The turn must start before and end after the waypoint (attribute flags 16 and 32)
			double turnPoint = traj.getWaypoint(beaconName).getT();
			// Attribute 16 marks the start of a turn and 32 its end, each searched from the
			// waypoint's time.
			double startOfTurn = traj.getAttributedWaypointBefore(turnPoint, 16).getT();
			double endOfTurn = traj.getAttributedWaypointAfter(turnPoint, 32).getT();
			
			// Both checks are strict, so a turn boundary at the same time as the waypoint fails.
			this.assertGreaterThan(turnPoint, startOfTurn,"Flight "+ callsign + " turns at waypoint " +this.beaconName);
			this.assertGreaterThan(endOfTurn, turnPoint,"Flight "+ callsign + " turns at waypoint " +this.beaconName);
		}
		else 
		{
			this.markFailed("Flight "+ callsign + " not found");
		}
		
	}

}
