/*
 * Records MTCD conflicts through an MtcdWriter that RecModule.getWriter loads and the constructor
 * initialises. When the writer loads, a ConflictService is enabled on the first component
 * controller and subscribed to MTCD update events. If a Conflict entity manager exists, the module
 * also listens for changes to each conflict's "Risk" attribute. Update events write live conflicts
 * with code 1 and dead ones with code 2, while risk changes write code 1. stopRecording sets a
 * volatile flag, drops the update subscription and stops the writer.
 */
package jalvador.storia.rec.server.modules;

import atc.mtcd.client.ConflictService;
import atc.mtcd.client.ConflictServiceImpl;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.events.MTCDUpdateEvent;

import jalvador.storia.rec.server.modules.writers.MtcdWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

/**
 * A RecModule for MTCD conflicts.
 */
public class MtcdModule extends RecModule
{
	/**
     * The XmlWriter used by the MtcdModule.
     */
    protected MtcdWriter mtcdWriter;
    
    /**
     * Creates a RecModule which manages the recording of MTCD
     * conflicts.
     * 
     * @param context the ApplicationContext
     * @param xmlWriter the XmlWriter
     */
    public MtcdModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
    {
        super(context);

        // Load the MtcdWriter
        mtcdWriter = (MtcdWriter)getWriter(MtcdWriter.class);
        // getWriter returns null when the implementation class cannot be loaded; nothing below
        // then runs and conflictSubscription stays null, which stopRecording checks.
        if (mtcdWriter != null)
        {
            // The writer is initialised before any subscription is made, so the first event finds
            // it ready.
            mtcdWriter.initialise(context, xmlWriter);
            
            // create and enable the ConflictService
        	ConflictService conflictService = new ConflictServiceImpl(context, 
                                              context + "." + ConflictService.class.getName());
        	ComponentControllerImpl ctrlrImpl = 
              (ComponentControllerImpl)context.controllers[0];
        	ctrlrImpl.enableService(conflictService);                      
            // register for the MTCD update events
            conflictSubscription = conflictService.registerForMTCDUpdateEvent(mtcdEventListener); 
            
            // Without a Conflict entity manager, risk changes go unrecorded and only MTCD update
            // events are written.
            EntityManager conflicts = context.database.getEntityManager(Conflict.getTypeId(Conflict.class));
            if (conflicts != null)
            {                          
                // This subscription is not kept or unregistered in stopRecording; the
                // recordingStopped flag is what stops its writes.
                conflicts.registerForChangeEvent("Risk", riskChangeListener);
            }           
        }
    }    
   
    
    
    private SubscriptionID conflictSubscription;
    
    /**
     * Set once recording has been terminated, so risk changes are no longer written.
     */
    private volatile boolean recordingStopped;
    
    /**
     * Terminates recording.
     */
    public void stopRecording()
    {
        // The flag is set before unregistering and stopping the writer, so a risk change delivered
        // meanwhile returns without writing.
        recordingStopped = true;
        if (conflictSubscription != null)
          context.database.getEventManager().unregisterForEvent(conflictSubscription);
        
        
        if (mtcdWriter != null)
            mtcdWriter.stopRecording();       
    }   
    
    
    private EventListener mtcdEventListener = new EventListener()
    {
        public void notify(EventObject e)
        {
        	// Each live conflict is written with code 1 under the "MTCD" source; a null list is
        	// skipped.
        	ConflictList cList = ((MTCDUpdateEvent)e).getChangeList().getLiveConflicts();
        	if (cList != null) {
        		for (int i=0; i < cList.size(); i++) {
        			mtcdWriter.recordMtcdConflict(MTCD, 1, cList.get(i), null);
        		}
        	}
        	// Dead conflicts go through the overridable recordConflictDeletion. For example, an
        	// event with two live and one dead conflict gives two code-1 writes, then one code-2
        	// write.
        	cList = ((MTCDUpdateEvent)e).getChangeList().getDeadConflicts();
        	if (cList != null) {
        		for (int i=0; i < cList.size(); i++) {
        			recordConflictDeletion(cList.get(i), MTCD);
        		}
        		return;
        	}
        }
    };
    
    
    private static final String MTCD = "MTCD";
    
    
    /**
     * A subclass may override this hook; here it writes the conflict with code 2 under the given
     * source.
     */
    protected void recordConflictDeletion(Conflict c, String conflictSource) {
		mtcdWriter.recordMtcdConflict(conflictSource, 2, c, null);
	}    
    
    
   
    
    private EventListener riskChangeListener = new EventListener()
    {
        public void notify(EventObject e)
        {
            // Because the flag is volatile, a stop made on another thread is seen here.
            if (recordingStopped)
                return;
            Conflict c = (Conflict)((EntityChangeEvent)e).getSubject();
            mtcdWriter.recordMtcdConflict(MTCD, 1, c, null);
        }
    }; 
}
