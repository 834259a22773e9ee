package torretec.performance.server;

import torretec.performance.entity.AircraftType;
import torretec.performance.entity.AircraftTypeDescription;
import torretec.performance.entity.BadaAircraftType;
import torretec.performance.entity.BadaAircraftTypeDescription;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.middleware.server.ComponentControllerImpl;

import java.rmi.RemoteException;

/**
 * The Aircraft Type Repository Controller - providing access to aircraft types for
 * client applications
 */
public class ACRControllerImpl extends ComponentControllerImpl implements ACRController
{
	// Private variables
	private ACRDatabase        ACRdata;
  private EntityManager      aircraftTypeManager;

  /**
   * ACRController.
   * <br>Constructor for the Aircraft Type Repository Controller. Initialises access to the
   * database -
   * Note: The database only contains EntityManagers - not the entities themselves.
   * @param context The application context (providing access to the database)
   * @throws RemoteException Thrown if problem registering the RMI interface.
   * @see EntityManager
   */
  public ACRControllerImpl(ApplicationContext context) throws RemoteException
  {
    super(context);
    // The context's database must be an ACRDatabase, or this cast throws ClassCastException.
    ACRdata = (ACRDatabase)context.database;

    // Fetched once here, so "AIRCRAFT_TYPE" must already be registered when the database is built;
    // ACRDatabase does this in its constructor.
    aircraftTypeManager    = ACRdata.getEntityManager("AIRCRAFT_TYPE");
  }

  /**
   * initialiseComponent.
   * Allows the component to process initial events used to set it to the correct state.
   */
  protected synchronized void initialiseComponent()
  {
    ACRdata.processInitialEvents();
  }

  /**
   * getAircraftTypes.
   * <br>Returns a collection of aircraft types as an entity description list. The format of the aircraft type
   * description is dependent on the aircraft type repository that is being accessed but contains
   * basic information about that type.
   * @return The entity description list containing information about the stored aircraft types.
   * @see EntityDescriptionList, AircraftTypeDescription
   */
  public synchronized EntityDescriptionList getAircraftTypes()
  {

    // Both branches read the same "AIRCRAFT_TYPE" manager. Only the description type differs, and
    // it is chosen by the reader that loaded the data.
    if (!(context.database.getReader() instanceof BadaScenarioReaderImpl))
    {
      return getStandardAircraftTypes();
	  }
    else
    {
      return getBadaAircraftTypes();
    }
  }

  private EntityDescriptionList getStandardAircraftTypes()
  {
    AircraftType               aircraftType;
    AircraftTypeDescription    aircraftTypeDescription;
    EntityDescriptionList      types;

    types    = new EntityDescriptionList();

    for (int aircraftIndex = 0;
         aircraftIndex < aircraftTypeManager.getEntityCount(); ++aircraftIndex)
    {
      // BadaAircraftType is passed where AircraftType is expected elsewhere, so this cast also
      // holds for entities loaded from BADA files.
      aircraftType = (AircraftType)aircraftTypeManager.getEntity(aircraftIndex);

      aircraftTypeDescription = new AircraftTypeDescription();

      aircraftType.writeDescription(aircraftTypeDescription);

      types.add(aircraftTypeDescription);
    }

    return types;

  }

  private EntityDescriptionList getBadaAircraftTypes()
  {
    BadaAircraftType               aircraftType;
    BadaAircraftTypeDescription    aircraftTypeDescription;
    EntityDescriptionList          types;

    types    = new EntityDescriptionList();

    for (int aircraftIndex = 0;
         aircraftIndex < aircraftTypeManager.getEntityCount(); ++aircraftIndex)
    {
      // Every entity in the manager must be a BadaAircraftType here, or this cast throws.
      aircraftType = (BadaAircraftType)aircraftTypeManager.getEntity(aircraftIndex);

      aircraftTypeDescription = new BadaAircraftTypeDescription();

      aircraftType.writeDescription(aircraftTypeDescription);

      types.add(aircraftTypeDescription);
    }

    return types;

  }
}
