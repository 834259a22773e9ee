package atc.common.pilotpreferences.pm;

import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.pm.entity.PilotedFlight;

import torretec.performance.entity.AircraftType;
import torretec.utilities.Speed;

import gsdk.entity.EntityManager;

/**
 * Provides the basic functionality required to generate a PilotPreferencesReport. 
 * 
 */
public class PilotPreferences {
	
	private PilotedFlight flight;
	
	/**
	 * A single report instance is updated in place and handed out on every change, so callers
	 * always receive the same object.
	 */
	private PilotPreferencesReport report = new PilotPreferencesReport();
	
	private boolean modified = false;
	
	public PilotPreferences(PilotedFlight flight){
		this.flight = flight;
		
		report = new PilotPreferencesReport();
		
		EntityManager acDataManager = flight.getEntityContext().getScenario().getEntityManager("AIRCRAFT_TYPE");
		String acTypeStr = flight.getAircraftType();
		// With no AIRCRAFT_TYPE manager, or no entry for this aircraft type, the report keeps a
		// null performance envelope.
		AircraftType acPerformance = (AircraftType) (acDataManager != null ? acDataManager.getEntity(acTypeStr) : null);
		if(acPerformance != null){
			report.performanceEnvelope = acPerformance.getPerformanceEnvelope();
		} 
	}
	
	public void update(){

		// check the Speed
		Speed preferredSpeed = flight.getNormalSpeed(); 
		// A null normal speed leaves the last reported speed unchanged and does not flag a change.
		if(preferredSpeed != null && !preferredSpeed.equals(report.preferredSpeed)){
			report.preferredSpeed = preferredSpeed;
			modified = true;
		}
		
		// Check the FL
		if(flight.getRFL() != report.preferredFlighLevel){
			report.preferredFlighLevel = flight.getRFL();
			modified = true;
		}
 
	}

	/**
	 * Returns a preferences report if anything has changed, else it returns null.
	 * @return a preferences report if anything has changed, else it returns null.
	 */
	public PilotPreferencesReport getPilotPreferencesReport(){
		// Clearing the flag means each change is reported only once. The report time is stamped
		// when the report is handed out, not when the change was seen.
		if(modified){
			modified = false;
			report.reportTime = flight.getTime();
			return report;
		} else {
			return null;
		}
	}

}
