/*
 * Compares a flight's current altitude, divided by 100, with an expected flight level, optionally
 * within a tolerance. A flight missing from the database fails the assertion.
 */
package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;

public class FlightLevelAssertion extends GroundAssertion
{
    private static final int ZERO_TOLERANCE = 0;
    private static final int NO_OF_FEET_PER_FLIGHT_LEVEL = 100;
    private String callsign;
    private int flightLevel;

    public FlightLevelAssertion(String callsign, int flightLevel)
    {
        this.callsign = callsign;
        this.flightLevel = flightLevel;
        setTolerance(ZERO_TOLERANCE);
    }

    /**
     * Chains to the two-argument constructor, which sets zero tolerance, and then replaces that
     * with the given tolerance.
     */
    public FlightLevelAssertion(String callsign, int flightLevel, double tolerance)
    {
        this(callsign, flightLevel);
        setTolerance(tolerance);
    }

    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            double flightLevelAsMetres = (double)flight.getPosition4D().z;
            // For example, a z of 35020 gives 350.2, which passes for flight level 350 with a
            // tolerance of 0.5 but fails with the default zero tolerance.
            double flightLevelAsFeet = flightLevelAsMetres / NO_OF_FEET_PER_FLIGHT_LEVEL;
            assertEqualsWithinTolerance(flightLevel, flightLevelAsFeet, getTolerance(), "Flight " + callsign + "expected flight level");
        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
