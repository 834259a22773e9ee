/*
 * Carries an agreement dialogue to the partner authority named by atcAuthorityPartnerId. The
 * dialogue is stored as its description form, and the message time comes from the dialogue's
 * flight identity.
 */
package atc.coordination.server.messages;

import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.desc.AgreementDialogueDescription;

import gsdk.entity.Reference;

public final class AgreementDialogueMessage extends CoordinationMessage implements AtcAuthorityMessage {

    public final String atcAuthorityPartnerId;
    public final AgreementDialogueDescription agreementDialogueDesc;

    public AgreementDialogueMessage(String atcAuthorityPartnerId, AgreementDialogue dialaogueMessage) {
        super(dialaogueMessage.flightIdentity);
        this.atcAuthorityPartnerId = atcAuthorityPartnerId;
        // The dialogue is converted with toDescription when the message is built, so the message
        // holds the description and not the dialogue object.
        this.agreementDialogueDesc = dialaogueMessage.toDescription();
    }

    /**
     * Reads the flight reference from the stored description, not the inherited flightRef field
     * built in the superclass constructor.
     */
    public Reference getFlightRef() {
        return agreementDialogueDesc.flightRef;
    }

    public String getAtcAuthorityPartnerId() {
        return atcAuthorityPartnerId;
    }

}
