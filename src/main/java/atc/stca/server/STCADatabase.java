/*
 * Adds the entity managers that the component looks up by key: FLIGHT, STCA, RESTRICTED_AREA,
 * TRACK and the track source type, each bound to the class name of its entity implementation.
 */
package atc.stca.server;

import atc.fm.entity.BasicFlightImpl;
import atc.ias.entity.TrackImpl;
import atc.stca.entity.ShortTermConflict;

import torretec.airspace.entity.MilitarySector;
import torretec.airspace.entity.TrackSource;

import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/** STCA specific ScenarioImpl. All this really does is to add extra entity managers */
public class STCADatabase extends ScenarioImpl 
{
	
	public STCADatabase(String name, Projector latlongConv, TimeManager simClock)
	{
		super(name, latlongConv, null, simClock);
		addEntityManager("FLIGHT", BasicFlightImpl.class.getName());
		addEntityManager("STCA", ShortTermConflict.class.getName());
		addEntityManager("RESTRICTED_AREA", MilitarySector.class.getName());
		// These keys must match the strings STCAControllerImpl passes to getEntityManager.
		addEntityManager("TRACK", TrackImpl.class.getName());
		addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName());
	}
}
