package atc.fpm.server;

import atc.fpm.entity.MonitoredFlight;

import gsdk.entity.EntityManager;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

/**
 * FPMMonitor for running full FPM module
 *
 */

public class FPMMonitor
{
	protected EntityManager flightManager;
	protected DeviationMonitor deviationMonitor;

	/**
	 * Constructor
	 */
	public FPMMonitor(Scenario data)
	{
		// Requires the scenario to hold a "FLIGHT" manager, as FPMDatabase provides.
		flightManager = data.getEntityManager("FLIGHT");
		timeManager = data.getTimeManager();
		deviationMonitor = new DeviationMonitor(data);
	}

	//   D e v i a t i o n M o n i t o r
	public DeviationMonitor getDeviationMonitor() {return deviationMonitor;}
	public void setDeviationMonitor(DeviationMonitor deviationMonitor) {this.deviationMonitor = deviationMonitor;}

	//   M o n i t o r i n g

	protected TimeManager timeManager;

	public void update()
	{
		// One timestamp is read so that all flights are updated to the same instant.
		double timeNow = timeManager.getElapsedTime();

		for (int i=0; i<flightManager.getEntityCount(); i++)
		{
			MonitoredFlight fl = (MonitoredFlight)flightManager.getEntity(i);
			fl.update(timeNow);
		}
		// Runs after the flight loop so deviations are evaluated against the flight state just
		// updated.
		deviationMonitor.update();
	}
}
