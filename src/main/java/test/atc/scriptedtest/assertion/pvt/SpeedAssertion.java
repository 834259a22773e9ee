/*
 * Asserts a flight's speed at a named waypoint as TAS, CAS or Mach, within a tolerance. The
 * waypoint's speed is converted to knots and treated as TAS, then converted to CAS or Mach at the
 * waypoint's altitude when those are asked for. One constructor binds to a named PVT component,
 * the other to any PVT controller.
 */
package test.atc.scriptedtest.assertion.pvt;

import torretec.utilities.Speed;

import gsdk.trajectory.Waypoint;

public class SpeedAssertion extends PVTAssertion
{
	private String callsign;
	private String beaconName;
	/**
	 * Chooses which conversion of the waypoint speed is compared with expectedSpeed, using the
	 * codes in the comment inside validate.
	 */
	private int speedType;
	private double expectedSpeed ;
	
	public SpeedAssertion(String pvtName, String callsign, String beaconName, double expectedSpeed, double tolerance, int speedType)
	{
		// Binds to the named PVT component rather than the first PVT controller found by type.
		super(pvtName);
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedSpeed = expectedSpeed;
		this.speedType = speedType;
		setTolerance(tolerance);
		useFlightTag("GROUND");
		
	}
	
	public SpeedAssertion(String callsign, String beaconName, double expectedSpeed, double tolerance, int speedType)
	{
		this.callsign = callsign;
		this.beaconName = beaconName;
		this.expectedSpeed = expectedSpeed;
		this.speedType = speedType;
		setTolerance(tolerance);
		useFlightTag("GROUND");
		
	}
	public void validate()
	{
		Waypoint waypoint = getWaypointFromTrajectory(callsign, beaconName);
		if(waypoint!=null)
			{
			// m/s to knots
			double tas = waypoint.getV()/0.5144444;
			// speed types: 0 = CAS, 1 = MACH, 2 = TAS
			Speed speed = new Speed(tas, 2);
			
			// The type checks are independent ifs, and each code matches only one of them, so at
			// most one comparison runs per call.
			if (speedType == 2)
			{
				assertEqualsWithinTolerance(expectedSpeed, tas, getTolerance(), "Flight " + callsign + " TAS at waypoint " + beaconName);
			}
			if (speedType == 0)
			{
				// CAS is derived from the TAS at the waypoint's own altitude, the z of its 4D
				// point, because the conversion depends on altitude.
				double cas = speed.getCAS(waypoint.getPoint4D().z);
				assertEqualsWithinTolerance(expectedSpeed, cas, getTolerance(), "Flight " + callsign + " CAS at waypoint " + beaconName);
			}
			if (speedType == 1)
			{
				double mach = speed.getMach(waypoint.getPoint4D().z);
				// Mach is scaled by 100, so Mach 0.78 must be expected as 78 and the tolerance is
				// in hundredths of Mach.
				mach = 100 * mach;
				assertEqualsWithinTolerance(expectedSpeed, mach, getTolerance(), "Flight " + callsign + " MACH at waypoint " + beaconName);
			}
			}
		
	
	}
}
