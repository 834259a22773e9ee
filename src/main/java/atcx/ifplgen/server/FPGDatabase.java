/*
 * Scenario database for the generator. Its constructor registers one entity manager per airspace,
 * flight-plan and aircraft-type entity class, each under a fixed key. Other code finds managers by
 * these exact strings, for example getEntityManager("FLIGHTPLAN") or getEntityManager("ROUTE"). A
 * key used in a lookup must therefore match one registered here. The third argument to the
 * ScenarioImpl constructor is passed as null.
 */
package atcx.ifplgen.server;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.ifpl.entity.FlightPlan;
import torretec.performance.entity.AircraftType;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class FPGDatabase extends ScenarioImpl
{
	
	public FPGDatabase(String name, Projector latLongConv,
					   TimeManager simClock)
	{
		super(name, latLongConv, null, simClock);
		addEntityManagers();
	}
	
	
	protected void addEntityManagers()
	{
		addEntityManager("AIRPORT",Airport.class.getName());
		addEntityManager("FIX",Fix.class.getName());
		addEntityManager("LOA",LOA.class.getName());
		addEntityManager("ROUTE",Route.class.getName());
		addEntityManager("RUNWAY",Runway.class.getName());
		addEntityManager("SID",SID.class.getName());
		addEntityManager("STAR",STAR.class.getName());
		addEntityManager("HOLD",Hold.class.getName());
		addEntityManager("FLIGHTPLAN",FlightPlan.class.getName());
		addEntityManager("AIRCRAFT_TYPE",AircraftType.class.getName());
	}
}
