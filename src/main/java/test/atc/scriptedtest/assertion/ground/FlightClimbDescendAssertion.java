/*
 * Checks whether a flight's current track is climbing, descending or level, judged by the sign of
 * the climb rate in its aircraft kinematics. The expected state is given as one of the strings
 * ASCEND, DESCEND or LEVEL. The flight is looked up by callsign, and a missing flight fails the
 * assertion.
 */
package test.atc.scriptedtest.assertion.ground;

import atc.fm.entity.Flight;

public class FlightClimbDescendAssertion extends GroundAssertion
{
    private static final int ZERO_CLIMB_RATE = 0;
    private String callsign;
    private String climbType;

    public FlightClimbDescendAssertion(String callsign, String climbType)
    {
        this.callsign = callsign;
        this.climbType = climbType;
    }

    public void validate()
    {
        Flight flight = getFlight(callsign);

        if (flight != null)
        {
            int climbRate = flight.getTrack().getAircraftKinematics().getClimbRate();
            // Any other climbType string matches none of the three branches, so no comparison is
            // made at all.
            if ("ASCEND".equals(climbType))
            {
                assertGreaterThan(climbRate, ZERO_CLIMB_RATE, "Flight " + callsign + "flight ascending");
            }

            if ("DESCEND".equals(climbType))
            {
                assertGreaterThan(ZERO_CLIMB_RATE, climbRate, "Flight " + callsign + "flight descending");
            }

            if ("LEVEL".equals(climbType))
            {
                assertEqual(ZERO_CLIMB_RATE, climbRate, "Flight " + callsign + "flight descending");
            }

        }
        else
        {
            markFailed("Flight " + callsign + " not found");
        }
    }
}
