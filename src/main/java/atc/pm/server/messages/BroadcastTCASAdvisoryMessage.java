package atc.pm.server.messages;

import atc.common.entity.TCASAdvisory;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class is used to represent the broadcast of a TCAS advisory.
 */
public class BroadcastTCASAdvisoryMessage extends ExternalEvent 
{
    private TCASAdvisory advisory;
    
    public BroadcastTCASAdvisoryMessage(final TCASAdvisory anAdvisory, final double aTimeNow)
    {
        super(aTimeNow);
        advisory = anAdvisory;
    }

    public TCASAdvisory getAdvisory()
    {
        return advisory;  
    }
    
    /**
     * Reads through the advisory, so a null advisory makes this throw NullPointerException rather
     * than return null.
     */
    public String getCallsign()
    {
        return advisory.getCallsign();
    } 
    
}
