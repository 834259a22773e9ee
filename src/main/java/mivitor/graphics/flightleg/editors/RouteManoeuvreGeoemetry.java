/*
 * Static geometry checks for lateral route editing of a flight's trajectory, with no mutable
 * state. checkRejoinWaypoint measures the turn at a redirect point between the outbound leg (start
 * to redirect) and the return leg (redirect to rejoin), and uses getBestRejoinWaypoint and
 * SignificantWaypoints to offer a better rejoin waypoint, or null to keep the current one.
 * updateStartPoint, canTurnToPosition and getEarliestManoeuvrePosition read the flight's "GROUND"
 * system flight plan or its current state, with a configurable latency that pushes the start of a
 * manoeuvre into the future. isDirect tests whether three points are close enough to a straight
 * line to be snapped.
 */
package mivitor.graphics.flightleg.editors;

import atc.fm.entity.Flight;

import mivitor.graphics.flightleg.FlightLegDefaults;

import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

/**
 * <p>Title: Manoeuvre Geometry Testers Class</p>
 * <p>Description: Test various geometric conditions for Lateral Editing</p>
 */

public final class RouteManoeuvreGeoemetry
{
    /**
     * Turn limit in degrees, compared against angles already converted with Math.toDegrees.
     */
    public static final double MAX_TURN_ANGLE = FlightLegDefaults.MAX_REJOIN_ANGLE;

    /**
     * Read from the FLIGHTLEG resource key, default 2 * 60 = 120, in the same time units as
     * flight.getTime(), which it is added to.
     */
    public static final int TRAJECTORY_CHANGE_LATENCY = Resources.getInteger("FLIGHTLEG", "EDITOR.DIVERGE_LATENCY", 2 * 60);

    /**
     * Degrees; isDirect accepts a bend at the middle point only when it is strictly below this.
     */
    private static final double SNAP_TO_DIRECT_TOLERANCE_ANGLE = 5.0;

    private RouteManoeuvreGeoemetry()
    {
    }

    /**
     * Returns a waypoint to offer as the new rejoin point, or null when the current rejoin choice
     * should stay as it is.
     */
    public static Waypoint checkRejoinWaypoint(Trajectory trajectory, RedirectStartPoint startPoint, RedirectEndPoint currentRejointPoint, Point2D reDirectPoint)
    {
        Vector2D outHeading  = new Vector2D();
        Vector2D returnHeading = new Vector2D();

        final Position startPosn = startPoint.getStartPosition();
        Waypoint firstWaypoint = null;
        if (startPoint.getStartWaypoint() != null)
        {
            // Exclusive search, so the start waypoint itself is never returned.
            firstWaypoint = SignificantWaypoints.getNextSignificantWaypoint(trajectory,startPoint.getStartWaypoint(), false);
        }
        else
        {
            // No start waypoint: use the first significant waypoint after the start time
            firstWaypoint = trajectory.getWaypointAfter(startPosn.t);
            // Inclusive search, so the waypoint after the start time counts if it is itself
            // significant; a null waypoint stays null.
            firstWaypoint = SignificantWaypoints.getNextSignificantWaypoint(trajectory, firstWaypoint, true);
        }

        // Work out change in turn angle
        outHeading.set(reDirectPoint.x-startPosn.x, reDirectPoint.y-startPosn.y);
        returnHeading.set(currentRejointPoint.getRejoinPosition().x-reDirectPoint.x, currentRejointPoint.getRejoinPosition().y-reDirectPoint.y);
        // Both vectors are compared without sign, e.g. out (1,0) east and return (0,1) north give
        // 90 degrees.
        final double currentTurnAngle = Math.toDegrees(Math.abs(returnHeading.angleBetween(outHeading)));

        // MAX_VALUE makes a missing first waypoint fail the less-than test in the else branch
        // below, so null is returned.
        double firstWptTurnAngle = Double.MAX_VALUE;
        if (firstWaypoint != null)
        {
            // returnHeading is reused as scratch here and is overwritten again inside
            // getBestRejoinWaypoint.
            returnHeading.set(firstWaypoint.getX()-reDirectPoint.x, firstWaypoint.getY()-reDirectPoint.y);
            firstWptTurnAngle = Math.toDegrees(Math.abs(returnHeading.angleBetween(outHeading)));
        }

        // If the rejoin point is scope limited then no search for best re-joint possible.
        if (currentTurnAngle > MAX_TURN_ANGLE && !currentRejointPoint.isLimitedBySectorScope())
        {
            // Search for waypoint which gives the minimal turn
            final Waypoint wpt = getBestRejoinWaypoint(trajectory,reDirectPoint,outHeading,returnHeading);
            // Null when the search found nothing or found the waypoint already used for rejoining,
            // so callers see no change.
            return (wpt != null && wpt != currentRejointPoint.getRejoinWaypoint()) ? wpt : null;
        }
        else
        {
            // Also reached when the turn is too sharp but the rejoin is scope limited; the first
            // waypoint is offered only if its own turn is under the limit.
            return (firstWptTurnAngle < MAX_TURN_ANGLE) ? firstWaypoint : null;
        }
    }

