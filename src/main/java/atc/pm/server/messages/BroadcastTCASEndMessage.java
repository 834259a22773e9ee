package atc.pm.server.messages;

import atc.common.entity.TCASAdvisory;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class is used to represent the broadcast of a TCAS end.
 */
public class BroadcastTCASEndMessage extends ExternalEvent
{

    private TCASAdvisory advisory;

    public BroadcastTCASEndMessage( final TCASAdvisory anAdvisory, final double aTimeNow )
    {
        super( aTimeNow );
        advisory = anAdvisory;
    }

    public TCASAdvisory getAdvisory()
    {
        return advisory;
    }

    /**
     * Delegates to the advisory; with a null advisory this throws NullPointerException instead of
     * returning null.
     */
    public String getCallsign()
    {
        return advisory.getCallsign();
    }
}
