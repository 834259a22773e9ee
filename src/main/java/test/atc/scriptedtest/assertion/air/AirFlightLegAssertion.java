package test.atc.scriptedtest.assertion.air;

/**
 * This assertions tests if a given flight "leg" contains the correct set of waypoints and that the
 * aircraft is on schedule.
 *
 */
public class AirFlightLegAssertion extends AirAssertion {

    /**
     * Creates a new flight leg assertion by specifying a set of beacons, expected times and
     * tolerance for each portion.
     *
     * @param callsign The aircraft to test.
     * @param beaconNames The beacons in the leg.
     * @param timesAndTolerances Times and tolerances that the aircraft should meet each beacon.
     *        The time for beacon i should be exactly timesAndTolerances[0][i] when specified in
     *        minutes past the hour.
     *        A tolerance of +/- timesAndTolerances[1][i] minutes is allowed on the expected time.
     */
    public AirFlightLegAssertion(String callsign, String[] beaconNames, int[][] timesAndTolerances) {

        // This runs first, so the beacon-list check is added before any passing-time check.
        this(callsign, beaconNames);

        // Row 0 holds times and row 1 holds tolerances, both indexed like beaconNames. For
        // example, times {5, 12} with tolerances {1, 2} expect the second beacon 12 minutes past,
        // tolerance 2.
        int[] times = timesAndTolerances[0];
        int[] tolerances = timesAndTolerances[1];

        // The loop length comes from times, so beaconNames and tolerances must be at least that
        // long.
        for (int i = 0; i < times.length; i++) {

            BeaconPassingTimeAssertion assertion =
                new BeaconPassingTimeAssertion(callsign, beaconNames[i], times[i]);

            assertion.setTolerance(tolerances[i]);

            addAssertion(assertion);
        }

    }

    /**
     * Creates a new flight leg assertion by specifying a set of beacons and expected times for each
     * portion.
     *
     * @param callsign The aircraft to test.
     * @param beaconNames The beacons in the leg.
     * @param times Times that the aircraft should meet each beacon.
     *        The time for beacon i should be times[i] minutes past the hour.
     */
    public AirFlightLegAssertion(String callsign, String[] beaconNames,
                              int[] times) {

        this(callsign, beaconNames);

        for (int i = 0; i < times.length; i++) {

            addAssertion(new BeaconPassingTimeAssertion(callsign, beaconNames[i], times[i]));

        }

    }

    /**
     * Shared by both public constructors. The implicit super() sets the PM requirement.
     */
    private AirFlightLegAssertion(String callsign, String[] beaconNames) {

        addAssertion(new BeaconListAssertion(callsign, beaconNames));

    }
}
