/*
 * Coordinates the manual probe between flight picks, the conflict service and the display. A first
 * pick shows the in-progress symbol; a second pick subscribes to both flights' SEPARATION changes
 * and asks the conflict service for closest approach points. MinimumSeparationListener collects
 * two minimum separations, hands them to the display and schedules a removal event after the
 * configured delay. DeactivationListener ends the probe on that event or on button 3 of the
 * symbol, and deactivateProbe drops the subscriptions, separations and selected flights. A
 * non-null flights[0] marks a probe being set up or shown, and initialise sets up nothing more
 * when no conflict service is found.
 */
package mivitor.cwp.plugins.manualprobe;

import atc.fm.entity.Flight;
import atc.fm.entity.MinimumSeparation;
import atc.mtcd.client.ConflictService;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.server.MTCDDefaults;

import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.application.ApplicationContext;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.plugins.Plugin;
import gsdk.plugins.PluginEnum;
import gsdk.resources.Resources;

import java.rmi.RemoteException;

public class ManualProbeManager implements Plugin {

   /**
    * Slot 0 holds the first selected flight and slot 1 the second; subscriptionIDs uses the same
    * indices.
    */
   private Flight[] flights; 
   private PluginEnum pluginKind;
   private ConflictService conflictService;
   private ManualProbeDisplay manualProbeDisplayer;   
   private SubscriptionID[] subscriptionIDs;
   private long displayTime;
   private EventScheduler eventManager;
   /**
    * Removal events scheduled but not yet received; only the event that brings this back to zero
    * may end the probe.
    */
   private int pendingRemovals;
   
   private class MinimumSeparationListener implements EventListener {
      
      /**
       * One listener serves both flights: the first separation to arrive, from either flight,
       * fills slot 0, and every later one fills slot 1 and redisplays.
       */
      MinimumSeparation[] minSeparations = new MinimumSeparation[2];
      
      @Override
      public void notify(EventObject e) throws RemoteException {
         EntityChangeEvent ece = (EntityChangeEvent) e;
         Flight flight = (Flight) ece.getSubject();
         FlightConflict flightMtcd = (FlightConflict)flight.getPlugin("FlightConflict");
         
         // A change without a FlightConflict plugin or without a separation ends the probe.
         if (flightMtcd != null && flightMtcd.getMinimumSeparation() != null) {
            if (minSeparations[0] == null) {
               minSeparations[0] = flightMtcd.getMinimumSeparation();   
            } else {
               minSeparations[1] = flightMtcd.getMinimumSeparation();
               manualProbeDisplayer.setMinimumSeparation(minSeparations);
               // After displayTime the removal event ends the probe, but only if it is still
               // shown and no later removal is pending.
               pendingRemovals++;
               eventManager.scheduleRealTime(new ManualProbeLegRemovalEvent(), displayTime);
            }
         } else {
            deactivateProbe();
         }
      }

   }

   private class DeactivationListener extends AwsActionAdaptor implements EventListener {
      
      public void notify(EventObject e) throws RemoteException {
         // Two probes displayed in quick succession leave pendingRemovals at 2; the first event
         // lowers it to 1 and does nothing, and the second reaches 0 and deactivates if a probe is
         // still shown.
         if (e instanceof ManualProbeLegRemovalEvent) {
            pendingRemovals--;
            if (pendingRemovals == 0 && manualProbeDisplayer.isProbeActive()) {
               deactivateProbe();
            }   
         }
      }
      @Override
      public void button3Action(AwsEvent e) {
         deactivateProbe();
      }
   }

