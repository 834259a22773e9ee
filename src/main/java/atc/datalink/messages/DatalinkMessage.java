package atc.datalink.messages;

import atc.datalink.client.DatalinkNode;
import atc.datalink.client.events.DatalinkEvent;

import gsdk.componentnetwork.messages.ComponentMessage;
import gsdk.entity.Reference;

/**
 * Abstract Datalink message (informational message) for use by Datalink system.
 * These messages are used to communicate between clients on the client network.
 * If multicast channels are used, multiple clients will receive the message.
 *
 * Messages are grouped by DatalinkMessageGroup in order to pick up client-side
 * handlers.
 *
 */
public abstract class DatalinkMessage extends ComponentMessage implements Cloneable
{
	public final DatalinkNode initiatorDatalinkNode;

	// Uplink vs. downlink designations
	// recall: from ground is uplink, from pilot is downlink
	public static final int UPLINK = 0;
	public static final int DOWNLINK = UPLINK+1;
	private int uplinkOrDownLink;

	// Mark message is request vs. reply.
	public static final int REQUEST = 0;
	public static final int REPLY = REQUEST+1;
	private int requestOrReply;

	// Who the aircraft is.
	public final Reference flightRef;

	// Indicate dialogue identity.
	private int dialogue;

	// autoReply dialogues are AUTOMATIC and so are not displayed to the user.
	// defaults to DatalinkDialogues.UNABLE unless set otherwise.
	private int autoReplyDialogue	= DatalinkDialogues.UNABLE;
	// Time (sim) before auto reply is sent.
	private double autoReplyDelay	= 0.0D;			// default to immediate response.

	public DatalinkMessage(double time, DatalinkNode initiatorDatalinkNode,
			DatalinkMessageGroup messageGroup,
			Reference flightRef,
			int dialogue)
	{
		// Parent needs: time, sourceComponent, msgGroup
		super(time, initiatorDatalinkNode, messageGroup);

		this.initiatorDatalinkNode = initiatorDatalinkNode;
		this.flightRef = flightRef;
		this.dialogue = dialogue;

		// This is always a request.
		this.requestOrReply = REQUEST;
		// This must run after requestOrReply is set, because the direction depends on it.
		setUplinkOrDownlink();
	}

	// Copy constructor.
	public DatalinkMessage(DatalinkMessage otherMessage)
	{
		// Every field is copied, including the auto-reply settings. The flightRef and node objects
		// are shared, not duplicated.
		super(otherMessage);
		this.initiatorDatalinkNode = otherMessage.initiatorDatalinkNode;
		this.uplinkOrDownLink = otherMessage.uplinkOrDownLink;
		this.requestOrReply = otherMessage.requestOrReply;
		this.dialogue = otherMessage.dialogue;
		this.autoReplyDialogue = otherMessage.autoReplyDialogue;
		this.autoReplyDelay = otherMessage.autoReplyDelay;
		this.flightRef = otherMessage.flightRef;
	}

	// Constructor for reply.  Sets the replying node according to the
	// replierNode parameter.  Determines uplink or downlink by the initiator node.
	public DatalinkMessage(DatalinkEvent datalinkEvent,
			DatalinkNode replierNode,
			int replyDialogue)
	{
		// The original initiator is kept, so direction is judged from it. For example, a reply to
		// a ground request becomes DOWNLINK.
		super(datalinkEvent.getTime(), datalinkEvent.initiatorDatalinkNode, datalinkEvent.messageGroup);

		this.initiatorDatalinkNode = datalinkEvent.initiatorDatalinkNode;
		this.flightRef = new Reference(datalinkEvent.flight);

		// This sets REPLY before the direction is recomputed. The auto-reply dialogue and delay
		// keep their defaults here: UNABLE, with no delay.
		this.setReply(replierNode, replyDialogue);

		// Make sure reply has same dialogueSerialNumber.
		setDialogueSerialNumber(datalinkEvent.dialogueSerialNumber);
		setChannels(datalinkEvent.channelBitset);

	}

	public int getDialogue()
	{
		return dialogue;
	}

	/**
	 * This can turn a request into a reply, which flips the direction. For example, an
	 * air-initiated message goes from DOWNLINK to UPLINK.
	 */
	public void setReply(DatalinkNode replyingDatalinkNode, int dialogue)
	{
		this.dialogue = dialogue;
		requestOrReply = REPLY;
		setReplyingNode(replyingDatalinkNode);
		setUplinkOrDownlink();
	}

	public int getRequestOrReply()
	{
		return requestOrReply;
	}

	public int getUplinkOrDownLink()
	{
		return uplinkOrDownLink;
	}

	/**
	 * Both values are overwritten together. Subclasses call this after super() to replace the
	 * UNABLE, zero-delay default.
	 */
	public void setAutoReplyDialaogue(int dialogue, double delay)
	{
		autoReplyDialogue = dialogue;
		autoReplyDelay = delay;
	}

	public int getAutoReplyDialaogue()
	{
		return autoReplyDialogue;
	}

	public double getAutoReplyDelay()
	{
		return autoReplyDelay;
	}
	/**
	 * This casts initiatorNode to DatalinkNode, so any other source type throws
	 * ClassCastException. A nodeLocation of 0 counts as ground. Ground request gives UPLINK,
	 * ground reply DOWNLINK, air request DOWNLINK, air reply UPLINK.
	 */
	private void setUplinkOrDownlink()
	{
		// will need this to process messages.
		boolean isGroundNode = ((DatalinkNode)initiatorNode).nodeLocation == 0;
		uplinkOrDownLink = isGroundNode ?
				////////////// uplink

				// if request, uplinking a request
				(requestOrReply == REQUEST) ? UPLINK
				// else reply; from air it's a downlink
						: DOWNLINK

						: /////// aircraft node

						// if request, from air it's a downlink
						(requestOrReply == REQUEST) ? DOWNLINK
								// else ground is replying to downlinked request,
								// from ground it's an uplink
								: UPLINK;
	}

	/**
	 * Subclasses return a copy of the message.
	 */
	public abstract Object clone ();

};
