package atc.cwp.server;

import atc.fpm.events.WaypointPassedEvent;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.rmi.RemoteException;

/**
 * This is the distributor between flightManager and the Cwp server, it converts flightManager waypointPassedEvent 
 * to TODWaypointPassedEvent
 */
class TODWaypointPassedDistributor implements EventListener
{
   private EventScheduler eventManager;
   
   public TODWaypointPassedDistributor(EventScheduler eventManager)
   {
       this.eventManager=eventManager;
   }

   /**
    * Convert flight manager waypointPassedEvent to TODWaypointPassedEvent  
    */
   public void notify( EventObject e ) throws RemoteException
   {
      // Assumes this listener receives only WaypointPassedEvent; any other event type throws
      // ClassCastException.
      WaypointPassedEvent wpe = (WaypointPassedEvent)e;
      TODWaypointPassedEvent todEvt = new TODWaypointPassedEvent(wpe.getFlight());
      // Republishes the event immediately, so CWP listeners see it without waiting for a later
      // time slot.
      eventManager.scheduleNow( todEvt );
   }
}
