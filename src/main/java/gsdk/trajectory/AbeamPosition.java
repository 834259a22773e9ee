package gsdk.trajectory;

import gsdk.geometry.Point2D;
import gsdk.geometry.Position;

/**
 * The AbeamPosition class defines the position on a trajectory which is
 * closest to a third position.
 */
public final class AbeamPosition {

   /**
    * The projected position on the trajectory.
    */
   public final Position trajectoryPosition;

   /**
    * The Waypoint before the projected position.
    */
   public final Waypoint previousWaypoint;

   /**
    * The Waypoint after the projected position.
    */
   public final Waypoint nextWaypoint;

   /**
    * The lateral distance from the observer's position to the projected
    * position.
    */
   public final double lateralDistance;

   /**
    * The longitudinal distance from the previous waypoint to the projected
    * position.
    */
   public final double longitudinalDistance;

   /**
    * Creates the AbeamPosition.
    *
    * @param previousWaypoint The waypoint before the projected point.
    * @param nextWaypoint The waypoint after the projected point.
    * @param abeamPoint The projected point on the trajectory.
    * @param lateralDistance The lateral distance of the observer to the
    * projected point.
    * @param longitudinalDistance The longitudinal distance of the projected
    * point from the previous waypoint.
    */
   public AbeamPosition(Waypoint previousWaypoint, Waypoint nextWaypoint, 
                        Point2D abeamPoint,
                        double lateralDistance, double longitudinalDistance) {

      this.previousWaypoint = previousWaypoint;
      this.nextWaypoint = nextWaypoint;
      this.lateralDistance = lateralDistance;
      this.longitudinalDistance = longitudinalDistance;
      // Time to reach the abeam point, assuming the previous waypoint's speed holds over the leg;
      // for example, 1000 m at 100 m/s gives 10 s. A zero speed gives an infinite or NaN time.
      double tOffset = longitudinalDistance / previousWaypoint.getV();
      double tAbeam = previousWaypoint.getT() + tOffset;
      // Altitude changes linearly at the previous waypoint's climb rate over the same time offset;
      // for example, 10 s at 5 m/s adds 50 m.
      double zAbeam = previousWaypoint.getZ() + tOffset * 
                      previousWaypoint.getClimbRate();
      // The along-track distance continues from the previous waypoint's s by the longitudinal
      // distance.
      trajectoryPosition = new Position(abeamPoint.x, abeamPoint.y, zAbeam,
                                        tAbeam, previousWaypoint.getPosition().s
                                        + longitudinalDistance);
   }
   
}
