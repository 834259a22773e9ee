package atc.ias.events;

import atc.common.entity.TCASAdvisory;

import gsdk.events.EventObject;

/**
 * This is used to send advisory objects to themselves to
 * track when alerts turn on/off.
 */
public class TCASAdvisoryEvent extends EventObject
{
    private TCASAdvisory advisory;
    
    public TCASAdvisoryEvent(TCASAdvisory advisory, double scheduledTime)
    {
        super(scheduledTime);
        this.advisory = advisory;
    }
    
    public TCASAdvisory getAdvisory()
    {
        return advisory;
    }
    
    public String getCallsign()
    {
        // Delegates to the advisory, so an event built with a null advisory throws here.
        return advisory.getCallsign();
    }
    
    public void process()
    {
    }
    
    public String toString()
    {
        // A null advisory prints as "null" through string concatenation.
        String eventString = ("TCASAdvisoryEvent " + advisory);
        
        return eventString;
    }
}
