/*
 * Checks that a flight starts navigating at an expected time, given as a string, within a
 * tolerance. Both times are built from TimeHelper's start date: the expected one by parsing the
 * string against it, and the actual one by adding the flight's T value to it. The tolerance check
 * returns a boolean, which is then asserted to be true.
 */
package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;

import java.util.Date;

import test.gsdk.scriptedtest.TimeHelper;

public class FlightStartsNavigationAssertion extends GroundAssertion
{
    private String callsign;
    private String expectedStartDate;

    public FlightStartsNavigationAssertion(String callsign, String expectedStartDate, double tolerance)
    {
        this.callsign = callsign;
        this.expectedStartDate = expectedStartDate;
        setTolerance(tolerance);
    }

    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            Date expectedStart = TimeHelper.getDateFromString(TimeHelper.getStartDate(), expectedStartDate);
            Date actualStart =  TimeHelper.getIncrementedDate(TimeHelper.getStartDate(), flight.getT());
            assertEqual(true, TimeHelper.compareDatesWithinTolerance(expectedStart, actualStart, getTolerance()), "Flight " + callsign + " start time of navigation as specified");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
