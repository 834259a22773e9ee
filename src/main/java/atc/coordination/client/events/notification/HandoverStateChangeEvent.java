package atc.coordination.client.events.notification;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.HandoverStateChange;

import gsdk.events.EventObject;

/**
 * Pairs a handover state change with the authority that received it. Any HandoverStateChange is
 * accepted, not only UnitHandoverStateChange. It is not a DialogueEvent.
 */
public class HandoverStateChangeEvent extends EventObject {

    /**
     * This represents the {@link AtcAuthority} within which this {@link HandoverStateChangeEvent} was received.
     */
    public final AtcAuthority localAtcAuthority;

    /**
     * This represents the {@link HandoverStateChange} object related to this {@link HandoverStateChangeEvent}.
     */
    public final HandoverStateChange handoverStateChange;

    /**
     * Constructs a {@link HandoverStateChangeEvent} object.
     * 
     * @param localAtcAuthority
     *            - the local atc authority
     * @param handoverStateChange
     *            - the handover state change
     */
    public HandoverStateChangeEvent (
            final AtcAuthority localAtcAuthority,
            final HandoverStateChange handoverStateChange) {

        // Both references are stored as given; neither is checked for null.
        this.localAtcAuthority = localAtcAuthority;
        this.handoverStateChange = handoverStateChange;
    }

    /**
     * Processes the {@link HandoverStateChangeEvent}.
     */
    @Override
    public void process () {

        // Not currently implemented...
    }
}
