/*
 * Conformance alert of kind 8 for one flight, keeping the cleared value and the pilot's selected
 * value side by side.
 */
package atc.fpm.events.dap.alerts;

public class HeightRateConformanceAlert extends PilotConformanceAlert {
	
	public final static int clearanceKind = 8;
	
	public final int clearedValue;
	/**
	 * Nullable because it is boxed; the constructor assigns whatever the caller passes.
	 */
	public final Integer pilotSelectedValue;
		
	public HeightRateConformanceAlert (String callsign, boolean endOfAlert, int clearedValue, Integer pilotSelectedValue){
		super(callsign, clearanceKind, endOfAlert);
		this.clearedValue = clearedValue;
		this.pilotSelectedValue = pilotSelectedValue;
	} 	
	
}
