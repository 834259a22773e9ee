package atc.fpm.events.dap.alerts;

import torretec.utilities.Speed;

public class SpeedConformanceAlert extends PilotConformanceAlert {
	
	/**
	 * Distinct kind value passed to the base class; the other alert kinds use 1, 2 and 8.
	 */
	public final static int clearanceKind = 4;
 
	/** the cleared Speed value */
	public final Speed clearedValue;

	/** the Speed value selected by the pilot */
	public final Speed pilotSelectedValue;
	
	/**
	 * Both values are object references, so either may be null.
	 */
	public SpeedConformanceAlert (String callsign, boolean endOfAlert, Speed clearedValue, Speed pilotSelectedValue){
		super(callsign, clearanceKind, endOfAlert);
		this.clearedValue = clearedValue;
		this.pilotSelectedValue = pilotSelectedValue;
	}		
}
