package atc.pwp.server;

import atc.pm.entity.PilotedFlightImpl;

import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;
import torretec.meteo.entity.StormCloud;

import gsdk.geometry.Projector;
import gsdk.region.Lane;
import gsdk.region.Zone;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * This is a database for a PWP, which contains all the entities (ASP etc)
 * which are required for the PWP to work
 * properly.
 */


public class PWPDatabase extends ScenarioImpl {


	/**
	 * Creates a Scenario.
	 * @param scenarioname is the name of the scenario to load
	 * @param LatLongConv projector for lat/long conversion
	 * @param SimClock simulation clock
	 */
	public PWPDatabase(String scenarioname,
					   Projector LatLongConv,
					   TimeManager SimClock)
	{
		super(scenarioname, LatLongConv, null, SimClock);
		// Called from the constructor, so an override in a subclass runs before that subclass's
		// own field initialisers.
		addEntityManagers();
	}

	/**
	 * Sets up the entity managers so that the
	 * data can be added to the corresponding managers.
	 */
	protected void addEntityManagers() {

		// add piloted flights and flight plans
		addEntityManager(
			"PILOT",
			PilotedFlightImpl.class.getName()
		);
		// "PILOT" and "FLIGHTPLAN" are the keys PWPControllerImpl looks up. Renaming one here
		// means renaming it there too.
		addEntityManager(
			"FLIGHTPLAN",
			FlightPlan.class.getName()
		);

		// add entities required by ASP
		addEntityManager(
			"AIRPORT",
			Airport.class.getName(),
			0.);

		addEntityManager(
			"FIX",
			Fix.class.getName(),
			0.);

		addEntityManager(
			"RESTRICTED_AREA",
			MilitarySector.class.getName(),
			0.);

		addEntityManager(
			"ROUTE",
			Route.class.getName(),
			0.
		);

		addEntityManager(
			"RUNWAY",
			Runway.class.getName(),
			0.);

		addEntityManager(
			"SECTOR",
			Sector.class.getName(),
			0.);

		addEntityManager(
			"UNIT",
			Unit.class.getName(),
			0.);

		// StormClouds
		addEntityManager(
			StormCloud.TYPE_ID,
			StormCloud.class.getName(),
			0.0
		);

		addEntityManager(
			"LANE",
			Lane.class.getName(),
			0.0
		);
		addEntityManager(
			"ZONE",
			Zone.class.getName(),
			0.0
		);

		addEntityManager(
			"HOLD",
			Hold.class.getName(),
			0.0
		);


	}


}
