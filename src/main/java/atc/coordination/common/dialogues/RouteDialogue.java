package atc.coordination.common.dialogues;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.desc.RouteDialogueDescription;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

/**
 * A dialogue between two atc 's within an origin unit and a specific destination unit.
 * This class represents a message of coordination exchanged between ATC 's about a proposed unit crossing list.
 */
public class RouteDialogue extends AtcDialogue
{
	/** The unit at the entry boundary of the requester (crossing in). */
	public final Unit requesterEntryUnit;
	
	/** The unit at the exit boundary of the requester. */
	public final Unit requesterExitUnit;

	/** A tag that identifies this proposal among multiple proposals between the same authorities, such as a route name. */
	public final String proposalTag;

	/** The initially proposed UnitCrossingList for this request. */
	public final UnitCrossingList proposedUnitCrossingList;

	/** The Atc Authority that replied to this dialogue, if any. */
	private AtcAuthority replyingAuthority;

	/** The status of this coordination message. */
	private int dialogue;
	
	/**
	 * Every toString call reuses this buffer and clears it first, so repeated calls on the same
	 * dialogue share it.
	 */
	private StringBuffer wkgStringBuffer = new StringBuffer();

	
	/**
	 * A new dialogue between two atc 's beginning at the specified unit ends when the destination unit is reached.
	 *
	 * @param flightIdentity the identity of the flight to which this dialogue is about.
	 * @param requestingAtcAuthority originator of this message.
	 * @param requesterEntryUnit unit at the entry boundary (crossing in).
	 * @param requesterExitUnit unit at the exit boundary.
	 * @param proposalTag identifies this proposal among multiple proposals between the same authorities, such as a route name.
	 * @param proposedUnitCrossingList the initially proposed UnitCrossingList for this request.
	 * @param dialogue for the message.
	 */
	public RouteDialogue(
			FlightIdentity flightIdentity,
			AtcAuthority requestingAtcAuthority,
			Unit requesterEntryUnit,
			Unit requesterExitUnit,
			String proposalTag,
			UnitCrossingList proposedUnitCrossingList,
			int dialogue)
	{
		// The inherited units and topic are left null, so the inherited dialogueId is
		// "NO_UNIT_NO_UNIT" until setExitingUnit or setEntryUnit is called. The route's units are
		// kept in the requester fields instead.
		super(flightIdentity, requestingAtcAuthority, null, null, null);

		// The parameters come entry first and then exit, which is the reverse of the AtcDialogue
		// constructor.
		this.requesterEntryUnit = requesterEntryUnit;
		this.requesterExitUnit = requesterExitUnit;
		this.proposalTag = proposalTag;
		this.proposedUnitCrossingList = proposedUnitCrossingList;
		this.dialogue = dialogue;
	}
	

	/**
	 * Constructs a RouteDialogue from its RouteDialogueDescription.
	 * 
	 * @param routeDialogueDescription to construct the RouteDialogue from.
	 * @param entityController to resolve any local entities owned by the RouteDialogue.
	 */
	public RouteDialogue(RouteDialogueDescription routeDialogueDescription, EntityController entityController)
	{
		super(routeDialogueDescription, entityController);

		// Both requester unit references are optional and give null units when absent.
		this.requesterEntryUnit = (routeDialogueDescription.requesterEntryUnitRef != null)
			? (Unit)routeDialogueDescription.requesterEntryUnitRef.resolve(entityController)
			: (Unit)null;
		this.requesterExitUnit = (routeDialogueDescription.requesterExitUnitRef != null)
			? (Unit)routeDialogueDescription.requesterExitUnitRef.resolve(entityController)
			:(Unit)null;
		this.proposalTag = routeDialogueDescription.proposalTag;
		this.dialogue = routeDialogueDescription.dialogue;
		// The crossing list is rebuilt from its description, with references resolving to this
		// controller.
		this.proposedUnitCrossingList = new UnitCrossingList(routeDialogueDescription.proposedUnitCrossingListDesc, entityController);
		// The replying authority exists only once a reply has been recorded.
		this.replyingAuthority = (routeDialogueDescription.replyingAuthorityDesc != null)
			? routeDialogueDescription.replyingAuthorityDesc.toAtcAuthority(entityController)
			: (AtcAuthority)null;
		this.dialogue = routeDialogueDescription.dialogue;
	}
	
	
	/**
	 * @return a description of this RouteDialogue.
	 */
	public RouteDialogueDescription toDescription()
	{
		return new RouteDialogueDescription(this);
	}
	

