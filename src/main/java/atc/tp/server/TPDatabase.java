package atc.tp.server;

import atc.fm.entity.BasicFlightImpl;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Sector;
import torretec.meteo.entity.Weather;
import torretec.performance.entity.BadaAircraftType;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * A Trajectory Processor entity database.
 */

public class TPDatabase extends ScenarioImpl {
   
   /**
    * Constructor for an entity database
    *
    * @param name name of the scenario
    * @param latLongConv the projector to use for this scenario
    * @param simClock the simulation clock for the configuration
    */
   public TPDatabase (String name, Projector latLongConv, TimeManager simClock) {

      // The keys given here are the names other code uses to fetch these managers;
      // ProjectedTrajectory looks up "FIX", so renaming a key breaks that lookup.
      super (name, latLongConv, null, simClock);

      addEntityManager("FLIGHT", BasicFlightImpl.class.getName());  
      addEntityManager("AIRCRAFT_TYPE", BadaAircraftType.class.getName());         
      addEntityManager("FIX", Fix.class.getName(), 0.0);
      addEntityManager("SECTOR", Sector.class.getName(), 0.0);
      addEntityManager("RESTRICTED_AREA", MilitarySector.class.getName(), 0.0);
      addEntityManager("WEATHER", Weather.class.getName(), 0.0);
   }
}
