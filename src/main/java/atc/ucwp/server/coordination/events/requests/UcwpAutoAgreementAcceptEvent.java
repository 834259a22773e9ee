package atc.ucwp.server.coordination.events.requests;

import atc.coordination.common.dialogues.AgreementDialogue;

import gsdk.events.EventObject;

/**
 * This class represents an automated agreement acceptance for an
 * unmanned unit.
 */
public class UcwpAutoAgreementAcceptEvent extends EventObject
{
	public final AgreementDialogue agreementDialogue;

	public UcwpAutoAgreementAcceptEvent(AgreementDialogue agreementDialogue)
	{
		this.agreementDialogue = agreementDialogue;
		// Construction changes the dialogue passed in, setting it to 2; the caller's object is
		// modified in place.
		this.agreementDialogue.setDialogue(2);
	}

	public void process()
	{
		/* NOT USED */
	}
}
