package atc.pm.server.messages;

import atc.common.entity.TCASAdvisory;

/**
* BroadcastDelayedTCASStartMessage.java
*
* This class is used to represent the delayed broadcast of a start of TCAS. It carries the same
* data as the <code>BroadcastTCASStartMessage</code>.
*
*/
public class BroadcastDelayedTCASStartMessage extends BroadcastTCASStartMessage
{

    /**
     * Carries nothing extra, so handlers can tell delayed starts from immediate ones only by
     * class.
     */
    public BroadcastDelayedTCASStartMessage(final TCASAdvisory anAdvisory, final double aTimeNow)
    {
        super(anAdvisory, aTimeNow);
    }

}
