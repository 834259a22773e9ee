package atc.common.pilotpreferences.ias;

import atc.common.pilotpreferences.PilotPreferencesDefaults;
import atc.ias.entity.dap.DAPReport;

import torretec.utilities.Speed;

import gsdk.tools.tp.PerformanceEnvelope;

/**
 * Bean for a pilot preferences report
 * 
 */
public class PilotPreferencesReport implements DAPReport{

	public double reportTime;
	
	public PerformanceEnvelope performanceEnvelope;
	
	/**
	 * Copied from the flight's RFL by PilotPreferences.update.
	 */
	public int preferredFlighLevel;
	
	public Speed preferredSpeed;
	
    /**
     * Return The Id for this DAP Report
     * @return The Id for this DAP Report
     */
	public String getId()
	{
		// Every pilot preferences report uses this one id.
		return PilotPreferencesDefaults.PILOT_PREFERENCES;
	}
	
    /**
     * Return the time the report was generated
     * @return the time the report was generated
     */
	public double getReportTime()
	{
		return reportTime;
	}
	
    public String toString(){
    	// performanceEnvelope is null when no aircraft type data was found. In that case a fixed
    	// note replaces the vMin, vMax, Mmo and hMax values.
    	return "Preferred Speed = "+
    			this.preferredSpeed + 
    			", Preferred Flight Level = " +
    			this.preferredFlighLevel +
    			(performanceEnvelope != null ? ", "
    				+"vMin=" + performanceEnvelope.vmin
    				+", vMax=" + performanceEnvelope.vmax
    				+", Mmo=" + performanceEnvelope.mmo
    				+", hMax=" + performanceEnvelope.maxAltitude : " - No Perf Envelope Available")
    			;
    }
}
