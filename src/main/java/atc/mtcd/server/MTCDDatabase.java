/*
 * Scenario that registers the entity managers the conflict detector works with. These are flights
 * stored as MtcdFlightSv, the configured conflict class plus AirspaceConflict, and managers for
 * restricted areas, sectors and units. The projector and clock go to ScenarioImpl with null as its
 * third argument.
 */
package atc.mtcd.server;

import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.server.entity.MtcdFlightSv;

import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class MTCDDatabase extends ScenarioImpl
{
	public MTCDDatabase (String name, Projector latLongConv, TimeManager simClock)
	{
		super(name, latLongConv, null, simClock);

		// The key "FLIGHT" is the one MTCDControllerImpl uses to fetch its flight manager.
		addEntityManager ("FLIGHT", MtcdFlightSv.class.getName ());
		
		// Register both the "default" conflict class
		Class conflictClass = MTCDDefaults.getConflictClass(name);
		// The class comes from the CONFLICT.CLASS resource for this scenario's name, falling back
		// to Conflict if it is unset or fails to load. Its manager is keyed by
		// AbstractConflict.getTypeId.
		addEntityManager (AbstractConflict.getTypeId(conflictClass), conflictClass.getName());
		// (and AirspaceConflict)
		addEntityManager (AbstractConflict.getTypeId (AirspaceConflict.class), AirspaceConflict.class.getName());
		addEntityManager ("RESTRICTED_AREA", MilitarySector.class.getName(), 0.0);
		addEntityManager ("SECTOR", Sector.class.getName (), 0.0);
		addEntityManager ("UNIT", Unit.class.getName (), 0.0);
		
	}
}
