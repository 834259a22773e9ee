/*
 * Asserts that a named fix on a flight's initial-plan STAR carries an expected flight level. Each
 * fix's text form is split on spaces, the first token is matched against the point name, and the
 * fourth token is compared as text with the level. A missing plan fails the assertion directly.
 */
package test.atc.scriptedtest.assertion.pvt;

import torretec.ifpl.entity.FlightPlan;

import java.util.List;

public class STARPointFLAssertion extends PVTAssertion
{
	private String callsign;
	private String pointOnSTAR;
	private int flightLevel;
	
	public STARPointFLAssertion(String callsign, String pointOnSTAR, int flightLevel)
	{
		this.callsign = callsign;
		this.pointOnSTAR = pointOnSTAR;
		this.flightLevel = flightLevel;
		useFlightTag("GROUND");
	}
	
	public void validate()
	{
		boolean testPasses = false;
		FlightPlan flightPlan = getInitialFlightPlan(callsign);
		if (flightPlan != null)
		{
			List fixes = flightPlan.getSTAR().getArrivalDepartureSegmentFixes();
			
			for (int i=0;i<fixes.size();i++)
			{
				// Token positions depend on the fix's toString layout; STAR fixes take the level
				// from index 3, where SID fixes use index 2.
				String[] splitValues = fixes.get(i).toString().split(" ");
				
				if (splitValues[0].equals(pointOnSTAR))
				{	
					// A string comparison, so an expected level of 80 matches only the exact token
					// "80".
					assertEqual(Integer.toString(flightLevel), splitValues[3], "Flight " + callsign + " point on STAR");
					testPasses = true;
					break;
				}
			}
			// Stays false when no fix's first token equals the requested point, failing the
			// assertion.
			assertEqual(true, testPasses, "Flight " + callsign + " Fix not found");
		}

		else
		{
			markFailed("Flight " + callsign + " flight not found");
		}
	}
}
