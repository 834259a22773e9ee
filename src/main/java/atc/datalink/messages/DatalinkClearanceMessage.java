package atc.datalink.messages;

import atc.datalink.client.DatalinkNode;
import atc.datalink.client.events.DatalinkClearanceEvent;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.ClearanceDescription;

import gsdk.entity.Reference;

/**
 * Datalink based ATC clearance message.  This represents an actual Clearance sent to the client node pertaining to the flight.
 */
public class DatalinkClearanceMessage extends DatalinkMessage
{
	// Clearance object to be sent to client as part of DatalinkEvent; should be considered
	// immutable.
	public final ClearanceDescription clearanceDescription;

	// This is used to send a clearance to a particular flight.
	public DatalinkClearanceMessage(double time, DatalinkMessageGroup messageGroup, DatalinkNode initiatorNode,
			Reference flightRef, ClearanceDescription clearanceDescription)
	{
		// A new clearance always opens the ACL_REQUEST dialogue as a request, and its direction
		// follows from the initiator node.
		super(time, initiatorNode, messageGroup, flightRef, DatalinkDialogues.ACL_REQUEST);

		this.clearanceDescription = clearanceDescription;

		// This replaces the UNABLE default, so an unanswered clearance is answered automatically
		// with ACL_WILCO after the configured delay.
		setAutoReplyDialaogue(DatalinkDialogues.ACL_WILCO, DatalinkDefaults.ACL_AUTOMATIC_RESPONSE_DELAY);
	}

	// Construct a reply ACL message from the request.
	public DatalinkClearanceMessage(DatalinkClearanceEvent dce,
			DatalinkNode replierNode, int replyDialogue)
	{
		super(dce, replierNode, replyDialogue);

		clearanceDescription = dce.clearance.getDescription();
	}

	// Copy constructor.
	public DatalinkClearanceMessage(DatalinkClearanceMessage otherMessage)
	{
		super(otherMessage);
		// The copy shares the same ClearanceDescription object, which relies on that object being
		// treated as immutable.
		clearanceDescription = otherMessage.clearanceDescription;
	}

	// Per Cloneable interface - delegates to the copy constructor.
	public Object clone()
	{
		return new DatalinkClearanceMessage(this);
	}
}
