/*
 * Event that carries a description built from one planet and is stamped with that planet's time;
 * the planet's name, radius and mass are read back from that description.
 */
package solar.gravity.server;

import gsdk.entity.Reference;
import gsdk.middleware.events.ExternalEvent;

import solar.gravity.entity.Planet;
import solar.gravity.entity.PlanetDescription;

public class PlanetMessage extends ExternalEvent
{
   private PlanetDescription planetDescription;

   public PlanetMessage( Planet planet)
   {
      super( planet.getTime());
      // Every getter reads from this description, not from the planet itself.
      planetDescription = new PlanetDescription( planet);
   }

   public Reference getPlanet() { return planetDescription.name;}

   public PlanetDescription getPlanetDescription()
   {
      return planetDescription;
   }

   public double getRadius() { return planetDescription.radius;}

   public double getMass() { return planetDescription.mass;}
}
