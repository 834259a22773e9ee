/*
 * Asserts that a named fix on a flight's initial-plan SID carries an expected flight level. Each
 * fix is read through its text form, split on spaces, and matched by its first token; the third
 * token is compared as text with the expected level. The plan lookup follows the flight tag, so a
 * composite can point it at a piloted flight.
 */
package test.atc.scriptedtest.assertion.pvt;

import torretec.ifpl.entity.FlightPlan;

import java.util.List;

public class SIDPointFLAssertion extends PVTAssertion
{
	private String callsign;
	private String pointOnSID;
	private int flightLevel;
	
	public SIDPointFLAssertion(String callsign, String pointOnSID, int flightLevel)
	{
		this.callsign = callsign;
		this.pointOnSID = pointOnSID;
		this.flightLevel = flightLevel;
		useFlightTag("GROUND");
	}
	
	public void validate()
	{
		boolean testPasses = false;
		FlightPlan flightPlan = getInitialFlightPlan(callsign);
		if (flightPlan != null)
		{
			List fixes = flightPlan.getSID().getArrivalDepartureSegmentFixes();
			
			for (int i=0;i<fixes.size();i++)
			{
				// Splitting on a single space means the token positions depend on the fix's
				// toString layout, with exactly one space between fields.
				String[] splitValues = fixes.get(i).toString().split(" ");
				
				if (splitValues[0].equals(pointOnSID))
				{	
					// The comparison is between strings, so an expected level of 120 matches only
					// the token "120", not "0120" or "120.0".
					assertEqual(Integer.toString(flightLevel), splitValues[2], "Flight " + callsign + " point on SID");
					testPasses = true;
					break;
				}
			}
			// A plan that exists but has no fix whose first token equals the requested point
			// leaves testPasses false and fails here.
			assertEqual(true, testPasses, "Flight " + callsign + " Fix not found");
		}
		// When no plan was found, testPasses is still false and this records the flight as
		// missing; after a match it passes a second time.
		assertEqual(true, testPasses, "Flight " + callsign + " flight not found");
		
	}
}
