/*
 * Declares the datalink view of a flight. It holds a channel-status bitset, and the constants name
 * the properties reported in change events.
 */
package atc.datalink.entity;

import atc.common.entity.FlightIdentity;
import atc.datalink.channels.DatalinkChannels;

public interface DatalinkedFlight
{
    public final static String DatalinkState = "DatalinkState";

    public final static String DatalinkChannelStatus = "DatalinkChannelStatus";

    public abstract void initialise(FlightIdentity flight);

    public abstract DatalinkChannels getDatalinkChannels();

    public abstract int getChannelStatus();

    public abstract void setChannelStatus(int channelStatusBitset);

    /**
     * Whether the given channels are free to try and send on.
     */
    public abstract boolean isChannelFree(int channelBitset);
}
