/*
 * Sets up the TISB scenario store: its constructor registers the entity managers that
 * TISBControllerImpl later fetches by name. These cover service volumes, fused flights, flight
 * plans, tracks and track sources.
 */
package atc.tisb.server;

import atc.ias.entity.TrackImpl;
import atc.tisb.entity.TrackEntityManager;

import torretec.airspace.entity.ServiceVolume;
import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.FlightPlan;

import gsdk.application.ApplicationContext;
import gsdk.entity.IllegalCreationException;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;

/**
 * The TISB database contains entity managers for service volumes, flights,
 * flight plans, tracks and track sources.
 */

public class TISBDatabase extends ScenarioImpl
{
	public TISBDatabase(ApplicationContext context)
	{
		super(context);

		 addEntityManagers();
	}

	/**
	 * If the TrackEntityManager cannot be created, the error is reported and the remaining
	 * managers are still added.
	 */
	public void addEntityManagers()
	{
		addEntityManager("SERVICE_VOLUME", ServiceVolume.class.getName());

		try {
			addEntityManager(new TrackEntityManager());
		}

		catch (IllegalCreationException ice) {
			Reporter.Error("Failed to create track entity manager for class " + TISBFlightImpl.class.getName());
		}

		addEntityManager("FLIGHTPLAN", FlightPlan.class.getName());
		addEntityManager("TRACK", TrackImpl.class.getName());
		addEntityManager(TrackSource.TYPE_ID, TrackSource.class.getName());
	}
}
