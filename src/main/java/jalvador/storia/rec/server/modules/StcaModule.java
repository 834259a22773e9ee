/*
 * Records STCA short-term conflicts and area proximity warnings through a StcaWriter. When the
 * writer loads, the constructor builds a ShortTermConflictService over the "STCA" entity manager
 * and enables it on the first controller. It then subscribes one listener to conflict creation,
 * destruction and bulk conflict events, and another to APW created and deleted events. The
 * conflict listener picks write codes 0, 2 or 1 by event class, and the APW listener uses 0 or 1.
 * stopRecording unregisters each non-null subscription from the database event manager, then stops
 * the writer.
 */
package jalvador.storia.rec.server.modules;

import atc.fm.entity.Flight;
import atc.stca.client.ShortTermConflictService;
import atc.stca.client.ShortTermConflictServiceImpl;
import atc.stca.entity.ShortTermConflict;
import atc.stca.entity.ShortTermConflictCreationEvent;
import atc.stca.entity.ShortTermConflictDestructionEvent;
import atc.stca.events.APWCreatedEvent;
import atc.stca.events.APWDeletedEvent;
import atc.stca.events.ShortTermConflictsEvent;

import jalvador.storia.rec.server.modules.writers.StcaWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

/**
 * A RecModule for STCA conflicts.
 */
public class StcaModule extends RecModule
{
    /**
     * The XmlWriter used by the StcaModule.
     */
    private StcaWriter stcaWriter;
    
    /**
     * Creates a RecModule which manages the recording of STCA
     * conflicts.
     * 
     * @param context the ApplicationContext
     * @param xmlWriter the XmlWriter
     */
    public StcaModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
    {
        super(context);

        // Load the StcaWriter
        stcaWriter = (StcaWriter)getWriter(StcaWriter.class);
        // If the writer fails to load, no service is built and every subscription field stays
        // null, so stopRecording unregisters nothing.
        if (stcaWriter != null)
        {
            stcaWriter.initialise(context, xmlWriter);

            EntityManager shortTermConflictManager =
              context.database.getEntityManager("STCA");

            ShortTermConflictService stcaService =
              new ShortTermConflictServiceImpl(
                context + "." + ShortTermConflictService.class.getName(),
                shortTermConflictManager);
            ComponentControllerImpl ctrlrImpl =
              (ComponentControllerImpl)context.controllers[0];
            ctrlrImpl.enableService(stcaService);

            // Register for conflict creation, destruction and update events
            creationSubscription = stcaService.registerForShortTermConflictCreationEvent(stcaEventListener);
            // All three conflict subscriptions share one listener, which tells the events apart
            // with instanceof.
            destructionSubscription = stcaService.registerForShortTermConflictDestructionEvent(stcaEventListener);
            conflictsSubscription = stcaService.registerForShortTermConflictsEvent(stcaEventListener);
            
            apwCreatedSubscription = stcaService.registerForAPWCreatedEvent(apwEventListener);
            apwDeletedSubscription = stcaService.registerForAPWDeletedEvent(apwEventListener);
        }
    }
    
    /**
     * The IDs are kept so stopRecording can unregister them; each stays null when registration
     * never ran.
     */
    private SubscriptionID creationSubscription, destructionSubscription;
    private SubscriptionID conflictsSubscription;
    private SubscriptionID apwCreatedSubscription, apwDeletedSubscription;
    
    /**
     * Terminates recording.
     */
    public void stopRecording()
    {
        if (creationSubscription != null)
          context.database.getEventManager().unregisterForEvent(creationSubscription);
        
        if (destructionSubscription != null)
          context.database.getEventManager().unregisterForEvent(destructionSubscription);

        if (conflictsSubscription != null)
          context.database.getEventManager().unregisterForEvent(conflictsSubscription);
        
        if (apwCreatedSubscription != null)
          context.database.getEventManager().unregisterForEvent(apwCreatedSubscription);
        
        if (apwDeletedSubscription != null)
          context.database.getEventManager().unregisterForEvent(apwDeletedSubscription);
        
        
        // The writer is stopped only after all five unregistrations.
        stcaWriter.stopRecording();       
    }
   
    private EventListener stcaEventListener = new EventListener()
    {
        public void notify(EventObject e)
        {
            // The creation check comes first, and an event matching none of the three classes is
            // ignored.
            if (e instanceof ShortTermConflictCreationEvent)
            {
                ShortTermConflictCreationEvent evt = 
                  (ShortTermConflictCreationEvent)e;
                
                // A created conflict is written with code 0, taken as the event's subject.
                stcaWriter.recordStcaConflict(
                  0, (ShortTermConflict)evt.getSubject());
               
            }
            else if (e instanceof ShortTermConflictDestructionEvent)
            {
                ShortTermConflictDestructionEvent evt =
                  (ShortTermConflictDestructionEvent)e;
                
                stcaWriter.recordStcaConflict(
                  2, (ShortTermConflict)evt.getSubject());
               
            }
            else if (e instanceof ShortTermConflictsEvent)
            {
                ShortTermConflictsEvent evt = (ShortTermConflictsEvent)e;
                
                // One code-1 write per conflict in the event; a count of zero writes nothing. An
                // event holding three conflicts gives three writes.
                for (int i=0; i < evt.getConflictCount(); i++)
                {
                	ShortTermConflict conflict = evt.getConflict(i);        
                	stcaWriter.recordStcaConflict(
                      1, conflict);
                }
            }
        }
    }; 
    
    private EventListener apwEventListener = new EventListener()
    {
        public void notify (EventObject e)
        {
            if (e instanceof APWCreatedEvent)
            {
                APWCreatedEvent evt = (APWCreatedEvent) e;
                
                // The flight comes from the warning itself, and its position and callsign are
                // written with it under code 0 for creation.
                Flight flight = evt.getAreaProximityWarning().getFlight();
                
                stcaWriter.recordAPW(
                  0, evt.getAreaProximityWarning(),
                  flight.getPosition(), flight.getCallsign());           
            }   
            else if (e instanceof APWDeletedEvent)
            {
                APWDeletedEvent evt = (APWDeletedEvent) e;
                
                Flight flight = evt.getAreaProximityWarning().getFlight();
                
                // A deleted warning is written the same way but with code 1.
                stcaWriter.recordAPW(
                  1, evt.getAreaProximityWarning(),
                  flight.getPosition(), flight.getCallsign());
            }
        }
    };
}
