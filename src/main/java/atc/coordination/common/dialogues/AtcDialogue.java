package atc.coordination.common.dialogues;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.desc.AtcDialogueDescription;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

/**
 * Parent dialogue for all coordination dialogues.
 */
public class AtcDialogue
{
	/** The identity of the flight to which this coordination is related.*/
	public final FlightIdentity flightIdentity;

	/** The Atc Authority of the Atc that initiated this coordination process.*/
	public final AtcAuthority requestingAtcAuthority;
		
	/** The space unit from which an airspace zone should be detached. */
	protected Unit exitingUnit;
	
	/** The airspace partition into which an airspace zone should be attached. */
	protected Unit entryUnit;
	
    /** A text message from an ATC controller. */
	protected String atcControllerMessage;

	/** Coordination has been agreed verbally. */
	private boolean coordinationAgreedVerbally = false;
	
	/** The topic of this adt dialogue, leave null if no specific topic is intended.  */
	protected final String topic;
	
	/** The id of this adt dialogue. */
	protected String dialogueId;
		
		
	/**
	 * A new dialogue between two ATC units beginning at the specified unit ends when the destination unit is reached.
	 *
	 * @param flightIdentity the identity of the flight to which this dialogue is about.
	 * @param requestingAtcAuthority originator of this message.
	 * @param exitingUnit is the space unit from which the airspace zone should be detached.
	 * @param entryUnit is the space partition into which the airspace zone should be attached.
	 * @param topic of this adt dialogue, leave null if no specific topic is intended.
	 */
	public AtcDialogue(
			FlightIdentity flightIdentity,
			AtcAuthority requestingAtcAuthority,
			Unit exitingUnit,
			Unit entryUnit,
			String topic)
	{
		this.flightIdentity = flightIdentity;
		this.requestingAtcAuthority = requestingAtcAuthority;
		this.exitingUnit = exitingUnit;
		this.entryUnit = entryUnit;
		this.topic = topic;
		// The id is computed last because it reads the units and topic assigned above.
		this.dialogueId = AtcDialogue.getDialogueId(this);
	}


	/**
	 * Constructs an AtcDialogue from its AtcDialogueDescription.
	 * 
	 * @param atcDialogueDescription contains the AtcDialogue to construct.
	 * @param entityController to resolve any local entities owned by the AtcDialogue.
	 */
	public AtcDialogue(AtcDialogueDescription atcDialogueDescription, EntityController entityController)
	{
		// The flight and the requesting authority must be present in the description; the unit
		// references may be null.
		this.flightIdentity = (FlightIdentity)atcDialogueDescription.flightRef.resolve(entityController);
		this.requestingAtcAuthority = atcDialogueDescription.requestingAuthorityDesc.toAtcAuthority(entityController);
		this.exitingUnit = (atcDialogueDescription.exitingUnitRef != null)
			? (Unit)atcDialogueDescription.exitingUnitRef.resolve(entityController)
			: (Unit)null;
		this.entryUnit = (atcDialogueDescription.entryUnitRef != null)
			? (Unit)atcDialogueDescription.entryUnitRef.resolve(entityController)
			: (Unit)null;
		this.atcControllerMessage = atcDialogueDescription.atcControllerMessage;
		this.topic = atcDialogueDescription.topic;
		this.coordinationAgreedVerbally = atcDialogueDescription.coordinationAgreedVerbally;
		// The dialogue id is not read from the description. It is recomputed from the resolved
		// units and topic, so it matches the sender's id as long as the units resolve to units of
		// the same names.
		this.dialogueId = getDialogueId(this);
	}
	

	/**
	 * Sets the exiting unit of the coordination process.
	 *
	 * @param exitingUnit of the coordination process.
	 */
	public void setExitingUnit(Unit exitingUnit)
	{
		this.exitingUnit = exitingUnit;
		// The id depends on the exiting unit and must be recomputed whenever it changes.
		this.dialogueId = getDialogueId(this);
	}

	
	/**
	 * Provides the exiting unit of the coordination process.
	 * @return the exiting unit of the coordination process.
	 */
	public Unit getExitingUnit ()
	{
		return this.exitingUnit;
	}
	
	
	/**
	 * Sets the entry unit of the coordination process.
	 *
	 * @param entryUnit of the coordination process.
	 */
	public void setEntryUnit(Unit entryUnit)
	{
		this.entryUnit = entryUnit;
		// The id depends on the entry unit and must be recomputed whenever it changes.
		this.dialogueId = getDialogueId(this);
	}

	
	/**
	 * Provides the entry unit of the coordination process.
	 * @return the entry unit of the coordination process.
	 */
	public Unit getEntryUnit ()
	{
		return this.entryUnit;
	}
	
	
	/**
	 * Sets the message of the ATC controller.
	 *
	 * @param atcControllerMessage message of the ATC controller.
	 */
	public void setAtcControllerMessage (String atcControllerMessage)
	{
		// The controller message is not part of the dialogue id.
		this.atcControllerMessage = atcControllerMessage;
	}

	
	/**
	 * Provides the message of the ATC controller.
	 * @return the message of the ATC controller.
	 */
	public String getAtcControllerMessage ()
	{
		return this.atcControllerMessage;
	}
	
	
	/**
	 * Provides the id of the dialogue.
	 * @return the id of the dialogue.
	 */
	public String getDialogueId()
	{
		return this.dialogueId;
	}


	/**
	 * Provides the id of a dialogue based on an atcDialogue.
	 * @param atcDialogue the atcDialogue from which the dialogueId is derived from.
	 * @return the id of the dialogue.
	 */
	public static String getDialogueId(AtcDialogue atcDialogue)
	{
		return getDialogueId(atcDialogue.exitingUnit, atcDialogue.entryUnit, atcDialogue.topic);
	}


	/**
	 * @return the topic of this dialogue.
	 */
	public String getTopic()
	{
		return this.topic;
	}


	/**
	 * Provides the id of a dialogue based on its units and topic.
	 * @param requesterExitUnit to compose the dialogue id from.
	 * @param requesterEntryUnit to compose the dialogue id from.
	 * @param topic of this adt dialogue, leave null if no specific topic is intended.
	 * @return the id of the dialogue.
	 */
	public static String getDialogueId(Unit requesterExitUnit, Unit requesterEntryUnit, String topic)
	{
		// The id leaves out flight and authority, so it is unique only per unit pair and topic.
		// For example, units A and B with topic T give "A_B_T"; a missing unit gives "NO_UNIT",
		// and a null topic drops the suffix, giving "A_B".
		StringBuffer buf = new StringBuffer(16);
		buf.append(requesterExitUnit != null ? requesterExitUnit.getName() : "NO_UNIT");
		buf.append('_');
		buf.append(requesterEntryUnit != null ? requesterEntryUnit.getName() : "NO_UNIT");
		
		if (topic != null) {
			buf.append('_');
			buf.append(topic);
		}

		return buf.toString();
	}


	/**
	 * @return true if the coordination was agreed verbally and to be handled as a special case.
	 */
	public boolean isCoordinationAgreedVerbally () {
		// This flag is restored from the description.
		return this.coordinationAgreedVerbally;
	}

	
	/**
	 * @param coordinationAgreedVerbally true if the coordination was agreed verbally and to be handled as a special case.
	 */
	public void setCoordinationAgreedVerbally (boolean coordinationAgreedVerbally) {
		this.coordinationAgreedVerbally = coordinationAgreedVerbally;
	}
}
