/*
 * Asserts that a ground flight's initial flight plan has a SID, failing when the callsign is not
 * found.
 */
package test.atc.scriptedtest.assertion.pvt;

import atc.fm.entity.Flight;

public class SIDOnIFPLAssertion extends PVTAssertion
{
	private String callsign;
	
	public SIDOnIFPLAssertion(String callsign)
	{
		this.callsign = callsign;
		useFlightTag("GROUND");
	}

	@Override
	public void validate()
	{
		Flight flight = getGroundFlight(callsign);
		
		if (flight != null)
		{
			// Only the SID's exists flag is checked, not its contents.
			assertEqual(true, flight.getInitialFlightPlan().getSID().exists(), "Flight " + callsign + " SID exists");
		}
		else
		{
			markFailed("Flight " + callsign + " not found");
		}
	}
}
