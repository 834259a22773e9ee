/*
 * Builds the scenario behind the IFPL service. The constructor passes its name, projector and
 * clock up to ScenarioImpl, then registers one entity manager for each airspace and flight-plan
 * type. Each manager is keyed by a fixed string such as "FLIGHTPLAN" and bound to the class name
 * of the entity type it manages.
 */
package torretec.ifpl.server;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.FlightPlan;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * <p>
 * The IFPLDatabase holds all the entity managers required by the IFPL service.
 * </p>
 */
public class IFPLDatabase extends ScenarioImpl
{
   public IFPLDatabase(String name, Projector latLongConv, TimeManager simClock)
   {
      super(name, latLongConv, null, simClock);
      // Registration runs after super returns, so every manager is in place by the time the
      // constructor completes.
      addEntityManagers();
   }

   /* (non-Javadoc)
    * @see gsdk.scenario.ScenarioImpl#addEntityManagers()
    */
   protected void addEntityManagers()
   {
      addEntityManager("AIRPORT", Airport.class.getName());
      addEntityManager("FIX", Fix.class.getName());
      addEntityManager("LOA", LOA.class.getName());
      addEntityManager("ROUTE", Route.class.getName());
      addEntityManager("RUNWAY", Runway.class.getName());
      addEntityManager("SID", SID.class.getName());
      addEntityManager("STAR", STAR.class.getName());
      addEntityManager("HOLD", Hold.class.getName());
      addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());
   }
}
