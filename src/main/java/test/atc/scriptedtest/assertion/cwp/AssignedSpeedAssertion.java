/*
 * Checks that a flight looked up by callsign has an assigned speed in its clearance and that the
 * speed's text form equals the expected string. A missing flight or a missing assigned speed fails
 * the assertion.
 */
package test.atc.scriptedtest.assertion.cwp;

import atc.fm.entity.Flight;

import torretec.utilities.Speed;

public class AssignedSpeedAssertion extends CWPAssertion
{
    private String callsign;
    private String expectedAssignedSpeed;

    public AssignedSpeedAssertion(String callsign, String expectedAssignedSpeed)
    {
        this.callsign = callsign;
        this.expectedAssignedSpeed = expectedAssignedSpeed;
    }

    @Override
    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            // The comparison is on Speed.toString(), so the expected value must be written exactly
            // as that method renders it.
            Speed speed = flight.getClearance().getAssignedSpeed();

            if(speed == null)
            {
                markFailed("Flight " + callsign + " no assigned speed");
            } else
            {
                //note that the assigned speed gets converted to a string
                assertEqual(expectedAssignedSpeed, speed.toString(), "Flight " + callsign + "Flight " + callsign + " ground speed");
            }
        } else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
