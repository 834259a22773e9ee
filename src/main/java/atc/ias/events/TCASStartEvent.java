package atc.ias.events;

import atc.common.entity.TCASAdvisory;

import gsdk.events.EventObject;

/**
 * This is used to send advisory objects to themselves to
 * track when alerts turn on to track when the alerts send
 * commands to aircraft to cease monitoring an advisory.
 */
public class TCASStartEvent extends EventObject
{
    private TCASAdvisory advisory;
    
    public TCASStartEvent(TCASAdvisory advisory, double scheduledTime)
    {
        super(scheduledTime);
        this.advisory = advisory;
    }
    
    public String getCallsign()
    {
        // Delegates to the advisory; an event created with a null advisory throws here instead of
        // returning null.
        return advisory.getCallsign();
    }
    
    public TCASAdvisory getAdvisory()
    {
        return advisory;
    }
    
    public void process()
    {
    }
}
