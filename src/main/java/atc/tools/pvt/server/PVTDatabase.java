/*
 * Scenario database for the PVT server. It registers the entity managers for flight plans,
 * flights, tracks, airspace items, conflicts, aircraft types and storms. It also holds the
 * normalised flight tag and a keypoint extracter built from the context's projector. The
 * constructor reads the flight tag before calling addEntityManagers, so both are ready before
 * PVTControllerImpl builds its services over this database.
 */
package atc.tools.pvt.server;

import atc.mtcd.entity.Conflict;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import torretec.airspace.entity.TrackSource;
import torretec.meteo.entity.StormCloud;

import gsdk.application.ApplicationContext;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
 
public class PVTDatabase 
	extends ScenarioImpl
{	
	/**
	 * Built from the context projector and the PVT.SHOW_UNIT_CROSSING resource, which defaults to
	 * true.
	 */
	private SimpleKeypointExtracter _waypointExtracter;
	/**
	 * After construction this holds either GROUND or AIRCRAFT, and PVTControllerImpl chooses its
	 * flight services from it.
	 */
	private String _flightTag;
	
	private static final String FLIGHT_TAG = "FLIGHT_TAG";

	public PVTDatabase(ApplicationContext context)
	{
		super(context);
		_waypointExtracter = new SimpleKeypointExtracter(
			context.projector, 
			Resources.getBoolean("PVT", "SHOW_UNIT_CROSSING", true));
		
		// Read from the entry <context name>.FLIGHT_TAG and defaults to GROUND. The accepted value
		// is stored in upper case, the case of the trajectory tags.
		String tag = Resources.getString(context.name,FLIGHT_TAG,"GROUND");
		// For example, "aircraft" is stored as AIRCRAFT, while "AIR" logs an error and is stored
		// as GROUND.
		if (tag.equalsIgnoreCase("GROUND"))
		    _flightTag = "GROUND";
        else if (tag.equalsIgnoreCase("AIRCRAFT"))
            _flightTag = "AIRCRAFT";
		else
		{
		    Reporter.Error("Unexpected value for " 
				+context.name+"."+FLIGHT_TAG+". Will use GROUND");
			_flightTag = "GROUND";	
		}
		
		// Because this protected method runs inside the constructor, an override in a subclass
		// executes before that subclass's field initialisers.
		addEntityManagers();
	}

	protected void addEntityManagers()
	{
		//
		// Complex flight plan + profile items
		//
		addEntityManager(
			"FLIGHTPLAN", 
			"torretec.ifpl.entity.FlightPlan");
        // FLIGHT is handed to FlightServiceImpl in GROUND mode; FLIGHT and PILOT map to the PVT
        // flight entity classes.
        addEntityManager(
            "FLIGHT", 
            "atc.tools.pvt.entity.BasicPVTFlight");
        addEntityManager(
                "PILOT", 
                "atc.tools.pvt.entity.PilotedPVTFlight");
		addEntityManager(
			TrackSource.TYPE_ID,
			"torretec.airspace.entity.TrackSource");
		addEntityManager(
			"TRACK",
			"atc.ias.entity.TrackImpl");
		
		//
		// Airspace items
		//
		addEntityManager(
			"ZONE",
			"gsdk.region.Zone", 
			0.0);
		addEntityManager(
			"LANE",
			"gsdk.region.Lane", 
			0.0);
		addEntityManager(
			"FIX",
			"torretec.airspace.entity.Fix", 
			0.0);
		addEntityManager(
			"LOA",
			"torretec.airspace.entity.LOA");
		addEntityManager(
			"ROUTE",
			"torretec.airspace.entity.Route");
		addEntityManager(
			StormCloud.TYPE_ID,
			"torretec.meteo.entity.StormCloud");
		addEntityManager(
			"AGREEMENT",
			"torretec.airspace.entity.Agreement");
		addEntityManager(
			"SECTOR",
			"torretec.airspace.entity.Sector", 
			0.0);
		addEntityManager(
			"RESTRICTED_AREA",
			"torretec.airspace.entity.MilitarySector", 
			0.0);
		addEntityManager(
			"AIRPORT",
			"torretec.airspace.entity.Airport", 
			0.0);
		addEntityManager(
			"RUNWAY",
			"torretec.airspace.entity.Runway");
		addEntityManager(
			"UNIT",
			"torretec.airspace.entity.Unit", 
			0.0);		
		addEntityManager(
			"HOLD",
			"torretec.airspace.entity.Hold", 
			0.0);			
		addEntityManager(
			"SID",
			"torretec.airspace.entity.SID");
		addEntityManager(
			"STAR",
			"torretec.airspace.entity.STAR");
			
		// Conflict's type id is derived from its class rather than given as a string literal.
		addEntityManager(
			Conflict.getTypeId(Conflict.class),
			"atc.mtcd.entity.Conflict");
		
		addEntityManager(
			"AIRCRAFT_TYPE",
			"torretec.performance.entity.AircraftType");
		
		addEntityManager(
			StormCloud.TYPE_ID,
			"torretec.meteo.entity.StormCloud");
	}
	
	public SimpleKeypointExtracter getWaypointExtracter() { return _waypointExtracter; }

	public String getFlightTag() { return _flightTag; } 
}
