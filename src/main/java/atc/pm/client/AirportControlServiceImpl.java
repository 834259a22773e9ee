package atc.pm.client;

import atc.pm.entity.PilotedFlight;
import atc.pm.entity.StateVector;
import atc.pm.entity.StateVectorList;
import atc.pm.events.TouchdownEvent;
import atc.pm.server.PMController;
import atc.pm.server.messages.StateVectorMessage;
import atc.pm.server.messages.TouchdownMessage;

import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Implementation of the Service Side of the AirportControlService
 */

public class AirportControlServiceImpl extends
        ComponentServiceImpl implements AirportControlService {

    /**
     * PM interface
     */
    private PMController pm;


    /**
     * This is a client-side event distributor for PM TouchDown messages.
     * It is simply a RemoteListenerAdapter with an internalNotify that issues
     * TouchdownEvents, which are then scheduled in the client-side scheduler
     * so that all clients that are listening receive them.
     */
    private class TouchdownDistributor extends RemoteListenerAdapter {
        public TouchdownDistributor(EventScheduler scheduler) throws RemoteException {
            // The listener name is the service name plus a suffix, so a service named pmClient
            // gives pmClient/TouchdownDistributor.
            super(scheduler, AirportControlServiceImpl.this.name + "/TouchdownDistributor");
        }

        public void internalNotify(EventObject e) {
            // This cast assumes only TouchdownMessages reach this listener, which is what
            // subscribeTouchdownMessage registers it for. Any other event type throws
            // ClassCastException.
            TouchdownMessage tdm = (TouchdownMessage)e;

            //Construct a TouchdownEvent from the new class
            TouchdownEvent tde = new TouchdownEvent(tdm);

            //Reflect this event in the service's local DB as well
            AirportControlServiceImpl.this.getScheduler().schedule(tde);
        }


    }//end class TouchdownDistributor !

    /**
     *  This is a client-side event distributor for PM state vector messages. It creates a remote listener to
     * register for the StateVectorMessage at PM.
     *
     */
    private class StateVectorReceiver extends RemoteListenerAdapter
    {
        public StateVectorReceiver(EventScheduler scheduler) throws RemoteException {
            super(scheduler, AirportControlServiceImpl.this.name + "/StateVectorReceiver");
        }

        public void internalNotify(EventObject e)
        {
            // This cast assumes only StateVectorMessages arrive, as subscribed in
            // registerForStateVectorEvent.
            StateVectorMessage svm = (StateVectorMessage)e;

            //Get the state vector list
            StateVectorList stateVectors = svm.getStateVectorList();

            //Get the entity manager for the PilotedFlight class
            EntityManager pilotedFlightManager = AirportControlServiceImpl.this.database.getEntityManager("PILOT");

            //Loop over all state vectors in the state vector list
            PilotedFlight flight = null;
            // Each vector updates, creates or destroys the PilotedFlight keyed by its callsign. An
            // empty list changes nothing, but the event below is still scheduled.
            for(int i = 0; i < stateVectors.getSize(); i++)
            {
                //Get the ith state vector from the state vector list and its callsign
                StateVector sv = stateVectors.getStateVector(i);
                String callsign = sv.getCallsign();

                //Look for the callsign in the piloted flight manager
                flight = (PilotedFlight)pilotedFlightManager.getEntity(callsign);

                //If not found, create a new piloted flight.
                if(flight == null)
                {
                    // An unknown callsign creates a flight, so a flight's first report is not
                    // lost. A destroyed-track report for an unknown callsign creates the flight
                    // and then destroys it.
                    flight = (PilotedFlight)pilotedFlightManager.createEntity(callsign);
                }

                //reset position
                if(sv.getPosition()!=null) {
                    // A null position keeps the flight's last known position instead of clearing
                    // it.
                    flight.setPosition(sv.getPosition());
                }

                //destroy flight.
                if(sv.isTrackDestroyed()) {
                    // Destruction comes after the position update, so a final report still moves
                    // the flight before it is destroyed.
                    flight.destroy();
                }

            }//for loop, looking for the ith state vector

            //ready to sched the state vector event
            StateVectorEvent SVE = new StateVectorEvent(e.getTime(), svm.getType(), svm.getStateVectorList());

            // The event is scheduled only after all entities are updated, so listeners see the
            // database already reflecting this whole list. It keeps the message's time.
            AirportControlServiceImpl.this.getScheduler().schedule(SVE);

        }//end internalNotify


    }//end class StateVectorReceiver


    /**
     * Constructor
     *
     * @param name
     * @param database
     */
    public AirportControlServiceImpl(String name, Scenario database)
    {
        // This binds the service to the component type "PM".
        super(name, "PM", database);
    }


    /** Tries to find the PM controller */
    public void start()
    {
        // In REPLAY no lookup happens, so pm stays null and hasPM() returns false.
        if (getRecordMode() != RecordMode.REPLAY)
        {
            // The lookup can time out, and a null description leaves pm null.
            ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
            if (cd!=null)
            {
                // This is the only assignment of pm. Calls made before start, or after a failed
                // lookup, find no PM.
                pm = (PMController)cd.mComponentController;
            }
        }
    }


    /* (non-Javadoc)
     * @see atc.pm.client.AirportControlService#hasPM()
     */
    public boolean hasPM()
    {
        // This only reports whether start found a controller. It does not check that the remote
        // side is still reachable.
        if (pm!=null)
           return true;
        else
           return false;
    }


    /* (non-Javadoc)
     * @see atc.pm.client.AirportControlService#assumeControlOfDepartures(java.lang.String)
     */
    public void assumeControlOfDepartures(String airportName)
    {
        try
        {
            // Without a PM the request is dropped with no error reported, unlike activateFlight.
            if (hasPM())
        	pm.assumeControlOfDepartures(airportName);
        }
        catch (RemoteException re)
        {
           Reporter.Error("Unexpected remote exception", re);
        }
    }

    /* (non-Javadoc)
     * @see atc.pm.client.AirportControlService#changeRunway
     */
    public void changeRunway(String callsign, Runway newRunway)
    {
        try
        {
            if(hasPM()) {
                // The runway is wrapped in a Reference before the remote call, and changeSID does
                // the same with the SID.
                pm.changeRunway(callsign, new Reference(newRunway));
            }

        }
        catch (RemoteException re)
        {
            Reporter.Error("Unexpected remote exception", re);
        }

    }

    /* (non-Javadoc)
     * @see atc.pm.client.AirportControlService#changeSID
     */
    public void changeSID(String callsign, SID newSID)
    {
        try
        {
            if(hasPM()) {
                pm.changeSID(callsign, new Reference(newSID));
            }

        }
        catch (RemoteException re)
        {
            Reporter.Error("Unexpected remote exception", re);
        }
    }



    /* (non-Javadoc)
     * @see atc.pm.client.AirportControlService#activateFlight(java.lang.String, torretec.airspace.entity.Runway, gsdk.geometry.Position)
     */
    public void activateFlight(String callsign, Runway takeoffRunway, Position takeoffPosition)
    {
        try
        {
            // A null takeoffRunway is still wrapped in a Reference before it is sent.
            if (hasPM())
               pm.activateFlight(callsign, new Reference(takeoffRunway), takeoffPosition);
            else
            {
               // Of the PM calls, only activateFlight logs an error when no PM is present.
               Reporter.Error("Tried to activate a flight when no service is present");
            }
        }
        catch (RemoteException re)
        {
           Reporter.Error("Unexpected remote exception", re);
        }
    }


    /* (non-Javadoc)
     * @see atc.pm.client.AirportControlService#registerForTouchdownEvent(gsdk.events.EventListener)
     */
    public SubscriptionID registerForTouchdownEvent(EventListener action)
    {
        try {
            // Create a local event distributor, and register with the remote service
            TouchdownDistributor touchdownReceiver = new TouchdownDistributor(scheduler);

            //Enable the TouchdownDistributor to receive new TouchdownMessage subscription data
            enableRemoteListener(touchdownReceiver);

            // Outside REPLAY, with no PM the method returns null and registers nothing locally.
            // Outside REPLAY the distributor is subscribed at the PM.
            if (hasPM() && getRecordMode() != RecordMode.REPLAY)
                pm.subscribeTouchdownMessage(touchdownReceiver);
            else
               if (getRecordMode() != RecordMode.REPLAY)
               {
                  Reporter.Error("Tried to register for a Touchdown event when no service is present");
                  return null;
               }
        } catch (RemoteException re)
        {
           // After a remote failure nothing is registered locally and null is returned.
           Reporter.Error("Unexpected remote exception", re);
           return null;
        }

        // And finally, return the ID for the actual registration in the local scheduler
        return scheduler.registerForEvent(TouchdownEvent.class.getName(), action);
    }


   /* (non-Javadoc)
    * @see atc.pm.client.AirportControlService#registerForStateVectorEvent(gsdk.events.EventListener, double)
    */
   public SubscriptionID registerForStateVectorEvent(EventListener action, double interval) {
 
      //Cant register for state vector updates unless the PM is present or we are in REPLAY Mode
      if(!hasPM() && getRecordMode() != RecordMode.REPLAY) {
          // This check runs before any local registration, so a missing PM leaves no local
          // subscription behind.
          return null;
      }//end if
      
      // Register with local scheduler
      SubscriptionID localId = scheduler.
         registerForEvent(StateVectorEvent.class.getName(), action);

      // A RemoteException here undoes the local registration and returns null.
      try {

         // Create a local event distributor, and register with the remote service
         StateVectorReceiver stateVectorReceiver = new StateVectorReceiver(scheduler);

         //Set the state vector receiver coalesce flag to false so that at every simulation interval, every state
         // vector report that arrived during that interval will be collected and sent to the database and all clients
         stateVectorReceiver.setCoalesce(false);

         //Enable the StateVectorReceiver to receive new StateVectorMessage subscription data
         enableRemoteListener(stateVectorReceiver);

         //Register for the StateVectorMessage only if we are NOT in REPLAY Mode
         if(getRecordMode() != RecordMode.REPLAY) {
            // interval sets how often the PM sends state vectors to this receiver.
            pm.subscribeStateVectorMessage(stateVectorReceiver, interval);
         }//end if
      } //end try
      catch(RemoteException re) {
         // Only a message is logged, without the exception itself.
         Reporter.Error("Unexpected remote exception in Register");
         scheduler.unregisterForEvent(localId);
         return null;
      }//end catch

      return localId;
   }


}//end AirportControlServiceImpl