	/**
	 * Provides the current value for this dialogue.
	 *
	 * @return the current dialogue of this dialogue.
	 */
	public int getDialogue()
	{
		return this.dialogue;
	}

	
	/**
	 * Sets the current value for this dialogue and the authority that replied.
	 *
	 * @param replyingAuthority the authority that replied.
	 * @param dialogue the new dialogue of this dialogue.
	 */
	public void setDialogue(AtcAuthority replyingAuthority, int dialogue)
	{
		// The replier and the code are set together. Passing null clears the replying authority.
		this.replyingAuthority = replyingAuthority;
		this.dialogue = dialogue;
	}

			
	/**
	 * Returns the AtcAuthority of the origin of the reply
	 *
	 * @return the AtcAuthority of the origin of the reply
	 */
	public AtcAuthority getReplyingAuthority()
	{
		return this.replyingAuthority;
	}
			
			
	/**
	 * Provides the status of the dialogue.
	 *
	 * @return true if the dialogue is a REQUEST.
	 */
	public boolean isOngoing()
	{
		// The dialogue holds AgreementDialogues codes. Only REQUEST counts as ongoing, not RAP or
		// STANDBY, unlike AgreementDialogues.isOpen.
		return this.dialogue == AgreementDialogues.REQUEST;
	}

	
	/**
	 * Provides the status of the dialogue.
	 *
	 * @return true if the dialogue is a REJECT.
	 */
	public boolean isRejection()
	{
		return this.dialogue == AgreementDialogues.REJECT;
	}

	
	/**
	 * Provides the status of the dialogue.
	 *
	 * @return true if the dialogue is an ACCEPT.
	 */
	public boolean isAccepted()
	{
		return this.dialogue == AgreementDialogues.ACCEPT;
	}

	
	/**
	 * Provide a textual representation of this object.
	 *
	 * @return a textual representation of this object.
	 */
	public String toString()
	{
		this.wkgStringBuffer.setLength(0);
		this.wkgStringBuffer.append(flightIdentity.getName());
		this.wkgStringBuffer.append(" requesting atc authority = ");
		this.wkgStringBuffer.append(this.requestingAtcAuthority.id);
		this.wkgStringBuffer.append(" enters in ");
		// Either requester unit may be null, and an absent unit is shown as null.
		this.wkgStringBuffer.append((this.requesterEntryUnit != null) ? this.requesterEntryUnit.getName() : null);
		this.wkgStringBuffer.append(" leaves from ");
		this.wkgStringBuffer.append((this.requesterExitUnit != null) ? this.requesterExitUnit.getName() : null);
		this.wkgStringBuffer.append(" proposal tag = ");
		this.wkgStringBuffer.append(this.proposalTag);
		this.wkgStringBuffer.append(" dialogue = ");
		// The dialogue must be an AgreementDialogues code, 0 to 7, or this throws
		// ArrayIndexOutOfBoundsException.
		this.wkgStringBuffer.append(AgreementDialogues.dialogueStrings[this.dialogue]);
	
		if (this.replyingAuthority != null) {
			this.wkgStringBuffer.append(" replying authority = ");
			this.wkgStringBuffer.append(this.replyingAuthority.id);
		}
		
		return this.wkgStringBuffer.toString();
	}
}
