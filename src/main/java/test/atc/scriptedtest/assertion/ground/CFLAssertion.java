/*
 * Checks that a flight's cleared flight level matches an expected value, looking the flight up by
 * callsign through the ground base class and failing outright when no such flight is found.
 */
package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;

public class CFLAssertion extends GroundAssertion
{
    private String callsign;
    private int CFL;

    public CFLAssertion(String callsign, int CFL)
    {
        this.callsign = callsign;
        this.CFL = CFL;
    }

    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            assertEqual(CFL, flight.getClearance().getCFL(), "Flight " + callsign + "expected CFL");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
