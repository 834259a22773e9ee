/*
 * Carries a route dialogue, in description form, to the partner authority named by
 * atcAuthorityPartnerId. The event time comes from the dialogue's flight identity.
 */
package atc.coordination.server.messages;

import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.common.dialogues.desc.RouteDialogueDescription;

import gsdk.entity.Reference;

public class RouteDialogueMessage extends CoordinationMessage implements AtcAuthorityMessage {

    public final String atcAuthorityPartnerId;
    public final RouteDialogueDescription routeDialogueDesc;

    public RouteDialogueMessage(String atcAuthorityPartnerId, RouteDialogue routeDialogue) {
        super(routeDialogue.flightIdentity);
        this.atcAuthorityPartnerId = atcAuthorityPartnerId;
        this.routeDialogueDesc = routeDialogue.toDescription();
    }

    /**
     * Flight reference is read from the route dialogue description, not from the inherited
     * flightRef field.
     */
    public Reference getFlightRef() {
        return routeDialogueDesc.flightRef;
    }

    public String getAtcAuthorityPartnerId() {
        return atcAuthorityPartnerId;
    }

}