    /**
     * Moves startPoint in place when its passing time is already too early. E.g. time 1000,
     * latency 120, passing time 1050: 1050 < 1120, so it moves to the ground trajectory position
     * at 1120 and returns true.
     */
    public static boolean updateStartPoint(Flight flight, Point2D startPoint, boolean applyLatency)
    {
        // Get current passing time of start point
        final double startTime = flight.getSystemFlightPlan("GROUND").getTrajectory().getPassingTime(startPoint);
        if (startTime < (applyLatency ? flight.getTime() + TRAJECTORY_CHANGE_LATENCY : flight.getTime()))
        {
            final Position newStartPosition = getEarliestManoeuvrePosition(flight, true, applyLatency);
            startPoint.x = newStartPosition.x;
            startPoint.y = newStartPosition.y;
            return true;
        }
        return false;
    }

    /**
     * True when the heading from fromPoint to toPoint is within MAX_TURN_ANGLE of the aircraft's
     * current heading h, limit included.
     */
    public static boolean canTurnToPosition(Flight flight, Point2D fromPoint, Point2D toPoint)
    {
        final Vector2D nextHeading = new Vector2D(toPoint.x - fromPoint.x, toPoint.y - fromPoint.y);

        if (Math.toDegrees(Math.abs(nextHeading.angleBetween(flight.getPosition().h))) <= MAX_TURN_ANGLE) {return true;}

        return false;
    }

    public static Position getEarliestManoeuvrePosition(Flight flight, boolean onGroundTrajectory, boolean applyLatency)
    {
        final Trajectory traj = flight.getSystemFlightPlan("GROUND").getTrajectory();

        // Without latency the flight's current position is returned directly and
        // onGroundTrajectory is ignored.
        if (!applyLatency) {return flight.getPosition();}

        if (onGroundTrajectory && traj != null)
        {
            return flight.getSystemFlightPlan("GROUND").getTrajectory().getPosition(flight.getTime() + TRAJECTORY_CHANGE_LATENCY);
        }
        else
        {
            // Extrapolate the current aircraft state over the latency period
            final Position aircraftPos = flight.getPosition();
            // Dead reckoning over the latency: e.g. heading (1,0), v 200, latency 120 moves x by
            // 24000; z changes by climb rate times latency, and t and s advance by latency and by
            // v times latency.
            return new Position(aircraftPos.x + aircraftPos.h.getX() * aircraftPos.v * TRAJECTORY_CHANGE_LATENCY,
                                aircraftPos.y + aircraftPos.h.getY() * aircraftPos.v * TRAJECTORY_CHANGE_LATENCY,
                                aircraftPos.z + aircraftPos.cr * TRAJECTORY_CHANGE_LATENCY,
                                aircraftPos.t + TRAJECTORY_CHANGE_LATENCY,
                                aircraftPos.s + aircraftPos.v * TRAJECTORY_CHANGE_LATENCY);
        }
    }

    /**
     * Example: (0,0), (10,0), (20,1) bend by about 5.7 degrees at p2, so the result is false.
     */
    public static boolean isDirect(Point2D p1, Point2D p2, Point2D p3)
    {
        Vector2D heading1 = new Vector2D(p2.x - p1.x, p2.y - p1.y);
        Vector2D heading2 = new Vector2D(p3.x - p2.x, p3.y - p2.y);
        if (Math.toDegrees(Math.abs(heading1.angleBetween(heading2))) < SNAP_TO_DIRECT_TOLERANCE_ANGLE) {return true;}
        return false;
    }

    /**
     * Walks significant waypoints forward from the redirect point and returns the first whose turn
     * is under the limit; if none qualifies, returns the one with the smallest turn, or null if
     * there are none.
     */
    private static Waypoint getBestRejoinWaypoint(Trajectory trajectory, Point2D reDirectPoint, Vector2D outHeading, Vector2D returnHeading)
    {
        Waypoint          bestWaypoint  = null;
        Waypoint          nextTrialWaypoint;
        double            turnAngle;
        double            bestAngle     = Double.MAX_VALUE;

        final Waypoint firstWaypoint = trajectory.getNextWaypoint(new Position(reDirectPoint.x,reDirectPoint.y));
        // Inclusive, so the first waypoint after the redirect point is itself tested when
        // significant.
        nextTrialWaypoint = SignificantWaypoints.getNextSignificantWaypoint(trajectory,firstWaypoint,true);
        while (nextTrialWaypoint != null)
        {
            // Find remerge waypoint with least turn
            returnHeading.set(nextTrialWaypoint.getX()-reDirectPoint.x, nextTrialWaypoint.getY()-reDirectPoint.y);
            turnAngle = Math.toDegrees(Math.abs(returnHeading.angleBetween(outHeading)));
            if (turnAngle < MAX_TURN_ANGLE)
            {
                bestWaypoint = nextTrialWaypoint;
                return bestWaypoint;
            }
            else
            {
                // Strict comparison keeps the earlier waypoint when two turns are equal.
                if (turnAngle < bestAngle)
                {
                    bestAngle = turnAngle;
                    bestWaypoint = nextTrialWaypoint;
                }
            }
            // Exclusive, so the loop advances past the waypoint just tested.
            nextTrialWaypoint = SignificantWaypoints.getNextSignificantWaypoint(trajectory,nextTrialWaypoint, false);
        }
        return bestWaypoint;
    }
}
