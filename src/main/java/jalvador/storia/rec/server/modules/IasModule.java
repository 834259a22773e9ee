package jalvador.storia.rec.server.modules;

import atc.ias.client.TrackService;
import atc.ias.client.TrackServiceImpl;

import jalvador.storia.rec.server.modules.writers.IasWriter;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

import java.rmi.RemoteException;

/** IasModule.<p>
 * 
 */
public class IasModule extends RecModule
{
  /** Log recording writer.
   */
  private IasWriter iasWriter;

  /** Subscription id.
   */
  private SubscriptionID trackUpdateSubscription;

  /** Constructor.
   */
  public IasModule(ApplicationContext context, XmlWriterAdaptor xmlWriter, boolean recordTracks)
  {
    super(context);

    // Get relevant writer.
    iasWriter = (IasWriter) getWriter(IasWriter.class);

    // The service and any subscription are set up only when an IasWriter is found.
    if (iasWriter != null)
    {
      iasWriter.initialise(context, xmlWriter);

      // Set up service passing its name.
      TrackService trackService = new TrackServiceImpl(context.name + "." + TrackService.class.getName(), context.database, false, false, true); 

      // The service is enabled on the first controller, which must be a ComponentControllerImpl.
      ComponentControllerImpl ctrlrImpl = (ComponentControllerImpl) context.controllers[0];

      // Enable TrackService.
      ctrlrImpl.enableService(trackService);

      // Register for subscription events.
      if (recordTracks)
      {
        // When recordTracks is false, the subscription stays null and stopRecording skips
        // unregistering.
        trackUpdateSubscription = trackService.registerForTrackUpdateEvent(trackUpdateListener);
      }
    }
  }


  /** Prevents any more interaction with logging.
   * 
   * Unregisters for events and stops the writer.
   */
  public void stopRecording()
  {
    // Unregister with data manager/event manager for track update events.
    if (trackUpdateSubscription != null)
    {
      context.database.getEventManager().unregisterForEvent(trackUpdateSubscription);
    }

    iasWriter.stopRecording();
  }

  // Event listener for TrackService.TrackUpdateEvent events.
  private EventListener trackUpdateListener = new EventListener()
  {
    public void notify(EventObject e) throws RemoteException
    {
      // Only the event time is passed on to the writer.
      iasWriter.recordTracks(e.getTime());
    }
  };
}
