/*
 * Event pairing a unit agreement dialogue with the local authority it was received in, and its
 * process does nothing. Implementing DialogueEvent lets UnitDialogueFilter match it by the
 * dialogue's entry and exit units.
 */
package atc.coordination.client.events.notification;

import atc.coordination.client.dialogues.UnitAgreementDialogue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AtcDialogue;

import gsdk.events.EventObject;

public class AgreementDialogueEvent extends EventObject implements DialogueEvent {

  public final AtcAuthority localAtcAuthority;
  public final UnitAgreementDialogue agreementDialogue;

  public AgreementDialogueEvent(final AtcAuthority localAtcAuthority, final UnitAgreementDialogue agreementDialogue) {

    this.localAtcAuthority = localAtcAuthority;
    this.agreementDialogue = agreementDialogue;
  }

  @Override
  public void process() {
  }

  @Override
  public AtcDialogue getAtcDialogue() {

    return this.agreementDialogue;
  }
}
