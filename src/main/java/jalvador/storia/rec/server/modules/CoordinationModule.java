/*
 * Records handover coordination between units. The constructor looks up the CoordinationWriter
 * and, only if one exists, initialises it with the shared XML writer. It then creates a
 * coordination monitor service named after the context, subscribes the handover listener to it and
 * enables it on the first controller. Each handover event is reduced to a subject unit and an
 * other unit, chosen by its dialogue code, and written with the callsign and crossing XFL.
 * stopRecording removes the subscription and stops the writer.
 */
package jalvador.storia.rec.server.modules;

import atc.coordination.client.CoordinationMonitorService;
import atc.coordination.client.CoordinationMonitorServiceImpl;
import atc.coordination.client.events.notification.HandoverMonitoringEvent;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.HandoverDialogues;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;

import torretec.airspace.entity.Unit;

import jalvador.storia.rec.server.modules.writers.CoordinationWriter;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

/** CoordinationModule.<p>
 * 
 */
public class CoordinationModule extends RecModule
{
  /** Log recording writer.
   */
  private CoordinationWriter coordinationWriter;

  /** Subscription id.
   */
  private SubscriptionID handoverSubscription;
  
  /** Constructor.
   */
  public CoordinationModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
  {
    super(context);

    // Get relevant writer.
    coordinationWriter = (CoordinationWriter) getWriter(CoordinationWriter.class);
 
    // With no CoordinationWriter configured, no service is created and no subscription is made, so
    // handoverSubscription stays null and stopRecording skips unregistering.
    if (coordinationWriter != null)
    {
      coordinationWriter.initialise(context, xmlWriter);

      // Set up service passing its name.
      CoordinationMonitorService coordinationMonitorService = 
            new CoordinationMonitorServiceImpl(context, context.name + "." + CoordinationMonitorService.class.getName());

      // Register for coordination events.
      handoverSubscription = coordinationMonitorService.registerForAllHandoverMonitoringEvent(handoverEventListener);

      // The first controller must be a ComponentControllerImpl, or this cast throws
      // ClassCastException during construction.
      ComponentControllerImpl ctrlrImpl = (ComponentControllerImpl) context.controllers[0];

      // Enable CoordinationMonitorService.
      ctrlrImpl.enableService(coordinationMonitorService);
    }
  }


  /** Prevents any more interaction with logging.
   * 
   * Unregisters for events and stops the writer.
   */
  public void stopRecording()
  {
    // Unregister with data manager/event manager for handover events.
    if (handoverSubscription != null)
    {
      context.database.getEventManager().unregisterForEvent(handoverSubscription);
    }

    coordinationWriter.stopRecording();
  }

  // Event listener for CoordinationMonitorService.HandoverMonitoringEvent events.
  private EventListener handoverEventListener = new EventListener()
  {
    public void notify(EventObject e)
    {
      HandoverMonitoringRecord handoverRec = ((HandoverMonitoringEvent) e).handoverMonitoringRecord;

      HandoverDialogue hDialogue = handoverRec.handoverDialogue;
      
      if (hDialogue == null)
      {
        // Nothing to record.
        return;
      }
      
      Unit      subjectUnit = null,
                otherUnit   = null;

      // The dialogue code decides which side is the subject: code 3 takes the entry unit, codes 4
      // and 5 take the exiting unit, and any other code leaves both units null so nothing is
      // written.
      if (hDialogue.getDialogue() == 3)
      {
        subjectUnit = hDialogue.getEntryUnit();
        otherUnit   = hDialogue.getExitingUnit();
      }
      else if ((hDialogue.getDialogue() == 5) ||
               (hDialogue.getDialogue() == 4))
      {
        subjectUnit = hDialogue.getExitingUnit();
        otherUnit   = hDialogue.getEntryUnit();
      }
          
      if (subjectUnit != null)
      {
        // The dialogue code indexes dialogueStrings directly, and a missing other unit is written
        // as the text NULL. For example, code 4 with exiting unit A and no entry unit records
        // subject A and other NULL.
        coordinationWriter.recordCoordination(e.getTime(),
                                              HandoverDialogues.dialogueStrings[hDialogue.getDialogue()],
                                              handoverRec.flightIdentity.getCallsign(),
                                              subjectUnit.getName(),
                                              (otherUnit != null) ? otherUnit.getName() : "NULL",
                                              handoverRec.crossingXfl);
      }
    }
  };
}
