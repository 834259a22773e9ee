package selleVia.util.io;

import OaCcmTime.CompositeTime;

import java.io.Serializable;

/** A simple object containing recording start time information */
public class StoriaRecordingLabel implements java.io.Serializable { 
	
    /** STORIA simulation time object */
    private CompositeTime simTime;
    /** STORIA UTC time object */
    private CompositeTime utcTime;

    /** No-arg constructor */
    public StoriaRecordingLabel() {}
    
    /**
     * Constructor creates label from given time objects. 
     * @param sim - The simulation time
     * @param utc - The UTC time
     */
    public StoriaRecordingLabel(CompositeTime sim, CompositeTime utc) {
        simTime = sim;
        utcTime = utc;
    }
    
    /** @return The simulation time. */
    public CompositeTime getSimTime() { return simTime; }
    /** @param sim - The simulation time */
    public void setSimTime(CompositeTime sim) { simTime = sim; }
    
    /** @return The UTC time. */
    public CompositeTime getUtcTime() { return utcTime; }
    /** @param utc - The UTC time */
    public void setUtcTime(CompositeTime utc) { utcTime = utc; }
}
