package atc.trajectory;

import atc.adsb.entity.ProjectedProfilePoint;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.geometry.Vector2D;
import gsdk.scenario.Scenario;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

/**
 * A special projected intent trajectory, built from the track's projected profile.
 */
public class ProjectedTrajectory extends TrajectoryImpl {

   public static final String PROJECTED_TAG = "PROJECTED";

   private Flight flight;
   private ProjectedProfilePoint[] currentProjectedPoints;  // Intent points as from Track.DAP
   private EntityManager fixManager;   // Cached entity manager
   private EventListener entityUpdateListener;  // Used to notify update to flight

   public ProjectedTrajectory(Scenario scenario, Flight flight, EventListener entityUpdateListener) {

      this.flight = flight;
      this.entityUpdateListener = entityUpdateListener;
      this.fixManager = scenario.getEntityManager("FIX");
   }

   /**
    * Update the projected trajectory position. The trajectory is rebuilt
    * when the projected profile in the track's DAP has changed.
    * 
    * @return the flight's current position
    */
   @Override
   public Position updatePosition(double time) {

      // A track without a DAP gives null, which is treated as having no projected profile.
      ProjectedProfilePoint[] projectedPoints =
            flight.getTrack().hasDAP()
            ? flight.getTrack().getDAP().getProjectedProfile()
            : null;

      // The old waypoints are cleared and the new points recorded before initialise runs. If
      // initialise returns early on a null profile or position, the trajectory stays empty until
      // the profile changes again.
      if (projectedPointsChanged(projectedPoints)) {
         waypoints.clear();
         this.currentProjectedPoints = projectedPoints;
         initialise(projectedPoints);
         // Listeners are notified after every rebuild, including one that only cleared the
         // waypoints.
         notifyUpdate();
      }

      return flight.getPosition();
   }

   /**
    * Return the flight's current position.
    *
    * @param TimeNow the current time
    * @return the flight's current position
    */
   @Override
   public Position getPosition(double TimeNow) {
      return flight.getPosition();
   }

   /**
    * Initialise the trajectory.
    *
    * @param projectedPoints the current intent projection
    */
   private void initialise(ProjectedProfilePoint[] projectedPoints) {

      if (projectedPoints == null ||
            flight.getPosition() == null) {
         return;
      }

      Projector projector = flight.getController().getProjector();

      Waypoint newWpt = null;
      Point4D lastPosition = new Point4D(flight.getPosition());
      Position posn = new Position();     // for general position use

      // Profile times are relative to the flight's time; with a flight time of 100 s and a ttg of
      // 60 s, the waypoint time is 160 s.
      double t = flight.getTime();

      // Add the flight's current position as waypoint 0
      newWpt = new WaypointImpl();
      // Waypoint 0 is the current position, so the trajectory holds one more waypoint than the
      // profile has points.
      newWpt.setPosition(flight.getPosition());
      addWaypoint(newWpt);

      // Add the projected profile points, converting position to plan co-ords.
      for (int i=0; i < projectedPoints.length; i++) {

         ProjectedProfilePoint ppp = projectedPoints[i];

         posn.set(projector.toProjection(ppp.getLlp()));
         posn.z = ppp.getAltitude();
         posn.t = t + ppp.getTtg();

         newWpt = new WaypointImpl();
         newWpt.setPosition(posn);

         // Flyover attribute
         if ((ppp.getWaypointAttributes() & 8) != 0) {
            newWpt.setAttribute(8);
         }

         // Look up a fix from the ppp name as it may have extra details.
         Fix fix = (ppp.getPointName() != null)? (Fix) fixManager.getEntity(ppp.getPointName()): null;
         if (fix == null)
            fix = findFix(posn);          // look for a fix near the point

         // Create the waypoint's constraint
         ConstraintPoint wptConstraint = new ConstraintPointImpl();
         if (fix != null) {

            wptConstraint.setName(fix.getName());
            wptConstraint.setConstraintAttributes(fix.getX(), fix.getY());
            // Attribute 2 marks the constraint as taken from a fix.
            wptConstraint.setAttribute(2);    // constraint is a fix
         } else {
            // If we didn't have a fix, use a constraint position from planned
            // intent profile position.
            wptConstraint.setConstraintAttributes(posn.x, posn.y);
         }
         newWpt.setConstraint(wptConstraint);

         // All profile attribute bits are applied here as well, after the flyover bit above.
         newWpt.setAttribute(ppp.getWaypointAttributes());
         addWaypoint(newWpt);

         lastPosition.set(posn);
      }

      // Set the desired heading at each waypoint
      Waypoint wpt = null;
      Waypoint nextWpt = null;
      Vector2D heading = new Vector2D();

      // The vector is not recomputed at the last waypoint, so it keeps the heading of the leg
      // leading into it.
      for (int i=0; i<getSize(); i++) {

         wpt = getWaypoint(i);
         if (i < getSize()-1) {
            nextWpt = getWaypoint(i+1);
            heading.set(nextWpt.getX() - wpt.getX(),
                  nextWpt.getY() - wpt.getY());
         }
         wpt.setHeading(heading.x, heading.y);
      }
   }

   /**
    * Look for a fix within a distance of the given position.
    * Should use tree search
    * @param posn to locate fix near
    */
   private Fix findFix(Position posn) {

      // Snap distance in m for matching a PPP to a fix
      final int SNAP_DISTANCE = 500;

      // This is a linear scan that returns the first fix within range, not the nearest one.
      for (int i=0; i < fixManager.getEntityCount(); i++) {

         Fix f = (Fix) fixManager.getEntity(i);
         if (f.getPosition().closeTo(posn, SNAP_DISTANCE))
            return f;
      }

      return null;
   }

   /**
    * Compare previous PPPs with current ones.
    * 
    * @param projectedPoints the current intent points
    * @return true if the projected points have changed.
    */
   private boolean projectedPointsChanged(ProjectedProfilePoint[] projectedPoints) {
      
      // When both arrays are null, the profile is unchanged; when exactly one is null, it has
      // changed.
      if (projectedPoints == null || this.currentProjectedPoints == null) {
         return projectedPoints != null | this.currentProjectedPoints != null;
      }
      
      // Compare the position of only the second point (or the first if there is only one)
      int iCompare = (projectedPoints.length > 1)? 1: (projectedPoints.length > 0)? 0: -1;

      if (projectedPoints.length != this.currentProjectedPoints.length || iCompare == -1 ||
            !positionsEqual(projectedPoints[iCompare].getLlp(), this.currentProjectedPoints[iCompare].getLlp())) {

         return true;
      }

      return false;
   }

   private boolean positionsEqual(LatLongPosition ll1, LatLongPosition ll2) {
      
      // Coordinates are compared with exact equality, so any difference at all counts as a change.
      if (ll1.getLongitude() != ll2.getLongitude() || ll1.getLatitude() != ll2.getLatitude())
         return false;

      return true;
   }

   private void notifyUpdate() {

      if (entityUpdateListener == null)
         return;

      // Listener exceptions are reported and swallowed, so updatePosition still returns the
      // position.
      try {
         entityUpdateListener.notify(new EntityChangeEvent(flight, PROJECTED_TAG));
      } catch (Exception e) {
         Reporter.Error("ProjectedTrajectory: Exception in notifyUpdate()");
      }
   }
}
