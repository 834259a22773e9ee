/*
 * Finds significant waypoints, meaning constraint waypoints with a non-empty name, by stepping
 * forward or backward along a trajectory's constraint waypoints, and builds unique names for new
 * manoeuvre waypoints. All working methods are static; the singleton carries no state.
 */
package mivitor.graphics.flightleg.editors;

import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

public class SignificantWaypoints
{
    /**
     * Created on the first getSingleton call and reused after that.
     */
    private static SignificantWaypoints singleton = null;

    public static final int REDIRECT_NAME = 0;  // Note these constants are used as indices in the name array
    public static final int HEADING_NAME  = 1;
    public static final int DIRECT_NAME   = 2;

    private static final String[] manoeuvreKindArray = {"@R", "@H", "@D"};

    public static SignificantWaypoints getSingleton()
    {
        return (singleton != null) ? singleton : (singleton = new SignificantWaypoints());
    }

    private SignificantWaypoints() {}

    public static Waypoint getNextSignificantWaypoint(Trajectory trajectory, Waypoint fromWaypoint, boolean inclusive)
    {
        // A null start gives null; with inclusive set, a significant start waypoint is returned
        // unchanged.
        if (fromWaypoint == null || (inclusive && isSignificant(fromWaypoint))) {return fromWaypoint;}

        Waypoint nextCstrWpt;

        // Find the next constraint
        nextCstrWpt = trajectory.getNextConstraintWaypoint(fromWaypoint);

        // Find the first significant
        while (nextCstrWpt != null && !isSignificant(nextCstrWpt))
        {
            nextCstrWpt = trajectory.getNextConstraintWaypoint(nextCstrWpt);
        }
        return nextCstrWpt;
    }

    public static Waypoint getPreviousSignificantWaypoint(Trajectory trajectory, Waypoint beforeWaypoint, boolean inclusive)
    {
        if (inclusive && isSignificant(beforeWaypoint)) return beforeWaypoint;

        // Find the previous constraint
        Waypoint prevCstrWpt = trajectory.getPreviousConstraintWaypoint(beforeWaypoint);

        // Find the first significant
        while (prevCstrWpt != null && !isSignificant(prevCstrWpt))
        {
            prevCstrWpt = trajectory.getPreviousConstraintWaypoint(prevCstrWpt);
        }
        return prevCstrWpt;
    }

    public static String getNewWaypointName(Trajectory trajectory, int manoeuvreKind)
    {
        int i=1;
        String name;
        do
        {
            name = manoeuvreKindArray[manoeuvreKind] + Integer.toString(i++);
        } while (trajectory.getWaypoint(name) != null);
        return name;
    }

    public static boolean isSignificant(Waypoint waypoint)
    {
        // Unnamed or empty-named constraints are skipped, as are non-constraint waypoints.
        if (!waypoint.isConstraint() || waypoint.getName() == null || waypoint.getName().length() <= 0) {return false;}
        return true;
    }
}
