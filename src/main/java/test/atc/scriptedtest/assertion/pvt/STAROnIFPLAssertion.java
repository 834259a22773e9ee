/*
 * Asserts that a ground flight's initial flight plan has a STAR, failing when the callsign is not
 * found.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

public class STAROnIFPLAssertion extends PVTAssertion
{
	private String callsign;
	
	public STAROnIFPLAssertion(String callsign)
	{
		this.callsign = callsign;
		useFlightTag("GROUND");
	}
	
	public void validate()
	{
		Flight flight = getGroundFlight(callsign);
		
		if (flight != null)
		{
			// Only the STAR's exists flag is checked, not its fixes.
			assertEqual(true, flight.getInitialFlightPlan().getSTAR().exists(), "Flight " + callsign + " STAR exists");
		}
		else
		{
			markFailed("Flight " + callsign + " not found");
		}
	}
}
