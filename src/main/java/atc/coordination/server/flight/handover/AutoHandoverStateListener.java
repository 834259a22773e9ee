package atc.coordination.server.flight.handover;

//#############################################################################
public interface AutoHandoverStateListener
{
    //=========================================================================
    /**
     * Notify that there are automatic messages.
     */
    public void notifyAutomaticHandoverMessages();
}
//#############################################################################
