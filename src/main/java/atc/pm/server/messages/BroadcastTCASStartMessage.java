package atc.pm.server.messages;

import atc.common.entity.TCASAdvisory;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class is used to represent the broadcast of the start of TCAS.
 * 
 */
public class BroadcastTCASStartMessage extends ExternalEvent
{
     private TCASAdvisory advisory;

    public BroadcastTCASStartMessage(final TCASAdvisory anAdvisory, final double aTimeNow)
    {
        super( aTimeNow );
        advisory = anAdvisory;
    }
    
    /**
     * The callsign is not stored here but read from the advisory, which must therefore be
     * non-null.
     */
    public String getCallsign()
    {
        return advisory.getCallsign();
    }
    
    public TCASAdvisory getAdvisory()
    {
        return advisory;
    }
}
