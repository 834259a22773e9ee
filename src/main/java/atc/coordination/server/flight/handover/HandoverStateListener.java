package atc.coordination.server.flight.handover;

//#############################################################################
public interface HandoverStateListener
{
    //=========================================================================
    public void notifyStateChange ( TransitedUnitSv transitedUnit );
}
//#############################################################################
