/*
 * Serializable value object holding the fields common to every coordination dialogue. Entities
 * such as the flight and units are kept as References, which subclasses later resolve through an
 * EntityController. It is filled either from explicit arguments or by capturing a live
 * AtcDialogue.
 */
package atc.coordination.common.dialogues.desc;

import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.common.dialogues.AtcDialogue;

import gsdk.entity.Reference;

import java.io.Serializable;

public class AtcDialogueDescription implements Serializable
{
  public final Reference flightRef;
  public final AtcAuthorityDescription requestingAuthorityDesc;
  public final Reference exitingUnitRef;
  public final Reference entryUnitRef;
  public final String atcControllerMessage;
  public final String topic;
  public final boolean coordinationAgreedVerbally;

  public AtcDialogueDescription(final Reference flightRef,
                                final AtcAuthorityDescription requestingAuthorityDesc,
                                final Reference exitingUnitRef,
                                final Reference entryUnitRef,
                                final String atcControllerMessage,
                                final String topic,
                                final boolean coordinationAgreedVerbally)
  {
    this.flightRef = flightRef;
    this.requestingAuthorityDesc = requestingAuthorityDesc;
    this.exitingUnitRef = exitingUnitRef;
    this.entryUnitRef = entryUnitRef;
    this.atcControllerMessage = atcControllerMessage;
    this.topic = topic;
    this.coordinationAgreedVerbally = coordinationAgreedVerbally;
  }

  public AtcDialogueDescription(final AtcDialogue atcDialogue)
  {
    // The flight reference is always built, so the dialogue's flightIdentity must be present.
    this.flightRef = new Reference(atcDialogue.flightIdentity);
    // The requesting authority is dereferenced without a check, so a dialogue without one makes
    // this constructor throw NullPointerException.
    this.requestingAuthorityDesc = atcDialogue.requestingAtcAuthority.toDescription();
    // Missing exiting or entry units become null references, and every consumer must test for null
    // before resolving them.
    this.exitingUnitRef = atcDialogue.getExitingUnit() != null ? new Reference(atcDialogue.getExitingUnit()) : null;
    this.entryUnitRef = atcDialogue.getEntryUnit() != null ? new Reference(atcDialogue.getEntryUnit()) : null;
    this.topic = atcDialogue.getTopic();
    this.coordinationAgreedVerbally = atcDialogue.isCoordinationAgreedVerbally();
    this.atcControllerMessage = atcDialogue.getAtcControllerMessage();
  }

}
