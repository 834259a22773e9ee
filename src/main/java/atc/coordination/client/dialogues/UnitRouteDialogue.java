package atc.coordination.client.dialogues;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.common.dialogues.desc.RouteDialogueDescription;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

/**
 * Route dialogue seen from one local authority, with the same context flags as agreement
 * dialogues.
 */
public class UnitRouteDialogue extends RouteDialogue {

    public final AgreementDialogueContext dialogueContext;

    /**
     * Constructs a UnitRouteDialogue object using the following parameters. This includes the flight
     * identity, the local and requesting authorities, the requester's entry and exit units, the
     * proposal tag, the proposed unit crossing list and the dialogue.
     * 
     * @param flightIdentity
     *            - the flight identity
     * @param proposedUnitCrossingList
     *            - the proposed unit crossing list
     * @param dialogue
     *            - the dialogue
     */
    public UnitRouteDialogue (FlightIdentity flightIdentity,
            AtcAuthority localAtcAuthority,
            AtcAuthority requestingAtcAuthority,
            Unit requesterEntryUnit, Unit requesterExitUnit,
            String proposalTag, UnitCrossingList proposedUnitCrossingList,
            int dialogue) {

        // The superclass takes entry before exit, while the context takes exit before entry. Keep
        // the two argument orders distinct.
        super (
                flightIdentity,
                requestingAtcAuthority,
                requesterEntryUnit,
                requesterExitUnit,
                proposalTag,
                proposedUnitCrossingList,
                dialogue);

        // Units are read back through the getters, so the context uses whatever the superclass
        // stored for them.
        this.dialogueContext = new AgreementDialogueContext (
                localAtcAuthority,
                requestingAtcAuthority,
                this.getExitingUnit (),
                this.getEntryUnit (),
                dialogue);
    }

    public UnitRouteDialogue (AtcAuthority localAtcAuthority,
            RouteDialogueDescription desc, EntityController entityController) {

        super (desc, entityController);

        // The requesting authority and units come from fields the superclass filled from the
        // description.
        dialogueContext = new AgreementDialogueContext (
                localAtcAuthority,
                this.requestingAtcAuthority,
                this.getExitingUnit (),
                this.getEntryUnit (),
                desc.dialogue);
    }
}
