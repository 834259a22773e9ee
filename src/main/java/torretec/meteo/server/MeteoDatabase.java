package torretec.meteo.server;

import torretec.meteo.entity.StormCloud;
import torretec.meteo.entity.Weather;

import gsdk.geometry.Projector;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

/**
 * A database for the TORRETEC Meteorology component. Simply a wrapper for the
 * super class.
 */

public class MeteoDatabase extends ScenarioImpl {

	public MeteoDatabase ( String name, Projector latLongConv, TimeManager simClock ) {
		// The third superclass argument is always null for this database.
		super(name, latLongConv, null, simClock);
		// Storms are stepped at this interval; the weather manager is registered with no step.
		double timeStep = Resources.getReal("METEO","TIME_STEP",12.0);
		setBasicTimeStep(timeStep);
		addEntityManager("WEATHER", Weather.class.getName());
		addEntityManager(StormCloud.TYPE_ID, StormCloud.class.getName(), timeStep);
	}

}
