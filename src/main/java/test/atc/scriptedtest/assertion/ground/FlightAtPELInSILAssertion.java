/*
 * Checks where and at what level a flight is coordinated into a unit. The flight's unit
 * coordination must name the expected entry unit and carry the expected PEL. A flight missing from
 * the database fails the assertion before either comparison is made.
 */
package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;

public class FlightAtPELInSILAssertion extends GroundAssertion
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

    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            flight.getHandover();
            flight.getUnitCoordination().getPel();
            // The unit is compared as a string against getEntryCopName, and the PEL as an int.
            assertEqual(flight.getUnitCoordination().getEntryCopName(), expectedUnit, "flight annouched in specified Unit");
            assertEqual(flight.getUnitCoordination().getPel(), expectedPEL, "flight annouched at PEL");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
