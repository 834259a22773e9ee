/*
 * Called by the dialogue manager for each accepted dialogue not marked local, with the value the
 * agreement had before this dialogue and the computed referral flag.
 */
package atc.coordination.server.flight.agreement;

import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.server.flight.handover.UnitTransfer;

public interface AgreementUpdateListener
{
    // NB: used to notify agreement updates to the server
    void notifyUpdate(AgreementDialogue agreementDialogue, UnitTransfer unitTransfer,
                      AgreementValue agreementValueAtStart, boolean isReferralUpdate);
}
