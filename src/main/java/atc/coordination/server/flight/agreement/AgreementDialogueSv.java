/*
 * Server-side copy of an agreement dialogue that adds a counter-proposal count and an optional
 * timeout timer. The timer exists only after setDialogueTimeoutListener has been called, so that
 * call must come before setTimeout; until then setTimeout and cancelTimeout do nothing. When the
 * timer fires, the dialogue passes itself to the listener.
 */
package atc.coordination.server.flight.agreement;

import atc.coordination.common.dialogues.AgreementDialogue;

import gsdk.application.ApplicationContext;
import gsdk.events.ResettableTimer;

public class AgreementDialogueSv extends AgreementDialogue
{
    //-----------------------------------------
    // timer to manage timeouts
    private DialogueTimer timer;
    //-----------------------------------------
    private AgreementDialogueTimeoutListener timeoutListener;

    /**
     * Copies the fields of the received dialogue, including its dialogue code, so the stored copy
     * keeps the state it had when it was registered.
     */
    public AgreementDialogueSv(AgreementDialogue agreementDialogue, int counterProposalCount)
    {
        super(agreementDialogue.flightIdentity, agreementDialogue.requestingAtcAuthority,
              agreementDialogue.getExitingUnit(), agreementDialogue.getEntryUnit(),
              agreementDialogue.agreementValue, agreementDialogue.getDialogue());
        this.counterProposalCount = counterProposalCount;
    }

    public void setDialogueTimeoutListener(AgreementDialogueTimeoutListener timeoutListener)
    {
        this.timeoutListener = timeoutListener;
        // The timer is built on the event manager of the flight's component context.
        timer = new DialogueTimer(flightIdentity.getComponentContext());
    }

    public void setTimeout(double timeoutDelay)
    {
        if(timer != null)
            timer.setTimeout(timeoutDelay);
    }

    public void cancelTimeout()
    {
        if(timer != null)
            timer.cancel();
    }

    private class DialogueTimer extends ResettableTimer
    {
        public DialogueTimer(ApplicationContext context)
        {
            super(context.database.getEventManager());
        }

        /**
         * Notifies the timeout listener once the timeout has elapsed.
         */
        @Override
        public void process()
        {
            super.process();
            // The outer instance is passed so the listener receives this server dialogue, not the
            // message it was copied from.
            timeoutListener.notifyDialogueTimeout(AgreementDialogueSv.this);
        }
    }
}
