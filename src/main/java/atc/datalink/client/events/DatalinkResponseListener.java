package atc.datalink.client.events;

//==============================================================================
public interface DatalinkResponseListener {
    //--------------------------------------------------------------------------------
    public abstract void notifyResponse(final DatalinkClearanceEvent dce);
}
