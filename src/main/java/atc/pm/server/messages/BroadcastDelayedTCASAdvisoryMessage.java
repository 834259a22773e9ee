package atc.pm.server.messages;

import atc.common.entity.TCASAdvisory;

/**
* BroadcastDelayedTCASAdvisoryMessage.java
*
* This class is used to represent the delayed broadcast of a TCAS advisory.
*
*/
public class BroadcastDelayedTCASAdvisoryMessage extends BroadcastTCASAdvisoryMessage
{

    /**
     * Adds no data; only the type distinguishes it from an immediate advisory broadcast.
     */
    public BroadcastDelayedTCASAdvisoryMessage(final TCASAdvisory anAdvisory, final double aTimeNow)
    {
        super(anAdvisory, aTimeNow);
    }

}
