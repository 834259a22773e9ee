package atc.adsb.entity;

import torretec.utilities.Speed;

import java.io.Serializable;

/**
 * Holds FPM reports.
 */
public class PilotSelectionReport implements Serializable {
    
    /**
     * Time of this report.
     */
    public double reportTime;
    
    /**
     * Selected heading.
     */
    public Integer selectedHeading = null;
    
    /**
     * Selected speed.
     */
    public Speed selectedSpeed = null;
    
    /**
     * Selected height rate.
     */
    public Integer selectedHeightRate = null;
    
    /**
     * Always returns the fixed tag "FPM", whatever the contents.
     */
    public String getId() {
        return "FPM";
    }
    
    public double getReportTime() {
    	return reportTime;
    }
    
}
