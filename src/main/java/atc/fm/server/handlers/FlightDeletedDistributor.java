package atc.fm.server.handlers;

import atc.fm.entity.Flight;
import atc.fm.server.FMControllerImpl;
import atc.fm.server.messages.FlightDeletedMessage;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentMessageDistributor;

/**
 * Flight Deleted Message Distributor.
 */
public class FlightDeletedDistributor
    implements ComponentMessageDistributor
{

    private FMControllerImpl controller;

    private EntityManager flightManager;

///////////////////////////////////////////////////////////////////////////////
// Class interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Default construction.
     */
    public FlightDeletedDistributor()
    {
    }

///////////////////////////////////////////////////////////////////////////////
// ComponentMessageDistributor interface
///////////////////////////////////////////////////////////////////////////////

    /**
     * Initialise the Distributor.
     * @param controller FMController implementation
     */
    public void initialise(ComponentControllerImpl controller)
    {
        this.controller = (FMControllerImpl)controller;
        // The FLIGHT manager is looked up once here; notify uses only its name.
        flightManager = controller.getContext().database.getEntityManager("FLIGHT");
    }

    /**
     * Handle flight deleted events from the Database.
     * Output FlightDeletedMessage's contain a reference to a flight that has been deleted.
     * @param e EntityChangeEvent event object
     */
    public void notify(EventObject e)
    {
        EntityChangeEvent ece = (EntityChangeEvent)e;
        // The subject of the change event is the deleted Flight; any other subject type fails the
        // cast.
        Flight flight = (Flight)ece.getSubject();
        // Subscribers get a Reference built from the callsign and the FLIGHT manager's name, not
        // the deleted entity itself.
        Reference flightRef = new Reference(flight.getCallsign(), flightManager.getName());
        controller.notifySubscribers(new FlightDeletedMessage(flightRef,flight.getTime()));
    }

}
