/*
 * Scenario that sets the base time step and registers the FLIGHT, TRACK and track-source managers
 * that IASControllerImpl looks up by the same keys.
 */
package atc.ias.server;

import atc.fm.entity.BasicFlightImpl;
import atc.ias.entity.TrackImpl;

import torretec.airspace.entity.TrackSource;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class IASDatabase extends ScenarioImpl
{
  public IASDatabase(String name, Projector latLongConv, TimeManager simClock)
  {
    super(name, latLongConv, null, simClock);

    // Steps at the shorter of the track and DAP intervals, so both can be served.
    setBasicTimeStep(IASDefaults.MIN_UPDATE_INTERVAL);
    addEntityManager ("FLIGHT", BasicFlightImpl.class.getName(),IASDefaults.MIN_UPDATE_INTERVAL);
    addEntityManager ("TRACK", TrackImpl.class.getName(),IASDefaults.MIN_UPDATE_INTERVAL);
    addEntityManager (TrackSource.TYPE_ID, TrackSource.class.getName(), IASDefaults.MIN_UPDATE_INTERVAL);
  }
}
