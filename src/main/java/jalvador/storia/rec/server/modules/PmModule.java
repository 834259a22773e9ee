package jalvador.storia.rec.server.modules;

import atc.common.orders.Order;
import atc.common.orders.OrderFromPmClearance;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.client.ground.AtcUnitNode;
import atc.datalink.client.monitor.DatalinkMonitorService;
import atc.datalink.client.monitor.DatalinkMonitorServiceImpl;
import atc.datalink.messages.DatalinkDialogues;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Clearance;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;
import atc.pm.client.TrajectoryEvent;
import atc.pm.entity.PilotedFlight;
import atc.pm.events.PilotOrderExecutedEvent;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;

import jalvador.storia.rec.server.modules.writers.PmWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

import java.rmi.RemoteException;

/**
 * Provides the methods needed to record piloted flights.
 */
public class PmModule extends RecModule
{
    /**
     * The EntityManager storing the piloted flights.
     */
    protected EntityManager pilotedFlightManager;
    
    /**
     * The EntityManager storing the flight plans.
     */
    protected EntityManager ifplManager;
    
    /**
     * The EntityManager storing the tracks.
     */
    protected EntityManager trackManager;
    
    /**
     * The EntityManager storing the track sources
     */
    protected EntityManager trackSourceManager;    

    /**
     * The XmlWriter used by the PmModule.
     */
    protected PmWriter pmWriter;
    
    /**
     * The PilotedFlightService which provides notifications 
     * about the piloted flights.
     */
    protected PilotedFlightService pilotedFlightService;

    /**
     * The DatalinkMonitorService which provides events regarding
     * the datalink state.
     */
    protected DatalinkMonitorService dlMonitorService;
    
    /**
     * Creates a RecModule which manages the recording of piloted
     * flights.
     * 
     * @param context the ApplicationContext
     * @param xmlWriter the XmlWriter
     * @param recordTracks determines whether to record tracks (state vector
     *                     events) or not
     */
    public PmModule(ApplicationContext context, XmlWriterAdaptor xmlWriter,
                    boolean recordTracks)
    {
        super(context);

        // Load the PmWriter
        pmWriter = (PmWriter)getWriter(PmWriter.class);
        // If the writer failed to load, nothing below runs and every subscription stays null.
        if (pmWriter != null)
        {
            pmWriter.initialise(context, xmlWriter);
            
            pilotedFlightManager = 
                context.database.getEntityManager("PILOT");

            ifplManager = 
                context.database.getEntityManager("FLIGHTPLAN");

            EntityManager sectorManager = 
                context.database.getEntityManager("SECTOR");

            trackManager = 
                context.database.getEntityManager("TRACK");

            trackSourceManager = 
                context.database.getEntityManager(TrackSource.TYPE_ID);

            // Create the piloted flight service
            pilotedFlightService = getPilotFlightService();
            // Services are enabled on the first controller, which must exist and be a
            // ComponentControllerImpl.
            ComponentControllerImpl ctrlrImpl = 
                (ComponentControllerImpl)context.controllers[0];
            ctrlrImpl.enableService(pilotedFlightService);

            // If datalink is enabled this enables it
            if(DatalinkDefaults.DATALINK_ENABLED)
            {
                // create and enable the DatalinkMonitorService
                dlMonitorService = getDatalinkMonitorService();
                // This runs only when datalink is on. Otherwise dlMonitorService and
                // dlSubscription stay null.
                ctrlrImpl.enableService(dlMonitorService);
            
                // register for the datalinkClearanceEvent
                dlSubscription =
                    dlMonitorService.registerForDatalinkClearanceEvent(datalinkClearanceEventListener);
            }

            // Register for the flight plan and clearance events
            fplan_subscription = pilotedFlightService.registerForInitialFlightPlanEvent(null);
            // Both subscriptions are kept so that stopRecording can release them.
            clearance_subscription = pilotedFlightService.registerForClearanceEvent(null);

            // Register for the state vector events
            if (recordTracks)
              state_vector_subscription = 
                pilotedFlightService.registerForStateVectorEvent(stateVectorEventListener);
            
            // Register for the pilot order events
            pilot_order_subscription =
                pilotedFlightService.registerForPilotOrderExecutedEvent(pilotOrderEventListener); 

            // Trajectory events are recorded whether or not recordTracks is set.
            air_trajectory_subscription = 
                pilotedFlightService.registerForTrajectoryEvent(trajectoryEventListener);
                
            // This subscription requires an array the same size as the number of 
            // sectors we have. Just copy out the frequencies from the sectors.
            double[] frequencies = new double[sectorManager.getEntityCount()];
            // With three sectors the array holds three frequencies in the manager's index order,
            // so frequencies[2] comes from sector 2. The count is reread each pass, so it must not
            // change while the array is filled.
            for(int i=0; i<sectorManager.getEntityCount(); i++)
              frequencies[i] = ((Sector)sectorManager.getEntity(i)).getFrequency();
                
            // Register for the transfer of control events
            transfer_subscription = 
                pilotedFlightService.registerForTransferFrequencyEvent(null, frequencies, false);
            
        }
    }
    
