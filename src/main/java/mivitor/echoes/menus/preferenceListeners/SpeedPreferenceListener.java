/*
 * Gives a speed menu its current, minimum, maximum and preferred values in CAS, hundredths of Mach
 * or TAS, each rounded to the menu's increment for that unit. The constructor computes all three
 * unit sets once, at the flight's current altitude. speedMode then selects which set the getters
 * and checks use, and it can be changed later without recomputing. Limits come from the pilot
 * performance envelope when it is present, otherwise from fixed defaults.
 */
package mivitor.echoes.menus.preferenceListeners;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.Flight;
import atc.pm.entity.PilotedFlight;

import torretec.utilities.Speed;

import gsdk.utilities.Reporter;

public class SpeedPreferenceListener extends PreferenceListener {
	
	private static final int 
		DEFAULT_MINIMUM_CAS_SPEED = 100,
		DEFAULT_MINIMUM_MACH_SPEED = 50,
		DEFAULT_MINIMUM_TAS_SPEED = 200,
		DEFAULT_MAXIMUM_CAS_SPEED = 450, 
		DEFAULT_MAXIMUM_MACH_SPEED = 95, 
		DEFAULT_MAXIMUM_TAS_SPEED = 600;
	
	private final Speed currentSpeed;
	/**
	 * Mach values are stored multiplied by 100, so Mach 0.78 is 78; the Mach defaults 50 and 95
	 * use the same scale.
	 */
	private final int currentCas, currentMach100, currentTas;
	private int minCas, minMach100, minTas, 
		maxCas, maxMach100, maxTas;
	
	private final boolean preferredSpeedAvailable;
	private int preferredCas, preferredMach100, preferredTas;
	
	// speed type: 0 = CAS, 1 = Mach, 2 = TAS
	private int speedMode;
	
	public SpeedPreferenceListener(FlightIdentity flight, 
			final int menuCasIncrement, 
			final int menuMachIncrement,
			final int menuTasIncrement,
			int speedMode){
		super(flight);
		
		this.speedMode = speedMode;
		
		preferredSpeedAvailable = pilotPreferences != null ? pilotPreferences.preferredSpeed != null : false;
		
		final double altitude = flight.getPosition().z;
		
		// TAS comes from the track's kinematics for a Flight, directly from the kinematics for a
		// PilotedFlight, and is 0 for any other type.
		final int tas = flight instanceof Flight ?
				((Flight)flight).getTrack().getAircraftKinematics().getTAS() :
					flight instanceof PilotedFlight ?
							((PilotedFlight)flight).getAircraftKinematics().getTAS() :
								0;
								
		currentSpeed = new Speed(tas, 2);		
		
		// A second Speed is built from the current one so that the later setSpeed calls for the
		// limits leave currentSpeed unchanged.
		final Speed speed = new Speed(currentSpeed.getSpeed(), currentSpeed.getSpeedType());
		
		currentCas = (int)Math.round(speed.getCAS(altitude)/menuCasIncrement)*menuCasIncrement;
		
		// Rounding example: Mach 0.784 gives 78.4; with an increment of 2 that is 39.2, which
		// rounds to 39, and 39 times 2 gives 78.
		this.currentMach100 = (int)Math.round((speed.getMach(altitude)*100.0)/menuMachIncrement)*menuMachIncrement;
		
		this.currentTas = (int)Math.round(speed.getTAS(altitude)/menuTasIncrement)*menuTasIncrement;
		
		if(isEnvelopeAvailable()){

			// The minimum is the envelope's vmin taken as a CAS (type 0) and converted to all
			// three units at the current altitude.
			speed.setSpeed(pilotPreferences.performanceEnvelope.vmin, 0);
			
			this.minCas = (int)Math.round(speed.getCAS(altitude)/menuCasIncrement)*menuCasIncrement;
			
			this.minMach100 = (int)Math.round((speed.getMach(altitude)*100.0)/menuMachIncrement)*menuMachIncrement;
			
			this.minTas = (int)Math.round(speed.getTAS(altitude)/menuTasIncrement)*menuTasIncrement;
			
			// The maximum starts from mmo divided by 1000 as a Mach value. If that Mach gives a
			// CAS above vmax at this altitude, vmax as a CAS replaces it, so all three maxima come
			// from whichever limit is lower.
			speed.setSpeed(pilotPreferences.performanceEnvelope.mmo/1000.0, 1);
			
			//If we use this mach number to get a cas, will the cas be higher than vmax within envelope?
			//If so, use vmax instead.
			if(speed.getCAS(altitude) > pilotPreferences.performanceEnvelope.vmax){
				
				speed.setSpeed(pilotPreferences.performanceEnvelope.vmax, 0);
			}
			
			this.maxCas = (int)Math.round(speed.getCAS(altitude)/menuCasIncrement)*menuCasIncrement;
			
			this.maxMach100 = (int)Math.round((speed.getMach(altitude)*100.0)/menuMachIncrement)*menuMachIncrement;
			
			this.maxTas = (int)Math.round(speed.getTAS(altitude)/menuTasIncrement)*menuTasIncrement;
			
		}else{

			minCas = DEFAULT_MINIMUM_CAS_SPEED;
			minMach100 = DEFAULT_MINIMUM_MACH_SPEED;
			minTas = DEFAULT_MINIMUM_TAS_SPEED;
			maxCas = DEFAULT_MAXIMUM_CAS_SPEED;
			maxMach100 = DEFAULT_MAXIMUM_MACH_SPEED;
			maxTas = DEFAULT_MAXIMUM_TAS_SPEED;
		}
		
		// Without a preferred speed the preferred fields stay 0; isPreferredSpeed checks the flag
		// first so those zeros never match.
		if(preferredSpeedAvailable){
			
			this.preferredCas = (int)Math.round(pilotPreferences.preferredSpeed.getCAS(altitude)/menuCasIncrement)*menuCasIncrement;
			
			this.preferredMach100 = (int)Math.round((pilotPreferences.preferredSpeed.getMach(altitude)*100.0)/menuMachIncrement)*menuMachIncrement;
			
			this.preferredTas = (int)Math.round(pilotPreferences.preferredSpeed.getTAS(altitude)/menuTasIncrement)*menuTasIncrement;
		}
		
		Reporter.Debug("SpeedPreferenceListener: " + flight.getCallsign());
		Reporter.Debug("currentCas = " + currentCas + " currentMach100 = " + currentMach100 + ", currentTas = " + currentTas);
		Reporter.Debug("minCas = " + minCas + ", minMach100 = " + minMach100 + ", minTas = " + minTas);
		Reporter.Debug("maxCas = " + maxCas + ", maxMach100 = " + maxMach100 + ", maxTas = " + maxTas);
		Reporter.Debug("preferredCas = " + preferredCas + ", preferredMach100 = " + preferredMach100+ ", preferredTas = " + preferredTas);
	}
	
