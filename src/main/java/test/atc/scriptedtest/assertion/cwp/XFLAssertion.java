/*
 * Checks a flight's XFL from its unit coordination against an expected level. While an XFL
 * dialogue is open, the level proposed in that dialogue is compared instead of the agreed XFL. A
 * missing flight fails.
 */
package test.atc.scriptedtest.assertion.cwp;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.fm.entity.Flight;

public class XFLAssertion extends CWPAssertion
{
	private String callsign;
	private int expectedXFL;
	
	public XFLAssertion(String callsign, int expectedXFL)
	{
		this.callsign = callsign;
		this.expectedXFL = expectedXFL;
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
			AgreementCoordination coordination = flight.getUnitCoordination();
			
			int xfl;
			// The open dialogue's level takes precedence, so during negotiation the pending level
			// is checked rather than the current agreed one.
			xfl = (coordination.hasOpenXflDialogue())?coordination.getXflDialogue().getFlightLevel():coordination.getXfl();
			assertEqual(expectedXFL, xfl, "Flight " + callsign + "expected XFL");
		}else
		{
			markFailed("Flight " + callsign + " not found");
		}
	}
}
