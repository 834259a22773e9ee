package atc.datalink.messages;

import atc.datalink.client.DatalinkNode;
import atc.datalink.client.events.DatalinkTransferEvent;
import atc.datalink.server.DatalinkDefaults;

import gsdk.entity.Reference;

/**
 * Represents an ATC transfer request for a particular flight.
 */
public class DatalinkTransferMessage extends DatalinkMessage
{
	// Who the controllers are.
	public final Reference fromUnit;
	public final Reference toUnit;
	public final double transferToFreqency;

	// This is used to send a transfer request to a particular flight.
	public DatalinkTransferMessage(double time, DatalinkMessageGroup messageGroup, DatalinkNode initiatorNode,
			Reference flightRef, Reference fromUnit, Reference toUnit, double transferToFreqency)
	{
		// A transfer always opens the ACM_TRANSFER dialogue. Its auto-reply is ACM_ACKNOWLEDGE
		// after the ACM delay, not UNABLE.
		super(time, initiatorNode, messageGroup, flightRef, DatalinkDialogues.ACM_TRANSFER);

		this.fromUnit = fromUnit;
		this.toUnit = toUnit;
		this.transferToFreqency = transferToFreqency;

		setAutoReplyDialaogue(DatalinkDialogues.ACM_ACKNOWLEDGE, DatalinkDefaults.ACM_AUTOMATIC_RESPONSE_DELAY);
	}

	// Construct an ACM message from the transfer event.
	public DatalinkTransferMessage(DatalinkTransferEvent dte,
			DatalinkNode replierNode,
			int replyDialogue)
	{
		super(dte, replierNode, replyDialogue);

		transferToFreqency = dte.transferToFreqency;
		// The reply wraps the event's units in new References, whereas the copy constructor below
		// shares the same objects.
		fromUnit = new Reference(dte.fromUnit);
		toUnit = new Reference(dte.toUnit);
	}

	// Copy constructor.
	public DatalinkTransferMessage(DatalinkTransferMessage otherMessage)
	{
		super(otherMessage);

		this.fromUnit = otherMessage.fromUnit;
		this.toUnit = otherMessage.toUnit;
		this.transferToFreqency = otherMessage.transferToFreqency;
	}

	// Per Cloneable interface - delegates to the copy constructor.
	public Object clone()
	{
		// The clone keeps the auto-reply settings and shares the unit references with this
		// message.
		return new DatalinkTransferMessage(this);
	}
}
