package atc.coordination.client.dialogues;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.HandoverStateChange;
import atc.coordination.server.messages.content.desc.HandoverStateChangeDescription;

import gsdk.entity.EntityController;

/**
 * Handover state change tagged with the local authority it was received for.
 */
public class UnitHandoverStateChange extends HandoverStateChange {

    /**
     * This represents the {@link AtcAuthority} related to this {@link UnitHandoverStateChange}
     */
    public final AtcAuthority localAtcAuthority;

    /**
     * Constructs a {@link UnitHandoverStateChange} object.
     * 
     * @param handoverStateChangeDescription
     *            - the handover state change description
     */
    public UnitHandoverStateChange (final AtcAuthority localAtcAuthority,
            final HandoverStateChangeDescription handoverStateChangeDescription, final EntityController entityController) {
        super (handoverStateChangeDescription, entityController);

        // Only this class holds the authority; the superclass is built from the description alone.
        this.localAtcAuthority = localAtcAuthority;
    }
}
