/*
 * Asserts the forward altitude constraint on a flight's waypoint at a named beacon, expressed in
 * flight levels. The waypoint is looked up through the inherited trajectory lookup; if it is
 * absent the assertion is marked failed. If it is present, either the forward constraint divided
 * by 100 or a no-constraint sentinel is compared with the expected value.
 */
package test.atc.scriptedtest.assertion.pvt;

import gsdk.trajectory.ConstraintPoint;

public class ForwardAltitudeConstraintAssertion extends PVTAssertion
{
	private String callsign;
	private String beaconName;
	private double expectedForwardAltitudeConstraint;
	/**
	 * Sentinel compared with the expected value when no forward altitude constraint exists;
	 * passing it asserts that there is none.
	 */
	private double NO_ALTITUDE_CONSTRAINT = -99999;
	private static final int NO_OF_FEET_PER_FLIGHT_LEVEL = 100;
	
	public ForwardAltitudeConstraintAssertion(String callsign, String beaconName, double expectedForwardAltitudeConstraint)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedForwardAltitudeConstraint = expectedForwardAltitudeConstraint;
		useFlightTag("GROUND");
	}

	public void validate()
	{
		// The lookup runs again on the next line rather than being kept, so both calls must find
		// the same waypoint for the null check to cover the dereference.
		if(getWaypointFromTrajectory(callsign, beaconName)!=null)
			{
				ConstraintPoint constraint = getWaypointFromTrajectory(callsign, beaconName).getConstraint();
				
				if (constraint.isForwardAltitudeConstraint())
					{
						// Division by 100 turns the constraint into flight levels, so 35000 is
						// compared with an expected 350.
						assertEqual(expectedForwardAltitudeConstraint, constraint.getForwardAltitudeConstraint()/NO_OF_FEET_PER_FLIGHT_LEVEL, "Flight " + callsign + " at waypoint " + beaconName + " forward altitude constraint");
					}
					else
					{
						assertEqual(expectedForwardAltitudeConstraint, NO_ALTITUDE_CONSTRAINT, "Flight " + callsign + " at waypoint " + beaconName + " expect no forward altitude constraint");
					}
			}
			
			else
				markFailed("Flight " + callsign + " waypoint " +beaconName + " not found");
		
	}
}
