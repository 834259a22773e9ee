package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

/**
 * This class tests the various types of speeds of an aircraft.
 *
 */
public class AirSpeedAssertion extends AirAssertion {

    private String callsign;

    private double expectedSpeed;

    private double assignedSpeed;

    private int speedType;

    /**
     * Creates a new AirSpeedAssertion with a given tolerance.
     *
     * @param callsign The aircraft to check.
     * @param speedType The type of speed being used: 1 for Mach speed, 3 for instrumented
     *        air speed.
     * @param expectedSpeed The speed expected.
     * @param tolerance The tolerance to use.
     */
    public AirSpeedAssertion(String callsign, int speedType, double expectedSpeed, double tolerance) {

        this(callsign, speedType, expectedSpeed);
        // Applied after delegation. The three-argument form leaves the tolerance as the base class
        // sets it.
        setTolerance(tolerance);

    }

    /**
     * Creates a new AirSpeedAssertion with a default tolerance.
     *
     * @param callsign The aircraft to check.
     * @param speedType The type of speed being used: 1 for Mach speed, 3 for instrumented
     *        air speed.
     * @param expectedSpeed The speed expected.
     */
    public AirSpeedAssertion(String callsign, int speedType, double expectedSpeed) {

        super();

        this.expectedSpeed = expectedSpeed;
        this.callsign = callsign;
        this.speedType = speedType;

    }

    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            switch (speedType) {

                case 1:
                    // Mach is a ratio, so a tolerance given with type 1 must be on that scale, for
                    // example 0.01, not a value sized for air speed.
                    assignedSpeed = flight.getMachSpeed();
                    break;
                case 3:
                    assignedSpeed = flight.getInstrumentedAirSpeed();
                    break;
                default:
                    break;

            }

            // The same tolerance applies whichever speed type was chosen.
            assertEqualsWithinTolerance(expectedSpeed, assignedSpeed, getTolerance(),
                    "Flight " + callsign + " air speed check");

        } else {

             markFailed("Flight " + callsign + " not found");

        }

    }

}
