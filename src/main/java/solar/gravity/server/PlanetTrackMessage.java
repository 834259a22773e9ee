/*
 * Event that records, at the planet manager's time, a reference and a position for the star and
 * then for each entity in the planet manager, held in two parallel lists.
 */
package solar.gravity.server;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Position;
import gsdk.middleware.events.ExternalEvent;

import java.util.ArrayList;
import java.util.List;

import solar.gravity.entity.HeavenlyBody;
import solar.gravity.entity.Star;

public class PlanetTrackMessage extends ExternalEvent
{
   /**
    * Kept parallel to tracks: index 0 is always the star, and the indexes after it follow the
    * manager's entities in order.
    */
   private List planets = new ArrayList();
   private List tracks = new ArrayList();

   public PlanetTrackMessage( EntityManager planetManager, Star star)
   {
      super( planetManager.getTime());
      // Add the star to the message.
      planets.add( new Reference( star));
      tracks.add( star.getPosition());

      // Add all the other planets.
      for ( int p = 0; p < planetManager.getEntityCount(); p++)
      {
         // Each entity is cast to HeavenlyBody, so an entity of any other type throws
         // ClassCastException here.
         HeavenlyBody planet = (HeavenlyBody) planetManager.getEntity( p);
         planets.add( new Reference( planet));
         tracks.add( planet.getPosition());
      }
   }

   /**
    * The count includes the star, so it is one more than the manager's entity count when the
    * message was built.
    */
   public int getNoTracks() { return planets.size();}

   public Reference getPlanet( int p)
   {
      return (Reference) planets.get( p);
   }

   public Position getTrack( int p) { return (Position) tracks.get( p);}
}
