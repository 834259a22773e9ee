package torretec.performance.server;

import torretec.performance.entity.BadaAircraftType;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * The Aircraft Type Repository database provides storage for managers containing Aircraft Types.
 * <br>
 */
public class ACRDatabase extends ScenarioImpl
{
  /**
   * ACRDatabase.
   * <br>Constructor that takes the database name, coordinate system and simulation clock. The database is
   * initialised by adding entity managers for the different entities in the simulation.
   */
	public ACRDatabase(String Name, Projector LatLongConv, TimeManager SimClock)
  {
  	super(Name, LatLongConv, null, SimClock);

    // This key must match the name used by ACRControllerImpl and BadaScenarioReaderImpl. The
    // entities are created as BadaAircraftType.
    addEntityManager("AIRCRAFT_TYPE", BadaAircraftType.class.getName(), 0.0);
  }
}
