/*
 * Checks a flight's XFL, read from its unit coordination, against an expected value. A flight
 * missing from the database fails the assertion.
 */
package test.atc.scriptedtest.assertion.ground;

import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.fm.entity.Flight;

public class XFLAssertion extends GroundAssertion
{
    private String callsign;
    private int expectedXFL;

    public XFLAssertion(String callsign, int expectedXFL)
    {
        this.callsign = callsign;
        this.expectedXFL = expectedXFL;
    }

    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            AgreementCoordination coordination = flight.getUnitCoordination();
            // While an XFL dialogue is open, the flight level carried in that dialogue is compared
            // instead of the coordination's getXfl value.
            int xfl = coordination.hasOpenXflDialogue() ?
                coordination.getXflDialogue().getFlightLevel() :
                coordination.getXfl();

            assertEqual(expectedXFL, xfl, "Flight " + callsign + "expected XFL");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
