/*
 * Base for the menu preference helpers: it keeps the flight and, only when the flight is a Flight,
 * its pilot preferences report. Any other flight type, or null, gets no report, so
 * isEnvelopeAvailable is false and the subclasses here fall back to their defaults.
 */
package mivitor.echoes.menus.preferenceListeners;

import atc.common.entity.FlightIdentity;
import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.fm.entity.Flight;

public abstract class PreferenceListener {
	
	protected final FlightIdentity flight;
	
	protected final PilotPreferencesReport pilotPreferences;
	
	public PreferenceListener(FlightIdentity flight){
		
		this.flight = flight;
		
		pilotPreferences = flight instanceof Flight ? 
				((Flight)flight).getPilotPreferenceReport() : null;
	}
	
	public boolean isEnvelopeAvailable(){
		
		if(pilotPreferences != null && pilotPreferences.performanceEnvelope != null){
			
			return true;
		}else{
			
			return false;
		}
	}
}
