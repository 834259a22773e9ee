/*
 * Gives the flight-level menu a reference level, the preferred level from pilot preferences, and a
 * permitted range from 0 up to the envelope's maximum altitude or 510. isOutOfEnvelope flags a
 * level only when an envelope exists and the level falls outside that range.
 */
package mivitor.echoes.menus.preferenceListeners;

import atc.common.entity.FlightIdentity;

import torretec.utilities.FlightLevels;

public class FlightLevelPreferenceListener extends PreferenceListener {
	
	private int 
		preferredFlightLevel, 
		referenceFlightLevel,
		maximumFlightLevel;
	
	private static final int 
		MINIMUM_FLIGHT_LEVEL = 0,
		MAXIMUM_FLIGHT_LEVEL = 510;
	
	public FlightLevelPreferenceListener(FlightIdentity flight, 
			int referenceFlightLevel){
		
		super(flight);
		
		// The argument is multiplied by 100 before FlightLevels.getNearestLevel snaps it; for
		// example, 350 is passed as 35000.0.
		this.referenceFlightLevel = FlightLevels.getNearestLevel(referenceFlightLevel*100.0);
		
		// Without pilot preferences the preferred level is 0, so isPreferredFlightLevel(0) is then
		// true.
		this.preferredFlightLevel = pilotPreferences != null ? pilotPreferences.preferredFlighLevel : 
				MINIMUM_FLIGHT_LEVEL;
		
		this.maximumFlightLevel = this.isEnvelopeAvailable() ? 
			FlightLevels.toFlightLevel(pilotPreferences.performanceEnvelope.maxAltitude) : 
				MAXIMUM_FLIGHT_LEVEL;
	}

	public int getMaxFlightLevel(){
		return maximumFlightLevel;
	}
	
	public int getMinFlightLevel(){
		return MINIMUM_FLIGHT_LEVEL;
	}
	
	/**
	 * @return the referenceFlightLevel
	 */
	public int getReferenceFlightLevel() {
		return referenceFlightLevel;
	}
	
	public boolean isPreferredFlightLevel(int flightLevel){
		
		if(flightLevel == preferredFlightLevel){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isOutOfEnvelope(int flightLevel){
		
		if(isEnvelopeAvailable() && !isValidFlightLevel(flightLevel)){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isValidFlightLevel(int flightLevel){
		
		if(flightLevel >= MINIMUM_FLIGHT_LEVEL && flightLevel <= maximumFlightLevel){
			return true;
		}
		
		return false;
	}
}
