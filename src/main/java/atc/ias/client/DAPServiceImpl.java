package atc.ias.client;

import atc.ias.entity.Track;
import atc.ias.entity.dap.DAP;
import atc.ias.entity.dap.DAPDescription;
import atc.ias.entity.dap.DAPDescriptionList;
import atc.ias.events.DAPUpdateEvent;
import atc.ias.server.DAPController;
import atc.ias.server.DAPUpdateMessage;
import atc.ias.server.IASDefaults;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

/**
 * The implementation of the interface for the DAP Service.
 */
public class DAPServiceImpl extends ComponentServiceImpl implements DAPService
{
   /**
    * Component type passed to the superclass.
    */
   private static final String IAS = "IAS";
   protected EntityManager trackManager;
   protected DAPController   dapController;
   protected TimeManager     timeManager;
   protected boolean         canCoalesce;

   /**
    * An inner class which receives DAP update events.
    */
   protected class DAPReceiver extends RemoteListenerAdapter
   {
      /**
       * Constructor.
       * @param scheduler the event scheduler
       * @exception RemoteException if the remote listener cannot be created
       */
      public DAPReceiver (EventScheduler scheduler) throws RemoteException
      {
         // The receiver name is derived from the service name, for example "X/DAPReceiver".
         super(scheduler, DAPServiceImpl.this.name + "/DAPReceiver");
      }


      /**
       * Notifies the Track using the times in the received DAPs.
       * @param e the received DAPUpdateMessage
       */
      public void internalNotify(EventObject e)
      {
         // Any event other than DAPUpdateMessage is ignored.
         if (e instanceof DAPUpdateMessage)
         {
            double timeNow = e.getTime();
            DAPUpdateMessage dum = (DAPUpdateMessage)e;
            DAPDescriptionList dapDescList = dum.getDAPDescriptionList();
            Reporter.Debug("Received " + dapDescList.getSize() + " DAP elements in " + getName());

            // If able to control time, use the timestamp in the Message payload
            // as the time for this cycle of the simulation.
            if (timeManager != null && !timeManager.isTimeServiceUpdating())
            {
               timeManager.setElapsedTime(timeNow);
            }

            // Any setting other than "OFF" prints a summary; "VERBOSE" also prints each DAP below.
            if (!IASDefaults.debugReceivedDAP.equals("OFF"))
            {
               String debugString = new String(database.getApplicationContext().name + " received " + dapDescList.getSize() + " state vector(s).");
               Reporter.Message(debugString);
            }

            for (int t=0; t < dapDescList.getSize(); t++)
            {
               DAPDescription dapDesc = dapDescList.getDAPDescription(t);
               String callsign = dapDesc.getCallsign();
               // DAPs whose callsign has no Track are skipped without notice.
               Track track = (Track)trackManager.getEntity(callsign);

               if (track != null)
               {
                  DAP dap = dapDesc.getDAP();
                  track.setDAP(dap);

                  // If we are verbose, print off the received DAPs:
                  if (IASDefaults.debugReceivedDAP.equals ("VERBOSE"))
                  {
                     String reportString = new String();
                     reportString += "DAP Received for " + dap.getCallsign() + "\n";
                     reportString += dap.toString();
                     Reporter.Message(reportString);
                  }

                  // Notified after setDAP so listeners see the new DAP.
                  track.notifyChangeEvent(DAPState);
               }
           }

           // Schedule an Event to signal that we have finished processing
           // the DAP update messages from this DAPProvider...
           DAPServiceImpl.this.scheduler.scheduleNow(new DAPUpdateEvent(timeNow));
        }
      }
   }


   /**
    * Constructor, setting up the DAP Service with its name and the
    * EntityManager which manages the tracks.
    * @param name the service name
    * @param trackManager the EntityManager managing the tracks
    */
   public DAPServiceImpl(String name, EntityManager trackManager)
   {
      // By default the service neither controls time nor coalesces.
      this(name, trackManager, false, false);
   }


   /**
    * Constructor, setting up the DAP Service with its name and the
    * EntityManager which manages the tracks.
    * Will act as the simulation CLOCK if actAsTimeSource is set to true.
    * @param name the service name
    * @param trackManager the EntityManager managing the tracks
    * @param actAsTimeSource set to true if this service will control time
    * @param canCoalesce whether the receiver may coalesce messages
    */
   public DAPServiceImpl(String name, EntityManager trackManager, boolean actAsTimeSource, boolean canCoalesce)
   {
      super(name, IAS, trackManager.getScenario());
      this.trackManager = trackManager;
      this.canCoalesce = canCoalesce;

      // Without this, timeManager stays null and received messages never set the elapsed time.
      if (actAsTimeSource)
      {
         this.timeManager = trackManager.getTimeManager();
      }
   }


   /**
    * Sets up interest in a DAP update event.
    * @param action the EventListener which will perform the specified action
    *        when a DAPUpdateEvent occurs.
    * @return a SubscriptionID for the subscription
    */
   public SubscriptionID registerForDAPUpdateEvent(EventListener action)
   {
      // Registers with the local scheduler under the event's class name; the event fires once per
      // received DAP message.
      return scheduler.registerForEvent(DAPUpdateEvent.class.getName(), action);
   }


   /**
    * Called to start the simulation.
    */
   public void start()
   {
      try
      {
         // The receiver is enabled before it subscribes, so it is ready to accept messages once
         // the subscription exists.
         DAPReceiver dapReceiver = new DAPReceiver(scheduler);
         enableRemoteListener(dapReceiver);
         dapReceiver.setCoalesce(canCoalesce);

         // In replay mode the receiver is enabled but no controller is looked up or subscribed.
         if (getRecordMode() != RecordMode.REPLAY)
         {
            ComponentDescription cd = DiscoveryService.lookup(serverName,  DiscoveryService.DEFAULT_TIMEOUT);
            // If the lookup finds nothing, dapController stays null and no subscription is made;
            // nothing is reported.
            if(cd != null)
            {
               dapController =  (DAPController) cd.mComponentController;

               // Subscribe in order to receive DAP update messages for
               // my entity
               SubscriptionID id = dapController.subscribeDAPUpdateMessage(dapReceiver);
               registerSubscription(id, dapReceiver);
            }
         }
      }
      catch (RemoteException re)
      {
         // Remote failures are reported, not rethrown; start returns with whatever was set up
         // before the failure.
         Reporter.Error("Remote exception in DAPServiceImpl ", re);
      }
   }
}
