/*
 * Carries a HandoverStateChange in serializable form. The flight and the optional target unit
 * become References, the handover dialogue becomes a HandoverDialogueDescription, and the state
 * code is copied as is. toHandoverStateChange resolves these against an EntityController and
 * builds a new HandoverStateChange.
 */
package atc.coordination.server.messages.content.desc;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.desc.HandoverDialogueDescription;
import atc.coordination.server.messages.content.HandoverStateChange;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

import java.io.Serializable;

public class HandoverStateChangeDescription implements Serializable
{
    public final Reference flightRef;
    public final Reference targetUnitRef;
    public final HandoverDialogueDescription handoverDialogueDesc;
    public final int handoverState;

    public HandoverStateChangeDescription(HandoverStateChange handoverStateChange)
    {
        super();
        this.flightRef = new Reference(handoverStateChange.flightIdentity);
        // A missing target unit is stored as a null reference and comes back as a null unit when
        // rebuilt.
        this.targetUnitRef = handoverStateChange.targetUnit != null? new Reference(handoverStateChange.targetUnit) : null;
        // The state change must carry a dialogue, as it is dereferenced with no null check.
        this.handoverDialogueDesc = handoverStateChange.handoverDialogue.toDescription();
        this.handoverState = handoverStateChange.handoverState;
    }
    
    public HandoverStateChange toHandoverStateChange(EntityController entityController)
    {
        FlightIdentity flight = (FlightIdentity)this.flightRef.resolve(entityController);
        Unit targetUnit = this.targetUnitRef != null ? (Unit)this.targetUnitRef.resolve(entityController) : null;
        // The dialogue is rebuilt through the HandoverDialogue constructor that takes the
        // description and the controller.
        HandoverDialogue handoverDialogue = new HandoverDialogue(this.handoverDialogueDesc, entityController);
        
        return new HandoverStateChange(flight, targetUnit, handoverDialogue, this.handoverState);
    }
}
