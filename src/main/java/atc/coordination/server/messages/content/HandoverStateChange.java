/*
 * Handover state change for one flight: the target unit, the handover dialogue and an int state.
 * It can be built directly or rebuilt from its description by resolving references through an
 * EntityController. toDescription and the description constructor together let the change travel
 * inside a HandoverStateChangeMessage.
 */
package atc.coordination.server.messages.content;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.handover.AtcHandoverState;
import atc.coordination.server.messages.content.desc.HandoverStateChangeDescription;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

public class HandoverStateChange {

    public final FlightIdentity flightIdentity;
    public final Unit targetUnit;
    public final HandoverDialogue handoverDialogue;
    public final int handoverState;

    public HandoverStateChange(FlightIdentity flightIdentity, Unit targetUnit, HandoverDialogue handoverDialogue, int handoverState) {
        this.flightIdentity = flightIdentity;
        this.targetUnit = targetUnit;
        this.handoverDialogue = handoverDialogue;
        this.handoverState = handoverState;
    }

    /**
     * Rebuilds the change on the receiving side, with each reference resolved through the given
     * entity controller. The target unit stays null when its reference is null. The flight
     * reference is resolved with no null check, and the dialogue is always rebuilt from its
     * description.
     */
    public HandoverStateChange(HandoverStateChangeDescription desc, EntityController entityController) {
        this.flightIdentity = (FlightIdentity)desc.flightRef.resolve(entityController);
        // A null target reference gives a null targetUnit, which toString prints as NONE.
        this.targetUnit = desc.targetUnitRef != null ? (Unit)desc.targetUnitRef.resolve(entityController) : null;
        // A new HandoverDialogue is always built here, so handoverDialogue is never null after
        // this constructor.
        this.handoverDialogue =  new HandoverDialogue(desc.handoverDialogueDesc, entityController);
        this.handoverState = desc.handoverState;
    }

    public HandoverStateChangeDescription toDescription() {
        return new HandoverStateChangeDescription(this);
    }

    public String toString() {
      StringBuffer buf = new StringBuffer();
      // The flight prints by callsign, while the monitoring records print it by name.
      buf.append(this.flightIdentity.getCallsign());
      buf.append(" target unit = ");
      buf.append(this.targetUnit != null ? this.targetUnit.getName() : "NONE");
      buf.append(" HandoverDialogue: ");
      buf.append(this.handoverDialogue != null ? this.handoverDialogue.toString() : "NULL");
      buf.append(" state = ");
      // handoverState is used as an index into AtcHandoverState.stateStrings. A value outside that
      // array's range throws ArrayIndexOutOfBoundsException.
      buf.append(AtcHandoverState.stateStrings[this.handoverState]);
      return buf.toString();
    }

}