   public void probeFlight(Flight flight) {
     
      // Ignores the flight already picked first, and any pick while a completed probe is on
      // screen.
      if (!isProbeActiveFor(flight) && manualProbeDisplayer.isProbeActive() == false) {

         if (flights[0] != null) {
            // Drops any subscriptions still held from earlier before subscribing both flights
            // again.
            if (subscriptionIDs != null) {
               for (int i = 0; i < subscriptionIDs.length; i++) {
                  if (subscriptionIDs[i] != null) {
                     flights[i].unregisterForEvent(subscriptionIDs[i]);
                  }
               }
            }
            flights[1] = flight;
            MinimumSeparationListener minimumSeparationListener = new MinimumSeparationListener();
            subscriptionIDs = new SubscriptionID[2];

            for (int i = 0; i < flights.length; i++) {
               subscriptionIDs[i] = flights[i].registerForChangeEvent("SEPARATION", minimumSeparationListener); 
            }
            // The listener registered above passes the separations this produces on to the
            // display.
            conflictService.probeClosestApproachPoints(flights[0], flights[1]);
         }
         else {
            // First pick: remembers the flight and shows the symbol stretched from its position.
            flights[0] = flight;
            manualProbeDisplayer.setInProgress(flights[0]);      
         }
      }
   }
   
   public void deactivateFlight(Flight flight) {
      if (isProbeActiveFor(flight)) {
         deactivateProbe();
      }
   }
   
   public boolean isProbeActiveFor(Flight flight) {
      // Matches by callsign, not by object, and only against the first selected flight.
      String callsign = flight.getCallsign();
      if (flights[0] != null && flights[0].getCallsign().equals(callsign)) {
         return true;
      }
      return false;
   }


   public void initialise(ApplicationContext context) {
      ScreenManager screenManager = (ScreenManager) context.panelManager.getScreenManager();
      PvdManager pvdManager = (PvdManager) screenManager.getPlugin(PvdManager.class.getName());
      
      eventManager = context.database.getEventManager();
      conflictService = (ConflictService) context.database.getService(ConflictService.class.getName());
      
     
      if (conflictService != null) {

         DeactivationListener deactivationListener = new DeactivationListener();
         eventManager.registerForEvent(ManualProbeLegRemovalEvent.class.getName(), deactivationListener);
         
         manualProbeDisplayer =  new ManualProbeDisplay(pvdManager.getDisplay(), 
                                                        pvdManager.getFlightLegManager(), 
                                                        deactivationListener); 

         // The default is scaled by 1000 and truncated to a long; a default of 2.5 gives 2500.
         displayTime = new Double(MTCDDefaults.getManualProbeDisplayDelay() * 1000).longValue();

         initialiseFlights();

         // Installs ManualProbeActionAdapter as callsign button behaviour only when no such
         // property exists yet, so an existing setting wins.
         if (!Resources.exists("PVD.CALLSIGN_BUTTON_BEHAVIOUR")) {
            Resources.addProperty("PVD.CALLSIGN_BUTTON_BEHAVIOUR", ManualProbeActionAdapter.class.getName());
         }
      }
   }

   private void initialiseFlights() {
      flights = new Flight[2];
   }
   
   /**
    * The display is cleared first; then each subscribed flight is unsubscribed and its
    * FlightConflict separation reset to null, so the next probe starts from empty data. Resetting
    * flights makes isProbeActiveFor false for every flight.
    */
   private void deactivateProbe() {

      manualProbeDisplayer.deactivateProbe();
      FlightConflict flightMtcd = null;

      if (subscriptionIDs != null) {
         for (int i=0; i < subscriptionIDs.length; i++) {
            if (subscriptionIDs[i] != null) {
               flightMtcd = (FlightConflict)flights[i].getPlugin("FlightConflict");
               flights[i].unregisterForEvent(subscriptionIDs[i]);
               flightMtcd.setMinimumSeparation(null);
               subscriptionIDs[i] = null;
            }
         }
      }
      initialiseFlights();
   }

   public PluginEnum getPluginKind() {
      return pluginKind;
   }
   
   public void setPluginKind(PluginEnum pluginKind) {
      this.pluginKind = pluginKind;
   }

   @Override
   public boolean isPluginRequired(ApplicationContext context){
      return true;
   }
}
