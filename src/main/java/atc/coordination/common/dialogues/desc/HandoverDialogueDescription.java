/*
 * Serializable description of a handover dialogue that adds the dialogue number to the common
 * fields. toHandoverDialogue resolves each stored reference through the given EntityController and
 * rebuilds a HandoverDialogue from the resolved flight, authority and units.
 */
package atc.coordination.common.dialogues.desc;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.HandoverDialogue;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

public class HandoverDialogueDescription extends AtcDialogueDescription
{
  public final int dialogue;

  public HandoverDialogueDescription(final HandoverDialogue handoverDialogue)
  {
    super(handoverDialogue);
    this.dialogue = handoverDialogue.getDialogue();
  }

  public HandoverDialogue toHandoverDialogue(EntityController entityController)
  {
    // The resolved entity is cast to FlightIdentity, so a reference to any other entity type fails
    // with ClassCastException.
    FlightIdentity flight = (FlightIdentity)flightRef.resolve(entityController);
    AtcAuthority atcAuthority = requestingAuthorityDesc.toAtcAuthority(entityController);
    // Null unit references are not resolved and simply yield null units on the rebuilt dialogue.
    Unit exitingUnit = exitingUnitRef != null ? (Unit)exitingUnitRef.resolve(entityController) : null;
    Unit entryUnit = entryUnitRef != null ? (Unit)entryUnitRef.resolve(entityController) : null;
    // The flight, authority, units and dialogue number go to the constructor; the controller
    // message and the verbal agreement are set after it.
    HandoverDialogue hDialogue = new HandoverDialogue(flight, atcAuthority, exitingUnit, entryUnit, dialogue);
    hDialogue.setAtcControllerMessage(atcControllerMessage);
    hDialogue.setCoordinationAgreedVerbally(coordinationAgreedVerbally);
    return hDialogue;
  }

}