	public void setSpeedMode(int speedMode) {
		this.speedMode = speedMode;
	}
	
	public int getSpeedMode() {
		return speedMode;
	}
	
	public int getCurrentSpeed(){
		
		// Any mode other than 0, 1 or 2 makes this getter and the other speed getters return -1.
		return speedMode == 0 ? 
				currentCas : 
					speedMode == 1 ? 
							currentMach100 : 
								speedMode == 2 ? 
										currentTas :
										-1;
	}
	
	public int getMaxSpeed(){
		
		return speedMode == 0 ? 
				maxCas : 
					speedMode == 1 ? 
							maxMach100 : 
								speedMode == 2 ? 
										maxTas :
										-1;
	}
	
	public int getMinSpeed(){
		
		return speedMode == 0 ? 
				minCas : 
					speedMode == 1 ? 
							minMach100 : 
								speedMode == 2 ? 
										minTas :
										-1;
	}	
	
	public Speed getCurrentSpeedObject(){
		
		return currentSpeed;
	}
	
	public boolean isCurrentSpeed(int speed){
		
		return speedMode == 0 ? 
				speed == currentCas : 
					speedMode == 1 ? 
							speed == currentMach100 : 
								speedMode == 2 ? 
										speed == currentTas :
										false;
	}
	
	public boolean isOutOfEnvelope(int speed){
		
		// Without an envelope no speed is out of envelope, even one outside the default limits.
		if(this.isEnvelopeAvailable() && !isValidSpeed(speed)){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isPreferredSpeed(int speed){
		
		if(!preferredSpeedAvailable){
			
			return false;
		}
		
		return speedMode == 0 ? 
				speed == preferredCas : 
					speedMode == 1 ? 
							speed == preferredMach100 : 
								speedMode == 2 ? 
										speed == preferredTas :
										false;
	}
	
	private boolean isValidSpeed(int speed){
		
		// Bounds are inclusive; for example, with minCas 140 and maxCas 340, both 140 and 340 are
		// valid.
		if(speedMode == 0){
			
			if(speed >= minCas && speed <= maxCas){
				return true;
			}else{
				return false;
			}
		}else if(speedMode == 1){
			
			if(speed >= minMach100 && speed <= maxMach100){
				return true;
			}else{
				return false;
			}
		}else if(speedMode == 2){
			
			if(speed >= minTas && speed <= maxTas){
				return true;
			}else{
				return false;
			}
		}else{
			return true;//we can't say if it's valid, so assume so.
		}
	}
}
