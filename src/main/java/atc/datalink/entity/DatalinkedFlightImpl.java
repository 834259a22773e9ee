/*
 * Base for flights with datalink channel status. initialise must be called first, because
 * setChannelStatus notifies through the stored flight.
 */
package atc.datalink.entity;

import atc.common.entity.FlightIdentity;

public abstract class DatalinkedFlightImpl implements DatalinkedFlight
{
    protected FlightIdentity flight;

    protected int channelStatusBitset;

    public void initialise(FlightIdentity flight)
    {
        this.flight = flight;
    }

    public int getChannelStatus()
    {
        return channelStatusBitset;
    }

    public void setChannelStatus(int channelStatusBitset)
    {
        this.channelStatusBitset = channelStatusBitset;
        // Listeners are told of every set, even when the value does not change.
        flight.notifyChangeEvent(DatalinkChannelStatus);
    }

    /**
     * A channel is free when none of its bits are set in the channel status.
     */
    public boolean isChannelFree(int channelBitset)
    {
        // Example: status 0b0101 with channel 0b0010 gives 0, so the channel is free. With channel
        // 0b0100 the result is non-zero, so it is busy.
        if((channelStatusBitset & channelBitset) == 0)
            return true;
        else
            return false;
    }
}
