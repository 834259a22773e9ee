package jalvador.storia.rec.server.modules;

import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

/** FmModule.<p>
 * 
 * Need to register for ClearanceEvent's for recording.<p>
 * 
 */
public class FmModule extends RecModule
{
  /** Subscription id for clearance events.
   */
  private SubscriptionID clearanceSubscription;

  /** Subscription id.
   */
  private SubscriptionID subscription;

  /** Constructor.
   */
  public FmModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
  {
    // Unlike the other modules, this one has no writer, so the FLIGHT service and subscriptions
    // are always set up.
    super(context);

    // Register for FlightService.ClearanceEvent events, so ATC clearance can
    //  be recorded.  No request data needed.
    EntityManager flightManager = context.database.getEntityManager("FLIGHT");

    // Set up service passing its name.
    FlightService flightService = new FlightServiceImpl((context.name + "." + FlightService.class.getName()), flightManager); 

    // The service is enabled on the first controller, which must be a ComponentControllerImpl.
    ComponentControllerImpl ctrlrImpl = (ComponentControllerImpl) context.controllers[0];

    // Enable service on the first controller.
    ctrlrImpl.enableService(flightService);

    // Both subscriptions pass a null listener, so nothing is recorded here. The IDs exist only to
    // be unregistered in stopRecording.
    clearanceSubscription = flightService.registerForClearanceEvent(null);
    subscription = flightService.registerForSystemFlightPlanEvent(null, "GROUND");
  }


  /** Prevents any more interaction with logging.
   * 
   * Unregisters for events.
   */
  public void stopRecording()
  {
    // Unregister with data manager/event manager.
    if (clearanceSubscription != null)
    {
      context.database.getEventManager().unregisterForEvent(clearanceSubscription);
    }

    if (subscription != null)
    {
      context.database.getEventManager().unregisterForEvent(subscription);
    }
  }
}
