package test.atc.deviationMonitor.server;

import atc.cwp.entity.AircraftImpl;
import atc.fpm.entity.Deviation;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

public class DeviationMonitorDatabase extends ScenarioImpl {

	/**
	 * DeviationMonitorDatabase constructor
	 *  - creates and adds 4 entity managers
	 */
	public DeviationMonitorDatabase(String scenName, TimeManager simClock) {
		// Only the scenario name and clock are supplied; the two other ScenarioImpl arguments are
		// null.
		super(scenName, null, null, simClock);
		
		// Managers are added during construction, so they already exist when the controller looks
		// them up by key.
		addEntityManagers();			
	}   // end of constructor()

	/**
	 * overridden abstract method to:
	 *  - create entity managers
	 *  - add entity managers to database
	 */
	public void addEntityManagers() {

	    // create database entity managers

    addEntityManager("FLIGHT", AircraftImpl.class.getName());
    
    // FLIGHT is added without the 0.0 argument that the three other managers receive.
    addEntityManager("FIX", Fix.class.getName(), 0.0);
    addEntityManager("DEVIATION", Deviation.class.getName(), 0.0);
    addEntityManager("UNIT", Unit.class.getName(), 0.0);
	}	// end of addEntityManagers()

} // end of class DeviationMonitorDatabase
