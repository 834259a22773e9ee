/*
 * Scenario database for the gravity simulation that registers entity managers for planets and
 * stars when it is constructed.
 */
package solar.gravity.server;

import gsdk.geometry.Projector;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import solar.gravity.entity.Planet;
import solar.gravity.entity.Star;

public class GRAVITYDatabase extends ScenarioImpl
{
   // CONSTANTS
   private static final double TIMESTEP = Resources.getReal( null, "GRAVITY.TIMESTEP", 3600);

   public GRAVITYDatabase( String name, Projector projector, TimeManager timer)
   {
      super( name, projector, null, timer);
      // This runs after the superclass constructor, so both managers exist as soon as the database
      // is built.
      addEntityManagers();
   }

   @Override
   protected void addEntityManagers()
   {
      // The base time step is set before the managers are added, and each manager is registered
      // with the same 1.0 value.
      setBasicTimeStep( 1.0);
      addEntityManager( Planet.TYPE_ID, Planet.class.getName(), 1.0);
      addEntityManager( Star.TYPE_ID, Star.class.getName(), 1.0);
   }
}
