/*
 * Sets up the FM component's scenario database by registering one entity manager per kind of
 * entity it stores. Each manager is named by a key and bound to an entity class. The controller
 * later fetches these managers by the same keys. The flight entity class can be set through
 * configuration.
 */
package atc.fm.server;

import atc.fpm.entity.Deviation;
import atc.ias.entity.TrackImpl;

import torretec.airspace.entity.Agreement;
import torretec.airspace.entity.Airport;
import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Hold;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Route;
import torretec.airspace.entity.Runway;
import torretec.airspace.entity.SID;
import torretec.airspace.entity.STAR;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import gsdk.geometry.Projector;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/** FM database. */
public class FMDatabase extends ScenarioImpl
{
	/** Default flight class. */
	public static final String DEFAULT_FLIGHT_CLASS = FlightImpl.class.getName();

	/** Create database.
	 * @param name Database name, also used to look up the configured flight class.
	 * @param latLongConv Projector for latitude and longitude conversion.
	 */
	public FMDatabase(String name, Projector latLongConv, TimeManager simClock)
	{
		// The constructor passes null as the third argument to the scenario, and adds the managers
		// at once, so they exist as soon as the database is built.
		super(name,latLongConv,null, simClock);

		addEntityManagers(name);
	}

	/** Add entity managers. */
	protected void addEntityManagers(String name)
	{
		addEntityManager("AIRPORT",Airport.class.getName());
		addEntityManager("AGREEMENT",Agreement.class.getName());
		addEntityManager("LOA",LOA.class.getName());
		addEntityManager("FIX",Fix.class.getName());
		addEntityManager("ROUTE",Route.class.getName());
		addEntityManager("RUNWAY",Runway.class.getName());
		addEntityManager("SID",SID.class.getName());
		addEntityManager("STAR",STAR.class.getName());
		addEntityManager("SECTOR",Sector.class.getName());
		addEntityManager("UNIT",Unit.class.getName());
		addEntityManager("HOLD",Hold.class.getName());
		// The flight class is read from resources under FM.FLIGHT.CLASS for this database name,
		// and FlightImpl is used when no value is found.
		addEntityManager("FLIGHT",Resources.getString(name, "FM.FLIGHT.CLASS", DEFAULT_FLIGHT_CLASS));
		addEntityManager("FLIGHTPLAN",FlightPlan.class.getName());
		addEntityManager("DEVIATION",Deviation.class.getName());
		addEntityManager("TRACK",TrackImpl.class.getName());
		// The track source manager is keyed by TrackSource.TYPE_ID instead of a literal name.
		addEntityManager(TrackSource.TYPE_ID,TrackSource.class.getName());
	}
}
