/*
 * Carries the transited units of a flight in description form. Unlike the other authority
 * messages, it takes no partner identifier argument; the identifier is read from inside the
 * description.
 */
package atc.coordination.server.messages;

import atc.coordination.server.messages.content.TransitedUnits;
import atc.coordination.server.messages.content.desc.TransitedUnitsDescription;

import gsdk.entity.Reference;

public final class TransitedUnitsMessage extends CoordinationMessage implements AtcAuthorityMessage {

    public final TransitedUnitsDescription unitsOfInterestDesc;

    public TransitedUnitsMessage(TransitedUnits unitsOfInterest) {
        super(unitsOfInterest.flightIdentity);
        this.unitsOfInterestDesc = unitsOfInterest.toDescription();
    }

    public Reference getFlightRef() {
        return unitsOfInterestDesc.flightRef;
    }

    public String getAtcAuthorityPartnerId() {
      // Partner identifier comes from the authority description nested in the transited units
      // description.
      return unitsOfInterestDesc.atcAuthorityDescription.atcAuthorityPartnerId;
    }

}
