/*
 * Sets up the recording scenario database by registering one entity manager per data type, each
 * keyed by a type name and given the name of the class that implements it. Other recording code
 * finds these managers by key: RecVerticalRisk looks up "PILOT", FmModule "FLIGHT", and
 * EnvironmentModule "FLIGHTPLAN" and "FIX". Renaming a key here breaks those lookups. Flight,
 * plan, conflict and track managers are registered with two arguments, while the airspace, region,
 * weather and aircraft-type managers take an extra 0.0 argument.
 */
package jalvador.storia.rec.server;

import atc.fm.entity.BasicFlightImpl;
import atc.ias.entity.TrackImpl;
import atc.pm.entity.PilotedFlightImpl;
import atc.stca.entity.ShortTermConflict;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.meteo.entity.StormCloud;
import torretec.meteo.entity.Weather;
import torretec.performance.entity.AircraftType;

import gsdk.geometry.Projector;
import gsdk.region.Lane;
import gsdk.region.Zone;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/** Simulation Component database for recording DataManager.<p>
 * 
 */
public class RecDatabase extends ScenarioImpl
{
  /** Constructor.
   */
  public RecDatabase(String name, Projector latLongConv, TimeManager simClock)
  {
    // All registrations below run after the superclass constructor, so the base scenario exists
    // before any manager is added to it.
    super(name, latLongConv, null, simClock);

    // Common data types.
    addEntityManager("PILOT",               PilotedFlightImpl.class.getName());
    addEntityManager("FLIGHT",              BasicFlightImpl.class.getName());
    addEntityManager("FLIGHTPLAN",          FlightPlan.class.getName());

    addEntityManager("STCA",                ShortTermConflict.class.getName());
    addEntityManager("TRACK",               TrackImpl.class.getName());
    // Track sources and storm clouds use the key constant declared on their own class rather than
    // a literal, so their key follows that constant.
    addEntityManager(TrackSource.TYPE_ID,   TrackSource.class.getName());

    // Airspace data types.
    addEntityManager("AIRPORT",             Airport.class.getName(), 0.0);
    addEntityManager("FIX",                 Fix.class.getName(), 0.0);
    addEntityManager("RESTRICTED_AREA",     MilitarySector.class.getName(), 0.0);
    addEntityManager("ROUTE",               Route.class.getName(), 0.0);
    addEntityManager("RUNWAY",              Runway.class.getName(), 0.0);
    addEntityManager("SECTOR",              Sector.class.getName(), 0.0);
    addEntityManager("UNIT",                Unit.class.getName(), 0.0);
    addEntityManager(StormCloud.TYPE_ID,    StormCloud.class.getName(), 0.0);

    addEntityManager("LANE",                Lane.class.getName(), 0.0);
    addEntityManager("ZONE",                Zone.class.getName(), 0.0);
    addEntityManager("SECTOR",              Sector.class.getName(), 0.0);
    addEntityManager("HOLD",                Hold.class.getName(), 0.0);

    addEntityManager("WEATHER",             Weather.class.getName(), 0.0);

    addEntityManager("AIRCRAFT_TYPE",       AircraftType.class.getName(), 0.0);
  }
}
