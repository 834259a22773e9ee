package atc.datalink.messages;

import atc.datalink.server.plugin.DatalinkServerNode;

import gsdk.componentnetwork.messages.ComponentMessage;
import gsdk.entity.Reference;

/**
 * Contains client-side status data for the specified flight on the specified
 * channel.
 */
public class DatalinkStatusMessage extends ComponentMessage
{
	public final Reference flightRef;
	public final int channelStatus;

	// This is used to send channel status for a particular flight.
	public DatalinkStatusMessage(double time, DatalinkMessageGroup messageGroup,
			DatalinkServerNode serverNode,
			Reference flightRef, int channelStatus)
	{
		// The server node is the source component. Unlike DatalinkMessage, this carries no
		// dialogue, direction or auto-reply, and it is not Cloneable.
		super(time, serverNode, messageGroup);

		this.flightRef = flightRef;
		this.channelStatus = channelStatus;
	}
}
