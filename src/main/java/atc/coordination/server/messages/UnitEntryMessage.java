package atc.coordination.server.messages;

import atc.coordination.server.messages.content.UnitEntry;
import atc.coordination.server.messages.content.desc.UnitEntryDescription;

import gsdk.entity.Reference;

/**
 * Unit entry for one ATC authority partner, carried as a description.
 */
public class UnitEntryMessage extends CoordinationMessage implements AtcAuthorityMessage {

    public final String atcAuthorityPartnerId;
    public final UnitEntryDescription unitEntryDesc;

    public UnitEntryMessage(String atcAuthorityPartnerId, UnitEntry unitEntry) {
        super(unitEntry.flightIdentity);
        this.atcAuthorityPartnerId = atcAuthorityPartnerId;
        this.unitEntryDesc = unitEntry.toDescription();
    }

    /**
     * Reads the reference from the description, not the inherited flightRef.
     */
    public Reference getFlightRef() {
        return unitEntryDesc.flightRef;
    }

    public String getAtcAuthorityPartnerId() {
        return atcAuthorityPartnerId;
    }

}
