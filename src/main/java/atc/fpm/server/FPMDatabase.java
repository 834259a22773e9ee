/*
 * Builds the scenario state for the FPM module by registering one entity manager per entity type
 * under a string key. FPMControllerImpl and FPMMonitor later fetch the "FLIGHT" and "TRACK"
 * managers by these keys, so the keys must stay in step with those lookups.
 */
package atc.fpm.server;

import atc.fpm.entity.Deviation;
import atc.ias.entity.TrackImpl;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.LOA;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.TrackSource;
import torretec.airspace.entity.Unit;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * FPMDatabase class - required state for running full FPM module
 *
 */

public class FPMDatabase extends ScenarioImpl
{

	/**
	 * Constructor
	 */
	public FPMDatabase(String Name, Projector LatLongConv, TimeManager SimClock)
	{
		super(Name, LatLongConv, null, SimClock);
		// Runs in the constructor so that every manager exists before the controller looks any of
		// them up.
		addEntityManagers();
	}

	protected void addEntityManagers()
	{
		// Flight entities are created as MonitoredFlightImpl, the type the controller and monitor
		// cast them to.
		addEntityManager("FLIGHT", MonitoredFlightImpl.class.getName());
		addEntityManager("DEVIATION", Deviation.class.getName());
		addEntityManager("FIX", Fix.class.getName());
		addEntityManager("LOA", LOA.class.getName());
		addEntityManager("SECTOR", Sector.class.getName());
		addEntityManager("UNIT", Unit.class.getName());
		addEntityManager("TRACK", TrackImpl.class.getName());
		addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName());
	}
}
