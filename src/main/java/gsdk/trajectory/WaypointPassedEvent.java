/*
 * Records that a trajectory passed a waypoint, carrying the trajectory, the waypoint and the
 * position at passing. The pass time goes to the EventObject superclass and is read back through
 * getTime; process does nothing.
 */
package gsdk.trajectory;

import gsdk.events.EventObject;
import gsdk.geometry.Position;

public class WaypointPassedEvent extends EventObject {

    Trajectory trajectory;
    Waypoint waypoint;
    Position position;

public WaypointPassedEvent(Trajectory trajectory, Waypoint waypoint,
                           Position position, double passTime) {
    super(passTime);
    this.trajectory = trajectory;
    this.waypoint = waypoint;
    this.position = position;
}

public void process() {
}

public Trajectory getTrajectory() {
    return trajectory;
}
public Waypoint getWaypoint() {
    return waypoint;
}
public Position getPosition() {
    return position;
}
public double getPassingTime() {
    return getTime();
}

}
