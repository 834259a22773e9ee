package atc.pm.server.messages;

import atc.common.entity.TCASAdvisory;

/**
* BroadcastDelayedTCASEndMessage.java
*
* This class is used to represent the delayed broadcast of a TCAS end.
*
*/
public class BroadcastDelayedTCASEndMessage extends BroadcastTCASEndMessage
{

    /**
     * Same payload as BroadcastTCASEndMessage; only the class marks it as delayed.
     */
    public BroadcastDelayedTCASEndMessage(final TCASAdvisory anAdvisory, final double aTimeNow)
    {
        super(anAdvisory, aTimeNow);
    }

}
