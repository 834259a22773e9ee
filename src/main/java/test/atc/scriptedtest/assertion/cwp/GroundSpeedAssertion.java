package test.atc.scriptedtest.assertion.cwp;

import atc.fm.entity.Flight;

import java.text.DecimalFormat;

/**
 * The expected ground speed is given in tens of the track's ground speed unit.
 */
public class GroundSpeedAssertion extends CWPAssertion
{
	private String callsign;
	private int expectedGroundSpeed;
	//create a decimalformat object, as we only want integers, rather than decimals,
	//when validating the ground speed later
	private static final DecimalFormat decimalFormat = new DecimalFormat ("##");
	
	public GroundSpeedAssertion(String callsign, int expectedGroundSpeed)
	{
		this.callsign = callsign;
		this.expectedGroundSpeed = expectedGroundSpeed;
	}
	
	/**
	 * @see test.gsdk.scriptedtest.assertion.Assertion#validate()
	 */
	@Override
	public void validate()
	{
		Flight flight = getFlight(callsign);
		
		if (flight != null)
		{
			double groundSpeed = flight.getTrack().getAircraftKinematics().getGroundSpeed();
			//this code is to remove the need to get the exact ground speed, i.e. 600.3 
			int speed = Integer.parseInt(decimalFormat.format(groundSpeed/10));
			assertEqual(expectedGroundSpeed, speed, "Flight " + callsign  + "Flight " + callsign + " ground speed");
			
			
		}else
		{
			markFailed("Flight " + callsign + " not found");
		}
	}
}
