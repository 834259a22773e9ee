/*
 * Sends one handover state change to the partner authority named by atcAuthorityPartnerId. The
 * change is held in its description form.
 */
package atc.coordination.server.messages;

import atc.coordination.server.messages.content.HandoverStateChange;
import atc.coordination.server.messages.content.desc.HandoverStateChangeDescription;

import gsdk.entity.Reference;

public class HandoverStateChangeMessage extends CoordinationMessage implements AtcAuthorityMessage {

    public final String atcAuthorityPartnerId;
    public final HandoverStateChangeDescription handoverStateChangeMessageDesc;

    public HandoverStateChangeMessage(String atcAuthorityPartnerId, HandoverStateChange handoverStateChange) {
        super(handoverStateChange.flightIdentity);
        this.atcAuthorityPartnerId = atcAuthorityPartnerId;
        // The state change is turned into its description when the message is built. The receiving
        // side can rebuild a HandoverStateChange from this description through its entity
        // controller.
        this.handoverStateChangeMessageDesc = handoverStateChange.toDescription();
    }

    /**
     * Returns the flight reference stored in the description rather than the inherited flightRef
     * field.
     */
    public Reference getFlightRef() {
        return handoverStateChangeMessageDesc.flightRef;
    }

    public String getAtcAuthorityPartnerId() {
        return atcAuthorityPartnerId;
    }

}
