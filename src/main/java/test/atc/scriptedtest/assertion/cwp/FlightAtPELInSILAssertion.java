package test.atc.scriptedtest.assertion.cwp;

import atc.fm.entity.Flight;

/**
 * Checks the entry COP name and PEL held in the flight's unit coordination. A missing flight
 * fails the assertion.
 */
public class FlightAtPELInSILAssertion extends CWPAssertion
{
	private String callsign;
	private String expectedUnit;
	private int expectedPEL;
	
	public FlightAtPELInSILAssertion(String callsign, String expectedUnit, int expectedPEL)
	{
		this.expectedUnit = expectedUnit;
		this.callsign = callsign;
		this.expectedPEL = expectedPEL;
	}
	
	/**
	 * @see test.gsdk.scriptedtest.assertion.Assertion#validate()
	 */
	@Override
	public void validate()
	{
		Flight flight = getFlight(callsign);
		if (flight == null)
		{
			markFailed("flight " + callsign + " not found");
			return;
		}
		flight.getHandover();
		flight.getUnitCoordination().getPel();
		// The expected unit is compared with the entry COP name.
		assertEqual(flight.getUnitCoordination().getEntryCopName(),expectedUnit, "flight " + callsign + " annouched in specified Unit");
		assertEqual(flight.getUnitCoordination().getPel(),expectedPEL, "flight " + callsign + " annouched at PEL");
	}
}
