package atc.coordination.common.dialogues;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.desc.AgreementDialogueDescription;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

/**
 * A dialogue between two atc 's within an origin unit and a specific destination unit.
 * This class represents a message of coordination exchanged between ATC's regarding a specific topic.
 * <p>
 * An object of this class is exchanged by coordinating atc's to negotiate an agreement value.
 */
public class AgreementDialogue extends AtcDialogue
{
	/** The value exchanged within the context of this coordination message. */
	public final AgreementValue agreementValue;

	/** The status of this coordination message. */
	private int dialogue;
	
	/** The number of counter proposals made in this dialogue. */
	protected int counterProposalCount = 0;

	/** The value to recover, used with RAP dialogues. */
	private AgreementValue rapRecoverValue;


	/**
	 * A new dialogue between two atc 's beginning at the specified unit ends when the destination unit is reached.
	 *
	 * @param flightIdentity the identity of the flight to which this dialogue is about.
	 * @param requestingAtcAuthority originator of this message.
	 * @param exitingUnit is the space unit from which the airspace zone should be detached.
	 * @param entryUnit is the space partition into which the airspace zone should be attached.
	 * @param agreementValue the value to agree on; its agreement kind is the topic of the dialogue.
	 * @param dialogue for the message.
	 */
	public AgreementDialogue(FlightIdentity flightIdentity,
			AtcAuthority requestingAtcAuthority,
			Unit exitingUnit,
			Unit entryUnit,
			AgreementValue agreementValue,
			int dialogue)
	{
		// The agreement kind of the value becomes the topic, so the dialogue id joins the unit
		// names and the kind. For example, exit A, entry B and kind K give "A_B_K". agreementValue
		// must not be null.
		super(flightIdentity, requestingAtcAuthority, exitingUnit, entryUnit, agreementValue.getAgreementKind());
		this.agreementValue = agreementValue;
		this.dialogue = dialogue;
	}
	

	/**
	 * Constructs an AgreementDialogue from its AgreementDialogueDescription.
	 * 
	 * @param agreementDialogueDescription to construct the AgreementDialogue from.
	 * @param entityController to resolve any local entities owned by the AgreementDialogue.
	 */
	public AgreementDialogue(AgreementDialogueDescription agreementDialogueDescription, EntityController entityController)
	{
		// The common fields, including the topic, come from the description, not from the rebuilt
		// value.
		super(agreementDialogueDescription, entityController);
		this.agreementValue = agreementDialogueDescription.agreementValueDesc.toAgreementValue(entityController);
		this.dialogue = agreementDialogueDescription.dialogue;
		// The counter proposal count is restored so that it survives transfer between servers.
		this.counterProposalCount = agreementDialogueDescription.counterProposalCount;
		
		// The RAP recover value is optional and stays null when the description holds none.
		if (agreementDialogueDescription.rapRecoverValueDesc != null) {
			this.rapRecoverValue = agreementDialogueDescription.rapRecoverValueDesc.toAgreementValue(entityController);
		}
	}
	
	
	/**
	 * @return a description of this AgreementDialogue.
	 */
	public AgreementDialogueDescription toDescription()
	{
		return new AgreementDialogueDescription(this);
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
		// The code is not checked. toString indexes dialogueStrings with it, so it must be one of
		// the AgreementDialogues codes, 0 to 7.
		this.dialogue = dialogue;
	}

	
	/**
	 * Provides the status of the dialogue in relation to the request.
	 *
	 * @return true if this dialogue is a request.
	 */
	public boolean isRequest()
	{
		// Only REQUEST and RAP are requests. Every other code, STANDBY and TIMEOUT included, is a
		// response.
		return AgreementDialogues.isRequest(this.dialogue);
	}

	
	/**
	 * Provides the status of the dialogue in relation to the request.
	 *
	 * @return true if this dialogue is a response.
	 */
	public boolean isResponse()
	{
		return AgreementDialogues.isResponse(this.dialogue);
	}

	
	/**
	 * Provides the counter proposal count.
	 *
	 * @return the counter proposal count.
	 */
	public int getCounterProposalCount()
	{
		return this.counterProposalCount;
	}

	
	/**
	 * Provide a textual representation of this object.
	 *
	 * @return a textual representation of this object.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(flightIdentity.getCallsign());
		buf.append(" authority = ");
		buf.append(requestingAtcAuthority.toString());
		buf.append(" dialogue id = ");
		buf.append(dialogueId);
		buf.append(" topic = ");
		buf.append(topic);
		buf.append(" agreement value = ");
		buf.append(agreementValue.toString());
		buf.append(" dialogue = ");
		// This throws ArrayIndexOutOfBoundsException if the dialogue code is outside 0 to 7.
		buf.append(AgreementDialogues.dialogueStrings[this.dialogue]);
		buf.append(" counterPropsals = ");
		buf.append(this.counterProposalCount);

		if (this.rapRecoverValue != null) {
			buf.append(" RAP recover value = ");
			buf.append(this.rapRecoverValue.toString());
		}
		
		buf.append("\n");
		
		return buf.toString();
	}


	/**
	 * @return the rapRecoverValue
	 */
	public AgreementValue getRapRecoverValue()
	{
		return rapRecoverValue;
	}


	/**
	 * @param rapRecoverValue the rapRecoverValue to set
	 */
	public void setRapRecoverValue(AgreementValue rapRecoverValue)
	{
		this.rapRecoverValue = rapRecoverValue;
}
}
