package atc.tools.pvt.util;

import atc.fm.entity.Flight;

import gsdk.trajectory.Trajectory;

import java.util.Comparator;

/**
 * A comparator to order flights by deactivation time.
 * 
 */
public class FlightEndTimeComparator implements Comparator {

    /**
     * Selects which system flight plan's trajectory supplies the end time.
     */
    private String _tag;

    public FlightEndTimeComparator(String trajectoryTag) {
        _tag = trajectoryTag;
    }

    /**
     * Comparison method with accepted conventions:
     * 
     * <UL>
     * <LI>Both arguments are instances of <CODE>Flight</CODE></LI>
     * <LI>Both flights have a trajectory for the tag</LI>
     * </UL>
     * 
     * @return a negative number if the flight in arg a finishes before the
     *         flight in arg b.
     * 
     * @return zero if the flights have the same end time.
     * 
     * @return a positive number if the flight in arg a finishes after the
     *         flight in arg b.
     * 
     * @return -1 if either argument is not a <CODE>Flight</CODE>; a flight
     *         with no trajectory sorts before a flight with one, and two
     *         flights with no trajectory compare as zero
     * 
     */

    public int compare(Object a, Object b) {

        // If both a and b are Flights
        if (a instanceof Flight && b instanceof Flight) {

            // Both flights need a system flight plan for the tag. Only the trajectory may be null.
            Trajectory trajectoryA = ((Flight) a).getSystemFlightPlan(_tag).getTrajectory();
            Trajectory trajectoryB = ((Flight) b).getSystemFlightPlan(_tag).getTrajectory();

            // Orders by the time of the final waypoint, so a flight whose trajectory ends earlier
            // sorts first.
            if (trajectoryA != null && trajectoryB != null)
                return Double.compare(trajectoryA.getFinalWaypoint().getT(), trajectoryB.getFinalWaypoint().getT());
            else if (trajectoryA != null)
                return 1;
            else if (trajectoryB != null)
                return -1;
            else
                return 0;
        } else {
            // If either a or b are not Flights, return -1.
            return -1;
        }
    }
}
