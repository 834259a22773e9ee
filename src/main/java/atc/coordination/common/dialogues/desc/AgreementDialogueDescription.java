/*
 * Serializable snapshot of an agreement dialogue, built either from separate parts or from a live
 * AgreementDialogue, and turned back into a dialogue by toAgreementDialogue. The dialogue topic
 * passed to the base class is the agreement kind of the value description. The RAP recover value
 * is optional and may be null.
 */
package atc.coordination.common.dialogues.desc;

import atc.coordination.common.agreements.values.desc.AgreementValueDescription;
import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.common.dialogues.AgreementDialogue;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

public class AgreementDialogueDescription extends AtcDialogueDescription
{
  public final AgreementValueDescription agreementValueDesc;
  public final int dialogue;
  public final int counterProposalCount;
  // RAP Recover value
  public final AgreementValueDescription rapRecoverValueDesc;

  public AgreementDialogueDescription(
    final Reference flightRef,
    final AtcAuthorityDescription requestingAuthorityDesc,
    final Reference exitingUnitRef,
    final Reference entryUnitRef,
    final String atcControllerMessage,
    final boolean coordinationAgreedVerbally,
    final AgreementValueDescription agreementValueDesc,
    final int dialogue,
    final AgreementValueDescription rapRecoverValueDesc)
  {
    // The topic is read from agreementValueDesc, so that argument must be non-null or this
    // constructor throws NullPointerException.
    super(flightRef, requestingAuthorityDesc, exitingUnitRef, entryUnitRef, atcControllerMessage,
      agreementValueDesc.getAgreementKind(), coordinationAgreedVerbally);
    this.agreementValueDesc = agreementValueDesc;
    this.dialogue = dialogue;
    // A description built from parts always starts with zero counter-proposals, while the copy
    // constructor takes the live dialogue's count.
    this.counterProposalCount = 0;
    this.rapRecoverValueDesc = rapRecoverValueDesc;
  }

  public AgreementDialogueDescription(final AgreementDialogue agreementDialogue)
  {
    super(agreementDialogue);
    this.agreementValueDesc = agreementDialogue.agreementValue.toDescription();
    this.dialogue = agreementDialogue.getDialogue();
    this.counterProposalCount = agreementDialogue.getCounterProposalCount();
    // RAP Stuff
    if (agreementDialogue.getRapRecoverValue() != null)
    {
      this.rapRecoverValueDesc = agreementDialogue.getRapRecoverValue().toDescription();
    }
    else
    {
      // With no RAP recover value on the dialogue, the field is null, so readers must check it
      // before use.
      this.rapRecoverValueDesc = null;
    }
  }

  /**
   * Creates an AgreementDialogue based on this description
   */
  public AgreementDialogue toAgreementDialogue(EntityController entityController)
  {
    AgreementDialogue newDialogue = new AgreementDialogue(this, entityController);
    // Only the controller message is applied after construction here; unlike the handover
    // conversion, the verbal-agreement flag is not set at this point.
    newDialogue.setAtcControllerMessage(atcControllerMessage);
    return newDialogue;
  }
}
