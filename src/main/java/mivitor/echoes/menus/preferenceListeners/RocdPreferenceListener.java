package mivitor.echoes.menus.preferenceListeners;

import atc.common.entity.FlightIdentity;

public class RocdPreferenceListener extends PreferenceListener {
	
	private int currentHeightRate; 
	
	/**
	 * The minimum and maximum RoCD that can be assigned to a flight.
	 */
	private static final int
		DEFAULT_MINIMUM_ROCD = 500, 
		DEFAULT_MAXIMUM_ROCD = 5000;
	
	public RocdPreferenceListener(FlightIdentity flight, int menuIncrement){
		
		super(flight);
		
		// Snaps vertical speed to the menu increment grid, so isCurrentHeightRate can match an
		// entry exactly.
		this.currentHeightRate = (int)Math.round(flight.getVelocityZ()/menuIncrement)*menuIncrement;
	}
	
	/**
	 * The limits are fixed and do not depend on preferences or the envelope.
	 */
	public int getMaxHeightRate(){
		 
		return DEFAULT_MAXIMUM_ROCD;
	}
	
	public int getMinHeightRate(){
		 
		return DEFAULT_MINIMUM_ROCD;
	}
	
	

	/**
	 * @return whether heightRate equals the currentHeightRate
	 */
	public boolean isCurrentHeightRate(int heightRate) {
		
		if(heightRate == currentHeightRate){
			return true;
		}else{
			return false;
		}
	}
	
	public int getCurrentHeightRate(){
		return currentHeightRate;
	}
}
