package atc.coordination.common.dialogues;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.desc.HandoverDialogueDescription;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

/**
 * A handover dialogue to be used at a specific exiting unit / entry unit combination.
 * This class represents a message of coordination exchanged between ATC 's.
 */
public class HandoverDialogue extends AtcDialogue
{
	/** The status of this coordination message. */
	private int dialogue;

	
	/**
	 * A new dialogue between two ATC 's beginning at the specified unit ends when the destination unit is reached.
	 *
	 * @param flightIdentity of the flight to which this dialogue is about.
	 * @param requestingAtcAuthority originator of this message.
	 * @param exitingUnit is the space unit from which the airspace zone should be detached.
	 * @param entryUnit is the space partition into which the airspace zone should be attached.
	 * @param dialogue for the message.
	 */
	public HandoverDialogue(FlightIdentity flightIdentity,
			AtcAuthority requestingAtcAuthority,
			Unit exitingUnit,
			Unit entryUnit,
			int dialogue)
	{
		// A handover has no topic, so its id is just the unit names, for example "A_B". Two
		// handover dialogues on the same unit pair share an id.
		super(flightIdentity, requestingAtcAuthority, exitingUnit, entryUnit, null);
		this.dialogue = dialogue;
	}


	/**
	 * Constructs a HandoverDialogue from its HandoverDialogueDescription.
	 * 
	 * @param handoverDialogueDescription to construct the HandoverDialogue from.
	 * @param entityController containing the local entities that the references have to resolve to.
	 */
	public HandoverDialogue(HandoverDialogueDescription handoverDialogueDescription, EntityController entityController)
	{
		super(handoverDialogueDescription, entityController);
		// The dialogue code is restored as is; no check is made.
		this.dialogue = handoverDialogueDescription.dialogue;
	}
	
	
	/**
	 * @return a description of this HandoverDialogue.
	 */
	public HandoverDialogueDescription toDescription()
	{
		return new HandoverDialogueDescription(this);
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
	 * Sets the current value for this dialogue.
	 *
	 * @param dialogue the new dialogue of this dialogue.
	 */
	public void setDialogue(int dialogue)
	{
		// The code is not checked. toString indexes HandoverDialogues.dialogueStrings with it, so
		// it must be a HandoverDialogues code, 0 to 14.
		this.dialogue = dialogue;
	}


	/**
	 * Provide a textual representation of this object.
	 * @return a textual representation of this object.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("authority = ");
		buf.append(requestingAtcAuthority.toString());
		buf.append(" dialogue id = ");
		buf.append(dialogueId);
		buf.append(" from Unit ");
		// Either unit may be null here, for example after a reference that was missing from the
		// description.
		buf.append(exitingUnit != null ? exitingUnit.getName() : "NULL");
		buf.append(" to Unit ");
		buf.append(entryUnit != null ? entryUnit.getName() : "NULL");
		buf.append(" dialogue = ");
		// This throws ArrayIndexOutOfBoundsException if the dialogue code is outside 0 to 14.
		buf.append(HandoverDialogues.dialogueStrings[this.dialogue]);
		
		return buf.toString();
	}
}
