package test.atc.scriptedtest.assertion.air;

import atc.pm.entity.PilotedFlight;

import gsdk.trajectory.Waypoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Defines functions that help with the waypoints of a {@link atc.pm.entity.PilotedFlight}.
 *
 *
 */
public class WaypointHelper {

    /**
     * A list of Waypoint objects whose contains() and indexOf() look up by name, so callers pass
     * beacon names, not Waypoint instances.
     */
    private static class WaypointList extends ArrayList {

        /**
         * Creates a new waypoint list.
         */
        public WaypointList() {

            super();

        }

        /**
         * Checks if the list contains a waypoint with the given name. Anything other than a
         * String is never found.
         *
         * @param o The waypoint name to check.
         * @return True if the waypoint is in the trajectory.
         */
        @Override
        public boolean contains(Object o) {

            // String
            if (o instanceof String) {

                String waypointName = (String) o;

                boolean found = false;

                // Stops at the first name match. An empty list gives false.
                Iterator iterator = iterator();

                while (iterator.hasNext()) {

                    Waypoint waypoint = (Waypoint) iterator.next();

                    // If found flag success
                    if (waypoint.getName().equals(waypointName)) {

                        found = true;

                        break;

                    }

                }

                return found;

                // Not a string
            } else {

                // A Waypoint object itself is never found, since only String arguments are
                // matched.
                return false;

            }

        }

        /**
         * Gets the index of a specific waypoint in the waypoint list.
         *
         * @param o The waypoint name.
         * @return The index of a waypoint with the given waypoint name.
         */
        @Override
        public int indexOf(Object o) {

            if (o instanceof String) {

                String waypointName = (String) o;

                // Returns the first matching position, or -1 when the name is absent or the list
                // is empty, like List.indexOf.
                for (int i = 0; i < toArray().length; i++) {

                    Waypoint waypoint = (Waypoint) toArray()[i];

                    if (waypoint.getName().equals(waypointName)) {

                        return i;

                    }

                }

                return -1; // Cannot find

            } else {

                return -1;

            }

        }

    }

    /**
     * Gets the remaining waypoints from {@link PilotedFlight}.
     *
     * @param flight The flight to check.
     * @return a java.util.ArrayList containing the remaining waypoints.
     */
    public static List getRemainingWaypoints(PilotedFlight flight) {

        // Must be a WaypointList so the name-based lookups above apply to the result.
        ArrayList remaining = new WaypointList();

        // A new list is built on every call, so adding or removing entries does not change the
        // flight's array.
        Waypoint[] remainingPoints = flight.getRemainingBeacons();

        for (int i = 0; i < remainingPoints.length; i++) {

            Waypoint waypoint = remainingPoints[i];
            remaining.add(waypoint);

        }

        return remaining;

    }

    /**
     * Gets a named waypoint's index from {@link PilotedFlight}.
     *
     * @param beaconName The beacon to check for.
     * @param flight The flight to check.
     *
     * @return The index of the given name.
     */
    public static int getWaypointIndex(String beaconName, PilotedFlight flight) {

        // The index is within the remaining waypoints, not the full route, and is -1 if the beacon
        // is not ahead.
        return getRemainingWaypoints(flight).indexOf(beaconName);

    }

}
