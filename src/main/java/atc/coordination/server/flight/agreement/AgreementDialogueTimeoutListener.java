/*
 * Receives a server dialogue once its armed timer has elapsed.
 */
package atc.coordination.server.flight.agreement;

import atc.coordination.common.dialogues.AgreementDialogue;

public interface AgreementDialogueTimeoutListener
{
    void notifyDialogueTimeout(AgreementDialogue dialogue);
}
