/*
 * Applies wind to every waypoint of a trajectory. It uses wind from a meteo service at each
 * waypoint's position when a service is set and returns data, and otherwise the inherited default
 * wind; it then restores the start time and resets the end time.
 */
package atc.tp.meteo;

import torretec.meteo.client.MeteoService;
import torretec.meteo.entity.WeatherElements;

import gsdk.geometry.Vector2D;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

public class WindProcessorImpl extends gsdk.tools.tp.WindProcessorImpl {

  private MeteoService meteoService;

  public void setMeteoService(MeteoService meteoService) {
    this.meteoService = meteoService;
  }

  public void modelWind(Trajectory trajectory,String tag) { 
    ConstraintList constraints = trajectory.getConstraintList();
    // A constraint found with code 8 sets the flag that is passed to applyLocalWind for each
    // waypoint.
    boolean isOnHeading = (constraints.findConstraint(8) != null);
    // Saved before the loop so it can be put back once the waypoints have changed.
    double startTime = trajectory.getStartTime();
    // Resolved once per call from the trajectory tag; it stays null when no meteo service is set.
    String meteoTag = (meteoService != null? meteoService.getMeteoTag(tag): null);
    for(int i = 0; i < trajectory.getSize(); ++i) {
      Waypoint w = trajectory.getWaypoint(i);
      Vector2D localWind = wind; // default wind 
      if(meteoService != null) {
        WeatherElements elements = meteoService.getMeteo(meteoTag,w.getPosition());
        if(elements != null) {
          // wind direction is where the wind blows from, so reverse it
          localWind = new Vector2D(Vector2D.toAzimuth((int)elements.getWindDirection()));
          localWind.rotate(Math.PI);
          // The speed arrives in knots, but the vector length is kept in metres per second.
          localWind.setLength(Constants.convertKnotsToMetresPerSecond(elements.getWindSpeed()));
          Reporter.Debug("atc.tp.server.TrajectoryProcessorImpl.model wind(): applying wind "
          + localWind.getBearing() + " degrees "
          + Constants.convertMetresPerSecondToKnots(localWind.length()) + " knots to waypoint on heading "
          + w.getPosition().h.getBearing());
        }
      }
      applyLocalWind(w, localWind, isOnHeading);
    }
    // Puts back the start time saved above, then resets the end time after the per-waypoint
    // changes.
    trajectory.setStartTime(startTime);
    trajectory.resetEndTime();
  }
}
