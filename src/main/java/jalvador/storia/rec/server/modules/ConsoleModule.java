package jalvador.storia.rec.server.modules;

import torretec.ts.client.TimeAcceleratedEvent;
import torretec.ts.client.TimeControlEvent;
import torretec.ts.client.TimeService;

import jalvador.storia.rec.server.modules.writers.ConsoleWriter;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.parser.xml.XmlWriterAdaptor;

/** ConsoleModule - contains all recording functionality for the console.<p>
 * 
 */
public class ConsoleModule extends RecModule
{
  /** Log recording writer.
   */
  private ConsoleWriter consoleWriter;

  /** Time subscriptions.
   */
  private SubscriptionID timeControlSubscription,
                         timeAcceleratedSubscription;
  
  /** Constructor.
   */
  public ConsoleModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
  {
    super(context);

    // Get relevant writer.
    consoleWriter = (ConsoleWriter) getWriter(ConsoleWriter.class);
 
    // Without a ConsoleWriter, no writer is initialised and no time events are subscribed.
    if (consoleWriter != null)
    {
      consoleWriter.initialise(context, xmlWriter);

      // Register with time service.
      TimeService timeService = (TimeService) context.database.getService(TimeService.class);

      // Listener fields are initialised after super(context) returns and before this body runs, so
      // they are non-null here even though they are declared below.
      timeControlSubscription = timeService.registerForTimeControlEvent(timeControlEventListener);

      timeAcceleratedSubscription = timeService.registerForTimeAcceleratedEvent(timeAcceleratedEventListener);
    }
  }


  /** Prevents any more interaction with logging.
   * 
   * Unregisters for events and stops the writer.
   */
  public void stopRecording()
  {
    // Unregister with data manager/event manager for time service events.
    if (timeControlSubscription != null)
    {
      // The null checks cover the case where no writer was found and nothing was subscribed.
      context.database.getEventManager().unregisterForEvent(timeControlSubscription);
    }

    if (timeAcceleratedSubscription != null)
    {
      context.database.getEventManager().unregisterForEvent(timeAcceleratedSubscription);
    }

    consoleWriter.stopRecording();
  }

  // Event listener for TimeControlEvent events.
  private EventListener timeControlEventListener = new EventListener()
  {
    public void notify(EventObject e)
    {
      TimeControlEvent tce = (TimeControlEvent) e;

      // The state value is used as an index into eventStrings, so it must be within that array.
      consoleWriter.recordTimeControl(e.getTime(),
                                      TimeControlEvent.eventStrings[tce.getState()]);
    }
  };

  // Event listener for TimeAcceleratedEvent events.
  private EventListener timeAcceleratedEventListener = new EventListener()
  {
    public void notify(EventObject e)
    {
      TimeAcceleratedEvent tae = (TimeAcceleratedEvent) e;

      consoleWriter.recordTimeAcceleration(e.getTime(), tae.getRate());
    }
  };
}
