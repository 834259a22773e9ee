package atc.tisb.client;

import atc.tisb.entity.FusedFlight;
import atc.tisb.entity.TrackEntityManager;
import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportDetails;
import atc.tisb.entity.TrackReportList;
import atc.tisb.event.TISBEvent;
import atc.tisb.server.TISBController;
import atc.tisb.server.TISBMessage;

import torretec.airspace.entity.TrackSource;
import torretec.airspace.server.ASPDefaults;

import gsdk.entity.EntityController;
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

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Implementation of TISBService that provides the client-side support for
 * TIS-B.
 *
 */
public class TISBServiceImpl extends ComponentServiceImpl implements
		TISBService
{

   /**
    * Turns each remote TISBMessage into updates on FusedFlight entities and then raises one local
    * TISBEvent.
    */
   private class TISBMessageReceiver extends RemoteListenerAdapter
   {

      public TISBMessageReceiver(EventScheduler scheduler) throws RemoteException {
         super(scheduler, TISBServiceImpl.this.name + "/TISBMessageReceived");
         // The default track source is looked up once, when the receiver is built, and every
         // report is recorded against it.
         this.defaultTrackSource = (TrackSource)TISBServiceImpl.this.trackSourceManager.getEntity(ASPDefaults.getAccTrackSource());
      }

      @Override
      public void internalNotify(EventObject e) {
         TISBMessage TRM = (TISBMessage) e;

         String callsign = null;
         String SSRCode = null;
         FusedFlight flight = null;

         TrackReportList reportList = TRM.getReportList();

         // Reports are applied in list order. A later report with the same callsign updates the
         // same flight again.
         for(int i = 0; i < reportList.getSize(); i++)
         {
            final TrackReport data = reportList.getTrackReport(i);
            final int trackNumber = data.getTrackNumber();
            // When no callsign is found, one is made from the track number, so track 42 becomes
            // "42*".
            callsign = retrieveCallsign(data);
            SSRCode = data.getReportedSSRCode();

            // Only retrieve from reported measured info
            // if we've not found it in the reported SSR code.
            if(SSRCode == null && data.getTrackReportDetails() != null && data.getTrackReportDetails().hasMeasuredInfo()) {
               SSRCode = data.getTrackReportDetails().getMeasuredInfo().getMode3ACode();
            }

            // Entities are keyed by callsign. A track first seen without a callsign and later with
            // one is therefore stored under two different keys.
            flight = (FusedFlight) TISBServiceImpl.this.tisbFlightManager.getEntity(callsign);

            // Create the entity if it doesn't exist, this is for new tracks
            if(flight == null) {
               flight = (FusedFlight) TISBServiceImpl.this.tisbFlightManager.createEntity(callsign);
            }

            // Always update the track number
            flight.setTrackNumber(trackNumber);

            // Only overwrite the SSR code when one is available
            if(SSRCode != null) {
               flight.setSSRCodeString(SSRCode);
            }

            flight.addTrackReport(this.defaultTrackSource, data);
         }

         // The event is raised only after every flight in the list has been updated, so listeners
         // see the new state. It carries the whole report list, the source flight manager's time
         // and the UDP channel name.
         final TISBEvent ARE = new TISBEvent(
               reportList,
               TISBServiceImpl.this.flightManager.getTime(), TRM.getUDPChannelName());
         Reporter.Debug("TISBService: TISBMessage ");
         getEventScheduler().scheduleNow(ARE);
      }

      /**
       * Retrieves the callsign for a fused flight.
       * @param data the track report
       * @return the trimmed callsign, or the track number followed by the no callsign tag
       */
      private String retrieveCallsign(final TrackReport data)
      {
         String callsign = null;

         TrackReportDetails reportDetails = data.getTrackReportDetails();

         // Sources are tried in a fixed order: reported callsign, then aircraft-derived id, then
         // flight-plan callsign. Only a null value falls through to the next source.
         if(data.getReportedCallsign() != null) {
            callsign = data.getReportedCallsign();
         }
         else if(reportDetails != null && reportDetails.hasAircraftDerivedData() && reportDetails.getAircraftDerivedData().getId() != null) {
            callsign = reportDetails.getAircraftDerivedData().getId();
         }
         else if(reportDetails != null && reportDetails.hasFlightPlanData() && reportDetails.getFlightPlanData().getCallsign() != null){
            callsign = reportDetails.getFlightPlanData().getCallsign();
         }

         if(callsign != null){
            callsign = callsign.trim();
         }
         if(callsign == null || callsign.isEmpty()) {
            callsign = data.getTrackNumber() + NO_CALLSIGN_TAG;
         }

         return callsign;
      }

      private TrackSource defaultTrackSource;

   }

   /**
    * Constructor - called by the Client constructor to instantiate an instance of
    * this class.  The entity descriptions of this class are managed by
    * the scenario database.
    * @param name name given to the service
    * @param flightManager Manager for source entities (i.e.&nbsp;flights,
    * tracks etc.)
    * @param trackSourceManager Manager for track source entities
    */
   public TISBServiceImpl(final String name, final EntityManager flightManager, final EntityManager trackSourceManager) {
      // Track information is stored under the "AVTFLIGHT" entity type unless another type is
      // given.
      this(name, flightManager, trackSourceManager, "AVTFLIGHT");
   }

   /**
    * Constructor - called by the Client constructor to instantiate an instance of
    * this class.  The entity descriptions of this class are managed by
    * the scenario database.
    * @param name name given to the service
    * @param flightManager Manager for source entities (i.e.&nbsp;flights,
    * tracks etc.)
    * @param trackSourceManager Manager for track source entities
    * @param serviceEntityType the entity type to store the TISB track information
    * under.
    */
   public TISBServiceImpl(final String name, final EntityManager flightManager, final EntityManager trackSourceManager,
         final String serviceEntityType) {
      super (name, "TISB", flightManager.getScenario());
      this.flightManager = flightManager;
      this.trackSourceManager = trackSourceManager;
      this.controller = flightManager.getController();
      final EntityManager tempManager = this.controller.getEntityManager(
            serviceEntityType);
      // If the manager for this type is not a TrackEntityManager, an error is reported and
      // tisbFlightManager stays null.
      if (tempManager instanceof TrackEntityManager) {
         this.tisbFlightManager = (TrackEntityManager) tempManager;
      } else {
         Reporter.Error("TISBServiceImpl<init> - " +
         "Expected TIS-B Entity Manager, not standard entity manager.");
      }
   }

   /**
    * Registers a call back for listening to TISB messages.
    * @param action action to perform when event is distributed
    * @param callsign the callsign to filter the update on.
    * @return the SubscriptionID of this subscription, or null if no controller is available or
    * the remote subscription failed
    */
   @Override
   public SubscriptionID registerForTISBEvent(final EventListener action, final String callsign) {
      // tisbController is set only by start(), outside replay, and only when discovery finds the
      // server. Outside replay, before that, this returns null.
      if (this.tisbController == null && getRecordMode() != RecordMode.REPLAY) {
         return null;
      }
      // One receiver is shared by every registration. A remote subscription is made once for each
      // callsign, so every call's callsign filter reaches the controller.
      if (this.tisbMessageReceiver == null || !this.subscribedCallsigns.contains(callsign)) {
         final boolean newReceiver = this.tisbMessageReceiver == null;
         try {
            if (newReceiver) {
               this.tisbMessageReceiver = new TISBMessageReceiver(this.scheduler);
               enableRemoteListener(this.tisbMessageReceiver);
            }
            // In replay no remote subscription is made.
            if(getRecordMode() != RecordMode.REPLAY) {
               final SubscriptionID id = this.tisbController.subscribeTISBMessage(
                     this.tisbMessageReceiver, callsign);
               this.tisbMessageReceiver.setRemoteSubscription(id);
            }
            this.subscribedCallsigns.add(callsign);
         } catch (final RemoteException ex) {
            // The error is reported and no registration is made, so a later call tries again.
            Reporter.Error("Remote subscription failed", ex);
            if (newReceiver) {
               this.tisbMessageReceiver = null;
            }
            return null;
         }
      }
      // Local listeners register on the TISBEvent class name. The receiver keeps each listener
      // together with its local id.
      final SubscriptionID localID = this.scheduler.registerForEvent(
            TISBEvent.class.getName(), action);
      this.tisbMessageReceiver.addLocalListener(action, localID);
      return localID;
   }

   /**
    * Notification of start, used to retrieve the component controller
    * for subscribing to TISB messages when not replaying.
    */
   @Override
   public void start() {
      if (getRecordMode() != RecordMode.REPLAY) {
         // Looks up the component by serverName with the default timeout. A null result leaves
         // tisbController unset.
         final ComponentDescription cd = DiscoveryService.lookup(this.serverName,
               DiscoveryService.DEFAULT_TIMEOUT);
         if (cd != null) {
            this.tisbController = (TISBController) cd.mComponentController;
         }
      }
   }

   /**
    * The no callsign tag.
    */
   public static final String NO_CALLSIGN_TAG = "*";

   /*
    * The entity manager for the source flights. This is retrieved in the
    * TISBServiceImpl constructor.
    */
   private EntityManager flightManager;

   /*
    * The entity manager for the TIS-B seperated flights. This is retrieved in
    * the TISBServiceImpl constructor.
    */
   private TrackEntityManager tisbFlightManager;

   /*
    * The EntityController retrieved from the standard entity manager.
    */
   private EntityController controller;

   /*
    * A remote reference to the TISBController for subscribing to TISB
    * messages.
    */
   private TISBController tisbController;

   /*
    * The entity manager for track sources
    */
   private EntityManager trackSourceManager;

   /*
    * The TISBMessageReceiver, if this is created then there has been
    * a subscription.
    */
   private TISBMessageReceiver tisbMessageReceiver;

   /*
    * The callsigns already subscribed to through the TISBMessageReceiver.
    */
   private List subscribedCallsigns = new ArrayList();
}