    /**
     * These start null and are set only in the constructor. stopRecording releases only the ones
     * that were set.
     */
    private SubscriptionID fplan_subscription;
    private SubscriptionID clearance_subscription;
    private SubscriptionID state_vector_subscription;
    private SubscriptionID pilot_order_subscription;
    private SubscriptionID air_trajectory_subscription;
    private SubscriptionID dlSubscription;
    private SubscriptionID transfer_subscription;

    /**
     * Terminates recording.
     */
    public void stopRecording()
    {
        if (fplan_subscription != null)
          context.database.getEventManager().unregisterForEvent(fplan_subscription);
        
        if (clearance_subscription != null)
          context.database.getEventManager().unregisterForEvent(clearance_subscription);
        
        if (state_vector_subscription != null)
          context.database.getEventManager().unregisterForEvent(state_vector_subscription);
        
        if (pilot_order_subscription != null)
          context.database.getEventManager().unregisterForEvent(pilot_order_subscription);
        
        if (transfer_subscription != null)
          context.database.getEventManager().unregisterForEvent(transfer_subscription);

		if(air_trajectory_subscription != null)
		  context.database.getEventManager().unregisterForEvent(air_trajectory_subscription);

        // The datalink subscription is released through the monitor service that issued it, not
        // through the database event manager.
        if (dlSubscription != null)
          dlMonitorService.unregisterForEvent(dlSubscription);
                
        pmWriter.stopRecording();       
    }

    /**
     * Creates the DataLinkMonitorService used during recording.
     * @return the service
     */
    protected DatalinkMonitorService getDatalinkMonitorService()
    {
         // This reads pilotedFlightManager, so it must be called after the constructor assigns
         // that field. Because the constructor calls it, an override runs before a subclass's own
         // fields are initialised.
         return new DatalinkMonitorServiceImpl(
                       context.name + "." + DatalinkMonitorService.class.getName(),
                       context.database, pilotedFlightManager); 
    }

    /**
     * Creates the PilotedFlightService used during recording.
     * @return the service
     */
    protected PilotedFlightService getPilotFlightService()
    {
        // Called from the constructor, so an override runs before a subclass's own fields are
        // initialised.
        return new PilotedFlightServiceImpl(
					context.name + "." + PilotedFlightService.class.getName(),
                    context.database, "RECORDING", false);
    }

    /**
     * Gets the <code>Order</code> object corresponding to the given 
     * clearance dialogue message.
     * @param flight the flight implicit in the message
     * @param clearance the clearance in the messasge.
     * @return the Order
     */
    protected Order getOrderFromPmClearance(PilotedFlight flight,
                                            Clearance clearance)
    {
        // The datalink listener calls this for every dialogue it records.
        return OrderFromPmClearance.getPmOrder(flight, clearance);
    }

    /**
     * Processes state vector events.
     */
    protected EventListener stateVectorEventListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            // Registered only when recordTracks is true. Only the event time is passed on.
            pmWriter.recordTracks(e.getTime());
        }
    };  

    /**
     * Processes pilot order events.
     */
    protected EventListener pilotOrderEventListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {           
            // This listener is registered only for pilot order executed events, so the cast holds.
            PilotOrderExecutedEvent evt = (PilotOrderExecutedEvent)e;
            pmWriter.recordPilotOrder(evt.getOrder(), 
                                    evt.getRequestContext(),
                                    evt.getTime());
        }
    };

    /**
     * Processes data link dialogues.
     */
    protected EventListener datalinkClearanceEventListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
            DatalinkClearanceEvent dce = (DatalinkClearanceEvent)e;

            // dialogue type 1 is not recorded
            if(dce.getDialogue()==1) 
              return;

            // The flight is cast to PilotedFlight, so datalink events must carry piloted flights.
            Order order = getOrderFromPmClearance((PilotedFlight)dce.flight,
                                                  dce.clearance);												  
            // The dialogue number indexes dialogueStrings directly, so it must lie within that
            // array.
            String datalinkDialogue = DatalinkDialogues.dialogueStrings[
              dce.getDialogue()];												  
            // If the order is not itself a PilotedFlight, its flight is replaced by the piloted
            // flight with the same callsign.
            if (!(order instanceof PilotedFlight))
              order.setFlight((PilotedFlight)pilotedFlightManager.getEntity(
                order.getFlight().getCallsign()));
            
            String cwpName;
            // A null cwpName marks a clearance started by the simulator rather than by a
            // controller working position.
            if (dce.initiatorDatalinkNode instanceof AtcUnitNode)
            {
                cwpName = ((AtcUnitNode)dce.initiatorDatalinkNode).cwpName;
            }
            else
            {
                // simulator initiator
                cwpName = null;
            }

            pmWriter.recordDatalinkClearanceEvent(order,
                                                  dce.dialogueSerialNumber,
                                                  datalinkDialogue,
                                                  cwpName);
        }
    };

    /**
     * Processes trajectory prediction events.
     */
    protected EventListener trajectoryEventListener = new EventListener()
    {
        public void notify(EventObject e) throws RemoteException
        {
           // Registered only for trajectory events, so the cast holds.
           TrajectoryEvent te = (TrajectoryEvent) e;   

		   // Record the associated trajectory prediction information
           pmWriter.recordTrajectoryEvent(te);
        }
    };  	
}
