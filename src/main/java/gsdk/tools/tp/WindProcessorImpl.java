package gsdk.tools.tp;

import gsdk.geometry.Vector2D;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

public class WindProcessorImpl implements WindProcessor
{
  protected Vector2D wind;
  private Vector2D initialOrientation;


  public void setWindVector(Vector2D w)
  {
    wind = w;
    // The stored wind is turned through 180 degrees before it is applied.
    wind.rotate(Math.PI);
  }

  public void modelWind(Trajectory t, String currentTrajectoryID)
  {
    ConstraintList l = t.getConstraintList();
    // Any constraint found for 8 switches every waypoint to the heading-held model.
    boolean isOnHeading = l.findConstraint(8) != null;
    double startTime=t.getStartTime();

    for (int i = 0; i < t.getSize(); i++)
    {
      Waypoint w = t.getWaypoint(i);

      // The same wind is applied to every waypoint.
      Vector2D localWind = wind;

      if (localWind != null)
        Reporter.Debug("atc.tp.server.TrajectoryProcessorImpl." +
            "model wind(): applying wind " + localWind.getBearing() + " degrees " +
            Constants.convertMetresPerSecondToKnots(localWind.length()) +
            " knots to waypoint on heading " + w.getPosition().h.getBearing());

      applyLocalWind(w, localWind, isOnHeading);
    }
    
    // Restore the start time and recompute the end time
    t.setStartTime(startTime);
    t.resetEndTime();
  }

  protected void applyLocalWind(Waypoint w, Vector2D localWind, boolean onHeading)
  {
    if (localWind != null)
    {
      // Work out across track mag and apply it to the heading
      Vector2D acrossTrack = new Vector2D(w.getPosition().h.getY(), -w.getPosition().h.getX());

      // acrossTrack is (h.y, −h.x); heading (0, 1) gives (1, 0). wAcross is the wind component
      // along it.
      double wAcross = localWind.dotProduct(acrossTrack);

      acrossTrack.setLength(wAcross);

      // Work out along track vector
      double wAlong = localWind.dotProduct(w.getPosition().h);

      if (onHeading)
      {
        /*
         * Keep the heading as orientation and let the wind change the track and speed
         */
        w.getPosition().orientation = new Vector2D(w.getPosition().h);

        Vector2D temp = new Vector2D(w.getPosition().h);

        temp.setLength(w.getPosition().v);
        // Track becomes the unit vector of airspeed along the heading plus the across wind. For
        // example, v = 200 along (0, 1) with 20 across gives the direction (20, 200), normalised.
        temp.add(acrossTrack);
        temp.makeUnit();

        w.getPosition().h = temp;

        // Ground speed, kept non-negative.
        w.getPosition().v = Math.abs(w.getPosition().v + wAlong);

        w.getPosition().alongTrackWind = wAlong;

        // prev must already have been processed in this loop, so that its v is already a ground
        // speed.
        assignWaypointXY(w);
      }
      else // !onHeading
      {
        /*
         * Keep the track, work out the aircraft orientation needed to hold it against
         * the wind and correct the time at the waypoint.
         */
        Vector2D temp = new Vector2D(w.getPosition().h);

        temp.setLength(w.getPosition().v);
        // Subtracting the across wind turns the orientation into the wind so that the track is
        // held.
        temp.subtract(acrossTrack);
        temp.makeUnit();

        w.getPosition().orientation = temp;

        // Set the correct airTime from orientation (wind has been applied)
        Waypoint prev = w.prev();

        if (prev == null) // first waypoint of trajectory
        {
          w.getPosition().t = 0;

          initialOrientation = new Vector2D(w.getPosition().orientation);
        }
        else //apply and propagate
        {
          double u = w.getPosition().v + wAlong;

          if (u > 0)
          {
            double s = w.getPosition().s - prev.getPosition().s;
            // Segment time is distance divided by ground speed; 12000 m at 240 m/s adds 50 s.
            double t = s / u;

            w.getPosition().t = prev.getT() + t;
          }
          else // ground speed not positive: keep the time and move the position instead
          {
            // initialOrientation is set by the first waypoint in this branch. With ground speed
            // zero or negative, the position is moved by u times the elapsed time along the
            // previous track instead of changing the time.
            initialOrientation.rotate(Math.PI);

            double s = u * (w.getT() - prev.getT());
            double x = prev.getX() + s * prev.getPosition().h.getX();
            double y = prev.getY() + s * prev.getPosition().h.getY();

            w.getPosition().x = x;
            w.getPosition().y = y;
            w.getPosition().s = prev.getPosition().s + s;
          }
        }

        // Updated only after the time step, which needs airspeed v plus wAlong.
        w.getPosition().v = Math.abs(w.getPosition().v + wAlong);

        w.getPosition().alongTrackWind = wAlong;
      }
    }
  }

  // Moves the waypoint along the previous heading by the distance flown since the previous waypoint
  private void assignWaypointXY(Waypoint w)
  {
   Waypoint prev=w.prev(); 
   
   if (prev!=null)
   {   
     // prev's v is already a ground speed; 200 m/s over 30 s moves the waypoint 6000 along prev's
     // track. The first waypoint is left in place.
     double s=prev.getPosition().v* (w.getT() - prev.getT());
     double x=prev.getX()+s*prev.getPosition().h.getX();
     double y=prev.getY()+s*prev.getPosition().h.getY();
     
     w.getPosition().x=x;
     w.getPosition().y=y;
     w.getPosition().s=prev.getPosition().s+s;
   }
}


}
