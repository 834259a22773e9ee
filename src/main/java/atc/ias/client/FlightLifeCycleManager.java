/*
 * Keeps each track's correlated flight in step with the track's life cycle by listening to the
 * track manager's CREATED, DESTROY and POSITION_CHANGED change events. A created or moved track is
 * added to its flight. When that flight still has no position and the track has one from the ACC
 * track source, a CreateFlightEvent is scheduled for the flight. A destroyed track's source is
 * removed from its flight only when flight deletion is enabled. initialise must run before any
 * event arrives, since it sets the scheduler and managers that the handlers use.
 */
package atc.ias.client;

import atc.fm.entity.Flight;
import atc.fm.server.FMDefaults;
import atc.ias.entity.Track;
import atc.ias.events.CreateFlightEvent;

import torretec.airspace.server.ASPDefaults;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;

/**
 * Keeps flights in step with the life cycle of their correlated tracks.
 */
public class FlightLifeCycleManager implements EventListener
{
   private EventScheduler scheduler;
   private EntityManager flightManager;
   private EntityManager trackManager;


   /**
    * Initialises the FlightLifeCycleManager.
    */
   public void initialise(Scenario scenario)
   {
      scheduler = scenario.getEventManager();

      flightManager = scenario.getEntityManager("FLIGHT");
      trackManager = scenario.getEntityManager("TRACK");

      // Topics are matched by exact string in notify, so these names must stay in step with the
      // comparisons there.
      trackManager.registerForChangeEvent("CREATED"  , this);
      trackManager.registerForChangeEvent("DESTROY"  , this);
      trackManager.registerForChangeEvent("POSITION_CHANGED", this);
   }


   /**
    * Handles track change events.
    * @param e the EventObject containing the details of the event
    */
   public void notify(EventObject e)
   {
      if (e instanceof EntityChangeEvent)
      {
         EntityChangeEvent ece = (EntityChangeEvent)e;
         String topic = ece.getTopic();
         // Every subject on these topics is cast to Track, so only track entities may publish
         // them.
         Track track = (Track)ece.getSubject();

         if (topic.equals("POSITION_CHANGED"))
         {
            updateFlight(track);
         }
         else if (topic.equals("CREATED"))
         {
            createFlight(track);
         }
         else if (topic.equals("DESTROY"))
         {
            destroyFlight(track);
         }
      }
   }

   /**
    * Adds a newly created track to its correlated flight.
    */
   private void createFlight(Track track)
   {
      if (track.getCorrelatedFlight() != null)
      {
         Flight flight = track.getCorrelatedFlight();

         if ((flight.getPosition() == null) && (track.getPosition() != null) &&
            ((track.getTrackSource() != null) && (track.getTrackSource().getName().equals(ASPDefaults.getAccTrackSource()))))
         {
            scheduler.scheduleNow(new CreateFlightEvent(flight));
         }

         // The track is added whether or not the creation event was scheduled.
         flight.addTrack(track);

      }
   }


   /*
    * Removes the destroyed track's source from its correlated flight.
    */
   private void destroyFlight(Track track)
   {
      // Only tracks with a correlated flight are handled, and only while the flight-deletion
      // setting is on.
      if ((track.getCorrelatedFlight() != null)
         && (FMDefaults.getDeleteFlights() == true))
      {
         Flight flight = track.getCorrelatedFlight();

         if (flight != null)
         {
            // Removal is keyed by the track's source, not by the track object itself.
            flight.removeTrack(track.getTrackSource());
         }
      }
   }

   /**
    * Updates the correlated flight with a moved track.
    */
   private void updateFlight(Track track)
   {
      if (track.getCorrelatedFlight() != null)
      {
         Flight flight = track.getCorrelatedFlight();

         if (flight == null)
         {
            flight = (Flight)flightManager.createEntity(track.getCorrelatedFlight().getName());
         }

         // Same test as in createFlight, so a track that had no position when created can still
         // trigger the event when it first moves.
         if ((flight.getPosition() == null) && (track.getPosition() != null)&&
                 ((track.getTrackSource() != null) && (track.getTrackSource().getName().equals(ASPDefaults.getAccTrackSource()))))
         {
            scheduler.scheduleNow(new CreateFlightEvent(flight));
         }

         if (flight != null)
         {
            flight.addTrack(track);
         }
      }
   }
}
