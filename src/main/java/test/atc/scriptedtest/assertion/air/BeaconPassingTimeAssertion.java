package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

import gsdk.trajectory.Waypoint;

import java.util.List;

import test.gsdk.scriptedtest.TimeHelper;

/**
 * Checks whether an aircraft passes a beacon at the correct time.
 *
 *
 */
public class BeaconPassingTimeAssertion extends AirAssertion {

    private String callsign;

    private String beaconName;

    private int minutesPastTheHour;

    /**
     * Creates a new BeaconPassingTimeAssertion.
     *
     * @param callsign the aircraft to test.
     * @param beaconName the beacon to check at.
     * @param minutesPastTheHour the time the aircraft is expected to pass the beacon.
     */
    public BeaconPassingTimeAssertion(String callsign, String beaconName,
                                    int minutesPastTheHour) {

        // The implicit super() still requires the PM controller. The tolerance stays at the base
        // default unless the caller sets it.
        this.callsign = callsign;
        this.beaconName = beaconName;
        this.minutesPastTheHour = minutesPastTheHour;

    }

    public void validate() {

        PilotedFlight flight = getFlight(callsign);

        if (flight != null) {

            List remaining = WaypointHelper.getRemainingWaypoints(flight);

            // The lookup is by name through WaypointList.indexOf. If a beacon occurs twice, the
            // first remaining one is used.
            int index = remaining.indexOf(beaconName);
            if (index < 0) {
                markFailed("Flight " + callsign + ", beacon " + beaconName + " not in remaining route");
                return;
            }
            Waypoint point = (Waypoint) remaining.get(index);

            // The waypoint's planned time is converted to minutes past the simulation hour to
            // match minutesPastTheHour.
            assertEqualsWithinTolerance(minutesPastTheHour,
                    TimeHelper.toMinutesPastSimulationHour(point.getPoint4D().t),
                    getTolerance(),
                    "Flight " + callsign + ", time at beacon");

        } else {

             markFailed("Flight " + callsign + " not found");

        }

    }

}
